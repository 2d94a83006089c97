/*
 * Models one profit record with id, name, float amount and creation time, and a ResponseEntity
 * pairing the record list with a success flag and a balance.
 */
package cn.evnemex.model;

import java.util.List;

public class MyProfitEntity {

    private String ID;
    private String NAME;
    private float AMOUNT;
    private String CREATETIME;

    public String getID() {
        return ID;
    }

    public String getNAME() {
        return NAME;
    }

    public float getAMOUNT() {
        return AMOUNT;
    }

    public String getCREATETIME() {
        return CREATETIME;
    }

    public static class ResponseEntity {

        private boolean SUCCESS;
        /**
         * 可提现余额(元)
         */
        private String AMOUNT;
        private List<MyProfitEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public String getAMOUNT() {
            return AMOUNT;
        }

        public List<MyProfitEntity> getDATA() {
            return DATA;
        }
    }
}
