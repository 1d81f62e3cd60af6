/*
 * Hosts the game's Android activity and the glue between the AndEngine scenes, the save files and
 * three SMS payment SDKs. On creation, initGame builds the loading animation and sets the static
 * hooks in GameUtil, SceneBase and SpriteManager. It then reads the rank file, picks a memory
 * tier, starts the payment SDK chosen by Main.sdk, and sets up the player name and device record.
 * After that, game code never calls the activity directly: it posts Messages to GameUtil.mHandler,
 * and doHandle turns each action into a scene change, a save, a purchase, a name dialog or a
 * ranking upload. Scenes are built lazily into mScenes, indexed by the static mSceneId, and every
 * payment result ends by setting SmsInfo and GameUtil flags that the scenes poll.
 */
package com.evvolia.games.run_free.waifang.baidu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.egame.terminal.smspay.EgamePay;
import cn.egame.terminal.smspay.EgamePayListener;

import com.evvolia.base.actMain;
import com.evvolia.base.actScene;
import com.evvolia.door.FileUtil;
import com.evvolia.door.WSEvvoliaDoor;
import com.evvolia.games.run_free.objects.Runner;
import com.evvolia.games.run_free.scenes.SceneBase;
import com.evvolia.games.run_free.scenes.SceneCallBack;
import com.evvolia.games.run_free.scenes.SceneLogo;
import com.evvolia.games.run_free.scenes.SceneRun;
import com.evvolia.games.run_free.scenes.SceneStore;
import com.evvolia.games.run_free.scenes.SceneTitle;
import com.evvolia.games.run_free.scenes.maps.LayerBackGround;
import com.evvolia.games.run_free.scenes.sprites.SpriteManager;
import com.evvolia.games.run_free.ui.BirdUI;
import com.evvolia.games.run_free.ui.GamePrepare;
import com.evvolia.games.run_free.ui.Help;
import com.evvolia.games.run_free.ui.MainMenu;
import com.evvolia.games.run_free.ui.PauseUI;
import com.evvolia.games.run_free.ui.RetryPrePare;
import com.evvolia.games.run_free.ui.RunResultUI;
import com.evvolia.games.run_free.ui.RunningUI;
import com.evvolia.games.run_free.ui.Store;
import com.evvolia.games.run_free.ui.TrophyUI;
import com.evvolia.games.run_free.ui.WorldMapUI;
import com.evvolia.pay.IAPHandler;
import com.evvolia.pay.PayActivity;
import com.evvolia.pay.SmsInfo;
import com.evvolia.telecom.Info;
import com.evvolia.telecom.TelecomUtil;
import com.evvolia.util.ConnUtil;
import com.evvolia.util.GameUtil;
import com.evvolia.util.IOUtil;
import com.evvolia.util.IOUtilBinary;
import com.evvolia.util.OptionDatas;
import com.evvolia.util.StringUtil;
import com.unicom.dcLoader.Utils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Random;
import java.util.UUID;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.extension.input.touch.controller.MultiTouch;
import org.anddev.andengine.extension.input.touch.controller.MultiTouchController;
import org.anddev.andengine.extension.input.touch.exception.MultiTouchException;

public class RunRunRun extends actMain implements SceneCallBack
	,OnSMSPurchaseListener
	{

    /**
     * Receives results from the Utils pay SDK, both for the listener given at init and for each
     * pay call in doPay. Flag 9 is handled as success, 2 as failure and 3 as cancel; any other
     * flag changes nothing.
     */
    public class PayResultListener implements Utils.UnipayPayResultListener {
		@Override
		public void PayResult(String paycode, int flag, String error) {
			// The per-item handling here matches paySuccess in doPay and the success branch of
			// onBillingFinish, so a change for one SmsInfo.smsId must be repeated in all three
			// paths. Setting mIsSystemResume makes the next onResumeGame run resume(), which
			// restarts the current scene after the SDK's screen closes.
			if (flag == 9) {
				SmsInfo.getSmsItem(true);
				switch (SmsInfo.smsId) {
				case 0:
					// Saves the rank file first, since it also stores SmsInfo.isTryGame and
					// SmsInfo.zhengban, and then reopens the title scene with title value 1.
					saveRankData();
					changeScene(2, 1);
					break;
				case 7:
					SmsInfo.buttonType = 2;
					SmsInfo.isCancle = false;
					SmsInfo.isPopSms = true;
					GameUtil.chargeResult = 2;
					break;
				case 8:
					GameUtil.chargeResult = 2;
					break;

				default:
					break;
				}
				Toast.makeText(thisActivity, "购买成功。", 1).show();
				mIsSystemResume = true;
			} else if (flag == 2) {
				// Failure and cancel make the same flag changes for items 7 and 8 and differ only
				// in the toast text.
				SmsInfo.getSmsItem(false);
				Toast.makeText(thisActivity, "购买失败", 1).show();
				mIsSystemResume = true;
				switch (SmsInfo.smsId) {
				case 7:
					SmsInfo.buttonType = 1;
					SmsInfo.isCancle = true;
					SmsInfo.isPopSms = true;
					GameUtil.chargeResult = 2;
					break;
				case 8:
					GameUtil.chargeResult = 2;
					break;
				default:
					break;
				}
				mIsSystemResume = true;
			} else if (flag == 3) {
				SmsInfo.getSmsItem(false);
				Toast.makeText(thisActivity, "取消购买", 1).show();
				mIsSystemResume = true;
				switch (SmsInfo.smsId) {
				case 7:
					SmsInfo.buttonType = 1;
					SmsInfo.isCancle = true;
					SmsInfo.isPopSms = true;
					GameUtil.chargeResult = 2;
					break;
				case 8:
					GameUtil.chargeResult = 2;
					break;
				default:
					break;
				}
				mIsSystemResume = true;
			}
		}
	}

	/**
	 * Passed to SMSPurchase.setAppInfo in initMM together with the mode value 2.
	 */
	private static final String APPID = "YOUR_MM_APP_ID";
	private static final String APPKEY = "YOUR_MM_APP_KEY";
	/**
	 * Static so that the static dismissProgressDialog can close it. The same dialog object is
	 * therefore shared by every instance of this activity.
	 */
	private static ProgressDialog mProgressDialog;
	private IAPHandler iapHandler;
	private Context context;
	private SMSPurchase purchase;

	// -----------------------------------------------------------
	// define members
	// -----------------------------------------------------------
	public	static final int	GAME_STATE_NONE			= 0;
	/**
	 * The state values are distinct single bits: 1, 2, 4 and 8.
	 */
	public	static final int	GAME_STATE_LOADING		= 1;
	public	static final int	GAME_STATE_LOGO			= 2;
	public	static final int	GAME_STATE_TITLE		= 4;
	public	static final int	GAME_STATE_OPENNING		= 8;

			static final int	ADDMOB_TYPE_EXCEPT		= 256;
	
	public	static final int	DEFAULT_ADDMOB_TIME		= 5;

			static final int	FREE_CHARGE				= 999;


	/**
	 * Index into mScenes of the scene now shown, or -1 when there is none. Because it is static it
	 * outlives an activity instance. finish() puts it back to -1, so the next startGame begins
	 * again at the logo scene.
	 */
	public static int mSceneId = -1;

	/**
	 * SAVE_FILE holds binary scene data written through IOUtilBinary. OPTION_FILE holds the option
	 * text written through IOUtil.
	 */
	static final String SAVE_FILE = "run.sav";
	static final String OPTION_FILE = "option.sav";
	
			/**
			 * EXAM_EVENT_KEY is the base that getEventKey extends with a language suffix.
			 * EXAM_PREM_KEY is the extra variable requested in initFront when TelecomUtil.isSK()
			 * is true.
			 */
			static final String EXAM_EVENT_KEY 	= "_eventkey";
			static final String EXAM_PREM_KEY 	= "_premkey";
	
	// -----------------------------------------------------------
	// global members
	// -----------------------------------------------------------
    private ImageView mLoadingView;
    private PowerManager.WakeLock mWakeLock ;
    private BitmapDrawable[] mDrawLoadings = null ;
    private AnimationDrawable mAniDraw = null ;
    private RelativeLayout mLoadingLayout = null ;
    private boolean mIsLoading = false ;
    /**
     * Stays false until onLoadEngine runs. Until then dispatchKeyEvent leaves every key to the
     * default Activity handling.
     */
    private boolean mIsArmOK = false ;
		
	AudioManager	mAudioManager = null;
	
	// -----------------------------------------------------------
	// define scenes
	// -----------------------------------------------------------
	SceneBase[] mScenes = null ;
    
    /**
     * True when resuming the current scene has been put off until onResumeGame. It is set after
     * each payment call or result, and by onResume while the keyguard still blocks input.
     */
    boolean mIsSystemResume = false ;

    /**
     * Ring count returned by the current scene's donePay. showPayResult shows it and then sets it
     * back to 0.
     */
    private int mPayRing = 0 ;
    private int mChargeRing = 0 ;
    
    private Intent mPayActivity = null ;
    
    private boolean mIsOpenTabjoy = false ;
    private int mTapjoyRing = 0 ;

    private boolean mIshShowAds = false ;
    
    KeyguardManager keyguardManager = null ;
    private WSEvvoliaDoor.MX_DOORINFO mDoorInfo = null ;
    
    Activity thisActivity;
    
    /**
     * Fixed path inside the app's private data directory. The file holds the 16 rank integers and
     * two SmsInfo flags written by saveRankData.
     */
    private static final File scoreFile = new File("/data/data/com.evvolia.games.run_free.waifang.baidu/", "run");
    
    
	// -----------------------------------------------------------
	// Init & Termination of the Application
	// -----------------------------------------------------------
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	// Assigned before initGame because the pay listeners and the toasts in the dialogs use
    	// thisActivity.
    	thisActivity = this;

    	initGame();
    }
    
    @Override
    public void onStart() {
    	super.onStart();
    }

    @Override
    public void onStop() {
    	super.onStop();
    }
    
    
    // -----------------------------------------------------------
    // Methods
    // -----------------------------------------------------------

    // called from onCreate()
    public void initGame() {

    	// init loading
    	mLoadingView = (ImageView)findViewById( R.id.loadingView ) ;
    	
		// Builds a looping animation of 7 frames at 50 ms each, so one cycle lasts 350 ms. The
		// frames are taken as the consecutive resource ids starting at R.drawable.loading_10, so
		// those seven drawables must have adjacent generated ids. The null guard keeps the frames
		// from being loaded a second time.
		if ( mAniDraw == null ) {
	        int dur = 50 ;
	    	mAniDraw = new AnimationDrawable() ;
		    mAniDraw.setBounds( 100, 100, 200, 200 ) ;
		    mDrawLoadings = new BitmapDrawable[7] ;
			for ( int i = 0; i < mDrawLoadings.length; ++i ) {
			    mDrawLoadings[i] = (BitmapDrawable)getResources()
								    .getDrawable(R.drawable.loading_10 + i);
		        mAniDraw.addFrame( mDrawLoadings[i], dur ) ;
			}
			mAniDraw.setOneShot( false ) ;
	        mLoadingView.setBackgroundDrawable( mAniDraw ); 
		}
    	
    	mLoadingLayout = (RelativeLayout)findViewById( R.id.loadingLayout ) ;
    	// Hidden until startLoading shows it. stopLoading hides it again when a
    	// HANDLE_VALUE_STOP_LOADING message arrives.
    	mLoadingLayout.setVisibility( View.GONE ) ;

        PowerManager pm = (PowerManager) getSystemService( Context.POWER_SERVICE );
        mWakeLock = pm.newWakeLock( PowerManager.FULL_WAKE_LOCK, getClass().getName() ) ;    	
        
		// These static hooks must be set before any scene is built. Scenes reach the activity only
		// through SceneBase.mSceneCallback and send requests through GameUtil.mHandler.
		SpriteManager.mAct = this;
		GameUtil.mOption = new OptionDatas() ;
		GameUtil.mHandler = this.createHandle();
		
		SceneBase.mSceneCallback = this;
		// Has eight slots indexed by scene id, but changeScene only ever fills ids 0, 2, 5 and 6.
		mScenes = new SceneBase[8] ;

		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		
		IOUtilBinary.clearLoadIndex() ;

		GameUtil.checkHeap();
		TelecomUtil.setEncPayPrice() ;
		Store.setEncPrices();
		// Also decides GameUtil.IS_FIRST from whether the rank file exists.
		readRankData();
    	
    	// The threshold is 41 MB, or 42,991,616 bytes. A heap limit of 48 MB gives tier 1. A limit
    	// of 32 MB gives tier 2 and runs deal(), which happens before any scene object exists.
    	if( Runtime.getRuntime().maxMemory() >= 1024 * 1024 * 41){
    		
    		GameUtil.memory = 1;
    		
    	}else{
    		
    		GameUtil.memory = 2;
    		deal();
    		
    	}
    	
    	System.out.println("----------------------" + GameUtil.memory);
    	
    	System.out.println("内存大小："+Runtime.getRuntime().maxMemory());
    	// Main.sdk selects the payment SDK. Value 1 starts the Utils SDK with a PayResultListener.
    	// Value 2 starts SMSPurchase and restores SmsInfo.oneCount from the "one" file. Value 0,
    	// used by doPay for EgamePay, needs no setup here.
    	switch (Main.sdk) {		
		   case 1:
			   Utils.getInstances().init(this, "YOUR_UNICOM_APP_ID", "YOUR_UNICOM_CP_CODE","YOUR_UNICOM_CP_ID", "Example Studio", "000-00000000", "喵星人大逃亡", "", new PayResultListener());
	    	  break;
		
	       case 2:
			   initMM();
			   String one = IOUtil.loadDataFile(thisActivity,"one");
			   // If the file holds text that is not a number, Integer.parseInt throws
			   // NumberFormatException, and nothing here catches it.
			   if(!"".equals(one)){
				   SmsInfo.oneCount = Integer.parseInt(one);
			   }
	    	break;
		}
    	
    	// Must run before setInfo, because setInfo copies GameUtil.IMEI and GameUtil.USER_NAME
    	// into GameUtil.info.
    	setUserName(thisActivity);
    	setInfo(thisActivity);
    	
	}
    
    /**
     * On the first run, with no saved USER_INFO, this makes a name from a random list entry plus
     * the first four characters of the device id. If the device has no id, a random UUID is used
     * instead, and a UUID is always 36 characters long. Both values are saved. For example, an id
     * starting "3566" gives the chosen name followed by "3566". Later runs restore both values
     * from file without touching the telephony service.
     */
    private void setUserName(Activity _act){
    	String strName = IOUtil.loadDataFile(_act,"USER_INFO");
		String strIMEI = IOUtil.loadDataFile(_act,"USER_IMEI");
		System.out.println("+++++++"+strName);
		if ("".equals(strName)) {

			String[] names = new String[] { "呆呆喵", "无名喵", "傲娇喵", "犀利喵", "侠客喵", "暴走喵", "富帅喵", "美男喵",
					"女神喵", "吊丝喵", "萝莉喵", "正太喵" };// 随机取名
			TelephonyManager telephoneManager = (TelephonyManager) _act
					.getSystemService(Context.TELEPHONY_SERVICE);
			GameUtil.IMEI = telephoneManager.getDeviceId();
			System.out.println("=========GameUtil.IMEI:" + GameUtil.IMEI);
			if (GameUtil.IMEI == null || "".equalsIgnoreCase(GameUtil.IMEI)) {
				GameUtil.IMEI = UUID.randomUUID().toString();
			}

			Random rand = new Random();
			// substring(0, 4) throws if the device id is shorter than four characters.
			GameUtil.USER_NAME = names[rand.nextInt(names.length)]
					+ GameUtil.IMEI.substring(0, 4);// 随机取名称

			IOUtil.saveDataFile(_act, "USER_INFO", GameUtil.USER_NAME);// 保存名称
			IOUtil.saveDataFile(_act, "USER_IMEI", GameUtil.IMEI);
		} else {
			GameUtil.USER_NAME = strName;
			GameUtil.IMEI = strIMEI;
		}
		// USER_COUNT is written by both buttons of the dialog in openInput. Reading it back here
		// restores GameUtil.inRankCount across runs.
		String count = IOUtil.loadDataFile(_act,"USER_COUNT");
		System.out.println("++===="+count);
		if(!"".equals(count)){
			GameUtil.inRankCount = Integer.parseInt(count);
		}
    }
    
    /**
     * Fills the shared GameUtil.info record that doUpdateRanking later sends as text. The SIM
     * operator string is mapped to TELCOM, UNICOM or CMCC, with CMCC for anything not matched. The
     * screen size is stored as width "x" height, for example "480x800".
     */
    private void setInfo(Activity _act){
    	TelephonyManager mTelephonyMgr = (TelephonyManager)_act.getSystemService(Context.TELEPHONY_SERVICE);
		
		
    	if(GameUtil.info==null){
    		GameUtil.info = new Info();
    		
    	}
    	GameUtil.info.setImei(GameUtil.IMEI);
    	String operator = mTelephonyMgr.getSimOperator();
    	if("46003".endsWith(operator)){
    		operator="TELCOM";
    	}else if("46001".endsWith(operator)){
    		operator= "UNICOM";
    	}else if("46000".endsWith(operator)||"46002".endsWith(operator)){
    		operator= "CMCC";
    	}else{
    		operator= "CMCC";
    	}
    	GameUtil.info.setOperator(operator);
    	 DisplayMetrics mDisplayMetrics = new DisplayMetrics();
         getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
         String wid = mDisplayMetrics.widthPixels+"";
         String hei = mDisplayMetrics.heightPixels+"";
         GameUtil.info.setRate(wid+"x"+hei);
         
    	GameUtil.info.getDeviceInfo(_act);
    	GameUtil.info.setChannel("FeiLiu");
    	GameUtil.info.setGameId("MiaoXingRenPaoKu");

        GameUtil.info.setName_old(GameUtil.USER_NAME);
        // name_new is only set when it is still null, so a name already entered through openInput
        // is not overwritten by the stored name.
        if(GameUtil.info.getName_new()==null){
        	GameUtil.info.setName_new(GameUtil.USER_NAME);
        }
    }
    
    /**
     * Registers this activity as the SMSPurchase listener, so onInitFinish and onBillingFinish
     * receive the SDK callbacks. A failure during init is only printed. The progress dialog shown
     * at the end stays up until dismissProgressDialog is called, which in this class happens in
     * onBillingFinish.
     */
    private void initMM() {
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setMessage("请稍候...");
		context = this;
		iapHandler = new IAPHandler(this);
		purchase = SMSPurchase.getInstance();
		try {
			purchase.setAppInfo(APPID, APPKEY, 2);
			purchase.smsInit(context, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		showProgressDialog();
	}
	
    /**
     * Rebuilds the dialog if it was never created, and only calls show() when it is not already
     * showing.
     */
    private void showProgressDialog() {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("请稍候.....");
		}
		if (!mProgressDialog.isShowing())
			mProgressDialog.show();
	}

	public static void dismissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing())
			mProgressDialog.dismiss();
	}

    /**
     * Sends the purchase for the current SmsInfo.sendCode through the SDK chosen by Main.sdk.
     * Value 2 orders through SMSPurchase, with the result arriving at onBillingFinish. Value 0
     * uses EgamePay with the listener below. Value 1 uses the Utils SDK with a PayResultListener.
     * Any other value does nothing. doHandle calls this for the pay action.
     */
    private void doPay(){
    	if(Main.sdk==2){
    		try {
    			purchase.smsOrder(context, SmsInfo.sendCode, this);
    			// Set as soon as the order is placed, so the resume that follows the SDK's screen
    			// is handled by onResumeGame.
    			mIsSystemResume = true;
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    	}else if(Main.sdk==0){
    		EgamePay.pay(thisActivity, SmsInfo.sendCode, 80001006, new EgamePayListener() {
    			
    			@Override
    			public void payFailed(String payCode, int errorInt) {
    				// payFailed and payCancel apply the same changes and show the same cancel
    				// toast.
    				SmsInfo.getSmsItem(false);
    				Toast.makeText(RunRunRun.this, "取消购买", Toast.LENGTH_LONG).show();
    				switch (SmsInfo.smsId) {
    				case 7:
    					SmsInfo.buttonType=1;
    					SmsInfo.isCancle = true;
    					SmsInfo.isPopSms = true;
    					GameUtil.chargeResult =2;
    					break;
    				case 8:
    					GameUtil.chargeResult =2;
    					break;
    				default:
    					break;
    				}
    				mIsSystemResume = true;
    			}
    			
    			@Override
    			public void payCancel(String payCode) {
    				SmsInfo.getSmsItem(false);
    				Toast.makeText(RunRunRun.this, "取消购买", Toast.LENGTH_LONG).show();
    				switch (SmsInfo.smsId) {
    				case 7:
    					SmsInfo.buttonType=1;
    					SmsInfo.isCancle = true;
    					SmsInfo.isPopSms = true;
    					GameUtil.chargeResult =2;
    					break;
    				case 8:
    					GameUtil.chargeResult =2;
    					break;
    				default:
    					break;
    				}
    				mIsSystemResume = true;
    			}
    			
    			@Override
    			public void paySuccess(String code) {
    				SmsInfo.getSmsItem(true);
    				switch (SmsInfo.smsId) {
    				case 0:
    					saveRankData();
    					changeScene(2, 1);
    					break;
    				case 7:
    					SmsInfo.buttonType=2;
    					SmsInfo.isCancle = false;
    					SmsInfo.isPopSms = true;
    					GameUtil.chargeResult =2;
    					break;
    				case 8:
    					GameUtil.chargeResult =2;
    					break;

    				default:
    					break;
    				}
    				Toast.makeText(RunRunRun.this, "购买成功", Toast.LENGTH_LONG).show();
    				mIsSystemResume = true;
    			}
    		
    		});
    		
    	}else if(Main.sdk==1){
    		Utils.getInstances().setBaseInfo(this, false, true, "");
    		Utils.getInstances().pay(this, SmsInfo.sendCode, SmsInfo.extendCode, SmsInfo.feeName, SmsInfo.money, SmsInfo.orderId, new PayResultListener());
    	}
    }
    
    //支付结果响应
	@Override
	public void onBillingFinish(int code, HashMap arg1) {
		
		String resultStr = "订购结果："+"订购成功";
    	iapHandler.obtainMessage(10001);
    	
		if (code == 1001 || code == 1214) {
			if (arg1 != null) {
				String paycode = (String) arg1.get("Paycode");
				if (paycode != null && paycode.trim().length() != 0) {
					resultStr += ",Paycode:" + paycode;
				}
				String tradeid = (String) arg1.get("TradeID");
				if (tradeid != null && tradeid.trim().length() != 0) {
					resultStr += ",tradeid:" + tradeid;
				}
			}
			
			SmsInfo.getSmsItem(true);
			switch (SmsInfo.smsId) {
			case 0:
				saveRankData();
				break;
			case 7:
				SmsInfo.buttonType=2;
				SmsInfo.isCancle = false;
				SmsInfo.isPopSms = true;
				GameUtil.chargeResult =2;
				break;
			case 8:
				GameUtil.chargeResult =2;
				break;
			case 12:
				IOUtil.saveDataFile(thisActivity, "one", SmsInfo.oneCount+"");
				SmsInfo.showBg=0;
				break;
			default:
				break;
			}
			Toast.makeText(this, "购买成功", Toast.LENGTH_LONG).show();	
		}else {
			
			// The failure path only reports the item to SmsInfo and leaves GameUtil.chargeResult
			// as it was.
			SmsInfo.getSmsItem(false);
			Toast.makeText(this, "取消购买", Toast.LENGTH_LONG).show();
			System.out.println("=========="+SmsInfo.smsId);
			System.out.println("=000000000"+GameUtil.chargeResult);
		}
		resultStr = "订购结果：" + SMSPurchase.getReason(code);//获取返回代码的具体描述
		dismissProgressDialog();
		System.out.println(resultStr);
	}
	
	@Override
	public void onInitFinish(int code) {
		System.out.println(""+"===="+code);
		Message message = iapHandler.obtainMessage(10000);
		String resultInfo = "初始化结果："+SMSPurchase.getReason(code);
		message.obj = resultInfo;
		message.sendToTarget();
	}
	
	/**
	 * Called only for memory tier 2, from initGame before any scene is built. It calls deal() on
	 * each listed UI, map and runner class.
	 */
	private void deal(){
		MainMenu.deal();
		WorldMapUI.deal();
		GamePrepare.deal();
		TrophyUI.deal();
		Help.deal();
		BirdUI.deal();
		
		LayerBackGround.deal();
		RunningUI.deal();
		
		PauseUI.deal();
		RunResultUI.deal();
		RetryPrePare.deal();
		
		Runner.deal();
	}
	
    // called from initGame()
    private Handler createHandle() {
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                doHandle(msg);
            }
        };
    }

    /**
     * Returns null if the package lookup fails. initFront compares this value with a value from
     * the server.
     */
    private String getVersionCode(){
    	String ret = null ;
    	try {
    		PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
    		ret = info.versionCode + "" ;
    	} catch (PackageManager.NameNotFoundException e) {
    	}
    	return ret ;	
    }

    /**
     * Returns an empty string if the package lookup fails.
     */
    private String getGameVersion() {
        String ret = "" ;
        try {
            PackageInfo info = getPackageManager()
                            .getPackageInfo( getPackageName(), 0 ) ;
            ret = info.versionName ;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return ret ;    
    }


	// -----------------------------------------------------------
	// implement of actMain
	// -----------------------------------------------------------
	@Override
	public boolean dispatchKeyEvent(final KeyEvent event) {
		boolean ret = true;
		
		if ( mIsArmOK == false ){
			ret = super.dispatchKeyEvent( event ) ;
		}else{		
			if (mAudioManager != null && (GameUtil.mOption.isPlaySound() || GameUtil.mOption.isPlayMusic())){
					int action = event.getAction();
					if (action == KeyEvent.ACTION_DOWN) {
						int keyCode = event.getKeyCode();
						// Increase the volume
						switch (keyCode)
							{
							case KeyEvent.KEYCODE_VOLUME_UP:
								mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
								break;
								// Decrease the volume
							case KeyEvent.KEYCODE_VOLUME_DOWN:
								mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
								break;
							default:
								break;
							}
					}
			}
	
			if (checkCurrentScene()) {
				ret = mScenes[mSceneId].applyKeyEvent(event);
			}
		}


		return ret ;
	}

	
	@Override
	public Engine onLoadEngine() {

		// Set before super.onLoadEngine so that key events switch to scene routing as soon as the
		// engine exists.
		mIsArmOK = true ;
		
		super.onLoadEngine() ;

		try {
			// A MultiTouchController is installed only when the device reports multi-touch. If it
			// does not, or if MultiTouchException is thrown, the engine keeps its default touch
			// controller.
			if(MultiTouch.isSupported(this)) {
				mEngine.setTouchController(new MultiTouchController());
				if(MultiTouch.isSupportedDistinct(this)) {
					this.toast("MultiTouch detected --> Both controls will work properly!");
				} else {
					this.toast("MultiTouch detected, but your device has problems distinguishing between fingers.\n\nControls are placed at different vertical locations.");
				}
			} else {
				this.toast("Sorry your device does NOT support MultiTouch!\n\n(Falling back to SingleTouch.)\n\nControls are placed at different vertical locations.");
			}
		} catch (final MultiTouchException e) {
			this.toast("Sorry your Android Version does NOT support MultiTouch!\n\n(Falling back to SingleTouch.)\n\nControls are placed at different vertical locations.");
		}

		return mEngine;
	}

	private void toast(final String pMessage) {
	}
	
	@Override
	public void onLoadResources() {
		super.onLoadResources() ;

	}
	
	@Override
	public Scene onLoadScene() {

		return super.onLoadScene();
	}

	@Override
	protected void onDestroy(){
		mLoadingView.destroyDrawingCache() ;
				
		super.onDestroy() ;
		
		GameUtil.logD( "onDestroy!!!!" ) ;

		if ( checkCurrentScene() == false ) {
			System.exit(0) ;
		}
	}
	
	@Override
	public void onLoadComplete() {
		super.onLoadComplete() ;
	}
	
	@Override
	protected void onResume() {
		
		GameUtil.logD( "onResume !!!!! "  ) ;
				
		super.onResume() ;

		if ( keyguardManager == null ){
			keyguardManager = (KeyguardManager)getSystemService( Context.KEYGUARD_SERVICE ) ;
		}else{
	    	mIsSystemResume = keyguardManager.inKeyguardRestrictedInputMode() ;
	    	if ( mIsSystemResume == false ) {
	    		resume() ;
	    	}
    	}
	}
	
	@Override
	public void onResumeGame() {
		GameUtil.logD( "onResumeGame !!!!!" + mIsSystemResume  ) ;
		super.onResumeGame() ;
		if ( mIsSystemResume ) {
			resume() ;
		}
	}
	
	/**
	 * Clears the pending flag, then shows the loading overlay before resuming the scene. The
	 * overlay stays up until a HANDLE_VALUE_STOP_LOADING message arrives.
	 */
	private void resume() {
		mIsSystemResume = false ;
		if ( checkCurrentScene() ) {
			startLoading() ;
			mScenes[mSceneId].resume() ;
		}
	}
	
	@Override
	protected void onPause() {
		GameUtil.logD( "onPause !!!!! "  ) ;
		super.onPause() ;
		pause() ;
	}
	
	@Override
	public void onPauseGame() {
		GameUtil.logD( "onPauseGame !!!!! "  ) ;
		super.onPauseGame() ;
	}
	
	/**
	 * Scenes with id 2 or higher, which are title, run and store, also write the binary save on
	 * every pause so progress survives the process being killed. The logo scene, id 0, does not
	 * save.
	 */
	private void pause() {
		if ( checkCurrentScene() ) {
			mScenes[mSceneId].pause() ;
			if (mSceneId >= 2) {
				doSaveGameDatas();
			}
		}
	}
	
	
	
	// -----------------------------------------------------------
	// implement of actMain
	// -----------------------------------------------------------
	@Override
	protected int getLayoutID() {
		return R.layout.main;
	}
	
	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.RenderSurfaceView_Main;
	}
	
	@Override
	protected void onLoadGlobalResources() {

	}
	
	@Override
	protected void onLoadGlobalRelease() {
	}

	@Override
	protected actScene firstScene() {
	
		startGame() ;

		return (mScenes[mSceneId]) ;
	}
	

	/**
	 * Every access to mScenes[mSceneId] in this class is guarded by this check, or follows a
	 * direct assignment of mSceneId.
	 */
	protected boolean checkCurrentScene() {
		return (mSceneId != -1)
					&& (mScenes[mSceneId] != null) ;
	}
	
	/**
	 * The BGM and sound resource tables must be set on OptionDatas before the saved options are
	 * applied. The order is: load the option text, then init the options, then build the logo
	 * scene, then start the background query in initFront.
	 */
	protected void startGame() {
		if ( checkCurrentScene() == false ) {
			System.gc() ;
	
			// set OPTIONS
			OptionDatas.BGM_RSRCS = SceneBase.BGM_RSRCS ;
			OptionDatas.SND_RSRCS = SceneBase.SND_RSRCS ;
			
			GameUtil.mOption.setLoadData(IOUtil.loadDataFile(this, OPTION_FILE));
			GameUtil.mOption.initOptions(getBaseContext()) ;
			
			// logo scene
			changeScene( 0 ) ;

			initFront() ;
		}

	}


	/**
	 * Exact action values, including the literal numbers as they stand, are compared first. Any
	 * other value is treated as a set of flags and tested by GameUtil.isAndValue in a fixed order:
	 * save data, save options, clear data, close. A combined value therefore saves before it
	 * clears or closes the game.
	 */
	void doHandle(Message msg) {
		Bundle data = msg.getData() ;
		int action = data.getInt("action");
		
		if ( action == GameUtil.HANDLE_VALUE_CHANGE_SCENE ) {
			// change scene
			int sceId = data.getInt("SCENE") ;
			changeScene( sceId ) ;
		} else if ( action == GameUtil.HANDLE_VALUE_GO_WORLDMAP ) {
			changeScene( 2, 4 ) ;
		} else if ( action == GameUtil.HANDLE_VALUE_GO_STORE ) {
			changeScene( 6 ) ;
		} else if ( action == GameUtil.HANDLE_VALUE_STOP_LOADING ) {
			stopLoading( data ) ;
		} else if ( action == 150994944 ) {
			saveRankData();
		} else if ( action == 167772160 ) {
			readRankData();
		} else if ( action == 184549376 ) {
			doPay();
		} else if ( action == GameUtil.HANDLE_VALUE_MORE_GAME ) {
			openMoreGame();
		} else if ( action == GameUtil.HANDLE_VALUE_OPEN_RANK ) {
			openRank();
		} else if ( action == 234881024 ) {
			changeScene( 2, 1 ) ;
		} else if ( action == GameUtil.HANDLE_VALUE_UPDATE_RANKING ) {
        	doUpdateRanking() ;
		} else if ( action == GameUtil.HANDLE_VALUE_UPDATE_NAME ) {
			openInput();
		} else if ( action == GameUtil.HANDLE_VALUE_SHOW_TOAST ) {
			showToast();
		} else if ( action == GameUtil.HANDLE_VALUE_SAVE_NAME ) {
			 IOUtil.saveDataFile(thisActivity, "USER_INFO", GameUtil.USER_NAME);
		} else{
			if ( GameUtil.isAndValue( action, GameUtil.HANDLE_VALUE_SAVE_DATAS ) ) {
				// save datas
				doSaveGameDatas() ;
			}
		
			if ( GameUtil.isAndValue( action, GameUtil.HANDLE_VALUE_SAVE_OPTION ) ) {
				// save options
				doSaveOptionData() ;
			}
				
			if ( GameUtil.isAndValue( action, GameUtil.HANDLE_VALUE_CLEAR_DATAS ) ) {
				// clear datas
				doClearGameDatas() ;
			}

			if ( GameUtil.isAndValue( action, GameUtil.HANDLE_VALUE_CLOSE ) ) {
				// save & close this activity
				doCloseGame() ;
			}

		}
	}
	
	/**
	 * Both known toast types clear GameUtil.isUpdate. Any other value shows nothing.
	 */
	private void showToast(){
		switch (GameUtil.toastType) {
		case 0:
			Toast.makeText(thisActivity, "修改失败!(有敏感字符)", 1).show();
			GameUtil.isUpdate = false;
			break;
		case 1:
			Toast.makeText(thisActivity, "修改成功！", 1).show();
			GameUtil.isUpdate = false;
			break;
		default:
			break;
		}
	}
	/**
	 * 打开rank界面
	 */
	private void openRank(){
		changeScene(2, 8);
	}

	/**
	 * Writes the 4×4 GameUtil.simpleRankDatas row by row as 16 big-endian ints, 64 bytes, then two
	 * one-byte booleans, 66 bytes in all, replacing the old file. readRankData reads the same
	 * order, so the two methods must be changed together. Errors are only printed.
	 */
	public void saveRankData(){
		try {
			if (!scoreFile.exists()) {
				scoreFile.createNewFile();
			}

			FileOutputStream fos = new FileOutputStream(scoreFile);
			DataOutputStream dos = new DataOutputStream(fos);
			
			for(int i=0;i<4;i++){
				for(int j=0;j<4;j++){
					dos.writeInt(GameUtil.simpleRankDatas[i][j]);					
				}
			}
			dos.writeBoolean(SmsInfo.isTryGame);
			dos.writeBoolean(SmsInfo.zhengban);
			dos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Whether the file exists decides GameUtil.IS_FIRST. If the file is shorter than 66 bytes,
	 * readInt or readBoolean throws EOFException, which is printed. The values read before that
	 * point stay in place.
	 */
	public void readRankData() {
		try {
			if (scoreFile.exists()) {
				GameUtil.IS_FIRST = false;
				FileInputStream fis = new FileInputStream(scoreFile);
				DataInputStream dis = new DataInputStream(fis);

				for(int i=0;i<4;i++){
					for(int j=0;j<4;j++){
						GameUtil.simpleRankDatas[i][j] = dis.readInt();
					}
				}
				SmsInfo.isTryGame = dis.readBoolean();
				SmsInfo.zhengban = dis.readBoolean();
				dis.close();
			} else {
				GameUtil.IS_FIRST = true;
			}
		}catch (Exception e) {
	      e.printStackTrace();
		}
	}
	
	@Override
	public void finish() {
		super.finish() ;
		// Reset after super.finish so that onDestroy finds no current scene and ends the process.
		mSceneId = -1 ;
		
		GameUtil.logD( "finish !!!!!!!!!!"  ) ;

	}

	/**
	 * Stops the current scene's media, clears SpriteManager's font data, and saves the rank file
	 * before finishing. The binary game save happens only if the action also carries the save-data
	 * flag, which doHandle tests before the close flag.
	 */
	void doCloseGame() {
		if ( checkCurrentScene() ) {
			mScenes[mSceneId].stopMedia();
		}
		SpriteManager.clearFontDatas();
		saveRankData();
		finish();
	}
	
	public void loadGameData() {
		IOUtilBinary.loadDataFile( this, SAVE_FILE ) ;
	}
	


	/**
	 * Does nothing unless IOUtilBinary.startIO() returns true. It writes a version header, then
	 * lets each built scene append its data in ascending index order, then writes SAVE_FILE.
	 * changeScene reads the file back when it first builds the title scene.
	 */
	void doSaveGameDatas() {
		if (IOUtilBinary.startIO()) {
			IOUtilBinary.setSaveVersion();
			for (int i = 0; i < mScenes.length; ++i) {
				if (mScenes[i] != null)
					mScenes[i].setSaveData();
			}
			IOUtilBinary.saveDataFile( this, SAVE_FILE ) ;

			GameUtil.logD( "doSaveGameDatas !!!!!!!!!!"  ) ;
		}
	}

	
	void doSaveOptionData() {
		IOUtil.saveDataFile( this, OPTION_FILE, GameUtil.mOption.getSaveData() ) ;
		
		GameUtil.logD( "doSaveOptionData !!!!!!!!!!"  ) ;

	}

	/**
	 * Only runs while a scene is current. It overwrites SAVE_FILE through IOUtil with null, drops
	 * the data IOUtilBinary has loaded, and passes 32 to the current scene's resultHandle.
	 */
	void doClearGameDatas() {
		if ( checkCurrentScene() ) {
			IOUtil.saveDataFile( this, SAVE_FILE, null ) ;
			IOUtilBinary.clearLoadData() ;
			mScenes[mSceneId].resultHandle( 32 ) ;
		}
	}

	/**
	 * Reads the pay type from the PAYTYPE extra. When GameUtil.IS_PAY is true, it reports result
	 * 256 straight away and shows the ring toast. Otherwise it starts a real purchase.
	 */
	void doPay( Bundle data ){
       int payType = data.getInt("PAYTYPE");
        
       if ( GameUtil.IS_PAY ){
           doPayResult(payType, 256, true);
       } else {
           doPurchase(payType);
       }
   }
   
   protected void doPurchase(int payType) {
    	doPurchase(payType, false);
    }
	
    /**
     * Without a network connection, this reports result 20480 in check mode or 2560 otherwise,
     * with pay type -1. An unknown pay type, for which getPayID returns null, ends silently.
     * Otherwise it starts PayActivity for a result with request code 4096, passing the app id, pay
     * id, title, type and check flag as extras.
     */
    protected void doPurchase(int payType, boolean isCheckPay) {
        if ( FileUtil.isNetworkConnected(this) == false ) {
            if ( isCheckPay ) {
                doPayResult( -1, 20480);
            } else {
                doPayResult( -1, 2560 );
            }
            
            return;
        }
        
        String payId = TelecomUtil.getPayID(payType);
        if ( payId == null ) return ;
        
        mPayActivity = new Intent( this, PayActivity.class );
        mPayActivity.putExtra("APP_ID", TelecomUtil.getAPPPayID());
        mPayActivity.putExtra("PAY_ID", payId );
        mPayActivity.putExtra("TITLE", TelecomUtil.getPayTitle(payType));
        mPayActivity.putExtra("TYPE", payType);
        mPayActivity.putExtra("CHECK_PAY", isCheckPay);
        
        if ( isCheckPay ) showToast("正在查询Premium...");
        
        showToastTest( TelecomUtil.getAPPPayID() + ", " + payId + (isCheckPay ? " - Check Pay" : "") );
        
        startActivityForResult( mPayActivity, 4096);
    }
    
    private void doOpenTapjoy() {
        
        if ( FileUtil.isNetworkConnected(this) == false ) {
            return ;
        }
    
        mIsOpenTabjoy = true;
    }
    
    private void openMoreGame(){
    }
	
	//输入名称界面
	private void openInput(){
		
		View view = View.inflate(this,R.layout.activity, null); 
		final EditText txt = (EditText) view.findViewById(R.id.txt);
		txt.setText(GameUtil.USER_NAME);
		Button okBtn = (Button)view.findViewById(R.id.ok);
		Button cancleBtn = (Button)view.findViewById(R.id.cancle);	
		
		final AlertDialog aletDialog = new AlertDialog.Builder(this)
       	.setTitle("填写昵称：")          
        .setView(view)              
        .create();
		
		 aletDialog.show(); 
		 okBtn.setOnClickListener(new View.OnClickListener() {           
			 @Override  
			 public void onClick(View v) { 
				 EditText txt = (EditText)view.findViewById(R.id.txt);
				 // Only the text before the first newline is kept; for example, "abc\ndef" becomes
				 // "abc". Length counts UTF-16 characters, so a name of 12 Chinese characters
				 // passes. For names that are too long or empty, the dialog stays open after the
				 // toast.
				 String str = txt.getText().toString().split("\n")[0];
				 if(str.length()>12){
					 Toast.makeText(thisActivity, "昵称不超过12个字符！", Toast.LENGTH_LONG).show();					 
				 } else if(str.length()==0){
					 Toast.makeText(thisActivity, "昵称不能为空！", Toast.LENGTH_LONG).show();
				 } else{
					 // Only GameUtil.info's name_new changes here; GameUtil.USER_NAME and the
					 // USER_INFO file are left as they were. Setting isUpdate and inUpdate flags
					 // the name for the game to upload.
					 GameUtil.info.setName_new(txt.getText().toString().split("\n")[0]);
					 System.out.println("输入的名字为：----"+txt.getText().toString());
					 IOUtil.saveDataFile(thisActivity, "USER_COUNT", GameUtil.inRankCount + "");
					 GameUtil.isUpdate = true;
					 GameUtil.inUpdate = true;
					 aletDialog.dismiss();
				 }
			 }                  
       	});  
		 // Cancel keeps the name_new already set, or falls back to USER_NAME, and sets the same
		 // update flags as OK. With inRankCount at 1 or less, the toast says a default name will
		 // be given.
		 cancleBtn.setOnClickListener(new View.OnClickListener() {           
			 @Override  
			 public void onClick(View v) { 
				 if(GameUtil.info.getName_new()==null){
			        	GameUtil.info.setName_new(GameUtil.USER_NAME);
			        }
				 IOUtil.saveDataFile(thisActivity, "USER_COUNT", GameUtil.inRankCount + "");
				 GameUtil.isUpdate = true;
				 GameUtil.inUpdate = true;		
				 if(GameUtil.inRankCount<=1){
					 Toast.makeText(thisActivity, "您取消了设置，将会有系统默认分配一个名字", Toast.LENGTH_LONG).show();
				 }else{
					 Toast.makeText(thisActivity, "您取消了设置", Toast.LENGTH_LONG).show();
				 }
				 
				 aletDialog.dismiss();
			 }                  
       	});
	}
    protected void doPayResult(int payType, int payResult){
    	doPayResult(payType, payResult, false);
    }
    
    protected void doPayResult(int payType, int payResult,
					                    boolean showPayRingNow){
    	doPayResult(payType, payResult, null, showPayRingNow);    	
    }
    
    /**
     * Clears the pending PayActivity intent. When payResult matches 4096, this is the premium
     * check path: scene 2 may be marked premium, then scene 2 is shown with loading, and donePay
     * is skipped. Otherwise the current scene's donePay returns the rings to show. A result
     * matching 256 also sends a bill log and saves the game. showPayRingNow shows the ring toast
     * at once instead of leaving it pending.
     */
    protected void doPayResult(int payType, int payResult, String payID,
					                    boolean showPayRingNow){
        mPayActivity = null ;
        if ( checkCurrentScene() ) {
            if ( GameUtil.isAndValue( payResult, 4096 ) ) {
                if ( GameUtil.isAndValue( payResult, 12288 ) ) {
                    // Premium Success!!!
                    mScenes[2].setPremium();
                }
                changeSceneLoading( 2 );
                return ;
            }

            mPayRing = mScenes[mSceneId].donePay(payType, payResult);       
            if ( GameUtil.isAndValue( payResult, 256 ) ) {
                TelecomUtil.sendBillLog(this, payType, payID) ;
                doSaveGameDatas();
            }
            
            if ( showPayRingNow ) {
                showPayResult();
            }
        }
    }
    
    /**
     * Maps true to result 256 and false to 512.
     */
    protected void doPayResult( int payType, boolean isSuccess ){
    	doPayResult( payType, isSuccess ? 256
							: 512 );
    }
    
    /**联网加载数据**/
    protected void doUpdateRanking(){
		
		Thread t = new Thread(new Runnable(){
    		public void run() {
    			try {
    				System.out.println(GameUtil.info.toString());
    				ConnUtil.sendDatas(System.getProperty("rank.url", "http://203.0.113.10:8090/ttkp2/ttkp2Service"), GameUtil.info.toString());
    				GameUtil.jsonObj = ConnUtil.reciveData();
    				if(GameUtil.jsonObj!=null){
    					System.out.println("json串内容："+GameUtil.jsonObj.toString());
    					SceneBase.mRunner.mUpdateRank = 768;
    					
    				}else{    				
    					SceneBase.mRunner.mUpdateRank = 1280;
    				}
    				System.out.println("联网完毕");

    			} catch (Exception e) {
    				e.printStackTrace();   				
    			}
    		}
    	});
		t.start();
	}
	
	protected void checkPayPremium() {
    	// Starts a purchase for pay type 5 in check mode.
    	doPurchase( 5, true );
	}
	
	@Override
	public void changeScene( int sceneId, int... val ) {
	
		switch ( sceneId ) {
			case 0	:
				mSceneId = sceneId ;

				if ( mScenes[sceneId] == null ) {
					mScenes[sceneId] = new SceneLogo( this, mEngine );
				}
				break ;
			    
			case 2	:
				boolean isCheckPrem = false ;
				if ( mScenes[sceneId] == null ) {
					mScenes[sceneId] = new SceneTitle(this, mEngine);
					loadGameData() ;
					mScenes[sceneId].setLoadData();
				} else {
					doSaveGameDatas();
				}
				
				if ( (val != null) && (val.length > 0) ) {
					((SceneTitle)mScenes[sceneId]).openTitle( val[0] ) ;
				}
				
				if ( isCheckPrem ) {
			        checkPayPremium() ;
				} else {
					changeSceneLoading( sceneId ) ;
				}
				break ;

			case 5	:
				if ( mScenes[sceneId] == null ) {
					mScenes[sceneId] = new SceneRun(this, mEngine);
				}

				doSaveGameDatas();
				changeSceneLoading( sceneId ) ;
				break ;
		
			case 6	:
				if ( mScenes[sceneId] == null ) {
					mScenes[sceneId] = new SceneStore( this, mEngine );
				}
				changeSceneLoading( sceneId ) ;
				break ;

			default	:
				break ;
		}
		
	}
	
	/**
	 *  sceneId & loading
	 */
	protected void changeSceneLoading( int sceneId ) {
		startLoading() ;
		
		if ( checkCurrentScene() ) {
			mScenes[mSceneId].initLoadCheckData() ;
		}
		
		mSceneId = sceneId ;
		changeScene( mScenes[sceneId] ) ;
	}
	
	/**
	 *  loading
	 */
	protected void startLoading() {
		mAniDraw.start() ;
		mLoadingLayout.setVisibility( View.VISIBLE ) ;
		mIsLoading = true ;
		// Also clears SmsInfo.isEnterCharge every time loading starts.
		SmsInfo.isEnterCharge = false;
	}
	/**
	 *  loading
	 */
	protected void stopLoading( Bundle data ) {
		// Guarded by mIsLoading, so repeated stop messages do nothing after the first.
		if ( mIsLoading ) {
			mAniDraw.stop() ;
			mLoadingLayout.setVisibility( View.GONE ) ;
			mIsLoading = false ;
		}
	}
	/**
	 *  showPayResult
	 */
	protected void showPayResult(){
		// Formats the pending count with thousand separators, clears it, and plays sound 15.
		if ( mPayRing > 0 ) {
			showToast( StringUtil.setThousandUnit(mPayRing) + "环币购买成功" );
			mPayRing = 0;
			SceneBase.playSoundIndex( 15 );
		}
	}
	/**
	 *  getRingPerPay
	 */
    protected int getRingPerPay(int ring) {
        // Multiplies by 2.5 and truncates toward zero: 100 gives 250, and 3 gives 7, since 7.5 is
        // cut to 7.
        return (int)(ring * 2.5f); 
    }
     
	/**
	 *  showChargeResult
	 */
	protected void showChargeResult(){
		// Converts the pending charge count with getRingPerPay before showing it, so 40 pending
		// gives 100 rings. The count is then cleared.
		showChargeResult(mChargeRing);
        mChargeRing = 0;
	} 
	protected void showChargeResult(int ring) {
        showChargeResult(getRingPerPay(ring), false);
	}    
	
	
	/**
	 * Shared by showChargeResult and showToastInThread. The posted runnable reads the field when
	 * it runs, so a second call made before then changes which text is shown.
	 */
	private static String mToastMsg = null;
	protected void showChargeResult(int ring, boolean isToastOnThread) {
        
        // Does nothing when ring is 0 or less, or when no scene is current. Otherwise the scene is
        // credited before the toast and sound.
        if ( ring > 0 && checkCurrentScene()) {
        
            mScenes[mSceneId].doneFreeCharge(ring);
            
            mToastMsg = StringUtil.setThousandUnit(ring) + "免费环币领取成功！";
            if (isToastOnThread) showToastInThread( mToastMsg );
            else showToast( mToastMsg );
            
            SceneBase.playSoundIndex( 15 );
        }
	}
	
	
	protected void showAddMob(int pos) {
	}
	
	protected void hideAddMob() {
	}
	
	/**
	 * Skipped when GameUtil.IS_NETWORK is false or there is no connection. Otherwise a background
	 * thread asks WSEvvoliaDoor for the event key, with "#" and the premium key appended when
	 * TelecomUtil.isSK(). On a result of RET 1, it stores GIFT and the event variable in
	 * MainMenu's static fields. The premium popup flag is set only when the returned value is
	 * non-empty and differs from getVersionCode(): "13" against "12" gives true, and "12" against
	 * "12" gives false. Any exception is swallowed.
	 */
	public void initFront() {
		if ( (GameUtil.IS_NETWORK == false) || FileUtil.isNetworkConnected(this) == false ) {
			return ;
		}
		
		new Thread(new Runnable() {
            public void run() {
                try {
                    String eventKey = getEventKey() ;
                    String strKey = eventKey ;        
                    if (TelecomUtil.isSK()) {
                        strKey += "#" + EXAM_PREM_KEY;
                    }
                    
                    int gravity = 15;
                    int width = 72 ;
                    int height = 480 ;
                        
                    mDoorInfo = WSEvvoliaDoor.EvvoliaDoorInfo(GameUtil.LANGUAGE == 0, true, GameUtil.LANGUAGE == 0, strKey, gravity, width, height);
                    if ( mDoorInfo.RET != 1 ) {
                        showToastTest( mDoorInfo.RETSTRING ) ;
                    } else {
                        String mNOTIFY = mDoorInfo.NOTIFY ;
                        
                        MainMenu.mGIFT = mDoorInfo.GIFT ;
                        
                        if (mDoorInfo.VARLIST != null) {
                            MainMenu.mEventData = mDoorInfo.VARLIST.get( eventKey ) ;
                            if (TelecomUtil.isSK()) {
                                String data = mDoorInfo.VARLIST.get( EXAM_PREM_KEY ) ;
                                GameUtil.logD( data );
                                SceneBase.mIsShowPremPop = ((data != null) && (data.length() > 0)) ? (data.equals(getVersionCode()) == false) : false;
                            }
                        }
                    }
                } catch ( Exception e ) {
                }
            }
        }).start() ;
	}

	/**
	 * LANGUAGE 1 gives "_eventkey_e", 2 gives "_eventkey_j", and any other value leaves
	 * "_eventkey".
	 */
	private String getEventKey() {
        String ret = EXAM_EVENT_KEY ;
        
        switch ( GameUtil.LANGUAGE ) {
            case 1:
                ret += "_e";
                break;
            case 2:
                ret += "_j";
                break;
        }
        
        return ret ;    
    }
	
	public void showToastTest( final String message ) {
		GameUtil.showToastTest( message, this ) ;          
	}

	public void showToast( final String message ) {
		GameUtil.showToast( message, this ) ;          
	}
		
	/**
	 * Toasts must be made on a looper thread, so worker threads go through runOnUiThread. Any
	 * exception thrown while showing the toast is swallowed.
	 */
	public void showToastInThread( final String message ) {
		mToastMsg = message;
		runOnUiThread( new Runnable() {
			public void run() {
				try {
					showToast(mToastMsg);
				} 
				
				catch ( Exception e ) {
				}
			}      
		});
	}
	
}
