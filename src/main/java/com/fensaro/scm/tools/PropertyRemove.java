/*
 * Removes keys from a Java properties file in place, taking the names to drop from a second file
 * with one name per line. `remove` loads both files into memory, then walks the target lines once
 * to build a new line list. Along the way it turns every non-property line into a `#` comment,
 * drops removed and repeated keys with the comments just above them, and counts all of this for a
 * console report. It then deletes the target and rewrites it from the new list. The private
 * helpers decide what counts as a property line and split it at the first `=`.
 */
package com.fensaro.scm.tools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

public class PropertyRemove
{

	private PropertyRemove()
	{
	}

	/**
	 * Remove propriedades de um arquivo de property java (Via chave)
	 */
	public static boolean remove(String targetPropertyFileName, String sourcePropertyFileName)
	{

		// Tentar abrir, ler, converter para o arquivo de origem
		try
		{
			File targetProps = new File(targetPropertyFileName);
			
			if ( ! targetProps.exists())
			{
				System.out.println("O arquivo [" + targetPropertyFileName + "] nao foi encontrado.");
				System.out.println("O arquivo [" + sourcePropertyFileName + "] nao sera executado.");
				return false;	
			}
			
			
			if ( ! targetProps.canWrite())
			{
				System.out.println("Não é possível escrever no arquivo de properties [" + targetPropertyFileName + "]");
				return false;
			}

			File sourceProps = new File(sourcePropertyFileName);
			if ( ! sourceProps.exists())
			{
				System.out.println("O arquivo " + sourcePropertyFileName + " não existe.");
				return false;
			}

			if ( ! sourceProps.canRead())
			{
				System.out.println("Não é possível ler o arquivo de origem " + sourcePropertyFileName);
				return false;
			}
			
			System.out.println("Abrindo arquivo alvo [" + targetProps + "]");
			BufferedReader targetInput = new BufferedReader(new FileReader(targetProps));

			// leitura do arquivo
			System.out.println("Lendo arquivo alvo [" + targetProps + "]");
			
			Vector targetLines = new Vector();
			HashMap targetPropertiesMap = new HashMap();
			Vector targetPropertiesVector = new Vector();
			
			int targetPropertiesNum = 0;
			int contTargetLines = 0;
			// Reading stops as soon as `ready()` reports no buffered input. A null line is counted
			// in the line number but not stored, so stored indices stay aligned with
			// `targetLines`.
			while (targetInput.ready())
			{
				String targetLine = targetInput.readLine();
				
				contTargetLines++;
				if (targetLine == null)
				{
					System.out.println("linha null #[" + contTargetLines + "] lendo [" + targetPropertyFileName + "]");
					continue;
				}
				targetLines.add(targetLine);
					
				if ( isPropertyDefinition(targetLine) )
				{
					String propertyName = getPropertyName(targetLine);
					targetPropertiesNum++;
					// The descriptor gets the line's index in `targetLines`, taken as size minus
					// one right after the add.
					PropertyDescriptor pDesc=new PropertyDescriptor(targetLines.size()-1, propertyName, null);
					targetPropertiesMap.put(propertyName, pDesc);
					targetPropertiesVector.addElement(pDesc);										
				}
				
				
			}
			
			System.out.println("Arquivo alvo [" + targetProps + "]." +
							   "Número de linhas lidas = " + targetLines.size() + " com " 
							   + targetPropertiesNum + " constantes.");
			
			
			System.out.println("Abrindo arquivo [" + sourceProps + "]");
			BufferedReader sourceInput = new BufferedReader(new FileReader(sourceProps));

			// leitura do arquivo
			System.out.println("Lendo arquivo [" + sourceProps + "]");
			
			Hashtable removePropertiesMap=new Hashtable();
			Vector sourceLines = new Vector();
			Vector sourcePropertiesVector = new Vector();
			int numConstantesParaRemocao = 0;
			int contSourceLines = 0;
			while (sourceInput.ready())
			{
				String sourceLine = sourceInput.readLine();
				contSourceLines++;
                if (sourceLine == null)
                {
                    System.out.println("linha nula #[" + contSourceLines + "] lendo arquivo [" + sourcePropertyFileName + "]");
                    continue;
                }
                
                sourceLines.add(sourceLine);
				
				// inserindo a propriedade no vetor e no mapa
				if ( isConstanteValida(sourceLine) )
				{
					String nomeConstante = sourceLine;
					numConstantesParaRemocao++;
					
					PropertyDescriptor pDesc = new PropertyDescriptor(sourceLines.size()-1, nomeConstante, null);
					// The whole trimmed line becomes the key, so it matches a target key only when
					// the line holds just the name. For example, `db.url` matches, but `db.url=x`
					// is keyed as `db.url=x` and never matches.
					removePropertiesMap.put(nomeConstante.trim(), pDesc);
					sourcePropertiesVector.addElement(pDesc);
				}

			}
			System.out.println("Arquivo [" + sourceProps + "]. " +
							   "Número de linhas lidas = " + sourceLines.size() + " com " 
							   + numConstantesParaRemocao + " constantes.");

			
			// analisar o mapa de propriedades e imprimir o arquivo alterado
			int targetLineNum = 0;
			int targetPropsFileLen = targetLines.size();
			int qtdComentariosRemovidos = 0;

			// relacionar as propriedades duplicadas no arquivo destino
			TreeMap propertiesDuplicadasNoAlvo=new TreeMap();
			int qtdProriedadeDuplicadaNoAlvo = 0;

			
			// creating the target file
			int qtdPropriedadeRemovida = 0;
			int qtdPropriedadeNaoAlterada = 0;
			Vector newTargetLines = new Vector();
			Hashtable newTargetProps = new Hashtable();
			
			// Counts the comment lines added to `newTargetLines` since the last property line, so
			// the loops below know how far back they may strip.
			int qtdComentarios = 0;
			Collection colecaoDescricaoRemovida=new ArrayList();
			
			
			
			
			while (targetLineNum < targetPropsFileLen)
			{
				
				String currTargetLine = (String)targetLines.elementAt(targetLineNum);
				targetLineNum++;
				
				// se não é uma propriedade válida então é tratada como comentário
				if ( ! isPropertyDefinition(currTargetLine) )
				{
					qtdComentarios++;
					String commentForm = translateToComment(currTargetLine);
					newTargetLines.add(commentForm); 
				}
				else
				{
					// se é uma propriedade, checar duplicidade no alvo
					String nomeConstante = getPropertyName(currTargetLine);
					
					
					// checar a existencia de propriedades iguais no arquivo alvo
					if ( newTargetProps.containsKey(nomeConstante) )
					{
						Integer qtdDuplicata = (Integer) propertiesDuplicadasNoAlvo.get(nomeConstante);
						if ( qtdDuplicata == null )
						{
							qtdDuplicata = new Integer(0);
							propertiesDuplicadasNoAlvo.put(nomeConstante, qtdDuplicata);
						}
						// The stored count is the number of extra occurrences. A key that appears
						// three times ends up with 2.
						qtdDuplicata = new Integer(qtdDuplicata.intValue()+1);
						propertiesDuplicadasNoAlvo.put(nomeConstante, qtdDuplicata);
						qtdProriedadeDuplicadaNoAlvo++;
						
						
						//////// remover os comentários associados à definição
						int posicaoAtual = newTargetLines.size();

						// This walks backwards from the current end, and each removal sits below
						// all the earlier ones, so the indices still to visit stay valid. Every
						// entry in this span was added by `translateToComment` and starts with
						// `#`, so the `isPropertyDefinition` test does not stop it.
						for (int i=1; i<=qtdComentarios; i++)
						{
							String linha = (String)newTargetLines.get(posicaoAtual-i);
							if ( ! isPropertyDefinition(linha) )
							{
								newTargetLines.remove(posicaoAtual-i);
								qtdComentariosRemovidos++;
							}
						}
						/////////////
						qtdComentarios = 0;
						
						// The duplicate line itself is never copied, and the comment count
						// restarts for the next property.
						continue;
					}


					// checar se a constante de propriedade está na lista de remoção
					if ( removePropertiesMap.containsKey(nomeConstante) )
					{
						qtdPropriedadeRemovida++;
						// This records the name so that later repeats fall into the duplicate
						// branch above. The empty value is never read.
						newTargetProps.put(nomeConstante, "");
						colecaoDescricaoRemovida.add(nomeConstante);
						
						//////// remover os comentários associados
						int posicaoAtual = newTargetLines.size();

						for (int i=1; i<=qtdComentarios; i++)
						{
							String linha = (String)newTargetLines.get(posicaoAtual-i);
							if ( ! isPropertyDefinition(linha) )
							{
								newTargetLines.remove(posicaoAtual-i);
								qtdComentariosRemovidos++;
							}
						}
						/////////////
					}
					else
					{
						qtdPropriedadeNaoAlterada++;
						newTargetLines.add(currTargetLine);
						// The value is text after the first `=`, trimmed. It is stored but not
						// written out; the original line is what gets kept.
						newTargetProps.put(nomeConstante, getPropertyValue(currTargetLine));						
					}
					// reiniciar a contagem de comentários
					qtdComentarios = 0;

				}
				
			}

			// apresentando os resultados
			System.out.println("\n");
			System.out.println("Resultado da remoção:");
			System.out.println("Propriedades Removidas:[" + qtdPropriedadeRemovida + "]");
			System.out.println("Comentários removidos:[" + qtdComentariosRemovidos + "]");
			System.out.println("Propriedades não alteradas:[" + qtdPropriedadeNaoAlterada + "]");


			// se houver uma lista de constantes não encontradas
			
			if ( removePropertiesMap.size() > qtdPropriedadeRemovida)
			{
				for (Iterator iterator = colecaoDescricaoRemovida.iterator(); iterator.hasNext();)
				{
					String descricao = (String) iterator.next();
					removePropertiesMap.remove(descricao);					
				}
				
				// agora apresentar a lista de itens não encontrados
				int qtdConstantesNaoEncontradas = 0;
				if ( removePropertiesMap.size() > 0 )
				{
					qtdConstantesNaoEncontradas = removePropertiesMap.size();
					System.out.println("\t[" + qtdConstantesNaoEncontradas + "] Constantes não encontradas no arquivo " + targetPropertyFileName);
					
					
					for (Enumeration elementos = removePropertiesMap.keys(); elementos.hasMoreElements(); )
					{
						String descricao = (String) elementos.nextElement();
						System.out.println("\tconstante [" + descricao.toUpperCase() + "] " + " não encontrada.");						
					}
					System.out.println("\n");
				}
				
			}
			
			if ( qtdProriedadeDuplicadaNoAlvo > 0 )
			{
				System.out.println("\t****** INICIO DE RELATÓRIO DE DUPLICIDADE *** ");
				System.out.println("\t[" + qtdProriedadeDuplicadaNoAlvo + "] Constantes duplicadas no arquivo " + targetPropertyFileName);
				
				
				// `TreeMap` lists the duplicated keys in sorted order.
				Set keys = propertiesDuplicadasNoAlvo.keySet();
				for (java.util.Iterator iterator = keys.iterator(); iterator.hasNext();)
				{
					String key = (String) iterator.next();
					Integer value = (Integer) propertiesDuplicadasNoAlvo.get(key);
					System.out.println("\tkey [" + key + "] " + value + " duplicação");						
				}
				
				System.out.println("\t****** FIM DE RELATÓRIO DE DUPLICIDADE *** ");
			}
			
			

			targetInput.close();
			sourceInput.close();
			
			
			// The target is deleted and recreated with the same path. From here on, the only copy
			// of the result is in `newTargetLines`.
			targetProps.delete();

			
			FileOutputStream f = new FileOutputStream(targetProps);
			PrintWriter bw = new PrintWriter(f, true);
			
			String oldNewTarget = "";
			
			
			for (int i=0; i<newTargetLines.size(); i++)
			{
				String currentNewTarget = (String)newTargetLines.elementAt(i);
				
				// This skips a line that equals the one just written. For example, two blank lines
				// in a row, both turned into `#`, are written once.
				if ( currentNewTarget.equals(oldNewTarget) )
					continue;
				bw.println(currentNewTarget);
				oldNewTarget = currentNewTarget;
			}
			
			bw.close();			
		}
		catch (IOException ioe)
		{
			System.out.println(ioe);
			System.out.println("Não foi possível atualizar arquivo de propertie [" + targetPropertyFileName + "]");
		}
		
		
		return true;

	}

	private static String getPropertyName(String line)
	{
		// Text before the first `=`, trimmed; for example, `  app.title = Hello` gives
		// `app.title`.
		if ( ! isPropertyDefinition(line))
			return null;

		int indexEquals = line.indexOf("=");
		String propName = line.substring(0, indexEquals).trim();

		return propName;
	}

	private static String getPropertyValue(String line)
	{
		if ( ! isPropertyDefinition(line))
			return null;

		int indexEquals = line.indexOf("=");
		// Only the first `=` splits the line, so `url=a=b` gives the value `a=b`.
		String propValue = line.substring(indexEquals+1).trim();

		return propValue;
	}


	private static boolean isPropertyDefinition(String line)
	{
		if (line == null)
			return false;

		line = line.trim();

		// A line that is empty after trimming is never a property.
		if (line.length() <= 0)
			return false;

		char firstChar = line.charAt(0);

		// char must be valid
		if ( ! Character.isJavaIdentifierPart(firstChar) )
			return false;

		int indexEquals = line.indexOf("=");
		// Only `=` is taken as a separator; a line such as `key: value` counts as a comment. The
		// index is taken on the trimmed line, and any `=` after the first character is enough.
		if (indexEquals > 0)
			return true;
		else
			return false;
	}



	public static void main(String[] args)
	{
		// Exactly two arguments are needed, target then source; the boolean from `remove` is not
		// used.
		if (args.length != 2)
		{
			showUsageMode();
		}
		else
		{
			remove(args[0], args[1]);
		}

	}

	private static void showUsageMode()
	{
		System.out.println("Acme Tools - PropertyRemove tool");
		System.out.println("This tool remove properties of one propertie file");
		System.out.println("Removal operation not allowed: number of parameters is incorrect");
		System.out.println("Usage Mode:");
		System.out.println("java com.fensaro.scm.tools.PropertyRemove <target> <source>");
		System.out.println("where:");
		System.out.println("<target> = name of the property file to be removed");
		System.out.println("<source> = name of the property file that contains properties values to removed");
	}

	private static String translateToComment(String linha)
	{
		// Blank input becomes a lone `#`, so no output line is empty.
		if (linha == null)
			return "#";
		if (linha.length() == 0)
			return "#";
		// Only column zero is checked, so `  # note` becomes `#  # note`.
		if (linha.charAt(0) != '#')
			return "#" + linha;
		else
			return linha;
	}

	/**
	 * This is the same first-character test as `isPropertyDefinition`, but without requiring an
	 * `=`, so a bare name is accepted.
	 */
	private static boolean isConstanteValida(String constante)
	{
		if (constante == null)
			return false;

		constante = constante.trim();

		if (constante.length() <= 0)
			return false;

		char firstChar = constante.charAt(0);

		// char must be valid
		if ( ! Character.isJavaIdentifierPart(firstChar) )
			return false;

		return true;
	}

}
