package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AV;
import com.fensaro.components.av.screens.RetornoTelaSolicitaDadosCupom;
import com.fensaro.components.av.screens.TelaSolicitaDadosCupom;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.mensagens.transacoes.MensagemRespostaTransacaoVenda;
import com.fensaro.info.mensagens.transacoes.MensagemTransacaoVenda;
import com.fensaro.info.mercadologicos.MercadologicoTransacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.FormaEntrega;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PedidoRDM;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.produtos.TipoProduto;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemLido;
import com.fensaro.info.transacoes.venda.ItemNaoCadastrado;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;
import com.fensaro.util.syncProcessEmulator.ProcessException;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;

/**
* MicroOperacao que procura por transacao venda na estrutura
* remota.
*/


public class MicBuscaTransacaoVenda extends MicroOperacao {
    private static final String STRING_CODIGO_QUALQUER = "01";

    /**
     * Used only to sort the events by NSU before the order is rebuilt, so items enter the order in
     * the sequence they were recorded.
     */
    class Comparador implements Comparator {
	public int compare(Object ev1, Object ev2) {
	    // Orders events by NSU taken as a decimal integer, so "10" sorts after "9". A null, blank
	    // or non-numeric NSU throws NumberFormatException and aborts the sort.
	    int i1 = Integer.parseInt(((EventoTransacao) ev1).getNsu());
	    int i2 = Integer.parseInt(((EventoTransacao) ev2).getNsu());
	    if (i1 < i2)
		return -1;
	    else if (i1 == i2)
		return 0;
	    else
		return 1;
	}
	/**
	 * This overloads equals rather than overriding equals(Object), so Comparator contracts never
	 * reach it.
	 */
	public boolean equals(EventoTransacao ev) {
	    return super.equals(ev);
	}
    }

    
/**
* Busca transacao venda no servidor remoto
* @param componente
* @param chaveTransacao
* @return TransacaoVenda, referente a chave passada
* @exception ExcecaoObjetoInexistente
* @exception ExcecaoNaoLocal
*/
private TransacaoVenda buscaVendaRemoto(Componente componente, ChaveTransacao chaveTransacao)
       throws ExcecaoObjetoInexistente, ExcecaoNaoLocal {
	MensagemRespostaTransacaoVenda mensagemResposta = null;
	TransacaoVenda trans = null;
	
	try {		
		MensagemTransacaoVenda mensagem = new MensagemTransacaoVenda(chaveTransacao);
		mensagemResposta = ((AV) componente).consultaTransacaoVenda(mensagem);

	} catch(ExcecaoLocal e) { 
		// A local failure during the remote query is also rethrown as non-local, so the caller
		// shows the server-off message for it.
		throw new ExcecaoNaoLocal(e);
	} catch (Exception e) {
		if( e instanceof ProcessException ) {
			((ProcessException) e).getNestedException().printStackTrace();
		}
   		// Any other failure, including runtime errors from the remote call, is reported as
   		// ExcecaoNaoLocal, which the caller treats as the server being off line.
   		throw new ExcecaoNaoLocal( null, e.getClass().getName(), e.getMessage(), e.toString());
	}

	// chegou aqui eh porque atendeu
	if( mensagemResposta != null ) {
		if( !mensagemResposta.isOcorreuErro() ) {
			trans = mensagemResposta.getTransacaoVenda();
		}
		else {
			// houve um erro no outro extremo
			// verifica se eh tratavel
			InformeExcecao informe = mensagemResposta.getExcecaoOcorrida();
			if( informe != null ) {
				// Only the remote "object does not exist" error is mapped to
				// ExcecaoObjetoInexistente. Every other remote error becomes ExcecaoNaoLocal
				// carrying its message code and complement.
				if( informe.getNomeExcecao().equals( ExcecaoObjetoInexistente.class.getName() ) ) {
					throw new ExcecaoObjetoInexistente();
				}

				throw new ExcecaoNaoLocal( null, informe.getCodigoMensagem(), informe.getComplemento(), "" );
			}
		}
	}
	// Returns null when there is no response, or when the response reports an error without an
	// exception report. The caller then builds no order and still returns 0.
	return (trans);
}	

/**
* Obtem os objetos itensLido da transacao venda solicitada, preenchendo o objeto pedido 
* @param componente
* @param transacao
*/
private void montaPedido(Componente componente, TransacaoVenda transacao) throws ExcecaoLocal
{
    GerenciadorCMOSAv cmos = (GerenciadorCMOSAv) componente.getPerifericos().getCmos();
    PedidoRDM pedidoVenda = (PedidoRDM) cmos.getPedido();
    ItemTransacao itemTransacao = null;
    ItemPedido itemPedido = null;
    int sequencial = 0;
    int i;
    // somente itens registrados e itens nao cadastrados importam.
    // pega todos os eventos da transacao
    ConjuntoEventoTransacao eventos = transacao.getConjuntoEventoTransacoes();
    int tamanho = eventos.tamanho();
    Enumeration eventosEnum = eventos.elementos();
    EventoTransacao evento;
    // The event set is copied to an array of its reported size so it can be sorted.
    Object[] eventosArray = Procedimentos.toArray(eventosEnum, tamanho);
    //:: Ordena os eventos pelo NSU
    Arrays.sort(eventosArray, new Comparador());
    for (i = 0; i < tamanho; i++) 
    {
        evento = (EventoTransacao) eventosArray[i];
        // Only read items count. Among them, only registered and non-registered items are added to
        // the order. Any other event is ignored.
        if (evento instanceof ItemLido) 
        {
            ItemRegistrado item = null;
            if (evento instanceof ItemRegistrado) 
            {
                item = (ItemRegistrado) evento;
                // Cancelled items are skipped. The status comparison is case-sensitive here, while
                // the whole-sale check in processa ignores case.
                if (((ItemLido) item).getStatus().equals("cancelada")) 
                {
                    continue;
                }										    
                // pega o item da lista
                itemTransacao = item.getItem();
                itemTransacao.getQuantidade();
                CSIBigDecimal valorDesconto = itemTransacao.getDesconto();
                // Turns the line's total discount into a per-unit discount at scale 15 with
                // rounding mode 7, the value of BigDecimal.ROUND_UNNECESSARY, which throws if the
                // quotient does not end within 15 decimals. Example: a discount of 10 over 3 units
                // throws, while 10 over 4 gives 2.5. A quantity of zero also throws. The item's
                // own discount is overwritten in place.
                CSIBigDecimal valorDescontoUnitario = valorDesconto.divide(itemTransacao.getQuantidade(), 15, 7);
                itemTransacao.setDesconto( valorDescontoUnitario );
                CSIDebug.println("MicBuscaTransacaoVenda->itemTransacao.getDesconto()="+itemTransacao.getDesconto());												
                // obtem o sequencial do objeto pedido
                sequencial = pedidoVenda.getSequencial();
                // cria a estrutura do itempedido												
                itemPedido = new ItemPedido(String.valueOf(sequencial), itemTransacao);
                // obtem o vendedor a partir do pedido
                itemPedido.setVendedor((ChaveString) cmos.getVendedorPedido().getChave());
                // The item's sequence number is kept equal to the order's current sequential, the
                // same value used as the order item key.
                itemPedido.getItem().setNumeroSequencial(sequencial);
                // forma de entrega do objeto lido
                itemPedido.setFormaEntrega(new FormaEntrega(((ItemLido) evento).getFormaEntrega()));
                // insere no objeto pedido
                pedidoVenda.getItensProduto().inserirItemProduto(itemPedido);
            }										    
            else if (evento instanceof ItemNaoCadastrado) 
            {
                ItemNaoCadastrado item2 = (ItemNaoCadastrado) evento;
                if (((ItemLido) item2).getStatus().equals("cancelada")) 
                {
                    continue;
                }										    
                // pega a mercadologico
                MercadologicoTransacao secao = item2.getSecao();												
                // pega o sequencial
                sequencial = pedidoVenda.getSequencial();
                ProdutoTransacao produto = null;
                // A non-registered item becomes a generic product with fixed code "01", fixed type
                // "01", unit modality "UN" and an NSCU range of 0 to 999999. Its description,
                // margin, section key and tax come from the item's merchandise section.
                CodGeral codigo = new CodGeral(STRING_CODIGO_QUALQUER);
                TipoProduto tipoProduto = new TipoProduto(STRING_CODIGO_QUALQUER);
                tipoProduto.setDescricao(Mensagens.getDescricao("INST097"));
                tipoProduto.setValorMinimoNscu(0);											
                tipoProduto.setValorMaximoNscu(999999);
                // modalidade UN fixa
                tipoProduto.setModalidade("UN");												
                // cria o produto generico
                produto = new ProdutoTransacao(
                                codigo, item2.getCodigoItem(), null,
                                secao.getDescricaoCompleta(), null, null,
                                secao.getMargemTeorica(), secao.getChave(),
                                secao.getTributacaoTransacao().getPercentual(), null,
                                item2.getPrecoPraticado(), item2.getQuantidade(), null,item2.getEntrada());										
                // cria o itemtransacao com o produto generico
                itemTransacao = new ItemTransacao(produto, item2.getPrecoPraticado(),
                                                  item2.getQuantidade(), item2.getPrecoPraticado().multiply(item2.getQuantidade()));
                // cria o item pedido
                itemPedido = new ItemPedido(String.valueOf(sequencial), itemTransacao);										
                // pega o vendedor a partir do pedido
                itemPedido.setVendedor((ChaveString) cmos.getVendedorPedido().getChave());
                itemPedido.getItem().setNumeroSequencial(sequencial);
                // obtem a forma de entrega do item lido
                itemPedido.setFormaEntrega(new FormaEntrega(((ItemLido) evento).getFormaEntrega()));
                // insere o item no pedido
                pedidoVenda.getItensProduto().inserirItemProduto(itemPedido);
            }
        }
    }
    // atualizar campos indicando idetificacao de cupom
    // originado de um cupom anterior
    pedidoVenda.setOriginadoCupom(true);
    // atualiza o numero do cupom e a chave da transacao de venda original
    pedidoVenda.setNumeroCupom(transacao.getNumeroCupom());
    // Marks the order as built from an earlier coupon, carrying that coupon number and the
    // original sale key.
    pedidoVenda.setChaveTransacaoVenda((ChaveTransacao) transacao.getChave());
    // atualiza o objeto da sessao
    cmos.setPedido(pedidoVenda);
}

/**
* Busca por transacao venda original no servidor remoto e monta o pedido
* @param componente
* @param eventoTransicaoEstado
* @param parametroMacroOperacao
* @return retorno
*/	
public int processa(Componente componente, EventoTransicaoEstado eventoTransicaoEstado, ParametroMacroOperacao parametroMacroOperacao) 
{
	TransacaoVenda transacao = null;
	AV av = (AV) componente;
	componente.getGerenciadorFrames();
	GerenciadorCMOSAv cmos = (GerenciadorCMOSAv) componente.getPerifericos().getCmos();
	// mostra uma tela de solicitacao de dados para o cupom
	// e verifica o resultado
	TelaSolicitaDadosCupom telaSolicitaDadosCupom = new TelaSolicitaDadosCupom(componente.getGerenciadorFrames().getFrame(), "Cupom Original", true, (AV) componente);
	RetornoTelaSolicitaDadosCupom retornoTela = telaSolicitaDadosCupom.play();
	// A screen return type of 0 means the user supplied the coupon data. Any other return ends
	// with 1.
	if (retornoTela.getTipoRetorno() == 0) 
	{
		int retorno = 0;
		// cria a chave da transacao de venda original
		ChaveTransacao chaveTransacaoVenda = new ChaveTransacao(retornoTela.getData(), "" + retornoTela.getNumeroComponente(), retornoTela.getNsu(), componente.getConfiguracao().getCodigoLoja());
		try {
			// verifica se tem no servidor
			transacao = buscaVendaRemoto(componente, chaveTransacaoVenda);
			// indica que recuperou no servidor
			cmos.setPedidoRecuperadoEP(true);
		}
		catch (ExcecaoObjetoInexistente eoi) 
		{
			// nao indica que recuperou no servidor
			// servidor On-Line e cupom original inexistente 
			cmos.setPedidoRecuperadoEP(false);
			// Message type 3 asks the user to choose. Answers 0 and 1 are returned as they are.
			// Any other answer is logged as invalid data and yields 2.
			retorno = av.mostraMensagem(3, (String) "MSG_CUPOM_NAO_ENCONTRADO");								
			switch (retorno) 
			{
			  case 0:
				  return 0;
			  case 1:
				  return 1;
			  default:
				  TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",
						  new ExcecaoLocal("Dado inválido"),
						  componente.getEstadoMacroOperacao(),
						  new String[] {getClass().getName()},
						  componente.getNumeroTransacao(),
						  componente.getConfiguracao().getNumeroComponente(),
						  componente.getConfiguracao().getCodigoLoja());
				  componente.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
				  return 2;
			}
		} 
		catch (ExcecaoNaoLocal excecao) 
		{
			// Servidor off-line
			// nao indica que recuperou no servidor
			cmos.setPedidoRecuperadoEP(false);
			// The server-off path uses the same choice handling as the coupon-not-found path.
			retorno = av.mostraMensagem(3, (String) "MSG_SERVIDOR_RDM_OFF");								
			switch (retorno) 
			{
			  case 0:
				  return 0;
			  case 1:
				  return 1;
			  default:
				  TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",
						  new ExcecaoLocal("Dado inválido"),
						  componente.getEstadoMacroOperacao(),
						  new String[] {getClass().getName()},
						  componente.getNumeroTransacao(),
						  componente.getConfiguracao().getNumeroComponente(),
						  componente.getConfiguracao().getCodigoLoja());
				  componente.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
				  return 2;
			}
		}
		finally 
		{
			// em qualquer caso atualiza o objeto pedido
			// com a chave da transacao original
			PedidoRDM pedidoVenda = (PedidoRDM) cmos.getPedido();
			// atualiza o numero do cupom
			pedidoVenda.setNumeroCupom(0);
			// atualiza a chave da transacao original
			pedidoVenda.setChaveTransacaoVenda(chaveTransacaoVenda);
			// atualiza o objeto da sessao
			cmos.setPedido(pedidoVenda);
		}
		// chegando aqui
		// ja possui a transacao de venda original
		if (transacao != null) 
		{
			// verifica se a transacao venda original foi cancelada
			if (transacao.getStatus().equalsIgnoreCase("cancelada")) 
			{
				// 1 << 0 is message type 1.
				av.mostraMensagem(1 << 0, (String) "MSG_CUPOM_CANCELADO");
				return 1;
			}
			try {
				// monta o objeto pedido
				// com os itens coletados da transacao venda original
				montaPedido(componente, (TransacaoVenda) transacao);
			} catch (ExcecaoLocal e) {
				// A failure while building the order is reported as invalid data and returns 2.
				// Items already inserted stay in the order.
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",
						new ExcecaoLocal("Dado inválido"),
						componente.getEstadoMacroOperacao(),
						new String[] {getClass().getName()},
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
				return 2;
			}
		}
		return 0;
	}
	return 1;
}
}
