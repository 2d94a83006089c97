/*
 * Thin wrapper over Glide's DiskLruCache: open creates it over a directory, get returns a Snapshot
 * for reading an entry's files, and edit returns an Editor for writing them. A write goes through
 * edit, newOutputStream, writing and closing the stream, and then commit to publish the entry or
 * abort to drop it.
 */
package com.util;

import com.bumptech.glide.disklrucache.DiskLruCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 磁盘缓存(按key保存列表数据)，由Glide的DiskLruCache完成存取和容量淘汰
 */
public class Cache {
    private final DiskLruCache cache;

    private Cache(DiskLruCache cache) {
        this.cache = cache;
    }

    /**
     * valueCount is the number of files per entry and bounds the index passed to the stream
     * methods; maxSize is the byte limit past which older entries are evicted.
     */
    public static Cache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        return new Cache(DiskLruCache.open(directory, appVersion, valueCount, maxSize));
    }

    /**
     * @return key的缓存内容，没有时为null
     */
    public Snapshot get(String key) throws IOException {
        DiskLruCache.Value value = cache.get(key);
        return value == null ? null : new Snapshot(value);
    }

    /**
     * @return 写入key的编辑器，key正在被写入时为null
     */
    public Editor edit(String key) throws IOException {
        DiskLruCache.Editor editor = cache.edit(key);
        return editor == null ? null : new Editor(editor);
    }

    /**
     * 关闭并删除全部缓存
     */
    public void delete() throws IOException {
        cache.delete();
    }

    public static final class Snapshot {
        private final DiskLruCache.Value value;

        Snapshot(DiskLruCache.Value value) {
            this.value = value;
        }

        public InputStream getInputStream(int index) throws IOException {
            return new FileInputStream(value.getFile(index));
        }
    }

    public static final class Editor {
        private final DiskLruCache.Editor editor;

        Editor(DiskLruCache.Editor editor) {
            this.editor = editor;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            return new FileOutputStream(editor.getFile(index));
        }

        public void commit() throws IOException {
            editor.commit();
        }

        public void abort() throws IOException {
            editor.abort();
        }
    }
}
