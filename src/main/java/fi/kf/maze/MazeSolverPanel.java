/*
 * Shows a maze canvas inside a scroll pane, with a row of Step, Add crossroad and At goal! buttons
 * above it and a status line below. It owns the NeuralMazeSolver, shares it with the canvas and
 * exposes it to the frame. Loading reads one serialized Maze from a URL or a file into the solver,
 * and saving writes the solver's current maze. After the agent moves or the maze changes, it
 * recomputes the canvas bounds, revalidates the scroll pane and rewrites the status text.
 */
package fi.kf.maze;

import fi.kf.util.Utils;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;

/** 
 * The MazeSolverPanel contains a maze to navigate and 
 * control buttons for its use. 
 *
 */

public class MazeSolverPanel extends Panel implements ActionListener {

    /**
     * Used as the owner of the dialogs this panel opens.
     */
    private Frame myFrame;
    private Button stepBtn, addCrsRoadBtn, atGoalBtn;
    
    private MazeDisplayPanel mazeCanvas;
    private ScrollPane mazeCanvasSP;
    private TextField statusTextField = new TextField();

    /**
     * The only solver. It is handed to the canvas, so both work on the same state.
     */
    private NeuralMazeSolver mazeSolver;
    
    public MazeSolverPanel(Frame panelFrame) {
        super();
        myFrame = panelFrame;
        
        // Created first, because the status text and the canvas below both read it.
        mazeSolver = new NeuralMazeSolver();
        
        statusTextField.setBackground(getBackground());
        statusTextField.setText("Steps: " + mazeSolver.getNbrOfSteps());
                
        stepBtn = new Button("Step");
        stepBtn.addActionListener(this);

        addCrsRoadBtn = new Button("Add crossroad");
        addCrsRoadBtn.addActionListener(this);
        
        atGoalBtn = new Button("At goal!");
        atGoalBtn.addActionListener(this);
        
        Container buttonCont = new Panel();
        buttonCont.setLayout(new FlowLayout());
        buttonCont.add(stepBtn);
        buttonCont.add(addCrsRoadBtn);
        buttonCont.add(atGoalBtn);
            
		mazeCanvas = new MazeDisplayPanel(this, mazeSolver);
		mazeCanvasSP = new ScrollPane();
		mazeCanvasSP.setBackground(Color.white);
		// This preferred size sets the starting size of the maze area when the frame is packed.
		mazeCanvasSP.setPreferredSize(new Dimension(400, 150));
		mazeCanvasSP.add(mazeCanvas);

        setLayout(new BorderLayout());
        add(mazeCanvasSP);
        add(buttonCont, BorderLayout.NORTH);
        add(statusTextField, BorderLayout.SOUTH);                        
    }

    public MazeDisplayPanel getMazeCanvas() {
        return mazeCanvas;
    }

    public NeuralMazeSolver getMazeSolver() {
        return mazeSolver;
    }
    
    /**
     * Each mode setter forwards to the canvas and then refreshes the status line. Of these modes,
     * only moving the start point shows in the text.
     */
    public void setMovingStartPt(boolean flag)
    {
        mazeCanvas.setMovingStartPt(flag);
        updateStatusText();
    }
    
    public void setMovingEndPt(boolean flag)
    {
        mazeCanvas.setMovingEndPt(flag);
        updateStatusText();
    }
     
    public void setAddingEndPt(boolean flag)
    {
        mazeCanvas.setAddingEndPt(flag);
        updateStatusText();
    }
     
    public void actionPerformed(ActionEvent evt) {
        Object src = evt.getSource();
        
        if (src == stepBtn) {
            stepForward();
        }
        else if (src == addCrsRoadBtn) {
            // The dialog gets a one-element array holding the direction opposite the solver's
            // heading. After the dialog closes, its four choices become a node at the current
            // position.
            AddNodeDialog dlg = new AddNodeDialog(myFrame, new int[] {NeuralMazeSolver.getOppositeDirection(mazeSolver.getDirection())});
            Utils.centerOnScreen(dlg);
            dlg.show();
            mazeSolver.addNode(
                mazeSolver.getCurrentPosition(),
                dlg.getGoNorth(),
                dlg.getGoSouth(),
                dlg.getGoEast(),
                dlg.getGoWest());
            dlg.dispose();
            // Only repaints, without recomputing the canvas bounds.
            mazeCanvas.repaint();
        }
        else if (src == atGoalBtn) {
            // The solver is told first. The dialog that follows also resets short-term memory once
            // it closes.
            mazeSolver.goalReached();
            showAtGoalDlg();
        }
        else if (evt.getActionCommand().equals("StoreLTM")) { 
        }
    }
    
    /**
     * Reads one serialized Maze. On an I/O or class error it prints a message and leaves the
     * solver's maze unchanged, but the layout refresh after the try still runs.
     */
    public void openMaze(URL mazeURL)
    {
    	// Try-with-resources closes the underlying stream, which also ends the ObjectInputStream
    	// wrapped around it.
    	try (DataInputStream in = new DataInputStream(mazeURL.openStream())) {
			ObjectInputStream objStr = new ObjectInputStream(in);
			Maze maze = (Maze) objStr.readObject();
			mazeSolver.setMaze(maze);
    	}
		catch (IOException e) {
			 System.out.println("Error reading URL " + mazeURL);
		}
		catch (ClassNotFoundException e) {
			 System.out.println("Error: File contents are not of right format!");
		}
		mazeCanvas.updateMazeBounds();
	   	mazeCanvas.invalidate();
	   	mazeCanvasSP.validate();
    }
        
    /**
     * Same as the URL version, but reads from a local file path.
     */
    public void openMaze(String fileName)
    {
		try (FileInputStream in = new FileInputStream(fileName)) {
			ObjectInputStream objStr = new ObjectInputStream(in);
			Maze maze = (Maze) objStr.readObject();
			mazeSolver.setMaze(maze);
		}
		catch (IOException e) {
			 System.out.println("Error reading file " + fileName);
		}
		catch (ClassNotFoundException e) {
			 System.out.println("Error: File contents are not of right format!");
		}
		mazeCanvas.updateMazeBounds();
	   	mazeCanvas.invalidate();
	   	mazeCanvasSP.validate();
    }
    
    public void saveMaze(String fileName)
    {
		try (FileOutputStream out = new FileOutputStream(fileName)) {
			// The object stream itself is never closed, so flush pushes its buffered bytes into
			// the file before the outer stream closes.
			ObjectOutputStream objStr = new ObjectOutputStream(out);
			objStr.writeObject(mazeSolver.getMaze());
			objStr.flush();
		}
		catch (IOException e) {
		 System.out.println("Error writing file " + fileName);
		}
    } 
    
    /**
     * The display is updated before the at-goal dialog opens, so the final position is drawn
     * behind it.
     */
    public void goToGoal() {
        boolean atGoal = mazeSolver.goToGoal();
        updateDisplay();
        if (atGoal)
            showAtGoalDlg();
    }
    
    public void updateDisplay()
    {
        // Order matters: new canvas bounds, then invalidate, then validate the scroll pane so its
        // scrollbars follow the new size.
        mazeCanvas.updateMazeBounds();
        mazeCanvas.invalidate();
        mazeCanvasSP.validate();
        updateStatusText();
    }
    
    public void resetMaze() {
        mazeSolver.resetMaze();
        updateDisplay();
    }

    public void resetNNShortTermMemory() {
        mazeSolver.resetNNShortTermMemory();
    }
    
    protected void stepForward() {
        // Does the same refresh steps as updateDisplay after a single solver step.
        mazeSolver.stepForward();
        mazeCanvas.updateMazeBounds();
        mazeCanvas.invalidate();
        mazeCanvasSP.validate();
        updateStatusText();
    }

    protected void showAtGoalDlg() {
        AtGoalDialog dlg = new AtGoalDialog(myFrame, mazeSolver);
        Utils.centerOnScreen(dlg);
        // The dialog is shown and disposed before short-term memory is reset.
        dlg.show();
        dlg.dispose();
        resetNNShortTermMemory();
    }
        
    public void updateStatusText()
    {
        // For example, while moving the start point after 12 steps the text reads "Moving start
        // point. Steps: 12".
        String text = "";
        if (mazeCanvas.isMovingStartPt())
                text += "Moving start point. ";
        
        text += "Steps: " + mazeSolver.getNbrOfSteps();
        statusTextField.setText(text);
    }
    
}
