/*
 * Pairs an item code and its description with a float score, one entry per item; the nested
 * ResponseEntity returns a list of these under DATA with a SUCCESS flag and no DESC.
 */
package cn.evnemex.model;

import java.util.List;

public class UserPointsStatisticsEntity {


    /**
     * The same ITEM and ITEMDESC pairing as in UserPointsRecordEntity; nothing here keeps codes
     * unique within a list.
     */
    private int ITEM;
    private String ITEMDESC;
    private float SCORE;

    public int getITEM() {
        return ITEM;
    }

    public void setITEM(int ITEM) {
        this.ITEM = ITEM;
    }

    public String getITEMDESC() {
        return ITEMDESC;
    }

    public void setITEMDESC(String ITEMDESC) {
        this.ITEMDESC = ITEMDESC;
    }

    public float getSCORE() {
        return SCORE;
    }

    public void setSCORE(float SCORE) {
        this.SCORE = SCORE;
    }



    public static final class ResponseEntity {


        private boolean SUCCESS;
        private List<UserPointsStatisticsEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public void setSUCCESS(boolean SUCCESS) {
            this.SUCCESS = SUCCESS;
        }

        public List<UserPointsStatisticsEntity> getDATA() {
            return DATA;
        }

        public void setDATA(List<UserPointsStatisticsEntity> DATA) {
            this.DATA = DATA;
        }
    }
}
