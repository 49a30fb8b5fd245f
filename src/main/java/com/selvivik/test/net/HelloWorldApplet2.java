/*
 * An applet whose init sets a blue background and yellow foreground, then paint draws a greeting.
 */
package com.selvivik.test.net;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;

public class HelloWorldApplet2 extends Applet {
	public void init() {
		setBackground(Color.blue);
		setForeground(Color.yellow);
	}

	public void paint(Graphics g) {
		g.drawString("Hello World!", 10, 30);
	}
}
