package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Set view of the key value pairs of a MapViews.
 * 
 */
final class EntrySet implements Set {
    
  /**
   * Creates a new view into the map collection.
   *
   * @param mapCollections source collection for the view
   */
  EntrySet(MapViews mapCollections) {
    this.collection = mapCollections;
  }
  
  /**
   * Adds all of the mappings from specified {@code collection} to this set.
   */
  public final boolean addAll(Collection set) {
    // Returns true only if the count changed, so entries that merely replace values of existing
    // keys return false.
    final int entryCount;
    Iterator iterator;

    entryCount = collection.colSize();
    for (iterator = set.iterator(); iterator.hasNext(); ) {
      Map.Entry<?, ?> entry;

      // Every element must be a Map.Entry, or this cast throws.
      entry = (Map.Entry<?, ?>) iterator.next();
      collection.putEntry(entry.getKey(), entry.getValue());
    }

    return entryCount != collection.colSize();
  }
  
  /**
   * Removes all mappings from this set.
   */
  public final void clear() {
    collection.colClear();
  }
  
  /**
   * Returns true if this set contains the specified mapping.
   */
  public final boolean contains(Object entry) {
    Map.Entry<?, ?> lookup;

    // Non-entries are never contained.
    if (entry instanceof Map.Entry) {
      int index;

      lookup = (Map.Entry<?, ?>) entry;
      // Looks up by key and then compares values; a null value matches a stored null.
      index = collection.indexOfKey(lookup.getKey());
      if (index >= 0) {
        Object foundVal;

        foundVal = collection.getValueAt(index, 1);
        return ArrayHelpers.equalObjects(foundVal, lookup.getValue());
      }
    }
    return false;
  }

  /**
   * Returns whether this set contains all of the mappings in {@code collection}.
   */
  public final boolean containsAll(Collection collection) {
    Iterator<?> i;

    // An empty collection returns true.
    for (i = collection.iterator(); i.hasNext(); ) {
      if (!contains(i.next())) {
        return false;
      }
    }
    return true;
  }
  
  /**
   * Returns whether this set has a size 0.
   */
  public final boolean isEmpty() {
    return collection.colSize() == 0;
  }
  
  /**
   * Returns an iterator over this set's elements.
   */
  public final Iterator iterator() {
    return new EntryIterator(collection);
  }
  
  /**
   * Remove operation is not implemented.
   */
  public final boolean remove(Object obj) {
    throw new UnsupportedOperationException();
  }

  /**
   * Removing all is not implemented.
   */
  public final boolean removeAll(Collection collection) {
    throw new UnsupportedOperationException();
  }

  /**
   * Retaining all is not implemented.
   */
  public final boolean retainAll(Collection collection) {
    throw new UnsupportedOperationException();
  }

  /**
   * Implemented to return the size of the collection entry.
   */
  public final int size() {
    return collection.colSize();
  }

  /**
   * Implemented to throw an unsupported exception.
   */
  public final Object[] toArray() {
    throw new UnsupportedOperationException();
  }

  /**
   * Implemented to throw an unsupported exception.
   */
  public final Object[] toArray(Object[] array) {
    throw new UnsupportedOperationException();
  }

  /**
   * Returns whether the obj passed in matches this object.
   */
  public final boolean equals(Object obj) {
    return MapViews.equalsSet(this, obj);
  }

  /**
   * Returns the hashcode of the entries in the set.
   */
  public final int hashCode() {
    int counter;

    // Per the Map.Entry contract, each entry adds key hash XOR value hash, with null as 0, e.g. 3
    // and 5 add 6. The sum does not depend on order.
    counter = collection.colSize()-1;
    Object obj1;
    Object obj2;
    int obj1Hash;
    int obj2Hash;
    int hash = 0;

    while (counter >= 0) {
      obj1 = collection.getValueAt(counter, 0);
      obj2 = collection.getValueAt(counter, 1);
      obj1Hash = obj1 == null ? 0 : obj1.hashCode();
      obj2Hash = obj2 == null ? 0 : obj2.hashCode();
      hash += obj1Hash ^ obj2Hash;
      counter--;
    }

    return hash;
  }

 
  /**
   * Not implemented.
   */
  public final boolean add(Object obj) {
    throw new UnsupportedOperationException();
  }

  private MapViews collection;
}
