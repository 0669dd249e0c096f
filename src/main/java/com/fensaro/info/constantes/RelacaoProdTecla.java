package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.Testador;

import java.io.IOException;

/**
 * Classe que encapsula as constantes que relacionam produtos a teclas
 * da balança.
 */

public class RelacaoProdTecla {

	/**
	 * Relations loaded from the "relProdutoTeclaBalanca" bundle on first access.
	 */
	private static ConstantesConfiguracao unidadesLayout = null;

	/**
	 * Retorna <tt>true</tt> se a constante existe.
	 * 
	 * @param codigo
	 *            código que identifica a relação produto/tecla
	 * @return <tt>true</tt> se a constante existe
	 */
	public static boolean existeConstante(String codigo) {
		// Lazy load. If the bundle cannot be loaded, ErroP2k is thrown and the field stays null
		// for a later retry.
		if (unidadesLayout == null) {
			inicializaConstantes();
		}

		return unidadesLayout.existeConstante(codigo);
	}

	/**
	 * Retorna o objeto <tt>Constante</tt> associado ao código especificado.
	 * 
	 * @param codigo
	 *            código que identifica a relação produto/tecla
	 * @return o objeto <tt>Constante</tt> associado ao código especificado
	 */
	public static Constante getConstante(String codigo)
			throws ExcecaoObjetoInexistente {
		if (unidadesLayout == null) {
			inicializaConstantes();
		}

		// Throws ExcecaoObjetoInexistente when the code has no product/key relation.
		return unidadesLayout.getConstante(codigo);
	}

	/**
	 * Retorna um array de objetos do tipo <tt>Constante</tt> contendo
	 * informações referentes às constantes disponíveis neste arquivo de
	 * configuração.
	 * 
	 * @return um array de objetos do tipo <tt>Constante</tt>
	 */
	public static Constante[] getConstantes() {
		if (unidadesLayout == null) {
			inicializaConstantes();
		}

		return unidadesLayout.getConstantes();
	}

	/**
	 * Retorna a descrição associada ao código especificado.
	 * 
	 * @param codigo
	 *            código que identifica a relação produto/tecla
	 * @return a descrição associada ao código especificado.
	 */
	public static String getDescricao(String codigo)
			throws ExcecaoObjetoInexistente {
		if (unidadesLayout == null) {
			inicializaConstantes();
		}

		return unidadesLayout.getDescricao(codigo);
	}


	/**
	 * Inicializa o conjunto de relações produto/tecla associado a este
	 * arquivo.
	 */
	private static void inicializaConstantes() {
		try {
			// The bundle name is fixed here rather than kept in a constant.
			unidadesLayout = new ConstantesConfiguracao("relProdutoTeclaBalanca");
		} catch (Exception e) {
			throw new ErroP2k("Resource bundle nao encontrado");
		}
	}

	/**
	 * Apenas para teste
	 * @param arg        argumentos da linha de comando
	 */
	public static void main(String[] arg) {
		// Manual check. It exercises TiposUnidadesEmbalagem through Testador, comparing each
		// expected value with the actual one.
		Testador t = null;
		try {
			t = new Testador("UnidadesEmbalagem");

			Constante c = null;

			t.imprime("Descricao de 0: ", "Unidade0.", TiposUnidadesEmbalagem
					.getDescricao("0"));
			t.imprime("Descricao de 1: ", "Unidade1", TiposUnidadesEmbalagem
					.getDescricao("1"));
			t.imprime("Descricao de 2: ", "Unidade2", TiposUnidadesEmbalagem
					.getDescricao("2"));

			// The "INVAL" code is expected to be absent. Reaching the line after the lookup
			// records an unexpected value.
			try {
				String aux = TiposUnidadesEmbalagem.getDescricao("INVAL");
				t.imprime("Descricao de unidade invalida: ", "Nao existe",
						"NÃO DEVERIA EXISTIR: " + aux);
			} catch (ExcecaoObjetoInexistente e) {
				t.imprime("Descricao de unidade invalida: ", "Nao existe",
						"Nao existe");
			}

			t.imprime("Existe constante 0: ", true, TiposUnidadesEmbalagem
					.existeConstante("0"));
			t.imprime("Existe constante LHEBES: ", false,
					TiposUnidadesEmbalagem.existeConstante("LHEBES"));

			c = TiposUnidadesEmbalagem.getConstante("0");
			t.imprime("Código da constante: ", "0", c.getCodigo());
			t.imprime("Descricao da constante: ", "Unidade0", c.getDescricao());

			t.finaliza();

		} catch (IOException e) {
			System.out.println("Erro: " + e);
			System.exit(1);
		} catch (ExcecaoP2k e) {
			// Tries to record the error code and close the report. Failures while doing so are
			// ignored before exiting with status 1.
			try {
				t.imprime("ERRO de código:!", "Não sei", e.getCodigo());
				t.finaliza();
			} catch (Exception ee) {
			}

			System.exit(1);
		}
	}

}
