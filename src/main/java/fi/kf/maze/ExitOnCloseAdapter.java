/*
 * Ends the whole JVM with status 0 as soon as the listened window starts closing.
 */
package fi.kf.maze;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ExitOnCloseAdapter extends WindowAdapter {

    public void windowClosing (WindowEvent evt) {
        System.exit(0);
    }

}
