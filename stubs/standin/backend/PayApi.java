/*
 * Stand-in for the app's REST backend, which cannot be had here.
 * Payment prepay calls (Alipay, WeChat Pay): the pay request the SDK is handed, for an unpaid order of
 * the caller (orderNo, memberWay "1" member or single item, "2" combined). The stand-in cannot sign,
 * no payment service answers it, and every order stays unpaid (see StandInBackend.markPaid).
 */
package standin.backend;

import static standin.backend.StandInBackend.fail;
import static standin.backend.StandInBackend.formatTime;
import static standin.backend.StandInBackend.ok;

import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.util.UUID;

final class PayApi {

    static void register(StandInBackend s) {
        s.on("/pay/zfb/prepay", r -> {
            JSONObject o = payable(s, r);
            if (o == null) return fail("400", "订单不存在或已支付");
            o.put("payWay", "支付宝");
            JSONObject biz = new JSONObject(true);
            biz.put("out_trade_no", o.getString("id"));
            biz.put("total_amount", o.getString("paidPrice"));
            biz.put("subject", o.getString(o.containsKey("memberFuseName") ? "memberFuseName" : "memberTypeDesc"));
            biz.put("product_code", "QUICK_MSECURITY_PAY");
            // The sign stays empty, unlike Alipay, which accepts only an RSA2-signed order string.
            return ok("app_id=YOUR_ALIPAY_APP_ID&biz_content=" + URLEncoder.encode(biz.toJSONString(), "UTF-8")
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                    + URLEncoder.encode(formatTime(System.currentTimeMillis()), "UTF-8") + "&version=1.0&sign=");
        });
        s.on("/pay/wx/prepay", r -> {
            JSONObject o = payable(s, r);
            if (o == null) return fail("400", "订单不存在或已支付");
            o.put("payWay", "微信");
            JSONObject req = new JSONObject(true);
            req.put("appid", "YOUR_WX_APP_ID");
            req.put("mch_id", "YOUR_WX_MCH_ID");
            // This prepay id is made up and unsigned; WeChat Pay issues its own.
            req.put("prepay_id", "wx" + o.getString("id"));
            req.put("nonce_str", UUID.randomUUID().toString().replace("-", ""));
            req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            req.put("sign", "");
            return ok(req);
        });
    }

    private static JSONObject payable(StandInBackend s, Request r) {
        JSONObject o = s.store().get("orders", r.p("orderNo"));
        return o != null && o.getString("userId").equals(r.user().getString("id")) && !o.getBooleanValue("paid")
                && o.getString("memberWay").equals(r.p("memberWay")) ? o : null;
    }
}
