package com.obsavel.videoeditor.gsonentity;

import java.util.List;

/**
 * A music tag of the server's answer, with its music.
 */
public class MusicAllTag {

    private int id;
    private String name;
    private List<Material> materiallist;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Material> getMateriallist() {
        return materiallist;
    }
}
