package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * Tabela de relacionamento entre códigos e as classes de cadastro.
 */
public class TabelaClassesCadastros
{
	/**
	 * Constantes de configuração
	 */
	private static HashMap constantes = null;
	
	/**
	 * Nome do arquivo que contém as informações relativas
	 * a tabela de classes de cadastros
	 */
	private static final String NOMEARQUIVO = "tabelaClassesCadastros";	
	
	/**
	 * Método construtor da classe (Inhibido)
	 */
	private TabelaClassesCadastros()
	{
	}
	
	/**
	 * Obtém o código relativo de acordo com o nome da classe
	 *
	 * @return código relativo de acordo com o nome da classe
	 * 
	 * @exception ExcecaoObjetoInexistente Se não houver o código para o nome da classe especificado 
	 */		
	public static int buscaCodigo(String nomeClasse) throws ExcecaoObjetoInexistente
	{
		// The map is loaded once from a relative file path; if the file is missing it stays empty
		// and every lookup here fails with ExcecaoObjetoInexistente.
		inicializaConstantes();
		
		// The values and key iterators walk the same HashMap, so they advance in step and the i-th
		// list belongs to the i-th code.
		Iterator elementos 	= constantes.values().iterator();
		Iterator codigos 	= constantes.keySet().iterator();
		
		// Pesquisa em todos os elementos (lista de strings)
		while (elementos.hasNext())
		{
			ArrayList elemento  	= (ArrayList)elementos.next();
			String 	  codigo		= (String)codigos.next();
		
			for (int i = 0; i < elemento.size(); i++)
			{
				// Class names match ignoring case; the first code found in hash order wins if a
				// name is listed under two codes.
				if (((String)elemento.get(i)).equalsIgnoreCase(nomeClasse))
				{
					// A code in the file that is not a decimal integer throws
					// NumberFormatException here, not ExcecaoObjetoInexistente.
					return Integer.parseInt(codigo);
				}
			}
		}		

		throw new ExcecaoObjetoInexistente();
	}

	/**
	 * Obtém as descrições relativas a classes de cadastro relativo aos
	 * códigos especificados
	 *
	 * @param codigos Códigos relativos a classes de cadastro
	 *
	 * @return Descrições relativas a classes de cadastro para códigos informados
	 * 
	 * @exception ExcecaoObjetoInexistente Se não houver descrição cadastrada
	 */	
	public static String[] buscaDescricoes(int[] codigos) throws ExcecaoObjetoInexistente
	{
		inicializaConstantes();
		
		String[]  resultado = null;
		ArrayList descricoes = new ArrayList();
		
		// Codes with no entry are skipped; for example codes {1, 99} where only 1 exists return
		// just the descriptions of 1.
		for (int i = 0; i < codigos.length; i++)
		{
			try
			{
				String[] desc = getDescricoes(codigos[i]);
				
				for (int j = 0; j < desc.length; j++)
				{
					descricoes.add(desc[j]);
				}
			}
			
			// Ignora códigos sem descrição associada
			catch (ExcecaoObjetoInexistente inexistente)
			{
			}
		}		

		// The exception is thrown only when no requested code yields a description, including an
		// empty input array.
		if (descricoes.size() == 0)
		{
			throw new ExcecaoObjetoInexistente();
		}

		resultado = new String[descricoes.size()];
		descricoes.toArray(resultado);
	
		return resultado;
	}
		
	/**
	 * Verifica se existe uma constante com o valor informado
	 *
	 * @param codigo Código do registro que será pesquisado
	 * @param descricao Descrição do registro
	 *
	 * @return <b>true</b> se for uma constante, <b>false</b> em caso contrário
	 */	
	public static boolean existeConstante(int codigo, String descricao)
	{
		inicializaConstantes();

		boolean existe = false;
						
		// Keys are stored as the trimmed text from the file, so a code written as "07" is not
		// found for 7.
		ArrayList listDescricoes = (ArrayList)constantes.get(Integer.toString(codigo));
		
		if (listDescricoes != null)
		{
			Iterator itDescricoes = listDescricoes.iterator();
			
			while (itDescricoes.hasNext())
			{
				String desc = (String)itDescricoes.next();
				
				// Unlike buscaCodigo, this match is case sensitive.
				if (desc.equals(descricao))
				{
					existe = true;
					break;
				}
			}
		}
		
		return existe;
	}
	
	/**
	 * Obtém as descrições relativas a classes de cadastro relativo ao
	 * código especificado
	 *
	 * @param codigo Código relativo a classes de cadastro
	 *
	 * @return Descrições relativas a classes de cadastro para o código informado
	 * 
	 * @exception ExcecaoObjetoInexistente Se não houver descrição cadastrada
	 */	
	public static String[] getDescricoes(int codigo) throws ExcecaoObjetoInexistente
	{
		inicializaConstantes();

		String[] resultado = null;
		
		ArrayList listaDesc = (ArrayList)constantes.get(Integer.toString(codigo));

		if (listaDesc != null)
		{
			resultado = new String[listaDesc.size()];
			listaDesc.toArray(resultado);
		}
		else
		{
			throw new ExcecaoObjetoInexistente();
		}
		
		return resultado;
	}
	
	/**
	 * Inicializa as constantes
	 */
	private static void inicializaConstantes()
	{
		if (constantes == null)
		{
			// The map is assigned before reading, so a failed read leaves it non-null and empty
			// and the load is never retried.
			constantes = new HashMap();
			
			String linha = null;
			
			String tokenCodigo 		= null;
			String tokenDescricao   = null;
			
			try
			{
				// Abre o arquivo
				FileReader fr = new FileReader(NOMEARQUIVO + ".properties");
							
				BufferedReader br = new BufferedReader(fr);
				
				// Le cada linha
				while ((linha = br.readLine()) != null)
				{
					// Caso não seja uma linha vazia
					if (!linha.trim().equals(""))
					{
						// Define o caracter separador 
						StringTokenizer strToken = new StringTokenizer(linha, "=", false);
				
						// Caso seja uma linha válida de parâmetro (2 tokens)
						if (strToken.countTokens() == 2)
						{
							// Obtém o código da linha
							tokenCodigo = strToken.nextToken().trim();
					
							// Obtém a descrição da linha
							tokenDescricao = strToken.nextToken().trim();

							// Verifica se o código não existe ainda 
							if (!constantes.containsKey(tokenCodigo))
							{
								// Repeated codes accumulate descriptions in file order rather than
								// replacing them.
								ArrayList descricoes = new ArrayList();
								
								descricoes.add(tokenDescricao);
							
								// Armazena a descrição e os códigos associados
								constantes.put(tokenCodigo, descricoes);	
							}
							else
							{
								ArrayList descricoes = (ArrayList)constantes.get(tokenCodigo);
								
								descricoes.add(tokenDescricao);
							}		
						}
					}
				}			

				// Only the FileReader is closed, and only on success; an IOException while reading
				// leaves it open.
				fr.close();
			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}						
		}
	}
	
	public static void main(String[] args)
	{
		new TabelaClassesCadastros();
		
		try		
		{
			int codigo = buscaCodigo("com.fensaro.info.produtos.DadosProduto");
			CSIDebug.println("com.fensaro.info.produtos.DadosProduto = " + codigo);
		}
		catch (ExcecaoObjetoInexistente inexistente)
		{
			CSIDebug.println("Descricao nao encontrada!");
		}		
	}				
}
