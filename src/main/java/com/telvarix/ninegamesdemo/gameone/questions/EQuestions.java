/*
 * Defines the first game's five questions. Each one bundles a question image, an answer-shape
 * drawable, four candidate objects, the correct object, a count, the object that needs it and a
 * sound resource. getIntrebare finds a question by id. CountDialog reads getRaspunsCorect and
 * getAnswerShapeImage to fill and then reset its shape view.
 */
package com.telvarix.ninegamesdemo.gameone.questions;

import com.telvarix.ninegamesdemo.R;

import java.util.Arrays;
import java.util.List;

public enum EQuestions {
	/**
	 * In every entry the correct object is one of the four candidates, and the count equals the
	 * id, from 1 to 5.
	 */
	INTR1(1, "Intr1", R.drawable.game_one_text1, R.drawable.game_one_shape_ou, Arrays.asList(EObjectsGameOne.HAMBAR, EObjectsGameOne.RATA_NEAGRA,
			EObjectsGameOne.OU, EObjectsGameOne.NOR), EObjectsGameOne.OU, 1, EObjectsGameOne.GAINA_NEED,R.raw.game_one_gaina_are_nevoie),
	INTR2(2, "Intr2", R.drawable.game_one_text2, R.drawable.game_one_shape_morcov,Arrays.asList(EObjectsGameOne.HARLET, EObjectsGameOne.GAINA,
			EObjectsGameOne.VARZA, EObjectsGameOne.MORCOV), EObjectsGameOne.MORCOV, 2, EObjectsGameOne.IEPURE_NEED,R.raw.game_one_iepurasul_are_nevoie),
	INTR3(3, "Intr3", R.drawable.game_one_text3, R.drawable.game_one_shape_caine,Arrays.asList(EObjectsGameOne.CAINE, EObjectsGameOne.COCOS,
			EObjectsGameOne.CAL, EObjectsGameOne.PISICA), EObjectsGameOne.CAINE, 3,EObjectsGameOne.FERMIER,R.raw.game_one_fermierul_are_nevoie),
	INTR4(4, "Intr4", R.drawable.game_one_text4, R.drawable.game_one_shape_potcoava,Arrays.asList(EObjectsGameOne.IEPURE, EObjectsGameOne.POTCOAVA,
			EObjectsGameOne.COPAC, EObjectsGameOne.OASE), EObjectsGameOne.POTCOAVA, 4, EObjectsGameOne.CAL_NEED,R.raw.game_one_calul_are_nevoie),
	INTR5(5, "Intr5", R.drawable.game_one_text5, R.drawable.game_one_shape_os, Arrays.asList(EObjectsGameOne.CUSCA, EObjectsGameOne.VACA,
			EObjectsGameOne.OS, EObjectsGameOne.BOBOC), EObjectsGameOne.OS,5, EObjectsGameOne.CAINE_NEED,R.raw.game_one_catelul_are_nevoie);

	private final int id;
	private final String intrebare;
	/**
	 * Fixed-size list from Arrays.asList, returned as is by getRaspunsuri, so every caller shares
	 * it; add or remove throws UnsupportedOperationException.
	 */
	private final List<EObjectsGameOne> obiecte;
	private final int shapeAnswer;
	private final int questionImage;
	private final EObjectsGameOne raspunsCorect;
	private final int nrRaspunsuriCorecte;
	private final EObjectsGameOne whoNeed;
	private int sound;

	/**
	 * The third argument becomes questionImage and the fourth shapeAnswer, the reverse of the
	 * field order above, so swapping them would show the wrong drawables.
	 */
	private EQuestions(int id, String intrebare, int imagine, int shapeAnswer,
			List<EObjectsGameOne> raspunsuri, EObjectsGameOne raspunsCorect,
			int nrRaspunsuriCorecte, EObjectsGameOne whoNeed, int sound) {
		this.id = id;
		this.intrebare = intrebare;
		this.obiecte = raspunsuri;
		this.shapeAnswer = shapeAnswer;
		this.questionImage = imagine;
		this.raspunsCorect = raspunsCorect;
		this.nrRaspunsuriCorecte = nrRaspunsuriCorecte;
		this.whoNeed = whoNeed;
		this.sound = sound;
	}

	public int getId() {
		return id;
	}

	public String getStringIntrebare() {
		return intrebare;
	}

	public List<EObjectsGameOne> getRaspunsuri() {
		return obiecte;
	}

	public int getIntrebareImage() {
		return questionImage;
	}

	public int getAnswerShapeImage() {
		return shapeAnswer;
	}

	public EObjectsGameOne getRaspunsCorect() {
		return raspunsCorect;
	}

	public int getNrRaspunsuriCorecte() {
		return nrRaspunsuriCorecte;
	}

	public EObjectsGameOne getWhoNeed() {
		return whoNeed;
	}
	
	public int getSound(){
		return sound;
	}

	/**
	 * Scans all questions and returns the one with a matching id, so 3 gives INTR3; any id outside
	 * 1 to 5 yields null.
	 */
	public static EQuestions getIntrebare(int id) {
		EQuestions toReturn = null;
		for (EQuestions intrebare : EQuestions.values()) {
			if (intrebare.getId() == id) {
				toReturn = intrebare;
				break;
			}
		}
		return toReturn;
	}

}
