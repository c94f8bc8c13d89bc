package fi.kf.minefield;

import java.awt.Graphics;
import java.awt.Point;

/**
 * A circular mine centred on (x, y).
 */
public class Mine
{
    // -----------------------------------------------------------------------
    protected int
        x,
        y,
        radius;

    // -----------------------------------------------------------------------
    public Mine(int x_, int y_, int radius_) {
        x = x_;
        y = y_;
        radius = radius_;
    }

    // -----------------------------------------------------------------------
    public boolean isHit(Point pt) {
        // The edge of the circle counts as a hit.
        int
            dx = pt.x - x,
            dy = pt.y - y;

        // Squared distances avoid a square root: from (20, 30) with radius 5, (23, 34) gives 9 +
        // 16 = 25, a hit.
        return dx * dx + dy * dy <= radius * radius;
    }

    // -----------------------------------------------------------------------
    public void paint(Graphics g) {
        // Fills the circle centred on (x, y) in the current colour.
        g.fillOval(x - radius, y - radius, 2 * radius, 2 * radius);
    }
}
