/*
 * Confirms gift-card sales with an external authorizer over a TCP connection and tells the caller
 * how it went through the int returned by processa: 0 for done or nothing to send, 1 for a
 * connection failure, 2 for a display error, a refusal or a failed exchange. processa chooses
 * between the sale held in the CMOS manager and pending payments, whose transactions are loaded
 * from the local log. It sends one fixed-width message per sale with enviaMensagemConsultaALTSA
 * and reads each reply with recebeRetornoConsultaALTSA on the same open connection, so every send
 * must come before its read. The CMOS manager is the shared state: it holds the external NSU and
 * date, the seller, the receipts and the crediário data. The outgoing message is also kept through
 * setEfetivacaoOff, and reply handling may forward it to an external system.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.TiposOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ObjetoChaveValorTrans;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.services.communication.access.ConectorTCPIP;
import com.fensaro.services.communication.access.ExcecaoConexaoNaoEstabelecida;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.manager.ConjuntoInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class MicEnviaEfetivacaoVendaCartaoPresente extends MicConsultaAutorizadorExterno {


	/**
	 * Holds one authorizer reply: the approval flag, taken from the reply header, and the reply
	 * body trimmed and cut to at most 40 characters, which is shown to the operator on refusal.
	 */
	private class DadosRetornoEfetivacaoVendaCartaoPresente {
		private boolean aprovado;
		private String motivo;

		public boolean isAprovado() {
			return aprovado;
		}

		public void setAprovado(boolean aprovado) {
			this.aprovado = aprovado;
		}

		public String getMotivo() {
			return motivo;
		}

		public void setMotivo(String motivo) {
			this.motivo = motivo;
		}
	}

	/**
	 * Maps a receipt form code to the authorizer's two-character code. The parameter
	 * MAPEADOR_FORMA_AUTORIZADOR_EXTERNO holds "code,mapped" pairs separated by semicolons.
	 * Entries that do not split into exactly two parts are skipped, and the first entry whose code
	 * matches wins. For example, with "1,A1;5,B2" and cod 5 the result is "B2" space-padded to two
	 * characters; with no match the result is two spaces.
	 */
	private String converteCodigoForma(int cod) {
		String resp = "  ";
		String[] formas = ParametrosGeraisPDV.getDescricao("MAPEADOR_FORMA_AUTORIZADOR_EXTERNO").trim().split(";");
		for (int i = 0; i < formas.length; i++) {
			String[] formaTemp = formas[i].split(",");
			if (formaTemp.length == 2) {
				if (formaTemp[0].equals("" + cod)) {
					return StringUtil.completaString(formaTemp[1], 2, ' ', true);
				}
			}
		}
		return resp;
	}


	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		CSIDebug.println("MicEnviaAutorizacaoVendaCartaoPresente::processa::INICIO");

		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

		try {
			// The PDV83 message goes on the operator display before any decision is made; if the
			// display or keyboard fails, the error is reported as ERRO9 and the method returns 2.
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");
		} catch (ExcecaoNaoLocal ex) {
			TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido no Display ou Teclado", ex,
					componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
					this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
			return 2;
		}

		// Pending mode applies only when CMOS is in pending payment and the operation-value map is
		// non-empty. If that map has no gift-card purchase entry, there is nothing to confirm and
		// the method returns 0 without connecting. Every other case, including a null or empty
		// map, is handled as the current sale.
		boolean isPagtoPendente = false;
		if (cmos.emPagtoPendente() && cmos.getMapOperacaoValor() != null
				&& !cmos.getMapOperacaoValor().isEmpty() && verificaVendaValePresente(cmos.getMapOperacaoValor())) {
			isPagtoPendente = true;
		} else if (cmos.emPagtoPendente() && cmos.getMapOperacaoValor() != null
				&& !cmos.getMapOperacaoValor().isEmpty() && !verificaVendaValePresente(cmos.getMapOperacaoValor())) {
			CSIDebug.println("MicEnviaAutorizacaoVendaCartaoPresente :: processa() :: Nao tem vale presente no pendente");
			return 0;
		}
		CSIDebug.println(
				"MicEnviaAutorizacaoVendaCartaoPresente :: processa() :: Is pagto pendente :: " + isPagtoPendente);

		// The connection is opened with the inherited time_out_consulta. If it cannot be opened,
		// PDV681 is shown and the method returns 1; a display failure at that point is reported as
		// ERRO2.
		ConectorTCPIP conexao = inicializaConexao(componente);
		try {
			CSIDebug.println("MicEnviaAutorizacaoVendaCartaoPresente :: processa() :: Iniciando conexão");
			conexao.abreConexao(time_out_consulta);
			CSIDebug.println("MicEnviaAutorizacaoVendaCartaoPresente :: processa() :: Conexão iniciada");
		} catch (Exception e) {
			CSIDebug.println(e);
			try {
				control.esperaVolta(MensagensPDV.getDescricao("PDV681"), "", "");
			} catch (ExcecaoNaoLocal ex) {
				TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido no Display", ex,
						componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
						this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm, "ERRO2");
			}
			return 1;
		}
		InputStream entrada;
		OutputStream saida;
		try {
			entrada = conexao.getFluxoEntrada();
			saida = conexao.getFluxoSaida();
		} catch (ExcecaoConexaoNaoEstabelecida e) {
			try {
				conexao.fechaConexao();
			} catch (Throwable ex) {
			}
			TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao("Erro de comunicação", e,
					componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
					this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
			return 1;
		}

		DadosRetornoEfetivacaoVendaCartaoPresente dados = null;
		// Current sale: exactly one message is built from the CMOS payment information. On refusal
		// the connection is closed and the authorizer's reason waits on the display. Any exception
		// during the exchange, such as a malformed reply or a document number without '-', clears
		// the CMOS NSU and date, shows PDV681 and returns 2.
		if (!isPagtoPendente) {
			try {
				enviaMensagemConsultaALTSA(componente, saida, cmos, cmos.getInformacoesPagamento(), isPagtoPendente,
						null);
				dados = recebeRetornoConsultaALTSA(entrada, componente, cmos);
				if (!dados.aprovado) {
					try {
						conexao.fechaConexao();
						control.limpaDisplay("Operador");
						control.esperaVolta(dados.getMotivo(), "", "");
					} catch (Exception e2) {
						cmos.setNsuAutorizadorExterno(null);
						cmos.setDataAutorizadorExterno(null);
					}
					return 2;
				}
				// Clearing the seller after approval matters because the message builder reads the
				// seller code from CMOS. In the pending loop, every transaction after the first
				// approved one is therefore sent with seller "0000000".
				cmos.setVendedor(null);
			} catch (Exception ex) {
				CSIDebug.println("MicEnviaAutorizacaoVendaCartaoPresente :: processa :: Exception " + ex);
				try {
					cmos.setNsuAutorizadorExterno(null);
					cmos.setDataAutorizadorExterno(null);
					conexao.fechaConexao();
					control.limpaDisplay("Operador");
					control.esperaVolta(MensagensPDV.getDescricao("PDV681"), "", "");
				} catch (Exception ex2) {
				}
				return 2;
			}
		} else {
			// Pending mode sends the gift-card transactions one at a time in list order. The first
			// refusal or exception returns 2 and leaves the rest unsent; failures clear the NSU
			// and date fields kept for the new gift card. An empty list sends nothing and falls
			// through to return 0.
			Vector listaTransacoes = buscaTransacoesValePresente(cmos.getMapOperacaoValor(), componente);
			if (listaTransacoes != null && !listaTransacoes.isEmpty()) {
				for (int i = 0; i < listaTransacoes.size(); ++i) {
					TransacaoPagamento transPagto = (TransacaoPagamento) listaTransacoes.get(i);
					try {
						enviaMensagemConsultaALTSA(componente, saida, cmos, transPagto.getInfoPagamentos(),
								isPagtoPendente, transPagto);
						dados = recebeRetornoConsultaALTSA(entrada, componente, cmos);
						if (!dados.aprovado) {
							try {
								conexao.fechaConexao();
								control.limpaDisplay("Operador");
								control.esperaVolta(dados.getMotivo(), "", "");
							} catch (Exception e2) {
								cmos.setNsuAutorizadorExternoNovoCartaoPresente(null);
								cmos.setDataAutorizadorExternoNovoCartaoPresente(null);
							}
							return 2;
						}
						cmos.setVendedor(null);
					} catch (Exception ex) {
						CSIDebug.println("MicEnviaAutorizacaoVendaCartaoPresente :: processa :: Exception " + ex);
						try {
							cmos.setNsuAutorizadorExternoNovoCartaoPresente(null);
							cmos.setDataAutorizadorExternoNovoCartaoPresente(null);
							conexao.fechaConexao();
							control.limpaDisplay("Operador");
							control.esperaVolta(MensagensPDV.getDescricao("PDV681"), "", "");
						} catch (Exception ex2) {
						}
						return 2;
					}
				}
			}
		}

		// Errors while closing after a successful exchange are ignored and do not change the 0
		// result.
		try {
			conexao.fechaConexao();
		} catch (Exception e2) {
		}

		CSIDebug.println("MicEnviaAutorizacaoVendaCartaoPresente::processa::FIM");
		return 0;
	}

	/**
	 * CMOS receipts are indexed from 1 to getNumRecebimento inclusive, so the loop starts at 1.
	 */
	private Vector ajustaRecebimentoCmosVetor(GerenciadorCMOS cmos) {
		Vector retorno = new Vector();
		for (int i = 1; i <= cmos.getNumRecebimento(); ++i) {
			Recebimento rec = cmos.getRecebimento(i);
			retorno.add(rec);
		}
		return retorno;
	}

	private void enviaMensagemConsultaALTSA(Componente componente, OutputStream saida, GerenciadorCMOS cmos,
			ConjuntoInformacoesPagamento conjunto, boolean isPagtoPendente, TransacaoPagamento transacao)
			throws IOException {
		CSIDebug.println(
				"MicEnviaAutorizacaoVendaCartaoPresente :: enviaMensagemConsultaALTSA :: INICIO");
		StringBuffer resposta = new StringBuffer();
		ByteArrayOutputStream x = new ByteArrayOutputStream();

		// Declared length passed to the header: 80 plus 6, plus 49 per gift card, plus 38 per CMOS
		// receipt, plus 19. For example, 2 cards and 3 receipts give 80+6+98+114+19 = 317.
		int tamanhoMsg = 80 + 6 + 49 * conjunto.tamanho() + 38 * cmos.getNumRecebimento() + 19;
		byte[] msg = null;
		// In pending mode the header's NSU and date come from the transaction's exception notes,
		// which are empty strings when absent. For the current sale they come from CMOS.
		if (isPagtoPendente) {
			String nsuAutorizador = getNsuAutorizadorExterno(transacao);
			String dataAutorizador = getDataAutorizadorExterno(transacao);
			msg = montaCabecalhoVersaoAutorizador(componente, "019", tamanhoMsg, "10", nsuAutorizador, dataAutorizador, "0002");
		} else {
			msg = montaCabecalhoVersaoAutorizador(componente, "019", tamanhoMsg, "10", cmos.getNsuAutorizadorExterno(), cmos.getDataAutorizadorExterno(), "0002");
		}

		x.write(msg);


		// The entry type stays "D" unless the first card's document number is longer than 25
		// characters, which makes it "X". Later cards are not checked.
		String tipoEntrada = "D";

		String quantidadeVales = StringUtil.completeNumberZERO(conjunto.tamanho(), 2);
		CSIDebug.println(
				"MicEnviaAutorizacaoVendaCartaoPresente :: enviaMensagemConsultaALTSA :: Quantidade de Vales :: " + quantidadeVales);
		Enumeration enumVales = conjunto.elementos();
		String detalheVale = "";
		boolean primeira = true;
		while (enumVales.hasMoreElements()) {
			InformacoesPagamento info = (InformacoesPagamento) enumVales.nextElement();
			String numeroCartao = "000000000000000";
			String numeroCartaoMag = "0000000000000000000000000";
			String numeroAutorizacao = "00";
			String vendedor = "0000000";

			if (primeira) {
				if (info.getNumeroDoc().length() > 25) {
					tipoEntrada = "X";
				}
			}

			// The document number is read as "card-authorization". A card part of 25 or more
			// characters is copied whole into the magnetic field, and the card field becomes the
			// 14 characters starting at index 9. A shorter card part is used as is, and the
			// magnetic field stays 25 zeros. A "0" is then prefixed, so a 25-character card yields
			// a 15-character field. Without a '-', reading index 1 throws, and processa turns that
			// into return 2.
			numeroCartao = info.getNumeroDoc().split("-")[0].trim();
			if (numeroCartao.length() >= 25) {
				numeroCartaoMag = numeroCartao;
				numeroCartao = numeroCartao.substring(9).substring(0, 14);
			}
			numeroCartao = "0" + numeroCartao;
			numeroAutorizacao = info.getNumeroDoc().split("-")[1].trim();

			// The seller code is zero-padded to 7 characters when CMOS has a seller with a code;
			// otherwise "0000000" is sent.
			if (cmos.getVendedor() != null && cmos.getVendedor().getCodigo() != null) {
				vendedor = StringUtil.completeStringZERO(cmos.getVendedor().getCodigo(), 7);
			}

			detalheVale += numeroCartao + numeroCartaoMag + numeroAutorizacao + vendedor;
			primeira = false;
		}

		String quantidadeFormas = StringUtil.completeNumberZERO(cmos.getNumRecebimento(), 2);

		String detalheForma = "";
		String codCartao = "0000000000000";
		String digitoCartao = "0";
		String numContratoFin = "000000000";
		String quantidadeParcelas = "000";
		String tipoVendaFin = "0";
		ChaveInteira chaveCartaoProprio = null;
		// A missing or non-numeric own-card form parameter leaves the key null, so no receipt
		// receives crediário data.
		try {
			chaveCartaoProprio = new ChaveInteira(
					Integer.parseInt(ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO").trim()));
		} catch (Exception e) {
		}
		String codCartaoBand = "0000000000000000000";

		String codFormaPagto = "";

		Vector recebs = new Vector();
		Hashtable hashFormasValores = new Hashtable();
		Hashtable hashFormasDetalhes = new Hashtable();

		Vector recebimentos = null;

		// Pending receipts are read from the logged transaction keyed by the CMOS transaction key;
		// the current sale uses the receipts held in CMOS.
		if (isPagtoPendente) {
			recebimentos = buscaRecebimentoPendente(componente,
					cmos.getChaveTransacao());
		} else {
			recebimentos = ajustaRecebimentoCmosVetor(cmos);
		}

		CSIDebug.println(
				"MicEnviaAutorizacaoVendaCartaoPresente :: enviaMensagemConsultaALTSA :: Quantidade de Recebimentos :: " + recebimentos.size());
		for (int i = 0; i < recebimentos.size(); ++i) {
			Recebimento rec = (Recebimento) recebimentos.get(i);
			ChaveInteira chave = (ChaveInteira) rec.getFormaRecebimentoAssociada();

			codFormaPagto = converteCodigoForma(chave.getValor());
			if (codFormaPagto == null) {
				codFormaPagto = "  ";
			}
			// The installment and crediário fields are reset for each receipt so values from one
			// form never carry into the next.
			quantidadeParcelas = "000";


			// For a deferred receipt, the installment count is the number of its sub-receipts,
			// zero-padded to 3 digits.
			if (rec instanceof RecebimentoAPrazo) {
				RecebimentoAPrazo recPrazo = (RecebimentoAPrazo) rec;
				quantidadeParcelas = StringUtil.completeNumberZERO(recPrazo.getRecebimentos().tamanho(), 3);
			}
			tipoVendaFin = "0";
			codCartao = "0000000000000";
			digitoCartao = "0";
			numContratoFin = "000000000";
			DadosClienteCrediario dados = cmos.getDadosClienteCrediario();

			// Crediário fields are filled only when client data exists and the form is the
			// own-card form. The financing type becomes "3" for selected event type 0 with a
			// rotating event, "1" for type 1 with a receipt event, and otherwise stays "0".
			if (dados != null && chaveCartaoProprio != null && chaveCartaoProprio.equals(chave)) {
				if (cmos.getTipoEventoSelecionado() == 0) {
					if (cmos.getEventoRecebimentoRotativo() != null) {
						tipoVendaFin = "3";
					}
				} else if (cmos.getTipoEventoSelecionado() == 1) {
					if (cmos.getEventoRecebimento() != null) {
						tipoVendaFin = "1";
					}
				}
				codCartao = StringUtil.completeStringZERO(dados.getCodCartao(), 13);
				digitoCartao = StringUtil.completeStringZERO(dados.getDigitoCartao(), 1);
				numContratoFin = StringUtil.completeStringZERO(dados.getNumeroContrato(), 9);
			}

			CSIBigDecimal valRec = rec.getValorRecebimento();

			// Receipts are grouped by form key. Values are summed, and the detail string comes
			// from the first receipt of each form. For example, form 3 at 10.00 followed by form 3
			// at 5.50 gives one entry of 15.50. recebs keeps the forms in first-seen order.
			if (hashFormasValores.containsKey(chave)) {
				valRec = rec.getValorRecebimento().add((CSIBigDecimal) hashFormasValores.get(chave));
			} else {
				detalheForma = codFormaPagto + quantidadeParcelas + tipoVendaFin + codCartao + digitoCartao
						+ numContratoFin;
				hashFormasDetalhes.put(chave, detalheForma);
				recebs.add(chave);
			}
			hashFormasValores.put(chave, valRec);
		}

		detalheForma = "";
		// Each grouped form adds its detail string, its total formatted with 2 decimals at width
		// 10, and a brand code of 19 zeros.
		for (int i = 0; i < recebs.size(); ++i) {
			CSIBigDecimal val = (CSIBigDecimal) hashFormasValores.get((ChaveInteira) recebs.elementAt(i));
			String detForma = (String) hashFormasDetalhes.get((ChaveInteira) recebs.elementAt(i));
			detalheForma += detForma + StringUtil.numeroToString(val, 2, 10, "", "", true) + codCartaoBand;
		}

		resposta.append(tipoEntrada);
		resposta.append(quantidadeVales);
		resposta.append(detalheVale);
		resposta.append(quantidadeFormas);
		resposta.append(detalheForma);
		CSIDebug.println("MENSAGEM ENVIADA = " + resposta.toString());

		// A copy of the header plus body, formatted against tamanhoMsg, is stored before the send
		// so reply handling can forward it.
		setEfetivacaoOff(formatarStringEfetivacaoOff(new String(msg) + resposta.toString(), tamanhoMsg));

		// Header and body are written in a single write; the body bytes use the platform default
		// charset.
		x.write(resposta.toString().getBytes());
		saida.write(x.toByteArray());
	}

	/**
	 * Makes one read of at most 2054 bytes. The first two bytes give the reply length with the low
	 * byte first: bytes 44 and 1 give 1*256+44 = 300. The payload starts at offset 2. If the
	 * length is more than the buffer can hold, the copy error is only logged and the unfilled
	 * bytes stay zero.
	 */
	private DadosRetornoEfetivacaoVendaCartaoPresente recebeRetornoConsultaALTSA(InputStream entrada,
			Componente componente, GerenciadorCMOS cmos) throws ExcecaoParametroInvalido, Exception {
		byte[] msg2 = new byte[2054];
		entrada.read(msg2);
		int tamanho = byteToUnsignedInt(msg2[1]) * 256 + byteToUnsignedInt(msg2[0]);
		CSIDebug.println(
				"MicEnviaAutorizacaoVendaCartaoPresente::recebeRetornoConsultaALTSA::tamnho da resposta = " + tamanho);
		byte msg[] = new byte[tamanho];
		try {
			for (int i = 0; i < tamanho; ++i) {
				msg[i] = msg2[i + 2];
			}
		} catch (Exception e) {
			CSIDebug.println(e);
		}
		String mensagem = new String(msg);
		CSIDebug.println(
				"MicEnviaAutorizacaoVendaCartaoPresente :: recebeRetornoConsultaALTSA() :: mensagem recebida = " + mensagem);

		// The first 80 characters are the header, and approval means header characters 54 and 55
		// are "00". A reply shorter than 80 characters throws here, which processa reports as
		// return 2.
		String cabecalho = mensagem.substring(0, 80);
		String corpoMensagem = mensagem.substring(80);
		boolean resultadoAprov = (cabecalho.substring(54, 56).equals("00"));

		String motivo = corpoMensagem.trim();
		if (motivo.length() > 40) {
			motivo = motivo.substring(0, 40);
		}

		DadosRetornoEfetivacaoVendaCartaoPresente dados = new DadosRetornoEfetivacaoVendaCartaoPresente();
		dados.setMotivo(motivo);
		dados.setAprovado(resultadoAprov);

		// When validaResultadoConcentrador rejects the header, the stored offline copy is passed
		// to enviaTransacaoSistemaExterno, whatever the approval flag.
		if (!validaResultadoConcentrador(cabecalho)) {
			enviaTransacaoSistemaExterno(componente, cmos, getEfetivacaoOff());
		}

		return dados;
	}

	/**
	 * Inside a bank transaction opened with mode 6, the logged transaction is loaded and the
	 * receipt of each ItemPagamento among its items is collected. Any failure, including a logged
	 * transaction that is not a payment, rolls back and returns whatever was collected, possibly
	 * nothing.
	 */
	private Vector buscaRecebimentoPendente(Componente componente, ChaveTransacao chaveTransacao) {
		CADBancoTransacoes cadBanco = null;
		TransacaoPagamento transPagamento = null;
		Vector vetorRecebimento = new Vector();
		try {
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			cadBanco.beginTransaction(6);
			TLog tlogPagto = componente.getConcentradorCadastros().getCadastroTransacoes();
			transPagamento = (TransacaoPagamento) tlogPagto.busca(chaveTransacao);
			if (transPagamento != null && transPagamento instanceof TransacaoPagamento) {
				Enumeration enumTransPagamento = transPagamento.getItensPagamento().elementos();
				while (enumTransPagamento.hasMoreElements()) {
					EventoTransacao eventoTransacao = (EventoTransacao) enumTransPagamento.nextElement();
					if (eventoTransacao instanceof ItemPagamento) {
						ItemPagamento itemPagto = (ItemPagamento) eventoTransacao;
						vetorRecebimento.add(itemPagto.getRecebimento());
					}
				}
			}
			cadBanco.commitTransaction();
		} catch (Exception e) {
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception ex) {
			}
		}
		return vetorRecebimento;
	}

	/**
	 * Resolves each pending gift-card transaction key through the local log and keeps only payment
	 * transactions; keys not found are skipped.
	 */
	private Vector buscaTransacoesValePresente(Hashtable hash, Componente componente) {
		Vector retorno = new Vector();
		Vector vetorChaves = buscaChaveTransacaoValePresentePendente(hash);

		CSIDebug.println("MicEnviaAutorizacaoVendaCartaoPresente :: buscaConjInfoPagamentoValePresente ::INICIO ");
		if (vetorChaves != null && !vetorChaves.isEmpty()) {
			for (int i = 0; i < vetorChaves.size(); ++i) {
				ChaveTransacao chaveTrans = (ChaveTransacao) vetorChaves.get(i);
				CSIDebug.println(
						"MicEnviaAutorizacaoVendaCartaoPresente :: buscaConjInfoPagamentoValePresente :: chave transacao ::  " + chaveTrans);
				Transacao transacao = buscaTransacaoLocal(componente, chaveTrans);
				if (transacao != null && transacao instanceof TransacaoPagamento) {
					TransacaoPagamento transPagto = (TransacaoPagamento) transacao;
					retorno.add(transPagto);

				}
			}
		}
		return retorno;
	}

	/**
	 * The map is keyed by operation-type string with Vectors of ObjetoChaveValorTrans as values.
	 * Only keys equal to the gift-card purchase type, ignoring case, are read, and null entries
	 * are skipped.
	 */
	private Vector buscaChaveTransacaoValePresentePendente(Hashtable hash) {
		Vector retorno = new Vector();
		Enumeration enumeration = hash.keys();
		while (enumeration.hasMoreElements()) {
			String tipoOperacao = (String) enumeration.nextElement();
			if (tipoOperacao.equalsIgnoreCase(TiposOperacao.getDescricao("COMPRA_VALE"))) {
				Vector vetorObjChaveValor = (Vector) hash.get(tipoOperacao);
				if (vetorObjChaveValor != null && !vetorObjChaveValor.isEmpty()) {
					for (int i = 0; i < vetorObjChaveValor.size(); ++i) {
						ObjetoChaveValorTrans obj = (ObjetoChaveValorTrans) vetorObjChaveValor.elementAt(i);
						if (obj != null) {
							retorno.add(obj.getChaveTransacao());
						}
					}
				}

			}
		}
		return retorno;
	}

	/**
	 * Returns true as soon as any key equals the gift-card purchase operation type, ignoring case.
	 */
	public boolean verificaVendaValePresente(Hashtable hashtable) {
		Enumeration enumHash = hashtable.keys();
		boolean retorno = false;
		while (enumHash.hasMoreElements()) {
			String chave = (String) enumHash.nextElement();
			if (chave.equalsIgnoreCase(TiposOperacao.getDescricao("COMPRA_VALE"))) {
				retorno = true;
				break;
			}
		}

		CSIDebug.println("MicEnviaAutorizacaoVendaCartaoPresente :: verificaVendaValePresente ::retorno ::  " + retorno);
		return retorno;
	}

	/**
	 * Returns null when the key is not found or the lookup fails; a failure also rolls back the
	 * bank transaction opened with mode 6.
	 */
	private Transacao buscaTransacaoLocal(Componente componente, ChaveTransacao chaveTrans) {
		CADBancoTransacoes cadBanco = null;
		ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
		TLog tlog = null;
		Transacao trans = null;
		try {
			tlog = concentrador.getCadastroTransacoes();
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			cadBanco.beginTransaction(6);
			CSIDebug.println(
					"MicEnviaEfetivacaoVendaCartaoPresente :: buscaTransacaoLocal -> chaveTrans :: " + chaveTrans.toString());
			trans = tlog.busca(chaveTrans);
			cadBanco.commitTransaction();
		} catch (Exception e) {
			CSIDebug.println(e);
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception ex) {
				CSIDebug.println(ex);
			}

			CSIDebug.println("MicEnviaEfetivacaoVendaCartaoPresente :: processa -> Nao achou transacao local");
		}

		return trans;
	}

	/**
	 * Scans the transaction's exception notes for the name "autorizadorExterno", ignoring case.
	 * The last match wins, and the result is an empty string when there is none.
	 */
	public String getNsuAutorizadorExterno(Transacao transacao) {
		ConjuntoInformeExcecao cjInfExcecao = transacao.getInformeExcecao();
		String nsuAutExterno = "";
		if (cjInfExcecao != null && cjInfExcecao.elementos() != null) {
			Enumeration enumer = cjInfExcecao.elementos();
			while (enumer.hasMoreElements()) {
				InformeExcecao info = (InformeExcecao) enumer.nextElement();
				if (info.getNomeExcecao() != null && info.getNomeExcecao().equalsIgnoreCase("autorizadorExterno")) {
					nsuAutExterno = info.getCodigoMensagem();
				}
			}
		}
		return nsuAutExterno;
	}

	/**
	 * Works the same way for the note named "dataAutorizadorExterno": the last match wins, and the
	 * result is empty when there is none.
	 */
	public String getDataAutorizadorExterno(Transacao transacao) {
		ConjuntoInformeExcecao cjInfExcecao = transacao.getInformeExcecao();
		String dataAutExterno = "";
		if (cjInfExcecao != null && cjInfExcecao.elementos() != null) {
			Enumeration enumer = cjInfExcecao.elementos();
			while (enumer.hasMoreElements()) {
				InformeExcecao info = (InformeExcecao) enumer.nextElement();
				if (info.getNomeExcecao() != null && info.getNomeExcecao().equalsIgnoreCase("dataAutorizadorExterno")) {
					dataAutExterno = info.getCodigoMensagem();
				}
			}
		}
		return dataAutExterno;
	}
}
