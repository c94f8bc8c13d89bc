/*
 * Builds the main window, a menu bar with four menus, the mine field panel in the centre and a
 * read-only status line at the bottom, and starts it from main. Only two menu items have actions.
 * The step item advances the panel's solver by one move and repaints. Exit, like closing the
 * window, ends the program.
 */
package fi.kf.minefield;

import fi.kf.util.Utils;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

public class MineFieldFrame extends Frame implements ActionListener
{
    // -----------------------------------------------------------------------
    public static void main(String[] args) {
        // Create and show the mine field app
        MineFieldFrame mfFrame = new MineFieldFrame();
        // Packing first gives the frame its final size before it is centred.
        mfFrame.pack();
        
        Utils.centerOnScreen(mfFrame);
        mfFrame.setVisible(true);
    }
    
    protected Menu
        fileMenu,
        mineFieldMenu,
        nnMenu,
        helpMenu;
    
    protected MenuItem
        exitMenuItem,
        stepMenuItem;
    
    protected MineFieldPanel
        mfPanel;
        
    protected TextField
        statusField;
        
    public MineFieldFrame()
    {
        super("Mine Field Navigator");
        
        fileMenu = new Menu("File");
        mineFieldMenu = new Menu("Mine Field");
        nnMenu = new Menu("Neural Net");
        helpMenu = new Menu("Help");
        
        exitMenuItem = new MenuItem("Exit");
        // The shortcut for a single solver step is the G key.
        stepMenuItem = new MenuItem("Go one step", new MenuShortcut(KeyEvent.VK_G));
        
        // Placeholder text until setStatusText replaces it.
        statusField = new TextField("Testing");
        
        MenuBar
            menuBar;
            
        menuBar = new MenuBar();
        menuBar.add(fileMenu);
        menuBar.add(mineFieldMenu);
        menuBar.add(nnMenu);
        menuBar.add(helpMenu);
        setMenuBar(menuBar);
        
        // Menu items
        stepMenuItem.addActionListener(this);
        // Only the Neural Net and File menus get items; Mine Field and Help stay empty.
        nnMenu.add(stepMenuItem);
        exitMenuItem.addActionListener(this);
        fileMenu.add(exitMenuItem);
        
        // The status line is for output only, so the user cannot type into it.
        statusField.setEditable(false);
        
        setLayout(new BorderLayout());
        
        // The panel keeps this frame as its parent; with BorderLayout, add without a constraint
        // places it in the centre.
        mfPanel = new MineFieldPanel(this);
        add(mfPanel);
        add(statusField, BorderLayout.SOUTH);
        
        // The size comes from the panel's preferred 400 by 300 plus the status line and the frame
        // decorations.
        pack();
        
        addWindowListener(new ExitOnCloseAdapter());
    }
    
	@Override
	public void actionPerformed(ActionEvent e) {
		Object
            source = e.getSource();

        if (source == stepMenuItem) {
            // Relies on the panel having painted at least once, because the solver is created only
            // during the panel's first paint.
            mfPanel.getMineFieldSolver().stepForward();
            // Requests a repaint so the new trajectory segment and agent position appear.
            mfPanel.repaint();
        }
        else if (source == exitMenuItem) {
            System.exit(0);
        }
            
	}

    // Set status text
    public void setStatusText(String text) {
        // Replaces the whole status text rather than appending to it.
        statusField.setText(text);
    }

}
