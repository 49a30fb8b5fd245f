package com.selvivik.soware.daily;

import com.selvivik.framework.SowareAbstractBean;
import com.selvivik.soware.helper.DateHelper;
import com.selvivik.soware.vo.ChequeFilterVO;
import com.selvivik.soware.vo.ChequeVO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.annotation.PostConstruct;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

/**
 * Backing Bean for managing support for Cheques module
 * 
 *
 */
@ManagedBean
@ViewScoped
public class ChequeSummaryBean extends SowareAbstractBean {

	private List<ChequeVO> cheques;

	private CommonDelegate delegate = new CommonDelegate();
	
	private List<ChequeVO> tomorrow;
	
	private List<ChequeVO> dayAfter;
	
	private List<ChequeVO> thirdDay;
	
	/**
	 * Initializes to the data view
	 *
	 */
	@PostConstruct
	public void init(){
		refresh();
	}
	
	/**
	 * Refreshes the list by re-querying the database
	 *
	 */
	public void refresh(){
		ChequeFilterVO vo = new ChequeFilterVO();
		
		try {
			cheques = delegate.findCheques(vo);
			groupUnclearedByDay();
		} catch (SQLException  e) {
			e.printStackTrace();
			showError(e);
		}
	}
	
	private void groupUnclearedByDay(){
		
		//Group uncleared cheques by cheque date, in date order
		Map<Date,List<ChequeVO>> map = new TreeMap<>();

		for (ChequeVO vo : cheques) {
			
			if(vo.isCleared()) continue;
			
			if(map.containsKey(vo.getChequeDate())){
				map.get(vo.getChequeDate()).add(vo);
			}else{
				List<ChequeVO> list = new ArrayList<>();
				list.add(vo);
				map.put(vo.getChequeDate(), list);
			}
		}
		
		Calendar c = Calendar.getInstance();
		
		c.add(Calendar.DATE, 1);
		
		initDays();
		for (Date date : map.keySet()) {
			long day = Math.round((DateHelper.getStartOfDay(date).getTime() - DateHelper.getStartOfDay(c.getTime()).getTime()) / 86400000d);
			if (day == 0) tomorrow.addAll(map.get(date));
			else if (day == 1) dayAfter.addAll(map.get(date));
			else if (day == 2) thirdDay.addAll(map.get(date));
		}
	}
	
	private void initDays(){
		tomorrow = new ArrayList<>();
		dayAfter = new ArrayList<>();
		thirdDay = new ArrayList<>();
	}
	
	/**
	 * @return the cheques
	 */
	public List<ChequeVO> getCheques() {
		return cheques;
	}

	/**
	 * @param cheques the cheques to set
	 */
	public void setCheques(List<ChequeVO> cheques) {
		this.cheques = cheques;
	}

	/**
	 * @return the delegate
	 */
	public CommonDelegate getDelegate() {
		return delegate;
	}

	/**
	 * @param delegate the delegate to set
	 */
	public void setDelegate(CommonDelegate delegate) {
		this.delegate = delegate;
	}

	/**
	 * @return the tomorrow
	 */
	public List<ChequeVO> getTomorrow() {
		return tomorrow;
	}

	/**
	 * @param tomorrow the tomorrow to set
	 */
	public void setTomorrow(List<ChequeVO> tomorrow) {
		this.tomorrow = tomorrow;
	}

	/**
	 * @return the dayAfter
	 */
	public List<ChequeVO> getDayAfter() {
		return dayAfter;
	}

	/**
	 * @param dayAfter the dayAfter to set
	 */
	public void setDayAfter(List<ChequeVO> dayAfter) {
		this.dayAfter = dayAfter;
	}

	/**
	 * @return the thirdDay
	 */
	public List<ChequeVO> getThirdDay() {
		return thirdDay;
	}

	/**
	 * @param thirdDay the thirdDay to set
	 */
	public void setThirdDay(List<ChequeVO> thirdDay) {
		this.thirdDay = thirdDay;
	}

}
