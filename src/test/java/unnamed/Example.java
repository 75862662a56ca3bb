package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.DefaultActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's example: plays the native core's part for a panel with a label and a button.
 * Run it with: mvn -q test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Example {
	@Test
	public void example() throws Exception {
		AppGlobals.setApplicationContext(RuntimeEnvironment.getApplication());

		// The native core calls the Java side under a ThreadGuard.
		ThreadGuard guard = new ThreadGuard();
		ActivityPanel panel = new ActivityPanel();
		panel.setTitle("Example");
		final TextLabel label = new TextLabel();
		label.setParent(panel);
		label.setBounds(40, 40, 400, 80);
		label.setText("Not clicked yet");
		label.show();
		ButtonComponent button = new ButtonComponent();
		button.setParent(panel);
		button.setBounds(40, 160, 400, 120);
		button.setText("Click me");
		button.show();
		button.setOnClickAction(() -> label.setText("Clicked"));
		panel.launchActivity();
		guard.release();

		// The host starts the activity that the panel asked for.
		Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		DefaultActivity activity = Robolectric.buildActivity(DefaultActivity.class, sent).setup().get();

		button.getView().performClick();
		System.out.println("label: " + label.getText());

		View decor = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/example.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("picture: target/example.png");
	}
}
