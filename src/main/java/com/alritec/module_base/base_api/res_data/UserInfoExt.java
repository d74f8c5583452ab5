/*
 * Read-only holder for extra display data about a user: two integer levels, several string fields
 * and one boolean flag, all set only by parsing because the class has no setters.
 */
package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class UserInfoExt implements java.io.Serializable {
    private String headFrame;
    /**
     * Numeric level fields read as 0 when the response omits them, the same value a real zero
     * parses to, so callers cannot tell the two cases apart.
     */
    private int richLevel;
    private int charmLevel;
    private String entryEffect;
    private String vehicle;
    private String chatPop;
    private String label;
    private String micEffect;
    private String specialId;
    private String userType;
    private boolean fresh;

    public String getHeadFrame() {
        return headFrame;
    }

    public int getRichLevel() {
        return richLevel;
    }

    public int getCharmLevel() {
        return charmLevel;
    }

    public String getEntryEffect() {
        return entryEffect;
    }

    public String getVehicle() {
        return vehicle;
    }

    public String getChatPop() {
        return chatPop;
    }

    public String getLabel() {
        return label;
    }

    public String getMicEffect() {
        return micEffect;
    }

    public String getSpecialId() {
        return specialId;
    }

    public String getUserType() {
        return userType;
    }

    public boolean isFresh() {
        return fresh;
    }
}
