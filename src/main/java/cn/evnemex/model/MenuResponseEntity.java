/*
 * Wraps the menu reply: a success flag and a DATA block grouping four lists, which are banners,
 * classify entries, columns and menu functions, each read back through its own getter.
 */
package cn.evnemex.model;

import java.util.List;

public class MenuResponseEntity {

    private boolean SUCCESS;
    private DATAEntity DATA;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public DATAEntity getDATA() {
        return DATA;
    }

    /**
     * Any of the four lists stays null until populated, so each needs its own null check before
     * iteration.
     */
    public static class DATAEntity {

        private List<MenuBannerEntity> Banner;
        private List<classifyEntity> Classify;
        private List<HomeColumnEntity> Column;
        private List<MenuFunctionEntity> Function;

        public List<MenuBannerEntity> getBanner() {
            return Banner;
        }

        public List<classifyEntity> getClassify() {
            return Classify;
        }

        public List<HomeColumnEntity> getColumn() {
            return Column;
        }

        public List<MenuFunctionEntity> getFunction() {
            return Function;
        }
    }
}
