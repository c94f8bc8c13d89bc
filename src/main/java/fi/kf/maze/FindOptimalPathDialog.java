/*
 * A non-modal dialog that repeatedly runs the solver's current net through the maze. It stores a
 * run in long-term memory only when that run matches or beats the fewest steps seen so far. The
 * best step count, the instance counter and the step totals live in fields, so they carry over
 * between presses as long as the solver keeps the same net object. Each run resets the maze and
 * short-term memory first. After the runs, one more goal run is made and the panel is redrawn.
 */
package fi.kf.maze;

import fi.kf.nn.MemoryNeuralNet;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FindOptimalPathDialog extends Dialog implements ActionListener {

    private int MAX_STATUS_UPDATE_STEPS = 10;
    
    private TextField nbrImprovementRunsField = new TextField();
    private TextField runCountField = new TextField();
    private TextArea statusField = new TextArea();

    private Button findByImprovementsOnlyBtn =
        new Button("Find by storing improvements only!");
    private Button closeBtn = new Button("Close");

    NeuralMazeSolver mazeSolver;
    private MazeSolverPanel mazeSolverPanel;

    private MemoryNeuralNet netUsed;
    /**
     * These persist across button presses and are reinitialised only when the solver's net
     * changes.
     */
    private int totalNbrSameAgentSteps, minExploitationSteps, nbrBestExplorationInstances;
    private double improvedEpisodeReward, defaultEpisodeReward, cumulativeEpisodeReward;

    public FindOptimalPathDialog (Frame frame, NeuralMazeSolver mazeSolver,
                                  MazeSolverPanel mazeSolverPanel) {
        super(frame, "Find optimal path by exploring agent", false);
        this.mazeSolver = mazeSolver;
        this.mazeSolverPanel = mazeSolverPanel;

        Panel nbrRunsPanel = new Panel();
        nbrRunsPanel.setLayout(new GridLayout(1, 2));
        nbrRunsPanel.add(new Label("Number of runs:"));
        nbrRunsPanel.add(nbrImprovementRunsField);

        Panel statusPanel = new Panel();
        statusPanel.setLayout(new BorderLayout());
        statusPanel.add(new Label("Search status:"), BorderLayout.NORTH);
        Panel runCountPanel = new Panel();
        runCountPanel.setLayout(new GridLayout(1, 2));
        runCountPanel.add(new Label("Run number:"));
        runCountField.setEditable(false);
        runCountPanel.add(runCountField);
        statusPanel.add(statusField);
        statusPanel.add(runCountPanel, BorderLayout.SOUTH);

        Panel controlPanel = new Panel();
        controlPanel.setLayout(new FlowLayout());
        findByImprovementsOnlyBtn.addActionListener(this);
        controlPanel.add(findByImprovementsOnlyBtn);
        closeBtn.addActionListener(this);
        controlPanel.add(closeBtn);

        this.setLayout(new BorderLayout());
        this.add(nbrRunsPanel, BorderLayout.NORTH);
        this.add(statusPanel);
        this.add(controlPanel, BorderLayout.SOUTH);

        this.pack();
    }

    public void actionPerformed (ActionEvent evt) {
        Object evtSrc = evt.getSource();
        if (evtSrc == findByImprovementsOnlyBtn) {

            // A non-numeric entry makes parseInt throw NumberFormatException. Zero or less skips
            // the loop but still makes the final goal run. totalNbrSteps counts only this press.
            int nbrRuns = Integer.parseInt(nbrImprovementRunsField.getText());
            int totalNbrSteps = 0;

            // if net has changed, reset the helper values
            if (netUsed != mazeSolver.getNeuralNet()) {
                System.out.println("Net has changed!");
                netUsed = mazeSolver.getNeuralNet();
                totalNbrSameAgentSteps = 0;
                // MAX_VALUE makes the first successful run after a reset count as a strict
                // improvement, which is stored once since the counter starts at 1.
                minExploitationSteps = Integer.MAX_VALUE;
                improvedEpisodeReward = netUsed.getEpisodeReward();
                cumulativeEpisodeReward = improvedEpisodeReward;
                nbrBestExplorationInstances = 1;
            }

            statusField.setText("");

            for (int i = 0; i < nbrRuns; i++) {

                runCountField.setText(String.valueOf(i + 1));

                // do an exploratory-only run
                mazeSolver.resetMaze();
                mazeSolver.resetNNShortTermMemory();

                if (mazeSolver.goToGoal()) {

                    int explorationSteps = mazeSolver.getNbrOfSteps();
                    totalNbrSteps += explorationSteps;
                    totalNbrSameAgentSteps += explorationSteps;

                    System.out.println("run_steps: " + explorationSteps);
                    
                    // Runs longer than the best so far still count in the totals but are not
                    // stored.
                    if (explorationSteps <= minExploitationSteps) {
                        
                        mazeSolver.goalReached();
                        
                        // On a new minimum the run is stored once per instance counted at the old
                        // minimum, and the counter keeps its value. Example: best 30 reached by 3
                        // runs, then a 25-step run is stored 3 times; best becomes 25 and the
                        // counter stays 3.
                        if (explorationSteps < minExploitationSteps) {
                            for (int j = 0; j < nbrBestExplorationInstances; j++) {
                                // when new minimum, store all instances that
                                // have been recorded to be the minimum
                                mazeSolver.addToLongTermMemory();
                            }
                        } else { // equal
                            // only add the new one to the long-term memory
                            mazeSolver.addToLongTermMemory();
                            // A tie stores the run once and raises the counter, so a later strict
                            // improvement is stored that many times.
                            nbrBestExplorationInstances++;
                            cumulativeEpisodeReward += improvedEpisodeReward;
                        }
                        
                        minExploitationSteps = explorationSteps;

                    }

                    // The status text is rewritten only after runs that reach the goal.
                    statusField.setText("Search by storing improved solutions only.\n" +
                                        "Best exploitation run " + minExploitationSteps +
                                        " steps.\n" +
                                        "Total number of steps for this search: " +
                                        totalNbrSteps + "\n" +
                                        "Total number of steps using this method " +
                                        "since the beginning: " +
                                        totalNbrSameAgentSteps);
                    
                }

                // Reset after each run so the next run, or the final one below, starts from the
                // reset state.
                mazeSolver.resetMaze();
                mazeSolver.resetNNShortTermMemory();

            }

            // When at least one run happened the maze was just reset, so this last goal run uses
            // the net with everything stored above; updateDisplay then redraws the panel.
            mazeSolver.goToGoal();
            mazeSolverPanel.updateDisplay();
            
        } else if (evtSrc == closeBtn) {
            this.setVisible(false);
        }

    }

}
