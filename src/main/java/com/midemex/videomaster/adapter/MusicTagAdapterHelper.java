/*
 * Builds one vertical row per tag: a name line, with an optional "+" prefix, then one text line
 * per material. A tap on a material line goes to the listener. The helper stores itself as the
 * row's tag so the adapter can find it on recycling, and bind rebuilds every child view each time.
 */
package com.midemex.videomaster.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsavel.videoeditor.gsonentity.Material;
import com.obsavel.videoeditor.gsonentity.MusicAllTag;

/**
 * One tag's row: its name, then its music; a tap on a music tells the listener.
 */
public class MusicTagAdapterHelper {

    public interface OnItemClickListener {
        void onItemClick(MusicTagAdapterHelper helper, Material material);
    }

    final LinearLayout row;
    private final OnItemClickListener listener;

    MusicTagAdapterHelper(Context context, OnItemClickListener listener) {
        this.listener = listener;
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        // Lets MusicTagAdapter get this helper back from a recycled convertView.
        row.setTag(this);
    }

    void bind(MusicAllTag tag, boolean showAddIcon) {
        // Clears the views of the previous tag, since a recycled row may have shown a different
        // one.
        row.removeAllViews();
        TextView name = new TextView(row.getContext());
        name.setText(showAddIcon ? "+ " + tag.getName() : tag.getName());
        row.addView(name);
        // A tag without a material list shows only its name line.
        if (tag.getMateriallist() == null) {
            return;
        }
        for (final Material material : tag.getMateriallist()) {
            TextView music = new TextView(row.getContext());
            music.setText(material.getMaterial_name());
            // Each listener captures its own material, so a tap reports the line that was tapped.
            music.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(MusicTagAdapterHelper.this, material);
                    }
                }
            });
            row.addView(music);
        }
    }
}
