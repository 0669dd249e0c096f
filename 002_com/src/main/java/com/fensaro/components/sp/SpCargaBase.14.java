package com.fensaro.components.sp;
import com.fensaro.info.base.InfoCargaBase;
import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.mensagens.MensagemCargaDeBaseEpSp;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.parametrizacoes.TemplateConfSpServers;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.compressor.FachadaCompressao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.LogTrace;
import com.fensaro.util.StringUtil;
import java.io.File;
import java.util.Iterator;
import java.util.List;

public class SpCargaBase extends SP {
	
	private static ControleCargaBase controleCargaBase;

	static class ThreadGeraArquivoCarga extends Thread {
		SolicitacaoCargaBase solicitacaoCargaBase;
				
		/**
		 * Give the request back to the control object for reprocessing before deleting its partial
		 * text files. A cancelled job is redone, not lost.
		 */
		private void cancelaProcessamento(){
			logger("Foi solicitado o cancelamento do processamento...");			
			controleCargaBase.removeTrabalhoEmAndamentoParaReprocessamento(solicitacaoCargaBase);
			removeArquivosTextoGerados();
		}	
		
		private List listaArquivosGerados;
		
		private void removeArquivosTextoGerados(){
			Iterator iter = listaArquivosGerados.iterator();
			while(iter.hasNext()){
				File element = (File) iter.next();
				element.delete();
			}
		}
		
		/**
		 * If the name cannot be built, the error is only logged and no file is deleted.
		 */
		private void removeArquivoZipGerado(long ulg){
			File arquivo = null;
			try{
				arquivo = new File(montaNomeArquivoBase(solicitacaoCargaBase.getCodLoja(), ulg, true));
			}catch(ExcecaoLocal e){
				logger(e);
			}			
			if (arquivo != null && arquivo.exists()){
				arquivo.delete();
			}			
		}		
	}
	/**
	 * A complete load uses "base-", a partial one "parcial-". The store code is padded to four
	 * characters with '0'.
	 */
	static String montaPrefixoNomeArquivoBase(String loja) throws ExcecaoLocal {
		String tipo = null;
		if(controleCargaBase.isCargaCompleta()){
			tipo = "base-";
		}else{
			tipo = "parcial-";
		}		
		
		return tipo + StringUtil.completaString(loja, 4, '0', true) + "-";
	}
	/**
	 * A complete load has no suffix. A partial one gets "-" plus the mnemonic of the requested
	 * registers, so partial files for different register sets get different names.
	 */
	static String montaSufixoNomeArquivoBase(boolean incluiExtensao) {
		String sufixo;
		if(controleCargaBase.isCargaCompleta()){
			sufixo = "";
		}
		else{
			sufixo = "-";
			sufixo += controleCargaBase.montaMnemonicoCadastros();				
		}
		if(incluiExtensao){
			// If the compression format cannot add its extension, the error is ignored and the
			// suffix is returned without one.
			try{
				sufixo = FachadaCompressao.getFormatoCompressao().colocaExtensao(sufixo);
			}catch(Exception e){
			}
		}		
		return sufixo;
	}
	
	/**
	 * Método que gera o nome para o arquivo de base
	 */
	private static String montaNomeArquivoBase(String loja, long ulg, boolean incluiExtensao) throws ExcecaoLocal {

		// Caminho e pasta destino da base modelo
		ConstantesConfiguracao constConfigParamsP2k = new ConstantesConfiguracao("parametrosGerais");
		File pathDestino = new File(constConfigParamsP2k.getDescricao("DIR_DOWNLOAD_BASE_EP"), File.separator);

		if (pathDestino != null) {
			// Create the download directory on first use so the file can be written.
			if (!pathDestino.exists())
				pathDestino.mkdirs();
		}

		String prefixo = montaPrefixoNomeArquivoBase(loja);
		String sufixo = montaSufixoNomeArquivoBase(incluiExtensao);
		return pathDestino
			+ prefixo
			+ StringUtil.completaString("" + ulg, 10, '0', true)
			+ sufixo;
	}

	/**
	 * Tell one store where to download the base. The FTP port, login and password come from the
	 * server configuration, and the host is the local messaging service. Any failure is logged and
	 * not passed on.
	 */
	private void enviaMensagemNotificacaoBaseSp(String strLoja, String nomeArquivoGerado, long ulg, boolean aplicaDiaAberto) {
		try {
			Loja loja = FabricaDALEP.getCadastroLojas().busca(new ChaveString(strLoja));

			TemplateConfSpServers template = new TemplateConfSpServers();
			ConfSpServers confServer;
			confServer = template.readConfSpServers();

			Host hostEP = ControladorDeMensagens.getInstanciaControladorDeMensagens().getServicoLocal().getHost();
			Servico servicoEP = new Servico(hostEP, "" + confServer.getConfComunicacao().getPortaFTP());

			InfoCargaBase infoCarga =
				new InfoCargaBase(
					new Data().toDate(),
					nomeArquivoGerado,
					servicoEP,
					ulg,
					confServer.getConfComunicacao().getLoginFTP(),
					confServer.getConfComunicacao().getSenhaFTP(),
					aplicaDiaAberto,
					loja.getCodigo(),
					controleCargaBase.getListaCadastros());

			MensagemCargaDeBaseEpSp mensagem = null;
			mensagem = new MensagemCargaDeBaseEpSp(infoCarga);
			ControladorDeMensagens controlMensagem = ControladorDeMensagens.getInstanciaControladorDeMensagens();

			Host hostLoja = new Host(loja.getNumeroIPSPLoja());
			Servico servicoLoja = new Servico(hostLoja, "" + loja.getPortaSPLoja());

			logger("Enviando notifica\u00e7\u00e3o para loja " + loja.getCodigo()
				+ " no endere\u00e7o " + hostLoja.getEndereco() + ":" + loja.getPortaSPLoja() + "...");

			// validade da mensagem: 12 horas com dia aberto, 24 horas caso contrario
			if (aplicaDiaAberto)
				controlMensagem.enviaMensagemPrioritaria(mensagem, servicoLoja, 43200000L);
			else
				controlMensagem.enviaMensagemPrioritaria(mensagem, servicoLoja, 86400000L);
		} catch (Exception e) {
			logger(e);
		}
	}

	/**
	 * Envia a notificacao da base para todas as lojas da lista
	 */
	public void enviaMensagemNotificacaoBaseSp(String[] lojas, long ulg, boolean aplicaDiaAberto) {
		if (lojas == null)
			return;

		// Each store is handled on its own, so a failure for one store does not stop the
		// notifications to the rest.
		for (int i = 0; i < lojas.length; i++) {
			try{
				String nomeArquivo = montaNomeArquivoBase(lojas[i], ulg, true);
				enviaMensagemNotificacaoBaseSp(lojas[i], nomeArquivo, ulg, aplicaDiaAberto);
			}catch(Exception e){
				logger("Erro enviando notifica\u00e7\u00e3o da base "+ulg+" para a loja "+lojas[i]);
				logger(e);
			}			
		}
	}

	private static class ThreadGeraBaseModelo extends Thread {
		private final SpCargaBase spCargaBase;
		private final String nomeLog = "ThreadProcCarga";
		private long ulg = 0;
		private boolean forcaGeracao;
		private boolean finalizar;
		
		private boolean threadIniciada;
		
		private ThreadGeraBaseModelo(SpCargaBase spCargaBase) {
			this.spCargaBase = spCargaBase;
		}
		
		/**
		 * Solicita a geração de nova base. Se forcaGeracao for verdadeiro e
		 * existir trabalho pendente, cancela os trabalhos em andamento antes
		 * de notificar a thread.
		 */
		public synchronized void liberaBase(boolean forcaGeracao) {
			logger("liberaBase() -> Recebida nova requisi\u00e7\u00e3o para gerar bases");
			logger("liberaBase() -> forcaGeracao = "+forcaGeracao);
			// Wait until run() has set threadIniciada and entered wait(). Otherwise the
			// notifyAll() below could fire before run() waits, and the request would be lost.
			// wait(100) gives up this monitor, which lets run() acquire it.
			if (!threadIniciada) {
				logger("liberaBase() -> Aguardando iniciacao da thread");
				while (!threadIniciada)
					try {
						wait(100);
					} catch (InterruptedException e) {
					}
				logger("liberaBase() -> thread iniciada");
			}
			this.forcaGeracao = forcaGeracao;
			logger("liberaBase() -> Esperando lock controle");
			synchronized (controleCargaBase) {
				logger("liberaBase() -> Lock controle obtido");
				// A forced request with work pending raises the cancel flag. It then blocks on
				// controleCargaBase until every job in progress is done. The flag is cleared only
				// after that, so jobs started later are not cancelled.
				if (controleCargaBase.existeTrabalhoPendente() && this.forcaGeracao) {
					logger("liberaBase() -> For\u00e7ando a gera\u00e7\u00e3o de nova base...");
					controleCargaBase.setCancelamentoProcessoSolicitado(true);					
					// Loop instead of a single wait, because controleCargaBase is notified for
					// other reasons as well (the end of a generation, shutdown).
					while (controleCargaBase.existeTrabalhoEmAndamento()) {
						try {
							logger("liberaBase() -> Existem trabalhos em andamento, aguardando cancelamento...");
							controleCargaBase.wait();
						} catch (InterruptedException e) {
						}
					}
					controleCargaBase.setCancelamentoProcessoSolicitado(false);
				} else {
					logger("liberaBase() -> N\u00e3o existe trabalho pendente ou n\u00e3o \u00e9 para for\u00e7ar");
				}
			}
			logger("liberaBase() -> Notificando para a gera\u00e7\u00e3o e saindo...");
			notifyAll();
		}

		public void finalizar() {
			loggerLogCtrlM("Fim das threads");
			finalizar = true;
		}

		public void run() {
			while (true) {
				logger("run() -> Aguardando lock da thread...");
				// This monitor is held only while waiting for a request and checking lot release.
				// The generation below runs outside it, so liberaBase can be called in the
				// meantime.
				synchronized (this) {
					logger("run() -> Lock da thread obtido...");
					try {
						if (finalizar) {
							logger("run() -> Trabalhos encerrados.");
							finalizaThreadsLoja();
							// On shutdown, wake everything waiting on controleCargaBase so no
							// waiter stays blocked.
							synchronized (controleCargaBase) {
								controleCargaBase.notifyAll();
							}							
							break;
						} else {
							logger("run() -> Pronta para processar base, aguardando...");
							threadIniciada = true;
							wait();
						}
					} catch (InterruptedException e) {
					}
					logger("run() -> Preparando para gera\u00e7\u00e3o de bases...");
					try {
						try {
							logger("run() -> Verificando se existem lotes sendo liberados...");
							
							while (FabricaDALEP
									.getCadastroEstadoProcesso()
									.getNomeEventoProcesso(new ChaveString("LIBERACAO_LOTES"))
									!= null) {
								sleep(10 * 1000);  // aguarda 10 segundos
								logger("run() -> Existem lotes sendo liberados, aguardando 10 segundos para nova verifica\u00e7\u00e3o...");
							}
							logger("run() -> Lotes liberados, continuando gera\u00e7\u00e3o...");
						} catch (Exception e) {
							logger("run() -> N\u00e3o existem lotes para libera\u00e7\u00e3o, continuando gera\u00e7\u00e3o...");							
						}
					} catch (Exception e) {
						logger(e);
						try {
							FabricaDALEP.getBancoEP().rollbackTransaction();
						} catch (ExcecaoCADFatal e1) {
							logger(e);
						}
					}
				}

				// Only the thread's own lock is released here. controleCargaBase is taken briefly
				// for flag changes, so the per-store threads can read it between steps.
				try{
					synchronized (controleCargaBase) {
						controleCargaBase.setGerandoBaseModelo(true);
						controleCargaBase.recuperaListaCadastros();
					}
					
					// Clear the operational-base flag before generation starts.
					spCargaBase.setGeraBaseOp(false);
	
					logger("run() -> O ULG do controle \u00e9: " + controleCargaBase.getUltimoUlgGerado());
	
					FabricaDALEP.getBancoEP().beginTransaction(6);
					
					logger("run() -> Obtendo \u00faltimo ULG...");
					// The ULG is read in its own short transaction. It is copied into the control
					// object only after all model bases are generated.
					ulg = FabricaDALEP.getCadastroNumeracaoLote().getULGHoje();
					logger("run() -> \u00daltimo ULG registrado na base de dados: " + ulg);
					
					FabricaDALEP.getBancoEP().commitTransaction();
	
					loggerLogCtrlM("Inicio base modelo");
					logger("run() -> Gerando a base...");
	
					logger("run() -> Liberando a base comercial...");
					// Clear the "geral" bases before releasing the new ones. The commercial base
					// is released only if register 5, 155 or 150 is requested.
					spCargaBase.limpaBases("geral");
					if (spCargaBase.verificaGeracaoCadastro(5)
						|| spCargaBase.verificaGeracaoCadastro(155)
						|| spCargaBase.verificaGeracaoCadastro(150)) {
						spCargaBase.liberaBaseComercial("geral", false);
					}
					
					if(spCargaBase.verificaGeracaoCadastro(161)){
						logger("run() -> Liberando a base tipo desconto...");						
						spCargaBase.liberarBaseTipoDesconto("geral");
					}
					
					if(spCargaBase.verificaGeracaoCadastro(161)){
						logger("run() -> Liberando a base tipo desconto...");						
						spCargaBase.liberarBaseTipoDesconto("geral");
					}
					
					// The NCM kit item base is built only for complete loads.
					if(controleCargaBase.isCargaCompleta()){
						logger("run() -> Liberando a base item kit NCM...");
						spCargaBase.liberarBaseItemKitNCM("geral");
					}
					
					// gerandoBaseModelo is cleared and the new ULG is published under one lock.
					// Store threads never see the flag cleared with the old ULG.
					synchronized (controleCargaBase) {
						controleCargaBase.setGerandoBaseModelo(false);
						logger("run() -> Atualizando ULG do controle...");
						controleCargaBase.setUltimoUlgGerado(ulg);
					}
					loggerLogCtrlM("Fim base modelo");
					loggerLogCtrlM("Numero da ultima ULG gerada "+ulg);					
					forcaGeracao = false;
					logger("run() -> Fim gera\u00e7\u00e3o base modelo.");
					notificaThreadsGeracaoArquivo();
				}catch(ExcecaoToleranciaExcedida e){
					logger("run() -> Toler\u00e2ncia a erros em cadastro excedida!");
					logger(e);
					synchronized (controleCargaBase) {
						logger("run() -> Removendo solicitacoes de base...");
						controleCargaBase.removeCacheSolicitacoes();
						controleCargaBase.removeSolicitacoesBase();
						controleCargaBase.setGerandoBaseModelo(false);
						controleCargaBase.removeListaCadastrosSolicitada();
						logger("run() -> Thread pronta para gerar nova base!");							
					}
					logger("run() -> Processo finalizado.");
				}catch(Throwable t){
					logger("run() -> Erro na gera\u00e7\u00e3o da base modelo!");
					logger(t);
					synchronized (controleCargaBase) {	
						controleCargaBase.setGerandoBaseModelo(false);
						logger("run() -> Thread pronta para gerar nova base!");							
					}
					logger("run() -> Processo finalizado.");
				}				
			}
		}
		
		private void notificaThreadsGeracaoArquivo() {
			logger("notificaThreadsGeracaoArquivo() -> Aguardando lock controle...");
			synchronized (controleCargaBase) {
				logger("notificaThreadsGeracaoArquivo() -> Lock controle obtido");
				logger("notificaThreadsGeracaoArquivo() -> tem trabalho, notificando threads geracao base loja...");
				loggerLogCtrlM("Inicio das threads");
				// Clear the first and last store markers before waking the store threads, so the
				// values logged at the end come from this run.
				controleCargaBase.setCodPrimeiraLoja(null);
				controleCargaBase.setCodUltimaLoja(null);
				controleCargaBase.notifyAll();
				// The lock is held, but wait(2000) releases it, so store threads can take jobs.
				// The pending state is checked every 2 seconds in case a notify is missed.
				while (controleCargaBase.existeTrabalhoPendente()) {
					try {
						logger("notificaThreadsGeracaoArquivo() -> threads ainda processando base, aguardando...");
						controleCargaBase.wait(2000);
					} catch (InterruptedException e) {						
						logger(e);
					}
				}
				logger("notificaThreadsGeracaoArquivo() -> sem trabalho para threads base loja...");
				loggerLogCtrlM("Fim das threads");
				loggerLogCtrlM("Ultima loja gerada lj "+controleCargaBase.getCodUltimaLoja());
				loggerLogCtrlMSemDataHora("Fim execucao");
			}			
			logger("notificaThreadsGeracaoArquivo() -> saindo");
		}

		private void logger(String mensagem) {
			LogTrace.logTrace("sp_carga_base", nomeLog, mensagem);
		}
		
		private void logger(Throwable excecao) {
			LogTrace.logTrace("sp_carga_base", nomeLog, "", excecao);
		}
	
	}
}
