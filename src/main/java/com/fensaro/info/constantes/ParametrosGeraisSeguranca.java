/*
 * Holds security parameters that are stored encrypted in the "parametrosGeraisSeguranca"
 * properties, decrypting them with UtilCriptografia on read and encrypting them on write through
 * PropertyUpdater. A static ConstantesConfiguracao, built lazily by inicializaConstantes on first
 * use, caches the bundle; readers take the stored ciphertext from it and decrypt it, so each
 * returned Constante carries plain text. Writes go straight to the file and do not rebuild that
 * cache; getConstantes(boolean) clears the ResourceBundle cache and reloads it to see new values.
 * main is a command-line entry that creates or updates one parameter and reports the outcome
 * through its exit code.
 */
package com.fensaro.info.constantes;

import com.fensaro.info.concentradoresServicos.ConcentradorNomesArquivosP2K;
import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoCriptografia;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;
import com.fensaro.util.criptografia.UtilCriptografia;
import com.fensaro.util.properties.PropertyUpdater;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ResourceBundle;
import java.util.Vector;

public class ParametrosGeraisSeguranca {
	/**
	 * Cache of the encrypted bundle, null until the first accessor calls inicializaConstantes;
	 * every reader checks it before use.
	 */
	private static ConstantesConfiguracao parametrosGeraisSeguranca = null;
	/**
	 * Base name shared by the bundle lookup, the file written by setDescricao and the path
	 * resolved in isExisteArquivo.
	 */
	public static final String NOMEARQUIVO = "parametrosGeraisSeguranca";

	public static String logSrc = "ParametrosGeraisSeguranca";

	/**
	 * Expects exactly three arguments: CREATE or UPDATE in any case, then the key, then the value.
	 * Exit code 1 means a wrong count or command, 2 means setDescricao returned false, 3 means it
	 * threw, and 0 means success or a skipped update.
	 */
	public static void main (String[] args) {
		String logMsg = "" + logSrc + " -> ";

		if (args.length != 3) {
			System.exit(1);
		}

		boolean update = (boolean) args[0].equalsIgnoreCase("UPDATE");

		if (!args[0].equalsIgnoreCase("CREATE") && !update) {
			System.exit(1);
		}

		String chave = args[1];
		String valor = args[2];

		// One double quote is removed from each end independently, so a value given with quotes as
		// "abc" becomes abc, and one given as "abc with only the opening quote also becomes abc.
		if (valor.startsWith("\"")) {
			valor = valor.substring(1);
		}

		if (valor.endsWith("\"")) {
			valor = valor.substring(0, valor.length() - 1);
		}

		// For UPDATE the key must already be readable; a missing key or a stored value that fails
		// to decrypt makes getDescricao throw, and the update is skipped with exit code 0.
		if (update) {
			try {
				getDescricao(chave);
			} catch (Exception ex) {
				System.out.println("" + logMsg + "Atualizacao de parametro "
						+ "inexistente (" + valor + ") foi ignorada...");
				System.exit(0);
			}
		}

		try {
			// Passes null as the excluded-parameter list to the three-argument setDescricao.
			if (!setDescricao(chave, valor, null)) {
				System.out.println("" + logMsg + "Erro (1) definindo valor para "
								+ chave);
				System.exit(2);
			}
		} catch (Exception ex) {
			System.out.println("" + logMsg + "Erro (2) ao definir valor para "
							+ chave);
			System.exit(3);
		}
	}

	/**
	 * Only checks that the key is present in the cached bundle; the value is not decrypted, so a
	 * key can exist here and still fail in getDescricao.
	 */
	public static boolean existeConstante(String codigo) {
		if (parametrosGeraisSeguranca == null) {
			inicializaConstantes();
		}

		return (parametrosGeraisSeguranca.existeConstante(codigo));
	}

	/**
	 * Retorna uma constante de parametroGeralSeguranca definido no arquivo de
	 * configuracoes "parametrosGeraisSeguranca.properties"
	 *
	 * @param codigo parametro para a busca
	 *
	 * @return parametro geral "codigo"
	 *
	 * @throws ExcecaoObjetoInexistente
	 */
	public static Constante getConstante(String codigo)
						throws ExcecaoObjetoInexistente {
		if (parametrosGeraisSeguranca == null) {
			inicializaConstantes();
		}

		try {
			// Both a decryption failure and an ExcecaoStringInvalido from the Constante
			// constructor reach the caller as ExcecaoObjetoInexistente.
			Constante result = new Constante(codigo, getDescricao(codigo));
			return result;
		} catch (ExcecaoStringInvalido e) {
			throw new ExcecaoObjetoInexistente();
		}
	}

	/**
	 * Retorna um array de constantes com todas as contantes
	 * definidas no arquivo: "parametrosGeraisSeguranca.properties"
	 *
	 * @return Um array com todas as Constantes
	 *
	 * @throws Exception
	 */
	public static Constante[] getConstantes()
						throws Exception {

		if (parametrosGeraisSeguranca == null) {
			inicializaConstantes();
		}

		Vector aux = new Vector();

		try {
			// Codes come from the cached bundle and each description is looked up again and
			// decrypted, so a single value that fails to decrypt aborts the whole call.
			Constante[] constantes = parametrosGeraisSeguranca.getConstantes();

			for (int i = 0; i < constantes.length; i++) {
				aux.addElement(new Constante(constantes[i].getCodigo(), getDescricao(constantes[i].getCodigo())));
			}
		} catch (Exception e) {
			throw e;
		}
	
		Constante[] result = new Constante[aux.size()];
		for (int i = 0; i < aux.size(); i++) {
			result[i] = (Constante) aux.elementAt(i);
		}

		return result;
	}
	
	public static Constante[] getConstantes(boolean ignoraExcecao)
			throws Exception {

			// When a bundle is already loaded, the ResourceBundle cache is cleared so the
			// following inicializaConstantes reads the file again instead of a cached copy; on the
			// first call it just loads.
			if (parametrosGeraisSeguranca != null) {
				parametrosGeraisSeguranca.getBundle();
			
				//Jogando cache do ResourceBundle
				ResourceBundle.clearCache();
			}
		
			inicializaConstantes();

			Vector aux = new Vector();
		
			try {
				Constante[] constantes = parametrosGeraisSeguranca.getConstantes();

				for (int i = 0; i < constantes.length; i++) {
					// With ignoraExcecao true, a value that fails to decrypt gives an empty
					// description instead of aborting the list.
					aux.addElement(new Constante(constantes[i].getCodigo(), getDescricao(constantes[i].getCodigo(), ignoraExcecao)));
				}
			} catch (Exception e) {
				throw e;
			}

			Constante[] result = new Constante[aux.size()];
			for (int i = 0; i < aux.size(); i++) {
				result[i] = (Constante) aux.elementAt(i);
			}

			return result;
		}

	public static Constante[] getConstantesDefault()
		throws Exception {
			// Builds one Constante per key in chaveConstantesDefault, in the same order, each with
			// an empty description; the properties file is not read.
			Constante[] constantes = new Constante[chaveConstantesDefault.length];
			for (int i = 0; i < constantes.length; i++) {
				constantes[i] = new Constante(chaveConstantesDefault[i], "");
			}
			
			return constantes;
		}
		

	/**
	 * Retorna a descricao de uma ConstanteSeguranca definida no arquivo de
	 * configuracoes "parametrosGeraisSeguranca.properties"
	 *
	 * @param codigo constante para a pesquisa
	 *
	 * @return String contendo a descricao
	 *
	 * @throws ExcecaoObjetoInexistente
	 */
	public static String getDescricao(String codigo)
						throws ExcecaoObjetoInexistente {
		String logMsg = "" + logSrc + "::getDescricao() -> ";

		if (parametrosGeraisSeguranca == null) {
			inicializaConstantes();
		}

		// The bundle holds ciphertext; a missing code throws ExcecaoObjetoInexistente from this
		// lookup before any decryption is tried.
		String valorCriptografado = parametrosGeraisSeguranca.getDescricao(codigo);
		String valorDecriptografado = "";

		try {
			valorDecriptografado = UtilCriptografia.decriptografar(valorCriptografado);
		} catch (ExcecaoCriptografia e) {
			CSIDebug.println("" + logMsg + "Erro ao decriptografar parametro " + codigo);
			CSIDebug.println(e);

			// Keeps the message and cause, but by type the caller cannot tell this from a missing
			// key.
			throw new ExcecaoObjetoInexistente(e.getMessage(), e);
		}

		return valorDecriptografado;
	}

	/**
	 * Retorna a descricao decriptografada; se ignoraExcecao for true, um erro
	 * de decriptografia resulta em descricao vazia.
	 * 
	 * @param codigo constante para a pesquisa
	 * @param ignoraExcecao ignora erros de decriptografia
	 * @return String contendo a descricao
	 * @throws ExcecaoObjetoInexistente
	 */
	public static String getDescricao(String codigo, boolean ignoraExcecao)
						throws ExcecaoObjetoInexistente {
		String logMsg = "" + logSrc + "::getDescricao() -> ";

		if (parametrosGeraisSeguranca == null) {
			inicializaConstantes();
		}

		// A missing key still throws whatever ignoraExcecao is; only decryption errors can be
		// ignored.
		String valorCriptografado = parametrosGeraisSeguranca.getDescricao(codigo);
		String valorDecriptografado = "";

		try {
			valorDecriptografado = UtilCriptografia.decriptografar(valorCriptografado);
		} catch (ExcecaoCriptografia e) {
			if (!ignoraExcecao) {
				CSIDebug.println("" + logMsg + "Erro ao decriptografar parametro " + codigo);
				CSIDebug.println(e);
				throw new ExcecaoObjetoInexistente(e.getMessage(), e);
			} else {
				CSIDebug.println("" + logMsg + "Ignorando erro ao decriptografar parametro " + codigo);
				valorDecriptografado = "";
			}
		}

		return valorDecriptografado;
	}

	/**
	 * Encrypts descricao and writes it under codigo into NOMEARQUIVO + ".properties", a name
	 * relative to the working directory. It returns false, after logging, if encryption or the
	 * write fails. The cached bundle is not rebuilt, so reads through the cache keep the old value
	 * until it is reloaded.
	 */
	public static boolean setDescricao(String codigo, String descricao)
						throws ExcecaoLocal {
		String logMsg = "" + logSrc + "::setDescricao() -> ";
		String nomeArq = NOMEARQUIVO + ".properties";
		String valorCriptografado = "";

		try {
			valorCriptografado = UtilCriptografia.criptografar(descricao);
		} catch (ExcecaoCriptografia e) {
			CSIDebug.println("" + logMsg + "Erro ao criptografar valor do parametro " + codigo);
			CSIDebug.println(e);

			return false;
		}

		if (!PropertyUpdater.updateProperty(nomeArq, codigo, valorCriptografado)) {
			CSIDebug.println("" + logMsg + "Erro ao atribuir valor para o parametro " + codigo);

			return false;
		}

		return true;
	}

	/**
	 * Same as the two-argument version, but hands parametrosExcluidos on to
	 * PropertyUpdater.updateProperty.
	 */
	public static boolean setDescricao(String codigo, String descricao, CSIVector parametrosExcluidos)
						throws ExcecaoLocal {
		String logMsg = "" + logSrc + "::setDescricao() -> ";
		String nomeArq = NOMEARQUIVO + ".properties";
		String valorCriptografado = "";

		try {
			valorCriptografado = UtilCriptografia.criptografar(descricao);
		} catch (ExcecaoCriptografia e) {
			CSIDebug.println("" + logMsg + "Erro ao criptografar valor do parametro " + codigo);
			CSIDebug.println(e);

			return false;
		}

		if (!PropertyUpdater.updateProperty(nomeArq, codigo, valorCriptografado, parametrosExcluidos)) {
			CSIDebug.println("" + logMsg + "Erro ao atribuir valor para o parametro " + codigo);

			return false;
		}

		return true;
	}
	
	/**
	 * Any failure building the configuration becomes ErroP2k, which is thrown from methods that do
	 * not declare it, so a missing bundle surfaces unchecked from the first accessor.
	 */
	private static void inicializaConstantes() {
		try {
			parametrosGeraisSeguranca =
				new ConstantesConfiguracao(NOMEARQUIVO);
		} catch (Exception e) {
			throw new ErroP2k("Resource bundle nao encontrado");
		}
	}

	public static boolean isExisteArquivo()
		throws ExcecaoLocal {
		boolean valido = true;
		// Path resolved through ConcentradorNomesArquivosP2K, unlike the bare file name used by
		// setDescricao and getConstantesArquivo.
		String nomeArquivo = ConcentradorNomesArquivosP2K.getNomeArquivo(NOMEARQUIVO, ".properties");
		File arquivo = new File(nomeArquivo);
		
		if (arquivo.exists() && arquivo.canRead()) {
			valido = true;
	} else {
			valido = false;
		}
		
		return valido;
	}

	/**
	 * Metodo que retorna o arquivo de properties no formato de Constante[].
	 * @return as constantes lidas do arquivo, com valores decriptografados
	 */
	public static Constante[] getConstantesArquivo() {
		String codigo = "";
		String valor = "";
		// Reads the file directly from the working directory, bypassing the cached bundle, so it
		// sees writes made by setDescricao.
		File file = new File("parametrosGeraisSeguranca.properties");
		FileReader fr = null;
		BufferedReader br = null;
		Vector aux = new Vector();
		
		if (file.exists()) {
			try {
				fr = new FileReader(file);
				br = new BufferedReader(fr);
				
				// Each line is split on "="; a line with fewer than two parts is skipped, and only
				// the first two parts are used, so K=ab=c gives code K and value ab before
				// decryption.
				while (br.ready()) {
					String linha = br.readLine();
					String[] info = linha.split("=");
					
					if (info.length > 1) {
						codigo = info[0].trim();
						valor =  info[1].trim();
						// Any read or decryption error ends the loop in the empty catch, and the
						// constants collected so far are still returned; a missing file gives an
						// empty array.
						aux.addElement(new Constante(codigo, UtilCriptografia.decriptografar(valor)));
					}
				}
			} catch (Exception e) {
			} finally {
				if (br != null)
					try {br.close();}catch (Exception e) {}
					
				if (fr != null)
					try {fr.close();}catch (Exception e) {}
			}
		}
		
		Constante[] result = new Constante[aux.size()];
		for (int i = 0; i < aux.size(); i++) {
			result[i] = (Constante) aux.elementAt(i);
		}
		
		return result;
	}
	
	/**
	 * Keys reported by getConstantesDefault, in this order.
	 */
	private static final String[] chaveConstantesDefault = {
		"LOGIN_FTP_INVENTARIO",        // 0
		"SENHA_FTP_INVENTARIO",        // 1
		"LOGIN_FTP",                   // 2
		"SENHA_FTP",                   // 3
		"SENHA_WIS",                   // 4
		"PORTA_WIS",                   // 5
		"USUARIO_WIS",                 // 6
		"IP_WIS",                      // 7
		"LOGIN_SERVIDOR_SP_RFD",       // 8
		"SENHA_SERVIDOR_SP_RFD",       // 9
		"PORTA_SERVIDOR_SP_RFD",       // 10
		"LOGIN_SERVIDOR_EP_RFD",       // 11
		"SENHA_SERVIDOR_EP_RFD",       // 12
		"PORTA_SERVIDOR_EP_RFD",       // 13
		"IP_NFP_SP_SERVER",            // 14
		"IP_NFP_EP_SERVER",            // 15
		"PORTAFTP_RF",                 // 16
		"USUARIOFTP_RF",               // 17
		"SENHAFTPP_RF",                // 18
		"IPFTP_RF",                    // 19
		"IP_EP",                       // 20
		"PORTA_EP",                    // 21
		"PORTA_EP_SERVER",             // 22
		"IP_C3PO",                     // 23
		"PORTA_C3PO",                  // 24
		"PORTA_SERVER_CONSULTA_PEDIDO",// 25
		"IP_SERVER_CONSULTA_PEDIDO",   // 26
		"IP_SDI",                      // 27
		"PORTA_SDI",                   // 28
		"IP_ARQ_INVENTARIO",           // 29
		"PORTA_ARQ_INVENTARIO",        // 30
		"IP_SERVIDOR_CONSULTA",        // 31
		"PORTA_SERVIDOR_CONSULTA",     // 32
		"IP_SERVIDOR_CONSULTA_SDI",    // 33
		"PORTA_SERVIDOR_CONSULTA_SDI", // 34
		"IP_CONSULTA_AUTORIZADOR_EXTERNO", // 35
		"PORTA_CONSULTA_AUTORIZADOR_EXTERNO", // 36
		"CONS_IP_SMTP_SENHA",          // 37
		"URL_BANCO",                   // 38
		"USER_BANCO",                  // 39
		"PDW_BANCO",                   // 40
		"IP_RESERVA_ESTOQUE",          // 41
		"PORTA_RESERVA_ESTOQUE",       // 42
		"IP_CTF",						//		"43"                   
		"PORTA_CTF",					//		"44"					
		"IP_CTF_CONTINGENCIA",			//		"45"					
		"PORTA_CTF_CONTINGENCIA",		//		"46"					
		"IP_SERVIDOR_PEDIDO_CORPORATIVO",	//		"47"			
		"PORTA_SERVIDOR_PEDIDO_CORPORATIVO",//		"48"			
		"IP_SERVIDOR_PEDIDO_LOCAL",			//		"49"			
		"PORTA_SERVIDOR_PEDIDO_LOCAL",		//		"50"			
		"CONSULTA_CLIENTES_VIA_SP",			//		"51"			
		"IP_SERV_FTP_INTPEDIDOS_UPLOAD",	//		"52"			
		"PORTA_SERV_FTP_INTPEDIDOS_UPLOAD", //		"53"			
		"LOGIN_SERV_FTP_INTPEDIDOS_UPLOAD", //		"54"			
		"SENHA_SERV_FTP_INTPEDIDOS_UPLOAD", //		"55"			
		"IP_SERV_FTP_INTPEDIDOS_DOWNLOAD", 	//		"56"			
		"PORTA_SERV_FTP_INTPEDIDOS_DOWNLOAD", //		"57"			
		"SENHA_SERV_FTP_INTPEDIDOS_DOWNLOAD", //		"58"			
		"LOGIN_SERV_FTP_INTPEDIDOS_DOWNLOAD", //		"59"
		"GESCOM_FTP_IP",					// 60
		"GESCOM_FTP_PORTA",					// 61
		"GESCOM_FTP_USUARIO",				// 62
		"GESCOM_FTP_SENHA",					// 63
		"GESCOM_FTP_DIR",					// 64
	};
	
}
