/*
 * Builds the mine_header binding from a view tree and runs its binding pass, which has no
 * expressions to evaluate. The first constructor walks the root once with mapBindings, using
 * sViewsWithIds to put each view with an id into a numbered slot. The second constructor then
 * casts those slots into the parent's fields. mDirtyFlags is shared by invalidateAll,
 * hasPendingBindings and executeBindings under a lock on this: invalidateAll sets it and asks for
 * a rebind, and executeBindings clears it.
 */
package com.alritec.module_mine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alritec.module_mine.R;

/**
 * Concrete binding for mine_header. The layout has no variables, so running the bindings only
 * clears the dirty flag.
 */
public class MineHeaderBindingImpl extends MineHeaderBinding  {

    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view's id to its slot in the array that mapBindings fills. Slot 0 is the root, so the
     * 24 ids take slots 1 to 24; for example, R.id.tvNickname goes to slot 18, which the
     * constructor casts to TextView and passes as tvNickname.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.charmLevelView, 1);
        sViewsWithIds.put(R.id.checkerTag, 2);
        sViewsWithIds.put(R.id.clEnd, 3);
        sViewsWithIds.put(R.id.clVisitor, 4);
        sViewsWithIds.put(R.id.genderAgeView, 5);
        sViewsWithIds.put(R.id.ivAvatar, 6);
        sViewsWithIds.put(R.id.ivLabel, 7);
        sViewsWithIds.put(R.id.llFans, 8);
        sViewsWithIds.put(R.id.llFollow, 9);
        sViewsWithIds.put(R.id.llFriend, 10);
        sViewsWithIds.put(R.id.nobleLevelView, 11);
        sViewsWithIds.put(R.id.svgaHeadFrame, 12);
        sViewsWithIds.put(R.id.tvFansCount, 13);
        sViewsWithIds.put(R.id.tvFocusCount, 14);
        sViewsWithIds.put(R.id.tvFriendCount, 15);
        sViewsWithIds.put(R.id.tvMyRoom, 16);
        sViewsWithIds.put(R.id.tvNewVisitorCount, 17);
        sViewsWithIds.put(R.id.tvNickname, 18);
        sViewsWithIds.put(R.id.tvPayment, 19);
        sViewsWithIds.put(R.id.tvSet, 20);
        sViewsWithIds.put(R.id.tvShop, 21);
        sViewsWithIds.put(R.id.tvVisitorCount, 22);
        sViewsWithIds.put(R.id.userIdView, 23);
        sViewsWithIds.put(R.id.wealthLevelView, 24);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public MineHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 is the slot count: the root plus the 24 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to its field's type here, so a view whose class in the layout differs from
     * the expected type fails with ClassCastException when the binding is made.
     */
    public MineHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.alritec.module_base.widget.LevelView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.alritec.module_mine.widget.GenderAgeView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (com.alritec.module_base.widget.LevelView) bindings[11]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (com.alritec.module_base.widget.BeautifulIDViewWhite) bindings[23]
            , (com.alritec.module_base.widget.LevelView) bindings[24]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so a later bind on the same root finds it.
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass, so hasPendingBindings returns true
        // until executeBindings runs.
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
        // A pass only resets the flag to 0, after which hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
