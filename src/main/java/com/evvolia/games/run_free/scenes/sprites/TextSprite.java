package com.evvolia.games.run_free.scenes.sprites;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.buffer.BufferObject;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

/**
 * A text shape. Its size is measured with the font: the widest line by the number of lines times
 * the line height. The alignment and the reserved length only matter for drawing.
 */
public class TextSprite extends Shape {

	private final Font mFont;
	private final BufferObject mVertexBuffer = new BufferObject();
	private String mText;
	private float mWidth;
	private float mHeight;

	public TextSprite(float pX, float pY, Font pFont, String pText) {
		// Reserves exactly the text's length. A null text throws here.
		this(pX, pY, pFont, pText, HorizontalAlign.LEFT, pText.length());
	}

	/**
	 * The alignment and the maximum length are not kept by this class.
	 */
	public TextSprite(float pX, float pY, Font pFont, String pText, HorizontalAlign pHorizontalAlign, int pCharactersMaximum) {
		super(pX, pY);
		mFont = pFont;
		setText(pText);
	}

	public String getText() {
		return mText;
	}

	public void setText(String pText) {
		mText = pText;
		// Limit -1 keeps trailing empty lines, so "a\n" counts as two lines and is two line
		// heights high.
		String[] lines = pText.split("\n", -1);
		int width = 0;
		for (int i = 0; i < lines.length; i++) {
			width = Math.max(width, mFont.getStringWidth(lines[i]));
		}
		mWidth = width;
		mHeight = lines.length * mFont.getLineHeight();
	}

	@Override
	public float getWidth() {
		return mWidth;
	}

	@Override
	public float getHeight() {
		return mHeight;
	}

	/**
	 * The base width is the measured width, so scaling works from the text size.
	 */
	@Override
	public float getBaseWidth() {
		return mWidth;
	}

	public void unloadBufferDatas() {
		// The buffer is released through whichever manager is active at the time of the call.
		BufferObjectManager.getActiveInstance().unloadBufferObject(mVertexBuffer);
	}
}
