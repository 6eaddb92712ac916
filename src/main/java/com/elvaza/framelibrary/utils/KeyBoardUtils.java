package com.elvaza.framelibrary.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Soft keyboard.
 */
public class KeyBoardUtils {

    /**
     * Opens the keyboard for the view that has focus in the EditText's window (another editor may
     * have taken the focus), or for the EditText itself.
     */
    public static void openKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focused = editText.getRootView().findFocus();
        View target = focused != null && focused.onCheckIsTextEditor() ? focused : editText;
        // showSoftInput works only on the focused view, so focus is requested first.
        target.requestFocus();
        // Posted so that a focus change made just before has reached the input method.
        target.post(() -> imm.showSoftInput(target, 0));
    }

    public static void closeKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides by window token, so the keyboard closes even if another editor in the window has
        // focus.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
