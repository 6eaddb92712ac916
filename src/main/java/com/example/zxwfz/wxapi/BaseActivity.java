package com.example.zxwfz.wxapi;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the WeChat callback activities; they build their own views in onCreate.
 */
public class BaseActivity extends AppCompatActivity {
}
