/*
 * Builds Typeface objects and picks the font entry that best fits a requested style. Resource
 * fonts are loaded by copying the raw resource into a temporary file, loading from that path and
 * then deleting the file. Style matching turns the Typeface style bits into a target weight and
 * slant, then scans the candidates through a FontMatcher that tells the generic scan how to read
 * weight and italic from each entry type.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.CancellationSignal;

import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;
import androidx.core.content.res.FontResourcesParserCompat;
import androidx.core.provider.FontsContractCompat;

import java.io.File;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
class FontProviderFallback {

    /**
     * Concurrent map from long keys to parsed font family entries, so it can be shared across
     * threads without external locking.
     */
    @SuppressLint("BanConcurrentHashMap")
    private ConcurrentHashMap<Long, FontResourcesParserCompat.FontFamilyFilesResourceEntry> fontCache = new ConcurrentHashMap<>();

    public Typeface createFromFontInfo(
            Context context,
            CancellationSignal cancellationSignal,
            FontsContractCompat.FontInfo[] fonts,
            int style
    ) {
        throw null;
    }

    @RequiresApi(29)
    public Typeface createFromFontInfoWithFallback(
            Context context,
            CancellationSignal cancellationSignal,
            List<FontsContractCompat.FontInfo[]> families,
            int style
    ) {
        // Throws on every call, whatever the device API level.
        throw new IllegalStateException("createFromFontInfoWithFallback must only be called on API 29+");
    }

    public Typeface createFromResource(Context context, FontResourcesParserCompat.FontFamilyFilesResourceEntry fontFamily,
                                       Resources resources, int id) {
        throw null;
    }

    /**
     * Copies the resource to a temporary file and loads the typeface from that file.
     */
    public Typeface createFromResourceFile(Context context, Resources resources, int id, String path,
                                           int cookie) {
        // If no temporary file can be created, null is returned before the resource is read.
        File tmpFile = FontFileUtils.createTempFontFile(context);
        if (tmpFile == null) {
            return null;
        }
        try {
            // A failed copy returns null, and the finally block still deletes the partly written
            // file.
            if (!FontFileUtils.copyRawResource(tmpFile, resources, id)) {
                return null;
            }
            // A RuntimeException from loading falls through to the null return below instead of
            // reaching the caller.
            return Typeface.createFromFile(tmpFile.getPath());
        } catch (RuntimeException e) {
            // Ignore, null will be returned.
        } finally {
            // Runs on every path, including success, so the temporary file never outlives this
            // call; the delete result is ignored.
            tmpFile.delete();
        }
        return null;
    }

    /**
     * Find the best font from the list of fonts based the style provided.
     *
     * @param families The candidate fonts to search over.
     * @param style    The style we should search, Normal, Bold, etc.
     * @return The best entry for the style provided.
     */
    protected FontsContractCompat.FontInfo findBestFont(
            FontsContractCompat.FontInfo[] families,
            int style
    ) {
        return selectBest(families, style, new FontMatcher<FontsContractCompat.FontInfo>() {
            @Override
            public int getWeight(FontsContractCompat.FontInfo entry) {
                return entry.getWeight();
            }

            @Override
            public boolean isItalic(FontsContractCompat.FontInfo entry) {
                return entry.isItalic();
            }
        });
    }

    private static <T> T selectBest(T[] fonts, int style, FontMatcher<T> matcher) {
        // Only the BOLD and ITALIC bits count: BOLD selects weight 700 and otherwise 400, so
        // NORMAL asks for an upright 400 and BOLD_ITALIC for an italic 700.
        final int desiredWeight = (style & Typeface.BOLD) == 0 ? 400 : 700;
        final boolean desiredItalic = (style & Typeface.ITALIC) != 0;

        return findClosestMatch(fonts, desiredWeight, desiredItalic, matcher);
    }

    /**
     * This finds the closest match from a n array of fonts to a specified desired weight and slant.
     */
    private static <T> T findClosestMatch(T[] fonts, int desiredWeight, boolean desiredItalic,
                                          FontMatcher<T> matcher) {
        T bestFont = null;
        int bestScore = Integer.MAX_VALUE;
        for (int i = 0; i < fonts.length; ++i) {
            T font = fonts[i];
            final int slantWeight = matcher.isItalic(font) == desiredItalic ? 0 : 1;
            final int valueWeight = Math.abs(matcher.getWeight(font) - desiredWeight);
            // Weight distance counts double and a slant mismatch adds 1, so slant only decides
            // between fonts equally far from the target. For bold upright (700, false), weight 400
            // upright scores 600, weight 600 italic scores 201, and weight 800 upright scores 200
            // and wins.
            final int score = valueWeight * 2 + slantWeight;
            // On equal scores the earlier font is kept; an empty array returns null.
            if (bestFont == null || bestScore > score) {
                bestFont = font;
                bestScore = score;
            }
        }
        return bestFont;
    }

    /**
     * Lets the same scan read weight and slant from any entry type.
     */
    private interface FontMatcher<T> {
        int getWeight(T obj);
        boolean isItalic(T obj);
    }
}
