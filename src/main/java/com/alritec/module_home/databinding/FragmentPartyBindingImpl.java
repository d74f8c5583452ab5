/*
 * Concrete binding for fragment_party. The constructor runs mapBindings over 13 slots and casts
 * each slot to its field type. It then clears the root's binding tag, registers on the root and
 * marks itself dirty. No variable is stored and no field is observed, so the rebind cycle only
 * moves mDirtyFlags from 1 to 0 and never touches a view.
 */
package com.alritec.module_home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alritec.module_home.R;

public class FragmentPartyBindingImpl extends FragmentPartyBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers for the views that have ids; slot 0 is left for the root, which is found by
        // its tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mllTop, 1);
        sViewsWithIds.put(R.id.index_model_1, 2);
        sViewsWithIds.put(R.id.t1, 3);
        sViewsWithIds.put(R.id.index_model_2, 4);
        sViewsWithIds.put(R.id.t2, 5);
        sViewsWithIds.put(R.id.index_model_3, 6);
        sViewsWithIds.put(R.id.t3, 7);
        sViewsWithIds.put(R.id.index_model_4, 8);
        sViewsWithIds.put(R.id.index_model_5, 9);
        sViewsWithIds.put(R.id.banner, 10);
        sViewsWithIds.put(R.id.tabLayout, 11);
        sViewsWithIds.put(R.id.viewPager, 12);
    }
    // views
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;

    /**
     * 13 slots: slot 0 for the root plus slots 1 through 12 from sViewsWithIds.
     */
    public FragmentPartyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    /**
     * Arguments follow the parent constructor's parameter order, while the indexes follow
     * sViewsWithIds. For example, the first argument is the Banner, whose id was put at 10, so
     * bindings[10] is passed first. The index views sit at 2, 4, 6, 8 and 9 because t1 to t3 take
     * slots 3, 5 and 7.
     */
    public FragmentPartyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.youth.banner.Banner) bindings[10]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[9]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (com.alritec.module_base.widget.TyPartyIndicator) bindings[11]
            , (androidx.viewpager.widget.ViewPager) bindings[12]
            );
        // The CoordinatorLayout root from slot 0 is kept here because the parent class has no
        // field for it.
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clears the tag mapBindings used to locate the root.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // Comes last so the rebind it requests sees every field assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets the single invalidate bit under the lock; requestRebind then schedules
        // executeBindings, whose only effect here is clearing that bit.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, that is, from construction or after invalidateAll until
        // executeBindings zeroes the word.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No cases exist because the local field count is 0, so nothing is observed and false is
        // always returned.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Resets the flags to 0 without writing any view, which ends the pending state that
        // hasPendingBindings reports.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
