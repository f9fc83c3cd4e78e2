/*
 * Drives ScanResultActivity against Robolectric's shadow WifiManager and LocationManager. Each
 * test sets the location providers and the scan results before building the activity, then idles
 * the main looper so posted work runs. It reads the list rows, the spinner, toasts, dialogs and
 * started intents. The tests cover the location prompt, list labels, empty scans, refresh, the
 * remove-ads offer, taps on rows and the banner.
 */
package com.cyridor.wifipasswordhackerprank.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyridor.wifipasswordhackerprank.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScanResultActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Only SSID and capabilities are filled in. Per the expectations below, the capabilities
     * string alone decides each row's label.
     */
    private static ScanResult network(String ssid, String capabilities) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.capabilities = capabilities;
        return result;
    }

    private void setNetworks(ScanResult... results) {
        List<ScanResult> list = new ArrayList<>();
        for (ScanResult result : results) {
            list.add(result);
        }
        // The shadow WifiManager returns this list from getScanResults until it is set again.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(list);
    }

    /**
     * Both the GPS and network providers are switched together, so the test holds whichever of
     * them the activity consults.
     */
    private void setLocation(boolean enabled) {
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, enabled);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, enabled);
    }

    private ScanResultActivity start() {
        // Idling after setup runs posted work, such as the stub banner's load callback and result
        // handling.
        ScanResultActivity activity = Robolectric.buildActivity(ScanResultActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static ListView list(ScanResultActivity activity) {
        ListView list = activity.findViewById(R.id.scan_result_list_view);
        // A ListView creates its child rows only during layout, so without this measure and layout
        // getChildCount stays 0. An 800-pixel height is enough to hold every row these tests use.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static void click(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void locationOffShowsTheLocationDialog() {
        setLocation(false);
        ScanResultActivity activity = start();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(DialogInterface.BUTTON_POSITIVE);
        // With location off, the positive button must open the system location settings.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // A second start raises a fresh dialog. Its negative button must only dismiss it and start
        // nothing.
        activity = start();
        click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void scanResultsFillTheListWithTheirLabels() {
        setLocation(true);
        setNetworks(network("Home", "[WPA2-PSK-CCMP][ESS]"), network("Office", "[WPA-PSK-TKIP][ESS]"),
                network("Old", "[WEP][ESS]"), network("Cafe", "[ESS]"));
        ScanResultActivity activity = start();

        ListView list = list(activity);
        // Expected label mapping, row for row in scan order: [WPA2-PSK-CCMP] gives "Secured with
        // WPA2-PSK", [WPA-PSK-TKIP] gives "Secured with WPA-PSK", [WEP] gives "Secured with
        // WPA-PSK/WPA2-PSK", and a bare [ESS] gives "Open network".
        String[][] rows = {{"Home", "Secured with WPA2-PSK"}, {"Office", "Secured with WPA-PSK"},
                {"Old", "Secured with WPA-PSK/WPA2-PSK"}, {"Cafe", "Open network"}};
        assertEquals(rows.length, list.getChildCount());
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i][0], text(list.getChildAt(i), R.id.name_textview));
            assertEquals(rows[i][1], text(list.getChildAt(i), R.id.type_textview));
            assertEquals(R.drawable.wifiicon,
                    shadowOf(((ImageView) list.getChildAt(i).findViewById(R.id.wifi_imageview)).getDrawable())
                            .getCreatedFromResId());
        }
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.hacking_progressbar).getVisibility());
        // The tap hint must appear once results are shown.
        assertEquals("Tap on a network to hack its password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyScanHidesTheSpinnerWithoutTheHint() {
        setLocation(true);
        setNetworks();
        ScanResultActivity activity = start();
        // Delivers a scan-results broadcast while the list is empty. The spinner must still hide,
        // and the hint toast must not appear.
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.hacking_progressbar).getVisibility());
        assertEquals(0, list(activity).getChildCount());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void refreshStartsANewScanAndShowsTheSpinner() {
        setLocation(true);
        setNetworks(network("Home", "[WPA2-PSK-CCMP][ESS]"));
        ScanResultActivity activity = start();
        // The results change after start, so the refresh must read them again to show two rows.
        setNetworks(network("Home", "[WPA2-PSK-CCMP][ESS]"), network("Cafe", "[ESS]"));

        shadowOf(activity).clickMenuItem(R.id.refresh_button);
        // Read before idling: the refresh shows the spinner at once, and the new results arrive
        // only on the looper.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hacking_progressbar).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list(activity).getChildCount());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.hacking_progressbar).getVisibility());
    }

    @Test
    public void removeAdsOffersTheStoreListing() {
        setLocation(true);
        ScanResultActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.ad_remove_button);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Declining the remove-ads offer only dismisses it.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        Uri listing = Uri.parse("https://play.google.com/store/apps/details?id=com.cyridor.pro.wifipasswordhackerprank");
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "org.example.store";
        store.activityInfo.name = "org.example.store.Store";
        // Registers an app that handles viewing the listing. With that app present, accepting the
        // offer must start a chooser that wraps a view intent for the listing.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, listing), store);
        shadowOf(activity).clickMenuItem(R.id.ad_remove_button);
        click(DialogInterface.BUTTON_POSITIVE);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(listing, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData());
    }

    @Test
    public void tappingANetworkWarnsForAnOpenOneAndHacksASecuredOne() {
        setLocation(true);
        setNetworks(network("Home", "[WPA2-PSK-CCMP][ESS]"), network("Cafe", "[ESS]"));
        ScanResultActivity activity = start();
        ListView list = list(activity);

        // performItemClick takes the row view, its position and its id. Row 1 is the open network
        // "Cafe", which must raise the warning dialog and start nothing.
        list.performItemClick(list.getChildAt(1), 1, 1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("This network is open: there is no password to hack.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Row 0 is the secured "Home". It must start HackingActivity with its SSID in the
        // SSID_NAME extra.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent hacking = shadowOf(activity).getNextStartedActivity();
        assertEquals(HackingActivity.class.getName(), hacking.getComponent().getClassName());
        assertEquals("Home", hacking.getStringExtra("SSID_NAME"));
    }

    @Test
    public void aTapBeforeAnyResultDoesNothing() {
        setLocation(true);
        ScanResultActivity activity = start();
        ShadowDialog.reset();
        // Calls the item handler directly for position 0 with no results and a null view. The
        // activity must ignore a position that has no network behind it.
        activity.onItemClick(list(activity), null, 0, 0);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theBannerShowsOnceItsAdHasLoaded() {
        setLocation(true);
        // Only create() runs and the looper is not idled, so the banner's load has not completed
        // yet. After the idle, the stub's posted onAdLoaded must make the banner visible.
        ActivityController<ScanResultActivity> controller = Robolectric.buildActivity(ScanResultActivity.class).create();
        View banner = controller.get().findViewById(R.id.banner_adView);
        assertEquals(View.GONE, banner.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
    }
}
