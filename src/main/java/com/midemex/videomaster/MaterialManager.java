/*
 * Keeps materials in one SQLite table and reads back those of one type as name and audio path
 * pairs, ordered by id. The helper opens the database lazily on the first read, and onCreate
 * creates the table when the file is new.
 */
package com.midemex.videomaster;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obsavel.videoeditor.gsonentity.Material;
import com.obsavel.videoeditor.tool.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The local materials, in the "materials" table of the app's database; type 4 is audio.
 */
public class MaterialManager extends SQLiteOpenHelper {

    public static final String DATABASE = "materials.db";

    MaterialManager(Context context) {
        // Schema version 1 with the default cursor factory; onCreate runs only when the database
        // file does not exist yet.
        super(context, DATABASE, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE materials (id INTEGER PRIMARY KEY, material_type INTEGER NOT NULL, "
                + "material_name TEXT, audio_path TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The materials of a type, by id; null when the table cannot be read. */
    public List<Material> getMaterials(int type) {
        // The cursor closes when the block ends, also on failure. Columns 0 and 1 below follow the
        // order of this projection, so reordering it would swap the name and the path.
        try (Cursor cursor = getReadableDatabase().query("materials", new String[]{"material_name", "audio_path"},
                "material_type=?", new String[]{String.valueOf(type)}, null, null, "id")) {
            List<Material> list = new ArrayList<>();
            while (cursor.moveToNext()) {
                list.add(new Material(cursor.getString(0), cursor.getString(1)));
            }
            return list;
        } catch (Exception e) {
            LogUtils.warn("MaterialManager", "materials not read: " + e);
            return null;
        }
    }
}
