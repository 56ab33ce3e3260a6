package com.bralera.rubbishcleaner.MyInterface;

/**
 * 清理缓存回调，在子线程中调用
 */
public interface onDeleteCacheListener {

    /**
     * 正在清理一个应用的缓存
     *
     * @param path    缓存目录
     * @param appName 应用名称
     */
    void OnPathListener(String path, String appName);

    /**
     * 清理结束
     *
     * @param success 是否成功
     */
    void OnFinish(boolean success);
}
