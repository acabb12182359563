/*
 * Feeds a ViewPager one ImageView per page, loading each page's picture through ImageLoaderUtils.
 * Pages are created on demand in instantiateItem and removed in destroyItem, with the ImageView
 * itself serving as the page key.
 */
package com.welvito.palmlol.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welvito.palmlol.modle.bean.NewsRotateBean;
import com.welvito.palmlol.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Endless banner: page n shows picture n % size, so paging never reaches an end.
 */
public class NewsRotateAdapter extends PagerAdapter {
    private Context context;
    private List<NewsRotateBean> datas = new ArrayList<>();

    public NewsRotateAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<NewsRotateBean> datas) {
        // Reference kept, not copied; notifyDataSetChanged makes the pager rebuild its pages.
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // An empty list reports 0 pages, so instantiateItem never runs and the modulo below never
        // divides by zero.
        return datas.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The ImageView returned by instantiateItem is both the page's view and its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Example: with 4 pictures, page 500 shows picture 0 and page 501 shows picture 1.
        ImageLoaderUtils.DisplayImage(datas.get(position % datas.size()).getImgUrl(), imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
