/*
 * Lists score animation kinds, each with a numeric id and a text label.
 */
package com.telvarix.ninegamesdemo.utils;

public enum EScoreAnimation {
	NONE(0,"No anim"),
	STANGA_DREAPTA(1,"Stanga-dreapta"),
	DREAPTA_STANGA(2,"Dreapta-stanga"),
	CENTRU_DREAPTA(3,"Centru-dreapta");

	private final int id;
	private final String string;

	private EScoreAnimation(int id, String s) {
		this.id = id;
		this.string=s;
	}

	public int getId() {
		return this.id;
	}
	public String getStringObiect() {
		return this.string;
	}
	/**
	 * Linear search by id; an unknown id such as 4 returns null.
	 */
	public static EScoreAnimation getObiect(int id) {
		for(EScoreAnimation status : EScoreAnimation.values()) {
			if(status.getId()==id) return status;
		}
		return null;
	}
}
