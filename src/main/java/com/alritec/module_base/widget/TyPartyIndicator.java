package com.alritec.module_base.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab strip of the home tab's party and play pages: the same strip as the home tab's.
 */
public class TyPartyIndicator extends TyHomeIndicator {

    public TyPartyIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
