package fi.kf.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;

/**
 * Static helpers shared by the maze solver, the mine field and the neural net.
 */
public class Utils {

    /**
     * Places the component in the middle of the screen.
     */
    public static void centerOnScreen(Component c) {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension size = c.getSize();
        // A component larger than the screen gets a negative offset and sticks out on both sides.
        c.setLocation((screen.width - size.width) / 2, (screen.height - size.height) / 2);
    }

    /**
     * Places the component c in the middle of the other component.
     */
    public static void centerOnComponent(Component c, Component other) {
        Point loc = other.getLocation();
        Dimension otherSize = other.getSize();
        Dimension size = c.getSize();
        // getLocation is in the parent's coordinates, so this centres only when c and other share
        // them, as two windows on the screen do.
        c.setLocation(loc.x + (otherSize.width - size.width) / 2,
                      loc.y + (otherSize.height - size.height) / 2);
    }

    /**
     * Returns an int from 0 to n - 1; n = 0 gives 0.
     */
    public static int randomInt(int n) {
        // Math.random() stays below 1, so the result stays below n: for n = 5, 0.999 * 5 truncates
        // to 4.
        return (int)(Math.random() * n);
    }

    public static double[] cloneArray(double[] values) {
        return values.clone();
    }

    public static double getBiggestValue(double[] values) {
        // An empty array gives negative infinity, and a NaN entry never wins the comparison.
        double biggest = Double.NEGATIVE_INFINITY;
        for (int i = 0; i < values.length; i++) {
            if (values[i] > biggest)
                biggest = values[i];
        }
        return biggest;
    }

    /**
     * One row a line, its entries separated by spaces.
     */
    public static String doubleArrayToString(double[][] values) {
        // Each entry keeps a trailing space.
        String str = "";
        for (int i = 0; i < values.length; i++) {
            for (int j = 0; j < values[i].length; j++)
                str += values[i][j] + " ";
            str += "\n";
        }
        return str;
    }

}
