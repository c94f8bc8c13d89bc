package fi.kf.maze;

import static org.junit.Assert.assertEquals;

import java.applet.Applet;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.event.ActionEvent;

import org.junit.After;
import org.junit.Test;

public class MazeSolverFrameTest {

    private MazeSolverFrame frame;

    private void click(MenuItem item) {
        frame.actionPerformed(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getLabel()));
    }

    @After
    public void disposeFrame() {
        frame.dispose();
    }

    @Test
    public void appletModeLoadsTheSuttonBartoMaze() {
        frame = new MazeSolverFrame(new Applet());
        click(frame.suttonBartoMazeItem);
        Maze maze = frame.mazePanel.getMazeSolver().getMaze();
        assertEquals(new Point(0, 3), maze.getStartPoint());
        assertEquals(new Point(8, 5), maze.getEndPoint(0));
        assertEquals(47, maze.getNbrNodes());
        assertEquals(new Point(0, 3), frame.mazePanel.getMazeSolver().getCurrentPosition());
    }

}
