/*
 * Holds one media folder of the picker, with its items, cover and selection flag, and makes
 * shallow or filtered copies of it.
 */
package app.picker.model;

import com.ypx.imagepicker.bean.ImageItem;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageFolder implements Serializable {
    public static final String ALL_FOLDER_ID = "-1";
    public static final String OTHER_FOLDER_ID = "-2";
    public String name;
    public String coverPath;
    public String id;
    public int count;
    public boolean isSelected = false;
    public ArrayList<ImageItem> imageItems;
    public ImageItem cover;

    /**
     * Builds a folder tagged with ALL_FOLDER_ID, so isAllFolder() is true for it.
     */
    public static ImageFolder ofName(String name) {
        final ImageFolder allFolder = new ImageFolder();
        allFolder.id = ALL_FOLDER_ID;
        allFolder.name = name;
        return allFolder;
    }

    /**
     * The list is new but holds the same ImageItem objects. The id and count are not copied.
     */
    public ImageFolder copy() {
        ImageFolder f = new ImageFolder();
        f.name = name;
        f.coverPath = coverPath;
        f.cover = cover;
        f.isSelected = isSelected;
        f.imageItems = new ArrayList<>();
        f.imageItems.addAll(imageItems);
        return f;
    }

    /**
     * Unlike copy(), each item is copied too, and with isOnlyImage set, videos are dropped. A null
     * or empty list yields an empty one.
     */
    public ImageFolder copyFiltered(boolean isOnlyImage) {
        ImageFolder f = new ImageFolder();
        f.name = name;
        f.coverPath = coverPath;
        f.cover = cover;
        f.isSelected = isSelected;
        f.imageItems = new ArrayList<>();

        if (imageItems != null && imageItems.size() > 0) {
            for (ImageItem s : imageItems) {
                if (isOnlyImage && s.isVideo()) {
                    continue;
                }
                ImageItem it = s.copy();
                f.imageItems.add(it);
            }
        }

        return f;
    }

    public boolean isAllFolder(){
        // A folder with no id counts as the all-media folder.
        return id==null || id.equals(ALL_FOLDER_ID);
    }

    public boolean isOtherFolder(){
        return id!=null && id.equals(OTHER_FOLDER_ID);
    }

    @Override
    public boolean equals(Object o) {
        // Two folders are equal when both ids are set and match. Otherwise identity decides.
        ImageFolder other = (ImageFolder) o;
        if (this==o){
            return true;
        }else if (null!=id && null!=other && null!=other.id){
            return id.equals(other.id);
        }

        return super.equals(o);
    }
}
