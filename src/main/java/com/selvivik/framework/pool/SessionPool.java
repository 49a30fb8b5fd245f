package com.selvivik.framework.pool;

import javax.faces.context.FacesContext;

/**
 * Manages SoWare user information stored in the session. Provides services to store and retrieve user information easily.
 */
public class SessionPool {

	private SessionPool(){
	}
	
	/**
	 * @return the user
	 */
	public static String getUser() {
		FacesContext context = FacesContext.getCurrentInstance();
		return context.getExternalContext().getSessionMap().get("user").toString();
	}

	/**
	 * @param user the user to set
	 */
	public static void setUser(String user) {
		FacesContext context = FacesContext.getCurrentInstance();
		context.getExternalContext().getSessionMap().put("user", user);
	}
	
}
