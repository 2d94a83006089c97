package cn.evnemex.model;

public class ClassTableEntity {

    public static class ListBean {
    }
}
