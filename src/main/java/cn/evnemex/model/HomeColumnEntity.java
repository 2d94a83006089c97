/*
 * Describes one column with a type string, a name, a list of HomeVideoContentEntity items and a
 * list of CampusNewsEntity items. Only Name has a setter, so it is the only value code can replace
 * after the object is filled.
 */
package cn.evnemex.model;

import java.util.List;

public class HomeColumnEntity {

    private String ColType;
    private List<HomeVideoContentEntity> Content;
    private String Name;
    private List<CampusNewsEntity> NewsList;

    public String getColType() {
        return ColType;
    }

    public List<HomeVideoContentEntity> getContent() {
        return Content;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public List<CampusNewsEntity> getNewsList() {
        return NewsList;
    }
}
