/*
 * Lists the diagram kinds, each with a numeric code, a display label and a page count; every
 * constant has one page.
 */
package com.melravex.bicycleshop.d;

public enum DiagramType {

	/**
	 * 整体图
	 */
	GATE(0 , "整体图" , 1),
	/**
	 * 整车侧面图
	 */
	FRAME_SIDE(1 , "整体侧面图" , 1),
	/**
	 * 车架侧面图
	 */
	OVERALL_SIDE(2 , "车架侧面图" , 1),
	/**
	 * 五通码图
	 */
	FIVE_PASS_CODE(3 , "五通码图" , 1);
	;

	//编号
	private int code;
	//标签显示名称
	private String label;
	//页数
	private int pageCount;

	/**
	 * The label, not the constant name, is the text shown; codes run 0 to 3 in declaration order.
	 */
	DiagramType(int code , String label , int pageCount){
		this.code = code;
		this.label  = label;
		this.pageCount = pageCount;
	}

	public int getCode() {
		return code;
	}

	public String getLabel() {
		return label;
	}

	public int getPageCount() {
		return pageCount;
	}
}
