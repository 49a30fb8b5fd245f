/*
 * Session-scoped bean listing item master records. init creates an empty ItemFilterVO and loads
 * items through CommonDelegate. refresh reloads them with whatever filter the view has set in
 * filterVO. Because the bean lives for the session, the list and filter carry over between visits
 * until refresh runs again. On an error the previous list stays and showError reports the failure.
 */
package com.selvivik.soware.daily;

import com.selvivik.framework.SowareAbstractBean;
import com.selvivik.soware.vo.ItemFilterVO;
import com.selvivik.soware.vo.ItemMasterVO;

import java.io.IOException;
import java.text.ParseException;
import java.util.List;
import java.util.regex.Pattern;

import javax.annotation.PostConstruct;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;

@ManagedBean
@SessionScoped
public class ItemMasterBean extends SowareAbstractBean{

	private List<ItemMasterVO> items;
	private List<ItemMasterVO> filteredItems;
	private CommonDelegate delegate = new CommonDelegate();
	private ItemFilterVO filterVO;
	/**
	 * Matches only numbers with a fractional part: "7.25" matches, "7" does not.
	 */
	String regexDecimal = "^-?\\d*\\.\\d+$";
	private Pattern pattern = Pattern.compile(regexDecimal);

	@PostConstruct
	public void init() {
		this.filterVO = new ItemFilterVO();
		this.refresh();
	}

	public void refresh() {
		try {			
			this.items = this.delegate.findItems(filterVO);
		} catch (IOException | ParseException e) {
			e.printStackTrace();
			showError(e);
		}
	}
	
	/**
	 * For each cell of the first sheet, upper-cases the text and applies one shared style. Text
	 * such as "12.50" that matches the decimal pattern is then rewritten as a numeric cell.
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
	        	if(pattern.matcher(cellVal.trim()).matches()) {
	        		System.out.println(cellVal);
	        		cell.setCellValue(Double.valueOf(cellVal));
	        		cell.setCellType(Cell.CELL_TYPE_NUMERIC);
	        	}
	        }
	    }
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

}
