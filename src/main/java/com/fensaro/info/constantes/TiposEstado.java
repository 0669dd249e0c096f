package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.Testador;

import java.io.IOException;

/**
 * Unlike the sibling classes, this one has no locale overloads and always loads "estados" with the
 * constructor that takes only a name.
 */
public class TiposEstado{

	/**
	 * Loaded once and never replaced, so every call uses the same bundle.
	 */
	private static ConstantesConfiguracao est = null;

	
	/** 
	 * Construtor privado para forcar o uso dos metodos de classe.
	 */
	private TiposEstado() {
	}

	/** 
	 * Indica se existe uma constante com um determinado codigo
	 * @param codigo Codigo composto de caracteres que aponta para uma descricao.
	 * @return Boolean indicando se a constante foi achada.
	 */
	public static boolean existeConstante(String codigo) {
		// Lazy load with no locking; two threads arriving together may each build a bundle, and
		// the last assignment wins.
		if (est == null) inicializaConstantes();
		return est.existeConstante(codigo);
	}

	/** 
	 * Retorna a descricao de uma determinada constante.
	 * @param codigo Codigo da constante para recuperar o objeto relacionado
	 *		  a constante.
	 * @return Objeto representando a constante. 
	 */
	public static Constante getConstante(String codigo) throws ExcecaoObjetoInexistente{
		if (est == null) inicializaConstantes();
		return est.getConstante(codigo);
	}

	/** 
	 * Retorna todas as descricoes de constantes.
	 * @return Estados existentes. 
	 */
	public static Constante[] getConstantes(){
		if (est == null) inicializaConstantes();
		return est.getConstantes();
	}	

	/** 
	 * Retorna a descricao de uma determinada constante.
	 * @param codigo Codigo da constante para recuperar a sua descricao
	 * @return Descricao da constante.
	 */
	public static String getDescricao(String codigo) throws ExcecaoObjetoInexistente{
		if (est == null) inicializaConstantes();
		return est.getDescricao(codigo);
	}

	/** 
	 * Inicializa o arquivo de propriedades.
	 */
	private static void inicializaConstantes(){

		try{

			est = new ConstantesConfiguracao("estados");
		}catch (Exception e){
			// Wraps any construction failure in the unchecked ErroP2k, so the declared
			// ExcecaoObjetoInexistente comes only from the lookup itself.
			throw new ErroP2k("Resource bundle nao encontrado");
		}		
	}

	/**
	 * Manual check; any code that is missing from the bundle makes getDescricao throw before
	 * finaliza is reached.
	 */
	public static void main(String[] args){

		Testador t = null;

		try{
			t = new Testador("TiposEstado");
			
			Constante c = null;

			t.imprime("Descricao de PE: ", "Pernambuco", getDescricao("PE"));
			t.imprime("Descricao de AC: ", "Acre", getDescricao("AC"));
			
			try{
				String aux = getDescricao("INVAL");
				t.imprime("Descricao do sexo invalido: ", "Nao existe", 
					"NÃO DEVERIA EXISTIR: " + aux);
			}
			catch (ExcecaoObjetoInexistente ex){
				t.imprime("Descricao do sexo invalido: ", "Nao existe", 
					"Nao existe");
			}

			t.imprime("Existe constante PE: ", true, existeConstante("PE"));
			t.imprime("Existe constante INVAL: ", false, existeConstante("INVAL"));

			c = getConstante("SP");
			t.imprime("Código da constante: ", "SP", c.getCodigo());
			t.imprime("Descricao da constante: ", "São Paulo", c.getDescricao());

			t.finaliza();
		}
		catch (IOException e){
			e.printStackTrace();
			System.out.println("Erro: " + e);
			System.exit(1);
		}
		catch (ExcecaoP2k e){

			e.printStackTrace();
			// If the Testador constructor failed, t is null and this block ends quietly in the
			// empty catch.
			try{
				t.imprime("ERRO de código:!", "Não sei", e.getCodigo());
				t.finaliza();
			}
			catch (Exception ex){}
			System.exit(1);
		}
	}

}
