/*
 * Wraps an androidx fragment manager so a screen swap is one call. The two short replace methods
 * fix the flags and pass them to the five-argument replace, which builds and commits one
 * transaction. Without the back-stack flag it first clears the whole back stack. With it, the tag
 * is pushed unless it repeats the top entry.
 */
package com.NorlaRix.evolution.model;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public class FragmentManager {

  private androidx.fragment.app.FragmentManager fragmentManager;

  public FragmentManager(androidx.fragment.app.FragmentManager fragmentManager) {
    this.fragmentManager = fragmentManager;
  }

  public void replace(int viewId, Fragment fragment, String tag) {
    replace(viewId, fragment, tag, false, false);
  }

  public void replaceAndRemoveOtherFragments(int viewId, Fragment fragment, String tag) {
    replace(viewId, fragment, tag, false, true);
  }

  public void replace(int viewId, Fragment fragment, String tag, boolean isAddToBackStack,
      boolean isRemoveOtherFragments) {
    FragmentTransaction ft = fragmentManager.beginTransaction();
    if (isAddToBackStack) {
      // Skips the push when the tag equals the top entry's name: with entries A then B, tag B adds
      // nothing and tag C is pushed; an empty stack or a null tag always pushes.
      int backstackEntryCount = fragmentManager.getBackStackEntryCount();
      if (backstackEntryCount > 0 && tag != null) {
        if (!tag.equals(fragmentManager
            .getBackStackEntryAt(backstackEntryCount - 1).getName())) {
          ft.addToBackStack(tag);
        }
      } else {
        ft.addToBackStack(tag);
      }
    } else {
      popAllBackStack();
    }
    ft.replace(viewId, fragment, tag);

    if (isRemoveOtherFragments) {
      for (Fragment f : fragmentManager.getFragments()) {
        if (f != fragment) {
          ft.remove(f);
        }
      }
    }
    ft.commit();
  }

  public void popBackStack() {
    fragmentManager.popBackStack();
  }

  public void popAllBackStack() {
    // popBackStack only enqueues a pop, so the count stays fixed during the loop, which queues one
    // pop per entry present at the start.
    for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
      popBackStack();
    }
  }
}
