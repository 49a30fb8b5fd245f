/*
 * Loads the partner list into a per-view bean, lets the page append blank rows to it, and writes
 * the whole list back through the delegate on save. The list is the only state, and edits stay in
 * memory until save is called.
 */
package com.selvivik.soware.daily;

import com.selvivik.framework.SowareAbstractBean;
import com.selvivik.framework.constants.Literals;
import com.selvivik.framework.pool.SystemParameter;
import com.selvivik.soware.vo.PartnerVO;

import java.sql.SQLException;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.faces.application.FacesMessage;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;
import javax.faces.context.FacesContext;

@ManagedBean
@ViewScoped
public class PartnerBean extends SowareAbstractBean {
	private List<PartnerVO> partners;
	private CommonDelegate delegate=new CommonDelegate();

	@PostConstruct
	public void refresh()
	{
		try {
			partners =delegate.findPartners();
		} catch (SQLException e) {
			FacesMessage m =new FacesMessage(e.getMessage());
			m.setSeverity(FacesMessage.SEVERITY_ERROR);
			FacesContext.getCurrentInstance().addMessage("", m);
			    e.printStackTrace();
		}		
	}
	public String addRow()
	{
		// The new row exists only in memory until save sends the whole list.
		partners.add(new PartnerVO());
		return "";
		
	}
	
	public String save()
	{
		try {
			delegate.savePartners(partners);
			// The success text is read from system parameters by key rather than written in the
			// code.
			FacesMessage m =new FacesMessage(SystemParameter.getParameter(Literals.MSG_PARTNERS_SAVED.toString()));
			FacesContext.getCurrentInstance().addMessage("", m);
		} catch (SQLException e) {
			FacesMessage m =new FacesMessage(e.getMessage());
			m.setSeverity(FacesMessage.SEVERITY_ERROR);
			FacesContext.getCurrentInstance().addMessage("", m);			
		}
		return "";
	}
	
	public List<PartnerVO> getPartners() {
		return partners;
	}
	public void setPartners(List<PartnerVO> partners) {
		this.partners = partners;
	}
	public CommonDelegate getDelegate() {
		return delegate;
	}
	public void setDelegate(CommonDelegate delegate) {
		this.delegate = delegate;
	}
}
