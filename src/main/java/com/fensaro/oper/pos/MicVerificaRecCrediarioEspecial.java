/*
 * Picks out, one at a time, the special credit receipts paid in the current transaction. processa
 * asks buscaRecebimentoCrediarioEspecial for the matching receipts. It then uses the own-card
 * receipt counter kept in GerenciadorCMOS to choose the receipt under consultation, returning 0
 * while one is available and 2 when none is left or something fails. The search walks the
 * transaction's events inside a bank-transactions database transaction, committing at the end or
 * rolling back and reporting on ExcecaoP2k. The counter is the only state kept across calls, and
 * terminaProcessaComErro resets it to 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.ConjuntoDadosGenericos;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Vector;

public class MicVerificaRecCrediarioEspecial extends MicroOperacao {
    
    /**
     * The search runs again on every call, so the list has to come back in the same order each
     * time for the counter to keep pointing at the same receipt.
     */
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
        CSIDebug.println("MicVerificaRecCrediarioEspecial :: processa :: INICIO");
        ControladorPerifericos per  = (ControladorPerifericos) componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS) per.getCmos();
        Vector recebimentos = null;
        try {
            recebimentos = buscaRecebimentoCrediarioEspecial(componente, cmos.getChaveTransacao());
        } catch (ExcecaoP2k e) {
            return terminaProcessaComErro(cmos,"MicVerificaRecCrediarioEspecial :: processa :: ExcecaoP2k -> "+e);
        }
        //-> Sem recebimentos de crediario especial, nada a processar
        if ((recebimentos == null) || (recebimentos != null && recebimentos.size() == 0)){
            // The counter is left untouched on this path, unlike the error path, which resets it.
            return 2;
        }
        
        //-> Na primeira passagem, guarda o total de recebimentos encontrados mais um
        if(cmos.getQuantidadeRecCartaoProprio() == 0){
            // The counter is stored as size+1 so that counter-2 is a zero-based index: with 3
            // receipts it becomes 4, and the first pass reads index 2, the last element.
            cmos.setQuantidadeRecCartaoProprio(recebimentos.size()+1);
        }else if(cmos.getQuantidadeRecCartaoProprio() == 1){
            // A counter of 1 would mean index -1, so the method ends with 2 without reading the
            // vector; this method itself never lowers the counter after setting it.
            return 2;
        }
        //-> Pega o recebimento em consulta, a partir do contador de recebimentos
        Recebimento rec = (Recebimento)recebimentos.get((cmos.getQuantidadeRecCartaoProprio()-2));
        // A null element is treated as a failure and resets the counter to 0, so the next call
        // starts a fresh count.
        if (rec == null) {
            return terminaProcessaComErro(cmos,"MicVerificaRecCrediarioEspecial :: processa :: rec == null");
        }
        CSIDebug.println("MicVerificaRecCrediarioEspecial :: processa :: cmos.getQuantidadeRecCartaoProprio() = " + cmos.getQuantidadeRecCartaoProprio());
        CSIDebug.println("MicVerificaRecCrediarioEspecial :: processa :: FIM");
        return 0;
    }    
    
    /**
     * Logs the message and clears the receipt counter so a later call recounts from scratch. It
     * returns 2 in every case, even if writing the counter throws, which is only logged.
     */
    private int terminaProcessaComErro(GerenciadorCMOS cmos, String mensagemTrace) {
        try {
            CSIDebug.println(mensagemTrace);
            cmos.setQuantidadeRecCartaoProprio(0);
        } catch (ExcecaoNaoLocal e) {
            CSIDebug.println(e);
        }
        return 2;
    }
    
	/**
	 * Collects, in event order, clones of the receipts whose form code equals the
	 * FORMA_RECEBIMENTO_CARTAO_PROPRIO parameter and whose sub-receipt under key 0 holds plan type
	 * "2". Data-layer errors are handled here by a rollback plus trataExcecaoMic, and the receipts
	 * gathered before the failure are still returned.
	 */
	protected Vector buscaRecebimentoCrediarioEspecial(Componente componente,ChaveTransacao chaveTransacao) throws ExcecaoP2k {
        ControladorPerifericos control = null;
        GerenciadorCMOS cmos = null;
        CADBancoTransacoes cadBancoTr = null;
        TLog cadTr = null;
        Vector retorno = new Vector();  
        try {
            control = (ControladorPerifericos)componente.getPerifericos();
            cadBancoTr = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
            // The database transaction is opened before any lookup, so either the commit at the
            // end or the rollback in the catch closes it.
            cadBancoTr.beginTransaction(6);
            cadTr = componente.getConcentradorCadastros().getCadastroTransacoes();
            cmos = (GerenciadorCMOS)control.getCmos();
            CSIDebug.println("MicVerificaRecCrediarioEspecial :: buscaRecebimentoCrediarioEspecial ::chaveTrans - " + chaveTransacao);            
            Object transacao = null;
            Object o = cadTr.busca(chaveTransacao);
            Enumeration enu = null;
            // The event source depends on what the log holds for the key: the payment items of a
            // payment transaction, the event set of a sale with order, or, for anything else
            // including a null result, the events held in CMOS.
            if(o instanceof TransacaoPagamento){
                transacao = (TransacaoPagamento)o;
                enu = ((TransacaoPagamento)transacao).elementosItensPagamento();
            }else if(o instanceof TransVendaComPedido){
                transacao = (TransVendaComPedido)o;
                enu = ((TransVendaComPedido)transacao).getConjuntoEventoTransacoes().elementos();
            }else{
                enu = cmos.getEventosTransacao();
            }          
            while (enu.hasMoreElements()) {
                EventoTransacao evento = (EventoTransacao) enu.nextElement();
                CSIDebug.println("MicVerificaRecCrediarioEspecial :: buscaRecebimentoCrediarioEspecial :: EventoTransacao - " + evento);
                if (evento instanceof ItemPagamento) {
                    ItemPagamento item = (ItemPagamento) evento;
                    Recebimento recebimento = item.getRecebimento();
                    // The parameter is reread for every payment item; if it is missing or not
                    // numeric the value stays -1.
                    String val = ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO");
                    int formaParametrizada = -1;
                    try {
                        formaParametrizada = Integer.parseInt(val);
                    }catch (Exception e) {}
                    // A null receipt, or one whose associated form key is not a ChaveInteira,
                    // keeps code 0 and so matches only when the parameter is 0.
                    int codFormaRecebimento = 0;
                    if (recebimento != null) {
                        Chave chave = recebimento.getFormaRecebimentoAssociada();
                        if (chave instanceof ChaveInteira) {
                            codFormaRecebimento = ((ChaveInteira)chave).getValor();
                        }
                    }
                    CSIDebug.println("MicVerificaRecCrediarioEspecial :: buscaRecebimentoCrediarioEspecial :: formaParametrizada - " + formaParametrizada);
                    CSIDebug.println("MicVerificaRecCrediarioEspecial :: buscaRecebimentoCrediarioEspecial :: codFormaRecebimento - " + codFormaRecebimento);
                    if(formaParametrizada == codFormaRecebimento) {
                        // The event NSU is written into the object returned by
                        // ObjetoClonavel.clone, and that object is what goes into the result.
                        Recebimento receb = (Recebimento)ObjetoClonavel.clone(recebimento);
                        receb.setIdFormaImpressora(evento.getNsu());
                        // Only installment receipts with at least one sub-receipt can qualify; the
                        // plan type comes from the sub-receipt stored under key 0.
                        if(receb instanceof RecebimentoAPrazo) {
                            RecebimentoAPrazo recebimentoAPrazo = (RecebimentoAPrazo) receb;
                            if((recebimentoAPrazo.getRecebimentos() != null) && (recebimentoAPrazo.getRecebimentos().tamanho() > 0)) {
                                RecebimentoGenerico recebimentoGenerico = null;
                                try {
                                    recebimentoGenerico = (RecebimentoGenerico) recebimentoAPrazo.getRecebimentos().busca(new ChaveInteira(0));
                                } catch(ExcecaoObjetoInexistente err) {
                                    // A missing sub-receipt or plan-type entry skips only this
                                    // event; the loop and the database transaction carry on.
                                    continue;
                                }
                                if ((recebimentoGenerico != null) && (recebimentoGenerico.getDadosGenericos() != null)) {
                                    ConjuntoDadosGenericos dadosGenericos = recebimentoGenerico.getDadosGenericos();
                                    DadoGenerico dadoTipoRecebimento = null;
                                    try {
                                        String CRED_TIPO_PLANO = ParametrosGerais.getDescricao("CRED_TIPO_PLANO");
                                        dadoTipoRecebimento = (DadoGenerico)dadosGenericos.busca(new ChaveString(CRED_TIPO_PLANO));
                                    } catch (ExcecaoObjetoInexistente err) {
                                        continue;
                                    }                                                                
                                    // The value is trimmed before the comparison, so " 2 " also
                                    // counts as special.
                                    String tipoRecebimento = ((DadoString)dadoTipoRecebimento.getConteudo()).getValor().trim();
                                    if(tipoRecebimento.equalsIgnoreCase("2")) { // 2=>ESPECIAL
                                        CSIDebug.println("MicVerificaRecCrediarioEspecial :: buscaRecebimentoCrediarioEspecial :: TipoEventoRecebimento -> ESPECIAL");
                                        retorno.add(receb);
                                    }
                                }
                            }
                        }
                    }                    
                }
            }
            cadBancoTr.commitTransaction();
        } catch (ExcecaoP2k excp) {
            try {
                // Rollback failures are swallowed so that the original error is still reported
                // through TransacaoErroBd below.
                cadBancoTr.rollbackTransaction();
            } catch (Exception ex) {            }            
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", excp, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
        }
        CSIDebug.println("MicVerificaRecCrediarioEspecial :: buscaRecebimentoCrediarioEspecial :: Quantidade recebimentos - " + retorno.size());
        return retorno;
    }        
}
