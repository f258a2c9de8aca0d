package com.obsavel.videoeditor.gsonentity;

/**
 * A material of the app's store.
 */
public class Material {
}
