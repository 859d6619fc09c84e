/*
 * Replacement server (stand-in for the app's backend, which cannot be had): the endpoint rules and the state they
 * work on. The state is the data file (stubs/server/data.json) loaded at start and changed in memory only.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

final class Backend {

    /** A refusal: the reply is {success:false, message} (plus code when set). */
    static final class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final Integer code;

        Refusal(String message) {
            this(message, null);
        }

        Refusal(String message, Integer code) {
            super(message);
            this.code = code;
        }
    }

    /** One endpoint: the request body and the server's base URL (ends with "/") give the reply. */
    interface Api {
        JsonObject handle(JsonObject request, String baseUrl);
    }

    static final int CODE_UNBOUND = 100001;
    static final int CODE_REFUSED = 100002;
    private static final int DEFAULT_ROWS = 10;
    private static final long SMS_VALID_MILLIS = 5 * 60 * 1000L;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private static final class SmsCode {
        final String code;
        final long expires;

        SmsCode(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    private final JsonObject data;
    private final Map<String, SmsCode> smsCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    Backend(JsonObject data) {
        this.data = data;
    }

    // ---------------------------------------------------------------- start-up content

    JsonObject advList(JsonObject req, String base) {
        JsonArray rows = new JsonArray();
        for (JsonObject ad : list("adverts")) {
            JsonObject copy = ad.deepCopy();
            // The splash opens sUrl in a browser as it is, so a path on this server becomes a full URL.
            copy.addProperty("sUrl", absolute(str(ad, "sUrl"), base));
            rows.add(copy);
        }
        return ok("", rows);
    }

    JsonObject guideList(JsonObject req, String base) {
        return ok("", array("guides"));
    }

    JsonObject version(JsonObject req, String base) {
        int platform = intOf(req, "iPlatform", 1);
        JsonObject newest = null;
        for (JsonObject v : list("versions")) {
            if (intOf(v, "iPlatform", 1) == platform
                    && (newest == null || compareVersions(opt(v, "sVersion", ""), opt(newest, "sVersion", "")) > 0))
                newest = v;
        }
        if (newest == null)
            throw new Refusal("暂无版本信息");
        JsonObject reply = newest.deepCopy();
        reply.addProperty("sUrl", absolute(str(newest, "sUrl"), base));
        return ok("", reply);
    }

    JsonObject countryList(JsonObject req, String base) {
        return ok("", array("countries"));
    }

    // ---------------------------------------------------------------- login

    JsonObject smsLogin(JsonObject req, String base) {
        String phone = phone(req);
        checkEnabled(memberByPhone(phone));
        sendCode(opt(req, "sGlobalRoaming", "86"), phone, "登录");
        return ok("验证码已发送", null);
    }

    JsonObject memberLogin(JsonObject req, String base) {
        String phone = phone(req);
        String code = need(req, "sValidate");
        JsonObject member = memberByPhone(phone);
        checkEnabled(member);
        checkCode(phone, code);
        if (member == null)
            member = createMember(phone, opt(req, "sGlobalRoaming", "86"));
        return login("登录成功", member);
    }

    JsonObject memberCheck(JsonObject req, String base) {
        JsonObject member = memberByAccount(accountType(req), need(req, "sOpenID"));
        if (member == null)
            throw new Refusal("该账号尚未绑定手机号，请先绑定", CODE_UNBOUND);
        if (bool(member, "bIsDisabled"))
            throw new Refusal("该账号已被禁用", CODE_REFUSED);
        return login("登录成功", member);
    }

    JsonObject smsBind(JsonObject req, String base) {
        String phone = phone(req);
        int type = accountType(req);
        checkBindable(memberByPhone(phone), type);
        sendCode(opt(req, "sGlobalRoaming", "86"), phone, "绑定手机");
        return ok("验证码已发送", null);
    }

    JsonObject memberAuthorize(JsonObject req, String base) {
        String phone = phone(req);
        String code = need(req, "sValidate");
        String openId = need(req, "sOpenID");
        int type = accountType(req);
        String unionId = opt(req, "sUnionID", "");
        if (memberByAccount(type, openId) != null || (!unionId.isEmpty() && memberByAccount(type, unionId) != null))
            throw new Refusal("该" + accountName(type) + "账号已绑定其他手机号");
        JsonObject member = memberByPhone(phone);
        checkBindable(member, type);
        checkCode(phone, code);
        boolean created = member == null;
        if (created)
            member = createMember(phone, opt(req, "sGlobalRoaming", "86"));
        JsonObject account = new JsonObject();
        account.addProperty("iType", type);
        account.addProperty("sOpenID", openId);
        account.addProperty("sUnionID", unionId);
        member.getAsJsonArray("accounts").add(account);
        // A new member takes the third-party nickname and avatar; an existing one keeps what it has.
        if ((created || opt(member, "sNickname", "").isEmpty()) && !opt(req, "sNickname", "").isEmpty())
            member.addProperty("sNickname", str(req, "sNickname"));
        if (opt(member, "sImageSrc", "").isEmpty() && !opt(req, "sImageSrc", "").isEmpty())
            member.addProperty("sImageSrc", str(req, "sImageSrc"));
        return login("绑定成功", member);
    }

    JsonObject aliOneKey(JsonObject req, String base) {
        need(req, "sAccessToken");
        // Turning the token into a phone number takes the carrier's gateway, which this stand-in does not have.
        throw new Refusal("本机号码认证不可用，请使用短信验证码登录");
    }

    JsonObject alipayAuthorization(JsonObject req, String base) {
        // The auth info the app hands to the Alipay SDK, for the merchant of the data file and a new request id. Its
        // signature takes the merchant's private key, which this stand-in does not have: it goes unsigned.
        JsonObject merchant = data.getAsJsonObject("alipay");
        String info = "apiname=com.alipay.account.auth&app_id=" + str(merchant, "app_id") + "&app_name=mc"
                + "&auth_type=AUTHACCOUNT&biz_type=openservice&method=alipay.open.auth.sdk.code.get"
                + "&pid=" + str(merchant, "pid") + "&product_id=APP_FAST_LOGIN&scope=kuaijie&sign_type=RSA2"
                + "&target_id=" + Long.toUnsignedString(random.nextLong(), 16);
        return ok("", new JsonPrimitive(info));
    }

    // ---------------------------------------------------------------- member

    JsonObject memberGet(JsonObject req, String base) {
        return ok("", memberView(member(req)));
    }

    JsonObject signAdd(JsonObject req, String base) {
        JsonObject member = member(req);
        String today = LocalDate.now().toString();
        JsonArray signs = member.getAsJsonArray("signs");
        if (contains(signs, today))
            throw new Refusal("今日已签过到了！");
        signs.add(today);
        member.addProperty("iIntegral", intOf(member, "iIntegral", 0) + 5);
        return ok("签到成功，积分+5", null);
    }

    JsonObject signList(JsonObject req, String base) {
        JsonObject member = member(req);
        JsonArray signs = member.getAsJsonArray("signs");
        LocalDate today = LocalDate.now();
        JsonArray rows = new JsonArray();
        for (LocalDate day = today.withDayOfMonth(1); day.getMonth() == today.getMonth(); day = day.plusDays(1)) {
            JsonObject row = new JsonObject();
            row.addProperty("sDate", day.toString());
            row.addProperty("bIsToday", day.equals(today));
            row.addProperty("bIsTomorrow", day.equals(today.plusDays(1)));
            row.addProperty("bIsSigned", contains(signs, day.toString()));
            rows.add(row);
        }
        // Consecutive days this month up to today, or up to yesterday while today is not signed yet.
        LocalDate day = contains(signs, today.toString()) ? today : today.minusDays(1);
        int continuous = 0;
        while (day.getMonth() == today.getMonth() && contains(signs, day.toString())) {
            continuous++;
            day = day.minusDays(1);
        }
        JsonObject info = new JsonObject();
        info.addProperty("bIsSignInToday", contains(signs, today.toString()) ? 1 : 0);
        info.addProperty("iContinuousSignInDays", continuous);
        JsonObject reply = new JsonObject();
        reply.add("SignInInfo", info);
        reply.add("rows", rows);
        return ok("", reply);
    }

    // ---------------------------------------------------------------- study plan and orders

    JsonObject learnList(JsonObject req, String base) {
        return ok("", planView(member(req)));
    }

    JsonObject learnOrderList(JsonObject req, String base) {
        JsonObject member = member(req);
        List<JsonObject> rows = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (JsonObject order : ordersOf(member)) {
            String resourceId = str(order, "iResourceID");
            if (bought(order) && !inPlan(member, resourceId) && !seen.contains(resourceId)) {
                seen.add(resourceId);
                rows.add(order);
            }
        }
        return ok("", page(rows, this::orderView, req));
    }

    JsonObject learnAdd(JsonObject req, String base) {
        JsonObject member = member(req);
        String resourceId = need(req, "iResourceID");
        JsonObject resource = byId(list("resources"), resourceId);
        if (resource == null)
            throw new Refusal("课程不存在");
        if (inPlan(member, resourceId))
            throw new Refusal("该课程已在学习计划中");
        if (!free(resource) && ordersOf(member).stream().noneMatch(o -> bought(o) && resourceId.equals(str(o, "iResourceID"))))
            throw new Refusal("请先购买该课程");
        JsonObject item = new JsonObject();
        item.addProperty("iResourceID", resourceId);
        item.addProperty("dProgress", "0");
        member.getAsJsonArray("plan").add(item);
        return ok("已加入学习计划", null);
    }

    JsonObject orderList(JsonObject req, String base) {
        String memberId = opt(req, "iMemberID", "");
        List<JsonObject> rows = new ArrayList<>();
        // The order screens also ask while logged out (iMemberID ""), which is an empty list, not an error.
        if (!memberId.isEmpty() && !memberId.equals("0")) {
            int status = intOf(req, "iStatus", -1);
            for (JsonObject order : ordersOf(member(req))) {
                if (status == -1 || intOf(order, "iStatus", -1) == status)
                    rows.add(order);
            }
        }
        return ok("", page(rows, this::orderView, req));
    }

    JsonObject orderCancel(JsonObject req, String base) {
        JsonObject member = member(req);
        String orderId = need(req, "iOrderID");
        JsonObject order = byId(ordersOf(member), orderId);
        if (order == null)
            throw new Refusal("订单不存在");
        if (intOf(order, "iStatus", -1) != 0)
            throw new Refusal("只有待付款的订单可以取消");
        order.addProperty("iStatus", 2);
        return ok("订单已取消", null);
    }

    // ---------------------------------------------------------------- home and sections

    JsonObject appInit2(JsonObject req, String base) {
        JsonObject member = optMember(req);
        JsonObject reply = new JsonObject();
        reply.add("BannerList", banners(0));
        List<JsonObject> trainings = filter(list("news"), n -> "3".equals(str(n, "iNewsClassifyID")));
        trainings.sort(newestFirst());
        reply.add("TrainingList", rows(trainings.subList(0, Math.min(3, trainings.size())), n -> newsView(n, member)));
        List<JsonObject> courses = filter(list("resources"), r -> bool(r, "bIsRecommend") && intOf(r, "iType", 0) != 3);
        reply.add("ResourceList", rows(courses.subList(0, Math.min(4, courses.size())), r -> resourceView(r, member)));
        List<JsonObject> meetings = filter(list("meetings"), m -> bool(m, "bIsRecommend"));
        reply.add("NoticeList", rows(meetings.subList(0, Math.min(4, meetings.size())), m -> m.deepCopy()));
        reply.add("LearningList", member == null ? new JsonArray() : planView(member));
        reply.addProperty("iSiteMsgNumber", member == null ? 0 : intOf(member, "iSiteMsgNumber", 0));
        return ok("", reply);
    }

    JsonObject appInit(JsonObject req, String base) {
        int section = intOf(req, "iSection", 0);
        JsonObject member = optMember(req);
        JsonObject reply = new JsonObject();
        switch (section) {
            case 1:
                reply.add("BannerList", banners(1));
                reply.add("VideoList", recommended(0, member));
                List<JsonObject> lives = list("lives");
                reply.add("LiveList", rows(lives.subList(0, Math.min(3, lives.size())), l -> liveView(l, member)));
                reply.add("DocList", recommended(1, member));
                reply.add("CaseList", recommended(2, member));
                break;
            case 2:
                reply.add("BannerList", banners(2));
                reply.add("CategoryList", array("trainingCategories"));
                break;
            case 3:
                reply.add("BannerList", banners(3));
                reply.add("ClassifyList", array("meetingClassifies"));
                break;
            case 5:
                reply.add("BannerList", banners(5));
                List<JsonObject> hottest = list("news");
                hottest.sort(Comparator.comparingInt((JsonObject n) -> intOf(n, "iViewNumber", 0)).reversed());
                reply.add("HotestList", rows(hottest.subList(0, Math.min(5, hottest.size())), n -> newsView(n, member)));
                reply.add("NewsClassifyList", array("newsClassifies"));
                break;
            case 6:
                reply.add("ClassifyList", array("classifies"));
                break;
            default:
                throw new Refusal("栏目不存在");
        }
        return ok("", reply);
    }

    JsonObject newsList(JsonObject req, String base) {
        JsonObject member = optMember(req);
        String classify = opt(req, "iNewsClassifyID", "0");
        List<JsonObject> news = filter(list("news"), n -> classify.equals("0") || classify.equals(str(n, "iNewsClassifyID")));
        news.sort(newestFirst());
        return ok("", page(news, n -> newsView(n, member), req));
    }

    JsonObject resourceList(JsonObject req, String base) {
        JsonObject member = optMember(req);
        int type = intOf(req, "iType", -1);
        String classify = opt(req, "iClassifyID", "");
        List<JsonObject> resources = filter(list("resources"),
                r -> (type == -1 || intOf(r, "iType", 0) == type) && inClassify(str(r, "iClassifyID"), classify));
        return ok("", page(resources, r -> resourceView(r, member), req));
    }

    JsonObject resourceRcmdList(JsonObject req, String base) {
        JsonObject member = optMember(req);
        int type = intOf(req, "iType", -1);
        List<JsonObject> resources = filter(list("resources"),
                r -> bool(r, "bIsRecommend") && (type == -1 || intOf(r, "iType", 0) == type));
        return ok("", page(resources, r -> resourceView(r, member), req));
    }

    JsonObject liveList(JsonObject req, String base) {
        JsonObject member = optMember(req);
        String classify = opt(req, "iClassifyID", "");
        List<JsonObject> lives = filter(list("lives"), l -> inClassify(str(l, "iClassifyID"), classify));
        return ok("", page(lives, l -> liveView(l, member), req));
    }

    JsonObject meetingRcmdList(JsonObject req, String base) {
        List<JsonObject> meetings = filter(list("meetings"), m -> bool(m, "bIsRecommend"));
        return ok("", page(meetings, m -> m.deepCopy(), req));
    }

    JsonObject forumList(JsonObject req, String base) {
        JsonObject member = optMember(req);
        String classify = opt(req, "iClassifyID", "");
        List<JsonObject> posts = filter(list("forum"), p -> inClassify(str(p, "iClassifyID"), classify));
        if (intOf(req, "iSortType", 0) == 1)
            posts.sort(Comparator.comparingInt((JsonObject p) -> intOf(p, "iViewNumber", 0)).reversed());
        else
            posts.sort(newestFirst());
        return ok("", page(posts, p -> {
            JsonObject view = p.deepCopy();
            view.addProperty("bIsApproved", member != null && contains(member.getAsJsonArray("approved"), str(p, "ID")));
            return view;
        }, req));
    }

    // ---------------------------------------------------------------- SMS

    private void sendCode(String roaming, String phone, String purpose) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, new SmsCode(code, System.currentTimeMillis() + SMS_VALID_MILLIS));
        StubServer.SMS_OUTBOX.put(phone, code);
        // The server's log stands in for the SMS gateway.
        System.out.println("[SMS] +" + roaming + " " + phone + " " + purpose + "验证码：" + code + "（5分钟内有效）");
    }

    private void checkCode(String phone, String code) {
        SmsCode sent = smsCodes.get(phone);
        if (sent == null)
            throw new Refusal("请先获取验证码");
        if (System.currentTimeMillis() > sent.expires) {
            smsCodes.remove(phone);
            throw new Refusal("验证码已过期，请重新获取");
        }
        if (!sent.code.equals(code))
            throw new Refusal("验证码错误");
        smsCodes.remove(phone);
    }

    // ---------------------------------------------------------------- members

    private String phone(JsonObject req) {
        String phone = str(req, "sPhone");
        if (phone == null)
            throw new Refusal("请输入手机号");
        if (!phone.matches("\\d{5,15}"))
            throw new Refusal("手机号格式不正确");
        return phone;
    }

    private int accountType(JsonObject req) {
        if (!req.has("iType"))
            throw new Refusal("缺少参数：iType");
        int type = intOf(req, "iType", -1);
        if (type < 0 || type > 2)
            throw new Refusal("不支持的账号类型");
        return type;
    }

    private static String accountName(int type) {
        return type == 0 ? "微信" : type == 1 ? "支付宝" : "微博";
    }

    private JsonObject member(JsonObject req) {
        String id = need(req, "iMemberID");
        JsonObject member = byId(list("members"), id);
        if (member == null)
            throw new Refusal("会员不存在，请重新登录");
        return member;
    }

    /** The member a public screen asks for, or null for a guest ("0", empty or unknown). */
    private JsonObject optMember(JsonObject req) {
        String id = str(req, "iMemberID");
        return id == null ? null : byId(list("members"), id);
    }

    private JsonObject memberByPhone(String phone) {
        for (JsonObject m : list("members")) {
            if (phone.equals(str(m, "sPhone")))
                return m;
        }
        return null;
    }

    private JsonObject memberByAccount(int type, String openId) {
        for (JsonObject m : list("members")) {
            for (JsonObject a : objects(m.getAsJsonArray("accounts"))) {
                if (intOf(a, "iType", -1) == type && (openId.equals(str(a, "sOpenID")) || openId.equals(str(a, "sUnionID"))))
                    return m;
            }
        }
        return null;
    }

    private static void checkEnabled(JsonObject member) {
        if (member != null && bool(member, "bIsDisabled"))
            throw new Refusal("该账号已被禁用");
    }

    /** A phone may take an account of this type unless its member is disabled or already has one. */
    private static void checkBindable(JsonObject member, int type) {
        checkEnabled(member);
        if (member != null && objects(member.getAsJsonArray("accounts")).stream().anyMatch(a -> intOf(a, "iType", -1) == type))
            throw new Refusal("该手机号已绑定其他" + accountName(type) + "账号");
    }

    private JsonObject createMember(String phone, String roaming) {
        long next = 1001;
        for (JsonObject m : list("members"))
            next = Math.max(next, Long.parseLong(str(m, "ID")) + 1);
        JsonObject m = new JsonObject();
        m.addProperty("ID", String.valueOf(next));
        m.addProperty("sPhone", phone);
        m.addProperty("sGlobalRoaming", roaming);
        m.addProperty("sName", "");
        m.addProperty("sNickname", "用户" + phone.substring(phone.length() - 4));
        m.addProperty("sImageSrc", "");
        for (String key : new String[]{"iLevel", "iFocusNumber", "iFansNumber", "iCoin", "iIntegral", "iSiteMsgNumber"})
            m.addProperty(key, 0);
        m.addProperty("bIsDisabled", false);
        for (String key : new String[]{"accounts", "signs", "plan", "booked", "approved", "favored"})
            m.add(key, new JsonArray());
        data.getAsJsonArray("members").add(m);
        System.out.println("[member] new member " + next + " for " + phone);
        return m;
    }

    private JsonObject login(String message, JsonObject member) {
        JsonObject reply = ok(message, memberView(member));
        reply.addProperty("code", 0);
        return reply;
    }

    private static JsonObject memberView(JsonObject m) {
        JsonObject view = new JsonObject();
        view.addProperty("ID", str(m, "ID"));
        for (String key : new String[]{"sName", "sNickname", "sPhone", "sGlobalRoaming", "sImageSrc"})
            view.addProperty(key, opt(m, key, ""));
        for (String key : new String[]{"iLevel", "iFocusNumber", "iFansNumber", "iCoin", "iIntegral"})
            view.addProperty(key, intOf(m, key, 0));
        view.addProperty("bIsSignInToday", contains(m.getAsJsonArray("signs"), LocalDate.now().toString()));
        return view;
    }

    // ---------------------------------------------------------------- views

    private JsonArray planView(JsonObject member) {
        JsonArray rows = new JsonArray();
        for (JsonObject item : objects(member.getAsJsonArray("plan"))) {
            JsonObject resource = byId(list("resources"), str(item, "iResourceID"));
            if (resource == null)
                continue;
            JsonObject view = new JsonObject();
            view.addProperty("ID", str(resource, "ID"));
            view.addProperty("iResourceID", str(resource, "ID"));
            view.addProperty("iResourceType", intOf(resource, "iType", 0));
            view.addProperty("sResourceTitle", str(resource, "sTitle"));
            view.addProperty("sImageSrc", opt(resource, "sImageSrc", ""));
            view.addProperty("sExpertName", opt(resource, "sMemberName", ""));
            view.addProperty("sExpertImageSrc", opt(resource, "sMemberImageSrc", ""));
            view.addProperty("dProgress", opt(item, "dProgress", "0"));
            rows.add(view);
        }
        return rows;
    }

    private JsonObject orderView(JsonObject order) {
        JsonObject view = order.deepCopy();
        JsonObject resource = byId(list("resources"), str(order, "iResourceID"));
        String title = resource == null ? "" : str(resource, "sTitle");
        view.addProperty("sTitle", title);
        view.addProperty("sResourceTitle", title);
        view.addProperty("iResourceType", resource == null ? 0 : intOf(resource, "iType", 0));
        view.addProperty("sImageSrc", resource == null ? "" : opt(resource, "sImageSrc", ""));
        view.addProperty("bIsPay", intOf(order, "iStatus", -1) == 1);
        return view;
    }

    private JsonObject resourceView(JsonObject r, JsonObject member) {
        JsonObject view = r.deepCopy();
        view.addProperty("sExpertName", opt(r, "sMemberName", ""));
        view.addProperty("sExpertUnitName", opt(r, "sUnitName", ""));
        int planned = 0;
        for (JsonObject m : list("members")) {
            if (inPlan(m, str(r, "ID")))
                planned++;
        }
        view.addProperty("iPlanNumber", planned);
        view.addProperty("bIsFavor", member != null && contains(member.getAsJsonArray("favored"), str(r, "ID")));
        view.addProperty("bIsApproved", member != null && contains(member.getAsJsonArray("approved"), str(r, "ID")));
        return view;
    }

    private JsonObject liveView(JsonObject l, JsonObject member) {
        JsonObject view = l.deepCopy();
        LocalDateTime now = LocalDateTime.now();
        int status = 0;
        if (!now.isBefore(LocalDateTime.parse(str(l, "sLiveStopTime"), TIME)))
            status = 2;
        else if (!now.isBefore(LocalDateTime.parse(str(l, "sLiveStartTime"), TIME)))
            status = 1;
        view.addProperty("iLiveStatus", status);
        view.addProperty("bIsBooked", member != null && contains(member.getAsJsonArray("booked"), str(l, "ID")));
        return view;
    }

    private JsonObject newsView(JsonObject n, JsonObject member) {
        JsonObject view = n.deepCopy();
        JsonObject classify = byId(list("newsClassifies"), str(n, "iNewsClassifyID"));
        view.addProperty("sNewsClassifyName", classify == null ? "" : str(classify, "sName"));
        view.addProperty("bIsFavor", member != null && contains(member.getAsJsonArray("favored"), str(n, "ID")));
        view.addProperty("bIsApproved", member != null && contains(member.getAsJsonArray("approved"), str(n, "ID")));
        return view;
    }

    private JsonArray banners(int section) {
        return rows(filter(list("banners"), b -> intOf(b, "iSection", 0) == section), b -> b.deepCopy());
    }

    private JsonArray recommended(int type, JsonObject member) {
        List<JsonObject> found = filter(list("resources"), r -> intOf(r, "iType", 0) == type && bool(r, "bIsRecommend"));
        return rows(found.subList(0, Math.min(4, found.size())), r -> resourceView(r, member));
    }

    /**
     * {page, total, rows} for page "page" of "rows" items (default 10). page is the number of pages.
     */
    private static JsonObject page(List<JsonObject> all, Function<JsonObject, JsonObject> view, JsonObject req) {
        int page = intOf(req, "page", 1);
        int size = intOf(req, "rows", DEFAULT_ROWS);
        int pages = (all.size() + size - 1) / size;
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++)
            rows.add(view.apply(all.get(i)));
        JsonObject reply = new JsonObject();
        reply.addProperty("page", pages);
        reply.addProperty("total", all.size());
        reply.add("rows", rows);
        return reply;
    }

    private static JsonArray rows(List<JsonObject> items, Function<JsonObject, JsonObject> view) {
        JsonArray rows = new JsonArray();
        for (JsonObject item : items)
            rows.add(view.apply(item));
        return rows;
    }

    // ---------------------------------------------------------------- rules on the data

    private List<JsonObject> ordersOf(JsonObject member) {
        List<JsonObject> orders = filter(list("orders"), o -> str(member, "ID").equals(str(o, "iMemberID")));
        orders.sort(newestFirst());
        return orders;
    }

    private static boolean bought(JsonObject order) {
        return intOf(order, "iStatus", -1) == 1 && !bool(order, "bIsRefund");
    }

    private static boolean free(JsonObject resource) {
        return dbl(resource, "dPerPrice") == 0 && intOf(resource, "iPerCoin", 0) == 0;
    }

    private static boolean inPlan(JsonObject member, String resourceId) {
        for (JsonObject item : objects(member.getAsJsonArray("plan"))) {
            if (resourceId.equals(str(item, "iResourceID")))
                return true;
        }
        return false;
    }

    /** Whether classify node "id" is "selected" or lies under it; an empty selection takes everything. */
    private boolean inClassify(String id, String selected) {
        if (selected.isEmpty() || selected.equals("0") || selected.equals(id))
            return true;
        JsonObject node = findNode(array("classifies"), selected);
        return node != null && findNode(node.getAsJsonArray("Items"), id) != null;
    }

    private static JsonObject findNode(JsonArray nodes, String id) {
        for (JsonObject node : objects(nodes)) {
            if (id != null && id.equals(str(node, "ID")))
                return node;
            JsonObject found = findNode(node.getAsJsonArray("Items"), id);
            if (found != null)
                return found;
        }
        return null;
    }

    private static Comparator<JsonObject> newestFirst() {
        return Comparator.comparing((JsonObject o) -> opt(o, "dCreateTime", "")).reversed();
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parseIntOr(x[i]) : 0;
            int q = i < y.length ? parseIntOr(y[i]) : 0;
            if (p != q)
                return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parseIntOr(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String absolute(String url, String base) {
        if (url == null || url.isEmpty() || url.startsWith("http"))
            return url == null ? "" : url;
        return base + (url.startsWith("/") ? url.substring(1) : url);
    }

    // ---------------------------------------------------------------- JSON helpers

    static JsonObject ok(String message, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.addProperty("message", message);
        if (data != null)
            reply.add("data", data);
        return reply;
    }

    private JsonArray array(String key) {
        JsonArray a = data.getAsJsonArray(key);
        return a == null ? new JsonArray() : a.deepCopy();
    }

    /** The live objects under data[key] (changes to them are changes to the state). */
    private List<JsonObject> list(String key) {
        return objects(data.getAsJsonArray(key));
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        if (array != null) {
            for (JsonElement e : array) {
                if (e.isJsonObject())
                    list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static List<JsonObject> filter(List<JsonObject> items, Predicate<JsonObject> keep) {
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject item : items) {
            if (keep.test(item))
                kept.add(item);
        }
        return kept;
    }

    private static JsonObject byId(List<JsonObject> items, String id) {
        for (JsonObject item : items) {
            if (id != null && id.equals(str(item, "ID")))
                return item;
        }
        return null;
    }

    private static boolean contains(JsonArray array, String value) {
        return array != null && array.contains(new JsonPrimitive(value));
    }

    /** The value as trimmed text, or null when it is missing, null or blank. */
    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull())
            return null;
        String s = e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
        return s.isEmpty() ? null : s;
    }

    private static String opt(JsonObject o, String key, String fallback) {
        String s = str(o, key);
        return s == null ? fallback : s;
    }

    private static String need(JsonObject o, String key) {
        String s = str(o, key);
        if (s == null)
            throw new Refusal("缺少参数：" + key);
        return s;
    }

    private static int intOf(JsonObject o, String key, int fallback) {
        String s = str(o, key);
        if (s == null)
            return fallback;
        try {
            return (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new Refusal("参数格式错误：" + key);
        }
    }

    private static double dbl(JsonObject o, String key) {
        String s = str(o, key);
        try {
            return s == null ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new Refusal("参数格式错误：" + key);
        }
    }

    private static boolean bool(JsonObject o, String key) {
        String s = str(o, key);
        return s != null && (s.equals("true") || s.equals("1"));
    }
}
