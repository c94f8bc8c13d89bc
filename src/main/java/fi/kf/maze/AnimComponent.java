/*
 * A component that cycles through four GIF frames loaded from the imgs folder, drawing the current
 * one at its top-left corner. A background thread, started by the constructor, advances the frame
 * index every 200 ms and requests a repaint until stop clears the volatile running flag.
 */
package fi.kf.maze;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;

class AnimComponent extends Component implements Runnable {

    private Image[] imgs;

    private int imgIndex = 0;

    private volatile boolean isRunning = false;
    private Thread animThread;

    public AnimComponent() {
        imgs = new Image[4];
        imgs[0] = getToolkit().getImage("imgs/1.gif");
        imgs[1] = getToolkit().getImage("imgs/2.gif");
        imgs[2] = getToolkit().getImage("imgs/3.gif");
        imgs[3] = getToolkit().getImage("imgs/4.gif");
        animThread = new Thread(this);
        start();
    }

    public void paint (Graphics g) {
        if (imgs[imgIndex] != null)
            g.drawImage(imgs[imgIndex], 0, 0, this);
    }

    public void start() {
        isRunning = true;
        animThread.start();
    }

    public void stop() {
        isRunning = false;
    }

    public void run() {
        while (isRunning) {
            // Wraps from index 3 back to 0, so the frames repeat 1, 2, 3, 0, 1 and so on.
            imgIndex++;
            if (imgIndex >= imgs.length)
                imgIndex = 0;
            repaint();
            try {
                Thread.sleep(200);
            } catch (InterruptedException ex) { }
        }
    }

}
