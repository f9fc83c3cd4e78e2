/*
 * Exercises HackingActivity under Robolectric's paused main looper, so nothing timed runs until a
 * test advances virtual time. Each test starts the activity with the SSID_NAME extra "HomeNet". It
 * steps the clock through the fake sequence and reads the accumulated commands text. It then finds
 * the ending dialog through ShadowDialog and checks how copy, cancel and an ad closing finish the
 * activity.
 */
package com.cyridor.wifipasswordhackerprank.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.cyridor.wifipasswordhackerprank.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HackingActivityTest {

    /**
     * JUnit creates a fresh instance for each test method, so every test gets its own activity.
     * setup() has already resumed it, so the sequence has started by the time a test body runs.
     */
    private final HackingActivity activity = Robolectric.buildActivity(HackingActivity.class,
            new Intent().putExtra("SSID_NAME", "HomeNet")).setup().get();

    private String commands() {
        return ((TextView) activity.findViewById(R.id.commands_textView)).getText().toString();
    }

    /** Runs the countdown out and any ad that is drawn on the way, up to the password dialog. */
    private AlertDialog runToPasswordDialog() {
        // The tests expect the whole sequence to finish within 12 virtual seconds. The extra
        // idle() runs anything posted with no delay at that final instant, such as the stub
        // interstitial's posted close callback, before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        shadowOf(Looper.getMainLooper()).idle();
        // Returns whichever dialog was shown last, so this works only if the password dialog is
        // the most recent one.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Runs whatever the click posted, such as dismissal handling, before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theSequenceNamesTheNetworkAndEndsWithThePasswordDialog() {
        TextView commands = activity.findViewById(R.id.commands_textView);
        assertEquals("Processing HomeNet...", commands());
        // The test expects a custom typeface on the commands view, not the platform default.
        assertNotEquals(Typeface.DEFAULT, commands.getTypeface());

        // At 5 seconds the middle lines must already be present but the closing line must not,
        // which shows the text is appended step by step rather than all at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(commands().contains("\nGetting network HomeNet packets...\nResolving network HomeNet packets..."));
        assertFalse(commands().contains("Congratulations"));

        AlertDialog dialog = runToPasswordDialog();
        // With "\n" separators the expected layout is 15 lines: index 0 is the "Processing
        // HomeNet..." line, index 1 starts the shell, indexes 10 and 11 are the connection pair,
        // and index 14 is the closing line.
        String[] lines = commands().split("\n");
        assertEquals("Starting bash shell...", lines[1]);
        assertEquals("Sending connection request to HomeNet", lines[10]);
        assertEquals("The HomeNet connection was successful", lines[11]);
        assertEquals("Congratulations, the password was deciphered!", lines[lines.length - 1]);
        assertEquals(15, lines.length);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.hacking_progressbar).getVisibility());
        assertTrue(dialog.isShowing());
        // The expected password is exactly 10 characters drawn from digits, the symbols @#$% and
        // ASCII letters.
        assertTrue(message(dialog), message(dialog).matches("Password of HomeNet : [0-9@#$%A-Za-z]{10}"));
    }

    @Test
    public void backDuringTheSequenceStopsIt() {
        // This test keeps its own controller so it can drive pause, stop and destroy after the
        // back press.
        ActivityController<HackingActivity> controller = Robolectric.buildActivity(HackingActivity.class,
                new Intent().putExtra("SSID_NAME", "HomeNet")).setup();
        HackingActivity leaving = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        leaving.onBackPressed();
        controller.pause().stop().destroy();
        // Twelve more seconds pass after leaving. Because no closing line appears, the pending
        // steps must have been dropped and not just delayed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        TextView commands = leaving.findViewById(R.id.commands_textView);
        assertFalse(commands.getText().toString().contains("Congratulations"));
    }

    @Test
    public void copyPutsThePasswordOnTheClipboardAndLeaves() {
        AlertDialog dialog = runToPasswordDialog();
        // The password is whatever follows the fixed prefix in the dialog message.
        String password = message(dialog).substring("Password of HomeNet : ".length());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(password, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Password copied to the clipboard", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelLeavesWithoutTouchingTheClipboard() {
        click(runToPasswordDialog(), DialogInterface.BUTTON_NEGATIVE);
        // An empty clipboard shows that cancel did not copy anything.
        assertFalse(((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).hasPrimaryClip());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anAdThatClosesLeadsToTheDialogBeforeTheAnswerAndToLeavingAfterIt() {
        AlertDialog first = runToPasswordDialog();
        // The ad-close callback is called directly. Before the dialog has been answered, it must
        // show a new dialog instance.
        activity.onRewardedVideoAdClosed();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(first, second);

        click(second, DialogInterface.BUTTON_NEGATIVE);
        // Clears the finishing flag left by the cancel click, so the assertion below proves that
        // the second ad close finishes the activity by itself, without raising another dialog.
        shadowOf(activity).resetIsFinishing();
        activity.onRewardedVideoAdClosed();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(second, ShadowDialog.getLatestDialog());
        assertTrue(activity.isFinishing());
    }
}
