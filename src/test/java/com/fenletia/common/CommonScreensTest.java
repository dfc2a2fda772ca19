package com.fenletia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenletia.common.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CommonScreensTest {

    @Test
    public void webPageShowsTitleBarAndLoadsTheUrl() {
        Intent intent = new Intent().putExtra("url", "https://www.site.example/ad.html");
        Activity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

        TextView title = activity.findViewById(R.id.mNavigation).findViewById(R.id.tv_title);
        assertEquals("示例应用合作", title.getText().toString());
        WebView webView = activity.findViewById(R.id.web_view);
        assertEquals("https://www.site.example/ad.html", shadowOf(webView).getLastLoadedUrl());
    }
}
