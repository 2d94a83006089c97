/*
 * VIP package rows that HttpApi.getVipPackage binds through ResponseEntity. Gson fills the fields
 * by exact, case-sensitive key, so a reply key spelled "price" would leave Price at 0.
 */
package cn.evnemex.model;

import java.util.List;

public class UpgradeVipPackageEntity {

    private String Id;
    private String Name;
    /**
     * 单价, 以分计
     */
    private float Price;
    /**
     * Length of the package in months; 0 when the key is missing.
     */
    private int Months;
    private String Memo;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public float getPrice() {
        return Price;
    }

    public int getMonths() {
        return Months;
    }

    public String getMemo() {
        return Memo;
    }

    public static class ResponseEntity {

        private boolean SUCCESS;
        private List<UpgradeVipPackageEntity> DATA;
        /**
         * Message text from the server; null when the reply carries none.
         */
        private String DESC;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public List<UpgradeVipPackageEntity> getDATA() {
            return DATA;
        }

        public String getDESC() {
            return DESC;
        }
    }
}
