package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.Testador;

import java.io.IOException;
import java.util.Locale;

/**
 * Descricao: constantes de erro.
 */
public class TiposErros{

	/**
	 * Single cached bundle shared by every method; the Locale overloads replace it, so after one
	 * of them the no-locale methods keep answering in that last locale, not in localPadrao.
	 */
	private static ConstantesConfiguracao erros = null;

	// Nome do arquivo de constantes de erro (propriedades de usuario)
	private static final String NOMEARQUIVO = "tiposerros";
	
	// Preferencias padrao de idiomas
	private static Locale localPadrao = Locale.getDefault();

	// Propriedades de usuario com as descricoes dos tipos de erros gerais
	public static final String ERRO_ACESSO_BD	= "002";
	/**
	 * Codes are strings, so "003" and "3" are different keys when looked up in the bundle.
	 */
	public static final String ERRO_GRAVE	  	= "003";
	public static final String ERRO_COMUNICACAO = "004";
	public static final String ERRO_PROG		= "005";
	public static final String ERRO_CONSTANTES  = "006";
	public static final String ERRO_CTF	        = "007";
	public static final String ERRO_PERIFERICO  = "008";
	
	/** 
	 * Construtor privado para forcar o uso dos metodos de classe.
	 */
	private TiposErros() {
	}

	/** 
	 * Indica se existe uma constante com um determinado codigo
	 * @param codigo Codigo composto de caracteres que aponta para uma descricao.
	 * @return Boolean indicando se a constante foi achada.
	 */
	public static boolean existeConstante(String codigo) {
		// Loads lazily with the default locale only on first use; a later change of
		// Locale.getDefault() has no effect because localPadrao was read once at class load.
		if (erros == null) inicializaConstantes(localPadrao);
		return erros.existeConstante(codigo);
	}

	/** 
	 * Indica se existe uma constante com um determinado codigo
	 * na lingua passada como parâmetro.
	 * @param codigo Codigo composto de caracteres que aponta para uma descricao.
	 * @return Boolean indicando se a constante foi achada.
	 */
	public static boolean existeConstante(String codigo, Locale loc) {
		// Always rebuilds the bundle, even for the same locale, and leaves it as the cache for
		// later no-locale calls.
		inicializaConstantes(loc);
		return erros.existeConstante(codigo);
	}

	/** 
	 * Retorna a descricao de uma determinada constante.
	 * @return Objeto representando a constante. 
	 */
	public static Constante getConstante(String codigo) throws ExcecaoObjetoInexistente {
		if (erros == null) inicializaConstantes(localPadrao);
		return erros.getConstante(codigo);
	}

	/** 
	 * Retorna a descricao de uma determinada constante na lingua passada
	 * como parâmetro.
	 * @return Objeto representando a constante. 
	 */
	public static Constante getConstante(String codigo, Locale loc) throws ExcecaoObjetoInexistente{
		inicializaConstantes(loc);
		return erros.getConstante(codigo);
	}

	/** 
	 * Retorna todas as descricoes de constantes.
	 * @return Tipos de erros existentes. 
	 */
	public static Constante[] getConstantes(){
		if (erros == null) inicializaConstantes(localPadrao);
		return erros.getConstantes();
	}	

	/** 
	 * Retorna todas as descricoes de constantes na lingua passada como
	 * como parâmetro.
	 * @return Tipos de erros existentes. 
	 */
	public static Constante[] getConstantes(Locale loc){
		inicializaConstantes(loc);
		return erros.getConstantes();
	}

	/** 
	 * Retorna a descricao de uma determinada constante.
	 * @return Descricao da constante.
	 */
	public static String getDescricao(String codigo) throws ExcecaoObjetoInexistente {
		if (erros == null) inicializaConstantes(localPadrao);
		return erros.getDescricao(codigo);
	}

	/** 
	 * Retorna a descricao de uma determinada constante na lingua passada como
	 * parâmetro.
	 * @return Descricao da constante.
	 */
	public static String getDescricao(String codigo, Locale loc) throws ExcecaoObjetoInexistente{
		inicializaConstantes(loc);
		return erros.getDescricao(codigo);
	}
	

	/** 
	 * Inicializa o arquivo de propriedades.
	 */
	private static void inicializaConstantes(Locale loc){

		// Any failure while building the bundle, including a null locale, becomes an unchecked
		// ErroP2k, so callers see no checked exception.
		try{
			erros = new ConstantesConfiguracao(NOMEARQUIVO, loc);
		}catch (Exception e){
			throw new ErroP2k("Resource bundle nao encontrado");
		}		
	}
	

	/**
	 * Manual check that runs against TiposEstadoCivil, not against this class's own error codes.
	 */
	public static void main(String[] args){

		Testador t = null;

		try{
			t = new Testador("TiposEstadoCivil");
			
			Constante c = null;

			t.imprime("Descricao de S: ", "Solteiro.", TiposEstadoCivil.getDescricao("S"));
			t.imprime("Descricao de C: ", "Casado", TiposEstadoCivil.getDescricao("C"));
			t.imprime("Descricao de D: ", "Divorciado.", TiposEstadoCivil.getDescricao("D"));
			t.imprime("Descricao de V: ", "Viúvo", TiposEstadoCivil.getDescricao("V"));
            
			// An unknown code is expected to raise ExcecaoObjetoInexistente; reaching the next
			// line means the lookup returned something.
			try{
				String aux = TiposEstadoCivil.getDescricao("INVAL");
				t.imprime("Descricao do sexo invalido: ", "Nao existe", 
					"NÃO DEVERIA EXISTIR: " + aux);
			}
			catch (ExcecaoObjetoInexistente ex){
				t.imprime("Descricao do sexo invalido: ", "Nao existe", 
					"Nao existe");
			}

			t.imprime("Existe constante D: ", true, TiposEstadoCivil.existeConstante("D"));
			t.imprime("Existe constante INVAL: ", false,
				TiposEstadoCivil.existeConstante("INVAL"));

			c = TiposEstadoCivil.getConstante("S");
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
			// t is still null if the Testador constructor threw ExcecaoP2k; the empty catch then
			// swallows the NullPointerException before exiting.
			try{
				t.imprime("ERRO de código:!", "Não sei", e.getCodigo());
				t.finaliza();
			}
			catch (Exception ex){}
			System.exit(1);
		}
	}

}
