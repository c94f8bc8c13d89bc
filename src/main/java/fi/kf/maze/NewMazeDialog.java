/*
 * Asks in a modal AWT dialog for row and column counts and records which of three buttons closed
 * it. The caller shows the dialog, then, once it is hidden, reads getGenerateMaze and
 * getCreateEmptyMaze to learn the choice. The parsed counts come from getNbrRows and
 * getNbrColumns.
 */
package fi.kf.maze;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
* Maze creation dialog
*/
class NewMazeDialog extends Dialog implements ActionListener
{
   private Label nbrRowsLabel = new Label("Number of rows:");
   private Label nbrColsLabel = new Label("Number of columns:");      
   private TextField nbrRowsField = new TextField();
	private TextField nbrColsField = new TextField();
   private Button generateMazeBtn = new Button("Generate maze");
   private Button emptyMazeBtn = new Button("Empty maze");
   private Button cancelBtn = new Button("Cancel");      
   /**
    * Both stay false after Cancel, so the caller can tell that nothing is to be created.
    */
   private boolean createEmptyMaze = false;
   private boolean generateMaze = false;

   public NewMazeDialog(Frame parentWin)
	{
		// Modal, so showing the dialog blocks the caller until actionPerformed hides it.
		super(parentWin, "Create new maze", true);
		Panel dtp = new Panel(); // row and column input fields
		dtp.setLayout(new GridLayout(2,2));
		dtp.add(nbrRowsLabel);
		dtp.add(nbrRowsField);
		dtp.add(nbrColsLabel);
		dtp.add(nbrColsField);
		Panel btp = new Panel();
		btp.setLayout(new FlowLayout());
		btp.add(generateMazeBtn);
		btp.add(emptyMazeBtn);
		btp.add(cancelBtn);
      
		setLayout(new BorderLayout());
		// With no constraint, BorderLayout puts the input panel in the center.
		add(dtp);
		add(btp,BorderLayout.SOUTH);   

      generateMazeBtn.addActionListener(this);
      emptyMazeBtn.addActionListener(this);
      cancelBtn.addActionListener(this);
               
      pack();
   } // NewMazeDialog(Frame parentWin)
    
   public boolean getGenerateMaze()
   {
   	return generateMaze;
   } // getGenerateMaze()   

	public boolean getCreateEmptyMaze()
	{
		return createEmptyMaze;
	} // getCreateEmptyMaze()

	public int getNbrRows()
	{
		int nr = 0;

		// Text that is not a valid integer, empty included, prints the exception and yields 0;
		// negative numbers pass through unchanged.
		try
		{
		 	nr = Integer.parseInt(nbrRowsField.getText());
		}
		catch (NumberFormatException nfe)
		{
		 	System.err.println(nfe);
		}   			      

		return nr;
    } // getNbrRows()

    public int getNbrColumns()
    {
    	int nc = 0;
            
		// Same parsing rule as for rows: invalid text yields 0.
		try
      {
            nc = Integer.parseInt(nbrColsField.getText());
		}
		catch (NumberFormatException nfe)
		{
			System.err.println(nfe);
		}            

		return nc;
    } // getNbrColumns() 

   public void actionPerformed(ActionEvent evt)
   {
      // Each button sets at most one flag true and then hides the dialog, e.g. Empty maze gives
      // createEmptyMaze true and generateMaze false.
      Object source = evt.getSource();      
      if (source == emptyMazeBtn)
         {
            createEmptyMaze = true;
				generateMaze = false;
            hide();
			}
			else if (source == generateMazeBtn)
			{
				createEmptyMaze = false;
				generateMaze = true;
				hide();   
			}
			else if (source == cancelBtn)
			{
				createEmptyMaze = false;
				generateMaze = false;
				hide();
		   }
   } // actionPerformed(ActionEvent evt)
    
} // class NewMazeDialog
