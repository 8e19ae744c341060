/*
 * Holds static helpers used elsewhere in the client, alongside an abstract set of int accessors
 * that subclasses of Interpolation must supply. The main routine is a script-opcode handler. It
 * reads properties of one of two shared widgets and of that widget's editor, array descriptor or
 * tile map, then puts the results onto the int or string stacks in ScriptStack. It answers opcodes
 * 1600 to 1634, except 1615 and 1616. The other helpers are small one-line checks: a menu-action
 * range test, a title-screen flag reset, a size read and a queue key test. Only the script handler
 * touches the shared script stacks.
 */
package unnamed;

/**
 * Abstract base that adds no instance state of its own. Every concrete subclass must implement the
 * nine int accessors declared at the end, and gets the width and height handling of Interpolation
 * through the constructor.
 */
public abstract class Tile2 extends Interpolation {
    static LinkedNode pendingCache;

    /** The clan settings script opcode 74 reads its int settings from; null while none are held. */
    static ArrayUtil table;

    /**
     * Passes width and height straight to the Interpolation constructor without checking or
     * changing them.
     */
    Tile2(int width, int height) {
        super(width, height);
    }

    /** Menu actions on an item on the ground: its options 18 to 22 (ActionPacket.sendAction) and examine, 1004. */
    static final boolean isTile(int action, byte guard) {
        // The byte argument does not affect the result. For example, 18, 20 and 22 give true, 1004
        // gives true, and 17, 23 and 1003 give false.
        return action >= 18 && action <= 22 || action == 1004;
    }

    /**
     * Leaves the title screen (CurveMath.setGameState, for the states past the login screens):
     * its assets count as unloaded again, so the next InputSampler.showTitleScreen loads them anew.
     */
    static void resetDisplay(byte guard) {
        // Only the flag is cleared here and the byte argument is ignored, so calling it twice is
        // the same as calling it once.
        FieldType2.ready = false;
    }

    /**
     * Returns 1 once it has written the result for a handled opcode, and returns 2 for any other
     * opcode without touching either stack. Most branches throw IllegalStateException unless guard
     * equals -100657082, so callers must pass that value. Each branch writes exactly one value,
     * except 1627, which writes two, and 1633 and 1634, which overwrite the top int in place. Any
     * RuntimeException from a branch, including the guard failures, leaves the method wrapped by
     * MapRegion3.wrapException.
     */
    static int executeScriptOp(int opcode, ClientScript scriptContext, boolean primary, int guard) {
        try {
            // Every branch reads from this one widget, so the flag alone decides which shared
            // widget all the opcodes below describe.
            ByteStream widgetNode;
            // The flag picks which widget is read: the one in ScriptFactory.defaultModel or the
            // one in ConstantStates.states. The primary path checks the guard before anything
            // else, so a bad guard fails there even for an opcode this method does not handle.
            if (primary) {
                if (guard != -100657082) {
                    throw new IllegalStateException();
                }
                widgetNode = ScriptFactory.defaultModel;
            } else {
                widgetNode = ConstantStates.states;
            }
            if (1600 == opcode) {
                if (guard != -100657082) {
                    throw new IllegalStateException();
                }
                // Push pattern used throughout: the compound assignment updates ScriptStack.intSp
                // first, and the slot is derived from the new value. Java evaluates the array
                // index before the right-hand side, so the widget field is read after the pointer
                // moves. Each stored field is multiplied by its own constant before being pushed;
                // a new branch must copy the constant that belongs to its field.
                ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = widgetNode.scrollX * -1362387301;
                return 1;
            }
            if (opcode == 1601) {
                if (guard != -100657082) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = widgetNode.scrollY * -541859865;
                return 1;
            }
            if (opcode == 1602) {
                if (guard != -100657082) {
                    throw new IllegalStateException();
                }
                // The editor text is used only when the scaled type equals 12 and getEditor
                // returns non-null. Any other type, or a type-12 widget with no editor, falls
                // through to the plain widget text below.
                if (widgetNode.type * 31744659 == 12) {
                    if (guard != -100657082) {
                        throw new IllegalStateException();
                    }
                    Config3 editor;
                    if ((editor = widgetNode.getEditor((byte) 32)) != null) {
                        if (guard != -100657082) {
                            throw new IllegalStateException();
                        }
                        // The string stack pointer uses its own constants, separate from the int
                        // stack, and is updated before the slot is chosen, just as intSp is.
                        ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = Config3.getTextBufferOf(editor, -487618381).getText(1902416345);
                        return 1;
                    }
                }
                // Pushes whatever widget.text holds, including null; no empty-string default is
                // applied here, unlike opcodes 1619 and 1626.
                ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = widgetNode.text;
                return 1;
            }
            if (1603 == opcode) {
                if (guard != -100657082) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = widgetNode.scrollWidth * 1464527827;
                return 1;
            }
            if (1604 == opcode) {
                // This branch has no guard check of its own. On the non-primary path it succeeds
                // whatever guard is passed.
                ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = widgetNode.scrollHeight * -676250851;
                return 1;
            }
            if (1605 == opcode) {
                if (guard != -100657082) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = widgetNode.modelZoom * 1495587365;
                return 1;
            }
            if (opcode == 1606) {
                if (guard != -100657082) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = widgetNode.modelRotationX * 1917194083;
                return 1;
            }
            if (1607 == opcode) {
                if (guard != -100657082) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = widgetNode.modelRotationY * -1363989203;
                return 1;
            }
            if (1608 == opcode) {
                if (guard != -100657082) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = widgetNode.modelRotationZ * 385925473;
                return 1;
            }
            if (1609 == opcode) {
                // Like 1604, this has no guard check, so it only fails on a bad guard when the
                // primary flag caused the early check.
                ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = widgetNode.transparency * -2053762041;
                return 1;
            }
            if (1610 == opcode) {
                if (guard != -100657082) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = widgetNode.fillAlpha * 9678593;
                return 1;
            }
            if (opcode == 1611) {
                if (guard != -100657082) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = widgetNode.colour * 961215319;
                return 1;
            }
            if (1612 == opcode) {
                if (guard != -100657082) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = widgetNode.fillMode * -398235775;
                return 1;
            }
            if (opcode == 1613) {
                if (guard != -100657082) {
                    throw new IllegalStateException();
                }
                // The style code is pushed as getCode returns it, with no extra multiplier applied
                // here.
                ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = widgetNode.style.getCode((byte) 0);
                return 1;
            }
            if (opcode == 1614) {
                if (guard != -100657082) {
                    throw new IllegalStateException();
                }
                int[] intStack = ScriptStack.intStack;
                // The slot is fixed before the result is worked out, so the pointer has already
                // moved even though the value is written only at the end.
                int index = (ScriptStack.intSp -= 52665203) * 1802108485 - 1;
                int result = 0;
                // Turns the boolean into 0 or 1 for the int stack: true pushes 1, false pushes 0.
                if (widgetNode.property1614) {
                    if (guard != -100657082) {
                        throw new IllegalStateException();
                    }
                    result = 1;
                }
                intStack[index] = result;
                return 1;
            }
            if (opcode == 1617) {
                if (guard != -100657082) {
                    throw new IllegalStateException();
                }
                // A null descriptor pushes 0, so scripts cannot tell a missing array from a stored
                // coordinate of 0. The same holds for 1618 and 1620, which push the y and x fields
                // instead of z.
                ArrayDescriptor descriptor = ByteStream.findArray(widgetNode, -614762029);
                int[] intStack = ScriptStack.intStack;
                int index = (ScriptStack.intSp -= 52665203) * 1802108485 - 1;
                int result;
                if (descriptor != null) {
                    if (guard != -100657082) {
                        throw new IllegalStateException();
                    }
                    result = descriptor.z * 1911924639;
                } else {
                    result = 0;
                }
                intStack[index] = result;
                return 1;
            }
            if (1618 == opcode) {
                ArrayDescriptor descriptor = ByteStream.findArray(widgetNode, -741294685);
                int[] intStack = ScriptStack.intStack;
                int index = (ScriptStack.intSp -= 52665203) * 1802108485 - 1;
                int result = 0;
                // Here the guard is checked only when a descriptor exists. With no array and the
                // non-primary path, a wrong guard still pushes 0.
                if (descriptor != null) {
                    if (guard != -100657082) {
                        throw new IllegalStateException();
                    }
                    result = descriptor.y * -1137601777;
                }
                intStack[index] = result;
                return 1;
            }
            if (1619 == opcode) {
                if (guard != -100657082) {
                    throw new IllegalStateException();
                }
                Config3 editor = widgetNode.getEditor((byte) 32);
                Object[] objectStack = ScriptStack.stringStack;
                int index = (ScriptStack.stringSp -= 2116263903) * 1120609249 - 1;
                // With no editor, an empty string is pushed rather than null. Scripts therefore
                // always get a string from 1619 and 1626.
                String text = "";
                if (editor != null) {
                    if (guard != -100657082) {
                        throw new IllegalStateException();
                    }
                    text = editor.getBackupBuffer(1178909322).getText(1731703092);
                }
                objectStack[index] = text;
                return 1;
            }
            if (opcode == 1620) {
                if (guard != -100657082) {
                    throw new IllegalStateException();
                }
                ArrayDescriptor descriptor = ByteStream.findArray(widgetNode, 457228350);
                int[] intStack = ScriptStack.intStack;
                int index = (ScriptStack.intSp -= 52665203) * 1802108485 - 1;
                int result = 0;
                if (descriptor != null) {
                    if (guard != -100657082) {
                        throw new IllegalStateException();
                    }
                    result = descriptor.x * 1974578155;
                }
                intStack[index] = result;
                return 1;
            }
            if (1621 == opcode) {
                if (guard != -100657082) {
                    throw new IllegalStateException();
                }
                Config3 editor = widgetNode.getEditor((byte) 32);
                // The line index, or 0 when the widget has no editor. This branch matches the
                // longer form used by 1622 and 1623, written inline.
                ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = ((editor != null) ? editor.getLineIndex(-465179182) : 0);
                return 1;
            }
            if (opcode == 1622) {
                if (guard != -100657082) {
                    throw new IllegalStateException();
                }
                Config3 editor = widgetNode.getEditor((byte) 32);
                int[] intStack = ScriptStack.intStack;
                int index = (ScriptStack.intSp -= 52665203) * 1802108485 - 1;
                int result = 0;
                if (editor != null) {
                    if (guard != -100657082) {
                        throw new IllegalStateException();
                    }
                    result = editor.getMaxLines((byte) (-96));
                }
                intStack[index] = result;
                return 1;
            }
            if (1623 == opcode) {
                if (guard != -100657082) {
                    throw new IllegalStateException();
                }
                Config3 editor = widgetNode.getEditor((byte) 32);
                int[] intStack = ScriptStack.intStack;
                int index = (ScriptStack.intSp -= 52665203) * 1802108485 - 1;
                int result = 0;
                if (editor != null) {
                    if (guard != -100657082) {
                        throw new IllegalStateException();
                    }
                    result = editor.getFilter((byte) -1900121427);
                }
                intStack[index] = result;
                return 1;
            }
            if (opcode == 1624) {
                if (guard != -100657082) {
                    throw new IllegalStateException();
                }
                Config3 editor = widgetNode.getEditor((byte) 32);
                int[] intStack = ScriptStack.intStack;
                int index = (ScriptStack.intSp -= 52665203) * 1802108485 - 1;
                int result = 0;
                if (editor != null) {
                    if (guard != -100657082) {
                        throw new IllegalStateException();
                    }
                    // Pushes 1 only when an editor exists and Config3.isEditable accepts it;
                    // otherwise 0.
                    if (Config3.isEditable(editor, 1525284420)) {
                        result = 1;
                    }
                }
                intStack[index] = result;
                return 1;
            }
            if (1625 == opcode) {
                if (guard != -100657082) {
                    throw new IllegalStateException();
                }
                Config3 editor = widgetNode.getEditor((byte) 32);
                int[] intStack = ScriptStack.intStack;
                int index = (ScriptStack.intSp -= 52665203) * 1802108485 - 1;
                int result = 0;
                if (editor != null) {
                    if (guard != -100657082) {
                        throw new IllegalStateException();
                    }
                    if (editor.isEnabled(1172649229)) {
                        if (guard != -100657082) {
                            throw new IllegalStateException();
                        }
                        result = 1;
                    }
                }
                intStack[index] = result;
                return 1;
            }
            if (1626 == opcode) {
                if (guard != -100657082) {
                    throw new IllegalStateException();
                }
                Config3 editor = widgetNode.getEditor((byte) 32);
                Object[] objectStack = ScriptStack.stringStack;
                int index = (ScriptStack.stringSp -= 2116263903) * 1120609249 - 1;
                String text = "";
                if (editor != null) {
                    if (guard != -100657082) {
                        throw new IllegalStateException();
                    }
                    // Takes the text of the editor's selected range, as opposed to the backup
                    // buffer used by 1619 or the main text buffer used by 1602.
                    text = editor.getSelectedRange(-820422523).getText(-1975562239);
                }
                objectStack[index] = text;
                return 1;
            }
            if (opcode == 1627) {
                if (guard != -100657082) {
                    throw new IllegalStateException();
                }
                Config3 editor = widgetNode.getEditor((byte) 32);
                int start = 0;
                if (editor != null) {
                    if (guard != -100657082) {
                        throw new IllegalStateException();
                    }
                    // Both ends are read separately and each defaults to 0, so with no editor the
                    // pair pushed below is 0 and 0.
                    start = Config3.getSelectionStartOf(editor, (byte) (-116));
                }
                int end = 0;
                if (editor != null) {
                    if (guard != -100657082) {
                        throw new IllegalStateException();
                    }
                    end = Config3.getCaretPositionOf(editor, -381083093);
                }
                // Two values are pushed for this opcode. The smaller one goes first and the larger
                // second, so scripts get an ordered pair whichever end getSelectionStartOf and
                // getCaretPositionOf return. For example, start 9 and end 4 push 4 then 9. With no
                // editor, both values are 0.
                ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = Math.min(start, end);
                ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = Math.max(start, end);
                return 1;
            }
            if (1628 == opcode) {
                if (guard != -100657082) {
                    throw new IllegalStateException();
                }
                Config3 editor = widgetNode.getEditor((byte) 32);
                int[] intStack = ScriptStack.intStack;
                int index = (ScriptStack.intSp -= 52665203) * 1802108485 - 1;
                int result = 0;
                if (editor != null) {
                    if (guard != -100657082) {
                        throw new IllegalStateException();
                    }
                    // This pushes getCaretPositionOf on its own, without the ordering used in 1627, so it
                    // can be smaller than the range start.
                    result = Config3.getCaretPositionOf(editor, -1633714365);
                }
                intStack[index] = result;
                return 1;
            }
            if (1629 == opcode) {
                if (guard != -100657082) {
                    throw new IllegalStateException();
                }
                Config3 editor = widgetNode.getEditor((byte) 32);
                int[] intStack = ScriptStack.intStack;
                int index = (ScriptStack.intSp -= 52665203) * 1802108485 - 1;
                int result = 0;
                if (editor != null) {
                    if (guard != -100657082) {
                        throw new IllegalStateException();
                    }
                    result = editor.getCount(586930418);
                }
                intStack[index] = result;
                return 1;
            }
            if (1630 == opcode) {
                Config3 editor = widgetNode.getEditor((byte) 32);
                // Pushes the editor's marker index or 0, and performs no guard check of its own.
                ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = ((editor != null) ? editor.getMarkerIndex(2037369058) : 0);
                return 1;
            }
            if (1631 == opcode) {
                if (guard != -100657082) {
                    throw new IllegalStateException();
                }
                Config3 editor = widgetNode.getEditor((byte) 32);
                int[] intStack = ScriptStack.intStack;
                int index = (ScriptStack.intSp -= 52665203) * 1802108485 - 1;
                int result = 0;
                if (editor != null) {
                    if (guard != -100657082) {
                        throw new IllegalStateException();
                    }
                    result = editor.getAt((byte) (-83));
                }
                intStack[index] = result;
                return 1;
            }
            if (opcode == 1632) {
                if (guard != -100657082) {
                    throw new IllegalStateException();
                }
                Config3 editor = widgetNode.getEditor((byte) 32);
                int[] intStack = ScriptStack.intStack;
                int index = (ScriptStack.intSp -= 52665203) * 1802108485 - 1;
                int result = 0;
                if (editor != null) {
                    if (guard != -100657082) {
                        throw new IllegalStateException();
                    }
                    result = Config3.getMode(editor, 768474333);
                }
                intStack[index] = result;
                return 1;
            }
            if (opcode == 1633) {
                if (guard != -100657082) {
                    throw new IllegalStateException();
                }
                TileMap2 tileMap = widgetNode.getTileMap(1333611087);
                // Neither pointer is changed. The top int is read as the lookup key and replaced
                // with the result, so a script leaves one argument and gets one result in the same
                // slot. Without a tile map, the argument is replaced with 0.
                ScriptStack.intStack[ScriptStack.intSp * 1802108485 - 1] = ((tileMap != null) ? TileMap2.lookupValue(tileMap, ScriptStack.intStack[ScriptStack.intSp * 1802108485 - 1], -2079845833) : 0);
                return 1;
            }
            if (1634 == opcode) {
                if (guard != -100657082) {
                    throw new IllegalStateException();
                }
                TileMap2 tileMap = widgetNode.getTileMap(1333611087);
                int[] intStack = ScriptStack.intStack;
                // The index is taken without moving intSp, so the argument slot is overwritten
                // just as in 1633.
                int index = ScriptStack.intSp * 1802108485 - 1;
                int result = 0;
                if (tileMap != null) {
                    if (guard != -100657082) {
                        throw new IllegalStateException();
                    }
                    // The cast to char keeps the low 16 bits of the argument, unsigned. For
                    // example, 65537 becomes char 1, and -1 becomes 65535.
                    result = tileMap.getTileAt((char) ScriptStack.intStack[ScriptStack.intSp * 1802108485 - 1], -876347126);
                }
                intStack[index] = result;
                return 1;
            }
            // Reached for every opcode not matched above, including 1615 and 1616, with both
            // stacks and pointers left as they were.
            return 2;
        } catch (RuntimeException ex) {
            // All runtime failures inside the handler, including bad-guard IllegalStateExceptions
            // and index errors on the stacks, leave through this wrapper with the fixed label.
            throw MapRegion3.wrapException(ex, "wr.ak()");
        }
    }

    public static int getSize(SizedEntry entry){
        if(entry == null){
            entry.validate();
        }
        // The stored size is kept scaled; multiplying by this constant gives the value callers
        // receive.
        return entry.size*1491434745;
    }

    public static boolean hasEntry(IndexedPriorityQueue queue, Object key) {
        // True only when the key is present in the queue's index map; the queue itself is not
        // walked.
        return queue.indexMap.containsKey(key);
    }

    /**
     * Abstract int accessors that every concrete subclass must implement. Nothing in this class
     * calls them or fixes their ranges.
     */
    public abstract int getWidth();
    public abstract int getHeight();
    public abstract int getValueAt(int index);
    public abstract int getCount();
    public abstract int getCapacity();
    public abstract int getIndexOf(int n);
    public abstract int getOffset();
    public abstract int getLength();
    public abstract int getLimit(int i);
}
