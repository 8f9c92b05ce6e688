/*
 * Divides each residual entry by the matrix diagonal, read once at construction, and returns a new
 * array. A zero diagonal entry gives infinities.
 */
package JalmeVan.core.preconditioning;

import JalmeVan.core.sparsematrices.CSR;

public class JacobiPreconditioner implements Preconditioner {
	final double[] diagonal;

	public JacobiPreconditioner(CSR A) { diagonal = A.diagonal(); }

	public double[] solve(double[] r) {
		double[] z = r.clone();
		for (int i = 0; i < r.length; i++) z[i] /= diagonal[i];
		return z;
	}
}
