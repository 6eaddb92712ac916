/*
 * Lists the user's FuseMyMemberBean memberships in a BaseAdapter, one row each. getView reuses
 * rows through a ViewHolder kept as the view tag. It then applies the open layout when the open
 * status is "1" and the closed layout otherwise. The open layout derives total, remaining and used
 * days from the start and expiry timestamps to drive a progress bar and to slide the
 * remaining-days label along it. Each row's button starts OpenMemberFuseActivity with extras
 * chosen by the open status.
 */
package com.example.zxwfz.adapter.member;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zxwfz.R;
import com.example.zxwfz.entity.member.FuseMyMemberBean;
import com.example.zxwfz.ui.activity.member.OpenMemberFuseActivity;
import com.example.zxwfz.utlis.DateUtils;
import com.elvaza.framelibrary.utils.ScreenUtil;
import com.elvaza.framelibrary.utils.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FuseMyMoreMemberAdapter extends BaseAdapter {

	private int endValue;
	private int useValue;
	private Context mContext;
	/**
	 * The empty list is replaced by whatever the constructor receives, which may be null. getCount
	 * turns a null list into 0 rows.
	 */
	private List<FuseMyMemberBean> mDatas=new ArrayList<>();

	/**
	 * Caches a row's child views, so findViewById runs once per inflated row rather than on every
	 * getView call.
	 */
	class ViewHolder{
		/**会员名称*/
		private TextView mGradenameTv;
		/**时间结束*/
		private TextView mEndTv;
		/**时间开始*/
		private TextView mStartTv;
		/**会员进度条*/
		private ProgressBar mProgressbarPro;
		/**剩余多少天*/
		private TextView mRemainingTv;
		/**右边的 “.” 文本*/
		private TextView mRightProTv;
		/**左边的 “.” 文本*/
		private TextView mLeftProTv;
		/**开通会员*/
		private TextView mOpenTv;
		/**整个进度布局*/
		private RelativeLayout mProgressRl;
	}

	/**
	 * The caller's list is kept by reference, so changes the caller makes to it appear after
	 * notifyDataSetChanged.
	 */
	public FuseMyMoreMemberAdapter(Context mContext, List<FuseMyMemberBean> memberBean) {
		this.mContext = mContext;
		this.mDatas = memberBean;
	}

	@Override
	public int getCount() {
		return mDatas==null?0:mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means no row is available for reuse. The layout is then inflated, its
		// views are looked up into a new holder, and the holder is stored as the tag. A recycled
		// row simply returns that tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_member_list, parent,false);

			holder=new ViewHolder();
			holder.mGradenameTv=convertView.findViewById(R.id.activity_member_list_item_gradeName);
			holder.mEndTv=convertView.findViewById(R.id.activity_member_list_item_endtime);
			holder.mStartTv=convertView.findViewById(R.id.activity_member_list_item_starttime);
			holder.mProgressbarPro=convertView.findViewById(R.id.activity_member_list_item_pb_progressbar);
			holder.mRemainingTv=convertView.findViewById(R.id.activity_member_list_item_surplustime);
			holder.mRightProTv=convertView.findViewById(R.id.activity_member_list_item_right);
			holder.mLeftProTv=convertView.findViewById(R.id.activity_member_list_item_left);
			holder.mOpenTv=convertView.findViewById(R.id.activity_member_list_item_member);
			holder.mProgressRl=convertView.findViewById(R.id.activity_member_list_item_rl_progress);

			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}

		final FuseMyMemberBean memberBean = mDatas.get(position);

		if ("1".equals(memberBean.getOpenStatus())) {
			setOpenMemberProgress(holder, memberBean);
		}else {
			setCloseMemberProgress(holder, memberBean);
		}

		// A new listener replaces the old one on each bind, and memberBean is captured per call,
		// so a recycled row opens the screen for its current item.
		holder.mOpenTv.setOnClickListener(v -> {
			// Status "2" opens the screen in module type "1" without a member number. Any other
			// status, including the open "1", uses module type "2" and passes the bean id as
			// memberNo.
			if ("2".equals(memberBean.getOpenStatus())) {
				mContext.startActivity(new Intent(mContext, OpenMemberFuseActivity.class)
						.putExtra("moduleType", "1")
						.putExtra("memberFuseName", memberBean.getMemberFuseName())
						.putExtra("memberFuseId", memberBean.getMemberFuseId()));
			}else {
				mContext.startActivity(new Intent(mContext, OpenMemberFuseActivity.class)
						.putExtra("moduleType", "2")
						.putExtra("memberNo", memberBean.getId())
						.putExtra("memberFuseName", memberBean.getMemberFuseName())
						.putExtra("memberFuseId", memberBean.getMemberFuseId()));
			}
		});
		return convertView;
	}


	/**
	 * 设置已开通会员的进度条
	 */
	private void setOpenMemberProgress(ViewHolder holder, FuseMyMemberBean memberBean) {
		int usedDays = 0;

		int totalDays = 0;
		if ("1".equals(memberBean.getMemberFuseId())) {
			holder.mOpenTv.setVisibility(View.GONE);
		}else {
			holder.mOpenTv.setVisibility(View.VISIBLE);
		}
		if (!memberBean.getClient()) {
			holder.mOpenTv.setVisibility(View.GONE);
		}else {
			holder.mOpenTv.setVisibility(View.VISIBLE);
		}

		// Open memberships label the button for renewal, while the closed layout labels it for
		// opening.
		holder.mOpenTv.setText("会员续费");
		holder.mGradenameTv.setText(memberBean.getMemberFuseName());

		long startTimeShow = memberBean.getStartTime();
		long endTimeShow = memberBean.getExpireTime();
		// Both timestamps are epoch milliseconds, as the day arithmetic below relies on, and each
		// is shown as year-month-day.
		String startTime = DateUtils.convertToString(startTimeShow, "yyyy-MM-dd");
		String endTime = DateUtils.convertToString(endTimeShow, "yyyy-MM-dd");
		holder.mStartTv.setText(StringUtils.appand("开始时间：\n", startTime));
		holder.mEndTv.setText(StringUtils.appand("结束时间：\n", endTime));
		//共计多少天
		totalDays = (int) ((memberBean.getExpireTime() - memberBean.getStartTime())/1000/60/60/24);
		// Remaining days are clamped to 0 once the expiry has passed. Otherwise the millisecond
		// gap to now is divided down to whole days and truncated. For example, an expiry 30 days
		// after the start gives totalDays 30, and with 10.5 days left surplusTime is 10, so
		// usedDays is 20.
		int surplusTime=0;
		if (memberBean.getExpireTime() < new Date().getTime()) {
			surplusTime = 0;
		}else {
			surplusTime = (int) ((memberBean.getExpireTime() - new Date().getTime())/1000/60/60/24);
		}
		//已使用多少天
		usedDays = totalDays - surplusTime;

		// StringUtils.appand joins the parts, giving 剩余10天 in the example.
		holder.mRemainingTv.setText(StringUtils.appand("剩余", "" + surplusTime,"天"));
		holder.mRemainingTv.setVisibility(View.VISIBLE);

		//设置进度
		holder.mProgressbarPro.setMax(totalDays);
		// With max totalDays and progress usedDays, the bar fills in proportion to elapsed time.
		// The 30-day example shows 20 of 30.
		holder.mProgressbarPro.setProgress(usedDays);
		holder.mProgressbarPro.setIndeterminate(false);

		// The label offset is measured against the full display width, not the progress bar's own
		// width.
		int dpiWidth = ScreenUtil.getDisplayWidth(mContext);
		//防止未渲染前获取到的值是0，如果是0，默认给个宽度150
		int tvSurplusTimesWidth = (int) holder.mRemainingTv.getPaint().measureText(holder.mRemainingTv.getText().toString());
		if (tvSurplusTimesWidth <= 0) {
			tvSurplusTimesWidth = 150;
		}
		//按已使用天数占总天数的比例计算剩余天数控件的偏移
		int marginLeft = 0;
		// A zero-day membership or a fully used one keeps the label at the start, and checking
		// totalDays first avoids a division by zero.
		if (totalDays == 0 || usedDays == totalDays) {
			marginLeft = 0;
		}else {

			// For example, a display width of 1080, a label width of 150 and 20 of 30 days used
			// give (1080 - 150) * 20 / 30 = 620. Multiplying before dividing keeps integer
			// precision.
			marginLeft = (dpiWidth-tvSurplusTimesWidth)*usedDays/totalDays;
		}

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		//减去20，是为了剩余多少天的控件的中间跟原点的中心点对齐
		layoutParams.setMargins(tvSurplusTimesWidth/2 - 20 + marginLeft, 0, 0, 0);
		// New params are built on each bind, so a recycled row never keeps the previous item's
		// offset. In the example the left margin is 75 - 20 + 620 = 675.
		holder.mRemainingTv.setLayoutParams(layoutParams);
		// The left dot always takes the primary color for open memberships. The right dot does so
		// only when every day has been used.
		holder.mLeftProTv.setBackgroundResource(R.drawable.shape_primary_oval);

		if (usedDays == totalDays) {
			holder.mRightProTv.setBackgroundResource(R.drawable.shape_primary_oval);
		}else {
			holder.mRightProTv.setBackgroundResource(R.drawable.shape_gray_oval);
		}
	}

	/**
	 * Renders a membership that is not open. The button is labelled for opening, both dates are
	 * still shown, the remaining-days label is hidden and the progress bar is emptied.
	 */
	private void setCloseMemberProgress(ViewHolder holder, FuseMyMemberBean memberBean) {
		if ("1".equals(memberBean.getMemberFuseId())) {
			holder.mOpenTv.setVisibility(View.GONE);
		}else {
			holder.mOpenTv.setVisibility(View.VISIBLE);
		}
		if (!memberBean.getClient()) {
			holder.mOpenTv.setVisibility(View.GONE);
		}else {
			holder.mOpenTv.setVisibility(View.VISIBLE);
		}
		holder.mOpenTv.setText("开通会员");
		holder.mGradenameTv.setText(memberBean.getMemberFuseName());

		long startTimeShow = memberBean.getStartTime();
		long endTimeShow = memberBean.getExpireTime();
		String startTime = DateUtils.convertToString(startTimeShow, "yyyy-MM-dd");
		String endTime = DateUtils.convertToString(endTimeShow, "yyyy-MM-dd");

		// Both date texts are set here so a recycled row never keeps the dates of its previous item.
		holder.mStartTv.setText(StringUtils.appand("开始时间：\n", startTime));
		holder.mEndTv.setText(StringUtils.appand("结束时间：\n", endTime));

		// The hidden label still gets a 0-day text, so no count from a recycled open row survives.
		holder.mRemainingTv.setText(StringUtils.appand("剩余", "0","天"));
		holder.mRemainingTv.setVisibility(View.GONE);

		//设置进度
		holder.mProgressbarPro.setMax(100);
		// A max of 100 with progress 0 empties the bar regardless of the dates.
		holder.mProgressbarPro.setProgress(0);
		holder.mProgressbarPro.setIndeterminate(false);
		// The left dot turns gray to mark the membership as not active.
		holder.mLeftProTv.setBackgroundResource(R.drawable.shape_gray_oval);

	}

}
