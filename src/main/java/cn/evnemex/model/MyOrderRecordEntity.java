/*
 * Models one order record, with id, goods name, total fee, count, payment channel, state and
 * creation time, and a ResponseEntity wrapping a DATA list of records with a success flag.
 */
package cn.evnemex.model;

import java.util.List;

public class MyOrderRecordEntity {

    private String ORDERID;
    private String GOODSNAME;
    /**
     * 金额, 以分计
     */
    private float TOTALFEE;
    private int COUNT;
    private int PAYCHANNEL;
    /**
     * 0 未支付, 1 已支付
     */
    private int STATE;
    private String CREATETIME;

    public String getORDERID() {
        return ORDERID;
    }

    public String getGOODSNAME() {
        return GOODSNAME;
    }

    public float getTOTALFEE() {
        return TOTALFEE;
    }

    public int getCOUNT() {
        return COUNT;
    }

    public int getPAYCHANNEL() {
        return PAYCHANNEL;
    }

    public int getSTATE() {
        return STATE;
    }

    public String getCREATETIME() {
        return CREATETIME;
    }

    public static class ResponseEntity {

        private boolean SUCCESS;
        private List<MyOrderRecordEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public List<MyOrderRecordEntity> getDATA() {
            return DATA;
        }
    }
}
