/*
 * Tests three things: that SowarePool gives each thread its own connection and recovers after one
 * is closed, that a failed settings save leaves the stored values unchanged, and that the shared
 * ConstantLiterals.DATE_FORMAT formats correctly under concurrent use.
 */
package com.selvivik.framework.pool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.selvivik.TestSupport;
import com.selvivik.framework.constants.ConstantLiterals;
import com.selvivik.framework.constants.Literals;
import com.selvivik.soware.dao.CommonSqlDao;
import com.selvivik.soware.vo.SystemParameterVO;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The connections, the settings and the shared date format that every page rests on.
 */
public class DataAccessTest {

	@BeforeEach
	public void setUp() throws Exception {
		// Gives every test a fresh FacesContext, emptied ledger tables and the sample data folder,
		// so no test sees another's rows.
		TestSupport.reset("ADMIN");
	}

	@Test
	public void aDroppedConnectionIsRenewedAndEachThreadHasItsOwn() throws Exception {
		Connection mine = SowarePool.getConnection();
		ExecutorService other = Executors.newSingleThreadExecutor();
		try {
			// A connection fetched on another thread must be a different object from this thread's
			// connection.
			assertNotSame(mine, other.submit(() -> SowarePool.getConnection()).get());
		} finally {
			other.shutdown();
		}
		// After this thread's connection is closed, reading the settings must still return the
		// seeded value, which checks that a new connection is handed out.
		mine.close();
		assertEquals("Partners saved", new CommonSqlDao().findSysparValues().get("MSG_PARTNERS_SAVED"));
	}

	@Test
	public void aSettingThatCannotBeStoredKeepsTheStoredSettings() throws Exception {
		Map<String, String> stored = new CommonSqlDao().findSysparValues();
		List<SystemParameterVO> parameters = new ArrayList<>();
		for (Map.Entry<String, String> e : stored.entrySet()) {
			SystemParameterVO vo = new SystemParameterVO();
			vo.setParameter(e.getKey());
			// Only this one value is made 1001 characters long; all other settings are passed back
			// unchanged, and the save is expected to fail with SQLException.
			vo.setValue(e.getKey().equals("MSG_PARTNERS_SAVED") ? "X".repeat(1001) : e.getValue());
			parameters.add(vo);
		}
		assertThrows(SQLException.class, () -> new CommonSqlDao().saveSysparValues(parameters));
		// The settings read after the failure must equal those read before it, so none of the
		// other values may have been written.
		assertEquals(stored, new CommonSqlDao().findSysparValues());
	}

	@Test
	public void theSharedDateFormatGivesEachRequestItsOwnDate() throws Exception {
		// A private reference formatter built from the same DATE_FORMAT parameter; it is locked
		// around each use because SimpleDateFormat keeps state while formatting.
		SimpleDateFormat own = new SimpleDateFormat(SystemParameter.getParameter(Literals.DATE_FORMAT.toString()));
		ExecutorService requests = Executors.newFixedThreadPool(4);
		List<Future<Integer>> wrong = new ArrayList<>();
		for (int t = 0; t < 4; t++) {
			// Each of the four tasks starts 1000 days after the previous one; the long literals
			// keep 1000 × 86400000 from overflowing an int, and task 3 starts 3000 days after the
			// epoch.
			long start = t * 1000L * 86400000L;
			wrong.add(requests.submit(() -> {
				int n = 0;
				for (int i = 0; i < 2000; i++) {
					// Each task walks 2000 consecutive days, so neighbouring tasks overlap, for
					// example days 1000 to 1999 for tasks 0 and 1.
					Date d = new Date(start + i * 86400000L);
					String expected;
					synchronized (own) {
						expected = own.format(d);
					}
					// The shared formatter is called without a lock, and every date whose text
					// differs from the reference counts as one mismatch.
					if (!expected.equals(ConstantLiterals.DATE_FORMAT.format(d))) n++;
				}
				return n;
			}));
		}
		requests.shutdown();
		for (Future<Integer> f : wrong) {
			// Every task must report zero mismatches; get also rethrows any exception a task
			// raised, wrapped in an ExecutionException.
			assertEquals(0, f.get());
		}
	}
}
