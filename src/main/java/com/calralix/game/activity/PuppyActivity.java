/*
 * Hosts the game's native activity and connects it to Android services, a third-party SDK layer,
 * analytics, IM audio and messaging, sound and popups. onCreate stores the first activity in the
 * static instance and runs afterCreate only when SDKProxy.preCreate succeeds. afterCreate builds
 * the main-looper handler, sound manager, splash launch and SDK login and pay listeners. Those
 * listeners hand results back through the JNI notify classes, posted on that handler. The static
 * methods all act through instance and evHandler, so they need a created activity whose
 * afterCreate has run. onDestroy releases resources and then kills the process.
 */
package com.calralix.game.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NativeActivity;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.calralix.game.broadcast.BatteryLevelChangeReceiver;
import com.calralix.game.cellwar.weixin.R;
import com.calralix.game.googleplay.iab.InitPriceListener;
import com.calralix.game.im.ImAudio;
import com.calralix.game.im.ImLogin;
import com.calralix.game.im.ImMessage;
import com.calralix.game.push.PushNotifyMgr;
import com.calralix.game.sdk.SDKExitListener;
import com.calralix.game.sdk.SDKInitListener;
import com.calralix.game.sdk.SDKPayInfo;
import com.calralix.game.sdk.SDKProxy;
import com.calralix.game.sdk.SDKUser;
import com.calralix.game.sdk.login.LoginListener;
import com.calralix.game.sdk.pay.PayListener;
import com.calralix.game.util.LocationManager;
import com.calralix.game.util.SoundManager;
import com.calralix.game.util.Util;
import com.calralix.game.views.MainView;
import com.calralix.game.views.CalralixMapPopup;
import com.calralix.game.views.CalralixWebPopup;
import com.calralix.jni.JNICommonNotify;
import com.calralix.jni.JNIKeyboardNotify;
import com.calralix.jni.JNILoginNotify;
import com.calralix.jni.JNIPayNotify;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.io.File;
import java.io.FileInputStream;

public class PuppyActivity extends NativeActivity {
	/**
	 * Last text passed to commitKeyboardText and returned by getKeyboardText; null until the first
	 * commit.
	 */
	private String keyboardTxt;
	/**
	 * Set true in onStart and false at the start of onStop; starts true before the first onStart.
	 */
	public boolean isVisible = true;

	/**
	 * Filled in onCreate from the application's native library directory; holds "." when the
	 * activity lookup fails.
	 */
	public String nativeLibPath;
	/**
	 * Bound to the main looper in afterCreate and null before it, so every method that posts
	 * through instance.evHandler requires afterCreate to have run.
	 */
	public Handler evHandler;
	/**
	 * Assigned only while null in onCreate and cleared in onDestroy; the static methods
	 * dereference it without a null check of their own.
	 */
	public static PuppyActivity instance = null;
	public static MainView mainView = null;
	/**
	 * Analytics account created by the first submitRoleInfo call and updated by onRoleLevelUp;
	 * stays null until then.
	 */
	public static TDGAAccount tdgaAccount = null;
	public static boolean webviewInited = false;
	/**
	 * Price listener built once by initGoogleplaySkuDetail and reused on every later call.
	 */
	public static InitPriceListener initPriceLsn = null;
	/**
	 * Created in afterCreate, destroyed and set to null in onDestroy; every sound method checks it
	 * for null before use.
	 */
	public SoundManager soundMgr = null;
	/**
	 * Fetched as the last step of afterCreate's try block, so it stays null if any earlier step
	 * there throws; the clipboard methods check for that.
	 */
	public ClipboardManager clipManager = null;

	/**
	 * Registered in afterCreate and unregistered in onDestroy only when non-null, so a failed
	 * registration is not undone.
	 */
	private BatteryLevelChangeReceiver batteryReceiver = null;
	
	private void initSound() {
		soundMgr = new SoundManager();
	}
	/**
	 * Runs only when preCreate succeeds, after instance is set. The view, handler and sound
	 * manager are created before the SDK listeners, because those listeners post through
	 * evHandler.
	 */
	public void afterCreate() {
		setContentView(R.layout.main);
		mainView = (MainView)findViewById(R.id.view_main);
		
		// Called again after setContentView so the immersive flags also apply to the new content.
		hideBottomUIMenu();
		
		evHandler = new Handler(this.getMainLooper());
		
		// Keeps the display on while this window is visible.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				
		initSound();
		// The splash screen starts one second after setup. The runnable already runs on the main
		// looper, so runOnUiThread executes the inner block at once.
		evHandler.postDelayed(new Runnable(){
			public void run() {
				runOnUiThread(new Runnable() {
	            	public void run() {
	        			Intent intent = new Intent();
	        			intent.setClass(PuppyActivity.this, SplashActivity.class);
	        			startActivity(intent);
	            	}
	            });
			}
	    }, 1000);
		// Both outcomes go to commitLoginResult first. The toast is posted separately so it shows
		// on the main thread.
		SDKProxy.getInstance().setLoginListener(this, new LoginListener() {
            @Override
            public void onLoginSuccess(SDKUser user, Object param) {
            	commitLoginResult(true, user);
            	try {
            		instance.evHandler.post(new Runnable() {
            			@Override
    		            public void run() {
    		        		Toast.makeText(PuppyActivity.this, getResources().getString(R.string.login_success), Toast.LENGTH_SHORT).show();
    		            }
    				});
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
            }

            @Override
            public void onLoginFailed(final String reason, Object param) {
            	// A user with six empty fields is passed on failure; doCommitLoginResult does not
            	// read the user on that branch anyway.
            	commitLoginResult(false, new SDKUser("", "", "", "", "", ""));
            	try {
            		instance.evHandler.post(new Runnable() {
            			@Override
    		            public void run() {
    		        		Toast.makeText(PuppyActivity.this, reason, Toast.LENGTH_SHORT).show();
    		            }
    				});
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
            }

            @Override
            public void onLogout(Object param) {
            }
        });
		
		// Each success callback passes its own payType: 1 generic, 2 Google Play, 3 MyCard, 4 MOL.
		// param must be the product id as a String, or the cast throws ClassCastException.
		SDKProxy.getInstance().initPay(this, "元宝", new PayListener() {
			public void onPaySuccess(SDKPayInfo pInfo, Object param) {
            	final String pid = (String)param;
                commitPayOrderResult(true, pInfo, pid, 1);
            }

            public void onGoogleplayPaySuccess(SDKPayInfo pInfo, Object param) {
            	final String pid = (String)param;
                commitPayOrderResult(true, pInfo, pid, 2);
            }
            
            public void onMycardPaySuccess(SDKPayInfo pInfo, Object param) {
            	final String pid = (String)param;
            	commitPayOrderResult(true, pInfo, pid, 3);
            }
            
            public void onMolPaySuccess(SDKPayInfo pInfo, Object param) {
            	final String pid = (String)param;
            	commitPayOrderResult(true, pInfo, pid, 4);
            }

            @Override
            public void onPayFailed(final String reason, Object param) {
            	final String pid = (String)param;
            	// Failures always use payType 1 and a null payInfo; the failure branch of
            	// doCommitPayOrderResult reads neither.
            	commitPayOrderResult(false, null, pid, 1);
            	try {
            		// An empty reason reports the failure without a toast. A null reason throws
            		// NullPointerException here, which the catch below only prints.
            		if (!reason.equals("")) {
            			instance.evHandler.post(new Runnable() {
            				@Override
        		            public void run() {
        		        		Toast.makeText(PuppyActivity.this, reason, Toast.LENGTH_SHORT).show();
        		            }
        				});
            		}
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
            }
        });
		
        // These steps run in order inside one try, so an exception in one skips every later one,
        // including battery registration and the clipboard lookup.
        try {
			TalkingDataGA.init(this, "YOUR_TALKINGDATA_APP_ID", SDKProxy.getInstance().getChannelId());
			PushNotifyMgr.init(this);
			ImMessage.getInstance().registerObservers();
			
			// ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver also gets the current
			// battery state as soon as it is registered.
			IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
			batteryReceiver = new BatteryLevelChangeReceiver();
	        registerReceiver(batteryReceiver, filter);
			
			clipManager = (ClipboardManager)this.getSystemService(CLIPBOARD_SERVICE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideBottomUIMenu();
		
		try {
			// The component from the launching intent is used to look up this activity's info,
			// which includes the application's native library directory.
			ActivityInfo ai = getPackageManager().getActivityInfo(getIntent().getComponent(), PackageManager.GET_META_DATA);
			nativeLibPath = ai.applicationInfo.nativeLibraryDir;
		} catch (PackageManager.NameNotFoundException e) {
			nativeLibPath = ".";
			System.out.println(e.getMessage());
		}

		// Only the first created activity becomes instance; a later one keeps the earlier
		// reference until onDestroy clears it.
		if (instance == null)
			instance = this;

		// When preCreate fails, afterCreate is skipped, leaving evHandler, soundMgr, mainView and
		// the SDK listeners unset.
		boolean ret = SDKProxy.getInstance().preCreate(this);
		if (!ret) {
			Log.d("preCreate", "return fail");
		} else {
			Log.d("preCreate", "return ok");
			afterCreate();
			
			Log.d("onCreate", "signature is " + Util.MD5(Util.getSignature(this)));
		}
	}
	/**
	 * Returns instance, or null before onCreate and after onDestroy; the lock is taken on the
	 * activity object itself.
	 */
	public static PuppyActivity getInstance() {
		PuppyActivity ret = null;
		if (instance != null) {
			synchronized(instance) {
				ret = instance;
			}
		}
		return ret;
	}
	private void hideBottomUIMenu() {
		Window window = getWindow();
	    WindowManager.LayoutParams winParm = window.getAttributes();
	    // Hides the navigation bar in immersive mode, so touches do not clear the flag and the bar
	    // only reappears on a swipe.
	    winParm.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
	    window.setAttributes(winParm);
	}
	/**
	 * Posts the SDK login to the main thread so it can be called from any thread.
	 */
	public void startLoginActivity(final String param) {
		instance.evHandler.post(new Runnable() {
		public void run() {
		        SDKProxy.getInstance().login(PuppyActivity.this, param);
			}
		});
	}
	
	/**
	 * Note the argument order changes: the SDK call takes cost and gold before pid.
	 */
	public void startPayActivity(final String pid, final int cost, final int gold, final String param) {
    	instance.evHandler.post(new Runnable() {
		public void run() {
		        SDKProxy.getInstance().pay(PuppyActivity.this, cost, gold, pid, param);
			}
		});
	}
	
	/**
	 * The current text and maximum length travel as the originContent and maxlen extras; the
	 * edited text comes back through onActivityResult.
	 */
	public void startKeyBoardActivity(final String content, final int maxlen) {
		runOnUiThread(new Runnable() {
        	public void run() {
    			Intent intent = new Intent();
    			intent.setClass(PuppyActivity.this, KeyboardActivity.class);
    			Bundle bl = new Bundle();
    			bl.putString("originContent", content);
    			bl.putInt("maxlen", maxlen);
    			intent.putExtras(bl);
    			startActivityForResult(intent, 0);
        	}
        });
	}
	
	/**
	 * Opens the announcement screen with the url extra, using request code 0, the same code as the
	 * keyboard screen.
	 */
	public void startGonggaoActivity(final String url) {
    	instance.evHandler.post(new Runnable() {
        	public void run() {
        		Intent intent = new Intent();
        		intent.setClass(PuppyActivity.this, GonggaoActivity.class);
        		Bundle bl = new Bundle();
        		bl.putString("url", url);
        		intent.putExtras(bl);
        		startActivityForResult(intent, 0);
        	}
        });
	}
	
    @Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// On RESULT_OK data and its extras must be non-null.
    	if (resultCode == RESULT_OK) {
    		// On success the returned text is only printed here.
    		String newContent = data.getExtras().getString("newContent");
    		System.out.println("-----------------" + newContent);
    	}
    	
		// The SDK always sees the result first. The superclass gets it only when
		// handleActivityResult reports it unhandled.
		SDKProxy.getInstance().onActivityResult(this, requestCode, resultCode, data);
    	boolean isHandled = SDKProxy.getInstance().handleActivityResult(this, requestCode, resultCode, data);
		if (!isHandled)
			super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		SDKProxy.getInstance().onNewIntent(this, intent);
	}
    
	/**
	 * Stores the text before notifying native code, so getKeyboardText returns it during and after
	 * the notification.
	 */
	public void commitKeyboardText(final String content) {
		keyboardTxt = content;
		JNIKeyboardNotify.notifyKeyboardTxt(content);
	}
    /**
     * Runs on the main thread via commitPayOrderResult; success needs a non-null payInfo. Example:
     * success with payType 2 sends order id, purchase data and signature. Success with an unknown
     * type such as 5 reports a failed order whose order-id argument is the text "Invalid pay
     * type".
     */
    private void doCommitPayOrderResult(boolean isSuccess, SDKPayInfo payInfo, String pid, int payType) {
    	if (isSuccess) {
    		System.out.println("------------- SDK pay order success ---------------");
    		switch (payType) {
    		case 1:
    			JNIPayNotify.notifyPayOrderFinish(true, payInfo.getOrderId(), pid);
    			break;
    		case 2:
    			JNIPayNotify.notifyGoogleplayPaySuccess(pid, payInfo.getOrderId(), payInfo.getGpPurchaseData(), payInfo.getGpPurchaseSignature());
    			break;
    		case 3:
    			JNIPayNotify.notifyMycardPaySuccess(payInfo.getMycardAuthCode(), pid);
    			break;
    		case 4:
    			JNIPayNotify.notifyMolPaySuccess(payInfo.getOrderId(), pid);
    			break;
    		default:
    			JNIPayNotify.notifyPayOrderFinish(false, "Invalid pay type", pid);
    			break;
    		}
    	} else {
    		System.out.println("------------- SDK pay order fail ---------------");
    		JNIPayNotify.notifyPayOrderFinish(false, "", pid);
    	}
    }
    
    /**
     * Posting makes every payment result reach native code on the main thread, in the order the
     * results arrive.
     */
    public void commitPayOrderResult(final boolean isSuccess, final SDKPayInfo payInfo, final String pid, final int payType) {
		instance.evHandler.post(new Runnable() {
			public void run() {
				doCommitPayOrderResult(isSuccess, payInfo, pid, payType);
            }
		});
	}
    
    private void doCommitLoginResult(boolean isSuccess, SDKUser user) {
    	// Device info is read on both branches and sent with success and failure alike.
    	String phoneInfo = Util.getPhoneInfo();
    	if (isSuccess) {
    		System.out.println("------------- SDK login success --------------");
    		JNILoginNotify.notifyLogin(true, user.getChannelID(), user.getUserID(), user.getUserName(), 
    				user.getToken(), user.getProductCode(), user.getChannelUserId(), phoneInfo);
    	} else {
    		System.out.println("------------- SDK login fail ---------------");
    		JNILoginNotify.notifyLogin(false, "", "", "", "", "", "", phoneInfo);
    	}
    }
    
    public void commitLoginResult(final boolean isSuccess, final SDKUser user) {
		// A new handler is made per call, but it uses the main looper, so the result reaches
		// native code on the main thread about 100 ms later.
		Handler handler = new Handler(instance.getMainLooper());
	    handler.postDelayed(new Runnable() {
	    	@Override
	        public void run() {
	    		doCommitLoginResult(isSuccess, user);
	        }
	    }, 100);
	}
    
    /**
     * Both the success and the failure callback call notifyInitDone, so native code continues
     * either way. An exception thrown by onCreate itself is only printed, and no notification is
     * sent.
     */
    public void initMainActivity() {
		try {
			SDKProxy.getInstance().onCreate(this, new SDKInitListener() {
	            @Override
	            public void onInitSuccess() {
	            	JNILoginNotify.notifyInitDone();
	            }
	            @Override
	            public void onInitFail() {
	            	Log.e("SDK onCreate", "init SDK fail!");
	            	JNILoginNotify.notifyInitDone();
	            }
	        });
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    public void doSubmitRoleInfo(String roleId, String roleName, int level, int serverId, String serverName) {
    	SDKProxy.getInstance().submitRoleInfo(roleId, roleName, level, serverId, serverName);
    }

    public String getKeyboardText() {
    	return keyboardTxt;
    }
    
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		System.out.println("------------ onConfigurationChanged --------------");
		
		// The superclass runs first, then native code, then the SDK, so both see the updated
		// configuration.
		super.onConfigurationChanged(newConfig);
		JNICommonNotify.notifyConfigurationChanged();
		
		SDKProxy.getInstance().onConfigurationChanged(this, newConfig);
	}
    
    @Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The SDK adds its state to the same bundle after the superclass has saved the activity's
		// state.
		SDKProxy.getInstance().onSaveInstanceState(this, outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		SDKProxy.getInstance().onStart(this);
		
		// Set after the SDK's onStart so it reflects the activity becoming visible.
		this.isVisible = true;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		SDKProxy.getInstance().onRestart(this);
	}
    
	@Override
    protected void onResume() {
    	System.out.println("------------------- activity onResume ----------------------");
    	
    	super.onResume();
    	try {
    		// soundMgr is null when afterCreate was skipped. The shared try means an exception
    		// here skips the SDK and analytics resume calls.
    		if (soundMgr != null) {
                soundMgr.resumeAllSound();
            }
    		SDKProxy.getInstance().onResume(this);
    		TalkingDataGA.onResume(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	@Override
    protected void onPause() {
    	System.out.println("------------------- activity onPause ----------------------");
    	
        super.onPause();
        try
        {
            // Same guard and shared try as onResume, in the pause direction.
            if (soundMgr != null) {
                soundMgr.pauseAllSound();
            }
            SDKProxy.getInstance().onPause(this);
            TalkingDataGA.onPause(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
    @Override
	protected void onDestroy() {
    	System.out.println("------------------- activity onDestroy ----------------------");
		// The SDK gets onDestroy before the superclass and postDestroy after it.
		SDKProxy.getInstance().onDestroy(this);
		super.onDestroy();
		SDKProxy.getInstance().postDestroy(this);
		
		// All cleanup runs before killProcess, because the process ends there and nothing after
		// it, including pending handler posts, runs.
		if (soundMgr != null) {
			soundMgr.destroy();
		}
		soundMgr = null;
		
		CalralixMapPopup.destroyMapView(this);
		
		if (batteryReceiver != null) {
			unregisterReceiver(batteryReceiver);
			batteryReceiver = null;
		}
		
		instance = null;
		android.os.Process.killProcess(android.os.Process.myPid());
	}
    
	@Override
	protected void onStop() {
		System.out.println("------------------- activity onStop ----------------------");
		
		// Cleared before the SDK and the superclass are told, so code running during onStop
		// already sees the activity as hidden.
		this.isVisible = false;
		SDKProxy.getInstance().onStop(this);
		
		super.onStop();
	}
    
    @Override 
    public void onBackPressed() { 
        // The SDK sees the press first; the superclass still handles it normally afterwards.
        SDKProxy.getInstance().onBackPressed(this);
        super.onBackPressed();
    }
    
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		// Request code 1 is audio recording and 2 is location, per the log text. An empty result
		// array, as when the request is cancelled, is treated as denied; both cases are only
		// logged.
		if (requestCode == 1) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				System.out.println("[permission] audio record granted");
			} else {
				System.out.println("[permission] audio record denied");
			}
		} else if (requestCode == 2) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				System.out.println("[permission] location fetch granted");
			} else {
				System.out.println("[permission] location fetch denied");
			}
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	/**
	 * Time of the last back press that showed the exit prompt; 0 means no prompt is pending.
	 */
	private long touchTime=0;
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		long waitTime = 2000;
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
            long currentTime = System.currentTimeMillis();
            if ((currentTime - touchTime) >= waitTime) {
            	Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            	touchTime = currentTime;
            } else {
        		touchTime = 0;
            	terminate();
            }
        } else {
        	ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

	/**
	 * Both exit outcomes finish with RESULT_CANCELED, so a failing SDK exit still closes the
	 * activity.
	 */
	public void terminate()
	{
        // This is the SDK's exit overload with a listener, separate from the lifecycle onDestroy
        // call. finish later leads to the lifecycle onDestroy, which kills the process.
        SDKProxy.getInstance().onDestroy(this, new SDKExitListener() {
            @Override
            public void onExitSuccess() {
            	setResult(RESULT_CANCELED);
            	finish();
            }
            @Override
            public void onExitFail() {
            	setResult(RESULT_CANCELED);
            	finish();
            }
        });
    }
	
	public void restart()
	{
        // After 100 ms, an alarm is set to fire the launch intent 10 seconds later, and then the
        // game terminates. The relaunch does not depend on the process surviving, since onDestroy
        // kills it. FLAG_CANCEL_CURRENT replaces any earlier pending intent with the same request
        // code.
        instance.evHandler.postDelayed(new Runnable() {
            public void run() {
                PuppyActivity context = PuppyActivity.this;
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getApplicationContext().getPackageName());
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 123456, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                AlarmManager mgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
                // The RTC alarm type uses wall-clock time and does not wake a sleeping device.
                mgr.set(AlarmManager.RTC, System.currentTimeMillis()+10000, pendingIntent);
                context.terminate();
            }
        }, 100);
	}
	public String getApplicationName()
	{
		return Util.getApplicationName(this);
	}
	/**
	 * Returns the hash code of the first signing certificate, or -1 if the lookup or array access
	 * throws.
	 */
	public int getSignatureHashCode() {
		int ret = -1;
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			Signature sign = packageInfo.signatures[0]; 
			ret = sign.hashCode();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * Only opens the keyboard; isshow false does nothing. activity must be a PuppyActivity, or the
	 * cast throws.
	 */
	public static void toggleKeyboard(NativeActivity activity, String inputstr, boolean isshow, int maxlen) {
		if (isshow) {
			PuppyActivity puppyActivity = (PuppyActivity)activity;
			puppyActivity.startKeyBoardActivity(inputstr, maxlen);
		}
	}
	
	/**
	 * A path that exists on the filesystem plays directly. Any other path is treated as an asset;
	 * if it is missing, openFd throws, the catch logs it and the method returns false. The path
	 * doubles as the sound key.
	 */
	public static boolean playSound(String path, float lvolume, float rvolume, int loop) {
		boolean ret = false;
		try {
			File f = new File(path);
			if (f.exists()) {
				SoundManager mgr = instance.soundMgr;
				if (mgr != null) {
					ret = mgr.playSoundByPath(path, path, lvolume, rvolume, loop);
				}
			} else {
		        AssetManager assetMgr = instance.getAssets();
				AssetFileDescriptor afd = assetMgr.openFd(path);
				
				SoundManager mgr = instance.soundMgr;
				if (mgr != null) {
					ret = mgr.playSound(afd, path, lvolume, rvolume, loop);
				}
				// The asset descriptor is closed once playSound returns, whether or not a manager
				// was present.
				afd.getParcelFileDescriptor().close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("[sound] playSound failed path: " + path);
			ret = false;
		}
		
		return ret;
	}

	/**
	 * A file plays from offset 0 over its full length. An asset plays from its start offset and
	 * length inside the package file, because openFd returns a descriptor into that shared file.
	 */
	public static boolean playMusic(String path, float lvolume, float rvolume, boolean isLoop){
		boolean ret = false;
		try {
			File f = new File(path);
			if (f.exists()) {
				FileInputStream stream = new FileInputStream(f);
				SoundManager mgr = instance.soundMgr;
				if (mgr != null) {
					ret = mgr.playMusic(stream.getFD(), path, 0, f.length(), lvolume, rvolume, isLoop);
				}
				stream.close();
			} else {
		        AssetManager assetMgr = instance.getAssets();
				AssetFileDescriptor afd = assetMgr.openFd(path);
				
				SoundManager mgr = instance.soundMgr;
				if (mgr != null) {
					ret = mgr.playMusic(afd.getFileDescriptor(), path, afd.getStartOffset(), afd.getLength(), lvolume, rvolume, isLoop);
				}
				afd.getParcelFileDescriptor().close();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			ret = false;
		}

		return ret;
	}
	public static void setMusicVolumeRate(float volume) {
		try {
			SoundManager mgr = instance.soundMgr;
			if (mgr != null) {
				mgr.setMusicVolumeRate(volume);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Returns 0 when there is no sound manager or the call throws.
	 */
	public static int stopMusic() {
		int stopped = 0;
		try {
			SoundManager mgr = instance.soundMgr;
			if (mgr != null) {
				stopped = mgr.stopMusic();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return stopped;
	}
	
	public static void closeGame() {
		instance.terminate();
	}
	/**
	 * Logs out through the SDK with a null parameter.
	 */
	public static void logout() {
		Log.d("[logout]", "logout");
		SDKProxy.getInstance().logout(instance, null);
	}
	public static void showUserCenter() {
		SDKProxy.getInstance().showUserCenter(instance);
	}
	public static void restartGame() {
		instance.restart();
	}
	/**
	 * The catch covers exceptions such as the NullPointerException raised when instance is null;
	 * they are only printed.
	 */
	public static void showLoginWindow(final String param) {
        try {
            instance.startLoginActivity(param);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	public static void showPayWindow(final String pid, final int cost, final int gold, final String param) {
        try {
        	instance.startPayActivity(pid, cost, gold, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	public static boolean canMakePurchase() {
		return SDKProxy.getInstance().canMakePurchase();
	}
	/**
	 * Always submits to the SDK. Only the first call sets the analytics account; later calls, even
	 * with another role id, leave that account as it is.
	 */
	public static void submitRoleInfo(String roleId, String roleName, int level, int serverId, String serverName) {
		try {
			System.out.println("+++++++++++++++++++++++++++++ " + roleId + " " + roleName + " " + level + " " + serverId + " " + serverName);
			instance.doSubmitRoleInfo(roleId, roleName, level, serverId, serverName);
			
			if (tdgaAccount == null) {
				tdgaAccount = TDGAAccount.setAccount(roleId);
				tdgaAccount.setAccountType(TDGAAccount.AccountType.REGISTERED);
				tdgaAccount.setLevel(level);
				tdgaAccount.setGameServer(serverName);
				tdgaAccount.setAccountName(roleName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void onCreateRole(String roleId, String roleName, int level, int serverId, String serverName) {
		SDKProxy.getInstance().onCreateRole(roleId, roleName, level, serverId, serverName);
	}
	public static void setChannelInfo(String token, String channelUid) {
		SDKProxy.getInstance().setAccessToken(token);
		SDKProxy.getInstance().setChannelUid(channelUid);
	}
	public static void setSDKUrlRoot(String url) {
		SDKProxy.getInstance().setUrlRoot(url);
	}
	public static void registerNotification(String tickerText, String title, String text, int delaySeconds) {
	}
	public static void onRoleLevelUp(int fromLevel, int toLevel)
	{
		try {
			// The analytics level changes only after submitRoleInfo has created the account; the
			// SDK is told in every case.
			if (tdgaAccount != null) tdgaAccount.setLevel(toLevel);
			SDKProxy.getInstance().onRoleLevelUp(fromLevel, toLevel);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void onConsumeJade(String itemName, int number, int price) {
		try {
			TDGAItem.onPurchase(itemName, number, price);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Note the analytics call takes the amount first and the description second.
	 */
	public static void onGainJade(String desc, int howmuch) {
		try {
			TDGAVirtualCurrency.onReward(howmuch, desc);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void onBeginCopy(String copyName) {
		try {
			TDGAMission.onBegin(copyName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * A failed copy is reported with the fixed reason "default".
	 */
	public static void onFinishCopy(String copyName, boolean isSuccess) {
		try {
			if (isSuccess) {
				TDGAMission.onCompleted(copyName);
			} else {
				TDGAMission.onFailed(copyName, "default");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Guides are reported through the same mission calls as copies, so their ids share one mission
	 * namespace in analytics.
	 */
	public static void onBeginGuide(String guideId) {
		try {
			TDGAMission.onBegin(guideId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void onFinishGuide(String guideId) {
		try {
			TDGAMission.onCompleted(guideId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * The int bounds are widened to float, which the popup takes, before the show is posted to the
	 * main thread.
	 */
	public static void showWebView(int x, int y, int w, int h) {
		final float _x = x;
		final float _y = y;
		final float _w = w;
		final float _h = h;
        instance.evHandler.post(new Runnable() {
			public void run() {
				CalralixWebPopup.show(PuppyActivity.instance, _x, _y, _w, _h);
	        }
		});
	}
	public static void hideWebView() {
        instance.evHandler.post(new Runnable() {
			public void run() {
				CalralixWebPopup.hide(PuppyActivity.instance);
	        }
		});
	}
	public static void loadWebUrl(final String url) {
        instance.evHandler.post(new Runnable() {
			public void run() {
				CalralixWebPopup.loadUrl(url);
	        }
		});
	}
	/**
	 * Delegates to showWebView, which takes new bounds on each call.
	 */
	public static void updateWebView(int x, int y, int w, int h) {
		showWebView(x, y, w, h);
	}
	/**
	 * Runs on the calling thread; only show, hide and load are posted to the main thread.
	 */
	public static void setWebViewWorldSize(float w, float h, boolean isFull) {
		CalralixWebPopup.setWorldSize(w, h, isFull);
	}
	/**
	 * Width of the default display in pixels as the window manager reports it.
	 */
	public static int getScreenWidth() {
        WindowManager wm = instance.getWindowManager();
        return wm.getDefaultDisplay().getWidth();
	}
	public static int getScreenHeight() {
        WindowManager wm = instance.getWindowManager();
        return wm.getDefaultDisplay().getHeight();
	}
	public static boolean isSDKLogin() {
		return SDKProxy.getInstance().isSDKLogin();
	}
	public static boolean isMixedSDKLogin() {
		return SDKProxy.getInstance().isMixedSDKLogin();
	}
	public static boolean isSDKPay() {
		return SDKProxy.getInstance().isSDKPay();
	}
	/**
	 * Returns false if the SDK call throws.
	 */
	public static boolean isGoogleplayBilling() {
		boolean ret = false;
		try {
			ret = SDKProxy.getInstance().isGoogleplayBilling();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	public static String getChannelId() {
		return SDKProxy.getInstance().getChannelId();
	}
	public static void setProductId(String productId, int productType) {
		SDKProxy.getInstance().setProductId(productId, productType);
	}
	public static void turnOnPush() {
		PushNotifyMgr.turnOnPush(instance);
	}
	public static void turnOffPush() {
		PushNotifyMgr.turnOffPush(instance);
	}
	public static String getClientId() {
		return PushNotifyMgr.getClientId(instance);
	}
	public static boolean isWifiConnect() {
        return true;
    }
	public static boolean hasUserCenter() {
		return SDKProxy.getInstance().isSupportUserCenter(instance);
	}
	public static String getSkuPrice(String sku) {
		return SDKProxy.getInstance().getSkuPrice(instance, sku);
	}
	/**
	 * The listener is created on the first call and reused afterwards. Each callback posts its
	 * notification 100 ms later on the main thread.
	 */
	public static void initGoogleplaySkuDetail(String sku) {
		if (initPriceLsn == null) {
			initPriceLsn = new InitPriceListener() {
				@Override
	            public void onInitSuccess() {
					synchronized(instance) {
						instance.evHandler.postDelayed(new Runnable() {
				            public void run() {
				            	JNIPayNotify.notifyGoogleplayInitDone(true);
				            }
						}, 100);
					}
				}
	
	            @Override
	            public void onInitFailed(int nErrCode) {
	            	synchronized(instance) {
	            		instance.evHandler.postDelayed(new Runnable() {
	            			public void run() {
	            				JNIPayNotify.notifyGoogleplayInitDone(false);
	            			}
	            		}, 100);
	            	}
				}
			};
		}
		SDKProxy.getInstance().initGoogleplaySkuDetail(sku, initPriceLsn);
	}
	public static String getCountry() {
		return Util.getCountry(instance);
	}
	public static String getLanguage() {
		return Util.getLanguage(instance);
	}
	public static void recordPurchase(String orderId, float money, String currencyType, String payType) {
		SDKProxy.getInstance().recordPurchase(orderId, money, currencyType, payType);
	}
	/**
	 * An exception from parsing or starting the intent, such as no app handling the URI, is only
	 * printed.
	 */
	public static void openUrl(String url) {
		final Activity context = instance;
		try {
			Uri uri = Uri.parse(url);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(it);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static String getDeviceId_2() {
		return Util.getDeviceId(instance);
	}
	public static String getMacAddress() {
		return Util.getLocalMacAddress(instance);
	}
	public static String getDeviceInfo() {
		return Util.getPhoneInfo();
	}
	
	public static boolean hasWeChatInstalled() {
		return SDKProxy.getInstance().hasWeChatInstalled();
	}
	/**
	 * The share methods pass straight to the SDK; only the image-path variant also hands over the
	 * activity.
	 */
	public static void shareWeChat(int shareType, String title, String description, String httpUrl) {
		SDKProxy.getInstance().shareWeChat(shareType, title, description, httpUrl);
	}
    public static void shareWeChatWithImage(int shareType, AssetFileDescriptor afd) {
    	SDKProxy.getInstance().shareWeChatWithImage(shareType, afd);
    }
    public static void shareWeChatWithImagePath(int shareType, String path) {
    	SDKProxy.getInstance().shareWeChatWithImagePath(instance, shareType, path);
    }
    public static void shareWeChatText(int shareType, String text) {
    	SDKProxy.getInstance().shareWeChatText(shareType, text);
    }
	
	//** location
	public static void fetchLocation() {
		instance.evHandler.post(new Runnable() {
			public void run() {
				LocationManager mgr = LocationManager.getInstance();
		        mgr.fetchLocation(PuppyActivity.instance);
	        }
		});
	}
	
	//** map
	public static void setMapViewWorldSize(float width, float height, boolean cameraMode) {
		CalralixMapPopup.setWorldSize(width, height, cameraMode);
	}
	public static void showMapView(final float x, final float y, final float w, final float h) {
		instance.evHandler.post(new Runnable() {
			public void run() {
				CalralixMapPopup.showMapView(PuppyActivity.instance, x, y, w, h);
	        }
		});
	}
	public static void hideMapView() {
		instance.evHandler.post(new Runnable() {
			public void run() {
				CalralixMapPopup.hideMapView(PuppyActivity.instance);
	        }
		});
	}
	/**
	 * Note that longitude comes before latitude in both this method and the popup call.
	 */
	public static void addMapViewAnnotation(final int identity, final String title, final float longitude, final float latitude, final boolean centered) {
		instance.evHandler.post(new Runnable() {
			public void run() {
				CalralixMapPopup.addAnnotation(identity, title, longitude, latitude, centered);
	        }
		});
	}
	public static void cleanMapViewAnnotations() {
		instance.evHandler.post(new Runnable() {
			public void run() {
				CalralixMapPopup.cleanAllAnnotations();
	        }
		});
	}
	public static String getAppName() {
		return Util.getApplicationName(instance);
	}
	//** im
	public static void imLogin(String account, String token) {
		try {
			ImLogin.getInstance().login(account, token);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static boolean imIsRecording() {
		boolean ret = false;
		try {
			ret = ImAudio.getInstance().isRecording();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	/**
	 * Returns false if recording could not start or the call throws.
	 */
	public static boolean imRecordAudio(float cancelDelayTime) {
		boolean ret = false;
		try {
			ret = ImAudio.getInstance().recordAudio(instance, cancelDelayTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	public static void imStopRecordAudio() {
		try {
			ImAudio.getInstance().stopRecordAudio(instance);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Cancel is posted to the main thread, while stop above runs on the calling thread.
	 */
	public static void imCancelRecordAudio() {
		instance.evHandler.post(new Runnable() {
			public void run() {
				try {
					ImAudio.getInstance().cancelRecordAudio(instance);
				} catch (Exception e) {
					e.printStackTrace();
				}
	        }
		});
	}
	public static String imGetRecordAudioPath() {
		return ImAudio.getInstance().getRecordAudioPath();
	}
	public static boolean imIsPlaying() {
		boolean ret = false;
		try {
			ret = ImAudio.getInstance().isPlaying();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	/**
	 * Returns -1 when the call throws; other return values come from the audio class.
	 */
	public static int imPlayAudio(String path) {
		int ret = -1;
		try {
			ret = ImAudio.getInstance().playAudio(instance, path);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	public static void imStopPlayAudio() {
		instance.evHandler.post(new Runnable() {
			public void run() {
				try {
					ImAudio.getInstance().stopPlayAudio();
				} catch (Exception e) {
					e.printStackTrace();
				}
	        }
		});
	}
	public static String imSendTextMessage(final String text, final String receivingAccount, final int sessionType) {
		// The send is posted, so this returns before the message is sent, and send errors are only
		// printed.
		instance.evHandler.post(new Runnable() {
			public void run() {
				try {
					ImMessage.getInstance().sendTextMessage(text, receivingAccount, sessionType);
				} catch (Exception e) {
					e.printStackTrace();
				}
	        }
		});
		return null;
	}
	public static int imSendAudioMessage(final String path, final String receivingAccount, final int sessionType, final int duration) {
		// Returns -2 when the call throws; this send runs on the calling thread.
		int ret = -2;
		try {
			ret = ImMessage.getInstance().sendAudioMessage(path, receivingAccount, sessionType, duration);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	/**
	 * The message getters below each take an id obtained from this call.
	 */
	public static String imPopRecvMessageId() {
		return ImMessage.getInstance().popRecvMessageId();
	}
	public static int imGetMessageType(final String mid) {
		return ImMessage.getInstance().getMessageType(mid);
	}
	public static String imGetMessageFromAcc(final String mid) {
		return ImMessage.getInstance().getMessageFromAcc(mid);
	}
	public static String imGetMessageContent(final String mid) {
		return ImMessage.getInstance().getMessageContent(mid);
	}
	public static void imPopMessage(final String mid) {
		ImMessage.getInstance().popMessage(mid);
	}
	//** phone
	public static void callTelephone(String phone) {
		final Activity context = instance;
		try {
			// ACTION_CALL dials without the dialer screen and needs the call permission; a
			// SecurityException or other failure is only printed.
			Intent it = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phone));
			context.startActivity(it);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Posted to the main thread, with the duration in milliseconds.
	 */
	public static void vibrateTelephone(final int milliseconds) {
		instance.evHandler.post(new Runnable() {
			public void run() {
				Vibrator vb = (Vibrator)instance.getSystemService(Context.VIBRATOR_SERVICE);
				vb.vibrate(milliseconds);
	        }
		});
	}
	//** clip board
	public static String getClipBoardText() {
		String ret = null;
		System.out.println("======= clipboard try ======");
		ClipboardManager cpm = instance.clipManager;
		if (cpm != null && cpm.hasPrimaryClip()) {
			ClipDescription desc = cpm.getPrimaryClipDescription();
			if (desc.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
				ClipData cd = cpm.getPrimaryClip();
				CharSequence cs = cd.getItemAt(0).getText();
				if (cs == null) {
					System.out.println("======= clipboard no content ======");
				} else {
					ret = cs.toString();
					
					ClipData clearData = ClipData.newPlainText("", "");
					cpm.setPrimaryClip(clearData);
				}
			} else {
				System.out.println("======= clipboard no text ======");
			}
		}
		return ret;
	}
	/**
	 * A null text or missing manager leaves the clipboard unchanged.
	 */
	public static void setClipBoardText(String text) {
		ClipboardManager cpm = instance.clipManager;
		if (cpm != null && text != null) {
			ClipData cd = ClipData.newPlainText("calralix", text);
			cpm.setPrimaryClip(cd);
		}
	}
}
