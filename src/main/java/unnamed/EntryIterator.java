package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Iterates the entries of a MapViews. The iterator is itself the entry that next returns, so an
 * entry is only valid until the following call to next.
 *
 */
final class EntryIterator implements Iterator, Map.Entry {

  /**
   * Initializes an iterator bound to the specified MapViews.
   *
   * @param mapCollections source collection for the iterator
   */
  EntryIterator(MapViews mapCollections) {
    this.collection = mapCollections;
    this.end = mapCollections.colSize() - 1;
    this.index = -1;
    this.entryValid = false;
  }

  /**
   * Checks if there is any entry left in the iterator.
   */
  public final boolean hasNext() {
    return index < end;
  }

  /**
   * Moves to the next entry and returns this iterator as that entry.
   */
  public final Object next() {
    if (!hasNext()) {
      throw new NoSuchElementException();
    }
    index++;
    entryValid = true;
    return this;
  }

  /**
   * Removes the entry last returned by the iterator.
   */
  public final void remove() {
    if (!entryValid) {
      throw new IllegalStateException();
    }
    // Later entries move down one slot, so the index and the end step back.
    collection.removeAt(index);
    index--;
    end--;
    entryValid = false;
  }

  public final Object getKey() {
    return collection.getValueAt(index, 0);
  }

  public final Object getValue() {
    return collection.getValueAt(index, 1);
  }

  /**
   * Writes the value through to the map and returns the previous one.
   */
  public final Object setValue(Object object) {
    // Map.Entry allows this once the entry has been removed.
    if (!entryValid) {
      throw new IllegalStateException();
    }
    return collection.setValueAt(index, object);
  }

  /**
   * Equal to any Map.Entry with an equal key and value.
   */
  public final boolean equals(Object obj) {
    final Map.Entry<?, ?> entry;

    if (!(obj instanceof Map.Entry)) {
      return false;
    }
    entry = (Map.Entry<?, ?>) obj;
    return ArrayHelpers.equalObjects(entry.getKey(), getKey())
        && ArrayHelpers.equalObjects(entry.getValue(), getValue());
  }

  /**
   * Key hash XOR value hash, with null as 0, as Map.Entry requires.
   */
  public final int hashCode() {
    final Object key = getKey();
    final Object value = getValue();

    return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
  }

  public final String toString() {
    return getKey() + "=" + getValue();
  }

  // The index of the last entry to iterate.
  private int end;

  // The index of the current entry; -1 before the first next.
  private int index;

  // Records that next returned an entry that has not been removed.
  private boolean entryValid;

  // The view to perform actions on.
  private MapViews collection;
}
