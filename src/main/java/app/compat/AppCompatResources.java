/*
 * Loads color state lists and drawables by resource id. Drawables are always handed to
 * ResourceManagerInternal. Color state lists come from the framework on API 23 and above. Below
 * that, loadColorStateList first checks a per-context cache, then inflates XML with
 * ColorStateListInflaterCompat and caches the result, then falls back to ContextCompat. The cache
 * helpers share one static map and one lock, and each cached entry records the Configuration that
 * was current when it was stored.
 */
package app.compat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.appcompat.widget.ResourceManagerInternal;

import java.util.WeakHashMap;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ColorStateListInflaterCompat;

public abstract class AppCompatResources {
    private static final String LOG_TAG = "AppCompatResources";

    /**
     * One TypedValue per thread, reused by isColorResource so the resource lookup does not
     * allocate on every call, and one thread cannot overwrite another thread's value mid-read.
     */
    private static final ThreadLocal<TypedValue> TL_TYPED_VALUE = new ThreadLocal<>();

    /**
     * Keys are held weakly, so a context's cache goes away once the context is collected. Each
     * context maps resource id to entry in its own SparseArray.
     */
    private static final WeakHashMap<Context, SparseArray<ColorStateListEntry>> sColorStateCaches
            = new WeakHashMap<>(0);

    /**
     * Guards every read and write of sColorStateCaches, because neither WeakHashMap nor
     * SparseArray is synchronized.
     */
    private static final Object sColorStateCacheLock = new Object();

    /**
     * Attempts to retrieve a {@link android.content.res.ColorStateList} from the
     * provided resource id. On API 23 and above the framework is used; below that, color state
     * lists defined in XML are inflated and cached per context.
     *
     * @see Context#getColorStateList(int)
     */
    public static ColorStateList loadColorStateList(Context context, int id) {
        if (Build.VERSION.SDK_INT >= 23) {
            return context.getColorStateList(id);
        }

        final ColorStateList tint = getCachedColorStateList(context, id);
        if (tint != null) {
            return tint;
        }

        // Null here means the id is a plain color value or its XML failed to inflate. Either way
        // the ContextCompat fallback below handles it, and nothing is cached.
        final ColorStateList inflated = inflateColorStateList(context, id);
        if (inflated != null) {
            cacheColorStateList(context, id, inflated);
            return inflated;
        }

        return ContextCompat.getColorStateList(context, id);
    }

    /**
     * Attempts to retrieve a {@link android.graphics.drawable.Drawable} from the
     * provided resource id.
     */
    public static Drawable getDrawable(Context context, int id) {
        return ResourceManagerInternal.get().getDrawable(context, id);
    }

    /** An entry in our color state list cache */
    private static class ColorStateListEntry {
        final ColorStateList colorStateList;
        final Configuration configuration;

        ColorStateListEntry(ColorStateList colorStateList,
                Configuration configuration) {
            this.colorStateList = colorStateList;
            this.configuration = configuration;
        }
    }


    private static void cacheColorStateList(Context context, int resId,
            ColorStateList value) {
        synchronized (sColorStateCacheLock) {
            final SparseArray<ColorStateListEntry> entries = sColorStateCaches.get(context);
            if (entries == null) {
                sColorStateCaches.put(context, new SparseArray<>());
            }

            // Fetched again rather than using entries, because entries is still null when the
            // array was created just above. append replaces any entry already stored under the
            // same id.
            sColorStateCaches.get(context).append(
                    resId, new ColorStateListEntry(value, context.getResources().getConfiguration())
            );
        }
    }

    private static ColorStateList getCachedColorStateList(Context context, int resId) {
        synchronized (sColorStateCacheLock) {
            final SparseArray<ColorStateListEntry> entries = sColorStateCaches.get(context);
            if (entries != null && entries.size() > 0) {
                final ColorStateListEntry entry = entries.get(resId);
                if (entry != null) {
                    // a cached entry is only valid for the configuration it was created with
                    if (entry.configuration.equals(
                            context.getResources().getConfiguration())) {
                        return entry.colorStateList;
                    }

                    // A stale entry is dropped, so the caller re-inflates and caches it again
                    // under the current configuration.
                    entries.remove(resId);
                }
            }
            return null;
        }
    }

    private static ColorStateList inflateColorStateList(Context context, int resId) {
        // A plain color value has no XML to parse, so it is left to the ContextCompat fallback.
        if (isColorResource(context, resId)) {
            return null;
        }

        final Resources r = context.getResources();
        final XmlResourceParser parser = r.getXml(resId);

        try {
            // The context theme is passed so theme attribute references inside the XML resolve.
            return ColorStateListInflaterCompat.createFromXml(r, parser, context.getTheme());
        } catch (Exception e) {
            Log.e(LOG_TAG, "Failed to inflate ColorStateList, leaving it to the framework", e);
        } finally {
            // The parser is closed whether inflation returned or threw.
            parser.close();
        }
        return null;
    }

    private static boolean isColorResource(Context context, int resId) {
        final Resources r = context.getResources();
        final TypedValue value = getTypedValue();
        // With resolveRefs set to true, a reference to a color value is followed, so an alias
        // still counts as a color.
        r.getValue(resId, value, true);
        return value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && value.type <= TypedValue.TYPE_LAST_COLOR_INT;
    }

    private static TypedValue getTypedValue() {
        TypedValue tv = TL_TYPED_VALUE.get();
        if (tv == null) {
            tv = new TypedValue();
            TL_TYPED_VALUE.set(tv);
        }
        return tv;
    }

}
