/*
 * Calls GET /cashinbox through a standalone MockMvc around SowareWebServiceController and checks
 * the plain-text number in the response. It does so before and after saving today's ADMIN ledger
 * through LedgerDelegate. The saved ledger has one purchase of 40, empty credit and kadam lists,
 * and 500 in the drawer. The answer moves from 99.5 to 559.5, which matches 99.5 + 500 − 40.
 */
package com.selvivik.websvc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.selvivik.TestSupport;
import com.selvivik.soware.daily.LedgerDelegate;
import com.selvivik.soware.vo.CreditVO;
import com.selvivik.soware.vo.KadamVO;
import com.selvivik.soware.vo.PurchaseVO;
import com.selvivik.soware.vo.TransactionVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;

public class CashInBoxTest {

	@Test
	public void answersTheBalanceInBoxNow() throws Exception {
		TestSupport.reset("ADMIN");
		// standaloneSetup registers only this controller, with no application context.
		MockMvc mvc = MockMvcBuilders.standaloneSetup(new SowareWebServiceController()).build();
		// ADMIN's cash sale of today, less the opening balance 0
		assertEquals("99.5", mvc.perform(get("/cashinbox")).andReturn().getResponse().getContentAsString());

		TransactionVO txn = new TransactionVO();
		txn.setUser("ADMIN");
		txn.setDate(new Date());
		// The current time in milliseconds is used as the transaction's id.
		txn.setCurrentId(System.currentTimeMillis());
		List<PurchaseVO> purchases = new ArrayList<>();
		purchases.add(new PurchaseVO());
		purchases.get(0).setItem("MILK");
		purchases.get(0).setAmount(40);
		txn.setPurchaseList(purchases);
		// The credit and kadam lists are set to empty lists rather than left unset before saving.
		txn.setCreditList(new ArrayList<CreditVO>());
		txn.setKadamList(new ArrayList<KadamVO>());
		txn.setCashInDrawer(500);
		new LedgerDelegate().saveLedger(txn);

		assertEquals("559.5", mvc.perform(get("/cashinbox")).andReturn().getResponse().getContentAsString());
	}
}
