/*
 * DisplayImage tags the view with the id and serves a cached bitmap at once when there is one.
 * Otherwise it queues a job on a single background thread. That job fetches the media store
 * thumbnail, scales it, caches it and posts it to the main thread, where the tag check drops
 * results for views that have since been reused.
 */
package signature.maxplayerpro.lazy;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Loads video thumbnails off the main thread and keeps them in a memory cache.
public class ImageLoader {

    /**
     * Written by the worker thread and read on the main thread, hence the concurrent map; entries
     * are never removed.
     */
    private final Map<String, Bitmap> memoryCache = new ConcurrentHashMap<>();
    /**
     * One thread, so thumbnails are fetched one at a time, in request order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ContentResolver contentResolver;
    private final int size;
    private final int kind;

    // size: the side the thumbnail is scaled to; mini: MINI_KIND rather than MICRO_KIND
    public ImageLoader(Context context, int size, boolean mini) {
        contentResolver = context.getContentResolver();
        this.size = size;
        kind = mini ? MediaStore.Video.Thumbnails.MINI_KIND : MediaStore.Video.Thumbnails.MICRO_KIND;
    }

    public void DisplayImage(final String id, final ImageView imageView) {
        // The tag is set even on a cache hit, so a job still pending for an earlier id cannot
        // overwrite this image.
        imageView.setTag(id);
        Bitmap cached = memoryCache.get(id);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        executor.execute(() -> {
            // The id has to be a decimal number; Long.parseLong throws on anything else, and that
            // happens on the worker thread.
            Bitmap thumbnail = MediaStore.Video.Thumbnails.getThumbnail(contentResolver, Long.parseLong(id), kind, null);
            // With no thumbnail, the view keeps its image and nothing is cached, so a later call
            // tries again.
            if (thumbnail == null) {
                return;
            }
            // The result is always size by size, whatever the source's aspect ratio.
            final Bitmap bitmap = Bitmap.createScaledBitmap(thumbnail, size, size, true);
            memoryCache.put(id, bitmap);
            handler.post(() -> {
                // the row may show another video by now
                if (id.equals(imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                }
            });
        });
    }
}
