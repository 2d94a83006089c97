/*
 * Gson model of app update information: publish time, size, description, download URL, version
 * code and name, and a force flag. Every field is a String, including the version code and the
 * force flag, so callers must parse them. ResponseEntity wraps it with Detail and an int
 * StatusCode instead of the SUCCESS flag used by the other responses.
 */
package cn.evnemex.model;

public class AppUpdateEntity {

    private String App_publish_time;
    private String App_size;
    private String App_update_desc;
    private String App_url;
    /**
     * A String, so comparing it with an installed version code needs parsing first; invalid text
     * would fail that parse.
     */
    private String App_version_code;
    private String App_version_name;
    private String Isforce_update;

    public String getApp_publish_time() {
        return App_publish_time;
    }

    public String getApp_size() {
        return App_size;
    }

    public String getApp_update_desc() {
        return App_update_desc;
    }

    public String getApp_url() {
        return App_url;
    }

    public String getApp_version_code() {
        return App_version_code;
    }

    public String getApp_version_name() {
        return App_version_name;
    }

    public String getIsforce_update() {
        return Isforce_update;
    }

    public static class ResponseEntity {

        private AppUpdateEntity Detail;
        private int StatusCode;

        public AppUpdateEntity getDetail() {
            return Detail;
        }

        public int getStatusCode() {
            return StatusCode;
        }
    }
}
