/*
 * Read-only holder of the latest-version reply: a status code and one detail object describing the
 * published package, its size, time, notes, download address and force-update flag.
 */
package com.info;

/**
 * 最新版本信息(/app/version/get)
 */
public class NewAppInfo {
    private int statusCode;
    private DetailBean detail;

    public int getStatusCode() {
        return statusCode;
    }

    public DetailBean getDetail() {
        return detail;
    }

    public static class DetailBean {
        private String app_name;
        /**
         * Kept as text like every field here, so comparing it with the int from
         * GetAppVersion.getVersionCode needs a parse first.
         */
        private String app_version_code;
        private String app_version_name;
        private String app_size;
        private String app_publish_time;
        private String app_update_desc;
        private String app_url;
        /**
         * Also text; which values count as a forced update is left to the code that reads it.
         */
        private String isforce_update;

        public String getApp_name() {
            return app_name;
        }

        public String getApp_version_code() {
            return app_version_code;
        }

        public String getApp_version_name() {
            return app_version_name;
        }

        public String getApp_size() {
            return app_size;
        }

        public String getApp_publish_time() {
            return app_publish_time;
        }

        public String getApp_update_desc() {
            return app_update_desc;
        }

        public String getApp_url() {
            return app_url;
        }

        public String getIsforce_update() {
            return isforce_update;
        }
    }
}
