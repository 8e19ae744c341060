/*
 * Map whose values are held only through soft references, so the garbage collector may drop them
 * under memory pressure while their keys remain until cleanup. Each value is wrapped together with
 * its key and registered on one shared ReferenceQueue, and most operations first drain that queue
 * and delete the entries whose values were collected. Value and entry views, containsValue,
 * forEach and replaceAll throw UnsupportedOperationException.
 */
package unnamed;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;

public class SoftValueMap<K, V> implements Map<K, V> {
    private final ReferenceQueue<V> queue = new ReferenceQueue<>();
    private final Map<K, KeyedSoftReference<K, V>> entries = new HashMap<>();

    private void purgeCleared() {
       Reference<? extends V> ref;
       while ((ref = queue.poll()) != null) {
          // The reference carries its key, and the two-argument remove deletes the entry only if
          // it still maps to this exact reference, so a newer put for the same key survives.
          KeyedSoftReference<? extends K, ? extends V> keyed = (KeyedSoftReference<? extends K, ? extends V>) ref;
          entries.remove(keyed.key, keyed);
       }
    }

    /**
     * A key can still be present with a cleared referent that is not yet queued, so get, put and
     * remove may return null for an existing key.
     */
    private V referentOf(KeyedSoftReference<K, V> ref) {
       if (ref == null) {
          return null;
       }
       return ref.get();
    }

    @Override
    public void clear() { entries.clear(); purgeCleared(); }
    @Override
    public boolean containsKey(Object key) { purgeCleared(); return entries.containsKey(key); }
    @Override
    public boolean containsValue(Object value) { throw new UnsupportedOperationException(); }
    @Override
    public Set<Map.Entry<K, V>> entrySet() { throw new UnsupportedOperationException(); }
    @Override
    public void forEach(BiConsumer<? super K, ? super V> action) { throw new UnsupportedOperationException(); }
    @Override
    public V get(Object key) { purgeCleared(); return referentOf(entries.get(key)); }
    @Override
    public boolean isEmpty() { purgeCleared(); return entries.isEmpty(); }
    @Override
    public Set<K> keySet() { purgeCleared(); return entries.keySet(); }
    @Override
    public V put(K key, V value) { purgeCleared(); return referentOf(entries.put(key, new KeyedSoftReference<>(key, value, queue))); }
    @Override
    public void putAll(Map<? extends K, ? extends V> m) { purgeCleared(); for (Map.Entry<? extends K, ? extends V> entry : m.entrySet()) { this.put(entry.getKey(), entry.getValue()); } }
    @Override
    public V remove(Object key) { purgeCleared(); return referentOf(entries.remove(key)); }
    @Override
    public void replaceAll(BiFunction<? super K, ? super V, ? extends V> function) { throw new UnsupportedOperationException(); }
    @Override
    public int size() { purgeCleared(); return entries.size(); }
    @Override
    public Collection<V> values() { throw new UnsupportedOperationException(); }

    /**
     * Keeps the key beside the soft value so that purging can find the entry to delete.
     */
    private static class KeyedSoftReference<K, V> extends SoftReference<V> {
       final K key;
       KeyedSoftReference(K key, V value, ReferenceQueue<? super V> queue) {
          super(value, queue);
          this.key = key;
       }
    }
}
