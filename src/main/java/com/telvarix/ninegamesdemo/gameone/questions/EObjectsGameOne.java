/*
 * Fixed catalogue of picture objects for the first game, each pairing a numeric id with a text
 * label and a drawable resource. getObiect maps an id back to its constant by scanning all values.
 */
package com.telvarix.ninegamesdemo.gameone.questions;

import com.telvarix.ninegamesdemo.R;

public enum EObjectsGameOne {

	BOBOC(1,"Boboc", R.drawable.game_one_boboc),
	CAINE(2,"Caine", R.drawable.game_one_caine),
	CAINE_NEED(3,"Caine_nevoie",R.drawable.game_one_caine2),
	CAL(4,"Cal",R.drawable.game_one_cal),
	COCOS(5,"Cocos", R.drawable.game_one_cocos),
	CUSCA(6,"Cusca",R.drawable.game_one_cusca),
	GAINA(7, "Gaina", R.drawable.game_one_gaina),
	HARLET(8, "Harlet", R.drawable.game_one_harlet),
	IEPURE_NEED(9,"Iepure_need", R.drawable.game_one_iepure),
	MORCOV(10,"Morcov", R.drawable.game_one_morcov),
	OS(11,"Os", R.drawable.game_one_os),
	PISICA(12,"Pisica", R.drawable.game_one_pisica), 
	VACA(13,"Vaca",R.drawable.game_one_vaca), 
	VARZA(14,"Varza", R.drawable.game_one_varza),
	FERMIER(15, "Fermier", R.drawable.game_one_fermier1),
	GAINA_NEED(16,"Gaina_nevoie",R.drawable.game_one_gaina2),
	OU(17,"Ou",R.drawable.game_one_ou),
	HAMBAR(18,"Hambar",R.drawable.game_one_hambar),
	RATA_NEAGRA(19,"Rata_neagra", R.drawable.game_one_rata_neagra),
	NOR(20,"Nor",R.drawable.game_one_nor),
	CAL_NEED(21,"Cal_need", R.drawable.game_one_cal2),
	POTCOAVA(22,"Potcoava",R.drawable.game_one_potcoava),
	IEPURE(23,"Iepure",R.drawable.game_one_iepure2),
	COPAC(24,"Copac",R.drawable.game_one_copac),
	OASE(25,"Oase",R.drawable.game_one_oase);
	
	/**
	 * Ids run 1 to 25 in declaration order with no repeats, so each id matches at most one
	 * constant.
	 */
	private final int id;
	private final int imagineObiect;
	private final String obiectText;
	EObjectsGameOne(int id,String obiect, int imagine){
		this.id=id;
		this.obiectText=obiect;
		this.imagineObiect=imagine;
	}
	
	public int getId(){
		return id;
	}
	public String getStringObiect(){
		return obiectText;
	}
	public int getImagineObiect() {
		return imagineObiect;
	}
	
	/**
	 * Linear search returning the first constant with the given id; for example, 17 gives OU. An
	 * id outside 1 to 25, such as 0 or 26, yields null, so callers must check the result.
	 */
	public static EObjectsGameOne getObiect(int id){
		EObjectsGameOne toReturn = null;
		for(EObjectsGameOne obiect: EObjectsGameOne.values()){
			if(obiect.getId()==id){
				toReturn=obiect;
				break;
			}
		}
		return toReturn;
	}

}
