/*
 * Shows the DummyContent.ITEMS entries in a RecyclerView through PosterItemRecyclerViewAdapter.
 * The inflated layout root is used as the RecyclerView itself. It gets a linear layout when the
 * column count is 1 or less and a grid otherwise.
 */
package com.bytedance.personal.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.personal.R;
import com.bytedance.personal.adapter.PosterItemRecyclerViewAdapter;
import com.bytedance.personal.entites.DummyContent;

public class PosterWorkFragment extends Fragment {

    private static final String PARAMS_ID = "PARAMS_ID";
    /**
     * Fixed at 1, so the linear branch is the one taken. A value of 3 would give a three-column
     * GridLayoutManager.
     */
    private int mColumnCount = 1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_poster_work, container, false);

        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;
            if (mColumnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));
            }
            recyclerView.setAdapter(new PosterItemRecyclerViewAdapter(DummyContent.ITEMS));
        }
        return view;
    }


}
