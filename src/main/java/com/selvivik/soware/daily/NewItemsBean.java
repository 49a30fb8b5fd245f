/*
 * Shows a user's new transaction items for editing and saves them, then returns to the page that
 * called it. newItemsPage loads the items through ComparisonDelegate and builds the ledger type
 * choices, and save writes the edited list back. Because the bean is session-scoped, user,
 * previousPage and the loaded items stay between requests until replaced; user and previousPage
 * are set from outside through their setters before these actions read them.
 */
package com.selvivik.soware.daily;

import com.selvivik.framework.SowareAbstractBean;
import com.selvivik.framework.constants.LedgerType;
import com.selvivik.soware.vo.ItemVO;

import java.io.IOException;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;
import javax.faces.model.SelectItem;

	   @ManagedBean
	   @SessionScoped
	public class NewItemsBean extends SowareAbstractBean{
		    // for showing the new transaction items of a user
		    
		    /********************************
		     * Instance variables
		     *********************************/
		    public List<ItemVO> theNewItems;
		    /**
		     * One entry per LedgerType constant, with the enum itself as value and its toString as
		     * label; rebuilt on each newItemsPage call.
		     */
		    public List<SelectItem> types; // LedgerType for display on screen
		    public String user;
		    public ComparisonDelegate cdelg = new ComparisonDelegate();
		    public String previousPage;
		    
		    /********************************
		     * Constructors 
		     *********************************/	
			public NewItemsBean() {
				System.out.println("new items bean created !!!" + user);
			}
			
			@PostConstruct
		    public void init() {
				System.out.println("After construction " + user);
			}
			
			/********************************
			 *  Business Logic
		     *********************************/
			/*
			 *  Navigates to the page with the list of new items; when they cannot be read, stays on the
			 *  calling page with the error
			 */
			public String newItemsPage() {
				
				System.out.println("new items page " + user);  
				// With no user set, no lookup happens and theNewItems keeps whatever an earlier
				// call in this session loaded, or null.
				if (user != null) {
					try {
						theNewItems = cdelg.findNewTxnItems(user);
					} catch (SQLException | IOException| ParseException e) {
						e.printStackTrace();
						showError(e);
						return "";
					}
				}
				
				
		    	// Built whether or not a user was set, so the page always has the type choices.
		    	types = new ArrayList<SelectItem>();
				       for (final LedgerType type: LedgerType.values()) {
				    	   types.add(new SelectItem(type, type.toString()));
				       }
				       
				return "newitems.jsf";
			}
			/*
			 * Saves the given items and returns to the previous page
			 */
			public String save(){
				
			      try {
			    	  // Saves the list as last loaded and edited on the page; if newItemsPage
			    	  // never loaded any, theNewItems is null here.
			    	  cdelg.saveNewItems(theNewItems);
			      }
				catch(SQLException e) {
						showError(e);
						e.printStackTrace();
						return "";
					}
			 // A null previousPage yields an empty outcome.
			 if (previousPage != null) return previousPage;
				return "";
			}
			
			/********************************
			 *  Getters and Setters
		     *********************************/	
			
			public List<ItemVO> getTheNewItems() {
				return theNewItems;
			}
			public void setTheNewItems(List<ItemVO> theNewItems) {
				this.theNewItems = theNewItems;
			}
			public String getUser() {
				return user;
			}
			public void setUser(String user) {
				this.user = user;
			}
			public List<SelectItem> getTypes() {
				return types;
			}
			public void setTypes(List<SelectItem> types) {
				this.types = types;
			}
			public ComparisonDelegate getCdelg() {
				return cdelg;
			}
			public void setCdelg(ComparisonDelegate cdelg) {
				this.cdelg = cdelg;
			}
			public String getPreviousPage() {
				return previousPage;
			}
			public void setPreviousPage(String previousPage) {
				this.previousPage = previousPage;
			}

			

		}
