/*
 * Describes the caller's relation to a family: the family and application ids, an application
 * count, a status code and owner/admin flags. There are no setters, so it reflects one response.
 */
package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class FamilyIdBean implements java.io.Serializable {
    private String applyId;
    private boolean owner;
    private int applyCnt;
    /**
     * A raw int code; an absent key gives 0 and owner/admin give false.
     */
    private int status;
    private boolean admin;
    private String familyId;

    public String getApplyId() {
        return applyId;
    }

    /**
     * Owner and admin are independent booleans; nothing here forces one when the other is true.
     */
    public boolean isOwner() {
        return owner;
    }

    public int getApplyCnt() {
        return applyCnt;
    }

    public int getStatus() {
        return status;
    }

    public boolean isAdmin() {
        return admin;
    }

    public String getFamilyId() {
        return familyId;
    }
}
