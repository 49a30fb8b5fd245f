/*
 * Tests the private call-handling methods of the class named Test in this package by reflection.
 * It invokes them by name and reads or sets its private callState and currentDtmf fields. Once
 * handleCall and checkUserDisconnected have run, the state must be CALLING. With the state set to
 * DTMF_PASSCODE3 and digit 6, validateDtmf must move it to DTMF_RELAY.
 */
package com.selvivik.test;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class RelayCallTest {

	/**
	 * Each test method runs on a new test instance, so every test gets a fresh object.
	 */
	private final Test call = new Test();

	/**
	 * JUnit's annotation is fully qualified because the simple name Test refers to the class under
	 * test.
	 */
	@org.junit.jupiter.api.Test
	public void aRingIsKeptAndTheThirdDigitLeadsToTheRelay() throws Exception {
		run("handleCall");
		run("checkUserDisconnected");
		assertEquals(Test.CallState.CALLING, field("callState").get(call));

		field("callState").set(call, Test.CallState.DTMF_PASSCODE3);
		field("currentDtmf").set(call, 6);
		run("validateDtmf");
		assertEquals(Test.CallState.DTMF_RELAY, field("callState").get(call));
	}

	/**
	 * Looks up a declared no-argument method and invokes it on call, after setAccessible lets a
	 * private method run.
	 */
	private void run(String name) throws Exception {
		Method m = Test.class.getDeclaredMethod(name);
		m.setAccessible(true);
		m.invoke(call);
	}

	private Field field(String name) throws Exception {
		Field f = Test.class.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}
}
