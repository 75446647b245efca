/*
 * Checks Premium and DetailActivity against the billing and ad code. A basic user sees the price
 * plus banner, native and interstitial ads, while a cached test2 purchase switches the screen to
 * premium with no ads. Ownership comes from PurchaseCache, which own() writes before an activity
 * opens. Consuming goes through BillingService, whose consumed tokens live in a static set for the
 * whole JVM. That is why each test owns a token of its own: a token consumed once is refused
 * afterwards.
 */
package com.zalriza.mapsforminecraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anjlab.android.iab.v3.PurchaseData;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import app.callbacks.PremiumAdCallback;

import billing.BillingService;
import billing.PurchaseCache;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest extends AppTestSupport {

    /**
     * Writes test2 into the shared-preferences cache so an activity opened after this call starts
     * as owned.
     */
    private static PurchaseCache own(String token) {
        PurchaseCache cache = new PurchaseCache(RuntimeEnvironment.getApplication());
        cache.items.put("test2", new PurchaseData("test2", token));
        cache.save();
        return cache;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ActivityController<Premium> open() {
        ActivityController<Premium> controller = Robolectric.buildActivity(Premium.class).setup();
        // Idles the main looper so anything the activity posted during setup has run.
        idle();
        return controller;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void assertBasic(Premium p) {
        assertEquals("Version: Basic", p.statusView.getText().toString());
        assertEquals("Buy for $0.99", p.singlePaymentButton.getText().toString());
        assertTrue(p.singlePaymentButton.isEnabled());
        assertEquals("Not bought yet", p.consumeButton.getText().toString());
        assertFalse(p.consumeButton.isEnabled());
    }

    private static void assertPremium(Premium p) {
        assertEquals("Version: Premium", p.statusView.getText().toString());
        assertEquals("Already bought", p.singlePaymentButton.getText().toString());
        assertFalse(p.singlePaymentButton.isEnabled());
        assertTrue(p.consumeButton.isEnabled());
        assertEquals(View.GONE, p.findViewById(R.id.linNat).getVisibility());
    }

    private static String nativeHeadline(Activity activity) {
        ViewGroup area = activity.findViewById(R.id.linNat);
        // Exactly one NativeAdView must fill the native ad area.
        assertEquals(1, area.getChildCount());
        return ((TextView) ((NativeAdView) area.getChildAt(0)).getHeadlineView()).getText().toString();
    }

    @Test
    public void basicUserSeesPriceAndGetsBannerNativeAndInterstitialAds() {
        Premium premium = Robolectric.buildActivity(Premium.class).setup().get();
        ArrayList<View> found = new ArrayList<>();
        // The interstitial button is found by its text among the window's views.
        premium.getWindow().getDecorView().findViewsWithText(found, "Show interstitial", View.FIND_VIEWS_WITH_TEXT);
        View showInterstitial = found.get(0);
        assertBasic(premium);
        assertEquals("onBillingInitialized", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, premium.progressView.getVisibility());
        assertEquals(View.VISIBLE, premium.singlePaymentButton.getVisibility());
        assertEquals(View.VISIBLE, premium.consumeButton.getVisibility());
        assertEquals(View.VISIBLE, premium.subscriptionButton.getVisibility());

        ViewGroup container = premium.findViewById(R.id.ad_view_container);
        assertEquals(1, container.getChildCount());
        assertEquals(premium.adView, container.getChildAt(0));
        assertEquals("Test ad", ((TextView) premium.adView.getChildAt(0)).getText().toString());
        assertEquals("Test native ad", nativeHeadline(premium));

        InterstitialAd loaded = premium.interstitialAd;
        showInterstitial.performClick();
        assertTrue(loaded.shown);

        loaded.shown = false;
        // A load failure drops the stored interstitial, so the next click shows nothing, not the
        // earlier ad.
        new PremiumAdCallback(premium).onAdFailedToLoad(new LoadAdError(3, "No fill"));
        showInterstitial.performClick();
        assertNull(premium.interstitialAd);
        assertFalse(loaded.shown);
    }

    @Test
    public void buyAndSubscribeEndInBillingErrorAndOnlyTest2PurchaseMakesPremium() {
        Premium premium = open().get();
        // Both purchase flows end in onBillingError here and leave the screen basic.
        for (View button : new View[] {premium.singlePaymentButton, premium.subscriptionButton}) {
            ShadowToast.reset();
            button.performClick();
            assertEquals("onBillingError", ShadowToast.getTextOfLatestToast());
            assertBasic(premium);
        }

        // Only the test2 product switches to premium; a sub_test purchase changes nothing.
        premium.onProductPurchased("sub_test", new PurchaseInfo(new PurchaseData("sub_test", "tok")));
        assertBasic(premium);
        premium.onProductPurchased("test2", new PurchaseInfo(new PurchaseData("test2", "tok")));
        assertPremium(premium);
    }

    @Test
    public void ownedTest2ShowsPremiumWithoutAdsAndConsumeReturnsToBasic() {
        own("premium-owned-token");
        Premium premium = open().get();
        assertPremium(premium);
        // An owner gets no banner, interstitial or native ad loaded.
        assertNull(premium.adView);
        assertNull(premium.interstitialAd);
        assertEquals(0, ((ViewGroup) premium.findViewById(R.id.ad_view_container)).getChildCount());
        assertEquals(0, ((ViewGroup) premium.findViewById(R.id.linNat)).getChildCount());

        // The first consume of this token succeeds, removing test2 from the cache and bringing
        // back the basic screen and the banner.
        premium.consumeButton.performClick();
        idle();
        assertBasic(premium);
        assertFalse(new PurchaseCache(premium).items.containsKey("test2"));
        assertEquals("Test ad", ((TextView) premium.adView.getChildAt(0)).getText().toString());
    }

    @Test
    public void failedConsumeReportsBillingErrorAndKeepsThePurchase() {
        own("premium-twice-token");
        Premium premium = open().get();
        premium.consumeButton.performClick();
        // The same token goes back into the cache, but the service already consumed it, so the
        // second consume returns not owned.
        own("premium-twice-token");

        ShadowToast.reset();
        premium.consumeButton.performClick();
        assertEquals("onBillingError", ShadowToast.getTextOfLatestToast());
        assertTrue(new PurchaseCache(premium).items.containsKey("test2"));

        ShadowToast.reset();
        own("premium-throwing-token");
        // Replaces the service so consuming throws; the exception is reported as onBillingError
        // and the purchase is kept.
        premium.billing.service = new BillingService() {
            @Override
            public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
                throw new IllegalStateException("service gone");
            }
        };
        premium.consumeButton.performClick();
        assertEquals("onBillingError", ShadowToast.getTextOfLatestToast());
        assertTrue(new PurchaseCache(premium).items.containsKey("test2"));
    }

    @Test
    public void lifecycleReachesTheBannerAndDestroyReleasesBilling() {
        ActivityController<Premium> controller = open();
        Premium premium = controller.get();
        AdView banner = premium.adView;
        controller.pause();
        assertTrue(banner.paused);
        controller.resume();
        assertFalse(banner.paused);
        // Destroy reaches the banner and releases billing, so isReady turns false.
        controller.pause().stop().destroy();
        assertTrue(banner.destroyed);
        assertFalse(premium.billing.isReady());

        ShadowToast.reset();
        own("premium-released-token");
        // With billing released, consume does nothing: no toast, and the purchase stays.
        premium.consumeButton.performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(new PurchaseCache(premium).items.containsKey("test2"));
    }

    private static DetailActivity detail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class);
        for (String key : new String[] {"imageUrl", "title", "description", "screenone", "screensec",
                "version", "size", "categorie", "file"}) {
            intent.putExtra(key, "x");
        }
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void detailPaymentButtonsFollowTheOwnedStateAndShowTheNativeAd() {
        startPicasso();
        DetailActivity basic = detail();
        assertEquals("Buy for $0.99", text(basic, R.id.btnSingleTypePayment));
        assertTrue(basic.singlePaymentButton.isEnabled());
        assertEquals("Not bought yet", text(basic, R.id.btnConsume));
        assertFalse(basic.consumeButton.isEnabled());
        assertEquals("Test native ad", nativeHeadline(basic));

        // A test2 purchase on the detail screen flips the payment buttons as it does on Premium.
        basic.onProductPurchased("test2", new PurchaseInfo(new PurchaseData("test2", "tok")));
        assertEquals("Already bought", text(basic, R.id.btnSingleTypePayment));
        assertFalse(basic.singlePaymentButton.isEnabled());
        assertTrue(basic.consumeButton.isEnabled());

        own("detail-owned-token");
        DetailActivity owned = detail();
        assertEquals("Already bought", text(owned, R.id.btnSingleTypePayment));
        assertFalse(owned.singlePaymentButton.isEnabled());
        // Owned from the start, the consume button reads Consume.
        assertEquals("Consume", text(owned, R.id.btnConsume));
        assertTrue(owned.consumeButton.isEnabled());
    }
}
