/*
 * The field name musicTaglist must match the answer's key; otherwise the list stays null.
 */
package com.obsavel.videoeditor.gsonentity;

import java.util.List;

/**
 * The server's answer to the music tag request.
 */
public class MaterialMusicTagResult {

    private List<MusicAllTag> musicTaglist;

    public List<MusicAllTag> getMusicTaglist() {
        return musicTaglist;
    }
}
