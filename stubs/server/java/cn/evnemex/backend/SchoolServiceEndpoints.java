// Backend replacement: school services. Temperatures measured at the gate (one record a reading, by
// student and date) split into measured / not measured / abnormal (>= 37.3 high, < 36.0 low) with the
// teachers' remarks; access-control records (DIRECTION 1 in, 2 out); one-card accounts and their
// records (AMOUNT signed: top-up +, spending -, pass 0); exam scores by batch with class ranks,
// levels and comments; classrooms and lessons (timetables); physical-health records; salary slips;
// and the classes a user is linked to.
package cn.evnemex.backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class SchoolServiceEndpoints {

    private static final double HIGH_TEMPERATURE = 37.3;
    private static final double LOW_TEMPERATURE = 36.0;

    public static void register(BackendServer server) {
        Store store = server.store();

        // ---- temperatures

        server.on("getClassTemperatureBasicFacts", request -> {
            String date = request.get("date");
            List<Map<String, Object>> students = classStudents(store, request.get("classId"));
            int measured = 0;
            int high = 0;
            int low = 0;
            for (Map<String, Object> student : students) {
                Map<String, Object> reading = reading(store, student.get("ID"), date);
                if (reading != null) {
                    measured++;
                    double t = number(reading.get("TEMPERATURE"));
                    if (t >= HIGH_TEMPERATURE) high++;
                    if (t < LOW_TEMPERATURE) low++;
                }
            }
            List<String> remarks = new ArrayList<>();
            for (Map<String, Object> remark : store.find("temperature_remarks",
                    r -> Store.same(r.get("CLASSID"), request.get("classId")) && Store.same(r.get("DATE"), date))) {
                remarks.add(remark.get("USERNAME") + "：" + remark.get("REMARK"));
            }
            Map<String, Object> facts = new LinkedHashMap<>();
            facts.put("AllTemp", students.size());
            facts.put("HasTep", measured);
            facts.put("NotTemp", students.size() - measured);
            facts.put("HeightTemp", high);
            facts.put("LowTemp", low);
            facts.put("Remarks", remarks);
            List<Map<String, Object>> list = new ArrayList<>();
            list.add(facts);
            return temperatureResult(list);
        });

        // Measured students whose reading is high or low, the highest first.
        server.on("getTemperatureExceptionList", request -> {
            List<Map<String, Object>> readings = new ArrayList<>();
            for (Map<String, Object> student : classStudents(store, request.get("classId"))) {
                Map<String, Object> reading = reading(store, student.get("ID"), request.get("date"));
                if (reading != null) {
                    double t = number(reading.get("TEMPERATURE"));
                    if (t >= HIGH_TEMPERATURE || t < LOW_TEMPERATURE) {
                        readings.add(temperature(store, student, reading));
                    }
                }
            }
            readings.sort(Comparator.comparing((Map<String, Object> r) -> Double.valueOf((String) r.get("Temperature"))).reversed());
            return temperatureResult(readings);
        });

        // flag "y": the class's students with a reading on the date; "n": those without one.
        server.on("getStudentTemperatureList", request -> {
            boolean measured = "y".equals(request.get("flag"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> student : classStudents(store, request.get("classId"))) {
                Map<String, Object> reading = reading(store, student.get("ID"), request.get("date"));
                if (measured && reading != null) {
                    list.add(temperature(store, student, reading));
                } else if (!measured && reading == null) {
                    list.add(temperature(store, student, null));
                }
            }
            if (measured) {
                list.sort(Comparator.comparing(r -> (String) r.get("MeasureTime")));
            }
            return temperatureResult(list);
        });

        // The reply of this function uses lower-case keys.
        server.on("addTeacherRemark", request -> {
            Map<String, Object> result = new LinkedHashMap<>();
            String remark = request.get("remark").trim();
            if (remark.isEmpty()) {
                result.put("success", false);
                result.put("desc", "请添加留言信息");
            } else if (!"2".equals(request.get("loginType"))) {
                result.put("success", false);
                result.put("desc", "只有老师可以留言");
            } else {
                Map<String, Object> record = new LinkedHashMap<>();
                record.put("CLASSID", request.getLong("classId", 0));
                record.put("DATE", request.get("date"));
                record.put("USERID", request.getLong("userId", 0));
                record.put("USERNAME", request.get("userName"));
                record.put("REMARK", remark);
                record.put("TIME", Dates.now());
                store.insert("temperature_remarks", null, record);
                result.put("success", true);
                result.put("desc", "提交成功");
            }
            return result;
        });

        // All readings of one child, the newest first.
        server.on("getChildTemperature", request -> {
            Map<String, Object> student = store.first("students", s -> Store.same(s.get("ID"), request.get("studentId")));
            if (student == null) {
                Map<String, Object> result = temperatureResult(new ArrayList<>());
                result.put("Success", false);
                result.put("Desc", "没有找到孩子的信息");
                return result;
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> reading : childReadings(store, student.get("ID"))) {
                list.add(temperature(store, student, reading));
            }
            return temperatureResult(list);
        });

        // The history page the parent screen opens (brand base URL + mobile/unit/appBodyTemperature).
        server.on("appBodyTemperature", request -> {
            Map<String, Object> student = store.first("students", s -> Store.same(s.get("ID"), request.get("userId")));
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>历史体温</title></head><body>");
            if (student == null) {
                html.append("<p>没有找到孩子的信息</p>");
            } else {
                html.append("<h3>").append(student.get("NAME")).append("的体温记录</h3><table>");
                for (Map<String, Object> reading : childReadings(store, student.get("ID"))) {
                    html.append("<tr><td>").append(reading.get("DATE")).append(' ').append(reading.get("TIME"))
                            .append("</td><td>").append(String.format(Locale.US, "%.1f", number(reading.get("TEMPERATURE"))))
                            .append("℃</td></tr>");
                }
                html.append("</table>");
            }
            return html.append("</body></html>").toString();
        });

        // ---- access control

        // A teacher sees the students of the classes taught (or of classId), a parent the children;
        // filtered by name and by the days from startDate to endDate, the newest first.
        server.on("getAccessControlList", request -> {
            List<Map<String, Object>> students = new ArrayList<>();
            if ("2".equals(request.get("loginType"))) {
                for (Map<String, Object> clazz : CoreEndpoints.teacherClasses(store, request.get("userId"))) {
                    if (request.get("classId").isEmpty() || Store.same(clazz.get("ID"), request.get("classId"))) {
                        students.addAll(classStudents(store, Store.text(clazz.get("ID"))));
                    }
                }
            } else {
                students.addAll(store.find("students", s -> Store.same(s.get("PARENTID"), request.get("userId"))));
            }
            String name = request.get("searchName").trim();
            String start = request.get("startDate");
            String end = request.get("endDate");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> student : students) {
                if (!name.isEmpty() && !Store.text(student.get("NAME")).contains(name)) {
                    continue;
                }
                for (Map<String, Object> record : store.find("access_records", r -> Store.same(r.get("STUDENTID"), student.get("ID")))) {
                    String day = Store.text(record.get("PASSTIME")).substring(0, 10);
                    if ((start.isEmpty() || day.compareTo(start) >= 0) && (end.isEmpty() || day.compareTo(end) <= 0)) {
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("ID", record.get("ID"));
                        row.put("EMPID", student.get("ID"));
                        row.put("EMPNAME", student.get("NAME"));
                        row.put("CLASSNAME", className(store, student.get("CLASSID")));
                        row.put("PASSTIME", record.get("PASSTIME"));
                        row.put("DIRECTION", record.get("DIRECTION"));
                        row.put("DIRECTIONNAME", Store.same(record.get("DIRECTION"), 1) ? "进校" : "离校");
                        row.put("DOORNAME", record.get("DOORNAME"));
                        list.add(row);
                    }
                }
            }
            list.sort(Comparator.comparing((Map<String, Object> r) -> Store.text(r.get("PASSTIME"))).reversed());
            return Request.ok("LIST", Request.page(list, request.getInt("offset", 0), request.getInt("limit", 10)));
        });

        // The class's students who passed the gate in direction eType on the date (type 1, with the
        // first entry or the last exit time) or did not (type 0).
        server.on("getAccessControlStatisticsList", request -> {
            boolean passed = request.getInt("type", 0) == 1;
            boolean in = request.getInt("eType", 1) == 1;
            String date = request.get("date");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> student : classStudents(store, request.get("classId"))) {
                List<String> times = new ArrayList<>();
                for (Map<String, Object> record : store.find("access_records", r -> Store.same(r.get("STUDENTID"), student.get("ID"))
                        && Store.same(r.get("DIRECTION"), in ? 1 : 2) && Store.text(r.get("PASSTIME")).startsWith(date))) {
                    times.add(Store.text(record.get("PASSTIME")));
                }
                if (passed != times.isEmpty()) {
                    times.sort(null);
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("EMPID", student.get("ID"));
                    row.put("EMPNAME", student.get("NAME"));
                    row.put("PASSTIME", times.isEmpty() ? "" : (in ? times.get(0) : times.get(times.size() - 1)).substring(11));
                    list.add(row);
                }
            }
            return Request.ok("DATA", list);
        });

        // ---- one card

        server.on("getOneCardPassRecordInfo", request -> {
            Map<String, Object> card = store.first("cards", c -> Store.same(c.get("USERID"), request.get("userId")));
            if (card == null) {
                return Request.fail("没有找到一卡通信息");
            }
            double balance = 0;
            List<Map<String, Object>> records = new ArrayList<>();
            for (Map<String, Object> record : store.find("card_records", r -> Store.same(r.get("USERID"), request.get("userId")))) {
                double amount = number(record.get("AMOUNT"));
                balance += amount;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("TIME", record.get("TIME"));
                row.put("PLACE", record.get("PLACE"));
                row.put("KIND", record.get("KIND"));
                row.put("AMOUNT", amount == 0 ? "" : String.format(Locale.US, "%+.2f", amount));
                records.add(row);
            }
            records.sort(Comparator.comparing((Map<String, Object> r) -> Store.text(r.get("TIME"))).reversed());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("CARDNO", card.get("CARDNO"));
            data.put("BALANCE", String.format(Locale.US, "%.2f", balance));
            data.put("RECORDLIST", records);
            return Request.ok("LIST", data);
        });

        // ---- scores

        // The teacher's classes and the students of one of them (orgId, 0 for the first).
        server.on("getScoreRecordAnalysisList", request -> {
            List<Map<String, Object>> classes = new ArrayList<>();
            for (Map<String, Object> clazz : CoreEndpoints.teacherClasses(store, request.get("userId"))) {
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("GID", clazz.get("ID"));
                c.put("GNAME", clazz.get("NAME"));
                c.put("Code", Store.text(clazz.get("ID")));
                c.put("MARK", clazz.get("GRADE"));
                classes.add(c);
            }
            String classId = request.getLong("orgId", 0) != 0 ? request.get("orgId")
                    : classes.isEmpty() ? "" : Store.text(classes.get(0).get("GID"));
            List<Map<String, Object>> students = new ArrayList<>();
            for (Map<String, Object> student : classStudents(store, classId)) {
                Map<String, Object> s = new LinkedHashMap<>();
                s.put("EMPID", student.get("ID"));
                s.put("EMPNAME", student.get("NAME"));
                students.add(s);
            }
            Map<String, Object> result = Request.ok("ClassList", classes);
            result.put("Student", students);
            return result;
        });

        server.on("getScoreRecordAnalysisInfo", request -> scoreAnalysis(store, request));

        server.on("publishSubjectScoreComment", request -> {
            String comment = request.get("comment").trim();
            if (comment.isEmpty()) {
                return Request.fail("请输入点评内容");
            }
            if (!"2".equals(request.get("loginType"))) {
                return Request.fail("只有老师可以点评");
            }
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("ACTIONID", request.get("actionId"));
            record.put("USERID", request.getLong("userId", 0));
            record.put("USERNAME", request.get("userName"));
            record.put("CONTENT", comment);
            record.put("TIME", Dates.now());
            store.insert("score_comments", "ID", record);
            return Request.result(true, "点评成功");
        });

        // ---- timetables

        server.on("getClassQueryList", request -> {
            List<Map<String, Object>> rooms = new ArrayList<>();
            for (Map<String, Object> room : store.find("classrooms", r -> Store.same(r.get("UNITID"), request.get("unitId")))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("Code", room.get("CODE"));
                row.put("RoomName", room.get("ROOMNAME"));
                row.put("ClassName", className(store, room.get("CLASSID")));
                rooms.add(row);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("Success", true);
            result.put("Desc", "");
            result.put("Data", rooms);
            return result;
        });

        server.on("getClassTableList", request -> {
            Map<String, Object> room = store.first("classrooms", r -> Store.same(r.get("CODE"), request.get("code")));
            if (room == null) {
                return timetableResult(false, "没有此教室", new ArrayList<>());
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> lesson : lessons(store, l -> Store.same(l.get("CLASSID"), room.get("CLASSID")))) {
                Map<String, Object> row = lesson(store, lesson);
                row.put("ClassName", className(store, room.get("CLASSID")));
                list.add(row);
            }
            return timetableResult(true, "", list);
        });

        // Lessons of the teacher teacherId, or of every teacher of the unit whose name holds keyword.
        server.on("getTeachTableList", request -> {
            Set<String> teacherIds = new LinkedHashSet<>();
            for (Map<String, Object> teacher : store.find("users", u -> Store.same(u.get("LOGINTYPE"), 2)
                    && Store.same(u.get("UNITID"), request.get("unitId")) && matches(u, request.get("teacherId"), request.get("keyword")))) {
                teacherIds.add(Store.text(teacher.get("ID")));
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> lesson : lessons(store, l -> teacherIds.contains(Store.text(l.get("TEACHERID"))))) {
                Map<String, Object> row = lesson(store, lesson);
                row.put("TeacherId", lesson.get("TEACHERID"));
                list.add(row);
            }
            list.sort(Comparator.comparing(r -> Store.text(r.get("TeacherId"))));
            return timetableResult(true, "", list);
        });

        // Lessons of the class of the student studentId, or of every student of the unit whose name
        // holds keyword.
        server.on("getStudentTableList", request -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> student : store.find("students", s -> Store.same(s.get("UNITID"), request.get("unitId"))
                    && matches(s, request.get("studentId"), request.get("keyword")))) {
                for (Map<String, Object> lesson : lessons(store, l -> Store.same(l.get("CLASSID"), student.get("CLASSID")))) {
                    Map<String, Object> row = lesson(store, lesson);
                    row.put("StudentId", student.get("ID"));
                    row.put("StudentName", student.get("NAME"));
                    list.add(row);
                }
            }
            return timetableResult(true, "", list);
        });

        // ---- physical health

        server.on("addPhysicalHealth", request -> {
            Map<String, Object> student = store.first("students", s -> Store.same(s.get("ID"), request.get("studId")));
            if (student == null) {
                return Request.fail("没有找到学生信息");
            }
            for (String field : Arrays.asList("height", "weight", "leftEye", "rightEye", "surveyDate")) {
                if (request.get(field).isEmpty()) {
                    return Request.fail("体测数据不完整");
                }
            }
            Map<String, Object> submitter = store.first("users", u -> Store.same(u.get("ID"), request.get("subId")));
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("StudId", student.get("ID"));
            record.put("StudName", student.get("NAME"));
            record.put("StudCode", request.get("studCode"));
            record.put("OrgId", request.getLong("orgId", 0));
            record.put("Height", request.get("height"));
            record.put("Weight", request.get("weight"));
            record.put("LeftEye", request.get("leftEye"));
            record.put("RightEye", request.get("rightEye"));
            record.put("SurveyDate", request.get("surveyDate"));
            // 1 measured by the school (a teacher submitted it), 2 by the parents
            record.put("Origin", submitter != null && Store.same(submitter.get("LOGINTYPE"), 2) ? 1 : 2);
            record.put("SubId", request.getLong("subId", 0));
            record.put("SubName", request.get("subName"));
            store.insert("physical_health", "ID", record);
            return Request.result(true, "提交成功");
        });

        // The child's latest record (DATA null when there is none).
        server.on("getPhysicalHealth", request -> {
            List<Map<String, Object>> records = healthRecords(store, request.get("studentId"), "");
            return Request.ok("DATA", records.isEmpty() ? null : records.get(0));
        });

        server.on("getPhysicalHealthRecord", request -> Request.ok("DATA", Request.page(
                healthRecords(store, request.get("studentId"), request.get("searchDate")),
                request.getInt("offset", 0), request.getInt("limit", 20))));

        // ---- salary

        // The teacher's slip of the month (month empty: the latest), with incomes, deductions and
        // the amount paid computed from its items.
        server.on("getSalaryInfo", request -> {
            if (!"2".equals(request.get("loginType"))) {
                return Request.fail("只有老师可以查询工资");
            }
            Map<String, Object> slip = null;
            for (Map<String, Object> s : store.find("salaries", s -> Store.same(s.get("USERID"), request.get("userId")))) {
                String month = Store.text(s.get("MONTH"));
                if (request.get("month").isEmpty() ? slip == null || month.compareTo(Store.text(slip.get("MONTH"))) > 0
                        : month.equals(request.get("month"))) {
                    slip = s;
                }
            }
            if (slip == null) {
                return Request.ok("DATA", null);
            }
            double income = 0;
            double deduct = 0;
            List<Map<String, Object>> items = new ArrayList<>();
            for (Object o : (List<?>) slip.get("ITEMS")) {
                Map<?, ?> item = (Map<?, ?>) o;
                double amount = number(item.get("AMOUNT"));
                if (amount >= 0) income += amount; else deduct -= amount;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("NAME", item.get("NAME"));
                row.put("AMOUNT", String.format(Locale.US, "%.2f", amount));
                items.add(row);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("MONTH", slip.get("MONTH"));
            data.put("INCOME", String.format(Locale.US, "%.2f", income));
            data.put("DEDUCT", String.format(Locale.US, "%.2f", deduct));
            data.put("TOTAL", String.format(Locale.US, "%.2f", income - deduct));
            data.put("ITEMS", items);
            return Request.ok("DATA", data);
        });

        // ---- the classes a user is linked to (the user's CLASSIDS)

        server.on("getSchoolClassNameInfo", request -> {
            Map<String, Object> user = store.first("users", u -> Store.same(u.get("ID"), request.get("userId")));
            if (user == null) {
                return Request.fail("没有找到用户信息");
            }
            List<Map<String, Object>> linked = new ArrayList<>();
            List<Map<String, Object>> others = new ArrayList<>();
            for (Map<String, Object> clazz : store.find("classes", c -> Store.same(c.get("UNITID"), request.get("unitId")))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("ID", clazz.get("ID"));
                row.put("NAME", clazz.get("NAME"));
                (classIds(user).contains(Store.text(clazz.get("ID"))) ? linked : others).add(row);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("HavetoStudent", linked);
            data.put("NottoStudent", others);
            return Request.ok("DATA", data);
        });

        server.on("submitClassName", request -> {
            Map<String, Object> user = store.first("users", u -> Store.same(u.get("ID"), request.get("userId")));
            if (user == null) {
                return Request.fail("没有找到用户信息");
            }
            List<Object> ids = new ArrayList<>();
            if (user.get("CLASSIDS") instanceof List) {
                ids.addAll((List<?>) user.get("CLASSIDS"));
            }
            Set<String> linked = classIds(user);
            int added = 0;
            for (String id : request.get("classIds").split(";")) {
                Map<String, Object> clazz = store.first("classes", c -> Store.same(c.get("ID"), id)
                        && Store.same(c.get("UNITID"), request.get("unitId")));
                if (clazz != null && linked.add(Store.text(clazz.get("ID")))) {
                    ids.add(clazz.get("ID"));
                    added++;
                }
            }
            if (added == 0) {
                return Request.fail("请选择班级");
            }
            user.put("CLASSIDS", ids);
            return Request.result(true, "提交成功");
        });
    }

    private static Map<String, Object> temperatureResult(List<Map<String, Object>> list) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("Success", true);
        result.put("Desc", "");
        result.put("List", list);
        return result;
    }

    private static Map<String, Object> timetableResult(boolean success, String desc, List<Map<String, Object>> list) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("Success", success);
        result.put("Desc", desc);
        result.put("List", list);
        return result;
    }

    private static List<Map<String, Object>> classStudents(Store store, String classId) {
        List<Map<String, Object>> students = store.find("students", s -> Store.same(s.get("CLASSID"), classId));
        students.sort(Comparator.comparing(s -> number(s.get("ID"))));
        return students;
    }

    private static String className(Store store, Object classId) {
        Map<String, Object> clazz = store.first("classes", c -> Store.same(c.get("ID"), classId));
        return clazz == null ? "" : Store.text(clazz.get("NAME"));
    }

    private static double number(Object value) {
        return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(Store.text(value));
    }

    /** The student's last reading of the day, or null. */
    private static Map<String, Object> reading(Store store, Object studentId, String date) {
        Map<String, Object> last = null;
        for (Map<String, Object> r : store.find("temperatures", r -> Store.same(r.get("STUDENTID"), studentId) && Store.same(r.get("DATE"), date))) {
            if (last == null || Store.text(r.get("TIME")).compareTo(Store.text(last.get("TIME"))) >= 0) {
                last = r;
            }
        }
        return last;
    }

    private static List<Map<String, Object>> childReadings(Store store, Object studentId) {
        List<Map<String, Object>> readings = store.find("temperatures", r -> Store.same(r.get("STUDENTID"), studentId));
        readings.sort(Comparator.comparing((Map<String, Object> r) -> r.get("DATE") + " " + r.get("TIME")).reversed());
        return readings;
    }

    /** A student (with a reading, or none) in the shape of TemperatureMeasuredEntity. */
    private static Map<String, Object> temperature(Store store, Map<String, Object> student, Map<String, Object> reading) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("StudentId", student.get("ID"));
        row.put("StudentName", student.get("NAME"));
        row.put("ClassName", className(store, student.get("CLASSID")));
        row.put("Temperature", reading == null ? "" : String.format(Locale.US, "%.1f", number(reading.get("TEMPERATURE"))));
        row.put("MeasureTime", reading == null ? "" : reading.get("DATE") + " " + reading.get("TIME"));
        return row;
    }

    private static boolean matches(Map<String, Object> person, String id, String keyword) {
        return id.isEmpty() ? !keyword.trim().isEmpty() && Store.text(person.get("NAME")).contains(keyword.trim())
                : Store.same(person.get("ID"), id);
    }

    private static List<Map<String, Object>> lessons(Store store, java.util.function.Predicate<Map<String, Object>> filter) {
        List<Map<String, Object>> lessons = store.find("lessons", filter);
        lessons.sort(Comparator.comparing((Map<String, Object> l) -> number(l.get("WEEK"))).thenComparing(l -> number(l.get("SECTION"))));
        return lessons;
    }

    /** A lesson in the shape of the timetable beans: day, section, course, teacher and room. */
    private static Map<String, Object> lesson(Store store, Map<String, Object> lesson) {
        Map<String, Object> subject = store.first("subjects", s -> Store.same(s.get("ID"), lesson.get("SUBJECTID")));
        Map<String, Object> teacher = store.first("users", u -> Store.same(u.get("ID"), lesson.get("TEACHERID")));
        Map<String, Object> room = store.first("classrooms", r -> Store.same(r.get("CLASSID"), lesson.get("CLASSID")));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("Week", lesson.get("WEEK"));
        row.put("Section", lesson.get("SECTION"));
        row.put("CourseName", subject == null ? "" : subject.get("NAME"));
        row.put("TeacherName", teacher == null ? "" : teacher.get("NAME"));
        row.put("RoomName", room == null ? "" : room.get("ROOMNAME"));
        return row;
    }

    /** The student's physical-health records whose survey date starts with searchDate, newest first. */
    private static List<Map<String, Object>> healthRecords(Store store, String studentId, String searchDate) {
        List<Map<String, Object>> records = store.find("physical_health", r -> Store.same(r.get("StudId"), studentId)
                && Store.text(r.get("SurveyDate")).startsWith(searchDate));
        records.sort(Comparator.comparing((Map<String, Object> r) -> Store.text(r.get("SurveyDate")))
                .thenComparing(r -> number(r.get("ID"))).reversed());
        return records;
    }

    private static Set<String> classIds(Map<String, Object> user) {
        Set<String> ids = new LinkedHashSet<>();
        if (user.get("CLASSIDS") instanceof List) {
            for (Object id : (List<?>) user.get("CLASSIDS")) {
                ids.add(Store.text(id));
            }
        }
        return ids;
    }

    // ---- score analysis

    /** Scores of one batch and student: subject id -> score. */
    private static Map<String, Double> scoresOf(Store store, Object batchId, Object studentId) {
        Map<String, Double> scores = new LinkedHashMap<>();
        List<Map<String, Object>> records = store.find("scores", s -> Store.same(s.get("BATCHID"), batchId) && Store.same(s.get("STUDENTID"), studentId));
        records.sort(Comparator.comparing(s -> number(s.get("SUBJECTID"))));
        for (Map<String, Object> s : records) {
            scores.put(Store.text(s.get("SUBJECTID")), number(s.get("SCORE")));
        }
        return scores;
    }

    /** The score of a subject ("0" for the total), or null. */
    private static Double score(Map<String, Double> scores, String subjectId) {
        if ("0".equals(subjectId)) {
            double total = 0;
            for (double s : scores.values()) total += s;
            return scores.isEmpty() ? null : total;
        }
        return scores.get(subjectId);
    }

    private static String level(double score, double full) {
        double rate = score / full;
        return rate >= 0.9 ? "优秀" : rate >= 0.8 ? "良好" : rate >= 0.6 ? "及格" : "不及格";
    }

    private static String integer(double value) {
        return String.valueOf(Math.round(value));
    }

    private static Map<String, Object> option(String name, String value) {
        Map<String, Object> option = new LinkedHashMap<>();
        option.put("OptionName", name);
        option.put("OptionValue", value);
        return option;
    }

    private static Map<String, Object> group(String id, String name, List<Map<String, Object>> options) {
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("GroupId", id);
        group.put("GroupName", name);
        group.put("Options", options);
        return group;
    }

    private static final String[] SUBJECT_COLORS = {"0xFF00A9F2", "0xFFFF9800", "0xFF4CAF50", "0xFF9C27B0", "0xFFE91E63"};
    private static final String[] LEVELS = {"优秀", "良好", "及格", "不及格"};
    private static final String[] LEVEL_COLORS = {"#4CAF50", "#00A9F2", "#FF9800", "#F44336"};

    /**
     * One student's analysis for a batch (batchId 0: the latest with scores of the student) and a
     * subject (subjectId 0: the total): the batches, each subject's score with the class rank, levels,
     * class average / highest / rank, the teachers' comments and the class's level distribution.
     */
    private static Map<String, Object> scoreAnalysis(Store store, Request request) {
        String empId = request.get("empId");
        Map<String, Object> student = store.first("students", s -> Store.same(s.get("ID"), empId));
        if (student == null) {
            return Request.fail("没有找到学生信息");
        }
        List<Map<String, Object>> batches = new ArrayList<>();
        for (Map<String, Object> batch : store.find("score_batches", b -> Store.same(b.get("UNITID"), request.get("unitId")))) {
            if (!scoresOf(store, batch.get("ID"), empId).isEmpty()) {
                batches.add(batch);
            }
        }
        if (batches.isEmpty()) {
            Map<String, Object> result = Request.result(true, "暂无考试成绩");
            result.put("DATA", null);
            return result;
        }
        batches.sort(Comparator.comparing((Map<String, Object> b) -> Store.text(b.get("DATE"))).reversed());
        Map<String, Object> batch = batches.get(0);
        for (Map<String, Object> b : batches) {
            if (Store.same(b.get("ID"), request.get("batchId"))) {
                batch = b;
            }
        }
        Object batchId = batch.get("ID");
        String subjectId = request.get("subjectId").isEmpty() ? "0" : request.get("subjectId");
        Map<String, Double> own = scoresOf(store, batchId, empId);
        List<Map<String, Double>> classScores = new ArrayList<>();
        for (Map<String, Object> mate : store.find("students", s -> Store.same(s.get("CLASSID"), student.get("CLASSID")))) {
            Map<String, Double> scores = scoresOf(store, batchId, mate.get("ID"));
            if (!scores.isEmpty()) {
                classScores.add(scores);
            }
        }

        List<Map<String, Object>> batchList = new ArrayList<>();
        for (Map<String, Object> b : batches) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("BATCHID", b.get("ID"));
            row.put("TITLE", b.get("TITLE"));
            batchList.add(row);
        }

        List<Map<String, Object>> subjectScores = new ArrayList<>();
        List<String> subjectIds = new ArrayList<>();
        subjectIds.add("0");
        subjectIds.addAll(own.keySet());
        List<Map<String, Object>> levels = new ArrayList<>();
        for (int i = 0; i < subjectIds.size(); i++) {
            String id = subjectIds.get(i);
            Map<String, Object> subject = store.first("subjects", s -> Store.same(s.get("ID"), id));
            String name = "0".equals(id) ? "总分" : subject == null ? id : Store.text(subject.get("NAME"));
            double value = score(own, id);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("ID", Long.parseLong(id));
            row.put("TEXT", name);
            row.put("SCORE", integer(value));
            row.put("ClASSRANk", "");
            row.put("COLOR", SUBJECT_COLORS[i % SUBJECT_COLORS.length]);
            subjectScores.add(row);
            if (!"0".equals(id) && ("0".equals(subjectId) || id.equals(subjectId))) {
                levels.add(option(name, level(value, 100)));
            }
        }

        Double selected = score(own, subjectId);
        if (selected == null) {
            return Request.fail("没有该科目的成绩");
        }
        double full = "0".equals(subjectId) ? 100.0 * own.size() : 100.0;
        int rank = 1;
        double sum = 0;
        double highest = 0;
        int[] levelCounts = new int[LEVELS.length];
        for (Map<String, Double> scores : classScores) {
            Double s = score(scores, subjectId);
            if (s == null) continue;
            if (s > selected) rank++;
            sum += s;
            highest = Math.max(highest, s);
            levelCounts[Arrays.asList(LEVELS).indexOf(level(s, full))]++;
        }
        int counted = 0;
        List<Map<String, Object>> trends = new ArrayList<>();
        for (int i = 0; i < LEVELS.length; i++) {
            counted += levelCounts[i];
            if (levelCounts[i] > 0) {
                Map<String, Object> trend = new LinkedHashMap<>();
                trend.put("NAME", LEVELS[i] + " " + levelCounts[i] + "人");
                trend.put("VALUE", levelCounts[i]);
                trend.put("COLOR", LEVEL_COLORS[i]);
                trends.add(trend);
            }
        }
        Map<String, Object> rankRow = new LinkedHashMap<>();
        rankRow.put("ID", -1L);
        rankRow.put("TEXT", "班级排名");
        rankRow.put("SCORE", String.valueOf(rank));
        rankRow.put("ClASSRANk", "第" + rank + "名");
        rankRow.put("COLOR", "0xFF607D8B");
        subjectScores.add(rankRow);

        String actionId = Store.text(batchId) + "_" + empId + "_" + subjectId;
        List<Map<String, Object>> groups = new ArrayList<>();
        groups.add(group("1", "成绩等级", levels));
        List<Map<String, Object>> analysis = new ArrayList<>();
        analysis.add(option("班级平均分", String.format(Locale.US, "%.1f", sum / counted)));
        analysis.add(option("班级最高分", integer(highest)));
        analysis.add(option("班级排名", rank + "/" + counted));
        groups.add(group("2", "成绩分析", analysis));
        List<Map<String, Object>> comments = new ArrayList<>();
        for (Map<String, Object> comment : store.find("score_comments", c -> Store.same(c.get("ACTIONID"), actionId))) {
            comments.add(option(Store.text(comment.get("USERNAME")), Store.text(comment.get("CONTENT"))));
        }
        if (!comments.isEmpty()) {
            groups.add(group("3", "老师点评", comments));
        }

        Map<String, Object> data = new LinkedHashMap<>();
        data.put("ACTIONID", actionId);
        data.put("BATCHLIST", batchList);
        data.put("SUBJECTSCORE", subjectScores);
        data.put("OPTIONS", groups);
        data.put("TRENDLIST", trends);
        return Request.ok("DATA", data);
    }
}
