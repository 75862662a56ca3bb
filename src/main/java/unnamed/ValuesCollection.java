package unnamed;

import java.util.Collection;
import java.util.Iterator;

/**
 * Collection view of the values of a MapViews.
 *
 */
final class ValuesCollection implements Collection {

  /**
   * Creates a new view into the {@link MapViews}.
   *
   * @param mapCollections source collection for the view
   */
  ValuesCollection(MapViews mapCollections) {
    this.collection = mapCollections;
  }

  /**
   * Operation not supported by this method.
   */
  public final boolean add(Object obj) {
    throw new UnsupportedOperationException();
  }

  /**
   * Operation not supported by this method.
   */
  public final boolean addAll(Collection collection) {
    throw new UnsupportedOperationException();
  }

  /**
   * Removes all of the entries of the map.
   */
  public final void clear() {
    collection.colClear();
  }

  /**
   * Returns true if {@code object} is a value of this map.
   */
  public final boolean contains(Object object) {
    // A negative index means the value is absent.
    return collection.indexOfValue(object) >= 0;
  }

  /**
   * Returns true if every element of the specified collection is a value of this map.
   */
  public final boolean containsAll(Collection collection) {
    Iterator<?> i;

    // An empty argument returns true.
    for (i = collection.iterator(); i.hasNext(); ) {
      if (!contains(i.next())) {
        return false;
      }
    }
    return true;
  }

  /**
   * Checks if there are any items in the collection.
   */
  public final boolean isEmpty() {
    return collection.colSize() == 0;
  }

  /**
   * Provides an iterator.
   */
  public final Iterator iterator() {
    return new MapKeyIterator(collection, 1);
  }

  /**
   * Removes the first entry whose value equals {@code object}.
   */
  public final boolean remove(Object object) {
    final int index;

    index = collection.indexOfValue(object);
    if (index >= 0) {
      // Removes the whole entry, key included.
      collection.removeAt(index);
      return true;
    }
    return false;
  }

  /**
   * Removes every entry whose value is in the specified collection.
   */
  public final boolean removeAll(Collection collection) {
    return removeWhere(collection, true);
  }

  /**
   * Removes every entry whose value is not in the specified collection.
   */
  public final boolean retainAll(Collection collection) {
    return removeWhere(collection, false);
  }

  private boolean removeWhere(Collection collection, boolean contained) {
    int size;
    int i;
    boolean changed = false;

    size = this.collection.colSize();
    for (i = 0; i < size; i++) {
      if (collection.contains(this.collection.getValueAt(i, 1)) == contained) {
        // Later entries move down, so the same index is read again.
        this.collection.removeAt(i);
        i--;
        size--;
        changed = true;
      }
    }
    return changed;
  }

  /**
   * Returns the amount of items in this collection.
   */
  public final int size() {
    return collection.colSize();
  }

  /**
   * Constructs a new array whose contents are the values of this map.
   */
  public final Object[] toArray() {
    // A snapshot of the values that does not track later changes.
    return collection.getColumn(1);
  }

  /**
   * Returns an array of the values contained in this map.
   */
  public final Object[] toArray(Object[] array) {
    // Follows the toArray(T[]) rules described in getColumnArray.
    return collection.getColumnArray(array, 1);
  }

  private MapViews collection;

}
