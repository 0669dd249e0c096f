/*
 * Adds up, per tax-rate key, the value of the items in a source transaction and stores the sums in
 * the ConjuntoTotalAnulaDevTroca held by the GerenciadorCMOS peripheral. processa finds the source
 * transaction from the key the peripheral holds, trying the local store first and then the remote
 * one, and returns at once for exchange operations. For pending-payment cancellation it walks the
 * payment records. For each linked transaction it points the peripheral key at it and runs the
 * step again, then restores the original key. The two private updaters share the per-item summing
 * logic but differ in which transaction type they accept, where they read events from and when
 * they skip cancelled items.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalAnulaDevTroca;
import com.fensaro.info.transacoes.operacional.TotalAnulaDevTroca;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtensivel;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemRegistradoExtensivel;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.info.transacoes.venda.TransacaoCancAnulaDevTroca;
import com.fensaro.info.transacoes.venda.TransacaoCancAnulaDevTrocaExtensivel;
import com.fensaro.info.tributos.IntConstantesFiguraFiscal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.StringTokenizer;

/**
 * The lookup helpers buscaTransacaoLocal, buscaTransacaoRemota and buscaTransacaoRemotaTroca used
 * below come from the superclass.
 */
public class MicAtualizaTotaisAliquotaAnulacaoDevolucaoTroca extends MicResgataCupom{

    /**
     * Prefix put on every debug line so output from this step can be told apart.
     */
    private static final String DEBUG_TEXTO  = "MicAtualizaTotaisAliquotaAnulacaoDevolucaoTroca :: ";
    
    /**
     * Returns 0 when the step finishes or is skipped. Returns 2 after a ClassCastException or a
     * failed key change has been reported to the component through trataExcecaoMic with code
     * "ERRO18". Other exceptions propagate to the caller.
     */
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {

        GerenciadorCMOS cmos = null;
        String loja = "";
        Transacao transorigem = null;

        try{
            // The cast needs the component's CMOS peripheral to be a GerenciadorCMOS; otherwise
            // the ClassCastException is handled by the final catch and the method returns 2.
            cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();

            // Exchange operations, matched ignoring case, need no totals here, so the step ends
            // with success before any lookup.
            if(cmos.getTipoDeOperacao().equalsIgnoreCase("TROCA") ||
                    cmos.getTipoDeOperacao().equalsIgnoreCase("TROCA_SEM_CUPOM_VENDA")
                    || cmos.getTipoDeOperacao().equalsIgnoreCase("TROCA_NFE")){
                return 0;
            }

            // May be null when neither the local nor the remote search finds the key; both
            // updaters then do nothing and the method still returns 0.
            transorigem = buscaTransacaoLocalRemota(componente);
            
            // Pending-payment cancellations take the pending path; every other non-exchange
            // operation goes to atualizaTotaiscmos.
            if (cmos.getTipoDeOperacao().equalsIgnoreCase("CANC_PAGAMENTO_PENDENTE"))
            {             
                // Only a TransacaoPagamento carries payment records that can point to other
                // transactions; for any other type the key changes are skipped and the source goes
                // straight to atualizaTotaisPendentecmos.
                if (transorigem instanceof TransacaoPagamento){
                    Enumeration enumerationInfoPagamentos = (((TransacaoPagamento)transorigem).getInfoPagamentos()).elementos();
                    // The original key is saved so it can be put back on the peripheral after the
                    // loop has overwritten it for each linked transaction.
                    ChaveTransacao chave = (ChaveTransacao) transorigem.getChave(); 
                    while (enumerationInfoPagamentos.hasMoreElements()){
                        InformacoesPagamentoExtensivel infoPagamento = (InformacoesPagamentoExtensivel)enumerationInfoPagamentos.nextElement();
                        // Only document numbers containing a comma carry a link; records without
                        // one are passed over.
                        if (infoPagamento.getNumeroDoc().indexOf(",") >= 0){
                            // The text before the first comma is discarded and the next token is
                            // taken as the NSU, e.g. "77,1234" gives 1234. With nothing after the
                            // comma there is no second token, so nextToken throws
                            // NoSuchElementException. A non-numeric token makes parseInt throw
                            // NumberFormatException. Neither exception is caught in this method.
                            StringTokenizer stringChave = new StringTokenizer (infoPagamento.getNumeroDoc(),",");
                            stringChave.nextToken();
                            String nsu = stringChave.nextToken();
                            int nsuTrans = Integer.parseInt(nsu);
                            // The linked key reuses the date, PDV number and store code of the
                            // payment transaction; only the NSU differs.
                            ChaveTransacao chaveTrans = new ChaveTransacao(transorigem.getData(),transorigem.getNumeroPDV(),nsuTrans,transorigem.getCodigoLoja());
                           
                            try{
                                // The key is set on the shared peripheral because the nested
                                // processa below reads it from there. That call runs on a fresh
                                // instance, resolves the linked transaction by this key and may
                                // add its totals into the set the peripheral holds; its return
                                // value is ignored.
                                cmos.setChaveTransacao(chaveTrans);
                            } catch (ExcecaoNaoLocal e)
                            {
                                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                                        "Cast inválido", 
                                        new ExcecaoObjetoInvalido(), 
                                        componente.getEstadoMacroOperacao(), 
                                        new String[]{this.getClass().getName()},
                                        componente.getNumeroTransacao(),
                                        componente.getConfiguracao().getNumeroComponente(),
                                        loja);

                                componente.trataExcecaoMic(transacaoErro, "ERRO18");

                                return 2;
                            }
                            // processa novamente com a chave da transação vinculada ao pagamento
                            (new MicAtualizaTotaisAliquotaAnulacaoDevolucaoTroca()).processa(componente, evento, macroOperacao);
                        }
                    }
                    try{
                        // Puts the payment transaction's own key back on the peripheral so later
                        // steps see the original key.
                        cmos.setChaveTransacao(chave);
                    } catch (ExcecaoNaoLocal e)
                    {
                        TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                                "Cast inválido", 
                                new ExcecaoObjetoInvalido(), 
                                componente.getEstadoMacroOperacao(), 
                                new String[]{this.getClass().getName()},
                                componente.getNumeroTransacao(),
                                componente.getConfiguracao().getNumeroComponente(),
                                loja);

                        componente.trataExcecaoMic(transacaoErro, "ERRO18");

                        return 2;
                    }              
                }
                // When the branch above ran, this receives the payment transaction itself, which
                // is summed only if it is also a TransVendaComPedidoExtensivel.
                this.atualizaTotaisPendentecmos(transorigem, cmos);
            }
            else{
                this.atualizaTotaiscmos(transorigem, cmos);
            }
            return 0;
        } catch (ClassCastException e){
            // Catches a failed cast anywhere in this method, including casts in the updaters that
            // fall outside their own catch-all blocks, such as the event and item casts.
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                    "Cast inválido", 
                    new ExcecaoObjetoInvalido(), 
                    componente.getEstadoMacroOperacao(), 
                    new String[]{this.getClass().getName()},
                    componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(),
                    loja);

            componente.trataExcecaoMic(transacaoErro, "ERRO18");

            return 2;
        }
    }

	/**
	 * Sums the items of a TransacaoCancAnulaDevTroca or TransacaoCancAnulaDevTrocaExtensivel into
	 * the peripheral's totals set, grouped by rate; a null source or any other type leaves the set
	 * untouched.
	 */
	private void atualizaTotaiscmos(Transacao transorigem,
			GerenciadorCMOS cmos){
	    if(transorigem != null &&
	       (transorigem instanceof TransacaoCancAnulaDevTroca ||
           transorigem instanceof TransacaoCancAnulaDevTrocaExtensivel)){
		    TransacaoCancAnulaDevTroca tranVenda = (TransacaoCancAnulaDevTroca)transorigem;
		    Enumeration eventos = null;
		    ItemRegistrado item;
		    ItemRegistrado itemvenda;
		    EventoTransacao eventvenda;
		    String aliquota;
		    CSIBigDecimal valor;
		    float valorAux;
		    
		    String tipoOperacao = cmos.getTipoDeOperacao();
		    CSIDebug.println(DEBUG_TEXTO+" atualizaTotaiscmos "+tipoOperacao);
	        if (tranVenda.getConjuntoEventoTransacoes()!=null)
	        {
	            // Events already collected on the peripheral take precedence; the transaction's
	            // own events are used only when that set is empty. Either way each item's data is
	            // then read from the matching event in the transaction.
	            if (cmos.getConjuntoEventoTransacao().tamanho() > 0){
	                eventos = cmos.getConjuntoEventoTransacao().elementos();
	            }
	            else{
	                eventos = tranVenda.getConjuntoEventoTransacoes().elementos();
	            }
                CSIDebug.println(DEBUG_TEXTO+"atualizaTotaiscmos :: transorigem "+transorigem.getChaveString());
                while(eventos.hasMoreElements()){
                    EventoTransacao event = (EventoTransacao)eventos.nextElement();
                    // Only registered-item events contribute; other events are passed over.
                    if(event instanceof ItemRegistrado || event instanceof ItemRegistradoExtensivel){
                        item = (ItemRegistrado)event;
                        try{
                            // Finds the same item in the source transaction by its key. When
                            // events come from the peripheral, status is read from the peripheral
                            // item, while product, quantity, price and discount come from this
                            // match. A missing match raises ExcecaoObjetoInexistente, which is
                            // logged below, and the loop moves on.
                            eventvenda = tranVenda.buscaEvento(item.getChaveString());
                            if(eventvenda != null){
                                itemvenda = (ItemRegistrado) eventvenda;
                                // Items whose status ends in "cancelada" are left out only for
                                // ANULACAO_VENDA (compared ignoring case) or an exact
                                // CANCELAMENTO_VENDA_ONLINE; for any other operation they are
                                // summed like the rest.
                                if (item.getStatus().endsWith("cancelada") && 
                                   (tipoOperacao.equalsIgnoreCase("ANULACAO_VENDA") || 
                                   tipoOperacao.equals("CANCELAMENTO_VENDA_ONLINE"))){
                                    CSIDebug.println(DEBUG_TEXTO+" atualizaTotaiscmos cancelado "+itemvenda.getItem().getProduto().getCodigo());
                                } else{
                                    try{
                                        // The rate key defaults to the product's tax percentage as
                                        // text. If the product's printer entry, trimmed and
                                        // upper-cased, equals one of the SITUACOES_IMPRESSORA
                                        // values, the printer entry replaces it.
                                        aliquota = itemvenda.getItem().getProduto().getPercentualTributacao().toString();
                                        for (int i = 0; i < IntConstantesFiguraFiscal.SITUACOES_IMPRESSORA.length; i++){
                                            if (itemvenda.getItem().getProduto().getEntradaImpressora().trim().toString().toUpperCase().equals(IntConstantesFiguraFiscal.SITUACOES_IMPRESSORA[i])){
                                                // Uses the raw printer entry, not the trimmed
                                                // upper-case form that matched, so surrounding
                                                // spaces or lower case become part of the key.
                                                aliquota = itemvenda.getItem().getProduto().getEntradaImpressora();
                                                break;
                                            }
                                        }
                                        TotalAnulaDevTroca totalAnulaDevTroca = null;
                                        // Item value is quantity times practised price minus
                                        // discount, computed in float, e.g. 2 × 10.5 − 1 gives
                                        // 20.0. The float's text then seeds the CSIBigDecimal, so
                                        // the decimal carries only float precision.
                                        valorAux = itemvenda.getItem().getQuantidade().floatValue()*itemvenda.getItem().getPrecoPraticado().floatValue()-itemvenda.getItem().getDesconto().floatValue();
                                        valor = new CSIBigDecimal(Float.toString(valorAux));
                                        ChaveString chaveString;
                                        // Built up front so the same object can be added to the
                                        // set when no total for this rate exists yet.
                                        totalAnulaDevTroca = new TotalAnulaDevTroca(aliquota,valor);
                                        
                                        // A null set from the peripheral is replaced by a new one,
                                        // which becomes the peripheral's set once it is stored
                                        // back below.
                                        ConjuntoTotalAnulaDevTroca conjunto = cmos.getConjuntoTotalAnulaDevTroca();
                                        if(conjunto == null){
                                            conjunto = new ConjuntoTotalAnulaDevTroca();
                                        }
                                        try{
                                            chaveString = new ChaveString(aliquota);
                                            // A total already present for the rate gets the item's
                                            // value added, e.g. 20.0 then 5.0 at the same rate
                                            // leave 25.0. A missing one makes busca throw
                                            // ExcecaoObjetoInexistente, and the new total with
                                            // just this item's value is included instead.
                                            totalAnulaDevTroca = (TotalAnulaDevTroca)conjunto.busca(chaveString);
                                            valor = valor.add(totalAnulaDevTroca.getValor());
                                            totalAnulaDevTroca.setValor(valor);
                                            conjunto.atualizaElemento(totalAnulaDevTroca);

                                            CSIDebug.println(DEBUG_TEXTO+" atualizaTotaiscmos "+itemvenda.getItem().getProduto().getCodigo()+" Aliqota "+aliquota+" Valor "+valor);
                                        }catch(ExcecaoObjetoInexistente e){
                                            conjunto.inclui(totalAnulaDevTroca);
                                        }
                                        // Written back after every item so a set created above is
                                        // the one the peripheral holds from then on.
                                        cmos.setConjuntoTotalAnulaDevTroca(conjunto);
                                       
                                    }catch(Exception e){
                                       // Any failure while pricing or summing one item is logged
                                       // and only that item is dropped; the loop goes on with the
                                       // next event.
                                       CSIDebug.println(e);
                                    }
                                }
                            }
                        }catch(ExcecaoObjetoInexistente e){
                            CSIDebug.println(e);
                        }
                    }
                }
	        }
        }
	}

    /**
     * Same summing for pending-payment cancellation, with three differences: it accepts only
     * TransVendaComPedidoExtensivel, it always reads events from the transaction itself, and it
     * skips every item whose status ends in "cancelada", whatever the operation type.
     */
    private void atualizaTotaisPendentecmos(Transacao transorigem,
            GerenciadorCMOS cmos){
        if(transorigem != null && transorigem instanceof TransVendaComPedidoExtensivel){
            TransVendaComPedidoExtensivel tranVenda = (TransVendaComPedidoExtensivel)transorigem;
            Enumeration eventos = null;
            ItemRegistrado item;
            ItemRegistrado itemvenda;
            EventoTransacao eventvenda;
            String aliquota;
            CSIBigDecimal valor;
            float valorAux;
            
            CSIDebug.println(DEBUG_TEXTO+" atualizaTotaisPendentecmos :: transorigem "+tranVenda.getChaveString());
            String tipoOperacao = cmos.getTipoDeOperacao();
            CSIDebug.println(DEBUG_TEXTO+" atualizaTotaisPendentecmos "+tipoOperacao);
            if (tranVenda.getConjuntoEventoTransacoes()!=null)
            {
                // Unlike atualizaTotaiscmos, events already on the peripheral are not consulted
                // here.
                eventos = tranVenda.getConjuntoEventoTransacoes().elementos();
    
                while(eventos.hasMoreElements()){
                    EventoTransacao event = (EventoTransacao)eventos.nextElement();
                    if(event instanceof ItemRegistrado || event instanceof ItemRegistradoExtensivel){
                        item = (ItemRegistrado)event;
                        try{
                            // Looks the item back up in the same transaction, so product,
                            // quantity, price and discount come from the event found under its
                            // key.
                            eventvenda = tranVenda.buscaEvento(item.getChaveString());
                            if(eventvenda != null){
                                itemvenda = (ItemRegistrado) eventvenda;
                                if (item.getStatus().endsWith("cancelada")){
                                    CSIDebug.println(DEBUG_TEXTO+" atualizaTotaisPendentecmos cancelado "+itemvenda.getItem().getProduto().getCodigo());
                                } else{
                                    try{
                                        aliquota = itemvenda.getItem().getProduto().getPercentualTributacao().toString();
                                        for (int i = 0; i < IntConstantesFiguraFiscal.SITUACOES_IMPRESSORA.length; i++){
                                            if (itemvenda.getItem().getProduto().getEntradaImpressora().trim().toString().toUpperCase().equals(IntConstantesFiguraFiscal.SITUACOES_IMPRESSORA[i])){
                                                aliquota = itemvenda.getItem().getProduto().getEntradaImpressora();
                                                break;
                                            }
                                        }
                                        TotalAnulaDevTroca totalAnulaDevTroca = null;
                                        // Same float-based value as in atualizaTotaiscmos:
                                        // quantity times practised price minus discount.
                                        valorAux = itemvenda.getItem().getQuantidade().floatValue()*itemvenda.getItem().getPrecoPraticado().floatValue()-itemvenda.getItem().getDesconto().floatValue();
                                        valor = new CSIBigDecimal(Float.toString(valorAux));
                                        ChaveString chaveString;
                                        totalAnulaDevTroca = new TotalAnulaDevTroca(aliquota,valor);
                                        
                                        ConjuntoTotalAnulaDevTroca conjunto = cmos.getConjuntoTotalAnulaDevTroca();
                                        if(conjunto == null){
                                            conjunto = new ConjuntoTotalAnulaDevTroca();
                                        }
                                        // Adds into an existing total for the rate or includes a
                                        // new one. Because the set is read from the peripheral
                                        // each time, totals from the linked transactions handled
                                        // in nested runs accumulate in one set.
                                        try{
                                            chaveString = new ChaveString(aliquota);
                                            totalAnulaDevTroca = (TotalAnulaDevTroca)conjunto.busca(chaveString);
                                            valor = valor.add(totalAnulaDevTroca.getValor());
                                            totalAnulaDevTroca.setValor(valor);
                                            conjunto.atualizaElemento(totalAnulaDevTroca);
                                            
                                            CSIDebug.println(DEBUG_TEXTO+" atualizaTotaisPendentecmos "+itemvenda.getItem().getProduto().getCodigo()+" Aliqota "+aliquota+" Valor "+valor);
                                        }catch(ExcecaoObjetoInexistente e){
                                            conjunto.inclui(totalAnulaDevTroca);
                                        }
                                        // Written back after every item so a newly created set is
                                        // kept on the peripheral.
                                        cmos.setConjuntoTotalAnulaDevTroca(conjunto);
                                       
                                    }catch(Exception e){
                                       // A failure on one item is logged and only that item is
                                       // dropped.
                                       CSIDebug.println(e);
                                    }
                                }
                            }
                        }catch(ExcecaoObjetoInexistente e){
                            CSIDebug.println(e);
                        }
                    }
                }
            }
        }
    }

    /**
     * Resolves the transaction for the peripheral's current key. Returns null when every search
     * tried fails; those failures are printed, not thrown.
     */
    private Transacao buscaTransacaoLocalRemota(Componente componente) {
      GerenciadorCMOS cmos = null;
        cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
        Transacao transacao = null;
        
		try
        {
		    // The local store is searched first, with the key currently on the peripheral.
		    transacao = buscaTransacaoLocal(componente, cmos.getChaveTransacao());
		} catch(ExcecaoObjetoInexistente eoi){
		    try{
		        // When the key is not found locally, exchange operations (compared exactly here)
		        // use the exchange-specific remote search and all others the regular one.
		        if(!cmos.getTipoDeOperacao().equals("TROCA") && 
		                !cmos.getTipoDeOperacao().equals("TROCA_SEM_CUPOM_VENDA") &&
		                !cmos.getTipoDeOperacao().equals("TROCA_NFE")){
		            transacao = buscaTransacaoRemota(componente, cmos.getChaveTransacao());
		        } else {
		            transacao = buscaTransacaoRemotaTroca(componente, cmos.getChaveTransacao());
		        }
            } catch (ExcecaoObjetoInexistente e){
                e.printStackTrace();
            }catch(ExcecaoNaoLocal e){
                e.printStackTrace();
            }
		} catch (ExcecaoNaoLocal enl) {
			try {
				// When the local search reports ExcecaoNaoLocal, the regular remote search is used
				// without the exchange distinction.
				transacao = buscaTransacaoRemota(componente, cmos.getChaveTransacao());
			} catch (ExcecaoObjetoInexistente e) {
				e.printStackTrace();
			} catch (ExcecaoNaoLocal e) {
				e.printStackTrace();
			}
		}
        
        return transacao;
    }
}
