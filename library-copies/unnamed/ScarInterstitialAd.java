/*
 * Wraps one Google Mobile Ads interstitial for the ad base class. The constructor creates the ad
 * for the configured unit id, performAdRequest wires the listeners and starts loading, and show
 * displays the ad only once it has loaded.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;

public final class ScarInterstitialAd extends ScarAdBase {
    public InterstitialAd interstitialAd;
    public ScarInterstitialAdListener listener;

    public ScarInterstitialAd(Context context, QueryInfo queryInfo, ScarAdMetadata scarAdMetadata, ScarErrorHandler errorHandler, ScarInterstitialAdHandler scarInterstitialAdHandler) {
        super(context, scarAdMetadata, queryInfo, errorHandler);
        InterstitialAd interstitialAd = new InterstitialAd(this.context);
        this.interstitialAd = interstitialAd;
        interstitialAd.setAdUnitId(this.adConfig.getAdUnitId());
        this.listener = new ScarInterstitialAdListener(scarInterstitialAdHandler);
    }

    @Override
    public final void performAdRequest(AdRequest adRequest, ScarLoadListener loadListener) {
        // Both listeners are attached before loadAd, so load results reach the given loadListener
        // through the wrapper's ad listener.
        this.interstitialAd.setAdListener(this.listener.getAdListener());
        this.listener.setLoadListener(loadListener);
        this.interstitialAd.loadAd(adRequest);
    }

    @Override
    public final void show(Activity activity) {
        if (this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        } else {
            this.errorHandler.handleError(ScarErrors.adNotLoaded(this.adConfig));
        }
    }
}
