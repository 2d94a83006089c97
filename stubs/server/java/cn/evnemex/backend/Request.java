// Backend replacement: one request to the server, with its form fields and uploaded files.
package cn.evnemex.backend;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Request {
    public final String method;
    public final Map<String, String> fields;
    public final Map<String, List<File>> files;
    public final Map<String, String> headers;
    /** The fields that came in the address, not in the body. */
    public final Map<String, String> query;
    /** The server's own address, e.g. http://127.0.0.1:4711/ */
    public final String serverUrl;

    public Request(String method, Map<String, String> fields, Map<String, List<File>> files,
                   Map<String, String> headers, Map<String, String> query, String serverUrl) {
        this.method = method;
        this.query = query;
        this.fields = fields;
        this.files = files;
        this.headers = headers;
        this.serverUrl = serverUrl;
    }

    /** A stored address relative to this server ("files/x.png") gets the server's own address. */
    public String address(Object value) {
        String text = value == null ? "" : Store.text(value);
        if (text.isEmpty() || text.startsWith("http://") || text.startsWith("https://")) {
            return text;
        }
        return serverUrl + text;
    }

    public String get(String name) {
        String value = fields.get(name);
        return value == null ? "" : value;
    }

    public int getInt(String name, int defaultValue) {
        try {
            return Integer.parseInt(get(name).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public long getLong(String name, long defaultValue) {
        try {
            return Long.parseLong(get(name).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** A response object in the entities' shape: {"SUCCESS": .., "DESC": ..}. */
    public static Map<String, Object> result(boolean success, String desc) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("SUCCESS", success);
        result.put("DESC", desc);
        return result;
    }

    public static Map<String, Object> ok(String key, Object data) {
        Map<String, Object> result = result(true, "操作成功");
        if (key != null) {
            result.put(key, data);
        }
        return result;
    }

    public static Map<String, Object> fail(String desc) {
        return result(false, desc);
    }

    /** Records [offset, offset + limit) of a list; limit 0 or less means all. */
    public static <T> List<T> page(List<T> list, int offset, int limit) {
        if (offset < 0) offset = 0;
        if (offset >= list.size()) return list.subList(0, 0);
        int end = limit <= 0 ? list.size() : (int) Math.min((long) offset + limit, list.size());
        return list.subList(offset, end);
    }
}
