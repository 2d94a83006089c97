package cn.evnemex.model;

import java.util.List;

public class SchoolClassNameEntity {

    public static class DATAEntity {

        private List<SchoolClassNameEntity> HavetoStudent;
        private List<SchoolClassNameEntity> NottoStudent;

        public List<SchoolClassNameEntity> getHavetoStudent() {
            return HavetoStudent;
        }

        public List<SchoolClassNameEntity> getNottoStudent() {
            return NottoStudent;
        }
    }
}
