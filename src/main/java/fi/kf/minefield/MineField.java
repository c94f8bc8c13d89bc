/*
 * Holds a random set of mines inside a bounding rectangle, together with a start point and a goal
 * point, and answers whether a point touches a mine or sits exactly on the goal. The mine list is
 * created only by layoutMines, so that call must come before isMineHit, while paint skips any part
 * that is still null. Start and goal are copied on the way in and out, so callers never share the
 * stored Point objects.
 */
package fi.kf.minefield;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

public class MineField
{
    // -----------------------------------------------------------------------
    public static final int
        MIN_MINE_RADIUS = 3,
        MAX_MINE_RADIUS = 8,
        START_PT_WIDTH = MIN_MINE_RADIUS + MAX_MINE_RADIUS - 4,
        GOAL_PT_WIDTH  = MIN_MINE_RADIUS + MAX_MINE_RADIUS - 4;
    
    // -----------------------------------------------------------------------
	protected int 
        mineFieldXorigin,
        mineFieldYorigin,
        mineFieldWidth,
        mineFieldHeight;
        
    protected int
        minMineRadius = MIN_MINE_RADIUS,
        maxMineRadius = MAX_MINE_RADIUS;
    
    /**
     * Holds Mine objects only, as the casts in isMineHit and paint require, and stays null until
     * layoutMines runs.
     */
    protected Vector
        mines;
    
    /**
     * Copy of the rectangle last passed to layoutMines.
     */
    protected Rectangle
        mineFieldBounds;
    
    protected Point
        startPoint,
        goalPoint;
    
    // -----------------------------------------------------------------------
	public void layoutMines(
        int minesAmount,
        Rectangle mineFieldBoundRect)
    {
        // A fresh list replaces any earlier layout, so calling layoutMines again discards the old
        // mines; the capacity is only a size hint.
        mines = new Vector(minesAmount);
        // Copied so that later changes to the caller's rectangle do not alter the stored bounds.
        mineFieldBounds = new Rectangle(mineFieldBoundRect);
        
        // Generate random mines
        for (int i = 0; i < minesAmount;  ++i) {
            int
                mineXpos,
                mineYpos,
                mineRadius;
                
            // Math.random is in [0, 1), so the centre falls from x to x + width - 1; for x = 50
            // and width 300 that is 50 to 349.
            mineXpos = mineFieldBoundRect.x +
                ((int)(Math.random() * mineFieldBoundRect.width));
            
            mineYpos = mineFieldBoundRect.y + 
                ((int)(Math.random() * mineFieldBoundRect.height));
            
            // The truncated factor is 0 to 4, giving radii 3 to 7 for the current constants.
            mineRadius = MIN_MINE_RADIUS + ((int)(Math.random() * 
                (MAX_MINE_RADIUS - MIN_MINE_RADIUS)));
            
            mines.addElement(new Mine(mineXpos, mineYpos, mineRadius));
            
        }
		    
	}
    
    // -----------------------------------------------------------------------
    public Point getStartPoint() {
        // Throws NullPointerException if no start point has been set, because the copy constructor
        // reads the fields of the stored point.
        return new Point(startPoint);
    }
    
    // -----------------------------------------------------------------------
    public void setStartPoint(Point pt) {
        startPoint = new Point(pt);
    }
    
    // -----------------------------------------------------------------------
    public Point getGoalPoint() {
        return new Point(goalPoint);
    }
    
    // -----------------------------------------------------------------------
    public void setGoalPoint(Point pt) {
        goalPoint = new Point(pt);
    }
    
    // -----------------------------------------------------------------------
    public boolean isMineHit(Point pt) 
    {
        // Stops at the first mine that reports a hit, so an empty list, and only that, gives false
        // without any checks.
        for (Enumeration e = mines.elements(); e.hasMoreElements();) {
            Mine
                m = (Mine)e.nextElement();
            
            if (m.isHit(pt)) return true;
        }
        
        return false;
    } 
    
    // -----------------------------------------------------------------------
    public boolean isAtGoal(Point pt) {
        // Exact coordinate equality: a point one pixel away from the goal does not count as
        // reaching it.
        return pt.equals(goalPoint);
    }
        
    // -----------------------------------------------------------------------
	public void paint(Graphics g) {
        
        // Paint mines 
        if (mines != null) {
            g.setColor(Color.black);
            
            for (int i = 0; i < mines.size(); ++i) {
                ((Mine)mines.elementAt(i)).paint(g);
            }
        }
        
        // Paint start point
        if (startPoint != null) {
            g.setColor(Color.orange);
            
            // START_PT_WIDTH is 3 + 8 - 4 = 7 and 7/2 is 3, so the square covers x - 3 to x + 3
            // and is centred on the point.
            g.fillRect(
                startPoint.x - START_PT_WIDTH/2, 
                startPoint.y - START_PT_WIDTH/2, 
                START_PT_WIDTH, START_PT_WIDTH);
        }
        
        // Paint goal point
        if (goalPoint != null) {
            g.setColor(Color.green);
            
            // Same centring as the start square, since GOAL_PT_WIDTH is also 7.
            g.fillRect(
                goalPoint.x - GOAL_PT_WIDTH/2, 
                goalPoint.y - GOAL_PT_WIDTH/2, 
                GOAL_PT_WIDTH, GOAL_PT_WIDTH);
        }
	}
}
