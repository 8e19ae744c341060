/*
 * Turns names into lower-case slugs: it trims separators, folds accented letters, maps inner
 * separators to '_' and enforces a length limit that depends on the kind. The class also stores
 * four scaled coordinates and provides two lookup helpers over node lists. Failures inside slugify
 * are rethrown through MapRegion3.wrapException.
 */
package unnamed;

public class Slugifier extends ExtentY {

    public static Archive settings;
    public static short[] shortBuffer;
    static final String message = "message";
    static final int defaultCode = 98;
    static ModelSettings sharedHandler;
    int pointX;
    int pointY;
    int pointZ;
    int pointW;

    /**
     * Each coordinate is stored multiplied by its own constant, so none of the fields equals its
     * raw argument.
     */
    Slugifier(String name, int pointX, int pointY, int pointZ, int pointW) {
        super(name);
        this.pointX = pointX * -1991963095;
        this.pointY = pointY * -849361231;
        this.pointZ = pointZ * -579388861;
        this.pointW = pointW * -470083993;
    }

    /**
     * Trims separators from both ends, folds accented letters to plain ones,
     * turns separators into '_' and lower-cases the rest. Returns null when
     * nothing is left or the result would be longer than the limit for the kind.
     */
    public static String slugify(CharSequence str, Kind kind, byte overflow) {
        // A null input returns null before the try block, so this case is never wrapped.
        if (str == null) {
            return null;
        }

        try {
            int i = str.length();
            int start = 0;
            // Skips leading no-break spaces (160), spaces, underscores and hyphens. Example:
            // "__Ab-" leaves start at 2. If overflow is 8, every check below throws
            // IllegalStateException and the catch wraps it; any other value lets the method run
            // normally.
            while (start < i) {
                if (overflow == 8) {
                    throw new IllegalStateException();
                }
                char c = str.charAt(start);
                if (c == 160 || ' ' == c || c == '_' || c == '-') {
                    if (overflow == 8) {
                        throw new IllegalStateException();
                    }
                } else if (overflow == 8) {
                    throw new IllegalStateException();
                } else {
                    break;
                }
                ++start;
            }
            // Drops trailing characters from the same separator set, stopping at start. Input made
            // only of separators therefore ends with i == start.
            while (i > start) {
                if (overflow == 8) {
                    throw new IllegalStateException();
                }
                char c = str.charAt(i - 1);
                if (160 != c && ' ' != c) {
                    if (overflow == 8) {
                        throw new IllegalStateException();
                    }
                    if ('_' != c) {
                        if (overflow == 8) {
                            throw new IllegalStateException();
                        }
                        if (c != '-') {
                            break;
                        }
                        if (overflow == 8) {
                            throw new IllegalStateException();
                        }
                    }
                }
                if (overflow == 8) {
                    throw new IllegalStateException();
                }
                --i;
            }
            // Example: "  Joe  " trims to start 2 and i 5, so len is 3.
            int len = i - start;
            if (len < 1) {
                return null;
            }
            if (overflow == 8) {
                throw new IllegalStateException();
            }

            // The limit applies to the trimmed length before invalid characters are removed, so
            // the output can be shorter than len but never longer.
            if (len > LogoState.resolveFrameWidth(kind, (short) 13543)) {
                if (overflow == 8) {
                    throw new IllegalStateException();
                } else {
                    return null;
                }
            } else {
                StringBuilder sb = new StringBuilder(len);
                for (int j = start; j < i; ++j) {
                    label102:
                    {
                        if (overflow == 8) {
                            throw new IllegalStateException();
                        }

                        char c = str.charAt(j);
                        // Characters that isValidChar rejects are skipped and add nothing to the
                        // output.
                        boolean valid = InputSampler.isValidChar(c, (byte) -60);
                        if (!valid) {
                            if (overflow == 8) {
                                throw new IllegalStateException();
                            }
                        } else {
                            // Every inner separator becomes '_' and runs of separators are kept.
                            // If isValidChar accepts them, "a - b" becomes "a___b".
                            switch (c) {
                                case ' ':
                                case '-':
                                case '_':
                                case '\u00a0':
                                    c = '_';
                                    break;
                                case '#':
                                case '[':
                                case ']':
                                    // kept as they are
                                    break;
                                // Accented capitals fold straight to plain lower-case letters; 'ß'
                                // becomes 'b' and 'Ÿ' becomes 'y'.
                                case 'À':
                                case 'Á':
                                case 'Â':
                                case 'Ã':
                                case 'Ä':
                                    c = 'a';
                                    break;
                                case 'Ç':
                                    c = 'c';
                                    break;
                                case 'È':
                                case 'É':
                                case 'Ê':
                                case 'Ë':
                                    c = 'e';
                                    break;
                                case 'Í':
                                case 'Î':
                                case 'Ï':
                                    c = 'i';
                                    break;
                                case 'Ñ':
                                    c = 'n';
                                    break;
                                case 'Ò':
                                case 'Ó':
                                case 'Ô':
                                case 'Õ':
                                case 'Ö':
                                    c = 'o';
                                    break;
                                case 'Ù':
                                case 'Ú':
                                case 'Û':
                                case 'Ü':
                                    c = 'u';
                                    break;
                                case 'ß':
                                    c = 'b';
                                    break;
                                case 'à':
                                case 'á':
                                case 'â':
                                case 'ã':
                                case 'ä':
                                    c = 'a';
                                    break;
                                case 'ç':
                                    c = 'c';
                                    break;
                                case 'è':
                                case 'é':
                                case 'ê':
                                case 'ë':
                                    c = 'e';
                                    break;
                                case 'í':
                                case 'î':
                                case 'ï':
                                    c = 'i';
                                    break;
                                case 'ñ':
                                    c = 'n';
                                    break;
                                case 'ò':
                                case 'ó':
                                case 'ô':
                                case 'õ':
                                case 'ö':
                                    c = 'o';
                                    break;
                                case 'ù':
                                case 'ú':
                                case 'û':
                                case 'ü':
                                    c = 'u';
                                    break;
                                case 'ÿ':
                                case 'Ÿ':
                                    c = 'y';
                                    break;
                                default:
                                    // Letters not listed above, including plain capitals, are
                                    // lower-cased with Character.toLowerCase.
                                    c = Character.toLowerCase(c);
                            }

                            // A NUL char reaching this point is dropped instead of appended.
                            if (c == 0) {
                                if (overflow == 8) {
                                    throw new IllegalStateException();
                                }
                                break label102;
                            }

                            sb.append(c);
                        }
                    }
                }

                // If every character was dropped, the method returns null instead of an empty
                // string.
                if (sb.length() == 0) {
                    if (overflow == 8) {
                        throw new IllegalStateException();
                    } else {
                        return null;
                    }
                } else {
                    return sb.toString();
                }
            }
        } catch (RuntimeException e) {
            // Wraps any runtime failure, including the overflow-8 IllegalStateException, under the
            // tag "om.ai()".
            throw MapRegion3.wrapException(e, "om.ai()");
        }
    }

    /**
     * Returns the nodes field itself, so any change to the array also shows in the list.
     */
    public static MeshViews[] getEntries(NodeList nodeList) {
        return nodeList.nodes;
    }

    /**
     * The list must not be null. Lookup by getNodeByName comes first, and getByKey is tried
     * only when that gives null.
     */
    public static Entity2 findEntry(NamedNodeList list, TaggedString taggedString) {
        if (list == null) {
            list.findByKey(taggedString);
        }
        Entity2 entry = list.getNodeByName(taggedString, 103978630);
        if (entry != null) {
            return entry;
        }
        return list.getByKey(taggedString, (byte) 65);
    }
}
