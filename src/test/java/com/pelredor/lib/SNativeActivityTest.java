/*
 * Runs SNativeActivity under Robolectric and checks what it does at start, across lifecycle steps,
 * on a crash, and when the engine asks for text input, a web page, a wait spinner or a blank
 * cover. It checks this through logs, dialogs, fields and files. Every test starts from a fully
 * set-up activity. SDK calls are read back in order from the PluginInterface log tag, where the
 * stub SDK logs each call by name.
 */
package com.pelredor.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SNativeActivityTest {
    private ActivityController<SNativeActivity> controller;
    private SNativeActivity activity;

    @Before
    public void start() {
        // setup() runs create, start, post-create and resume, so the start-up dialog and the first
        // SDK calls have already happened when each test begins.
        controller = Robolectric.buildActivity(SNativeActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Log messages keep their order, so the lifecycle test can compare the exact sequence of SDK
     * calls.
     */
    private static List<String> sdkCalls() {
        List<String> calls = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PluginInterface")) {
            calls.add(item.msg);
        }
        return calls;
    }

    /**
     * Returns the view the dialog was given through setContentView, which is the first child of
     * its content frame.
     */
    private static View content(android.app.Dialog dialog) {
        return ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void startShowsWaitLoadsVoiceAndHandsOnToSdk() {
        // Start-up should have stored this activity where SUtility's static helpers reach it.
        assertSame(activity, SUtility.gCurActivity);
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof FrameLayout);
        assertTrue(activity.vWait.isShowing());
        assertSame(activity.vWait, ShadowDialog.getLatestDialog());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                activity.getWindow().getAttributes().screenOrientation);
        // Index 0 means the voice module's init is its first logged call.
        assertEquals("init", ShadowLog.getLogsForTag("VoiceManager").get(0).msg);
        assertEquals("onCreate", sdkCalls().get(0));
    }

    @Test
    public void moduleCopyThatWillNotLoadFailsPreRun() throws Exception {
        // A one-byte file in the module folder cannot be loaded as a native library, so preRun is
        // expected to return false instead of throwing.
        Files.write(new File(SUtility.getLibPath(), "libmqsog.so").toPath(), new byte[] {0});

        assertFalse(activity.preRun());
    }

    @Test
    public void lifecycleReachesSdk() {
        // restart passes through onRestart, onStart and onResume, which is why onStart and
        // onResume appear twice in the expected list.
        controller.pause().stop().restart().resume();
        // Only the request code reaches the log, as "onActivityResult 7".
        activity.onActivityResult(7, 0, null);
        controller.newIntent(new Intent("again"));
        // The configuration change itself is expected to add no SDK call to the list.
        controller.configurationChange(new Configuration(activity.getResources().getConfiguration()));

        assertEquals(List.of("onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart",
                "onStart", "onResume", "onActivityResult 7", "onNewIntent"), sdkCalls());
        // The manifest hands configuration changes to the running game instead of restarting it.
        assertSame(activity, controller.get());
    }

    @Test
    public void crashAfterStartLandsInAppLog() throws Exception {
        // Calls the process-wide handler directly, the way a crash on this thread would; the
        // handler installed at start is expected to write the trace to sog.log.
        Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), new IllegalStateException("engine gone"));

        String log = new String(Files.readAllBytes(new File(activity.getFilesDir(), "sog.log").toPath()));
        // The log text doubles as the failure message, so a mismatch shows what was actually
        // written.
        assertTrue(log, log.contains("IllegalStateException: engine gone"));
    }

    @Test
    public void textInputShowsTypesAndCloses() {
        // Arguments are show, text, cursor and mask; mask 0 keeps the text readable.
        activity.showVKeyboard(true, "hello", 2, 0);
        SVKeyboard box = activity.vKeyboard;
        EditText edit = (EditText) content(box);
        assertTrue(box.isShowing());
        assertEquals("hello", edit.getText().toString());
        assertEquals(2, edit.getSelectionStart());
        assertFalse(edit.getTransformationMethod() instanceof PasswordTransformationMethod);

        // Inserting "y" at the cursor, index 2, turns "hello" into "heyllo", and the watcher
        // stores that where getCurVKeyboardTxt reads it.
        edit.getText().insert(edit.getSelectionStart(), "y");
        assertEquals("heyllo", activity.getCurVKeyboardTxt());

        activity.showVKeyboard(true, "heyllo", 3, 0);
        // Showing again while the box is open keeps the same dialog instead of building another.
        assertSame(box, activity.vKeyboard);

        activity.showVKeyboard(false, "heyllo", 3, 0);
        assertFalse(box.isShowing());
        // Hiding both dismisses the box and clears the field.
        assertNull(activity.vKeyboard);
    }

    @Test
    public void textInputRules() {
        activity.showVKeyboard(true, "secret", 6, 1);
        EditText edit = (EditText) content(activity.vKeyboard);
        assertTrue(edit.getTransformationMethod() instanceof PasswordTransformationMethod);

        // Acts like the keyboard's done key: the box is dismissed, but vKeyboard still refers to
        // it.
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertFalse(activity.vKeyboard.isShowing());

        // A closed box is replaced by a new one on the next show.
        SVKeyboard closed = activity.vKeyboard;
        activity.showVKeyboard(true, "", 0, 0);
        assertNotSame(closed, activity.vKeyboard);
        assertTrue(activity.vKeyboard.isShowing());
    }

    @Test
    public void webShowsPageAndCloses() {
        activity.showWeb("http://localhost/notice.html", true);
        SWebCenter web = activity.vWeb;
        assertTrue(web.isShowing());
        // The shadow WebView records the last URL passed to loadUrl.
        assertEquals("http://localhost/notice.html", shadowOf((WebView) content(web)).getLastLoadedUrl());

        // Hiding needs no URL, so null is accepted here.
        activity.showWeb(null, false);
        assertFalse(web.isShowing());
        assertNull(activity.vWeb);
    }

    @Test
    public void waitAndBlankCloseEachOther() {
        // The blank cover uses the vWait field too, with its spinner hidden.
        activity.showBlank(true);
        SWait cover = activity.vWait;
        assertTrue(cover.isShowing());
        assertEquals(View.GONE, ((ProgressBar) content(cover)).getVisibility());

        // Either hide call closes whatever vWait holds: showWait(false) closes the blank cover
        // here, and showBlank(false) closes the spinner below.
        activity.showWait(false);
        assertFalse(cover.isShowing());
        assertNull(activity.vWait);

        activity.showWait(true);
        SWait wait = activity.vWait;
        assertEquals(View.VISIBLE, ((ProgressBar) content(wait)).getVisibility());
        activity.showBlank(false);
        assertFalse(wait.isShowing());
        assertNull(activity.vWait);
    }

    @Test
    public void setupScreenTakesContentSize() {
        // Idling the main looper lets layout run, so the content view has a nonzero size before
        // setupScreen reads it.
        shadowOf(Looper.getMainLooper()).idle();
        activity.setupScreen();

        View content = activity.findViewById(android.R.id.content);
        assertTrue(content.getWidth() > 0);
        assertEquals(content.getWidth(), activity.screenW);
        assertEquals(content.getHeight(), activity.screenH);
    }
}
