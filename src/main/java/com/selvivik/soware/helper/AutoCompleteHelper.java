/*
 * Offers autocomplete suggestions from a fixed list of seven names filled once in the constructor;
 * being application-scoped, one instance and its list serve all users.
 */
package com.selvivik.soware.helper;

import java.util.ArrayList;
import java.util.List;

import javax.faces.bean.ApplicationScoped;
import javax.faces.bean.ManagedBean;

@ManagedBean
@ApplicationScoped
public class AutoCompleteHelper {

	private List<String> purchaseItems = new ArrayList<String>();
	
	public AutoCompleteHelper() {
		purchaseItems.add("Mark");
		purchaseItems.add("Martha");
		purchaseItems.add("Simon");
		purchaseItems.add("Jenna");
		purchaseItems.add("Jessa");
		purchaseItems.add("Selma");
		purchaseItems.add("Milo");
	}
	/**
	 * Matching is case-sensitive prefix matching: "Ma" gives Mark and Martha, "ma" gives nothing,
	 * an empty query returns all seven and a null query throws.
	 */
	public List<String> completePurchaseItem(final String qry) {
		System.out.println("AutoCHel---- completepurchase");
		List<String> items = new ArrayList<String>(); 
		for(String item : purchaseItems)
		{
			if(item.startsWith(qry))
				items.add(item);
		}
		return items;
	}
}
