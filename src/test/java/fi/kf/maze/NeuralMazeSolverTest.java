package fi.kf.maze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;

import org.junit.Test;

public class NeuralMazeSolverTest {

    @Test
    public void newSolverWalksAGeneratedMazeToTheGoal() {
        NeuralMazeSolver solver = new NeuralMazeSolver();
        solver.setMaze(Maze.generate(new Dimension(6, 5)));
        solver.resetMaze();
        assertTrue(solver.goToGoal());
        assertEquals(solver.getMaze().getEndPoint(0), solver.getCurrentPosition());
    }

}
