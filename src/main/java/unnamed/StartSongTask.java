/*
 * A task whose five entry points each walk the shared BattleSelector.activeSlots list and start
 * every JingleRequest that is not yet ready and has a player. Starting means resetting the player,
 * setting its volume to 0, playing its sequence if one is set, clearing its callback, track and
 * archive, and marking it ready. The first exception is logged and passed to fail and ends the
 * pass; otherwise done is set. Every entry point returns true. The class also carries static
 * helpers for minimap clicks and wheel zoom, a collision-rectangle call and a field accessor.
 */
package unnamed;

import com.google.common.primitives.Doubles;

import java.util.ArrayList;
import java.util.Iterator;

public class StartSongTask extends Task {
   static String[] names;
   static final int LIMIT_SIX = 6;
   static final int LIMIT_THIRTY = 30;
   static int counter;
   static Kind cache;

   /**
    * The name labels this task; next is handed to Task.
    */
   public StartSongTask(Task next) {
      super(next);
      this.name = "StartSongTask";
   }

   /**
    * Acts only when the minimap state is 0 or 3 and no menu is open; varbank supplies the
    * component's size and span table.
    */
   public static final void handleMinimapClick(ByteStream varbank, int x, int y, int varcount) {
      int state = MinimapRenderer.minimapState * -739749989;
      if ((state == 0 || state == 3) && !WidgetState.clientRef.isMenuOpen()) {
         // Action type 0 handles the wheel; any other type is a click checked against the span
         // table.
         int actionType = MouseInputHandler.lastPressCount * -1175957895;
         if (actionType == 0) {
            // Mouse wheel over the component adjusts the zoom level.
            int wheelRotation = client.mouseWheelRotation * -423880575;
            if (client.minimapScrollZoom && wheelRotation != 0) {
               // The last pointer position must lie in [x, x + width) by [y, y + height).
               if (
                  MouseInputHandler.lastEventSequence * 522692469 >= x
                     && MouseInputHandler.lastModifiers * -136891291 >= y
                     && MouseInputHandler.lastEventSequence * 522692469 < x + varbank.getWidth()
                     && MouseInputHandler.lastModifiers * -136891291 < y + varbank.getHeight()
               ) {
                  // Each notch moves zoom by 0.25, clamped to 2.0 through 8.0; for example, zoom
                  // 4.0 with rotation -2 becomes 4.5.
                  client.minimapZoom = Doubles.constrainToRange(client.minimapZoom + (double)(-wheelRotation) * 0.25, 2.0, 8.0);
               }

               // Returns whenever wheel zoom is on and the wheel moved, even if the pointer is
               // outside.
               return;
            }
         } else {
            SpanTable chebyshev = varbank.getSpanTable(ConfigEntry.sharedRegistry, true);
            if (chebyshev != null) {
               // Press position relative to the component's top-left corner (x, y).
               int dx = MouseInputHandler.lastReleaseCount * -98652433 - x;
               int dy = MouseInputHandler.lastPressType * -1702000847 - y;
               if (chebyshev.checkSpanDefault(dx, dy)) {
                  // Type 1 always acts; type 4 acts only while Sentinel is not initialized.
                  if (actionType == 1 || !Sentinel.initialized && actionType == 4) {
                     Stage mapState = client.worldViews.getStage(-1, (byte) 0);
                     if (mapState == Stage.ONE) {
                        // Rotate the offset from the centre by the camera yaw and scale it by the zoom.
                        dx -= chebyshev.getOriginX() / 2;
                        dy -= chebyshev.getOriginY() / 2;
                        // The yaw is masked to 0 through 16383 to index the sine and cosine
                        // tables, and the rotated products are shifted right by 16.
                        int angle = client.camera.yaw * -495569069 & 16383;
                        int angleSin = AngleTable.sine[angle];
                        int angleCos = AngleTable.cosine[angle];
                        // Dividing by zoom / 128 scales the offset; at zoom 4.0 the divisor is
                        // 0.03125, so a rotated offset of 1 becomes 32, which is added to the view
                        // position before the sum is shifted right by 7.
                        float fixedScale = (float)client.minimapZoom / 128.0F;
                        int worldX = client.viewX * -67857007 + (int)((float)(dx * angleCos + dy * angleSin >> 16) / fixedScale) >> 7;
                        int worldY = client.viewY * -91508829 - (int)((float)(dy * angleCos - dx * angleSin >> 16) / fixedScale) >> 7;
                        client.clickMinimap(worldX, worldY, dx, dy);
                     } else if (mapState == Stage.TWO) {
                        // Reduce the click angle to one of 16 directions.
                        dx = MouseInputHandler.lastEventSequence * 522692469 - (x + chebyshev.getOriginX() / 2);
                        dy = MouseInputHandler.lastModifiers * -136891291 - (y + chebyshev.getOriginY() / 2);
                        // The angle from the centre is reduced by 512 and by the yaw shifted right
                        // by 3, then raised by 64 so that dividing the masked value (0 through
                        // 2047) by 128 rounds to the nearest of 16 sectors; for example, 200
                        // becomes 264 / 128 = 2.
                        int direction =
                           (
                                 client.toAngle((float)Math.atan2(dy, dx)) - 512 - (client.camera.yaw * -495569069 >> 3) + 64 & 2047
                              )
                              / 128;
                        client.targetOrientation = direction * 1371047511;
                        client.orientationTicks = 585494382;
                        client.setOrientation(direction);
                     }
                  } else if (actionType == 2) {
                     // Clearing lastPressCount makes the next call read action type 0, so the
                     // reset runs once.
                     client.minimapZoom = 4.0;
                     MouseInputHandler.lastPressCount = 0;
                  }
               }
            }
         }
      }
   }

   public static void drawClipped(CollisionMap2 flags, int x, int y, int sizeX, int sizeY, boolean metadata) {
      if (flags == null) {
         flags.addFlagsWall(x, x, x, x, metadata);
      } else {
         // With non-null flags, the rectangle goes to CollisionMap2.getSizeRect with 0 and
         // metadata.
         CollisionMap2.getSizeRect(flags, x, y, sizeX, sizeY, 0, metadata, (byte)78);
      }
   }

   public static NodeHashTable getRoot(Actor3 src) {
      return src.root;
   }

   @Override
   public boolean perform() {
      ArrayList slots = BattleSelector.activeSlots;
      // The size is read once, so entries appended during the pass are not visited.
      int size = slots.size();
      for (int i = 0; i < size; i++) {
         JingleRequest request = (JingleRequest)slots.get(i);
         if (request != null && !request.ready && request.player != null) {
            try {
               // Reset and silence come before play, and the request's references are cleared
               // after play whether or not a sequence was set.
               AudioLoader.reset(request.player, -224169161);
               request.player.setVolume(0, -356247621);
               MidiSequence sequence = request.callback;
               if (sequence != null) {
                  request.player.play(sequence, request.repeat, -2073994224);
               }

               request.callback = null;
               request.track = null;
               request.archive = null;
               // Marking it ready keeps later passes from starting this request again.
               request.ready = true;
            } catch (Exception e) {
               // The first failure ends the pass; later requests stay unready, and done is not set
               // on this path.
               ClientScript.logClientError(null, e, 36274053);
               this.fail(e.getMessage(), 1308223662);
               return true;
            }
         }
      }

      this.done = true;
      return true;
   }

   @Override
   public boolean process() {
      // Same pass as perform.
      ArrayList slots = BattleSelector.activeSlots;
      int size = slots.size();
      for (int i = 0; i < size; i++) {
         JingleRequest request = (JingleRequest)slots.get(i);
         if (request != null && !request.ready && request.player != null) {
            try {
               AudioLoader.reset(request.player, -929426084);
               request.player.setVolume(0, -1273807661);
               MidiSequence sequence = request.callback;
               if (sequence != null) {
                  request.player.play(sequence, request.repeat, -2068133559);
               }

               request.callback = null;
               request.track = null;
               request.archive = null;
               request.ready = true;
            } catch (Exception e) {
               ClientScript.logClientError(null, e, -1097310612);
               this.fail(e.getMessage(), 1326334813);
               return true;
            }
         }
      }

      this.done = true;
      return true;
   }

   @Override
   public boolean advance() {
      // Same pass as perform.
      ArrayList slots = BattleSelector.activeSlots;
      int size = slots.size();
      for (int i = 0; i < size; i++) {
         JingleRequest request = (JingleRequest)slots.get(i);
         if (request != null && !request.ready && request.player != null) {
            try {
               AudioLoader.reset(request.player, 1066995933);
               request.player.setVolume(0, -949864122);
               MidiSequence sequence = request.callback;
               if (sequence != null) {
                  request.player.play(sequence, request.repeat, -2135049524);
               }

               request.callback = null;
               request.track = null;
               request.archive = null;
               request.ready = true;
            } catch (Exception e) {
               ClientScript.logClientError(null, e, -2048802631);
               this.fail(e.getMessage(), 1951230592);
               return true;
            }
         }
      }

      this.done = true;
      return true;
   }

   @Override
   public boolean step() {
      // Same pass as perform.
      ArrayList slots = BattleSelector.activeSlots;
      int size = slots.size();
      for (int i = 0; i < size; i++) {
         JingleRequest request = (JingleRequest)slots.get(i);
         if (request != null && !request.ready && request.player != null) {
            try {
               AudioLoader.reset(request.player, -335901839);
               request.player.setVolume(0, -2133582940);
               MidiSequence sequence = request.callback;
               if (sequence != null) {
                  request.player.play(sequence, request.repeat, -2066970129);
               }

               request.callback = null;
               request.track = null;
               request.archive = null;
               request.ready = true;
            } catch (Exception e) {
               ClientScript.logClientError(null, e, -1935742204);
               this.fail(e.getMessage(), 1853046216);
               return true;
            }
         }
      }

      this.done = true;
      return true;
   }

   @Override
   public boolean execute(int guard) {
      try {
         // Uses an iterator instead of an index. With an empty list no guard check runs, so done
         // is set and true is returned.
         Iterator iterator = BattleSelector.activeSlots.iterator();
         while (iterator.hasNext()) {
            // A guard at or below 2083451977 throws here on the first element, and the outer catch
            // wraps it.
            if (guard <= 2083451977) {
               throw new IllegalStateException();
            }

            JingleRequest request = (JingleRequest)iterator.next();
            if (request != null && !request.ready) {
               if (guard <= 2083451977) {
                  throw new IllegalStateException();
               }

               // Requests with no player are skipped and stay unready.
               if (request.player == null) {
                  if (guard <= 2083451977) {
                     throw new IllegalStateException();
                  }

                  continue;
               }

               try {
                  AudioLoader.reset(request.player, -2053076238);
                  request.player.setVolume(0, -292078826);
                  MidiSequence sequence = request.callback;
                  if (sequence != null) {
                     // This throw sits inside the inner try, so it is logged and passed to fail
                     // rather than wrapped by the outer catch.
                     if (guard <= 2083451977) {
                        throw new IllegalStateException();
                     }

                     request.player.play(sequence, request.repeat, -2082520654);
                  }

                  request.callback = null;
                  request.track = null;
                  request.archive = null;
                  request.ready = true;
               } catch (Exception e) {
                  ClientScript.logClientError(null, e, -247372113);
                  this.fail(e.getMessage(), 1228568078);
                  return true;
               }
            }
         }

         this.done = true;
         return true;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "xe.ax()");
      }
   }
}
