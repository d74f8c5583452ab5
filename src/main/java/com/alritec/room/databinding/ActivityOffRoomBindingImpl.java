/*
 * Gives the activity_off_room layout's views, looked up by id, to the fields of the generated base
 * class, and runs a binding pass that does nothing. The public constructor has mapBindings collect
 * the root and nine views with ids into one array. The private constructor passes them to the base
 * class in slot order and marks the binding dirty. executeBindings only clears that mark, because
 * no view is bound to data.
 */
package com.alritec.room.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alritec.room.R;

/**
 * Concrete binding for activity_off_room. The layout has no variables, so running the bindings
 * only clears the dirty flag.
 */
public class ActivityOffRoomBindingImpl extends ActivityOffRoomBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each number is an index into the array that mapBindings fills. Slot 0 is the root, so
        // the ids take 1 to 9, and mapBindings below is asked for 10 entries.
        sViewsWithIds.put(R.id.offRoomButton, 1);
        sViewsWithIds.put(R.id.avatarImage, 2);
        sViewsWithIds.put(R.id.leftLayout, 3);
        sViewsWithIds.put(R.id.rightLayout, 4);
        sViewsWithIds.put(R.id.memberList, 5);
        sViewsWithIds.put(R.id.titleText, 6);
        sViewsWithIds.put(R.id.nameText, 7);
        sViewsWithIds.put(R.id.timeText, 8);
        sViewsWithIds.put(R.id.countText, 9);
    }

    /**
     * Every bit starts set, so a binding is pending from construction on. invalidateAll then
     * narrows this to the single bit the layout uses.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityOffRoomBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ActivityOffRoomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type at that slot in the layout, and the argument order
        // must match the base constructor; a mismatch throws ClassCastException at inflation. The
        // 0 is the count of observed fields, and there are none.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Schedules the first pass through requestRebind; until executeBindings runs,
        // hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
