package pager;

import androidx.fragment.app.Fragment;

/**
 * Hands a pager adapter its pages by position.
 */
public interface FragmentProvider {
    Fragment getFragment(int position);

    int count();
}
