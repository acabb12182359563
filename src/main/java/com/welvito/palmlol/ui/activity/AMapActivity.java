/*
 * Full-screen AMap 2D map screen. The MapView holds native resources, so each activity lifecycle
 * step it needs, create, resume, pause, saving state and destroy, is forwarded to it in the
 * matching activity callback.
 */
package com.welvito.palmlol.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.amap.api.maps2d.MapView;
import com.welvito.palmlol.R;

public class AMapActivity extends AppCompatActivity {
    private MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amap);
        mapView = (MapView) findViewById(R.id.amap_map);
        // Must get the saved state after the view is found and before any other MapView call, so
        // the map can restore what onSaveInstanceState stored.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
