package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * A model read from JSON by ModelLoader. entries holds the TextFormatter parts, each waiting on
 * the resource it downloads; strings and intValues hold the model's named values. The tree shows
 * no key of the JSON besides "version", so parse reads only the plain named values at the top
 * level; the lists, title and arrays stay as built until a part of the tree fills them.
 */
public class CharFilter {
    final ArrayList entries = new ArrayList();
    final ArrayList items = new ArrayList();
    final ArrayList sections = new ArrayList();
    final HashMap strings = new HashMap();
    final HashMap intValues = new HashMap();
    String title;
    float[] matrix;
    float[] colors;
    float[] positions;

    CharFilter() {
    }

    /**
     * Adds each top-level string value of json to strings and each int value to intValues under
     * its key. A null model or json fails.
     */
    static boolean parse(CharFilter model, JSONObject json, int version, HalfZ renderer, int guard) {
        if (model == null || json == null) {
            return false;
        }
        for (Iterator keys = json.keys(); keys.hasNext();) {
            String key = (String) keys.next();
            Object value = json.opt(key);
            if (value instanceof String) {
                model.strings.put(key, value);
            } else if (value instanceof Integer) {
                model.intValues.put(key, value);
            }
        }
        return true;
    }

    /**
     * The model's text, which is its title.
     */
    String getText(int guard) {
        return title;
    }
}
