/*
 * Holds a mutable grid position of X and Z, with Y left at Integer.MAX_VALUE until a setter or the
 * three-argument constructor assigns it.
 */
package com.bradano.general.level_grid;

public class BlockPosision {
	private int X = 0;
	private int Z = 0;
	private int Y = Integer.MAX_VALUE; // Marks a height that has not been set

	public BlockPosision() {
	}

	public BlockPosision(int setX, int setZ) {
		setXZ(setX,setZ);
	}
	
	public BlockPosision(int setX, int setZ, int setY) {
		setXZY(setX,setZ, setY);
	}

	public void setXZ(int setX, int setZ) {
		setX(setX);
		setZ(setZ);
	}
	
	public void setXZY(int setX, int setZ, int setY) {
		setX(setX);
		setZ(setZ);
		setY(setY);
	}

	public void setX(int value) {
		X = value;
	}
	
	public void setZ(int value) {
		Z = value;
	}
	
	public void setY(int value) {
		Y = value;
	}

	public int getX() {
		return X;
	}
	
	public int getZ() {
		return Z;
	}
	
	public int getY() {
		return Y;
	}

	/**
	 * Prints only X and Z, so positions that differ only in Y print alike.
	 */
	@Override
	public String toString() {
		return "X: " + getX() + " - Z: " + getZ();
	}
	
	

}
