/*
 * Runs an ad load on the given source and, once it reports success, records that source in the
 * registry's loadedAds under the ad unit's id; only the loaded event is overridden here.
 */
package unnamed;

public final class AdLoadRunnable implements Runnable {
    public final AdRegistry loader;
    public final AdSource listener;
    public final AdUnit adUnit;

    public AdLoadRunnable(AdRegistry loader, AdSource listener, AdUnit adUnit) {
        this.loader = loader;
        this.listener = listener;
        this.adUnit = adUnit;
    }

    @Override
    public final void run() {
        this.listener.load(new AdLoadListener() {
            @Override
            public final void onAdLoaded() {
                loader.loadedAds.put(adUnit.id, listener);
            }
        });
    }
}
