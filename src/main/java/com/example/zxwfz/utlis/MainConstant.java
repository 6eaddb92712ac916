/*
 * Shared public static final values: integer request, result and picker codes, selection limits,
 * and two string keys for passing a position and an image list.
 */
package com.example.zxwfz.utlis;

public class MainConstant {
    public static final int REQUEST_CODE_MAIN = 10;
    public static final int REQUEST_CODE_MAIN_MainPublicityMap = 12;
    public static final int REQUEST_CODE_MAIN_CompanyProductDiagram = 13;
    public static final int REQUEST_CODE_MAIN_RawMaterial = 14;
    public static final int MAX_SELECT_PIC_NUM_circle = 2;
    public static final int MAX_SELECT_PIC_NUM3 = 3;
    public static final int MAX_SELECT_PIC_NUM6 = 6;
    /**
     * These two codes differ from every other code here, so a result handler can tell them apart.
     */
    public static final int CIRCLE_PICKER_VIDEO = 10086;
    public static final int CIRCLE_PICKER_IMAGE = 10087;
    public static final String POSITION = "position";  //传递下标
    public static final String IMG_LIST = "img_list";  //传递列表
    public static final int RESULT_CODE_VIEW_IMG = 11; //返回码
}
