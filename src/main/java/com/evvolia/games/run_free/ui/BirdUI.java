/*
 * Draws five partners as eggs or hatched birds, with heart and hatch-complete effects, from one
 * static sprite table whose rows are addressed by the UI_ index constants. createSprites builds
 * every sprite from RSRCS once and places each by a per-partner position table. attatchSprites
 * moves the same sprites to another parent entity, and clearSprites drops them; the drawing
 * methods index mUiSprites directly, so createSprites has to run first. Each frame, doPartner
 * picks doPartnerEgg or doPartnerBird from the partner's hatch state, and each of those hides that
 * partner's sprites before showing the ones for the current frame. effectUpgradeBird and
 * applyCmpltHatch are frame-stepped effects that return true once finished.
 */
package com.evvolia.games.run_free.ui;

import com.evvolia.games.run_free.objects.Partner;
import com.evvolia.games.run_free.objects.Runner;
import com.evvolia.games.run_free.scenes.sprites.SpriteManager;
import com.evvolia.games.run_free.waifang.baidu.R;
import com.evvolia.util.GameUtil;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.shape.Shape;

public class BirdUI extends Object
{
	/**
	 * Indexes into RSRCS and mUiSprites. Partners 0 to 4 each own a contiguous block: egg, egg
	 * base, two crack stages, then bird frames (three for partner 1, two for the rest). Indexes 31
	 * to 34 are effects shared by all partners.
	 */
	public static final int UI_NONE                    = -1;
	public static final int UI_BIRD_EGG00              =  0;
	public static final int UI_BIRD_EGG_BASE00         =  1;
	public static final int UI_BIRD_EGG_EFFECT00_CRACK0=  2;
	public static final int UI_BIRD_EGG_EFFECT00_CRACK1=  3;
	public static final int UI_BIRD_BIRD00_0           =  4;
	public static final int UI_BIRD_BIRD00_1           =  5;
	public static final int UI_BIRD_EGG01              =  6;
	public static final int UI_BIRD_EGG_BASE01         =  7;
	public static final int UI_BIRD_EGG_EFFECT01_CRACK0=  8;
	public static final int UI_BIRD_EGG_EFFECT01_CRACK1=  9;
	public static final int UI_BIRD_BIRD01_0           = 10;
	public static final int UI_BIRD_BIRD01_1           = 11;
	public static final int UI_BIRD_BIRD01_2           = 12;
	public static final int UI_BIRD_EGG02              = 13;
	public static final int UI_BIRD_EGG_BASE02         = 14;
	public static final int UI_BIRD_EGG_EFFECT02_CRACK0= 15;
	public static final int UI_BIRD_EGG_EFFECT02_CRACK1= 16;
	public static final int UI_BIRD_BIRD02_0           = 17;
	public static final int UI_BIRD_BIRD02_1           = 18;
	public static final int UI_BIRD_EGG03              = 19;
	public static final int UI_BIRD_EGG_BASE03         = 20;
	public static final int UI_BIRD_EGG_EFFECT03_CRACK0= 21;
	public static final int UI_BIRD_EGG_EFFECT03_CRACK1= 22;
	public static final int UI_BIRD_BIRD03_0           = 23;
	public static final int UI_BIRD_BIRD03_1           = 24;
	public static final int UI_BIRD_EGG04              = 25;
	public static final int UI_BIRD_EGG_BASE04         = 26;
	public static final int UI_BIRD_EGG_EFFECT04_CRACK0= 27;
	public static final int UI_BIRD_EGG_EFFECT04_CRACK1= 28;
	public static final int UI_BIRD_BIRD04_0           = 29;
	public static final int UI_BIRD_BIRD04_1           = 30;
	public static final int UI_BIRD_EFFECT_HEART0      = 31;
	public static final int UI_BIRD_EFFECT_HEART1      = 32;
	public static final int UI_BIRD_EFFECT_HEART2      = 33;
	public static final int UI_BIRD_EFFECT_HATCH_COMPLETE = 34;
	/**
	 * Length in frames of each half of the hatch-complete transition, so applyCmpltHatch runs for
	 * 40 frames in all.
	 */
	public static final int FRAME_HATCH_COMPLETE = 20;

	// { resource, x, y, width, height[, flags] }
	public static final int[][] RSRCS_L =
	{
		{ 0, 0,0,92,112},
		{ 0, 0,0,92,112},
		{ R.drawable.ui_store_bird_crack00		,   10,29, 77,32},
		{ R.drawable.ui_store_bird_crack01		,    0, 27, 95, 83},
		{ R.drawable.ui_result_partner00		,   13, 19, 84,89},
		{ R.drawable.ui_store_bird00_view00		,   13, 19, 83,89},
		{ R.drawable.ui_store_bird_egg01		,   0,0,92,112},
		{ R.drawable.ui_store_bird_egg_base01	,   0,0,92,112},
		{ R.drawable.ui_store_bird_crack00		,   10,29, 77,32},
		{ R.drawable.ui_store_bird_crack01		,    0, 27, 95, 83},
		{ R.drawable.ui_store_bird01_view00		,   10,27, 73,82},
		{ R.drawable.ui_store_bird01_view01		,    9,28, 73,82},
		{ R.drawable.ui_store_bird01_view02		,   36,30, 53,23},
		{ R.drawable.ui_store_bird_egg02		,   0,0,92,112},
		{ R.drawable.ui_store_bird_egg_base02	,   0,0,92,112},
		{ R.drawable.ui_store_bird_crack00		,   10,29, 77,32},
		{ R.drawable.ui_store_bird_crack01		,    0, 27, 95, 83},
		{ R.drawable.ui_result_partner02		,   10, 26, 63, 82},
		{ R.drawable.ui_store_bird02_view00		,   -8,14, 226, 72,33554690},
		{ R.drawable.ui_store_bird_egg03		,   0,0,92,112},
		{ R.drawable.ui_store_bird_egg_base03	,   0,0,92,112},
		{ R.drawable.ui_store_bird_crack00		,   10,29, 77,32},
		{ R.drawable.ui_store_bird_crack01		,    0, 27, 95, 83},
		{ R.drawable.ui_result_partner03		,   6, 28, 67, 82},
		{ R.drawable.ui_store_bird03_view00		,   6,28, 66, 83},
		{ R.drawable.ui_store_bird_egg04		,   0,0,92,112},
		{ R.drawable.ui_store_bird_egg_base04	,   0,0,92,112},
		{ R.drawable.ui_store_bird_crack00		,   10,29, 77,32},
		{ R.drawable.ui_store_bird_crack01		,    0, 27, 95, 83},
		{ R.drawable.ui_result_partner04		,   3, 27, 71, 84},
		{ R.drawable.ui_store_bird04_view01		,   13,28, 138, 69,33554690},
		{ R.drawable.ui_store_bird_effect_heart	,   -26,13, 3*47, 41,50331907},
		{ R.drawable.ui_store_bird_effect_heart	,   70,64, 3*47, 41,50331907},
		{ R.drawable.ui_store_bird_effect_heart	,   58,-11, 3*47, 41,50331907},
		{ R.raw.ui_store_bird_effect_hatch		,  -63,-49, 430, 215,33554690},
	};
	/**
	 * Same offsets, sizes and flags as RSRCS_L, row for row. Rows 0 and 1 hold resource 0 in both
	 * tables, and this table takes every other image from R.raw.
	 */
	public static final int[][] RSRCS_H =
	{
		{ 0, 0,0,92,112},
		{ 0, 0,0,92,112},
		{ R.raw.ui_store_bird_crack00			,   10,29, 77,32},
		{ R.raw.ui_store_bird_crack01			,    0, 27, 95, 83},
		{ R.raw.ui_result_partner00				,   13, 19, 84,89},
		{ R.raw.ui_store_bird00_view00			,   13, 19, 83,89},
		{ R.raw.ui_store_bird_egg01				,   0,0,92,112},
		{ R.raw.ui_store_bird_egg_base01		,   0,0,92,112},
		{ R.raw.ui_store_bird_crack00			,   10,29, 77,32},
		{ R.raw.ui_store_bird_crack01			,    0, 27, 95, 83},
		{ R.raw.ui_store_bird01_view00			,   10,27, 73,82},
		{ R.raw.ui_store_bird01_view01			,    9,28, 73,82},
		{ R.raw.ui_store_bird01_view02			,   36,30, 53,23},
		{ R.raw.ui_store_bird_egg02				,   0,0,92,112},
		{ R.raw.ui_store_bird_egg_base02		,   0,0,92,112},
		{ R.raw.ui_store_bird_crack00			,   10,29, 77,32},
		{ R.raw.ui_store_bird_crack01			,    0, 27, 95, 83},
		{ R.raw.ui_result_partner02				,   10, 26, 63, 82},
		{ R.raw.ui_store_bird02_view00			,   -8,14, 226, 72,33554690},
		{ R.raw.ui_store_bird_egg03				,   0,0,92,112},
		{ R.raw.ui_store_bird_egg_base03		,   0,0,92,112},
		{ R.raw.ui_store_bird_crack00			,   10,29, 77,32},
		{ R.raw.ui_store_bird_crack01			,    0, 27, 95, 83},
		{ R.raw.ui_result_partner03				,   6, 28, 67, 82},
		{ R.raw.ui_store_bird03_view00			,   6,28, 66, 83},
		{ R.raw.ui_store_bird_egg04				,   0,0,92,112},
		{ R.raw.ui_store_bird_egg_base04		,   0,0,92,112},
		{ R.raw.ui_store_bird_crack00			,   10,29, 77,32},
		{ R.raw.ui_store_bird_crack01			,    0, 27, 95, 83},
		{ R.raw.ui_result_partner04				,   3, 27, 71, 84},
		{ R.raw.ui_store_bird04_view01			,   13,28, 138, 69,33554690},
		{ R.raw.ui_store_bird_effect_heart		,   -26,13, 3*47, 41,50331907},
		{ R.raw.ui_store_bird_effect_heart		,   70,64, 3*47, 41,50331907},
		{ R.raw.ui_store_bird_effect_heart		,   58,-11, 3*47, 41,50331907},
		{ R.raw.ui_store_bird_effect_hatch		,  -63,-49, 430, 215,33554690},
	};

	/**
	 * Chosen once, when the class is initialised, so a later change to GameUtil.memory does not
	 * switch tables. RSRCS is the same array object as the chosen table, so writes through it also
	 * change that table.
	 */
	public static final int[][] RSRCS
			 = ( GameUtil.memory == 2 ) ? RSRCS_L : RSRCS_H;

	/**
	 * The entity the sprites are currently attached to. It is null before createSprites and after
	 * clearSprites, and isAttached and attatchSprites compare it by identity.
	 */
	private static IEntity mParentScene = null;

	/**
	 * One sprite per RSRCS row, indexed by the UI_ constants. Single entries may be null and are
	 * skipped by the visibility and position helpers.
	 */
	private static Shape[] mUiSprites = null;
	/**
	 * Per-partner {x, y} origins that every RSRCS offset is added to. clearSprites leaves this
	 * table in place.
	 */
	private static int[][] mBirdPosition = null;

	public static void createTexture()
	{
	}
	public static void deal()
	{
		GameUtil.deal( RSRCS );
		// Integer compound division by a double truncates the result, so a width of 430 becomes
		// 716. The array is changed in place, so each further call to deal enlarges the hatch
		// effect again.
		RSRCS[UI_BIRD_EFFECT_HATCH_COMPLETE][3] /= 0.6;
		RSRCS[UI_BIRD_EFFECT_HATCH_COMPLETE][4] /= 0.6;
	}
	public static void dealWH()
	{
		GameUtil.dealWH( RSRCS );
	}
	/**
	 * When the sprites already exist, this only re-parents them. Otherwise it builds them under
	 * parentScene and places them.
	 */
	public static void createSprites( IEntity parentScene, int attachIndex, int[][] position )
	{
		if( mUiSprites != null )
		{
			attatchSprites( parentScene, attachIndex, position );
			return;
		}
		mUiSprites = SpriteManager.createSprites( parentScene, RSRCS, 0f, 0f
												  );
		setPositions( position );
		// A null parent means the sprites went to SpriteManager.mScene, which is recorded here so
		// later re-attaching detaches them from there.
		mParentScene = ( parentScene == null ) ? SpriteManager.mScene : parentScene;
	}
	/**
	 * Does nothing before createSprites or when the sprites already hang on this parent. Every
	 * sprite is hidden while it moves, so callers must show the ones they need again.
	 */
	public static void attatchSprites( IEntity parentScene, int attachIndex, int[][] position  )
	{
		if( mUiSprites == null || mParentScene == parentScene ){
			return;
		}
		if( position != null )
		{
			mBirdPosition = position;
		}
		for( int i = 0; i < mUiSprites.length; i++ )
		{
			if( mUiSprites[i] == null )
			{
				continue;
			}
			setVisible( i, false );
			if( mParentScene != null ){
				mParentScene.detachChild( mUiSprites[i] );
			}
			// With a non-negative attachIndex, the sprites keep their table order at consecutive
			// child slots from that index; otherwise each one is appended.
			if( attachIndex >= 0 )
			{
				parentScene.attachChild( mUiSprites[i], attachIndex++ );
			}
			else
			{
				parentScene.attachChild( mUiSprites[i] );
			}
			// A null position keeps the stored table and leaves the sprites where they were.
			if( position != null )
			{
				setPosition( i );
			}
		}
		mParentScene = parentScene;
	}
	/**
	 *
	 * @param parentScene
	 * @return true parentSceneに付いています。
	 * 		   false 付いていません。
	 */
	public static boolean isAttached( IEntity parentScene )
	{
		if( mParentScene == parentScene )
		{
			return true;
		}
		return false;
	}
	/**
	 * A null table is ignored and the previous positions stay. The sprites must already exist,
	 * since mUiSprites is read without a check.
	 */
	public static void setPositions( int[][] position )
	{
		if( position == null )
		{
			return;
		}
		mBirdPosition = position;
		for( int i = 0; i < mUiSprites.length; i++ )
		{
			if( mUiSprites[i] == null )
			{
				continue;
			}
			setPosition( i );
		}
	}
	public static void clearSprites()
	{
		// Sprites that were never recorded under a parent are unloaded; otherwise
		// SpriteManager.clearShapes handles them.
		if( mParentScene == null )
		{
			SpriteManager.unloadSprites( mUiSprites );
		}
		else
		{
			SpriteManager.clearShapes( mUiSprites );
		}
		mUiSprites = null;
		mParentScene = null;
	}
	public static void initUIAll()
	{
		if( mUiSprites == null )
		{
			return;
		}
		for( int i = 0; i < mUiSprites.length; i++ ){
			setVisible( i, false );
		}
	}

	/**
	 * Per partner: the egg index, the first bird frame, and the last sprite of its block. Entries
	 * 0 and 2 bound the range that initPartner hides and setPosition assigns to that partner.
	 */
	private static final int[][] BIRD_INDEXES = {
		{  UI_BIRD_EGG00,   UI_BIRD_BIRD00_0,UI_BIRD_BIRD00_1},
		{  UI_BIRD_EGG01,   UI_BIRD_BIRD01_0,UI_BIRD_BIRD01_2},
		{  UI_BIRD_EGG02,   UI_BIRD_BIRD02_0,UI_BIRD_BIRD02_1},
		{  UI_BIRD_EGG03,   UI_BIRD_BIRD03_0,UI_BIRD_BIRD03_1},
		{  UI_BIRD_EGG04,   UI_BIRD_BIRD04_0,UI_BIRD_BIRD04_1},
	};

	private static int[] getBirdPosition( int partnerIndex )
	{
		return getBirdPosition( partnerIndex, mBirdPosition );
	}
	private static int[] getBirdPosition( int partnerIndex, int[][] position )
	{
		if( position == null )
		{
			return null;
		}
		// An index past the table falls back to partner 0's position: with a two-row table,
		// partner 3 is drawn at row 0.
		if( partnerIndex >= position.length )
		{
			partnerIndex = 0;
		}
		return position[ partnerIndex ];
	}
	/**
	 * Shared animation counter for the doPartner overloads that take no frame. It advances once
	 * per call.
	 */
	private static int mFrame = 0;
	public static void doPartner( Runner runner, boolean isAnimate )
	{
		doPartner( runner, runner.getPartnerIndex(), isAnimate );
	}
	public static void doPartner( Runner runner, int partnerIndex, boolean isAnimate )
	{
		doPartner( runner, partnerIndex, isAnimate, 0, 1.0f );
	}
	public static void doPartner( Runner runner, int partnerIndex, boolean isAnimate, int addValue, float alpha )
	{
		doPartner( runner, partnerIndex, mFrame, isAnimate, addValue, alpha );
		// Wrapping at 1,000,000 keeps the counter positive. A jump back to 0 can cut a blink or
		// shake cycle short.
		mFrame++;
		if( mFrame >= 1000000 )
		{
			mFrame = 0;
		}
	}
	public static void doPartner( Runner runner, int partnerIndex, int frame, boolean isAnimate, int addValue, float alpha )
	{
		Partner partner = runner.getPartner( partnerIndex );
		if( !partner.isCompleteHatch() )
		{
			doPartnerEgg( partner, frame, addValue, alpha );
		}
		else
		{
			doPartnerBird( partner, frame, isAnimate );
		}
	}
	/**
	 * Hides the partner's whole block, such as indexes 6 to 12 for partner 1, so no frame from the
	 * last call stays on screen.
	 */
	private static void initPartner( int partnerIndex )
	{
		setVisible( BIRD_INDEXES[ partnerIndex ][0], BIRD_INDEXES[ partnerIndex ][2], false );
	}

	public static void doPartnerEgg( Partner partner, int frame )
	{
		doPartnerEgg( partner, frame, 0, 1.0f );
	}
	/**
	 * Shows the egg, its fading base and the crack stage reached by the hatch percentage. Callers
	 * can pass addValue to preview a hatch level above the stored one.
	 */
	public static void doPartnerEgg( Partner partner, int frame, int addValue, float alpha )
	{
		int partnerIndex = partner.getPartner();
		// Partner 0 has no egg drawn here: nothing is hidden or shown for it.
		if( partnerIndex == 0 )
		{
			return;
		}
		int hatch = partner.getHatch();
		// A hatch of 60 with addValue 0 gives a rate of 0.6.
		float rate = (float)(hatch+addValue) / 100f;
		float x = 0;
		if( rate >= 1f )
		{
			// A full egg shakes 2 pixels left for frames 0 to 3 and right for frames 4 to 7 of
			// every 8. Only the x coordinate changes; y stays where setPosition put it.
			x = ((frame%8) < 4)? -2: 2;
		}
		int[] position = getBirdPosition( partnerIndex );
		initPartner( partnerIndex );
		int index = BIRD_INDEXES[ partnerIndex ][0];

		SpriteManager.setSpritePosX( mUiSprites[ index ], position[0] + x+ RSRCS[index][1] );
		setVisible( index, true );

		setVisible( ++index, true );
		// alpha acts only as a switch here. At exactly 1f the base fades from opaque at rate 0 to
		// clear at rate 0.5; for example, rate 0.2 gives alpha 0.6. Any other value leaves the
		// base's alpha unchanged.
		if( alpha == 1f )
		{
			mUiSprites[ index ].setAlpha( (rate < 0.5f )? 1f-2f*(rate): 0f );
		}
		if( rate >= 0.5f )
		{
			// only the furthest crack stage is shown
			index++;
			if( rate >= 0.75f )
			{
				index++;
			}
			// The crack moves with the shaking egg only once the egg is full; below that it keeps
			// its placed x.
			if( rate >= 1f )
			{
				SpriteManager.setSpritePosX( mUiSprites[ index ], position[0] + x+ RSRCS[index][1] );
			}
			setVisible( index, true );
		}
	}
	/**
	 * Shows the hatched bird for this partner. isAnimate chooses between a still frame and the
	 * per-partner animation driven by frame.
	 */
	public static void doPartnerBird( Partner partner, int frame, boolean isAnimate )
	{
		int partnerIndex = partner.getPartner();
		int[] position = getBirdPosition( partnerIndex );

		initPartner( partnerIndex );
		int index = -1;
		Shape shape = null;
		// A 20-frame cycle: blinking partners show their alternate frame during the first 4 frames
		// of each cycle.
		int frameUnit = 5+15;
		switch( partnerIndex )
		{
			case 0:{
				index = UI_BIRD_BIRD00_0;
				if( isAnimate )
				{
					if( (frame%frameUnit) < 4 )
					{
						index = UI_BIRD_BIRD00_1;
					}
				}
			}break;
			case 1:{

				index = UI_BIRD_BIRD01_0;
				if( isAnimate )
				{
					if( (frame%frameUnit) < 4 )
					{
						index = UI_BIRD_BIRD01_1;
					}
					shape = mUiSprites[ UI_BIRD_BIRD01_2 ];
					float x = position[0] + RSRCS[UI_BIRD_BIRD01_2][1];
					float y = position[1] + RSRCS[UI_BIRD_BIRD01_2][2];
					// The extra sprite steps 5 pixels right and up every 4 frames, from 0 to 20.
					// Frame 13 gives (13/4)*5 = 15.
					int val = ((frame%frameUnit)/4)*5;
					shape.setPosition(x+val, y-val);
				}
			}break;
			case 2:{
				index = UI_BIRD_BIRD02_0;
				if( isAnimate )
				{
					shape = mUiSprites[ UI_BIRD_BIRD02_1 ];
					// The second sprite switches tiles every 4 frames, and it stays on screen
					// throughout the animation.
					SpriteManager.setTileIndex(shape, ((frame)%8) < 4? 0: 1);
				}
			}break;
			case 3:{
				index = UI_BIRD_BIRD03_0;
				if( isAnimate )
				{
					if( (frame%frameUnit) < 4 )
					{
						index = UI_BIRD_BIRD03_1;
					}
				}
			}break;
			case 4:{
				index = UI_BIRD_BIRD04_0;
				if( isAnimate )
				{
					// The extra sprite is shown, and flips tiles every 2 frames, only during the
					// first 4 frames of each cycle; initPartner hides it for the rest of the
					// cycle.
					if( (frame%frameUnit) < 4 )
					{
						shape = mUiSprites[ UI_BIRD_BIRD04_1 ];
						SpriteManager.setTileIndex(shape, ((frame)%4) < 2? 0: 1);
					}
				}
			}break;
		}
		setVisible( index, true );
		if( shape != null )
		{
			// Shown directly, without the 1.7 scale or fromRetry handling in setVisible.
			shape.setVisible( true );
		}
	}
	/**
	 * Runs the three heart sprites for frames 0 to 35 and returns true from frame 36 on. The
	 * caller supplies the frame.
	 */
	public static boolean effectUpgradeBird( int frame )
	{
		boolean isEnd = false;
		if( frame <= 35 )
		{
			doHatchHeart( UI_BIRD_EFFECT_HEART0, frame );
			// Each heart starts 6 frames after the one before. The last one starts at frame 12 and
			// reaches its final local frame, 23, exactly at frame 35.
			doHatchHeart( UI_BIRD_EFFECT_HEART1, frame-6 );
			doHatchHeart( UI_BIRD_EFFECT_HEART2, frame-12 );
		}
		else
		{
			isEnd = true;
		}
		return isEnd;
	}
	/**
	 * Plays one heart over local frames 0 to 23, cycling tiles 0, 2, 1, 2, 1, 2 in 3-frame steps,
	 * then holding tile 0 while it fades.
	 */
	private static void doHatchHeart( int ui, int frame )
	{
		// Outside the run nothing is changed, so a heart that has finished keeps its last state,
		// which is alpha 0.
		if( frame < 0 || frame > 23  )
		{
			return;
		}
		int index = 0;
		float alpha = 1f;
		if( frame < 3 )
		{
			index = 0;
		}
		else if( frame < (6) )
		{
			index = 2;
		}
		else if( frame < (6+3) )
		{
			index = 1;
		}
		else if( frame < (6+3+3) )
		{
			index = 2;
		}
		else if( frame < (6+3+3+3) )
		{
			index = 1;
		}
		else if( frame < (6+3+3+3+3) )
		{
			index = 2;
		}
		else
		{
			// Fades over frames 18 to 23: frame 18 gives 1, frame 20 gives 0.6, and frame 23 gives
			// 0.
			alpha = 1f-((frame-(18))*0.2f);
		}
		SpriteManager.setTileIndex( mUiSprites[ ui ], index );
		mUiSprites[ ui ].setAlpha( alpha );
		setVisible( ui, true );
	}

	private static int mFrameHatchCmplt = 0;
	public static void initCmpltHatch()
	{
		mFrameHatchCmplt = 0;
	}
	/**
	 * Steps the hatch-complete transition by one frame per call, using its own counter, which
	 * initCmpltHatch resets. It returns true once 40 frames have passed.
	 */
	public static boolean applyCmpltHatch( Partner partner )
	{
		boolean isEnd = false;
		if( mFrameHatchCmplt < FRAME_HATCH_COMPLETE*2 )
		{
			float alpha = 0;
			if( mFrameHatchCmplt <= FRAME_HATCH_COMPLETE )
			{
				// The egg fades out over frames 0 to 20: frame 10 gives 0.5. Only frame 0 passes
				// exactly 1f, so the egg base's alpha is set from the hatch rate only on that
				// frame.
				alpha = 1f-0.05f*mFrameHatchCmplt;
				doPartnerEgg( partner, mFrameHatchCmplt, 0, alpha );
			}
			else
			{
				// The animated bird is drawn from frame 21, and alpha rises by 0.05 per frame,
				// reaching 0.95 at frame 39.
				alpha = 0.05f*(mFrameHatchCmplt-FRAME_HATCH_COMPLETE);
				doPartnerBird( partner, mFrameHatchCmplt, true/*isAnimate*/ );
			}
			// Frame 10 (egg 0.5) and frame 30 (bird 0.5) both give the overlay an alpha of 0.5, so
			// the overlay peaks near frame 20.
			applyCmpltHatch( mFrameHatchCmplt, alpha );
			mFrameHatchCmplt++;
		}
		else
		{
			isEnd = true;
		}
		return isEnd;
	}
	public static void applyCmpltHatch( int frame, float alpha )
	{
		// The overlay uses the inverse of the given alpha. Its tile is 1 for frames 0 to 3 and 0
		// for frames 4 to 7 of every 8.
		mUiSprites[UI_BIRD_EFFECT_HATCH_COMPLETE].setAlpha(1f-alpha);
		SpriteManager.setTileIndex(mUiSprites[UI_BIRD_EFFECT_HATCH_COMPLETE], (frame%8) < 4? 1: 0);
		setVisible( UI_BIRD_EFFECT_HATCH_COMPLETE, true );
	}
	public static void setVisibleAll( boolean visible )
	{
		setVisible( 0, mUiSprites.length-1, visible );
	}
	/**
	 * Covers sUi to eUi inclusive, with eUi clamped to the last sprite. It does nothing before
	 * createSprites.
	 */
	protected static void setVisible( int sUi, int eUi, boolean visible )
	{
		if( mUiSprites == null )
		{
			return;
		}
		if( eUi >= mUiSprites.length )
		{
			eUi = mUiSprites.length-1;
		}
		for( int i = sUi; i <= eUi; i++ )
		{
			setVisible( i, visible );
		}
	}
	/**
	 * Assumes the sprite array exists; only a null entry at this index is skipped.
	 */
	protected static void setVisible( int ui, boolean visible )
	{
		if( mUiSprites[ ui ] == null )
		{
			return;
		}
		// In low-memory mode, every sprite except the hatch overlay is drawn at 1.7 times scale
		// from its top-left corner. This is applied again on each call.
		if( GameUtil.memory == 2 && ui != UI_BIRD_EFFECT_HATCH_COMPLETE )
		{
			mUiSprites[ ui ].setScaleCenter(  0f, 0f );
			mUiSprites[ ui ].setScale( 1.7f );
		}
		// While GameUtil.fromRetry is 1, every sprite is hidden whatever visible asks for.
		if( GameUtil.fromRetry == 1 )
		{
			SpriteManager.setEntityVisible( mUiSprites[ ui ], false );
		}
		else
		{
			SpriteManager.setEntityVisible( mUiSprites[ ui ], visible );
		}
	}
	/**
	 * Places a sprite at its partner's origin plus its RSRCS offset.
	 */
	protected static void setPosition( int ui )
	{
		if( mUiSprites[ ui ] == null )
		{
			return;
		}
		// Sprites outside every partner block, the hearts and the hatch overlay (31 to 34), use
		// partner 0's origin.
		int[] position = getBirdPosition( 0 );
		for( int i = 0; i < BIRD_INDEXES.length; i++ )
		{
			if( ui >= BIRD_INDEXES[ i ][0] && ui <= BIRD_INDEXES[ i ][2] )
			{
				position = getBirdPosition(i);
				break;
			}
		}
		if( position != null )
		{
			mUiSprites[ ui ].setPosition( position[0] + RSRCS[ui][1],
										  position[1] + RSRCS[ui][2] );
		}
	}
}
