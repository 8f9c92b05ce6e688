/*
 * Conjugate gradients whose preconditioner is stored in the inherited field P, which solve applies
 * to each residual.
 */
package JalmeVan.core.iterativesolvers;

import JalmeVan.core.sparsematrices.CSR;

public class PreconditionedConjugateGradient extends ConjugateGradient {
	public PreconditionedConjugateGradient(CSR A, JalmeVan.core.preconditioning.Preconditioner P, double precision) {
		super(A, precision);
		this.P = P;
	}
}
