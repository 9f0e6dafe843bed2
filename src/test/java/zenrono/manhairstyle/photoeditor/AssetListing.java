/*
 * Shadows the asset listing so that folder scans behave as on a device, giving each top-level name
 * under the path once and in first-seen order.
 */
package zenrono.manhairstyle.photoeditor;

import android.content.res.AssetManager;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

/**
 * Host fix (registered in robolectric.properties): Robolectric's AssetManager.list(dir) returns
 * every file below dir with its sub-path ("abs/0.png"); Android returns dir's direct entries
 * ("abs"), folders included. This keeps the first path part of each entry, once.
 */
@Implements(value = AssetManager.class, isInAndroidSdk = false)
public class AssetListing extends ShadowArscAssetManager14 {

    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        String[] all = ShadowArscAssetManager14.nativeList(ptr, path);
        if (all == null) {
            return null;
        }
        Set<String> names = new LinkedHashSet<>();
        for (String name : all) {
            // Example: abs/0.png, abs/1.png and arms/0.png give abs and arms; a name without a
            // slash is kept whole, and the LinkedHashSet drops the repeats.
            names.add(name.split("/")[0]);
        }
        return names.toArray(new String[0]);
    }
}
