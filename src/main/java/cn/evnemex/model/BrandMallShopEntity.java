/*
 * Holds shop data for a brand mall. The outer class is a four-string shop record that can pass
 * between Android components as a Parcel, and plain nested holders cover a shop home page and a
 * shop activity feed. The Parcel constructor and writeToParcel form a pair that must handle the
 * same fields in the same order, and CREATOR is what the platform calls to rebuild an instance.
 * ShopHomeResponseEntity wraps a ShopHomeEntity, which holds a ShopSummaryEntity, a follow flag, a
 * list of ShopMenuEntity items and product groups. ShopActivityEntity.ResponseEntity wraps a list
 * of ShopActivityEntity, and none of the nested classes is Parcelable.
 */
package cn.evnemex.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BrandMallShopEntity implements Parcelable {

    private String CreditLevel;
    private String ShopIco;
    private String ShopName;
    private String ShopId;

    public String getCreditLevel() {
        return CreditLevel;
    }

    public String getShopIco() {
        return ShopIco;
    }

    public void setShopIco(String ShopIco) {
        this.ShopIco = ShopIco;
    }

    public void setCreditLevel(String CreditLevel) {
        this.CreditLevel = CreditLevel;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String ShopName) {
        this.ShopName = ShopName;
    }

    public String getShopId() {
        return ShopId;
    }

    public void setShopId(String ShopId) {
        this.ShopId = ShopId;
    }

    public BrandMallShopEntity() {
    }

    /**
     * Reads the four strings back in the exact order writeToParcel wrote them: CreditLevel,
     * ShopIco, ShopName, ShopId. All four are strings and nothing checks them, so swapping two
     * reads would silently put, for example, the shop name into ShopIco.
     */
    protected BrandMallShopEntity(Parcel in) {
        this.CreditLevel = in.readString();
        this.ShopIco = in.readString();
        this.ShopName = in.readString();
        this.ShopId = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors, which fits because only strings are
        // written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract for the protected constructor. A new field must be
        // appended at the same position here and there.
        dest.writeString(this.CreditLevel);
        dest.writeString(this.ShopIco);
        dest.writeString(this.ShopName);
        dest.writeString(this.ShopId);
    }

    /**
     * Used by Parcel readers to rebuild instances; newArray only allocates an array of nulls of
     * the requested size.
     */
    public static final Creator<BrandMallShopEntity> CREATOR = new Creator<BrandMallShopEntity>() {
        @Override
        public BrandMallShopEntity createFromParcel(Parcel source) {
            return new BrandMallShopEntity(source);
        }

        @Override
        public BrandMallShopEntity[] newArray(int size) {
            return new BrandMallShopEntity[size];
        }
    };

    /**
     * Has no setters and is not Parcelable, so its fields keep Java defaults unless written
     * reflectively.
     */
    public static class ShopMenuEntity {

        private String Activeico;
        private String Icourl;
        private String Name;

        public String getActiveico() {
            return Activeico;
        }

        public String getIcourl() {
            return Icourl;
        }

        public String getName() {
            return Name;
        }
    }

    public static class ShopSummaryEntity {

        private String CreditLevel;
        private String LogoUrl;
        private String ShopName;
        private String ShopUrl;

        public String getCreditLevel() {
            return CreditLevel;
        }

        public String getLogoUrl() {
            return LogoUrl;
        }

        public String getShopName() {
            return ShopName;
        }

        public String getShopUrl() {
            return ShopUrl;
        }
    }
    /**
     * 店铺首页: 店铺概况、当前用户是否收藏、导航菜单、商品分组
     */
    public static class ShopHomeEntity {

        private ShopSummaryEntity Summary;
        private boolean IsFollow;
        private List<ShopMenuEntity> Menu;
        /**
         * Reuses the group type declared in BrandMallProductEntity instead of a shop-specific one.
         */
        private List<BrandMallProductEntity.GroupEntity> Groups;

        public ShopSummaryEntity getSummary() {
            return Summary;
        }

        public boolean isIsFollow() {
            return IsFollow;
        }

        public List<ShopMenuEntity> getMenu() {
            return Menu;
        }

        public List<BrandMallProductEntity.GroupEntity> getGroups() {
            return Groups;
        }
    }

    public static class ShopHomeResponseEntity {

        /**
         * Shares the SUCCESS and DESC pair with the activity wrapper, but DATA here is a single
         * ShopHomeEntity rather than a list.
         */
        private boolean SUCCESS;
        private String DESC;
        private ShopHomeEntity DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public String getDESC() {
            return DESC;
        }

        public ShopHomeEntity getDATA() {
            return DATA;
        }
    }

    /**
     * 店铺动态
     */
    public static class ShopActivityEntity {

        private String Id;
        private String Title;
        private String ImgUrl;
        private String Url;
        private String CreateTime;

        public String getId() {
            return Id;
        }

        public String getTitle() {
            return Title;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public String getUrl() {
            return Url;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        /**
         * Nested inside ShopActivityEntity, so it is referenced as
         * ShopActivityEntity.ResponseEntity, and its DATA is a list of activity items.
         */
        public static class ResponseEntity {

            private boolean SUCCESS;
            private String DESC;
            private List<ShopActivityEntity> DATA;

            public boolean isSUCCESS() {
                return SUCCESS;
            }

            public String getDESC() {
                return DESC;
            }

            public List<ShopActivityEntity> getDATA() {
                return DATA;
            }
        }
    }
}
