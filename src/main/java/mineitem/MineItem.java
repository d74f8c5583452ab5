package mineitem;

import androidx.annotation.DrawableRes;

/**
 * One row of the mine tab's menu: the type that the click handler switches on, its icon and title.
 */
public class MineItem {
    private final int type;
    @DrawableRes
    private final int icon;
    private final String title;

    public MineItem(int type, @DrawableRes int icon, String title) {
        this.type = type;
        this.icon = icon;
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
