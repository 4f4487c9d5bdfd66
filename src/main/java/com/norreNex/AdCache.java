package com.norreNex;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

import z0.i_2;

/**
 * Background thread that keeps up to ten loaded ads, each stamped with its load time. Once a
 * second it drops the oldest ad if it has expired, then asks for one more ad if there is room and
 * no load is pending.
 */
public class AdCache<T> extends Thread {
    public enum AdType { Interstitial, Rewarded }

    private final Context context;
    private final String adUnitId;
    private final AdRequest adRequest;
    private String cacheName = "Unknown Ad type cache";
    /**
     * The capacity of 10 caps the cache. shouldLoad stops asking for ads once remainingCapacity
     * reaches zero.
     */
    private final ArrayBlockingQueue<AdCache<T>.CacheEntry<T>> entries = new ArrayBlockingQueue<>(10);
    /**
     * Set before a load is posted and cleared in both callbacks, so the loop starts at most one
     * request per pending load.
     */
    private boolean loading;
    private long maxAgeMillis;
    private AdType adType;

    /**
     * Creates an ad cache.  The cache can hold multiple ads which are stored with a timestamp.
     * Ads are renewed on the background thread.
     * @param context - the activity on whose UI thread ads are loaded
     * @param adUnitId - the ad unit to load ads from
     * @param adRequest - the request used for every load
     * @param maxAgeMillis - how long an ad can be valid before it needs to be reloaded
     * @param adType - which ad to fill the cache with
     */
    public AdCache(Context context, String adUnitId, AdRequest adRequest,
                   long maxAgeMillis, AdType adType) throws Exception {
        // Loads are later posted through this context cast to Activity, so a context that is not
        // an Activity fails with ClassCastException on the first load.
        this.context = context;
        this.adUnitId = adUnitId;
        this.adRequest = adRequest;
        this.loading = false;
        this.maxAgeMillis = maxAgeMillis;
        // Only the two enum values get a cache name. Any other value throws here, so an unhandled
        // type fails at construction instead of inside the loop.
        switch (adType) {
            case Interstitial:
                this.cacheName = "InterstitialAdCache";
                break;
            case Rewarded:
                this.cacheName = "RewardedAdCache";
                break;
            default:
                throw new Exception();
        }
        this.adType = adType;
    }

    private void requestAd() {
        // Set before posting, so the next pass a second later does not post a second load while
        // this one is queued on the UI thread.
        this.loading = true;
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (adType) {
                    case Interstitial:
                        loadInterstitial();
                        break;
                    case Rewarded:
                        loadRewarded();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void loadInterstitial() {
        g1.a_2.a(context, adUnitId, adRequest, new g1.b_2() {
            @Override
            public void a(i_2 loadAdError) {
                Log.e(cacheName, loadAdError.toString());
                // Cleared on failure as well, so the loop retries on its next pass about one
                // second later.
                loading = false;
            }

            @Override
            public void b(g1.a_2 ad) {
                Log.i(cacheName, "Interstitial ad loaded");
                // Store the ad in the entry queue with a timestamp
                if (!entries.add(new CacheEntry<>(System.currentTimeMillis(), (T) ad))) {
                    Log.e(cacheName, "Failed to queue interstitial ad");
                }
                loading = false;
            }
        });
    }

    private void loadRewarded() {
        l1.b_2.a(this.context, this.adUnitId,
                this.adRequest, new l1.c_2() {
                    @Override
                    public void a(i_2 loadAdError) {
                        Log.e(cacheName, loadAdError.toString());
                        loading = false;
                    }

                    @Override
                    public void b(l1.b_2 ad) {
                        Log.i(cacheName, "Rewarded ad loaded");
                        // Store the ad in the entry queue with a timestamp
                        if (!entries.add(new CacheEntry<>(System.currentTimeMillis(), (T) ad))) {
                            Log.e(cacheName, "Failed to queue rewarded ad");
                        }
                        loading = false;
                    }
                });
    }

    /**
     * Called after isHeadExpired saw a non-empty queue. The UI thread may have taken the ad since,
     * so it does not wait for one.
     */
    private void removeHead() {
        try {
            entries.poll(0, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    private boolean shouldLoad() {
        return this.entries.remainingCapacity() != 0 && !this.loading;
    }

    /**
     * An empty queue never counts as expired. Example: with maxAgeMillis 3600000, an ad loaded
     * exactly 3600000 ms ago is expired, because the test is >=.
     */
    private boolean isHeadExpired() {
        // Peeked once: the UI thread may take the last ad at any moment.
        AdCache<T>.CacheEntry<T> head = this.entries.peek();
        if (head == null) {
            return false;
        }
        // Only the head is checked. Entries are queued in load order, so the head is the oldest
        // ad.
        long diff = System.currentTimeMillis() - head.timestamp;
        return diff >= this.maxAgeMillis;
    }

    /**
     * Takes the oldest ad out of the queue
     * @return An ad, or null if the queue is empty or taking was interrupted
     */
    public T takeAd() {
        // poll, not take: the loop thread may drop the last ad after the isEmpty check, and take
        // would then block the caller.
        if (!this.entries.isEmpty()) {
            try {
                AdCache<T>.CacheEntry<T> entry = this.entries.poll(0, TimeUnit.MILLISECONDS);
                return entry == null ? null : entry.value;
            } catch (InterruptedException e) {
                Log.i(this.cacheName, "Interrupted exception while taking");
            }
        }
        return null;
    }

    @Override
    public void run() {
        // Runs for the life of the process and ignores interrupts. At most one expired ad is
        // removed per pass, so several stale ads drain at one per second.
        while (true) {
            // Keep queue size within constraints
            if (this.isHeadExpired()) {
                this.removeHead();
            }
            if (this.shouldLoad()) {
                this.requestAd();
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * timestamp holds System.currentTimeMillis() taken when the ad finished loading.
     */
    private class CacheEntry<T> {
        long timestamp;
        T value;

        private CacheEntry(long timestamp, T value) {
            this.timestamp = timestamp;
            this.value = value;
        }
    }
}
