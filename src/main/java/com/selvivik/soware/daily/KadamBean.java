/*
 * Shows a per-customer kadam summary loaded through LedgerDelegate, both when the bean is
 * constructed and on each refresh. findKadamDetails loads one customer's detail rows after the
 * view has set customer. SQL errors are only printed, so the lists keep their earlier values.
 */
package com.selvivik.soware.daily;

import com.selvivik.framework.SowareAbstractBean;
import com.selvivik.soware.vo.KadamVO;

import java.sql.SQLException;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class KadamBean extends SowareAbstractBean {
	
	private List<KadamVO> kadamList;
	private List<KadamVO> kadamDetails;
	private String customer;
	private LedgerDelegate delegate;
	
	public KadamBean() {
		this.delegate = new LedgerDelegate();
	}
	
	@PostConstruct
	public void init() {
		this.refresh();
	}

	public void refresh() {
		try {
			this.kadamList = this.delegate.findCounterTxnKadamSummary();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public void findKadamDetails() {
		try {
			// Passes customer as the view left it, null if none was chosen yet.
			this.kadamDetails = this.delegate.findCounterTxnKadamDetails(customer);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public List<KadamVO> getKadamList() {
		return kadamList;
	}

	public void setKadamList(List<KadamVO> kadamList) {
		this.kadamList = kadamList;
	}

	public LedgerDelegate getDelegate() {
		return delegate;
	}

	public void setDelegate(LedgerDelegate delegate) {
		this.delegate = delegate;
	}

	public String getCustomer() {
		return customer;
	}

	public void setCustomer(String customer) {
		this.customer = customer;
	}

	public List<KadamVO> getKadamDetails() {
		return kadamDetails;
	}

	public void setKadamDetails(List<KadamVO> kadamDetails) {
		this.kadamDetails = kadamDetails;
	}

}
