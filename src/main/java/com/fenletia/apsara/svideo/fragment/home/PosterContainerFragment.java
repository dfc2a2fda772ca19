/*
 * Holds one PosterFragment for a friend id inside a child container and swaps it when a different
 * id arrives. onCreateView inflates the layout once and gives the container a fixed id.
 * setFragmentData compares the new id with oldFriendId, and createFragment removes any existing
 * child and adds a new one in a single transaction. onCreateView must run before setFragmentData,
 * so the container id is set before any lookup or add.
 */
package com.fenletia.apsara.svideo.fragment.home;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.personal.fragment.PosterFragment;
import com.fenletia.apsara.svideo.R;
import com.fenletia.common.fragment.ViewPagerFragment;

public class PosterContainerFragment extends ViewPagerFragment {
    private static final String TAG = PosterContainerFragment.class.getSimpleName();
    private int mFragmentContainerId;
    /**
     * Both ids start at 0, so setFragmentData(0) on a new instance creates no child.
     */
    private long friendId=0;
    private long oldFriendId=0;

    public static PosterContainerFragment newInstance() {
        Bundle args = new Bundle();
        PosterContainerFragment fragment = new PosterContainerFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView()");
        // The inflated view is kept and reused when the view is created again; only the first call
        // inflates.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_poster_container, container, false);
        }
        FrameLayout mFragmentContainerView = this.rootView.findViewById(R.id.fragmentContainer);
        // Gives the container a fixed id, so later findFragmentById calls find the child added
        // earlier.
        mFragmentContainerId = R.id.fragmentPosterContainer;
        mFragmentContainerView.setId(mFragmentContainerId);

        return this.rootView;
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        Log.i(TAG, "onFragmentVisibleChange: "+isVisible);
    }

    public void setFragmentData(long friendId){
        Log.i(TAG, "setFragmentData: "+friendId);
        this.friendId=friendId;
        // A repeated id is ignored: 5 then 5 creates one child, while 5 then 7 replaces it.
        if (friendId!=this.oldFriendId){
            createFragment();
        }
    }

    protected void clearFragment() {

        FragmentManager fm = this.getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Commits only when a child exists. oldFriendId is left as it was, so a later
        // setFragmentData with the same id does not recreate the child.
        Fragment fragment_old = fm.findFragmentById(mFragmentContainerId);
        if (fragment_old != null) {
            // destroy old fragment if existing
            transaction.remove(fragment_old);
            transaction.commit();
        }
    }

    /**
     * Replaces the fragment specified by the parameter mFragmentContainerId
     */
    protected void createFragment() {
        FragmentManager fm = this.getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment fragment_old = fm.findFragmentById(mFragmentContainerId);
        // The remove and the add go into one transaction, so the old and new posters are swapped
        // together.
        if (fragment_old != null) {
            // destroy old fragment if existing
            transaction.remove(fragment_old);
        }
        Fragment fragment = PosterFragment.newInstance(friendId);
        transaction.add(mFragmentContainerId, fragment);
        transaction.commit();
        // Recorded right after commit, so a repeat call with the same id is skipped even before
        // the transaction has run.
        this.oldFriendId=friendId;
        Log.d(TAG, "add fragment " + fragment.getClass().getSimpleName() + ",friendId:" + friendId);
    }
}
