// Stand-in for Tencent LBS search's BaseObject: the status and message every web service reply carries.
package com.tencent.lbssearch.httpresponse;

public class BaseObject {

    public int status;
    public String message;
}
