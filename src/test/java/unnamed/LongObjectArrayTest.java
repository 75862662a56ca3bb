/*
 * Fills a LongObjectArray's keys and values directly, marks slots DELETED and sets garbage. It
 * then checks that size() and valueAt compact both arrays and clear garbage, and that clone copies
 * both arrays.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import java.util.Arrays;

import org.junit.Test;

/** LongObjectArray. */
public class LongObjectArrayTest {
	private static final Object DELETED = LongObjectArray.DELETED;

	@Test
	public void gcDropsDeletedAndCloneCopies() {
		LongObjectArray array = new LongObjectArray();
		System.arraycopy(new long[] {1, 2, 3, 4, 5}, 0, array.keys, 0, 5);
		System.arraycopy(new Object[] {"a", DELETED, "c", DELETED, "e"}, 0, array.values, 0, 5);
		array.size = 5;
		assertEquals(5, array.size());
		// With garbage set, size() compacts first: five slots with two DELETED leave keys 1, 3 and
		// 5.
		array.garbage = true;
		assertEquals(3, array.size());
		assertFalse(array.garbage);
		assertArrayEquals(new long[] {1, 3, 5}, Arrays.copyOf(array.keys, 3));
		assertArrayEquals(new Object[] {"a", "c", "e"}, Arrays.copyOf(array.values, 3));

		array.values[1] = DELETED;
		array.garbage = true;
		assertEquals("e", array.valueAt(1));
		assertEquals(2, array.size);

		// The clone gets its own arrays, so writing to copy.values leaves the original unchanged.
		LongObjectArray copy = (LongObjectArray) array.clone();
		assertNotSame(array.keys, copy.keys);
		assertNotSame(array.values, copy.values);
		assertArrayEquals(array.keys, copy.keys);
		copy.values[0] = "z";
		assertEquals("a", array.valueAt(0));
		assertEquals(2, copy.size());
	}
}
