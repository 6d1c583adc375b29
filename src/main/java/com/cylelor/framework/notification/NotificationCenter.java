/*
 * Delivers integer-keyed events to Android Handlers as Messages, in two ways. Named notifications
 * must first be registered with addNotification; listeners can then be added or removed under that
 * id, and pushNotification sends what, arg1 and arg2 to each of them. Timer listeners are grouped
 * by an interval in seconds, and a background Timer that ticks once a second sends each group a
 * message whose what is its interval. All public methods and the timer's delivery loop lock this
 * instance, so the maps are never changed while they are being walked.
 */
package com.cylelor.framework.notification;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Notification center
 */
public final class NotificationCenter {

	public static final int ARG1_SUCCESS = 0x00;
	public static final int ARG2_USELESS = 0x00;
	/**
	 * Tick period in milliseconds; timer intervals count these ticks, so an interval of 5 means
	 * every five seconds.
	 */
	private static final int TIMER_INTERVAL = 1000;
	/**
	 * The tick counter wraps at this value, and timer intervals must be below it.
	 */
	private static final int MAX_INTERVAL = 3000;

	private static NotificationCenter ourInstance = new NotificationCenter();

	/**
	 * Maps a notification id to its handlers; a key exists only after addNotification and until
	 * removeAllListener.
	 */
	private HashMap<Integer, LinkedList<Handler>> mNotificationHandlers;
	/**
	 * Maps an interval in ticks to its handlers; keys are created on the first addTimerListener
	 * and stay after their lists become empty.
	 */
	private HashMap<Integer, LinkedList<Handler>> mTimerNotificationHandlers;

	/**
	 * Accessor
	 * 
	 * @return
	 */
	public static NotificationCenter getInstance() {
		return ourInstance;
	}

	/**
	 * Private constructor
	 */
	private NotificationCenter() {
		// Init member
		this.mNotificationHandlers = new HashMap<Integer, LinkedList<Handler>>();
		this.mTimerNotificationHandlers = new HashMap<Integer, LinkedList<Handler>>();

		// Timer
		TimerTask updateTask = new TimerTask() {

			private int mCounter = 0;

			@Override
			public void run() {
				// Counts ticks since the last wrap; only the timer thread touches it.
				++this.mCounter;

				// Notification
				synchronized (NotificationCenter.this) {
				Set<Map.Entry<Integer, LinkedList<Handler>>> entrys = mTimerNotificationHandlers
						.entrySet();
				for (Map.Entry<Integer, LinkedList<Handler>> entry : entrys) {
					// Interval
					Integer interval = entry.getKey();
					// A group fires when the tick count is a multiple of its interval; with
					// interval 7 it fires at 2996, then after the wrap at 7, a gap of 11 ticks
					// rather than 7.
					if (this.mCounter % interval != 0)
						continue;

					LinkedList<Handler> handlers = entry.getValue();
					for (Handler handler : handlers) {
						// Push notification
						Message msg = handler.obtainMessage();
						msg.what = interval;
						msg.arg1 = ARG1_SUCCESS;
						msg.arg2 = ARG2_USELESS;
						handler.sendMessage(msg);
					}
				}
				}

				// Limit
				if (this.mCounter >= MAX_INTERVAL)
					this.mCounter = 0;
			}
		};
		Timer timer = new Timer();
		timer.schedule(updateTask, TIMER_INTERVAL, TIMER_INTERVAL);
	}

	public synchronized void addNotification(Integer notification) {
		if (!this.mNotificationHandlers.containsKey(notification)) {
			this.mNotificationHandlers.put(notification,
					new LinkedList<Handler>());
		}
	}

	/**
	 * Add notification listener
	 * 
	 * @param notification
	 * @param handler
	 */
	public synchronized void addListener(Integer notification, Handler handler) {
		if (!this.mNotificationHandlers.containsKey(notification))
			throw new NotFoundException("Notification (\""
					+ Integer.toHexString(notification)
					+ "\" is not found in NotificationCenter.");

		LinkedList<Handler> handlers = this.mNotificationHandlers
				.get(notification);
		// push adds at the front, so handlers are told in reverse order of adding, and a handler
		// added twice gets each message twice.
		handlers.push(handler);
	}

	/**
	 * Add timer listener
	 * 
	 * @param interval
	 * @param handler
	 */
	public synchronized void addTimerListener(Integer interval, Handler handler) {
		// Max interval
		if (interval >= MAX_INTERVAL)
			throw new OutOfRangeException("Notification (\"" + interval
					+ "\" should be less than " + MAX_INTERVAL + "(s).");

		if (!this.mTimerNotificationHandlers.containsKey(interval))
			this.mTimerNotificationHandlers.put(interval,
					new LinkedList<Handler>());

		LinkedList<Handler> handlers = this.mTimerNotificationHandlers
				.get(interval);
		handlers.push(handler);
	}

	/**
	 * Remove notification listener
	 * 
	 * @param notification
	 * @param handler
	 */
	public synchronized void removeListener(Integer notification, Handler handler) {
		if (!this.mNotificationHandlers.containsKey(notification))
			throw new NotFoundException("Notification (\""
					+ Integer.toHexString(notification)
					+ "\" is not found in NotificationCenter.");

		LinkedList<Handler> handlers = this.mNotificationHandlers
				.get(notification);
		// Removes only the first match, so a handler added twice stays registered once.
		handlers.remove(handler);
	}

	/**
	 * Remove timer listener
	 * 
	 * @param interval
	 * @param handler
	 */
	public synchronized void removeTimerListener(Integer interval, Handler handler) {
		if (this.mTimerNotificationHandlers.containsKey(interval)) {
			LinkedList<Handler> handlers = this.mTimerNotificationHandlers
					.get(interval);
			handlers.remove(handler);
		}
	}

	/**
	 * Also drops the registered ids, so addNotification is needed again before any listener or
	 * push call.
	 */
	public synchronized void removeAllListener() {
		if (this.mNotificationHandlers != null)
			this.mNotificationHandlers.clear();
		if (this.mTimerNotificationHandlers != null)
			this.mTimerNotificationHandlers.clear();
	}

	/**
	 * Notification
	 * 
	 * @param notification
	 * @param arg1
	 * @param arg2
	 */
	public synchronized void pushNotification(Integer notification, Integer arg1,
			Integer arg2) {
		// An id never passed to addNotification fails here rather than being ignored.
		if (!this.mNotificationHandlers.containsKey(notification))
			throw new NotFoundException("Notification (\""
					+ Integer.toHexString(notification)
					+ "\" is not found in NotificationCenter.");

		// Notification
		LinkedList<Handler> handlers = this.mNotificationHandlers
				.get(notification);
		for (Handler handler : handlers) {
			// Push notification
			Message msg = handler.obtainMessage();
			msg.what = notification;
			// arg1 and arg2 are unboxed here, so a null for either throws NullPointerException as
			// soon as there is at least one handler.
			msg.arg1 = arg1;
			msg.arg2 = arg2;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Exception
	 */
	public static class NotFoundException extends RuntimeException {

		public NotFoundException(String msg) {
			super(msg);
		}
	}

	/**
	 * Exception
	 */
	public static class OutOfRangeException extends RuntimeException {

		public OutOfRangeException(String msg) {
			super(msg);
		}
	}
}
