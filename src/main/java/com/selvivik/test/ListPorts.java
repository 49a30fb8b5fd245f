/*
 * Prints whether any communication ports were found, then each port's name with its type as
 * Parallel, Serial or Unknown, using the javax.comm port enumeration.
 */
package com.selvivik.test;

import java.util.Enumeration;

import javax.comm.CommPortIdentifier;

class ListPorts {
	public static void main(String[] args) {
		Enumeration ports = CommPortIdentifier.getPortIdentifiers();

		// Prints true or false first, so even an empty enumeration gives one line of output.
		System.out.println(ports.hasMoreElements());

		while (ports.hasMoreElements()) {
			CommPortIdentifier port = (CommPortIdentifier) ports.nextElement();
			String type;
			switch (port.getPortType()) {
			case CommPortIdentifier.PORT_PARALLEL:
				type = "Parallel";
				break;
			case CommPortIdentifier.PORT_SERIAL:
				type = "Serial";
				break;
			default:
				type = "Unknown";
			}
			System.out.println(port.getName() + ": " + type);
		}
	}
}
