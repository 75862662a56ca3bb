/*
 * Checks that AssetLoader.readAsset returns an asset's exact bytes, decoded here as UTF-8, and
 * that a missing asset ends in an ArithmeticException.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** Assets. */
public class AssetTest extends AppTest {
	@Test
	public void readsAnAsset() {
		byte[] bytes = AssetLoader.readAsset("sample.txt");
		assertEquals("An asset that the tests read.\n", new String(bytes, StandardCharsets.UTF_8));
	}

	@Test
	public void missingAssetFailsItsCheck() {
		assertThrows(ArithmeticException.class, () -> AssetLoader.readAsset("missing.txt"));
	}
}
