// Stand-in for the applet host (appletviewer and the browser plug-in, both gone from the JDK):
// puts the applet in a window, calls init and start, and shows it. Run it as a source file:
// java -cp target/classes stubs/applet/AppletHost.java [applet class]
import java.applet.Applet;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

@SuppressWarnings("removal")
public class AppletHost {

	public static void main(String[] args) throws Exception {
		String name = args.length > 0 ? args[0] : "com.selvivik.test.net.HelloWorldApplet2";
		Applet applet = (Applet) Class.forName(name).getDeclaredConstructor().newInstance();
		EventQueue.invokeLater(() -> {
			Frame frame = new Frame(name);
			frame.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					System.exit(0);
				}
			});
			frame.add(applet);
			frame.setSize(300, 200);
			applet.init();
			applet.start();
			frame.setVisible(true);
		});
	}
}
