/*
 * Builds the discovery tab: a header with an icon, a search title and a scan button, above a fixed
 * two-row list. initData relies on the views that initView looks up, so those lookups must have
 * run first. Tapping the scan button opens a popup menu whose items start QR scanning, QR creation
 * or the app's own code screen. Tapping a list row starts either the map screen or the PC bar
 * screen, depending on its position.
 */
package com.welvito.palmlol.ui.fragment.discoveryFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.welvito.palmlol.R;
import com.welvito.palmlol.modle.bean.DiscoveryListBean;
import com.welvito.palmlol.ui.activity.AMapActivity;
import com.welvito.palmlol.ui.activity.CreateQRCodeActivity;
import com.welvito.palmlol.ui.activity.MainActivity;
import com.welvito.palmlol.ui.activity.PCBarActivity;
import com.welvito.palmlol.ui.activity.PalmLolCodeActivity;
import com.welvito.palmlol.ui.adapter.DiscoveryListAdapter;
import com.welvito.palmlol.ui.fragment.AbsFragment;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryFragment extends AbsFragment{
    private ListView listView;
    private TextView titlesTv;
    private ImageView iconImg,rightImg;
    private DiscoveryListAdapter adapter;
    private List<DiscoveryListBean> datas;
    public static DiscoveryFragment newInstance(String url){
        Bundle args = new Bundle();
        DiscoveryFragment fragment = new DiscoveryFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int setLayout() {
        return R.layout.fragment_discovery;
    }

    @Override
    protected void initView() {
        listView = (ListView) byView(R.id.discovery_lv);
        titlesTv = (TextView) byView(R.id.titles_tv);
        iconImg = (ImageView) byView(R.id.user_icon_img);
        rightImg = (ImageView) byView(R.id.titles_right_img);
    }

    /**
     * Only delegates to the superclass; the scan actions use a popup menu rather than the options
     * menu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    protected void initData() {
        // The header icon and the scan image are set from local mipmap resources.
        iconImg.setImageResource(R.mipmap.common_loading_teemo_0);
        titlesTv.setText(R.string.search);
        rightImg.setImageResource(R.mipmap.scan_normal);
        rightImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh popup anchored to the tapped image is built on every click. Its items
                // are inflated with MainActivity's menu inflater, so the fragment's context must
                // be a MainActivity or the cast fails.
                PopupMenu popupMenu = new PopupMenu(context,v);
                ((MainActivity) context).getMenuInflater().inflate(R.menu.qrcode_pop_menu,popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Each known item starts one activity; any other id does nothing.
                        switch (item.getItemId()){
                            case R.id.menu_scan:
                                Intent intent = new Intent(context, CaptureActivity.class);
                                startActivity(intent);
                                break;
                            case R.id.menu_create:
                                Intent createIntent = new Intent(context,CreateQRCodeActivity.class);
                                startActivity(createIntent);
                                break;
                            case R.id.menu_palm_lol:
                                Intent palmCodeIntent = new Intent(context, PalmLolCodeActivity.class);
                                startActivity(palmCodeIntent);
                                break;
                            default:
                                break;
                        }
                        // Returning false reports the click as not consumed; by this point the
                        // chosen activity has already been started.
                        return false;
                    }
                });
                popupMenu.show();
            }
        });
        adapter = new DiscoveryListAdapter(context);
        // The rows are added in a fixed order that the item-click switch relies on: index 0 is the
        // map entry and index 1 the PC bar entry. Reordering these adds needs the same change in
        // the switch.
        datas = new ArrayList<>();
        datas.add(new DiscoveryListBean(R.mipmap.map,context.getString(R.string.look_map)));
        datas.add(new DiscoveryListBean(R.mipmap.pc_bar,context.getString(R.string.look_pc_bar)));
        adapter.setmDatas(datas);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions other than 0 and 1 start nothing.
                switch (position){
                    case 0:
                        Intent mapIntent = new Intent(context,AMapActivity.class);
                        startActivity(mapIntent);
                        break;
                    case 1:
                        Intent pcBarIntent = new Intent(context,PCBarActivity.class);
                        startActivity(pcBarIntent);
                        break;
                }
            }
        });
    }
}
