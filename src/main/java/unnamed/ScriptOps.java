/*
 * Runs three NPC-related script opcodes against the shared ScriptStack and fetches KeyedIntLists
 * through a cache. executeOpcode reads an NPC id from the int stack and loads its definition
 * through SceneHelper.loadDefinition. It then writes the requested value back to the int or string
 * stack, and its return code tells the caller whether the opcode was handled. getCachedNode looks
 * in ResourceLoader.templates before it builds and stores a new entry.
 */
package unnamed;

public class ScriptOps {

 public static final long NULL_KEY = -1L;

 static int pendingCount;

 static final ScriptOps TYPE_ZERO = new ScriptOps(0);

 static final ScriptOps TYPE_ONE = new ScriptOps(1);

 final int value;

 ScriptOps(int value) {
   this.value = value * -2081270447;
 }

 /**
  * Empties the shared BitFieldInserter.cache and wraps any RuntimeException with the tag
  * "hc.ax()".
  */
 public static void flush(int guard) {
   try {
     BitFieldInserter.cache.clear();
   } catch (RuntimeException e) {
     throw MapRegion3.wrapException(e, "hc.ax()");
   }
 }

 /**
  * Returns 1 when the opcode is 6754, 6764 or 6765. Any other opcode returns 2 and leaves both
  * stacks untouched.
  */
 static int executeOpcode(int opcode, ClientScript frame, boolean flag, byte guard) {
   try {
     if (opcode == 6754) {
       if(guard == 16)
         throw new IllegalStateException();
       NpcDefinition npc = SceneHelper.loadDefinition(ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485], -1699953577);
       Object[] objStack = ScriptStack.stringStack;
       int index = (ScriptStack.stringSp -= 2116263903) * 1120609249 - 1;
       String name;
       if(npc != null) {
         if(guard == 16)
           throw new IllegalStateException();
         name = npc.getNameValue(-89939271);
       } else {
         // A missing definition still fills the string slot, with the empty string, so the script
         // gets a result either way.
         name = "";
       }
       objStack[index] = name;
       return 1;
     }
     if (opcode == 6764) {
       if(guard == 16)
         throw new IllegalStateException();
       ScriptStack.intSp -= -105330406;
       NpcDefinition npc = SceneHelper.loadDefinition(ScriptStack.intStack[ScriptStack.intSp * 1802108485], -1459925605);
       // The stat id sits in the slot just after the NPC id. Both are read before either result is
       // written.
       int statId = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1];
       // Results are written in this order, stat value first and then stat id value, and each is 0
       // when the NPC is not found.
       ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = npc != null ? npc.getStatValue(statId, (byte) -92) : 0;
       ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = npc != null ? npc.getStatIdValue(statId, -388865930) : 0;
       return 1;
     }
     if (opcode == 6765) {
       if(guard == 16)
         throw new IllegalStateException();
       NpcDefinition npc = SceneHelper.loadDefinition(ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485], -1376081271);
       ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = npc != null ? npc.combatLevel * -176550297 : 0;
       return 1;
     }
     return 2;
   } catch (RuntimeException e) {
     throw MapRegion3.wrapException(e, "hc.cm()");
   }
 }

 static KeyedIntLists getCachedNode(int id, int guard) {
   try {
     LruCache2 nodeCache = ResourceLoader.templates;
     long key = id;
     KeyedIntLists cached = (KeyedIntLists) nodeCache.get(key);
     // On a miss, a new entry is built from Bounds2.sharedPalette. If checkLoaded fails, null is
     // returned without caching, so a later call with the same id tries again.
     if(cached == null) {
       if(guard >= -472387688)
         throw new IllegalStateException();
       KeyedIntLists loaded = new KeyedIntLists(Bounds2.sharedPalette, id);
       if(!loaded.checkLoaded((byte) 5)) {
         if(guard >= -472387688)
           throw new IllegalStateException();
         return null;
       }
       CacheUtil.store(ResourceLoader.templates, loaded, key);
       return loaded;
     }
     return cached;
   } catch (RuntimeException e) {
     throw MapRegion3.wrapException(e, "hc.hf()");
   }
 }
}
