/*
 * Tests push_service: its private GetPushTime slot rule by reflection, a single worker thread
 * however often the service is started, and reminder 1000 posted when the worker wakes at a slot
 * time. The last test shifts the JVM-wide default time zone, so restoreZone puts back the zone
 * captured for each test instance.
 */
package com.nortator.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.pmxjlk.id.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Method;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {

	private final TimeZone zone = TimeZone.getDefault();

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	@Test
	public void slotRule() throws Exception {
		Method slot = push_service.class.getDeclaredMethod("GetPushTime", int.class, int.class);
		slot.setAccessible(true);
		push_service service = new push_service();
		// Rows are {hour, minute, slot}: only the exact listed times give a slot, and a minute
		// off, as 9:01, gives 0.
		int[][] expected = {{9, 0, 1}, {21, 0, 1}, {19, 55, 2}, {12, 0, 3}, {18, 0, 4},
				{9, 1, 0}, {20, 0, 0}, {19, 0, 0}, {0, 0, 0}};
		for (int[] time : expected) {
			assertEquals(time[0] + ":" + time[1], time[2], slot.invoke(service, time[0], time[1]));
		}
	}

	/** Live threads that run the worker loop of push_service. */
	private static long workers() {
		// Counts threads with any frame in a class whose name begins "push_service$", that is, one
		// nested in push_service.
		return Thread.getAllStackTraces().values().stream().filter(stack -> List.of(stack).stream()
				.anyMatch(frame -> frame.getClassName().startsWith(push_service.class.getName() + "$"))).count();
	}

	@Test(timeout = 10_000)
	public void oneWorkerThatStopsOnDestroy() throws Exception {
		long before = workers();
		ServiceController<push_service> controller = Robolectric.buildService(push_service.class).create();
		// Two starts must add just one worker thread.
		controller.startCommand(0, 1).startCommand(0, 2);
		Thread.sleep(500);
		assertEquals(before + 1, workers());
		controller.destroy();
		// The 10 second timeout fails the test if destroy never stops the worker.
		while (workers() != before) {
			Thread.sleep(50);
		}
	}

	/** The worker wakes at half past the next minute: the zone puts that wake at 12:00:30 local time. */
	@Test(timeout = 120_000)
	public void postsTheReminderOfTheSlot() throws Exception {
		long day = 24 * 3600_000L;
		long now = System.currentTimeMillis();
		// The next half-minute mark after now: at 40 s past a minute, (now + 30000) % 60000 is
		// 10000 and wake is now + 50 s.
		long wake = now + 60_000 - (now + 30_000) % 60_000;
		// The offset, 12:00:30 minus wake taken mod one day, makes wake read 12:00:30 locally;
		// 12:00 is slot 3 in slotRule, hence push_des3 below.
		TimeZone.setDefault(new SimpleTimeZone((int) Math.floorMod(12 * 3600_000L + 30_000 - wake, day), "slot"));
		push_service service = Robolectric.buildService(push_service.class).create().get();
		assertEquals(Service.START_STICKY, service.onStartCommand(new Intent(), 0, 1));
		NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification;
		while ((notification = shadowOf(manager).getNotification(1000)) == null) {
			Thread.sleep(500);
		}
		assertEquals(service.getString(R.string.app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(service.getString(R.string.push_des3), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(R.drawable.icon, notification.icon);
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(SDKKoudai.class.getName(), open.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, open.getFlags());
	}
}
