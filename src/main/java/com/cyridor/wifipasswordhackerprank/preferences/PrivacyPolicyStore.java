/*
 * Stores whether the privacy policy was accepted as one boolean in an app-private
 * SharedPreferences file, reading back false by default.
 */
package com.cyridor.wifipasswordhackerprank.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class PrivacyPolicyStore {

    private Context context;
    private SharedPreferences preferences;

    public PrivacyPolicyStore(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("WiFi_Hacker_Free_App_Preferences", Context.MODE_PRIVATE);
    }

    public void setPrivacyPolicyAccepted(boolean accepted) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("FLAG_PRIVACY_POLICY", accepted);
        // apply() writes to disk in the background but updates memory at once, so an immediate
        // isPrivacyPolicyAccepted call already sees the new value.
        editor.apply();
    }

    public boolean isPrivacyPolicyAccepted() {
        // Returns false until a value has been stored, so a fresh install reads as not accepted.
        return preferences.getBoolean("FLAG_PRIVACY_POLICY", false);
    }
}
