/*
 * Read-only row of StudentId, StudentName, ClassName, Temperature and MeasureTime, with a
 * ResponseEntity that carries Success, Desc and a List of rows.
 */
package cn.evnemex.model;

import java.util.List;

public class TemperatureMeasuredEntity {

    private long StudentId;
    private String StudentName;
    private String ClassName;
    /**
     * Temperature and MeasureTime are Strings, so comparing a temperature against a threshold
     * needs it parsed first, for example "37.5" to 37.5.
     */
    private String Temperature;
    private String MeasureTime;

    public long getStudentId() {
        return StudentId;
    }

    public String getStudentName() {
        return StudentName;
    }

    public String getClassName() {
        return ClassName;
    }

    public String getTemperature() {
        return Temperature;
    }

    public String getMeasureTime() {
        return MeasureTime;
    }

    public static class ResponseEntity {

        private boolean Success;
        private String Desc;
        private List<TemperatureMeasuredEntity> List;

        public boolean isSuccess() {
            return Success;
        }

        public String getDesc() {
            return Desc;
        }

        public List<TemperatureMeasuredEntity> getList() {
            return List;
        }
    }
}
