package com.syravel;

import java.util.ArrayList;

/**
 * The parameters of one HQuery, in the order of their ? marks.
 */
public class ParaList extends ArrayList {

	public void addParas(Paras paras) {
		add(paras);
	}
}
