/*
 * List of edges backed by java.util.Vector, with each method forwarding to it. It extends Edge, so
 * it also carries endpoints p1 and p2, which these methods never touch.
 */
package com.daltanor.lavaball;

import java.util.Vector;

public class Edges extends Edge
{
	private Vector<Edge> children;

	public Edges()
	{
		super();
		children = new Vector<Edge>();
	}

	public void add(int location, Edge object)
	{
		children.add(location, object);
	}

	public boolean add(Edge object)
	{
		return children.add(object);
	}

	public void clear()
	{
		children.clear();
	}

	public Edge get(int location)
	{
		return children.get(location);
	}
	
    public Edge remove(int location)
    {
        return children.remove(location);
    }
    
    public boolean remove(Object object)
    {
		return children.remove(object);
    }
    
    public int size()
    {
        return children.size();
    }

}
