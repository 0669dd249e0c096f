/*
 * Settles crediario payments with an external authorizer and falls back to a locally built offline
 * message when that cannot be done. processa shows a header on the operator display, then runs
 * once per payment entry when GerenciadorCMOS reports the bandeirado flag, or once otherwise. Each
 * pass either re-links and retransmits an already stored external transaction, sends a Mensagem012
 * through GerenciadorComunicacao, or builds an offline "052" message and hands it on as a
 * TransacaoParaSistemaExterno. The GerenciadorCMOS instance is the shared state: the NSU and
 * authorizer date written into it in the loop are what the online message reads.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.comunicacao.TransacaoParaSistemaExterno;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtensivel;
import com.fensaro.services.communication.access.ExcecaoConexaoJaEstabelecida;
import com.fensaro.services.communication.access.ExcecaoConexaoRecusada;
import com.fensaro.services.communication.access.ExcecaoImpossivelEncontrarHost;
import com.fensaro.services.communication.access.ExcecaoServicoLocalNaoDisponivel;
import com.fensaro.services.communication.access.ExcecaoServicoNaoDefinido;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoAutorizadorExternoOff;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.gerenciadorComunicacao.GerenciadorComunicacao;
import com.fensaro.services.gerenciadorComunicacao.mensagens.Mensagem012;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;

public class MicEnviaEfetivacaoPagtoCrediario extends MicEnviaMensagemPagtoCrediario {

	/**
	 * Returns 0 when every pass went through without a caught communication failure, and 2 on a
	 * display failure or when any online send fell back to the offline message.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		int retorno = 0;

		// cabecalho
		try {
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");
		} catch (ExcecaoNaoLocal ex) {
			// A display or keyboard failure is recorded as a peripheral error transaction and
			// passed to trataExcecaoMic with "ERRO9". The method returns 2 before any payment is
			// touched.
			TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido no Display ou Teclado", ex, componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName() }, getNumeroTransacao(componente), componente
							.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
			return 2;
		}

		int total = 0;
		
		ConjuntoInformacoesPagamento infos = cmos.getInformacoesPagamento();
		
		// With the flag set, one pass runs per entry in the payment set, so an empty set means no
		// pass at all. Without it, a single pass uses whatever NSU and date GerenciadorCMOS
		// already holds.
		if (cmos.getFlagBandeirado()) {
			total = infos.tamanho();
		} else {
			total = 1;
		}
		
		InformacoesPagamentoExtensivel info = null;
		// The collection is copied into a list so that entries can be read by index n in the same
		// order on each pass.
		ArrayList colecao = new ArrayList(infos.collection());
		
		for (int n = 0;n < total;n++) {
			
			if (cmos.getFlagBandeirado()) {
				info = (InformacoesPagamentoExtensivel) colecao.get(n);
				// The NSU and date are stored in GerenciadorCMOS rather than passed along, because
				// the Mensagem012 built later in this pass reads them back from there.
				cmos.setNsuAutorizadorExterno(info.getNsuAutorizador());
				cmos.setDataAutorizadorExterno(info.getDataAutorizador());
			}
			
			// This branch is taken when the client data is flagged for offline sending and already
			// carries an external-system transaction key, meaning a stored transaction exists to
			// re-link and retransmit.
			if ((cmos.getDadosClienteCrediario() != null) && 
			  (cmos.getDadosClienteCrediario().isEnvioTransacaoOff()) &&
			  (cmos.getDadosClienteCrediario().getChaveTransacaoSisExt() != null)) {  // PDV ou Servidor off
				
				CSIDebug.println("MicEnviaEfetivacaoPagtoCrediario :: processa() :: ChaveTransacao SistemaExterno :: " + cmos.getDadosClienteCrediario().getChaveTransacaoSisExt());
				try {
					// Any failure while updating the stored transaction is only logged. When the
					// component is a PDV, the transaction is transmitted with that key anyway.
					this.atualizaChaveTransacaoOriginal(componente, cmos.getDadosClienteCrediario().getChaveTransacaoSisExt(), cmos.getChaveTransacao());
				} catch (Exception e) {
					CSIDebug.println("MicEnviaEfetivacaoPagtoCrediario :: processa() :: ERRO :: Exception :: " + e.getStackTrace());
				}
				// tratativa para transmitir a transacao caso esteja reativado
				if (componente instanceof PDV){	
					((PDV)componente).transmiteTransacao(cmos.getDadosClienteCrediario().getChaveTransacaoSisExt());				
				}
			} else if ((cmos.getDadosClienteCrediario() != null) &&
			  (cmos.getDadosClienteCrediario() == null || cmos.getDadosClienteCrediario().getStatusConsula() == 0)) {
				// Reaching this branch needs non-null client data whose consultation status is 0.
				// On a successful send the reply is not inspected and retorno keeps its value.
				try {
					Mensagem012 mensagem012 = new Mensagem012();
					mensagem012.setNsuAutorizador(cmos.getNsuAutorizadorExterno());
					mensagem012.setDataAutorizador(cmos.getDataAutorizadorExterno());
					mensagem012 = (Mensagem012) GerenciadorComunicacao.getInstancia().enviaMensagem(componente, mensagem012);
				} catch (ExcecaoAutorizadorExternoOff e) {
					// Every catch clause below does the same thing: build and hand on the offline
					// message, log any error from that, and set retorno to 2. retorno is never
					// reset, so one failed pass makes the whole call return 2 even if later passes
					// succeed.
					try {
						criaEnviaTransacaoSistemaExternoOff(componente, cmos);
					} catch (Exception ioe) {
						CSIDebug.println(ioe);
					}
					retorno = 2;
		
				} catch (ExcecaoParametroInvalido e) {
					try {
						criaEnviaTransacaoSistemaExternoOff(componente, cmos);
					} catch (Exception ioe) {
						CSIDebug.println(ioe);
					}
					retorno = 2;
		
				} catch (ExcecaoServicoNaoDefinido e) {
					CSIDebug.println(e);
					try {
						criaEnviaTransacaoSistemaExternoOff(componente, cmos);
					} catch (Exception ioe) {
						CSIDebug.println(ioe);
					}
					retorno = 2;
		
				} catch (ExcecaoImpossivelEncontrarHost e) {
					CSIDebug.println(e);
					try {
						criaEnviaTransacaoSistemaExternoOff(componente, cmos);
					} catch (Exception ioe) {
						CSIDebug.println(ioe);
					}
					retorno = 2;
		
				} catch (ExcecaoServicoLocalNaoDisponivel e) {
					CSIDebug.println(e);
					try {
						criaEnviaTransacaoSistemaExternoOff(componente, cmos);
					} catch (Exception ioe) {
						CSIDebug.println(ioe);
					}
					retorno = 2;
		
				} catch (ExcecaoConexaoJaEstabelecida e) {
					CSIDebug.println(e);
					try {
						criaEnviaTransacaoSistemaExternoOff(componente, cmos);
					} catch (Exception ioe) {
						CSIDebug.println(ioe);
					}
					retorno = 2;
		
				} catch (ExcecaoConexaoRecusada e) {
					CSIDebug.println(e);
					try {
						criaEnviaTransacaoSistemaExternoOff(componente, cmos);
					} catch (Exception ioe) {
						CSIDebug.println(ioe);
					}
					retorno = 2;
		
				} catch (IOException e) {
					CSIDebug.println(e);
					try {
						criaEnviaTransacaoSistemaExternoOff(componente, cmos);
					} catch (Exception ioe) {
						CSIDebug.println(ioe);
					}
					retorno = 2;
		
				} catch (Exception e) {
					CSIDebug.println(e);
					try {
						criaEnviaTransacaoSistemaExternoOff(componente, cmos);
					} catch (Exception ioe) {
						CSIDebug.println(ioe);
					}
					retorno = 2;
				}
			} else {
				// This branch is reached with null client data, or with client data that is not
				// offline-flagged with a key and has a non-zero status. It goes straight to the
				// offline message and leaves retorno unchanged.
				CSIDebug.println("MicEnviaEfetivacaoPagtoCrediario :: processa() :: entrou na 2\u00aa condicao ");
				try {
					criaEnviaTransacaoSistemaExternoOff(componente, cmos);
				} catch (Exception ioe) {
					CSIDebug.println(ioe);
				}
			}
		
		}
		
		return retorno;
	}

	/**
	 * Wraps the offline message in a new TransacaoParaSistemaExterno. Number and version are 0,
	 * and every date field gets the component's movement date. The original key is the current
	 * transaction key from GerenciadorCMOS. All three checked exceptions propagate, and every
	 * caller catches them.
	 */
	private void criaEnviaTransacaoSistemaExternoOff(Componente componente, GerenciadorCMOS cmos)
			throws IOException, ExcecaoStringInvalido, ExcecaoDataInvalida {

		CSIDebug.println("MicEnviaEfetivacaoPagtoCrediario :: processa() :: criaEnviaTransacaoSistemaExternoOff :: ");
		String mensagem = enviaMensagemEfetivacaoOff(componente, cmos);

		TransacaoParaSistemaExterno transacao = new TransacaoParaSistemaExterno();

		transacao.setChaveTransacaoOriginal(cmos.getChaveTransacao());
		transacao.setCodigoLoja(componente.getConfiguracao().getCodigoLoja());
		transacao.setData(componente.getDataMovimento());
		transacao.setDataAbertura(componente.getDataMovimento());
		transacao.setDataInicioValidade(componente.getDataMovimento());
		transacao.setDataUltimaAlteracao(componente.getDataMovimento());
		transacao.setNumero(0);
		transacao.setNumeroPDV(componente.getConfiguracao().getNumeroComponente());
		transacao.setNumeroVersao(0);
		transacao.setTransacaoSistemaExterno(mensagem);

		// Logging and transmission happen in the inherited method, so this transaction is handed
		// on only after all of its fields are set.
		this.logaTransmiteTransacaoSistemaExterno(componente, transacao);
	}

	/**
	 * Builds the text as "00", then the header for request code "052", then the body that
	 * montaMensagem02 appends to the same buffer.
	 */
	private String enviaMensagemEfetivacaoOff(Componente componente, GerenciadorCMOS cmos) throws IOException {

		CSIDebug.println("MicEnviaEfetivacaoPagtoCrediario :: processa() :: enviaMensagemEfetivacaoOff");
		StringBuffer resposta = new StringBuffer();

		// Building the header also stores, through setEfetivacaoOff, a formatted copy of it as
		// inherited state.
		StringBuffer cabecalho = this.montaCabecalhoALTSA(componente, "052");
		String tamanhoCabecalho = "00";
		resposta.append(tamanhoCabecalho);
		resposta.append(cabecalho);

		this.montaMensagem02(componente, cmos, resposta);

		// loga trace
		this.gerarTrace("052", "in", resposta.toString());

		CSIDebug.println("MicEnviaEfetivacaoPagtoCrediario :: enviaMensagem() :: mensagem enviada = " + resposta.toString());
		CSIDebug.println("MicEnviaEfetivacaoPagtoCrediario :: enviaMensagem() :: tamanho da mensagem enviada = " + resposta.toString().length());

		// The sequence is advanced only after the header has read it, so this message carries the
		// value current at the time it was built.
		this.adicionaSequencialPDV();

		return resposta.toString();
	}

	/**
	 * Builds a fixed-order header of zero-padded fields: header version, message version, store,
	 * PDV, channel, message type, request code, sequence, timestamp, and then zero-filled response
	 * and authorization fields.
	 */
	private StringBuffer montaCabecalhoALTSA(Componente componente, String tipoConsulta) {
		StringBuffer resposta = new StringBuffer();
		// versao do cabecalho
		String versaoCabecalho = "0001";

		resposta.append(versaoCabecalho);

		// versao das mensagens para o tipo de consulta
		String versaoMensagens = this.getVersaoMensagem(tipoConsulta);
		resposta.append(versaoMensagens);

		// codigo da loja
		String loja = "0000";
		if (componente != null) {
			loja = componente.getConfiguracao().getLoja().getCodigo();
		}
		resposta.append(StringUtil.completaString(loja, 4, '0', true));

		// identificacao do PDV
		String pdv = "000";
		if (componente != null) {
			pdv = componente.getConfiguracao().getNumeroComponente();
			// Only the last three characters of a longer component number are kept, so "1234"
			// becomes "234". A shorter one such as "7" is left-padded to "007" below.
			if (pdv.length() > 2) {
				pdv = StringUtil.completaString(pdv.substring(pdv.length() - 3), 3, '0', true);
			}
		}
		resposta.append(StringUtil.completaString(pdv, 3, '0', true));

		// canal: sempre 01
		String canal = "01";
		resposta.append(canal);

		// identificacao de mensagens: sempre 00
		CSIDebug.println("XX");
		String tipoMsg = "00";
		resposta.append(tipoMsg);

		// codigo da solicitacao (padrao 035 quando nao informado)

		String codSolicitacao = "035";
		// A null or empty tipoConsulta keeps "035". The offline path passes "052", which is used
		// as it is.
		if ((tipoConsulta != null) && (!tipoConsulta.equalsIgnoreCase(""))) {
			codSolicitacao = StringUtil.completaString(tipoConsulta, 3, '0', true);
		}
		resposta.append(codSolicitacao);

		// sequencial do PDV para efetuar verificacao de pacotes
		String seqPDV = "000000";
		// If the sequence cannot be read, the error is ignored and the field stays "000000".
		try {
			seqPDV = this.getSequencialPDV(componente);
		} catch (Exception e) {
		}
		seqPDV = StringUtil.completaString(seqPDV, 6, '0', true);
		resposta.append(seqPDV);

		// data da solicitacao (ano, mes, dia), hora e minuto da solicitacao e dia do mes

		Data data = new Data();
		Hora hora = new Hora();
		String anoString = data.getAno() + "";
		String mesString = StringUtil.completaString(data.getMes() + "", 2, '0', true);
		String diaString = StringUtil.completaString(data.getDia() + "", 2, '0', true);
		String horaString = StringUtil.completaString(hora.getHoras() + "", 2, '0', true);
		String minuString = StringUtil.completaString(hora.getMinutos() + "", 2, '0', true);
		// The year is appended unpadded, followed by two-digit month, day, hour and minute. The
		// two-digit day is then appended a second time as the day-of-month field.
		resposta.append(anoString + mesString + diaString + horaString + minuString + diaString);

		// tempo de resposta da consulta (preencher com 0)
		// tempo de resposta da consulta no PDV (preencher com 0)
		// resultado da execucao no concentrador
		// resultado da requisicao
		// acao (preencher com 0)
		// autorizacao
		// data e hora do autorizador
		String tempoResposta = "00000";
		resposta.append(tempoResposta);

		String tempoRespostaPDV = "00000";
		resposta.append(tempoRespostaPDV);

		String resultadoConcentrador = "00";
		resposta.append(resultadoConcentrador);

		String resultadoReq = "00";
		resposta.append(resultadoReq);

		String acaoPDV = "0";
		resposta.append(acaoPDV);

		String autorizacao = "000000000";
		resposta.append(autorizacao);

		String dataHoraAutorizador = "00000000000000";
		resposta.append(dataHoraAutorizador);

		CSIDebug.println("MicEnviaEfetivacaoPagtoCrediario :: montaCabecalho (1) :: " + resposta.toString());
		// The message size is set to 81, and the header plus a trailing "0" is formatted to that
		// size. The builder returned to the caller does not include that trailing "0".
		setTamanhoMensagem(81);
		setEfetivacaoOff(this.formatarStringEfetivacaoOff(resposta.toString() + "0", getTamanhoMensagem()));

		return resposta;

	}

	/**
	 * Opens a database transaction on the transaction store and looks up the stored transaction by
	 * key. When it is a TransacaoParaSistemaExterno, its original key is set to the given one, and
	 * then the transaction is committed.
	 */
	protected void atualizaChaveTransacaoOriginal(Componente componente, ChaveTransacao chavetransacao, ChaveTransacao chaveTransacaoOriginal) throws ExcecaoObjetoInexistente, ExcecaoNaoLocal {
		
		ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
			
		CADBancoTransacoes cadBanco = null;
		Transacao transacao = null;
			
		try {
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			cadBanco.beginTransaction(7);
	
			//Busca a referencia do cadastro de transacoes do concentrador
			TLog tlog = concentrador.getCadastroTransacoes();

			// Faz a busca da transacao
			CSIDebug.println("MicEnviaEfetivacaoPagtoCrediario :: buscaTransacaoLocal -> tlog.busca()");
			transacao = tlog.busca(chavetransacao);
			
			if (transacao instanceof TransacaoParaSistemaExterno) {
				((TransacaoParaSistemaExterno) transacao).setChaveTransacaoOriginal(chaveTransacaoOriginal);
			}

			// Commit is only reached when the lookup succeeds. A missing key throws
			// ExcecaoObjetoInexistente and goes to the rollback below.
			cadBanco.commitTransaction();

		} catch (ExcecaoObjetoInexistente e) {
			
			try {
				// Rollback errors are swallowed so that the original exception is the one
				// rethrown. This includes a rollback on a null store when obtaining it failed.
				cadBanco.rollbackTransaction();
			} catch (Exception ex) {
			}
			
			CSIDebug.println("MicEnviaEfetivacaoPagtoCrediario :: buscaTransacaoLocal -> ExcecaoObjetoInexistente -> Transacao com chave - " + chavetransacao.toString() + " nao existe");
			throw e;
		
		} catch (ExcecaoLocal e) {
		  	
			try {
				cadBanco.rollbackTransaction();
		  	} catch (Exception ex) {
		  	}
			
		  	CSIDebug.println("MicEnviaEfetivacaoPagtoCrediario :: buscaTransacaoLocal -> ExcecaoLocal");
		  	// Local failures are wrapped as ExcecaoNaoLocal, so callers only see the two exception
		  	// types this method declares.
		  	throw new ExcecaoNaoLocal(e);
		
		} catch (ExcecaoNaoLocal e) {
	
			try {
		  		cadBanco.rollbackTransaction();
			} catch (Exception ex) {
			}
			
		  	CSIDebug.println("MicEnviaEfetivacaoPagtoCrediario :: buscaTransacaoLocal -> ExcecaoNaoLocal");
		  	throw e;
		}
	}
}
