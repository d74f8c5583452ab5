/*
 * Holds one room's entry in a family's statistics: title, room id, cover and a charm value, each
 * read from the response as a String.
 */
package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class FamilyDataStatisticsBean implements java.io.Serializable {
    private String title;
    private String roomId;
    /**
     * Text rather than a number, so sorting or summing needs a parse first.
     */
    private String roomCharmValue;
    private String cover;

    public String getTitle() {
        return title;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomCharmValue() {
        return roomCharmValue;
    }

    public String getCover() {
        return cover;
    }
}
