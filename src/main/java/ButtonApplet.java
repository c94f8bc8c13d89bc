/*
 * An applet showing one button that fills its BorderLayout centre. Each click builds a new
 * MazeSolverFrame owned by this applet, sizes it with pack, centres it and shows it, so earlier
 * frames stay open alongside.
 */
import fi.kf.maze.MazeSolverFrame;
import fi.kf.util.Utils;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ButtonApplet extends Applet implements ActionListener {

    Button startBtn = new Button ("Start maze solver");
    
    public ButtonApplet () {
        this.setLayout(new BorderLayout());
        this.add(startBtn);

        startBtn.addActionListener(this);
    }

    public void actionPerformed (ActionEvent evt) {
        if (evt.getSource() == startBtn) {
            MazeSolverFrame msf = new MazeSolverFrame(this);
            msf.pack();
            Utils.centerOnScreen(msf);
            msf.setVisible(true);
        }
    }

}
