/*
 * Response model for the system configuration request. It is an envelope of code, message and
 * timestamp around a DataBean holding upload settings, module and deal flags, startup advertising
 * timings, sharing text and customer-service contact details. JGApplication keeps one instance in
 * a static field for global reads. Missing fields keep Java defaults, so absent flags read false
 * and absent numbers read 0; adBlockSwitch is the one exception.
 */
package com.example.zxwfz.entity;

public class ConfigSystem {


    /**
     * code : 200
     * message : 成功
     * timestamp : 1625823081950
     */

    private String code;
    /**
     * Null when the response carries no data object, so callers must check it before reading any
     * flag.
     */
    private DataBean data;
    private String message;
    /**
     * A long, because values like the sample 1625823081950 exceed the int maximum of 2147483647.
     */
    private long timestamp;

    /**
     * The code is a String, so a success check compares against "200" as text rather than as a
     * number.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Holds the configuration payload. A fresh instance has every boolean false except
     * adBlockSwitch, every int 0 and every String null.
     */
    public static class DataBean {
        /**
         * uploadAddress : http://192.168.1.55:90/
         * uploadProjectName : zxwFSCloud
         */
        /**
         * adBlockDays : 1
         * adBlockSwitch : false
         * androidOnShelves : true
         * cardModule : true
         * circleDeal : true
         * circleModule : true
         * cogradient : true
         * createTime : 2021-07-09 16:36:00
         * enableHuanXin : true
         * fuseModule : true
         * futuresModule : true
         * id : 1
         * newsModule : true
         * priceDeal : true
         * priceModule : true
         * privacyAgreementCode : 5
         * shareDesc : 我是描述
         * shareTitle : 我是标题
         * startupAdvertisementSwitchingTime : 5
         * startupAdvertisingDuration : 2
         * supplyDeal : true
         * supplyModule : true
         * videoModule : true
         */
        private String uploadAddress;
        private String uploadProjectName;
        /**
         * Defaults to 0 when unset; this class enforces no range.
         */
        private int adBlockDays;
        /**
         * The only field with an initializer. It reads true unless a false value is set, so an
         * absent value means the switch is on.
         */
        private boolean adBlockSwitch = true;
        private boolean androidOnShelves;
        private boolean cardModule;
        private boolean circleDeal;
        private boolean circleModule;
        private boolean cogradient;
        /**
         * Kept as raw text in the sample's yyyy-MM-dd HH:mm:ss form; nothing here parses it.
         */
        private String createTime;
        /**
         * The three customer-service strings do not appear in the sample above and stay null
         * unless set.
         */
        private String customerServiceName;
        private String customerServicePhone;
        private String customerServicePic;
        private boolean enableHuanXin;
        private boolean fuseModule;
        private boolean futuresModule;
        private int id;
        private boolean newsModule;
        private boolean priceDeal;
        private boolean priceModule;
        /**
         * An int code that is 0 when unset; this class attaches no meaning to its values.
         */
        private int privacyAgreementCode;
        private String shareDesc;
        private String shareTitle;
        /**
         * Both startup advertising timings are plain ints with no unit stated here; unset values
         * read 0.
         */
        private int startupAdvertisementSwitchingTime;
        private int startupAdvertisingDuration;
        private boolean supplyDeal;
        private boolean supplyModule;
        private boolean videoModule;
        /**
         * Also absent from the sample, so it is null unless set.
         */
        private String weChat;


        /**
         * Upload address and project name arrive as separate strings, and this class does not join
         * them.
         */
        public String getUploadAddress() {
            return uploadAddress;
        }

        public void setUploadAddress(String uploadAddress) {
            this.uploadAddress = uploadAddress;
        }

        public String getUploadProjectName() {
            return uploadProjectName;
        }

        public void setUploadProjectName(String uploadProjectName) {
            this.uploadProjectName = uploadProjectName;
        }

        public int getStartupAdvertisingDuration() {
            return startupAdvertisingDuration;
        }

        public void setStartupAdvertisingDuration(int startupAdvertisingDuration) {
            this.startupAdvertisingDuration = startupAdvertisingDuration;
        }

        public int getStartupAdvertisementSwitchingTime() {
            return startupAdvertisementSwitchingTime;
        }

        public void setStartupAdvertisementSwitchingTime(int startupAdvertisementSwitchingTime) {
            this.startupAdvertisementSwitchingTime = startupAdvertisementSwitchingTime;
        }

        public boolean getFuseModule() {
            return fuseModule;
        }

        public void setFuseModule(boolean fuseModule) {
            this.fuseModule = fuseModule;
        }

        public boolean getFuturesModule() {
            return futuresModule;
        }

        public void setFuturesModule(boolean futuresModule) {
            this.futuresModule = futuresModule;
        }

        public boolean getEnableHuanXin() {
            return enableHuanXin;
        }

        public void setEnableHuanXin(boolean enableHuanXin) {
            this.enableHuanXin = enableHuanXin;
        }

        public boolean getVideoModule() {
            return videoModule;
        }

        public void setVideoModule(boolean videoModule) {
            this.videoModule = videoModule;
        }

        public boolean getAndroidOnShelves() {
            return androidOnShelves;
        }

        public void setAndroidOnShelves(boolean androidOnShelves) {
            this.androidOnShelves = androidOnShelves;
        }

        /**
         * Returns true for a new instance, since only setAdBlockSwitch(false) changes the initial
         * value.
         */
        public boolean getAdBlockSwitch() {
            return adBlockSwitch;
        }

        public void setAdBlockSwitch(boolean adBlockSwitch) {
            this.adBlockSwitch = adBlockSwitch;
        }

        public int getAdBlockDays() {
            return adBlockDays;
        }

        public void setAdBlockDays(int adBlockDays) {
            this.adBlockDays = adBlockDays;
        }

        public int getPrivacyAgreementCode() {
            return privacyAgreementCode;
        }

        public void setPrivacyAgreementCode(int privacyAgreementCode) {
            this.privacyAgreementCode = privacyAgreementCode;
        }

        /**
         * The only boolean accessor named with is; every other flag here uses get.
         */
        public boolean isCogradient() {
            return cogradient;
        }

        public void setCogradient(boolean cogradient) {
            this.cogradient = cogradient;
        }

        public String getCustomerServiceName() {
            return customerServiceName;
        }

        public void setCustomerServiceName(String customerServiceName) {
            this.customerServiceName = customerServiceName;
        }

        public String getCustomerServicePhone() {
            return customerServicePhone;
        }

        public void setCustomerServicePhone(String customerServicePhone) {
            this.customerServicePhone = customerServicePhone;
        }

        public String getCustomerServicePic() {
            return customerServicePic;
        }

        public void setCustomerServicePic(String customerServicePic) {
            this.customerServicePic = customerServicePic;
        }

        public boolean getCardModule() {
            return cardModule;
        }

        public void setCardModule(boolean cardModule) {
            this.cardModule = cardModule;
        }

        public boolean getCircleDeal() {
            return circleDeal;
        }

        public void setCircleDeal(boolean circleDeal) {
            this.circleDeal = circleDeal;
        }

        public boolean getCircleModule() {
            return circleModule;
        }

        public void setCircleModule(boolean circleModule) {
            this.circleModule = circleModule;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * Returns 0 when the payload had no id.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public boolean getNewsModule() {
            return newsModule;
        }

        public void setNewsModule(boolean newsModule) {
            this.newsModule = newsModule;
        }

        public boolean getPriceDeal() {
            return priceDeal;
        }

        public void setPriceDeal(boolean priceDeal) {
            this.priceDeal = priceDeal;
        }

        public boolean getPriceModule() {
            return priceModule;
        }

        public void setPriceModule(boolean priceModule) {
            this.priceModule = priceModule;
        }

        public String getShareDesc() {
            return shareDesc;
        }

        public void setShareDesc(String shareDesc) {
            this.shareDesc = shareDesc;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        /**
         * Deal flags such as supplyDeal sit beside module flags such as supplyModule. The class
         * stores them independently and enforces no link between them.
         */
        public boolean getSupplyDeal() {
            return supplyDeal;
        }

        public void setSupplyDeal(boolean supplyDeal) {
            this.supplyDeal = supplyDeal;
        }

        public boolean getSupplyModule() {
            return supplyModule;
        }

        public void setSupplyModule(boolean supplyModule) {
            this.supplyModule = supplyModule;
        }

        public String getWeChat() {
            return weChat;
        }

        public void setWeChat(String weChat) {
            this.weChat = weChat;
        }
    }
}
