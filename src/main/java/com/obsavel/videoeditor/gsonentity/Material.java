/*
 * Holds a material's name and audio path. The no-argument constructor lets a reflective parser
 * fill the fields, while the two-argument one builds an instance directly.
 */
package com.obsavel.videoeditor.gsonentity;

/**
 * A material: a local one from the materials table, or one of a music tag from the server.
 */
public class Material {

    private String material_name;
    private String audioPath;

    public Material() {
    }

    public Material(String material_name, String audioPath) {
        this.material_name = material_name;
        this.audioPath = audioPath;
    }

    public String getMaterial_name() {
        return material_name;
    }

    public String getAudioPath() {
        return audioPath;
    }
}
