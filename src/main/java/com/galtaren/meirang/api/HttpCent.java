/*
 * Builds and sends the app's backend HTTP requests. One shared HttpCent from getInstance keeps the
 * last Context passed in. The static getUser copies the user held by AuthManager into a static
 * field, and most request methods read that field for the "uid" parameter. Each request method
 * creates an xUtils RequestParams for a URL from BaseApi, adds parameters, and passes it with the
 * caller's DataCallBack and order value to a HandleResponseService made by init, through get or
 * post. The methods return nothing, so callers must call getInstance first, then getUser, before
 * any method that reads user.
 */
package com.galtaren.meirang.api;

import android.content.Context;
import android.text.TextUtils;

import com.galtaren.meirang.api.manager.AuthManager;
import com.galtaren.meirang.api.myinterface.DataCallBack;
import com.galtaren.meirang.api.net.HandleResponseService;
import com.galtaren.meirang.bean.auth.UserBean;

import java.io.File;

import org.xutils.http.RequestParams;

public class HttpCent {

    /**
     * Static and replaced on every getInstance call, so it always holds the Context from the most
     * recent caller, even though the HttpCent object itself is created only once. Both getUser and
     * every request method read it.
     */
    private static Context context;

    /**
     * The lazily created single instance. It has no per-instance fields, so every caller shares
     * the same static context and user.
     */
    private static HttpCent httpCent;

    /**
     * The user captured by the last getUser call, or null if getUser has never run. The reference
     * changes only when getUser runs again, so requests keep sending the id of whatever user was
     * read then.
     */
    private static UserBean user;

    /**
     * Stores the given context before the null check, so a later call with a different Context
     * replaces the one used by earlier holders of the same instance. The instance is built on the
     * first call and returned unchanged afterwards.
     */
    public static HttpCent getInstance(Context context) {
        HttpCent.context = context;
        if (httpCent == null) {
            httpCent = new HttpCent();
        }
        return httpCent;
    }

    /**
     * Reads the user through AuthManager using the static context, so getInstance must have run
     * first. Methods that call user.getId() need this to have stored a non-null user, otherwise
     * the dereference throws NullPointerException. The one exception is addressList, which checks
     * for null.
     */
    public static void getUser() {
        user = AuthManager.geteAuth(context).getUser();
    }

    /**
     * Posts the phone number to "send/sms". It needs no signed-in user, so it can run before
     * getUser.
     */
    public void sendSms(String phone, DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("send/sms"));
        requestParams.addParameter("phone", phone);
        HandleResponseService.init(context).post(requestParams, callBack, order);
    }

    /**
     * Posts the registration fields to "user/register" without reading user. The code argument is
     * sent under the name "parentId", not "code".
     */
    public void onRegister(String phone, String password, String code, DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("user/register"));
        requestParams.addParameter("phone", phone);
        requestParams.addParameter("password", password);
        // The empty-or-null check leaves the parameter out entirely instead of sending a blank
        // value. For example, code "" or null posts only phone and password, while a non-empty
        // code adds parentId.
        if (!TextUtils.isEmpty(code)) {
            requestParams.addParameter("parentId", code);
        }
        HandleResponseService.init(context).post(requestParams, callBack, order);
    }

    /**
     * Posts phone and password to "login/phone". Like sendSms and onRegister, it does not touch
     * the cached user, so it works before any getUser call.
     */
    public void onLogin(String phone, String password, DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("login/phone"));
        requestParams.addParameter("phone", phone);
        requestParams.addParameter("password", password);
        HandleResponseService.init(context).post(requestParams, callBack, order);
    }

    /**
     * Posts to "corporate/culture/list" with no parameters.
     */
    public void onCulture(DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("corporate/culture/list"));
        HandleResponseService.init(context).post(requestParams, callBack, order);
    }

    /**
     * Pages through "forum/list" with the cached user's id plus page and size. It reads user
     * without a null check.
     */
    public void onForum(int page, int size, DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("forum/list"));
        requestParams.addParameter("uid", user.getId());
        requestParams.addParameter("page", page);
        requestParams.addParameter("size", size);
        // This uses the two-argument init with false, unlike most methods here. Whatever that flag
        // controls in HandleResponseService applies to this request only.
        HandleResponseService.init(context, false).post(requestParams, callBack, order);
    }

    /**
     * Posts to "forum/commit" with no parameters at all. The forumCommit overloads below hit the
     * same path but add text, imgs and uid.
     */
    public void pushForum(DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("forum/commit"));
        HandleResponseService.init(context).post(requestParams, callBack, order);
    }

    /**
     * The only method here that guards against a missing user. When getUser has not stored one, no
     * request is built or sent, and callBack is never handed to HandleResponseService.
     */
    public void addressList(int page, int size, DataCallBack callBack, int order) {
        if (user != null) {
            RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("address/list"));
            requestParams.addParameter("uid", user.getId());
            requestParams.addParameter("page", page);
            requestParams.addParameter("size", size);
            HandleResponseService.init(context).post(requestParams, callBack, order);
        }
    }

    /**
     * Posts a new address for the cached user to "address/add". The status value is forwarded as
     * given, and its meaning is left to the server.
     */
    public void addressAdd(String name, String phone, String address, int status, DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("address/add"));
        requestParams.addParameter("uid", user.getId());
        requestParams.addParameter("name", name);
        requestParams.addParameter("phone", phone);
        requestParams.addParameter("address", address);
        requestParams.addParameter("status", status);
        HandleResponseService.init(context).post(requestParams, callBack, order);
    }

    /**
     * Posts only the address id to "address/del"; no uid is sent.
     */
    public void addressDel(int id, DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("address/del"));
        requestParams.addParameter("id", id);
        HandleResponseService.init(context).post(requestParams, callBack, order);

    }

    /**
     * Posts id and status to "address/update". addressEdit uses the same path but sends the full
     * address fields and the uid as well.
     */
    public void addressUpdate(int id, int status, DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("address/update"));
        requestParams.addParameter("id", id);
        requestParams.addParameter("status", status);
        HandleResponseService.init(context).post(requestParams, callBack, order);
    }

    /**
     * Sends the whole address record plus the cached uid to "address/update", the same path
     * addressUpdate uses with only id and status. Callers choose between the two by how many
     * fields they want to send.
     */
    public void addressEdit(int id, String name, String phone, String address,
                            int status, DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("address/update"));
        requestParams.addParameter("id", id);
        requestParams.addParameter("uid", user.getId());
        requestParams.addParameter("name", name);
        requestParams.addParameter("phone", phone);
        requestParams.addParameter("address", address);
        requestParams.addParameter("status", status);
        HandleResponseService.init(context).post(requestParams, callBack, order);

    }

    /**
     * Pages through "collection/list" for the cached user.
     */
    public void collectionList(int page, int size, DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("collection/list"));
        requestParams.addParameter("uid", user.getId());
        requestParams.addParameter("page", page);
        requestParams.addParameter("size", size);
        HandleResponseService.init(context).post(requestParams, callBack, order);
    }

    /**
     * Posts uid and productId to "collection/cancel". disCollect builds an identical request.
     */
    public void collectionCancel(int productId, DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("collection/cancel"));
        requestParams.addParameter("uid", user.getId());
        requestParams.addParameter("productId", productId);
        HandleResponseService.init(context).post(requestParams, callBack, order);
    }

    /**
     * Posts the cached uid and the feedback text to "feedback/commit".
     */
    public void feedback(String content, DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("feedback/commit"));
        requestParams.addParameter("uid", user.getId());
        requestParams.addParameter("content", content);
        HandleResponseService.init(context).post(requestParams, callBack, order);
    }

    /**
     * Sends a GET to the "provice" path with no parameters. The path string is used exactly as
     * written.
     */
    public void province(DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("provice"));
        HandleResponseService.init(context).get(requestParams, callBack, order);

    }

    /**
     * Sends a GET to "city" with the province id as a String, while joinCommit takes province and
     * city ids as ints.
     */
    public void city(String provinceId, DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("city"));
        requestParams.addParameter("provinceId", provinceId);
        HandleResponseService.init(context).get(requestParams, callBack, order);
    }

    /**
     * Sends a GET to "join/method" with no parameters and no user.
     */
    public void joinMethod(DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("join/method"));
        HandleResponseService.init(context).get(requestParams, callBack, order);
    }

    /**
     * Posts the cached uid to "apply/join/info" through the init(context, false) variant.
     */
    public void joinInfo(DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("apply/join/info"));
        requestParams.addParameter("uid", user.getId());
        HandleResponseService.init(context, false).post(requestParams, callBack, order);
    }

    /**
     * Posts the join application with the cached uid, contact details and the int province and
     * city ids to "join/apply/commit".
     */
    public void joinCommit(String name, String phone, int provinceId, int cityId, String address,
                           DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("join/apply/commit"));
        requestParams.addParameter("uid", user.getId());
        requestParams.addParameter("name", name);
        requestParams.addParameter("phone", phone);
        requestParams.addParameter("provinceId", provinceId);
        requestParams.addParameter("cityId", cityId);
        requestParams.addParameter("address", address);
        HandleResponseService.init(context).post(requestParams, callBack, order);
    }

    /**
     * Posts phone and the new password to "find/password". No old password or uid is sent, unlike
     * updatePassword.
     */
    public void findPassword(String phone, String newPass, DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("find/password"));
        requestParams.addParameter("phone", phone);
        requestParams.addParameter("newPass", newPass);
        HandleResponseService.init(context).post(requestParams, callBack, order);
    }

    /**
     * Posts the phone, current password and new password to the "pasword/update" path, spelled
     * exactly as the server path is given here. No uid is added.
     */
    public void updatePassword(String phone, String password, String newPass, DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("pasword/update"));
        requestParams.addParameter("phone", phone);
        requestParams.addParameter("password", password);
        requestParams.addParameter("newPass", newPass);
        HandleResponseService.init(context).post(requestParams, callBack, order);
    }

    /**
     * Sends a GET to "card/month" with no parameters. carduarter and cardYear differ only in the
     * path.
     */
    public void cardMonth(DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("card/month"));
        HandleResponseService.init(context).get(requestParams, callBack, order);
    }

    /**
     * Same shape as cardMonth, using the "card/quarter" path.
     */
    public void carduarter(DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("card/quarter"));
        HandleResponseService.init(context).get(requestParams, callBack, order);
    }

    /**
     * Same shape as cardMonth, using the "card/year" path.
     */
    public void cardYear(DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("card/year"));
        HandleResponseService.init(context).get(requestParams, callBack, order);
    }

    /**
     * Sends a GET to "fruit/calendar" with cardId as a String, while cardSign takes an int cardId.
     */
    public void cardCalendar(String cardId, DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("fruit/calendar"));
        requestParams.addParameter("cardId", cardId);
        HandleResponseService.init(context).get(requestParams, callBack, order);
    }

    /**
     * Posts cardId, the cached uid and type to "card/order/sigin". The type value is forwarded
     * without checking.
     */
    public void cardSign(int cardId, int type, DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("card/order/sigin"));
        requestParams.addParameter("cardId", cardId);
        requestParams.addParameter("uid", user.getId());
        requestParams.addParameter("type", type);
        HandleResponseService.init(context).post(requestParams, callBack, order);
    }

    //购物车
    public void shopList(DataCallBack callBack, int order) {
        // Posts the cached uid to "shopping/car/product/list" through the init(context, false)
        // variant.
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("shopping/car/product/list"));
        requestParams.addParameter("uid", user.getId());
        HandleResponseService.init(context, false).post(requestParams, callBack, order);
    }

    //平台预售品
    public void preProduct(int page, int size, DataCallBack callBack, int order) {
        // Posts page and size to "pre/product/list" without a uid, so it works with no user
        // cached.
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("pre/product/list"));
        requestParams.addParameter("page", page);
        requestParams.addParameter("size", size);
        HandleResponseService.init(context, false).post(requestParams, callBack, order);
    }

    /**
     * Sends a GET to "product/list" with page, size and name. name is added even when it is null
     * or empty; the method has no guard like the one in onRegister.
     */
    public void getProduct(int page, int size, String name, DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("product/list"));
        requestParams.addParameter("page", page);
        requestParams.addParameter("size", size);
        requestParams.addParameter("name", name);
        HandleResponseService.init(context, false).get(requestParams, callBack, order);
    }

    /**
     * Sends a GET to "mall/banner" with no parameters, through the init(context, false) variant.
     */
    public void getBanner(DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("mall/banner"));
        HandleResponseService.init(context, false).get(requestParams, callBack, order);
    }

    /**
     * Adds exactly one unit. It is the same request as the four-argument overload called with num
     * equal to 1.
     */
    public void addShopping(int productId, DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("shopping/car/product/add"));
        requestParams.addParameter("productId", productId);
        requestParams.addParameter("uid", user.getId());
        requestParams.addParameter("num", 1);
        HandleResponseService.init(context).post(requestParams, callBack, order);
    }

    /**
     * Posts productId, the cached uid and the caller's num to "shopping/car/product/add". num is
     * not range-checked, so 0 or a negative value goes to the server as given.
     */
    public void addShopping(int productId, int num, DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("shopping/car/product/add"));
        requestParams.addParameter("productId", productId);
        requestParams.addParameter("uid", user.getId());
        requestParams.addParameter("num", num);
        HandleResponseService.init(context).post(requestParams, callBack, order);
    }

    /**
     * Posts productId, uid and num to "shopping/car/product/del", mirroring the add overload
     * above.
     */
    public void delShopping(int productId, int num, DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("shopping/car/product/del"));
        requestParams.addParameter("productId", productId);
        requestParams.addParameter("uid", user.getId());
        requestParams.addParameter("num", num);
        HandleResponseService.init(context).post(requestParams, callBack, order);
    }

    /**
     * Sends orderInfo as the raw body instead of named parameters. The caller must pass a complete
     * JSON string, because no uid or other field is added here.
     */
    public void commitOrder(String orderInfo, DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("order/commit"));
        // Marks the body as JSON so that setBodyContent below is sent as the request body in that
        // format.
        requestParams.setAsJsonContent(true);
        requestParams.setBodyContent(orderInfo);
        HandleResponseService.init(context).post(requestParams, callBack, order);
    }

    /**
     * Posts a cart checkout to "order/shopping_car/commit". shoppingCarIds and sendTime are
     * forwarded as opaque strings, so the caller builds their format.
     */
    public void commitShopOrder(int addressId, String shoppingCarIds, String sendTime, DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("order/shopping_car/commit"));
        requestParams.addParameter("addressId", addressId);
        requestParams.addParameter("uid", user.getId());
        requestParams.addParameter("shoppingCarIds", shoppingCarIds);
        requestParams.addParameter("sendTime", sendTime);
        HandleResponseService.init(context).post(requestParams, callBack, order);
    }

    /**
     * Posts only orderId to "wx/order/sigin"; no uid is sent.
     */
    public void wxSign(String orderId, DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("wx/order/sigin"));
        requestParams.addParameter("orderId", orderId);
        HandleResponseService.init(context).post(requestParams, callBack, order);
    }

    /**
     * Same as wxSign, using the "alipay/order/sigin" path.
     */
    public void alipySign(String orderId, DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("alipay/order/sigin"));
        requestParams.addParameter("orderId", orderId);
        HandleResponseService.init(context).post(requestParams, callBack, order);
    }


    /**
     * Posts page, size, the cached uid and type to "forum/rank" through the init(context, false)
     * variant.
     */
    public void getRank(int page, int size, int type, DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("forum/rank"));
        requestParams.addParameter("page", page);
        requestParams.addParameter("size", size);
        requestParams.addParameter("uid", user.getId());
        requestParams.addParameter("type", type);
        HandleResponseService.init(context, false).post(requestParams, callBack, order);
    }

    /**
     * Posts account and type to "login/qq/wx". Like the other login calls, it does not read the
     * cached user.
     */
    public void loginByToken(String account, int type, DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("login/qq/wx"));
        requestParams.addParameter("account", account);
        requestParams.addParameter("type", type);
        HandleResponseService.init(context).post(requestParams, callBack, order);
    }

    /**
     * Uploads one file as a multipart POST. filePath must name a readable file on the device.
     */
    public void upLoadImage(String filePath, DataCallBack callBack, int order) {
        // Uses the fixed BaseApi.Load_IMAGE_URL constant instead of getOuterAbsoluteUrl, so the
        // upload target is set separately from the other paths.
        RequestParams requestParams = new RequestParams(BaseApi.Load_IMAGE_URL);
        requestParams.setMultipart(true);
        // The file is attached as a body part named "files", with the given content type.
        requestParams.addBodyParameter("files", new File(filePath), "multipart/form-data");
        HandleResponseService.init(context).post(requestParams, callBack, order);
    }

    /**
     * Posts text, imgs and the cached uid to "forum/commit". imgs is one string, so the caller
     * joins several image references into it before the call.
     */
    public void forumCommit(String text, String imgs, DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("forum/commit"));
        requestParams.addParameter("text", text);
        requestParams.addParameter("imgs", imgs);
        requestParams.addParameter("uid", user.getId());
        HandleResponseService.init(context).post(requestParams, callBack, order);
    }

    /**
     * Identical to the three-argument forumCommit, except that it also sends the av value.
     */
    public void forumCommit(String text, String imgs,String av, DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("forum/commit"));
        requestParams.addParameter("text", text);
        requestParams.addParameter("imgs", imgs);
        requestParams.addParameter("uid", user.getId());
        requestParams.addParameter("av", av);
        HandleResponseService.init(context).post(requestParams, callBack, order);
    }
    /**
     * Sends a forum comment as a GET with the cached uid, text and forumId, although most write
     * calls here use post.
     */
    public void forumComment(String text, int forumId, int replyUid, DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("forum/comment/commit"));
        requestParams.addParameter("uid", user.getId());
        requestParams.addParameter("text", text);
        requestParams.addParameter("forumId", forumId);
        // A replyUid of 0 means a top-level comment, so the parameter is omitted. For example,
        // replyUid 0 sends uid, text and forumId, while replyUid 15 adds replyUid=15.
        if (replyUid != 0) {
            requestParams.addParameter("replyUid", replyUid);

        }
        HandleResponseService.init(context).get(requestParams, callBack, order);
    }

    /**
     * Sends a GET to "forum/comment/list" with page, size and forumId, and no uid.
     */
    public void forumCommentList(int page, int size, int forumId, DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("forum/comment/list"));
        requestParams.addParameter("page", page);
        requestParams.addParameter("size", size);
        requestParams.addParameter("forumId", forumId);
        HandleResponseService.init(context).get(requestParams, callBack, order);
    }

    /**
     * Posts the cached uid with productId to "product/id".
     */
    public void getProductInfo(int productId, DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("product/id"));
        requestParams.addParameter("uid", user.getId());
        requestParams.addParameter("productId", productId);
        HandleResponseService.init(context).post(requestParams, callBack, order);
    }

    /**
     * Posts page, size and productId to "product/evt/list" without a uid.
     */
    public void getProductEvList(int page, int size, int productId, DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("product/evt/list"));
        requestParams.addParameter("page", page);
        requestParams.addParameter("size", size);
        requestParams.addParameter("productId", productId);
        HandleResponseService.init(context).post(requestParams, callBack, order);
    }

    /**
     * Posts uid and productId to "collection/add". disCollect reverses it.
     */
    public void collect(int productId, DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("collection/add"));
        requestParams.addParameter("uid", user.getId());
        requestParams.addParameter("productId", productId);
        HandleResponseService.init(context).post(requestParams, callBack, order);
    }

    /**
     * Builds the same request as collectionCancel, with the same path and parameters.
     */
    public void disCollect(int productId, DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("collection/cancel"));
        requestParams.addParameter("uid", user.getId());
        requestParams.addParameter("productId", productId);
        HandleResponseService.init(context).post(requestParams, callBack, order);
    }

    /**
     * Posts the cached uid and evaluationId to "evt/fabulous/add".
     */
    public void zan(int evaluationId, DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("evt/fabulous/add"));
        requestParams.addParameter("uid", user.getId());
        requestParams.addParameter("evaluationId", evaluationId);
        HandleResponseService.init(context).post(requestParams, callBack, order);
    }

    /**
     * Sends a GET to "sys/msg" with page, size and the cached uid.
     */
    public void getMessage(int page, int size, DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("sys/msg"));
        requestParams.addParameter("page", page);
        requestParams.addParameter("size", size);
        requestParams.addParameter("uid", user.getId());
        HandleResponseService.init(context).get(requestParams, callBack, order);
    }

    /**
     * Posts page, size and the cached uid to "money/log".
     */
    public void getMoneyLog(int page, int size, DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("money/log"));
        requestParams.addParameter("page", page);
        requestParams.addParameter("size", size);
        requestParams.addParameter("uid", user.getId());
        HandleResponseService.init(context).post(requestParams, callBack, order);
    }

    /**
     * Sends a GET to "foot/print" with page, size and the cached uid.
     */
    public void getFoot(int page, int size, DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("foot/print"));
        requestParams.addParameter("page", page);
        requestParams.addParameter("size", size);
        requestParams.addParameter("uid", user.getId());
        HandleResponseService.init(context).get(requestParams, callBack, order);
    }

    /**
     * Posts a paged request for the cached user to "order/ongoing". getEvaluted and getCompleted
     * differ only in the path.
     */
    public void getOnGoing(int page, int size, DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("order/ongoing"));
        requestParams.addParameter("page", page);
        requestParams.addParameter("size", size);
        requestParams.addParameter("uid", user.getId());
        HandleResponseService.init(context).post(requestParams, callBack, order);
    }

    /**
     * Same as getOnGoing, using the "order/to_be_evaluated" path.
     */
    public void getEvaluted(int page, int size, DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("order/to_be_evaluated"));
        requestParams.addParameter("page", page);
        requestParams.addParameter("size", size);
        requestParams.addParameter("uid", user.getId());
        HandleResponseService.init(context).post(requestParams, callBack, order);
    }

    /**
     * Same as getOnGoing, using the "order/has_been_completed" path.
     */
    public void getCompleted(int page, int size, DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("order/has_been_completed"));
        requestParams.addParameter("page", page);
        requestParams.addParameter("size", size);
        requestParams.addParameter("uid", user.getId());
        HandleResponseService.init(context).post(requestParams, callBack, order);
    }


    /**
     * Posts the cached uid to "user/info" through the init(context, false) variant. getUserInfo
     * sends the same request through the one-argument init.
     */
    public void personalInfo(DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("user/info"));
        requestParams.addParameter("uid", user.getId());
        HandleResponseService.init(context, false).post(requestParams, callBack, order);
    }

    /**
     * Posts the profile fields with the cached uid to "user/info/update". Every field is sent even
     * when empty, so the caller fills in values it does not intend to change.
     */
    public void updateUersonalInfo(String headImg, String nickname, int sex, String birth,
                                   DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("user/info/update"));
        requestParams.addParameter("uid", user.getId());
        requestParams.addParameter("headImg", headImg);
        requestParams.addParameter("nickname", nickname);
        requestParams.addParameter("sex", sex);
        requestParams.addParameter("birth", birth);
        HandleResponseService.init(context).post(requestParams, callBack, order);
    }

    /**
     * Sends a GET to "shopping/card/list". The page size is fixed at 15 here, unlike the other
     * list calls, which take size from the caller.
     */
    public void getShoppingCard(int page, DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("shopping/card/list"));
        requestParams.addParameter("page", page);
        requestParams.addParameter("size", 15);
        requestParams.addParameter("uid", user.getId());
        HandleResponseService.init(context).get(requestParams, callBack, order);
    }

    /**
     * Sends a GET to "after/sale/list" with page, size and the cached uid.
     */
    public void getSaleList(int page, int size, DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("after/sale/list"));
        requestParams.addParameter("page", page);
        requestParams.addParameter("size", size);
        requestParams.addParameter("uid", user.getId());
        HandleResponseService.init(context).get(requestParams, callBack, order);
    }

    /**
     * Posts an after-sale request keyed only by orderId; no uid is added. flags and imgs are
     * passed through as single strings.
     */
    public void applySaleAfter(int orderId, String flags, String explain,
                               String imgs, DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("after/sale/apply"));
        requestParams.addParameter("orderId", orderId);
        requestParams.addParameter("flags", flags);
        requestParams.addParameter("explain", explain);
        requestParams.addParameter("imgs", imgs);
        HandleResponseService.init(context).post(requestParams, callBack, order);
    }

    /**
     * Posts an order evaluation with orderId, starNum, imgs, explain and the cached uid to
     * "evt/add". starNum is not range-checked.
     */
    public void addServiceShopComment(int orderId, int starNum, String imgs, String explain,
                                      DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("evt/add"));
        requestParams.addParameter("orderId", orderId);
        requestParams.addParameter("starNum", starNum);
        requestParams.addParameter("imgs", imgs);
        requestParams.addParameter("explain", explain);
        requestParams.addParameter("uid", user.getId());
        HandleResponseService.init(context).post(requestParams, callBack, order);
    }

    /**
     * Same request as personalInfo, but it goes through the one-argument init.
     */
    public void getUserInfo(DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("user/info"));
        requestParams.addParameter("uid", user.getId());
        HandleResponseService.init(context).post(requestParams, callBack, order);
    }

    /**
     * Posts the cached uid to "user/wx/zfb".
     */
    public void getUserZFB(DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("user/wx/zfb"));
        requestParams.addParameter("uid", user.getId());
        HandleResponseService.init(context).post(requestParams, callBack, order);
    }

    /**
     * Posts the cached uid and account to "zfb/bind". getBindWX differs only in the path.
     */
    public void getBindZFB(String account, DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("zfb/bind"));
        requestParams.addParameter("uid", user.getId());
        requestParams.addParameter("account", account);
        HandleResponseService.init(context).post(requestParams, callBack, order);
    }

    /**
     * Same as getBindZFB, using the "wx/bind" path.
     */
    public void getBindWX(String account, DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("wx/bind"));
        requestParams.addParameter("uid", user.getId());
        requestParams.addParameter("account", account);
        HandleResponseService.init(context).post(requestParams, callBack, order);
    }

    /**
     * The money argument is a String and is sent under the name "amount". Callers format the
     * number themselves, because nothing here parses or validates it.
     */
    public void getApply(String account, String money, int type, DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("withdrawals/apply"));
        requestParams.addParameter("uid", user.getId());
        requestParams.addParameter("account", account);
        requestParams.addParameter("amount", money);
        requestParams.addParameter("type", type);
        HandleResponseService.init(context).post(requestParams, callBack, order);
    }

    /**
     * Sends a GET to "recharge/conf" with no parameters.
     */
    public void recharge(DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("recharge/conf"));
        HandleResponseService.init(context).get(requestParams, callBack, order);
    }

    /**
     * Posts the cached uid, the amount string and type to "recharge/order/sigin", following the
     * same naming as getApply.
     */
    public void rechargeSigin(String money, int type, DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("recharge/order/sigin"));
        requestParams.addParameter("uid", user.getId());
        requestParams.addParameter("amount", money);
        requestParams.addParameter("type", type);
        HandleResponseService.init(context).post(requestParams, callBack, order);

    }

    /**
     * Posts the cached uid to "query/join".
     */
    public void isJoin(DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("query/join"));
        requestParams.addParameter("uid", user.getId());
        HandleResponseService.init(context).post(requestParams, callBack, order);
    }

    /**
     * Sends a GET to "qr/code/value" with the cached uid, through the init(context, false)
     * variant.
     */
    public void qrCode(DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("qr/code/value"));
        requestParams.addParameter("uid", user.getId());
        HandleResponseService.init(context, false).get(requestParams, callBack, order);
    }

    /**
     * Posts the cached uid with the given parentId string to "add/parent".
     */
    public void addParent(String parentId, DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("add/parent"));
        requestParams.addParameter("uid", user.getId());
        requestParams.addParameter("parentId", parentId);
        HandleResponseService.init(context).post(requestParams, callBack, order);
    }


   /**
    * Takes the uid as the id argument instead of reading the cached user. This lets it list any
    * user's posts and keeps it working even when getUser never ran.
    */
   public void forumUidList(int id,int page, int size, int type, DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("forum/list/uid"));
        requestParams.addParameter("uid", id);
        requestParams.addParameter("page", page);
        requestParams.addParameter("size", size);
        requestParams.addParameter("type", type);
        HandleResponseService.init(context).post(requestParams, callBack, order);
   }
    /**
     * Posts an invoice request to "invoice/apply". companyName and identifyNumber are used only
     * for one type value; for any other type they are ignored, even if non-null.
     */
    public void invoiceApply(String phone, int type, String companyName,
                             String identifyNumber, DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("invoice/apply"));
        requestParams.addParameter("phone", phone);
        requestParams.addParameter("type", type);
        // Type 2 is the only value that adds the company fields. For example, type 2 sends phone,
        // type, companyName and identifyNumber, while type 1 sends only phone and type.
        if (type == 2) {
            requestParams.addParameter("companyName", companyName);
            requestParams.addParameter("identifyNumber", identifyNumber);
        }

        requestParams.addParameter("type", type);
        HandleResponseService.init(context).post(requestParams, callBack, order);

    }

    /**
     * Sends a GET to "about/us" with no parameters through the init(context, false) variant.
     */
    public void getAboutUs(DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("about/us"));
        HandleResponseService.init(context, false).get(requestParams, callBack, order);
    }

    /**
     * Sends a GET to "invite/code" with the cached uid.
     */
    public void getInvite(DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("invite/code"));
        requestParams.addParameter("uid", user.getId());
        HandleResponseService.init(context).get(requestParams, callBack, order);
    }

    /**
     * Posts only orderId to "order/del" through the init(context, false) variant; no uid is sent.
     */
    public void delOrder(int orderId, DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("order/del"));
        requestParams.addParameter("orderId", orderId);
        HandleResponseService.init(context, false).post(requestParams, callBack, order);
    }

    /**
     * Posts only orderId to "order/confirm", the same way as delOrder.
     */
    public void orderConfirm(int orderId, DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("order/confirm"));
        requestParams.addParameter("orderId", orderId);
        HandleResponseService.init(context, false).post(requestParams, callBack, order);
    }
    /**
     * Sends a GET to "is/logined" with the account, without reading the cached user.
     */
    public void islogined(String account, DataCallBack callBack, int order) {
        RequestParams requestParams = new RequestParams(BaseApi.getOuterAbsoluteUrl("is/logined"));
        requestParams.addParameter("account", account);
        HandleResponseService.init(context).get(requestParams, callBack, order);

    }

    /**
     * Builds a URL instead of sending a request. It passes "register/view?uid=" plus the cached id
     * to getOuterAbsoluteUrl, so user id 42 gives getOuterAbsoluteUrl("register/view?uid=42").
     * Like the request methods, it needs getUser to have stored a user.
     */
    public String getShare() {
        return BaseApi.getOuterAbsoluteUrl("register/view?uid=" + user.getId());

    }
}
