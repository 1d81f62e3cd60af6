/*
 * Turns int-array resource descriptors (id, x, y, width, height, flag) into AndEngine textures,
 * sprites, rectangles and texts. Regions are built in power-of-two atlases and registered by
 * resource id and flag in mTextures; later lookups share or copy them. The flag's bits select
 * tiling, animation, copying, flips, filtering or a plain colored rectangle. Created shapes attach
 * to the given parent or to the shared mScene and take z indices from one global counter, while
 * hidden sprites and texts are pooled for reuse, matched by region or by string. Other helpers
 * cover geometry tests, tile and animation control, digit displays, text wrapping and teardown of
 * textures, fonts and buffers; mAct and mScene must be set first, and shared static scratch state
 * (mTextureWH, mTmpRect, mIsVisibleCreateSprite) makes the calls non-reentrant.
 */
package com.evvolia.games.run_free.scenes;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.Log;

import com.evvolia.base.actMain;
import com.evvolia.base.actScene;
import com.evvolia.games.run_free.scenes.sprites.BitmapTextureAtlasSource;
import com.evvolia.games.run_free.scenes.sprites.GTiledTextureRegion;
import com.evvolia.games.run_free.scenes.sprites.RsrcTexture;
import com.evvolia.games.run_free.scenes.sprites.TextSprite;
import com.evvolia.util.CoordinateUtil;
import com.evvolia.util.GameUtil;
import com.evvolia.util.StringUtil;

import java.io.File;
import java.util.Vector;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.TextureManager;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.ITextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.buildable.BuildableTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureBuilder;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.ITextureBuilder;
import org.anddev.andengine.opengl.texture.region.BaseTextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.texture.source.ITextureAtlasSource;
import org.anddev.andengine.util.Callback;
import org.anddev.andengine.util.HorizontalAlign;

public class SpriteManager
{	
	/**
	 * Indices into a resource descriptor int array: id, x, y, width, height, flag, then two
	 * animation slots. getRsrcValue treats a missing flag slot as 0, so a five-element descriptor
	 * is accepted wherever the flag is read that way.
	 */
	public static final int RSRC_ID = 0;
	public static final int RSRC_X = 1;
	public static final int RSRC_Y = 2;
	public static final int RSRC_W = 3;
	public static final int RSRC_H = 4;
	public static final int RSRC_FLAG = 5; // low bytes: tile columns, rows, animation duration; high bits: option flags
	public static final int RSRC_ANI_FLAG = 6;
	public static final int RSRC_ANI_DATA = 7;

	/**
	 * Horizontal choices use the low bits and vertical ones bits 4 and 5. setSpriteAlign and
	 * createTextShape compare with ==, so a combined value such as ALIGN_CENTER|ALIGN_MIDDLE (17)
	 * matches neither center nor right and leaves the text left-aligned.
	 */
	public static final int ALIGN_LEFT = 0<<0;
	public static final int ALIGN_CENTER = 1<<0;
	public static final int ALIGN_RIGHT = 2<<0;
	public static final int ALIGN_MIDDLE = 1<<4;
	public static final int ALIGN_BOTTOM = 1<<5;

	/**
	 * Bit flags: POSITION_CENTER_XY is X|Y, so setSpritePositionCenter and
	 * TextColor.setPositionCenter test each bit on its own.
	 */
	public static final int POSITION_CENTER_NONE = 0;
	public static final int POSITION_CENTER_X = 1;
	public static final int POSITION_CENTER_Y = 2;
	public static final int POSITION_CENTER_XY = 3;

	/**
	 * Default number of digit sprites built by createNumSprite; setNumSprites can show at most
	 * this many digits in such an array.
	 */
	public static final int CNT_NUM_SPRITES = 10;
	
	public static final int FONT_SIZE_40 = 0;
	public static final int FONT_SIZE_50 = 1;
	public static final int FONT_SIZE_60 = 2;
	public static final int FONT_SIZE_72 = 3;
	
	public static final int DEFAULT_FONT_SIZE = 20;
	
	/**
	 * Gap between characters in setNumText as a fraction of font size; size 40 gives a 4-pixel
	 * gap.
	 */
	private static final float FONT_GAP_RATE = 0.1f;
	
	/**
	 * mAct and mScene must be assigned before any call that loads a texture or attaches to a null
	 * parent; both are dereferenced without checks.
	 */
	public static actMain	mAct = null;
	public static Scene	mScene = null;
	/**
	 * Scratch objects shared by getSpriteRect and getTextureWH; each call overwrites the previous
	 * result, so a returned reference must be copied before the next call.
	 */
	private static RectF mTmpRect = new RectF();
	private static int[] mTextureWH = new int[2];
	
	/**
	 * mSpriteZIndex is the next z index to hand out; setEntityZIndex and setEntityVisible advance
	 * it, and initEntityZIndex saves it into mOldSpriteZIndex before resetting it.
	 */
	public static int mOldSpriteZIndex = 0;
	public static int mSpriteZIndex = 0;

	/**
	 * Registry of the regions loaded from resource ids, keyed by id and flag; getTextureRegion
	 * searches it, and clearTextures unloads and empties it.
	 */
	private static Vector<RsrcTexture> mTextures = new Vector<RsrcTexture>();
	private static RsrcTexture[][] mTexturess = null;
	
	/**
	 * One FontData per distinct size and color pair, filled lazily by getFont.
	 */
	private static Vector<FontData> mFontDatas = new Vector<FontData>();

	/**
	 * mTexts holds each text handed out by createText; setUselessTextAll moves them all into
	 * mUselessTexts, from which createText reuses an entry with the same string, size and color.
	 */
	private static Vector<TextColor> mTexts = new Vector<TextColor>();
	private static Vector<TextColor> mUselessTexts = new Vector<TextColor>();
	
	/**
	 * Hidden sprites waiting for reuse; createSprite takes one whose texture region is the very
	 * same object as the requested one.
	 */
	private static Vector<Shape> mUselessSprites = new Vector<Shape>();
	
	/************** 캐릭변수 **************************/
	public static final int[][] CHAR_ABC_UP_WHS = { {15,25 }, {13,25 }, {12,25 }, {14,25 }, {11,25 }, {10,25 }, {13,25 }, {14,25 }, {4,25 }, {4,25 }, {14,25 }, {11,25 }, {16,25 }, {14,25 }, {14,25 }, {13,25 }, {14,25 }, {14,25 }, {11,25 }, {13,25 }, {13,25 }, {14,25 }, {22,25 }, {14,25 }, {14,25 }, {13,25 } };
	/**
	 * Pairs indexed from 'a' here, from 'A' in the table above and from '0' in the one below;
	 * getCharWidth reads only the first value of a pair, adds 1 and scales it by size/20.
	 */
	public static final int[][] CHAR_ABC_LOW_WHS = { {13,25 }, {12,25 }, {10,25 }, {12,25 }, {12,25 }, {9,25 }, {13,25 }, {11,25 }, {4,25 }, {4,25 }, {12,25 }, {4,25 }, {17,25 }, {11,25 }, {13,25 }, {11,25 }, {12,25 }, {8,25 }, {10,25 }, {9,25 }, {11,25 }, {12,25 }, {20,25 }, {13,25 }, {13,25 }, {11,25 } };
	public static final int[][] CHAR_123_WHS = { {13,25 }, {9,25 }, {12,25 }, {11,25 }, {13,25 }, {11,25 }, {13,25 }, {11,25 }, {13,25 }, {13,25 } };

	public static void createTextures(int[][][][] rsrcss)
	{
	}
	public static void createTextures(int[][][] rsrcIdss, int[][][][] rsrcss)
	{
	}
	public static void createTextures(int[][][] rsrcss)
	{
	}
	public static void createTextures(int[][] rsrcIds, int[][][] rsrcss)
	{
	}
	public static void createTextures(int[][] rsrcss)
	{
	}

	public static void createTextures(int[] rsrcIds, int[][] rsrcss)
	{
	}
    
    /**
     * Uses the descriptor's own id; the overload below lets a caller substitute another id while
     * keeping the descriptor's size and flag.
     */
    public static BaseTextureRegion createTexture(int[] rsrcs)
    {
        return createTexture(rsrcs[SpriteManager.RSRC_ID], rsrcs);
    }
	public static BaseTextureRegion createTexture(int rsrcId, int[] rsrcs)
	{
		int flag = SpriteManager.getRsrcValue(rsrcs, SpriteManager.RSRC_FLAG, 0);
		return createTexture(rsrcId, rsrcs[SpriteManager.RSRC_W], rsrcs[SpriteManager.RSRC_H], flag);
	}
	/*************************************************************************
	 * Texture
	 *************************************************************************/
	public static BaseTextureRegion createTexture(int rsrcId, int w, int h, int flag)
	{
		// Cache first: an id already loaded under any flag is served from mTextures, shared or
		// copied, without building a new atlas; only an id never seen reaches createTextureRegion,
		// which returns null for id 0.
		BaseTextureRegion txRegion = getTextureRegion(rsrcId, flag);
		if(txRegion == null)
		{
			txRegion = createTextureRegion(rsrcId, w, h, flag);
		}
		
		return txRegion;
	}

	/*************************************************************************
	 * Text
	 *************************************************************************/
	public static Entity createEntity(IEntity parScene)
	{
		// An empty grouping node, attached to mScene when no parent is given.
		Entity entity = new Entity();
		if(parScene == null)
			parScene = mScene;
		parScene.attachChild(entity);
		return entity;
	}

	public static Rectangle createFullRectangle(IEntity parScene)
	{
		// Covers the full 800 by 480 screen that the other screen-centering helpers here also
		// assume.
		return createRectangle(parScene, 0, 0, 800, 480);
	}
	
	public static Rectangle createRectangle(IEntity parScene, int[] rsrc)
	{
		return createRectangle(parScene, rsrc, 0xffffffff);
	}

	public static Rectangle createRectangle(IEntity parScene, int[] rsrc, int color)
	{
		return createRectangle(parScene, rsrc[SpriteManager.RSRC_X],rsrc[SpriteManager.RSRC_Y], rsrc[SpriteManager.RSRC_W], rsrc[SpriteManager.RSRC_H], color);
	}
	
	public static Rectangle createRectangle(IEntity parScene, float x, float y, float w, float h)
	{
		return createRectangle(parScene, x, y, w, h, 0xffffffff);
	}
	
	public static Rectangle createRectangle(IEntity parScene, float x, float y, float w, float h, int color)
	{
		Rectangle rec = new Rectangle(x, y, w, h);
		// Opaque white is the default color of a new Rectangle, so setColor is skipped for that
		// value.
		if(color != 0xffffffff)
			SpriteManager.setSpriteColor(rec, color);
		if(parScene == null)
			parScene = mScene;
		parScene.attachChild(rec);
		return rec;
	}

	public static void setSpriteColor(Shape sprite, int color)
	{
		// Splits an ARGB int into 0..1 channels: 0x80FF0000 gives red 1, green 0, blue 0 and alpha
		// 128/255, about 0.5.
		if(sprite != null)
			sprite.setColor((color>>16&0xff)/255.0f, (color>>8&0xff)/255.0f, (color&0xff)/255.0f, (color>>24&0xff)/255.0f);
	}

	public static Font getFont(int fontSize, int fontColor)
	{
		Font font = null;
		
		// Linear search of the cache; a miss creates and loads a new FontData with its own 1024 by
		// 1024 atlas, so each new size and color pair costs a full texture.
		int size = mFontDatas.size();
		for(int i=0; i<size; i++)
		{
			FontData fontData = mFontDatas.elementAt(i);
			if(fontData.isFontData(fontSize, fontColor))
			{
				font = fontData.getFont();
				return font;
			}
		}
		
		FontData fontData = new FontData(fontSize, fontColor);
		mFontDatas.addElement(fontData);
		font = fontData.getFont();
		return font;
	}
	
	public static TextColor[] createTexts(IEntity parScene, String[] str, int size, int color, float x, float y)
	{
		// Every text is created and then hidden, which also pushes its z index to 999999 through
		// setEntityVisible; all of them share the same x and y.
		TextColor[] txts = new TextColor[str.length];
		
		for(int i=0; i<str.length; i++)
		{
			txts[i] = createText(parScene, str[i], size, color, x, y);
			txts[i].setVisible(false);
		}
		
		return txts;
	}
	
	public static final TextColor createText(String str, int size, int color, float x, float y)
	{
		return createText(null, str, size, color, x, y);
	}
	
	public static final TextColor createText(IEntity parScene, String str, int size, int color, float x, float y)
	{
		// A pooled text with identical string, size and color is reused in place: it is shown and
		// moved but stays under its old parent, so parScene only applies to newly built texts.
		TextColor text = getUselessText(str, size, color);
		
		if(text == null)
		{
			Font font = getFont(size, color);
			TextSprite txt = new TextSprite(x, y, font, str);
			if(parScene == null)
				parScene = mScene;
			parScene.attachChild(txt);
			setEntityZIndex(txt);
			
			text = new TextColor(txt, size, color);
		}
		else
		{
			text.setVisible(true);
			text.setPosition(x, y);
		}
		
		// New and reused texts alike are registered, so setUselessTextAll can return every one of
		// them to the pool.
		mTexts.add(text);
		
		return text;
	}

	public static final TextSprite createTextShape(IEntity parScene, String str, int size, int color, float x, float y)
	{
		return createTextShape(parScene, str, size, color, x, y, ALIGN_LEFT);
	}

	public static final TextSprite createTextShape(IEntity parScene, int txtLength, String str, int size, int color, float x, float y)
	{
		return createTextShape(parScene, txtLength, str, size, color, x, y, ALIGN_LEFT);
	}

	public static final TextSprite createTextShape(IEntity parScene, String str, int size, int color, float x, float y, int align)
	{
		return createTextShape(parScene, str.length(), str, size, color, x, y, align);
	}
	
	public static final TextSprite createTextShape(IEntity parScene, int txtLength, String str, int size, int color, float x, float y, int align)
	{
		Font font = getFont(size, color);
		HorizontalAlign hAlign = HorizontalAlign.LEFT;
		// Only an exact ALIGN_CENTER or ALIGN_RIGHT changes the alignment; any other value stays
		// left.
		if(align == ALIGN_CENTER)
		{
			hAlign = HorizontalAlign.CENTER;
		}
		else if(align == ALIGN_RIGHT)
		{
			hAlign = HorizontalAlign.RIGHT;
		}
		
		// The length argument is raised to at least 50 before it goes to TextSprite.
		if(txtLength <= 50)
			txtLength = 50;
		TextSprite txt = new TextSprite(x, y, font, str, hAlign, txtLength);
		// Unlike createText, these sprites start hidden, get no z index and are not tracked in
		// mTexts or the pool.
		txt.setVisible(false);
		if(parScene == null)
			parScene = mScene;
		parScene.attachChild(txt);
		return txt;
	}

	public static Shape createTxtSprite(IEntity parScene, String txt, int size, int[] info)
	{
		// In this descriptor form info[0], the RSRC_ID slot, is read as the text color.
		return createTxtSprite(parScene, txt, size, info[0], info);
	}

	public static Shape createTxtSprite(IEntity parScene, String txt, int size, int color, int[] info)
	{
		// The descriptor's flag slot holds the alignment here, 0 (left) when the slot is absent.
		int align = SpriteManager.getRsrcValue(info, SpriteManager.RSRC_FLAG, 0);
		return createTxtSprite(parScene, txt, size, color, info[SpriteManager.RSRC_X], info[SpriteManager.RSRC_Y], info[SpriteManager.RSRC_W], info[SpriteManager.RSRC_H], align);
	}

	public static Shape createTxtSprite(IEntity parScene, String txt, int size, int[] info, float orgX, float orgY)
	{
		int align = SpriteManager.getRsrcValue(info, SpriteManager.RSRC_FLAG, 0);
		return createTxtSprite(parScene, txt, size, info[0], orgX, orgY, info[SpriteManager.RSRC_W], info[SpriteManager.RSRC_H], align);
	}

	public static Shape createTxtSprite(IEntity parScene, String txt, int size, int color, float orgX, float orgY, float w, float h, int align)
	{
		// Created at the box origin, then shifted within the box width by setSpriteAlign.
		Shape txtSprite = SpriteManager.createTextShape(parScene, txt, size, color, orgX, orgY, align);
		setSpriteAlign(txtSprite, orgX, orgY, w, h, align);
		return txtSprite;
	}

	public static void setSpriteAlign(Shape shape, int[] info)
	{
		int align = SpriteManager.getRsrcValue(info, SpriteManager.RSRC_FLAG, 0);
		setSpriteAlign(shape, info[SpriteManager.RSRC_X], info[SpriteManager.RSRC_Y], info[SpriteManager.RSRC_W], info[SpriteManager.RSRC_H], align);
	}
	
	public static void setSpriteAlign(Shape shape, float orgX, float orgY, float w, float h, int align)
	{
		// With orgX 100, w 200 and a 50-wide shape, center puts x at 175 and right puts x at 250;
		// left and the vertical flags leave the position untouched.
		if(align == SpriteManager.ALIGN_CENTER)
			setSpritePositionCenter(shape, POSITION_CENTER_X, w/2+orgX, 0);
		else if(align == SpriteManager.ALIGN_RIGHT)
			setSpritePosX(shape, orgX + (w-shape.getWidth()));
	}
	
	
	// gap은 폰트size에 대한 비율값이 있기때문에 값을 맅으면된다.
	public static final void setNumText(float num, int size, int color, float x, float y)
	{
		// Whole numbers print without a decimal part: 3.0 becomes "3", while 2.5 stays "2.5".
		String strNum = num-(int)num == 0.0f ? String.valueOf((int)num) : String.valueOf(num);
		
		setNumText(strNum, size, color, x, y);
	}
	
	public static final void setNumText(String strNum, int size, int color, float x, float y)
	{
		int len = strNum.length();
		
		float txtGap = size*FONT_GAP_RATE;
		for(int i=0; i<len; i++)
		{
			// Each character is its own text, placed right of the previous one plus the gap; at
			// size 40 they sit 4 pixels apart.
			String str = strNum.substring(i, i+1);
			
			TextColor text = createText(str, size, color, x, y);
			x = text.getRight() + txtGap;
		}
	}
	
	public static final TextColor getUselessText(String str, int fontSize, int fontColor)
	{
		TextColor text = null;
		
		// Scans from the end and removes the match, so the most recently pooled equal text is
		// reused first.
		for(int i=mUselessTexts.size()-1; i>=0; i--)
		{
			text = mUselessTexts.elementAt(i);
			if(text.isText(str, fontSize, fontColor))
			{
				mUselessTexts.remove(i);
				return text;
			}
		}

		return null;
	}
	
	public static final void setUselessTextAll()
	{
		// Every live text is hidden and pooled, then mTexts is emptied so only texts created
		// afterwards count as live.
		for(int i=mTexts.size()-1; i>=0; i--)
		{
			TextColor text = mTexts.elementAt(i);
			addUselessText(text);
		}
		mTexts.clear();
	}

	public static boolean unLoadText(Shape shape, String str)
	{
		// Returns false only for a text sprite already showing str; a text sprite with other text
		// is unloaded and returns true, and any non-text shape, including null, also returns true.
		if(SpriteManager.isTextSprite(shape))
		{
			String newStr = ((TextSprite)shape).getText();
			
			if(str.equals(newStr))
				return false;

			unloadSprite(shape);
		}
		return true;
	}

	public static boolean changeText(Shape shape, String str, int[] info)
	{
		// Updates the text in place and realigns it when info is given; returns true only when
		// shape is not a text sprite (null included), false when it was updated or already
		// matched.
		if(SpriteManager.isTextSprite(shape))
		{
			TextSprite text = (TextSprite)shape;
			String newStr = text.getText();

			if(!str.equals(newStr))
			{
				text.setText(str);
				if(info != null)
					setSpriteAlign(shape, info);
			}
		}
		else
		{
			return true;
		}
		return false;
	}

	public static boolean isTextSprite(Shape shape)
	{
		return shape != null && shape instanceof TextSprite;
	}
	
	public static boolean changeText(Shape shape, String str)
	{
		return SpriteManager.changeText(shape, str, null);
	}
	
	/*************************************************************************
	 * Sprite 관련함수.
	 *************************************************************************/
	public static final int[] getTextureWH(int width, int height)
	{
		// Picks the smallest power of two from 32 to 1024 that fits each side: 100 by 500 gives
		// 128 by 512, and 10 by 10 gives 32 by 32. A side above 1024 stays 0.
		mTextureWH[0] = 0;
		mTextureWH[1] = 0;

		
		// Stops as soon as both sides have been found.
		for(int i=32; i<=1024; i*=2)
		{
			if(mTextureWH[0] == 0 && width <= i)
				mTextureWH[0] = i;
			if(mTextureWH[1] == 0 && height <= i)
				mTextureWH[1] = i;
			
			if(mTextureWH[0] != 0 && mTextureWH[1] != 0)
				break;
		}
		
		return mTextureWH;
	}
	
	/**
	 * Set only while an array createSprites call runs and read by the seven-argument createSprite;
	 * it is reset afterwards, so later single calls create hidden sprites.
	 */
	public static boolean mIsVisibleCreateSprite = false;
	public static Shape[][] createSprites(IEntity parScene, int[][][] rsrcss, boolean isVisible)
	{
		mIsVisibleCreateSprite = isVisible;
		Shape[][] shapes = createSprites(parScene, rsrcss, 0, 0);
		mIsVisibleCreateSprite = false;
		return shapes;
	}

	public static Shape[][] createSprites(IEntity parScene, int[][][] rsrcss, float x, float y)
	{
		return createSprites(parScene, null, rsrcss, x, y);
	}
	public static Shape[][] createSprites(IEntity parScene, int[][] rsrcIdss, int[][][] rsrcss, float x, float y)
	{
		// Rows that are null or empty map to null; when rsrcIdss has a row for index i, its ids
		// replace the descriptors' own ids.
		if(rsrcss == null)
			return null;
		
		Shape[][] shapes = new Shape[rsrcss.length][];
		
		for(int i=0; i<rsrcss.length; i++)
		{
			if(rsrcss[i] == null || rsrcss[i].length == 0)
				shapes[i] = null;
			else if(rsrcIdss != null && i < rsrcIdss.length)
				shapes[i] = createSprites(parScene, rsrcIdss[i], rsrcss[i], x, y);
			else
				shapes[i] = createSprites(parScene, rsrcss[i], x, y);
		}
		
		return shapes;
	}


	public static Shape[] createSprites(IEntity parScene, int[][] rsrcss, boolean isVisible)
	{
		return createSprites(parScene, null, rsrcss, isVisible);
	}

	public static Shape[] createSprites(IEntity parScene, int[] rsrcIds, int[][] rsrcss, boolean isVisible)
	{
		mIsVisibleCreateSprite = isVisible;
		Shape[] shapes = createSprites(parScene, rsrcIds, rsrcss, 0, 0);
		mIsVisibleCreateSprite = false;
		return shapes;
	}

	public static Shape[] createSprites(IEntity parScene, int[][] rsrcss, float x, float y)
	{
		return createSprites(parScene, null, rsrcss, x, y);
	}

	public static Shape[] createSprites(IEntity parScene, int[] rsrcIds, int[][] rsrcss, float x, float y)
	{
		// Builds the whole range 0..length-1 into a fresh array.
		return createSprites(parScene, null, rsrcIds, rsrcss, 0, rsrcss.length-1, x, y);
	}
	
	public static Shape[] createSprites(IEntity parScene, Shape[] shapes, int[][] rsrcss, int sIdx, int eIdx, float x, float y)
	{
		return createSprites(parScene, shapes, null, rsrcss, sIdx, eIdx, x, y);
	}

	public static Shape[] createSprites(IEntity parScene, Shape[] shapes, int[] rsrcIds, int[][] rsrcss, int sIdx, int eIdx, float x, float y)
	{
		if(rsrcss == null)
			return null;
		
		// A supplied shapes array is filled in place for sIdx..eIdx only, leaving other slots
		// untouched; an eIdx past the end is clamped to the last index.
		if(shapes == null)
			shapes = new Shape[rsrcss.length];
		
		if(eIdx >= rsrcss.length)
			eIdx = rsrcss.length-1;

		for(int i=sIdx; i<=eIdx; i++)
		{
			if(rsrcss[i] == null)
			{
				shapes[i] = null;
			}
			else
			{
				Shape shape = null;
				// An id from rsrcIds overrides the descriptor's RSRC_ID slot, so one layout can be
				// drawn with other images.
				if(rsrcIds != null && i < rsrcIds.length)
					shape = createSprite(parScene, rsrcIds[i], rsrcss[i], x, y);
				else
					shape = createSprite(parScene, rsrcss[i], x, y);
				// Every sprite is left hidden here, with z index 999999 if it had been shown,
				// whatever mIsVisibleCreateSprite was; callers show them later, for example
				// through setEntityVisible.
				setEntityVisible(shape, false);
				shapes[i] = shape;
			}
		}
		
		return shapes;
	}

	public static Shape createSprite(IEntity parScene, int[] rsrc)
	{
		return createSprite(parScene, rsrc[SpriteManager.RSRC_ID], rsrc);
	}
	
	public static Shape createSprite(IEntity parScene, int rsrcId, int[] rsrc)
	{
		return createSprite(parScene, rsrcId, rsrc, 0, 0);
	}

	public static Shape createSprite(IEntity parScene, int[] rsrc, float x, float y)
	{
		return createSprite(parScene, rsrc[SpriteManager.RSRC_ID], rsrc, x, y);
	}

	public static Shape createSprite(IEntity parScene, int rsrcId, int[] rsrc, float x, float y)
	{
		// x and y offset the descriptor's own position, so a group can be moved by its origin; the
		// flag defaults to 0 when the descriptor has no flag slot.
		return createSprite(parScene, rsrcId, x+rsrc[SpriteManager.RSRC_X], y+rsrc[SpriteManager.RSRC_Y], rsrc[SpriteManager.RSRC_W], rsrc[SpriteManager.RSRC_H], SpriteManager.getRsrcValue(rsrc, SpriteManager.RSRC_FLAG, 0));
	}
	
	public static Shape createSprite(IEntity parScene, int rsrcId, float x, float y, int w, int h, int flag)
	{
		return createSprite(parScene, rsrcId, x, y, w, h, flag, mIsVisibleCreateSprite);
	}
	
	public static Shape createSprite(IEntity parScene, int rsrcId, float x, float y, int w, int h, int flag, boolean isVisible)
	{
		Shape shape = null;
		
		// with the fill flag, rsrcId holds the rectangle color
		if(GameUtil.isAndValue(flag, 0x40000000))
		{
			shape = createRectangle(parScene, x, y, w, h, rsrcId);
		}
		else if(rsrcId == 0)
		{
			// Id 0 without the fill flag means no sprite, returned as null.
			return null;
		}
		else
		{
			// The lookup may share, copy or build a region, and applies the flip bits of flag to
			// the region it returns.
			BaseTextureRegion txRegion = getTextureRegion(rsrcId, w, h, flag);

			if(parScene == null)
				parScene = mScene;
			
			// Pooled sprites match by region identity; with the copy bit 0x01000000 each lookup
			// returns a new copy, so such sprites are never taken from the pool.
			shape = getUselessSprite(txRegion);
			
			if(shape == null)
			{
				shape = createSprite(parScene, txRegion, x, y, flag);
			}
			else
			{
				// A reused sprite is only moved; it stays under its previous parent rather than
				// parScene.
				shape.setPosition(x, y);
			}
			
			// The fill-flag rectangle skips this step and keeps its own visibility; only a sprite
			// made visible takes a z index.
			shape.setVisible(isVisible);
			if(isVisible)
				setEntityZIndex(shape);
		}
		
		return shape;
	}
	
	public static Shape createSprite(IEntity parScene, BaseTextureRegion txRegion, float x, float y, int flag)
	{
		Shape shape = null;

		// 0x06000000 includes the tiled bit 0x02000000, so the animated test has to run first; the
		// region must have been built as tiled for either cast to succeed.
		if(GameUtil.isAndValue(flag, 0x06000000))
		{
			shape = new AnimatedSprite(x, y, (TiledTextureRegion)txRegion);
			// Bits 16 to 23 hold the duration: a value of 5 is passed to animate as 50, while 0
			// leaves the sprite still, though it is registered in mAniSprites either way.
			int duration = flag >> 16 & 0xff;
			if(duration > 0)
				((AnimatedSprite)shape).animate(duration*10);
			mAniSprites.add(new AniSprite(duration, (AnimatedSprite)shape));
		}
		else if(GameUtil.isAndValue(flag, 0x02000000))
		{
			shape = new TiledSprite(x, y, (TiledTextureRegion)txRegion);
		}
		else
		{
			shape = new Sprite(x, y, (TextureRegion)txRegion);
		}

		// With a null parent the shape is returned unattached, unlike the resource-id path, which
		// falls back to mScene.
		if(parScene != null)
			parScene.attachChild(shape);
		
		return shape;
	}
	
	public static Shape createSprite(IEntity parScene, String filePath, int[] rsrcs)
	{
		return createSprite(parScene, filePath, rsrcs[SpriteManager.RSRC_X], rsrcs[SpriteManager.RSRC_Y], rsrcs[SpriteManager.RSRC_W], rsrcs[SpriteManager.RSRC_H]);
	}
	public static Shape createSprite(IEntity parScene, String filePath, float x, float y, int w, int h)
	{
		// File and bitmap regions are not registered in mTextures, so clearTextures does not
		// unload them.
		BaseTextureRegion txRegion = createTextureRegion(filePath, w, h);
		return createSprite(parScene, txRegion, x, y, 0);
	}
	public static Shape createSprite(IEntity parScene, Bitmap bitmap, int[] rsrcs)
	{
		return createSprite(parScene, bitmap, rsrcs[SpriteManager.RSRC_X], rsrcs[SpriteManager.RSRC_Y]);
	}
	public static Shape createSprite(IEntity parScene, Bitmap bitmap, float x, float y)
	{
		BaseTextureRegion txRegion = createTextureRegion(bitmap);
		return createSprite(parScene, txRegion, x, y, 0);
	}
	
	public static Shape[][] createNumSprites(IEntity parScene, int[][] rsrcss)
	{
		return createNumSprites(parScene, rsrcss, (int[])null);
	}

	public static Shape[][] createNumSprites(IEntity parScene, int[][] rsrcss, int... gaps)
	{
		if(rsrcss == null)
			return null;

		Shape[][] shapes = new Shape[rsrcss.length][];
		
		for(int i=0; i<rsrcss.length; i++)
			shapes[i] = createNumSprite(parScene, rsrcss[i], (gaps!=null&&i<gaps.length)?gaps[i]:0);
		
		return shapes;
	}

	public static Shape[] createNumSprite(IEntity parScene, int[] rsrc)
	{
		return createNumSprite(parScene, rsrc, 0.0f, 0.0f);
	}
	public static Shape[] createNumSprite(IEntity parScene, int[] rsrc, int gap)
	{
		return createNumSprite(parScene, rsrc, CNT_NUM_SPRITES, 0, 0, gap);
	}
	

	public static Shape[] createNumSprite(IEntity parScene, int[] rsrc, float x, float y)
	{
		return createNumSprite(parScene, rsrc, CNT_NUM_SPRITES, x, y);
	}

	public static Shape[] createNumSprite(IEntity parScene, int[] rsrc, int cntNum, float x, float y)
	{
		return createNumSprite(parScene, rsrc, cntNum, x, y, 0);
	}

	public static Shape[] createNumSprite(IEntity parScene, int[] rsrc, int cntNum, float x, float y, int gap)
	{
		Shape[] shapes = new Shape[cntNum];

		// Every digit shares one region and is placed right of the previous one: with width 20 and
		// gap 2 they start at x, x+22, x+44 and so on, each also offset by the descriptor's own x
		// and y.
		for(int i=0; i<cntNum; i++)
		{
			shapes[i] = createSprite(parScene, rsrc, x, y);
			x += shapes[i].getWidth() + gap;
		}
		return shapes;
	}

	public static Shape getUselessSprite(BaseTextureRegion txRegion)
	{
	    int size = mUselessSprites.size();
	    
	    // Returns and removes the first pooled base sprite whose region is the identical object.
	    for(int i=0; i<size; i++)
	    {
	    	Shape shape = mUselessSprites.elementAt(i);
	    	if(isBaseSprite(shape) && ((BaseSprite)shape).getTextureRegion() == txRegion)
	    	{
	    		mUselessSprites.remove(i);
	    		return shape;
	    	}
	    }
		
		return null;
	}
	
	private static BaseTextureRegion createTextureRegion(int rsrcId, int width, int height, int flag)
	{
		BaseTextureRegion txRegion = null;
		
		if(rsrcId == 0)
		{
			return null;
		}
		else
		{
			// Sizes the atlas through the shared mTextureWH, so this call must come right before
			// the atlas is constructed. The sign bit of flag selects bilinear premultiplied
			// filtering instead of the scene default.
			getTextureWH(width, height);
			TextureOptions pTextureOptions = actScene.TEXTUREOPTIONDEFAULT;
			if(GameUtil.isAndValue(flag, Integer.MIN_VALUE))
				pTextureOptions = TextureOptions.BILINEAR_PREMULTIPLYALPHA;
			BuildableBitmapTextureAtlas textureAtlas = new BuildableBitmapTextureAtlas(mTextureWH[0], mTextureWH[1], pTextureOptions);
			BitmapTextureAtlasSource bitmapTextureAtlasSource = new BitmapTextureAtlasSource(mAct, rsrcId, null, null, 0, 0, width, height);
			
			if(GameUtil.isAndValue(flag, 0x02000000))
			{
				// For tiled regions the low byte gives columns and the next byte rows: 0x02000304
				// means 4 columns and 3 rows.
				int col = flag&0xff;
				int row = flag>>8&0xff;
				txRegion = createTiledFromSource(textureAtlas, bitmapTextureAtlasSource, col, row);
			}
			else
			{
				txRegion = createFromSource(textureAtlas, bitmapTextureAtlasSource);
			}
			// Registering also builds and loads the atlas; the region's position is set by the
			// build callback, so it is only placed once this call has returned.
			addTexture(new RsrcTexture(rsrcId, flag, txRegion), textureAtlas);
		}

		return txRegion;
	}
	
    public static <T extends ITextureAtlasSource, A extends ITextureAtlas<T>> TextureRegion createFromSource(BuildableTextureAtlas<T, A> pBuildableTextureAtlas, T pTextureAtlasSource)
    {
    	return createFromSource(pBuildableTextureAtlas, pTextureAtlasSource, 0, 0, pTextureAtlasSource.getWidth(), pTextureAtlasSource.getHeight());
    }

    public static <T extends ITextureAtlasSource, A extends ITextureAtlas<T>> TextureRegion createFromSource(BuildableTextureAtlas<T, A> pBuildableTextureAtlas, T pTextureAtlasSource, int x, int y, int w, int h)
    {
        // Starts at 0,0 until the atlas build calls back with the packed position; the region is
        // created one pixel narrower and shorter than w by h.
        final TextureRegion textureRegion = new TextureRegion(pBuildableTextureAtlas, x, y, w-1, h-1);
        pBuildableTextureAtlas.addTextureAtlasSource(pTextureAtlasSource, new Callback<T>()
                {
                        @Override
                        public void onCallback(T pCallbackValue)
                        {
                                textureRegion.setTexturePosition(pCallbackValue.getTexturePositionX(), pCallbackValue.getTexturePositionY());
                        }
                });
        textureRegion.setTextureRegionBufferManaged(true);
        return textureRegion;
    }
	
    public static <T extends ITextureAtlasSource, A extends ITextureAtlas<T>> TiledTextureRegion createTiledFromSource(BuildableTextureAtlas<T, A> pBuildableTextureAtlas, T pTextureAtlasSource, int pTileColumns, int pTileRows)
    {
    	return createTiledFromSource(pBuildableTextureAtlas, pTextureAtlasSource, pTileColumns, pTileRows, 0, 0, pTextureAtlasSource.getWidth(), pTextureAtlasSource.getHeight());
    }

    public static <T extends ITextureAtlasSource, A extends ITextureAtlas<T>> TiledTextureRegion createTiledFromSource(BuildableTextureAtlas<T, A> pBuildableTextureAtlas, T pTextureAtlasSource, int pTileColumns, int pTileRows, int x, int y, int w, int h)
    {
        // Unlike createFromSource, the tiled region keeps the full w by h together with the column
        // and row counts.
        final TiledTextureRegion tiledTextureRegion = new GTiledTextureRegion(pBuildableTextureAtlas, x, y, w, h, pTileColumns, pTileRows);
        pBuildableTextureAtlas.addTextureAtlasSource(pTextureAtlasSource, new Callback<T>()
                {
                        @Override
                        public void onCallback(T pCallbackValue)
                        {
                                tiledTextureRegion.setTexturePosition(pCallbackValue.getTexturePositionX(), pCallbackValue.getTexturePositionY());
                        }
                });
        tiledTextureRegion.setTextureRegionBufferManaged(true);
        return tiledTextureRegion;
    }
    
	public static BaseTextureRegion createTextureRegion(int rsrcId, int width, int height)
	{
		BaseTextureRegion txRegion = null;
		
		// Builds and loads an atlas like the flagged path, but no RsrcTexture is stored, so
		// getTextureRegion will not find it and clearTextures will not unload it.
		if(rsrcId != 0)
		{
			getTextureWH(width, height);

			BitmapTextureAtlasSource bitmapTextureAtlasSource = new BitmapTextureAtlasSource(mAct, rsrcId, null, null, 0, 0, width, height);
			txRegion = createTextureRegion(bitmapTextureAtlasSource);
		}
		
		return txRegion;
	}

	public static BaseTextureRegion createTextureRegion(String filePath, int width, int height)
	{
		BaseTextureRegion txRegion = null;

		// The path must name an existing regular file; otherwise null is returned without creating
		// an atlas.
		if(filePath != null && new File(filePath).isFile())
		{
			getTextureWH(width, height);
			
			BitmapTextureAtlasSource bitmapTextureAtlasSource = new BitmapTextureAtlasSource(mAct, 0, filePath, null, 0, 0, width, height);
			txRegion = createTextureRegion(bitmapTextureAtlasSource);
		}
		
		return txRegion;
	}
	
	public static BaseTextureRegion createTextureRegion(Bitmap bitmap)
	{
		if(bitmap == null)
			return null;
		
		// The atlas is sized from the bitmap's real dimensions.
		getTextureWH(bitmap.getWidth(), bitmap.getHeight());
		
		BitmapTextureAtlasSource bitmapTextureAtlasSource = new BitmapTextureAtlasSource(mAct, bitmap);
		BaseTextureRegion txRegion = createTextureRegion(bitmapTextureAtlasSource);
		
		return txRegion;
	}

	private static BaseTextureRegion createTextureRegion(BitmapTextureAtlasSource bitmapTextureAtlasSource)
	{
		BaseTextureRegion txRegion = null;
		
		// Relies on mTextureWH having just been set by the caller; the factory places the region,
		// and addTexture builds and loads the atlas without a registry entry.
		BuildableBitmapTextureAtlas textureAtlas = new BuildableBitmapTextureAtlas(mTextureWH[0], mTextureWH[1], actScene.TEXTUREOPTIONDEFAULT);
		txRegion = BitmapTextureAtlasTextureRegionFactory.createFromSource(textureAtlas, bitmapTextureAtlasSource);
		addTexture(null, textureAtlas);
		
		return txRegion;
	}
	
	public static BaseTextureRegion getTextureRegion(int rsrcId, int width, int height, int flag)
	{
		BaseTextureRegion txRegion = null;
		
		// Same as createTexture but with the zero-id guard before the cache lookup.
		if(rsrcId == 0)
		{
			return null;
		}
		
		txRegion = getTextureRegion(rsrcId, flag);
		
		if(txRegion == null)
		{
			txRegion = createTextureRegion(rsrcId, width, height, flag);
		}
		return txRegion;
	}
	
	public static RsrcTexture[] getRsrcTextures(int rsrcId)
	{
		// mTexturess is never built; the resource's textures, one per flag, are in mTextures.
		Vector<RsrcTexture> textures = new Vector<RsrcTexture>();
		// Collects entries of this id whatever their flag, in registration order; an unknown id
		// gives an empty array.
		for(int i = 0; i < mTextures.size(); i++)
		{
			if(mTextures.elementAt(i).isSameRsrc(rsrcId))
				textures.addElement(mTextures.elementAt(i));
		}
		return textures.toArray(new RsrcTexture[textures.size()]);
	}

	public static int getRsrcIndex(int rsrcId)
	{
		// Subtracts a fixed base from the id; only ids at or above that base give non-negative
		// results.
		return rsrcId - 0x7f020000;
	}
	
	/*************************************************************************
	 * Texture Load/Unload Functions
	 *************************************************************************/
	public static void addTexture(RsrcTexture texture, BuildableBitmapTextureAtlas textureAtlas)
	{
		// A null texture skips registration and a null atlas skips building, as when
		// getTextureRegion registers a copy that shares an atlas already loaded.
		if(texture != null)
			mTextures.addElement(texture);
		
		if(textureAtlas != null)
		{
			try
			{
				// Packs with one pixel of spacing between sources; building runs each source's
				// callback, which sets the region positions. A packing failure is only printed,
				// and the atlas is loaded anyway.
				textureAtlas.build(new BlackPawnTextureBuilder<>(1));
			}
			catch (ITextureBuilder.TextureAtlasSourcePackingException e)
			{
				e.printStackTrace();
			}
			// The atlas is built before it is loaded, so region positions are final before the
			// upload.
			mAct.getEngine().getTextureManager().loadTexture(textureAtlas);
		}
	}

	
    public static BaseTextureRegion getCloneTextureRegion(BaseTextureRegion txRegion)
    {
        // Returns a deep copy for tiled or plain regions and any other region type unchanged; the
        // copy has its own flip state, separate from the original.
        if(txRegion instanceof TiledTextureRegion)
        {
        	txRegion = ((TiledTextureRegion)txRegion).deepCopy();
        }
        else if(txRegion instanceof TextureRegion)
        {
        	txRegion = ((TextureRegion)txRegion).deepCopy();
        }
        
        return txRegion;
    }


	
	public static BaseTextureRegion getTextureRegion(int rsrcId, int flag)
	{
		BaseTextureRegion txRegion = null, txRegionNew = null;
		ITexture texture = null;

        int size = mTextures.size();
        
        // An exact id-and-flag match ends the search; otherwise the first entry with the same id
        // and another flag is remembered as the source to copy.
        for(int i=0; i<size; i++)
        {
        	RsrcTexture rsrcTx = mTextures.elementAt(i);
        	if(rsrcTx.isSameRsrc(rsrcId, flag))
        	{
        		txRegion = rsrcTx.getTextureRegion();
            	// With the copy bit each caller gets its own copy of the region; without it every
            	// caller shares the stored region.
            	if(GameUtil.isAndValue(flag, 0x01000000))
            		txRegionNew = getCloneTextureRegion(txRegion);
            	else
            		txRegionNew = txRegion;
                break;
        	}
        	else if(texture == null && rsrcTx.isSameRsrc(rsrcId))
        	{
        		txRegion = rsrcTx.getTextureRegion();
        		texture = txRegion.getTexture();
        	}
        }
        
        // same resource loaded with other flags: share its texture through a copied region
        if(txRegionNew == null && txRegion != null && texture != null)
        {
        	// The copy is registered under the new flag with no atlas, so the next lookup with
        	// this flag is an exact match.
        	txRegionNew = getCloneTextureRegion(txRegion);
        	addTexture(new RsrcTexture(rsrcId, flag, txRegionNew), null);
        }
        
        if(txRegionNew != null)
        {
            // Flips are only ever switched on here; when the copy bit is clear they are set on the
            // shared stored region, so every sprite using it flips too.
            if(GameUtil.isAndValue(flag, 0x10000000))
            	txRegionNew.setFlippedHorizontal(true);
            if(GameUtil.isAndValue(flag, 0x08000000))
            	txRegionNew.setFlippedVertical(true);
        }
		return txRegionNew;
	}
	
	public static boolean isLoadAllTexture()
	{
		return isLoadAllTexture(mTextures);
	}

	public static boolean isLoadAllTexture(Vector<RsrcTexture> textures)
	{
		// True only when every registered entry reports its texture loaded; an empty registry
		// counts as loaded.
		int size = textures.size();
		for(int i=0; i<size; i++)
		{
			RsrcTexture rsrcTx = textures.elementAt(i);
			if(!rsrcTx.isLoadTexture())
				return false;
		}
		return true;
	}
	
	public static boolean isLoadAllTexture(RsrcTexture[][] textures)
	{
		// Null rows are skipped.
		for(int i=0; i<textures.length; i++)
			if(textures[i] != null && !isLoadAllTexture(textures[i]))
				return false;
		return true;
	}
	
	public static boolean isLoadAllTexture(RsrcTexture[] textures)
	{
		if(textures != null)
			for(int i=0; i<textures.length; i++)
				if(textures[i] != null && !textures[i].isLoadTexture())
					return false;
		return true;
	}
	
	public static boolean isLoadAllSprites(IEntity parScene)
	{
		if(parScene != null)
		{
			// Depth first: all children, then the entity itself; the check stops at the first
			// texture not yet loaded.
			for(int i=0; i<parScene.getChildCount(); i++)
			{
				if(!isLoadAllSprites(parScene.getChild(i)))
					return false;
			}
			
			return isLoadSprite(parScene);
		}
		return true;
	}

	public static boolean isLoadSprite(IEntity parScene)
	{
		boolean isLoad = true;
		// Entities that are not base sprites, or that have no region, count as loaded.
		if(parScene != null && parScene instanceof BaseSprite)
		{
			BaseTextureRegion txtRegion = ((BaseSprite)parScene).getTextureRegion();
			if(txtRegion != null)
			{
				isLoad = txtRegion.getTexture().isLoadedToHardware();
			}
		}
		
		return isLoad;
	}
	
	public static boolean isLoadAllFont()
	{
		int size = mFontDatas.size();
		
		// A font counts as loaded once its atlas reports it is on the hardware.
		for(int i=0; i<size; i++)
		{
			FontData fontData = mFontDatas.elementAt(i);
			
			if(!fontData.isLoadFont())
				return false;
		}
		
		return true;
	}
	
	public static void clearDatas()
	{
		// Releases textures, texts, the sprite pool and the animation list, but not fonts, which
		// clearFontDatas handles on its own.
		clearTextures();
		clearTexts();
		mUselessSprites.clear();
		mAniSprites.clear();
	}
	
	public static void clearTextures()
	{
		clearTextures(mTextures);
	}

	/** Texture Unload Functions **/
	public static void clearTextures(Vector<RsrcTexture> textures)
	{
        int size = textures.size();
        BufferObjectManager boMng = BufferObjectManager.getActiveInstance();
        TextureManager txMng = mAct.getEngine().getTextureManager();
        
        // Each entry unloads its data through both managers and is cleared before the vector is
        // emptied; null entries are skipped.
        for(int i=0; i<size; i++)
        {
        	RsrcTexture rsrcTx = textures.elementAt(i);
        	if(rsrcTx == null)
        		continue;
        	
        	rsrcTx.unloadTextureDatas(txMng, boMng);
        	rsrcTx.clear();
        }

		textures.clear();
	}
	public static void clearTextures(RsrcTexture[][] textures)
	{
		if(textures != null)
		{
			// The managers are fetched once for all rows.
			BufferObjectManager boMng = BufferObjectManager.getActiveInstance();
			TextureManager txMng = mAct.getEngine().getTextureManager();
			for(int i=0; i<textures.length; i++)
				clearTextures(textures[i], boMng, txMng);
		}
	}
	public static void clearTextures(RsrcTexture[] textures, BufferObjectManager boMng, TextureManager txMng)
	{
		if(textures != null)
		{
			// Null managers are looked up here; each slot is unloaded and set to null, but unlike
			// the Vector form the entries themselves are not cleared.
			if(boMng == null)
				boMng = BufferObjectManager.getActiveInstance();
			if(txMng == null)
				txMng = mAct.getEngine().getTextureManager();

			for(int i=0; i<textures.length; i++)
			{
				if(textures[i] == null)
					continue;
				
				textures[i].unloadTextureDatas(txMng, boMng);
				textures[i] = null;
			}
		}
	}
	
	/** Text Unload Functions **/
	public static void clearTexts()
	{
		// Clearing a TextColor drops only its reference to the sprite; the sprite itself is
		// neither detached nor unloaded here.
		for(int i=0, size=mTexts.size(); i<size; i++)
		{
			TextColor txt = mTexts.elementAt(i);
			
			if(txt == null)
				continue;
			
			txt.clear();
		}
		
		mTexts.clear();

		for(int i=0, size=mUselessTexts.size(); i<size; i++)
		{
			TextColor txt = mUselessTexts.elementAt(i);

			if(txt == null)
				continue;
			
			txt.clear();
		}

		mUselessTexts.clear();
	}
	
	/** Font Unload Functions **/
	public static void clearFontDatas()
	{
    	// Unloads every font atlas and empties the cache, so the next getFont builds fresh fonts,
    	// then requests a garbage collection.
    	int size = mFontDatas.size();

    	for(int i=0; i<size; i++)
    	{
    		FontData fontData = mFontDatas.elementAt(i);

    		if(fontData == null)
    			continue;
    		
    		fontData.unloadFont();
    	}

    	mFontDatas.clear();
    	
    	System.gc();
	}
	
	/**
	 * One font with its private atlas, identified by the size and color it was made with.
	 */
	public static class FontData
	{
		private int mSize = -1;
		private int mColor = -1;
		
		private BitmapTextureAtlas mFontTexture;
		private Font mFont;

		public  FontData(int fontSize, int fontColor)
		{
			mSize = fontSize;
			mColor = fontColor;
			// The atlas goes to the texture manager before the font is created on it; the font
			// comes from the bundled TrueType asset with antialiasing on.
			mFontTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			mAct.getEngine().getTextureManager().loadTexture(mFontTexture);
			mFont = FontFactory.createFromAsset(mFontTexture, mAct, "font/Daum_SemiBold.ttf", fontSize, true, fontColor);
			mAct.getEngine().getFontManager().loadFont(mFont);
		}
		
		public boolean isFontData(int fontSize, int fontColor)
		{
			return mSize == fontSize && mColor == fontColor;
		}

		public Font getFont()
		{
			return mFont;
		}
		
		public void unloadFont()
		{
			if(mFontTexture != null)
				mAct.getEngine().getTextureManager().unloadTexture(mFontTexture);
		}
		
		public boolean isLoadFont()
		{
			return mFontTexture.isLoadedToHardware();
		}
	}
	
	/**
	 * Only nulls the array slots at each level; nothing is detached or unloaded, which is what
	 * unloadSprites does.
	 */
	public static void clearShapes(Shape[][][] shapes)
	{
		if(shapes != null)
			for(int i=0; i<shapes.length; i++)
			{
				clearShapes(shapes[i]);
				shapes[i] = null;
			}
	}

	public static void clearShapes(Shape[][] shapes)
	{
		if(shapes != null)
			for(int i=0; i<shapes.length; i++)
			{
				clearShapes(shapes[i]);
				shapes[i] = null;
			}
	}
	
	public static void clearShapes(Shape[] shapes)
	{
		if(shapes != null)
			for(int i=0; i<shapes.length; i++)
			{
				if(shapes[i] != null)
					shapes[i] = null;
			}
	}

	public static final void addUselessText(TextColor text)
	{
		// Hides the text, pushing its z index to 999999, then pools it; it keeps its parent and
		// its string.
		text.setVisible(false);
		mUselessTexts.add(text);
	}

	/**
	 * Pooled sprites stay attached and are only hidden; getUselessSprite hands them out again by
	 * region.
	 */
	public static final void addUselessSprite(Shape shape)
	{
		SpriteManager.setEntityVisible(shape, false);
		mUselessSprites.add(shape);
	}

	public static final void addUselessSprite(Vector<Shape> shapes)
	{
		// Pools every shape, then empties the caller's vector.
		if(shapes != null)
		{
			int size = shapes.size();
			for(int i=0; i<size; i++)
				addUselessSprite(shapes.elementAt(i));
			shapes.clear();
		}
	}
	
	public static final void unloadSprites(Shape[][] shapes)
	{
		if(shapes != null)
		{
			// Each row's shapes are unloaded with their subtrees, then the row slot is nulled.
			for(int i=0; i<shapes.length; i++)
			{
				unloadSprites(shapes[i]);
				shapes[i] = null;
			}
		}
	}
	public static final void unloadSprites(Shape[] shapes)
	{
		if(shapes != null)
		{
			for(int i=0; i<shapes.length; i++)
			{
				unloadSprite(shapes[i]);
				shapes[i] = null;
			}
		}
	}

	public static final void unloadSprite(IEntity parScene)
	{
		if(parScene != null)
        {
			// Children go from last to first because detaching shifts the following children down;
			// each child's subtree is released before it is detached, and the node's own buffers
			// go last.
			for(int i=parScene.getChildCount()-1; i>=0; i--)
			{
				IEntity entity = parScene.getChild(i);
				
            	unloadSprite(entity);
            	parScene.detachChild(entity);
			}
		
			unLoadEntityBufferObject(parScene);
        }
	}
	
	public static final void unLoadEntityBufferObject(IEntity pScene)
	{
		if(pScene != null)
        {
			BufferObjectManager boMng = BufferObjectManager.getActiveInstance();
			
			// A Scene only loses its touch areas. The branch order matters: a base sprite is also
			// a rectangular shape, and checking RectangularShape first would skip its texture
			// buffer.
			if(pScene instanceof Scene)
			{
				((Scene)pScene).clearTouchAreas();
			}
			else if(pScene instanceof BaseSprite)
			{
				boMng.unloadBufferObject(((BaseSprite)pScene).getVertexBuffer());
				boMng.unloadBufferObject(((BaseSprite)pScene).getTextureRegion().getTextureBuffer());
			}
			else if(pScene instanceof Line)
			{
				boMng.unloadBufferObject(((Line)pScene).getVertexBuffer());
			}
			else if(pScene instanceof RectangularShape)
			{
				boMng.unloadBufferObject(((RectangularShape)pScene).getVertexBuffer());
			}
			else if(pScene instanceof TextSprite)
			{
				((TextSprite)pScene).unloadBufferDatas();
			}
			else
			{
				// Other entity types keep their buffers and are only logged.
				Log.e("Free Exception", "SpriteManager Sprite : " + pScene.getClass().toString());
			}

			// Modifiers and update handlers are cleared for every non-null entity, whatever its
			// type.
			pScene.clearEntityModifiers();
			pScene.clearUpdateHandlers();
        }
	}
	
	/*************************************************************************
	 * Sprite Move 
	 *************************************************************************/
	public static final void moveScene(Entity scene, float mx, float my)
	{
		// Relative moves; null is ignored.
		if(scene != null)
			scene.setPosition(scene.getX() + mx, scene.getY() + my);
	}
	
	public static final void moveSprite(IShape sprite, float mx, float my)
	{
		if(sprite != null)
			sprite.setPosition(sprite.getX() + mx, sprite.getY() + my);
	}
	
	public static boolean isVisibleSprite(IShape sprite)
	{
		// On screen horizontally: right edge at or above 0 and left edge below 800; the vertical
		// position is not checked.
		return isDisappearSprite(sprite) == false && sprite.getX() < 800.0f;
	}
	
	public static boolean isDisappearSprite(IShape sprite)
	{
		// A null sprite counts as gone; getSpriteRight truncates toward zero, so a right edge of
		// -0.5 becomes 0 and still counts as on screen.
		return sprite == null || getSpriteRight(sprite) < 0;
	}

	/*************************************************************************
	 * Sprite 값 얻기 함수
	 *************************************************************************/
	public static float getSpriteRight(IShape sprite)
	{
		// -1 for null; otherwise x plus width truncated toward zero, so 10.7 plus 20 gives 30.
		return sprite == null ? -1 : (int)(sprite.getX() + sprite.getWidth());
	}
	
	public static float getSpriteBottom(IShape sprite)
	{
		return sprite == null ? -1 : (int)(sprite.getY() + sprite.getHeight());
	}
	
	public static float[] getSpriteCenter(IShape sprite, float[] center)
	{
		// With a null sprite the passed array is returned unchanged; otherwise CoordinateUtil
		// computes the result from the sprite's box.
		return sprite != null ? CoordinateUtil.getCenterBound(sprite.getX(), sprite.getY(), sprite.getWidth(), sprite.getHeight(), center) : center;
	}
	public static float[] getSpriteScaleBound(IShape sprite, float scale, float[] bound)
	{
		return sprite != null ? CoordinateUtil.getScaleBound(sprite.getX(), sprite.getY(), sprite.getWidth(), sprite.getHeight(), scale, bound) : bound;
	}
	
	/*************************************************************************
	 * Sprite 값 변경 함수
	 *************************************************************************/
	
	public static void setWidthSprite(Shape sprite, float width)
	{
		// Only rectangular shapes have a settable size; the resize helpers below ignore every
		// other shape.
		if(isRectangularShape(sprite))
			((RectangularShape)sprite).setWidth(width);
	}

	public static void addWidthSprite(Shape sprite, float addW)
	{
		if(isRectangularShape(sprite))
			((RectangularShape)sprite).setWidth(sprite.getWidth()+addW);
	}
	
	public static void setHeightSprite(Shape sprite, float height)
	{
		if(isRectangularShape(sprite))
			((RectangularShape)sprite).setHeight(height);
	}

	public static void addHeightSprite(Shape sprite, float addH)
	{
		if(isRectangularShape(sprite))
			((RectangularShape)sprite).setHeight(sprite.getHeight()+addH);
	}
	
	public static void setWidthHeightSprite(Shape sprite, float width, float height)
	{
		if(isRectangularShape(sprite))
		{
			((RectangularShape)sprite).setWidth(width);
			((RectangularShape)sprite).setHeight(height);
		}
	}

	public static void addWidthHeightSprite(Shape sprite, float addW, float addH)
	{
		if(isRectangularShape(sprite))
		{
			((RectangularShape)sprite).setWidth(sprite.getWidth()+addW);
			((RectangularShape)sprite).setHeight(sprite.getHeight()+addH);
		}
	}
	
	public static boolean isRectangularShape(Shape sprite)
	{
		return sprite != null && sprite instanceof RectangularShape;
	}
	
	public static void setSpritePosX(Shape sprite, float x)
	{
			if(sprite != null)
				sprite.setPosition(x, sprite.getY());
	}
	
	public static void setSpritePosY(Shape sprite, float y)
	{
			if(sprite != null)
				sprite.setPosition(sprite.getX(), y);
	}
	
	public static void setScaleCenterSprite(Shape sprite)
	{
		if(sprite != null)
		{
			float cx = sprite.getWidth() / 2;
			float cy = sprite.getHeight() / 2;
			sprite.setScaleCenter(cx, cy);
		}
	}

	public static void setScaleCenterSprite(IEntity sprite, int[] rsrc)
	{
		if(sprite != null)
		{
			int width = rsrc[RSRC_W];
			int height = rsrc[RSRC_H];
			// For a tiled descriptor the size is divided by columns and rows to get one tile:
			// width 400 with 4 columns and height 100 with 1 row gives a center of 50, 50, with
			// integer division.
			if(rsrc.length > SpriteManager.RSRC_FLAG)
			{
				int flag = rsrc[RSRC_FLAG];
				if(GameUtil.isAndValue(flag, 0x02000000))
				{
					int col = flag&0xff;
					int row = flag>>8&0xff;
					if(col > 0)
						width /= col;
					if(row > 0)
						height /= row;
				}
			}
			
			int cx = width / 2;
			int cy = height / 2;
			sprite.setScaleCenter(cx, cy);
		}
	}
	
	public static void setRotateCenterSprite(Shape sprite)
	{
		if(sprite != null)
		{
			float cx = sprite.getWidth() / 2;
			float cy = sprite.getHeight() / 2;
			sprite.setRotationCenter(cx, cy);
		}
	}

	public static void setRotateCenterSprite(IEntity sprite, int[] rsrc)
	{
		if(sprite != null)
		{
			// Uses the whole descriptor size, without the per-tile division that
			// setScaleCenterSprite applies.
			int cx = rsrc[RSRC_W] / 2;
			int cy = rsrc[RSRC_H] / 2;
			sprite.setRotationCenter(cx, cy);
		}
	}

	public static void initEntityZIndex(int zIndex)
	{
		// Starts a new z sequence; the previous counter stays available in mOldSpriteZIndex.
		mOldSpriteZIndex = mSpriteZIndex;
		mSpriteZIndex = zIndex;
	}
	
	public static void initEntityZIndex()
	{

		mOldSpriteZIndex = mSpriteZIndex;
		mSpriteZIndex = 0;
	}

	public static int setEntityZIndex(Entity sprite)
	{
		if(sprite != null)
		{
			// Returns the counter after the increment, that is, the next index to be handed out.
			sprite.setZIndex(mSpriteZIndex++);
		}

		return mSpriteZIndex;
	}

	public static void setEntityVisible(Entity sprite, boolean isVisible)
	{
		if(sprite != null)
		{
			// Showing always takes a new z index from the counter; hiding an already hidden sprite
			// does nothing, and hiding a visible one moves it to 999999.
			if(isVisible || sprite.isVisible())
			{
				sprite.setVisible(isVisible);
				
				int spriteZIndex = 999999;
				if(isVisible)
				{
					spriteZIndex = mSpriteZIndex;
					mSpriteZIndex++;
				}
				sprite.setZIndex(spriteZIndex);
			}
		}
	}
	
	public static void setSpritePositionCenter(IShape sprite, int position)
	{
		// 400, 240 is the middle of the 800 by 480 screen; a 100-wide sprite centered on X lands
		// at x 350.
		setSpritePositionCenter(sprite, position, 400.0f, 240.0f);
	}
	
	public static void setSpritePositionCenter(IShape sprite, int position, float cx, float cy)
	{
		if(sprite != null && position != POSITION_CENTER_NONE)
		{
			float x = GameUtil.isAndValue(position, POSITION_CENTER_X) ? cx - sprite.getWidth()/2 : sprite.getX();
			float y = GameUtil.isAndValue(position, POSITION_CENTER_Y) ? cy - sprite.getHeight()/2 : sprite.getY();
			sprite.setPosition(x, y);
		}
	}
	
	public static void setSpritePositionCenterSprite(IShape sprite, int position, IShape centerSprite)
	{
		if(sprite != null && centerSprite != null && position != POSITION_CENTER_NONE)
		{
			// Centers on another shape's middle: with that shape at x 100 and 200 wide, cx is 200.
			float cx = centerSprite.getX() + centerSprite.getWidth()/2;
			float cy = centerSprite.getY() + centerSprite.getHeight()/2;
			setSpritePositionCenter(sprite, position, cx, cy);
		}
	}
	
	public static boolean isSpriteTouch(Shape sprite, float tx, float ty)
	{
		// Hidden sprites never register a touch.
		return sprite != null && sprite.isVisible() && contains(sprite, tx, ty);
	}

	/*************************************************************************
	 * Sprite 체크 함수
	 *************************************************************************/
	/** intersects 검사 함수 **/
	public static boolean intersects(IShape sprite1, IShape sprite2)
	{
		// Axis-aligned box test from positions and getWidth/getHeight; rotation is not taken into
		// account.
		if(sprite1 == null || sprite2 == null)
			return false;

		float x2 = sprite2.getX();
		float y2 = sprite2.getY();
		float w2 = sprite2.getWidth();
		float h2 = sprite2.getHeight();
		

		return intersects(sprite1, x2, y2, w2, h2);
	}

	public static boolean intersects(IShape sprite1, float x2, float y2, float w2, float h2)
	{
		if(sprite1 == null)
			return false;
		
		float x1 = sprite1.getX();
		float y1 = sprite1.getY();
		float w1 = sprite1.getWidth();
		float h1 = sprite1.getHeight();
		
		return CoordinateUtil.intersects(x1, y1, w1, h1, x2, y2, w2, h2);
	}
	
	public static boolean intersects(IShape sprite1, RectF rec)
	{
		if(sprite1 == null || rec == null)
			return false;
		// Android's four-argument RectF.intersects also shrinks rec to the overlap when it returns
		// true, so rec is changed by a hit.
		return rec.intersects(sprite1.getX(), sprite1.getY(), getSpriteRight(sprite1), getSpriteBottom(sprite1));
	}
	
	/** contains 검사 함수 **/
	public static boolean contains(IShape sprite, float x, float y)
	{
		if(sprite == null)
			return false;

		return sprite.contains(x, y);
	}

	public static boolean contains(IShape sprite, IEntity parScene, float x, float y)
	{
		// Moves the point into the parent's frame by subtracting only the parent's position.
		if(parScene == null)
			return contains(sprite, x, y);

		return contains(sprite, x-parScene.getX(), y - parScene.getY());
	}

	public static boolean contains(int[][] rsrcss, int rsrcIndex, int bgRsrcIndex, float x, float y)
	{
		// Tests a point against one descriptor after shifting it by the background descriptor's
		// origin: with the background at 100, 50, point 130, 70 is tested as 30, 20.
		return contains(rsrcss[rsrcIndex], x-rsrcss[bgRsrcIndex][RSRC_X], y-rsrcss[bgRsrcIndex][RSRC_Y]);
	}

	public static boolean contains(int[] rsrc, float x, float y)
	{
		// The descriptor's box is passed on as left, top, right and bottom.
		float orgX = rsrc[RSRC_X];
		float orgY = rsrc[RSRC_Y];
		float bottomX = orgX + rsrc[RSRC_W];
		float bottomY = orgY + rsrc[RSRC_H];
		
		return CoordinateUtil.contains(orgX, orgY, bottomX, bottomY, x, y);
	}
	
	/** RectF Functions **/
	public static final RectF getSpriteRect(IShape sprite)
	{
		// Returns the shared mTmpRect, or an empty rectangle for null; right and bottom are
		// truncated like getSpriteRight.
		if(sprite != null)
		{
			float x = sprite.getX();
			float y = sprite.getY();
			float r = getSpriteRight(sprite);
			float b = getSpriteBottom(sprite);

			mTmpRect.set(x, y, r, b);
		}
		else
			mTmpRect.set(0, 0, 0, 0);
		
		return mTmpRect;
	}
	
	public static boolean intersectsOval(IShape sprite1, IShape sprite2)
	{
		return intersectsOval(sprite1, sprite2, false);
	}
	public static boolean intersectsOval(IShape sprite1, RectF sprite2, boolean isArc)
	{
		if(sprite1 == null || sprite2 == null)
			return false;
		
		float x2 = sprite2.left;
		float y2 = sprite2.top;
		float w2 = sprite2.width();
		float h2 = sprite2.height();

		return intersectsOval(sprite1, x2, y2, w2, h2, isArc);
	}
	
	public static boolean intersectsOval(IShape sprite1, IShape sprite2, boolean isArc)
	{
		if(sprite1 == null || sprite2 == null)
			return false;
		
		float x2 = sprite2.getX();
		float y2 = sprite2.getY();
		float w2 = sprite2.getWidth();
		float h2 = sprite2.getHeight();
		

		return intersectsOval(sprite1, x2, y2, w2, h2, isArc);
	}

	public static boolean intersectsOval(IShape sprite1, float x2, float y2, float w2, float h2, boolean isArc)
	{
		if(sprite1 == null)
			return false;
		
		float x1 = sprite1.getX();
		float y1 = sprite1.getY();
		float w1 = sprite1.getWidth();
		float h1 = sprite1.getHeight();
		
		return CoordinateUtil.intersectsOval(x1, y1, w1, h1, x2, y2, w2, h2, isArc);
	}

	/*************************************************************************
	 * Scene 
	 *************************************************************************/
	public static void setScreen(Shape sprite)
	{
		sprite.setAlpha(0.1f);
		// GL_ONE, GL_ONE_MINUS_SRC_ALPHA
		sprite.setBlendFunction(1, 771);
	}
	
	public static Scene createScene(float y, boolean isAttatch)
	{
		Scene scene = new Scene();
		// Background drawing is off so the scene shows what lies beneath; it is placed at 0, y and
		// attached to mScene only on request.
		scene.setBackgroundEnabled(false);
		scene.setPosition(0, y);
		if(isAttatch)
			mScene.attachChild(scene);
        return scene;
	}
	
	public static void setSpritePosition(IShape sprite, int[] rsrc)
	{
		setSpritePosition(sprite, 0, 0, rsrc);
	}
	
	public static void setSpritePosition(IShape sprite, float[] point, int[] rsrc)
	{
		setSpritePosition(sprite, point[0], point[1], rsrc);
	}
	
	public static void setSpritePosition(IShape sprite, float x, float y, int[] rsrc)
	{
		// Places the sprite at the descriptor position offset by x and y.
		if(sprite != null)
			sprite.setPosition(x+rsrc[RSRC_X], y+rsrc[RSRC_Y]);
	}

	public static boolean isFlipHorizontalSprite(Shape sprite)
	{
		boolean isFlip = false;
		// Flip state lives on the texture region, so sprites sharing a region read and change the
		// same flag.
		if(isBaseSprite(sprite))
		{
			isFlip = ((BaseSprite)sprite).getTextureRegion().isFlippedHorizontal();
		}
		
		return isFlip;
	}
	
	public static void setFlippedHorizontalSprite(Shape sprite, boolean isFlip)
	{
		if(isBaseSprite(sprite))
		{
			((BaseSprite)sprite).getTextureRegion().setFlippedHorizontal(isFlip);
		}
	}

	public static boolean isFlipVerticalSprite(Shape sprite)
	{
		boolean isFlip = false;
		if(isBaseSprite(sprite))
		{
			isFlip = ((BaseSprite)sprite).getTextureRegion().isFlippedVertical();
		}
		
		return isFlip;
	}
	
	public static void setFlippedVerticalSprite(Shape sprite, boolean isFlip)
	{
		if(isBaseSprite(sprite))
		{
			((BaseSprite)sprite).getTextureRegion().setFlippedVertical(isFlip);
		}
	}
	
	public static boolean isBaseSprite(Shape sprite)
	{
		return sprite != null && sprite instanceof BaseSprite;
	}
	
	public static void setSpriteGauge(Shape sprite, float orgX, float orgY, float rate)
	{
		if(isBaseSprite(sprite))
		{
			if(rate <= 0)
			{
				setEntityVisible(sprite, false);
			}
			else
			{
				BaseTextureRegion txtureR = ((BaseSprite)sprite).getTextureRegion();

				// At or below 0 the sprite is hidden. Otherwise it slides left by (1 - rate) of
				// its width and the texture offset moves by the same share of its base width:
				// width 100 at rate 0.3 puts x at orgX - 70 and the texture position at -70, 0.
				float width = sprite.getWidth() * rate - sprite.getWidth();
				sprite.setPosition(orgX + width, orgY);

				txtureR.setTexturePosition((int)(sprite.getBaseWidth()*rate-sprite.getBaseWidth()), 0);
				
				setEntityVisible(sprite, true);
			}
		}
	}
	
	public static void setSpriteGauge(Shape sprite, float fullR, float rate)
	{
		// The zero check comes first, so any shape can be hidden, but only base sprites are
		// resized: fullR 200 at rate 0.25 sets width 50.
		if(rate <= 0)
		{
			setEntityVisible(sprite, false);
		}
		else if(isBaseSprite(sprite))
		{
			BaseSprite baseSprite = (BaseSprite)sprite;
			float width = fullR * rate;
			if(baseSprite.getWidth() != width)
				baseSprite.setWidth(width);
			
			setEntityVisible(sprite, true);
		}
	}

	public static void setSceneSprites(IEntity scene, Vector<Shape> shapes)
	{
		// Attaches every non-null shape to scene, so scene must not be null when a shape is
		// present.
		if(shapes != null)
		{
			int size = shapes.size();
			for(int i=0; i<size; i++)
				setSceneSprite(scene, shapes.elementAt(i));
		}
	}
	
	public static void setSceneSprites(IEntity scene, Shape[][][] shapes)
	{
		if(shapes != null)
			for(int i=0; i<shapes.length; i++)
				setSceneSprites(scene, shapes[i]);
	}
	
	public static void setSceneSprites(IEntity scene, Shape[][] shapes)
	{
		if(shapes != null)
			for(int i=0; i<shapes.length; i++)
				setSceneSprites(scene, shapes[i]);
	}
	
	public static void setSceneSprites(IEntity scene, Shape[] shapes)
	{
		if(shapes != null)
			for(int i=0; i<shapes.length; i++)
				setSceneSprite(scene, shapes[i]);
	}
	
	public static void setSceneSprite(IEntity scene, Shape shape)
	{
		if(shape != null)
			scene.attachChild(shape);
	}

	/*************************************************************************
	 * TiledSprite Functions
	 *************************************************************************/
	public static int getTileIndex(Shape sprite)
	{
		// -1 for anything that is not a tiled sprite.
		return isTiledSprite(sprite) ? ((TiledSprite)sprite).getCurrentTileIndex() : -1;
	}
	
	public static boolean setTileIndex(Shape sprite, int tileIndex)
	{
		if(isTiledSprite(sprite))
		{
			// Returns true for any tiled sprite; a negative index leaves the current tile
			// unchanged.
			if(tileIndex >= 0)
				((TiledSprite)sprite).setCurrentTileIndex(tileIndex);
			
			return true;
		}
		
		return false;
	}
	
	public static boolean setTileIndex(Shape sprite, int tileIndex, boolean isVisible)
	{
		// Visibility, and with it the z index, is set before the tile.
		setEntityVisible(sprite, isVisible);
		return setTileIndex(sprite, tileIndex);
	}
	
	public static boolean setNextTileSprite(Shape sprite)
	{
		if(isTiledSprite(sprite))
		{
			((TiledSprite)sprite).nextTile();
			return true;
		}
		
		return false;
	}
	
	public static boolean setNextTileSprite(Shape sprite, int frame)
	{
		if(isTiledSprite(sprite))
		{
			TiledSprite tiledSprite = ((TiledSprite)sprite);
			
			int cnt = tiledSprite.getTextureRegion().getTileCount();
			// A negative frame means the next tile; the result wraps by tile count, so with 4
			// tiles at index 3 it returns to 0.
			if(frame < 0)
			{
				frame = tiledSprite.getCurrentTileIndex() + 1;
			}
			frame = frame%cnt;
			tiledSprite.setCurrentTileIndex(frame);
			return true;
		}
		
		return false;
	}

	public static boolean isLastTileSprite(Shape sprite)
	{
		boolean isLast = false;
		if(isTiledSprite(sprite))
		{
			TiledSprite tiledSprite = ((TiledSprite)sprite);
			// True when the current tile is the last one or beyond.
			int tileIdx = tiledSprite.getCurrentTileIndex()+1;
			int cnt = tiledSprite.getTextureRegion().getTileCount();
			if(cnt <= tileIdx)
				isLast = true;
		}
		
		return isLast;
	}

	public static boolean isAnimatedSprite(Shape sprite)
	{
		return sprite != null && sprite instanceof AnimatedSprite;
	}

	public static boolean isTiledSprite(Shape sprite)
	{
		return sprite != null && sprite instanceof TiledSprite;
	}
	
	public static boolean isEndAnimated(Shape sprite)
	{
		// Anything that is not an animated sprite counts as finished.
		boolean isEnd = true;
		if(isAnimatedSprite(sprite))
		{
			AnimatedSprite ani = ((AnimatedSprite)sprite);
			if(ani.isAnimationRunning())
				isEnd = false;
		}
		return isEnd;
	}
	
	public static boolean startAnimate(Shape sprite, long duration, boolean loop)
	{
		return startAnimate(sprite, duration, loop, true);
	}
	
	public static boolean startAnimate(Shape sprite, long duration, boolean loop, boolean isAutoEndVisible)
	{
		boolean isAni = false;
		if(isAnimatedSprite(sprite))
		{
			AnimatedSprite ani = ((AnimatedSprite)sprite);
			setEntityVisible(ani, true);
			// A looping animation runs until stopped; a single run hides the sprite at its end
			// through mAnimationListener unless isAutoEndVisible is false.
			if(loop)
				ani.animate(duration);
			else
				ani.animate(duration, false, isAutoEndVisible ? mAnimationListener : null);
			
			isAni = true;
		}
		return isAni;
	}
	
	public static void stopAnimate(Shape sprite)
	{
		// Acts only on a visible, running animated sprite, stopping and hiding it; the sprite must
		// not be null.
		if(sprite.isVisible() && isAnimatedSprite(sprite))
		{
			AnimatedSprite ani = ((AnimatedSprite)sprite);
			if(ani.isAnimationRunning())
			{
				ani.stopAnimation();
				setEntityVisible(ani, false);
			}
		}
	}
	
	public static boolean endAnimate(Shape sprite)
	{
		// Returns true for any animated sprite; a visible one whose animation has ended is hidden.
		boolean isAniEnd = false;
		if(isAnimatedSprite(sprite))
		{
			if(sprite.isVisible())
			{
				AnimatedSprite ani = ((AnimatedSprite)sprite);
				if(!ani.isAnimationRunning())
					setEntityVisible(ani, false);
			}
			isAniEnd = true;
		}
		return isAniEnd;
	}
	
	public static void setAnimateSprite(Shape sprite, int duration, boolean isVisible)
	{
		// Starts only an animation that has ended and stops only one still running, so repeated
		// calls with the same isVisible leave it alone.
		boolean isEndAni = isEndAnimated(sprite);
		
		if(isVisible)
		{
			if(isEndAni)
				startAnimate(sprite, duration, true);
		}
		else
		{
			if(!isEndAni)
				stopAnimate(sprite);
		}
	}
	/*************************************************************************
	 * Num Functions
	 *************************************************************************/
	public static float setNumSprites(Shape[] numRsifs, String value, int align)
	{
		// The string is converted to a number by StringUtil before it is displayed.
		return setNumSprites(numRsifs, StringUtil.getLongValue(value), align);
	}
	
	public static float setNumSprites(Shape[] numRsifs, long value, int align)
	{
		// 모두 숨김.. 초기화
		SpriteManager.setInVisibleSprites(numRsifs);
		
		// 최대 9억까지만.. 하자
		final long MAX_VALUE = 999999999L;
		
		if(value > MAX_VALUE)
			value = MAX_VALUE;

		// length is the digit count minus one: 1234 gives 3, and any value up to 9 gives 0.
		int length = 0;
		if(value > 9)
			length = (int)Math.log10(value);
		
		int loop = 0;
		
		// Right alignment starts at the slot that leaves just enough sprites for the digits, and
		// center halves that start. With 10 sprites and 1234, right uses slots 6 to 9, center 3 to
		// 6 and left 0 to 3; the array needs at least as many sprites as digits.
		if(align != ALIGN_LEFT)
		{
			loop = numRsifs.length-1-length;
			if(align == ALIGN_CENTER)
				loop /= 2;
		}

		// x is the left edge of the first slot used, read before any tile changes.
		float x = numRsifs[loop].getX();
		
		// Peels digits from the highest power of ten: 1234 shows 1, 2, 3 and 4, each as the tile
		// index of one sprite that is also made visible.
		for(int i=length; i>=0; i--)
		{
			int cipher = (int)Math.pow(10, i);
			int num = (int)(value/cipher);
			SpriteManager.setTileIndex(numRsifs[loop], num, true);
			
			value = value%cipher;
			
			loop++;
		}
		// Left and center return the right edge of the last digit, right returns the left edge of
		// the first, giving the free side of the number.
		loop--;
		float right = SpriteManager.getSpriteRight(numRsifs[loop]);
		
		if(align != ALIGN_RIGHT)
			x = right;
		
		return x;
	}

	// num Sprite x 좌표 정렬
	public static void setPositionNumSprites(Shape[] numRsifs, float x, int align, float gap)
	{
		// Right alignment fills from the last sprite backwards: its left edge is at x and each
		// earlier one sits further left by the width of the one after it plus gap, so widths 20
		// and gap 2 from x 300 give 300, 278, 256.
		if(align == ALIGN_RIGHT)
		{
			for(int i=numRsifs.length-1; i>=0; i--)
			{
				SpriteManager.setSpritePosX(numRsifs[i], x);
				x -= numRsifs[i].getWidth() + gap;
			}
			return;
		}

		// Other alignments lay the sprites out left to right starting at x.
		for(int i=0; i<numRsifs.length; i++)
		{
			SpriteManager.setSpritePosX(numRsifs[i], x);
			
			x += numRsifs[i].getWidth() + gap;
		}
	}
	
	/**************************************
	 * Visible
	 **************************************/
	public static void setVisibleSprites(Shape[][] shapess, boolean isVisible)
	{
		for(int i=0; i<shapess.length; i++)
		{
			setVisibleSprites(shapess[i], isVisible);
		}
	}
	public static void setVisibleSprites(Shape[] shapes, boolean isVisible)
	{
		// Null shapes are skipped; setVisible is called directly, so z indices stay as they are.
		for(int i=0; i<shapes.length; i++)
		{
			if(shapes[i] != null)
			{
				shapes[i].setVisible(isVisible);
			}
		}
	}
	public static void setInVisibleSprites(Shape[] shapes)
	{
		for(int i=0; i<shapes.length; i++)
		{
	    	// Goes through setEntityVisible, so each visible shape moves to z 999999 and null
	    	// slots are skipped there.
	    	setEntityVisible(shapes[i], false);

		}
	}
	
	public static void setVisibleAllSprites(Shape[] shapes, boolean isVisible)
	{
		if(shapes != null)
		{
			setVisibleSprites(shapes, 0, shapes.length-1, isVisible);
		}
	}
	
	public static void setVisibleSprites(Shape[] shapes, int fIdx, int eIdx, boolean isVisible)
	{
		if(shapes != null)
		{
			// Also resets tiled sprites to tile 0; an eIdx past the end is clamped, while fIdx is
			// used as given.
			if(eIdx >= shapes.length)
				eIdx = shapes.length-1;
			for(int i=fIdx; i<=eIdx; i++)
			{
				if(shapes[i] != null)
				{
					SpriteManager.setTileIndex(shapes[i], 0);
					shapes[i].setVisible(isVisible);
				}
			}
		}
	}
	
	/**
	 * Pairs a registry entry with a shape; one isSameTexture compares the entry by identity, the
	 * other checks by id and flag, and isSameRsrc by id alone.
	 */
	public static class SpriteData
	{
		private RsrcTexture mRsrcTexture = null;
		
		private Shape mShape = null;

		public SpriteData(RsrcTexture rsrcTexture, Shape shape)
		{
			mRsrcTexture = rsrcTexture;
			mShape = shape;
		}
		
		public boolean isSameTexture(RsrcTexture rsrcTexture)
		{
			return mRsrcTexture == rsrcTexture;
		}
		
		public boolean isSameTexture(int rsrcId, int flag)
		{
			return mRsrcTexture.isSameRsrc(rsrcId, flag);
		}
		
		public boolean isSameRsrc(int rsrcId)
		{
			return mRsrcTexture.isSameRsrc(rsrcId);
		}
		
		public Shape getShape()
		{
			return mShape;
		}
	}
	
	/**
	 * Animated sprites built from flags, kept for the global pause and resume below.
	 */
	private static Vector<AniSprite> mAniSprites = new Vector<AniSprite>();
	public static class AniSprite
	{
		int mDuration = 0;
		AnimatedSprite mSprite = null;
		boolean mIsPause = false;
		
		public AniSprite(int duration, AnimatedSprite sprite)
		{
			mDuration = duration;
			mSprite = sprite;
		}
		
		public boolean isAnimate()
		{
			// Only sprites with a nonzero duration that are visible get paused.
			return mDuration > 0 && mSprite.isVisible();
		}
		
		public void pauseAnimate()
		{
			if(isAnimate())
			{
				mSprite.stopAnimation();
				mIsPause = true;
			}
		}

		public void resumeAnimate()
		{
			// Restarts with the stored duration value, and only after a pause by this same entry.
			if(mIsPause)
			{
				mSprite.animate(mDuration);
				mIsPause = false;
			}
		}

	}
	
	/**
	 * Wraps a text sprite with the size and color it was made with; the pool matches on the string
	 * together with these two values.
	 */
	public static class TextColor
	{
		private TextSprite mText = null;
		
		private int mSize = -1;
		private int mColor = -1;
		
		public TextColor(TextSprite text, int size, int color)
		{
			mText = text;
			mSize = size;
			mColor = color;
		}
		
		public void setPosition(float x, float y)
		{
			mText.setPosition(x, y);
		}
		
		public void setPositionCenter(int position)
		{
			// Centers within 800 by 480 using the scaled, truncated size: a 200-wide text goes to
			// x 300.
			if(position != POSITION_CENTER_NONE)
			{
				int windowWidth = 800;
				int windowHeight = 480;
				
				float x = GameUtil.isAndValue(position, POSITION_CENTER_X) ? (windowWidth-getWidth())/2 : getX();
				float y = GameUtil.isAndValue(position, POSITION_CENTER_Y) ? (windowHeight-getHeight())/2 : getY();
				
				mText.setPosition(x, y);
			}
		}

		public boolean isText(String str, int fontSize, int fontColor)
		{
			return mText.getText().equals(str) && mSize == fontSize && mColor == fontColor;
		}
		
		public void setZIndex()
		{
			setEntityZIndex(mText);
		}
		
		public void setVisible(boolean isVisible)
		{
			setEntityVisible(mText, isVisible);
		}
		
		public void setScale(float scale)
		{
			// Scale 1 is skipped; any other scale is applied from the top-left corner, and
			// getWidth and getHeight then include it.
			if(scale != 1.0f)
			{
				mText.setScale(scale);
				mText.setScaleCenter(0, 0);
			}
		}
		
		public float getX()
		{
			return mText.getX();
		}
		public float getY()
		{
			return mText.getY();
		}

		public float getRight()
		{
			return getX() + getWidth();
		}
		public float getBottom()
		{
			return getY() + getHeight();
		}

		public int getWidth()
		{
			// Scaled, then truncated to int.
			return (int)(mText.getWidth()*mText.getScaleX());
		}
		
		public int getHeight()
		{
			return (int)(mText.getHeight()*mText.getScaleY());
		}

		public void clear()
		{
			// Drops the sprite reference; after this, any method that reads mText throws.
			mText = null;
		}
	}
	
	public static void stopAnimate()
	{
		// Pauses every registered animation running on a visible sprite; startAnimate resumes only
		// the ones paused this way.
		int size = mAniSprites.size();
		
		for(int i=0; i<size; i++)
		{
			AniSprite aniSprite = mAniSprites.elementAt(i);
			aniSprite.pauseAnimate();
		}
	}

	public static void startAnimate()
	{
		int size = mAniSprites.size();
		
		for(int i=0; i<size; i++)
		{
			AniSprite aniSprite = mAniSprites.elementAt(i);
			aniSprite.resumeAnimate();
		}
	}
	
	/**
	 * Used by non-looping startAnimate to hide the sprite when its single run ends.
	 */
	private static AnimatedSprite.IAnimationListener mAnimationListener = new AnimatedSprite.IAnimationListener()
			{
				@Override
				public void onAnimationEnd(AnimatedSprite pAnimatedSprite)
				{
					setEntityVisible(pAnimatedSprite, false);
				}
				
			};

	public static String getBoundString(String str, int[] rsrc, int size)
	{
		return getBoundString(str, rsrc, size, null);
	}
	
	// inserts line breaks so the text fits the resource width
	public static String getBoundString(String str, int[] rsrc, int size, String findTxt)
	{
		// findTxt is a regular expression, as String.replaceAll expects; each match becomes a line
		// break.
		if(findTxt != null)
			str = str.replaceAll(findTxt, "\n");
		
        float width = 0, chW;
		int length = str.length();
		char[] chars = new char[100];
		int charLength;
		StringBuffer strB = new StringBuffer();
		// Table widths are scaled by size/20, so size 30 gives a factor of 1.5.
		float rate = (float)size/20;
		
		// Text that fits even at size pixels per character is returned as is: a 300-wide field
		// with 10 characters at size 20 needs no wrapping.
		if(rsrc[SpriteManager.RSRC_W] > length*size)
		{
			return str;
		}
		
		for(int i=0; i<length; i++)
		{
			charLength = 0;
			chW = 0;
			char ch = str.charAt(i);
			if(ch == '\n')
			{
				width = 0;
				strB.append(ch);
				continue;
			}
			
			// A run of digits is measured as one unit so it is never split across lines; the run
			// ends at the first character with no digit width.
			if(ch >= '0' && ch <= '9')
			{
				chW = getCharWidth(SpriteManager.CHAR_123_WHS, ch, rate);
				chars[0] = ch;
				for(charLength=1; charLength<length-i; charLength++)
				{
					chars[charLength] = str.charAt(i+charLength);
					float cw = getCharWidth(SpriteManager.CHAR_123_WHS, chars[charLength], rate);
					if(cw > 0)
						chW += cw;
					else
						break;
				}
			}
            else if((ch >= 'A' && ch <= 'Z') || (ch >= 'a' && ch <= 'z'))
            {
                // Letter runs are measured the same way; passing the upper-case table selects the
                // letter branch of getCharWidth, which covers both cases, and a digit ends a
                // letter run.
                chW = getCharWidth(SpriteManager.CHAR_ABC_UP_WHS, ch, rate);
                chars[0] = ch;
                for(charLength=1; charLength<length-i; charLength++)
                {
                    chars[charLength] = str.charAt(i+charLength);
                    float cw = getCharWidth(SpriteManager.CHAR_ABC_UP_WHS, chars[charLength], rate);
                    if(cw > 0)
                        chW += cw;
                    else
                        break;
                }
            }
            else if(ch > '\u00ff')
            {
                // Characters above U+00FF count a full size, all others, such as spaces and
                // punctuation, half a size.
                chW = size;
            }
            else
            {
                chW = size/2;
            }
			
			width += chW;
			
			// When a unit overflows, the break goes before it and the new line starts with its
			// width. At size 20 in a 100-wide field, Hello measures 52 and the space 10, then
			// world measures 62 and pushes the total to 124, so a line break is inserted between
			// the space and world.
			if(width > rsrc[SpriteManager.RSRC_W])
			{
				strB.append('\n');
				width = chW;
			}
			
			// A whole unit is appended at once and the index skips past it.
			if(charLength > 1)
			{
				strB.append(chars, 0, charLength);
				i += charLength-1;
			}
			else
			{
				strB.append(ch);
			}
		}

		str = strB.toString();
		
        return str;
	}
	
	public static float getCharWidth(final int[][] chars, char ch, float rate)
	{
		// The table is recognised by reference: CHAR_123_WHS gives digit widths, and any other
		// table gives letter widths from the upper or lower table by case. Each width gains one
		// pixel before scaling, so 'A' at rate 1 is 16; an unmatched character gives 0.
		float chW = 0;
		
		if(chars == CHAR_123_WHS)
		{
			if(ch >= '0' && ch <= '9')
				chW = ((SpriteManager.CHAR_123_WHS[ch-'0'])[0]+1)*rate;
		}
		else
		{
			if(ch >= 'A' && ch <= 'Z')
			{
				chW = ((SpriteManager.CHAR_ABC_UP_WHS[ch-'A'])[0]+1)*rate;
			}
			else if(ch >= 'a' && ch <= 'z')
			{
				chW = ((SpriteManager.CHAR_ABC_LOW_WHS[ch-'a'])[0]+1)*rate;
			}
		}
		
		return chW;
	}
	
	public static int getRsrcValue(int[] rsrc, int valueIdx)
	{
		return getRsrcValue(rsrc, valueIdx, 0);
		
	}
	public static int getRsrcValue(int[] rsrc, int valueIdx, int defValue)
	{
		// The index may lie past the end: a five-entry descriptor read at RSRC_FLAG returns the
		// default.
		return rsrc != null && valueIdx < rsrc.length ? rsrc[valueIdx] : defValue;
		
	}
	
}
