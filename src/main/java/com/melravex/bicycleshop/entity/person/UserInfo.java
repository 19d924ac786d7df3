/*
 * Holds the signed-in account's profile plus its role and permission data, in both string form and
 * list form.
 */
package com.melravex.bicycleshop.entity.person;

import java.util.List;

/**
 * The logged-in user. Stored in the user_info table by ReflectionMapper, which maps each declared
 * String and number field to the column of the same name; the two lists come only from the login
 * reply.
 */
public class UserInfo {
	private int userId;
	private String account;
	/**
	 * Stored exactly as given; this class neither encodes nor checks it.
	 */
	private String passwd;
	private String headPhoto;
	private String telephone;
	private String nickname;
	private String storeName;
	private int role;
	/**
	 * roleList and permissionList are Strings and so reach the table. roleIds and permissions are
	 * lists and never do, so they are null on a user read back from it.
	 */
	private String roleList;
	private int permission;
	private String permissionList;
	private List<Integer> roleIds;
	private List<Integer> permissions;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPasswd() {
		return passwd;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}

	public String getHeadPhoto() {
		return headPhoto;
	}

	public void setHeadPhoto(String headPhoto) {
		this.headPhoto = headPhoto;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public int getRole() {
		return role;
	}

	public void setRole(int role) {
		this.role = role;
	}

	public void setRoleList(String roleList) {
		this.roleList = roleList;
	}

	public void setPermissison(int permission) {
		this.permission = permission;
	}

	public void setPermissionList(String permissionList) {
		this.permissionList = permissionList;
	}

	/**
	 * Both list getters return the stored list itself, so a caller's changes show up in this
	 * object.
	 */
	public List<Integer> getRoleIds() {
		return roleIds;
	}

	public List<Integer> getPermissisons() {
		return permissions;
	}
}
