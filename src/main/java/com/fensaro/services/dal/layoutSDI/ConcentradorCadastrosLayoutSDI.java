/*
 * Lazily builds and hands out shared SDI layout and result registries. There are two sets. The
 * first is built once, on the first call to any no-argument getter, around a default
 * CADBancoLayoutSDI. The second is bound to a directory and is rebuilt whenever a directory name
 * is requested that differs, ignoring case, from the one last used. Every getter and initializer
 * is static synchronized on the class, so building or swapping either set happens under one lock.
 */
package com.fensaro.services.dal.layoutSDI;

import com.fensaro.info.sdi.layouts.CadastroLayoutSDI;
import com.fensaro.info.sdi.layouts.CadastroResultadoSDI;
import com.fensaro.info.sdi.layouts.RepositorioLayoutSDI;
import com.fensaro.info.sdi.layouts.RepositorioResultadoSDI;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;

public class ConcentradorCadastrosLayoutSDI{

/**
  *  Método Nome: getCadastroBancoLayoutSDI
  *  Método Descrição: Cria uma única instância de CADBancoLayoutSDI (singleton)
  */
  private static CADBancoLayoutSDI cadastroBancoLayoutSDI = null;
  private static CadastroLayoutSDI cadastroLayoutSDI = null;
	private static CadastroResultadoSDI cadastroResultadoSDI = null;
  /**
   * The flag is set before any object is built, so the default set is attempted at most once, even
   * if a constructor throws ExcecaoCADFatal.
   */
  private static boolean cadastrosInicializados = false;
  public final static synchronized CADBancoLayoutSDI getCadastroBancoLayoutSDI() throws ExcecaoCADFatal{
    inicializaCadastros ();
    return cadastroBancoLayoutSDI;
  }
  
  public final static synchronized CadastroLayoutSDI getCadastroLayoutSDI() throws ExcecaoCADFatal{
    inicializaCadastros ();
    return cadastroLayoutSDI;
  }
  
	public final static synchronized CadastroResultadoSDI getCadastroResultadoSDI() throws ExcecaoCADFatal{
    inicializaCadastros ();
    return cadastroResultadoSDI;
  }
  
  private static final synchronized void inicializaCadastros () throws ExcecaoCADFatal {
		if (cadastrosInicializados == false) {    
			cadastrosInicializados = true;
			cadastroBancoLayoutSDI = new CADBancoLayoutSDI ();
			// Both repositories wrap the same CADBancoLayoutSDI instance, so layout and result
			// registries share one database.
			RepositorioLayoutSDI repL = new CADLayoutSDI ( cadastroBancoLayoutSDI); 
			cadastroLayoutSDI = new CadastroLayoutSDI (repL);
			RepositorioResultadoSDI repResultado = new CADResultadoSDI(cadastroBancoLayoutSDI);	
			cadastroResultadoSDI = new CadastroResultadoSDI (repResultado);
		} 
  }


 /**
  * Estes cadastros são para separar os bancos de dados
  **/

	private static String nomeDirUtilizado = "";
	
  // cria, um a um, os diretórios intermediários do caminho e por fim o próprio diretório
  private static synchronized void criaDiretorio(String diretorio){
  	java.io.File f = new java.io.File(diretorio);
  	if (f.exists() == false){
	  	// Example with separator "/" and "a/b/c": the loop makes "a", then "a/b", and the final
	  	// mkdir makes "a/b/c". The mkdir results are ignored.
	  	int posFim = 0;
	  	int posIni = 0;
	  	posFim = diretorio.indexOf(java.io.File.separator);
  		String dir = "";
		  while (posFim >= 0){
  			// posIni sits on the previous separator, so each appended piece begins with it and dir
  			// grows by one whole path segment per pass.
  			dir += diretorio.substring(posIni, posFim);
  			f = new java.io.File (dir);
  			f.mkdir();
	  		posIni = posFim;
	  		posFim = diretorio.indexOf(java.io.File.separator, posFim+1);
	  	}
  		f = new java.io.File(diretorio);
  		f.mkdir();
  	}
  }  
  
	/**
	 * The directory-bound set has only a bank and a layout registry. There is no result registry
	 * for it.
	 */
	private static CADBancoLayoutSDI cadastroBancoLayoutSDIComDir = null;
  private static CadastroLayoutSDI cadastroLayoutSDIComDir = null;

  public static synchronized CADBancoLayoutSDI getCadastroBancoLayoutSDI(String diretorio) throws ExcecaoCADFatal{
    inicializaCadastros (diretorio);
    return cadastroBancoLayoutSDIComDir;
  }
  
  public static synchronized CadastroLayoutSDI getCadastroLayoutSDI(String diretorio) throws ExcecaoCADFatal{
    inicializaCadastros (diretorio);
    return cadastroLayoutSDIComDir;
  }
  
  private static synchronized void inicializaCadastros (String diretorio) throws ExcecaoCADFatal {
		// nomeDirUtilizado starts as "", so an empty name never builds the set and the getters
		// return null. A null name throws NullPointerException here.
		if (!diretorio.equalsIgnoreCase(nomeDirUtilizado)) {
		  nomeDirUtilizado = diretorio;
		  criaDiretorio(diretorio);
			cadastroBancoLayoutSDIComDir = new CADBancoLayoutSDI (diretorio, null);
			cadastroLayoutSDIComDir = new CadastroLayoutSDI (new CADLayoutSDI ( cadastroBancoLayoutSDIComDir));
		}
  }
}
