/*
 * Stand-in for the Efun SDK (sign-in, billing and platform service; no registry serves it).
 */
package com.efun.sdk.entrance.entity;

import java.util.LinkedHashMap;
import java.util.Map;

/** The role values that payment and platform reports carry; kept in order for EfunSDK's log. */
public abstract class EfunRoleEntity {

	private final Map<String, Object> values = new LinkedHashMap<>();

	protected void keep(String name, Object value) {
		values.put(name, value);
	}

	public void setCreditId(String creditId) {
		keep("creditId", creditId);
	}

	public void setRemark(String remark) {
		keep("remark", remark);
	}

	public void setRoleId(String roleId) {
		keep("roleId", roleId);
	}

	public void setRoleLevel(String roleLevel) {
		keep("roleLevel", roleLevel);
	}

	public void setRoleName(String roleName) {
		keep("roleName", roleName);
	}

	public void setServerCode(String serverCode) {
		keep("serverCode", serverCode);
	}

	public void setUserId(String userId) {
		keep("userId", userId);
	}

	@Override
	public String toString() {
		return values.toString();
	}
}
