/*
 * Holds the English and Chinese names of one brand; being Serializable lets it go into a Bundle.
 */
package com.melravex.bicycleshop.entity.information;

import java.io.Serializable;

/**
 * A bicycle brand a shop may sell, from findBrands.do.
 */
public class BrandEntity implements Serializable {
	private String brandNameEn;
	private String brandNameZh;

	public String getBrandNameEn() {
		return brandNameEn;
	}

	public String getBrandNameZh() {
		return brandNameZh;
	}
}
