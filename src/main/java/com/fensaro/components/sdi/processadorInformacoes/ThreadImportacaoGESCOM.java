/*
 * Runs an endless consumer loop over a persistent serial queue of GESCOM import requests. Each
 * request's movement date and layout name are passed to SpImportExport.executaEntrada with the
 * stored session. Successful imports are counted into a batch, and when the queue runs dry while
 * the count is non-zero, the commercial lot release process runs once and the batch closes. Every
 * import result and lot-release result is appended to a text log named after the date the batch
 * started. The static main is a small producer that enqueues a single request.
 */
package com.fensaro.components.sdi.processadorInformacoes;

import com.fensaro.components.sdi.frameworkimportacao.GerenciadorImportacoes;
import com.fensaro.components.sdi.frameworkimportacao.ParametrosImportacao;
import com.fensaro.components.sdi.mensagens.MensagemImportacaoGESCOM;
import com.fensaro.components.sdi.util.GeradorRelatorioInformeExcecaoString;
import com.fensaro.components.sp.SpImportExport;
import com.fensaro.components.sp.processamentoAutomatico.movhost.ProcessoGenericoLiberacaoLoteComercial;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.sdi.layouts.DadoResultadoSDI;
import com.fensaro.info.sdi.layouts.LayoutSDI;
import com.fensaro.info.sdi.layouts.ResultadoSDI;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.FilaPersistenteArquivoSerial;
import com.fensaro.util.StringUtil;

import java.io.File;
import java.io.FileWriter;

public class ThreadImportacaoGESCOM
	implements Runnable {
	private FilaPersistenteArquivoSerial fila;
	private ProcessoGenericoLiberacaoLoteComercial procLiberaLote;
	private SessaoComponente sessao;
	
private  ThreadImportacaoGESCOM(){}

	/**
	 * One lot-release process object is built per instance and reused by every batch that run
	 * closes.
	 */
	public ThreadImportacaoGESCOM(FilaPersistenteArquivoSerial fila, SpImportExport spImpExp, SessaoComponente sessao){
		setFila(fila);
		pSetSpImpExp(spImpExp);
		setSessao(sessao);
		setProcLiberaLote(new ProcessoGenericoLiberacaoLoteComercial("",
		                                                             "",
		                                                             "Libera\u00e7\u00e3o de lote comercial",
		                                                             "0",
		                                                             "true"));
	}

	private FilaPersistenteArquivoSerial getFila(){
		return this.fila;
	}

	private ProcessoGenericoLiberacaoLoteComercial getProcLiberaLote(){
		return this.procLiberaLote;
	}

	private SessaoComponente getSessao(){
		return this.sessao;
	}

	private SpImportExport pGetSpImpExp(){
		return spImpExp;
	}

	/**
	 * Runs the import for one request: the layout name becomes a ChaveString key and is passed
	 * with the date, the literal "001", true and this instance's session; both exception kinds
	 * propagate to run, which handles each differently.
	 */
	private DadoResultadoSDI importa(Data dataMovto, String nomeLayout)
		throws ExcecaoLocal, ExcecaoNaoLocal {
		return pGetSpImpExp().executaEntrada(	dataMovto, new ChaveString(nomeLayout),
		                                         "001", true, getSessao());
	}

	/**
	 * Enqueues one request for layout Produto_GESCOM dated now into the queue under the relative
	 * directory filaImportGESCOM; insert failures and any other Throwable are only printed, so
	 * main never throws.
	 */
	public static void main(String a[]){
		try {
			System.out.println("Inicializando a fila...");
			FilaPersistenteArquivoSerial fila =
				new FilaPersistenteArquivoSerial("filaImportGESCOM\\", 10000);
			System.out.println("Criando a mensagem...");
			MensagemImportacaoGESCOM msg = new MensagemImportacaoGESCOM();
			msg.setDataMovto(new Data());
			msg.setNomeLayout("Produto_GESCOM");
			try {
				System.out.println("Vamos inserir a mensagem de importacao na fila...");
				fila.insert(msg);
				System.out.println("Inserimos a mensagem de importacao na fila");
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		}
		catch(Throwable t) {
			t.printStackTrace();
		}
	}

	public void run() {
		try {
			System.out.println("ThreadImportacaoGESCOM::run - INICIO");
			String CR = System.getProperty("line.separator");
			// Imports completed in the current batch; zero means no batch is open, which selects
			// the blocking read and makes an empty read skip the lot release.
			int qtdImportacoes = 0;
			// Set only when a blocking read returns, so it marks the start of each batch and names
			// the log file for every entry of that batch.
			Data dtInicioProcessamento = null;
			while (true) {
				Object msgFila = null;
				// Blocks only while no batch is open; afterwards the queue is drained without blocking
				// and the lot is released once it is empty.
				if(qtdImportacoes==0){
					try {
						System.out.println("ThreadImportacaoGESCOM::run - buscando prox. elemento");
						msgFila = getFila().read();
						dtInicioProcessamento = new Data();
					}
					catch(ExcecaoLocal e) {
						System.out.println("ThreadImportacaoGESCOM::run - ERRO na ao buscar prox. elemento da fila:");
						e.printStackTrace();
					}
				} else {
					try {
						System.out.println("ThreadImportacaoGESCOM::run - buscando prox. elemento");
						msgFila = getFila().readBlockless();
					}
					catch(ExcecaoLocal e) {
						System.out.println("ThreadImportacaoGESCOM::run - ERRO na ao buscar prox. elemento da fila:");
						e.printStackTrace();
					}
				}
				// Null here means the non-blocking read found nothing, or a read failed, and that
				// closes the batch.
				if(msgFila == null){
					if(qtdImportacoes!=0){
						try {
							// The lot release runs once per batch after all its imports; the
							// finally resets the counter even when the release fails, so a failed
							// release is not retried and the next read blocks again.
							getProcLiberaLote().executeTempProcess(new Boolean(true));
							String resultLibLote = getProcLiberaLote().getResultadoProcessamento();
							logaEmArquivo(resultLibLote+CR, dtInicioProcessamento);
						}
						catch(ExcecaoLocal e) {
							System.out.println("ThreadImportacaoGESCOM::run - ERRO na liberacao de lote:");
							System.out.println(e.getLocalizedMessage());
						}
						catch(ExcecaoNaoLocal e) {
							System.out.println("ThreadImportacaoGESCOM::run - ERRO na liberacao de lote:");
							System.out.println(e.getLocalizedMessage());
						}
						catch(Exception e) {
							System.out.println("ThreadImportacaoGESCOM::run - ERRO na liberacao de lote:");
							e.printStackTrace();
						}
						finally {
							qtdImportacoes=0;
						}
					}
				} else
				if (msgFila instanceof MensagemImportacaoGESCOM){
					try {
						MensagemImportacaoGESCOM msgImport = (MensagemImportacaoGESCOM)msgFila;
						System.out.println("ThreadImportacaoGESCOM::run - iniciar importacao:");
						System.out.println(new StringBuffer().append("\tlayout   = ").append(msgImport.getNomeLayout()).toString());
						System.out.println(new StringBuffer().append("\tdataMovt = ").append(msgImport.getDataMovto()).toString());
						DadoResultadoSDI resultImport = importa(msgImport.getDataMovto(), msgImport.getNomeLayout());
						logaImportEmArquivo(resultImport, dtInicioProcessamento);
						qtdImportacoes++;
						// The message is removed only after import and logging return; neither
						// exception branch below calls remove.
						getFila().remove();
					}
				    catch(ExcecaoLocal e) {
						System.out.println("ThreadImportacaoGESCOM::run - ERRO na importacao:");
						e.printStackTrace();
						getFila().backupNextElement("\\temp\\");
					}
					catch(ExcecaoNaoLocal e) {
						System.out.println("ThreadImportacaoGESCOM::run - ERRO de sincronizacao na importacao:");
						e.printStackTrace();
						try {
							System.out.println("ThreadImportacaoGESCOM::run - vai dormir por 1 min...");
							Thread.sleep(60000);
						}
						catch(Exception e1) {;}
					}
				} else {
					// Messages of any other type are removed so the loop can move past them.
					System.out.println("ThreadImportacaoGESCOM::run - Mensagem de tipo inesperado:");
					System.out.println(new StringBuffer().append("\ttipo - ").append(msgFila.getClass().getName()).toString());
					System.out.println("\tRemover da fila.");
					getFila().remove();
				}
			}
		}
		catch(Throwable t) {
			System.out.println("ThreadImportacaoGESCOM::run - THROWABLE !!!");
			t.printStackTrace();
		}
	}
	private void setFila(FilaPersistenteArquivoSerial fila){
		this.fila = fila;
	}

	private void setProcLiberaLote(ProcessoGenericoLiberacaoLoteComercial procLiberaLote){
		this.procLiberaLote = procLiberaLote;
	}

	private void setSessao(SessaoComponente sessao){
		this.sessao = sessao;
	}

	private SpImportExport spImpExp;

	private void pSetSpImpExp(SpImportExport newSpImpExp){
		spImpExp = newSpImpExp;
	}


		/**
		 * Relative to the working directory: integGESCOM/logImportacao, built with the platform
		 * separator.
		 */
		private String DIR_LOG = new StringBuffer().append("integGESCOM").append(File.separator).append("logImportacao").toString();


	/**
	 * Moves the source file into the import area and returns its new location, or null when the
	 * source is missing or the rename does not succeed. If the layout's import parameters name a
	 * target file, that file is replaced; otherwise the file keeps its name inside the directory
	 * montaDiretorio builds from the movement date.
	 */
	private File copiaArqParaAreaDeImportacao(String nomeLayout, String arqOriginal, Data dtMovto){
		File retorno = null;
		GerenciadorImportacoes gImp = GerenciadorImportacoes.getMyInstance();
		ParametrosImportacao params = gImp.buscaParametrosImportacao(nomeLayout);
		File arq = new File(arqOriginal);
		if(arq.exists()){
			if(params!=null && params.getNomeArqImportacao()!=null){
				File arqImp = new File(params.getNomeArqImportacao());
				if(arqImp.exists()){
					arqImp.delete();
				}
				if(arq.renameTo(arqImp)){
					retorno = arqImp;
				}
			} else{
				String strDir = pGetSpImpExp().montaDiretorio(dtMovto, 1);
				File dir = new File(strDir);
				if(!dir.isDirectory() && dir.mkdirs()){
					File arqImp = new File(strDir, arq.getName());
					if(arqImp.exists()){
						arqImp.delete();
					}
					if(arq.renameTo(arqImp)){
						retorno = arqImp;
					}
				}
			}
		}
		return retorno;
	}


	/**
	 * Appends one entry to logImportGESCOM_<batch start date>.txt: a header with the current time
	 * and a completaString separator, the text, then five line breaks. Errors, including a null
	 * start date, are printed and swallowed, so logging never stops the import loop.
	 */
	private void logaEmArquivo(String log, Data dtInicioProcessamento){
		System.out.println("ThreadImportacaoGESCOM::logaEmArquivo - INICIO");
		try {
			File dir = new File(DIR_LOG);
			if(!dir.isDirectory()){
				System.out.println("ThreadImportacaoGESCOM::logaEmArquivo - criando diretorio de log");
				System.out.println(new StringBuffer().append("\t criou ok? ").append(dir.mkdirs()).toString());
			}
			// Append mode means every batch started on the same date writes into one file.
			FileWriter fw = new FileWriter(new StringBuffer().append(DIR_LOG).append(File.separator).append("logImportGESCOM_").append(dtInicioProcessamento.dataToString()).append(".txt").toString(), true);
	
			if (log!=null) {
				fw.write(new StringBuffer().append(paramsInter.horaToString(new Hora())).append(StringUtil.completaString(" ", 80, '=', false)).append(CR).toString());
				fw.write(new StringBuffer().append(log).append(CR).append(CR).append(CR).append(CR).append(CR).toString());
				fw.flush();
				fw.close();
			}
		}
		catch(Throwable t) {
			t.printStackTrace();
System.out.println("ThreadImportacaoGESCOM::logaEmArquivo - FIM apos erro");
		}
System.out.println("ThreadImportacaoGESCOM::logaEmArquivo - FIM");
	}
	
	/**
	 * Builds the block for one import: date, time, layout, imported file name and error count,
	 * followed by the exception report built from the stored transaction and layout. The lookups
	 * run before the write inside one try, so a failed lookup drops the whole block instead of
	 * logging part of it.
	 */
	private void logaImportEmArquivo(DadoResultadoSDI log, Data dtInicioProcessamento){
		try {
			if (log!=null) {
				String linha =  new StringBuffer().append("DATA IMPORTACAO      = ").append(paramsInter.dataToString(log.getDataProcessamento())).append(CR).toString();
				linha = new StringBuffer().append(linha).append("HORA IMPORTACAO      = ").append(paramsInter.horaToString(log.getDataProcessamento().getHora())).append(CR).toString();
				linha = new StringBuffer().append(linha).append("LAYOUT DE IMPORTACAO = ").append(log.getNomeDoLayout()).append(CR).toString();
				linha = new StringBuffer().append(linha).append("ARQUIVO IMPORTADO    = ").append(log.getNomeMovHost()).append(CR).toString();
				linha = new StringBuffer().append(linha).append("QUANTIDADE DE ERROS  = ").append(log.getNumErros()).append(CR).toString();
				Transacao t = buscaTransacaoProcessamentoImportacao(log);
				LayoutSDI layout = buscaLayoutSDI(new ChaveString(log.getNomeDoLayout()));
				String informeExcecao = montaLogExecucao(t, layout, log);
				if(informeExcecao!=null){
					linha = new StringBuffer().append(linha).append(informeExcecao).toString();
				}
	
				logaEmArquivo(linha, dtInicioProcessamento);
			}
		}
		catch(Throwable t) {
			t.printStackTrace();
		}
	}

	private static final String CR = System.getProperty("line.separator");

	private String dirTransacoesSDI;

	private final static ParametrosInternacionalizacao paramsInter = new ParametrosInternacionalizacao();

	/**
	 * Two-step lookup: the stored SDI result is found by the import result's key, then the
	 * transaction by that result's file-processing reference. Returns null when either lookup
	 * raises ExcecaoLocal, and montaLogExecucao receives that null.
	 */
	private Transacao buscaTransacaoProcessamentoImportacao(DadoResultadoSDI dResult)
		throws Exception {
		ResultadoSDI result = null;
		Transacao tr = null;
		try {
			result = FabricaDALEP.getCadastroResultadoSDI().busca(new ChaveString(dResult.getChaveString()));
		}
		catch(ExcecaoLocal e) {
			e.printStackTrace();
		}
		if(result!=null){
			try {
			    tr = FabricaDALEP.getCadastroTransacoes().busca(result.getProcessamentoArquivo());
			} catch (ExcecaoLocal e) {
				;
			}
		}
		return tr;
	}

	private void setDirTransacoesSDI(String dir) {
		this.dirTransacoesSDI = dir;
	}


	/**
	 * Unlike the transaction lookup, failures here propagate, which drops the log block in
	 * logaImportEmArquivo.
	 */
	private LayoutSDI buscaLayoutSDI(ChaveString chave)
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente{
		LayoutSDI retorno = null;
		retorno = FabricaDALEP.getCadastroLayoutSDI().busca(chave);
		return retorno;
	}

	private String montaLogExecucao(Transacao tr, LayoutSDI layout, DadoResultadoSDI resultadoSDI) {
		return GeradorRelatorioInformeExcecaoString.montaLogExecucao(tr, layout, resultadoSDI);
	}

	

}
