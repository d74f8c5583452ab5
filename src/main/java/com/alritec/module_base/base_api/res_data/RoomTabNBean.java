/*
 * Describes a room tab with a name, type, icon, selected flag and a nested list of RoomTabBean
 * sub-tabs.
 */
package com.alritec.module_base.base_api.res_data;

import java.util.List;

public class RoomTabNBean {

    @Override
    public String toString() {
        // Builds the text from every field; subList is printed via List.toString, which calls each
        // RoomTabBean's toString, and appears as null when subList was never set.
        return "RoomTabNBean{" +
                "name='" + name + '\'' +
                ", type=" + type +
                ", icon='" + icon + '\'' +
                ", subList=" + subList +
                ", isSelected=" + isSelected +
                '}';
    }

    private String name = "";
    private int type = 0;
    private String icon = "";
    private List<RoomTabBean> subList;
    /**
     * isSelected is set through setSelected, read through isSelected, and starts false.
     */
    private boolean isSelected;

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public List<RoomTabBean> getSubList() {
        return subList;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSubList(List<RoomTabBean> subList) {
        this.subList = subList;
    }

    public void setType(int type) {
        this.type = type;
    }
}
