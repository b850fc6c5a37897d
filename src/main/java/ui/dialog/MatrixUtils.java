/*
 * Converts square matrices between nested arrays and a flat row-major array, and computes a
 * determinant by cofactor expansion.
 */
package ui.dialog;

public abstract class MatrixUtils {

	/**
	 * double[][] → double[]
	 */
	public static double[] flatten(double[][] matrix) {

		if (matrix == null) {
			return new double[0];
		}

		int n = matrix.length;
		// matrix.length sets both dimensions, so the input must be square; e.g. {{1,2},{3,4}}
		// becomes {1,2,3,4}.
		double[] out = new double[n * n];

		for (int row = 0; row < n; row++) {
			for (int col = 0; col < n; col++) {
				out[row * n + col] = matrix[row][col];
			}
		}

		return out;
	}

	/**
	 * double[] → double[][]
	 */
	public static double[][] toSquareMatrix(double[] flat) {

		if (flat == null) {
			return new double[0][0];
		}

		// The flat length must be a perfect square; e.g. length 9 gives n 3, and element 5 lands
		// at row 1, column 2.
		int n = (int) Math.sqrt(flat.length);

		double[][] out = new double[n][n];

		for (int i = 0; i < flat.length; i++) {

			int row = i / n;
			int col = i % n;

			out[row][col] = flat[i];
		}

		return out;
	}
	// Determinant by expansion along the first row, recursively
	public static double determinant(double[][] matrix) {
		if (matrix.length == 1) return matrix[0][0];
		double det = 0;
		for (int c = 0; c < matrix.length; c++) {
			// Minor for column c drops row 0 and column c, and signs alternate, so a 2x2 gives a*d
			// - b*c.
			double[][] sub = new double[matrix.length - 1][matrix.length - 1];
			for (int i = 1; i < matrix.length; i++) {
				for (int j = 0; j < matrix.length; j++) {
					if (j < c) sub[i - 1][j] = matrix[i][j];
					else if (j > c) sub[i - 1][j - 1] = matrix[i][j];
				}
			}
			det += (c % 2 == 0 ? 1 : -1) * matrix[0][c] * determinant(sub);
		}
		return det;
	}

}
