/*
 * Routes client script opcodes of 100 and up to handler methods by block of 100, and implements
 * block 7500 itself, which reads table rows and manages a current list of ints. Opcodes 7500 to
 * 7507 share state held in other classes: ModelBuilder.currentList, NameCodec.pendingIterator over
 * that list, and client.currentListId. 7500 and 7504 choose a list, 7507 narrows it, and 7501 and
 * 7506 read from it, giving -1 when nothing is chosen. These opcodes take their arguments from the
 * ScriptStack stacks and leave their results there.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class ScriptOpcodes {
   public static final int LIMIT = 4;
   int sizeB;
   int offsetB;
   final WorldMap2 worldMap;
   static Bitmap2 cache;
   int offsetA;
   int sizeA;

   /**
    * Derives the count from actor.state.size through a fixed multiplier, so reading the size field
    * directly gives a different number.
    */
   public static int getCount(Actor3 actor) {
      return actor.state.size * 1923039231;
   }

   ScriptOpcodes(WorldMap2 worldMap) {
      this.worldMap = worldMap;
   }

   /**
    * Passes typedArray to RestResponse.verifyHandle with a null second argument and true; a
    * RuntimeException is rethrown wrapped with a tag.
    */
   static void runTask(TypedArray2 typedArray, int guard) {
      try {
         RestResponse.verifyHandle(typedArray, null, true, -1007889324);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "hw.ae(" + ')');
      }
   }

   /**
    * Runs an opcode of 100 and up through the handler of its block and returns that handler's
    * result: 0 ends the script, 2 is an error (also for an opcode no handler knows), anything
    * else continues. Opcodes 2000 to 2999 are the component opcodes of 1000 to 1999 that pop
    * their target component first; their handlers take them as they are. Each handler is passed
    * a guard its checks accept.
    */
   static int computeFieldValue(int opcode, ClientScript script, boolean flag, int guard) {
      // Opcodes below 1000 share block 0, and the rest round down to a multiple of 100. For
      // example, 1205 and 2205 both land in block 1200, and 999 lands in block 0. Blocks with no
      // case here, such as 1400, fall to the default and return 2.
      int block = opcode < 1000 ? 0 : opcode / 100 * 100;
      switch (block) {
         case 0:
            return LogoState.executeScriptOp(opcode, script, flag, 1);
         case 1000:
         case 2000:
            return ActiveEntityState.executeOp(opcode, script, flag, (byte) 24);
         case 1100:
         case 2100:
            return SceneHelper.clientscript(opcode, script, flag, -1000000000);
         case 1200:
         case 2200:
            return Scene.runCommand(opcode, script, flag, 0);
         case 1300:
         case 2300:
            return ScriptOperation.executeOp(opcode, script, flag, 0);
         case 1600:
            return Tile2.executeScriptOp(opcode, script, flag, -100657082);
         case 1700:
            return GameUtils.executeOp(opcode, script, flag, -1086767118);
         case 2700:
            return BoundingBox.runOpcode(opcode, script, flag, (byte) 0);
         case 1800:
            return SocketRequestQueue.executeIntOp(opcode, script, flag, 0);
         case 2800:
            return StringOps.executeStringOp(opcode, script, flag, 0);
         case 1900:
         case 2900:
            return PooledCache.runCommand(opcode, script, flag, 0);
         // Block 3100 tries ScriptOpcodes2 first and falls back to GameOption.runScriptOp only
         // when that returns 2, so each can handle part of the block.
         case 3100: {
            int result = ScriptOpcodes2.executeOpcode(opcode, script, flag, -1500000000);
            return result != 2 ? result : GameOption.runScriptOp(opcode, script, flag, 0);
         }
         case 3200:
            return GameOption.runScriptOp(opcode, script, flag, 0);
         case 3500:
            return AccountAppealRequest.runOp(opcode, script, flag, 0);
         case 3600:
            return ArchiveIndex.runWorldOps(opcode, script, flag, 2075005140);
         case 3900:
            return Availability.dispatchCommand(opcode, script, flag, (byte) 0);
         case 4000:
            return WavLoadThreadFactory.executeOpcode(opcode, script, flag, 0);
         case 4100:
            return ObjectDefinition3.executeScriptOpcode(opcode, script, flag, (byte) 3);
         case 4200:
            return PooledCache.runInfoCommand(opcode, script, flag, 0);
         case 5000:
            return IntStack.executeScriptOp(opcode, script, flag, 647766717);
         case 5100:
            return TileGrid.runScriptOpcode(opcode, script, flag, 0);
         case 5300:
            return ArchiveIndex.runClientOps(opcode, script, flag, 1802108485);
         case 5500:
            return ClientScript.executeOperation(opcode, script, flag, 0);
         case 5600:
            return AnimThreadFactory.handleOpcode(opcode, script, flag, (byte) -1);
         case 6200:
            return PlayerList.runClientScript(opcode, script, flag, -1011261715);
         case 6600:
            return ScriptOp.executeCommand(opcode, script, flag, 0);
         case 6700:
            return ScriptOps.executeOpcode(opcode, script, flag, (byte) 0);
         case 6800:
            return AnimMaya.pushStringResult(opcode, script, flag, (byte) 5);
         case 7100:
            return Priority.dispatchCommand(opcode, script, flag, (byte) 4);
         case 7400:
            return ClientGraphicsObject.runOpcode(opcode, script, flag, 0);
         case 7500:
            // Block 7500 is handled in this class by execute.
            return execute(opcode, script, flag, 0);
         case 7900:
            return SoundEmitter.runScriptOp(opcode, script, flag, (byte) 0);
         default:
            return 2;
      }
   }

   /**
    * Handles opcodes 7500 to 7507 and returns 1 for each of them, or 2 for any other opcode.
    * Errors such as a missing template, a missing cached list, a mismatched list id or a bad tuple
    * index surface as exceptions wrapped with the tag hw.cy(). With a guard of 2124779471 or more,
    * every handled opcode ends in IllegalStateException instead.
    */
   static int execute(int opcode, ClientScript script, boolean flag, int guard) {
      try {
         int index;
         Iterator iterator;
         List list;
         if (opcode == 7500) {
            // 7500 reads a key from the int stack, turned into an object by
            // AdaptiveRateLimiter.loadEntry, then a packed column id. The template for that column
            // must exist, or the opcode throws.
            Object key = AdaptiveRateLimiter.loadEntry(ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485], -2145964148);
            int column = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
            KeyedIntLists lists = ResourceLoader.loadTemplate(column, 1848113893);
            if (lists == null) {
               if (guard < 2124779471) {
                  throw new RuntimeException();
               } else {
                  throw new IllegalStateException();
               }
            } else {
               // The chosen list is the group for the key and the column's tuple bits. It becomes
               // the current list, its iterator becomes the pending iterator, and the column's
               // table id from extractPlane becomes the current list id that 7507 later checks.
               // Its size is then pushed.
               ModelBuilder.currentList = lists.getGroupChecked(key, ScriptBits.extractBits(column, 14507074), 1409431530);
               if (ModelBuilder.currentList != null) {
                  if (guard >= 2124779471) {
                     throw new IllegalStateException();
                  }

                  client.currentListId = (WorldMap2.extractPlane(column, -1567574898) * 534897071);
                  NameCodec.pendingIterator = ModelBuilder.currentList.iterator();
                  if (7500 == opcode) {
                     ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = ModelBuilder.currentList.size();
                  }
               } else {
                  // With no matching group, the current list is null, the list id is reset, and
                  // the iterator is cleared so 7501 gives -1. A count of 0 is pushed.
                  client.currentListId = -534897071;
                  NameCodec.pendingIterator = null;
                  if (opcode == 7500) {
                     if (guard >= 2124779471) {
                        throw new IllegalStateException();
                     }

                     ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 0;
                  }
               }

               return 1;
            }
         } else {
            int notFound = -1;
            // 7501 pushes the next element of the pending iterator, or -1 when there is no
            // iterator or it is used up. Running 7500, 7504 or 7507 again restarts iteration over
            // the new list.
            if (7501 == opcode) {
               if (guard >= 2124779471) {
                  throw new IllegalStateException();
               } else {
                  iterator = NameCodec.pendingIterator;
                  if (iterator != null) {
                     if (guard >= 2124779471) {
                        throw new IllegalStateException();
                     }

                     if (iterator.hasNext()) {
                        if (guard >= 2124779471) {
                           throw new IllegalStateException();
                        }

                        ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = (Integer)NameCodec.pendingIterator.next();
                        return 1;
                     }
                  }

                  ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = notFound;
                  return 1;
               }
            } else if (7502 == opcode) {
               if (guard >= 2124779471) {
                  throw new IllegalStateException();
               } else {
                  // 7502 reads the row id, packed column and tuple row from adjacent int-stack
                  // slots, in that order from the lowest slot up.
                  ScriptStack.intSp -= -157995609;
                  int rowId = ScriptStack.intStack[ScriptStack.intSp * 1802108485];
                  int column = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1];
                  int tupleRow = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 2];
                  // The packed column gives a table id, a column index into that table's type
                  // lists, and a tuple index, each through its own extractor. The column's type
                  // array sets how many fields are pushed.
                  int tableId = WorldMap2.extractPlane(column, -1828070922);
                  int columnIndex = Archive.getRecordIndex(column, 2030277079);
                  int tupleIndex = ScriptBits.extractBits(column, 14507074);
                  TileSet table = TileSet.loadA(tableId);
                  int[] types = table.intTables[columnIndex];
                  int length = types.length;
                  // With row id -1, the tuple index and tuple row are both ignored.
                  if (-1 == rowId) {
                     // no row: push the default value of every field type
                     for(index = 0; index < length; ++index) {
                        if (guard >= 2124779471) {
                           throw new IllegalStateException();
                        }

                        FieldType2 type = CurveUtil.getEntry(types[index], (byte)14);
                        if (FieldType2.STRING == type) {
                           ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = "";
                        } else if (type == FieldType2.LONG) {
                           if (guard >= 2124779471) {
                              throw new IllegalStateException();
                           }

                           ScriptStack.longStack[(Collider.lastFrame -= 2139045219) * 370922421 - 1] = -1L;
                        } else {
                           // Non-string, non-long types get their default from Tween.verify on
                           // the type id.
                           ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = Tween.verify(types[index], 66097427);
                        }
                     }

                     return 1;
                  } else {
                     RowTable row = RowTable.loadRow(rowId);
                     index = 0;
                     // A tuple index of 0 or more narrows the output to that one field. With 4
                     // types and tuple index 2, index starts at 2 and length becomes 3, so only
                     // field 2 is pushed. Tuple index 4 throws the out-of-bounds error; a negative
                     // index pushes every field.
                     if (tupleIndex >= 0) {
                        if (guard >= 2124779471) {
                           throw new IllegalStateException();
                        }

                        if (tupleIndex >= length) {
                           if (guard >= 2124779471) {
                              throw new IllegalStateException();
                           }

                           throw new RuntimeException("Tuple index out-of-bounds. Requested: " + tupleIndex + ", Max: " + length);
                        }

                        length = tupleIndex + 1;
                        index = tupleIndex;
                     }

                     // When the row has no values for this column, the table's default object
                     // table for the column is used, if the table has one.
                     Object[] values = row.getRowValues(columnIndex, 1450740412);
                     if (values == null) {
                        if (guard >= 2124779471) {
                           throw new IllegalStateException();
                        }

                        Object[][] defaults = table.objectTables;
                        if (defaults != null) {
                           values = defaults[columnIndex];
                        }
                     }

                     // With no values at all, every field in range gets a default: an empty string
                     // for strings, otherwise Tween.verify of the type id.
                     if (values == null) {
                        if (guard >= 2124779471) {
                           throw new IllegalStateException();
                        } else {
                           while(index < length) {
                              if (guard >= 2124779471) {
                                 throw new IllegalStateException();
                              }

                              int typeId = types[index];
                              FieldType2 type = CurveUtil.getEntry(typeId, (byte)14);
                              if (FieldType2.STRING == type) {
                                 if (guard >= 2124779471) {
                                    throw new IllegalStateException();
                                 }

                                 ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = "";
                              } else {
                                 ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = Tween.verify(typeId, 66097427);
                              }

                              ++index;
                           }

                           return 1;
                        }
                     } else {
                        // The values hold rowCount tuples back to back, each types.length long, so
                        // field i of tuple r is at r*types.length+i. For example, 3 types and 9
                        // values give 3 tuples, and field 1 of tuple 2 is value 7.
                        int rowCount = values.length / types.length;
                        // A negative tuple row, or one at or past rowCount, ends in a
                        // RuntimeException rather than pushing defaults.
                        if (tupleRow >= 0) {
                           if (tupleRow < rowCount) {
                              while(index < length) {
                                 if (guard >= 2124779471) {
                                    throw new IllegalStateException();
                                 }

                                 int valueIndex = types.length * tupleRow + index;
                                 FieldType2 type = CurveUtil.getEntry(types[index], (byte)14);
                                 if (FieldType2.STRING == type) {
                                    ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = values[valueIndex];
                                 } else {
                                    ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = (Integer)values[valueIndex];
                                 }

                                 ++index;
                              }

                              return 1;
                           }

                           if (guard >= 2124779471) {
                              throw new IllegalStateException();
                           }
                        }

                        throw new RuntimeException();
                     }
                  }
               }
            } else if (opcode == 7503) {
               if (guard >= 2124779471) {
                  throw new IllegalStateException();
               } else {
                  // 7503 reads a row id and packed column and pushes how many tuples the row holds
                  // for that column, with the same fallback to the table defaults. For example, 6
                  // values over 2 types give 3, and no values at all give 0.
                  ScriptStack.intSp -= -105330406;
                  int rowId = ScriptStack.intStack[ScriptStack.intSp * 1802108485];
                  int column = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1];
                  int tableId = WorldMap2.extractPlane(column, -212877582);
                  int columnIndex = Archive.getRecordIndex(column, 2030277079);
                  RowTable row = RowTable.loadRow(rowId);
                  TileSet table = TileSet.loadA(tableId);
                  int[] types = table.intTables[columnIndex];
                  Object[] values = row.getRowValues(columnIndex, -920781098);
                  if (values == null) {
                     if (guard >= 2124779471) {
                        throw new IllegalStateException();
                     }

                     Object[][] defaults = table.objectTables;
                     if (defaults != null) {
                        if (guard >= 2124779471) {
                           throw new IllegalStateException();
                        }

                        values = defaults[columnIndex];
                     }
                  }

                  int rowCount = 0;
                  if (values != null) {
                     if (guard >= 2124779471) {
                        throw new IllegalStateException();
                     }

                     rowCount = values.length / types.length;
                  }

                  ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = rowCount;
                  return 1;
               }
            } else if (7504 == opcode) {
               if (guard >= 2124779471) {
                  throw new IllegalStateException();
               } else {
                  // 7504 reads a list id and makes group (0, 0) of that id's cached lists the
                  // current list, then pushes its size. A missing cache entry throws. A missing
                  // group pushes 0 and, unlike 7500, leaves the pending iterator and list id as
                  // they were.
                  ScriptStack.intSp -= -52665203;
                  int listId = ScriptStack.intStack[ScriptStack.intSp * 1802108485];
                  KeyedIntLists lists = ScriptOps.getCachedNode(listId, -1976786401);
                  if (lists == null) {
                     if (guard >= 2124779471) {
                        throw new IllegalStateException();
                     }

                     throw new RuntimeException();
                  } else {
                     ModelBuilder.currentList = lists.getGroupChecked(0, 0, 1023639898);
                     int size = 0;
                     if (ModelBuilder.currentList != null) {
                        if (guard >= 2124779471) {
                           throw new IllegalStateException();
                        }

                        client.currentListId = (listId * 534897071);
                        NameCodec.pendingIterator = ModelBuilder.currentList.iterator();
                        size = ModelBuilder.currentList.size();
                     }

                     if (opcode == 7504) {
                        if (guard >= 2124779471) {
                           throw new IllegalStateException();
                        }

                        ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = size;
                     }

                     return 1;
                  }
               }
            } else if (opcode == 7505) {
               if (guard >= 2124779471) {
                  throw new IllegalStateException();
               } else {
                  // 7505 reads a row id, loads that row, and pushes the table id derived from its
                  // tableId field.
                  RowTable row = RowTable.loadRow(ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485]);
                  ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = row.tableId * -242931589;
                  return 1;
               }
            } else if (7506 == opcode) {
               if (guard >= 2124779471) {
                  throw new IllegalStateException();
               } else {
                  // 7506 pushes the element at the given position of the current list, or -1 when
                  // there is no list or the position is outside 0 to size-1. The pending iterator
                  // is not moved.
                  int position = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
                  list = ModelBuilder.currentList;
                  int value = -1;
                  if (list != null) {
                     if (guard >= 2124779471) {
                        throw new IllegalStateException();
                     }

                     if (position >= 0) {
                        if (guard >= 2124779471) {
                           throw new IllegalStateException();
                        }

                        if (position < list.size()) {
                           if (guard >= 2124779471) {
                              throw new IllegalStateException();
                           }

                           value = (Integer)ModelBuilder.currentList.get(position);
                        }
                     }
                  }

                  ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = value;
                  return 1;
               }
            } else if (7507 == opcode) {
               if (guard >= 2124779471) {
                  throw new IllegalStateException();
               } else {
                  // 7507 reads a key and packed column the same way 7500 does. The template must
                  // exist, and the column's table id must match the current list id set by 7500,
                  // or the opcode throws.
                  Object key = AdaptiveRateLimiter.loadEntry(ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485], -862019114);
                  int column = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
                  KeyedIntLists lists = ResourceLoader.loadTemplate(column, 174967162);
                  if (lists == null) {
                     if (guard >= 2124779471) {
                        throw new IllegalStateException();
                     }

                     throw new RuntimeException();
                  } else if (WorldMap2.extractPlane(column, 530548658) != 1421350223 * client.currentListId) {
                     throw new RuntimeException();
                  } else {
                     list = ModelBuilder.currentList;
                     if (list == null) {
                        if (guard >= 2124779471) {
                           throw new IllegalStateException();
                        }

                        if (list.isEmpty()) {
                           if (guard >= 2124779471) {
                              throw new IllegalStateException();
                           }

                           throw new RuntimeException();
                        }
                     }

                     list = lists.getGroupChecked(key, ScriptBits.extractBits(column, 14507074), 16278011);
                     // The current list is copied into a new LinkedList before filtering, so the
                     // list that was current before is not changed by retainAll or clear. If no
                     // group matches the key, the result is empty.
                     ModelBuilder.currentList = new LinkedList(ModelBuilder.currentList);
                     if (list != null) {
                        if (guard >= 2124779471) {
                           throw new IllegalStateException();
                        }

                        ModelBuilder.currentList.retainAll(list);
                     } else {
                        ModelBuilder.currentList.clear();
                     }

                     // Iteration restarts over the filtered list, so 7501 walks only elements
                     // found in both lists, and the pushed count is their number.
                     NameCodec.pendingIterator = ModelBuilder.currentList.iterator();
                     if (7507 == opcode) {
                        if (guard >= 2124779471) {
                           throw new IllegalStateException();
                        }

                        ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = ModelBuilder.currentList.size();
                     }

                     return 1;
                  }
               }
            } else {
               return 2;
            }
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "hw.cy()");
      }
   }
}
