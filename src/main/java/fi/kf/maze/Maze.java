package fi.kf.maze;

import fi.kf.util.Utils;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.List;
import java.util.Vector;

// coordinate system:
// imagine a 5x5 grid
// +--+--+--+--+--+
// |(0, 4)  (4, 4)|
// +--+--+--+--+--+
// |  |  |  |  |  |
// +--+--+--+--+--+
// |  |  |  |  |  |
// +--+--+--+--+--+
// |  |  |  |  |  |
// +--+--+--+--+--+
// |(0, 0)  (4, 0)|
// +--+--+--+--+--+
// this is how this program is considering the maze coordinates
// java.awt.Point is used for coordinates

public class Maze implements Serializable {

    /**
     * The direction constants double as indices in switch statements, so their values must stay
     * distinct.
     */
    public static final int NO_DIRECTION = -1;
    public static final int NORTH = 0;
    public static final int SOUTH = 1;
    public static final int EAST = 2;
    public static final int WEST = 3;

    // maze ID
    protected String mazeID;

    // coordinates of start point
    protected Point startPt;

    // coordinates of the different endpoints of the maze
    protected List endPoints;

    // a vector of maze nodes
    protected Vector mazeNodes = new Vector();

    // the maze bounds that is seen so far
    protected Rectangle knownMazeBounds = new Rectangle(0, 0, 0, 0);

    public static Maze generate(Dimension size) {

        // create a maze using depth first search
        MazeDFS mazeDFS = new MazeDFS(size);

        // return a maze desribing object
        return mazeDFS.convertToMaze();

    }

    public Maze() {
        // A random numeric ID; two mazes can get the same one.
        mazeID = "" + Utils.randomInt(Integer.MAX_VALUE);
        startPt = new Point(0, 0);
        endPoints = new Vector(1);
        endPoints.add(new Point(0, 0));
    }

    public String getID() {
        return mazeID;
    }

    public void setID(String id) {
        mazeID = id;
    }

    public Point getStartPoint() {
        // A copy is returned, so callers cannot move the start point through it.
        return new Point(startPt);
    }

    public void setStartPoint(Point pt) {
        // The Point is stored as given, so later changes to it move the start point.
        startPt = pt;
    }

    public Point getEndPoint(int index) {
        // Throws if the index is out of range; the default constructor creates one end point at
        // index 0.
        return new Point((Point)endPoints.get(index));
    }

    public void setEndPoint(int index, Point pt) {
        endPoints.set(index, pt);
    }

    public void addEndPoint(Point pt) {
        endPoints.add(pt);
    }

    public int getNbrEndPoints() {
        return endPoints.size();
    }

    public Vector getMazeNodes() {
        return mazeNodes;
    }

    public int getNbrNodes() {
        return mazeNodes.size();
    }

    /**
     * Linear scan, so the first node with an equal location wins; returns null when none matches.
     */
    public MazeNode getNodeAtLocation(Point loc) {

        for (int i = 0; i < getNbrNodes(); i++) {
            MazeNode node = (MazeNode)mazeNodes.elementAt(i);
            if (node.getLocation().equals(loc)) {
                return node;
            }
        }
        return null;

    }

    /**
     * Adds a node, or replaces one at the same location so there is at most one node per location.
     */
    public MazeNode addNode(Point location, boolean canGoNorth, boolean canGoSouth,
                            boolean canGoEast, boolean canGoWest) {

        MazeNode previousNode = null;
        int previousNodeIndex = -1;

        // The ID is the location: at most one node stands at a location, so no two nodes of the
        // maze share an ID, and a node that replaces another keeps its ID.
        String nodeID = location.x + "," + location.y;

        MazeNode newMazeNode =
            new MazeNode(this, location, canGoNorth, canGoSouth, canGoEast,
                         canGoWest, nodeID);
        newMazeNode.setIsVisited(false);

        if ((previousNode = getNodeAtLocation(location)) == null) {
            // add the node to the vector
            mazeNodes.add(newMazeNode);
        } else {
            // The replacement keeps the old index, so the order of the nodes does not change.
            previousNodeIndex = mazeNodes.indexOf(previousNode);
            // set the new node to overwrite the possible previous node
            mazeNodes.setElementAt(newMazeNode, previousNodeIndex);
        }

        // enlarge previous maze bounds size if needed
        addToKnownMazeBounds(location);

        return newMazeNode;

    }

    public void removeNode(MazeNode node) {
        mazeNodes.remove(node);
    }

    /**
     * Example: with bounds at (0,0) and width 2, the 3-wide rectangle holds x 0..2, including
     * cells on the far edge.
     */
    public boolean inKnownMazeBounds(Point pt) {
        // the bounds assume a rectangle size of 1 to 1 (representing a maze node)
        // add one to the x and y sizes of the rectangle, for they were
        // zero and now they will be 1, 1
        Rectangle bounds = getKnownMazeBounds();
        // Rectangle.contains excludes the right and top edges, so the extra unit is needed to
        // include them.
        bounds.setSize((int)bounds.getWidth() + 1, (int)bounds.getHeight() + 1);
        return bounds.contains(pt);
    }

    public Rectangle getKnownMazeBounds() {
        return new Rectangle(knownMazeBounds);
    }

    public void addToKnownMazeBounds(Point pt) {
        // enlarge previous maze bounds size if needed
        knownMazeBounds.add(pt);
    }

    /**
     * Without a node here, the move is allowed only if the nearest node to the north can go south
     * back toward this location.
     */
    public boolean canGoNorth(Point location) {
        MazeNode node = null;
        if ((node = getNodeAtLocation(location)) != null) {
            return node.getCanGoNorth();
        } else {
            MazeNode nextNode = getNextNode(location, NORTH);
            // Prints to stdout on every call that takes this branch.
            System.out.println("Next node: " + nextNode);
            if (nextNode != null) {
                return nextNode.getCanGoSouth();
            } else {
                return false;
            }
        }
    }

    public boolean canGoSouth(Point location) {
        MazeNode node = null;
        if ((node = getNodeAtLocation(location)) != null) {
            return node.getCanGoSouth();
        } else {
            MazeNode nextNode = getNextNode(location, SOUTH);
            if (nextNode != null) {
                return nextNode.getCanGoNorth();
            } else {
                return false;
            }
        }
    }

    public boolean canGoEast(Point location) {
        MazeNode node = null;
        if ((node = getNodeAtLocation(location)) != null) {
            return node.getCanGoEast();
        } else {
            MazeNode nextNode = getNextNode(location, EAST);
            if (nextNode != null) {
                return nextNode.getCanGoWest();
            } else {
                return false;
            }
        }
    }

    public boolean canGoWest(Point location) {
        MazeNode node = null;
        if ((node = getNodeAtLocation(location)) != null) {
            return node.getCanGoWest();
        } else {
            MazeNode nextNode = getNextNode(location, WEST);
            if (nextNode != null) {
                return nextNode.getCanGoEast();
            } else {
                return false;
            }
        }
    }

    public MazeNode getNextInDirection(MazeNode curNode, int direction) {
        return getNextInDirection(curNode.getLocation(), direction);
    }

    /**
     * Finds the nearest node in the direction that has an opening back toward the location;
     * returns null if there is none.
     */
    public MazeNode getNextInDirection(Point location, int direction) {
        MazeNode closestNode = null;
        int closestDist = Integer.MAX_VALUE;
        for (int i = 0; i < mazeNodes.size(); i++) {
            MazeNode curMazeNode = (MazeNode)mazeNodes.elementAt(i);
            Point curLoc = curMazeNode.getLocation();
            // The node at the same location is skipped, so a node never finds itself.
            if (!curLoc.equals(location)) {
                switch (direction) {
                    case NORTH:
                        // North means larger y, as in the coordinate diagram.
                        if (curMazeNode.getCanGoSouth() && location.x == curLoc.x
                            && location.y < curLoc.y &&
                            curLoc.y - location.y < closestDist) {
                            closestNode = curMazeNode;
                            closestDist = curLoc.y - location.y;
                        }
                        break;
                    case SOUTH:
                        if (curMazeNode.getCanGoNorth() && location.x == curLoc.x
                            && location.y > curLoc.y &&
                            location.y - curLoc.y < closestDist) {
                            closestNode = curMazeNode;
                            closestDist = location.y - curLoc.y;
                        }
                        break;
                    case EAST:
                        if (curMazeNode.getCanGoWest() && location.y == curLoc.y
                            && location.x < curLoc.x &&
                            curLoc.x - location.x < closestDist) {
                            closestNode = curMazeNode;
                            closestDist = curLoc.x - location.x;
                        }
                        break;
                    case WEST:
                        if (curMazeNode.getCanGoEast() && location.y == curLoc.y
                            && location.x > curLoc.x &&
                            location.x - curLoc.x < closestDist) {
                            closestNode = curMazeNode;
                            closestDist = location.x - curLoc.x;
                        }
                        break;
                }
            }
        }
        return closestNode;
    }

    // even if in the simple square ('tabula rasa') maze there is no possibility
    // to have different directions to one square (thereby altering between going
    // through the square or not), possibility to have connections 'through' a square
    // are possible if the maze has another shape, so there still needs to be
    // checking of the possibility to go all four directions at any location
    public MazeNode getNextNode(Point location, int direction) {

        MazeNode closestNode = null;
        int closestDist = Integer.MAX_VALUE;

        for (int i = 0; i < mazeNodes.size(); i++) {
            MazeNode curMazeNode = (MazeNode)mazeNodes.elementAt(i);
            Point curLoc = curMazeNode.getLocation();
            if (!curLoc.equals(location)) {
                switch (direction) {
                    case NORTH:
                        if (location.x == curLoc.x
                            && location.y < curLoc.y &&
                            curLoc.y - location.y < closestDist) {
                            closestNode = curMazeNode;
                            closestDist = curLoc.y - location.y;
                        }
                        break;
                    case SOUTH:
                        if (location.x == curLoc.x
                            && location.y > curLoc.y &&
                            location.y - curLoc.y < closestDist) {
                            closestNode = curMazeNode;
                            closestDist = location.y - curLoc.y;
                        }
                        break;
                    case EAST:
                        if (location.y == curLoc.y
                            && location.x < curLoc.x &&
                            curLoc.x - location.x < closestDist) {
                            closestNode = curMazeNode;
                            closestDist = curLoc.x - location.x;
                        }
                        break;
                    case WEST:
                        if (location.y == curLoc.y
                            && location.x > curLoc.x &&
                            location.x - curLoc.x < closestDist) {
                            closestNode = curMazeNode;
                            closestDist = location.x - curLoc.x;
                        }
                        break;
                }
            }
        }
        return closestNode;

    }

}
