package com.syravel;

/**
 * One HQL parameter: its value, its java.sql.Types code and an optional WHERE fragment.
 */
public class Paras {

	private Object pName;

	private int typeNo;

	private String wherestr;

	public Paras() {

	}

	public Paras(Object pName, int typeNo) {
		this.pName = pName;
		this.typeNo = typeNo;
	}

	public Object getPName() {
		return pName;
	}

	public void setPName(Object pName) {
		this.pName = pName;
	}

	public int getTypeNo() {
		return typeNo;
	}

	public void setTypeNo(int typeNo) {
		this.typeNo = typeNo;
	}

	public String getWherestr() {
		return wherestr;
	}

	public void setWherestr(String wherestr) {
		this.wherestr = wherestr;
	}
}
