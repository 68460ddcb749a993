/*
 * Mutable pair of integer coordinates; the no-argument constructor starts at (0, 0), and setters
 * change either coordinate on its own.
 */
package com.mimelix.glittercoloringpages.unicorns.girlgames;

public class Point {

	int x, y;
	
	public Point()
	{
		x = 0;
		y = 0;
	}
	public Point(int x, int y)
	{
		this.x = x;
		this.y = y;
	}	
	public int getX() 
	{
		return x;
	}
	public int getY() 
	{
		return y;
	}
	public void setX(int x) 
	{
		this.x = x;
	}
	public void setY(int y)
	{
		this.y = y;
	}
}
