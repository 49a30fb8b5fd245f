/*
 * Gives the backing beans one entry point for data access: each method either passes its arguments
 * straight to the one CommonSqlDao held by the delegate or builds a fresh reader and returns what
 * it reads. Only updateCheques adds logic of its own, splitting cheques into new and existing ones
 * before handing both lists to the DAO. Exceptions are not caught here, so SQLException,
 * IOException and ParseException pass to the calling bean, which decides how to show them.
 */
package com.selvivik.soware.daily;

import com.selvivik.framework.Pair;
import com.selvivik.soware.dao.CommonSqlDao;
import com.selvivik.soware.reader.AccountTxnReader;
import com.selvivik.soware.reader.CustomerReader;
import com.selvivik.soware.reader.SalesItemReader;
import com.selvivik.soware.reader.StockReader;
import com.selvivik.soware.reader.UserReader;
import com.selvivik.soware.vo.AccountTxnVO;
import com.selvivik.soware.vo.ApprovalItemsVO;
import com.selvivik.soware.vo.ChequeFilterVO;
import com.selvivik.soware.vo.ChequeVO;
import com.selvivik.soware.vo.CustomerVO;
import com.selvivik.soware.vo.ItemFilterVO;
import com.selvivik.soware.vo.ItemMasterVO;
import com.selvivik.soware.vo.PartnerVO;
import com.selvivik.soware.vo.SalesItemVO;
import com.selvivik.soware.vo.SystemParameterVO;

import java.io.IOException;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Delegates data access for the Backing Beans to the DAO and the readers.
 *
 */
public class CommonDelegate {

	/**
	 * ChequeBean and ChequeSummaryBean each create their own delegate, so each gets its own DAO.
	 */
	private CommonSqlDao dao = new CommonSqlDao();

	//--------------------------------------------------------------------DAILY------------------------------
	/*Reads the user list*/
	public List<String> findUserList() throws IOException, ParseException{
		// A new UserReader per call, with nothing cached, so each call reads the users again.
		return new UserReader().read();
	}

	public List<ApprovalItemsVO> findPendingApprovals() throws SQLException{
		return dao.findPendingApprovals();
	}

	//--------------------------------------------------------------------MONTHLY------------------------------
	/**
	 * @return the partners
	 */
	public List<PartnerVO> findPartners() throws SQLException {
		return dao.findPartners();
	}

	/**
	 * Substitute for {@link CommonSqlDao#savePartners(List)}
	 * @param partners the partners to set
	 */
	public void savePartners(List<PartnerVO> partners) throws SQLException{

		dao.savePartners(partners);
	}

	public List<SalesItemVO> findDateWiseProfit(Date fromDate,Date toDate) throws IOException, ParseException{
		// The date range goes to a new SalesItemReader unchecked, and nothing here tests that
		// fromDate precedes toDate.
		return new SalesItemReader().read(fromDate, toDate);
	}

	//-----------------------------System Parameters---------------------
	
	/**
	 * @return the system parameter values
	 */
	public Map<String, String> findSysParValues() throws SQLException {
		// Calls the same DAO query that SystemParameter uses to fill its in-memory map, so the
		// result reflects the database, not that map.
		return dao.findSysparValues();
	}

	/**
	 * @param parameters the system parameters to save
	 */
	public void saveSysParValues(List<SystemParameterVO> parameters) throws SQLException {
		dao.saveSysparValues(parameters);
	}

	//-----------------------------System Parameters ENDS---------------------

	public Pair<List<String>,List<List<String>>> executeCustomQuery(String qry) throws SQLException{
		// The query text reaches the DAO unchanged.
		return dao.executeCustomQuery(qry);
	}
	
	//--------------Customer payment details view-------------------
	
	public List<AccountTxnVO> findCustomerPendingPayments(String customer,Date fromDate,Date toDate) throws IOException, ParseException{
		return new AccountTxnReader().read(customer,fromDate,toDate);
	}
	
	public List<AccountTxnVO> findAllCustomersPendingPayments(List<String> customers,Date fromDate,Date toDate) throws IOException, ParseException{
		// Same reader as the single-customer lookup, overloaded for a list of customers.
		return new AccountTxnReader().read(customers,fromDate,toDate);
	}
	
	//--------------Customer payment details view ends--------------
	
	//-------------------CHEQUES-----------------------

	public List<CustomerVO> findCreditCustomers() throws IOException, ParseException{
		return  new CustomerReader().readSalesCreditorDetails();
	}
	
	public List<ChequeVO> findCheques(ChequeFilterVO filterVO) throws SQLException{
		return dao.findCheques(filterVO);
	}

	public void clearCheques(ChequeVO cheque) throws SQLException{
		dao.clearCheques(cheque);
	}

	public void updateCheques(List<ChequeVO> cheques) throws SQLException{

		List<ChequeVO> updateList = new ArrayList<>();

		List<ChequeVO> insertList = new ArrayList<>();

		// Cheques without an id are new
		for (ChequeVO vo : cheques) {
			// A cheque whose id is 0 is inserted and any other is updated; for three cheques with
			// ids 0, 7 and 0, two go to insertList and one to updateList.
			if(vo.getId()==0){
				insertList.add(vo);
			}else{
				updateList.add(vo);
			}
		}

		// Inserts are handed on before updates in a separate call, so an exception from
		// updateCheques comes after insertCheques has already run, and both calls are made even
		// when a list is empty.
		dao.insertCheques(insertList);

		dao.updateCheques(updateList);
	}

	//-------------------------CHEQUE ENDS-------------------------

	//-------------------platform customer------------------------
	public List<String> findCompanyCustomers()  throws IOException, ParseException{
		// Returns names only; ChequeBean matches them by upper-cased prefix for auto-completion,
		// while findCompanyCustomerDetails returns the full records.
		return new CustomerReader().readCompanyCustomers();
	}
	
	public List<CustomerVO> findCompanyCustomerDetails()  throws IOException, ParseException{
		return new CustomerReader().readCompanyCustomerDetails();
	}
	
	//----------------------------platform customer ENDS----------------------

	//--------------------------ItemView Delegate-----------------
	public List<ItemMasterVO> findItems(ItemFilterVO filterVO) throws IOException, ParseException {
		// Builds a new StockReader per call and returns the items the filter selects.
		return new StockReader().read(filterVO);
	}
	//-----------------------ItemView Delegate ends--------------------
}
