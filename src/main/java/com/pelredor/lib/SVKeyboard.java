/*
 * Builds the text-entry dialog from the three static fields once, in its constructor, so callers
 * set curVKString, curVKCursor and curVKMask before creating it, and later changes to them do not
 * alter a box that is already open. Two listeners link the box back to the game: the text watcher
 * rewrites curVKString after every edit, and the editor-action listener dismisses the box when
 * done is pressed.
 */
package com.pelredor.lib;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

/**
 * The game's text input box. It opens with curVKString and the cursor at curVKCursor, masked when
 * curVKMask is nonzero; every edit is stored back into curVKString, which the engine reads through
 * SNativeActivity.getCurVKeyboardTxt. The keyboard's done action closes it.
 */
public class SVKeyboard extends Dialog {
    /**
     * Static and shared by every instance; each new box reads these values only at construction.
     */
    public static String curVKString = "";
    public static int curVKCursor = 0;
    public static int curVKMask = 0;

    public SVKeyboard(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        EditText edit = new EditText(context);
        // Any nonzero mask, not just 1, selects the password variation, which hides the typed
        // characters.
        edit.setInputType(curVKMask != 0
                ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                : InputType.TYPE_CLASS_TEXT);
        edit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edit.setText(curVKString);
        // The cursor is capped at the text length because setSelection throws for an index past
        // the end; for example, cursor 9 on "hello" lands at 5.
        edit.setSelection(Math.min(curVKCursor, edit.length()));
        // The watcher is added after setText, so the initial text does not fire it; curVKString
        // already holds that text.
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                curVKString = s.toString();
            }
        });
        edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    dismiss();
                    return true;
                }
                // Actions other than done return false, so the framework handles them as it
                // normally would.
                return false;
            }
        });
        setContentView(edit);
    }
}
