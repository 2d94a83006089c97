/*
 * Holds the code string of one emoji picked in the emoji panel.
 */
package cn.evnemex.view.widget.emoji;

public class EmojiEntity {

    private String EmojiStr;

    public EmojiEntity(String EmojiStr) {
        this.EmojiStr = EmojiStr;
    }

    public String getEmojiStr() {
        return EmojiStr;
    }
}
