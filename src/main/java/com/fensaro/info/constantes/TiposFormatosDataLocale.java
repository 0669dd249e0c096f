package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.Testador;

import java.io.IOException;
import java.util.Locale;

/**
 * Descricao: constantes com os formatos de data.
 */
public class TiposFormatosDataLocale{

	/**
	 * Shared cache; the Locale overloads replace it, so later no-locale calls use the last locale
	 * requested.
	 */
	private static ConstantesConfiguracao formatosData = null;

	/** 
	 * Indica se existe uma constante com um determinado codigo
	 * @param codigo Codigo composto de caracteres que aponta para uma descricao.
	 * @return Boolean indicando se a constante foi achada.
	 */
	public static boolean existeConstante(String codigo) {
		// Loads with getLocalPadrao() only the first time; a later setLocalPadrao does not reload
		// an already cached bundle.
		if (formatosData == null) inicializaConstantes(getLocalPadrao());
		return formatosData.existeConstante(codigo);
	}

	/** 
	 * Indica se existe uma constante com um determinado codigo
	 * na lingua passada como parâmetro.
	 * @param codigo Codigo composto de caracteres que aponta para uma descricao.
	 * @return Boolean indicando se a constante foi achada.
	 */
	public static boolean existeConstante(String codigo, Locale loc) {
		// Always rebuilds with loc and keeps the result for every later caller.
		inicializaConstantes(loc);
		return formatosData.existeConstante(codigo);
	}

	/** 
	 * Retorna a descricao de uma determinada constante.
	 * @param codigo Codigo da constante para recuperar o objeto relacionado
	 *		  a constante.
	 * @return Objeto representando a constante. 
	 */
	public static Constante getConstante(String codigo) throws ExcecaoObjetoInexistente {
		if (formatosData == null) inicializaConstantes(getLocalPadrao());
		return formatosData.getConstante(codigo);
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
		return formatosData.getConstante(codigo);
	}

	/** 
	 * Retorna todas as descricoes de constantes.
	 * @return formatos existentes. 
	 */
	public static Constante[] getConstantes(){
		if (formatosData == null) inicializaConstantes(getLocalPadrao());
		return formatosData.getConstantes();
	}	

	/** 
	 * Retorna todas as descricoes de constantes na lingua passada como
	 * como parâmetro.
	 * @return formatos existentes. 
	 */
	public static Constante[] getConstantes(Locale loc){
		inicializaConstantes(loc);
		return formatosData.getConstantes();
	}

	/** 
	 * Retorna a descricao de uma determinada constante.
	 * @param codigo Codigo da constante para recuperar a sua descricao
	 * @return Descricao da constante.
	 */
	public static String getDescricao(String codigo) throws ExcecaoObjetoInexistente {
		if (formatosData == null) inicializaConstantes(getLocalPadrao());
		return formatosData.getDescricao(codigo);
	}

	/** 
	 * Retorna a descricao de uma determinada constante na lingua passada como
	 * parâmetro.
	 * @param codigo Codigo da constante para recuperar a sua descricao
	 * @return Descricao da constante.
	 */
	public static String getDescricao(String codigo, Locale loc) throws ExcecaoObjetoInexistente{
		inicializaConstantes(loc);
		return formatosData.getDescricao(codigo);
	}

	/**
     * Método responsável por resgatar o objeto Locale setado para ser usado por
     * padrão.
     */
    public static Locale getLocalPadrao() {
            // Returns the value set by setLocalPadrao, or Locale.getDefault() as read when the
            // class was initialised.
            return localPadrao;
    }

	/** 
	 * Inicializa o arquivo de propriedades.
	 */
	private static void inicializaConstantes(Locale loc){

		try{
			// Same file name as TiposFormatosData, but here a locale is passed, so a
			// locale-specific variant of the bundle can be chosen.
			formatosData = new ConstantesConfiguracao(NOMEARQUIVO, loc);
		}catch (Exception e){
			// Any construction failure, for example a null locale, becomes the unchecked ErroP2k.
			throw new ErroP2k("Resource bundle nao encontrado");
		}		
	}
	

	/**
	 * Manual check that calls TiposFormatosData, so this class's locale handling is not exercised.
	 */
	public static void main(String[] args){

		System.out.println("\nFormatos de Datas");
		Testador t = null;

		try{
			t = new Testador("tiposFormatosData");
			
			Constante c = null;

			t.imprime("Descricao de data 1: ", "BR4", TiposFormatosData.getDescricao("BR4"));
			t.imprime("Descricao de data 2: ", "BR5", TiposFormatosData.getDescricao("BR5"));
			t.imprime("Descricao de data 3: ", "BR6", TiposFormatosData.getDescricao("BR6"));
            
			t.imprime("Existe constante dd.MM.yy: ", true, 
					TiposFormatosData.existeConstante("BR5"));
			t.imprime("Existe constante OK: ", false, 
					TiposFormatosData.existeConstante("OK"));

			c = TiposFormatosData.getConstante("BR4");
			t.imprime("Código da constante: ", "BR4", c.getCodigo());
			t.imprime("Descricao da constante: ", "Formato de data tipo 4", 
				c.getDescricao());

			t.finaliza();
		}
		catch (IOException e){
			System.out.println("Erro: " + e);
			System.exit(1);
		}
		catch (ExcecaoP2k e){

			// The empty catch also swallows a NullPointerException when t was never created.
			try{
				t.imprime("ERRO de código:!", "Não sei", e.getCodigo());
				t.finaliza();
			}
			catch (Exception ex){}
			System.exit(1);
		}
	}

	/**
     * Método responsável por setar o objeto Locale a ser usado por padrão.
     */
    public static void setLocalPadrao(Locale local) {
            // Takes effect on the next lazy load or the next explicit Locale call; a bundle that
            // is already cached stays as it is. Passing null makes later default loads fail with
            // ErroP2k.
            localPadrao = local;
    }

	// Nome do arquivo de constantes (propriedades de usuario)
	private static final String NOMEARQUIVO = "tiposFormatosData";

	// Mensagens existentes
	private static final String MENSAGEM1 = "CT04";

	// Preferencias padrao de idiomas
	private static Locale localPadrao = Locale.getDefault();

}
