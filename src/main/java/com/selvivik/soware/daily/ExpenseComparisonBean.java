/*
 * Backs a view that compares monthly expenses. On construction it loads the months through
 * ComparisonDelegate, selects the first one as detail and groups that month's items by name.
 * loadMonthlyExpense is the action to run after detail changes: it drops the table filter's rows
 * and regroups. getTotal sums either the filtered rows or every item of detail. An SQLException is
 * printed and passed to showError, which leaves monthlyExpense and groupedItemDetail null.
 */
package com.selvivik.soware.daily;

import com.selvivik.framework.SowareAbstractBean;
import com.selvivik.soware.vo.ItemVO;
import com.selvivik.soware.vo.MonthlyExpenseVO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

import org.apache.commons.collections4.CollectionUtils;

@ManagedBean
@ViewScoped
public class ExpenseComparisonBean extends SowareAbstractBean {

	private List<MonthlyExpenseVO> monthlyExpense;
	private MonthlyExpenseVO detail;
	private List<ItemVO> filteredDetail;
	private List<ItemVO> groupedItemDetail;
	private ComparisonDelegate gate = new ComparisonDelegate();
	private double total;

	@PostConstruct
	public void init() {
		try {
			monthlyExpense = gate.findMonthlyExpense();
			if (!CollectionUtils.isEmpty(monthlyExpense)) {
				// An empty or null result leaves detail null, so groupItemDetails builds an empty
				// list and getTotal returns 0.
				detail = monthlyExpense.get(0);
			}			
			this.groupItemDetails();
		} catch (SQLException e) {
			e.printStackTrace();
			showError(e);
		}
	}
	
	public void loadMonthlyExpense(){
		System.out.println("called");
		// The table filter's rows belong to the month shown before.
		this.filteredDetail = null;
		this.groupItemDetails();
	}

	public List<MonthlyExpenseVO> getMonthlyExpense() {
		return monthlyExpense;
	}

	public void setMonthlyExpense(List<MonthlyExpenseVO> monthlyExpense) {
		this.monthlyExpense = monthlyExpense;
	}

	public ComparisonDelegate getGate() {
		return gate;
	}

	public void setGate(ComparisonDelegate gate) {
		this.gate = gate;
	}

	public MonthlyExpenseVO getDetail() {
		return detail;
	}

	public void setDetail(MonthlyExpenseVO detail) {
		this.detail = detail;
	}

	public List<ItemVO> getFilteredDetail() {
		return filteredDetail;
	}

	public void setFilteredDetail(List<ItemVO> filteredDetail) {
		this.filteredDetail = filteredDetail;
	}
	
	/**
	 * Recomputed on every call. Sums filteredDetail once a table filter has set it, otherwise all
	 * items of detail (0 while no month is loaded).
	 */
	public double getTotal() {
		this.total = 0D;
		if (this.filteredDetail == null) {
			for (ItemVO vo : this.detail == null ? new ArrayList<ItemVO>() : this.detail.getItems()) {
				this.total+=vo.getAmount();
			}
		} else {
			for (ItemVO vo : this.filteredDetail) {
				this.total+=vo.getAmount();
			}
		}		
		return total;
	}

	public void setTotal(double total) {
		this.total = total;
	}
	
	public void groupItemDetails() {
		// Sums amounts per item name, so items (Tea 10), (Milk 5) and (Tea 2.5) become Tea 12.5
		// and Milk 5. The list order follows HashMap iteration and is therefore unspecified.
		Map<String,Double> map = new HashMap<String, Double>();
		if(this.detail!=null && this.detail.getItems()!=null) {
			for(ItemVO vo:this.detail.getItems()) {
				if(map.containsKey(vo.getName())) {
					map.put(vo.getName(), map.get(vo.getName())+vo.getAmount());
				} else {
					map.put(vo.getName(), vo.getAmount());
				}
			}
		}
		// A new list is built on every call, so a month without items yields an empty list instead
		// of keeping the previous month's groups.
		this.groupedItemDetail = new ArrayList<ItemVO>();
		for(String key:map.keySet()) {
			ItemVO nvo = new ItemVO();
			nvo.setName(key);
			nvo.setAmount(map.get(key));
			this.groupedItemDetail.add(nvo);
		}
		
	}

	public List<ItemVO> getGroupedItemDetail() {
		return groupedItemDetail;
	}

	public void setGroupedItemDetail(List<ItemVO> groupedItemDetail) {
		this.groupedItemDetail = groupedItemDetail;
	}

}
