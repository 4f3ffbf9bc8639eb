/*
 * Builds memory-cache keys by adding the target size to an image's key, e.g. key img at 100×50
 * becomes img_100x50, and supplies the image loader's fuzzy comparator for keys of this kind.
 */
package unnamed;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.Comparator;

public final class SizeKeys {

    public static String buildDimensionKey(String imageCacheKey, ImageSize targetSize) {
        return new StringBuilder(imageCacheKey)
                .append('_').append(targetSize.getWidth()).append('x').append(targetSize.getHeight())
                .toString();
    }

    public static Comparator<String> sizeComparator() {
        return MemoryCacheUtils.createFuzzyKeyComparator();
    }
}
