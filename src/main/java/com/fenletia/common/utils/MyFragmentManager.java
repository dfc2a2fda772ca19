/*
 * Clears a FragmentManager by queuing a remove for each fragment it lists and committing them all
 * in one transaction.
 */
package com.fenletia.common.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class MyFragmentManager {

    /**
     * Removes every fragment the manager holds, in one transaction.
     */
    public static void clearAllFragment(FragmentManager fragmentManager) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragmentManager.getFragments()) {
            transaction.remove(fragment);
        }
        // Unlike commit(), this does not throw after the host has saved its state, but the
        // removals may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }
}
