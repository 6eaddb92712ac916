/*
 * Lists memberships in a ListView; each row has a grade name, start and end labels, a progress bar
 * with a floating remaining label, two end dots, and an open or renew button. getView caches the
 * row's views in a ViewHolder. It then passes the row to setOpenMemberProgress when the open
 * status is "1", or to setCloseMemberProgress otherwise, and both write into the same recycled
 * holder. The button's listener is reattached on each bind and starts OpenMemberCompanyActivity
 * only for module 3.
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
import com.example.zxwfz.entity.member.MyMemberBean;
import com.example.zxwfz.ui.activity.member.OpenMemberCompanyActivity;
import com.example.zxwfz.utlis.DateUtils;
import com.elvaza.framelibrary.utils.ScreenUtil;
import com.elvaza.framelibrary.utils.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyMoreMemberAdapter extends BaseAdapter {
    private Context mContext;
    private List<MyMemberBean> mDatas = new ArrayList<>();
    private int useValue;
    private int endValue;

    public MyMoreMemberAdapter(Context context, List<MyMemberBean> memberBeans) {
        this.mContext = context;
        this.mDatas = memberBeans;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int location = position;
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_member_list, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.mGradenameTv = (TextView) convertView.findViewById(R.id.activity_member_list_item_gradeName);
            viewHolder.mEndTv = (TextView) convertView.findViewById(R.id.activity_member_list_item_endtime);
            viewHolder.mStartTv = (TextView) convertView.findViewById(R.id.activity_member_list_item_starttime);
            viewHolder.mProgressbarPro = (ProgressBar) convertView.findViewById(R.id.activity_member_list_item_pb_progressbar);
            viewHolder.mRemainingTv = (TextView) convertView.findViewById(R.id.activity_member_list_item_surplustime);
            viewHolder.mRightProTv = (TextView) convertView.findViewById(R.id.activity_member_list_item_right);
            viewHolder.mLeftProTv = (TextView) convertView.findViewById(R.id.activity_member_list_item_left);
            viewHolder.mOpenTv = (TextView) convertView.findViewById(R.id.activity_member_list_item_member);
            viewHolder.mProgressRl = (RelativeLayout) convertView.findViewById(R.id.activity_member_list_item_rl_progress);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final MyMemberBean myMemberBean = mDatas.get(location);
        if ("1".equals(myMemberBean.getOpenStatus())) {//已开通
            setOpenMemberProgress(viewHolder, myMemberBean);

        } else {
            setCloseMemberProgress(viewHolder, myMemberBean);

        }

        // Only beans with module 3 react to the tap. Open status "2" starts
        // OpenMemberCompanyActivity with no extras, and any other status passes moduleType "2" and
        // the bean id as memberNo.
        viewHolder.mOpenTv.setOnClickListener((View v) -> {
            if (myMemberBean.getModule() == 3) {
                if ("2".equals(myMemberBean.getOpenStatus())) {
                    mContext.startActivity(new Intent(mContext, OpenMemberCompanyActivity.class));
                } else {
                    mContext.startActivity(new Intent(mContext, OpenMemberCompanyActivity.class)
                            .putExtra("moduleType", "2").putExtra("memberNo", myMemberBean.getId()));
                }
            }
        });
        return convertView;
    }

    /**
     * Fills an opened membership's row and computes the bar's max and progress in whole units:
     * days for limit type "1", counts for limit type "2". For any other limit type no text is set,
     * and max and progress both stay 0.
     */
    private void setOpenMemberProgress(ViewHolder holder, MyMemberBean myMemberBean) {
        holder.mOpenTv.setText("会员续费");
        holder.mGradenameTv.setText(myMemberBean.getMemberTypeDesc());
        int max = 0, progress = 0;
        if ("1".equals(myMemberBean.getLimitType())) {//按时间计算
            long startTime = myMemberBean.getStartTime();
            long expireTime = myMemberBean.getExpireTime();
            String startDate = DateUtils.convertToString(startTime, "yyyy-MM-dd");
            String endDate = DateUtils.convertToString(expireTime, "yyyy-MM-dd");

            holder.mStartTv.setText(StringUtils.appand("开始时间：\n", startDate));
            holder.mEndTv.setText(StringUtils.appand("结束时间：\n", endDate));

            // Integer division truncates to whole days, so a start-to-expiry span of 30 days and
            // 20 hours gives max 30.
            max = (int) ((myMemberBean.getExpireTime() - myMemberBean.getStartTime()) / 1000 / 60 / 60 / 24);
            int remain = 0;
            // An expired membership clamps the remaining days to 0, so progress cannot exceed max.
            // Otherwise the days left are truncated, so 20.9 days left shows 20.
            if (myMemberBean.getExpireTime() < new Date().getTime()) {
                remain = 0;
            } else {
                remain = (int) ((myMemberBean.getExpireTime() - new Date().getTime()) / 1000 / 60 / 60 / 24);

            }
            // Progress counts elapsed days, so the bar fills as the membership runs out: max 30
            // and remain 20 give progress 10.
            progress = max - remain;

            holder.mRemainingTv.setText(StringUtils.appand("剩余", remain + "", "天"));
            holder.mRemainingTv.setVisibility(View.VISIBLE);
        } else if ("2".equals(myMemberBean.getLimitType())) {//按次数计算

            holder.mEndTv.setText("");
            holder.mStartTv.setText(StringUtils.appand("总共", myMemberBean.getTotalTimes(), "条"));
            holder.mRemainingTv.setText(StringUtils.appand("剩余", myMemberBean.getRemainTimes(), "条"));
            holder.mRemainingTv.setVisibility(View.VISIBLE);
            // Total and remaining counts arrive as strings. Each is parsed only when
            // StringUtils.isNotEmpty accepts it and otherwise stays 0; a non-numeric value makes
            // Integer.valueOf throw NumberFormatException. For example, total "50" and remaining
            // "35" give max 50 and progress 15.
            if (StringUtils.isNotEmpty(myMemberBean.getTotalTimes())) {
                max = Integer.valueOf(myMemberBean.getTotalTimes());
            }
            if (StringUtils.isNotEmpty(myMemberBean.getRemainTimes())) {
                progress = max - Integer.valueOf(myMemberBean.getRemainTimes());
            }
        }
        // Max is set before progress because ProgressBar clamps progress to the current max.
        // Setting progress first on a recycled bar with a smaller old max would cut it short.
        holder.mProgressbarPro.setMax(max);
        holder.mProgressbarPro.setProgress(progress);
        holder.mProgressbarPro.setIndeterminate(false);

        //进度条长度单位
        int progressbarLength = ScreenUtil.getDisplayWidth(mContext);
        //文本宽度
        int textLength = (int) holder.mRemainingTv.getPaint().measureText(holder.mRemainingTv.getText().toString());
        // The remaining label is measured after its text was set above, so this order matters. A
        // zero width falls back to 150 pixels, which keeps the shift from using the full screen
        // width.
        int area = textLength <= 0 ? 150 : textLength;
        // The label is shifted along the screen width minus its own width, in proportion to
        // progress/max. Guarding max == 0 avoids dividing by zero. Example: width 1080, area 200,
        // progress 10, max 30 gives (880*10)/30 = 293.
        int shift = max == 0 ? 0 : (progressbarLength - area) * progress / max;

        // Continuing the example above, area 200 and shift 293 give a left margin of 100 - 20 +
        // 293 = 373 pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The offset of area/2 - 20 is added to the proportional shift.
        params.setMargins(area / 2 - 20 + shift, 0, 0, 0);
        holder.mRemainingTv.setLayoutParams(params);
        holder.mLeftProTv.setBackgroundResource(R.drawable.shape_primary_oval);
        // The right dot turns primary once progress reaches max, meaning every day or count is
        // used. It is also primary when max and progress are both 0.
        if (progress == max) {
            holder.mRightProTv.setBackgroundResource(R.drawable.shape_primary_oval);
        } else {
            holder.mRightProTv.setBackgroundResource(R.drawable.shape_gray_oval);
        }
    }

    /**
     * Fills a membership that is not open. The button offers to open it, the remaining label is
     * hidden, and the bar is drawn empty against a fixed max of 100 because progress stays 0.
     * Dates are still shown for limit type "1", while limit type "2" shows a total of 0.
     */
    private void setCloseMemberProgress(ViewHolder holder, MyMemberBean myMemberBean) {
        holder.mOpenTv.setText("开通会员");
        holder.mGradenameTv.setText(myMemberBean.getMemberTypeDesc());
        int progress = 0;
        if ("1".equals(myMemberBean.getLimitType())) {//按时间计算
            long startTime = myMemberBean.getStartTime();
            long expireTime = myMemberBean.getExpireTime();
            String startDate = DateUtils.convertToString(startTime, "yyyy-MM-dd");
            String endDate = DateUtils.convertToString(expireTime, "yyyy-MM-dd");
            holder.mStartTv.setText(StringUtils.appand("开始时间：\n", startDate));
            holder.mEndTv.setText(StringUtils.appand("结束时间：\n", endDate));
            holder.mRemainingTv.setText(StringUtils.appand("剩余", 0 + "", "天"));
            holder.mRemainingTv.setVisibility(View.GONE);
        } else if ("2".equals(myMemberBean.getLimitType())) {//按次数计算
            holder.mEndTv.setText("");
            holder.mStartTv.setText(StringUtils.appand("总共", 0 + "", "条"));
            holder.mRemainingTv.setVisibility(View.GONE);
        }
        holder.mProgressbarPro.setMax(100);
        holder.mProgressbarPro.setProgress(progress);
        holder.mProgressbarPro.setIndeterminate(false);
        // The left dot is gray here and primary in setOpenMemberProgress, so it marks whether the
        // membership is open.
        holder.mLeftProTv.setBackgroundResource(R.drawable.shape_gray_oval);
    }

    /**
     * Holds the row's views, found once on inflate and stored as the convertView's tag, so
     * rebinding a recycled row skips the lookups.
     */
    class ViewHolder {
        private TextView mGradenameTv;
        private TextView mEndTv;
        private TextView mStartTv;
        private ProgressBar mProgressbarPro;
        private TextView mRemainingTv;
        private TextView mRightProTv;
        private TextView mLeftProTv;
        private TextView mOpenTv;
        private RelativeLayout mProgressRl;
    }
}
