/*
 * Builds a modal About dialog on a given frame, with an animation panel above two text labels and
 * an OK button below. The dialog listens only to the OK button, which stops the animation and
 * disposes the dialog. The constructor packs the dialog but never shows it, so the caller must
 * position and display it.
 */
package fi.kf.maze;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Modal dialog with the program's name, a line on what it does and the animation of AnimComponent.
 */
class AboutDialog extends Dialog implements ActionListener {

    private AnimComponent anim = new AnimComponent();
    private Button okBtn = new Button("OK");

    public AboutDialog (Frame f) {
        // Passing true makes the dialog modal, so while it is showing it blocks input to the owner
        // frame until it is disposed.
        super(f, "About", true);

        Panel infoPanel = new Panel();
        infoPanel.setLayout(new GridLayout(2, 1));
        infoPanel.add(new Label("MazeSolver"));
        infoPanel.add(new Label("An agent steered by a memory neural net learns its way through a maze."));

        // AnimComponent has no preferred size of its own.
        Panel animPanel = new Panel();
        animPanel.setLayout(new FlowLayout());
        // FlowLayout honours preferred sizes, so the animation keeps 32 by 32 pixels inside the
        // north strip.
        anim.setPreferredSize(new Dimension(32, 32));
        animPanel.add(anim);

        Panel controlPanel = new Panel();
        controlPanel.setLayout(new FlowLayout());
        okBtn.addActionListener(this);
        controlPanel.add(okBtn);

        this.setLayout(new BorderLayout());
        this.add(animPanel, BorderLayout.NORTH);
        // With no constraint, BorderLayout puts the labels in the centre, which takes any extra
        // space.
        this.add(infoPanel);
        this.add(controlPanel, BorderLayout.SOUTH);

        // pack sizes the dialog from its children's preferred sizes, so it has to come after every
        // add.
        this.pack();
    }

    public void actionPerformed (ActionEvent evt) {
        if (evt.getSource() == okBtn) {
            // The animation is stopped before the dialog's resources are released.
            anim.stop();
            this.dispose();
        }
    }

}
