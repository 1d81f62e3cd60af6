/*
 * Shows the ranking panel after a run, building image and text sprites from a resource table
 * picked by memory mode and filling them from the server reply kept in GameUtil.jsonObj. Each
 * opening goes through setVisible, which counts the visit, lays out the panel and calls
 * setTxtSprites to turn the JSON fields into milestone icon positions, rank-change numbers, the
 * top three rows and the player's own row. doAction runs every frame: once the panel has appeared
 * it may start a rank update on the runner behind a waiting popup. It then either redraws from the
 * new data or switches to the failure layout when the update fails or five seconds pass.
 */
package com.evvolia.games.run_free.ui;

import android.graphics.Color;

import com.evvolia.games.run_free.objects.Runner;
import com.evvolia.games.run_free.scenes.SceneBase;
import com.evvolia.games.run_free.scenes.sprites.SpriteManager;
import com.evvolia.games.run_free.waifang.baidu.R;
import com.evvolia.util.ConnUtil;
import com.evvolia.util.GameUtil;

import org.anddev.andengine.entity.shape.Shape;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The UI_RANK_* indices address both mUiSprites and the rows of RSRCS, so their order must match
 * the table rows one for one.
 */
public class Ranking extends UI{
	public static final int UI_RANK_BG = 0;
	public static final int UI_RANK_BTN_CLOSE = 1;
	public static final int UI_RANK_ICON_OLD = 2;
	public static final int UI_RANK_ICON_NEW = 3;
	public static final int UI_RANK_UPDATE_NAME = 4;
	
	/**
	 * Banner images chosen by setTxtSprites: 01 for no rank change, 02 for a drop, 03 for a rise,
	 * 04 for two over-player counts, 05 for one, and 06 and 07 shown only in the failure layout.
	 */
	public static final int UI_RANK_01 = 5;
	public static final int UI_RANK_02 = 6;
	public static final int UI_RANK_03 = 7;
	public static final int UI_RANK_04 = 8;
	public static final int UI_RANK_05 = 9;
	public static final int UI_RANK_06 = 10;
	public static final int UI_RANK_07 = 11;
	
	/**
	 * Text slots in groups of three (name, rank, distance); setTxtSprites reaches each group by
	 * adding a stride of 3 to UI_RANK_NAME01, and group 04 holds the player's own row.
	 */
	public static final int UI_RANK_NAME01 = 12;
	public static final int UI_RANK_MICI01 = 13;
	public static final int UI_RANK_DISTANCE01 = 14;
	
	public static final int UI_RANK_NAME02 = 15;
	public static final int UI_RANK_MICI02 = 16;
	public static final int UI_RANK_DISTANCE02 = 17;
	
	public static final int UI_RANK_NAME03 = 18;
	public static final int UI_RANK_MICI03 = 19;
	public static final int UI_RANK_DISTANCE03 = 20;
	
	public static final int UI_RANK_NAME04 = 21;
	public static final int UI_RANK_MICI04 = 22;
	public static final int UI_RANK_DISTANCE04 = 23;
	
	/**
	 * Mirrored milestone icons, shown in place of the two above when the old level is higher than
	 * the new one.
	 */
	public static final int UI_RANK_ICON_OLD_RIGHT = 24;
	public static final int UI_RANK_ICON_NEW_LEFT = 25;
	
	/**
	 * Rows hold a resource id followed by layout numbers; rows with id 0 are empty text slots
	 * filled later. Image widths and heights are 0.6 of RSRCS_H, e.g. 800x480 becomes 480x288,
	 * while positions are shared.
	 */
	public static final int[][] RSRCS_L =
	{	
		{R.drawable.ui_rank_bg, 0, 0, 480, 288},							//背景图
		{R.drawable.ui_store_btn_close, 726, 3, 91, 44, 33554690},	//关闭
		{R.drawable.ui_rank_icon_old, 54, 5, 61, 44},						//旧里程碑
		{R.drawable.ui_rank_icon_new, 146, 5, 61 ,45},						//新里程碑
		{R.drawable.ui_rank_update_name, 219, 235, 128, 20, 33554690},		//名字编号更新
		{R.drawable.ui_rank_01, 144, 157, 250, 24},
		{R.drawable.ui_rank_02, 144, 157, 289, 23},							//没进步图标
		{R.drawable.ui_rank_03, 144, 157, 298, 22},
		{R.drawable.ui_rank_04, 160, 191, 305, 22},
		{R.drawable.ui_rank_05, 160, 191, 298, 22},
		{R.drawable.ui_rank_06, 230, 157, 128, 24},							//离开图标
		{R.drawable.ui_rank_07, 200, 191, 145, 24},							//返回图标
		
		//排行榜第一条信息
		{0, 129, 289, 125, 20, 1},
		{0, 352, 289,  85, 20, 1},
		{0, 552, 289, 175, 20, 2},
		//排行榜第二条信息
		{0, 129, 337, 125, 20, 1},
		{0, 352, 337,  85, 20, 1},
		{0, 552, 337, 175, 20, 2},
		//排行榜第三条信息
		{0, 129, 379, 125, 20, 1},
		{0, 352, 379,  85, 20, 1},
		{0, 552, 379, 175, 20, 2},
		//排行榜第四条信息
		{0, 129, 442, 125, 20, 1},
		{0, 352, 442,  85, 20, 1},
		{0, 552, 442, 175, 20, 2},
		
		{R.drawable.ui_rank_icon_old_right, 54, 5, 61, 45},						//旧里程碑向左
		{R.drawable.ui_rank_icon_new_left, 146, 5, 61 ,44},					//新里程碑向右
	};
	/**
	 * Same row layout as RSRCS_L but with raw resources at full size; each row index must stay
	 * aligned with the UI_RANK_* constants.
	 */
	public static final int[][] RSRCS_H =
	{	
		{R.raw.ui_rank_bg, 0, 0, 800, 480},							//背景图
		{R.raw.ui_store_btn_close, 726, 3, 152, 74, 33554690},	//关闭
		{R.raw.ui_rank_icon_old, 54, 5, 101, 74},						//旧里程碑
		{R.raw.ui_rank_icon_new, 146, 5, 101 ,75},						//新里程碑
		{R.raw.ui_rank_update_name, 219, 235, 213, 33, 33554690},		//名字编号更新
		{R.raw.ui_rank_01, 144, 157, 417, 40},
		{R.raw.ui_rank_02, 144, 157, 482, 38},							//没进步图标
		{R.raw.ui_rank_03, 144, 157, 496, 37},
		{R.raw.ui_rank_04, 160, 191, 509, 37},
		{R.raw.ui_rank_05, 160, 191, 497, 37},
		{R.raw.ui_rank_06, 230, 157, 214, 40},							//离开图标
		{R.raw.ui_rank_07, 200, 191, 241, 40},							//返回图标
		
		//排行榜第一条信息
		{0, 129, 289, 125, 20, 1},
		{0, 352, 289,  85, 20, 1},
		{0, 552, 289, 175, 20, 2},
		//排行榜第二条信息
		{0, 129, 337, 125, 20, 1},
		{0, 352, 337,  85, 20, 1},
		{0, 552, 337, 175, 20, 2},
		//排行榜第三条信息
		{0, 129, 379, 125, 20, 1},
		{0, 352, 379,  85, 20, 1},
		{0, 552, 379, 175, 20, 2},
		//排行榜第四条信息
		{0, 129, 442, 125, 20, 1},
		{0, 352, 442,  85, 20, 1},
		{0, 552, 442, 175, 20, 2},
		
		{R.raw.ui_rank_icon_old_right, 54, 5, 101, 74},						//旧里程碑向左
		{R.raw.ui_rank_icon_new_left, 146, 5, 101 ,75},						//新里程碑向右
	};
	
	
	/**
	 * One row per number group built by createNumSprites: 0 for a rank drop, 1 for a rank rise, 2
	 * and 3 for the two over-player counts, and 4 for a single count.
	 */
	public static final int[][] RSRC_NUMS = 
	{
		{R.raw.ui_rank_num,285,168,150, 19,50331914},		//下降名次
		{R.raw.ui_rank_num,261,168,150, 19,50331914},		//上升名次
		{R.raw.ui_rank_num,172,200,150, 19,50331914},		//一起玩数字1
		{R.raw.ui_rank_num,342,200,150, 19,50331914},		//一起玩数字2
		{R.raw.ui_rank_num,172,200,150, 19,50331914},		//一起玩数字
	};
									  
	/**
	 * Indices into mUiNumSprites; setTxtSprites writes a drop into group 0 (RANK_NAME) and a rise
	 * into group 1 (RANK_NUM).
	 */
	public static final int RANK_NAME = 0;
	public static final int RANK_NUM = 1;
	public static final int RANK_DISTANCE = 2;
									  
	/**
	 * Fixed once when the class initialises, so GameUtil.memory must already be set before Ranking
	 * is first used.
	 */
	public static final int[][] RSRCS = GameUtil.memory == 2 ? RSRCS_L : RSRCS_H;
	public static final int TOUCH_UIS[] ={UI_RANK_BTN_CLOSE,UI_RANK_UPDATE_NAME};
	/**
	 * Colours for the three leaderboard rows in order, with the fourth (white) used for the
	 * player's own row.
	 */
	public static final int[] COLOR_TXTS ={Color.BLACK,Color.BLACK,Color.BLACK,Color.WHITE};
	
	public void createTextures() {
		createTextures(RSRCS);
		
		// Fetches a size-20 font for each text colour during texture setup, matching the size
		// later passed to createTxtSprite.
		for(int i=0;i<COLOR_TXTS.length;i++)
		{
			SpriteManager.getFont(20, COLOR_TXTS[i]);
		}
		
	}
	
	public static void deal()
	{
		// Processes only the image rows 0 to 11 and 24 to 25; the text-slot rows 12 to 23 are left
		// untouched.
		GameUtil.deal(0, 11, Ranking.RSRCS);
		System.out.println("===="+RSRCS[0][3]+"===="+RSRCS[0][4]);   
		GameUtil.deal(24,25, Ranking.RSRCS);
	}
	
	public static void dealWH()
	{
		GameUtil.dealWH(RSRCS);
	}
	
	/**
	 * Static and shared by every Ranking instance; filled in createSprites, so hideNum and
	 * doAction rely on createSprites having run first.
	 */
	private static Shape[][] mUiNumSprites = null;
	@Override
	public void createSprites() {
		createSprites(RSRCS);
		
		mUiNumSprites = SpriteManager.createNumSprites(mUiScene,RSRC_NUMS);
		
		createTouchSprite();
	}
	/**
	 * Hides every digit sprite in each non-null group so that numbers from the previous display do
	 * not remain on screen.
	 */
	private void hideNum()
	{
		for(int i=0;i<mUiNumSprites.length;i++)
		{
			if(mUiNumSprites[i]!=null)
			{
				for(int j=0;j<mUiNumSprites[i].length;j++)
				{
					mUiNumSprites[i][j].setVisible(false);
				}
			}
		}
	}
	/**
	 * Each step reads its key with getString, which throws JSONException when a key is absent, so
	 * one missing key skips every later step in the block. With no reply at all, it only raises
	 * the failure toast from the third visit onward.
	 */
	public void setTxtSprites()
	{

		if(GameUtil.jsonObj!=null){
			System.out.println("json内容不为空："+GameUtil.jsonObj.toString());
			JSONObject obj = GameUtil.jsonObj;
			try {
			// Expects "old,new" levels, e.g. "3,1".
			String temp = obj.getString("level");
			if(temp!=null)
			{
				String[] poss = temp.split(",");
				int pos1 = Integer.parseInt(poss[0]);
				int pos2 = Integer.parseInt(poss[1]);
				// With "3,1" the mirrored icons go to x = 3*50+149 = 299 (old) and 1*50+60 = 110
				// (new); with "1,3" the normal icons go to 110 (old) and 299 (new).
				if(pos1>pos2)
				{
					mUiSprites[UI_RANK_ICON_OLD].setVisible(false);
					mUiSprites[UI_RANK_ICON_NEW].setVisible(false);
					
					mUiSprites[UI_RANK_ICON_OLD_RIGHT].setVisible(true);
					mUiSprites[UI_RANK_ICON_NEW_LEFT].setVisible(true);
					
					mUiSprites[UI_RANK_ICON_OLD_RIGHT].setPosition(pos1*50+149, 5.0F);
					mUiSprites[UI_RANK_ICON_NEW_LEFT].setPosition(pos2*50+60, 5.0F);
				}else{
					mUiSprites[UI_RANK_ICON_OLD_RIGHT].setVisible(false);
					mUiSprites[UI_RANK_ICON_NEW_LEFT].setVisible(false);
					
					mUiSprites[UI_RANK_ICON_OLD].setVisible(true);
					mUiSprites[UI_RANK_ICON_NEW].setVisible(true);
					
					mUiSprites[UI_RANK_ICON_OLD].setPosition(pos1*50+60, 5.0F);
					mUiSprites[UI_RANK_ICON_NEW].setPosition(pos2*50+149, 5.0F);
				}
			}
			
			
			// Clears all digit groups first so that only the group chosen below shows a number.
			hideNum();
			String tempRank = obj.getString("rank_changes");
			if(tempRank!=null)
			{
				int rank = Integer.parseInt(tempRank);
				
				// A positive value shows the rise banner with the count in group 1, a negative one
				// shows the drop banner with its absolute value in group 0, and zero shows the
				// unchanged banner with no digits.
				if(rank>0)
				{
					setVisible(UI_RANK_01,false);
					setVisible(UI_RANK_02,false);
					setVisible(UI_RANK_03,true);
					SpriteManager.setNumSprites(mUiNumSprites[RANK_NUM],rank,1);
				}else if(rank<0)
				{
					setVisible(UI_RANK_01,false);
					setVisible(UI_RANK_03,false);
					setVisible(UI_RANK_02,true);
					
					SpriteManager.setNumSprites(mUiNumSprites[RANK_NAME], -rank, 1);
				}else{
					setVisible(UI_RANK_02,false);
					setVisible(UI_RANK_03,false);
					setVisible(UI_RANK_01,true);
				}
			}
			String tempRanks = obj.getString("over_players");
			if(tempRanks!=null)
			{
				String[] ranks = tempRanks.split(",");
				// Two comma-separated counts fill groups 2 and 3 under banner 04; any single value
				// goes to group 4 under banner 05.
				if(ranks.length>1)
				{
					setVisible(UI_RANK_04,true);
					setVisible(UI_RANK_05,false);
					SpriteManager.setNumSprites(mUiNumSprites[2], Integer.parseInt(ranks[0]), 1);
					SpriteManager.setNumSprites(mUiNumSprites[3], Integer.parseInt(ranks[1]), 1);
				}else{
					setVisible(UI_RANK_05,true);
					setVisible(UI_RANK_04,false);
					SpriteManager.setNumSprites(mUiNumSprites[4],Integer.parseInt(ranks[0]), 1);
				}
			}
			// The gap is 15 - 12 = 3, so for i = 1 the name, rank and distance land in slots 15,
			// 16 and 17.
			int gap = (Ranking.UI_RANK_NAME02-Ranking.UI_RANK_NAME01);
			for(int i=0;i<3;i++)
			{
				String tempName = obj.getString("name"+(i+1));
				String tempNum = obj.getString("rank"+(i+1));
				String tempDis = obj.getString("score"+(i+1));
				if(tempName!=null){
					setTxtSprites(gap*i+Ranking.UI_RANK_NAME01, tempName, COLOR_TXTS[i], true);
				}
				if(tempNum!=null){
					setTxtSprites(gap*i+Ranking.UI_RANK_NAME01+1, tempNum, COLOR_TXTS[i], true);
				}
				if(tempDis!=null){
					setTxtSprites(gap*i+Ranking.UI_RANK_NAME01+2, tempDis, COLOR_TXTS[i], true);
				}
			}
			
			// A value of 1 accepts the new name, saves it and toasts when an update was requested;
			// 0 toasts only from the third visit on and restores the old name.
			String result = obj.getString("validate_name_new");
			if(result!=null){
				int res =  Integer.parseInt(result);
				if(res==1)
				{
					GameUtil.USER_NAME = GameUtil.info.getName_new();
					GameUtil.setHandlerMessage(GameUtil.HANDLE_VALUE_SAVE_NAME, false);
					if(GameUtil.isUpdate)
					{
						GameUtil.toastType =1;
						GameUtil.setHandlerMessage(GameUtil.HANDLE_VALUE_SHOW_TOAST, false);
					}
				}else if(res==0){
					if(GameUtil.isUpdate && GameUtil.inRankCount>2)
					{
						GameUtil.toastType =0;
						GameUtil.setHandlerMessage(GameUtil.HANDLE_VALUE_SHOW_TOAST, false);
					}
					GameUtil.USER_NAME = GameUtil.info.getName_old();
				}
			}
			
			
			//自己
			String tempName = obj.getString("nameself");
			String tempNum = obj.getString("rankself");
			String tempDis = obj.getString("scoreself");
			// The player's own row is written into the fourth group in white.
			if(tempName!=null){
				setTxtSprites(UI_RANK_NAME04, tempName, COLOR_TXTS[3], true);
			}
			if(tempNum!=null){
				setTxtSprites(UI_RANK_NAME04+1, tempNum, COLOR_TXTS[3], true);
			}
			if(tempDis!=null){
				setTxtSprites(UI_RANK_NAME04+2, tempDis, COLOR_TXTS[3], true);
				// Raises the runner's stored best distance when the server reports a higher one;
				// it is never lowered.
				if(Integer.parseInt(tempDis) > SceneBase.mRunner.getHighDst()){
					SceneBase.mRunner.setHighDst(Integer.parseInt(tempDis));
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		}else{
			
			if(GameUtil.isUpdate && GameUtil.inRankCount>2)
			{
				GameUtil.toastType =0;
				GameUtil.setHandlerMessage(GameUtil.HANDLE_VALUE_SHOW_TOAST, false);
			}
		}
	}
	
	public void setTxtSprites(int ui,String text,int color,boolean isVisbile)
	{
		// When changeText returns true, the slot is rebuilt with a fresh text sprite, which
		// replaces the stored sprite in mUiSprites.
		if(SpriteManager.changeText(mUiSprites[ui], text,RSRCS[ui]))
		{
			mUiSprites[ui] = SpriteManager.createTxtSprite(mUiScene, text, 20, color, RSRCS[ui]);
		}
		mUiSprites[ui].setVisible(isVisbile);
	}
	public void setTxtSprites(int ui,int value,String addTxt,int color,boolean isVisbile)
	{
		setTxtSprites(ui, value+addTxt, color, isVisbile);
	}
	
	
	public void openRanking()
	{
		openUI();
	}
	
	@Override
	public void closeUI() {
		super.closeUI();
	}
	
	@Override
	protected void setVisible() {
		// Counted before doAction reads it, so the first opening sees 1, which the later checks
		// use to tell first and repeat visits apart.
		GameUtil.inRankCount++;
		// In low-memory mode only the image sprites are scaled, matching the ranges handled by
		// deal.
		if(GameUtil.memory==2)
		{
			GameUtil.scale(0,11,mUiSprites);
			GameUtil.scale(24,25,mUiSprites);
		}
		// Shows the background, the close button, both milestone icons and the rename button
		// (indices 0 to 4) before the data is filled in.
		setVisible(0, 4, true);
		setTxtSprites();
		appearUI();
	}
	
	@Override
	protected void touchPopup() {
	}

	@Override
	protected void touchDown(float touchX, float touchY) {
	}

	@Override
	protected void touchUp(float touchX, float touchY) {

		// mTouchDownUi holds the sprite pressed on touch-down; initTouchDatas then resets the
		// touch state so the release is not handled twice.
		switch(mTouchDownUi)
		{
		case UI_RANK_BTN_CLOSE:
			closeUI();
			initTouchDatas();
			SceneBase.playSoundIndex(3);
			break;
		case UI_RANK_UPDATE_NAME:
			GameUtil.setHandlerMessage(GameUtil.HANDLE_VALUE_UPDATE_NAME, false);
			initTouchDatas();
			break;
		}
	}
	
	@Override
	protected int checkSpriteTouch(float touchX, float touchY) {
		return checkSpriteTouch(TOUCH_UIS,touchX,touchY);
	}
	
	private void updateRank()
	{
		try {
			ConnUtil.sendDatas("http://203.0.113.10:8090/ttkp/TtkpService",
					"imei=000000000000000&score=null&operator=CMCC&rate=480x320&channel=liantong&gameId=miaoxingren&name=player0001");
			System.out.println(GameUtil.info.toString());
			
			GameUtil.jsonObj =  ConnUtil.reciveData();
			
			// 768: update succeeded, 1280: update failed
			if(GameUtil.jsonObj!=null)
			{
				SceneBase.mRunner.mUpdateRank = 768;
			}else{
				SceneBase.mRunner.mUpdateRank = 1280;
			}
			
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		
		
	}
	
	static long mTimer = 0; 
	
	@Override
	public void doAction() {
		Runner runner = SceneBase.mRunner;
		// While the panel is still animating in, appearUI advances it each frame; the branch below
		// runs only once it has fully appeared.
		if(!isAppear() && appearUI())
		{
			mFrame++;
			if(isAppear())
			{
				System.out.println("进入排行榜的次数："+GameUtil.inRankCount);
				// Repeat visits start a rank refresh behind the waiting popup with a five-second
				// deadline, while the first visit asks for a name update instead.
				if(GameUtil.inRankCount>1)
				{
					SceneBase.mRunner.startUpdateRank();
					Popup.openPopup(Popup.POPUP_UPDATE, this);
					mTimer = System.currentTimeMillis()+5000;
					System.out.println("第一次进入排行榜");
				}else{
					System.out.println("不是第一次进入排行榜");
					GameUtil.setHandlerMessage(GameUtil.HANDLE_VALUE_UPDATE_NAME, false);
					initTouchDatas();
				}
			}
			
		}else{
			// GameUtil.inUpdate requests another refresh from outside and is cleared here so the
			// refresh starts only once.
			if(GameUtil.inUpdate)
			{
				SceneBase.mRunner.startUpdateRank();
				Popup.openPopup(Popup.POPUP_UPDATE, this);
				mTimer = System.currentTimeMillis()+5000;
				GameUtil.inUpdate = false;
			}
			
			// While the waiting popup is open, a finished update closes it and picks the success
			// or failure layout; an unfinished one is treated as failed once mTimer has passed.
			if(Popup.isOpenPopup(this, Popup.POPUP_UPDATE))
			{
				if(runner.isDoneUpdateRank())
				{
					if(Popup.closePopup())
					{
						// Failure shows banners 06 and 07 and hides the other banners, every text
						// slot and all digits.
						if(runner.isDoneUpdateRank(Runner.RANK_UPDAE_FAIL))
						{
							 //联网失败 登录失败 当前网络不正常，请重试
							Popup.openPopup(Popup.POPUP_RANK_UPDATE_FAIL, this);
							
							setVisible(UI_RANK_06,true);
							setVisible(UI_RANK_07,true);
							
							setVisible(UI_RANK_01, UI_RANK_05, false);
							setVisible(UI_RANK_NAME01, UI_RANK_DISTANCE04, false);
							
							for(int i=0;i<mUiNumSprites.length;i++)
							{
								if(mUiNumSprites[i]!=null)
								{
									for(int j=0;j<mUiNumSprites[i].length;j++)
									{
										mUiNumSprites[i][j].setVisible(false);
									}
								}
							}
							System.out.println("更新失败");
						}else{
							System.out.println("更新成功");
							setTxtSprites();
							setVisible(UI_RANK_06,false);
							setVisible(UI_RANK_07,false);
						}	
					}
				}else{
					System.out.println("联网失败后=====更新失败");
					// The popup is closed only after the deadline set five seconds after the
					// refresh started.
					if(mTimer<System.currentTimeMillis())
					if(Popup.closePopup())
					{
						Popup.openPopup(Popup.POPUP_RANK_UPDATE_FAIL, this);
						setVisible(UI_RANK_06,true);
						setVisible(UI_RANK_07,true);
						
						setVisible(UI_RANK_01, UI_RANK_05, false);
						setVisible(UI_RANK_NAME01, UI_RANK_DISTANCE04, false);
						
						for(int i=0;i<mUiNumSprites.length;i++)
						{
							if(mUiNumSprites[i]!=null)
							{
								for(int j=0;j<mUiNumSprites[i].length;j++)
								{
									mUiNumSprites[i][j].setVisible(false);
								}
							}
						}
					}
				}
			}
			// The close button uses tile 1 while it is pressed and tile 0 otherwise.
			SpriteManager.setTileIndex(mUiSprites[UI_RANK_BTN_CLOSE],mTouchDownUi==UI_RANK_BTN_CLOSE?1:0);
			super.doAction();
		}
	}
	
}
