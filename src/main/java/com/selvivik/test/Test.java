/*
 * Runs an endless polling loop over two state machines: a call state that walks a call through a
 * three-digit code, a relay number and a relay action, and an output state for the relay. Each
 * pass calls handleCall, which makes at most one state change, then checkUserDisconnected, then
 * handleOutput, which reacts to relayStatus and a timer. The code digits must arrive as 7, 8, 6 in
 * that order; any other digit leads to DTMF_INVALID and the call is disconnected. readDtmf gives
 * -1 when no digit is there, and a step that gets -1 stays where it is and tries again on the next
 * pass.
 */
package com.selvivik.test;

public class Test {

	private CallState callState = CallState.EXPECTING;
	private OutputState outputState = OutputState.RELAY_OFF;
	/**
	 * The last digit read in a passcode state; validateDtmf checks the same field.
	 */
	private int currentDtmf;
	private boolean P1;
	private boolean P2;
	private boolean P3;
	private boolean P4;
	private boolean P5;
	/**
	 * Both stay -1 until a digit is read into them, and ending a call does not reset them, so
	 * handleOutput keeps seeing the last call's values.
	 */
	private int relayNumber = -1;
	private int relayStatus = -1;

	public static void main(String[] args) {
		Test t = new Test();
		while (true) {
			t.handleCall();

			// Runs after handleCall on every pass and sets callState back to EXPECTING once the
			// caller has hung up.
			t.checkUserDisconnected();

			t.handleOutput();
		}

	}

	private void checkUserDisconnected() {

		if (isUserDisconnected())
			callState = CallState.EXPECTING;

	}

	private boolean isUserDisconnected() {
		return false;
	}

	private void handleOutput() {
		switch (outputState) {
		case RELAY_ON: {
			// Action digit 0 turns a relay that is on back off.
			if (relayStatus == 0)
				switchOffRelay();
			break;
		}

		case RELAY_WAITING: {
			// Action digit 0 during the wait cancels the pending switch-on and leaves the relay
			// off.
			if (relayStatus == 0) {
				outputState = OutputState.RELAY_OFF;
				break;
			}

			// Any other action digit waits out the timer and then switches on; for example, digit
			// 1 gives RELAY_WAITING, then RELAY_ON once isTimeOut returns true.
			if (!isTimeOut())
				incrementTimer();
			else
				switchOnRelay();

			break;
		}
		default:
			break;
		}
	}

	private void switchOffRelay() {

		outputState = OutputState.RELAY_OFF;
	}

	private void incrementTimer() {

	}

	private void switchOnRelay() {

		outputState = OutputState.RELAY_ON;
	}

	private boolean isTimeOut() {
		return false;
	}

	private void handleCall() {
		switch (callState) {

		case CALLING: {
			attendCall();

			break;
		}
		case DTMF_PASSCODE1: {
			currentDtmf = readDtmf();
			if (currentDtmf != -1) {
				if (currentDtmf == 7)
					callState = CallState.DTMF_PASSCODE2;
				else
					callState = CallState.DTMF_INVALID;
			}
			break;
		}
		case DTMF_PASSCODE2: {
			currentDtmf = readDtmf();
			if (currentDtmf != -1) {
				if (currentDtmf == 8)
					callState = CallState.DTMF_PASSCODE3;
				else
					callState = CallState.DTMF_INVALID;
			}
			break;
		}
		case DTMF_PASSCODE3: {
			currentDtmf = readDtmf();
			if (currentDtmf != -1) {
				if (currentDtmf == 6)
					callState = CallState.DTMF_RELAY;
				else
					callState = CallState.DTMF_INVALID;
			}
			break;
		}
		case DTMF_RELAY: {
			relayNumber = readDtmf();
			// Any digit, 0 included, is taken as the relay number; only -1 keeps this state.
			if (relayNumber != -1)
				callState = CallState.DTMF_RELAY_ACTION;
			break;
		}
		case DTMF_RELAY_ACTION: {
			relayStatus = readDtmf();
			if (relayStatus != -1)
				callState = CallState.DTMF_END;
			break;
		}
		case DTMF_END: {

			// Arms RELAY_WAITING before the call drops, so the handleOutput call later in the same
			// pass already acts on it.
			initTimer();
			outputState = OutputState.RELAY_WAITING;
			// falls through to disconnect the call
		}
		case DTMF_INVALID: {
			disconnectCall();
			break;
		}
		case EXPECTING: {
			checkForRing();
			break;
		}

		default:
			break;
		}

	}

	private void initTimer() {

	}

	private void attendCall() {
		callState = CallState.DTMF_PASSCODE1;

	}

	private void checkForRing() {
		callState = CallState.CALLING;

	}

	private void disconnectCall() {
		callState = CallState.EXPECTING;

	}

	/**
	 * Applies the same 7, 8, 6 checks as the passcode cases of handleCall, but to the stored
	 * currentDtmf, without reading a new digit.
	 */
	private void validateDtmf() {
		switch (callState) {
		case DTMF_PASSCODE1: {
			if (this.currentDtmf == 7)
				callState = CallState.DTMF_PASSCODE2;
			else
				callState = CallState.DTMF_INVALID;
			break;
		}

		case DTMF_PASSCODE2: {
			if (this.currentDtmf == 8)
				callState = CallState.DTMF_PASSCODE3;
			else
				callState = CallState.DTMF_INVALID;
			break;
		}

		case DTMF_PASSCODE3: {
			if (this.currentDtmf == 6)
				callState = CallState.DTMF_RELAY;
			else
				callState = CallState.DTMF_INVALID;
			break;
		}
		default:
			break;
		}
	}

	private int readDtmf() {
		int dtmf = -1;
		// Only flag P5 yields a digit, 5; in every other case the result is -1, meaning no digit
		// yet.
		if (P5)
			dtmf = 5;

		return dtmf;
	}

	enum CallState {
		CALLING, DTMF_PASSCODE1, DTMF_PASSCODE2, DTMF_PASSCODE3, DTMF_RELAY, DTMF_RELAY_ACTION, DTMF_END, DTMF_INVALID, EXPECTING
	}

	enum OutputState {
		RELAY_ON, RELAY_OFF, RELAY_WAITING
	}
}
