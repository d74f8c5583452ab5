/*
 * Carries the summary of one family as parsed from a response: its two ids, title, cover,
 * announcement, heat, room and member counts and two rank positions. All fields are read-only once
 * Gson has filled them.
 */
package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class FamilyCenterInfoBean implements java.io.Serializable {
    /**
     * A String id kept beside the int id below; the two are separate keys and nothing here derives
     * one from the other.
     */
    private String showFamilyId;
    private int id;
    /**
     * Held as text rather than a number, so a caller must parse it before comparing or adding heat
     * values.
     */
    private String hotValue;
    private int roomCnt;
    private int memberCnt;
    private String title;
    /**
     * A missing key leaves this 0, which a caller cannot tell apart from a real rank of 0.
     */
    private int monthRank;
    private int totalRank;
    private String cover;
    private String announcement;

    public String getShowFamilyId() {
        return showFamilyId;
    }

    public int getId() {
        return id;
    }

    public String getHotValue() {
        return hotValue;
    }

    public int getRoomCnt() {
        return roomCnt;
    }

    public int getMemberCnt() {
        return memberCnt;
    }

    public String getTitle() {
        return title;
    }

    public int getMonthRank() {
        return monthRank;
    }

    public int getTotalRank() {
        return totalRank;
    }

    public String getCover() {
        return cover;
    }

    public String getAnnouncement() {
        return announcement;
    }
}
