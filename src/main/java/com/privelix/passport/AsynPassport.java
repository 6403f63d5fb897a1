package com.privelix.passport;

/**
 * What the game hands in to receive results: code 0 for login, 11 for payment, and 1 for share,
 * invite and logout. The result is a JSON string.
 */
public interface AsynPassport {
    void callBack(int code, String result);
}
