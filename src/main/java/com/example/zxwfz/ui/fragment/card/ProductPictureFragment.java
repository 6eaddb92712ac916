/*
 * Shows a company's product pictures in a two-column grid and, when the card data holds a brochure
 * download address, a brochure panel whose button offers to copy that address or download the
 * file. The card data arrives through the fragment arguments and is read back in initBundle before
 * initView builds the grid and the panel. The download path runs from download to downloadFile,
 * which asks for storage permissions, then opens a progress dialog and starts the download. The
 * confirm dialog, the progress dialog and the progress bar are kept in fields so the permission
 * and download callbacks can reach them later.
 */
package com.example.zxwfz.ui.fragment.card;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.zxwfz.R;
import com.example.zxwfz.adapter.businesscard.ManufacturerPictureRecyclerAdapter;
import com.example.zxwfz.config.JGApplication;
import com.example.zxwfz.entity.businesscard.CardDetailBean;
import com.example.zxwfz.entity.businesscard.ManufacturerPictureBean;
import com.example.zxwfz.ui.activity.other.ImagePreActivity;
import com.example.zxwfz.view.HorizontalProgressBarWithNumber;
import com.example.zxwfz.view.ViewPagerForScrollView;
import com.maning.updatelibrary.InstallUtils;
import com.elvaza.framelibrary.base.BaseFragment;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.utils.UiManager;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
import com.elvaza.framelibrary.utils.permissions.OnPermission;
import com.elvaza.framelibrary.utils.permissions.Permissions;
import com.elvaza.framelibrary.widget.GeneralDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @content: 企业展示
 */
public class ProductPictureFragment extends BaseFragment {


    @BindView(R.id.id_recycler_view_product_pic)
    RecyclerView mRecyclerViewProductPic;
    @BindView(R.id.id_iv_the_brochure1)
    ImageView mIvTheBrochure1;
    @BindView(R.id.id_iv_the_brochure2)
    ImageView mIvTheBrochure2;
    @BindView(R.id.id_iv_btn_the_brochure)
    ImageView mIvBtnTheBrochure;
    @BindView(R.id.id_rl_the_brochure)
    RelativeLayout mRlTheBrochure;
    /**
     * Progress dialog created by showDownloadDialog and closed in onComplete.
     */
    private Dialog downloadDialog;
    /**
     * Confirm dialog; the permission callbacks reach it through this field to restore its mShowing
     * flag and dismiss it.
     */
    private GeneralDialog noticeDialog;
    /**
     * Bar inside the progress dialog; it exists only after showDownloadDialog has run, and
     * onLoading writes to it.
     */
    private HorizontalProgressBarWithNumber mProgress;
    /**
     * Card data read from the arguments in initBundle; initView and the click handlers dereference
     * it.
     */
    CardDetailBean.DataBean data;
    /**
     * Page index handed to the pager together with this page's view; stays 0 when the no-argument
     * constructor is used.
     */
    int position;
    ViewPagerForScrollView mViewPager;

    /**
     * Puts the data into the arguments under "data", the key initBundle reads it back from.
     */
    public ProductPictureFragment(CardDetailBean.DataBean data) {
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        setArguments(args);
    }

    /** The system's constructor when it restores the page; data comes back with the arguments. */
    public ProductPictureFragment() {
    }

    /**
     * Also records the pager and page index so that initView can register this page with the
     * pager.
     */
    public ProductPictureFragment(CardDetailBean.DataBean data, ViewPagerForScrollView mViewPager, int position) {
        this(data);
        this.mViewPager = mViewPager;
        this.position = position;
    }

    /**
     * 设置当前对象 给ViewPagerForScrollView  方便用于动态求ViewPagerForScrollView的最大高度
     */
    private void setViewPagerForScrollView() {
        // The pager is set only by the three-argument constructor, so a restored page skips the
        // registration.
        if (mViewPager != null) {
            mViewPager.setObjectForPosition(mView, position);
        }
    }

    @Override
    protected void initView() {
        // Runs before the grid and the panel are filled, and passes this page's root view to the
        // pager.
        setViewPagerForScrollView();
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 2);
        //设置布局管理器
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerViewProductPic.setLayoutManager(layoutManager);
        // The grid is filled only when the picture list and the caption list are both non-empty.
        if (StringUtils.isNotEmpty(data.getProductPic()) && StringUtils.isNotEmpty(data.getProductPicIntroduce())) {
            setPictureRecyclerAdapter(data.getProductPic(), data.getProductPicIntroduce());
        }

        // The brochure panel is shown only when there is a download address; the two cover images
        // come from a separate comma-separated field.
        if (StringUtils.isNotEmpty(data.getDownloadAddress())) {
            mRlTheBrochure.setVisibility(View.VISIBLE);
            String photoAlbum = data.getPhotoAlbum();
            if (StringUtils.isNotEmpty(photoAlbum)) {
                String[] split = photoAlbum.split(",");
                // With only one cover entry, split[1] throws after the first image has loaded; the
                // catch leaves the second image empty.
                try {
                    ImageLoaderManager.loadRoundImage(mActivity, split[0], mIvTheBrochure1, 10);
                    ImageLoaderManager.loadRoundImage(mActivity, split[1], mIvTheBrochure2, 10);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            mRlTheBrochure.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {


    }

    @Override
    protected void initData() {

    }

    /**
     * Pairs the comma-separated picture and caption lists by position, with one bean per picture.
     * For example, pics "a,b,c" and captions "x,y" give three beans, but introduces.get(2) throws
     * for "c". The catch keeps pic "c" with no caption, and the bean is still added.
     */
    private void setPictureRecyclerAdapter(String pic, String introduce) {

        List<String> pics = Arrays.asList(pic.split(","));
        List<String> introduces = Arrays.asList(introduce.split(","));
        // Copy of the picture list handed to the preview screen, whose indexes match the adapter
        // items.
        ArrayList<String> mImgUrl = new ArrayList<>(pics);
        List<ManufacturerPictureBean> datas = new ArrayList<>();
        for (int i = 0; i < pics.size(); i++) {
            ManufacturerPictureBean bean = new ManufacturerPictureBean();
            try {
                if (StringUtils.isNotEmpty(pics.get(i))) {
                    bean.setPic(pics.get(i));
                } else {
                    bean.setPic("");
                }
                if (StringUtils.isNotEmpty(introduces.get(i))) {
                    bean.setText(introduces.get(i));
                } else {
                    bean.setText("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            datas.add(bean);
        }
        ManufacturerPictureRecyclerAdapter adapter = new ManufacturerPictureRecyclerAdapter(mActivity, datas);
        mRecyclerViewProductPic.setAdapter(adapter);
        // Opens the preview screen at the tapped index with the full picture list.
        adapter.setOnItemClickListener((view, position) -> {
            Bundle mBundle = new Bundle();
            mBundle.putInt("imagePosition", position);
            mBundle.putStringArrayList("imageList", mImgUrl);
            UiManager.startActivity(mActivity, ImagePreActivity.class, mBundle);

        });
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_product_picture;
    }

    @Override
    protected void initBundle() {
        // Reads back the data stored under "data" by the constructor, including after the system
        // rebuilds the page.
        data = (CardDetailBean.DataBean) getArguments().getSerializable("data");
    }

    @OnClick(R.id.id_iv_btn_the_brochure)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_iv_btn_the_brochure:
                // 弹出提示框讯问是否下载企业宣传册
                download(data.getDownloadAddress());
                break;
        }
    }

    /**
     * Builds a three-button dialog: the center button copies the address, the confirm button
     * starts the download, and the cancel button closes the dialog.
     */
    private void download(String downloadAddress) {
        noticeDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        noticeDialog.setContentTxt("是否下载企业宣传册！");
        noticeDialog.setYesTxt("下载");
        noticeDialog.setCureTxt("取消");
        noticeDialog.setCenter(View.VISIBLE);  //0 -- 可见    8 -- 不可见
        noticeDialog.setCenterTxt("复制地址");
        noticeDialog.setOnCenterButtonClickListener(arg0 -> {
            arg0.dismiss();
            copyNumber(downloadAddress, " 已复制下载地址");
        });

        noticeDialog.setOnSureButtonClickListener(arg0 -> {

            // The download starts by requesting permissions asynchronously, while dismiss() below
            // runs at once.
            try {
                downloadFile(downloadAddress);
                //通过反射修改dialog dismiss状态
                Field field = arg0.getClass().getSuperclass().getDeclaredField(
                        "mShowing");
                field.setAccessible(true);
                // 将mShowing变量设为false，表示对话框已关闭
                field.set(arg0, false);
            } catch (Exception e) {
                e.printStackTrace();

            }
            arg0.dismiss();
        });

        noticeDialog.setOnCureButtonClickListener(DialogInterface::dismiss);
        noticeDialog.show();

    }

    /**
     * Builds the save path from the company name and the part of the address after its last dot.
     * For example, an address ending "files/card.pdf" gives SDPATH() + name + "宣传册.pdf". An
     * address with no dot gives the whole address as the extension.
     */
    private void downloadFile(String photoAlbum) {
        String nameDownload = data.getCompanyName();

        String[] split1 = photoAlbum.split("\\.");

        LogUtils.i(Arrays.toString(split1));

        final String THE_BROCHURE = JGApplication.getInstance().SDPATH() + nameDownload + "宣传册." + split1[split1.length - 1];
        // The same file name with JGApplication.Tips_Name in front, which the completion dialog
        // copies for the user.
        final String Tips_Name = JGApplication.Tips_Name + "" + nameDownload + "宣传册." + split1[split1.length - 1];

        LogUtils.i(THE_BROCHURE);
        Permissions.with(mActivity)
                .permission("android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE")
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // The download starts only when every requested permission is granted.
                        if (isAll) {
                            try {
                                //通过反射修改dialog dismiss状态
                                Field field = noticeDialog.getClass().getSuperclass()
                                        .getDeclaredField("mShowing");
                                field.setAccessible(true);
                                // 将mShowing变量设为true，使对话框能够正常关闭
                                field.set(noticeDialog, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            noticeDialog.dismiss();
                            // Must run before startDownload, because onLoading writes to the
                            // progress bar this call creates.
                            showDownloadDialog();
                            InstallUtils.with(mActivity)
                                    //必须-下载地址
                                    .setApkUrl(photoAlbum)
                                    //非必须-下载保存的文件的完整路径
                                    .setApkPath(THE_BROCHURE)
                                    //非必须-下载回调
                                    .setCallBack(new InstallUtils.DownloadCallBack() {
                                        @Override
                                        public void onStart() {

                                        }

                                        @Override
                                        public void onComplete(String path) {

                                            // Closes the progress dialog and offers to copy the
                                            // saved file's name.
                                            downloadDialog.dismiss();
                                            GeneralDialog downloadEnd = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                                            downloadEnd.setTitleTxt("企业宣传册下载完成！");
                                            downloadEnd.setContentTxt("已下载到：\n手机自带（文件管理）中,\n寻找（废纸圈app资料）查看。");
                                            downloadEnd.setYesTxt("复制地址");
                                            downloadEnd.setCureTxt("取消");
                                            downloadEnd.setOnSureButtonClickListener(arg0 -> {
                                                arg0.dismiss();
                                                copyNumber(Tips_Name, "复制完成");
                                            });
                                            downloadEnd.setOnCureButtonClickListener(DialogInterface::dismiss);
                                            downloadEnd.show();
                                        }

                                        @Override
                                        public void onLoading(long total, long current) {
                                            //单位byte
                                            float pro = current / (float) total * 100;
                                            mProgress.setProgress((int) pro);
                                        }

                                        @Override
                                        public void onFail(Exception e) {

                                        }

                                        @Override
                                        public void cancle() {

                                        }
                                    })
                                    .startDownload();
                        } else {
                            // A partial grant leaves the confirm dialog open, so it is made
                            // dismissable again.
                            restoreNoticeDialogShowing();
                            ToastUtil.showShort(mActivity, "部分权限获取失败");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // Same restore as for a partial grant, so the confirm dialog can be closed
                        // after a refusal.
                        restoreNoticeDialogShowing();
                        if (quick) {
                            //如果是被永久拒绝就跳转到应用权限系统设置页面
                            Permissions.gotoPermissionSettings(mActivity);
                        } else {
                            ToastUtil.showShort(mActivity, "获取权限失败");
                        }
                    }
                });
    }


    /**
     * Sets the confirm dialog's mShowing back to true so its dismiss() works again.
     */
    private void restoreNoticeDialogShowing() {
        try {
            Field field = noticeDialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(noticeDialog, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cannot be closed from outside; only its cancel button or onComplete closes it.
     */
    private void showDownloadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("下载企业宣传册");
        builder.setCancelable(false);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.progress, null);
        mProgress = view.findViewById(R.id.progress);
        builder.setView(view);
        builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
        downloadDialog = builder.create();
        downloadDialog.show();
    }

    /**
     * Puts the text on the system clipboard with the label "text", then shows the given toast
     * message.
     */
    public void copyNumber(String text, String success) {
        ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("text", text));
        Toast.makeText(mActivity, success, Toast.LENGTH_SHORT).show();
    }

}
