/*
 * Read-only holder of the recommended-articles reply: a status code and a list of entries with
 * title, creation time and detail page address; the creation time stays raw text, which
 * Utils.getDateStr shortens when it matches yyyy-MM-dd HH:mm:ss.
 */
package com.info;

import java.util.List;

/**
 * 推荐文章列表(/app/article/get_list)
 */
public class NewsInfo {
    private int statusCode;
    private List<DatalistBean> datalist;

    public int getStatusCode() {
        return statusCode;
    }

    public List<DatalistBean> getDatalist() {
        return datalist;
    }

    public static class DatalistBean {
        private String title;
        private String created_at;
        private String detail_url;

        public String getTitle() {
            return title;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getDetail_url() {
            return detail_url;
        }
    }
}
