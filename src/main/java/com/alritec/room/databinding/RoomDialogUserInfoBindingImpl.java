/*
 * Gives the user card's 24 views, looked up by id, to fields of the generated base class: spaces,
 * images, three level views, text fields, a gift list, an SVGA effect view and an ID badge. The
 * public constructor has mapBindings fill a 25-entry array with the root at slot 0. The private
 * constructor casts each slot to its declared type and passes them to the base class in that
 * order. It then schedules a pass, which only clears the dirty flag, so the dialog code must set
 * every value on these views itself.
 */
package com.alritec.room.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alritec.room.R;

/**
 * Concrete binding for room_dialog_user_info (the user card). The layout has no variables, so running the bindings
 * only clears the dirty flag.
 */
public class RoomDialogUserInfoBindingImpl extends RoomDialogUserInfoBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The ids take slots 1 to 24 in the order listed. The slot number, not the position in the
        // layout, decides which base-class field gets which view.
        sViewsWithIds.put(R.id.topSpace, 1);
        sViewsWithIds.put(R.id.rootLayout, 2);
        sViewsWithIds.put(R.id.avatarImage, 3);
        sViewsWithIds.put(R.id.frameImage, 4);
        sViewsWithIds.put(R.id.badgeImage, 5);
        sViewsWithIds.put(R.id.genderImage, 6);
        sViewsWithIds.put(R.id.closeImage, 7);
        sViewsWithIds.put(R.id.wealthLevelView, 8);
        sViewsWithIds.put(R.id.bottomSpace, 9);
        sViewsWithIds.put(R.id.charmLevelView, 10);
        sViewsWithIds.put(R.id.starLevelView, 11);
        sViewsWithIds.put(R.id.infoLayout, 12);
        sViewsWithIds.put(R.id.tagLayout, 13);
        sViewsWithIds.put(R.id.actionLayout, 14);
        sViewsWithIds.put(R.id.giftList, 15);
        sViewsWithIds.put(R.id.effectImage, 16);
        sViewsWithIds.put(R.id.nicknameText, 17);
        sViewsWithIds.put(R.id.idText, 18);
        sViewsWithIds.put(R.id.followText, 19);
        sViewsWithIds.put(R.id.fansText, 20);
        sViewsWithIds.put(R.id.signText, 21);
        sViewsWithIds.put(R.id.locationText, 22);
        sViewsWithIds.put(R.id.ageText, 23);
        sViewsWithIds.put(R.id.idBadgeView, 24);
    }

    /**
     * All 64 bits are set at first, so the binding counts as pending even before invalidateAll
     * narrows it to bit 0.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public RoomDialogUserInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    private RoomDialogUserInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts include custom classes, LevelView at slots 8, 10 and 11, SVGAImageView at 16
        // and BeautifulIDViewWhite at 24. The layout must use exactly these classes at those ids,
        // or inflation fails here with ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.Space) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (com.alritec.module_base.widget.LevelView) bindings[8]
            , (android.widget.Space) bindings[9]
            , (com.alritec.module_base.widget.LevelView) bindings[10]
            , (com.alritec.module_base.widget.LevelView) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (com.alritec.module_base.widget.BeautifulIDViewWhite) bindings[24]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Runs after setRootTag, so the binding is already attached to the root when the first
        // rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is read and written only under this binding's own lock, in invalidateAll,
        // hasPendingBindings and executeBindings.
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
        // Nothing is bound to data, so a pass only resets the flag. After that, hasPendingBindings
        // returns false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
