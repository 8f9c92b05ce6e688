/*
 * Tests conjugate gradient solvers on a mesh graph's matrix, using settings read from a config
 * file named by the first argument. The settings come in a fixed order, one per line, each taken
 * as the second token of its line. The solver can be plain, Jacobi-preconditioned,
 * spanning-tree-preconditioned, or tree-preconditioned with a degree-corrected diagonal. The
 * right-hand side is built from a known random solution, and both that solution and the starting
 * vector are made orthogonal to the constant vector. Each init method reads the mesh file again.
 */
import JalmeVan.core.graphs.EdgeListGraph;
import JalmeVan.core.graphs.Kruskal;
import JalmeVan.core.graphs.MeshGraph;
import JalmeVan.core.iterativesolvers.ConjugateGradient;
import JalmeVan.core.iterativesolvers.IterativeSolver;
import JalmeVan.core.iterativesolvers.PreconditionedConjugateGradient;
import JalmeVan.core.iterativesolvers.Solver;
import JalmeVan.core.matrices.VectorOperations;
import JalmeVan.core.preconditioning.JacobiPreconditioner;
import JalmeVan.core.preconditioning.Preconditioner;
import JalmeVan.core.preconditioning.TreeSolver;
import JalmeVan.core.preconditioning.TreeSolverCorrectedDiagonal;
import JalmeVan.core.sparsematrices.CSR;
import JalmeVan.io.MeshReader;

import java.util.Arrays;

import tc.TC;

public class TestJMCLinearSolver {
	
	public static void main(String[] args)  {
		// Input parameters (config file)
		String filename = null;
		String solverMethod = null;
		String treeType = null;
		double precision = -1;
		int verbosity = -1;
		int randomSeed = 1;
		
		// Read in config file
		if (args.length<1) {
			System.out.println("Missing argument: filename required (input config file)");
			return;
		}
		System.out.println("Reading config file: " + args[0]);
		String dataFile = args[0];
		TC.lectureDansFichier(dataFile);
		TC.lireLigne(); // Skip comment line
		
		// Read problem mesh file
		String ligne=TC.lireLigne();
		String[] tab=TC.motsDeChaine(ligne);
		// Each settings line needs at least two tokens; with fewer, tab[1] throws
		// ArrayIndexOutOfBoundsException.
		filename = tab[1];
		System.out.println(tab[0]+"\t\t"+tab[1]);
		
		// Read solver method name
		ligne=TC.lireLigne();
		tab=TC.motsDeChaine(ligne);
		solverMethod = tab[1];
		System.out.println(tab[0]+"\t\t"+tab[1]);
		
		// Read tree type (if tree preconditioner required)
		ligne=TC.lireLigne();
		tab=TC.motsDeChaine(ligne);
		// The tree type is read for every method, even -CG and -JPCG, which ignore it, so its line
		// must always be present to keep the later settings aligned.
		treeType = tab[1];
		System.out.println(tab[0]+"\t\t"+tab[1]);
		
		// Read precision
		ligne=TC.lireLigne();
		tab=TC.motsDeChaine(ligne);
		// A non-numeric precision, verbosity or seed makes the parse throw NumberFormatException.
		precision = Double.parseDouble(tab[1]);
		System.out.println(tab[0]+"\t\t"+tab[1]);
		
		// Read verbosity
		ligne=TC.lireLigne();
		tab=TC.motsDeChaine(ligne);
		verbosity =  Integer.parseInt(tab[1]);
		System.out.println(tab[0]+"\t\t"+tab[1]);
		
		// Read random seed
		ligne=TC.lireLigne();
		tab=TC.motsDeChaine(ligne);
		randomSeed =  Integer.parseInt(tab[1]);
		System.out.println(tab[0]+"\t\t"+tab[1]);
		
		TC.lectureEntreeStandard();
		
		// Solve linear system on graph Laplacian
		int n = MeshReader.readMeshSize(filename);
		IterativeSolver LSS = null;
		// Both vectors come from one generator seeded from the config, so a given seed reproduces
		// them. The true solution is drawn first, so swapping these two calls changes both
		// vectors.
		VectorOperations VO = new VectorOperations(randomSeed);
		double [] trueSolution = getRandomVector(n,VO);
		double [] startingVector = getRandomVector(n,VO);
		// The method names must match exactly, including the leading dash; an unrecognised name
		// returns before any solve.
		if (solverMethod.equals("-CG")) {
			LSS = initConjugateGradient(filename,startingVector,precision);
		} else if (solverMethod.equals("-JPCG")) {
			LSS = initJacobi(filename,startingVector,precision);
		} else if (solverMethod.equals("-TPCG")) {
			LSS =  initPreconditionedConjugateGradient(filename,treeType,startingVector,precision);
		} else if (solverMethod.equals("-JTPCG")) {
			LSS =  initDiagonalPreconditionedConjugateGradient(filename,treeType,startingVector,precision);
		} else {
			System.out.println("Error: solver method not recognized");
			return;
		}
		// The init methods already set a clone of this vector, so this call sets the same values
		// again.
		LSS.setStartingVector(startingVector);
		LSS.setVerbosity(verbosity);
		testLinearSolver(LSS,trueSolution);
	}
	
	
	public static IterativeSolver initConjugateGradient(String filename, double [] start, double precision) {
		// Init iterative linear solver: conjugate gradient
		System.out.println("\nInitializing iterative linear solver: Conjugate Gradient");
		MeshGraph mesh = MeshReader.readMeshGraph(filename);
		CSR A = mesh.matrix;
		IterativeSolver LSS = new ConjugateGradient(A,precision);
		LSS.setStartingVector(start.clone());
		return LSS;
	}
	
	public static IterativeSolver initJacobi(String filename, double [] start, double precision) {
		// Init iterative linear solver: Jacobi preconditioner
		System.out.println("\nInitializing iterative linear solver: Jacobi preconditioner");
		MeshGraph mesh = MeshReader.readMeshGraph(filename);
		CSR A = mesh.matrix;
		Preconditioner P = new JacobiPreconditioner(A);
		IterativeSolver LSS = new PreconditionedConjugateGradient(A,P,precision);
		LSS.setStartingVector(start.clone());
		return LSS;
	}
	
	public static IterativeSolver initPreconditionedConjugateGradient(String filename, String treeType, double [] start, double precision) {
	
		// Init iterative linear solver: tree preconditioner
		System.out.println("\nInitializing iterative linear solver: tree preconditioner");
		MeshGraph mesh  = MeshReader.readMeshGraph(filename);
		CSR A = mesh.matrix;
		Kruskal Krus = new Kruskal();
		// Geometric reweighting runs only when the mesh has coordinates, and it runs before
		// marking so that it decides which edges Kruskal keeps.
		if (mesh.getCoordinates() != null) mesh.reweight("geometric");
		// Only "min" and "max" are accepted; anything else throws an Error after the mesh has been
		// read.
		if (treeType.equals("min")) {
			Krus.markMinimumSpanningTree(mesh.edges);
		} else if (treeType.equals("max"))  {
			Krus.markMaximumSpanningTree(mesh.edges);
		} else {
			throw new Error("Error: wrong spanning tree type");
		}
		
		
		// The marked tree edges are copied into their own graph and made symmetric before the tree
		// preconditioner is built from them.
		EdgeListGraph spanningTree = mesh.edges.extractMarkedEdges();
		spanningTree.makeSymmetric();
		Preconditioner P = new TreeSolver(spanningTree);
		IterativeSolver LSS = new PreconditionedConjugateGradient(A,P,precision);
		LSS.setStartingVector(start.clone());
		return LSS;
	}
	
	public static IterativeSolver initDiagonalPreconditionedConjugateGradient(String filename, String treeType, double [] start, double precision) {
		
		// Init iterative linear solver: tree preconditioner with diagonal correction
		System.out.println("\nInitializing iterative linear solver: tree diagonal preconditioner");
		MeshGraph mesh  = MeshReader.readMeshGraph(filename);
		CSR A = mesh.matrix;
		Kruskal Krus = new Kruskal();
		if (mesh.getCoordinates() != null) mesh.reweight("geometric");
		if (treeType.equals("min")) {
			Krus.markMinimumSpanningTree(mesh.edges);
		} else if (treeType.equals("max"))  {
			Krus.markMaximumSpanningTree(mesh.edges);
		} else {
			throw new Error("Error: wrong spanning tree type");
		}
		
		EdgeListGraph spanningTree = mesh.edges.extractMarkedEdges();
		spanningTree.makeSymmetric();
		// This differs from the plain tree preconditioner only in also passing the mesh degrees
		// for the diagonal correction.
		Preconditioner P = new TreeSolverCorrectedDiagonal(spanningTree,mesh.getDegrees());
		PreconditionedConjugateGradient LSS = new PreconditionedConjugateGradient(A,P,precision);
		LSS.setStartingVector(start.clone());
		return LSS;
	}
	
	public static void testLinearSolver(IterativeSolver LSS, double [] y) {
		
		int n = LSS.getMatrix().getHeight();
		System.out.println("Solving linear system of size " + n);
		// Computing b = A·y makes y the exact solution, so checkSolution can judge x against b at
		// the solver's own precision. The timer covers only solve, not building b or the check.
		double [] b = LSS.times(y);
		long startTime = System.nanoTime();
		double [] x = LSS.solve(b);
		// Nanoseconds are divided by 1E9 to give seconds, e.g. 2,500,000,000 ns gives 2.5.
		double duration = (System.nanoTime() - startTime )/1E9;
		System.out.println("Linear system solved");
		LSS.checkSolution(x, b, LSS.getPrecision());
		System.out.println("Computation time: "+ duration+" seconds\n");
	}
	
	/**
	 * This mirrors testLinearSolver, but it discards the solve result and runs no solution check.
	 */
	public static void testDirectLinearSolver(Solver DLS, double [] y)  {
		
		int n = DLS.getMatrix().getHeight();
		System.out.println("Solving linear system of size " + n);
		double [] b = DLS.times(y);
		long startTime = System.nanoTime();
		DLS.solve(b);
		double duration = (System.nanoTime() - startTime )/1E9;
		System.out.println("Linear system solved");
		System.out.println("Computation time: "+ duration+" seconds\n");
		
	}
	
	public static double [] getRandomVector(int n, VectorOperations VO) {
		// Generate random vector orthogonal to the constant vector
		double [] b = VO.randomVector(n);
		double [] ones = new double[n];
		Arrays.fill(ones,1.0);
		// Normalizing first makes the projection subtract (b·u)u with unit u.
		VO.normalize(ones);
		// For example, with n=4 each entry of the normalized ones is 0.5. For b=(1,2,3,6), b·u=6,
		// so 3 is subtracted from each entry, giving (-2,-1,0,3), whose entries sum to zero.
		VO.orthoProj(b, ones);
		return b;
	}



}
