package unnamed;

import java.util.Iterator;

/**
 * Iterates one column (keys or values) of a MapViews.
 *
 */
final class MapKeyIterator implements Iterator {
  /**
   * Initializes an iterator bound to the specified MapViews.
   *
   * @param mapCollections source collection for the iterator
   * @param offset the index of the column to iterate
   */
  MapKeyIterator(MapViews mapCollections, int offset) {
    this.collection = mapCollections;
    this.canRemove = false;
    this.offset = offset;

    index = 0;
    // The size is captured once; changes made outside this iterator are not noticed.
    size = mapCollections.colSize();
  }

    
  /**
   * Checks if there is any element left in the iterator.
   */
  public final boolean hasNext() {
    return this.index < size;
  }

  /**
   * Returns the next element from the iterator.
   */
  public final Object next() {
    final Object value;

    value = collection.getValueAt(index, offset);

    index++;
    // Allows exactly one remove per next.
    this.canRemove = true;

    return value;
  }


  /**
   * Removes the element last returned by the iterator.
   */
  public final void remove() {
    if (!canRemove) {
      throw new IllegalStateException();
    }
        
    // Removal shifts later entries down one slot, so index steps back. E.g. size 3 at index 1
    // becomes index 0 and size 2, and the next entry is then read from slot 0.
    index--;
    size--;
    this.canRemove = false;
    collection.removeAt(index);
  }
    

  // The total count of either keys or values to iterate.
  private int size;

  // The current index in the iterator. This may be up to size.
  private int index;

  // Records the state that the remove method is valid.
  private boolean canRemove;

  // Holds the column number.
  private int offset;

  // The view to perform actions on.
  private MapViews collection;
}
