/*
 * Holds a reply's result list of strings.
 */
package com.melravex.bicycleshop.entity;

import java.util.List;

public class ImgLoadList {
	public List<String> result;
}
