/*
 * Gives the two views of one room menu row, the icon and the label, to fields of the generated
 * base class. mapBindings fills a 3-entry array with the root at slot 0. The constructor then
 * marks the binding dirty, and the binding pass only clears that mark. RoomMenuAdapter writes the
 * icon and text through these fields on each bind.
 */
package com.alritec.room.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alritec.room.R;

/**
 * Concrete binding for room_item_menu (one menu entry). The layout has no variables, so running the bindings
 * only clears the dirty flag.
 */
public class RoomItemMenuBindingImpl extends RoomItemMenuBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Two ids take slots 1 and 2, so mapBindings is asked for 3 entries.
        sViewsWithIds.put(R.id.iconImage, 1);
        sViewsWithIds.put(R.id.labelText, 2);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;

    public RoomItemMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private RoomItemMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // iconImage must be an ImageView and labelText a TextView in the layout, because
        // RoomMenuAdapter calls setImageResource and setText on them.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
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
        // Clears the flag under the lock that invalidateAll also takes; no view values are set
        // here.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
