/*
 * Immutable event pairing an action code from the list below with the video item it applies to;
 * both are set once and read only through getters.
 */
package com.example.zxwfz.bus;

import com.example.zxwfz.video.entity.VideoInformationBean;

/**
 * @Description: type 1 分享，2 收藏，3 电话，4 删除，5 编辑
 */
public class VideoBus {

    private final int type;
    private final VideoInformationBean videoInformationBean;

    public VideoBus(int type, VideoInformationBean videoInformationBean) {
        this.type = type;
        this.videoInformationBean = videoInformationBean;
    }

    public int getType() {
        return type;
    }

    public VideoInformationBean getVideoInformationBean() {
        return videoInformationBean;
    }
}
