package com.cytalia.nsk.tests;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

/** Test helper: an observer that keeps the batches a data collector hands on. */
class Batches implements Observer {

	private final LinkedBlockingQueue<Object> received = new LinkedBlockingQueue<Object>();

	@Override
	public void update(Observable o, Object arg) {
		received.add(arg);
	}

	void clear() {
		received.clear();
	}

	/** The first item, within the timeout, of a batch that holds one matching the predicate; null if none came. */
	<T> T await(Class<T> type, Predicate<T> predicate, long timeoutMillis) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMillis;
		for (long left = timeoutMillis; left > 0; left = end - System.currentTimeMillis()) {
			Object batch = received.poll(left, TimeUnit.MILLISECONDS);
			if (batch instanceof ArrayList) {
				for (Object item : (List<?>) batch) {
					if (type.isInstance(item) && predicate.test(type.cast(item))) {
						return type.cast(item);
					}
				}
			}
		}
		return null;
	}
}
