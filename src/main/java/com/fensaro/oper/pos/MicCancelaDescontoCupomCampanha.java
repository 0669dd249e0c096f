/*
 * Undoes the campaign effects of a cancelled sale or payment by sending messages to the external
 * authorizer. processa reads the operation type from the CMOS manager to decide which stored
 * transactions buscaTransacao loads. For a pending-payment cancellation that is every fiscal-sale
 * and credit-payment entry; otherwise it is a single sale or order transaction. Each loaded sale
 * first goes through processaCampanhaCupomDesconto, which reactivates or cancels its discount
 * coupon, and then through processaCampanha. Payments go only through processaCampanha, which asks
 * for reversal of the campaigns used and cancels or reactivates their coupons. Send failures are
 * logged and do not change the result.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.campanhas.ObjetoCampanha;
import com.fensaro.info.constantes.TiposOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ObjetoChaveValorTrans;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamentoExtensivel;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Responde pelo cancelamento do desconto cupom campanha e das campanhas utilizadas na transacao.
 */
public class MicCancelaDescontoCupomCampanha  extends MicConsultaAutorizadorExterno {

    // Construtores

    public MicCancelaDescontoCupomCampanha()  {
    }

    /**
     * Returns 2 when the peripherals' CMOS is not a GerenciadorCMOS and 0 otherwise, even when no
     * transaction is found or a message fails, so the result does not tell callers whether
     * anything was sent.
     */
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)  {

        GerenciadorCMOS cmos = null;
        try {
            cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
        }
        catch (ClassCastException cce) {
            return 2;
        }
        // Both flags are false when the operation type is null. A pending-payment cancellation
        // takes the first branch, and every other type, including the order cancellations flagged
        // next, takes the else branch.
        boolean isCancelamentoPendente = (cmos.getTipoDeOperacao() != null) && (cmos.getTipoDeOperacao().equalsIgnoreCase("CANC_PAGAMENTO_PENDENTE"));
        boolean isCancelamentoPedido = (cmos.getTipoDeOperacao() != null) && ((cmos.getTipoDeOperacao().equalsIgnoreCase("CANC_PEDIDO_CUPOM_FISCAL")) ||
        		                                                               (cmos.getTipoDeOperacao().equalsIgnoreCase("CANC_PEDIDO_CUPOM_NAO_FISCAL")));
        CSIDebug.println("MicCancelaDescontoCupomCampanha :: processa :: Cancel Pendente :: "+isCancelamentoPendente);
        Transacao transacao = null;
        if (isCancelamentoPendente) {
            if(cmos.getMapOperacaoValor() != null && !cmos.getMapOperacaoValor().isEmpty()){
                // Each key of the operation map is an operation description; keys that match
                // neither the fiscal-sale nor the credit-payment description are skipped.
                Enumeration enumHash = cmos.getMapOperacaoValor().keys();
                while(enumHash.hasMoreElements()){
                    String chave = (String) enumHash.nextElement();
                    CSIDebug.println("MicCancelaDescontoCupomCampanha :: processa :: Tipo Operacao Pendente :: "+chave);
                    // Every ObjetoChaveValorTrans stored under the fiscal-sale key is loaded, but
                    // only sale-with-order transactions are processed, with the discount coupon
                    // handled before the campaigns.
                    if(chave.equalsIgnoreCase(TiposOperacao.getDescricao("VENDA_CUPOM_FISCAL"))) {
                        Vector vetor = (Vector)cmos.getMapOperacaoValor().get(chave);
                        Enumeration enumVetor = vetor.elements();
                        while(enumVetor.hasMoreElements()){
                            ObjetoChaveValorTrans obj = (ObjetoChaveValorTrans) enumVetor.nextElement();
                    		CSIDebug.println("MicCancelaDescontoCupomCampanha::processa - obj.getChaveTransacao() = "+obj.getChaveTransacao());
                        	transacao = buscaTransacao(componente, obj.getChaveTransacao());
                        	if (transacao != null && transacao instanceof TransVendaComPedidoExtensivel) {
                                TransVendaComPedidoExtensivel transExtensivel = (TransVendaComPedidoExtensivel) transacao;


                                // Atualiza desconto cupom campanha.
                                processaCampanhaCupomDesconto(componente, cmos, transExtensivel);

                                // Atualiza campanhas utilizadas.
                                processaCampanha(componente, cmos, transExtensivel);
                            }
                        }
                    }else if(chave.equalsIgnoreCase(TiposOperacao.getDescricao("PAGAMENTO_CREDIARIO"))) {
                        // Entries under the credit-payment key get campaign handling only, and
                        // loaded transactions that are not of the extensible payment type are
                        // skipped.
                        Vector vetor = (Vector)cmos.getMapOperacaoValor().get(chave);
                        Enumeration enumVetor = vetor.elements();
                        while(enumVetor.hasMoreElements()){
                            ObjetoChaveValorTrans obj = (ObjetoChaveValorTrans) enumVetor.nextElement();
                    		CSIDebug.println("MicCancelaDescontoCupomCampanha::processa - obj.getChaveTransacao() = "+obj.getChaveTransacao());
                        	transacao = buscaTransacao(componente, obj.getChaveTransacao());
                        	if (transacao != null &&  transacao instanceof TransacaoPagamentoExtensivel) {

                                // Atualiza campanhas utilizadas.
                                processaCampanha(componente, cmos, transacao);
                            }
                        }
                    }
                }
            }
        }
        else {

            // Cancelamento de venda ou de pedido.
            transacao = null;
            // An order cancellation loads the original transaction key. A sale annulment (matched
            // in any case) or an online sale cancellation (matched in exact case) loads getChave,
            // and every other type loads getChaveTransacao.
            if (!isCancelamentoPedido) {
                if (cmos.getTipoDeOperacao().equalsIgnoreCase("ANULACAO_VENDA") || cmos.getTipoDeOperacao().equals("CANCELAMENTO_VENDA_ONLINE")) {
                    transacao = buscaTransacao(componente, cmos.getChave());
                }
                else {
                    transacao = buscaTransacao(componente, cmos.getChaveTransacao());
                }
            }
            else {
                transacao = buscaTransacao(componente, cmos.getChaveTransOri());
            }
            // A missing transaction, or one of neither extensible type, leaves nothing to send.
            if (transacao != null) {
                if(transacao instanceof TransVendaComPedidoExtensivel){

                    TransVendaComPedidoExtensivel transExtensivel = (TransVendaComPedidoExtensivel) transacao;

                    // Atualiza desconto cupom campanha.
                    processaCampanhaCupomDesconto(componente, cmos, transExtensivel);

                    // Atualiza campanhas utilizadas.
                    processaCampanha(componente, cmos, transExtensivel);
                }else if(transacao instanceof TransacaoPagamentoExtensivel){

                    // Atualiza campanhas utilizadas.
                    processaCampanha(componente, cmos, transacao);
                }
            }
        }

        return 0;
    }



    /**
     * Responde pelo processamento do desconto cupom campanha utilizado na transacao de venda corrente, transferindo a responsabilidade
     *  de seu atendimento para o autorizador externo.
     * @param componente Componente da MicroOperacao.
     * @param cmos GerenciadorCMOS dos dados referentes `a Venda atual.
     * @param transExtensivel TransVendaComPedidoExtensivel da transacao de venda correspondente. 
     */
    private void processaCampanhaCupomDesconto(Componente componente, GerenciadorCMOS cmos, TransVendaComPedidoExtensivel transExtensivel) {


        // Use takes priority over printing: a coupon that was both used and printed gets only the
        // reactivation message, and without a MAC code neither message is sent.
        if (transExtensivel.getUsouDescontoCupomCampanha() && transExtensivel.getCodigoMacDescontoCupom() != null) {

            // Necessario reativar o desconto cupom campanha.
            try {
                enviaMensagemCampanhaCupom(componente, transExtensivel.getCodigoMacDescontoCupom(), cmos, COD_REATIVA_USO_CUPOM, transExtensivel.getNsuAutorizadorDescontoCupom(), transExtensivel.getDataAutorizadorDescontoCupom());
            }
            catch (Exception exception) {
        		// Send errors are logged and swallowed so that the campaign step that processa
        		// calls next still runs.
        		CSIDebug.println("MicCancelaDescontoCupomCampanha::processa - Exception 1 = "+exception);
            }
        }
        else if (transExtensivel.getImprimiuDescontoCupomCampanha() && transExtensivel.getCodigoMacDescontoCupom() != null) {

            // E necessario informar o cancelamento de emissao do desconto cupom campanha, ou seja, que nao e necessario mais emiti-lo.
            try {
                enviaMensagemCampanhaCupom(componente, transExtensivel.getCodigoMacDescontoCupom(), cmos, COD_CANCELAMENTO_EMISSAO_CUPOM, transExtensivel.getNsuAutorizadorDescontoCupom(), transExtensivel.getDataAutorizadorDescontoCupom());
            }
            catch (Exception exception) {
        		CSIDebug.println("MicCancelaDescontoCupomCampanha::processa - Exception 2 = "+exception);
            }
        }
    }

    /**
     * Responde pelo processamento de campanha utilizada na transacao corrente, transferindo a responsabilidade
     *  de seu atendimento para o autorizador externo.
     * @param componente Componente da MicroOperacao.
     * @param cmos GerenciadorCMOS dos dados referentes `a Venda atual.
     * @param transExtensivel Transacao de venda ou de pagamento correspondente. 
     */
    private void processaCampanha(Componente componente, GerenciadorCMOS cmos, Transacao transExtensivel) {

        // Stays null for any other transaction type, in which case nothing is sent.
        CSIVector campanhasUtilizada = null;
        
        if (transExtensivel instanceof TransVendaComPedidoExtensivel) {
            campanhasUtilizada = ((TransVendaComPedidoExtensivel) transExtensivel).getCampanhasUtilizadas();
        }else if(transExtensivel instanceof TransacaoPagamentoExtensivel){
            campanhasUtilizada = ((TransacaoPagamentoExtensivel) transExtensivel).getCampanhasUtilizadas();
        }

        if (campanhasUtilizada != null && !campanhasUtilizada.isEmpty()) {
            int tamanho = campanhasUtilizada.size();

            //Pedido de estorno da utilizacao da campanha.
            String mensagemCampanha = criaMensagemCampanha(new Vector (campanhasUtilizada));
            // One reversal request covers the whole list and is built from a copy of it. An empty
            // message means there is nothing to reverse, so it is not sent, but the per-campaign
            // loop below still runs.
            if (!mensagemCampanha.equalsIgnoreCase("")) {
                try {
                    enviaMensagemCampanhasUtilizadas(componente, mensagemCampanha, cmos, COD_ESTORNO_UTILIZACAO_CAMPANHA);
                }
                catch (Exception e) {
                    CSIDebug.println("MicEnviaEfetivacaoCampanhasUtilizadas :: processa :: Exception:: "+e);
                }
            }
            // Holds the MAC codes already sent a cancel-emission message, so campaigns that share
            // a code produce a single message; for example, three emission campaigns with codes A,
            // A and B send two messages.
            ArrayList colecaoMacEnviados = new ArrayList();
            for (int i = 0; i < tamanho; i++) {
                ObjetoCampanha objetoCampanha = (ObjetoCampanha) campanhasUtilizada.get(i);

                // Null entries and campaigns already marked cancelled are skipped.
                if (objetoCampanha != null 
                        && !objetoCampanha.isCancelado()) {

                	CSIDebug.println("MicCancelaDescontoCupomCampanha:: processa - Codigo Requisicao = "+objetoCampanha.getCodigoRequisicao());

                	if (objetoCampanha.getCodigoMac() != null && objetoCampanha.getCodigoRequisicao().equalsIgnoreCase(COD_MENSAGEM_EMISSAO_CUPOM_CAMPANHA) && !colecaoMacEnviados.contains(objetoCampanha.getCodigoMac())) {


                        colecaoMacEnviados.add(objetoCampanha.getCodigoMac());

                        // Necessario informar o cancelamento de emissao do cupom campanha, ou seja, que nao e necessario mais emiti-lo.
                        try {
                            enviaMensagemCampanhaCupom(componente, objetoCampanha.getCodigoMac(), cmos, COD_CANCELAMENTO_EMISSAO_CUPOM_CAMPANHA, objetoCampanha.getNsuAutorizador(), objetoCampanha.getDataAutorizador());
                        }
                        catch (Exception exception) {
                    		CSIDebug.println("MicCancelaDescontoCupomCampanha::processa - Exception 3 = "+exception);
                        }
                    }
                    else if (objetoCampanha.getCodigoMac() != null && objetoCampanha.getCodigoRequisicao().equalsIgnoreCase(COD_USO_CUPOM_CAMPANHA)) {

                        // Necessario reativar o cupom campanha.
                        try {
                            // Coupon-use campaigns are not deduplicated: each non-cancelled one
                            // with a MAC code gets its own reactivation message, in list order.
                            enviaMensagemCampanhaCupom(componente, objetoCampanha.getCodigoMac(), cmos, COD_REATIVA_USO_CUPOM_CAMPANHA, objetoCampanha.getNsuAutorizador(), objetoCampanha.getDataAutorizador());
                        }
                        catch (Exception exception) {
                    		CSIDebug.println("MicCancelaDescontoCupomCampanha::processa - Exception 4 = "+exception);
                        }
                    }
                }
            }
        }
    }

    /**
     * Busca a transacao associada ao identificador de transacao recebido, usando o cadastro de transacoes.
     * @param componente Componente da MicroOperacao.
     * @param chaveTransacao Identificador da Transacao.
     * @return Transacao encontrada.
     */
    private Transacao buscaTransacao(Componente componente, ChaveTransacao chaveTransacao) {

        CADBancoTransacoes cadBanco = null;
        Transacao transacao = null;

        try {

            ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
            cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();

            // The read runs inside a database transaction opened here on the transactions store
            // and committed right after the lookup.
            cadBanco.beginTransaction(6);
            TLog tlog = concentrador.getCadastroTransacoes();
            transacao = tlog.busca(chaveTransacao);
            cadBanco.commitTransaction();
        }
        catch (Exception exception) {
            // On any failure the transaction is rolled back and rollback errors are ignored. The
            // result is null unless the lookup itself finished before a later step failed.
            try {
                cadBanco.rollbackTransaction();
            }
            catch (Exception exception2) {
            }
        }
        // Null means not found or failed, and every caller checks for null before processing.
        return transacao;
    }
}
