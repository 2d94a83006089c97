/*
 * Mutable holder for Img, Name, Nums and Totals, all Strings, with a getter and setter for each
 * and no nested response wrapper.
 */
package cn.evnemex.model;

public class ScanResultEntity {

    private String Img;
    private String Name;
    /**
     * Nums and Totals are text, so numeric comparisons need parsing first.
     */
    private String Nums;
    private String Totals;

    public String getImg() {
        return Img;
    }

    public void setImg(String Img) {
        this.Img = Img;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getNums() {
        return Nums;
    }

    public void setNums(String Nums) {
        this.Nums = Nums;
    }

    public String getTotals() {
        return Totals;
    }

    public void setTotals(String Totals) {
        this.Totals = Totals;
    }
}
