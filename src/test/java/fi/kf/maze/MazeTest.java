/*
 * Checks how Maze is built. A generated maze must be a perfect maze of the requested size.
 * Removing a node must remove only that node, even after an earlier removal. A node with no id
 * must be equal only to itself.
 */
package fi.kf.maze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import org.junit.Test;

public class MazeTest {

    @Test
    public void generatedMazeIsAPerfectMazeOfTheAskedSize() {
        Maze maze = Maze.generate(new Dimension(12, 8));
        // A 12 by 8 maze spans x from 0 to 11 and y from 0 to 7, so the rectangle's width and
        // height here are the largest coordinates, not cell counts.
        assertEquals(new Rectangle(0, 0, 11, 7), maze.getKnownMazeBounds());
        // The start is at the bottom left and the end at the top right, as MazeGen.setStartEnd
        // places them.
        assertEquals(new Point(0, 0), maze.getStartPoint());
        assertEquals(new Point(11, 7), maze.getEndPoint(0));

        // Walk every open side from the start; each passage is seen from both of its cells.
        Set seen = new HashSet();
        Vector todo = new Vector();
        todo.add(maze.getStartPoint());
        seen.add(maze.getStartPoint());
        int openSides = 0;
        // Each row gives the x and y step for north, south, east and west, in the same order as
        // open, with north being +y.
        int[][] steps = {{0, 1}, {0, -1}, {1, 0}, {-1, 0}};
        while (!todo.isEmpty()) {
            Point p = (Point)todo.remove(0);
            boolean[] open = {maze.canGoNorth(p), maze.canGoSouth(p), maze.canGoEast(p), maze.canGoWest(p)};
            for (int d = 0; d < 4; d++) {
                if (!open[d])
                    continue;
                openSides++;
                Point next = new Point(p.x + steps[d][0], p.y + steps[d][1]);
                assertTrue("passage out of the maze at " + p, maze.inKnownMazeBounds(next));
                if (seen.add(next))
                    todo.add(next);
            }
        }
        // 12 × 8 = 96 cells must all be reachable. A tree over 96 cells has 95 passages, and each
        // passage is counted once from each of its two cells, hence openSides / 2.
        assertEquals(96, seen.size());
        assertEquals(95, openSides / 2);
    }

    @Test
    public void removingANodeAddedAfterARemovalRemovesOnlyThatNode() {
        Maze maze = new Maze();
        maze.addNode(new Point(0, 0), false, false, true, false);
        MazeNode middle = maze.addNode(new Point(1, 0), false, false, true, true);
        maze.addNode(new Point(2, 0), false, false, false, true);
        // The middle node is removed first. A later node is then added and removed, and only (0,1)
        // may disappear, while (2,0) stays.
        maze.removeNode(middle);
        MazeNode added = maze.addNode(new Point(0, 1), false, true, false, false);
        maze.removeNode(added);
        assertNull(maze.getNodeAtLocation(new Point(0, 1)));
        assertNotNull(maze.getNodeAtLocation(new Point(2, 0)));
    }

    @Test
    public void aNodeWithoutAnIdEqualsOnlyItself() {
        Maze maze = new Maze();
        MazeNode withId = maze.addNode(new Point(0, 0), true, false, false, false);
        // This node is built directly rather than through addNode, so the maze gives it no id.
        MazeNode withoutId = new MazeNode(maze, new Point(0, 0), true, false, false, false);
        assertFalse(withoutId.equals(withId));
        assertTrue(withoutId.equals(withoutId));
    }

}
