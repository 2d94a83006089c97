/*
 * One saved item from HttpApi.getUserCollectList, which goes through postBrand. Each row has
 * product fields (ProductId, ProductName, ImgUrl, Price) and shop fields (ShopId, ShopName,
 * ShopIco). Whichever half the reply omits stays null, or 0 for Price. ResponseEntity wraps the
 * SUCCESS flag and the DATA list.
 */
package cn.evnemex.model;

import java.util.List;

public class UserCollectionEntity {

    private String ProductId;
    private String ProductName;
    private String ImgUrl;
    /**
     * A float; it reads 0 when the key is missing.
     */
    private float Price;
    private String ShopId;
    private String ShopName;
    private String ShopIco;
    private String CreateTime;

    public String getProductId() {
        return ProductId;
    }

    public String getProductName() {
        return ProductName;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public float getPrice() {
        return Price;
    }

    public String getShopId() {
        return ShopId;
    }

    public String getShopName() {
        return ShopName;
    }

    public String getShopIco() {
        return ShopIco;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public static class ResponseEntity {

        private boolean SUCCESS;
        private List<UserCollectionEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public List<UserCollectionEntity> getDATA() {
            return DATA;
        }
    }
}
