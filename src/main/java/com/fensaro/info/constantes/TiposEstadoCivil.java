package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.Testador;

import java.io.IOException;
import java.util.Locale;

/**
 * Descricao: constantes de estado civil existentes. O construtor dessa classe
 * e' privado; por isso, só terá acesso a variaveis e metodos da classe.
 */
public class TiposEstadoCivil{

	/**
	 * Shared cache; the Locale overloads overwrite it, so later no-locale calls answer in the last
	 * locale requested.
	 */
	private static ConstantesConfiguracao estCivil = null;

	/** 
	 * Construtor privado para forcar o uso dos metodos de classe.
	 */
	private TiposEstadoCivil() {
	}

	/** 
	 * Indica se existe uma constante com um determinado codigo
	 * @param codigo Codigo composto de caracteres que aponta para uma descricao.
	 * @return Boolean indicando se a constante foi achada.
	 */
	public static boolean existeConstante(String codigo) {
		// Reads localPadrao, which is declared below main; static fields initialise in text order,
		// but it is already set by the time any method runs.
		if (estCivil == null) inicializaConstantes(localPadrao);
		return estCivil.existeConstante(codigo);
	}

	/** 
	 * Retorna a descricao de uma determinada constante.
	 * @param codigo Codigo da constante para recuperar o objeto relacionado
	 *		  a constante.
	 * @return Objeto representando a constante. 
	 */
	public static Constante getConstante(String codigo) throws ExcecaoObjetoInexistente {
		if (estCivil == null) inicializaConstantes(localPadrao);
		return estCivil.getConstante(codigo);
	}

	/** 
	 * Retorna todas as descricoes de constantes.
	 * @return Estado civil das pessoas. 
	 */
	public static Constante[] getConstantes()	{
		if (estCivil == null) inicializaConstantes(localPadrao);
		return estCivil.getConstantes();
	}	

	/** 
	 * Retorna a descricao de uma determinada constante.
	 * @param codigo Codigo da constante para recuperar a sua descricao
	 * @return Descricao da constante.
	 */
	public static String getDescricao(String codigo) throws ExcecaoObjetoInexistente {
		if (estCivil == null) inicializaConstantes(localPadrao);
		return estCivil.getDescricao(codigo);
	}

	/**
	 * Manual check of the estadoscivil bundle under the default locale.
	 */
	public static void main(String[] args){

		Testador t = null;

		try{
			t = new Testador("TiposEstadoCivil");
			
			Constante c = null;

			t.imprime("Descricao de S: ", "Solteiro.", getDescricao("S"));
			t.imprime("Descricao de C: ", "Casado", getDescricao("C"));
			t.imprime("Descricao de D: ", "Divorciado.", getDescricao("D"));
			t.imprime("Descricao de V: ", "Viúvo", getDescricao("V"));
            
			try{
				// An unknown code must throw ExcecaoObjetoInexistente; the next line prints a
				// failure if it does not.
				String aux = getDescricao("INVAL");
				t.imprime("Descricao do estado civil invalida: ", "Nao existe", 
					"NÃO DEVERIA EXISTIR: " + aux);
			}
			catch (ExcecaoObjetoInexistente ex){
				t.imprime("Descricao do estado civil invalida: ", "Nao existe", 
					"Nao existe");
			}

			t.imprime("Existe constante D: ", true, existeConstante("D"));
			t.imprime("Existe constante INVAL: ", false,
				existeConstante("INVAL"));

			c = getConstante("S");
			t.imprime("Código da constante: ", "S", c.getCodigo());
			t.imprime("Descricao da constante: ", "Solteiro", 
				c.getDescricao());

			t.finaliza();
		}
		catch (IOException e){
			System.out.println("Erro: " + e);
			System.exit(1);
		}
		catch (ExcecaoP2k e){

			// t may be null if the Testador constructor threw; the empty catch hides that case.
			try{
				t.imprime("ERRO de código:!", "Não sei", e.getCodigo());
				t.finaliza();
			}
			catch (Exception ex){}
			System.exit(1);
		}
	}
	
	// Preferencias padrao de idiomas
	private static Locale localPadrao = Locale.getDefault();
	
	// Nome do arquivo de constantes de estado cívil (propriedades de usuario)
	private static final String NOMEARQUIVO = "estadoscivil";

	/** 
	 * Retorna a descricao de uma determinada constante na lingua passada como
	 * parâmetro.
	 * @param codigo Codigo da constante para recuperar o objeto relacionado
	 *		  a constante.
	 * @return Objeto representando a constante. 
	 */
	public static Constante getConstante(String codigo, Locale loc) throws ExcecaoObjetoInexistente{
		// Always reloads, even when the locale matches the cached one, and the result stays cached
		// for the no-locale methods.
		inicializaConstantes(loc);
		return estCivil.getConstante(codigo);
	}

	/** 
	 * Retorna todas as descricoes de constantes na lingua passada como
	 * como parâmetro.
	 * @return Estado civil das pessoas. 
	 */
	public static Constante[] getConstantes(Locale loc){
		inicializaConstantes(loc);
		return estCivil.getConstantes();
	}

	/** 
	 * Retorna a descricao de uma determinada constante na lingua passada como
	 * parâmetro.
	 * @param codigo Codigo da constante para recuperar a sua descricao
	 * @return Descricao da constante.
	 */
	public static String getDescricao(String codigo, Locale loc) throws ExcecaoObjetoInexistente{
		inicializaConstantes(loc);
		return estCivil.getDescricao(codigo);
	}
	
	/** 
	 * Inicializa o arquivo de propriedades.
	 * Sem lingua informada, usa a lingua padrao.
	 */
	private static void inicializaConstantes(Locale loc){

		try{
			// Only this class maps a null locale to localPadrao; the sibling classes pass null
			// straight through and fail in the catch below.
			estCivil = new ConstantesConfiguracao(NOMEARQUIVO, loc != null ? loc : localPadrao);
		}catch (Exception e){
			// Any construction failure, for example a missing bundle, surfaces as the unchecked
			// ErroP2k.
			throw new ErroP2k("Resource bundle nao encontrado");
		}		
	}

	
}
