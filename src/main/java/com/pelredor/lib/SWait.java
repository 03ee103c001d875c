package com.pelredor.lib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

/**
 * The wait dialog: a spinner on a plain background, which the back key does not close.
 */
public class SWait extends Dialog {
    private ProgressBar spinner;

    public SWait(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        spinner = new ProgressBar(context);
        setContentView(spinner);
    }

    /**
     * Turns the shown dialog into a plain blank cover over the whole screen, without the spinner.
     */
    public void configureForBlank() {
        spinner.setVisibility(View.GONE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }
}
