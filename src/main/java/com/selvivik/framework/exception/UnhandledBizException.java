package com.selvivik.framework.exception;

/**
 * Raised when an unhandled business scenario is arrived.
 *
 */
public class UnhandledBizException extends RuntimeException {

}
