/*
 * Tests hand-off to the main thread. TaskQueue collects events posted from another thread and
 * delivers them on the main looper. RunTask runs its body on a worker and then sends DoneEvent. A
 * ResourceHandle given a TaskFactory builds a ChannelController wired to the handle's queue and
 * the given session, key and id.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;

/** The task queue, and work on another thread. */
public class TaskQueueTest extends AppTest {
	/**
	 * Reads a private field by reflection; only fields declared on the object's own class are
	 * found, not inherited ones.
	 */
	private static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	@Test
	public void eventsFromAnotherThreadInOrder() throws Exception {
		TaskQueue queue = new TaskQueue();
		Recorder heard = new Recorder(queue);
		Event first = new DoneEvent();
		Event replaced = new ResultEvent2(true, "old");
		Event second = new StartEvent();
		Event replacing = new ResultEvent2(false, "new");
		Thread poster = new Thread(() -> {
			for (Event event : new Event[] {first, replaced, second, replacing}) {
				queue.enqueue(event);
			}
		});
		poster.start();
		poster.join();
		assertTrue(heard.events.isEmpty());

		shadowOf(Looper.getMainLooper()).idle();
		// The second ResultEvent2 takes the first one's place in the queue, so four posts deliver
		// three events, in the order first, replacing, second.
		assertEquals(Arrays.asList(first, replacing, second), heard.events);
	}

	@Test
	public void runTaskRunsOnWorker() throws Exception {
		Thread[] ran = {null};
		RunTask task = new RunTask(() -> ran[0] = Thread.currentThread());
		Recorder heard = new Recorder(task);
		// Polls up to 200 times, 10 ms apart, letting the main looper deliver the worker's
		// DoneEvent.
		for (int i = 0; i < 200 && !task.finished; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(task.finished);
		assertNotNull(ran[0]);
		assertNotSame(Thread.currentThread(), ran[0]);
		assertEquals(1, heard.count(DoneEvent.class));
		assertEquals(1, heard.events.size());
	}

	@Test
	public void taskFactoryMakesChannelController() throws Exception {
		Session session = new Session() {};
		ResourceHandle handle = new ResourceHandle(new TaskFactory(session, "key", 5));
		((Thread) field(handle, "worker")).join();
		ChannelController node = (ChannelController) field(handle, "node");
		assertSame(field(handle, "queue"), field(node, "owner"));
		assertSame(session, field(node, "session"));
		assertEquals("key", field(node, "key"));
		assertEquals(5, field(node, "id"));
	}

	@Test
	public void listenerReleasesTaskWhenDone() throws Exception {
		RunTask task = new RunTask(() -> {});
		// Releasing the task from inside its own listener must still leave it destroyed.
		task.link(new Node() {
			@Override
			protected void onEvent(Event event, Object sender) {
				task.release();
			}
		});
		for (int i = 0; i < 200 && !task.finished; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(task.destroyed);
	}
}
