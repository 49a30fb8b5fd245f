// Stand-in for javax.comm.CommPortIdentifier (the Java Communications API, which no registry
// serves): reports this machine's serial and parallel ports from their device files in /dev.
package javax.comm;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class CommPortIdentifier {

	public static final int PORT_SERIAL = 1;
	public static final int PORT_PARALLEL = 2;

	private final String name;
	private final int portType;

	private CommPortIdentifier(String name, int portType) {
		this.name = name;
		this.portType = portType;
	}

	public static Enumeration<CommPortIdentifier> getPortIdentifiers() {
		List<CommPortIdentifier> ports = new ArrayList<>();
		String[] names = new File("/dev").list();
		if (names != null) {
			Arrays.sort(names);
			for (String n : names) {
				if (n.matches("ttyS\\d+|ttyUSB\\d+|ttyACM\\d+")) {
					ports.add(new CommPortIdentifier("/dev/" + n, PORT_SERIAL));
				} else if (n.matches("lp\\d+|parport\\d+")) {
					ports.add(new CommPortIdentifier("/dev/" + n, PORT_PARALLEL));
				}
			}
		}
		return Collections.enumeration(ports);
	}

	public String getName() {
		return name;
	}

	public int getPortType() {
		return portType;
	}
}
