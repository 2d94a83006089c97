/*
 * Read-only holder of the home carousel reply: a status code and a list of slides, each with an
 * image address and a link address; it has no setters, so values reach it only through its private
 * fields.
 */
package com.info;

import java.util.List;

/**
 * 首页轮播图(/app/advert/get_list)
 */
public class HomeTopImg {
    private int statusCode;
    private List<DatalistBean> datalist;

    public int getStatusCode() {
        return statusCode;
    }

    public List<DatalistBean> getDatalist() {
        return datalist;
    }

    public static class DatalistBean {
        private String advert_thumb;
        private String advert_url;

        public String getAdvert_thumb() {
            return advert_thumb;
        }

        public String getAdvert_url() {
            return advert_url;
        }
    }
}
