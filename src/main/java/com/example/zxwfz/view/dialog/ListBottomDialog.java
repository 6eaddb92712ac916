/*
 * A bottom-anchored list of strings: tapping a row passes its position to the callback and closes
 * the dialog, while cancel only closes it. The list must be given to setList before the first
 * show, because onCreate runs on the first show and builds the adapter from it.
 */
package com.example.zxwfz.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.zxwfz.R;
import com.example.zxwfz.adapter.mine.DialogAdapter;

import java.util.List;

public class ListBottomDialog extends Dialog implements View.OnClickListener {

	ListView mListView;
	private TextView mTvCancel;
	private Callback callback;
	List<String> mStrList;


	public ListBottomDialog(Context context) {
		super(context);
	}

	public ListBottomDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	protected ListBottomDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}


	/**
	 * Returns this so the call can be chained after construction.
	 */
	public ListBottomDialog setCallback(ListBottomDialog.Callback callback) {
		this.callback = callback;
		return this;
	}

	/**
	 * Passing a different list after the first show does not change the adapter, which was built
	 * from the earlier one.
	 */
	public void setList(List<String> str) {
		this.mStrList = str;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_layout_list_bottom);
		setCanceledOnTouchOutside(true);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// This comes after setCanceledOnTouchOutside(true), so neither back nor an outside touch
		// cancels; only cancel or a row tap closes the dialog.
		setCancelable(false);

		init();
		setListView();
		setListener();
	}

	private void init() {
		mTvCancel = (TextView) findViewById(R.id.id_tv_cancel);
		mListView = (ListView) findViewById(R.id.id_list_view);
	}

	private void setListView() {
		mListView.setAdapter(new DialogAdapter(getContext(), mStrList));
	}

	private void setListener() {
		mTvCancel.setOnClickListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (callback != null) {
					// The position is the index into the list given to setList.
					callback.setButton(position);
				}
				dismiss();
			}
		});
	}

	@Override
	public void show() {
		super.show();
	}

	@Override
	public void onClick(View v) {
		// Only the cancel view is registered with this listener.
		int i = v.getId();
		if (i == R.id.id_tv_cancel) {
			dismiss();
		}
	}

	//回调，去实现方法
	public interface Callback {
		void setButton(int position);
	}
}
