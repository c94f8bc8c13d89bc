/*
 * Drives an agent through a Maze using a MemoryNeuralNet whose four actions line up with the
 * NORTH, SOUTH, EAST and WEST codes. Each stepForward call gives the net a stimulus for the
 * current node and takes its winning action. It demotes actions that are blocked or lead back, and
 * sometimes swaps in a random open direction. It then moves the position one cell and records the
 * node in the trajectory. goToGoal repeats steps up to the net's step limit and, at an end point,
 * hands the trajectory to the net for reinforcement. resetMaze sets the start state that stepping
 * relies on.
 */
package fi.kf.maze;

import fi.kf.nn.MemoryNeuralNet;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

/*
* Neural maze solver
*/
public class NeuralMazeSolver
{        
   /**
    * Direction codes; NORTH to WEST are 0 to 3, so they serve at once as net action indexes and as
    * indexes into a node's four stimulus weights.
    */
   public final static int NO_DIRECTION = -1;
   public final static int NORTH = 0;   
   public final static int SOUTH = 1;
   public final static int EAST  = 2;
   public final static int WEST  = 3;

   /**
    * Gives the direction that undoes a move, e.g. EAST gives WEST; NO_DIRECTION or any other value
    * gives NO_DIRECTION, which lets stepForward skip the back-step penalty on the first step.
    */
   public static int getOppositeDirection(int direction)
   {
      switch (direction)
      {
         case NORTH: return SOUTH;
         case SOUTH: return NORTH;
         case EAST:  return WEST;
         case WEST:  return EAST;
         default: return NO_DIRECTION;
      } // switch
   } // getOppositeDirection(int direction)
   
   
   protected Maze maze;
   
   /**
    * Nodes in the order they were stepped on, repeats included; elements are MazeNode and must be
    * cast when read.
    */
   private Vector trajectory = new Vector();
   /**
    * Moved in place by stepForward through translate; the getter and setter work on copies.
    */
   private Point currentPosition;
   private int direction = NO_DIRECTION;   
   private int nbrOfSteps = 0;   
   private boolean exploreMode = false;
   
   private MemoryNeuralNet nnet;   
     
   
   public NeuralMazeSolver()
   {
      maze = new Maze();      
      // Must come after the maze is created, because setNewNeuralNet calls resetMaze, which reads
      // the maze.
      setNewNeuralNet();
   } // NeuralMazeSolver()

	
   public synchronized MemoryNeuralNet getNeuralNet()
   {
	   return nnet;
   } // getNeuralNet()

	
   public synchronized void setNeuralNet(MemoryNeuralNet nnet)
   {
	   this.nnet = nnet;	
   } // setNeuralNet(MemoryNeuralNet nnet)
   
	
   public synchronized void setNewNeuralNet()
   {
	   nnet = new MemoryNeuralNet();
      nnet.setNbrActions(4);
      nnet.setTimeDecayPolicy(MemoryNeuralNet.ZERO_AT_NEXT_STEP_TIME_DECAY);    
      // Puts the agent back at the start so the fresh net does not inherit the old trajectory or
      // visited flags.
      resetMaze();
   } // setNewNeuralNet()

   
   public synchronized Maze getMaze()
   {
      return maze;
   } // getMaze()  
	
	
   public synchronized void setMaze(Maze maze)
   {
      this.maze = maze;
   } // setMaze(Maze maze)

	
   public synchronized int getDirection()
   {
      return direction;
   } // getDirection()

	
   public synchronized void setDirection(int direction)
   {
      this.direction = direction;
   } // setDirection(int direction)

	
   public synchronized Point getCurrentPosition()
   {
      // A copy, so callers cannot move the agent by changing the returned point.
      return new Point(currentPosition);
   } // getCurrentPosition()

	
   public synchronized void setCurrentPosition(Point pos)
   {
      currentPosition = new Point(pos);
   } // setCurrentPosition(Point pos)

	
   public synchronized int getNbrOfSteps()
   {
      return nbrOfSteps;
   } // getNbrOfSteps()


   public void setNbrOfSteps(int nbrOfSteps)
   {
      this.nbrOfSteps = nbrOfSteps;
   } // setNbrOfSteps(int nbrOfSteps)

	
   public int getNbrTrajectoryNodes()
   {
      return trajectory.size();
   } // getNbrTrajectoryNodes()
   

	public boolean isExploreMode()
	{
		return exploreMode;
	} // isExploreMode()
	

	public void setExploreMode(boolean e)
	{
		exploreMode = e;
	} // setExploreMode(boolean e)
	

	public boolean isAtGoal()
	{		
		// True on the first end point equal to the current position; a maze with no end points
		// never counts as reached.
		for (int i = 0; i < maze.getNbrEndPoints(); i++)
			if (currentPosition.equals(maze.getEndPoint(i)))			
				return true;
		return false;
	} // isAtGoal()
	
   
   public synchronized void resetMaze()
	{
		currentPosition = maze.getStartPoint();
      trajectory.clear();
   	direction = NO_DIRECTION;
   	nbrOfSteps = 0;
      resetAllToUnvisited();
      
      // The start node opens the trajectory when one exists at the start point; otherwise the
      // trajectory stays empty until the first step.
      MazeNode node = maze.getNodeAtLocation(currentPosition);
      if (node != null)
         trajectory.addElement(node);      
   } // resetMaze()
	

   // get location in trajectory (maze node list)
   public Point getTrajectoryLocation(int u)
   {
      // u must be within 0 to getNbrTrajectoryNodes() - 1.
      return ((MazeNode) (trajectory.elementAt(u))).getLocation();
   } // getTrajectoryLocation(int u)
   
	
   public void resetAllToUnvisited()
   {
      for (int i = 0; i < maze.getMazeNodes().size(); i++)
		 ((MazeNode) (maze.getMazeNodes().elementAt(i))).setIsVisited(false);
   } // resetAllToUnvisited()


	public void resetNNShortTermMemory()
	{
		// Clears only the net's short-term memory and the visited flags; position and trajectory
		// are kept.
		nnet.resetShortTermMemory();
		resetAllToUnvisited();
	} // resetNNShortTermMemory()

   
   public synchronized boolean goToGoal()
   {
   	// The goal test runs before each step, so a run that starts at the goal takes no steps; with a
   	// limit of 100 and the goal hit on step 37, it stops after 37 steps.
   	for (int i = 0; i < nnet.getExplorationRunStepLimit() && !isAtGoal(); i++)
      	stepForward();

		if (isAtGoal())
			goalReached();
	
      return isAtGoal();
   } // goToGoal()	


   public synchronized void goalReached()
   {
         // The whole trajectory is passed, revisited nodes included.
         nnet.goalReachedReinforcement(trajectory);
   } // goalReached()


   public void addDeadEnd(Point deadEndPos)
   {
   } // addDeadEnd(Point deadEndPos)
   
   
   public void addNode(Point nodePos,
     					   boolean northFree,
     					   boolean southFree,
 	                  boolean eastFree,
 	                  boolean westFree)
   {
      MazeNode newNode = maze.addNode(nodePos,northFree,
                                    southFree,eastFree,westFree);
      
      // The new node joins the trajectory as well as the maze.
      trajectory.add(newNode);
   } // addNode(Point nodePos,
	     //	  boolean northFree,...)


   public Point stepForward()
   {
      // get current node
      MazeNode currNode = maze.getNodeAtLocation(currentPosition);      
      
      // make sure direction is OK (in maze, and free)
      if (currNode != null)
      {                                           
         // Appended once per step, before the move, so a node stepped on twice appears twice; with
         // no node here nothing is added, but the move below still uses the last direction.
         trajectory.addElement(currNode);
         
         // in explore mode the net keeps its weights: a node it does not know
         // gets new ones, a known node's are fitted to its open directions
         if ( (!exploreMode && !currNode.getIsVisited())
            ||(exploreMode && nnet.findStimulus(currNode) == null) )
               initStimulusFromMazeNode(currNode);
         else if (exploreMode)
               updateStimulusFromMazeNode(currNode);

         // Marks the current node as the active input for the evaluation that follows.
         nnet.setStimulusValue(currNode,1.0);
         nnet.evaluate();

         // direction still holds the last move, so its opposite is the way back; it is
         // NO_DIRECTION on the first step.
         int prevDirection = getOppositeDirection(direction);
         // This first pick only decides whether a revisited node's favourite action gets demoted
         // below.
         int action = nnet.getWinningActionIndex(); // get winning action
			// reinforce (least) action towards prev. node,
			// to ensure it is used only as last alternative
  		   if (  (!exploreMode)&&(prevDirection != NO_DIRECTION)  )
      		nnet.actionToLowestPriorityReinforcement(prevDirection);

			// if node already visited, give winning action the lowest priority
			if ( (!exploreMode)&&(currNode.getIsVisited())
			   &&(action != prevDirection) )
					nnet.actionToLowestPriorityReinforcement(action);
                  
         // Re-evaluates and demotes until the winner is an open direction, e.g. NORTH wins but is
         // walled, so NORTH is demoted and the next evaluation may give EAST.
         if (currNode.getNbrDirections() > 0)
         {
            do { nnet.evaluate();  // evaluate (chooses action for node)
                 direction = nnet.getWinningActionIndex(); // get winning action
                 // if bad action, reinforce (least), try again until OK
                 if (!currNode.isPossibleDirection(direction))
                     nnet.actionToLowestPriorityReinforcement(direction);
               } while (!currNode.isPossibleDirection(direction));
         }
         else // start node and unknown dead ends
            direction = (int)(Math.random()*nnet.getNbrActions());

         // do action at random if threshold good
         double decisionLimit = nnet.getGreedyEpsilon();
         // An epsilon of 0 disables random exploration.
         if (decisionLimit==0) // avoid useless calculations
            {}
         else if (currNode.getNbrDirections() > 1)
         {
            // With probability epsilon, e.g. 0.1, about one branching step in ten overrides the
            // net's choice.
            if (Math.random() < decisionLimit)
            {
               // make sure action is not back to where came from
               int randomDirection = (int)(Math.random()*nnet.getNbrActions());
               // Redraws until the direction is open and is not the way back.
               while ( (randomDirection==prevDirection)||
                       (!currNode.isPossibleDirection(randomDirection)) )
                       randomDirection = (int)(Math.random()*nnet.getNbrActions());
               direction = randomDirection;
               // The random choice is reinforced to highest priority, so the net can learn from
               // it.
               nnet.actionToHighestPriorityReinforcement(direction); // reinforce
            } 
         }

         // Set after the decision, so only a later visit demotes the winning action here.
         currNode.setIsVisited(true);
      }

      // move to current direction

      switch (direction)
      {
         // NORTH adds one to y and SOUTH subtracts one; with NO_DIRECTION none of the cases match
         // and the position stays put.
         case NORTH: currentPosition.translate(0,1);  break;
         case SOUTH: currentPosition.translate(0,-1); break;
         case EAST:  currentPosition.translate(1,0);  break;
         case WEST:  currentPosition.translate(-1,0); break;
      }
      
      // Net time and the step count advance on every call, even when no move was made.
      nnet.stepTime();
      nbrOfSteps++;
      
      // Widens the known bounds to include the new position.
      maze.addToKnownMazeBounds(currentPosition);
      
      return (new Point(currentPosition));
   } // stepForward()

	
   public synchronized void addToLongTermMemory()
	{
		nnet.storeInLongTermMemory();
	} // addToLongTermMemory()
   
    
   public Rectangle getKnownMazeBounds()
   {
      return maze.getKnownMazeBounds();      
   } // getKnownMazeBounds()
   

	public MazeNode getNodeAtCurrentLocation()
	{
		return maze.getNodeAtLocation(getCurrentPosition());
	} // getNodeAtCurrentLocation()
	

   public void openNeuralNet(String inFileName)
   {
      // On success the loaded net replaces the current one; on any read or class error a message
      // is printed and the old net stays in use.
      try (FileInputStream fileIn = new FileInputStream(inFileName)) {
         ObjectInputStream inStream = new ObjectInputStream(fileIn);
         // read our data object
         nnet = (MemoryNeuralNet)inStream.readObject();
      }
      catch(IOException e)
      { System.out.println("Error reading file "+inFileName); }
      catch(ClassNotFoundException e)
      { System.out.println("Error: File contents are not of right format!");  }     
   } // openNeuralNet(String inFileName)
   
   
   public void saveNeuralNet(String outFileName)
   {
      try (FileOutputStream fileOut = new FileOutputStream(outFileName)) {
         ObjectOutputStream objectOut = new ObjectOutputStream(fileOut);
         // Uses Java serialization, so the loaded file must hold a serialized MemoryNeuralNet.
         objectOut.writeObject(nnet);
         // Flushed before the file stream is closed by try-with-resources, so buffered bytes reach
         // the file.
         objectOut.flush();
      }
      catch(IOException e)
      { System.out.println("Error writing file "+outFileName); }
   } // saveNeuralNet(String outFileName)
   

   // updates existing stimulus weights
   // (does nothing if the current node is not in stimulus perception
   // module).
   protected void updateStimulusFromMazeNode(MazeNode currNode)
   {
		boolean changedWeights = false;
		// Indexed by direction code; null means the node has no stimulus yet.
		double[] stimulusWeights = nnet.getStimulusWeights(currNode);
				
		if (stimulusWeights==null)
			return;
        
      // Aligns the weights with the node's openings: a closed direction gets NO_CONNECTION_VALUE,
      // and an open one that had it gets a random weight in [0, 1).
      for (int j=0; j < stimulusWeights.length; j++)
      {
      	if (!currNode.isPossibleDirection(j))
      	{
      		if (stimulusWeights[j] != MemoryNeuralNet.NO_CONNECTION_VALUE)
            {
               System.out.println("Setting to no connection!");
      			stimulusWeights[j] = MemoryNeuralNet.NO_CONNECTION_VALUE;
               changedWeights = true;
            }
         }
         else // action is possible
         {
      		if (stimulusWeights[j]==MemoryNeuralNet.NO_CONNECTION_VALUE)
      		{
               System.out.println("Setting to random!");
      			stimulusWeights[j] = Math.random();
               changedWeights = true;
            }
         }
		}

      // Weights are written back only when at least one entry changed.
      if (changedWeights)
      {
			nnet.replaceStimulusWeights(currNode,stimulusWeights);
         System.out.println("Replacing stimulus weights!");
      }
   } // updateStimulusFromMazeNode(MazeNode currNode)
      

   // adds stimulus weights (random) for possible paths in current pos.
   protected void initStimulusFromMazeNode(MazeNode currNode)
   {
      // One random weight in [0, 1) per direction, whether or not it is walled; the retry loop in
      // stepForward filters blocked ones.
      double[] stimulusWeights = new double[4];

		for (int i=0; i < stimulusWeights.length; i++)
			stimulusWeights[i] = Math.random(); // give random weight for action

		// Adds a stimulus for a new node, or overwrites an existing one, so any learned weights
		// for the node are lost.
		if (nnet.findStimulus(currNode)==null)
         nnet.addStimulus(currNode, stimulusWeights);
		else
			nnet.replaceStimulusWeights(currNode, stimulusWeights); // overwrite
   } // initStimulusFromMazeNode(MazeNode currNode)
    
    
   protected int getRandomDirection(MazeNode currNode)
   {
      int dir = -1;
      // Each quarter of [0, 1) maps to one direction and is taken only if open; the node needs at
      // least one open direction for the loop to end.
      while (dir < 0)
         {
            double rd = Math.random();
            if ((rd < 0.25)&&(currNode.getCanGoNorth()))
               dir = NORTH;
            if ((rd >= 0.25)&&(rd < 0.5)&&(currNode.getCanGoSouth()))
               dir = SOUTH;
            if ((rd >= 0.5)&&(rd < 0.75)&&(currNode.getCanGoEast()))
               dir = EAST;
            if ((rd >= 0.75)&&(currNode.getCanGoWest()))
                dir = WEST;
         }
         
      return dir;
   } // getRandomDirection(MazeNode currNode)
   
   
	private double getSmallestBTZero(double[] fArray)
	{
		// Skips leading zeros; an empty or all-zero array yields 0.
		int id = 0;
		while (id < fArray.length) 
		{
			if (fArray[id] == 0) id++;
				else break;
		} // while

		if (id >= fArray.length)
			return 0;
		
		double smallestValue = fArray[id];

		// Starting from the first nonzero entry, keeps the smallest positive value, e.g. {0, 0.5,
		// 0.2} gives 0.2.
		while (id < fArray.length)
		{
			if (fArray[id] > 0)
			{
				if (fArray[id] < smallestValue)
					smallestValue = fArray[id];
			}
			id++;
		} // while

		return smallestValue;
   } // getSmallestBTZero(double[] fArray)
   
   
} // class NeuralMazeSolver
