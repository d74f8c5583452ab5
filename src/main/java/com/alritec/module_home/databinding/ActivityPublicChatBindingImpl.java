/*
 * Concrete binding for activity_public_chat. It finds each view once, passes the views to the
 * parent constructor, and keeps a dirty-flag word that records whether a rebind is owed.
 * Construction runs mapBindings, clears the binding tags, registers on the root and then marks
 * itself dirty. No variable is stored and the local field count is 0, so the rebind cycle never
 * writes to a view; executeBindings only clears the flag.
 */
package com.alritec.module_home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alritec.module_home.R;

public class ActivityPublicChatBindingImpl extends ActivityPublicChatBinding  {

    /**
     * Null, so mapBindings is given no included layouts to bind.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 0 and 1 are absent because
        // the root and containerLayout are found by their binding tags rather than by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llToolBar, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.ivLeft, 4);
        sViewsWithIds.put(R.id.tvTitle, 5);
        sViewsWithIds.put(R.id.SR, 6);
        sViewsWithIds.put(R.id.messageView, 7);
        sViewsWithIds.put(R.id.ed_input, 8);
        sViewsWithIds.put(R.id.tv_send, 9);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout containerLayout;

    /**
     * 10 is the array size: slots 0 through 9, one per located view.
     */
    public ActivityPublicChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    /**
     * Slot numbers must agree with sViewsWithIds. For example, R.id.SR was put at 6, so
     * bindings[6] is cast to SmartRefreshLayout and becomes refreshLayout. A mismatch would throw
     * ClassCastException or wire the wrong view. Slot 0, the root, becomes rootLayout.
     */
    public ActivityPublicChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[6]
            , (android.widget.EditText) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            );
        this.containerLayout = (android.widget.LinearLayout) bindings[1];
        // Clears the tags mapBindings read to find these two views.
        this.containerLayout.setTag(null);
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // Runs last, after every field is assigned, because it sets the dirty flag and requests a
        // rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is read and written only under this object's lock, since executeBindings may
        // run later through the rebind request.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from construction until the first executeBindings: the field starts at all
        // ones, and invalidateAll then resets it to 1.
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
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Only zeroes the flags; no view property is written, so an early or repeated call has no
        // visible effect.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
