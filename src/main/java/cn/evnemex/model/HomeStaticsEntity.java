/*
 * Holds a statistics response whose DATA nests two groups of int values: HWCENSUSBean with eight
 * counts and PHWSCOREBean with five scores. Every level has getters only. A caller reaches a value
 * through getDATA().getHWCENSUS() or getDATA().getPHWSCORE(), and must check each step for null
 * when the response leaves out a level.
 */
package cn.evnemex.model;

public class HomeStaticsEntity {

    private boolean SUCCESS;
    private DATABean DATA;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public DATABean getDATA() {
        return DATA;
    }

    public static class DATABean {

        private HWCENSUSBean HWCENSUS;
        private PHWSCOREBean PHWSCORE;

        public HWCENSUSBean getHWCENSUS() {
            return HWCENSUS;
        }

        public PHWSCOREBean getPHWSCORE() {
            return PHWSCORE;
        }

        public static class HWCENSUSBean {

            /**
             * All counters are primitive ints, so an absent value reads 0. Nothing here derives
             * one count from another; each one is taken as delivered.
             */
            private int ALLHWNUM;
            private int CHECKNUM;
            private int CORCNT;
            private int ISSUBNUM;
            private int PCHECKNUM;
            private int SUBCNT;
            private int TCHECKNUM;
            private int UNSUBNUM;

            public int getALLHWNUM() {
                return ALLHWNUM;
            }

            public int getCHECKNUM() {
                return CHECKNUM;
            }

            public int getCORCNT() {
                return CORCNT;
            }

            public int getISSUBNUM() {
                return ISSUBNUM;
            }

            public int getPCHECKNUM() {
                return PCHECKNUM;
            }

            public int getSUBCNT() {
                return SUBCNT;
            }

            public int getTCHECKNUM() {
                return TCHECKNUM;
            }

            public int getUNSUBNUM() {
                return UNSUBNUM;
            }
        }

        public static class PHWSCOREBean {

            /**
             * The five scores are separate int fields rather than a list, so a caller that totals
             * them must add each one; for example, 3+2+1+0+0 gives 6.
             */
            private int ASCORE;
            private int BSCORE;
            private int CSCORE;
            private int DSCORE;
            private int ESCORE;

            public int getASCORE() {
                return ASCORE;
            }

            public int getBSCORE() {
                return BSCORE;
            }

            public int getCSCORE() {
                return CSCORE;
            }

            public int getDSCORE() {
                return DSCORE;
            }

            public int getESCORE() {
                return ESCORE;
            }
        }
    }
}
