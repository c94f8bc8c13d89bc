/*
 * A non-modal dialog that runs a given number of independent agents through the maze and keeps the
 * neural net of the best one. Each agent gets a fresh net, explores until goToGoal succeeds, and
 * has that run stored in long-term memory. It then repeats the maze with its short-term memory
 * cleared as an exploitation run. After all rounds the best net is installed in the solver, which
 * walks to the goal once more, and the panel is redrawn. All of this runs inside the button
 * handler, which returns only when every round has finished.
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

class FindOptimalMultiAgents extends Dialog implements ActionListener {

    private int MAX_STATUS_UPDATE_STEPS = 10;
    
    private TextField nbrAgentsField = new TextField();
    private TextField runCountField = new TextField();
    private TextArea statusField = new TextArea();

    private Button findByMultipleAgentsBtn = new Button("Find with multiple agents!");
    private Button closeBtn = new Button("Close");

    NeuralMazeSolver mazeSolver;
    private MazeSolverPanel mazeSolverPanel;

    public FindOptimalMultiAgents (Frame frame, NeuralMazeSolver mazeSolver,
                                   MazeSolverPanel mazeSolverPanel) {
        super(frame, "Find optimal path by multiple agents", false);
        this.mazeSolver = mazeSolver;
        this.mazeSolverPanel = mazeSolverPanel;

        Panel nagentsPanel = new Panel();
        nagentsPanel.setLayout(new GridLayout(1, 2));
        nagentsPanel.add(new Label("Number of agents:"));
        nagentsPanel.add(nbrAgentsField);

        Panel statusPanel = new Panel();
        statusPanel.setLayout(new BorderLayout());
        statusPanel.add(new Label("Search status:"), BorderLayout.NORTH);
        Panel runCountPanel = new Panel();
        runCountPanel.setLayout(new GridLayout(1, 2));
        runCountPanel.add(new Label("Run number:"));
        runCountPanel.add(runCountField);
        runCountField.setEditable(false);
        statusPanel.add(statusField);
        statusPanel.add(runCountPanel, BorderLayout.SOUTH);

        Panel controlPanel = new Panel();
        controlPanel.setLayout(new FlowLayout());
        findByMultipleAgentsBtn.addActionListener(this);
        controlPanel.add(findByMultipleAgentsBtn);
        closeBtn.addActionListener(this);
        controlPanel.add(closeBtn);

        this.setLayout(new BorderLayout());
        this.add(nagentsPanel, BorderLayout.NORTH);
        this.add(statusPanel);
        this.add(controlPanel, BorderLayout.SOUTH);

        this.pack();
    }

    public void actionPerformed (ActionEvent evt) {
        Object evtSrc = evt.getSource();
        if (evtSrc == findByMultipleAgentsBtn) {
            // A non-numeric entry makes parseInt throw NumberFormatException before any agent
            // runs; zero or a negative number runs no round at all.
            int nagents = Integer.parseInt(nbrAgentsField.getText());
            int round = 0;
            int totalExplorationSteps = 0;
            // Starting at Integer.MAX_VALUE makes any first successful exploitation run become the
            // best.
            int bestExploitationSteps = Integer.MAX_VALUE;
            int maxExplorationStepsOfBestExploitation = 0;
            MemoryNeuralNet netUsed = null;
            
            statusField.setText("");

            while (true) {

                if (round >= nagents) {
                    break;
                }
                
                runCountField.setText(String.valueOf(round + 1));

                // AGENT STARTED!

                mazeSolver.setNewNeuralNet();

                // do an exploration search
                mazeSolver.resetMaze();
                
                // An agent for which goToGoal returns false is skipped: nothing is stored, no
                // status is written, and only the round counter and the resets below apply.
                if (mazeSolver.goToGoal()) {

                    // added to make the neural net able to show that it has reached the
                    // goal for sure
                    mazeSolver.goalReached();
                    
                    mazeSolver.addToLongTermMemory();
                    int nbrOfExplorationSteps = mazeSolver.getNbrOfSteps();
                    totalExplorationSteps += nbrOfExplorationSteps;

                    // when the agent has learned long-term rewards, an
                    // exploitation search is made
                    System.out.println("exploration_steps: " + nbrOfExplorationSteps);
                    // Clears position and short-term memory before the exploitation run, which
                    // uses the same net that was just stored into.
                    mazeSolver.resetMaze();
                    mazeSolver.resetNNShortTermMemory();
                    if (mazeSolver.goToGoal()) {
                        int nbrOfExploitationSteps = mazeSolver.getNbrOfSteps();
                        System.out.println("exploitation_steps: " + nbrOfExploitationSteps);
                        // Fewer exploitation steps wins, and on a tie the agent with more
                        // exploration steps wins. Example: A explores in 40 and exploits in 12; B
                        // explores in 55 and exploits in 12, so B replaces A; C explores in 20 and
                        // exploits in 10, so C replaces B.
                        if ((nbrOfExploitationSteps < bestExploitationSteps) ||
                            (nbrOfExploitationSteps == bestExploitationSteps &&
                              nbrOfExplorationSteps > maxExplorationStepsOfBestExploitation)) {
                            bestExploitationSteps = nbrOfExploitationSteps;
                            maxExplorationStepsOfBestExploitation = nbrOfExplorationSteps;
                            netUsed = mazeSolver.getNeuralNet();
                        }
                    }

                    // AGENT FINISHED!
                    
                    statusField.setText("Search by multiple agents:" +
                                    "\nNumber of agent runs: " + (round + 1) + "\n" +
                                    "Best exploitation run " + bestExploitationSteps +
                                    " steps\n" +
                                    "Maximal exploration steps for best exploitation run: " +
                                    maxExplorationStepsOfBestExploitation +
                                    "\n" + 
                                    "Total number of exploration steps: " +
                                    totalExplorationSteps);
                    
                }

                // update the round count
                round++;

                // Reset after every round, whether or not the agent succeeded, so the next round
                // begins from the reset state.
                mazeSolver.resetMaze();
                mazeSolver.resetNNShortTermMemory();

            }

            // Without any successful exploitation run netUsed stays null and the solver keeps the
            // net it holds. With nagents at zero or below, the goal run below also happens without
            // a reset before it.
            if (netUsed != null) {
                mazeSolver.setNeuralNet(netUsed);
                mazeSolver.resetMaze();
            }
            // A final goal run with the chosen net, so that updateDisplay can show the result.
            mazeSolver.goToGoal();
            mazeSolverPanel.updateDisplay();
            
        } else if (evtSrc == closeBtn) {
            this.setVisible(false);
        }

    }

}
