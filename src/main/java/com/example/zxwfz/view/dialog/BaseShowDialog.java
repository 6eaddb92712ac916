/*
 * Builds and immediately shows a wait dialog whose message view holds the given text, and returns
 * it so the caller can dismiss it.
 */
package com.example.zxwfz.view.dialog;

import android.content.Context;

import com.example.zxwfz.R;
import com.elvaza.framelibrary.dialog.RadishDialog;

public class BaseShowDialog {

	public static RadishDialog showWaitForDialog(Context mContext, String message) {
		return new RadishDialog.Builder(mContext).setView(R.layout.dialog_layout_wait_for).setText(R.id.id_tv_message, message).show();
	}

}
