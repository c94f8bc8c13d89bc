/*
 * Edits four tuning parameters of a MemoryNeuralNet through a modal dialog, reading and writing
 * the net's fields directly. The constructor fills the text fields from the net's current values.
 * OK parses all four fields back into the net and hides the dialog, and Cancel only hides it, so
 * edits are discarded. The dialog is hidden, not disposed, and the fields are filled only at
 * construction, so when it is shown again it keeps the text from its last use instead of rereading
 * the net.
 */
package fi.kf.nn;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class MNNOptionsDialog extends Dialog implements ActionListener
{
    private MemoryNeuralNet
        nnet;
        
    private TextField
        ltmInfluenceFactorField = new TextField(),
        episodeRewardField = new TextField(),
        greedyEpsilonField = new TextField(),
        explRunStepLimitField = new TextField();
        
    private Button
        okBtn = new Button("OK"),
        cancelBtn = new Button("Cancel");

    public MNNOptionsDialog(Frame owner, MemoryNeuralNet nnet_) {
        // Modal, so calling setVisible(true) blocks the caller until OK or Cancel hides the
        // dialog.
        super(owner, "Neural Net parameters", true);
        nnet = nnet_;
        
        Container
            dlgPanel = new Panel();
        
        // Four rows of two columns, filled row by row, so each label sits to the left of its
        // field.
        dlgPanel.setLayout(new GridLayout(4, 2));
        dlgPanel.add(new Label("Alpha value (LTM influence factor):"));
        dlgPanel.add(ltmInfluenceFactorField);
        dlgPanel.add(new Label("Episode reward:"));
        dlgPanel.add(episodeRewardField);
        dlgPanel.add(new Label("Epsilon in e-greedy exploration:"));
        dlgPanel.add(greedyEpsilonField);  
        dlgPanel.add(new Label("Exploration run step limit:"));
        dlgPanel.add(explRunStepLimitField);
        
        // Set initial values
        ltmInfluenceFactorField.setText("" + nnet.longTermMemoryActivationRatio);
        episodeRewardField.setText("" + nnet.episodeReward);
        greedyEpsilonField.setText("" + nnet.greedyEpsilon);
        explRunStepLimitField.setText("" + nnet.explorationRunStepLimit);
        
        // Set up the dialog button panel
        Container
            dlgButtonPanel = new Panel();
        
        dlgButtonPanel.setLayout(new FlowLayout());
        
        okBtn.addActionListener(this);
        dlgButtonPanel.add(okBtn);
        
        cancelBtn.addActionListener(this);
        dlgButtonPanel.add(cancelBtn);
        
        // Set up dialog layout
        setLayout(new BorderLayout());
        add(dlgPanel);
        add(dlgButtonPanel, BorderLayout.SOUTH);
        
        pack();
    }
    
	@Override
	public void actionPerformed(ActionEvent e) {
		Object
            source = e.getSource();

        // Fields are parsed and assigned in order. A NumberFormatException on one field leaves
        // earlier fields already updated and later ones unchanged, and the dialog stays open
        // because setVisible(false) is not reached.
        if (source == okBtn) {
            // Save Neural Net parameters

            nnet.longTermMemoryActivationRatio = 
                Double.parseDouble(ltmInfluenceFactorField.getText());
                
            nnet.episodeReward = 
                Double.parseDouble(episodeRewardField.getText());
                
            nnet.greedyEpsilon = 
                Double.parseDouble(greedyEpsilonField.getText());
                
            // Integer.parseInt rejects decimal text such as 10.0, so this field accepts only whole
            // numbers.
            nnet.explorationRunStepLimit = 
                Integer.parseInt(explRunStepLimitField.getText());
            
            // Hiding keeps the dialog and its text so it can be shown again.
            setVisible(false);
        }
        else if (source == cancelBtn) {
            // Cancel
            setVisible(false);
        }
    } 
}
