/*
 * Index-based column access that the key, entry and value views are built on. Subclasses supply
 * the size, slot reads by index and column (0 for keys, 1 for values), and the mutations. This
 * base turns a column into an array and compares sets. It also holds the cached view objects that
 * the map fills in lazily.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Map;
import java.util.Set;

/**
 * Base implementation for data collections returned by maps.
 */
abstract class MapViews {
  protected abstract int colSize();
  protected abstract Object getValueAt(int index, int offset);
  protected abstract Map getMap();
  protected abstract void putEntry(Object key, Object val);
  protected abstract Object setValueAt(int index, Object val);
  protected abstract void removeAt(int offset);
  protected abstract void colClear();
  protected abstract int indexOfKey(Object key);
  protected abstract int indexOfValue(Object value);

  /**
   * Returns a new array sized to colSize, holding one element per entry from the chosen column.
   */
  public final Object [] getColumn(int column) {
    final Object [] array;
    int i;

    array = new Object[colSize()];
    for (i=0; i<array.length; i++) {
      array[i] = getValueAt(i, column);
    }

    return array;
  }

  /**
   * Reuses the caller's array when it is large enough. Otherwise it makes one of the same
   * component type.
   */
  public final Object [] getColumnArray(Object[] array, int column) {
    Object[] _array;
    int i;

    _array = array;
    if (_array.length < colSize()) {
      _array = (Object[]) Array.newInstance(_array.getClass().getComponentType(), colSize());
    }
    
    for (i=0; i<colSize(); i++) {
      _array[i] = getValueAt(i, column);
    }

    // If the array is longer, the slot after the last element is set to null. For example, length
    // 5 with 3 entries sets index 3.
    if (_array.length > colSize()) {
      _array[colSize()] = null;
    }

    return _array;
  }

  /**
   * The sets are equal when they are the same object, or when the other is a Set of the same size
   * that this set contains entirely. A NullPointerException or ClassCastException from these
   * checks counts as not equal.
   */
  public static boolean equalsSet(Set<?> set, Object obj) {
    final Set<?> _set;

    if (set != obj) {
      if (!(obj instanceof Set)) {
        return false;
      }
      _set = (Set<?>) obj;
      try {
        if (set.size() != _set.size()) {
          return false;
        } else if (!set.containsAll(_set)) {
          return false;
        }
      } catch (NullPointerException ignored) {
        return false;
      } catch (ClassCastException ignored) {
        return false;
      }
    }
    return true;
  }

  EntrySet entrySetView;
  KeySet keySetView;
  ValuesCollection valuesView;
}
