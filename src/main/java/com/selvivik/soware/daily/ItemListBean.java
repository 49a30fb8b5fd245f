/*
 * Backs a view-scoped item list that can be narrowed by supplier. init loads company customer
 * details through CommonDelegate and keeps their names for autocomplete. completeSupplier filters
 * those names. refresh maps the chosen supplier name to its code in filterVO and reloads the
 * items. postProcessXLS reshapes the exported spreadsheet. refresh and completeSupplier rely on
 * init having filled supplierDetails and suppliers.
 */
package com.selvivik.soware.daily;

import com.selvivik.framework.SowareAbstractBean;
import com.selvivik.soware.vo.CustomerVO;
import com.selvivik.soware.vo.ItemFilterVO;
import com.selvivik.soware.vo.ItemMasterVO;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.annotation.PostConstruct;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;

@ManagedBean
@ViewScoped
public class ItemListBean extends SowareAbstractBean{

	private List<ItemMasterVO> items;
	private List<ItemMasterVO> filteredItems;
	private CommonDelegate delegate = new CommonDelegate();
	private ItemFilterVO filterVO;
	private String itemName;
	private List<String> suppliers;
	private List<CustomerVO> supplierDetails;
	/**
	 * Matches only numbers with a fractional part: "12.50" and "-.5" match, while "12" and "12."
	 * do not.
	 */
	String regexDecimal = "^-?\\d*\\.\\d+$";
	private Pattern pattern = Pattern.compile(regexDecimal);

	@PostConstruct
	public void init() {
		this.filterVO = new ItemFilterVO();

		try {
			this.supplierDetails = delegate.findCompanyCustomerDetails();
			this.suppliers = new ArrayList<String>();
			for (CustomerVO vo : this.supplierDetails) {
				this.suppliers.add(vo.getName());
			}

		} catch (IOException | ParseException e) {
			e.printStackTrace();
		}

	}

	public void refresh() {
		try {
			for(CustomerVO vo:this.supplierDetails) {
				// A single space means no supplier, and the code is set to a single space too.
				// Names are compared ignoring case, and if nothing matches, supplierCode keeps its
				// previous value. This check sits inside the loop, so it runs only when
				// supplierDetails is non-empty.
				if ((" ").equals(filterVO.getSupplier())) {
					filterVO.setSupplierCode(" ");
					break;
				} else if (vo.getName().equalsIgnoreCase(filterVO.getSupplier())) {
					filterVO.setSupplierCode(vo.getCode());
					break;
				}
			}
			this.items = this.delegate.findItems(filterVO);
		} catch (IOException | ParseException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Compares against the upper-cased query, so "ab" matches "ABC STORES" but not a stored name
	 * "Abc".
	 */
	public List<String> completeSupplier(String qry) {
		List<String> items = new ArrayList<String>();
		for (String str : this.suppliers) {
			if (str.startsWith(qry.toUpperCase())) {
				items.add(str);
			}
		}
		return items;
	}
	
	/**
	 * Takes the HSSF workbook of an export and, for each cell of its first sheet, upper-cases the
	 * text and applies one shared style. Text that matches the decimal pattern is then stored as a
	 * number.
	 */
	public void postProcessXLS(Object document) {
	    HSSFWorkbook wb = (HSSFWorkbook) document;
	    HSSFSheet sheet = wb.getSheetAt(0);

	    CellStyle style = wb.createCellStyle();
	    style.setFillBackgroundColor(IndexedColors.RED.getIndex());
	    
	    String cellVal = null;
	    for(Row row: sheet){
	        for(Cell cell: row){
	        	cell.setCellValue(cell.getStringCellValue().toUpperCase());
	        	cell.setCellStyle(style);
	        	cellVal = cell.getStringCellValue();
	        	// Double.valueOf also ignores surrounding whitespace, so " 3.50 " is stored as
	        	// 3.5.
	        	if(pattern.matcher(cellVal.trim()).matches()) {
	        		System.out.println(cellVal);
	        		cell.setCellValue(Double.valueOf(cellVal));
	        		cell.setCellType(Cell.CELL_TYPE_NUMERIC);
	        	}
	        }
	    }
	}

	/**
	 * A null outcome keeps the current view.
	 */
	public String addToGroup() {
		return null;
	}

	public List<ItemMasterVO> getItems() {
		return items;
	}

	public void setItems(List<ItemMasterVO> items) {
		this.items = items;
	}

	public List<ItemMasterVO> getFilteredItems() {
		return filteredItems;
	}

	public void setFilteredItems(List<ItemMasterVO> filteredItems) {
		this.filteredItems = filteredItems;
	}

	public CommonDelegate getDelegate() {
		return delegate;
	}

	public void setDelegate(CommonDelegate delegate) {
		this.delegate = delegate;
	}

	public ItemFilterVO getFilterVO() {
		return filterVO;
	}

	public void setFilterVO(ItemFilterVO filterVO) {
		this.filterVO = filterVO;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

}
