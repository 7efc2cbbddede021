package com.melvira.drtscanner.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvira.drtscanner.R;
import app.navigation.FragmentNavigator;

/**
 * Container fragment that places HomeFragment into frag_base on first creation.
 */
public class HomeRedirectFragment extends FragmentNavigator {

    /**
     * While true, a repeated onActivityCreated on the same instance keeps the current content instead of showing
     * a new HomeFragment.
     */
    private boolean keepOnRecreate = true;
    private boolean created;

    private void showHome() {
        showFragment(HomeFragment.newInstance(), true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_base, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Show home on first creation; on later calls keep the current content
        if (!created)
            created = true;
        else if (keepOnRecreate)
            return;
        showHome();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
