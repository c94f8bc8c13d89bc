/*
 * Runs a NeuralMazeSolver on generated mazes without any window. A fresh solver must reach the
 * goal, and explore mode must return on a new net. After a successful walk is stored in long-term
 * memory and short-term memory is cleared, explore mode must reach the goal again.
 */
package fi.kf.maze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;

import org.junit.Test;

public class NeuralMazeSolverTest {

    private static NeuralMazeSolver solverOnGeneratedMaze(int width, int height) {
        NeuralMazeSolver solver = new NeuralMazeSolver();
        solver.setMaze(Maze.generate(new Dimension(width, height)));
        solver.resetMaze();
        return solver;
    }

    @Test
    public void newSolverWalksAGeneratedMazeToTheGoal() {
        NeuralMazeSolver solver = solverOnGeneratedMaze(6, 5);
        assertTrue(solver.goToGoal());
        assertEquals(solver.getMaze().getEndPoint(0), solver.getCurrentPosition());
    }

    /**
     * The timeout turns a walk that never ends into a failure after 20 seconds, instead of a hang.
     */
    @Test(timeout = 20000)
    public void exploreModeOnANewNetReturns() {
        NeuralMazeSolver solver = solverOnGeneratedMaze(8, 10);
        solver.setExploreMode(true);
        solver.goToGoal();
    }

    @Test(timeout = 20000)
    public void exploreModeFollowsTheLongTermMemoryAfterAReset() {
        NeuralMazeSolver solver = solverOnGeneratedMaze(8, 10);
        assertTrue(solver.goToGoal());
        solver.addToLongTermMemory();
        solver.resetMaze();
        // Clearing short-term memory leaves the stored walk in long-term memory as what the second
        // run can follow.
        solver.resetNNShortTermMemory();
        solver.setExploreMode(true);
        assertTrue(solver.goToGoal());
    }

}
