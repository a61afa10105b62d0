/*
 * Holds one object's last reported position as text: message and object ids, name, coordinates,
 * landmark, speed and time. The map screen parses the coordinates into doubles and the object id
 * into an int, and compares the message id to detect a new report. The ids and name have no
 * setters, while position, landmark, speed and time do.
 */
package com.evleZo.Tavl.Domain;

import java.io.Serializable;

/**
 * One object's position as shown in the object list. It travels between screens as the
 * "CurrentLocation" intent extra, so it is Serializable.
 */
public class CurrentLocation implements Serializable {

	/**
	 * A fixed id, so a serialized copy still reads back after compatible changes such as added
	 * fields.
	 */
	private static final long serialVersionUID = 1L;

	public String messageId;
	public String objectId;
	public String objectName;
	public String latitude;
	public String longitude;
	public String landMark;
	public String speed;
	public String timeStamp;

	/**
	 * Values are stored as given; nothing is parsed or checked here.
	 */
	public CurrentLocation(String messageId, String objectId, String objectName, String latitude,
			String longitude, String landMark, String speed, String timeStamp) {
		this.messageId = messageId;
		this.objectId = objectId;
		this.objectName = objectName;
		this.latitude = latitude;
		this.longitude = longitude;
		this.landMark = landMark;
		this.speed = speed;
		this.timeStamp = timeStamp;
	}

	public String getMessageId() {
		return messageId;
	}

	public String getObjectId() {
		return objectId;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getLandMark() {
		return landMark;
	}

	public String getSpeed() {
		return speed;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setLandMark(String landMark) {
		this.landMark = landMark;
	}

	public void setSpeed(String speed) {
		this.speed = speed;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}
}
