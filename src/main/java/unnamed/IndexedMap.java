/*
 * Map whose entries live in arrays inherited from BaseArrayMap, where the pair array gives each
 * entry two slots. putAll grows the arrays at most once before inserting, and then sends every
 * entry through put. The entry, key and value views are made on first request and cached on one
 * shared MapCollectionsView, so later calls return the same objects, which read and change this
 * map directly.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * Map built on the arrays of BaseArrayMap, with lazily created collection views.
 */
public class IndexedMap extends BaseArrayMap implements Map {

    private MapViews collections;

    /**
     * Made on first use. All three views share this one instance.
     */
    private MapViews getCollection() {
        if (collections == null) {
            collections = new MapCollectionsView(this);
        }
        return collections;
    }

    /**
     * Grows the arrays once if needed, then puts every entry of <var>map</var>.
     */
    @Override
    public void putAll(Map map) {
        // This is an upper bound that ignores keys already present. For example, 3 entries plus a
        // 4-entry map gives 7, even if some keys overlap.
        int capacity = size + map.size();
        if (this.hashes.length < capacity) {
            int[] oldHashes = this.hashes;
            Object[] oldArray = this.array;
            // The old references were saved first so the existing entries can be copied into the
            // arrays this call installs.
            super.allocateArrays(capacity);
            if (size > 0) {
                System.arraycopy(oldHashes, 0, this.hashes, 0, size);
                // Each entry takes two slots, so 3 entries copy 6 slots.
                System.arraycopy(oldArray, 0, this.array, 0, size << 1);
            }
            BaseArrayMap.releaseArrays(oldHashes, oldArray, size);
        }
        // Every entry still goes through put, so an existing key's value is replaced.
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public Set entrySet() {
        MapViews views = getCollection();
        if (views.entrySetView == null) {
            views.entrySetView = new EntrySet(views);
        }
        return views.entrySetView;
    }

    @Override
    public Set keySet() {
        MapViews views = getCollection();
        if (views.keySetView == null) {
            views.keySetView = new KeySet(views);
        }
        return views.keySetView;
    }

    @Override
    public Collection values() {
        MapViews views = getCollection();
        if (views.valuesView == null) {
            views.valuesView = new ValuesCollection(views);
        }
        return views.valuesView;
    }
}
