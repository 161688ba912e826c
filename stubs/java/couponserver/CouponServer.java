// Stand-in for the coupon service the screens talk to: one user's coupons, loaded from a JSON file,
// served at http://127.0.0.1:<port>/client.action?functionId=<id>&body=<JSON params>.
package couponserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

/**
 * Every answer is computed from the data it loaded; requests that change something (bind, delete,
 * share, sell, cancel, receive) change the data in memory. Coupons are kept with the JSON names of
 * CouponEntity and copied into the replies as they are.
 * <p>
 * Data file: rule, informBar {informBarContent, informBarJumpUrl}, autonymAuthentication,
 * todayOperationTime, todayMaxOperationTime, maxDelCount, firstShareTip (may hold %d for the number
 * of coupons to share), nextShareTip, closeShare, share {url, img}, offer {checkUser, batchId, roleId,
 * key, coupon}, and the coupon lists unused, used, expired, toFetch.
 */
public class CouponServer {

    /** couponUseState of a coupon in the used list. */
    private static final int STATE_SHARED = 1;
    private static final int STATE_ON_SALE = 3;
    private static final int PROCESS_RECEIVED = 999;
    private static final int PROCESS_NOT_AVAILABLE = 1;
    private static final DateTimeFormatter HOUR_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private final HttpServer server;
    private final JsonObject data;
    private final JsonArray unused;
    private final JsonArray used;
    private final JsonArray expired;
    private final JsonArray toFetch;

    private CouponServer(JsonObject data) throws IOException {
        this.data = data;
        unused = data.getAsJsonArray("unused");
        used = data.getAsJsonArray("used");
        expired = data.getAsJsonArray("expired");
        toFetch = data.getAsJsonArray("toFetch");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/client.action", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
    }

    public static CouponServer start(File dataJson) throws IOException {
        return start(new String(Files.readAllBytes(dataJson.toPath()), StandardCharsets.UTF_8));
    }

    public static CouponServer start(String json) throws IOException {
        return new CouponServer(JsonParser.parseString(json).getAsJsonObject());
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** "127.0.0.1:port", the value for the coupon.host system property. */
    public String host() {
        return "127.0.0.1:" + getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = HttpURLConnection.HTTP_OK;
        JsonObject reply;
        try {
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String functionId = query.get("functionId");
            String body = query.get("body");
            JsonObject params = body == null || body.isEmpty()
                    ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            synchronized (this) {
                reply = answer(functionId, params);
            }
            if (reply == null) {
                status = HttpURLConnection.HTTP_BAD_REQUEST;
                reply = error("unknown functionId: " + functionId);
            }
        } catch (UnknownCouponException e) {
            status = HttpURLConnection.HTTP_BAD_REQUEST;
            reply = error(e.getMessage());
        } catch (RuntimeException e) {
            status = HttpURLConnection.HTTP_INTERNAL_ERROR;
            reply = error(e.toString());
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** The reply for a request, or null for an unknown functionId. */
    private JsonObject answer(String functionId, JsonObject params) {
        if (functionId == null) {
            return null;
        }
        switch (functionId) {
            case "couponRule":
                return data.getAsJsonObject("rule").deepCopy();
            case "configCouponList":
                return unusedPage(params);
            case "configUsedCouponList":
                return usedPage(params);
            case "configExpiredCouponList":
                return commonPage(expired, params);
            case "configGetCouponList":
                return page(toFetch, params);
            case "bindCoupon":
                return bindCoupon(params);
            case "deleteCoupon":
                return deleteCoupon(params);
            case "cancelShare":
                return cancelShare(params);
            case "cancelSell":
                return cancelSell(params);
            case "startSell":
                return startSell(params);
            case "isSharedOrSell":
                return shareSellAuth(params);
            case "getShareUrl":
                return shareUrl(params);
            case "getHourCouponStatus":
                return hourCouponStatus(params);
            case "getInformBar":
                return informBar();
            case "configPersonalityCouponList":
                return convertibleCoupons();
            case "receiveCoupon":
                return receiveCoupon(params);
            default:
                return null;
        }
    }

    // ---- lists

    /** couponList (the page's slice) and totalCount. */
    private JsonObject page(JsonArray list, JsonObject params) {
        int page = intParam(params, "page", 1);
        int pageSize = intParam(params, "pageSize", 10);
        JsonArray slice = new JsonArray();
        int from = Math.max(0, (page - 1) * pageSize);
        for (int i = from; i < list.size() && i < from + pageSize; i++) {
            slice.add(list.get(i).deepCopy());
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("totalCount", String.valueOf(list.size()));
        reply.add("couponList", slice);
        return reply;
    }

    private JsonObject commonPage(JsonArray list, JsonObject params) {
        JsonObject reply = page(list, params);
        reply.addProperty("maxDelCount", data.get("maxDelCount").getAsInt());
        return reply;
    }

    /** A used, shared or on-sale coupon can be neither shared nor sold again. */
    private JsonObject usedPage(JsonObject params) {
        JsonObject reply = commonPage(used, params);
        for (JsonElement coupon : reply.getAsJsonArray("couponList")) {
            coupon.getAsJsonObject().remove("canShare");
            coupon.getAsJsonObject().remove("canSell");
        }
        return reply;
    }

    private JsonObject unusedPage(JsonObject params) {
        JsonObject reply = commonPage(unused, params);
        // Row positions of the coupons to share before they expire. The client shows a bar row
        // (the inform bar or the share reminder) in front of the coupons, so coupon i is row i + 1.
        JsonArray positions = new JsonArray();
        for (int i = 0; i < unused.size(); i++) {
            if (bool(unused.get(i).getAsJsonObject(), "will48hExpiredAndShare")) {
                positions.add(i + 1);
            }
        }
        reply.add("shareAndWillExpiredPosition", positions);
        reply.addProperty("firstShareTip", String.format(str(data, "firstShareTip"), positions.size()));
        reply.addProperty("nextShareTip", str(data, "nextShareTip"));
        reply.addProperty("closeShare", bool(data, "closeShare"));
        reply.addProperty("existInformBar", !isEmpty(informBar().get("informBarContent")));
        return reply;
    }

    // ---- fetch, delete

    private JsonObject bindCoupon(JsonObject params) {
        int index = indexOf(toFetch, str(params, "couponId"));
        JsonObject reply = new JsonObject();
        if (index < 0 || !str(params, "batchId").equals(str(toFetch.get(index).getAsJsonObject(), "batchId"))) {
            reply.addProperty("flag", false);
            reply.addProperty("msg", "This coupon cannot be collected.");
            return reply;
        }
        JsonObject coupon = toFetch.remove(index).getAsJsonObject();
        prepend(unused, coupon);
        reply.addProperty("flag", true);
        // The page where the coupon is used: its open-app url as an app jump, else its web page.
        String appUrl = str(coupon, "jumpOpenAppUrl");
        reply.addProperty("jumpFlag", appUrl.isEmpty() ? 0 : 1);
        reply.addProperty("jumpUrl", appUrl.isEmpty() ? str(coupon, "jumpCodeUrl") : appUrl);
        reply.addProperty("msg", "The coupon was added to your coupons.");
        return reply;
    }

    /** Deletes unused or expired coupons; one unknown id fails the whole request. */
    private JsonObject deleteCoupon(JsonObject params) {
        String[] ids = str(params, "couponIds").split(";");
        int count = 0;
        for (String id : ids) {
            if (id.isEmpty()) {
                continue;
            }
            if (indexOf(unused, id) < 0 && indexOf(expired, id) < 0) {
                count = -1;
                break;
            }
            count++;
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("delay", false);
        if (count <= 0) {
            reply.addProperty("flag", false);
            reply.addProperty("msg", "The coupon could not be deleted.");
            return reply;
        }
        for (String id : ids) {
            if (indexOf(unused, id) >= 0) {
                unused.remove(indexOf(unused, id));
            } else if (indexOf(expired, id) >= 0) {
                expired.remove(indexOf(expired, id));
            }
        }
        reply.addProperty("flag", true);
        reply.addProperty("msg", count == 1 ? "Coupon deleted." : count + " coupons deleted.");
        return reply;
    }

    // ---- share and sell

    private JsonObject shareSellAuth(JsonObject params) {
        if (indexOf(unused, str(params, "couponId")) < 0) {
            throw new UnknownCouponException("unknown coupon: " + str(params, "couponId"));
        }
        boolean verified = bool(data, "autonymAuthentication");
        int done = data.get("todayOperationTime").getAsInt();
        int max = data.get("todayMaxOperationTime").getAsInt();
        JsonObject reply = new JsonObject();
        reply.addProperty("isAutonymAuthentication", verified);
        reply.addProperty("todayOperationTime", done);
        reply.addProperty("todayMaxOperationTime", max);
        if (!verified) {
            reply.addProperty("title", "Verify your identity");
            reply.addProperty("msg", "Please verify your identity before you share or sell a coupon.");
        } else if (done >= max) {
            reply.addProperty("title", "Daily limit reached");
            reply.addProperty("msg", "You can share or sell up to " + max + " coupons a day. Please try again tomorrow.");
        } else {
            reply.addProperty("title", "");
            reply.addProperty("msg", "");
        }
        return reply;
    }

    /** Why the user may not share or sell now, or null. */
    private String shareSellRefusal() {
        if (!bool(data, "autonymAuthentication")) {
            return "Please verify your identity first.";
        }
        if (data.get("todayOperationTime").getAsInt() >= data.get("todayMaxOperationTime").getAsInt()) {
            return "You have reached today's limit.";
        }
        return null;
    }

    private void countOperation() {
        data.addProperty("todayOperationTime", data.get("todayOperationTime").getAsInt() + 1);
    }

    /** Shares an unused coupon: it waits in the used list as shared until withdrawn or claimed. */
    private JsonObject shareUrl(JsonObject params) {
        int index = indexOf(unused, str(params, "couponId"));
        JsonObject reply = new JsonObject();
        if (index < 0 || !bool(unused.get(index).getAsJsonObject(), "canShare") || shareSellRefusal() != null) {
            reply.addProperty("result", false);
            return reply;
        }
        JsonObject coupon = unused.remove(index).getAsJsonObject();
        if (isEmpty(coupon.get("shareId"))) {
            coupon.addProperty("shareId", "share-" + str(coupon, "id"));
        }
        coupon.addProperty("couponUseState", STATE_SHARED);
        coupon.addProperty("couponStateInfo", "Shared, waiting for your friend to claim it");
        prepend(used, coupon);
        countOperation();
        JsonObject share = data.getAsJsonObject("share");
        reply.addProperty("result", true);
        reply.addProperty("shareUrl", str(share, "url") + "?shareId=" + str(coupon, "shareId"));
        reply.addProperty("shareTitle", str(coupon, "faceValue") + " coupon: " + str(coupon, "scope"));
        reply.addProperty("shareWords", isEmpty(coupon.get("withAvailable"))
                ? str(coupon, "scope") : str(coupon, "withAvailable") + ", " + str(coupon, "scope"));
        reply.addProperty("shareImg", str(share, "img"));
        return reply;
    }

    private JsonObject startSell(JsonObject params) {
        int index = indexOf(unused, str(params, "couponId"));
        if (index < 0 || !bool(unused.get(index).getAsJsonObject(), "canSell")
                || !str(params, "batchId").equals(str(unused.get(index).getAsJsonObject(), "batchId"))) {
            return result(false, "This coupon cannot be sold.");
        }
        String refusal = shareSellRefusal();
        if (refusal != null) {
            return result(false, refusal);
        }
        JsonObject coupon = unused.remove(index).getAsJsonObject();
        if (isEmpty(coupon.get("sellId"))) {
            coupon.addProperty("sellId", "sell-" + str(coupon, "id"));
        }
        coupon.addProperty("couponUseState", STATE_ON_SALE);
        coupon.addProperty("couponStateInfo", "On sale");
        prepend(used, coupon);
        countOperation();
        return result(true, "Your coupon is on sale now.");
    }

    /** A shared coupon goes back to the unused list; an empty shareId matches the coupon's own. */
    private JsonObject cancelShare(JsonObject params) {
        int index = indexOf(used, str(params, "couponId"));
        if (index >= 0) {
            JsonObject coupon = used.get(index).getAsJsonObject();
            String shareId = str(params, "shareId");
            if (intValue(coupon, "couponUseState") == STATE_SHARED
                    && (shareId.isEmpty() || shareId.equals(str(coupon, "shareId")))) {
                backToUnused(index);
                return result(true, "The share was withdrawn.");
            }
        }
        return result(false, "This share cannot be withdrawn.");
    }

    private JsonObject cancelSell(JsonObject params) {
        int index = indexOf(used, str(params, "couponId"));
        if (index >= 0) {
            JsonObject coupon = used.get(index).getAsJsonObject();
            if (intValue(coupon, "couponUseState") == STATE_ON_SALE
                    && str(params, "sellId").equals(str(coupon, "sellId"))) {
                backToUnused(index);
                return result(true, "The coupon was taken off sale.");
            }
        }
        return result(false, "This sale cannot be cancelled.");
    }

    private void backToUnused(int usedIndex) {
        JsonObject coupon = used.remove(usedIndex).getAsJsonObject();
        coupon.remove("couponUseState");
        coupon.remove("couponStateInfo");
        prepend(unused, coupon);
    }

    // ---- hour coupon, inform bar, convertible offer

    private JsonObject hourCouponStatus(JsonObject params) {
        int index = indexOf(unused, str(params, "couponId"));
        JsonObject reply = new JsonObject();
        if (index < 0) {
            reply.addProperty("hitTime", false);
            reply.addProperty("msg", "This coupon is not available.");
            return reply;
        }
        JsonObject coupon = unused.get(index).getAsJsonObject();
        if (!bool(coupon, "isHourCoupon")) {
            // No time window limits this coupon.
            reply.addProperty("hitTime", true);
            return reply;
        }
        String from = str(coupon, "startDay") + " " + str(coupon, "startMinute");
        String end = str(coupon, "endDay") + " " + str(coupon, "endMinute");
        LocalDateTime now = LocalDateTime.now();
        boolean hit = !now.isBefore(LocalDateTime.parse(from, HOUR_TIME))
                && !now.isAfter(LocalDateTime.parse(end, HOUR_TIME));
        reply.addProperty("hitTime", hit);
        if (!hit) {
            reply.addProperty("msg", "This coupon can be used from " + from + " to " + end + ".");
        }
        return reply;
    }

    private JsonObject informBar() {
        JsonObject bar = data.getAsJsonObject("informBar");
        return bar == null ? new JsonObject() : bar.deepCopy();
    }

    private JsonObject convertibleCoupons() {
        JsonObject offer = data.getAsJsonObject("offer");
        JsonObject reply = new JsonObject();
        JsonArray list = new JsonArray();
        if (offer != null) {
            JsonObject item = new JsonObject();
            item.addProperty("batchId", str(offer, "batchId"));
            item.addProperty("roleId", str(offer, "roleId"));
            item.addProperty("key", str(offer, "key"));
            list.add(item);
        }
        reply.addProperty("checkUser", offer != null && bool(offer, "checkUser"));
        reply.add("couponList", list);
        return reply;
    }

    /** couponId is the offer's batchId and act "roleId,key,..."; the offer then becomes a coupon. */
    private JsonObject receiveCoupon(JsonObject params) {
        JsonObject offer = data.getAsJsonObject("offer");
        JsonObject reply = new JsonObject();
        if (offer == null || !bool(offer, "checkUser")
                || !str(offer, "batchId").equals(str(params, "couponId"))
                || !str(params, "act").startsWith(str(offer, "roleId") + "," + str(offer, "key") + ",")) {
            reply.addProperty("processStatus", PROCESS_NOT_AVAILABLE);
            reply.addProperty("msg", "This offer is not available.");
            return reply;
        }
        prepend(unused, offer.getAsJsonObject("coupon").deepCopy());
        data.remove("offer");
        reply.addProperty("processStatus", PROCESS_RECEIVED);
        reply.addProperty("msg", "The coupon was added to your coupons.");
        return reply;
    }

    // ---- helpers

    private static JsonObject result(boolean result, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", result);
        reply.addProperty("msg", msg);
        return reply;
    }

    private static JsonObject error(String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "1");
        reply.addProperty("msg", msg);
        return reply;
    }

    private static int indexOf(JsonArray list, String id) {
        for (int i = 0; i < list.size(); i++) {
            if (str(list.get(i).getAsJsonObject(), "id").equals(id)) {
                return i;
            }
        }
        return -1;
    }

    private static boolean isEmpty(JsonElement element) {
        return element == null || element.isJsonNull() || element.getAsString().isEmpty();
    }

    /** A member as text; "" when absent or null. */
    private static String str(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    private static boolean bool(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element != null && !element.isJsonNull() && element.getAsBoolean();
    }

    private static int intValue(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? 0 : element.getAsInt();
    }

    private static int intParam(JsonObject params, String name, int absent) {
        String value = str(params, name);
        return value.isEmpty() ? absent : Integer.parseInt(value);
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    /** A request about a coupon that does not exist, answered with an error reply. */
    private static class UnknownCouponException extends RuntimeException {
        UnknownCouponException(String message) {
            super(message);
        }
    }

    private static void prepend(JsonArray list, JsonElement element) {
        list.add(element);
        for (int i = list.size() - 1; i > 0; i--) {
            list.set(i, list.get(i - 1));
        }
        list.set(0, element);
    }
}
