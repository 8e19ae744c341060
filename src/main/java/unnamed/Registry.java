package unnamed;

/**
 * The character folding used when names are ordered.
 */
public class Registry {

    /**
     * Folds an accented Latin-1 letter to its base letter, keeping its case (e.g. \u00e9 to e,
     * \u00c7 to C); any other character is returned as it is.
     */
    static char foldChar(char c, Context2 context, int guard) {
        if (c >= 192 && c <= 197) {
            return 'A';
        }
        if (c >= 224 && c <= 229) {
            return 'a';
        }
        if (c == 199) {
            return 'C';
        }
        if (c == 231) {
            return 'c';
        }
        if (c >= 200 && c <= 203) {
            return 'E';
        }
        if (c >= 232 && c <= 235) {
            return 'e';
        }
        if (c >= 204 && c <= 207) {
            return 'I';
        }
        if (c >= 236 && c <= 239) {
            return 'i';
        }
        if (c == 209) {
            return 'N';
        }
        if (c == 241) {
            return 'n';
        }
        if ((c >= 210 && c <= 214) || c == 216) {
            return 'O';
        }
        if ((c >= 242 && c <= 246) || c == 248) {
            return 'o';
        }
        if (c >= 217 && c <= 220) {
            return 'U';
        }
        if (c >= 249 && c <= 252) {
            return 'u';
        }
        if (c == 221 || c == 376) {
            return 'Y';
        }
        if (c == 253 || c == 255) {
            return 'y';
        }
        return c;
    }
}
