/*
 * Supplies bitmap pixels to an AndEngine texture atlas from one of three sources: a bitmap already
 * in memory, a file path, or an Android resource id. The constructor fixes width and height up
 * front, and when no bitmap is given it decodes only the image bounds, so the atlas can place the
 * source before any pixels exist. onLoadBitmap then produces the pixels on demand, using the
 * in-memory bitmap first, then the path, then the resource id. deepCopy passes the stored size on,
 * so the copy does not measure again.
 */
package com.evvolia.games.run_free.scenes.sprites;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.source.BaseTextureAtlasSource;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.StreamUtils;

public class BitmapTextureAtlasSource extends BaseTextureAtlasSource implements IBitmapTextureAtlasSource {
	// ===========================================================
	// Fields
	// ===========================================================

	private final Context mContext;
	private final int mRsrcId;
	private final String mBitmapPath;
	
	/**
	 * Held bitmap; when non-null it takes priority over the path and resource id for both sizing
	 * and loading.
	 */
	private Bitmap mBitmap;
	private final int mWidth;
	private final int mHeight;

	// ===========================================================
	// Constructors
	// ===========================================================

	public BitmapTextureAtlasSource(final Context pContext, final int pRsrcId) {
		// A resource id of 0 means no resource, because the checks below only use the id when it
		// is non-zero.
		this(pContext, pRsrcId, null, null, 0, 0);
	}

	@SuppressWarnings("hiding")
	public BitmapTextureAtlasSource(final Context pContext, final String pBitmapPath) {
		this(pContext, 0, pBitmapPath, null, 0, 0);
	}
	@SuppressWarnings("hiding")
	public BitmapTextureAtlasSource(final Context pContext, final Bitmap pBitmap) {
		this(pContext, 0, null, pBitmap, 0, 0);
	}
	@SuppressWarnings("hiding")
	public BitmapTextureAtlasSource(final Context pContext, final int pRsrcId,
			final String pBitmapPath, final Bitmap pBitmap,
			final int pTexturePositionX, final int pTexturePositionY) {
		super(pTexturePositionX, pTexturePositionY);
		
		this.mContext = pContext;
		this.mRsrcId = pRsrcId;
		this.mBitmapPath = pBitmapPath;
		this.mBitmap = pBitmap;
		// A given bitmap supplies its size directly, with no decoding.
		if( pBitmap != null )
		{
			this.mWidth = pBitmap.getWidth();
			this.mHeight = pBitmap.getHeight();
		}
		else
		{
			final BitmapFactory.Options optsForRsrcSizes = new BitmapFactory.Options();
			// With inJustDecodeBounds set, BitmapFactory fills outWidth and outHeight without
			// allocating pixels.
			optsForRsrcSizes.inJustDecodeBounds = true;
			if(pBitmapPath != null) {
				InputStream in = null;
				try {
					in = new FileInputStream(pBitmapPath);
					BitmapFactory.decodeStream(in, null, optsForRsrcSizes);
				} catch (final IOException e) {
					// The error is only logged and construction goes on, so the size comes from
					// options that were never decoded into.
					Debug.e("Failed loading Bitmap in BitmapTextureAtlasSource. BitmapPath: " + pBitmapPath, e);
				} finally {
					StreamUtils.close(in);
				}
			} else if (pRsrcId != 0) {
				BitmapFactory.decodeResource(pContext.getResources(), pRsrcId, optsForRsrcSizes);
			}
			// If neither a path nor a non-zero id was given, nothing was decoded and these values
			// are whatever the options held before.
			this.mWidth = optsForRsrcSizes.outWidth;
			this.mHeight = optsForRsrcSizes.outHeight;
		}
	}
	

	
	@SuppressWarnings("hiding")
	public BitmapTextureAtlasSource(final Context pContext, final int pRsrcId,
			final String pBitmapPath, final Bitmap pBitmap,
			final int pTexturePositionX, final int pTexturePositionY,final int pWidth,final int pHeight) {
		super(pTexturePositionX, pTexturePositionY);
		
		this.mContext = pContext;
		this.mRsrcId = pRsrcId;
		this.mBitmapPath = pBitmapPath;
		this.mBitmap = pBitmap;
		
		// The sizes are taken as given, with no check against the real image.
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public BitmapTextureAtlasSource deepCopy() {
		// Reuses the stored size through the eight-argument constructor, so no bounds decoding
		// happens, and passes along the same bitmap reference.
		return new BitmapTextureAtlasSource(this.mContext, this.mRsrcId, this.mBitmapPath, this.mBitmap, this.mTexturePositionX, this.mTexturePositionY,mWidth,mHeight);
	}

	@Override
	public int getWidth() {
		return this.mWidth;
	}

	@Override
	public int getHeight() {
		return this.mHeight;
	}

	@Override
	public Bitmap onLoadBitmap(final Bitmap.Config pBitmapConfig) {
		Bitmap bitLoad = null;
		if(this.mBitmap != null) {
			// Copies into the requested config as an immutable bitmap, so the held bitmap itself
			// is never handed to the atlas.
			bitLoad = this.mBitmap.copy(pBitmapConfig, false);
		} else {
			InputStream in = null;
			try {
				// A path wins over a resource id, the same order the constructor uses for sizing.
				if(this.mBitmapPath != null) {
					in = new FileInputStream(this.mBitmapPath);
				} else if (this.mRsrcId != 0){
					in = this.mContext.getResources().openRawResource(this.mRsrcId);
				}
				// The stream stays null when no source is set, and the method then returns null.
				if(in != null) {
					final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
					decodeOptions.inPreferredConfig = pBitmapConfig;
					bitLoad = BitmapFactory.decodeStream(in, null, decodeOptions);
				}
			} catch (final IOException e) {
				// On a read failure the error is logged and null is returned.
				Debug.e("Failed loading Bitmap in " + this.getClass().getSimpleName() + ". BitmapPath: " + this.mBitmapPath, e);
			} finally {
				// Closing in finally releases the stream whether decoding succeeded or failed.
				StreamUtils.close(in);
			}
		}
		return bitLoad;
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + "(" + this.mBitmapPath + ")";
	}
}
