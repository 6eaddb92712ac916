/*
 * Derives a type from a file name. getFormatName splits on dots and keeps the last piece, and
 * getFileType lowercases it and maps it through FormatEnum. A name with no suffix counts as a
 * folder.
 */
package com.example.zxwfz.utlis;

import android.text.TextUtils;

/**
 * 文件格式判断
 */
public class FormatUtils {
    /**
     * 获取文件后缀名
     *
     * @param showName 文件名
     * @return 后缀名，无后缀时为空字符串
     */
    public static String getFormatName(String showName) {
        // showName must not be null. split drops trailing empty pieces, so "a." yields "", just as
        // "abc" does.
        String[] fileList = showName.trim().split("\\.");
        if (fileList.length > 1) {
            //文件后缀名
            String endName = fileList[fileList.length - 1];
            return endName;
        }
        return "";
    }

    /**
     * 判断文件类型
     *
     * @param file 文件名
     * @return 文件类型
     */
    public static String getFileType(String file) {
        /**获取文件后缀名并进行判断*/
        String suffix = getFormatName(file).toLowerCase();
        if (TextUtils.isEmpty(suffix)) {
            return FormatEnum.FOLDER.TYPE;
        } else {
            return FormatEnum.getFormat(suffix).TYPE;
        }
    }

}
