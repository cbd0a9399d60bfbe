/*
 * Groups WeChat Pay configuration constants: app id, app secret, merchant number, merchant key and
 * the assigned account key.
 */
package com.zentador.utils;

public class PayAppService {
    // 微信支付业务：相关参数
    public static final String WXAPPID = "YOUR_WX_APP_ID";// appID
    public static final String WXAPP_SECRET = "YOUR_WX_APP_SECRET";//secret
    public static final String WXPARTNER = "YOUR_WX_PARTNER_ID";// 商户号
    public static final String WXPARTNER_KEY = "YOUR_WX_PARTNER_KEY";// 商户密钥
    public static final String WXAPP_KEY = "YOUR_WX_APP_KEY";//微信分配的公众账号key
}
