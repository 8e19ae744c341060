package unnamed;

/**
 * Static home of the two archives a definition type is loaded from: the config archive that holds
 * the definitions and the sprite archive their images come from. ObjectCache hands them over in
 * its loading stage; the short argument is an obfuscation guard and is ignored.
 */
final class ArrayUtil2 {

    static Archive configArchive;
    static Archive spriteArchive;

    private ArrayUtil2() {
    }

    static void loadDefinitions(Archive configArchive, Archive spriteArchive, short guard) {
        ArrayUtil2.configArchive = configArchive;
        ArrayUtil2.spriteArchive = spriteArchive;
    }
}
