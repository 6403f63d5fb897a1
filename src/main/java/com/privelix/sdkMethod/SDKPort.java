/*
 * Connects a game's string-based calls to login, wallet, social-sharing and AppsFlyer tracking
 * libraries. init parses the JSON config and registers the login and wallet listeners. Results go
 * back as JSON strings with a "return" key through the AsynPassport from getcallBackObj: code 0
 * for login, 11 for payment, and 1 for shares, invites and logout. init, login, startPurchase and
 * others cast getContext() to an Activity, and login, others and the login listener use the
 * m6_loginManager that init creates, so init must run before them. startPurchase stores the order
 * id and price that the wallet success listener later reads, and the sign helpers join the sorted
 * key=value pairs and hash them with MD5.
 */
package com.privelix.sdkMethod;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.android.m6.guestlogin.M6_LoginManager;
import com.android.m6.guestlogin.MTOApplication;
import com.android.m6.guestlogin.helper.Constants;
import com.android.m6.guestlogin.helper.EFBFriends;
import com.android.m6.guestlogin.listener.IFWebviewListener;
import com.android.m6.guestlogin.listener.M6_FBInviteTaskCompleted;
import com.android.m6.guestlogin.listener.M6_FBShareTaskCompleted;
import com.android.m6.guestlogin.listener.M6_InitializeCompletely;
import com.android.m6.guestlogin.listener.SocialTaskCompleted;
import com.android.m6.guestlogin.ui.ShowWebView;
import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.vng.mb.sdk.pushlocal.SetAlarmNextNotify;
import com.privelix.passport.AsynPassport;
import com.privelix.passport.WYDSDKPort;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import vn.com.vng.entity.enums.EHandleType;
import vn.com.vng.entity.social.ZaloInvitationModel;
import vn.com.vng.entity.social.ZaloShareFeedModel;
import vn.com.vng.so6wallet.SO6Wallet;
import vn.com.vng.so6wallet.SO6WalletListener;
import vn.com.vng.zalosocial.ZaloSocialMng;

public  class SDKPort extends WYDSDKPort {

    /**
     * Shared object made by getInstance. WYDActivityManager.onDestroy sets it back to null, so the
     * next getInstance builds a new object with empty fields.
     */
    public static SDKPort instance=null;
    String appKey = "";
    String appId = "";
    /**
     * Set by startPurchase and read by the wallet success listener for the purchase event. mPrice
     * starts at "1", so a success that comes before any purchase reports a revenue of 1.0.
     */
    String mOrderId ="";
    String mPrice ="1";
    /**
     * Set on login success to the bare user_id and passed to SO6Wallet.show as the user. It stays
     * empty until a login succeeds.
     */
    String mUserId ="";

    /**
     * Created by init and used by login, others and the login listener, so init must run before
     * those.
     */
    public M6_LoginManager m6_loginManager = null;

    /**
     * The casts require _context to be an Activity; any other Context throws ClassCastException.
     * It wraps that Activity's Application for the login library, then starts AppsFlyer tracking
     * and sends deep link data for the Activity.
     */
    @Override
    public void setContext(Context _context) {
        super.setContext(_context);
        MTOApplication.wrap(((Activity)_context).getApplication());
        AppsFlyerLib.getInstance().startTracking(((Activity)_context).getApplication(), "YOUR_APPSFLYER_DEV_KEY");
        AppsFlyerLib.getInstance().sendDeepLinkData(((Activity)_context));
    }

    /**
     * Creates the object lazily on first call. After WYDActivityManager.onDestroy clears instance,
     * the next call creates a new one, so order id, price, user id and hasPost start over.
     */
    public static SDKPort getInstance() {
        if(instance==null) {
            instance = new SDKPort();
        }
        return  instance;
    }


    /**
     * SDKInitConfig is required and SDKOtherConfig is optional. A parse error is only printed and
     * setup still goes on, leaving appKey, appId and version at the values they had before. It
     * then starts the login manager, registers the login listener, initializes the wallet with its
     * listener and turns on local push.
     */
    @Override
    public void init(String jsonParams) {
        // This value is what gets logged when SDKOtherConfig is absent or the JSON fails to parse.
        String version = "v_7";
        try {
            JSONObject message = new JSONObject(jsonParams);
            JSONObject SDKInitConfigInfo = message.getJSONObject("SDKInitConfig");
            appKey = getJsonString(SDKInitConfigInfo,"AppKey");
            appId = getJsonString(SDKInitConfigInfo,"AppId");

            if (message.has("SDKOtherConfig")) {
                JSONObject SDKInitConfigOtherConfig = message.getJSONObject("SDKOtherConfig");
                version = getJsonString(SDKInitConfigOtherConfig, "version");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.v("SDKLOG",version);
        // Builds the login manager on the current Activity; the completion callback only logs.
        m6_loginManager = M6_LoginManager.init((Activity)getContext(), true, 1, new M6_InitializeCompletely() {
            @Override
            public void onCompleted() {
                Log.v("SDKLOG","M6_LoginManager init success");
            }
        });

        // Every outcome reports with code 0. Failure and cancel send {"return":"fail"}, and
        // success sends uid, return, loginType and sessionId.
        m6_loginManager.registerLoginListener(new M6_LoginManager.OnLoginListener() {
            // One field serves all three login callbacks. A failure or cancel starts it anew, so
            // it carries no keys from an earlier success.
            JSONObject loginMessage =new JSONObject();



            @Override
            public void onLoginFailed(int error_code, String error_msg) {

                try {

                    loginMessage = new JSONObject();
                    loginMessage.put("return", "fail");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                ((AsynPassport)getcallBackObj()).callBack(0,loginMessage.toString());
            }

            @Override
            public void onLoginSuccessful(final String user_id, String userName, String accesstoken, String source, String friends, String vng_id, String open_id, String access_token, String signtime) {

                    try {

                        String _loginType = "zalo";
                        // Source "FB_VN" maps to loginType "facebook", and any other source is
                        // reported as "zalo".
                        if(source.equals("FB_VN")){
                            _loginType ="facebook";
                        }
                        mUserId =user_id;
                        // The uid gets a "vn_" prefix, so user_id "12345" is sent as "vn_12345",
                        // while mUserId keeps "12345" for the wallet.
                        loginMessage.put("uid","vn_"+user_id);
                        loginMessage.put("return", "success");
                        loginMessage.put("loginType",_loginType);
                        loginMessage.put("sessionId",accesstoken);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                ((AsynPassport)getcallBackObj()).callBack(0,loginMessage.toString());

                // After the game has its callback, the login library's button is shown on the
                // current Activity.
                m6_loginManager.VNGButtonShow(((Activity)getContext()),1);

            }

            @Override
            public void onLoginCanceled() {
                try {

                    loginMessage = new JSONObject();
                    loginMessage.put("return", "fail");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                ((AsynPassport)getcallBackObj()).callBack(0,loginMessage.toString());
            }
        });

        // All four outcomes report with code 11. Only success sends "success"; processing, failure
        // and cancel all send "fail". payMessage is one object shared by these callbacks, so each
        // put overwrites the same "return" key.
        SO6Wallet.initialize(new SO6WalletListener() {
            JSONObject payMessage =new JSONObject();
            @Override
            public void onWalletSuccess() {
                try {


                    // Tracks an af_purchase event before the callback, using the order id and
                    // price saved by the latest startPurchase. For example, a price of "20000"
                    // becomes af_revenue 20000.0.
                    Map<String, Object> eventValue = new HashMap<>();
                    // A price from startPurchase that is not numeric leaves the revenue out.
                    try {
                        eventValue.put("af_revenue", Double.valueOf(mPrice));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    eventValue.put("af_content_type", "all");
                    eventValue.put("af_content_id", mOrderId);
                    eventValue.put("af_currency", "ND");
                    AppsFlyerLib.getInstance().trackEvent(getContext(), "af_purchase", eventValue);

                    payMessage.put("return", "success");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                ((AsynPassport)getcallBackObj()).callBack(11,payMessage.toString());
            }

            @Override
            public void onWalletProcessing() {
                try {
                    payMessage.put("return", "fail");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                ((AsynPassport)getcallBackObj()).callBack(11,payMessage.toString());
            }

            @Override
            public void onWalletFailure() {
                try {
                    payMessage.put("return", "fail");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                ((AsynPassport)getcallBackObj()).callBack(11,payMessage.toString());
            }

            @Override
            public void onWalletCancelled() {
                try {
                    payMessage.put("return", "fail");


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                ((AsynPassport)getcallBackObj()).callBack(11,payMessage.toString());
            }
        }, true);
        // Gets the local-push singleton, then turns local notifications on.
        SetAlarmNextNotify.getInstance();
        SetAlarmNextNotify.enableLocalPushNotification(true);

    }


    /**
     * Opens the login UI, and the result arrives later through the listener registered in init.
     * jsonParams is not read.
     */
    @Override
    public void login(String jsonParams) {
        m6_loginManager.login((Activity)getContext());
    }

    @Override
    public void enterPlatform(String jsonParams) {

    }


    /**
     * Reads orderNum, payCode, id, price and serverId and saves the order id and price for the
     * success event. It then opens the wallet for the logged-in mUserId. If jsonParams is not
     * valid JSON, IAPInfo stays null and is still passed to each getJsonString call.
     */
    @Override
    public void startPurchase(String jsonParams) {

        JSONObject IAPInfo = null;
        try {
            IAPInfo = new JSONObject(jsonParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String orderid = getJsonString(IAPInfo,"orderNum");
        String paycode = getJsonString(IAPInfo,"payCode");
        String roleId = getJsonString(IAPInfo,"id");
        String price = getJsonString(IAPInfo,"price");
        String serverId = getJsonString(IAPInfo,"serverId");
        mOrderId = orderid;
        mPrice = price;

        Log.v("SDKLOG","orderid:"+orderid+ "--paycode:"+paycode+ "--roleId:"+roleId+ "--price:"+price+"--serverId:"+serverId);
        // The order id fills the last three arguments. The outcome comes back through the wallet
        // listener from init with code 11.
        SO6Wallet.show((Activity)getContext(),mUserId,serverId,price,paycode,orderid,orderid,orderid);
    }

    /**
     * Stays true for the rest of this object's life. An object made after
     * WYDActivityManager.onDestroy starts with false again.
     */
    private boolean hasPost = false;
    // Only the first call reads the role data
    private void submitExtendData(JSONObject submitData){
        if (!hasPost) {
            hasPost = true;
            String serverName = getJsonString(submitData,"serverName");
            String serverId = getJsonString(submitData,"serverId");
            String guildName = getJsonString(submitData,"guildName");
            String vipLevel = getJsonString(submitData,"vipLevel");
            String roleName = getJsonString(submitData,"roleName");
            String roleLevel = getJsonString(submitData,"roleLevel");
            String balance = getJsonString(submitData,"balance");
            String roleId = getJsonString(submitData,"roleId");
            String time = getJsonString(submitData,"createRole");
        }
    }

    /**
     * Dispatches on the "funType" string, and a message with no funType or an unknown one does
     * nothing. Invalid JSON, or a non-numeric level value, is caught at the end and only printed.
     * Share and invite successes report code 1, while their errors and cancels only log or do
     * nothing, so the game gets no reply for them.
     */
    @Override
    public void others(String params) {
        Log.v("SDKLOG", "this is others:" + params);
        try {
            JSONObject message = new JSONObject(params);
            if (message != null) {
                if (message.has("funType")) {
                    String type = message.getString("funType");
                    if (type.equals("register_vn")){
                        // Registration is tracked with no event values.
                        AppsFlyerLib.getInstance().trackEvent(getContext(),"registration", null);

                    }else if(type.equals("level_vn")){
                        String  value = getJsonString(message, "value");
                        Map<String, Object> eventValue = new HashMap<>();
                        // "value" must be a decimal integer. Otherwise parseInt throws
                        // NumberFormatException, caught below, and no event is tracked.
                        eventValue.put("af_level", Integer.parseInt(value));
                        AppsFlyerLib.getInstance().trackEvent(getContext(), "af_level_achieved", eventValue);

                    }
                    else if (type.equals("showWebView")) {

                        // Opens the web view with the role fields from the message; its completion
                        // callback is empty and no result is sent back.
                        String roleName = getJsonString(message, "roleName");
                        String roleLevel = getJsonString(message, "roleLevel");
                        String guildName = getJsonString(message,"guildName");
                        String serverID = getJsonString(message, "serverID");
                        String roleId = getJsonString(message, "roleId");

                        ShowWebView.show((Activity)getContext(),roleName,roleLevel,guildName,serverID,roleId,new IFWebviewListener(){

                                  @Override
                                  public void onComplete() {
                                  }

                              }

                        );

                        return;

                    }
                    else if (type.equals("shareFb_vn")){
                        String title = getJsonString(message, "title");
                        String desc = getJsonString(message, "desc");
                        String link = getJsonString(message, "link");
                        String picture = getJsonString(message, "picture");
                        // Shares in AUTOMATIC mode. Only success calls back, with
                        // "fbShareSuccessVn" and code 1.
                        m6_loginManager.shareFacebookLink((Activity)getContext(), ShareDialog.Mode.AUTOMATIC, link, title, picture, desc, new M6_FBShareTaskCompleted() {
                            @Override
                            public void onSuccess(Sharer.Result data) {
                                Log.v("SDKLOG","share success");
                                JSONObject resultMessage =new JSONObject();
                                try {
                                    resultMessage.put("return", "fbShareSuccessVn");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                ((AsynPassport)getcallBackObj()).callBack(1,resultMessage.toString());

                            }

                            @Override
                            public void onError(FacebookException e) {
                                Log.v("SDKLOG","share fail:"+e);
                            }

                            @Override
                            public void onCancel() {
                                Log.v("SDKLOG","share cancel");
                            }
                        });
                    }
                    else if (type.equals("linkFb_vn")) {
                        String title = getJsonString(message, "title");
                        String desc = getJsonString(message, "desc");
                        // Sends a game request to friends who are not app users, with desc as its
                        // message. Only success calls back, with "fbLinkSuccessVn" and code 1.
                        M6_LoginManager.InviteFriendFB((Activity)getContext(),desc, EFBFriends.APP_NON_USERS,new M6_FBInviteTaskCompleted() {
                            @Override
                            public void onSuccess(GameRequestDialog.Result data) {
                                JSONObject resultMessage =new JSONObject();
                                Log.v("SDKLOG", "link success");
                                try {
                                    resultMessage.put("return", "fbLinkSuccessVn");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                ((AsynPassport)getcallBackObj()).callBack(1,resultMessage.toString());

                            }

                            @Override
                            public void onError(FacebookException e) {
                                Log.v("SDKLOG", "link fail:" + e);
                            }

                            @Override
                            public void onCancel() {
                                Log.v("SDKLOG", "link cancel");
                            }
                        });
                    }else if (type.equals("linkZalo_vn")){
                        String filePath = getJsonString(message, "filePath");
                        String desc = getJsonString(message, "desc");
                        String internalFile = getJsonString(message, "path");
                        // Copies the asset named by filePath to imageDir under the "path" name if
                        // it is not already there.
                        String internalFilePath = getInternalFilePathFromAsset(filePath,internalFile);

                        try {
                            ZaloInvitationModel zaloSocialModel = new ZaloInvitationModel();
                            zaloSocialModel.messageContext = desc;
                            // Invite success replies with the same "fbLinkSuccessVn" string as the
                            // Facebook invite, so the game cannot tell the two apart. Failure and
                            // cancel send nothing.
                            ZaloSocialMng.getInstance().inviteFriends((Activity)getContext(), EHandleType.UI, zaloSocialModel, new SocialTaskCompleted() {
                                @Override
                                public void onComplete(JSONObject response) {
                                    Log.d(Constants.VNG_LOG, response.toString());
                                    Log.v("SDKLOG", "link success");
                                    JSONObject resultMessage =new JSONObject();
                                    try {
                                        resultMessage.put("return", "fbLinkSuccessVn");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    ((AsynPassport)getcallBackObj()).callBack(1,resultMessage.toString());

                                }

                                @Override
                                public void onFailure(String statusCode, String statusMessage) {

                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else if (type.equals("shareZalo_vn")){
                        String title = getJsonString(message, "title");
                        String link = getJsonString(message, "link");
                        String picture = getJsonString(message, "picture");
                        String filePath = getJsonString(message, "filePath");
                        String desc = getJsonString(message, "desc");
                        String internalFile = getJsonString(message, "path");
                        String internalFilePath = getInternalFilePathFromAsset(filePath,internalFile);
                        // desc fills both messageContext and description, and picture is passed as
                        // an image URL.
                        ZaloShareFeedModel  zaloSocialModel = new ZaloShareFeedModel();
                        zaloSocialModel.urlShare = link;
                        zaloSocialModel.messageContext = desc;
                        zaloSocialModel.urlImage=picture;
                        zaloSocialModel.title = title;
                        zaloSocialModel.description = desc;
                        try{
                            // Success reports "fbShareSuccessVn" with code 1, the same as the
                            // Facebook share; failure and cancel send nothing.
                            ZaloSocialMng.getInstance().shareFeed((Activity)getContext(), EHandleType.UI, zaloSocialModel, new SocialTaskCompleted() {
                                @Override
                                public void onComplete(JSONObject response) {
                                    Log.v("SDKLOG","share success");
                                    JSONObject resultMessage =new JSONObject();
                                    try {
                                        resultMessage.put("return", "fbShareSuccessVn");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    ((AsynPassport)getcallBackObj()).callBack(1,resultMessage.toString());
                                }

                                @Override
                                public void onFailure(String statusCode, String statusMessage) {

                                }

                                @Override
                                public void onCancel() {

                                }
                            });

                        }catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                }
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    // Copies an asset image (name carries a 7-character prefix) into the private imageDir once
    private String getInternalFilePathFromAsset(String name,String internalPath) {
        // Returns the absolute path of imageDir/internalPath, or "" when name is null or shorter
        // than 7 characters.
        String fileAbsolutePath = "";
        if (name != null && name.length() >= 7) {
            ContextWrapper cw = new ContextWrapper(getContext().getApplicationContext());
            File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
            File myPath = new File(directory, internalPath);
            Log.i("android", myPath.getAbsolutePath());
            // An existing file is reused as is, so a changed asset stored under the same
            // internalPath is not copied again.
            if (!myPath.exists()) {


                Log.i("android", "img file Not exist");
                Bitmap b = null;
                // The first 7 characters are dropped, so a name of "assets/icon.png" opens the
                // asset "icon.png".
                String assetName = name.substring(7, name.length());
                Log.i("android", "img file Not exist22222:" + assetName);
                try (InputStream in = getContext().getAssets().open(assetName)) {
                    // If the asset is missing or cannot be decoded, b stays null. b.compress then
                    // throws, and the catch below deletes the file that was just opened.
                    b = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(myPath);
                    // PNG is lossless, so Bitmap.compress ignores the quality value of 100.
                    b.compress(Bitmap.CompressFormat.PNG, 100, fos);
                } catch (Exception e) {
                    e.printStackTrace();
                    // No bitmap: drop the empty file so that a later call tries the asset again.
                    myPath.delete();
                } finally {
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            } else {
                Log.i("android", "img file exist");
            }

            Log.i("android", myPath.getAbsolutePath());
            // The path is returned even when the copy failed, so a caller cannot tell from it
            // whether the file exists.
            fileAbsolutePath = myPath.getAbsolutePath();
        } else {
            Log.e("android",
                    "GetInternalFilePath Failed... name is null or shorter than its prefix");
        }
        return fileAbsolutePath;
    }


    /**
     * Only reports success with code 1; no login library call is made.
     */
    @Override
    public void logout(String jsonParams) {
        JSONObject resultMessage =new JSONObject();
        try {
            resultMessage.put("return", "success");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ((AsynPassport)getcallBackObj()).callBack(1,resultMessage.toString());
    }

    @Override
    public boolean doExit() {
        return false;

    }

    /**
     * Empty. WYDActivityManager.onDestroy calls it before clearing instance.
     */
    public void onDestroy() {


    }



    /**
     * Returns the 32-character lowercase hex MD5 of the UTF-8 bytes, and null for null input.
     */
    public static String md5Summary(String str) {
        if (str == null) {
            return null;
        }
        String md5Str = str;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(str.getBytes("utf-8"));
            byte[] byteArray = messageDigest.digest();
            StringBuffer md5StrBuff = new StringBuffer();
            for (int i = 0; i < byteArray.length; i++) {
                // toHexString drops the leading zero below 16, so byte 0x0a would give "a". The
                // "0" prepended here keeps two digits per byte.
                if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
                    md5StrBuff.append("0").append(
                            Integer.toHexString(0xFF & byteArray[i]));
                } else {
                    md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
                }
            }
            md5Str = md5StrBuff.toString();
        } catch (NoSuchAlgorithmException e) {
            // falls back to the unhashed input
        } catch (UnsupportedEncodingException e) {
            // falls back to the unhashed input
        }
        return md5Str;
    }

    /**
     * For example, {b:"2", a:"1", signature:"x"} filters down to a and b and joins as "a=1&b=2".
     * The result is therefore md5Summary("a=1&b=2&" + md5Summary(vivoSignKey)).
     */
    private String getVivoSign(Map<String, String> params, String vivoSignKey) {
        Map<String, String> filteredReq = paraFilter(params);//除去空值、signMethod和signature
        String prestr = createLinkString(filteredReq, true, false);//把数组所有元素，按照“参数=参数值”的模式用“&”字符拼接成字符串
        return md5Summary(prestr + "&" + md5Summary(vivoSignKey)); //签名生成方式
    }
    // 除去请求要素中的空值，signMethod和signature
    private Map<String, String> paraFilter(Map<String, String> pPara) {
        // Always returns a new map, empty for null or empty input. The key names are matched
        // ignoring case, so "SIGNATURE" is also dropped.
        Map<String, String> result = new HashMap<String, String>();
        if (pPara == null || pPara.size() <= 0) {
            return result;
        }
        for (String key : pPara.keySet()) {
            String value = pPara.get(key);
            if (value == null || value.equals("")
                    || key.equalsIgnoreCase("signature")
                    || key.equalsIgnoreCase("signMethod")) {
                continue;
            }
            result.put(key, value);
        }
        return result;
    }
    // 把数组所有元素，按照“参数=参数值”的模式用“&”字符拼接成字符串
    private String createLinkString(Map<String, String> params,
                                    boolean needSort, boolean needEncode) {
        // Natural String order is case-sensitive, so "B" sorts before "a". The last pair gets no
        // trailing "&", and an empty map gives "". With needEncode only the values are
        // URL-encoded, not the keys.
        List<String> keys = new ArrayList<String>(params.keySet());
        if (needSort) {
            Collections.sort(keys);
        }
        String prestr = "";
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = params.get(key);
            if (needEncode) {
                try {
                    // A null value would make URLEncoder.encode throw NullPointerException.
                    // paraFilter removes null values before getVivoSign calls this.
                    value = URLEncoder.encode(value, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    // 这里写死了编码的样式，不会出现“不支持的编码异常”
                }
            }
            if (i == keys.size() - 1) {
                prestr = prestr + key + "=" + value;
            } else {
                prestr = prestr + key + "=" + value + "&";
            }
        }
        return prestr;
    }
}
