/*
 * Holds a fixed array of MeshViews decoded in sequence from a PacketBuffer4, links each view to a
 * parent view in the same array through its key, and sends drawing for every view to an AnimMaya.
 * The constructor reads all views first and then runs relinkNodes, so each view's index and parent
 * are set only once the whole array exists. The drawing loops walk the views in array order with a
 * slot counter, and an optional boolean mask picks which slots render. Index lookups return null
 * at or past the end instead of throwing.
 */
package unnamed;

public class NodeList {
   static final int ringSize = 19;
   static final int hashBits = 13;
   static final boolean debugEnabled = false;
   static final int maxSlots = 65;
   /**
    * Sized by the caller and never replaced; after resetIndices each view's index equals its
    * position here.
    */
   MeshViews[] nodes;
   /**
    * Stored scaled; every read multiplies by -577278001, and that decoded value is passed to each
    * MeshViews constructor and bounds both passes of stepNodes.
    */
   int nodeCount;



   NodeList(PacketBuffer4 buffer, int size) {
      this.nodes = new MeshViews[size];
      // This byte is read once, before any view, and the same value is given to every view.
      this.nodeCount = buffer.readUnsignedByteRaw(1522606113) * 1799567151;

      int i;
      for(i = 0; i < this.nodes.length; ++i) {
         // Each view reads its own bytes from the shared buffer, so views must be built in this
         // order.
         MeshViews view = new MeshViews(this.nodeCount * -577278001, buffer, false);
         this.nodes[i] = view;
      }

      // Runs after the loop because a key may point at a view later in the array; this argument is
      // not the value that makes relinkNodes throw.
      this.relinkNodes(-1251615680);
   }

   /**
    * Reverses the low count bits of value: for value 6 (binary 110) and count 3 the steps give 0,
    * 1, 3, so the result is 3 (binary 011). The loop only runs while check is below -1437900570;
    * otherwise the first pass throws a wrapped exception, but a count of 0 or less returns 0
    * without checking.
    */
   public static int reverseBits(int value, int count, int check) {
      int result = 0;

      while(count > 0) {
         if(check < -1437900570) {
            result = result << 1 | value & 1;
            value >>>= 1;
            --count;
         } else {
            try {
               throw new IllegalStateException();
            } catch (RuntimeException e) {
               throw MapRegion3.wrapException(e, "eb.av()");
            }
         }
      }

      return result;
   }

   /**
    * Sets parents like relink but without first resetting indices.
    */
   public static void linkNodes(NodeList nodeList) {
      if(nodeList == null) {
         nodeList.relink();
      } else {
         MeshViews[] nodes = nodeList.nodes;

         for(int i = 0; i < nodes.length; ++i) {
            MeshViews view = nodes[i];
            int key = view.key;
            // The key is stored scaled; a negative decoded key leaves parent as it was, and a
            // decoded key past the array end fails on the array access.
            if(key * 1255074897 >= 0) {
               view.parent = nodeList.nodes[key * 1255074897];
            }
         }

      }
   }

   /**
    * Draws every view with no mask through dispatchDraw; the last parameter is ignored.
    */
   public static void drawAll(NodeList nodeList, AnimMaya anim, int index, int unused) {
      if(nodeList == null) {
         nodeList.drawNodes(anim, index, index);
      } else {
         try {
            nodeList.dispatchDraw(anim, index, (boolean[])null, false, (byte)0);
         } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "eb.al()");
         }
      }
   }

   public static MeshViews[] getNodes(NodeList nodeList) {
      return nodeList.nodes;
   }

   /**
    * The mask, when given, needs at least one entry per view; slot i renders when flags[i] equals
    * flag, and a null mask renders all views.
    */
   public static void applyToAllNodes(NodeList nodeList, AnimMaya anim, int index, boolean[] flags, boolean flag) {
      if(nodeList == null) {
         nodeList.getNodesChecked(index);
      }

      int frame = anim.frameAt(-1361285005);
      MeshViews[] views = nodeList.getNodesChecked(-484652750);
      int i = 0;

      // slot always equals i, so the mask is indexed by array position.
      for(int slot = 0; i < views.length; ++i) {
         MeshViews view = views[i];
         if(flags == null || flag == flags[slot]) {
            anim.renderWith(index, view, slot, frame, 1118325851);
         }

         ++slot;
      }

   }

   /**
    * Returns the decoded baseY of the given map; it does not touch any NodeList.
    */
   public static int getIndex(CollisionMap2 map) {
      return map.baseY * 84837121;
   }

   MeshViews[] getNodes() {
      return this.nodes;
   }

   MeshViews[] getNodes2() {
      return this.nodes;
   }

   public int getCount() {
      return this.nodes.length;
   }

   /**
    * Returns the live field, so writes to the returned array change this list.
    */
   MeshViews[] getNodesChecked(int unused) {
      try {
         return this.nodes;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "eb.ag()");
      }
   }

   /**
    * An index at or past the end returns null when guard is below 1 and throws when guard is 1 or more. A
    * negative index is not checked, so it fails on the array access.
    */
   public MeshViews getNodeChecked(int i, byte guard) {
      try {
         if(i >= this.lengthOf(187651697)) {
            if(guard >= 1) {
               throw new IllegalStateException();
            }

            return null;
         } else {
            return this.nodes[i];
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "eb.ai()");
      }
   }

   /**
    * Same result as getNodeChecked with a guard below 1: null at or past the end.
    */
   public MeshViews nodeAt(int i) {
      return i >= this.lengthOf(187651697)?null:this.nodes[i];
   }

   void forEachNode(AnimMaya anim, int index, boolean[] flags, boolean flag) {
      int frame = anim.frameAt(1837745883);
      MeshViews[] views = this.getNodesChecked(12887403);
      int i = 0;

      for(int slot = 0; i < views.length; ++i) {
         MeshViews view = views[i];
         if(flags == null || flag == flags[slot]) {
            anim.renderWith(index, view, slot, frame, 1118325851);
         }

         ++slot;
      }

   }

   public void drawNodes(AnimMaya anim, int index, int unused) {
      try {
         this.dispatchDraw(anim, index, (boolean[])null, false, (byte)0);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "eb.al()");
      }
   }

   public int lengthOf(int unused) {
      try {
         return this.nodes.length;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "eb.ao()");
      }
   }

   public void renderTo(AnimMaya anim, int index) {
      this.dispatchDraw(anim, index, (boolean[])null, false, (byte)0);
   }

   public void renderToAlt(AnimMaya anim, int index) {
      this.dispatchDraw(anim, index, (boolean[])null, false, (byte)0);
   }

   void forEachNodeMasked(AnimMaya anim, int index, boolean[] flags, boolean flag) {
      int frame = anim.frameAt(1043420092);
      MeshViews[] views = this.getNodesChecked(-617849490);
      int i = 0;

      for(int slot = 0; i < views.length; ++i) {
         MeshViews view = views[i];
         if(flags == null || flag == flags[slot]) {
            anim.renderWith(index, view, slot, frame, 1118325851);
         }

         ++slot;
      }

   }

   void relink() {
      MeshViews[] nodes = this.nodes;

      for(int i = 0; i < nodes.length; ++i) {
         MeshViews view = nodes[i];
         int key = view.key;
         if(key * 1255074897 >= 0) {
            view.parent = this.nodes[key * 1255074897];
         }
      }

   }

   /**
    * Always uses SceneRenderer3.DEFAULT; the byte argument is ignored.
    */
   void dispatchDraw(AnimMaya animMaya, int index, boolean[] flags, boolean flag, byte unused) {
      this.drawWithOp(SceneRenderer3.DEFAULT, animMaya, index, flags, flag);
   }

   MeshViews[] getNodes3() {
      return this.nodes;
   }

   /**
    * Indices are reset first so each view's index matches its slot before parents are looked up.
    * Passing -2034178072 throws on the first view, and an empty array returns without any check.
    */
   void relinkNodes(int i) {
      this.resetIndices();

      try {
         MeshViews[] nodes = this.nodes;

         for(int i1 = 0; i1 < nodes.length; ++i1) {
            if(i == -2034178072) {
               throw new IllegalStateException();
            }

            MeshViews view = nodes[i1];
            int key = view.key;
            if(key * 1255074897 >= 0) {
               if(i == -2034178072) {
                  throw new IllegalStateException();
               }

               view.parent = this.nodes[key * 1255074897];
            }
         }

      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "eb.ax()");
      }
   }

   /**
    * All getFreshView calls for every frame index finish before any clearView call starts; each
    * pass counts frame indices from 0 up to the decoded nodeCount and visits every view for each
    * one.
    */
   public void stepNodes() {
      for(int i = 0; i < this.nodeCount * -577278001; ++i) {
         MeshViews[] nodes = this.nodes;

         for(MeshViews view : nodes) {
            view.getFreshView(i);
         }
      }

      for(int i = 0; i < this.nodeCount * -577278001; ++i) {
         MeshViews[] nodes = this.nodes;

         for(MeshViews view : nodes) {
            view.clearView(i);
         }
      }

   }

   /**
    * -124 is below 1, so an index past the end gives null rather than an exception.
    */
   public MeshViews fetchNode(int i) {
      return this.getNodeChecked(i, (byte)-124);
   }

   public int getSize() {
      return this.lengthOf(187651697);
   }

   public void resetIndices() {
      for(int i = 0; i < this.nodes.length; ++i) {
         this.nodes[i].index = i;
      }

   }

   /**
    * Unlike the other loops, the frame comes from the decoded currentFrame field instead of
    * frameAt, and each selected view goes to renderBones with the given renderer.
    */
   public void drawWithOp(SceneRenderer3 renderer3, AnimMaya animMaya, int i, boolean[] booleans, boolean b) {
      int currentFrame = animMaya.currentFrame * -1796934067;
      MeshViews[] nodes = this.nodes;
      int b1 = 0;
      MeshViews[] meshViews = nodes;
      int length = nodes.length;

      for(int j = 0; j < length; ++j) {
         MeshViews view = meshViews[j];
         if(booleans == null || b == booleans[b1]) {
            animMaya.renderBones(renderer3, i, view, b1, currentFrame);
         }

         ++b1;
      }

   }

}
