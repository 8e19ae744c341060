/*
 * Runs one block of client script instructions and also carries a small value-and-label record.
 * executeOpcode takes an opcode in the 3100s and pops its arguments from the shared int and string
 * stacks in ScriptStack. It then updates client state, queues a packet on client.connection, or
 * pushes a result back, and returns 1 when it handled the opcode or 2 when it did not. The record
 * half reads an int and a C string from a PacketBuffer4 through four read methods that do the same
 * thing, and hands them to an ArrayUtil through applyTo or resetTo. tickEntities advances, draws
 * or removes the actors in ActorMover.actorList, and lookupList fetches one list from a
 * KeyedIntLists by group and key.
 */
package unnamed;

import java.util.List;
import java.util.Map;

/**
 * A NameCodec entry made of one int and one string. readFlags, readValues, readHeader and
 * readState all fill both fields from a buffer in the same way, and applyTo and resetTo both copy
 * them into an ArrayUtil with putEntry.
 */
public class ScriptOpcodes2 extends NameCodec {
   /**
    * Assigned only in the constructor; nothing else in this class reads or replaces it.
    */
   final PacketRouter owner;
   /**
    * The string read right after value. It goes to putEntry without change.
    */
   String label;
   public static final int SIZE_LONG = 22;
   public static final int SIZE_SHORT = 10;
   /**
    * Holds the int as read, multiplied by 1053814203. Both readers multiply it by 825937779 before
    * passing it on, so any new reader must use that same factor.
    */
   int value;

   @Override
   void readFlags(PacketBuffer4 buffer) {
      // The int comes before the C string in the buffer, so these two reads must stay in this
      // order. Swapping them would read the text bytes as the number.
      this.value = PacketBuffer4.readIntBE(buffer, -503708793) * 1053814203;
      this.label = buffer.readCStringRaw((byte)0);
   }

   /**
    * Takes the PacketRouter that owns this entry. value and label stay at their defaults until one
    * of the read methods runs.
    */
   ScriptOpcodes2(PacketRouter owner) {
      super();
      this.owner = owner;
   }

   static char toTitleChar(char c, int guard) {
      try {
         if(c != '\u00b5') {
            if(guard == -934755237) {
               throw new IllegalStateException();
            }

            if('\u0192' != c) {
               return Character.toTitleCase(c);
            }

            if(guard == -934755237) {
               throw new IllegalStateException();
            }
         }

         return c;
      } catch (RuntimeException e) {
         // The tag passed here works out to "ip.ag()" after the string concatenation.
         throw MapRegion3.wrapException(e, "ip.ag(" + ')');
      }
   }

   // Returns 1 when the opcode was handled here, 2 when it belongs elsewhere.
   static int executeOpcode(int opcode, ClientScript context, boolean useAlternate, int guard) {
      // The opcodes are tested one at a time in a single if-else chain. Many branches throw
      // IllegalStateException when guard is -1412718302 or higher, so callers must pass a smaller
      // guard. A branch reads its arguments by moving intSp or stringSp and indexing at the new
      // position. It returns a result by moving the pointer the other way and writing into the
      // slot just below it. An opcode that consumes arguments it does not use still has to move
      // the pointer, or the script's later reads would be misaligned.
      try {
         // Opcode 3100 formats the popped string with the current level, the client name, the
         // local ints and a shared buffer, then logs the text through Footprint.logForward.
         if(3100 == opcode) {
            if(guard >= -1412718302) {
               throw new IllegalStateException();
            }

            // The cast assumes the slot holds a String. Any other object throws
            // ClassCastException, which the outer catch wraps.
            String formatted = TextFormatter2.format((String)ScriptStack.stringStack[(ScriptStack.stringSp -= -2116263903) * 1120609249], ScriptState.currentLevel((byte)116), RenderUtils.getClientName(795229509), ScriptStack.localInts, GeometryUtil2.sharedBuffer, -1955728592);
            Footprint.logForward(0, "", formatted, 2017863050);
            return 1;
         } else if(3101 == opcode) {
            // -105330406 is exactly twice the -52665203 step used by the one-int opcodes. The two
            // ints read at intSp and intSp + 1 go to dispatchCommand in that order.
            ScriptStack.intSp -= -105330406;
            ActorMover.dispatchCommand(WidgetRegistry.getLink(1831912493), ScriptStack.intStack[ScriptStack.intSp * 1802108485], ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1], (byte)20);
            return 1;
         } else if(3103 == opcode) {
            if(guard >= -1412718302) {
               throw new IllegalStateException();
            } else {
               // pendingFlag is only ever set here, never cleared. When ScriptStack.deferred is
               // already true, the opcode does nothing.
               if(!ScriptStack.deferred) {
                  ScriptStack.pendingFlag = true;
               }

               return 1;
            }
         } else if(3104 == opcode) {
            if(guard >= -1412718302) {
               throw new IllegalStateException();
            } else {
               // Opcode 3104 sends CODE_31 with a four-byte number. If ParseUtils.isRadix36Integer
               // rejects the text, number stays 0, so "abc!" sends 0. Otherwise the value from
               // WidgetTreeCursor.parseDecimal is sent.
               String text = (String)ScriptStack.stringStack[(ScriptStack.stringSp -= -2116263903) * 1120609249];
               int number = 0;
               if(ParseUtils.isRadix36Integer(text, -1928997928)) {
                  if(guard >= -1412718302) {
                     throw new IllegalStateException();
                  }

                  number = WidgetTreeCursor.parseDecimal(text, -1636523341);
               }

               EnumCode packetType = EnumCode.CODE_31;
               OutgoingConnection connection = client.connection;
               // Every packet opcode here follows the same order: createFrame on the connection's
               // output, write the fields into packet.table, then queuePacket. A field written
               // after queuePacket might not be part of what was queued.
               PooledCache packet = BitTables.createFrame(packetType, connection.socketOutput, 1974630941);
               PacketBuffer4.writeIntStatic(packet.table, number, -1092378251);
               connection.queuePacket(packet, (byte)-21);
               return 1;
            }
         } else if(opcode == 3105) {
            if(guard >= -1412718302) {
               throw new IllegalStateException();
            } else {
               String text = (String)ScriptStack.stringStack[(ScriptStack.stringSp -= -2116263903) * 1120609249];
               EnumCode packetType = EnumCode.CODE_33;
               OutgoingConnection connection = client.connection;
               PooledCache packet = BitTables.createFrame(packetType, connection.socketOutput, 1893197055);
               // The size byte is the text length plus one, so "hello" gives 6. It is written
               // before the stripped text.
               packet.table.writeByteRaw(text.length() + 1, 829774883);
               packet.table.writeStringStripped(text, -467268615);
               connection.queuePacket(packet, (byte)-60);
               return 1;
            }
         } else if(3106 == opcode) {
            if(guard >= -1412718302) {
               throw new IllegalStateException();
            } else {
               String text = (String)ScriptStack.stringStack[(ScriptStack.stringSp -= -2116263903) * 1120609249];
               // Opcode 3106 builds exactly the same frame layout as 3105 and differs only in the
               // packet type, CODE_39 instead of CODE_33.
               EnumCode packetType = EnumCode.CODE_39;
               OutgoingConnection connection = client.connection;
               PooledCache packet = BitTables.createFrame(packetType, connection.socketOutput, 1848359400);
               packet.table.writeByteRaw(text.length() + 1, -498916173);
               packet.table.writeStringStripped(text, 1613685960);
               connection.queuePacket(packet, (byte)-23);
               return 1;
            }
         } else if(opcode == 3107) {
            if(guard >= -1412718302) {
               throw new IllegalStateException();
            } else {
               // This pops one int and one string from separate stacks, so the order of the two
               // pops does not change which values PageDecoder.loadPage receives.
               PageDecoder.loadPage(ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485], (String)ScriptStack.stringStack[(ScriptStack.stringSp -= -2116263903) * 1120609249], (byte)-75);
               return 1;
            }
         } else if(3108 == opcode) {
            if(guard >= -1412718302) {
               throw new IllegalStateException();
            } else {
               // -157995609 is three times the one-int step. The ints at intSp, intSp + 1 and
               // intSp + 2 are tileX, tileY and the registry entry id.
               ScriptStack.intSp -= -157995609;
               int tileX = ScriptStack.intStack[ScriptStack.intSp * 1802108485];
               int tileY = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1];
               int entryId = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 2];
               // The entry is looked up before the busy check, so the lookup and any exception it
               // throws happen even when client.isBusy is true.
               ByteStream node = ResourceCache.getEntryChecked(ConfigEntry.sharedRegistry, entryId, 1092392218);
               if(!client.isBusy) {
                  if(guard >= -1412718302) {
                     throw new IllegalStateException();
                  }

                  // Bounds.loadNextItemStats runs only when the client is not busy and
                  // tryTileAction returns true. Otherwise the opcode still returns 1 and has no
                  // further effect.
                  if(EntityLookup.tryTileAction(ConfigEntry.sharedRegistry, node, tileX, tileY, 1266263552)) {
                     Bounds.loadNextItemStats(-854575581);
                  }
               }

               return 1;
            }
         } else if(3109 == opcode) {
            if(guard >= -1412718302) {
               throw new IllegalStateException();
            } else {
               ScriptStack.intSp -= -105330406;
               int tileX = ScriptStack.intStack[ScriptStack.intSp * 1802108485];
               int tileY = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1];
               ByteStream node;
               // useAlternate selects ScriptFactory.defaultModel, and otherwise
               // ConstantStates.states. Opcode 3140 makes the same choice, so keep the two in
               // step.
               if(useAlternate) {
                  if(guard >= -1412718302) {
                     throw new IllegalStateException();
                  }

                  node = ScriptFactory.defaultModel;
               } else {
                  node = ConstantStates.states;
               }

               // The && short-circuits, so tryTileAction is never called while client.isBusy is
               // true.
               if(!client.isBusy && EntityLookup.tryTileAction(ConfigEntry.sharedRegistry, node, tileX, tileY, -1067986111)) {
                  if(guard >= -1412718302) {
                     throw new IllegalStateException();
                  }

                  Bounds.loadNextItemStats(-1804472813);
               }

               return 1;
            }
         } else if(opcode == 3110) {
            // Only the exact value 1 counts as true. 0, 2 and -1 all set Sentinel.initialized to
            // false.
            Sentinel.initialized = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485] == 1;
            return 1;
         } else if(opcode == 3111) {
            if(guard >= -1412718302) {
               throw new IllegalStateException();
            } else {
               // This is the push form. The pointer moves up first and the result goes into the
               // slot just below it, as 1 when attached and 0 otherwise.
               ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = ActorUpdater.isAttached(GeometryUtil.lazyCache, -1108847589)?1:0;
               return 1;
            }
         } else if(opcode == 3112) {
            if(guard >= -1412718302) {
               throw new IllegalStateException();
            } else {
               ActorUpdater root = GeometryUtil.lazyCache;
               boolean enabled = false;
               // Only 1 enables. Any other popped value passes false to setEnabled.
               if(ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485] == 1) {
                  if(guard >= -1412718302) {
                     throw new IllegalStateException();
                  }

                  enabled = true;
               }

               root.setEnabled(enabled, 1108335072);
               return 1;
            }
         } else if(opcode == 3113) {
            // The int consumed along with the text is discarded; only the text reaches
            // openUrl.
            String account = (String)ScriptStack.stringStack[(ScriptStack.stringSp -= -2116263903) * 1120609249];
            ScriptStack.intSp -= -52665203;
            AudioMixer.openUrl(account, -1481298482);
            return 1;
         } else if(opcode == 3114) {
            if(guard >= -1412718302) {
               throw new IllegalStateException();
            } else {
               String text = (String)ScriptStack.stringStack[(ScriptStack.stringSp -= -2116263903) * 1120609249];
               long number = 0L;
               // The text is parsed to a long only if NodeComparator.parseDecimal accepts it.
               // Rejected text sends 0L in the CODE_34 packet.
               if(NodeComparator.parseDecimal(text, 1612825920)) {
                  if(guard >= -1412718302) {
                     throw new IllegalStateException();
                  }

                  number = PriorityLevel.parseLong(text, -764315319);
               }

               EnumCode packetType = EnumCode.CODE_34;
               OutgoingConnection connection = client.connection;
               PooledCache packet = BitTables.createFrame(packetType, connection.socketOutput, 1824547026);
               PacketBuffer4.writeLongFull(packet.table, number);
               connection.queuePacket(packet, (byte)-33);
               return 1;
            }
         } else if(opcode == 3115) {
            if(guard >= -1412718302) {
               throw new IllegalStateException();
            } else {
               // The popped int is written with writeShortBE, so callers should keep it within
               // what that short field can carry.
               int number = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
               EnumCode packetType = EnumCode.CODE_74;
               OutgoingConnection connection = client.connection;
               PooledCache packet = BitTables.createFrame(packetType, connection.socketOutput, 1837797074);
               packet.table.writeShortBE(number, 537627635);
               connection.queuePacket(packet, (byte)-120);
               return 1;
            }
         } else if(opcode == 3116) {
            if(guard >= -1412718302) {
               throw new IllegalStateException();
            } else {
               // The int and both strings are consumed before the length checks. A rejected call
               // still leaves the stacks popped and returns 1 without sending anything.
               int number = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
               ScriptStack.stringSp -= 62439490;
               String first = (String)ScriptStack.stringStack[ScriptStack.stringSp * 1120609249];
               String second = (String)ScriptStack.stringStack[ScriptStack.stringSp * 1120609249 + 1];
               // Each text is limited to 500 characters. A text of 501 characters on either side
               // drops the whole message.
               if(first.length() > 500) {
                  if(guard >= -1412718302) {
                     throw new IllegalStateException();
                  }

                  return 1;
               } else if(second.length() > 500) {
                  if(guard >= -1412718302) {
                     throw new IllegalStateException();
                  } else {
                     return 1;
                  }
               } else {
                  EnumCode packetType = EnumCode.CODE_16;
                  OutgoingConnection connection = client.connection;
                  PooledCache packet = BitTables.createFrame(packetType, connection.socketOutput, 2128324894);
                  // The size field is lengthPlusOne of the first text, plus 1 for the single byte
                  // writeNegByteStatic writes between the texts, plus lengthPlusOne of the second
                  // text. The writes below must keep the order first text, number, second text to
                  // match this size.
                  packet.table.writeShortBE(Category2.lengthPlusOne(first, (byte)-54) + 1 + Category2.lengthPlusOne(second, (byte)-78), -111678950);
                  packet.table.writeStringStripped(first, -776385024);
                  PacketBuffer4.writeNegByteStatic(packet.table, number, 2122826220);
                  packet.table.writeStringStripped(second, -380795819);
                  connection.queuePacket(packet, (byte)-100);
                  return 1;
               }
            }
         } else if(3117 == opcode) {
            if(guard >= -1412718302) {
               throw new IllegalStateException();
            } else {
               // Opcode 3117 only discards one int.
               ScriptStack.intSp -= -52665203;
               return 1;
            }
         } else if(3118 == opcode) {
            boolean open = false;
            // Only the value 1 opens chat. Every other value sets chatOpen to false.
            if(ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485] == 1) {
               if(guard >= -1412718302) {
                  throw new IllegalStateException();
               }

               open = true;
            }

            client.chatOpen = open;
            return 1;
         } else if(3119 == opcode) {
            if(guard >= -1412718302) {
               throw new IllegalStateException();
            } else {
               client.hideUi = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485] == 1;
               return 1;
            }
         } else if(opcode == 3120) {
            if(ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485] == 1) {
               if(guard >= -1412718302) {
                  throw new IllegalStateException();
               }

               // optionFlags is multiplied by -580671735, bit value 1 is set, and the result is
               // multiplied by 1876825913 before being stored. Opcodes 3121 to 3123 do the same
               // for bits 2, 4 and 8.
               client.optionFlags = (client.optionFlags * -580671735 | 1) * 1876825913;
            } else {
               // The mask -2 is all ones except the lowest bit, so it clears bit 1 and leaves
               // every other option as it was.
               client.optionFlags = (client.optionFlags * -580671735 & -2) * 1876825913;
            }

            return 1;
         } else if(3121 == opcode) {
            if(guard >= -1412718302) {
               throw new IllegalStateException();
            } else {
               if(ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485] == 1) {
                  if(guard >= -1412718302) {
                     throw new IllegalStateException();
                  }

                  client.optionFlags = (client.optionFlags * -580671735 | 2) * 1876825913;
               } else {
                  // -3 clears only the bit with value 2.
                  client.optionFlags = (client.optionFlags * -580671735 & -3) * 1876825913;
               }

               return 1;
            }
         } else if(3122 == opcode) {
            if(guard >= -1412718302) {
               throw new IllegalStateException();
            } else {
               if(ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485] == 1) {
                  if(guard >= -1412718302) {
                     throw new IllegalStateException();
                  }

                  client.optionFlags = (client.optionFlags * -580671735 | 4) * 1876825913;
               } else {
                  // -5 clears only the bit with value 4.
                  client.optionFlags = (client.optionFlags * -580671735 & -5) * 1876825913;
               }

               return 1;
            }
         } else if(3123 == opcode) {
            if(ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485] == 1) {
               if(guard >= -1412718302) {
                  throw new IllegalStateException();
               }

               client.optionFlags = (client.optionFlags * -580671735 | 8) * 1876825913;
            } else {
               // -9 clears only the bit with value 8.
               client.optionFlags = (client.optionFlags * -580671735 & -9) * 1876825913;
            }

            return 1;
         } else if(3124 == opcode) {
            if(guard >= -1412718302) {
               throw new IllegalStateException();
            } else {
               // Storing 0 clears every option bit at once, because 0 times either factor is still
               // 0.
               client.optionFlags = 0;
               return 1;
            }
         } else if(opcode == 3125) {
            if(guard >= -1412718302) {
               throw new IllegalStateException();
            } else {
               client.fullscreen = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485] == 1;
               return 1;
            }
         } else {
            boolean flag;
            if(3126 == opcode) {
               flag = false;
               if(ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485] == 1) {
                  if(guard >= -1412718302) {
                     throw new IllegalStateException();
                  }

                  flag = true;
               }

               client.muted = flag;
               return 1;
            } else if(3127 == opcode) {
               flag = false;
               if(ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485] == 1) {
                  if(guard >= -1412718302) {
                     throw new IllegalStateException();
                  }

                  flag = true;
               }

               // The popped flag goes to Lookup.setClientFlag, and opcode 3128 reads it back
               // through Easing.isClientFlagSet.
               Lookup.setClientFlag(flag, 1665669541);
               return 1;
            } else if(opcode == 3128) {
               // The push slot is reserved before the flag is checked. The slot is then filled
               // with 1 or 0.
               int slot = (ScriptStack.intSp -= 52665203) * 1802108485 - 1;
               flag = false;
               if(Easing.isClientFlagSet(-1)) {
                  if(guard >= -1412718302) {
                     throw new IllegalStateException();
                  }

                  flag = true;
               }

               ScriptStack.intStack[slot] = flag?1:0;
               return 1;
            } else if(3129 == opcode) {
               if(guard >= -1412718302) {
                  throw new IllegalStateException();
               } else {
                  ScriptStack.intSp -= -105330406;
                  // Each coordinate is multiplied by its own field factor before storing. Write
                  // viewportX and viewportY only in this form.
                  client.viewportX = ScriptStack.intStack[ScriptStack.intSp * 1802108485] * 1946688941;
                  client.viewportY = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1] * -1330991617;
                  return 1;
               }
            } else if(3130 == opcode) {
               // Opcode 3130 only discards two ints. So does 3135.
               ScriptStack.intSp -= -105330406;
               return 1;
            } else if(3131 == opcode) {
               if(guard >= -1412718302) {
                  throw new IllegalStateException();
               } else {
                  // Opcodes 3131, 3133, 3172 and 3174 all only discard one int.
                  ScriptStack.intSp -= -52665203;
                  return 1;
               }
            } else if(opcode == 3132) {
               if(guard >= -1412718302) {
                  throw new IllegalStateException();
               } else {
                  // Two pushes in a row. canvasWidth goes in first and lastSequence second, so
                  // lastSequence ends up on top of the stack.
                  ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = SettingsIds.canvasWidth * -804048179;
                  ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = PositionEntry.lastSequence * 187651697;
                  return 1;
               }
            } else if(3133 == opcode) {
               if(guard >= -1412718302) {
                  throw new IllegalStateException();
               } else {
                  ScriptStack.intSp -= -52665203;
                  return 1;
               }
            } else if(opcode == 3134) {
               if(guard >= -1412718302) {
                  throw new IllegalStateException();
               } else {
                  // Opcodes 3134, 3145, 3148, 3156, 3169, 3176, 3177 and 3179 touch neither stack
                  // and only report the opcode as handled.
                  return 1;
               }
            } else if(3135 == opcode) {
               ScriptStack.intSp -= -105330406;
               return 1;
            } else {
               EntityLookup lookup;
               if(3136 == opcode) {
                  lookup = ConfigEntry.sharedRegistry;
                  // Opcode 3136 and opcode 3137 store different selectedCount constants. Both take
                  // seedValue from the popped int.
                  lookup.selectedCount = -1756679775;
                  lookup.seedValue = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485] * 1538232171;
                  return 1;
               } else if(opcode == 3137) {
                  lookup = ConfigEntry.sharedRegistry;
                  lookup.selectedCount = -1171119850;
                  lookup.seedValue = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485] * 1538232171;
                  return 1;
               } else {
                  EntityLookup registry;
                  if(opcode == 3138) {
                     if(guard >= -1412718302) {
                        throw new IllegalStateException();
                     } else {
                        registry = ConfigEntry.sharedRegistry;
                        // Opcode 3138 sets selectedCount to 0 and leaves seedValue as it was.
                        // Opcode 3139 instead stores its own constant.
                        registry.selectedCount = 0;
                        return 1;
                     }
                  } else if(opcode == 3139) {
                     if(guard >= -1412718302) {
                        throw new IllegalStateException();
                     } else {
                        registry = ConfigEntry.sharedRegistry;
                        registry.selectedCount = -585559925;
                        return 1;
                     }
                  } else if(3140 == opcode) {
                     if(guard >= -1412718302) {
                        throw new IllegalStateException();
                     } else {
                        lookup = ConfigEntry.sharedRegistry;
                        // Opcode 3140 sets the same selectedCount as 3136, but takes the seed from
                        // the id of the chosen ByteStream instead of from the stack. It consumes
                        // no arguments.
                        lookup.selectedCount = -1756679775;
                        ByteStream tileSource;
                        if(useAlternate) {
                           if(guard >= -1412718302) {
                              throw new IllegalStateException();
                           }

                           tileSource = ScriptFactory.defaultModel;
                        } else {
                           tileSource = ConstantStates.states;
                        }

                        lookup.seedValue = tileSource.id * 1907556135 * 1538232171;
                        return 1;
                     }
                  } else if(3141 == opcode) {
                     if(guard >= -1412718302) {
                        throw new IllegalStateException();
                     } else {
                        flag = false;
                        if(ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485] == 1) {
                           if(guard >= -1412718302) {
                              throw new IllegalStateException();
                           }

                           flag = true;
                        }

                        // Opcode 3142 reads back the state set here through isOptionActive.
                        GeometryUtil.lazyCache.setOptionActive(flag, -1484939718);
                        return 1;
                     }
                  } else {
                     boolean result;
                     if(opcode == 3142) {
                        if(guard >= -1412718302) {
                           throw new IllegalStateException();
                        } else {
                           int slot = (ScriptStack.intSp -= 52665203) * 1802108485 - 1;
                           result = false;
                           if(GeometryUtil.lazyCache.isOptionActive(2095569775)) {
                              if(guard >= -1412718302) {
                                 throw new IllegalStateException();
                              }

                              result = true;
                           }

                           ScriptStack.intStack[slot] = result?1:0;
                           return 1;
                        }
                     } else if(3143 == opcode) {
                        if(guard >= -1412718302) {
                           throw new IllegalStateException();
                        } else {
                           flag = false;
                           if(ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485] == 1) {
                              if(guard >= -1412718302) {
                                 throw new IllegalStateException();
                              }

                              flag = true;
                           }

                           // When chat is disabled, the lazyCache text is also cleared to an empty
                           // string. Enabling chat leaves the text as it was.
                           client.chatEnabled = flag;
                           if(!flag) {
                              if(guard >= -1412718302) {
                                 throw new IllegalStateException();
                              }

                              GeometryUtil.lazyCache.setText("", -374438433);
                           }

                           return 1;
                        }
                     } else if(3144 == opcode) {
                        if(guard >= -1412718302) {
                           throw new IllegalStateException();
                        } else {
                           // Pushes 1 when client.chatEnabled is true and 0 otherwise, mirroring
                           // what opcode 3143 stored.
                           int slot = (ScriptStack.intSp -= 52665203) * 1802108485 - 1;
                           result = false;
                           if(client.chatEnabled) {
                              if(guard >= -1412718302) {
                                 throw new IllegalStateException();
                              }

                              result = true;
                           }

                           ScriptStack.intStack[slot] = result?1:0;
                           return 1;
                        }
                     } else if(opcode == 3145) {
                        return 1;
                     } else if(opcode == 3146) {
                        if(guard >= -1412718302) {
                           throw new IllegalStateException();
                        } else {
                           flag = false;
                           if(ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485] == 1) {
                              if(guard >= -1412718302) {
                                 throw new IllegalStateException();
                              }

                              flag = true;
                           }

                           // The value is inverted, so 1 means not hidden and any other value
                           // hides it.
                           GeometryUtil.lazyCache.setHidden(!flag, -330524902);
                           return 1;
                        }
                     } else if(3147 == opcode) {
                        if(guard >= -1412718302) {
                           throw new IllegalStateException();
                        } else {
                           int slot = (ScriptStack.intSp -= 52665203) * 1802108485 - 1;
                           result = false;
                           // The result is the inverse of isEmpty: 1 when lazyCache is not empty,
                           // 0 when it is.
                           if(ActorUpdater.isEmpty(GeometryUtil.lazyCache, -1127435109)) {
                              if(guard >= -1412718302) {
                                 throw new IllegalStateException();
                              }
                           } else {
                              result = true;
                           }

                           ScriptStack.intStack[slot] = result?1:0;
                           return 1;
                        }
                     } else if(3148 == opcode) {
                        if(guard >= -1412718302) {
                           throw new IllegalStateException();
                        } else {
                           return 1;
                        }
                     } else if(3149 == opcode) {
                        if(guard >= -1412718302) {
                           throw new IllegalStateException();
                        } else {
                           // Opcodes 3149 to 3152, 3158 to 3160, 3170, 3171 and 3175 push a
                           // constant 0 and read nothing, which keeps the script's stack depth
                           // right.
                           ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 0;
                           return 1;
                        }
                     } else if(3150 == opcode) {
                        ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 0;
                        return 1;
                     } else if(opcode == 3151) {
                        if(guard >= -1412718302) {
                           throw new IllegalStateException();
                        } else {
                           ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 0;
                           return 1;
                        }
                     } else if(3152 == opcode) {
                        if(guard >= -1412718302) {
                           throw new IllegalStateException();
                        } else {
                           ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 0;
                           return 1;
                        }
                     } else if(opcode == 3153) {
                        if(guard >= -1412718302) {
                           throw new IllegalStateException();
                        } else {
                           ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = BlockRenderer.blockHeight * -189253051;
                           return 1;
                        }
                     } else if(opcode == 3154) {
                        if(guard >= -1412718302) {
                           throw new IllegalStateException();
                        } else {
                           ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = ClientUtil2.getCompletionPermille(846769741);
                           return 1;
                        }
                     } else if(opcode == 3155) {
                        // Opcodes 3155, 3178 and 3180 only discard one string.
                        ScriptStack.stringSp -= -2116263903;
                        return 1;
                     } else if(opcode == 3156) {
                        if(guard >= -1412718302) {
                           throw new IllegalStateException();
                        } else {
                           return 1;
                        }
                     } else if(3157 == opcode) {
                        if(guard >= -1412718302) {
                           throw new IllegalStateException();
                        } else {
                           ScriptStack.intSp -= -105330406;
                           return 1;
                        }
                     } else if(3158 == opcode) {
                        ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 0;
                        return 1;
                     } else if(3159 == opcode) {
                        ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 0;
                        return 1;
                     } else if(opcode == 3160) {
                        if(guard >= -1412718302) {
                           throw new IllegalStateException();
                        } else {
                           ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 0;
                           return 1;
                        }
                     } else if(opcode == 3161) {
                        if(guard >= -1412718302) {
                           throw new IllegalStateException();
                        } else {
                           ScriptStack.intSp -= -52665203;
                           // The pointer moves down and then back up, so the popped int's slot is
                           // overwritten with 0. The int stack depth stays the same. Opcodes 3162,
                           // 3165 and 3173 do the same.
                           ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 0;
                           return 1;
                        }
                     } else if(opcode == 3162) {
                        if(guard >= -1412718302) {
                           throw new IllegalStateException();
                        } else {
                           ScriptStack.intSp -= -52665203;
                           ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 0;
                           return 1;
                        }
                     } else if(opcode == 3163) {
                        if(guard >= -1412718302) {
                           throw new IllegalStateException();
                        } else {
                           ScriptStack.stringSp -= -2116263903;
                           // Pops one string and pushes an int 0, so each stack's depth changes by
                           // one in opposite directions.
                           ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 0;
                           return 1;
                        }
                     } else if(opcode == 3164) {
                        if(guard >= -1412718302) {
                           throw new IllegalStateException();
                        } else {
                           ScriptStack.intSp -= -52665203;
                           // Pops one int and pushes an empty string in its place on the string
                           // stack.
                           ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = "";
                           return 1;
                        }
                     } else if(opcode == 3165) {
                        ScriptStack.intSp -= -52665203;
                        ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 0;
                        return 1;
                     } else if(3166 == opcode) {
                        ScriptStack.intSp -= -105330406;
                        // Opcodes 3166 and 3167 discard two ints and push a single 0.
                        ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 0;
                        return 1;
                     } else if(3167 == opcode) {
                        ScriptStack.intSp -= -105330406;
                        ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 0;
                        return 1;
                     } else if(3168 == opcode) {
                        if(guard >= -1412718302) {
                           throw new IllegalStateException();
                        } else {
                           // Opcode 3168 discards two ints and then pushes nine empty strings. A
                           // script reading this result expects exactly nine strings, so the count
                           // must stay at nine.
                           ScriptStack.intSp -= -105330406;
                           ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = "";
                           ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = "";
                           ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = "";
                           ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = "";
                           ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = "";
                           ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = "";
                           ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = "";
                           ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = "";
                           ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = "";
                           return 1;
                        }
                     } else if(opcode == 3169) {
                        return 1;
                     } else if(opcode == 3170) {
                        if(guard >= -1412718302) {
                           throw new IllegalStateException();
                        } else {
                           ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 0;
                           return 1;
                        }
                     } else if(opcode == 3171) {
                        if(guard >= -1412718302) {
                           throw new IllegalStateException();
                        } else {
                           ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 0;
                           return 1;
                        }
                     } else if(opcode == 3172) {
                        if(guard >= -1412718302) {
                           throw new IllegalStateException();
                        } else {
                           ScriptStack.intSp -= -52665203;
                           return 1;
                        }
                     } else if(3173 == opcode) {
                        if(guard >= -1412718302) {
                           throw new IllegalStateException();
                        } else {
                           ScriptStack.intSp -= -52665203;
                           ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 0;
                           return 1;
                        }
                     } else if(3174 == opcode) {
                        if(guard >= -1412718302) {
                           throw new IllegalStateException();
                        } else {
                           ScriptStack.intSp -= -52665203;
                           return 1;
                        }
                     } else if(opcode == 3175) {
                        if(guard >= -1412718302) {
                           throw new IllegalStateException();
                        } else {
                           ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 0;
                           return 1;
                        }
                     } else if(opcode == 3176) {
                        if(guard >= -1412718302) {
                           throw new IllegalStateException();
                        } else {
                           return 1;
                        }
                     } else if(3177 == opcode) {
                        if(guard >= -1412718302) {
                           throw new IllegalStateException();
                        } else {
                           return 1;
                        }
                     } else if(opcode == 3178) {
                        if(guard >= -1412718302) {
                           throw new IllegalStateException();
                        } else {
                           ScriptStack.stringSp -= -2116263903;
                           return 1;
                        }
                     } else if(opcode == 3179) {
                        if(guard >= -1412718302) {
                           throw new IllegalStateException();
                        } else {
                           return 1;
                        }
                     } else if(3180 == opcode) {
                        if(guard >= -1412718302) {
                           throw new IllegalStateException();
                        } else {
                           ScriptStack.stringSp -= -2116263903;
                           return 1;
                        }
                     } else if(opcode == 3181) {
                        if(guard >= -1412718302) {
                           throw new IllegalStateException();
                        } else {
                           // The popped int goes straight to PositionEntry.setBrightness. Opcode
                           // 3182 returns the current value through SceneUtil.getBrightness.
                           PositionEntry.setBrightness(ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485], (byte)-3);
                           return 1;
                        }
                     } else if(opcode == 3182) {
                        if(guard >= -1412718302) {
                           throw new IllegalStateException();
                        } else {
                           ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = SceneUtil.getBrightness((byte)-1);
                           return 1;
                        }
                     } else if(3185 == opcode) {
                        int amount = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
                        // Opcode 3185 checks no guard and passes the popped amount unchanged to
                        // setDrawDistance.
                        GeometryUtil.lazyCache.setDrawDistance(amount, (byte)88);
                        return 1;
                     } else if(opcode == 3186) {
                        // The value from resolveSource is pushed as is.
                        int count = ActorUpdater.resolveSource(GeometryUtil.lazyCache, 1247414129);
                        ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = count;
                        return 1;
                     } else if(3189 == opcode) {
                        if(guard >= -1412718302) {
                           throw new IllegalStateException();
                        } else {
                           // The popped int goes to OutgoingConnection.notifyObjectAdded with no
                           // checks.
                           OutgoingConnection.notifyObjectAdded(ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485], (byte)93);
                           return 1;
                        }
                     } else {
                        // Any opcode without a branch gets 2, including 3102, 3183, 3184, 3187,
                        // 3188 and every value outside 3100 to 3189. It touches neither stack.
                        return 2;
                     }
                  }
               }
            }
         }
      } catch (RuntimeException e) {
         // Any RuntimeException is rethrown tagged "ip.bn()". That includes an index past either
         // stack's bounds and a failed String cast.
         throw MapRegion3.wrapException(e, "ip.bn(" + ')');
      }
   }

   /**
    * Walks ActorMover.actorList once per call and compares client.cycleClient, multiplied by
    * 918470751, with each actor's limits. Any guard other than 1352416368 throws on the first
    * actor. With an empty list, nothing is checked and nothing happens.
    */
   static final void tickEntities(int guard) {
      try {
         for(Actor2 actor = (Actor2)ActorMover.actorList.first(); actor != null; actor = (Actor2)ActorMover.actorList.next()) {
            if(guard != 1352416368) {
               throw new IllegalStateException();
            }

            // An actor whose getSpeedOf value the current cycle has already passed is removed. For
            // example, at cycle 100 an actor with 90 is removed, while one with 120 goes on to the
            // next test.
            if(client.cycleClient * 918470751 > Actor2.getSpeedOf(actor, 328795082)) {
               if(guard != 1352416368) {
                  return;
               }

               actor.remove();
            } else if(client.cycleClient * 918470751 >= actor.getRawX(1467682937)) {
               if(guard != 1352416368) {
                  throw new IllegalStateException();
               }

               // moveTowards runs before addEntity, so the renderer gets the position and yaw for
               // this cycle, not the previous one.
               actor.moveTowards(client.worldViews, client.cycleClient * 918470751, client.cycle * -390213345, -514193324);
               IntSetting.instance.renderer.addEntity(actor.getRawSpeed((byte)109), actor.getIntX((byte)-1), actor.getIntZAlt(), Actor2.getYOf(actor, (byte)1), actor, Actor2.getYawOf(actor, -402221083), -1L);
            }
         }

      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "ip.cr(" + ')');
      }
   }

   /**
    * Returns the list stored under key in the map for group. It returns null when that map has no
    * entry for key.
    */
   public static List lookupList(KeyedIntLists lists, Object key, int group) {
      // A null argument fails here on purpose.
      if(lists == null) {
         lists.findGroup(key, group);
      }

      // A negative group is clamped to 0, so group -3 reads the same map as group 0. A group past
      // the end of lists.groups is not clamped.
      int index = group < 0?0:group;
      Map groupMap = (Map)lists.groups.get(index);
      // The casts assume each group entry is a Map and each value is a List. Anything else throws
      // ClassCastException.
      return (List)groupMap.get(key);
   }

   @Override
   void readValues(PacketBuffer4 buffer) {
      // Same steps as readFlags: one int multiplied by 1053814203, then one C string.
      this.value = PacketBuffer4.readIntBE(buffer, -1069993861) * 1053814203;
      this.label = buffer.readCStringRaw((byte)0);
   }

   @Override
   void readHeader(PacketBuffer4 buffer) {
      // Same two reads as readFlags. The int has to come before the string.
      this.value = PacketBuffer4.readIntBE(buffer, -1548131244) * 1053814203;
      this.label = buffer.readCStringRaw((byte)0);
   }

   @Override
   void applyTo(ArrayUtil target, byte unused) {
      try {
         // value is multiplied by 825937779 before putEntry, so the target gets the number as it
         // was read from the buffer, not the stored form.
         target.putEntry(this.value * 825937779, this.label, -1743274270);
      } catch (RuntimeException e) {
         // Failures from putEntry are rethrown tagged "ip.ao()".
         throw MapRegion3.wrapException(e, "ip.ao(" + ')');
      }
   }

   @Override
   void resetTo(ArrayUtil target) {
      // Makes the same putEntry call as applyTo, but a RuntimeException passes through without
      // being wrapped.
      target.putEntry(this.value * 825937779, this.label, -1743274270);
   }

   @Override
   void readState(PacketBuffer4 buffer, byte unused) {
      try {
         // The same read as the other three readers, but any RuntimeException, such as one from a
         // buffer too short for the int or the string, is wrapped with the tag "ip.ax()".
         this.value = PacketBuffer4.readIntBE(buffer, -1500697654) * 1053814203;
         this.label = buffer.readCStringRaw((byte)0);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "ip.ax(" + ')');
      }
   }
}
