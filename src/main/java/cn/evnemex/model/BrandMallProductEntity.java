/*
 * Gson models for the brand mall: BrandMallProductEntity is one product, BannerEntity a carousel
 * item linking to a shop and a product, GroupEntity a named column of products, and MallEntity the
 * home page with banners, groups and the user's own shop id. The three response wrappers share
 * SUCCESS and DESC and differ only in DATA: a MallEntity, a list of products, or a single product.
 * The product, banner and group types are Serializable, so they can be put in Intent extras;
 * MallEntity and the responses are not.
 */
package cn.evnemex.model;

import java.io.Serializable;
import java.util.List;

public class BrandMallProductEntity implements Serializable {

    private String ProductId;
    private String ProductName;
    private String ImgUrl;
    private float Price;
    private String ShopId;
    private String ShopName;
    private String Summary;
    /**
     * Only read through isIsFollow; there is no setter, so it changes only when the product is
     * parsed again.
     */
    private boolean IsFollow;

    public String getProductId() {
        return ProductId;
    }

    /**
     * The only setter in these models; every other field is set by Gson alone.
     */
    public void setProductId(String ProductId) {
        this.ProductId = ProductId;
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

    public String getSummary() {
        return Summary;
    }

    public boolean isIsFollow() {
        return IsFollow;
    }

    /**
     * Carries both ShopId and ProductId, so a banner can point at a shop, a product or both.
     */
    public static class BannerEntity implements Serializable {

        private String ImgUrl;
        private String Title;
        private String ShopId;
        private String ProductId;

        public String getImgUrl() {
            return ImgUrl;
        }

        public String getTitle() {
            return Title;
        }

        public String getShopId() {
            return ShopId;
        }

        public String getProductId() {
            return ProductId;
        }
    }

    public static class GroupEntity implements Serializable {

        private String Colid;
        private String Colname;
        private String ContentType;
        /**
         * Holds full product objects; null when the JSON omits MallProduct.
         */
        private List<BrandMallProductEntity> MallProduct;

        public String getColid() {
            return Colid;
        }

        public String getColname() {
            return Colname;
        }

        public String getContentType() {
            return ContentType;
        }

        public List<BrandMallProductEntity> getMallProduct() {
            return MallProduct;
        }
    }

    /**
     * 商城首页: 轮播图、分组商品、当前用户自己的店铺(没有店铺时为空)
     */
    public static class MallEntity {

        private List<BannerEntity> Banner;
        private List<GroupEntity> Groups;
        private String ShopId;

        public List<BannerEntity> getBanner() {
            return Banner;
        }

        public List<GroupEntity> getGroups() {
            return Groups;
        }

        public String getShopId() {
            return ShopId;
        }
    }

    /**
     * DATA holds the whole home page; check SUCCESS before reading it, since DATA may be absent on
     * failure.
     */
    public static class MallResponseEntity {

        private boolean SUCCESS;
        private String DESC;
        private MallEntity DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public String getDESC() {
            return DESC;
        }

        public MallEntity getDATA() {
            return DATA;
        }
    }

    /**
     * Same envelope as MallResponseEntity, but DATA is a list of products.
     */
    public static class ResponseEntity {

        private boolean SUCCESS;
        private String DESC;
        private List<BrandMallProductEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public String getDESC() {
            return DESC;
        }

        public List<BrandMallProductEntity> getDATA() {
            return DATA;
        }
    }

    /**
     * Same envelope again, but DATA is a single product.
     */
    public static class DetailResponseEntity {

        private boolean SUCCESS;
        private String DESC;
        private BrandMallProductEntity DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public String getDESC() {
            return DESC;
        }

        public BrandMallProductEntity getDATA() {
            return DATA;
        }
    }
}
