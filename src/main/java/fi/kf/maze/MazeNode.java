package fi.kf.maze;

import java.awt.Point;
import java.io.Serializable;

/**
 * One cell of a maze: four open or closed ways, a location and a visited flag. It is Serializable
 * because saving a maze writes its nodes as well.
 */
public class MazeNode implements Serializable
{

	protected Maze maze;
    protected boolean wayNorth, waySouth, wayEast, wayWest;
    protected Point location;
	protected boolean isVisited = false;
	/**
	 * Optional and may stay null. A null identifier makes equals() fall back to identity.
	 */
	protected Object identifier;		// optional ID
	
	/**
	 * constructor
	 */
	public MazeNode(Maze maze, Point location, boolean wayNorth, boolean waySouth, boolean wayEast, boolean wayWest)
	{
		this.maze = maze;
		this.wayNorth = wayNorth;
		this.waySouth = waySouth;
		this.wayEast = wayEast;
		this.wayWest = wayWest;
		// The Point is copied so that later changes to the caller's Point cannot move the node.
		// getLocation() also returns a copy.
		this.location = new Point(location);
	}
	
	/**
	 * constructor
	 */
	public MazeNode(Maze maze, Point location, boolean wayNorth, boolean waySouth, boolean wayEast, boolean wayWest, Object identifier)
	{
		this(maze, location, wayNorth, waySouth, wayEast, wayWest);
		this.identifier = identifier;
	}

	/**
	 * returns the Maze which this node is part of
	 * @return the maze
	 */
	public Maze getMaze()
	{
		return maze;
	}

	/**
	 * sets the Maze which this node is part of
	 * @param maze the maze to set
	 */
	public void setMaze(Maze maze)
	{
		this.maze = maze;
	}

	/**
	 * returns a copy of the point location
	 * @return a copy of the point location
	 */
	public Point getLocation()
	{
		return new Point(location);
	}
	
	public void setLocation(Point location)
	{
		// Copies the coordinates into this node's own Point rather than keeping the caller's
		// object. A null argument throws.
		this.location.setLocation(location);
	}
	
	/**
	 * returns true if this node has been visited
	 * @return true if this node has been visited
	 */
	public boolean getIsVisited()
	{
		return isVisited;
	}

	public void setIsVisited(boolean visited)
	{
		isVisited = visited;
	}
	
	/**
	 * can go in north direction from this node?
	 * @return true if can go
	 */
	public boolean getCanGoNorth()
	{
		return wayNorth;
	}
    
	/**
	 * can go in south direction from this node?
	 * @return true if can go
	 */
	public boolean getCanGoSouth() 
	{
		return waySouth;
	}
    
	/**
	 * can go in east direction from this node?
	 * @return true if can go
	 */
	public boolean getCanGoEast()
	{
		return wayEast;
	}
    
    /**
	 * can go in west direction from this node?
     * @return true if can go
	 */
	public boolean getCanGoWest() 
	{
		return wayWest;
	}

	public void setCanGoNorth(boolean flag)
	{
		wayNorth = flag;
	}

	public void setCanGoSouth(boolean flag) 
	{
		waySouth = flag;
	}

	public void setCanGoEast(boolean flag)
	{
		wayEast = flag;
	}

	public void setCanGoWest(boolean flag) 
	{
		wayWest = flag;
	}
	
	/**
	 * @param direction 0 = north, 1 = south, 2 = east, 3 = west
	 * @return true if direction exists (a possible action)
	 */
	public boolean isPossibleDirection(int direction)
	{
		switch (direction)
		{
			case Maze.NORTH :
				return wayNorth;
			case Maze.SOUTH :
				return waySouth;
			case Maze.EAST :
				return wayEast;
			case Maze.WEST :
				return wayWest;
			// Any value other than the four Maze direction constants counts as no way.
			default :
				return false;
		}
	}
	
	/**
	 * set one of the four directions to either true or false
	 * @param direction 0 = north, 1 = south, 2 = east, 3 = west
	 * @param flag true if direction exists (a possible action)
	 */
	public void setPossibleDirection(int direction, boolean flag)
	{
		// An unknown direction leaves all four ways unchanged.
		switch (direction)
		{
			case Maze.NORTH :
				wayNorth = flag;
				break;
			case Maze.SOUTH :
				waySouth = flag;
				break;
			case Maze.EAST :
				wayEast = flag;
				break;
			case Maze.WEST :
				wayWest = flag;
				break;
		}
	}
	
	/**
	 * returns the optional identifier (ID) of this node
	 * @return the identifier
	 */
	public Object getIdentifier()
	{
		return identifier;
	}

	/**
	 * sets the optional identifier (ID) of this node
	 * @param identifier the identifier to set
	 */
	public void setIdentifier(Object identifier)
	{
		this.identifier = identifier;
	}

	/**
	 * returns the number of possible directions from this node
	 * @return the number of possible directions from this node
	 */
	public int getNbrDirections()
	{
		int nbr = 0;
		if (wayNorth) nbr++;
		if (waySouth) nbr++;
		if (wayEast) nbr++;
		if (wayWest) nbr++;
		return nbr;
	}
	
	/**
	 * checks that the object given is of the same type, and that it is part of the same maze and have the same ID;
	 * a node without an ID equals only itself
	 * @param obj the other object
	 * @return true if objects are same
	 */
	public boolean equals(Object obj)
	{
		// Both nodes need a non-null maze. Nodes of mazes with different IDs are never equal, even
		// with equal identifiers.
		if (obj == null || !(obj instanceof MazeNode) || !maze.getID().equals(((MazeNode) obj).getMaze().getID()) || (identifier == null ? obj != this : !identifier.equals(((MazeNode) obj).getIdentifier())))
			return false;
		return true;
	}
	
}
