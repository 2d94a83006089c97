/*
 * Describes one content item with an id, image URL, link URL, name and type string, all read
 * through getters. ResponseEntity wraps a list of these items with SUCCESS and DESC.
 * HomeColumnEntity also uses this class for its Content list, so a field change here affects both.
 */
package cn.evnemex.model;

import java.util.List;

public class HomeVideoContentEntity {

    private String Id;
    private String ImgUrl;
    private String LinkUrl;
    private String Name;
    private String VodType;

    public String getId() {
        return Id;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public String getName() {
        return Name;
    }

    public String getVodType() {
        return VodType;
    }

    public static class ResponseEntity {
        private boolean SUCCESS;
        private String DESC;
        private List<HomeVideoContentEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public String getDESC() {
            return DESC;
        }

        public List<HomeVideoContentEntity> getDATA() {
            return DATA;
        }
    }
}
