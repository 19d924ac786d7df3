/*
 * Serializable basic details of a creating user: id, name, birth time, gender, stature, weight and
 * age.
 */
package com.melravex.bicycleshop.entity.person;

import java.io.Serializable;

/**
 * <p>
 * Title:Creator
 * </p>
 * <p>
 * Description:创建人基本信息
 * </p>
 */
public class Creator implements Serializable {
	public int userId;
	public String name;
	public long birth;
	public int gender;
	public int stature;
	public int weight;
	public int age;
}
