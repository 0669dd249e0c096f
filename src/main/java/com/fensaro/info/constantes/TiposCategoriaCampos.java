package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.Testador;

import java.io.IOException;
import java.util.Locale;

/**
 * Classe<tt>TiposCategoriaCampos</tt> define os tipos de categoria de campos.
 */
public class TiposCategoriaCampos {
	
	/**
	 * Repositório de constantes e nomes para as categorias de campos.
	 */
	private static ConstantesConfiguracao categoriasCampos = null;
	
	/**
	 * Locale padrão do sistema a ser usada sempre que não especificada.
	 */
	private static Locale localPadrao = Locale.getDefault();
	
	/**
	 * Nome do arquivo que contém todos os código de categoria de campos.
	 */
	private static final String NOMEARQUIVO = "categoriasCampos";

	/**
	 * Construtor default.
	 */
	private TiposCategoriaCampos(){
		// Não faz nada
	}
	
	/**
	 * Verifica se o código de categoria de campo é válido
	 *
	 * @param codigo Código da categoria de campo
	 * 
	 * @return <b>True</b> se o código existir; <b>false</b> se não
	 */
	public static boolean existeConstante(String codigo){
		// Loaded once in the default locale; a later call with a locale replaces it for these
		// no-locale calls too.
		if (categoriasCampos == null) {
			inicializaConstantes(localPadrao);
		}
		return categoriasCampos.existeConstante(codigo);	
	}
	
	/**
	 * Verifica se o código de categoria de campo é válido para um locale específico
	 *
	 * @param codigo código da categoria de campo
	 * 
	 * @param loc Locale
	 *   
	 * @return <b>True</b> se o código existir; <b>false</b> se não
	 */
	public static boolean existeConstante(String codigo, Locale loc){
		// Reloads the bundle on every call and leaves the shared repository in this locale.
		inicializaConstantes(loc);
		return categoriasCampos.existeConstante(codigo);		
	}
	
	/**
	 * Retorna a constante da categoria de campo dado o seu código
	 *
	 * @param codigo Código da categoria
	 * 
	 * @return Categoria de Campo solicitado
	 */
	public static Constante getConstante(String codigo) throws ExcecaoObjetoInexistente {
		if (categoriasCampos == null) {
			inicializaConstantes(localPadrao);
		}	
		return categoriasCampos.getConstante(codigo);
	}
	
	/**
	 * Retorna a categoria de campo dado o seu código em um locale específico
	 * 
	 * @param codigo Código da categoria de campo escolhida
	 * 
	 * @param loc Locale
	 * 
	 * @return Categoria de campo solicitada
	 */
	public static Constante getConstante(String codigo, Locale loc) throws ExcecaoObjetoInexistente {
		inicializaConstantes(loc);
		return categoriasCampos.getConstante(codigo);
	}
	
	/**
	 * Retorna uma lista das constantes para todas categorias de campos no locale padrão 
	 *
	 * @return Vetor de constantes relacionadas a todas as categorias de campos do sistema
	 */
	public static Constante[] getConstantes() {
		if (categoriasCampos == null) {
			inicializaConstantes(localPadrao);
		}		
		return categoriasCampos.getConstantes();
	}
	
	/**
	 * Retorna o vetor de constantes que descrevem todas as categorias de campo do locale especificado.
	 * 
	 * @param loc Locale
	 * 
	 * @return Vetor de constantes relacionadas a todas  categorias de campo do sistema
	 */
	public static Constante[] getConstantes(Locale loc) {
		inicializaConstantes(loc);
		return categoriasCampos.getConstantes();		
	}
	
	/**
	 * Retorna uma descrição de uma categoria de campo dado o seu código
	 * 
	 * @param codigo Código da categoria de campo solicitada
	 * 
	 * @return Categoria de campo 
	 */
	public static String getDescricao(String codigo) throws ExcecaoObjetoInexistente {
		if (categoriasCampos == null) {
			inicializaConstantes(localPadrao);
		}
		return categoriasCampos.getDescricao(codigo);		
	}
	
	/**
	 * Retorna uma descrição de uma categoria de campo, dado o seu código em um locale específico
	 * 
	 * @param codigo Código da categoria de campo solicitada
	 * 
	 * @param loc Locale
	 * 
	 * @return Descrição da categoria de campos
	 */
	public static String getDescricao(String codigo, Locale loc) throws ExcecaoObjetoInexistente {
		inicializaConstantes(loc);
		return categoriasCampos.getDescricao(codigo);
	}	
	
	/**
	 * Inicializa as constantes para um idioma específico
	 * 
	 * @param loc Locale
	 */
	private static void inicializaConstantes(Locale loc) {
		// Every loading failure becomes an unchecked ErroP2k, so the checked exception is never
		// exposed to callers.
		try {		
			categoriasCampos = new ConstantesConfiguracao(NOMEARQUIVO, loc);		
		}
		catch (Exception e) {
			throw new ErroP2k("Resource bundle nao encontrado");
		}
	}
	
	/**
	 * Método principal para teste
	 */
	public static void main(String[] args) {
		Testador t = null;
		try {
			// This test drives TiposOrigensPreco, not the field categories.
			t = new Testador("categoriasCampos");
			Constante c = null;
			// Testando códigos válidos de origem preço
			t.imprime("Descricao de 0: ", "Origem0", TiposOrigensPreco.getDescricao("0"));
			t.imprime("Descricao de 1: ", "Origem1", TiposOrigensPreco.getDescricao("1"));
			t.imprime("Descricao de 2: ", "Origem2", TiposOrigensPreco.getDescricao("2"));
			String aux = null;			
			// Testando código inválido
			try {
				aux = TiposOrigensPreco.getDescricao("INVAL");
				t.imprime("Descricao de origem invalida: ", "Nao existe", "NÃO DEVERIA EXISTIR: " + aux);
			}
			catch (ExcecaoObjetoInexistente e) {
				t.imprime("Descricao de origem invalida: ", "Nao existe", "Nao existe");
			}
			// Testando visibilidade das constantes
			t.imprime("Existe constante 0: ", true, TiposOrigensPreco.existeConstante("0"));
			t.imprime("Existe constante LHEBES: ", false, TiposOrigensPreco.existeConstante("LHEBES"));
			c = TiposOrigensPreco.getConstante("0");
			t.imprime("Código da constante: ", "0", c.getCodigo());
			t.imprime("Descricao da constante: ", "Origem0", c.getDescricao());
			// Finalizando teste
			t.finaliza();
		}
		catch (IOException e) {
			System.out.println("Erro: " + e);
			System.exit(1);
		}
		catch (ExcecaoP2k e) {
			// t is null if the Testador constructor failed; the NullPointerException is swallowed
			// below before exiting.
			try {
				t.imprime("ERRO de código:!", "Não sei", e.getCodigo());
				t.finaliza();
			}
			catch (Exception exc) {
				// deve terminar mas para por aqui
			}
			System.exit(1);
		}
	}
}
