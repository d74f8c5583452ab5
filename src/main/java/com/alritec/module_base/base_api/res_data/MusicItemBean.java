/*
 * Holds one music track with an id, name, url and a playing flag; every field has a setter, so
 * list code can also update it in place.
 */
package com.alritec.module_base.base_api.res_data;

import java.util.List;

/**
 * Response bean; Gson fills the fields by name.
 */
public class MusicItemBean implements java.io.Serializable {
    /**
     * A long id.
     */
    private long id;
    private String name;
    private String url;
    /**
     * Not necessarily sent by the server; it defaults to false, and code marks the current track
     * through setPlaying.
     */
    private boolean playing;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Changes only this object, so clearing the flag on the previously playing item is up to the
     * caller.
     */
    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
