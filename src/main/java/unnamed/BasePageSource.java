/*
 * Reads typed key-value entries from a PacketBuffer4 and serves loaded entries by index, with
 * subclasses supplying the SpriteLoader lookup. Each read method takes a slot number from the
 * buffer and asks the abstract lookupEntry for that slot's SpriteLoader. The Java class in the
 * loader's descriptor then picks the decoding: readIntBE for Integer, readLongUnsigned for Long, a
 * readCString call for String, or a newly built ContainerListener that reads itself. getAt and
 * getIndex instead return the loader's loaded object, and only once SpriteLoader.isReady reports
 * it ready. Several methods rethrow RuntimeExceptions through MapRegion3.wrapException with a tag
 * string.
 */
package unnamed;

public abstract class BasePageSource extends BaseComponent implements PopupHandler {

   static final int FLAG_SHIFT = 25;
   /**
    * Equals 1 << FLAG_SHIFT, since 1 << 25 is 33554432.
    */
   public static final int FLAG_BIT = 33554432;

   /**
    * Appends Config2.messageSuffix to name and hands the result to SceneUtils2.sendChat. A null
    * name becomes the text "null" followed by the suffix, by Java string concatenation. A
    * RuntimeException from the call is rethrown through wrapException with the tag "ur.ai()".
    */
   static final void checkName(String name, int dummy) {
      try {
         SceneUtils2.sendChat(name + Config2.messageSuffix, -1472834779);
      } catch (RuntimeException ex) {
         throw MapRegion3.wrapException(ex, "ur.ai()");
      }
   }

   protected BasePageSource(MenuHandler2 cache, Context2 context, int id) {
      super(cache, context, id);
   }

   /**
    * Static form of getPriority: returns source.priority times -892951503 in wrapping int
    * arithmetic, and a null source throws NullPointerException.
    */
   public static int getPriorityOf(BasePageSource source) {
      return source.priority * -892951503;
   }

   /**
    * Decodes like readEntry, except that the slot comes from readUnsignedShortRaw. The check
    * argument gates every type but Integer: at or below -1773387629, a Long, String or listener
    * slot throws IllegalStateException. The outer catch then passes that exception to
    * wrapException tagged "ur.ag()".
    */
   public static IndexedKey readValueChecked(BasePageSource source, PacketBuffer4 buf, int check) {
      if(source == null) {
         // a null source ends in a NullPointerException here
         source.readEntry(buf, check);
      }

      try {
         int slot = buf.readUnsignedShortRaw(-284563019);
         // If lookupEntry returns null, the descriptor access on the next lines throws
         // NullPointerException, which the outer catch wraps.
         SpriteLoader page = source.lookupEntry(slot, -1215678286);
         IndexedKey key = new IndexedKey(slot);
         Class<?> type = page.descriptor.javaType;
         Object value;
         if(Integer.class == type) {
            value = PacketBuffer4.readIntBE(buf, -566202278);
            key.value = value;
            return key;
         }

         if(Long.class == type) {
            if(check <= -1773387629) {
               throw new IllegalStateException();
            }

            value = PacketBuffer4.readLongUnsigned(buf, -1398388268);
            key.value = value;
            return key;
         }

         if(String.class == type) {
            if(check <= -1773387629) {
               throw new IllegalStateException();
            }

            value = buf.readCStringChecked((byte)3);
            key.value = value;
            return key;
         }

         // Any descriptor class other than the four handled ones is rejected here, before check is
         // tested.
         if(!ContainerListener.class.isAssignableFrom(type)) {
            throw new IllegalStateException();
         }

         if(check <= -1773387629) {
            throw new IllegalStateException();
         }

         try {
            // Class.newInstance needs an accessible no-argument constructor. If instantiation
            // fails, the catch falls through and the key is returned with no value assigned, and
            // readFrom never consumes its bytes from the buffer.
            ContainerListener event = (ContainerListener)type.newInstance();
            event.readFrom(buf, -1590382514);
            key.value = event;
            return key;
         } catch (InstantiationException | IllegalAccessException ex) {
            ;
         }

         return key;
      } catch (RuntimeException ex) {
         throw MapRegion3.wrapException(ex, "ur.ag()");
      }
   }

   public static PixelBuffer getBuffer(NamedObject object) {
      return object.buffer;
   }

   /**
    * Same slot read and four-way dispatch as readValueChecked, but with no check gate and no
    * exception wrapping. Any other descriptor class goes to Unreachable.fail, and null is returned
    * if that call comes back.
    */
   public static IndexedKey readValue(BasePageSource source, PacketBuffer4 buf) {
      if(source == null) {
         // a null source ends in a NullPointerException here
         source.getPriority();
      }

      int slot = buf.readUnsignedShortRaw(-284563019);
      SpriteLoader page = source.lookupEntry(slot, -956884581);
      IndexedKey key = new IndexedKey(slot);
      Class type = page.descriptor.javaType;
      Object value;
      if(Integer.class == type) {
         value = PacketBuffer4.readIntBE(buf, -1356697592);
         key.value = value;
         return key;
      } else if(Long.class == type) {
         value = PacketBuffer4.readLongUnsigned(buf, 1611450674);
         key.value = value;
         return key;
      } else if(String.class == type) {
         value = buf.readCStringChecked((byte)30);
         key.value = value;
         return key;
      } else if(ContainerListener.class.isAssignableFrom(type)) {
         try {
            ContainerListener event1 = (ContainerListener)type.newInstance();
            event1.readFrom(buf, -364859743);
            key.value = event1;
         } catch (InstantiationException | IllegalAccessException ex) {
            ;
         }

         return key;
      } else {
         Unreachable.fail();
         return null;
      }
   }

   /**
    * For a non-null source the decoding matches readValue, with strings read by
    * readCStringChecked.
    */
   public static IndexedKey readValueOrNull(BasePageSource source, PacketBuffer4 buf) {
      if(source == null) {
         // a null source ends in a NullPointerException here
         return source.readTypedText(buf);
      } else {
         int slot = buf.readUnsignedShortRaw(-284563019);
         SpriteLoader page = source.lookupEntry(slot, -1499760164);
         IndexedKey key = new IndexedKey(slot);
         Class<?> type = page.descriptor.javaType;
         Object value;
         if(Integer.class == type) {
            value = PacketBuffer4.readIntBE(buf, -1745445609);
            key.value = value;
            return key;
         } else if(Long.class == type) {
            value = PacketBuffer4.readLongUnsigned(buf, 659313798);
            key.value = value;
            return key;
         } else if(String.class == type) {
            value = buf.readCStringChecked((byte)33);
            key.value = value;
            return key;
         } else if(ContainerListener.class.isAssignableFrom(type)) {
            try {
               ContainerListener event = (ContainerListener)type.newInstance();
               event.readFrom(buf, -1169241280);
               key.value = event;
            } catch (InstantiationException | IllegalAccessException ex) {
               ;
            }

            return key;
         } else {
            Unreachable.fail();
            return null;
         }
      }
   }

   protected abstract SpriteLoader findEntry(int index);

   /**
    * Instance form of readValueChecked, except that the slot is read with readZigZagInt instead of
    * readUnsignedShortRaw, so callers must match the form that was written.
    */
   public IndexedKey readEntry(PacketBuffer4 buf, int check) {
      try {
         int slot = buf.readZigZagInt(-284563019);
         SpriteLoader page = this.lookupEntry(slot, -1215678286);
         IndexedKey key = new IndexedKey(slot);
         Class type = page.descriptor.javaType;
         Object value;
         if(Integer.class == type) {
            value = PacketBuffer4.readIntBE(buf, -566202278);
            key.value = value;
            return key;
         }

         if(Long.class == type) {
            if(check <= -1773387629) {
               throw new IllegalStateException();
            }

            value = PacketBuffer4.readLongUnsigned(buf, -1398388268);
            key.value = value;
            return key;
         }

         if(String.class == type) {
            if(check <= -1773387629) {
               throw new IllegalStateException();
            }

            value = buf.readCStringChecked((byte)3);
            key.value = value;
            return key;
         }

         if(!ContainerListener.class.isAssignableFrom(type)) {
            throw new IllegalStateException();
         }

         if(check <= -1773387629) {
            throw new IllegalStateException();
         }

         try {
            ContainerListener event = (ContainerListener)type.newInstance();
            event.readFrom(buf, -1590382514);
            key.value = event;
            return key;
         } catch (InstantiationException | IllegalAccessException ex) {
            ;
         }

         return key;
      } catch (RuntimeException ex) {
         throw MapRegion3.wrapException(ex, "ur.ag()");
      }
   }

   /**
    * Returns the loaded object for index, or null when lookupEntry finds no loader. A loader that
    * exists but is not ready gives null only when check is -1976078288. Any other check throws
    * IllegalStateException, which the catch hands to wrapException tagged "ur.ai()".
    */
   @Override
   public Object getAt(int index, int check) {
      try {
         SpriteLoader page = this.lookupEntry(index, 1339823839);
         if(page != null) {
            if(SpriteLoader.isReady(page, 211046559)) {
               return page.load(581925768);
            }

            if(check != -1976078288) {
               throw new IllegalStateException();
            }
         }

         return null;
      } catch (RuntimeException ex) {
         throw MapRegion3.wrapException(ex, "ur.ai()");
      }
   }

   /**
    * Unchecked instance decoder: the slot comes from readUnsignedShortRaw, with the same four-way
    * dispatch as readValue and no exception wrapping.
    */
   public IndexedKey readTyped(PacketBuffer4 buf) {
      int slot = buf.readUnsignedShortRaw(-284563019);
      SpriteLoader page = this.lookupEntry(slot, 1320949120);
      IndexedKey key = new IndexedKey(slot);
      Class<?> type = page.descriptor.javaType;
      Object value;
      if(Integer.class == type) {
         value = PacketBuffer4.readIntBE(buf, -114256530);
         key.value = value;
         return key;
      } else if(Long.class == type) {
         value = PacketBuffer4.readLongUnsigned(buf, 984029189);
         key.value = value;
         return key;
      } else if(String.class == type) {
         value = buf.readCStringChecked((byte)43);
         key.value = value;
         return key;
      } else if(ContainerListener.class.isAssignableFrom(type)) {
         try {
            ContainerListener event = (ContainerListener)type.newInstance();
            event.readFrom(buf, 254399180);
            key.value = event;
         } catch (InstantiationException | IllegalAccessException ex) {
            ;
         }

         return key;
      } else {
         Unreachable.fail();
         return null;
      }
   }

   protected abstract SpriteLoader findSlot(int index);

   /**
    * Returns the stored field times -892951503, and the product wraps on int overflow: a stored 1
    * yields -892951503 and a stored -1 yields 892951503.
    */
   public int getPriority() {
      return this.priority * -892951503;
   }

   /**
    * Differs from readTyped in two reads: the slot comes from readIntMixedOffset and strings come
    * from readCStringRaw. The Integer, Long and listener branches are the same.
    */
   public IndexedKey readTypedText(PacketBuffer4 buf) {
      int slot = buf.readIntMixedOffset(-284563019);
      SpriteLoader page = this.lookupEntry(slot, 1320949120);
      IndexedKey key = new IndexedKey(slot);
      Class<?> type = page.descriptor.javaType;
      Object value;
      if(Integer.class == type) {
         value = PacketBuffer4.readIntBE(buf, -114256530);
         key.value = value;
         return key;
      } else if(Long.class == type) {
         value = PacketBuffer4.readLongUnsigned(buf, 984029189);
         key.value = value;
         return key;
      } else if(String.class == type) {
         value = buf.readCStringRaw((byte)43);
         key.value = value;
         return key;
      } else if(ContainerListener.class.isAssignableFrom(type)) {
         try {
            ContainerListener event = (ContainerListener)type.newInstance();
            event.readFrom(buf, 254399180);
            key.value = event;
         } catch (InstantiationException | IllegalAccessException ex) {
            ;
         }

         return key;
      } else {
         Unreachable.fail();
         return null;
      }
   }

   /**
    * Gives the same value as getPriority, with any RuntimeException wrapped under the tag
    * "ur.ao()".
    */
   public int getPriorityChecked(int dummy) {
      try {
         return this.priority * -892951503;
      } catch (RuntimeException ex) {
         throw MapRegion3.wrapException(ex, "ur.ao()");
      }
   }

   protected abstract SpriteLoader findAlternate(int index);

   protected abstract SpriteLoader findOther(int index);

   /**
    * Every read and get method here goes through this lookup. getAt and getIndex treat a null
    * result as no entry, while the read methods dereference it and would throw
    * NullPointerException.
    */
   protected abstract SpriteLoader lookupEntry(int index, int check);

   @Override
   public Object getIndex(int index) {
      // Unchecked form of getAt: null for a missing or not-ready loader, with no check argument
      // and no wrapping.
      SpriteLoader page = this.lookupEntry(index, -73782366);
      return page != null && SpriteLoader.isReady(page, 205492560)? page.load(-1766648387): null;
   }
}
