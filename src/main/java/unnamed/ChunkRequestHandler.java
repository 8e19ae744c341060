/*
 * Receives AudioPlayer callbacks and turns each one into a call on another part of the client.
 * Most callbacks pass their arguments unchanged to one static helper. The wrapped variants catch
 * RuntimeException and rethrow what MapRegion3.wrapException returns, tagged with a method string.
 * Two groups build outgoing packets instead. The two-stream handlers send a CODE_19 frame built
 * from subject and target fields, and the single-stream handlers update a slot state, then either
 * open a URL or send a CODE_75 frame. Both packet paths read client.connection and
 * ConfigEntry.sharedRegistry, create a frame on the connection's socket output, write its fields
 * in a fixed order and queue it.
 */
package unnamed;

public class ChunkRequestHandler implements AudioPlayer {

   public static final int DEFAULT_FLAGS = 72;
   static final int MAX_RETRY_CODE = 118;
   static CacheEntry2[] pendingBatches;

   /**
    * Package-private, so only code in the unnamed package can construct one.
    */
   ChunkRequestHandler() {
   }

   /**
    * Puts the member entry's status back to FriendsChatState.DEFAULT, overwriting whatever it held
    * before.
    */
   public static void resetDefaults(FriendsChatMemberEntry cache) {
      // deliberately fails on a null cache
      if(cache == null){
         cache.isStatusReady();
      }
      cache.status = FriendsChatState.DEFAULT;
   }

   /**
    * Sends a CODE_19 frame linking subject to target. It does so only when target is non-null and
    * EntityLookup.advanceTile finds a non-null result for subject in the shared registry. That
    * result only gates the send, and none of its fields are written. Each identity field is the
    * stored field times a fixed constant, computed in 32-bit int arithmetic, so a large product
    * wraps around instead of raising an error.
    */
   @Override
   public void onPlayerInteract(ByteStream subject, ByteStream target, byte check) {
      try {
         if(target != null) {
            // A zero check byte is rejected as soon as target is non-null, before any lookup; a
            // null target returns without looking at it.
            if(check == 0){
               throw new IllegalStateException();
            }

            ByteStream tile = EntityLookup.advanceTile(ConfigEntry.sharedRegistry, subject, -795433879);
            if(tile != null) {
               if(check == 0){
                  throw new IllegalStateException();
               }

               EnumCode code = EnumCode.CODE_19;
               // client.connection is read on every call, so the frame goes to whichever
               // connection is current at that moment.
               OutgoingConnection connection = client.connection;
               // The frame is bound to the connection's socket output, and the order of the writes
               // below fixes its byte layout, so reordering them changes what is sent.
               PooledCache frame = BitTables.createFrame(code, connection.socketOutput, 2050504177);
               // Field order: target item, subject child index, subject item, target id, target
               // child index, subject id; each field keeps its own write method.
               frame.table.writeShortBE(target.itemId * 2135834159, -841837779);
               PacketBuffer4.writeShortMixed(frame.table, subject.childIndex * 2057272963, (byte)0);
               PacketBuffer4.writeIntBEChecked(frame.table, subject.itemId * 2135834159, -631537956);
               PacketBuffer4.writeIntStatic(frame.table, target.id * 1907556135, -1719683916);
               PacketBuffer4.writeIntBEChecked(frame.table, target.childIndex * 2057272963, -1568271284);
               frame.table.writeIntMixedAlt(subject.id * 1907556135, (byte)-120);
               connection.queuePacket(frame, (byte)-82);
            }
         }

      } catch (RuntimeException e) {
         // Every RuntimeException raised above, including the zero-check IllegalStateException,
         // leaves as the exception wrapException returns, tagged cg.aa().
         throw MapRegion3.wrapException(e, "cg.aa()");
      }
   }

   /**
    * onConnectionLost, onLogout, onGameReset, onShutdown and onIdle all end in OverlayRenderer.reset. Only
    * onIdle wraps its failures.
    */
   @Override
   public void onConnectionLost() {
      OverlayRenderer.reset(1645729227);
   }

   /**
    * Updates the child's slot state, then dispatches on mode. Mode 0 passes the stream text to
    * AudioMixer.openUrl. Mode 1 sends a CODE_75 frame, but only when the layer flag is set and values is
    * non-null. Any other mode stops after the state update. A null stream or a null child does
    * nothing.
    */
   @Override
   public void onItemUse(ByteStream stream) {
      // getSlotModel is called again for each use instead of being kept, so the null check
      // protects the later calls only if it keeps returning the same model.
      if(stream != null && stream.getSlotModel(-716262651) != null) {
         // The slot state is set before mode is read, so it changes even when mode leads to no
         // action.
         stream.getSlotModel(-958756187).getSlot(-1895530520).setState(1, stream.getSlotModel(-1498779908).getValue((byte)64), -1298918655);
         int mode = stream.getMode((byte)8);
         if(mode != 0) {
            // The flag test reads tile flags from the global ConfigEntry.sharedRegistry, so the
            // same stream may or may not send, depending on registry state.
            if(mode == 1 && ColourTables.isFlagSet(ConfigEntry.sharedRegistry.getTileFlags(stream, -1823875265), -1648702140)) {
               // values needs at least three entries, since indices 0 to 2 are read; a shorter
               // array throws ArrayIndexOutOfBoundsException, which this unwrapped method lets
               // reach the caller.
               int[] values = stream.getValues((byte)44);
               // A null values array ends the call before createFrame, so no frame is created at
               // all.
               if(values != null) {
                  EnumCode code = EnumCode.CODE_75;
                  OutgoingConnection connection = client.connection;
                  PooledCache frame = BitTables.createFrame(code, connection.socketOutput, 2142995338);
                  // Order: values[2], values[1], child index, values[0], stream id, offset; the
                  // array order is not the frame order.
                  PacketBuffer4.writeIntStatic(frame.table, values[2], -785380376);
                  frame.table.writeIntMixed2(values[1], 2083361152);
                  frame.table.writeShortBE(stream.childIndex * 2057272963, -566223173);
                  frame.table.writeIntMixedAlt(values[0], (byte)-17);
                  frame.table.writeIntLEAlt(stream.id * 1907556135, -746545844);
                  frame.table.writeIntMixedAlt(stream.getOffset((byte)-35), (byte)-48);
                  connection.queuePacket(frame, (byte)-97);
               }
            }
         } else {
            // Mode 0 reaches openUrl without the tile-flag test that mode 1 needs.
            AudioMixer.openUrl(stream.getText(-1820220536), -1906829181);
         }
      }

   }

   /**
    * Wrapped forwarder of x and y to Constants5.setViewport; onScrollSet, onSizeSet, onOffsetSet,
    * onPositionSet and onRotationSet make the same call without the wrapper.
    */
   @Override
   public void onWidgetClose(int x, int y, byte dummy) {
      try {
         Constants5.setViewport(x, y, 1324841285);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "cg.ad()");
      }
   }

   /**
    * Passes its area and text to Labels.select unchanged; onSoundStop, onTextShow, onTextHide and
    * onHintShow do the same, and only onSoundStop wraps failures.
    */
   @Override
   public void onSoundPlay(int x, int y, int width, int height, String text) {
      Labels.select(x, y, width, height, text, -598453001);
   }

   @Override
   public void onLogout() {
      OverlayRenderer.reset(-2058622688);
   }

   @Override
   public void onSoundStop(int x, int y, int width, int height, String text, byte dummy) {
      try {
         Labels.select(x, y, width, height, text, -1882990009);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "cg.ag()");
      }
   }

   /**
    * Same flow as onItemUse: slot state first, then mode 0 goes to AudioMixer.openUrl and mode 1 sends
    * CODE_75.
    */
   @Override
   public void onItemDrop(ByteStream stream) {
      // Modes other than 0 and 1, such as 2 or -1, pass neither branch test, so only the slot
      // update takes effect.
      if(stream != null && stream.getSlotModel(-1870326115) != null) {
         stream.getSlotModel(-1598916635).getSlot(-1286133570).setState(1, stream.getSlotModel(-1049060162).getValue((byte)-76), -1373874510);
         int mode = stream.getMode((byte)-31);
         if(mode != 0) {
            if(mode == 1 && ColourTables.isFlagSet(ConfigEntry.sharedRegistry.getTileFlags(stream, -1823875265), -1648702140)) {
               // A values array with fewer than three entries throws at the first write, after the
               // frame is created but before it is queued.
               int[] values = stream.getValues((byte)15);
               if(values != null) {
                  EnumCode code = EnumCode.CODE_75;
                  OutgoingConnection connection = client.connection;
                  PooledCache frame = BitTables.createFrame(code, connection.socketOutput, 1843803798);
                  PacketBuffer4.writeIntStatic(frame.table, values[2], -1550886938);
                  frame.table.writeIntMixed2(values[1], 1557492831);
                  frame.table.writeShortBE(stream.childIndex * 2057272963, -220595365);
                  frame.table.writeIntMixedAlt(values[0], (byte)4);
                  frame.table.writeIntLEAlt(stream.id * 1907556135, 274645669);
                  frame.table.writeIntMixedAlt(stream.getOffset((byte)-15), (byte)-91);
                  connection.queuePacket(frame, (byte)-126);
               }
            }
         } else {
            AudioMixer.openUrl(stream.getText(-1820220536), -1357238691);
         }
      }

   }

   /**
    * Wrapped forwarder to NbComparator.processEntry; onPlayerUpdate, onEntityRemove, onEntityAdd
    * and onEntityDestroy make the same call without the wrapper.
    */
   @Override
   public void onNpcUpdate(ByteStream stream, int dummy) {
      try {
         NbComparator.processEntry(stream, 549709664);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "cg.ai()");
      }
   }

   /**
    * Wrapped forwarder to IntStack.refreshInterface; onMenuOpen, onSpellCast and onGroundItemUse
    * call it without the wrapper.
    */
   @Override
   public void onObjectUpdate(ByteStream stream, int dummy) {
      try {
         IntStack.refreshInterface(stream, (byte)-121);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "cg.aj()");
      }
   }

   @Override
   public void onPlayerUpdate(ByteStream stream) {
      NbComparator.processEntry(stream, 430747170);
   }

   /**
    * Wrapped forwarder of all six values to ClientUtil.setSessionFields; onDialogShow,
    * onDialogHide, onDialogUpdate, onDialogOpen and onPanelOpen call it without the wrapper.
    */
   @Override
   public void onMessageSend(int x, int y, int width, int height, String text, String extra, int dummy) {
      try {
         ClientUtil.setSessionFields(x, y, width, height, text, extra, 83873959);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "cg.al()");
      }
   }

   /**
    * Wrapped call to Rect.applyLimits; onChunkLoad and onRegionUnload make the identical call,
    * same final argument included, without the wrapper.
    */
   @Override
   public void onMapLoad(Element2 element, byte dummy) {
      try {
         Rect.applyLimits(element, -1376769388);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "cg.am()");
      }
   }

   /**
    * Wrapped counterpart of onCameraReset. Both call handleClick with the same final argument.
    */
   @Override
   public void onCameraMove(int dx, int dy, int dummy) {
      try {
         CameraHelper.handleClick(dx, dy, (byte) 3);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "cg.an()");
      }
   }

   /**
    * Wrapped forwarder of the four values to ScriptStack.scheduleOp; onViewportSet makes the same
    * call without the wrapper.
    */
   @Override
   public void onRegionLoad(int x, int y, int width, int height, short dummy) {
      try {
         ScriptStack.scheduleOp(x, y, width, height, -128078906);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "cg.ao()");
      }
   }

   @Override
   public void onViewportSet(int x, int y, int width, int height) {
      ScriptStack.scheduleOp(x, y, width, height, 1051414018);
   }

   @Override
   public void onGameReset() {
      OverlayRenderer.reset(-1949181334);
   }

   /**
    * Same flow as onItemUse: slot state first, then mode 0 goes to AudioMixer.openUrl and mode 1 sends
    * CODE_75.
    */
   @Override
   public void onItemTake(ByteStream stream) {
      // Unlike onActionCheck, no check value guards this path and failures are not wrapped, so any
      // RuntimeException reaches the caller unchanged.
      if(stream != null && stream.getSlotModel(-758810749) != null) {
         stream.getSlotModel(-870992185).getSlot(-350083234).setState(1, stream.getSlotModel(-845542621).getValue((byte)49), -1680306677);
         int mode = stream.getMode((byte) 61);
         if(mode != 0) {
            if(mode == 1 && ColourTables.isFlagSet(ConfigEntry.sharedRegistry.getTileFlags(stream, -1823875265), -1648702140)) {
               int[] values = stream.getValues((byte) 55);
               if(values != null) {
                  EnumCode code = EnumCode.CODE_75;
                  OutgoingConnection connection = client.connection;
                  PooledCache frame = BitTables.createFrame(code, connection.socketOutput, 1986946974);
                  PacketBuffer4.writeIntStatic(frame.table, values[2], -2059627687);
                  frame.table.writeIntMixed2(values[1], -1279147382);
                  frame.table.writeShortBE(stream.childIndex * 2057272963, 1401924905);
                  frame.table.writeIntMixedAlt(values[0], (byte)-32);
                  frame.table.writeIntLEAlt(stream.id * 1907556135, 28762526);
                  frame.table.writeIntMixedAlt(stream.getOffset((byte)-89), (byte)-26);
                  connection.queuePacket(frame, (byte)-69);
               }
            }
         } else {
            AudioMixer.openUrl(stream.getText(-1820220536), -886805296);
         }
      }

   }

   /**
    * Wrapped call to Bounds.loadNextItemStats; onRefresh makes the same call without the wrapper.
    */
   @Override
   public void onSkillUpdate(int dummy) {
      try {
         Bounds.loadNextItemStats(-1203667022);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "cg.as()");
      }
   }

   @Override
   public void onTextShow(int x, int y, int width, int height, String text) {
      Labels.select(x, y, width, height, text, -273909307);
   }

   /**
    * Wrapped call to Lookup3.resetLookup; onMenuClose and onSync make the same call without the
    * wrapper.
    */
   @Override
   public void onStatusUpdate(int dummy) {
      try {
         Lookup3.resetLookup((byte)-60);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "cg.au()");
      }
   }

   /**
    * Wrapped call that passes the element with the fixed values 5000000 and 0 to
    * SocketRequestQueue.invokeJavaScriptCallback; onMapUnload and onMapPrepare pass the same
    * values without the wrapper.
    */
   @Override
   public void onTileUpdate(Element2 element, int dummy) {
      try {
         SocketRequestQueue.invokeJavaScriptCallback(element, 5000000, 0, -1959758284);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "cg.av()");
      }
   }

   @Override
   public void onShutdown() {
      OverlayRenderer.reset(1853154015);
   }

   @Override
   public void onIdle(byte dummy) {
      try {
         OverlayRenderer.reset(-1169649552);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "cg.ax()");
      }
   }

   /**
    * Same slot-then-mode flow as onItemUse, with a guard added. Once stream is non-null, check
    * must equal 375816147, or an IllegalStateException is thrown before anything changes. A null
    * stream skips the guard. All failures, including that one, leave wrapped and tagged cg.ay().
    */
   @Override
   public void onActionCheck(ByteStream stream, int check) {
      try {
         if(stream != null) {
            if(check != 375816147){
               throw new IllegalStateException();
            }

            if(stream.getSlotModel(-810942245) != null) {
               stream.getSlotModel(-1472097634).getSlot(-1917179511).setState(1, stream.getSlotModel(-1644684388).getValue((byte) -83), -1911463227);
               int mode = stream.getMode((byte) -44);
               // Mode 0 is tested first here. For any other mode, a failed flag test, or null
               // values, nothing happens after the state update.
               if(mode == 0) {
                  AudioMixer.openUrl(stream.getText(-1820220536), -471666373);
               } else if(mode == 1 && ColourTables.isFlagSet(ConfigEntry.sharedRegistry.getTileFlags(stream, -1823875265), -1648702140)) {
                  int[] values = stream.getValues((byte) 47);
                  if(values != null) {
                     EnumCode code = EnumCode.CODE_75;
                     OutgoingConnection connection = client.connection;
                     PooledCache frame = BitTables.createFrame(code, connection.socketOutput, 1981232382);
                     PacketBuffer4.writeIntStatic(frame.table, values[2], -808938473);
                     frame.table.writeIntMixed2(values[1], -353113511);
                     frame.table.writeShortBE(stream.childIndex * 2057272963, 328443339);
                     frame.table.writeIntMixedAlt(values[0], (byte) -44);
                     frame.table.writeIntLEAlt(stream.id * 1907556135, 899887320);
                     frame.table.writeIntMixedAlt(stream.getOffset((byte) -91), (byte) -13);
                     connection.queuePacket(frame, (byte) -77);
                  }
               }
            }
         }

      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "cg.ay()");
      }
   }

   @Override
   public void onTextHide(int x, int y, int width, int height, String text) {
      Labels.select(x, y, width, height, text, -407763011);
   }

   @Override
   public void onMenuOpen(ByteStream stream) {
      IntStack.refreshInterface(stream, (byte)-3);
   }

   @Override
   public void onMenuClose() {
      Lookup3.resetLookup((byte)-80);
   }

   /**
    * Same flow as onItemUse: slot state first, then mode 0 goes to AudioMixer.openUrl and mode 1 sends
    * CODE_75.
    */
   @Override
   public void onObjectUse(ByteStream stream) {
      // The same CODE_75 layout is written by onItemUse, onItemDrop, onItemTake, onActionCheck,
      // onTradeUse and onItemEquip, so a layout change must be made in all seven places.
      if(stream != null && stream.getSlotModel(-1639568292) != null) {
         stream.getSlotModel(-1674717916).getSlot(-1773744956).setState(1, stream.getSlotModel(-602420917).getValue((byte)-43), -1240075260);
         int mode = stream.getMode((byte)5);
         if(mode != 0) {
            if(mode == 1 && ColourTables.isFlagSet(ConfigEntry.sharedRegistry.getTileFlags(stream, -1823875265), -1648702140)) {
               int[] values = stream.getValues((byte)48);
               if(values != null) {
                  EnumCode code = EnumCode.CODE_75;
                  OutgoingConnection connection = client.connection;
                  PooledCache frame = BitTables.createFrame(code, connection.socketOutput, 2114524906);
                  PacketBuffer4.writeIntStatic(frame.table, values[2], -1227479050);
                  frame.table.writeIntMixed2(values[1], 1846659458);
                  frame.table.writeShortBE(stream.childIndex * 2057272963, -900624596);
                  frame.table.writeIntMixedAlt(values[0], (byte)-103);
                  frame.table.writeIntLEAlt(stream.id * 1907556135, -428617860);
                  frame.table.writeIntMixedAlt(stream.getOffset((byte)-88), (byte)-100);
                  connection.queuePacket(frame, (byte)-45);
               }
            }
         } else {
            AudioMixer.openUrl(stream.getText(-1820220536), -1858469671);
         }
      }

   }

   @Override
   public void onDialogShow(int x, int y, int width, int height, String text, String extra) {
      ClientUtil.setSessionFields(x, y, width, height, text, extra, 454731367);
   }

   @Override
   public void onSpellCast(ByteStream stream) {
      IntStack.refreshInterface(stream, (byte)-67);
   }

   @Override
   public void onHintShow(int x, int y, int width, int height, String text) {
      Labels.select(x, y, width, height, text, -1019488965);
   }

   @Override
   public void onGroundItemUse(ByteStream stream) {
      IntStack.refreshInterface(stream, (byte)-9);
   }

   @Override
   public void onChunkLoad(Element2 element) {
      Rect.applyLimits(element, -1376769388);
   }

   @Override
   public void onScrollSet(int x, int y) {
      Constants5.setViewport(x, y, 1622560583);
   }

   @Override
   public void onDialogHide(int x, int y, int width, int height, String text, String extra) {
      ClientUtil.setSessionFields(x, y, width, height, text, extra, 1322941539);
   }

   /**
    * Same flow as onItemUse: slot state first, then mode 0 goes to AudioMixer.openUrl and mode 1 sends
    * CODE_75.
    */
   @Override
   public void onTradeUse(ByteStream stream) {
      if(stream != null && stream.getSlotModel(-568828422) != null) {
         stream.getSlotModel(-1754193499).getSlot(-1579680390).setState(1, stream.getSlotModel(-1292786946).getValue((byte)-67), -1208393515);
         int mode = stream.getMode((byte) 69);
         if(mode != 0) {
            if(mode == 1 && ColourTables.isFlagSet(ConfigEntry.sharedRegistry.getTileFlags(stream, -1823875265), -1648702140)) {
               int[] values = stream.getValues((byte) 96);
               if(values != null) {
                  EnumCode code = EnumCode.CODE_75;
                  OutgoingConnection connection = client.connection;
                  PooledCache frame = BitTables.createFrame(code, connection.socketOutput, 1933678759);
                  PacketBuffer4.writeIntStatic(frame.table, values[2], -1388885334);
                  frame.table.writeIntMixed2(values[1], -372846275);
                  // Only the child index and id are multiplied by fixed constants; the values
                  // entries and the offset are written as returned.
                  frame.table.writeShortBE(stream.childIndex * 2057272963, -167944425);
                  frame.table.writeIntMixedAlt(values[0], (byte)-59);
                  frame.table.writeIntLEAlt(stream.id * 1907556135, 576595642);
                  // getOffset is read only when this last field is written, after the slot update
                  // and all earlier writes.
                  frame.table.writeIntMixedAlt(stream.getOffset((byte)-10), (byte)-86);
                  connection.queuePacket(frame, (byte)-41);
               }
            }
         } else {
            AudioMixer.openUrl(stream.getText(-1820220536), -1447309516);
         }
      }

   }

   @Override
   public void onDialogUpdate(int x, int y, int width, int height, String text, String extra) {
      ClientUtil.setSessionFields(x, y, width, height, text, extra, -30433183);
   }

   @Override
   public void onSizeSet(int x, int y) {
      Constants5.setViewport(x, y, 673655149);
   }

   @Override
   public void onDialogOpen(int x, int y, int width, int height, String text, String extra) {
      ClientUtil.setSessionFields(x, y, width, height, text, extra, 1214473462);
   }

   @Override
   public void onOffsetSet(int x, int y) {
      Constants5.setViewport(x, y, 389008941);
   }

   @Override
   public void onMapUnload(Element2 element) {
      SocketRequestQueue.invokeJavaScriptCallback(element, 5000000, 0, -1700862544);
   }

   @Override
   public void onPositionSet(int x, int y) {
      Constants5.setViewport(x, y, 1816587934);
   }

   @Override
   public void onRefresh() {
      Bounds.loadNextItemStats(-1272456871);
   }

   @Override
   public void onEntityRemove(ByteStream stream) {
      NbComparator.processEntry(stream, -2070905215);
   }

   @Override
   public void onMapPrepare(Element2 element) {
      SocketRequestQueue.invokeJavaScriptCallback(element, 5000000, 0, -1476821592);
   }

   @Override
   public void onSync() {
      Lookup3.resetLookup((byte)-97);
   }

   @Override
   public void onRotationSet(int x, int y) {
      Constants5.setViewport(x, y, 1907279437);
   }

   @Override
   public void onPanelOpen(int x, int y, int width, int height, String text, String extra) {
      ClientUtil.setSessionFields(x, y, width, height, text, extra, 1271313931);
   }

   @Override
   public void onEntityAdd(ByteStream stream) {
      NbComparator.processEntry(stream, -179232936);
   }

   @Override
   public void onRegionUnload(Element2 element) {
      Rect.applyLimits(element, -1376769388);
   }

   /**
    * Same flow as onItemUse: slot state first, then mode 0 goes to AudioMixer.openUrl and mode 1 sends
    * CODE_75.
    */
   @Override
   public void onItemEquip(ByteStream stream) {
      if(stream != null && stream.getSlotModel(-1607130697) != null) {
         stream.getSlotModel(-450005793).getSlot(-490649128).setState(1, stream.getSlotModel(-943203157).getValue((byte)-31), -2115373273);
         int mode = stream.getMode((byte)-80);
         if(mode != 0) {
            // mode == 1 is tested first and && short-circuits, so getTileFlags runs only for mode
            // 1.
            if(mode == 1 && ColourTables.isFlagSet(ConfigEntry.sharedRegistry.getTileFlags(stream, -1823875265), -1648702140)) {
               int[] values = stream.getValues((byte)19);
               if(values != null) {
                  EnumCode code = EnumCode.CODE_75;
                  OutgoingConnection connection = client.connection;
                  PooledCache frame = BitTables.createFrame(code, connection.socketOutput, 1931502808);
                  PacketBuffer4.writeIntStatic(frame.table, values[2], -2004352803);
                  frame.table.writeIntMixed2(values[1], 1068955619);
                  frame.table.writeShortBE(stream.childIndex * 2057272963, 178719664);
                  frame.table.writeIntMixedAlt(values[0], (byte)-7);
                  frame.table.writeIntLEAlt(stream.id * 1907556135, -1424293107);
                  frame.table.writeIntMixedAlt(stream.getOffset((byte)-38), (byte)-72);
                  connection.queuePacket(frame, (byte)-63);
               }
            }
         } else {
            AudioMixer.openUrl(stream.getText(-1820220536), -301411010);
         }
      }

   }

   @Override
   public void onEntityDestroy(ByteStream stream) {
      NbComparator.processEntry(stream, 1552031104);
   }

   /**
    * Builds the same CODE_19 frame as onPlayerInteract, without its check byte or exception
    * wrapping. target is null-checked but subject is not. subject goes straight to advanceTile,
    * and its fields are read only once that call returns non-null.
    */
   @Override
   public void onTargetAttack(ByteStream subject, ByteStream target) {
      if(target != null) {
         ByteStream tile = EntityLookup.advanceTile(ConfigEntry.sharedRegistry, subject, -795433879);
         if(tile != null) {
            EnumCode code = EnumCode.CODE_19;
            OutgoingConnection connection = client.connection;
            PooledCache frame = BitTables.createFrame(code, connection.socketOutput, 1900015422);
            frame.table.writeShortBE(target.itemId * 2135834159, 1970108749);
            PacketBuffer4.writeShortMixed(frame.table, subject.childIndex * 2057272963, (byte)0);
            PacketBuffer4.writeIntBEChecked(frame.table, subject.itemId * 2135834159, -2046303725);
            PacketBuffer4.writeIntStatic(frame.table, target.id * 1907556135, -1465863672);
            PacketBuffer4.writeIntBEChecked(frame.table, target.childIndex * 2057272963, 1192191594);
            frame.table.writeIntMixedAlt(subject.id * 1907556135, (byte)-60);
            connection.queuePacket(frame, (byte)-94);
         }
      }

   }

   /**
    * The five onTarget handlers and onPlayerInteract use the same field order, so a layout change
    * must be made in all six.
    */
   @Override
   public void onTargetFollow(ByteStream subject, ByteStream target) {
      if(target != null) {
         ByteStream tile = EntityLookup.advanceTile(ConfigEntry.sharedRegistry, subject, -795433879);
         if(tile != null) {
            EnumCode code = EnumCode.CODE_19;
            OutgoingConnection connection = client.connection;
            PooledCache frame = BitTables.createFrame(code, connection.socketOutput, 1876002328);
            frame.table.writeShortBE(target.itemId * 2135834159, -237311042);
            PacketBuffer4.writeShortMixed(frame.table, subject.childIndex * 2057272963, (byte)0);
            PacketBuffer4.writeIntBEChecked(frame.table, subject.itemId * 2135834159, 1052992519);
            PacketBuffer4.writeIntStatic(frame.table, target.id * 1907556135, -1784219496);
            PacketBuffer4.writeIntBEChecked(frame.table, target.childIndex * 2057272963, 805935655);
            frame.table.writeIntMixedAlt(subject.id * 1907556135, (byte)-27);
            connection.queuePacket(frame, (byte)-45);
         }
      }

   }

   @Override
   public void onTargetTrade(ByteStream subject, ByteStream target) {
      // A null target ends the call before the registry lookup, and nothing is sent.
      if(target != null) {
         ByteStream tile = EntityLookup.advanceTile(ConfigEntry.sharedRegistry, subject, -795433879);
         if(tile != null) {
            EnumCode code = EnumCode.CODE_19;
            OutgoingConnection connection = client.connection;
            PooledCache frame = BitTables.createFrame(code, connection.socketOutput, 2005693849);
            frame.table.writeShortBE(target.itemId * 2135834159, 24569903);
            PacketBuffer4.writeShortMixed(frame.table, subject.childIndex * 2057272963, (byte)0);
            PacketBuffer4.writeIntBEChecked(frame.table, subject.itemId * 2135834159, 1177745202);
            PacketBuffer4.writeIntStatic(frame.table, target.id * 1907556135, -1131062491);
            PacketBuffer4.writeIntBEChecked(frame.table, target.childIndex * 2057272963, -1988166600);
            frame.table.writeIntMixedAlt(subject.id * 1907556135, (byte)-82);
            connection.queuePacket(frame, (byte)-65);
         }
      }

   }

   @Override
   public void onTargetTalk(ByteStream subject, ByteStream target) {
      if(target != null) {
         ByteStream tile = EntityLookup.advanceTile(ConfigEntry.sharedRegistry, subject, -795433879);
         if(tile != null) {
            EnumCode code = EnumCode.CODE_19;
            OutgoingConnection connection = client.connection;
            PooledCache frame = BitTables.createFrame(code, connection.socketOutput, 2131783220);
            frame.table.writeShortBE(target.itemId * 2135834159, -493252790);
            PacketBuffer4.writeShortMixed(frame.table, subject.childIndex * 2057272963, (byte)0);
            PacketBuffer4.writeIntBEChecked(frame.table, subject.itemId * 2135834159, 2070451466);
            PacketBuffer4.writeIntStatic(frame.table, target.id * 1907556135, -1066408608);
            PacketBuffer4.writeIntBEChecked(frame.table, target.childIndex * 2057272963, -243593728);
            frame.table.writeIntMixedAlt(subject.id * 1907556135, (byte)7);
            connection.queuePacket(frame, (byte)-20);
         }
      }

   }

   @Override
   public void onCameraReset(int dx, int dy) {
      CameraHelper.handleClick(dx, dy, (byte) 3);
   }

   @Override
   public void onTargetInspect(ByteStream subject, ByteStream target) {
      if(target != null) {
         ByteStream tile = EntityLookup.advanceTile(ConfigEntry.sharedRegistry, subject, -795433879);
         if(tile != null) {
            EnumCode code = EnumCode.CODE_19;
            OutgoingConnection connection = client.connection;
            PooledCache frame = BitTables.createFrame(code, connection.socketOutput, 1933157419);
            frame.table.writeShortBE(target.itemId * 2135834159, -653860551);
            PacketBuffer4.writeShortMixed(frame.table, subject.childIndex * 2057272963, (byte)0);
            PacketBuffer4.writeIntBEChecked(frame.table, subject.itemId * 2135834159, -1922943574);
            PacketBuffer4.writeIntStatic(frame.table, target.id * 1907556135, -1359957991);
            PacketBuffer4.writeIntBEChecked(frame.table, target.childIndex * 2057272963, -782218569);
            frame.table.writeIntMixedAlt(subject.id * 1907556135, (byte)-89);
            connection.queuePacket(frame, (byte)-34);
         }
      }

   }
}
