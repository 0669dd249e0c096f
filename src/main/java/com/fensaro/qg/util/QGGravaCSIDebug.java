package com.fensaro.qg.util;

import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.info.datas.Data;
import com.fensaro.services.compressor.FachadaCompressao;
import com.fensaro.services.compressor.FormatoCompressao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

/**
 * Archives the debug logs from the working directory into a compressed file under <log
 * dir>/yyyyMMdd/, then prunes old entries in the log dir. Every log name is resolved against the
 * current working directory.
 */
public class QGGravaCSIDebug
{

	//padrão
	public static int NUM_DIAS_DEFAULT_APAGAR_LOG = 5;

	/**
	 * This is used only when reading DIR_GRAVACAO_LOG from parametrosGeraisP2K throws. The value
	 * ends with a separator, so no extra one is appended to it.
	 */
	public static String DIR_DEFAULT_GRAVACAO_LOG = "."+File.separator+"debugP2K"+File.separator;	
		
	public static void main(String[] cmds)
	{

		try
		{
			
			// Only the no-argument variant runs from the command line. The server-orders and
			// additional-files variants have to be called from code.
			gravaDebug();
			

		}
		catch(Throwable e)
		{
			System.out.println("ERRO NA EXECUCAO DO PROGRAMA");
			e.printStackTrace();
		}
		finally
		{
			// Exit status is always 0, even after an exception, so a calling script cannot tell
			// from the exit code whether the backup failed.
			System.exit(0);
		}
	
	}
	
	
	/**
	 * Apaga os arquivos e diretórios cuja data de modificação é anterior ou igual
	 * à data (ano-mes-dia) menos o número de dias definido no arquivo de 
	 * parametros (NUM_DIAS_GRAVACAO_LOG)
	 * @param String diretorioRaiz
	 * @param int ano
	 * @param int mes
	 * @param int dia
	 */
	public static void apagaDiretorio(String diretorioRaiz, int ano, int mes, int dia)
	{

		//inicializando o padrão
		int qtdeDias = 0;

		//lendo o arquivo de parametros
		try
		{
			//lendo os parametros gerais
			ConstantesConfiguracao paramP2K = new ConstantesConfiguracao("parametrosGeraisP2K");
			// NUM_DIAS_GRAVACAO_LOG is declared further down, but as a static field it is already
			// set before this method can run. A missing key or a non-numeric value ends up in the
			// catch and falls back to NUM_DIAS_DEFAULT_APAGAR_LOG.
			qtdeDias = (new Integer(paramP2K.getDescricao(NUM_DIAS_GRAVACAO_LOG))).intValue(); 
			
		} 
		
		catch (Exception e)
		{
			
			//printando a mensagem de erro
			e.printStackTrace();

			System.out.println("QGGravaCSIDebug -> num. dias a Apagar = DEFAULT ");

			//default do padrão
			qtdeDias = NUM_DIAS_DEFAULT_APAGAR_LOG;
			
		}

		//imprimindo no debug
		System.out.println("QGGravaCSIDebug -> num. dias a Apagar = " + qtdeDias);

			
		
		
		// Any failure while computing the cutoff or deleting is printed and swallowed, so cleanup
		// never stops the backup that called it.
		try
		{
			//criando a data informada
			Data d = new Data(dia, mes, ano);

			//subtraindo a qtdeDias da data original
			d = d.subtraiDias(qtdeDias);
			
			//obtendo o valor milis. 
			long dataLimiteRetencao = d.valorMilissegundos(); 
			
			//verificando se no final tem uma "/"
			diretorioRaiz = (diretorioRaiz.endsWith(File.separator) ? diretorioRaiz : (diretorioRaiz + File.separator));

			//inicializando o diretorio raiz
			File diretorioRaizDebug = new File(diretorioRaiz);

			//listando os diretorios
			File[] listaDiretorios = diretorioRaizDebug.listFiles();

			//verificando se ouve resultado
			if( listaDiretorios != null) 
			{
				
				// Every entry directly under the root is a candidate, not just the yyyyMMdd
				// archive folders. A loose file there that is old enough is deleted too.
				for(int i=0;i<listaDiretorios.length;i++)
				{
			
					//obtendo o diretorio
					File f = listaDiretorios[i];
					
					//verificando se a data de modificacao e menor ou igual a data limite retencao
					if( f.lastModified() <= dataLimiteRetencao)
					{
						//verificando se e um diretorio
						if(f.isDirectory())
						{
							//listando os arquivos do diretorio
							File[] arquivoDiretorio = (new File(f.getAbsolutePath())).listFiles();
							
							//varrendo os arquivos
							for(int j=0;j<arquivoDiretorio.length;j++)
							{
								//apagando o arquivo
								arquivoDiretorio[j].delete();

							}
							
						}

						//apagando o diretorio
						f.delete();
						
					}

				}
				
			}

		}

		catch( Exception e)
		{
			//gerando o erro.
			e.printStackTrace();	
			
		}

		//imprimindo que foi feito apagamento
		System.out.println("QGGravaCSIDebug -> apagaDiretorio -> fim");

	}
	
	
	public static String DIR_GRAVACAO_LOG = "DIR_GRAVACAO_LOG";

	public static String NUM_DIAS_GRAVACAO_LOG = "NUM_DIAS_GRAVACAO_LOG";
	
	
	/**
	 * Nome do arquivo CSIDebugFile para backup 
	 */
	public static String NOME_ARQUIVO_BACKUP_CSIDEBUFILE = "CSIDebugFile_Copy.txt";
	
	/**
	 * Nome do arquivo CSIDebugFile Real Time para backup 
	 */
	public static String NOME_ARQUIVO_BACKUP_CSIDEBUFILE_RT = "CSIDebugFileRT_Copy.txt";
	
	/**
	 * Nome do arquivo CSIDebugFile Sintese Operacoes para backup 
	 */
	public static String NOME_ARQUIVO_BACKUP_CSIDEBUFILE_SO = "CSIDebugFileSO_Copy.txt";
	
	/**
	 * Nome do arquivo de mensagens de ALTSA para backup 
	 */
	public static String NOME_ARQUIVO_BACKUP_CSIDEBUMENS_ALTSA = "CSIDebugMensagensALTSA_Copy.txt";
	
	
	/**
	 * Método que grava os arquivos de DEBUG em um arquivo compactado
	 * no diretorio de gravacao parametrizado.
	 * 
	 * O nome do arquivo e suja logica e a seguinte:
	 * 
	 * 	CSIDebug_ano		(2002)
	 * 	mes					(12)
	 * 	dia					(02)
	 * 	_ 					(combinatoria para que nunca se repita o nome
	 * 	hora				(01)
	 * 	minutos				(10)
	 * 	segundo				(10)
	 */
	public static void gravaDebug()
		throws Exception
	{
		
		System.out.println("QGGravaCSIDebug -> INICIANDO GRAVACAO DO DEBUG");
		
		File f = null;
		
		Vector vetorArquivos = new Vector();
		
		//verificando se existe o arquivo para backup
		if(new File("."+File.separator+CSIDebug.nomeArquivo).exists())
		{
			// The live log is copied to a fixed name and that copy is compressed, so the archive
			// reads a stable snapshot. The copies are deleted after compression whether or not
			// compression succeeded.
			String nomeArquivo = NOME_ARQUIVO_BACKUP_CSIDEBUFILE;
			
			//copia o arquivo
			copiaArquivo("."+File.separator+CSIDebug.nomeArquivo,"."+File.separator+nomeArquivo);
			
			// adiciona a lista de arquivos
			vetorArquivos.add(nomeArquivo);
		
		}

		//verificando se existe o arquivo para backup
		if(new File("."+File.separator+CSIDebug.nomeArquivoRT).exists())
		{
			String nomeArquivo = NOME_ARQUIVO_BACKUP_CSIDEBUFILE_RT;
			
			//copia o arquivo
			copiaArquivo("."+File.separator+CSIDebug.nomeArquivoRT,"."+File.separator+nomeArquivo);
			
			// adiciona a lista de arquivos
			vetorArquivos.add(nomeArquivo);
		
		}

		//verificando se existe o arquivo para backup
		if(new File("."+File.separator+CSIDebug.nomeArquivoSO).exists())
		{
			String nomeArquivo = NOME_ARQUIVO_BACKUP_CSIDEBUFILE_SO;
			
			//copia o arquivo
			copiaArquivo("."+File.separator+CSIDebug.nomeArquivoSO,"."+File.separator+nomeArquivo);
			
			// adiciona a lista de arquivos
			vetorArquivos.add(nomeArquivo);
		
		}

		//verificando se existe o arquivo para backup
		if(new File("."+File.separator+"CSIDebugMensagensALTSA.txt").exists())
		{
			// This log name is a literal rather than a CSIDebug field. Renaming the file means
			// changing both literals in this block.
			String nomeArquivo = NOME_ARQUIVO_BACKUP_CSIDEBUMENS_ALTSA;
			
			//copia o arquivo
			copiaArquivo("."+File.separator+"CSIDebugMensagensALTSA.txt","."+File.separator+nomeArquivo);
			
			// adiciona a lista de arquivos
			vetorArquivos.add(nomeArquivo);
		
		}
		
		//caso o vetor de arquivos na o esteja vazio
		if(!vetorArquivos.isEmpty())
		{
		
			// The compressor takes plain names. These are relative to the working directory, which
			// is where copiaArquivo wrote the copies.
			String[] arquivosParaCompactacao = new String[vetorArquivos.size()];
			
			vetorArquivos.copyInto(arquivosParaCompactacao);
		
			
	
			String arquivoBackup = "";
			
			// All six fields come from one Calendar instance, so the directory name and the file
			// name describe the same instant.
			Calendar c = new GregorianCalendar();
			
			int dia = c.get(Calendar.DAY_OF_MONTH);
			// Calendar.MONTH is zero-based, so January gives 0 and becomes 1 here.
			int mes = 1+c.get(Calendar.MONTH);
			int ano = c.get(Calendar.YEAR);
			int hora = c.get(Calendar.HOUR_OF_DAY);
			int min = c.get(Calendar.MINUTE);
			int seg = c.get(Calendar.SECOND);
			
			//diretorio de gravacao
			String diretorio = "";

			//configuracao
			try
			{
				//instanciando um objeto de constantes de configuracao
				ConstantesConfiguracao paramP2K = new ConstantesConfiguracao("parametrosGeraisP2K");
				
				//obtendo o diretorio de gravacao parametrizado
				diretorio = paramP2K.getDescricao(DIR_GRAVACAO_LOG);

			}
			catch(Exception e)
			{
				System.out.println("QGGravaCSIDebug -> Diretorio de gravacao = DEFAULT");
				
				diretorio = DIR_DEFAULT_GRAVACAO_LOG;
			
			}
				


			//obtendo o path completo 
			String diretorioCompleto = 	diretorio
										+ (diretorio.endsWith(File.separator) ? "" : File.separator)
										+ ano
										+ StringUtil.completaString(""+mes,2,'0',true)
										+ StringUtil.completaString(""+dia,2,'0',true);

			//criando o diretorio de gravacao
			f = new File(diretorio);

			// mkdir creates only the last path element. The root is made first so the dated
			// subfolder can be created inside it. Both calls return false without error if the
			// folder already exists or its parent is missing.
			f.mkdir();
	
			//criando o diretorio anomesdia para arquivar os logs
			f = new File(diretorioCompleto);

			f.mkdir();

			//inicializando o nome do arquivo
			arquivoBackup = 	"CSIDebug_"
								+ 	ano
								+	StringUtil.completaString(""+mes,2,'0',true)
								+	StringUtil.completaString(""+dia,2,'0',true)
								+	"_"
								+	StringUtil.completaString(""+hora,2,'0',true)
								+	StringUtil.completaString(""+min,2,'0',true)
								+	StringUtil.completaString(""+seg,2,'0',true);

			try
			{
				//obtendo o formato de compressao
				FormatoCompressao fZip = FachadaCompressao.getFormatoCompressao();

				// With year 2002, month 12, day 2 at 01:10:10 the target is
				// <dir>/20021202/CSIDebug_20021202_011010. Two runs in the same second produce the
				// same name.
				fZip.compacta(arquivosParaCompactacao, (diretorioCompleto.endsWith(File.separator) ?  diretorioCompleto + arquivoBackup :  diretorioCompleto + File.separator + arquivoBackup));
			
			}
			catch(Exception e)
			{
				// Compression failure is only printed. Cleanup of the copies and of old folders
				// still runs afterwards.
				System.out.println("QGGravaCSIDebug -> NAO COMPACTOU O DEBUG");
				e.printStackTrace();
			}
	
			//chamando o método para deletar as copias temporarias
			deleteArquivo(NOME_ARQUIVO_BACKUP_CSIDEBUFILE);

			//chamando o método para deletar as copias temporarias
			deleteArquivo(NOME_ARQUIVO_BACKUP_CSIDEBUFILE_RT);

			//chamando o método para deletar as copias temporarias
			deleteArquivo(NOME_ARQUIVO_BACKUP_CSIDEBUFILE_SO);

			//chamando o método para deletar as copias temporarias
			deleteArquivo(NOME_ARQUIVO_BACKUP_CSIDEBUMENS_ALTSA);

			//apagando os diretorios antigos
			apagaDiretorio(diretorio, ano, mes, dia);
			
			System.out.println("QGGravaCSIDebug -> Fim");

		}
		

	}

	/**
	 * Método que grava o arquivo de DEBUG do servidor de pedidos em um arquivo
	 * compactado no diretorio de gravacao parametrizado.
	 * 
	 * O nome do arquivo e suja logica e a seguinte:
	 * 
	 * 	CSIDebugServPedidos_ano	(2002)
	 * 	mes					(12)
	 * 	dia					(02)
	 * 	_ 					(combinatoria para que nunca se repita o nome
	 * 	hora				(01)
	 * 	minutos				(10)
	 * 	segundo				(10)
	 */
	public static void gravaDebugServPedidos()
		throws Exception
	{
		
		System.out.println("QGGravaCSIDebug -> INICIANDO GRAVACAO DO DEBUG DO SERVIDOR DE PEDIDOS");
		
		File f = null;
		
		Vector vetorArquivos = new Vector();
		
		//verificando se existe o arquivo para backup
		if(new File("."+File.separator+CSIDebug.nomeArquivoServPedidos).exists())
		{
			// The live file is added directly, without the copy step used in gravaDebug().
			vetorArquivos.add(CSIDebug.nomeArquivoServPedidos);
		}

		// There is no empty-list check here. If the orders log is missing, compacta is still
		// called with a zero-length array and the old folders are still pruned.
		String[] arquivosParaCompactacao = new String[vetorArquivos.size()];
		
		vetorArquivos.copyInto(arquivosParaCompactacao);
	

		String arquivoBackup = "";
		
		Calendar c = new GregorianCalendar();
		
		int dia = c.get(Calendar.DAY_OF_MONTH);
		int mes = 1+c.get(Calendar.MONTH);
		int ano = c.get(Calendar.YEAR);
		int hora = c.get(Calendar.HOUR_OF_DAY);
		int min = c.get(Calendar.MINUTE);
		int seg = c.get(Calendar.SECOND);
		
		//diretorio de gravacao
		String diretorio = "";

		//configuracao
		try
		{
			//instanciando um objeto de constantes de configuracao
			ConstantesConfiguracao paramP2K = new ConstantesConfiguracao("parametrosGeraisP2K");
			
			//obtendo o diretorio de gravacao parametrizado
			diretorio = paramP2K.getDescricao(DIR_GRAVACAO_LOG);

		}
		catch(Exception e)
		{
			System.out.println("QGGravaCSIDebug -> Diretorio de gravacao = DEFAULT");
			
			diretorio = DIR_DEFAULT_GRAVACAO_LOG;
		
		}
			


		//obtendo o path completo 
		String diretorioCompleto = 	diretorio
									+ (diretorio.endsWith(File.separator) ? "" : File.separator)
									+ ano
									+ StringUtil.completaString(""+mes,2,'0',true)
									+ StringUtil.completaString(""+dia,2,'0',true);

		//criando o diretorio de gravacao
		f = new File(diretorio);

		f.mkdir();

		//criando o diretorio anomesdia para arquivar os logs
		f = new File(diretorioCompleto);

		f.mkdir();

		//inicializando o nome do arquivo
		arquivoBackup = 	"CSIDebugServPedidos_"
							+ 	ano
							+	StringUtil.completaString(""+mes,2,'0',true)
							+	StringUtil.completaString(""+dia,2,'0',true)
							+	"_"
							+	StringUtil.completaString(""+hora,2,'0',true)
							+	StringUtil.completaString(""+min,2,'0',true)
							+	StringUtil.completaString(""+seg,2,'0',true);

		try
		{
			//obtendo o formato de compressao
			FormatoCompressao fZip = FachadaCompressao.getFormatoCompressao();

			fZip.compacta(arquivosParaCompactacao, (diretorioCompleto.endsWith(File.separator) ?  diretorioCompleto + arquivoBackup :  diretorioCompleto + File.separator + arquivoBackup));
		
		}
		catch(Exception e)
		{
			System.out.println("QGGravaCSIDebug -> NAO COMPACTOU O DEBUG");
			e.printStackTrace();
		}
			
		//apagando os diretorios antigos
		apagaDiretorio(diretorio, ano, mes, dia);

		System.out.println("QGGravaCSIDebug -> Fim");

	}

	
	/**
	 * Método que grava os arquivos de DEBUG, junto com os arquivos adicionais
	 * informados, em um arquivo compactado no diretorio de gravacao parametrizado.
	 * 
	 * O nome do arquivo e suja logica e a seguinte:
	 * 
	 * 	CSIDebug_			
	 * 	nomeArquivoDebug_	(opcional)
	 * 	ano					(2002)
	 * 	mes					(12)
	 * 	dia					(02)
	 * 	_ 					(combinatoria para que nunca se repita o nome
	 * 	hora				(01)
	 * 	minutos				(10)
	 * 	segundo				(10)
	 */
	public static void gravaDebug(String[] listaArquivosAdicionais, String nomeArquivoDebug)
		throws Exception
	{
		
		System.out.println("QGGravaCSIDebug -> INICIANDO GRAVACAO DO DEBUG");
		
		File f = null;
		
		Vector vetorArquivos = new Vector();
		
		//verificando se existe o arquivo para backup
		if(new File("."+File.separator+CSIDebug.nomeArquivo).exists())
		{
			vetorArquivos.add(CSIDebug.nomeArquivo);
		}

		//verificando se existe o arquivo para backup
		if(new File("."+File.separator+CSIDebug.nomeArquivoRT).exists())
		{
			vetorArquivos.add(CSIDebug.nomeArquivoRT);
		}

		//verificando se existe o arquivo para backup
		if(new File("."+File.separator+CSIDebug.nomeArquivoSO).exists())
		{
			vetorArquivos.add(CSIDebug.nomeArquivoSO);
		}

		//verificando se ha arquivos para serem inclusos no backup
		if(listaArquivosAdicionais != null && listaArquivosAdicionais.length > 0)
		{

			//varrendo os arquivos
			for(int i=0; i<listaArquivosAdicionais.length; i++)
			{

				//verificando se o nome do arquivo foi informado
				if(listaArquivosAdicionais[i] != null
					&& !listaArquivosAdicionais[i].trim().equals(""))
				{

					//verificando se o arquivo existe na maquina do loccal
					if((new File(listaArquivosAdicionais[i])).exists())
					{

						//adicionando o arquivo no vetor
						vetorArquivos.add(listaArquivosAdicionais[i].trim());

					}

				}
				
			}

		}

		// As in gravaDebugServPedidos, the compressor is called even if no file was found.
		String[] arquivosParaCompactacao = new String[vetorArquivos.size()];
		
		vetorArquivos.copyInto(arquivosParaCompactacao);
	

		String arquivoBackup = "";
		
		Calendar c = new GregorianCalendar();
		
		int dia = c.get(Calendar.DAY_OF_MONTH);
		int mes = 1+c.get(Calendar.MONTH);
		int ano = c.get(Calendar.YEAR);
		int hora = c.get(Calendar.HOUR_OF_DAY);
		int min = c.get(Calendar.MINUTE);
		int seg = c.get(Calendar.SECOND);
		
		//diretorio de gravacao
		String diretorio = "";

		//configuracao
		try
		{
			//instanciando um objeto de constantes de configuracao
			ConstantesConfiguracao paramP2K = new ConstantesConfiguracao("parametrosGeraisP2K");
			
			//obtendo o diretorio de gravacao parametrizado
			diretorio = paramP2K.getDescricao(DIR_GRAVACAO_LOG);

		}
		catch(Exception e)
		{
			System.out.println("QGGravaCSIDebug -> Diretorio de gravacao = DEFAULT");
			
			diretorio = DIR_DEFAULT_GRAVACAO_LOG;
		
		}
			


		//obtendo o path completo 
		String diretorioCompleto = 	diretorio
									+ (diretorio.endsWith(File.separator) ? "" : File.separator)
									+ ano
									+ StringUtil.completaString(""+mes,2,'0',true)
									+ StringUtil.completaString(""+dia,2,'0',true);

		//criando o diretorio de gravacao
		f = new File(diretorio);

		f.mkdir();

		//criando o diretorio anomesdia para arquivar os logs
		f = new File(diretorioCompleto);

		f.mkdir();

		//inicializando o nome do arquivo
		arquivoBackup = "CSIDebug_";
		
		//verificando se foi passado um nome diferente para o arquivo
		if(nomeArquivoDebug != null
			&& !nomeArquivoDebug.trim().equals(""))
		{

			// Unlike the check above, the name is appended untrimmed, so leading or trailing
			// spaces end up in the archive name.
			arquivoBackup += nomeArquivoDebug + "_";

		}

		arquivoBackup +=	ano
							+	StringUtil.completaString(""+mes,2,'0',true)
							+	StringUtil.completaString(""+dia,2,'0',true)
							+	"_"
							+	StringUtil.completaString(""+hora,2,'0',true)
							+	StringUtil.completaString(""+min,2,'0',true)
							+	StringUtil.completaString(""+seg,2,'0',true);

		try
		{
			//obtendo o formato de compressao
			FormatoCompressao fZip = FachadaCompressao.getFormatoCompressao();

			fZip.compacta(arquivosParaCompactacao, (diretorioCompleto.endsWith(File.separator) ?  diretorioCompleto + arquivoBackup :  diretorioCompleto + File.separator + arquivoBackup));
		
		}
		catch(Exception e)
		{
			System.out.println("QGGravaCSIDebug -> NAO COMPACTOU O DEBUG");
			e.printStackTrace();
		}
			
		//apagando os diretorios antigos
		apagaDiretorio(diretorio, ano, mes, dia);
		
		System.out.println("QGGravaCSIDebug -> Fim");

	}
	
	/**
	 * Copia o arquivo de origem para o arquivo de destino em blocos,
	 * sem carregar o arquivo inteiro em memoria.
	 */
	public static void copiaArquivo(String nomeOrigem, String nomeDestino)
		throws IOException
	{
		//Tamanho maximo dos blocos sendo lidos no arquivo de origem
		int tamBloco = 2*1024;

		//deleta o arquivo de destino ( caso ele exista )
		deleteArquivo(nomeDestino);
		
		//streams ligados aos arquivos
		BufferedInputStream origem = null;
		BufferedOutputStream destino = null;
		
		FileInputStream fileOrigem = null;
		FileOutputStream fileDestino = null;
		
		try
		{
			//conectando comando de entrada ao arquivo de origem,
			fileOrigem = new FileInputStream(nomeOrigem);
			
			//referenciando um objeto para o arquivo de destino
			File arqDest = new File(nomeDestino);

			//verificando se o arquivo destino nao existe
			if ( !arqDest.exists() )
			{
				try
				{
					//tentando cria-lo
					arqDest.createNewFile();
				}
				catch( Exception e)
				{
					System.out.println("QgGravaCSIDebug::copiaArquivo()::erro criando arquivo destino "+ nomeDestino+": "+ e);
					System.out.println(e);
				}
			}
			else
			{
				// The destination was just deleted, so this branch is reached only when that
				// delete failed.
				CSIDebug.println("QgGravaCSIDebug::copiaArquivo()::arquivo destino "+ nomeDestino + " existe");
			}

			//conectando comando de saida ao arquivo de destino,
			fileDestino = new FileOutputStream (arqDest);
			
			//associando o canal de entrada a um bufferedStream
			origem = new BufferedInputStream(fileOrigem, tamBloco);
			
			//associando o canal de saida a um bufferedStream
			destino = new BufferedOutputStream(fileDestino, tamBloco);

			//flag que define o fim do laço
			boolean fim = false;
			
			//buffer para os bytes lidos
			byte[] bytesLidos = new byte[tamBloco];
			
			while ( !fim )
			{
				try
				{

					// read returns -1 at end of stream. The test also treats 0 as the end, so a
					// zero-byte read stops the copy.
					int lidos = origem.read(bytesLidos, 0, tamBloco);

					//verificando se terminou
					if( lidos <= 0 )
					{
						//liga o flag de fim e sai do loop
						fim = true;

					}
					else
					{
						//escrevendo o bloco no arquivo de destino
						destino.write(bytesLidos, 0, lidos);
						// Each block is flushed at once, so whatever was copied before a failure
						// is already on disk.
						destino.flush();
					}
				}
				catch( EOFException e)
				{
					// BufferedInputStream.read signals end of stream with -1 rather than this
					// exception. The catch is a second exit from the loop.
					fim = true;
				}
			}

		}
		catch( IOException e)
		{
			System.out.println("QgGravaCSIDebug::copiaArquivo()::IO EXCEPTION");
			System.out.println(e);
			// IO errors are rethrown unchanged. In gravaDebug() that aborts the run before the
			// archive is built.
			throw e;			
		}
		catch( Exception e)
		{
			System.out.println("QgGravaCSIDebug::copiaArquivo()::EXCECAO INESPERADA");
			System.out.println(e);
			
			// Any other exception is wrapped so callers see only IOException.
			throw new IOException("ERRO INESPERADO " + e);
		}
		finally
		{
			//se conseguiu abrir o arquivo de entrada, fecha.
			if( origem != null)
			{
				try
				{
					// Each close is isolated, so one failure does not keep the rest from running.
					// Closing a buffered stream also closes the file stream under it, and the
					// second close on the file stream is harmless.
					origem.close();
				}
				catch(Exception e)
				{
				}
			}
			
			//se conseguiu abrir o arquivo de saida, fecha.
			if( destino != null)
			{
				try
				{
					destino.close();
				}
				catch(Exception e)
				{
				}
			}
			
			//se conseguiu abrir o arquivo de entrada, fecha.
			if( fileOrigem != null)
			{
				try
				{
					fileOrigem.close();
				}
				catch(Exception e)
				{
				}
			}
			
			//se conseguiu abrir o arquivo de saida, fecha.
			if( fileDestino != null)
			{
				try
				{
					fileDestino.close();
				}
				catch(Exception e)
				{
				}
			}
		}//fim do finally
		
	}//fim do copiarArquivo
	
	/**
	 * Método estático que deleta o arquivo X com caminho completo informado pelo usuário
	 */
	public static final boolean deleteArquivo(String arquivoComCaminhoCompleto)
	{
		File file = new File(arquivoComCaminhoCompleto);
		if(file.exists())
		{
			// The result is false when the file exists but could not be removed, for example when
			// it is held open.
			boolean res = file.delete();
			return res;
		}
		else
		{
			// A missing file counts as success, so callers can use this call to mean "make sure it
			// is gone".
			return true;	//se o arquivo não existe foi excluído com sucesso
		}
	}

}
