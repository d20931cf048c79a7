/*
 * Posts scheduled reminder notifications. Each start launches a worker thread that wakes once a
 * minute, maps the local hour and minute to one of four message texts through GetPushTime, and
 * shows a notification that opens SDKKoudai when tapped. Koudai starts the service in onCreate,
 * and the worker field holds the current loop so that a restart or onDestroy interrupts the old
 * one. onBind returns null, so the service works only as a started service.
 */
package com.nortator.game;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.pmxjlk.id.R;

import java.util.Date;

public class push_service extends Service {

	// The worker loop of the last onStart. onStart and onDestroy interrupt it, so only one runs.
	private Thread worker = null;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, Service.START_STICKY, startId);
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	/**
	 * Maps local 24-hour time to a message number: 9:00 and 21:00 give 1, 19:55 gives 2, 12:00
	 * gives 3 and 18:00 gives 4. Every other minute gives 0, which sends nothing.
	 */
	private int GetPushTime(int Hours, int Minutes){
		if (Hours == 9 && Minutes == 0)
		{
			return 1;
		}else 
		if (Hours == 21&& Minutes == 0)
		{
			return 1;
		}else if (Hours == 19&& Minutes == 55)
		{
			return 2;
		}else if (Hours == 12&& Minutes == 0)
		{
			return 3;
		}else if (Hours == 18&& Minutes == 0)
		{
			return 4;
		}else{
			return 0;
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Log.i("push_service", "push_service start");
		// Texts are read once here on the calling thread, and the loop keeps using the values
		// captured here.
		final CharSequence notificationTitle = getResources().getString(R.string.app_name);
		final CharSequence notificationDes1 = getResources().getString(R.string.push_des1);
		final CharSequence notificationDes2 = getResources().getString(R.string.push_des2);
		final CharSequence notificationDes3 = getResources().getString(R.string.push_des3);
		final CharSequence notificationDes4 = getResources().getString(R.string.push_des4);

		if (worker != null) {
			worker.interrupt();
		}
		worker = new Thread(new Runnable() {
			@Override
			public void run() {
				while (true) {
					try {
						// The loop wakes at half past each minute, so every minute is checked once
						// and GetPushTime can match it exactly.
						Thread.sleep(60 * 1000 - (System.currentTimeMillis() + 30 * 1000) % (60 * 1000));
						long when = System.currentTimeMillis();
						Date nowTime = new Date(System.currentTimeMillis());
						
						Log.e("push_service", "time " + nowTime.getMinutes());
						int nPushTime = GetPushTime(nowTime.getHours(),
								nowTime.getMinutes());

						if (nPushTime != 0) {
							NotificationManager mNotificationManager = (NotificationManager) push_service.this
									.getSystemService(Context.NOTIFICATION_SERVICE);

							Notification notification = null;
							int notificationIcon = R.drawable.icon;

							Intent pushIntent = new Intent(getApplicationContext(), SDKKoudai.class);
							// NEW_TASK is needed to start an activity from a service context, and
							// CLEAR_TOP closes any activities above a running SDKKoudai.
							pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							PendingIntent pendingintent = PendingIntent
									.getActivity(getApplicationContext(), 0,pushIntent,0);


							// The four cases differ only in the content text.
							switch (nPushTime) {
							case 1:
								notification = new Notification.Builder(
										push_service.this)
										.setContentTitle(notificationTitle)
										.setContentText(notificationDes1)
										.setSmallIcon(notificationIcon)
										.setContentIntent(pendingintent)
										.setDefaults(Notification.DEFAULT_ALL)
										.setPriority(Notification.PRIORITY_HIGH)
										.setWhen(when)
										.build();
								break;
							case 2:
								notification = new Notification.Builder(
										push_service.this)
										.setContentTitle(notificationTitle)
										.setContentText(notificationDes2)
										.setSmallIcon(notificationIcon)
										.setContentIntent(pendingintent)
										.setDefaults(Notification.DEFAULT_ALL)
										.setPriority(Notification.PRIORITY_HIGH)
										.setWhen(when)
										.build();
								break;
							case 3:
								notification = new Notification.Builder(
										push_service.this)
										.setContentTitle(notificationTitle)
										.setContentText(notificationDes3)
										.setSmallIcon(notificationIcon)
										.setContentIntent(pendingintent)
										.setDefaults(Notification.DEFAULT_ALL)
										.setPriority(Notification.PRIORITY_HIGH)
										.setWhen(when)
										.build();
								break;
							case 4:
								notification = new Notification.Builder(
										push_service.this)
										.setContentTitle(notificationTitle)
										.setContentText(notificationDes4)
										.setSmallIcon(notificationIcon)
										.setContentIntent(pendingintent)
										.setDefaults(Notification.DEFAULT_ALL)
										.setPriority(Notification.PRIORITY_HIGH)
										.setWhen(when)
										.build();
								break;
							}
							if (notification != null) {
								Log.e("notifacation", "notifacation is ok");
								// The fixed id 1000 makes each reminder replace one that is still
								// shown.
								mNotificationManager.notify(1000, notification);
							}

						}
					} catch (InterruptedException e) {
						// An interrupt that lands while a notification is being posted sets the
						// thread's flag, so the next sleep throws at once and the loop still ends.
						e.printStackTrace();
						// An interrupt ends the loop for good: onStart has started a new one, or
						// the service is destroyed.
						break;
					}
				}
			}
		});
		worker.start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (worker != null) {
			worker.interrupt();
		}
		Log.e("111111111", "1111111111 1");
	}
}
