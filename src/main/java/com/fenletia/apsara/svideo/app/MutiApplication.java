/*
 * Application subclass that adds nothing of its own; all its behavior is inherited from
 * BaseApplication.
 */
package com.fenletia.apsara.svideo.app;

import com.fenletia.apsara.configlib.app.BaseApplication;

public class MutiApplication extends BaseApplication{
}
