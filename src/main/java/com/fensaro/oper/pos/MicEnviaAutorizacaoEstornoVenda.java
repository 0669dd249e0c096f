/*
 * Builds message 003 from the sale, payment and customer data held in the CMOS manager, sends it
 * to an external authorizer over TCP/IP and acts on the reply. If the authorizer can't be reached,
 * it sends a contingency copy of the same message. processa drives the flow: it shows a wait
 * message, opens the connection, has enviarMensagemEstornoVenda03 build and write the request,
 * then has recebeRetornoConsulta read and parse the reply. Parsing the reply fills inherited
 * fields (acaoPDV, motivoImpedimento, resultadoRequisicao, mensagemRecuperada), which processa
 * reads later in its handlers and its finally block. On a connection or I/O failure,
 * exibeMensagemErro decides whether the operator only sees a message or the request is rebuilt
 * offline and queued through enviaTransacaoEP.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.clientes.ClienteTransacaoExtensivel;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametros.GerenciadorParametros;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.recebimentos.ConjuntoDadosGenericos;
import com.fensaro.info.recebimentos.ConjuntoDadosRecebimento;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacao.AnalisadorTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.comunicacao.TransacaoParaSistemaExterno;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamentoExtensivel;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.services.communication.access.ConectorTCPIP;
import com.fensaro.services.communication.access.ExcecaoConexaoNaoEstabelecida;
import com.fensaro.services.exceptions.ExcecaoAutorizadorExternoOff;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 * processa returns 0, 1 or 2; the comments at each exit note which path gives which code.
 */
public class MicEnviaAutorizacaoEstornoVenda extends MicConsultaAutorizadorExterno {

	/**
	 * Returns 0 for an offline-authorized sale, for an order cancel of tipoVenda 1, or for a
	 * handled reply with no overriding acaoPDV. Returns 1 when the connection won't open, when the
	 * streams can't be got, or when an error message was shown after an off or I/O error. Returns
	 * 2 for a display failure, invalid data, ping or length errors, any other throwable, or an
	 * undo. The finally block can also turn a code into 2 through acaoPDV.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) {
		CSIDebug.println("MicEnviaAutorizacaoEstornoVenda :: processa :: INICIO");
				
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

		// The undo step is on only when this text reads "true" in any case; new Boolean gives
		// false for null or any other text, so the undo branches below are skipped.
		String param = ParametrosGeraisPDV.getDescricao("MODO_DESFAZIMENTO_TRANSACAO_AUTORIZADOR");
		boolean fezDesfazimento = false;
		
		ConectorTCPIP conexao = null;
		Transacao transacao = cmos.getTransacaoFluxo();
		
		// A sale already authorized offline needs no online request, so the method returns 0
		// before it touches the display or the network.
		if (transacao instanceof TransVendaComPedidoExtensivel
				&& ((TransVendaComPedidoExtensivel) transacao).isTransAutOffline())
			return 0;

		try {
			// In the order-cancel state, an order with tipoVenda 1 also returns 0 at once, so the
			// order-cancel branch of exibeMensagemErro, reached later in this run, sees orders of
			// another sale type.
			if (cmos.getEstado() != null && cmos.getEstado().getEstado().equalsIgnoreCase("ESTADO_CANCELAMENTO_PEDIDO")
					&& cmos.getPedidoVenda() != null && cmos.getPedidoVenda().getTipoVenda() == 1)
				return 0;
			
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");
		} catch (ExcecaoNaoLocal ex) {
			// If the operator display fails, a peripheral error is recorded under ERRO9 and 2 is
			// returned before any connection is created.
			TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", ex, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
					 getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			
			componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
			return 2;   // sai aqui
		}

		// inicializaConexao and time_out_consulta are inherited; the connection is opened only in
		// the next step.
		conexao = inicializaConexao(componente);
		
		try {
			CSIDebug.println("MicEnviaAutorizacaoEstornoVenda :: processa() :: Iniciando conexão");

			conexao.abreConexao(time_out_consulta);

			CSIDebug.println("MicEnviaAutorizacaoEstornoVenda :: processa() :: Conexão iniciada");
		} catch (Exception e) {
			// Failure to open: exibeMensagemErro either shows a message and returns 1, which ends
			// the method here, or returns 0, in which case the request is built offline with no
			// stream and no order and handed to enviaTransacaoEP. Both paths return 1. This catch
			// lies outside the later try, so that try's finally block does not run.
			CSIDebug.println("MicEnviaAutorizacaoEstornoVenda :: Mensagem vai ser enviada para o EP");
			
			int retorno = exibeMensagemErro(cmos, componente, control);						
			if (retorno == 1)
				return retorno;

			try {
				// With saida null and ehOperacaoOff true, nothing is written to a socket; the
				// returned text (header plus body) becomes the payload of the external-system
				// transaction.
				String transacao03 = enviarMensagemEstornoVenda03(componente, null, cmos, 
				                                                  null, true);
				enviaTransacaoEP(componente, cmos, transacao03 );				
				CSIDebug.println("MicEnviaAutorizacaoEstornoVenda :: processa() :: Envia mensagem de contingência para EP");
			} catch (Exception enl) {
				CSIDebug.println(e);
			}
			return 1; // sai aqui
		}

		InputStream entrada;
		OutputStream saida;
		
		try {
			// If the streams can't be got, the connection is closed first. If closing fails, 1 is
			// returned at once without recording the communication error; otherwise the error is
			// recorded under ERRO28 and 1 is returned.
			entrada = conexao.getFluxoEntrada();
			saida = conexao.getFluxoSaida();
		} catch (ExcecaoConexaoNaoEstabelecida e) {
						
			try {
				conexao.fechaConexao();				
			} catch (Throwable t) {
				return 1;
			}
			
			TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao("Erro de comunicação", e, componente
					.getEstadoMacroOperacao(), new String[] { getClass().getName()}, getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
			return 1;
		}
		
		try {
			CSIDebug.println("MicEnviaAutorizacaoEstornoVenda :: processa() :: enviarMensagemEstornoVenda03");
			
			// Online send: the CMOS order is passed so the order-based layout can apply. The
			// returned string is discarded because the bytes have already gone out on saida.
			enviarMensagemEstornoVenda03(componente, saida, cmos, cmos.getPedidoVenda(), false); //Chamada para 003 do Autorizador ATUAL
			// The reply is read on the same connection right after the write; parsing sets acaoPDV
			// and the other inherited fields that the finally block reads.
			recebeRetornoConsulta(componente, entrada, saida, cmos);
			
		} catch (ExcecaoDadoInvalido e) {
			CSIDebug.println("MicEnviaAutorizacaoEstornoVenda :: processa() :: ExcecaoDadoInvalido"+e);

			// Invalid data: the message is shown on both displays and 2 is returned; display
			// failures are ignored.
			try {
				control.limpaDisplay("Ambos");
				control.esperaVolta(MensagensPDV.getDescricao("PDV1052"), "", "");
			} catch (ExcecaoNaoLocal ef) {}
			return 2;
		} catch (ExcecaoAutorizadorExternoOff eao) {
			CSIDebug.println("MicEnviaAutorizacaoEstornoVenda :: processa() :: ExcecaoAutorizadorExternoOff"+eao);
			

			// Authorizer reported off: when the undo parameter is on, the undo message is sent and
			// fezDesfazimento is set, which makes the finally block return 2 whatever happens next
			// in this catch.
			if(new Boolean(param).booleanValue()) {
				processaMensagemDesfazimento(componente, COD_MENSAGEM_DESFAZIMENTO_CANC_VENDA);
				fezDesfazimento = true;
			}

			// Same rule as for a failed open: a shown message ends with 1, which the finally block
			// turns into 2 if the undo ran. Otherwise the request is rebuilt offline, this time
			// with the order, queued, and the method goes on to the finally block.
			int retorno = exibeMensagemErro(cmos, componente, control);			
			if (retorno == 1)
				return retorno;

			try {
				String transacao03 = enviarMensagemEstornoVenda03(componente, null, cmos, cmos.getPedidoVenda(), true);
				enviaTransacaoEP(componente, cmos, transacao03 );
			} catch (Exception ioe) {
				CSIDebug.println(ioe);
			}

		} catch (ExcecaoParametroInvalido epi) {
			CSIDebug.println("MicEnviaAutorizacaoEstornoVenda :: processa() :: ExcecaoParametroInvalido" + epi);
			// The exception code is compared with the text of the ping message itself, which is
			// then shown to the operator before the connection is closed and 2 is returned.
			if (epi.getCodigo().equalsIgnoreCase(MensagensPDV.getDescricao("AUTORIZADOR_EXT_RESPOSTA_PING_VALIDA"))) {

				try {
					control.esperaVolta(MensagensPDV.getDescricao("AUTORIZADOR_EXT_RESPOSTA_PING_VALIDA"), "", "");
				} catch (ExcecaoNaoLocal enl) {
				}

				try {
					CSIDebug.println("MicEnviaAutorizacaoEstorno :: Fechando conexao (1)");
					conexao.fechaConexao();
				} catch (Throwable t) {
				}
				return 2;

			} else if (epi.getCodigo().equalsIgnoreCase("ERRO_CLIENTE_IMPEDIDO")) {
				// A blocked customer is shown the reason parsed from the reply before validation
				// threw. This branch has no return, so the result comes from the finally block: 0
				// unless acaoPDV says otherwise.
				try {
					control.esperaVolta(motivoImpedimento, "", "");
				} catch (ExcecaoNaoLocal enl) {
				}

				try {
					CSIDebug.println("MicEnviaAutorizacaoEstorno :: Fechando conexao (2)");
					conexao.fechaConexao();
				} catch (Throwable t) {
				}
			} else if (epi.getMessage().equalsIgnoreCase("ArrayIndexOutOfBoundsException")) {
				// recebeRetornoConsulta sets this message text for a bad length, a short read or
				// an index error; PDV801 is shown and 2 returned. Codes that match none of the
				// three branches fall through to the finally block with no message.
				try {
					control.esperaVolta(MensagensPDV.getDescricao("PDV801"), "", "");
				} catch (Exception e2) {}

				try {
					CSIDebug.println("MicEnviaAutorizacaoEstornoVenda :: Fechando conexao (3)");
					conexao.fechaConexao();
				} catch (Throwable t) {
				}
				return 2;
			}
		} catch (IOException e) {
			CSIDebug.println("MicEnviaAutorizacaoEstornoVenda :: processa() :: IOException" + e);

			// An IOException during the write or the read is handled like the authorizer-off case:
			// optional undo, then either a message or the offline resend.
			if (new Boolean(param).booleanValue()) {
				processaMensagemDesfazimento(componente, COD_MENSAGEM_DESFAZIMENTO_CANC_VENDA);
				fezDesfazimento = true;
			}
			
			int retorno = exibeMensagemErro(cmos, componente, control);
			if (retorno == 1)
				return retorno;

			try {
				String transacao03 = enviarMensagemEstornoVenda03(componente, null, cmos, cmos.getPedidoVenda(), true);
				enviaTransacaoEP(componente, cmos, transacao03 );
			} catch (Exception ioe) {
				CSIDebug.println(ioe);
			}
		} catch (Throwable t) {
			// Any other failure, including runtime errors while building the message, shows the
			// operation's error message if it has one. exibeMensagemErro's code is ignored, the
			// connection is closed and 2 is returned.
			exibeMensagemErro(cmos, componente, control);
			CSIDebug.println("MicEnviaAutorizacaoEstornoVenda :: processa() :: Erro no envio da mensagem");

			CSIDebug.println("MicEnviaAutorizacaoEstornoVenda :: processa() :: Throwable" + t);

			try {
				conexao.fechaConexao();
			} catch (Throwable tt) {
			}
			return 2;
		} finally {
		
			// Runs after every path through the try above, including catches that have already
			// returned; a return in this block replaces theirs.
			try {
				if(conexao.estabelecida())
					conexao.fechaConexao();
			} catch (ExcecaoConexaoNaoEstabelecida e) {
			}
			
			CSIDebug.println("MicEnviaTransacoesEstornoVenda :: ACAO PDV - " + acaoPDV);
			// An undo sent by either handler always ends with 2.
			if (fezDesfazimento)
				return 2;

			// acaoPDV comes from the reply header. "1" runs the parameterized-functions step with
			// the same arguments, and any nonzero result gives 2. "2" gives 2 directly. Any other
			// value, including null, keeps the earlier result.
			if ((acaoPDV != null) && (acaoPDV.equalsIgnoreCase("1"))) {
				int resposta = new MicAutorizacaoFuncoesParametrizadas().processa(componente, evento, macroOperacao);
				if (resposta != 0)
					return 2;
			} else if ((acaoPDV != null) && (acaoPDV.equalsIgnoreCase("2"))) {
				return 2;
			}

		}

		// Reached after a normal reply, after the ERRO_CLIENTE_IMPEDIDO or unmatched-code paths,
		// or after an offline resend in the off or I/O handlers.
		return 0;
	}

	/**
	 * Builds message 003 and returns its text. When saida is non-null, header and body go out in
	 * one write. Body fields are: "D", card number (13), check digit (1), contract or document
	 * number (9), financed-sale type (1), value (10, written only in some cases), then the code
	 * read under CRED_CARTAO_BANDEIRADO (19).
	 */
	private String enviarMensagemEstornoVenda03(Componente componente,
			OutputStream saida, GerenciadorCMOS cmos, PedidoVenda pedido, boolean ehOperacaoOff) throws IOException {

		//Bloco de declaracao de variaveis
		CSIBigDecimal valorSeguroCompraProtegida = CSIBigDecimal.ZERO;
		StringBuffer resposta = new StringBuffer();
		// x collects the bytes for the socket: the header now, the body at the end.
		ByteArrayOutputStream x = new ByteArrayOutputStream();	
		
		// Cabeçalho.
		byte[] msg = montaCabecalhoVersaoAutorizador(componente, "003", 134, "00",
				cmos.getNsuAutorizadorExterno(), cmos.getDataAutorizadorExterno(), "0002");
		x.write(msg);

		// Only offline text carries the header; the online return value is the body only.
		if (ehOperacaoOff)
			resposta.append(new String(msg));

		// Entrada do Movimento.
		String tipoEntradaMovto="D";

		// Zero defaults used when no card, contract or document number is found.
		String numeroCartao = "0000000000000";
		String digitoCartao ="0";
		String numeroContrato = "000000000";
		Enumeration enumeration = null;
		Object object = null;
		RecebimentoAPrazo recebimentoAPrazo = null;
		
		try{
			
			// A pending-payment cancellation reads payment items from the stored original
			// transaction found by the CMOS key. Any other operation reads the event set of the
			// transaction in the flow. A failed cast or lookup lands in the outer catch and leaves
			// recebimentoAPrazo null.
			if(cmos.getTipoDeOperacao()!=null && cmos.getTipoDeOperacao().equals("CANC_PAGAMENTO_PENDENTE")) {
				TransacaoPagamentoExtensivel transacaoOriginal = (TransacaoPagamentoExtensivel) AnalisadorTransacao
				.buscaTransacaoLocal(componente, cmos.getChave());	
				enumeration = transacaoOriginal.getItensPagamento().elementos();
				CSIDebug.println("MicEnviaAutorizacaoEstornoVenda :: processa() :: TransacaoPagamentoExtensivel");
			} else {
				TransVendaComPedidoExtensivel transacaoOriginal = (TransVendaComPedidoExtensivel) cmos.getTransacaoFluxo();
				enumeration = transacaoOriginal.getConjuntoEventoTransacoes().elementos();
				CSIDebug.println("MicEnviaAutorizacaoEstornoVenda :: processa() :: TransVendaComPedidoExtensivel");
			}
			
			
			// Stops at the first item whose receipt has associated form 998. Items that aren't
			// ItemPagamento, or whose receipt isn't a RecebimentoAPrazo, are skipped by the inner
			// catch without changing recebimentoAPrazo. If no receipt matches 998,
			// recebimentoAPrazo keeps the last RecebimentoAPrazo seen, or null if there was none.
			while (enumeration.hasMoreElements()) {
				object = enumeration.nextElement();
				try {
					if (object instanceof ItemPagamento) {
						recebimentoAPrazo = (RecebimentoAPrazo) ((ItemPagamento) object)
						.getRecebimento();
						if (recebimentoAPrazo.getFormaRecebimentoAssociada()
								.equals(new ChaveInteira(998))) {
							
							break;
						}
						
					}
				} catch (Exception ee) {
				}
				
			}

		}
		catch(Exception ef){
			CSIDebug.println(
			"MicEnviaAutorizacaoEstornoVenda::enviarMensagemEstornoVenda03 :: NAO FOI DO TIPO ESPERADO E NAO VAI RECUPERAR O PAGAMENTO :: "
			+ ef);
		}
		
		// codBandeirado stays empty when there is no such receipt, no generic data or no matching
		// key; only the first receipt in the set is read.
		String codBandeirado = "";
		if (recebimentoAPrazo != null) {
			CSIDebug.println("MicEnviaAutorizacaoEstornoVenda :: processa() :: recebimentoAPrazo != null");
			ConjuntoDadosRecebimento dadosRecebimento = recebimentoAPrazo.getRecebimentos();
			Enumeration itensRecebimentos = dadosRecebimento.elementos();
			if (itensRecebimentos.hasMoreElements()) {
				RecebimentoGenerico recebimentoGenerico = (RecebimentoGenerico) itensRecebimentos.nextElement();
				if (recebimentoGenerico != null && recebimentoGenerico.getDadosGenericos() != null) {
					ConjuntoDadosGenericos dadosGenericos = recebimentoGenerico.getDadosGenericos();
					try {
						String CRED_CARTAO_BANDEIRADO = ParametrosGerais.getDescricao("CRED_CARTAO_BANDEIRADO");
						DadoGenerico dadoCartaoBandeirado = dadosGenericos.busca(new ChaveString(
								CRED_CARTAO_BANDEIRADO));
						codBandeirado = ((DadoString) dadoCartaoBandeirado.getConteudo()).getValor();
					} catch (ExcecaoObjetoInexistente e) {
					}
				}
			}
		}

		// The financed-sale type comes from the selected event. 0 gives "3", or "4" under the
		// new-plans setting "S" when the code is neither empty nor equal to completaString's
		// 19-position '0' fill. 1 gives "1" and 2 gives "5"; other values keep "1". The
		// CREDITO_PESSOAL branch overrides this.
		String tipoVendaFinanciada = "1";
		if (cmos.getTipoEventoSelecionado() == 0) {
			if (GerenciadorParametros.getMyInstance().getUsaNovoPlanosEventos() != null
					&& GerenciadorParametros.getMyInstance().getUsaNovoPlanosEventos().equals("S")) {
				if (codBandeirado == null || codBandeirado.equals("")
						|| codBandeirado.equals(StringUtil.completaString("", 19, '0', true)))
					tipoVendaFinanciada = "3";
				else {
					tipoVendaFinanciada = "4";
				}
			} else
				tipoVendaFinanciada = "3";
		} else if (cmos.getTipoEventoSelecionado() == 1) {
			tipoVendaFinanciada = "1";
		} else if (cmos.getTipoEventoSelecionado() == 2) {
			tipoVendaFinanciada = "5";
		}

		// Default value, used when nothing below computes one.
		String valorExtorno = "0000000000";
		
		// The compra protegida insurance value is read here and the CMOS insurance data is then
		// cleared with setDadosSeguro(null); a failure while clearing is ignored.
		if (cmos.getEmCompraProtegida() && (cmos.getDadosSeguro()!=null) && (cmos.getDadosSeguro().getValorSeguro() != null))
		{
			valorSeguroCompraProtegida = cmos.getDadosSeguro().getValorSeguro();
		
			try {
				cmos.setDadosSeguro(null);
			} catch (Exception e) {
			}
		}
		
		
		// Order-based layout, used only for a non-null order of tipoVenda 2 with a client. The
		// online call passes the CMOS order, while the offline call after a failed open passes
		// null and so always uses one of the operation-based branches below.
		if (pedido != null && 
		    pedido.getTipoVenda() == 2 &&
		    pedido.getClientePedido() != null) {
			
			CSIDebug.println("MicEnviaAutorizacaoEstornoVenda :: processa() ::  pedido != null");	
			
			ClienteTransacaoExtensivel cliente = (ClienteTransacaoExtensivel) pedido.getClientePedido();
			// First estimate: order total plus insurance, multiplied by CSIBigDecimal.CEM with
			// scale 0. It is replaced below when the selected payment has a term receipt with
			// receipt data.
			valorExtorno = "" + pedido.getTotalPedido().add(valorSeguroCompraProtegida).multiply(CSIBigDecimal.CEM, 0, 0);

			// The last character of the trimmed card number is the check digit and the rest is the
			// number; for example, "12345678901234" gives number "1234567890123" and digit "4". An
			// empty string makes substring(-1) throw.
			if (cliente.getNumCartaoProprio() != null) {
				numeroCartao = cliente.getNumCartaoProprio().trim();
				int digito = (cliente.getNumCartaoProprio().trim().length()) - 1;
				digitoCartao = (cliente.getNumCartaoProprio().trim().substring(digito));
				numeroCartao = numeroCartao.substring(0, digito);
			}
			
			// quantidadeRecCartaoProprio is a 1-based position in the order's payments: 3 selects
			// index 2, and 0 makes get throw.
			Vector pagamentosPedido = pedido.getPagamentos();
			PagamentoPedido pagamentoPedido = (PagamentoPedido) pagamentosPedido
					.get(cmos.getQuantidadeRecCartaoProprio() - 1);

			if (pagamentoPedido != null && pagamentoPedido.getRecebimento() != null) {
				if (pagamentoPedido.getRecebimento() instanceof RecebimentoAPrazo) {

					RecebimentoAPrazo recebimento = (RecebimentoAPrazo)pagamentoPedido.getRecebimento();

					CSIBigDecimal valorEntradaPedido = CSIBigDecimal.ZERO;
					// The down payment counts as zero when it is absent.
					if (recebimento.getEntrada() != null && recebimento.getEntrada().getValorBruto() != null) 
						valorEntradaPedido = recebimento.getEntrada().getValorBruto();
					
					if (recebimento.getRecebimentos() != null) {
					
						ConjuntoDadosRecebimento dadosRecebimento = recebimento
							.getRecebimentos();
					
						Enumeration itensRecebimentos = dadosRecebimento.elementos();
						if (itensRecebimentos.hasMoreElements()) {
							RecebimentoGenerico recebimentoGenerico = (RecebimentoGenerico) itensRecebimentos
									.nextElement();
							if ((recebimentoGenerico != null) && (recebimentoGenerico.getDadosGenericos() != null)) {
								ConjuntoDadosGenericos dadosGenericos = recebimentoGenerico
										.getDadosGenericos();
			
								try {
									// The contract number and insurance value come from the first
									// receipt's generic data. A missing key keeps the current
									// value, and an insurance value found here replaces the compra
									// protegida one.
									String CRED_NUMERO_CONTRATO = ParametrosGerais
										.getDescricao("CRED_NUMERO_CONTRATO");
									DadoGenerico dadoNumeroContrato = dadosGenericos.busca(
											new ChaveString(CRED_NUMERO_CONTRATO));
									numeroContrato = ((DadoString) dadoNumeroContrato.getConteudo()).getValor();
								} catch (ExcecaoObjetoInexistente e) {}
				
								try {
									String valor_seguro = ParametrosGerais.getDescricao("VALOR_SEGURO");
									DadoGenerico dadoValorSeguro = dadosGenericos
										.busca(new ChaveString(valor_seguro));
									valorSeguroCompraProtegida = new CSIBigDecimal(dadoValorSeguro.getDescricao());
								} catch (ExcecaoObjetoInexistente e) {}
							}
						}
				
					CSIDebug.println("MicEnviaTransacoesEstornoVenda :: enviaMensagem() :: recebimento.getValorBruto() "+recebimento.getValorBruto());
					CSIDebug.println("MicEnviaTransacoesEstornoVenda :: enviaMensagem() :: valorEntradaPedido "+valorEntradaPedido);
					CSIDebug.println("MicEnviaTransacoesEstornoVenda :: enviaMensagem() :: valorSeguroCompraProtegida "+valorSeguroCompraProtegida);
					
					// Value = gross receipt + down payment + insurance, scaled like the total
					// above. It is computed only when the receipt set exists; otherwise the
					// total-based value stays.
					valorExtorno = "" + recebimento.getValorBruto().add(valorEntradaPedido).add(valorSeguroCompraProtegida).multiply(CSIBigDecimal.CEM, 0, 0);
					}
					
				}
			}
			// Entrada do movimento.
			
			resposta.append(tipoEntradaMovto);
			// This branch writes its own 10-position value, so the null-order block at the end
			// adds nothing for it.
			resposta.append(StringUtil.completaString(numeroCartao, 13, '0', true));
			resposta.append(StringUtil.completaString(digitoCartao, 1, '0', true));
			resposta.append(StringUtil.completaString(numeroContrato, 9, '0', true));
			resposta.append(StringUtil.completaString(tipoVendaFinanciada, 1, '0', true));

			//Valor final a ser extornado.

			resposta.append(StringUtil.completaString(valorExtorno, 10, '0', true));
		}
		else if (((cmos.getTipoDeOperacao() != null) && (cmos.getTipoDeOperacao().equalsIgnoreCase(
				"CONTRATO_AVULSO"))) || ((cmos.getTipoDeOperacao() != null) &&
					(cmos.getTipoDeOperacao().equalsIgnoreCase( "ESTORNO_CONTRATO_AVULSO")))) {
			
			// Contract-avulso layout: the card comes from the client identification when the
			// identification mode is "0", else the zero defaults are used. The document number is
			// used if set, else the contract default. No value is written here.
			CSIDebug.println("MicEnviaAutorizacaoEstornoVenda :: processa() ::  operacao CONTRATO_AVULSO || ESTORNO_CONTRATO_AVULSO");
			resposta.append(tipoEntradaMovto);

			if ((cmos.getIdentificacaoCliente() != null)
					&& (cmos.getModoIdentificacaoCliente().equalsIgnoreCase("0"))) {
				numeroCartao = cmos.getIdentificacaoCliente();
				digitoCartao = numeroCartao.substring(numeroCartao.length() - 1);
				numeroCartao = numeroCartao.substring(0, numeroCartao.length() - 1);
				resposta.append(StringUtil.completaString(numeroCartao, 13, '0', true));
				resposta.append(StringUtil.completaString(digitoCartao, 1, '0', true));
			} else {
				resposta.append(StringUtil.completaString(numeroCartao, 13, '0', true));
				resposta.append(StringUtil.completaString(digitoCartao, 1, '0', true));
			}

			if (cmos.getNumDoctoPagamento() != null) {
				resposta.append(StringUtil.completaString(cmos.getNumDoctoPagamento(), 9, '0', true));
			} else {
				resposta.append(StringUtil.completaString(numeroContrato, 9, '0', true));
			}

			resposta.append(StringUtil.completaString(tipoVendaFinanciada, 1, '0', true));
		}
		else if (((cmos.getTipoDeOperacao() != null) && (cmos.getTipoDeOperacao().equalsIgnoreCase(
				"CREDITO_PESSOAL"))) || ((cmos.getTipoDeOperacao() != null) && (cmos.getTipoDeOperacao().equalsIgnoreCase(
				"ESTORNO_CREDITO_PESSOAL")))) {
			// Personal-credit layout: the same card and number rules apply, but the type is the
			// selected event number itself, with 2 mapped to "5" and 3 to "4"; event 1 gives "1"
			// and event 0 gives "0".
			CSIDebug.println("MicEnviaAutorizacaoEstornoVenda :: processa() ::  operacao CREDITO_PESSOAL");
			resposta.append(tipoEntradaMovto);
			
			if ((cmos.getModoIdentificacaoCliente() != null)
					&& (cmos.getModoIdentificacaoCliente().equalsIgnoreCase("0"))) {
				
				CSIDebug.println("MicEnviaAutorizacaoEstornoVenda :: processa() ::   cmos.getModoIdentificacaoCliente() != null");
				numeroCartao = cmos.getIdentificacaoCliente();
				digitoCartao = numeroCartao.substring(numeroCartao.length() - 1);
				numeroCartao = numeroCartao.substring(0, numeroCartao.length() - 1);
				resposta.append(StringUtil.completaString(numeroCartao, 13, '0', true));
				resposta.append(StringUtil.completaString(digitoCartao, 1, '0', true));
			} else {
				resposta.append(StringUtil.completaString(numeroCartao, 13, '0', true));
				resposta.append(StringUtil.completaString(digitoCartao, 1, '0', true));
			}

			if (cmos.getNumDoctoPagamento() != null) {
				resposta.append(StringUtil.completaString(cmos.getNumDoctoPagamento(), 9, '0', true));
			} else {
				resposta.append(StringUtil.completaString(numeroContrato, 9, '0', true));
			}

			tipoVendaFinanciada = "1";

			// Tipo Venda Financiada

				tipoVendaFinanciada = cmos.getTipoEventoSelecionado()+"";

				if (cmos.getTipoEventoSelecionado() == 2)
					tipoVendaFinanciada = "5";
				else if (cmos.getTipoEventoSelecionado() == 3)
					tipoVendaFinanciada = "4";
			
			resposta.append(StringUtil.completaString(tipoVendaFinanciada, 1, '0', true));
		}
		else {
			// Any other operation uses the contract layout, with the identification and the
			// document number trimmed first.
			CSIDebug.println("MicEnviaAutorizacaoEstornoVenda :: processa() ::  Entrou no Else");
			
			resposta.append(tipoEntradaMovto);

			if ((cmos.getModoIdentificacaoCliente() != null)
					&& (cmos.getModoIdentificacaoCliente().equalsIgnoreCase("0"))) {
				numeroCartao = cmos.getIdentificacaoCliente().trim();
				digitoCartao = numeroCartao.substring(numeroCartao.length() - 1);
				numeroCartao = numeroCartao.substring(0, numeroCartao.length() - 1);
				resposta.append(StringUtil.completaString(numeroCartao, 13, '0', true));
				resposta.append(StringUtil.completaString(digitoCartao, 1, '0', true));
			} else {
				resposta.append(StringUtil.completaString(numeroCartao, 13, '0', true));
				resposta.append(StringUtil.completaString(digitoCartao, 1, '0', true));
			}

			if (cmos.getNumDoctoPagamento() != null) {
				resposta.append(StringUtil.completaString(cmos.getNumDoctoPagamento().trim(), 9, '0', true));
			} else {
				resposta.append(StringUtil.completaString(numeroContrato, 9, '0', true));
			}

			resposta.append(StringUtil.completaString(tipoVendaFinanciada, 1, '0', true));
		}
		
		// Value for a null order: the desistência value plus insurance, formatted by
		// numeroToString with 2 and 10, or the zero default. A non-null order outside the first
		// branch gets no value field.
		if (pedido == null) {
			if (cmos.getValorDesistencia() != null) {
				valorExtorno = StringUtil.numeroToString(cmos.getValorDesistencia().add(valorSeguroCompraProtegida), 2, 10, "", "",
						false);
				resposta.append(StringUtil.completaString(valorExtorno, 10, '0', true));
			} else {
				resposta.append(StringUtil.completaString(valorExtorno, 10, '0', true));
			}
		}
		// codBandeirado starts as "" and becomes null only if the generic data holds a null value;
		// in that case the field is left out.
		if (codBandeirado != null) {
			resposta.append(StringUtil.completaString(codBandeirado, 19, '0', true));
		}
		String traceMsg = new String(msg) + resposta.toString();
		
		gerarTrace("003", "in", traceMsg);
		
		CSIDebug.println("MicEnviaTransacoesEstornoVenda :: enviaMensagem() :: mensagem enviada = "+resposta.toString());
		CSIDebug.println("MicEnviaTransacoesEstornoVenda :: enviaMensagem() :: tamanho da mensagem enviada = "+resposta.toString().length());

		// The body bytes use the platform default charset, as does the String built from the
		// header.
		if (saida != null) {
			x.write(resposta.toString().getBytes());
			saida.write(x.toByteArray());
		}
		return resposta.toString();
	}

	/**
	 * Wraps the message text in an external-system transaction linked to the CMOS transaction key,
	 * with the movement date in every date field and number and version 0, and passes it to the
	 * inherited log-and-transmit routine. Exceptions from the setters propagate; processa catches
	 * them and only logs them.
	 */
	private void enviaTransacaoEP(Componente componente, GerenciadorCMOS cmos, String mensagem) throws ExcecaoStringInvalido, ExcecaoDataInvalida {
		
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
				
		logaTransmiteTransacaoSistemaExterno(componente, transacao);
	}

	/**
	 * Reads one reply framed by a 2-byte length, then splits the 80-character header from the body
	 * and runs the inherited validations, which throw to stop processa's normal path.
	 */
	private void recebeRetornoConsulta(Componente componente, InputStream entrada,
		OutputStream saida, GerenciadorCMOS cmos) throws ExcecaoParametroInvalido, Exception {
		
		
		// Estou supondo que a mensagem vai ser no maximo de 32768 bytes.
		byte[] msg2 = new byte[32768];
		msg2[0] = (byte) entrada.read();
		msg2[1] = (byte) entrada.read();
		// The length is read low byte first: bytes 0x2C and 0x01 give 44 + 256 × 1 = 300. A value
		// above 32766 is rejected with the text processa maps to PDV801. At end of stream, read()
		// returns -1, which the cast turns into 0xFF.
		int tamTotal = ((msg2[0] & 0xff) + (256 * (msg2[1] & 0xff)));

		if (tamTotal > (msg2.length - 2)) {
			// OverflowException.
			throw new ExcecaoParametroInvalido("ArrayIndexOutOfBoundsException");
		}

		// recebido counts the two prefix bytes, so reading stops once tamTotal bytes in total,
		// prefix included, are in the buffer. A stream that closes before that raises the same
		// length error.
		int recebido = 2;
		while (recebido < tamTotal) {
			int qtdLido = entrada.read(msg2, recebido, msg2.length - recebido);
			if (qtdLido < 0) {
				break;
			}
			recebido += qtdLido;
		}
		if (recebido < tamTotal) {
			throw new ExcecaoParametroInvalido("ArrayIndexOutOfBoundsException");
		}
		// tamanho is computed from the same two prefix bytes, with msg2[1] as the high byte, and
		// tamanho bytes are copied starting after the prefix.
		int tamanho = byteToUnsignedInt(msg2[1]) * 256 + byteToUnsignedInt(msg2[0]);
		CSIDebug.println("MicConsultaDadosPagtoCrediario::recebeRetornoConsultaALTSA::tamnho da resposta = "
				+ tamanho);
		byte[] msg = new byte[tamanho];
		try {
			for (int i = 0; i < tamanho; i++) {
				msg[i] = msg2[i + 2];
			}
		} catch (Exception e) {
			CSIDebug.println(e);
		}

		String mensagem = new String(msg);
		CSIDebug.println("MicEnviaAutorizacaoEstornoVenda :: recebeMensagem() :: mensagem recebida = " + mensagem);
		CSIDebug.println("MicEnviaAutorizacaoEstornoVenda :: recebeMensagem() :: tamanho da mensagem recebida = " + mensagem.length());
		gerarTrace("003", "out", mensagem);
				
		try {
			// The reason and acaoPDV are read before the validations, so they stay set when a
			// validation throws; processa uses motivoImpedimento for ERRO_CLIENTE_IMPEDIDO and
			// acaoPDV in its finally block.
			motivoImpedimento = recuperaMotivoImpedimento(mensagem);
			
			String cabecalho = mensagem.substring(0, 80);
			acaoPDV = recuperaAcaoPDV(cabecalho);
			   
			// Positions 54 and 55 of the header hold the request result.
			resultadoRequisicao = cabecalho.substring(54, 56);
			
			mensagemRecuperada = mensagem.substring(80);
			
			validaConsistenciaRespostaAutorizador(cabecalho);
			validaRespostaAutorizadorExterno(componente, entrada, saida, cabecalho);
			
			setCamposAutorizacao(cabecalho, cmos.getDadosClienteCrediario());
		} catch (ArrayIndexOutOfBoundsException e) {
			// Only ArrayIndexOutOfBoundsException is mapped. A reply shorter than 80 characters
			// makes substring throw StringIndexOutOfBoundsException, which reaches processa's
			// Throwable handler instead.
			throw new ExcecaoParametroInvalido("ArrayIndexOutOfBoundsException");
		}
	}

	/**
	 * Chooses between a message-only ending and the offline resend. It returns 1 after showing a
	 * message for ANULACAO_VENDA or CANCELAMENTO_VENDA_ONLINE, CONTRATO_AVULSO, the order-cancel
	 * state with an order, or ESTORNO_CREDITO_PESSOAL. For other operations it returns 0 and shows
	 * nothing; these include ESTORNO_CONTRATO_AVULSO and CREDITO_PESSOAL. Branches are tested in
	 * that order.
	 */
	private int exibeMensagemErro(GerenciadorCMOS cmos, Componente componente, ControladorPerifericos control) {

		if (((cmos.getTipoDeOperacao() != null)
				&& (cmos.getTipoDeOperacao().equalsIgnoreCase("ANULACAO_VENDA")) || (
				(cmos.getTipoDeOperacao() != null) && (cmos.getTipoDeOperacao().equals("CANCELAMENTO_VENDA_ONLINE"))))) {
			try {
				CSIDebug.println("MicEnviaAutorizacaoEstornoVenda :: processa() :: Mensagem de Volta :: ANULACAO_VENDA :: "
						+ MensagensPDV.getDescricao("PDV832"));
				control.limpaDisplay("Ambos");
				control.esperaVolta(MensagensPDV.getDescricao("PDV832"), "", "");
			} catch (ExcecaoNaoLocal e1) {
				
				TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido no Display ou Teclado",
						e1,
						componente.getEstadoMacroOperacao(), 
						new String[] { getClass().getName() },
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja()
						);
	
				// A display failure is recorded under ERRO28 and 1 is still returned, so no
				// offline resend follows.
				componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
			}

			return 1;
		} else if (((cmos.getTipoDeOperacao() != null) && (cmos.getTipoDeOperacao()
				.equals("CONTRATO_AVULSO")))) {
			CSIDebug.println("MicEnviaAutorizacaoEstornoVenda :: processa() :: Mensagem de Volta :: CONTRATO_AVULSO :: "
					+ MensagensPDV.getDescricao("PDV681"));
			try {
				control.limpaDisplay("Ambos");
				control.esperaVolta(MensagensPDV.getDescricao("PDV681"), "", "");
			} catch (ExcecaoNaoLocal e1) { 
				
				TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido no Display ou Teclado",
						e1,
						componente.getEstadoMacroOperacao(), 
						new String[] { getClass().getName() },
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja()
						);
	
				componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
			}

			return 1;
		} else if (((cmos.getEstado() != null) && (cmos.getEstado().getEstado()
				.equalsIgnoreCase("ESTADO_CANCELAMENTO_PEDIDO"))) && (cmos.getPedidoVenda() != null)) {
			CSIDebug.println("MicEnviaAutorizacaoEstornoVenda :: processa() :: Mensagem de Volta :: Estado.ESTADO_CANCELAMENTO_PEDIDO :: "
							+ MensagensPDV.getDescricao("PDV832"));
			try {
				control.limpaDisplay("Ambos");
				control.esperaVolta(MensagensPDV.getDescricao("PDV832"), "", "");
			} catch (ExcecaoNaoLocal e1) {
				
				TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido no Display ou Teclado",
						e1,
						componente.getEstadoMacroOperacao(), 
						new String[] { getClass().getName() },
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja()
						);
	
				componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
			}

			return 1;
		} else if ( (cmos.getTipoDeOperacao() != null) &&
			   	 ( cmos.getTipoDeOperacao().equals("ESTORNO_CREDITO_PESSOAL") ) ) {
				
				// ESTORNO_CREDITO_PESSOAL is compared case-sensitively, like CONTRATO_AVULSO and
				// CANCELAMENTO_VENDA_ONLINE; only ANULACAO_VENDA and the state name ignore case.
				CSIDebug.println("MicEnviaAutorizacaoEstornoVenda :: processa() :: Mensagem de Volta :: ESTORNO_CREDITO_PESSOAL :: "
						+ MensagensPDV.getDescricao("PDV681"));
			
						try {
							control.limpaDisplay("Ambos");
							control.esperaVolta(MensagensPDV.getDescricao("PDV681"), "", "");
						} catch (ExcecaoNaoLocal e1) {
							
							TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
									"Erro ocorrido no Display ou Teclado",
									e1,
									componente.getEstadoMacroOperacao(), 
									new String[] { getClass().getName() },
									getNumeroTransacao(componente),
									componente.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja()
									);
				
							componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
						}   
				        
						return 1;
			}
		else
			return 0;
	}
}
