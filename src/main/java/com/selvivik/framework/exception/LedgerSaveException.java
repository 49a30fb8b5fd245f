package com.selvivik.framework.exception;

/**
 * Raised when number of rows persisted do not match the actual number of rows pushed to save.
 *
 */
public class LedgerSaveException extends RuntimeException {

}
