/*
 * Shows and dismisses DialogFragments through a FragmentManager, using the dialog's simple class
 * name as the fragment tag. Every path first checks that the object is a DialogFragment and that
 * the manager exists and has neither saved state nor been destroyed. Otherwise it returns
 * silently.
 */
package app.common;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * DialogFragment的工具
 */
public class DialogFragmentUtils {

    public static void dismissDialog(Object dialog) {
        dismissDialogFragment(dialog, (FragmentManager) null);
    }

    public static void dismissDialogFragment(Object dalog, FragmentManager fManager) {
        if (!(dalog instanceof DialogFragment)) {
            return;
        }

        if (fManager == null) {
            return;
        }

        // Once state is saved, a fragment transaction would be refused, so the call is skipped.
        if (fManager.isStateSaved() || fManager.isDestroyed()) {
            return;
        }

        // The lookup is by class name, so the fragment found can be a different instance of the
        // same class than the one passed in; that instance is the one dismissed.
        Fragment fragment = fManager.findFragmentByTag(dalog.getClass().getSimpleName());

        if (fragment != null && fragment.isAdded()) {
            DialogFragment dialogFragment = (DialogFragment) fragment;
            if (dialogFragment.getDialog() != null && dialogFragment.getDialog().isShowing()) {
                // Allowing state loss avoids an exception if state gets saved between the check
                // and the commit.
                dialogFragment.dismissAllowingStateLoss();
            }
        }
    }

    public static void showDialogIfAbsent(Object dialog, FragmentManager fManager) {
        if (dialog instanceof DialogFragment && fManager != null && !fManager.isStateSaved() && !fManager.isDestroyed()) {
            Fragment fragment = fManager.findFragmentByTag(dialog.getClass().getSimpleName());

            if (fragment != null && fragment.isAdded()) {
                DialogFragment dialogFragment = (DialogFragment) fragment;
                // A dialog of the same class already on screen means nothing new is shown.
                if (dialogFragment.getDialog() != null && dialogFragment.getDialog().isShowing()) {
                    return;
                }
            }

            ((DialogFragment) dialog).show(fManager, dialog.getClass().getSimpleName());
        }
    }

    public static void showDialogFragment(Object dialog, FragmentManager fManager) {
        // Shows without the duplicate check that showDialogIfAbsent performs.
        if (dialog instanceof DialogFragment && fManager != null && !fManager.isStateSaved() && !fManager.isDestroyed()) {
            ((DialogFragment) dialog).show(fManager, dialog.getClass().getSimpleName());
        }
    }
}
