package fi.kf.maze;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

/**
 * The panel that displays the maze being solved, the current position
 * of the agent in the maze, and the trajectory of the agent.
 */
public class MazeDisplayPanel
        extends Component
        implements ComponentListener, MouseListener {
    // ==============================
    // == CONSTANTS ========
    // ==============================

    /**
     * The number of pixels between the maze and the edges
     * of the panel.
     */
    private static final int mazeXMargin = 20, mazeYMargin = 20;

    /**
     * The size in pixels of a maze node.
     */
    private static final int mazeScale = 10;

    /**
     * The number of pixels used to draw a mazeWall.
     */
    private static final int mazeWallThickness = 1;

    // ==============================
    // == FIELDS ==========
    // ==============================

    /**
     * The initial bounds of the display area.
     */
    private Rectangle mazeBounds;

    /**
     * The "origin" point that is used for panel coordinates.
     */
    private Point paintOrigin;

    /**
     * A reference to the solver that manages
     * the trajectory and the maze.
     */
    private NeuralMazeSolver mazeSolver;

    /**
     * The panel that contains this display panel.
     */
    private MazeSolverPanel parentPanel;

    // ==============================
    // == CONSTRUCTORS =======
    // ==============================

    /**
     * Create a new maze display used by the given maze solver.
     *
     * @param parent the parent panel
     * @param solver the maze solver
     */
    public MazeDisplayPanel(MazeSolverPanel parent, NeuralMazeSolver solver) {
        super();
        parentPanel = parent;
        mazeSolver = solver;
        setBackground(Color.white);
        Dimension d = getPreferredSize();
        mazeBounds = new Rectangle(0, 0, d.width, d.height);
        addComponentListener(this);
        addMouseListener(this);
    }

    /**
     * Returns the preferred size of this component.
     *
     * @return a Dimension indicating the preferred size of this component
     */
    public Dimension getPreferredSize() {
        // Displayed size depends on maze size.
        Rectangle mbounds = mazeSolver.getKnownMazeBounds();
        // The first call comes from the constructor, before any size is known, so a fixed origin
        // and a placeholder size of 300 by 100 are used.
        if (paintOrigin == null) {
            paintOrigin = new Point(50, 50);
            updateMazeBounds();
            return new Dimension(300, 100);
        } else
            return new Dimension(paintOrigin.x +
                    (mbounds.width + mbounds.x) * mazeScale + mazeXMargin,
                    paintOrigin.y +
                            -mbounds.y * mazeScale + mazeYMargin);
    }

    // ==============================
    // == METHODS ========
    // ==============================

    /**
     * Indicates that the maze starting point should be moved
     * with the next clicked point in the maze.
     *
     * @return the flag indicating whether the start point will be moved
     */
    public boolean isMovingStartPt() {
        return movingStartPt;
    }

    /**
     * Sets the status indicating whether the starting point
     * in the maze should be moved with the next clicked point
     * in the maze.
     *
     * @param b the flag indicating whether the start point will be moved
     */
    public void setMovingStartPt(boolean b) {
        movingStartPt = b;
    }

    /**
     * Indicates that the maze end point should be moved
     * with the next clicked point in the maze.
     *
     * @return the flag indicating whether the end point will be moved
     */
    public boolean isMovingEndPt() {
        return movingEndPt;
    }

    /**
     * Sets the status indicating whether the end point
     * in the maze should be moved with the next clicked point
     * in the maze.
     *
     * @param b the flag indicating whether the goal point will be moved
     */
    public void setMovingEndPt(boolean b) {
        movingEndPt = b;
    }

    /**
     * Indicates that a new maze end point should be added
     * with the next clicked point in the maze.
     *
     * @return the flag indicating whether the end point will be added
     */
    public boolean isAddingEndPt() {
        return addingEndPt;
    }

    /**
     * Sets the status indicating whether an end point should
     * be added with the next clicked point in the maze.
     *
     * @param b the flag indicating whether the goal point will be added
     */
    public void setAddingEndPt(boolean b) {
        addingEndPt = b;
    }

    /**
     * Moves the paint origin so that the known maze fits in the panel.
     */
    public void updateMazeBounds() {
        Rectangle mbounds = mazeSolver.getKnownMazeBounds();
        // The origin only ever grows, so the drawing shifts right or down to fit the known bounds
        // and never shrinks back.
        if (paintOrigin.x < -mbounds.x * mazeScale + mazeXMargin)
            paintOrigin.x = -mbounds.x * mazeScale + mazeXMargin;
        // Maze y grows upward, so the origin's y must be at least the top row's height in pixels
        // plus the margin.
        if (paintOrigin.y < (mbounds.height + mbounds.y) * mazeScale + mazeYMargin)
            paintOrigin.y = (mbounds.height + mbounds.y) * mazeScale + mazeYMargin;
        repaint();
    }

    /**
     * Displays the maze, the starting point, end point, and trajectory.
     *
     * @param g the graphics context used to draw this component
     */
    public void paint(Graphics g) {
        Dimension d = getPreferredSize();
        // Drawing goes to an off-screen image first and is copied in one step at the end.
        Image buff = createImage(d.width, d.height);
        Graphics buffg = buff.getGraphics();
        // The origin can still be null when the component is resized before getPreferredSize has
        // been called.
        if (paintOrigin == null)
            return;
        int endSize = 9;
        // With endSize 9, the offset is -4, which centres the square on the point.
        int endOffset = -endSize / 2;
        Maze m = mazeSolver.getMaze();
        // Display start point in orange.
        buffg.setColor(Color.orange);
        Point p = toPanelCoord(m.getStartPoint());
        buffg.fillRect(p.x + endOffset, p.y + endOffset, endSize, endSize);
        // Display end points in green.
        buffg.setColor(Color.green);
        for (int i = 0; i < m.getNbrEndPoints(); i++) {
            p = toPanelCoord(m.getEndPoint(i));
            buffg.fillRect(p.x + endOffset, p.y + endOffset, endSize, endSize);
        }
        // Display maze.
        buffg.setColor(Color.black);
        drawMaze(buffg);
        // Also show part of node just visited.
        drawToCurrPos(buffg,
                mazeSolver.getCurrentPosition(),
                mazeSolver.getDirection(),
                mazeSolver.getMaze().getMazeNodes());
        Point currentPos = mazeSolver.getCurrentPosition();
        // getCurrentPosition is mapped to panel pixels in place; the maze y axis is flipped
        // because panel y grows downward.
        currentPos.x = paintOrigin.x + currentPos.x * mazeScale;
        currentPos.y = paintOrigin.y - currentPos.y * mazeScale;
        // Display trajectory in green.
        if (mazeSolver.getNbrTrajectoryNodes() > 0) {
            Point lastPos = mazeSolver.getTrajectoryLocation(0);
            lastPos.x = paintOrigin.x + lastPos.x * mazeScale;
            lastPos.y = paintOrigin.y - lastPos.y * mazeScale;
            Point nextPos;
            buffg.setColor(Color.green);
            for (int i = 1; i < mazeSolver.getNbrTrajectoryNodes(); i++) {
                nextPos = mazeSolver.getTrajectoryLocation(i);
                nextPos.x = paintOrigin.x + nextPos.x * mazeScale;
                nextPos.y = paintOrigin.y - nextPos.y * mazeScale;
                buffg.drawLine(lastPos.x, lastPos.y, nextPos.x, nextPos.y);
                lastPos = nextPos;
            }
            // Connect the trajectory to the current position.
            buffg.drawLine(lastPos.x, lastPos.y, currentPos.x, currentPos.y);
        }
        // Draw current position.
        buffg.setColor(Color.blue);
        // The 7 by 7 oval is centred on the current position by the offset of 3.
        buffg.fillOval(currentPos.x - 3, currentPos.y - 3, 7, 7);
        buffg.setColor(Color.red);
        // A node exists only at a branch point, so all of its open directions are shown; otherwise
        // only the current heading is shown.
        MazeNode node = mazeSolver.getNodeAtCurrentLocation();
        if (node != null) {
            // Display possible directions.
            if (node.getCanGoNorth())
                drawArrow(buffg, currentPos.x, currentPos.y,
                        Maze.NORTH);
            if (node.getCanGoSouth())
                drawArrow(buffg, currentPos.x, currentPos.y,
                        Maze.SOUTH);
            if (node.getCanGoEast())
                drawArrow(buffg, currentPos.x, currentPos.y,
                        Maze.EAST);
            if (node.getCanGoWest())
                drawArrow(buffg, currentPos.x, currentPos.y,
                        Maze.WEST);
        } else {
            // Display current direction.
            drawArrow(buffg, currentPos.x, currentPos.y,
                    mazeSolver.getDirection());
        }
        buffg.dispose();
        g.drawImage(buff, 0, 0, this);
    }

    // ==============================
    // == ComponentListener Methods =
    // ==============================

    /**
     * Invoked when the component has been made visible.
     *
     * @param e the event to be processed
     */
    public void componentShown(ComponentEvent e) {
    }

    /**
     * Invoked when the component has been made invisible.
     */
    public void componentHidden(ComponentEvent e) {
    }

    /**
     * Invoked when the component has been moved.
     */
    public void componentMoved(ComponentEvent e) {
    }

    /**
     * Invoked when the component's size changes.
     *
     * @param e the event to be processed
     */
    public void componentResized(ComponentEvent e) {
        // The origin is set to the panel centre only if getPreferredSize has not set it yet.
        if (e.getSource() == this && paintOrigin == null) {
            Dimension d = getSize();
            paintOrigin = new Point(d.width / 2, d.height / 2);
        }
    }

    // ==============================
    // == MouseListener Methods =
    // ==============================

    /**
     * Invoked when the mouse button has been clicked (pressed
     * and released) on a component.
     *
     * @param e the event to be processed
     */
    public void mouseClicked(MouseEvent e) {
        // When no start or end point edit is pending, a click toggles the wall on the clicked side
        // of the cell.
        if (!movingStartPt && !movingEndPt && !addingEndPt) {
            Maze m = mazeSolver.getMaze();
            int direction = Maze.NORTH;
            Point clickPoint = new Point(e.getX(), e.getY());
            Point mPos = toMazeCoord(clickPoint);
            Point mPos2 = new Point(mPos);
            boolean cannotGo = true;
            // The part of the cell picked out by the click decides the direction and the neighbor
            // cell mPos2.
            switch (getCellPart(clickPoint)) {
                case 0:
                    direction = Maze.NORTH;
                    mPos2.translate(0, 1);
                    if (m.canGoNorth(mPos))
                        cannotGo = false;
                    break;
                case 1:
                    direction = Maze.SOUTH;
                    mPos2.translate(0, -1);
                    if (m.canGoSouth(mPos))
                        cannotGo = false;
                    break;
                case 2:
                    direction = Maze.EAST;
                    mPos2.translate(1, 0);
                    if (m.canGoEast(mPos))
                        cannotGo = false;
                    break;
                case 3:
                    direction = Maze.WEST;
                    mPos2.translate(-1, 0);
                    if (m.canGoWest(mPos))
                        cannotGo = false;
                    break;
                default:
                    break;
            }
            MazeNode node1 = m.getNodeAtLocation(mPos);
            MazeNode node2 = m.getNodeAtLocation(mPos2);
            // If the side was closed, it is opened on both cells, adding nodes where needed, but
            // only for cells inside the known bounds.
            if (cannotGo) {
                if (m.inKnownMazeBounds(mPos)) {
                    if (node1 == null) {
                        node1 = m.addNode(mPos,
                                m.canGoNorth(mPos),
                                m.canGoSouth(mPos),
                                m.canGoEast(mPos),
                                m.canGoWest(mPos));
                    }
                    node1.setPossibleDirection(direction, true);
                    node1.setIsVisited(false);
                }
                if (m.inKnownMazeBounds(mPos2)) {
                    if (node2 == null) {
                        node2 = m.addNode(mPos2,
                                m.canGoNorth(mPos2),
                                m.canGoSouth(mPos2),
                                m.canGoEast(mPos2),
                                m.canGoWest(mPos2));
                    }
                    // The neighbor opens the reverse direction, so both cells agree about the
                    // passage.
                    node2.setPossibleDirection(NeuralMazeSolver.getOppositeDirection(direction),
                            true);
                    node2.setIsVisited(false);
                }
            } else {
                if (node1 == null) {
                    node1 = m.addNode(mPos,
                            m.canGoNorth(mPos),
                            m.canGoSouth(mPos),
                            m.canGoEast(mPos),
                            m.canGoWest(mPos));
                }
                // If the side was open, it is closed on both cells.
                node1.setPossibleDirection(direction, false);
                node1.setIsVisited(false);
                // A node that is left as a straight corridor, either north-south or east-west, is
                // removed, since only branch points are kept as nodes.
                if (node1.getNbrDirections() == 2 &&
                        ((node1.getCanGoNorth() && node1.getCanGoSouth()) ||
                                (node1.getCanGoEast() && node1.getCanGoWest())))
                    m.removeNode(node1);
                if (node2 == null) {
                    node2 = m.addNode(mPos2,
                            m.canGoNorth(mPos2),
                            m.canGoSouth(mPos2),
                            m.canGoEast(mPos2),
                            m.canGoWest(mPos2));
                }
                node2.setPossibleDirection(NeuralMazeSolver.
                        getOppositeDirection(direction),
                        false);
                node2.setIsVisited(false);
                if (node2.getNbrDirections() == 2 &&
                        ((node2.getCanGoNorth() && node2.getCanGoSouth()) ||
                                (node2.getCanGoEast() && node2.getCanGoWest())))
                    m.removeNode(node2);
            }
        } else {
            Point mazePoint = toMazeCoord(new Point(e.getX(), e.getY()));
            Maze m = mazeSolver.getMaze();
            Rectangle knownMazeBounds = m.getKnownMazeBounds();
            // The width and height are each widened by one so that clicks on the far edge row and
            // column still count as inside.
            knownMazeBounds.setSize((int) knownMazeBounds.getWidth() + 1,
                    (int) knownMazeBounds.getHeight() + 1);
            if (knownMazeBounds.contains(mazePoint)) {
                if (movingStartPt) {
                    m.setStartPoint(mazePoint);
                    // The flag is reset through the parent panel, so its controls stay in step
                    // with this panel.
                    parentPanel.setMovingStartPt(false);
                } else if (movingEndPt) {
                    m.setEndPoint(0, mazePoint);
                    parentPanel.setMovingEndPt(false);
                } else { // Add new end point
                    m.addEndPoint(mazePoint);
                    parentPanel.setAddingEndPt(false);
                }
            }
        }
        repaint();
    }

    /**
     * Invoked when a mouse button has been pressed on a component.
     *
     * @param e the event to be processed
     */
    public void mousePressed(MouseEvent e) {
    }

    /**
     * Invoked when a mouse button has been released on a component.
     */
    public void mouseReleased(MouseEvent e) {
    }

    /**
     * Invoked when the mouse enters a component.
     */
    public void mouseEntered(MouseEvent e) {
    }

    /**
     * Invoked when the mouse exits a component.
     */
    public void mouseExited(MouseEvent e) {
    }

    /**
     * Translates the given maze coordinate point to
     * panel coordinate point.
     */
    protected Point toPanelCoord(Point p) {
        return new Point(paintOrigin.x + p.x * mazeScale,
                paintOrigin.y - p.y * mazeScale);
    }

    /**
     * Translates the given panel coordinate point to
     * maze coordinate point.
     */
    protected Point toMazeCoord(Point p) {
        // Shifting by half a cell makes each cell centre on a grid point, for example with the
        // origin at 50 and a click at 45 to 54, x is 0.
        // Math.floorDiv rounds down, as getMazeCellCoord's Math.floorMod does, so points left of
        // or below the reference fall in negative cells.
        int x = Math.floorDiv(p.x - (paintOrigin.x - mazeScale / 2), mazeScale);
        // The y sign is reversed because maze y grows upward.
        int y = Math.floorDiv(paintOrigin.y + mazeScale / 2 - p.y, mazeScale);
        return new Point(x, y);
    }

    /**
     * Returns the position of the given panel coordinate point
     * inside its maze cell.
     */
    protected Point getMazeCellCoord(Point p) {
        // Math.floorMod measures the in-cell offset from the cell's left and bottom sides, on
        // either side of the reference.
        int x = Math.floorMod(p.x - (paintOrigin.x - mazeScale / 2), mazeScale);
        int y = Math.floorMod(paintOrigin.y + mazeScale / 2 - p.y, mazeScale);
        return new Point(x, y);
    }

    /**
     * Determines whether the given panel coordinate point
     * lies in the top, bottom, left, right part of the
     * grid-square.
     */
    protected int getCellPart(Point p) {
        Point mpc = getMazeCellCoord(p);
        // The cell is split by its two diagonals into four triangles; each case joins two quadrant
        // halves on one side of a diagonal.
        if ((mpc.x >= mazeScale / 2
                && mpc.y >= mazeScale / 2
                && mpc.y >= mpc.x) ||
                (mpc.x < mazeScale / 2
                        && mpc.y >= mazeScale / 2
                        && mpc.y >= -mpc.x + mazeScale))
            return 0; // Top of cell
        else if ((mpc.x < mazeScale / 2
                && mpc.y < mazeScale / 2
                && mpc.y < mpc.x) ||
                (mpc.x >= mazeScale / 2
                        && mpc.y < mazeScale / 2
                        && mpc.y < -mpc.x + mazeScale))
            return 1; // Bottom of cell
        else if ((mpc.x >= mazeScale / 2
                && mpc.y >= mazeScale / 2
                && mpc.y < mpc.x) ||
                (mpc.x >= mazeScale / 2
                        && mpc.y < mazeScale / 2
                        && mpc.y >= -mpc.x + mazeScale))
            return 2; // Right of cell
        else if ((mpc.x < mazeScale / 2
                && mpc.y < mazeScale / 2
                && mpc.y >= mpc.x) ||
                (mpc.x < mazeScale / 2
                        && mpc.y >= mazeScale / 2
                        && mpc.y < -mpc.x + mazeScale))
            return 3; // Left of cell
        // Points that fall in none of the triangles are treated as the top of the cell.
        return 0; // Defaults to top of cell
    }

    /**
     * Draws an arrow pointing in the given direction from
     * the given point. The arrow is drawn using the current color.
     */
    protected void drawArrow(Graphics g, int x, int y, int direction) {
        // The arrow is 7 pixels long, which keeps it inside one cell.
        int arrow = mazeScale - 3;
        switch (direction) {
            case Maze.SOUTH:
                g.drawLine(x, y, x, y + arrow);
                g.drawLine(x, y + arrow, x + 2, y + arrow - 2);
                g.drawLine(x, y + arrow, x - 2, y + arrow - 2);
                break;
            case Maze.NORTH:
                g.drawLine(x, y, x, y - arrow);
                g.drawLine(x, y - arrow, x + 2, y - arrow + 2);
                g.drawLine(x, y - arrow, x - 2, y - arrow + 2);
                break;
            case Maze.EAST:
                g.drawLine(x, y, x + arrow, y);
                g.drawLine(x + arrow, y, x + arrow - 2, y + 2);
                g.drawLine(x + arrow, y, x + arrow - 2, y - 2);
                break;
            case Maze.WEST:
                g.drawLine(x, y, x - arrow, y);
                g.drawLine(x - arrow, y, x - arrow + 2, y + 2);
                g.drawLine(x - arrow, y, x - arrow + 2, y - 2);
                break;
        }
    }

    /**
     * Draws the cooridor from the branch node that the agent is moving
     * towards to the current position.
     *
     * @param g         the graphics context used for drawing
     * @param cPos      the current position
     * @param direction the direction from which the agent came to the
     *                  current position
     * @param nodes     the maze nodes
     */
    protected void drawToCurrPos(Graphics g, Point cPos, int direction, Vector nodes) {
        // The branch node is looked up in the reverse of the direction the agent came from.
        int neighborDir = NeuralMazeSolver.getOppositeDirection(direction);
        MazeNode n = mazeSolver.getMaze().getNextInDirection(cPos, neighborDir);
        if (n == null)
            return;
        drawConnection(g, n.getLocation(), cPos);
    }

    protected void drawMaze(Graphics g) {
        Maze maze = mazeSolver.getMaze();
        Vector nodes = maze.getMazeNodes();
        for (int i = 0; i < nodes.size(); i++) {
            MazeNode n = (MazeNode) nodes.elementAt(i);
            drawMazeNode(g, n);
            // Draw connections to other nodes.
            MazeNode neighbor;
            if (n.getCanGoNorth() &&
                    ((neighbor = maze.getNextInDirection(n, Maze.NORTH)) != null)) {
                // Each connection is drawn once, only from the node with the lower index, since
                // both ends list it.
                if (nodes.indexOf(neighbor) > i)
                    drawConnection(g, n, neighbor);
            }
            if (n.getCanGoSouth() &&
                    ((neighbor = maze.getNextInDirection(n, Maze.SOUTH)) != null)) {
                if (nodes.indexOf(neighbor) > i)
                    drawConnection(g, n, neighbor);
            }
            if (n.getCanGoEast() &&
                    ((neighbor = maze.getNextInDirection(n, Maze.EAST)) != null)) {
                if (nodes.indexOf(neighbor) > i)
                    drawConnection(g, n, neighbor);
            }
            if (n.getCanGoWest() &&
                    ((neighbor = maze.getNextInDirection(n, Maze.WEST)) != null)) {
                if (nodes.indexOf(neighbor) > i)
                    drawConnection(g, n, neighbor);
            }
        }
    }

    /**
     * Draws one cell square, then paints over the sides that are open using the background color.
     */
    protected void drawMazeNode(Graphics g, MazeNode n) {
        Point p = n.getLocation();
        // getLocation is changed in place to panel pixels and is not reused after this.
        p.x = paintOrigin.x + p.x * mazeScale;
        p.y = paintOrigin.y - p.y * mazeScale;
        // Draw square for maze node.
        int nodeOffset = mazeScale / 2;
        for (int j = 0; j < mazeWallThickness; j++) {
            g.drawRect(p.x - nodeOffset + j, p.y - nodeOffset + j,
                    mazeScale - j * 2, mazeScale - j * 2);
        }
        // Erase sides that have "doors".
        Color pen = g.getColor();
        g.setColor(getBackground());
        if (n.getCanGoNorth()) {
            for (int j = 0; j < mazeWallThickness; j++) {
                // The erase line stops one pixel short of each corner, so the corner pixels stay
                // drawn.
                g.drawLine(p.x - nodeOffset + 1, p.y - nodeOffset + j,
                        p.x + nodeOffset - 1, p.y - nodeOffset + j);
            }
        }
        if (n.getCanGoSouth()) {
            for (int j = 0; j < mazeWallThickness; j++) {
                g.drawLine(p.x - nodeOffset + 1, p.y + nodeOffset - j,
                        p.x + nodeOffset - 1, p.y + nodeOffset - j);
            }
        }
        if (n.getCanGoEast()) {
            for (int j = 0; j < mazeWallThickness; j++) {
                g.drawLine(p.x + nodeOffset - j, p.y - nodeOffset + 1,
                        p.x + nodeOffset - j, p.y + nodeOffset - 1);
            }
        }
        if (n.getCanGoWest()) {
            for (int j = 0; j < mazeWallThickness; j++) {
                g.drawLine(p.x - nodeOffset + j, p.y - nodeOffset + 1,
                        p.x - nodeOffset + j, p.y + nodeOffset - 1);
            }
        }
        g.setColor(pen);
    }

    /**
     * Draws a straight corridor between the given nodes.
     */
    protected void drawConnection(Graphics g, MazeNode n1, MazeNode n2) {
        drawConnection(g, n1.getLocation(), n2.getLocation());
    }

    /**
     * Draws a straight corridor between the given points.
     */
    protected void drawConnection(Graphics g, Point p1, Point p2) {
        // The incoming points are turned into panel pixels in place, so callers must pass points
        // they do not use again.
        int cornerOffset = mazeScale / 2;
        p1.x = paintOrigin.x + p1.x * mazeScale;
        p1.y = paintOrigin.y - p1.y * mazeScale;
        p2.x = paintOrigin.x + p2.x * mazeScale;
        p2.y = paintOrigin.y - p2.y * mazeScale;
        // Only aligned points are drawn as a pair of parallel walls; diagonal pairs draw nothing.
        if (p1.x == p2.x) {
            // The points are sorted so the wall runs from the edge of the first cell to the edge
            // of the second.
            if (p1.y > p2.y) {
                int temp = p1.y;
                p1.y = p2.y;
                p2.y = temp;
            }
            for (int j = 0; j < mazeWallThickness; j++)
                g.drawLine(p1.x - cornerOffset + j, p1.y + cornerOffset,
                        p1.x - cornerOffset + j, p2.y - cornerOffset);
            for (int j = 0; j < mazeWallThickness; j++)
                g.drawLine(p1.x + cornerOffset - j, p1.y + cornerOffset,
                        p1.x + cornerOffset - j, p2.y - cornerOffset);
        } else if (p1.y == p2.y) {
            if (p1.x > p2.x) {
                int temp = p1.x;
                p1.x = p2.x;
                p2.x = temp;
            }
            for (int j = 0; j < mazeWallThickness; j++)
                g.drawLine(p1.x + cornerOffset, p1.y - cornerOffset + j,
                        p2.x - cornerOffset, p1.y - cornerOffset + j);
            for (int j = 0; j < mazeWallThickness; j++)
                g.drawLine(p1.x + cornerOffset, p1.y + cornerOffset - j,
                        p2.x - cornerOffset, p1.y + cornerOffset - j);
        }
    }

    private boolean movingStartPt = false,
            movingEndPt = false,
            addingEndPt = false;
}
