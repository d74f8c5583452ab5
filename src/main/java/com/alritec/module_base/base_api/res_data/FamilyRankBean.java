/*
 * Holds one entry of a family ranking: ids, title, cover and heat value, all read as Strings.
 * Unlike most beans here it imports nothing.
 */
package com.alritec.module_base.base_api.res_data;

/**
 * Response bean; Gson fills the fields by name.
 */
public class FamilyRankBean implements java.io.Serializable {
    private String familyId;
    private String showFamilyId;
    private String title;
    private String cover;
    /**
     * Heat is a String, so ordering by it as text would put "9" after "10"; parse it before
     * comparing.
     */
    private String hotValue;

    public String getFamilyId() {
        return familyId;
    }

    public String getShowFamilyId() {
        return showFamilyId;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getHotValue() {
        return hotValue;
    }
}
