package wang.jiuqianjiu.file;

import com.example.zxwfz.utlis.TOTP;

/**
 * The "key" form field sent with every file-server request: the app's current time-based
 * one-time password, the same code the API receives as checkCode.
 */
public class FileSigner {

    public static String authKey() {
        return TOTP.generateMyTOTP();
    }

    public static String getAuthKey() {
        return authKey();
    }
}
