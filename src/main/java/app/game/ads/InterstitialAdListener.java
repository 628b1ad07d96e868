/*
 * Callback interface for the life of one interstitial ad: loading, load failure, opening,
 * clicking, showing and closing each arrive as a separate call that returns nothing.
 */
package app.game.ads;

/**
 * The app's listener of interstitial events, handed to InterstitialAdManager, which passes on the
 * ad's close, load, failure, open and show.
 */
public interface InterstitialAdListener {
    void onAdClosed();

    void onAdLoaded();

    void onAdFailedToLoad();

    void onAdOpened();

    void onAdClicked();

    /**
     * @param adUnitIdFor the text the caller gave showAd, naming the screen that showed the ad
     */
    void onAdShown(String adUnitIdFor);
}
