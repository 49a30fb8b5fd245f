/*
 * Finds item codes used in sales or purchase records within the bound date range that have no
 * entry in the item master. refresh reads the sales codes, the purchase codes and the master list
 * through MaintenanceDelegate. It then strips from each code set every code that also appears in
 * the master. What is left in sItems and pItems is the orphan list the view shows. On a read or
 * parse failure both sets are nulled and the error is reported.
 */
package com.selvivik.soware.maintain;

import com.selvivik.framework.SowareAbstractBean;
import com.selvivik.soware.vo.ItemMasterVO;

import java.io.IOException;
import java.text.ParseException;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class OrphanItemBean extends SowareAbstractBean {

	private Date fromDate;
	private Date toDate;
	private Set<String> masterCodes = new HashSet<>();
	private Set<String> removalItems;
	private Set<String> sItems;
	private Set<String> pItems;

	private final MaintenanceDelegate gate = new MaintenanceDelegate();

	public void refresh() {
		// Used as scratch space twice: first for sales codes found in the master, then cleared and
		// refilled for purchase codes, so afterwards it holds only the purchase codes that were
		// removed.
		removalItems = new HashSet<>();
		try {
			sItems = gate.findSalesItems(fromDate, toDate);
			pItems = gate.findPurchaseItems(fromDate, toDate);
			List<ItemMasterVO> mItems = gate.findMasterItems(null);
			for (ItemMasterVO vo : mItems) {
				masterCodes.add(vo.getCode());
			}
			// Codes are matched with String equality through the HashSet, so differences in case
			// or padding count as different codes.
			for (String s : sItems) {
				if (masterCodes.contains(s)) {
					removalItems.add(s);
				}
			}
			// Example: sales codes {A, B, C}, master {A, C}: removalItems becomes {A, C} and
			// sItems ends as {B}.
			sItems.removeAll(removalItems);
			removalItems.clear();
			for (String s : pItems) {
				if (masterCodes.contains(s)) {
					removalItems.add(s);
				}
			}
			pItems.removeAll(removalItems);

		} catch (IOException | ParseException e) {
			e.printStackTrace();
			// Lists read before the failure are stale or unfiltered, so none is shown.
			sItems = null;
			pItems = null;
			showError(e);
		}
	}

	public Date getFromDate() {
		return fromDate;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	public Date getToDate() {
		return toDate;
	}

	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}

	public Set<String> getMasterCodes() {
		return masterCodes;
	}

	public void setMasterCodes(Set<String> masterCodes) {
		this.masterCodes = masterCodes;
	}

	public Set<String> getRemovalItems() {
		return removalItems;
	}

	public void setRemovalItems(Set<String> removalItems) {
		this.removalItems = removalItems;
	}

	public Set<String> getsItems() {
		return sItems;
	}

	public void setsItems(Set<String> sItems) {
		this.sItems = sItems;
	}

	public Set<String> getpItems() {
		return pItems;
	}

	public void setpItems(Set<String> pItems) {
		this.pItems = pItems;
	}

	public MaintenanceDelegate getGate() {
		return gate;
	}

}
