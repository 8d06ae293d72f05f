/*
 * Observable whose list overload marks a change first, so each call reaches registered observers.
 */
package com.cytalia.nsk.nsmef.utils;

import java.util.ArrayList;
import java.util.Observable;

public class NSMEFObservable extends Observable {

	public NSMEFObservable() {
	}

	public void deleteObservers() {
	}

	public void notifyObservers(ArrayList<Object> message) {
		setChanged();
		notifyObservers((Object)message);
	}
}
