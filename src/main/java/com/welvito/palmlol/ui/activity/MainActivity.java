/*
 * Hosts the bottom bar and swaps a fresh tab fragment into main_content for each tab click. One
 * click listener serves all four bar entries; three map to fragments through showTab, and
 * main_chat starts ChatActivity instead. Tabs are never reused: each click builds a new fragment
 * with newInstance(null), so a tab's state is lost when another tab replaces it.
 */
package com.welvito.palmlol.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.welvito.palmlol.R;
import com.welvito.palmlol.ui.fragment.discoveryFragment.DiscoveryFragment;
import com.welvito.palmlol.ui.fragment.meFragment.MeFragment;
import com.welvito.palmlol.ui.fragment.newsFragment.NewsFragment;

/**
 * The three tabs, news, discovery and settings, switched by the bottom bar, whose last entry opens
 * the voice messages.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // One listener for all four entries; onClick tells them apart by view id.
        for (int id : new int[]{R.id.main_news, R.id.main_discovery, R.id.main_me, R.id.main_chat}) {
            findViewById(id).setOnClickListener(this);
        }
        // On recreation the fragment manager restores the shown tab itself, so adding News again
        // would replace the restored one.
        if (savedInstanceState == null) {
            showTab(NewsFragment.newInstance(null));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_news:
                showTab(NewsFragment.newInstance(null));
                break;
            case R.id.main_discovery:
                showTab(DiscoveryFragment.newInstance(null));
                break;
            case R.id.main_me:
                showTab(MeFragment.newInstance(null));
                break;
            case R.id.main_chat:
                startActivity(new Intent(this, ChatActivity.class));
                break;
            default:
                break;
        }
    }

    private void showTab(Fragment fragment) {
        // replace removes whatever fragment sits in main_content; commit is asynchronous, so the
        // new tab appears only after the main looper runs the transaction.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_content, fragment).commit();
    }
}
