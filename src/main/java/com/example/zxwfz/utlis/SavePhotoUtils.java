/*
 * Uploads images and files to an upload service as multipart POST forms and turns the JSON replies
 * into SavePhotoBean objects for callers. Every method builds its endpoint the same way. If
 * SharedPreferencesHelper holds an upload address, the method appends a path suffix to it;
 * otherwise it uses a fixed default. Each form is signed with a key from FileSigner.getAuthKey().
 * Requests run asynchronously through OkHttpUtils, so callers get results only through the
 * callback interfaces, after the method has returned. Deletion reports its outcome only to the
 * log.
 */
package com.example.zxwfz.utlis;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.example.zxwfz.entity.mine.SavePhotoBean;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import wang.jiuqianjiu.file.FileSigner;

public class SavePhotoUtils {

    /**
     * Receives the parsed reply of a single upload; savePhoto and saveFile both deliver through
     * it.
     */
    public interface SavePhotoCallBack {
        void CallBack(SavePhotoBean bean);
    }

    //上传图片
    public static void savePhoto(File file, String userId, SavePhotoCallBack callBack) {


        Map<String, String> params = new HashMap<>();
        // A non-empty stored address replaces the default, and the endpoint becomes that stored
        // base followed by "/uploadImage".
        String addressUrl = SharedPreferencesHelper.getUploadAddress();
        String addressUrl_ = "https://api.upload-service.example/FileHandle/uploadImage";
        if (!StringUtils.isEmpty(addressUrl)) {
            addressUrl_ = addressUrl + "" + "/uploadImage";
        }
        // The project name starts as the stored name, or "wastepaper" when none is stored, and
        // both branches append userId.
        String projectName_ = SharedPreferencesHelper.getUploadProjectName();
        String projectName = "wastepaper";
        if (!StringUtils.isEmpty(projectName_)) {
            projectName = projectName_ + "" + userId;
        } else {
            projectName = projectName + "" + userId;
        }
        // A fresh key is fetched on every call and sent as the "key" form field.
        String mString = FileSigner.getAuthKey();
        params.put("key", mString);
        params.put("projectName", projectName + "" + userId);
        params.put("w", "废纸圈");
        // The part's file name is the last segment of the file's path, as extracted by FileUtil.
        PostFormBuilder builder = OkHttpUtils.post().url(addressUrl_).params(params).addFile("file", FileUtil.getFileNameFromPath(file.getPath()), file);
        // All three timeouts are set to 80000 ms, so a stalled upload is reported as failed only
        // after that wait.
        builder.build().readTimeOut(80000L).writeTimeOut(80000L).connTimeOut(80000L).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtils.e("图片上传失败");
            }

            @Override
            public void onResponse(String s, int i) {
                LogUtils.e("图片上传" + s);
                // fastjson maps the reply fields onto SavePhotoBean; a body that is not valid JSON
                // throws here and callBack is never reached.
                SavePhotoBean bean = JSON.parseObject(s, SavePhotoBean.class);
                callBack.CallBack(bean);
            }
        });

    }

    /**
     * Has the same shape as SavePhotoCallBack but serves the batch upload, which also calls it on
     * failure.
     */
    public interface SavePhotoListCallBack {
        void CallBack(SavePhotoBean bean);
    }

    //批量上传图片
    public static void savePhotoMore(final Context context, String userId, List<File> fileAll, final SavePhotoListCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        String addressUrl = SharedPreferencesHelper.getUploadAddress();
        String addressUrl_ = "https://api.upload-service.example/FileHandle/uploadImage";
        if (!StringUtils.isEmpty(addressUrl)) {
            addressUrl_ = addressUrl + "" + "/uploadImage";
        }
        String projectName_ = SharedPreferencesHelper.getUploadProjectName();
        String projectName = "wastepaper";
        if (!StringUtils.isEmpty(projectName_)) {
            projectName = projectName_ + "" + userId;
        } else {
            projectName = projectName + "" + userId;
        }
        String mString = FileSigner.getAuthKey();
        // Unlike savePhoto, this method sends the project name as built above, with userId
        // appended once.
        params.put("projectName", projectName);
        params.put("key", mString);
        params.put("w", "废纸圈");
        PostFormBuilder builder = OkHttpUtils.post().url(addressUrl_);
        // Each file is added as another part under the same name "file", in list order; an empty
        // list sends the form with no file parts.
        for (int i = 0; i < fileAll.size(); i++) {
            String imageName = fileAll.get(i).getAbsolutePath();
            if (fileAll.get(i) != null) {
                Log.i("TAG", "file=" + FileUtil.getFileNameFromPath(imageName) + fileAll.get(i));
                builder.addFile("file", FileUtil.getFileNameFromPath(imageName), fileAll.get(i));
            }
        }
        // The request is tagged with context and given id 100, which comes back as i in both
        // callback methods; no custom timeouts are set, so the library defaults apply.
        builder.params(params).id(100).tag(context).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // On failure the method still delivers a bean, with code 0, so batch callers
                // always get exactly one callback and can tell failure apart by that code.
                SavePhotoBean bean = new SavePhotoBean();
                bean.setCode(0);
                LogUtils.e("图片上传失败" + e.toString());
                callBack.CallBack(bean);
            }

            @Override
            public void onResponse(String s, int i) {
                LogUtils.e("图片上传" + s);
                SavePhotoBean bean = JSON.parseObject(s, SavePhotoBean.class);
                callBack.CallBack(bean);
            }
        });
    }

    //上传文件
    public static void saveFile(File file, String userId, SavePhotoCallBack callBack) {
        // Follows the savePhoto pattern, but the endpoint ends in "/uploadFile" and no "w" field
        // is sent.
        Map<String, String> params = new HashMap<>();
        String addressUrl = SharedPreferencesHelper.getUploadAddress();
        String addressUrl_ = "https://api.upload-service.example/FileHandle/uploadFile";
        if (!StringUtils.isEmpty(addressUrl)) {
            addressUrl_ = addressUrl + "" + "/uploadFile";
        }
        String projectName_ = SharedPreferencesHelper.getUploadProjectName();
        String projectName = "wastepaper";
        // userId is not appended here; it is added once, when the form field is filled below.
        if (!StringUtils.isEmpty(projectName_)) {
            projectName = projectName_;
        }
        params.put("key", FileSigner.getAuthKey());
        params.put("projectName", projectName + "" + userId);

        PostFormBuilder builder = OkHttpUtils.post().url(addressUrl_).params(params).addFile("file", FileUtil.getFileNameFromPath(file.getPath()), file);
        builder.build().readTimeOut(80000L).writeTimeOut(80000L).connTimeOut(80000L).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtils.e("上传文件失败");
            }

            @Override
            public void onResponse(String s, int i) {
                LogUtils.e("上传文件" + s);
                SavePhotoBean bean = JSON.parseObject(s, SavePhotoBean.class);
                callBack.CallBack(bean);
            }
        });
    }

    //删除图片
    public static void delectPhoto(String filePath) {
        // Asks the service to remove a stored file and gives the caller no result; both outcomes
        // only go to the log.
        Map<String, String> params = new HashMap<>();
        String addressUrl = SharedPreferencesHelper.getUploadAddress();
        String addressUrl_ = "https://api.upload-service.example/FileHandle/deleteFile";
        if (!StringUtils.isEmpty(addressUrl)) {
            addressUrl_ = addressUrl + "" + "/deleteFile";
        }
        String mString = FileSigner.getAuthKey();
        params.put("key", mString);
        // filePath is sent unchanged as the "url" field, and the service identifies the file to
        // delete by this value.
        params.put("url", filePath);

        PostFormBuilder builder = OkHttpUtils.post().url(addressUrl_).params(params);
        builder.build().readTimeOut(80000L).writeTimeOut(80000L).connTimeOut(80000L).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtils.e("图片删除失败");
            }

            @Override
            public void onResponse(String s, int i) {
                LogUtils.e("图片删除成功" + s);
            }
        });
    }
}
