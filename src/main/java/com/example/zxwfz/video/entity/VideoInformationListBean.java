/*
 * Response envelope for the video list: data.content holds one page of VideoInformationBean items,
 * and the activity treats a missing data or content as a failed load.
 */
package com.example.zxwfz.video.entity;

import java.util.List;

public class VideoInformationListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<VideoInformationBean> content;

        public List<VideoInformationBean> getContent() {
            return content;
        }

        public void setContent(List<VideoInformationBean> content) {
            this.content = content;
        }
    }
}
