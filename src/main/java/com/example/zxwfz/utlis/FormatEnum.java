/*
 * Maps a file suffix to a category by scanning each constant's suffix list in declaration order;
 * the first exact match wins, and anything unmatched, including null, gives OTHER.
 */
package com.example.zxwfz.utlis;

/**
 * 文件类型：按后缀名归类
 */
public enum FormatEnum {
    FOLDER("folder"),
    VIDEO("video", "mp4", "3gp", "avi", "mov", "mkv", "wmv", "flv", "rmvb", "rm", "mpg", "mpeg", "m4v", "ts", "webm"),
    OTHER("other");

    public final String TYPE;
    private final String[] suffixes;

    FormatEnum(String type, String... suffixes) {
        this.TYPE = type;
        this.suffixes = suffixes;
    }

    /**
     * @param suffix 小写的后缀名
     * @return 对应的类型，未知后缀为 OTHER
     */
    public static FormatEnum getFormat(String suffix) {
        // FOLDER and OTHER carry no suffixes, so only VIDEO can be returned from the loop; "MP4"
        // misses because equals is case-sensitive.
        for (FormatEnum format : values()) {
            for (String s : format.suffixes) {
                if (s.equals(suffix)) {
                    return format;
                }
            }
        }
        return OTHER;
    }
}
