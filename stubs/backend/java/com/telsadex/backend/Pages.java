package com.telsadex.backend;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.telsadex.backend.Store.num;
import static com.telsadex.backend.Store.str;

/**
 * The two web pages the app opens in a WebView: the statistics charts
 * (/app/charts/<userId>/<lang>, StatisticsFragment) and the wallet payment
 * (/providerApp/openPaymentForBalance/<userId>/<lang>, RechargeWalletFragment), whose success
 * leads to /providerApp/resultPaymentBalance/..., the URL the wallet screen watches for.
 */
class Pages {
    static class Page {
        final int status;
        final String html, location;
        Page(int status, String html, String location) { this.status = status; this.html = html; this.location = location; }
    }

    private final Store store;

    Pages(Store store) { this.store = store; }

    Page handle(Req r) {
        String[] parts = r.path.split("/");
        // ["", "app", "charts", id, lang] or ["", "providerApp", action, id, lang]
        if (parts.length < 4) return notFound();
        String id = parts[3];
        String lang = parts.length > 4 && "ar".equals(parts[4]) ? "ar" : "en";
        JsonObject p = store.find("providers", id);
        if (p == null) return notFound();
        String action = parts[1] + "/" + parts[2];
        switch (action) {
            case "app/charts":
                return new Page(200, charts(p, lang), null);
            case "providerApp/openPaymentForBalance":
                return new Page(200, paymentForm(p, lang, ""), null);
            case "providerApp/payBalance":
                if (!"POST".equals(r.method)) return notFound();
                double amount;
                try { amount = Double.parseDouble(r.field("amount")); } catch (NumberFormatException e) { amount = 0; }
                String card = r.field("cardNumber").replaceAll("\\s", "");
                if (amount <= 0 || amount > 10000 || !card.matches("\\d{12,19}"))
                    return new Page(200, paymentForm(p, lang, t(lang, "بيانات الدفع غير صحيحة", "The payment details are not valid")), null);
                p.addProperty("amount", num(p, "amount") + amount);
                System.out.println("[backend] wallet of " + id + " +" + amount + " = " + num(p, "amount"));
                return new Page(302, "", "/providerApp/resultPaymentBalance/" + id + "/" + lang);
            case "providerApp/resultPaymentBalance":
                return new Page(200, page(lang, t(lang, "تم الدفع", "Payment done"),
                        "<p>" + t(lang, "رصيد المحفظة: ", "Wallet balance: ") + Views.fmt(num(p, "amount")) + " "
                                + str(store.settings(), "currency_" + lang) + "</p>"), null);
            default:
                return notFound();
        }
    }

    private static String t(String lang, String ar, String en) { return "ar".equals(lang) ? ar : en; }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private Page notFound() { return new Page(404, page("en", "Not found", ""), null); }

    private static String page(String lang, String title, String body) {
        return "<!DOCTYPE html><html dir=\"" + ("ar".equals(lang) ? "rtl" : "ltr") + "\"><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + esc(title) + "</title>"
                + "<style>body{font-family:sans-serif;margin:16px}.bar{background:#3D8BE5;color:#fff;padding:4px;margin:4px 0;white-space:nowrap}"
                + "input{display:block;margin:8px 0;padding:8px;width:90%}.err{color:#c0392b}</style></head><body><h2>"
                + esc(title) + "</h2>" + body + "</body></html>";
    }

    private String charts(JsonObject p, String lang) {
        String id = str(p, "id");
        Map<String, Integer> bars = new LinkedHashMap<>();
        String[][] types = {{"order", "الطلبات", "Orders"}, {"enquiry", "الاستفسارات", "Enquiries"}, {"complaint", "الشكاوى", "Complaints"}};
        double revenue = 0;
        for (String[] type : types) {
            List<JsonObject> list = store.where("orders", o -> id.equals(str(o, "providerId")) && type[0].equals(str(o, "orderType")));
            int run = 0, done = 0, rejected = 0;
            for (JsonObject o : list) {
                String s = str(o, "orderStatus");
                if ("order_reject".equals(s)) rejected++;
                else if ("orderDelivered".equals(s) || "order_start_3".equals(s)) {
                    done++;
                    revenue += num(o, "orderPrice");
                } else run++;
            }
            bars.put(t(lang, type[1], type[2]) + " - " + t(lang, "جارية", "running"), run);
            bars.put(t(lang, type[1], type[2]) + " - " + t(lang, "منتهية", "finished"), done);
            bars.put(t(lang, type[1], type[2]) + " - " + t(lang, "مرفوضة", "rejected"), rejected);
        }
        List<JsonObject> posts = store.where("products", x -> id.equals(str(x, "providerId")) && "post".equals(str(x, "kind")));
        int likes = 0, comments = 0;
        for (JsonObject post : posts) {
            likes += Store.strings(post, "likes").size();
            comments += store.where("comments", c -> str(post, "id").equals(str(c, "productId"))).size();
        }
        bars.put(t(lang, "المنتجات", "Products"), store.where("products", x -> id.equals(str(x, "providerId")) && "product".equals(str(x, "kind"))).size());
        bars.put(t(lang, "المنشورات", "Posts"), posts.size());
        bars.put(t(lang, "الإعجابات", "Likes"), likes);
        bars.put(t(lang, "التعليقات", "Comments"), comments);
        bars.put(t(lang, "الزيارات", "Visits"), (int) num(p, "counterSeen"));
        bars.put(t(lang, "المفضلة", "Favourited by"), store.where("favourites", f -> id.equals(str(f, "providerId"))).size());
        int max = 1;
        for (int n : bars.values()) max = Math.max(max, n);
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, Integer> bar : bars.entrySet()) {
            body.append("<div>").append(esc(bar.getKey())).append("</div><div class=\"bar\" style=\"width:")
                    .append(Math.max(2, bar.getValue() * 90 / max)).append("%\">").append(bar.getValue()).append("</div>");
        }
        body.append("<p>").append(t(lang, "إيرادات الطلبات المنتهية: ", "Revenue of finished orders: "))
                .append(Views.fmt(revenue)).append(" ").append(str(store.settings(), "currency_" + lang)).append("</p>");
        return page(lang, t(lang, "إحصائيات ", "Statistics of ") + Store.tr(p.get("name"), lang), body.toString());
    }

    private String paymentForm(JsonObject p, String lang, String error) {
        String id = str(p, "id");
        String body = (error.isEmpty() ? "" : "<p class=\"err\">" + esc(error) + "</p>")
                + "<p>" + t(lang, "الرصيد الحالي: ", "Current balance: ") + Views.fmt(num(p, "amount")) + " " + str(store.settings(), "currency_" + lang) + "</p>"
                + "<form method=\"post\" action=\"/providerApp/payBalance/" + id + "/" + lang + "\">"
                + "<label>" + t(lang, "المبلغ", "Amount") + "<input name=\"amount\" type=\"number\" min=\"1\" step=\"0.01\" required></label>"
                + "<label>" + t(lang, "رقم البطاقة", "Card number") + "<input name=\"cardNumber\" inputmode=\"numeric\" required></label>"
                + "<input type=\"submit\" value=\"" + t(lang, "ادفع", "Pay") + "\"></form>";
        return page(lang, t(lang, "شحن المحفظة", "Recharge the wallet"), body);
    }
}
