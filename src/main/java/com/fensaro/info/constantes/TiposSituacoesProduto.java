/*
 * Serves product-situation codes and their descriptions from the "situacoesProduto" resource
 * bundle, held in one shared ConstantesConfiguracao. The overloads without a locale load it on
 * first use with the default locale and then reuse it. The overloads with a locale rebuild it on
 * every call and replace the shared copy, so later locale-free calls answer in whichever locale
 * was loaded last. A main method runs a self-check of known codes through Testador.
 */
package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.Testador;

import java.io.IOException;
import java.util.Locale;

public class TiposSituacoesProduto {

	private static ConstantesConfiguracao situacoesProduto = null;
	
	/**
	 * Read once when the class is initialised, so a later change to the JVM default locale is not
	 * seen here.
	 */
	private static Locale localPadrao = Locale.getDefault();
	
	private static final String NOMEARQUIVO = "situacoesProduto";
	
	// Construtor privado para evitar instanciação
	private TiposSituacoesProduto() {
		super();
	}
	
	// Verifica se determinada constante existe
	public static boolean existeConstante(String idConstante) {
		if (situacoesProduto == null){
			inicializaConstantes(localPadrao);
		}
		return situacoesProduto.existeConstante(idConstante);
	}
	
	
	// Verifica se determinada constante existe
	public static boolean existeConstante(String idConstante, Locale locale) {
		// Reloads even when a set is already cached, because the cached set may belong to another
		// locale. The reload also changes what the locale-free methods see afterwards.
		inicializaConstantes(locale);
		return situacoesProduto.existeConstante(idConstante);
	}

	// Retorna uma determinada constante
	public static Constante getConstante(String idConstante)
		throws ExcecaoObjetoInexistente {

		if (situacoesProduto == null){
			inicializaConstantes(localPadrao);
		}

		return situacoesProduto.getConstante(idConstante);
	}
	
	// Retorna uma determinada constante
	public static Constante getConstante(String idConstante, Locale locale)
		throws ExcecaoObjetoInexistente {
		inicializaConstantes(locale);

		return situacoesProduto.getConstante(idConstante);
	}
	
	// Retorna uma lista com todas as constantes deste tipo
	public static Constante[] getConstantes() {
		if (situacoesProduto == null){
			inicializaConstantes(localPadrao);
		}
		return situacoesProduto.getConstantes();
	}
	
	// Retorna uma lista com todas as constantes deste tipo
	public static Constante[] getConstantes(Locale locale) {
		inicializaConstantes(locale);
		return situacoesProduto.getConstantes();
	}
	
	// Retorna a descrição de um determinado código de constante de tipo
	public static String getDescricao(String idConstante)
		throws ExcecaoObjetoInexistente {
		if (situacoesProduto == null){
			inicializaConstantes(localPadrao);
		}
		return situacoesProduto.getDescricao(idConstante);
	}
	
	// Retorna a descrição de um determinado código de constante de tipo
	public static String getDescricao(String idConstante, Locale locale)
		throws ExcecaoObjetoInexistente {
		inicializaConstantes(locale);
		return situacoesProduto.getDescricao(idConstante);
	}
	
	// Inicializa o conjunto de constantes
	private static void inicializaConstantes(Locale locale) {
		try {
			// Any failure while building the set, including a missing bundle, is rethrown as
			// ErroP2k. Because the assignment never happens, the field keeps its previous value.
			situacoesProduto = new ConstantesConfiguracao(NOMEARQUIVO, locale);
		} catch (Exception e) {
			throw new ErroP2k("Resource bundle nao encontrado");
		}
	}
	
	public static void main(String[] args) {

		Testador t = null;

		try {
			t = new Testador("TipoSituacoesProduto");
			Constante c = null;

			t.imprime("Descricao de N: ", "Normal", getDescricao("N"));
			t.imprime("Descricao de D: ", "Descontinuado", getDescricao("D"));
			t.imprime("Descricao de E: ", "Excluído", getDescricao("E"));

			// An unknown code must raise ExcecaoObjetoInexistente. Reaching the next line means
			// the lookup succeeded against expectation, while the catch records the expected
			// result.
			try {
				String aux = getDescricao("INVAL");
				t.imprime(
					"Descricao de situação invalida: ",
					"Nao existe",
					"NÃO DEVERIA EXISTIR: " + aux);
			} catch (ExcecaoObjetoInexistente ee) {
				t.imprime(
					"Descricao de situação invalida: ",
					"Nao existe",
					"Nao existe");
			}

			t.imprime("Existe constante N: ", true, existeConstante("N"));
			t.imprime(
				"Existe constante LHEBES: ",
				false,
				existeConstante("LHEBES"));

			c = getConstante("N");
			t.imprime("Código da constante: ", "N", c.getCodigo());
			t.imprime("Descricao da constante: ", "Normal", c.getDescricao());

			t.finaliza();

		} catch (IOException ioe) {
			System.out.println("Erro: " + ioe);
			System.exit(1);
		} catch (ExcecaoP2k de) {
			// Reporting the error may itself fail; that exception is discarded so the process
			// still exits with status 1.
			try {
				t.imprime("ERRO de código:!", "Não sei", de.getCodigo());
				t.finaliza();
			} catch (Exception e) {
			}
			System.exit(1);
		}
	}
}
