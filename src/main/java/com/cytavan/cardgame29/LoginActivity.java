/*
 * Sets up the launch screen and records device and app details in the shared DialogManager
 * singleton and in PreferenceManager.prefs. It first checks whether the activity is the root of
 * its task. It then measures the display and sizes the splash image from those measurements,
 * stores the ANDROID_ID and version info, and resets the daily display flags when the day changes.
 * It then cancels notifications and, 500 ms later, hands control to a LoginStartRunnable built
 * with this activity. Lifecycle callbacks keep appState.loginResumed true only while the screen is
 * resumed.
 */
package com.cytavan.cardgame29;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.game.tasks.LoginStartRunnable;
import app.game.tasks.BaseActivity;

import app.core.DialogManager;

import app.util.PrefsLogUtil;

import java.util.Calendar;

import utils.PreferenceManager;

public class LoginActivity extends BaseActivity
{

	public DialogManager    appState = DialogManager.getInstance() ;
	public ImageView splashView;


	@Override
	public void onBackPressed()
	{
		// After the normal back handling, the whole process is killed, so every activity and
		// static state goes with it, not just this screen.
		super.onBackPressed();
		try {
			Process.killProcess(Process.myPid());
			System.exit(0);
		}catch (Exception e){e.printStackTrace();}
	}

	@SuppressLint("HardwareIds")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate( savedInstanceState );

		// When this activity is started on top of an existing task instead of as its root, it
		// closes at once and none of the setup below runs.
		if ( ! isTaskRoot())
		{
			finish();
			return;
		}

		setContentView( R.layout.login_screen );

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		appState.loadScreenSize( this );

		DialogManager.smallSidePx    = metrics.heightPixels;
		DialogManager.largeSidePx    = metrics.widthPixels;

		int orientation = getResources().getConfiguration().orientation;
		// The shorter side goes to smallSidePx whatever the orientation. Example: a 1080x2340
		// portrait display gives smallSidePx 1080 and largeSidePx 2340, and in landscape the same
		// values result from the swapped metrics.
		if ( orientation == Configuration.ORIENTATION_PORTRAIT )
		{
			DialogManager.smallSidePx    = metrics.widthPixels;
			DialogManager.largeSidePx    = metrics.heightPixels;
		}
		else
		{
			DialogManager.smallSidePx    = metrics.heightPixels;
			DialogManager.largeSidePx    = metrics.widthPixels;
		}

						PrefsLogUtil.putInt(PreferenceManager.prefs, "height"      ,  DialogManager.smallSidePx);
						PrefsLogUtil.putInt(PreferenceManager.prefs, "width"       ,  DialogManager.largeSidePx);
						PrefsLogUtil.putInt(PreferenceManager.prefs, "heightSpin", DialogManager.screenHeight);
						PreferenceManager.prefs.edit().putInt("widthSpin", DialogManager.screenWidth).commit();

		splashView = findViewById( R.id.splash );
		FrameLayout mainFrame = (FrameLayout) findViewById(R.id.main_frame);
		appState.setScaledSize(629, 550);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(appState.scaledWidth, appState.scaledHeight, Gravity.CENTER_HORIZONTAL);
		// Scales a 70 px margin from a 720 px design height. Multiplying before dividing keeps
		// precision; on a 1080 px short side this gives 70*1080/720 = 105 px.
		params.topMargin = 70 * DialogManager.smallSidePx/720;
		splashView.setLayoutParams(params);



		appState.itemId = Settings.Secure.getString(getApplicationContext().getContentResolver(),
				Settings.Secure.ANDROID_ID);

		appState.startTime = SystemClock.elapsedRealtime();

		String prefsDeviceId = PreferenceManager.prefs.getString( "DEVICE_ID", "" );
		// DEVICE_ID is written only when absent or empty, so later launches keep the first stored
		// value.
		if ( prefsDeviceId.equals("") )
		{
			String android_id = Settings.Secure.getString( getContentResolver(), Settings.Secure.ANDROID_ID );
			PreferenceManager.prefs.edit().putString( "DEVICE_ID", android_id ).commit();
		}


		PackageInfo pInfo = null;
		try
		{
			pInfo = getPackageManager().getPackageInfo( getPackageName(), 0 );
		}
		catch ( PackageManager.NameNotFoundException e )
		{
			e.printStackTrace();
		}
		appState.versionName = pInfo.versionName;
		// getLongVersionCode exists only from API 28 (P). Older devices use the int versionCode
		// field instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			appState.versionCode = pInfo.getLongVersionCode();
		} else {
			appState.versionCode = pInfo.versionCode;
		}

		splashView.setVisibility( View.VISIBLE );

		int currentDate = Calendar.getInstance().get(Calendar.DATE);
		// Calendar.DATE is the day of the month, 1 to 31. A missing DBDATE reads as 0, so it can
		// never match and the two show flags are reset.
		if (currentDate != PreferenceManager.prefs.getInt("DBDATE", 0)) {
			PrefsLogUtil.putInt(PreferenceManager.prefs, "DATE22", currentDate);
			PreferenceManager.prefs.edit().putBoolean("DAILY_BONUS_SHOW", false).commit();
			PreferenceManager.prefs.edit().putBoolean("WEEKLY_WINNER_SHOW", false).commit();
		}

		try
		{
			// Kept in its own try so that a failure to cancel notifications does not abort the
			// rest of onCreate.
			NotificationManager nMgr = (NotificationManager) getSystemService( Context.NOTIFICATION_SERVICE );
			nMgr.cancelAll();
		}
		catch ( Exception e )
		{e.printStackTrace();}

		// The Handler binds to the main looper because onCreate runs there, so the runnable runs
		// on the UI thread after 500 ms.
		new Handler().postDelayed( new LoginStartRunnable( this ), 500 );

	}




	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// loginResumed is true only between onResume and onPause or onDestroy.
		appState.loginResumed = false;

	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Cleared as soon as the screen loses focus, before it is destroyed.
		appState.loginResumed = false;
	}


	@Override
	public void onResume()
	{
		super.onResume();

		try
		{
		    appState.loginResumed = true;

		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}


	}



}
