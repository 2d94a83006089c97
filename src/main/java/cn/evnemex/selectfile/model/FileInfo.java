/*
 * Holds one row of the file picker: name, absolute path, size in bytes, last-modified time in
 * milliseconds, and whether the entry is a folder. FileUtil.getFileInfoFromFile fills every field
 * and sets the size to 0 for folders.
 */
package cn.evnemex.selectfile.model;

/**
 * 选择文件列表中的一项: 文件或文件夹
 */
public class FileInfo {

    private String fileName;
    private String filePath;
    private long fileSize;
    private long time;
    private boolean isDirectory;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isDirectory() {
        return isDirectory;
    }

    public void setDirectory(boolean directory) {
        isDirectory = directory;
    }
}
