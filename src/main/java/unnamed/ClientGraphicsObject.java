/*
 * A renderable graphics object placed at a level and local point in a world view, with its
 * animation held in a PathState. The full constructor stores the position and start cycle, starts
 * the sequence named by the cached definition for the id, and then posts a GraphicsObjectCreated
 * event. Each advance method (render, renderFrame, renderAt, renderWithFrame and playAnimation)
 * does the same work in the same order. It returns early once no route is set. Otherwise it points
 * the shared ItemComparator.ownerRef at this object, runs ChunkSize.processPath for the given
 * ticks, clears ownerRef again, and resets the route when bit 1 of the result is set. The model
 * getters look up the definition's frame model for the current frame index. The file also holds a
 * script opcode handler that sets network pause, and a camera update that recomputes the view
 * centre and clip box before drawing.
 */
package unnamed;

import net.runelite.api.GraphicsObject;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.events.GraphicsObjectCreated;

public final class ClientGraphicsObject extends Renderable implements GraphicsObject {
   public static final int DEFAULT_ID = 69;
   /**
    * Holds the playing route and its frame index; a null route means finished, and every advance,
    * flag test and model lookup reads this state.
    */
   PathState animationState;
   WorldView2 worldView;
   /**
    * Stored multiplied by the constructor's factor, while getId and each definition lookup read it
    * back through -1267602925, so any new write must use the constructor's factor.
    */
   int graphicsId;
   int level;
   /**
    * setLocalX and setLocalY write with the same factors as the constructor, and getLocalX and
    * getLocalY read with theirs, so the two pairs must stay matched.
    */
   int localX;
   int localY;
   int z;
   /**
    * Holds cycle plus delay; for example, cycle 100 with delay 20 is stored as start cycle 120.
    */
   int startCycle;


   @Override
   public WorldView2 getWorldView() {
      return this.worldView;
   }

   public ClientGraphicsObject() {
   }

   /**
    * Takes the sequence from the cached definition for the graphics id. startCycle is the sum of
    * cycle and delay.
    */
   ClientGraphicsObject(WorldView2 view, int id, int plane, int x, int y, int height, int cycle, int delay) {
      // The state must exist before setRoute below fills it.
      this.animationState = new PathState();
      this.worldView = view;
      this.graphicsId = id * 1251766299;
      this.level = plane * 1451594825;
      this.localX = x * 336415077;
      this.localY = y * 1036736109;
      this.z = height * 1121585739;
      this.startCycle = (cycle + delay) * -538762491;
      // Sets the route before the event is posted, so getAnimation already returns it for
      // listeners.
      PathState.setRoute(this.animationState, GameUtils.getCachedObject(id, -563894250).textureId * 1854182517, 1826311541);
      // Runs last, so the event carries an object whose fields are all set; the no-argument
      // constructor posts nothing.
      this.postCreatedEvent();
   }

   /**
    * For the matching opcode, this pops one int from the script int stack and sets network pause
    * to whether that int equals 1, then returns 1. Any other opcode returns 2 and leaves the stack
    * untouched.
    */
   static int runOpcode(int opcode, ClientScript script, boolean flag, int guard) {
      if (opcode == '\u1d27') {
         try {
            if(guard == 305397695) {
               throw new IllegalStateException();
            }

            boolean paused;
            // Moves intSp back one slot and reads the value there; for example, 1 pauses, while 0
            // or any other value unpauses.
            if(ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485] == 1) {
               if (guard == 305397695) {
                  throw new IllegalStateException();
               }

               paused = true;
            } else {
               paused = false;
            }

            MapRegion4.setNetworkPaused(paused, (byte) 38);
            return 1;
         } catch (RuntimeException exception) {
            throw MapRegion3.wrapException(exception, "ab.cz()");
         }
      } else {
         return 2;
      }
   }

   /**
    * True once the state holds no route; each advance method checks this first and does nothing
    * when it is true.
    */
   public static boolean isDone(ClientGraphicsObject graphicsObject, int guard) {
      if(graphicsObject == null) {
         return graphicsObject.isFinishedAt(guard);
      }

      boolean hasRoute;
      try {
         hasRoute = PathState.hasRoute(graphicsObject.animationState, -627279377);
      } catch (RuntimeException exception) {
         throw MapRegion3.wrapException(exception, "ab.ax()");
      }
      return !hasRoute;
   }

   /**
    * Advances the animation by the given ticks unless it is done. exitWorldView must follow processPath
    * so the owner does not stay in this world view.
    */
   public static void render(ClientGraphicsObject graphicsObject, int ticks) {
      if(graphicsObject == null) {
         graphicsObject.getNextAnimation();
      }

      if(isDone(graphicsObject, -977444109)) {
         return;
      }

      // ownerRef is shared, so it is configured with this object's world view and local point just
      // before processPath and cleared just after, keeping it from holding this object between
      // calls.
      ItemComparator.ownerRef.configure(graphicsObject.worldView, graphicsObject.localX * 861716589, 2014192485 * graphicsObject.localY, false, -1149219736);
      int flags = ChunkSize.processPath(graphicsObject.animationState, ticks, ItemComparator.ownerRef, (byte) 70);
      ItemComparator.ownerRef.clearWorld(-732734272);
      // Only bit 1 of the flags matters here; for example, flags 3 resets the route, while flags 2
      // leaves it.
      if((flags & 1) != 0) {
         graphicsObject.animationState.resetRoute((byte) 0);
      }

   }

   /**
    * Bumps tickCount and swaps in baseTransform, keeping the previous transform in savedTransform.
    * When recompute is set, the view centre and clip box are recomputed. The frame is then drawn by
    * Camera.drawFrame for render mode 0, otherwise by drawScene.
    */
   public static void updateWorldView(Camera camera, Projector projector, boolean usePrimary, boolean recompute) {
      if(camera == null) {
         camera.getWorldViewId();
      }

      ++camera.tickCount;
      camera.savedTransform.copyFrom(Rasterizer2.renderTarget.transform);
      Rasterizer2.renderTarget.transform.copyFrom(camera.baseTransform);
      int value;
      if(recompute) {
         // altX and altY are used only when usePrimary is false and mode is not DEFAULT.
         if(!usePrimary && camera.mode != DrawOptions.DEFAULT) {
            value = camera.altX;
         } else {
            value = camera.x;
         }

         if(!usePrimary && camera.mode != DrawOptions.DEFAULT) {
            camera.viewX = value;
            camera.viewY = camera.altY;
         } else {
            camera.viewX = value;
            camera.viewY = camera.y;
         }

         if(camera.clipEnabled) {
            // With clipping on, the box extends viewMargin on each side of the view centre and is
            // clamped to 0 and to maxWidth or maxHeight. For example, viewX 10, margin 50 and
            // maxWidth 200 give left 0 and right 60.
            camera.clipLeft = camera.viewX - camera.viewMargin;
            if(camera.clipLeft < 0) {
               camera.clipLeft = 0;
            }

            camera.clipTop = camera.viewY - camera.viewMargin;
            if(camera.clipTop < 0) {
               camera.clipTop = 0;
            }

            camera.clipRight = camera.viewX + camera.viewMargin;
            if(camera.clipRight > camera.maxWidth) {
               camera.clipRight = camera.maxWidth;
            }

            camera.clipBottom = camera.viewY + camera.viewMargin;
            if(camera.clipBottom > camera.maxHeight) {
               camera.clipBottom = camera.maxHeight;
            }
         } else {
            // With clipping off, the box is the full area, the centre is its midpoint and the
            // margin is the larger half. For example, 800 by 600 gives centre (400, 300) and
            // margin 400.
            camera.clipLeft = 0;
            camera.clipTop = 0;
            camera.clipRight = camera.maxWidth;
            camera.clipBottom = camera.maxHeight;
            camera.viewX = camera.clipRight / 2;
            camera.viewY = camera.clipBottom / 2;
            camera.viewMargin = Math.max(camera.viewX, camera.viewY);
         }

         // Offsets are the primary position minus the chosen centre. For example, x 500 with viewX
         // 400 gives offsetX 100; when clipping uses x itself, the offset is 0.
         camera.offsetX = camera.x - camera.viewX;
         camera.offsetY = camera.y - camera.viewY;
         if(camera.clipEnabled) {
            camera.clampView();
         }
      }

      // value is reused here to hold the render target's mode, which picks the draw path.
      value = Rasterizer2.renderTarget.mode;
      boolean clipped = camera.clipEnabled;
      if(value == 0) {
         Camera.drawFrame(camera, projector, clipped);
      } else {
         camera.drawScene(projector, clipped);
      }

   }

   @Override
   protected boolean hasAnimationSequence() {
      // True while the route's current frame has an alpha transform; otherwise true only if the
      // definition's model can be animated (has vertex labels).
      if(PathState.hasRoute(this.animationState, -595130047) && PathState.getRouteOf(this.animationState, -377988992).isFrameOpaqueChecked(this.animationState.getIndex(-1343513173), (byte) 0)) {
         return true;
      }

      Model2 model = GameUtils.getCachedObject(this.graphicsId * -1267602925, -424124334).getBaseModel(-2143998003);
      return model != null && model.vertexLabels != null;
   }

   /**
    * Same test as isDone: true only while no route is set; isReady and isLoaded test the same
    * thing.
    */
   boolean isActive() {
      return !PathState.hasRoute(this.animationState, 1844595217);
   }

   @Override
   protected final Model2 getModel() {
      // Returns null while isWithinLimit(30) holds on the state. Otherwise it returns the
      // definition's frame model for the current frame index, which may itself be null.
      // getNextAnimation, getIdleAnimation and loadSequence do the same lookup.
      if(this.animationState.isWithinLimit(30, (byte) 21)) {
         return null;
      } else {
         Model2 model = GameUtils.getCachedObject(this.graphicsId * -1267602925, -953614880).getFrameModel(this.animationState.getIndex(-62541655), (byte) 58);
         if(model == null) {
            return null;
         } else {
            return model;
         }
      }
   }

   /**
    * Same test as hasAnimationSequence, except that frame 263988626 throws IllegalStateException,
    * wrapped by the catch, whenever the route or base-model branch is reached.
    */
   @Override
   protected boolean hasFrameAt(int frame) {
      try {
         if(PathState.hasRoute(this.animationState, -44506961) && PathState.getRouteOf(this.animationState, -1952150855).isFrameOpaqueChecked(this.animationState.getIndex(-2117935906), (byte) 0)) {
            if(frame == 263988626) {
               throw new IllegalStateException();
            }

            return true;
         }

         Model2 model = GameUtils.getCachedObject(this.graphicsId * -1267602925, 998084963).getBaseModel(-2144407305);
         if(model != null) {
            if(frame == 263988626) {
               throw new IllegalStateException();
            }

            if(model.vertexLabels != null) {
               return true;
            }
         }

         return false;
      } catch (RuntimeException exception) {
         throw MapRegion3.wrapException(exception, "ab.ag()");
      }
   }

   @Override
   protected final Model2 getSequenceForFrame(int frame) {
      // frame is ignored; the current frame index chooses the model through loadSequence.
      return this.loadSequence();
   }

   /**
    * Same advance steps as render, applied to this object.
    */
   final void renderFrame(int ticks) {
      if(isDone(this, -744514577)) {
         return;
      }

      ItemComparator.ownerRef.configure(this.worldView, this.localX * 861716589, 2014192485 * this.localY, false, -1149219736);
      int flags = ChunkSize.processPath(this.animationState, ticks, ItemComparator.ownerRef, (byte) 54);
      ItemComparator.ownerRef.clearWorld(-2054062514);
      if((flags & 1) != 0) {
         this.animationState.resetRoute((byte) 0);
      }

   }

   @Override
   protected int getFrameCount() {
      // Returns the route's frameRestartOffset read through its factor, or 0 with no route;
      // getFrameDelay and getFrameStep return the same value.
      return PathState.hasRoute(this.animationState, 1525677774)?PathState.getRouteOf(this.animationState, 1239557382).frameRestartOffset * 1437812491:0;
   }

   @Override
   protected int getFrameDelay(int frame) {
      try {
         return PathState.hasRoute(this.animationState, -1855694820)? PathState.getRouteOf(this.animationState, -421415200).frameRestartOffset * 1437812491 : 0;
      } catch (RuntimeException exception) {
         throw MapRegion3.wrapException(exception, "ab.al()");
      }
   }

   @Override
   protected final Model2 getNextAnimation() {
      if(this.animationState.isWithinLimit(30, (byte) 50)) {
         return null;
      } else {
         Model2 model = GameUtils.getCachedObject(this.graphicsId * -1267602925, -70189213).getFrameModel(this.animationState.getIndex(-1685588995), (byte) 29);
         if(model == null) {
            return null;
         } else {
            return model;
         }
      }
   }

   /**
    * guard is ignored; this only plays the given ticks of animation.
    */
   final void setPosition(int ticks, int guard) {
      this.playAnimation(ticks);
   }

   @Override
   protected boolean hasNextSequence() {
      // Same two-step test as hasAnimationSequence; hasIdleSequence repeats it too.
      if(PathState.hasRoute(this.animationState, -1092598696) && PathState.getRouteOf(this.animationState, 1938581564).isFrameOpaqueChecked(this.animationState.getIndex(-1670731160), (byte) 0)) {
         return true;
      }

      Model2 model = GameUtils.getCachedObject(this.graphicsId * -1267602925, 1201425172).getBaseModel(-2144691485);
      return model != null && model.vertexLabels != null;
   }

   @Override
   protected boolean hasIdleSequence() {
      if(PathState.hasRoute(this.animationState, -1378979131) && PathState.getRouteOf(this.animationState, 119752463).isFrameOpaqueChecked(this.animationState.getIndex(223899173), (byte) 0)) {
         return true;
      }

      Model2 model = GameUtils.getCachedObject(this.graphicsId * -1267602925, -1764406941).getBaseModel(-2146936170);
      return model != null && model.vertexLabels != null;
   }

   @Override
   protected int getFrameStep() {
      return PathState.hasRoute(this.animationState, 1515032140)?PathState.getRouteOf(this.animationState, 236552687).frameRestartOffset * 1437812491:0;
   }

   boolean isReady() {
      return !PathState.hasRoute(this.animationState, 18622763);
   }

   boolean isLoaded() {
      return !PathState.hasRoute(this.animationState, 1993566005);
   }

   final void renderWithFrame(int ticks) {
      if(isDone(this, 954299215)) {
         return;
      }

      ItemComparator.ownerRef.configure(this.worldView, this.localX * 861716589, 2014192485 * this.localY, false, -1149219736);
      int flags = ChunkSize.processPath(this.animationState, ticks, ItemComparator.ownerRef, (byte) 86);
      ItemComparator.ownerRef.clearWorld(470980443);
      if((flags & 1) != 0) {
         this.animationState.resetRoute((byte) 0);
      }

   }

   @Override
   protected final Model2 getIdleAnimation() {
      if(this.animationState.isWithinLimit(30, (byte) 11)) {
         return null;
      } else {
         Model2 model = GameUtils.getCachedObject(this.graphicsId * -1267602925, -238174628).getFrameModel(this.animationState.getIndex(812007587), (byte) 48);
         if(model == null) {
            return null;
         } else {
            return model;
         }
      }
   }

   /**
    * Like hasFrameAt, but the route test uses the state's getId value instead of getIndex, and the
    * guard value 263988626 throws.
    */
   boolean isFinishedAt(int guard) {
      try {
         if(PathState.hasRoute(this.animationState, -44506961) && PathState.getRouteOf(this.animationState, -1952150855).isFrameOpaqueChecked(this.animationState.getId(-2117935906), (byte) 0)) {
            if(guard == 263988626) {
               throw new IllegalStateException();
            }

            return true;
         }

         Model2 model = GameUtils.getCachedObject(this.graphicsId * -1267602925, 998084963).getBaseModel(-2144407305);
         if(model != null) {
            if(guard == 263988626) {
               throw new IllegalStateException();
            }

            if(model.vertexLabels != null) {
               return true;
            }
         }

         return false;
      } catch (RuntimeException exception) {
         throw MapRegion3.wrapException(exception, "ab.ag()");
      }
   }

   /**
    * Same advance steps as render, applied to this object.
    */
   final void renderAt(int ticks) {
      if(isDone(this, 1751454149)) {
         return;
      }

      ItemComparator.ownerRef.configure(this.worldView, this.localX * 861716589, 2014192485 * this.localY, false, -1149219736);
      int flags = ChunkSize.processPath(this.animationState, ticks, ItemComparator.ownerRef, (byte) 105);
      ItemComparator.ownerRef.clearWorld(-1008339124);
      if((flags & 1) != 0) {
         this.animationState.resetRoute((byte) 0);
      }

   }

   public int getLocalY() {
      return this.localY * 2014192485;
   }

   @Override
   public boolean finished() {
      // Reads the route field directly; this is the same condition isDone reaches through
      // PathState.hasRoute.
      return this.animationState.route == null;
   }

   public void setLocalX(int x) {
      this.localX = x * 336415077;
   }

   @Override
   public int getAnimationFrame() {
      return this.animationState.index * 2131464051;
   }

   @Override
   public int getId() {
      return this.graphicsId * -1267602925;
   }

   @Override
   public int getLevel() {
      return this.level * -2028823047;
   }

   @Override
   public LocalPoint getLocation() {
      // Built from the getters, so the coordinates are read back through their factors, and tagged
      // with this object's world view.
      return new LocalPoint(this.getLocalX(), this.getLocalY(), this.worldView);
   }

   @Override
   public int getStartCycle() {
      return this.startCycle * 1175794125;
   }

   @Override
   public int getZ() {
      return this.z * -688459933;
   }

   public void postCreatedEvent() {
      GraphicsObjectCreated event = new GraphicsObjectCreated(this);
      WidgetState.clientRef.getCallbacks().post(event);
   }

   public void setLocalY(int y) {
      this.localY = y * 1036736109;
   }

   @Override
   public AnimationSequence getAnimation() {
      return this.animationState.route;
   }

   public int getLocalX() {
      return this.localX * 861716589;
   }

   @Override
   public void setFinished(boolean finished) {
      // Only finishing is supported: false throws UnsupportedOperationException, and true hands
      // the state to resetRouteAlt.
      if(!finished) {
         throw new UnsupportedOperationException();
      } else {
         this.animationState.resetRouteAlt();
      }
   }

   /**
    * Same lookup as getModel, with any RuntimeException wrapped and tagged.
    */
   public Model2 loadSequence() {
      try {
         if(this.animationState.isWithinLimit(30, (byte) 6)) {
            return null;
         } else {
            Model2 model = GameUtils.getCachedObject(this.graphicsId * -1267602925, 391930119).getFrameModel(this.animationState.getIndex(667847662), (byte) 64);
            if(model == null) {
               return null;
            } else {
               return model;
            }
         }
      } catch (RuntimeException exception) {
         throw MapRegion3.wrapException(exception, "ab.ai()");
      }
   }

   /**
    * The same advance as render, with any RuntimeException wrapped; setPosition calls this.
    */
   public void playAnimation(int ticks) {
      try {
         if(isDone(this, 1363443171)) {
            return;
         }

         ItemComparator.ownerRef.configure(this.worldView, this.localX * 861716589, 2014192485 * this.localY, false, -1149219736);
         int flags = ChunkSize.processPath(this.animationState, ticks, ItemComparator.ownerRef, (byte) 31);
         ItemComparator.ownerRef.clearWorld(-118138125);
         if((flags & 1) != 0) {
            this.animationState.resetRoute((byte) 0);
         }

      } catch (RuntimeException exception) {
         throw MapRegion3.wrapException(exception, "ab.ao()");
      }
   }
}
