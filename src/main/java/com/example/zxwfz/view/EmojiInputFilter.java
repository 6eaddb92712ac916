/*
 * An InputFilter that scans each inserted text for characters in three ranges. On any match it
 * shows a short Toast and rejects the insertion.
 */
package com.example.zxwfz.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import java.util.regex.Pattern;

/**
 * Rejects input that contains emoji characters.
 */
public class EmojiInputFilter implements InputFilter {
    Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
    /**
     * Used only to show the Toast.
     */
    Context context ;

    public EmojiInputFilter(Context c){
        context = c ;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        boolean find = emoji.matcher(source).find();
        if (find) {
            /* 利用Toast提示用户不支持输入表情 */
            Toast.makeText(context, "不支持输入表情", Toast.LENGTH_SHORT).show();
            // An empty string discards the whole inserted text, not just the matching characters.
            return "";
        }
        return null; //null表示原样输入
    }
}
