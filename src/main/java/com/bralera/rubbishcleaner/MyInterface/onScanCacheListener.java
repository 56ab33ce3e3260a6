package com.bralera.rubbishcleaner.MyInterface;

/**
 * 扫描缓存回调，在子线程中调用
 */
public interface onScanCacheListener {

    /**
     * 扫描到一个有缓存的应用
     *
     * @param path             缓存目录
     * @param currentTotalSize 目前累计的缓存大小
     * @param appName          应用名称
     * @param currentSize      该应用的缓存大小
     */
    void OnListener(String path, String currentTotalSize, String appName, String currentSize);

    /**
     * 扫描结束
     *
     * @param success   是否成功
     * @param totalSize 缓存总大小，没有缓存时为"0K"
     */
    void OnFinish(boolean success, String totalSize);
}
