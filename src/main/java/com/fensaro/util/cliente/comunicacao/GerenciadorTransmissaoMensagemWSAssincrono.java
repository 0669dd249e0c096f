/*
 * Runs as a background thread that keeps taking queued objects from a MonitorTransmissaoMensagemWS
 * and sends them out. IMEI sale registrations and updates go to the web service facade, and fiscal
 * Z-closing records trigger a SEFAZ receipt query whose result is forwarded through the PDV.
 * Before handling each object the thread reads the terminal state from the CMOS manager, and
 * pauses while a sale, receipt, exchange or credit payment is in progress. Each send method
 * returns a retry flag: run repeats the same object, calling sleepOff between attempts, until the
 * flag clears, and then calls confirmaProcTransacao. persistirTransacaoLogEnvelopWebService stores
 * a web service log record unless one with the same envelope already exists for the current
 * movement date.
 */
package com.fensaro.util.cliente.comunicacao;

import com.cliente.altsa.imei.RequestAtualizarVendaIMEI;
import com.cliente.altsa.imei.RequestRegistrarVendaIMEI;
import com.cliente.altsa.imei.ResponseRegistrarAtualizarVenda;
import com.cliente.altsa.imei.RetornoEAN;
import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.comunicacao.TransacaoLogEnvelopeWebService;
import com.fensaro.info.transacoes.operacional.TransFechamentoZExtensivel;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.analisadores.sefaz.AnalisadorPAFECF;
import com.fensaro.util.analisadores.sefaz.RespostaXmlPaf;
import com.belrelia.service.FachadaComunicacaoWS;
import com.belrelia.service.FachadaWSALTSA;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Transmite mensagens para o WS Altsa de forma assincrona
 * 
 */
public class GerenciadorTransmissaoMensagemWSAssincrono extends Thread {

	/**
	 * Status labels written into statusTransacaoLog by the IMEI send methods and passed on to the
	 * log record; FALHA is chosen only when the service returns an empty EAN list.
	 */
	private static final String SUCESSO = "SUCESSO";
	private static final String FALHA = "FALHA";
	
	/**
	 * Queue shared with the producer side: run pulls objects from it and reports each outcome
	 * through sleepOff or confirmaProcTransacao.
	 */
	private MonitorTransmissaoMensagemWS monitorTx;
	/**
	 * Only the getter and the debug output in run read this field; the send methods call
	 * FachadaWSALTSA.getInstance() instead.
	 */
	private FachadaWSALTSA fachadaWSALTSA = null;
	private Componente componente = null;
	/**
	 * Same object as componente, cast once so the PDV calls (getPerifericos, transmiteTransacao)
	 * need no further cast.
	 */
	private PDV pdv = null;

	/**
	 * Construtor da Classe GerenciadorTransmissaoMensagemWSAssincrono
	 * 
	 * @param pMonitorTx
	 *            - MonitorTransmissaoMensagemWS.
	 * @param fachadaWSALTSA
	 *            - FachadaWSALTSA.
	 * @param componente
	 *            - Componente.
	 */
	GerenciadorTransmissaoMensagemWSAssincrono(
			MonitorTransmissaoMensagemWS pMonitorTx,
			FachadaWSALTSA fachadaWSALTSA, Componente componente) {
		this.monitorTx = pMonitorTx;
		this.fachadaWSALTSA = fachadaWSALTSA;
		this.componente = componente;
		// The cast throws ClassCastException when componente is not a PDV, so only a PDV component
		// can build this thread.
		this.pdv = (PDV) componente;
	}

	/**
	 * Obtém o valor que representa fachadaWSALTSA.
	 * 
	 * @return fachadaWSALTSA.
	 */
	public FachadaWSALTSA getFachadaWSALTSA() {
		return fachadaWSALTSA;
	}

	/**
	 * Atribui o valor passado ao atributo fachadaWSALTSA.
	 * 
	 * @param fachadaWSALTSA
	 *            - valor que ira representar o atributo fachadaWSALTSA.
	 */
	public void setFachadaWSALTSA(FachadaWSALTSA fachadaWSALTSA) {
		this.fachadaWSALTSA = fachadaWSALTSA;
	}

	@Override
	public void run() {
		CSIDebug.println("GerenciadorTransmissaoMensagemWSAssincrono : run()");

		// The CMOS manager is looked up once, but its state is read again on every pass of the
		// loop below.
		ControladorPerifericos control = pdv.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		String estadoAtual = "";

		CSIDebug.println("GerenciadorTransmissaoMensagemWSAssincrono :: VAI PEGAR ESTADO DA CMOS");
		

		// The loop has no exit condition, so run never returns.
		while (true){

			// getObjeto is called at the top of every pass, including passes that end early
			// because of the terminal state checked below.
			Serializable objeto = this.monitorTx.getObjeto();
			
			CSIDebug.println("GerenciadorTransmissaoMensagemWSAssincrono : run() :: Fluxo ATUAL ANT = "+estadoAtual);

			estadoAtual = cmos.getEstado().getEstado();
			
			// While the terminal is in one of these five states (compared ignoring case), the
			// object just taken is not processed in this pass; the thread waits one second and
			// starts over, which calls getObjeto again.
			if(estadoAtual.equalsIgnoreCase("REC_PAGTO_CREDIARIO") || 
					estadoAtual.equalsIgnoreCase("VENDA")           || 
					estadoAtual.equalsIgnoreCase("RECEBIMENTO")     || 
					estadoAtual.equalsIgnoreCase("TROCA_FORMA_RECEBTO")     || 
					estadoAtual.equalsIgnoreCase("TROCA") ){
				
				try {
					// An interrupt only shortens this pause; the exception is ignored and the loop
					// goes on.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}
				continue;
				
			}
				
			
			CSIDebug.println("GerenciadorTransmissaoMensagemWSAssincrono : run() :: Fluxo ATUAL DEP = "+estadoAtual);
			CSIDebug.println("GerenciadorTransmissaoMensagemWSAssincrono : run() : estou esperando transacao");
			CSIDebug.println("GerenciadorTransmissaoMensagemWSAssincrono :: run :: objeto                       --> "+ objeto);
			CSIDebug.println("GerenciadorTransmissaoMensagemWSAssincrono :: run :: this.fachadaWSALTSA   --> "+ getFachadaWSALTSA());
		
			// Each branch below uses fail as its retry flag: true means sleepOff and send again,
			// false means confirm and leave the inner loop.
			boolean fail = false;

			if (objeto != null && objeto instanceof RequestRegistrarVendaIMEI) {
				// The same request object is sent again on every iteration until a send returns
				// false; only then is confirmaProcTransacao called, once.
				do {
					CSIDebug.println("GerenciadorTransmissaoMensagemWSAssincrono : run() : vou transmitir RequestRegistrarVenda");
					
					fail = this.transmiteMensagemRegistrarVendaIMEI(componente, (RequestRegistrarVendaIMEI) objeto);
					if (fail) {						
						CSIDebug.println("GerenciadorTransmissaoMensagemWSAssincrono : run() : erro no RequestRegistrarVenda, vou dormir");
						this.monitorTx.sleepOff();
					} else {						
						CSIDebug.println("GerenciadorTransmissaoMensagemWSAssincrono : run() : transmissao OK, vou confirmar pro monitor e esperar outro RequestRegistrarVenda");
						this.monitorTx.confirmaProcTransacao();
					}
				} while (fail);
			} else if (objeto != null && objeto instanceof RequestAtualizarVendaIMEI) {
				do {
					CSIDebug.println("GerenciadorTransmissaoMensagemWSAssincrono : run() : vou transmitir RequestAtualizarVendaIMEI");
					
					fail = this.transmiteMensagemAtualizarVendaIMEI(componente, (RequestAtualizarVendaIMEI) objeto);
					if (fail) { 
						
						CSIDebug.println("GerenciadorTransmissaoMensagemWSAssincrono : run() : erro no RequestAtualizarVendaIMEI, vou dormir");
						this.monitorTx.sleepOff();
					} else {						
						CSIDebug.println("GerenciadorTransmissaoMensagemWSAssincrono : run() : transmissao OK, vou confirmar pro monitor e esperar outro RequestAtualizarVendaIMEI");
						this.monitorTx.confirmaProcTransacao();
					}
				} while (fail);
			}
			else if (objeto != null && objeto instanceof TransFechamentoZExtensivel) {
				do {
					CSIDebug.println("GerenciadorTransmissaoMensagemWSAssincrono : run() : vou transmitir TransFechamentoZExtensivel");
					
					// A null result counts as failure, but transmiteMensagemAtualizarReciboPAF
					// returns its argument whenever it completes, so for this non-null object the
					// loop confirms after one pass even if the SEFAZ query threw.
					TransFechamentoZExtensivel transFechamentoZExtensivel = this.transmiteMensagemAtualizarReciboPAF(componente, (TransFechamentoZExtensivel) objeto);
					fail = (transFechamentoZExtensivel == null);
					
					if (fail) { 
						CSIDebug.println("GerenciadorTransmissaoMensagemWSAssincrono : run() : erro no TransFechamentoZExtensivel, vou dormir");
						this.monitorTx.sleepOff();
					} else {						
						CSIDebug.println("GerenciadorTransmissaoMensagemWSAssincrono : run() : transmissao OK, vou confirmar pro monitor e esperar outro TransFechamentoZExtensivel");
						this.monitorTx.confirmaProcTransacao();
					}
				} while (fail);
			} 			
			else {
				// Null objects and any type not matched above end up here: the monitor is told
				// sleepOff and nothing is confirmed.
				CSIDebug.println("GerenciadorTransmissaoMensagemWSAssincrono : run() : SERVICO = "
						+ this.fachadaWSALTSA + ", Objeto = " + objeto);
				
				CSIDebug.println("GerenciadorTransmissaoMensagemWSAssincrono : run() : servi\u00e7o informado est\u00e1 inv\u00e1lido ou transacao e nula, thread de envio n\u00e3o deve funcionar neste caso e PDV deve ficar off line");
				this.monitorTx.sleepOff();
			} 

		}
	}

	/**
	 * Sends a sale registration and returns true when the caller should retry, false when it
	 * should confirm. For example, EAN returns with codes 10 and 20 build codigo "10;20;", leave
	 * the status at SUCESSO and end with false; a null response or an empty EAN list returns true.
	 */
	private boolean transmiteMensagemRegistrarVendaIMEI(Componente componente,
			RequestRegistrarVendaIMEI requestRegistrarVenda) {

		ResponseRegistrarAtualizarVenda responseRegistrarAtualizarVenda = null;
		String mensagem = "";
		String codigo = "";
		String metodo = "Registrar Venda IMEI";

		CSIDebug.println("GerenciadorTransmissaoMensagemWSAssincrono : transmiteMensagemRegistrarVendaIMEI : vou transmitir menagem "+ requestRegistrarVenda);

		try {
			// The guard checks the FachadaComunicacaoWS singleton, but the request goes through
			// FachadaWSALTSA.getInstance(); if the guard fails the response stays null and the
			// method returns true.
			if (FachadaComunicacaoWS.getInstance() != null) {
				responseRegistrarAtualizarVenda = (FachadaWSALTSA.getInstance()).registrarVenda(requestRegistrarVenda.getEnvelope());
			}
		} catch (Exception e) {
			// Any exception from the call ends the method with false, so run treats the item as
			// sent and confirms it.
			CSIDebug.println("GerenciadorTransmissaoMensagemWSAssincrono : transmiteMensagemCadastrarContrato : erro de transmissão");
			CSIDebug.println(e);

			try {
				// If the response is still null here, the dereference throws and the Throwable
				// handler below only logs it.
				for (int i = 0; i < responseRegistrarAtualizarVenda.getRetornoEANs().size(); i++) {
					RetornoEAN retornoEAN = (RetornoEAN) responseRegistrarAtualizarVenda.getRetornoEANs().get(i);
					mensagem = retornoEAN.getMensagem();
					codigo = String.valueOf(retornoEAN.getCodigo());
				}
			} catch (Throwable ex) {
				CSIDebug.println(ex);
			}

			return false;
		}

		// The status stays SUCESSO unless the service returns an empty EAN list.
		String statusTransacaoLog = SUCESSO;

		if (responseRegistrarAtualizarVenda != null) {
			if (responseRegistrarAtualizarVenda.getRetornoEANs().isEmpty()) {
				statusTransacaoLog = FALHA;

				CSIDebug.println("GerenciadorTransmissaoMensagemWSAssincrono : transmiteMensagemCadastrarContrato : statusTransacaoLog: "+ statusTransacaoLog);
			}

			// Each EAN return appends its message and code, each followed by ";", so an empty list
			// leaves both strings empty.
			for (int i = 0; i < responseRegistrarAtualizarVenda.getRetornoEANs().size(); i++) {
				
				RetornoEAN retornoEAN = (RetornoEAN) responseRegistrarAtualizarVenda.getRetornoEANs().get(i);
				
				mensagem = mensagem + (retornoEAN.getMensagem()) + ";";
				codigo = codigo + String.valueOf(retornoEAN.getCodigo()) + ";";

				CSIDebug.println("GerenciadorTransmissaoMensagemWSAssincrono : transmiteMensagemCadastrarContrato : mensagem transmitida, vou checar status de recebimento "+ codigo);
				CSIDebug.println("GerenciadorTransmissaoMensagemWSAssincrono : transmiteMensagemCadastrarContrato : mensagem transmitida, vou checar mensagem de recebimento "+ mensagem);
			}

			// This branch needs FALHA together with non-empty codigo and mensagem; it logs the
			// envelope, updates and transmits the log record, and returns true on every path,
			// exceptions included.
			if (statusTransacaoLog.equals(FALHA) && !codigo.equals("") && !mensagem.equals("")) {
				try {
					// Null origin NSU or date values throw here; the handler below catches that
					// and still returns true.
					int nsuTransacaoOrigem = requestRegistrarVenda.getNsuTransacaoOrigem().intValue();
					Data dataOrigem = new Data(requestRegistrarVenda.getDataTransacaoOrigem().getTime());

					// The call returns null when an identical envelope is already logged for the
					// movement date, and then the update and transmission are skipped.
					TransacaoLogEnvelopeWebService transacao = this.persistirTransacaoLogEnvelopWebService(nsuTransacaoOrigem, dataOrigem, metodo, statusTransacaoLog, requestRegistrarVenda.getEnvelope().toString(), codigo, mensagem);

					if (transacao != null) {

						if (requestRegistrarVenda.getNsu() != null) {
							transacao.setSequencialTransacaoOrigem(nsuTransacaoOrigem);
						}
						transacao.setStatusTransWS(statusTransacaoLog);
						// Salva a Transacao.
						CADBancoTransacoes cadBanco = (CADBancoTransacoes) componente.getConcentradorCadastros().getCadastroBancoTransacoes();
						try {
							// The update runs in its own database transaction; a failure rolls it
							// back, but the record is still passed to transmiteTransacao
							// afterwards.
							cadBanco.beginTransaction(7);
							componente.getConcentradorCadastros().getCadastroTransacoes().atualiza(transacao);
							cadBanco.commitTransaction();
						} catch (Exception e) {
							cadBanco.rollbackTransaction();
						}
						
						pdv.transmiteTransacao(transacao);

					}
					if (!responseRegistrarAtualizarVenda.getRetornoEANs().isEmpty()) {
						return true;// volta para fila
					}

					CSIDebug.println("GerenciadorTransmissaoMensagemWSAssincrono : transmiteMensagemCadastrarContrato : vai voltar para a filas");
					return true;
				} catch (Exception e2) {
					CSIDebug.println(e2);
					return true;
				}

			}// fim falha com mensagem
			else if (statusTransacaoLog.equals(FALHA) && codigo.equals("") && mensagem.equals("")) {
				return true;
			}

		} else {
			// No response at all, as when the facade guard failed, also asks for a retry.
			return true;// volta para fila
		}

		// Reached when the EAN list is non-empty: the status is SUCESSO and neither failure branch
		// matched.
		return false; // Transmitido Com Sucesso
	}

	/**
	 * Follows the same decision rules as the registration method, but calls atualizarVenda and
	 * logs under the "Atualizar Venda IMEI" name.
	 */
	private boolean transmiteMensagemAtualizarVendaIMEI(Componente componente,
			RequestAtualizarVendaIMEI requestAtualizarVendaIMEI) {
		ResponseRegistrarAtualizarVenda responseRegistrarAtualizarVenda = null;
		String mensagem = "";
		String codigo = "";
		String metodo = "Atualizar Venda IMEI";

		CSIDebug.println("GerenciadorTransmissaoMensagemWSAssincrono : transmiteMensagemAtualizarVendaIMEI : vou transmitir menagem "+ requestAtualizarVendaIMEI);
		
		try {
			if (FachadaComunicacaoWS.getInstance() != null) {
				responseRegistrarAtualizarVenda = (FachadaWSALTSA.getInstance()).atualizarVenda(requestAtualizarVendaIMEI.getEnvelope());
			}
		} catch (Exception e) {
			CSIDebug.println("GerenciadorTransmissaoMensagemWSAssincrono : transmiteMensagemCadastrarContrato : erro de transmissão");
			CSIDebug.println(e);
			// Unlike the registration method, this exception path returns false at once, without
			// reading the response.
			return false;
		}

		String statusTransacaoLog = SUCESSO;
		if (responseRegistrarAtualizarVenda != null) {
			if (responseRegistrarAtualizarVenda.getRetornoEANs().isEmpty()) {
				statusTransacaoLog = FALHA;
				CSIDebug.println("GerenciadorTransmissaoMensagemWSAssincrono : transmiteMensagemCadastrarContrato : statusTransacaoLog: "+ statusTransacaoLog);
			}

			for (int i = 0; i < responseRegistrarAtualizarVenda.getRetornoEANs().size(); i++) {
				
				RetornoEAN retornoEAN = (RetornoEAN) responseRegistrarAtualizarVenda.getRetornoEANs().get(i);
				
				mensagem = mensagem + (retornoEAN.getMensagem()) + ";";
				codigo = codigo + String.valueOf(retornoEAN.getCodigo()) + ";";

				CSIDebug.println("GerenciadorTransmissaoMensagemWSAssincrono : transmiteMensagemCadastrarContrato : mensagem transmitida, vou checar status de recebimento "+ codigo);
				CSIDebug.println("GerenciadorTransmissaoMensagemWSAssincrono : transmiteMensagemCadastrarContrato : mensagem transmitida, vou checar mensagem de recebimento "+ mensagem);
			}

			if (statusTransacaoLog.equals(FALHA) && !codigo.equals("") && !mensagem.equals("")) {
				try {
					int nsuTransacaoOrigem = requestAtualizarVendaIMEI.getNsuTransacaoOrigem().intValue();
					Data dataOrigem = new Data(requestAtualizarVendaIMEI.getDataTransacaoOrigem().getTime());

					TransacaoLogEnvelopeWebService transacao = this.persistirTransacaoLogEnvelopWebService(nsuTransacaoOrigem, dataOrigem, metodo, statusTransacaoLog, requestAtualizarVendaIMEI.getEnvelope().toString(), codigo, mensagem);

					if (transacao != null) {

						if (requestAtualizarVendaIMEI.getNsu() != null) {
							transacao.setSequencialTransacaoOrigem(nsuTransacaoOrigem);
						}
						transacao.setStatusTransWS(statusTransacaoLog);
						// Salva a Transacao.
						CADBancoTransacoes cadBanco = (CADBancoTransacoes) componente.getConcentradorCadastros().getCadastroBancoTransacoes();
						try {
							cadBanco.beginTransaction(7);
							componente.getConcentradorCadastros().getCadastroTransacoes().atualiza(transacao);
							cadBanco.commitTransaction();
						} catch (Exception e) {
							cadBanco.rollbackTransaction();
						}
						
						pdv.transmiteTransacao(transacao);

					}
					if (!responseRegistrarAtualizarVenda.getRetornoEANs().isEmpty()) {
						return true;// volta para fila
					}

					CSIDebug.println("GerenciadorTransmissaoMensagemWSAssincrono : transmiteMensagemCadastrarContrato : vai voltar para a filas");
					return true;
				} catch (Exception e2) {
					CSIDebug.println(e2);
					return true;
				}

			}// fim falha com mensagem
			else if (statusTransacaoLog.equals(FALHA) && codigo.equals("") && mensagem.equals("")) {
				return true;
			}

		} else {
			return true;// volta para fila
		}

		return false; // Transmitido Com Sucesso
	}

	/**
	 * Creates and stores a TransacaoLogEnvelopeWebService for the current movement date, or
	 * returns null when a log with the identical envelope string already exists for that date.
	 * ExcecaoP2k failures roll back the open transaction and are rethrown as ExcecaoCADFatal.
	 */
	public TransacaoLogEnvelopeWebService persistirTransacaoLogEnvelopWebService(int nsuTransacaoOrigem,
			Data dataTransacaoOrigem, String metodoWS, String status, 
			String envelope, String codigoRetorno, String erro) throws ExcecaoCADFatal {
		TransacaoLogEnvelopeWebService transacao = null;
		// Salva a Transacao.
		CADBancoTransacoes cadBanco = (CADBancoTransacoes) componente
				.getConcentradorCadastros().getCadastroBancoTransacoes();

		try {
			String loja = componente.getConfiguracao().getCodigoLoja();
			// This local String hides the pdv field inside this method; it holds the component
			// number from the configuration.
			String pdv = componente.getConfiguracao().getNumeroComponente();
			Data data = componente.getDataMovimento();
			CSIDebug.println("GerenciadorTransmissaoMensagemWSAssincrono :: persistirTransacaoLogEvelopWebService :: envelope :: "+envelope);

			// Defaults to creating a record; only an exact envelope match turns it off, so a
			// failed lookup still leads to a new record.
			boolean criarTransLog = true;
			try {
				cadBanco.beginTransaction(6);
				// Searching from data to data limits the lookup to transactions of the current
				// movement date.
				ArrayList colecaoTransLog = (ArrayList) componente.getConcentradorCadastros().getCadastroTransacoes().buscaTransacoesEntreDatas(data, data);
				cadBanco.commitTransaction();
				
				if (colecaoTransLog != null) {
					Iterator it = colecaoTransLog.iterator();
					TransacaoLogEnvelopeWebService transLog = null;
					Transacao trans = null;
					while (it.hasNext()) {
						trans = (Transacao) it.next();
						// Other transaction types of the same day are skipped.
						if (trans instanceof TransacaoLogEnvelopeWebService) {
							transLog = (TransacaoLogEnvelopeWebService) trans;
							
							CSIDebug.println("GerenciadorTransmissaoMensagemWSAssincrono :: persistirTransacaoLogEvelopWebService :: transLog.getXmlEnvelope() :: "+transLog.getXmlEmvelope());
							
							if (envelope.equals(transLog.getXmlEmvelope())) {
								criarTransLog = false;
								break;
							}
						}
					}
				}
			} catch (Exception e) {
				// Lookup errors are rolled back and logged but not rethrown, and criarTransLog
				// keeps whatever value it had.
				cadBanco.rollbackTransaction();
				CSIDebug.println(e);
			}
			if (criarTransLog) {			

				cadBanco.beginTransaction(7);
				// The identifier comes back as a String and is parsed; a non-numeric value throws
				// NumberFormatException, which the ExcecaoP2k handler below does not catch.
				int numero = Integer.parseInt((String) componente
						.getConcentradorCadastros().getCadastroTransacoes()
						.getIdentificadorPorLoja(loja));

				// Zero means no origin NSU was given, so the previous identifier is used; for
				// example, numero 120 gives nsuTransacaoOrigem 119.
				if (nsuTransacaoOrigem == 0) {
					nsuTransacaoOrigem = numero - 1;
				}
				transacao = new TransacaoLogEnvelopeWebService(numero, pdv,
						data, loja, nsuTransacaoOrigem, dataTransacaoOrigem);

				transacao.setNomeWebService(metodoWS);
				transacao.setStatus("processada");
				transacao.setXmlEmvelope(envelope);
				transacao.setCodigoRetorno(codigoRetorno);
				// The erro argument, which the IMEI methods fill with the concatenated EAN
				// messages, is stored in the stack trace field.
				transacao.setStackTrace(erro);
				transacao.setStatusTransWS(status);
				componente.getConcentradorCadastros().getCadastroTransacoes().inclui(transacao);
				cadBanco.commitTransaction();
			}

		} catch (ExcecaoP2k e) {
			// The rollback may find no open transaction; that exception is ignored, so callers see
			// the wrapped original error.
			try {
				cadBanco.rollbackTransaction();
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
			}
			CSIDebug.println(e);
			throw new ExcecaoCADFatal(e);

		}
		return transacao;
	}

	/**
	 * Queries SEFAZ for the receipt of a Z-closing XML using the store's state (UF), stores the
	 * processing situation code on the record and hands the record to the PDV for transmission.
	 */
	private TransFechamentoZExtensivel transmiteMensagemAtualizarReciboPAF(Componente componente,
			TransFechamentoZExtensivel transFechamentoZExtensivel) {
		
		String reciboString = null;
		String numeroRecibo = transFechamentoZExtensivel.getNumeroReciboXmlReducaoZ();
		
		try {
			String uf  = componente.getConfiguracao().getLoja().getEndereco().getUF();
			
			// Retorno original do WS (LOG)
			reciboString = AnalisadorPAFECF.consultarReciboSefaz(numeroRecibo, uf);
			// reciboString is the raw service reply; resgatarRecibo parses it into the situation
			// fields read below.
			RespostaXmlPaf respostaXmlPaf = AnalisadorPAFECF.resgatarRecibo(reciboString);

			// Fiscal data recording is turned off on the record before it is sent again through
			// transmiteTransacao.
			transFechamentoZExtensivel.setGravaDadosFiscais(false);		
			if(transFechamentoZExtensivel != null){
				//Se por algum MOTIVO veio vazio....
				if ( respostaXmlPaf.getSituacaoProcessamentoCodigo().equals("") ){
					//Pode causar um descompasso de redu\u00e7\u00e3o Z com a SEFAZ mas....
					respostaXmlPaf.setSituacaoProcessamentoCodigo("2");
				}
				
				// A non-numeric code throws NumberFormatException, which is caught below, so the
				// record is then neither updated nor transmitted.
				transFechamentoZExtensivel.setCodigoStatusRecibo( Integer.parseInt(respostaXmlPaf.getSituacaoProcessamentoCodigo()) );
				pdv.transmiteTransacao(transFechamentoZExtensivel);
			}
			
		} catch (Exception e) {
			// Every failure in the query, the parsing or the transmission is only logged.
			CSIDebug.println("GerenciadorTransmissaoMensagemWSAssincrono :: erro de transmiss\u00e3o");
			CSIDebug.println(e);
		}

		
		// The argument is returned on every path that completes, so the caller never gets null for
		// a non-null record.
		return transFechamentoZExtensivel;
	}
	
}
