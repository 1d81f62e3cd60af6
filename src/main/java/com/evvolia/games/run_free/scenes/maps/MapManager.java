/*
 * Holds the current map, its try type and the saved clear state of each map's main missions, and
 * builds and drives the background layers for a run. Unlocking, try type and mission choice build
 * on each other. A map is locked until the previous map's missions are all cleared and its
 * matching partner has hatched. setMapTryType turns clear and lock state into a try type, and
 * setMainMissionCondition picks the first uncleared mission only under the main mission type.
 * Layers go through creatBGLayers, createBGLayersSprites, actionBGLayers and finally
 * clearBGLayersSprites.
 */
package com.evvolia.games.run_free.scenes.maps;

import com.evvolia.games.run_free.gamedatas.Mission;
import com.evvolia.games.run_free.gamedatas.TextData;
import com.evvolia.games.run_free.objects.Partner;
import com.evvolia.games.run_free.objects.Runner;
import com.evvolia.games.run_free.scenes.SceneBase;
import com.evvolia.util.IOUtilBinary;

import java.util.Vector;

import org.anddev.andengine.entity.scene.Scene;

public class MapManager {

	//******************************************************************
	// 定数
	//******************************************************************

	/*
	 * マップ情報
	 */
	/** 0:マップ 川 */
	public static final int MAP_0_RIVER = 0;
	/** 1:マップ ビーチ */
	public static final int MAP_1_BEACH = 1;
	/** 2:マップ 南極 */
	public static final int MAP_2_SOUTH_POLE = 2;
	/** 3:マップ 山 */
	public static final int MAP_3_MOUNTAIN = 3;
	/** 4:マップ 砂漠 */
	public static final int MAP_4_DESERT = 4;
	/** 5:チュートリアルマップ */
	public static final int MAP_TUTORIAL = 5;
	
	/**
	 * Counts only maps 0 to 4; the clear table uses MAP_COUNT + 1 rows so that the tutorial map 5
	 * also fits.
	 */
	public static final int MAP_COUNT = 5; // 0-4を使う
	/** マップ無し */
	public static final int MAP_NONE = -1;
	
	/*
	 * トライタイプ
	 */
	public static final int TRY_TYPE_MAIN_MISSION = 0; 
	public static final int TRY_TYPE_UNLIMITED    = 1; 
	public static final int TRY_TYPE_TRIAL        = 2;
	public static final int TRY_TYPE_TUTORIAL     = 3;
	public static final int TRY_TYPE_NONE = -1;
	
	/*
	 * マップ名の文字列
	 */
	public static final String[] MAP_NAMES = TextData.MAP_NAMES;
	
	/*
	 * マップ毎のBGM
	 */
	public static final int[] BGMS = {0, 4, 5, 6, 7, 0};

	/*
	 * 卵との相性マップ
	 */
	public static final int[] PARTER_MATCHS = {0, 1, 2, 3, 4, 0};
	
	
	/*
	 * マップ毎ミッション情報
	 */
	public static final int[][][] MAIN_MISSIONS = {

		// 0:川
		{
			{2, 5, 125, -1, 1048576},
			{1, 100, 125, -1, 1048576},
			{0, 3500, 125, -1, 1048576},
			{21, 16, 125, -1, 1048576}
		},
		
		// 1:ビーチ
		{
			{17, 10, 200, -1, 1048577},
			{3, 12, 200, -1, 1048577},
			{0, 5000, 200, -1, 1048577},
			{1, 150, 200, -1, 1048577},
			{5, 3, 200, -1, 1048577}
		},
		
		// 2:南極
		{
			{20, 150, 400, -1, 1048578},
			{7, 150, 400, -1, 1048578, 1},
			{7, 150, 400, -1, 1048578, 2},
			{6, 3, 400, -1, 1048578},
			{1, 200, 400, -1, 1048578}
		},
		
		// 3:山
		{
			{18, 70, 600, -1, 1048579},
			{7, 8, 600, -1, 1048579, 6},
			{7, 16, 600, -1, 1048579, 6},
			{1, 250, 600, -1, 1572867},
			{0, 7000, 600, -1, 1572867}
		},
		
		// 4:砂漠
		{
			{16, 60, 800, -1, 1048580},
			{5, 4, 800, -1, 1048580},
			{6, 4, 800, -1, 1048580},
			{1, 300, 800, -1, 1572868},
			{0, 9000, 800, -1, 1572868}
		},
			
		// 5:チュートリアル
		{
			{1, 50, 50, -1, 1048576},
			{0, 500, 50, -1, 1048576},
			{5, 1, 50, -1, 1048576},
			{6, 3, 50, -1, 1048576},
		},
		
	};
	
	/**
	 * マップ毎ミッション文字列
	 */
	public static final String[][] MAIN_MISSION_TEXTS = TextData.MISSION_STAGE_TEXTS;
	
	//******************************************************************
	// フィールド
	//******************************************************************

	/**
	 * クリア済みのミッション
	 */
	private boolean[][] mIsClearMissions = new boolean[MAP_COUNT + 1][];
	
	/**
	 * ミッションインデクス
	 */
	private int mMissionIndex = -1;
	
	/**
	 * マップ 
	 */
	private int mMap = MAP_0_RIVER;

	/**
	 * TRY_TYPE_NONE here is what makes setMapTryType() derive the type from clear and lock state.
	 */
	private int mMapTryType = TRY_TYPE_NONE;

	/**
	 * マップ背景クラス群
	 */
	Vector<LayerBackGround> mBGLayers = new Vector<LayerBackGround>();

	/**
	 * 地面層
	 */
	LayerRunningGround mLayerRun = null;

	
	//******************************************************************
	// 関数
	//******************************************************************

	/**
	 * コンストラクタ
	 */
	public MapManager () {
		
		//クリア済みミッション群
		for (int i = 0; i < mIsClearMissions.length; i++)
			mIsClearMissions[i] = new boolean[MAIN_MISSIONS[i].length];
	}
	
	
	/**
	 * ロード
	 */
	public void setLoadData() {
		//クリア状況をロードする
		IOUtilBinary.getBooleanArray2(mIsClearMissions);
	}
	
	
	/**
	 * セーブ
	 */
	public void setSaveData() {
		//クリア状況をセーブする
		IOUtilBinary.setSaveData(mIsClearMissions);
	}
	
	
	/**
	 * 現在のマップを設定する
	 * @param map
	 */
	public void setMap (int map) {
		// The map is stored before the lock check; each time a locked map is set, the runner's
		// tickets are used.
		mMap = map;
		
		//ロックされていればチケットを消費する
		if (isLockedMap(map)) {
			SceneBase.mRunner.useTickets();
		}
	}
	
	
	/**
	 * すべてのメインミッションをクリアしているかどうか
	 * @return
	 */
	public boolean isClearAllMainMission () {
		return isClearAllMainMission(mMap);
	}
	
	/**
	 * すべてのメインミッションをクリアしているかどうか
	 * @return
	 */
	public boolean isClearAllMainMission (int map) {
		return isClearAllMainMission(mIsClearMissions[map]);
	}
	
	/**
	 * 前のマップのすべてのメインミッションをクリアしているかどうか
	 * @return
	 */
	public boolean isClearAllPreMapMainMission () {
		return isClearAllPreMapMainMission(mMap);
	}
	
	/**
	 * 前のマップのすべてのメインミッションをクリアしているかどうか
	 * @return
	 */
	public boolean isClearAllPreMapMainMission (int map) {
		// Map 0 has no predecessor and counts as open; for map 2 this checks every mission of map
		// 1.
		return (map == 0) ? true : isClearAllMainMission(mIsClearMissions[map - 1]);
	}
	
	/**
	 * すべてのメインミッションをクリアしているかどうか
	 * @return
	 */
	public boolean isClearAllMainMission (boolean[] isClearMissions) {
		// An empty array counts as all cleared.
		for (int i = 0; i < isClearMissions.length; i++) {
			if (!isClearMissions[i]) return false;
		}
		return true;
	}
	
	/**
	 * 最後のメインミッション
	 * @return
	 */
	public boolean isLastMainMission () {
		// With the index at -1 this is false, since every mission row has at least one entry.
		return mMissionIndex == mIsClearMissions[mMap].length - 1;
	}
	
	/**
	 * 現在のマップに対応するパートナー
	 * @return
	 */
	public Partner getMatchPartner () {
		return getMatchPartner(mMap);
	}
	
	/**
	 * 指定マップに対応するパートナー
	 * @return
	 */
	public Partner getMatchPartner (int map) {
		return SceneBase.mRunner.getPartner(getPartnerMatchMap(map));
	}
	
	/**
	 * メインミッションをクリア状態にする
	 */
	public void clearMainMission () {
		// The bounds check makes this do nothing while the index is -1 after a random mission was
		// chosen.
		if (0 <= mMissionIndex && mMissionIndex < mIsClearMissions[mMap].length)
			mIsClearMissions[mMap][mMissionIndex] = true;
	}
	
	/**
	 * マップトライのタイプかどうかを判断する
	 * @param tryType
	 * @return
	 */
	public boolean isMapTryType (int tryType) {
		return mMapTryType == tryType;
	}

	/**
	 * マップトライ情報の初期化（マップ選択用）
	 */
	public void initMapTryType () {
		mMapTryType = TRY_TYPE_NONE;
	}
	
	/**
	 * マップトライ情報の設定
	 * @param tryType
	 */
	public void setMapTryType (int tryType) {
		mMapTryType = tryType;
	}
	
	/**
	 * マップトライ情報の設定
	 */
	public void setMapTryType () {

		//マップトライ情報
		if (mMapTryType == TRY_TYPE_NONE) {

			//ステージクリアしている: 通常マップ
			if (isClearAllMainMission()) {
				// The type is derived only while it is NONE, and it stays until initMapTryType
				// resets it; a fully cleared map plays unlimited even if it is also locked,
				// because the clear check comes first.
				mMapTryType = TRY_TYPE_UNLIMITED;
			
			} else {
				//ステージがロックされている: トライアルマップ
				if (isLockedMap()) {
					// Otherwise a locked map gives a trial run and an unlocked one plays its main
					// missions.
					mMapTryType = TRY_TYPE_TRIAL;
				
				//ステージがロックされていない: ステージマップ
				} else {
					mMapTryType = TRY_TYPE_MAIN_MISSION;
				}
			}
		}
	}
	
	
	/**
	 * 背景のレイヤー群を生成する
	 * @param runner
	 * @return
	 */
	public LayerRunningGround creatBGLayers (Runner runner) {
		
		
		//マップトライ情報
		setMapTryType();
		
		LayerBackGround mapLayer = null;
		for (int i = 0; i < LayerBackGround.LAYERS[mMap].length; i++) {
			// A null entry in LayerBackGround.LAYERS for this map marks the ground layer; that
			// index becomes a LayerRunningGround, which is stored and also given to the runner.
			if(LayerBackGround.LAYERS[mMap][i] == null){
				// 地面層のとき
				mapLayer = new LayerRunningGround(mMap, i, runner);
				mLayerRun = (LayerRunningGround)mapLayer;
				runner.setLayerRun(mLayerRun);
			}else{
				mapLayer = new LayerBackGround(mMap, i);
			}
			// Layers are appended in index order to whatever the list already holds; only
			// clearBGLayersSprites empties it.
			mBGLayers.add(mapLayer);
		}
		// If this map has no null entry, mLayerRun keeps its earlier value, which starts as null.
		return mLayerRun;
	}
	
	public LayerRunningGround getLayerRunningGround() {
		return mLayerRun;
	}
	
	public void setLayerInfo(int buttonRightWidth) {
		// creatBGLayers must have set mLayerRun first; before that it is null.
		mLayerRun.setLayerInfo(buttonRightWidth);
	}
	
	
	/**
	 * 背景のレイヤー群のスプライトを生成し、セットする
	 * @param scene
	 */
	public void createBGLayersSprites (Scene scene) {
		int SIZE = mBGLayers.size();
		for (int i = 0; i < SIZE; i++) {
			LayerBackGround mapLayer = mBGLayers.elementAt(i);
			// Each layer's sprites are created before that layer is attached to the scene.
			mapLayer.createSprites();
			mapLayer.attachLayerScene(scene);
		}
	}
	
	/**
	 * 背景のレイヤー群のスプライトをクリアする
	 */
	public void clearBGLayersSprites () {
		int SIZE = mBGLayers.size();
		for (int i = 0; i < SIZE; i++) {
			mBGLayers.elementAt(i).clearSprites();
		}
		// Emptying the list lets the next creatBGLayers start fresh; mLayerRun is not reset here.
		mBGLayers.clear();
	}
	
	/**
	 * 背景のレイヤー群の再生成用データを初期化する
	 */
	public void initCreateBGLayersDatas () {
		int SIZE = mBGLayers.size();
		for (int i = 0; i < SIZE; i++) {
			// Unlike clearBGLayersSprites, this keeps every layer in the list.
			mBGLayers.elementAt(i).initCreateDatas();
		}
	}
	
	
	/**
	 * ミッションの条件をセットする
	 * @param runner
	 */
	public void setMissionCondition (Runner runner) {
		
		//ミッション意外を設定する
		//ミッションが終わった場合
		if (!setMainMissionCondition(runner)) {
			
			//メインミッションインデックスを-1にする
			mMissionIndex = -1;
			
			//ランダムミッションを取得する
			Mission.getRandomMission();
		
		//ミッションが終わっていない場合
		} else {
			
			//ミッションをセットする
			Mission.initMissionProgress(MAIN_MISSIONS[mMap][mMissionIndex], MAIN_MISSION_TEXTS[mMap][mMissionIndex]);
		}
	}
	
	
	/**
	 * メインミッションの条件をセットする
	 * @param runner
	 * @return
	 */
	public boolean setMainMissionCondition (Runner runner) {
		
		//メインミッション以外の場合はなにもしない
		if (mMapTryType == TRY_TYPE_MAIN_MISSION) {
			
			//すべてのクリアしてない場合
			for (int i = 0; i < mIsClearMissions[mMap].length; i++) {
				// Picks the first uncleared mission in order, so clear flags {true, true, false,
				// false} give index 2. If every mission is cleared, or the try type is not main
				// mission, the result is false and the index is left unchanged.
				if (!mIsClearMissions[mMap][i]) {
					//インデクスがかわったら
					if (mMissionIndex != i)
						mMissionIndex = i;
					return true;
				}
			}
		}
		
		return false;
	}
	
	
	/**
	 * 現在のミッションを取得する
	 * @return
	 */
	public int[] getMainMission () {
		// Valid only after setMainMissionCondition returned true; with the index at -1 the array
		// access throws.
		return MAIN_MISSIONS[mMap][mMissionIndex];
	}
	
	/**
	 * 現在のミッション文字列
	 * @return
	 */
	public String getMainMissionTxt () {
		return getMainMissionText(mMap, mMissionIndex);
	}
	
	
	/**
	 * マップのメインミッション数を取得する
	 * @param map
	 * @return
	 */
	public static int getCountMainMission (int map) {
		return MAIN_MISSIONS[map].length;
	}
	
	
	/**
	 * ミッションをクリアしてるかどうか
	 * @param map
	 * @param mission
	 * @return
	 */
	public boolean isClearMission (int map, int mission) {
		return mIsClearMissions[map][mission];
	}
	
	
	/**
	 * ロックされたMapか判定する
	 * @return
	 */
	public boolean isLockedMap () {
		return isLockedMap(mMap);
	}
	
	
	/**
	 * ロックしたMapか判定する
	 * @param map
	 * @return
	 */
	public boolean isLockedMap (int map) {
		// Locked if the previous map still has uncleared missions or the partner matched to this
		// map has not finished hatching; map 3, for example, needs every map 2 mission cleared and
		// partner 3 hatched.
		return !isClearAllPreMapMainMission(map) || !getMatchPartner(map).isCompleteHatch();
	}
	
	
	/**
	 * 背景の動作を行う
	 * @param moveSceneX
	 * @param runnerSpeed
	 */
	public void actionBGLayers (float moveSceneX, int runnerSpeed) {
		
		// The runner's speed is negated for the layers, so a speed of 8 reaches each layer's
		// doAction as -8.
		int scrollSpeed = -runnerSpeed;
		
		int SIZE = mBGLayers.size();
		for (int i = 0; i < SIZE; i++) {
			LayerBackGround mapLayer = mBGLayers.elementAt(i);
			mapLayer.doAction(scrollSpeed, moveSceneX);
		}
	}
	
	/**
	 * 現在のマップに対応する卵の種類
	 * @return
	 */
	public int getPartnerMatchMap () {
		return getPartnerMatchMap(mMap);
	}
	
	/**
	 * 指定マップに対応する卵の種類
	 * @param map
	 * @return
	 */
	public static int getPartnerMatchMap (int map) {
		// The tutorial map 5 shares partner 0 with map 0.
		return PARTER_MATCHS[map];
	}
	
	
	/**
	 * ミッションの対応する卵かどうかを判定する
	 * @param partner
	 * @return
	 */
	public boolean isMissionPartner (int partner) {
		// True only when the current mission involves a partner and the given partner is the one
		// matched to the current map.
		return Mission.isMissionWithPartner() && (partner == getPartnerMatchMap());
	}
	
	
	/**
	 * メインミッション文字列取得
	 * @param map
	 * @param index
	 * @return
	 */
	public static String getMainMissionText (int map, int index) {
		
		return MAIN_MISSION_TEXTS[map][index];
	}
	
	
	/**
	 * トライタイプかどうかを判断する
	 * @param type
	 * @return
	 */
	public boolean isTryType (int type) {
		return mMapTryType == type;
	}
	
	/**
	 * マップ名の取得
	 * @return
	 */
	public String getMapName () {
		return getMapName(mMap);
	}
	
	/**
	 * 各マップ名の取得
	 * @param map
	 * @return
	 */
	public static String getMapName(int map) {
		// A map outside the name table, MAP_NONE included, gives an empty name instead of
		// throwing.
		return (map >= 0 && map < MAP_NAMES.length) ? MAP_NAMES[map] : "";
	}

	/**
	 * マップ毎のBGM取得
	 * @return
	 */
	public int getBgm() {
		// Indexed by the current map, which must be 0 to 5; maps 0 and 5 hold the same value.
		return BGMS[mMap];
	}
}
