package com.evvolia.games.run_free.objects;

import com.evvolia.games.run_free.scenes.SceneBase;
import com.evvolia.games.run_free.scenes.maps.LayerRunningGround;
import com.evvolia.games.run_free.scenes.sprites.SpriteManager;
import com.evvolia.games.run_free.waifang.baidu.R;
import com.evvolia.util.GameUtil;

import org.anddev.andengine.entity.shape.Shape;

/**
 * Pick-up on the running ground (TextData.TAKEITEM_NAMES): heart, copper/silver/gold ring,
 * green/red apple, small/big tuna can. Pooled by LayerRunningGround.
 */
public class TakeItem extends com.evvolia.games.run_free.objects.Object {

	public static final int ITEM_HEART = 0;
	public static final int ITEM_RING_COPPER = 1;
	public static final int ITEM_RING_SILVER = 2;
	public static final int ITEM_RING_GOLD = 3;
	public static final int ITEM_APPLE_GREEN = 4;
	public static final int ITEM_APPLE_RED = 5;
	public static final int ITEM_CAN_SMALL = 6;
	public static final int ITEM_CAN_BIG = 7;
	/**
	 * Length of every per-item table here, including each ITEM_CREATE_RATES row; a new item needs
	 * an entry in each.
	 */
	public static final int COUNT_ITEM = 8;

	// effect bits
	public static final int EFFECT_LIFE = 1;
	public static final int EFFECT_ENERGY = 2;
	public static final int EFFECT_FEVER = 4;

	public static final int STATE_ITEM = 1 << 1;
	public static final int STATE_GET = 1 << 2;

	/** Frames of the pick-up animation (rise and fade). */
	public static final int FRAME_GET = 6;
	/** Height of an item above the ground. */
	public static final int ITEM_HEIGHT = 40;

	/**
	 * One row per item, {rsrc, x, y, w, h, flag}, x/y from the item position (bottom centre).
	 * Apples and cans have no image of their own yet: they are colour rectangles (flag 0x40000000,
	 * rsrc = ARGB).
	 */
	public static final int[][][] RSRCS = {
		{{R.raw.ui_run_life_heart, -14, -27, 56, 27, 0x03000102}},	// 0 heart (tile 0 = full)
		{{R.raw.ui_store_icon_ring, -24, -50, 48, 50}},				// 1 copper ring
		{{R.raw.ui_store_icon_ring, -24, -50, 48, 50}},				// 2 silver ring
		{{R.raw.ui_store_icon_ring, -24, -50, 48, 50}},				// 3 gold ring
		{{0xFF66CC33, -15, -30, 30, 30, 0x40000000}},				// 4 green apple
		{{0xFFDD2222, -15, -30, 30, 30, 0x40000000}},				// 5 red apple
		{{0xFFCC3333, -15, -24, 30, 24, 0x40000000}},				// 6 small tuna can (red)
		{{0xFF33AA55, -20, -32, 40, 32, 0x40000000}},				// 7 big tuna can (green)
	};

	/** Score (Runner.addScore units) per item; a heart scores only at full life. */
	public static final int[] SCORES = {50, 10, 20, 50, 30, 60, 100, 200};
	/** Percent of the fever gauge per item. */
	public static final float[] FEVERS = {0f, 0.5f, 1f, 2f, 5f, 10f, 2f, 3f};
	/** Percent of the partner's energy gauge per item (EFFECT_ENERGY). */
	public static final int[] ENERGIES = {0, 0, 0, 0, 0, 0, 10, 20};
	public static final int[] EFFECTS = {EFFECT_LIFE, 0, 0, 0, EFFECT_FEVER, EFFECT_FEVER, EFFECT_ENERGY, EFFECT_ENERGY};
	public static final boolean[] RINGS = {false, true, true, true, false, false, false, false};
	/** Item counted instead while in fever (-1 = none): rings count as gold rings. */
	public static final int[] FEVER_ITEMS = {-1, ITEM_RING_GOLD, ITEM_RING_GOLD, -1, -1, -1, -1, -1};
	/** SceneBase sound: 15 ring, 33 item, 34 heart. */
	public static final int[] SOUNDS = {34, 15, 15, 15, 33, 33, 33, 33};

	/** Run distance (m) from which each row of ITEM_CREATE_RATES is used. */
	public static final int[] ITEM_CREATE_DISTANCES = {0, 300, 800};
	/** Percent chance of each item, per distance level (each row sums to 100). */
	public static final int[][] ITEM_CREATE_RATES = {
		{2, 60, 20, 5, 6, 3, 3, 1},
		{3, 40, 30, 10, 7, 4, 4, 2},
		{4, 25, 30, 20, 8, 5, 5, 3},
	};
	/** Items come in rows of the same kind: {min, max} length of a row. */
	public static final int[][] ITEM_CHAINS = {
		{1, 1}, {4, 8}, {3, 6}, {2, 4}, {1, 1}, {1, 1}, {1, 1}, {1, 1},
	};

	/**
	 * Generation state shared by all items of a run; initItemCreateData resets it.
	 */
	private static int mCreateItemIndex = ITEM_RING_COPPER;
	private static int mCreateItemCount = 0;
	private static float mCreateItemY = 0;

	protected int mItemIndex = 0;

	public TakeItem(int itemIndex) {
		super(new int[]{RSRCS[itemIndex][0][3], RSRCS[itemIndex][0][4]}, 0f, null);
		mItemIndex = itemIndex;
	}

	public static TakeItem createItem(int itemIndex, LayerRunningGround layer, float x, float y) {
		TakeItem item = new TakeItem(itemIndex);
		item.setLayerRun(layer);
		item.createSprites();
		item.setPositionItem(x, y);
		return item;
	}

	// ---------------------------------------------------------------- 테이블
	public static int getItemScore(int itemIndex) {
		return SCORES[itemIndex];
	}

	public static float getItemFever(int itemIndex) {
		return FEVERS[itemIndex];
	}

	public static int getItemEnergy(int itemIndex) {
		return ENERGIES[itemIndex];
	}

	public static boolean isRing(int itemIndex) {
		return RINGS[itemIndex];
	}

	public static int getFeverItem(int itemIndex) {
		return FEVER_ITEMS[itemIndex];
	}

	public static boolean isItemEffect(int itemIndex, int effect) {
		return (EFFECTS[itemIndex] & effect) != 0;
	}

	public static void soundItem(int itemIndex) {
		SceneBase.playSoundIndex(SOUNDS[itemIndex]);
	}

	// ---------------------------------------------------------------- 생성
	public static void initItemCreateData() {
		mCreateItemIndex = ITEM_RING_COPPER;
		mCreateItemCount = 0;
		mCreateItemY = 0;
	}

	/** Next item kind: the current row continues, else a new kind is drawn by run distance (m). */
	public static int getRandomItem(int moveDistance) {
		if (mCreateItemCount <= 0) {
			int level = 0;
			for (int i = 0; i < ITEM_CREATE_DISTANCES.length; i++) {
				// The level is the last threshold reached, so 500 m uses row 1.
				if (moveDistance >= ITEM_CREATE_DISTANCES[i]) {
					level = i;
				}
			}
			int[] rates = ITEM_CREATE_RATES[level];
			int rand = GameUtil.getRandomPercent();
			int sum = 0;
			for (int i = 0; i < rates.length; i++) {
				sum += rates[i];
				// Cumulative pick: at level 0, rand 50 passes the heart (2) and lands within 62, a
				// copper ring.
				if (rand <= sum) {
					mCreateItemIndex = i;
					break;
				}
			}
			// Row length for the new kind, e.g. 4 to 8 copper rings in a row.
			mCreateItemCount = GameUtil.getRandomInt(ITEM_CHAINS[mCreateItemIndex][0], ITEM_CHAINS[mCreateItemIndex][1]);
		}
		// The draw itself counts as the first item of the row.
		mCreateItemCount--;
		return mCreateItemIndex;
	}

	public boolean isItem(int itemIndex) {
		return mItemIndex == itemIndex;
	}

	public int getItemIndex() {
		return mItemIndex;
	}

	@Override
	public void createSprites() {
		createSprites(new int[][][]{RSRCS[mItemIndex]});
	}

	/** y 0 puts the item ITEM_HEIGHT above the ground at x (over a gap: at the last item's height). */
	public void setPositionItem(float x, float y) {
		if (y == 0) {
			float groundY = mRunGround.getGroundY(x);
			// GROUND_BOTTOM or below means there is no ground at x.
			if (groundY >= LayerRunningGround.GROUND_BOTTOM) {
				// Over a gap the last item's y is reused so a row stays on one line. With none
				// yet, the first ground height is used.
				y = (mCreateItemY != 0) ? mCreateItemY
						: LayerRunningGround.GROUND_HEIGHS[0] + LayerRunningGround.GROUND_POSITION_OBJECT - ITEM_HEIGHT;
			} else {
				y = groundY - ITEM_HEIGHT;
			}
			// Remembered only for auto-placed items; an explicit y leaves it unchanged.
			mCreateItemY = y;
		}
		setPosition(x, y);
		setState(STATE_ITEM);
	}

	public void setUseless() {
		setInvisiblePreSprites();
		setState(STATE_NONE);
	}

	public void moveItem(float speed) {
		mPosition[0] += speed;
		// Unavailable once fully past the left edge, e.g. x -57 for a width of 56.
		if (mPosition[0] + mWH[0] < 0) {
			setState(STATE_NONE);
		}
	}

	@Override
	public boolean isAvailable() {
		return mState != STATE_NONE;
	}

	/** Already taken. */
	public boolean isCrash() {
		return isState(STATE_GET);
	}

	public boolean isCrash(Shape runnerSprite) {
		// Only in STATE_ITEM, so an item being taken cannot be picked up twice.
		return isState(STATE_ITEM) && SpriteManager.intersects(mDrawSprite, runnerSprite);
	}

	/** Picked up: plays the pick-up animation, then the item is no longer available. */
	public void setGetItem() {
		setState(STATE_GET);
	}

	@Override
	public void doAction(int motion, float... params) {
		setInvisiblePreMotions();
		if (mSprites == null || !isAvailable()) {
			return;
		}
		int[] rsrc = RSRCS[mItemIndex][0];
		float alpha = 1f;
		if (isState(STATE_GET)) {
			// Rises 5 px per frame and fades over 6 frames, then frees itself.
			if (mFrame >= FRAME_GET) {
				setState(STATE_NONE);
				return;
			}
			mPosition[1] -= 5;
			alpha = 1f - (float) mFrame / FRAME_GET;
		}
		mDrawSprite = mSprites[0][0];
		mDrawSprite.setPosition(mPosition[0] + rsrc[1], mPosition[1] + rsrc[2]);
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
}
