/*
 * Keeps the host context from onAttach and offers byView, a findViewById on the fragment's root
 * view, to subclasses.
 */
package com.welvito.palmlol.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the tab screens: inflates setLayout(), then runs initView() and initData() once the view
 * exists.
 */
public abstract class AbsFragment extends Fragment {
    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(setLayout(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs before initData, so data loading can rely on views already being found.
        initView();
        initData();
    }

    protected View byView(int id) {
        // getView is null until onCreateView returns, so byView only works from initView onward.
        return getView().findViewById(id);
    }

    protected abstract int setLayout();

    protected abstract void initView();

    protected abstract void initData();
}
