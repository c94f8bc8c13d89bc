/*
 * Builds the program's main window: a MazeSolverPanel fills the frame, and every menu item reports
 * to this frame's actionPerformed, which matches the event source against the item fields. Each
 * matched item opens a dialog or file chooser, or calls the panel or its NeuralMazeSolver. When a
 * non-null applet is passed, the File menu and the open/save items are left out, an applet
 * demonstration menu is added, and closing the window only hides it. The isApplet flag must be set
 * before setupMenus runs, because setupMenus reads it to decide which items to add.
 */
package fi.kf.maze;

import fi.kf.nn.MNNOptionsDialog;
import fi.kf.util.Utils;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.CheckboxMenuItem;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.PrintJob;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 * The MazeSolverFrame is the primary window of the MazeSolver.
 * It is the frame for an RL problem simulator and it contains a maze
 * and navigation aiding tools. 
 *
 */
 
public class MazeSolverFrame extends Frame implements ActionListener, 
                                                      WindowListener, ItemListener
{

    /**
     * Menu item fields are compared by identity in actionPerformed. Items skipped in applet mode
     * are still created but are never added, so they never fire.
     */
    MenuItem printItem;
    MenuItem exitItem;
    MenuItem newMazeItem;
    MenuItem openMazeItem;
    MenuItem saveMazeItem;
    MenuItem resetMazeItem;
    MenuItem moveStartPtItem, moveEndPtItem;
    MenuItem addEndPtItem;
    
    MenuItem goToGoalItem;
    MenuItem findOptimalByMultiAgents;
    MenuItem findOptimalPathItem;
    MenuItem newNNItem, openNNItem, saveNNItem;
    MenuItem copySTMtoLTMitem;
    MenuItem resetNN_STMitem;
    CheckboxMenuItem exploreModeItem; 
    MenuItem nnetOptionsItem;
	
	MenuItem suttonBartoMazeItem;
    MenuItem aboutItem;
    	
    /**
     * Most actions go through this panel, either directly or through the solver it exposes with
     * getMazeSolver.
     */
    MazeSolverPanel mazePanel; 

    private Applet parentApplet = null;
	/**
	 * True only when a non-null applet was passed. It decides which menus are built and what
	 * closing the window does.
	 */
	private boolean isApplet = false;

    public MazeSolverFrame(Applet parentAppl)
    {
        super("MazeSolver");
        parentApplet = parentAppl;
        // The flag is set here, before setupMenus is called below, so the menu layout matches the
        // mode.
        if (parentAppl != null)
        	isApplet = true;
        setLayout(new BorderLayout());
        // The frame is passed in so the panel can use it as the owner of its own dialogs.
        mazePanel = new MazeSolverPanel(this);
        add(mazePanel);
        setupMenus();
        addWindowListener(this);
    }

    /**
     * Standalone form: with no applet, the full menus are built and closing the window exits the
     * JVM.
     */
    public MazeSolverFrame()
    {
        this(null);
    }
    
    /**
     * Adds a listener to each item it puts on a menu. It depends on isApplet already being set.
     */
    public void setupMenus()
    {    
        MenuBar menuBar = new MenuBar();
        
        Menu fmenu = new Menu("File");
        printItem = new MenuItem("Print");
        exitItem = new MenuItem("Exit");
        fmenu.add( printItem );  
        printItem.addActionListener(this);
        fmenu.addSeparator(); 
        fmenu.add( exitItem );
        exitItem.addActionListener(this);
        
        Menu mazemenu = new Menu("Maze");
        newMazeItem = new MenuItem("New Maze");
        openMazeItem = new MenuItem("Open Maze");
        saveMazeItem = new MenuItem("Save Maze");
        resetMazeItem = new MenuItem("Reset");
        moveStartPtItem = new MenuItem("Move start point");
        moveEndPtItem = new MenuItem("Move end point");
        addEndPtItem = new MenuItem("Add end point");
                
        mazemenu.add( newMazeItem );
        newMazeItem.addActionListener(this);      
        // Open and save read and write local files, so they are offered only when not running as
        // an applet.
        if (!isApplet) {
	        mazemenu.add( openMazeItem );
	        openMazeItem.addActionListener(this);
	        mazemenu.add( saveMazeItem );
    	    saveMazeItem.addActionListener(this);
        }
        mazemenu.addSeparator();
        mazemenu.add( resetMazeItem );
        resetMazeItem.addActionListener(this);
        mazemenu.addSeparator();
        mazemenu.add( moveStartPtItem );
        moveStartPtItem.addActionListener(this);
        mazemenu.add( moveEndPtItem );
        moveEndPtItem.addActionListener(this);
        mazemenu.add( addEndPtItem );
        addEndPtItem.addActionListener(this);
        
		Menu nnetmenu = new Menu("Neural Net");
		newNNItem = new MenuItem("New Neural Net");
		openNNItem = new MenuItem("Open Neural Net");
		saveNNItem = new MenuItem("Save Neural Net");
        goToGoalItem = new MenuItem("Go to goal");
        findOptimalByMultiAgents = new MenuItem("Find optimal path by multiple agents...");
        findOptimalPathItem = new MenuItem("Find optimal path by exploring agent...");
        copySTMtoLTMitem = new MenuItem("Copy STM as instance in LTM");
        resetNN_STMitem = new MenuItem("Reset Short Term Memory");
        // The checkbox item keeps its own on/off state, which is read later through getState.
        exploreModeItem = new CheckboxMenuItem("Explore mode");		
		nnetOptionsItem = new MenuItem("Options...");
		
		nnetmenu.add(newNNItem);
		newNNItem.addActionListener(this);
        if (!isApplet) {
			nnetmenu.add(openNNItem);
			openNNItem.addActionListener(this);
			nnetmenu.add(saveNNItem);
			saveNNItem.addActionListener(this);
        }
        nnetmenu.addSeparator();
        nnetmenu.add(goToGoalItem);
        goToGoalItem.addActionListener(this);
        nnetmenu.add(findOptimalByMultiAgents);
        findOptimalByMultiAgents.addActionListener(this);
        nnetmenu.add(findOptimalPathItem);
        findOptimalPathItem.addActionListener(this);
        nnetmenu.addSeparator();
        nnetmenu.add(copySTMtoLTMitem);
        copySTMtoLTMitem.addActionListener(this);
        nnetmenu.add(resetNN_STMitem);
        resetNN_STMitem.addActionListener(this);
        nnetmenu.add(exploreModeItem);
        // The item is registered for both item and action events. Either handler sets explore mode
        // from the checkbox's current state, so running both gives the same result.
        exploreModeItem.addItemListener(this);
        exploreModeItem.addActionListener(this);
        nnetmenu.addSeparator();
      	nnetmenu.add(nnetOptionsItem);
     	nnetOptionsItem.addActionListener(this);
           		
        // The demonstration menu is always built but is added to the bar only in applet mode.
        Menu appletmenu = new Menu("Applet Demonstration");
		suttonBartoMazeItem = new MenuItem("Sutton&Barto Maze");
		appletmenu.add(suttonBartoMazeItem);
		suttonBartoMazeItem.addActionListener(this);
		
        Menu hmenu = new Menu("Help");
        aboutItem = new MenuItem("About");
        hmenu.add( aboutItem );  
        aboutItem.addActionListener(this);  
        
        // The File menu, holding Print and Exit, appears only standalone.
        if (!isApplet)
	        menuBar.add( fmenu );
        menuBar.add( mazemenu );
        menuBar.add( nnetmenu );
        if (isApplet)
	        menuBar.add( appletmenu );
        menuBar.add( hmenu );
        setMenuBar( menuBar );
    }

    /**
     * Runs at most one branch per event, chosen by which item fired.
     */
    public void actionPerformed(ActionEvent evt)
    {
        Object src = evt.getSource();

        if (src == newMazeItem) {
            // The dialog's choices are read once setVisible returns. If neither generate nor empty
            // was chosen, the current maze is kept but still reset below.
            NewMazeDialog nmd = new NewMazeDialog(this);
            Utils.centerOnComponent(nmd, this);
            nmd.setVisible(true);
            if (nmd.getGenerateMaze()) {
                int rows = nmd.getNbrRows();
                int columns = nmd.getNbrColumns();
                // Dimension takes width then height, so columns go first. A request for 5 rows and
                // 8 columns gives Dimension(8, 5).
                mazePanel.getMazeSolver().setMaze(Maze.generate(new Dimension(columns, rows)));
            }
            else if (nmd.getCreateEmptyMaze()) {
            	mazePanel.getMazeSolver().setMaze(new Maze());
            }
            // Runs for all three outcomes of the dialog.
            mazePanel.resetMaze();
        }
        
        else if (src == printItem) {
            PrintJob pj = getToolkit().getPrintJob(this, "MazeSolver", null);
            // a cancelled print dialog gives no job
            if (pj != null) {
                Graphics pg = pj.getGraphics();
                // Prints only the maze canvas, not the buttons or the status line.
                mazePanel.getMazeCanvas().print(pg);
                pg.dispose();
                pj.end();
            }
        }

        else if (src == saveMazeItem) {
            FileDialog fd = new FileDialog(this, "Save Maze As...", FileDialog.SAVE);
            fd.show();
            // getFile returns null when the chooser is cancelled, so nothing is written in that
            // case.
            if (fd.getFile() != null)
                mazePanel.saveMaze(fd.getDirectory() + fd.getFile());
        }
        
        else if (src == openMazeItem) {
            FileDialog fd = new FileDialog(this, "Open Maze", FileDialog.LOAD);
            fd.show();
            if (fd.getFile() != null) {
                // The maze is reset after loading so the solver and the display start over on the
                // new maze.
                mazePanel.openMaze(fd.getDirectory() + fd.getFile());
                mazePanel.resetMaze();
            }
        }
        
        else if (src == resetMazeItem) {
            mazePanel.resetMaze();
        }
 
        else if (src == moveStartPtItem) {
            // Only switches the mode on. The panel forwards it to the canvas and refreshes the
            // status text.
            mazePanel.setMovingStartPt(true);
        }
 
        else if (src == moveEndPtItem) {
            mazePanel.setMovingEndPt(true);
        }
 
        else if (src == addEndPtItem) {
            mazePanel.setAddingEndPt(true);
        }
 
        else if (src == resetNN_STMitem) {
            mazePanel.resetNNShortTermMemory();
        }

        else if (src == newNNItem) {
            // A fresh network replaces the old one, then the maze is reset for it.
            mazePanel.getMazeSolver().setNewNeuralNet();
            mazePanel.resetMaze();
        }
        
        else if (src == saveNNItem) {
        	FileDialog fd = new FileDialog(this, "Save Neural Net As...", FileDialog.SAVE);
        	fd.show();
        	if (fd.getFile() != null)
        		mazePanel.getMazeSolver().saveNeuralNet(fd.getDirectory()+fd.getFile());
        }
        
		else if (src == openNNItem) {
			FileDialog fd = new FileDialog(this, "Open Neural Net", FileDialog.LOAD);
			fd.show();
			// Unlike opening a maze, loading a network does not reset the maze.
			if (fd.getFile() != null)
				mazePanel.getMazeSolver().openNeuralNet(fd.getDirectory()+fd.getFile());
		}
        
        else if (src == goToGoalItem) {
            mazePanel.goToGoal();
        }
 
        else if (src == findOptimalByMultiAgents) {
            // The dialog receives both the solver and the panel, so it can run the agents and
            // redraw.
            FindOptimalMultiAgents dlg = new FindOptimalMultiAgents(this, mazePanel.getMazeSolver(), mazePanel);
            Utils.centerOnComponent(dlg, this);
            dlg.setVisible(true);
        }

        else if (src == findOptimalPathItem) {
            FindOptimalPathDialog optimalPathDlg = new FindOptimalPathDialog(this, mazePanel.getMazeSolver(), mazePanel);
            Utils.centerOnComponent(optimalPathDlg, this);
            optimalPathDlg.setVisible(true);
        }
 
        else if (src == copySTMtoLTMitem) {
            // No display refresh follows this call.
            mazePanel.getMazeSolver().addToLongTermMemory();
        }
 
        else if (src == exploreModeItem) {
            // Sets the mode from the checkbox's current state, which matches what itemStateChanged
            // does.
            mazePanel.getMazeSolver().setExploreMode(exploreModeItem.getState());
        }
 
		else if (src == nnetOptionsItem) {
			MNNOptionsDialog nnoptdlg = new MNNOptionsDialog(this, mazePanel.getMazeSolver().getNeuralNet());
			Utils.centerOnComponent(nnoptdlg, this);
			nnoptdlg.setVisible(true);
		}
		
		else if (src == suttonBartoMazeItem) {
			// The leading slash resolves the resource from the classpath root, so the maze ships
			// with the program rather than coming from a file.
			mazePanel.openMaze(this.getClass().getResource("/SuttonBartoEx9_5.maz"));
			mazePanel.resetMaze();
		}

	    else if (src == aboutItem) {
	       	AboutDialog d = new AboutDialog(this);
	       	Utils.centerOnComponent(d, this);
			d.setVisible(true);
	    }
	
	    else if (src == exitItem) {
	        // Ends the whole JVM, and only standalone, since the File menu is not shown in an
	        // applet.
	        System.exit(0);
	    }
    }
    
    // methods of Window Listener
    public void windowOpened(WindowEvent e) {}
    
	/**
	 * Standalone, closing exits. In applet mode the frame is only hidden, so the host page keeps
	 * running.
	 */
	public void windowClosing(WindowEvent e) {
		if (!isApplet)
			System.exit(0);
		else
			setVisible(false);
	}
	
	public void windowClosed(WindowEvent e) {};
    public void windowIconified(WindowEvent e) {};
    public void windowDeiconified(WindowEvent e) {};
    public void windowActivated(WindowEvent e) {};
    public void windowDeactivated(WindowEvent e) {};
    
    // methods of ItemListener
    public void itemStateChanged(ItemEvent evt) {
             // Mirrors the explore-mode branch of actionPerformed for checkbox state changes.
             Object src = evt.getSource();
             if (src == exploreModeItem)
                  mazePanel.getMazeSolver().setExploreMode(exploreModeItem.getState());
    }

    /**
     * Starts the standalone program. pack sizes the frame to its contents' preferred sizes before
     * it is centred and shown.
     */
    public static void main(String[] args)
    {
        MazeSolverFrame f = new MazeSolverFrame();
		f.pack();
        Utils.centerOnScreen(f);
        f.setVisible(true);
    }

}
