package fi.kf.maze;

import fi.kf.util.Utils;

import java.awt.Dimension;
import java.awt.Point;

/**
 * Base of the maze generators: holds the cells whose walls a generator clears, and turns them
 * into a Maze. The cells are indexed m[x][y], with y growing downward.
 * Bits 0x1, 0x2, 0x4 and 0x8 of a cell are its up, right, down and left walls; bits 0x10, 0x20,
 * 0x40 and 0x80 block a move in the same directions.
 */
abstract class MazeGen {

    int cols, rows, totalCells;
    int[][] m;
    int[] stack;
    int stackPtr;
    Point startPt, endPt;

    MazeGen(Dimension mazeSize) {
        cols = mazeSize.width;
        rows = mazeSize.height;
        // A 12 x 8 maze gives 96 cells.
        totalCells = rows * cols;
        m = new int[cols][rows];
        // Every cell starts with its four walls, and the cells on the outer border block a move
        // out of the maze.
        for (int x = 0; x < cols; x++) {
            for (int y = 0; y < rows; y++) {
                // 0xf sets all four wall bits; only a generator clears them.
                m[x][y] = 0xf;
                if (y == 0)
                    m[x][y] |= 0x10;
                if (x == cols - 1)
                    m[x][y] |= 0x20;
                if (y == rows - 1)
                    m[x][y] |= 0x40;
                if (x == 0)
                    m[x][y] |= 0x80;
            }
        }
        // The stack has room for every cell once.
        stack = new int[totalCells];
    }

    abstract void setWalls();

    int randomInt(int n) {
        return Utils.randomInt(n);
    }

    /**
     * The start is the bottom-left cell and the end the top-right one, in Maze's coordinates.
     */
    void setStartEnd() {
        // convertToMaze flips y, so in m these are the bottom-left and top-right cells; a 12 x 8
        // maze ends at (11, 7).
        startPt = new Point(0, 0);
        endPt = new Point(cols - 1, rows - 1);
    }

    /**
     * Row y of m becomes Maze row rows - 1 - y, since Maze's y grows to the north. Only branch
     * points, corners, dead ends and the start get a node; a straight corridor cell only widens
     * the known bounds.
     */
    Maze convertToMaze() {
        Maze maze = new Maze();
        maze.setStartPoint(startPt);
        maze.setEndPoint(0, endPt);
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < cols; x++) {
                // With 8 rows, row 0 of m, the top one, becomes Maze row 7.
                Point loc = new Point(x, rows - 1 - y);
                // The up wall of m is north in Maze after the flip.
                boolean north = (m[x][y] & 0x1) == 0;
                boolean east = (m[x][y] & 0x2) == 0;
                boolean south = (m[x][y] & 0x4) == 0;
                boolean west = (m[x][y] & 0x8) == 0;
                // Only a cell open on exactly two opposite sides is a corridor; dead ends, corners
                // and crossings are not.
                boolean corridor = (north && south && !east && !west) ||
                                   (east && west && !north && !south);
                // The start always gets a node, even in a corridor, so the agent starts on a node.
                // Corridor cells still widen the bounds, so these cover the whole grid.
                if (!corridor || loc.equals(startPt))
                    maze.addNode(loc, north, south, east, west);
                else
                    maze.addToKnownMazeBounds(loc);
            }
        }
        return maze;
    }

}
