package cn.evnemex.model;

public class ClassRankEntity {

    public static class DATABean {

        public static class LISTBean {

            private String ACTIVITY;
            private String DEPID;
            private String DEPLEVEL;
            private String DEPNAME;

            public String getACTIVITY() {
                return ACTIVITY;
            }

            public String getDEPID() {
                return DEPID;
            }

            public String getDEPLEVEL() {
                return DEPLEVEL;
            }

            public String getDEPNAME() {
                return DEPNAME;
            }
        }
    }
}
