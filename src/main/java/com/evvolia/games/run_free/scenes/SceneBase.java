/*
 * Abstract base for the game's scenes, driven by the engine's update loop. Loading is polled:
 * onLoadResources clears the load flags, onLoadScene prepares the Scene, and each onUpdate asks
 * SpriteManager whether sprites and fonts are in; once those and mIsLoadScene are set, elapsed
 * time goes to RunningUI and the subclass's actionScene runs. Touches go either to an open Popup
 * or to a single-pointer press tracker over mSprites, with subclasses supplying hit tests and
 * reactions through hook methods. Static fields hold state shared by every scene: runner, map
 * manager, frame counter, open-UI values, premium store and ad position.
 */
package com.evvolia.games.run_free.scenes;

import android.view.KeyEvent;

import com.evvolia.base.EngineFPS;
import com.evvolia.base.actMain;
import com.evvolia.base.actScene;
import com.evvolia.games.run_free.objects.Runner;
import com.evvolia.games.run_free.scenes.maps.MapManager;
import com.evvolia.games.run_free.scenes.sprites.SpriteManager;
import com.evvolia.games.run_free.ui.Popup;
import com.evvolia.games.run_free.ui.RunningUI;
import com.evvolia.games.run_free.ui.Store;
import com.evvolia.games.run_free.waifang.baidu.R;
import com.evvolia.telecom.TelecomUtil;
import com.evvolia.util.GameUtil;
import com.evvolia.util.VarEncode;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;

public abstract class SceneBase extends actScene implements IUpdateHandler, Runnable, PopupOwner {

    //----------------------------------------------------------------------------------
    //Resuorces Index
    //----------------------------------------------------------------------------------
    public static final int BGM00_TITLE = 0;
    public static final int BGM01_MAINMENU = 1;
    public static final int BGM02_WORLDMAP = 2;
    public static final int BGM03_FEVER = 3;
    public static final int BGM04_BEACH = 4;
    public static final int BGM05_SOUTHPOLE = 5;
    public static final int BGM06_MOUNTAIN = 6;
    public static final int BGM07_DESERT = 7;

    /**
     * Indexed by the BGM constants above, which run 0 to 7 in the same order as these entries.
     */
    public static final int[] BGM_RSRCS = {
            R.raw.bgm00_title, R.raw.bgm01_menu_main, R.raw.bgm02_worldmap, R.raw.bgm03_fever,
            R.raw.bgm04_beach, R.raw.bgm05_ice, R.raw.bgm06_mountain, R.raw.bgm07_desert
    };

    public static final int SND00_LOGO = 0;
    public static final int SND01_BTN00 = 1;
    public static final int SND02_BTN01 = 2;
    public static final int SND03_BTN02 = 3;
    public static final int SND04_POPUP_OPEN = 4;
    public static final int SND05_EQUIP = 5;
    public static final int SND06_SELECT_DONOT = 6;
    public static final int SND07_SELECT_BIRD0 = 7;
    public static final int SND08_SELECT_BIRD1 = 8;
    public static final int SND09_SELECT_BIRD2 = 9;
    public static final int SND10_SELECT_BIRD3 = 10;
    public static final int SND11_SELECT_BIRD4 = 11;
    public static final int SND12_TAB_BIRD = 12;
    public static final int SND13_TAB_CAT = 13;
    public static final int SND14_TAB_ITEM = 14;
    public static final int SND15_GET_RING = 15;
    public static final int SND16_BTN_ADD_SUB = 16;
    public static final int SND17_BIRD_UPGRADE = 17;
    public static final int SND18_BIRD_HATCH_CMPLT = 18;
    public static final int SND19_RUN_READY = 19;
    public static final int SND20_RUN_START = 20;
    public static final int SND21_MISSION_OK = 21;
    public static final int SND22_MISSION_FAIL = 22;
    public static final int SND23_MISSION_CLEAR = 23;
    public static final int SND24_CRASH = 24;
    public static final int SND25_JUMP = 25;
    public static final int SND26_SLIDING = 26;
    public static final int SND27_QUICK_DROP = 27;
    public static final int SND28_MISSILE_FIRE = 28;
    public static final int SND29_MISSILE_HIT = 29;
    public static final int SND30_MISSILE_CRASH = 30;
    public static final int SND31_ABSORB = 31;
    public static final int SND32_FLY = 32;
    public static final int SND33_GET_CAN = 33;
    public static final int SND34_GET_LIFE = 34;
    public static final int SND35_DEATH = 35;
    public static final int SND36_FEVER_READY = 36;
    public static final int SND37_FEVER = 37;
    public static final int SND38_ACTION_GAUGE_MIN = 38;
    public static final int SND_STORE_BUY = 39;
    public static final int SND_ENTER_WORLD = 40;

    /**
     * Holds 41 entries, one slot for each SND constant from 0 to 40.
     */
    public static final int[] SND_RSRCS = {
            R.raw.snd00_logo, R.raw.snd01_btn00, R.raw.snd02_btn01, R.raw.snd03_btn02,
            R.raw.snd04_popup_open, R.raw.snd05_item_equip, R.raw.snd06_select_donot, R.raw.snd07_select_bird0,
            R.raw.snd08_select_bird1, R.raw.snd09_select_bird2, R.raw.snd10_select_bird3, R.raw.snd11_select_bird4,
            0, R.raw.snd13_tab_cat, R.raw.snd14_tab_bird, R.raw.snd15_tab_ring,
            R.raw.snd16_btn_add_sub, R.raw.snd17_bird_upgrade, R.raw.snd18_bird_hatch, R.raw.snd19_run_ready,
            R.raw.snd20_run_start, R.raw.snd21_mission_ok, R.raw.snd22_mission_fail, R.raw.snd23_mission_clear,
            R.raw.snd24_crash, R.raw.snd25_jump, R.raw.snd26_slide, R.raw.snd27_qdrop,
            R.raw.snd28_attack, R.raw.snd29_hit, R.raw.snd30_hit_egg, R.raw.snd31_absorb,
            R.raw.snd32_fly, R.raw.snd33_item_get00, R.raw.snd34_item_get01, R.raw.snd35_death,
            R.raw.snd36_fever_ready, R.raw.snd37_fever, R.raw.snd38_action_gauge_min, R.raw.snd_store_buy,
            R.raw.snd_enterword
    };

    //----------------------------------------------------------------------------------
    //Appearance
    //----------------------------------------------------------------------------------
    public static final int SCENCE_SIZE = 8;

    /**
     * Scene ids; SCENE_ID_NONE stays in mSceneId until a subclass sets its own id.
     */
    public static final int SCENE_ID_NONE = -1;
    public static final int SCENE_ID_LOGO = 0;
    public static final int SCENE_ID_LOADING = 1;
    public static final int SCENE_ID_TITLE = 2;
    public static final int SCENE_ID_INTRO = 3;
    public static final int SCENE_ID_OPENNING = 4;
    public static final int SCENE_ID_RUN = 5;
    public static final int SCENE_ID_STORE = 6;
    public static final int SCENE_ID_MOREGAME = 7;
    public static SceneCallBack mSceneCallback = null;

    /**
     * Frame counter shared by all scenes and advanced by setFrame.
     */
    public static int mFrame = 0;

    //Status
    public static MapManager mMapManager = null;
    /**
     * Runner shared across scenes; donePay and doneFreeCharge credit rings to it, so it must be
     * set before either runs.
     */
    public static Runner mRunner = null;

    //----------------------------------------------------------------------------------
    //Opening UI
    //----------------------------------------------------------------------------------
    public static final int OPEN_UI_NONE = 0;

    /**
     * Static, so the open UI and its values carry across scene instances until initOpenUi clears
     * them, as changeScene does.
     */
    protected static int mOpenUi = OPEN_UI_NONE;

    protected static int mOpenUiValuesCnt = 0;
    /**
     * Holds the values from setOpenUi; mOpenUiValuesCnt tells how many of the three slots are
     * current.
     */
    protected static int[] mOpenUiValues = new int[3];
    /**
     * Key-value store that keeps the premium flag under PREM_KEY.
     */
    protected static VarEncode mv = new VarEncode(83341, 112047, 34504);

    //----------------------------------------------------------------------------------
    //Premium
    //----------------------------------------------------------------------------------
    protected static final int PREM_LOAD = 33;
    /**
     * Written under PREM_KEY by setPremium; isPremium compares the stored value against it.
     */
    protected static final int PREM_OK = 99;
    protected static final String PREM_KEY = "PREM";
    public static boolean mIsShowPremPop = false;

    //----------------------------------------------------------------------------------
    //Addmobs
    //----------------------------------------------------------------------------------
    public static int mPosAddmob = 1;
    /**
     * Previous position, saved by showAddMob or hideAddMob when keepOld is true.
     */
    public static int mOldPosAddmob = 1;

    //----------------------------------------------------------------------------------
    //State
    //----------------------------------------------------------------------------------
    public static final int STATE_NONE = 0;
    /**
     * States are bit flags, so several can be combined in mState and tested with isState; this one
     * is bit 16, value 65536.
     */
    public static final int STATE_LOADING = 1 << 16;

    /**
     * isLoadAll needs all three load flags; sprites and fonts are polled through isLoadTexture,
     * while this class only ever clears mIsLoadScene, so a subclass has to set it before loading
     * can finish.
     */
    protected boolean mIsLoadScene = false;
    protected boolean mIsLoadSprites = false;
    protected boolean mIsLoadFonts = false;
    /**
     * Set by checkFinishLoading; isShowScene needs it, so touches and keys are ignored until then.
     */
    protected boolean mIsFinishLoading = false;
    protected int mState = STATE_NONE;
    protected int mOldState = STATE_NONE;
    /**
     * Marks a pending resume, so that checkFinishLoading restarts media once loading completes.
     */
    protected boolean mIsResume = false;

    //----------------------------------------------------------------------------------
    //Scene UI
    //----------------------------------------------------------------------------------
    protected int mSceneId = SCENE_ID_NONE;
    protected Rectangle mCurtain = null;
    /**
     * UI entities addressed by UI index; the touch and visibility helpers index into this array,
     * so it must be filled before touches arrive.
     */
    protected Shape[] mSprites = null;

    //----------------------------------------------------------------------------------
    // Touch datas
    //----------------------------------------------------------------------------------
    protected int mTouchPoint = -1;
    /**
     * Index into mSprites of the pressed UI, or -1 when nothing is pressed.
     */
    protected int mTouchDownUi = -1;
    public static final int TOUCH_ACTION_NONE = 0;

    protected int mTouchAction = TOUCH_ACTION_NONE;

    //----------------------------------------------------------------------------------
    //Time check
    //----------------------------------------------------------------------------------
    static float mElapsedTime = 0;
    /**
     * Set by changeScene; checkFinishLoading logs the loading time measured from it.
     */
    static long sTime = 0;

    protected Store mStore = new Store();
    static long sleep = -1;
    static long tTime = 0;
    static long t1Time = 0;

    //----------------------------------------------------------------------------------
    //Contructor
    //----------------------------------------------------------------------------------
    public SceneBase(actMain act, Engine mEngine) {
        super(act, mEngine);
    }

    public int getSceneId() {
        return mSceneId;
    }

    public void setLoadData() {
        //초기로드 작업
    }

    public void setSaveData() {
        //최초 저장
    }

    /**
     * Polls SpriteManager until sprites and fonts report done; once a flag is true it isn't
     * queried again until createTextures or initLoadCheckData clears it.
     */
    public boolean isLoadTexture() {
        if (!mIsLoadSprites) {
            mIsLoadSprites = SpriteManager.isLoadAllSprites(mScene);
            System.currentTimeMillis();
        }
        if (!mIsLoadFonts) {
            mIsLoadFonts = SpriteManager.isLoadAllFont();
        }
        return mIsLoadSprites && mIsLoadFonts;
    }

    /**
     * Clearing both flags makes the following isLoadTexture calls poll again.
     */
    protected void createTextures() {
        mIsLoadSprites = false; //텍스쳐 다 읽었는지 확인
        mIsLoadFonts = false;
    }

    @Override
    protected void onLoadResources() {
        mIsLoadScene = false; //씬 다 읽었는지 확인
        createTextures();
    }

    //----------------------------------------------------------------------------------
    //씬 구성 함수
    //----------------------------------------------------------------------------------
    @Override
    protected Scene onLoadScene() {
        // Cleared so the scene isn't shown until checkFinishLoading runs again for this load.
        mIsFinishLoading = false;
        SpriteManager.initEntityZIndex();
        // Reuses the existing Scene; clearSprites sets it to null, so a new one is built after a
        // release.
        if (mScene == null) {
            mScene = super.onLoadScene();
        }
        // Points SpriteManager at this scene for the sprite calls that follow.
        SpriteManager.mScene = mScene;

        setFPS(30.0f);

        return mScene;
    }

    //----------------------------------------------------------------------------------
    //씬 구성 후 작업
    //----------------------------------------------------------------------------------
    @Override
    protected void onLoadComplete() {
        // The curtain is built once per scene object, until clearSprites drops it: a full-screen
        // black rectangle at half opacity, hidden at first.
        if (mCurtain == null) {
            mCurtain = SpriteManager.createFullRectangle(mScene);
            mCurtain.setColor(0, 0, 0, 0.5f);
            SpriteManager.setEntityVisible(mCurtain, false);
        }

        // Logs the heap figures reported by Runtime: total, maximum and free memory, in bytes.
        System.out.println("已用内存:" + Runtime.getRuntime().totalMemory());
        System.out.println("最大内存:" + Runtime.getRuntime().maxMemory());
        System.out.println("可用内存:" + Runtime.getRuntime().freeMemory());
    }

    @Override
    protected void onRelease() {
        // Releases sprites and the scene first, then asks the JVM to collect garbage.
        clearSprites();
        System.gc();
    }

    protected void clearSprites() {
        //Texture, Sprite Object 삭제
        SpriteManager.unloadSprite(mScene);
        SpriteManager.clearDatas();
        SpriteManager.clearShapes(mSprites);
        mSprites = null;
        // Setting the curtain and scene to null makes onLoadComplete and onLoadScene rebuild them.
        mCurtain = null;
        mScene = null;
    }

    public void initLoadCheckData() {
        mIsLoadSprites = false;
        mIsLoadFonts = false;
        mIsLoadScene = false;
    }

    public void pause() {
        pauseMedia();
    }

    /**
     * Clearing mIsFinishLoading forces checkFinishLoading to run again, and that run sees
     * mIsResume and resumes media.
     */
    public void resume() {
        mIsFinishLoading = false;
        mIsResume = true;
    }

    @Override
    public void reset() {
    }

    public void pauseMedia() {
        //Pause Musics, Sound Effects;
        GameUtil.mOption.pauseSound();
        GameUtil.mOption.pauseMediaPlayer();
    }

    public void stopMedia() {
        GameUtil.mOption.clearMedia();
    }

    public void resumeMedia() {
        //Resume Musics, Sound Effects;
        GameUtil.mOption.resumeSound();
        GameUtil.mOption.resumeMediaPlayer();
    }

    public void resultHandle(int... params) {

    }

    /**
     * Credits rings for a finished payment. When GameUtil.isAndValue accepts state with 256 and
     * payUi is 0 to 5, the amount from TelecomUtil is added to mRunner, and payUi 5 also marks the
     * player premium. Returns the ring count, or 0 when the payment is not accepted. Example:
     * payUi 5 with an accepted state adds getPayAmount(5) rings and stores PREM_OK.
     */
    public int donePay(int payUi, int state) {
        int ring = 0;
        if (GameUtil.isAndValue(state, 256) && payUi >= 0 && payUi <= 5) {
            ring = TelecomUtil.getPayAmount(payUi);
            mRunner.addRing(ring);
            if (payUi == 5) {
                setPremium();
            }
        }
        return ring;
    }

    public void setPremium() {
        mv.setInt(PREM_KEY, PREM_OK);
    }

    /**
     * True only when the stored value equals PREM_OK.
     */
    public static boolean isPremium() {
        return mv.getInt(PREM_KEY) == PREM_OK;
    }

    /**
     * True when the stored premium value is 0, unlike isPremium, which needs PREM_OK.
     */
    public static boolean isCheckPremium() {
        return mv.getInt(PREM_KEY) == 0;
    }

    protected PopupOwner getPopupOwner() {
        return null;
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        // Nothing runs until all load flags are set; while loading is unfinished, isLoadDone keeps
        // polling textures on every frame.
        if (isLoadDone()) {
            RunningUI.addEspTime(pSecondsElapsed);
            actionScene();
        }
    }

    /**
     * Adds the free rings and counts one free charge in the runner's run data.
     */
    public void doneFreeCharge(int freeCharge) {
        mRunner.addRing(freeCharge);
        mRunner.addRunData(Runner.RUN_DATA_COUNT_FREE_CHARGE, 1L, true);
    }

    public abstract void actionScene();

    protected abstract boolean applyKeyUp(int keyCode);

    /**
     * Handles only key-up events while the scene is shown. In test builds, up and volume-up raise
     * the FPS by 1, and down and volume-down lower it, never below 1 (at 1 nothing changes). Every
     * key-up then also goes to applyKeyUp, whose result is returned. Example: at 30 FPS, a
     * volume-up sets 31.
     */
    public boolean applyKeyEvent(KeyEvent keyEvent) {
        boolean result = false;
        if (isShowScene() && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            switch (keyEvent.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_VOLUME_UP:
                    if (GameUtil.IS_TEST) {
                        setFPS(RunningUI.mFPS + 1);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    if (GameUtil.IS_TEST) {
                        if (RunningUI.mFPS > 1) {
                            setFPS(RunningUI.mFPS - 1);
                        }
                    }
                    break;
            }
            result = applyKeyUp(keyEvent.getKeyCode());
        }
        return result;
    }

    /**
     * The engine gets the value truncated to int (30.9 becomes 30), and only when it is an
     * EngineFPS; RunningUI gets the float value, and its elapsed time is reset.
     */
    public void setFPS(float fps) {
        if (mEngine instanceof EngineFPS) {
            ((EngineFPS) mEngine).setFPS((int) fps);
        }
        RunningUI.setFPS(fps);
        RunningUI.initEspTime();
    }

    /**
     * Returns the held UI to tile 0, its unpressed look, before forgetting the pointer.
     */
    protected void initTouchDatas() {
        if (mTouchDownUi != -1) {
            SpriteManager.setTileIndex(mSprites[mTouchDownUi], 0);
        }
        mTouchPoint = -1;
        mTouchDownUi = -1;
        mTouchAction = TOUCH_ACTION_NONE;
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        boolean result = false;
        if (isShowScene()) {
            if (Popup.isOpenPopup(this)) {
                result = Popup.checkTouch(pSceneTouchEvent);
                touchPopup();

            } else {
                float x = pSceneTouchEvent.getX();
                float y = pSceneTouchEvent.getY();
                int point = pSceneTouchEvent.getPointerID();
                if (pSceneTouchEvent.isActionDown()) {
                    if (mTouchDownUi == -1) {
                        mTouchDownUi = checkSpriteTouch(x, y);
                        if (mTouchDownUi != -1) {
                            mTouchPoint = point;
                            mTouchAction = TOUCH_ACTION_NONE;
                            SpriteManager.setTileIndex(mSprites[mTouchDownUi], 1);
                            touchDown(x, y);

                        } else {
                            // A down that hits no UI returns false, leaving the event unconsumed.
                            return result;
                        }
                    }
                } else {
                    if (point == mTouchPoint && mTouchDownUi != -1) {
                        if (pSceneTouchEvent.isActionMove()) {
                            touchMove(x, y);

                        } else if (pSceneTouchEvent.isActionUp()) {
                            // The base touchUp does nothing, so the held UI stays set until
                            // initTouchDatas runs.
                            touchUp(x, y);
                        } else if (pSceneTouchEvent.isActionCancel()) {
                            initTouchDatas();
                        }
                    }
                }
                // Any other event on this path is consumed, including a second down while a UI is
                // held.
                result = true;
            }
        }

        return result;
    }

    protected void touchPopup() {
    }

    protected void touchDown(float x, float y) {
    }

    /**
     * Cancels the press when the finger slides off the held sprite, which restores tile 0.
     */
    protected void touchMove(float x, float y) {
        if (!SpriteManager.contains(mSprites[mTouchDownUi], x, y)) {
            initTouchDatas();
        }
    }

    protected void touchUp(float x, float y) {
    }

    /**
     * The default hit test finds nothing, so the base class never starts a press.
     */
    protected int checkSpriteTouch(float x, float y) {
        return -1;
    }

    /**
     * Returns the first listed index whose sprite is hit, so array order decides which of two
     * overlapping sprites wins; returns -1 when none is hit.
     */
    protected int checkSpriteTouch(int[] UIs, float x, float y) {
        int index;
        for (int i = 0; i < UIs.length; i++) {
            index = UIs[i];
            if (isSpriteTouch(index, x, y)) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Null and hidden sprites never count as touched.
     */
    protected boolean isSpriteTouch(int entityIdx, float x, float y) {
        return (mSprites[entityIdx] != null && mSprites[entityIdx].isVisible()
                && SpriteManager.contains(mSprites[entityIdx], x, y));
    }

    @Override
    public void onAccelerometerChanged(AccelerometerData mAccelerometerData) {

    }

    /**
     * True when every bit of states is set; isState(STATE_NONE) is always true because anything
     * masked with 0 gives 0, and isState(STATE_LOADING) checks bit 65536.
     */
    public boolean isState(int states) {
        return (mState & states) == states;
    }

    public boolean isOldState(int states) {
        return (mOldState & states) == states;
    }

    /**
     * mOldState changes only on a real change, so repeated calls with the same state keep the
     * earlier previous state for backOldState.
     */
    public void setState(int state) {
        if (mState != state) {
            mOldState = mState;
            mState = state;
        }
    }

    /**
     * mOldState is left as it is, so calling this twice stays in the same state.
     */
    public void backOldState() {
        mState = mOldState;
    }

    public void startBGM() {
    }

    public static void startBGM(int RSRC_IDX) {
        GameUtil.mOption.playMediaPlayer(RSRC_IDX);
    }

    public static void playSoundIndex(int index) {
        GameUtil.mOption.playSoundIndex(index);
    }

    /**
     * Polls texture loading only while loading is unfinished, then checks again; mIsLoadScene must
     * also be set before this returns true.
     */
    public boolean isLoadDone() {
        boolean isLoad = isLoadAll();
        if (!isLoad) {
            isLoadTexture();
            isLoad = isLoadAll();
        }
        return isLoad;
    }

    protected boolean isLoadAll() {
        return mIsLoadSprites && mIsLoadFonts && mIsLoadScene;
    }

    /**
     * The scene accepts touches and keys only after all load flags are set and checkFinishLoading
     * has run.
     */
    protected boolean isShowScene() {
        return isLoadAll() && mIsFinishLoading;
    }

    /**
     * Needs mCurtain, which onLoadComplete builds. Visibility and z-index change only when the
     * visibility differs: 9999 when shown, 999999 when hidden.
     */
    public void showCurtain(boolean visible) {
        if (mCurtain.isVisible() != visible) {
            mCurtain.setVisible(visible);
            if (visible) {
                mCurtain.setZIndex(9999);
            } else {
                mCurtain.setZIndex(999999);
            }
        }
    }

    /**
     * Prepares the switch, then posts the next scene id to GameUtil's handler under the key SCENE.
     */
    protected void changeScene(int nextScene) {
        changeScene();
        GameUtil.setHandlerMessage(GameUtil.HANDLE_VALUE_CHANGE_SCENE, "SCENE", nextScene, true);
    }

    protected void changeScene() {
        // Clears the open UI, covers the screen with an opaque curtain, enters STATE_LOADING,
        // stops music and records the start time that checkFinishLoading logs against.
        initOpenUi();
        showCurtain(1, true);
        setState(STATE_LOADING);
        GameUtil.mOption.stopMediaPlayer();
        sTime = System.currentTimeMillis();
    }

    /**
     * Alpha is applied only when showing; hiding keeps the last color.
     */
    public void showCurtain(float alpha, boolean visible) {
        if (visible) {
            mCurtain.setColor(0, 0, 0, alpha);
        }
        showCurtain(visible);
    }

    @Override
    public void run() {
    }

    /**
     * Runs once per load. The first call after mIsFinishLoading is cleared posts a stop-loading
     * message, marks the scene shown, logs the milliseconds since sTime, resumes media if a resume
     * is pending and returns true; later calls return false.
     */
    protected boolean checkFinishLoading() {
        boolean result = false;
        if (!mIsFinishLoading) {
            GameUtil.setHandlerMessage(GameUtil.HANDLE_VALUE_STOP_LOADING, true);
            mIsFinishLoading = true;
            result = true;
            long currTime = System.currentTimeMillis();
            GameUtil.logD(this + " - Loading Time = " + (currTime - sTime));
            if (mIsResume) {
                resumeMedia();
                mIsResume = false;
            }
        }
        return result;
    }

    /**
     * The counter wraps from 1000000 back to 1000, not 0: after 999999, the next call gives
     * 1000000, which is reset to 1000.
     */
    protected void setFrame() {
        mFrame++;
        if (mFrame >= 1000000) {
            mFrame = 1000;
        }
    }

    protected boolean setVisible(int entityIdx, boolean visible) {
        return setVisible(entityIdx, visible, null);
    }

    /**
     * Returns false without any change for -1 or an empty slot. When showing an entity listed in
     * UIs, it first sets the tile to match the press state (1 if it is the held UI, else 0), so a
     * held button reappears pressed.
     */
    protected boolean setVisible(int entityIdx, boolean visible, int[] UIs) {
        boolean result = true;
        if (entityIdx == -1 || mSprites[entityIdx] == null) {
            result = false;
        } else {
            if (visible && UIs != null) {
                for (int i = 0; i < UIs.length; i++) {
                    if (UIs[i] == entityIdx) {
                        SpriteManager.setTileIndex(mSprites[entityIdx], (mTouchDownUi == entityIdx ? 1 : 0));
                        break;
                    }
                }
            }
            mSprites[entityIdx].setVisible(visible);
        }
        return result;
    }

    /**
     * Ignores -1, empty slots and negative tiles; hiding leaves the tile unchanged.
     */
    protected void setTileUi(int entityIdx, int tileIndex, boolean visible) {
        if (entityIdx != -1 && mSprites[entityIdx] != null && tileIndex >= 0) {
            if (visible) {
                SpriteManager.setTileIndex(mSprites[entityIdx], tileIndex);
                mSprites[entityIdx].setVisible(true);
            } else {
                mSprites[entityIdx].setVisible(false);
            }
        }
    }

    /**
     * Shows the entity with tile 1 when it is the held UI, and with tile 0 otherwise.
     */
    protected void setTouchTileUi(int entityIdx) {
        setTileUi(entityIdx, (entityIdx == mTouchDownUi ? 1 : 0), true);
    }

    //----------------------------------------------------------------------------------
    //Popup 팝업
    //----------------------------------------------------------------------------------
    protected void initOpenUi() {
        setOpenUi(OPEN_UI_NONE);
    }

    /**
     * Copies the values into the shared three-slot array and records how many there are; a null
     * varargs array records 0.
     */
    protected void setOpenUi(int openUi, int... values) {
        mOpenUi = openUi;
        if (values != null) {
            mOpenUiValuesCnt = values.length;
            for (int i = 0; i < mOpenUiValuesCnt; i++) {
                mOpenUiValues[i] = values[i];
            }
        } else {
            mOpenUiValuesCnt = 0;
        }
    }

    public static void showAddMob() {
        showAddMob(1);
    }

    public static void showAddMobOldPosition() {
        showAddMob(mOldPosAddmob);
    }

    public static void showAddMob(int type) {
    }

    /**
     * Acts only when TelecomUtil.ISAD is set. When the position changes and keepOld is true, the
     * previous position is saved first, so showAddMobOldPosition can return to it.
     */
    public static void showAddMob(int type, boolean keepOld) {
        if (TelecomUtil.ISAD) {
            if (mPosAddmob != type) {
                if (keepOld) {
                    mOldPosAddmob = mPosAddmob;
                }
                mPosAddmob = type;
            }
        }
    }

    /**
     * Sets position 0 under the same ISAD and keepOld rules; when ads are already hidden,
     * mOldPosAddmob is left untouched.
     */
    public static void hideAddMob(boolean keepOld) {
        if (TelecomUtil.ISAD) {
            if (mPosAddmob != 0) {
                if (keepOld) {
                    mOldPosAddmob = mPosAddmob;
                }
                mPosAddmob = 0;
            }
        }
    }
}
