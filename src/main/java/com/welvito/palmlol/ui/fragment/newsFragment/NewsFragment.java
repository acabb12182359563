/*
 * Shows a news page made of an auto-advancing image banner above a fully expanded article list.
 * The banner pages come from five fixed image URLs in buildData. A Handler runnable moves the
 * ViewPager forward one page every 3 seconds while isRotate is true; onResume sets that flag and
 * onPause clears it. initData fetches the feed asynchronously through OkHttpInstance and parses it
 * with Gson, and the callback hands the list to the adapter and sizes the ListView to its full
 * content height. A list tap opens NewsWebViewActivity with the article URL, and the video button
 * opens NewsVideoActivity; both pass a string under "key".
 */
package com.welvito.palmlol.ui.fragment.newsFragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.welvito.palmlol.R;
import com.welvito.palmlol.modle.bean.NewsListViewBean;
import com.welvito.palmlol.modle.bean.NewsRotateBean;
import com.welvito.palmlol.modle.net.OkHttpInstance;
import com.welvito.palmlol.ui.activity.NewsVideoActivity;
import com.welvito.palmlol.ui.activity.NewsWebViewActivity;
import com.welvito.palmlol.ui.adapter.NewsListViewAdapter;
import com.welvito.palmlol.ui.adapter.NewsRotateAdapter;
import com.welvito.palmlol.ui.fragment.AbsFragment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class NewsFragment extends AbsFragment implements Handler.Callback, AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Null until the network callback parses the feed; rows can only be tapped once the adapter is
     * set there, by which time this holds the list handed to the adapter.
     */
    private List<NewsListViewBean.ListBean> newsList;
    private NewsListViewBean mBean;
    private ListView mListView;
    private NewsListViewAdapter mAdapter;
    private NestedScrollView mNestedScrollView;
    /**
     * The feed given to newInstance, else the first page (page=0).
     */
    private String newsUrl = "http://qt.qq.com/php_cgi/news/php/varcache_getnews.php?id=12&page=0&plat=android&version=9709";
    private ViewPager mViewPager;
    private NewsRotateAdapter mNewsRotateAdapter;
    private List<NewsRotateBean> datas;
    /**
     * Created without a Looper argument, so it posts to the thread that ran initView, and the
     * rotate runnable runs on that thread.
     */
    private Handler mHandler;
    private Runnable mRotateRunnable;
    /**
     * Read by the rotate runnable after each advance; while false, the runnable stops reposting
     * itself.
     */
    private boolean isRotate;
    private ImageView videoBtn;
    private ImageView liveBtn;

    public static NewsFragment newInstance(String url) {
        Bundle args = new Bundle();
        // Read back in initData under the same "url" key.
        args.putString("url", url);
        NewsFragment fragment = new NewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_news;
    }

    @Override
    protected void initView() {
        mNestedScrollView = (NestedScrollView) byView(R.id.news_nestedscrollview);
        mListView = (ListView) byView(R.id.news_listview);
        mAdapter = new NewsListViewAdapter(context);
        videoBtn = (ImageView) byView(R.id.news_videobtn);
        liveBtn = (ImageView) byView(R.id.news_livebtn);
        videoBtn.setOnClickListener(this);
        liveBtn.setOnClickListener(this);

        //附控件--轮播图
        mViewPager = (ViewPager) byView(R.id.news_rotate_viewpager);
        mNewsRotateAdapter = new NewsRotateAdapter(context);
        // Must run before setCurrentItem below, which reads datas.size().
        buildData();
        // With the five images from buildData, the pager opens on page 500, a multiple of 5 with
        // 500 pages before it.
        mViewPager.setAdapter(mNewsRotateAdapter);
        //起始位置，把资源数量扩大至整数倍后取其最多的素材元素
        mViewPager.setCurrentItem(100*datas.size());

        //handler初始化
        mHandler = new Handler();
        //开始轮播
        startRotate();
        mListView.setOnItemClickListener(this);
    }

    //轮播图
    private void startRotate() {

        // Each run advances exactly one page and reposts itself only while isRotate is true, so
        // the chain ends on the first run after onPause.
        mRotateRunnable = new Runnable() {
            @Override
            public void run() {
                //获取当前的Item的Position
                int nowIndex = mViewPager.getCurrentItem();
                //以前一个+1的Position显示
                mViewPager.setCurrentItem(++nowIndex);
                // Checked after advancing, so a run already pending at pause still moves the
                // banner once before the chain stops.
                if (isRotate) {
                    //延时3秒
                    mHandler.postDelayed(mRotateRunnable, 3000);
                }
            }
        };
        //延时处理
        mHandler.postDelayed(mRotateRunnable, 3000);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Set before reposting so that the new run keeps the chain going.
        isRotate = true;
        // A chain that ended while paused starts again; one still pending is replaced, not doubled.
        mHandler.removeCallbacks(mRotateRunnable);
        mHandler.postDelayed(mRotateRunnable, 3000);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pending callbacks stay queued; the runnable sees false on its next run and does not
        // repost.
        isRotate = false;
    }

    private void buildData() {
        datas = new ArrayList<>();
        datas.add(new NewsRotateBean("http://ossweb-img.qq.com/upload/qqtalk/news/201610/251423551159141_480.jpg"));
        datas.add(new NewsRotateBean("http://ossweb-img.qq.com/upload/qqtalk/news/201610/241811039876577_480.jpg"));
        datas.add(new NewsRotateBean("http://ossweb-img.qq.com/upload/qqtalk/news/201610/201023267005533_480.jpg"));
        datas.add(new NewsRotateBean("http://ossweb-img.qq.com/upload/qqtalk/news/201610/261147252661302_480.jpg"));
        datas.add(new NewsRotateBean("http://ossweb-img.qq.com/upload/qqtalk/news/201610/251208527059859_480.jpg"));
        Log.d("xxxx", "datas.size():-----" + datas.size());
        mNewsRotateAdapter.setDatas(datas);
    }


    @Override
    protected void initData() {
        //获取网络数据
        newsUrl = getArguments().getString("url", newsUrl);
        OkHttpInstance.getAsyn(newsUrl, new OkHttpInstance.ResultCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Log.e("NewsFragment", "news request failed: " + newsUrl, e);
            }

            @Override
            public void onResponse(Object response) {
                Gson gson = new Gson();
                // The adapter is attached only after parsing, so the list stays empty until a
                // response arrives, and it stays empty after onError.
                mBean = gson.fromJson(response.toString(), NewsListViewBean.class);
                //解析后获得List,作为参数传递进Adapter
                newsList = mBean.getList();
                mAdapter.setDatas(newsList);
                mListView.setAdapter(mAdapter);
                // Must come after setAdapter, since fixListViewHeight reads the adapter back from
                // the list.
                fixListViewHeight(mListView);
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    //ListView全部展开
    public void fixListViewHeight(ListView listView) {
        mAdapter = (NewsListViewAdapter) listView.getAdapter();

        int totalHeight = 0;
        // Without an adapter, the list's layout height is left unchanged.
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                View listItem = mAdapter.getView(i, null, listView);
                // measure(0, 0) passes UNSPECIFIED for both sides, so each freshly built row
                // reports its natural height.
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Adds one divider between each pair of rows; for example, three 100px rows with 2px
            // dividers give 300 + 2 × 2 = 304px.
            params.height = totalHeight + (listView.getDividerHeight() * (listView.getCount() - 1));
            listView.setLayoutParams(params);
        }
    }

    //点击ListView中的item监听
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //获取id
        parent.getItemIdAtPosition(position);
        //获取网页url
        String url = newsList.get(position).getArticle_url();
        Log.d("qqq", url);

        // No header rows are added to this list, so position indexes newsList directly; the
        // article URL goes under "key" for NewsWebViewActivity to read.
        Intent intent = new Intent(getActivity(), NewsWebViewActivity.class);
        Bundle bundle = new Bundle();//声明一个Bundle
        bundle.putString("key", url);
        intent.putExtras(bundle);//把bundle放入intent
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Only the video button's id is handled; other views using this listener reach the default
        // case and do nothing.
        switch (v.getId()) {
            case R.id.news_videobtn://视频

                intent = new Intent(getActivity(), NewsVideoActivity.class);
                Bundle bundle = new Bundle();//声明一个Bundle
                // The video screen receives the fixed string "123" under the same "key" name the
                // article screen uses.
                bundle.putString("key", "123");
                intent.putExtras(bundle);//把bundle放入intent
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
