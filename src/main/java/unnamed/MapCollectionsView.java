/*
 * Gives the views index-based access to an IndexedMap. It reads the map's size and interleaved
 * pair array directly, and passes lookups, puts, removals and clear on to the map.
 */
package unnamed;

import java.util.Map;

/**
 * MapViews implementation backed by an IndexedMap.
 */
final class MapCollectionsView extends MapViews {
  MapCollectionsView(IndexedMap array) {
    super();
    map = array;
  }

  @Override
  protected final int colSize() {
    return map.size;
  }

  @Override
  protected final Object getValueAt(int index, int offset) {
    // Entry i sits at slots 2i (key) and 2i+1 (value). For example, index 2 with offset 1 reads
    // slot 5.
    return map.array[(index << 1) + offset];
  }

  @Override
  protected final int indexOfKey(Object object) {
    return map.indexOfKey(object);
  }
  @Override
  protected final int indexOfValue(Object object) {
    return map.indexOfValue(object);
  }
  @Override
  protected final Map getMap() {
    return map;
  }
  @Override
  protected final void putEntry(Object key, Object value) {
    map.put(key, value);
  }
  // Replaces the value at the index and returns the previous one.
  @Override
  protected final Object setValueAt(int index, Object object) {
    // Only the value slot is written, so the key and its position stay unchanged.
    final int slot = (index << 1) + 1;
    final Object old = map.array[slot];
    map.array[slot] = object;
    return old;
  }
  @Override
  protected final void removeAt(int offset) {
    map.removeAt(offset);
  }

  @Override
  protected final void colClear() {
    map.clear();
  }

  private IndexedMap map;
}
