/*
 * Covers MainActivity's two gates. It checks that the privacy dialog is shown, can't be cancelled
 * and is remembered once accepted, and that declining finishes the activity. It also checks that a
 * scan tap either opens ScanResultActivity at once or requests coarse location first. Robolectric
 * records started intents and permission requests, and the tests read them through ShadowActivity.
 */
package com.cyridor.wifipasswordhackerprank.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.cyridor.wifipasswordhackerprank.R;
import com.cyridor.wifipasswordhackerprank.preferences.PrivacyPolicyStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup() goes through resume, so by return any dialog raised in onCreate is already showing.
     */
    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private MainActivity startAccepted() {
        // Stores acceptance before the activity is built, so onCreate finds the flag set and shows
        // no dialog.
        new PrivacyPolicyStore(RuntimeEnvironment.getApplication()).setPrivacyPolicyAccepted(true);
        return start();
    }

    @Test
    public void privacyPolicyIsAskedOnceAndAcceptIsStored() {
        start();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new PrivacyPolicyStore(RuntimeEnvironment.getApplication()).isPrivacyPolicyAccepted());

        // Forgets the first dialog, so the null check below can only see a dialog raised by the
        // second start.
        ShadowDialog.reset();
        start();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void declineLeavesTheApp() {
        MainActivity activity = start();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // Declining must leave the stored flag unset.
        assertFalse(new PrivacyPolicyStore(activity).isPrivacyPolicyAccepted());
    }

    @Test
    public void scanOpensTheScanScreenWhenLocationIsGranted() {
        // Granting on the shadow application before start makes checkSelfPermission report
        // granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity activity = startAccepted();
        // performClick runs the listener synchronously, so the started intent is already recorded.
        activity.findViewById(R.id.scan_button).performClick();
        assertEquals(ScanResultActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scanAsksForLocationThenOpensOnlyWhenGranted() {
        MainActivity activity = startAccepted();
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.scan_button).performClick();
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, request.requestedPermissions[0]);
        // Requesting a permission also starts the system permission activity, which Robolectric
        // records. Reading it here removes it from the queue of started activities.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());

        // The callback is called directly with the recorded request code. A denial must start
        // nothing, and because the queue was emptied above, the null really means nothing new was
        // started.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadow.getNextStartedActivity());

        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(ScanResultActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
