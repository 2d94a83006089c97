// Stand-in for the RongCloud IMLib class Conversation: only its conversation types.
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        PRIVATE("private"),
        GROUP("group");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        /** The type's name as it appears in a conversation address ("private", "group"). */
        public String getName() {
            return name;
        }
    }
}
