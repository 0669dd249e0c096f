/*
 * Lazily loads the settings named configConsultasOnline into a shared ConstantesConfiguracao the
 * first time any public accessor runs. The same load derives two cached values: the list of store
 * codes from the CODIGOS_LOJAS entry and the connection-error limit from QTD_TIMEOUTS. Every
 * public method runs this initialization before reading, so callers need no set-up step. Lookups
 * of other codes go straight to the loaded constants.
 */
package com.fensaro.services.consultasOnline;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Configurações para o módulo de Consultas Online
 */

public class ConfigConsultasOnline {
	/**
	 * Null until the first load, and its null test is what triggers loading.
	 */
	private static ConstantesConfiguracao parametrosGerais = null;

	private static final String NOMEARQUIVO = "configConsultasOnline";

	private ConfigConsultasOnline() {
	}

	public static boolean existeConstante(String codigo) {
		if (parametrosGerais == null) inicializaConstantes();
		return parametrosGerais.existeConstante(codigo);
	}

	public static Constante getConstante(String codigo)
		throws ExcecaoObjetoInexistente {
		if (parametrosGerais == null) inicializaConstantes();
		return parametrosGerais.getConstante(codigo);
	}

	public static Constante[] getConstantes() {
		if (parametrosGerais == null) inicializaConstantes();
		return parametrosGerais.getConstantes();
	}

	public static String getDescricao(String codigo)
		throws ExcecaoObjetoInexistente {
		if (parametrosGerais == null) inicializaConstantes();
		return parametrosGerais.getDescricao(codigo);
	}

	private static void inicializaConstantes() {
		if (parametrosGerais == null) {
			try {
				// This must be assigned before the getDescricao calls below, because those calls
				// re-enter inicializaConstantes only while this field is null. Any exception in
				// this block, including a missing entry, is rethrown as ErroP2k.
				parametrosGerais = new ConstantesConfiguracao(NOMEARQUIVO);

				//pegando códigos de lojas em list
				String codigos = getDescricao(CODIGOS_LOJAS);
				// Splits on ';' and trims each token, so "001; 002" gives ["001", "002"]. Adjacent
				// separators produce no empty entries.
				StringTokenizer strTk = new StringTokenizer(codigos, ";", false);
				setCodigosLojas(new ArrayList());
				while (strTk.hasMoreTokens()) {
					getCodigosLojas().add(strTk.nextToken().trim());
				}

				String strLimiteErrosConexao = getDescricao(QTD_TIMEOUTS);
				try {
					// A value that is not an integer leaves the default limit of 100 in place.
					int qtd = Integer.parseInt(strLimiteErrosConexao);
					setQtdLimiteErrosConexao(qtd);
				} catch(NumberFormatException nfe1) {
				}

			} catch (Exception ms) {
				throw new ErroP2k("Resource bundle nao encontrado");
			}
		}
	}

	public static void main(String args[]) {
	}
	
	public static String CODIGOS_LOJAS = "CODIGOS_LOJAS";
	private static ArrayList codigosLojas;
	
	public static String QTD_TIMEOUTS = "QTD_TIMEOUTS";
	/**
	 * Default used until a valid QTD_TIMEOUTS value is parsed.
	 */
	private static int qtdLimiteErrosConexao = 100;

	private static ArrayList getCodigosLojas() {
		return codigosLojas;
	}

	public static int getQtdLimiteErrosConexao() {
		inicializaConstantes();		
		return qtdLimiteErrosConexao;
	}

	public static boolean lojaConfigurada(String codigoLoja) {
		// A null code returns false without loading the settings. Otherwise the match is exact and
		// case-sensitive against the trimmed codes, so " 002" does not match "002".
		if(codigoLoja!=null) {
			inicializaConstantes();
			return getCodigosLojas().contains(codigoLoja);
		}
		return false;
	}

	private static void setCodigosLojas(ArrayList newCodigosLojas) {
		codigosLojas = newCodigosLojas;
	}

	private static void setQtdLimiteErrosConexao(int newQtdLimiteErrosConexao) {
		qtdLimiteErrosConexao = newQtdLimiteErrosConexao;
	}
}
