/*
 * Follows the app's launch: SplashActivity starts MapsActivity and finishes. The catalog list is
 * then polled until three rows are bound, and their titles and the Adventure action bar title are
 * checked and printed.
 */
package com.zalriza.mapsforminecraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class StartTest extends AppTestSupport {

    /** Also the README's start command: prints what the catalog screen shows. */
    @Test
    public void splashOpensTheCatalogWithTheAdventureMaps() {
        startPicasso();
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MapsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class, next).setup().get();
        // Rows arrive after setup, so the test polls until all three are laid out.
        waitFor(() -> maps.recyclerView.getChildCount() == 3);

        List<String> rows = new ArrayList<>();
        RecyclerView list = maps.recyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.titleView)).getText().toString());
        }
        System.out.println("Title: " + maps.getSupportActionBar().getTitle());
        rows.forEach(row -> System.out.println("Row: " + row));
        assertEquals("Adventure", maps.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("Lost Temple", "Sky Castle", "Deep Caves"), rows);
    }
}
