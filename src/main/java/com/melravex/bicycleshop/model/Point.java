/*
 * Holds two mutable, package-private int coordinates, x and y.
 */
package com.melravex.bicycleshop.model;

/**
 * A plain pair of ints. The no-arg constructor leaves both at 0.
 */
class Point {
	int x;
	int y;

	public Point() {
	}

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
