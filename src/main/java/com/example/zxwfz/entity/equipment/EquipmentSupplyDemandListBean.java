/*
 * Envelope with a String code and one page of EquipmentSupplyDemandBean items in data.content
 * beside a data.last flag; it has the same shape as CircleListBean apart from the item type.
 */
package com.example.zxwfz.entity.equipment;

import java.util.List;

public class EquipmentSupplyDemandListBean {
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

    public static class DataBean {
        private List<EquipmentSupplyDemandBean> content;
        /**
         * Primitive, so it reads false when never set, and content may still be null or empty
         * whatever its value.
         */
        private boolean last;

        public List<EquipmentSupplyDemandBean> getContent() {
            return content;
        }

        public void setContent(List<EquipmentSupplyDemandBean> content) {
            this.content = content;
        }

        public boolean isLast() {
            return last;
        }

        public void setLast(boolean last) {
            this.last = last;
        }
    }
}
