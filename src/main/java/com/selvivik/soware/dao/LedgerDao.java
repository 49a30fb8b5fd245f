package com.selvivik.soware.dao;

/**
 * DAO Class for gl ledger handling
 */
public interface LedgerDao

{
}
