/*
 * Builds a player summary panel entirely in code, sized through DialogManager's screen scaling. A
 * root FrameLayout holds a top card frame in which a background image, a circular avatar and an
 * outer ring are stacked. Below it sits a bottom-centred vertical column of name, score, bid and
 * hand labels filled with placeholder text. The public views are left for callers to fill and to
 * place by adding root to a parent. Building a panel also replaces the shared FontLoader.typeface.
 */
package app.game.tasks;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavan.cardgame29.R;

import app.core.DialogManager;
import app.core.FontLoader;

import utils.CircularImageView;

public class PlayerPanel {

    public FrameLayout        root;
    /**
     * Reused for each child in turn; after construction it holds the bottom text column's params,
     * not root's.
     */
    public FrameLayout.LayoutParams params;
    public FrameLayout cardFrame;
    public ImageView background;
    public TextView nameText;
    public TextView scoreText;
    public TextView bidText;
    public TextView handText;

    /**
     * A fresh instance is made for every label, since each child keeps its own params; the field
     * ends as the hand label's.
     */
    public LinearLayout.LayoutParams textParams;
    public CircularImageView avatar;
    public ImageView ring;
    /**
     * width and height are scratch values reassigned as the panel is built; when the constructor
     * returns, width is scaleWidth(170) and height is scaleToHeight(213).
     */
    public int width = DialogManager.scaleWidth(250), height;

    @SuppressLint("SetTextI18n")
    public PlayerPanel(Context ctx) {
        AssetManager am = ctx.getAssets();

        // Sets the static FontLoader.typeface, which every other user of that field then sees, and
        // reads the font from assets on each construction.
        FontLoader.typeface = Typeface.createFromAsset(am,"fonts/PoetsenOne-Regular.otf");
        Typeface.createFromAsset(am, "fonts/Roboto-Black_74.ttf");

        // Root
        root = new FrameLayout(ctx);
        params = new FrameLayout.LayoutParams(width, DialogManager.scaleToHeight(410));
        root.setLayoutParams(params);


        height=DialogManager.scaleToHeight(213);
        cardFrame=new FrameLayout(ctx);
        // The card frame uses the initial panel width from the field, scaleWidth(250), and is
        // pinned to the top centre of root.
        params=new FrameLayout.LayoutParams(width,height, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        cardFrame.setLayoutParams(params);
        root.addView(cardFrame);

        height = DialogManager.scaleToHeight(213);
        // Keeps the background image at a 201:213 aspect ratio; a height of 213 px gives a width
        // of 201 px.
        width = height*201/213;
        background = new ImageView(ctx);
        background.setBackgroundResource(R.drawable.winnerbg);

        params=new FrameLayout.LayoutParams(width,height,Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        background.setLayoutParams(params);
        cardFrame.addView(background);

        width = DialogManager.scaleWidth(165);
        avatar = new CircularImageView(ctx);
        avatar.setImageResource(R.drawable.user_default);
        // Square and centred in the card frame, nudged down by a scaled 20 px top margin.
        params=new FrameLayout.LayoutParams(width,width,Gravity.CENTER);
        params.topMargin = DialogManager.scaleToHeight(20);
        avatar.setLayoutParams(params);
        cardFrame.addView(avatar);


        // The ring is 170 against the avatar's 165 and is added after it, so it draws on top
        // around the avatar's edge.
        width = DialogManager.scaleWidth(170);
        ring=new ImageView(ctx);
        ring.setImageResource(R.drawable.progress_outer_ring);
        params=new FrameLayout.LayoutParams(width,width,Gravity.CENTER);
        params.topMargin = DialogManager.scaleToHeight(20);
        ring.setLayoutParams(params);
        cardFrame.addView(ring);

        // These params belong to the text column: wrapped to its content and anchored
        // bottom-centre in root.
        params=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        // Name
        LinearLayout content=new LinearLayout(ctx);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setLayoutParams(params);
        root.addView(content);


        nameText = new TextView(ctx);
        nameText.setText("Alex");
        nameText.setTypeface(FontLoader.typeface);
        nameText.setTextColor(ctx.getResources().getColor(R.color.white));
        // Text size is in raw pixels scaled to screen height rather than in sp, so it tracks the
        // layout instead of the user's font scale.
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogManager.scaleToHeight(25));
        nameText.setSingleLine();
        textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.topMargin=DialogManager.scaleHeight(15);
        textParams.bottomMargin=DialogManager.scaleToHeight(20);
        textParams.gravity= Gravity.CENTER;
        nameText.setGravity(Gravity.CENTER);
        nameText.setLayoutParams(textParams);
        content.addView(nameText);


        // Score
        scoreText = new TextView(ctx);
        scoreText.setText("Score");
        scoreText.setTextColor(ctx.getResources().getColor(R.color.white_text));
        scoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogManager.scaleToHeight(25));
        scoreText.setTypeface(FontLoader.typeface);
        textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.bottomMargin=DialogManager.scaleToHeight(33);
        textParams.gravity=Gravity.CENTER;
        scoreText.setLayoutParams(textParams);
        content.addView(scoreText);

        // Bid
        bidText = new TextView(ctx);
        bidText.setText("Bid");
        bidText.setTextColor(ctx.getResources().getColor(R.color.white_text));
        bidText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogManager.scaleToHeight(25));
        bidText.setTypeface(FontLoader.typeface);
        textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.bottomMargin=DialogManager.scaleToHeight(20);
        textParams.gravity=Gravity.CENTER;
        bidText.setLayoutParams(textParams);
        content.addView(bidText);

        // Hand
        handText = new TextView(ctx);
        handText.setText("Hand");
        handText.setTypeface(FontLoader.typeface);
        handText.setTextColor(ctx.getResources().getColor(R.color.white_text));
        handText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogManager.scaleToHeight(25));
        textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.bottomMargin=DialogManager.scaleToHeight(1);
        textParams.gravity=Gravity.CENTER;
        handText.setLayoutParams(textParams);
        content.addView(handText);
    }
}
