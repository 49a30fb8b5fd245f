/*
 * Loads pending approval items once per view and tells the user when there are none. It then hands
 * off to the daily comparison bean kept in the session, which shows the details on another page.
 */
package com.selvivik.soware.daily;

import com.selvivik.framework.SowareAbstractBean;
import com.selvivik.framework.constants.Literals;
import com.selvivik.framework.pool.SystemParameter;
import com.selvivik.soware.vo.ApprovalItemsVO;

import java.sql.SQLException;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.faces.application.FacesMessage;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;
import javax.faces.context.FacesContext;

import org.apache.commons.collections4.CollectionUtils;

@ManagedBean
@ViewScoped
public class PendingApprovalsBean extends SowareAbstractBean{

	private List<ApprovalItemsVO> items;
	private CommonDelegate delegate=new CommonDelegate();

	@PostConstruct
	public void init()
	{
		try {
			items = delegate.findPendingApprovals();
			// A null list and an empty list both count as nothing pending, and the message is
			// shown at info level, not as an error.
			if(CollectionUtils.isEmpty(items)){
				String msgStr=SystemParameter.getParameter(Literals.MSG_NO_PENDING_APPROVALS.toString());
				FacesMessage m =new FacesMessage(msgStr);
				m.setSeverity(FacesMessage.SEVERITY_INFO);
				FacesContext.getCurrentInstance().addMessage("", m);
			}
		} catch (SQLException e) {
			showError(e);
		}
	}
	
	public String viewComparison()
	{
		// Looks the comparison bean up by name in the session map, so it must already be stored
		// there under that key. This bean only asks it to load details before navigating to the
		// comparison page.
		DailyComparisonBean bean=(DailyComparisonBean) FacesContext.getCurrentInstance().getExternalContext().getSessionMap().get("dailyComparisonBean");
		bean.findComparisonDetails();
		 return "usersalescomparison.jsf";
	}

	public List<ApprovalItemsVO> getItems() {
		return items;
	}

	public void setItems(List<ApprovalItemsVO> items) {
		this.items = items;
	}

	public CommonDelegate getDelegate() {
		return delegate;
	}

	public void setDelegate(CommonDelegate delegate) {
		this.delegate = delegate;
	}
	
	
}
