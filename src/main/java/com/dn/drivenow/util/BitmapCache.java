package com.dn.drivenow.util;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * In-memory cache of the bitmaps the map draws again and again (marker icons, city images ...), keyed by a name.
 * It uses an eighth of the memory the app may use; the bitmaps used least recently are dropped first.
 */
public class BitmapCache {
    private static BitmapCache instance;

    private final LruCache<String, Bitmap> cache;

    public static synchronized BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    private BitmapCache() {
        int maxMemoryInKb = (int) (Runtime.getRuntime().maxMemory() / 1024);
        cache = new LruCache<String, Bitmap>(Math.max(1024, maxMemoryInKb / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return Math.max(1, bitmap.getByteCount() / 1024);
            }
        };
    }

    public Bitmap getBitmap(String key) {
        if (key == null) {
            return null;
        }
        return cache.get(key);
    }

    public void addBitmap(String key, Bitmap bitmap) {
        if (key == null || bitmap == null) {
            return;
        }
        cache.put(key, bitmap);
    }

    public void removeBitmap(String key) {
        if (key == null) {
            return;
        }
        cache.remove(key);
    }
}
