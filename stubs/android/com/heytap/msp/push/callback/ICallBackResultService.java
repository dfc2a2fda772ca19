// Stand-in for OPPO (Heytap) push (com.heytap.msp.push): a plain stand-in, no push service.
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    void onRegister(int responseCode, String registerID);
}
