// Stand-in for YImagePicker's ImageItem (not served): one picked image or video, its path, content URI, type, duration and crop result.
package com.ypx.imagepicker.bean;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.Serializable;

public class ImageItem implements Serializable {
    public long id;
    public String path;
    public String mimeType;
    /** Video length in ms. */
    public long duration;
    public String uriPath;
    public String cropUrl;

    public static ImageItem withPath(Context context, String path) {
        ImageItem item = new ImageItem();
        item.path = path;
        String ext = MimeTypeMap.getFileExtensionFromUrl(path);
        item.mimeType = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        return item;
    }

    public boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video");
    }

    public String getPath() {
        return path;
    }

    /** The cropped copy's path when cropped, else the path. */
    public String getCropUrl() {
        return cropUrl != null ? cropUrl : path;
    }

    public Uri getUri() {
        if (uriPath != null) return Uri.parse(uriPath);
        return path == null ? null : Uri.fromFile(new File(path));
    }

    public ImageItem copy() {
        ImageItem item = new ImageItem();
        item.id = id;
        item.path = path;
        item.mimeType = mimeType;
        item.duration = duration;
        item.uriPath = uriPath;
        item.cropUrl = cropUrl;
        return item;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageItem && path != null && path.equals(((ImageItem) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
