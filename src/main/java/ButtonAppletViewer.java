import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Stands in for the browser that would host ButtonApplet, as JDK 17 has no applet viewer: shows
 * the applet in a frame, and ends the program when that frame is closed.
 */
public class ButtonAppletViewer {

    public static void main (String[] args) {
        ButtonApplet applet = new ButtonApplet();
        Frame frame = new Frame("ButtonApplet");
        frame.add(applet);
        // The applet is added to the frame and then started by hand, as no browser runs init and
        // start here.
        applet.init();
        applet.start();
        // Packed after init so the frame fits the components the applet adds there.
        frame.pack();
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing (WindowEvent evt) {
                System.exit(0);
            }
        });
        frame.setVisible(true);
    }

}
