package struct;

/**
 * <p>
 * One point of the cutoff chart: the cutoff (x) and the number of MOTU defined with it (y).
 * </p>
 */
public class Point {

	private int x;
	private int y;


	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}


	public int getX() {
		return x;
	}


	public int getY() {
		return y;
	}
}
