/*
 * Holds the matrix, target precision, starting vector and verbosity shared by the iterative
 * solvers. checkSolution judges a candidate by its relative residual.
 */
package JalmeVan.core.iterativesolvers;

import static JalmeVan.core.matrices.VectorOperations.*;

import JalmeVan.core.sparsematrices.CSR;

public abstract class IterativeSolver implements Solver {
	final CSR A;
	final double precision;
	/**
	 * Null until setStartingVector is called.
	 */
	double[] start;
	int verbosity;

	public IterativeSolver(CSR A, double precision) {
		this.A = A;
		this.precision = precision;
	}

	public void setStartingVector(double[] x0) { start = x0; }
	public void setVerbosity(int v) { verbosity = v; }
	public CSR getMatrix() { return A; }
	public double getPrecision() { return precision; }

	/**
	 * Recomputes the norm of b - A x over the norm of b. It prints reaches or misses followed by
	 * the precision, and returns whether the residual is strictly below it.
	 */
	public boolean checkSolution(double[] x, double[] b, double precision) {
		double[] r = b.clone();
		axpy(-1, A.times(x), r);
		double residual = norm(r) / norm(b);
		System.out.println("Relative residual " + residual + (residual < precision ? " reaches " : " misses ") + precision);
		return residual < precision;
	}
}
