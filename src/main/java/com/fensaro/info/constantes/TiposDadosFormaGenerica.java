package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.Testador;

import java.io.IOException;
import java.util.Locale;

/**
 * A Class <tt>TiposDadosFormaGenerica</tt> define os tipos de atributos que podem 
 * ser qualificados na forma genérica de um componente de um produto.
 *
 */
public class TiposDadosFormaGenerica {
	
	/**
	 * Repositório de constantes e nomes para os tipos genéricos.
	 */
	private static ConstantesConfiguracao tiposGenerica = null;
	
	/**
	 * Locale padrão do sistema a ser usada sempre que não especificada.
	 */
	private static Locale localPadrao = Locale.getDefault();
	
	/**
	 * Nome do arquivo que contém os tipos genéricos dos atributos.
	 */
	private static final String NOMEARQUIVO = "tiposDadosFormaGenerica";

	/**
	 * Construtor default.
	 */
	private TiposDadosFormaGenerica(){
		// Não faz nada
	}
	
	/**
	 * Verifica se o código de dados é válido
	 *
	 * @param codigo Código do tipo de dado 
	 * 
	 * @return <b>True</b> se o código existir; <b>false</b> se não
	 */
	public static boolean existeConstante(String codigo){
		// Loaded once in the default locale; any call with an explicit locale replaces it for
		// these methods as well.
		if (tiposGenerica == null) {
			inicializaConstantes(localPadrao);
		}
		return tiposGenerica.existeConstante(codigo);	
	}
	
	/**
	 * Verifica se o código do tipo de dados é válido para um locale específico
	 *
	 * @param codigo codigo do tipo de dado
	 * 
	 * @param loc Locale
	 *   
	 * @return <b>True</b> se o código do tipo de dados existe; <b>false</b> se não
	 */
	public static boolean existeConstante(String codigo, Locale loc){
		// Reloads on every call and leaves the shared repository in the given locale.
		inicializaConstantes(loc);
		return tiposGenerica.existeConstante(codigo);		
	}
	
	/**
	 * Retorna a constante associado a um tipo de dados dado o seu código
	 *
	 * @param codigo Código do tipo de dados
	 * 
	 * @return Constante do tipo de dados solicitado
	 */
	public static Constante getConstante(String codigo) throws ExcecaoObjetoInexistente {
		if (tiposGenerica == null) {
			inicializaConstantes(localPadrao);
		}	
		return tiposGenerica.getConstante(codigo);
	}
	
	/**
	 * Retorna a constante associada a um tipo de dado em um locale específico
	 * 
	 * @param codigo Código do tipo de dado
	 * 
	 * @param loc Locale
	 * 
	 * @return Constante do tipo de dados solicitada
	 */
	public static Constante getConstante(String codigo, Locale loc) throws ExcecaoObjetoInexistente {
		inicializaConstantes(loc);
		return tiposGenerica.getConstante(codigo);
	}
	
	/**
	 * Retorna uma lista das constantes para o tipo de dados no locale padrão 
	 *
	 * @return Vetor de constantes relacionadas a todas os tipos de dados do sistema
	 */
	public static Constante[] getConstantes() {
		if (tiposGenerica == null) {
			inicializaConstantes(localPadrao);
		}		
		return tiposGenerica.getConstantes();
	}
	
	/**
	 * Retorna o vetor de constantes que descrevem todos os tipos de dados genéricos do locale especificado.
	 * 
	 * @param loc Locale
	 * 
	 * @return Vetor de constantes relacionadas aos tipos de dados do sistema
	 */
	public static Constante[] getConstantes(Locale loc) {
		inicializaConstantes(loc);
		return tiposGenerica.getConstantes();		
	}
	
	/**
	 * Retorna uma descrição de um tipo de dado,  dado o seu código
	 * 
	 * @param codigo Código do tipo de dado solicitado
	 * 
	 * @return Descricão genérica do tipo de dado 
	 */
	public static String getDescricao(String codigo) throws ExcecaoObjetoInexistente {
		if (tiposGenerica == null) {
			inicializaConstantes(localPadrao);
		}
		return tiposGenerica.getDescricao(codigo);		
	}
	
	/**
	 * Retorna a descrição genérica de um tipo de dado, dado o seu código em um locale específico
	 * 
	 * @param codigo Código do tipo de dado solicitado
	 * 
	 * @param loc Locale
	 * 
	 * @return Descrição genérica do tipo de dado
	 */
	public static String getDescricao(String codigo, Locale loc) throws ExcecaoObjetoInexistente {
		inicializaConstantes(loc);
		return tiposGenerica.getDescricao(codigo);
	}	
	
	/**
	 * Inicializa as constantes para um idioma específico
	 * 
	 * @param loc Locale
	 */
	private static void inicializaConstantes(Locale loc) {
		// Any exception during loading is rethrown as an unchecked ErroP2k.
		try {		
			tiposGenerica = new ConstantesConfiguracao(NOMEARQUIVO, loc);		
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
			// This test drives TiposOrigensPreco, not the generic data types.
			t = new Testador("OrigensPreco");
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
			// If the Testador constructor threw, t is null and the resulting exception is
			// swallowed before exit.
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
