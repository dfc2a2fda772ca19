// Stand-in for Umeng share's TrackerResultHandler: hears whether a tracker code was made.
package com.umeng.socialize.tracker;

public interface TrackerResultHandler {

    void codeGenerateSuccess(String code);

    void codeGenerateFailed(Throwable throwable);
}
