/*
 * Runs the launch the way a launcher would. It resolves a MAIN/LAUNCHER intent limited to this
 * package, builds the resolved class by reflection, drives it through its lifecycle to a resumed
 * state, and drains the main looper. It then walks the window's view tree depth-first.
 */
package com.cyridor.wifipasswordhackerprank;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, run by the README's start command: does the launcher's part under Robolectric. It
 * finds the MAIN/LAUNCHER activity that the manifest declares, starts it and prints the texts
 * that its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // resolveActivity returns null when no activity in the package matches, and the next line
        // then throws a NullPointerException, which fails the run.
        ResolveInfo info = context.getPackageManager().resolveActivity(launcher, 0);
        System.out.println("Started " + info.activityInfo.name);
        // setup() runs create, start, post-create, resume and makes the activity visible. Passing
        // the launcher intent lets getIntent() inside the activity see the same intent a real
        // launch would.
        Activity activity = Robolectric.buildActivity(
                Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
        // Runs work that the activity posted to the main looper during start-up, so its effects
        // are in the tree before printing.
        shadowOf(Looper.getMainLooper()).idle();
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden or gone view is skipped together with all its children, even children that are
        // themselves marked visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons extend TextView, so their labels print as well.
        if (view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
