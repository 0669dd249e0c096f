package com.fensaro.services.consultas;

import com.fensaro.info.tiposGerais.ExcecaoColecaoInvalida;
import com.fensaro.services.files.Arquivo;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Consulta genérica.
 *  Os dados de uma consulta se dividem em:
 *      Cabecalho da Consulta: é o conjunto de LinhaConsulta considerado
 *                             dentro dos limites de uma mesma consulta.
 *		Cabecalho da Página: é o conjunto de LinhaConsulta do início de
 *							 cada página.
 *      Corpo da Consulta  : é o conjunto de DetalheConsulta, todos
 *                           LinhaConsulta ou todos GrupoConsulta.
 *		Rodape da Consulta : é o conjunto de LinhaConsulta considerado
 *                           dentro dos limites de uma mesma consulta.
 *		Rodape da Página   : é o conjunto de LinhaConsulta do final de
 *                           cada página.
 */
public class Consulta
{
	/**
	 * The five lists hold raw objects; the add methods and setters are the only places that check
	 * element types, and the getters hand out the live lists, so callers can add anything through
	 * them.
	 */
	protected ArrayList     cabecalhoConsulta;
	protected ArrayList     cabecalhoPagina;
	protected ArrayList     corpoConsulta;
	protected ArrayList     rodapeConsulta;
	protected ArrayList     rodapePagina;
	
	/**
	 * Cria uma nova Consulta inicialmente com todos os campos vazios.
	 */
	public Consulta()
	{
		// Every list starts empty rather than null, so the size and get methods never need a null
		// check until a setter replaces one.
		cabecalhoConsulta = new ArrayList();
		cabecalhoPagina   = new ArrayList();
		corpoConsulta     = new ArrayList();
		rodapePagina      = new ArrayList();
		rodapeConsulta    = new ArrayList();
	}
	
	/**
	 * Gera um arquivo texto com dados sobre a consulta.
	 * Atualmente retorna null.
	 */
	public Arquivo geraArquivoTexto() 
	{
		// Returns null for every consulta; callers must handle null.
		return null;
	}

	/**
	 * Gera um arquivo HTML com dados sobre a consulta.
	 * Atualmente retorna null.
	 */
	public Arquivo geraHTML() 
	{
		return null;
	}

	/**
	 * Retorna o vetor cabecalhoConsulta.
	 */
	public ArrayList getCabecalhoConsulta()
	{
		return cabecalhoConsulta;
	}
	
	/**
	 * Retorna o vetor cabecalhoPagina.
	 */
	public ArrayList getCabecalhoPagina()
	{
		return cabecalhoPagina;
	}
	
	/**
	 * Retorna o vetor corpoConsulta.
	 */
	public ArrayList getCorpoConsulta()
	{
		return corpoConsulta;
	}
	
	/**
	 * Retorna o numElemento-esimo elemento do corpo da consulta,
	 * iniciando o contagem em 0.
	 * Se ele não existir, retorna null.
	 */
	public DetalheConsulta getElementoCorpoConsulta(int numElemento)
	{
		DetalheConsulta resultado = null;
		
		// The range check turns negative or too-large indexes into a null result instead of an
		// IndexOutOfBoundsException.
		if ( (numElemento >= 0) && (numElemento < getNumeroElementosCorpoConsulta()) ) 
		{
			resultado = (DetalheConsulta)corpoConsulta.get(numElemento);
		}
		
		return resultado;
	}

	/**
	 * Retorna a numLinha-esima linha do cabeçalho da consulta, iniciando
	 * a contagem em 0.
	 * Se ela não existir, retorna null.
	 */
	public LinhaConsulta getLinhaCabecalhoConsulta(int numLinha)
	{
		LinhaConsulta resultado = null;
		
		if ( (numLinha >= 0) && (numLinha < getNumeroLinhasCabecalhoConsulta()) ) 
		{
			resultado = (LinhaConsulta)cabecalhoConsulta.get(numLinha);
		}
		
		return resultado;
	}
	
	/**
	 * Retorna a numLinha-esima linha do cabeçalho da página, iniciando
	 * a contagem em 0.
	 * Se ela não existir, retorna null.
	 */
	public LinhaConsulta getLinhaCabecalhoPagina(int numLinha)
	{
		LinhaConsulta resultado = null;
		
		if ( (numLinha >= 0) && (numLinha < getNumeroLinhasCabecalhoPagina()) ) 
		{
			resultado = (LinhaConsulta)cabecalhoPagina.get(numLinha);
		}
		
		return resultado;
	}	

	/**
	 * Retorna a numLinha-esima linha do rodapé da consulta, iniciando
	 * a contagem em 0.
	 * Se ela não existir, retorna null.
	 */
	public LinhaConsulta getLinhaRodapeConsulta(int numLinha)
	{
		LinhaConsulta resultado = null;
		
		if ( (numLinha >= 0) && (numLinha < getNumeroLinhasRodapeConsulta()) ) 
		{
			resultado = (LinhaConsulta)rodapeConsulta.get(numLinha);
		}
		
		return resultado;
	}
	
	/**
	 * Retorna a numLinha-esima linha do rodapé da página, iniciando
	 * a contagem em 0.
	 * Se ela não existir, retorna null.
	 */
	public LinhaConsulta getLinhaRodapePagina(int numLinha)
	{
		LinhaConsulta resultado = null;
		
		if ( (numLinha >= 0) && (numLinha < getNumeroLinhasRodapePagina()) ) 
		{
			resultado = (LinhaConsulta)rodapePagina.get(numLinha);
		}
		
		return resultado;
	}

	/**
	 * Retorna o número de elementos do corpo da consulta.
	 */
	public int getNumeroElementosCorpoConsulta()
	{
		return corpoConsulta.size();
	}

	/**
	 * Retorna o número de linhas no cabeçalho da consulta.
	 */
	public int getNumeroLinhasCabecalhoConsulta()
	{
		return cabecalhoConsulta.size();
	}

	/**
	 * Retorna o número de linhas no cabeçalho da página.
	 */
	public int getNumeroLinhasCabecalhoPagina()
	{
		return cabecalhoPagina.size();
	}

	/**
	 * Retorna o número de linhas no rodapé da consulta.
	 */
	public int getNumeroLinhasRodapeConsulta()
	{
		return rodapeConsulta.size();
	}

	/**
	 * Retorna o número de linhas no rodapé da página.
	 */
	public int getNumeroLinhasRodapePagina()
	{
		return rodapePagina.size();
	}

	/**
	 * Retorna o rodape da consulta.
	 */
	public ArrayList getRodapeConsulta()
	{
		return rodapeConsulta;
	}

	/**
	 * Retorna o rodape da página.
	 */
	public ArrayList getRodapePagina()
	{
		return rodapePagina;
	}

	/**
	 * Imprime a consulta.
	 */
	public void imprime()
	{
		// Order of output is consulta header, page header, body, page footer, consulta footer;
		// page header and footer are printed once, not per page.
		Iterator itCabConsulta = cabecalhoConsulta.iterator();
		while (itCabConsulta.hasNext())
		{
			// A null element or one that is not a LinhaConsulta, which a caller can add through
			// the live list, causes an exception here.
			CSIDebug.println(((LinhaConsulta)itCabConsulta.next()).concatElements());
		}
		Iterator itCabPagina = cabecalhoPagina.iterator();
		while (itCabPagina.hasNext())
		{
			CSIDebug.println(((LinhaConsulta)itCabPagina.next()).concatElements());
		}
		imprimeCorpo(getCorpoConsulta());
		Iterator itRodPagina = rodapePagina.iterator();
		while (itRodPagina.hasNext())
		{
			CSIDebug.println(((LinhaConsulta)itRodPagina.next()).concatElements());
		}
		Iterator itRodConsulta = rodapeConsulta.iterator();
		while (itRodConsulta.hasNext())
		{
			CSIDebug.println(((LinhaConsulta)itRodConsulta.next()).concatElements());
		}
	}

	/**
	 * Método auxiliar para imprime
	 */
	public static void imprimeCorpo(ArrayList corpo)
	{
		// An empty body prints nothing, not even the start and end markers.
		if (!corpo.isEmpty())
		{
			// Only the first element decides how the whole body is printed; the list is assumed
			// homogeneous, as incluiElementoCorpoConsulta and setCorpoConsulta keep it.
			if (corpo.get(0) instanceof LinhaConsulta)
			{
				CSIDebug.println("->LINHAS");
			
				int size = corpo.size();
			
				for (int i = 0; i < size; i++)
				{
					CSIDebug.println(((LinhaConsulta)corpo.get(i)).concatElements());
				}
				
				CSIDebug.println("->FINAL DAS LINHAS");
			}
			else
			{
				// A first element that is neither kind is skipped silently.
				if (corpo.get(0) instanceof GrupoConsulta)
				{
					CSIDebug.println("->GRUPOS");
								 	
					int size = corpo.size();
					
					for (int i = 0; i < size; i++)
					{
						GrupoConsulta grupo = (GrupoConsulta)corpo.get(i);
						
						CSIDebug.println("-->Cabecalho do Grupo " + i);
						int size2 = grupo.getNumeroLinhasCabecalho();
						for (int j = 0; j < size2; j++)
						{
							CSIDebug.println(grupo.getLinhaCabecalho(j).concatElements());
						}
								 
						CSIDebug.println("-->Corpo do Grupo " + i);
						ArrayList corpoDetalhe = grupo.getCorpoGrupo();
						// Recursion prints nested groups; depth is bounded only by how deeply
						// groups contain groups.
						imprimeCorpo(corpoDetalhe);
							
						CSIDebug.println("-->Rodape do Grupo " + i);
						size2 = grupo.getNumeroLinhasRodape();
						for (int j = 0; j < size2; j++)
						{
							CSIDebug.println(grupo.getLinhaRodape(j).concatElements());
						}
					}

					CSIDebug.println("->FINAL DOS GRUPOS");
				}
			}
		}
	}
	
	/**
	 * Inclui um elemento no corpo da consulta. Se o corpo não estiver vazio,
	 * o elemento só é incluído se for do mesmo tipo do primeiro elemento.
	 */
	public void incluiElementoCorpoConsulta(DetalheConsulta elemento) 
	{
		// The first element fixes the body's kind; later elements of the other kind, null or any
		// other DetalheConsulta subclass are dropped without notice. On an empty body anything is
		// accepted, including null, which then makes every later add be ignored because null is
		// neither kind.
		if (corpoConsulta.size() >= 1) 
		{
			if ( (corpoConsulta.get(0) instanceof GrupoConsulta) && (elemento instanceof GrupoConsulta) )
			{
				corpoConsulta.add( elemento );
			}
			else
			{
				if ( (corpoConsulta.get(0) instanceof LinhaConsulta) && (elemento instanceof LinhaConsulta) )
				{
					corpoConsulta.add( elemento );
				}
			}
		}
		else
		{
			corpoConsulta.add( elemento );
		}
	}
	
	/**
	 * Inclui uma linha no cabecalho da consulta, se ela não for null.
	 */
	public void incluiLinhaCabecalhoConsulta(LinhaConsulta linha)
	{
		if (linha != null)
		{
			cabecalhoConsulta.add( linha );
		}
	}

	/**
	 * Inclui uma linha no cabecalho da página, se ela não for null.
	 */
	public void incluiLinhaCabecalhoPagina(LinhaConsulta linha)
	{
		if (linha != null)
		{
			cabecalhoPagina.add( linha );
		}
	}
	
	/**
	 * Inclui uma linha no rodapé da consulta, se ela não for null.
	 */
	public void incluiLinhaRodapeConsulta(LinhaConsulta linha)
	{
		if (linha != null)
		{
			rodapeConsulta.add( linha );
		}
	}
	
	/**
	 * Inclui uma linha no rodapé da página, se ela não for null.
	 */
	public void incluiLinhaRodapePagina(LinhaConsulta linha)
	{
		if (linha != null)
		{
			rodapePagina.add( linha );
		}
	}
		
	/**
	 * Um cabeçalho é válido se todos os objetos incluídos nele forem instâncias de
	 * LinhaConsulta.
	 */
	public boolean isCabecalhoValido(ArrayList cabecalho)
	{
		boolean resultado = true;
		
		// A null list is invalid, while an empty one is valid.
		if (cabecalho != null) 
		{
			for (int i=0; i < cabecalho.size(); i++) 
			{
				if (!(cabecalho.get(i) instanceof LinhaConsulta)) 
				{
					resultado = false;
					break;
				}
			}
		}
		else 
		{
			resultado = false;	
		}
		
		return resultado;
	}

	/**
	 * Um corpo de consulta é válido se ele possuir uma seqüência de
	 * LinhasConsulta, ou uma seqüência de GruposConsulta.
	 * Um corpo de consulta vazio é válido; null não é.
	 */
	public boolean isCorpoConsultaValido(ArrayList corpo)
	{
		boolean resultado = true;
		
		if (corpo != null)
		{
			if (corpo.size() > 0)
			{
				// Checking starts at index 1 because element 0 already fixed the expected kind;
				// for example Linha, Grupo fails at index 1.
				if (corpo.get(0) instanceof GrupoConsulta)
				{
					for (int i=1; i < corpo.size(); i++) 
					{
						if (!(corpo.get(i) instanceof GrupoConsulta))
						{
							resultado = false;
							break;
						}
					}
				}
				else
				{
					if (corpo.get(0) instanceof LinhaConsulta)
					{
						for (int i=1; i < corpo.size(); i++) 
						{
							if (!(corpo.get(i) instanceof LinhaConsulta))
							{
								resultado = false;
								break;
							}
						}
					}
					else	
					{
						// A first element of any other type, including a plain DetalheConsulta or
						// null, makes the body invalid.
						resultado = false;
					}
				}
			}
		} 
		else 
		{
			resultado = false;	
		}
	
		return resultado;
	}

	/**
	 * Um rodapé é válido se todos os objetos incluídos nele forem instâncias de
	 * LinhaConsulta.
	 */
	public boolean isRodapeValido(ArrayList rodape)
	{
		boolean resultado = true;
		
		if (rodape != null) 
		{
			for (int i=0; i < rodape.size(); i++) 
			{
				if (!(rodape.get(i) instanceof LinhaConsulta)) 
				{
					resultado = false;
					break;
				}
			}
		}
		else 
		{
			resultado = false;	
		}
		
		return resultado;
	}
	
	/**
	 * Método principal para testes.
	 */
	public static void main(String args[])
	{
		ArrayList elementos  = new ArrayList();
		ArrayList elementos2 = new ArrayList();
		Consulta  consulta   = new Consulta();
		
		try 
		{
		
			// The block below prints results to exercise inclusion, removal and replacement; null
			// inclusions are expected to be ignored.
			elementos.add("Elem a");
			elementos.add("Elem b");
			elementos.add("Elem c");
			LinhaConsulta linha1 = new LinhaConsulta(elementos);
			elementos2.add("Elem x");
			elementos2.add("Elem y");
			elementos2.add("Elem z");
			LinhaConsulta linha2 = new LinhaConsulta(elementos2);
	
			// Primeiro incluo no cabeçalho da página
			consulta.incluiLinhaCabecalhoPagina(linha1);
			consulta.incluiLinhaCabecalhoPagina(linha2);
			consulta.incluiLinhaCabecalhoPagina((LinhaConsulta)null);
	
			CSIDebug.println("Número de linhas no CABEÇALHO DA PÁGINA = " + consulta.getNumeroLinhasCabecalhoPagina());
			for (int i = 0; i < consulta.getNumeroLinhasCabecalhoPagina(); i++)
			{
				CSIDebug.println("Linha " + i +" =>" + consulta.getLinhaCabecalhoPagina(i).concatElements() + "<=");	
			}
	
			consulta.removeLinhaCabecalhoPagina(1);
			CSIDebug.println("Número de linhas no CABEÇALHO DA PÁGINA = " + consulta.getNumeroLinhasCabecalhoPagina());
			for (int i = 0; i < consulta.getNumeroLinhasCabecalhoPagina(); i++)
			{
				CSIDebug.println("Linha " + i +" =>" + consulta.getLinhaCabecalhoPagina(i).concatElements() + "<=");	
			}
	
			// Coloco uma coleção inteira de linhas como cabecalho da página
			ArrayList cabPag = new ArrayList();
			cabPag.add(new LinhaConsulta());
			// cabPag is stored by reference below, so later cabPag.add calls also grow every
			// section it was assigned to.
			cabPag.add(linha2);		
			ArrayList cabPagInval  = new ArrayList();
			cabPagInval.add("fdsa");
			ArrayList cabPagInval2 = new ArrayList();
			cabPagInval2.add(new LinhaConsulta());
			cabPagInval2.add("fdas");
			// The invalid lists are built but never passed, so no exception is expected on this
			// call.
			consulta.setCabecalhoPagina(cabPag);
	
			CSIDebug.println("Número de linhas no CABEÇALHO DA PÁGINA = " + consulta.getNumeroLinhasCabecalhoPagina());
			for (int i = 0; i < consulta.getNumeroLinhasCabecalhoPagina(); i++)
			{
				CSIDebug.println("Linha " + i +" =>" + consulta.getLinhaCabecalhoPagina(i).concatElements() + "<=");	
			}
			
			// Incluo linhas no cabecalho da consulta
			consulta.incluiLinhaCabecalhoConsulta(linha2);
			consulta.incluiLinhaCabecalhoConsulta(linha1);
			consulta.incluiLinhaCabecalhoConsulta((LinhaConsulta)null);
	
			CSIDebug.println("Número de linhas no CABEÇALHO DA CONSULTA = " + consulta.getNumeroLinhasCabecalhoConsulta());
			for (int i = 0; i < consulta.getNumeroLinhasCabecalhoConsulta(); i++)
			{
				CSIDebug.println("Linha " + i +" =>" + consulta.getLinhaCabecalhoConsulta(i).concatElements() + "<=");	
			}
	
			consulta.removeLinhaCabecalhoConsulta(0);
			CSIDebug.println("Número de linhas no CABEÇALHO DA CONSULTA = " + consulta.getNumeroLinhasCabecalhoConsulta());
			for (int i = 0; i < consulta.getNumeroLinhasCabecalhoConsulta(); i++)
			{
				CSIDebug.println("Linha " + i +" =>" + consulta.getLinhaCabecalhoConsulta(i).concatElements() + "<=");	
			}
	
			cabPag.add(linha1);
			consulta.setCabecalhoConsulta( cabPag );
			CSIDebug.println("Número de linhas no CABEÇALHO DA CONSULTA = " + consulta.getNumeroLinhasCabecalhoConsulta());
			for (int i = 0; i < consulta.getNumeroLinhasCabecalhoConsulta(); i++)
			{
				CSIDebug.println("Linha " + i +" =>" + consulta.getLinhaCabecalhoConsulta(i).concatElements() + "<=");	
			}
	
			// Incluo linhas no rodape da consulta
			consulta.incluiLinhaRodapeConsulta(linha2);
			consulta.incluiLinhaRodapeConsulta(linha1);
			consulta.incluiLinhaRodapeConsulta(linha1);
			consulta.incluiLinhaRodapeConsulta(linha1);
			consulta.incluiLinhaRodapeConsulta((LinhaConsulta)null);
	
			CSIDebug.println("Número de linhas no RODAPÉ DA CONSULTA = " + consulta.getNumeroLinhasRodapeConsulta());
			for (int i = 0; i < consulta.getNumeroLinhasRodapeConsulta(); i++)
			{
				CSIDebug.println("Linha " + i +" =>" + consulta.getLinhaRodapeConsulta(i).concatElements() + "<=");			
			}		
	
			consulta.removeLinhaRodapeConsulta(0);
			CSIDebug.println("Número de linhas no RODAPÉ DA CONSULTA = " + consulta.getNumeroLinhasRodapeConsulta());
			for (int i = 0; i < consulta.getNumeroLinhasRodapeConsulta(); i++)
			{
				CSIDebug.println("Linha " + i +" =>" + consulta.getLinhaRodapeConsulta(i).concatElements() + "<=");			
			}
	
			// Substituo o rodapé da consulta por uma nova coleção
			cabPag.add(linha1);
			consulta.setRodapeConsulta( cabPag );
	
			CSIDebug.println("Número de linhas no RODAPÉ DA CONSULTA = " + consulta.getNumeroLinhasRodapeConsulta());
			for (int i = 0; i < consulta.getNumeroLinhasRodapeConsulta(); i++)
			{
				CSIDebug.println("Linha " + i +" =>" + consulta.getLinhaRodapeConsulta(i).concatElements() + "<=");			
			}
	
			// Incluo linhas no rodape da página
			consulta.incluiLinhaRodapePagina(linha2);
			consulta.incluiLinhaRodapePagina(linha1);
			consulta.incluiLinhaRodapePagina(linha2);
			consulta.incluiLinhaRodapePagina(linha1);
			consulta.incluiLinhaRodapePagina((LinhaConsulta)null);
		
			CSIDebug.println("Número de linhas no RODAPÉ DA PÁGINA = " + consulta.getNumeroLinhasRodapePagina());
			for (int i = 0; i < consulta.getNumeroLinhasRodapePagina(); i++)
			{
				CSIDebug.println("Linha " + i +" =>" + consulta.getLinhaRodapePagina(i).concatElements() + "<=");			
			}		
	
			consulta.removeLinhaRodapePagina(0);
			CSIDebug.println("Número de linhas no RODAPÉ DA PÁGINA = " + consulta.getNumeroLinhasRodapePagina());
			for (int i = 0; i < consulta.getNumeroLinhasRodapePagina(); i++)
			{
				CSIDebug.println("Linha " + i +" =>" + consulta.getLinhaRodapePagina(i).concatElements() + "<=");			
			}
			
			// Substituo o rodapé da página por uma nova coleção
			cabPag.add(linha1);
			consulta.setRodapePagina( cabPag );
			
			CSIDebug.println("Número de linhas no RODAPÉ DA PÁGINA = " + consulta.getNumeroLinhasRodapePagina());
			for (int i = 0; i < consulta.getNumeroLinhasRodapePagina(); i++)
			{
				CSIDebug.println("Linha " + i +" =>" + consulta.getLinhaRodapePagina(i).concatElements() + "<=");			
			}

			// Incluo elementos no corpo da consulta 
			consulta.incluiElementoCorpoConsulta(new GrupoConsulta());
			consulta.incluiElementoCorpoConsulta(linha2);
			consulta.incluiElementoCorpoConsulta(linha1);
			consulta.incluiElementoCorpoConsulta(linha2);
			consulta.incluiElementoCorpoConsulta(new GrupoConsulta());
			consulta.incluiElementoCorpoConsulta((LinhaConsulta)null);
		
			CSIDebug.println("Número de linhas no CORPO DA CONSULTA = " + consulta.getNumeroElementosCorpoConsulta());
			for (int i = 0; i < consulta.getNumeroElementosCorpoConsulta(); i++)
			{
				CSIDebug.println("Linha " + i +" =>" + consulta.getElementoCorpoConsulta(i) + "<=");			
			}		
	
			consulta.removeElementoCorpoConsulta(1);
			// An out-of-range index is ignored without error.
			consulta.removeElementoCorpoConsulta(10);
			CSIDebug.println("Número de linhas no CORPO DA CONSULTA = " + consulta.getNumeroElementosCorpoConsulta());
			for (int i = 0; i < consulta.getNumeroElementosCorpoConsulta(); i++)
			{
				CSIDebug.println("Linha " + i +" =>" + consulta.getElementoCorpoConsulta(i) + "<=");			
			}
			
			// Substituo o corpo da consulta por uma nova coleção
			ArrayList corpo = new ArrayList();
			corpo.add(new GrupoConsulta());
			corpo.add(new GrupoConsulta());
			ArrayList corpo2 = new ArrayList();
			corpo2.add(new LinhaConsulta());
			corpo2.add(new LinhaConsulta());
			ArrayList  corpoInval = new ArrayList();
			corpoInval.add(new LinhaConsulta());
			corpoInval.add(new GrupoConsulta());
			ArrayList corpoInval2 = new ArrayList();
			corpoInval2.add(new LinhaConsulta());
			corpoInval2.add("mkl");
			ArrayList corpoInval3 = new ArrayList();
			corpoInval3.add("mkl");			
			// corpoInval3 starts with a String, so this call throws and the remaining prints are
			// skipped.
			consulta.setCorpoConsulta(corpoInval3);
				
		
			CSIDebug.println("Número de linhas no CORPO DA CONSULTA = " + consulta.getNumeroElementosCorpoConsulta());
			for (int i = 0; i < consulta.getNumeroElementosCorpoConsulta(); i++)
			{
				CSIDebug.println("Linha " + i +" =>" + consulta.getElementoCorpoConsulta(i) + "<=");			
			}	
		}
		catch (ExcecaoColecaoInvalida e)
		{
			CSIDebug.println("ExcecaoColecaoInvalida " + e.getMessage());
		}
	}
	
	/**
	 * Remove o numElemento-esimo elemento do corpo da consulta, iniciando
	 * a contagem em 0.
	 * Se ele não existir, nada ocorre.
	 */
	public void removeElementoCorpoConsulta(int numElemento)
	{
		// Indexes outside 0..size-1 are ignored, so the remove methods never throw.
		if ( (numElemento >= 0) && (numElemento < getNumeroElementosCorpoConsulta()) ) 
		{
			corpoConsulta.remove(numElemento);
		}
	}

	/**
	 * Remove a numLinha-esima linha do cabeçalho da consulta, iniciando
	 * a contagem em 0. Se ele não existir, nada ocorre.
	 */
	public void removeLinhaCabecalhoConsulta(int numLinha)
	{
		if ( (numLinha >= 0) && (numLinha < getNumeroLinhasCabecalhoConsulta()) ) 
		{
			cabecalhoConsulta.remove(numLinha);
		}
	}
	
	/**
	 * Remove a numLinha-esima linha do cabeçalho da página, iniciando
	 * a contagem em 0. Se ele não existir, nada ocorre.
	 */
	public void removeLinhaCabecalhoPagina(int numLinha)
	{
		if ( (numLinha >= 0) && (numLinha < getNumeroLinhasCabecalhoPagina()) ) 
		{
			cabecalhoPagina.remove(numLinha);
		}
	}	

	/**
	 * Remove a numLinha-esima linha do rodapé da consulta, iniciando
	 * a contagem em 0.
	 * Se ele não existir, nada ocorre.
	 */
	public void removeLinhaRodapeConsulta(int numLinha)
	{
		if ( (numLinha >= 0) && (numLinha < getNumeroLinhasRodapeConsulta()) ) 
		{
			rodapeConsulta.remove(numLinha);
		}
	}
	
	/**
	 * Remove a numLinha-esima linha do rodapé da página, iniciando
	 * a contagem em 0.
	 * Se ele não existir, nada ocorre.
	 */
	public void removeLinhaRodapePagina(int numLinha)
	{
		if ( (numLinha >= 0) && (numLinha < getNumeroLinhasRodapePagina()) ) 
		{
			rodapePagina.remove(numLinha);
		}
	}
	
	/**
	 * Altera o cabecalho da consulta para ser newCabecalho.
	 * Só é possível alterá-lo se newCabecalho for válido, senão lança uma
	 * ExcecaoColecaoInvalida.
	 */
	public void setCabecalhoConsulta(ArrayList newCabecalho) 
		throws ExcecaoColecaoInvalida
	{
		// The list is stored as given, not copied; later changes by the caller bypass validation.
		if (isCabecalhoValido(newCabecalho))
		{
			cabecalhoConsulta = newCabecalho;
		}
		else
		{
			// On failure the previous list is kept unchanged.
			throw new ExcecaoColecaoInvalida();
		}
	}

	/**
	 * Altera o cabecalho da página para ser newCabecalho.
	 * Só é possível alterá-lo se newCabecalho for válido, senão lança uma
	 * ExcecaoColecaoInvalida.
	 */
	public void setCabecalhoPagina(ArrayList newCabecalho)
		throws ExcecaoColecaoInvalida
	{
		if (isCabecalhoValido(newCabecalho))
		{
			cabecalhoPagina = newCabecalho;
		}
		else
		{
			throw new ExcecaoColecaoInvalida();
		}
	}

	/**
	 * Altera o corpo da consulta para ser newCorpoConsulta.
	 * Só é possível alterá-lo se newCorpoConsulta for válido, senão lança uma
	 * ExcecaoColecaoInvalida.
	 */
	public void setCorpoConsulta(ArrayList newCorpoConsulta)
		throws ExcecaoColecaoInvalida
	{
		if (isCorpoConsultaValido(newCorpoConsulta))
		{
			corpoConsulta = newCorpoConsulta;
		}
		else
		{
			throw new ExcecaoColecaoInvalida();
		}
	}

	/**
	 * Altera o rodapé da consulta para ser newRodape.
	 * Só é possível alterá-lo se newRodape for válido, senão lança uma
	 * ExcecaoColecaoInvalida.
	 */
	public void setRodapeConsulta(ArrayList newRodape)
		throws ExcecaoColecaoInvalida
	{
		if (isRodapeValido(newRodape))
		{
			rodapeConsulta = newRodape;
		}
		else
		{
			throw new ExcecaoColecaoInvalida();
		}
	}

	/**
	 * Altera o rodapé da página para ser newRodape.
	 * Só é possível alterá-lo se newRodape for válido, senão lança uma
	 * ExcecaoColecaoInvalida.
	 */
	public void setRodapePagina(ArrayList newRodape)
		throws ExcecaoColecaoInvalida
	{
		if (isRodapeValido(newRodape))
		{
			rodapePagina = newRodape;
		}
		else
		{
			throw new ExcecaoColecaoInvalida();
		}
	}
}
