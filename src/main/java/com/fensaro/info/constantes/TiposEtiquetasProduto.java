package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.Testador;

import java.io.IOException;
import java.util.Locale;

/**
 * Descricao: constantes de tipos de etiquetas de produto. O construtor dessa classe
 * e' privado; por isso, só terá acesso a variaveis e metodos da classe.
 */
public class TiposEtiquetasProduto{

	/**
	 * Shared cache; a call that takes a Locale leaves this bundle in that locale for the no-locale
	 * methods too.
	 */
	private static ConstantesConfiguracao tiposEtiqueta = null;

	/** 
	 * Construtor privado para forcar o uso dos metodos de classe.
	 */
	private TiposEtiquetasProduto(){
	}

	/** 
	 * Indica se existe uma constante com um determinado codigo
	 * @param codigo Codigo composto de caracteres que aponta para uma descricao.
	 * @return Boolean indicando se a constante foi achada.
	 */
	public static boolean existeConstante(String codigo) {
		// Lazy load with localPadrao, read once when the class is initialised.
		if (tiposEtiqueta == null) inicializaConstantes(localPadrao);
		return tiposEtiqueta.existeConstante(codigo);
	}

	/** 
	 * Indica se existe uma constante com um determinado codigo
	 * na lingua passada como parâmetro.
	 * @param codigo Codigo composto de caracteres que aponta para uma descricao.
	 * @return Boolean indicando se a constante foi achada.
	 */
	public static boolean existeConstante(String codigo, Locale loc) {
		// Reloads unconditionally; a null locale is not replaced here and ends as ErroP2k if the
		// constructor throws.
		inicializaConstantes(loc);
		return tiposEtiqueta.existeConstante(codigo);
	}

	/** 
	 * Retorna a descricao de uma determinada constante.
	 * @param codigo Codigo da constante para recuperar o objeto relacionado
	 *		  a constante.
	 * @return Objeto representando a constante. 
	 */
	public static Constante getConstante(String codigo) throws ExcecaoObjetoInexistente {
		if (tiposEtiqueta == null) inicializaConstantes(localPadrao);
		return tiposEtiqueta.getConstante(codigo);
	}

	/** 
	 * Retorna a descricao de uma determinada constante na lingua passada como
	 * parâmetro.
	 * @param codigo Codigo da constante para recuperar o objeto relacionado
	 *		  a constante.
	 * @return Objeto representando a constante. 
	 */
	public static Constante getConstante(String codigo, Locale loc) throws ExcecaoObjetoInexistente{
		inicializaConstantes(loc);
		return tiposEtiqueta.getConstante(codigo);
	}

	/** 
	 * Retorna todas as descricoes de constantes.
	 * @return etiquetas existentes. 
	 */
	public static Constante[] getConstantes(){
		if (tiposEtiqueta == null) inicializaConstantes(localPadrao);
		return tiposEtiqueta.getConstantes();
	}	

	/** 
	 * Retorna todas as descricoes de constantes na lingua passada como
	 * como parâmetro.
	 * @return tipos de etiqueta. 
	 */
	public static Constante[] getConstantes(Locale loc){
		inicializaConstantes(loc);
		return tiposEtiqueta.getConstantes();
	}

	/** 
	 * Retorna a descricao de uma determinada constante.
	 * @param codigo Codigo da constante para recuperar a sua descricao
	 * @return Descricao da constante.
	 */
	public static String getDescricao(String codigo) throws ExcecaoObjetoInexistente {
		if (tiposEtiqueta == null) inicializaConstantes(localPadrao);
		return tiposEtiqueta.getDescricao(codigo);
	}

	/** 
	 * Retorna a descricao de uma determinada constante na lingua passada como
	 * parâmetro.
	 * @param codigo Codigo da constante para recuperar a sua descricao
	 * @return Descricao da constante.
	 */
	public static String getDescricao(String codigo, Locale loc) throws ExcecaoObjetoInexistente{
		inicializaConstantes(loc);
		return tiposEtiqueta.getDescricao(codigo);
	}

	/** 
	 * Inicializa o arquivo de propriedades.
	 */
	private static void inicializaConstantes(Locale loc){

		try{
			// The bundle is chosen by NOMEARQUIVO plus loc; nothing checks that loc is non-null.
			tiposEtiqueta = new ConstantesConfiguracao(NOMEARQUIVO, loc);
		}catch (Exception e){
			// Any exception from construction becomes the unchecked ErroP2k with a fixed message.
			throw new ErroP2k("Resource bundle nao encontrado");
		}		
	}
	

	/**
	 * Manual check that queries Mensagens with message codes rather than this class's bundle, so
	 * it does not exercise tiposEtiquetaProduto.
	 */
	public static void main(String[] args){

		Testador t = null;

		try{
			t = new Testador("TiposEtiqueta");
			
			Constante c = null;

			// The labels name codes 0, 1 and 2, but the lookups use other keys in Mensagens.
			t.imprime("Descricao de 0: ", "Sem etiqueta.", 
					Mensagens.getDescricao("ID02"));
			t.imprime("Descricao de 1: ", "Adesiva padrão SEM faixa de preço.", 
					Mensagens.getDescricao("CL03"));
			t.imprime("Descricao de 2: ", "Adesiva padrão COM faixa de preço.", 
					Mensagens.getDescricao("CT04"));
            
			t.imprime("Existe constante 0: ", true, 
					Mensagens.existeConstante("0"));
			t.imprime("Existe constante LHEBES: ", false,
				Mensagens.existeConstante("LHEBES"));

			c = Mensagens.getConstante("0");
			t.imprime("Código da constante: ", "0", c.getCodigo());
			t.imprime("Descricao da constante: ", "Sem etiqueta.", 
				c.getDescricao());

			t.finaliza();
		}
		catch (IOException e){
			System.out.println("Erro: " + e);
			System.exit(1);
		}
	}
	// Nome do arquivo de constantes (propriedades de usuario)
	private static final String NOMEARQUIVO = "tiposEtiquetaProduto";

	// Preferencias padrao de idiomas
	private static Locale localPadrao = Locale.getDefault();

}
