package com.selvivik.framework.exception;

/**
 * Raised when VO user details do not match the session user details.
 * 
 */
public class LoginUserChangedException extends RuntimeException {

}
