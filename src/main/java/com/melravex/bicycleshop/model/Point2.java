package com.melravex.bicycleshop.model;

/**
 * A plain pair of ints. The no-arg constructor leaves both at 0.
 */
class Point2 {
	int x;
	int y;

	public Point2() {
	}

	public Point2(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
