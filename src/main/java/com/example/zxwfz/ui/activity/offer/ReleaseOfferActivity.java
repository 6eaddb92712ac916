/*
 * Lets a user compose and post a price offer made of a title, an HTML rich-text body with optional
 * inline images, a category and optional linked factories. On load it fetches the root categories
 * and preselects the first one. The title bar's right button checks the input, uploads any picked
 * images through SavePhotoUtils, swaps their local paths in the HTML for the returned URLs, then
 * posts the form to /price/add. Images come back from the album picker started in singleImage, and
 * factories come back from FactoryManagerActivity; both arrive through onActivityResult. The three
 * image lists are read together by index in mLoadData. On a success code the screen closes and an
 * OfferRefreshBus event is posted.
 */
package com.example.zxwfz.ui.activity.offer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.example.zxwfz.R;
import com.example.zxwfz.base.MyBaseActivity;
import com.example.zxwfz.bus.OfferRefreshBus;
import com.example.zxwfz.config.InterfaceUrl;
import com.example.zxwfz.config.JGApplication;
import com.example.zxwfz.entity.BaseBean;
import com.example.zxwfz.entity.classification.AllClassificationBean;
import com.example.zxwfz.entity.classification.AllClassificationContentBean;
import com.example.zxwfz.entity.mine.SavePhotoBean;
import com.example.zxwfz.entity.offer.FactoryBean;
import com.example.zxwfz.utlis.SavePhotoUtils;
import com.example.zxwfz.utlis.configuration.GifSizeFilter;
import com.example.zxwfz.utlis.configuration.Glide4Engine;
import com.example.zxwfz.view.TitleBuilderView;
import com.example.zxwfz.view.dialog.BaseShowDialog;
import com.example.zxwfz.view.dialog.OfferClassDialog;
import com.elvaza.framelibrary.base.BaseApplication;
import com.elvaza.framelibrary.dialog.RadishDialog;
import com.elvaza.framelibrary.utils.KeyBoardUtils;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NetUtils;
import com.elvaza.framelibrary.utils.RichUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.utils.UiManager;
import com.elvaza.framelibrary.view.RichEditor;
import com.zhongjh.albumcamerarecorder.settings.AlbumSetting;
import com.zhongjh.albumcamerarecorder.settings.CameraSetting;
import com.zhongjh.albumcamerarecorder.settings.GlobalSetting;
import com.zhongjh.albumcamerarecorder.settings.MultiMediaSetting;
import com.zhongjh.common.entity.LocalFile;
import com.zhongjh.common.entity.MediaExtraInfo;
import com.zhongjh.common.entity.SaveStrategy;
import com.zhongjh.common.enums.MimeType;
import com.zhongjh.common.utils.MediaUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布报价
 */
public class ReleaseOfferActivity extends MyBaseActivity implements View.OnClickListener {
    /**
     * Holds the offer body as HTML. getHtml is read both when publishing and when counting the
     * images already inserted.
     */
    @BindView(R.id.re_main_editor)
    RichEditor mEditor;
    @BindView(R.id.id_et_title)
    EditText mEtTitle;
    @BindView(R.id.id_tv_classification)
    TextView mTvClassification;
    @BindView(R.id.id_iv_btn_bold)
    ImageView mIvBtnBold;
    @BindView(R.id.id_iv_btn_underline)
    ImageView mIvBtnUnderline;
    @BindView(R.id.id_iv_btn_list_ul)
    ImageView mIvBtnListUl;
    @BindView(R.id.id_iv_btn_list_ol)
    ImageView mIvBtnListOl;
    @BindView(R.id.id_iv_btn_image)
    ImageView mIvBtnImage;
    @BindView(R.id.id_tv_factory)
    TextView mTvFactory;
    private int mFoldedViewMeasureHeight;
    /**
     * Set each time the picker opens in singleImage and released in onDestroy. It stays null until
     * the picker has been opened once.
     */
    GlobalSetting mGlobalSetting;
    public static final int IMAGE_ITEM_ADD = -1;
    private static final int REQUEST_CODE = 100;
    /**
     * 调起的编号
     */
    protected static final int REQUEST_CODE_CHOOSE = 238;
    /**
     * Local paths of inserted images, in insertion order. mLoadData uses each entry as the search
     * string to replace in content, pairing it by index with imagesHttpList.
     */
    ArrayList<String> imagesPathList = new ArrayList<>();
    /**
     * Empty until an upload succeeds, so when no image was picked the replacement loop in
     * mLoadData runs zero times.
     */
    ArrayList<String> imagesHttpList = new ArrayList<>();
    /**
     * Files sent to the upload. A non-empty list is what makes publishing upload first instead of
     * posting directly.
     */
    ArrayList<File> imagesFileList = new ArrayList<>();
    /**
     * The current linked factories. The list is handed to FactoryManagerActivity and replaced as a
     * whole by its result.
     */
    ArrayList<FactoryBean> factoryBeans = new ArrayList<>();

    private TitleBuilderView mTitleView;
    private int maxImgCount = 1;
    private RadishDialog radishDialog;
    /**
     * Category label and id. Both are empty until the category fetch or the class dialog sets
     * them, and the publish check reads both.
     */
    private String mClassifyStr ="";
    private String mClassifyId = "";
    /**
     * Captured when the publish button is clicked. content is later rewritten in place with server
     * image URLs.
     */
    private String title = "";
    private String content = "";
    public static final int REQUEST_CODE_SELECT = 100;

    @Override
    protected int initLayout() {
        return R.layout.activity_release_offer;
    }

    @Override
    protected void initView() {
        initEditor();
        // Shows whatever label is held now. It stays empty unless a category was already chosen,
        // and the fetch callback updates it later.
        mTvClassification.setText(mClassifyStr);
    }

    private void initEditor() {
        mEditor.setEditorFontSize(18);
        mEditor.setEditorFontColor(getResources().getColor(R.color.black));
        mEditor.setPadding(10, 10, 10, 10);
        mEditor.setPlaceholder("请开始你的创作！~");
        // The text-change callback is left empty, so typing triggers nothing here.
        mEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
            }
        });
        // Re-renders the toolbar icons from the styles active at the cursor, so each button shows
        // whether its style is on.
        mEditor.setOnDecorationChangeListener(new RichEditor.OnDecorationStateListener() {
            @Override
            public void onStateChangeListener(String text, List<RichEditor.Type> types) {
                // Converts the enum values to their names so that each style can be checked with a
                // plain string contains.
                ArrayList<String> typeN = new ArrayList<>();//获得选择的样式
                for (int i = 0; i < types.size(); i++) {
                    typeN.add(types.get(i).name());
                }
                if (typeN.contains("BOLD")) {//加粗
                    mIvBtnBold.setImageResource(R.mipmap.icon_bold_);
                } else {
                    mIvBtnBold.setImageResource(R.mipmap.icon_icon_bold);
                }
                if (typeN.contains("UNDERLINE")) {//下划线
                    mIvBtnUnderline.setImageResource(R.mipmap.icon_underline_);
                } else {
                    mIvBtnUnderline.setImageResource(R.mipmap.icon_icon_underline);
                }
                // The two list styles are shown as exclusive. For example, types [ORDEREDLIST]
                // give an active ordered icon and an inactive unordered icon, because both
                // branches reset the unordered one.
                if (typeN.contains("ORDEREDLIST")) {//有序列表
                    mIvBtnListUl.setImageResource(R.mipmap.icon_icon_list_ul);
                    mIvBtnListOl.setImageResource(R.mipmap.icon_list_ol_);
                } else {
                    mIvBtnListOl.setImageResource(R.mipmap.icon_list_ol);
                }
                if (typeN.contains("UNORDEREDLIST")) {//无序列表
                    mIvBtnListOl.setImageResource(R.mipmap.icon_list_ol);
                    mIvBtnListUl.setImageResource(R.mipmap.icon_list_ul_);
                } else {
                    mIvBtnListUl.setImageResource(R.mipmap.icon_icon_list_ul);
                }
            }
        });
    }

    @Override
    protected void initTitle() {
        // Both click listeners are this activity; onClick tells the back image and the publish
        // text apart by view id.
        mTitleView = new TitleBuilderView(this).setLeftImageRes(R.mipmap.icon_back).setMiddleTitleText("发布报价")
                .setRightText("发布").setRightTextListener(this)
                .setLeftTextOrImageListener(this);
    }

    @Override
    protected void initData() {
        getClassificationModule();
    }

    /**
     * 获取分类列表
     */
    private void getClassificationModule() {
        HashMap<String, String> params = new HashMap<>();
        // Query parameter module=1 selects which category tree the endpoint returns.
        params.put("module", "1");
        OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/category/getList/root/all"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i("报价分类"+e.toString());
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        LogUtils.i("报价分类"+s);
                        AllClassificationBean modleBean = JSON.parseObject(s, AllClassificationBean.class);
                        // A missing bean or data leaves the label and id unchanged. A network
                        // error is only logged, so the user must pick a category from the dialog.
                        if (modleBean == null || modleBean.getData() == null) {
                            return;
                        }
                        List<AllClassificationContentBean> contentBeans = modleBean.getData().getContent();
                        // Takes the first category as the default. An empty list keeps the
                        // previous values.
                        if (contentBeans.size()>0){
                            mClassifyId = contentBeans.get(0).getId();
                            mClassifyStr = contentBeans.get(0).getCategoryName();
                            mTvClassification.setText(mClassifyStr);
                        }
                    }
                });
    }

    @Override
    protected void initListener() {
        /**
         * 触摸编辑器时禁止父控件拦截事件，抬起时恢复
         */
        mEditor.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the editor still process the touch itself. Only the
                // parent's interception is toggled here.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mEditor.requestDisallowInterceptTouchEvent(false);

                } else {
                    mEditor.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_left_imageview://返回
                finish();
                break;
            case R.id.title_right_textview://发布
                title = mEtTitle.getText().toString();
                // The HTML still points inserted images at local file paths at this point.
                content = mEditor.getHtml();
                if (StringUtils.isEmpty(title)) {
                    ToastUtil.showShort(mActivity, "请输入标题");
                    return;
                }
                if (StringUtils.isEmpty(content)) {
                    ToastUtil.showShort(mActivity, "请输入内容");
                    return;
                }
                // The 全部 label is accepted and sends an empty categoryId. Otherwise an empty id or
                // label stops publishing. For example, if the first fetched category is 全部, its id
                // is cleared here.
                if ("全部".equals(mClassifyStr)) {
                    mClassifyId = "";
                } else if (TextUtils.isEmpty(mClassifyId) || ("").equals(mClassifyId) || StringUtils.isEmpty(mClassifyStr)) {
                    ToastUtil.showShort(mActivity, "请选择分类！");
                    return;
                }

                // The wait dialog is dismissed in the /price/add callbacks, and also when the
                // image upload fails or the network is unavailable.
                radishDialog = BaseShowDialog.showWaitForDialog(mActivity, "发布报价");
                if (imagesFileList.size() > 0) {
                    // The upload must finish before mLoadData runs, so that content can be
                    // rewritten from local paths to server URLs. If the result code is not 1,
                    // the wait dialog is closed and nothing is posted.
                    SavePhotoUtils.savePhotoMore(mActivity, "/offer", imagesFileList, savePhotoBean -> {
                        if (savePhotoBean != null && 1 == savePhotoBean.getCode()) {
                            SavePhotoBean.UrlBean savePhotoUrlBean = savePhotoBean.getUrl();
                            // The list is replaced rather than appended, so it holds only this
                            // upload's URLs, in the order the callback returns them.
                            imagesHttpList = new ArrayList<>();
                            imagesHttpList.addAll(savePhotoUrlBean.getHttps());
                            mLoadData();
                        } else {
                            radishDialog.dismiss();
                            ToastUtil.showShort(mActivity, "图片上传失败");
                        }
                    });
                } else {
                    // Without picked images the HTML is posted unchanged, since imagesHttpList is
                    // still empty.
                    mLoadData();
                }
                break;
        }
    }

    /**
     * 发布
     */
    private void mLoadData() {
        // Replaces every occurrence of each local path with the URL at the same index. For
        // example, paths [/a.jpg, /b.jpg] and URLs [u1, u2] turn each src=/a.jpg into src=u1 and
        // each /b.jpg into u2.
        if (imagesHttpList != null) {
            for (int i = 0; i < imagesHttpList.size(); i++) {
                String oldStr = imagesPathList.get(i);
                String newStr = imagesHttpList.get(i);
                content = content.replace(oldStr, newStr);
            }
        }
        HashMap<String, String> params = new HashMap<>();
        // Fixed form values. The share title and share content both reuse the offer title.
        params.put("modelId", "1");
        params.put("memberType", "116");//用户类型--报价
        params.put("content", content);//描述--内容
        params.put("title", title);//标题
        params.put("shareTitle", title);//分享标题
        params.put("shareContent", title);//分享简介
        params.put("categoryId", mClassifyId);
        // Joins factory ids with a comma after each one. For example, ids 3 and 7 give "3,7,". The
        // field is left out when no factory is linked.
        if (factoryBeans!=null && factoryBeans.size()>0){
            StringBuilder factoryIds = new StringBuilder();
            for (FactoryBean factoryBean : factoryBeans) {
                factoryIds.append(factoryBean.getId()).append(",");
            }
            params.put("factoryIds", factoryIds.toString());
        }
        // User fields come from the user bean cached in JGApplication. Publishing therefore
        // expects a logged-in session with data present.
        params.put("userId", JGApplication.getUserTypeBean().getData().getUserId());
        params.put("userName", JGApplication.getUserTypeBean().getData().getName());
        params.put("userPhone", JGApplication.getUserTypeBean().getData().getPhone());

        LogUtils.i(params.toString());
        // The network is checked only after the parameters are built. The dialog shown in onClick
        // must be dismissed on this path too.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(),
                        "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            radishDialog.dismiss();
            return;
        }
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        // The Authorization header is sent only when a token exists, as the text "bearer" followed
        // directly by the token.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.params(params).url(InterfaceUrl.getInterfaceUrl("/price/add"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i(e.toString());
                        radishDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        radishDialog.dismiss();
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        // Only code "000" counts as success. finish runs before the event is
                        // posted so the listening list can refresh. Other codes just close the
                        // dialog and leave the screen open without a message.
                        if ("000".equals(baseBean.getCode())) {
                            finish();
                            EventBus.getDefault().post(new OfferRefreshBus());
                        }
                    }
                });
    }

    /**
     * ButterKnife routes these toolbar, factory and category views here. The title-bar buttons go
     * through onClick instead.
     */
    @OnClick({R.id.id_ll_factory,R.id.id_tv_factory, R.id.id_iv_btn_rich_undo, R.id.id_iv_btn_rich_do, R.id.id_iv_btn_bold,
            R.id.id_iv_btn_underline, R.id.id_iv_btn_list_ul, R.id.id_iv_btn_list_ol, R.id.id_iv_btn_image,R.id.id_tv_classification})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_iv_btn_rich_undo://撤销
                mEditor.undo();
                break;
            case R.id.id_iv_btn_rich_do://恢复
                mEditor.redo();
                break;
            case R.id.id_iv_btn_bold://加粗
                // againEdit focuses the editor first so the formatting command applies to the
                // editor content.
                againEdit();
                mEditor.setBold();
                break;
            case R.id.id_iv_btn_underline://下划线
                againEdit();
                mEditor.setUnderline();
                break;
            case R.id.id_iv_btn_list_ul://无序列表
                againEdit();
                mEditor.setBullets();
                break;
            case R.id.id_iv_btn_list_ol://有序列表
                againEdit();
                mEditor.setNumbers();
                break;
            case R.id.id_iv_btn_image://图片
                //判断---最多插入9张图片
                if (!TextUtils.isEmpty(mEditor.getHtml())) {
                    ArrayList<String> list = RichUtils.returnImageUrlsFromHtml(mEditor.getHtml());
                    if (list != null && list.size() >= 9) {
                        ToastUtil.showShort("最多添加9张照片~");
                        return;
                    }
                }
                addImgUrl();
                // Hides the keyboard before the picker activity takes over the screen.
                KeyBoardUtils.closeKeybord(mEtTitle, mActivity);
                break;
            case R.id.id_ll_factory:
            case R.id.id_tv_factory://添加关联工厂
                Bundle bundle = new Bundle();
                bundle.putSerializable("factoryBeans", factoryBeans);
                // Sends the current selection so the factory screen can show it. The reply is
                // expected with REQUEST_CODE_SELECT and result code 666.
                UiManager.startActivityForResult(mActivity, FactoryManagerActivity.class, bundle, REQUEST_CODE_SELECT);
                break;
            case R.id.id_tv_classification:
                // The dialog callback overwrites both the id and the label, which the publish
                // check then uses.
                OfferClassDialog messageClassDialog = new OfferClassDialog(mActivity);
                messageClassDialog.setOfferClassDialogClickListener(
                        new OfferClassDialog.OnOfferClassDialogClickListener() {
                            @Override
                            public void OnSelectionStatePopClickListener(String offerClassId, String currentClassValue) {
                                mClassifyId = offerClassId;
                                mClassifyStr = currentClassValue;
                                mTvClassification.setText(currentClassValue);
                            }
                        });
                messageClassDialog.show();
                break;
        }
    }


    private void addImgUrl() {
        // The picker result returns under REQUEST_CODE_CHOOSE (238), which onActivityResult
        // matches.
        singleImage(REQUEST_CODE_CHOOSE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE) {
            try {
                // The flag extra_result_apply must be false, or absent, for the picked files to be
                // used.
                if (!data.getBooleanExtra("extra_result_apply", false)) {
                    List<LocalFile> images = MultiMediaSetting.obtainLocalFileResult(data);
                    //打印选择结果
                    for (LocalFile image : images) {
                        LogUtils.d("onResult id:" + image.getId());
                        LogUtils.d("onResult 绝对路径:" + image.getPath());
                        LogUtils.d("onResult 旧图路径:" + image.getOldPath());
                        LogUtils.d("onResult 原图路径:" + image.getOriginalPath());
                        LogUtils.d("onResult Uri:" + image.getUri());
                        LogUtils.d("onResult 旧图Uri:" + image.getOldUri());
                        LogUtils.d("onResult 原图Uri:" + image.getOriginalUri());
                        LogUtils.d("onResult 文件大小: " + image.getSize());
                        LogUtils.d("onResult 视频音频长度: " + image.getDuration());
                        LogUtils.d("onResult 是否选择了原图: " + image.isOriginal());
                        if (image.isImageOrGif()) {
                            if (image.isImage()) {
                                LogUtils.d("onResult 图片类型");
                            } else if (image.isImage()) {
                                LogUtils.d("onResult 图片类型");
                            }
                        } else if (image.isVideo()) {
                            LogUtils.d("onResult 视频类型");
                        } else if (image.isAudio()) {
                            LogUtils.d("onResult 音频类型");
                        }
                        LogUtils.i("onResult 具体类型:" + image.getMimeType());
                        //特殊情况填充视频宽高
                        if (image.getWidth() == 0 && image.isVideo()) {
                            //获取视频信息
                            MediaExtraInfo mediaExtraInfo = MediaUtils.getVideoSize(getApplication(), image.getPath());
                            image.setWidth(mediaExtraInfo.getWidth());
                            image.setHeight(mediaExtraInfo.getHeight());
                            image.setDuration(mediaExtraInfo.getDuration());
                        }
                        LogUtils.i("onResult 宽高: " + image.getWidth() + "x" + image.getHeight());
                    }
                    //获取图片为了上传到服务器
                    imagesFileList.add(new File(images.get(0).getPath()));
                    imagesPathList.add(images.get(0).getPath());
                    againEdit();
                    // Inserts the image by its local path, with the alt text as given. mLoadData
                    // later swaps this path for the uploaded URL.
                    mEditor.insertImage(images.get(0).getPath(), "dachshund");//本地路径
                    KeyBoardUtils.openKeybord(mEtTitle, mActivity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (REQUEST_CODE_SELECT==requestCode && 666==resultCode){
            ArrayList<FactoryBean> beans = (ArrayList<FactoryBean>) data.getSerializableExtra("factoryBeans");
            // Clears the list and then refills it, so the result replaces the selection. The label
            // joins corporate names with a trailing comma, for example "A,B,".
            factoryBeans.clear();
            factoryBeans.addAll(beans);
            StringBuilder factoryName = new StringBuilder();
            for (FactoryBean factoryBean : beans) {
                factoryName.append(factoryBean.getCorporateName()).append(",");
            }
            mTvFactory.setText(factoryName.toString());
        }
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mGlobalSetting is null when the picker was never opened, so nothing needs releasing.
        if (mGlobalSetting != null){
            //退出时释放选择器资源
            mGlobalSetting.onDestroy();
        }
    }

    private void singleImage(int requestCode) {
        new CameraSetting().mimeTypeSet(MimeType.ofImage());
        // The album shows images only, with numbered selection and the original-size option.
        // GifSizeFilter gets 320, 320 and 5*1024*1024 = 5242880 bytes.
        AlbumSetting albumSetting = new AlbumSetting(false)
                .mimeTypeSet(MimeType.ofImage()//只展示图片
                )
                .countable(true)//有序选择图片
                .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))//过滤限制选择
                .originalEnable(true)//true显示原图选项--原图大小 false不显示原图
                .maxOriginalSize(10);//最大原图size--仅当originalEnable为true的时候才有效
        mGlobalSetting = MultiMediaSetting.from(mActivity)//一开始的设置
                .choose(MimeType.ofImage());//仅图片
        mGlobalSetting.albumSetting(albumSetting);//相册设置
        // Sets the FileProvider authority and folder for saved media and loads thumbnails through
        // Glide. Among the per-type limits one value is 1 and the others are 0 or null, and
        // forResult starts the picker with the given code.
        mGlobalSetting.isImageEdit(true)//照片是否可编辑
                .allStrategy(new SaveStrategy(true, "com.example.zxwfz.fileprovider", "aabb"))//全类型的保存策略
                .imageEngine(new Glide4Engine())//加载引擎
                .maxSelectablePerMediaType(null//各个类型最大的可选数量
                        , 1
                        , 0
                        , 0
                        , 0
                        , 0
                        , 0)
                .forResult(requestCode);
    }

    /**
     * Focuses the editor and asks for the soft keyboard, using the title field as the keyboard's
     * anchor view.
     */
    private void againEdit() {
        mEditor.focusEditor();
        KeyBoardUtils.openKeybord(mEtTitle, this);
    }
}
