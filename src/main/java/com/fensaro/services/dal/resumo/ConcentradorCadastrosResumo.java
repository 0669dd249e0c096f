/*
 * Keeps two families of registries built on CADBancoResumo in static fields shared by all callers.
 * One is a single default set, created once from an optional base path. The other is one set per
 * store directory, kept in keyed collections. Every public getter first runs the matching
 * inicializaCadastros overload and then returns the stored object. All these methods are static
 * synchronized, so initialisation and lookup are serialised on the class. setCaminhoBanco, or the
 * constructor taking a path, must run before the first default getter for the path to take effect.
 */
package com.fensaro.services.dal.resumo;

import com.fensaro.info.bordero.CadastroBordero;
import com.fensaro.info.bordero.RepositorioBordero;
import com.fensaro.info.constantes.CADConfigBdResumo;
import com.fensaro.info.consultas.CadastroPlanejamentoVendas;
import com.fensaro.info.consultas.CadastroResumo;
import com.fensaro.info.consultas.RepositorioPlanejamentoVendas;
import com.fensaro.info.consultas.RepositorioResumo;
import com.fensaro.info.situacoes.CadastroSituacaoComponente;
import com.fensaro.info.situacoes.RepositorioSituacaoComponente;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.tipos.ConjuntoCadastros;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.io.File;

public class ConcentradorCadastrosResumo {
	
	private static CADBancoResumo cadastroBancoResumo;
	
	private static CadastroResumo cadastroResumos;

	private static CadastroPlanejamentoVendas cadastroPlanejamentoVendas;

	private static CadastroSituacaoComponente cadastroSituacaoComponente;

    /**
     * Guards the default set. The path constructor clears it, so the next default getter rebuilds
     * that set.
     */
    private static boolean cadastroInicializado = false;

    private static CadastroBordero cadastroBordero;

    /**
     * Base path for the default bank; it is used only when dirBancoSetado is true.
     */
    private static String caminhoBase;

    public ConcentradorCadastrosResumo() {

    }

	public static final synchronized CADBancoResumo getCadastroBancoResumo() throws ExcecaoCADFatal {
		ConcentradorCadastrosResumo.inicializaCadastros();
		return cadastroBancoResumo;
	}

	/**
	 * Retorna o cadastro de planejamentos de venda
	 * 
	 * @return CadastroPlanejamentoVendas
	 */
	public static final synchronized CadastroPlanejamentoVendas getCadastroPlanejamentoVendas() throws ExcecaoCADFatal {
		ConcentradorCadastrosResumo.inicializaCadastros();
		return cadastroPlanejamentoVendas;
	}

	/**
	 * Retorna o cadastro de resumos
	 * 
	 * @return CadastroResumo
	 */
    public static final synchronized CadastroResumo getCadastroResumos() throws ExcecaoCADFatal {
        ConcentradorCadastrosResumo.inicializaCadastros();
        return cadastroResumos;
    }

    /**
	 * Retorna o cadastro de situacoes de componente
	 * 
	 * @return CadastroSituacaoComponente
	 */
    public static final synchronized CadastroSituacaoComponente getCadastroSituacaoComponente() throws ExcecaoCADFatal {
        ConcentradorCadastrosResumo.inicializaCadastros();
        return cadastroSituacaoComponente;
    }

	/**
	 * Inicializa os cadastros. Este método deve ser usado internamente.
	 */
    private static final synchronized void inicializaCadastros() throws ExcecaoCADFatal {
        // The flag is set before the bank and cadastros are built, so any later call goes straight
        // to returning the stored fields.
        if (!ConcentradorCadastrosResumo.cadastroInicializado) {
            ConcentradorCadastrosResumo.cadastroInicializado = true;
            //cria o diretorio se não existir
            if (dirBancoSetado){
	        	criaDiretorio(caminhoBase);
	        	cadastroBancoResumo = new CADBancoResumo(caminhoBase,null);
            }else{
            	cadastroBancoResumo = new CADBancoResumo();
            }

            // Every default repository wraps the same CADBancoResumo instance.
            RepositorioPlanejamentoVendas repPlan = new CADPlanejamentoVendas(cadastroBancoResumo);
            ConcentradorCadastrosResumo.cadastroPlanejamentoVendas =
                new CadastroPlanejamentoVendas(repPlan);

			RepositorioResumo repRes = new CADResumos(cadastroBancoResumo);
			cadastroResumos = new CadastroResumo(repRes);

            RepositorioSituacaoComponente rep = new CADSituacaoComponente(cadastroBancoResumo);
            cadastroSituacaoComponente = new CadastroSituacaoComponente(rep);

            RepositorioBordero repBord = new CADBordero(cadastroBancoResumo);
            cadastroBordero = new CadastroBordero(repBord);
        }
    }

	/**
	 * Manual check that looks up per-store registries for several directory names. Some names are
	 * repeated (234 again at the end), so a second lookup reuses the entry the first one created.
	 * It then exits with status 1.
	 */
	public static void main(String[] args) {
		new ConcentradorCadastrosResumo();
		try {
			System.out.println("Banco123="+getCadastroBancoResumoPorLoja("123"));
			System.out.println("Banco234="+getCadastroBancoResumoPorLoja("234"));
			System.out.println("resumo234="+getCadastroResumosPorLoja("234"));
			System.out.println("resumo345="+getCadastroResumosPorLoja("345"));
			System.out.println("bordero345="+getCadastroBorderosPorLoja("345"));
			System.out.println("bordero456="+getCadastroBorderosPorLoja("456"));
			System.out.println("planej456="+getCadastroPlanejamentoVendasPorLoja("456"));
			System.out.println("planej567="+getCadastroPlanejamentoVendasPorLoja("567"));
			System.out.println("situacao567="+getCadastroSituacaoComponentePorLoja("567"));
			System.out.println("situacao678="+getCadastroSituacaoComponentePorLoja("678"));
			System.out.println("Banco234="+getCadastroBancoResumoPorLoja("234"));
			
			System.out.println("ConcentradorCadastrosResumo :: main :: OK");
			System.exit(1);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	public static final synchronized CadastroBordero getCadastroBorderos() throws ExcecaoCADFatal {
		ConcentradorCadastrosResumo.inicializaCadastros();
		return cadastroBordero;
	}

	/**
	 * Per-store maps, all keyed by the same directory string. inicializaCadastros(String) adds an
	 * entry to each of them.
	 */
	private static ConjuntoBancoResumos conjuntoBancos = new ConjuntoBancoResumos();

	private static ConjuntoCadastros conjuntoCadastrosBorderos = new ConjuntoCadastros();

	private static ConjuntoCadastros conjuntoCadastrosPlanejamentos = new ConjuntoCadastros();

	private static ConjuntoCadastros conjuntoCadastrosResumos = new ConjuntoCadastros();

	private static ConjuntoCadastros conjuntoSituacaoComponente = new ConjuntoCadastros();

	/**
	 * True when setCaminhoBanco was given a non-null path.
	 */
	private static boolean dirBancoSetado = false;
	
	/**
	 * Stores the path in static fields and clears the init flag. Every instance shares these
	 * fields, and the next default getter rebuilds the default set on the new path.
	 */
	public ConcentradorCadastrosResumo(String dirBanco) {
		
		setCaminhoBanco(dirBanco);
		
		this.cadastroInicializado = false;
	}

	
	private static final synchronized void criaDiretorio(String diretorio){
    	File arquivo = new File(diretorio);
    	// Does nothing when the full path already exists. Otherwise it cuts the path at each
    	// separator and calls mkdir on the growing prefix, because mkdir creates only one level.
    	// Example with separator / and path a/b/c: fim=1 gives dir a; then inicio=1 and fim=3
    	// append /b, giving a/b; fim then becomes -1 and the loop stops. The last mkdir creates
    	// a/b/c. The return values of mkdir are not checked, so levels that already exist are
    	// passed over.
    	if (!arquivo.exists()){
    		
    		//divide e cria cada um dos diretorios
    		int fim = 0, inicio = 0; 
    		fim = diretorio.indexOf(File.separator);
    		String dir = "";
    		while (fim >= 0) {
    			dir = dir + diretorio.substring(inicio,fim);
    			arquivo = new File(dir);
    			arquivo.mkdir();
    			inicio = fim;
    			fim = diretorio.indexOf(File.separator,fim+1);
    		}
    		
    		//cria o diretorio final
    		arquivo = new File(diretorio);
    		arquivo.mkdir();
    		
    	}
    }
	
	/**
	 * The key is the configured store directory plus the given name: dados/lojas/ plus 123 gives
	 * dados/lojas/123. The registries for a key are created on first use, and null is returned if
	 * the lookup still fails.
	 */
	public static final synchronized CADBancoResumo getCadastroBancoResumoPorLoja(String diretorio)
    throws ExcecaoCADFatal{
         inicializaCadastros(getDiretorioResumosPorLoja()+diretorio);
         CADBancoResumo cad=null;
         try{
            cad = (CADBancoResumo) conjuntoBancos.busca(getDiretorioResumosPorLoja()+diretorio);
         }catch(ExcecaoObjetoInexistente inexistente){
             
         }
         return cad;
    }
	
	/**
	 * Same pattern as the bank getter, reading the bordero map instead.
	 */
	public static final synchronized CadastroBordero getCadastroBorderosPorLoja(String diretorio)
    	throws ExcecaoCADFatal{
    		inicializaCadastros(getDiretorioResumosPorLoja()+diretorio);
        	CadastroBordero cad=null;
        	try{
        		cad = (CadastroBordero) conjuntoCadastrosBorderos.busca(getDiretorioResumosPorLoja()+diretorio);
        	}catch(ExcecaoObjetoInexistente inexistente){
             
        	}
        	return cad;
    	}
	
	public static final synchronized CadastroPlanejamentoVendas getCadastroPlanejamentoVendasPorLoja(String diretorio)
    throws ExcecaoCADFatal{
        inicializaCadastros(getDiretorioResumosPorLoja()+diretorio);
        CadastroPlanejamentoVendas cad=null;
        try{
           cad = (CadastroPlanejamentoVendas) conjuntoCadastrosPlanejamentos.busca(getDiretorioResumosPorLoja()+diretorio);
        }catch(ExcecaoObjetoInexistente inexistente){
            
        }
        return cad;
    }
	
	public static final synchronized CadastroResumo getCadastroResumosPorLoja(String diretorio)
	    throws ExcecaoCADFatal{
	        inicializaCadastros(getDiretorioResumosPorLoja()+diretorio);
	        CadastroResumo cad=null;
	        try{
	           cad = (CadastroResumo) conjuntoCadastrosResumos.busca(getDiretorioResumosPorLoja()+diretorio);
	        }catch(ExcecaoObjetoInexistente inexistente){
	            
	        }
	        return cad;
	    }
	
	public static final synchronized CadastroSituacaoComponente getCadastroSituacaoComponentePorLoja(String diretorio)
	throws ExcecaoCADFatal{
	    inicializaCadastros(getDiretorioResumosPorLoja()+diretorio);
	    CadastroSituacaoComponente cad=null;
	    try{
	       cad = (CadastroSituacaoComponente) conjuntoSituacaoComponente.busca(getDiretorioResumosPorLoja()+diretorio);
	    }catch(ExcecaoObjetoInexistente inexistente){
	        
	    }
	    return cad;
	}

	/**
	 * Reads the diretorioLoja setting and appends the platform separator when it is missing, so
	 * the result can be prefixed directly to a store name: dados/lojas becomes dados/lojas/.
	 */
	private static final synchronized String getDiretorioResumosPorLoja() throws ExcecaoCADFatal    {
			try {
				String res = CADConfigBdResumo.getDescricao(DIRETORIO_LOJA);
				if (!res.endsWith(File.separator)) {
						res += File.separator;
					}
					
				return res;
				
			} catch (ExcecaoObjetoInexistente e) {
				
				// For the error, CADConfigBdResumo is loaded by name once and cached in
				// classeConfigBdResumo. The missing setting is then reported as ExcecaoCADFatal
				// with code DAL38.
				Class classe = classeConfigBdResumo;
                if(classe == null){
                    try{
                        classe = Class.forName("com.fensaro.info.constantes.CADConfigBdResumo");
                    }
                    catch(ClassNotFoundException ex){
                        throw new NoClassDefFoundError(ex.getMessage());
                    }
                    classeConfigBdResumo = classe;
                }
				throw new ExcecaoCADFatal(DIRETORIO_LOJA, classe.getName(),"DAL38", e);
		}
    }

    private static final synchronized void inicializaCadastros(String diretorio) throws ExcecaoCADFatal {
        
    	// Only a directory with no bank entry is set up, so repeated lookups for a store reuse the
    	// objects built the first time.
    	if (!conjuntoBancos.consulta(diretorio)) {
            
            criaDiretorio(diretorio);
    		
            CADBancoResumo bancoResumo = null;
    		try {
    			// The bank is registered before the cadastros, and each cadastro below is built on
    			// this same instance. If opening the bank throws, nothing is added to any map.
    			bancoResumo = new CADBancoResumo(diretorio,null);
    			conjuntoBancos.inclui(diretorio, bancoResumo);
    		} catch (ExcecaoObjetoJaExistente existente) {

    		}


    		// An entry that is already present is left as it is: ExcecaoObjetoJaExistente is
    		// ignored here and in the three blocks below.
    		try {
    			conjuntoCadastrosResumos.inclui(diretorio, new CadastroResumo(new CADResumos(bancoResumo)));
    		} catch (ExcecaoObjetoJaExistente existente) {

    		}

    		try {
    			conjuntoCadastrosPlanejamentos.inclui(diretorio, new CadastroPlanejamentoVendas(new CADPlanejamentoVendas(bancoResumo)));
    		} catch (ExcecaoObjetoJaExistente existente) {

    		}

    		try {
    			conjuntoCadastrosBorderos.inclui(diretorio, new CadastroBordero(new CADBordero(bancoResumo)));
    		} catch (ExcecaoObjetoJaExistente existente) {

    		}

    		try {
    			conjuntoSituacaoComponente.inclui(diretorio, new CadastroSituacaoComponente(new CADSituacaoComponente(bancoResumo)));
    		} catch (ExcecaoObjetoJaExistente existente) {

    		}
            
        }
    }
    
	/**
	 * A null path turns the base path off, so the default bank is built with its no-argument
	 * constructor. The init flag is not reset here, so the change only affects a default set that
	 * has not been built yet.
	 */
	public static final synchronized void setCaminhoBanco(String pathBanco){
		if (pathBanco == null)
			dirBancoSetado = false;
		else 
			dirBancoSetado = true;
		caminhoBase = pathBanco;
	}

    /**
     * Setting key read by getDiretorioResumosPorLoja and named in its error.
     */
    private static final String DIRETORIO_LOJA = "diretorioLoja";
    static Class classeConfigBdResumo;

}
