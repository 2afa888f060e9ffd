/*
 * Two categories, each holding a numeric id and display text; getObiect turns an id back into its
 * constant by scanning values().
 */
package com.telvarix.ninegamesdemo.gametwo.questions;

public enum ECategories {
	FRUCTE (1, "Fructe"),
	LEGUME (2, "Legume");

	private final int 		id;
	private final String 	obiectText;

	private ECategories(int id, String obiect) {
		this.id = id;
		obiectText = obiect;
	}

	public int getId() {
		return id;
	}

	public String getStringObiect() {
		return obiectText;
	}
	
	public static ECategories getObiect(int id) {
		for (ECategories obiect : ECategories.values()) {
			if (obiect.getId() == id) {
				return obiect;
			}
		}
		
		// Any id other than 1 or 2 yields null.
		return null;
	}
	
}
