/*
 * Robolectric tests for AdManager's per-key counting, the close callback and reload, the
 * back-count preference, the review switch and the banner. Counter preferences persist within a
 * test, so each call in a test builds on the earlier ones.
 */
package app.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.common.core.BaseActivity;
import app.util.Prefs;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * Field initialisers run for each test instance, so every test gets a new screen and a new
     * manager that starts loading its interstitial.
     */
    private final Activity activity = Robolectric.setupActivity(BaseActivity.class);
    private final AdManager ads = new AdManager(activity);
    private int closed;

    private AdCallback callback(boolean reload) {
        // Counts closes while keeping AdCallback's reload behaviour through the call to super.
        return new AdCallback(reload) {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                closed++;
            }
        };
    }

    private void closeAd() {
        // The shown ad is the latest dialog. Dismissing it and idling lets the close callback run.
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void showsAtTheCountPerKeyAndCallsBackOnlyWhenClosed() {
        // The first two "key" calls store 1 and 2. "other" keeps its own count of 1, and the third
        // "key" call reaches 3 and shows the ad.
        assertFalse(ads.showAfterCount(callback(true), 3, "key"));
        assertFalse(ads.showAfterCount(callback(true), 3, "key"));
        assertFalse(ads.showAfterCount(callback(true), 3, "other"));
        assertTrue(ads.showAfterCount(callback(true), 3, "key"));
        assertEquals(0, closed);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        closeAd();
        assertEquals(1, closed);

        // After showing, "key" restarted at 0, so this call stores 1. "other" stands at 1, so
        // count 2 is reached, and the reloading close has loaded a new ad.
        assertFalse(ads.showAfterCount(callback(true), 3, "key"));
        assertTrue(ads.showAfterCount(callback(true), 2, "other"));
    }

    @Test
    public void onlyAReloadingCallbackLoadsTheNextAd() {
        // With count 1 every call reaches the count, so only whether an ad is loaded decides the
        // outcome.
        assertTrue(ads.showAfterCount(callback(true), 1, "key"));
        closeAd();
        assertTrue(ads.showAfterCount(callback(false), 1, "key"));
        closeAd();
        // A non-reloading close leaves no loaded ad, so this call only stores its count and
        // returns false.
        assertFalse(ads.showAfterCount(callback(false), 1, "key"));
        assertEquals(2, closed);
    }

    @Test
    public void backCountDefaultsToTwoAndFollowsItsPref() {
        // With the default threshold of 2, the first call stores 1 and the second shows the ad.
        assertFalse(ads.showAfterClickBackCount(callback(true), "back"));
        assertTrue(ads.showAfterClickBackCount(callback(true), "back"));
        closeAd();
        // commit writes synchronously, so the next read sees the new threshold of 1.
        Prefs.get(activity).edit().putInt("nbClickBackToShowAd", 1).commit();
        assertTrue(ads.showAfterClickBackCount(callback(true), "back"));
    }

    @Test
    public void adsAreOffInReviewAndBannerFillsItsContainer() {
        BaseActivity screen = (BaseActivity) activity;
        // Fresh preferences hold no review flag, so ads start off.
        assertFalse(screen.isAdEnabled());
        Prefs.get(activity).edit().putBoolean("kIsReview", false).commit();
        assertTrue(screen.isAdEnabled());

        FrameLayout container = new FrameLayout(activity);
        ads.showBannerAd(container);
        assertEquals(1, container.getChildCount());
    }
}
