/*
 * A modal dialog with four checkboxes, one per compass direction, and an OK button, used to read
 * or edit which directions lead out of a maze node. The second constructor pre-ticks boxes from an
 * array of Maze direction constants, and the getters and setters read and write the box states
 * directly. Because the dialog is modal, showing it blocks the caller until OK or the window's
 * close box hides it. After that the getters give the chosen directions.
 */
package fi.kf.maze;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

// used to show what directions are possible to go from a maze node
class AddNodeDialog extends Dialog implements WindowListener, ActionListener {

    private Checkbox northCB = new Checkbox("North              ");
    private Checkbox southCB = new Checkbox("South");
    private Checkbox eastCB = new Checkbox("East");
    private Checkbox westCB = new Checkbox("West");

    private Button okButton = new Button("OK");

    public AddNodeDialog(Frame owner) {
        super(owner, "Add maze node", true);
        Panel controlPanel = new Panel();
        controlPanel.setLayout(new GridLayout(4, 1));
        controlPanel.add(northCB);
        controlPanel.add(southCB);
        controlPanel.add(eastCB);
        controlPanel.add(westCB);
        // The checkboxes take the centre of the BorderLayout and the OK button the south edge;
        // pack at the end sizes the dialog to fit them.
        this.setLayout(new BorderLayout());
        this.add(controlPanel);
        Panel buttonPanel = new Panel();
        buttonPanel.setLayout(new FlowLayout());
        buttonPanel.add(okButton);
        okButton.addActionListener(this);
        this.add(buttonPanel, BorderLayout.SOUTH);
        addWindowListener (this);
        this.pack();
    }
        
    /**
     * Runs the base constructor first so the boxes exist, then ticks the box for each entry.
     * Values other than NORTH, SOUTH, EAST and WEST are ignored, repeats are harmless, and no box
     * is cleared. Example: {NORTH, EAST} ticks North and East only.
     */
    public AddNodeDialog(Frame owner, int[] directions) {
        this(owner);
        for (int i = 0; i < directions.length; i++) {
            switch (directions[i]) {
                case Maze.NORTH:
                    northCB.setState(true);
                    break;
                case Maze.SOUTH:
                    southCB.setState(true);
                    break;
                case Maze.EAST:
                    eastCB.setState(true);
                    break;
                case Maze.WEST:
                    westCB.setState(true);
                    break;
            }
        }
    }
    
    public boolean getGoNorth() { return northCB.getState(); }
    public boolean getGoSouth() { return southCB.getState(); }
    public boolean getGoEast() { return eastCB.getState(); }
    public boolean getGoWest() { return westCB.getState(); }

    public void setGoNorth(boolean go) { northCB.setState(go); }
    public void setGoSouth(boolean go) { southCB.setState(go); }
    public void setGoEast(boolean go) { eastCB.setState(go); }
    public void setGoWest(boolean go) { westCB.setState(go); }

    public void windowOpened (WindowEvent evt) { }
    /**
     * Closing the window only hides the dialog, as OK does, so the ticked states stay readable
     * afterwards.
     */
    public void windowClosing (WindowEvent evt) { this.hide(); }
    public void windowClosed (WindowEvent evt) { }
    public void windowIconified (WindowEvent evt) { }
    public void windowDeiconified (WindowEvent evt) { }
    public void windowActivated (WindowEvent evt) { }
    public void windowDeactivated (WindowEvent evt) { }

    public void actionPerformed (ActionEvent evt) {
        Object evtSrc = evt.getSource();
        if (evtSrc == okButton)
            this.hide();
    }

}
