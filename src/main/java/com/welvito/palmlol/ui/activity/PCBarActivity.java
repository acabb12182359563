/*
 * Lists internet cafes within 5000 metres of the device. onCreate binds an empty PCBarListAdapter,
 * then either searches at once or asks for fine location; the permission answer arrives in
 * onRequestPermissionsResult, which searches only when granted. search takes a cached location
 * from an enabled provider and starts an asynchronous AMap POI search, and onPoiSearched hands the
 * results to the adapter or shows the error code. No live location fix is requested, so with no
 * cached location the screen only toasts.
 */
package com.welvito.palmlol.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.Toast;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.welvito.palmlol.R;
import com.welvito.palmlol.ui.adapter.PCBarListAdapter;

/**
 * Internet cafes around the device's last known location, found with AMap's POI search.
 */
public class PCBarActivity extends AppCompatActivity implements PoiSearch.OnPoiSearchListener {
    private static final int LOCATION_REQUEST_CODE = 1;
    /**
     * Created before any search, so onPoiSearched has a target when results arrive.
     */
    private PCBarListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pc_bar);
        adapter = new PCBarListAdapter(this);
        ((ListView) findViewById(R.id.pc_bar_lv)).setAdapter(adapter);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_REQUEST_CODE);
        } else {
            search();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == LOCATION_REQUEST_CODE) {
            // An empty grantResults, as when the prompt is interrupted, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                search();
            } else {
                Toast.makeText(this, "没有定位权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void search() {
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        Location location = null;
        // getProviders(true) lists enabled providers only; the first one with a cached fix wins
        // and later ones are skipped.
        for (String provider : manager.getProviders(true)) {
            if (location == null) {
                location = manager.getLastKnownLocation(provider);
            }
        }
        // getLastKnownLocation never turns on a provider, so a device with no cached fix lands
        // here.
        if (location == null) {
            Toast.makeText(this, "无法获取位置", Toast.LENGTH_SHORT).show();
            return;
        }
        // AMap's search services check that privacy display and agreement were recorded, so both
        // are set before the PoiSearch is constructed.
        ServiceSettings.updatePrivacyShow(this, true, true);
        ServiceSettings.updatePrivacyAgree(this, true);
        try {
            // Keyword search with an empty city, limited to the circle set by setBound.
            PoiSearch poiSearch = new PoiSearch(this, new PoiSearch.Query("网吧", ""));
            // Circle of radius 5000 metres centred on the cached latitude and longitude.
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(location.getLatitude(), location.getLongitude()), 5000));
            poiSearch.setOnPoiSearchListener(this);
            // Returns at once; the answer comes back through onPoiSearched.
            poiSearch.searchPOIAsyn();
        } catch (AMapException e) {
            Toast.makeText(this, e.getErrorMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPoiSearched(PoiResult result, int code) {
        // 1000 is AMap's success code; result is read only in this branch, so a failure may come
        // with a null result. Example: code 1804 toasts "搜索失败: 1804".
        if (code == 1000) {
            // Replaces the adapter's list with this page of POIs and redraws.
            adapter.setmDatas(result.getPois());
        } else {
            Toast.makeText(this, "搜索失败: " + code, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Required by the listener interface; this screen only runs list searches.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int code) {
    }
}
