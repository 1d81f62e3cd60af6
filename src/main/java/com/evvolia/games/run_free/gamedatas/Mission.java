/*
 * Picks one mission from a static table and tracks its progress and outcome in static fields that
 * every caller shares. Either getRandomMission or initMissionProgress must run first, because
 * setMissionProgress, getRingBonus and isMissionType read mCondition and throw
 * NullPointerException while it is null. checkCompleteMission asks the Runner for the measured
 * value and caps it at the target. It moves mMissionState from STATE_TRY to STATE_COMPLETE or
 * STATE_FAIL, and after that it does nothing until the state is set again.
 */
package com.evvolia.games.run_free.gamedatas;

import com.evvolia.games.run_free.objects.Runner;
import com.evvolia.util.GameUtil;

public class Mission {
	public static final int MISSION_TYPE_NONE = 0; 							//ミッション無し
	public static final int MISSION_TYPE_ITEM = 65536;
	public static final int MISSION_TYPE_ITEM_RING = 131072;
	public static final int MISSION_TYPE_NO_USE_ACTION = 262144;			//アクションを使わない
	public static final int MISSION_TYPE_NO_USE_FEVER = 524288;				//フィーバーを使わない
	public static final int MISSION_TYPE_WITH_PARTNER = 1048576;			//ミッション時とパートナーが同じ
	private static final int CONDITION_TYPE = 0;
	private static final int CONDITION_VALUE = 1;
	private static final int CONDITION_BONUS = 2;
	private static final int CONDITION_STATE = 3;
	private static final int CONDITION_ADD = 4;
	private static final int CONDITION_OBJECT = 5;
	public static final int PROGRESS_VALUE_COMPLETE = 0;
	public static final int PROGRESS_VALUE_CURRENT = 1;
	public static final int STATE_NONE = 0;									//未設定
	public static final int STATE_TRY = 1;									//実行中
	public static final int STATE_COMPLETE = 2;								//クリア
	public static final int STATE_FAIL = 4;									//失敗(リトライ)
	/**
	 * Row order must match CONDITION_TEXTS, because getRandomMission uses the same index for both.
	 * Only type-7 rows carry item ids, starting at CONDITION_OBJECT.
	 */
	private static final int[][] CONDITIONS = new int[][]{
		//{種類, 目標値, 報酬リング, 計測ステート, 追加条件, 対象アイテム...}
		{1, 100, 5, -1, MISSION_TYPE_NONE},
		{1, 200, 10, -1, MISSION_TYPE_NONE},
		{1, 300, 15, -1, MISSION_TYPE_NONE},
		{1, 400, 20, -1, MISSION_TYPE_NONE},
		{1, 500, 30, -1, MISSION_TYPE_NONE},
		{0, 3500, 5, -1, MISSION_TYPE_NONE},
		{0, 5000, 10, -1, MISSION_TYPE_NONE},
		{0, 8000, 20, -1, MISSION_TYPE_NONE},
		{0, 15000, 30, -1, MISSION_TYPE_NONE},
		{0, 20000, 50, -1, MISSION_TYPE_NONE},
		{5, 3, 10, -1, MISSION_TYPE_NONE},
		{5, 5, 25, -1, MISSION_TYPE_NONE},
		{5, 7, 40, -1, MISSION_TYPE_NONE},
		{6, 3, 10, -1, MISSION_TYPE_NONE},
		{6, 6, 20, -1, MISSION_TYPE_NONE},
		{6, 12, 50, -1, MISSION_TYPE_NONE},
		{2, 50, 5, -1, MISSION_TYPE_NONE},
		{2, 70, 10, -1, MISSION_TYPE_NONE},
		{2, 100, 20, -1, MISSION_TYPE_NONE},
		{3, 50, 15, -1, MISSION_TYPE_NONE},
		{3, 70, 30, -1, MISSION_TYPE_NONE},
		{3, 100, 50, -1, MISSION_TYPE_NONE},
		{2, 20, 5, 1, MISSION_TYPE_NONE},
		{2, 50, 10, 1, MISSION_TYPE_NONE},
		{3, 20, 15, 1, MISSION_TYPE_NONE},
		{3, 50, 30, 1, MISSION_TYPE_NONE},
		{7, 100, 5, -1, MISSION_TYPE_NONE, 1},
		{7, 200, 15, -1, MISSION_TYPE_NONE, 1},
		{7, 100, 10, -1, MISSION_TYPE_NONE, 2},
		{7, 200, 25, -1, MISSION_TYPE_NONE, 2},
		{7, 100, 10, -1, MISSION_TYPE_NONE, 3},
		{7, 200, 20, -1, MISSION_TYPE_NONE, 3},
		{7, 6, 15, -1, MISSION_TYPE_NONE, 6},
		{7, 4, 30, -1, MISSION_TYPE_NONE, 6},
		{1, 100, 5, -1, MISSION_TYPE_NO_USE_ACTION},
		{1, 150, 10, -1, MISSION_TYPE_NO_USE_ACTION},
		{0, 1500, 5, -1, MISSION_TYPE_NO_USE_ACTION},
		{0, 3000, 10, -1, MISSION_TYPE_NO_USE_ACTION},
		{1, 400, 25, -1, MISSION_TYPE_NO_USE_FEVER},
		{1, 1000, 100, -1, MISSION_TYPE_NO_USE_FEVER},
		{0, 10000, 20, -1, MISSION_TYPE_NO_USE_FEVER},
		{0, 20000, 60, -1, MISSION_TYPE_NO_USE_FEVER},
		
	};
	/**
	 * Read in parallel with CONDITIONS, so it needs at least as many entries.
	 */
	private static final String[] CONDITION_TEXTS = TextData.MISSION_TEXTS;
	public static int[] mCondition = null;
	public static String mConditionTxt = null;
	/**
	 * Index 0 holds the target copied from the condition and index 1 the latest measured value,
	 * capped at the target. getProgressValues returns this same array, so callers see later
	 * updates.
	 */
	public static long[] mProgressValues = new long[2];
	/**
	 * Starts as STATE_TRY even though mCondition stays null until a mission is initialised.
	 */
	public static int mMissionState = STATE_TRY;
	//----------------------------------------------------------------------------------------------------
	/**
	 * ランダムでミッション選出
	 * @return int
	 */
	public static int getRandomMission(){
		// One index selects both the condition row and its text, and that index is returned to the
		// caller.
		int num = GameUtil.getRandomInt(0, CONDITIONS.length-1);
		initMissionProgress(CONDITIONS[num], CONDITION_TEXTS[num]);
		return num;
	}
	/**
	 * ミッションの初期化
	 * @param condition
	 * @param txt
	 */
	public static void initMissionProgress(int[] condition, String txt){
		// The row is stored by reference, so the shared CONDITIONS row itself backs the mission.
		mCondition = condition;
		mConditionTxt = txt;
		// Example: row {1, 200, 10, -1, NONE} starts the progress at 0/200.
		mProgressValues[PROGRESS_VALUE_COMPLETE] = mCondition[CONDITION_VALUE];
		mProgressValues[PROGRESS_VALUE_CURRENT] = 0;
		mMissionState = STATE_TRY;
	}
	/**
	 * ミッションテキストの取得
	 * @return
	 */
	public static String getMissionText(){
		return mConditionTxt;
	}
	public static String getMissionProgress(){
		// Formats as current/target, e.g. "150/200". Once the target is reached both sides match,
		// because setMissionProgress caps current at the target.
		return mProgressValues[PROGRESS_VALUE_CURRENT]+"/"+mProgressValues[PROGRESS_VALUE_COMPLETE];
	}
	/**
	 * 到達するべき数値を取得
	 * @return long[]
	 */
	public static long[] getProgressValues(){
		return mProgressValues;
	}
	/**
	 * ミッション進行状態の更新
	 */
	public static boolean setMissionProgress(Runner runner){
		boolean isComplete = true;
		long value = 0;
		// mode is the measuring-state column (-1 in most rows, 1 in a few) and is passed unchanged
		// to every Runner query.
		int mode = mCondition[CONDITION_STATE];
		int type = mCondition[CONDITION_TYPE];
		// Type 7 sums the counts of every listed item, 32 counts obstacle hits, and 33 to 37
		// become map clears 0 to 4, scored 0 or 1. Types 0 and 19 read score, 1 and 18 read
		// distance, and any other type goes to getRunData.
		if(type == 7){
			for(int i=CONDITION_OBJECT;i<mCondition.length;i++){
				// Example: row {7, 200, 25, -1, NONE, 2} lists one item, so only
				// getRunTakeItems(-1, 2) is summed.
				value += runner.getRunTakeItems(mode, mCondition[i]);
			}
		}else if(type == 32){
			value += runner.getRunHitObstacles(mode);
		}else if(type >= 33 && type <= 37){
			value += runner.isClearMap(type - 33) ? 1 : 0;
		}else if((type == 0 || type == 19)){
			value = runner.getScore(mode, type);
		}else if((type == 1 || type == 18)){
			value = runner.getRunDst(mode, type);
		}else{
			value = runner.getRunData(mode, type);
		}
		mProgressValues[PROGRESS_VALUE_CURRENT] = value;
		// With a target of 100 and a reading of 130, current is stored as 100 and true is
		// returned.
		if(mProgressValues[PROGRESS_VALUE_CURRENT] >= mProgressValues[PROGRESS_VALUE_COMPLETE]){
			mProgressValues[PROGRESS_VALUE_CURRENT] = mProgressValues[PROGRESS_VALUE_COMPLETE];
		}else{
			isComplete = false;
		}
		return isComplete;
	}
	/**
	 * ミッションリストの報酬リングを取得
	 * @return int
	 */
	public static int getRingBonus(){
		return mCondition[CONDITION_BONUS];
	}
	/**
	 * ミッションクリア判定
	 * @param runner
	 * @return
	 */
	public static boolean checkCompleteMission(Runner runner){
		return checkCompleteMission(runner, false);
	}
	/**
	 * ミッションクリア判定
	 * @param runner
	 * @param isGameOver
	 * @return
	 */
	public static boolean checkCompleteMission(Runner runner, boolean isGameOver){
		boolean isComplete = false;
		if(!isMissionState(STATE_COMPLETE)){								//クリア済は何もしない
			if(!isMissionState(STATE_FAIL)){								//失敗済は何もしない
				int state = STATE_NONE;
				if(isGameOver){												//ゲーム中に死んだ場合失敗
					state = STATE_FAIL;
				}else if(isMissionWithPartner() && runner.getPartnerIndex() != (mCondition[CONDITION_ADD]&0xFF)){//ミッションとパートナーが違う場合は失敗
					state = STATE_FAIL;
				}else if(setMissionProgress(runner)){						//ミッションクリア出来たか？
					state = STATE_COMPLETE;
				}else if(mCondition[CONDITION_ADD] == MISSION_TYPE_NO_USE_ACTION){//スキル使われてないかチェック
					if(runner.getRunData(-1, 4) > 0){
						state = STATE_FAIL;
					}
				}else if(mCondition[CONDITION_ADD] == MISSION_TYPE_NO_USE_FEVER){//フィーバー使われてないかチェック
					if(runner.getRunData(-1, 5) > 0){
						state = STATE_FAIL;
					}
				}
				// Returns true on any state change, failure as well as success, so callers need
				// isMissionState to tell which one happened.
				if(state != STATE_NONE){
					setMissionState(state);
					isComplete = true;
				}
			}
		}
		return isComplete;
	}
	/**
	 * ミッションのステータスチェック
	 * @param state
	 * @return boolean
	 */
	public static boolean isMissionState(int state){
		return mMissionState == state;
	}
	/**
	 * ミッションのステータス設定
	 * @param state
	 */
	public static void setMissionState(int state){
		mMissionState = state;
	}
	/**
	 * ミッションとパートナーが同じかチェック
	 * @return boolean
	 */
	public static boolean isMissionWithPartner(){
		return isMissionType(MISSION_TYPE_WITH_PARTNER);
	}
	/**
	 * ミッションタイプチェック
	 * @param type
	 * @return boolean
	 */
	public static boolean isMissionType(int type){
		// Passes the extra-condition field and the given flag to GameUtil.isAndValue. It reads
		// mCondition, so a mission must already be initialised.
		return GameUtil.isAndValue(mCondition[CONDITION_ADD], type);
	}
//======================================================================================================================
}
