/*
 * Holds an ordered list of fragments for one container view and switches which one is visible. The
 * constructor has the subclass fill the list through initFragment and then adds every entry to the
 * container in one transaction, tagged by its index. After that, showFragment hides all entries
 * and shows one, while replaceFragment swaps the container content for a single entry.
 */
package com.taldetec.dgt.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galmeno.base.utils.EmptyUtils;

import java.util.ArrayList;

public abstract class BaseFragmentController {
    protected int containerId;
    protected ArrayList<Fragment> fragments = new ArrayList<>();
    protected FragmentManager fm;

    public BaseFragmentController(int containerId, FragmentManager fm) {
        this.fm = fm;
        this.containerId = containerId;
        // initFragment runs inside this constructor, before any subclass constructor body, so it
        // can only add to the list created above. The list must be full before addTransaction
        // reads it.
        initFragment();
        addTransaction();
    }

    public abstract void initFragment();

    public abstract void onDestroy();

    public void replaceFragment(int position) {
        // An empty list leaves nothing to show. A position outside 0 to size-1 throws from the
        // list lookup.
        if (fragments.size() == 0) {
            return;
        }
        FragmentTransaction fts = fm.beginTransaction();
        // The tag follows the same index scheme as addTransaction; for example, position 2 gets
        // tag "2".
        fts.replace(containerId, fragments.get(position), String.valueOf(position));
        fts.commitAllowingStateLoss();
    }

    public void showFragment(int position) {
        // The hide is committed in its own transaction before this show transaction starts.
        hideFragments();
        if (fragments.size() == 0) {
            return;
        }
        Fragment fragment = fragments.get(position);
        FragmentTransaction fts = fm.beginTransaction();
        fts.show(fragment);
        fts.commitAllowingStateLoss();
    }

    public void showFragment(int position, Fragment fragment) {
        hideFragments();
        if (fragments.size() == 0) {
            return;
        }
        // A non-empty fragment overwrites the entry at index 3, so the list needs at least four
        // entries here. The fragment then shown is still the one at position.
        if (EmptyUtils.isNotEmpty(fragment)) {
            fragments.set(3, fragment);
        }
        fragment = fragments.get(position);
        FragmentTransaction fts = fm.beginTransaction();
        fts.show(fragment);
        fts.commitAllowingStateLoss();
    }

    public void hideFragments() {
        FragmentTransaction fts = fm.beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                fts.hide(fragment);
            }
        }
        fts.commitAllowingStateLoss();
    }

    public void addTransaction() {
        FragmentTransaction fts = fm.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            fts.add(containerId, fragments.get(i), "" + i);
        }
        // This uses commit rather than commitAllowingStateLoss, unlike the other transactions
        // here, so it throws if the manager's state has already been saved.
        fts.commit();
    }

    /**
     * There is no empty-list check here, so an index outside the list throws.
     */
    public Fragment getFragment(int index) {
        return fragments.get(index);
    }
}
