package com.evvolia.games.run_free.objects;

import android.graphics.RectF;

import com.evvolia.games.run_free.scenes.maps.LayerRunningGround;
import com.evvolia.games.run_free.scenes.sprites.SpriteManager;
import com.evvolia.games.run_free.ui.RunningUI;
import com.evvolia.util.CoordinateUtil;
import com.evvolia.util.GameUtil;

import org.anddev.andengine.entity.shape.Shape;

/**
 * Base for drawn game objects: holds position, state bits, motion frames and the body, effect and
 * fever after-image sprites.
 */
public abstract class Object {

    // motion 속성
    public static final int MOTION_RSRC_INDEX = 0;
    public static final int MOTION_X = 1;
    public static final int MOTION_Y = 2;
    public static final int MOTION_EFFECT_INDEX = 3;
    /**
     * Indices into one motion entry, mMotionDatas[motion][frame][MOTION_*].
     */
    public static final int MOTION_EFfECT_FLAG_POS = 4;

    public static final int STATE_NONE = 0;
    public static final int STATE_STOP = 1;

    public static final int FLAG_EFFECT_POS_OBJECT = 0;
    public static final int FLAG_EFFECT_POS_FIRST = 1;
    public static final int FLAG_EFFECT_POS_EFFECT = 2;

    public static final int COUNT_AFTERSPRITES = 5;
    /**
     * Static, so the fever flag is shared by every object, not set per instance.
     */
    protected static boolean mIsFever = false; // fever 여부 설정
    protected float[] mPosition = new float[2]; // 현재 위치
    protected int[] mWH = null; // 객체의 크기
    protected RectF mTmpRectF = new RectF(); // 계산에 사용하는 용도..
    protected float mMoveSpeed = 0f;
    protected Shape[][] mSprites = null; // 객체 그림 자원
    protected Shape[][][] mAfterSprites = null; // 피버 모드시 잔상 그림 자원
    protected int mState = STATE_NONE; // 현재 상태
    protected int mOldState = STATE_NONE;
    protected int mFrame = 0; // 현재 프레임
    protected int mFrameInState = 0; // 상태별 프레임
    // data
    protected int[][][] mMotionDatas = null; // 현재 모션의 속성 정보들
    protected int mMotion = 0; // 현재 모션의 인덱스
    // 그림 관련
    protected Shape mDrawSprite = null; // 그려지는 이미지들
    protected int[] mDrawSpriteIndex = new int[2]; // 실재 그려진 이미지들
    protected Shape[] mDrawAfterSprite = null; // 실제 그려지는 잔상 이미지들
    protected int[][] mDrawAfterSpriteIndex = null; // 실제 그려진 잔상 인덱스
    protected Shape[][] mEffectSprites = null; // 이펙트 그림들
    protected Shape mDrawEffectSprite = null; // 실제 그려지는 이펙트
    protected float[] mEffectPosition = new float[2]; // 이펙트 위치
    // 전체 활성화된 땅
    protected LayerRunningGround mRunGround = null;
    protected int mTouchIndex = -1; // 설정된 이미지의 버튼 인덱스

    public Object() {
    }

    public Object(int[] wh,
            float moveSpeed,
            int[][][] motionDatas) {
        setDatas(wh, moveSpeed, motionDatas);
    }

    public void setDatas(int[] wh,
            float moveSpeed,
            int[][][] motionDatas) {
        setBound(wh);
        mMoveSpeed = moveSpeed;
        mMotionDatas = motionDatas;
    }

    public void setBound(int[] wh) {
        mWH = wh;
    }

    public void setPosition(float x, float y) {
        mPosition[0] = x;
        mPosition[1] = y;
    }

    /** 초반 상태 설정 */
    public void initDatas() {
        mState = STATE_NONE;
        mOldState = STATE_NONE;
        mFrame = 0;
        mFrameInState = 0;
        setInvisiblePreMotions();
        setMotion();
    }

    /** 레이어 설정 */
    public void setLayerRun(LayerRunningGround runGround) {
        mRunGround = runGround;
    }

    /** 현재 상태 가져오기 */
    public int getState() {
        return mState;
    }

    /** 어떤 상태를 포함하는지 확인 하기 */
    public boolean isState(int state) {
        // States can be combined bit flags, so this tests for the bits rather than equality.
        return GameUtil.isAndValue(mState, state);
    }

    /** 프레임 초기화 없이 상태만 바꾼다. 변경 되었으면 true 반환 */
    public boolean setOnlyState(int state) {
        boolean isChange = false;
        if (mState != state) { // 상태가 바뀌었다
            isChange = true;
            mOldState = mState;
            mState = state;
        }
        return isChange;
    }

    /** 프레임을 초기화하고 상태를 바꾼다 */
    public boolean setState(int state) {
        return setStateInitFrame(state, false);
    }

    /**
     * 프레임을 초기화하고 상태를 추가한다
     */
    public boolean addState(int state) {
        return setStateInitFrame(state, true);
    }

    public boolean setStateInitFrame(int state, boolean isAdd) {
        boolean isChange = false;
        // Compared against the whole state, so adding a bit that is already set still resets the
        // frame when other bits are present.
        if (mState != state) { // 상태가 바뀌었다
            isChange = true;
            mFrame = 0;
            mOldState = mState;
            if (isAdd == true) {
                // OR-ing keeps the earlier state bits; setState replaces them.
                mState |= state;
            } else {
                mState = state;
            }
        }
        return isChange;
    }

    /** 현재 위치 */
    public float[] getPosition() {
        return mPosition;
    }

    /** 현재 x 위치 */
    public float getPositionX() {
        return mPosition[0];
    }

    /** 현재 y 위치 */
    public float getPositionY() {
        return mPosition[1];
    }

    /** 객체의 크기 가져오기 */
    public int[] getWH() {
        return mWH;
    }

    public abstract boolean isAvailable();

    /** 객체의 이미지 생성 */
    public abstract void createSprites();

    /** 동작 설정 */
    public abstract void doAction(int motion,
            float... params);

    /** @return 현재 이동 속도 가져오기 */
    public float getMoveSpeed() {
        return mMoveSpeed;
    }

    /** 이동 속도 추가 */
    public void addMoveSpeed(float addSpeed) {
        // 속도는 음수가 되지 않도록 한다
        mMoveSpeed += addSpeed;
        // Speed is floored at 0; setMoveSpeed does not apply that floor.
        if (mMoveSpeed < 0f)
            mMoveSpeed = 0f;
    }

    /** 이동 속도 직접 설정 */
    public void setMoveSpeed(float speed) {
        mMoveSpeed = speed;
    }

    /** 터치 초기화하기 */
    public void initTouch(int ctrlUi) {
        RunningUI.setTouchUiNone(mTouchIndex, ctrlUi);
        mTouchIndex = -1;
    }

    /** 현재 프레임 가져오기 */
    public final int getFrame() {
        return mFrame;
    }

    /** 현재 동작이 시작 프레임인지 여부 */
    public boolean isMotionStart() {
        return(mFrame == 0);
    }

    /** 현재 설정된 동작 */
    protected int getMotion() {
        return mMotion;
    }

    /** 현재 모션에 해당하는 이미지 모션들 */
    protected int[][] getMotions() {
        // Returns the frame list of the current motion, or null when no motion data has been set.
        return (mMotionDatas == null) ? null : mMotionDatas[mMotion];
    }

    /** 현재 모션에 해당하는 이미지 모션 */
    protected int[] getMotion(int motionIdx) {
        return (mMotionDatas == null || mMotionDatas[mMotion] == null) ? null
                : mMotionDatas[mMotion][motionIdx];
    }

    /** 모션의 길이 */
    protected int getMotionLength() {
        int[][] motions = getMotions();
        return(motions == null) ? 0 : motions.length;
    }

    /** 현재 프레임과 같은 모션의 인덱스 */
    protected int getMotionIndex() {
        int indexFrame = 0;
        int length = getMotionLength();

        if (length > 0) { // 설정이 있을 경우
            // Frames wrap within the motion, e.g. frame 7 of a 5-frame motion uses entry 2; -1
            // means the motion has no entries.
            indexFrame = mFrame % length;
        } else
            indexFrame = -1;
        return indexFrame;
    }

    /** 모션 속성 중 그림의 인덱스(에러일 경우 -1) */
    protected int getSpriteIndex(int motionIndex) {
        int index = -1;
        if (motionIndex >= 0) {
            int[] motionData = getMotion(motionIndex);
            if (motionData != null)
                index = motionData[MOTION_RSRC_INDEX];
        }
        return index;
    }

    /** 그림 설정(모션의 그림 지우고 다시 그림) */
    protected int setMotionSprite() {
        int bodySpriteIdx = -1;
        // Without sprites for this motion, -1 is returned and mDrawSpriteIndex keeps its previous
        // values.
        if (mSprites == null || mSprites[mMotion] == null) {
            bodySpriteIdx = -1;
        } else {
            mDrawSpriteIndex[0] = mMotion;
            mDrawSpriteIndex[1] = getSpriteIndex(getMotionIndex());
            bodySpriteIdx = mDrawSpriteIndex[1];
            // -1 이면 그림을 그리지 않는다
            if (bodySpriteIdx >= 0) {
                mDrawSprite = mSprites[mMotion][bodySpriteIdx];
            }
        }
        return bodySpriteIdx; // 그림 인덱스 반환
    }

    /** 모션 설정(프레임 초기화) */
    protected void setMotion(int newMotion) {
        mMotion = newMotion;
        mFrame = 0;
    }

    /** 동작 설정 */
    protected abstract void setMotion();

    /** 추가 모션 설정 - 파생이 구현 */
    protected abstract void setExtraMotion(int spriteIndex);

    /** 실제 그림 설정 */
    protected void drawMotion() {
        // 설정 전에 이전 그림은 보이지 않도록 해야 한다
        setAfterSprites();
        setInvisiblePreMotions();
        int spriteIndex = setMotionSprite();
        // 공통 설정(현재 그림을 보이게 함)
        SpriteManager.setEntityVisible(mDrawSprite, true);
        SpriteManager.setEntityVisible(mDrawEffectSprite, true);
        setExtraMotion(spriteIndex);
    }

    /** 잔상설정 */
    protected void setAfterSprites() {
        if (mAfterSprites == null || mIsFever == false)
            return;
        Shape setBackSprite = null;
        int aIdx = 0;
        int bIdx = 0;
        // Alpha rises by 0.15 per slot from 0.2: the oldest slot is 0.2 and slot 0, nearest the
        // body, is 0.8.
        float scale = 0.2F;
        // 마지막 잔상부터 앞의 잔상(또는 현재 그림)을 이어받는다
        for (int i = mDrawAfterSprite.length - 1; i >= 0; --i) {
            // 앞 인덱스 모션..그리고 현재 그리는 모션
            if (i > 0) {
                setBackSprite = mDrawAfterSprite[i - 1];
                aIdx = mDrawAfterSpriteIndex[i - 1][0];
                bIdx = mDrawAfterSpriteIndex[i - 1][1];
            } else {
                setBackSprite = mDrawSprite;
                aIdx = mDrawSpriteIndex[0];
                bIdx = mDrawSpriteIndex[1];
            }
            // 자신을 가린다
            SpriteManager.setEntityVisible(mDrawAfterSprite[i], false);
            if (setBackSprite == null) {
                mDrawAfterSprite[i] = null;
                mDrawAfterSpriteIndex[i][0] = -1;
                mDrawAfterSpriteIndex[i][1] = -1;
            } else {
                mDrawAfterSprite[i] = mAfterSprites[i][aIdx][bIdx];
                // Each after-image sits one move step behind the image it copies, so the trail
                // stretches backwards.
                mDrawAfterSprite[i].setPosition(setBackSprite.getX() - getAfterDrawMoveSpeed(),
                        setBackSprite.getY());
                mDrawAfterSprite[i].setAlpha(scale);
                mDrawAfterSpriteIndex[i][0] = aIdx;
                mDrawAfterSpriteIndex[i][1] = bIdx;
            }
            SpriteManager.setEntityVisible(mDrawAfterSprite[i], true);
            scale += 0.15f;
        }
    }

    protected float getAfterDrawMoveSpeed() {
        return mMoveSpeed;
    }

    public void setInvisiblePreSprites() {
        if (mSprites == null)
            return;
        setInvisiblePreMotions();
        setInvisiblePreEffects();
        setInvisiblePreAfters();
    }

    /** 현재 그림 보이지 않게 하기 */
    protected void setInvisiblePreMotions() {

        SpriteManager.setEntityVisible(mDrawSprite, false);
        mDrawSprite = null;
    }

    /** 이펙트 보이지 않게 하기 */
    protected void setInvisiblePreEffects() {
        // 애니메이션이 끝났을 때만 숨긴다
        if (SpriteManager.isEndAnimated(mDrawEffectSprite) == true) {
            SpriteManager.setEntityVisible(mDrawEffectSprite, false);
            mDrawEffectSprite = null;
        }
    }

    /** 모션이 끝났으면 다음 상태로 설정 */
    public boolean endMotion(int nextState) {
        // True once the frame reaches the motion length, so the state changes after the last frame
        // has been shown.
        boolean isEnd = (mFrame >= getMotionLength());
        if (isEnd) {
            setNextState(nextState);
        }
        return isEnd;
    }

    /** 다음 상태 설정 */
    protected void setNextState(int nextState) {
        setState(nextState);
        setMotion();
    }

    /** 투명도 가져오기 */
    protected float getAlpha() {
        return 1F;
    }

    /** 그려지는 그림 가져오기 */
    public Shape getDrawSprite() {
        return mDrawSprite;
    }

    /**
     * 현재 객체 그림 자원 생성하기
     */
    public void createTextures(int[][][] texturePaths) {
        createTextures(null, texturePaths);
    }

    public void createTextures(int[][] texturePathsIdxs, int[][][] texturePaths) {
        SpriteManager.createTextures(texturePathsIdxs, texturePaths);
    }

    /**
     * 현재 객체 그림 생성하기
     */
    public void createSprites(int[][][] texturePaths) {
        createSprites(null, texturePaths);
    }

    public void createSprites(int[][] texturePathsIdxs, int[][][] texturePaths) {
        // mRunGround must be set through setLayerRun before any sprites are created.
        mSprites = SpriteManager.createSprites(mRunGround.getLayerScene(),
                texturePathsIdxs, texturePaths, mPosition[0], mPosition[1]);
    }

    protected void createEffectSprites(int[][][] texturePaths) {
        createEffectSprites(null, texturePaths);
    }

    protected void createEffectSprites(int[][] texturePathsIdxs, int[][][] texturePaths) {
        mEffectSprites = SpriteManager.createSprites(mRunGround.getLayerScene(),
                texturePathsIdxs, texturePaths,
                mPosition[0], mPosition[1]);
    }

    protected void createAfterSprites(int[][][] texturePaths) {
        createAfterSprites(null, texturePaths);
    }

    protected void createAfterSprites(int[][] texturePathsIdxs, int[][][] texturePaths) {
        // Builds COUNT_AFTERSPRITES full copies of the sprite set, one per after-image slot, so
        // slots can show different frames together.
        mAfterSprites = new Shape[COUNT_AFTERSPRITES][][];
        mDrawAfterSprite = new Shape[COUNT_AFTERSPRITES];
        mDrawAfterSpriteIndex = new int[COUNT_AFTERSPRITES][2];
        for (int i = 0; i < mAfterSprites.length; ++i) {
            mAfterSprites[i] = SpriteManager.createSprites(
                    mRunGround.getLayerScene(),
                    texturePathsIdxs, texturePaths,
                    mPosition[0], mPosition[1]);
            mDrawAfterSprite[i] = null;
            mDrawAfterSpriteIndex[i][0] = -1;
            mDrawAfterSpriteIndex[i][1] = -1;
        }
    }

    /** 모든 이미지 지우기 */
    public void clearSprites() {
        mDrawSprite = null;
        mDrawEffectSprite = null;
        SpriteManager.clearShapes(mSprites);
        mSprites = null;
        SpriteManager.clearShapes(mEffectSprites);
        mEffectSprites = null;
        SpriteManager.clearShapes(mAfterSprites);
        mAfterSprites = null;
        SpriteManager.clearShapes(mDrawAfterSprite);
        mDrawAfterSprite = null;
    }

    /** 잔상 보이지 않게 하기 */
    public void setInvisiblePreAfters() {
        if (mAfterSprites == null)
            return;
        for (int i = 0; i < mAfterSprites.length; ++i) {
            if (mDrawAfterSprite[i] != null) {
                SpriteManager.setEntityVisible(mDrawAfterSprite[i], false);
                mDrawAfterSprite[i] = null;
                mDrawAfterSpriteIndex[i][0] = -1;
                mDrawAfterSpriteIndex[i][1] = -1;
            }
        }
    }

    /** 원하는 위치로 이동하기(원하는 위치, 이동속도 순) */
    public void moveToPosition(float targetX,
            float targetY,
            float speed) {
        CoordinateUtil.moveToPosition(
                mPosition, targetX, targetY, speed);
    }

    /** 현재 x 위치의 땅 높이 가져오기 */
    public float getGroundY() {
        return mRunGround.getGroundY(mPosition[0]);
    }

    /** 프레임 설정 */
    public void setFrame() {
        // The wrap or hold at the motion length is decided by GameUtil.setFrame.
        mFrame = GameUtil.setFrame(mFrame, getMotionLength());
    }
}
