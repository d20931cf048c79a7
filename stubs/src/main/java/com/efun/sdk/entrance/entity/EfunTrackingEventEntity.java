/*
 * Stand-in for the Efun SDK (sign-in, billing and platform service; no registry serves it).
 */
package com.efun.sdk.entrance.entity;

public class EfunTrackingEventEntity {

	private String event;

	public void setEvent(String event) {
		this.event = event;
	}

	@Override
	public String toString() {
		return "event=" + event;
	}
}
