/*
 * Keeps process-wide static caches of transaction bank registers and of their TLog and TLogVenda
 * wrappers, each created lazily on first request. There are three families. One default triple is
 * built with the no-argument CADBancoTransacoes constructor. Per-directory triples are keyed by
 * path, covering dated backups, component copies and per-store folders under a configured root,
 * and their directory is created on disk. Per-host remote pairs have no sales wrapper. Each getter
 * first runs an inicializa method that registers missing entries, then looks the key up in a
 * ChaveString-keyed set, swallows a not-found result and returns null. Every public getter and
 * setDirRaiz is synchronized on the class.
 */
package com.fensaro.services.dal.transacoes;

import com.fensaro.info.constantes.CADConfigBdTransacoes;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.ConjuntoBancoTransacoes;
import com.fensaro.info.transacoes.ConjuntoCadastroTransacoes;
import com.fensaro.info.transacoes.RepositorioTLog;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.venda.RepositorioTLogVenda;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.File;

/**
 * All state is static; the instance built in main only serves to reach the static methods.
 */
public class ConcentradorCadastrosTransacoes {

	/*
	 * Esta classe eh estatica e ficara residida durante toda a execucao do processo que a utiliza.
	 * Conjuntos contem todos os enderecos possiveis de serem acessados nesta execucao.
	 */
	private static ConjuntoBancoTransacoes conjuntoBancoTransacoes = new ConjuntoBancoTransacoes();
	/**
	 * Remote registers are keyed by host, apart from the path-keyed sets.
	 */
	private static ConjuntoBancoTransacoes conjuntoBancoTransacoesRemoto = new ConjuntoBancoTransacoes();
	
	/**
	 * Filled together with conjuntoBancoTransacoes by inicializaCadastros(String), under the same
	 * path key.
	 */
	private static ConjuntoCadastroTransacoes conjuntoCadastroTransacoes = new ConjuntoCadastroTransacoes();
	private static ConjuntoCadastroTransacoes conjuntoCadastroTransacoesRemoto = new ConjuntoCadastroTransacoes();
	
	/**
	 * These are the default bank and its two wrappers, each created once by the no-argument
	 * getters and then shared.
	 */
	private static CADBancoTransacoes cadastroBancoTransacoes; 
	private static TLog cadastroTransacoes;

	private static TLogVenda cadastroTransacoesVenda;
	
	/**
	 * Empty until setDirRaiz is called, so date and component paths then start directly with the
	 * separator.
	 */
	private static String dirRaiz = "";
	private static String database;
	
	/**
	 * cadastrosInicializado is only set and logged. cadastrosRemotosInicializados turns every
	 * remote initialization after the first into a no-op.
	 */
	private static boolean cadastrosInicializado, cadastrosRemotosInicializados;

	private static ConjuntoCadastroTransacoes conjuntoCadastroTransacoesVenda = new ConjuntoCadastroTransacoes();
	/**
	 * This is a configuration key; its description gives the root folder for per-store
	 * directories.
	 */
	private static final String DIRETORIO_LOJA = "diretorioLoja";
	
	/**
	 * Cria o diretorio fornecido, incluindo os diretorios intermediarios.
	 */
	private static synchronized void criaDiretorio(String diretorio) {

		File f = new File(diretorio);
		// Ancestors are built one level at a time because File.mkdir creates a single level.
		if (!f.exists()) {

			int fim = 0;
			int inicio = 0;
			
			fim = diretorio.indexOf(File.separator);
			
			String dir = "";

			// Example with separator '/' and "raiz/bkp/x": fim=4 makes "raiz"; inicio=4, fim=8
			// appends "/bkp"; fim becomes -1 and the last level is left to the mkdir below.
			while (fim >= 0) {
				// Since inicio sits on the previous separator, each appended piece starts with it,
				// rebuilding the prefix exactly.
				dir += diretorio.substring(inicio, fim);

				f = new File(dir);
				// The result is ignored, so levels that already exist do no harm.
				f.mkdir();

				inicio = fim;
				fim = diretorio.indexOf(File.separator, fim + 1);
			}

			f = new File(diretorio);		

			f.mkdir();
		}

	}

	/**
	 * Obtem o cadastro baseado no diretorio raiz e no dia corrente.
	 */
	public static synchronized CADBancoTransacoes getCadastroBancoTransacoes() throws ExcecaoCADFatal {
		inicializaCadastros();
		return cadastroBancoTransacoes;
	}

	/**
	 * Obtem o cadastro baseado no diretorio raiz e no dia fornecido.
	 * @param data
	 */
	public static synchronized CADBancoTransacoes getCadastroBancoTransacoes(Data data) throws ExcecaoCADFatal {

		// The backup path is dirRaiz, then "bkp" joined directly to the date text, then database
		// and main, e.g. "/r/bkp<date>/database/main".
		String diretorio = 
			getDirRaiz() 
			+ File.separator + "bkp" 
			+ data.dataToString() 
			+ File.separator + "database" 
			+ File.separator + "main";

		// Delegating means the backup folder is created, registered and cached like any other
		// directory.
		return getCadastroBancoTransacoes(diretorio);

	}

	/**
	 * Obtem o cadastro baseado no diretorio fornecido como parametro. 
	 * @throws ExcecaoCADFatal 
	 */
	public static synchronized CADBancoTransacoes getCadastroBancoTransacoes(String diretorio) throws ExcecaoCADFatal {
		
		// Registers the bank and both wrappers if this path is new, so the lookup below normally
		// finds it.
		inicializaCadastros(diretorio);

		CADBancoTransacoes cad = null;
		try {
			// A not-found lookup is swallowed and yields null instead of an exception.
			cad = conjuntoBancoTransacoes.busca(new ChaveString(diretorio));
		} catch (ExcecaoObjetoInexistente e) {}
		
		return cad;

	}

	/**
	 * Obtem o cadastro de uma das copias de restauracao da mainfila. 
	 */
	public static synchronized CADBancoTransacoes getCadastroBancoTransacoes(String componente, Data data) throws ExcecaoCADFatal {

		// The component text passes through StringUtil.completaString with length 3 and fill '0'
		// before it becomes a path segment.
		String comp = StringUtil.completaString(componente, 3, '0', true);

		String diretorio = 
			getDirRaiz() 
			+ File.separator + "comp" 
			+ data.dataToString() 
			+ File.separator + comp 
			+ File.separator + "database" 
			+ File.separator + "main";

		return getCadastroBancoTransacoes(diretorio);

	}

	/**
	 * Obtem o cadastro baseado na conexao remota fornecida. 
	 */
	public static synchronized CADBancoTransacoes getCadastroBancoTransacoesRemoto(String host) throws ExcecaoCADFatal {
				
		// Only the first host ever requested gets registered; for any other host initialization is
		// skipped and this returns null.
		inicializaCadastrosRemoto(host);

		CADBancoTransacoes cad = null;
		try {
			cad = conjuntoBancoTransacoesRemoto.busca(new ChaveString(host));
		} catch (ExcecaoObjetoInexistente e) {}
		
		return cad;		
	}

	/**
	 * Obtem o cadastro baseado no diretorio raiz e no dia corrente.
	 */
	public static synchronized TLog getCadastroTransacoes() throws ExcecaoCADFatal {
		inicializaCadastros();
		return cadastroTransacoes;		
	}

	/**
	 * Obtem o cadastro baseado no diretorio raiz e no dia fornecido.
	 */
	public static synchronized TLog getCadastroTransacoes(Data data) throws ExcecaoCADFatal {

		// Built the same way as in the bank variant, so both getters share one cache key and one
		// bank.
		String diretorio = 
			getDirRaiz() 
			+ File.separator + "bkp" 
			+ data.dataToString() 
			+ File.separator + "database" 
			+ File.separator + "main";

		return getCadastroTransacoes(diretorio);
		
	}

	/**
	 * Obtem o cadastro baseado no diretorio fornecido como parametro.
	 */
	public static synchronized TLog getCadastroTransacoes(String diretorio) throws ExcecaoCADFatal {
		// The TLog found under this path wraps the bank cached under the same path.
		inicializaCadastros(diretorio);

		TLog cad = null;
		try {
			cad = conjuntoCadastroTransacoes.busca(new ChaveString(diretorio));
		} catch (ExcecaoObjetoInexistente e) {}
		
		return cad;	
	}

	/**
	 * Obtem o cadastro de uma das copias de restauracao da mainfila. 
	 */
	public static synchronized TLog getCadastroTransacoes(String componente, Data data) throws ExcecaoCADFatal {

		String comp = StringUtil.completaString(componente, 3, '0', true);
		String diretorio = 
		getDirRaiz() 
		+ File.separator + "comp" 
		+ data.dataToString() 
		+ File.separator + comp 
		+ File.separator + "database" 
		+ File.separator + "main";

		return getCadastroTransacoes(diretorio);

	}
	
	/**
	 * Obtem o cadastro baseado na conexao remota fornecida. 
	 */
	public static synchronized TLog getCadastroTransacoesRemoto(String host) throws ExcecaoCADFatal {

		inicializaCadastrosRemoto(host);
		
		TLog cad = null;
		try {
			cad = conjuntoCadastroTransacoesRemoto.busca(new ChaveString(host));
		} catch (ExcecaoObjetoInexistente e) {}
		
		return cad;	
	}

	/**
	 * Obtem o cadastro de transacoes para venda baseado no diretorio raiz e no dia corrente
	 */
	public static synchronized TLogVenda getCadastroTransacoesVenda() throws ExcecaoCADFatal {
		// The sales wrapper shares the default bank with the TLog from getCadastroTransacoes().
		inicializaCadastros();
		return cadastroTransacoesVenda;		
	}

	public static synchronized String getDatabase() {

		return database;
	}

	/**
	 * Obtem o diretorio raiz. 
	 */
	public static synchronized String getDirRaiz() {

		return dirRaiz;

	}

	/* ************ Metodos Privados ************** */

	private static synchronized void inicializaCadastros() throws ExcecaoCADFatal {

		CSIDebug.println(
			"ConcentradorCadastrosTransacoes :: 'cadastrosInicializado' \u00e9: "
				+ cadastrosInicializado
		);

		// instanciarTLog and instanciarTLogVenda would create the bank themselves if needed, but
		// creating it first reports a bank failure under its own message.
		instanciarCADBancoTransacoes();
		instanciarTLog();
		instanciarTLogVenda();

		// Reached only when all three exist; an exception leaves the flag unchanged.
		cadastrosInicializado = true;
	}

	/**
	 * This method is not synchronized, but every call comes through the synchronized
	 * inicializaCadastros, which already holds the class lock.
	 */
	private static void instanciarCADBancoTransacoes() throws ExcecaoCADFatal {
		try {
			if (cadastroBancoTransacoes == null) {
				CSIDebug.println(
					"ConcentradorCadastrosTransacoes :: instanciando 'cadastroBancoTransacoes'..."
				);
				cadastroBancoTransacoes = new CADBancoTransacoes();
			}
		} catch (ExcecaoCADFatal e) {
			// The failure is logged and rethrown; the field stays null, so the next call tries
			// again.
			CSIDebug.println(
				"ConcentradorCadastrosTransacoes :: <<ERRO>>: ERRO ao instanciar 'cadastroBancoTransacoes'"
			);
			CSIDebug.println(e);
			throw e;
		}

	}

	private static void instanciarTLog() throws ExcecaoCADFatal {
		try {
			if (cadastroTransacoes == null) {
				
				instanciarCADBancoTransacoes();
				
				CSIDebug.println(
					"ConcentradorCadastrosTransacoes :: instanciando 'cadastroTransacoes'..."
				);
				// The wrapper is built over the shared default bank, the same one used by the
				// sales register.
				RepositorioTLog r = new CADTransacoes(cadastroBancoTransacoes);
				cadastroTransacoes = new TLog(r);
			}
		} catch (ExcecaoCADFatal e) {
			CSIDebug.println(
				"ConcentradorCadastrosTransacoes :: <<ERRO>>: ERRO ao instanciar 'cadastroTransacoes'"
			);
			CSIDebug.println(e);
			throw e;
		}

	}

	private static void instanciarTLogVenda() throws ExcecaoCADFatal {
		try {
			if (cadastroTransacoesVenda == null) {
				
				instanciarCADBancoTransacoes();
				
				CSIDebug.println(
					"ConcentradorCadastrosTransacoes :: instanciando 'cadastroTransacoesVenda'..."
				);
				RepositorioTLogVenda rTvenda = new CADTransacoesVenda(cadastroBancoTransacoes);
				cadastroTransacoesVenda = new TLogVenda(rTvenda);
			}
		} catch (ExcecaoCADFatal e) {
			CSIDebug.println(
				"ConcentradorCadastrosTransacoes :: <<ERRO>>: ERRO ao instanciar 'cadastroTransacoesVenda'"
			);
			CSIDebug.println(e);
			throw e;
		}

	}

	/**
	 * Inicializa a lista e posteriormente o cadastro baseado no diretorio atual. 
	 */
	private static synchronized void inicializaCadastros(String diretorio) throws ExcecaoCADFatal {

		// Only the bank set is checked; the three sets are filled together below.
		if (!conjuntoBancoTransacoes.consulta(new ChaveString(diretorio))) {

			// Se nao existir o diretorio, cria o diretorio.
			criaDiretorio(diretorio);

			try {
				// The bank must be stored before the wrappers, because they fetch it back through
				// getCadastroBancoTransacoes(diretorio).
				conjuntoBancoTransacoes.inclui(diretorio, new CADBancoTransacoes(diretorio, null));
			} catch (ExcecaoObjetoJaExistente e1) {}

			try {
				// That getter re-enters this method and finds the key present, so it returns at
				// once; re-entry works because Java synchronized locks are reentrant.
				conjuntoCadastroTransacoes.inclui(diretorio, new TLog(new CADTransacoes(getCadastroBancoTransacoes(diretorio))));
			} catch (ExcecaoObjetoJaExistente e1) {}
			
			try {
				conjuntoCadastroTransacoesVenda.inclui(diretorio, new TLogVenda(new CADTransacoesVenda(getCadastroBancoTransacoes(diretorio))));
			} catch (ExcecaoObjetoJaExistente e1) {}
		}
	}

	private static synchronized void inicializaCadastrosRemoto(String host) throws ExcecaoCADFatal {
		
		if (!cadastrosRemotosInicializados) {

			// Set before anything is built, so the re-entrant call through
			// getCadastroBancoTransacoesRemoto below returns at once.
			cadastrosRemotosInicializados = true;

			try {
				// Used as an existence test: only the not-found exception leads to creating and
				// registering a bank for the host.
				conjuntoBancoTransacoesRemoto.busca(new ChaveString(host));
			} catch (ExcecaoObjetoInexistente e) {
				CADBancoTransacoes cadBanco = new CADBancoTransacoes(host);
				try {
					conjuntoBancoTransacoesRemoto.inclui(host, cadBanco);
				} catch (ExcecaoObjetoJaExistente e1) {}
			}
			
			try {
				conjuntoCadastroTransacoesRemoto.busca(new ChaveString(host));
			} catch (ExcecaoObjetoInexistente e) {

				// Retrieves the bank registered just above for this host.
				TLog cad = new TLog(new CADTransacoes(getCadastroBancoTransacoesRemoto(host)));
				try {
					conjuntoCadastroTransacoesRemoto.inclui(host, cad);
				} catch (ExcecaoObjetoJaExistente e1) {}
			}
		}
	}
	
	/**
	 * Atualiza novo nome de diretorio raiz. 
	 */
	public static synchronized void setDirRaiz(String newDirRaiz) {
		// Affects only paths built later; entries already cached stay under their old keys.
		dirRaiz = newDirRaiz;
	}

	public static synchronized CADBancoTransacoes getCadastroBancoTransacoesPorLoja(String diretorio) throws ExcecaoCADFatal {
		// The per-store key is the configured root with a trailing separator plus the name, e.g.
		// "/lojas" and "123" give "/lojas/123"; the lookup rebuilds the same string.
		inicializaCadastros(
			getDiretorioTransacoesPorLoja()
				+ diretorio
		);

		CADBancoTransacoes cad = null;
		try {
			cad =
				conjuntoBancoTransacoes.busca(
					new ChaveString(
						getDiretorioTransacoesPorLoja()
							+ diretorio));
		} catch (ExcecaoObjetoInexistente e) {
		}

		return cad;

	}

	public static synchronized TLog getCadastroTransacoesPorLoja(String diretorio) throws ExcecaoCADFatal {
		inicializaCadastros(
			getDiretorioTransacoesPorLoja()
				+ diretorio
		);

		TLog cad = null;
		try {
			cad =
				conjuntoCadastroTransacoes.busca(
					new ChaveString(
						getDiretorioTransacoesPorLoja()
							+ diretorio));
		} catch (ExcecaoObjetoInexistente e) {
		}

		return cad;
	}
	
	public static synchronized TLogVenda getCadastroTransacoesVenda(String diretorio) throws ExcecaoCADFatal {
		// Unlike the PorLoja variant, the path is used exactly as given.
		inicializaCadastros(diretorio);

		TLogVenda cad = null;
		try {
			cad =
				(TLogVenda) conjuntoCadastroTransacoesVenda.busca(
					new ChaveString(
						diretorio));
		} catch (ExcecaoObjetoInexistente e) {
		}

		return cad;
	}
	
	public static synchronized TLogVenda getCadastroTransacoesVendaPorLoja(String diretorio) throws ExcecaoCADFatal {
		inicializaCadastros(
			getDiretorioTransacoesPorLoja()
				+ diretorio
		);

		TLogVenda cad = null;
		try {
			cad =
				(TLogVenda) conjuntoCadastroTransacoesVenda.busca(
					new ChaveString(
						getDiretorioTransacoesPorLoja()
							+ diretorio));
		} catch (ExcecaoObjetoInexistente e) {
		}

		return cad;
	}

	private static synchronized String getDiretorioTransacoesPorLoja() throws ExcecaoCADFatal {
		try {
			String res = CADConfigBdTransacoes.getDescricao(DIRETORIO_LOJA);
			// The separator is added only when missing, so "/lojas" and "/lojas/" both become
			// "/lojas/".
			if (!res.endsWith(File.separator) )
				res = res + File.separator ;  
			return res;
		} catch (ExcecaoObjetoInexistente e) {
			// A missing key becomes a fatal exception carrying the key name, the
			// CADConfigBdTransacoes class name and code "DAL38".
			throw new ExcecaoCADFatal(
				DIRETORIO_LOJA,
				(class$com$csi$info$constantes$CADConfigBdTransacoes == null
					? class$com$csi$info$constantes$CADConfigBdTransacoes =
						class$("com.fensaro.info.constantes.CADConfigBdTransacoes")
					: class$com$csi$info$constantes$CADConfigBdTransacoes)
					.getName(),
				"DAL38",
				e);
		}

	}

	/**
	 * Repeated keys such as "123" and "\xxy" show that later calls return the cached instance.
	 */
	public static void main(String[] args) {
		try {
			ConcentradorCadastrosTransacoes ct = new ConcentradorCadastrosTransacoes();
			System.out.println(
				"banco 123="
					+ ct.getCadastroBancoTransacoesPorLoja("123"));
			System.out.println(
				"banco 456="
					+ ct.getCadastroBancoTransacoesPorLoja("456"));
			System.out.println(
				"cad 123="
					+ ct.getCadastroTransacoesPorLoja("123"));
			System.out.println(
				"cad 768="
					+ ct.getCadastroTransacoesPorLoja("768"));
			System.out.println(
				"cad vendas 768="
					+ ct.getCadastroTransacoesVendaPorLoja("768"));
			System.out.println(
				"cad vendas 999="
					+ ct.getCadastroTransacoesVendaPorLoja("999"));
			System.out.println(
				"cad 123="
					+ ct.getCadastroTransacoesPorLoja("123"));
			System.out.println(
				"banco xxy="
					+ ct.getCadastroBancoTransacoes("\\xxy"));
			System.out.println(
				"banco xxx="
					+ ct.getCadastroBancoTransacoes("\\xxx"));
			System.out.println(
				"banco xxy="
					+ ct.getCadastroBancoTransacoes("\\xxy"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	/** 
	 * Carrega a classe a partir do nome fornecido.
	 */
	static Class class$(String className) {
		// A ClassNotFoundException becomes an unchecked NoClassDefFoundError with the same
		// message.
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
	/**
	 * Caches the Class loaded on first use by the error path in getDiretorioTransacoesPorLoja.
	 */
	static Class class$com$csi$info$constantes$CADConfigBdTransacoes;

}
