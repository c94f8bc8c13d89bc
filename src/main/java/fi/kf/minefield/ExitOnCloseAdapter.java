/*
 * Ends the whole program with status zero when its window is closed.
 */
package fi.kf.minefield;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ExitOnCloseAdapter extends WindowAdapter {

	public void windowClosing(WindowEvent e) {
		// Exits at once, so nothing after a window close gets a chance to run.
		System.exit(0);
	}

}
