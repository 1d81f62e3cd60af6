/*
 * Holds shared game state and helpers: flags, handler action codes and bundle keys, scaling of
 * shapes and layout tables, random picks, touch-sequence checks, time and bit-mask math, toasts
 * and logging. Other code reads and writes the public static fields directly, so they act as
 * process-wide state. The action-only setHandlerMessage overloads fill the shared mBundle and post
 * a copy to mHandler, while setHandlerMessageAD builds a fresh Bundle and posts to mHandlerAD, so
 * each handler must be assigned before its senders run. getWH writes into one shared array that
 * dealWH reads back right after each call.
 */
package com.evvolia.util;

import android.content.Context;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Toast;

import com.evvolia.games.run_free.waifang.baidu.R;
import com.evvolia.telecom.Info;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import org.anddev.andengine.entity.shape.Shape;
import org.json.JSONObject;

public class GameUtil {
	
	public final static String DEFAULT_PHONE = "00000000000";
	public final static String PHONE_NULL = ".";
	/** debug용 */
	public static boolean IS_STORE = true;
	/**
	 * Computed once, when the class is initialised, from the starting value of IS_STORE; assigning
	 * IS_STORE later does not change IS_TEST.
	 */
	public static boolean IS_TEST = !IS_STORE?true:false;
	public static boolean IS_PAY = false;
	public static String GAME_VERSION = "";
	public static final String TAG_DEBUG = "Debug";
	public static final String TAG_ERROR = "Error";
	
	
	public final static int FPS_DEFAULT = 30;
	public final static int FPS_FULL = 60;
	
	public static int MSG_GIFT_INDEX = 0;
	
	public static int MSG_FROM_RESULT = 0;
	public static boolean IS_FROM_SDK = false;
	public static boolean IS_CLOSE_CURTAIN = false;
	
	public static int tempScore = -1;
	public static int tempdst = -1;
	
	public static final int SAVE_RANK_DATA = 0x09000000;
	public static final int READ_RANK_DATA = 0x0A000000;
	
	public static int pauseUiType = 1;
	public static int runningUiType = -1;
	public static boolean IS_FIRST = true;
	public static boolean isEnterPause = false;
	
	/** 결제 결과를 위한 임시저장 변수. -1을 넣어주면,, 없다 라는 뜻임..  */
	public static int chargeResult = -1;
	public static int[] RANK_DATA = new int[4];
	public static int[][] simpleRankDatas = {{0,0,0,0},{0,0,0,0},{0,0,0,0},{0,0,0,0}};
	public static int tryCount = 0, inRankCount = 0;
	public static boolean IS_NETWORK = true;
	public static int memory = -1;
	public final static int mRsrcIcon = R.drawable.icon;
	
	public static final int MAX_NUM = 999999999;
	/**
	 * Equals MAX_NUM times 1000.
	 */
	public static final long MAX_NUM_LONG = 999999999000L;
	
	public static String IMEI = "";
	public static String USER_NAME = "";
	
	public static JSONObject jsonObj = null;
	public static Info info = null;	
	
	public static int fromRetry = -1;
	
	public static int toastType = 0;
			
	public static boolean isUpdate = false, inUpdate = false;
	
	public static final int POS_NONE = 0;
	public static final int POS_BOTTOM = 80;
	public static final int POS_CENTER = 17;
	public static final int POS_CENTER_V = 16;
	public static final int POS_CENTER_H = 1;
	public static final int POS_RIGHT = 5;
	public static final int POS_TOP = 48;
	public static final int POS_LEFT = 3;
	
	public static final int DIRECTION_NONE = -1;
	public static final int DIRECTION_RIGHT = 0;
	public static final int DIRECTION_LEFT = 1;
	
	public static Handler mHandler = null;
	public static Handler mHandlerAD = null;
	
	public static final String HANDLE_KEY_ACTION = "action";
	
	public static final int HANDLE_VALUE_CLOSE = 0x1;
	public static final int HANDLE_VALUE_SAVE_DATAS = 0x8;
	public static final int HANDLE_VALUE_CLEAR_DATAS = 0x20;
	public static final int HANDLE_VALUE_SAVE_OPTION = 0x10;
	public static final int HANDLE_VALUE_SAVE_CLOSE_GAME = 0x19;
	public static final int HANDLE_VALUE_START_LOADING = 0x4000;
	public static final int HANDLE_VALUE_STOP_LOADING = 0x8000;
	
	public static final int HANDLE_VALUE_UPDATE_RANKING = 0x10000;
	
	public static final int HANDLE_VALUE_START_SERVICE = 0x40;
	public static final int HANDLE_VALUE_STOP_SERVICE = 0x80;
	public static final int HANDLE_VALUE_GO_STORE = 0x20000;
	public static final int HANDLE_VALUE_CHANGE_SCENE = 0x2000;
	public static final int HANDLE_VALUE_PAY = 0x100;
	public static final int HANDLE_VALUE_RECOMMAND_GAME = 0x400;
	public static final int HANDLE_VALUE_LOAD_SCENE = 0x1000;
	public static final int HANDLE_VALUE_CHECK_GIFT = 0x400000;
	public static final String HANDLE_KEY_GIFTID = "GIFTID";
	public static final String HANDLE_KEY_LOAD_SCENE = "SCENE";
	public static final String HANDLE_KEY_FREECHARGE_NOTICE = "FCNOTICE";
	
	public static final int HANDLE_VALUE_TOAST = 0x200;
	
	public static final String HANDLE_KEY_PAY_NOTICE = "PAYNOTICE";
	public static final String HANDLE_KEY_PAY_TYPE = "PAYTYPE";
	public static final String HANDLE_KEY_PAY_TITLE = "PAY";
	
	public static final int HANDLE_VALUE_MORE_GAME = 0x0C000000;
	public static final int HANDLE_VALUE_OPEN_PAY = 0x0B000000;
	public static final int HANDLE_VALUE_OPEN_ADS = 0x08000000;
	public static final int HANDLE_VALUE_HIDE_ADDMOB = 0x01000000;
	public static final int HANDLE_VALUE_OPEN_RANK = 0x0D000000;
	
	
	public static final int HANDLE_VALUE_SHOW_ADDMOB = 0x00800000;
	public static final String HANDLE_KEY_ADDMOB_DATA = "ADDMOB_DATA";
	public static final int ADDMOB_TYPE_NORMAL = 0;
	public static final int ADDMOB_TYPE_SMALL = 1;
	public static final int ADDMOB_TYPE_CNT = 2;

	public static final int HANDLE_VALUE_GO_WORLDMAP= 0x200000;
	
	public static final String HANDLE_KEY_PID = "PID";
	public static final int HANDLE_VALUE_SAVE_NAME = 0x0E300000;
	public static final int HANDLE_VALUE_SHOW_TOAST = 0x0E200000;
	public static final int HANDLE_VALUE_UPDATE_NAME = 0x0E100000;
	
	public static final int HANDLE_VALUE_CHECK_PREMIUM_PAY = 0x2000000;
	public static final int HANDLE_VALUE_TAPJOY = 0x4000000;
	public static final int HANDLE_VALUE_CHANGE_TO_PREPARE= 0x0E000000;
	
	public static boolean IS_FREE = true;
	public static boolean IS_PAY_CASH = true;
	
	public static String mPhoneNo = null;
	
	public static OptionDatas mOption = null;
	
	public static final int LANGUAGE_KOR = 0;
	public static final int LANGUAGE_ENG = 1;
	public static final int LANGUAGE_JPN = 2;
	public static final int LANGUAGE_CHN = 5;
	
	public static int LANGUAGE = LANGUAGE_KOR;
	
	public static boolean isLanguage(int param) {
		return LANGUAGE == param;
	}
	
	/**
	 * Scales each non-null shape by 1.67 about its top-left corner (scale center 0,0), so the
	 * shape grows right and down from where it sits; null entries are skipped.
	 */
	public static void scale(Vector<Shape> arrays){
		for(int i=0; i<arrays.size(); i++){
			Shape tmp = arrays.get(i);
			if(tmp!=null){
				tmp.setScaleCenter(0, 0);
				tmp.setScale(1.67f, 1.67f);
			}
		}
	}
	
	/**
	 * Same as scale but with factor 1.73.
	 */
	public static void scaleBG(Vector<Shape> arrays){
		for(int i=0; i<arrays.size(); i++){
			Shape tmp = arrays.get(i);
			if(tmp!=null){
				tmp.setScaleCenter(0, 0);
				tmp.setScale(1.73f, 1.73f);
			}
		}
	}
	
	public static void scale(Shape[] arrays){
		for(int i=0; i<arrays.length; i++){
			if(arrays[i]!=null){
				arrays[i].setScaleCenter(0, 0);
				arrays[i].setScale(1.67f, 1.67f);
			}
		}
	}
	
	public static void scale(Shape[][] arrays){
		for(int i=0; i<arrays.length; i++){
			if(arrays[i]!=null){
				
				for(int j=0; j<arrays[i].length; j++){
					
					if(arrays[i][j]!=null){
						arrays[i][j].setScaleCenter(0, 0);
						arrays[i][j].setScale(1.67f, 1.67f);
					}
				}
				
			}
		}
	}
	
	/**
	 * Scales only indexes s through e inclusive; an e past the end is bounded by the array length
	 * check.
	 */
	public static void scale(int s, int e, Shape[] arrays){
		for(int i=s; (i<=e) && (i<arrays.length); i++){
			if(arrays[i]!=null){
				arrays[i].setScaleCenter(0, 0);
				arrays[i].setScale(1.67f, 1.67f);
			}
		}
	}
	
	/** 각 행의 [3], [4] 값을 0.6배로 줄임 */
	public static void deal(int s, int e,  int[][] arrays){
		// Uses a truncating cast, e.g. 45 becomes 27; s and e are inclusive and must be valid row
		// indexes, since they are not checked against the array length.
		if(arrays!=null){
			double MODIFY_02 = 0.6;
			for(int i=s; i<=e; i++){
				if(arrays[i]!=null){
					arrays[i][3] = (int)(arrays[i][3]*MODIFY_02);
					arrays[i][4] = (int)(arrays[i][4]*MODIFY_02);
				}
			}
		}
	}
	
	public static void deal(int[][] arrays){
		if(arrays!=null){
			double MODIFY_02 = 0.6;
			for(int i=0; i<arrays.length; i++){
				if(arrays[i]!=null){
					arrays[i][3] = (int)(arrays[i][3]*MODIFY_02);
					arrays[i][4] = (int)(arrays[i][4]*MODIFY_02);
				}
			}
		}
		
	}
	
	/**
	 * Recurses into each 2D slice, so every row shrinks once per call; calling it twice leaves
	 * 0.36 of the original values.
	 */
	public static void deal(int[][][] arrays){
		if(arrays!=null){
			for(int j=0; j<arrays.length; j++){
				if(arrays[j]!=null){
					deal(arrays[j]);
				}
			}
		}
		
	}
	
	public static void deal(int[][][][] arrays){
		if(arrays!=null){
			for(int i=0; i<arrays.length; i++){
				if(arrays[i]!=null){
					deal(arrays[i]);
				}
			}
		}
		
	}
	
	/**
	 * Replaces columns [3] and [4] of each row with the power-of-two sizes from getWH, e.g. 100
	 * and 30 become 128 and 32.
	 */
	public static void dealWH(int[][] arrays){
		if(arrays!=null){
			for(int i=0; i<arrays.length; i++){
				if(arrays[i]!=null){
					getWH(arrays[i][3],arrays[i][4]);
					// Read immediately, because getWH reuses the same static array on its next
					// call.
					arrays[i][3] = wh[0];
					arrays[i][4] = wh[1];
					System.out.println("src[i][3]:"+arrays[i][3]);
					System.out.println("src[i][4]:"+arrays[i][4]);
				}
			}
		}
		
	}
	public static void dealWH(int[][][] arrays){
		if(arrays!=null){
			for(int j=0; j<arrays.length; j++){
				if(arrays[j]!=null){
					dealWH(arrays[j]);
				}
			}
		}
		
	}
	
	public static void dealWH(int[][][][] arrays){
		if(arrays!=null){
			for(int i=0; i<arrays.length; i++){
				if(arrays[i]!=null){
					dealWH(arrays[i]);
				}
			}
		}
		
	}
	
	/**
	 * Shared result buffer of getWH; its contents are overwritten by every call, so callers must
	 * copy the values before calling again.
	 */
	private static int[] wh = new int[2];
	/** 가로, 세로를 16~1024 사이의 2의 거듭제곱으로 올림 */
	public final static int[] getWH(int w, int h){
		wh[0] = 0;
		wh[1] = 0;
		// Trace for w=100, h=30: at 16 neither fits, at 32 h becomes 32, at 64 w still waits, at
		// 128 w becomes 128 and the loop breaks. A size above 1024 leaves 0 in its slot.
		for(int i=16; i<=1024; i*=2){
			if(wh[0]==0 && (w<=i) ){
				wh[0] = i;
			}
			if(wh[1]==0 && (h<=i) ){
				wh[1] = i;
			}
			if(wh[0]!=0 && wh[1]!=0){
				break;
			}
		}
		return wh;
	}
	
	
	public static void setPhoneNo(String phoneNo){
		logD("setPhoneNo : "+phoneNo);
		// Null, empty, or a number whose first character is '1' all fall back to DEFAULT_PHONE.
		if(phoneNo==null || "".equals(phoneNo)||phoneNo.indexOf('1')==0){
			mPhoneNo = GameUtil.DEFAULT_PHONE;
		}else{
			char fc = phoneNo.charAt(0);
			// A '+' prefix drops the first three characters and prepends "0", e.g. "+12345678901"
			// becomes "0345678901".
			if(fc=='+'){
				phoneNo = "0"+phoneNo.substring(3, phoneNo.length());
			}
			mPhoneNo = phoneNo;
		}
	}
	
	/**
	 * Builds digitSize random digits, digit i weighted by 10^i; the top digit may be 0, so the
	 * result can have fewer digits, and digitSize 0 gives 0. Both branches yield a digit from 0 to
	 * 9.
	 */
	public static int getRandomValue(int digitSize) {
		int tempRandom = 0;
		for (int i = 0; i < digitSize; i++) {
			int rv;
			if (i == digitSize - 1) {
				rv = GameUtil.getRandomInt(0, 9);
			} else {
				rv = (int) (Math.random() * 10);
			}
			tempRandom += rv * Math.pow(10, i);
		}
		return tempRandom;
	}

	public static int getRandomPercent() {
		return getRandomInt(1, 100);
	}

	/**
	 * Inclusive on both ends: min + floor(random * (max - min + 1)), so (1, 100) yields 1..100.
	 */
	public static int getRandomInt(int min, int max) {
		return (min != max) ? (min + (int) (Math.random() * (max - min + 1)))
				: min;
	}

	/**
	 * Unlike getRandomInt, the upper bound is exclusive here.
	 */
	public static float getRandom(float min, float max) {
		return (min != max) ? (min + (float) (Math.random() * (max - min)))
				: min;
	}

	public static int getRandomIntValues(int... values) {
		return getRandomIntArray(values);
	}

	/**
	 * The array must be non-empty.
	 */
	public static int getRandomIntArray(int[] array) {
		return array[getRandomInt(0, array.length - 1)];
	}

	public static int getRandomIntArray(int[] array, int min, int max) {
		return array[getRandomIndexArray(array.length, min, max)];
	}

	public static float getRandomFloatArray(float[] array) {
		return array[getRandomInt(0, array.length - 1)];
	}

	public static float getRandomFloatArray(float[] array, int min, int max) {
		return array[getRandomIndexArray(array.length, min, max)];
	}

	/**
	 * Clamps the pick into [0, arrayLength-1]; e.g. length 5 with min 3, max 8 turns 5..8 into 4,
	 * so the last index is drawn more often.
	 */
	public static int getRandomIndexArray(int arrayLength, int min, int max) {
		int rand = getRandomInt(min, max);
		if (rand < 0) {
			rand = 0;
		} else if (rand >= arrayLength) {
			rand = arrayLength - 1;
		}
		return rand;
	}

	/**
	 * The current time is multiplied by a random factor from -50 to 49, so the seed can be
	 * negative or zero.
	 */
	public static long getSeed() {
		return System.currentTimeMillis()
				* ((int) (Math.random() * 100.0f - 50.0f));
	}

	/**
	 * Reused by every action-only setHandlerMessage call; keys pile up across calls unless
	 * isClearBundle is true.
	 */
	public static Bundle mBundle = new Bundle();

	public static Bundle setHandlerMessage(int action, boolean isClearBundle) {
		return setHandlerMessage(action, null, 0, isClearBundle);
	}
	
	/**
	 * Whatever the action, the final call also stores it under HANDLE_KEY_ACTION in mBundle and
	 * posts a copy to mHandler.
	 */
	public static Bundle setHandlerMessage(int action, String key, int value, boolean isClearBundle) {
		if (isClearBundle) {
			mBundle.clear();
		}

		if (key != null) {
			mBundle.putInt(key, value);
		}
		
		if(action == HANDLE_VALUE_OPEN_PAY){
			mBundle.putInt(HANDLE_KEY_ACTION, HANDLE_VALUE_OPEN_PAY);
		}
		
		if(action == READ_RANK_DATA){
			mBundle.putInt(HANDLE_KEY_ACTION, READ_RANK_DATA);
		}
		
		if(action == HANDLE_VALUE_MORE_GAME){
			mBundle.putInt(HANDLE_KEY_ACTION, HANDLE_VALUE_MORE_GAME);
		}
		
		if(action == HANDLE_VALUE_OPEN_RANK){
			mBundle.putInt(HANDLE_KEY_ACTION, HANDLE_VALUE_OPEN_RANK);
		}
		
		if(action == HANDLE_VALUE_CHANGE_TO_PREPARE){
			mBundle.putInt(HANDLE_KEY_ACTION, HANDLE_VALUE_CHANGE_TO_PREPARE);
		}
		
		if(action == HANDLE_VALUE_SAVE_NAME){
			mBundle.putInt(HANDLE_KEY_ACTION, HANDLE_VALUE_SAVE_NAME);
		}

		return setHandlerMessage(mHandler, mBundle, HANDLE_KEY_ACTION, action, true);
	}
	
	/**
	 * A copy of the given bundle is attached to the message, after key is added to it. With isSend
	 * false the message is built but never sent.
	 */
	public static Bundle setHandlerMessage(Handler handler, Bundle b, String key, int value, boolean isSend){
		Message msg = handler.obtainMessage();
		if(b==null){
			b = new Bundle();
		}
        b.putInt(key, value);
        // Because callers pass the shared mBundle, the copy keeps a queued message unchanged when
        // mBundle is edited later.
        msg.setData(new Bundle(b));
        if(isSend){
        	handler.sendMessage(msg);
        }
        return b;
	}

	public static Bundle setHandlerMessageAD(int action) {
		return setHandlerMessageAD(action, null, 0);
	}
	
	public static Bundle setHandlerMessageAD(int action, String key, int value) {
		
		// A fresh bundle, so AD messages carry only the given key and the action.
		Bundle bundle = new Bundle();
		if (key != null) {
			bundle.putInt(key, value);
		}
		
		return setHandlerMessage(mHandlerAD, bundle, HANDLE_KEY_ACTION, action, true);
	}

	/**
	 * Returns null for a null vector or an index at or past the size; a negative index still
	 * reaches get and throws.
	 */
	public static Object getElementVector(Vector vector, int index) {
		Object obj = null;
		if(vector != null && vector.size() > index) {
			obj = vector.get(index);
		}
		return obj;
	}
	
	public static Object getLastElementVector(Vector v) {
		Object obj = null;
		if(v != null && v.size() > 0) {
			obj = v.get(v.size()-1);
		}
		return obj;
	}
	
	/**
	 * The vector must be non-empty. If the newest touch is a DOWN, scans backward for the most
	 * recent earlier DOWN inside rect and returns true when the two are less than 100 ms apart;
	 * only that nearest match is checked. The newest touch's own position is not tested against
	 * rect.
	 */
	public static boolean checkSeqTouch(Vector<TouchData> v, RectF rect) {
		boolean isSeq = false;
		TouchData cur = (TouchData) getLastElementVector(v);
		if(cur.mAction == MotionEvent.ACTION_DOWN) {
			for (int i = v.size()-2; i >= 0; i--) {
				TouchData be = v.elementAt(i);
				if(be.mAction == MotionEvent.ACTION_DOWN && rect.contains(be.tXs[be.mAtionIndex], be.tYs[be.mAtionIndex])) {
					if((cur.mEventTime-be.mEventTime) < 100) {
						isSeq = true;
					}
					break;
				}
			}
		}
		return isSeq;
    }
	
	/**
	 * State kept between checkDoubleTouch calls; intiDoubleTouch restores these starting values.
	 */
	static long mTouchTime = -1;
    static boolean mIsTouchTap = false;
    static int mTouchDown = -1;
    /**
     * Two phases: a down of the same action type within 200 ms of the previous down arms a tap,
     * then an event whose action equals the stored down action plus one, within 100 ms of that
     * down, returns true and resets. Example: DOWN at 0, DOWN at 150 arms it with mTouchTime 150;
     * UP at 220 gives 70 ms and true. ACTION_DOWN plus one is ACTION_UP, ACTION_POINTER_DOWN plus
     * one is ACTION_POINTER_UP.
     */
    public static boolean checkDoubleTouch(MotionEvent event, RectF rect)
    {
    	boolean isSeq = false;
    	
        int action = event.getAction();
        long eventTime = event.getEventTime();
		boolean available = false;
    	// Only the first two pointers are tested against rect.
    	for (int i = 0; i < 2 && i < event.getPointerCount(); i++) {
			if (rect.contains(event.getX(i), event.getY(i))) {
				available = true;
				break;
			}
		}
    	// Events outside rect are ignored and leave the stored state untouched.
    	if(available) {
	        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN || action== 0x105) {
	            if (mTouchDown == -1) {
	                mIsTouchTap = false;
	            }
	            else if (mTouchDown == action) {
	                long deltaTime = eventTime - mTouchTime;
	                if (deltaTime < 200) {
	                    mIsTouchTap = true;
	                }
	                else {
	                    mIsTouchTap = false;
	                }
	            }
	            else {
	                mIsTouchTap = false;
	            }
	
	            mTouchTime = eventTime;
	            mTouchDown = action;
	        }
	        else if (mIsTouchTap && action == mTouchDown+1) {
	            long deltaTime = eventTime - mTouchTime;
	            if (deltaTime < 100) {
	            	isSeq = true;
	            }
	            intiDoubleTouch();
	        }
    	}
    	return isSeq;
    }
    
    static void intiDoubleTouch() {
		mTouchTime = -1;
		mIsTouchTap = false;
		mTouchDown = -1;
	}
    
    /**
     * Copies as many elements as the shorter array holds; a null target is first allocated at the
     * source's length, and the source must not be null.
     */
    public static float[] copyArray(float[] array1, float[] array2) {
    	if(array1 == null) {
    		array1 = new float[array2.length];
    	}
    	for(int i = 0; i < array1.length && i< array2.length; i++) {
    		array1[i] = array2[i];
    	}
    	return array1;
    }
    
    public static int[] copyArray(int[] array1, int[] array2) {
    	if(array1 == null) {
    		array1 = new int[array2.length];
    	}
    	for(int i = 0; i < array1.length && i< array2.length; i++) {
    		array1[i] = array2[i];
    	}
    	return array1;
    }
	
    /**
     * Formats milliseconds as h:mm:ss.mmm, e.g. 3725042 gives "1:02:05.042"; hours are not padded
     * and can exceed 24.
     */
    public static String getTimeStr(long t) {
    	long mSec = t%1000;
		long sec = t/1000%60;
		long min = t/(1000*60)%60;
		long hour = (t/(1000*60*60));
		
		return hour+":"+(min < 10 ? "0" : "")+min+":"+(sec < 10 ? "0" : "")+sec+"."+(mSec < 10 ? "00" : (mSec < 100 ? "0" : "" ))+mSec;
    }
    
    public static final long HOUR_MS = 3600000;
	public static final long DAY_MS = 86400000;
	
    /**
     * True when every bit of param2 is set in param1; a param2 of 0 always gives true.
     */
    public static boolean isAndValue(int param1, int param2) {
    	return (param1&param2)==param2;
    }
    
    public static boolean isAndValue(long param1, long param2) {
    	return (param1&param2)==param2;
    }
    
    /**
     * True when at least one bit is shared.
     */
    public static boolean isAndAnyValue(int param1, int param2) {
    	return (param1&param2)!=0;
    }
    
    /**
     * Clears param2's bits from param1, e.g. 0b1011 with 0b0010 gives 0b1001.
     */
    public static int removeAndValue(int param1, int param2) {
    	return  param1-(param1&param2); 
    }
    
    public static long getTodayMS() {
    	return getDayMS(Calendar.DATE, 0);
    }
    
    /**
     * Returns local midnight of today shifted by value units of the given Calendar field, e.g.
     * (Calendar.DATE, -1) gives yesterday's midnight; the time of day is dropped by rebuilding the
     * Date from year, month and day only.
     */
    public static long getDayMS(int field, int value) {
    	Calendar c = Calendar.getInstance();
    	if(value!=0){
        	c.add(field, value);
    	}
    	int year = c.get(Calendar.YEAR);
    	int month = c.get(Calendar.MONTH);
    	int date = c.get(Calendar.DATE);
    	// Date(int, int, int)의 연도는 1900년 기준
		Date d = new Date(year - 1900, month, date);
    	return d.getTime();
    }
    
    /** 100000 이상의 프레임 값을 motionLength 기준으로 보정 */
    public static int setFrame(int frame, int motionLength) {
    	// Example: frame 100007 with motionLength 10 becomes 10 + 7 = 17; results fall in
    	// [motionLength, 2*motionLength). A motionLength of 0 throws ArithmeticException.
    	if(frame>=100000) {
    		frame = motionLength+frame%motionLength;
    	}
    	
		return frame;
	}
    
    
	/**
	 * Shows the toast only when IS_STORE is false.
	 */
	public static void showToastTest(String msg, Context context) {
		if(!IS_STORE){
			showToast(msg, context);
		}
	}
	
    public static void showToast(String msg, Context context) {
    	showToast(msg, context, Toast.LENGTH_LONG);
    }
    
    public static void showToastShort(String msg, Context context) {
    	showToast(msg, context, Toast.LENGTH_SHORT);
    }
    
    public static void showToast(String msg, Context context, int length) {
    	Toast.makeText(context, msg, length).show();
    }
    
    /**
     * Goes through logD, so nothing is printed when IS_STORE is true.
     */
    public static void checkHeap() {
        logD("Heap Size  : "+Debug.getNativeHeapSize());
        logD("Heap Alloc : "+Debug.getNativeHeapAllocatedSize());
        logD("Heap Free  : "+Debug.getNativeHeapFreeSize());
    }

	public static void logD(String msg) {
		logDArgs(msg, null);
	}

	/**
	 * Appends each arg after a comma, e.g. ("pos", 3, 4) logs "pos, 3, 4"; logging happens only
	 * when IS_STORE is false.
	 */
	public static void logDArgs(String msg, int... args) {
		if(!IS_STORE){
			if (args!=null) {
				for(int i = 0; i < args.length; i++) {
					msg += ", "+args[i];
				}
			}
			Log.d(TAG_DEBUG, msg);
		}
	}

	/**
	 * Unlike logD, error logs are written regardless of IS_STORE.
	 */
	public static void logE(String msg) {
		Log.e(TAG_ERROR, msg);
	}
	

}
