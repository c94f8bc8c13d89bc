package fi.kf.maze;

import java.awt.Dimension;

/**
 * Randomly generates a new maze.
 * Walls of the maze are deleted using a randomized
 * depth-first search algorithm.
 */
final class MazeDFS extends MazeGen {
    /**
     * Create a new maze using the depth-first search algorithm
     * of the given dimensions.
     *
     * @param mazeSize the size of the desired maze
     */
    MazeDFS(Dimension mazeSize) {
        super(mazeSize);
        setWalls();
        setStartEnd();
    }

    /**
     * Deletes the walls of the maze using the depth-first
     * search algorithm.
     * Bits 0x1, 0x2, 0x4 and 0x8 of a cell are its up, right, down and
     * left walls; bits 0x10, 0x20, 0x40 and 0x80 block a move in the
     * same directions. A cell with all four walls is still unvisited.
     */
    void setWalls() {
        int[] neighbors = new int[4];
        int nv = 0;
        int cv = 0;
        int d = 0;
        int dirUp = 0;
        int dirRight = 1;
        int dirDown = 2;
        int dirLeft = 3;
        // The walk starts from a random cell; the cells it sets up are unvisited until their wall
        // bits are cleared.
        int cx = randomInt(cols);
        int cy = randomInt(rows);
        stackPtr = 0;
        cv = 1;
        // Each step into a new cell adds one to cv, so the loop ends once every cell has been
        // entered exactly once.
        while (cv < totalCells) {
            nv = 0;
            // The blocking bits must mark the outer border, otherwise cy - 1, cx + 1, cy + 1 or cx
            // - 1 would index past the array.
            if (((m[cx][cy] & 0x10) == 0) && ((m[cx][cy - 1] & 0xf) == 15))
                neighbors[nv++] = dirUp;
            if (((m[cx][cy] & 0x20) == 0) && ((m[cx + 1][cy] & 0xf) == 15))
                neighbors[nv++] = dirRight;
            if (((m[cx][cy] & 0x40) == 0) && ((m[cx][cy + 1] & 0xf) == 15))
                neighbors[nv++] = dirDown;
            if (((m[cx][cy] & 0x80) == 0) && ((m[cx - 1][cy] & 0xf) == 15))
                neighbors[nv++] = dirLeft;
            if (nv != 0) {
                d = neighbors[randomInt(nv)];
                // The direction is pushed so that backtracking can undo the move by stepping the
                // opposite way.
                stack[stackPtr++] = d;
                switch (d) {
                    case 0:
                        // Both shared walls are cleared: the current cell's wall and the matching
                        // wall of the cell entered.
                        m[cx][cy] &= (~1);
                        m[cx][--cy] &= (~4);
                        break;
                    case 1:
                        m[cx][cy] &= (~2);
                        m[++cx][cy] &= (~8);
                        break;
                    case 2:
                        m[cx][cy] &= (~4);
                        m[cx][++cy] &= (~1);
                        break;
                    case 3:
                        m[cx][cy] &= (~8);
                        m[--cx][cy] &= (~2);
                        break;
                }
                cv++;
            } else {
                // With no unvisited neighbor, the last move is reversed; for example, a popped 1
                // (right) moves cx back by one.
                d = stack[--stackPtr];
                switch (d) {
                    case 0:
                        ++cy;
                        break;
                    case 1:
                        --cx;
                        break;
                    case 2:
                        --cy;
                        break;
                    case 3:
                        ++cx;
                        break;
                }
            }
        }
    }
}
