/*
 * Caches item skin bitmaps in two levels: an in-memory LRU keyed by item ID plus asset version,
 * backed by WEBP files in the app cache directory. Missing skins are downloaded from the
 * configured image server on a four-thread pool. Every lookup tries memory, then disk, then the
 * network. Disk hits are decoded and promoted to memory, and downloads are written to both levels.
 * Every callback invocation is posted through a main-looper handler. init must run before
 * getInstance, and ID-based lookups resolve only items previously passed to registerCatalog.
 */
package com.solvaro.nechto.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvaro.nechto.application.Application;
import com.solvaro.nechto.model.di.Item;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SkinAssetManager {
    private static final String TAG = "SkinAssetManager";
    /**
     * Set once by the synchronized init; getInstance reads it without locking.
     */
    private static SkinAssetManager instance;

    private final LruCache<String, Bitmap> memoryCache;
    private final File diskCacheDir;
    private final ExecutorService preloadExecutor = Executors.newFixedThreadPool(4);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final Set<String> pendingDownloads = ConcurrentHashMap.newKeySet();
    private final ConcurrentHashMap<String, List<SkinLoadCallback>> pendingCallbacks
            = new ConcurrentHashMap<>();
    /**
     * Fills from registerCatalog and is read by the ID-based getSkin and requestSkin; a later item
     * with the same ID replaces the earlier one.
     */
    private final Map<Long, Item> itemRegistry = new ConcurrentHashMap<>();
    private SkinAssetManager(Context context) {
        // Keeps the application context rather than the caller's, so the long-lived singleton does
        // not hold a shorter-lived context.
        this.context = context.getApplicationContext();
        this.diskCacheDir = new File(context.getCacheDir(), "skins");
        if (!diskCacheDir.exists()) diskCacheDir.mkdirs();

        // Memory cache: 1/8 of the maximum heap
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // Sizes are in kilobytes, e.g. a 256 MB max heap gives 262144 KB and a cache budget of
        // 32768 KB.
        final int cacheSize = maxMemory / 8;
        this.memoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override protected int sizeOf(String key, Bitmap bitmap) {
                // Reports size in kilobytes to match the budget unit, e.g. a 512x512 ARGB_8888
                // bitmap is 1048576 bytes, counted as 1024.
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    /**
     * The lock makes concurrent first calls create a single instance; later calls ignore their
     * context and return the existing one.
     */
    public static synchronized SkinAssetManager init(Context context) {
        if (instance == null) instance = new SkinAssetManager(context);
        return instance;
    }

    public static SkinAssetManager getInstance() {
        if (instance == null) throw new IllegalStateException("SkinAssetManager not initialized. Call init(context) first.");
        return instance;
    }


    /** Register catalog items for instant cache resolution. */
    public void registerCatalog(List<Item> items) {
        // A null list is ignored, but each element is dereferenced, so null entries are not
        // accepted.
        if (items == null) return;
        for (Item item : items) {
            itemRegistry.put(item.getId(), item);
        }
        Log.d(TAG, "📦 Catalog registered: " + itemRegistry.size() + " items");
    }

    /**
     * Get cached bitmap for item from memory or disk cache.
     * @return Bitmap or null
     */
    @Nullable
    public Bitmap getSkin(@Nullable Item item) {
        // Runs synchronously and never downloads, so a disk hit is decoded on the calling thread;
        // a miss at both levels returns null.
        if (item == null) return null;

        String cacheKey = getCacheKey(item);
        Bitmap cached = memoryCache.get(cacheKey);
        if (cached != null) return cached;

        File diskFile = getDiskFile(cacheKey);
        if (diskFile.exists()) {
            // A file that fails to decode yields null and is not put in memory.
            cached = BitmapFactory.decodeFile(diskFile.getAbsolutePath());
            if (cached != null) memoryCache.put(cacheKey, cached);
        }
        return cached;
    }

    /** Preload skins for a list of items into memory + disk cache. */
    public void preloadSkins(@NonNull List<Item> items) {
        // Each item becomes a separate pool task with no result; failures are only logged inside
        // preloadSingle.
        if (items == null || items.isEmpty()) return;
        for (Item item : items) {
            preloadExecutor.execute(() -> preloadSingle(item));
        }
    }



    /**
     * Get cached bitmap for item.
     * ID is resolved from itemRegistry.
     * @param itemId item ID (must be registered)
     * @return Bitmap or null
     */
    @Nullable
    public Bitmap getSkin(@Nullable Long itemId) {
        // Same lookup as getSkin(Item), but an ID absent from the registry returns null without
        // touching either cache.
        if (itemId == null) return null;
        Item item = itemRegistry.get(itemId);
        if (item == null) return null;

        String cacheKey = getCacheKey(item);
        Bitmap cached = memoryCache.get(cacheKey);
        if (cached != null) return cached;

        File diskFile = getDiskFile(cacheKey);
        if (diskFile.exists()) {
            cached = BitmapFactory.decodeFile(diskFile.getAbsolutePath());
            if (cached != null) memoryCache.put(cacheKey, cached);
        }
        return cached;
    }

    /**
     * Request skin by ID with callback.
     * ID is resolved from itemRegistry.
     * @param itemId item ID (must be registered)
     * @param callback result callback
     */
    public void requestSkin(@Nullable Long itemId, @NonNull SkinLoadCallback callback) {
        // Null arguments return silently, so no callback is ever invoked for them.
        if (itemId == null || callback == null) return;

        Item item = itemRegistry.get(itemId);
        if (item == null) {
            // An unregistered ID still reports asynchronously, through onSkinFailed on the main
            // thread.
            mainHandler.post(() -> callback.onSkinFailed(itemId,
                    new IllegalStateException("Item metadata not found for ID: " + itemId)));
            return;
        }

        requestSkinInternal(item, callback);
    }

    /** Internal method to request by item directly. */
    private void requestSkinInternal(@NonNull Item item, @NonNull SkinLoadCallback callback) {
        String cacheKey = getCacheKey(item);

        // Order is memory, disk, then network; a disk file that fails to decode falls through to a
        // download, which overwrites that file.
        Bitmap cached = memoryCache.get(cacheKey);
        if (cached != null) {
            mainHandler.post(() -> callback.onSkinReady(item.getId(), cached));
            return;
        }

        File diskFile = getDiskFile(cacheKey);
        if (diskFile.exists()) {
            Bitmap disk = BitmapFactory.decodeFile(diskFile.getAbsolutePath());
            if (disk != null) {
                memoryCache.put(cacheKey, disk);
                mainHandler.post(() -> callback.onSkinReady(item.getId(), disk));
                return;
            }
        }

        // The download runs off the main thread; a null decode result becomes an IOException, and
        // any thrown exception is routed to onSkinFailed.
        preloadExecutor.execute(() -> {
            try {
                Bitmap downloaded = downloadAndCache(item, cacheKey);
                mainHandler.post(() -> {
                    if (downloaded != null) {
                        callback.onSkinReady(item.getId(), downloaded);
                    } else {
                        callback.onSkinFailed(item.getId(), new IOException("Download null"));
                    }
                });
            } catch (Exception e) {
                mainHandler.post(() -> callback.onSkinFailed(item.getId(), e));
            }
        });
    }

    /**
     * Runs on the caller's thread, pool or otherwise; an existing disk file counts as done and is
     * not decoded into memory.
     */
    public void preloadSingle(@NonNull Item item) {
        String cacheKey = getCacheKey(item);
        Bitmap cached = memoryCache.get(cacheKey);
        if (cached != null) return;
        File diskFile = getDiskFile(cacheKey);
        if (diskFile.exists()) return;

        try {
            String path = Application.nechtoServerConfig.imgsPath;
            if (!path.endsWith("/")) path += "/";
            // URL is imgsPath with a trailing slash, then items, the type's ordinal and the file
            // name, e.g. "imgs" with ordinal 2 and "sword.png" gives "imgs/items/2/sword.png".
            Bitmap downloaded = downloadBitmap(path + "items/" + item.getType().ordinal() + "/" + item.getFileName());
            Logs.debug("download");
            if (downloaded != null) {
                saveToDisk(cacheKey, downloaded);
                memoryCache.put(cacheKey, downloaded);
            }
        } catch (Exception e) {
            Log.w(TAG, "Failed to preload skin for item " + item.getId(), e);
        }
    }

    /**
     * Both connect and read time out after 5 seconds; a non-success response makes getInputStream
     * throw, undecodable data returns null, and the connection is closed in either case.
     */
    private Bitmap downloadBitmap(@NonNull String urlString) throws IOException {
        URL url = new URL(urlString);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(5000);
        try (InputStream is = conn.getInputStream()) {
            return BitmapFactory.decodeStream(is);
        } finally {
            conn.disconnect();
        }
    }

    private void saveToDisk(@NonNull String cacheKey, @NonNull Bitmap bitmap) {
        File file = getDiskFile(cacheKey);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // Quality 85 WEBP, matching the .webp suffix given by getDiskFile.
            bitmap.compress(Bitmap.CompressFormat.WEBP, 85, fos);
        } catch (IOException e) {
            Log.w(TAG, "Disk cache write failed for " + cacheKey, e);
        }
    }

    private File getDiskFile(@NonNull String cacheKey) {
        return new File(diskCacheDir, cacheKey + ".webp");
    }

    public void clearCache() {
        memoryCache.evictAll();
        // listFiles returns null if the directory is missing or unreadable, hence the check.
        File[] files = diskCacheDir.listFiles();
        if (files != null) {
            for (File f : files) f.delete();
        }
    }

    private String getCacheKey(@NonNull Item item) {
        // A null assetVersion counts as 1, e.g. ID 42 with version 3 gives "42_3", and with none
        // gives "42_1"; a new version means a new key, so old files stay until clearCache.
        long version = item.getAssetVersion() != null ? item.getAssetVersion().intValue() : 1;
        return item.getId() + "_" + version;
    }

    /**
     * Request skin for item with callback-based loading.
     */
    public void requestSkin(@Nullable Item item, @NonNull SkinLoadCallback callback) {
        // Checks memory here before delegating; requestSkinInternal repeats the memory check and
        // then tries disk and network.
        if (item == null || callback == null) return;
        String cacheKey = getCacheKey(item);
        Long itemId = item.getId();

        // 1. 🚀 Instant memory hit
        Bitmap cached = memoryCache.get(cacheKey);
        if (cached != null) {
            mainHandler.post(() -> callback.onSkinReady(itemId, cached));
            return;
        }

        // 2. 📥 Load from disk or download (uses internal logic)
        requestSkinInternal(item, callback);
    }

    /**
     * Download from server, decode, save to disk, cache in memory.
     * Throws IOException on network failure.
     */
    private Bitmap downloadAndCache(@NonNull Item item, @NonNull String cacheKey) throws IOException {
        // Builds the same URL as preloadSingle, but lets exceptions propagate so
        // requestSkinInternal can report them.
        String path = Application.nechtoServerConfig.imgsPath;
        if (!path.endsWith("/")) path += "/";
        String urlString = path + "items/" + item.getType().ordinal() + "/" + item.getFileName();
        Bitmap bitmap = downloadBitmap(urlString);
        if (bitmap != null) {
            saveToDisk(cacheKey, bitmap);
            memoryCache.put(cacheKey, bitmap);
        }
        return bitmap;
    }

    /**
     * Callback for async skin loading.
     * All method calls are guaranteed on MAIN thread.
     */
    public interface SkinLoadCallback {
        /**
         * Skin successfully loaded and ready for display.
         * @param itemId item ID
         * @param bitmap loaded Bitmap (non-null)
         */
        void onSkinReady(@NonNull Long itemId, @NonNull Bitmap bitmap);

        /**
         * Skin loading failed.
         * @param itemId item ID that failed to load
         * @param error exception describing the failure
         */
        void onSkinFailed(@NonNull Long itemId, @NonNull Exception error);
    }
}
