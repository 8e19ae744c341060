/*
 * Keeps up to 100 chat lines in a fixed array, newest at slot 0, and serves them through
 * RuneLite's ChatLineBuffer interface. The line count is held only in encoded form: reads multiply
 * it by a decoding constant, and writes go through the encoding constant or setLineCount. Adding a
 * line shifts the older lines one slot up. If the last slot already holds a line, that object is
 * recycled for the new message instead of a new one being allocated. removeMessageNode shifts
 * later lines down and lowers the count, and a few static helpers for tile lookup, int array
 * wrapping and model animation sit alongside.
 */
package unnamed;

import net.runelite.api.ChatLineBuffer;
import net.runelite.api.MessageNode;

public class ChatLineStore implements ChatLineBuffer {
  static final int BASE_OFFSET;
  static final int HEIGHT = 14;
  public static final int PADDING = 7;
  static final int count = 100;
  public static CameraHelper sharedFactory;
  private static final boolean assertionsOff = true;
  // Kept encoded; getLength() decodes it and setLineCount() encodes it.
  int lineCount;
  /**
   * Slot 0 holds the most recently added line; the lookup methods only return slots below the
   * decoded count.
   */
  BitConfig[] lines = new BitConfig[100];

  int getCount() {
    return this.lineCount * -634337091;
  }

  /**
   * Reads values[plane][x + offsetX[direction]][y + offsetY[direction]]; a bad index or null array
   * raises a RuntimeException that is rethrown through MapRegion3.wrapException with a method tag.
   */
  static int getTileValue(int direction, int[][][] values, int plane, int x, int y, int unused) {
    try {
      return values[plane][Directions.offsetX[direction] + x][Directions.offsetY[direction] + y];
    } catch (RuntimeException e) {
      throw MapRegion3.wrapException(e, "ae.ao()");
    }
  }

  int getCapacity() {
    return this.lineCount * -806269770;
  }

  ChatLineStore() {
  }

  /**
   * Wraps the given array itself, not a copy, as an INTEGER TypedArray2; size and capacity both
   * come from values.length but are stored scaled, each by its own multiplier.
   */
  public static TypedArray2 wrapIntArray(int[] values, int unused) {
    try {
      TypedArray2 array = new TypedArray2(FieldType2.INTEGER, true);
      array.intValues = values;
      array.size = values.length * -633696957;
      array.capacity = values.length * 200000061;
      return array;
    } catch (RuntimeException e) {
      throw MapRegion3.wrapException(e, "ae.aj()");
    }
  }

  /**
   * Copies the model's short buffer, lets primary and then secondary write their frames into that
   * one buffer, and passes the result to Model.applyItemBuffer for target. A null sequence is
   * skipped, and a guard of 525563807 or more makes the method return before applying a non-null
   * sequence.
   */
  static void renderLayer(Model model, Model2 target, AnimationSequence primary, int primaryFrame, AnimationSequence secondary, int secondaryFrame, int a, int b, int c, int d, int e, int guard) {
    try {
      short[] buffer = HttpFetcher.copyShortBuffer(model);
      if (primary != null) {
        if (guard >= 525563807) {
          return;
        }

        primary.applyFrameItemsAt(model, primaryFrame, buffer, (byte) -104);
      }

      if (secondary != null) {
        if (guard >= 525563807) {
          return;
        }

        secondary.applyFrameItemsAt(model, secondaryFrame, buffer, (byte) 54);
      }

      Model.applyItemBuffer(model, target, buffer, a, b, c, d, e);
    } catch (RuntimeException ex) {
      throw MapRegion3.wrapException(ex, "ae.ay()");
    }
  }

  public static int getStateCount(WorldMap2 map) {
      return map.mapLoader.getCount(-1702495370);
  }

  public static int getLineCount(ChatLineStore store) {
      return store.lineCount * -634337091;
  }

  static {
    BASE_OFFSET = 27;
  }

  /**
   * Pushes a line to slot 0 and returns it; addLine, insertLineAtFront, pushLine and
   * pushLineChecked do the same on an instance. Example with count 3: lines[3]=lines[2],
   * lines[2]=lines[1], lines[1]=lines[0], the new line goes to slot 0, and count becomes 4.
   */
  public static BitConfig insertLine(ChatLineStore store, int type, String name, String sender, String text) {
      // Captured before the shift, because the shift overwrites slot 99 once the store is full.
      BitConfig line = store.lines[99];

      for(int index = store.lineCount * -634337091; index > 0; --index) {
         // At count 100 the first index would be 100, past the array's end, so that step is
         // skipped and the old slot-99 line drops out of the array.
         if(100 != index) {
            store.lines[index] = store.lines[index - 1];
         }
      }

      if(null == line) {
         // BitConfig and BitConfig.update take text before sender, the reverse of this method's
         // parameter order.
         line = new BitConfig(type, name, text, sender);
      } else {
         line.remove();
         line.removeFromList();
         BitConfig.update(line, type, name, text, sender, -1190667283);
      }

      store.lines[0] = line;
      if(store.lineCount * -634337091 < 100) {
         // Subtracting 2046594411 adds the encoded form of one (setLineCount encodes with
         // -2046594411), so the decoded count rises by one, and this only happens while it is
         // below 100.
         store.lineCount -= 2046594411;
      }

      return line;
   }

  // Makes every line work out again whether its sender is a friend or ignored (the lists changed).
  void clearChat(int guard) {
    // The count is re-read on each pass, and empty slots are skipped.
    for (int index = 0; index < this.getCount(); ++index) {
      if (this.lines[index] != null) {
        this.lines[index].reset(guard);
      }
    }
  }

  // Drops every line.
  void clear(int guard) {
    // Walks the whole array, not just the counted slots.
    for (int index = 0; index < this.lines.length; ++index) {
      this.lines[index] = null;
    }
    // Zero is also the encoded form of zero, so no multiplier is needed.
    this.lineCount = 0;
  }

  BitConfig getLine(int index) {
    // Any index outside 0 to count minus one gives null rather than a stale slot; getLineOrNull
    // and findLine behave the same way.
    return index >= 0 && index < lineCount * -634337091 ? lines[index] : null;
  }

  BitConfig addLine(int type, String name, String sender, String text) {
    BitConfig line = this.lines[99];

    for(int index = this.lineCount * -634337091; index > 0; --index) {
      if(100 != index) {
        this.lines[index] = this.lines[index - 1];
      }
    }

    if(null == line) {
      line = new BitConfig(type, name, text, sender);
    } else {
      line.remove();
      line.removeFromList();
      BitConfig.update(line, type, name, text, sender, -1190667283);
    }

    this.lines[0] = line;
    if(this.lineCount * -634337091 < 100) {
      this.lineCount -= 2046594411;
    }

    return line;
  }

  int readCount(int unused) {
    try {
      return this.lineCount * -634337091;
    } catch (RuntimeException e) {
      throw MapRegion3.wrapException(e, "ae.ai()");
    }
  }

  BitConfig insertLineAtFront(int type, String name, String sender, String text) {
    BitConfig line = this.lines[99];

    for(int index = this.lineCount * -634337091; index > 0; --index) {
      if(100 != index) {
        this.lines[index] = this.lines[index - 1];
      }
    }

    if(null == line) {
      line = new BitConfig(type, name, text, sender);
    } else {
      line.remove();
      line.removeFromList();
      BitConfig.update(line, type, name, text, sender, -1190667283);
    }

    this.lines[0] = line;
    if(this.lineCount * -634337091 < 100) {
      this.lineCount -= 2046594411;
    }

    return line;
  }

  BitConfig getLineOrNull(int index) {
    return index >= 0 && index < lineCount * -634337091 ? lines[index] : null;
  }

  int getScaledCount() {
    return this.lineCount * 769649344;
  }

  /**
   * A negative or too-large index returns null; a guard of 1731174344 or more throws, and the
   * exception is wrapped by MapRegion3.wrapException.
   */
  BitConfig getLineAt(int index, int guard) {
    if(index >= 0) {
      try {
        if(guard >= 1731174344) {
          throw new IllegalStateException();
        }

        if(index < this.lineCount * -634337091) {
          return this.lines[index];
        }

        if(guard >= 1731174344) {
          throw new IllegalStateException();
        }
      } catch (RuntimeException e) {
        throw MapRegion3.wrapException(e, "ae.ao()");
      }
    }

    return null;
  }

  BitConfig pushLine(int type, String name, String sender, String text) {
      BitConfig line = this.lines[99];

      for(int index = this.lineCount * -634337091; index > 0; --index) {
         if(100 != index) {
            this.lines[index] = this.lines[index - 1];
         }
      }

      if(null == line) {
         line = new BitConfig(type, name, text, sender);
      } else {
         line.remove();
         line.removeFromList();
         BitConfig.update(line, type, name, text, sender, -1190667283);
      }

      this.lines[0] = line;
      if(this.lineCount * -634337091 < 100) {
         this.lineCount -= 2046594411;
      }

      return line;
   }

  BitConfig findLine(int index) {
    return index >= 0 && index < this.lineCount * -634337091 ? this.lines[index] : null;
  }

  /**
   * Does the same push as insertLine, but guard must be 1. Any other value throws
   * IllegalStateException during the shift or before the count rises, and that exception is
   * wrapped.
   */
  BitConfig pushLineChecked(int type, String name, String sender, String text, byte guard) {
    try {
      BitConfig line = this.lines[99];

      for(int index = this.lineCount * -634337091; index > 0; --index) {
         if(guard != 1) {
            throw new IllegalStateException();
         }

         if(100 == index) {
            if(guard != 1) {
               throw new IllegalStateException();
            }
         } else {
            this.lines[index] = this.lines[index - 1];
         }
      }

      if(null == line) {
         line = new BitConfig(type, name, text, sender);
      } else {
         line.remove();
         line.removeFromList();
         BitConfig.update(line, type, name, text, sender, -1190667283);
      }

      this.lines[0] = line;
      if(this.lineCount * -634337091 < 100) {
         if(guard != 1) {
            throw new IllegalStateException();
         }

         this.lineCount -= 2046594411;
      }

      return line;
   } catch (RuntimeException e) {
      throw MapRegion3.wrapException(e, "ae.ax()");
    }
  }

  @Override
  public int getLength() {
    return lineCount * -634337091;
  }

  @Override
  public MessageNode[] getLines() {
    // Returns the backing array itself, so a caller's writes change the store; slots at or past
    // getLength() may be null.
    return lines;
  }

  public void setLineCount(int length) {
    lineCount = length * -2046594411;
  }

  @Override
  public void removeMessageNode(MessageNode node) {
    MessageNode[] nodes = getLines();
    int length = getLength();
    int i = 0;

    int found;
    // Matches by reference, not equals, and only the first match is removed.
    for (found = -1; i < length; ++i) {
      if (nodes[i] == node) {
        found = i;
        break;
      }
    }

    if (found == -1) {
      return;
    }

    if (!assertionsOff && length - 1 < found) {
      UtilityHolder.forbidInstantiation();
      return;
    }

    // Example: length 4 and found 1 give nodes[1]=nodes[2] and nodes[2]=nodes[3], then
    // nodes[3]=null and count 3.
    for (i = found; i < length - 1; ++i) {
      nodes[i] = nodes[i + 1];
    }

    nodes[length - 1] = null;
    setLineCount(length - 1);
    // The node must be a ListNode or this cast throws; the count has already been lowered by this
    // point.
    ListNode listNode = (ListNode) node;
    listNode.clear();
    listNode.unlinkSelf();
  }
}
