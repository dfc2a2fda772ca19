package com.bytedance.personal.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * The profile's pager: FindFriendPagerAdapter under the name the Me tab uses.
 */
public class PersonalPagerAdapter extends FindFriendPagerAdapter {

    public PersonalPagerAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
        super(fm, titles, fragments);
    }
}
