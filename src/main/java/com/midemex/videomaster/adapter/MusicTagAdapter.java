/*
 * Lists music tags; each row is built and refilled by a MusicTagAdapterHelper kept as the row's
 * view tag. Tags come in batches through addAll and are emptied with clear. The "+" marker is
 * fixed at construction. The context also serves as the music click listener when it implements
 * the helper's listener.
 */
package com.midemex.videomaster.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obsavel.videoeditor.gsonentity.MusicAllTag;

import java.util.ArrayList;
import java.util.List;

/**
 * The music tags, a row each (MusicTagAdapterHelper). A screen that implements
 * MusicTagAdapterHelper.OnItemClickListener hears the taps on their music.
 */
public class MusicTagAdapter extends BaseAdapter {

    private final Context context;
    private final boolean showAddIcon;
    private final List<MusicAllTag> tags = new ArrayList<>();

    /** isPushOpen: the screen was opened from a push; showAddIcon 1 marks each tag with "+". */
    public MusicTagAdapter(Context context, boolean isPushOpen, int showAddIcon) {
        this.context = context;
        // Only the value 1 turns the marker on; any other value, such as 0 or 2, leaves it off.
        this.showAddIcon = showAddIcon == 1;
    }

    public void clear() {
        tags.clear();
        notifyDataSetChanged();
    }

    /**
     * With notify false, several batches can be added before one redraw; the caller then has to
     * call notifyDataSetChanged itself.
     */
    public void addAll(List<MusicAllTag> list, boolean notify) {
        if (list != null) {
            tags.addAll(list);
        }
        if (notify) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public MusicAllTag getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row carries its helper in its tag, so the helper and its listener are reused.
        // A new helper gets the context as its listener only when the context implements the
        // interface; otherwise the listener is null and taps do nothing.
        MusicTagAdapterHelper helper = convertView != null && convertView.getTag() instanceof MusicTagAdapterHelper
                ? (MusicTagAdapterHelper) convertView.getTag()
                : new MusicTagAdapterHelper(context, context instanceof MusicTagAdapterHelper.OnItemClickListener
                        ? (MusicTagAdapterHelper.OnItemClickListener) context : null);
        helper.bind(tags.get(position), showAddIcon);
        return helper.row;
    }
}
