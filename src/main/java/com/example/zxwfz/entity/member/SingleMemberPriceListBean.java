package com.example.zxwfz.entity.member;

/**
 * Envelope with a String code and exactly one price tier in data, not a list of them.
 */
public class SingleMemberPriceListBean {
    private String code;
    private DataBean data;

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

    /**
     * Static nested tier: an id, two texts, two double prices and int duration and times values.
     */
    public static class DataBean {
        private String id;
        private String desc;
        private String memberTypeDesc;
        /**
         * Prices are double, so format them for display and do not compare them for exact
         * equality.
         */
        private double priceDisc;
        private double priceOrig;
        /**
         * Primitive ints, so absent values read as 0; the descriptions are not derived from them.
         */
        private int duration;
        private int times;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getMemberTypeDesc() {
            return memberTypeDesc;
        }

        public void setMemberTypeDesc(String memberTypeDesc) {
            this.memberTypeDesc = memberTypeDesc;
        }

        public double getPriceDisc() {
            return priceDisc;
        }

        public void setPriceDisc(double priceDisc) {
            this.priceDisc = priceDisc;
        }

        public double getPriceOrig() {
            return priceOrig;
        }

        public void setPriceOrig(double priceOrig) {
            this.priceOrig = priceOrig;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public int getTimes() {
            return times;
        }

        public void setTimes(int times) {
            this.times = times;
        }
    }
}
