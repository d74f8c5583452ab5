/*
 * Holds a PK ranking result: a list of Role entries for the blue side, one for the red side, and a
 * single TopValue entry. Every field is public and also reachable through a getter and setter that
 * read or assign that same field, so both access paths share one state. Nothing is validated or
 * defaulted, so the two lists and topValue stay null until set.
 */
package com.alritec.module_base.base_api.res_data;

import java.util.List;

public class PkRankInfo {
    /**
     * Both role lists are stored by reference, and the getters hand back that same list object, so
     * changes made through it show up here.
     */
    public List<Role> blueRoleList;
    public List<Role> redRoleList;
    public TopValue topValue;


    public List<Role> getBlueRoleList() {
        return blueRoleList;
    }

    public List<Role> getRedRoleList() {
        return redRoleList;
    }

    public TopValue getTopValue() {
        return topValue;
    }

    public void setBlueRoleList(List<Role> blueRoleList) {
        this.blueRoleList = blueRoleList;
    }

    public void setRedRoleList(List<Role> redRoleList) {
        this.redRoleList = redRoleList;
    }

    public void setTopValue(TopValue topValue) {
        this.topValue = topValue;
    }

    /**
     * Role declares only the five-argument constructor, so Java gives it no no-argument
     * constructor and each instance must be built with all five values.
     */
    public static class Role {
        public String avatar;
        public String nickName;
        public String role;
        public String userId;
        public int value;

        public Role(String avatar, String nickName, String role, String userId, int value) {
            this.avatar = avatar;
            this.nickName = nickName;
            this.role = role;
            this.userId = userId;
            this.value = value;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public String getRole() {
            return role;
        }

        public String getUserId() {
            return userId;
        }

        public int getValue() {
            return value;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    /**
     * TopValue carries the same avatar, nickName, userId and value as Role, without the role
     * string. It has only the implicit no-argument constructor, so it is filled through its fields
     * or setters.
     */
    public static class TopValue {
        public String avatar;
        public String nickName;
        public String userId;
        public int value;

        public String getAvatar() {
            return avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public String getUserId() {
            return userId;
        }

        public int getValue() {
            return value;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
}
