package unnamed;

/**
 * Maps longs to Objects using parallel key and value arrays. Removed entries are
 * marked with {@link #DELETED} and dropped by {@link #gc()}.
 *
 * It is possible to iterate over the items in this container using
 * {@link #size()} and {@link #valueAt(int)}.
 */
public final class LongObjectArray implements Cloneable {

  /**
   * Constructor for a LongObjectArray that holds long->Object mappings.
   */
  public LongObjectArray() {
    // Default capacity is 10.
    final int initial;

    // 10 becomes 14, so both arrays start with 14 slots.
    initial = ArrayHelpers.idealByteArraySize(10);

    keys = new long[initial];
    values = new Object[initial];

    size = 0;
  }

  /**
   * Creates a copy of the specified object and returns it.
   */
  public final Object clone() {
      return cloneImpl();
  }

  private LongObjectArray cloneImpl() {
    LongObjectArray clone;

    clone = null;
    try {
      // Call clone() in Object
      clone = (LongObjectArray) super.clone();

      // Deep copies
      clone.keys = this.keys.clone();
      clone.values = this.values.clone();

    } catch (CloneNotSupportedException notSupported) {
    }

    return clone;
  }

  /**
   * Converts the internal array into one that does not have any dangling
   * entries, where all the entries actually map to Objects other than the
   * DELETED object.
   */
  public final void gc() {
    int n;
    int i;
    int o;

    n = this.size;
    o = 0;

    final long[] keys;
    final Object[] values;

    keys = this.keys;
    values = this.values;

    for (i=0; i<n; i++) {
      Object val;

      val = values[i];
      if (val != LongObjectArray.DELETED) {
        if (i != o) {
          keys[o] = keys[i];
          values[o] = val;
          values[i] = null;
        }
        o++;
      }
    }
    garbage = false;
    this.size = o;
  }

  /**
   * Returns the number of long-Object mappings that this LongObjectArray
   * currently stores.
   */
  public final int size() {
    // The public size field may still count deleted entries, while this method compacts first.
    if (garbage) {
      gc();
    }
    return size;
  }

  /**
   * Given an index in the range {@code 0...size()-1}, returns the key from the
   * {@code index}th key-value mapping that this LongObjectArray stores.
   */
  private long keyAt(int index) {
    // Compacting can shift entries, so an index taken before a removal may now refer to a
    // different entry.
    if (garbage) {
      gc();
    }

    return keys[index];
  }

  /**
   * Given an index in the range {@code 0...size()-1}, returns the value from
   * the {@code index}th key-value mapping that this LongObjectArray stores.
   */
  public final Object valueAt(int index) {
    if (garbage) {
      gc();
    }
    return values[index];
  }


  /**
   * Returns "{}" when empty; otherwise every entry as key=value, in order,
   * for example "{2=two, 5=five}".
   */
  public final String toString() {
    StringBuilder buffer;

    if (size() <= 0) {
        return "{}";
    }

    buffer = new StringBuilder(size * 28);
    buffer.append('{');
    for (int i = 0; i < size; i++) {
      if (i > 0) {
        buffer.append(", ");
      }
      buffer.append(keyAt(i)).append('=').append(valueAt(i));
    }
    buffer.append('}');

    return buffer.toString();
  }

  // Flag to indicate that the key-value mapping is no longer present in
  // the map.
  public final static Object DELETED = new Object();

  // Flag to indicate whether garbage collection may need to be performed
  // at the next opportunity.
  public boolean garbage = false;

  // The mappings from index to key.
  public long[] keys;

  // Contains the objects (or DELETED values) themselves.
  public Object[] values;

  // The number of entries in the keys and values arrays. When
  // garbage is true, there are one or more dead values that should be
  // culled before performing other operations on the array.
  public int size;
};
