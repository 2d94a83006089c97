// Backend replacement: date texts in the server's format.
package cn.evnemex.backend;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Dates {
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
