// Stand-in for XPopup's XPopup (not served): the builder that places a custom popup beside a view.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;

public class XPopup {
    public static class Builder {
        private final Context context;
        private boolean hasShadowBg = true;
        private View atView;

        public Builder(Context context) {
            this.context = context;
        }

        /** Whether the screen behind the popup is dimmed. */
        public Builder hasShadowBg(Boolean hasShadowBg) {
            this.hasShadowBg = hasShadowBg;
            return this;
        }

        /** The view the popup is shown beside. */
        public Builder atView(View atView) {
            this.atView = atView;
            return this;
        }

        public Builder setAttachView(View attachView) {
            return atView(attachView);
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.setUp(atView, hasShadowBg);
            return popupView;
        }
    }
}
