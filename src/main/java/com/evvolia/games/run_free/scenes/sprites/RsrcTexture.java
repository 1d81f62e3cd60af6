/*
 * Pairs a resource id and a flag bitmask with the texture region loaded for them, so callers can
 * look up a region by id, or by id and flags. Storing the data immediately applies the vertical
 * and horizontal flip flags to the region. The class can also unload the region's buffer and
 * texture through the given managers, and clear its references.
 */
package com.evvolia.games.run_free.scenes.sprites;

import com.evvolia.util.GameUtil;

import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.texture.TextureManager;
import org.anddev.andengine.opengl.texture.region.BaseTextureRegion;

public class RsrcTexture 
{
	/*
	 *  Constants
	 */
	public static final int FLAG_NONE					= 0;
	
	/**
	 * Each flag is a separate bit that can be combined with OR; FLAG_ANIMATE also carries the
	 * FLAG_TILE bit, and 1 << 31 is the int sign bit, so FLAG_PREMULTIPLYALPHA is negative.
	 */
	public static final int FLAG_RECT					= 1 << 30;
	public static final int FLAG_NEW_TEXTURE			= 1 << 24;
	public static final int FLAG_TILE					= 1 << 25;
	public static final int FLAG_ANIMATE				= (1 << 26) | FLAG_TILE;
	public static final int FLAG_FLIP_HORIZONTAL		= 1 << 28;
	public static final int FLAG_FLIP_VERTICAL			= 1 << 27;
	public static final int FLAG_FLIP_VH				= FLAG_FLIP_HORIZONTAL | FLAG_FLIP_VERTICAL;
	
	public static final int FLAG_TEXTURE_NONE_CLIP		= 1 << 29;
	public static final int FLAG_PREMULTIPLYALPHA		= 1 << 31;
	private int mRsrcId;
	private BaseTextureRegion mTextureRegion;
	private int mFlag;
	public RsrcTexture(final int pRsrcId,final int mFlag, final BaseTextureRegion mTextureRegion )
	{
		this.mRsrcId = pRsrcId;
		// The fields are reset first, and then setDatas assigns the real values and applies the
		// flips.
		this.mTextureRegion = null;
		this.mFlag = FLAG_NONE;
		this.setDatas(mRsrcId, mFlag, mTextureRegion);
	}
	
	public void setDatas(final int pRsrcId,final int mFlag, final BaseTextureRegion mTextureRegion )
	{
		this.mRsrcId = pRsrcId;
		this.mFlag = mFlag;
		this.mTextureRegion = mTextureRegion;
		// The region must be non-null whenever a flip flag is set, because it is used without a
		// check.
		if(GameUtil.isAndValue(mFlag, RsrcTexture.FLAG_FLIP_VERTICAL))
		{
			this.mTextureRegion.setFlippedVertical(true);
		}
		if(GameUtil.isAndValue(mFlag, RsrcTexture.FLAG_FLIP_HORIZONTAL))
		{
			this.mTextureRegion.setFlippedHorizontal(true); 
		}
	}
	
	public boolean isSameRsrc(int pRsrcId)
	{
		return  pRsrcId == this.mRsrcId;
	}
	
	public boolean isSameRsrc(int pRsrcId,int pFlag)
	{
		// The flags must match exactly, not just share some bits.
		return pRsrcId == this.mRsrcId && mFlag == pFlag;
	}
	
	public BaseTextureRegion getTextureRegion(int pRsrcId,int pFlag)
	{
		return isSameRsrc(pRsrcId,pFlag) ? mTextureRegion : null;
	}
	
	public BaseTextureRegion getTextureRegion()
	{
		return mTextureRegion;
	}
	
	public boolean isLoadTexture()
	{
		return this.mTextureRegion.getTexture().isLoadedToHardware();
	}

	public void unloadTextureDatas(TextureManager mTextureManager,BufferObjectManager mBufferObjectManager)
	{
		// The region's buffer object is released first, then its texture.
		mBufferObjectManager.unloadBufferObject(mTextureRegion.getTextureBuffer());
		mTextureManager.unloadTexture(mTextureRegion.getTexture());
	}
	
	public void clear() {
		mRsrcId = 0;
		// mFlag is kept, and after clearing the stored region is null.
		mTextureRegion = null;
		
	}

	public int getRsrcId() 
	{
		return this.mRsrcId;
	}
	

}
