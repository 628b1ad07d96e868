/*
 * Shows a player's profile screen: name, unique id, chip count, games won, games played and a
 * third count derived from those two, all read from PreferenceManager. onCreate reads the
 * "MyProfile" extra, sizes each widget by scaling reference numbers for a 1280x720 screen to
 * DialogManager.largeSidePx and smallSidePx, and then fills in the values through updateViews. On
 * the user's own profile, the change-picture button runs a chain of single permission requests
 * through requestNextPermission and onRequestPermissionsResult, which share the static
 * permissionIndex, and then opens a chooser dialog. onActivityResult starts the crop screen for
 * request codes 1 and 2, and for code 3 it stores the cropped file's path and shows that picture.
 * The name is edited by swapping nameText for nameEdit, and a changed, trimmed name is saved under
 * USER_NAME.
 */
package com.cytavan.cardgame29;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.core.DialogManager;
import app.core.FontLoader;
import app.core.SoundManager;

import app.game.tasks.AvatarClickListener;
import app.game.tasks.BaseActivity;
import app.game.tasks.CameraClickListener;
import app.game.tasks.CloseClickListener;
import app.game.tasks.GalleryClickListener;
import app.game.tasks.ScreenExitCallback;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import utils.CircularImageView;
import utils.PreferenceManager;

/**
 * this is a profile screen activity we can see the user name ,user id, my
 * chips, my statistics. this user can change their name. this user can change
 * their profile Pic.
 * 
 */
public class ProfileScreen extends BaseActivity implements View.OnClickListener {

	/**
	 * Shows the stored user name. While the name is being edited it swaps visibility with
	 * nameEdit.
	 */
	public TextView nameText;

	/**
	 * EditText For User Name.
	 */
	public EditText nameEdit;

	/**
	 * myChipsText shows the full chip count with comma grouping. uniqueIdText shows "UID:- " and
	 * the stored id, or is hidden when no id is stored.
	 */
	public TextView myChipsText, uniqueIdText;
	public ImageView myChipsIcon;
	public LinearLayout myChipsLayout;
	public ImageView titleUnderline, beforeMyChipLine;

	/**
	 * Top Layouts
	 */
	public LinearLayout topLayout;

	/**
	 * statistics frame
	 */
	public FrameLayout statisticsFrame;
	/**
	 * onCreate gives statisticsLayout2 the same LayoutParams object as statisticsLayout1, so the
	 * two share width and bottom margin.
	 */
	public LinearLayout statisticsLayout1, statisticsLayout2;
	public LinearLayout gamePlayedLayout;

	/**
	 * TextViews Of statistics data.
	 */

	public TextView gamesWonLabel;
	/**
	 * Filled in updateViews from PreferenceManager.getGameWon.
	 */
	public TextView gamesWonValue;

	public TextView gamesPlayedLabel;
	/**
	 * Filled in updateViews from PreferenceManager.getGamePlayed.
	 */
	public TextView gamesPlayedValue;

	public TextView bigWonLabel;
	/**
	 * Set only in onCreate, to games played minus games won, with one more subtracted in the
	 * fromWhere case.
	 */
	public TextView bigWonValue;

	/**
	 * TextView For User Chips,
	 */
	public TextView chipsText, userStatisticsText;
	public TextView titleText, youHaveText;

	/**
	 * FrameLayout For user Pic and Close image Button.
	 */

	public FrameLayout userFrame;
	/**
	 * Holds the statistics strip. Its position depends on myProfile.
	 */
	public LinearLayout userStatisticsFrame;

	public ImageView closeButton;

	/**
	 * Button Change_Profile Pic
	 */
	public Button changeProfileButton;

	/**
	 * ImageView Change Name
	 */
	public ImageView changeNameButton;

	/**
	 * ImageVIew Vertical Divider
	 */
	public ImageView verticalDivider, chipsIcon, statisticsPatti;

	/**
	 * Shows either the avatar resource or a 256x256 scaled copy of the stored picture file. Calls
	 * on it in this class are wrapped in try blocks.
	 */
	public CircularImageView userImage;
	public LinearLayout userChipsLayout;

	/**
	 * Plays the click sound for each button press that onClick acts on.
	 */
	public SoundManager soundManager;

	/**
	 * Read from the "MyProfile" extra. When false, the edit buttons are hidden, the chip views
	 * link to nothing, and updateViews leaves the name, picture and compact chip text untouched.
	 */
	public boolean myProfile = true;
	/**
	 * Read from "FromWhere" only when myProfile is true. When true, it hides both edit buttons and
	 * changes how bigWonValue is derived.
	 */
	public boolean fromWhere = true;

	/**
	 * Placed on external storage when it is mounted, otherwise in the app's files directory.
	 * tempPhotoFile receives the picked image and is the crop input; tempCropFile is passed to the
	 * crop screen as its second path.
	 */
	public File tempPhotoFile, tempCropFile;

	/**
	 * Elapsed real time of the last click onClick accepted. Clicks within 1000 ms of it are
	 * ignored.
	 */
	public long lastClickTime = 0L;
	/**
	 * Singleton helper whose scale methods size the text, margins and widths on this screen.
	 */
	public DialogManager uiScale = DialogManager.getInstance();

	/**
	 * Position of the next permission to check. Being static, it persists across instances of this
	 * activity in the same process. Nothing in this class resets it, so once it passes the end of
	 * the list, later presses open the avatar dialog directly.
	 */
	public static int permissionIndex = 0;
	public ArrayList<Boolean> toggleStates = new ArrayList<Boolean>();
	/**
	 * Matched by index with permissionRequestCodes; both arrays have seven entries.
	 */
	public String[] permissions = new String[] { "android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE",
			"android.permission.WAKE_LOCK", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.VIBRATE",
			"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA" };
	/**
	 * Request code for the permission at the same index in permissions.
	 */
	public static int permissionRequestCodes[] = { 3001, 3002, 3003, 3005, 3008, 3010, 3011 };

	/**
	 * Requests the listed permissions one by one and shows the avatar dialog once
	 * all of them have been handled.
	 */
	public final void requestNextPermission() {
		try {
			// Granted permissions are skipped by recursing within one call. Example: if only
			// CAMERA at index 6 is missing and the index is 0, the recursion reaches 6, requests
			// it and leaves the index at 7. On grant, the next call finds 7 past the end and shows
			// the dialog.
			if (permissionIndex <= permissions.length - 1) {
				if (ContextCompat.checkSelfPermission(this,
						permissions[permissionIndex]) != PackageManager.PERMISSION_GRANTED) {
					// Asks for one permission at a time with its own code. The answer arrives
					// later in onRequestPermissionsResult, so this call returns without showing
					// the dialog.
					ActivityCompat.requestPermissions(this, new String[] { permissions[permissionIndex] },
							permissionRequestCodes[permissionIndex]);
					// Advanced before the answer arrives, so a grant goes on with the next entry.
					// A denial that can be asked again steps it back.
					permissionIndex++;

				} else {
					permissionIndex++;
					requestNextPermission();
				}
			} else {
				showAvatarDialog();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("SetTextI18n")
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public final void updateViews() {

		// The id line appears only when a non-empty unique_id is stored.
		if (PreferenceManager.prefs.getString("unique_id", "").length() > 0) {

			uniqueIdText.setText("UID:- " + PreferenceManager.prefs.getString("unique_id", ""));
			uniqueIdText.setVisibility(View.VISIBLE);

		} else {
			uniqueIdText.setVisibility(View.GONE);
		}

		int wined = PreferenceManager.getGameWon();

		// The chip count is turned into a string and grouped with commas for the large chips line.
		myChipsText.setText("" + PreferenceManager.formatWithCommas("" + PreferenceManager.getChips()));
		gamesPlayedValue.setText("" + PreferenceManager.getGamePlayed());
		gamesWonValue.setText("" + wined);
		try {
			// The statistics above are always read from local preferences. The name, picture and
			// compact chip text are written only on the user's own profile.
			if (myProfile) {
				nameText.setText("" + PreferenceManager.getUserName());

				// An empty stored path means no picture has been chosen, so the built-in avatar
				// resource is used.
				if (PreferenceManager.getUserPicture().equals("")) {
					userImage.setImageResource(PreferenceManager.getAvatarImage());
				} else {
					Bitmap bitmap = BitmapFactory.decodeFile(PreferenceManager.getUserPicture());
					// Scaled to a fixed 256x256 without filtering, so a non-square source is
					// stretched. If the file cannot be decoded, the exception is caught here and
					// chipsText below is still updated.
					try {
						Bitmap dest = Bitmap.createScaledBitmap(bitmap, 256, 256, false);
						userImage.setImageBitmap(dest);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// The compact chip format goes in the small chips panel, and the comma-grouped
				// format goes in the bottom line.
				chipsText.setText("" + PreferenceManager.formatChipsCompact(PreferenceManager.getChips()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * this method is used to show a dialog.
	 **/
	public final void showAvatarDialog() {

		// The dialog is not cancelable, so a back press or an outside touch does not dismiss it.
		// Each button listener is given both this activity and the dialog.
		final Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.cons_alert_dialog);
		dialog.setCancelable(false);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.windowAnimations = R.style.PauseDialogAnimation;
		TextView title_text = (TextView) dialog.findViewById(R.id.txt_title);
		TextView msg_box = (TextView) dialog.findViewById(R.id.txt_message);
		Button btn_Free1 = (Button) dialog.findViewById(R.id.btn_free);
		Button btn_Ok = (Button) dialog.findViewById(R.id.btn_buy);
		Button btn_avatar = (Button) dialog.findViewById(R.id.btn_avatar);
		ImageView imgClose = (ImageView) dialog.findViewById(R.id.img_close);

		title_text.setTypeface(FontLoader.typeface);
		msg_box.setTypeface(FontLoader.typeface);
		btn_Ok.setTypeface(FontLoader.typeface);
		btn_Free1.setTypeface(FontLoader.typeface);
		btn_avatar.setTypeface(FontLoader.typeface);

		// The shared layout's buttons are relabelled: btn_free becomes Gallery and btn_buy becomes
		// Camera.
		btn_avatar.setText("Avatar");
		btn_Free1.setText("Gallery");
		btn_Ok.setText("Camera");

		title_text.setText("Profile Pic!");
		msg_box.setText("Select Avatar from");

		btn_avatar.setVisibility(View.VISIBLE);
		btn_Free1.setVisibility(View.VISIBLE);
		btn_Ok.setVisibility(View.VISIBLE);
		imgClose.setVisibility(View.VISIBLE);

		/**
		 * click listener open gallery
		 **/
		btn_Free1.setOnClickListener(new GalleryClickListener(this, dialog));

		btn_Ok.setOnClickListener(new CameraClickListener(this, dialog));

		btn_avatar.setOnClickListener(new AvatarClickListener(this, dialog));
		imgClose.setOnClickListener(new CloseClickListener(this, dialog));

		// Skipped while the activity is finishing, since a dialog cannot be attached to a
		// finishing activity's window.
		if (!isFinishing())
			DialogManager.showDialog(dialog);

	}

	public final void startCrop() {
		try {
			// Both temp files must already be set, which onCreate does. Any failure is printed and
			// no crop starts.
			Intent intent = new Intent(getApplicationContext(), CropImage.class);
			intent.putExtra("image-path", tempPhotoFile.getPath());
			intent.putExtra("image-path1", tempCropFile.getPath());

			intent.putExtra("scale", true);
			// An aspect of 6:6 asks for a square crop, which matches the square image frame.
			intent.putExtra("aspectX", 6);
			intent.putExtra("aspectY", 6);
			// The cropped result returns to onActivityResult as request code 3.
			startActivityForResult(intent, 3);

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed pick or crop changes nothing, and the stored picture stays as it
		// was.
		if (resultCode != RESULT_OK) {
			return;
		}

		try {
			// This result carries a content Uri in data. Its bytes are copied into tempPhotoFile in
			// 1 KB chunks before cropping, because the crop screen is given file paths.
			if (requestCode == 1) {
				try {
					ContentResolver resolver = getContentResolver();
					InputStream input = resolver.openInputStream(data.getData());
					FileOutputStream output = new FileOutputStream(tempPhotoFile);
					byte[] data_byte = new byte[1024];
					while (true) {
						// read returns -1 at end of stream, and only the bytes read are written,
						// so a short last chunk is handled. Example: a 2500-byte image is copied
						// as 1024, 1024 and 452 bytes.
						int readBytes = input.read(data_byte);
						if (readBytes == -1)
							break;
						output.write(data_byte, 0, readBytes);
					}
					// Closing the output before startCrop means the whole copy is in the file when
					// the crop screen opens.
					output.close();
					input.close();
					startCrop();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} else if (requestCode == 2) {
				// Nothing is read from data here; the crop screen is started on tempPhotoFile as
				// it stands.
				startCrop();
			}

			else if (requestCode == 3) {

				// The crop screen returns the saved file's path under "image-path". With no path,
				// nothing is stored.
				final String path = data.getStringExtra("image-path");
				if (path == null) {
					return;
				}
				// commit writes synchronously, then the same 256x256 scaling used in updateViews
				// is applied.
				PreferenceManager.prefs.edit().putString("USER_PICTURE", path).commit();

				try {
					// A failed decode yields null, so createScaledBitmap throws and the silent
					// catch below keeps the old image. An OutOfMemoryError passes that catch and
					// is absorbed by the outer one.
					Bitmap bm = BitmapFactory.decodeFile(PreferenceManager.getUserPicture());
					Bitmap dest = Bitmap.createScaledBitmap(bm, 256, 256, false);
					userImage.setImageBitmap(dest);

				} catch (Exception e) {

				}
			}
		} catch (OutOfMemoryError e1) {
		}

	}

	/**
	 * Closes the screen with a slide-out animation.
	 ******/
	@Override
	public void onBackPressed() {
		finish();
		// Called right after finish, so the closing screen slides out while no animation plays on
		// the screen underneath.
		overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
	}

	/**
	 * init method for initializing widgets and set position.
	 */

	@Override
	@SuppressLint("SetTextI18n")
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile_screen);
		// Keeps the display on while this screen is open.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		/**
		 * Initialize fonts.
		 */
		FontLoader.typeface = Typeface.createFromAsset(getAssets(), "fonts/PoetsenOne-Regular.otf");
		Typeface bold = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Black_74.ttf");
		this.soundManager = SoundManager.getInstance(this.getApplicationContext());

		new Handler(new ScreenExitCallback(this));
		/** Get intent from Previous Activity. **/

		Bundle bundle = getIntent().getExtras();

		// The launching intent must carry an extras bundle. A missing MyProfile key reads as
		// false.
		myProfile = bundle.getBoolean("MyProfile");

		/** Find View By id for All Widget which is use in this screen. **/
		uniqueIdText = (TextView) findViewById(R.id.tvUniqueId);
		titleUnderline = (ImageView) findViewById(R.id.profile_title_underline);
		beforeMyChipLine = (ImageView) findViewById(R.id.beforemychipline);
		titleText = (TextView) findViewById(R.id.title_txt);

		myChipsText = (TextView) findViewById(R.id.mychips_text);
		myChipsLayout = (LinearLayout) findViewById(R.id.my_chips_linear);
		myChipsIcon = (ImageView) findViewById(R.id.mychips_icon);
		youHaveText = (TextView) findViewById(R.id.you_have);

		FrameLayout userStatistMainFrame = (FrameLayout) findViewById(R.id.main_frame);
		userFrame = (FrameLayout) findViewById(R.id.user_frame);
		userStatisticsFrame = (LinearLayout) findViewById(R.id.user_statistics_frame);
		nameText = (TextView) findViewById(R.id.title);
		nameEdit = (EditText) findViewById(R.id.edtname);
		chipsText = (TextView) findViewById(R.id.chips_text);

		userStatisticsText = (TextView) findViewById(R.id.user_statistics_text);

		closeButton = (ImageView) findViewById(R.id.close);

		changeProfileButton = (Button) findViewById(R.id.change_profile);

		verticalDivider = (ImageView) findViewById(R.id.vertical_devider);
		chipsIcon = (ImageView) findViewById(R.id.chips_icon);
		statisticsPatti = (ImageView) findViewById(R.id.user_statistics_patti);

		try {
			userImage = (CircularImageView) findViewById(R.id.user_image);
		} catch (Exception e) {
		}
		userChipsLayout = (LinearLayout) findViewById(R.id.user_chips);

		changeNameButton = (ImageView) findViewById(R.id.change_name);

		topLayout = (LinearLayout) findViewById(R.id.top_linear);
		statisticsFrame = (FrameLayout) findViewById(R.id.statistics_data_main_frame);
		LinearLayout statisticsLayout = (LinearLayout) findViewById(R.id.statistics_data_main_linear);
		statisticsLayout1 = (LinearLayout) findViewById(R.id.statistics_data_linear1);
		statisticsLayout2 = (LinearLayout) findViewById(R.id.statistics_data_linear2);
		LinearLayout gameWonLayout = (LinearLayout) findViewById(R.id.game_win_linear);
		gamePlayedLayout = (LinearLayout) findViewById(R.id.game_played_linear);
		LinearLayout bigWonLayout = (LinearLayout) findViewById(R.id.big_won_linear);
		gamesWonLabel = (TextView) findViewById(R.id.games_won_txt);
		gamesWonValue = (TextView) findViewById(R.id.games_won_value);
		gamesPlayedLabel = (TextView) findViewById(R.id.games_played_txt);
		gamesPlayedValue = (TextView) findViewById(R.id.games_played_value);
		bigWonLabel = (TextView) findViewById(R.id.big_won_txt);
		bigWonValue = (TextView) findViewById(R.id.big_won_value);
		ImageView gameWonUnderline = (ImageView) findViewById(R.id.gamewon_underline);
		ImageView gamePlayedUnderline = (ImageView) findViewById(R.id.gamesplayed_underline);
		ImageView bigWonUnderline = (ImageView) findViewById(R.id.bigwon_underline);

		/** Get FrameLayout Parameter And set param. **/

		FrameLayout.LayoutParams statisticsFrameParams = (FrameLayout.LayoutParams) statisticsFrame.getLayoutParams();

		// Vertical values scale as value * smallSidePx / 720 and horizontal ones as value *
		// largeSidePx / 1280, multiplied before dividing so integer division loses little.
		// Example: with smallSidePx 1080, 240 * 1080 / 720 = 360.
		statisticsFrameParams.topMargin = 240 * DialogManager.smallSidePx / 720;
		statisticsFrameParams.rightMargin = (int) uiScale.scaleWidth(120);
		LinearLayout.LayoutParams sl1Params = (LinearLayout.LayoutParams) statisticsLayout1.getLayoutParams();
		sl1Params.width = (int) uiScale.scaleWidth(500);
		sl1Params.bottomMargin = (int) uiScale.scaleWidth(50);
		// Reusing the same object means any later change to sl1Params also affects
		// statisticsLayout2.
		statisticsLayout2.setLayoutParams(sl1Params);

		LinearLayout.LayoutParams sl2Params = (LinearLayout.LayoutParams) gamePlayedLayout.getLayoutParams();
		sl2Params.leftMargin = (int) uiScale.scaleWidth(15);

		// Sizes are given in raw pixels, already scaled, so the system font scale does not change
		// them.
		gamesWonLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiScale.scaleValue(35));
		gamesWonValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiScale.scaleValue(35));
		gamesPlayedLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiScale.scaleValue(35));
		gamesPlayedValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiScale.scaleValue(35));
		bigWonLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiScale.scaleValue(35));
		bigWonValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiScale.scaleValue(35));
		uniqueIdText.setTypeface(FontLoader.typeface);
		gamesWonLabel.setTypeface(FontLoader.typeface);
		gamesWonValue.setTypeface(FontLoader.typeface);
		gamesPlayedLabel.setTypeface(FontLoader.typeface);
		gamesPlayedValue.setTypeface(FontLoader.typeface);
		bigWonLabel.setTypeface(FontLoader.typeface);
		bigWonValue.setTypeface(FontLoader.typeface);

		nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiScale.scaleValue(33));
		nameEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiScale.scaleValue(35));
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiScale.scaleValue(42));
		myChipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiScale.scaleValue(50));
		myChipsText.setTypeface(FontLoader.typeface);
		youHaveText.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiScale.scaleValue(50));
		youHaveText.setTypeface(FontLoader.typeface);

		chipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiScale.scaleValue(32));

		userStatisticsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiScale.scaleValue(40));
		try {
			userImage.setBorderWidth((int) uiScale.scaleValue(3));

		} catch (Exception e) {
			e.printStackTrace();
		}
		nameText.setTypeface(FontLoader.typeface);
		nameEdit.setTypeface(FontLoader.typeface);
		titleText.setTypeface(FontLoader.typeface);
		chipsText.setTypeface(FontLoader.typeface);
		userStatisticsText.setTypeface(FontLoader.typeface);

		/**
		 * close Button position
		 */

		int w = 86 * DialogManager.largeSidePx / 1280;
		// Keeps the close image's 86:85 shape. With largeSidePx 1920, w = 129 and h = 10965 / 86 =
		// 127.
		int h = w * 85 / 86;

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(w, h, Gravity.RIGHT | Gravity.TOP);
		layoutParams.rightMargin = 18 * DialogManager.largeSidePx / 1280;
		layoutParams.topMargin = 35 * DialogManager.smallSidePx / 720;
		closeButton.setLayoutParams(layoutParams);

		h = 330 * DialogManager.smallSidePx / 720;
		// The divider is a thin line. With smallSidePx 720, h = 330 and w = 660 / 350 = 1; with
		// 1080, h = 495 and w = 2.
		w = h * 2 / 350;

		layoutParams = new FrameLayout.LayoutParams(w, h, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		layoutParams.topMargin = 150 * DialogManager.smallSidePx / 720;
		layoutParams.rightMargin = (int) uiScale.scaleWidth(90);
		verticalDivider.setLayoutParams(layoutParams);
		/***
		 * set the title TextView position
		 */

		h = 85 * DialogManager.smallSidePx / 720;
		// Wrap-content width with a fixed height keeps the title centred across the top.
		layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, h,
				Gravity.CENTER_HORIZONTAL | Gravity.TOP);

		layoutParams.topMargin = 35 * DialogManager.smallSidePx / 720;
		titleText.setLayoutParams(layoutParams);

		LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) userStatisticsText.getLayoutParams();
		layoutParams5.height = 50 * DialogManager.smallSidePx / 720;

		w = 650 * DialogManager.largeSidePx / 1280;
		h = w * 25 / 650;

		// This edits the LayoutParams object the view already holds, so it takes effect at first
		// layout without a setLayoutParams call.
		layoutParams = (FrameLayout.LayoutParams) titleUnderline.getLayoutParams();
		layoutParams.width = w;
		layoutParams.height = h;
		layoutParams.topMargin = 150 * DialogManager.largeSidePx / 1280;
		w = 400 * DialogManager.largeSidePx / 1280;
		// Keeps the name row at an 8:1 width-to-height ratio.
		h = w * 50 / 400;
		layoutParams = (FrameLayout.LayoutParams) topLayout.getLayoutParams();
		layoutParams.width = w;
		layoutParams.height = h;
		layoutParams.bottomMargin = 215 * DialogManager.smallSidePx / 720;
		layoutParams.leftMargin = 145 * DialogManager.largeSidePx / 1280;
		topLayout.setLayoutParams(layoutParams);
		w = 50 * DialogManager.largeSidePx / 1280;
		h = w;
		// The edit-name icon is square, with a left gap of one third of its side.
		layoutParams5 = (LinearLayout.LayoutParams) changeNameButton.getLayoutParams();
		layoutParams5.width = w;
		layoutParams5.height = h;
		layoutParams5.leftMargin = w / 3;

		w = 300 * DialogManager.largeSidePx / 1280;
		h = w;
		// The picture frame is a square of 300 reference units. With largeSidePx 1280 it is
		// 300x300 pixels.
		layoutParams = new FrameLayout.LayoutParams(w, h, Gravity.LEFT | Gravity.TOP);
		layoutParams.leftMargin = 180 * DialogManager.largeSidePx / 1280;
		layoutParams.topMargin = 130 * DialogManager.smallSidePx / 720;

		/** set Layoutparam For userFrame Layout. */
		userFrame.setLayoutParams(layoutParams);

		// The image fills the frame at the same size, centred.
		layoutParams = new FrameLayout.LayoutParams(w, h, Gravity.CENTER);

		/** set Layoutparam For userImage ImageView. */
		try {
			userImage.setLayoutParams(layoutParams);
		} catch (Exception e) {
			e.printStackTrace();
		}

		/**
		 * set the button "CHANGE PROFILE PIC" positions.
		 */

		h = 63 * DialogManager.largeSidePx / 1280;
		// The height scales with the long side and the width through uiScale.
		w = (int) uiScale.scaleWidth(235);

		layoutParams = new FrameLayout.LayoutParams(w, h, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

		changeProfileButton.setLayoutParams(layoutParams);
		// Bottom padding lifts the label inside the button's background.
		changeProfileButton.setPadding(0, 0, 0, (int) uiScale.scaleWidth(10));

		/**
		 * set the user_chips positions
		 */
		if (myProfile) {
			// On the own profile, the chips panel sits at the top-left of the picture frame with a
			// 253:81 shape.
			w = 253 * DialogManager.largeSidePx / 1280;
			h = w * 81 / 253;
			layoutParams = new FrameLayout.LayoutParams(w, h, Gravity.LEFT | Gravity.TOP);
			// The cast applies to 15 alone, so the margin is 15 * largeSidePx / 1280, which is 15
			// on a 1280-wide screen.
			layoutParams.leftMargin = layoutParams.topMargin = (int) 15 * DialogManager.largeSidePx / 1280;
			userChipsLayout.setLayoutParams(layoutParams);

			/**
			 * set the user_statistics_frame frame height width and margins
			 */

			w = 253 * DialogManager.largeSidePx / 1280;
			h = 203 * w / 253;
			layoutParams = new FrameLayout.LayoutParams(w, h, Gravity.LEFT | Gravity.TOP);
			layoutParams.leftMargin = 707 * DialogManager.largeSidePx / 1280;
			layoutParams.topMargin = 282 * DialogManager.smallSidePx / 720;

			w = 668 * DialogManager.largeSidePx / 1280;
			// Two reference units tall. At largeSidePx 1280, w = 668 and h = 2.
			h = 2 * w / 668;

			/**
			 * set the userStatisticsParams
			 */

			layoutParams = new FrameLayout.LayoutParams(w, FrameLayout.LayoutParams.WRAP_CONTENT,
					Gravity.RIGHT | Gravity.TOP);
			// Places the statistics strip right-aligned under the title.
			layoutParams.topMargin = (int) 175 * DialogManager.smallSidePx / 720;
			layoutParams.rightMargin = (int) uiScale.scaleWidth(60);
			userStatisticsFrame.setLayoutParams(layoutParams);

			LinearLayout.LayoutParams userStatisticsPatiParams = new LinearLayout.LayoutParams(w, h);
			userStatisticsPatiParams.gravity = Gravity.CENTER;
			userStatisticsPatiParams.topMargin = (int) uiScale.scaleWidth(8);
			statisticsPatti.setLayoutParams(userStatisticsPatiParams);

			layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP);
			layoutParams.topMargin = 240 * DialogManager.smallSidePx / 720;
			layoutParams.rightMargin = (int) uiScale.scaleWidth(40);

			layoutParams5 = (LinearLayout.LayoutParams) youHaveText.getLayoutParams();
			layoutParams5.topMargin = (int) uiScale.scaleWidth(15);

		} else {
			// On another player's profile, the chips panel moves to the right and lower, and the
			// chip icon gets its own small size.
			w = 253 * DialogManager.largeSidePx / 1280;
			h = w * 81 / 253;
			layoutParams = new FrameLayout.LayoutParams(w, h, Gravity.LEFT | Gravity.TOP);
			layoutParams.leftMargin = 707 * DialogManager.largeSidePx / 1280;
			layoutParams.topMargin = 182 * DialogManager.smallSidePx / 720;
			userChipsLayout.setLayoutParams(layoutParams);

			w = 21 * DialogManager.largeSidePx / 1280;
			h = w * 22 / 21;

			LinearLayout.LayoutParams chipsIconParams = new LinearLayout.LayoutParams(w, h);
			chipsIconParams.rightMargin = w / 2;
			chipsIcon.setLayoutParams(chipsIconParams);

			w = 1085 * DialogManager.largeSidePx / 1280;
			// A wider strip for this layout, still two reference units tall.
			h = 2 * w / 1085;
			layoutParams = new FrameLayout.LayoutParams(w, FrameLayout.LayoutParams.WRAP_CONTENT,
					Gravity.CENTER_HORIZONTAL | Gravity.TOP);
			// Places the statistics lower and centred horizontally.
			layoutParams.topMargin = 545 * DialogManager.smallSidePx / 720;
			userStatisticsFrame.setLayoutParams(layoutParams);

			LinearLayout.LayoutParams userStatisticsPatiParams = new LinearLayout.LayoutParams(w, h);
			userStatisticsPatiParams.gravity = Gravity.CENTER;
			statisticsPatti.setLayoutParams(userStatisticsPatiParams);

			layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
			layoutParams.topMargin = 594 * DialogManager.smallSidePx / 720;
		}

		LinearLayout.LayoutParams beforeMyChipParams = new LinearLayout.LayoutParams(uiScale.scaleWidth(200),
				uiScale.scaleWidth(2));
		beforeMyChipParams.leftMargin = 3;
		beforeMyChipParams.topMargin = (int) uiScale.scaleWidth(10);
		beforeMyChipParams.bottomMargin = (int) uiScale.scaleWidth(20);

		w = 50 * DialogManager.largeSidePx / 1280;
		h = w;

		// The chips icon is square and sits at the bottom of its row, so it lines up with the
		// large chip text.
		layoutParams5 = new LinearLayout.LayoutParams(w, h);
		layoutParams5.rightMargin = w / 2;
		layoutParams5.bottomMargin = (int) uiScale.scaleWidth(1);
		layoutParams5.gravity = Gravity.BOTTOM;
		myChipsIcon.setLayoutParams(layoutParams5);

		layoutParams = new FrameLayout.LayoutParams((int) uiScale.scaleWidth(1050), FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		layoutParams.bottomMargin = 25 * DialogManager.smallSidePx / 720;
		layoutParams.rightMargin = 40 * DialogManager.largeSidePx / 1280;
		// Anchors the large chips line at the bottom centre of the screen.
		myChipsLayout.setLayoutParams(layoutParams);

		layoutParams5 = (LinearLayout.LayoutParams) beforeMyChipLine.getLayoutParams();
		layoutParams5.height = (int) uiScale.scaleToHeight(2);
		layoutParams5.topMargin = (int) uiScale.scaleWidth(20);
		layoutParams5.bottomMargin = (int) uiScale.scaleWidth(10);

		// chip_devider must sit inside a LinearLayout for this cast to hold.
		LinearLayout.LayoutParams chipsDeviderParams = (LinearLayout.LayoutParams) findViewById(R.id.chip_devider)
				.getLayoutParams();
		chipsDeviderParams.width = (int) uiScale.scaleWidth(400);
		chipsDeviderParams.topMargin = (int) uiScale.scaleHeight(20);
		chipsDeviderParams.bottomMargin = (int) uiScale.scaleHeight(15);

		/**
		 * set the chips icon and the click listeners
		 */
		if (myProfile) {
			// Only the own profile makes the chip views clickable to open BuyChips. Otherwise
			// onClick never receives them.
			chipsIcon.setImageResource(R.drawable.chips_profile);
			userChipsLayout.setOnClickListener(this);
			chipsIcon.setOnClickListener(this);
			chipsText.setOnClickListener(this);
		} else {
			chipsIcon.setImageResource(R.drawable.get_coin_icon);
			changeProfileButton.setVisibility(View.GONE);
		}
		// These three listeners are always set, but the two edit buttons are hidden when they do
		// not apply.
		closeButton.setOnClickListener(this);
		changeProfileButton.setOnClickListener(this);
		changeNameButton.setOnClickListener(this);

		/** set the text UserName UserId and Chips to TextView. */
		if (myProfile) {
			fromWhere = (boolean) getIntent().getExtras().getBoolean("FromWhere");
			if (fromWhere) {
				changeProfileButton.setVisibility(View.GONE);
				changeNameButton.setVisibility(View.GONE);
				// Example in the fromWhere case: 5 played and 2 won gives 5 - 2 - 1 = 2, while 1
				// or fewer played gives 0. Without fromWhere, 5 played and 2 won gives 3.
				if (PreferenceManager.getGamePlayed() <= 1) {
					bigWonValue.setText("0");

				} else {

					int cnts = PreferenceManager.getGamePlayed() - PreferenceManager.getGameWon() - 1;
					bigWonValue.setText("" + cnts);
				}
			} else {
				int cnts = PreferenceManager.getGamePlayed() - PreferenceManager.getGameWon();
				bigWonValue.setText("" + cnts);
			}
			PreferenceManager.prefs.edit().putString("ID", "ifjaffiggb7777").commit();
			// Runs after the statistics are set, and fills in the name, picture and chip values.
			updateViews();
		} else {

			getIntent().getExtras().getString("ID");
			changeProfileButton.setVisibility(View.GONE);
			changeNameButton.setVisibility(View.GONE);

			updateViews();
			// The profile still reads the local statistics here, because updateViews reads them
			// from PreferenceManager.
			int cnts = PreferenceManager.getGamePlayed() - PreferenceManager.getGameWon();
			bigWonValue.setText("" + cnts);
		}

		// The temp photo files go on external storage only when it is mounted; otherwise they use
		// internal app storage.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
			tempCropFile = new File(Environment.getExternalStorageDirectory(), "temp_photo1.jpg");
		} else {
			tempPhotoFile = new File(getFilesDir(), "temp_photo.jpg");
			tempCropFile = new File(getFilesDir(), "temp_photo1.jpg");
		}

		// Keep the cursor at the end of the name while it is edited
		nameEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// setSelection only moves the cursor and leaves the text unchanged, so it does not
				// trigger this watcher again.
				nameEdit.setSelection(nameEdit.getText().length());
			}

			@Override
			public void afterTextChanged(Editable s) {
				nameEdit.setSelection(nameEdit.getText().length());

			}
		});
		nameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the Done action is handled; other editor actions fall through.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					if (nameEdit.getText() == null || nameEdit.getText().equals(null)
							|| nameEdit.getText().toString().equals("")
							|| nameEdit.getText().toString().trim().isEmpty()) {
						// A blank or whitespace-only entry shows an alert and closes the editor,
						// leaving the stored name untouched.
						showAlertDialog(ProfileScreen.this, true, false, "Please Enter valid Name", "Alert");
						nameEdit.setVisibility(View.GONE);
						nameEdit.setText("");
						nameText.setVisibility(View.VISIBLE);
						changeNameButton.setBackgroundResource(R.drawable.btn_edit);
					} else {
						nameEdit.setVisibility(View.GONE);
						String strname = nameEdit.getText().toString().trim();
						// The name is saved only when the trimmed text differs from the stored
						// one. Example: "  Ace " is stored as "Ace", and entering the current name
						// writes nothing.
						if (!strname.equalsIgnoreCase("") && !strname.equals(PreferenceManager.getUserName())) {
							nameText.setText(strname);
							PreferenceManager.prefs.edit().putString("USER_NAME", strname).commit();
						}
						nameText.setVisibility(View.VISIBLE);
						changeNameButton.setBackgroundResource(R.drawable.btn_edit);
					}

				}
				// Returning false leaves the action unconsumed, so the default Done handling, such
				// as closing the keyboard, still runs.
				return false;
			}
		});
	}

	/**
	 * onclick listener For All buttons ..
	 */
	@Override
	public void onClick(View v) {
		// Example: after a click at 5000 ms, one at 5600 is ignored and one at 6100 is accepted.
		// Ignored clicks do not move lastClickTime, and the window applies across all buttons.
		if (SystemClock.elapsedRealtime() - lastClickTime < 1000)
			return;
		lastClickTime = SystemClock.elapsedRealtime();
		if (v == closeButton) {
			soundManager.playButtonClick();
			finish();
			overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
		} else if (v == changeProfileButton) {
			soundManager.playButtonClick();
			if (myProfile) {
				// Starts or resumes the permission chain, which ends by showing the avatar dialog.
				requestNextPermission();
			}

		} else if (v == userChipsLayout || v == chipsIcon || v == chipsText) {
			if (myProfile) {
				soundManager.playButtonClick();

				Intent intent = new Intent(getApplicationContext(), BuyChips.class);
				startActivity(intent);

				// The shop slides in from the right, and this screen stays under it.
				overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
			}
		} else if (v == changeNameButton) {
			soundManager.playButtonClick();
			// A visible name means editing starts. Otherwise this press saves, with the same rule
			// as the Done action.
			if (nameText.getVisibility() == View.VISIBLE) {
				nameEdit.setText(PreferenceManager.getUserName());
				nameEdit.setVisibility(View.VISIBLE);
				// INVISIBLE rather than GONE keeps the name's space, so the row does not shift
				// while editing.
				nameText.setVisibility(View.INVISIBLE);
				changeNameButton.setBackgroundResource(R.drawable.name_done);
				nameEdit.requestFocus();
				nameEdit.setFocusableInTouchMode(true);
				InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
				// Forces the keyboard open for the field that just took focus.
				imm.showSoftInput(nameEdit, InputMethodManager.SHOW_FORCED);
			} else {
				nameEdit.setVisibility(View.GONE);
				String strname = nameEdit.getText().toString().trim();
				// Clearing the field means the next edit starts from the stored name set above.
				nameEdit.setText("");
				if (!strname.equalsIgnoreCase("") && !strname.equals(PreferenceManager.getUserName())) {
					nameText.setText(strname);
					PreferenceManager.prefs.edit().putString("USER_NAME", strname).commit();
				}
				nameText.setVisibility(View.VISIBLE);
				changeNameButton.setBackgroundResource(R.drawable.btn_edit);
			}
		}
	}

	@Override
	@SuppressLint("SetTextI18n")
	public void onResume() {
		super.onResume();
		try {

			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			// The height is stored as the small side and the width as the large side. onResume
			// runs after onCreate, so the onCreate sizing uses whatever values DialogManager held
			// before, and these values apply to later sizing such as showAlertDialog.
			DialogManager.smallSidePx = metrics.heightPixels;
			DialogManager.largeSidePx = metrics.widthPixels;
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (myProfile) {
				// Refreshes the name when the user returns from another screen.
				nameText.setText("" + PreferenceManager.getUserName());
			}
		} catch (java.lang.OutOfMemoryError e) {
		}
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			View baseView = findViewById(R.id.main_bg);
			// Clearing backgrounds and images drops the views' drawable references as the activity
			// is destroyed.
			baseView.setBackgroundResource(0);
			changeNameButton.setImageResource(0);
			closeButton.setImageResource(0);
			try {
				userImage.setImageResource(0);

			} catch (Exception e) {
			}
			changeProfileButton.setBackgroundResource(0);
			verticalDivider.setBackgroundResource(0);
			userChipsLayout.setBackgroundResource(0);
			chipsIcon.setImageResource(0);
			userStatisticsFrame.setBackgroundResource(0);
			userImage.setImageBitmap(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows an alert dialog with the given message and title.
	 **/
	@SuppressLint("SetTextI18n")
	public void showAlertDialog(Activity fa, boolean isOKBtnVisible, boolean isFreeBtnVisible, String msg, String head) {

		// The dialog is built on fa, while the finishing check at the end is made on this
		// activity.
		final Dialog mDayClaimshipInfoDialog = new Dialog(fa, R.style.Theme_Transparent);
		mDayClaimshipInfoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDayClaimshipInfoDialog.setContentView(R.layout.alert_dialog_new);
		mDayClaimshipInfoDialog.setCancelable(false);
		Window dialogWindow = mDayClaimshipInfoDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.windowAnimations = R.style.PauseDialogAnimation;
		// Reloads the shared FontLoader typeface before applying it to the dialog's texts.
		FontLoader.typeface = Typeface.createFromAsset(fa.getAssets(), "fonts/PoetsenOne-Regular.otf");
		Typeface bold = Typeface.createFromAsset(fa.getAssets(), "fonts/Roboto-Black_74.ttf");

		FrameLayout lnr_frm = (FrameLayout) mDayClaimshipInfoDialog.findViewById(R.id.main_frm);
		LinearLayout lnr_btn = (LinearLayout) mDayClaimshipInfoDialog.findViewById(R.id.lnr_btn);
		TextView title_text = (TextView) mDayClaimshipInfoDialog.findViewById(R.id.txt_title);
		TextView msg_box = (TextView) mDayClaimshipInfoDialog.findViewById(R.id.txt_message);
		Button btn_Free = (Button) mDayClaimshipInfoDialog.findViewById(R.id.btn_free);
		Button btn_Ok = (Button) mDayClaimshipInfoDialog.findViewById(R.id.btn_buy);
		ImageView imgClose = (ImageView) mDayClaimshipInfoDialog.findViewById(R.id.img_close);
		title_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiScale.scaleValue(40));
		msg_box.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiScale.scaleValue(30));
		btn_Free.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiScale.scaleValue(30));
		btn_Ok.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiScale.scaleValue(30));

		title_text.setTypeface(FontLoader.typeface);
		msg_box.setTypeface(FontLoader.typeface);
		btn_Free.setTypeface(FontLoader.typeface);
		btn_Ok.setTypeface(FontLoader.typeface);

		title_text.setText("" + head);
		msg_box.setText("" + msg);
		btn_Free.setText("Free Chips");
		btn_Ok.setText("OK");
		// The close image stays hidden. Only OK gets a listener here, which plays a click and
		// dismisses; the caller in this class shows OK and hides Free Chips.
		imgClose.setVisibility(View.GONE);

		if (isOKBtnVisible) {
			btn_Ok.setVisibility(View.VISIBLE);

		} else {
			btn_Ok.setVisibility(View.GONE);

		}
		if (isFreeBtnVisible) {
			btn_Free.setVisibility(View.VISIBLE);

		} else {
			btn_Free.setVisibility(View.GONE);

		}
		int w = 700 * DialogManager.largeSidePx / 1280;
		int h = 410 * DialogManager.smallSidePx / 720;
		// A centred panel of 700x410 reference units. On a 1280x720 screen it is exactly 700x410
		// pixels.
		lnr_frm.setLayoutParams(new FrameLayout.LayoutParams(w, h, Gravity.CENTER));
		/** to set the layout parameters.. **/
		FrameLayout.LayoutParams lyprm_cross = (FrameLayout.LayoutParams) imgClose.getLayoutParams();
		lyprm_cross.height = lyprm_cross.width = (int) uiScale.scaleWidth(70);
		lyprm_cross.rightMargin = (int) uiScale.scaleWidth(5);

		FrameLayout.LayoutParams lyprm_bnt_txt = (FrameLayout.LayoutParams) title_text.getLayoutParams();
		lyprm_bnt_txt.height = (int) uiScale.scaleWidth(70);
		lyprm_bnt_txt.width = (int) uiScale.scaleWidth(670);

		FrameLayout.LayoutParams lyprm_btn_lnr = (FrameLayout.LayoutParams) lnr_btn.getLayoutParams();
		lyprm_btn_lnr.bottomMargin = (int) uiScale.scaleToHeight(20);

		LinearLayout.LayoutParams lyprm_freechips = (LinearLayout.LayoutParams) btn_Free.getLayoutParams();
		lyprm_freechips.width = (int) uiScale.scaleWidth(250);
		lyprm_freechips.height = (int) uiScale.scaleWidth(85);

		LinearLayout.LayoutParams lyprm_ok = (LinearLayout.LayoutParams) btn_Ok.getLayoutParams();
		lyprm_ok.width = (int) uiScale.scaleWidth(250);
		lyprm_ok.height = (int) uiScale.scaleWidth(85);

		FrameLayout.LayoutParams lyprm_msg = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		// Equal side margins keep the message centred with a small inset.
		lyprm_msg.leftMargin = lyprm_msg.rightMargin = 10 * DialogManager.smallSidePx / 720;

		msg_box.setLayoutParams(lyprm_msg);

		btn_Ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				soundManager.playButtonClick();
				DialogManager.dismissDialog(mDayClaimshipInfoDialog);
			}
		});
		if (!isFinishing()) {
			DialogManager.showDialog(mDayClaimshipInfoDialog);
		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only the first entry is checked, since each request in this class carries a single
		// permission. On a grant, the index was already advanced, so the chain moves on to the
		// next permission.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			requestNextPermission();
		} else if (permissions.length == 0 || shouldShowRequestPermissionRationale(permissions[0])) {
			// A cancelled request, or a denial that the system would ask again, moves the index
			// back onto that permission, so the next press of the change-picture button asks for
			// it again.
			permissionIndex--;
		} else {
			// Refused for good (never ask again, or not granted on this system version): the
			// chain goes on without it, so the avatar dialog still opens.
			requestNextPermission();
		}
	}
}
