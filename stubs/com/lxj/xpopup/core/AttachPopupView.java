// Stand-in for XPopup's AttachPopupView (not served): a popup shown beside the builder's view.
package com.lxj.xpopup.core;

import android.content.Context;

public abstract class AttachPopupView extends BasePopupView {
    public AttachPopupView(Context context) {
        super(context);
    }
}
