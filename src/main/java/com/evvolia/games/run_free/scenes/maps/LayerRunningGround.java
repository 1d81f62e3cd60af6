/*
 * Builds and scrolls the running track: ground platforms, obstacles, pickup items and the
 * fever-mode screen effects. Ground and obstacles are generated from pattern rows picked per map
 * through LAYER_INFOS and LAYER_PATTERN_DATAS. Pieces that scroll away go into reuse pools
 * (mUselessBGObjs, mUselessObstacles, mUselessItems), and those pools are searched before anything
 * new is constructed. createSprites must run before doAction, because it builds the pools, fever
 * sprites and curtain that the per-frame code dereferences. Each doAction frame updates the fever
 * curtain and effects, scrolls, tops the ground up past x=800, moves obstacles and items, and
 * tests them against the runner's sprite.
 */
package com.evvolia.games.run_free.scenes.maps;

import com.evvolia.games.run_free.objects.Obstacle;
import com.evvolia.games.run_free.objects.Runner;
import com.evvolia.games.run_free.objects.TakeItem;
import com.evvolia.games.run_free.scenes.sprites.SpriteManager;
import com.evvolia.games.run_free.ui.RunningUI;
import com.evvolia.games.run_free.waifang.baidu.R;
import com.evvolia.util.GameUtil;

import java.util.Vector;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.shape.Shape;

public class LayerRunningGround extends LayerBackGround
{
	/**
	 * Column indexes into one LAYER_PATTERN_DATAS row. The two height columns are indexes into
	 * GROUND_HEIGHS, not pixel values.
	 */
	public static final int LAYER_DATA_DISTANCE	     = 0; // 해당 패턴의 실행 시간(m)
	public static final int LAYER_DATA_GROUND_CNT_MIN   = 1; // 하나의 발판이 나올때 필요한 땅의 최소 수
	public static final int LAYER_DATA_GROUND_CNT_MAX   = 2; // 하나의 발판이 나올때 필요한 땅의 최대 수
	public static final int LAYER_DATA_GROUND_HEIGHT_MIN= 3; // 발판 높이 등급의 최소치
	public static final int LAYER_DATA_GROUND_HEIGHT_MAX= 4; // 발판 높이 등급의 최대치
	public static final int LAYER_DATA_GROUND_GAP_MAX   = 5; // 발판간 일반적인 최대 간격
	public static final int LAYER_DATA_OBSTACLE_CNT_MAX = 6; // 하나의 발판에서 최대 장애물의 개수
	public static final int LAYER_DATA_OBSTACLE_MAX	 = 7; // 하나의 장애물 최대값
	
	/**
	 * One difficulty pattern per row. Example, row 4 {100,2,6,1,3,560,1,2}: setLayerPattern makes
	 * it last 100*240 = 24000 distance units. Platforms get between 2 and 6 tiles, their height
	 * grade is bounded by 1 and 3 of GROUND_HEIGHS, and gaps run from GROUND_GAP_MIN up to 560.
	 * There is one obstacle attempt per platform, drawn from the map's OBSTACLES row with bounds 0
	 * and 2.
	 */
	public static final int[][] LAYER_PATTERN_DATAS = {
		{100,4,7,2,2,280,0,0},	//0
		{100,3,6,2,2,350,1,0},	//1
		{100,3,6,1,2,420,1,1},	//2
		{100,2,6,1,2,490,1,1},	//3
		{100,2,6,1,3,560,1,2},	//4
		{100,2,5,1,3,630,1,2},	//5
		{100,2,5,0,3,700,2,3},	//6
		{100,2,4,0,4,770,2,3}	//7
	};
	
	/**
	 * Indexes into one map's LAYER_INFOS entry.
	 */
	public static final int LAYER_INFO_INDEX = 0;
	public static final int LAYER_INFO_INDEX_RANDOM = 1;
	public static final int LAYER_INFO_SPEED = 2;
	
	/**
	 * One entry per map, selected by mMapIndex. Each entry holds a pattern sequence used in order,
	 * a pool read by getLayerPatternIndex once that sequence runs out, and speed values {distance
	 * step, increment, base, cap}.
	 */
	public static final int[][][] LAYER_INFOS = {
		{	{0, 1, 2, 3, 4, 5, 6, 7},
			{3, 7}, {100, 2, 18, 26}},
		{	{0, 1, 2, 3, 4, 5, 6, 7},
			{3, 7}, {100, 2, 18, 28}},
		{	{0, 1, 2, 3, 4, 5, 6, 7},
			{4, 7}, {100, 2, 18, 30}},
		{	{0, 1, 2, 3, 4, 5, 6, 7},
			{4, 7}, {50, 1, 19, 30}},
		{	{0, 1, 2, 3, 4, 5, 6, 7},
			{5, 7}, {50, 1, 19, 30}}
	};

	/**
	 * Platform top Y values, chosen by height grade. They stay below GROUND_BOTTOM, which
	 * getGroundY reports when no platform is found.
	 */
	public static final int[] GROUND_HEIGHS = {
		240,
		275,
		310,
		345,
		380
	};
	public static final int GROUND_GAP_MIN = 140; // 발판의 최소 간격

	/**
	 * Obstacle type ids per map. LAYER_DATA_OBSTACLE_MAX bounds how far into a row the random pick
	 * reaches, so later columns only appear in patterns with a larger bound.
	 */
	public static final int[][] OBSTACLES = {
		{7, 8, 0, 2},
		{10, 9, 3, 4},
		{12, 15, 5, 11},
		{13, 14, 18, 6},
		{17, 16, 19, 1},
	};

	
	/**
	 * Three ground tile resources per map. Each entry starts with the resource id, which
	 * getGroundObjects uses to match pooled objects, and the whole array is handed to
	 * GroundObject.
	 */
	public static final int[][][] RSRC_GROUNDS = {
		{{R.raw.bg00_run_ground00, 0, 0, 281, 312},{R.raw.bg00_run_ground01, 0, 0, 281, 312},{R.raw.bg00_run_ground02, 0, 0, 281, 312}},
		{{R.raw.bg01_run_ground00, 0, 0, 281, 312},{R.raw.bg01_run_ground01, 0, 0, 281, 312},{R.raw.bg01_run_ground02, 0, 0, 281, 312}},
		{{R.raw.bg02_run_ground00, 0, 0, 281, 312},{R.raw.bg02_run_ground01, 0, 0, 281, 312},{R.raw.bg02_run_ground02, 0, 0, 281, 312}},
		{{R.raw.bg03_run_ground00, 0, 0, 281, 312},{R.raw.bg03_run_ground01, 0, 0, 281, 312},{R.raw.bg03_run_ground02, 0, 0, 281, 312}},
		{{R.raw.bg04_run_ground00, 0, 0, 280, 310},{R.raw.bg04_run_ground01, 0, 0, 280, 310},{R.raw.bg04_run_ground02, 0, 0, 280, 310}},
	};

	/**
	 * Per map, four pools of tile indexes into RSRC_GROUNDS. Pool [0] serves a one-tile platform;
	 * pools [1], [2] and [3] serve the first, middle and last tiles of a longer one.
	 */
	public static final int[][][] TILE_GROUNDS = {
		{{0, 1, 2}, {0, 1, 2}, {0, 1, 2}, {0, 1, 2}},
		{{0, 1, 2}, {0, 1, 2}, {0, 1, 2}, {0, 1, 2}},
		{{0, 1, 2}, {0, 1, 2}, {0, 1, 2}, {0, 1, 2}},
		{{0, 1, 2}, {0, 1, 2}, {0, 1, 2}, {0, 1, 2}},
		{{0, 1, 2}, {0, 1, 2}, {0, 1, 2}, {0, 1, 2}}
	};
	
	/**
	 * Optional extra resources per map. Every entry here is null, so getGroundObjects leaves
	 * rsrcIndexAdd null.
	 */
	public static final int[][][] RSRC_GROUNDS_ADD = {
		null,
		null,
		null,
		null,
		null
	};
	
	
	/**
	 * Fever overlay passed to every new GroundObject of the map; only map 0 has one.
	 */
	public static final int[][][] RSRC_GROUNDS_FEVER = {
	{{R.raw.bg00_run_ground03, -7, -12, 296, 325}},
	null,
	null,
	null,
	null
	};
	
	/**
	 * Row indexes into RSRC_FEVER_EFFECTS and mFeverEffectSprites. FEVER_EFFECT_COUNT is how many
	 * copies of the background streak sprite are built.
	 */
	public static final int FEVER_EFFECT_BG = 0;
	public static final int FEVER_EFFECT_RUNNER = 1;
	public static final int FEVER_EFFECT_RUNNER_START = 2;
	public static final int FEVER_EFFECT_START = 3;
	public static final int FEVER_EFFECT_COUNT = 10;
	public static final int[][][] RSRC_FEVER_EFFECTS = {
		{{R.raw.effect_fever00, 0, 0, 237, 51}},
		{{R.raw.effect_runner_fever00, 0, 0, 354, 174}},
		{{R.raw.effect_runner_fever_start00, 0, 0, 152, 152},
			{R.raw.effect_runner_fever_start01, 0, 0, 225, 225},
			{R.raw.effect_runner_fever_start02, 0, 0, 113, 113},
			{R.raw.effect_runner_fever_start03, 0, 0, 248, 248},
			{R.raw.effect_runner_fever_start04, 0, 0, 257, 257}},
		{{R.raw.effect_fever_start00, 0, 240, 32, 131},
			{R.raw.effect_fever_start01, 0, 240, 32, 17},
			{R.raw.effect_fever_start02, 0, 224, 32, 16}}
		};
	
	public static final int[] GROUND_START_CNTS = {22, 10, 8, 6, 4};
	
	/**
	 * getGroundY returns this when no platform covers the x, and isDropBottom reads a result at or
	 * beyond it as a fall.
	 */
	public static final int GROUND_BOTTOM = 700;
	/**
	 * Offset added to a platform's Y, both for the ground height given to the runner and for
	 * obstacle placement.
	 */
	public static final int GROUND_POSITION_OBJECT = 5;
	Runner mRunner = null;
	/**
	 * Kept in left-to-right order, because createGroundObjects always appends starting from the
	 * last element's right edge.
	 */
	protected Vector<BGObject> mObjGrounds = new Vector<BGObject>();
	Vector<Obstacle> mObstacles = new Vector<Obstacle>();
	/**
	 * Pool of parked obstacles. It stays null until createUselessObstacles runs from
	 * createSprites.
	 */
	Vector<Obstacle> mUselessObstacles = null;
	Vector<TakeItem> mItems = new Vector<TakeItem>();
	Vector<TakeItem> mUselessItems = null;

	/**
	 * Frame counts for the fever intro band and for the runner's fever start animation.
	 */
	public static final int FRAME_FEVER_START = 10;
	public static final int FRAME_FEVER_RUNNER_START = 10;
	
	/**
	 * Indexed by effect kind, then by frame. mDrawFeverEffectSprites holds the single sprite
	 * currently shown per kind, or null when that kind is hidden.
	 */
	Shape[][] mFeverEffectSprites = null;
	Shape[] mDrawFeverEffectSprites = null;
	protected Rectangle mCurtain = null;
	protected Rectangle mCurtainFever = null;

	/**
	 * mFrameFever counts frames since startFever. mLayerInfo counts patterns consumed, and
	 * mLayerInfoDst is the distance left in the current pattern.
	 */
	protected int mFrameFever = 0;
	protected int mLayerInfo = 0;
	protected int mLayerInfoDst = 0;
	
	public LayerRunningGround(int iBackGroundRsrcIndex, int iGroundRsrcIndex, Runner runner)
	{
		super();
		setDatas(iBackGroundRsrcIndex, iGroundRsrcIndex);
		mRunner = runner;
	}
	
	public void setRunner(Runner runner) {
		mRunner = runner;
	}
	
	/**
	 * Pools are built before createGroundObjects and createItem, because getObstacle and getItem
	 * read them. TakeItem.initItemCreateData runs before the first createItem(800). The null
	 * checks mean a repeated call keeps the existing curtain and effect sprites.
	 */
	@Override
	public void createSprites() {
		if (mCurtainFever == null) {
			mCurtainFever = SpriteManager.createRectangle(mLayerScene, 0, -100, 800, 680);
			mCurtainFever.setColor(0, 0, 0, 0.5f);
			SpriteManager.setEntityVisible(mCurtainFever, false);
		}
		
		if (mFeverEffectSprites == null) {
			mFeverEffectSprites = new Shape[RSRC_FEVER_EFFECTS.length][];
			mFeverEffectSprites[FEVER_EFFECT_BG] = new Shape[LayerRunningGround.FEVER_EFFECT_COUNT];
			// The streak kind has a single resource, so it is instanced FEVER_EFFECT_COUNT times
			// for several to be on screen at once. The other kinds get one sprite per frame
			// resource.
			for (int i = 0; i < LayerRunningGround.FEVER_EFFECT_COUNT; i++)
				mFeverEffectSprites[FEVER_EFFECT_BG][i] = SpriteManager.createSprite(mLayerScene, RSRC_FEVER_EFFECTS[FEVER_EFFECT_BG][0]);
			
			for (int i = 1; i < RSRC_FEVER_EFFECTS.length; i++)
				mFeverEffectSprites[i] = SpriteManager.createSprites(mLayerScene, RSRC_FEVER_EFFECTS[i], 0, 0);
			mDrawFeverEffectSprites = new Shape[RSRC_FEVER_EFFECTS.length];
		}
		super.createSprites();
		
		createUselessObstacles();
		createUselessItems();
		createGroundObjects(false);
		mRunner.createSprites();
		TakeItem.initItemCreateData();
		createItem(800);
	}

	@Override
	public void clearSprites() {
		super.clearSprites();
		mRunner.clearSprites();
		
		mCurtain = null;
		mCurtainFever = null;
		
		SpriteManager.clearShapes(mFeverEffectSprites);
		mFeverEffectSprites = null;
		SpriteManager.clearShapes(mDrawFeverEffectSprites);
		mDrawFeverEffectSprites = null;
		
		BGObject bgObj;
		int size = mObjGrounds.size();
		for (int i = 0; i < size; i++) {
			bgObj = mObjGrounds.elementAt(i);
			if (bgObj != null)
				bgObj.clearSprites();
		}
		mObjGrounds.clear();

		size = mObstacles.size();
		Obstacle obs;
		for (int i = 0; i < size; i++) {
			obs = mObstacles.elementAt(i);
			if (obs != null)
				obs.clearSprites();
		}
		mObstacles.clear();

		size = mUselessObstacles.size();
		for (int i = 0; i < size; i++) {
			obs = mUselessObstacles.elementAt(i);
			if (obs != null)
				obs.clearSprites();
		}
		mUselessObstacles.clear();
		
		size = mItems.size();
		TakeItem item;
		for (int i = 0; i < size; i++) {
			item = mItems.elementAt(i);
			if (item != null)
				item.clearSprites();
		}
		mItems.clear();

		size = mUselessItems.size();
		for (int i = 0; i < size; i++) {
			item = mUselessItems.elementAt(i);
			if (item != null)
				item.clearSprites();
		}
		mUselessItems.clear();
	}
	
	/**
	 * Clearing mLayerPattern makes the next getLayerPatternData pick from the start of the map's
	 * sequence, with mLayerInfo back at 0.
	 */
	@Override
	public void initCreateDatas() {
		mLayerInfo = 0;
		mLayerInfoDst = 0;
		mLayerPattern = null;
		setUselessAllObstacles();
		setUselessAllItems();
		initBGObjects(mObjGrounds);
		super.initCreateDatas();
	}
	
	/**
	 * Parks every live obstacle in the pool, so mUselessObstacles must already exist from
	 * createSprites.
	 */
	protected void setUselessAllObstacles() {
		if (mObstacles != null) {
			int size = mObstacles.size();
			for (int i = 0; i < size; i++) {
				Obstacle obstacle = mObstacles.elementAt(i);
				obstacle.setUseless();
				mUselessObstacles.addElement(obstacle);
			}
			mObstacles.clear();
		}
	}
	
	protected void setUselessAllItems() {
		if (mItems != null) {
			int size = mItems.size();
			for (int i = 0; i < size; i++) {
				TakeItem item = mItems.elementAt(i);
				item.setUseless();
				mUselessItems.addElement(item);
			}
			mItems.clear();
		}
	}
	
	/** 레이어 정보*/
	protected int[] mLayerPattern = null;
	
	/**
	 * Subtracts the distance just covered. Once the remainder reaches zero or below, the next
	 * pattern is loaded and the budget resets. For example, a row with distance 100 lasts until
	 * 24000 units have been subtracted.
	 */
	public void setLayerInfo(int dst) {
		mLayerInfoDst -= dst;
		if (mLayerInfoDst <= 0) {
			mLayerInfo ++;
			setLayerPattern();
		}
	}
	
	private void setLayerPattern() 
	{
		mLayerPattern = LAYER_PATTERN_DATAS[getLayerPatternIndex()];
		mLayerInfoDst = mLayerPattern[LAYER_DATA_DISTANCE] * 240;
	}
	
	/**
	 * Speed climbs by a fixed increment every distance step until it reaches the cap. Example for
	 * map 0 at move distance 250: 250/100 = 2, so the speed is 18 + 2*2 = 22; from 400 onward it
	 * stays capped at 26.
	 */
	public int getMaxSpeed() {
		int[] layerInfoSpeed = LAYER_INFOS[mMapIndex][LAYER_INFO_SPEED];
		int runDistance = RunningUI.getMoveDst();
		int value = runDistance / layerInfoSpeed[0];
		int speed = layerInfoSpeed[2] + layerInfoSpeed[1] * value;
		if (speed > layerInfoSpeed[3]) 
			speed = layerInfoSpeed[3];
		
		return speed;
	}
	
	/**
	 * While mLayerInfo is inside the fixed sequence, the sequence is followed in order. After
	 * that, each pattern comes from the random pool.
	 */
	public int getLayerPatternIndex() {
		int[][] layerInfo = LAYER_INFOS[mMapIndex];
		int[] layerIndexes = layerInfo[LAYER_INFO_INDEX];
		if (mLayerInfo < layerIndexes.length)
			return layerIndexes[mLayerInfo];
		else
			return GameUtil.getRandomIntArray(layerInfo[LAYER_INFO_INDEX_RANDOM]);
	}
	
	public int[] getLayerPatternData() 
	{
		if (mLayerPattern == null)
			setLayerPattern();
			
		return mLayerPattern;
	}
	
	/**
	 * Appends platforms until one ends past x=800, and returns at once if the last platform
	 * already does. On an empty list the first platform starts at x=0 with 4 tiles. Each later
	 * platform follows the previous one after a random gap, and each gets obstacles on its middle
	 * half. Example: startX 1000 with three 281-wide tiles gives width 843, so obstacles are
	 * placed between 1210.75 and 1632.25.
	 */
	public void createGroundObjects(boolean isNextLayer) 
	{
		int[] layerData = getLayerPatternData();
		float startX = 0;
		float nextX = 0;
		int width = 0;
		int groundY;
		int groundCnt;
		int rsrcIndex;
		float fValue = 0;
		float fLeft, fRight;
		BGObject bgObj;
		boolean isFirst = true;
		
		if (mObjGrounds.size() > 0) {
			bgObj = mObjGrounds.lastElement();
			if (bgObj != null) {
				nextX = bgObj.getRight();
				if (nextX > 800)
					return;
				
				isFirst = false;
			}
		}
		
		// nextX stays 0 only when the list is empty, so the very first platform starts flush at
		// x=0 with no gap.
		if (nextX != 0)
			nextX += GameUtil.getRandomInt(GROUND_GAP_MIN, layerData[LAYER_DATA_GROUND_GAP_MAX]);
		
		do {
			startX = nextX;
			groundY = GameUtil.getRandomIntArray(GROUND_HEIGHS, layerData[LAYER_DATA_GROUND_HEIGHT_MIN], layerData[LAYER_DATA_GROUND_HEIGHT_MAX]);
			if (isFirst) 
				groundCnt = 4;
			else
				groundCnt = GameUtil.getRandomInt(layerData[LAYER_DATA_GROUND_CNT_MIN], layerData[LAYER_DATA_GROUND_CNT_MAX]);
			
			width = 0;
			for (int i = 0; i < groundCnt; i++) {
				if (groundCnt == 1)
					rsrcIndex = GameUtil.getRandomIntArray(TILE_GROUNDS[mMapIndex][0]);
				else {
					if (i == 0)
						rsrcIndex = GameUtil.getRandomIntArray(TILE_GROUNDS[mMapIndex][1]);
					else if (i == (groundCnt-1))
						rsrcIndex = GameUtil.getRandomIntArray(TILE_GROUNDS[mMapIndex][3]);
					else
						rsrcIndex = GameUtil.getRandomIntArray(TILE_GROUNDS[mMapIndex][2]);
				}
				
				bgObj = getGroundObjects(RSRC_GROUNDS[mMapIndex][rsrcIndex], nextX, groundY);
				if (!isNextLayer)
					bgObj.setVisible(true, false);
				
				mObjGrounds.add(bgObj);
				// Tiles abut, because each one starts at the previous tile's right edge.
				width = (int) (width + bgObj.getWidth());
				nextX = bgObj.getRight();
			}
			
			fValue = width / 4.0f;
			fLeft = startX + fValue;
			fRight = nextX - fValue;
			
			// gubun resets per platform. An obstacle whose gubun matches the previous pick is
			// skipped, so two of the same group never come back to back on one platform.
			int gubun = -1;
			for (int i = 0; i < layerData[LAYER_DATA_OBSTACLE_CNT_MAX]; i++) 
			{
				int obsIndex = GameUtil.getRandomIntArray(OBSTACLES[mMapIndex], 0, layerData[LAYER_DATA_OBSTACLE_MAX]);
				boolean isSame = Obstacle.isGubun(obsIndex, gubun);
				if (!isSame) {
					fValue = GameUtil.getRandom(fLeft, fRight);
					creatObstacle(obsIndex, fValue, groundY);	
				}
				
				gubun = Obstacle.getGubun(obsIndex);
			}
			
			// The only exit. Generation therefore always overshoots the screen by the platform
			// that crosses 800.
			if (nextX > 800)
				break;
			
			nextX += GameUtil.getRandomInt(GROUND_GAP_MIN, layerData[LAYER_DATA_GROUND_GAP_MAX]);
			isFirst = false;
			
		} while (true); 
	}
	
	/**
	 * A pooled GroundObject is reused when its resource id and extra resource match. Returning
	 * right after removeElementAt means the index shift never affects the loop. Otherwise a new
	 * GroundObject is built with the map's fever overlay.
	 */
	public BGObject getGroundObjects(int[] rsrcIndex, float xPosition, float yPosition) {
		int rsrcID = rsrcIndex[0];
		int[] rsrcIndexAdd = null;
		if (RSRC_GROUNDS_ADD[mMapIndex] != null && GameUtil.getRandomPercent() > 50) {
			int index = GameUtil.getRandomInt(0, RSRC_GROUNDS_ADD[mMapIndex].length - 1);
			rsrcIndexAdd = RSRC_GROUNDS_ADD[mMapIndex][index];
		}
		
		int size = mUselessBGObjs.size();
		GroundObject groundObject;
		BGObject bgObj;
		for (int i = 0; i < size; i++) {
			bgObj = mUselessBGObjs.elementAt(i);
			if (bgObj != null && bgObj instanceof GroundObject) {
				groundObject = (GroundObject) bgObj;
				if (groundObject.isGroundObject(rsrcID, rsrcIndexAdd)) {
					groundObject.setPosition(xPosition, yPosition);
					mUselessBGObjs.removeElementAt(i);
					return groundObject;
				}
			}
		}
		
		groundObject = new GroundObject(mLayerScene, rsrcIndex, xPosition, yPosition, rsrcIndexAdd, RSRC_GROUNDS_FEVER[mMapIndex]);
		return groundObject;
	}
	
	public boolean isDropBottom(float xPosition) {
		return getGroundY(xPosition) >= GROUND_BOTTOM;
	}
	
	public float getGroundY(float xPosition) {
		return getGroundY(xPosition, xPosition);
	}
	
	/**
	 * Returns the Y of the first platform in list order that contains either x, plus
	 * GROUND_POSITION_OBJECT. Example: a tile spanning 100..381 at Y 275 gives 280 for any x in
	 * that span. With no match it returns GROUND_BOTTOM.
	 */
	public float getGroundY(float xLeft, float xRight) {
		int size = mObjGrounds.size();
		BGObject bgObj;
		for (int i = 0; i < size; i++) {
			bgObj = mObjGrounds.elementAt(i);
			float sRight = bgObj.getRight();
			if ((xLeft >= bgObj.getX() && xLeft <= sRight) || 
				(xRight >= bgObj.getX() && xRight <= sRight)) {
				return bgObj.getY() + GROUND_POSITION_OBJECT;
			}
		}
		
		return GROUND_BOTTOM;
	}
	
	
	/**
	 * Only a non-null obstacle is added to the live list.
	 */
	protected Obstacle creatObstacle(int obstacleIndex, float xPosition, float yPosition) {
		Obstacle obstacle = getObstacle(obstacleIndex, xPosition, yPosition);
		if (obstacle != null)
			mObstacles.add(obstacle);

		return obstacle;
	}
	
	/**
	 * Picks a concrete obstacle type within a group, then places it like any other.
	 */
	protected Obstacle creatObstacleGubun(int gubun, float xPosition, float yPosition) {
		int obstacleIndex = Obstacle.getRandomObstacle(gubun);
		return creatObstacle(obstacleIndex, xPosition, yPosition);
	}
	
	/**
	 * Returns the largest x among available obstacles of the group, or 0 when there are none.
	 */
	protected float getLastObstaclePosition(int gubun) 
	{
		Obstacle obstacle;
		float xPosition = 0;
		int size = mObstacles.size();
		for (int i = size-1; i >= 0; i--) {
			obstacle = mObstacles.elementAt(i);
			if (obstacle.isAvailable() && obstacle.isGubun(gubun) && 
				xPosition < obstacle.getPositionX())
				xPosition = obstacle.getPositionX();
		}
		
		return xPosition;
	}
	
	/**
	 * Scans from the end, so it returns the most recently added available obstacle of the group.
	 */
	protected Obstacle getLastObstacle(int gubun) 
	{
		Obstacle obstacle;
		int size = mObstacles.size();
		for (int i = size-1; i >= 0; i--) {
			obstacle = mObstacles.elementAt(i);
			if (obstacle.isAvailable() && obstacle.isGubun(gubun))
				return obstacle;
		}
		
		return null;
	}

	/**
	 * The loop resets obstacle to null on every mismatch, so after it the value is non-null only
	 * for a matched pooled one. The ground offset is applied to both the reused and the new path.
	 */
	protected Obstacle getObstacle(int obstacleIndex, float xPosition, float yPosition) 
	{
		int size = mUselessObstacles.size();
		Obstacle obstacle = null;
		for (int i = 0; i < size; i++) {
			obstacle = mUselessObstacles.elementAt(i);
			if (obstacle.isObstacle(obstacleIndex)) {
				mUselessObstacles.removeElementAt(i);
				break;
			}
			obstacle = null;
		}

		yPosition += GROUND_POSITION_OBJECT;
		if (obstacle == null) 
			obstacle = Obstacle.createObstacle(obstacleIndex, this, xPosition, yPosition);
		else 
			obstacle.setPositionOnGround(xPosition, yPosition);

		return obstacle;
	}

	/**
	 * Pre-builds three obstacles per type of the map, for example 4 types x 3 = 12 for map 0.
	 */
	protected void createUselessObstacles() {
		if (mUselessObstacles == null) {
			mUselessObstacles = new Vector<Obstacle>();
			
			for (int i = 0; i < OBSTACLES[mMapIndex].length; i++) {
				for (int j = 0; j < 3; j++) {
					Obstacle obstacle = Obstacle.createObstacle(OBSTACLES[mMapIndex][i], this, 0, 0);
					mUselessObstacles.add(obstacle);
				}
			}
		}
	}
	
	public Vector<Obstacle> getObstacles() {
		return mObstacles;
	}
	
	/**
	 * The next item goes 50 to 200 past the last available item. Nothing is added while that item
	 * is still beyond x=800. With no items at all, the given x is used as is.
	 */
	protected void createItem(float xPosition) {
		TakeItem item = getLastItem();
		float yPosition = 0; // 아이템을 어느 위치에 놓을 것인가??
		
		if (item != null) {
			xPosition = item.getPositionX();
			if (xPosition > 800)
				return;
			
			xPosition += GameUtil.getRandomInt(50, 200);
		}
		int itemIndex = TakeItem.getRandomItem(RunningUI.getMoveDst());
		item = getItem(itemIndex, xPosition, yPosition);
		if (item != null)
			mItems.add(item);
	}
	
	/**
	 * The item is fetched at height 0 and then moved to the requested y through setPosition.
	 */
	protected void createItemPosition(int itemIndex, float x, float y) {
		TakeItem item = getItem(itemIndex, x, 0);
		item.setPosition(x, y);
		mItems.add(item);
	}
	
	protected TakeItem getLastItem() 
	{
		TakeItem item;
		int size = mItems.size();
		for (int i = size-1; i >= 0; i--) {
			item = mItems.elementAt(i);
			if (item.isAvailable())
				return item;
		}
		
		return null;
	}
	
	protected TakeItem getItem(int itemIndex, float xPosition, float yPosition) 
	{
		int size = mUselessItems.size();
		TakeItem item = null;
		for (int i = 0; i < size; i++) {
			item = mUselessItems.elementAt(i);
			if (item.isItem(itemIndex)) {
				mUselessItems.removeElementAt(i);
				break;
			}
			item = null;
		}
		
		if (item == null) 
			item = TakeItem.createItem(itemIndex, this, xPosition, yPosition);
		else 
			item.setPositionItem(xPosition, yPosition);
		
		return item;
	}
	
	/**
	 * Item kinds 0 to 7 are pre-built: 20 each for kinds 1 to 3 and 3 each for the rest, 75 in
	 * total.
	 */
	protected void createUselessItems() {
		if (mUselessItems == null) {
			mUselessItems = new Vector<TakeItem>();
			
			int count;
			for (int i = 0; i <= 7; i++) {
				if (i >= 1 && i <= 3)
					count = 20;
				else
					count = 3;
				
				for (int j = 0; j < count; j++) {
					TakeItem item;
					item = TakeItem.createItem(i, this, 0, 0);
					mUselessItems.add(item);
				}
			}
		}
	}
	
	public Vector<TakeItem> getItems() {
		return mItems;
	}
	
	/**
	 * Restarting the counter replays the intro band and the runner start animation.
	 */
	public void startFever() {
		mFrameFever = 0;
	}
	
	@Override
	public void doAction(float speed, final float runnerSpeed) {
		float action = 1;
		boolean isFever = Runner.isFever();
		
		// For the first FRAME_FEVER_START frames the intro band plays and action stays 1. After
		// that the curtain alpha is nudged by 0.05 toward the 0.45 to 0.55 band each frame.
		if (isFever) { 
			SpriteManager.setEntityVisible(mCurtainFever, true);
			if (mFrameFever >= FRAME_FEVER_START) {
				action = mCurtainFever.getAlpha();
				if (action <= 0.45f) {
					action += 0.05f;
					mCurtainFever.setAlpha(action);
				} else if (action >= 0.55f) {
					action -= 0.05f;
					mCurtainFever.setAlpha(action);
				}
			}
			// 배경 연출
			if (mFrameFever < FRAME_FEVER_START) {
				// The intro band grows from y 240 by 68 per frame. Example, frame 5: svalue 340
				// and effectY 70, so sprite 0 covers 70 to 410, sprite 1 sits at 350, and sprite 2
				// sits at the top edge 70.
				final int size = 680 / FRAME_FEVER_START;
				final int svalue = mFrameFever * size;
				float effectY = 240 - (svalue / 2);
				
				for (int j = 0; j < mFeverEffectSprites[FEVER_EFFECT_START].length; j++) {
					SpriteManager.setEntityVisible(mFeverEffectSprites[FEVER_EFFECT_START][j], true);
					if (mFrameFever == 0) {
						SpriteManager.setWidthSprite(mFeverEffectSprites[FEVER_EFFECT_START][j], 800);
						if (j >= 1)
							SpriteManager.setHeightSprite(mFeverEffectSprites[FEVER_EFFECT_START][j], 60);
					}
					
					if (j == 0) {
						SpriteManager.setHeightSprite(mFeverEffectSprites[FEVER_EFFECT_START][j], svalue);
						mFeverEffectSprites[FEVER_EFFECT_START][j].setPosition(0, effectY);
					} else if (j == 1)
						mFeverEffectSprites[FEVER_EFFECT_START][j].setPosition(0, svalue + effectY - 60);
					else if (j == 2)
						mFeverEffectSprites[FEVER_EFFECT_START][j].setPosition(0, effectY);
				}
			} else { 
				// The first frame after the intro hides the band sprites and sets the curtain to
				// its steady 0.5 alpha.
				if (mFrameFever == FRAME_FEVER_START) {
					for (int j = 0; j < mFeverEffectSprites[FEVER_EFFECT_START].length; j++) {
						SpriteManager.setEntityVisible(mFeverEffectSprites[FEVER_EFFECT_START][j], false);
					}
					mCurtainFever.setAlpha(0.5f);
				}
				
				actionFeverBGEffects(speed, action);
			}
		} else if (mCurtainFever.isVisible()) {
			action = mCurtainFever.getAlpha();
			if (action > 0) {
				action -= 0.05f;
				mCurtainFever.setAlpha(action);
				actionFeverBGEffects(speed, action);
			} else {
				SpriteManager.setEntityVisible(mCurtainFever, false);
				actionFeverBGEffects(speed, action);
				for (int j = 0; j < mFeverEffectSprites[FEVER_EFFECT_START].length; j++) {
					SpriteManager.setEntityVisible(mFeverEffectSprites[FEVER_EFFECT_START][j], false);
				}
			}
		}
		
		scrollLayer(speed);
		createGroundObjects(false);

		// Hiding first releases the start frame drawn last frame. mFrameFever/2 then maps frames 0
		// to 9 onto the five start sprites. From frame 10 on, the looping runner effect is used
		// instead.
		if (Runner.isFever()) {
			setVisibleSpriteFeverEffect(FEVER_EFFECT_RUNNER_START, false);
			if (mFrameFever < FRAME_FEVER_RUNNER_START) {
				setDrawSpriteFeverEffect(FEVER_EFFECT_RUNNER_START, (mFrameFever / 2));
			} else {
				setDrawSpriteFeverEffect(FEVER_EFFECT_RUNNER, 0);
				setVisibleSpriteFeverEffect(FEVER_EFFECT_RUNNER, true);
			}
			mFrameFever++;
		} else {
			setVisibleSpriteFeverEffect(FEVER_EFFECT_RUNNER, false); 
			setVisibleSpriteFeverEffect(FEVER_EFFECT_RUNNER_START, false); 
		}
		
		// The start sprite is made visible after the runner's own update, and both effect sprites
		// are then centred on the runner's current sprite. A null slot is skipped.
		mRunner.doAction(0);
		setVisibleSpriteFeverEffect(FEVER_EFFECT_RUNNER_START, true);
		setPositionSpriteFeverEffect(FEVER_EFFECT_RUNNER_START);
		setPositionSpriteFeverEffect(FEVER_EFFECT_RUNNER);
		doActionObjects(speed);
		
		// The curtain and the intro band are shifted by the negative of the scene scroll value
		// returned here.
		float fValue = setLayerSceneScroll(runnerSpeed);
		if (mCurtainFever.isVisible()) {
			mCurtainFever.setPosition(0, -fValue - 100);
			
			if (mFrameFever <= LayerRunningGround.FRAME_FEVER_START) {
				for (int j = 0; j < mFeverEffectSprites[FEVER_EFFECT_START].length; j++) {
					SpriteManager.moveSprite(mFeverEffectSprites[FEVER_EFFECT_START][j], 0, -fValue);
				}
			}
		}
		// Re-sorts the scene's children so that sprites added this frame draw in z-index order.
		mLayerScene.sortChildren();
	}
	
	protected void setPositionSpriteFeverEffect(int feverEffect) {
	if (mDrawFeverEffectSprites[feverEffect] != null)
		SpriteManager.setSpritePositionCenterSprite(mDrawFeverEffectSprites[feverEffect], 3, mRunner.getDrawSprite());
	}
	
	protected void setDrawSpriteFeverEffect(int feverEffect, int spriteIndex) {
		mDrawFeverEffectSprites[feverEffect] = mFeverEffectSprites[feverEffect][spriteIndex]; 
	}
	
	/**
	 * Hiding also clears the slot, so setPositionSpriteFeverEffect and later calls skip it until a
	 * sprite is chosen again.
	 */
	protected void setVisibleSpriteFeverEffect(int feverEffect, boolean visible) {
		if (mDrawFeverEffectSprites[feverEffect] != null) { 
			SpriteManager.setEntityVisible(mDrawFeverEffectSprites[feverEffect], visible);
			if (!visible)
		mDrawFeverEffectSprites[feverEffect] = null;
	}
	}
	
	/**
	 * During fever with a black curtain, alpha rises toward 0.5; a non-black curtain is reset to
	 * black at 0.05. Outside fever a black curtain fades, and once its alpha is 0.05 or less it
	 * becomes white at 0.5.
	 */
	protected float setCurtain() {
		float action = 1;
		
		if (Runner.isFever()) { // 팔팔씬이다. 밝아지는 것을 막아야 함.
			if (mCurtainFever.getRed() == 0) {
				action = mCurtainFever.getAlpha();
				if (action < 0.5f) {
					action += 0.05f;
					mCurtainFever.setAlpha(action);
				}
			} else 
				mCurtainFever.setColor(0, 0, 0, 0.05f);
		} else {
			if (mCurtainFever.getRed() == 0) {
				action = mCurtainFever.getAlpha();
				if (action > 0.05f) {
					action -= 0.05f;
					mCurtainFever.setAlpha(action);
				} else 
					mCurtainFever.setColor(1f, 1f, 1f, 0.5f);
			}
		}
	
		SpriteManager.setEntityVisible(mCurtainFever, true);
		return action;
	}
	
	/**
	 * During fever every hidden streak is respawned at an x from 800 to 1600 on row i*60-200.
	 * Visible streaks whose right edge is still above 0 move horizontally by 1.5 times the scroll
	 * speed. A sprite is left visible only if it was respawned or moved this call, so one whose
	 * right edge reaches 0 is hidden and reused. Alpha is action+0.5 during fever and plain action
	 * otherwise.
	 */
	protected void actionFeverBGEffects(final float speed, final float action) {
		Shape sprite;
		boolean isFever = Runner.isFever();
		float actionValue = action;
		if (isFever)
			actionValue += 0.5f;
		
		boolean isUpdate;
		float posX = 0;
		float posY = 0;
		float moveX = speed * 1.5f;
		for (int i = 0; i < LayerRunningGround.FEVER_EFFECT_COUNT; i++) {
			sprite = mFeverEffectSprites[FEVER_EFFECT_BG][i];
			isUpdate = false;
			
			if (isFever) {
				float prevX = posX;
				if (!sprite.isVisible()) {
					posX = 800 + GameUtil.getRandomInt(0, 800);
					// keep a gap from the previously placed effect
					if (Math.abs(posX - prevX) < 50) {
						posX += (posX > prevX ? -50 : 50);
					}
					posY = i * 60 - 200;
					sprite.setPosition(posX, posY);
					isUpdate = true;
				}
			}
			
			if (actionValue > 0 && sprite.isVisible()) {
				if (SpriteManager.getSpriteRight(sprite) > 0) {
					isUpdate = true;
					SpriteManager.moveSprite(sprite, moveX, 0);
				}
			}
	
			if (isUpdate) {
				sprite.setAlpha(actionValue);
			}
			SpriteManager.setEntityVisible(sprite, isUpdate);
		}
	}

	/**
	 * Draws the base backdrops first, then runs the same per-frame update over the ground
	 * platforms.
	 */
	@Override
	/** 기본 배경을 그리는 베이스 함수이다.*/
	protected void actionBGObjects(float speed) 
	{
		super.actionBGObjects(speed);
		actionBGObjects(speed, mObjGrounds);
	}
	
	public void doActionObjects(float speed) {
		doActionObstacle(speed);
		doActionItem(speed);
	}
	
	/**
	 * Removing inside the loop is balanced by i-- and size--, so no element is skipped. Obstacles
	 * that are no longer available return to the pool; the others animate and are
	 * collision-tested.
	 */
	public void doActionObstacle(float speed) {
		if (mObstacles != null) {
			int size = mObstacles.size();
			Obstacle obstacle;
			for (int i = 0; i < size; i++) {
				obstacle = mObstacles.elementAt(i);
				obstacle.moveObstacle(speed);
				if (!obstacle.isAvailable()) {
					mUselessObstacles.add(obstacle);
					mObstacles.removeElementAt(i);
					i--; size--;
				} else {
					obstacle.doAction(0, null);
					checkRunnerObstacles(obstacle);
				}
			}
		}
	}
	
	/**
	 * Ignored while the runner is knocked out. A colliding obstacle in obstacle state causes a
	 * clash; otherwise it counts as a pickup, is handed to the runner by item index, and is
	 * switched with changeItemGet.
	 */
	protected void checkRunnerObstacles(Obstacle obstacle) {
		if (mRunner != null && mRunner.getDrawSprite() != null) {
			if (!mRunner.isKO()) {
				if (obstacle.isCrashRunner(mRunner.getDrawSprite())) {
					if (obstacle.isObstacleState()) // 부딪혔다면
						mRunner.doClash(obstacle);
					else { // 먹는 아이템이다
						mRunner.doGetItem(obstacle.getItemIndex());
						obstacle.changeItemGet();
					}
				}
			}
		}
	}
	
	/**
	 * Same removal pattern as obstacles, but items are also marked useless before pooling.
	 * createItem runs every frame to keep items coming in from the right.
	 */
	public void doActionItem(float speed) {
		if (mItems != null) {
			int size = mItems.size();
			TakeItem item;
			for (int i = 0; i < size; i++) {
				item = mItems.elementAt(i);
				item.moveItem(speed);
				if (!item.isAvailable()) {
					item.setUseless();
					mUselessItems.add(item);
					mItems.removeElementAt(i);
					i--; size--;
				} else {
					item.doAction(0, null);
					checkRunnerItems(item);
				}
			}
			createItem(800);
		}
	}
	
	protected void checkRunnerItems(TakeItem item) {
		if (mRunner != null && mRunner.getDrawSprite() != null) {
			if (!mRunner.isKO())
				if (item.isCrash(mRunner.getDrawSprite()))
						mRunner.doGetItem(item);
		}
	}
	
	public float[] getRunnerPosition() {
		return mRunner.getPosition();
	}
}
