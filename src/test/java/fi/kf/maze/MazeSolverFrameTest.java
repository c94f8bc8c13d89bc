/*
 * Drives a MazeSolverFrame and its maze panel through menu clicks, mouse clicks and direct calls
 * to the solver, then checks the maze, the agent and the neural net. Each test gets a fresh frame
 * and that frame's solver from the setup, and the frame is disposed afterwards. Tests that replace
 * the maze reset the panel before using it. Saved files go to a temporary folder.
 */
package fi.kf.maze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import fi.kf.nn.MemoryNeuralNet;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.ScrollPane;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MazeSolverFrameTest {

    /**
     * JUnit creates a fresh folder before each test and deletes it, with its files, afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private MazeSolverFrame frame;
    private NeuralMazeSolver solver;

    @Before
    public void createFrame() {
        frame = new MazeSolverFrame();
        // The solver is taken once here, and tests that swap the maze or the net keep going
        // through this same solver object.
        solver = frame.mazePanel.getMazeSolver();
    }

    @After
    public void disposeFrame() {
        frame.dispose();
    }

    private void click(MenuItem item) {
        // Calls the frame's handler directly with the item as the event source, as a menu
        // selection would, so the menu never has to be shown.
        frame.actionPerformed(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getLabel()));
    }

    private void useGeneratedMaze(int width, int height) {
        solver.setMaze(Maze.generate(new Dimension(width, height)));
        frame.mazePanel.resetMaze();
    }

    private void clickOnMaze(Point mazePoint, int dx, int dy) {
        MazeDisplayPanel canvas = frame.mazePanel.getMazeCanvas();
        // Converts a maze cell to panel pixels. dx and dy offset the click from that point, which
        // lets a test hit the side of a cell.
        Point p = canvas.toPanelCoord(mazePoint);
        canvas.mouseClicked(new MouseEvent(canvas, MouseEvent.MOUSE_CLICKED, 0, 0,
                                           p.x + dx, p.y + dy, 1, false));
    }

    @Test
    public void appletModeLoadsTheSuttonBartoMaze() {
        // The frame from the setup is disposed first, so the teardown only has to dispose the
        // applet-mode frame.
        frame.dispose();
        frame = new MazeSolverFrame(new Applet());
        click(frame.suttonBartoMazeItem);
        Maze maze = frame.mazePanel.getMazeSolver().getMaze();
        assertEquals(new Point(0, 3), maze.getStartPoint());
        assertEquals(new Point(8, 5), maze.getEndPoint(0));
        // These are the start, the end and the node count the test expects of the built-in maze,
        // with the agent placed on its start.
        assertEquals(47, maze.getNbrNodes());
        assertEquals(new Point(0, 3), frame.mazePanel.getMazeSolver().getCurrentPosition());
    }

    @Test
    public void packGivesTheMazeAreaItsSizeAfterAnEarlyLayoutShrankIt() {
        Component sp = find(frame, ScrollPane.class, null);
        // Shrinks the scroll pane to nothing, as an early layout might, to check that pack
        // restores it to 400 by 150.
        sp.setSize(0, 0);
        frame.pack();
        assertEquals(new Dimension(400, 150), sp.getSize());
    }

    @Test
    public void savedMazeOpensWithTheSameNodesAndAFileWithNoMazeChangesNothing() throws Exception {
        // A 5 by 4 maze is saved, then a 3 by 3 one replaces it, so the reopened maze can only
        // come from the file.
        useGeneratedMaze(5, 4);
        Maze saved = solver.getMaze();
        String path = tmp.newFile("maze.maz").getPath();
        frame.mazePanel.saveMaze(path);
        useGeneratedMaze(3, 3);
        frame.mazePanel.openMaze(path);
        Maze opened = solver.getMaze();
        assertEquals(saved.getStartPoint(), opened.getStartPoint());
        assertEquals(saved.getEndPoint(0), opened.getEndPoint(0));
        assertEquals(saved.getNbrNodes(), opened.getNbrNodes());
        // Every saved node must exist at the same location in the opened maze, with the same four
        // open directions.
        for (int i = 0; i < saved.getNbrNodes(); i++) {
            MazeNode node = (MazeNode)saved.getMazeNodes().elementAt(i);
            MazeNode copy = opened.getNodeAtLocation(node.getLocation());
            for (int d = 0; d < 4; d++)
                assertEquals(node.isPossibleDirection(d), copy.isPossibleDirection(d));
        }

        File noMaze = tmp.newFile("notes.txt");
        FileWriter w = new FileWriter(noMaze);
        w.write("no maze here");
        w.close();
        frame.mazePanel.openMaze(noMaze.getPath());
        // This checks for the same object, not just an equal one: a file without a maze must leave
        // the current maze in place.
        assertTrue(solver.getMaze() == opened);
    }

    @Test
    public void resetPutsTheAgentBackOnTheStart() {
        useGeneratedMaze(5, 4);
        // Five steps move the agent along its walk and raise the step count, so the reset has both
        // to undo.
        for (int i = 0; i < 5; i++)
            frame.mazePanel.stepForward();
        click(frame.resetMazeItem);
        assertEquals(solver.getMaze().getStartPoint(), solver.getCurrentPosition());
        assertEquals(0, solver.getNbrOfSteps());
    }

    @Test
    public void aClickMovesTheStartOrTheEndOrAddsAnEndAndEndsTheMode() {
        useGeneratedMaze(5, 4);
        Maze maze = solver.getMaze();
        MazeDisplayPanel canvas = frame.mazePanel.getMazeCanvas();

        // Each edit mode lasts for one click: after the click, the canvas reports the mode as off.
        click(frame.moveStartPtItem);
        clickOnMaze(new Point(2, 1), 0, 0);
        assertEquals(new Point(2, 1), maze.getStartPoint());
        assertFalse(canvas.isMovingStartPt());

        click(frame.moveEndPtItem);
        clickOnMaze(new Point(3, 2), 0, 0);
        assertEquals(new Point(3, 2), maze.getEndPoint(0));
        assertFalse(canvas.isMovingEndPt());

        click(frame.addEndPtItem);
        clickOnMaze(new Point(1, 3), 0, 0);
        // Adding an end keeps the moved end at index 0 and puts the new one at index 1.
        assertEquals(2, maze.getNbrEndPoints());
        assertEquals(new Point(1, 3), maze.getEndPoint(1));
        assertFalse(canvas.isAddingEndPt());
    }

    @Test
    public void aClickOnTheSideOfACellOpensAndClosesTheWallOnBothCells() {
        // A U-shaped maze: (0,0) and (1,0) are joined only through the cells above them.
        Maze maze = new Maze();
        // After the point, the flags are north, south, east and west, the order
        // MazeGen.convertToMaze passes them in.
        maze.addNode(new Point(0, 0), true, false, false, false);
        maze.addNode(new Point(0, 1), false, true, true, false);
        maze.addNode(new Point(1, 1), false, true, false, true);
        maze.addNode(new Point(1, 0), true, false, false, false);
        solver.setMaze(maze);
        frame.mazePanel.resetMaze();

        // A click 3 pixels right of the panel point of (0,0) picks the wall between (0,0) and
        // (1,0), and both cells' sides change together.
        clickOnMaze(new Point(0, 0), 3, 0);
        assertTrue(maze.canGoEast(new Point(0, 0)));
        assertTrue(maze.canGoWest(new Point(1, 0)));

        // Clicking the same spot again closes the wall, so the toggle undoes itself.
        clickOnMaze(new Point(0, 0), 3, 0);
        assertFalse(maze.canGoEast(new Point(0, 0)));
        assertFalse(maze.canGoWest(new Point(1, 0)));

        // Left of the origin, a click near the east side of a cell still picks its east wall.
        maze.addNode(new Point(-1, 0), false, false, false, false);
        frame.mazePanel.resetMaze();
        clickOnMaze(new Point(-1, 0), 3, 0);
        assertTrue(maze.canGoEast(new Point(-1, 0)));
        assertTrue(maze.canGoWest(new Point(0, 0)));
    }

    @Test
    public void stepMovesTheAgentTheWayOfTheAddedCrossroad() {
        // With only east open at the agent's position, the single step has one way to go, and the
        // test expects it to land on (1,0).
        solver.addNode(solver.getCurrentPosition(), false, false, true, false);
        frame.mazePanel.stepForward();
        assertEquals(new Point(1, 0), solver.getCurrentPosition());
        assertEquals(1, solver.getNbrOfSteps());
    }

    @Test
    public void atGoalRewardsTheWinningActionAndStoringAddsALongTermInstance() {
        // A node open only to the east, followed by a reset and one step, makes EAST the action
        // chosen at that node.
        MazeNode node = solver.getMaze().addNode(new Point(0, 0), false, false, true, false);
        frame.mazePanel.resetMaze();
        frame.mazePanel.stepForward();
        MemoryNeuralNet net = solver.getNeuralNet();
        double before = net.getStimulusWeights(node)[NeuralMazeSolver.EAST];
        solver.goalReached();
        // goalReached must add the net's episode reward exactly once to that node's EAST weight.
        // The 1e-9 delta allows for rounding.
        assertEquals(before + net.getEpisodeReward(), net.getStimulusWeights(node)[NeuralMazeSolver.EAST], 1e-9);
        solver.addToLongTermMemory();
        // Storing copies the current episode into long-term memory as a single instance.
        assertEquals(1, net.getNbrLongTermMemoryInstances());
    }

    @Test
    public void savedNetOpensWithTheSameStimuliAndNewGivesAnEmptyNet() throws Exception {
        useGeneratedMaze(5, 4);
        // A walk to the goal followed by storing gives the net stimuli and one long-term instance
        // to save.
        solver.goToGoal();
        solver.addToLongTermMemory();
        MemoryNeuralNet saved = solver.getNeuralNet();
        String path = tmp.newFile("net.mnn").getPath();
        solver.saveNeuralNet(path);

        // New NN must replace the net object rather than clear it, and the new net starts with no
        // stimuli and no long-term instances.
        click(frame.newNNItem);
        assertNotSame(saved, solver.getNeuralNet());
        assertEquals(0, solver.getNeuralNet().getNbrStimulus());
        assertEquals(0, solver.getNeuralNet().getNbrLongTermMemoryInstances());

        solver.openNeuralNet(path);
        MemoryNeuralNet opened = solver.getNeuralNet();
        assertEquals(saved.getNbrStimulus(), opened.getNbrStimulus());
        assertEquals(saved.getNbrActions(), opened.getNbrActions());
        assertEquals(1, opened.getNbrLongTermMemoryInstances());
        MazeNode start = solver.getMaze().getNodeAtLocation(solver.getMaze().getStartPoint());
        // The start node was visited on the saved walk, so the reopened net must know it as a
        // stimulus.
        assertNotNull(opened.findStimulus(start));
    }

    /**
     * Searches the component tree depth-first and returns the first component of the given type,
     * or null if none matches. A non-null label also requires that component to be a Button with
     * that label, since it is cast to Button.
     */
    private static Component find(Container c, Class type, String label) {
        Component[] children = c.getComponents();
        for (int i = 0; i < children.length; i++) {
            Component k = children[i];
            if (type.isInstance(k) && (label == null || label.equals(((Button)k).getLabel())))
                return k;
            if (k instanceof Container && (k = find((Container)k, type, label)) != null)
                return k;
        }
        return null;
    }

    private void runSearch(ActionListener dialog, String buttonLabel) {
        // The first TextField found gets 3. The dialog is driven through its own actionPerformed,
        // so it never needs to be shown.
        Container dlg = (Container)dialog;
        ((TextField)find(dlg, TextField.class, null)).setText("3");
        dialog.actionPerformed(new ActionEvent(find(dlg, Button.class, buttonLabel),
                                               ActionEvent.ACTION_PERFORMED, buttonLabel));
        assertEquals(solver.getMaze().getEndPoint(0), solver.getCurrentPosition());
    }

    @Test
    public void bothOptimalPathSearchesLeaveTheAgentOnTheGoal() {
        useGeneratedMaze(5, 4);
        // Both searches run in turn on the same solver and maze, and each must leave the agent on
        // end point 0.
        runSearch(new FindOptimalMultiAgents(frame, solver, frame.mazePanel),
                  "Find with multiple agents!");
        runSearch(new FindOptimalPathDialog(frame, solver, frame.mazePanel),
                  "Find by storing improvements only!");
    }

    @Test
    public void copySTMtoLTMAndResetShortTermMemory() {
        useGeneratedMaze(5, 4);
        solver.goToGoal();
        MemoryNeuralNet net = solver.getNeuralNet();
        // After one walk to the goal, copying short-term memory adds exactly one long-term
        // instance.
        click(frame.copySTMtoLTMitem);
        assertEquals(1, net.getNbrLongTermMemoryInstances());

        click(frame.resetNN_STMitem);
        // Resetting short-term memory must set every short-term weight to NO_CONNECTION_VALUE and
        // also clear the visited flag of every maze node.
        for (int s = 0; s < net.getNbrStimulus(); s++) {
            double[] w = net.getShortTermStimulusWeights(s);
            for (int a = 0; a < w.length; a++)
                assertEquals(MemoryNeuralNet.NO_CONNECTION_VALUE, w[a], 0);
        }
        Vector nodes = solver.getMaze().getMazeNodes();
        for (int i = 0; i < nodes.size(); i++)
            assertFalse(((MazeNode)nodes.elementAt(i)).getIsVisited());
    }

}
