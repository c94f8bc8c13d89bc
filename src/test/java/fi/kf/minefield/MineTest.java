/*
 * Checks Mine.isHit on a mine of radius 5 at (20, 30).
 */
package fi.kf.minefield;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Point;

import org.junit.Test;

public class MineTest {

    @Test
    public void hitInsideAndOnTheEdgeButNotOutside() {
        Mine mine = new Mine(20, 30, 5);
        assertTrue(mine.isHit(new Point(22, 31)));
        // (23,34) is 3 and 4 away: 9 + 16 = 25 = 5², exactly on the edge, which counts as a hit.
        // (24,34) gives 16 + 16 = 32 > 25, a miss.
        assertTrue(mine.isHit(new Point(23, 34)));
        assertTrue(mine.isHit(new Point(15, 30)));
        assertFalse(mine.isHit(new Point(24, 34)));
        assertFalse(mine.isHit(new Point(20, 36)));
    }

}
