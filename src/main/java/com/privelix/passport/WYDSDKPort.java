package com.privelix.passport;

import android.content.Context;

import org.json.JSONObject;

/**
 * Base of the bridge: keeps the game's Context and its result receiver, and declares the calls
 * the game makes, each with its JSON string.
 */
public abstract class WYDSDKPort {

    private Context context = null;
    private Object callBackObj = null;

    public void setContext(Context _context) {
        context = _context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The game's AsynPassport, which receives every result.
     */
    public void setcallBackObj(Object _callBackObj) {
        callBackObj = _callBackObj;
    }

    public Object getcallBackObj() {
        return callBackObj;
    }

    public abstract void init(String jsonParams);

    public abstract void login(String jsonParams);

    public abstract void enterPlatform(String jsonParams);

    public abstract void startPurchase(String jsonParams);

    public abstract void others(String params);

    public abstract void logout(String jsonParams);

    public abstract boolean doExit();

    /**
     * The key's value as text, or "" when the object is null or lacks the key. Never throws.
     */
    public String getJsonString(JSONObject json, String key) {
        if (json == null || !json.has(key)) {
            return "";
        }
        return json.optString(key, "");
    }
}
