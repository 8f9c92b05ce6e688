/*
 * Loads the matrix of a mesh graph from data/<name>.off and runs an Arnoldi eigen decomposition on
 * it at verbosity 2. It then prints the solver's statistics and draws a 2D spectral embedding from
 * the result.
 */
import JalmeVan.applications.SpectralEmbedding;
import JalmeVan.core.eigenvalues.EigenDecomposition;
import JalmeVan.io.MeshReader;

public class TestJMCEigenDecomposition {

	public static void main(String[] args) throws InterruptedException {
		SpectralEmbedding.STYLE = "";
		EigenDecomposition EIG = initJalmeVanEigenSolver("biswheel","Arnoldi",1e-01,500,10);
		EIG.setVerbosity(2);
		EIG.times(null);
		EIG.printStatistics();
		SpectralEmbedding.draw2Dgraph(EIG);
	}

	public static EigenDecomposition initJalmeVanEigenSolver(String matrixName, String solverName, double precision, int Kimax, int nbEigen) {
		// Only "Arnoldi" is accepted; any other name throws an Error before any mesh file is read.
		if (!solverName.equals("Arnoldi")) throw new Error("Error: wrong eigen solver name");
		return new EigenDecomposition(MeshReader.readMeshGraph("data/" + matrixName + ".off").matrix, precision, Kimax, nbEigen);
	}
}
