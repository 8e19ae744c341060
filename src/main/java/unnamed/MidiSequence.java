/*
 * Converts a compact, column-packed music encoding into a standard MIDI file held in encodedData,
 * and can scan that file to record which keys each program strikes. The constructor reads the
 * input in several passes. It counts events by kind to size the output, then finds each value
 * section from those counts. Finally it re-reads opcodes, deltas and values in step and writes
 * running-status MIDI events track by track. The note index methods read encodedData through
 * SequenceReader in time order, track bank and program per channel, and cache the result in
 * noteMap until a clearing method sets it back to null.
 */
package unnamed;

public class MidiSequence extends LinkedNode3 {

   /**
    * Maps a program number (bank bits plus program) to the entry holding its struck keys; null
    * until an index method builds it.
    */
   NodeHashTable2 noteMap;
   /**
    * The complete MIDI file built by the constructor, allocated at exactly the size computed from
    * the event counts.
    */
   byte[] encodedData;

   /**
    * Fetches the packed bytes for the given group and file and decodes them, or returns null when
    * the archive yields no bytes; the other three loaders differ only in the integer passed to
    * getFile.
    */
   public static MidiSequence loadPrimary(Archive archive, int group, int file) {
      byte[] raw = archive.getFile(group, file, 1237831592);
      return raw == null ? null : new MidiSequence(new PacketBuffer4(raw));
   }

   public static MidiSequence loadSecondary(Archive archive, int group, int file) {
      byte[] raw = archive.getFile(group, file, 1321380178);
      return raw == null ? null : new MidiSequence(new PacketBuffer4(raw));
   }

   public static MidiSequence loadTertiary(Archive archive, int group, int file) {
      byte[] raw = archive.getFile(group, file, 1221104667);
      return raw == null ? null : new MidiSequence(new PacketBuffer4(raw));
   }

   public static MidiSequence loadFallback(Archive archive, int group, int file) {
      byte[] raw = archive.getFile(group, file, 1918621512);
      return raw == null ? null : new MidiSequence(new PacketBuffer4(raw));
   }

   public static void reset(EntityLookup c) {
      if(c == null) {
         c.deselect();
      }

      c.selected = null;
   }

   // Re-encodes the packed track data as a standard MIDI file (MThd header followed by MTrk chunks).
   MidiSequence(PacketBuffer4 buffer) {
      // The input ends with a three-byte trailer: a one-byte track count and a two-byte time
      // division, which is copied into the header unchanged.
      buffer.position = (buffer.data.length - 3) * 1172184269;
      int trackCount = buffer.readUnsignedByteRaw(1424143991);
      int division = buffer.readUnsignedShortRaw(-284563019);
      // Fixed bytes: 14 for the header chunk (tag, length, six data bytes) and 10 per track for
      // its chunk tag, chunk length and the 47, 0 tail of the end-of-track event; status bytes are
      // added as they are found.
      int size = trackCount * 10 + 14;
      buffer.position = 0;
      int tracksRead = 0;
      int tempoCount = 0;
      int noteOnCount = 0;
      int noteOffCount = 0;
      int controllerCount = 0;
      int pitchBendCount = 0;
      int polyPressureCount = 0;
      int channelPressureCount = 0;
      int programCount = 0;

      // first pass: count the events of each kind
      while(tracksRead < trackCount) {
         // The opcode stream holds one byte per event, starting at offset 0, and opcode 7 closes
         // each track; the low nibble gives the event kind and the upper bits a channel change.
         int previousType = -1;

         while(true) {
            int opcode = buffer.readUnsignedByteRaw(1655930893);
            // A status byte is reserved only when the opcode differs from the previous low nibble,
            // the same test the write pass uses for running status; e.g. two note-ons with opcode
            // 0 in a row cost one status byte.
            if(opcode != previousType) {
               ++size;
            }

            previousType = opcode & 15;
            // Opcode 7 ends the track; its reserved status byte becomes the 255 meta prefix of the
            // end-of-track event.
            if(opcode == 7) {
               ++tracksRead;
               break;
            }

            // Opcode 23 is a tempo change, counted on its own; any low nibble above 6 other than
            // these two is rejected.
            if(opcode != 23) {
               if(previousType == 0) {
                  ++noteOnCount;
               } else if(previousType == 1) {
                  ++noteOffCount;
               } else if(previousType == 2) {
                  ++controllerCount;
               } else if(previousType == 3) {
                  ++pitchBendCount;
               } else if(previousType == 4) {
                  ++channelPressureCount;
               } else if(previousType == 5) {
                  ++polyPressureCount;
               } else {
                  if(previousType != 6) {
                     UnsupportedStub.fail();
                     throw null;
                  }

                  ++programCount;
               }
            } else {
               ++tempoCount;
            }
         }
      }

      int noteCount = noteOnCount + noteOffCount;
      // A tempo event adds 81, 3 and three data bytes, so 5 bytes. Note, controller, pitch bend
      // and poly pressure events take two data bytes, while channel pressure and program change
      // take one.
      int sizeWithoutDeltas = size + tempoCount * 5 + (noteCount + controllerCount + pitchBendCount + polyPressureCount) * 2 + (channelPressureCount + programCount);
      // Delta times follow the opcode stream as variable-length integers, one per event including
      // each track's end event, which is why trackCount is part of eventCount.
      int deltaStartRaw = buffer.position;
      int deltaStart = deltaStartRaw * -2108739579;
      int eventCount = trackCount + tempoCount + controllerCount + noteOnCount + noteOffCount + pitchBendCount + channelPressureCount + polyPressureCount + programCount;

      for(int index = 0; index < eventCount; ++index) {
         buffer.readVarIntRaw((byte) -115);
      }

      int deltaEndRaw = buffer.position;
      // Deltas are budgeted at the byte length their section occupies in the input.
      int totalSize = sizeWithoutDeltas + (deltaEndRaw * -2108739579 - deltaStart);
      // Controller numbers start right after the deltas, one byte per control-change event, each
      // stored as a difference from the previous number modulo 128.
      int controllerOffset = deltaEndRaw * -2108739579;
      int switchCount = 0;
      int controllerScan = 0;
      int modulationMsbCount = 0;
      int modulationLsbCount = 0;
      int volumeLsbCount = 0;
      int volumeMsbCount = 0;
      int panMsbCount = 0;
      int nrpnMsbCount = 0;
      int panLsbCount = 0;
      int otherControllerCount = 0;
      int nrpnLsbCount = 0;
      int rpnMsbCount = 0;
      int rpnLsbCount = 0;

      // count the controller changes by controller number
      for(int index = 0; index < controllerCount; ++index) {
         // Example: previous number 7 and stored byte 3 give 10 (pan MSB); from 7, stored byte 125
         // gives (7 + 125) & 127 = 4.
         controllerScan = controllerScan + buffer.readUnsignedByteRaw(1314983909) & 127;
         // Bank select MSB (0) and LSB (32) take their values from the program section, so they
         // raise programCount. Numbers 64, 65, 120, 121 and 123 share the switch section.
         if(controllerScan != 0 && controllerScan != 32) {
            if(controllerScan == 1) {
               ++modulationMsbCount;
            } else if(controllerScan == 33) {
               ++modulationLsbCount;
            } else if(controllerScan == 7) {
               ++volumeMsbCount;
            } else if(controllerScan == 39) {
               ++volumeLsbCount;
            } else if(controllerScan == 10) {
               ++panMsbCount;
            } else if(controllerScan == 42) {
               ++panLsbCount;
            } else if(controllerScan == 99) {
               ++nrpnMsbCount;
            } else if(controllerScan == 98) {
               ++nrpnLsbCount;
            } else if(controllerScan == 101) {
               ++rpnMsbCount;
            } else if(controllerScan == 100) {
               ++rpnLsbCount;
            } else if(controllerScan != 64 && controllerScan != 65 && controllerScan != 120 && controllerScan != 121 && controllerScan != 123) {
               ++otherControllerCount;
            } else {
               ++switchCount;
            }
         } else {
            ++programCount;
         }
      }

      // start offsets of the value sections that follow the controller numbers
      int switchRaw = buffer.position;
      // The value sections follow one another in a fixed order, and the write pass must draw from
      // the same sections or every later value shifts. Keys for note-on, note-off and poly
      // pressure share one section. Pitch bend has an MSB section here and an LSB section later,
      // each pitchBendCount bytes long.
      int switchOffset = switchRaw * -2108739579;
      int offsetRaw = switchRaw + switchCount * 1172184269;
      int polyPressureOffset = offsetRaw * -2108739579;
      offsetRaw += polyPressureCount * 1172184269;
      int channelPressureOffset = offsetRaw * -2108739579;
      offsetRaw += channelPressureCount * 1172184269;
      int pitchBendMsbOffset = offsetRaw * -2108739579;
      int pitchBendSpan = pitchBendCount * 1172184269;
      offsetRaw += pitchBendSpan;
      int modulationMsbOffset = offsetRaw * -2108739579;
      offsetRaw += modulationMsbCount * 1172184269;
      int volumeMsbOffset = offsetRaw * -2108739579;
      offsetRaw += volumeMsbCount * 1172184269;
      int panMsbOffset = offsetRaw * -2108739579;
      offsetRaw += panMsbCount * 1172184269;
      int keyOffset = offsetRaw * -2108739579;
      offsetRaw += (noteCount + polyPressureCount) * 1172184269;
      int noteOnVelocityOffset = offsetRaw * -2108739579;
      offsetRaw += noteOnCount * 1172184269;
      int otherControllerOffset = offsetRaw * -2108739579;
      offsetRaw += otherControllerCount * 1172184269;
      int noteOffVelocityOffset = offsetRaw * -2108739579;
      offsetRaw += noteOffCount * 1172184269;
      int modulationLsbOffset = offsetRaw * -2108739579;
      offsetRaw += modulationLsbCount * 1172184269;
      int volumeLsbOffset = offsetRaw * -2108739579;
      offsetRaw += volumeLsbCount * 1172184269;
      int panLsbOffset = offsetRaw * -2108739579;
      offsetRaw += panLsbCount * 1172184269;
      int programOffset = offsetRaw * -2108739579;
      offsetRaw += programCount * 1172184269;
      int pitchBendLsbOffset = offsetRaw * -2108739579;
      offsetRaw += pitchBendSpan;
      int nrpnMsbOffset = offsetRaw * -2108739579;
      offsetRaw += nrpnMsbCount * 1172184269;
      int nrpnLsbOffset = offsetRaw * -2108739579;
      offsetRaw += nrpnLsbCount * 1172184269;
      int rpnMsbOffset = offsetRaw * -2108739579;
      offsetRaw += rpnMsbCount * 1172184269;
      int rpnLsbOffset = offsetRaw * -2108739579;
      offsetRaw += rpnLsbCount * 1172184269;
      // Tempo values take three bytes per event and are copied verbatim into the set-tempo meta
      // event.
      int tempoOffset = offsetRaw * -2108739579;

      buffer.position = offsetRaw + tempoCount * -778414489;
      this.encodedData = new byte[totalSize];
      PacketBuffer4 out = new PacketBuffer4(this.encodedData);
      // Header chunk: tag, length 6, then format 1 for several tracks or 0 for one track, followed
      // by the track count and division.
      PacketBuffer4.writeIntStatic(out, 1297377380, -1490522723);
      PacketBuffer4.writeIntStatic(out, 6, -2141603227);
      out.writeShortBE(trackCount > 1?1:0, 1607429922);
      out.writeShortBE(trackCount, 2053258172);
      out.writeShortBE(division, -944524910);
      // The write pass rewinds to the delta section; opcodes are read straight from data through
      // opcodeIndex, independent of buffer's position.
      buffer.position = deltaStartRaw;
      // Controller values are delta-coded per controller number across all channels, so a running
      // total is kept for each of the 128 numbers.
      int[] controllerValues = new int[128];
      int track = 0;
      // Key, velocities, pressures and pitch bend also hold running totals, declared outside the
      // track loop so they carry across tracks; each write masks them to seven bits.
      int controller = 0;
      int opcodeIndex = 0;
      int channel = 0;
      int key = 0;
      int noteOnVelocity = 0;
      int noteOffVelocity = 0;
      int pitchBend = 0;
      int channelPressure = 0;
      int polyPressure = 0;

      while(track < trackCount) {
         PacketBuffer4.writeIntStatic(out, 1297379947, -1672890743);
         // trackStart marks the output position after this step; at the end-of-track event, the
         // bytes written since are passed to writeIntSplit as the chunk length.
         int trackStart = (out.position += 393769780) * -2108739579;
         int previousType = -1;

         while(true) {
            // Every event, end of track included, begins with its delta time taken from the delta
            // section.
            out.writeSmart(buffer.readVarIntRaw((byte) -100), -1466072425);
            int current = opcodeIndex++;
            int status = buffer.data[current] & 255;
            int type = buffer.data[current] & 15;
            // The full opcode is compared with the previous low nibble, as in the counting pass,
            // so the status bytes written match those counted.
            boolean statusChanged = status != previousType;
            if(status == 7) {
               if(statusChanged) {
                  out.writeByteRaw(255, 428273708);
               }

               out.writeByteRaw(47, -681674521);
               out.writeByteRaw(0, -1605325402);
               PacketBuffer4.writeIntSplit(out, out.position * -2108739579 - trackStart, 1945433131);
               ++track;
               break;
            }

            // Tempo: meta type 81 with length 3 and three bytes from the tempo section.
            if(status == 23) {
               if(statusChanged) {
                  out.writeByteRaw(255, -1606688826);
               }

               out.writeByteRaw(81, 1437273007);
               out.writeByteRaw(3, -69001296);
               out.writeByteRaw(buffer.data[tempoOffset], 1741966115);
               out.writeByteRaw(buffer.data[tempoOffset + 1], 1337906264);
               out.writeByteRaw(buffer.data[tempoOffset + 2], -1017670657);
               tempoOffset += 3;
               previousType = type;
            } else {
               // The opcode's upper bits toggle the current channel by XOR; e.g. channel 0 and
               // opcode 49 give channel 3 and type 1, written as status 128 + 3 = 131.
               channel ^= status >> 4;
               if(type == 0) {
                  if(statusChanged) {
                     out.writeByteRaw(144 + channel, 685230210);
                  }

                  // Keys are differences from the key of the previous note or poly-pressure event;
                  // e.g. key 60 and stored byte -2 give 58. Note-on and note-off velocities keep
                  // separate totals.
                  key += buffer.data[keyOffset];
                  noteOnVelocity += buffer.data[noteOnVelocityOffset];
                  ++keyOffset;
                  out.writeByteRaw(key & 127, -1498315082);
                  out.writeByteRaw(noteOnVelocity & 127, -1967416701);
                  previousType = type;
                  ++noteOnVelocityOffset;
               } else if(type == 1) {
                  if(statusChanged) {
                     out.writeByteRaw(128 + channel, 140701283);
                  }

                  key += buffer.data[keyOffset];
                  noteOffVelocity += buffer.data[noteOffVelocityOffset];
                  ++keyOffset;
                  out.writeByteRaw(key & 127, -1725068442);
                  out.writeByteRaw(noteOffVelocity & 127, -1572520638);
                  previousType = type;
                  ++noteOffVelocityOffset;
               } else if(type == 2) {
                  if(statusChanged) {
                     out.writeByteRaw(176 + channel, 1028236097);
                  }

                  // The controller number is rebuilt exactly as in the counting pass, and its
                  // value comes from the section picked by the same branch order.
                  controller = controller + buffer.data[controllerOffset++] & 127;
                  out.writeByteRaw(controller, -1757027647);
                  byte delta;
                  if(controller != 0 && controller != 32) {
                     if(controller == 1) {
                        delta = buffer.data[modulationMsbOffset];
                        ++modulationMsbOffset;
                     } else if(controller == 33) {
                        delta = buffer.data[modulationLsbOffset];
                        ++modulationLsbOffset;
                     } else if(controller == 7) {
                        delta = buffer.data[volumeMsbOffset];
                        ++volumeMsbOffset;
                     } else if(controller == 39) {
                        delta = buffer.data[volumeLsbOffset];
                        ++volumeLsbOffset;
                     } else if(controller == 10) {
                        delta = buffer.data[panMsbOffset];
                        ++panMsbOffset;
                     } else if(controller == 42) {
                        delta = buffer.data[panLsbOffset];
                        ++panLsbOffset;
                     } else if(controller == 99) {
                        delta = buffer.data[nrpnMsbOffset];
                        ++nrpnMsbOffset;
                     } else if(controller == 98) {
                        delta = buffer.data[nrpnLsbOffset];
                        ++nrpnLsbOffset;
                     } else if(controller == 101) {
                        delta = buffer.data[rpnMsbOffset];
                        ++rpnMsbOffset;
                     } else if(controller == 100) {
                        delta = buffer.data[rpnLsbOffset];
                        ++rpnLsbOffset;
                     } else if(controller != 64 && controller != 65 && controller != 120 && controller != 121 && controller != 123) {
                        delta = buffer.data[otherControllerOffset];
                        ++otherControllerOffset;
                     } else {
                        delta = buffer.data[switchOffset];
                        ++switchOffset;
                     }
                  } else {
                     delta = buffer.data[programOffset];
                     ++programOffset;
                  }

                  // Example: controllerValues[7] at 100 and a delta of -10 writes 90; the mask
                  // wraps the total into 0..127.
                  controllerValues[controller] += delta;
                  out.writeByteRaw(controllerValues[controller] & 127, -106710726);
                  previousType = type;
               } else if(type == 3) {
                  if(statusChanged) {
                     out.writeByteRaw(224 + channel, -870294431);
                  }

                  // Pitch bend is a 14-bit running total built from an LSB delta and an MSB delta;
                  // e.g. 8192 plus LSB 1 and MSB 0 gives 8193, written as 1 then 64, LSB first as
                  // MIDI requires.
                  pitchBend = pitchBend + buffer.data[pitchBendLsbOffset] + (buffer.data[pitchBendMsbOffset] << 7);
                  out.writeByteRaw(pitchBend & 127, 717992522);
                  out.writeByteRaw(pitchBend >> 7 & 127, -1232242891);
                  previousType = type;
                  ++pitchBendMsbOffset;
                  ++pitchBendLsbOffset;
               } else if(type == 4) {
                  if(statusChanged) {
                     out.writeByteRaw(208 + channel, -1556051532);
                  }

                  // Channel pressure is a one-byte running total.
                  channelPressure += buffer.data[channelPressureOffset];
                  out.writeByteRaw(channelPressure & 127, -677948682);
                  previousType = type;
                  ++channelPressureOffset;
               } else if(type == 5) {
                  if(statusChanged) {
                     out.writeByteRaw(160 + channel, -1528010034);
                  }

                  // Poly pressure shares the key total with note events and keeps its own pressure
                  // total.
                  key += buffer.data[keyOffset];
                  polyPressure += buffer.data[polyPressureOffset];
                  out.writeByteRaw(key & 127, 1504182272);
                  out.writeByteRaw(polyPressure & 127, 1231097736);
                  previousType = type;
                  ++keyOffset;
                  ++polyPressureOffset;
               } else {
                  if(type != 6) {
                     UnsupportedStub.fail();
                     throw null;
                  }

                  if(statusChanged) {
                     out.writeByteRaw(192 + channel, 458733320);
                  }

                  // Program numbers are not delta-coded; each byte is written as stored, from the
                  // section it shares with bank select values.
                  out.writeByteRaw(buffer.data[programOffset], -1689523584);
                  previousType = type;
                  ++programOffset;
               }
            }
         }
      }
   }

   // Collects, per program, the keys played with a non-zero velocity.
   void buildNoteIndex() {
      // Does nothing while an index exists; a clearing method must run first to force a rescan.
      if(this.noteMap == null) {
         this.noteMap = new NodeHashTable2(16);
         int[] banks = new int[16];
         int[] programs = new int[16];
         // Channel 9, the General MIDI percussion channel, starts at 128 in both arrays, so its
         // keys are filed under program 128 until a program change arrives.
         banks[9] = 128;
         programs[9] = 128;
         SequenceReader reader = new SequenceReader(this.encodedData);
         int trackCount = reader.trackCount();

         // Each track is primed by reading its first delta time and saving its position before
         // events are scanned in time order.
         for(int track = 0; track < trackCount; ++track) {
            SequenceReader.seekTrack(reader, track);
            reader.readDeltaTime(track);
            SequenceReader.markTrackPosition(reader, track);
         }

         while(true) {
            // Events come from the track returned by nextTrack, and every event of that track at
            // the same time is handled before another track is chosen.
            int track = reader.nextTrack();
            int next = reader.trackTimes[track];
            while(reader.trackTimes[track] == next) {

               SequenceReader.seekTrack(reader, track);
               int cmd = reader.readMessage(track);
               // A result of 1 marks the track finished; the scan returns only once the reader
               // reports all tracks done, otherwise it picks the next track.
               if(cmd == 1) {
                  reader.markDone();
                  SequenceReader.markTrackPosition(reader, track);
                  if(!reader.isDone()) {
                     break;
                  }

                  return;
               }

               // The message packs the status in the low byte, the first data byte in bits 8-15
               // and the second in bits 16-23.
               int op = cmd & 240;
               if(op == 176) {
                  int channel = cmd & 15;
                  int controller = cmd >> 8 & 127;
                  int value = cmd >> 16 & 127;
                  if(controller == 0) {
                     // Bank MSB (controller 0) fills bits 14-20 and bank LSB (controller 32) bits
                     // 7-13 of the channel's bank; each mask clears just those bits before the
                     // add.
                     banks[channel] = (banks[channel] & -2080769) + (value << 14);
                  }

                  if(controller == 32) {
                     banks[channel] = (banks[channel] & -16257) + (value << 7);
                  }
               }

               if(op == 192) {
                  int channel = cmd & 15;
                  byte program = (byte) (cmd >> 8 & 127);
                  // The program fills bits 0-6 below the bank; e.g. bank MSB 1, LSB 0 and program
                  // 5 give 16384 + 5 = 16389.
                  programs[channel] = program + banks[channel];
               }

               if(op == 144) {
                  int channel = cmd & 15;
                  int noteKey = cmd >> 8 & 127;
                  int velocity = cmd >> 16 & 127;
                  // In MIDI a note-on with velocity 0 acts as a note-off, so it is skipped.
                  if(velocity > 0) {
                     int program = programs[channel];
                     SceneIntMatrix entry = (SceneIntMatrix)NodeHashTable2.findNode(this.noteMap, (long)program);
                     if(entry == null) {
                        // A program's entry is created at its first struck key, with the current
                        // tick next; later keys only add to its keys.
                        entry = new SceneIntMatrix(next);
                        NodeHashTable2.insertNode(this.noteMap, entry, (long)program);
                     }

                     entry.keys.set(noteKey);
                  }
               }

               // After each event the track's next delta is read, advancing its time; the inner
               // loop goes on while that time still equals next.
               reader.readDeltaTime(track);
               SequenceReader.markTrackPosition(reader, track);
            }
         }
      }
   }

   /**
    * Runs the same scan as buildNoteIndex and, like it, returns at once while noteMap is set.
    */
   void rebuildNoteIndex() {
      if(this.noteMap == null) {
         this.noteMap = new NodeHashTable2(16);
         int[] banks = new int[16];
         int[] programs = new int[16];
         banks[9] = 128;
         programs[9] = 128;
         SequenceReader reader = new SequenceReader(this.encodedData);
         int trackCount = reader.trackCount();

         for(int track = 0; track < trackCount; ++track) {
            SequenceReader.seekTrack(reader, track);
            reader.readDeltaTime(track);
            SequenceReader.markTrackPosition(reader, track);
         }

         while(true) {
            int track = reader.nextTrack();
            int next = reader.trackTimes[track];
            while(reader.trackTimes[track] == next) {

               SequenceReader.seekTrack(reader, track);
               int cmd = reader.readMessage(track);
               if(cmd == 1) {
                  reader.markDone();
                  SequenceReader.markTrackPosition(reader, track);
                  if(!reader.isDone()) {
                     break;
                  }

                  return;
               }

               int op = cmd & 240;
               if(op == 176) {
                  int channel = cmd & 15;
                  int controller = cmd >> 8 & 127;
                  int value = cmd >> 16 & 127;
                  if(controller == 0) {
                     banks[channel] = (banks[channel] & -2080769) + (value << 14);
                  }

                  if(controller == 32) {
                     banks[channel] = (banks[channel] & -16257) + (value << 7);
                  }
               }

               if(op == 192) {
                  int channel = cmd & 15;
                  byte program = (byte) (cmd >> 8 & 127);
                  programs[channel] = program + banks[channel];
               }

               if(op == 144) {
                  int channel = cmd & 15;
                  int noteKey = cmd >> 8 & 127;
                  int velocity = cmd >> 16 & 127;
                  if(velocity > 0) {
                     int program = programs[channel];
                     SceneIntMatrix entry = (SceneIntMatrix)NodeHashTable2.findNode(this.noteMap, (long)program);
                     if(entry == null) {
                        entry = new SceneIntMatrix(next);
                        NodeHashTable2.insertNode(this.noteMap, entry, (long)program);
                     }

                     entry.keys.set(noteKey);
                  }
               }

               reader.readDeltaTime(track);
               SequenceReader.markTrackPosition(reader, track);
            }
         }
      }
   }

   /**
    * Dropping the index makes the next build call rescan encodedData; clearNoteIndex,
    * dropNoteIndex and discardNoteIndex each do only this.
    */
   void clearNoteIndex() {
      this.noteMap = null;
   }

   void dropNoteIndex() {
      this.noteMap = null;
   }

   void discardNoteIndex() {
      this.noteMap = null;
   }

   /**
    * Runs the same scan as buildNoteIndex, only when no index exists yet.
    */
   void ensureNoteIndex() {
      if(this.noteMap == null) {
         this.noteMap = new NodeHashTable2(16);
         int[] banks = new int[16];
         int[] programs = new int[16];
         banks[9] = 128;
         programs[9] = 128;
         SequenceReader reader = new SequenceReader(this.encodedData);
         int trackCount = reader.trackCount();

         for(int track = 0; track < trackCount; ++track) {
            SequenceReader.seekTrack(reader, track);
            reader.readDeltaTime(track);
            SequenceReader.markTrackPosition(reader, track);
         }

         while(true) {
            int track = reader.nextTrack();
            int next = reader.trackTimes[track];
            while(reader.trackTimes[track] == next) {

               SequenceReader.seekTrack(reader, track);
               int cmd = reader.readMessage(track);
               if(cmd == 1) {
                  reader.markDone();
                  SequenceReader.markTrackPosition(reader, track);
                  if(!reader.isDone()) {
                     break;
                  }

                  return;
               }

               int op = cmd & 240;
               if(op == 176) {
                  int channel = cmd & 15;
                  int controller = cmd >> 8 & 127;
                  int value = cmd >> 16 & 127;
                  if(controller == 0) {
                     banks[channel] = (banks[channel] & -2080769) + (value << 14);
                  }

                  if(controller == 32) {
                     banks[channel] = (banks[channel] & -16257) + (value << 7);
                  }
               }

               if(op == 192) {
                  int channel = cmd & 15;
                  byte program = (byte) (cmd >> 8 & 127);
                  programs[channel] = program + banks[channel];
               }

               if(op == 144) {
                  int channel = cmd & 15;
                  int noteKey = cmd >> 8 & 127;
                  int velocity = cmd >> 16 & 127;
                  if(velocity > 0) {
                     int program = programs[channel];
                     SceneIntMatrix entry = (SceneIntMatrix)NodeHashTable2.findNode(this.noteMap, (long)program);
                     if(entry == null) {
                        entry = new SceneIntMatrix(next);
                        NodeHashTable2.insertNode(this.noteMap, entry, (long)program);
                     }

                     entry.keys.set(noteKey);
                  }
               }

               reader.readDeltaTime(track);
               SequenceReader.markTrackPosition(reader, track);
            }
         }
      }
   }
}
