package unnamed;

import android.content.Intent;

import com.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches com.BaseActivity as the home screen does and prints what the app did.
 * Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		BaseActivity activity = Robolectric.buildActivity(BaseActivity.class, intent).setup().get();

		System.out.println("AppController.reset ran: flag p1 read back " + AppController.loadFlag()
				+ ", native core loaded " + AppController.getInstance().nativeLoaded);
		System.out.println("a panel claimed the launch: " + (activity.mainView != null)
				+ "; the activity finished: " + activity.isFinishing());
	}
}
