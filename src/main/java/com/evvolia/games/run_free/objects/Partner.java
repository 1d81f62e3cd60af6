package com.evvolia.games.run_free.objects;

import com.evvolia.games.run_free.gamedatas.TextData;
import com.evvolia.games.run_free.objects.partners.PartnerAbsorb;
import com.evvolia.games.run_free.objects.partners.PartnerBomb;
import com.evvolia.games.run_free.objects.partners.PartnerDefault;
import com.evvolia.games.run_free.objects.partners.PartnerFly;
import com.evvolia.games.run_free.objects.partners.PartnerMissile;
import com.evvolia.games.run_free.scenes.SceneBase;
import com.evvolia.games.run_free.ui.RunningUI;
import com.evvolia.util.IOUtilBinary;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Bird that follows the runner and acts on the partner button (left half of the screen); holds
 * its energy gauge, hatch and training.
 */
public abstract class Partner extends com.evvolia.games.run_free.objects.Object {

	public static final int PARTNER_DEFAULT = 0;
	public static final int PARTNER_BOMB = 1;
	public static final int PARTNER_ABSORB = 2;
	public static final int PARTNER_FLY = 3;
	public static final int PARTNER_MISSILE = 4;

	// mAttributs
	public static final int ATTR_HATCH = 0;
	public static final int ATTR_TRAINING = 1;

	public static final int MAX_HATCH = 100;
	public static final int MAX_TRAINING = 5;

	/** Full gauge without training; each training level adds a tenth (RunningUI.setGaugeEnergy). */
	public static final float MAX_ENERGY = 1000f;
	/** Energy taken by useEnergy(1). */
	public static final float UNIT_ENERGY = 5f;
	/** Each frame the gauge regains moveSpeed / ENERGY_MOVE_UNIT. */
	public static final float ENERGY_MOVE_UNIT = 30f;

	/**
	 * One row per Runner.MOTION_*; frames are {sprite, dx, dy} into RSRCS[0] of the subclass (0
	 * normal, 1 slide, 2-5 fly, 6 crash). The fly rows have 4 frames, as PartnerBomb.MOTIONS_BACK.
	 */
	public static final int[][][] MOTIONS_DEFAULT = {
		{{0, 0, 0}},	// 0 STOP
		{{0, 0, 0}},	// 1 WALK
		{{0, 0, 0}},	// 2 RUN
		{{0, 0, 0}},	// 3 DASH
		{{1, 0, 0}},	// 4 SLIDING
		{{2, 0, 0}, {3, 0, 0}, {4, 0, 0}, {5, 0, 0}},	// 5 JUMP
		{{2, 0, 0}, {3, 0, 0}, {4, 0, 0}, {5, 0, 0}},	// 6 DOUBLE_JUMP
		{{2, 0, 0}, {3, 0, 0}, {4, 0, 0}, {5, 0, 0}},	// 7 FLY
		{{2, 0, 0}, {3, 0, 0}, {4, 0, 0}, {5, 0, 0}},	// 8 DROP
		{{2, 0, 0}, {3, 0, 0}, {4, 0, 0}, {5, 0, 0}},	// 9 HIGH_DROP
		{{6, 0, 0}},	// 10 CRASH
		{{6, 0, 0}},	// 11 KO
		{{6, 0, 0}},	// 12 KO_DROP
		{{0, 0, 0}},	// 13 STANDUP
		{{6, 0, 0}},	// 14 DEATH
	};

	/**
	 * POSITIONS[runner motion][runner sprite] = {dx, dy} of the partner from the runner: on the
	 * top of the runner's frame, 45 px in from its right (front) edge. Motions without frames use
	 * the STOP frame; a sprite index out of the row counts as 0 (getRunnerSpriteIndex).
	 */
	public static final int[][][] POSITIONS;
	static {
		int[][][] rsrcs = Runner.RSRCS_H;
		POSITIONS = new int[rsrcs.length][][];
		for (int i = 0; i < rsrcs.length; i++) {
			// Motions without frames copy STOP's frames, so every runner motion has a row.
			int[][] frames = rsrcs[i].length > 0 ? rsrcs[i] : rsrcs[Runner.MOTION_STOP];
			POSITIONS[i] = new int[frames.length][];
			for (int j = 0; j < frames.length; j++) {
				// dx = x + w - 45 and dy = y + 8 of the runner frame. For example, x -30, w 60 and
				// y -80 give {-15, -72}.
				POSITIONS[i][j] = new int[]{frames[j][1] + frames[j][3] - 45, frames[j][2] + 8};
			}
		}
	}

	protected Runner mRunner = null;
	protected int mPartnerIndex = 0;
	protected int[] mAttributs = new int[2];
	protected float mEnergy = MAX_ENERGY;
	protected int mActionFrame = 0;

	public Partner(int[] wh, float moveSpeed, int[][][] motions) {
		super(wh, moveSpeed, motions);
	}

	public static Partner createPartner(int index, Runner runner) {
		Partner partner = null;
		switch (index) {
		case PARTNER_DEFAULT:
			partner = new PartnerDefault(index, runner);
			break;
		case PARTNER_BOMB:
			partner = new PartnerBomb(index, runner);
			break;
		case PARTNER_ABSORB:
			partner = new PartnerAbsorb(index, runner);
			break;
		case PARTNER_FLY:
			partner = new PartnerFly(index, runner);
			break;
		case PARTNER_MISSILE:
			partner = new PartnerMissile(index, runner);
			break;
		}
		// Null for an unknown index.
		return partner;
	}

	/** kind 0 = egg name, 1 = bird name */
	public static String getName(int partner, int kind) {
		return TextData.PARTNER_NAMES[kind][partner];
	}

	protected void setPartnerDatas(int partnerIndex, Runner runner) {
		mPartnerIndex = partnerIndex;
		mRunner = runner;
		mEnergy = getMaxEnergy();
	}

	public abstract void createTextures();

	public int getPartner() {
		return mPartnerIndex;
	}

	/** 한 판 시작: 에너지 채우고 터치 해제 */
	public void clearDatas() {
		initDatas();
		initTouch();
		// Refilled to the max of the current training, which may have risen since the last run.
		mEnergy = getMaxEnergy();
		mActionFrame = 0;
		setState(STATE_STOP);
	}

	// ---------------------------------------------------------------- 동작
	@Override
	public void doAction(int motion, float... params) {
		drawMotion();
		mFrame++;
		setFrame();
	}

	/** Follows the runner's motion. */
	@Override
	protected void setMotion() {
		setMotion(getRunnerMotion());
	}

	/** Draws sprites[i] of the current frame at the partner position and returns i. */
	protected int setMotionSprite(Shape[] sprites, int[][] rsrcs) {
		setPosition();
		int motionIndex = getMotionIndex();
		int spriteIndex = getSpriteIndex(motionIndex);
		// A negative index draws nothing and leaves mDrawSprite as it was.
		if (spriteIndex >= 0) {
			int[] motion = getMotion(motionIndex);
			mDrawSpriteIndex[0] = 0;
			mDrawSpriteIndex[1] = spriteIndex;
			mDrawSprite = sprites[spriteIndex];
			mDrawSprite.setPosition(mPosition[0] + rsrcs[spriteIndex][1] + motion[MOTION_X],
					mPosition[1] + rsrcs[spriteIndex][2] + motion[MOTION_Y]);
		}
		return spriteIndex;
	}

	/** Places the partner on the runner (and takes the runner's motion); returns the runner's sprite index. */
	public int setPosition() {
		int runnerMotion = getRunnerMotion();
		int spriteIndex = getRunnerSpriteIndex();
		if (mMotion != runnerMotion) {
			setMotion(runnerMotion);
		}
		int[] pos = POSITIONS[runnerMotion][spriteIndex];
		mPosition[0] = mRunner.getPositionX() + pos[0];
		mPosition[1] = mRunner.getPositionY() + pos[1];
		return spriteIndex;
	}

	/** Motion of the runner's drawn sprite. */
	protected int getRunnerMotion() {
		// Read from what the runner draws, so the partner follows the drawn motion row rather than
		// the runner's state.
		return mRunner.mDrawSpriteIndex[0];
	}

	/** Index of the runner's drawn sprite within its motion (0 when none is drawn). */
	protected int getRunnerSpriteIndex() {
		int spriteIndex = mRunner.mDrawSpriteIndex[1];
		// The runner's index can exceed the POSITIONS row, since rows of frameless motions have
		// STOP's length. Falling back to 0 keeps the lookup in range.
		if (spriteIndex < 0 || spriteIndex >= POSITIONS[getRunnerMotion()].length) {
			spriteIndex = 0;
		}
		return spriteIndex;
	}

	public boolean isOutOfControl() {
		return mRunner.isOutOfControl() || mRunner.getState() == STATE_STOP;
	}

	// ---------------------------------------------------------------- 터치
	public void initTouch() {
		initTouch(RunningUI.UI_CTRL_BTN10);
	}

	public void doTouchAction(TouchEvent pSceneTouchEvent) {
		mTouchIndex = RunningUI.checkTouch(RunningUI.UI_CTRL_BTN10);
		// A press while the runner is out of control or stopped is dropped at once.
		if (mTouchIndex != -1 && isOutOfControl()) {
			initTouch();
		}
	}

	/** Runs the skill once per press of the partner button. */
	public void doTouchAction() {
		if (RunningUI.isTouchAction(RunningUI.TOUCH_ACTION_PARTNER)) {
			if (touchActionDown()) {
				startAction();
			}
		}
	}

	/** A press with an empty gauge only sounds the empty gauge. */
	protected boolean touchActionDown() {
		if (!isUseEnergy()) {
			SceneBase.playSoundIndex(38);
			return false;
		}
		return true;
	}

	/** A skill was used: counted for the "no bird" missions. */
	protected void startAction() {
		mActionFrame = 0;
		mRunner.addRunData(Runner.RUN_DATA_COUNT_ACTION, 1L);
	}

	protected void setActionFrame() {
		mActionFrame++;
	}

	// ---------------------------------------------------------------- 에너지
	public float getMaxEnergy() {
		// Each training level adds 10%, so training 5 gives 1500.
		return MAX_ENERGY * (1f + getTraining() / 10f);
	}

	public boolean isUseEnergy() {
		// Any positive energy allows an action, even below UNIT_ENERGY; addEnergy then clamps the
		// result at 0.
		return mEnergy > 0f;
	}

	public void useEnergy() {
		useEnergy(1f);
	}

	public void useEnergy(float times) {
		addEnergy(-UNIT_ENERGY * times);
	}

	public void addEnergy(float add) {
		mEnergy += add;
		float max = getMaxEnergy();
		// Clamped to [0, max]. The max depends on training, so it is recomputed on each call.
		if (mEnergy > max) {
			mEnergy = max;
		} else if (mEnergy < 0f) {
			mEnergy = 0f;
		}
	}

	/** Regain by running; wing items (Item.EFFECT_CHARGE_ENERGY) add +50% / +100%. */
	public void addEnergyMove(float moveSpeed) {
		// For example, moveSpeed 15 regains 0.5 per frame before wing effects.
		addEnergy(mRunner.getItem().applyItemEffects(moveSpeed / ENERGY_MOVE_UNIT, Item.EFFECT_CHARGE_ENERGY));
	}

	/** Picked items with TakeItem.EFFECT_ENERGY refill a share of the gauge. */
	public void addEnergyItem(int takeItemIndex) {
		if (TakeItem.isItemEffect(takeItemIndex, TakeItem.EFFECT_ENERGY)) {
			// A percent of the current max: the big can (20) at training 2 adds 240 before wing
			// effects.
			float add = getMaxEnergy() * TakeItem.getItemEnergy(takeItemIndex) / 100f;
			addEnergy(mRunner.getItem().applyItemEffects(add, Item.EFFECT_CHARGE_ENERGY));
		}
	}

	public float getEnergyRate() {
		// Ranges 0 to 1, since mEnergy is clamped to [0, max].
		return mEnergy / getMaxEnergy();
	}

	// ---------------------------------------------------------------- 부화, 훈련
	public int getHatch() {
		return mAttributs[ATTR_HATCH];
	}

	public boolean isCompleteHatch() {
		return getHatch() >= MAX_HATCH;
	}

	public void doHatch(int add) {
		// Capped at MAX_HATCH; progress beyond that is dropped.
		mAttributs[ATTR_HATCH] = Math.min(MAX_HATCH, getHatch() + add);
	}

	public void doHatchCmplt() {
		mAttributs[ATTR_HATCH] = MAX_HATCH;
	}

	public int getTraining() {
		return mAttributs[ATTR_TRAINING];
	}

	public boolean isCompleteTraining() {
		return getTraining() >= MAX_TRAINING;
	}

	public void doTraining(int add) {
		mAttributs[ATTR_TRAINING] = Math.min(MAX_TRAINING, getTraining() + add);
	}

	// ---------------------------------------------------------------- 저장
	/** Same order as setSaveData: hatch and training. */
	public void setLoadData() {
		// Changing the length of mAttributs changes the saved layout.
		IOUtilBinary.getIntArray(mAttributs);
	}

	public void setSaveData() {
		IOUtilBinary.setSaveData(mAttributs);
	}
}
