/*
 * Three ints of a dating room's state: the step, the show id and nextStepSec. Each is 0 when the
 * response leaves it out.
 */
package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class DatingRoomStepBean implements java.io.Serializable {
    private int step;
    private int datingShowId;
    private int nextStepSec;

    public int getStep() {
        return step;
    }

    public int getDatingShowId() {
        return datingShowId;
    }

    public int getNextStepSec() {
        return nextStepSec;
    }
}
