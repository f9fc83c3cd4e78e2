/*
 * Exercises AppsAdActivity under Robolectric. The tests read the RecyclerView's child rows for the
 * promoted apps' titles, icons and install labels. They check that an install tap starts a chooser
 * only when some app resolves the link, and that skip moves on to MainActivity and finishes.
 */
package com.cyridor.wifipasswordhackerprank.appad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyridor.wifipasswordhackerprank.R;
import com.cyridor.wifipasswordhackerprank.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AppsAdActivityTest {

    /**
     * A fresh activity is built and resumed for each test method.
     */
    private final AppsAdActivity activity = Robolectric.buildActivity(AppsAdActivity.class).setup().get();

    private View row(int position) {
        return ((RecyclerView) activity.findViewById(R.id.apps_recyclerview)).getChildAt(position);
    }

    @Test
    public void listsTheFourPromotedAppsWithIconTitleAndInstallButton() {
        String[] titles = {"QuickSave for Instagram and IGTV", "Videos Downloader for Musically and TikTok",
                "Status Saver - Status Downloader Free", "Easy Meme Generator Free"};
        // Four rows are expected, one per promoted app, in the order of the titles above.
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.apps_recyclerview)).getChildCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) row(i).findViewById(R.id.app_title_textview)).getText().toString());
            assertNotNull(((ImageView) row(i).findViewById(R.id.app_icon_imageview)).getDrawable());
            assertEquals("Install", ((TextView) row(i).findViewById(R.id.app_install_button)).getText().toString());
        }
    }

    @Test
    public void installOpensAChooserOnlyWhenSomeAppCanOpenTheLink() {
        ShadowActivity shadow = shadowOf(activity);
        row(0).findViewById(R.id.app_install_button).performClick();
        // With nothing registered to handle the link, an install tap must start nothing.
        assertNull(shadow.getNextStartedActivity());

        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(""));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Browser";
        // After a handler is registered for a view intent with this URI, the same tap must start a
        // chooser that wraps a view intent for that URI under the title "Complete action using".
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, browser);
        row(0).findViewById(R.id.app_install_button).performClick();

        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Complete action using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals(Uri.parse(""), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData());
    }

    @Test
    public void skipOpensMainActivityAndFinishes() {
        activity.findViewById(R.id.skip_button).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Skip must both start MainActivity and finish this activity, so back does not return
        // here.
        assertTrue(activity.isFinishing());
    }
}
