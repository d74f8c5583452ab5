package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name. One page of a rank list, highest value first.
 */
public class RankBean implements java.io.Serializable {
    private List<RankItem> list;

    public List<RankItem> getList() {
        return list;
    }

    /** One ranked user: coins sent (wealth) or received (charm) in the period. */
    public static class RankItem implements java.io.Serializable {
        private int rank;
        private String userId;
        private String nickname;
        private String avatar;
        private long value;

        public int getRank() {
            return rank;
        }

        public String getUserId() {
            return userId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public long getValue() {
            return value;
        }
    }
}
