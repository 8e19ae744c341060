package unnamed;

import net.runelite.api.GraphicsObject;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.events.GraphicsObjectCreated;

/**
 * A graphics effect at a local position in a world view. Its animation is driven by
 * animationState, and the RuneLite GraphicsObject getters are exposed on it.
 */
public final class ClientGraphicsObject extends Renderable implements GraphicsObject {
   public static final int DEFAULT_ID = 69;
   PathState animationState;
   WorldView2 worldView;
   int graphicsId;
   int level;
   int localX;
   int localY;
   int z;
   int startCycle;


   @Override
   public WorldView2 getWorldView() {
      return this.worldView;
   }

   public ClientGraphicsObject() {
   }

   /**
    * Takes the sequence from the cached definition for graphics id var2. startCycle is the sum of
    * var7 and var8.
    */
   ClientGraphicsObject(WorldView2 var1, int var2, int var3, int var4, int var5, int var6, int var7, int var8) {
      this.animationState = new PathState();
      this.worldView = var1;
      this.graphicsId = var2 * 1251766299;
      this.level = var3 * 1451594825;
      this.localX = var4 * 336415077;
      this.localY = var5 * 1036736109;
      this.z = var6 * 1121585739;
      this.startCycle = (var7 + var8) * -538762491;
      // The route is set before the created event is posted, so listeners already see the
      // animation.
      PathState.setRoute(this.animationState, GameUtils.getCachedObject(var2, -563894250).textureId * 1854182517, 1826311541);
      // Posted last, after every field is set, so subscribers get a complete object.
      this.postCreatedEvent();
   }

   static int runOpcode(int var0, ClientScript var1, boolean var2, int var3) {
      if (var0 == '\u1d27') {
         try {
            if(var3 == 305397695) {
               throw new IllegalStateException();
            }

            boolean var5;
            // Pops one int; only 1 gives true, and any other value gives false.
            if(ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485] == 1) {
               if (var3 == 305397695) {
                  throw new IllegalStateException();
               }

               var5 = true;
            } else {
               var5 = false;
            }

            MapRegion4.setNetworkPaused(var5, (byte) 38);
            return 1;
         } catch (RuntimeException var4) {
            throw MapRegion3.wrapException(var4, "ab.cz()");
         }
      } else {
         return 2;
      }
   }

   /**
    * True once animationState has no route.
    */
   public static boolean isDone(ClientGraphicsObject var0, int var1) {
      if(var0 == null) {
         return var0.isFinishedAt(var1);
      }

      boolean var2;
      try {
         var2 = PathState.hasRoute(var0.animationState, -627279377);
      } catch (RuntimeException var3) {
         throw MapRegion3.wrapException(var3, "ab.ax()");
      }
      return !var2;
   }

   /**
    * Advances the animation by var1 ticks unless it is done. exitWorldView must follow processPath
    * so the owner does not stay in this world view.
    */
   public static void render(ClientGraphicsObject var0, int var1) {
      if(var0 == null) {
         var0.getNextAnimation();
      }

      if(isDone(var0, -977444109)) {
         return;
      }

      ItemComparator.ownerRef.configure(var0.worldView, var0.localX * 861716589, 2014192485 * var0.localY, false, -1149219736);
      int var3 = ChunkSize.processPath(var0.animationState, var1, ItemComparator.ownerRef, (byte) 70);
      ItemComparator.ownerRef.clearWorld(-732734272);
      // Bit 0 of the processPath result requests a route reset.
      if((var3 & 1) != 0) {
         var0.animationState.resetRoute((byte) 0);
      }

   }

   /**
    * Bumps tickCount and swaps in baseTransform, keeping the previous transform in savedTransform.
    * When var3 is set, the view centre and clip box are recomputed. The frame is then drawn by
    * Camera.drawFrame for render mode 0, otherwise by drawScene.
    */
   public static void updateWorldView(Camera var0, Projector var1, boolean var2, boolean var3) {
      if(var0 == null) {
         var0.getWorldViewId();
      }

      ++var0.tickCount;
      var0.savedTransform.copyFrom(Rasterizer2.renderTarget.transform);
      Rasterizer2.renderTarget.transform.copyFrom(var0.baseTransform);
      int var4;
      if(var3) {
         // altX and altY are used only when var2 is false and mode is not DEFAULT.
         if(!var2 && var0.mode != DrawOptions.DEFAULT) {
            var4 = var0.altX;
         } else {
            var4 = var0.x;
         }

         if(!var2 && var0.mode != DrawOptions.DEFAULT) {
            var0.viewX = var4;
            var0.viewY = var0.altY;
         } else {
            var0.viewX = var4;
            var0.viewY = var0.y;
         }

         if(var0.clipEnabled) {
            // Clip box is the centre plus or minus viewMargin, clamped to 0..maxWidth and
            // 0..maxHeight. For example, viewX 10 with margin 50 gives clipLeft 0 and clipRight 60
            // when maxWidth is at least 60.
            var0.clipLeft = var0.viewX - var0.viewMargin;
            if(var0.clipLeft < 0) {
               var0.clipLeft = 0;
            }

            var0.clipTop = var0.viewY - var0.viewMargin;
            if(var0.clipTop < 0) {
               var0.clipTop = 0;
            }

            var0.clipRight = var0.viewX + var0.viewMargin;
            if(var0.clipRight > var0.maxWidth) {
               var0.clipRight = var0.maxWidth;
            }

            var0.clipBottom = var0.viewY + var0.viewMargin;
            if(var0.clipBottom > var0.maxHeight) {
               var0.clipBottom = var0.maxHeight;
            }
         } else {
            // Without clipping the box is the whole area, the centre is its midpoint and the
            // margin is the larger half. For example, 800 by 600 gives centre 400,300 and margin
            // 400.
            var0.clipLeft = 0;
            var0.clipTop = 0;
            var0.clipRight = var0.maxWidth;
            var0.clipBottom = var0.maxHeight;
            var0.viewX = var0.clipRight / 2;
            var0.viewY = var0.clipBottom / 2;
            var0.viewMargin = Math.max(var0.viewX, var0.viewY);
         }

         // Computed after the centre is final, so the offsets use the clamped view.
         var0.offsetX = var0.x - var0.viewX;
         var0.offsetY = var0.y - var0.viewY;
         if(var0.clipEnabled) {
            var0.clampView();
         }
      }

      var4 = Rasterizer2.renderTarget.mode;
      boolean var5 = var0.clipEnabled;
      if(var4 == 0) {
         Camera.drawFrame(var0, var1, var5);
      } else {
         var0.drawScene(var1, var5);
      }

   }

   @Override
   protected boolean hasAnimationSequence() {
      // True while the route's current frame has an alpha transform; otherwise true only if the
      // definition's model can be animated (has vertex labels).
      if(PathState.hasRoute(this.animationState, -595130047) && PathState.getRouteOf(this.animationState, -377988992).isFrameOpaqueChecked(this.animationState.getIndex(-1343513173), (byte) 0)) {
         return true;
      }

      Model2 var1 = GameUtils.getCachedObject(this.graphicsId * -1267602925, -424124334).getBaseModel(-2143998003);
      return var1 != null && var1.vertexLabels != null;
   }

   boolean isActive() {
      return !PathState.hasRoute(this.animationState, 1844595217);
   }

   @Override
   protected final Model2 getModel() {
      // Null while isWithinLimit(30) holds. Otherwise returns the model for the current frame
      // index, which may itself be null.
      if(this.animationState.isWithinLimit(30, (byte) 21)) {
         return null;
      } else {
         Model2 var1 = GameUtils.getCachedObject(this.graphicsId * -1267602925, -953614880).getFrameModel(this.animationState.getIndex(-62541655), (byte) 58);
         if(var1 == null) {
            return null;
         } else {
            return var1;
         }
      }
   }

   @Override
   protected boolean hasFrameAt(int var1) {
      try {
         if(PathState.hasRoute(this.animationState, -44506961) && PathState.getRouteOf(this.animationState, -1952150855).isFrameOpaqueChecked(this.animationState.getIndex(-2117935906), (byte) 0)) {
            if(var1 == 263988626) {
               throw new IllegalStateException();
            }

            return true;
         }

         Model2 var2 = GameUtils.getCachedObject(this.graphicsId * -1267602925, 998084963).getBaseModel(-2144407305);
         if(var2 != null) {
            if(var1 == 263988626) {
               throw new IllegalStateException();
            }

            if(var2.vertexLabels != null) {
               return true;
            }
         }

         return false;
      } catch (RuntimeException var3) {
         throw MapRegion3.wrapException(var3, "ab.ag()");
      }
   }

   @Override
   protected final Model2 getSequenceForFrame(int var1) {
      return this.loadSequence();
   }

   final void renderFrame(int var1) {
      if(isDone(this, -744514577)) {
         return;
      }

      ItemComparator.ownerRef.configure(this.worldView, this.localX * 861716589, 2014192485 * this.localY, false, -1149219736);
      int var3 = ChunkSize.processPath(this.animationState, var1, ItemComparator.ownerRef, (byte) 54);
      ItemComparator.ownerRef.clearWorld(-2054062514);
      if((var3 & 1) != 0) {
         this.animationState.resetRoute((byte) 0);
      }

   }

   @Override
   protected int getFrameCount() {
      // Frame count, delay and step all return the route's frameRestartOffset, or 0 when there is
      // no route.
      return PathState.hasRoute(this.animationState, 1525677774)?PathState.getRouteOf(this.animationState, 1239557382).frameRestartOffset * 1437812491:0;
   }

   @Override
   protected int getFrameDelay(int var1) {
      try {
         return PathState.hasRoute(this.animationState, -1855694820)? PathState.getRouteOf(this.animationState, -421415200).frameRestartOffset * 1437812491 : 0;
      } catch (RuntimeException var2) {
         throw MapRegion3.wrapException(var2, "ab.al()");
      }
   }

   @Override
   protected final Model2 getNextAnimation() {
      if(this.animationState.isWithinLimit(30, (byte) 50)) {
         return null;
      } else {
         Model2 var1 = GameUtils.getCachedObject(this.graphicsId * -1267602925, -70189213).getFrameModel(this.animationState.getIndex(-1685588995), (byte) 29);
         if(var1 == null) {
            return null;
         } else {
            return var1;
         }
      }
   }

   /**
    * var2 is ignored; this only plays var1 ticks of animation.
    */
   final void setPosition(int var1, int var2) {
      this.playAnimation(var1);
   }

   @Override
   protected boolean hasNextSequence() {
      if(PathState.hasRoute(this.animationState, -1092598696) && PathState.getRouteOf(this.animationState, 1938581564).isFrameOpaqueChecked(this.animationState.getIndex(-1670731160), (byte) 0)) {
         return true;
      }

      Model2 var1 = GameUtils.getCachedObject(this.graphicsId * -1267602925, 1201425172).getBaseModel(-2144691485);
      return var1 != null && var1.vertexLabels != null;
   }

   @Override
   protected boolean hasIdleSequence() {
      if(PathState.hasRoute(this.animationState, -1378979131) && PathState.getRouteOf(this.animationState, 119752463).isFrameOpaqueChecked(this.animationState.getIndex(223899173), (byte) 0)) {
         return true;
      }

      Model2 var1 = GameUtils.getCachedObject(this.graphicsId * -1267602925, -1764406941).getBaseModel(-2146936170);
      return var1 != null && var1.vertexLabels != null;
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

   final void renderWithFrame(int var1) {
      if(isDone(this, 954299215)) {
         return;
      }

      ItemComparator.ownerRef.configure(this.worldView, this.localX * 861716589, 2014192485 * this.localY, false, -1149219736);
      int var3 = ChunkSize.processPath(this.animationState, var1, ItemComparator.ownerRef, (byte) 86);
      ItemComparator.ownerRef.clearWorld(470980443);
      if((var3 & 1) != 0) {
         this.animationState.resetRoute((byte) 0);
      }

   }

   @Override
   protected final Model2 getIdleAnimation() {
      if(this.animationState.isWithinLimit(30, (byte) 11)) {
         return null;
      } else {
         Model2 var1 = GameUtils.getCachedObject(this.graphicsId * -1267602925, -238174628).getFrameModel(this.animationState.getIndex(812007587), (byte) 48);
         if(var1 == null) {
            return null;
         } else {
            return var1;
         }
      }
   }

   boolean isFinishedAt(int var1) {
      try {
         if(PathState.hasRoute(this.animationState, -44506961) && PathState.getRouteOf(this.animationState, -1952150855).isFrameOpaqueChecked(this.animationState.getId(-2117935906), (byte) 0)) {
            if(var1 == 263988626) {
               throw new IllegalStateException();
            }

            return true;
         }

         Model2 var2 = GameUtils.getCachedObject(this.graphicsId * -1267602925, 998084963).getBaseModel(-2144407305);
         if(var2 != null) {
            if(var1 == 263988626) {
               throw new IllegalStateException();
            }

            if(var2.vertexLabels != null) {
               return true;
            }
         }

         return false;
      } catch (RuntimeException var3) {
         throw MapRegion3.wrapException(var3, "ab.ag()");
      }
   }

   final void renderAt(int var1) {
      if(isDone(this, 1751454149)) {
         return;
      }

      ItemComparator.ownerRef.configure(this.worldView, this.localX * 861716589, 2014192485 * this.localY, false, -1149219736);
      int var3 = ChunkSize.processPath(this.animationState, var1, ItemComparator.ownerRef, (byte) 105);
      ItemComparator.ownerRef.clearWorld(-1008339124);
      if((var3 & 1) != 0) {
         this.animationState.resetRoute((byte) 0);
      }

   }

   /**
    * localX and localY are written with the factors used by the constructor and setters, and read
    * back with the factors in these getters; keep both sides paired.
    */
   public int getLocalY() {
      return this.localY * 2014192485;
   }

   @Override
   public boolean finished() {
      // True only when the route is null.
      return this.animationState.route == null;
   }

   public void setLocalX(int var1) {
      this.localX = var1 * 336415077;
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
      // Builds a new LocalPoint on every call.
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

   /**
    * The constructor already calls this, so any further call posts a duplicate
    * GraphicsObjectCreated.
    */
   public void postCreatedEvent() {
      GraphicsObjectCreated var1 = new GraphicsObjectCreated(this);
      WidgetState.clientRef.getCallbacks().post(var1);
   }

   public void setLocalY(int var1) {
      this.localY = var1 * 1036736109;
   }

   @Override
   public AnimationSequence getAnimation() {
      return this.animationState.route;
   }

   public int getLocalX() {
      return this.localX * 861716589;
   }

   /**
    * Only true is accepted; false throws UnsupportedOperationException.
    */
   @Override
   public void setFinished(boolean var1) {
      if(!var1) {
         throw new UnsupportedOperationException();
      } else {
         this.animationState.resetRouteAlt();
      }
   }

   /**
    * Same lookup as getAnimationSequence, with failures wrapped; getSequenceForFrame ignores its
    * frame and delegates here.
    */
   public Model2 loadSequence() {
      try {
         if(this.animationState.isWithinLimit(30, (byte) 6)) {
            return null;
         } else {
            Model2 var1 = GameUtils.getCachedObject(this.graphicsId * -1267602925, 391930119).getFrameModel(this.animationState.getIndex(667847662), (byte) 64);
            if(var1 == null) {
               return null;
            } else {
               return var1;
            }
         }
      } catch (RuntimeException var2) {
         throw MapRegion3.wrapException(var2, "ab.ai()");
      }
   }

   /**
    * Same step as render, for this object, with runtime failures wrapped.
    */
   public void playAnimation(int var1) {
      try {
         if(isDone(this, 1363443171)) {
            return;
         }

         ItemComparator.ownerRef.configure(this.worldView, this.localX * 861716589, 2014192485 * this.localY, false, -1149219736);
         int var3 = ChunkSize.processPath(this.animationState, var1, ItemComparator.ownerRef, (byte) 31);
         ItemComparator.ownerRef.clearWorld(-118138125);
         if((var3 & 1) != 0) {
            this.animationState.resetRoute((byte) 0);
         }

      } catch (RuntimeException var4) {
         throw MapRegion3.wrapException(var4, "ab.ao()");
      }
   }
}
