/*
 * Feeds a ListView with news items, each row showing a title, a summary, an insert date, a view
 * count and a small picture. setDatas swaps in a new list and asks the list to redraw. getView
 * then inflates a row only when no recycled view is offered, stores a holder in the view's tag,
 * and fills that holder from the item at the given position, passing the picture URL to
 * ImageLoaderUtils.
 */
package com.welvito.palmlol.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvito.palmlol.R;
import com.welvito.palmlol.modle.bean.NewsListViewBean;
import com.welvito.palmlol.utils.ImageLoaderUtils;

import java.util.List;

public class NewsListViewAdapter extends BaseAdapter{

    private Context context;
    private List<NewsListViewBean.ListBean> datas;

    public NewsListViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list by reference, so later changes to it show only after another notify;
     * a null list is allowed and yields zero rows.
     */
    public void setDatas(List<NewsListViewBean.ListBean> datas) {
        this.datas = datas;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Null and empty data both give a count of zero, so the ListView asks getView for no rows
        // until setDatas supplies items.
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return datas != null && datas.size() > 0 ? datas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsViewHolder mHolder;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_newslistview,parent,false);
            mHolder = new NewsViewHolder(convertView);
            convertView.setTag(mHolder);
        }else{
            mHolder = (NewsViewHolder) convertView.getTag();
        }
        NewsListViewBean.ListBean mBean = datas.get(position);
        mHolder.titleTv.setText(mBean.getTitle());
        mHolder.contentTv.setText(mBean.getSummary());
        mHolder.timeTv.setText(mBean.getInsert_date());
        // The concatenation turns the count into text, so setText shows it as characters and does
        // not take it as a string resource id.
        mHolder.readTv.setText(mBean.getPv()+"");
        ImageLoaderUtils.DisplayImage(mBean.getImage_url_small(),mHolder.smallPic);
        return convertView;
    }

    class NewsViewHolder{
        private ImageView smallPic;
        private TextView titleTv,contentTv,timeTv,readTv;
        public NewsViewHolder(View view){
            this.titleTv = (TextView) view.findViewById(R.id.item_news_title);
            this.contentTv = (TextView) view.findViewById(R.id.item_news_content);
            this.timeTv = (TextView) view.findViewById(R.id.item_news_time);
            this.readTv = (TextView) view.findViewById(R.id.item_news_readcount);
            this.smallPic = (ImageView) view.findViewById(R.id.item_news_smallpic);
        }

    }
}
