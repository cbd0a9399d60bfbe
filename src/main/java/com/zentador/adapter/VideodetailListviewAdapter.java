/*
 * Binds BitmapEntity videos to rows of item_select_video. Each row shows a thumbnail made from the
 * video file, the title, the size in megabytes and the length as minutes and seconds. Rows are
 * recycled through a Holder in the view tag, and the list is held by reference. The thumbnail is
 * decoded afresh from the file in each getView call, on the thread that calls getView.
 */
package com.zentador.adapter;

import android.content.Context;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentador.R;
import com.zentador.bean.BitmapEntity;

import java.util.List;
import java.util.Locale;

/**
 * The phone's videos to choose from: a frame of the video, its title, size and length. The screen
 * handles the tap itself.
 */
public class VideodetailListviewAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    /**
     * The videos in display order; must not be null, since getCount reads its size.
     */
    List<BitmapEntity> bit;

    public VideodetailListviewAdapter(Context context, List<BitmapEntity> bit) {
        this.context = context;
        this.bit = bit;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return bit.size();
    }

    @Override
    public Object getItem(int position) {
        return bit.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.item_select_video, parent, false);
            holder.video_thumb_iv = (ImageView) convertView.findViewById(R.id.video_thumb_iv);
            holder.video_title_tv = (TextView) convertView.findViewById(R.id.video_title_tv);
            holder.video_size_tv = (TextView) convertView.findViewById(R.id.video_size_tv);
            holder.video_duration_tv = (TextView) convertView.findViewById(R.id.video_duration_tv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        BitmapEntity entity = bit.get(position);
        // The frame is taken from the video file itself (getUri_thumb is its path); null leaves
        // the cell blank.
        holder.video_thumb_iv.setImageBitmap(ThumbnailUtils.createVideoThumbnail(entity.getUri_thumb(),
                MediaStore.Images.Thumbnails.MINI_KIND));
        holder.video_title_tv.setText(entity.getTitle());
        holder.video_size_tv.setText(formatSize(entity.getSize()));
        holder.video_duration_tv.setText(formatDuration(entity.getDuration()));
        return convertView;
    }

    /**
     * Bytes as megabytes with one decimal, e.g. 5767168 gives "5.5 MB".
     */
    private String formatSize(long size) {
        // Dividing by 1024f * 1024f makes the division float, so 300000 bytes show as "0.3 MB"
        // instead of truncating to 0; Locale.US keeps the dot as the decimal separator.
        return String.format(Locale.US, "%.1f MB", size / (1024f * 1024f));
    }

    /**
     * Milliseconds as minutes and seconds, e.g. 75000 gives "01:15".
     */
    private String formatDuration(long duration) {
        // Integer division drops the leftover milliseconds, so 75999 also gives 75 seconds.
        long seconds = duration / 1000;
        // Minutes are not wrapped into hours: 3725000 ms gives 3725 s, shown as "62:05", because
        // %02d only pads and never cuts digits.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    class Holder {
        public ImageView video_thumb_iv;
        public TextView video_title_tv;
        public TextView video_size_tv;
        public TextView video_duration_tv;
    }
}
