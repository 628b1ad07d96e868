/*
 * Shows a store screen with a grid of chip packs, a remove-ads pack and a restore/video-reward
 * tile, and credits purchases that are reported back to it. Tiles are built by the inner adapter.
 * Taps go through startPurchase, which posts a request message to DashBoard_Screen.messageHandler
 * instead of billing here. Results come back through handlePurchase, which maps the product id to
 * a chip amount, updates both DialogManager.displayedChips and the stored chips, and reports
 * through showAlertDialog. Grid position is the shared key: 0–3 are chip packs, 4 is remove ads, 5
 * is the restore/reward tile, and the parallel arrays below are all indexed by it.
 */
package com.cytavan.cardgame29;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import c.a.a.a.b_2;
import c.a.a.a.c_2;

import app.game.tasks.BaseActivity;
import app.core.DialogManager;
import app.core.FontLoader;
import app.core.SoundManager;

import java.util.Iterator;
import java.util.List;

import utils.PreferenceManager;

public class BuyChips extends BaseActivity implements View.OnClickListener {


    public TextView titleView;
    public ImageView closeButton;
    public GridView chipsGrid;
    /**
     * Chip amounts by grid position, with only five entries. getView never reads index 4 or 5, and
     * callers never pass index 5 to startPurchase.
     */
    public long[] chipValues = {750000, 250000, 100000, 25000, 25000};
    /**
     * Price labels by grid position. The six entries cover every tile from 0 to 5.
     */
    public String[] chipPrices = {"Rs. 600", "Rs. 300", "Rs. 180", "Rs. 60", "Rs. 200", "Rs. 200"};
    public SoundManager soundManager;
    /**
     * Icon per grid position. Tiles 4 and 5 use their own drawables instead of the chip icon.
     */
    public int[] chipIcons = new int[]{R.drawable.icon_buy3, R.drawable.icon_buy3, R.drawable.icon_buy3, R.drawable.icon_buy3, R.drawable.remove_ads_chip, R.drawable.restore1};
    /**
     * Grid position of the last chip tile tapped while online.
     */
    public int selectedChip;
    /**
     * Shared singleton that supplies the scaling helpers, productIds, purchaseList and
     * displayedChips used across this screen.
     */
    public DialogManager screenConfig = DialogManager.getInstance();

    @Override
    @SuppressLint({"ObsoleteSdkInt", "SetTextI18n"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy_chips);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        AssetManager mgr = getAssets();
        // Stored in the static FontLoader.typeface, which every text view in the grid and the
        // dialogs reads. It must therefore be set before the adapter or any dialog runs.
        FontLoader.typeface = Typeface.createFromAsset(mgr, "fonts/PoetsenOne-Regular.otf");
        Typeface.createFromAsset(mgr, "fonts/Roboto-Black_74.ttf");
        this.soundManager = SoundManager.getInstance(getApplicationContext());
        boolean mBillingSupported;
        final PackageManager packageManager = getPackageManager();
        // Checks whether any service answers the in-app billing bind intent, limited to the store
        // package. An empty or null result marks billing unsupported, and that is reported once
        // the grid is in place.
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        List<ResolveInfo> listServices = packageManager.queryIntentServices(serviceIntent, 0);

        if ((listServices == null) || listServices.size() <= 0) {
            mBillingSupported = false;
        } else {
            mBillingSupported = true;
        }

        ProgressBar pb = (ProgressBar) findViewById(R.id.prgs);
        titleView = (TextView) findViewById(R.id.title);
        closeButton = (ImageView) findViewById(R.id.close);
        chipsGrid = (GridView) findViewById(R.id.chips_list);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenConfig.scaleValue(50f));
        titleView.setTypeface(FontLoader.typeface);
        // Closing plays the click sound and exits with the same slide transition that the back key
        // uses.
        closeButton.setOnClickListener(v -> {
            soundManager.playButtonClick();
            finish();
            overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
        });
        chipsGrid.setAdapter(new ChipAdapter());
        if (!mBillingSupported) {
            showAlertDialog(this, true, false, "There is no support for billing in your device", "Error");
        }
        // The callback dispatches on message.what and returns false, so the message is not marked
        // as consumed.
        new Handler(message -> {

            switch (message.what) {

                case 8858: {
                    // arg1 selects the failure case. 1 means cancelled, so the grid is refreshed
                    // and an alert shown. 7 means already owned, so the remove-ads flag is set. 3
                    // means incompatible. Any other value is ignored.
                    int number = message.arg1;
                    if (number == 1) {
                        if (chipsGrid.getAdapter() != null) {
                            ((ChipAdapter) chipsGrid.getAdapter()).notifyDataSetChanged();
                        }
                        showAlertDialog(BuyChips.this, true, false, "Purchase is Cancelled.\nPlease try again.", "Purchase Failed");
                    } else if (number == 7) {
                        PreferenceManager.setRemoveAdPurchased(true);
                        showAlertDialog(BuyChips.this, true, false, "You have already purchase this pack\nPlease press restore button.", "Already Purchased");
                    } else if (number == 3) {
                        showAlertDialog(BuyChips.this, true, false, "Play service isn't compatible.", "Alert");
                    }
                    break;
                }
                // Only redraws the tiles, for example after the remove-ads flag or the video chip
                // count changes.
                case 6696:
                    if (chipsGrid.getAdapter() != null) {
                        ((ChipAdapter) chipsGrid.getAdapter()).notifyDataSetChanged();
                    }
                    break;
                case 5565:
                    // obj must be a b_2 here, or the cast throws.
                    b_2 record = (b_2) message.obj;
                    handlePurchase(record);
                    break;
                case 2009:
                    // Skips finishing a second time, along with its second transition, when the
                    // activity is already closing.
                    if (!isFinishing()) {
                        finish();
                        overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
                    }
                    break;
            }
            return false;
        });

        chipsGrid.setHorizontalSpacing(DialogManager.scaleWidth(20));
        chipsGrid.setVerticalSpacing(DialogManager.scaleToHeight(20));
    }

    /**
     * Credits one completed purchase. The product id is read from the record's c_4 object, with
     * optString returning an empty string when the key is absent, so an unknown record falls
     * through and credits 0 chips.
     */
    public void handlePurchase(b_2 purchaseRecord) {
        long addedChips = 0;
        String messageText = "0 Chips Credited in your account";
        String titleText = "Purchase chips successfully";
        String productId = purchaseRecord.c_4.optString("productId");
        // The reward product takes its own path. It credits the stored video-chip amount through
        // addVideoReward and returns, skipping the displayedChips update and the alert.
        if (productId.equals("android.test.reward")) {
            int chipAmount = PreferenceManager.getVideoChips();
            addVideoReward(chipAmount);
            return;
        }
        if (productId.equalsIgnoreCase("29cardgameremoveads")) {
            screenConfig.logEvent("Store", "remove ads purchase pack.");
            // A missing purchaseState defaults to 1, so a record without that field counts as
            // purchased.
            int purchaseState = purchaseRecord.c_4.optInt("purchaseState", 1);
            // any state other than 4 counts as purchased
            boolean premiumUpgradeBought = (purchaseState != 4);
            if (premiumUpgradeBought) {
                PreferenceManager.setRemoveAdPurchased(true);
            }
            // This branch only sets the dialog text. The chip checks below do not match this id,
            // so addedChips stays 0 for this product.
            titleText = "Purchase Successful";
            messageText = "Remove Ad Successfully..!!";
            PreferenceManager.setQuestRemoveAds(1);
            PreferenceManager.setRemoveAdPurchased(true);
        }
        // Matching ignores case. For example, "29CardGame3" credits 250000 chips and builds the
        // message from formatWithCommas("250000").
        if (productId.equalsIgnoreCase("29cardgame4")) {
            addedChips = 750000;
            messageText = PreferenceManager.formatWithCommas("" + 750000) + " Chips Credited in your account";
        } else if (productId.equalsIgnoreCase("29cardgame3")) {
            addedChips = 250000;
            messageText = PreferenceManager.formatWithCommas("" + 250000) + " Chips Credited in your account";
        } else if (productId.equalsIgnoreCase("29cardgame2")) {
            addedChips = 100000;
            messageText = PreferenceManager.formatWithCommas("" + 100000) + " Chips Credited in your account";
        } else if (productId.equalsIgnoreCase("29cardgame1")) {
            addedChips = 25000;
            messageText = PreferenceManager.formatWithCommas("" + 25000) + " Chips Credited in your account";
        }
        // The in-memory counter and the persisted total are both increased by the same amount.
        // When no chip product matched, 0 is added and neither changes.
        screenConfig.displayedChips += addedChips;
        PreferenceManager.setChips(PreferenceManager.getChips() + addedChips);
        // Copied into effectively final locals so the lambda can capture them. Posting through
        // runOnUiThread builds the dialog on the UI thread whichever thread calls this method.
        String msg = messageText;
        String title = titleText;
        runOnUiThread(() -> showAlertDialog(BuyChips.this, true, false, msg, title));
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @SuppressLint({"SetTextI18n"})
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {

    }


    /**
     * Binds one tile per entry in DialogManager.productIds. Each position also indexes chipIcons
     * and chipPrices, and chipValues for positions 0–3.
     */
    public class ChipAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return screenConfig.productIds.size();
        }

        @Override
        public Object getItem(int position) {
            // The position itself serves as both the item and its id. Nothing else identifies a
            // tile.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        @SuppressLint({"SetTextI18n"})
        public View getView(final int position, View view, ViewGroup parent) {
            final ChipViewHolder holder;
            // The inflation, lookups, scaling and fonts below run once per new row view. Recycled
            // views get their holder back from the tag instead.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.buy_chips_list_item, parent, false);
                holder = new ChipViewHolder();
                FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.main_frame);
                holder.eraserTextFrame = (FrameLayout) view.findViewById(R.id.eraser_text_frame);
                holder.chipsContainer = (LinearLayout) view.findViewById(R.id.chipsContainer);
                holder.rewardPurchaseButton = (Button) view.findViewById(R.id.btnRewardPurchase);
                holder.restoreButton = (Button) view.findViewById(R.id.btnRestore);
                holder.videoRestoreContainer = (LinearLayout) view.findViewById(R.id.videoRestoreContainer);
                holder.iconView = (ImageView) view.findViewById(R.id.icon_buy);
                holder.chipsText = (TextView) view.findViewById(R.id.chips_text);
                holder.erasedChipText = (TextView) view.findViewById(R.id.erased_chip_text);
                holder.erasedChipLine = (TextView) view.findViewById(R.id.erased_chip_text_line);
                holder.packName = (TextView) view.findViewById(R.id.packname);
                holder.priceButton = (Button) view.findViewById(R.id.price);

                // Scaling the width and height of each item
                int scaleWidth = DialogManager.largeSidePx * 270 / 1280;
                FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) holder.chipsContainer.getLayoutParams();
                frameLayoutParams.width = scaleWidth;
                frameLayoutParams.height = scaleWidth;

                // Scaling the padding
                holder.chipsContainer.setPadding(DialogManager.scaleWidth(15), 0, DialogManager.scaleWidth(15), DialogManager.scaleWidth(15));

                // Scaling the image margin
                LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) holder.iconView.getLayoutParams();
                imageParams.setMargins(DialogManager.scaleWidth(15), DialogManager.scaleWidth(15), DialogManager.scaleWidth(15), DialogManager.scaleWidth(15));

                // Scaling the height of the line
                FrameLayout.LayoutParams lineParams = (FrameLayout.LayoutParams) holder.erasedChipLine.getLayoutParams();
                // Multiplying before dividing keeps integer precision. For example, 1920 * 6 /
                // 1280 = 9 px.
                lineParams.height = DialogManager.largeSidePx * 6 / 1280;

                // Scaling the right margin of the erased chip text
                LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) holder.eraserTextFrame.getLayoutParams();
                // For example, 1920 * 10 / 1280 = 15 px.
                textParams.rightMargin = DialogManager.largeSidePx * 10 / 1280;
                holder.chipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenConfig.scaleValue(35f));
                holder.erasedChipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenConfig.scaleValue(32f));
                holder.packName.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenConfig.scaleValue(22f));
                holder.priceButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenConfig.scaleValue(30f));
                holder.chipsText.setTypeface(FontLoader.typeface);
                holder.erasedChipText.setTypeface(FontLoader.typeface);
                holder.packName.setTypeface(FontLoader.typeface);
                holder.priceButton.setTypeface(FontLoader.typeface);
                view.setTag(holder);

            } else {
                holder = (ChipViewHolder) view.getTag();
            }
            // Everything from here runs on every bind, so a recycled view takes the icon, text and
            // listeners of its new position.
            holder.iconView.setImageResource(chipIcons[position]);
            if (position == 4) {
                holder.packName.setText("Remove Ads");
            }
            // Chip packs 0–3 show their comma-formatted amount. Tiles 4 and 5 hide the amount text
            // completely.
            if (position != 4 && position != 5) {
                holder.chipsText.setText(PreferenceManager.formatWithCommas("" + chipValues[position]) + "");
            } else {
                holder.chipsText.setText("");
                holder.chipsText.setVisibility(View.GONE);
            }
            // Tiles 4 and 5 have no amount text, so the icon drops its top margin and gets a
            // larger bottom margin.
            if ((position == 4) || (position == 5)) {
                LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) holder.iconView.getLayoutParams();
                imageParams.setMargins(DialogManager.scaleWidth(15), DialogManager.scaleWidth(0), DialogManager.scaleWidth(15), DialogManager.scaleWidth(25));
            }
            // Tile 5 swaps the chip container for the video/restore container. The reward button
            // shows the stored video chip count but is dimmed to half alpha and disabled.
            if (position == 5) {
                holder.rewardPurchaseButton.setText(PreferenceManager.getVideoChips() + "\nChips");
                holder.chipsContainer.setVisibility(View.GONE);
                holder.videoRestoreContainer.setVisibility(View.VISIBLE);
                holder.rewardPurchaseButton.setAlpha(.5f);
                holder.rewardPurchaseButton.setEnabled(false);
            } else {
                holder.videoRestoreContainer.setVisibility(View.GONE);
                holder.chipsContainer.setVisibility(View.VISIBLE);

            }
            holder.priceButton.setText(chipPrices[position] + "");
            // Each tap disables the button for 2000 ms to block repeated taps. It then looks for
            // the first purchaseList record whose b object has a "rewardToken" key and sends that
            // record's list index as arg1.
            holder.rewardPurchaseButton.setOnClickListener(v -> {
                Log.e("btnRewardPurchase", "click ");
                holder.rewardPurchaseButton.setEnabled(false);
                new Handler().postDelayed(() -> holder.rewardPurchaseButton.setEnabled(true), 2000);
                soundManager.playButtonClick();
                if (isNetworkConnected()) {
                    List<c_2> purchaseList = screenConfig.purchaseList;
                    Iterator<c_2> iterator = purchaseList.iterator();
                    int purchaseIndex = -1;
                    while (iterator.hasNext()) {
                        c_2 purchaseRecord = iterator.next();
                        if (purchaseRecord.b.has("rewardToken")) {
                            // indexOf returns the first equal element, which is the record just
                            // matched unless an earlier element is equal to it.
                            purchaseIndex = screenConfig.purchaseList.indexOf(purchaseRecord);
                            break;
                        }
                    }
                    if (purchaseIndex != -1) {
                        Message message = new Message();
                        message.arg1 = purchaseIndex;
                        message.what = 9956;
                        // When the dashboard handler is null, the request is dropped with no
                        // alert.
                        if (DashBoard_Screen.messageHandler != null) {
                            DashBoard_Screen.messageHandler.sendMessage(message);
                        }
                    } else {
                        showAlertDialog(BuyChips.this, true, false, "There is some problem to initialize Billing process.", "Purchase Error");
                    }
                } else {
                    showAlertDialog(BuyChips.this, true, false, "No network is available. Please check your network connections.", "No Internet Available");
                }
            });
            // Restore only works when the remove-ads flag is already stored. It writes the quest
            // claim key with commit, so the write finishes before the dialog appears.
            holder.restoreButton.setOnClickListener(v -> {
                if (PreferenceManager.isRemoveAdPurchased()) {
                    PreferenceManager.setRestoreBtnClicked(true);
                    PreferenceManager.prefs.edit().putInt("quest_removeads_calim_life", 1).commit();
                    PreferenceManager.setQuestRemoveAds(0);
                    showAlertDialog(BuyChips.this, true, false, "Ads removed Successfully", "Restore");
                } else {
                    showAlertDialog(BuyChips.this, true, false, "You have not purchased any Pack", "Restore");
                }

            });
            // Tapping the container records the position and starts a purchase for every tile
            // except 5. When offline, only the alert is shown.
            holder.chipsContainer.setOnClickListener(view1 -> {
                soundManager.playButtonClick();
                if (isNetworkConnected()) {
                    selectedChip = position;
                    if (position != 5) {
                        startPurchase(BuyChips.this, position);
                    }
                } else {
                    showAlertDialog(BuyChips.this, true, false, "No network is available. Please check your network connections.", "No Internet Available");
                }
            });
            // On tile 5, the price button acts as a restore that sets only the restore-clicked
            // flag, without the quest keys the restore button writes. Every other tile starts a
            // purchase.
            holder.priceButton.setOnClickListener(view1 -> {
                soundManager.playButtonClick();
                if (isNetworkConnected()) {
                    if (position == 5) {
                        if (!PreferenceManager.isRemoveAdPurchased()) {
                            showAlertDialog(BuyChips.this, true, false, "You have not purchased any Pack", "Restore");
                        } else {
                            PreferenceManager.setRestoreBtnClicked(true);
                            showAlertDialog(BuyChips.this, true, false, "Ads removed Successfully", "Restore");
                        }
                    } else {
                        startPurchase(BuyChips.this, position);
                    }
                } else {
                    showAlertDialog(BuyChips.this, true, false, "No network is available. Please check your network connections.", "No Internet Available");
                }

            });

            return view;
        }

        /**
         * Caches a row's child views in the view tag, so rebinding does not repeat findViewById.
         */
        public class ChipViewHolder {
            public FrameLayout eraserTextFrame;
            public ImageView iconView;
            public TextView chipsText;
            public TextView erasedChipText;
            public TextView erasedChipLine;
            public Button priceButton;
            public LinearLayout chipsContainer;
            public TextView packName;
            public Button restoreButton;
            public Button rewardPurchaseButton;
            public LinearLayout videoRestoreContainer;
        }
    }


    @Override
    @SuppressLint("ObsoleteSdkInt")
    public void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Back leaves with the same exit animation as the close button.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.none, R.anim.to_lefttoright);

    }

    /**
     * Returns true as soon as any listed network reports CONNECTED. It returns false when the
     * connectivity service or its network array is null, or when no entry is connected.
     */
    public boolean isNetworkConnected() {
        boolean isConnected = false;
        ConnectivityManager conMgr = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr != null) {
            NetworkInfo[] info = conMgr.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if ((info[i].getState() == NetworkInfo.State.CONNECTED)) {
                        isConnected = true;
                        return isConnected;
                    } else
                        isConnected = false;
                }
            }
        }
        return isConnected;
    }

    @SuppressLint("SetTextI18n")
    public void showAlertDialog(final Activity context, boolean isBuyHide, boolean isRestart, String message, String title) {
        final Dialog dialog = new Dialog(context, R.style.Theme_Transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dialog_new);
        dialog.setCancelable(false);
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        // The animation style is set on the window attributes before the dialog is shown, so it
        // also applies to the entrance.
        wmlp.windowAnimations = R.style.PauseDialogAnimation;
        FrameLayout main_frm = (FrameLayout) dialog.findViewById(R.id.main_frm);
        LinearLayout lnr_btn = (LinearLayout) dialog.findViewById(R.id.lnr_btn);
        TextView txt_title = (TextView) dialog.findViewById(R.id.txt_title);
        TextView txt_message = (TextView) dialog.findViewById(R.id.txt_message);
        Button btn_free = (Button) dialog.findViewById(R.id.btn_free);
        Button btn_buy = (Button) dialog.findViewById(R.id.btn_buy);
        ImageView close = (ImageView) dialog.findViewById(R.id.img_close);
        txt_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenConfig.scaleValue(40f));
        txt_message.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenConfig.scaleValue(30f));
        btn_free.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenConfig.scaleValue(30f));
        btn_buy.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenConfig.scaleValue(30f));
        txt_title.setTypeface(FontLoader.typeface);
        txt_message.setTypeface(FontLoader.typeface);
        btn_free.setTypeface(FontLoader.typeface);
        btn_buy.setTypeface(FontLoader.typeface);
        txt_title.setText("" + title);
        txt_message.setText("" + message);
        btn_free.setText("" + "OK");
        btn_buy.setText("" + "OK");
        // The close icon is always hidden, so the dialog can only be left through a button.
        close.setVisibility(View.GONE);

        if (isBuyHide) {
            btn_buy.setVisibility(View.VISIBLE);

        } else {
            btn_buy.setVisibility(View.GONE);
        }
        if (isRestart) {
            btn_free.setVisibility(View.VISIBLE);
        } else {
            btn_free.setVisibility(View.GONE);
        }
        //Setting Alert dimensions
        int width = (700 * DialogManager.largeSidePx / 1280);
        // Width scales with the long side and height with the short side. For example, on 1920 x
        // 1080 this gives 700 * 1920 / 1280 = 1050 px and 410 * 1080 / 720 = 615 px.
        int height = (410 * DialogManager.smallSidePx / 720);
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(width, height, Gravity.CENTER);
        main_frm.setLayoutParams(frameParams);
        FrameLayout.LayoutParams close_param = (FrameLayout.LayoutParams) close.getLayoutParams();
        close_param.width = close_param.height = DialogManager.scaleWidth(70);
        close_param.rightMargin = DialogManager.scaleWidth(5);
        FrameLayout.LayoutParams txt_title_param = (FrameLayout.LayoutParams) txt_title.getLayoutParams();
        txt_title_param.height = DialogManager.scaleWidth(70);
        txt_title_param.width = DialogManager.scaleWidth(670);
        FrameLayout.LayoutParams lnr_params = (FrameLayout.LayoutParams) lnr_btn.getLayoutParams();
        lnr_params.bottomMargin = DialogManager.scaleToHeight(20);
        LinearLayout.LayoutParams btn_free_params = (LinearLayout.LayoutParams) btn_free.getLayoutParams();
        btn_free_params.width = DialogManager.scaleWidth(250);
        btn_free_params.height = DialogManager.scaleWidth(85);
        LinearLayout.LayoutParams btn_buy_params = (LinearLayout.LayoutParams) btn_buy.getLayoutParams();
        btn_buy_params.width = DialogManager.scaleWidth(250);
        btn_buy_params.height = DialogManager.scaleWidth(85);
        FrameLayout.LayoutParams tf = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // For example, 10 * 1080 / 720 = 15 px on each side of the message.
        tf.rightMargin = tf.leftMargin = 10 * DialogManager.smallSidePx / 720;
        txt_message.setLayoutParams(tf);

        btn_buy.setOnClickListener(v -> {
            soundManager.playButtonClick();
            DialogManager.dismissDialog(dialog);
        });
        btn_free.setOnClickListener(v -> {
            soundManager.playButtonClick();
            DialogManager.dismissDialog(dialog);
            // Finishing after the dismiss closes the store as well as the dialog.
            finish();
        });

        // Shown through DialogManager, which also dismisses it from the button listeners.
        DialogManager.showDialog(dialog);
    }


    /**
     * Starts a purchase for a grid position by handing it to the dashboard. When index is 4 and
     * remove ads is already stored, no request is sent. Instead, the restore and quest flags are
     * set and an already-purchased alert is shown.
     */
    public static void startPurchase(BuyChips buyChips, int index) {
        long chipAmount = index != 4 ? buyChips.chipValues[index] : 0;
        if (buyChips.isNetworkConnected()) {
            if ((index == 4) && PreferenceManager.isRemoveAdPurchased()) {
                PreferenceManager.setRestoreBtnClicked(true);
                PreferenceManager.setQuestRemoveAdsClaimLife(1);
                PreferenceManager.setQuestRemoveAds(0);
                buyChips.showAlertDialog(buyChips, true, false, "This pack has Already Purchased,Please restore it", "Already Purchase");
            } else {
                // Requires a non-empty purchaseList. The message carries the grid position in
                // arg1, unlike the reward path, which sends an index into purchaseList.
                if (buyChips.screenConfig.purchaseList.size() != 0) {
                    Message message = new Message();
                    message.arg1 = index;
                    message.what = 9956;
                    if (DashBoard_Screen.messageHandler != null) {
                        DashBoard_Screen.messageHandler.sendMessage(message);
                    }
                } else {
                    buyChips.showAlertDialog(buyChips, true, false, "There is some problem to initialize Billing process.", "Purchase Error");
                }
            }
        } else {
            buyChips.showAlertDialog(buyChips, true, false, "No network is available. Please check your network connections.", "No Internet Available");
        }
    }

    /**
     * Adds the video chips to the stored total at once on the calling thread. Unlike chip packs,
     * it leaves displayedChips unchanged.
     */
    public final void addVideoReward(int viddeoChips) {
        Log.e("viddeoChips", "<<<<:::====:::>>>>>>");
        PreferenceManager.setChips(PreferenceManager.getChips() + viddeoChips);
        runOnUiThread(() -> {
            // Each counter is read with a default of 0, incremented by one and committed, so a
            // stored 2 becomes 3. The all-time counter and the today counter move together.
            int Videoint = PreferenceManager.prefs.getInt("quest_watchvideo", 0) + 1;
            PreferenceManager.prefs.edit().putInt("quest_watchvideo", Videoint).commit();
            Videoint = PreferenceManager.prefs.getInt("quest_watchvideo_today", 0) + 1;
            PreferenceManager.prefs.edit().putInt("quest_watchvideo_today", Videoint).commit();
        });
    }


}
