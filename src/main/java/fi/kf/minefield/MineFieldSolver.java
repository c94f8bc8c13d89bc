/*
 * Moves a point agent from the field's start point along a fixed heading at a fixed speed, one
 * move per stepForward call, and records each new position. drawTrajectory draws the recorded path
 * as connected green lines and the current position as a blue dot. The field must have a start
 * point before construction, because the constructor copies it into the agent position.
 */
package fi.kf.minefield;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Vector;

public class MineFieldSolver
{
    // -----------------------------------------------------------------------
    public static final int
        AGENT_SIZE = 5;
        
    // -----------------------------------------------------------------------
    protected MineField
        mineField;
        
    /**
     * Truncated Point positions after each step; the start position itself is not stored.
     */
    protected Vector
        trajectory;
        
    /**
     * Position is kept in doubles so fractional moves add up; only the stored trajectory points
     * are truncated.
     */
    protected double
        agentPositionX,
        agentPositionY,
        agentDirection,
        agentSpeed,
        directionToGoal,
        distanceToGoal;
        
    // -----------------------------------------------------------------------
    public MineFieldSolver(MineField mineField_) {
        trajectory = new Vector();
        agentPositionX = agentPositionY = 0;
        // 342 degrees in radians. cos is about 0.951 and sin about -0.309, so at speed 5 each step
        // moves about 4.76 right and 1.55 down on screen.
        agentDirection = 342 * Math.PI / 180;
        agentSpeed = 5;
        
        mineField = mineField_;
        
        Point
            startPoint = mineField.getStartPoint();
        
        // From (10, 10) the first step reaches about (14.76, 11.55), which is stored as (14, 11).
        agentPositionX = startPoint.x;
        agentPositionY = startPoint.y;
    }
    
    // -----------------------------------------------------------------------
    public void stepForward() {
        
        // Step the agent
        agentPositionX += Math.cos(agentDirection) * agentSpeed;
        // Subtracted because screen y grows downward, so positive angles turn counter-clockwise as
        // seen on screen.
        agentPositionY -= Math.sin(agentDirection) * agentSpeed;
        trajectory.add(new Point((int)agentPositionX, (int)agentPositionY));
    } 
    
    // -----------------------------------------------------------------------
    public void drawTrajectory(Graphics g) {
        
        // At least two points are needed for a line, and the path starts at the first recorded
        // step rather than at the start position.
        if (trajectory.size() > 1) {
            g.setColor(Color.green);
            Point
                prevPt = (Point)trajectory.elementAt(0);
            
            for (int i = 1; i < trajectory.size(); ++i) {
                Point
                    pt = (Point)trajectory.elementAt(i);
                    
                g.drawLine(prevPt.x, prevPt.y, pt.x, pt.y);
                // Each segment starts where the previous one ended, so the drawn path is
                // continuous.
                prevPt = pt;
            }
        }
        
        // Draw the agent position
        g.setColor(Color.blue);
        // AGENT_SIZE 5 with 5/2 = 2 puts the 5-pixel dot from x - 2 to x + 2, centred on the
        // agent.
        g.fillOval(
            (int)agentPositionX - AGENT_SIZE/2, 
            (int)agentPositionY - AGENT_SIZE/2, 
            AGENT_SIZE, 
            AGENT_SIZE);
    }
}
