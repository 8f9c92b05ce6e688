package JalmeVan.core.preconditioning;

// Solves M = L_tree - D_tree + D_mesh
public class TreeSolverCorrectedDiagonal extends TreeSolver {
	/**
	 * The given degrees replace the tree degrees on the diagonal; the off-diagonal entries stay
	 * the tree's.
	 */
	public TreeSolverCorrectedDiagonal(JalmeVan.core.graphs.EdgeListGraph tree, double[] degrees) { super(tree, degrees); }
}
