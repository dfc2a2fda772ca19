// Stand-in for AGConnect APMS's URLConnectionInstrumentation: no performance monitoring here, so the connection passes through as it is.
package com.huawei.agconnect.apms.instrument;

import java.net.URLConnection;

public class URLConnectionInstrumentation {

    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
