/*
 * Runs TaxViewBean.display for a date range as ADMIN and checks the purchase tax rows it builds.
 * There is one row per purchase number and tax rate, ordered by rate and then by purchase. Each
 * row carries net value, tax and total, plus the invoice number, invoice date, supplier name and
 * tax number from the purchase and account files. Further tests show that a noon range still
 * covers whole days. Using a temporary sample copy with appended records, they also show that
 * blank dates and purchases missing from PURCHASE leave the other rows intact.
 */
package com.selvivik.soware.tax;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvivik.TestSupport;
import com.selvivik.framework.constants.ConstantLiterals;
import com.selvivik.soware.reader.ReadersTest;
import com.selvivik.soware.vo.PurchaseTaxVO;

import java.io.File;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Job 11: the purchase tax page on the sample PURCHASE, PITEM and ACC_MAS files.
 */
public class TaxTest {

	private TaxViewBean bean;

	@BeforeEach
	public void setUp() throws Exception {
		TestSupport.reset("ADMIN");
		bean = new TaxViewBean();
	}

	@Test
	public void displayGivesOneRowPerPurchaseAndRateWithInvoiceAndSupplier() throws Exception {
		bean.setFromDate(day(30));
		bean.setToDate(day(0));
		bean.display();

		List<PurchaseTaxVO> rows = bean.getTaxDetails();
		// Purchase 101 has no 13% row, while 102 and 103 appear once at each rate.
		assertEquals(List.of("101 5.0", "102 5.0", "103 5.0", "102 13.0", "103 13.0"), rows.stream()
				.map(vo -> vo.getPurchaseNum() + " " + vo.getTaxPerc()).collect(Collectors.toList()));
		// the two 5% lines of purchase 101 are summed
		assertEquals(List.of(3260.0, 163.0, 3423.0), money(rows.get(0)));

		// Index 2 is purchase 103 at 5% and index 4 is purchase 103 at 13%. Both come from the
		// same invoice and supplier.
		PurchaseTaxVO five = rows.get(2);
		PurchaseTaxVO thirteen = rows.get(4);
		// In each row, the total is net plus tax: 3260 + 163 = 3423, 1250 + 62.5 = 1312.5, and 240
		// + 30 = 270.
		assertEquals(List.of(1250.0, 62.5, 1312.5), money(five));
		assertEquals(List.of(240.0, 30.0, 270.0), money(thirteen));
		for (PurchaseTaxVO vo : List.of(five, thirteen)) {
			assertEquals("KRT-5603", vo.getInvoiceNum());
			// The invoice date is formatted with ConstantLiterals.DATE_FORMAT, so the expected
			// string is built the same way rather than written literally.
			assertEquals(ConstantLiterals.DATE_FORMAT.format(day(4)), vo.getInvoiceDateString());
			assertEquals("KERALA RICE TRADERS", vo.getSupplierName());
			assertEquals("32071234567", vo.getTinNum());
		}
	}

	@Test
	public void theRangeCoversWholeDays() throws Exception {
		// Noon three days ago is used as both ends of the range. Purchase 103 from that day still
		// appears once for each rate, so the times are widened to whole days.
		Date noon = new Date(day(3).getTime() + 12 * 3600000L);
		bean.setFromDate(noon);
		bean.setToDate(noon);
		bean.display();
		assertEquals(List.of(103, 103), bean.getTaxDetails().stream().map(PurchaseTaxVO::getPurchaseNum)
				.collect(Collectors.toList()));

		// No sample purchase falls within the last three days, from day(2) to today.
		bean.setFromDate(day(2));
		bean.setToDate(day(0));
		bean.display();
		assertTrue(bean.getTaxDetails().isEmpty());
	}

	@Test
	public void blankDatesAndPurchasesMissingFromThePurchaseFileLeaveTheOtherRows(@TempDir File dir) throws Exception {
		ReadersTest.copyOfSample(dir);
		// The appended PITEM lines are purchase 104 with a null date and purchase 105, dated
		// day(3), which has no PURCHASE record.
		ReadersTest.append(dir, "PITEM.DAT", new Object[] { null, "104", "A001", "RICE 5KG", 5.0, 10.0, 0.5, 10.5 },
				new Object[] { day(3), "105", "A002", "SUGAR 1KG", 5.0, 100.0, 5.0, 105.0 });
		// The appended PURCHASE records are 104 with a null date and 106, dated day(3), with a
		// null invoice date and no item lines.
		ReadersTest.append(dir, "PURCHASE.DAT", new Object[] { null, "104", "C001", "KRT-5600", day(5) },
				new Object[] { day(3), "106", "C002", "MSC-901", null });
		bean.setFromDate(day(3));
		bean.setToDate(day(3));
		bean.display();

		List<PurchaseTaxVO> rows = bean.getTaxDetails();
		// Purchase 105 still yields a 5% row although PURCHASE lacks it, while the undated 104 and
		// the itemless 106 give no rows.
		assertEquals(List.of("103 5.0", "105 5.0", "103 13.0"), rows.stream()
				.map(vo -> vo.getPurchaseNum() + " " + vo.getTaxPerc()).collect(Collectors.toList()));
		assertEquals("KERALA RICE TRADERS", rows.get(0).getSupplierName());
		// Purchase 105 has no matching purchase record, so its supplier name stays null.
		assertEquals(null, rows.get(1).getSupplierName());
	}

	private static List<Double> money(PurchaseTaxVO vo) {
		return List.of(vo.getNetValue(), vo.getTaxAmount(), vo.getTotal());
	}

	/**
	 * Same as ReadersTest.day, which is package-private there and so cannot be reached from this
	 * package.
	 */
	private static Date day(int daysAgo) {
		return Date.from(LocalDate.now().minusDays(daysAgo).atStartOfDay(ZoneId.systemDefault()).toInstant());
	}
}
