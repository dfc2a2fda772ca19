package com.bytedance.personal.entites;

import java.util.ArrayList;
import java.util.List;

/**
 * Placeholder rows of the demo works list (PosterWorkFragment); there are none.
 */
public class DummyContent {

    public static final List<DummyItem> ITEMS = new ArrayList<>();

    public static class DummyItem {
    }
}
