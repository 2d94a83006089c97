/*
 * Read-only reply holding SUCCESS and a DATABean that splits users into CLOCKEDLIST and
 * NOCLOCKLIST. Rows in the first list carry an int STATUS. Rows in the second carry no status but
 * a mutable Selected flag, which is the only field in this file with a setter.
 */
package cn.evnemex.model;

import java.util.List;

public class StatisticsBean {

    private boolean SUCCESS;
    private DATABean DATA;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public DATABean getDATA() {
        return DATA;
    }

    public static class DATABean {

        /**
         * The two lists use different row types, so code cannot treat them as one list type.
         */
        private List<CLOCKEDLISTBean> CLOCKEDLIST;
        private List<NOCLOCKLISTBean> NOCLOCKLIST;

        public List<CLOCKEDLISTBean> getCLOCKEDLIST() {
            return CLOCKEDLIST;
        }

        public List<NOCLOCKLISTBean> getNOCLOCKLIST() {
            return NOCLOCKLIST;
        }

        public static class CLOCKEDLISTBean {

            private String IMGPATH;
            /**
             * STATUS reads 0 when unset, and nothing here maps it to a meaning.
             */
            private int STATUS;
            private String USERID;
            private String USERNAME;

            public String getIMGPATH() {
                return IMGPATH;
            }

            public int getSTATUS() {
                return STATUS;
            }

            public String getUSERID() {
                return USERID;
            }

            public String getUSERNAME() {
                return USERNAME;
            }
        }

        public static class NOCLOCKLISTBean {

            /**
             * Selected starts false on every row and changes only through setSelected. It lives on
             * the row object, so replacing the rows with new ones resets every flag to false.
             */
            private boolean Selected;
            private String IMGPATH;
            private String USERID;
            private String USERNAME;

            public boolean isSelected() {
                return Selected;
            }

            public void setSelected(boolean Selected) {
                this.Selected = Selected;
            }

            public String getIMGPATH() {
                return IMGPATH;
            }

            public String getUSERID() {
                return USERID;
            }

            public String getUSERNAME() {
                return USERNAME;
            }
        }
    }
}
