package com.fensaro.qg.padrao;

import com.fensaro.util.ArquivoUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

/**
 * Classe para incluir ou excluir as linhas de um processo automatico no arquivo ProcessosAutomaticos.properties
 */
public class QGAlteraProcessosAutomaticos 
{
	/**
	 * Lines already starting with this marker are not commented again.
	 */
	private static final String TAG_COMENTARIO = "#"; 
	private static final String NOME_ARQUIVO_UPDATE = "update_ProcessosAutomaticos_";
	private static final String EXTENSAO_ARQUIVO_UPDATE = ".properties";
	private static final String NOME_ARQUIVO_BASE = "ProcessosAutomaticos.properties";
	private static final String NOME_ARQUIVO_BASE_BKP = "ProcessosAutomaticos.properties_bkp"; 

	public static void main(String[] args) 
	{
		// args[0..3] are read only after checking the length, so fewer than four arguments never
		// index out of range.
		if ((args.length < 4) || (parametrosSaoInvalidos(args[0], args[1], args[2], args[3])))
		{
			System.out.println("######################################################");
			System.out.println("QG DE ALTERACAO DE PROCESSOS AUTOMATICOS");
			System.out.println("ERRO: QTD INCORRETA DE PARAMETROS PARA EXECUCAO DO QG");
			System.out.println("Chamada correta: java com.fensaro.qg.padrao.QGAlteraProcessosAutomaticos [OPCAO] [TAG] [DIR_BASE] [DIR_UPDATE]");
			System.out.println("[OPCAO]: pode ser: ");
			System.out.println("=> I - para inclusao das linhas no arquivo de update");
			System.out.println("=> E - para remocao das linhas que contem a TAG");
			System.out.println("[TAG]: pode ser o nome de qualquer tag de processo automatico: ");
			System.out.println("[DIR_BASE]: caminho onde se encontra o arquivo processosAutomaticos.properties.: ");
			System.out.println("       TEM QUE SER O CAMINHO RELATIVO ABSOLUTO");
			System.out.println("       TEM QUE TER A BARRA NO FINAL");
			System.out.println("[DIR_UPDATE]: caminho onde se encontra o arquivo update_processosAutomaticos.properties.: ");
			System.out.println("       TEM QUE SER O CAMINHO ABSOLUTO");
			System.out.println("       TEM QUE TER A BARRA NO FINAL");
			System.out.println("######################################################");
			System.exit(1);
		}
		else
		{
			// Antes de iniciar mostrar o que sera alterado
			System.out.println("OPCAO ESCOLHIDA: " + args[0]);
			System.out.println("TAG ESCOLHIDA  : " + args[1]);
			System.out.println("DIR BASE \t   : " + args[2]);
			System.out.println("DIR UPDATE     : " + args[3]);
			System.out.println("-------------------------------------");
			
			//Vai realizar a troca do bloco dos processos automaticos
			try 
			{
				if ( ! trocaBlocoProcessosAutomaticos(args[0],args[1],args[2],args[3]))
				{	
					System.out.println("ERRO NA EXECUCAO DO PROGRAMA");
					System.exit(1);
				}
				else
				{
					System.out.println("SUCESSO NA EXECUCAO DO PROGRAMA");
					System.exit(0);
				}
			}
			catch (Throwable t) 
			{
				System.out.println("ERRO NA EXECUCAO DO PROGRAMA");
				System.exit(1);
			}			
		}	
	}//fim main
	
	
	public static boolean trocaBlocoProcessosAutomaticos(String opcao,String id_processo,String dirArquivoBase,String dirArquivoUpdate)
	{
		try
		{
			//Bloco de validação para os parâmetros de entrada do programa
			//[OPCAO]: pode ser: I - para incluir e E - para excluir
			if ( parametrosSaoInvalidos(opcao, id_processo,
					dirArquivoBase,
					dirArquivoUpdate) )
			{
				System.out.println("Erro: problemas na validacao dos parametros");
				return false;
			}
			
			//Ajusta nome do arquivo que contera o bloco do processo
			String nomeArquivoUpdate = dirArquivoUpdate+NOME_ARQUIVO_UPDATE+id_processo+EXTENSAO_ARQUIVO_UPDATE;
			String nomeArquivoBase   = dirArquivoBase+NOME_ARQUIVO_BASE;
			String nomeArquivoBkp    = dirArquivoBase+NOME_ARQUIVO_BASE_BKP;
			
			boolean arquivoBaseContemIdProcesso = true;
			boolean inseriuUpdate = false;
			
			File arq = new File(nomeArquivoBase);
			File arqUpd = new File(nomeArquivoUpdate);
			if ( opcao != null &&
					( ((opcao.equals("I")) &&
					(arq.exists()) && 
					(arqUpd.exists()) && 
					(arquivoUpdateEhValido(arqUpd,id_processo))) ||
					(opcao.equals("E") && arq.exists())))				
				
			{
				//Verifica se o arquivo base contem o processo escolhido; se nao contiver,
				//o conteudo do arquivo de update sera incluido logo apos a primeira linha.
				arquivoBaseContemIdProcesso = arquivoBaseContemIdProcesso(arq, id_processo); 
				
				//Backup do arquivo base
				File arqBkp = new File(nomeArquivoBkp); 
				// The base is rebuilt from this copy, so the copy must be done before the delete
				// below.
				ArquivoUtil.copiaArquivo(nomeArquivoBase, nomeArquivoBkp);
				
				//Apagar o arquivo original para trocar o bloco
				ArquivoUtil.deleteArquivo(nomeArquivoBase);
				
				//Arquivo que sera modificado comentando as linhas do processo
				FileWriter fw = new FileWriter(arq); 
				BufferedWriter bw = new BufferedWriter(fw); 
				
				//Ler arquivo
				FileReader fr = new FileReader(arqBkp); 
				BufferedReader br = new BufferedReader(fr); 
				
				String linha = null;
				String linhaUpd = null;
				
				StringBuffer linhaEscrita = new StringBuffer();
				
				boolean apagouLinhas = false; 
				while ((linha = br.readLine()) != null)
				{
					// Matching is by substring, so a tag that occurs inside another tag's name
					// also matches those lines.
					if (linha.toUpperCase().indexOf(id_processo.toUpperCase()) == -1)
					{
						linhaEscrita.append(linha+"\n");
						
						//inclui as linhas do arquivo updateas logo que tiver apagado o processo do arquivo
						if ((apagouLinhas) && (! inseriuUpdate) ||  (!arquivoBaseContemIdProcesso && opcao.equalsIgnoreCase("I")))
						{
							linhaEscrita.append("\n");
							//Incluir o conteudo do arquivo update
							//pega conteudo do arquivo de update e incluir dentro do bloco de processos automaticos
							FileReader frUpd = new FileReader(arqUpd); 
							BufferedReader brUpd = new BufferedReader(frUpd); 
							
							while ((linhaUpd = brUpd.readLine()) != null)
							{
								linhaEscrita.append(linhaUpd+"\n");
							}//fim while							
							
							//Fecha arquivo de update
							if (brUpd != null)
							{
								try
								{
								   brUpd.close();
								}
								catch(Exception e){}    		        
						    }//fim if brUpd não nulo   		    		    	
							if (frUpd != null)
							{
						    	try
							    {
						    		frUpd.close();
								}
								catch(Exception e){}
						    }							
							
							apagouLinhas = false;
							inseriuUpdate = true;
							// Setting this true stops the second condition from inserting the
							// update content again.
							arquivoBaseContemIdProcesso = true;
							linhaEscrita.append("\n");
						}//fim incluir conteudo do arquivo de update quando apagou o update
											
					}
					else
					{
						//Encontrou a TAG e nao eh comentario
						if (! linha.startsWith(TAG_COMENTARIO))
						{
							//Comenta a linha que contem o processo
							linhaEscrita.append(TAG_COMENTARIO + linha+"\n");
						}
						
						if (opcao.equalsIgnoreCase("I"))
						{
							apagouLinhas = true;
						}
						else
						{
							System.out.println("Opcao escolhida foi Exclusao - > linha sera excluida do arquivo");
							apagouLinhas = false;
						}
					}//fim comenta linhas do bloco de excluir
					
				}//fim while ler arquivo de backup
				
				//Gravar no arquivo original
				bw.write(linhaEscrita.toString());
				bw.flush();
								
				//Fecha arquivos 
				if (bw != null)
				{
					try 
					{								
						bw.close();
					}
					catch(Exception e){}						
				}//fim fecha bw
				if (fw != null)
				{
					try 
					{								
						fw.close();
					}
					catch(Exception e){}						
				}//fim fecha fw
				
				if (br != null)
				{
					try 
					{								
						br.close();
					}
					catch(Exception e){}						
				}//fim fecha br
				if (fr != null)
				{
					try 
					{								
						fr.close();
					}
					catch(Exception e){}						
				}//fim fecha fr
						
				//Apaga arquivo backup
				ArquivoUtil.deleteArquivo(nomeArquivoBkp);
				System.out.println("*** trocaBlocoProcessosAutomaticos:: Finalizou a alteracao do arquivo "+NOME_ARQUIVO_BASE+"***");
				return true;
			}//fim do if vai comentar as linhas do processo automatico						
			else
			{
				if (! arqUpd.exists() )
				{
					System.out.println("*** trocaBlocoProcessosAutomaticos:: Erro:: Nao localizei o arquivo "+nomeArquivoUpdate+"***");
				}
				if (! arq.exists())
				{
					System.out.println("*** trocaBlocoProcessosAutomaticos:: Erro:: Nao localizei o arquivo "+nomeArquivoBase+"***");
				}
			}//fim else validação parametros de entrada e validade de existencia dos arquivos
			return false;    		    		 	    	
		}
		catch (Throwable e) 
		{
			e.printStackTrace();
			return false;
		}
				
		
		
	} //fim trocaBlocoProcessosAutomaticos
	
	
	/**
	 * Directory checks apply only to option I; with E the directories may be null or lack the
	 * trailing separator, and concatenating them then gives wrong paths.
	 */
	public static boolean parametrosSaoInvalidos(String opcao,String id_processo,
			String dirArquivoBase,
			String dirArquivoUpdate)
	{
		return ((opcao == null) ||
				( opcao.trim().equals("") ) ||
		        ( ! opcao.equals("I") && ! opcao.equals("E") ) ||
		        (id_processo == null) || 
		        (id_processo.trim().equals("")) ||
		        ((opcao.equalsIgnoreCase("I")) && ((id_processo == null) ||
		        		(id_processo.trim().equals("")) || 
		        		(dirArquivoBase == null ) || 
		        		(dirArquivoBase.trim().equals("")) || 
		        		( ! dirArquivoBase.trim().endsWith(File.separator) ) ||
		        		(dirArquivoUpdate == null) || 
		        		(dirArquivoUpdate.trim().equals("")) || 
		        		( ! dirArquivoUpdate.trim().endsWith(File.separator ) )
				)
		)
	);
	}//fim parametrosSaoInvalidos
	
	private static boolean arquivoUpdateEhValido(File arquivoUpdate,String id_processo)
	{
		FileReader fr = null;
		BufferedReader br = null;
		String linha = null;
		boolean arquivoVazio = true;
		
		try 
		{
			//Ler arquivo
			fr = new FileReader(arquivoUpdate); 
			br = new BufferedReader(fr);
			
			// Every line of the update file must contain the tag, comments included; a blank line
			// also fails the check.
			while ((linha = br.readLine()) != null)
			{
				// Olha todoas as linhas do arquivo update pra ver se contem o id_processo.
				// Se tem pelo menos uma é pq é do processo escolhido mas se não contemplar todas as linhas
				// é pq o arquivo de update esta errado.
				if (linha.toUpperCase().indexOf(id_processo.toUpperCase()) > -1)
				{
					if (! linha.toUpperCase().startsWith("#"))
					{
						arquivoVazio = false;
					}
				}
				else
				{
					//Tem algum id errado no arquivo de update
					System.out.println("Erro: Arquivo de update incorreto, nao contem o processo "+id_processo);
					return false;
				}
			}//fim while
		}//fim try
		catch(Exception e){}//fim catch		
		finally 
		{
			if (br != null)
			{
				try
				{
					br.close();
				}
				catch(Exception e){}
			}//fim do if 
			if (fr != null)
			{
				try 
				{
					fr.close();
				}
				catch(Exception e){}
			}
		}
		// A file with only commented lines, or empty, counts as invalid; read errors are ignored
		// and give whatever was seen so far.
		return (! arquivoVazio);	
	}//fim arquivoUpdateEhValido(File arquivoUpdateEhValido)
	
	private static boolean arquivoBaseContemIdProcesso(File arquivoBase,String id_processo)
	{    
		FileReader fr = null;
		BufferedReader br = null;
		
		FileWriter fw = null; 
		BufferedWriter bw = null; 
		
		String linha = null;
		boolean arquivoContemIdProcesso = false;
		
		try 
		{
			//Ler arquivo
			fr = new FileReader(arquivoBase); 
			br = new BufferedReader(fr);
			// An empty base file gets one comment line so the rebuild loop has a line to insert
			// after.
			linha = br.readLine();
			if (linha != null)
			{
				while (linha != null)
				{
					// Olha todas as linhas do arquivo base
					if (linha.toUpperCase().indexOf(id_processo.toUpperCase()) > -1)
					{
						arquivoContemIdProcesso = true;
						break;
					}
					linha = br.readLine();
				}
			}
			else
			{
				// Arquivo base vazio: grava um comentario para que tenha ao menos uma linha
				fw = new FileWriter(arquivoBase); 
				bw = new BufferedWriter(fw); 
				bw.write("# Comentario para nao deixar o arquivo vazio");
			}
		}
		catch (Exception e) 
		{
			
		}		//fim catch
		finally 
		{
			if (br != null)
			{
				try
				{
					br.close();
				}
				catch(Exception e){}
			}//fim do if 
			if (fr != null)
			{
				try 
				{
					fr.close();
				}
				catch(Exception e){}
			}
			if (bw != null)
			{
				try
				{
					bw.close();
				}
				catch(Exception e){}
			}//fim do if 
			if (fw != null)
			{
				try 
				{
					fw.close();
				}
				catch(Exception e){}
			}
			
		}
		return arquivoContemIdProcesso;
	}//fim arquivoBaseContemIdProcesso(File arquivoBase, String id_processo)
	

}//fim QGAlteraProcessosAutomaticos
