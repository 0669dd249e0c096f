package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.Testador;

import java.io.IOException;
import java.util.Locale;

/**
 * Tabela de valores correspondentes aos tipos de atributos de entrada e saída.
 */
public class TiposAtributosEntradaSaida 
{
	/**
	 * Resource bundle com as constantes dos tipos de atributos de entrada e
	 * saída.
	 */
	private static ConstantesConfiguracao atributosES = null;
	
	/**
	 * Locale padrão
	 */
	private static Locale localPadrao = Locale.getDefault();
	
	/**
	 * Nome do arquivo de resource bundles que contém as informações relativas
	 * a tabela de atributos de entrada e saída
	 */
	private static final String NOMEARQUIVO = "atributosEntradaSaida";
	
	/**
	 * Método construtor da classe (Inhibido)
	 */
	private TiposAtributosEntradaSaida()
	{
	}	
	
	/**
	 * Informa se a constante existe
	 * 
	 * @return <b>true</b> caso seja uma constante, <b>false</b> em caso contrário.
	 * 
	 * @param codigo Código da constante desejada
	 */
	public static boolean existeConstante(String codigo)
	{
		// The no-locale methods keep any bundle already loaded, even one loaded by a locale
		// overload for another locale.
		if (atributosES == null)
		{
			inicializaConstantes(localPadrao);
		}		
		return atributosES.existeConstante(codigo);
	}
	
	/**
	 * Informa se a constante existe
	 * 
	 * @return <b>true</b> caso seja uma constante, <b>false</b> em caso contrário.
	 * 
	 * @param codigo Código da constante desejada
	 * @param loc Localidade
	 */
	public static boolean existeConstante(String codigo, Locale loc)
	{
		// Every locale overload reloads and overwrites the shared field used by all other methods.
		inicializaConstantes(loc);
			
		return atributosES.existeConstante(codigo);
	}	

	/**
	 * Obtém a constante correspondente ao código informado.
	 * 
	 * @return A constante correspondente ao código informado
	 * 
	 * @param codigo Código da constante desejada
	 * 
	 * @exception ExcecaoObjetoInexistente Se a constante não existir.
	 */
	public static Constante getConstante(String codigo) throws ExcecaoObjetoInexistente	
	{
		if (atributosES == null)
		{
			inicializaConstantes(localPadrao);
		}		
		return atributosES.getConstante(codigo);
	}

	/**
	 * Obtém a constante correspondente ao código informado.
	 * 
	 * @return A constante correspondente ao código informado
	 * 
	 * @param codigo Código da constante desejada
	 * @param loc Localidade
	 * 
	 * @exception ExcecaoObjetoInexistente Se a constante não existir.
	 */
	public static Constante getConstante(String codigo, Locale loc) throws ExcecaoObjetoInexistente	
	{
		inicializaConstantes(loc);
			
		return atributosES.getConstante(codigo);
	}
	
	/**
	 * Obtém todas as constantes.
	 *
	 * @return Array com todos as constantes.
	 */
	 
	public static Constante[] getConstantes()
	{
		if (atributosES == null)
		{
			inicializaConstantes(localPadrao);
		}		
		return atributosES.getConstantes();
	}	

	/**
	 * Obtém todas as constantes.
	 *
	 * @return Array com todos as constantes.
	 */
	 
	public static Constante[] getConstantes(Locale loc)
	{
		inicializaConstantes(loc);
			
		return atributosES.getConstantes();
	}
	
	
	/**
	 * Obtém a descrição de acordo com o código informado.
	 *
	 * @param codigo Código da constante para a qual a descrição é desejada.
	 *
	 * @exception ExcecaoObjetoInexistente Se o código informado não existir.
	 */
	public static String getDescricao(String codigo) throws ExcecaoObjetoInexistente
	{
		if (atributosES == null)
		{
			inicializaConstantes(localPadrao);
		}		
		return atributosES.getDescricao(codigo);
	}

	/**
	 * Obtém a descrição de acordo com o código informado.
	 *
	 * @param codigo Código da constante para a qual a descrição é desejada.
	 *
	 * @exception ExcecaoObjetoInexistente Se o código informado não existir.
	 */
	public static String getDescricao(String codigo, Locale loc) throws ExcecaoObjetoInexistente
	{
		inicializaConstantes(loc);
			
		return atributosES.getDescricao(codigo);
	}


	/**
	 * Inicializa as constantes
	 */
	private static void inicializaConstantes(Locale loc)
	{
		try
		{
			// Obtém o resource bundle
			atributosES = new ConstantesConfiguracao(NOMEARQUIVO, loc);
		}
		catch (Exception e)
		{
			// The cause is dropped; if this is the first load the field stays null and later calls
			// retry.
			throw new ErroP2k("Resource bundle nao encontrado");
		}
	}
	
	// Método main de teste.
	public static void main(String[] args)
	{
		Testador t = null;

		try
		{
			t = new Testador("categoriasCampos");
		
			Constante c = null;

			// Testa a descrição de 3 constantes
			t.imprime("Descricao de 0: ", "Origem0", TiposOrigensPreco.getDescricao("0"));
			t.imprime("Descricao de 1: ", "Origem1", TiposOrigensPreco.getDescricao("1"));			
			t.imprime("Descricao de 2: ", "Origem2", TiposOrigensPreco.getDescricao("2"));
			
			// Testa código inexistente
			try
			{
				// An unknown code must throw ExcecaoObjetoInexistente; reaching the next line
				// reports a failure.
				String aux = TiposOrigensPreco.getDescricao("INVAL");
				t.imprime("Descricao de origem invalida: ","Nao existe", "N\u00c3O DEVERIA EXISTIR: " + aux);
			}
			catch (ExcecaoObjetoInexistente inexistente)
			{
				t.imprime("Descricao de origem invalida: ","Nao existe", "Nao existe");
			}
			
			// Constantes					
			t.imprime("Existe constante 0: ", true, TiposOrigensPreco.existeConstante("0"));
			t.imprime("Existe constante LHEBES: ", false, TiposOrigensPreco.existeConstante("LHEBES"));

			// Constante
			c = TiposOrigensPreco.getConstante("0");
					
			t.imprime("C\u00f3digo da constante: ", "0", c.getCodigo());					
			t.imprime("Descricao da constante: ", "Origem0", c.getDescricao());

			t.finaliza();					
		}
		catch (IOException e)
		{
			System.out.println("Erro: " + e);
			System.exit(1);									
		}	
		catch (ExcecaoP2k e)
		{
			try
			{
				// Any error from the checks is reported through the tester before exiting with
				// status 1; errors while reporting are ignored.
				t.imprime("ERRO de c\u00f3digo:!","N\u00e3o sei", e.getCodigo());						
				t.finaliza();	
			}	
			catch (Exception ex)
			{
			}

			System.exit(1);														
		}		
	}
}
