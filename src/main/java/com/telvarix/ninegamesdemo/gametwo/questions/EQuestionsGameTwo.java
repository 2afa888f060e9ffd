/*
 * Two question entries with ids 1 and 2 and display text; getObiect finds the constant for an id
 * by linear scan.
 */
package com.telvarix.ninegamesdemo.gametwo.questions;

public enum EQuestionsGameTwo {
	INTR_1 (1, "Intr 1"),
	INTR_2 (2, "Intr 2");

	private final int 		id;
	private final String 	obiectText;

	private EQuestionsGameTwo(int id, String obiect) {
		this.id = id;
		obiectText = obiect;
	}

	public int getId() {
		return id;
	}

	public String getStringObiect() {
		return obiectText;
	}
	
	public static EQuestionsGameTwo getObiect(int id) {
		for (EQuestionsGameTwo obiect : EQuestionsGameTwo.values()) {
			if (obiect.getId() == id) {
				return obiect;
			}
		}
		
		// Any other id, such as 3, yields null.
		return null;
	}
	
}
