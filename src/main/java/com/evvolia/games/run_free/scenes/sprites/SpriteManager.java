/*
 * Static helpers that build and manage AndEngine scene content from int resource arrays laid out
 * by the RSRC_* indexes: texture regions, sprites, colour rectangles, text and digit rows. Texture
 * regions are cached in mTextures, keyed by resource id plus flag word, and hidden sprites and
 * texts go to pools so that later create calls can reuse them. mAct and mScene must be set before
 * any create call, because fonts, textures and default parents come from them. Every visibility
 * change shares the z-index counter mSpriteZIndex. clearDatas, clearFontDatas and the unload
 * methods release what the create methods loaded.
 */
package com.evvolia.games.run_free.scenes.sprites;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.Log;

import com.evvolia.base.actMain;
import com.evvolia.base.actScene;
import com.evvolia.util.CoordinateUtil;
import com.evvolia.util.GameUtil;
import com.evvolia.util.StringUtil;

import java.io.File;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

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

/**
 * All members are static, so every scene shares the caches, pools, z-index counter and scratch
 * objects below.
 */
public class SpriteManager {
	public static final int ALIGN_LEFT = 0;
	public static final int ALIGN_CENTER = 1;
	public static final int ALIGN_RIGHT = 2;
	public static final int ALIGN_MIDDLE = 16;
	public static final int ALIGN_BOTTOM = 32;
	
	/**
	 * Slot indexes into a resource array: id, x, y, width, height, then optional flag, animation
	 * flag and animation data slots; getRsrcValue supplies 0 when an optional slot is absent.
	 */
	public static final int RSRC_ID = 0;
	public static final int RSRC_X = 1;
	public static final int RSRC_Y = 2;
	public static final int RSRC_W = 3;
	public static final int RSRC_H = 4;
	public static final int RSRC_FLAG = 5;
	public static final int RSRC_ANI_FLAG = 6;
	public static final int RSRC_ANI_DATA = 7;
	
	/**
	 * Per-letter {width, height} pairs for 'A' to 'Z'; getCharWidth adds 1 to the width and scales
	 * it by fontSize / 20 when getBoundString wraps text.
	 */
	public static final int[][] CHAR_ABC_UP_WHS = {
		{15, 25}, {13, 25}, {12, 25}, {14, 25}
		, {11, 25}, {10, 25}, {13, 25}, {14, 25}
		, {4, 25}, {4, 25}, {14, 25}, {11, 25}
		, {16, 25}, {14, 25}, {14, 25}, {13, 25}
		, {14, 25}, {14, 25}, {11, 25}, {13, 25}
		, {13, 25}, {14, 25}, {22, 25}, {14, 25}
		, {14, 25}, {13, 25}
	};

	public static final int[][] CHAR_ABC_LOW_WHS = {
		{13, 25}, {12, 25}, {10, 25}, {12, 25}
		, {12, 25}, {9, 25}, {13, 25}, {11, 25}
		, {4, 25}, {4, 25}, {12, 25}, {4, 25}
		, {17, 25}, {11, 25}, {13, 25}, {11, 25}
		, {12, 25}, {8, 25}, {10, 25}, {9, 25}
		, {11, 25}, {12, 25}, {20, 25}, {13, 25}
		, {13, 25}, {11, 25}
	};

	public static final int[][] CHAR_123_WHS = {
		{13, 25}, {9, 25}, {12, 25}, {11, 25}
		, {13, 25}, {11, 25}, {13, 25}, {11, 25}
		, {13, 25}, {13, 25}
	};
	
	public static final int FONT_SIZE_40 = 0;
	public static final int FONT_SIZE_50 = 1;
	public static final int FONT_SIZE_60 = 2;
	public static final int FONT_SIZE_72 = 3;
	public static final int DEFAULT_FONT_SIZE = 20;
	
	/**
	 * Default number of digit sprites that createNumSprite makes, enough for the nine digits that
	 * setNumSprites allows.
	 */
	public static final int CNT_NUM_SPRITES = 10;
	
	
	/**
	 * Both must be set before any create call; a null parent argument always falls back to mScene,
	 * and fonts and textures load through mAct's engine.
	 */
	public static actMain mAct = null;
	public static Scene mScene = null;
	/**
	 * Scratch rectangle returned by getSpriteRect, so each call overwrites the previous result.
	 */
	private static RectF mTmpRect = new RectF();
	
	/**
	 * Scratch output of getTextureWH; the texture-region builders read it right after calling
	 * getTextureWH, so that call must come first.
	 */
	private static int[] mTextureWH = new int[2];
	/**
	 * initEntityZIndex saves the old counter here before it resets mSpriteZIndex.
	 */
	public static int mOldSpriteZIndex = 0;
	/**
	 * Next z-index to hand out; setEntityZIndex and setEntityVisible(true) each take the current
	 * value and then increment it.
	 */
	public static int mSpriteZIndex = 0;
	
	/**
	 * Cache of every texture region loaded by resource id, one entry for each (id, flag) pair,
	 * searched linearly by getTextureRegion.
	 */
	private static Vector<RsrcTexture> mTextures = new Vector<RsrcTexture>();
	private static RsrcTexture[][] mTexturess = null;

	/**
	 * Loaded fonts; getFont fills it with four presets on first use and searches it by size and
	 * colour.
	 */
	private static Vector<FontData> mFontDatas = new Vector<FontData>();
	/**
	 * Texts handed out by createText since the last setUselessTextAll or clearTexts.
	 */
	private static Vector<TextColor> mTexts = new Vector<TextColor>();
	/**
	 * Bit flags: POSITION_CENTER_XY is X | Y, so it centres on both axes.
	 */
	public static final int POSITION_CENTER_NONE = 0;
	public static final int POSITION_CENTER_X = 1;
	public static final int POSITION_CENTER_Y = 2;
	public static final int POSITION_CENTER_XY = 3;

	/**
	 * Pool of hidden texts; getUselessText takes a matching one back out instead of building a new
	 * sprite.
	 */
	private static Vector<TextColor> mUselessTexts = new Vector<TextColor>();
	/**
	 * Pool of hidden shapes, reused by getUselessSprite when the texture region is the same
	 * object.
	 */
	private static Vector<Shape> mUselessSprites = new Vector<Shape>();
	/**
	 * Animated sprites registered at creation so that stopAnimate() and startAnimate() can pause
	 * and resume all of them together.
	 */
	private static Vector<AniSprite> mAniSprites = new Vector<AniSprite>();
	/**
	 * Gap between digit texts in setNumText as a share of the font size; 20 points gives a 2-pixel
	 * gap.
	 */
	private static final float FONT_GAP_RATE = 0.1f;
	
    /**
     * One font at a given size and colour, rendered into its own 1024x1024 atlas; getFont matches
     * it through isFontData.
     */
    public static class FontData {
    	private int mSize = -1;
    	private int mColor = -1;
    	private BitmapTextureAtlas mFontTexture;
        private Font mFont;
        
    	public FontData(int fontSize, int color) {
    		mSize = fontSize;
    		mColor = color;
    		
    		// The atlas is handed to the texture manager before the font is created on it; both
    		// the atlas and the font are registered with the engine.
    		mFontTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    		mAct.getEngine().getTextureManager().loadTexture(mFontTexture);
    		// Loads the bundled TrueType asset with antialiasing on, in the requested size and
    		// colour.
    		mFont = FontFactory.createFromAsset(mFontTexture, mAct, "font/Daum_SemiBold.ttf", fontSize, true, color);
    		mAct.getEngine().getFontManager().loadFont(mFont);
    	}
    	
    	/**
    	 * Matches on both size and colour, so the same size in two colours needs two FontData
    	 * entries.
    	 */
    	public boolean isFontData(int fontSize, int color) {
			return mSize == fontSize && mColor == color;
		}

		public Font getFont() {
			return mFont;
		}
		
		/**
		 * Only the atlas texture is unloaded here.
		 */
		public void unloadFont() {
			if (mFontTexture != null)
				mAct.getEngine().getTextureManager().unloadTexture(mFontTexture);
		}
		
		/**
		 * isLoadAllFont uses this to wait until the atlas is on the GPU.
		 */
		public boolean isLoadFont() {
			return mFontTexture.isLoadedToHardware();
		}
    }

    /**
     * Wraps a text sprite together with the size and colour it was built with, so that pooled
     * texts can be matched again by getUselessText.
     */
    public static class TextColor {
    	private TextSprite mText = null;
    	private int mSize = -1;
    	private int mColor = -1;
    	
    	public TextColor(TextSprite text, int fontSize, int color) {
    		mText = text;
    		mSize = fontSize;
    		mColor = color;
    	}

		public void setPosition(float x, float y) {
			mText.setPosition(x, y);
		}

		/**
		 * Centres the text on the fixed 800x480 screen along the axes whose bits are set, keeping
		 * the current value on the other axis.
		 */
		public void setPositionCenter(int position) {
			if (position != POSITION_CENTER_NONE) {
				float x = getX();
				float y = getY();
				
				if (GameUtil.isAndValue(position, POSITION_CENTER_X)) {
					// getWidth returns an int, so the halving is integer division: a width of 101
					// gives x = 349.
					x = (800 - getWidth()) / 2;
				}
				
				if (GameUtil.isAndValue(position, POSITION_CENTER_Y)) {
					y = (480 - getHeight()) / 2;
				}
				mText.setPosition(x, y);
			}
		}

		
		/**
		 * A pooled text is reused only when its string, size and colour are all equal.
		 */
		public boolean isText(String str, int fontSize, int color) {
			return mText.getText().equals(str) && mSize == fontSize && mColor == color;
		}

		public void setZIndex() {
			setEntityZIndex(mText);
		}

		public void setVisible(boolean isVisible) {
			setEntityVisible(mText, isVisible);
		}

		/**
		 * A rate of 1 changes nothing; any other rate scales around the top-left corner so that
		 * the position stays fixed while the text grows right and down.
		 */
		public void setScale(float rate) {
			if (rate != 1f) {
				mText.setScale(rate);
				// Runs after setScale; the order does not matter because both only store values.
				mText.setScaleCenter(0, 0);
			}
		}

		public float getX() {
			return mText.getX();
		}

		public float getY() {
			return mText.getY();
		}

		public float getRight() {
			return getX() + getWidth();
		}

		public float getBottom() {
			return getY() + getHeight();
		}

		/**
		 * Width and height include the current scale and are truncated to whole pixels.
		 */
		public int getWidth() {
			return (int) (mText.getWidth() * mText.getScaleX());
		}

		public int getHeight() {
			return (int) (mText.getHeight() * mText.getScaleY());
		}

		/**
		 * Drops only the reference to the sprite; nothing is detached or unloaded here.
		 */
		public void clear() {
			mText = null;
		}
	}

	/**
	 * Empty container entity, attached to mScene when no parent is given.
	 */
	public static Entity createEntity(IEntity parentScene) {
		Entity entity = new Entity();
		IEntity scene = parentScene == null ? mScene : parentScene;
		scene.attachChild(entity);
		return entity;
	}

	/**
	 * Covers the whole 800x480 screen.
	 */
	public static Rectangle createFullRectangle(IEntity parentScene) {
		return createRectangle(parentScene, 0, 0, 800, 480);
	}
	
	public static Rectangle createRectangle(IEntity parentScene, int[] rsrc) {
		return createRectangle(parentScene, rsrc, -1);
	}

	/**
	 * Reads x, y, w and h from resource slots 1 to 4, which equal RSRC_X to RSRC_H.
	 */
	public static Rectangle createRectangle(IEntity parentScene, int[] rsrc, int color) {
		return createRectangle(parentScene, rsrc[1], rsrc[2], rsrc[3], rsrc[4], color);
	}
	
	public static Rectangle createRectangle(IEntity parentScene, float x, float y, float w, float h) {
		return createRectangle(parentScene, x, y, w, h, -1);
	}
	
	public static Rectangle createRectangle(IEntity parentScene, float x, float y, float w, float h, int color) {
		Rectangle rect = new Rectangle(x, y, w, h);
		// -1 keeps the default colour
		if (color != -1) {
			setSpriteColor(rect, color);
		}
		
		// Rectangles are always attached before they are returned; a null parent means mScene.
		IEntity scene = parentScene == null ? mScene : parentScene;
		scene.attachChild(rect);
		return rect;
	}
	
	/**
	 * Splits a packed ARGB int into the float channels that setColor takes; 0xFF000000 gives red,
	 * green and blue 0 with alpha 1.
	 */
	public static void setSpriteColor(Shape sprite, int color) {
		if (sprite != null) {
			float red = ((color >> 16) & 0xFF) / 255f;
			float green = ((color >> 8) & 0xFF) / 255f;
			float blue = (color & 0xFF) / 255f;
			// Alpha comes from the top byte, so an RGB value with no alpha bits is fully
			// transparent.
			float alpha = ((color >> 24) & 0xFF) / 255f;
			sprite.setColor(red, green, blue, alpha);
		}
	}
	
	public static void createTextures(int[][][][] rsrcss) {
		
	}

	
	public static void createTextures(int[][][] rsrcIdss, int[][][][] rsrcss) {
		
	}

	public static void createTextures(int[][][] rsrcss) {

	}

	public static void createTextures(int[][] rsrcIds, int[][][] rsrcss) {

	}
	
	public static void createTextures(int[][] rsrcss) {

	}
	
	public static void createTextures(int[] rsrcIds, int[][] rsrcss) {

	}
	
	/**
	 * Uses the array's own RSRC_ID slot as the resource id.
	 */
	public static BaseTextureRegion createTexture(int[] rsrcData) {
		return createTexture(rsrcData[RSRC_ID], rsrcData);
	}
	
	/**
	 * Flag defaults to 0 when the array has no RSRC_FLAG slot.
	 */
	public static BaseTextureRegion createTexture(int rsrcId, int[] rsrcData) {
		int flag = getRsrcValue(rsrcData, RSRC_FLAG, 0);
		return createTexture(rsrcId, rsrcData[RSRC_W], rsrcData[RSRC_H], flag);
	}

	/**
	 * Reuses a cached region for this id and flag, or loads a new texture and caches it.
	 */
	public static BaseTextureRegion createTexture(int rsrcId, int w, int h, int flag) {
		BaseTextureRegion txRegion = getTextureRegion(rsrcId, flag);
		if (txRegion == null)
			txRegion = createTextureRegion(rsrcId, w, h, flag);
		
		return txRegion;
	}

	/**
	 * Returns a cached font that matches size and colour exactly; on the first call the list is
	 * seeded with four presets, and no other font is ever added here.
	 */
	public static Font getFont(int fontSize, int fontColor) {
		FontData fontData = null;
		int size = mFontDatas.size();
		// Lazy seeding: 20pt white, 30pt black, 20pt black and 20pt red are loaded only when the
		// list is empty.
		if (size == 0) {
        	fontData = new FontData(20, 0xFFFFFFFF);
        	mFontDatas.addElement(fontData);
        	
        	fontData = new FontData(30, 0xFF000000);
        	mFontDatas.addElement(fontData);
        	
        	fontData = new FontData(20, 0xFF000000);
        	mFontDatas.addElement(fontData);
        	
        	fontData = new FontData(20, 0xFFFF0000);
        	mFontDatas.addElement(fontData);
        	
        	size = mFontDatas.size();
		}

		// Linear search; the first preset that matches wins.
		for (int i = 0; i < size; i++) {
			fontData = mFontDatas.elementAt(i);
			if (fontData.isFontData(fontSize, fontColor)) {
				return fontData.getFont();
			}
		}
		
		// not found: falls back to the last font data
    	System.out.println("\u5b57\u4f53\u52a0\u8f7d\u6b21\u6570\uff1a" + mFontDatas.size());
		// After a failed search fontData holds the last element, so getFont(30, 0xFFFFFFFF)
		// returns the 20-point red font.
		return fontData.getFont();
	}

	/**
	 * Builds one text per string, all at the same position, and hides each one.
	 */
	public static TextColor[] createTexts(IEntity parentScene, String[] str, int fontSize, int fontColor, float x, float y) {
		TextColor[] txts = new TextColor[str.length];
		for (int i = 0; i < str.length; i++) {
			txts[i] = createText(parentScene, str[i], fontSize, fontColor, x, y);
			// Hiding gives each text a z-index of 999999 until setVisible(true) assigns a fresh
			// one.
			txts[i].setVisible(false);
		}
		
		return txts;
	}
	
	public static final TextColor createText(String str, int fontSize, int fontColor, float x, float y) {
		return createText(null, str, fontSize, fontColor, x, y);
	}
	
	/**
	 * Reuses a pooled text with the same string, size and colour when one exists; otherwise builds
	 * a new text sprite on the parent. Either way the result is recorded in mTexts.
	 */
	public static final TextColor createText(IEntity parentScene, String str, int fontSize, int fontColor, float x, float y) {
		// A pooled text keeps its old parent, so the parentScene argument is used only when a new
		// sprite is built.
		TextColor text = getUselessText(str, fontSize, fontColor);
		if (text == null) {
			Font font = getFont(fontSize, fontColor);
			TextSprite txt = new TextSprite(x, y, font, str);
			IEntity scene = parentScene == null ? mScene : parentScene;
			scene.attachChild(txt);
			setEntityZIndex(txt);
			text = new TextColor(txt, fontSize, fontColor);
		} else {
			text.setVisible(true);
			text.setPosition(x, y);
		}

    	// Tracking here lets setUselessTextAll return every handed-out text to the pool in one
    	// call.
    	mTexts.add(text);
		return text;
	}
	
	public static final TextSprite createTextShape(IEntity parentScene, String str, int fontSize, int fontColor, float x, float y) {
		return createTextShape(parentScene, str, fontSize, fontColor, x, y, ALIGN_LEFT);
	}
	
	public static final TextSprite createTextShape(IEntity parentScene, int txtLength, String str, int fontSize, int fontColor, float x, float y) {
		return createTextShape(parentScene, txtLength, str, fontSize, fontColor, x, y, ALIGN_LEFT);
	}
	
	public static final TextSprite createTextShape(IEntity parentScene, String str, int fontSize, int fontColor, float x, float y, int align) {
		return createTextShape(parentScene, str.length(), str, fontSize, fontColor, x, y, align);
	}
	
	/**
	 * Builds a text sprite that starts hidden and is not tracked in mTexts or the pools; the align
	 * value picks the horizontal alignment and anything other than center or right means left.
	 */
	public static final TextSprite createTextShape(IEntity parentScene, int txtLength, String str, int fontSize, int fontColor, float x, float y, int align) {
		Font font = getFont(fontSize, fontColor);
		HorizontalAlign hAlign = HorizontalAlign.LEFT;
		if (align == ALIGN_CENTER) {
			hAlign = HorizontalAlign.CENTER;
		} else if (align == ALIGN_RIGHT) {
			hAlign = HorizontalAlign.RIGHT;
		}
		
		// reserve room for at least 50 characters
		if (txtLength <= 50)
			txtLength = 50;
		
		TextSprite txt = new TextSprite(x, y, font, str, hAlign, txtLength);
		// Starts hidden and gets no z-index here; the caller shows it later.
		txt.setVisible(false);
		IEntity scene = parentScene == null ? mScene : parentScene;
		scene.attachChild(txt);
		return txt;
	}
	
	/**
	 * Takes the colour from the RSRC_ID slot of the text info array.
	 */
	public static Shape createTxtSprite(IEntity parentScene, String txt, int txtSize, int[] txtInfo) {
		return createTxtSprite(parentScene, txt, txtSize, txtInfo[RSRC_ID], txtInfo);
	}
	
	/**
	 * Lays the text out in the box given by slots x, y, w and h, aligned by the flag slot, which
	 * defaults to left.
	 */
	public static Shape createTxtSprite(IEntity parentScene, String txt, int txtSize, int color, int[] txtInfo) {
		int align = getRsrcValue(txtInfo, RSRC_FLAG, 0);
		return createTxtSprite(parentScene, txt, txtSize, color, txtInfo[RSRC_X], txtInfo[RSRC_Y], txtInfo[RSRC_W], txtInfo[RSRC_H], align);
	}
	
	/**
	 * Same as above, but the box position comes from the arguments rather than the array.
	 */
	public static Shape createTxtSprite(IEntity parentScene, String txt, int txtSize, int[] txtInfo, float x, float y) {
		int align = getRsrcValue(txtInfo, RSRC_FLAG, 0);
		return createTxtSprite(parentScene, txt, txtSize, txtInfo[RSRC_ID], x, y, txtInfo[RSRC_W], txtInfo[RSRC_H], align);
	}
	
	/**
	 * Creates the text at (x, y) and then moves it inside the w-wide box according to align.
	 */
	public static Shape createTxtSprite(IEntity parentScene, String txt, int txtSize, int color, float x, float y, float w, float h, int align) {
		Shape txtSprite = createTextShape(parentScene, txt, txtSize, color, x, y, align);
		setSpriteAlign(txtSprite, x, y, w, h, align);
		return txtSprite;
	}

	public static void setSpriteAlign(Shape shape, int[] txtInfo) {
		int align = getRsrcValue(txtInfo, RSRC_FLAG, 0);
		setSpriteAlign(shape, txtInfo[RSRC_X], txtInfo[RSRC_Y], txtInfo[RSRC_W], txtInfo[RSRC_H], align);
	}
	
	/**
	 * Center puts the shape's middle on the box's middle x; right puts its right edge on the box's
	 * right edge; left leaves it at x. The y position is never changed.
	 */
	public static void setSpriteAlign(Shape shape, float x, float y, float w, float h, int align) {
		if (align == ALIGN_CENTER) {
			// The cy argument is unused because only the X bit is passed.
			setSpritePositionCenter(shape, POSITION_CENTER_X, x + w / 2f, 0);
		} else if (align == ALIGN_RIGHT) {
			// With x 100, box width 200 and shape width 50 the shape moves to x 250.
			setSpritePosX(shape, x + (w - shape.getWidth()));
		}
	}
	
	/**
	 * Whole values print without a decimal point: 3.0 becomes "3", while 2.5 stays "2.5".
	 */
	public static final void setNumText(float num, int fontSize, int fontColor, float x, float y) {
		// Compares the truncated value with the original; a zero difference means no fractional
		// part.
		String strNum = ((int)num) - num == 0 ? String.valueOf((int) num) : String.valueOf(num);
		setNumText(strNum, fontSize, fontColor, x, y);
	}

	/**
	 * Draws each character as a separate tracked text, laid out left to right, so every digit can
	 * come from the pool.
	 */
	public static final void setNumText(String strNum, int fontSize, int fontColor, float x, float y) {
		int size = strNum.length();
		float txtGap = fontSize * FONT_GAP_RATE;
		for (int i = 0; i < size; i++) {
			String str = strNum.substring(i, i + 1);
			TextColor text = createText(str, fontSize, fontColor, x, y);
			// The next character starts at the previous text's scaled right edge plus the gap.
			x = text.getRight() + txtGap;
		}
	}
	
	/**
	 * Searches from the end of the pool and removes the first match, so the text most recently
	 * pooled is reused first.
	 */
	public static final TextColor getUselessText(String str, int fontSize, int fontColor) {
		TextColor text = null;
		for (int i = mUselessTexts.size() - 1; i >= 0; i--) {
			text = mUselessTexts.elementAt(i);
			if (text.isText(str, fontSize, fontColor)) {
				mUselessTexts.remove(i);
				return text;
			}
		}
		
		return null;
	}

	
	/**
	 * Hides every handed-out text and moves it to the pool, then empties the active list.
	 */
	public static final void setUselessTextAll() {
		for (int i = mTexts.size() - 1; i >= 0; i--) {
			TextColor text = mTexts.elementAt(i);
			addUselessText(text);
		}
		mTexts.clear();
	}

	/**
	 * Returns false only when the shape is a text already showing txt; otherwise it returns true,
	 * and a text showing something else is unloaded first.
	 */
	public static boolean unLoadText(Shape shape, String txt) {
		String str;
		if (isTextSprite(shape)) {
			str = ((TextSprite) shape).getText();
			if (txt.equals(str)) {
				return false;
			}
			
			unloadSprite(shape);
		}
		return true;
	}

	/**
	 * Updates the text in place and re-aligns it when text info is given. Returns true only when
	 * the shape is not a text sprite, and false otherwise, whether or not the text changed.
	 */
	public static boolean changeText(Shape shape, String newStr, int[] txtInfo) {
		if (isTextSprite(shape)) {
			TextSprite text = (TextSprite) shape;
			if (!newStr.equals(text.getText())) {
				text.setText(newStr);
				if (txtInfo != null) {
					setSpriteAlign(shape, txtInfo);
				}
			}
		} else {
			return true;
		}
		
		return false;
	}
	
	public static boolean isTextSprite(Shape shape) {
		return shape != null && shape instanceof TextSprite;
	}
	
	public static boolean changeText(Shape shape, String newStr) {
		return changeText(shape, newStr, null);
	}

	/**
	 * Finds the smallest power of two from 32 to 1024 that holds each dimension: 100x40 gives
	 * 128x64, 20x20 gives 32x32.
	 */
	public static final int[] getTextureWH(int width, int height) {
		mTextureWH[0] = 0;
		mTextureWH[1] = 0;
		
		// A dimension above 1024 finds no size and its entry stays 0.
		for (int i = 32; i <= 1024; i *= 2) {
			if (mTextureWH[0] == 0 && width <= i)
				mTextureWH[0] = i;
			if (mTextureWH[1] == 0 && height <= i)
				mTextureWH[1] = i;
			// Stops as soon as both sizes are found.
			if (mTextureWH[0] != 0 && mTextureWH[1] != 0)
				break;
		}
		return mTextureWH;
	}
	
	/** 생성후 모두 비출력상태로 된다.*/
	public static Shape[][] createSprites(IEntity parentScene, int[][][] rsrcs, boolean isVisibleSprite) {
		// The flag is static, so it is set only for the duration of this call and then reset; each
		// shape is still hidden afterwards by the per-array loop below.
		mIsVisibleCreateSprite = isVisibleSprite;
		Shape[][] shapse = createSprites(parentScene, rsrcs, 0, 0);
		// Reset so that later single createSprite calls are created hidden by default again.
		mIsVisibleCreateSprite = false;
		return shapse;
	}

	public static Shape[][] createSprites(IEntity parentScene, int[][][] rsrcs, float x, float y) {
		return createSprites(parentScene, null, rsrcs, x, y);
	}
	
	/**
	 * Builds one row per resource group; null or empty groups yield a null row, and rsrcIds, when
	 * given, overrides the ids of each group.
	 */
	public static Shape[][] createSprites(IEntity parentScene, int[][] rsrcIds, int[][][] rsrcs, float x, float y) {
		if (rsrcs == null)
			return null;
		
		Shape[][] shapes = new Shape[rsrcs.length][];
		for (int i = 0; i < rsrcs.length; i++) {
			if (rsrcs[i] == null || rsrcs[i].length == 0) {
				shapes[i] = null;
			} else {
				// Groups past the end of rsrcIds use the ids stored in their own resource arrays.
				if (rsrcIds != null && i < rsrcIds.length) {
					shapes[i] = createSprites(parentScene, rsrcIds[i], rsrcs[i], x, y);
				} else {
					shapes[i] = createSprites(parentScene, rsrcs[i], x, y);
				}
			}
		}
		
		return shapes;
	}
	
	
	/** 생성후 모두 비출력상태로 된다.*/
	public static Shape[] createSprites(IEntity parentScene, int[][] rsrcs, boolean isVisibleSprite) {
		return createSprites(parentScene, null, rsrcs, isVisibleSprite);
	}
	/** 생성후 모두 비출력상태로 된다.*/
	public static Shape[] createSprites(IEntity parentScene, int[] rsrcIds, int[][] rsrcs, boolean isVisibleSprite) {
		mIsVisibleCreateSprite = isVisibleSprite;
		Shape[] shapse = createSprites(parentScene, rsrcIds, rsrcs, 0, 0);
		mIsVisibleCreateSprite = false;
		return shapse;
	}
	
	public static Shape[] createSprites(IEntity parentScene, int[][] rsrcs, float x, float y) {
		return createSprites(parentScene, null, rsrcs, x, y);
	}

	/**
	 * Covers the whole array: si is 0 and ei is the last index.
	 */
	public static Shape[] createSprites(IEntity parentScene, int[] rsrcIds, int[][] rsrcs, float x, float y) {
		return createSprites(parentScene, null, rsrcIds, rsrcs, 0, rsrcs.length -1, x, y);
	}

	public static Shape[] createSprites(IEntity parentScene, Shape[] shapes, int[][] rsrcs, int si, int ei, float x, float y) {
		return createSprites(parentScene, shapes, null, rsrcs, si, ei, x, y);
	}

	/**
	 * Fills shapes[si..ei] inclusive, clamping ei to the array; entries outside that range are
	 * left as they were, so an existing array can be refilled in part.
	 */
	public static Shape[] createSprites(IEntity parentScene, Shape[] shapes, int[] rsrcIds, int[][] rsrcs, int si, int ei, float x, float y) {
		if (rsrcs == null)
			return null;
		
		if (shapes == null)
			shapes = new Shape[rsrcs.length];
		
		// ei may be passed too large; si is not clamped.
		if (ei >= rsrcs.length)
			ei = rsrcs.length - 1;
		
		for (int i = si; i <= ei; i++) {
			if (rsrcs[i] == null)
				shapes[i] = null;
			else {
				Shape shape = null;
				if (rsrcIds != null && i < rsrcIds.length) {
					shape = createSprite(parentScene, rsrcIds[i], rsrcs[i], x, y);
				} else {
					shape = createSprite(parentScene, rsrcs[i], x, y);
				}
				// Hides each new shape; when the shape was created visible this also moves it to
				// z-index 999999, and it has already taken a number from the counter.
				setEntityVisible(shape, false);
				shapes[i] = shape;
			}
		}
		
		return shapes;
	}
	
	/**
	 * Default visibility for createSprite calls that do not pass one; the createSprites overloads
	 * that take a boolean set it around their work.
	 */
	public static boolean mIsVisibleCreateSprite = false;
	/**
	 * Slot 0 is RSRC_ID.
	 */
	public static Shape createSprite(IEntity parentScene, int[] rsrcData) {
		return createSprite(parentScene, rsrcData[0], rsrcData);
	}
	
	public static Shape createSprite(IEntity parentScene, int rsrcId, int[] rsrcData) {
		return createSprite(parentScene, rsrcId, rsrcData, 0, 0);
	}
	
	public static Shape createSprite(IEntity parentScene, int[] rsrcData, float x, float y) {
		return createSprite(parentScene, rsrcData[0], rsrcData, x, y);
	}

	/**
	 * The resource x and y are offsets added to the given origin; the flag slot is optional.
	 */
	public static Shape createSprite(IEntity parentScene, int rsrcId, int[] rsrcData, float x, float y) {
		return createSprite(parentScene, rsrcId, x + rsrcData[RSRC_X], y + rsrcData[RSRC_Y], rsrcData[RSRC_W], rsrcData[RSRC_H], getRsrcValue(rsrcData, RSRC_FLAG, 0));
	}
	
	public static Shape createSprite(IEntity parentScene, int rsrcId, float x, float y, int width, int height, int flag) {
		return createSprite(parentScene, rsrcId, x, y, width, height, flag, mIsVisibleCreateSprite);
	}
	
	/**
	 * Builds a colour rectangle or a textured sprite. Textured sprites reuse a pooled shape that
	 * shares the same region, otherwise a new shape is built and attached.
	 */
	public static Shape createSprite(IEntity parentScene, int rsrcId, float x, float y, int width, int height, int flag, boolean isVisible) {
		Shape shape = null;
		// colour rectangle flag: rsrcId holds the colour
		if (GameUtil.isAndValue(flag, 0x40000000)) {
			shape = createRectangle(parentScene, x, y, width, height, rsrcId);
		} else {
			// Resource id 0 means no image, so no shape is made.
			if (rsrcId == 0)
				return null;
			
			// Loads the texture or takes it from the cache; a flag with the clone bit yields a new
			// region object on each call, so such shapes never match a pooled one.
			BaseTextureRegion txRegion = SpriteManager.getTextureRegion(rsrcId, width, height, flag);
			
			parentScene = parentScene == null ? mScene : parentScene;
			// A pooled shape is reused where it already sits in the scene; parentScene is not
			// applied to it.
			shape = SpriteManager.getUselessSprite(txRegion);
			if (shape == null) {
				// Only newly built shapes are attached to the parent.
				shape = SpriteManager.createSprite(parentScene, txRegion, x, y, flag);
			} else {
				shape.setPosition(x, y);
			}
			// Visible shapes get the next z-index; hidden ones keep theirs.
			shape.setVisible(isVisible);
			if (isVisible)
				setEntityZIndex(shape);
		}
		return shape;
	}
	
	/**
	 * Picks the sprite type from the flag word: animated first, then tiled, then a plain sprite,
	 * and attaches it only when a parent is given.
	 */
	public static Shape createSprite(IEntity parentScene, BaseTextureRegion txRegion, float x, float y, int flag) {
		Shape shape = null;
		// animated sprite flag
		if (GameUtil.isAndValue(flag, 0x06000000)) {
			shape = new AnimatedSprite(x, y, (TiledTextureRegion) txRegion);
			// Bits 16 to 23 hold the frame duration in tens of milliseconds; flag 0x06050302 gives
			// 5, so each frame lasts 50 ms.
			int duration = (flag >> 16) & 0x0ff;
			if (duration > 0)
				((AnimatedSprite) shape).animate(duration*10);
			// Registered so that stopAnimate() and startAnimate() can pause and resume it;
			// clearDatas empties the list.
			mAniSprites.add(new AniSprite(duration, (AnimatedSprite) shape));
		} else if (GameUtil.isAndValue(flag, 0x02000000)) {
			shape = new TiledSprite(x, y, (TiledTextureRegion) txRegion);
		} else {
			shape = new Sprite(x, y, (TextureRegion) txRegion);
		}
		// A null parent leaves the shape detached; the id-based createSprite always passes a
		// parent.
		if (parentScene != null)
			parentScene.attachChild(shape);
		return shape;
	}

	public static Shape createSprite(IEntity parentScene, String file, int[] rsrcs) {
		return createSprite(parentScene, file, rsrcs[RSRC_X], rsrcs[RSRC_Y], rsrcs[RSRC_W], rsrcs[RSRC_H]);
	}

	/**
	 * Loads the image file into its own atlas as a plain sprite.
	 */
	public static Shape createSprite(IEntity parentScene, String file, float x, float y, int width, int height) {
		BaseTextureRegion txRegion = SpriteManager.createTextureRegion(file, width, height);
		return SpriteManager.createSprite(parentScene, txRegion, x, y, 0);
	}
	
	public static Shape createSprite(IEntity parentScene, Bitmap bitmap, int[] rsrcs) {
		return createSprite(parentScene, bitmap, rsrcs[RSRC_X], rsrcs[RSRC_Y]);
	}

	/**
	 * Wraps a Bitmap into its own atlas as a plain sprite.
	 */
	public static Shape createSprite(IEntity parentScene, Bitmap bitmap, float x, float y) {
		BaseTextureRegion txRegion = SpriteManager.createTextureRegion(bitmap);
		return SpriteManager.createSprite(parentScene, txRegion, x, y, 0);
	}
	
	public static Shape[][] createNumSprites(IEntity parentScene, int[][] rsrcs) {
		return createNumSprites(parentScene, rsrcs, null);
	}
	
	/**
	 * Builds one digit row per resource; gaps[i] is the spacing for row i, and 0 is used when gaps
	 * is null or too short.
	 */
	public static Shape[][] createNumSprites(IEntity parentScene, int[][] rsrcs, int... gaps) {
		if (rsrcs == null)
			return null;
		
		Shape[][] shapes = new Shape[rsrcs.length][];
		for (int i = 0; i < rsrcs.length; i++) {
			int gap = gaps == null || i >= gaps.length ? 0 : gaps[i];
			shapes[i] = createNumSprite(parentScene, rsrcs[i], gap);
		}
		
		return shapes;
	}

	public static Shape[] createNumSprite(IEntity parentScene, int[] rsrc) {
		return createNumSprite(parentScene, rsrc, 0f, 0f);
	}

	public static Shape[] createNumSprite(IEntity parentScene, int[] rsrc, int gap) {
		return createNumSprite(parentScene, rsrc, CNT_NUM_SPRITES, 0, 0, gap);
	}

	public static Shape[] createNumSprite(IEntity parentScene, int[] rsrc, float x, float y) {
		return createNumSprite(parentScene, rsrc, CNT_NUM_SPRITES, x, y);
	}
	
	public static Shape[] createNumSprite(IEntity parentScene, int[] rsrc, int cntNum, float x, float y) {
		return createNumSprite(parentScene, rsrc, cntNum, x, y, 0);
	}
	
	/**
	 * Lays cntNum copies of the same resource side by side from x; widths of 20 and a gap of 2
	 * give x offsets 0, 22, 44 and so on, each plus the resource's own x.
	 */
	public static Shape[] createNumSprite(IEntity parentScene, int[] rsrc, int cntNum, float x, float y, int gap) {
		Shape[] shapes = new Shape[cntNum];
		for (int i = 0; i < cntNum; i++) {
			shapes[i] = createSprite(parentScene, rsrc, x, y);
			// Each step uses the width of the shape just made.
			x += shapes[i].getWidth() + gap;
		}
		
		return shapes;
	}
	
	/**
	 * Matches by region object identity and removes the first hit from the pool; colour rectangles
	 * and text never match because they are not BaseSprite.
	 */
	public static Shape getUselessSprite(BaseTextureRegion txRegion) {
		Shape shape = null;
		int size = mUselessSprites.size();
		for (int i = 0; i < size; i++) {
			shape = mUselessSprites.elementAt(i);
			if (isBaseSprite(shape) && ((BaseSprite) shape).getTextureRegion() == txRegion) {
				mUselessSprites.remove(i);
				return shape;
			}
		}
		return null;
	}

	/**
	 * Loads the resource bitmap into a new atlas sized by getTextureWH, creates a single or tiled
	 * region on it, registers the region in mTextures under (rsrcId, flag), then builds and loads
	 * the atlas.
	 */
	private static BaseTextureRegion createTextureRegion(int rsrcId, int width, int height, int flag) {
		BaseTextureRegion txRegion = null;
		if (rsrcId != 0) {
			// Texture 추출 및 Texture에 TextureRegion들을 추가
			getTextureWH(width, height);
			BuildableBitmapTextureAtlas textureAtlas =
					new BuildableBitmapTextureAtlas(mTextureWH[0], mTextureWH[1]
							, GameUtil.isAndValue(flag, Integer.MIN_VALUE) ? TextureOptions.BILINEAR_PREMULTIPLYALPHA : actScene.TEXTUREOPTIONDEFAULT);
			BitmapTextureAtlasSource bitmapTextureAtlasSource = new BitmapTextureAtlasSource(mAct, rsrcId, null, null, 0, 0, width, height);
			// tiled texture flag: columns in bits 0-7, rows in bits 8-15
			if (GameUtil.isAndValue(flag, 0x02000000)) {
				// Flag 0x06050302 gives 2 columns and 3 rows.
				int col = flag & 0x0ff;
				int row = (flag >> 8) & 0x0ff;
				txRegion = createTiledFromSource(textureAtlas, bitmapTextureAtlasSource, col, row);
			} else {
				txRegion = createFromSource(textureAtlas, bitmapTextureAtlasSource);
			}
			// The region must be created before the atlas is built, because its texture position
			// is filled in by a callback when the atlas is packed.
			addTexture(new RsrcTexture(rsrcId, flag, txRegion), textureAtlas);
		}
		return txRegion;
	}
	
    /**
     * Creates a region covering the whole source.
     */
    public static <T extends ITextureAtlasSource, A extends ITextureAtlas<T>> TextureRegion createFromSource(final BuildableTextureAtlas<T, A> pBuildableTextureAtlas, final T pTextureAtlasSource) {
        return createFromSource(pBuildableTextureAtlas, pTextureAtlasSource, 0, 0, pTextureAtlasSource.getWidth(), pTextureAtlasSource.getHeight());
    }
    
    /**
     * Creates a region before the atlas is packed; the callback sets its position within the atlas
     * once the builder places the source.
     */
    public static <T extends ITextureAtlasSource, A extends ITextureAtlas<T>> TextureRegion createFromSource(final BuildableTextureAtlas<T, A> pBuildableTextureAtlas, final T pTextureAtlasSource, int x, int y, int w, int h) {
        final TextureRegion textureRegion = new TextureRegion(pBuildableTextureAtlas, x, y, w - 1, h - 1);
        // The callback runs during build, so the region's position is only valid after addTexture
        // has built the atlas.
        pBuildableTextureAtlas.addTextureAtlasSource(pTextureAtlasSource, new Callback<T>() {
			@Override
			public void onCallback(T pCallbackValue) {
				textureRegion.setTexturePosition(pCallbackValue.getTexturePositionX(), pCallbackValue.getTexturePositionY());
			}
		});
            
        textureRegion.setTextureRegionBufferManaged(true);

        return textureRegion;
    }
    
    public static <T extends ITextureAtlasSource, A extends ITextureAtlas<T>> TiledTextureRegion createTiledFromSource(final BuildableTextureAtlas<T, A> pBuildableTextureAtlas, final T pTextureAtlasSource, int pTileColumns, int pTileRows) {
        return createTiledFromSource(pBuildableTextureAtlas, pTextureAtlasSource, pTileColumns, pTileRows, 0, 0, pTextureAtlasSource.getWidth(), pTextureAtlasSource.getHeight());
    }

    /**
     * Tiled version of createFromSource; the callback fills in the texture position in the same
     * way when the atlas is built.
     */
    public static <T extends ITextureAtlasSource, A extends ITextureAtlas<T>> TiledTextureRegion createTiledFromSource(final BuildableTextureAtlas<T, A> pBuildableTextureAtlas, final T pTextureAtlasSource, int pTileColumns, int pTileRows, int x, int y, int w, int h) {
    	final TiledTextureRegion tiledTextureRegion = new GTiledTextureRegion(pBuildableTextureAtlas, x, y, w, h, pTileColumns, pTileRows);
        pBuildableTextureAtlas.addTextureAtlasSource(pTextureAtlasSource, new Callback<T>() {
			@Override
			public void onCallback(T pCallbackValue) {
				tiledTextureRegion.setTexturePosition(pCallbackValue.getTexturePositionX(), pCallbackValue.getTexturePositionY());
			}
		});

        tiledTextureRegion.setTextureRegionBufferManaged(true);

        return tiledTextureRegion;
    }
	
	/**
	 * Builds an atlas for the resource id without caching it in mTextures; id 0 gives null.
	 */
	public static BaseTextureRegion createTextureRegion(int rsrcId, int width, int height) {
		BaseTextureRegion region = null;
		if (rsrcId != 0) {
            getTextureWH(width, height);
            BitmapTextureAtlasSource bitmapTextureAtlasSource = new BitmapTextureAtlasSource(mAct, rsrcId, null, null, 0, 0, width, height);
			region = createTextureRegion(bitmapTextureAtlasSource);
		}
		return region;
    }
	
	public static BaseTextureRegion createTextureRegion(String file, int width, int height) {
		BaseTextureRegion region = null;
		// Returns null unless the path names an existing file.
		if (file != null && new File(file).isFile()) {
            getTextureWH(width, height);
            BitmapTextureAtlasSource bitmapTextureAtlasSource = new BitmapTextureAtlasSource(mAct, 0, file, null, 0, 0, width, height);
			region = createTextureRegion(bitmapTextureAtlasSource);
		}
		return region;
    }
	
	/**
	 * Sizes the atlas from the bitmap; a null bitmap gives null.
	 */
	public static BaseTextureRegion createTextureRegion(Bitmap bitmap) {
		if (bitmap == null)
			return null;

		getTextureWH(bitmap.getWidth(), bitmap.getHeight());
        BitmapTextureAtlasSource bitmapTextureAtlasSource = new BitmapTextureAtlasSource(mAct, bitmap);
        return createTextureRegion(bitmapTextureAtlasSource);
    }
	
	/**
	 * Uses the size computed by the last getTextureWH call, so callers must run that first.
	 */
	private static BaseTextureRegion createTextureRegion(BitmapTextureAtlasSource bitmapTextureAtlasSource) {
		BuildableBitmapTextureAtlas textureAtlas = 
	            new BuildableBitmapTextureAtlas(mTextureWH[0], mTextureWH[1], actScene.TEXTUREOPTIONDEFAULT);
		BaseTextureRegion txRegion =
			BitmapTextureAtlasTextureRegionFactory.createFromSource(textureAtlas, bitmapTextureAtlasSource);
		// Builds and loads the atlas without registering the region, so getTextureRegion never
		// finds it.
		addTexture(null, textureAtlas);
		return txRegion;
	}
	
	/**
	 * Wrapper that treats id 0 as no texture and otherwise defers to the cache lookup and then to
	 * loading.
	 */
	public static BaseTextureRegion getTextureRegion(int rsrcId, int width, int height, int flag) {
		if (rsrcId == 0)
			return null;

		// reuse a region already loaded for this resource
		BaseTextureRegion txRegion = getTextureRegion(rsrcId, flag);
		
		// otherwise build a new texture
		if (txRegion == null)
			txRegion = createTextureRegion(rsrcId, width, height, flag);
		return txRegion;
	}
	
	public static RsrcTexture[] getRsrcTextures(int rsrcId) {
		// mTexturess is never built; the resource's textures, one per flag, are in mTextures.
		Vector<RsrcTexture> textures = new Vector<RsrcTexture>();
		for (int i = 0; i < mTextures.size(); i++) {
			if (mTextures.elementAt(i).isSameRsrc(rsrcId))
				textures.addElement(mTextures.elementAt(i));
		}
		return textures.toArray(new RsrcTexture[textures.size()]);
	}

	public static int getRsrcIndex(int rsrcId) {
		return (rsrcId - 0x7f020000);
	}

	/**
	 * Either argument may be null: a null record only builds and loads the atlas, and a null atlas
	 * only caches the record, as for clones.
	 */
	public static void addTexture(RsrcTexture rsrcTexture, BuildableBitmapTextureAtlas textureAtlas) {
		if (rsrcTexture != null)
			mTextures.addElement(rsrcTexture);
		
		if (textureAtlas != null) {
			try {
				// Packs the sources with 1 pixel of spacing and runs the region position
				// callbacks.
				textureAtlas.build(new BlackPawnTextureBuilder<>(1));
			} catch (ITextureBuilder.TextureAtlasSourcePackingException e) {
				e.printStackTrace();
			}
	        // The atlas is loaded even when packing threw and the exception was only printed.
	        mAct.getEngine().getTextureManager().loadTexture(textureAtlas);
		}
	}

	/**
	 * Returns a deep copy of a tiled or plain region; any other region type comes back unchanged.
	 */
	public static BaseTextureRegion getCloneTextureRegion(BaseTextureRegion region) {
		if (region instanceof TiledTextureRegion) {
			TiledTextureRegion tiledTextureRegion = (TiledTextureRegion) region;
			region = tiledTextureRegion.deepCopy();
		} else if (region instanceof TextureRegion) {
			TextureRegion textureRegion = (TextureRegion) region;
			region =  textureRegion.deepCopy();
		}
		
		return region;
	}
	
	/** 주의!!!｜FLAG가 변형된 Texture는 CloneTexture로 생성되므로 해제해 주어야 한다.*/
	public static BaseTextureRegion getTextureRegion(int rsrcId, int flag) {
		BaseTextureRegion txRegion = null;
		BaseTextureRegion txRegionNew = null;

		ITexture texture = null;
		RsrcTexture rsrcTx;
		int size = mTextures.size();
		// Linear scan; an exact match ends the search, and the first entry with the same id but
		// another flag is remembered as a clone source.
		for (int i = 0; i < size; i++) {
			rsrcTx = mTextures.elementAt(i);
			// Without the clone bit the cached region is shared, so every sprite made from it sees
			// the flips below.
			if (rsrcTx.isSameRsrc(rsrcId, flag)) {
				txRegion = rsrcTx.getTextureRegion();
				txRegionNew = txRegion;
				
				// With the clone bit every call returns a new copy and the cache keeps the
				// original.
				if (GameUtil.isAndValue(flag, 0x01000000))
					txRegionNew = getCloneTextureRegion(txRegion); //clone
				
				break;
			} else {
				// Only the first other-flag entry is kept.
				if (texture == null && rsrcTx.isSameRsrc(rsrcId)) {
					txRegion = rsrcTx.getTextureRegion();
					texture = txRegion.getTexture();
				}
			}
		}
		
		// The remembered texture signals that the same image is already loaded, so it is reused
		// instead of loading the bitmap again.
		if (txRegionNew == null && txRegion != null && texture != null) {
			txRegionNew = getCloneTextureRegion(txRegion); //clone
			// No atlas is passed, so nothing is rebuilt; the clone just joins the cache.
			addTexture(new RsrcTexture(rsrcId, flag, txRegionNew), null);
		}
		
		// Flip bits only ever set flipping on; a shared region that was flipped before stays
		// flipped.
		if (txRegionNew != null) {
			// horizontal flip flag
			if (GameUtil.isAndValue(flag, 0x10000000)) {
				txRegionNew.setFlippedHorizontal(true);
			}
			
			// vertical flip flag
			if (GameUtil.isAndValue(flag, 0x08000000)) {
				txRegionNew.setFlippedVertical(true);
			}
		}

		return txRegionNew;
	}

	/**
	 * True when every cached texture is on the hardware; an empty cache counts as loaded.
	 */
	public static boolean isLoadAllTexture() {
		return isLoadAllTexture(mTextures);
	}
	
	public static boolean isLoadAllTexture(Vector<RsrcTexture> textures) {
		RsrcTexture rsrcTx;
		int size = textures.size();
		for (int i = 0; i < size; i++) {
			rsrcTx = textures.elementAt(i);
			if (!rsrcTx.isLoadTexture()) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Null rows are skipped; empty input gives true.
	 */
	public static boolean isLoadAllTexture(RsrcTexture[][] textures) {
		for (int i = 0; i < textures.length; i++) {
			if (textures[i] != null && !isLoadAllTexture(textures[i])) {
				return false;
			}
		}
		return true;
	}
	
	public static boolean isLoadAllTexture(RsrcTexture[] textures) {
		if (textures != null) {
			for (int i = 0; i < textures.length; i++) {
				if (textures[i] != null && !textures[i].isLoadTexture()) {
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * Walks the entity tree depth first, children before the entity itself, and stops at the first
	 * sprite whose texture is not on the hardware.
	 */
	public static boolean isLoadAllSprites(IEntity iEntity) {
		if (iEntity != null) {
			for (int i = 0; i < iEntity.getChildCount(); i++) {
				if (!isLoadAllSprites(iEntity.getChild(i))) {
					return false;
				}
			}
			return isLoadSprite(iEntity);
		}
		return true;
	}
	
	/**
	 * Entities that are not sprites, and sprites without a region, count as loaded.
	 */
	public static boolean isLoadSprite(IEntity iEntity) {
		if (iEntity != null && iEntity instanceof BaseSprite) {
			BaseTextureRegion txtRegion = ((BaseSprite) iEntity).getTextureRegion();
			if (txtRegion != null)
				return txtRegion.getTexture().isLoadedToHardware();
		}
		return true;
	}
	
	/**
	 * True once every font atlas is on the hardware; no fonts means true.
	 */
	public static boolean isLoadAllFont() {
		int size = mFontDatas.size();
		for (int i = 0; i < size; i++) {
			if (!mFontDatas.elementAt(i).isLoadFont()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Releases cached textures, all tracked and pooled texts, the sprite pool and the animation
	 * list; fonts survive and need clearFontDatas.
	 */
	public static void clearDatas() {
		clearTextures();
		clearTexts();
		mUselessSprites.clear();
		mAniSprites.clear();
	}
	
	public static void clearTextures() {
		clearTextures(mTextures);
	}
	
	/**
	 * Unloads each record through the shared texture and buffer managers, clears it and then
	 * empties the vector.
	 */
	public static void clearTextures(Vector<RsrcTexture> textures) {
		RsrcTexture rsrcTx;
		
		int size = textures.size();
		BufferObjectManager boMng =BufferObjectManager.getActiveInstance();
		TextureManager txMng = mAct.getEngine().getTextureManager();
		for (int i = 0; i < size; i++) {
			rsrcTx = textures.elementAt(i);
			if (rsrcTx != null) {
				rsrcTx.unloadTextureDatas(txMng, boMng);
				rsrcTx.clear();
			}
		}
		textures.clear();
	}
	
	public static void clearTextures(RsrcTexture[][] textures) {
		if (textures != null) {
			BufferObjectManager boMng =BufferObjectManager.getActiveInstance();
			TextureManager txMng = mAct.getEngine().getTextureManager();
			
			for (int i = 0; i < textures.length; i++) {
				clearTextures(textures[i], boMng, txMng);
			}
		}
	}
	
	/**
	 * Managers may be null and are then looked up; each slot is unloaded and nulled, but the
	 * records themselves are not cleared.
	 */
	public static void clearTextures(RsrcTexture[] textures, BufferObjectManager boMng, TextureManager txMng) {
		if (textures != null) {
			if (boMng == null) {
				boMng =BufferObjectManager.getActiveInstance();
			}
			
			if (txMng == null) {
				txMng = mAct.getEngine().getTextureManager();
			}

			for (int i = 0; i < textures.length; i++) {
				if (textures[i] != null) {
					textures[i].unloadTextureDatas(txMng, boMng);
					textures[i] = null;
				}
			}
		}
	}
	
	/**
	 * Drops the sprite reference of every active and pooled text, then empties both lists; the
	 * sprites stay in the scene.
	 */
	public static void clearTexts() {
		TextColor txt;
		int size = mTexts.size();
		for (int i = 0; i < size; i++) {
			txt = mTexts.elementAt(i);
			if (txt != null) {
				txt.clear();
			}
		}
		mTexts.clear();
		
		size = mUselessTexts.size();
		for (int i = 0; i < size; i++) {
			txt = mUselessTexts.elementAt(i);
			if (txt != null) {
				txt.clear();
			}
		}
		mUselessTexts.clear();
	}

	/**
	 * Unloads every font atlas and forgets all fonts, so the next getFont call seeds the four
	 * presets again.
	 */
	public static void clearFontDatas() {
		FontData fontData;
		int size = mFontDatas.size();
		for (int i = 0; i < size; i++) {
			fontData = mFontDatas.elementAt(i);
			if (fontData != null) {
				fontData.unloadFont();
			}
		}
		mFontDatas.clear();
		// Requests a collection after the font atlases are released.
		System.gc();
	}
	
	/**
	 * Only nulls array entries at every depth; nothing is detached, hidden or unloaded, unlike
	 * unloadSprites.
	 */
	public static void clearShapes(Shape[][][] shapes) {
		if (shapes != null) {
			for (int i = 0; i < shapes.length; i++) {
				clearShapes(shapes[i]);
				shapes[i] = null;
			}
		}
	}
	
	public static void clearShapes(Shape[][] shapes) {
		if (shapes != null) {
			for (int i = 0; i < shapes.length; i++) {
				clearShapes(shapes[i]);
				shapes[i] = null;
			}
		}
	}

	public static void clearShapes(Shape[] shapes) {
		if (shapes != null) {
			for (int i = 0; i < shapes.length; i++) {
				if (shapes[i] != null) {
					shapes[i] = null;
				}
			}
		}
	}
	
	/**
	 * Hides the text and pools it for createText to reuse.
	 */
	public static final void addUselessText(TextColor text) {
		text.setVisible(false);
		mUselessTexts.add(text);
	}
	
	/**
	 * Hides the shape and pools it; getUselessSprite can hand it back for the same texture region.
	 */
	public static final void addUselessSprite(Shape shape) {
		setEntityVisible(shape, false);
		mUselessSprites.add(shape);
	}

	/**
	 * Pools every shape in the vector and then empties the vector.
	 */
	public static final void addUselessSprite(Vector<Shape> shapes) {
		if (shapes != null) {
			int size = shapes.size();
			for (int i = 0; i < size; i++) {
				addUselessSprite(shapes.elementAt(i));
			}
			shapes.clear();
		}
	}
	
	/**
	 * Unloads every shape of every row and nulls the array slots.
	 */
	public static final void unloadSprites(Shape[][] shapes) {
		if (shapes != null) {
			for (int i = 0; i < shapes.length; i++) {
				unloadSprites(shapes[i]);
				shapes[i] = null;
			}
		}
	}
	
	public static final void unloadSprites(Shape[] shapes) {
		if (shapes != null) {
			for (int i = 0; i < shapes.length; i++) {
				unloadSprite(shapes[i]);
				shapes[i] = null;
			}
		}
	}
	
	/**
	 * Depth first: each child is unloaded and then detached before the entity releases its own
	 * buffers; the entity itself stays attached to its parent.
	 */
	public static final void unloadSprite(IEntity iEntity) {
		if (iEntity != null) {
			IEntity child;
			// Walks backwards so that detaching a child does not shift the indexes still to be
			// visited.
			for (int i = iEntity.getChildCount() - 1; i >= 0; i--) {
				child = iEntity.getChild(i);
				unloadSprite(child);
				iEntity.detachChild(child);
			}
			unLoadEntityBufferObject(iEntity);
		}
	}
	
	/**
	 * Releases GPU buffers according to the entity type, then clears its modifiers and update
	 * handlers.
	 */
	public static final void unLoadEntityBufferObject(IEntity iEntity) {
		if (iEntity != null) {
			BufferObjectManager boMng = BufferObjectManager.getActiveInstance();
			// A scene has no buffers of its own here; only its touch areas are cleared.
			if (iEntity instanceof Scene) {
				((Scene)iEntity).clearTouchAreas();
			} else if (iEntity instanceof BaseSprite) {
				// Tested before RectangularShape, since a sprite is also a RectangularShape in
				// AndEngine; sprites release their texture buffer as well as their vertex buffer.
				boMng.unloadBufferObject((((BaseSprite) iEntity).getVertexBuffer()));
				boMng.unloadBufferObject(((BaseSprite) iEntity).getTextureRegion().getTextureBuffer());
			} else if (iEntity instanceof Line) {
				boMng.unloadBufferObject(((Line) iEntity).getVertexBuffer());
			} else if (iEntity instanceof RectangularShape){
				boMng.unloadBufferObject(((RectangularShape) iEntity).getVertexBuffer());
			} else if (iEntity instanceof TextSprite) {
				((TextSprite) iEntity).unloadBufferDatas();
			} else { 
				// Types not handled above are only logged, but still lose their modifiers and
				// handlers below.
				Log.e("Free Exception", "SpriteManager Sprite : " + iEntity.getClass().toString());
			}
			iEntity.clearEntityModifiers();
			iEntity.clearUpdateHandlers();
		}
	}
	
	/**
	 * Moves by a delta, not to an absolute position.
	 */
	public static final void moveScene(Entity scene, float mx, float my) {
		if (scene != null) {
			scene.setPosition(scene.getX() + mx, scene.getY() + my);
		}
	}
	
	public static final void moveSprite(IShape shape, float mx, float my) {
		if (shape != null) {
			shape.setPosition(shape.getX() + mx, shape.getY() + my);
		}
	}
	
	/**
	 * On screen horizontally when the right edge is not left of 0 and the left edge is before the
	 * 800-pixel screen width; y is not checked.
	 */
	public static boolean isVisibleSprite(IShape shape) {
		return !isDisappearSprite(shape) && shape.getX() < 800;
	}
	
	/**
	 * A null shape counts as gone; x -50 with width 40 gives right -10, which is gone.
	 */
	public static boolean isDisappearSprite(IShape shape) {
		return shape == null || getSpriteRight(shape) < 0;
	}
	
	/**
	 * Truncated to whole pixels, x 10.7 and width 5 give 15; a null shape gives -1.
	 */
	public static float getSpriteRight(IShape shape) {
		return shape == null ? -1 : (int) (shape.getX() + shape.getWidth());
	}

	public static float getSpriteBottom(IShape shape) {
		return shape == null ? -1 : (int) (shape.getY() + shape.getHeight());
	}
	
	/**
	 * The center array is passed through unchanged when the shape is null.
	 */
	public static float[] getSpriteCenter(IShape shape, float[] center) {
		if (shape != null) {
			center = CoordinateUtil.getCenterBound(shape.getX(), shape.getY(), shape.getWidth(), shape.getHeight(), center);
		}
		
		return center;
	}
	
	public static float[] getSpriteScaleBound(IShape shape, float scale, float[] bound) {
		if (shape != null) {
			bound = CoordinateUtil.getScaleBound(shape.getX(), shape.getY(), shape.getWidth(), shape.getHeight(), scale, bound);
		}
		return bound;
	}
	
	/**
	 * Resizing applies only to rectangular shapes; other shapes are ignored.
	 */
	public static void setWidthSprite(Shape shape, float width) {
		if (isRectangularShape(shape))
			((RectangularShape) shape).setWidth(width);
	}
	
	public static void addWidthSprite(Shape shape, float addW) {
		if (isRectangularShape(shape))
			((RectangularShape) shape).setWidth(shape.getWidth() + addW);
	}

	public static void setHeightSprite(Shape shape, float height) {
		if (isRectangularShape(shape))
			((RectangularShape) shape).setHeight(height);
	}
	
	public static void addHeightSprite(Shape shape, float addH) {
		if (isRectangularShape(shape))
			((RectangularShape) shape).setHeight(shape.getHeight() + addH);
	}
	
	public static void setWidthHeightSprite(Shape shape, float width, float height) {
		if (isRectangularShape(shape)) {
			((RectangularShape) shape).setWidth(width);
			((RectangularShape) shape).setHeight(height);
		}
	}
	
	public static void addWidthHeightSprite(Shape shape, float addW, float addH) {
		if (isRectangularShape(shape)) {
			((RectangularShape) shape).setWidth(shape.getWidth() + addW);
			((RectangularShape) shape).setHeight(shape.getHeight() + addH);
		}
	}
	
	public static boolean isRectangularShape(Shape shape) {
		return shape != null && shape instanceof RectangularShape;
	}

	public static void setSpritePosX(Shape shape, float x) {
		if (shape != null) {
			shape.setPosition(x, shape.getY());
		}
	}

	public static void setSpritePosY(Shape shape, float y) {
		if (shape != null) {
			shape.setPosition(shape.getX(), y);
		}
	}

	/**
	 * Scale around the middle of the shape's current size.
	 */
	public static void setScaleCenterSprite(Shape shape) {
		if (shape != null) {
			float cx = shape.getWidth() / 2;
			float cy = shape.getHeight() / 2;
			shape.setScaleCenter(cx, cy);
		}
	}
	
	/**
	 * Scale centre from the resource size; for a tiled resource the width and height are first
	 * divided by the columns and rows so that the centre is within one tile.
	 */
	public static void setScaleCenterSprite(IEntity shape, int[] rsrc) {
		if (shape != null) {
			int width = rsrc[RSRC_W];
			int height = rsrc[RSRC_H];
			
			if (rsrc.length > RSRC_FLAG) {
				int flag = rsrc[RSRC_FLAG];
				// tiled texture: scale around the centre of one tile
				if (GameUtil.isAndValue(flag, 0x02000000)) {
					int col = flag & 0x0ff;
					int row = (flag >> 8) & 0x0ff;
					// Width 300 with 3 columns gives a tile width of 100 and a centre x of 50;
					// zero counts are skipped to avoid dividing by zero.
					if (col > 0)
						width /= col;
					if (row > 0)
						height /= row;
				}
			}
			
			int cx = width / 2;
			int cy = height / 2;
			shape.setScaleCenter(cx, cy);
		}
	}
	
	public static void setRotateCenterSprite(Shape shape) {
		if (shape != null) {
			float cx = shape.getWidth() / 2;
			float cy = shape.getHeight() / 2;
			shape.setRotationCenter(cx, cy);
		}
	}
	
	/**
	 * Rotation centre from the full resource size, without the tile division above.
	 */
	public static void setRotateCenterSprite(IEntity shape, int[] rsrc) {
		if (shape != null) {
			int cx = rsrc[RSRC_W] / 2;
			int cy = rsrc[RSRC_H] / 2;
			shape.setRotationCenter(cx, cy);
		}
	}
	
	/**
	 * Saves the current counter and restarts numbering at index.
	 */
	public static void initEntityZIndex(int index) {
		mOldSpriteZIndex = mSpriteZIndex;
		mSpriteZIndex = index;
	}
	
	public static void initEntityZIndex() {
		mOldSpriteZIndex = mSpriteZIndex;
		mSpriteZIndex = 0;
	}
	
	/**
	 * Returns the counter after the increment, which is the next index to be handed out.
	 */
	public static int setEntityZIndex(Entity entity) {
		if (entity != null) {
			entity.setZIndex(mSpriteZIndex++);
		}
		return mSpriteZIndex;
	}

	/**
	 * Showing an entity always gives it a new z-index; hiding acts only on an entity that is
	 * currently visible, so hiding twice does not change it.
	 */
	public static void setEntityVisible(Entity entity, boolean isVisible) {
		if (entity != null && (isVisible || entity.isVisible())) {
			entity.setVisible(isVisible);
			// Hidden entities are pushed to the highest z-index.
			int zIndex = 999999;
			if (isVisible) {
				zIndex = mSpriteZIndex++;
			}
			entity.setZIndex(zIndex);
		}
	}

	/**
	 * Centres on the middle of the 800x480 screen.
	 */
	public static void setSpritePositionCenter(IShape shape, int position) {
		setSpritePositionCenter(shape, position, 400f, 240f);
	}
	
	/**
	 * Centres the shape on (cx, cy) along the flagged axes; an axis that is not flagged keeps the
	 * shape's current coordinate. With cx 400 and width 100, x becomes 350.
	 */
	public static void setSpritePositionCenter(IShape shape, int position, float cx, float cy) {
		if (shape != null && position != POSITION_CENTER_NONE) {
			float x = cx;
			float y = cy;
			if (GameUtil.isAndValue(position, POSITION_CENTER_X)) {
				x -= shape.getWidth()/2;
			} else {
				x = shape.getX();
			}
			
			if (GameUtil.isAndValue(position, POSITION_CENTER_Y)) {
				y -= shape.getHeight()/2;
			} else {
				y = shape.getY();
			}
			
			shape.setPosition(x, y);
		}
	}
	
	/**
	 * Centres the shape on the middle of another shape.
	 */
	public static void setSpritePositionCenterSprite(IShape shape, int position, IShape shape2) {
		if (shape != null && shape2 != null && position != POSITION_CENTER_NONE) {
			float cx = shape2.getX() + shape2.getWidth()/2;
			float cy = shape2.getY() + shape2.getHeight()/2;
			setSpritePositionCenter (shape, position, cx, cy);
		}
	}

	/**
	 * Hidden sprites never count as touched.
	 */
	public static boolean isSpriteTouch(Shape sprite, float tx, float ty) {
		return sprite != null && sprite.isVisible() && contains(sprite, tx, ty);
	}

	public static boolean intersects(IShape sprite1, IShape sprite2) {
		if (sprite1 != null && sprite2 != null) {
			float x2 = sprite2.getX();
			float y2 = sprite2.getY();
			float w2 = sprite2.getWidth();
			float h2 = sprite2.getHeight();
			return intersects(sprite1, x2, y2, w2,h2);
		}
		
		return false;
	}
	
	public static boolean intersects(IShape sprite1, float x2, float y2, float w2, float h2) {
		if (sprite1 == null)
			return false;

		float x1 = sprite1.getX();
		float y1 = sprite1.getY();
		float w1 = sprite1.getWidth();
		float h1 = sprite1.getHeight();
		return CoordinateUtil.intersects(x1, y1, w1, h1, x2, y2, w2, h2);
	}
	
	/**
	 * Uses Android RectF.intersects, where edges that only touch do not count, with a right and
	 * bottom truncated by getSpriteRight and getSpriteBottom.
	 */
	public static boolean intersects(IShape sprite1, RectF rect2) {
		if (sprite1 != null && rect2 != null) {
			return rect2.intersects(sprite1.getX(), sprite1.getY(), getSpriteRight(sprite1), getSpriteBottom(sprite1));
		}
		return false;
	}
	
	public static boolean contains(IShape sprite, float x, float y) {
		return sprite == null ? false : sprite.contains(x, y);
	}
	
	/**
	 * Converts the point into the parent's local space by subtracting the parent's position; only
	 * one level of parent is taken into account.
	 */
	public static boolean contains(IShape sprite, IEntity parent, float x, float y) {
		if (parent == null) {
			return contains(sprite, x, y);
		}
		return contains(sprite, x - parent.getX(), y - parent.getY());
	}
	
	/**
	 * Tests the point against resource checkId after subtracting the x and y of resource parent
	 * (slots 1 and 2).
	 */
	public static boolean contains(int[][] rsrc, int checkId, int parent, float x, float y) {
		return contains(rsrc[checkId], x - rsrc[parent][1], y - rsrc[parent][2]);
	}

	/**
	 * Builds left, top, right and bottom from the resource box and delegates the test.
	 */
	public static boolean contains(int[] rsrc, float x, float y) {
		float x1 = rsrc[RSRC_X];
		float y1 = rsrc[RSRC_Y];
		float r1 = x1 + rsrc[RSRC_W];
		float b1 = y1 + rsrc[RSRC_H];
		return CoordinateUtil.contains(x1, y1, r1, b1, x, y);
	}
	
	/**
	 * Returns the shared mTmpRect, so the result must be copied if a second call can follow.
	 */
	public static final RectF getSpriteRect(IShape sprite) {
		if (sprite != null) {
			mTmpRect.set(sprite.getX(), sprite.getY(), getSpriteRight(sprite), getSpriteBottom(sprite));
		} else {
			mTmpRect.set(0, 0, 0, 0);
		}
		return mTmpRect;
	}

	/**
	 * Full-oval test by default.
	 */
	public static boolean intersectsOval(IShape sprite1, IShape sprite2) {
        return intersectsOval(sprite1, sprite2, false);
	}
	
	public static boolean intersectsOval(IShape sprite1, RectF rect2, boolean isHalf) {
		if (sprite1 != null && rect2 != null) {
			float x2 = rect2.left;
			float y2 = rect2.top;
			float w2 = rect2.width();
			float h2 = rect2.height();
			return intersectsOval(sprite1, x2, y2, w2, h2, isHalf);
		}
		
		return false;
	}
	public static boolean intersectsOval(IShape sprite1, IShape sprite2, boolean isHalf) {
		if (sprite1 != null && sprite2 != null) {
			float x2 = sprite2.getX();
			float y2 = sprite2.getY();
			float w2 = sprite2.getWidth();
			float h2 = sprite2.getHeight();
			return intersectsOval(sprite1, x2, y2, w2, h2, isHalf);
		}
		
		return false;
	}
	
	public static boolean intersectsOval(IShape sprite1, float x2, float y2, float w2, float h2, boolean isHalf) {
		if (sprite1 == null)
			return false;
		
		float x1 = sprite1.getX();
		float y1 = sprite1.getY();
		float w1 = sprite1.getWidth();
		float h1 = sprite1.getHeight();
		return CoordinateUtil.intersectsOval(x1, y1, w1, h1, x2, y2, w2, h2, isHalf);
	}

	/**
	 * Sets alpha to 0.1 with additive-style blending.
	 */
	public static void setScreen(Shape shape) {
		shape.setAlpha(0.1f);
		// Source colour is added to the destination scaled by one minus the source alpha, so the
		// sprite lightens what lies beneath it.
		shape.setBlendFunction(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}

	/**
	 * The scene's background is switched off so that it can overlay mScene; it is attached only on
	 * request.
	 */
	public static Scene createScene(float y, boolean isAttatchScene) {
		Scene scene = new Scene();
		scene.setBackgroundEnabled(false);
		scene.setPosition(0, y);
		
		if (isAttatchScene)
			mScene.attachChild(scene);
		return scene;
	}

	public static void setSpritePosition(IShape sprite, int[] rsrcData) {
		setSpritePosition(sprite, 0, 0, rsrcData);
	}
	
	public static void setSpritePosition(IShape sprite, float[] position, int[] rsrcData) {
		setSpritePosition(sprite, position[0], position[1], rsrcData);
	}
	
	/**
	 * Places the sprite at the resource offset plus (x, y).
	 */
	public static void setSpritePosition(IShape sprite, float x, float y, int[] rsrcData) {
		if (sprite != null) {
			sprite.setPosition(rsrcData[RSRC_X] + x, rsrcData[RSRC_Y] + y);
		}
	}

	/**
	 * Flip state lives on the texture region, so it is shared with every sprite that uses the same
	 * region.
	 */
	public static boolean isFlipHorizontalSprite(Shape shape) {
		return isBaseSprite(shape) ? ((BaseSprite) shape).getTextureRegion().isFlippedHorizontal() : false;
	}
	
	/**
	 * Changes every sprite that shares this region, unless the region was cloned.
	 */
	public static void setFlippedHorizontalSprite(Shape shape, boolean isFlip) {
		if (isBaseSprite(shape))
			((BaseSprite) shape).getTextureRegion().setFlippedHorizontal(isFlip);
	}
	
	public static boolean isFlipVerticalSprite(Shape shape) {
		return isBaseSprite(shape) ? ((BaseSprite) shape).getTextureRegion().isFlippedVertical() : false;
	}
	
	public static void setFlippedVerticalSprite(Shape shape, boolean isFlip) {
		if (isBaseSprite(shape))
			((BaseSprite) shape).getTextureRegion().setFlippedVertical(isFlip);
	}
	
	public static boolean isBaseSprite(Shape shape) {
		return shape != null && shape instanceof BaseSprite;
	}

	/**
	 * Shows part of a sprite for a rate above 0 and hides it otherwise; only sprites are handled.
	 */
	public static void setSpriteGauge(Shape shape, float x, float y, float rate) {
		if (isBaseSprite(shape)) {
			if (rate <= 0) {
				setEntityVisible(shape, false);
			} else {
				BaseTextureRegion txtureR = ((BaseSprite) shape).getTextureRegion();
				// The negative offset for the cut part: width 100 and rate 0.25 give -75, so the
				// sprite moves 75 pixels left of x.
				float width = shape.getWidth() * rate - shape.getWidth();
				shape.setPosition(x + width, y);
				// Shifts the shared region by the same amount in base-size pixels, which affects
				// every sprite that uses it.
				txtureR.setTexturePosition((int) (shape.getBaseWidth() * rate - shape.getBaseWidth()), 0);
				setEntityVisible(shape, true);
			}
		}
	}
	
	/**
	 * Sets the sprite width to w * rate, so w 200 and rate 0.3 give 60; a rate of 0 or less hides
	 * the shape whatever its type.
	 */
	public static void setSpriteGauge(Shape shape, float w, float rate) {
		if (rate <= 0) {
			setEntityVisible(shape, false);
		} else {
			if (isBaseSprite(shape)) {
				BaseSprite sprite = (BaseSprite) shape;
				float f = w * rate;
				if (sprite.getWidth() != f)
					sprite.setWidth(f);
				setEntityVisible(shape, true);
			}
		}
	}
	
	/**
	 * Attaches each non-null shape to the parent, which must not be null.
	 */
	public static void setSceneSprites(IEntity parentScene, Vector<Shape> shapes) {
		if (shapes != null) {
			int size = shapes.size();
			for (int i = 0; i < size; i++) {
				setSceneSprite(parentScene, shapes.elementAt(i));
			}
		}
	}
	
	public static void setSceneSprites(IEntity parentScene, Shape[][][] shapes) {
		if (shapes != null) {
			for (int i = 0; i < shapes.length; i++) {
				setSceneSprites(parentScene, shapes[i]);
			}
		}
	}
	
	public static void setSceneSprites(IEntity parentScene, Shape[][] shapes) {
		if (shapes != null) {
			for (int i = 0; i < shapes.length; i++) {
				setSceneSprites(parentScene, shapes[i]);
			}
		}
	}

	public static void setSceneSprites(IEntity parentScene, Shape[] sprites) {
		if (sprites != null) {
			for (int i = 0; i < sprites.length; i++) {
				setSceneSprite(parentScene, sprites[i]);
			}
		}
	}
	
	/**
	 * No check is made for a shape that is already attached elsewhere.
	 */
	public static void setSceneSprite(IEntity parentScene, Shape shape) {
		if (shape != null) {
			parentScene.attachChild(shape);
		}
	}
	
	/**
	 * -1 marks a shape that is not tiled.
	 */
	public static int getTileIndex(Shape shape) {
		return isTiledSprite(shape) ? ((TiledSprite) shape).getCurrentTileIndex() : -1;
	}
	
	/**
	 * Returns true for any tiled shape; a negative index leaves the tile unchanged but still
	 * counts as success.
	 */
	public static boolean setTileIndex(Shape shape, int tileIndex) {
		if (isTiledSprite(shape)) {
			if (tileIndex >= 0) {
				((TiledSprite) shape).setCurrentTileIndex(tileIndex);
			}
		} else {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Visibility is set first, so showing the shape also takes a new z-index.
	 */
	public static boolean setTileIndex(Shape shape, int tileIndex, boolean isVisible) {
		setEntityVisible(shape, isVisible);
		return setTileIndex(shape, tileIndex);
	}
	
	public static boolean setNextTileSprite(Shape shape) {
		if (isTiledSprite(shape)) {
			((TiledSprite) shape).nextTile();
		} else {
			return false;
		}
		
		return true;
	}

	/**
	 * Sets the tile to frame, or to the tile after the current one when frame is negative,
	 * wrapping by the tile count.
	 */
	public static boolean setNextTileSprite(Shape shape, int frame) {
		if (isTiledSprite(shape)) {
			TiledSprite tiledSprite = (TiledSprite) shape;
			int cnt = tiledSprite.getTextureRegion().getTileCount();
			
			if (frame < 0) {
				frame = tiledSprite.getCurrentTileIndex() + 1;
			}
			// With 4 tiles, current tile 3 and frame -1 this gives 4 % 4 = 0.
			tiledSprite.setCurrentTileIndex(frame % cnt);
		} else {
			return false;
		}
		
		return true;
	}

	/**
	 * True when the current tile is the last one; shapes that are not tiled give false.
	 */
	public static boolean isLastTileSprite(Shape shape) {
		boolean isLast = false;
		if (isTiledSprite(shape)) {
			TiledSprite tiledSprite = (TiledSprite) shape;
			int index = tiledSprite.getCurrentTileIndex() + 1;
			int cnt = tiledSprite.getTextureRegion().getTileCount();
			if (cnt <= index) {
				isLast = true;
			}
		}
		return isLast;
	}
	
	public static boolean isAnimatedSprite(Shape shape) {
		return shape != null && shape instanceof AnimatedSprite;
	}

	public static boolean isTiledSprite(Shape shape) {
		return shape != null && shape instanceof TiledSprite;
	}
	
	/**
	 * Shared listener that hides a one-shot animation when it ends.
	 */
	private static AnimatedSprite.IAnimationListener mAnimationListener = new AnimatedSprite.IAnimationListener() {
		@Override
		public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
			setEntityVisible(pAnimatedSprite, false);
		}
	};
	
	/**
	 * Shapes that are not animated count as ended.
	 */
	public static boolean isEndAnimated(Shape shape) {
		if (isAnimatedSprite(shape)) {
			AnimatedSprite aniSprite = (AnimatedSprite) shape;
			if (aniSprite.isAnimationRunning()) {
				return false;
			} 
		}
		
		return true;
	}
	
	public static boolean startAnimate(Shape shape, long duration, boolean isLoop) {
		return startAnimate(shape, duration, isLoop, true);
	}

	/**
	 * Shows the sprite, then loops or plays once; a one-shot play hides the sprite at the end when
	 * isEndInVisible is set.
	 */
	public static boolean startAnimate(Shape shape, long duration, boolean isLoop, boolean isEndInVisible) {
		if (isAnimatedSprite(shape)) {
			AnimatedSprite aniSprite = (AnimatedSprite) shape;

			// Showing first gives the sprite a fresh z-index before it starts to play.
			setEntityVisible(aniSprite, true);

			if (isLoop) {
				aniSprite.animate(duration);
			} else {
				aniSprite.animate(duration, false, isEndInVisible ? mAnimationListener : null);
			}
		} else {
			return false;
		}
		
		return true;
	}

	/**
	 * Stops and hides only a visible animated sprite whose animation is running.
	 */
	public static void stopAnimate(Shape shape) {
		if (shape.isVisible() && isAnimatedSprite(shape)) {
			AnimatedSprite aniSprite = (AnimatedSprite) shape;
			if (aniSprite.isAnimationRunning()) {
		        aniSprite.stopAnimation();
				setEntityVisible(aniSprite, false);
			}
		}
	}

	/**
	 * Hides a visible animated sprite whose animation has finished; returns false for shapes that
	 * are not animated.
	 */
	public static boolean endAnimate(Shape shape) {
		if (isAnimatedSprite(shape)) {
			if (shape.isVisible()) {
				AnimatedSprite aniSprite = (AnimatedSprite) shape;
				if (!aniSprite.isAnimationRunning())
					setEntityVisible(aniSprite, false);
			}
		} else {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Starts a loop only when none is running, and stops only when one is running, so it can be
	 * called on every frame.
	 */
	public static void setAnimateSprite(Shape shape, int duration, boolean isVisible) {
		boolean isEndAnimated = isEndAnimated(shape);
		if (isVisible) {
			if (isEndAnimated) {
				startAnimate(shape, duration, true);
			}
		} else {
			if (!isEndAnimated)
				stopAnimate(shape);
		}
	}


	/**
	 * Parses the string as a long and delegates.
	 */
	public static float setNumSprites(Shape[] shapes, String value, int align) {
		return setNumSprites(shapes, StringUtil.getLongValue(value), align);
	}
	
	/**
	 * Hides all digit sprites, then shows the digits of value as tile indexes in consecutive
	 * sprites placed by align. Returns the right edge of the last digit, or for right alignment
	 * the x of the first digit.
	 */
	public static float setNumSprites(Shape[] shapes, long value, int align) {
		setInVisibleSprites(shapes);
		// Capped at nine digits, which fits the default ten digit sprites.
		if (value > 999999999)
			value = 999999999;
		
		// Index of the highest power of ten: 4321 gives 3, 10 gives 1, and values up to 9 give 0.
		int length = value > 9 ? ((int)Math.log10(value)) : 0;
		
		int index = 0;
		// For 4321 in ten sprites, right alignment starts at index 6 and fills 6 to 9; centre
		// halves that to 3 and fills 3 to 6; left fills 0 to 3.
		if (align != ALIGN_LEFT) {
			index = shapes.length - 1 - length;
			
			if (align == ALIGN_CENTER) {
				index /= 2;
			}
		}
		
		// Read before the loop, so the returned left edge is the first digit's current x.
		float left = shapes[index].getX();
		for (int i = length; i >= 0; i--) {
			// Peels off the top digit: 4321 / 1000 = 3, then the remainder 321 moves on.
			int totalCipher = (int) Math.pow(10, i);
			int num = (int) (value / totalCipher);
			
			setTileIndex(shapes[index], num, true);
			value %= totalCipher;
			index++;
		}
		
		index--;
		float right = getSpriteRight(shapes[index]);
		// index was stepped back to the last digit written.
		return align != ALIGN_RIGHT ? right : left;
	}
	
	/**
	 * Right alignment runs from the last sprite backwards, so the last sprite's left edge sits at
	 * x; with width 20, gap 2 and x 300, three sprites land at 256, 278 and 300.
	 */
	public static void setPositionNumSprites(Shape[] shapes, float x, int align, float gap) {
		if (align == ALIGN_RIGHT) {
			for (int i = shapes.length -1; i >= 0; i--) {
				setSpritePosX(shapes[i], x);
				x -= shapes[i].getWidth() + gap;
			}
		} else {
			for (int i = 0; i < shapes.length; i++) {
				setSpritePosX(shapes[i], x);
				x += shapes[i].getWidth() + gap;
			}
		}		
	}
	
	public static void setVisibleSprites(Shape[][] shapes, boolean isVisible) {
		for (int i = 0; i < shapes.length; i++) {
			setVisibleSprites(shapes[i], isVisible);
		}
	}

	/**
	 * Sets visibility directly, so the z-index stays as it is, unlike setEntityVisible.
	 */
	public static void setVisibleSprites(Shape[] shapes, boolean isVisible) {
		for (int i = 0; i < shapes.length; i++) {
			if (shapes[i] != null)
				shapes[i].setVisible(isVisible);
		}
	}
	
	/**
	 * Hides through setEntityVisible, so visible entries move to z-index 999999.
	 */
	public static void setInVisibleSprites(Shape[] shapes) {
		for (int i = 0; i < shapes.length; i++) {
			setEntityVisible(shapes[i], false);
		}
	}
	
	public static void setVisibleAllSprites(Shape[] sprites, boolean isVisible) {
		if (sprites != null)
			setVisibleSprites(sprites, 0, sprites.length - 1, isVisible);
	}

	/**
	 * Shows or hides si..ei inclusive with ei clamped, and resets tiled sprites to tile 0 first.
	 */
	public static void setVisibleSprites(Shape[] sprites, int si, int ei,
			boolean isVisible) {
		if (sprites != null) {
			if (ei >= sprites.length)
				ei = sprites.length - 1;
			for (int i = si; i <= ei; i++) {
				if (sprites[i] != null) {
					setTileIndex(sprites[i], 0);
					sprites[i].setVisible(isVisible);
				}
			}
		}
	}

	/**
	 * Pauses every registered animation that has a duration and is visible.
	 */
	public static void stopAnimate() {
		int size = mAniSprites.size();
		for (int i = 0; i < size; i++) {
			mAniSprites.elementAt(i).pauseAnimate();
		}
	}
	
	/**
	 * Resumes only the animations that stopAnimate() paused.
	 */
	public static void startAnimate() {
		int size = mAniSprites.size();
		for (int i = 0; i < size; i++) {
			mAniSprites.elementAt(i).resumeAnimate();
		}
	}
	
	/**
	 * Remembers an animated sprite and its duration so that the animation can be paused and
	 * restarted.
	 */
	public static class AniSprite {
		int mDuration = 0;
		AnimatedSprite mSprite = null;
		boolean mIsPause = false;
		
		public AniSprite(int duration, AnimatedSprite sprite) {
			mDuration = duration;
			mSprite = sprite;
		}
		
		/**
		 * A zero duration means it never loops by itself, so it is never paused.
		 */
		public boolean isAnimate() {
			return mDuration > 0 && mSprite.isVisible();
		}
		
		public void pauseAnimate() {
			if (isAnimate()) {
				mSprite.stopAnimation();
				mIsPause = true;
			}
		}
		
		/**
		 * Restarts a looping animation with the stored duration and clears the pause mark.
		 */
		public void resumeAnimate() {
			if (mIsPause) {
				mSprite.animate(mDuration);
				mIsPause = false;
			}
		}
	}
	
	/**
	 * Pairs a cached texture record with a shape made from it; texture comparisons go through the
	 * record.
	 */
	public static class SpriteData {
		private RsrcTexture mRsrcTexture = null;
		private Shape mShape = null;
		
		public SpriteData(RsrcTexture rsrcTexture, Shape shape) {
			mRsrcTexture = rsrcTexture;
			mShape = shape;
		}

		public boolean isSameTexture(RsrcTexture rsrcTexture) {
			return mRsrcTexture == rsrcTexture;
		}

		public boolean isSameTexture(int rsrcId, int flag) {
			return mRsrcTexture.isSameRsrc(rsrcId, flag);
		}

		public boolean isSameRsrc(int rsrcId) {
			return mRsrcTexture.isSameRsrc(rsrcId);
		}
		
		public Shape getShape() {
			return mShape;
		}
	}

	
	/**
	 * No newline marker is replaced.
	 */
	public static String getBoundString(String str, int[] rsrcData, int fontSize) {
		return getBoundString(str, rsrcData, fontSize, null);
	}
	 
	/**
	 * Wraps text to the box width in the resource array by inserting '\n'. Widths come from the
	 * glyph tables scaled by fontSize / 20, and runs of letters or of digits are kept whole.
	 * newLine, used as a regex, is turned into real line breaks first.
	 */
	public static String getBoundString(String str, int[] rsrcData, int fontSize, String newLine) {
		if (newLine != null) {
			str = str.replaceAll(newLine, "\n");
		}

		int length = str.length();
		// Quick accept when the box is wider than the text at one font size per character.
		if (rsrcData[RSRC_W] > length * fontSize)
			return str;
		
		StringBuffer strB = new StringBuffer();
		float width = 0;
		float chW;
		char ch1;
		char[] chrs = new char[100];
		float cw;
		int chLength;
		
		// 20-point text uses the table widths as they are; 40-point text doubles them.
		float rate = fontSize / 20f;
		for (int i = 0; i < length; i++) {
			ch1 = str.charAt(i);
			if (ch1 == '\n') {
				width = 0;
				strB.append(ch1);
				continue;
			}

			chLength = 0;
			// Collects the digits that follow into one run that is never split; the first
			// character that is not a digit ends the run and is not included.
			if (ch1 >= '0' && ch1 <= '9') {
				chW = getCharWidth(CHAR_123_WHS, ch1, rate);

				chrs[chLength] = ch1;
				// Bounded by the characters remaining in the string.
				for (++chLength; chLength < length - i; chLength++) {
					chrs[chLength] = str.charAt(i + chLength);

					cw = getCharWidth(CHAR_123_WHS, chrs[chLength], rate);
					if (cw > 0) {
						chW += cw;
					} else {
						break;
					}
				}

			} else if ((ch1 >= 'A' && ch1 <= 'Z') || (ch1 >= 'a' && ch1 <= 'z')) { 
				// Letters of either case form a run: getCharWidth looks in the lowercase table for
				// 'a' to 'z' whatever letter table is passed. At 20 points "AB" measures 16 + 14 =
				// 30.
				chW = getCharWidth(CHAR_ABC_UP_WHS, ch1, rate);

				chrs[chLength] = ch1;
				for (++chLength; chLength < length - i; chLength++) {
					chrs[chLength] = str.charAt(i + chLength);
					
					cw = getCharWidth(CHAR_ABC_UP_WHS, chrs[chLength], rate);
					if (cw > 0) {
						chW += cw;
					} else {
						break;
					}
				}
			} else if (ch1 > 255) {
				// Characters above 255 are given a full font size of width.
				chW = fontSize;
			} else {
				// Other characters get half the font size in integer division, so 25 points gives
				// 12.
				chW = fontSize / 2;
			}
			
			width += chW;
			// An overflow puts the line break before the current run and starts the new line with
			// its width; a single run wider than the box is still not split.
			if (width > rsrcData[RSRC_W]) {
				strB.append('\n');
				width = chW;
			}

			// Appends the whole run and skips its remaining characters.
			if (chLength > 1) {
				strB.append(chrs, 0, chLength);
				i += chLength - 1;
			} else {
				strB.append(ch1);
			}
		}
		
		return strB.toString();
	}
	
	/**
	 * Returns the table width plus 1, scaled by rate; characters outside the table's range give 0,
	 * which ends a run in getBoundString.
	 */
	public static float getCharWidth(int[][] charWHs, char ch, float rate) {
		if (charWHs == CHAR_123_WHS) {
			if (ch >= '0' && ch <= '9') {
				// '5' at rate 1 gives 11 + 1 = 12.
				return (CHAR_123_WHS[ch - '0'][0] + 1) * rate;
			}
		} else {
			if (ch >= 'A' && ch <= 'Z') {
				return (CHAR_ABC_UP_WHS[ch - 'A'][0] + 1) * rate;
			} else if (ch >= 'a' && ch <= 'z') {
				return (CHAR_ABC_LOW_WHS[ch - 'a'][0] + 1) * rate;
			}
		}
		
		return 0;
	}

	public static int getRsrcValue(int[] rsrcData, int dataIndex) {
		return getRsrcValue(rsrcData, dataIndex, 0);
	}
	
	/**
	 * Returns the default when the array is null or too short, so 5-element arrays read flag 0.
	 */
	public static int getRsrcValue(int[] rsrcData, int dataIndex, int defaultValue) {
		return (rsrcData != null && dataIndex < rsrcData.length) ? rsrcData[dataIndex] : defaultValue;
	}
}
