/*
 * Routes key and character input to one bound target, a ByteStream kept in current, by editing the
 * Config3 input it returns and marking the queue of its NetworkManager editable. The bind methods
 * (setCurrent, bindTarget, bindTargetSafe and the rest) first run unsetCurrent on a different
 * previous target, then store the new one, and enqueue an event on client.eventQueue when a
 * queue's editable state is about to change. The PixelFilter key callbacks track two modifier
 * flags: key 81 drives shiftDown and key 82 drives ctrlDown. Other accepted keys go to handleKey,
 * which maps key codes to calls such as moveLeft, cut or backspace on the input. The character
 * callbacks insert printable characters that the target's TileMap2 allows. The static urlEncode
 * helper reads none of this state.
 */
package unnamed;

/**
 * The PixelFilter callbacks come in two groups. matchesIndex, isVisibleAt, isHiddenAt and
 * isLockedAt set the modifiers and dispatch keys. isOpaqueAt, isEnabledAt, isSelectedAt and
 * matchesIndexWithMode only clear the modifiers and always return false.
 */
public class SceneInputHandler implements PixelFilter {

   static final int KEY_LIMIT = 7;
   /**
    * This is the bound target, or null when nothing is bound. Every key-dispatch and character
    * callback reads it first and returns false when it is null, so only the modifier-clearing
    * callbacks have any effect while it is null.
    */
   ByteStream current = null;
   /**
    * Set by a press callback when the key map accepts key 82, and cleared when key 82 reaches any
    * of the four modifier-clearing callbacks. While it is set, the dispatchers choose the word,
    * clipboard, select-all and scroll variants.
    */
   boolean ctrlDown = false;
   /**
    * Set by a press callback when the key map accepts key 81, and cleared when key 81 reaches a
    * modifier-clearing callback. Its value is passed to the movement methods, and with key 84 it
    * allows character 10 to be inserted into a multiline input.
    */
   boolean shiftDown = false;
   static CacheEntry2 sharedCache;


   // Percent-encodes every character except letters, digits and . - * _; spaces become '+'.
   public static String urlEncode(CharSequence text, byte check) {
      try {
         int length = text.length();
         // The initial capacity equals the input length, the smallest possible result. Each
         // encoded character adds three characters and each space adds one.
         StringBuilder builder = new StringBuilder(length);
         for(int index = 0; index < length; index++) {
            // A check of 1 makes the first iteration throw IllegalStateException, which the catch
            // below hands to MapRegion3.wrapException. Any other value leaves the output
            // unchanged. An empty input never enters the loop, so the check is never tested.
            if(check == 1) {
               throw new IllegalStateException();
            }

            char ch = text.charAt(index);
            // A break out of this labelled block sends the character to the unchanged append at
            // the end of the loop. A '.', '-', '*' or '_' also reaches that append, because each
            // of their tests wraps the encoding branch instead of breaking.
            unreserved: {
               // The ranges are tested from high to low. A character above 'z', such as '~',
               // passes the ">= 'A'" and ">= '0'" tests but fails each upper bound, so it falls
               // through to the punctuation tests and is percent-encoded.
               if(ch >= 'a') {
                  if(ch <= 'z') {
                     break unreserved;
                  }

                  if(check == 1) {
                     throw new IllegalStateException();
                  }
               }

               if(ch >= 'A') {
                  if(check == 1) {
                     throw new IllegalStateException();
                  }

                  if(ch <= 'Z') {
                     break unreserved;
                  }
               }

               if(ch >= '0') {
                  if(check == 1) {
                     throw new IllegalStateException();
                  }

                  if(ch <= '9') {
                     break unreserved;
                  }

                  if(check == 1) {
                     throw new IllegalStateException();
                  }
               }

               if(ch != '.') {
                  if(check == 1) {
                     throw new IllegalStateException();
                  }

                  if(ch != '-') {
                     if(check == 1) {
                        throw new IllegalStateException();
                     }

                     if('*' != ch) {
                        if(check == 1) {
                           throw new IllegalStateException();
                        }

                        if(ch != '_') {
                           // Space is tested only after the four unreserved marks. It becomes '+',
                           // and continue skips the final append.
                           if(' ' == ch) {
                              builder.append('+');
                              continue;
                           }

                           // Renderable.charToByte supplies the single byte that is written. The
                           // two hex digits come from its high and low four bits, so each
                           // non-unreserved character becomes exactly three output characters.
                           byte encoded = Renderable.charToByte(ch, (byte)-1);
                           builder.append('%');
                           // The shift is signed, so a negative byte keeps its sign bits, and the
                           // mask is what keeps the digit in 0..15. For a byte of -1, -1 >> 4 is
                           // -1 and masking gives 15, so the digit is 'F'.
                           int high = encoded >> 4 & 0xf;
                           // Digit values 10..15 add 55 to reach 'A'..'F' (10 + 55 = 65, which is
                           // 'A'), giving upper-case hex. Values 0..9 add 48 to reach '0'..'9'. A
                           // byte of 0x3F therefore produces "%3F".
                           if(high >= 10) {
                              if(check == 1) {
                                 throw new IllegalStateException();
                              }

                              high += 55;
                              builder.append((char)high);
                           } else {
                              high += 48;
                              builder.append((char)high);
                           }

                           // The low four bits follow the same rule. Both of its branches use
                           // continue, so an encoded character is never appended a second time in
                           // raw form.
                           int low = encoded & 0xf;
                           if(low >= 10) {
                              if(check == 1) {
                                 throw new IllegalStateException();
                              }

                              low += 55;
                              builder.append((char)low);
                              continue;
                           }

                           low += 48;
                           builder.append((char)low);
                           continue;
                        }
                     }
                  }
               }
            }

            // Only letters, digits and the four unreserved marks get here, because every other
            // character is handled by continue.
            builder.append(ch);
         }

         return builder.toString();
      } catch (RuntimeException e) {
         // Any runtime failure in the loop, including the one forced by check, is replaced by
         // whatever MapRegion3.wrapException returns for it, and that value is thrown.
         throw MapRegion3.wrapException(e, "fe.ax()");
      }
   }
   /**
    * Returns the bound target without changing it, or null when nothing is bound.
    */
   public ByteStream getCurrent(byte check) {
      try {
         return this.current;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "fe.ax(" + ')');
      }
   }

   /**
    * Static key dispatcher that works on the given handler's target and modifier flags. It returns
    * false when no target is bound, when getConfig returns null, when Config3.isEditable rejects
    * the input, or when the key is not in the handled set. Every handled key returns true whether
    * or not its action ran, so key 65 without ctrl is still reported as handled.
    */
   public static boolean handleKeyAction(SceneInputHandler handler, int key) {
      ByteStream target = handler.current;
      if(target == null) {
         return false;
      } else {
         Config3 input = target.getConfig((byte)32);
         if(input != null && Config3.isEditable(input, (short)11361)) {
            // Key 13 unbinds the target through unsetCurrent, which may enqueue the payloadB event
            // and marks the queue not editable.
            if(key == 13) {
               handler.unsetCurrent(1916474774);
               return true;
            } else if(key == 48) {
               if(handler.ctrlDown) {
                  input.selectAll(1735814512);
               }

               return true;
            } else if(key == 84) {
               // Key 84 has three outcomes. If getMaxLines returns 0, character 10 is inserted.
               // Otherwise, shift on a multiline input also inserts character 10. Otherwise the
               // payloadC event is enqueued and the target is unbound.
               if(input.getMaxLines((byte) 763892048) == 0) {
                  input.insertChar(10, 196227271);
               } else if(handler.shiftDown && input.isMultiline((byte)81)) {
                  input.insertChar(10, 44128212);
               } else {
                  // The event is built from handler.current before unsetCurrent runs, because
                  // unsetCurrent sets current to null. Swapping the two steps would hand null to
                  // IntStack.create. If the target has no NetworkManager, the target is still
                  // unbound.
                  NetworkManager manager = ByteStream.getNetworkManager(handler.current, (byte)19);
                  if(manager != null) {
                     Element2 event = IntStack.create(handler.current, 954869816).withArgument(manager.payloadC, (byte)2).build(-153551400);
                     client.eventQueue.enqueue(event, 1836365122);
                  }
                  handler.unsetCurrent(1332371291);
               }

               return true;
            } else if(key == 85) {
               if(handler.ctrlDown) {
                  input.deleteWordBackward((short)3615);
               } else {
                  input.backspace(-1373141708);
               }
               return true;
            } else {
               // The remaining keys are matched across nested switches. A match at any level
               // breaks out to the final return true, and only the innermost default returns
               // false. Keys 65, 66 and 67 pass the clipboard from WidgetState.clientRef to cut,
               // copy and paste, and only while ctrl is held.
               switch(key) {
               case 65:
                  if(handler.ctrlDown) {
                     input.cut(WidgetState.clientRef.getClipboard(-302110533), 298440943);
                  }
                  break;
               case 66:
                  if(handler.ctrlDown) {
                     input.copy(WidgetState.clientRef.getClipboard(807448470), -84301614);
                  }
                  break;
               case 67:
                  if(handler.ctrlDown) {
                     input.paste(WidgetState.clientRef.getClipboard(1382737722), (byte)-62);
                  }
                  break;
               default:
                  switch(key) {
                  // For keys 96, 97 and 102 to 105, ctrl selects between two movement methods and
                  // the shift flag is forwarded to whichever runs. For example, key 96 calls
                  // moveWordLeft with ctrl and moveLeft without it.
                  case 96:
                     {
                        boolean ctrl = handler.ctrlDown;
                        boolean shift = handler.shiftDown;
                        if(ctrl) {
                           input.moveWordLeft(shift, (byte)18);
                        } else {
                           input.moveLeft(shift, 2067863574);
                        }
                        break;
                     }
                  case 97:
                     {
                        boolean ctrl = handler.ctrlDown;
                        boolean shift = handler.shiftDown;
                        if(ctrl) {
                           input.moveWordRight(shift, (short)-8968);
                        } else {
                           input.moveRight(shift, 1157400768);
                        }
                        break;
                     }
                  // With ctrl, keys 98 and 99 call scrollUp or Config3.scrollDownOf, and shift is
                  // not passed. Without ctrl they call moveCharLeft or moveCharRight with the
                  // shift flag.
                  case 98:
                     if(handler.ctrlDown) {
                        input.scrollUp(1546889530);
                     } else {
                        input.moveCharLeft(handler.shiftDown, -1380941764);
                     }
                     break;
                  case 99:
                     if(handler.ctrlDown) {
                        Config3.scrollDownOf(input, 1960213558);
                     } else {
                        input.moveCharRight(handler.shiftDown, 2140050765);
                     }
                     break;
                  default:
                     switch(key) {
                     // Key 101 deletes forward by a word while ctrl is held and by one character
                     // through Config3.deleteForwardOf otherwise.
                     case 101:
                        if(handler.ctrlDown) {
                           input.deleteWordForward(571542241);
                        } else {
                           Config3.deleteForwardOf(input, 721819126);
                        }
                        break;
                     case 102:
                        {
                           boolean ctrl = handler.ctrlDown;
                           boolean shift = handler.shiftDown;
                           if(ctrl) {
                              input.moveToStart(shift, 1802108485);
                           } else {
                              input.moveToLineStart(shift, -2069739701);
                           }
                           break;
                        }
                     case 103:
                        {
                           boolean ctrl = handler.ctrlDown;
                           boolean shift = handler.shiftDown;
                           if(ctrl) {
                              input.moveToEnd(shift, 1976776420);
                           } else {
                              input.moveToLineEnd(shift, (byte)9);
                           }
                           break;
                        }
                     // Keys 104 and 105 page up or down without ctrl. With ctrl they move to the
                     // top visible line or the page bottom.
                     case 104:
                        {
                           boolean ctrl = handler.ctrlDown;
                           boolean shift = handler.shiftDown;
                           if(ctrl) {
                              Config3.moveToTopVisibleLineOf(input, shift, 661904192);
                           } else {
                              input.pageUp(shift, (short)21508);
                           }
                           break;
                        }
                     case 105:
                        {
                           boolean ctrl = handler.ctrlDown;
                           boolean shift = handler.shiftDown;
                           if(ctrl) {
                              input.moveToPageBottom(shift, 1564509944);
                           } else {
                              input.pageDown(shift, (byte)-30);
                           }
                           break;
                        }
                     // Any key not listed above ends here and reports unhandled, for example 100
                     // or 86 (which sits between the handled keys 85 and 96).
                     default:
                        return false;
                     }
                  }
               }

               return true;
            }
         } else {
            return false;
         }
      }
   }

   /**
    * Binds target as the handler's current target, or unbinds when target is null. A target
    * different from the current one first goes through unsetCurrent, so the old target gets its
    * unbinding event and loses editability. Passing the already-bound target skips that step. A
    * check of 894082034 or more makes a non-null target throw IllegalStateException, which the
    * catch hands to MapRegion3.wrapException.
    */
   public static void bindTargetSafe(SceneInputHandler handler, ByteStream target, int check) {
      if(handler == null) {
         handler.bindTargetWithMode(target, check);
      }

      try {
         if(target != null) {
            if(check >= 894082034) {
               throw new IllegalStateException();
            }

            if(target != handler.current) {
               if(check >= 894082034) {
                  throw new IllegalStateException();
               }

               handler.unsetCurrent(1857898871);
               // The assignment comes after unsetCurrent because unsetCurrent acts on whatever
               // current holds. Assigning first would release the new target instead of the old
               // one.
               handler.current = target;
            }

            // The payloadB event is enqueued only when Config3.isEditable reports the queue as not
            // editable. setEditable(true) then runs whether or not the event fired. A target
            // without a NetworkManager is stored with no event and no editability change.
            NetworkManager manager = ByteStream.getNetworkManager(target, (byte)19);
            if(manager != null) {
               if(check >= 894082034) {
                  throw new IllegalStateException();
               }

               if(!Config3.isEditable(manager.queue, 1525284420)) {
                  if(check >= 894082034) {
                     throw new IllegalStateException();
                  }

                  if(manager.payloadB != null) {
                     if(check >= 894082034) {
                        throw new IllegalStateException();
                     }

                     Element2 event = IntStack.create(target, 510044732).withArgument(manager.payloadB, (byte)2).build(-153551400);
                     client.eventQueue.enqueue(event, 1903182289);
                  }
               }

               manager.queue.setEditable(true, 785428759);
            }
         } else {
            // A null target does not clear the binding by assignment. It goes through
            // unsetCurrent, so the old target still gets its unbinding steps.
            handler.unsetCurrent(1144223611);
         }

      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "fe.ao()");
      }
   }
   /**
    * Performs the same bind-or-unbind sequence as bindTargetSafe on the given handler, without the
    * check guards or the exception wrapping.
    */
   public static void bindTarget(SceneInputHandler handler, ByteStream target) {
      if(handler == null) {
         handler.getBound();
      }

      if(target != null) {
         if(target != handler.current) {
            // The previous target is released before current is replaced, for the same reason as
            // in the other bind methods.
            handler.unsetCurrent(1002322928);
            handler.current = target;
         }

         NetworkManager manager = ByteStream.getNetworkManager(target, (byte)19);
         if(manager != null) {
            if(!Config3.isEditable(manager.queue, 1525284420) && manager.payloadB != null) {
               Element2 event = IntStack.create(target, 1776539428).withArgument(manager.payloadB, (byte)2).build(-153551400);
               client.eventQueue.enqueue(event, 2054724963);
            }

            manager.queue.setEditable(true, 785428759);
         }
      } else {
         handler.unsetCurrent(1831829063);
      }

   }
   /**
    * Another static entry to the same sequence. A different old target is released, the new one is
    * stored, and its queue is marked editable after the payloadB event is enqueued when the queue
    * was not yet editable.
    */
   public static void rebindTarget(SceneInputHandler handler, ByteStream target) {
      if(handler == null) {
         handler.setCurrent(target);
      }

      if(target != null) {
         if(target != handler.current) {
            handler.unsetCurrent(1496638829);
            handler.current = target;
         }

         NetworkManager manager = ByteStream.getNetworkManager(target, (byte)19);
         if(manager != null) {
            if(!Config3.isEditable(manager.queue, 1525284420) && manager.payloadB != null) {
               Element2 event = IntStack.create(target, 1923331279).withArgument(manager.payloadB, (byte)2).build(-153551400);
               client.eventQueue.enqueue(event, 1948614001);
            }

            manager.queue.setEditable(true, 785428759);
         }
      } else {
         handler.unsetCurrent(771824213);
      }

   }
   /**
    * Instance form of the bind sequence, used without a check argument. A null argument behaves
    * exactly like unsetCurrent.
    */
   public void setCurrent(ByteStream target) {
      if(target != null) {
         if(target != this.current) {
            // This must run while this.current still names the old target, because unsetCurrent
            // reads and clears that field.
            this.unsetCurrent(969469974);
            this.current = target;
         }

         NetworkManager manager = ByteStream.getNetworkManager(target, (byte)19);
         if(manager != null) {
            if(!Config3.isEditable(manager.queue, 1525284420) && manager.payloadB != null) {
               Element2 event = IntStack.create(target, 1359900686).withArgument(manager.payloadB, (byte)2).build(-153551400);
               client.eventQueue.enqueue(event, 1902738807);
            }

            manager.queue.setEditable(true, 785428759);
         }
      } else {
         this.unsetCurrent(-27255570);
      }

   }
   /**
    * Clears shiftDown for key 81 and ctrlDown for key 82, ignores every other key, and always
    * returns false, so it never reports a key as consumed.
    */
   @Override
   public boolean isOpaqueAt(int key) {
      if(key != 81) {
         if(key != 82) {
            return false;
         } else {
            this.ctrlDown = false;
            return false;
         }
      } else {
         this.shiftDown = false;
         return false;
      }
   }
   /**
    * Character callback. It returns false when no target is bound, when TextUtils2.isPrintableChar
    * rejects ch, when the input is missing or not editable, or when the target has no TileMap2.
    * Otherwise ch is inserted only if allowsChar permits it, and the result comes from
    * TileMap2.consumesChar. A character can therefore be consumed without being inserted, or
    * inserted without being consumed.
    */
   @Override
   public boolean acceptsChar(char ch) {
      if(this.current == null) {
         return false;
      } else if(!TextUtils2.isPrintableChar(ch)) {
         return false;
      } else {
         Config3 input = this.current.getConfig((byte)32);
         if(input != null && Config3.isEditable(input, (short)28661)) {
            TileMap2 keyMap = this.current.getTileMap(1333611087);
            if(keyMap == null) {
               return false;
            } else {
               if(keyMap.allowsChar(ch, -764287386)) {
                  input.insertChar(ch, -541655714);
               }

               return TileMap2.consumesChar(keyMap, ch, (byte)-84);
            }
         } else {
            return false;
         }
      }
   }
   /**
    * Instance key dispatcher with the same key table and return rule as handleKeyAction, written
    * as early returns. A check of -612238670 or less throws on many paths. The four callers in
    * this class pass -251464135, 1828607196, 96577985 and 2128738814, all above that bound.
    */
   boolean handleKey(int key, int check) {
      try {
         ByteStream target = this.current;
         if(target == null) {
            if(check <= -612238670) {
               throw new IllegalStateException();
            }

            return false;
         }

         Config3 input = target.getConfig((byte)32);
         // A null input returns false before any guard is tested. Only the non-editable case
         // consults check.
         if(input == null) {
            return false;
         }

         if(!Config3.isEditable(input, (short)30322)) {
            if(check <= -612238670) {
               throw new IllegalStateException();
            }

            return false;
         }

         if(key == 13) {
            this.unsetCurrent(2096072071);
            return true;
         }

         if(key == 48) {
            if(this.ctrlDown) {
               if(check <= -612238670) {
                  throw new IllegalStateException();
               }

               input.selectAll(1297320891);
            }

            return true;
         }

         // Key 84: if getMaxLines returns 0, character 10 is inserted. Otherwise shift on a
         // multiline input inserts character 10 and returns early. Every remaining case falls
         // through to the event and the unbind below.
         if(key == 84) {
            if(input.getMaxLines((byte) 774963253) == 0) {
               if(check <= -612238670) {
                  throw new IllegalStateException();
               }

               input.insertChar(10, 294688419);
            } else {
               if(this.shiftDown) {
                  if(check <= -612238670) {
                     throw new IllegalStateException();
                  }

                  if(input.isMultiline((byte)100)) {
                     if(check <= -612238670) {
                        throw new IllegalStateException();
                     }

                     input.insertChar(10, 1964174138);
                     return true;
                  }
               }

               // The event is built from this.current before unsetCurrent sets it to null. A
               // missing NetworkManager skips the event, but the target is still unbound.
               NetworkManager manager = ByteStream.getNetworkManager(this.current, (byte)19);
               if(manager != null) {
                  Element2 event = IntStack.create(this.current, 18509872).withArgument(manager.payloadC, (byte)2).build(-153551400);
                  client.eventQueue.enqueue(event, 1843472651);
               }
               this.unsetCurrent(444017056);
            }

            return true;
         }

         if(key == 85) {
            if(this.ctrlDown) {
               if(check <= -612238670) {
                  throw new IllegalStateException();
               }

               input.deleteWordBackward((short)3615);
            } else {
               input.backspace(-2143687620);
            }

            return true;
         }

         // Keys 65 to 67 return true even when ctrl is up and nothing was done.
         switch(key) {
         case 65:
            if(this.ctrlDown) {
               if(check <= -612238670) {
                  throw new IllegalStateException();
               }

               input.cut(WidgetState.clientRef.getClipboard(2084660238), -939302245);
            }

            return true;
         case 66:
            if(this.ctrlDown) {
               if(check <= -612238670) {
                  throw new IllegalStateException();
               }

               input.copy(WidgetState.clientRef.getClipboard(314994807), 538399435);
            }

            return true;
         case 67:
            if(this.ctrlDown) {
               if(check <= -612238670) {
                  throw new IllegalStateException();
               }

               input.paste(WidgetState.clientRef.getClipboard(-1210320097), (byte)-16);
            }

            return true;
         default:
            switch(key) {
            case 96:
               if(this.ctrlDown) {
                  input.moveWordLeft(this.shiftDown, (byte)23);
               } else {
                  input.moveLeft(this.shiftDown, 1668698416);
               }

               return true;
            case 97:
               if(this.ctrlDown) {
                  if(check <= -612238670) {
                     throw new IllegalStateException();
                  }

                  input.moveWordRight(this.shiftDown, (short)-19167);
               } else {
                  input.moveRight(this.shiftDown, -762264029);
               }

               return true;
            case 98:
               if(this.ctrlDown) {
                  if(check <= -612238670) {
                     throw new IllegalStateException();
                  }

                  input.scrollUp(2123652256);
               } else {
                  input.moveCharLeft(this.shiftDown, 1448492740);
               }

               return true;
            case 99:
               if(this.ctrlDown) {
                  if(check <= -612238670) {
                     throw new IllegalStateException();
                  }

                  Config3.scrollDownOf(input, 1960213558);
               } else {
                  input.moveCharRight(this.shiftDown, 684707359);
               }

               return true;
            default:
               switch(key) {
               case 101:
                  if(this.ctrlDown) {
                     if(check <= -612238670) {
                        throw new IllegalStateException();
                     }

                     input.deleteWordForward(83780056);
                  } else {
                     Config3.deleteForwardOf(input, -1650957084);
                  }

                  return true;
               case 102:
                  if(this.ctrlDown) {
                     if(check <= -612238670) {
                        throw new IllegalStateException();
                     }

                     input.moveToStart(this.shiftDown, 1802108485);
                  } else {
                     input.moveToLineStart(this.shiftDown, -2069739701);
                  }

                  return true;
               case 103:
                  if(this.ctrlDown) {
                     if(check <= -612238670) {
                        throw new IllegalStateException();
                     }

                     input.moveToEnd(this.shiftDown, 967976621);
                  } else {
                     input.moveToLineEnd(this.shiftDown, (byte)19);
                  }

                  return true;
               case 104:
                  if(this.ctrlDown) {
                     Config3.moveToTopVisibleLineOf(input, this.shiftDown, 266038575);
                  } else {
                     input.pageUp(this.shiftDown, (short)21508);
                  }

                  return true;
               case 105:
                  if(this.ctrlDown) {
                     input.moveToPageBottom(this.shiftDown, -1925841195);
                  } else {
                     input.pageDown(this.shiftDown, (byte)-30);
                  }

                  return true;
               default:
                  // This false never reaches the key callbacks, because they ignore handleKey's
                  // result and return the key map's consumesKey verdict instead.
                  return false;
               }
            }
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "fe.ad()");
      }
   }
   /**
    * Returns false whatever the flag is.
    */
   @Override
   public boolean acceptsFlag(boolean flag) {
      return false;
   }
   /**
    * Unbinds the current target with the same steps as unsetCurrent but without a check guard.
    * current is nulled first, the payloadB event is enqueued only while the queue is still
    * editable, and the queue is then set not editable. Nothing happens when no target is bound.
    */
   public void clearCurrent() {
      if(this.current != null) {
         NetworkManager manager = ByteStream.getNetworkManager(this.current, (byte)19);
         // The old target is kept in previous because the event is built after current has already
         // been set to null.
         ByteStream previous = this.current;
         this.current = null;
         if(manager != null) {
            if(Config3.isEditable(manager.queue, 1525284420) && manager.payloadB != null) {
               Element2 event = IntStack.create(previous, 1006207664).withArgument(manager.payloadB, (byte)2).build(-153551400);
               client.eventQueue.enqueue(event, 1880759216);
            }

            manager.queue.setEditable(false, 785428759);
         }
      }

   }
   /**
    * Press callback. For a key that the target's TileMap2 accepts, key 81 sets shiftDown, key 82
    * sets ctrlDown, and any other key goes to handleKey. The return value is consumesKey for that
    * key, whether or not handleKey acted. A check of 1 or less throws when the key map is missing
    * or the key is accepted. Without a target it returns false whatever check is.
    */
   @Override
   public boolean matchesIndex(int key, byte check) {
      try {
         ByteStream target = this.current;
         if(target == null) {
            return false;
         } else {
            TileMap2 keyMap = target.getTileMap(1333611087);
            if(keyMap == null) {
               if(check <= 1) {
                  throw new IllegalStateException();
               } else {
                  return false;
               }
            } else {
               if(keyMap.acceptsKey(key, 550199485)) {
                  if(check <= 1) {
                     throw new IllegalStateException();
                  }

                  if(key != 81) {
                     if(key != 82) {
                        // handleKey's result is discarded. Its check of -251464135 is above
                        // handleKey's -612238670 bound, so none of its guards fire.
                        this.handleKey(key, -251464135);
                     } else {
                        this.ctrlDown = true;
                     }
                  } else {
                     this.shiftDown = true;
                  }
               }

               // Consumption is decided by the key map alone. An accepted modifier key therefore
               // still reports whatever consumesKey returns for 81 or 82.
               return keyMap.consumesKey(key, -1899931263);
            }
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "fe.ag()");
      }
   }
   /**
    * Same steps as acceptsChar. It inserts a printable, allowed character into an editable input
    * and returns TileMap2.consumesChar, with false in every missing-target, missing-input or
    * missing-key-map case.
    */
   @Override
   public boolean isSeparatorChar(char ch) {
      if(this.current == null) {
         return false;
      } else if(!TextUtils2.isPrintableChar(ch)) {
         return false;
      } else {
         Config3 input = this.current.getConfig((byte)32);
         if(input != null && Config3.isEditable(input, (short)23095)) {
            TileMap2 keyMap = this.current.getTileMap(1333611087);
            if(keyMap == null) {
               return false;
            } else {
               if(keyMap.allowsChar(ch, -235798912)) {
                  input.insertChar(ch, 1408937258);
               }

               return TileMap2.consumesChar(keyMap, ch, (byte)-10);
            }
         } else {
            return false;
         }
      }
   }

   /**
    * Releases the bound target. current is cleared, the payloadB event is enqueued when the queue
    * was editable, and the queue is marked not editable. Every call to it in this class passes a
    * check above -340247595, so its guards do not throw for those callers. With nothing bound it
    * does nothing.
    */
   public void unsetCurrent(int check) {
      try {
         if(this.current == null) {
            if(check <= -340247595) {
               throw new IllegalStateException();
            }

         } else {
            NetworkManager manager = ByteStream.getNetworkManager(this.current, (byte)19);
            ByteStream previous = this.current;
            // current is cleared before the NetworkManager is tested, so even the early return
            // below leaves nothing bound.
            this.current = null;
            if(manager == null) {
               return;
            }

            // This is the mirror of the bind methods. The event fires when isEditable reports the
            // queue editable, not when it reports it not editable, and it uses payloadB in both
            // directions. setEditable(false) runs either way.
            if(Config3.isEditable(manager.queue, 1525284420)) {
               if(check <= -340247595) {
                  throw new IllegalStateException();
               }

               if(manager.payloadB != null) {
                  if(check <= -340247595) {
                     throw new IllegalStateException();
                  }

                  Element2 event = IntStack.create(previous, 2097981350).withArgument(manager.payloadB, (byte)2).build(-153551400);
                  client.eventQueue.enqueue(event, 1897944995);
               }
            }

            manager.queue.setEditable(false, 785428759);
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "fe.ai()");
      }
   }
   /**
    * Same press handling as matchesIndex without any guards. A missing target or key map returns
    * false, and otherwise the consumesKey verdict is returned.
    */
   @Override
   public boolean isVisibleAt(int key) {
      ByteStream target = this.current;
      if(target == null) {
         return false;
      } else {
         TileMap2 keyMap = target.getTileMap(1333611087);
         if(keyMap == null) {
            return false;
         } else {
            if(keyMap.acceptsKey(key, 599348694)) {
               if(key != 81) {
                  if(key != 82) {
                     // handleKey's check of 1828607196 is positive and far above its throwing
                     // bound. The boolean it returns is dropped.
                     this.handleKey(key, 1828607196);
                  } else {
                     this.ctrlDown = true;
                  }
               } else {
                  this.shiftDown = true;
               }
            }

            return keyMap.consumesKey(key, -1834005265);
         }
      }
   }
   /**
    * Clears shiftDown for key 81 and ctrlDown for key 82. It returns false for every key, and the
    * try block only wraps failures through MapRegion3.
    */
   @Override
   public boolean matchesIndexWithMode(int key, byte check) {
      try {
         if(key == 81) {
            this.shiftDown = false;
            return false;
         } else if(key != 82) {
            return false;
         } else {
            this.ctrlDown = false;
            return false;
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "fe.al()");
      }
   }
   /**
    * Returns the bound target, the same field that getBound and getCurrent return.
    */
   public ByteStream getSelected() {
      return this.current;
   }
   /**
    * Same unbinding steps as clearCurrent and unsetCurrent. The old target is saved before current
    * is nulled so that the event can still be built from it.
    */
   public void clearSelection() {
      if(this.current != null) {
         NetworkManager manager = ByteStream.getNetworkManager(this.current, (byte)19);
         ByteStream previous = this.current;
         this.current = null;
         if(manager != null) {
            if(Config3.isEditable(manager.queue, 1525284420) && manager.payloadB != null) {
               Element2 event = IntStack.create(previous, 1733614252).withArgument(manager.payloadB, (byte)2).build(-153551400);
               client.eventQueue.enqueue(event, 2086358506);
            }

            manager.queue.setEditable(false, 785428759);
         }
      }

   }
   /**
    * Instance form of bindTargetSafe, with the same 894082034 check bound and the same order. A
    * different old target is released, the new one is stored, payloadB is enqueued when its queue
    * was not editable, and the queue is then marked editable. A null target unbinds.
    */
   public void bindTargetWithMode(ByteStream target, int check) {
      try {
         if(target != null) {
            if(check >= 894082034) {
               throw new IllegalStateException();
            }

            if(target != this.current) {
               if(check >= 894082034) {
                  throw new IllegalStateException();
               }

               this.unsetCurrent(1857898871);
               // The assignment follows unsetCurrent, so the release acts on the old target rather
               // than on target.
               this.current = target;
            }

            NetworkManager manager = ByteStream.getNetworkManager(target, (byte)19);
            if(manager != null) {
               if(check >= 894082034) {
                  throw new IllegalStateException();
               }

               if(!Config3.isEditable(manager.queue, 1525284420)) {
                  if(check >= 894082034) {
                     throw new IllegalStateException();
                  }

                  if(manager.payloadB != null) {
                     if(check >= 894082034) {
                        throw new IllegalStateException();
                     }

                     Element2 event = IntStack.create(target, 510044732).withArgument(manager.payloadB, (byte)2).build(-153551400);
                     client.eventQueue.enqueue(event, 1903182289);
                  }
               }

               manager.queue.setEditable(true, 785428759);
            }
         } else {
            this.unsetCurrent(1144223611);
         }

      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "fe.ao()");
      }
   }
   /**
    * Another modifier-clearing callback. Key 81 clears shiftDown, key 82 clears ctrlDown, and the
    * result is always false.
    */
   @Override
   public boolean isEnabledAt(int key) {
      if(key != 81) {
         if(key != 82) {
            return false;
         } else {
            this.ctrlDown = false;
            return false;
         }
      } else {
         this.shiftDown = false;
         return false;
      }
   }
   /**
    * Press callback with the same steps as isVisibleAt. Modifier keys set their flags and other
    * accepted keys go to handleKey with check 96577985, above its throwing bound.
    */
   @Override
   public boolean isHiddenAt(int key) {
      ByteStream target = this.current;
      if(target == null) {
         return false;
      } else {
         TileMap2 keyMap = target.getTileMap(1333611087);
         if(keyMap == null) {
            return false;
         } else {
            if(keyMap.acceptsKey(key, 1198941624)) {
               if(key != 81) {
                  if(key != 82) {
                     this.handleKey(key, 96577985);
                  } else {
                     this.ctrlDown = true;
                  }
               } else {
                  this.shiftDown = true;
               }
            }

            return keyMap.consumesKey(key, -1593364330);
         }
      }
   }
   /**
    * Press callback with the same steps as isVisibleAt. handleKey receives 2128738814 and its
    * result is ignored in favour of consumesKey.
    */
   @Override
   public boolean isLockedAt(int key) {
      ByteStream target = this.current;
      if(target == null) {
         return false;
      } else {
         TileMap2 keyMap = target.getTileMap(1333611087);
         if(keyMap == null) {
            return false;
         } else {
            if(keyMap.acceptsKey(key, 1356079328)) {
               if(key != 81) {
                  if(key != 82) {
                     this.handleKey(key, 2128738814);
                  } else {
                     this.ctrlDown = true;
                  }
               } else {
                  this.shiftDown = true;
               }
            }

            return keyMap.consumesKey(key, -2008189342);
         }
      }
   }
   /**
    * Returns false for either flag value and any check.
    */
   @Override
   public boolean acceptsFlagWithMode(boolean flag, byte check) {
      return false;
   }
   /**
    * Returns false whatever the flag is.
    */
   @Override
   public boolean negatesFlag(boolean flag) {
      return false;
   }
   /**
    * Guarded form of acceptsChar. A check of -1826597667 or less throws where the other forms
    * return false: with no target, for a non-printable character, for a missing key map, and after
    * a non-editable input is found. A null input returns false without consulting check. On
    * success it inserts an allowed character and returns consumesChar.
    */
   @Override
   public boolean matchesCharAt(char ch, int check) {
      try {
         if(this.current == null) {
            if(check <= -1826597667) {
               throw new IllegalStateException();
            } else {
               return false;
            }
         } else if(!TextUtils2.isPrintableChar(ch)) {
            if(check <= -1826597667) {
               throw new IllegalStateException();
            } else {
               return false;
            }
         } else {
            Config3 input = this.current.getConfig((byte)32);
            if(input != null) {
               if(Config3.isEditable(input, (short)31945)) {
                  TileMap2 keyMap = this.current.getTileMap(1333611087);
                  if(keyMap == null) {
                     if(check <= -1826597667) {
                        throw new IllegalStateException();
                     } else {
                        return false;
                     }
                  } else {
                     // The guard here throws before insertion, so with a low check an allowed
                     // character is never inserted.
                     if(keyMap.allowsChar(ch, 152073469)) {
                        if(check <= -1826597667) {
                           throw new IllegalStateException();
                        }

                        input.insertChar(ch, -504835977);
                     }

                     return TileMap2.consumesChar(keyMap, ch, (byte)-47);
                  }
               }

               if(check <= -1826597667) {
                  throw new IllegalStateException();
               }
            }

            return false;
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "fe.au()");
      }
   }
   /**
    * Returns the bound target, or null when nothing is bound.
    */
   public ByteStream getBound() {
      return this.current;
   }
   /**
    * Clears shiftDown for key 81 or ctrlDown for key 82 and reports false for every key.
    */
   @Override
   public boolean isSelectedAt(int key) {
      if(key != 81) {
         if(key != 82) {
            return false;
         } else {
            this.ctrlDown = false;
            return false;
         }
      } else {
         this.shiftDown = false;
         return false;
      }
   }
   /**
    * Returns false whatever the flag is.
    */
   @Override
   public boolean toggleFlag(boolean flag) {
      return false;
   }
   /**
    * Key dispatcher on this handler's own target and modifier flags, with the same key table and
    * return rule as handleKeyAction. Handled keys return true even when a modifier condition
    * suppresses the action, and unlisted keys return false.
    */
   boolean handleNavKey(int key) {
      ByteStream target = this.current;
      if(target == null) {
         return false;
      } else {
         Config3 input = target.getConfig((byte)32);
         if(input != null && Config3.isEditable(input, (short)296)) {
            if(key == 13) {
               this.unsetCurrent(1010154901);
               return true;
            } else if(key == 48) {
               if(this.ctrlDown) {
                  input.selectAll(-51075822);
               }

               return true;
            } else if(key == 84) {
               if(input.getMaxLines((byte) 1076526397) == 0) {
                  input.insertChar(10, 134227112);
               } else if(this.shiftDown && input.isMultiline((byte)-1)) {
                  input.insertChar(10, 1705698349);
               } else {
                  NetworkManager manager = ByteStream.getNetworkManager(this.current, (byte)19);
                  Element2 event = IntStack.create(this.current, 1458615885).withArgument(manager.payloadC, (byte)2).build(-153551400);
                  client.eventQueue.enqueue(event, 1906759053);
                  // unsetCurrent runs only after the event is built from this.current, because it
                  // nulls that field.
                  this.unsetCurrent(1134549743);
               }

               return true;
            } else if(key == 85) {
               if(this.ctrlDown) {
                  input.deleteWordBackward((short)3615);
               } else {
                  input.backspace(-1459189149);
               }
               return true;
            } else {
               // Keys 65 to 67 need ctrl for the clipboard calls but still fall through to return
               // true without it.
               switch(key) {
               case 65:
                  if(this.ctrlDown) {
                     input.cut(WidgetState.clientRef.getClipboard(956699144), -1896890086);
                  }
                  break;
               case 66:
                  if(this.ctrlDown) {
                     input.copy(WidgetState.clientRef.getClipboard(-230720848), 309998488);
                  }
                  break;
               case 67:
                  if(this.ctrlDown) {
                     input.paste(WidgetState.clientRef.getClipboard(-1662833764), (byte)-39);
                  }
                  break;
               default:
                  switch(key) {
                  case 96:
                     {
                        boolean ctrl = this.ctrlDown;
                        boolean shift = this.shiftDown;
                        if(ctrl) {
                           input.moveWordLeft(shift, (byte)-3);
                        } else {
                           input.moveLeft(shift, 2110435083);
                        }
                        break;
                     }
                  case 97:
                     {
                        boolean ctrl = this.ctrlDown;
                        boolean shift = this.shiftDown;
                        if(ctrl) {
                           input.moveWordRight(shift, (short)-1743);
                        } else {
                           input.moveRight(shift, -1740630321);
                        }
                        break;
                     }
                  case 98:
                     if(this.ctrlDown) {
                        input.scrollUp(2119972555);
                     } else {
                        input.moveCharLeft(this.shiftDown, -1107081865);
                     }
                     break;
                  case 99:
                     if(this.ctrlDown) {
                        Config3.scrollDownOf(input, 1960213558);
                     } else {
                        input.moveCharRight(this.shiftDown, 714310656);
                     }
                     break;
                  default:
                     switch(key) {
                     case 101:
                        if(this.ctrlDown) {
                           input.deleteWordForward(296132406);
                        } else {
                           Config3.deleteForwardOf(input, -591338997);
                        }
                        break;
                     case 102:
                        {
                           boolean ctrl = this.ctrlDown;
                           boolean shift = this.shiftDown;
                           if(ctrl) {
                              input.moveToStart(shift, 1802108485);
                           } else {
                              input.moveToLineStart(shift, -2069739701);
                           }
                           break;
                        }
                     case 103:
                        {
                           boolean ctrl = this.ctrlDown;
                           boolean shift = this.shiftDown;
                           if(ctrl) {
                              input.moveToEnd(shift, 1335210538);
                           } else {
                              input.moveToLineEnd(shift, (byte)62);
                           }
                           break;
                        }
                     case 104:
                        {
                           boolean ctrl = this.ctrlDown;
                           boolean shift = this.shiftDown;
                           if(ctrl) {
                              Config3.moveToTopVisibleLineOf(input, shift, 1199926254);
                           } else {
                              input.pageUp(shift, (short)21508);
                           }
                           break;
                        }
                     case 105:
                        {
                           boolean ctrl = this.ctrlDown;
                           boolean shift = this.shiftDown;
                           if(ctrl) {
                              input.moveToPageBottom(shift, -1408222341);
                           } else {
                              input.pageDown(shift, (byte)-30);
                           }
                           break;
                        }
                     default:
                        return false;
                     }
                  }
               }

               return true;
            }
         } else {
            return false;
         }
      }
   }
   /**
    * Same dispatch as handleNavKey: key 13 unbinds, key 84 inserts character 10 or submits
    * payloadC and unbinds, and the movement and deletion keys pick their method by ctrl and pass
    * shift. An unbound target, a null or non-editable input, or an unlisted key returns false.
    */
   boolean handleEditKey(int key) {
      ByteStream target = this.current;
      if(target == null) {
         return false;
      } else {
         Config3 input = target.getConfig((byte)32);
         if(input != null && Config3.isEditable(input, (short)25231)) {
            if(key == 13) {
               this.unsetCurrent(1480767710);
               return true;
            } else if(key == 48) {
               if(this.ctrlDown) {
                  input.selectAll(1374966070);
               }

               return true;
            } else if(key == 84) {
               if(input.getMaxLines((byte) 1448239328) == 0) {
                  input.insertChar(10, 1048466392);
               } else if(this.shiftDown && input.isMultiline((byte)-89)) {
                  input.insertChar(10, -1527458460);
               } else {
                  NetworkManager manager = ByteStream.getNetworkManager(this.current, (byte)19);
                  Element2 event = IntStack.create(this.current, 1557428116).withArgument(manager.payloadC, (byte)2).build(-153551400);
                  client.eventQueue.enqueue(event, 2100765538);
                  // Building the event before this call matters because unsetCurrent clears
                  // this.current, which IntStack.create reads.
                  this.unsetCurrent(1263639735);
               }

               return true;
            } else if(key == 85) {
               if(this.ctrlDown) {
                  input.deleteWordBackward((short)3615);
               } else {
                  input.backspace(-731918545);
               }
               return true;
            } else {
               // As in the other dispatchers, the clipboard for keys 65 to 67 comes from
               // WidgetState.clientRef and is fetched only while ctrl is held.
               switch(key) {
               case 65:
                  if(this.ctrlDown) {
                     input.cut(WidgetState.clientRef.getClipboard(1982592976), 1479564288);
                  }
                  break;
               case 66:
                  if(this.ctrlDown) {
                     input.copy(WidgetState.clientRef.getClipboard(-344095406), 1805346220);
                  }
                  break;
               case 67:
                  if(this.ctrlDown) {
                     input.paste(WidgetState.clientRef.getClipboard(-865325285), (byte)-23);
                  }
                  break;
               default:
                  switch(key) {
                  case 96:
                     {
                        boolean ctrl = this.ctrlDown;
                        boolean shift = this.shiftDown;
                        if(ctrl) {
                           input.moveWordLeft(shift, (byte)42);
                        } else {
                           input.moveLeft(shift, 187232663);
                        }
                        break;
                     }
                  case 97:
                     {
                        boolean ctrl = this.ctrlDown;
                        boolean shift = this.shiftDown;
                        if(ctrl) {
                           input.moveWordRight(shift, (short)-14183);
                        } else {
                           input.moveRight(shift, 617102197);
                        }
                        break;
                     }
                  case 98:
                     if(this.ctrlDown) {
                        input.scrollUp(1546859540);
                     } else {
                        input.moveCharLeft(this.shiftDown, 32591968);
                     }
                     break;
                  case 99:
                     if(this.ctrlDown) {
                        Config3.scrollDownOf(input, 1960213558);
                     } else {
                        input.moveCharRight(this.shiftDown, 1224509630);
                     }
                     break;
                  default:
                     switch(key) {
                     case 101:
                        if(this.ctrlDown) {
                           input.deleteWordForward(-2080108731);
                        } else {
                           Config3.deleteForwardOf(input, -1797365665);
                        }
                        break;
                     case 102:
                        {
                           boolean ctrl = this.ctrlDown;
                           boolean shift = this.shiftDown;
                           if(ctrl) {
                              input.moveToStart(shift, 1802108485);
                           } else {
                              input.moveToLineStart(shift, -2069739701);
                           }
                           break;
                        }
                     case 103:
                        {
                           boolean ctrl = this.ctrlDown;
                           boolean shift = this.shiftDown;
                           if(ctrl) {
                              input.moveToEnd(shift, -1649536446);
                           } else {
                              input.moveToLineEnd(shift, (byte)41);
                           }
                           break;
                        }
                     case 104:
                        {
                           boolean ctrl = this.ctrlDown;
                           boolean shift = this.shiftDown;
                           if(ctrl) {
                              Config3.moveToTopVisibleLineOf(input, shift, 955635902);
                           } else {
                              input.pageUp(shift, (short)21508);
                           }
                           break;
                        }
                     case 105:
                        {
                           boolean ctrl = this.ctrlDown;
                           boolean shift = this.shiftDown;
                           if(ctrl) {
                              input.moveToPageBottom(shift, 374614190);
                           } else {
                              input.pageDown(shift, (byte)-30);
                           }
                           break;
                        }
                     default:
                        return false;
                     }
                  }
               }

               return true;
            }
         } else {
            return false;
         }
      }
   }
}
