/*
 * Shows a grid of tables built from DialogManager's rankNames, rankChips and bootValues, and
 * starts a game at the table the user picks. Every size is scaled from a 1280x720 design: widths
 * by largeSidePx/1280 and heights by smallSidePx/720. Tapping a card or its select button calls
 * selectTable, which needs enough chips. On success it writes the chosen boot value and table name
 * into the shared gameData and starts PlayingActivity; otherwise it shows a buy dialog. The static
 * messageHandler gives another path into PlayingActivity through message 1018. Separate one-second
 * time checks guard the close button and table selection. onDestroy clears the handler and then
 * strips drawables from the view tree.
 */
package com.cytavan.cardgame29;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.game.tasks.TitleAnimationListener;
import app.game.tasks.BaseActivity;

import app.core.DialogManager;
import app.core.FontLoader;
import app.core.SoundManager;

import app.util.PrefsLogUtil;

import java.util.ArrayList;
import java.util.HashMap;

import utils.PreferenceManager;

public class PlayOnTable extends BaseActivity implements View.OnClickListener
{

	/**
	 * Static so it can be reached without an instance. It is created in onCreate and set back to
	 * null in onDestroy, so it is null outside that span.
	 */
	public static Handler messageHandler;
	public TextView     titleView;
	public ImageView    closeButton;
	public GridView     tableList;
	public SoundManager soundManager;
	public ArrayList<HashMap<String, String>> tableItems           = new ArrayList<HashMap<String, String>>();
	public TextView deckView;
	public TextView singleSirView;
	public TextView doubleSirView;
	public TextView doubleSirWAceView;
	/**
	 * Table selection goes ahead only while this equals 1.
	 */
	public int navigationState = 1;
	public DialogManager   gameData          = DialogManager.getInstance();
	/**
	 * Time of the last click accepted by onClick, used to ignore taps that come less than 1000 ms
	 * apart.
	 */
	public long            lastClickTime     = 0;
	public AlphaAnimation  clickAnimation    = new AlphaAnimation( 1f, 0.5f );
	/**
	 * Time of the last selectTable attempt that was accepted. It is kept apart from lastClickTime,
	 * so the close button and table taps do not block each other.
	 */
	public long            lastSelectTime    = 0;
	/**
	 * Start of the 8-second budget that releaseViews checks on every recursive call.
	 */
	public long            releaseStartTime  = 0;


	@Override
	public void onBackPressed()
	{
		finish();
		overridePendingTransition( R.anim.none, R.anim.to_lefttoright );
	}

	@Override
	public void onClick( View view )
	{
		// Example: a click accepted at 5000 ms sets lastClickTime; a second click at 5600 ms gives
		// 600 < 1000 and is dropped. Only closeButton has a branch below.
		if ( SystemClock.elapsedRealtime() - lastClickTime < 1000 )
		{
			return;
		}
		lastClickTime = SystemClock.elapsedRealtime();

		if ( view == closeButton )
		{
			view.startAnimation( clickAnimation );
			soundManager.playButtonClick();
			finish();
			overridePendingTransition( R.anim.none, R.anim.to_lefttoright );
		}
	}

	@Override
	public void onCreate( Bundle bundle )
	{
		super.onCreate( bundle );
		setContentView( R.layout.play_on_table );
		getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );

		AssetManager assets = getAssets();
		// Stored in the static FontLoader.typeface, which every text view on this screen and in
		// the adapter reads.
		FontLoader.typeface = Typeface.createFromAsset( assets, "fonts/PoetsenOne-Regular.otf" );
		Typeface.createFromAsset( assets, "fonts/Roboto-Black_74.ttf" );
		soundManager = SoundManager.getInstance( getApplicationContext() );

		titleView = (TextView) findViewById( R.id.title );
		closeButton = (ImageView) findViewById( R.id.close );
		LinearLayout linear = (LinearLayout) findViewById( R.id.mainLayout );
		tableList = (GridView) findViewById( R.id.table_list );
		ImageView horizontal = findViewById( R.id.horizontal_line );
		ImageView line2=(ImageView)findViewById(R.id.line2);

		closeButton.setOnClickListener( this );

		deckView = (TextView) findViewById( R.id.deck );
		deckView.setTypeface( FontLoader.typeface );
		singleSirView = (TextView) findViewById( R.id.single_sir );
		doubleSirView = (TextView) findViewById( R.id.double_sir );
		doubleSirWAceView = (TextView) findViewById( R.id.double_sir_w_ace );
		singleSirView.setOnClickListener( this );
		doubleSirView.setOnClickListener( this );
		doubleSirWAceView.setOnClickListener( this );

		deckView.setTextSize( TypedValue.COMPLEX_UNIT_PX, gameData.scaleValue( 30) );
		singleSirView.setTextSize( TypedValue.COMPLEX_UNIT_PX, gameData.scaleValue( 30) );
		singleSirView.setTypeface( FontLoader.typeface );
		doubleSirView.setTextSize( TypedValue.COMPLEX_UNIT_PX, gameData.scaleValue( 30) );
		doubleSirView.setTypeface( FontLoader.typeface );
		doubleSirWAceView.setTypeface( FontLoader.typeface );
		// Single-sir starts with the selected background and white text, and the other two start
		// unselected.
		singleSirView.setBackgroundResource( R.drawable.daily_detail_selected );
		doubleSirView.setBackgroundResource( R.drawable.daily_detail );
		doubleSirWAceView.setBackgroundResource( R.drawable.daily_detail );
		singleSirView.setTextColor( Color.parseColor( "#FFFFFF" ) );
		doubleSirView.setTextColor( getResources().getColor( R.color.white_text ) );
		doubleSirWAceView.setTextColor( getResources().getColor( R.color.white_text ) );

		titleView.setTextSize( TypedValue.COMPLEX_UNIT_PX, gameData.scaleValue( 50) );
		titleView.setTypeface( FontLoader.typeface );

		//Close btn
		int iconClose_WidthPx 	= DialogManager.largeSidePx * 84/1280;
		// Keeps the 84:75 icon ratio. Example with largeSidePx 2340: width 84*2340/1280 = 153,
		// height 153*75/84 = 136 after integer division.
		int iconClose_HeightPx 	= iconClose_WidthPx * 75/84;
		FrameLayout.LayoutParams layoutClose = new FrameLayout.LayoutParams( iconClose_WidthPx, iconClose_HeightPx, Gravity.TOP | Gravity.RIGHT );
		layoutClose.rightMargin = 18 * DialogManager.largeSidePx/1280;
		layoutClose.topMargin = 14 *DialogManager.smallSidePx/720;
		closeButton.setLayoutParams( layoutClose );

		//Title
		FrameLayout.LayoutParams layoutTitle = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.WRAP_CONTENT, 75*DialogManager.smallSidePx/720, Gravity.TOP | Gravity.CENTER_HORIZONTAL );
		layoutTitle.topMargin = 17 * DialogManager.smallSidePx/720;

		FrameLayout.LayoutParams fl = PrefsLogUtil.layoutParamsFor( titleView, layoutTitle, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL );
		// The params come back from layoutParamsFor but go to the main linear layout. They push it
		// 85 design pixels down, just under the title's 17 px margin plus 75 px height band.
		fl.topMargin = 85*DialogManager.smallSidePx/720;
		linear.setLayoutParams( fl );




		int playOnTableTxtWidth 	= 177 *  DialogManager.largeSidePx/1280;
		// Height follows the 177:8 design ratio of the width, truncated by integer division.
		int playOnTableTxtHeight 	= playOnTableTxtWidth * 8/177;
		LinearLayout.LayoutParams layoutPlayOnTableText = new LinearLayout.LayoutParams( playOnTableTxtWidth, playOnTableTxtHeight );
		layoutPlayOnTableText.topMargin = playOnTableTxtHeight;

		int beginnerPlayerWidth =136 *  DialogManager.largeSidePx/1280;
		int beginnerPlayerHeight =67 * beginnerPlayerWidth/136;
		LinearLayout.LayoutParams layoutBeginnerPlayer = new LinearLayout.LayoutParams( beginnerPlayerWidth, beginnerPlayerHeight );
		layoutBeginnerPlayer.topMargin = 12 * DialogManager.smallSidePx/720;

		LinearLayout.LayoutParams layoutSingleSir = (LinearLayout.LayoutParams) singleSirView.getLayoutParams();
		// One LayoutParams instance is shared by all three option views. Any later change to it
		// affects each of them.
		layoutSingleSir.height = DialogManager.scaleToWidth( 70 );
		doubleSirView.setLayoutParams( layoutSingleSir );
		doubleSirWAceView.setLayoutParams( layoutSingleSir );


		//Divider
		int layoutDividerWidth 	= 770 * DialogManager.largeSidePx/1280;
		// Keeps the 770:2 design ratio, so on a 1280 px large side the divider is 770x2 px.
		int layoutDividerHeight = layoutDividerWidth * 2/770;
		LinearLayout.LayoutParams layoutDivider = new LinearLayout.LayoutParams( layoutDividerWidth, layoutDividerHeight );
		layoutDivider.topMargin = layoutDivider.bottomMargin = layoutDivider.rightMargin = layoutDivider.leftMargin = 12 * DialogManager.smallSidePx/720;
		line2.setLayoutParams(layoutDivider );

		//Grid
		LinearLayout.LayoutParams layoutTableList = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f );
		layoutTableList.leftMargin = layoutTableList.rightMargin = 40 * DialogManager.smallSidePx/720;
		layoutTableList.bottomMargin = 20 * DialogManager.smallSidePx/720;
		tableList.setLayoutParams( layoutTableList );
		tableList.setHorizontalSpacing( 20 * DialogManager.largeSidePx/1280 );
		tableList.setVerticalSpacing( 20 * DialogManager.largeSidePx/1280 );

		//Horizontal Line
		FrameLayout.LayoutParams layoutHorizon = (FrameLayout.LayoutParams) horizontal.getLayoutParams();
		int imageViewWidth 	= 543 *  DialogManager.largeSidePx/1280;
		layoutHorizon.height     = ( 4 * imageViewWidth ) / 543;
		layoutHorizon.width      = imageViewWidth;
		layoutHorizon.topMargin  = 74 * DialogManager.smallSidePx/720;

		messageHandler = new Handler( new Handler.Callback()
		{
			public boolean handleMessage( Message message )
			{
				// Message 1018 opens PlayingActivity with TUT set to 0 and DATA set to
				// message.obj's string. obj must be non-null, or toString throws.
				if ( message.what == 1018 )
				{
					Intent intent = new Intent( getApplicationContext(), PlayingActivity.class );
					intent.putExtra( "TUT", 0 );
					intent.putExtra( "DATA", message.obj.toString() );
					startActivity( intent );
					finish();
					overridePendingTransition( R.anim.none, R.anim.to_lefttoright );

				}

				// Returning false lets the Handler also run its own handleMessage, which does
				// nothing for a plain Handler.
				return false;
			}
		} );

		// onCreate already runs on the UI thread, so this runs at once. The title slides down from
		// 150/1280 of the large side above its place while fading in through 0.65 to full alpha
		// over one second.
		runOnUiThread( new Runnable() {
			public void run() {
				titleView.setVisibility( View.VISIBLE );

				AnimatorSet animatorSet = new AnimatorSet();
				Animator[] animators = new Animator[2];

				ObjectAnimator object = ObjectAnimator.ofFloat( titleView, "translationY", (-(DialogManager.largeSidePx * 150 / 1280) ), 0 );
				animators[0] = object;

				ObjectAnimator object3 = ObjectAnimator.ofFloat( titleView, "alpha", 0f,0.65f,1f );
				animators[1] = object3;

				animatorSet.playTogether( animators );
				animatorSet.setDuration( 1000 );
				animatorSet.start();
				animatorSet.addListener( new TitleAnimationListener(PlayOnTable.this) );

			}
		} );

		// Position i must index rankNames, rankChips and bootValues alike. The name is stored
		// under the current tableNameKey value, the same key getView reads.
		tableItems.clear();
		// The loop runs to rankNames.length, so rankChips must have at least that many entries or
		// it throws ArrayIndexOutOfBoundsException.
		for ( int index = 0; index < gameData.rankNames.length; index++ )
		{
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put( "boot_value", gameData.rankChips[index] );
			hashMap.put( gameData.tableNameKey, gameData.rankNames[index] );
			tableItems.add( hashMap );
		}
		tableList.setAdapter( new TableAdapter( tableItems ) );

	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Pending messages are dropped and the static reference is cleared, so a late 1018 message
		// cannot start PlayingActivity from a destroyed screen.
		if ( messageHandler != null )
		{
			messageHandler.removeCallbacksAndMessages( null );
			messageHandler = null;
		}

		try
		{
			// Set just before the walk so that the 8-second limit counts from this call.
			releaseStartTime = SystemClock.elapsedRealtime();
			releaseViews( (ViewGroup) findViewById( R.id.main_frame ) );

		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	/**
	 * Keeps the list it was given, the same object as tableItems, so rows show whatever that list
	 * holds when the grid asks for them.
	 */
	public class TableAdapter extends BaseAdapter
	{
		public ArrayList<HashMap<String, String>> items;

		public TableAdapter( ArrayList<HashMap<String, String>> items )
		{
			this.items = items;
		}

		public int getCount()
		{
			return this.items.size();
		}

		public Object getItem( int i )
		{
			// Returns the position as an Integer, not the row's map. Callers that need the data
			// read items directly.
			return i;
		}

		public long getItemId( int i )
		{
			return i;
		}

		@SuppressLint("SetTextI18n")
		public View getView( final int i, View view, ViewGroup viewGroup )
		{
			final ViewHolder mHolder;
			// Views are inflated and sized only when the grid has none to recycle. A recycled view
			// keeps its earlier sizing and gets its holder back from the tag.
			if ( view == null )
			{
				view = getLayoutInflater().inflate( R.layout.play_on_table_list_item, viewGroup, false );
				mHolder = new ViewHolder();
				mHolder.rowFrame = (FrameLayout) view.findViewById( R.id.mainFrame );
				mHolder.rowLinear = (LinearLayout) view.findViewById( R.id.main_linear );
				mHolder.dividerView = view.findViewById( R.id.divider );
				mHolder.nameView = (TextView) view.findViewById( R.id.name );
				mHolder.initialValueView = (TextView) view.findViewById( R.id.txtInitialBootValue );
				mHolder.valueView = (TextView) view.findViewById( R.id.value );
				ImageView userImage = (ImageView) view.findViewById( R.id.user_chips_img );
				mHolder.selectButton = (Button) view.findViewById( R.id.select );

				// The inner card is 240x245 design pixels inside a 240x290 frame. That leaves 45
				// design pixels of height below the card inside the frame.
				int mainLinearHeight	 	= 245 * DialogManager.smallSidePx/720;
				int mainLinearWidth		= 240 * DialogManager.largeSidePx/1280;
				android.widget.FrameLayout.LayoutParams layoutMainLinear = (android.widget.FrameLayout.LayoutParams) mHolder.rowLinear.getLayoutParams();
				layoutMainLinear.width = mainLinearWidth;
				layoutMainLinear.height = mainLinearHeight;

				int mainFrameHeight	 	= 290 * DialogManager.smallSidePx/720;
				int mainFrameWidth		= 240 * DialogManager.largeSidePx/1280;
				android.widget.FrameLayout.LayoutParams layoutMainFrame = (android.widget.FrameLayout.LayoutParams) mHolder.rowFrame.getLayoutParams();
				layoutMainFrame.width = mainFrameWidth;
				layoutMainFrame.height = mainFrameHeight;

				int selectButtonWidth   = 150 * DialogManager.largeSidePx/1280;
				int selectButtonHeight   = 63 * DialogManager.smallSidePx/720;
				android.widget.FrameLayout.LayoutParams layoutSelectButton = (android.widget.FrameLayout.LayoutParams) mHolder.selectButton.getLayoutParams();
				layoutSelectButton.width  = selectButtonWidth;
				layoutSelectButton.height = selectButtonHeight;
				mHolder.selectButton.setLayoutParams(layoutSelectButton);

				int dividerWidth            = 190 * DialogManager.largeSidePx/1280;
				int dividerHeight   		= 2 * DialogManager.smallSidePx/720;
				LinearLayout.LayoutParams layoutDivider = (LinearLayout.LayoutParams) mHolder.dividerView.getLayoutParams();
				layoutDivider.width             = dividerWidth;
				layoutDivider.height   			= dividerHeight;

				mHolder.nameView.setTextSize( TypedValue.COMPLEX_UNIT_PX, gameData.scaleValue( 25 ) );
				mHolder.valueView.setTextSize( TypedValue.COMPLEX_UNIT_PX, gameData.scaleValue( 24 ) );
				mHolder.initialValueView.setTextSize( TypedValue.COMPLEX_UNIT_PX, gameData.scaleValue( 22 ) );
				mHolder.selectButton.setTextSize( TypedValue.COMPLEX_UNIT_PX, gameData.scaleValue( 25 ) );
				mHolder.nameView.setTypeface( FontLoader.typeface );
				mHolder.valueView.setTypeface( FontLoader.typeface );
				mHolder.initialValueView.setTypeface( FontLoader.typeface );
				mHolder.selectButton.setTypeface( FontLoader.typeface );
				view.setTag( mHolder );
			}
			else
			{
				mHolder = (ViewHolder) view.getTag();
			}
			// Text is rebound on every call because a recycled view may have shown another row.
			// The name is read with the same tableNameKey used when the list was built.
			mHolder.nameView.setText( String.valueOf(((HashMap) this.items.get( i )).get( gameData.tableNameKey )) );
			mHolder.valueView.setText( String.valueOf(((HashMap) this.items.get( i )).get( "boot_value" )) );
			// Fresh listeners are set on each bind, capturing the final position i. The button and
			// the whole card both lead to selectTable, but only the button plays the click
			// animation.
			mHolder.selectButton.setOnClickListener( new View.OnClickListener()
			{
				public void onClick( View view )
				{
					view.startAnimation( clickAnimation );
					soundManager.playButtonClick();
					if ( navigationState == 1 )
					{
						selectTable( PlayOnTable.this, i );
					}
				}
			} );
			view.setOnClickListener( new View.OnClickListener()
			{
				public void onClick( View view )
				{
					soundManager.playButtonClick();
					if ( navigationState == 1 )
					{
						selectTable( PlayOnTable.this, i );
					}
				}
			} );
			// The wave animation replays each time a row is bound, including when recycled views
			// scroll back into sight.
			Animation loadAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.wave);
			loadAnimation.setStartOffset(50);
			view.startAnimation(loadAnimation);
			return view;
		}

		public class ViewHolder {
			public FrameLayout rowFrame;
			public LinearLayout rowLinear;
			public View dividerView;
			public TextView valueView;
			public TextView nameView;
			public TextView initialValueView;
			public Button selectButton;

		}


	}

	/**
	 * Static and given the activity, so the listeners reach the activity's fields through the
	 * parameter. lastSelectTime is updated before the chip check, so a tap within 1000 ms after a
	 * buy dialog is also ignored.
	 */
	public static void selectTable(PlayOnTable playOnTable, int index)
	{
		if ( SystemClock.elapsedRealtime() - playOnTable.lastSelectTime >= 1000 )
		{
			playOnTable.lastSelectTime = SystemClock.elapsedRealtime();
			long chips=PreferenceManager.getChips();
			// The player needs at least five times the table's boot value. Example: with a boot of
			// 1000, 5000 chips start the game and 4999 open the buy dialog.
			if ( chips >= playOnTable.gameData.bootValues[index] * 5 )
			{
				// These values go into the shared gameData singleton before PlayingActivity
				// starts, since the Intent carries no extras on this path.
				playOnTable.gameData.bonusChips = 0;
				playOnTable.gameData.bootValue = playOnTable.gameData.bootValues[index];
				playOnTable.gameData.tableName = playOnTable.gameData.rankNames[index];
				playOnTable.startActivity( new Intent( playOnTable.getApplicationContext(), PlayingActivity.class ) );
				playOnTable.overridePendingTransition( R.anim.from_righttoleft, R.anim.none );
				playOnTable.finish();
			}
			else
			{

				playOnTable.gameData.showBuyDialog( playOnTable, true, false, "You don't have enough chips! Buy Now..!", "Out of Chips" );

		  }

		}
	}

	// Clears image and background resources of all child views, giving up after 8 seconds
	public void releaseViews( ViewGroup viewGroup )
	{
		// Checked on each recursive call. Once 8000 ms have passed since releaseStartTime, the
		// remaining subtrees are left as they are.
		if ( SystemClock.elapsedRealtime() - releaseStartTime > 8000 )
		{
			return;
		}
		if ( viewGroup == null )
		{
			return;
		}
		// Walks the children from last to first and recurses into groups. Only non-group views
		// have their image and background cleared.
		for ( int i = viewGroup.getChildCount() - 1; i >= 0; i-- )
		{
			View childAt = viewGroup.getChildAt( i );
			if ( childAt instanceof ViewGroup )
			{
				releaseViews((ViewGroup)childAt );
			}
			else if ( childAt != null )
			{
				try
				{
					if ( childAt instanceof ImageView )
					{
						// A separate try means a failure clearing the image still lets the
						// background reset below run.
						try
						{
							((ImageView) childAt).setImageResource( 0 );
						}
						catch ( Exception e )
						{
							e.printStackTrace();
						}
					}
					childAt.setBackgroundResource( 0 );
				}
				catch ( Exception e2 )
				{
					e2.printStackTrace();
				}
			}
		}
	}
}
