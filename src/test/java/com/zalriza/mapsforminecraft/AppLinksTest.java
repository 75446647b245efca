/*
 * Robolectric tests of the app's navigation: the two-press back exit on the maps screen, and on
 * the detail screen the six link icons, the store and download-list buttons and the Up buttons.
 * Each check reads the next started intent from the activity's shadow, so an action that starts
 * nothing makes the assertion fail on a null intent.
 */
package com.zalriza.mapsforminecraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppLinksTest extends AppTestSupport {

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        startPicasso();
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class).setup().get();
        maps.onBackPressed();
        assertEquals("To exit press again", ShadowToast.getTextOfLatestToast());
        // Moving the recorded press time back by 2001 ms puts the previous press just outside the
        // two-second window. This press therefore counts as a new first press and shows the toast
        // again instead of exiting.
        maps.lastBackPressTime -= 2001;
        maps.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        // This third press comes at once, inside the window, so the toast is cancelled and the
        // process is killed.
        maps.onBackPressed();
        assertTrue(shadowOf(ShadowToast.getLatestToast()).isCancelled());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void detailLinksOpenTheirPagesAndUpCloses() {
        startPicasso();
        Intent intent = new Intent();
        // Every extra gets its own distinct value, so the detail screen has a complete map to
        // show.
        for (String key : new String[] {"imageUrl", "title", "description", "screenone", "screensec",
                "version", "size", "categorie", "file"}) {
            intent.putExtra(key, "https://maps-catalog.example/" + key);
        }
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        int[] icons = {R.id.imageMaster, R.id.imageTextures, R.id.imageSeeds, R.id.imageMods,
                R.id.imageFurniture, R.id.imageParkour};
        int[] urls = {R.string.master_url_mcpe, R.string.textures_url_mcpe, R.string.seeds_url_mcpe,
                R.string.mods_url_mcpe, R.string.furniture_url_mcpe, R.string.parkour_url_mcpe};
        // icons and urls are parallel arrays: clicking icons[i] must open urls[i]. Each icon's
        // drawable is set asynchronously, so the test waits for it before clicking.
        for (int i = 0; i < icons.length; i++) {
            ImageView icon = detail.findViewById(icons[i]);
            waitFor(() -> icon.getDrawable() != null);
            icon.performClick();
            assertOpened(detail, detail.getString(urls[i]));
        }
        View down = detail.findViewById(R.id.btnDown);
        ViewGroup buttons = (ViewGroup) down.getParent();
        // Buttons are found by their position relative to btnDown. The button two places after it
        // opens the app's store page; the one right after it starts DownloadList.
        buttons.getChildAt(buttons.indexOfChild(down) + 2).performClick();
        assertOpened(detail, "https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID);

        buttons.getChildAt(buttons.indexOfChild(down) + 1).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(DownloadList.class.getName(), next.getComponent().getClassName());
        DownloadList list = Robolectric.buildActivity(DownloadList.class, next).setup().get();

        assertTrue(shadowOf(list).clickMenuItem(android.R.id.home));
        assertTrue(list.isFinishing());
        assertTrue(shadowOf(detail).clickMenuItem(android.R.id.home));
        assertTrue(detail.isFinishing());
    }

    private static void assertOpened(DetailActivity detail, String url) {
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(url, opened.getDataString());
    }
}
