package cn.evnemex.model;

public class MessageBoardEntity {
}
