package com.fensaro.info.constantes;

import com.fensaro.info.concentradoresServicos.ConcentradorNomesArquivosP2K;
import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.properties.PropertyUpdater;

import java.util.Hashtable;

/**
 * Static facade over the "parametrosGeraisPDV" configuration; the ConstantesConfiguracao instance
 * is created lazily on first access and rebuilt after every successful write.
 */
public class ParametrosGeraisPDV {
	private static ConstantesConfiguracao parametrosGeraisPDV = null;
	private static final String NOMEARQUIVO = "parametrosGeraisPDV";

	private ParametrosGeraisPDV() {
	}

	public static boolean existeConstante(String codigo) {
		// The lazy null check is not synchronized, so concurrent first calls may each build their
		// own instance; the last assignment wins.
		if (parametrosGeraisPDV == null) {
			inicializaConstantes();
		}

		return parametrosGeraisPDV.existeConstante(codigo);
	}

	/**
	 * @param codigo
	 * @return parametroGeralPDV correspondente ao "codigo"
	 */
	public static Constante getConstante(String codigo) {
		if (parametrosGeraisPDV == null) {
			inicializaConstantes();
		}

		try {
			return (parametrosGeraisPDV.getConstante(codigo));
		} catch (ExcecaoObjetoInexistente e) {
			Constante constante = null;

			try {
				constante = new Constante(codigo, "MsgNotFound:" + codigo);
			} catch (ExcecaoStringInvalido f) {
				System.out.println("N\u00e3o entra!");
			}

			return constante;
		}
	}

	/**
	 * Retorna um array de constantes com todas as contantes
	 * definidas no arquivo: "parametrosGeraisPDV.properties"
	 *
	 * @return Um array com todas as Constantes
	 */
	public static Constante[] getConstantes() {
		if (parametrosGeraisPDV == null) {
			inicializaConstantes();
		}

		return parametrosGeraisPDV.getConstantes();
	}

	/**
	 * Retorna a descricao de um parametrosGeraisPDV
	 *
	 * @param codigo parametro para a busca
	 *
	 * @return String com a descricao
	 */
	public static String getDescricao(String codigo) {
		if (parametrosGeraisPDV == null) {
			inicializaConstantes();
		}

		try {
			return (parametrosGeraisPDV.getDescricao(codigo));
		} catch (ExcecaoObjetoInexistente e) {
			// A code missing from the file falls back to the built-in defaults from the static
			// block, and only then to the "MsgNotFound:" text, so this method never throws for an
			// absent key.
			String retorno = (String) valoresDefault.get(codigo);

			if (retorno == null) {
				CSIDebug.println(
					"ParametrosGeraisPDV :: getDescricao() :: Valor Default NAO encontrado para a constante "
						+ codigo
				);

				return "MsgNotFound:" + codigo;
			}

			CSIDebug.println(
				"ParametrosGeraisPDV :: getDescricao() :: Valor Default da constante "
					+ codigo
					+ " = "
					+ retorno
			);

			return retorno;
		}
	}

	/**
	 * Any failure while loading the file becomes an unchecked ErroP2k, so every public getter can
	 * throw it on first use or after a write.
	 */
	private static void inicializaConstantes() {
		try {
			parametrosGeraisPDV = new ConstantesConfiguracao(NOMEARQUIVO);
		} catch (Exception e) {
			throw new ErroP2k("Resource bundle nao encontrado");
		}
	}

	/**
	 * Metodo auxiliar para testes
	 *
	 * @param args N\u00e3o ha necessidade de passagem de parametros
	 */
	public static void main(String[] args) {
		Constante c = null;

		CSIDebug.println("enderecoMainServer: "
						+ ParametrosGeraisPDV.getDescricao("enderecoMainServer"));
		CSIDebug.println("portaMainServer: "
						+ ParametrosGeraisPDV.getDescricao("portaMainServer"));
		CSIDebug.println("portaPadraoAV: "
						+ ParametrosGeraisPDV.getDescricao("portaPadraoAV"));
		CSIDebug.println("portaPadraoEP: "
						+ ParametrosGeraisPDV.getDescricao("portaPadraoEP"));
		CSIDebug.println("portaPadraoPDV: "
						+ ParametrosGeraisPDV.getDescricao("portaPadraoPDV"));

		c = ParametrosGeraisPDV.getConstante("enderecoMainServer");
		CSIDebug.println(c.getCodigo() + "-" + c.getDescricao());
	}

	/**
	 * Define um novo valor para uma descricao
	 *
	 * @param codigo Chave para definicao da descricao
	 * @param descricao Novo valor da descricao
	 */
	public static void setDescricao(String codigo, String descricao)
						throws ExcecaoLocal {
		String nomeArq =
			ConcentradorNomesArquivosP2K.getNomeArquivo(
				NOMEARQUIVO,
				".properties"
			);
		//Somente atualiza as propriedades emcerradas se o valor dele for diferente.
		if (!getDescricao(codigo).equals(descricao.trim())) {
			if (!PropertyUpdater.updateProperty(nomeArq, codigo, descricao)) {
				throw new ExcecaoLocal("ERRO_ALT_PARAM");
			}
			// Reloads so later reads see the value just written to the file.
			inicializaConstantes();
		}
	}

	/**
	 * Define a descricao para mais de uma constante de uma s\u00f3 vez
	 *
	 * @param constantes Hashtable a ser repassada tendo como chave as
	 * constantes cuja descricao devera ser alterada. Como conteudo teremos
	 * a nova descricao da chave.
	 * @throws ExcecaoLocal
	 */
	public static void setDescricoes(Hashtable constantes) throws ExcecaoLocal {
		String nomeArq =
			ConcentradorNomesArquivosP2K.getNomeArquivo(
				NOMEARQUIVO,
				".properties"
			);

		// On success the whole cache is rebuilt; on failure the cache is left as it was and
		// ExcecaoLocal("ERRO_ALT_PARAM") is thrown.
		if (PropertyUpdater.updateProperties(nomeArq, constantes)) {
			inicializaConstantes();
		} else {
			throw new ExcecaoLocal("ERRO_ALT_PARAM");
		}
	}

	/**
	 * Fallback values used only by getDescricao when the file has no entry for the code;
	 * existeConstante ignores them.
	 */
	private static Hashtable valoresDefault;

	static {
		valoresDefault = new Hashtable();
		valoresDefault.put("CONSULTA_ESTOQUE", "true");
		valoresDefault.put("LISTA_MERCADOLOGICOS_DESABILITADOS", "");
		valoresDefault.put("FORMAS_NET_LOCK", "1,2,9,11,21,31,32,33,34,35,36,37,38");
		valoresDefault.put("CODIGO_NET_LOCK", "NET-LOCK");
	}

	/**
	 * Indica se o parametro existe e tem o valor "true".
	 *
	 * @param parametro codigo do parametro
	 * @return true se o parametro existir e valer "true"
	 */
	public static boolean isParametroTrue(String parametro) {

		boolean resp = false;	
		String param = "";
		// Defaults are not consulted because existeConstante is checked first, so a code present
		// only in valoresDefault yields false.
		boolean existe = ParametrosGeraisPDV.existeConstante(parametro);
		if(existe){
			param = ParametrosGeraisPDV.getDescricao(parametro);
			// Boolean.valueOf accepts "true" in any letter case; every other text, including
			// empty, is false.
			if(Boolean.valueOf(param).booleanValue()){
				resp = true;
			}
		}
		return resp;
	}

	/**
	 * Retorna o valor inteiro do parametro, ou 0 se ele nao existir.
	 *
	 * @param parametro codigo do parametro
	 * @return int value
	 */
	public static int getInt(String parametro){

		int resp = 0;
		String param = "";
		// As with isParametroTrue, a code present only in the defaults yields 0.
		boolean existe = ParametrosGeraisPDV.existeConstante(parametro);
		if(existe){
			param = ParametrosGeraisPDV.getDescricao(parametro);
			// A non-numeric or out-of-range value throws NumberFormatException to the caller; an
			// absent code returns 0.
			resp = Integer.parseInt(param);
		}

		return resp;
	}
}
