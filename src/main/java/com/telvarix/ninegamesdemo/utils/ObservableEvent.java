/*
 * fire marks the event changed, which notifyObservers requires before it notifies anyone, and then
 * notifies every observer with or without data.
 */
package com.telvarix.ninegamesdemo.utils;

import java.util.Observable;

public class ObservableEvent extends Observable {

	public ObservableEvent () {
	}

	public void fire(Object data) {
		setChanged();
		notifyObservers(data);
	}
	public void fire() {
		setChanged();
		notifyObservers();
	}
}
