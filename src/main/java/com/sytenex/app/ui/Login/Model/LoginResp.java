package com.sytenex.app.ui.Login.Model;

/**
 * Reply of the old login request; LoginApi.login no longer sends one.
 */
public class LoginResp {
}
