/*
 * Tests the file library's portrait lookup, copy and delete calls against the backend's file host.
 * The helpers upload files with a plain multipart POST and read them back by address, so each
 * check compares what the library returns with what the host actually holds.
 */
package com.example.zxwfz.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.zxwfz.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import wang.jiuqianjiu.file.FileManager;

/** The file library's calls against the backend's file host (its address through the efile.url setting). */
@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {
    private static final OkHttpClient HTTP = new OkHttpClient();

    static {
        // Set when the test class loads, before any test method calls into the library.
        System.setProperty("efile.url", AppDriver.backend().baseUrl() + "FileManager/");
    }

    @Test
    public void portraitAndCopy() throws IOException {
        JSONObject u = AppDriver.user("13816000031", "file31");
        String avatar = upload("avatar.png", "portrait");
        u.put("avatarUrl", avatar);
        assertEquals(avatar, FileManager.acquirePortrait(u.getString("id")).toString());
        // A user with no avatar gives a result whose toString is null.
        assertNull(FileManager.acquirePortrait(AppDriver.user("13816000032", "file32").getString("id")).toString());

        String copy = FileManager.cloneFile(avatar).toString();
        assertNotEquals(avatar, copy);
        // The copy gets a new address but the same bytes; copying an address that holds no file
        // gives null.
        assertArrayEquals("portrait".getBytes(StandardCharsets.UTF_8), get(copy));
        assertNull(FileManager.cloneFile(AppDriver.backend().baseUrl() + "files/none.png").toString());
    }

    @Test
    public void deleteOneOrMany() throws IOException {
        String a = upload("a.txt", "a");
        String b = upload("b.txt", "b");
        String c = upload("c.txt", "c");
        assertTrue(FileManager.deleteFile(a));
        assertNull(get(a));
        // Deleting an address already gone returns false.
        assertFalse(FileManager.deleteFile(a));
        // a is already deleted, so only b and c count, giving 2.
        assertEquals(2, FileManager.batchDeleteFile(new String[]{a, b, c}));
        assertNull(get(c));
        // An empty array deletes nothing and returns 0.
        assertEquals(0, FileManager.batchDeleteFile(new String[0]));
    }

    /** A file put on the host as the app's uploads put them; its address. */
    private static String upload(String name, String content) throws IOException {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", name, RequestBody.create(MediaType.parse("application/octet-stream"), content)).build();
        try (Response r = HTTP.newCall(new Request.Builder().url(AppDriver.backend().baseUrl() + "uploadFile").post(body).build()).execute()) {
            // The upload reply holds the file's address as the first entry of url.https.
            return JSON.parseObject(r.body().string()).getJSONObject("url").getJSONArray("https").getString(0);
        }
    }

    /** The file's bytes, or null when the host has none. */
    private static byte[] get(String url) throws IOException {
        try (Response r = HTTP.newCall(new Request.Builder().url(url).build()).execute()) {
            // Any unsuccessful status yields null rather than the error body.
            return r.isSuccessful() ? r.body().bytes() : null;
        }
    }
}
