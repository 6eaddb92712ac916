/*
 * Immutable event whose only field is the state code listed below.
 */
package com.example.zxwfz.bus;

/**
 * @Description: 1 登录/支付成功，2 退出登录，3 修改资料
 */
public class LoginInBus {

    private final int login;

    public LoginInBus(int login) {
        this.login = login;
    }

    public int getLogin() {
        return login;
    }
}
