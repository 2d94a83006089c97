package cn.evnemex.view.widget.emoji;

public class EmojiEntity {

    private String EmojiStr;

    public String getEmojiStr() {
        return EmojiStr;
    }
}
