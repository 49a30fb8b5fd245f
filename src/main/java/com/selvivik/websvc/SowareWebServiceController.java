/*
 * Serves /cashinbox, for any HTTP method, by calling the inherited findComparisonDetails and then
 * returning getBalanceInBox, in that order, as the response body.
 */
package com.selvivik.websvc;

import com.selvivik.soware.daily.DailyComparisonBean;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class SowareWebServiceController extends DailyComparisonBean {
	
	private DailyComparisonBean dailyBean;

	@RequestMapping("/cashinbox")
	public double findCashInBox() {
		
		this.findComparisonDetails();
		return this.getBalanceInBox();
		
	}

}
