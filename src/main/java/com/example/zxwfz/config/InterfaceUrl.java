/*
 * Central list of server endpoints: one base address, a helper that joins a relative path onto it,
 * and many relative path constants grouped by feature (login, messages, video, categories, cards,
 * prices, circle promotion, supply, equipment, membership, payment and user). A caller passes a
 * path constant to getInterfaceUrl and gets the full address. The zxwfz.api system property can
 * replace the base for the whole process. FILE_HANDLE is the one constant that is already a
 * complete address. The class holds only constants and keeps no changing state.
 */
package com.example.zxwfz.config;

import com.elvaza.framelibrary.utils.StringUtils;

/**
 * 用于存储接口地址
 */
public class InterfaceUrl {

    /**
     * Every relative path below is joined onto this base; the base ends with a slash and each path
     * starts with one, and the join keeps only one of the two slashes.
     */
    public final static String BASE_URL_NEW = "https://api.wastepaper.example/brokepaperapi/";

    /**
     * Builds a full endpoint URL from one of the path constants below, e.g. OAUTH_TOKEN gives the
     * base followed by "/oauth/token". The system property zxwfz.api, when set, replaces the base.
     */
    public static String getInterfaceUrl(String value) {
        // System.getProperty is read on every call, so a property set at runtime changes every
        // address built after that. When the property is unset, the default BASE_URL_NEW is used.
        return StringUtils.appand(System.getProperty("zxwfz.api", BASE_URL_NEW),value);
    }

    /**
     * This is a complete address, not a relative path, so use it as is. Passing it to
     * getInterfaceUrl would put the base in front of it.
     */
    public static final String FILE_HANDLE = "https://files.paperfile.example/FileHandle";//文件接口

    /**
     * The relative paths below hold no host of their own; they only become usable addresses after
     * going through getInterfaceUrl.
     */
    public final static String OAUTH_TOKEN="/oauth/token";//登录获取token
    public final static String MINE_FUSE_ORDER_CONFIRM="/mine/fuseOrder/confirm";//我的->查看订单:融合会员订单确定接口
    public final static String USER_USER_JG_PUSH_STATUS = "/user/jgPushStatus"; //极光推送接口
    public final static String COUPON_GET_AVAILABLE_COUPONS = "/coupon/getAvailableCoupons"; //查看全部优惠券
    public final static String CONFIG_SYSTEM_GET_MEMBER_SHOW = "/config/system/get/memberShow"; //  (轮播图 +推送头字)
    /**
     * SAVEPHOTO_URL and SAVEPHOTOIMAGELIST_URL hold the same path, /uploadImage, so single and
     * batch image uploads reach one endpoint. They are separate constants, so editing one leaves
     * the other unchanged.
     */
    public final static String SAVEPHOTO_URL = "/uploadImage";//上传图片接口
    public final static String SAVE_FILE_URL = "/uploadFile";//上传文件接口
    public final static String SAVEPHOTOIMAGELIST_URL = "/uploadImage";//API图库批量上传图片
    /**
     * Despite DELECTHOTO in the name, the path is /deleteFile, which pairs with the /uploadFile
     * path of SAVE_FILE_URL.
     */
    public final static String DELECTHOTO_URL = "/deleteFile";//删除文件接口

    //首页公告、系统消息
    public static final String SYSTEM_MESSAGE_GET_MESSAGE_LIST = "/systemMessage/getMessageList";//系统消息-系统通知
    /**
     * Read status and the personal-message switch sit under /systemMessage beside the notice list,
     * each as its own path.
     */
    public final static String SYSTEM_MESSAGE_GET_USER_READ_STATUS = "/systemMessage/getUserReadStatus";//系统消息-个人接收信息
    public final static String SYSTEM_MESSAGE_RECEIVE_MESSAGES_STATUS = "/systemMessage/receiveMessagesStatus";//是否接收个人消息接口

    //登录
    public static final String LOGIN_GET_LOGIN = "/login/getLogin";//登录 获取token:刷新token
    //注册
    public static final String USER_REG = "/user/reg";//注册

    //设置
    public static final String USER_USER_UPDATE = "/user/userInfo/update";//修改用户信息
    public static final String USER_USER_TYPE_GET_LIST = "/user/userType/getList";//获取用户类型列表,用于个人，个体商户，企业选择列表
    public final static String CONFIG_GET_NEW_VERSION="/config/getNewVersion";//升级

    //忘记密码
    //修改密码
    //帮助与反馈
    public final static String MINE_SUGGEST="/mine/suggest";//帮助与反馈
    /**
     * SMS verification, password reset and password change each have their own path under /user.
     */
    public final static String USER_SMS_GET_VERIFY = "/user/sms/getVerify";//获取短信验证码
    public final static String USER_RESET_PASSWORD = "/user/resetPassword";//重置密码
    public final static String USER_CHANGE_PASSWORD = "/user/changePassword";//修改密码
    //公告
    public final static String ANN_GET_LIST = "/ann/getList";//热点公告列表

    public final static String AD_GET_LIST="/ad/getList";//获取行业循环广告列表
    public final static String AD_GET_RANDOM_AD="/ad/getRandomAd";//轮播广告

    //视频

     //视频详情
    public final static String VIDEO_GET_DETAILS="/video/getDetails";
    //随机推荐视频
    public final static String VIDEO_GET_RANDOM_VIDEO="/video/getRandomVideo";
    //置顶推荐视频
    public final static String VIDEO_GET_TOP_VIDEO="/video/getTopVideo";
    //视频列表
    public final static String VIDEO_GET_LIST="/video/getList";
    //发布视频资讯
    public final static String VIDEO_ADD="/video/add";
    //编辑视频资讯
    public final static String VIDEO_UPDATE="/video/update";
    //删除视频资讯
    public final static String VIDEO_REMOVE="/video/remove";
    //视频资讯收藏
    public final static String VIDEO_COLLECT_ADD="/video/collect/add";
    //取消收藏视频
    public final static String VIDEO_COLLECT_CANCEL="/video/collect/cancel";
    //我的-收藏列表-视频资讯
    public final static String VIDEO_COLLECT_MINE="/video/collect/mine";
    //我的-视频列表
    public final static String MINE_GET_VIDEO_LIST="/mine/getVideoList";
    //我的-推荐置顶列表
    public final static String MINE_GET_CIRCLE_LIST="/mine/getCircleList";
    //我的-供需列表
    public final static String MINE_GET_SUPPLY_LIST="/mine/getSupplyList";
    //我的-设备供需列表
    public final static String MINE_GET_EQUIPMENT_SUPPLY_LIST="/mine/getEquipmentSupplyList";

    //分类
    public final static String CATEGORY_GET_LIST="/category/getList";//根据父级Id获取下级分类
    /**
     * Three category-tree paths extend the /category/getList prefix: /root/all here, and /root and
     * /all further down. Pick the one whose suffix matches the tree level that is needed.
     */
    public final static String CATEGORY_GET_LIST_ROOT_ALL = "/category/getList/root/all"; //供求分类

    /**
     * This path starts with a capital S (/Share), unlike the lowercase first segments elsewhere;
     * the string is sent exactly as written.
     */
    public final static String SHARE_SHARE_AFTER="/Share/shareAfter";//分享后的回调
    public final static String MINE_GET_ORDER_DETAIL="/mine/getOrderDetail";//查看会员订单详情
    /**
     * Order confirmation has two paths: /mine/order/confirm for member orders and
     * /mine/fuseOrder/confirm (MINE_FUSE_ORDER_CONFIRM) for fuse orders.
     */
    public static final String MINE_ORDER_CONFIRM = "/mine/order/confirm";//我的->查看订单：会员订单确定接口
    public static final String MINE_GET_IS_ORDER_NOT_VIEWED="/mine/getIsOrderNotViewed";//获取用户是否有未查看的会员订单和融合订单
    public static final String MINE_GET_COUPON_NOT_VIEWED_LIST="/mine/getCouponNotViewedList";//获取用户未查看的优惠券列表
    public static final String MINE_GET_MY_COUPON_LIST="/mine/getMyCouponList";//我的优惠券列表

    /**
     * This is MEMBER_MODEL_GET_LIST's path /member/model/getList with /getSingle appended.
     */
    public final static String MODEL_GET_LIST_GET_SINGLE = "/member/model/getList/getSingle";//获取单个会员模块列表

    /**
     * The fuse member list lives under /member/fuseModel, separate from the per-module
     * /member/model paths.
     */
    public static final String MEMBER_FUSE_MODEL_GET_LIST = "/member/fuseModel/getList"; // 获取融合会员 列表
    /**
     * The add and get authentication paths share /authentica and differ only in the verb segment.
     */
    public final static String AUTHENTICA_ADD_AUTHENTICA = "/authentica/add/authentica";//实名登记认证
    public final static String AUTHENTICA_GET_AUTHENTICA = "/authentica/get/authentica";//获取实名认证状态

    public static final String CATEGORY_GET_LIST_ROOT = "/category/getList/root"; //获取供求信息父级分类
    /**
     * Card details come in three variants, each with its own path: manufacturer (fabricant), ad
     * slot and plain card.
     */
    public final static String CARD_GET_LIST = "/card/getList";//获取商务分类列表（含子级）
    public final static String CARD_GET_FABRICANT_DETAIL = "/card/getFabricantDetail";//查看生产厂家名片详情
    public final static String CARD_GET_AD_DETAIL = "/card/getAdDetail";//查看广告位名片详情
    public final static String CARD_GET_DETAIL = "/card/getDetail";//查看名片详情
    public static final String CATEGORY_GET_LIST_ALL = "/category/getList/all"; //供求分类

    // 首页
    public static final String MANUFACTOR_GET_RECOMMEND_2_ALL_LIST = "/manufactor/getRecommend2AllList"; // 厂家 推荐卷
    public static final String CARD_GET_RECOMMEND_ALL_LIST = "/card/getRecommendAllList"; // 获取首页推荐商务名片
    public static final String CARD_GET_RECOMMEND_LIST = "/card/getRecommendList"; // 获取推荐推广
    public static final String CARD_GET_TOP_MANUFACTOR = "/card/getTopManufactor"; // 置顶厂家
    public static final String SUPPLY_GET_RECOMMEND_LIST = "/supply/getRecommendList"; // 首页最新供应信息
    /**
     * /supply/getNewSupplyList and /equipmentSupply/getNewSupplyList share the same last segment,
     * so only the first segment chooses goods or equipment.
     */
    public static final String SUPPLY_GET_NEW_SUPPLY_LIST = "/supply/getNewSupplyList"; // 首页最新供应信息(图片)
    public static final String EQUIPMENT_SUPPLY_GET_NEW_SUPPLY_LIST = "/equipmentSupply/getNewSupplyList"; // 首页最新设备供应信息(图片)
    public static final String PRICE_GET_NEW_PRICE_LIST = "/price/getNewPriceList"; // 首页最新行情
    public static final String PRICE_GET_LIST = "/price/getList"; // 行情列表
    public static final String PRICE_GET_RECOMMEND_LIST = "/price/getRecommendList"; // 推荐行情
    public static final String PRICE_GET_DETAIL = "/price/getDetail"; // 行情资讯详情
    public static final String PRICE_ADD = "/price/add"; // 发布行情
    public static final String SUPPLY_GET_DETAIL = "/supply/getDetail"; // 供应资讯
    public static final String SUPPLY_GET_LIST = "/supply/getList"; // 供应信息列表
    /**
     * Enable and disable come in pairs for each content type: price and supply here, circle and
     * equipment supply below.
     */
    public static final String PRICE_ENABLE = "/price/enable"; // 启用下线
    public static final String SUPPLY_ENABLE = "/supply/enable"; // 启用下线
    public static final String PRICE_DISABLE = "/price/disable"; // 禁用下线
    public static final String SUPPLY_DISABLE = "/supply/disable"; // 禁用下线

    // 推广
    public static final String CIRCLE_GET_LIST = "/circle/getList"; // 催单列表
    public static final String CIRCLE_GET_DETAIL = "/circle/getDetail"; // 催单详情
    public static final String CIRCLE_ADD = "/circle/add"; // 我要发布-推广信息
    public static final String CIRCLE_ENABLE = "/circle/enable"; // 启用-推广信息
    public static final String CIRCLE_DISABLE = "/circle/disable"; // 禁用-推广信息
    public static final String CIRCLE_UPDATE = "/circle/update"; // 编辑-推广信息
    public static final String CIRCLE_REMOVE = "/circle/remove"; // 删除-推广信息
    public static final String CIRCLE_GET_USER_INFO = "/circle/getUserInfo"; // 推广-获取用户信息
    public static final String CIRCLE_COMMENT_ADD = "/circle/comment/add"; // 推广-添加评论
    /**
     * The constant name keeps a lowercase suffix; the path is /circle/comment/delete.
     */
    public static final String CIRCLE_COMMENT_delete = "/circle/comment/delete"; // 删除评论
    /**
     * This path ends in ByUserId and is separate from CIRCLE_GET_USER_INFO above.
     */
    public static final String CIRCLE_GET_USER_INFO_BY_USER_ID = "/circle/getUserInfoByUserId"; // 推广-个人详情
    public static final String CIRCLE_COMMENT_GET_LIST = "/circle/comment/getList"; // 推广-评论列表
    public static final String CIRCLE_CIRCLE_STATISTICS = "/circle/circleStatistics"; // 推广-统计
    public static final String CIRCLE_COMPLAIN_ADD = "/circle/complain/add"; // 推广-投诉
    public static final String CIRCLE_COLLECT_ADD = "/circle/collect/add"; // 推广-收藏
    public static final String CIRCLE_COLLECT_CANCEL = "/circle/collect/cancel"; // 推广-取消
    public static final String CIRCLE_COLLECT_MINE = "/circle/collect/mine"; // 推广-我的收藏
    // 设备供需
    public static final String EQUIPMENT_SUPPLY_GET_LIST = "/equipmentSupply/getList"; // 设备供货列表
    public static final String EQUIPMENT_SUPPLY_GET_DETAIL = "/equipmentSupply/getDetail"; // 设备供货信息详情
    /**
     * This is the publishing path for equipment supply, the counterpart of SUPPLY_ADD's
     * /supply/add.
     */
    public static final String EQUIPMENT_SUPPLY_ADD = "/equipmentSupply/add";
    public static final String EQUIPMENT_SUPPLY_GET_RECOMMEND_LIST = "/equipmentSupply/getRecommendList"; // 推荐设备供应信息(图片)
    public static final String EQUIPMENT_SUPPLY_GET_UNIT = "/equipmentSupply/getUnit"; // 设备单位
    public static final String EQUIPMENT_SUPPLY_COMPLAIN = "/equipmentSupply/complain/add"; // 设备投诉
    public static final String EQUIPMENT_SUPPLY_COLLECT_ADD = "/equipmentSupply/collect/add"; // 收藏-设备
    public static final String EQUIPMENT_SUPPLY_COLLECT_CANCEL = "/equipmentSupply/collect/cancel"; // 取消收藏-设备
    /**
     * The "mine" collection list sits under /equipmentCollect/mine, while add and cancel above use
     * /collect/.
     */
    public static final String EQUIPMENT_SUPPLY_COLLECT_MINE = "/equipmentSupply/equipmentCollect/mine"; // 设备信息我的收藏
    /**
     * Despite REMOVE1 in the name, this path is /equipmentSupply/getUserPhone. Deletion uses
     * EQUIPMENT_SUPPLY_REMOVE instead.
     */
    public static final String EQUIPMENT_SUPPLY_REMOVE1 = "/equipmentSupply/getUserPhone"; // 获取用户联系方式
    public static final String EQUIPMENT_SUPPLY_ENABLE = "/equipmentSupply/enable"; //设备  启用
    public static final String EQUIPMENT_SUPPLY_DISABLE = "/equipmentSupply/disable"; //设备  禁用
    public static final String EQUIPMENT_SUPPLY_UPDATE = "/equipmentSupply/update"; // 编辑设备
    public static final String EQUIPMENT_SUPPLY_REMOVE = "/equipmentSupply/remove"; // 删除设备


    // 供需-新增
    public static final String SUPPLY_ADD = "/supply/add"; // 供需-新增
    /**
     * As with the equipment constant, this path is /supply/getUserPhone, and deletion goes through
     * SUPPLY_REMOVE.
     */
    public static final String SUPPLY_REMOVE1 = "/supply/getUserPhone"; // 供需获取联系方式
    public static final String SUPPLY_COMPLAIN = "/supply/complain/add"; // 供需-投诉
    public static final String SUPPLY_COLLECT_ADD = "/supply/collect/add"; // 供需-收藏
    public static final String SUPPLY_COLLECT_CANCEL = "/supply/collect/cancel"; // 供需-取消收藏
    public static final String SUPPLY_COLLECT_MINE = "/supply/collect/mine"; // 供需-我的收藏
    public static final String SUPPLY_UPDATE = "/supply/update"; // 供需-编辑
    public static final String SUPPLY_REMOVE = "/supply/remove"; // 供需-删除
    /**
     * Unit lists exist for both supply and equipment supply (EQUIPMENT_SUPPLY_GET_UNIT), at
     * matching /getUnit paths.
     */
    public static final String SUPPLY_GET_UNIT = "/supply/getUnit"; // 单位


    // 融合
    // 融合会员模块类表接口
    public static final String MEMBER_MODEL_GET_LIST = "/member/model/getList";
    // 根据模块id获取融合会员价格
    public static final String MEMBER_MODEL_GET_FUSE_MODEL_DETAIL = "/member/fuseModel/getFuseModelDetail";
    // 申请会员
    public static final String MEMBER_APPLY = "/member/apply";
    // 续费
    public static final String MEMBER_RENEW = "/member/renew";
    // 续费  融合
    public static final String MEMBER_RENEW_FUSE = "/member/renewFuse";
    // 申请融合会员
    public static final String MEMBER_APPLY_MEMBER_FUSE = "/member/applyMemberFuse";
    // 融合会员列表(个人)
    public static final String MINE_GET_MEMBER_FUSE_LIST = "/mine/getMemberFuseList";
    // 会员列表（个人）
    public static final String MINE_GET_MEMBER_LIST = "/mine/getMemberList";
    // 融合会员销售明细查询
    public static final String MINE_GET_MEMBER_FUSE_ORDER_LIST = "/mine/getMemberFuseOrderList";
    // 获取融合会员 模块详情
    public static final String MEMBER_GET_ONE_PIECE_DETAIL = "/member/getOnePieceDetail";
    // 我的-我的订单-融合会员-订单详情
    public static final String MINE_GET_FUSE_ORDER_DETAIL  = "/mine/getFuseOrderDetail";
    // 会员销售明细查询
    public static final String MINE_GET_MEMBER_ORDER_LIST = "/mine/getMemberOrderList";
    // 获取资讯列表
    public static final String NEWS_GET_LIST = "/news/getList";
    // 获取资讯详情
    public static final String NEWS_GET_DETAIL = "/news/getDetail";
    // 获取推荐行情资讯、大宗商品、更多。。。
    public static final String PRICE_GET_RELATED_RECOMMENDATIONS_LIST = "/price/getRelatedRecommendationsList";

    public static final String FACTORY_GET_LIST = "/factory/getList"; // 生产厂家列表（带搜索功能）
    public static final String USER_CARD_APPLY = "/user/cardApply"; // 名片申请
    // 优质企业模块申请
    public static final String USER_POWERFUL_ENTERPRISE_APPLY = "/user/powerfulEnterpriseApply";
    /**
     * The two enterprise-application paths differ only by the 2 in powerfulEnterprise2Apply.
     */
    public static final String USER_POWERFUL_ENTERPRISE_2_APPLY = "/user/powerfulEnterprise2Apply";
    /**
     * The prepay paths differ only in the provider segment, zfb or wx, under /pay.
     */
    public final static String PAY_ZFB_PREPAY = "/pay/zfb/prepay"; //支付宝
    public final static String PAY_WX_PREPAY = "/pay/wx/prepay"; //微信

    //  首页分享调取分享地址
    public static final String CONFIG_SYSTEM_GET = "/config/system/get";
    /**
     * The user profile is read at /user/userInfo/get and written at /user/userInfo/update
     * (USER_USER_UPDATE).
     */
    public static final String USER_USER_INFO_GET = "/user/userInfo/get"; // 获取用户信息
    public static final String USER_USER_USER_REMOVE    = "/user/userRemove";//注销账号
    /**
     * One path covers both turning recommendations on and off, so the chosen state has to travel
     * in the request itself.
     */
    public static final String USER_PERSONALIZED_RECOMMENDATION_STATUS    = "/user/personalizedRecommendationStatus";//个性化推荐接口(接收、关闭推送)




}
