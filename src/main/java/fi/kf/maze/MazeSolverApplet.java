/*
 * Declares an applet type with an empty constructor and no other members.
 */
package fi.kf.maze;

import java.applet.Applet;

public class MazeSolverApplet extends Applet
{

	public MazeSolverApplet()
	{
	}
    	
}
