/*
 * Shows materials as plain text rows and passes the tapped material, with the adapter itself, to
 * one listener. The adapter keeps its own copy of the list, so changes to the caller's list show
 * only after setData. setData replaces that copy, release empties it, and both redraw the list.
 */
package com.midemex.videomaster.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obsavel.videoeditor.gsonentity.Material;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of materials, one row each with its name; a tap on a row tells the listener.
 */
public class MaterialAdapter extends BaseAdapter {

    public interface OnMaterialClickListener {
        void onMaterialClick(MaterialAdapter adapter, Material material);
    }

    private final Context context;
    /**
     * Filled only by copying, so the caller's list is never held here.
     */
    private final List<Material> materials = new ArrayList<>();
    private OnMaterialClickListener listener;

    public MaterialAdapter(Context context, List<Material> materials) {
        this.context = context;
        // A null list, such as getMaterials returns on a read failure, leaves the adapter empty.
        if (materials != null) {
            this.materials.addAll(materials);
        }
    }

    public void setOnMaterialClickListener(OnMaterialClickListener listener) {
        this.listener = listener;
    }

    /**
     * data must not be null; it replaces every row at once.
     */
    public void setData(List<Material> data) {
        materials.clear();
        materials.addAll(data);
        notifyDataSetChanged();
    }

    /** Drops the rows; the screen loads them again when it comes back. */
    public void release() {
        materials.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return materials.size();
    }

    @Override
    public Material getItem(int position) {
        return materials.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when setData reorders the rows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled view only when it is a TextView, which every row made here is.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        final Material material = materials.get(position);
        row.setText(material.getMaterial_name());
        // Converts 48 dp to pixels; at a density of 2.0 each row is at least 96 px tall.
        row.setMinHeight((int) (48 * context.getResources().getDisplayMetrics().density));
        // A new listener on every bind captures this position's material, so a recycled row never
        // reports the material it showed before. The listener field is read at tap time, so a
        // listener set later still gets the taps.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMaterialClick(MaterialAdapter.this, material);
                }
            }
        });
        return row;
    }
}
