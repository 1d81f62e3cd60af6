package com.evvolia.games.run_free.objects;

import com.evvolia.games.run_free.scenes.maps.LayerRunningGround;
import com.evvolia.games.run_free.scenes.sprites.SpriteManager;
import com.evvolia.util.GameUtil;

import org.anddev.andengine.entity.shape.Shape;

/**
 * Enemy or obstacle standing on a platform, pooled per map (LayerRunningGround.OBSTACLES). A bomb
 * or missile destroys a crashable one; it then turns into an item the runner can pick up.
 */
public class Obstacle extends com.evvolia.games.run_free.objects.Object {

	// gubun (구분): two of one gubun are not placed back to back
	public static final int GUBUN_NONE = -1;
	public static final int GUBUN_GROUND = 0;
	public static final int GUBUN_AIR = 1;
	public static final int GUBUN_FIX = 2;

	public static final int STATE_OBSTACLE = 1 << 1;
	public static final int STATE_CRASH = 1 << 2;
	public static final int STATE_ITEM = 1 << 3;
	public static final int STATE_ITEM_GET = 1 << 4;

	/** Frames of the destroy fade before the item shows. */
	public static final int FRAME_CRASH = 8;

	public static final int INFO_GUBUN = 0;
	public static final int INFO_CAN_CRASH = 1;
	public static final int INFO_ITEM = 2;
	public static final int INFO_HEIGHT = 3;
	/**
	 * Per obstacle index: {gubun, can be destroyed (1), TakeItem left when destroyed (-1 none),
	 * height above the ground}. Per map (OBSTACLES row order): ground enemy, flying enemy, fixed
	 * obstacle, big ground enemy.
	 */
	public static final int[][] INFOS = {
		{GUBUN_FIX, 0, -1, 0},								// 0
		{GUBUN_GROUND, 1, TakeItem.ITEM_CAN_SMALL, 0},		// 1
		{GUBUN_GROUND, 1, TakeItem.ITEM_CAN_SMALL, 0},		// 2
		{GUBUN_FIX, 0, -1, 0},								// 3
		{GUBUN_GROUND, 1, TakeItem.ITEM_CAN_SMALL, 0},		// 4
		{GUBUN_FIX, 0, -1, 0},								// 5
		{GUBUN_GROUND, 1, TakeItem.ITEM_CAN_SMALL, 0},		// 6
		{GUBUN_GROUND, 1, TakeItem.ITEM_RING_GOLD, 0},		// 7
		{GUBUN_AIR, 1, TakeItem.ITEM_RING_GOLD, 70},		// 8
		{GUBUN_AIR, 1, TakeItem.ITEM_RING_GOLD, 70},		// 9
		{GUBUN_GROUND, 1, TakeItem.ITEM_RING_GOLD, 0},		// 10
		{GUBUN_GROUND, 1, TakeItem.ITEM_CAN_SMALL, 0},		// 11
		{GUBUN_GROUND, 1, TakeItem.ITEM_RING_GOLD, 0},		// 12
		{GUBUN_GROUND, 1, TakeItem.ITEM_RING_GOLD, 0},		// 13
		{GUBUN_AIR, 1, TakeItem.ITEM_RING_GOLD, 70},		// 14
		{GUBUN_AIR, 1, TakeItem.ITEM_RING_GOLD, 70},		// 15
		{GUBUN_AIR, 1, TakeItem.ITEM_RING_GOLD, 70},		// 16
		{GUBUN_GROUND, 1, TakeItem.ITEM_RING_GOLD, 0},		// 17
		{GUBUN_FIX, 0, -1, 0},								// 18
		{GUBUN_FIX, 0, -1, 0},								// 19
	};

	private static final int RECT = 0x40000000;
	/**
	 * Frames per obstacle index, {rsrc, x, y, w, h, flag} from the obstacle position (bottom
	 * centre). No obstacle image exists yet: these are colour rectangles (rsrc = ARGB).
	 */
	public static final int[][][] RSRCS = {
		{{0xFF806040, -22, -60, 44, 60, RECT}},		// 0 fixed
		{{0xFFC04040, -32, -60, 64, 60, RECT}},		// 1 big enemy
		{{0xFFC04040, -32, -60, 64, 60, RECT}},		// 2 big enemy
		{{0xFF806040, -22, -60, 44, 60, RECT}},		// 3 fixed
		{{0xFFC04040, -32, -60, 64, 60, RECT}},		// 4 big enemy
		{{0xFF806040, -22, -60, 44, 60, RECT}},		// 5 fixed
		{{0xFFC04040, -32, -60, 64, 60, RECT}},		// 6 big enemy
		{{0xFF8040C0, -25, -45, 50, 45, RECT}},		// 7 enemy
		{{0xFF4060E0, -28, -36, 56, 36, RECT}},		// 8 flying enemy
		{{0xFF4060E0, -28, -36, 56, 36, RECT}},		// 9 flying enemy
		{{0xFF8040C0, -25, -45, 50, 45, RECT}},		// 10 enemy
		{{0xFFC04040, -32, -60, 64, 60, RECT}},		// 11 big enemy
		{{0xFF8040C0, -25, -45, 50, 45, RECT}},		// 12 enemy
		{{0xFF8040C0, -25, -45, 50, 45, RECT}},		// 13 enemy
		{{0xFF4060E0, -28, -36, 56, 36, RECT}},		// 14 flying enemy
		{{0xFF4060E0, -28, -36, 56, 36, RECT}},		// 15 flying enemy
		{{0xFF4060E0, -28, -36, 56, 36, RECT}},		// 16 flying enemy
		{{0xFF8040C0, -25, -45, 50, 45, RECT}},		// 17 enemy
		{{0xFF806040, -22, -60, 44, 60, RECT}},		// 18 fixed
		{{0xFF806040, -22, -60, 44, 60, RECT}},		// 19 fixed
	};

	// mSprites rows
	private static final int SPRITE_OBSTACLE = 0;
	private static final int SPRITE_ITEM = 1;

	protected int mObstacleIndex = 0;
	protected boolean mIsTarget = false;

	public Obstacle(int obstacleIndex) {
		// Size is the first frame's w and h, e.g. 64x60 for a big enemy.
		super(new int[]{RSRCS[obstacleIndex][0][3], RSRCS[obstacleIndex][0][4]}, 0f, null);
		mObstacleIndex = obstacleIndex;
	}

	public static Obstacle createObstacle(int obstacleIndex, LayerRunningGround layer, float x, float y) {
		Obstacle obstacle = new Obstacle(obstacleIndex);
		obstacle.setLayerRun(layer);
		obstacle.createSprites();
		obstacle.setPositionOnGround(x, y);
		return obstacle;
	}

	// ---------------------------------------------------------------- 구분
	public static boolean isGubun(int obstacleIndex, int gubun) {
		return gubun != GUBUN_NONE && getGubun(obstacleIndex) == gubun;
	}

	public static int getGubun(int obstacleIndex) {
		return INFOS[obstacleIndex][INFO_GUBUN];
	}

	/** A random obstacle index of that gubun. */
	public static int getRandomObstacle(int gubun) {
		// Two passes: count the matches, then return the select-th one. For GUBUN_AIR the matches
		// are 8, 9, 14, 15 and 16, so select 2 gives 14.
		int count = 0;
		for (int i = 0; i < INFOS.length; i++) {
			if (isGubun(i, gubun)) {
				count++;
			}
		}
		int select = GameUtil.getRandomInt(0, count - 1);
		for (int i = 0; i < INFOS.length; i++) {
			if (isGubun(i, gubun) && select-- == 0) {
				return i;
			}
		}
		// Fallback when nothing matches, e.g. GUBUN_NONE, which isGubun never matches.
		return 0;
	}

	public boolean isGubun(int gubun) {
		return isGubun(mObstacleIndex, gubun);
	}

	public boolean isObstacle(int obstacleIndex) {
		return mObstacleIndex == obstacleIndex;
	}

	// ---------------------------------------------------------------- 생성, 이동
	@Override
	public void createSprites() {
		int itemIndex = INFOS[mObstacleIndex][INFO_ITEM];
		// Obstacles without an item get a null item row; only crashable ones ever switch to
		// drawing it.
		createSprites(new int[][][]{RSRCS[mObstacleIndex], itemIndex >= 0 ? TakeItem.RSRCS[itemIndex] : null});
	}

	/** groundY is the ground under x; flying obstacles stand INFO_HEIGHT above it. */
	public void setPositionOnGround(float x, float groundY) {
		// y is the bottom of the obstacle, so a flying one at height 70 stands at groundY - 70.
		setPosition(x, groundY - INFOS[mObstacleIndex][INFO_HEIGHT]);
		mIsTarget = false;
		setState(STATE_OBSTACLE);
	}

	public void setUseless() {
		setInvisiblePreSprites();
		mIsTarget = false;
		setState(STATE_NONE);
	}

	/** Scrolls by speed (negative: to the left); off the left edge it is no longer available. */
	public void moveObstacle(float speed) {
		mPosition[0] += speed;
		// Once x + width < 0 (e.g. x -65 for width 64) it is freed; the isAvailable check keeps
		// that from repeating every frame.
		if (isAvailable() && mPosition[0] + mWH[0] < 0) {
			setUseless();
		}
	}

	@Override
	public boolean isAvailable() {
		return mState != STATE_NONE;
	}

	@Override
	public void doAction(int motion, float... params) {
		// Hides last frame's sprite first, so an obstacle that is no longer available disappears.
		setInvisiblePreMotions();
		if (mSprites == null || !isAvailable()) {
			return;
		}
		int row = SPRITE_OBSTACLE;
		float alpha = 1f;
		if (isState(STATE_CRASH)) {
			// Alpha is 1 - frame/8, so frame 4 draws at 0.5. From frame 8 the item row is drawn
			// instead.
			if (mFrame >= FRAME_CRASH) {
				setState(STATE_ITEM);
				row = SPRITE_ITEM;
			} else {
				alpha = 1f - (float) mFrame / FRAME_CRASH;
			}
		} else if (isState(STATE_ITEM)) {
			row = SPRITE_ITEM;
		} else if (isState(STATE_ITEM_GET)) {
			if (mFrame >= TakeItem.FRAME_GET) {
				setUseless();
				return;
			}
			row = SPRITE_ITEM;
			// Rises 5 px per frame and fades over FRAME_GET (6) frames, then is freed.
			mPosition[1] -= 5;
			alpha = 1f - (float) mFrame / TakeItem.FRAME_GET;
		} else if (mIsTarget) {
			// missile target blinks
			alpha = (mFrame % 4 < 2) ? 1f : 0.5f;
		}
		int[][] rsrcs = (row == SPRITE_OBSTACLE) ? RSRCS[mObstacleIndex] : TakeItem.RSRCS[getItemIndex()];
		// Loops over the row's frames; with one frame per row this is always 0.
		int spriteIndex = mFrame % rsrcs.length;
		mDrawSpriteIndex[0] = row;
		mDrawSpriteIndex[1] = spriteIndex;
		mDrawSprite = mSprites[row][spriteIndex];
		mDrawSprite.setPosition(mPosition[0] + rsrcs[spriteIndex][1], mPosition[1] + rsrcs[spriteIndex][2]);
		mDrawSprite.setAlpha(alpha);
		SpriteManager.setEntityVisible(mDrawSprite, true);
		mFrame++;
	}

	@Override
	protected void setMotion() {
	}

	@Override
	protected void setExtraMotion(int spriteIndex) {
	}

	// ---------------------------------------------------------------- 충돌
	public boolean isCrashRunner(Shape runnerSprite) {
		// Runner hits use the oval test and also hold in the item state; the caller tells the two
		// apart with isItemState.
		return (isState(STATE_OBSTACLE) || isState(STATE_ITEM))
				&& SpriteManager.intersectsOval(mDrawSprite, runnerSprite);
	}

	public boolean isCrashAttack(Shape attackSprite) {
		// Attacks use the plain intersect test and only hit a standing, crashable obstacle.
		return isCanCrash() && SpriteManager.intersects(mDrawSprite, attackSprite);
	}

	public boolean isObstacleState() {
		return isState(STATE_OBSTACLE);
	}

	public boolean isItemState() {
		return isState(STATE_ITEM);
	}

	/** Being destroyed or already picked up. */
	public boolean isCrash() {
		return isState(STATE_CRASH) || isState(STATE_ITEM_GET);
	}

	/** A bomb or missile can destroy it. */
	public boolean isCanCrash() {
		// Every row with 1 here must name an item (>= 0). A destroyed obstacle is drawn from
		// TakeItem.RSRCS[item], and -1 would be out of range.
		return isState(STATE_OBSTACLE) && INFOS[mObstacleIndex][INFO_CAN_CRASH] == 1;
	}

	public void doCrashBomb() {
		if (isCanCrash()) {
			// Clears the mark so a destroyed former target stops blinking.
			mIsTarget = false;
			setState(STATE_CRASH);
		}
	}

	/** Marked as the missile's target (at most one at a time, see PartnerMissile.setTarget). */
	public void setTarget(boolean isTarget) {
		mIsTarget = isTarget;
	}

	// ---------------------------------------------------------------- 아이템
	public int getItemIndex() {
		return INFOS[mObstacleIndex][INFO_ITEM];
	}

	/** Picked up by the runner: plays the pick-up animation, then it is no longer available. */
	public void changeItemGet() {
		setState(STATE_ITEM_GET);
	}
}
