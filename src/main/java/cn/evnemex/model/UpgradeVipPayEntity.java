/*
 * Pre-payment quote that HttpApi.prePayVipPackage binds through ResponseEntity, whose DATA is one
 * object rather than a list. Amount is an int count, while Paycost and Price are floats, and Kids
 * is kept as the server's raw string.
 */
package cn.evnemex.model;

public class UpgradeVipPayEntity {

    private int Amount;
    private String Id;
    private String Kids;
    private String Memo;
    private String Name;
    private float Paycost;
    private float Price;

    public int getAmount() {
        return Amount;
    }

    public String getId() {
        return Id;
    }

    public String getKids() {
        return Kids;
    }

    public String getMemo() {
        return Memo;
    }

    public String getName() {
        return Name;
    }

    public float getPaycost() {
        return Paycost;
    }

    public float getPrice() {
        return Price;
    }

    public static class ResponseEntity {

        private boolean SUCCESS;
        private String DESC;
        private UpgradeVipPayEntity DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public String getDESC() {
            return DESC;
        }

        public UpgradeVipPayEntity getDATA() {
            return DATA;
        }
    }
}
