/*
 * Draws the mine field and the solver's path on a white surface and creates both on the first
 * paint, using the component's size at that moment. Because creation waits for paint,
 * getMineFieldSolver returns null until the panel has been shown. After that the same field and
 * solver are reused on every repaint, so resizing the window does not relayout the mines.
 */
package fi.kf.minefield;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class MineFieldPanel extends Component 
{    
    // -----------------------------------------------------------------------
    public static final int
        MINEFIELD_PANEL_INIT_WIDTH = 400,
        MINEFIELD_PANEL_INIT_HEIGHT = 300;
    
    // -----------------------------------------------------------------------
    protected MineFieldFrame
        parentFrame;
    
    protected MineField
        mineField;
        
    protected MineFieldSolver
        mineFieldSolver;
        
    private boolean
        isMovingStartPt = false,
        isMovingGoalPt = false;

    // -----------------------------------------------------------------------
    public MineFieldPanel(MineFieldFrame parentFrame_) {
        parentFrame = parentFrame_;
        setBackground(Color.white);
    }
    
    // -----------------------------------------------------------------------
    @Override
    public Dimension getPreferredSize() {
        // The frame's pack uses this size, which is also the size the lazy layout in paint
        // normally sees.
        return new Dimension(MINEFIELD_PANEL_INIT_WIDTH, 
            MINEFIELD_PANEL_INIT_HEIGHT);
    }
    
    // -----------------------------------------------------------------------
    public MineFieldSolver getMineFieldSolver() {
        return mineFieldSolver;
    }
    
    // -----------------------------------------------------------------------
	public void paint(Graphics g) { 
        Dimension
            compSz;
            
        compSz = this.getSize();
        if (compSz == null) return;
        
        // Init the mine field
        if (mineField == null) {
            int
                minesAmount = 20;
                
            mineField = new MineField();
                
            // Mine centres avoid a 50-pixel strip on the left and right; at 400 by 300 they fall
            // in x 50 to 349 and y 0 to 299, which leaves the start and goal corners outside that
            // range.
            mineField.layoutMines(
                minesAmount, 
                new Rectangle(
                    50, 0, 
                    compSz.width - 100, compSz.height));
            
            mineField.setStartPoint(new Point(10, 10));
            // At 400 by 300 the goal is at (390, 290), 10 pixels in from the bottom-right corner.
            mineField.setGoalPoint(new Point(compSz.width-10, compSz.height-10));
            // Must follow setStartPoint, because the solver's constructor reads the start point.
            mineFieldSolver = new MineFieldSolver(mineField);
        }
        
        // The field is drawn first so that the path and agent appear on top of it.
        mineField.paint(g);
        mineFieldSolver.drawTrajectory(g);
        
    }
}
