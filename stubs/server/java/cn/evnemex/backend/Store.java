// Backend replacement (stands in for the app's server, which can't be had): a small JSON record
// store. Every *.json file of the data folder is an object of tables (arrays of records); tables
// of the same name in several files are joined. All access is synchronized on the store.
package cn.evnemex.backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Store {
    private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    private long nextId = 100000;

    public Store(File dataDir) throws IOException {
        File[] files = dataDir.listFiles((dir, name) -> name.endsWith(".json"));
        if (files == null) {
            throw new IOException("no data folder: " + dataDir);
        }
        Arrays.sort(files);
        for (File file : files) {
            try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                Map<String, List<Map<String, Object>>> data = new Gson().fromJson(reader,
                        new TypeToken<LinkedHashMap<String, List<LinkedHashMap<String, Object>>>>() {
                        }.getType());
                for (Map.Entry<String, List<Map<String, Object>>> e : data.entrySet()) {
                    table(e.getKey()).addAll(e.getValue());
                }
            }
        }
    }

    /** The live list of a table's records (created empty when first named). */
    public synchronized List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public synchronized List<String> tableNames() {
        return new ArrayList<>(tables.keySet());
    }

    public synchronized List<Map<String, Object>> find(String table, Predicate<Map<String, Object>> filter) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> record : table(table)) {
            if (filter.test(record)) {
                result.add(record);
            }
        }
        return result;
    }

    public synchronized Map<String, Object> first(String table, Predicate<Map<String, Object>> filter) {
        for (Map<String, Object> record : table(table)) {
            if (filter.test(record)) {
                return record;
            }
        }
        return null;
    }

    /** Adds the record, giving it a new number under idField when it has none; returns it. */
    public synchronized Map<String, Object> insert(String table, String idField, Map<String, Object> record) {
        if (idField != null && record.get(idField) == null) {
            record.put(idField, newId());
        }
        table(table).add(record);
        return record;
    }

    public synchronized int delete(String table, Predicate<Map<String, Object>> filter) {
        List<Map<String, Object>> list = table(table);
        int before = list.size();
        list.removeIf(filter);
        return before - list.size();
    }

    public synchronized long newId() {
        return nextId++;
    }

    /** Equality of a stored value and a request value, compared as text ("12" equals 12.0). */
    public static boolean same(Object stored, Object value) {
        return stored != null && value != null && text(stored).equals(text(value));
    }

    /** Whether a stored list holds the value (compared as same does); false where there is no list. */
    public static boolean contains(Object list, Object value) {
        if (list instanceof List) {
            for (Object item : (List<?>) list) {
                if (same(item, value)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String text(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof Double && ((Double) value) == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return String.valueOf(value);
    }
}
