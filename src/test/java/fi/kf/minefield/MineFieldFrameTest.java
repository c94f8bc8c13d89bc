/*
 * Checks a single step of the mine field agent taken through the frame's step menu item, after the
 * panel has been painted once on an off-screen 400 by 300 image.
 */
package fi.kf.minefield;

import static org.junit.Assert.assertEquals;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class MineFieldFrameTest {

    @Test
    public void goOneStepMovesTheAgentFivePixelsAlongItsHeading() {
        MineFieldFrame frame = new MineFieldFrame();
        try {
            frame.mfPanel.paint(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB).getGraphics());
            frame.actionPerformed(new ActionEvent(frame.stepMenuItem, ActionEvent.ACTION_PERFORMED, "step"));
            MineFieldSolver solver = frame.mfPanel.getMineFieldSolver();
            // The test expects the agent to start at (10, 10) heading 342 degrees. A 5 pixel step
            // adds 5 cos to x and subtracts 5 sin from y, since y grows downward.
            double heading = 342 * Math.PI / 180;
            assertEquals(10 + 5 * Math.cos(heading), solver.agentPositionX, 1e-9);
            assertEquals(10 - 5 * Math.sin(heading), solver.agentPositionY, 1e-9);
            // 10 + 5 cos 342° ≈ 14.76 and 10 − 5 sin 342° ≈ 11.55, so the trajectory point (14,
            // 11) is the position truncated, not rounded.
            assertEquals(new Point(14, 11), solver.trajectory.lastElement());
        } finally {
            frame.dispose();
        }
    }

}
