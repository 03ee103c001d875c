/*
 * Hosts the native game as a landscape NativeActivity. onCreate loads the game's shared libraries
 * and voice through preRun, pins the orientation and starts the SDK bridge. Only then does it let
 * NativeActivity.onCreate start the native code. Every lifecycle callback is forwarded to SSDK's
 * static methods, and onDestroy ends the whole process. The remaining public methods each show or
 * hide one dialog (virtual keyboard, web page, wait or blank screen) kept in a field, so a dialog
 * that is still showing is reused and a hidden one is dropped; showWait and showBlank share the
 * vWait field.
 */
package com.pelredor.lib;

import android.app.NativeActivity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.linekong.voice.VoiceManager;
import com.tencent.tmgp.szr.R;

import java.io.File;
import java.util.LinkedList;

public class SNativeActivity extends NativeActivity {
    /**
     * Content view size in pixels, filled only by setupScreen and 0 until it runs.
     */
    public int screenW, screenH;
    protected boolean nativecallbacking = false;
    /**
     * The keyboard dialog currently held, or null after a hide; showVKeyboard replaces it once it
     * is no longer showing.
     */
    protected SVKeyboard vKeyboard;
    protected int userScreenMode = 0;
    public SWebCenter vWeb;
    public SWait vWait;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Each block is wrapped so a failure is only printed and the activity still reaches
        // super.onCreate; if setup or the layout throws, the wait dialog and preRun are skipped,
        // and a false result from preRun leaves this path unchanged.
        try {
            SUtility.setup(this);
            setContentView(R.layout.main);

            SUtility.showWait(true);
            preRun();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

        try {
            Window window = this.getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            // Landscape is requested through the window attributes before the native code starts.
            wl.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            window.setAttributes(wl);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

        // SSDK.onCreate catches its own failures, and its true/false result is not used here.
        SSDK.onCreate();

        SUtility.setupUnhandledException();

        // NativeActivity.onCreate is what starts the native code, so it comes last, after preRun
        // has loaded the libraries that code uses.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        Log.d("sog_debug", "OnDestroy called");

        // Voice and SDK teardown run after the platform's own teardown; a voice failure is
        // swallowed without any log line.
        super.onDestroy();

        try {
            VoiceManager.deinit();
        } catch (Exception e) {
        } catch (Error e) {
        }

        SSDK.onDestroy();


        SUtility.appendLog("sog_debug:exit0");
        Log.d("sog_debug", "sog_debug:exit0");
        // Ending the process drops all static state here and in SSDK along with every loaded
        // native library, so the next launch starts in a fresh process and runs preRun again.
        System.exit(0);
    }

    @Override
    protected void onPause() {
        // Each lifecycle override here calls the superclass first and then forwards the same event
        // to SSDK.
        super.onPause();
        SSDK.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SSDK.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        SSDK.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SSDK.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SSDK.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        try {
            SSDK.onConfigChged(config);
        } catch (Exception e) {
            e.printStackTrace();
            SUtility.appendLog(e.toString());
        } catch (Error e) {
            e.printStackTrace();
            SUtility.appendLog(e.toString());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Here and in onNewIntent the SDK sees the event before the superclass does.
        SSDK.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        SSDK.onNewIntent(intent);
        super.onNewIntent(intent);
    }

    /**
     * Reads the content view's current size; View.getWidth and getHeight return 0 until the view
     * has been laid out, so a call made too early stores 0 by 0.
     */
    public void setupScreen() {
        Window win = getWindow();
        if (win != null) {
            View v = win.findViewById(android.R.id.content);
            screenW = v.getWidth();
            screenH = v.getHeight();
        }
    }

    /**
     * Loads the native modules in dependency order, then starts voice. It returns false if an
     * Exception or Error stops the loading partway; the modules after the failing one and
     * VoiceManager.init are then skipped.
     */
    public boolean preRun() {
        try {
            LinkedList<String> lModuleList = new LinkedList<String>();
            String lTryModule;
            File fTest;

            // The loop loads in list order, so a library placed earlier is already in memory when
            // a later one that links to it is loaded.
            lModuleList.add("gnustl_shared");
            lModuleList.add("openal");
            lModuleList.add("compress");
            lModuleList.add("script");
            lModuleList.add("iconv");
            lModuleList.add("ogg");
            lModuleList.add("vorbis");
            lModuleList.add("vorbisfile");
            lModuleList.add("curl");
            lModuleList.add("autoupdater");
            lModuleList.add("speex");
            lModuleList.add("mqsog");


            // Prefer a copy in the app's lib path, otherwise fall back to the system loader
            for (String lCurModule : lModuleList) {
                // With a lib path of /data/x and module ogg this builds /data/x/libogg.so, the
                // same file name that System.loadLibrary maps ogg to.
                lTryModule = SUtility.getLibPath() + File.separator + "lib" + lCurModule + ".so";

                fTest = new File(lTryModule);
                if (!fTest.exists()) {
                    // With no file at that path, the name is resolved through the app's native
                    // library directories; a failure here is an UnsatisfiedLinkError, which is an
                    // Error and ends the loop.
                    System.loadLibrary(lCurModule);
                } else {
                    System.load(lTryModule);
                }
            }

            // Voice starts only after every library in the list has loaded.
            VoiceManager.init(this);
        } catch (Exception e) {
            e.printStackTrace();
            SUtility.appendLog(e.toString());
            return false;
        } catch (Error e) {
            e.printStackTrace();
            SUtility.appendLog(e.toString());
            return false;
        }
        return true;
    }

    /**
     * The text, cursor and mask go into SVKeyboard's static fields first, even when hiding, so any
     * SVKeyboard built below is created after they are set.
     */
    public void showVKeyboard(boolean show, String curText, int cursor, int mask) {
        try {
            SVKeyboard.curVKString = curText;
            SVKeyboard.curVKCursor = cursor;
            SVKeyboard.curVKMask = mask;

            if (!show) {
                if (vKeyboard != null) {
                    vKeyboard.dismiss();
                    vKeyboard = null;
                }
            } else {
                // A dialog that is still showing is reused and shown again; one that was dismissed
                // elsewhere is replaced with a new instance.
                if (vKeyboard == null || !vKeyboard.isShowing()) {
                    vKeyboard = new SVKeyboard(this);
                }
                vKeyboard.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            SUtility.appendLog(e.toString());
        } catch (Error e) {
            e.printStackTrace();
            SUtility.appendLog(e.toString());
        }
    }

    public void showWeb(String url, boolean show) {
        try {
            if (!show) {
                if (vWeb != null) {
                    vWeb.dismiss();
                    vWeb = null;
                }
            } else {
                if (vWeb == null || !vWeb.isShowing()) {
                    vWeb = new SWebCenter(this);
                }
                // The page is loaded after show, so navigate runs on a displayed dialog whether it
                // is new or reused.
                vWeb.show();
                vWeb.navigate(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
            SUtility.appendLog(e.toString());
        } catch (Error e) {
            e.printStackTrace();
            SUtility.appendLog(e.toString());
        }
    }

    /**
     * Uses the same vWait dialog as showWait and then switches it to blank mode; a hide through
     * either method dismisses whichever instance is held.
     */
    public void showBlank(boolean show) {
        try {
            if (!show) {
                if (vWait != null) {
                    vWait.dismiss();
                    vWait = null;
                }
            } else {
                if (vWait == null || !vWait.isShowing()) {
                    vWait = new SWait(this);
                }
                vWait.show();
                vWait.configureForBlank();
            }
        } catch (Exception e) {
            e.printStackTrace();
            SUtility.appendLog(e.toString());
        } catch (Error e) {
            e.printStackTrace();
            SUtility.appendLog(e.toString());
        }
    }

    public void showWait(boolean show) {
        try {
            if (!show) {
                if (vWait != null) {
                    vWait.dismiss();
                    vWait = null;
                }
            } else {
                if (vWait == null || !vWait.isShowing()) {
                    vWait = new SWait(this);
                }
                vWait.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            SUtility.appendLog(e.toString());
        } catch (Error e) {
            e.printStackTrace();
            SUtility.appendLog(e.toString());
        }
    }

    /**
     * Returns SVKeyboard's shared text, which starts as the text last passed to showVKeyboard,
     * including the text passed with a hide call.
     */
    public String getCurVKeyboardTxt() {
        return SVKeyboard.curVKString;
    }
}
