/*
 * Builds and shows a PurchaseMemberDialog when content is locked behind membership, with one
 * method per content type: posts, offers, business cards, equipment supply/demand and general
 * supply/demand. Each method follows the same steps: it puts the server message in the dialog,
 * uses the response code to choose which buttons show and how the lower button is labelled,
 * attaches four click listeners, then shows the dialog. In every method the sure button leads to
 * OpenMemberActivity and the center button to ShareActivity. The lower button either opens
 * OpenMemberSingleActivity or calls customer service, and the same code is checked again at click
 * time to decide which. Share context is written partly into static WXCallBack fields, so each
 * click overwrites whatever an earlier call left there.
 */
package com.example.zxwfz.utlis;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.zxwfz.entity.BaseBean;
import com.example.zxwfz.entity.businesscard.BusinessCardBean;
import com.example.zxwfz.entity.businesscard.CardDetailBean;
import com.example.zxwfz.entity.circle.CircleBean;
import com.example.zxwfz.entity.circle.CircleDetailsBean;
import com.example.zxwfz.entity.equipment.EquipmentSupplyDemandDetailsBean;
import com.example.zxwfz.entity.offer.OfferBean;
import com.example.zxwfz.entity.supply.SupplyDemandDetailsBean;
import com.example.zxwfz.ui.activity.member.OpenMemberActivity;
import com.example.zxwfz.ui.activity.member.OpenMemberSingleActivity;
import com.example.zxwfz.ui.activity.mine.ShareActivity;
import com.example.zxwfz.view.dialog.PurchaseMemberDialog;
import com.example.zxwfz.wxapi.WXCallBack;
import com.elvaza.framelibrary.utils.UiManager;

/**
 * 描述：设置查看权限弹框
 */
public class SetViewPermissionDialogUtils {
    /**
     * Activity that hosts every dialog and serves as the context for each screen started from it;
     * it is held for the helper's whole lifetime.
     */
    Activity mActivity;

    public SetViewPermissionDialogUtils(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * 帖子
     */
    public void setCircleViewPermissionDialog(CircleBean baseBean, CircleDetailsBean circleDetail) {
        // A new dialog is built on every call, so its listeners capture only this call's beans and
        // nothing carries over between calls.
        PurchaseMemberDialog dialog = new PurchaseMemberDialog(mActivity);
        dialog.setCloseVisible(View.VISIBLE);
        // 设置显示的文本内容
        dialog.setContentTxt(circleDetail.getMessage());
        dialog.setYesTxt("在线购买");
        // The detail response code picks the layout. Codes 800 and 801 show the share button, and
        // 802 and 700 hide it. Codes 800 and 802 label the lower button for single purchase, while
        // 801, 700 and any other code label it for customer service. A null or unknown code falls
        // to the last branch, which leaves the share button's visibility as the dialog already has
        // it.
        if ("800".equals(circleDetail.getCode())) {
            dialog.setCenterTxt("分享查看");
            dialog.setCenter(View.VISIBLE);
            dialog.setCure(View.VISIBLE);
            dialog.setCureTxt("单条购买");
        } else if ("801".equals(circleDetail.getCode())) {
            dialog.setCenterTxt("分享查看");
            dialog.setCenter(View.VISIBLE);
            dialog.setCure(View.VISIBLE);
            dialog.setCureTxt("联系客服");
        } else if ("802".equals(circleDetail.getCode())) {
            dialog.setCenter(View.GONE);
            dialog.setCure(View.VISIBLE);
            dialog.setCureTxt("单条购买");
        } else if ("700".equals(circleDetail.getCode())) {
            dialog.setCenter(View.GONE);
            dialog.setCure(View.VISIBLE);
            dialog.setCureTxt("联系客服");
        } else {
            dialog.setCure(View.VISIBLE);
            dialog.setCureTxt("联系客服");
        }
        // 设置关闭事件
        dialog.setOnCloseButtonClickListener(con -> con.dismiss());
        // 设置确定按钮点击事件
        dialog.setOnSureButtonClickListener(con -> {
            con.dismiss();
            Bundle bundle = new Bundle();
            bundle.putString("moduleType", "1");
            // The membership screen gets moduleType "1" in a bundle; the post, offer and card
            // methods send this value, while the two supply/demand methods start the screen with
            // no bundle.
            UiManager.startActivity(mActivity, OpenMemberActivity.class, bundle);
        });
        //设置中间按钮点击事件
        dialog.setOnCenterButtonClickListener(cno -> {
            // No extras are put on this intent; the only share context this listener provides is
            // the post id and module type "3", written to WXCallBack's static fields before the
            // screen starts.
            Intent intent = new Intent(mActivity, ShareActivity.class);
            WXCallBack.detailsId = baseBean.getId();
            WXCallBack.moduleType = "3";
            mActivity.startActivity(intent);
            dialog.dismiss();
        });
        // 设置取消按钮点击事件
        dialog.setOnCureButtonClickListener(con -> {
            con.dismiss();
            // The code is checked again at click time, so this test must stay in step with the
            // labels chosen above. For example, code 802 labels the button for single purchase and
            // here opens OpenMemberSingleActivity with memberTypeCode 328 and the post author's
            // user id as foreignId, while 801 or 700 dials customer service.
            if ("800".equals(circleDetail.getCode()) || "802".equals(circleDetail.getCode())) {
                Bundle bundle = new Bundle();
                bundle.putString("memberTypeCode", "328");
                bundle.putString("foreignId", baseBean.getUserId());
                UiManager.startActivity(mActivity, OpenMemberSingleActivity.class, bundle);
            } else {
                CallPhoneUtils.DIALPhoneCustomerService(mActivity);
            }
        });
        // 显示弹框
        dialog.show();
    }

    /**
     * 招标/中标/标单
     */
    public void setOfferViewPermissionDialog(BaseBean baseBean, OfferBean offerBean) {
        PurchaseMemberDialog dialog = new PurchaseMemberDialog(mActivity);
        dialog.setCloseVisible(View.VISIBLE);
        // 设置显示的文本内容
        dialog.setContentTxt(baseBean.getMessage());
        dialog.setYesTxt("在线购买");
        if ("800".equals(baseBean.getCode())) {
            dialog.setCenterTxt("分享查看");
            dialog.setCenter(View.VISIBLE);
            dialog.setCure(View.VISIBLE);
            dialog.setCureTxt("单条购买");
        } else if ("801".equals(baseBean.getCode())) {
            dialog.setCenterTxt("分享查看");
            dialog.setCenter(View.VISIBLE);
            dialog.setCure(View.VISIBLE);
            dialog.setCureTxt("联系客服");
        } else if ("802".equals(baseBean.getCode())) {
            dialog.setCenter(View.GONE);
            dialog.setCure(View.VISIBLE);
            dialog.setCureTxt("单条购买");
        } else if ("700".equals(baseBean.getCode())) {
            dialog.setCenter(View.GONE);
            dialog.setCure(View.VISIBLE);
            dialog.setCureTxt("联系客服");
        } else {
            dialog.setCure(View.VISIBLE);
            dialog.setCureTxt("联系客服");
        }
        // 设置关闭事件
        dialog.setOnCloseButtonClickListener(con -> con.dismiss());
        // 设置确定按钮点击事件
        dialog.setOnSureButtonClickListener(con -> {
            con.dismiss();
            Bundle bundle = new Bundle();
            bundle.putString("moduleType", "1");
            UiManager.startActivity(mActivity, OpenMemberActivity.class, bundle);
        });
        //设置中间按钮点击事件
        dialog.setOnCenterButtonClickListener(cno -> {
            Intent intent = new Intent(mActivity, ShareActivity.class);
            // Offers put the share text, link and title on the intent as extras with shareType
            // "0", and also write the offer id and module type "1" into WXCallBack.
            intent.putExtra("shareDesc", offerBean.getShareContent());
            intent.putExtra("shareUrl", offerBean.getShareUrl());
            intent.putExtra("shareType", "0");
            intent.putExtra("shareTitle", offerBean.getShareTitle());
            WXCallBack.detailsId = offerBean.getId();
            WXCallBack.moduleType = "1";
            mActivity.startActivity(intent);
            dialog.dismiss();
        });
        // 设置取消按钮点击事件
        dialog.setOnCureButtonClickListener(con -> {
            con.dismiss();
            if ("800".equals(baseBean.getCode()) || "802".equals(baseBean.getCode())) {
                Bundle bundle = new Bundle();
                // For 800 or 802 the single-purchase screen gets memberTypeCode 128 and the
                // offer's own id as foreignId, where the other methods pass a user id with 328.
                bundle.putString("memberTypeCode", "128");
                bundle.putString("foreignId", offerBean.getId());
                // The same share fields are also copied into WXCallBack's static fields before the
                // purchase screen opens, so they remain set after this dialog is gone.
                WXCallBack.shareDesc = offerBean.getShareContent();
                WXCallBack.shareType = "0";
                WXCallBack.shareTitle = offerBean.getShareTitle();
                WXCallBack.shareUrl = offerBean.getShareUrl();
                UiManager.startActivity(mActivity, OpenMemberSingleActivity.class, bundle);
            } else {
                CallPhoneUtils.DIALPhoneCustomerService(mActivity);
            }
        });
        // 显示弹框
        dialog.show();
    }

    /**
     * 名片
     */
    public void setBusinessCardViewPermissionDialog(BusinessCardBean baseBean, CardDetailBean cardDetail) {
        PurchaseMemberDialog dialog = new PurchaseMemberDialog(mActivity);
        dialog.setCloseVisible(View.VISIBLE);
        // 设置显示的文本内容
        dialog.setContentTxt(cardDetail.getMessage());
        dialog.setYesTxt("在线购买");
        if ("800".equals(cardDetail.getCode())) {
            dialog.setCenterTxt("分享查看");
            dialog.setCenter(View.VISIBLE);
            dialog.setCure(View.VISIBLE);
            dialog.setCureTxt("单条购买");
        } else if ("801".equals(cardDetail.getCode())) {
            dialog.setCenterTxt("分享查看");
            dialog.setCenter(View.VISIBLE);
            dialog.setCure(View.VISIBLE);
            dialog.setCureTxt("联系客服");
        } else if ("802".equals(cardDetail.getCode())) {
            dialog.setCenter(View.GONE);
            dialog.setCure(View.VISIBLE);
            dialog.setCureTxt("单条购买");
        } else if ("700".equals(cardDetail.getCode())) {
            dialog.setCenter(View.GONE);
            dialog.setCure(View.VISIBLE);
            dialog.setCureTxt("联系客服");
        } else {
            dialog.setCure(View.VISIBLE);
            dialog.setCureTxt("联系客服");
        }
        // 设置关闭事件
        dialog.setOnCloseButtonClickListener(con -> con.dismiss());
        // 设置确定按钮点击事件
        dialog.setOnSureButtonClickListener(con -> {
            con.dismiss();
            Bundle bundle = new Bundle();
            bundle.putString("moduleType", "1");
            UiManager.startActivity(mActivity, OpenMemberActivity.class, bundle);
        });
        //设置中间按钮点击事件
        dialog.setOnCenterButtonClickListener(cno -> {
            Intent intent = new Intent(mActivity, ShareActivity.class);
            // Module type "3" is the same as for posts; the id written here is the card bean's id.
            WXCallBack.detailsId = baseBean.getId();
            WXCallBack.moduleType = "3";
            mActivity.startActivity(intent);
            dialog.dismiss();
        });
        // 设置取消按钮点击事件
        dialog.setOnCureButtonClickListener(con -> {
            con.dismiss();
            if ("800".equals(cardDetail.getCode()) || "802".equals(cardDetail.getCode())) {
                Bundle bundle = new Bundle();
                bundle.putString("memberTypeCode", "328");
                // foreignId is the card owner's user id, sent with the same memberTypeCode 328 as
                // posts.
                bundle.putString("foreignId", baseBean.getUserId());
                UiManager.startActivity(mActivity, OpenMemberSingleActivity.class, bundle);
            } else {
                CallPhoneUtils.DIALPhoneCustomerService(mActivity);
            }
        });
        // 显示弹框
        dialog.show();
    }

    /**
     * 设备供需详情
     */
    public void setEquipmentDetailsContactInformation(EquipmentSupplyDemandDetailsBean.DataBean baseBean, BaseBean baseBeanData) {
        PurchaseMemberDialog dialog = new PurchaseMemberDialog(mActivity);
        dialog.setCloseVisible(View.VISIBLE);
        // 设置显示的文本内容
        dialog.setContentTxt(baseBeanData.getMessage());
        dialog.setYesTxt("在线购买");
        if ("800".equals(baseBeanData.getCode())) {
            dialog.setCenterTxt("分享查看");
            dialog.setCenter(View.VISIBLE);
            dialog.setCure(View.VISIBLE);
            dialog.setCureTxt("单条购买");
        } else if ("801".equals(baseBeanData.getCode())) {
            dialog.setCenterTxt("分享查看");
            dialog.setCenter(View.VISIBLE);
            dialog.setCure(View.VISIBLE);
            dialog.setCureTxt("联系客服");
        } else if ("802".equals(baseBeanData.getCode())) {
            dialog.setCenter(View.GONE);
            dialog.setCure(View.VISIBLE);
            dialog.setCureTxt("单条购买");
        } else if ("700".equals(baseBeanData.getCode())) {
            dialog.setCenter(View.GONE);
            dialog.setCure(View.VISIBLE);
            dialog.setCureTxt("联系客服");
        } else {
            dialog.setCure(View.VISIBLE);
            dialog.setCureTxt("联系客服");
        }
        // 设置关闭事件
        dialog.setOnCloseButtonClickListener(con -> con.dismiss());
        // 设置确定按钮点击事件
        dialog.setOnSureButtonClickListener(con -> {
            con.dismiss();
            // Unlike the first three methods, the membership screen starts without a bundle, so no
            // moduleType is passed.
            UiManager.startActivity(mActivity, OpenMemberActivity.class);
        });
        //设置中间按钮点击事件
        dialog.setOnCenterButtonClickListener(cno -> {
            // Here the dialog is dismissed before the share bundle is built, and the share data
            // goes in the bundle handed to UiManager rather than in intent extras.
            cno.dismiss();
            Bundle bundle = new Bundle();
            bundle.putString("shareDesc", baseBean.getShareContent());
            bundle.putString("shareUrl", baseBean.getShareUrl());
            // The title prefix depends on the equipment supply type: "2" gets the supply prefix,
            // and any other value, null included, gets the purchase prefix. For example, type "2"
            // with share title T gives "【供应】T".
            if ("2".equals(baseBean.getEquipmentSupplyType())) {
                bundle.putString("shareTitle", "【供应】" + baseBean.getShareTitle());
            } else {
                bundle.putString("shareTitle", "【采购】" + baseBean.getShareTitle());
            }
            bundle.putString("shareType", "1");
            WXCallBack.detailsId = baseBean.getId();
            // Module type "6" is used by both supply/demand methods; shareType here is "1",
            // against "0" for offers.
            WXCallBack.moduleType = "6";
            UiManager.startActivity(mActivity, ShareActivity.class, bundle);
        });
        // 设置取消按钮点击事件
        dialog.setOnCureButtonClickListener(con -> {
            con.dismiss();
            if ("800".equals(baseBeanData.getCode()) || "802".equals(baseBeanData.getCode())) {
                Bundle bundle = new Bundle();
                bundle.putString("memberTypeCode", "328");
                bundle.putString("foreignId", baseBean.getUserId());
                UiManager.startActivity(mActivity, OpenMemberSingleActivity.class, bundle);
            } else {
                CallPhoneUtils.DIALPhoneCustomerService(mActivity);
            }
        });
        // 显示弹框
        dialog.show();
    }

    /**
     * 供需详情
     */
    public void setSupplyDemandDetailsContactInformation(SupplyDemandDetailsBean.DataBean baseBean, BaseBean baseBeanData) {
        PurchaseMemberDialog dialog = new PurchaseMemberDialog(mActivity);
        dialog.setCloseVisible(View.VISIBLE);
        // 设置显示的文本内容
        dialog.setContentTxt(baseBeanData.getMessage());
        dialog.setYesTxt("在线购买");
        if ("800".equals(baseBeanData.getCode())) {
            dialog.setCenterTxt("分享查看");
            dialog.setCenter(View.VISIBLE);
            dialog.setCure(View.VISIBLE);
            dialog.setCureTxt("单条购买");
        } else if ("801".equals(baseBeanData.getCode())) {
            dialog.setCenterTxt("分享查看");
            dialog.setCenter(View.VISIBLE);
            dialog.setCure(View.VISIBLE);
            dialog.setCureTxt("联系客服");
        } else if ("802".equals(baseBeanData.getCode())) {
            dialog.setCenter(View.GONE);
            dialog.setCure(View.VISIBLE);
            dialog.setCureTxt("单条购买");
        } else if ("700".equals(baseBeanData.getCode())) {
            dialog.setCenter(View.GONE);
            dialog.setCure(View.VISIBLE);
            dialog.setCureTxt("联系客服");
        } else {
            dialog.setCure(View.VISIBLE);
            dialog.setCureTxt("联系客服");
        }
        // 设置关闭事件
        dialog.setOnCloseButtonClickListener(con -> con.dismiss());
        // 设置确定按钮点击事件
        dialog.setOnSureButtonClickListener(con -> {
            con.dismiss();
            UiManager.startActivity(mActivity, OpenMemberActivity.class);
        });
        //设置中间按钮点击事件
        dialog.setOnCenterButtonClickListener(cno -> {
            cno.dismiss();
            Bundle bundle = new Bundle();
            bundle.putString("shareDesc", baseBean.getShareContent());
            bundle.putString("shareUrl", baseBean.getShareUrl());
            // Same prefix rule as the equipment dialog, keyed on getSupplyType: "2" gives the
            // supply prefix and anything else the purchase prefix.
            if ("2".equals(baseBean.getSupplyType())) {
                bundle.putString("shareTitle", "【供应】" + baseBean.getShareTitle());
            } else {
                bundle.putString("shareTitle", "【采购】" + baseBean.getShareTitle());
            }
            bundle.putString("shareType", "1");
            WXCallBack.detailsId = baseBean.getId();
            WXCallBack.moduleType = "6";
            UiManager.startActivity(mActivity, ShareActivity.class, bundle);
        });
        // 设置取消按钮点击事件
        dialog.setOnCureButtonClickListener(con -> {
            con.dismiss();
            // For 800 or 802 this opens OpenMemberSingleActivity with memberTypeCode 328 for the
            // poster's user id; any other code, null included, calls customer service.
            if ("800".equals(baseBeanData.getCode()) || "802".equals(baseBeanData.getCode())) {
                Bundle bundle = new Bundle();
                bundle.putString("memberTypeCode", "328");
                bundle.putString("foreignId", baseBean.getUserId());
                UiManager.startActivity(mActivity, OpenMemberSingleActivity.class, bundle);
            } else {
                CallPhoneUtils.DIALPhoneCustomerService(mActivity);
            }
        });
        // 显示弹框
        dialog.show();
    }
}
