/*
 * Abstract ad loader that combines stored query info with the metadata's ad string into an
 * AdRequest and hands it to a subclass's performAdRequest. When query info is absent, it reports
 * an error instead and the subclass is never called.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.AdInfo;
import com.google.android.gms.ads.query.QueryInfo;

public abstract class BaseQueryAdLoader implements QueryAd {
    public AdMetadata adConfig;
    public Context context;
    public AdErrorHandler errorHandler;
    public QueryInfo queryInfo;

    public BaseQueryAdLoader(Context context, AdMetadata adMetadata, QueryInfo queryInfo, AdErrorHandler adErrorHandler) {
        this.context = context;
        this.adConfig = adMetadata;
        this.queryInfo = queryInfo;
        this.errorHandler = adErrorHandler;
    }

    public final void loadAd(AdLoadListener listener) {
        // On the missing-info path the listener is not invoked; only the error handler is told.
        if (this.queryInfo != null) {
            this.performAdRequest(new AdRequest.Builder().setAdInfo(new AdInfo(this.queryInfo, this.adConfig.getAdString())).build(), listener);
        } else {
            this.errorHandler.handleError(AdErrors.missingQueryInfo(this.adConfig));
        }
    }

    public abstract void performAdRequest(AdRequest adRequest, AdLoadListener listener);
}
