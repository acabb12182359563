/*
 * The data shape the news JSON is parsed into: a top-level list of ListBean items, each holding
 * six text fields that are read through getters and never set by code here.
 */
package com.welvito.palmlol.modle.bean;

import java.util.List;

/** The news feed as Gson parses it; field names follow the feed's JSON keys. */
public class NewsListViewBean {
    /**
     * Null when the JSON has no list key, since nothing here initialises it.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String title;
        private String summary;
        private String insert_date;
        /**
         * Declared as String; Gson reads a numeric JSON value such as 77 into it as "77", and any
         * key missing from an item leaves its field null.
         */
        private String pv;
        private String image_url_small;
        private String article_url;

        public String getTitle() {
            return title;
        }

        public String getSummary() {
            return summary;
        }

        public String getInsert_date() {
            return insert_date;
        }

        public String getPv() {
            return pv;
        }

        public String getImage_url_small() {
            return image_url_small;
        }

        public String getArticle_url() {
            return article_url;
        }
    }
}
