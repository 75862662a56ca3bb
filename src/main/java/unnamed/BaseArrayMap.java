package unnamed;

/**
 * Array based map storage: sorted key hashes in one array, keys and values interleaved in another.
 */
public class BaseArrayMap {

  // Key hashes in ascending order; a null key hashes to 0.
  int[] hashes;

  // Key of entry i at 2i, its value at 2i+1.
  Object[] array;

  // The number of entries in use.
  int size;

  public BaseArrayMap() {
    hashes = ArrayHelpers.EMPTY_INTS;
    array = ArrayHelpers.EMPTY_OBJECTS;
    size = 0;
  }

  /**
   * Replaces the arrays with new ones of the given capacity. The caller copies the old entries.
   */
  void allocateArrays(int capacity) {
    hashes = new int[capacity];
    array = new Object[capacity << 1];
  }

  /**
   * Clears the key and value slots of arrays that are no longer used.
   */
  static void releaseArrays(int[] hashes, Object[] array, int size) {
    for (int i = (size << 1) - 1; i >= 0; i--) {
      array[i] = null;
    }
  }

  /**
   * Returns the index of the key, or ~insertion point when absent.
   */
  public int indexOfKey(Object key) {
    final int hash = key == null ? 0 : key.hashCode();
    final int index = ArrayHelpers.binarySearchInts(hashes, size, hash);
    int end;

    // No key has this hash; the search already gives the insertion point.
    if (index < 0) {
      return index;
    }
    if (ArrayHelpers.equalObjects(key, array[index << 1])) {
      return index;
    }

    // Several keys may share the hash: look after the match, then before it.
    for (end = index + 1; end < size && hashes[end] == hash; end++) {
      if (ArrayHelpers.equalObjects(key, array[end << 1])) {
        return end;
      }
    }
    for (int i = index - 1; i >= 0 && hashes[i] == hash; i--) {
      if (ArrayHelpers.equalObjects(key, array[i << 1])) {
        return i;
      }
    }

    // A new key goes after the last one with the same hash.
    return ~end;
  }

  /**
   * Returns the index of the first entry with this value, or -1.
   */
  public int indexOfValue(Object value) {
    final int n = size << 1;

    for (int i = 1; i < n; i += 2) {
      if (ArrayHelpers.equalObjects(value, array[i])) {
        return i >> 1;
      }
    }
    return -1;
  }

  /**
   * Removes the entry at the index and returns its value.
   */
  public Object removeAt(int index) {
    final Object old = array[(index << 1) + 1];

    // Later entries move down one place.
    if (index < size - 1) {
      System.arraycopy(hashes, index + 1, hashes, index, size - index - 1);
      System.arraycopy(array, (index + 1) << 1, array, index << 1, (size - index - 1) << 1);
    }
    size--;
    array[size << 1] = null;
    array[(size << 1) + 1] = null;
    return old;
  }

  public int size() {
    return size;
  }

  public boolean isEmpty() {
    return size == 0;
  }

  public boolean containsKey(Object key) {
    return indexOfKey(key) >= 0;
  }

  public boolean containsValue(Object value) {
    return indexOfValue(value) >= 0;
  }

  public Object get(Object key) {
    final int index = indexOfKey(key);
    return index >= 0 ? array[(index << 1) + 1] : null;
  }

  /**
   * Adds or replaces the value for the key and returns the previous value, or null.
   */
  public Object put(Object key, Object value) {
    final int hash = key == null ? 0 : key.hashCode();
    int index = indexOfKey(key);

    if (index >= 0) {
      final int slot = (index << 1) + 1;
      final Object old = array[slot];
      array[slot] = value;
      return old;
    }

    index = ~index;
    if (size >= hashes.length) {
      // Grows to 4, then 8, then by half.
      final int capacity = size >= 8 ? size + (size >> 1) : (size >= 4 ? 8 : 4);
      final int[] oldHashes = hashes;
      final Object[] oldArray = array;
      allocateArrays(capacity);
      System.arraycopy(oldHashes, 0, hashes, 0, size);
      System.arraycopy(oldArray, 0, array, 0, size << 1);
      releaseArrays(oldHashes, oldArray, size);
    }

    // Later entries move up one place to make room.
    if (index < size) {
      System.arraycopy(hashes, index, hashes, index + 1, size - index);
      System.arraycopy(array, index << 1, array, (index + 1) << 1, (size - index) << 1);
    }
    hashes[index] = hash;
    array[index << 1] = key;
    array[(index << 1) + 1] = value;
    size++;
    return null;
  }

  /**
   * Removes the key and returns its value, or null when absent.
   */
  public Object remove(Object key) {
    final int index = indexOfKey(key);
    return index >= 0 ? removeAt(index) : null;
  }

  /**
   * Removes every entry; the arrays keep their capacity.
   */
  public void clear() {
    releaseArrays(hashes, array, size);
    size = 0;
  }
}
