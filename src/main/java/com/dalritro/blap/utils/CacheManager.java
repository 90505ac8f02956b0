/*
 * Process-wide singleton that stores arbitrary objects by string key in a synchronized map, plus a
 * separately held GoodFunDate list that clear leaves untouched.
 */
package com.dalritro.blap.utils;

import com.dalritro.blap.module.login.bean.GoodFunDate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 进程内的缓存：按 key 存放对象，另外保存机器的功能列表
 */
public class CacheManager {

    private static final CacheManager INSTANCE = new CacheManager();

    /**
     * Single put, get and remove calls are synchronized; a caller's check-then-put sequence is not
     * atomic.
     */
    private final Map<String, Object> cache = Collections.synchronizedMap(new HashMap<String, Object>());

    private List<GoodFunDate> goodFunDateList = new ArrayList<>();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public void put(String key, Object value) {
        cache.put(key, value);
    }

    public Object get(String key) {
        return cache.get(key);
    }

    public Object remove(String key) {
        return cache.remove(key);
    }

    /**
     * 清空按 key 存放的对象（功能列表保留）
     */
    public void clear() {
        cache.clear();
    }

    public List<GoodFunDate> getGoodFunDateList() {
        return goodFunDateList;
    }

    public void saveGoodFunDateList(List<GoodFunDate> list) {
        // A null list becomes an empty one, so getGoodFunDateList never returns null; a non-null
        // list is kept as the same instance.
        goodFunDateList = list != null ? list : new ArrayList<GoodFunDate>();
    }
}
