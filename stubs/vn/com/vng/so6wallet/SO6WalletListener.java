/*
 * Stand-in for VNG's SO6 wallet (see SO6Wallet).
 */
package vn.com.vng.so6wallet;

public interface SO6WalletListener {
    void onWalletSuccess();

    void onWalletProcessing();

    void onWalletFailure();

    void onWalletCancelled();
}
