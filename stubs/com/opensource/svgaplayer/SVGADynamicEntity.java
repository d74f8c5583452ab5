// Stand-in for SVGAPlayer's SVGADynamicEntity (not served): images and texts the app puts into an animation's named slots.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.text.StaticLayout;

import java.util.LinkedHashMap;
import java.util.Map;

public class SVGADynamicEntity {
    final Map<String, Bitmap> images = new LinkedHashMap<>();
    final Map<String, StaticLayout> texts = new LinkedHashMap<>();

    public void setDynamicImage(Bitmap bitmap, String forKey) {
        images.put(forKey, bitmap);
    }

    public void setDynamicText(StaticLayout layoutText, String forKey) {
        texts.put(forKey, layoutText);
    }
}
