package com.alritec.module_base.base_api.res_data;

/**
 * Response bean; Gson fills the fields by name. One game of game/list, chosen in the room's game
 * dialog: its id starts it (the room's gameId).
 */
public class GameItemBean implements java.io.Serializable {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
