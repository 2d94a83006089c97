/*
 * Holds a view-status reply for homework: a success flag and a DATA block that splits children
 * into two lists. UNVIEWLIST gives only a name, and VIEWLIST adds the view date and time as
 * separate strings.
 */
package cn.evnemex.model;

import java.util.List;

public class NewHomeworkLookBean {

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
         * Both lists stay null until populated, and which list holds a child tells whether that
         * child has viewed the homework.
         */
        private List<UNVIEWLISTBean> UNVIEWLIST;
        private List<VIEWLISTBean> VIEWLIST;

        public List<UNVIEWLISTBean> getUNVIEWLIST() {
            return UNVIEWLIST;
        }

        public List<VIEWLISTBean> getVIEWLIST() {
            return VIEWLIST;
        }

        public static class UNVIEWLISTBean {

            private String CHILDNAME;

            public String getCHILDNAME() {
                return CHILDNAME;
            }
        }

        public static class VIEWLISTBean {

            private String CHILDNAME;
            /**
             * VIEWDATE and VIEWTIME are separate strings, so a full moment needs both.
             */
            private String VIEWDATE;
            private String VIEWTIME;

            public String getCHILDNAME() {
                return CHILDNAME;
            }

            public String getVIEWDATE() {
                return VIEWDATE;
            }

            public String getVIEWTIME() {
                return VIEWTIME;
            }
        }
    }
}
