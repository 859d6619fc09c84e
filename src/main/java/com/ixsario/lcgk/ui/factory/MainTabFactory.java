/*
 * Switches the main tabs' fragments inside one container view, keeping one instance per tab id.
 * Each tab is built and added once, and later switches only hide and show fragments. The caller
 * passes the fragment now on screen, and the returned fragment is the one to pass on the next
 * call.
 */
package com.ixsario.lcgk.ui.factory;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixsario.lcgk.R;
import com.ixsario.lcgk.base.BaseFragment;
import com.ixsario.lcgk.ui.fragment.AnswerFragment;
import com.ixsario.lcgk.ui.fragment.CenterFragment;
import com.ixsario.lcgk.ui.fragment.HomeFragment;
import com.ixsario.lcgk.ui.fragment.PlanFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面加载工厂类
 */

public class MainTabFactory {

    private Map<Integer, BaseFragment> map = new HashMap<>();
    private FragmentManager fragmentManager;
    private int resouceId;
    private Context context;

    public MainTabFactory(int resouceId, AppCompatActivity activity) {
        this.resouceId = resouceId;
        fragmentManager = activity.getSupportFragmentManager();
        this.context = activity;
    }

    /**
     * index is a tab view id (R.id.mIndex, mPlan, mOrder, mAboutMe). shownFragment is the
     * fragment on screen to hide and may be null on the first switch.
     */
    public BaseFragment getInstanceByIndex(int index, BaseFragment shownFragment) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // On a cache miss the tab's fragment is built and added to the container in the same
        // transaction that shows it; for example, the first mPlan request adds a PlanFragment, and
        // later requests reuse it.
        BaseFragment baseFragment = map.get(index);
        if (baseFragment == null) {
            switch (index) {
                case R.id.mIndex:
                    baseFragment = new HomeFragment();
                    break;
                case R.id.mPlan:
                    baseFragment = new PlanFragment();
                    break;
                case R.id.mOrder:
                    baseFragment = new AnswerFragment();
                    break;
                case R.id.mAboutMe:
                    baseFragment = new CenterFragment();
                    break;
            }
            fragmentTransaction.add(resouceId, baseFragment);
            map.put(index, baseFragment);
        }
        if (shownFragment != null) {
            fragmentTransaction.hide(shownFragment);
        }
        fragmentTransaction.show(baseFragment);
        // Allows the switch even after the activity has saved its state, in which case the change
        // may be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
        return baseFragment;
    }

    public void removeFragment(int index) {
        // Nothing is removed from the fragment manager here, so a later request for this id adds a
        // fresh fragment to the container.
        map.remove(index);
    }

    public void removeAll() {
        map.clear();
    }

}
