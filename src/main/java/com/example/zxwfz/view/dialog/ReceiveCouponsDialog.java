/*
 * Shows a full-width popup offering a coupon, with its price and expiry date taken from the first
 * entry of a coupon list. The constructor inflates the layout and wires the clicks.
 * setCouponsBeanList can be called afterwards to refill the texts. The confirm button hands off to
 * a listener the caller sets, the customer-service link opens another screen, and the close
 * controls dismiss the dialog.
 */
package com.example.zxwfz.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zxwfz.R;
import com.example.zxwfz.entity.mine.CouponsBean;
import com.example.zxwfz.ui.activity.mine.CustomerServiceActivity;
import com.example.zxwfz.utlis.DateUtils;
import com.elvaza.framelibrary.utils.UiManager;

import java.util.ArrayList;
import java.util.List;

public class ReceiveCouponsDialog extends Dialog implements View.OnClickListener {
    TextView mIvDialogSure;//确定领取
    TextView mTvCustomerService;//联系客服
    TextView mTvPrice;//优惠卷价格
    TextView mTvExpirationTime;//有效期
    Context mContext;
    ImageView mClose;
    View view;
    OnSureButtonClickListener OnSureButtonClickListener;
    List<CouponsBean> couponsBeanArrayList;


    public ReceiveCouponsDialog(Context context) {
        super(context);
        this.mContext = context;
        initView(context);
    }

    /**
     * The constructor already replaced a null list with an empty one, so after construction the
     * else branch runs: the new items are copied into the dialog's own list and the texts are
     * refreshed.
     */
    public void setCouponsBeanList(List<CouponsBean> datas) {
        if (couponsBeanArrayList == null) {
            couponsBeanArrayList = datas;
        } else {
            couponsBeanArrayList.clear();
            couponsBeanArrayList.addAll(datas);
        }
        setReceiveCouponsRecyclerAdapter();
    }


    public void initView(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.layout_receive_coupons_dialog, null);
        mIvDialogSure = view.findViewById(R.id.id_iv_dialog_sure);
        mTvCustomerService = view.findViewById(R.id.id_tv_customer_service);
        mClose = view.findViewById(R.id.id_iv_generality_close);
        mTvPrice = view.findViewById(R.id.id_tv_price);
        mTvExpirationTime = view.findViewById(R.id.id_tv_expiration_time);
        mTvCustomerService.setOnClickListener(this);
        mTvCustomerService.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mIvDialogSure.setOnClickListener(this);
        mClose.setOnClickListener(this);
        view.findViewById(R.id.id_rl_generality_close).setOnClickListener(this);

        // Must run before the content view is set, because Android rejects window features
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setContentView(view);
        setCanceledOnTouchOutside(true);

        // A transparent window background lets the layout's own shape show, and the width is then
        // stretched to the full screen.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();//获取对话框当前的参数值
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//屏幕宽度
        dialogWindow.setAttributes(lp);
        setReceiveCouponsRecyclerAdapter();
    }

    // Shows the first coupon's price and expiration date
    private void setReceiveCouponsRecyclerAdapter() {

        if (couponsBeanArrayList == null) {
            couponsBeanArrayList = new ArrayList<>();
        }
        // If the list is empty, the texts keep whatever the layout defines.
        if (couponsBeanArrayList.size() > 0) {
            long termOfValidity = couponsBeanArrayList.get(0).getTermOfValidity();
            mTvExpirationTime.setText("有效期至：" + DateUtils.convertToString(termOfValidity, "yyyy-MM-dd"));
            mTvPrice.setText("" + couponsBeanArrayList.get(0).getAmountOfMoney());
        }
    }

    /**
     * Takes a View visibility constant; this hides only the icon, and the surrounding close
     * container still dismisses the dialog.
     */
    public void setCloseVisible(int visible){
        mClose.setVisibility(visible);
    }

    @Override
    public void onClick(View view) {
        // Any clicked id other than confirm or customer service falls through to dismiss, which
        // covers both close views.
        switch (view.getId()) {
            case R.id.id_iv_dialog_sure://确定领取
                // With no listener set, confirming does nothing and the dialog stays open; the
                // listener receives the dialog so it can dismiss it.
                if (OnSureButtonClickListener != null) {
                    OnSureButtonClickListener.OnSureButtonClickListener(this);
                }
                break;
            case R.id.id_tv_customer_service://联系客服
                // Opens the customer-service screen without dismissing the dialog.
                UiManager.startActivity(mContext, CustomerServiceActivity.class);
                break;
            default://id_iv_generality_close, id_rl_generality_close
                dismiss();
                break;
        }

    }

    //确定按钮点击事件
    public interface OnSureButtonClickListener {
        void OnSureButtonClickListener(ReceiveCouponsDialog dialog);
    }

    public void setOnSureButtonClickListener(OnSureButtonClickListener onSureButtonClickListener) {
        OnSureButtonClickListener = onSureButtonClickListener;
    }
}
