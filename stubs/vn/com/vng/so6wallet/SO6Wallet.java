/*
 * Stand-in for VNG's SO6 wallet, a billing service that no registry serves. It takes the order,
 * logs it under the tag "SO6Wallet" and answers unpaid. Only a test's own call to setPaidForTest
 * switches it to pay.
 */
package vn.com.vng.so6wallet;

import android.app.Activity;
import android.util.Log;

public class SO6Wallet {

    private static SO6WalletListener walletListener;
    private static boolean paidForTest = false;

    public static void initialize(SO6WalletListener listener, boolean debug) {
        walletListener = listener;
    }

    public static void show(Activity activity, String userId, String serverId, String price,
            String payCode, String orderId, String transactionId, String extraId) {
        Log.i("SO6Wallet", "order " + orderId + " for user " + userId + " on server " + serverId
                + ": " + payCode + " at " + price);
        if (paidForTest) {
            walletListener.onWalletSuccess();
        } else {
            walletListener.onWalletFailure();
        }
    }

    /** For tests only: whether the next orders are paid. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }
}
