/*
 * Reports a payment's outcome; PayPresenter hands one to every pay builder it creates.
 */
package com.fenletia.transfer.pay;

public interface PayCallback {
    void onSuccess();

    void onFailed();
}
