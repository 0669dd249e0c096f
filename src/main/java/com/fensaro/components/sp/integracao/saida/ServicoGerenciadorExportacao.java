/*
 * Runs as a background thread that, at a fixed interval, exports integration output rows from the
 * database into text files, then sends one file by FTP. main starts the thread, and run repeatedly
 * calls verificaTabelaIntegracaoSaida, which calls exportaMovHostCargaGeralProdutosLasa, and then
 * sleeps. The export opens a transaction and queries rows for the stores returned by getLojas. It
 * groups consecutive rows by sequence and by file name, writes each group to a file under a
 * configured base directory, and updates each sequence's status as it goes. Settings are read from
 * the configuracoesIntegracao key set, with defaults when a key cannot be read.
 */
package com.fensaro.components.sp.integracao.saida;

import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.interfacesGenericas.IteratorConsultaPaginada;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.ftp.ClienteFtpSinc;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.util.CSIDebug;
import com.fensaro.utilities.log.Logger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.StringTokenizer;

public class ServicoGerenciadorExportacao extends Thread {

	
	/**
	 * Minutes run waits between export passes; set once in the constructor.
	 */
	private int qtdMinutosDormida;
	/**
	 * Block size read from CONS_TAM_BLOCO_PROC, falling back to TAMANHO_BLOCO_DEFAULT.
	 */
	private int tamanhoBloco;

	private static String CONS_TAM_BLOCO_PROC = "CONS_TAM_BLOCO_PROC";
	private static int TAMANHO_BLOCO_DEFAULT = 500;
	
	/**
	 * Private, so main is the only place that creates the service; the settings are loaded once
	 * here and not reloaded while the thread runs.
	 */
	private ServicoGerenciadorExportacao() {
		inicializaConfiguracoes();
	}
	private int getQtdMinutosDormida()
	{
		return  qtdMinutosDormida  ;
	}

	private int getTamanhoBloco()
	{
		return tamanhoBloco;
	}

	private void inicializaConfiguracoes()
	{
		// The default is assigned first, so it stays in effect when the lookup fails or its value
		// is not an integer (for example "abc"), because the catch swallows that exception.
		qtdMinutosDormida = TEMPO_VERIFICACAO_ARQS_SAIDA;
		try {
			qtdMinutosDormida = Integer
					.parseInt(
							new ConstantesConfiguracao(CONFIGURACOES_INTEGRACAO)
									.getDescricao(CONS_TEMPO_VERIFICACAO_ARQS_SAIDA));
		} catch (Exception e) {
		}
		
		// Same pattern as the interval: 500 remains whenever the configured value cannot be read
		// or parsed.
		tamanhoBloco = TAMANHO_BLOCO_DEFAULT;
		try {
			tamanhoBloco = Integer
					.parseInt(
							new ConstantesConfiguracao(CONFIGURACOES_INTEGRACAO)
									.getDescricao(CONS_TAM_BLOCO_PROC));
		} catch (Exception e) {
		}
	}
	
	public static void main(String[] args) {
		try
		{
			System.out.println("Inicializando Servico de Exportação");
			ServicoGerenciadorExportacao servico = new ServicoGerenciadorExportacao();
			// start, not run, so the loop executes on the new thread; main returns right after.
			servico.start();
		}
		catch (Exception e)
		{
			System.out.println("Erro Inicializando Serviço de Exportação");
			e.printStackTrace();
		}		
	}
	
	  public void run() {
	    // Never exits; a failed pass only prints its error and the next pass runs after the sleep.
	    while(true)
	    {
			CSIDebug.println("ServicoRealizadorExportacao.run()::Iniciou...");
			
		    verificaTabelaIntegracaoSaida();
		
			CSIDebug.println("ServicoRealizadorExportacao.run()::Dorme por "
					+ qtdMinutosDormida + " minuto(s)");
			try {
				// Converts minutes to milliseconds in int arithmetic, e.g. 5 minutes gives
				// 5*1000*60 = 300000. An exception from sleep is printed and the loop goes on.
				sleep(getQtdMinutosDormida()*1000*60);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	  }
	  private static String CONS_DIR_BASE_ARQS_SAIDA_CARGA_GERAL_PROD =
				"CONS_DIR_BASE_ARQS_SAIDA_CARGA_GERAL_PROD";
		  private static String CONS_TEMPO_VERIFICACAO_ARQS_SAIDA = "CONS_TEMPO_VERIFICACAO_ARQS_SAIDA";
		  private static int TEMPO_VERIFICACAO_ARQS_SAIDA= 1;
		  private static final String CONFIGURACOES_INTEGRACAO = "configuracoesIntegracao";

	  private void exportaMovHostCargaGeralProdutosLasa() {
		  IteratorConsultaPaginada resultBusca=null;
		  QueryLineLigth queryLine=null;
		  String seqSaida=null, seqSaidaAnterior="", conteudoLinha = null,
		  nomeArquivo=null, nomeArquivoAnterior="";
		  String diretorioBase = ".";
		  StringBuffer buf =new StringBuffer();
		  
		  long horaAntes=0, horaDiff=0;
		  Logger log = null;
		  
		  // If the first lookup throws, diretorioBase keeps "." and files are written relative to
		  // the working directory.
		  try {
			  diretorioBase =
				  new ConstantesConfiguracao(CONFIGURACOES_INTEGRACAO)
			  .getDescricao(CONS_DIR_BASE_ARQS_SAIDA_CARGA_GERAL_PROD);
			  
			  new ConstantesConfiguracao(CONFIGURACOES_INTEGRACAO).getDescricao(CONS_DIR_BASE_LOGS);
		      new ConstantesConfiguracao(CONFIGURACOES_INTEGRACAO).getDescricao(CONS_ARQUIVO_LOG);
		  }
		  catch (Exception ignored) {}
		  
		  log = Logger.createLogger(new String [] { "exportacao" }, new String [] { "log" }, true); 
		  
		  try {
			  // Every status change and query below runs inside this transaction, which is
			  // committed at the end only if no DAL exception escapes the outer try.
			  FabricaDALEP.getBancoEP().beginTransaction(7);
			  resultBusca=
			    FabricaDALEP.getCadastroControleIntegracao()
			    			.consultarControleSaidaIntegracao (getLojas());
			  
			  //  SEQ_SAIDA, NOME_ARQUIVO, NOME_CAMPO, CONTEUDO_CAMPO
			  int i=0;
			  while (resultBusca.hasNext () )
			  {
				  queryLine = (QueryLineLigth)resultBusca.next();
				  seqSaida = (String)queryLine.getElemento(0);
				  nomeArquivo = (String)queryLine.getElemento(1);
				  String nomeCampo = (String)queryLine.getElemento(2);
				  conteudoLinha = (String)queryLine.getElemento(3);
				  
				  /* Para cada seq_saida */
				  if (! seqSaida.equalsIgnoreCase(seqSaidaAnterior)) {
					  // On the first row the previous sequence is still "", so there is nothing to
					  // close out yet.
					  if (! seqSaidaAnterior.equalsIgnoreCase("")) {
						  // Both values are in whole seconds, so the logged duration is a seconds
						  // difference.
						  horaDiff = (System.currentTimeMillis()/1000)-horaAntes;
						  log.log("-- Fim da geracao para o SEQ_SAIDA ["+seqSaidaAnterior+"] [[[ "+horaDiff+"s ]]] --");
						  CSIDebug.println ("ServicoGerenciadorExportacao::exportaMovHostCargaGeralProdutosLasa()" +
						  		"\n=> *** SEQUENCIAL "+seqSaidaAnterior+" ["+nomeArquivoAnterior+"]" +
						  				" -- PROCESSADO OK ("+'4'+") ***");
						  // The previous sequence is marked '4' here, before its buffered lines
						  // are written to disk by the file-change step below.
						  FabricaDALEP.getCadastroControleIntegracao().
					  		marcaStatusIntegracao(new Integer(seqSaidaAnterior).intValue(),
							      	"S",
							      	'4');
					  }		
					  horaAntes = System.currentTimeMillis()/1000;
				 	  log.log("-- Inicio da geracao para o SEQ_SAIDA ["+seqSaida+"]");
				 	  CSIDebug.println ("ServicoGerenciadorExportacao::exportaMovHostCargaGeralProdutosLasa()"+
				 			  "\n=> *** SEQUENCIAL "+seqSaida+" ["+nomeArquivo+"]" +
			  				" -- PROCESSANDO ***");
				 	  /* Muda o flag de selecionado=S e status=3(em processamento)  */
					  FabricaDALEP.getCadastroControleIntegracao().
					  marcaStatusIntegracao(new Integer(seqSaida).intValue(),
							      			"S",
							      			'3');
				  }
				  // Skipped on the first row, since the buffer is still empty and
				  // nomeArquivoAnterior is still "".
				  if (i!=0) {
					  // The buffer holds only lines of the previous file, so it is flushed when
					  // the name changes. In the example above, row 3 writes row 1 and row 2 lines
					  // to a.txt before row 3's line is appended.
					  if (! nomeArquivo.equalsIgnoreCase(nomeArquivoAnterior)) {
						  try {
							  File diretorio = new File(diretorioBase);
							  if (!diretorio.exists())
							  	diretorio.mkdirs();

							  // Uses the previous name because the buffered lines belong to that
							  // file, not to the row just read.
							  String caminhoCompleto = new File(diretorio,
									nomeArquivoAnterior).getPath();
							  
							  // false makes FileWriter overwrite any existing file of that name
							  // instead of appending.
							  BufferedWriter out = 
								  new BufferedWriter(new FileWriter(caminhoCompleto, false));
							  
							  out.write(buf.toString () );
							  out.close();
							  // Emptied so the next file starts with only its own lines.
							  buf.delete(0,buf.length () );
						  }
						  catch (IOException e)
						  {
							  e.printStackTrace();
							  CSIDebug.println ("ServicoGerenciadorExportacao::exportaMovHostCargaGeralProdutosLasa()"+
							  		"\n=> *** SEQUENCIAL "+seqSaida+" ["+nomeArquivo+"]" +
						  				" -- PROCESSADO C/ ERRO***");
							horaDiff = (System.currentTimeMillis()/1000)-horaAntes;
							log.log("-- Fim da geracao para o SEQ_SAIDA ["+seqSaidaAnterior+"] [[[ "+horaDiff+"s ]]] --");
							  
							  /* Muda o flag de selecionado=S e status=5(processado com erro)  */
							  FabricaDALEP.getCadastroControleIntegracao().
							  marcaStatusIntegracao(new Integer(seqSaida).intValue(),
									      			"S",
									      			'5');
						  }
					  }
				  }
				  // Every line ends with "\n", including the last one in a file.
				  buf.append (conteudoLinha+"\n");
				  nomeArquivoAnterior = nomeArquivo;
				  seqSaidaAnterior = seqSaida;
				  i++;
			  }
			  
			  /* Gera o Ultimo registro */
			  try {
				  // i counts rows read; with no rows the buffer is empty and no file is created.
				  if (i > 0)
				  {
					  File diretorio = new File(diretorioBase);
					  if (!diretorio.exists())
					  	diretorio.mkdirs();
	
					  
					  // Here nomeArquivo is the file of the last row, and the buffer holds that
					  // file's remaining lines (b.txt in the example).
					  String caminhoCompleto = 
						  new File(diretorio,nomeArquivo).getPath();
					  
					  BufferedWriter out = 
						  new BufferedWriter(new FileWriter(caminhoCompleto, false));
					  
					  out.write(buf.toString () );
					  out.close();
					  buf.delete(0,buf.length () );
				  }
			  }
			  catch (IOException e)
			  {
				  e.printStackTrace();
				  CSIDebug.println ("ServicoGerenciadorExportacao::exportaMovHostCargaGeralProdutosLasa()"+
				  		"\n=> *** SEQUENCIAL "+seqSaida+" ["+nomeArquivo+"]" +
			  				" -- PROCESSADO C/ ERRO***");
				  horaDiff = (System.currentTimeMillis()/1000)-horaAntes;
				  log.log("-- Fim da geracao para o SEQ_SAIDA ["+seqSaidaAnterior+"] [[[ "+horaDiff+"s ]]] --");
				  /* Muda o flag de selecionado=S e status=5(processado com erro)  */
				  FabricaDALEP.getCadastroControleIntegracao().
				  marcaStatusIntegracao(new Integer(seqSaida).intValue(),
						      			"S",
						      			'5');
			  }	
			  try {
				  
				  // seqSaida stays null only when the query returned no rows.
				  if (seqSaida!=null) {
					  CSIDebug.println ("ServicoGerenciadorExportacao::exportaMovHostCargaGeralProdutosLasa()"+
							  "\n=> *** SEQUENCIAL "+seqSaida+" ["+nomeArquivo+"]" +
							  " -- PROCESSADO OK (("+'4'+"))***");
					  horaDiff = (System.currentTimeMillis()/1000)-horaAntes;
					  log.log("-- Fim da geracao para o SEQ_SAIDA ["+seqSaidaAnterior+"] [[[ "+horaDiff+"s ]]] --");
					  /* Muda o flag de selecionado=S e status=4(processado)  */
					  FabricaDALEP.getCadastroControleIntegracao().
					  marcaStatusIntegracao(new Integer(seqSaida).intValue(),
							      			"S",
							      			'4');
					  /* Comeca logica para upload de arquivo em FTP */
					  CSIDebug.println ("ServicoGerenciadorExportacao::exportaMovHostCargaGeralProdutosLasa::Iniciando servico FTP");
					  
		        	  String ipServidorUploadFTP  = new ConstantesConfiguracao(CONFIGURACOES_INTEGRACAO).getDescricao("CONS_INTEGRACAO_IP_FTP");
		        	  // A non-numeric port throws NumberFormatException, as does a non-numeric
		        	  // seqSaida above; both reach the catch that prints the "no record" message.
		        	  int portaUploadFTP    = Integer.parseInt (new ConstantesConfiguracao(CONFIGURACOES_INTEGRACAO).getDescricao("CONS_INTEGRACAO_PORTA_FTP"));
		        	  String loginUploadFTP       = new ConstantesConfiguracao(CONFIGURACOES_INTEGRACAO).getDescricao("CONS_INTEGRACAO_LOGIN_FTP");
		        	  String senhaUploadFTP       = new ConstantesConfiguracao(CONFIGURACOES_INTEGRACAO).getDescricao("CONS_INTEGRACAO_SENHA_FTP");		        	  
		        	  String dirRemotoFTP  = new ConstantesConfiguracao(CONFIGURACOES_INTEGRACAO).getDescricao("CONS_INTEGRACAO_DIR_REMOTO_FTP");
		        	  String dirLocalFTP    = new ConstantesConfiguracao(CONFIGURACOES_INTEGRACAO).getDescricao("CONS_INTEGRACAO_DIR_LOCAL_FTP");
		        	  // Only the file of the last row read is uploaded.
		        	  String nomeArquivoFTP = nomeArquivo;
		        	  CSIDebug.println ("ServicoGerenciadorExportacao::exportaMovHostCargaGeralProdutosLasa::ipServidorUploadFTP => "+ipServidorUploadFTP);
		        	  CSIDebug.println ("ServicoGerenciadorExportacao::exportaMovHostCargaGeralProdutosLasa::portaUploadFTP => "+portaUploadFTP);
		        	  CSIDebug.println ("ServicoGerenciadorExportacao::exportaMovHostCargaGeralProdutosLasa::loginUploadFTP => "+loginUploadFTP);
		        	  CSIDebug.println ("ServicoGerenciadorExportacao::exportaMovHostCargaGeralProdutosLasa::senhaUploadFTP => ****");
		        	  CSIDebug.println ("ServicoGerenciadorExportacao::exportaMovHostCargaGeralProdutosLasa::dirRemotoFTP => "+dirRemotoFTP);
		        	  CSIDebug.println ("ServicoGerenciadorExportacao::exportaMovHostCargaGeralProdutosLasa::dirLocalFTP => "+dirLocalFTP);
		        	  CSIDebug.println ("ServicoGerenciadorExportacao::exportaMovHostCargaGeralProdutosLasa::nomeArquivoFTP => "+nomeArquivoFTP);
		        	  ClienteFtpSinc ftpUpload = new ClienteFtpSinc(ipServidorUploadFTP,portaUploadFTP);	
					  ftpUpload.login(loginUploadFTP,senhaUploadFTP);
					  ftpUpload.cd(dirRemotoFTP);
					  // The local path is a plain concatenation, so dirLocalFTP must end with a
					  // path separator; it is a separate setting from diretorioBase.
					  ftpUpload.upload(dirLocalFTP+nomeArquivoFTP,false);
					  ftpUpload.close();		
				  }
			  }
			  catch (NumberFormatException e) {
				  CSIDebug.println ("ServicoGerenciadorExportacao::exportaMovHostCargaGeralProdutosLasa()"+
						  	"\n=> *** NAO HOUVE PROCESSAMENTO -> NENHUM REGISTRO PARA SER PROCESSADO ***");
			  }
			  catch (Exception e2) {
				  e2.printStackTrace();
			  }
			  
			  try {
				  FabricaDALEP.getBancoEP().commitTransaction();
			  }
			  catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
				  CSIDebug.println ("ServicoGerenciadorExportacao::exportaMovHostCargaGeralProdutosLasa()"+
				  		"\n=> *** NAO HÁ TRANSACAO EM ANDAMENTO ***");
			  }
		     }
		     catch (ExcecaoErroCAD e) {
				  e.printStackTrace();
		  	} catch (ExcecaoObjetoInexistente e) {
				  e.printStackTrace();
		     } catch (ExcecaoCADFatal e2) {
				  e2.printStackTrace();
			} catch (ExcecaoCADTransacaoEmAndamento e3) {
				e3.printStackTrace();
			} catch (ExcecaoCADOpcaoInvalida e4) {
				e4.printStackTrace();
			}
	  }	  
	  
	  private void verificaTabelaIntegracaoSaida ()
	  {
		  CSIDebug.println("ServicoRealizadorExportacao.verificaTabelaIntegracaoSaida()::Inicia Exportacao MovHosts para TI");
		  exportaMovHostCargaGeralProdutosLasa();
		  CSIDebug.println("ServicoRealizadorExportacao.verificaTabelaIntegracaoSaida()::Termina Exportacao MovHosts para TI");
	  }
	  
	  private static String CONS_ARQUIVO_LOG = "CONS_ARQUIVO_LOG";
	  private static String CONS_DIR_BASE_LOGS = "CONS_DIR_BASE_LOGS";
	  /**
	   * Splits CONS_LOJAS_CONSIDERADAS on commas into store codes, e.g. "1,5,9" gives
	   * {"1","5","9"}. Tokens are not trimmed, and an empty value gives a zero-length array.
	   */
	  private String [] getLojas () throws ExcecaoErroCAD {
		  String [] codsLojasAr = null;
		  StringTokenizer codsLojasTokens = null;
		  MensagensPorArquivo mensagens = null;
		  
		  try {
			  mensagens = 
				  new MensagensPorArquivo (CONFIGURACOES_INTEGRACAO);
			  codsLojasTokens =
				  new StringTokenizer (
						  mensagens.getDescricao("CONS_LOJAS_CONSIDERADAS"),
						  ",");
			  
			  int i=0;
			  // countTokens is taken before any token is read, so the array size matches the loop
			  // below exactly.
			  codsLojasAr = new String [codsLojasTokens.countTokens() ];
			  while (codsLojasTokens.hasMoreTokens () ) {
				  codsLojasAr [i] = codsLojasTokens.nextToken();
				  i++;
			  }
		  }
		  catch (ExcecaoObjetoInexistente e1) {
			  e1.printStackTrace();
			  // A missing key is wrapped directly, and any other exception is wrapped in
			  // ExcecaoLocal with an empty message. Either way the caller sees ExcecaoErroCAD and
			  // the export pass stops.
			  throw new ExcecaoErroCAD (e1);
		  }
		  catch (Exception e2) {
			  e2.printStackTrace();
			  throw new ExcecaoErroCAD (new ExcecaoLocal ("", e2));
		  }
		  
		  return codsLojasAr;
	  }
}
