package com.selvivik.soware.daily;

import com.selvivik.framework.SowareAbstractBean;
import com.selvivik.framework.constants.ConstantLiterals;
import com.selvivik.soware.helper.ChequeSorter;
import com.selvivik.soware.helper.DefaultChequeSorter;
import com.selvivik.soware.vo.ChequeFilterVO;
import com.selvivik.soware.vo.ChequeVO;

import java.io.IOException;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.annotation.PostConstruct;
import javax.faces.application.FacesMessage;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;
import javax.faces.context.FacesContext;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;

/**
 * Backing Bean for managing support for Cheques module
 * 
 *
 */
@ManagedBean
@ViewScoped
public class ChequeBean extends SowareAbstractBean {

	private List<ChequeVO> cheques;

	private CommonDelegate delegate = new CommonDelegate();
	
	private List<String> customers;
	
	private ChequeVO cheque4Clearing;
	
	private double cumulative;
	
	private ChequeFilterVO filterVO = new ChequeFilterVO();

	private String regexDecimal="^-?\\d*\\.\\d+$";
	
	private Pattern pattern = Pattern.compile(regexDecimal);
	/**
	 * Initializes to the data view
	 *
	 */
	@PostConstruct
	public void init(){
		filterVO.setPendingStatus();
		refresh();
	}
	
	/**
	 * Refreshes the list by re-querying the database
	 *
	 */
	public void refresh(){
		try {
			cheques = delegate.findCheques(filterVO);
			sortAndCumulate();
			customers = delegate.findCompanyCustomers();
		} catch (SQLException | IOException | ParseException e) {
			FacesMessage m = new FacesMessage(e.getMessage());
			FacesContext.getCurrentInstance().addMessage(ConstantLiterals.BLANK, m);
			e.printStackTrace();
		}
	}
	
	public void postProcessXLS(Object document) {
        HSSFWorkbook wb = (HSSFWorkbook) document;
        HSSFSheet sheet = wb.getSheetAt(0);
        
        CellStyle style = wb.createCellStyle();
        style.setFillBackgroundColor(IndexedColors.RED.getIndex());
        
        String cellVal = null;

        for (Row row : sheet) {
            for (Cell cell : row) {
            	cell.setCellValue(cell.getStringCellValue().toUpperCase());
            	cell.setCellStyle(style);
            	
            	// Decimal texts are stored as numeric cells
            	cellVal = cell.getStringCellValue();
            	if(pattern.matcher(cellVal.trim()).matches()){
            		System.out.println(cellVal);
            		cell.setCellValue(Double.valueOf(cellVal));
            		cell.setCellType(Cell.CELL_TYPE_NUMERIC);
            	}
            }
        }
        
    }
	
	/**
	 * Sorts the list now
	 */
	private void sortAndCumulate(){
		/*
		 * Sort it here with the order stored in the session
		 */
		Map<String, Object> m = FacesContext.getCurrentInstance().getExternalContext().getSessionMap();
		
		Object o = m.get(ConstantLiterals.CHEQUE_SORT_ORDER);
		
		if(o!=null){
			ChequeSorter order = (ChequeSorter)o;
			Collections.sort(cheques, order);
		}
		
		/*
		 * calculate cumulative
		 */
		cumulative=0;
		for (ChequeVO vo : cheques) {
			cumulative += vo.getAmount();
			vo.setCumulative(cumulative);
		}
	}
	
	/**
	 * Fetches only PENDING cheques.
	 *
	 */
	public void pendingCheques(){
		filterVO = new ChequeFilterVO();
		filterVO.setPendingStatus();
		
		refresh();
	}
	
	public void allCheques(){
		filterVO.clearStatus();
		refresh();
	}
	
	/**
	 * Sorts cheques based on date
	 * @return
	 */
	public String sortChequeDate(){

		Map<String, Object> m = FacesContext.getCurrentInstance().getExternalContext().getSessionMap();

		m.put(ConstantLiterals.CHEQUE_SORT_ORDER, DefaultChequeSorter.CHEQUE_DATE_SORTER);
		refresh();
		return ConstantLiterals.BLANK;
	}

	/**
	 * Sorts cheques based on number
	 * @return
	 */
	public String sortChequeNumber(){

		Map<String, Object> m = FacesContext.getCurrentInstance().getExternalContext().getSessionMap();

		m.put(ConstantLiterals.CHEQUE_SORT_ORDER, DefaultChequeSorter.CHEQUE_NUMBER_SORTER);
		refresh();
		return ConstantLiterals.BLANK;
	}

	/**
	 * Sorts cheques based on creditor
	 * @return
	 */
	public String sortChequeCreditor(){

		Map<String, Object> m = FacesContext.getCurrentInstance().getExternalContext().getSessionMap();

		m.put(ConstantLiterals.CHEQUE_SORT_ORDER, DefaultChequeSorter.CHEQUE_CUSTOMER_SORTER);
		refresh();
		return ConstantLiterals.BLANK;
	}

	public String sortChequeAmount(){

		Map<String, Object> m = FacesContext.getCurrentInstance().getExternalContext().getSessionMap();

		m.put(ConstantLiterals.CHEQUE_SORT_ORDER, DefaultChequeSorter.CHEQUE_AMOUNT_SORTER);
		refresh();
		return ConstantLiterals.BLANK;
	}
	
	/**
	 * Saves the cheques to database
	 */
	public void save(){
		try {
			delegate.updateCheques(cheques);
			refresh();
		} catch (SQLException  e) {
			FacesMessage m = new FacesMessage(e.getMessage());
			FacesContext.getCurrentInstance().addMessage(ConstantLiterals.BLANK, m);
			e.printStackTrace();
		}
	}

	/**
	 * Executes for auto-completion of the customer names
	 * @param qry
	 * @return
	 */
	public List<String> completeCustomer(String qry) {  
		qry = qry.toUpperCase();
		List<String> items = new ArrayList<>();

		for (String str : customers) {
			if(str.startsWith(qry)){
				items.add(str);
			}
		}
		return items;
	}

	public String clearCheques(){

		try {
			delegate.clearCheques(cheque4Clearing);
			refresh();
		} catch (SQLException e) {
			FacesMessage m = new FacesMessage(e.getMessage());
			FacesContext.getCurrentInstance().addMessage(ConstantLiterals.BLANK, m);
			e.printStackTrace();
		}
		return ConstantLiterals.BLANK;
	}

	/***
	 * Adds new row to the table for entering Cheque information
	 */
	public void add(){
		ChequeVO v = new ChequeVO();
		v.setTxnDate(new Date());
		cheques.add(v);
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
	 * @return the customers
	 */
	public List<String> getCustomers() {
		return customers;
	}

	/**
	 * @param customers the customers to set
	 */
	public void setCustomers(List<String> customers) {
		this.customers = customers;
	}

	/**
	 * @return the cheque4Clearing
	 */
	public ChequeVO getCheque4Clearing() {
		return cheque4Clearing;
	}

	/**
	 * @param cheque4Clearing the cheque4Clearing to set
	 */
	public void setCheque4Clearing(ChequeVO cheque4Clearing) {
		this.cheque4Clearing = cheque4Clearing;
	}

	/**
	 * @return the cumulative
	 */
	public double getCumulative() {
		return cumulative;
	}

	/**
	 * @param cumulative the cumulative to set
	 */
	public void setCumulative(double cumulative) {
		this.cumulative = cumulative;
	}

	/**
	 * @return the filterVO
	 */
	public ChequeFilterVO getFilterVO() {
		return filterVO;
	}

	/**
	 * @param filterVO the filterVO to set
	 */
	public void setFilterVO(ChequeFilterVO filterVO) {
		this.filterVO = filterVO;
	}

	/**
	 * @return the regexDecimal
	 */
	public String getRegexDecimal() {
		return regexDecimal;
	}

	/**
	 * @param regexDecimal the regexDecimal to set
	 */
	public void setRegexDecimal(String regexDecimal) {
		this.regexDecimal = regexDecimal;
	}

	/**
	 * @return the pattern
	 */
	public Pattern getPattern() {
		return pattern;
	}

	/**
	 * @param pattern the pattern to set
	 */
	public void setPattern(Pattern pattern) {
		this.pattern = pattern;
	}
}
