/*
 * Tracks percentage progress for a fixed list of trophies in one int array, filled by
 * IOUtilBinary.getIntArray and written by IOUtilBinary.setSaveData. Slot 0 is the master trophy:
 * its low byte holds the average percentage of all other slots, and bits 8 to 15 record which
 * BONUS_INFOS rewards were paid. setTrophyProgress(Runner) asks the Runner for each condition's
 * reading, stores a 0 to 100 percentage per slot, then refreshes the master average. isNewAward
 * pays a reward once and sets its flag. In other slots, bit 0x100 is a seen mark set by
 * setCheckNewCmpltAll, so a value of exactly 100 means newly completed.
 */
package com.evvolia.games.run_free.gamedatas;

import com.evvolia.games.run_free.objects.Runner;
import com.evvolia.util.GameUtil;
import com.evvolia.util.IOUtilBinary;

public class Trophy {
//======================================================================================================================
	public static final int COUNT_TROPHY = TextData.TROPHY_TEXTS.length;	//トロフィー数
	public static final int TEXT_TITLE = 0;									//タイトル
	public static final int TEXT_COMMENT = 1;								//コメント
	public static final int TROPHY_MASTER = 0;								//マスタートロフィーのindex
	private static final int CONDITION_TYPE = 0;							//条件タイプ
	private static final int CONDITION_VALUE = 1;							//条件値
	private static final int CONDITION_STATE = 2;							//条件測定ステート
	private static final int CONDITION_OBJECT = 3;							//条件オブジェクト
	public static final int PRGRS_OLD = 0;									//トロフィー進行度　以前
	public static final int PRGRS_CUR = 1;									//トロフィー進行度　現在
	public static final int BOUNUS_INFO_PROGRESS = 0;						//マスタートロフィー条件単位
	public static final int BOUNUS_INFO_ITEM = 1;							//アイテムタイプ
	public static final int BOUNUS_INFO_VALUE = 2;							//加算値
	public static final int BOUNUS_INFO_GET_FLAG = 3;						//取得フラグ値
	public static final String[][] TEXTS = TextData.TROPHY_TEXTS;
	/**
	 * The row index equals the trophy index. Row 0 belongs to the master trophy and is never
	 * evaluated, because the update loop starts at 1.
	 */
	private static final int[][] CONDITIONS = {
		//{種類, 目標値, 計測ステート, 対象アイテム...}
		{0, 100},
		{1, 1000, -1},
		{1, 10000, -1},
		{1, 50000, -1},
		{1, 200000, -1},
		
		{2, 1, -1},
		{2, 200, -1},
		{2, 5000, -1},
		
		{3, 100, -1},
		{3, 200, -1},
		{3, 1000, -1},
		
		{21, 50, -1},
		{21, 200, -1},
		{21, 500, -1},
		
		{19, 1000, -1},
		{19, 50000, -1},
		{19, 200000, -1},
		
		{18, 100, -1},
		{18, 1000, -1},
		{18, 5000, -1},
		
		{16, 100, -1},
		{16, 1000, -1},
		{16, 5000, -1},
		
		{17, 10, -1},
		{17, 100, -1},
		{17, 500, -1},
		
		{5, 100, 1},
		{5, 300, 1},
		{5, 600, 1},
		
		
		{25, 500, -1},
		{25, 5000, -1},
		{25, 50000, -1},
		
		{26, 0, -1},
		{26, 16, -1},
		{26, 8, -1},
		{26, 4, -1},
		{26, 2, -1},
		{26, 1, -1},
		
		{15, 1, -1},
		
		{22, 100, -1},
		{23, 100, -1},
		{27, 1, -1},
		
		{29, 400, -1},
		{30, 25, -1},
		
		
		{33, 1, -1},
		{34, 1, -1},
		{35, 1, -1},
		{36, 1, -1},
		{37, 1, -1},
		
	};
	/**
	 * Every flag lies in bits 8 to 15, so it can share the master slot with the percentage kept in
	 * the low byte.
	 */
	public static final int[][] BONUS_INFOS = new int[][]{	//{条件割合, アイテム指定, 加算値, 取得フラグ}
			{10, 3, 10, 0x100},				//10%でアイテム3を10個
			{25, 7, 10, 0x200},				//25%でアイテム7を10個
			{50, -1, 1500, 0x400},			//50%でリング1500個

			{70, 1, 10, 0x800},				//70%でアイテム1を10個
			{90, 5, 10, 0x1000},			//90%でアイテム5を10個
			{100, -1, 5000, 0x2000},			//100%でリング5000個
	};
	public static final int COUNT_AWARD = BONUS_INFOS.length;				//トロフィー特殊報酬数
	private int[] mTrophyPrgrss = new int[COUNT_TROPHY];					//トロフィー進行度
	public void setLoadData() {
		IOUtilBinary.getIntArray(mTrophyPrgrss);
	}
	public void setSaveData() {
		IOUtilBinary.setSaveData(mTrophyPrgrss);
	}
	/**
	 * トロフィーテキストの取得
	 * @param type
	 * @param trophy
	 * @return String
	 */
	public static String getText(int trophy, int type){
		// An out-of-range trophy gives an empty string instead of throwing, but type must still be
		// TEXT_TITLE or TEXT_COMMENT.
		return (trophy < 0 || trophy >= COUNT_TROPHY) ? "" : TEXTS[trophy][type];
	}
	/**
	 * パーセント値の取得
	 * @param trophy_index
	 * @return int
	 */
	public int getPercentValue(int trophy_index){
		// The mask drops flag bits; for example, a master slot of 0x332 reads as 50.
		return trophy_index < 0 || trophy_index >= mTrophyPrgrss.length ? 0 : (mTrophyPrgrss[trophy_index] & 0xFF);
	}
	
	public void setTrophyProgress(Runner runner){
		 // Once the master reaches 100, no slot is recomputed.
		 if((mTrophyPrgrss[TROPHY_MASTER] & 0xFF) < 100){
			 int prgrs = 0;
			 for(int i=1;i<mTrophyPrgrss.length;i++){
				 prgrs += setTrophyProgress(runner, i);
			 }
			 // Integer average: four other slots at 100, 50, 0 and 30 give 180 / 4 = 45. A
			 // finished slot adds exactly 100 even when its seen bit is set.
			 prgrs = (int)((float)prgrs/(mTrophyPrgrss.length-1));
			 // Keeps the award flags and replaces only the low byte.
			 mTrophyPrgrss[TROPHY_MASTER] = (mTrophyPrgrss[TROPHY_MASTER] & 0xFF00) | prgrs;
		 }
	}
	/**
	 * トロフィー条件進行中チェック
	 * @param runner
	 * @param mode
	 * @return int
	 */
	private int setTrophyProgress(Runner runner, int mode){
		if(mode < 0 || mode >= mTrophyPrgrss.length){
			return 0;
		}
		// Values with the seen bit set (0x164) are also at least 100, so they are skipped.
		if(mTrophyPrgrss[mode] >= 100){												//達成済はこれ以上調べる必要なし
			return 100;
		}
		int[] condition = CONDITIONS[mode];
		int select = condition[CONDITION_STATE];
		int type = condition[CONDITION_TYPE];
		// The target is also the divisor for the percentage.
		long value = condition[CONDITION_VALUE];
		long prgress = 0;
		if(type == 7){
			for(int i=CONDITION_OBJECT;i<condition.length;i++){
				prgress += runner.getTrophyTakeItems(select, condition[i]);
			}
		}else if(type == 32){
			prgress += runner.getTrophyHitObstacles(select);
		}else if(type >= 33 && type <= 37){
			prgress += runner.isClearMap(type - 33) ? 1 : 0;
		}else if(type != 0 && type != 19){
			if(type != 1 && type != 18){
				prgress = runner.getTrophyData(select, type);
				// With a target of 0, any positive reading becomes its own target and so counts as
				// complete. Otherwise GameUtil.isAndValue decides whether the reading scores the
				// full target or zero.
				if(type == 26){
					if(value == 0){
						if(prgress > 0){
							value = prgress;
						}
					}else{
						if(GameUtil.isAndValue(prgress, value)){
							prgress = value;
						}else{
							prgress = 0;
						}
					}
				}else if(type == 29){							//ハッチカウントを累計
					// Types 29 and 30 add partner totals to the getTrophyData reading: hatch
					// counts from partners 1 to 4, and training counts from partners 0 to 4.
					for(int i=1;i<5;i++){
						prgress += runner.getPartner(i).getHatch();
					}
				}else if(type == 30){							//トレーニングカウントを累計
					for(int i=0;i<5;i++){
						prgress += runner.getPartner(i).getTraining();
					}
				}
			}else{																	//距離をチェック
				prgress = runner.getTrophyDst(select, type);
			}
		}else{																		//スコアをチェック
			prgress = runner.getTrophyScore(select, type);
		}
		// Example: 150 of 200 stores 75, truncated. With a zero reading and a zero target, 0f/0f
		// gives NaN, and the int cast turns that into 0.
		if(prgress == 0 || prgress < value){										//達成率
			mTrophyPrgrss[mode] = (int)((float)prgress/(float)value*100f);
		}else{																		//達成済
			mTrophyPrgrss[mode] = 100;
		}
		return mTrophyPrgrss[mode];
	}
	/**
	 * 　トロフィー随時報酬対象チェック
	 * @param info_index
	 * @return boolean
	 */
	public boolean isAward(int info_index){
		// Compares only the threshold and ignores whether the reward was already paid.
		return (getPercentValue(TROPHY_MASTER) >= BONUS_INFOS[info_index][BOUNUS_INFO_PROGRESS]);
	}
	/**
	 * トロフィー随時報酬達成チェック
	 * @param info_index
	 * @param runner
	 * @return boolean
	 */
	public boolean isNewAward(int info_index, Runner runner){
		boolean isAchive = false;
		// Example: with the master at 50 and flags 0x100 and 0x200 set, index 2 pays 1500 rings
		// and sets 0x400, so it never pays again.
		if(getPercentValue(TROPHY_MASTER) >= BONUS_INFOS[info_index][BOUNUS_INFO_PROGRESS]
		&& !GameUtil.isAndValue(mTrophyPrgrss[TROPHY_MASTER], BONUS_INFOS[info_index][BOUNUS_INFO_GET_FLAG])
		){
			isAchive = true;
			if(BONUS_INFOS[info_index][BOUNUS_INFO_ITEM] == -1){				//-1はリング加算
				runner.addRing(BONUS_INFOS[info_index][BOUNUS_INFO_VALUE]);
			}else{
				runner.addItem(BONUS_INFOS[info_index][BOUNUS_INFO_ITEM], BONUS_INFOS[info_index][BOUNUS_INFO_VALUE]);
			}
			mTrophyPrgrss[TROPHY_MASTER] |= BONUS_INFOS[info_index][BOUNUS_INFO_GET_FLAG];
		}
		return isAchive;
	}
	/**
	 * トロフィー達成チェック(マスター以外)
	 * @return boolean
	 */
	public boolean isNewAnyCmplt(){
		for(int i=1;i<mTrophyPrgrss.length;i++){
			// Exactly 100 means completed but not yet marked. After marking, the value 0x164 no
			// longer matches.
			if(mTrophyPrgrss[i] == 100){
				return true;
			}
		}
		return false;
	}
	/**
	 * トロフィー達成チェック
	 * @param index
	 * @return
	 */
	public boolean isNewCmplt(int index){
		if(mTrophyPrgrss[index] == 100){
			return true;
		}
		return false;
	}
	/**
	 * すべてのトロフィー情報の達成フラグを設定
	 */
	public void setCheckNewCmpltAll(){
		for(int i=1;i<mTrophyPrgrss.length;i++){
			if(isNewCmplt(i)){
				// Adding 0x100 leaves the low byte at 100, so getPercentValue still reads 100 and
				// the update loop still skips the slot.
				mTrophyPrgrss[i] = mTrophyPrgrss[i] | 0x100;
			}
		}
	}
//======================================================================================================================
}
