package com.fenletia.apsara.svideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenletia.apsara.svideo.activity.MainActivity;
import com.fenletia.apsara.svideo.activity.SearchActivity;
import com.fenletia.common.Routes;
import com.fenletia.common.Waits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The app shell, started as its host starts it: MainActivity from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {

    @Before
    public void routesFromThisApplication() {
        Routes.reset();
    }

    @Test
    public void theAppStartsOnTheHomeTabsAndANewerVersionPrompts() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> texts = new ArrayList<>();
        collect(main.getWindow().getDecorView(), texts);
        assertTrue(texts.containsAll(List.of("首页", "朋友", "消息", "我")));

        Waits.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog update = ShadowDialog.getLatestDialog();
        List<String> prompt = new ArrayList<>();
        collect(update.getWindow().getDecorView(), prompt);
        assertTrue(prompt.toString(), prompt.contains("升级到新版本 1.0.1"));
    }

    @Test
    public void aLoggedOutUserTappingMeGetsTheLoginEntry() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mine_btn).performClick();
        Intent login = Routes.nextStarted();
        assertNotNull(login);
        assertEquals("com.bytedance.personal.activity.LoginIndexActivity", login.getComponent().getClassName());
    }

    @Test
    public void searchShowsHotWordsAndAKeywordsResults() {
        ARouter.getInstance().build("/home/search").navigation();
        Intent intent = Routes.nextStarted();
        assertNotNull(intent);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        RecyclerView hot = search.findViewById(R.id.searchHotRecyclerView);
        Waits.until(() -> hot.getAdapter() != null && hot.getAdapter().getItemCount() == 5);

        EditText keywords = search.findViewById(R.id.edit_keywords);
        keywords.setText("猫咪");
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Waits.until(() -> search.findViewById(R.id.ll_search_after).getVisibility() == View.VISIBLE);
        List<String> texts = new ArrayList<>();
        collect(search.findViewById(R.id.tab_layout), texts);
        assertTrue(texts.toString(), texts.containsAll(List.of("综合", "用户", "视频", "图文")));
    }

    private static void collect(View view, List<String> into) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }
}
