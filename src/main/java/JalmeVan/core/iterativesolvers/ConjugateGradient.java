/*
 * Solves A x = b by conjugate gradients from the inherited starting vector. A preconditioner is
 * applied when P is set, which is how the preconditioned subclass reuses this loop.
 */
package JalmeVan.core.iterativesolvers;

import static JalmeVan.core.matrices.VectorOperations.*;

import JalmeVan.core.sparsematrices.CSR;

public class ConjugateGradient extends IterativeSolver {
	JalmeVan.core.preconditioning.Preconditioner P;

	public ConjugateGradient(CSR A, double precision) { super(A, precision); }

	// At most 10n iterations
	public double[] solve(double[] b) {
		int n = A.getHeight(), k = 0;
		// setStartingVector must be called first, since start is cloned here.
		double[] x = start.clone(), r = b.clone(), p = new double[n];
		double bNorm = norm(b);
		axpy(-1, A.times(x), r);
		// rz starts at 1 and p at zero, so the first direction is just z. The loop stops once the
		// residual relative to the norm of b falls under precision.
		for (double rz = 1, previous; norm(r) / bNorm >= precision && k < 10 * n; k++) {
			double[] z = P == null ? r.clone() : P.solve(r);
			previous = rz;
			rz = dot(r, z);
			// The coefficient is rz over the previous rz.
			for (int i = 0; i < n; i++) p[i] = z[i] + rz / previous * p[i];
			double[] Ap = A.times(p);
			double alpha = rz / dot(p, Ap);
			axpy(alpha, p, x);
			// r is updated by recurrence, not recomputed as b - A x.
			axpy(-alpha, Ap, r);
			if (verbosity > 1) System.out.println("Iteration " + (k + 1) + ": residual " + norm(r) / bNorm);
		}
		if (verbosity > 0) System.out.println(k + " iterations, residual " + norm(r) / bNorm);
		return x;
	}
}
