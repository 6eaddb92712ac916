/*
 * Holds one business card record as a mutable bean whose private fields are each reached through a
 * matching getter and setter, with boolean fields read through is-prefixed getters. No method
 * computes or checks anything, so every value set is stored as given and read back unchanged.
 * Fields never set keep Java defaults: null for strings, 0 for numbers and false for booleans.
 * toString is the one method that reads many fields at once, joining them into a single line of
 * text.
 */
package com.example.zxwfz.entity.businesscard;

/**
 * No equals or hashCode override exists, so two cards with identical field values still compare
 * unequal and count as different keys in hash-based collections.
 */
public class BusinessCardBean {
    private String id;
    private String createTime;
    private String userId;
    /**
     * role and status are primitive ints, so a card whose value was never set reads as 0 and
     * cannot be told apart from one set to 0 explicitly.
     */
    private int role;
    private String name;
    private String phone;
    private String userType;
    private String membershipStr;
    /**
     * regTime and createTime are kept as text while recommendTime and addCardTime are longs, so
     * ordering or comparing them against each other needs the text parsed first.
     */
    private String regTime;
    private String district;
    private String companyName;
    private String regChannel;
    /**
     * Exposed as isAddCard and setAddCard, the JavaBeans form that bean-aware tools map back to
     * the property name addCard; the same pattern holds for every boolean field here.
     */
    private boolean addCard;
    private boolean addressBook; //contact
    private int status;
    private String avatarUrl;
    private String supplyInfo;
    private String demandInfo;
    private  boolean hidden;
    /**
     * recommendTime and addCardTime read as 0 when never set, and nothing stops a negative value
     * from being stored.
     */
    private long recommendTime;
    private String jgUserName;
    private String jgPassword;
    /**
     * The three authentication fields are plain strings rather than enums, so any text supplied is
     * accepted without a check against a fixed set of states.
     */
    private String authenticaDesc; //认证描述
    private String authenticaStatus; //认证状态
    private String authenticaDealStatus; //认证处理状态
    private long addCardTime;
    private String mainBusiness; //主营业务，标签
    private String companyDetails;
    private String companyPic;
    private String productPic;
    private String publish;
    private boolean manufactorTop; //管理工厂
    private String mainLabel1; //厂商首页标签
    private String factoryPic; //厂商图片

    public boolean isManufactorTop() {
        return manufactorTop;
    }

    public void setManufactorTop(boolean manufactorTop) {
        this.manufactorTop = manufactorTop;
    }

    public String getMainLabel1() {
        return mainLabel1;
    }

    public void setMainLabel1(String mainLabel1) {
        this.mainLabel1 = mainLabel1;
    }

    public String getFactoryPic() {
        return factoryPic;
    }

    public void setFactoryPic(String factoryPic) {
        this.factoryPic = factoryPic;
    }

    /**
     * recommend is declared here among the methods rather than with the other fields; Java allows
     * this, field order has no effect on behaviour, and it is still printed last by toString.
     */
    private boolean recommend;
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getMembershipStr() {
        return membershipStr;
    }

    public void setMembershipStr(String membershipStr) {
        this.membershipStr = membershipStr;
    }

    public String getRegTime() {
        return regTime;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getRegChannel() {
        return regChannel;
    }

    public void setRegChannel(String regChannel) {
        this.regChannel = regChannel;
    }

    public boolean isAddCard() {
        return addCard;
    }

    public void setAddCard(boolean addCard) {
        this.addCard = addCard;
    }

    public boolean isAddressBook() {
        return addressBook;
    }

    public void setAddressBook(boolean addressBook) {
        this.addressBook = addressBook;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getSupplyInfo() {
        return supplyInfo;
    }

    public void setSupplyInfo(String supplyInfo) {
        this.supplyInfo = supplyInfo;
    }

    public String getDemandInfo() {
        return demandInfo;
    }

    public void setDemandInfo(String demandInfo) {
        this.demandInfo = demandInfo;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public long getRecommendTime() {
        return recommendTime;
    }

    public void setRecommendTime(long recommendTime) {
        this.recommendTime = recommendTime;
    }

    public String getJgUserName() {
        return jgUserName;
    }

    public void setJgUserName(String jgUserName) {
        this.jgUserName = jgUserName;
    }

    public String getJgPassword() {
        return jgPassword;
    }

    public void setJgPassword(String jgPassword) {
        this.jgPassword = jgPassword;
    }

    public String getAuthenticaDesc() {
        return authenticaDesc;
    }

    public void setAuthenticaDesc(String authenticaDesc) {
        this.authenticaDesc = authenticaDesc;
    }

    public String getAuthenticaStatus() {
        return authenticaStatus;
    }

    public void setAuthenticaStatus(String authenticaStatus) {
        this.authenticaStatus = authenticaStatus;
    }

    public String getAuthenticaDealStatus() {
        return authenticaDealStatus;
    }

    public void setAuthenticaDealStatus(String authenticaDealStatus) {
        this.authenticaDealStatus = authenticaDealStatus;
    }

    public long getAddCardTime() {
        return addCardTime;
    }

    public void setAddCardTime(long addCardTime) {
        this.addCardTime = addCardTime;
    }

    public String getMainBusiness() {
        return mainBusiness;
    }

    public void setMainBusiness(String mainBusiness) {
        this.mainBusiness = mainBusiness;
    }

    public String getCompanyDetails() {
        return companyDetails;
    }

    public void setCompanyDetails(String companyDetails) {
        this.companyDetails = companyDetails;
    }

    public String getCompanyPic() {
        return companyPic;
    }

    public void setCompanyPic(String companyPic) {
        this.companyPic = companyPic;
    }

    public String getProductPic() {
        return productPic;
    }

    public void setProductPic(String productPic) {
        this.productPic = productPic;
    }

    public String getPublish() {
        return publish;
    }

    public void setPublish(String publish) {
        this.publish = publish;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    /**
     * Fields are listed here by hand, so a newly added field appears in the output only if it is
     * also appended here; manufactorTop, mainLabel1 and factoryPic are not listed.
     */
    @Override
    public String toString() {
        // String fields are wrapped in single quotes and primitives are not, so with name null and
        // role 2 the output contains name='null', role=2, and a null field looks the same as the
        // literal text null.
        return "BusinessCardBean{" +
                "id='" + id + '\'' +
                ", createTime='" + createTime + '\'' +
                ", userId='" + userId + '\'' +
                ", role=" + role +
                ", name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", userType='" + userType + '\'' +
                ", membershipStr='" + membershipStr + '\'' +
                ", regTime='" + regTime + '\'' +
                ", district='" + district + '\'' +
                ", companyName='" + companyName + '\'' +
                ", regChannel='" + regChannel + '\'' +
                ", addCard=" + addCard +
                ", addressBook=" + addressBook +
                ", status=" + status +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", supplyInfo='" + supplyInfo + '\'' +
                ", demandInfo='" + demandInfo + '\'' +
                ", hidden=" + hidden +
                ", recommendTime=" + recommendTime +
                ", jgUserName='" + jgUserName + '\'' +
                ", jgPassword='" + jgPassword + '\'' +
                ", authenticaDesc='" + authenticaDesc + '\'' +
                ", authenticaStatus='" + authenticaStatus + '\'' +
                ", authenticaDealStatus='" + authenticaDealStatus + '\'' +
                ", addCardTime=" + addCardTime +
                ", mainBusiness='" + mainBusiness + '\'' +
                ", companyDetails='" + companyDetails + '\'' +
                ", companyPic='" + companyPic + '\'' +
                ", productPic='" + productPic + '\'' +
                ", publish='" + publish + '\'' +
                ", recommend=" + recommend +
                '}';
    }

}
