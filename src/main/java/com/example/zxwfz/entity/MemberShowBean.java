/*
 * Response model for the membership status request. It is an envelope of code, message and
 * timestamp around a DataBean of eight membership flags. JGApplication holds one instance in a
 * static field for global reads. The flags are plain booleans with no logic relating them.
 */
package com.example.zxwfz.entity;

public class MemberShowBean {


    /**
     * code : 200
     * message : 成功
     * data : {"priceMember":false,"cardMember":false,"supdemMember":false,"supplyMember":false,"equipmentSupplyMember":true,"equipmentSupdemMember":false,"purchaseMember":false,"equipmentPurchaseMember":false}
     * timestamp : 1633487132419
     */

    private String code;
    private String message;
    /**
     * Null when the response has no data object, so guard it before reading a flag.
     */
    private DataBean data;
    /**
     * A long, since sample values such as 1633487132419 are beyond the int range.
     */
    private long timestamp;

    /**
     * Text, so a success test compares against "200" as a string.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Each flag stands alone. Several can be true at once, as nothing here makes them exclusive.
     */
    public static class DataBean {
        /**
         * priceMember : false
         * cardMember : false
         * supdemMember : false
         * supplyMember : false
         * equipmentSupplyMember : true
         * equipmentSupdemMember : false
         * purchaseMember : false
         * equipmentPurchaseMember : false
         */

        private boolean priceMember;
        private boolean cardMember;
        private boolean supdemMember;
        private boolean supplyMember;
        private boolean equipmentSupplyMember;
        private boolean equipmentSupdemMember;
        private boolean purchaseMember;
        private boolean equipmentPurchaseMember;

        /**
         * Accessors here use the is prefix throughout, unlike the get prefix on most flags in
         * ConfigSystem.
         */
        public boolean isPriceMember() {
            return priceMember;
        }

        public void setPriceMember(boolean priceMember) {
            this.priceMember = priceMember;
        }

        public boolean isCardMember() {
            return cardMember;
        }

        public void setCardMember(boolean cardMember) {
            this.cardMember = cardMember;
        }

        public boolean isSupdemMember() {
            return supdemMember;
        }

        public void setSupdemMember(boolean supdemMember) {
            this.supdemMember = supdemMember;
        }

        public boolean isSupplyMember() {
            return supplyMember;
        }

        public void setSupplyMember(boolean supplyMember) {
            this.supplyMember = supplyMember;
        }

        /**
         * Returns true for the sample response above, where it is the only flag set.
         */
        public boolean isEquipmentSupplyMember() {
            return equipmentSupplyMember;
        }

        public void setEquipmentSupplyMember(boolean equipmentSupplyMember) {
            this.equipmentSupplyMember = equipmentSupplyMember;
        }

        public boolean isEquipmentSupdemMember() {
            return equipmentSupdemMember;
        }

        public void setEquipmentSupdemMember(boolean equipmentSupdemMember) {
            this.equipmentSupdemMember = equipmentSupdemMember;
        }

        public boolean isPurchaseMember() {
            return purchaseMember;
        }

        public void setPurchaseMember(boolean purchaseMember) {
            this.purchaseMember = purchaseMember;
        }

        public boolean isEquipmentPurchaseMember() {
            return equipmentPurchaseMember;
        }

        public void setEquipmentPurchaseMember(boolean equipmentPurchaseMember) {
            this.equipmentPurchaseMember = equipmentPurchaseMember;
        }
    }
}
