/*
 * Reads the file system for the picker screens and formats what they display. listFolder returns
 * one folder's visible children with folders first. scanDocuments walks a whole tree breadth-first
 * and sorts each document category newest first. Both skip names starting with a dot and build
 * rows through getFileInfoFromFile. scanDocuments sorts files into categories with getDocType, and
 * the order of DOC_SUFFIXES also sets the order of the returned lists.
 */
package cn.evnemex.selectfile.utils;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import cn.evnemex.selectfile.model.FileInfo;

/**
 * 选择文件用到的文件操作
 */
public class FileUtil {

    /**
     * 可以选择的文档类型, 按分类: Word、Excel、PPT、PDF、TXT
     */
    public static final String[][] DOC_SUFFIXES = {
            {".doc", ".docx"}, {".xls", ".xlsx"}, {".ppt", ".pptx"}, {".pdf"}, {".txt"}};

    public static FileInfo getFileInfoFromFile(File file) {
        FileInfo fileInfo = new FileInfo();
        fileInfo.setFileName(file.getName());
        fileInfo.setFilePath(file.getAbsolutePath());
        // Size is forced to 0 for folders because File.length is unspecified for a directory.
        fileInfo.setFileSize(file.isDirectory() ? 0 : file.length());
        fileInfo.setTime(file.lastModified());
        fileInfo.setDirectory(file.isDirectory());
        return fileInfo;
    }

    /**
     * 文件夹下的子项, 文件夹在前, 同类按名称排序, 隐藏文件不列出
     */
    public static List<FileInfo> listFolder(File folder) {
        List<FileInfo> list = new ArrayList<>();
        File[] files = folder.listFiles();
        // listFiles returns null when the folder can't be read or isn't a directory; an empty list
        // is returned then.
        if (files == null) {
            return list;
        }
        for (File file : files) {
            if (!file.getName().startsWith(".")) {
                list.add(getFileInfoFromFile(file));
            }
        }
        Collections.sort(list, new Comparator<FileInfo>() {
            @Override
            public int compare(FileInfo o1, FileInfo o2) {
                // A folder sorts before a file whatever the names; within the same kind, names
                // compare ignoring case, so "b.txt" sorts before "C.doc".
                if (o1.isDirectory() != o2.isDirectory()) {
                    return o1.isDirectory() ? -1 : 1;
                }
                return o1.getFileName().compareToIgnoreCase(o2.getFileName());
            }
        });
        return list;
    }

    /**
     * 文档所属的分类(DOC_SUFFIXES的下标), 不是文档时为-1
     */
    public static int getDocType(String fileName) {
        // Locale.ROOT keeps lower-casing independent of the device language, so "REPORT.PDF"
        // becomes "report.pdf" and matches category 3.
        String name = fileName.toLowerCase(Locale.ROOT);
        for (int i = 0; i < DOC_SUFFIXES.length; i++) {
            for (String suffix : DOC_SUFFIXES[i]) {
                // The first matching category wins; ".docx" does not end with ".doc", so no suffix
                // here can match two categories.
                if (name.endsWith(suffix)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 扫描目录下(含子目录)的全部文档, 按分类放入列表, 每类按修改时间从新到旧
     */
    public static List<List<FileInfo>> scanDocuments(File root) {
        List<List<FileInfo>> result = new ArrayList<>();
        for (int i = 0; i < DOC_SUFFIXES.length; i++) {
            result.add(new ArrayList<FileInfo>());
        }
        // Used as a queue: folders are taken from the front and subfolders added at the back, so
        // the walk is breadth-first and needs no recursion.
        LinkedList<File> dirs = new LinkedList<>();
        dirs.add(root);
        while (!dirs.isEmpty()) {
            File[] files = dirs.removeFirst().listFiles();
            // Unreadable folders are skipped instead of ending the scan.
            if (files == null) {
                continue;
            }
            for (File file : files) {
                // A dot-named folder is skipped as well, so nothing inside it is scanned.
                if (file.getName().startsWith(".")) {
                    continue;
                }
                if (file.isDirectory()) {
                    dirs.add(file);
                } else {
                    int type = getDocType(file.getName());
                    if (type >= 0) {
                        result.get(type).add(getFileInfoFromFile(file));
                    }
                }
            }
        }
        for (List<FileInfo> list : result) {
            Collections.sort(list, new Comparator<FileInfo>() {
                @Override
                public int compare(FileInfo o1, FileInfo o2) {
                    // Arguments are swapped so larger, newer times come first.
                    return Long.compare(o2.getTime(), o1.getTime());
                }
            });
        }
        return result;
    }

    /**
     * 文件大小的显示, 如 1.5M
     */
    public static String formatFileSize(long size) {
        // One forced decimal: 1536 bytes gives 1.5 and then "1.5K", and 1048576 gives "1.0M".
        DecimalFormat format = new DecimalFormat("#.0");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return format.format(size / 1024.0) + "K";
        } else if (size < 1024 * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024)) + "M";
        }
        // Everything from 1073741824 bytes up is shown in G, since there is no larger unit.
        return format.format(size / (1024.0 * 1024 * 1024)) + "G";
    }

    public static String formatTime(long time) {
        // Uses the device's default time zone, so the same millisecond value can show a different
        // clock time under another zone setting.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }
}
