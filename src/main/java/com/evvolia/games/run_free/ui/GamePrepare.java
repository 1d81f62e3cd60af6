package com.evvolia.games.run_free.ui;

import com.evvolia.games.run_free.objects.Item;
import com.evvolia.games.run_free.objects.Partner;
import com.evvolia.games.run_free.objects.Runner;
import com.evvolia.games.run_free.scenes.SceneBase;
import com.evvolia.games.run_free.scenes.sprites.SpriteManager;
import com.evvolia.games.run_free.waifang.baidu.Main;
import com.evvolia.games.run_free.waifang.baidu.R;
import com.evvolia.pay.SmsInfo;
import com.evvolia.util.GameUtil;

import org.anddev.andengine.entity.shape.Shape;

/**
 * <pre>
 * 파일명 : GamePrepare.java
 * 설  명 : 게임 레디 UI.
 * </pre>
 *
 */
public class GamePrepare extends UI
{
	/***
	 * 로우퀄 타입배경 0
	 * ***/
	public static final int UI_BG0 = 0;
	/***
	 * 로우퀄 타입배경 1
	 * ***/
	public static final int UI_BG1 = 1;
	/***
	 * 로우퀄 타입배경 2
	 * ***/
	public static final int UI_BG2 = 2;
	/***
	 * 로우퀄 타입배경 3
	 * ***/
	public static final int UI_BG3 = 3;
	/***
	 * 로우퀄 타입배경 4
	 * ***/
	public static final int UI_BG4 = 4;
	/***
	 * 로우퀄 타입배경 5
	 * ***/
	public static final int UI_BG5 = 5;

	/***
	 * 닫기 버튼
	 * ***/
	public static final int UI_BTN_CLOSE = 6;
	
	
	//새 유닛 표시
	/***
	 * 새 아이템 유닛  0
	 * ***/
	public static final int UI_BIRD_BG00 = 7;
	/***
	 * 새 아이템 유닛  1
	 * ***/
	public static final int UI_BIRD_BG01 = 8;
	/***
	 * 새 아이템 유닛  2
	 * ***/
	public static final int UI_BIRD_BG02 = 9;
	/***
	 * 새 아이템 유닛  3
	 * ***/
	public static final int UI_BIRD_BG03 = 10;
	/***
	 * 새 아이템 유닛  4
	 * ***/
	public static final int UI_BIRD_BG04 = 11;
	
	/***
	 * 장착된 새 표시
	 * ***/
	public static final int UI_BIRD_EQUIP = 12;
	
	
	//아이템 터치 영역
	/***
	 * 아이템 버튼 유닛  0
	 * ***/
	public static final int UI_ITEM_UNIT00 = 13;
	/***
	 * 아이템 버튼 유닛  1
	 * ***/
	public static final int UI_ITEM_UNIT01 = 14;
	/***
	 * 아이템 버튼 유닛  2
	 * ***/
	public static final int UI_ITEM_UNIT02 = 15;
	/***
	 * 아이템 버튼 유닛  3
	 * ***/
	public static final int UI_ITEM_UNIT03 = 16;
	/***
	 * 아이템 버튼 유닛  4
	 * ***/
	public static final int UI_ITEM_UNIT04 = 17;
	/***
	 * 아이템 버튼 유닛  5
	 * ***/
	public static final int UI_ITEM_UNIT05 = 18;
	/***
	 * 아이템 버튼 유닛  6
	 * ***/
	public static final int UI_ITEM_UNIT06 = 19;
	/***
	 * 아이템 버튼 유닛  7
	 * ***/
	public static final int UI_ITEM_UNIT07 = 20;

	/***
	 * 장착 아이템 표시  0
	 * ***/
	public static final int UI_ITEM_EQUIP00 = 21;
	/***
	 * 장착 아이템 표시  1
	 * ***/
	public static final int UI_ITEM_EQUIP01 = 22;
	/***
	 * 장착 아이템 표시  2
	 * ***/
	public static final int UI_ITEM_EQUIP02 = 23;
	/***
	 * 장착 아이템 표시  3
	 * ***/
	public static final int UI_ITEM_EQUIP03 = 24;
	/***
	 * 장착 아이템 표시  4
	 * ***/
	public static final int UI_ITEM_EQUIP04 = 25;
	/***
	 * 장착 아이템 표시  5
	 * ***/
	public static final int UI_ITEM_EQUIP05 = 26;
	/***
	 * 장착 아이템 표시  6
	 * ***/
	public static final int UI_ITEM_EQUIP06 = 27;
	/***
	 * 장착 아이템 표시  7
	 * ***/
	public static final int UI_ITEM_EQUIP07 = 28;

	/***
	 * 미보유 아이템 표시  0
	 * ***/
	public static final int UI_ITEM_NO_HAVE00 = 29;
	/***
	 * 미보유 아이템 표시  1
	 * ***/
	public static final int UI_ITEM_NO_HAVE01 = 30;
	/***
	 * 미보유 아이템 표시  2
	 * ***/
	public static final int UI_ITEM_NO_HAVE02 = 31;
	/***
	 * 미보유 아이템 표시  3
	 * ***/
	public static final int UI_ITEM_NO_HAVE03 = 32;
	/***
	 * 미보유 아이템 표시  4
	 * ***/
	public static final int UI_ITEM_NO_HAVE04 = 33;
	/***
	 * 미보유 아이템 표시  5
	 * ***/
	public static final int UI_ITEM_NO_HAVE05 = 34;
	/***
	 * 미보유 아이템 표시  6
	 * ***/
	public static final int UI_ITEM_NO_HAVE06 = 35;
	/***
	 * 미보유 아이템 표시  7
	 * ***/
	public static final int UI_ITEM_NO_HAVE07 = 36;
	
	/***
	 * 고양이 유닛 View 배경
	 * ***/
	public static final int UI_CAT_VIEW_BG = 37;
	/***
	 * 고양이 유닛 View 유닛  0
	 * ***/
	public static final int UI_CAT_VIEW00 = 38;
	/***
	 * 고양이 유닛 View 유닛  1
	 * ***/
	public static final int UI_CAT_VIEW01 = 39;
	/***
	 * 고양이 유닛 View 유닛  2
	 * ***/
	public static final int UI_CAT_VIEW02 = 40;
	/***
	 * 고양이 유닛 View 유닛  3
	 * ***/
	public static final int UI_CAT_VIEW03 = 41;
	/***
	 * 고양이 유닛 View 유닛  4
	 * ***/
	public static final int UI_CAT_VIEW04 = 42;

	/***
	 * 고양이 유닛 View 체력  0
	 * ***/
	public static final int UI_CAT_VIEW_HEART00 = 43;
	/***
	 * 고양이 유닛 View 체력  1
	 * ***/
	public static final int UI_CAT_VIEW_HEART01 = 44;
	/***
	 * 고양이 유닛 View 체력  2
	 * ***/
	public static final int UI_CAT_VIEW_HEART02 = 45;
	/***
	 * 고양이 유닛 View 체력  3
	 * ***/
	public static final int UI_CAT_VIEW_HEART03 = 46;
	
	/***
	 * 고양이 유닛 View 장착중인 아이템  유닛 0
	 * ***/
	public static final int UI_CAT_VIEW_ITEM_ICON00 = 47;
	/***
	 * 고양이 유닛 View 장착중인 아이템  유닛 1
	 * ***/
	public static final int UI_CAT_VIEW_ITEM_ICON01 = 48;
	/***
	 * 고양이 유닛 View 장착중인 아이템  유닛 2
	 * ***/
	public static final int UI_CAT_VIEW_ITEM_ICON02 = 49;
	/***
	 * 스토어 버튼
	 * ***/
	public static final int UI_BTN_STORE = 50;
	/***
	 * 스타트 버튼
	 * ***/
	public static final int UI_BTN_START = 51;
	
	
	
	/***
	 * 무보유 아이템 배경  0
	 * ***/
	public static final int UI_ITEM_NO_BG00 = 52;
	/***
	 * 무보유 아이템 배경  1
	 * ***/
	public static final int UI_ITEM_NO_BG01 = 53;
	/***
	 * 무보유 아이템 배경  2
	 * ***/
	public static final int UI_ITEM_NO_BG02 = 54;
	/***
	 * 무보유 아이템 배경  3
	 * ***/
	public static final int UI_ITEM_NO_BG03 = 55;
	/***
	 * 무보유 아이템 배경  4
	 * ***/
	public static final int UI_ITEM_NO_BG04 = 56;
	/***
	 * 무보유 아이템 배경  5
	 * ***/
	public static final int UI_ITEM_NO_BG05 = 57;
	/***
	 * 무보유 아이템 배경  6
	 * ***/
	public static final int UI_ITEM_NO_BG06 = 58;
	/***
	 * 무보유 아이템 배경  7
	 * ***/
	public static final int UI_ITEM_NO_BG07 = 59;
	
	/***
	 * 아이템 획득 가능 표시   0
	 * ***/
	public static final int UI_ITEM_OBTAIN00 = 60;
	/***
	 * 아이템 획득 가능 표시   1
	 * ***/
	public static final int UI_ITEM_OBTAIN01 = 61;
	/***
	 * 아이템 획득 가능 표시   2
	 * ***/
	public static final int UI_ITEM_OBTAIN02 = 62;
	/***
	 * 아이템 획득 가능 표시   3
	 * ***/
	public static final int UI_ITEM_OBTAIN03 = 63;

	/***
	 * 아이템 획득 가능 표시   4
	 * ***/
	public static final int UI_ITEM_OBTAIN04 = 64;
	/***
	 * 아이템 획득 가능 표시   5
	 * ***/
	public static final int UI_ITEM_OBTAIN05 = 65;
	/***
	 * 아이템 획득 가능 표시   6
	 * ***/
	public static final int UI_ITEM_OBTAIN06 = 66;
	/***
	 * 아이템 획득 가능 표시   7
	 * ***/
	public static final int UI_ITEM_OBTAIN07 = 67;

	/**터치 액션 Start**/
	public static final int TOUCH_ACTION_START				= 0;
	/**터치 액션 Store**/
	public static final int TOUCH_ACTION_STORE				= 1;
	
	/**터치 UI**/
	public static final int[] TOUCH_UIS 					= new int[]{UI_BTN_CLOSE, UI_BIRD_BG00, UI_BIRD_BG01, UI_BIRD_BG02, UI_BIRD_BG03, UI_BIRD_BG04, UI_ITEM_UNIT00, UI_ITEM_UNIT01, UI_ITEM_UNIT02, UI_ITEM_UNIT03, UI_ITEM_UNIT04, UI_ITEM_UNIT05, UI_ITEM_UNIT06, UI_ITEM_UNIT07, UI_BTN_START, UI_BTN_STORE};

	/***
	 * 로우퀄리티에서 사용하는 리소스 정보  memory = 2
	 * ***/
	public static final int[][] RSRCS_L= new int[][]{
		//배경
		{	R.drawable.ui_store_bg00,	0	,	0	,	237,	85},	/**배경0			**/
		{	R.drawable.ui_store_bg01,	0	,	83	,	237,	85},	/**배경1			**/
		{	R.drawable.ui_store_bg02,	0	,	167	,	237,	85},	/**배경2			**/
		{	R.drawable.ui_store_bg00,	0	,	249	,	237,	85},	/**배경3			**/
		{	R.drawable.ui_store_bg01,	0	,	332	,	237,	85},	/**배경4			**/
		{	R.drawable.ui_store_bg02,	0	,	415	,	237,	85},	/**배경5			**/	
		{	R.drawable.ui_store_btn_close,	726	,	3	,	152,	74, 33554690},	/**닫기 버튼			**/
		//배경 유닛
		{	R.raw.ui_unit_bg,	90	,	20	,	102,	105},	/**유닛배경			**/	
		{	R.raw.ui_unit_bg,	220	,	20	,	102,	105},	/**유닛배경			**/	
		{	R.raw.ui_unit_bg,	350	,	20	,	102,	105},	/**유닛배경			**/	
		{	R.raw.ui_unit_bg,	480	,	20	,	102,	105},	/**유닛배경			**/	
		{	R.raw.ui_unit_bg,	610	,	20	,	102,	105},	/**유닛배경			**/
		//배경 유닛에 표시
		{	R.raw.ui_unit_equip, -3, -2 , 106,	107},	/**장착 아이템 표시			**/
		//아이템 버튼
		{	R.raw.ui_store_item_grass00,	30	,	160	,	102,	105},	/**아이템			**/
		{	R.raw.ui_store_item_grass01,	155	,	160	,	102,	105},	/**아이템			**/
		{	R.raw.ui_store_item_wing00,	    280	,	160	,	102,	105},	/**아이템			**/
		{	R.raw.ui_store_item_wing01,	    405	,	160	,	102,	105},	/**아이템			**/
		{	R.raw.ui_store_item_pocket00,	30	,	280	,	102,	105},	/**아이템			**/
		{	R.raw.ui_store_item_pocket01,	155	,	280	,	102,	105},	/**아이템			**/
		{	R.raw.ui_store_item_life02,		280	,	280	,	102,	105},	/**아이템			**/
		{	R.raw.ui_store_item_life01,		405	,	280	,	102,	105},	/**아이템			**/
		//아이템 표시
		{   R.raw.ui_unit_equip, 27, 158, 106,	107},	/**장착 아이템 표시 0		**/
		{   R.raw.ui_unit_equip, 152, 158, 106,	107},	/**장착 아이템 표시 1		**/
		{   R.raw.ui_unit_equip, 277, 158, 106,	107},	/**장착 아이템 표시 2		**/
		{   R.raw.ui_unit_equip, 402, 158, 106,	107},	/**장착 아이템 표시 3		**/
		{   R.raw.ui_unit_equip, 27, 278, 106,	107},	/**장착 아이템 표시 4		**/
		{   R.raw.ui_unit_equip, 152, 278, 106,	107},	/**장착 아이템 표시 5		**/
		{   R.raw.ui_unit_equip, 277, 278, 106,	107},	/**장착 아이템 표시 6		**/
		{   R.raw.ui_unit_equip, 402, 278, 106,	107},	/**장착 아이템 표시 7		**/

		{   R.drawable.ui_item_no, 30,   160,       104, 104},  	/**미보유 아이템 표시	0 **/
		{   R.drawable.ui_item_no, 155, 160,       104, 104},  	/**미보유 아이템 표시	1 **/
		{   R.drawable.ui_item_no, 280, 160,       104, 104},  	/**미보유 아이템 표시	2 **/
		{   R.drawable.ui_item_no, 405, 160,       104, 104},  	/**미보유 아이템 표시	3 **/
		{   R.drawable.ui_item_no, 30,   280,       104, 104}, 	/**미보유 아이템 표시  4 **/
		{   R.drawable.ui_item_no, 155, 280,       104, 104},  	/**미보유 아이템 표시 5 **/
		{   R.drawable.ui_item_no, 280, 280,       104, 104},  	/**미보유 아이템 표시 6 **/
		{   R.drawable.ui_item_no, 405, 280,       104, 104},  	/**미보유 아이템 표시 7 **/
		
		//캣  View 
		{   R.drawable.ui_store_unit_view_bg, 530,   160,       250, 303},  	/**Cat View 배경	 		**/
		
		{   R.drawable.ui_store_cat_view00, 547,   203, 217, 242},  	/**Cat View 유닛	0			**/
		{   R.drawable.ui_store_cat_view01, 547,   203, 217, 242},  	/**Cat View 유닛	1			**/
		{   R.drawable.ui_store_cat_view02, 547,   203, 217, 242},  	/**Cat View 유닛	2			**/
		{   R.drawable.ui_store_cat_view03, 547,   203, 217, 242},  	/**Cat View 유닛	3			**/
		{   R.drawable.ui_store_cat_view04, 547,   203, 217, 242},  	/**Cat View 유닛	4			**/


		{   R.drawable.ui_run_life_heart, 545,   175, 56, 27, 33554690},  	/**Cat View 체력				**/
		{   R.drawable.ui_run_life_heart, 575,   175, 56, 27, 33554690},  	/**Cat View 체력				**/
		{   R.drawable.ui_run_life_heart, 605,   175, 56, 27, 33554690},  	/**Cat View 체력				**/
		{   R.drawable.ui_run_life_heart, 635,   175, 56, 27, 33554690},  	/**Cat View 체력				**/
		
		{   R.drawable.ui_run_icon_item00, 665,   170, 33, 34},  		/**Cat View 장착중인 아이템 아이콘	0		**/
		{   R.drawable.ui_run_icon_item01, 700,   170, 34, 33},  		/**Cat View 장착중인 아이템 아이콘	1		**/
		{   R.drawable.ui_run_icon_item02, 735,   170, 33, 33},  		/**Cat View 장착중인 아이템 아이콘	2		**/

		//스토어
		{   0, 489,   416, 152, 128, 33554945},  	/**스토어 버튼		 	 				**/
		
		//스타트
		{   R.drawable.ui_btn_game_start, 550,   405, 424, 72, 33554690},  		/**스타트						**/
		
		//미보유 아이템 배경
		{   R.drawable.ui_item_no_bg, 30,   220, 101, 41},  	/**미보유 아이템 배경	 **/
		{   R.drawable.ui_item_no_bg, 155, 220,   101, 41},  	/**미보유 아이템 배경	 **/
		{   R.drawable.ui_item_no_bg, 280, 220,       101, 41},  	/**미보유 아이템 배경	 **/
		{   R.drawable.ui_item_no_bg, 405, 220,       101, 41},  	/**미보유 아이템 배경	 **/
		{   R.drawable.ui_item_no_bg, 30,   340, 101, 41},  	/**미보유 아이템 배경	 **/
		{   R.drawable.ui_item_no_bg, 155, 340,       101, 41},  	/**미보유 아이템 배경	 **/
		{   R.drawable.ui_item_no_bg, 280, 340,       101, 41},  	/**미보유 아이템 배경	 **/
		{   R.drawable.ui_item_no_bg, 405, 340,       101, 41},  	/**미보유 아이템 배경	 **/
		
		//획득 표시
		{   R.drawable.ui_item_obtain, -30,  0,       300, 38 , 33554690},  	/**미보유에 표시되는 획득 표시	 **/
		{   R.drawable.ui_item_obtain, -30,  0,       300, 38 , 33554690},  	/**미보유에 표시되는 획득 표시	 **/
		{   R.drawable.ui_item_obtain, -30,  0,       300, 38 , 33554690},  	/**미보유에 표시되는 획득 표시	 **/
		{   R.drawable.ui_item_obtain, -30,  0,       300, 38 , 33554690},  	/**미보유에 표시되는 획득 표시	 **/
		{   R.drawable.ui_item_obtain, -30,  0,       300, 38 , 33554690},  	/**미보유에 표시되는 획득 표시	 **/
		{   R.drawable.ui_item_obtain, -30,  0,       300, 38 , 33554690},  	/**미보유에 표시되는 획득 표시	 **/
		{   R.drawable.ui_item_obtain, -30,  0,       300, 38 , 33554690},  	/**미보유에 표시되는 획득 표시	 **/
		{   R.drawable.ui_item_obtain, -30,  0,       300, 38 , 33554690},  	/**미보유에 표시되는 획득 표시	 **/
	};
	
	/***
	 * 하이퀄리티에서 사용하는 리소스 정보  memory != 2
	 * ***/
	public static final int[][] RSRCS_H = new int[][]{
		//배경														    
		{	R.raw.ui_store_bg00,	0	,	0	,	237,	85},	/**배경0			**/
		{	R.raw.ui_store_bg01,	0	,	83	,	237,	85},	/**배경1			**/
		{	R.raw.ui_store_bg02,	0	,	167	,	237,	85},	/**배경2			**/
		{	R.raw.ui_store_bg00,	0	,	249	,	237,	85},	/**배경3			**/
		{	R.raw.ui_store_bg01,	0	,	332	,	237,	85},	/**배경4			**/
		{	R.raw.ui_store_bg02,	0	,	415	,	237,	85},	/**배경5			**/	
		{	R.raw.ui_store_btn_close,	726	,	3	,	152,	74, 33554690},	/**닫기 버튼			**/
		//배경 유닛	
		{	R.raw.ui_unit_bg,	90	,	20	,	102,	105},	/**유닛배경			**/	
		{	R.raw.ui_unit_bg,	220	,	20	,	102,	105},	/**유닛배경			**/	
		{	R.raw.ui_unit_bg,	350	,	20	,	102,	105},	/**유닛배경			**/	
		{	R.raw.ui_unit_bg,	480	,	20	,	102,	105},	/**유닛배경			**/	
		{	R.raw.ui_unit_bg,	610	,	20	,	102,	105},	/**유닛배경			**/
		//배경 유닛에 표시							   
		{	R.raw.ui_unit_equip, -3, -2 , 106,	107},	/**장착 아이템 표시			**/
		//아이템 버튼
		{	R.raw.ui_store_item_grass00,	30	,	160	,	102,	105},	/**아이템			**/
		{	R.raw.ui_store_item_grass01,	155	,	160	,	102,	105},	/**아이템			**/
		{	R.raw.ui_store_item_wing00,	    280	,	160	,	102,	105},	/**아이템			**/
		{	R.raw.ui_store_item_wing01,	    405	,	160	,	102,	105},	/**아이템			**/
		{	R.raw.ui_store_item_pocket00,	30	,	280	,	102,	105},	/**아이템			**/
		{	R.raw.ui_store_item_pocket01,	155	,	280	,	102,	105},	/**아이템			**/
		{	R.raw.ui_store_item_life02,		280	,	280	,	102,	105},	/**아이템			**/
		{	R.raw.ui_store_item_life01,		405	,	280	,	102,	105},	/**아이템			**/
		//아이템 표시
		{   R.raw.ui_unit_equip, 27, 158, 106,	107},	/**장착 아이템 표시 0		**/
		{   R.raw.ui_unit_equip, 152, 158, 106,	107},	/**장착 아이템 표시 1		**/
		{   R.raw.ui_unit_equip, 277, 158, 106,	107},	/**장착 아이템 표시 2		**/
		{   R.raw.ui_unit_equip, 402, 158, 106,	107},	/**장착 아이템 표시 3		**/
		{   R.raw.ui_unit_equip, 27, 278, 106,	107},	/**장착 아이템 표시 4		**/
		{   R.raw.ui_unit_equip, 152, 278, 106,	107},	/**장착 아이템 표시 5		**/
		{   R.raw.ui_unit_equip, 277, 278, 106,	107},	/**장착 아이템 표시 6		**/
		{   R.raw.ui_unit_equip, 402, 278, 106,	107},	/**장착 아이템 표시 7		**/

		{   R.raw.ui_item_no, 30,   160,       104, 104},  	/**미보유 아이템 표시	0 **/
		{   R.raw.ui_item_no, 155, 160,       104, 104},  	/**미보유 아이템 표시	1 **/
		{   R.raw.ui_item_no, 280, 160,       104, 104},  	/**미보유 아이템 표시	2 **/
		{   R.raw.ui_item_no, 405, 160,       104, 104},  	/**미보유 아이템 표시	3 **/
		{   R.raw.ui_item_no, 30,   280,       104, 104}, 	/**미보유 아이템 표시  4 **/
		{   R.raw.ui_item_no, 155, 280,       104, 104},  	/**미보유 아이템 표시 5 **/
		{   R.raw.ui_item_no, 280, 280,       104, 104},  	/**미보유 아이템 표시 6 **/
		{   R.raw.ui_item_no, 405, 280,       104, 104},  	/**미보유 아이템 표시 7 **/
	
		//캣  View 
		{   R.raw.ui_store_unit_view_bg, 530,   160,       250, 303},  	/**Cat View 배경	 		**/
		
		{   R.raw.ui_store_cat_view00, 547,   203, 217, 242},  	/**Cat View 유닛			**/
		{   R.raw.ui_store_cat_view01, 547,   203, 217, 242},  	/**Cat View 유닛		 		**/
		{   R.raw.ui_store_cat_view02, 547,   203, 217, 242},  	/**Cat View 유닛				**/
		{   R.raw.ui_store_cat_view03, 547,   203, 217, 242},  	/**Cat View 유닛		 		**/
		{   R.raw.ui_store_cat_view04, 547,   203, 217, 242},  	/**Cat View 유닛				**/
		
		{   R.raw.ui_run_life_heart, 545,   175, 56, 27, 33554690},  	/**Cat View 체력				**/
		{   R.raw.ui_run_life_heart, 575,   175, 56, 27, 33554690},  	/**Cat View 체력				**/
		{   R.raw.ui_run_life_heart, 605,   175, 56, 27, 33554690},  	/**Cat View 체력				**/
		{   R.raw.ui_run_life_heart, 635,   175, 56, 27, 33554690},  	/**Cat View 체력				**/
		
		{   R.raw.ui_run_icon_item00, 665,   170, 33, 34},  		/**Cat View 장착중인 아이템 아이콘	0		**/
		{   R.raw.ui_run_icon_item01, 700,   170, 34, 33},  		/**Cat View 장착중인 아이템 아이콘	1		**/
		{   R.raw.ui_run_icon_item02, 735,   170, 33, 33},  		/**Cat View 장착중인 아이템 아이콘	2		**/

		//스토어
		{  0, 489,   416, 152, 128, 33554945},  	/**스토어 버튼		 	 				**/

		//스타트
		{   R.raw.ui_btn_game_start, 550,   405, 424, 72, 33554690},  		/**스타트						**/
		
		//미보유 아이템 배경
		{   R.raw.ui_item_no_bg, 30,   220, 101, 41},  	/**미보유 아이템 배경	 **/
		{   R.raw.ui_item_no_bg, 155, 220,   101, 41},  	/**미보유 아이템 배경	 **/
		{   R.raw.ui_item_no_bg, 280, 220,       101, 41},  	/**미보유 아이템 배경	 **/
		{   R.raw.ui_item_no_bg, 405, 220,       101, 41},  	/**미보유 아이템 배경	 **/
		{   R.raw.ui_item_no_bg, 30,   340, 101, 41},  	/**미보유 아이템 배경	 **/
		{   R.raw.ui_item_no_bg, 155, 340,       101, 41},  	/**미보유 아이템 배경	 **/
		{   R.raw.ui_item_no_bg, 280, 340,       101, 41},  	/**미보유 아이템 배경	 **/
		{   R.raw.ui_item_no_bg, 405, 340,       101, 41},  	/**미보유 아이템 배경	 **/
		
		//획득 표시
		{   R.raw.ui_item_obtain, -30,  0,       300, 38 , 33554690},  	/**미보유에 표시되는 획득 표시	 **/
		{   R.raw.ui_item_obtain, -30,  0,       300, 38 , 33554690},  	/**미보유에 표시되는 획득 표시	 **/
		{   R.raw.ui_item_obtain, -30,  0,       300, 38 , 33554690},  	/**미보유에 표시되는 획득 표시	 **/
		{   R.raw.ui_item_obtain, -30,  0,       300, 38 , 33554690},  	/**미보유에 표시되는 획득 표시	 **/
		{   R.raw.ui_item_obtain, -30,  0,       300, 38 , 33554690},  	/**미보유에 표시되는 획득 표시	 **/
		{   R.raw.ui_item_obtain, -30,  0,       300, 38 , 33554690},  	/**미보유에 표시되는 획득 표시	 **/
		{   R.raw.ui_item_obtain, -30,  0,       300, 38 , 33554690},  	/**미보유에 표시되는 획득 표시	 **/
		{   R.raw.ui_item_obtain, -30,  0,       300, 38 , 33554690},  	/**미보유에 표시되는 획득 표시	 **/
	};
	
	/***
	 * 선택된 리소스  memory == 2 이면 로우퀄리티, 그 외 하이퀄리티
	 **/
	public static final int[][] RSRCS = GameUtil.memory == 2 ? RSRCS_L : RSRCS_H;
	
	/**결과 수치 표시 리소스**/
	public static final int[] RSRC_NUMS = new int[]{R.raw.ui_result_num_ring, 15, 80,      230, 28, 50331914};
	
	/**새 위치**/
	public static final int[][] BIRD_POSITIONS = new int[][]{ {94, 6}, {224, 6} , {354, 6} , {484, 6} , {614, 6}};
	
	/**플레이 숫자**/
	private static Shape[][] mUiNumSprites = null;
	
	/***
	 * 텍스쳐 생성
	 */
	public void createTextures()
	{
		// RSRCS is chosen once, when the class loads, from GameUtil.memory; changing memory
		// afterwards does not switch tables.
		createTextures(RSRCS);
	}
	
	/***
	 * 리소스 보정
	 */
	public static void deal()
	{
		// deal must run only once per process, because RSRCS is static and the 0.6 division
		// changes it in place; a second call would enlarge these rows again.
		GameUtil.deal(RSRCS);
		
		//새/아이템 유닛 W, H 를 0.6 으로 나눠 확대
		for(int j = UI_BIRD_BG00;j <= UI_ITEM_EQUIP07;j ++)
		{
			RSRCS[j][3] = (int) (RSRCS[j][3] / 0.6);
			RSRCS[j][4] = (int) (RSRCS[j][4] / 0.6);
		}
	}
	
	/***
	 * W, H 리소스 보정
	 */
	public static void dealWH()
	{
		GameUtil.dealWH(RSRCS);
	}

	/***
	 * 스프라이트 생성
	 */
	public void createSprites()
	{
		createSprites(RSRCS);
		
		//배경 W 설정
		for(int i = UI_BG0;i <= UI_BG5;i ++)
		{
			// Background widths are set after sprite creation, so getUIBGWidth overrides the width
			// given in the table.
			SpriteManager.setWidthSprite(mUiSprites[i], getUIBGWidth());
		}
		
		//카운트 생성
		mUiNumSprites = new Shape[8][];
		for(int i = 0;i < mUiNumSprites.length;i ++)
		{
			mUiNumSprites[i] = SpriteManager.createNumSprite(mUiScene, RSRC_NUMS, 4, RSRCS[UI_ITEM_UNIT00 + i][1], RSRCS[UI_ITEM_UNIT00 + i][2]);
		}
		
		//터치 스프라이트 생성
		createTouchSprite();
	}
	
	/***
	 * 스프라이트 해제
	 */
	public void clearSprites()
	{
		super.clearSprites();

		// mUiNumSprites is static, so it is cleared and set to null here so it is not reused once
		// this UI's sprites are gone.
		SpriteManager.clearShapes(mUiNumSprites);
		mUiNumSprites = null;
	}

	/***
	 * GamePrepare UI 열기
	 */
	public void openPrepare()
	{
		openUI();
	
		// Equipped items are reset each time the screen opens.
		SceneBase.mRunner.getItem().initEquipItems();
	}
	
	
	/***
	 * GamePrepare UI 닫기
	 */
	public void closePrepare(boolean isCheckUseTicket)
	{
		// On a locked map, closing with the ticket check opens popup 2 instead of closing;
		// confirming that popup calls back with false, which closes the screen.
		if(isCheckUseTicket && SceneBase.mMapManager.isLockedMap())
		{
			Popup.openPopup(2, this);
		}
		else
		{
			SceneBase.playSoundIndex(3);
			closeUI();
		}
	}
	
	/***
	 * 리소스 표시 설정 - 최초 생성을 포함하여 활성화후 재생이 될때 호출됨
	 */
	protected void setVisible()
	{
		//로우퀄리티 UI 축소
		if(GameUtil.memory == 2){
			GameUtil.scale(UI_BG0, UI_BTN_CLOSE, mUiSprites);
			GameUtil.scale(UI_ITEM_NO_HAVE00, UI_ITEM_OBTAIN07, mUiSprites);
		}		
		 
		// 배경
		setVisible(UI_BG0, UI_BIRD_BG04, true);
		
		//캣 뷰
		mUiSprites[UI_CAT_VIEW_BG].setVisible(true);
		
		// 버튼
		setVisible(UI_ITEM_UNIT00, UI_ITEM_UNIT07, true);

		// This range relies on UI_BTN_STORE (50) being just below UI_BTN_START (51).
		setVisible(UI_BTN_STORE, UI_BTN_START, true);
		
		//새 보기 부착
		BirdUI.attatchSprites(mUiScene, mUiScene.getChildCount() - 1, BIRD_POSITIONS);
		
		//Global Data 기준 셋
		setUIAll();
		
		//보이기
		appearUI();
	}

	/***
	 * 백키 처리 - 터치가 막히지 않은 상태에서호출됨
	 */
	protected void keyBack()
	{
		closePrepare(true);
	}

	/***
	 * 터치 팝업 처리 - 터치가 막힌 상태에서 호출됨
	 */
	protected void touchPopup()
	{
		//확인창 선택
		if(Popup.isTouchAction(1) && Popup.isPopup(2))
		{
			closePrepare(false);
		}
	}
	
	/***
	 * 터치 다운 처리 - 터치가 막히지 않은 상태에서 호출됨
	 * 
	 * @param tx - ui 공간 터치 위치 X
	 * @param ty - ui 공간 터치 위치 Y
	 */
	protected void touchDown(float tx, float ty)
	{
	}
	
	/***
	 * 터치 업 처리 - 터치가 막히지 않은 상태에서 호출됨
	 * 
	 * @param tx - ui 공간 터치 위치 X
	 * @param ty - ui 공간 터치 위치 Y
	 */
	protected void touchUp(float tx, float ty)
	{
		Runner runner = SceneBase.mRunner;
		
		// The action comes from the sprite hit at touch down, not from tx and ty; initTouchDatas
		// then receives -1 unless start or store was pressed.
		int uiTouch = mTouchDownUi;
		int rtn = -1;
		switch(uiTouch)
		{
			//닫기
			case UI_BTN_CLOSE :
				closePrepare(true);
			break;
			
			//파트너 선택
			case UI_BIRD_BG00 :
			case UI_BIRD_BG01 :
			case UI_BIRD_BG02 :
			case UI_BIRD_BG03 :
			case UI_BIRD_BG04 :
				// The partner index is the offset from UI_BIRD_BG00, giving 0..4.
				runner.setPartner(uiTouch - UI_BIRD_BG00);
			break;
				
			//[정반] 아이템 선택
			case UI_ITEM_UNIT00 :
			case UI_ITEM_UNIT01 :	
			case UI_ITEM_UNIT02 :
			case UI_ITEM_UNIT03 :	
			case UI_ITEM_UNIT04 :
			case UI_ITEM_UNIT05 :	
			case UI_ITEM_UNIT06 :
			case UI_ITEM_UNIT07 :	
			{
				// With sdk 0 the item buttons work only when zhengban is set, and popup 3 opens
				// otherwise; with any other sdk they always work the same way.
				if( Main.sdk == 0 ){ 
					if( SmsInfo.zhengban ){
						int itemid = uiTouch - UI_ITEM_UNIT00;
											
						switch(itemid)
						{
							//짝수 아이템: 선택 유닛 기록 후 미보유면 sms 1
							case 0 :
							case 2 :
							case 4 :
							case 6 :
							{
								int cnt = runner.getItem().getItemCnt(itemid);
								// Only even-numbered items record the selected slot before an SMS
								// prompt.
								SmsInfo.tempSelectUnit = itemid;
								if(cnt == 0){ 	// show sms
									SmsInfo.initSms(1); 
									GameUtil.setHandlerMessage(184549376, false);							
								}
								// The item is equipped whether or not it is owned, even right
								// after an SMS prompt.
								runner.setEquipItem(itemid);
							}
							break;
						
							//홀수 아이템: 미보유면 sms 2
							case 1 :
							case 3 :
							case 5 :
							case 7 :
							{
								if( runner.getItem().getItemCnt(itemid) == 0 ){
									SmsInfo.initSms(2); 
									GameUtil.setHandlerMessage(184549376, false);
								}
								runner.setEquipItem(itemid);
							}
							break;
						} 

					}else{
						Popup.openPopup(3, this);
					}
					
				}
				else{
					int itemid = uiTouch - UI_ITEM_UNIT00;
					
					switch(itemid)
					{
						//짝수 아이템: 선택 유닛 기록 후 미보유면 sms 1
						case 0 :
						case 2 :
						case 4 :
						case 6 :
						{
							int cnt = runner.getItem().getItemCnt(itemid);
							SmsInfo.tempSelectUnit = itemid;
							if(cnt == 0){ 	// show sms
								SmsInfo.initSms(1); 
								GameUtil.setHandlerMessage(184549376, false);							
							}
							runner.setEquipItem(itemid);
						}
						break;
					
						//홀수 아이템: 미보유면 sms 2
						case 1 :
						case 3 :
						case 5 :
						case 7 :
						{
							if( runner.getItem().getItemCnt(itemid) == 0 ){
								SmsInfo.initSms(2); 
								GameUtil.setHandlerMessage(184549376, false);
							}
							runner.setEquipItem(itemid);
						}
						break;
					} // end of switch
				}
			}
			break;
	
			case UI_BTN_STORE :

				rtn = TOUCH_ACTION_STORE;
				closeUI();
				SceneBase.playSoundIndex(2);
				break;
				
			//시작
			case UI_BTN_START :
			{
				// Starting sets isFever and clears isFromZhengban before the screen closes.
				SmsInfo.isFever = true;
				rtn = TOUCH_ACTION_START;
				closeUI();
				SceneBase.playSoundIndex(2);
				SmsInfo.isFromZhengban = false;
			}
			break;
		}
		
		initTouchDatas(rtn);
	}

	/***
	 * 스프라이트와 터치 위치 체크
	 * 
	 * @param tx - ui 공간 터치 위치 X
	 * @param ty - ui 공간 터치 위치 Y
	 * 
	 * @return int - 터치된 스프라이트 인덱스, 0보다 작으면 실패
	 */
	protected int checkSpriteTouch(float tx, float ty)
	{
		return checkSpriteTouch(TOUCH_UIS, tx, ty);
	}
	
	/***
	 * UI 진행
	 */
	public void doAction()
	{
		GameUtil.mOption.playMediaPlayer(2);

		//최초 나타나기 진행
		if(isAppear() == false && appearUI() == true)
		{
			mFrame ++;
			return;
		}
		
		//정보표시
		setUIAll();
		
		//프레임 카운트 증가
		super.doAction();
	}
	
	/***
	 * Global Data 기준 셋
	 ***/
	private void setUIAll()
	{
		Runner runner = SceneBase.mRunner;

		//첫버튼 애니
		setTouchTile(GamePrepare.UI_BTN_CLOSE);
		
		//파트너 연동
		for(int i = 0;i <= 4;i ++)
		{
			doPartner(runner, i);
		}
		
		//아이템 연동
		doItem(runner.getItem());
		
		//캣 View 변경
		doCat(runner.getRunnerIndex(), runner.getItem());
		
		//시작 애니
		setTouchTile(UI_BTN_START);
		
		//스토어  애니
		setTouchTile(UI_BTN_STORE);
	}

	/***
	 * Partner 셋
	 * 
	 * @param runner - 파트너 타겟
	 * @param partnerIndex - 파트너 인덱스
	 ***/
	private void doPartner(Runner runner, int partnerIndex)
	{
		Partner partner = runner.getPartner(partnerIndex);
		boolean isEquip = runner.getPartner() == partner;

		//장착 아이템 표시
		if(isEquip)
		{
			// The equip marker's row holds an offset (-3, -2) from a bird background, not a screen
			// position, so this adds it to the chosen bird's X and Y.
			float x = RSRCS[UI_BIRD_BG00 + partnerIndex][1] + RSRCS[UI_BIRD_EQUIP][1];
			float y = RSRCS[UI_BIRD_BG00 + partnerIndex][2] + RSRCS[UI_BIRD_EQUIP][2];
			mUiSprites[UI_BIRD_EQUIP].setVisible(true);
			mUiSprites[UI_BIRD_EQUIP].setPosition(x, y);
		}
		
		
		// An unhatched partner only gets its egg animation and is never made touchable, so a touch
		// on it has no effect.
		if(partner.isCompleteHatch() == false)
		{
			BirdUI.doPartnerEgg(partner, mFrame);
		}
		else
		{
			//새 애니
			BirdUI.doPartnerBird(partner, mFrame, isEquip);
			
			//터치 처리
			setTouchUiNoTile(UI_BIRD_BG00 + partnerIndex);
		}
	}
	
	/***
	 * Item 셋
	 * 
	 * @param item - Item 정보
	 ***/
	private void doItem(Item item)
	{
		//아이템 정보 대입
		for(int i = 0;i < 8;i ++)
		{
			// Rows for item slot i are found as base plus i, so the UNIT, EQUIP, NO_HAVE, NO_BG
			// and OBTAIN groups must each keep eight consecutive entries in the same order.
			int cnt = item.getItemCnt(i);
			boolean isEquip = false;
			
			//첫구매
			if(cnt <= 0)
			{
				setVisible(GamePrepare.UI_ITEM_NO_HAVE00 + i, false);
				setVisible(GamePrepare.UI_ITEM_NO_BG00 + i, true);
				showPurchase(UI_ITEM_OBTAIN00 + i, GamePrepare.UI_ITEM_NO_BG00 + i);
				setVisible(UI_ITEM_OBTAIN00 + i, true);
			}
			else
			{
				setVisible(GamePrepare.UI_ITEM_NO_HAVE00 + i, false);
				// Owned items hide the locked overlay and badge; only owned slots are touchable
				// and show their count, and only owned items can show as equipped.
				setVisible(GamePrepare.UI_ITEM_NO_BG00 + i, false);
				setVisible(UI_ITEM_OBTAIN00 + i, false);

				isEquip = item.isEquipItem(i);
				setTouchUiNoTile(UI_ITEM_UNIT00 + i);
				SpriteManager.setNumSprites(mUiNumSprites[i], cnt, 2);
			}
					
			//장착 아이템 표시
			setVisible(UI_ITEM_EQUIP00 + i, isEquip);
		}
	}

	/***
	 * 획득 표시 타일 깜빡임 및 유닛 기준 위치 설정
	 ***/
	private void showPurchase(int uiSel, int uiUnit)
	{
		// The badge shows tile 0 for the first 2 of every 16 frames and tile 1 for the other 14;
		// at mFrame 33, 33 % 16 = 1, so tile 0 is shown.
		SpriteManager.setTileIndex(mUiSprites[uiSel], mFrame % 16 < 2 ? 0 : 1);
		// Badge rows hold an offset from their slot background, not a screen position: RSRCS row
		// offset -30, 0 is added to the background's current X and Y every frame.
		float x = mUiSprites[uiUnit].getX() + RSRCS[uiSel][1];
		float y = mUiSprites[uiUnit].getY() + RSRCS[uiSel][2];
		mUiSprites[uiSel].setPosition(x, y);
	}
	
	/***
	 * Cat 셋
	 * 
	 * @param cat - Cat 아이템 인덱스
	 * @param item - 표시할 아이템/체력 타겟
	 ***/
	private void doCat(int cat, Item item)
	{
		// The cat index is added directly to UI_CAT_VIEW00, so it must stay within 0..4 or a
		// sprite from the heart rows is shown.
		setVisible(UI_CAT_VIEW00 + cat, true);
		
		//체력 표시
		int hp = 0;
		// If item 6 is equipped its value wins, and item 7 is not looked at.
		if(item.isEquipItem(6))
		{
			hp = (int) Item.ATTRIBUTS[6];
		}
		else if(item.isEquipItem(7))
		{
			hp = (int) Item.ATTRIBUTS[7];
		}
		
		int hpidx = 0;
		for(int j = UI_CAT_VIEW_HEART00;j <= UI_CAT_VIEW_HEART03;j ++)
		{
			// Hearts shown are 2 plus hp, where hp comes from item 6 or item 7, checked in that
			// order; with hp 0 two hearts show, and with four heart sprites any hp of 2 or more
			// shows all four.
			setVisible(j, hpidx < (2 + hp));
			hpidx ++;
		}
		
		//아이템 표시
		if(item.isEquipItem(0) || item.isEquipItem(1))
		{
			setVisible(UI_CAT_VIEW_ITEM_ICON00, true);
		}		

		if(item.isEquipItem(2) || item.isEquipItem(3))
		{
			setVisible(UI_CAT_VIEW_ITEM_ICON01, true);
		}		
		
		if(item.isEquipItem(4) || item.isEquipItem(5))
		{
			setVisible(UI_CAT_VIEW_ITEM_ICON02, true);
		}		
		
		
	}
	
	protected void setVisible(int ui, boolean isVisible)
	{
		// Visibility goes through TOUCH_UIS, so sprites in that list also get their touch state
		// updated.
		super.setVisible(ui, isVisible, TOUCH_UIS);
	}

}
