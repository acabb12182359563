/*
 * Shows discovery entries as rows of an image and a title. The base adapter takes the row layout,
 * a holder built from each row view, and a bind step that copies one bean into that holder.
 */
package com.welvito.palmlol.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvito.palmlol.R;
import com.welvito.palmlol.modle.bean.DiscoveryListBean;

public class DiscoveryListAdapter extends AbsBaseAdapter<DiscoveryListBean,DiscoveryListAdapter.DiscoveryHolder> {
    public DiscoveryListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int setItemLayout() {
        return R.layout.item_discovery_list;
    }

    @Override
    protected DiscoveryHolder onCreateViewHolder(View convertView) {
        return new DiscoveryHolder(convertView);
    }

    @Override
    protected void onBindViewHolder(DiscoveryHolder discoveryHolder, DiscoveryListBean itemData, int position) {
        discoveryHolder.img.setImageResource(itemData.getImgUrl());
        discoveryHolder.titleTv.setText(itemData.getTitle());
    }

    class DiscoveryHolder extends BaseHolder {

        ImageView img;
        TextView titleTv;

        public DiscoveryHolder(View itemView) {
            super(itemView);
            this.img = (ImageView) itemView.findViewById(R.id.item_discovery_iv);
            this.titleTv = (TextView) itemView.findViewById(R.id.item_discovery_tv);
        }

    }
}
