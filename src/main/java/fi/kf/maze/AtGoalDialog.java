/*
 * A modal dialog that shows the solver's step count and offers either to close or to store the
 * current run in the solver's long-term memory. The count is read once in the constructor, so it
 * reflects the solver at the moment the dialog was created.
 */
package fi.kf.maze;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AtGoalDialog extends Dialog implements ActionListener {

    private NeuralMazeSolver mazeSolver;
    
    private Label nbrStepsLabel = new Label();
    private Button closeBtn = new Button("Close");
    private Button addToLTMbtn = new Button("Store in long term memory");

    public AtGoalDialog (Frame f, NeuralMazeSolver mazeSolver) {
        super(f, "Success!", true);
        this.mazeSolver = mazeSolver;
        nbrStepsLabel.setText(String.valueOf(this.mazeSolver.getNbrOfSteps()));

        Panel infoPanel = new Panel();
        infoPanel.setLayout(new GridLayout(1, 2));
        infoPanel.add(new Label("Total number of steps: "));
        infoPanel.add(nbrStepsLabel);
        
        Panel controlPanel = new Panel();
        controlPanel.setLayout(new FlowLayout());
        closeBtn.addActionListener(this);
        addToLTMbtn.addActionListener(this);
        controlPanel.add(closeBtn);
        controlPanel.add(addToLTMbtn);
        
        this.setLayout(new BorderLayout());
        // infoPanel fills the centre and the two buttons sit along the south edge.
        this.add(infoPanel);
        this.add(controlPanel, BorderLayout.SOUTH);

        this.pack();
    }

    public void actionPerformed (ActionEvent evt) {
        Object evtSrc = evt.getSource();
        if (evtSrc == closeBtn) {
            this.hide();
        } else if (evtSrc == addToLTMbtn) {
            // The dialog stays open after storing, and each further press calls
            // addToLongTermMemory again.
            mazeSolver.addToLongTermMemory();
        }
    }
    
}
