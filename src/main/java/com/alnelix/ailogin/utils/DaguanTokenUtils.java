/*
 * Obtains an access token for a cloud service in two steps: loginRClound sends the account and an
 * MD5 of the password, then keeps the returned user id, first tenant id (if any) and signing key
 * in the singleton's fields, and getToken signs a token request with those fields. getToken first
 * checks a token cached in the CHANNEL preferences file and reuses it only if it has not expired
 * and was issued for the same uid and tid; otherwise it requests a new one and caches token,
 * expiry and owner. Both report through callbacks from asynchronous Retrofit calls, so
 * loginRClound must succeed before getToken can sign with real values.
 */
package com.alnelix.ailogin.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alnelix.ailogin.BaseConstant;
import com.alnelix.ailogin.ocr.inet.CommonApi;
import com.alnelix.ailogin.ocr.inet.UserApi;
import com.alnelix.ailogin.ocr.modal.BaseResp;
import com.alnelix.ailogin.ocr.modal.LoginResp;
import com.alnelix.ailogin.ocr.modal.TokenResp;
import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.LvInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 获取 token
 */
public class DaguanTokenUtils {
    /**
     * Created on the first getInstance call and shared by all later callers.
     */
    private static DaguanTokenUtils instance;
    // 上下文
    private static Context mContext;
    // 登录账号
    private String beakAccount;
    // 密码
    private String beakPsw;
    // 签名用的密钥
    private String secretKey;
    // 获取 token 的用户唯一标识
    private long uid;
    // 获取 token 的租户唯一标识
    private long tid;
    // token 的过期时间，有效期 3 个小时
    private long expiredTime = -1;
    // token
    private String token;
    private Long uidBeak;

    /**
     * Only the first call stores a context, and it keeps the application context so the singleton
     * holds no activity.
     */
    public static DaguanTokenUtils getInstance(Context context) {
        if (null == instance) {
            instance = new DaguanTokenUtils();
            mContext = context.getApplicationContext();
        }
        return instance;
    }

    /**
     * 获取token
     */
    public void getToken(TokenCallback callback) {
        final long tm = System.currentTimeMillis();
        String mToken = SpUtils.getString(mContext, "CHANNEL", "TOKEN");
        String tokenExpired = SpUtils.getString(mContext, "CHANNEL", "TOKEN_EXPIRED");
        String tokenOwner = SpUtils.getString(mContext, "CHANNEL", "TOKEN_OWNER");
        // Owner key ties the cached token to the account, e.g. uid 42 and tid 7 give "42_7";
        // before any login both are 0 and it is "0_0".
        final String owner = uid + "_" + tid;
        // 判断 token 是否有效，有效直接使用缓存
        if (!TextUtils.isEmpty(tokenExpired) && Long.parseLong(tokenExpired) > tm && owner.equals(tokenOwner)) {        // 缓存 token 有效
            callback.success(mToken);
        } else {                 //  缓存的 token 无效
            // 请求获取 token
            CommonApi cloudApi;
            cloudApi = NetClient.getInstance().initLvManager(CommonApi.class, new LvInterceptor(""), BaseConstant.tokenUrl);
            // Signature is the MD5 hex of timestamp, uid and key joined as text, e.g. tm 1000, uid
            // 42, key "k" hash "100042k"; the same tm is sent so the server can recompute it.
            String verify = DigestUtils.md5("" + tm + uid + secretKey);
            Call<TokenResp> tokenCall = cloudApi.getToken(uid, tid, tm, verify, 180);
            tokenCall.enqueue(new Callback<TokenResp>() {
                @Override
                public void onResponse(Call<TokenResp> call, Response<TokenResp> response) {
                    if (null != response && null != response.body()) {
                        TokenResp resp = response.body();
                        if (resp.getStatus() == 200) {  // 请求成功
                            String token = resp.getData().getToken();
                            // token 有效截止时间
                            expiredTime = tm + (3 * 3600 * 1000L);
                            SpUtils.saveString(mContext, "CHANNEL", "TOKEN", token);
                            SpUtils.saveString(mContext, "CHANNEL", "TOKEN_EXPIRED", "" + expiredTime);
                            SpUtils.saveString(mContext, "CHANNEL", "TOKEN_OWNER", owner);
                            callback.success(token);
                        } else {
                            callback.fail(resp.getMsg());
                        }
                    } else {
                        callback.fail("获取 token 失败");
                    }
                }

                @Override
                public void onFailure(Call<TokenResp> call, Throwable t) {
                    callback.fail("获取 token 失败");
                }
            });
        }
    }

    /**
     * 登录大观云账户
     */
    public void loginRClound(String mAccount, String mPsw, final LoginCallback callback) {
        if (TextUtils.isEmpty(mAccount)) {
            callback.fail("请填写正确的用户名");
            return;
        }
        if (TextUtils.isEmpty(mPsw)) {
            callback.fail("请填写正确的密码");
            return;
        }
        // 是否缓存
        if (mAccount.equals(beakAccount) && mPsw.equals(beakPsw) && !TextUtils.isEmpty(secretKey)) {
            callback.success();
            return;
        }
        UserApi loginApi;
        loginApi = NetClient.getInstance().initLvManager(UserApi.class, new LvInterceptor(""), BaseConstant.loginUrl);
        long timestamp = System.currentTimeMillis();
        // md5 加密后的密码
        String psw = DigestUtils.md5(mPsw);
        String verify = DigestUtils.md5(mAccount + psw + timestamp);
        Call<BaseResp<LoginResp>> loginCall = loginApi.login(mAccount, psw, verify, timestamp);
        loginCall.enqueue(new Callback<BaseResp<LoginResp>>() {
            @Override
            public void onResponse(Call<BaseResp<LoginResp>> call, Response<BaseResp<LoginResp>> response) {
                BaseResp<LoginResp> baseResp = response.body();
                //登录成功
                if (null != baseResp) {
                    // Status is compared as the string "200" here, while the token response status
                    // is compared as an int.
                    if ("200".equals(baseResp.getStatus())) {
                        LoginResp data = baseResp.getData();
                        uid = data.getUserid();
                        // Only the first tenant is used; with no tenants tid keeps its previous
                        // value (0 before any login).
                        if (null != data.getTenants() && data.getTenants().size() > 0) {
                            tid = data.getTenants().get(0).getTenantid();
                        }
                        secretKey = data.getSecretkey();
                        callback.success();
                    } else {
                        callback.fail(baseResp.getMsg());
                    }
                } else {
                    callback.fail("登录账户失败");
                }
            }

            @Override
            public void onFailure(Call<BaseResp<LoginResp>> call, Throwable t) {
                callback.fail("登录账户失败");
            }
        });
    }

    /**
     * 回调函数
     */
    public interface LoginCallback {
        void success();

        void fail(String msg);
    }

    public interface TokenCallback {
        void success(String token);

        void fail(String msg);
    }
}
