package cn.evnemex.model;

public class DepentEntity {

    public static class DEPLISTBean {

        private long DepId;
        private int DepLevel;
        private String DepName;

        public long getDepId() {
            return DepId;
        }

        public int getDepLevel() {
            return DepLevel;
        }

        public String getDepName() {
            return DepName;
        }
    }
}
