import JalmeVan.applications.SpectralEmbedding;
import JalmeVan.core.eigenvalues.EigenDecomposition;

public class TestJMCEigenDecomposition {

	public static void main(String[] args) throws InterruptedException {
		EigenDecomposition EIG = null;
		SpectralEmbedding.STYLE = "";
		// initJalmeVanEigenSolver always returns null here, so the calls below on EIG throw
		// NullPointerException.
		EIG = initJalmeVanEigenSolver("biswheel","Arnoldi",1e-01,500,10);
		EIG.setVerbosity(2);
		EIG.times((double [])null);
		EIG.printStatistics();
		SpectralEmbedding.draw2Dgraph(EIG);
	}

	/**
	 * Stub that ignores its arguments and always returns null.
	 */
	public static EigenDecomposition initJalmeVanEigenSolver(String matrixName, String solverName, double precision, int Kimax, int nbEigen) {
		return null;	
	}
}
