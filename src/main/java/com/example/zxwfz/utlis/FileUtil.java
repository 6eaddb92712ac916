/*
 * Static helpers for files and file names. They copy a file, split a path or name at its last '/'
 * or '.', map a name to a MIME type, turn a byte count into short text, and resolve a content URI
 * to a File through MediaStore. No state is kept. getMimeType builds on getExtensionName, and
 * formatFileSize resolves SizeUnit.Auto into a fixed unit before formatting.
 */
package com.example.zxwfz.utlis;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.elvaza.framelibrary.utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.Objects;

/**
 * 文件辅助工具包
 */

public class FileUtil {

    /*****************************************************************
     * 文件操作部分
     ****************************************************************/

    private static final String TAG = "FileUtil";

    public FileUtil() {

    }

    /**
     * 复制单个文件
     *
     * @param oldfile 原文件
     * @param newfile 复制后文件
     */
    public static void copyfile(File oldfile, File newfile) {

        // A missing, non-regular or unreadable source makes the copy silently do nothing, so
        // callers cannot tell a skipped copy from a finished one.
        if (!oldfile.exists()) { //文件不存在时
            return;//如果源文件不存在 属于非正常退出
        }
        if (!oldfile.isFile()) {
            return;
        }
        if (!oldfile.canRead()) {
            return;
        }

        // The target must have a parent: requireNonNull throws for a bare name such as new
        // File("x"). Missing parent folders are created before the output stream opens.
        if (!Objects.requireNonNull(newfile.getParentFile()).exists()) {
            //如果文件夹不存在 则建立新文件夹
            newfile.getParentFile().mkdirs();//文件夹不存在 则产生新文件夹
        }
        if (newfile.exists()) {
            newfile.delete();
        }
        try {
            FileInputStream fileInputStream = new FileInputStream(oldfile);
            FileOutputStream fileOutputStream = new FileOutputStream(newfile);
            byte[] buffer = new byte[1024];
            int byteRead = 0;

            // Copies in 1024-byte chunks until read returns -1 at end of stream. An IOException is
            // printed and swallowed, not passed to the caller.
            while ((byteRead = fileInputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, byteRead);
            }
            fileInputStream.close();
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when a '.' exists and is not the last character: "a.txt" gives true, while "a."
     * and "abc" give false.
     */
    public static boolean hasExtentsion(String filename) {
        int dotPos = filename.lastIndexOf('.');
        if (dotPos > -1 && dotPos < (filename.length() - 1)) {
            return true;
        }
        return false;
    }

    /**
     * Java文件操作 获取文件扩展名
     */

    public static String getExtensionName(String filename) {
        // Returns the text after the last dot, e.g. "a.tar.gz" gives "gz". Null, empty, dotless or
        // trailing-dot names give an empty string.
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length() - 1))) {
                return filename.substring(dot + 1);
            }
        }
        return "";
    }

    public static String getFileNameFromPath(String path) {
        String filename = path;
        if ((filename != null) && (filename.length() > 0)) {
            // Splits at the last '/': "/sdcard/a.jpg" gives "a.jpg". With no slash or a trailing
            // slash, the input comes back unchanged.
            int dot = filename.lastIndexOf('/');
            if ((dot > -1) && (dot < (filename.length() - 1))) {
                return filename.substring(dot + 1);
            }
        }
        return filename;
    }

    public static String getFileNamePath(String path) {
        String filename = path;
        if ((filename != null) && (filename.length() > 0)) {
            // Keeps what precedes the last '/': "/sdcard/a.jpg" gives "/sdcard" and "/a" gives "".
            // With no slash or a trailing slash, the input is returned.
            int dot = filename.lastIndexOf('/');
            if ((dot > -1) && (dot < (filename.length() - 1))) {
                return filename.substring(0, dot);
            }
        }
        return filename;
    }

    /**
     * Java文件操作 获取不带扩展名的文件名
     */
    public static String getFileNameNoEx(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            // Cuts at the last dot, so "a.tar.gz" becomes "a.tar" and "a." becomes "a". A dotless
            // name is returned unchanged.
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length()))) {
                return filename.substring(0, dot);
            }
        }
        return filename;
    }


    /**
     * 根据文件名获取文件类型.
     *
     * @param url 资源URL
     */
    public static String getMimeType(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Lowercasing first means "X.JPG" is looked up as "jpg" in the platform MimeTypeMap. An
        // unknown extension leaves the result null.
        String extension = getExtensionName(url.toLowerCase());
        String moduleType = null;
        if (!TextUtils.isEmpty(extension)) {
            moduleType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        Log.i(TAG, "url:" + url + " moduleType:" + moduleType);
        // Names ending in "aac" fall back to "audio/aac" when the platform has no mapping. Other
        // unmapped names return null, and an empty url returns "".
        if (StringUtils.isEmpty(moduleType) && url.endsWith("aac")) {
            moduleType = "audio/aac";
        }
        return moduleType;
    }

    /**
     * @param size 字节长度
     * @return 字符串表示形式
     **/
    public static String formatFileSize(long size) {
        return formatFileSize(size, SizeUnit.Auto);
    }

    /**
     * @param size     字节长度
     * @param sizeUnit 单位
     * @return 字符串表示形式
     * @tip 将文件大小转成可识别的文本格式
     **/
    public static String formatFileSize(long size, SizeUnit sizeUnit) {
        SizeUnit sizeUnitTemp;
        if (size < 0) {
            return "未知大小";
        }
        // Auto picks the largest power of 1024 not above the size. For example, 1536 is under
        // 1024*1024, so KB is chosen and "1.50KB" is returned.
        if (sizeUnit == SizeUnit.Auto) {
            if (size < 1024) {
                sizeUnitTemp = SizeUnit.Byte;
            } else if (size < 1024 * 1024) {
                sizeUnitTemp = SizeUnit.KB;
            } else if (size < 1024 * 1024 * 1024) {
                sizeUnitTemp = SizeUnit.MB;
            } else if (size < 1024L * 1024 * 1024 * 1024) {
                sizeUnitTemp = SizeUnit.GB;
            } else {
                sizeUnitTemp = SizeUnit.TB;
            }
        } else {
            sizeUnitTemp = sizeUnit;
        }
        switch (sizeUnitTemp) {
            case Byte:
                return size + "B";
            case KB:
                // Locale.US keeps '.' as the decimal separator with two places. A forced unit can
                // yield "0.00MB" for a 100-byte size.
                return String.format(Locale.US, "%.2fKB", size / 1024.0);
            case MB:
                return String.format(Locale.US, "%.2fMB", size / 1024.0 / 1024.0);
            case GB:
                return String.format(Locale.US, "%.2fGB", size / 1024.0 / 1024.0 / 1024.0);
            case TB:
                return String.format(Locale.US, "%.2fTB", size / 1024.0 / 1024.0 / 1024.0 / 1024.0);
            default:
                return size + "B";
        }
    }

    /**
     * Reads the DATA column from the first row the resolver returns. A null cursor, no rows or a
     * null value give null instead of a File, and the cursor is closed either way.
     */
    public static File getRealPathFromURI(Context context, Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        String path = null;
        if (cursor != null && cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            path = cursor.getString(column_index);
        }
        if (cursor != null) {
            cursor.close();
        }

        return path == null ? null : new File(path);
    }

    /**
     * 读取文件的大小单位
     */
    public enum SizeUnit {
        /**
         * Byte
         */
        Byte,
        /**
         * KiloByte
         */
        KB,
        /**
         * MegaByte
         */
        MB,
        /**
         * GigaByte
         */
        GB,
        /**
         * TeraByte
         */
        TB,
        /**
         * 自动判断
         */
        Auto
    }
}
