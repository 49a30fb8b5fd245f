-- Back office schema for MariaDB. Safe to load again: tables are created only when missing and
-- settings are inserted only when missing. The purchase, credit, kadam and ledgeritems tables
-- come from LedgerSqlDao.createTables (the create* queries in WEB-INF/queries.xml).

CREATE TABLE IF NOT EXISTS syspar (
	parameter VARCHAR(100) NOT NULL PRIMARY KEY,
	value VARCHAR(1000)
);

CREATE TABLE IF NOT EXISTS stamp (
	user VARCHAR(50) NOT NULL,
	txndate DATE NOT NULL,
	stamp BIGINT,
	approved TINYINT DEFAULT 0,
	locked TINYINT DEFAULT 0,
	PRIMARY KEY (user, txndate)
);

CREATE TABLE IF NOT EXISTS cashdraw (
	user VARCHAR(50),
	txndate DATE,
	amount DOUBLE
);

CREATE TABLE IF NOT EXISTS countertxn (
	txndate DATE,
	user VARCHAR(50),
	item VARCHAR(100),
	type VARCHAR(20),
	amount DOUBLE
);

CREATE TABLE IF NOT EXISTS partners (
	txndate DATE,
	name VARCHAR(100),
	share DOUBLE,
	stamp BIGINT
);

CREATE TABLE IF NOT EXISTS cheques (
	id INT AUTO_INCREMENT PRIMARY KEY,
	txndate DATE,
	chqdate DATE,
	chqnumber VARCHAR(30),
	creditor VARCHAR(100),
	amount DOUBLE,
	cleared TINYINT NULL
);

-- Settings (keys are the Literals names the code reads, plus client address -> printer number)
INSERT IGNORE INTO syspar (parameter, value) VALUES
	('DATE_FORMAT', 'dd-MM-yyyy'),
	('SOWARE_LOCAL_PATH', '/tmp/soware/'),
	('DUMMY_ROW_SIZE', '5'),
	('SUNDRY_DEBITORS_CODE', 'SD'),
	('SUNDRY_CREDITORS_CODE', 'SC'),
	('CANCELLED_BILL_CODE', 'CAN'),
	('ADMIN_USERS', 'ADMIN'),
	('UNPAID_PURCHASE_ITEMS', 'CREDIT PURCHASE'),
	('MSG_NO_USERS_FOUND', 'No users found in the billing data'),
	('MSG_USER_INVALID', 'Invalid user'),
	('MSG_NEWITEMS_EXIST', 'New items exist: save them as ledger items before approval'),
	('MSG_APPROVE_SUCCESS', 'Approved successfully'),
	('MSG_NO_PENDING_APPROVALS', 'No pending approvals'),
	('MSG_PARTNERS_SAVED', 'Partners saved'),
	('MSG_LEDGER_LOCKED', 'The ledger of this user and date is locked'),
	('PRINT_ROW_HEIGHT', '15'),
	('PRINT_FONT_TYPE', '0'),
	('PRINT_FONT_SIZE', '8'),
	('PRINT_ITEM_START_POSITION', '15'),
	('PRINT_VALUE_START_POSITION', '120'),
	('PRINT_LINE_REQUIRED', 'Y'),
	('PRINT_LINE_GAP', '5'),
	('PRINT_PAPER_HEIGHT', '792'),
	('PRINT_PAPER_WIDTH', '216'),
	('127.0.0.1', '0');
