package com.example.zxwfz;

import androidx.core.content.FileProvider;

/**
 * ================================================
 * 描    述：图片选择相关
 * ================================================
 */
public class ImagePickerProvider extends FileProvider {

}
