/*
 * Holds the animation playback state of one actor: the current sequence (route) and its id, a
 * frame index, an offset within that frame, a height and a step counter. Each int field is stored
 * multiplied by a fixed constant and read back through a second constant. The setRoute family
 * loads a sequence through AnimationSequence.getSequence only when the requested id differs from
 * the stored one, which resets steps; setRoute also reports every call to the attached actor
 * through notifyAnimation. Static helpers alongside compute a segment-to-box hit distance, resolve
 * a target point from an actor or a scene tile, and clamp a 2D point into a curved region.
 */
package unnamed;

import net.runelite.api.events.AnimationChanged;

public class PathState {
   public static final int SPEED_LIMIT = 30;
   static Rect world;
   /** Area of the secondary footer text on the login screen (RankComparator). */
   static Rect rectB;
   public static final int GRID_SIZE = 86;
   static final int MAX_DISTANCE = 107;
   static int counter;
   /**
    * Shared instance, built in the static initializer when the class loads.
    */
   public static final PathState INSTANCE;
   int offset;
   /**
    * Actor told about route changes by notifyAnimation; while null, nothing is reported.
    */
   public Actor3 actor;
   /**
    * Stored form of the animation id. The initial value is what the setters write for -1
    * (1194396101 × -1), so a new state has no animation.
    */
   int id = -1194396101;
   /**
    * Null means no animation; isRouteDone, isIdle and isRouteReady all treat null as finished.
    */
   AnimationSequence route = null;
   /**
    * Starts as 948776379 × -1, the stored form of -1; the route setters that test for -1 turn it
    * into 0 when a new sequence loads.
    */
   int index = -948776379;
   int height = 0;
   /**
    * Reset to 0 whenever a different sequence is loaded; isWithinLimit counts only values strictly
    * between 0 and the limit.
    */
   int steps = 0;

   public PathState() {
   }

   /**
    * Passes check 6 rather than 1, because isWithinLimit throws IllegalStateException when check
    * equals 1 and a route is present.
    */
   public boolean checkStepLimit(int limit) {
      return this.isWithinLimit(limit, (byte)6);
   }

   public int getOffset(int check) {
      int offset;
      try {
         offset = this.offset;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "qv.ad()");
      }
      // Offsets are written with -126549219 and read back by multiplying with -914499787.
      return offset * -914499787;
   }

   public int getHeight(int check) {
      int height;
      try {
         height = this.height;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "qv.aj()");
      }
      return height * -1965307283;
   }

   /**
    * Picks a random frame index in [0, frameIds.length) and, for ordinary sequences, a random
    * offset in [0, frameLengths[index]). Nothing changes when the route is null or check is 2.
    */
   public void pickRandomStep(byte check) {
      try {
         if (this.route != null && check != 2) {
            if (check != 2 && !AnimationSequence.isMayaAnimation(this.route, -953127569)) {
               this.index = (int)(Math.random() * (double)this.route.frameIds.length) * 948776379;
               // Reads frameLengths at the index written on the previous line, so the index must
               // be set first.
               this.offset = (int)(Math.random() * (double)this.route.frameLengths[this.index * 2131464051]) * -126549219;
            } else {
               // For sequences where isMayaAnimation is true, only the index is drawn from [0,
               // getFrameSpan); offset keeps its old value.
               this.index = (int)(Math.random() * (double)this.route.getFrameSpan(-1880423898)) * 948776379;
            }
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "qv.aq()");
      }
   }

   // Slab test of the segment start..end against the box placed at the origin;
   // returns the distance of the entry point from (0, 0, 0), or -1 on a miss.
   static int intersectDistance(int originX, int originY, int originZ, int startX, int startY, int startZ, int endX, int endY, int endZ, BoundsBox2 bounds, byte check) {
      double distance;
      try {
         // Each bound of the box is shifted by the origin, so the test runs in the same frame as
         // the segment endpoints.
         int minX = originX + BoundsBox2.getMinX(bounds, -1950385829);
         int maxX = originX + BoundsBox2.getMaxX(bounds, (byte)2);
         int minY = originY + BoundsBox2.getMinY(bounds, -2017323651);
         int maxY = originY + bounds.getMaxY((byte)23);
         int minZ = originZ + bounds.getMinZ(2133390083);
         int maxZ = originZ + bounds.getMaxZ(-1750177780);
         // The direction is end minus start, so a parameter t of 0 is the start and 1 is the end.
         float dirX = (float)(endX - startX);
         float dirY = (float)(endY - startY);
         float dirZ = (float)(endZ - startZ);
         float tMin = 0.0F;
         float tMax;
         // The components are differences of ints, so only an exact zero takes this parallel
         // branch; there the start must lie within [minX, maxX] or the segment misses.
         if (Math.abs(dirX) < 1.0E-9F) {
            if (startX < minX) {
               return -1;
            }

            // Callers pass check 1; any other value throws here once the start passes the
            // lower-bound test.
            if (check != 1) {
               throw new IllegalStateException();
            }

            if (startX > maxX) {
               if (check != 1) {
                  throw new IllegalStateException();
               }

               return -1;
            }

            tMax = 1.0F;
         } else {
            // Entry and exit parameters on this axis; the swap keeps near ≤ far when the direction
            // is negative.
            float inverse = 1.0F / dirX;
            float near = (float)(minX - startX) * inverse;
            float far = inverse * (float)(maxX - startX);
            if (near > far) {
               float swap = far;
               far = near;
               near = swap;
            }

            // Clamping to [0, 1] keeps the hit on the segment, not on the infinite line.
            tMin = Math.max(0.0F, near);
            tMax = Math.min(1.0F, far);
            if (tMin > tMax) {
               if (check != 1) {
                  throw new IllegalStateException();
               }

               return -1;
            }
         }

         if (Math.abs(dirY) < 1.0E-9F) {
            if (check != 1) {
               throw new IllegalStateException();
            }

            if (startY < minY) {
               return -1;
            }

            if (check != 1) {
               throw new IllegalStateException();
            }

            if (startY > maxY) {
               if (check != 1) {
                  throw new IllegalStateException();
               }

               return -1;
            }
         } else {
            float inverse = 1.0F / dirY;
            float near = (float)(minY - startY) * inverse;
            float far = (float)(maxY - startY) * inverse;
            if (near > far) {
               if (check != 1) {
                  throw new IllegalStateException();
               }

               float swap = far;
               far = near;
               near = swap;
            }

            // The running interval is the overlap of every axis slab; an empty overlap means a
            // miss.
            tMin = Math.max(tMin, near);
            tMax = Math.min(tMax, far);
            if (tMin > tMax) {
               if (check != 1) {
                  throw new IllegalStateException();
               }

               return -1;
            }
         }

         if (Math.abs(dirZ) < 1.0E-9F) {
            if (check != 1) {
               throw new IllegalStateException();
            }

            if (startZ < minZ) {
               return -1;
            }

            if (check != 1) {
               throw new IllegalStateException();
            }

            if (startZ > maxZ) {
               if (check != 1) {
                  throw new IllegalStateException();
               }

               return -1;
            }
         } else {
            float inverse = 1.0F / dirZ;
            float near = (float)(minZ - startZ) * inverse;
            float far = (float)(maxZ - startZ) * inverse;
            if (near > far) {
               float swap = near;
               near = far;
               far = swap;
            }

            tMin = Math.max(tMin, near);
            // The Z exit is only compared and not stored, because tMax is not read after this
            // test.
            if (tMin > Math.min(tMax, far)) {
               if (check != 1) {
                  throw new IllegalStateException();
               }

               return -1;
            }
         }

         // Entry point at tMin. When the start is already inside the box, tMin stays 0 and the
         // start itself is measured.
         float hitX = dirX * tMin + (float)startX;
         float hitY = dirY * tMin + (float)startY;
         float hitZ = (float)startZ + dirZ * tMin;
         // Example: box x in [10,20], y and z spans containing 0, segment (0,0,0) to (40,0,0).
         // Near = 10/40 = 0.25, hit = (10,0,0), distance 10.
         distance = Math.sqrt((double)(hitY * hitY + hitX * hitX + hitZ * hitZ));
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "qv.aq()");
      }
      // Truncates toward zero, so a distance of 10.9 returns 10.
      return (int)distance;
   }

   // Resolves the point of a target: an actor when targetId is set and found, else the given scene tile.
   static Vector3 resolveHit(int targetId, int sceneX, int sceneY, int plane, WorldViewManager manager, byte check) {
      Vector3 point = null;
      try {
         WorldView2 worldView;
         // A targetId of 0 means no actor. A positive id is the actor index plus one into
         // worldView.npcs. A negative id goes through Group.toIndex.
         if (targetId != 0) {
            // Check must exceed 1; otherwise this branch throws IllegalStateException.
            if (check <= 1) {
               throw new IllegalStateException();
            }

            if (check <= 1) {
               throw new IllegalStateException();
            }

            Actor3 target;
            if (targetId > 0) {
               if (check <= 1) {
                  throw new IllegalStateException();
               }

               // Example: targetId 5 reads npcs at index 4.
               int actorIndex = targetId - 1;
               worldView = NamedRecord.findMatch(actorIndex, manager, 794730887);
               target = (Actor3)worldView.npcs.get(actorIndex);
            } else {
               int actorIndex = Group.toIndex(targetId, (byte)65);
               worldView = LevelSetting.findFirstMatch(actorIndex, manager, 1825604737);
               target = worldView.findActor(actorIndex, 1806643731);
            }

            if (target != null) {
               if (check <= 1) {
                  throw new IllegalStateException();
               }

               Location location = target.getLocation(worldView, (short)20509);
               point = SpotAnimEntity.acquire(1263905796);
               // The actor's location x and y become the point's x and z; y is filled with the
               // ground height at the end.
               point.x = location.x * -1474767161;
               point.z = location.y * -130746461;
            }
         } else {
            worldView = null;
         }

         // Also reached when targetId named an actor that could not be found.
         if (point == null) {
            if (check <= 1) {
               throw new IllegalStateException();
            }

            // Replaces any world view picked during the actor lookup with the one containing the
            // scene tile.
            worldView = manager.findWorldViewContaining(sceneX, sceneY, (byte)116);
            // Tile coordinates relative to that world view's base.
            int localX = sceneX - worldView.baseX * 1765402079;
            int localY = sceneY - worldView.baseY * -520787235;
            // An entity registered in the root world view under this world view's id gets to place
            // the point itself.
            Actor4 entity = (Actor4)manager.getRootWorldView((byte)-100).entities.lookup(worldView.worldId * 210542743);
            if (entity != null) {
               if (check <= 1) {
                  throw new IllegalStateException();
               }

               point = entity.getPointAt(Location.shiftLeft7Plus64(localX, -1997416109), Location.shiftLeft7Plus64(localY, -949315282), 558191783);
            } else {
               // The height passed here is overwritten by the assignment below.
               point = TileComparator.obtainPoint(Location.shiftLeft7Plus64(localX, -1011054671), 0.0F, Location.shiftLeft7Plus64(localY, -1559146097), -2063581201);
            }
         }

         // The height comes from GameOption.getTotalCount at the point's truncated x and z on the
         // given plane.
         point.y = (float)GameOption.getTotalCount(worldView, (int)point.x, (int)point.z, plane, (short)12045);
         return point;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "qv.as()");
      }
   }

   // Clamps the point (curve[0], 1 - curve[1]) into the allowed region, then flips curve[1] back.
   static void normalizeCurve(float[] curve, int check) {
      try {
         // Works on the mirrored second coordinate (1 - curve[1]); every exit that follows this
         // line without throwing restores the original orientation first.
         float flipped = curve[1] = 1.0F - curve[1];
         if (curve[0] < 0.0F) {
            // Check must exceed 14134867; a smaller value returns or throws at the first guarded
            // branch.
            if (check <= 14134867) {
               return;
            }

            curve[0] = 0.0F;
         }

         // The mirrored second coordinate is raised to 0 when negative, just as curve[0] is above.
         if (flipped < 0.0F) {
            curve[1] = 0.0F;
         }

         float first = curve[0];
         // Fast path: when both coordinates are at most 1, the region test is skipped and the
         // value is flipped back unchanged.
         if (!(first > 1.0F)) {
            if (check <= 14134867) {
               throw new IllegalStateException();
            }

            if (!(curve[1] > 1.0F)) {
               curve[1] = 1.0F - curve[1];
               return;
            }

            if (check <= 14134867) {
               throw new IllegalStateException();
            }
         }

         float second = curve[1];
         float epsilon = CurveMath.epsilon;
         // Outside test: s² - 2s + f² - 2f + fs + 1 + epsilon > 0, with f = curve[0] and s = the
         // mirrored curve[1].
         if ((second - 2.0F) * second + (first - 2.0F + second) * first + 1.0F + epsilon > 0.0F) {
            if (check <= 14134867) {
               throw new IllegalStateException();
            }

            // The discriminant (f-2)² - 4(f-1)² equals f(4 - 3f), which is zero at f = 4/3; beyond
            // that the boundary has no real roots, so the corner case below is used.
            if (epsilon + first < 1.3333334F) {
               if (check <= 14134867) {
                  throw new IllegalStateException();
               }

               float linear = first - 2.0F;
               float shifted = first - 1.0F;
               // Roots of s² + (f-2)s + (f-1)² = 0 give the lower and upper edge of the allowed s
               // for this f.
               float root = (float)Math.sqrt(linear * linear - 4.0F * shifted * shifted);
               float negated = -linear;
               float upper = (root + negated) * 0.5F;
               float current = curve[1];
               if (current + epsilon > upper) {
                  if (check <= 14134867) {
                     return;
                  }

                  // Example: f = 1, mirrored s = 1.2. Root = 1, upper = 1, lower = 0, so s becomes
                  // 1 - epsilon and curve[1] ends as epsilon.
                  curve[1] = upper - epsilon;
               } else {
                  float lower = (negated - root) * 0.5F;
                  if (current < lower + epsilon) {
                     if (check <= 14134867) {
                        throw new IllegalStateException();
                     }

                     // Raised just above the lower root by epsilon.
                     curve[1] = epsilon + lower;
                  }
               }
            } else {
               // At f = 4/3 both roots meet at s = 1/3, so the point is pulled just inside that
               // corner.
               curve[0] = 1.3333334F - epsilon;
               curve[1] = 0.33333334F - epsilon;
            }
         }

         // Undoes the mirroring done at the start.
         curve[1] = 1.0F - curve[1];
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "qv.au()");
      }
   }

   /**
    * Writes index, offset and height in stored form; steps, id and route are left as they are.
    */
   public static void setPosition(PathState state, int index, int offset, int height) {
      if (state == null) {
         state.resetHeightOnly();
      }

      state.index = 948776379 * index;
      state.offset = -126549219 * offset;
      state.height = height * 1210568549;
   }

   /**
    * Stores steps in encoded form; route and index are not touched.
    */
   public static void setSteps(PathState state, int steps, byte check) {
      if (state == null) {
         state.setIndex(steps, check);
         return;
      }

      try {
         state.steps = steps * -46541429;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "qv.aa()");
      }
   }

   /**
    * Changes the animation and always finishes by reporting through notifyAnimation, even when the
    * id is unchanged.
    */
   public static void setRoute(PathState state, int animationId, int check) {
      if (state == null) {
         state.setIdSteps(animationId, animationId);
         return;
      }

      try {
         if (animationId >= 0) {
            // For a non-negative id, check must exceed 1802108485 or this throws
            // IllegalStateException.
            if (check <= 1802108485) {
               throw new IllegalStateException();
            }

            // The same id keeps the current sequence and its step count, so progress is not
            // restarted.
            if (animationId != state.id * 246254861) {
               if (check <= 1802108485) {
                  throw new IllegalStateException();
               }

               state.id = 1194396101 * animationId;
               state.route = AnimationSequence.getSequence(animationId);
               state.steps = 0;
               // The index is raised from -1 to 0 only; any other index carries over to the new
               // sequence.
               if (-1 == state.index * 2131464051 && check > 1802108485) {
                  state.index = 0;
               }
            }
         } else {
            // A negative id clears the route, and id and index go back to the stored form of -1.
            state.id = -1194396101;
            state.route = null;
            state.index = -948776379;
         }

         state.notifyAnimation(animationId);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "qv.ai()");
      }
   }

   /**
    * Same field writes as setPosition, with exceptions wrapped under the tag qv.aw().
    */
   public static void setFullPosition(PathState state, int index, int offset, int height, int check) {
      if (state == null) {
         state.setSteps4(index, index, index, index);
      }

      try {
         state.index = 948776379 * index;
         state.offset = -126549219 * offset;
         state.height = height * 1210568549;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "qv.aw()");
      }
   }

   /**
    * True when a route is set. A check of 991132486 throws IllegalStateException in that case.
    */
   public static boolean hasRoute(PathState state, int check) {
      if (state == null) {
         state.hasRouteLoaded(check);
      }

      try {
         if (state.route != null) {
            if (check == 991132486) {
               throw new IllegalStateException();
            }

            return true;
         }

         return false;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "qv.ag()");
      }
   }

   /**
    * True when no route is set or the route reports isFinished; isIdle computes the same thing.
    */
   public static boolean isRouteDone(PathState state) {
      AnimationSequence route = state.route;
      return route == null || route.isFinished((byte)1);
   }

   public static boolean isIdle(PathState state) {
      AnimationSequence route = state.route;
      return route == null || route.isFinished((byte)1);
   }

   /**
    * Same change logic as setRoute, but with no check threshold and no notifyAnimation call.
    */
   public static void setRouteId(PathState state, int animationId) {
      if (state == null) {
         state.setRouteKey(animationId);
      }

      if (animationId >= 0) {
         if (animationId != state.id * 246254861) {
            state.id = 1194396101 * animationId;
            state.route = AnimationSequence.getSequence(animationId);
            state.steps = 0;
            if (-1 == state.index * 2131464051) {
               state.index = 0;
            }
         }
      } else {
         state.id = -1194396101;
         state.route = null;
         state.index = -948776379;
      }

   }

   /**
    * Decodes the step counter with -1542641117, the read-side constant paired with the -46541429
    * used on writes.
    */
   public static int getStepsOf(PathState state, int check) {
      if (state == null) {
         state.getHeight(check);
      }

      int steps;
      try {
         steps = state.steps;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "qv.aj()");
      }
      return steps * -1542641117;
   }

   public static int getOffsetOf(PathState state) {
      return state.offset * -914499787;
   }

   public static AnimationSequence getRouteOf(PathState state, int check) {
      if (state == null) {
         state.getRoute(check);
      }

      try {
         return state.route;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "qv.al()");
      }
   }

   void setIndex(int value, byte check) {
      try {
         this.index = value * -46541429;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "qv.aa()");
      }
   }

   /** The path cost NodeComparator2.processTargetAction gives it: the ground height under the actor. */
   int cost;

   /**
    * Stores the cost as given, without the multiplier the other fields use.
    */
   void setCost(int cost, int guard) {
      this.cost = cost;
   }

   void setIndexHeight(int index, int height, int check) {
      try {
         this.index = index * 948776379;
         this.height = height * 1210568549;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "qv.ab()");
      }
   }

   public int getIndex(int check) {
      int index;
      try {
         index = this.index;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "qv.as()");
      }
      return index * 2131464051;
   }

   /**
    * Like setRouteIfChanged, except that an index of -1 is left as is when a new sequence loads.
    */
   public void setRouteKey(int animationId) {
      if (animationId >= 0) {
         if (animationId != this.id * 246254861) {
            this.id = 1194396101 * animationId;
            this.route = AnimationSequence.getSequence(animationId);
            this.steps = 0;
         }
      } else {
         this.id = -1194396101;
         this.route = null;
         this.index = -948776379;
      }

   }

   /**
    * A check of 1713499914 throws IllegalStateException whenever a route is present.
    */
   public boolean isRouteReady(int check) {
      try {
         AnimationSequence route = this.route;
         if (route != null) {
            // No route counts as ready. A route whose first frames are not loaded yet reports
            // false.
            if (check == 1713499914) {
               throw new IllegalStateException();
            }

            if (!route.isFinished((byte)1)) {
               return false;
            }

            if (check == 1713499914) {
               throw new IllegalStateException();
            }
         }

         return true;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "qv.af()");
      }
   }

   public boolean hasRouteLoaded(int check) {
      try {
         if (this.route != null) {
            if (check == 991132486) {
               throw new IllegalStateException();
            }

            return true;
         }

         return false;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "qv.ag()");
      }
   }

   public void reset() {
      // The check value clears the threshold setRoute tests, and the id -1 takes the clearing
      // branch, so this clears the route and notifies the actor.
      setRoute(this, -1, 1863109035);
   }

   /**
    * Writes id and steps in stored form without loading a sequence, so route may no longer match
    * id.
    */
   public void setIdSteps(int id, int steps) {
      this.id = 1194396101 * id;
      this.steps = -46541429 * steps;
   }

   public int getId(int check) {
      int id;
      try {
         id = this.id;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "qv.au()");
      }
      return id * 246254861;
   }

   /**
    * Copies the stored forms directly, so no re-encoding is needed; the route object is shared,
    * and actor and cost are not copied.
    */
   public void copyFrom(PathState other) {
      this.route = other.route;
      this.id = other.id;
      this.offset = other.offset;
      this.index = other.index;
      this.height = other.height;
      this.steps = other.steps;
   }

   public AnimationSequence getRoute(int check) {
      try {
         return this.route;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "qv.al()");
      }
   }

   int getHeightOffset(int check) {
      int height;
      try {
         height = this.height;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "qv.am()");
      }
      return height * -1965307283;
   }

   /**
    * True only when a route is set and 0 < steps < limit. Example: steps 5 with limit 30 gives
    * true; steps 0 or 30 gives false.
    */
   public boolean isWithinLimit(int limit, byte check) {
      try {
         if (hasRoute(this, -1439092446)) {
            if (check == 1) {
               throw new IllegalStateException();
            }

            int steps = this.steps;
            if (steps * -1542641117 > 0) {
               if (check == 1) {
                  throw new IllegalStateException();
               }

               if (steps * -1542641117 < limit) {
                  return true;
               }
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "qv.an()");
      }
   }

   public void resetRoute(byte check) {
      try {
         // Passes a check above setRoute's threshold; the id -1 clears the route and notifies the
         // actor.
         setRoute(this, -1, 1997936340);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "qv.ao()");
      }
   }

   public void copyState(PathState other) {
      this.route = other.route;
      this.id = other.id;
      this.offset = other.offset;
      this.index = other.index;
      this.height = other.height;
      this.steps = other.steps;
   }

   /**
    * Same change logic as setRouteId, on this instance.
    */
   public void setRouteChecked(int animationId) {
      if (animationId >= 0) {
         if (animationId != this.id * 246254861) {
            this.id = 1194396101 * animationId;
            this.route = AnimationSequence.getSequence(animationId);
            this.steps = 0;
            if (-1 == this.index * 2131464051) {
               this.index = 0;
            }
         }
      } else {
         this.id = -1194396101;
         this.route = null;
         this.index = -948776379;
      }

   }

   /**
    * Zero stays zero under any multiplier, so the fields can be cleared without encoding; steps,
    * id and route stay.
    */
   public void clearAll(int check) {
      try {
         this.index = 0;
         this.offset = 0;
         this.height = 0;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "qv.av()");
      }
   }

   void setSteps4(int steps, int height, int id, int check) {
      try {
         this.steps = steps * 948776379;
         this.height = height * -126549219;
         this.id = id * 1210568549;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "qv.aw()");
      }
   }

   /**
    * Same copy as copyFrom, with exceptions wrapped under the tag qv.ax().
    */
   public void restoreState(PathState other, int check) {
      try {
         this.route = other.route;
         this.id = other.id;
         this.offset = other.offset;
         this.index = other.index;
         this.height = other.height;
         this.steps = other.steps;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "qv.ax()");
      }
   }

   public void clearHeight(byte check) {
      try {
         this.height = 0;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "qv.ay()");
      }
   }

   /**
    * Same change logic as setRouteChecked; no notification is posted.
    */
   public void setRouteIfChanged(int animationId) {
      if (animationId >= 0) {
         if (animationId != this.id * 246254861) {
            this.id = 1194396101 * animationId;
            this.route = AnimationSequence.getSequence(animationId);
            this.steps = 0;
            if (-1 == this.index * 2131464051) {
               this.index = 0;
            }
         }
      } else {
         this.id = -1194396101;
         this.route = null;
         this.index = -948776379;
      }

   }

   void setStepsRaw(int steps) {
      this.steps = steps * -46541429;
   }

   public int getIndexScaled() {
      return 2131464051 * this.index;
   }

   /**
    * Decodes the step counter; getStepCount, getStepsRaw and getStepsAlt read it the same way.
    */
   public int getSteps() {
      return this.steps * -1542641117;
   }

   void setStepCount(int steps) {
      this.steps = steps * -46541429;
   }

   /**
    * Same test as hasRouteLoaded, without a check argument.
    */
   public boolean hasRouteObject() {
      return this.route != null;
   }

   public int getStepCount() {
      return this.steps * -1542641117;
   }

   public void resetHeight() {
      this.height = 0;
   }

   public int getOffsetScaled() {
      return -914499787 * this.offset;
   }

   public AnimationSequence getRouteObject() {
      return this.route;
   }

   public int getStepsRaw() {
      return this.steps * -1542641117;
   }

   public AnimationSequence getRouteRef() {
      return this.route;
   }

   public int getIndexAlt() {
      return this.index * 2131464051;
   }

   public int getIdScaled() {
      return this.id * 246254861;
   }

   int getHeightScaled() {
      return this.height * -1965307283;
   }

   public int getIndexRaw() {
      return this.index * 2131464051;
   }

   /**
    * Same as clearAll, without exception wrapping.
    */
   public void resetAll() {
      this.index = 0;
      this.offset = 0;
      this.height = 0;
   }

   public int getCurrentIndex() {
      return this.index * 2131464051;
   }

   int getHeightRaw() {
      return this.height * -1965307283;
   }

   public boolean hasRouteRef() {
      return this.route != null;
   }

   public int getStepsAlt() {
      return this.steps * -1542641117;
   }

   public void resetHeightOnly() {
      this.height = 0;
   }

   /**
    * Same rule as isWithinLimit, with no check argument that could throw.
    */
   public boolean isWithinSteps(int limit) {
      return hasRoute(this, -596810571) && this.steps * -1542641117 > 0 && this.steps * -1542641117 < limit;
   }

   /**
    * Same random choice as pickRandomStep, without the check argument.
    */
   public void randomizeStep() {
      if (this.route != null) {
         if (!AnimationSequence.isMayaAnimation(this.route, -953127569)) {
            this.index = (int)(Math.random() * (double)this.route.frameIds.length) * 948776379;
            this.offset = (int)(Math.random() * (double)this.route.frameLengths[this.index * 2131464051]) * -126549219;
         } else {
            this.index = (int)(Math.random() * (double)this.route.getFrameSpan(-1343645129)) * 948776379;
         }
      }

   }

   void setIndexHeightAlt(int index, int height) {
      this.index = index * 948776379;
      this.height = height * 1210568549;
   }

   public boolean isBeyondSteps(int limit) {
      return hasRoute(this, 262822070) && this.steps * -1542641117 > 0 && this.steps * -1542641117 < limit;
   }

   public boolean isBeyondStepsAlt(int limit) {
      return hasRoute(this, -2075639122) && this.steps * -1542641117 > 0 && this.steps * -1542641117 < limit;
   }

   void setIndexHeightRaw(int index, int height) {
      this.index = index * 948776379;
      this.height = height * 1210568549;
   }

   /**
    * Writes index, offset and height in stored form, like setPosition on this instance.
    */
   void setState(int index, int offset, int height) {
      this.index = index * 948776379;
      this.offset = offset * -126549219;
      this.height = height * 1210568549;
   }

   public void randomizeStepAlt() {
      if (this.route != null) {
         if (!AnimationSequence.isMayaAnimation(this.route, -953127569)) {
            this.index = (int)(Math.random() * (double)this.route.frameIds.length) * 948776379;
            this.offset = (int)(Math.random() * (double)this.route.frameLengths[this.index * 2131464051]) * -126549219;
         } else {
            this.index = (int)(Math.random() * (double)this.route.getFrameSpan(-925123109)) * 948776379;
         }
      }

   }

   void setStateAlt(int index, int offset, int height) {
      this.index = index * 948776379;
      this.offset = offset * -126549219;
      this.height = height * 1210568549;
   }

   void setStateRaw(int index, int offset, int height) {
      this.index = index * 948776379;
      this.offset = offset * -126549219;
      this.height = height * 1210568549;
   }

   public void setRouteById(int animationId) {
      // The check passed clears setRoute's threshold, so any id is applied and then reported.
      setRoute(this, animationId, 1901067043);
   }

   public void resetRouteAlt() {
      this.resetRoute((byte)0);
   }

   /**
    * Reports an animation change for the attached actor, either now or later.
    */
   public void notifyAnimation(int animationId) {
      if (this.actor != null) {
         if (Actor3.deferEvents) {
            // flag the actor so the change is reported later instead of posting now
            Actor3 target = this.actor;
            target.pendingFlags = (byte)(target.pendingFlags | 2);
         } else {
            // Posts a RuneLite AnimationChanged event through the client callbacks, so subscribers
            // see the change at once.
            AnimationChanged changed = new AnimationChanged();
            changed.setActor(this.actor);
            WidgetState.clientRef.getCallbacks().post(changed);
         }
      }

   }

   static {
      // Created when the class loads, before any static method can use INSTANCE.
      INSTANCE = new PathState();
   }
}
