/*
 * Represents one menu function that may nest further functions in MenuList, and lets the whole
 * tree travel between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * must handle the twelve fields in the same order. The nested list is written and rebuilt through
 * the same CREATOR, so a subtree is serialized recursively, and clone gives a shallow copy.
 */
package cn.evnemex.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class MenuFunctionEntity implements Cloneable, Parcelable {

    private int Enable;
    private String Id;
    private String ImgUrl;
    private int IsFee;
    private String IsShowMenu;
    private String MenuClassify;
    /**
     * Children of the same type. writeTypedList marks a null list apart from an empty one, so each
     * comes back as it was written.
     */
    private List<MenuFunctionEntity> MenuList;
    private String Name;
    private String PageUrl;
    private String TargetUrl;
    private int Type;
    private String TypeNo;

    public int getEnable() {
        return Enable;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public int getIsFee() {
        return IsFee;
    }

    public String getIsShowMenu() {
        return IsShowMenu;
    }

    public String getMenuClassify() {
        return MenuClassify;
    }

    public List<MenuFunctionEntity> getMenuList() {
        return MenuList;
    }

    public void setMenuList(List<MenuFunctionEntity> MenuList) {
        this.MenuList = MenuList;
    }

    public String getName() {
        return Name;
    }

    public String getPageUrl() {
        return PageUrl;
    }

    public void setPageUrl(String PageUrl) {
        this.PageUrl = PageUrl;
    }

    public String getTargetUrl() {
        return TargetUrl;
    }

    public void setTargetUrl(String TargetUrl) {
        this.TargetUrl = TargetUrl;
    }

    public int getType() {
        return Type;
    }

    public String getTypeNo() {
        return TypeNo;
    }

    public MenuFunctionEntity() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding or reordering a field on
     * only one side shifts every later read; for example, an extra int written before Id would be
     * consumed by readString for Id.
     */
    protected MenuFunctionEntity(Parcel in) {
        this.Enable = in.readInt();
        this.Id = in.readString();
        this.ImgUrl = in.readString();
        this.IsFee = in.readInt();
        this.IsShowMenu = in.readString();
        this.MenuClassify = in.readString();
        // Recursive step: each child is built through CREATOR, which calls this same constructor,
        // and so on down the tree.
        this.MenuList = in.createTypedArrayList(MenuFunctionEntity.CREATOR);
        this.Name = in.readString();
        this.PageUrl = in.readString();
        this.TargetUrl = in.readString();
        this.Type = in.readInt();
        this.TypeNo = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 means none of the written fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor, int, string, string, int and so on,
        // field for field.
        dest.writeInt(this.Enable);
        dest.writeString(this.Id);
        dest.writeString(this.ImgUrl);
        dest.writeInt(this.IsFee);
        dest.writeString(this.IsShowMenu);
        dest.writeString(this.MenuClassify);
        dest.writeTypedList(this.MenuList);
        dest.writeString(this.Name);
        dest.writeString(this.PageUrl);
        dest.writeString(this.TargetUrl);
        dest.writeInt(this.Type);
        dest.writeString(this.TypeNo);
    }

    /**
     * Required by Parcelable. newArray only allocates, leaving every slot null.
     */
    public static final Creator<MenuFunctionEntity> CREATOR = new Creator<MenuFunctionEntity>() {
        @Override
        public MenuFunctionEntity createFromParcel(Parcel source) {
            return new MenuFunctionEntity(source);
        }

        @Override
        public MenuFunctionEntity[] newArray(int size) {
            return new MenuFunctionEntity[size];
        }
    };

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies field references, so the clone shares the same MenuList instance
        // with the original, and a change to the list through one is seen by the other.
        return super.clone();
    }
}
