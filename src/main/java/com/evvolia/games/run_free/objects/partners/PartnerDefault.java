/*
 * Implements the basic partner, whose touch makes the runner act rather than the partner.
 * touchActionDown prefers a slide and falls back to a quick drop, each only while energy remains,
 * and counts every action taken. isOutOfControl also reports true when neither action is currently
 * possible.
 */
package com.evvolia.games.run_free.objects.partners;

import com.evvolia.games.run_free.objects.Partner;
import com.evvolia.games.run_free.objects.Runner;
import com.evvolia.games.run_free.waifang.baidu.R;

public class PartnerDefault extends Partner {

    public static final int[][][] RSRCS = {
	    {
            {R.raw.partner00_normal00 , -20, -50 , 49, 51}, // MOTION:0
            {R.raw.partner00_slide00 , -37, -42 , 67, 43}, // MOTION:1
            {R.raw.partner00_fly00 , -33, -44 , 61, 45}, // MOTION:2
            {R.raw.partner00_fly01 , -33, -44 , 61, 45},
            {R.raw.partner00_fly02 , -33, -50 , 61, 51},
            {R.raw.partner00_fly03 , -33, -44 , 61, 45},
            {R.raw.partner00_crash00 , -16, -48 , 51, 49},
        },
    };
    
    private static final int[] WIDTH_HEIGHT = new int[]{40, 50}; 

	public PartnerDefault(int partnerType, Runner runner) {
		super(WIDTH_HEIGHT, 0f, MOTIONS_DEFAULT);
		setPartnerDatas(partnerType, runner);
		mAttributs[0] = 100;
	}
	
	public void createTextures() {
		createTextures(RSRCS);
	}
	
	public void createSprites() {
		createSprites(RSRCS);
	}
	
	@Override
	protected int setMotionSprite() {
		return super.setMotionSprite(mSprites[0], RSRCS[0]);
	}

	@Override
	public boolean isAvailable() {
		return false;
	}
	
	@Override
	protected boolean touchActionDown() {
		super.touchActionDown();
		// A quick drop costs useEnergy(2f), while a slide uses the no-argument useEnergy. The
		// run-data count rises by one either way, and false is returned when nothing happened.
		boolean touched = false;
		if (isUseEnergy()) {
			if (mRunner.isCanSliding()) {
				mRunner.doSliding();
				useEnergy();
				touched = true;
			} else if (mRunner.isCanQuickDrop()) {
				mRunner.doQuickDrop();
				useEnergy(2f);
				touched = true;
			}
		}
		
		if (touched) {
			mRunner.addRunData(Runner.RUN_DATA_COUNT_DEFAULT_ACTION, 1L);
		}
		return touched;
	}

	@Override
	protected void setExtraMotion(int motion) {
		
	}
	
	@Override
	public boolean isOutOfControl() {
		boolean isRunnerOut = super.isOutOfControl();
		return isRunnerOut || (!mRunner.isCanSliding() && !mRunner.isCanQuickDrop() );
	}

}
