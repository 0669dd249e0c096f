/*
 * Loads an earlier sale into the point-of-sale flow so it can be annulled, exchanged or returned,
 * or used as the base for a stand-alone complementary warranty or computer assistance sale.
 * processa reads the operation type and the transaction in flow from GerenciadorCMOS and fetches
 * the sale locally or remotely when none is there. It rejects unusable sales with display
 * messages, then opens a modal item screen. For exchanges and returns it marks the chosen items
 * cancelled, may ask for each item's IMEI, and writes them plus one cash payment into CMOS;
 * annulments copy the whole sale into CMOS, and warranty sales add warranty lines and raise the
 * CMOS totals. cancelarTroca queues a TOTAL event with the TEF reversal flag set, and the usuario
 * field keeps its value between items and calls.
 */
package com.fensaro.oper.pos;

import com.cliente.altsa.imei.RequestAtualizarVendaIMEI;
import com.cliente.altsa.imei.ResponseBuscarEanPorArtigo;
import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosGarantiaComplementar;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.components.pointOfSale.screens.RetornoTelaItensVendidos;
import com.fensaro.components.pointOfSale.screens.TelaItensVendidos;
import com.fensaro.components.pointOfSale.screens.TelaItensVendidosTroca;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.clientes.ClienteTransacao;
import com.fensaro.info.clientes.ClienteTransacaoExtensivel;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.TiposStatusRecebimento;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.moeda.MoedaTransacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.ProdutoExtensivel;
import com.fensaro.info.produtos.garantiaComplementar.CadastroGarantiaComplementar;
import com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementar;
import com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementarExtensivel;
import com.fensaro.info.produtos.produtosFinanceiros.FaixaValorProdutoFinanceiro;
import com.fensaro.info.produtos.produtosFinanceiros.ValorVigenciaGrupoFaixa;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ExcecaoCodigoInvalido;
import com.fensaro.info.transacoes.venda.ItemGarantiaComplementar;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.ItemPagamentoExtensivel;
import com.fensaro.info.transacoes.venda.ItemPedidoTransacaoEntregaFuturaExtensivel;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemRegistradoExtensivel;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.info.transacoes.venda.NumeroSerial;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.info.usuarios.ExcecaoUsuarioInexistente;
import com.fensaro.info.usuarios.ExcecaoUsuarioInvalido;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.services.dal.garantiaComplementar.CADBancoGarantiaComplementar;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;
import com.fensaro.util.Procedimentos;
import com.fensaro.util.StringUtil;
import com.fensaro.util.analisadores.identificacaoIMEI.AnalisadorIdentificacaoIMEI;
import com.fensaro.util.analisadores.produtos.AnalisadorProdutos;
import com.fensaro.util.analisadores.produtosFinanceiros.AnalisadorProdutoFinanceiro;
import com.fensaro.util.analisadores.usuarios.AnalisadorUsuarios;
import com.belrelia.model.bean.altsa.imei.HistoricoTrocaDevolucao;
import com.belrelia.model.bean.altsa.imei.IMEI;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Calls to buscaTransacaoLocal, buscaTransacaoRemota, buscaTransacaoRemotaTroca,
 * getNumeroTransacao, getNsuAutorizadorExterno and atualizaTipoEventoRecebimentoCMOS resolve
 * through MicResgataCupom or its parents.
 */
public class MicExibeTelaItensVendidos extends MicResgataCupom {
    /**
     * Orders ItemRegistrado objects by the numeric value of their NSU, so "10" sorts after "9"
     * where string order would put it first. An NSU that does not parse as an int throws
     * NumberFormatException out of the sort that uses this comparator.
     */
    public class Comparador implements Comparator {

        public int compare(Object o1, Object o2) {
            int v1 = Integer.parseInt(((ItemRegistrado) o1).getNsu());
            int v2 = Integer.parseInt(((ItemRegistrado) o2).getNsu());

            if (v1 < v2) {
                return -1;
            } else if (v1 > v2) {
                return 1;
            } else {
                return 0;
            }

        }

    }

	/**
	 * Message key whose text has its #1 placeholder replaced with the product's automation code;
	 * the result is passed to the IMEI checks and shown again whenever an IMEI is refused.
	 */
	private static final String IMEI_DO_PRODUTO = "IMEI_DO_PRODUTO";

	private static final String DEBUG_TEXTO = "MicExibeTelaItensVendidos :: ";

	/**
	 * Message key printed on the operator display while a stand-alone warranty or assistance sale
	 * looks up its transaction.
	 */
	private final static String MENSAGEM16 = "ENOP19";

	/**
	 * Keys passed to MensagensPDV.getDescricao to get display texts. The two
	 * OPERACAO_NAO_PERMITIDA keys and the two MSG_SEGURO_INDISPONIVEL keys are shown together as
	 * the two lines of one message.
	 */
	private final static String CUPOM_INEXISTENTE = "PDV833";

	private final static String TRANSACAO_JA_ANULADA = "PDV843";

	private final static String TRANSACAO_NAO_EH_VENDA = "PDV842";

	private final static String OPERACAO_NAO_PERMITIDA = "PDV1060";

	private final static String OPERACAO_NAO_PERMITIDA_UM = "PDV1060_1";

	private final static String CUPOM_VIA_PEDIDO = "PDV822";

	/**
	 * DEVOLUCAO_NAO_PERMITIDA_VOLTA and TROCA_NAO_PERMITIDA are also stored in msgOperacaoInvalida
	 * during lookup, so the wedding-list rejection shows the key of the operation in progress.
	 */
	private final static String DEVOLUCAO_NAO_PERMITIDA_VOLTA = "MSG_DEVOLUCAO_PENDENTE";

	private final static String MSG_CUPOM_NAO_LOCALIZADO = "MSG_CUPOM_NAO_LOCALIZADO";

	private final static String MSG_SEGURO_INDISPONIVEL = "MSG_SEGURO_INDISPONIVEL";

	private final static String MSG_SEGURO_INDISPONIVEL2 = "MSG_SEGURO_INDISPONIVEL2";

	private final static String TROCA_NAO_PERMITIDA = "TROCA_NAO_PERMITIDA";

	/**
	 * Clears both displays and blocks in esperaVolta until the operator acknowledges the message.
	 * Returns false only when the peripherals throw ExcecaoNaoLocal, which some callers use to
	 * skip cancelarTroca.
	 */
	private boolean exibeMensagemDisplayVolta(ControladorPerifericos control, String msg) {

	    boolean retorno = true;
	    try {
		control.limpaDisplay("Ambos");
		control.esperaVolta(msg, "", "");
	    } catch (ExcecaoNaoLocal e) {
		retorno = false;
		e.printStackTrace();
		CSIDebug.println(e);
	    }
	    return retorno;
	}
    /**
     * Shows a two-line message on the operator display and keeps it there until the VOLTA key is
     * read; any other key redraws both lines and reads again.
     */
    private boolean exibeMensagemDisplayVoltaDuasLinhas(Componente componente, String msg1, String msg2) {
	ControladorPerifericos control = componente.getPerifericos();
	boolean retorno = true;
	boolean continua = true;
	EventoTeclado ev = null;
	// The loop ends only on VOLTA. A peripheral error is reported through trataExcecaoMic and the
	// loop tries again, so a failure leaves retorno false but does not leave the loop.
	while (continua) {
	    try {
		control.limpaDisplay("Operador");
		control.imprimeDisplayOperador(msg1, "", 0, 0);
		control.imprimeDisplayOperador(msg2, "", 1, 0);
		ev = (EventoTeclado) control.leDados(new long[] { 1L });
		if (ev.getTeclaFinalizadora().equals("VOLTA")) {
		    continua = false;
		    control.limpaDisplay("Operador");
		}
	    } catch (ExcecaoNaoLocal e) {
		// Builds an error transaction carrying the class name, transaction number, component
		// number and store code before handing it to the component with the "ERRO9" code.
		TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
			"Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(),
			new String[] { getClass().getName() }, getNumeroTransacao(componente),
			componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
		componente.trataExcecaoMic(transacaoErro, "ERRO9");
		retorno = false;
	    }
	}
	return retorno;
    }

    /**
     * Instance fields filled from the CODIGOS_SEGURO_PORTATEIS parameter when the object is built,
     * as a comma-separated list of warranty types. The warranty branch of processa and
     * buscarSeguroPortateis read their own local copies instead.
     */
    String constantesSeguroPortateis = ParametrosGeraisPDV.getDescricao("CODIGOS_SEGURO_PORTATEIS");
    List colecaoSeguroPortateis = Arrays.asList(constantesSeguroPortateis.split(","));
	/**
	 * Seller found for the current IMEI history record. It is a field, so when a later lookup is
	 * skipped or throws, the value from an earlier item or an earlier call is used.
	 */
	private Usuario usuario;

    /**
     * Returns 0 when the sale was loaded into CMOS or warranty lines were added, and 1 or 2 on the
     * different stop paths; most 2 returns follow cancelarTroca or a rejection message. The first
     * branch covers annulment, exchange, exchange without receipt, NFE exchange, return and online
     * cancellation; the second covers stand-alone warranty and computer assistance; any other type
     * only sets the external authorizer NSU and returns 0.
     */
    @Override
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {

	GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
	ControladorPerifericos control = componente.getPerifericos();
	Transacao transacao = cmos.getTransacaoFluxo();
	RetornoTelaItensVendidos retornoTelaItensVendidos = null;
	CSIVector produtosTrocadosComIMEI = new CSIVector();
	RequestAtualizarVendaIMEI requestAtualizarVendaIMEI = null;
	HistoricoTrocaDevolucao historicoTrocaDevolucao = null;
	String codigoChapa = "";
	Hashtable hashtableItensRegistradosOrdenados = new Hashtable();
	String nsuItem = "";
	boolean isEmulada=false;
	boolean imeiValido = false;
	ResponseBuscarEanPorArtigo retornoBuscaEan = null;
	String mensagemRetornoWSIMEI = "";
	String msgOperacaoInvalida = "";
	boolean consultaIMEI = false;
		
	// IMEI capture runs only when the store flags hold "S" for the IMEI web service; otherwise
	// both item loops skip the prompt and give every item an empty serial.
	if (cmos.getLojasFlags() != null && cmos.getLojasFlags().getConsultaWebServiceIMEI() != null
			&& cmos.getLojasFlags().getConsultaWebServiceIMEI().equals("S")
			){
		consultaIMEI = true;
	}
		
	// Decides, from the printer and emitter type, whether obterNsuItem must leave cancelled items
	// out of the item numbering shown in the IMEI prompt.
	isEmulada = AnalisadorIdentificacaoIMEI.validarImpressoraPorTipoEmissor((TransVendaComPedidoExtensivel)transacao, componente);

	// Resets the TEF reversal flag at the start of every run; cancelarTroca sets it back to true
	// on any path that abandons an exchange.
	try {
	    //Quando for esperaVolta & cancelamento de troca
	    //o instrumento de pagamento TEF deverá voltar de tras para frente
	    cmos.setVoltaNoCancelamentoTef(false);
	} catch (ExcecaoNaoLocal e1) {
	    CSIDebug.println(e1);
	}

	CSIDebug.println("MicExibeTelaItensvendidos::Tipo Operação - " + cmos.getTipoDeOperacao());

	// Entry test for the annulment, exchange and return family; the later checks split it into the
	// TROCA/DEVOLUCAO_MERCADORIAS path and the path shared by the other types of this group.
	if ((cmos.getTipoDeOperacao() != null
			&& cmos.getTipoDeOperacao().equalsIgnoreCase("ANULACAO_VENDA"))
			|| (cmos.getTipoDeOperacao().equalsIgnoreCase("TROCA")
					|| cmos.getTipoDeOperacao().equalsIgnoreCase("TROCA_SEM_CUPOM_VENDA")
					|| cmos.getTipoDeOperacao().equalsIgnoreCase("TROCA_NFE")
					|| cmos.getTipoDeOperacao().equalsIgnoreCase("DEVOLUCAO_MERCADORIAS")
					|| cmos.getTipoDeOperacao().equals("CANCELAMENTO_VENDA_ONLINE"))) {

	    // No transaction in flow, so one is fetched with the key already stored in CMOS. Returns
	    // look local then remote, exchanges go straight to the remote exchange lookup, and the
	    // other types need a key or stop with 2.
	    if (transacao == null) {
		if (cmos.getTipoDeOperacao().equalsIgnoreCase("DEVOLUCAO_MERCADORIAS")) {
		    if (cmos.getChaveTransacao() != null) {
			msgOperacaoInvalida = DEVOLUCAO_NAO_PERMITIDA_VOLTA;
			transacao = buscaTransacaoLocalRemota(componente);
		    }
		} else if (cmos.getTipoDeOperacao().equalsIgnoreCase("TROCA")
			|| cmos.getTipoDeOperacao().equalsIgnoreCase("TROCA_SEM_CUPOM_VENDA")) {
		    try {
			msgOperacaoInvalida = TROCA_NAO_PERMITIDA;
			transacao = buscaTransacaoRemotaTroca(componente, cmos.getChaveTransacao());
		    } catch (Exception e) {
			// A failed remote exchange lookup leaves transacao null, which the null checks below
			// turn into an exit.
			CSIDebug.println(e.getStackTrace().toString());
		    }
		} else {
		    if (cmos.getChaveTransacao() != null) {
			transacao = buscaTransacaoLocalRemota(componente);
		    } else if (cmos.getChaveTransacao() == null) {
			return 2;
		    }
		}
	    }

	    if (transacao != null) {
		String numeroCupom = "";
		try {
		    //CSI consultar pedido de lista de casamento
		    if(transacao instanceof TransVendaComPedidoExtensivel){
		    	CSIDebug.println(DEBUG_TEXTO + "É uma transação de venda com pedido extensível");
		    	
		    	if(((TransVendaComPedidoExtensivel) transacao).getPedidoListaCasamento() != null) {
		    		
		    		CSIDebug.println(DEBUG_TEXTO + "Pedido de lista de casamento não é nulo");
		    		
		    		PedidoListaCasamento pedidoLCValidar = ((TransVendaComPedidoExtensivel) transacao).getPedidoListaCasamento();
		    		if(pedidoLCValidar.getTipoVenda()!=null){
		    			CSIDebug.println(DEBUG_TEXTO + "Tipo de venda: " +pedidoLCValidar.getTipoVenda().getValor());
		    			
		    			if((pedidoLCValidar.getTipoVenda().getValor() == 2) ||
		            		(pedidoLCValidar.getTipoVenda().getValor() == 3)){
		            		cancelarTroca(evento, cmos);
		            		return exibirMensagemDisplayVolta(msgOperacaoInvalida, componente);    		
		            	}
		    		}
		    	}
		    }
		    
		    // The receipt number is kept as the origin receipt and the sale becomes the
		    // transaction in flow. Any exception here, such as a non-sale failing the cast, is
		    // only logged, so the transaction is then not stored in flow.
		    numeroCupom = Integer.toString(((TransVendaComPedido) transacao).getNumeroCupom());
		    cmos.setNumeroCupomOrigem(numeroCupom);
		    CSIDebug.println(" MicExibeTelaItensvendidos::processa - DOC.COMPRA " + numeroCupom);
		    cmos.setTransacaoFluxo(transacao);
		} catch (Exception e) {
		    CSIDebug.println(e);
		    numeroCupom = "";
		}
	    }

	    // With no sale found, a TROCA or DEVOLUCAO_MERCADORIAS run that had a key shows the
	    // missing-receipt message, cancels and returns 2. Other types of the group return 1, and
	    // only those that are neither exchanges nor returns show the message first.
	    if (transacao == null) {
		if (cmos.getChaveTransacao() != null
				&& (cmos.getTipoDeOperacao() != null
						&& cmos.getTipoDeOperacao().equalsIgnoreCase("TROCA")
						|| cmos.getTipoDeOperacao().equalsIgnoreCase("DEVOLUCAO_MERCADORIAS"))) {
		    exibeMensagemDisplayVolta(control, MensagensPDV.getDescricao(CUPOM_INEXISTENTE));
		    cancelarTroca(evento, cmos);
		    return 2;
		}

		else if (cmos.getTipoDeOperacao() != null
				&& (!cmos.getTipoDeOperacao().equalsIgnoreCase("TROCA")
						&& !cmos.getTipoDeOperacao().equalsIgnoreCase("DEVOLUCAO_MERCADORIAS")
						&& !cmos.getTipoDeOperacao().equalsIgnoreCase("TROCA_SEM_CUPOM_VENDA"))) {
		    exibeMensagemDisplayVolta(control, MensagensPDV.getDescricao(CUPOM_INEXISTENTE));
		}
		return 1;
	    } else {

		// Exchange and return path. It rejects non-sales, sales with nothing left to exchange,
		// cancelled sales and sales made only of warranties, then shows the exchange screen and
		// rebuilds CMOS from the chosen items.
		if ((cmos.getTipoDeOperacao() != null && (cmos.getTipoDeOperacao().equalsIgnoreCase("TROCA") || cmos
				.getTipoDeOperacao().equalsIgnoreCase("DEVOLUCAO_MERCADORIAS")))) {
		    // Diagnostic logging only; it sits in a try because the casts fail for non-sale
		    // transactions, which are rejected just below.
		    try {
			CSIDebug.println(this.getClass()
								+ " instancia transacao "
								+ transacao);
			CSIDebug.println(this.getClass()
								+ " instancia transacao "
								+ transacao.getClass());
			CSIDebug.println(this.getClass()
								+ " transacao.getStatus() "
								+ transacao.getStatus());
			CSIDebug.println(this.getClass()
								+ " transacao.getStatus() "
								+ ((TransVendaComPedido) transacao).getTipoCupom());
			CSIDebug.println(this.getClass()
								+ " transacao.getStatus() "
								+ ((TransVendaComPedido) transacao).getValorTotalCupom());
		    } catch (Exception e) {
			CSIDebug.println(e);
		    }
		    // A non-sale returns 2 either way, but the exchange is cancelled only when the message
		    // display worked.
		    if (transacao != null && !(transacao instanceof TransVendaComPedido)) {
			if (!exibeMensagemDisplayVolta(control, MensagensPDV.getDescricao(TRANSACAO_NAO_EH_VENDA))) {
			    return 2;
			} else {
			    cancelarTroca(evento, cmos);
			    return 2;
			}
		    }
		    if (transacao != null && transacao instanceof TransVendaComPedido) {
			boolean bTemItemPagamento = false;
			// Counts how many units can still be exchanged: each extensible item adds its quantity
			// minus the units already exchanged. For example, an item of 3 units with 2 exchanged
			// and one of 1 unit with 1 exchanged leave 1 + 0 = 1.
			Enumeration itens =
					((TransVendaComPedido) transacao).getConjuntoEventoTransacoes().elementos();
			int qtdeItensDisponiveis = 0;
			while (itens.hasMoreElements()) {
			    EventoTransacao evto = (EventoTransacao) itens.nextElement();
			    if (evto instanceof ItemPagamento) {
				CSIDebug.println("evto" + evto);
				if (evto != null) {
				    bTemItemPagamento = true;
				    CSIDebug.println("(ItemRegistrado)evto" + (ItemPagamento) evto);
				}
			    } else if (evto instanceof ItemRegistradoExtensivel) {
				//Campo Troca garande a quantidade de trocas feita no produto
				qtdeItensDisponiveis +=
					((ItemRegistradoExtensivel) evto).getItem().getQuantidade().intValue()
						- ((ItemRegistradoExtensivel) evto).getQuantidadeTrocas();
			    }
			}
			// Returns skip this limit; only an exchange with no unit left is refused.
			if (qtdeItensDisponiveis < 1 && !cmos.getTipoDeOperacao().equalsIgnoreCase("DEVOLUCAO_MERCADORIAS")) {
			    exibeMensagemDisplayVolta(control, MensagensPDV.getDescricao(TROCA_NAO_PERMITIDA));
			    cancelarTroca(evento, cmos);
			    return 2;
			}
			CSIDebug.println(this.getClass() + " bTemItemPagamento "
								+ bTemItemPagamento);

		    }
		    // A sale whose status is "cancelada", compared ignoring case, has already been
		    // annulled and cannot be exchanged or returned.
		    if (transacao != null && transacao.getStatus().equalsIgnoreCase("cancelada")) {
			exibeMensagemDisplayVolta(control, MensagensPDV.getDescricao(TRANSACAO_JA_ANULADA));
			cancelarTroca(evento, cmos);
			return 2;
		    }
		    // validaDevolucao is true when the sale holds warranty lines and every event is a
		    // payment or a warranty, so there is no product to take back.
		    if (validaDevolucao(transacao)) {
			exibeMensagemDisplayVoltaDuasLinhas(componente, MensagensPDV.getDescricao(OPERACAO_NAO_PERMITIDA),
				MensagensPDV.getDescricao(OPERACAO_NAO_PERMITIDA_UM));
			cancelarTroca(evento, cmos);
			return 2;
		    }

		    // The NSU map is built from a clone of the sale's events, so the sale's own event set
		    // is not touched by this step.
		    ConjuntoEventoTransacao conjunto = (ConjuntoEventoTransacao) ObjetoClonavel
						.clone(((TransVendaComPedido) transacao)
								.getConjuntoEventoTransacoes());
		    hashtableItensRegistradosOrdenados = obterNsuItem(conjunto, isEmulada);

		    RetornoTelaItensVendidos retorno;
		    // TROCA and DEVOLUCAO_MERCADORIAS open the exchange screen; exibeTela is reached only
		    // by a type name that matched the branch test ignoring case but not exactly.
		    if (cmos.getTipoDeOperacao().equals("TROCA") || cmos.getTipoDeOperacao().equals("DEVOLUCAO_MERCADORIAS"))
			retorno = exibeTelaTroca(transacao, componente, true);
		    else
			retorno = exibeTela(transacao, componente, true);
		    // Goes on only when the screen returned a selection with return type 0; anything else
		    // cancels the exchange and returns 2.
		    if (retorno != null && retorno.getValor() != null && retorno.getTipoRetorno() == 0) {
			CSIDebug.println("MicExibeTelaItensvendidos::  - "
								+ retorno.itensRegistradosSelecionados.size());
			Vector vetor = retorno.itensRegistradosSelecionados;

			// For these two types the selection keeps only items whose quantity is greater than
			// zero.
			if (cmos.getTipoDeOperacao().equals("DEVOLUCAO_MERCADORIAS")
					|| cmos.getTipoDeOperacao().equals("TROCA")) {
			    vetor = filtrarItensRegistradosQuantidadeValida(vetor);
			}

			CSIDebug.println("MicExibeTelaItensvendidos::  - " + cmos.getTipoDeOperacao());
			CSIBigDecimal totalCupom = CSIBigDecimal.ZERO;
			// With an empty selection the whole block is skipped and control reaches the end of
			// processa, which returns 0 without loading items into CMOS.
			if (vetor != null && !vetor.isEmpty()) {
			    CSIDebug.println("MicExibeTelaItensvendidos ::tamanho apos limpeza  - " + vetor.size());

			    try {
				// CMOS events are cleared so the selected items fill slots from 0 upward.
				cmos.limpaEventoTransacao();
			    } catch (ExcecaoNaoLocal e) {
				e.printStackTrace();
			    }

			    // Items are processed in ascending NSU order, so temp ends as the highest
			    // processed NSU plus one.
			    Enumeration enumerationeration = vetor.elements();
			    Object[] itens = Procedimentos.toArray(enumerationeration, vetor.size());
			    Arrays.sort(itens, new Comparador());

			    boolean disparaEvento = false;
			    String nsuItemPagamento = "";
			    int temp = 0;
			    String serialNumber = cmos.getSerialNumber();
			    NumeroSerial numeroSerial = null;
			    // Per item: optional IMEI capture, serial update, seller check, then the item is
			    // marked cancelled, priced into totalCupom and stored in CMOS.
			    for (int i = 0; i < itens.length; i++) {
				try {
				    // serialNumber is cleared for each item, so an item that skips the IMEI prompt
				    // ends with an empty serial even when CMOS held one.
				    serialNumber="";
				    ItemRegistrado itemRegistrado = ((ItemRegistrado) itens[i]);
				    String codigoAutomacao=itemRegistrado.getItem().getProduto().getCodigoAutomacao();
				    // The last character of the automation code is dropped before the product
				    // lookup and the prompt; for example a 13-character code becomes its first 12.
				    codigoAutomacao = codigoAutomacao.substring(0, (codigoAutomacao.length()-1));
				
				    ProdutoExtensivel prodExtensivel = null;
				
				    prodExtensivel = (ProdutoExtensivel) AnalisadorProdutos.buscaProduto(componente, codigoAutomacao);
				    // Captura de IMEI do item
				    if (prodExtensivel != null
					  && prodExtensivel.getSolicitaIMEI() != null
					  && prodExtensivel.getSolicitaIMEI().equals("S")
					  && consultaIMEI
					  && (itemRegistrado.getItem() != null
					  && itemRegistrado.getItem().getNumeroSerial() != null
					  && itemRegistrado.getItem().getNumeroSerial().getChaveString() != null
					  && !itemRegistrado.getItem().getNumeroSerial().getChaveString().equals(""))) {
					
					String codigoProduto = itemRegistrado.getItem().getProduto().getCodigo();
					
					// A fresh history record and update request are built per item; they are
					// completed with the IMEI once the loop accepts one.
					historicoTrocaDevolucao = new HistoricoTrocaDevolucao();
					historicoTrocaDevolucao.setCodigoArtigo(codigoProduto);
					
					// The seller code is used as the chapa code. When the user lookup gives both
					// code and name those are stored instead; any lookup error is ignored.
					if(itemRegistrado.getVendedor() != null
						&& itemRegistrado.getVendedor().toString() != null
						&& !itemRegistrado.getVendedor().toString().trim().equals("")){
						codigoChapa = itemRegistrado.getVendedor().toString();
						try {
							usuario = AnalisadorUsuarios.getMyInstance().consultarUsuario(codigoChapa, (PDV)componente);
						} catch (Exception e) {
						}
					}
					if(usuario != null
						&& usuario.getCodigo() != null
						&& usuario.getNome() != null){
						historicoTrocaDevolucao.setCodigoChapa(usuario.getCodigo());
						historicoTrocaDevolucao.setDescricaoColaborador(usuario.getNome());
					}else{
						historicoTrocaDevolucao.setCodigoChapa(codigoChapa);
					}
					
					// The item's NSU fills the NSU, origin NSU and origin sequential fields, and
					// both dates are the current time.
					requestAtualizarVendaIMEI = new RequestAtualizarVendaIMEI();
					requestAtualizarVendaIMEI.setCodigoComponente(new BigInteger(componente.getConfiguracao().getNumeroComponente()));
					requestAtualizarVendaIMEI.setDataTransacao(new Date());
					requestAtualizarVendaIMEI.setDataTransacaoOrigem(new Date());
					requestAtualizarVendaIMEI.setNsu(new BigInteger(itemRegistrado.getNsu()));
					requestAtualizarVendaIMEI.setNsuTransacaoOrigem(new BigInteger(itemRegistrado.getNsu()));
					requestAtualizarVendaIMEI.setNumeroLoja(componente.getConfiguracao().getCodigoLoja());
					requestAtualizarVendaIMEI.setSequencialTransacaoOrigem(new BigInteger(itemRegistrado.getNsu()));
					requestAtualizarVendaIMEI.setCodigoEmpresa("00001");
					
					historicoTrocaDevolucao.setTransmissao("ON");
					String tipoProcesso = AnalisadorIdentificacaoIMEI.obterTipoProcessoIMEI(cmos);
					historicoTrocaDevolucao.setTipoProcesso(tipoProcesso);
					historicoTrocaDevolucao.setCodigoEstabelecimentoOrigem(componente.getConfiguracao().getCodigoLoja());
					historicoTrocaDevolucao.setNumeroCaixa(componente.getConfiguracao().getNumeroComponente());
					
					boolean pedeImei = true;
					String mensagem = "";
					mensagem = MensagensPDV.getDescricao(IMEI_DO_PRODUTO);
					mensagem = mensagem.replaceAll("#1", codigoAutomacao);
    				
					// Keeps asking until an accepted IMEI is typed, or returns 2 when the operator
					// answers VOLTA.
					while (pedeImei) {
						// nsuItem is the item's position from obterNsuItem. When the NSU is
						// missing from the map the previous item's position is reused.
						if (hashtableItensRegistradosOrdenados != null
						     && hashtableItensRegistradosOrdenados.containsKey(itemRegistrado.getNsu())) {
							nsuItem = (String) hashtableItensRegistradosOrdenados.get(itemRegistrado.getNsu());
						}

						serialNumber =
						  AnalisadorIdentificacaoIMEI.solicitaCodigoProdutoOuCodigoImei(cmos,
								componente, false, true, codigoAutomacao,
								StringUtil.completeStringZERO(nsuItem, 3));
						// Backing out of the prompt abandons the whole exchange.
						if (serialNumber.equals("VOLTA")) {
							cancelarTroca(evento, cmos);
							return 2;
						}

						// First asks the web service for the article's EAN data; on a reply the
						// IMEI must be valid with situation "VE", and a reply with another
						// situation shows IMEI_NAO_VENDIDO.
						try {
							retornoBuscaEan =
								AnalisadorIdentificacaoIMEI.obterEanPorArtigo(cmos, serialNumber,
									codigoProduto);
							if (retornoBuscaEan != null) {
								imeiValido =
										AnalisadorIdentificacaoIMEI.isImeiValido(retornoBuscaEan,
												control, serialNumber, codigoProduto, "VE",
												mensagem, componente.getConfiguracao()
														.getCodigoLoja());
								if (imeiValido) {
									pedeImei = false;
								} else {
									pedeImei = true;
									if(retornoBuscaEan.getEanArtigoDTO().getSituacao() != null &&
											!retornoBuscaEan.getEanArtigoDTO().getSituacao().equals("VE")){
										mensagemRetornoWSIMEI = MensagensPDV.getDescricao("IMEI_NAO_VENDIDO");
									}
									control.esperaVolta(mensagemRetornoWSIMEI, mensagem,
											"ZZZZZZZZZZZZZZZ");
									CSIDebug.println("MicExibeTelaItensvendidos::  - Imei invalido: " + mensagem);
								}
							} else {
								// With no reply only the typed IMEI's format is checked by
								// validarIMEIDigitado, and an invalid one is shown and asked
								// again.
								imeiValido = AnalisadorIdentificacaoIMEI.validarIMEIDigitado(serialNumber);
								if (!imeiValido) {
									try {
										control.esperaVolta(
												"IMEI_INVALIDO",
												mensagem, "ZZZZZZZZZZZZZZZ");
									} catch (ExcecaoNaoLocal e2) {
										CSIDebug.println(e2);
									}
									pedeImei = true;
								} else {
									pedeImei = false;
								}
							}

						} catch (Exception e) {
							// A failed web call falls back to the same local format check as a
							// missing reply.
							imeiValido = AnalisadorIdentificacaoIMEI.validarIMEIDigitado(serialNumber);
							if (!imeiValido) {
								try {
									control.esperaVolta(
											"IMEI_INVALIDO", mensagem,
											"ZZZZZZZZZZZZZZZ");
								} catch (ExcecaoNaoLocal e2) {
									CSIDebug.println(e2);
								}
								pedeImei = true;
							} else {
								pedeImei = false;
							}
						}
						// Even a valid IMEI is refused while the item's recorded serial is absent
						// from the CMOS list of consulted IMEIs. A different typed IMEI shows
						// IMEI_NAO_ENCONTRADO_PRODUTO and a matching one shows IMEI_VENDIDO, so
						// the loop ends only when that list is null or holds the recorded serial.
						if(imeiValido && cmos.getIMEIsConsultados() != null && !cmos.getIMEIsConsultados().contains(itemRegistrado.getItem().getNumeroSerial().getChaveString())) {
							if (!itemRegistrado.getItem().getNumeroSerial().getChaveString().equals(serialNumber)){
								pedeImei = true;
								control.esperaVolta(MensagensPDV.getDescricao("IMEI_NAO_ENCONTRADO_PRODUTO"), mensagem, "ZZZZZZZZZZZZZZZ");
							} else {
								pedeImei = true;
								control.esperaVolta(MensagensPDV.getDescricao("IMEI_VENDIDO"), mensagem, "ZZZZZZZZZZZZZZZ");
							}
						}
					}
				    }
				
				    try {
					// A non-empty serialNumber here always comes from the prompt above, so the
					// history record and request built there exist.
					if (serialNumber != null && serialNumber.length() > 0) {
					    CSIDebug.println("MicExibeTelaItensVendidos :: Incluindo o serial number " + serialNumber
						    + " no item transacao...");
					    numeroSerial = new NumeroSerial(serialNumber);
					    numeroSerial.setNumeroSerialSAP(cmos.getSerialNumberSAP());
						
					    // INICIA O SALVAMENTO DO HISTORICO
					    List imeis = new ArrayList();
														
					    // The entry type is "1" when the CMOS typing map holds "S" for this IMEI,
					    // and "2" when the map holds anything else or has no entry.
					    String tipoEntradaEscaneado = "N";
					    if(cmos.getHashCodigoImeiDigitacao() != null 
							&& cmos.getHashCodigoImeiDigitacao().containsKey(
									numeroSerial.getChaveString())){
								
						tipoEntradaEscaneado = (String)cmos.getHashCodigoImeiDigitacao().get(numeroSerial.getChaveString());
								
					    }
							
					    IMEI imei = new IMEI();
							
					    if(tipoEntradaEscaneado.equals("S")){
						imei.setTipoEntrada("1");
					    }else{
						imei.setTipoEntrada("2");								
					    }						
							
					    imei.setNumero(serialNumber);							
							
					    imeis.add(imei);
							
					    historicoTrocaDevolucao.setImeis(imeis);
							
					    requestAtualizarVendaIMEI.setEnvelope(historicoTrocaDevolucao);
							
					    // Only returns keep the IMEI update request in the list later stored in
					    // CMOS; exchanges still put the serial on the item.
					    if(cmos.getTipoDeOperacao().equals("DEVOLUCAO_MERCADORIAS")){
						produtosTrocadosComIMEI.add(requestAtualizarVendaIMEI);
					    }
					    // TERMINA O SALVAMENTO DO HISTORICO 

					    // Incrementa a flag serialNumber na CMOS
					    int quantidadeSerialNumber = cmos.getFlagSerialNumber();
					    // Counts serial numbers captured in this run; the log line prints the
					    // value before the increment.
					    cmos.setFlagSerialNumber(quantidadeSerialNumber + 1);
					    CSIDebug.println(DEBUG_TEXTO + "Atualizada a flag serialNumber na CMOS para "
							    + quantidadeSerialNumber, 3);
					} else {// passa o numeroSerial como objeto vazio
					    // Items without a captured IMEI get an empty serial object rather than
					    // keeping the one from the sale.
					    numeroSerial = new NumeroSerial("");
					}
					itemRegistrado.getItem().setNumeroSerial(numeroSerial);
				    } catch (ExcecaoCodigoInvalido e1) {
					CSIDebug.println(e1);
				    }

				    // Checks the item's seller before the item is stored. With VALIDA_VENDEDOR set
				    // to "true", a seller other than the default whose validity start is before
				    // today or whose validity end is after today is replaced by the default seller
				    // code.
				    if ((itemRegistrado).getVendedor() != null) {
					String chaveUsuario = itemRegistrado.getVendedor().toString();
					if (chaveUsuario != null) {
					    String codVendedorDefault = null;
					    try {
						Usuario us = buscaUsuario(componente, new ChaveString(chaveUsuario));
						// CODIGO_VENDEDOR_DEFAULT is optional; an empty string is used when the
						// parameter does not exist.
						if (ParametrosGeraisPDV
								.existeConstante("CODIGO_VENDEDOR_DEFAULT")) {
						    codVendedorDefault =
								ParametrosGeraisPDV.getDescricao("CODIGO_VENDEDOR_DEFAULT");
						} else {
						    codVendedorDefault = "";
						}
						Data dataAtual = componente.getDataAtual();
						if (ParametrosGeraisPDV
								.getDescricao("VALIDA_VENDEDOR")
								.trim()
							.equalsIgnoreCase("true")) {
						    if(!us.getCodigo().equalsIgnoreCase(codVendedorDefault)) {
							if(us.getDataInicialValidade().antes(dataAtual) ||
								us.getDataFinalValidade().depois(dataAtual)) {
							    try {
								itemRegistrado
										.setVendedor(new ChaveString(codVendedorDefault));
							    } catch (ExcecaoUsuarioInvalido e) {
								e.printStackTrace();
								CSIDebug.println("MicExibeTelaItensVendidos::vendedo nao encontrado !!");
							    }
							}
						    }
						}
					    } catch (ExcecaoObjetoInexistente e) {
						e.printStackTrace();
						CSIDebug.println("MicExibeTelaItensVendidos::processa:: não encontrou o vendedor");
					    }
					    // A return made in a store other than the one that made the sale gets the
					    // default seller on the item.
					    if (cmos.getTipoDeOperacao().equalsIgnoreCase("DEVOLUCAO_MERCADORIAS")) {
						String codLojaTransacao = null;
						ChaveTransacao chaveTransacao =
								(ChaveTransacao) transacao.getChave();
						codLojaTransacao = chaveTransacao.getCodigoLoja().toString();

						if (!componente.getConfiguracao().getCodigoLoja()
								.equalsIgnoreCase(codLojaTransacao)) {
						    try {
							itemRegistrado
									.setVendedor(new ChaveString(codVendedorDefault));
						    } catch (ExcecaoUsuarioInvalido e) {
							e.printStackTrace();
							CSIDebug.println("MicExibeTelaItensVendidos::loja diferente da venda, vendedor inválido !!");
						    }
						}
					    }
					}
				    }
				    // The item is marked cancelled and its net value added to totalCupom. The
				    // value is worked in float and rounded to two places: quantity 2, price 10.50
				    // and discount 1.00 give 20.0, stored as 20.00.
				    try {
					itemRegistrado.setStatus("cancelada");
					float totaux =((itemRegistrado.getItem().getQuantidade()
							.floatValue() * itemRegistrado.getItem().getPrecoPraticado()
							.floatValue()) - itemRegistrado.getItem().getDesconto()
							.floatValue());
					CSIBigDecimal totalItem =
						new CSIBigDecimal(Float.toString(totaux), 2);
					totalCupom = totalCupom.add(totalItem);
				    } catch (ExcecaoStringInvalido e) {
					CSIDebug.println(e);
				    }

				    // The counter is left at i + 1 so that criaRecebimentoAnulacaoDevolucao
				    // appends the payment right after the last stored item.
				    cmos.setEventoTransacao(i, (EventoTransacao) vetor.elementAt(i));
				    cmos.setContadorEventoTransacao(i + 1);
				    CSIDebug.println("MicExibeTelaItensVendidos :: processa :: NSU item Registrado :: "
						+ itemRegistrado.getNsu());
				    // Because the items are sorted by NSU, temp ends one above the highest NSU
				    // processed; NSUs 3 and 5 give a payment NSU of 6.
				    temp = (Integer.parseInt(itemRegistrado.getNsu()) + 1);
				    disparaEvento = true;
				} catch (ExcecaoNaoLocal e) {
				    CSIDebug.println(e);
				}
			    }

			    // Stores the IMEI update requests gathered in the loop; for exchanges the list is
			    // empty.
			    try {
				cmos.setProdutosTrocadosComIMEI(produtosTrocadosComIMEI);
			    } catch (ExcecaoNaoLocal e1) {
				CSIDebug.println(e1);
			    }

			    nsuItemPagamento = temp + "";
			    CSIDebug.println("MicExibeTelaItensVendidos :: processa :: NSU item Pagamento:: "
					+ nsuItemPagamento);
			    // The payment and the TOTAL event are added only when at least one item was stored
			    // without an ExcecaoNaoLocal.
			    if (disparaEvento) {
				try {
				    criaRecebimentoAnulacaoDevolucao(componente, cmos, totalCupom,
						nsuItemPagamento);

				    // Queued as a TOTAL key event from the same source as the incoming event, so
				    // the state machine moves on to totalling.
				    EventoTransicaoEstado eventoTransicao =
						new EventoTransicaoEstado(
								(GeradorEventoTransicaoEstado) evento.getSource(),
								"TOTAL", "");
				    cmos.incluiElementoFilaEventos(eventoTransicao);
				} catch (ExcecaoNaoLocal e) {
				    CSIDebug.println(e);
				}
			    }
			    // AJUSTA OS VALORES DO CMOS
			    ajustaValoresCMOS(transacao, cmos, totalCupom);
			    return 0;
			}
		    } else {
			cancelarTroca(evento, cmos);
			return 2;
		    }

		} else if (transacao != null && transacao.getStatus().equalsIgnoreCase("cancelada")) {
		    // Path for annulment, online cancellation, exchange without receipt and NFE exchange.
		    // Each check shows its message and returns 1, and only a sale that passes all of them
		    // reaches the item screen.
		    exibeMensagemDisplayVolta(control, MensagensPDV.getDescricao(TRANSACAO_JA_ANULADA));
		    return 1;
		} else if (transacao != null && !(transacao instanceof TransVendaComPedido)) {
		    exibeMensagemDisplayVolta(control, MensagensPDV.getDescricao(TRANSACAO_NAO_EH_VENDA));
		    return 1;
		} else if (!validaAnulacaoTransacao(transacao)) {
		    // A sale with processed orders needs a delivery item with form "RL" and
		    // ANULA_VENDA_PEDIDO set to "true".
		    exibeMensagemDisplayVolta(control, MensagensPDV.getDescricao(CUPOM_VIA_PEDIDO));
		    return 1;
		} else if (!contemItemRegistrado(transacao)) {
		    exibeMensagemDisplayVoltaDuasLinhas(componente, MensagensPDV.getDescricao(OPERACAO_NAO_PERMITIDA),
			    MensagensPDV.getDescricao(OPERACAO_NAO_PERMITIDA_UM));
		    return 1;
		} else if (!validaSessaoOperador(transacao, cmos, control, componente)) {
		    // The sale must come from this store and PDV, with a number above the current operator
		    // session number.
		    return 1;
		} else if (!verificaAnulacaoPendente(transacao, control)) {
		    // The sale must hold at least one payment item.
		    return 1;
		} else {

		    // As in the exchange path, the NSU map is built from a clone of the sale's events.
		    ConjuntoEventoTransacao conjunto =
			(ConjuntoEventoTransacao) ObjetoClonavel.clone(((TransVendaComPedido) transacao)
				.getConjuntoEventoTransacoes());
	
		    hashtableItensRegistradosOrdenados = obterNsuItem(conjunto, isEmulada);
		    // The screen opens without check boxes, and every item it returns goes through the
		    // IMEI capture below.
		    RetornoTelaItensVendidos retorno = exibeTela(transacao, componente, false);
		    if (retorno != null && retorno.getValor() != null && retorno.getTipoRetorno() == 0) {
		
			// Captura de IMEI de todos os itens
			String serialNumber = cmos.getSerialNumber();
			NumeroSerial numeroSerial = null;

			// Unlike the exchange path, the product's IMEI flag is not consulted: any returned
			// item with a non-empty serial is prompted when IMEI consulting is on, using the full
			// automation code.
			for (int i = 0; i < retorno.getValor().size(); i++) {
			    ItemRegistradoExtensivel itemRegistradoExtensivel = (ItemRegistradoExtensivel) retorno.getValor().get(i);

			    serialNumber = "";

			    if(itemRegistradoExtensivel.getItem() != null
				    && itemRegistradoExtensivel.getItem().getNumeroSerial() != null
				    && !itemRegistradoExtensivel.getItem().getNumeroSerial().getChaveString().equals("")
				    && consultaIMEI){
					
				// Builds the history record and update request the same way as the exchange path;
				// usuario may keep the seller of an earlier item when this lookup is skipped or
				// fails.
				historicoTrocaDevolucao = new HistoricoTrocaDevolucao();
				historicoTrocaDevolucao.setCodigoArtigo(itemRegistradoExtensivel.getItem().getProduto().getCodigo());

				if(itemRegistradoExtensivel.getVendedor() != null
					&& !itemRegistradoExtensivel.getVendedor().toString().trim().equals("")){
					codigoChapa = itemRegistradoExtensivel.getVendedor().toString();
					try {
						usuario = AnalisadorUsuarios.getMyInstance().consultarUsuario(codigoChapa, (PDV)componente);
					} catch (Exception e) {
					}
				}
				if(usuario != null
					&& usuario.getCodigo() != null
					&& usuario.getNome() != null){
					historicoTrocaDevolucao.setCodigoChapa(usuario.getCodigo());
					historicoTrocaDevolucao.setDescricaoColaborador(usuario.getNome());
				}else{
					historicoTrocaDevolucao.setCodigoChapa(codigoChapa);
				}
												
				requestAtualizarVendaIMEI = new RequestAtualizarVendaIMEI();
				requestAtualizarVendaIMEI.setCodigoComponente(new BigInteger(componente.getConfiguracao().getNumeroComponente()));
				requestAtualizarVendaIMEI.setDataTransacao(new Date());
				requestAtualizarVendaIMEI.setDataTransacaoOrigem(new Date());
				requestAtualizarVendaIMEI.setNsu(new BigInteger(itemRegistradoExtensivel.getNsu()));
				requestAtualizarVendaIMEI.setNsuTransacaoOrigem(new BigInteger(itemRegistradoExtensivel.getNsu()));
				requestAtualizarVendaIMEI.setNumeroLoja(componente.getConfiguracao().getCodigoLoja());
				requestAtualizarVendaIMEI.setSequencialTransacaoOrigem(new BigInteger(itemRegistradoExtensivel.getNsu()));
				requestAtualizarVendaIMEI.setCodigoEmpresa("00001");
			
				historicoTrocaDevolucao.setTransmissao("ON");
				historicoTrocaDevolucao.setTipoProcesso(AnalisadorIdentificacaoIMEI.obterTipoProcessoIMEI(cmos));
				historicoTrocaDevolucao.setCodigoEstabelecimentoOrigem(componente.getConfiguracao().getCodigoLoja());
				historicoTrocaDevolucao.setNumeroCaixa(componente.getConfiguracao().getNumeroComponente());
			
				boolean pedeImei = true;
				String mensagem = "";
				mensagem = MensagensPDV.getDescricao(IMEI_DO_PRODUTO);
				mensagem = mensagem.replaceAll("#1", itemRegistradoExtensivel.getItem().getProduto().getCodigoAutomacao());

				// Same acceptance rules as the exchange path: VOLTA returns 2, a web reply decides
				// validity, a missing reply or a failed call falls back to the format check, and
				// the consulted-IMEI list can still refuse a valid IMEI.
				while (pedeImei) {
					if (hashtableItensRegistradosOrdenados != null
					          && hashtableItensRegistradosOrdenados
							.containsKey(itemRegistradoExtensivel.getNsu())) {
						nsuItem =
								(String) hashtableItensRegistradosOrdenados
										.get(itemRegistradoExtensivel.getNsu());
					}

					serialNumber =
						AnalisadorIdentificacaoIMEI.solicitaCodigoProdutoOuCodigoImei(
							cmos, componente, false, true,
							itemRegistradoExtensivel.getItem().getProduto().getCodigoAutomacao(),
							StringUtil.completeStringZERO(nsuItem, 3)
							);

					if (serialNumber.equals("VOLTA")) {
						cancelarTroca(evento, cmos);
						return 2;
					}

					try {
						retornoBuscaEan =
							AnalisadorIdentificacaoIMEI.obterEanPorArtigo(cmos, serialNumber,
								itemRegistradoExtensivel.getItem().getProduto().getCodigo());
						if (retornoBuscaEan != null) {
							imeiValido =
									AnalisadorIdentificacaoIMEI.isImeiValido(retornoBuscaEan,
											control, serialNumber,
											itemRegistradoExtensivel.getItem().getProduto()
													.getCodigo(), "VE", mensagem,
											componente.getConfiguracao().getCodigoLoja());
							if (imeiValido) {
								pedeImei = false;
							} else {
								pedeImei = true;
								if(retornoBuscaEan.getEanArtigoDTO().getSituacao() != null &&
										!retornoBuscaEan.getEanArtigoDTO().getSituacao().equals("VE")){
									mensagemRetornoWSIMEI = MensagensPDV.getDescricao("IMEI_NAO_VENDIDO");
								}
								control.esperaVolta(mensagemRetornoWSIMEI, mensagem,
										"ZZZZZZZZZZZZZZZ");
								CSIDebug.println("MicExibeTelaItensvendidos::  - Imei invalido: " + mensagem);
							}
						} else {
							imeiValido = AnalisadorIdentificacaoIMEI.validarIMEIDigitado(serialNumber);
							if (!imeiValido) {
								try {
									control.esperaVolta(
											"IMEI_INVALIDO",
											mensagem, "ZZZZZZZZZZZZZZZ");
								} catch (ExcecaoNaoLocal e2) {
									CSIDebug.println(e2);
								}
								pedeImei = true;
							} else {
								pedeImei = false;
							}
						}

					} catch (Exception e) {
						imeiValido = AnalisadorIdentificacaoIMEI.validarIMEIDigitado(serialNumber);
						if (!imeiValido) {
							try {
								control.esperaVolta(
										"IMEI_INVALIDO", mensagem,
										"ZZZZZZZZZZZZZZZ");
							} catch (ExcecaoNaoLocal e2) {
								CSIDebug.println(e2);
							}
							pedeImei = true;
						} else {
							pedeImei = false;
						}
					}
					if(imeiValido && cmos.getIMEIsConsultados() != null && !cmos.getIMEIsConsultados().contains(itemRegistradoExtensivel.getItem().getNumeroSerial().getChaveString())) {
						try {
							if (!itemRegistradoExtensivel.getItem().getNumeroSerial()
									.getChaveString().equals(serialNumber)) {
								pedeImei = true;
								control.esperaVolta(
										MensagensPDV.getDescricao("IMEI_NAO_ENCONTRADO_PRODUTO"),
										mensagem, "ZZZZZZZZZZZZZZZ");
							} else {
								pedeImei = true;
								control.esperaVolta(
										MensagensPDV.getDescricao("IMEI_VENDIDO"), mensagem,
										"ZZZZZZZZZZZZZZZ");
							}
						} catch (ExcecaoNaoLocal e) {
							CSIDebug.println(e);
						}
					}
				}
			    }
			    try {

				// As before, a non-empty serialNumber here was accepted by the prompt, so the
				// history record exists.
				if (serialNumber != null
						&& serialNumber.length() > 0) {
				    CSIDebug.println("MicExibeTelaItensVendidos :: Incluindo o serial number " + serialNumber
						+ " no item transacao...");
				    numeroSerial = new NumeroSerial(serialNumber);
				    numeroSerial.setNumeroSerialSAP(cmos.getSerialNumberSAP());
				    // INICIA O SALVAMENTO DO HISTORICO

				    List imeis = new ArrayList();

				    String tipoEntradaEscaneado = "N";
				    if (cmos.getHashCodigoImeiDigitacao() != null
						&& cmos.getHashCodigoImeiDigitacao()
								.containsKey(numeroSerial.getChaveString())) {

					tipoEntradaEscaneado =
							(String) cmos.getHashCodigoImeiDigitacao().get(
									numeroSerial.getChaveString());

				    }

				    IMEI imei = new IMEI();

				    if (tipoEntradaEscaneado.equals("S")) {
					imei.setTipoEntrada("1");
				    } else {
					imei.setTipoEntrada("2");
				    }

				    imei.setNumero(serialNumber);

				    imeis.add(imei);

				    historicoTrocaDevolucao.setImeis(imeis);

				    requestAtualizarVendaIMEI.setEnvelope(historicoTrocaDevolucao);
				    // Here every captured IMEI request is kept, whatever the operation type.
				    produtosTrocadosComIMEI.add(requestAtualizarVendaIMEI);

				    // TERMINA O SALVAMENTO DO HISTORICO

				    int quantidadeSerialNumber = cmos.getFlagSerialNumber();
				    // Unlike the exchange path, the serial counter is only read and logged here,
				    // not increased.
				    CSIDebug.println("MicExibeTelaItensVendidos :: Atualizada a flag serialNumber na CMOS para "
					+ quantidadeSerialNumber, 3);
				} else {// passa o numeroSerial como objeto vazio
				    numeroSerial = new NumeroSerial("");
				}
			    } catch (ExcecaoCodigoInvalido e) {
				CSIDebug.println(e);
			    }
			    // Every returned item gets the captured serial or an empty one.
			    itemRegistradoExtensivel.getItem().setNumeroSerial(numeroSerial);

			}

			try {
			    // Stores the requests, then ajustaValoresCMOS with a zero total copies every event
			    // and payment of the sale into CMOS.
			    cmos.setProdutosTrocadosComIMEI(produtosTrocadosComIMEI);
			} catch (ExcecaoNaoLocal e1) {
			    CSIDebug.println(e1);
			}

			// AJUSTA OS VALORES DO CMOS
			ajustaValoresCMOS(transacao, cmos);

		    } else {
			// A cancelled or empty screen selection stops with 1 and leaves CMOS untouched.
			return 1;
		    }
		}
	    }
	} else if (cmos.getTipoDeOperacao() != null
	  && (cmos.getTipoDeOperacao().equalsIgnoreCase("GARANTIA_COMPLEMENTAR_AVULSA")
	 || (cmos.getTipoDeOperacao().equalsIgnoreCase("ASSISTENCIA_COMPUTADOR_AVULSO")))){

	    // Stand-alone warranty or computer assistance sale. It shows a waiting message, loads the
	    // sale, checks it, lets the operator pick items and warranties, then adds the warranty
	    // lines and their values to CMOS.
	    try {
		control.limpaDisplay("Operador");
		control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM16), "");
	    } catch (ExcecaoNaoLocal e) {

		TransacaoErroPerifericos transacaoErro =
			TransacaoErroPerifericos.getTransacao(
				"Erro ocorrido no Display", e, componente.getEstadoMacroOperacao(),
				new String[] { getClass().getName() }, (componente).getNumeroTransacao(),
				(componente).getConfiguracao().getNumeroComponente(), (componente).getConfiguracao()
					.getCodigoLoja());
		(componente).trataExcecaoMic(transacaoErro, "ERRO2");
		return 1;
	    }
	    // Unlike the annulment path, the sale is always fetched here, whatever is in flow.
	    transacao = buscaTransacaoLocalRemota(componente);
	    CSIDebug.println("MicExibeTelasItensVendidos :: processa :: Transacao :: " + transacao);
	    if (transacao != null && transacao instanceof TransVendaComPedido) {
		// Transação de venda: segue o fluxo
	    } else if (transacao != null && !(transacao instanceof TransVendaComPedido)) {
		exibeMensagemDisplayVolta(control, MensagensPDV.getDescricao(TRANSACAO_NAO_EH_VENDA));
		return 2;
	    } else {
		// When the sale is not found, only the assistance type shows a message; both types then
		// set CMOS to off-line operation and return 1.
		if (cmos.getTipoDeOperacao().equalsIgnoreCase("ASSISTENCIA_COMPUTADOR_AVULSO")) {
		    exibeMensagemDisplayVolta(control, MensagensPDV.getDescricao(MSG_CUPOM_NAO_LOCALIZADO));
		}
		// Transação não localizada: marca a operação como off-line
		try {
		    cmos.setOperacaoOff(true);
		} catch (ExcecaoNaoLocal e) {
		    e.printStackTrace();
		    CSIDebug.println(e);
		}
		return 1;
	    }
	    // A cancelled sale or one with no registered item is refused with the non-sale message.
	    if (transacao.getStatus().equals("cancelada") || !contemItemRegistrado(transacao)) {
		exibeMensagemDisplayVolta(control, MensagensPDV.getDescricao(TRANSACAO_NAO_EH_VENDA));
		return 2;

	    }else {
		
		int flag = 0;
		
		// Always true here, since non-sale transactions returned above. Only the assistance type
		// checks portable insurance offers.
		if(transacao instanceof TransVendaComPedido){
			if (cmos.getTipoDeOperacao().equalsIgnoreCase("ASSISTENCIA_COMPUTADOR_AVULSO")) {
				if (((TransVendaComPedido)transacao).getConjuntoEventoTransacoes() != null) {
					Enumeration enumsort = ((TransVendaComPedido)transacao).getConjuntoEventoTransacoes().elementos();
					while (enumsort.hasMoreElements()) {
						EventoTransacao evto = (EventoTransacao) enumsort.nextElement();
						if (evto instanceof ItemRegistrado 
						    && !((ItemRegistrado)evto).getStatus().equals("cancelada")
						    ){
							// Counts active items that have at least one portable insurance offer
							// valid for their price; with none the sale is refused and 1 is
							// returned.
							if (buscarSeguroPortateis(componente, ((ItemRegistrado)evto)).size() > 0){
								flag++;
							}
						}
					}
					if (flag == 0) {
						exibeMensagemDisplayVoltaDuasLinhas(componente,
								MensagensPDV.getDescricao(MSG_SEGURO_INDISPONIVEL),
								MensagensPDV.getDescricao(MSG_SEGURO_INDISPONIVEL2));
						return 1;
					}
				}
			}
		}	    
	    }

	    // The screen opens with check boxes; it must return a non-empty selection with return type
	    // 0, or processa stops with 2.
	    retornoTelaItensVendidos = exibeTela(transacao, componente, true);
	    if (retornoTelaItensVendidos == null
			|| retornoTelaItensVendidos.getValor() == null
			|| retornoTelaItensVendidos.getValor().isEmpty()
			|| retornoTelaItensVendidos.getTipoRetorno() != 0) {
		return 2;
	    }

	    // The other vectors run parallel to the chosen warranties and are read with the same index
	    // i, so each must have at least as many entries as garantiasSelecionada.
	    Vector garantiasSelecionada = retornoTelaItensVendidos.getVetorGarantiasObtidas();
	    Vector descricaoProdutosSelecionados = retornoTelaItensVendidos.getDescricaoProduto();
	    Vector codigoProdutosSelecionados = retornoTelaItensVendidos.getCodigoProduto();
	    Vector quantidadeGarantia = retornoTelaItensVendidos.getQuantidadeGarantia();
	    Vector nscuProduto = retornoTelaItensVendidos.getNscuProduto();
	    Vector codigosAutomacoes = retornoTelaItensVendidos.getCodigoAutomacao();
	    Vector nsuProduto = retornoTelaItensVendidos.getNsuProduto();
	    int numeroCupom = retornoTelaItensVendidos.getNumeroCupom();
	    // Busca valor do produto para calculo do rateio
	    CSIBigDecimal valorProdutoPraticado = CSIBigDecimal.ZERO;
	    CSIBigDecimal descontoProdutoPraticado = CSIBigDecimal.ZERO;

	    // Each parameter is a comma-separated list of warranty types that decides which CMOS value
	    // a warranty adds to; the portable insurance list here is a local copy that hides the
	    // field of the same name.
	    String constantesAssistencia = ParametrosGeraisPDV.getDescricao("CODIGOS_ASSISTENCIA_COMPUTADOR");
	    List colecaoAssistencia = Arrays.asList(constantesAssistencia.split(","));
	
	    String constantesInstalaBem = ParametrosGeraisPDV.getDescricao("CODIGOS_INSTALA_BEM");
	    List colecaoInstalaBem = Arrays.asList(constantesInstalaBem.split(","));
	
	    String constantesCasaMobiliada = ParametrosGeraisPDV.getDescricao("CODIGOS_CASA_MOBILIADA");
	    List colecaoCasaMobiliada = Arrays.asList(constantesCasaMobiliada.split(","));

	    String constantesSeguroPortateis = ParametrosGeraisPDV.getDescricao("CODIGOS_SEGURO_PORTATEIS");
	    List colecaoSeguroPortateis = Arrays.asList(constantesSeguroPortateis.split(","));
	
	    String constantesPfinUtilizamGrupoFaixa = ParametrosGeraisPDV.getDescricao("CODIGOS_PFIN_GRUPO_FAIXA");
	    List colecaoPfinUtilizamGrupoFaixa = Arrays.asList(constantesPfinUtilizamGrupoFaixa.split(","));

	    // No warranty chosen means nothing to add, so processa stops with 2.
	    if (garantiasSelecionada == null || garantiasSelecionada.isEmpty()) {
		CSIDebug.println("MicExibeTelasItensVendidos :: processa :: return alter_dois");
		return 2;
	    } else {
		// tipoVenda is "2" only for an extensible sale whose receipt type is "fiscal e
		// não-fiscal", ignoring case, and "1" otherwise.
		String tipoVenda = "1";
		if (transacao instanceof TransVendaComPedidoExtensivel) {
		    String tipoCupom = ((TransVendaComPedidoExtensivel) transacao).getTipoCupom(); 
		    if (tipoCupom.equalsIgnoreCase("fiscal e não-fiscal")) {
			tipoVenda = "2";
		    }
		}
		int tamanho = garantiasSelecionada.size();
		GarantiaComplementar garantia = null;
		for (int i = 0; i < tamanho; i++) {
			garantia = (GarantiaComplementar) garantiasSelecionada.get(i);
			String descricao = "";
			String codigoProduto = "";
			Integer qtd = null;
			String nscuCodProduto = "";
			String codigoAutomacao = "";
			String nsu = "";

			// Null entries in the parallel vectors leave empty strings, and a null quantity
			// becomes 1.
			if ((String) descricaoProdutosSelecionados.get(i) != null) {
				descricao = (String) descricaoProdutosSelecionados.get(i);
			}

			if ((String) codigoProdutosSelecionados.get(i) != null) {
				codigoProduto = (String) codigoProdutosSelecionados.get(i);
			}
			if ((String) codigosAutomacoes.get(i) != null) {
				codigoAutomacao = (String) codigosAutomacoes.get(i);
			}

			// Price and discount are first taken from the first sale item whose product NSCU
			// matches; they stay at the previous warranty's values when this entry is null.
			if ((String) nscuProduto.get(i) != null) {
				nscuCodProduto = (String) nscuProduto.get(i);
				valorProdutoPraticado = buscaValorProduto(nscuCodProduto,
						(TransVendaComPedido) transacao);
				descontoProdutoPraticado = buscaDescontoProduto(nscuCodProduto,
						(TransVendaComPedido) transacao);
			}

			if ((Integer) quantidadeGarantia.get(i) != null) {
				qtd = (Integer) quantidadeGarantia.get(i);
			} else {
				qtd = new Integer(1);
			}

			if (garantia != null) {
				DadosGarantiaComplementar dados =
						new DadosGarantiaComplementar(garantia, "", descricao, codigoProduto,
								qtd.intValue());
				dados.setNscu(nscuCodProduto);
				dados.setNumeroCupom(numeroCupom);

				// In emulated fiscal mode the warranty refers to the sale's NFE number instead of
				// the screen's receipt number.
				if (componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada()
				  && transacao != null
				  && transacao instanceof TransVendaComPedidoExtensivel) {
					
					TransVendaComPedidoExtensivel transVenda = (TransVendaComPedidoExtensivel)transacao;
					
					dados.setNumeroCupom(Integer.valueOf(String.valueOf(transVenda.getNumeroNFE())));
				}

				// Warranty types that use range groups get offer indicator 1 and take price and
				// discount from the item with the chosen NSU, which picks the right item when
				// several share an NSCU.
				if(colecaoPfinUtilizamGrupoFaixa.contains(garantia.getTipoGarantia())){
					dados.setIndicadorOferta(1);

					if ((String) nsuProduto.get(i) != null) {
						nsu = (String) nsuProduto.get(i);
						valorProdutoPraticado = buscaValorProdutoPorNsu(nsu,
						(TransVendaComPedido) transacao);
						descontoProdutoPraticado = buscaDescontoProdutoPorNsu(nsu,
						(TransVendaComPedido) transacao);
					}
				}
					
				// Such a warranty that uses discount is valued on the net price: a price of
				// 1000.00 with a discount of 100.00 gives 900.00. Every other warranty uses the
				// price as found.
				if(colecaoPfinUtilizamGrupoFaixa.contains(garantia.getTipoGarantia()) 
						&& garantia instanceof GarantiaComplementarExtensivel
						&& (((GarantiaComplementarExtensivel)garantia).isUtilizaDesconto())){
						
					valorProdutoPraticado = valorProdutoPraticado.subtract(descontoProdutoPraticado);
					dados.setValorProdutoGarantia(valorProdutoPraticado);
				} else{
					dados.setValorProdutoGarantia(valorProdutoPraticado);
				}
				dados.setTipoVendaFinanciada(tipoVenda);
				dados.setCodigoProduto(garantia.getSequencial() + "");
				dados.setCodigoAutomacaoProduto(codigoAutomacao);
				dados.setCanalAutorizacao("01");

				if (dados != null) {
				    try {
					// The line is added to CMOS once; the values below are added once per unit, so
					// quantity 2 and warranty value 50.00 add 100.00 to each total.
					cmos.incluiLinhaGarantiasComplementares(dados);
					for (int j = 0; j < dados.getQuantidadeGarantia(); j++) {
						// Portable insurance types add nothing to the CMOS totals. Every other
						// type adds to debt, total, payment, non-fiscal total and one category
						// value: assistance, instala bem, casa mobiliada, or complementary
						// warranty otherwise.
						if(!colecaoSeguroPortateis.contains(garantia.getTipoGarantia())) {
										
							// Incrementa valores do Cmos							
										
							cmos.setTotalDivida(cmos.getTotalDivida().add(garantia.getValorGarantia()));
							cmos.setValorTotal(cmos.getValorTotal().add(garantia.getValorGarantia()));
							cmos.setValorPagamento(cmos.getValorPagamento().add(garantia.getValorGarantia()));
							cmos.setTotalNaoFiscal(cmos.getTotalNaoFiscal().add(garantia.getValorGarantia()));
							if(colecaoAssistencia != null && colecaoAssistencia.contains(garantia.getTipoGarantia())){
								cmos.setValorAssistenciaComputador(cmos.getValorAssistenciaComputador().add(garantia.getValorGarantia()));
							} else if (colecaoInstalaBem != null && colecaoInstalaBem.contains(garantia.getTipoGarantia())){
								cmos.setValorInstalaBem(cmos.getValorInstalaBem().add(garantia.getValorGarantia()));
							} else if (colecaoCasaMobiliada != null && colecaoCasaMobiliada.contains(garantia.getTipoGarantia())){
								cmos.setValorCasaMobiliada(cmos.getValorCasaMobiliada().add(garantia.getValorGarantia()));
							} else  {
								cmos.setValorGarantiaComplementar(cmos.getValorGarantiaComplementar().add(garantia.getValorGarantia()));
							}
						}
					}

				    } catch (ExcecaoNaoLocal e) {
				    }
				}
			}
		}
	    }
	}
	// Every path that reaches here with a transaction records its external authorizer NSU in CMOS
	// before returning 0.
	if (transacao != null) {
	    cmos.setNsuAutorizadorExterno(getNsuAutorizadorExterno(transacao));
	}
	return 0;
    }

	/**
	 * Clears the transaction in flow, shows the message under the given key until acknowledged,
	 * and returns 2 in every case so processa can return its result directly.
	 */
	private int exibirMensagemDisplayVolta(String msg, Componente componente) {
		try {
			GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
			ControladorPerifericos control = componente.getPerifericos();
			cmos.setTransacaoFluxo(null);
			control.limpaDisplay("Ambos");
			control.esperaVolta(MensagensPDV.getDescricao(msg), "", "");
		} catch (ExcecaoNaoLocal e) {
			CSIDebug.println(DEBUG_TEXTO + "<<ERRO>>: " + e.toString());
		}
		return 2;
	}

    /**
     * True as soon as one event is an ItemRegistrado, whatever its status; the cast assumes a sale
     * transaction.
     */
    private boolean contemItemRegistrado(Transacao transacao) {
	boolean resultado = false;
	TransVendaComPedido transVendaComPedido = (TransVendaComPedido) transacao;

	Enumeration enumEventos = transVendaComPedido.getConjuntoEventoTransacoes().elementos();
	while (enumEventos.hasMoreElements()) {
	    Object element = enumEventos.nextElement();
	    if (element instanceof ItemRegistrado) {
		resultado = true;
		break;
	    }
	}

	return resultado;
    }

    /**
     * Keeps the selected items whose quantity is set and above zero, in their original order; null
     * quantities are dropped.
     */
    private Vector filtrarItensRegistradosQuantidadeValida(Vector itens) {
	Vector resultado = new Vector();
	for (int i = 0; i < itens.size(); i++) {
	    ItemRegistrado itemReg = (ItemRegistrado) itens.get(i);
	    if (itemReg.getItem().getQuantidade() != null
		    && itemReg.getItem().getQuantidade().greater(CSIBigDecimal.ZERO)) {
		resultado.add(itemReg);
	    }
	}
	return resultado;
    }

	/**
	 * Opens the modal exchange screen only for TROCA and DEVOLUCAO_MERCADORIAS, compared exactly,
	 * and logs the chosen items and payments. Returns null for any other type or when the screen
	 * returns nothing.
	 */
	private RetornoTelaItensVendidos exibeTelaTroca(Transacao transacao, Componente pdv,
			boolean exibeCheckBoxTela) {
	GerenciadorCMOS cmos = (GerenciadorCMOS) pdv.getPerifericos().getCmos();
	 TelaItensVendidosTroca tela = null;
	RetornoTelaItensVendidos retornoTela = null;
	if (cmos.getTipoDeOperacao() != null) {
			if (cmos.getTipoDeOperacao().equals("TROCA")
					|| cmos.getTipoDeOperacao()
							.equals("DEVOLUCAO_MERCADORIAS")) {
				tela = new TelaItensVendidosTroca(pdv.getGerenciadorFrames().getFrame(), // parent
									true, // modal
									transacao, pdv, exibeCheckBoxTela, false, 
									cmos.getTipoDeOperacao());
		    	}


			if (tela != null) {
				retornoTela = tela.play();

				if (retornoTela != null) {

					Iterator iterator = null;
					Object object = null;
					Collection colecaoItensRegistrados = retornoTela.getItensRegistradosSelecionados();

					if (colecaoItensRegistrados != null && !colecaoItensRegistrados.isEmpty()) {
						iterator = colecaoItensRegistrados.iterator();

						CSIDebug.println("MicExibeTelaItensVendidos :: exibeTelaTroca :: ITENS TROCADOS ::");

						while (iterator.hasNext()) {
							object = iterator.next();

							if (object instanceof ItemRegistradoExtensivel) {
								CSIDebug.println("MicExibeTelaItensVendidos :: exibeTelaTroca :: NSU :: "
										+ ((ItemRegistradoExtensivel) object).getNsu()
										+ " | codigo :: "
										+ ((ItemRegistradoExtensivel) object).getItem().getProduto()
												.getCodigo() + " | quantidade :: "
										+ ((ItemRegistradoExtensivel) object).getItem()
												.getQuantidade() + " | valor total :: "
										+ ((ItemRegistradoExtensivel) object).getItem()
												.getValorTotal() + " | desconto :: "
										+ ((ItemRegistradoExtensivel) object).getItem()
												.getDesconto());
							}
						}
					}

					Collection colecaoItensPagamentos = retornoTela.getVetorItensPagamentos();

					if (colecaoItensPagamentos != null && !colecaoItensPagamentos.isEmpty()) {
						iterator = colecaoItensPagamentos.iterator();

						CSIDebug.println("MicExibeTelaItensVendidos :: exibeTelaTroca :: RECEBIMENTOS ::");

						while (iterator.hasNext()) {
							object = iterator.next();

							if (object instanceof ItemPagamento) {
								CSIDebug.println("MicExibeTelaItensVendidos :: exibeTelaTroca :: codigo da forma :: "
										+ ((ItemPagamento) object).getRecebimento()
												.getFormaRecebimentoAssociada()
										+ " | valor recebimento :: "
										+ ((ItemPagamento) object).getRecebimento()
												.getValorBruto());
					    }
					    }
					}
				}
		    }
		}
	return retornoTela;
    }

    /**
     * Opens the modal item screen. Annulment and online cancellation use ANULACAO_VENDA mode, the
     * two stand-alone warranty types use the constructor whose last flag is true, and every other
     * type also gets ANULACAO_VENDA mode. Returns null when the operation type is null.
     */
    private RetornoTelaItensVendidos exibeTela(Transacao transacao, Componente pdv,
	    boolean exibeCheckBoxTela) {
	GerenciadorCMOS cmos = (GerenciadorCMOS) pdv.getPerifericos().getCmos();
	TelaItensVendidos tela = null;
	RetornoTelaItensVendidos retornoTela = null;
	if (cmos.getTipoDeOperacao() != null) {
			if (cmos.getTipoDeOperacao()
					.equals("ANULACAO_VENDA")
					|| cmos.getTipoDeOperacao().equals("CANCELAMENTO_VENDA_ONLINE")) {
				tela = new TelaItensVendidos(
										pdv.getGerenciadorFrames().getFrame(), // parent
										true, // modal
										transacao, pdv, exibeCheckBoxTela, false, 
										"ANULACAO_VENDA");
			} else if (cmos.getTipoDeOperacao()
					.equals("GARANTIA_COMPLEMENTAR_AVULSA") 
								|| 	cmos.getTipoDeOperacao()
										.equals("ASSISTENCIA_COMPUTADOR_AVULSO")){
				tela = new TelaItensVendidos(
										pdv.getGerenciadorFrames().getFrame(), true, // modal
										transacao, pdv, exibeCheckBoxTela, true);
			} else {
				tela = new TelaItensVendidos(
										pdv.getGerenciadorFrames().getFrame(), true, // modal
										transacao, pdv, exibeCheckBoxTela, false,
										"ANULACAO_VENDA");
			}
			if (tela != null) {
				retornoTela = tela.play();
	}
	}

	return retornoTela;
    }

    /**
     * True only when the sale has warranty lines and payments plus warranties account for every
     * event. Events of one warranty and one payment give 2 - 2 = 0 and a true result; adding one
     * product makes it -1 and false.
     */
    private boolean validaDevolucao(Transacao transacao) {
		Vector itensGarantia = new java.util.Vector();
		Vector itensRecebimento = new java.util.Vector();
		boolean resposta = false;
		if (transacao instanceof TransVendaComPedido) {
	    TransVendaComPedido transVenda = (TransVendaComPedido) transacao;
	    if (transVenda.getConjuntoEventoTransacoes() != null) {
		Enumeration enumeration = transVenda.getConjuntoEventoTransacoes().elementos();

		while (enumeration.hasMoreElements()) {
		    EventoTransacao eventoTransacao = (EventoTransacao) enumeration.nextElement();
		    if (eventoTransacao instanceof ItemPagamento) {
			itensRecebimento.add((ItemPagamento) eventoTransacao);
		    } else if (eventoTransacao instanceof ItemGarantiaComplementar) {
			itensGarantia.add((ItemGarantiaComplementar) eventoTransacao);
		    }
		}
		if (!itensGarantia.isEmpty()) {
		    if ((itensRecebimento.size() + itensGarantia.size())
			    - transVenda.getConjuntoEventoTransacoes().tamanho() == 0) {
			resposta = true;
		    }
		}
		}
	}
	return resposta;
    }

    /**
     * A sale without processed orders can be annulled. With processed orders it also needs a
     * delivery item with form "RL" and ANULA_VENDA_PEDIDO equal to "true", ignoring case. Null or
     * non-sale transactions give false.
     */
    private boolean validaAnulacaoTransacao(Transacao transacao) {
	boolean resposta = false;
	if (transacao != null && transacao instanceof TransVendaComPedido) {
	    TransVendaComPedido transVenda = (TransVendaComPedido) transacao;
	    ConjuntoString cj = transVenda.getPedidosProcessados();
	    if (cj != null) {
		//verifica se o pedido é LOGA
		if (!verificaPedidoEntregaLoga(transVenda)) {
		    return false;
		}
		String podeProcessarPedido =
			ParametrosGeraisPDV.getDescricao("ANULA_VENDA_PEDIDO");
		if (podeProcessarPedido.equalsIgnoreCase("true")) {
		    resposta = true;
		}
	    } else {
		resposta = true;
	    }
	}
	return resposta;
    }

	/**
	 * Looks the seller up inside a products-database transaction and accepts only a
	 * UsuarioFuncionario. Lookup errors roll the transaction back and are thrown again, with
	 * ExcecaoLocal wrapped in ExcecaoNaoLocal.
	 */
	private Usuario buscaUsuario(Componente componente, ChaveString chave)
	        throws ExcecaoObjetoInexistente, ExcecaoNaoLocal {
	    Usuario usuario = null;
	    try {
	        componente.getConcentradorCadastros().getCadastroBancoProdutos()
	                .beginTransaction(6);
	        Usuario res = componente.getConcentradorCadastros().getCadastroUsuarios().busca(chave);
	        componente.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
	        // The commit happens before this type check, so a non-employee user is refused after
	        // the transaction has closed.
	        if (res instanceof UsuarioFuncionario) {
	            usuario = (UsuarioFuncionario) res;
	        } else {
	            throw new ExcecaoUsuarioInexistente();
	        }
	    } catch (ExcecaoObjetoInexistente e) {
	        try {
	            componente.getConcentradorCadastros().getCadastroBancoProdutos()
	                    .rollbackTransaction();
	        } catch (Exception ex) {
	        }
	        throw e;
	    } catch (ExcecaoLocal e) {
	        try {
	            componente.getConcentradorCadastros().getCadastroBancoProdutos()
	                    .rollbackTransaction();
	        } catch (Exception ex) {
	        }
	        throw new ExcecaoNaoLocal(e);
	    } catch (ExcecaoNaoLocal e) {
	        try {
	            componente.getConcentradorCadastros().getCadastroBancoProdutos()
	                    .rollbackTransaction();
	        } catch (Exception ex) {
	        }
	        throw e;
	    }

	    return usuario;

	}
	/**
	 * Método para verificar se o pedido é de LOGA
	 */
	private boolean verificaPedidoEntregaLoga(TransVendaComPedido transacao) {
	    // True when any registered item is a future-delivery item whose delivery form code is
	    // "RL"; items of other types are ignored.
	    boolean retorno = false;
	    if (transacao.getConjuntoEventoTransacoes() != null) {
		Enumeration conjuntoEventoTransacao =
			transacao.getConjuntoEventoTransacoes().elementos();
		while (conjuntoEventoTransacao.hasMoreElements()) {
		    EventoTransacao eventoTransacao =
			    (EventoTransacao) conjuntoEventoTransacao.nextElement();
		    if (eventoTransacao instanceof ItemRegistrado) {
			ItemTransacao itemTrans = ((ItemRegistrado) eventoTransacao).getItem();
			if (itemTrans instanceof ItemPedidoTransacaoEntregaFuturaExtensivel) {
			    ItemPedidoTransacaoEntregaFuturaExtensivel itemEntregaFutura =
				    (ItemPedidoTransacaoEntregaFuturaExtensivel) itemTrans;
			    if (itemEntregaFutura != null
				    && itemEntregaFutura.getFormaEntrega() != null
				    && itemEntregaFutura.getFormaEntrega().getCodForma() != null
				    && itemEntregaFutura.getFormaEntrega().getCodForma()
					    .equals("RL")) {
				retorno = true;
			    }
			}
		    }
		}
	    }
	    return retorno;
	}
    /**
     * The sale must have been made in the current operator session, meaning its number is above
     * the session number, and at this store and PDV, compared trimmed and ignoring case. With
     * session 120 a sale numbered 125 passes and one numbered 118 shows MSG_ANUL_2 and gives
     * false.
     */
    private boolean validaSessaoOperador(Transacao transacao, GerenciadorCMOS cmos,
	    ControladorPerifericos control, Componente componente) {
	String loja = componente.getConfiguracao().getLoja().getCodigo().trim();
	String numeroComponente = componente.getConfiguracao().getNumeroComponente().trim();
	boolean retorno = false;
	if (transacao != null && transacao instanceof TransVendaComPedido) {
	    if (transacao.getNumero() > cmos.getNumSessaoOperador()
		    && loja.equalsIgnoreCase(transacao.getCodigoLoja().trim())
		    && numeroComponente.equalsIgnoreCase(transacao.getNumeroPDV().trim())) {
		retorno = true;
	    } else {
		try {
		    control.limpaDisplay("Ambos");
		    control.esperaVolta(MensagensPDV.getDescricao("MSG_ANUL_2"), "", "");
		} catch (ExcecaoNaoLocal e) {
		    CSIDebug.println(e);
		}
		retorno = false;
	    }
	}
	return retorno;
    }

    /**
     * True when the sale holds at least one payment item; otherwise MSG_ANUL_3 is shown. A null or
     * non-sale transaction gives false with no message.
     */
    private boolean verificaAnulacaoPendente(Transacao transacao, ControladorPerifericos control) {
	boolean retorno = false;
	if (transacao != null && transacao instanceof TransVendaComPedido) {
	    TransVendaComPedido transVenda = (TransVendaComPedido) transacao;
	    if (transVenda.getConjuntoEventoTransacoes() != null) {
		Enumeration enumConjEven = transVenda.getConjuntoEventoTransacoes().elementos();
		while (enumConjEven.hasMoreElements()) {
		    EventoTransacao evTransacao = (EventoTransacao) enumConjEven.nextElement();
		    if (evTransacao instanceof ItemPagamento) {
			retorno = true;
		    }
		}
	    }
	    if (!retorno) {
		try {
		    control.limpaDisplay("Ambos");
		    control.esperaVolta(MensagensPDV.getDescricao("MSG_ANUL_3"), "", "");
		} catch (ExcecaoNaoLocal e) {
		    CSIDebug.println(e);
		}
	    }

	}
	return retorno;
    }

    /**
     * Tries the local store first with the CMOS key. If the sale is not found there, exchange
     * types use the remote exchange lookup and others the general remote lookup; a local
     * ExcecaoNaoLocal goes to the general remote lookup for every type. Remote errors are printed
     * and give null.
     */
    private Transacao buscaTransacaoLocalRemota(Componente componente) {
	GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
	Transacao transacao = null;
	try {
	    transacao = buscaTransacaoLocal(componente, cmos.getChaveTransacao());
	} catch (ExcecaoObjetoInexistente eoi) {
	    try {
			if (cmos.getTipoDeOperacao().equals("TROCA")
					|| cmos.getTipoDeOperacao().equals("TROCA_SEM_CUPOM_VENDA")
					|| cmos.getTipoDeOperacao().equals("TROCA_NFE")) {
		    transacao = buscaTransacaoRemotaTroca(componente, cmos.getChaveTransacao());
		} else {
		    transacao = buscaTransacaoRemota(componente, cmos.getChaveTransacao());
		}
	    } catch (ExcecaoObjetoInexistente e) {
		e.printStackTrace();
	    } catch (ExcecaoNaoLocal e) {
		e.printStackTrace();
	    }
	} catch (ExcecaoNaoLocal enl) {
	    try {
		transacao = buscaTransacaoRemota(componente, cmos.getChaveTransacao());
	    } catch (ExcecaoObjetoInexistente e) {
		e.printStackTrace();
	    } catch (ExcecaoNaoLocal e) {
		e.printStackTrace();
	    }
	}
	return transacao;
    }

    /**
     * Loads the sale into CMOS with a zero total, used by the annulment path.
     */
    private void ajustaValoresCMOS(Transacao transacao, GerenciadorCMOS cmos) {
	ajustaValoresCMOS(transacao, cmos, CSIBigDecimal.ZERO);
    }
    /**
     * Copies the sale's total, change and customer data into CMOS, then either copies all events
     * and payments or, for exchanges and returns, sets total and payment to totalCupom. It
     * finishes by rotating the sale keys.
     */
    private void ajustaValoresCMOS(Transacao transacao, GerenciadorCMOS cmos,
	    CSIBigDecimal totalCupom) {
	try {
	    boolean ehCancPedido = false;
	    if (transacao != null && transacao instanceof TransVendaComPedido) {
		// Seta o Valor Total para a CMOS
		if (((TransVendaComPedido) transacao).getValorTotalCupom() != null) {
		    cmos.setValor(((TransVendaComPedido) transacao).getValorTotalCupom());
		}
		if (((TransVendaComPedido) transacao).getPedidosProcessados() != null
			&& ((TransVendaComPedido) transacao).getPedidosProcessados().tamanho() > 0) {
		    ehCancPedido = true;
		}
		if (((TransVendaComPedido) transacao).getTroco() != null
			&& ((TransVendaComPedido) transacao).getTroco().getValor() != null) {
		    cmos.setTrocoRecebimento(((TransVendaComPedido) transacao).getTroco().getValor());

		} else {
		    cmos.setTrocoRecebimento(CSIBigDecimal.ZERO);
		}
		ClienteTransacao cliente = ((TransVendaComPedido) transacao).getClienteTransacao();
		if (cliente != null && cliente instanceof ClienteTransacaoExtensivel) {
		    String numeroCartao = ((ClienteTransacaoExtensivel) cliente).getNumCartaoProprio();
		    cmos.setIdentificacaoCliente(numeroCartao);

		    String contrato = ((ClienteTransacaoExtensivel) cliente).getNumContrato();
		    cmos.setNumDoctoPagamento(contrato);

		    // A customer with a non-blank own card number is marked with identification mode "0".
		    if (numeroCartao != null && !numeroCartao.trim().equals("")) {
				cmos.setModoIdentificacaoCliente("0");
		    }
		}
		// Events go to CMOS slots from 0 and payments to receipt slots from 1. For events item,
		// item, payment the slots are 0 to 2, the payment is receipt 1, the receipt count is 1 and
		// the event counter is 3.
		int posicao = 0;
		int posicaoRecebimento = 1;
		if (!cmos.getTipoDeOperacao().equalsIgnoreCase("TROCA")
				&& !cmos.getTipoDeOperacao()
						.equalsIgnoreCase("DEVOLUCAO_MERCADORIAS")) {
		    CSIBigDecimal trocoNaoDev = CSIBigDecimal.ZERO;
		    ConjuntoEventoTransacao cj =
			    ((TransVendaComPedido) transacao).getConjuntoEventoTransacoes();
		    Enumeration enumeration = cj.elementos();
		    while (enumeration.hasMoreElements()) {
			EventoTransacao evento = (EventoTransacao) enumeration.nextElement();
			cmos.setEventoTransacao(posicao, evento);
			posicao++;
			if (evento instanceof ItemPagamento) {
			    ItemPagamento item = ((ItemPagamento) evento);
			    // When the sale processed orders, the down payment of each instalment receipt is
			    // cleared before it is stored.
			    if (item.getRecebimento() instanceof RecebimentoAPrazo) {
				if (((RecebimentoAPrazo) item.getRecebimento()).getEntrada() != null
					&& ehCancPedido) {
				    ((RecebimentoAPrazo) item.getRecebimento()).setEntrada(null);
				}
			    }
			    cmos.setRecebimento(posicaoRecebimento, item.getRecebimento());
			    posicaoRecebimento++;
			    // Positive change kept on extensible payments is summed into the CMOS
			    // change-not-returned value.
			    if (item instanceof ItemPagamentoExtensivel) {
				if (((ItemPagamentoExtensivel) item).getTrocoRecebimento() != null) {
				    if (((ItemPagamentoExtensivel) item).getTrocoRecebimento() != null
					    && ((ItemPagamentoExtensivel) item).getTrocoRecebimento()
						    .greater(CSIBigDecimal.ZERO)) {
					trocoNaoDev =
					    trocoNaoDev.add(((ItemPagamentoExtensivel) item).getTrocoRecebimento());
				    }
				}
			    }
			}
		    }
		    cmos.setNumRecebimento(posicaoRecebimento - 1);
		    cmos.setContadorEventoTransacao(posicao);
		    cmos.setTrocoNaoDevolvido(trocoNaoDev);
		} else {
		    // Exchanges and returns keep the events loaded by processa; only the total and payment
		    // value are replaced by totalCupom.
		    posicao++;
		    cmos.setValorPagamento(CSIBigDecimal.ZERO);
		    cmos.setValorTotal(CSIBigDecimal.ZERO);
		    cmos.setValorPagamento(totalCupom);
		    cmos.setValorTotal(totalCupom);
		}
		// The origin key must read the previous last sale key before it is overwritten with this
		// sale's key on the next line.
		cmos.setChaveTransVendaCanc((ChaveTransacao) transacao.getChave());
		cmos.setChave((ChaveTransacao) transacao.getChave());
		cmos.setChaveTransOri(cmos.getChaveUltimaTransacaoVenda());
		cmos.setChaveUltimaTransacaoVenda((ChaveTransacao) transacao.getChave());
		atualizaTipoEventoRecebimentoCMOS(transacao, cmos);
	    }
	} catch (ExcecaoNaoLocal e) {
	    CSIDebug.println(e);
	}
    }

    /**
     * Appends one cash payment for the exchanged or returned value after the last CMOS event, with
     * plan "2", the default currency and status constant "1". Any failure, including a payment
     * form that is not found, is logged and leaves CMOS unchanged.
     */
    private void criaRecebimentoAnulacaoDevolucao(Componente comp, GerenciadorCMOS cmos,
	    CSIBigDecimal valorRecebimento, String nsuItemPagto) {
	try {
	    CSIDebug.println("MicExibeTelaItensVendidos::criaRecebimentoAnulacaoDevolucao::INICIO");
	    String planoAvista = "2";
	    Moeda moeda = comp.getConfiguracao().getMoedaPadrao();
	    MoedaTransacao moedaTransacao = new MoedaTransacao();
	    moedaTransacao.setCodigo(moeda.getCodigo());
	    moedaTransacao.setValorConversao(moeda.getValorConversao());

	    Constante constante = null;
	    try {
		constante = TiposStatusRecebimento.getConstante("1");
	    } catch (ExcecaoObjetoInexistente e) {
		CSIDebug.println(e);
	    }

	    FormasRecebimento formaRecebimento = null;

	    // Exchanges use the form in FORMA_RECEBIMENTO_PASSIVO_TROCA, falling back to 26 when the
	    // parameter is missing or not a number; other types use form 1.
	    if (cmos.getTipoDeOperacao() != null
			    && cmos.getTipoDeOperacao().equalsIgnoreCase("TROCA")) {
		int formaTroca = 26;
		try {
		    formaTroca =
			    Integer.parseInt(ParametrosGerais
				    .getDescricao("FORMA_RECEBIMENTO_PASSIVO_TROCA"));
		} catch (Exception e) {
		    CSIDebug.println("MicCriaTransCancAnulaDevTroca :: atualizaFormaItensPagamento :: Exception " + e);
		}
		formaRecebimento = buscaFormaRecebimento(comp, new ChaveInteira(formaTroca));
	    } else {
		formaRecebimento = buscaFormaRecebimento(comp, new ChaveInteira(1));
	    }

	    RecebimentoAVista rec =
		    new RecebimentoAVista(planoAvista, moedaTransacao, constante, valorRecebimento,
			    CSIBigDecimal.ZERO, CSIBigDecimal.ZERO, valorRecebimento,
			    formaRecebimento.getChave(), formaRecebimento.getIdForma(),
			    formaRecebimento.getTipo());

	    ItemPagamento item = new ItemPagamento(nsuItemPagto, new Hora(), rec);

	    CSIDebug.println("MicExibeTelaItensVendidos::criaRecebimentoAnulacaoDevolucao - contadorEventoTransacao = "+cmos.getContadorEventoTransacao());
	    CSIDebug.println("MicExibeTelaItensVendidos::criaRecebimentoAnulacaoDevolucao - numRecebimento = "+cmos.getNumRecebimento());

	    // The event goes to the slot at the event counter and the receipt to the slot after the
	    // receipt count, then both counters grow by one.
	    cmos.setEventoTransacao(cmos.getContadorEventoTransacao(), item);
	    cmos.setRecebimento(cmos.getNumRecebimento() + 1, rec);

	    cmos.setNumRecebimento(cmos.getNumRecebimento() + 1);
	    cmos.setContadorEventoTransacao(cmos.getContadorEventoTransacao() + 1);

	} catch (Exception e) {
	    CSIDebug.println(e);
	}
	CSIDebug.println("MicExibeTelaItensVendidos::criaRecebimentoAnulacaoDevolucao::FIM");
    }

    /**
     * Looks the payment form up inside a products-database transaction and returns null after
     * rolling back on any error.
     */
    private FormasRecebimento buscaFormaRecebimento(Componente comp, ChaveInteira chave) {
	FormasRecebimento formaRecebimento = null;
	try {
	    comp.getConcentradorCadastros().getCadastroBancoProdutos()
		    .beginTransaction(6);
	    formaRecebimento =
		    comp.getConcentradorCadastros().getCadastroFormasRecebimento().busca(chave);
	    comp.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
	} catch (Exception e) {
	    CSIDebug.println(e);
	    try {
		comp.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
	    } catch (Exception e1) {
		// nop
	    }
	}

	return formaRecebimento;
    }

    /**
     * Returns the practised price of the first registered item, cancelled or not, whose product
     * NSCU code matches ignoring case, or zero when none matches.
     */
    private CSIBigDecimal buscaValorProduto(String nscu, TransVendaComPedido transacao) {
	Enumeration enumeration = null;
	CSIBigDecimal valorRetorno = CSIBigDecimal.ZERO;
	if (transacao.getConjuntoEventoTransacoes() != null) {
	    enumeration = transacao.getConjuntoEventoTransacoes().elementos();
	    while (enumeration.hasMoreElements()) {
		EventoTransacao eventoTransacao = (EventoTransacao) enumeration.nextElement();
		if (eventoTransacao instanceof ItemRegistrado) {
		    ItemRegistrado item = (ItemRegistrado) eventoTransacao;
		    if (item.getItem() != null
		    	&& item.getItem().getProduto() != null
		    	&& item.getItem().getProduto().getNscu() != null
		    	&& item.getItem().getProduto().getNscu().getCodigo().equalsIgnoreCase(
		    		nscu)) {

		    	valorRetorno = item.getItem().getPrecoPraticado();
				break;
		    }
		}
	    }
	}
	return valorRetorno;
    }

    /**
     * Same search as buscaValorProduto but returns the item's discount.
     */
    private CSIBigDecimal buscaDescontoProduto(String nscu, TransVendaComPedido transacao) {
    	Enumeration enumeration = null;
    	CSIBigDecimal valorRetorno = CSIBigDecimal.ZERO;
    	if (transacao.getConjuntoEventoTransacoes() != null) {
    	    enumeration = transacao.getConjuntoEventoTransacoes().elementos();
    	    while (enumeration.hasMoreElements()) {
    		EventoTransacao eventoTransacao = (EventoTransacao) enumeration.nextElement();
    		if (eventoTransacao instanceof ItemRegistrado) {
    		    ItemRegistrado item = (ItemRegistrado) eventoTransacao;
    		    if (item.getItem() != null
    			    && item.getItem().getProduto() != null
    			    && item.getItem().getProduto().getNscu() != null
    			    && item.getItem().getProduto().getNscu().getCodigo().equalsIgnoreCase(
    				    nscu)) {

    		    	valorRetorno = item.getItem().getDesconto();
    			break;
    		    }
    		}
    	    }
    	}
    	return valorRetorno;
        }
    
    /**
     * Returns the practised price of the first registered item whose NSU matches ignoring case, or
     * zero when none matches.
     */
    private CSIBigDecimal buscaValorProdutoPorNsu(String nsu, TransVendaComPedido transacao) {
    	Enumeration enumeration = null;
    	CSIBigDecimal valorRetorno = CSIBigDecimal.ZERO;
    	if (transacao.getConjuntoEventoTransacoes() != null) {
    	    enumeration = transacao.getConjuntoEventoTransacoes().elementos();
    	    while (enumeration.hasMoreElements()) {
    		EventoTransacao eventoTransacao = (EventoTransacao) enumeration.nextElement();
    		if (eventoTransacao instanceof ItemRegistrado) {
    		    ItemRegistrado item = (ItemRegistrado) eventoTransacao;
    		    if(item.getNsu() != null && item.getNsu().equalsIgnoreCase(nsu)){
    		    	valorRetorno = item.getItem().getPrecoPraticado();
    			break;
    		    }
    		}
    	    }
    	}
    	return valorRetorno;
        }
    
    /**
     * Same search as buscaValorProdutoPorNsu but returns the item's discount.
     */
    private CSIBigDecimal buscaDescontoProdutoPorNsu(String nsu, TransVendaComPedido transacao) {
    	Enumeration enumeration = null;
    	CSIBigDecimal valorRetorno = CSIBigDecimal.ZERO;
    	if (transacao.getConjuntoEventoTransacoes() != null) {
    	    enumeration = transacao.getConjuntoEventoTransacoes().elementos();
    	    while (enumeration.hasMoreElements()) {
    		EventoTransacao eventoTransacao = (EventoTransacao) enumeration.nextElement();
    		if (eventoTransacao instanceof ItemRegistrado) {
    		    ItemRegistrado item = (ItemRegistrado) eventoTransacao;
    		    if(item.getNsu() != null && item.getNsu().equalsIgnoreCase(nsu)){
    		    	valorRetorno = item.getItem().getDesconto();
    			break;
    		    }
    		}
    	    }
    	}
    	return valorRetorno;
        }

    /**
     * Sets the TEF reversal flag and queues a TOTAL event from the incoming event's source. The
     * new event replaces only the local parameter, not the caller's event.
     */
    private void cancelarTroca(EventoTransicaoEstado evento, GerenciadorCMOS cmos) {
	try {
	    CSIDebug.println(DEBUG_TEXTO + "Iniciando o cancelamento da troca...");
	    cmos.setVoltaNoCancelamentoTef(true);
	    CSIDebug.println(DEBUG_TEXTO + "Cria envento de transição de estado: 'ConstantesComponentes.TECLA_TOTAL'");
	    evento =
		    new EventoTransicaoEstado((GeradorEventoTransicaoEstado) evento.getSource(),
			    "TOTAL", "");
	    cmos.incluiElementoFilaEventos(evento);
	} catch (ExcecaoNaoLocal e) {
	    CSIDebug.println(e);
	}
    }
    
    /**
     * Returns the portable insurance offers valid for the item's product on the CMOS transaction
     * date that also fall in a value range and range group. Returns null when the order action is
     * "L" or the lookup fails.
     */
    public Vector buscarSeguroPortateis(Componente componente, ItemRegistrado item) {
        GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();

        if (cmos.getAcaoPedido() != null) {
            if (cmos.getAcaoPedido().equals("L")){
                return null;
            }
        }

        Vector vetorGarantiaComplementar =null;
        CADBancoGarantiaComplementar cadBanGarantiaComplementar = null;

        // The vigent-warranty query runs inside a garantia-complementar database transaction that
        // is rolled back on any error.
        try {
        	cadBanGarantiaComplementar = componente.getConcentradorCadastros().getCadastroBancoGarantiaComplementar();
        	CadastroGarantiaComplementar cadGarCompl = componente.getConcentradorCadastros().getCadastroGarantiaComplementar();
            Data data = cmos.getChaveTransacao().getData();

            cadBanGarantiaComplementar.beginTransaction(6);
            vetorGarantiaComplementar = cadGarCompl.buscaVigentesPorProduto(item.getItem().getProduto().getCodigo(), data);
            cadBanGarantiaComplementar.commitTransaction();
            
        } catch (Exception e) {
            CSIDebug.println("MicExibeTelaItensVendidos:: Excecao:: buscarSeguroPortateis ::"+e);
            try {
				cadBanGarantiaComplementar.rollbackTransaction();
			} catch (Exception ex) {
			}
        }
        
        GarantiaComplementar garantia = null;
        
        List colecaoSeguroPortateis;
        String constantesSeguroPortateis = ParametrosGeraisPDV.getDescricao("CODIGOS_SEGURO_PORTATEIS");
        colecaoSeguroPortateis = Arrays.asList(constantesSeguroPortateis.split(","));
        
        // Mantém apenas os seguros de portáteis com faixa e grupo de faixa válidos
        for(int n = 0; vetorGarantiaComplementar != null && n < vetorGarantiaComplementar.size(); ){
			// Filters the vector in place. n grows only when an entry is kept, because remove
			// shifts the next entry into slot n: with offers A kept, B not portable, C kept, A
			// stays at 0, B is removed, C moves to 1 and stays.
			garantia = (GarantiaComplementar) vetorGarantiaComplementar.get(n);
        	if(garantia instanceof GarantiaComplementarExtensivel
        	 && (colecaoSeguroPortateis.contains(((GarantiaComplementarExtensivel)garantia).getTipoGarantia()))){
        		
    		        GarantiaComplementarExtensivel garantiaExtensivel = (GarantiaComplementarExtensivel)garantia;
    		        
    				FaixaValorProdutoFinanceiro faixa = null;
    				ValorVigenciaGrupoFaixa grupoFaixa = null;
    		
    				// Uses the net price when the offer uses discount and the item's discount is
    				// above zero; a price of 500.00 with a discount of 50.00 looks up the range
    				// for 450.00.
    				CSIBigDecimal valorProduto = item.getItem().getPrecoPraticado();
    				if(garantiaExtensivel.isUtilizaDesconto() &&
    						item.getItem().getDesconto() != null && item.getItem().getDesconto().greater(CSIBigDecimal.ZERO)){
    					valorProduto = valorProduto.subtract(item.getItem().getDesconto());
    				}
    				
    				CSIDebug.println("MicExibeTelaItensVendidos:: ValorProduto "+valorProduto);
    				CSIDebug.println("MicExibeTelaItensVendidos:: CodigoGrupo "+garantiaExtensivel.getCodigoGrupo());
    		
    				try {
    				    ArrayList listGrupoFaixa = AnalisadorProdutoFinanceiro.getInstancia().buscaGrupoFaixaProdutoFinanceiro(componente, cmos, Long.valueOf(garantiaExtensivel.getCodigoGrupo()+""));
    				
    				    CSIDebug.println("MicVerificaSeguroPortateis :: processa :: Grupo Faixa "+listGrupoFaixa);
    				    faixa = AnalisadorProdutoFinanceiro.getInstancia().buscaFaixaProdutoFinanceiro(componente, valorProduto, listGrupoFaixa);
    				    CSIDebug.println("MicVerificaSeguroPortateis :: processa :: Faixa "+faixa);
    				
    				    if (faixa != null) {
    					grupoFaixa =
    						AnalisadorProdutoFinanceiro.getInstancia().getGrupoFaixa(new Long(garantiaExtensivel.getCodigoGrupo()),
    							new Long(faixa.getCodigo()), listGrupoFaixa);
    				    }
    				    // An offer is kept only when both the value range and its group entry are
    				    // found; any exception removes it too.
    				    if(faixa == null || grupoFaixa == null){
    					vetorGarantiaComplementar.remove(n);
    				    }
    				    else {
    					n++;
    				    }
    				} catch (Exception e) {
    					vetorGarantiaComplementar.remove(n);
    				CSIDebug.println("MicExibeTelaItensVendidos:: Erro na busca de Faixa e Grupo Faixa");
    				CSIDebug.println("MicExibeTelaItensVendidos:: erro Exception"+e);
    		    }
        	}
        	else {
        		vetorGarantiaComplementar.remove(n);
        	}
        }
        return vetorGarantiaComplementar;
            				
    }

	/**
	 * Maps each registered item's NSU to its position, as "1", "2" and so on, in ascending NSU
	 * order. With an emulated printer, cancelled items are left out and take no position.
	 */
	public Hashtable obterNsuItem(ConjuntoEventoTransacao conjunto, boolean isEmulada) {
		
		ArrayList itensRegistradosOrdenados = new ArrayList();
		Object object = null;
		Hashtable hashtableItensRegistradosOrdenados = new Hashtable();
		int contador = 1;
		Enumeration enumeration2 = conjunto.elementos();
		Object[] itensOrdenados = Procedimentos.toArray(enumeration2,
				conjunto.tamanho());
		for (int i = 0; i < itensOrdenados.length; i++) {
			if (itensOrdenados[i] instanceof ItemRegistrado) {
				itensRegistradosOrdenados.add(itensOrdenados[i]);
			}
		}
		// Sorts with Comparador, so positions follow numeric NSU order; with NSUs 4 (cancelled), 2
		// and 7 on an emulated printer the map is 2 to "1" and 7 to "2".
		Collections.sort(itensRegistradosOrdenados, new Comparador());
		for (int n = 0; n < itensRegistradosOrdenados.size(); n++) {
			object = itensRegistradosOrdenados.get(n);
			if (object instanceof ItemRegistrado) {
				ItemRegistrado itemRegistrado = (ItemRegistrado) object;
				if (itemRegistrado != null && !itemRegistrado.getStatus().equals("cancelada") && isEmulada) {
					hashtableItensRegistradosOrdenados.put(itemRegistrado.getNsu(),
							String.valueOf(contador++));
				}else if(itemRegistrado != null && !isEmulada)
					hashtableItensRegistradosOrdenados.put(itemRegistrado.getNsu(),
							String.valueOf(contador++));
			}
		}
		return hashtableItensRegistradosOrdenados;
	}

}
