/*
 * Read-only reply holding SUCCESS, a ClassList of ClassEntity rows and a Student list of
 * StudentEntity rows.
 */
package cn.evnemex.model;

import java.util.List;

public class ScoreAnalysisResponseEntity {

    private boolean SUCCESS;
    /**
     * Both lists read null when unset.
     */
    private List<ClassEntity> ClassList;
    private List<StudentEntity> Student;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public List<ClassEntity> getClassList() {
        return ClassList;
    }

    public List<StudentEntity> getStudent() {
        return Student;
    }
}
