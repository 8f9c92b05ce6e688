/*
 * Checks, on the biswheel mesh, the linear-solver driver with four solver and tree choices, the
 * Arnoldi solver's ten smallest eigenpairs, and the spanning trees and tree solvers against known
 * values.
 */
import static JalmeVan.core.matrices.VectorOperations.*;
import static org.junit.Assert.*;

import JalmeVan.core.graphs.Kruskal;
import JalmeVan.core.preconditioning.*;
import java.io.*;
import java.nio.file.Files;
import org.junit.Test;

public class JobsTest {
	@Test
	public void linearSolverReachesThePrecision() throws IOException {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Output is captured so the driver's success lines can be counted.
		System.setOut(new PrintStream(printed));
		// Each string supplies two configuration lines, the solver option and the tree kind,
		// joined by its newline.
		for (String method : new String[] {"CG\ntree min", "JPCG\ntree min", "TPCG\ntree max", "JTPCG\ntree min"})
			TestJMCLinearSolver.main(new String[] {Files.writeString(Files.createTempFile("", ""), "#\nmesh data/biswheel.off\nsolver -" + method + "\nprecision 1e-8\nverbosity 0\nseed 3").toString()});
		System.setOut(out);
		// split gives one more piece than matches when text follows the last one, so five pieces
		// mean all four runs reached 1e-8.
		assertEquals(5, printed.toString().split("reaches 1.0E-8").length);
	}

	@Test
	public void eigenSolverFindsTheSmallestEigenpairs() {
		var EIG = TestJMCEigenDecomposition.initJalmeVanEigenSolver("biswheel", "Arnoldi", 1e-01, 500, 10);
		// A null start begins the basis from a random vector.
		EIG.times(null);
		// Laplacian rows sum to zero, so the smallest eigenvalue is 0.
		assertEquals(0, EIG.eigenvalues[0], 1e-8);
		for (int i = 0; i < 10; i++) {
			double[] r = EIG.matrix.times(EIG.eigenvectors[i]);
			axpy(-EIG.eigenvalues[i], EIG.eigenvectors[i], r);
			// Each pair needs a residual norm under 0.1, and the eigenvalues must be in ascending
			// order.
			assertTrue(norm(r) < 1e-01 && (i == 0 || EIG.eigenvalues[i - 1] <= EIG.eigenvalues[i]));
		}
	}

	@Test
	public void meshTreesAndTreeSolvers() {
		var mesh = JalmeVan.io.MeshReader.readMeshGraph("data/biswheel.off");
		mesh.reweight("geometric");
		double[] y = mesh.getDegrees();
		// The hub of radius 1.5, in the matrix read before
		assertEquals(13.5, y[8], 1e-2);
		new Kruskal().markMaximumSpanningTree(mesh.edges);
		double max = mesh.edges.extractMarkedEdges().edges.stream().mapToDouble(e -> e.weight).sum();
		new Kruskal().markMinimumSpanningTree(mesh.edges);
		var tree = mesh.edges.extractMarkedEdges();
		// A spanning tree of 17 vertices has 16 edges, and the minimum tree must weigh less than
		// the maximum.
		assertTrue(tree.edges.size() == 16 && tree.edges.stream().mapToDouble(e -> e.weight).sum() < max);
		// TreeSolver expects both directions of each edge.
		tree.makeSymmetric();
		// b = L_tree y, then M y = b + (D_mesh - D_tree) y
		var T = new TreeSolver(tree);
		double[] b = T.times(y), x = T.solve(b), d = T.getMatrix().diagonal();
		for (int i = 0; i < 17; i++) {
			// The tree Laplacian is singular, so x equals y only up to a constant, and differences
			// from vertex 0 are compared.
			assertEquals(y[i] - y[0], x[i] - x[0], 1e-9);
			// y holds the mesh degrees, so adding (y - d) times y makes b equal M y for the
			// corrected matrix.
			b[i] += (y[i] - d[i]) * y[i];
		}
		assertArrayEquals(y, new TreeSolverCorrectedDiagonal(tree, y).solve(b), 1e-9);
	}
}
