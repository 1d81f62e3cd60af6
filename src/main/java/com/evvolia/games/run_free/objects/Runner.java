/*
 * Drives the player character of a side-scrolling runner and keeps its run statistics, ring
 * currency, life, fever gauge, partners, items, trophies and ranking data. Each tick enters at
 * doAction: setAction maps input to a do* transition only while isOutOfControl is false, then
 * continueAction adjusts speed and fever, draws through setMotionSprite (which moves the position
 * by the MOTIONS row of the current motion, snaps it to the running layer's ground and may switch
 * motion), runs the active partner and advances the frame counters in checkEndMotion. Several
 * guards compare mState numerically, so the bit order of the STATE_ constants ranks the states.
 * Score, distance, life, ring and fever combo live in the mv store, and the per-run arrays are
 * reconciled against it on every add or score read. setLayerRun has to come before createSprites,
 * clearDatas or any tick, because they all use mRunGround.
 */
package com.evvolia.games.run_free.objects;

import com.evvolia.door.WSEvvoliaDoor;
import com.evvolia.games.run_free.gamedatas.Mission;
import com.evvolia.games.run_free.gamedatas.Trophy;
import com.evvolia.games.run_free.objects.partners.PartnerAbsorb;
import com.evvolia.games.run_free.scenes.SceneBase;
import com.evvolia.games.run_free.scenes.maps.LayerRunningGround;
import com.evvolia.games.run_free.scenes.sprites.SpriteManager;
import com.evvolia.games.run_free.ui.RunningUI;
import com.evvolia.games.run_free.waifang.baidu.R;
import com.evvolia.pay.SmsInfo;
import com.evvolia.util.GameUtil;
import com.evvolia.util.IOUtilBinary;
import com.evvolia.util.VarEncode;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Overrides the hooks of the game's base Object (setMotionSprite, setMotion, endMotion,
 * setNextState, getGroundY, getAlpha, setState) and supplies the motion and resource tables they
 * index by mMotion.
 */
public class Runner extends com.evvolia.games.run_free.objects.Object
{
    /**
     * Motion numbers index the outer level of MOTIONS, RSRCS, RSRC_EFFECTS, MOTION_EFFECTS and the
     * sprite arrays, so each table must keep one row per value from 0 to 14 in this order, even
     * where a row is empty.
     */
    public static final int  MOTION_STOP         = 0;
    public static final int  MOTION_WALK         = 1;
    public static final int  MOTION_RUN          = 2;
    public static final int  MOTION_DASH         = 3;
    public static final int  MOTION_SLIDING      = 4;
    public static final int  MOTION_JUMP         = 5;
    public static final int  MOTION_DOUBLE_JUMP  = 6;
    public static final int  MOTION_FLY          = 7;
    public static final int  MOTION_DROP         = 8;
    public static final int  MOTION_HIGH_DROP    = 9;
    public static final int  MOTION_CRASH        = 10;
    public static final int  MOTION_KO           = 11;
    public static final int  MOTION_KO_DROP      = 12;
    public static final int  MOTION_STANDUP      = 13;
    public static final int  MOTION_DEATH        = 14;
    
    /**
     * State bits for mState. Guards such as doStop (mState <= STATE_WALK), doRun (<= STATE_RUN),
     * doSliding (<= STATE_DASH) and doFly (< STATE_CRASH) compare values numerically, so moving a
     * bit changes which states a transition may replace. STATE_KO_DROP is the only value that
     * combines two bits, the KO bit plus bit 13.
     */
    public static final int  STATE_WALK          = 1 << 1;
    public static final int  STATE_RUN           = 1 << 2;
    public static final int  STATE_DASH          = 1 << 3;
    public static final int  STATE_SLIDING       = 1 << 4;
    public static final int  STATE_JUMP          = 1 << 5;
    public static final int  STATE_DOUBLE_JUMP   = 1 << 6;
    public static final int  STATE_FLY           = 1 << 7;
    public static final int  STATE_DROP          = 1 << 8;
    public static final int  STATE_HIGH_DROP     = 1 << 9;
    public static final int  STATE_QUICK_DROP    = 1 << 10;
    public static final int  STATE_CRASH         = 1 << 11;
    public static final int  STATE_KO            = 1 << 12;
    public static final int  STATE_KO_DROP       = (1 << 13) | (1 << 12);
    public static final int  STATE_DEATH         = 1 << 14;
    
    /**
     * These bits sit above STATE_DEATH, so every numeric guard treats them as higher than all
     * movement states; STATE_STANDUP is one of the states that isOutOfControl reports.
     */
    public static final int  STATE_STANDUP       = 1 << 16;
    public static final int  STATE_INVINCIBLE    = 1 << 18;
    public static final int  STATE_FEVER         = 1 << 24;
    
    /**
     * Number of ticks of blinking protection that doInvincible grants after a crash ends;
     * checkEndMotion counts it down by one per tick, and while it is above zero doClash is
     * ignored.
     */
    public static final int  FRAME_INVINCIBLE    = 25;
    
    /**
     * COUNT_RANK is the row count of mRankDatas and of the loops in DataAccess; COUNT_BASE_HEART
     * is the starting life and the base value that setStatusValue passes through the item effects
     * to get the maximum life.
     */
    public static final int  COUNT_RANK          = 4;
    public static final int  COUNT_BASE_HEART    = 2;
    public static final int  COUNT_MAX_LIFE      = 4;
    
    public static final int  ADD_COMBO_FRAME     = 10;
    public static final int  MAX_COMBO_FRAME     = 100;
    public static final int  TOUCH_FEVER         = 2;
    /**
     * Score is stored in hundredths: addScore multiplies by 100 and getScore divides by 100, so
     * fractional fever multipliers survive until the value is read back.
     */
    public static final int  UNIT_SCORE          = 100;
    
    /**
     * Fixed x coordinate where clearDatas places the runner; the starting y is the ground height
     * sampled at that x.
     */
    public static final int  POSITION_RUNNER     = 150;
    /**
     * Sprite layout tables, one row per motion, each entry {resource id, dx, dy, w, h}. The _L
     * variants use drawable ids and the _H variants raw ids; the static block picks RSRCS from
     * them by GameUtil.memory.
     */
    public static final int[][][] RSRCS_L ;
    public static final int[][][] RSRCS_H ;
    public static final int[][][] RSRCS;
    /**
     * Per-runner id lists laid out like RSRCS, one id per RSRCS entry in the same order. The
     * static block always assigns RSRC_IDS from the _H table.
     */
    public static final int[][][] RSRC_IDS_L;
    public static final int[][][] RSRC_IDS_H;
    public static final int[][][] RSRC_IDS;
    /**
     * Per-motion frame scripts, each entry {sprite index into the motion's RSRCS row, dx, dy}
     * applied once per tick; the row length is the motion length used by the end-of-motion checks.
     */
    public static final int[][][] MOTIONS;
    
    /**
     * RSRC_EFFECTS holds effect sprites per motion in the RSRCS layout, and MOTION_EFFECTS
     * schedules which of them appears on which frame.
     */
    public static final int[][][] RSRC_EFFECTS_H ;
    public static final int[][][] RSRC_EFFECTS;
    public static final int[][][] MOTION_EFFECTS;
    /**
     * KO-drop effect sprites indexed first by the ground layer's map index and then by frame, five
     * maps of five frames each; createSprites and setEffectMotionSprite both look them up with
     * geMapIndex.
     */
    public static final int[][][] RSRCS_KO_DROP_L;
    public static final int[][][] RSRCS_KO_DROP_H;
    public static final int[][][] RSRCS_KO_DROP;
    /**
     * Size pair handed to the base object by the constructor, looked up by the runner index.
     */
    private static final int[][] WIDTH_HEIGHT = {
        {160,75}
    };
    

    /**
     * Limit on the upward per-tick offset mFlyDst: initFlyDst raises any value below -10 to -10,
     * and addFlyDst only adds while mFlyDst is still above it.
     */
    private static final int MAX_FLY_DISTANCE = -10;

    /**
     * During fever continueAction lets speed climb one unit per tick until it reaches mMaxSpeed
     * plus this amount.
     */
    private static final int SPEED_FEVER_ADD  = 10;
    /**
     * Per-tick fever drain is -10 plus 0.15 per fever combo above one, then capped at -7 so it
     * never drains less than 7. Combo 1 drains 10, combo 11 drains 8.5, and combo 30 would give
     * -5.65, which the cap turns into -7.
     */
    public static final int FEVER_VALUE_DECEARSE = -10;
    public static final int FEVER_VALUE_DECEARSE_MIN = -7;
    /**
     * Movement fills the fever gauge by speed divided by 150 each tick; at speed 15 that is 0.1
     * per tick, so 10000 ticks of plain running fill the 1000-point gauge.
     */
    public static final int FEVER_MOVE_ADD_UNIT = 150;

    /**
     * Starting ring balance set by the constructor: zero when IS_FREE is set, 12500 otherwise;
     * IS_TEST overrides both with 100000.
     */
    public static final int BASE_RING = GameUtil.IS_FREE ? 0 : 12500;
    private final String KEY_RING = "KEY_RING";
    
    /**
     * Slot indices into the per-run rows of mRunDatas and into the cumulative rows of
     * mTrophyDatas. Slots 7 to 14 hold item pick-up counts as RUN_DATA_COUNT_TAKEITEM plus the
     * item index, slots 0 and 1 (score and distance) are also mirrored in mv, and RUN_DATA_RANKING
     * is a bit set written with OR.
     */
    public static final int RUN_DATA_SCORE         = 0;
    public static final int RUN_DATA_DISTANCE      = 1;
    public static final int RUN_DATA_COUNT_ACTION  = 4;
    public static final int RUN_DATA_COUNT_JUMP          = 2;
    public static final int RUN_DATA_COUNT_JUMP_DOUBLE   = 3;
    public static final int RUN_DATA_COUNT_FEVER        = 5;
    public static final int RUN_DATA_COMBO_FEVER        = 6;
    public static final int RUN_DATA_COUNT_TAKEITEM       = 7;
    public static final int RUN_DATA_COUNT_TAKEITEM_ABSORB       = 20;
    public static final int RUN_DATA_COUNT_DEFAULT_ACTION  = 21;
    public static final int RUN_DATA_COUNT_PLAY  = 22;
    public static final int RUN_DATA_COUNT_GAME_OVER  = 23;
    public static final int RUN_DATA_SPENT_RING = 25;
    public static final int RUN_DATA_COUNT_FREE_CHARGE  = 28;
    public static final int RUN_DATA_RANKING  = 26;
    public static final int RUN_DATA_TRAINING  = 30;
    public static final int RUN_DATA_HATCH = 29;
    public static final int RUN_DATA_SCORE_ABSORB = 19;
    public static final int RUN_DATA_DISTANCE_FLY = 18;
    public static final int RUN_DATA_COUNT_CRASH_OBSTACLE = 15;
    public static final int RUN_DATA_COUNT_HIT_MISSILE = 16;
    public static final int RUN_DATA_COUNT_HIT_BOMB = 17;
    public static final int RUN_DATA_COUNT_ADS = 27;
    public static final int RUN_DATA_BONUS_RING_RUN = 24;
	public static final int RUN_DATA_EXT_CLEAR_MAP0 = 33;
	public static final int RUN_DATA_EXT_CLEAR_MAP1 = 34;
	public static final int RUN_DATA_EXT_CLEAR_MAP2 = 35;
	public static final int RUN_DATA_EXT_CLEAR_MAP3 = 36;
	public static final int RUN_DATA_EXT_CLEAR_MAP4 = 37;
	public static final int RUN_DATA_EXT_TUTORIAL = 38;
	public static final int RUN_DATA_EXT_COUNT_HIT_OBSTACLE = 32;
    public static final int RUN_DATA_END = 31;
    
    /**
     * Row selectors for mRunDatas and mTrophyDatas: NORMAL and FEVER pick one row, while NONE
     * makes getRunData and getTrophyData return the sum of both rows and makes getRunDataKey
     * return null.
     */
    public static final int RUN_STATE_NONE        = -1;
    public static final int RUN_STATE_NORMAL      = 0;
    public static final int RUN_STATE_FEVER       = 1;
    
    /**
     * Slots of mMyRank filled by updateRank: the current rank, the previous rank and the total
     * number of ranked entries.
     */
    public static final int MY_RANK               = 0;
    public static final int MY_RANK_OLD           = 1;
    public static final int MY_RANK_COUNT         = 2;
    
    /**
     * Column indices of an mRankDatas row. RANK_DATA_MY reuses the value 3 as a row index: row 3
     * holds the player's own best score, distance, trophy percentage and partner.
     */
    public static final int RANK_DATA_SCORE          = 0;
    public static final int RANK_DATA_DISTANCE       = 1;
    public static final int RANK_DATA_TROPHY         = 2;
    public static final int RANK_DATA_CNT         = 4;
    public static final int RANK_DATA_PARTNER        = 3;
    public static final int RANK_DATA_MY             = RANK_DATA_PARTNER;
    
    /**
     * SUCCESS and FAIL each include the DONE bit (1 << 8) next to their own bit, while NONE and ON
     * do not, so a test for DONE through isDoneUpdateRank covers either outcome of a ranking
     * update.
     */
    public static final int RANK_UPDAE_NONE          = 0b1;
    public static final int RANK_UPDAE_ON            = 0b1 << 4;
    public static final int RANK_UPDAE_DONE          = 0b1 << 8;
    public static final int RANK_UPDAE_SUCCESS       = (0b1 << 9) | (0b1 << 8);
    public static final int RANK_UPDAE_FAIL       = (0b1 << 10) | (0b1<<8);

	/**
	 * Keys of the mv mirrors for score and distance, indexed by RUN_STATE_NORMAL or
	 * RUN_STATE_FEVER so each row of mRunDatas has its own mirror.
	 */
	private final String[] KEY_SCORES = new String[]{"KEY_SCORE", "KEY_SCORE_FEVER"};
	private final String[] KEY_DSTS = new String[]{"KEY_DST", "KEY_DST_FEVER"};
	
    /**
     * Keys for the other values kept only in mv: the fever combo, the best score and distance, and
     * the current and maximum life.
     */
    private final String KEY_COMBO_FEVER = "KEY_FCOMBO";
    private final String KEY_HEIGH_SCORE = "KEY_HSCORE";
    private final String KEY_HEIGH_DST = "KEY_HDST";
	private final String KEY_LIFE = "KEY_LIFE";
	private final String KEY_LIFE_MAX = "KEY_LIFE_MAX";
	
	public DataAccess access;
	
    /**
     * Active partner, always one of the mPartners entries once createPartners has run;
     * createPartners uses null here as the sign that the partners still have to be built.
     */
    protected Partner mPartner = null;
    /**
     * Set when a double jump or high drop touches the ground before its landing frames;
     * isCanOneJump then allows a fresh single jump, and doJump and endMotion clear it again.
     */
    protected boolean mIsCanJump = false;

    /**
     * Jumps used since the last run or landing: 0 on the ground, 1 after doJump, 2 after
     * doDoubleJump. setState and doRun reset it, and a crash lowers 2 to 1.
     */
    protected int mJumpCnt = 0;
    /**
     * Extra vertical offset added to every frame's dy in setMotionSprite; doHighDrop resets it to
     * 0, and initFlyDst seeds it from the current frame.
     */
    protected int mFlyDst = 0;

    /**
     * Per-run statistics, row 0 for ticks outside fever and row 1 for ticks during fever, 22 slots
     * each; initDatas zeroes both rows at the start of a run.
     */
    protected long[][] mRunDatas = new long[2][22];
    
    protected Shape[] mDropDeathSprites = null;

    protected int mMaxSpeed = 0;
    protected int mFrameInvincible = 0;
    protected int mItemCombo = 0;
    /**
     * Fever gauge in the range 0 to 1000 on its normal path; getRateFever reports it as a fraction
     * of 1000.
     */
    protected float mFever = 0;
    /**
     * Progress of the online ranking update as one of the RANK_UPDAE_ values; startUpdateRank sets
     * ON and updateRank sets SUCCESS or FAIL.
     */
    public int mUpdateRank = RANK_UPDAE_NONE;
    /**
     * When true, doAction returns at once, so neither input nor the per-tick update runs.
     */
    public boolean mIsStopRunner = false;
    /**
     * Keyed value store for score, distance, best records, life, ring and fever combo; the
     * mirrored values in the arrays are repaired from it whenever addRunData or getRunScore find a
     * difference.
     */
    VarEncode mv = new VarEncode(891341, 1319047, 245904);
    
/**
 * Low-memory effect table, used when GameUtil.memory is 2; it follows the RSRCS layout, and row 9
 * holds the quick-drop burst plus two landing sprites because quick drops play the high-drop
 * motion.
 */
public static final int[][][] RSRC_EFFECTS_L = {
    new int[0][], // 00 STOP
    new int[0][], // 01 WALK
    new int[0][], // 02 RUN
    new int[0][], // 03 DASH
    new int[0][], // 04 SLIDING
    {   // 05 JUMP
        // id, dx, dy, w, h
        {R.drawable.effect_runner_jump00, -67, -20, 2,2},
        {R.drawable.effect_runner_jump01, -75, -42, 2,2},
        {R.drawable.effect_runner_jump02, -64, -40, 2,2},
    },
    {   // 06 DOUBLE_JUMP
        {R.drawable.effect_runner_djump00, -89, -4, 2,2},
        {R.drawable.effect_runner_djump01, -97, -81, 2,2},
        {R.drawable.effect_runner_djump02, -100, -101, 2,2},
        {R.drawable.effect_runner_djump03, -99, -100, 2,2},
        {R.drawable.effect_runner_djump04, -94, -101, 2,2},
        // landing
        {R.drawable.effect_runner_landing00, -66, -12, 2,2},
        {R.drawable.effect_runner_landing01, -62, -11, 2,2},
    },
    new int[0][], // 07 FLY
    new int[0][], // 08 DROP
    {
        // QUICK_DROP
        {R.raw.effect_runner_qdrop00, -143, -208, 214, 204},

        // landing
        {R.drawable.effect_runner_landing00, -66, -12, 2,2},
        {R.drawable.effect_runner_landing01, -62, -11, 2,2},
    },
    {
        // CRASH
        {R.drawable.effect_runner_crash, -118, -174, 6, 6, 100663555},
    },
    {
        // KO
        {R.drawable.effect_runner_crash, -118, -174, 6, 6, 100663555},
        {R.drawable.effect_runner_ko00, -102, -27, 2,2},
        {R.drawable.effect_runner_ko01, -96, -21, 2,2},
        {R.drawable.effect_runner_ko02, 26, -11, 2,2},
    },
    new int[0][],
    new int[0][],
    { // DEATH
        {R.drawable.effect_runner_death00, 29, -16, 2,2},
        {R.drawable.effect_runner_death01, 32, -14, 2,2},
        {R.drawable.effect_runner_death02, 76, -10, 2,2},
    },
};

    /**
     * Hands the runner table to GameUtil.deal, then prints a fixed console message when two table
     * entries hold the expected resource ids.
     */
    public static void deal(){
        GameUtil.deal(RSRCS);
        if(RSRC_EFFECTS[5][0][0] == R.drawable.effect_runner_jump00){
            System.out.println("Runner修改成功！");
        }
        if(RSRCS_KO_DROP[0][0][0] == R.drawable.effect_runner_death10){
            System.out.println("Runner修改成功！");
        }
    }
    /**
     * Passes the body, effect and KO-drop tables to GameUtil.dealWH.
     */
    public static void dealWH(){
        GameUtil.dealWH(RSRCS);
        GameUtil.dealWH(RSRC_EFFECTS);
        GameUtil.dealWH(RSRCS_KO_DROP);
    }
    /**
     * Runner index used by createSprites to pick this runner's id list from RSRC_IDS; it is also
     * saved and loaded.
     */
    protected int mRunner = 0;
    
    protected Item mItem = new Item();
    /**
     * Five partners built by createPartners; setPartner switches among them and setSaveDataBase
     * writes all of them.
     */
    protected Partner[] mPartners = new Partner[5];
    protected Trophy mTrophy = new Trophy();

    protected int[] mMyRank = new int[3];
    protected String[] mRankIds = new String[4];
    /**
     * Static, so all Runner instances and DataAccess share one 4 by 4 table of ranking rows; row
     * RANK_DATA_MY holds the player's own best values.
     */
    public static int[][] mRankDatas = new int[COUNT_RANK][RANK_DATA_CNT];
    /**
     * Cumulative statistics across runs, in the same two-row layout as mRunDatas but RUN_DATA_END
     * slots wide; initDatas does not clear it and the save block stores it.
     */
    protected long[][] mTrophyDatas = new long[2][RUN_DATA_END];
    
    /**
     * Builds the partners first, then sets the ring balance, then life. setLifeMax must come
     * before setLife, because setLife clamps its argument against getLifeMax.
     */
    public Runner(int runner)
    {
        super(WIDTH_HEIGHT[runner], 0, MOTIONS);
        mRunner = runner;
        createPartners();
        setRing(GameUtil.IS_TEST ? 1000 * 100 : BASE_RING);
        setLifeMax(COUNT_BASE_HEART);
        setLife(COUNT_BASE_HEART);
    }
    /**
     * Reads and writes the 16 ints of mRankDatas as a flat binary file, row by row, in the same
     * order in both directions.
     */
    public class DataAccess {
        private static final String FILE_PATH = "/data/data/com.evvolia.games.run_free.ui/";
        private static final String RECORD_NAME = "run";
        private File scoreFile = new File(FILE_PATH, RECORD_NAME);

        DataAccess() {}

/**
 * Does nothing when the file does not exist. A short or damaged file throws partway through; the
 * stack trace is printed, and the rows read up to that point keep their new values.
 */
public void readScoreRecord() {

	try {

		if (scoreFile.exists()) {
			FileInputStream fis = new FileInputStream(scoreFile);
			DataInputStream dis = new DataInputStream(fis);


                for (int i = 0; i < COUNT_RANK; i++) {
                    for (int j = 0; j < RANK_DATA_CNT; j++) {
                        mRankDatas[i][j] = dis.readInt();
                    }
                }
                dis.close();


		}

	} catch (Exception e) {

		e.printStackTrace();

	}

}

	/**
	 * Creates the file when it is missing, then rewrites all four rows; FileOutputStream truncates
	 * any existing content first, so the file always holds exactly the current table.
	 */
	public void saveScoreRecord() {

		try {

			if (!scoreFile.exists()) {
				scoreFile.createNewFile();
			}

			FileOutputStream fos = new FileOutputStream(scoreFile);
			DataOutputStream dos = new DataOutputStream(fos);

			for (int i = 0; i < COUNT_RANK; i++) {
				for (int j = 0; j < RANK_DATA_CNT; j++) {
					dos.writeInt(mRankDatas[i][j]);
				}
			}

			dos.close();

		} catch (Exception e) {

			e.printStackTrace();

		}

	}
    }

    /**
     * Runs its body only while mPartner is null, so repeated calls keep the existing partners;
     * each partner gets its index and a back reference to this runner, and index 0 becomes the
     * active one.
     */
    public void createPartners()
    {
        if (mPartner == null)
        {
            for ( int i=0; i<=4; i++ )
            {
                mPartners[i] = Partner.createPartner(i, this);
            }
            mPartner = mPartners[0];            
        }
    }
    /**
     * Resets the runner for a new run. The order matters: the position uses mRunGround, initDatas
     * clears the counters, setStatusValue then refills life to the item-adjusted maximum, and the
     * partner is cleared last.
     */
    public void clearDatas()
    {
    	setInvisiblePreAfters();
    	setPosition(POSITION_RUNNER, mRunGround.getGroundY(POSITION_RUNNER));
    	initDatas();
        setStatusValue();
    	mPartner.clearDatas();
    }
    /**
     * Clears all per-run state and puts the runner into STOP. Both the arrays and their mv mirrors
     * are zeroed; if only the arrays were cleared, the reconciliation in addRunData and
     * getRunScore would bring the previous run's score back.
     */
    @Override
    public void initDatas()
    {
        super.initDatas();
        mMoveSpeed = 0;
        mJumpCnt = 0;
        mFlyDst  = 0;
        mItemCombo = 0;
        mFever  = 0;
        mIsFever = false;
        setFeverCombo(0);
        mIsStopRunner = false;
        for ( int i=0; i<mRunDatas.length; i++ )
        {
            for ( int j=0; j<mRunDatas[i].length; j++ )
            {
                mRunDatas[i][j] = 0;
            }
        }
        mv.setLong(KEY_SCORES[RUN_STATE_NORMAL], 0);
        mv.setLong(KEY_SCORES[RUN_STATE_FEVER], 0);
        mv.setLong(KEY_DSTS[RUN_STATE_NORMAL], 0);
        mv.setLong(KEY_DSTS[RUN_STATE_FEVER], 0);
        initTouch();
        doStop();
    }
    /**
     * Resets touch tracking for slot 0.
     */
    public void initTouch()
    {
        initTouch(0);
    }
    
    public void setLoadData()
    {
        setLoadDataBase();
    }
    /**
     * Reads the block tagged 0x51 in exactly the order setSaveDataBase writes it; when the tag
     * check fails, nothing is changed.
     */
    public void setLoadDataBase()
    {
        if ( IOUtilBinary.checkMidDataSize((byte) 0x51) )
        {
            int i;
            mRunner = IOUtilBinary.getInt();
            int partner  = IOUtilBinary.getInt();
            setRing(IOUtilBinary.getInt());
            IOUtilBinary.getIntArray(mMyRank);
            IOUtilBinary.getStringArray(mRankIds);
            IOUtilBinary.getIntArray2(mRankDatas);
            // Reseeds the best-score and best-distance mirrors from the loaded table, so
            // checkHighScore and checkHighDst find no difference and keep the loaded values.
            mv.setInt(KEY_HEIGH_SCORE, mRankDatas[Runner.RANK_DATA_MY][Runner.RANK_DATA_SCORE]);
            mv.setInt(KEY_HEIGH_DST, mRankDatas[Runner.RANK_DATA_MY][Runner.RANK_DATA_DISTANCE]);
            IOUtilBinary.getLongArray2(mTrophyDatas);
            mItem.setLoadData();
            // Partner count comes from the stream, and setSaveDataBase writes mPartners.length,
            // which is 5. The saved active index selects mPartner while the loop runs.
            int length = IOUtilBinary.getInt();
            for ( i=0; i<length; i++ )
            {
                mPartners[i].setLoadData();
                if ( partner == i )
                {
                    mPartner = mPartners[i];
                }
            }
            mTrophy.setLoadData();
            IOUtilBinary.skipByte(1);
        }

    }
    ///////////////////////// SAVE  /////////////////////////////
    public void setSaveData()
    {
        setSaveDataBase();
    }
    /**
     * Writes the runner block: the tag, runner index, active partner index, ring, my rank, rank
     * ids, rank table, trophy data, items, partner count with each partner, and trophies. Any
     * change here needs the same change in setLoadDataBase.
     */
    public void setSaveDataBase()
    {
        IOUtilBinary.setSaveMidStart((byte) 0x51);
        IOUtilBinary.setSaveData(mRunner);
        IOUtilBinary.setSaveData(mPartner.getPartner());
        IOUtilBinary.setSaveData(getRing());
        IOUtilBinary.setSaveData(mMyRank);
        IOUtilBinary.setSaveData(mRankIds);
        IOUtilBinary.setSaveData(mRankDatas);
        IOUtilBinary.setSaveData(mTrophyDatas);
        mItem.setSaveData();
        int length = mPartners.length;
        IOUtilBinary.setSaveData(length);
        for ( int i=0; i<length; i++ )
        {
            mPartners[i].setSaveData();
        }
        mTrophy.setSaveData();
        IOUtilBinary.setSaveMidEnd();
    }

    public void createTextures(){}
    /**
     * Builds the sprites only once, while mSprites is still null. The KO-drop effect row is then
     * replaced by the sprite set for the current map, placed at the current position, so
     * mRunGround must already be set.
     */
    @Override
    public void createSprites()
    {
        if ( mSprites == null )
        {
            createSprites(RSRC_IDS[mRunner], RSRCS);
            createAfterSprites(RSRC_IDS[mRunner], RSRCS);
            createEffectSprites(RSRC_EFFECTS);
            mEffectSprites[MOTION_KO_DROP] = SpriteManager.createSprites(mRunGround.getLayerScene(), null,
                    RSRCS_KO_DROP[mRunGround.geMapIndex()], mPosition[0], mPosition[1]);
            for ( int i=0; i<mPartners.length; i++ )
            {
                mPartners[i].createSprites();
            }
        }
    }
    @Override
    public void clearSprites()
    {
        super.clearSprites();
        for ( int i=0; i<mPartners.length; i++ )
        {
            mPartners[i].clearSprites();
        }
    }
    /**
     * Registers this runner with the ground layer and gives every partner the same layer, so
     * partners and runner read the same ground and scene.
     */
    @Override
    public void setLayerRun(LayerRunningGround pRunGround)
    {
        super.setLayerRun(pRunGround);
        pRunGround.setRunner(this);
        for ( int i=0; i<mPartners.length; i++ )
        {
            mPartners[i].setLayerRun(pRunGround);
        }
    }
    /**
     * Entering RUN, or state 0, resets the jump count, so landing restores both jumps before the
     * base class records the new state.
     */
    @Override
    public boolean setState(int pState)
    {
        if ( pState == STATE_RUN || pState == 0 )
        {
            mJumpCnt = 0;
        }
        return super.setState(pState);
    }
    public int getRunnerIndex()
    {
        return mRunner;
    }

    public void setRunnerIndex(int runner)
    {
        mRunner = runner;
    }
    /**
     * A non-negative index whose partner has not hatched only plays sound 6 and keeps the current
     * partner. Passing the current index does nothing. -1 picks the next index, wrapping from 4 to
     * 0; the hatch test at the top applies only to explicit indices. On a switch, the old partner
     * is hidden and cleared and sound partner+7 plays.
     */
    public void setPartner(int partner)
    {
        if ( partner >= 0 && !getPartner(partner).isCompleteHatch() )
        {
            playSoundNow(6);
        }
        else if ( mPartner.getPartner() != partner )
        {
            mPartner.setInvisiblePreSprites();
            if ( partner == -1 )
            {
                // cycle to the next partner
                partner = mPartner.getPartner()+1;
                if(partner>=mPartners.length)
                {
                    partner=0;
                }
            }
            mPartner.clearDatas();
            mPartner = mPartners[partner];
            playSoundNow(partner+7);
        }
    }
    public Partner getPartner()
    {
        return mPartner;
    }
    public int getPartnerIndex()
    {
        return mPartner.getPartner();
    }
    public Partner getPartner(int partner)
    {
        return mPartners[partner];
    }
    
    public LayerRunningGround getRunningGround()
    {
        return mRunGround;
    }
    
    /**
     * Static, so it reads the fever flag through the class rather than an instance; a static
     * method can only read a static field.
     */
    public static boolean isFever()
    {
        return mIsFever;
    }
    /**
     * Turning fever on fills the gauge to 1000, counts one fever, keeps the best fever combo seen
     * and plays sound 37. Turning it off only clears the flag; the gauge and combo are left to
     * initFever.
     */
    public void setFever(boolean isFever)
    {
    	mIsFever = isFever;
        if ( isFever )
        {
            mFever = 1000;
            addRunData(RUN_DATA_COUNT_FEVER, 1);
            setMaxRunData(RUN_DATA_COMBO_FEVER, getFeverCombo());
            playSoundNow(37);
        }
    }
    
    /**
     * The fever combo lives only in mv under KEY_COMBO_FEVER; initDatas and initFever set it to 0.
     */
    public void setFeverCombo(int combo)
    {
        mv.setInt(KEY_COMBO_FEVER, combo);
    }
    private void addFeverCombo(int add)
    {
        setFeverCombo(getFeverCombo()+add);
    }
    public int getFeverCombo()
    {
        return mv.getInt(KEY_COMBO_FEVER);
    }
    /**
     * A runner that is knocked out or dead counts as KO here; addFever, doGetItem and
     * continueAction use this to freeze fever and item gains.
     */
    public boolean isKO()
    {
        return isState(STATE_KO) || isState(STATE_DEATH);
    }
    public boolean isDeath()
    {
    	return isState(STATE_DEATH);
    }
    /**
     * Life is clamped at 0 by getCorrectLife, so this is true exactly when life is 0.
     */
    public boolean isEmptyHP()
    {
    	return getLife() <= 0;
    }
    public boolean isInvincible()
    {
        return mFrameInvincible > 0;
    }
    @Override
    public boolean isAvailable()
    {
        return !isDeath();
    }
    
    /**
     * Maps a STATE_ value to its transition. The value 1 triggers doStop; STATE_WALK, STATE_KO and
     * any unlisted value fall through to default and do nothing. STATE_KO_DROP has to be passed
     * with both of its bits to match.
     */
    public void setAction(int pIndex)
    {
    	switch ( pIndex )
    	{
    	case 1:
    	    doStop();
            break;
    	case STATE_RUN:
            doRun();
            break;
    	case STATE_SLIDING:
            doSliding();
            break;
    	case STATE_JUMP:
            doJump();
            break;
    	case STATE_DOUBLE_JUMP:
            doDoubleJump();
            break;
    	case STATE_QUICK_DROP:
    		doQuickDrop();
            break;
    	case STATE_DROP:
            doDrop();
            break;
    	case STATE_HIGH_DROP:
            doHighDrop();
            break;
    	case STATE_FLY:
            doFly();
            break;
    	case STATE_DASH:
            doDash();
            break;
    	case STATE_CRASH:
            doClash(null);
            break;
    	case STATE_DEATH:
            doDeath();
            break;
        case STATE_KO_DROP:
            doKODrop();
            break;
        default:
            break;
    	}
    }
    @Override
    public void doAction(int pIndex, float ... pVec)
    { 
        
    }
    /**
     * Per-tick entry point. Input is applied only when the runner is under control, but
     * continueAction still runs every tick unless mIsStopRunner is set.
     */
    public void doAction(int pIndex)
    { 
        if ( !mIsStopRunner )
        {
            if ( !isOutOfControl() )
            {
                setAction(pIndex);
            }
            continueAction();
        }
    }
    
    /**
     * Moves the runner by one frame of the current motion and resolves ground contact. y grows
     * downward: falling frames carry positive dy, and a quick drop triples it. The tick's mFlyDst
     * is added on top. The result is the sprite index drawn this tick.
     */
    @Override
    protected int setMotionSprite()
    {
        int[][] motions = getMotions();
        if ( motions == null )
        {
            return -1;
        }
        int length = motions.length;
        int motionIndex = getMotionIndex();
        int drawSprite = getSpriteIndex(motionIndex);
        
		float oldY = mPosition[1];
		boolean isOldGround = mPosition[1] <= getGroundY();
		mPosition[0] += motions[motionIndex][1];
		
		mPosition[1] += motions[motionIndex][2] * ( isState(STATE_QUICK_DROP) ? 3:1 ) + mFlyDst;
		// When the partner's top edge (its y minus its height) is above -240, the runner is pushed
		// down by the difference. A partner at y -200 with height 150 has its top at -350, so corY
		// is 110 and the runner moves down 110.
		float corY = -240 - ( mPartner.getPositionY() - mPartner.getWH()[1] );
		if ( corY > 0  ) mPosition[1] += corY;
		
		int nextMotion = 0;
		boolean checkGround = false;
    
		// Above y 600, or while dead, normal ground checks run. A KO drop that crosses y 700 this
		// tick jumps to frame length-5 and is pinned at 700; the KO_DROP row has 10 frames, so
		// that is frame 5. Any other motion at 600 or below the top of the screen is clamped to
		// 600 and switched to a KO drop.
		if ( mMotion == MOTION_DEATH || mPosition[1] < 600 )
		{
		    checkGround = true;
		}
		else if ( mMotion == MOTION_KO_DROP )
		{
		    if ( oldY < 700 && mPosition[1] >= 700 )
		    {
		        mFrame = length-5;
                drawSprite = setPositionGround(700);
		    }
		}
		else
		{
		    // fell below the screen
		    nextMotion = STATE_KO_DROP;
		    mPosition[1] = 600;
		}
		
		if ( checkGround )
		{
		    float groundY = getGroundY();
            
            // The runner is above the ground. Running or sliding with nothing underneath starts a
            // drop, and a KO near its end is set to frame 12 and pinned to the ground.
            if ( mPosition[1] < groundY )
            {
                if ( mMotion == MOTION_RUN || mMotion == MOTION_SLIDING )
                {
                    nextMotion = STATE_DROP;
                }
                else if ( mMotion == MOTION_KO && motionIndex >= length - 5 )
                {
                    mFrame = 12;
                    drawSprite = setPositionGround(groundY);
                }
                else if ( mMotion == MOTION_JUMP || mMotion == MOTION_DROP )
                {
                    // These clamps lower only the local index handed to setEffectMotionSprite, not
                    // mFrame or the sprite already chosen. Landing effects keyed to the last
                    // frames therefore cannot fire while the runner is still in the air.
                    if ( isOldGround && motionIndex >= length-1 )
                    {
                        motionIndex = length - 2;
                    }
                }
                else if ( mMotion == MOTION_DOUBLE_JUMP || mMotion == MOTION_HIGH_DROP )
                {
                    if ( isOldGround && motionIndex >= length - 4 )
                    {
                        motionIndex = length - 5;
                    }
                }
            }
            else if ( mPosition[1] > groundY )
            {
            	if ( mMotion == MOTION_JUMP || mMotion == MOTION_DROP )
            	{
            	    if ( isOldGround )
                    {
            	        mFrame = length - 1;
                        drawSprite = setPositionGround(groundY);
                    }
            	}
            	else if ( mMotion == MOTION_DOUBLE_JUMP || mMotion == MOTION_HIGH_DROP )
            	{
                    // A double jump or high drop that lands before its landing frames jumps to
                    // frame length-4 and sets mIsCanJump. The DOUBLE_JUMP row has 58 frames, so it
                    // lands on frame 54, the first of the four landing frames, and a new single
                    // jump is allowed at once.
                    if ( isOldGround && motionIndex < length - 4 )
                    {
                        mIsCanJump = true;
                    	mFrame = length - 4;
                        drawSprite = setPositionGround(groundY);
                    }
            	}
            	else if ( mMotion == MOTION_KO )
            	{
            	    if ( isOldGround )
                    {
            	        mFrame = length - 5;
                        drawSprite = setPositionGround(groundY);
                    }
            	}
            	else if ( mMotion == MOTION_RUN || mMotion == MOTION_SLIDING )
            	{
            		nextMotion = STATE_DROP;
            	}
            }
		}
		
		// Records which motion and sprite were drawn, before the effect and the body sprite are
		// positioned.
		mDrawSpriteIndex[0] = mMotion;
		mDrawSpriteIndex[1] = drawSprite;
		setEffectMotionSprite(length, motionIndex);

        // getMotionSprite also applies nextMotion after positioning, so a motion switch decided
        // above takes effect at the end of this tick's drawing.
        mDrawSprite = getMotionSprite(drawSprite, nextMotion);
        mDrawSprite.setAlpha(getAlpha());
        return drawSprite;
    }

    /**
     * Places the body sprite at the position plus the RSRCS dx and dy of the frame; the negative
     * dy values, close to the sprite heights, put the image above the ground-contact point. On the
     * memory-2 path the sprite is scaled by 1.67 from its top-left corner. Exceptions are printed,
     * and ret keeps whatever had been assigned.
     */
    protected Shape getMotionSprite(int drawSprite,int nextMotion)
    {
        Shape ret = null;
        try
        {
            ret = mSprites[mMotion][drawSprite];
            ret.setPosition(mPosition[0]+RSRCS[mMotion][drawSprite][1], mPosition[1]+RSRCS[mMotion][drawSprite][2]);
            if ( GameUtil.memory == 2 )
            {
                ret.setScaleCenter(0, 0);
                ret.setScale(1.67f);
            }
            
            if ( nextMotion != 0 )
            {
                setAction(nextMotion);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Shows at most one effect sprite per tick. On frame 0 the effect anchor is set to the current
     * position. Mode 0 in column 4 follows the runner, mode 1 stays at the anchor, and mode 2
     * moves the anchor back by mMoveSpeed each tick so the effect is left behind as the ground
     * scrolls. The do-while(false) lets the break skip the rest.
     */
    protected void setEffectMotionSprite(int length, int motionIndex)
    {
        if ( motionIndex == 0 )
        {
            mEffectPosition[0] = mPosition[0];
            mEffectPosition[1] = mPosition[1];
        }
        setInvisiblePreEffects();
        
        int[][] effects = MOTION_EFFECTS[mMotion];
        do
        {
            int effectMotion = getEffectMotionIndex(effects, length, motionIndex);
            if ( effectMotion >= 0 )
            {
                {
                    int idx = effects[effectMotion][0];
                    // KO-drop effects come from the current map's table; all other motions use
                    // RSRC_EFFECTS.
                    int[] effect = mMotion == MOTION_KO_DROP ? RSRCS_KO_DROP[mRunGround.geMapIndex()][idx] : RSRC_EFFECTS[mMotion][idx];
                    // the quick drop effect is only shown for a quick drop
                    if ( mMotion == MOTION_HIGH_DROP && !isState(STATE_QUICK_DROP) && idx == 0 )
                    {
                        break;
                    }
                    float x = mEffectPosition[0];
                    float y = mEffectPosition[1];
                    if ( effects[effectMotion][4] == 0 )
                    {
                        x = mPosition[0];
                        y = mPosition[1];
                    }
                    else if ( effects[effectMotion][4] == 2 )
                    {
                        mEffectPosition[0] -= mMoveSpeed;
                        x = mEffectPosition[0];
                    }
                    try
                    {
                        mDrawEffectSprite = mEffectSprites[mMotion][idx];
                        SpriteManager.startAnimate(mDrawEffectSprite, 100, false);
                        mDrawEffectSprite.setPosition(effect[1]+x, effect[2]+y);
                    }
                    catch (Exception e)
                    {
                        GameUtil.logE("setEffectMotionSprite : "+mMotion+", "+idx);
                        e.printStackTrace();
                    }
                }
            }
        } while ( false );
    }
    
    /**
     * Returns the first schedule entry whose frame (column 3) equals motionIndex, or -1 when none
     * matches or effects is null. Negative frames count from the end: with the 58-frame double
     * jump, -3 becomes 55 and -2 becomes 56.
     */
    protected int getEffectMotionIndex(int[][] effects, int length, int motionIndex)
    {
        if ( effects != null )
        {
            for ( int i=0; i<effects.length; i++ )
            {
                int effectMotion = effects[i][3];
                if ( effectMotion < 0 ) effectMotion += length;
                if ( effectMotion == motionIndex )
                {
                    return i;
                }
            }
        }
        return -1;
    }
    @Override
    protected void setExtraMotion(int drawSprite){}
    
    /**
     * While running, sliding, jumping, double jumping or dropping, the ground is sampled over x-40
     * to x+50, so a gap shorter than that span does not start a fall; every other motion samples a
     * single point.
     */
    @Override
    public float getGroundY()
    {
    	float x = mPosition[0];
    	float x2 = x;
    	if ( mMotion == MOTION_RUN || mMotion == MOTION_SLIDING )
    	{
    		x = mPosition[0]-40;
    		x2 = mPosition[0]+50;
    	}
    	else if ( mMotion == MOTION_JUMP || mMotion == MOTION_DOUBLE_JUMP || mMotion == MOTION_DROP )
    	{
    		x = mPosition[0]-40;
    		x2 = mPosition[0]+50;
    	}
        return mRunGround.getGroundY(x, x2);
    }
    /**
     * Pins y to the given ground height, recomputes the sprite index for the frame the caller has
     * just set, and asks endMotion to move to RUN.
     */
    private int setPositionGround(float groundY)
    {
        mPosition[1] = groundY;
        int drawSprite = getSpriteIndex(getMotionIndex());
        endMotion(STATE_RUN);
        return drawSprite;
    }
    /**
     * Also hides the active partner's after-image sprites, so a reset clears both trails.
     */
    @Override
    public void setInvisiblePreAfters()
    {
        super.setInvisiblePreAfters();
        if ( mPartner != null )
        {
            mPartner.setInvisiblePreAfters();
        }
    }
    /////////////////////////////////////////////////////////////////////////
    public void doTouchAction(TouchEvent pSceneTouchEvent)
    {
        mTouchIndex = RunningUI.checkTouch(0);
        if ( mTouchIndex != -1 && isOutOfControl() )
        {
            initTouch();
        }
    	mPartner.doTouchAction(pSceneTouchEvent);
    }
    /**
     * A runner touch starts running from STOP and otherwise jumps; doJump falls back to
     * doDoubleJump. A fever touch starts fever on both the runner and the ground layer, but only
     * when fever is off and the runner is not knocked out or dead.
     */
    public void doTouchAction()
    { 
        if ( RunningUI.isTouchAction(RunningUI.TOUCH_ACTION_RUNNER) )
        { 
            if(isState(STATE_STOP))
            {
                doRun();
            }else
            {
                doJump();
            }
        }
        if ( RunningUI.isTouchAction(RunningUI.TOUCH_ACTION_FEVER) )
        { 
            if (!mIsFever && isCanFever())
            {
                setFever(true);
                mRunGround.startFever();
            }
        }
        mPartner.doTouchAction();
    }
    /**
     * Sliding is refused while out of control and in any airborne or already sliding state.
     */
    public boolean isCanSliding()
    {
        return !isOutOfControl() && (mState != STATE_SLIDING && mState != STATE_FLY && mState != STATE_JUMP && mState != STATE_DOUBLE_JUMP && mState != STATE_DROP && mState != STATE_HIGH_DROP && mState != STATE_QUICK_DROP);
    }
    /**
     * A quick drop is allowed only from JUMP, DOUBLE_JUMP, DROP or HIGH_DROP, and never twice in a
     * row.
     */
    public boolean isCanQuickDrop()
    {
        return !isOutOfControl() && (mState != STATE_QUICK_DROP && (mState == STATE_JUMP || mState == STATE_DOUBLE_JUMP || mState == STATE_DROP || mState == STATE_HIGH_DROP));
    }
    public boolean isCanJump()
    {
        return !isOutOfControl() && ( isCanOneJump() || isCanDoubleJump());
    }
    /**
     * && binds tighter than ||: a jump is allowed either from the early landing of a double jump
     * or high drop, or when no jump has been used and mState is at most STATE_SLIDING (stop, walk,
     * run, dash, slide or 0).
     */
    public boolean isCanOneJump()
    {
        return  ( mIsCanJump && (mMotion == MOTION_DOUBLE_JUMP || mMotion == MOTION_HIGH_DROP) ) ||  mJumpCnt < 1 && mState <= STATE_SLIDING;
    }
    /**
     * A second jump needs fewer than two jumps used and one of JUMP, DROP or HIGH_DROP. A crash
     * during a double jump lowers the count to 1, so when the crash turns into a drop in mid-air
     * the runner can double jump again.
     */
    public boolean isCanDoubleJump()
    {
        return mJumpCnt < 2 && ( mState == STATE_JUMP || mState == STATE_DROP || mState == STATE_HIGH_DROP );
    }
    public boolean isCanFever()
    {
    	return !isState(STATE_KO) && !isState(STATE_DEATH);
    }
    /**
     * True while crashing, standing up, still in the KO countdown, or knocked out or dead;
     * doAction then ignores input.
     */
    public boolean isOutOfControl()
    {
        return 
        mState == STATE_CRASH ||
        mState == STATE_STANDUP ||
        isOnDown() ||
        isKO();
    }
    /**
     * doKO sets mFrameInState to the motion length plus 5, and checkEndMotion counts it down one
     * per tick.
     */
    public boolean isOnDown()
    {
        return mState == STATE_KO && mFrameInState > 0;
    }
    /**
     * Only STOP, WALK or state 0 can become STOP.
     */
    public void doStop()
    { 
        if ( mState <= STATE_WALK )
    	{
    		setState(STATE_STOP);
    	    setMotion(MOTION_STOP);
        }
    }
    /**
     * Any state up to and including RUN may start running, and starting a run resets the jump
     * count.
     */
    public void doRun()
    { 
        if ( mState <= STATE_RUN )
    	{
    		mJumpCnt = 0;
    		setState(STATE_RUN);
            setMotion(MOTION_RUN);
        }
    }
    public void doDash()
    { 
        if ( mState <= STATE_DASH )
        {
            setState(STATE_DASH);
            setMotion(MOTION_DASH);
        }
    }
    /**
     * Sliding is accepted from any state up to DASH, including RUN; sound 26 plays only on the
     * tick where mFrame is 0.
     */
    public void doSliding()
    {
        if ( mState <= STATE_DASH )
    	{
    		setState(STATE_SLIDING);
            setMotion(MOTION_SLIDING);
            playSound(26);
    	}
    }
    /**
     * Takes the single jump when isCanOneJump allows it and counts it in the run statistics;
     * otherwise it tries the double jump, which does nothing when that is not allowed either.
     */
    public void doJump()
    { 
        if ( isCanOneJump() )
    	{
    	    mIsCanJump = false;
    		mJumpCnt = 1;
    		setState(STATE_JUMP);
    		setMotion(MOTION_JUMP);
    		addRunData(RUN_DATA_COUNT_JUMP, 1);
    		playSound(25);
        }
        else
    	{
    		doDoubleJump();
    	}
    }
    /**
     * Returns whether the double jump started, so callers can tell a refused second jump.
     */
    public boolean doDoubleJump()
    { 
        boolean ret;
        if ( !isCanDoubleJump() )
    	{
            ret = false;
    	}
    	else
    	{
    		mJumpCnt = 2;
    		setState(STATE_DOUBLE_JUMP);
    		setMotion(MOTION_DOUBLE_JUMP);
            addRunData(RUN_DATA_COUNT_JUMP_DOUBLE, 1);
            playSound(25);
            ret = true;
    	}
        return ret;
    }
    /**
     * Flying starts only below CRASH and above y 600. The upward offset is taken from the current
     * frame before the switch, so the runner keeps the vertical speed it had.
     */
    public void doFly()
    { 
        if ( mState < STATE_CRASH && !(mPosition[1] >= 600) )
    	{
	        initFlyDst();
    		setState(STATE_FLY);
    		setMotion(MOTION_FLY);
    	}    	
    }
    /**
     * Also allowed from CRASH, because checkEndMotion ends an airborne crash into DROP.
     */
    public void doDrop()
    { 
        if ( mState <= STATE_SLIDING || mState == STATE_CRASH )
    	{
    		setState(STATE_DROP);
    		setMotion(MOTION_DROP);
    	}
    }
    /**
     * No guard: the high drop always starts, and the fly offset is cleared so it falls at the
     * row's own speed.
     */
    public void doHighDrop()
    { 
		setState(STATE_HIGH_DROP);
    	mFlyDst = 0;
		setMotion(MOTION_HIGH_DROP);
    }
    /**
     * A quick drop plays the HIGH_DROP motion under its own state; setMotionSprite triples its dy,
     * and only this state shows effect 0, the quick-drop burst.
     */
    public void doQuickDrop()
    {
    	if ( isCanQuickDrop() )
    	{
			setState(STATE_QUICK_DROP);
			setMotion(MOTION_HIGH_DROP);
	        playSound(27);
    	}
    }
    /**
     * Ignored while invincible or in a state at or above CRASH. Each hit costs one life. At 0 the
     * runner is knocked out; otherwise it crashes, loses its item combo and keeps at most one jump
     * used. Invincibility starts when the crash motion ends, through endMotion.
     */
    public void doClash(Obstacle pObstacle)
    { 
        if ( mState < STATE_CRASH && !isInvincible() )
        {
            addLife(-1);
            if ( getLife() <= 0 )
            {
                doKO(pObstacle);
            }
            else
            {
                if ( mJumpCnt > 1 )
                {
                    mJumpCnt = 1;
                }
                setState(STATE_CRASH);
                setCrashData(pObstacle);
				setMotion(MOTION_CRASH);
				addRunData(RUN_DATA_COUNT_CRASH_OBSTACLE, 1);
                GameUtil.mOption.vibrate(100);
                playSound(24);
            }
        }
    }
    public void doInvincible()
    {
        mFrameInvincible = FRAME_INVINCIBLE;
    }
    /**
     * Sets the countdown to the KO motion's length plus 5; isOnDown, and with it isOutOfControl,
     * stays true while the countdown is above zero.
     */
    public void doKO(Obstacle pObstacle)
    { 
        setState(STATE_KO);
        setCrashData(pObstacle);
		setMotion(MOTION_KO);
		mFrameInState = getMotionLength()+5;
		
        addRunData(RUN_DATA_COUNT_CRASH_OBSTACLE, 1);
        GameUtil.mOption.vibrate(200);
        playSound(24);
    }
    /**
     * Entered from setMotionSprite when the runner falls below y 600; checkEndMotion stops the
     * movement and ends it into death.
     */
    public void doKODrop()
    {
        setState(STATE_KO_DROP);
        setMotion(MOTION_KO_DROP);

        GameUtil.mOption.vibrate(200);
    }
    /**
     * Runs once: a second call finds STATE_DEATH and does nothing. It zeroes life, ends fever,
     * stops movement and counts one game over.
     */
    public void doDeath()
    {
        if ( !isState(STATE_DEATH) )
        {
            setLife(0);
            initFever();
            mMoveSpeed = 0;
            setOnlyState(STATE_DEATH);
            setMotion(MOTION_DEATH);
            
            playSound(35);
            addRunData(RUN_DATA_COUNT_GAME_OVER, 1);
        }
    }

    /**
     * Applies the item and then marks the item object as taken.
     */
    public void doGetItem(TakeItem item)
    {
        doGetItem(item.getItemIndex());
        item.setGetItem();
    }
    /**
     * Knocked-out or dead runners collect nothing. Every item feeds fever and partner energy.
     * Scoring items add score and one to the combo, and rings also pass through the item effects.
     * During fever the count goes to the item's fever slot when it has one. Items with effect 2
     * trigger the UI gauge animation.
     */
    public void doGetItem(int index)
    {
        
        if ( !isKO() )
        {
            int score = 0;
	    	if ( index == 0 )
	    	{
	    		// a heart at full life counts as score
	    		if ( getLife() >= getLifeMax() )
	    		{
	                score = TakeItem.getItemScore(index);
	    		}
	    		else
	    		{
	    			addLife(1);
	    		}
	    	}
	    	else
	    	{
                score = TakeItem.getItemScore(index);
	    	}
	    	TakeItem.soundItem(index);
	    	addFeverItem(index);
            mPartner.addEnergyItem(index);
            
            if ( score != 0 )
            {
                addScore(score, TakeItem.isRing(index));
                addItemCombo();
                
                // Score and pick-ups are also counted separately while an absorbing partner is in
                // its absorb phase.
                if ( mPartner instanceof PartnerAbsorb && ((PartnerAbsorb)mPartner).isAbsorb() )
                {
                    addRunData(RUN_DATA_SCORE_ABSORB, score);
                    addRunData(RUN_DATA_COUNT_TAKEITEM_ABSORB, 1);
                }
            }
            
            if ( mIsFever )
            {
                int feverIndex = TakeItem.getFeverItem(index);
                if ( feverIndex != -1 )
                {
                    index = feverIndex;
                }
            }
            addRunData(RUN_DATA_COUNT_TAKEITEM + index, 1);
            
            if ( TakeItem.isItemEffect(index, 2) )
            {
                RunningUI.initGaugeUp();
            }
        }
    }
    /**
     * Clears the item combo.
     */
    public void setCrashData(Obstacle pObstacle)
    {
        initItemCombo();
    }
    /**
     * Seeds the fly offset from the current frame's dy, raised to no less than -10. At jump frame
     * 1 (dy -20) it becomes -10; at a falling frame with dy 8 it stays 8.
     */
    public void initFlyDst()
    {
        int[][] motions = getMotions();
        if ( motions != null )
        {
            int motionIndex = getMotionIndex();
            mFlyDst = motions[motionIndex][2];
            if ( mFlyDst < MAX_FLY_DISTANCE )
            {
                mFlyDst = MAX_FLY_DISTANCE;
            }
        }
    }
    public int getFlyDst()
    {
        return mFlyDst;
    }
    /**
     * The offset grows only while it is above -10, but the flown distance is recorded on every
     * call as the current speed.
     */
    public void addFlyDst(int add)
    {
        if ( mFlyDst > MAX_FLY_DISTANCE )
        {
            mFlyDst += add;
        }
        addRunData(RUN_DATA_DISTANCE_FLY, (int)mMoveSpeed);
    }
    public void setFlyDst(int dst)
    {
        mFlyDst = dst;
    }
    
    /**
     * Refreshes the maximum speed from the ground layer; a raise shows the speed-up cue. RUN
     * accelerates by one per tick up to the maximum. Fever allows up to the maximum plus 10 and
     * drains the gauge. Without fever, anything above the maximum loses one per tick.
     */
    void continueAction()
    {
        setMaxSpeed(mRunGround.getMaxSpeed(), true);
        switch ( mState )
        {
        case STATE_RUN:
            if ( mMoveSpeed < mMaxSpeed )
            {
                mMoveSpeed += 1;
                if ( mMoveSpeed > mMaxSpeed )
                {
                    mMoveSpeed = mMaxSpeed;
                }
            }
            break;
        default :
            break;
        }
        if ( mIsFever )
        {
        	if ( !isKO() )
        	{
		        if ( mMoveSpeed < mMaxSpeed + SPEED_FEVER_ADD )
		        {
		            mMoveSpeed+=1;
		        }
                // Example: at fever combo 5 the drain is -10 + 0.6 = -9.4 per tick, so a full
                // gauge of 1000 lasts about 106 ticks unless items refill it.
                float fever = FEVER_VALUE_DECEARSE + (0.15f*(getFeverCombo()-1));
                if ( fever > FEVER_VALUE_DECEARSE_MIN ) fever = FEVER_VALUE_DECEARSE_MIN;
                addFever(fever);
			}
        }
        else
        {
	        if ( mMoveSpeed > mMaxSpeed )
	        {
	            mMoveSpeed -= 1;
	        }
        }
        
        // State is noted before drawing. If drawing switched the state, for example by landing,
        // checkEndMotion is skipped for this tick, so the frame and the countdowns are not
        // advanced.
        int bkState = mState;
        drawMotion();
        
        addFeverMove(mMoveSpeed);
        
        if ( mPartner != null )
        {
            mPartner.doAction(0, (float[]) null);
            mPartner.addEnergyMove(mMoveSpeed);
        }
        if ( bkState == mState ) checkEndMotion();
    }
    
    /**
     * Advances the frame and counts down the state and invincibility timers by one. Looping states
     * set the frame through setFrame; one-shot motions ask to end into RUN; FLY loops back to
     * frame 2, skipping its two takeoff frames; CRASH ends into RUN only when exactly on the
     * ground and into DROP otherwise; KO, KO drop and death end in a held final pose.
     */
    protected void checkEndMotion()
    { 
    	mFrame++;
    	if ( mFrameInState > 0 ) mFrameInState--;
    	if ( mFrameInvincible > 0 ) mFrameInvincible--;
        int length = getMotionLength();
    	switch ( mState )
    	{
    	case 0:
    	case 1:
        case STATE_RUN:
            setFrame();
            break;
        case STATE_DASH:
        case STATE_SLIDING:
        case STATE_JUMP:
        case STATE_DOUBLE_JUMP:
        case STATE_DROP:
        case STATE_HIGH_DROP:
        case STATE_QUICK_DROP:
        case STATE_STANDUP:
            endMotion(STATE_RUN);
            break;
        case STATE_FLY:
            if ( mFrame >= length )
            {
                mFrame = 2;
            }
            break;
        case STATE_CRASH:
            if ( mPosition[1] == getGroundY() )
            {
                endMotion(STATE_RUN);
            }
            else
            {
                endMotion(STATE_DROP);
            }
            break;
        case STATE_KO:
            if ( mFrame >= length - 5 )
            {
                mMoveSpeed = 0;
            }
            endMotion(STATE_DEATH);
            break;
        case STATE_KO_DROP:
            mMoveSpeed = 0;
            endMotion(STATE_DEATH);
            break;
        case STATE_DEATH:
            if ( mFrame >= length )
            {
                mFrame = length - 1;
            }
            break;
        default:
            break;
    	}
    }
    /**
     * When the base class accepts the change, the early-jump flag and the state countdown are
     * cleared, and leaving CRASH grants FRAME_INVINCIBLE ticks of protection.
     */
    @Override
    public boolean endMotion(int nextState)
    {
    	boolean ret = false;
    	if ( super.endMotion(nextState) )
    	{
            mIsCanJump = false;
    		mFrameInState = 0; 
    		if ( mOldState == STATE_CRASH ) 
    		{
    			doInvincible();
    		}
    		ret = true;
    	}
    	return ret;
    }
    /**
     * Death goes through doDeath so that life, fever, speed and the game-over count are handled
     * there.
     */
    @Override
    protected void setNextState(int nextState)
    {
    	if ( nextState == STATE_DEATH )
    	{
    		doDeath();
    	}
    	else
    	{
	    	super.setNextState(nextState);
    	}
    }
    
    /**
     * Picks the motion for the current state. Quick drop shares the high-drop motion, and any
     * state not listed, including RUN and 0, gets the run motion.
     */
    @Override
    protected void setMotion()
    {
    	switch ( mState )
    	{
    	case STATE_WALK:
    	    setMotion(MOTION_WALK);
    	    break;
    	case STATE_DASH:
            setMotion(MOTION_DASH);
            break;
    	case STATE_JUMP:
    	    setMotion(MOTION_JUMP);
    	    break;
    	case STATE_DOUBLE_JUMP:
            setMotion(MOTION_DOUBLE_JUMP);
            break;
    	case STATE_SLIDING:
    	    setMotion(MOTION_SLIDING);
            break;
    	case STATE_DROP:
            setMotion(MOTION_DROP);
            break;
    	case STATE_QUICK_DROP:
            setMotion(MOTION_HIGH_DROP);
            break;
        case STATE_CRASH:
            setMotion(MOTION_CRASH);
            break;
    	case STATE_DEATH:
    	    setMotion(MOTION_DEATH);
            break;
        default :
            setMotion(MOTION_RUN);
    	    break;
    	}
    }
    
    /**
     * Example: counter values 25 and 24 give 0.3, 23 and 22 give 0.6, so the alpha switches every
     * two ticks until the counter reaches zero.
     */
    @Override
    protected float getAlpha()
    {
        // blink while invincible
        return mFrameInvincible > 0 ?  ( ( mFrameInvincible % 4 < 2 ) ? 0.3f : 0.6f ) : 1;
    }
    /**
     * Frame 0 means the sound plays only on the tick where mFrame is 0, so a repeated request
     * during a motion does not restart it; -1 plays at once.
     */
    void playSound(int snd)
    {
        playSound(snd, 0);
    }
    void playSoundNow(int snd)
    {
        playSound(snd, -1);
    }
    void playSound(int snd, int frame)
    {
        playSound(snd, frame, false);
    }
    void playSound(int snd, int frame, boolean isLoop)
    {
    	if ( frame == -1 || mFrame == frame )
    	{
            GameUtil.mOption.playSoundIndex(snd, isLoop);
    	}
    }
    
    /**
     * True only on the ground and not in a special move: state 0, 1, WALK or RUN.
     */
    public boolean isNormalAction()
    {
        return mState == 0 || mState == 1 || mState == STATE_WALK || mState == STATE_RUN;
    }
    
    /**
     * Sets the maximum speed without the speed-up cue, derives the maximum life by passing the
     * base of 2 through item effect 3, refills life to it and clears the combo.
     */
    public void setStatusValue()
    {
        setMaxSpeed(mRunGround.getMaxSpeed(), false);
        setLifeMax((int) mItem.applyItemEffects(COUNT_BASE_HEART, 3));
        setLife(getLifeMax());
        mItemCombo = 0;
    }
    
    /**
     * Returns whether the maximum changed; the UI cue appears only for an increase with isSpeedUp
     * set.
     */
    public boolean setMaxSpeed(int speed, boolean isSpeedUp)
    {
    	boolean ret = false;
    	if ( mMaxSpeed != speed )
    	{
    		if ( isSpeedUp && mMaxSpeed < speed )
    		{
                RunningUI.initSpeedUp();
    		}
    		mMaxSpeed = speed;
    		ret = true;
    	}
        return ret;
    }
    
    public int getLifeMax()
    {
        return mv.getInt(KEY_LIFE_MAX);
    }
    
    public void setLifeMax(int life)
    {
    	mv.setInt(KEY_LIFE_MAX, life);
    }
    
    public int getLife()
    {
    	return mv.getInt(KEY_LIFE);
    }
    
    public void setLife(int life)
    {
    	int newLife = getCorrectLife(life);
        mv.setInt(KEY_LIFE, newLife);
    }
    
    public void addLife(int plusLife)
    {
        setLife(getLife() + plusLife);
    }
    
    /**
     * Clamps to the range 0 to getLifeMax(). With a maximum of 3, a value of 5 becomes 3 and -1
     * becomes 0.
     */
    public int getCorrectLife(int life)
    {
    	int newLife = life;
		int maxLife = getLifeMax();
    	
    	if ( newLife > maxLife )
    	{
    		newLife = maxLife;
    	}
    	else if ( newLife < 0 )
    	{
    		newLife = 0;
    	}
    	return newLife;
    }
    
    public void addScore(long score)
    {
        addScore(score, false);
    }
    
    /**
     * Points are multiplied by 100. Rings can be raised by item effect 2. During fever the amount
     * is multiplied by combo + 0.1 × (combo − 1): at combo 3 that is 3.2, so 10 points become 1000
     * and then 3200, and the cast to int drops any fraction. The result goes to the row of the
     * current fever state.
     */
    public void addScore(long score, boolean isApplyItemEffect)
    {
    	long addScore = UNIT_SCORE * score;
		if ( isApplyItemEffect )
		{
			addScore = (int) mItem.applyItemEffects(addScore, 2);
		}
    	if ( mIsFever )
        {
    		int combo = getFeverCombo();
            addScore = (int) (addScore * ((combo + 0.1f * (combo-1))));
        }
        addRunData(RUN_DATA_SCORE, addScore);
    }
    
    public void addDistance(long distance)
    {
        addRunData(RUN_DATA_DISTANCE, distance);
    }
    
    public int getItemCombo()
    {
        return mItemCombo;
    }
    
	public void initItemCombo()
    {
        mItemCombo = 0;
    }
	
    public void addItemCombo()
    {
        mItemCombo++;
    }
    /**
     * Ends fever entirely: the gauge, the flag and the combo are reset and the after-images are
     * hidden.
     */
    public void initFever()
    {
        mFever = 0;
	    mIsFever = false;
	    setFeverCombo(0);
        setInvisiblePreAfters();
    }
    /**
     * Frozen while knocked out or dead. A positive amount passes through item effect 0. Outside
     * fever, reaching 1000 rolls over: 995 plus 10 leaves 5 and adds one to the combo. During
     * fever the gauge is capped at 1000. A negative amount that takes the gauge below 0 ends
     * fever.
     */
    public void addFever(float add)
    { 
    	if ( !isKO() )
    	{
			if ( add > 0 )
			{
				mFever += mItem.applyItemEffects(add, 0);
				if ( mFever >= 1000 )
				{                
					if ( !mIsFever )
					{
						mFever -= 1000;
						addFeverCombo(1);
		                playSoundNow(36);
					}
					else
					{
                        mFever = 1000;
					}
				}
			}
			else
			{
				mFever += add;
				if ( mFever < 0 )
				{
					initFever();
				}
			}
    	}
    }
    /**
     * True once the gauge has rolled over at least once, that is, when the combo is above 0.
     */
    public boolean isFeverFull()
    {
        return getFeverCombo() > 0;
    }
    
    public void addFeverMove(float moveSpeed)
    {
        addFever(moveSpeed/(float)FEVER_MOVE_ADD_UNIT);
    }
    
    public void addFeverItem(int index)
    {
        addFeverPercentValue(TakeItem.getItemFever(index));
    }
    /**
     * A percentage of the full gauge: 25 percent adds 250, truncated to a whole number before
     * addFever.
     */
    private void addFeverPercentValue(float percent)
    {
        addFever((int) ((1000.0f * (percent/100.0f))));
    }
    
    /**
     * The external SmsInfo.isFever flag is consumed once: it fills the gauge and reports 1.
     * Otherwise the gauge is returned as a fraction of 1000.
     */
    public float getRateFever()
    {
    	float ret;
        if ( SmsInfo.isFever )
        {
            SmsInfo.isFever = false;
            mFever = 1000;
            ret = 1f;
        }
        else
        {
            ret = ( (float)mFever / 1000.0f );
        }
        return ret;
    }
	/**
	 * The mv mirror is treated as the true best score: any difference copies it into the rank
	 * table.
	 */
	private void checkHighScore()
	{	    
	    int highScore = mv.getInt(KEY_HEIGH_SCORE);
	    GameUtil.logD("checkHighScore : "+highScore+", "+mRankDatas[RANK_DATA_MY][RANK_DATA_SCORE]);
        if ( highScore != mRankDatas[RANK_DATA_MY][RANK_DATA_SCORE] )
        {
        	setRankData(RANK_DATA_MY, RANK_DATA_SCORE, highScore);
        }
	}
    public int getHighScore()
    {
    	checkHighScore();
    	return mRankDatas[RANK_DATA_MY][RANK_DATA_SCORE];
    }
    
    /**
     * Replaces the record only with a strictly higher score, and stores the partner used together
     * with the mirror.
     */
    public void setHighScore(int score)
    {
        if ( getHighScore() < score )
        {
            setRankData(RANK_DATA_MY, RANK_DATA_SCORE, score);
            setRankData(RANK_DATA_MY, RANK_DATA_PARTNER, mPartner.getPartner());
            mv.setInt(KEY_HEIGH_SCORE, score);
        }
    }
	private void checkHighDst()
	{	    
	    int highDst = mv.getInt(KEY_HEIGH_DST);
	    GameUtil.logD("checkHighDst : "+highDst+", "+mRankDatas[RANK_DATA_MY][RANK_DATA_DISTANCE]);
        if ( highDst != mRankDatas[RANK_DATA_MY][RANK_DATA_DISTANCE] )
        {
        	setRankData(RANK_DATA_MY, RANK_DATA_DISTANCE, highDst);
        }
	}
    public int getHighDst()
    {
    	checkHighDst();
    	return mRankDatas[RANK_DATA_MY][RANK_DATA_DISTANCE];
    }
    /**
     * Same rule as setHighScore, for distance, without a partner.
     */
    public void setHighDst(int dst)
    {
        if ( getHighDst() < dst )
        {
            setRankData(RANK_DATA_MY, RANK_DATA_DISTANCE, dst);
            mv.setInt(KEY_HEIGH_DST, dst);
        }
    }
    private void setRankData(int index, int dataidx, int value)
    {
        mRankDatas[index][dataidx] = value;    	
    }
    
    /**
     * Three parts added at the end of a run: the mission bonus when mission state 2 is set, one
     * ring per 600 points of score, and one per 30 units of moved distance. A score of 30000 and a
     * distance of 900 give 50 + 30 rings.
     */
    public int getRingBonusMission()
    {
    	return isMissionState(2) ? Mission.getRingBonus() : 0;
    }
    public int getRingBonusScore()
    {
        return getRunScore() / 600;
    }
    public int getRingBonusDst()
    {
        return RunningUI.getMoveDst() / 30; 
    }
    public void addBonusRing()
    {
    	int bonus = 0;
        bonus += getRingBonusMission();
        bonus += getRingBonusScore();
        bonus += getRingBonusDst();
        addRing(bonus);
        addRunData(RUN_DATA_BONUS_RING_RUN, bonus);
    }
    
    /**
     * Clamps the balance to the range 0 to 999999999 before storing it in mv.
     */
    public void setRing(int ring)
    {
        if ( ring > 999999999 )
        {
            ring = 999999999;
        }
        else if ( ring < 0 )
        {
            ring = 0;
        }
        mv.setInt(KEY_RING, ring);
    }
    /**
     * A negative amount is a purchase: it is counted as spent rings in the run statistics and
     * plays sound 39.
     */
    public void addRing(int ring)
    {
        setRing(getRing() + ring);
        if ( ring < 0 )
        {
            addRunData(RUN_DATA_SPENT_RING, -ring);
            playSoundNow(39);
        }
    }
    public int getRing()
    {
        return mv.getInt(KEY_RING);
    }
    public String getMissionText()
    {
        return Mission.getMissionText();
    }
    public String getMissionProgress()
    {
        return Mission.getMissionProgress();
    }
    public static long[] getProgressValues()
    {
        return Mission.getProgressValues();
    }
    
    public boolean isMissionState(int state)
    {
        return Mission.isMissionState(state);
    }
    public void setMissionState(int state)
    {
        Mission.setMissionState(state);
    }
    
    public void addRunData(int index, long value)
    {
        addRunData(index, value, false);
    }
    /**
     * The row is chosen by the fever flag at the moment of the call, so the same event is split
     * between the normal and fever rows depending on when it happens.
     */
    public void addRunData(int index, long value, boolean isApplyTrophy)
    {
        addRunData(index, value, mIsFever ? RUN_STATE_FEVER : RUN_STATE_NORMAL, isApplyTrophy);
    }
    /**
     * Only slots 0 (score) and 1 (distance) have mv mirrors; any other index, or the NONE state,
     * returns null.
     */
    private String getRunDataKey(int state, int index)
    {
    	String key = null;
    	if(state != -1){
    		if ( index == 0 )
		    {
		        key = KEY_SCORES[state];
		    }
		    else if ( index == 1 )
		    {
		        key = KEY_DSTS[state];
		    }
    	}
    	return key;
    }
    /**
     * A slot already at 999999999000 is left alone. For mirrored slots, a mirror that differs from
     * the array is used as the base, so the array is repaired, and the result is written back to
     * the mirror. Only slots inside the 22-wide row are changed, while the trophy total is added
     * for every call; isTropyApply then refreshes trophy progress.
     */
    private void addRunData(int index, long value, int state, boolean isTropyApply)
    {
        long[] runData = mRunDatas[state];
        if ( index < runData.length && runData[index] < 999999999000L )
        {
        	long old = runData[index];
        	String key = getRunDataKey(state, index);
        	if ( key != null )
		    {
            	long mvRunData = mv.getLong(key);
		        if ( mvRunData != runData[index] )
		        {
		        	old = mvRunData;
		        }
		    }
        	
            runData[index] = old + value;
            if ( runData[index] > 999999999000L )
            {
                runData[index] = 999999999000L;
            }
            
            if ( key != null )
		    {
		        mv.setLong(key, runData[index]);
		    }
        }
        addTrophyData(index, value, state);
        if ( isTropyApply )
        {
            setTrophyProgress();
        }
    }
    
    public void setMaxRunData(int index, long value)
    {
        setMaxRunData(index, value, mIsFever ? RUN_STATE_FEVER : RUN_STATE_NORMAL);
    }
    
    /**
     * Keeps the larger of the stored and the new value, in both the run row and the trophy row.
     */
    private void setMaxRunData(int index, long value, int state)
    {
        long[] runData = mRunDatas[state];
        if ( index < runData.length )
        {
            if(runData[index] < value){
            	runData[index] = value;
            }
        }
        setMaxTrophyData(index, value, state);
    }
    public void appendRunData(int index, long value)
    {
        appendRunData(index, value, mIsFever ? RUN_STATE_FEVER : RUN_STATE_NORMAL);
    }

    /**
     * ORs bits into the slot instead of adding, so repeated calls with the same bit change
     * nothing; updateRank uses this for the ranking fifths.
     */
    private void appendRunData(int index, long value, int state)
    {
        long[] runData = mRunDatas[state];
        if ( index < runData.length )
        {
            runData[index] |= value;
        }
        appendTrophyData(index, value, state);
    }

    private void setRunData(int state, int index, long value)
    {
    	mRunDatas[state][index] = value;
    }
    /**
     * Repairs both score rows from their mirrors and returns the combined score in whole points,
     * for example 250000 plus 50000 stored gives 3000.
     */
    public int getRunScore()
    {
        long score1 = getRunData(RUN_STATE_NORMAL, 0);
        long score2 = getRunData(RUN_STATE_FEVER, 0);
        // Score 보정 체크
        long mvScore1 = mv.getLong(KEY_SCORES[RUN_STATE_NORMAL]);
        long mvScore2 = mv.getLong(KEY_SCORES[RUN_STATE_FEVER]);
        if ( score1 != mvScore1 ) { setRunData(RUN_STATE_NORMAL, 0, mvScore1); score1 = mvScore1; }
        if ( score2 != mvScore2 ) { setRunData(RUN_STATE_FEVER, 0, mvScore2); score2 = mvScore2; }
        return getScore(score1+score2);
    }
    public int getScore(int state, int index)
    {
    	long value = getRunData(state, index);
    	return getScore(value);
    }
    /**
     * Converts stored hundredths to points and caps the result at 999999999 so the cast to int
     * cannot overflow.
     */
    private static int getScore(long value)
    {
        long score = (value / UNIT_SCORE);
        
        if ( score > 999999999L )
        {
            score = 999999999L;
        }
        return (int)score;
    }
    /**
     * Distance of both rows together, converted to meters by the UI helper.
     */
    public int getRunDst()
    {
        return getRunDst(RUN_STATE_NONE, 1);
    }
    public int getRunDst(int state, int index)
    {
        return RunningUI.getDstToMeter(getRunData(state, index));
    }
    /**
     * Item indices 0 to 7 read one slot; a negative index sums all eight item slots; any index
     * from 8 up returns 0.
     */
    public long getRunTakeItems(int state, int index)
    {
        long takeItems = 0;
        if ( index < 8 )
        {
            int start = index;  
            int end = index + 1;
            if ( index < 0 )
            {
                start = 0;
                end = 8;
            }
            for ( int i=start; i<end; i++ )
            {
                takeItems += getRunData(state, RUN_DATA_COUNT_TAKEITEM + i);
            }
        }
        return takeItems;
    }
    /**
     * Sums the missile and bomb hit counts, slots 16 and 17.
     */
    public long getRunHitObstacles(int state)
    {
        long ret = 0;
        for ( int i=RUN_DATA_COUNT_HIT_MISSILE; i<=RUN_DATA_COUNT_HIT_BOMB; i++ )
        {
            ret = ret + getRunData(state, i);
        }
        return ret;
    }
    public boolean isClearMap(int map)
    {
        return SceneBase.mMapManager.isClearAllMainMission(map);
    }
    
    /**
     * NONE returns the sum of both rows; any other state reads its own row.
     */
    public long getRunData(int state, int index)
    {
        return state == RUN_STATE_NONE ? mRunDatas[RUN_STATE_NORMAL][index] + mRunDatas[RUN_STATE_FEVER][index] : mRunDatas[state][index];
    }

    /**
     * Same saturation rule as the run data: stops adding at 999999999000 and clamps any overshoot.
     */
    private void addTrophyData(int index, long value, int state)
    {
        long[] trophyData = mTrophyDatas[state];
        if ( trophyData[index] < 999999999000L )
        {
            trophyData[index] += value;
            if ( trophyData[index] > 999999999000L )
            {
                trophyData[index] = 999999999000L;
            }
        }
    }

    private void setMaxTrophyData(int index, long value, int state)
    {
        long[] trophyData = mTrophyDatas[state];
        if ( trophyData[index] < value )
        {
            trophyData[index] = value;
        }
    }

    private void appendTrophyData(int index, long value, int state)
    {
        long[] trophyData = mTrophyDatas[state];
        trophyData[index] |= value;
    }

    public long getTrophyTakeItems(int state, int index)
    {
        long takeItems = 0;
        if ( index < 8 )
        {
            int start = index;  
            int end = index + 1;
            if ( index < 0 )
            {
                start = 0;
                end = 8;
            }
            for ( int i=start; i<end; i++ )
            {
                takeItems += getTrophyData(state, RUN_DATA_COUNT_TAKEITEM + i);
            }
        }
        return takeItems;
    }
    public long getTrophyHitObstacles(int state)
    {
        long ret = 0;
        for ( int i=RUN_DATA_COUNT_HIT_MISSILE; i<=RUN_DATA_COUNT_HIT_BOMB; i++ )
        {
            ret = ret + getTrophyData(state, i);
        }
        return ret;
    }
    public long getTrophyData(int state, int index)
    {
        return state == RUN_STATE_NONE ? mTrophyDatas[RUN_STATE_NORMAL][index] + mTrophyDatas[RUN_STATE_FEVER][index] : mTrophyDatas[state][index];
    }

    
    public int getTrophyScore(int state, int index)
    {
    	return getScore(getTrophyData(state, index));
    }
    public int getTrophyDst(int state, int index)
    {
        return RunningUI.getDstToMeter(getTrophyData(state, index));
    }
    // item
    public Item getItem()
    {
        return mItem;
    }
    public int getItemCnt(int index)
    {
        return mItem.getItemCnt(index);
    }
    public void addItem(int index, int cnt)
    {
    	mItem.addItem(index, cnt);
    }
    public void useEquipItems()
    {
    	mItem.useEquipItems();
    }

    public void setEquipItem(int index)
    {
        if ( mItem.getItemCnt(index) <= 0 )
        {
            playSoundNow(6);
        }
        else if ( !mItem.isEquipItem(index) )
        {
            playSoundNow(5);
        }
        mItem.setEquipItem(index, true);
    }
    public int getTickets()
    {
        return mItem.getTickets();
    }
    public void addTickets(int cnt)
    {
    	mItem.addTickets(cnt);
    }
    public void useTickets()
    {
    	mItem.useTickets();
    }

    public Trophy getTrophy()
    {
        return mTrophy;
    }
    
    /**
     * Lets the trophy object recompute its progress from this runner, then stores trophy 0's
     * percentage in the player's own rank row.
     */
    public void setTrophyProgress()
    {
        mTrophy.setTrophyProgress(this);
        mRankDatas[RANK_DATA_MY][RANK_DATA_TROPHY] = getPercentValue(0);
    }
    public int getPercentValue(int trophy)
    { 
        return mTrophy.getPercentValue(trophy);
    }
    public boolean isAward(int trophy)
    { 
        return mTrophy.isAward(trophy);
    }
    public boolean isNewAward(int trophy)
    { 
        return mTrophy.isNewAward(trophy, this);
    }
    public boolean isNewAnyCmpltTrophy()
    { 
        return mTrophy.isNewAnyCmplt();
    }
    public boolean isNewCmpltTrophy(int trophy)
    { 
        return mTrophy.isNewCmplt(trophy);
    }
    public void setCheckNewCmpltAll()
    { 
        mTrophy.setCheckNewCmpltAll();
    }
    
    public String getRankPhone(int index)
    { 
        return mRankIds[index];
    }
    /**
     * Returns the row from GameUtil.simpleRankDatas, which updateRank fills; mRankDatas is not
     * read here.
     */
    public int[] getRankData(int index)
    {
        return GameUtil.simpleRankDatas[index];
    }
    public int[] getMyRankData()
    {
        return getRankData(RANK_DATA_MY);
    }

    public int[] getMyRank()
    {
        return mMyRank;
    }
    
    public void initUpdateRank()
    { 
        mUpdateRank = RANK_UPDAE_NONE;
    }
    public boolean isDoneUpdateRank()
    { 
        return isDoneUpdateRank(RANK_UPDAE_DONE);
    }
    public boolean isDoneUpdateRank(int check)
    { 
        return GameUtil.isAndValue(mUpdateRank, check);
    }

    /**
     * Marks the update as running and posts the ranking request to the handler without waiting for
     * it.
     */
    public void startUpdateRank()
    { 
        mUpdateRank = RANK_UPDAE_ON;
        GameUtil.setHandlerMessage(GameUtil.HANDLE_VALUE_UPDATE_RANKING, false);
    }
    
    /**
     * Only RET 1 counts as success. The previous rank moves to the OLD slot, up to three
     * leaderboard rows and their ids are copied, and the player's position is turned into a fifth
     * of the list. Any other result, or a null one, marks the update as failed.
     */
    public void updateRank(WSEvvoliaDoor.MX_RANKLIST result)
    { 

        if ( result != null && result.RET == 1)
        {
            mMyRank[MY_RANK_OLD] = mMyRank[MY_RANK];
            mMyRank[MY_RANK] = (int)result.MYRANK;
            mMyRank[MY_RANK_COUNT] = (int)result.TOTAL;

            if ( result.RANKLIST != null )
            {
                for ( int i=0; i<3 && i<result.RANKLIST.length; i++ )
                {
                    int[] rankData = getRankData(i);
                    rankData[0] = (int)result.RANKLIST[i].SCORE1;
                    rankData[1] = (int)result.RANKLIST[i].SCORE2;
                    rankData[2] = result.RANKLIST[i].DATA1;
                    rankData[3] = result.RANKLIST[i].DATA2;
                    mRankIds[i] = result.RANKLIST[i].PHONENUMBER;
                }
            }
            
            mUpdateRank = RANK_UPDAE_SUCCESS;
            // mark which fifth of the ranking the player is in
            float rate = mMyRank[MY_RANK] > 1 && mMyRank[MY_RANK_COUNT] > 1 ? (float)(mMyRank[MY_RANK]-1) / (float)(mMyRank[MY_RANK_COUNT]-1) : 0;
            float unit = 1f/5f;
            for ( int i=0; i<5; i++ )
            {
                if ( rate <= unit * (i+1) )
                {
                    appendRunData(RUN_DATA_RANKING, 0b1 << ( 1 * i ), RUN_STATE_NORMAL);
                    break;
                }
            }
        }
        else
        {
            mUpdateRank = RANK_UPDAE_FAIL;
        }
    }

	static{

		// High-detail body layout for runner sprites read from drawables; in each entry dx and dy
		// offset the image from the ground-contact point, and w and h give its size.
		int[][][] rsrcs_l =
		{
				{ // 0 STOP
				// id, dx, dy, w, h
				{ R.drawable.runner00_jump209, -74, -97, 135, 99 } },
				new int[0][], // 1 WALK
				{ // 2 RUN
						{ R.drawable.runner00_run00, -93, -83, 146, 84 },
						{ R.drawable.runner00_run01, -103, -87, 162, 88 },
						{ R.drawable.runner00_run02, -97, -95, 157, 96 },
						{ R.drawable.runner00_run03, -105, -98, 164, 78 },
						{ R.drawable.runner00_run04, -101, -94, 173, 78 },
						{ R.drawable.runner00_run05, -93, -93, 162, 89 },
						{ R.drawable.runner00_run06, -78, -92, 141, 93 },
						{ R.drawable.runner00_run07, -90, -79, 142, 80 } },
				new int[0][], // 3 DASH
				{ // 4 SLIDING
						{ R.drawable.runner00_sliding00, -99, -77, 161, 78 },
						{ R.drawable.runner00_sliding01, -104, -65, 174, 61 },
						{ R.drawable.runner00_sliding02, -101, -54, 185, 55 },
						{ R.drawable.runner00_sliding03, -101, -45, 187, 47 },
						{ R.drawable.runner00_sliding04, -102, -45, 188, 47 }, },
				{ // 5 JUMP
						{ R.drawable.runner00_jump00, -93, -101, 157, 101 },
						{ R.drawable.runner00_jump01, -86, -114, 154, 117 },
						{ R.drawable.runner00_jump02, -97, -97, 161, 91 },
						{ R.drawable.runner00_jump03, -100, -86, 184, 78 },
						{ R.drawable.runner00_jump04, -95, -93, 168, 97 },
						{ R.drawable.runner00_jump05, -87, -116, 154, 118 },
						{ R.drawable.runner00_jump06, -77, -132, 144, 135 },
						{ R.drawable.runner00_jump07, -68, -112, 132, 113 } },
				{ // 6 DOUBLE_JUMP
						{ R.drawable.runner00_jump200, -56, -114, 127, 106 },
						{ R.drawable.runner00_jump201, -51, -52, 100, 81 },
						{ R.drawable.runner00_jump202, -46, -69, 77, 106 },
						{ R.drawable.runner00_jump203, -70, -74, 101, 91 },
						{ R.drawable.runner00_jump204, -62, -68, 100, 72 },
						{ R.drawable.runner00_jump205, -43, -81, 96, 96 },
						{ R.drawable.runner00_jump206, -98, -76, 161, 80 },
						{ R.drawable.runner00_jump207, -95, -103, 164, 109 },
						{ R.drawable.runner00_jump208, -97, -96, 167, 101 },
						{ R.drawable.runner00_jump209, -74, -97, 135, 99 },
						{ R.drawable.runner00_jump210, -75, -93, 132, 94 }, },
				{ // 7 FLY
						{ R.drawable.runner00_jump00, -93, -101, 153, 102 },
						{ R.drawable.runner00_fly00, -40, -110, 81, 129 },
						{ R.drawable.runner00_fly01, -36, -110, 77, 130 }, },
				{ // 8 DROP
						{ R.drawable.runner00_jump04, -95, -93, 168, 97 },
						{ R.drawable.runner00_jump05, -87, -116, 154, 118 },
						{ R.drawable.runner00_jump06, -77, -132, 144, 135 },
						{ R.drawable.runner00_jump07, -68, -112, 132, 113 }, },
				{ // 9 HIGH_DROP
						{ R.drawable.runner00_jump206, -98, -76, 161, 80 },
						{ R.drawable.runner00_jump207, -95, -103, 164, 109 },
						{ R.drawable.runner00_jump208, -97, -96, 167, 101 },
						{ R.drawable.runner00_jump209, -74, -97, 135, 99 },
						{ R.drawable.runner00_jump210, -75, -93, 132, 94 }, },
				{ // 10 CRASH
						{ R.drawable.runner00_crash00, -32, -107, 81, 111 },
						{ R.drawable.runner00_crash01, -42, -118, 117, 123 },
						{ R.drawable.runner00_crash02, -54, -108, 136, 109 },
						{ R.drawable.runner00_crash03, -67, -74, 110, 76 },
						{ R.drawable.runner00_crash04, -34, -82, 75, 108 },
						{ R.drawable.runner00_crash05, -34, -89, 85, 93 },
						{ R.drawable.runner00_crash06, -67, -83, 125, 80 },
						{ R.drawable.runner00_crash07, -75, -97, 135, 99 }, },
				{ // 11 KO
						{ R.drawable.runner00_crash00, -32, -107, 81, 111 },
						{ R.drawable.runner00_crash01, -42, -118, 117, 123 },
						{ R.drawable.runner00_crash02, -54, -108, 136, 109 },
						{ R.drawable.runner00_ko00, -66, -100, 142, 105 },
						{ R.drawable.runner00_ko01, -73, -90, 152, 92 },
						{ R.drawable.runner00_ko02, -57, -108, 133, 112 },
						{ R.drawable.runner00_ko03, -62, -90, 126, 93 },
						{ R.drawable.runner00_ko04, -62, -91, 121, 91 },
						{ R.drawable.runner00_ko05, -64, -60, 141, 62 }, },
				{ // 12 KO_DROP
						{ R.drawable.runner00_ko02, -57, -108, 133, 112 },
						{ R.drawable.runner00_ko03, -62, -90, 126, 93 },
						{ R.drawable.runner00_ko04, -62, -91, 121, 91 },
						{ R.drawable.runner00_ko05, -64, -60, 141, 62 }, },
				new int[0][], // 13 STANDUP
				{ // 14 DEATH
				{ R.drawable.runner00_ko06, -64, -60, 151, 63 } } };
		RSRCS_L = rsrcs_l;

		int[][][] rsrcs_h =
		{
				{ // 0 STOP
				{ R.raw.runner00_jump209, -74, -97, 135, 99 } },
				new int[0][], // 1 WALK
				{ // 2 RUN
						{ R.raw.runner00_run00, -93, -83, 146, 84 },
						{ R.raw.runner00_run01, -103, -87, 162, 88 },
						{ R.raw.runner00_run02, -97, -95, 157, 96 },
						{ R.raw.runner00_run03, -105, -98, 164, 78 },
						{ R.raw.runner00_run04, -101, -94, 173, 78 },
						{ R.raw.runner00_run05, -93, -93, 162, 89 },
						{ R.raw.runner00_run06, -78, -92, 141, 93 },
						{ R.raw.runner00_run07, -90, -79, 142, 80 } },
				new int[0][], // 3 DASH
				{ // 4 SLIDING
						{ R.raw.runner00_sliding00, -99, -77, 161, 78 },
						{ R.raw.runner00_sliding01, -104, -65, 174, 61 },
						{ R.raw.runner00_sliding02, -101, -54, 185, 55 },
						{ R.raw.runner00_sliding03, -101, -45, 187, 47 },
						{ R.raw.runner00_sliding04, -102, -45, 188, 47 }, },
				{ // 5 JUMP
						{ R.raw.runner00_jump00, -93, -101, 157, 101 },
						{ R.raw.runner00_jump01, -86, -114, 154, 117 },
						{ R.raw.runner00_jump02, -97, -97, 161, 91 },
						{ R.raw.runner00_jump03, -100, -86, 184, 78 },
						{ R.raw.runner00_jump04, -95, -93, 168, 97 },
						{ R.raw.runner00_jump05, -87, -116, 154, 118 },
						{ R.raw.runner00_jump06, -77, -132, 144, 135 },
						{ R.raw.runner00_jump07, -68, -112, 132, 113 } },
				{ // 6 DOUBLE_JUMP
						{ R.raw.runner00_jump200, -56, -114, 127, 106 },
						{ R.raw.runner00_jump201, -51, -52, 100, 81 },
						{ R.raw.runner00_jump202, -46, -69, 77, 106 },
						{ R.raw.runner00_jump203, -70, -74, 101, 91 },
						{ R.raw.runner00_jump204, -62, -68, 100, 72 },
						{ R.raw.runner00_jump205, -43, -81, 96, 96 },
						{ R.raw.runner00_jump206, -98, -76, 161, 80 },
						{ R.raw.runner00_jump207, -95, -103, 164, 109 },
						{ R.raw.runner00_jump208, -97, -96, 167, 101 },
						{ R.raw.runner00_jump209, -74, -97, 135, 99 },
						{ R.raw.runner00_jump210, -75, -93, 132, 94 }, },
				{ // 7 FLY
						{ R.raw.runner00_jump00, -93, -101, 153, 102 },
						{ R.raw.runner00_fly00, -40, -110, 81, 129 },
						{ R.raw.runner00_fly01, -36, -110, 77, 130 }, },
				{ // 8 DROP
						{ R.raw.runner00_jump04, -95, -93, 168, 97 },
						{ R.raw.runner00_jump05, -87, -116, 154, 118 },
						{ R.raw.runner00_jump06, -77, -132, 144, 135 },
						{ R.raw.runner00_jump07, -68, -112, 132, 113 }, },
				{ // 9 HIGH_DROP
						{ R.raw.runner00_jump206, -98, -76, 161, 80 },
						{ R.raw.runner00_jump207, -95, -103, 164, 109 },
						{ R.raw.runner00_jump208, -97, -96, 167, 101 },
						{ R.raw.runner00_jump209, -74, -97, 135, 99 },
						{ R.raw.runner00_jump210, -75, -93, 132, 94 }, },
				{ // 10 CRASH
						{ R.raw.runner00_crash00, -32, -107, 81, 111 },
						{ R.raw.runner00_crash01, -42, -118, 117, 123 },
						{ R.raw.runner00_crash02, -54, -108, 136, 109 },
						{ R.raw.runner00_crash03, -67, -74, 110, 76 },
						{ R.raw.runner00_crash04, -34, -82, 75, 108 },
						{ R.raw.runner00_crash05, -34, -89, 85, 93 },
						{ R.raw.runner00_crash06, -67, -83, 125, 80 },
						{ R.raw.runner00_crash07, -75, -97, 135, 99 }, },
				{ // 11 KO
						{ R.raw.runner00_crash00, -32, -107, 81, 111 },
						{ R.raw.runner00_crash01, -42, -118, 117, 123 },
						{ R.raw.runner00_crash02, -54, -108, 136, 109 },
						{ R.raw.runner00_ko00, -66, -100, 142, 105 },
						{ R.raw.runner00_ko01, -73, -90, 152, 92 },
						{ R.raw.runner00_ko02, -57, -108, 133, 112 },
						{ R.raw.runner00_ko03, -62, -90, 126, 93 },
						{ R.raw.runner00_ko04, -62, -91, 121, 91 },
						{ R.raw.runner00_ko05, -64, -60, 141, 62 }, },
				{ // 12 KO_DROP
						{ R.raw.runner00_ko02, -57, -108, 133, 112 },
						{ R.raw.runner00_ko03, -62, -90, 126, 93 },
						{ R.raw.runner00_ko04, -62, -91, 121, 91 },
						{ R.raw.runner00_ko05, -64, -60, 141, 62 }, },
				new int[0][], // 13 STANDUP
				{ // 14 DEATH
				{ R.raw.runner00_ko06, -64, -60, 151, 63 } } };
		RSRCS_H = rsrcs_h;

		// GameUtil.memory decides the variant once at class load; changing it later does not
		// switch tables that were already chosen.
		RSRCS = GameUtil.memory == 2 ? RSRCS_L : RSRCS_H;

		int[][][] rsrc_effects_h =
		{
				new int[0][], // 00 STOP
				new int[0][], // 01 WALK
				new int[0][], // 02 RUN
				new int[0][], // 03 DASH
				new int[0][], // 04 SLIDING
				{ // 05 JUMP
						{ R.raw.effect_runner_jump00, -67, -20, 73, 21 },
						{ R.raw.effect_runner_jump01, -75, -42, 77, 43 },
						{ R.raw.effect_runner_jump02, -64, -40, 64, 41 }, },
				{ // 06 DOUBLE_JUMP
						{ R.raw.effect_runner_djump00, -89, -4, 112, 25 },
						{ R.raw.effect_runner_djump01, -97, -81, 141, 110 },
						{ R.raw.effect_runner_djump02, -100, -101, 136, 130 },
						{ R.raw.effect_runner_djump03, -99, -100, 95, 97 },
						{ R.raw.effect_runner_djump04, -94, -101, 85, 76 },
						// landing
						{ R.raw.effect_runner_landing00, -66, -12, 143, 12 },
						{ R.raw.effect_runner_landing01, -62, -11, 135, 12 }, },
				new int[0][], // 07 FLY
				new int[0][], // 08 DROP
				{
						// QUICK_DROP
						{ R.raw.effect_runner_qdrop00, -143, -208, 214, 204 },
						// landing
						{ R.raw.effect_runner_landing00, -66, -12, 143, 12 },
						{ R.raw.effect_runner_landing01, -62, -11, 135, 12 }, },
				{
						// CRASH
						{
								R.raw.effect_runner_crash,
								-118,
								-174,
								819,
								277,
								100663555 }, },
				{
						// KO
						{
								R.raw.effect_runner_crash,
								-118,
								-174,
								819,
								277,
								100663555 },
						{ R.raw.effect_runner_ko00, -102, -27, 51, 27 },
						{ R.raw.effect_runner_ko01, -96, -21, 38, 21 },
						{ R.raw.effect_runner_ko02, 26, -11, 15, 11 }, }, new int[0][],
				new int[0][], { // DEATH
				{ R.raw.effect_runner_death00, 29, -16, 61, 17 },
						{ R.raw.effect_runner_death01, 32, -14, 61, 14 },
						{ R.raw.effect_runner_death02, 76, -10, 10, 8 }, },

		};
		RSRC_EFFECTS_H = rsrc_effects_h;

		// The effect table is picked by the same memory check, so body and effect sprites always
		// come from matching variants.
		RSRC_EFFECTS = GameUtil.memory == 2 ? RSRC_EFFECTS_L : RSRC_EFFECTS_H;

		// sprite ids per runner; runner 0 uses none
		int[][][] rsrc_ids_l =
		{
				null,
				{ // runner 01
						{ R.drawable.runner01_jump209 },
						new int[0],
						{ R.drawable.runner01_run00, R.drawable.runner01_run01, R.drawable.runner01_run02,
								R.drawable.runner01_run03, R.drawable.runner01_run04, R.drawable.runner01_run05,
								R.drawable.runner01_run06, R.drawable.runner01_run07 },
						new int[0],
						{ R.drawable.runner01_sliding00, R.drawable.runner01_sliding01, R.drawable.runner01_sliding02,
								R.drawable.runner01_sliding03, R.drawable.runner01_sliding04 },
						{ R.drawable.runner01_jump00, R.drawable.runner01_jump01, R.drawable.runner01_jump02,
								R.drawable.runner01_jump03, R.drawable.runner01_jump04, R.drawable.runner01_jump05,
								R.drawable.runner01_jump06, R.drawable.runner01_jump07 },
						{ R.drawable.runner01_jump200, R.drawable.runner01_jump201, R.drawable.runner01_jump202,
								R.drawable.runner01_jump203, R.drawable.runner01_jump204, R.drawable.runner01_jump205,
								R.drawable.runner01_jump206, R.drawable.runner01_jump207, R.drawable.runner01_jump208,
								R.drawable.runner01_jump209, R.drawable.runner01_jump210 },
						{ R.drawable.runner01_jump00, R.drawable.runner01_fly00, R.drawable.runner01_fly01 },
						{ R.drawable.runner01_jump04, R.drawable.runner01_jump05, R.drawable.runner01_jump06,
								R.drawable.runner01_jump07 },
						{ R.drawable.runner01_jump206, R.drawable.runner01_jump207, R.drawable.runner01_jump208,
								R.drawable.runner01_jump209, R.drawable.runner01_jump210 },
						{ R.drawable.runner01_crash00, R.drawable.runner01_crash01, R.drawable.runner01_crash02,
								R.drawable.runner01_crash03, R.drawable.runner01_crash04, R.drawable.runner01_crash05,
								R.drawable.runner01_crash06, R.drawable.runner01_crash07 },
						{ R.drawable.runner01_crash00, R.drawable.runner01_crash01, R.drawable.runner01_crash02,
								R.drawable.runner01_ko00, R.drawable.runner01_ko01, R.drawable.runner01_ko02,
								R.drawable.runner01_ko03, R.drawable.runner01_ko04, R.drawable.runner01_ko05 },
						{ R.drawable.runner01_ko02, R.drawable.runner01_ko03, R.drawable.runner01_ko04,
								R.drawable.runner01_ko05 },
						new int[0],
						{ R.drawable.runner01_ko06 } },
				{ // runner 02
						{ R.drawable.runner02_jump209 },
						new int[0],
						{ R.drawable.runner02_run00, R.drawable.runner02_run01, R.drawable.runner02_run02,
								R.drawable.runner02_run03, R.drawable.runner02_run04, R.drawable.runner02_run05,
								R.drawable.runner02_run06, R.drawable.runner02_run07 },
						new int[0],
						{ R.drawable.runner02_sliding00, R.drawable.runner02_sliding01, R.drawable.runner02_sliding02,
								R.drawable.runner02_sliding03, R.drawable.runner02_sliding04 },
						{ R.drawable.runner02_jump00, R.drawable.runner02_jump01, R.drawable.runner02_jump02,
								R.drawable.runner02_jump03, R.drawable.runner02_jump04, R.drawable.runner02_jump05,
								R.drawable.runner02_jump06, R.drawable.runner02_jump07 },
						{ R.drawable.runner02_jump200, R.drawable.runner02_jump201, R.drawable.runner02_jump202,
								R.drawable.runner02_jump203, R.drawable.runner02_jump204, R.drawable.runner02_jump205,
								R.drawable.runner02_jump206, R.drawable.runner02_jump207, R.drawable.runner02_jump208,
								R.drawable.runner02_jump209, R.drawable.runner02_jump210 },
						{ R.drawable.runner02_jump00, R.drawable.runner02_fly00, R.drawable.runner02_fly01 },
						{ R.drawable.runner02_jump04, R.drawable.runner02_jump05, R.drawable.runner02_jump06,
								R.drawable.runner02_jump07 },
						{ R.drawable.runner02_jump206, R.drawable.runner02_jump207, R.drawable.runner02_jump208,
								R.drawable.runner02_jump209, R.drawable.runner02_jump210 },
						{ R.drawable.runner02_crash00, R.drawable.runner02_crash01, R.drawable.runner02_crash02,
								R.drawable.runner02_crash03, R.drawable.runner02_crash04, R.drawable.runner02_crash05,
								R.drawable.runner02_crash06, R.drawable.runner02_crash07 },
						{ R.drawable.runner02_crash00, R.drawable.runner02_crash01, R.drawable.runner02_crash02,
								R.drawable.runner02_ko00, R.drawable.runner02_ko01, R.drawable.runner02_ko02,
								R.drawable.runner02_ko03, R.drawable.runner02_ko04, R.drawable.runner02_ko05 },
						{ R.drawable.runner02_ko02, R.drawable.runner02_ko03, R.drawable.runner02_ko04,
								R.drawable.runner02_ko05 },
						new int[0],
						{ R.drawable.runner02_ko06 } },
				{ // runner 03
						{ R.drawable.runner03_jump209 },
						new int[0],
						{ R.drawable.runner03_run00, R.drawable.runner03_run01, R.drawable.runner03_run02,
								R.drawable.runner03_run03, R.drawable.runner03_run04, R.drawable.runner03_run05,
								R.drawable.runner03_run06, R.drawable.runner03_run07 },
						new int[0],
						{ R.drawable.runner03_sliding00, R.drawable.runner03_sliding01, R.drawable.runner03_sliding02,
								R.drawable.runner03_sliding03, R.drawable.runner03_sliding04 },
						{ R.drawable.runner03_jump00, R.drawable.runner03_jump01, R.drawable.runner03_jump02,
								R.drawable.runner03_jump03, R.drawable.runner03_jump04, R.drawable.runner03_jump05,
								R.drawable.runner03_jump06, R.drawable.runner03_jump07 },
						{ R.drawable.runner03_jump200, R.drawable.runner03_jump201, R.drawable.runner03_jump202,
								R.drawable.runner03_jump203, R.drawable.runner03_jump204, R.drawable.runner03_jump205,
								R.drawable.runner03_jump206, R.drawable.runner03_jump207, R.drawable.runner03_jump208,
								R.drawable.runner03_jump209, R.drawable.runner03_jump210 },
						{ R.drawable.runner03_jump00, R.drawable.runner03_fly00, R.drawable.runner03_fly01 },
						{ R.drawable.runner03_jump04, R.drawable.runner03_jump05, R.drawable.runner03_jump06,
								R.drawable.runner03_jump07 },
						{ R.drawable.runner03_jump206, R.drawable.runner03_jump207, R.drawable.runner03_jump208,
								R.drawable.runner03_jump209, R.drawable.runner03_jump210 },
						{ R.drawable.runner03_crash00, R.drawable.runner03_crash01, R.drawable.runner03_crash02,
								R.drawable.runner03_crash03, R.drawable.runner03_crash04, R.drawable.runner03_crash05,
								R.drawable.runner03_crash06, R.drawable.runner03_crash07 },
						{ R.drawable.runner03_crash00, R.drawable.runner03_crash01, R.drawable.runner03_crash02,
								R.drawable.runner03_ko00, R.drawable.runner03_ko01, R.drawable.runner03_ko02,
								R.drawable.runner03_ko03, R.drawable.runner03_ko04, R.drawable.runner03_ko05 },
						{ R.drawable.runner03_ko02, R.drawable.runner03_ko03, R.drawable.runner03_ko04,
								R.drawable.runner03_ko05 },
						new int[0],
						{ R.drawable.runner03_ko06 } },
				{ // runner 04
						{ R.drawable.runner04_jump209 },
						new int[0],
						{ R.drawable.runner04_run00, R.drawable.runner04_run01, R.drawable.runner04_run02,
								R.drawable.runner04_run03, R.drawable.runner04_run04, R.drawable.runner04_run05,
								R.drawable.runner04_run06, R.drawable.runner04_run07 },
						new int[0],
						{ R.drawable.runner04_sliding00, R.drawable.runner04_sliding01, R.drawable.runner04_sliding02,
								R.drawable.runner04_sliding03, R.drawable.runner04_sliding04 },
						{ R.drawable.runner04_jump00, R.drawable.runner04_jump01, R.drawable.runner04_jump02,
								R.drawable.runner04_jump03, R.drawable.runner04_jump04, R.drawable.runner04_jump05,
								R.drawable.runner04_jump06, R.drawable.runner04_jump07 },
						{ R.drawable.runner04_jump200, R.drawable.runner04_jump201, R.drawable.runner04_jump202,
								R.drawable.runner04_jump203, R.drawable.runner04_jump204, R.drawable.runner04_jump205,
								R.drawable.runner04_jump206, R.drawable.runner04_jump207, R.drawable.runner04_jump208,
								R.drawable.runner04_jump209, R.drawable.runner04_jump210 },
						{ R.drawable.runner04_jump00, R.drawable.runner04_fly00, R.drawable.runner04_fly01 },
						{ R.drawable.runner04_jump04, R.drawable.runner04_jump05, R.drawable.runner04_jump06,
								R.drawable.runner04_jump07 },
						{ R.drawable.runner04_jump206, R.drawable.runner04_jump207, R.drawable.runner04_jump208,
								R.drawable.runner04_jump209, R.drawable.runner04_jump210 },
						{ R.drawable.runner04_crash00, R.drawable.runner04_crash01, R.drawable.runner04_crash02,
								R.drawable.runner04_crash03, R.drawable.runner04_crash04, R.drawable.runner04_crash05,
								R.drawable.runner04_crash06, R.drawable.runner04_crash07 },
						{ R.drawable.runner04_crash00, R.drawable.runner04_crash01, R.drawable.runner04_crash02,
								R.drawable.runner04_ko00, R.drawable.runner04_ko01, R.drawable.runner04_ko02,
								R.drawable.runner04_ko03, R.drawable.runner04_ko04, R.drawable.runner04_ko05 },
						{ R.drawable.runner04_ko02, R.drawable.runner04_ko03, R.drawable.runner04_ko04,
								R.drawable.runner04_ko05 },
						new int[0],
						{ R.drawable.runner04_ko06 } } };
		RSRC_IDS_L = rsrc_ids_l;

		int[][][] rsrc_ids_h =
		{
				null,
				{ // runner 01
						{ R.raw.runner01_jump209 },
						new int[0],
						{ R.raw.runner01_run00, R.raw.runner01_run01, R.raw.runner01_run02, R.raw.runner01_run03,
								R.raw.runner01_run04, R.raw.runner01_run05, R.raw.runner01_run06, R.raw.runner01_run07 },
						new int[0],
						{ R.raw.runner01_sliding00, R.raw.runner01_sliding01, R.raw.runner01_sliding02,
								R.raw.runner01_sliding03, R.raw.runner01_sliding04 },
						{ R.raw.runner01_jump00, R.raw.runner01_jump01, R.raw.runner01_jump02, R.raw.runner01_jump03,
								R.raw.runner01_jump04, R.raw.runner01_jump05, R.raw.runner01_jump06, R.raw.runner01_jump07 },
						{ R.raw.runner01_jump200, R.raw.runner01_jump201, R.raw.runner01_jump202, R.raw.runner01_jump203,
								R.raw.runner01_jump204, R.raw.runner01_jump205, R.raw.runner01_jump206, R.raw.runner01_jump207,
								R.raw.runner01_jump208, R.raw.runner01_jump209, R.raw.runner01_jump210 },
						{ R.raw.runner01_jump00, R.raw.runner01_fly00, R.raw.runner01_fly01 },
						{ R.raw.runner01_jump04, R.raw.runner01_jump05, R.raw.runner01_jump06, R.raw.runner01_jump07 },
						{ R.raw.runner01_jump206, R.raw.runner01_jump207, R.raw.runner01_jump208, R.raw.runner01_jump209,
								R.raw.runner01_jump210 },
						{ R.raw.runner01_crash00, R.raw.runner01_crash01, R.raw.runner01_crash02, R.raw.runner01_crash03,
								R.raw.runner01_crash04, R.raw.runner01_crash05, R.raw.runner01_crash06, R.raw.runner01_crash07 },
						{ R.raw.runner01_crash00, R.raw.runner01_crash01, R.raw.runner01_crash02, R.raw.runner01_ko00,
								R.raw.runner01_ko01, R.raw.runner01_ko02, R.raw.runner01_ko03, R.raw.runner01_ko04,
								R.raw.runner01_ko05 },
						{ R.raw.runner01_ko02, R.raw.runner01_ko03, R.raw.runner01_ko04, R.raw.runner01_ko05 },
						new int[0],
						{ R.raw.runner01_ko06 } },
				{ // runner 02
						{ R.raw.runner02_jump209 },
						new int[0],
						{ R.raw.runner02_run00, R.raw.runner02_run01, R.raw.runner02_run02, R.raw.runner02_run03,
								R.raw.runner02_run04, R.raw.runner02_run05, R.raw.runner02_run06, R.raw.runner02_run07 },
						new int[0],
						{ R.raw.runner02_sliding00, R.raw.runner02_sliding01, R.raw.runner02_sliding02,
								R.raw.runner02_sliding03, R.raw.runner02_sliding04 },
						{ R.raw.runner02_jump00, R.raw.runner02_jump01, R.raw.runner02_jump02, R.raw.runner02_jump03,
								R.raw.runner02_jump04, R.raw.runner02_jump05, R.raw.runner02_jump06, R.raw.runner02_jump07 },
						{ R.raw.runner02_jump200, R.raw.runner02_jump201, R.raw.runner02_jump202, R.raw.runner02_jump203,
								R.raw.runner02_jump204, R.raw.runner02_jump205, R.raw.runner02_jump206, R.raw.runner02_jump207,
								R.raw.runner02_jump208, R.raw.runner02_jump209, R.raw.runner02_jump210 },
						{ R.raw.runner02_jump00, R.raw.runner02_fly00, R.raw.runner02_fly01 },
						{ R.raw.runner02_jump04, R.raw.runner02_jump05, R.raw.runner02_jump06, R.raw.runner02_jump07 },
						{ R.raw.runner02_jump206, R.raw.runner02_jump207, R.raw.runner02_jump208, R.raw.runner02_jump209,
								R.raw.runner02_jump210 },
						{ R.raw.runner02_crash00, R.raw.runner02_crash01, R.raw.runner02_crash02, R.raw.runner02_crash03,
								R.raw.runner02_crash04, R.raw.runner02_crash05, R.raw.runner02_crash06, R.raw.runner02_crash07 },
						{ R.raw.runner02_crash00, R.raw.runner02_crash01, R.raw.runner02_crash02, R.raw.runner02_ko00,
								R.raw.runner02_ko01, R.raw.runner02_ko02, R.raw.runner02_ko03, R.raw.runner02_ko04,
								R.raw.runner02_ko05 },
						{ R.raw.runner02_ko02, R.raw.runner02_ko03, R.raw.runner02_ko04, R.raw.runner02_ko05 },
						new int[0],
						{ R.raw.runner02_ko06 } },
				{ // runner 03
						{ R.raw.runner03_jump209 },
						new int[0],
						{ R.raw.runner03_run00, R.raw.runner03_run01, R.raw.runner03_run02, R.raw.runner03_run03,
								R.raw.runner03_run04, R.raw.runner03_run05, R.raw.runner03_run06, R.raw.runner03_run07 },
						new int[0],
						{ R.raw.runner03_sliding00, R.raw.runner03_sliding01, R.raw.runner03_sliding02,
								R.raw.runner03_sliding03, R.raw.runner03_sliding04 },
						{ R.raw.runner03_jump00, R.raw.runner03_jump01, R.raw.runner03_jump02, R.raw.runner03_jump03,
								R.raw.runner03_jump04, R.raw.runner03_jump05, R.raw.runner03_jump06, R.raw.runner03_jump07 },
						{ R.raw.runner03_jump200, R.raw.runner03_jump201, R.raw.runner03_jump202, R.raw.runner03_jump203,
								R.raw.runner03_jump204, R.raw.runner03_jump205, R.raw.runner03_jump206, R.raw.runner03_jump207,
								R.raw.runner03_jump208, R.raw.runner03_jump209, R.raw.runner03_jump210 },
						{ R.raw.runner03_jump00, R.raw.runner03_fly00, R.raw.runner03_fly01 },
						{ R.raw.runner03_jump04, R.raw.runner03_jump05, R.raw.runner03_jump06, R.raw.runner03_jump07 },
						{ R.raw.runner03_jump206, R.raw.runner03_jump207, R.raw.runner03_jump208, R.raw.runner03_jump209,
								R.raw.runner03_jump210 },
						{ R.raw.runner03_crash00, R.raw.runner03_crash01, R.raw.runner03_crash02, R.raw.runner03_crash03,
								R.raw.runner03_crash04, R.raw.runner03_crash05, R.raw.runner03_crash06, R.raw.runner03_crash07 },
						{ R.raw.runner03_crash00, R.raw.runner03_crash01, R.raw.runner03_crash02, R.raw.runner03_ko00,
								R.raw.runner03_ko01, R.raw.runner03_ko02, R.raw.runner03_ko03, R.raw.runner03_ko04,
								R.raw.runner03_ko05 },
						{ R.raw.runner03_ko02, R.raw.runner03_ko03, R.raw.runner03_ko04, R.raw.runner03_ko05 },
						new int[0],
						{ R.raw.runner03_ko06 } },
				{ // runner 04
						{ R.raw.runner04_jump209 },
						new int[0],
						{ R.raw.runner04_run00, R.raw.runner04_run01, R.raw.runner04_run02, R.raw.runner04_run03,
								R.raw.runner04_run04, R.raw.runner04_run05, R.raw.runner04_run06, R.raw.runner04_run07 },
						new int[0],
						{ R.raw.runner04_sliding00, R.raw.runner04_sliding01, R.raw.runner04_sliding02,
								R.raw.runner04_sliding03, R.raw.runner04_sliding04 },
						{ R.raw.runner04_jump00, R.raw.runner04_jump01, R.raw.runner04_jump02, R.raw.runner04_jump03,
								R.raw.runner04_jump04, R.raw.runner04_jump05, R.raw.runner04_jump06, R.raw.runner04_jump07 },
						{ R.raw.runner04_jump200, R.raw.runner04_jump201, R.raw.runner04_jump202, R.raw.runner04_jump203,
								R.raw.runner04_jump204, R.raw.runner04_jump205, R.raw.runner04_jump206, R.raw.runner04_jump207,
								R.raw.runner04_jump208, R.raw.runner04_jump209, R.raw.runner04_jump210 },
						{ R.raw.runner04_jump00, R.raw.runner04_fly00, R.raw.runner04_fly01 },
						{ R.raw.runner04_jump04, R.raw.runner04_jump05, R.raw.runner04_jump06, R.raw.runner04_jump07 },
						{ R.raw.runner04_jump206, R.raw.runner04_jump207, R.raw.runner04_jump208, R.raw.runner04_jump209,
								R.raw.runner04_jump210 },
						{ R.raw.runner04_crash00, R.raw.runner04_crash01, R.raw.runner04_crash02, R.raw.runner04_crash03,
								R.raw.runner04_crash04, R.raw.runner04_crash05, R.raw.runner04_crash06, R.raw.runner04_crash07 },
						{ R.raw.runner04_crash00, R.raw.runner04_crash01, R.raw.runner04_crash02, R.raw.runner04_ko00,
								R.raw.runner04_ko01, R.raw.runner04_ko02, R.raw.runner04_ko03, R.raw.runner04_ko04,
								R.raw.runner04_ko05 },
						{ R.raw.runner04_ko02, R.raw.runner04_ko03, R.raw.runner04_ko04, R.raw.runner04_ko05 },
						new int[0],
						{ R.raw.runner04_ko06 } } };
		RSRC_IDS_H = rsrc_ids_h;
		
		// Runner id lists are always the raw-resource variant, whatever the memory setting.
		RSRC_IDS = RSRC_IDS_H;
		
		// sprite, dx, dy, frame (negative counts from the end), position mode
		int[][][] effects =
				{
						new int[0][], // 00 STOP
						new int[0][], // 01 WALK
						new int[0][], // 02 RUN
						new int[0][], // 03 DASH
						new int[0][], // 04 SLIDING
						{ // 05 JUMP
								{ 0, 0, 0, 0, 2 },
								{ 1, 0, 0, 1, 2 }, { 1, 0, 0, 2, 2 },
								{ 2, 0, 0, 3, 2 }, { 2, 0, 0, 4, 2 }, },

						{ // 06 DOUBLE_JUMP
								{ 0, 0, 0, 0, 1 }, { 0, 0, 0, 1, 1 },
								{ 1, 0, 0, 2, 1 }, { 1, 0, 0, 3, 1 },
								{ 2, 0, 0, 4, 1 }, { 2, 0, 0, 5, 1 },
								{ 3, 0, 0, 6, 1 }, { 3, 0, 0, 7, 1 },
								{ 4, 0, 0, 8, 1 }, { 4, 0, 0, 9, 1 },
								// landing
								{ 5, 0, 0, -3, 0 }, { 6, 0, 0, -2, 0 }, },
						new int[0][], // 07 FLY
						new int[0][], // 08 DROP
						{ // 09 HIGH_DROP
								// QUICK_DROP
								{ 0, 0, 0, 0, 0 }, { 0, 0, 0, 1, 0 },
								{ 0, 0, 0, 2, 0 }, { 0, 0, 0, 3, 0 },
								// landing
								{ 1, 0, 0, -3, 0 }, { 2, 0, 0, -2, 0 }, },
						{ // 10 CRASH
								{ 0, 0, 0, 0, 0 }, },
						{ // 11 KO
								{ 0, 0, 0, 0, 0 },
								{ 1, 0, 0, -4, 0 }, { 1, 0, 0, -3, 0 },
								{ 2, 0, 0, -2, 0 }, { 3, 0, 0, -1, 0 }, },
						{ // 12 KO_DROP
								{ 0, 0, 0, 0, 1 }, { 1, 0, 0, 1, 1 },
								{ 2, 0, 0, 2, 1 }, { 3, 0, 0, 3, 1 },
								{ 4, 0, 0, 4, 1 }, },
						new int[0][], // 13 STANDUP
						{ // 14 DEATH
								{ 0, 0, 0, 0, 0 }, { 1, 0, 0, 1, 0 }, { 2, 0, 0, 2, 0 }, } };
		MOTION_EFFECTS = effects;
		
		int[][][] rsrcs_ko_drop_h =
			{
			{ //0
			{R.raw.effect_runner_death10, -71, -154, 142, 55}, 
			{R.raw.effect_runner_death11, -77, -176, 155, 77}, 
			{R.raw.effect_runner_death12, -89, -180, 178, 81},
			{R.raw.effect_runner_death13, -93, -179, 187, 80},
			{R.raw.effect_runner_death14, -96, -180, 192, 81},
			},
			{ //1
			{R.raw.effect_runner_death20, -71, -154, 141, 52}, 
			{R.raw.effect_runner_death21, -77, -176, 154, 76}, 
			{R.raw.effect_runner_death22, -89, -180, 177, 80},
			{R.raw.effect_runner_death23, -93, -179, 187, 80},
			{R.raw.effect_runner_death24, -96, -180, 187, 80},
			},
			{ //2
			{R.raw.effect_runner_death30, -71, -154, 141, 55}, 
			{R.raw.effect_runner_death31, -77, -176, 154, 76}, 
			{R.raw.effect_runner_death32, -89, -180, 177, 80},
			{R.raw.effect_runner_death33, -93, -179, 187, 80},
			{R.raw.effect_runner_death34, -96, -180, 187, 80},
			},
			{ //3
			{R.raw.effect_runner_death40, -71, -154, 141, 52}, 
			{R.raw.effect_runner_death41, -77, -176, 154, 76}, 
			{R.raw.effect_runner_death42, -89, -180, 177, 80},
			{R.raw.effect_runner_death43, -93, -179, 187, 80},
			{R.raw.effect_runner_death44, -96, -180, 187, 80},
			},
			{ //4
			{R.raw.effect_runner_death50, -71, -154, 141, 52}, 
			{R.raw.effect_runner_death51, -77, -176, 154, 76}, 
			{R.raw.effect_runner_death52, -89, -180, 177, 80},
			{R.raw.effect_runner_death53, -93, -179, 187, 80},
			{R.raw.effect_runner_death54, -96, -180, 187, 80},
			},
	      };
		RSRCS_KO_DROP_H = rsrcs_ko_drop_h;
		
		int[][][] rsrcs_ko_drop_l =
			{
			{ //0
			{R.drawable.effect_runner_death10, -71, -154, 4, 4}, 
			{R.drawable.effect_runner_death11, -77, -176, 4, 4}, 
			{R.drawable.effect_runner_death12, -89, -180, 4, 4},
			{R.drawable.effect_runner_death13, -93, -179, 4, 4},
			{R.drawable.effect_runner_death14, -96, -180, 4, 4},
			},
			{ //1
			{R.drawable.effect_runner_death20, -71, -154, 4, 4}, 
			{R.drawable.effect_runner_death21, -77, -176, 4, 4}, 
			{R.drawable.effect_runner_death22, -89, -180, 4, 4},
			{R.drawable.effect_runner_death23, -93, -179, 4, 4},
			{R.drawable.effect_runner_death24, -96, -180, 4, 4},
			},
			{ //2
			{R.drawable.effect_runner_death30, -71, -154, 4, 4}, 
			{R.drawable.effect_runner_death31, -77, -176, 4, 4}, 
			{R.drawable.effect_runner_death32, -89, -180, 4, 4},
			{R.drawable.effect_runner_death33, -93, -179, 4, 4},
			{R.drawable.effect_runner_death34, -96, -180, 4, 4},
			},
			{ //3
			{R.drawable.effect_runner_death40, -71, -154, 4, 4}, 
			{R.drawable.effect_runner_death41, -77, -176, 4, 4}, 
			{R.drawable.effect_runner_death42, -89, -180, 4, 4},
			{R.drawable.effect_runner_death43, -93, -179, 4, 4},
			{R.drawable.effect_runner_death44, -96, -180, 4, 4},
			},
			{ //4
			{R.drawable.effect_runner_death50, -71, -154, 4, 4}, 
			{R.drawable.effect_runner_death51, -77, -176, 4, 4}, 
			{R.drawable.effect_runner_death52, -89, -180, 4, 4},
			{R.drawable.effect_runner_death53, -93, -179, 4, 4},
			{R.drawable.effect_runner_death54, -96, -180, 4, 4},
			},
	      };
		RSRCS_KO_DROP_L = rsrcs_ko_drop_l;
		
		// KO-drop sprites follow the same memory choice as the body and effect tables.
		RSRCS_KO_DROP = GameUtil.memory == 2 ? RSRCS_KO_DROP_L : RSRCS_KO_DROP_H;
		
		// sprite, dx, dy
		int[][][] motions =
				{
						{ // 0 STOP
						{ 0, 0, 0 } },
						{ // 1 WALK
						{ 0, 0, 0 }, { 1, 0, 0 }, { 2, 0, 0 }, { 3, 0, 0 },
								{ 4, 0, 0 }, { 5, 0, 0 }, { 6, 0, 0 },
								{ 7, 0, 0 }, },
						{ // 2 RUN
						{ 0, 0, 0 }, { 1, 0, 0 }, { 2, 0, 0 }, { 3, 0, 0 },
								{ 4, 0, 0 }, { 5, 0, 0 }, { 6, 0, 0 },
								{ 7, 0, 0 }, },

						new int[0][], // 3 DASH
						{ // 4 SLIDING
								{ 0, 0, 0 }, { 1, 0, 0 }, { 2, 0, 0 },
								{ 3, 0, 0 }, { 3, 0, 0 }, { 4, 0, 0 },
								{ 4, 0, 0 }, { 3, 0, 0 }, { 3, 0, 0 },
								{ 4, 0, 0 }, { 4, 0, 0 }, { 3, 0, 0 },
								{ 3, 0, 0 }, { 4, 0, 0 }, { 4, 0, 0 },
								{ 3, 0, 0 }, { 3, 0, 0 }, { 4, 0, 0 },
								{ 4, 0, 0 }, { 2, 0, 0 }, { 1, 0, 0 },
								{ 0, 0, 0 }, },

						{ // 5 JUMP
						{ 0, 0, 0 },
								{ 1, 0, -20 }, { 1, 0, -19 }, { 1, 0, -18 },
								{ 1, 0, -17 }, { 2, 0, -15 }, { 2, 0, -13 },
								{ 2, 0, -10 },

								{ 3, 0, -8 }, { 3, 0, -4 }, { 3, 0, 0 },

								{ 4, 0, 4 }, { 4, 0, 8 }, { 4, 0, 10 },

								{ 5, 0, 25 }, { 5, 0, 15 },

								{ 6, 0, 17 }, { 6, 0, 18 }, { 6, 0, 19 },
								{ 6, 0, 20 }, { 6, 0, 20 }, { 6, 0, 20 }, { 6, 0, 20 },
								{ 6, 0, 20 }, { 6, 0, 20 }, { 6, 0, 20 }, { 6, 0, 20 },
								{ 6, 0, 20 }, { 6, 0, 20 }, { 6, 0, 20 }, { 6, 0, 20 },
								{ 6, 0, 20 }, { 6, 0, 20 }, { 6, 0, 20 }, { 6, 0, 20 },
								{ 6, 0, 20 }, { 6, 0, 20 }, { 6, 0, 20 }, { 6, 0, 20 },
								{ 6, 0, 20 }, { 6, 0, 20 }, { 6, 0, 20 }, { 6, 0, 20 },
								{ 6, 0, 20 }, { 6, 0, 20 }, { 6, 0, 20 }, { 6, 0, 20 },
								{ 6, 0, 20 }, { 6, 0, 20 }, { 6, 0, 20 }, { 6, 0, 20 },
								{ 7, 0, 0 }, },

						{ // 6 DOUBLE_JUMP
						{ 0, 0, -20 }, { 0, 0, -19 },
								{ 1, 0, -25 }, { 1, 0, -17 }, { 2, 0, -15 },
								{ 2, 0, -13 }, { 3, 0, -10 },

								{ 3, 0, -8 }, { 4, 0, -6 }, { 4, 0, -5 },

								{ 5, 0, -3 }, { 5, 0, -2 }, { 5, 0, 0 },
								{ 6, 0, 2 }, { 6, 0, 3 }, { 6, 0, 5 },
								{ 6, 0, 6 }, { 6, 0, 8 }, { 6, 0, 10 },
								{ 7, 0, 13 }, { 7, 0, 15 }, { 7, 0, 17 },
								{ 7, 0, 18 }, { 7, 0, 19 }, { 7, 0, 20 },
								{ 7, 0, 24 }, { 7, 0, 28 }, { 7, 0, 28 },
								{ 7, 0, 29 }, { 7, 0, 29 },
								{ 7, 0, 30 }, { 7, 0, 30 }, { 7, 0, 30 }, { 7, 0, 30 },
								{ 7, 0, 30 }, { 7, 0, 30 }, { 7, 0, 30 }, { 7, 0, 30 },
								{ 7, 0, 30 }, { 7, 0, 30 }, { 7, 0, 30 }, { 7, 0, 30 },
								{ 7, 0, 30 }, { 7, 0, 30 }, { 7, 0, 30 }, { 7, 0, 30 },
								{ 7, 0, 30 }, { 7, 0, 30 }, { 7, 0, 30 }, { 7, 0, 30 },
								{ 7, 0, 30 }, { 7, 0, 30 }, { 7, 0, 30 }, { 7, 0, 30 },

								{ 8, 0, 0 }, { 9, 0, 0 }, { 10, 0, 0 },
								{ 9, 0, 0 }, },

						{ // 7 FLY
						{ 0, 0, 0 }, { 0, 0, 0 }, { 1, 0, 0 }, { 1, 0, 0 },
								{ 2, 0, 0 }, { 2, 0, 0 }, },
						{ // 8 DROP
						{ 0, 0, 4 }, { 0, 0, 8 }, { 0, 0, 10 },
								{ 1, 0, 25 }, { 1, 0, 15 }, { 2, 0, 17 },
								{ 2, 0, 18 }, { 2, 0, 19 },
								{ 2, 0, 20 }, { 2, 0, 20 }, { 2, 0, 20 }, { 2, 0, 20 },
								{ 2, 0, 20 }, { 2, 0, 20 }, { 2, 0, 20 }, { 2, 0, 20 },
								{ 2, 0, 20 }, { 2, 0, 20 }, { 2, 0, 20 }, { 2, 0, 20 },
								{ 2, 0, 20 }, { 2, 0, 20 }, { 2, 0, 20 }, { 2, 0, 20 },
								{ 2, 0, 20 }, { 2, 0, 20 }, { 2, 0, 20 }, { 2, 0, 20 },
								{ 2, 0, 20 }, { 2, 0, 20 }, { 2, 0, 20 }, { 2, 0, 20 },
								{ 2, 0, 20 }, { 2, 0, 20 }, { 2, 0, 20 }, { 2, 0, 20 },
								{ 2, 0, 20 }, { 2, 0, 20 }, { 2, 0, 20 }, { 2, 0, 20 },
								{ 3, 0, 0 } },

						{ // 9 HIGH_DROP
						{ 0, 0, 6 }, { 0, 0, 8 }, { 0, 0, 10 },
								{ 1, 0, 13 }, { 1, 0, 15 }, { 1, 0, 17 },
								{ 1, 0, 18 }, { 1, 0, 19 }, { 1, 0, 20 },
								{ 1, 0, 24 }, { 1, 0, 28 }, { 1, 0, 28 },
								{ 1, 0, 29 }, { 1, 0, 29 },
								{ 1, 0, 30 }, { 1, 0, 30 }, { 1, 0, 30 }, { 1, 0, 30 },
								{ 1, 0, 30 }, { 1, 0, 30 }, { 1, 0, 30 }, { 1, 0, 30 },
								{ 1, 0, 30 }, { 1, 0, 30 }, { 1, 0, 30 }, { 1, 0, 30 },
								{ 1, 0, 30 }, { 1, 0, 30 }, { 1, 0, 30 }, { 1, 0, 30 },
								{ 1, 0, 30 }, { 1, 0, 30 }, { 1, 0, 30 }, { 1, 0, 30 },
								{ 1, 0, 30 }, { 1, 0, 30 }, { 1, 0, 30 }, { 1, 0, 30 },
								{ 1, 0, 30 }, { 1, 0, 30 }, { 1, 0, 30 }, { 1, 0, 30 },
								{ 1, 0, 30 }, { 1, 0, 30 }, { 1, 0, 30 }, { 1, 0, 30 },
								{ 1, 0, 30 }, { 1, 0, 30 }, { 1, 0, 30 }, { 1, 0, 30 },
								{ 1, 0, 30 }, { 1, 0, 30 }, { 1, 0, 30 },

								{ 2, 0, 0 }, { 3, 0, 0 }, { 4, 0, 0 },
								{ 3, 0, 0 }, },

						{ // 10 CRASH
						{ 0, -10, 0 }, { 0, 10, 0 }, { 1, -10, 0 }, { 1, 10, 0 },
								{ 2, -10, 0 }, { 2, 10, 0 }, { 3, 0, 0 },
								{ 3, 0, 0 }, { 4, 0, 0 }, { 4, 0, 0 },
								{ 5, 0, 0 }, { 5, 0, 0 }, { 6, 0, 0 },
								{ 6, 0, 0 }, { 7, 0, 0 }, { 7, 0, 0 }, },

						{ // 11 KO
						{ 0, 0, 0 }, { 0, 0, 0 }, { 1, 0, 0 }, { 1, 0, 0 },
								{ 2, 0, 0 }, { 2, 0, 0 }, { 3, 0, 0 }, { 3, 0, 0 },
								{ 4, 0, 0 }, { 4, 0, 0 }, { 5, 0, 0 }, { 5, 0, 0 },
								{ 5, 0, 2 }, { 5, 0, 4 }, { 5, 0, 7 }, { 5, 0, 9 },
								{ 5, 0, 12 }, { 5, 0, 13 }, { 5, 0, 16 },

								{ 5, 0, 20 }, { 5, 0, 20 }, { 5, 0, 20 }, { 5, 0, 20 },
								{ 5, 0, 20 }, { 5, 0, 20 }, { 5, 0, 20 }, { 5, 0, 20 },
								{ 5, 0, 20 }, { 5, 0, 20 }, { 5, 0, 20 }, { 5, 0, 20 },
								{ 5, 0, 20 }, { 5, 0, 20 }, { 5, 0, 20 }, { 5, 0, 20 },
								{ 5, 0, 20 }, { 5, 0, 20 }, { 5, 0, 20 }, { 5, 0, 20 },
								{ 5, 0, 20 }, { 5, 0, 20 }, { 5, 0, 20 }, { 5, 0, 20 },
								{ 5, 0, 20 }, { 5, 0, 20 }, { 5, 0, 20 }, { 5, 0, 20 },
								{ 5, 0, 20 }, { 5, 0, 20 }, { 5, 0, 20 }, { 5, 0, 20 },
								{ 5, 0, 20 },
								{ 6, 0, 0 }, { 6, 0, 0 }, { 7, 0, 0 }, { 8, 0, 0 }, },

						{ // 12 KO_DROP
						{ 0, 0, 20 }, { 0, 0, 20 }, { 0, 0, 20 },
								{ 0, 0, 20 }, { 0, 0, 20 }, { 0, 0, 20 },
								{ 1, 0, 0 }, { 1, 0, 0 }, { 2, 0, 0 },
								{ 3, 0, 0 }, },

						new int[0][], // 13 STANDUP
						{ // 14 DEATH
						{ 0, 0, 0 }, { 0, 0, 0 }, { 0, 0, 0 },
								{ 0, 0, 0 }, { 0, 0, 0 }, { 0, 0, 0 } } };
		// Motion lengths used by the landing logic come from these rows: a jump or drop lands on
		// the last frame, and a double jump or high drop lands on the four frames counted back
		// from the end.
		MOTIONS = motions;
		
	}
    
}
