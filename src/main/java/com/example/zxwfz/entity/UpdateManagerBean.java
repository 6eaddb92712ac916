/*
 * Mirrors the update check response shown below in three nested levels: response, data, then
 * version. Field names match the JSON keys one to one, which is what a name-based JSON parser
 * needs to fill them.
 */
package com.example.zxwfz.entity;

/**
 * {"code":"000","data":{"flag":"1","discribe":"a=b","version":{"code":25,"must":false,"downAddress":"…"}}}
 */
public class UpdateManagerBean {
    /**
     * Response code as a string, for example "000" in the sample above.
     */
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
        private String flag;
        /**
         * Spelled exactly as the JSON key it mirrors.
         */
        private String discribe;
        /**
         * Null when the response has no version object, so check it before reading the code or
         * address.
         */
        private VersionBean version;

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getDiscribe() {
            return discribe;
        }

        public void setDiscribe(String discribe) {
            this.discribe = discribe;
        }

        public VersionBean getVersion() {
            return version;
        }

        public void setVersion(VersionBean version) {
            this.version = version;
        }

        public static class VersionBean {
            /**
             * Numeric version code, unlike the string response code at the top level.
             */
            private int code;
            /**
             * A primitive, so it stays false when the key is absent.
             */
            private boolean must;
            private String downAddress;

            public int getCode() {
                return code;
            }

            public void setCode(int code) {
                this.code = code;
            }

            public boolean isMust() {
                return must;
            }

            public void setMust(boolean must) {
                this.must = must;
            }

            public String getDownAddress() {
                return downAddress;
            }

            public void setDownAddress(String downAddress) {
                this.downAddress = downAddress;
            }
        }
    }
}
