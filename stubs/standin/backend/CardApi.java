/*
 * Stand-in for the app's REST backend, which cannot be had here.
 * Business cards: the users who added a card ("addCard", made by saving the profile), shown as
 * BusinessCardBean / CardDetailBean.DataBean (AccountApi.profile). The manufacturers are the users the
 * administrator lists: "recommend" (recommended) and "manufactorTop" (top); a user applies for it with
 * /user/powerfulEnterpriseApply. The manufacturer classes of the home page are userType names
 * (seed object "manufactorClasses": class id -> userType name).
 */
package standin.backend;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static standin.backend.StandInBackend.fail;
import static standin.backend.StandInBackend.has;
import static standin.backend.StandInBackend.isEmpty;
import static standin.backend.StandInBackend.ok;
import static standin.backend.StandInBackend.page;

final class CardApi {

    /** The module of the business-card membership (member types 321, single purchase 328). */
    static final String CARD_MODULE = "3";

    static void register(StandInBackend s) {
        // page, size, district (part of "省/市/区"), userType (name, empty = all)
        s.on("/card/getList", r -> {
            List<JSONObject> cards = cards(s, "addCard");
            cards.removeIf(c -> !has(c, "district", r.p("district"))
                    || !isEmpty(r.p("userType")) && !r.p("userType").equals(c.getString("userType")));
            cards.sort((a, b) -> Long.compare(b.getLongValue("addCardTime"), a.getLongValue("addCardTime")));
            return ok(page(cards, r));
        });
        s.on("/card/getRecommendList", r -> ok(cards(s, "recommend")));
        s.on("/card/getTopManufactor", r -> ok(cards(s, "manufactorTop")));
        registerManufacturers(s);
        // userId: the advertiser's card for an ad tap, no membership asked (the ad is paid for)
        s.on("/card/getAdDetail", r -> {
            JSONObject u = s.store().get("users", r.p("userId"));
            return u == null || !active(u) ? fail("404", "名片不存在") : ok(detail(s, u));
        });
    }

    /** The cards of the users whose boolean flag is set. */
    static List<JSONObject> cards(StandInBackend s, String flag) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject u : s.store().find("users", u -> u.getBooleanValue(flag) && u.getIntValue("status") != 99)) {
            out.add(card(s, u));
        }
        return out;
    }

    /** The recommended manufacturers, the card and manufacturer details, the application to be listed. */
    static void registerManufacturers(StandInBackend s) {
        // page, size, district, userType, keyWord
        s.on("/card/getRecommendAllList", r -> ok(page(manufacturers(s, r, ""), r)));
        // page, size, district, keyWord, manufacturerClassificationId (1..4)
        s.on("/manufactor/getRecommend2AllList", r -> {
            String type = s.store().object("manufactorClasses").getString(r.p("manufacturerClassificationId", ""));
            return type == null ? fail("400", "没有该厂家分类") : ok(page(manufacturers(s, r, type), r));
        });
        // userId: the card of a user, for a logged-in viewer the membership lets see it
        s.on("/card/getDetail", r -> {
            JSONObject viewer = r.user();
            JSONObject u = s.store().get("users", r.p("userId"));
            if (u == null || !active(u) || !u.getBooleanValue("addCard")) return fail("404", "该名片不存在");
            JSONObject denied = MemberApi.denied(s, viewer, CARD_MODULE, u.getString("id"), u.getString("id"));
            return denied != null ? denied : ok(detail(s, u));
        });
        // userId: a listed manufacturer's card, open to everyone
        s.on("/card/getFabricantDetail", r -> {
            JSONObject u = s.store().get("users", r.p("userId"));
            if (u == null || !active(u) || !isManufacturer(u)) return fail("404", "该厂家不存在");
            return ok(detail(s, u));
        });
        // userId: the company introduction (companyDetails) as the page the card's introduction tab shows
        s.on("/card/companyDetails", r -> {
            JSONObject u = s.store().get("users", r.p("userId"));
            if (u == null || isEmpty(u.getString("companyDetails"))) {
                return StandInBackend.json(404, fail("404", "没有企业简介"));
            }
            String html = "<html><head><meta charset=\"utf-8\"></head><body><p>"
                    + escape(u.getString("companyDetails")).replace("\n", "<br>") + "</p></body></html>";
            return new StandInBackend.Reply(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        });
        s.on("/user/powerfulEnterpriseApply", r -> {
            JSONObject u = r.user();
            if (!u.getBooleanValue("powerfulEnterpriseApply")) {
                u.put("powerfulEnterpriseApply", true);
                u.put("powerfulEnterpriseApplyTime", System.currentTimeMillis());
            }
            JSONObject reply = ok(null);
            reply.put("message", "申请已提交，请完善企业资料");
            return reply;
        });
    }

    private static boolean active(JSONObject u) {
        return u.getIntValue("status") != 99;
    }

    private static boolean isManufacturer(JSONObject u) {
        return u.getBooleanValue("recommend") || u.getBooleanValue("manufactorTop");
    }

    /** Empty wanted type matches anything; otherwise the card's userType (its name) must equal it. */
    private static boolean ofType(JSONObject card, String type) {
        return isEmpty(type) || type.equals(card.getString("userType"));
    }

    /** The listed manufacturers, filtered by the request (and by a userType name): top first, then the latest listed. */
    private static List<JSONObject> manufacturers(StandInBackend s, Request r, String type) {
        String keyWord = r.p("keyWord", "");
        List<JSONObject> list = manufacturerCards(s);
        list.removeIf(c -> !has(c, "district", r.p("district")) || !ofType(c, r.p("userType")) || !ofType(c, type)
                || !(has(c, "companyName", keyWord) || has(c, "mainBusiness", keyWord) || has(c, "name", keyWord)));
        list.sort((a, b) -> a.getBooleanValue("manufactorTop") != b.getBooleanValue("manufactorTop")
                ? (a.getBooleanValue("manufactorTop") ? -1 : 1)
                : Long.compare(b.getLongValue("recommendTime"), a.getLongValue("recommendTime")));
        return list;
    }

    private static List<JSONObject> manufacturerCards(StandInBackend s) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject u : s.store().find("users", u -> active(u) && isManufacturer(u))) {
            out.add(card(s, u));
        }
        return out;
    }

    /** A card as BusinessCardBean: the profile, mainLabel1 = the first label of the main business. */
    private static JSONObject card(StandInBackend s, JSONObject u) {
        JSONObject card = AccountApi.profile(s, u);
        String main = u.getString("mainBusiness");
        card.put("mainLabel1", isEmpty(main) ? "" : main.trim().split("[,，、 ]+")[0]);
        return card;
    }

    /** A card as CardDetailBean.DataBean: the profile, with the address of its introduction page. */
    private static JSONObject detail(StandInBackend s, JSONObject u) {
        JSONObject d = AccountApi.profile(s, u);
        d.put("companyProfileDetailsUrl", isEmpty(u.getString("companyDetails")) ? ""
                : s.baseUrl() + "card/companyDetails?userId=" + u.getString("id"));
        return d;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
