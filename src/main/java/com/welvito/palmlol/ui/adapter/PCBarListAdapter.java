/*
 * Lists nearby AMap points of interest. Each row shows the POI title, then its snippet followed by
 * a distance. The bind step picks the unit: above 1000 metres the distance is shown in kilometres,
 * otherwise in metres.
 */
package com.welvito.palmlol.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.welvito.palmlol.R;

public class PCBarListAdapter extends AbsBaseAdapter<PoiItem,PCBarListAdapter.PCBarHolder> {

    /**
     * 构造函数
     *
     * @param context
     */
    public PCBarListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int setItemLayout() {
        return R.layout.item_pc_bar;
    }

    @Override
    protected PCBarHolder onCreateViewHolder(View convertView) {
        return new PCBarHolder(convertView);
    }

    @Override
    protected void onBindViewHolder(PCBarHolder pcBarHolder, PoiItem itemData, int position) {
        pcBarHolder.nameTv.setText(itemData.getTitle());
        int distance = itemData.getDistance();
        String newDistance;
        // Kilometres are rounded to one decimal: 2345 m gives 2.345, times 10 is 23.45, which
        // rounds to 23, and dividing by 10 gives 2.3 km. Exactly 1000 m stays in metres and shows
        // as 1000米.
        if(distance > 1000){
            double temp = distance/1000.0;
            double finalNum = Math.round(temp*10) / 10.0;
            newDistance = "相距"+ finalNum + "公里";
        }else{
            newDistance = "相距"+distance + "米";
        }
        pcBarHolder.addressTv.setText(itemData.getSnippet()+" "+newDistance);
    }


    class PCBarHolder extends BaseHolder {

        TextView nameTv,addressTv;
        public PCBarHolder(View itemView) {
            super(itemView);
            this.nameTv = (TextView) itemView.findViewById(R.id.pc_bar_name);
            this.addressTv = (TextView) itemView.findViewById(R.id.pc_bar_address);
        }
    }
}
