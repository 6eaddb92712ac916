/*
 * Wraps a WebView that loads the editor page and drives it with script calls: each public setter
 * or command builds a line of script and hands it to exec, which runs it at once when the editor
 * page is ready or queues it until onPageFinished reports the editor URL. The page calls back
 * through the Bridge object, whose results are moved to the UI thread, kept as the latest HTML and
 * passed to the listeners.
 */
package com.elvaza.framelibrary.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Rich-text editor on a WebView running assets/lib_editor/editor.html. Scripts sent before the
 * page has loaded are queued and run when it is ready.
 */
public class RichEditor extends WebView {

    private static final String EDITOR_URL = "file:///android_asset/lib_editor/editor.html";

    /**
     * Styles reported to {@link OnDecorationStateListener}.
     */
    public enum Type {
        BOLD, UNDERLINE, ORDEREDLIST, UNORDEREDLIST
    }

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }

    public interface OnDecorationStateListener {
        void onStateChangeListener(String text, List<Type> types);
    }

    /**
     * mReady is true only while the finished page is the editor; mPending holds scripts in call
     * order until then.
     */
    private boolean mReady;
    private List<String> mPending;
    private String mContents;
    private OnTextChangeListener mTextChangeListener;
    private OnDecorationStateListener mDecorationStateListener;

    public RichEditor(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPending = new ArrayList<>();
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        getSettings().setJavaScriptEnabled(true);
        // Inserted images are shown from their local file paths.
        getSettings().setAllowFileAccess(true);
        addJavascriptInterface(new Bridge(), "Android");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // A finished load of any other URL clears mReady, so later scripts queue instead
                // of running against the wrong page.
                mReady = EDITOR_URL.equals(url);
                if (mReady) {
                    for (String script : mPending) {
                        evaluateJavascript(script, null);
                    }
                    // The queue is emptied after the flush so a later finish of the editor URL
                    // does not replay old scripts.
                    mPending.clear();
                }
            }
        });
        loadUrl(EDITOR_URL);
    }

    private void exec(String script) {
        if (mReady) {
            evaluateJavascript(script, null);
        } else if (mPending != null) {
            mPending.add(script);
        }
    }

    private static String quote(String text) {
        // Gives a double-quoted literal with quotes, backslashes and control characters escaped,
        // usable as a script string; null becomes the empty literal "".
        return JSONObject.quote(text == null ? "" : text);
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        mTextChangeListener = listener;
    }

    public void setOnDecorationChangeListener(OnDecorationStateListener listener) {
        mDecorationStateListener = listener;
    }

    /**
     * The editor's HTML as of the last change; null before anything was entered.
     */
    public String getHtml() {
        return mContents;
    }

    /**
     * Base font size in CSS pixels.
     */
    public void setEditorFontSize(int size) {
        exec("RE.setBaseFontSize('" + size + "px');");
    }

    public void setEditorFontColor(int color) {
        // The alpha byte is masked off and the rest written as six hex digits: 0xFF336699 becomes
        // '#336699'.
        exec("RE.setBaseTextColor('" + String.format("#%06X", 0xFFFFFF & color) + "');");
    }

    /**
     * Pads the view and the text inside the page (in CSS pixels).
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        // The same numbers go to the View padding in device pixels and to the page as CSS pixels.
        exec("RE.setPadding('" + left + "px', '" + top + "px', '" + right + "px', '" + bottom + "px');");
    }

    public void setPlaceholder(String placeholder) {
        exec("RE.setPlaceholder(" + quote(placeholder) + ");");
    }

    public void focusEditor() {
        requestFocus();
        exec("RE.focus();");
    }

    public void undo() {
        exec("RE.exec('undo');");
    }

    public void redo() {
        exec("RE.exec('redo');");
    }

    public void setBold() {
        exec("RE.exec('bold');");
    }

    public void setUnderline() {
        exec("RE.exec('underline');");
    }

    public void setBullets() {
        exec("RE.exec('insertUnorderedList');");
    }

    public void setNumbers() {
        exec("RE.exec('insertOrderedList');");
    }

    public void insertImage(String url, String alt) {
        exec("RE.insertImage(" + quote(url) + ", " + quote(alt) + ");");
    }

    /**
     * Called by the page on the WebView's script thread; results are handed to the UI thread.
     */
    private class Bridge {

        @JavascriptInterface
        public void onTextChange(String html) {
            // post moves the work to the UI thread, so mContents and the listener are only touched
            // there.
            post(() -> {
                mContents = html;
                if (mTextChangeListener != null) {
                    mTextChangeListener.onTextChange(html);
                }
            });
        }

        @JavascriptInterface
        public void onStateChange(String state) {
            post(() -> {
                if (mDecorationStateListener == null) {
                    return;
                }
                List<Type> types = new ArrayList<>();
                // Each comma-separated name equal to a Type name is kept in order, others dropped:
                // "BOLD,ITALIC,UNDERLINE" gives BOLD and UNDERLINE, and an empty state gives no
                // types.
                for (String name : state.split(",")) {
                    for (Type type : Type.values()) {
                        if (type.name().equals(name)) {
                            types.add(type);
                        }
                    }
                }
                mDecorationStateListener.onStateChangeListener(state, types);
            });
        }
    }
}
