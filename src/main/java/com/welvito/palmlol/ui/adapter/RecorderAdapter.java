/*
 * Lists recorded voice clips, each row showing the clip length in seconds and a bar whose width
 * grows with that length. The constructor reads the screen width once to fix the bar's minimum and
 * scale. getView reuses rows through a holder kept in the view tag.
 */
package com.welvito.palmlol.ui.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welvito.palmlol.R;
import com.welvito.palmlol.ui.activity.ChatActivity;

import java.util.List;

public class RecorderAdapter extends ArrayAdapter<ChatActivity.Recorder> {
    private Context mContext;
    private int mMinItemWidth;
    private int mMaxItemWidth;

    public RecorderAdapter(Context context, List<ChatActivity.Recorder> datas) {
        super(context, -1, datas);
        this.mContext = context;
        //获取设备的宽度，设置最大/最小的长度
        WindowManager wManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wManager.getDefaultDisplay().getMetrics(outMetrics);
        mMaxItemWidth = (int) (outMetrics.widthPixels * 1.0f);
        mMinItemWidth = (int) (outMetrics.widthPixels * 0.15f);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_recorder, parent,
                    false);
            holder = new ViewHolder();
            holder.seconds = (TextView) convertView
                    .findViewById(R.id.id_record_time);
            holder.length = convertView.findViewById(R.id.id_record_length);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The time is rounded to whole seconds and followed by a double quote mark, so 3.6 shows
        // as 4".
        holder.seconds.setText(Math.round(getItem(position).time) + "\"");
        ViewGroup.LayoutParams lParams = holder.length.getLayoutParams();
        // The width is 15% of the screen plus one sixtieth of the screen width per second. On a
        // 1080 px screen, a 10 s clip gets 162 + 18 × 10 = 342 px. The existing params object is
        // changed in place and takes effect when the row is laid out.
        lParams.width = (int) (mMinItemWidth + (mMaxItemWidth / 60f)
                * getItem(position).time);
        return convertView;
    }

    private class ViewHolder {
        TextView seconds;
        View length;
    }
}
