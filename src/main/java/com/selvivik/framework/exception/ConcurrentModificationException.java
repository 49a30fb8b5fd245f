package com.selvivik.framework.exception;

/**
 * Raised when concurrent operation-flags are found false while updating VO details.
 * 
 * 
 */
public class ConcurrentModificationException extends RuntimeException {

}
