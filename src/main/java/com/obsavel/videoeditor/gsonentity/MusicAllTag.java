/*
 * A tag's name and its materials. Either field stays null when the parsed data lacks it, so check
 * for null before iterating.
 */
package com.obsavel.videoeditor.gsonentity;

import java.util.List;

/**
 * A music tag of the server's answer, with its music.
 */
public class MusicAllTag {

    private String name;
    private List<Material> materiallist;

    public String getName() {
        return name;
    }

    public List<Material> getMateriallist() {
        return materiallist;
    }
}
