/*
 * Read-only payslip model. The outer class holds MONTH, the INCOME, DEDUCT and TOTAL figures and a
 * list of ItemEntity name and amount pairs, and ResponseEntity wraps one such payslip under DATA
 * with SUCCESS and DESC.
 */
package cn.evnemex.model;

import java.util.List;

/**
 * 工资单: 某月的工资项目(收入为正, 扣款为负)与合计
 */
public class SalaryEntity {

    private String MONTH;
    /**
     * All figures are Strings, and nothing here derives TOTAL from INCOME, DEDUCT or ITEMS; the
     * class only returns what was stored.
     */
    private String INCOME;
    private String DEDUCT;
    private String TOTAL;
    private List<ItemEntity> ITEMS;

    public String getMONTH() {
        return MONTH;
    }

    public String getINCOME() {
        return INCOME;
    }

    public String getDEDUCT() {
        return DEDUCT;
    }

    public String getTOTAL() {
        return TOTAL;
    }

    public List<ItemEntity> getITEMS() {
        return ITEMS;
    }

    public static class ItemEntity {

        private String NAME;
        /**
         * AMOUNT is a String, so a negative item must be parsed before arithmetic, for example
         * "-300" to -300.
         */
        private String AMOUNT;

        public String getNAME() {
            return NAME;
        }

        public String getAMOUNT() {
            return AMOUNT;
        }
    }

    public static class ResponseEntity {

        private boolean SUCCESS;
        private String DESC;
        private SalaryEntity DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public String getDESC() {
            return DESC;
        }

        public SalaryEntity getDATA() {
            return DATA;
        }
    }
}
