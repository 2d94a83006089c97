/*
 * Returns a SUCCESS flag and a list of id and name pairs, both settable.
 */
package cn.evnemex.model;

import java.util.List;

public class ClassListTypeEntity {

    private boolean SUCCESS;
    private List<LISTBean> LIST;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public List<LISTBean> getLIST() {
        return LIST;
    }

    public static class LISTBean {

        /**
         * A boxed Long, unlike the primitive ids elsewhere in this package. An absent id therefore
         * reads as null, and unboxing it into a long throws NullPointerException.
         */
        private Long Id;
        private String Name;

        public Long getId() {
            return Id;
        }

        public void setId(Long Id) {
            this.Id = Id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }
    }
}
