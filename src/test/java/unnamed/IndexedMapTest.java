/*
 * Checks IndexedMap against a java.util.HashMap oracle by making the same calls on both and
 * comparing each return value and the final contents. The keys mix colliding hashes, a null key
 * and numbers, and fill gives each key its index as its value, so later steps can name entries by
 * number. The tests cover plain access, the capacity after bulk insertion, equality of the views,
 * and removal through keySet, values and the entry iterator.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.AbstractMap.SimpleEntry;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** IndexedMap against java.util.HashMap. */
public class IndexedMapTest {
	// "Aa", "BB", "C#" share one hash, as do the four-letter keys; null and 0 both hash to 0.
	private static final Object[] KEYS = {"Aa", "BB", "AaAa", "BBBB", "AaBB", null, 0, -5, 7, "x"};
	private final IndexedMap map = new IndexedMap();
	private final HashMap<Object, Object> oracle = new HashMap<>();

	/**
	 * Clears both maps first, then compares the return of each put, which is null for every key
	 * because all the keys are distinct.
	 */
	private void fill() {
		map.clear();
		oracle.clear();
		for (int i = 0; i < KEYS.length; i++) {
			assertEquals(oracle.put(KEYS[i], i), map.put(KEYS[i], i));
		}
	}

	@Test
	public void equalHashesAndNullKey() {
		fill();
		// Replacing BB and storing null under the null key must return the old values, 1 and 5.
		assertEquals(oracle.put("BB", "new"), map.put("BB", "new"));
		assertEquals(oracle.put(null, null), map.put(null, null));
		// The probes include absent keys whose hashes collide with stored ones, plus the absent
		// number 1.
		for (Object key : new Object[] {"Aa", "BB", "C#", "AaAa", "BBAa", null, 0, -5, 1, "x"}) {
			assertEquals(oracle.containsKey(key), map.containsKey(key));
			assertEquals(oracle.get(key), map.get(key));
		}
		// The null key now holds null, so containsValue(null) is true, and value 1 left with the
		// replaced BB.
		assertTrue(map.containsValue(null));
		assertTrue(map.containsValue("new"));
		assertFalse(map.containsValue(1));
		for (Object key : new Object[] {"BB", null, "C#", 0, "AaAa"}) {
			assertEquals(oracle.remove(key), map.remove(key));
		}
		assertEquals(oracle, map);
		map.clear();
		assertTrue(map.isEmpty());
		assertNull(map.get("Aa"));
	}

	@Test
	public void putAllGrowsOnce() {
		fill();
		IndexedMap other = new IndexedMap();
		other.put("Aa", "old");
		other.put("y", 1);
		other.putAll(oracle);
		// other holds 2 keys and receives 10, one of them Aa, which it already has. The arrays are
		// sized once for 2 + 10 = 12 rather than for the 11 distinct keys that result.
		assertEquals(2 + KEYS.length, other.hashes.length);
		oracle.put("y", 1);
		assertEquals(oracle, other);
	}

	@Test
	public void viewsReadLikeJavaUtil() {
		fill();
		assertEquals(oracle.keySet(), map.keySet());
		assertTrue(map.keySet().equals(oracle.keySet()));
		assertEquals(oracle.keySet().hashCode(), map.keySet().hashCode());
		assertEquals(oracle.entrySet(), map.entrySet());
		assertTrue(map.entrySet().equals(oracle.entrySet()));
		assertEquals(oracle.entrySet().hashCode(), map.entrySet().hashCode());
		// BB holds its index 1, so an entry pairing BB with 2 is not contained.
		assertTrue(map.entrySet().contains(new SimpleEntry<>("BB", 1)));
		assertFalse(map.entrySet().contains(new SimpleEntry<>("BB", 2)));
		assertEquals(new HashSet<>(oracle.values()), new HashSet<Object>(map.values()));
		assertFalse(map.values().contains(99));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void removalThroughViews() {
		fill();
		assertTrue(map.keySet().remove("BB"));
		assertFalse(map.keySet().remove("C#"));
		oracle.remove("BB");
		List<Object> some = Arrays.asList("AaAa", null, "absent");
		// removeAll must report a change when any listed key was present, here AaAa and null; the
		// absent key is ignored.
		assertEquals(oracle.keySet().removeAll(some), map.keySet().removeAll(some));
		List<Object> kept = Arrays.asList("Aa", 0, -5, 7);
		assertEquals(oracle.keySet().retainAll(kept), map.keySet().retainAll(kept));
		assertEquals(oracle, map);

		fill();
		// Values are the KEYS indices, so removing value 1 drops BB.
		assertTrue(map.values().remove(1));
		assertFalse(map.values().remove(99));
		oracle.values().remove(1);
		List<Object> middle = Arrays.asList(2, 3, 4);
		assertEquals(oracle.values().removeAll(middle), map.values().removeAll(middle));
		List<Object> most = Arrays.asList(0, 3, 5, 6, 7);
		// With 1 to 4 gone, retaining 0, 3, 5, 6 and 7 leaves 0, 5, 6 and 7. Removing the even
		// ones through the iterator then leaves 5 and 7, under the null and -5 keys.
		assertEquals(oracle.values().retainAll(most), map.values().retainAll(most));
		for (Iterator<?> it = map.values().iterator(); it.hasNext(); ) {
			if ((Integer) it.next() % 2 == 0) {
				it.remove();
			}
		}
		oracle.values().removeIf(value -> (Integer) value % 2 == 0);
		assertEquals(oracle, map);

		fill();
		for (Iterator<?> it = map.entrySet().iterator(); it.hasNext(); ) {
			Map.Entry<Object, Object> entry = (Map.Entry<Object, Object>) it.next();
			Object value = entry.getValue();
			// Values 0, 3, 6 and 9 are removed; the others are negated through setValue, which
			// must return the value it replaces.
			if ((Integer) value % 3 == 0) {
				it.remove();
			} else {
				assertEquals(value, entry.setValue(-(Integer) value));
			}
		}
		oracle.values().removeIf(value -> (Integer) value % 3 == 0);
		oracle.replaceAll((key, value) -> -(Integer) value);
		assertEquals(oracle, map);
		// Clearing the key set must empty the map itself.
		map.keySet().clear();
		assertTrue(map.isEmpty());
	}
}
