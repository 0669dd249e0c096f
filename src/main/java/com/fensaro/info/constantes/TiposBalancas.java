package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.Testador;

import java.io.IOException;

/**
 * Tabela de constantes que correspondem aos tipos de balanças.
 */
public class TiposBalancas 
{
	/**
	 * Resource bundle com as constantes dos tipos de balanças.
	 */
	private static ConstantesConfiguracao unidadesLayout = null;
	
	/**
	 * Método construtor da classe (Inhibido)
	 */
	private TiposBalancas()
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
		// The bundle name is written inline at load time rather than held in a constant.
		if (unidadesLayout == null)
		{
			inicializaConstantes();
		}		
		return unidadesLayout.existeConstante(codigo);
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
		if (unidadesLayout == null)
		{
			inicializaConstantes();
		}		
		return unidadesLayout.getConstante(codigo);
	}

	/**
	 * Obtém todas as constantes.
	 *
	 * @return Array com todos as constantes.
	 */
	 
	public static Constante[] getConstantes()
	{
		if (unidadesLayout == null)
		{
			inicializaConstantes();
		}		
		return unidadesLayout.getConstantes();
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
		if (unidadesLayout == null)
		{
			inicializaConstantes();
		}		
		return unidadesLayout.getDescricao(codigo);
	}	

	/**
	 * Inicializa as constantes
	 */
	private static void inicializaConstantes()
	{
		try
		{
			// Obtém o resource bundle
			unidadesLayout = new ConstantesConfiguracao("tiposBalancas");
		}
		catch (Exception e)
		{
			throw new ErroP2k("Resource bundle nao encontrado");
		}
	}	
	
	// Método main de teste.
	public static void main(String[] args)
	{
		Testador t = null;

		try
		{
			// The test calls TiposUnidadesEmbalagem, not this class.
			t = new Testador("UnidadesEmbalagem");
		
			Constante c = null;

			// Testa a descrição de 3 constantes
			t.imprime("Descricao de 0: ", "Unidade0.", TiposUnidadesEmbalagem.getDescricao("0"));
			t.imprime("Descricao de 1: ", "Unidade1", TiposUnidadesEmbalagem.getDescricao("1"));			
			t.imprime("Descricao de 2: ", "Unidade2", TiposUnidadesEmbalagem.getDescricao("2"));
			
			// Testa código inexistente
			try
			{
				String aux = TiposUnidadesEmbalagem.getDescricao("INVAL");
				t.imprime("Descricao de unidade invalida: ","Nao existe", "N\u00c3O DEVERIA EXISTIR: " + aux);
			}
			catch (ExcecaoObjetoInexistente inexistente)
			{
				t.imprime("Descricao de unidade invalida: ","Nao existe", "Nao existe");
			}
			
			// Constantes					
			t.imprime("Existe constante 0: ", true, TiposUnidadesEmbalagem.existeConstante("0"));
			t.imprime("Existe constante LHEBES: ", false, TiposUnidadesEmbalagem.existeConstante("LHEBES"));

			// Constante
			c = TiposUnidadesEmbalagem.getConstante("0");
					
			t.imprime("C\u00f3digo da constante: ", "0", c.getCodigo());					
			t.imprime("Descricao da constante: ", "Unidade0", c.getDescricao());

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
				// A failed check is reported through the tester and the process exits with status
				// 1.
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
