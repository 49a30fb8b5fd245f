/*
 * Base for the JSF backing beans: gives pages the session user, today's date, the configured date
 * pattern, a fatal page message built from an exception, and a printer number mapped from the
 * client's address in the system parameters, so these methods need a current JSF request.
 */
package com.selvivik.framework;

import com.selvivik.framework.constants.ConstantLiterals;
import com.selvivik.framework.constants.Literals;
import com.selvivik.framework.pool.SessionPool;
import com.selvivik.framework.pool.SystemParameter;

import java.io.Serializable;
import java.util.Calendar;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

/**
 * This is the super class of all Backing Beans.
 * 
 */
public abstract class SowareAbstractBean implements Serializable {

	public String getLoginUser() {
		return SessionPool.getUser();
	}

	/**
	 * 
	 * @return the current system date	 
	 */
	public String getDate(){
		return ConstantLiterals.DATE_FORMAT.format(Calendar.getInstance().getTime());
	}
	
	public String getDateFormat(){
		return SystemParameter.getParameter(Literals.DATE_FORMAT.toString());
	}

	/**
	 * Shows the exception's message to the user as a fatal error.
	 */
	protected void showError(Exception e){
		FacesMessage m = new FacesMessage(e.getMessage());
		m.setSeverity(FacesMessage.SEVERITY_FATAL);
		FacesContext.getCurrentInstance().addMessage("", m);
	}

		protected int findPrinterNumber(){
		
		HttpServletRequest req = (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();
		
		System.out.println("TTTTTTTTTTTTT "+req.getRemoteUser());
		
		// A proxy's forwarded-for header is preferred over the socket address.
		String ipAddress = req.getHeader("X-FORWARDED-FOR");
		
		if(ipAddress==null)
			ipAddress = req.getRemoteAddr();
		
		System.out.println("ipAddress:"+ipAddress);
		
		// The client address is itself the parameter key, and -1 means no printer is mapped to it.
		if(SystemParameter.getParameter(ipAddress)==null)
			return -1;
		
		// A mapped value that is not an integer throws NumberFormatException here.
		return Integer.valueOf(SystemParameter.getParameter(ipAddress));
	}

}
