/*
 * Keeps two gates in front of the scan screen. onCreate reads the stored acceptance flag each time
 * the activity is created and raises the policy dialog only while the flag is unset. The scan
 * button checks the coarse-location grant at every tap: it either goes straight to openScanResults
 * or requests the permission, and onRequestPermissionsResult finishes the same path once the user
 * answers.
 */
package com.cyridor.wifipasswordhackerprank.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.cyridor.wifipasswordhackerprank.R;
import com.cyridor.wifipasswordhackerprank.preferences.PrivacyPolicyStore;

/**
 * Asks once for the privacy policy, then opens ScanResultActivity from the scan button once the
 * location permission, which Wi-Fi scan results need, is granted.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Request code that ties the permission answer back to this request;
     * onRequestPermissionsResult ignores results that carry any other code.
     */
    private static final int LOCATION_PERMISSION_REQUEST = 1;

    private void showPrivacyPolicyDialog(final PrivacyPolicyStore store) {
        // The dialog can't be cancelled, so back and outside taps leave it up and one button must
        // be chosen. Accept stores the flag, so later launches skip the dialog. Decline finishes
        // the activity without storing anything, so the dialog comes back on the next launch.
        new AlertDialog.Builder(this)
                .setTitle(R.string.privacy_policy_text)
                .setMessage(R.string.privacy_policy_message_text)
                .setCancelable(false)
                .setPositiveButton(R.string.accept_text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        store.setPrivacyPolicyAccepted(true);
                    }
                })
                .setNegativeButton(R.string.decline_text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }

    private void openScanResults() {
        startActivity(new Intent(this, ScanResultActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        PrivacyPolicyStore store = new PrivacyPolicyStore(this);
        if (!store.isPrivacyPolicyAccepted()) {
            showPrivacyPolicyDialog(store);
        }

        findViewById(R.id.scan_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The grant is checked on every tap, not once in onCreate, because the user can
                // revoke it between taps.
                if (ContextCompat.checkSelfPermission(MainActivity.this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    openScanResults();
                } else {
                    ActivityCompat.requestPermissions(MainActivity.this,
                            new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                            LOCATION_PERMISSION_REQUEST);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array means the request was interrupted, and the length test keeps
        // that case from reading past the end. Only index 0 is read because exactly one permission
        // was requested.
        if (requestCode == LOCATION_PERMISSION_REQUEST && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openScanResults();
        }
    }
}
