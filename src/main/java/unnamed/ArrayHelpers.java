package unnamed;

/**
 * ArrayHelpers contains array sizing, equality and binary search helpers.
 */
public final class ArrayHelpers {

  // Returns the ideal number of 8-byte elements for an array that must hold at least need.
  public static int idealByteArraySize(int need) {
      // Example: need 10 gives 80 bytes. The smallest (1<<i)-12 that is at least 80 is 116 (i=7),
      // so the result is 14. If no size fits, need itself is returned.
      int size = need << 3;
      for (int i=4; i<32; i++)
          if (size <= (1<<i)-12) {
              size = (1<<i)-12;
              break;
          }

      return size / 8;
  }

  /**
   * Checks if two objects are equal. Either may be null.
   */
  public static boolean equalObjects(Object first, Object second) {
      // Same reference (including both null) is equal; a null first and non-null second is not.
      return first == second || (first != null && first.equals(second));
  }
  
    
  /**
   * keys[0..numKeys) must be ascending. Returns the index, or ~insertion point, e.g. {2,5,9} with
   * 6 gives ~2 = -3.
   */
  static int binarySearchInts(int[] keys, int numKeys, int key) {
    int l = 0;
    int h = numKeys - 1;
    
    while (l <= h) {
      // The unsigned shift keeps the midpoint correct even if l + h overflows.
      int mid = (l + h) >>> 1;
      int valueAtMid = keys[mid];
      
      if (valueAtMid < key) {
        l = mid + 1;
      } else if (valueAtMid > key) {
        h = mid - 1;
      } else {
        return mid; // key found
      }
    }
    return ~l; // key not found
  }
  
  
  /**
   * Same contract as binarySearchInts, for long keys.
   */
  public static int binarySearchLongs(long[] keys, int numKeys, long key) {
    int l = 0;
    int h = numKeys - 1;
    
    while (l <= h) {
      int mid = (l + h) >>> 1;
      long valueAtMid = keys[mid];
      
      if (valueAtMid < key) {
        l = mid + 1;
      } else if (valueAtMid > key) {
        h = mid - 1;
      } else {
        return mid; // key found
      }
    }
    return ~l; // key not found
  }
  
  static final Object[] EMPTY_OBJECTS = new Object[0];
    static final int[] EMPTY_INTS = new int[0];  
}
