/*
 * Builds and scrolls one horizontal parallax layer of a map background on AndEngine scenes. Static
 * tables hold, per map and layer, a tiled background image, pooled decorative objects and
 * alternative placement patterns for them. setDatas picks a map and layer row and creates the
 * layer's own Scene, which attachLayerScene hangs under a parent. createSprites, or
 * initCreateDatas after pooling what already exists, tiles the image and places objects for the
 * visible LAYER_WIDTH segment and for the segment to its right. Each doAction call derives the
 * layer speed from the row, moves tiles and objects, shifts the segment start by LAYER_WIDTH when
 * a segment leaves, spawns the next segment's objects, and sets the scene's vertical position;
 * objects that BGObject.actionObject retires go into a pool and are reused by resource id before
 * new ones are built.
 */
package com.evvolia.games.run_free.scenes.maps;

import com.evvolia.games.run_free.objects.Runner;
import com.evvolia.games.run_free.scenes.sprites.SpriteManager;
import com.evvolia.util.GameUtil;
import com.unicom.dcLoader.R;

import java.util.Vector;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;

/**
 * Per-instance state covers one map and layer: the scene, the current tiles, the active and pooled
 * objects, and the segment position; every instance reads the same static tables.
 */
public class LayerBackGround {
	/**
	 * Column indices used on LAYERS rows and RSRC_OBJECTS rows (resource id, x, y), and on
	 * OBJECT_POSITIONS entries, where column 0 is an index into RSRC_OBJECTS rather than a
	 * resource id.
	 */
	public static final int POS_RSRC_INDEX = 0;
	public static final int POS_X = 1;
	public static final int POS_Y = 2;
	public static final int POS_FLAG = 3;
	/**
	 * Used twice in getBGObjects: as the index of the optional fourth value of an OBJECT_POSITIONS
	 * entry, and as the bit value tested in that flag with GameUtil.isAndValue. A fixed entry
	 * keeps its table x instead of adding the segment start, is not placed again for a next
	 * segment when a pooled match exists, and is skipped when no pooled match exists but one with
	 * the same resource id is already active.
	 */
	public static final int POS_FLAG_FIX = 3;
	/**
	 * Bit value tested in the same flag; only a newly constructed object gets setIsScroll(false)
	 * from it, and a reused object keeps the setting it was built with.
	 */
	public static final int POS_FLAG_NOSCROLL = 1;

	/**
	 * Width of one scroll segment. Tiles are laid until x reaches it, the layer-0 tile is
	 * stretched to one more than it, and mPosition[0] jumps by it when a segment leaves the
	 * screen.
	 */
	public static final int LAYER_WIDTH = 800;
	public static final int LAYER_HEIGHT = 800;
	/**
	 * Columns of a LAYERS row read by doAction and setLayerSceneScroll. SPEED_RATE is a percentage
	 * of the frame speed and SPEED an extra constant in tenths, so rate 50 and speed -3 give 0.5 *
	 * fullSpeed - 0.3.
	 */
	public static final int LAYER_INFO_SPEED = 6;
	public static final int LAYER_INFO_SPEED_RATE = 5;
	/**
	 * Seven layer rows per map, in the column order of the inline header. The row at index 5 is
	 * null in every map, which gives a layer with no tiles and no speed data. A row whose resource
	 * id is 0 draws no tile but still supplies its Y, speed rate and speed. Resource ids here are
	 * drawable references.
	 */
	public static final int[][][] LAYERS_L = {
		{// 0
			/* RSRC, X, Y, WIDTH, HEIGHT, SPEED_RATE, SPEED */
			{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg00_000, 0, -220, 56, 346, 5, -1},
			{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg00_100, 0, 180, 481, 100, 10, 0},
			{0, 0, 50, 0, 0, 20, 0},
			{0, 0, 40, 0, 0, 30, 0},
			{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg00_400, 0, 375, 121, 97, 50, -3},
			null,
			{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg00_600, 0, 510, 201, 121, 82, 0}
		},
		{// 1
			/* RSRC, X, Y, WIDTH, HEIGHT, SPEED_RATE, SPEED */
			{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg01_000, 0, -220, 95, 584, 5, -1},
			{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg01_100, 0, 180, 201, 166, 10, 0},
			{0, 0, 50, 0, 0, 20, 0},
			{0, 0, 40, 0, 0, 30, 0},
			{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg01_400, 0, 375, 201, 285, 50, 0},
			null,
			{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg01_600, 0, 480, 201, 199, 105, 0}
		},
		{// 2
			/* RSRC, X, Y, WIDTH, HEIGHT, SPEED_RATE, SPEED */
			{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg02_000, 0, -220, 94, 577, 5, -1},
			{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg02_100, 0, 180, 801, 192, 10, 0},
			{0, 0, 280, 0, 0, 20, 0},
			{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg02_300, 0, 300, 201, 88, 30, 0},
			{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg02_400, 0, 385, 201, 408, 50, -3},
			null,
			{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg02_600, 0, 500, 201, 136, 105, 0}
		},
		{// 3
			/* RSRC, X, Y, WIDTH, HEIGHT, SPEED_RATE, SPEED */
			{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg03_000, 0, -220, 94, 577, 5, -1},
			{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg03_100, 0, 140, 801, 206, 10, 0},
			{0, 0, 50, 0, 0, 20, 0},
			{0, 0, 40, 0, 0, 30, 0},
			{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg03_400, 0, 388, 201, 365, 50, 0},
			null,
			{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg03_600, 0, 480, 201, 136, 105, 0}
		},
		{// 4
			/* RSRC, X, Y, WIDTH, HEIGHT, SPEED_RATE, SPEED */
			{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg04_000, 0, -220, 94, 577, 5, -1},
			{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg04_100, 0, 180, 801, 167, 10, 0},
			{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg04_200, 0, 260, 801, 85, 20, 0},
			{0, 0, 290, 0, 0, 30, 0},
			{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg04_400, 0, 495, 206, 380, 50, -3},
			null,
			{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg04_600, 0, 480, 201, 136, 105, 0}
		}
	};
	/**
	 * Same layout as LAYERS_L but with raw resource references. Some sizes differ: map 0 layer 0
	 * is 94 by 577 here, against 56 by 346 there.
	 */
	public static final int[][][] LAYERS_H = {
		{// 0
			/* RSRC, X, Y, WIDTH, HEIGHT, SPEED_RATE, SPEED */
			{com.evvolia.games.run_free.waifang.baidu.R.raw.bg00_000, 0, -220, 94, 577, 5, -1},
			{com.evvolia.games.run_free.waifang.baidu.R.raw.bg00_100, 0, 180, 801, 166, 10, 0},
			{0, 0, 50, 0, 0, 20, 0},
			{0, 0, 40, 0, 0, 30, 0},
			{com.evvolia.games.run_free.waifang.baidu.R.raw.bg00_400, 0, 375, 201, 161, 50, -3},
			null,
			{com.evvolia.games.run_free.waifang.baidu.R.raw.bg00_600, 0, 510, 201, 136, 105, 0}
		},
		{// 1
			/* RSRC, X, Y, WIDTH, HEIGHT, SPEED_RATE, SPEED */
			{com.evvolia.games.run_free.waifang.baidu.R.raw.bg01_000, 0, -220, 95, 584, 5, -1},
			{com.evvolia.games.run_free.waifang.baidu.R.raw.bg01_100, 0, 180, 201, 166, 10, 0},
			{0, 0, 50, 0, 0, 20, 0},
			{0, 0, 40, 0, 0, 30, 0},
			{com.evvolia.games.run_free.waifang.baidu.R.raw.bg01_400, 0, 375, 201, 285, 50, 0},
			null,
			{com.evvolia.games.run_free.waifang.baidu.R.raw.bg01_600, 0, 480, 201, 199, 105, 0}
		},
		{// 2
			/* RSRC, X, Y, WIDTH, HEIGHT, SPEED_RATE, SPEED */
			{com.evvolia.games.run_free.waifang.baidu.R.raw.bg02_000, 0, -220, 94, 577, 5, -1},
			{com.evvolia.games.run_free.waifang.baidu.R.raw.bg02_100, 0, 180, 801, 192, 10, 0},
			{0, 0, 280, 0, 0, 20, 0},
			{com.evvolia.games.run_free.waifang.baidu.R.raw.bg02_300, 0, 300, 201, 88, 30, 0},
			{com.evvolia.games.run_free.waifang.baidu.R.raw.bg02_400, 0, 385, 201, 408, 50, -3},
			null,
			{com.evvolia.games.run_free.waifang.baidu.R.raw.bg02_600, 0, 500, 201, 136, 105, 0}
		},
		{// 3
			/* RSRC, X, Y, WIDTH, HEIGHT, SPEED_RATE, SPEED */
			{com.evvolia.games.run_free.waifang.baidu.R.raw.bg03_000, 0, -220, 94, 577, 5, -1},
			{com.evvolia.games.run_free.waifang.baidu.R.raw.bg03_100, 0, 140, 801, 206, 10, 0},
			{0, 0, 50, 0, 0, 20, 0},
			{0, 0, 40, 0, 0, 30, 0},
			{com.evvolia.games.run_free.waifang.baidu.R.raw.bg03_400, 0, 388, 201, 365, 50, 0},
			null,
			{com.evvolia.games.run_free.waifang.baidu.R.raw.bg03_600, 0, 480, 201, 136, 105, 0}
		},
		{// 4
			/* RSRC, X, Y, WIDTH, HEIGHT, SPEED_RATE, SPEED */
			{com.evvolia.games.run_free.waifang.baidu.R.raw.bg04_000, 0, -220, 94, 577, 5, -1},
			{com.evvolia.games.run_free.waifang.baidu.R.raw.bg04_100, 0, 180, 801, 167, 10, 0},
			{com.evvolia.games.run_free.waifang.baidu.R.raw.bg04_200, 0, 260, 801, 85, 20, 0},
			{0, 0, 290, 0, 0, 30, 0},
			{com.evvolia.games.run_free.waifang.baidu.R.raw.bg04_400, 0, 495, 206, 380, 50, -3},
			null,
			{com.evvolia.games.run_free.waifang.baidu.R.raw.bg04_600, 0, 480, 201, 136, 105, 0}
		}
	};
	/**
	 * Chosen once, when the class is initialised, from GameUtil.memory at that moment. Because the
	 * field is static final, a later change to GameUtil.memory does not switch the table.
	 */
	public static final int[][][] LAYERS =  (GameUtil.memory == 2) ? LAYERS_L: LAYERS_H;

	/**
	 * Object sprite data per map, layer and resource index, each row being resource id, 0, 0,
	 * width and height. getBGObjects indexes it with column 0 of an OBJECT_POSITIONS entry, so
	 * each index used there must exist in the matching list here. Map 2 layer 4, for example,
	 * places indices up to 9 out of its 11 entries.
	 */
	public static final int[][][][] RSRC_OBJECTS_L = {
		{// 0
			{// 0
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg00_001, 0, 0, 8, 8},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg00_002, 0, 0, 8, 8}
			},
			null, // 1
			{// 2
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg00_200, 0, 0, 96, 76},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg00_201, 0, 0, 111, 81},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg00_202, 0, 0, 93, 101},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg00_203, 0, 0, 95, 97},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg00_204, 0, 0, 132, 84},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg00_210, 0, 0, 69, 129},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg00_211, 0, 0, 73, 41},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg00_212, 0, 0, 54, 38},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg00_220, 0, 0, 11, 132},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg00_221, 0, 0, 201, 20},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg00_222, 0, 0, 201, 35},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg00_223, 0, 0, 201, 35},
			},
			{// 3
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg00_300, 0, 0, 161,  77},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg00_301, 0, 0, 161,  77},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg00_302, 0, 0, 161,  77},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg00_303, 0, 0, 161,  77},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg00_310, 0, 0,  74,  58},
			},
			null, // 4
			{// 5
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg00_510, 0, 0, 118, 702 },
			},
			null // 6
		},
		{// 1
			{// 0
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg01_001, 0, 0,  8, 8 },
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg01_010, 0, 0,  8, 8 },
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg01_011, 0, 0,  8, 8 },
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg01_012, 0, 0,  8, 8 },
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg01_020, 0, 0, 56, 21 },
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg01_021, 0, 0, 30, 13 },
			},
			null, // 1
			{// 2
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg01_210, 0, 0, 427,  94},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg01_211, 0, 0, 383, 129},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg01_212, 0, 0, 462, 131},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg01_213, 0, 0, 459,  76},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg01_214, 0, 0, 145,  58},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg01_215, 0, 0,  82,  66},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg01_216, 0, 0,  45,  56},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg01_217, 0, 0, 138,  58},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg01_218, 0, 0, 140, 107},
			},
			{// 3
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg01_300, 0, 0, 161,  77},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg01_301, 0, 0, 161,  77},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg01_310, 0, 0, 34,  43},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg01_311, 0, 0, 71,  52},
			},
			{// 4
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg01_410, 0, 0, 103, 111 },
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg01_411, 0, 0, 102, 116 },
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg01_412, 0, 0, 120, 105 },
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg01_413, 0, 0, 99,  94  },
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg01_420, 0, 0, 44, 46},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg01_421, 0, 0, 49, 42},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg01_422, 0, 0, 45, 33},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg01_423, 0, 0, 47, 40},
			},
			{// 5
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg01_510, 0, 0, 228, 700 },
			},
			null // 6
		},
		{// 2
			{// 0
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg02_010, 0, 0, 8, 8},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg02_011, 0, 0, 8, 8},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg02_012, 0, 0, 8, 8},
			},
			null, // 1
			{// 2
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg02_210, 0, 0, 129, 186},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg02_211, 0, 0, 126, 121},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg02_212, 0, 0, 206, 132},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg02_213, 0, 0, 220, 102},
			},
			{// 3
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg02_300, 0, 0, 201,  88},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg02_310, 0, 0, 100, 62},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg02_311, 0, 0, 115, 61},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg02_312, 0, 0, 76,  69},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg02_313, 0, 0, 44, 62},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg02_314, 0, 0, 43, 60},
			},
			{// 4
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg02_410, 0, 0, 103, 54},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg02_411, 0, 0, 92, 42},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg02_412, 0, 0, 58, 32},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg02_413, 0, 0,  46, 28},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg02_414, 0, 0, 40, 25},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg02_415, 0, 0, 136, 132},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg02_420, 0, 0, 403, 197},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg02_421, 0, 0, 391, 167},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg02_422, 0, 0, 198, 167},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg02_423, 0, 0,  217, 317},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg02_430, 0, 0, 143, 225},
			},
			null, // 5
			null // 6
		},
		{// 3
			{// 0
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg03_001, 0, 0,  8,  8   },
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg03_002, 0, 0,  8,  8   },
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg03_003, 0, 0,  8,  8   },
			},
			null, // 1
			{// 2
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg03_200, 0, 0, 112, 140},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg03_201, 0, 0,  92, 100},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg03_202, 0, 0, 105,  94},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg03_203, 0, 0, 114, 120},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg03_204, 0, 0, 165, 164},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg03_210, 0, 0,  44,  90},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg03_211, 0, 0,  45,  90},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg03_212, 0, 0,  66,  40},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg03_213, 0, 0,  60,  81},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg03_214, 0, 0,  62,  40},
			},
			{// 3
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg03_300, 0, 0, 201,  95},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg03_301, 0, 0, 201,  95},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg03_302, 0, 0, 201,  95},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg03_310, 0, 0,  58,  40},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg03_311, 0, 0,  58,  40},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg03_312, 0, 0,  63,  84},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg03_313, 0, 0,  46,  99},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg03_320, 0, 0,  39,  31},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg03_321, 0, 0,  37,  28},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg03_322, 0, 0,  37,  29},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg03_323, 0, 0,  29,  33},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg03_324, 0, 0,  48,  37},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg03_325, 0, 0,  53,  36},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg03_326, 0, 0,  41,  30},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg03_327, 0, 0,  39,  30},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg03_328, 0, 0,  65,  43},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg03_330, 0, 0,  62,  35},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg03_331, 0, 0,  63,  35},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg03_332, 0, 0,  69,  37},
			},
			{// 4
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg03_410, 0, 0, 117,  41 },
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg03_411, 0, 0,  39, 44 },
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg03_412, 0, 0,  47, 45 },
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg03_413, 0, 0,  39,  44 },
			},
			null, // 5
			null // 6
		},
		{// 4
			{// 0
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg04_001, 0, 0, 8, 8},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg04_010, 0, 0, 8, 8},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg04_011, 0, 0, 8, 8},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg04_012, 0, 0, 8, 8},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg04_013, 0, 0, 8, 8},
			},
			null, // 1
			{// 2
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg04_210, 0, 0,  78, 105},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg04_211, 0, 0,  80, 109},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg04_220, 0, 0,  129, 110},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg04_221, 0, 0,  129, 110},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg04_222, 0, 0, 164, 124 },
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg04_223, 0, 0, 154, 109 },
			},
			{// 3
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg04_300, 0, 0, 201,  206},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg04_301, 0, 0, 201,  206},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg04_302, 0, 0, 201,  206},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg04_310, 0, 0,  180,  61},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg04_311, 0, 0,  185, 72},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg04_320, 0, 0,  100,  100},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg04_321, 0, 0,  100,  100},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg04_322, 0, 0,  100,  100},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg04_323, 0, 0,  72,  91},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg04_324, 0, 0,  43,  50},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg04_325, 0, 0,  46,  41},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg04_330, 0, 0,  51,  94},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg04_331, 0, 0,  58,  90},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg04_332, 0, 0,  65,  96},
				{com.evvolia.games.run_free.waifang.baidu.R.drawable.bg04_333, 0, 0,  73,  59},
			},
			null, // 4
			null, // 5
			null // 6
		}
	};
	/**
	 * Raw-resource counterpart of RSRC_OBJECTS_L with the same indexing. Layer-0 objects have much
	 * larger sizes here: map 1 object 1 is 500 by 199, against 8 by 8.
	 */
	public static final int[][][][] RSRC_OBJECTS_H = {
		{// 0
			{// 0
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg00_001, 0, 0, 359, 56},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg00_002, 0, 0, 435, 77},
			},
			null, // 1
			{// 2
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg00_200, 0, 0, 96, 76},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg00_201, 0, 0, 111, 81},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg00_202, 0, 0, 93, 101},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg00_203, 0, 0, 95, 97},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg00_204, 0, 0, 132, 84},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg00_210, 0, 0, 69, 129},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg00_211, 0, 0, 73, 41},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg00_212, 0, 0, 54, 38},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg00_220, 0, 0, 11, 132},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg00_221, 0, 0, 201, 20},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg00_222, 0, 0, 201, 35},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg00_223, 0, 0, 201, 35},
			},
			{// 3
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg00_300, 0, 0, 161,  77},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg00_301, 0, 0, 161,  77},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg00_302, 0, 0, 161,  77},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg00_303, 0, 0, 161,  77},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg00_310, 0, 0,  74,  58},
			},
			null, // 4
			{// 5
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg00_510, 0, 0, 118, 702 },
			},
			null // 6
		},
		{// 1
			{// 0
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg01_001, 0, 0,  102,  99 },
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg01_010, 0, 0,  500, 199},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg01_011, 0, 0,  233, 52},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg01_012, 0, 0,  225, 50},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg01_020, 0, 0, 56, 21},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg01_021, 0, 0, 30, 13},
			},
			null, // 1
			{// 2
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg01_210, 0, 0, 427,  94},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg01_211, 0, 0, 383, 129},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg01_212, 0, 0, 462, 131},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg01_213, 0, 0, 459,  76},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg01_214, 0, 0, 145,  58},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg01_215, 0, 0,  82,  66},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg01_216, 0, 0,  45,  56},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg01_217, 0, 0, 138,  58},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg01_218, 0, 0, 140, 107},
			},
			{// 3
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg01_300, 0, 0, 161,  77},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg01_301, 0, 0, 161,  77},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg01_310, 0, 0, 34,  43},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg01_311, 0, 0, 71,  52},
			},
			{// 4
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg01_410, 0, 0, 103, 111 },
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg01_411, 0, 0, 102, 116 },
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg01_412, 0, 0, 120, 105 },
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg01_413, 0, 0, 99,  94  },
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg01_420, 0, 0, 44, 46},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg01_421, 0, 0, 49, 42},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg01_422, 0, 0, 45, 33},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg01_423, 0, 0, 47, 40},
			},
			{// 5
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg01_510, 0, 0, 228, 700 },
			},
			null // 6
		},
		{// 2
			{// 0
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg02_010, 0, 0, 222,  104},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg02_011, 0, 0, 253, 122},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg02_012, 0, 0, 303, 125},
			},
			null, // 1
			{// 2
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg02_210, 0, 0, 129, 186},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg02_211, 0, 0, 126, 121},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg02_212, 0, 0, 206, 132},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg02_213, 0, 0, 220, 102},
			},
			{// 3
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg02_300, 0, 0, 201,  88},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg02_310, 0, 0, 100, 62},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg02_311, 0, 0, 115, 61},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg02_312, 0, 0, 76,  69},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg02_313, 0, 0, 44, 62},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg02_314, 0, 0, 43, 60},
			},
			{// 4
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg02_410, 0, 0, 103, 54},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg02_411, 0, 0, 92, 42},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg02_412, 0, 0, 58, 32},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg02_413, 0, 0,  46, 28},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg02_414, 0, 0, 40, 25},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg02_415, 0, 0, 136, 132},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg02_420, 0, 0, 403, 197},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg02_421, 0, 0, 391, 167},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg02_422, 0, 0, 198, 167},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg02_423, 0, 0,  217, 317},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg02_430, 0, 0, 143, 225},
			},
			null, // 5
			null // 6
		},
		{// 3
			{// 0
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg03_001, 0, 0, 288, 153},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg03_002, 0, 0, 195, 91 },
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg03_003, 0, 0, 213, 107},
			},
			null, // 1
			{// 2
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg03_200, 0, 0, 112, 140},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg03_201, 0, 0,  92, 100},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg03_202, 0, 0, 105,  94},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg03_203, 0, 0, 114, 120},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg03_204, 0, 0, 165, 164},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg03_210, 0, 0,  44,  90},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg03_211, 0, 0,  45,  90},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg03_212, 0, 0,  66,  40},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg03_213, 0, 0,  60,  81},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg03_214, 0, 0,  62,  40},
			},
			{// 3
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg03_300, 0, 0, 201,  95},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg03_301, 0, 0, 201,  95},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg03_302, 0, 0, 201,  95},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg03_310, 0, 0,  58,  40},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg03_311, 0, 0,  58,  40},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg03_312, 0, 0,  63,  84},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg03_313, 0, 0,  46,  99},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg03_320, 0, 0,  39,  31},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg03_321, 0, 0,  37,  28},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg03_322, 0, 0,  37,  29},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg03_323, 0, 0,  29,  33},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg03_324, 0, 0,  48,  37},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg03_325, 0, 0,  53,  36},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg03_326, 0, 0,  41,  30},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg03_327, 0, 0,  39,  30},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg03_328, 0, 0,  65,  43},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg03_330, 0, 0,  62,  35},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg03_331, 0, 0,  63,  35},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg03_332, 0, 0,  69,  37},
			},
			{// 4
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg03_410, 0, 0, 117,  41 },
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg03_411, 0, 0,  39, 44 },
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg03_412, 0, 0,  47, 45 },
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg03_413, 0, 0,  39,  44 },
			},
			null, // 5
			null // 6
		},
		{// 4
			{// 0
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg04_001, 0, 0,  208,  196},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg04_010, 0, 0,  405,  139},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg04_011, 0, 0, 365,  113},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg04_012, 0, 0,  233, 109},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg04_013, 0, 0, 112, 74},
			},
			null, // 1
			{// 2
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg04_210, 0, 0,  78, 105},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg04_211, 0, 0,  80, 109},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg04_220, 0, 0,  129, 110},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg04_221, 0, 0,  129, 110},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg04_222, 0, 0, 164, 124 },
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg04_223, 0, 0, 154, 109 },
			},
			{// 3
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg04_300, 0, 0, 201,  206},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg04_301, 0, 0, 201,  206},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg04_302, 0, 0, 201,  206},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg04_310, 0, 0,  180,  61},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg04_311, 0, 0,  185, 72},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg04_320, 0, 0,  100,  100},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg04_321, 0, 0,  100,  100},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg04_322, 0, 0,  100,  100},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg04_323, 0, 0,  72,  91},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg04_324, 0, 0,  43,  50},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg04_325, 0, 0,  46,  41},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg04_330, 0, 0,  51,  94},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg04_331, 0, 0,  58,  90},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg04_332, 0, 0,  65,  96},
				{com.evvolia.games.run_free.waifang.baidu.R.raw.bg04_333, 0, 0,  73,  59},
			},
			null, // 4
			null, // 5
			null // 6
		}
	};
	/**
	 * Picked by the same GameUtil.memory test as LAYERS, at class initialisation.
	 */
	public static final int[][][][] RSRC_OBJECTS =  (GameUtil.memory == 2) ? RSRC_OBJECTS_L:RSRC_OBJECTS_H;
	/**
	 * Placement patterns per map and layer. A layer holds one or more alternative patterns, and
	 * createBGObjects picks one at random for each segment. Each entry gives a resource index into
	 * RSRC_OBJECTS, an x relative to the segment start (absolute when the fix flag is set), a y
	 * inside the layer scene, and an optional flag. A null layer entry places no objects.
	 */
	public static final int[][][][][] OBJECT_POSITIONS = {
		{// 0
			{// 0
				{// 0 -----------------------
					/* P_INT_ID, P_INT_X, P_INT_Y, P_INT_FLAG */
					{0, 25, 395},
					{0, 435, 410},
					{1, 275, 334}
				},
				{// 1 -----------------------
					{0, 55, 385},
					{0, 550, 400},
					{1, 175, 295},
					{1, 475, 320},
				},
			},
			null, // 1
			{// 2 -----------------------
				{// 0 -----------------------
					{3, 55, 184},
					{2, 176, 180},
					{1, 275, 200},
					{0, 415, 205},
					{4, 547, 197},
					{1, 687, 200},
					{5, 5, 157},
					{5, 125, 157},
					{5, 372, 157},
					{5, 664, 157},
					{6, 231, 245},
					{6, 496, 245},
					{7, 272, 248},
					{8, -3, 149}, {9, 1, 159}, {10, 1, 179},
					{8, 197, 149}, {9, 201, 159}, {10, 201, 179},
					{8, 397, 149}, {9, 401, 159}, {10, 401, 179},
					{8, 597, 149}, {9, 601, 159}, {10, 601, 179},
				},
			},
			{// 3
				{// 0
					{0, 0, 260},
					{1, 160, 260},
					{2, 320, 260},
					{3, 480, 260},
					{2, 640, 260},
					{4, 10, 245},
					{4, 524, 250},
					{4, 594, 247},
				},
			},
			null, // 4
			{// 5
				{// 0
					{0, 217, 0},
				},
			},
			null // 6
		},
		{// 1
			{// 0
				{// 0 -----------------------
					/* P_INT_ID, P_INT_X, P_INT_Y, P_INT_FLAG */
					{0, 480, 220, 3},
					{1, 76, 305},
					{2, 576, 345},
					{4, 511, 311},
					{5, 628, 304},
				},
				{// 1 -----------------------
					{0, 480, 220, 3},
					{3, 120, 330},
					{2, 529, 359},
					{3, 305, 298},
					{4, 233, 291},
					{5, 312, 310},
				},
			},
			null, // 1
			{// 2 -----------------------
				{// 0 -----------------------
					{0, 32, 120},
					{1, 326, 131},
					{4, 19, 201},
					{5, 713, 140},
				},
				{// 1 -----------------------
					{7, 12, 140},
					{2, 32, 100},
					{3, 326, 171},
					{6, 469, 180},
					{8, 304, 127},
				},
			},
			{// 3
				{// 0
					{0, 0, 260},
					{1, 160, 260},
					{1, 320, 260},
					{0, 480, 260},
					{1, 640, 260},
					{2, 59, 278},
					{3, 606, 270},
				},
			},
			{// 4
				{// 0 -----------------------
					{0, 75, -76},
					{1, 253, -86},
					{2, 469, -76},
					{3, 693, -65},
					{4, 37, 47},
					{5, 339, 23},
					{6, 414, 77},
					{7, 555, 47},
				},
			},
			{// 5
				{// 0
					{0, 217, 0},
				},
			},
			null // 6
		},
		{// 2
			{// 0
				{// 0
					{0, 20, 200},
					{1, 221, 310},
					{2, 452, 237}
				},
			},
			null, // 1
			{// 2 -----------------------
				{// 0 -----------------------
					{0, 35, -124},
					{1, 194, -74},
					{2, 388, -58},
					{3, 565, -28}
				},
			},
			{// 3
				{// 0
					{0, 27, -4},
					{1, 221, 4},
					{2, 320, 19},
					{3, 572, -3},
					{4, 585, 24}
				},
			},
			{// 4
				{// 0 -----------------------
					{0, 21, 20}, // 1
					{1, 424, 20}, // 2
					{2, 725, 30}, // 3
					{3, 651, 21}, // 4
					{4, 356, 65}, // 5
					{5, 516, -25}, // 6
					{6, 88, -100}, // 7
					{8, 466, -80}, // 8
				},
				{// 1
					{0, 21, 20}, // 1
					{1, 424, 20}, // 2
					{2, 725, 30}, // 3
					{3, 651, 21}, // 4
					{4, 356, 65}, // 5
					{5, 184, 0}, // 6
					{7, 388, -87}, // 7
					{9, 19, -190} // 8
				},
			},
			null, // 5
			null // 6
		},
		{// 3
			{// 0
				{// 0
					{0, 22, 220},
					{1, 322, 279},
					{2, 576, 243}
				},
			},
			null, // 1
			{// 2 -----------------------
				{// 0 -----------------------
					{0, 32, 146},
					{1, 230, 186},
					{2, 367, 189},
					{3, 517, 166},
					{4, 631, 122},
					{5, 122, 196},
					{6, 166, 196},
					{7, 301, 246},
					{8, 457, 205},
					{9, 620, 247},
				},
			},
			{// 3
				{// 0
					{0, 0, 260},
					{1, 200, 260},
					{2, 400, 260},
					{0, 600, 260},
					{3, 3, 270},
					{4, 201, 315},
					{5, 322, 264},
					{6, 637, 264},
					{7, 100, 310},
					{8, 164, 290},
					{9, 346, 329},
					{10, 442, 296},
					{11, 550, 303},
					{12, 523, 320},
					{13, 703, 287},
					{14, 745, 320},
					{15, 407, 315},

					{16, 4, 329},
					{17, 269, 328},
					{18, 468, 329},
				},
			},
			{// 4
				{// 0 -----------------------
					{0, 47, 30},// 1
					{1, 249, 62},// 2
					{2, 425, 5},// 3
					{3, 703, 27},// 4
				}
			},
			null, // 5
			null // 6
		},
		{// 4
			{// 0
				{// 0
					{0, -25, 195, 3},
					{1, 45, 222},
					{2, 319, 303},
					{3, 233, 329},
					{4, 426, 223}
				},
			},
			null, // 1
			{// 2 -----------------------
				{// 0 -----------------------
					{0, 6, -61},
					{1, 340, -66},
					{2, 89, -68},
					{3, 238, -68},
					{4, 449, -81},
					{5, 626, -66},
				},
			},
			{// 3
				{// 0
					{0, 0, 0},
					{1, 200, 0},
					{2, 400, 0},
					{0, 600, 0},
					{3, 56, 10},
					{4, 491, 18},
					{5, 119, 36},
					{6, 256, 54},
					{7, 366, 29},
					{8, 402, -43},
					{9, 501, 46},
					{10, 532, 64},
					{11, 600, 13},
					{12, 200, 80},
					{13, 714, 77},
					{14, 545, 64}
				},
			},
			null, // 4
			null, // 5
			null // 6
		},
	};
	/**
	 * Extra data per map, layer and resource index, passed as the last argument of the BGObject
	 * constructor. Only map 0 layer 5 carries any, with one list for that layer's single object
	 * resource; every other combination passes null.
	 */
	public static final int[][][][][] RSRC_OBJECTS_FEVER = {
		{// 0
			null, // 0
			null, // 1
			null, // 2
			null, // 3
			null, // 4
			{// 5
				{
					{com.evvolia.games.run_free.waifang.baidu.R.raw.bg00_511, -17, 48, 20, 20, 0x060A0103},
					{com.evvolia.games.run_free.waifang.baidu.R.raw.bg00_511, 75, 48, 20, 20, 0x060A0103},
				}
			},
			null // 6
		},
		null, // 1
		null, // 2
		null, // 3
		null // 4
	};
	/**
	 * Scene owned by this layer, created once in setDatas and kept across later setDatas calls.
	 * Its position carries the vertical scroll plus the layer Y, so tiles and objects inside it
	 * use y relative to it.
	 */
	protected Scene mLayerScene = null;
	protected int mMapIndex = -1;
	protected int mLayerIndex = -1;
	/**
	 * The LAYERS row for the current map and layer, or null for an empty layer. It refers to the
	 * shared static array itself.
	 */
	protected int[] mLayerInfo = null;
	/**
	 * Active tiles in creation order, left to right; actionLayers treats the last element as the
	 * rightmost tile.
	 */
	protected Vector<Shape> mBGSprites = new Vector<Shape>();
	protected Shape[] mDropEffectSprites = null;
	/**
	 * Objects placed in the current or next segment; doAction moves them on each call.
	 */
	protected Vector<BGObject> mBGObjs = new Vector<BGObject>();
	/**
	 * Pool of retired objects. getBGObjects searches it by resource id before it builds a new
	 * BGObject.
	 */
	protected Vector<BGObject> mUselessBGObjs = new Vector<BGObject>();
	/**
	 * [0] is the horizontal start of the current segment, moved by the layer speed and advanced by
	 * LAYER_WIDTH when the segment leaves. [1] is the layer Y used when the scene is first
	 * created.
	 */
	protected float[] mPosition = new float[2];

	/**
	 * Leaves the indices at -1 and no scene; setDatas has to run before sprites are created or
	 * doAction is called, because the map index, the layer row and the scene all come from it.
	 */
	public LayerBackGround() {
	}

	public LayerBackGround(final int mapIndex, final int layerIndex) {
		setDatas(mapIndex, layerIndex);
	}

	/**
	 * Passes the active object table to GameUtil.deal. RSRC_OBJECTS is one static array shared by
	 * all instances, so whatever that call does to it applies to every layer.
	 */
	public static void deal() {
		GameUtil.deal(RSRC_OBJECTS);
	}

	/**
	 * Passes both active tables to GameUtil.dealWH; like RSRC_OBJECTS, LAYERS is static and shared
	 * by all instances.
	 */
	public static void dealWH() {
		GameUtil.dealWH(LAYERS);
		GameUtil.dealWH(RSRC_OBJECTS);
	}

	/**
	 * Selects LAYERS[mapIndex][layerIndex] and copies its X and Y into mPosition. For a null row
	 * mPosition keeps its earlier values, which are 0 and 0 on a fresh instance.
	 */
	public void setDatas(final int mapIndex, final int layerIndex) {
		mMapIndex = mapIndex;
		mLayerIndex = layerIndex;
		mLayerInfo = LAYERS[mapIndex][layerIndex];
		if (mLayerInfo != null) {
			mPosition[0] = mLayerInfo[POS_X];
			mPosition[1] = mLayerInfo[POS_Y];
		}
		// The scene is created only on the first call, at the Y known then. Reusing an instance
		// for another layer keeps that first scene, although doAction repositions it anyway.
		if (mLayerScene == null) {
			mLayerScene = SpriteManager.createScene(mPosition[1], false);
		}
	}

	/**
	 * Attaches the layer scene to parent only if setDatas has built one; otherwise it does
	 * nothing.
	 */
	public void attachLayerScene(final Scene parent) {
		if (mLayerScene != null) {
			parent.attachChild(mLayerScene);
		}
	}

	/**
	 * Tiles first, then visible objects for the current segment, then objects for the segment
	 * LAYER_WIDTH to the right, which are placed without being made visible.
	 */
	public void createSprites() {
		createBGSprites();
		createBGObjects(false);
		createBGObjects(true);
	}

	/**
	 * Calls BGObject.clearSprites on every active and pooled object and empties all three lists.
	 * Tile sprites are only dropped from mBGSprites here and are not handed to SpriteManager.
	 */
	public void clearSprites() {
		mBGSprites.clear();
		int size = mBGObjs.size();
		for (int i = 0; i < size; i++) {
			final BGObject bgObj = mBGObjs.elementAt(i);
			bgObj.clearSprites();
		}
		mBGObjs.clear();
		size = mUselessBGObjs.size();
		for (int i = 0; i < size; i++) {
			final BGObject bgObj = mUselessBGObjs.elementAt(i);
			bgObj.clearSprites();
		}
		mUselessBGObjs.clear();
	}

	/**
	 * Returns the map index set by setDatas, or -1 before it runs.
	 */
	public int geMapIndex() {
		return mMapIndex;
	}
	
	/**
	 * Rebuilds the layer in place. The current tile list goes to SpriteManager.addUselessSprite,
	 * active objects are hidden and pooled, and createSprites lays new tiles and picks fresh
	 * patterns, reusing pooled objects whose resource ids match.
	 */
	public void initCreateDatas() {
		SpriteManager.addUselessSprite(mBGSprites);
		initBGObjects(mBGObjs);
		createSprites();
	}

	/**
	 * Hides each object without the second setVisible option and moves it to mUselessBGObjs, then
	 * empties objs. Reading size once is valid because objs is not changed inside the loop.
	 */
	protected void initBGObjects(final Vector<BGObject> objs) {
		int size = objs.size();
		for (int i = 0; i < size; i++) {
			final BGObject bgObj = objs.elementAt(i);
			bgObj.setVisible(false, false);
			mUselessBGObjs.add(bgObj);
		}
		objs.clear();
	}

	/**
	 * Lays the first row of tiles from the row's X across the segment, at y 0, because the layer
	 * scene itself already sits at the layer Y.
	 */
	public void createBGSprites() {
		// Rows with no resource id (0) or no row at all get no tiles, so those layers only move
		// objects.
		if (mLayerInfo == null || mLayerInfo[POS_RSRC_INDEX] <= 0) {
			return;
		}
		float x = mLayerInfo[POS_X];
		final float y = 0;
		final int width = mLayerInfo[3];
		final int height = mLayerInfo[4];
		// tile the layer image across the screen width, overlapping by one pixel
		while (x < LAYER_WIDTH) {
			final Shape sprite = createBGSprite(x, y, width, height);
			// Each step advances one pixel less than the tile width. If each sprite reports width
			// 201, tiles go at 0, 200, 400 and 600, and x then reaches 800 and stops; the layer-0
			// tile is stretched to 801, so it gives a single tile.
			x += sprite.getWidth() - 1;
		}
	}
	
	/**
	 * Creates one tile in the layer scene from the row's resource id and appends it to mBGSprites,
	 * so it becomes the rightmost tile for actionLayers.
	 */
	protected Shape createBGSprite(final float x, final float y, final int width, final int height) {
		final Shape sprite = SpriteManager.createSprite(mLayerScene, mLayerInfo[POS_RSRC_INDEX], x, y, width, height, 0, true);
		// Layer 0 is stretched to LAYER_WIDTH + 1 so one tile covers the segment with the same
		// one-pixel overlap. actionLayers never moves layer 0, so that tile stays in place.
		if (mLayerIndex == 0) {
			SpriteManager.setWidthSprite(sprite, LAYER_WIDTH + 1);
		}
		mBGSprites.add(sprite);
		return sprite;
	}

	/**
	 * Places one randomly chosen pattern of objects for a segment: the current one when
	 * isNextLayer is false, or the one starting LAYER_WIDTH further right when it is true.
	 */
	public void createBGObjects(final boolean isNextLayer) {
		final int[][][] positions = OBJECT_POSITIONS[mMapIndex][mLayerIndex];
		// Layers whose placement entry is null get no objects.
		if (positions == null) {
			return;
		}
		// Example: with mPosition[0] at -12, next-segment objects start from x 788.
		final float layerX = mPosition[0] + (isNextLayer ? LAYER_WIDTH : 0);
		// Object y comes straight from the table; the scene position supplies the vertical scroll.
		final float layerY = 0;
		final int max = positions.length - 1;
		// The pattern index is drawn with GameUtil.getRandomInt over 0 to the last pattern index,
		// so a new pattern can be chosen for each segment.
		final int objectPattern = GameUtil.getRandomInt(0, max);
		final int[][] layerPatterns = positions[objectPattern];
		final int size = layerPatterns.length;
		for (int i = 0; i < size; i++) {
			getBGObjects(layerPatterns[i], layerX, layerY, isNextLayer);
		}
	}

	/**
	 * Places one object from a position entry and adds it to mBGObjs. It reuses a pooled object
	 * with the same resource id when one exists, and returns null when a fixed entry is skipped.
	 */
	public BGObject getBGObjects(final int[] objPos, final float layerX, final float layerY, final boolean isNextLayer) {
		final int rsrcIndex = objPos[POS_RSRC_INDEX];
		final int[] rsrcData = RSRC_OBJECTS[mMapIndex][mLayerIndex][rsrcIndex];
		final int rsrcId = rsrcData[POS_RSRC_INDEX];
		int flag = 0;
		// The flag is optional. A three-value entry has flag 0, so it is neither fixed nor
		// non-scrolling.
		if (POS_FLAG_FIX < objPos.length) {
			flag = objPos[POS_FLAG_FIX];
		}
		final int size = mUselessBGObjs.size();
		BGObject bgObj = null;
		// Linear search of the pool by resource id. bgObj is reset to null after each miss, so
		// after the loop it is non-null only on a match.
		for (int i = 0; i < size; i++) {
			bgObj = mUselessBGObjs.elementAt(i);
			if (bgObj != null && bgObj.isBGObject(rsrcId)) {
				// A fixed entry is not placed again for the next segment: the matching object
				// stays in the pool and nothing is added.
				if (isNextLayer && GameUtil.isAndValue(flag, POS_FLAG_FIX)) {
					return null;
				}
				mUselessBGObjs.removeElementAt(i);
				break;
			}
			bgObj = null;
		}
		// Fixed entries use their table x as is; others add the segment start. For example, x 435
		// in a next segment starting at 788 gives 1223.
		final float x = objPos[POS_X] + (GameUtil.isAndValue(flag, POS_FLAG_FIX) ? 0: layerX);
		final float y = objPos[POS_Y] + layerY;
		// A reused object is only moved; it keeps the fever data and scroll setting it was built
		// with.
		if (bgObj != null) {
			bgObj.setPosition(x, y);
		} else {
			// With no pooled match, a fixed entry is skipped when an active object with the same
			// resource id already exists.
			if (GameUtil.isAndValue(flag, POS_FLAG_FIX)) {
				final int size1 = mBGObjs.size();
				for (int i = 0; i < size1; i++) {
					final BGObject bgObj1 = mBGObjs.elementAt(i);
					if (bgObj1 != null && bgObj1.isBGObject(rsrcId)) {
						return null;
					}
				}
			}
			// Fever data is looked up only when both the map and layer entries exist. It is then
			// indexed by rsrcIndex, so that list needs an entry for every index placed on that
			// layer.
			bgObj = new BGObject(mLayerScene, rsrcData, x, y, (RSRC_OBJECTS_FEVER[mMapIndex] != null && RSRC_OBJECTS_FEVER[mMapIndex][mLayerIndex] != null) ? RSRC_OBJECTS_FEVER[mMapIndex][mLayerIndex][rsrcIndex]: null);
			if (GameUtil.isAndValue(flag, POS_FLAG_NOSCROLL)) {
				bgObj.setIsScroll(false);
			}
		}
		// Only current-segment objects are shown here; next-segment objects get no setVisible call
		// from this method.
		if (!isNextLayer) {
			bgObj.setVisible(true, false);
		}
		mBGObjs.add(bgObj);
		return bgObj;
	}
	/**
	 * Advances the layer by one step: horizontal speed, segment wrap, tile and object motion,
	 * vertical placement, then child sorting. It reads mLayerInfo without a null check, so it
	 * expects a layer that has a row.
	 */
	public void doAction(final float fullSpeed, final float scrollY) {
		if (GameUtil.memory == 2) {
			// The tile list goes to GameUtil.scaleBG before the move, so tiles appended on the
			// previous call are included.
			GameUtil.scaleBG(mBGSprites);
		}
		// Example: map 0 layer 4 (rate 50, speed -3) with fullSpeed -20 gives 0.5 * -20 + -0.3 =
		// -10.3. Layer 0 (rate 5, speed -1) gives -1.0 - 0.1 = -1.1, so far layers move slower.
		float speed = (mLayerInfo[LAYER_INFO_SPEED_RATE] / 100f) * fullSpeed + (mLayerInfo[LAYER_INFO_SPEED] / 10f);
		scrollLayer(speed);
		setLayerSceneScroll(scrollY);
		// Re-sorts the scene children after every move, so draw order follows the z-index each
		// child carries, including children added during this call.
		mLayerScene.sortChildren();
	}

	protected void scrollLayer(final float speed) {
		// The wrap is checked before the move. Example: a start of -795 and speed -10.3 give -5.3
		// + ... → -795 - 10.3 + 800 = -5.3, which is below 0, so the start becomes 5 and new
		// objects spawn from 805; after the move the start is -5.3.
		if (mPosition[0] + speed + LAYER_WIDTH < 0) {
			mPosition[0] += LAYER_WIDTH;
			// Runs after the shift, so the new objects are placed one full segment right of the
			// updated start, while objects already placed keep their own positions.
			createBGObjects(true);
		}
		mPosition[0] += speed;
		// Tiles and objects move by the same speed. Tiles do not read mPosition; it only drives
		// the wrap and object spawning.
		actionLayers(speed);
		actionBGObjects(speed);
	}
	
	/**
	 * Sets the layer scene's vertical position from the shared vertical scroll and returns the Y
	 * that was applied.
	 */
	protected float setLayerSceneScroll(float scrollY) {
		if (mLayerInfo != null) {
			int scollRate = mLayerInfo[LAYER_INFO_SPEED_RATE];
			// A rate of exactly 100 uses scrollY unchanged and does not add the layer Y.
			if (scollRate != 100) {
				if (scollRate < 100) {
					// Layer 4 takes layer 3's rate instead of its own while scrollY is non-zero.
					if (mLayerIndex == 4 && scrollY != 0) {
						scollRate = LAYERS[mMapIndex][mLayerIndex - 1][LAYER_INFO_SPEED_RATE];
					}
					// Example: map 0 layer 4 with scrollY 100 uses layer 3's rate of 30, so 100 *
					// 30 / 500 = 6, and adding layer Y 375 gives 381.
					scrollY *= (scollRate / 500f);
				}
				// Rates above 100 skip the scaling. A row with rate 105 and Y 480 at scrollY 100
				// gives 580.
				scrollY	+= mLayerInfo[POS_Y];
			}
		}
		// With no layer row, the scene sits at scrollY itself.
		mLayerScene.setPosition(0, scrollY);
		return scrollY;
	}
	
	public Scene getLayerScene() {
		return mLayerScene;
	}

	/**
	 * Moves the tiles for one step. The last tile in mBGSprites is the rightmost. It is always
	 * made visible, and for layers other than 0 it is moved first so new tiles can be appended
	 * from its right edge. Layer 0 tiles are never moved.
	 */
	protected void actionLayers(final float speed) {
		final int size = mBGSprites.size();
		if (size > 0) {
			final int lastIndex = size - 1;
			final Shape sprite = mBGSprites.elementAt(lastIndex);
			SpriteManager.setEntityVisible(sprite, true);
			if (mLayerIndex != 0) { 
				SpriteManager.moveSprite(sprite, speed, 0);
				float sr = SpriteManager.getSpriteRight(sprite);
				// Starts one pixel left of the right edge, keeping the overlap used in
				// createBGSprites. If getSpriteRight gives x plus width, a 201-wide tile at x 600
				// moved by -10.3 has its right edge at 790.7, so a new tile goes at 789.7 and sr
				// reaches 989.7.
				sr -= 1;
				while (sr < LAYER_WIDTH) {
					 // Appended tiles are created at the already moved edge and sit after
					 // lastIndex, so the loop below does not move them again this step.
					 final Shape sprite1 = createBGSprite(sr, 0, mLayerInfo[3], mLayerInfo[4]); 
					 sr += sprite1.getWidth() - 1;
				}
				// Walks backward from the tile before the last, so removeElementAt never shifts a
				// tile that has not been visited. Tiles that SpriteManager reports as gone go to
				// its useless list.
				for (int i = lastIndex - 1; i >= 0; i--) {
					final Shape sprite1 = mBGSprites.elementAt(i);
					SpriteManager.moveSprite(sprite1, speed, 0);
					if (SpriteManager.isDisappearSprite(sprite1)) {
						SpriteManager.addUselessSprite(sprite1);
						mBGSprites.removeElementAt(i);
					} else {
						SpriteManager.setEntityVisible(sprite1, true);
					}
				}
			}
		}
	}

	/**
	 * Moves the active objects, as opposed to a list supplied by a caller.
	 */
	protected void actionBGObjects(final float speed) {
		actionBGObjects(speed, mBGObjs);
	}

	/**
	 * Moves each object by speed with the current Runner fever state. When actionObject returns
	 * false, the object goes to the pool and is removed from objs, and i and size step back so the
	 * element that shifted into slot i is not skipped.
	 */
	protected void actionBGObjects(final float speed, final Vector<BGObject> objs) {
		int size = objs.size();
		for(int i = 0; i < size; i++) {
			final BGObject bgObj = objs.elementAt(i);
			if (!bgObj.actionObject(speed, 0, Runner.isFever())) {
				mUselessBGObjs.addElement(bgObj);
				objs.removeElementAt(i);
				i--;
				size--;
			}
		}
	}
}
