package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.Testador;

import java.io.IOException;

/**
 * Descricao: constantes com os formatos de data.
 */
public class TiposFormatosData{

	/**
	 * Loaded once without a locale argument and never replaced afterwards.
	 */
	private static ConstantesConfiguracao formatosData = null;

	/** 
	 * Indica se existe uma constante com um determinado codigo
	 * @param codigo Codigo composto de caracteres que aponta para uma descricao.
	 * @return Boolean indicando se a constante foi achada.
	 */
	public static boolean existeConstante(String codigo) {
		// Lazy load with no locking; concurrent first calls may each build a bundle.
		if (formatosData == null) inicializaConstantes();
		return formatosData.existeConstante(codigo);
	}

	/** 
	 * Retorna a descricao de uma determinada constante.
	 * @param codigo Codigo da constante para recuperar o objeto relacionado
	 *		  a constante.
	 * @return Objeto representando a constante. 
	 */
	public static Constante getConstante(String codigo) throws ExcecaoObjetoInexistente {
		if (formatosData == null) inicializaConstantes();
		return formatosData.getConstante(codigo);
	}

	/** 
	 * Retorna todas as descricoes de constantes.
	 * @return formatos existentes. 
	 */
	public static Constante[] getConstantes(){
		if (formatosData == null) inicializaConstantes();
		return formatosData.getConstantes();
	}	

	/** 
	 * Retorna a descricao de uma determinada constante.
	 * @param codigo Codigo da constante para recuperar a sua descricao
	 * @return Descricao da constante.
	 */
	public static String getDescricao(String codigo) throws ExcecaoObjetoInexistente {
		if (formatosData == null) inicializaConstantes();
		return formatosData.getDescricao(codigo);
	}

	/** 
	 * Inicializa o arquivo de propriedades.
	 */
	private static void inicializaConstantes(){

		try{
			// Uses the constructor that takes only a name, so the locale choice is left to
			// ConstantesConfiguracao.
			formatosData = new ConstantesConfiguracao(NOMEARQUIVO);
		}catch (Exception e){
			// Construction failures are rethrown as the unchecked ErroP2k; the cause is not kept.
			throw new ErroP2k("Resource bundle nao encontrado");
		}		
	}
	

	/**
	 * Manual check; the expected texts compare descriptions against the codes themselves.
	 */
	public static void main(String[] args){

		System.out.println("\nFormatos de Datas");
		Testador t = null;

		try{
			t = new Testador("tiposFormatosData");
			
			Constante c = null;

			t.imprime("Descricao de data 1: ", "BR4", getDescricao("BR4"));
			t.imprime("Descricao de data 2: ", "BR5", getDescricao("BR5"));
			t.imprime("Descricao de data 3: ", "BR6", getDescricao("BR6"));
            
			t.imprime("Existe constante dd.MM.yy: ", true, 
					existeConstante("BR5"));
			t.imprime("Existe constante OK: ", false, 
					existeConstante("OK"));

			c = getConstante("BR4");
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

			// t is null if the Testador constructor failed; the empty catch hides that.
			try{
				t.imprime("ERRO de código:!", "Não sei", e.getCodigo());
				t.finaliza();
			}
			catch (Exception ex){}
			System.exit(1);
		}
	}
	// Nome do arquivo de constantes (propriedades de usuario)
	private static final String NOMEARQUIVO = "tiposFormatosData";

	// Mensagens existentes
	private static final String MENSAGEM1 = "CT04";

}
