package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Set view of the keys of a MapViews.
 * 
 *
 */
final class KeySet implements Set {

  /**
   * Creates a new view into the {@link MapViews}.
   *
   * @param mapCollections source collection for the view
   */
  KeySet(MapViews mapCollections) {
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
   * Removes all of the elements in this set.
   */
  public final void clear() {
    collection.colClear();
  }
 
  /**
   * Returns true if {@code object} is a key of this map.
   */
  public final boolean contains(Object object) {
    int index;
    // A negative index means the key is absent.
    index = collection.indexOfKey(object);
    if (index >= 0) {
      return true;
    }
    return false;
  }

  /**
   * Returns true if this set is a superset of the specified collection.
   */
  public final boolean containsAll(Collection collection) {
    final Map<?, ?> map;
    Iterator<?> i;

    // Goes through the map's containsKey rather than indexOfKey; an empty argument returns true.
    map = this.collection.getMap();
    for (i = collection.iterator(); i.hasNext(); ) {
      if (!map.containsKey(i.next())) {
        return false;
      }
    }
    return true;
  }

  /**
   * Checks if there are any items in the set.
   */
  public final boolean isEmpty() {
    return collection.colSize() == 0;
  }

  /**
   * Provides an iterator.
   */
  public final Iterator iterator() {
    return new MapKeyIterator(collection, 0);
  }

  /**
   * Removes {@code object} if it is in the set.
   */
  public final boolean remove(Object object) {
    final int index;

    index = collection.indexOfKey(object);
    if (index >= 0) {
      // Removes the whole entry, value included.
      collection.removeAt(index);
      return true;
    }
    return false;
  }

  /**
   * Removes all of the elements in specified Collection from this set.
   */
  public final boolean removeAll(Collection collection) {
    final Map<?, ?> map;
    int origSize;
    
    map = this.collection.getMap();
    // The result reflects only whether the size changed; repeated or missing elements are
    // harmless.
    origSize = map.size();

    Iterator<?> i;
    for (i = collection.iterator(); i.hasNext(); ) {
      map.remove(i.next());
    }
    return origSize != map.size();
  }
  
  /**
   * Retains all of the elements in specified Collection from this set.
   */
  public final boolean retainAll(Collection collection) {
    final Map<?, ?> map;
    int origSize;
    Iterator<?> i;

    map = this.collection.getMap();
    origSize = map.size();

    // For an IndexedMap this is a MapKeyIterator, whose remove steps back so the following key is
    // not skipped.
    i = map.keySet().iterator();
    while (i.hasNext()) {
      if (!collection.contains(i.next())) {
        i.remove();
      }
    }

    return origSize != map.size();
  }
  
  /**
   * Returns the amount of items in this set.
   */
  public final int size() {
    return collection.colSize();
  }
  
  /**
   * Constructs a new array whose contents are the elements of this set.
   */
  public final Object[] toArray() {
    // A snapshot of the keys that does not track later changes.
    return collection.getColumn(0);
  }

  /**
   * Returns an array of the keys contained in this map.
   */
  public final Object[] toArray(Object[] array) {
    // Follows the toArray(T[]) rules described in getColumnArray.
    return collection.getColumnArray(array, 0);
  }
  
  /**
   * Returns whether the object given is equal to this set.
   */
  public final boolean equals(Object obj) {
    return MapViews.equalsSet(this, obj);
  }

  /**
   * Sum of the hash codes of all the keys inside the collection.
   */
  public final int hashCode() {
    Object obj;
    int counter;
    int hash = 0;
    int obj1Hash;
        
    // Sums the key hashes with null as 0, matching Set.hashCode so equal sets hash alike.
    counter = collection.colSize() - 1;
    while (counter >= 0) {
      obj = collection.getValueAt(counter, 0);
      obj1Hash = obj == null ? 0 : obj.hashCode();
      hash += obj1Hash;
      counter--;
    }

    return hash;
  }
    
    
  private MapViews collection;

}
