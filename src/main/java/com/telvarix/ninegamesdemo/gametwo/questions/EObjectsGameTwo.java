/*
 * Fixed catalogue of eighteen game items. Each item pairs a unique id from 1 to 18, display text,
 * a drawable resource id and one ECategories constant. getObiect resolves an id to its item by
 * scanning values() in declaration order.
 */
package com.telvarix.ninegamesdemo.gametwo.questions;

import com.telvarix.ninegamesdemo.R;

public enum EObjectsGameTwo {
	/**
	 * Ids run without gaps from 1, so getObiect(5) returns CARTOF, whose category is LEGUME.
	 */
	ARDEI (		1, "Ardei",		R.drawable.game_two_ardei, 		ECategories.LEGUME),
	BANANA (	2, "Banana",	R.drawable.game_two_banana, 	ECategories.FRUCTE),
	CAISA (		3, "Caisa",		R.drawable.game_two_caisa, 		ECategories.FRUCTE),
	CAPSUNA (	4, "Capsuna",	R.drawable.game_two_capsuna, 	ECategories.FRUCTE),
	CARTOF (	5, "Cartof",	R.drawable.game_two_cartof, 	ECategories.LEGUME),
	CASTRAVETE (6, "Castravete",R.drawable.game_two_castravete, ECategories.LEGUME),
	CEAPA (		7, "Ceapa",		R.drawable.game_two_ceapa, 		ECategories.LEGUME),
	DOVLEAC (	8, "Dovleac",	R.drawable.game_two_dovleac, 	ECategories.LEGUME),
	KIWI (		9, "Kiwi",		R.drawable.game_two_kiwi, 		ECategories.FRUCTE),
	MAR (		10, "Mar",		R.drawable.game_two_mar, 		ECategories.FRUCTE),
	MORCOV (	11, "Morcov",	R.drawable.game_two_morcov, 	ECategories.LEGUME),
	MURE (		12, "Mure",		R.drawable.game_two_mure, 		ECategories.FRUCTE),
	PARA (		13, "Para",		R.drawable.game_two_para, 		ECategories.FRUCTE),	
	PORTOCALA (	14, "Portocala",R.drawable.game_two_portocala, 	ECategories.FRUCTE),
	RISICHE (	15, "Risiche",	R.drawable.game_two_risiche, 	ECategories.LEGUME),
	ROSIE (		16, "Rosie",	R.drawable.game_two_rosie, 		ECategories.LEGUME),
	STRUGURE (	17, "Strugure",	R.drawable.game_two_strugure, 	ECategories.FRUCTE),	
	VANATA (	18, "Vanata",	R.drawable.game_two_vanata, 	ECategories.LEGUME);

	private final int 			id;
	private final String 		obiectText;
	/**
	 * Android drawable resource id taken from R, not a position in this enum.
	 */
	private final int 			imagineObiect;
	private final ECategories 	categorie;

	private EObjectsGameTwo(int id, String obiect, int imagineObiect, ECategories categorie) {
		this.id 			= id;
		obiectText 			= obiect;
		this.imagineObiect 	= imagineObiect;
		this.categorie 		= categorie;
	}

	public int getId() {
		return id;
	}

	public String getStringObiect() {
		return obiectText;
	}
	
	public int getImagineObiect() {
		return imagineObiect;
	}
	
	public ECategories getCategorieObiect() {
		return categorie;
	}
	
	/**
	 * The scan makes at most eighteen comparisons, and because ids are unique the first match is
	 * the only one.
	 */
	public static EObjectsGameTwo getObiect(int id) {
		for (EObjectsGameTwo obiect : EObjectsGameTwo.values()) {
			if (obiect.getId() == id) {
				return obiect;
			}
		}
		
		// Ids outside 1 to 18, such as 0 or 19, return null, so callers must check the result
		// before using it.
		return null;
	}


}
