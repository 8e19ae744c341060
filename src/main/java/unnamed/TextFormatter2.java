package unnamed;

/**
 * A varbit definition: a bit range (startBit to endBit, both included) of one int var
 * (varIndex). Fields keep their values times the multiplier their readers undo
 * (varIndex 2117948257, startBit 766258543, endBit -1816733495). The class also holds the
 * definition cache and archive, the text template formatting of client scripts, and the
 * selected spell's component ids sent with target packets (decoded with -1169145445).
 */
public class TextFormatter2 extends ListNode {

    static LruCache2 cache = new LruCache2(64);

    static Archive archive;

    static int selectedParent;

    static int selectedSpellChild;

    int varIndex;

    int startBit;

    int endBit;

    TextFormatter2() {
    }

    /** The value of this bit range within the full var value. */
    int apply(int value, int guard) {
        int low = this.startBit * 766258543;
        int high = this.endBit * -1816733495;
        return value >> low & BitTables.SHIFT_MASKS[high - low];
    }

    /**
     * Expands the tags of a script text: the int arguments are the template's "int0", "int1", ...
     * and the string arguments its "str0", "str1", ...; pronoun picks the pronoun forms and
     * source is the text the template's string lookups read.
     */
    static String format(String text, int pronoun, String source, int[] intArgs, Object[] objArgs, int guard) {
        Config5 context = new Config5();
        if (intArgs != null) {
            for (int index = 0; index < intArgs.length; index++) {
                context.nameIndex.put("int" + index, intArgs[index]);
            }
        }
        if (objArgs != null) {
            for (int index = 0; index < objArgs.length; index++) {
                if (objArgs[index] instanceof String) {
                    context.values.put("str" + index, (String) objArgs[index]);
                }
            }
        }
        return TemplateExpander.expandTemplate(text, pronoun, source, new StringBuilder(text.length()), context, (byte) 85);
    }
}
