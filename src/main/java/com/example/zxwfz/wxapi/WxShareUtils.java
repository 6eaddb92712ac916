/*
 * Shares a web page link with a title, description and thumbnail to WeChat, either into a chat or
 * onto the timeline. Each call creates its own API object from the given app id and stops with a
 * toast when WeChat is not installed. Otherwise it sends a request whose thumbnail has been shrunk
 * by bmpToByteArray.
 */
package com.example.zxwfz.wxapi;

import android.content.Context;
import android.graphics.Bitmap;

import com.elvaza.framelibrary.utils.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * @function: 分享到微信的工具类
 */
public class WxShareUtils {

    public static void shareWXSceneSessionWeb(Context context, String appId, String webpageUrl, String title, String description, Bitmap thumb_image_path) {

        IWXAPI wxapi = null;

        wxapi = WXAPIFactory.createWXAPI(context, appId);
        if (!wxapi.isWXAppInstalled()) {
            ToastUtil.showMakeTextShort(context, "您还没有安装微信");
            return;
        }
        WXWebpageObject wxWebpageObject = new WXWebpageObject();
        wxWebpageObject.webpageUrl = webpageUrl;

        WXMediaMessage mediaMessage = new WXMediaMessage(wxWebpageObject);
        mediaMessage.title = title;
        mediaMessage.description = description;
        mediaMessage.setThumbImage(thumb_image_path);

        //分享bitmap不能超过32KB
        mediaMessage.thumbData = bmpToByteArray(thumb_image_path, 32);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage";
        req.message = mediaMessage;
        // Apart from the setThumbImage call, this chat scene is the only difference from
        // shareWXSceneTimelineWeb.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxapi.sendReq(req);

    }
    public static void shareWXSceneTimelineWeb(Context context, String appId, String webpageUrl, String title, String description, Bitmap thumb_image_path) {
        IWXAPI wxapi = null;
        wxapi = WXAPIFactory.createWXAPI(context, appId);
        if (!wxapi.isWXAppInstalled()) {
            ToastUtil.showMakeTextShort(context, "您还没有安装微信");
            return;
        }
        WXWebpageObject wxWebpageObject = new WXWebpageObject();
        wxWebpageObject.webpageUrl = webpageUrl;
        WXMediaMessage mediaMessage = new WXMediaMessage(wxWebpageObject);
        mediaMessage.title = title;
        mediaMessage.description = description;
        //分享bitmap不能超过32KB
        mediaMessage.thumbData = bmpToByteArray(thumb_image_path, 32);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage";
        req.message = mediaMessage;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        wxapi.sendReq(req);
    }
    /*
     * 根据bitmap不超过多少KB长度的bitamp
     * @param bmp bitmap
     * @param maxSize 最大size
     * @return bytes
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final int maxSize) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // A null bitmap throws here, before any size check.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // 循环判断如果压缩后图片是否大于指定大小,大于继续压缩
        int quality = 100;
        // The limit is maxSize KB; for example, 32 gives 32 * 1024 = 32768 bytes. The first try is
        // PNG at 100. While the output is too big, it re-encodes as JPEG at 100, 90 and so on down
        // to 20, then breaks once quality reaches 10, so the result can still exceed the limit.
        while (output.toByteArray().length > maxSize * 1024) {
            if (quality == 10) {
                break;
            }
            // Reset is needed because compress appends to the stream; without it, each attempt's
            // bytes would pile onto the last.
            output.reset();//清空output
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
            quality-=10;
        }
        return output.toByteArray();
    }


}
