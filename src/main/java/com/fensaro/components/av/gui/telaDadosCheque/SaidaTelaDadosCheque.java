/*
 * Turns cheque data entered on a screen into payment records on the order held by the sales
 * assistant, and edits or removes those records. Each write path builds a ProcessamentoFormas from
 * the assistant and lets it turn the raw fields into a Recebimento. The result is then added to
 * the order's payments, swapped into an existing payment, or added to the order's deferred
 * receipt. Existing cheques are found by scanning the order's payments for RecebimentoAVista
 * entries whose inner receipt key matches the requested key. Every checked failure caught here is
 * rethrown as an ExcecaoTelaAbend with the same message key and code "005".
 */
package com.fensaro.components.av.gui.telaDadosCheque;

import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.components.av.gui.genericComponents.SaidaDadosTela;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.FormaCheque;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoCheque;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.oper.av.ProcessamentoFormas;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoInclusaoInvalida;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

public class SaidaTelaDadosCheque extends SaidaDadosTela implements IntSaidaTelaDadosCheque  {
    
    /**
     * Passes the assistant up to SaidaDadosTela; the methods below reach the order, plans and
     * processing configuration only through getAV().
     */
    public SaidaTelaDadosCheque(AssistenteVendas av) throws ExcecaoDadoInvalido{
        super(av);
    }
    
    /**
     * Replaces the receipt of an existing cheque payment, identified by chave, with one built from
     * the edited fields. The new receipt is built before the search, so a processing failure
     * aborts before the order is touched. If no payment matches, the order is left unchanged and
     * an abend is thrown.
     */
    public void atualizaDadosCheque(ChaveString chave, boolean aguardaCompensacao, String compensacao, String banco, String agencia, String conta, String numCheque, String valor, CPF cpf, Data dataEntrada, FormaCheque fC, int codigo) throws ExcecaoTelaGenerica{
        //trata o tipo de venda (2: venda a prazo usa a parcela a processar)
        int codigoDadoRecebimento = codigo;
        // Example: with codigo 7 on a type-2 sale whose parcela a processar is 3, processa
        // receives 3; any other sale type passes 7 through.
        if (getAV().getTipoVenda()==2){
            codigoDadoRecebimento = getAV().getConfigProc().getParcelaAProcessar();
        }
    
        CSIDebug.println("SaidaTelaDadosCheque:atualizaDadosCheque->Criando Processamento de Formas...");
        ProcessamentoFormas pF = null;
        try{
            pF = new ProcessamentoFormas(getAV());
        }catch(ExcecaoParametroInvalido epi){
            throw new ExcecaoTelaAbend("DADO_CHEQUE_MSG_ERR_DADO_INVALIDO", "005", epi);
        }
        CSIDebug.println("SaidaTelaDadosCheque:atualizaDadosCheque->Processamento cheque...");
        Recebimento rec = null;
        try{
            // The value arrives as text and becomes a CSIBigDecimal here; processing gets the
            // current plan's code.
            rec = pF.processa(fC, getAV().getPlanoCorrente().getCodigo(), new CSIBigDecimal(valor), cpf, numCheque, agencia, conta, compensacao, dataEntrada, banco, codigoDadoRecebimento);
        }catch(ExcecaoNaoLocal e){
            throw new ExcecaoTelaAbend("DADO_CHEQUE_MSG_ERR_DADO_INVALIDO", "005", e);
        }
        boolean achou = false;
        
        CSIDebug.println("SaidaTeladadoscheque:excluirCheque->Chave " + chave);
        // The search stops at the first payment whose inner receipt key equals chave.toString(),
        // so with a duplicate key only the first payment would be updated.
        Enumeration e = getAV().getPedido().getPagamentos().elements();
        while (e.hasMoreElements() && !achou) {
            PagamentoPedido pp = (PagamentoPedido)e.nextElement();
            // Only RecebimentoAVista payments are compared, and their inner receipt is treated as
            // a RecebimentoCheque.
            if (pp.getRecebimento() instanceof RecebimentoAVista){
                //recebimento cheque
                CSIDebug.println("SaidaTeladadoscheque:excluirCheque->Chave Atual " + ((RecebimentoAVista)pp.getRecebimento()).getRecebimento().getChaveString());
                RecebimentoCheque recC = (RecebimentoCheque)((RecebimentoAVista)pp.getRecebimento()).getRecebimento();
                //verifica se eh a chave pedida
                if (recC.getChaveString().equals(chave.toString())){
                    CSIDebug.println("SaidaTelaDadosCheque:atualizaDadosCheque->encontrou cheque!!!");
                    // The new receipt takes the old one's code on both the outer and the inner
                    // object, so a stored cheque with code 12 still has code 12 after the edit.
                    // The cast of rec to RecebimentoAVista relies on processa returning that type
                    // for a cheque.
                    rec.setCodigo(recC.getCodigo());
                    ((RecebimentoAVista)rec).getRecebimento().setCodigo(recC.getCodigo());
                    pp.setRecebimento(rec);
                    achou = true;
                    CSIDebug.println("SaidaTelaDadosCheque:atualizaDadosCheque->Atualizou recebimento!!!");
                }
            }
        }
        // A fresh ExcecaoDadoInvalido is wrapped as the cause because no lower-level exception
        // exists when nothing matched.
        if (!achou){
            CSIDebug.println("SaidaTelaDadosCheque:atualizaDadosCheque->nao encontrou cheque!!!");
            throw new ExcecaoTelaAbend("DADO_CHEQUE_MSG_ERR_DADO_INVALIDO", "005", new ExcecaoDadoInvalido());
        }
        CSIDebug.println("SaidaTelaDadosCheque:atualizaDadosCheque->OK");
    }

    /**
     * Records a cheque for a deferred sale. The destination depends on whether the order already
     * has a deferred receipt (getRecAPrazo). The parcela number goes straight through as the
     * receipt code, unlike atualizaDadosCheque, which may substitute the configured parcel.
     */
    public void atualizaDadosChequeParcela(boolean aguardaCompensacao, String compensacao, String banco, String agencia, String conta, String numCheque, String valor, CPF cpf, Data dataEntrada, FormaCheque fC, int parcela) throws ExcecaoTelaGenerica{
        int codigoDadoRecebimento = parcela;
            
        CSIDebug.println("SaidaTelaDadosCheque:atualizaDadosCheque->Criando Processamento de Formas...");
        ProcessamentoFormas pF = null;
        try{
            pF = new ProcessamentoFormas(getAV());
        }catch(ExcecaoParametroInvalido epi){
            throw new ExcecaoTelaAbend("DADO_CHEQUE_MSG_ERR_DADO_INVALIDO", "005", epi);
        }
        CSIDebug.println("SaidaTelaDadosCheque:atualizaDadosCheque->Processamento cheque...");
         
        // With no deferred receipt yet, the cheque becomes an ordinary order payment.
        if (getAV().getPedido().getRecAPrazo()==null){
            //caso nao esteja sendo inserido para uma parcela
            Recebimento rec = null;
            try{
                rec = pF.processa(fC, getAV().getPlanoCorrente().getCodigo(), new CSIBigDecimal(valor), cpf, numCheque, agencia, conta, compensacao, dataEntrada, banco, codigoDadoRecebimento);
            }catch(ExcecaoNaoLocal e){
                throw new ExcecaoTelaAbend("DADO_CHEQUE_MSG_ERR_DADO_INVALIDO", "005", e);
            }
            PagamentoPedido pp = new PagamentoPedido();
            // A null result is rejected before the order is touched; this abend carries no cause.
            if (rec==null) throw new ExcecaoTelaAbend("DADO_CHEQUE_MSG_ERR_DADO_INVALIDO", "005");
            pp.setRecebimento(rec);
            //configura o plano utilizado
            pp.getRecebimento().setPlanoUtilizado(((PlanoPagamento)getAV().getConfigProc().getPlanoAPrazo()).getCodigo());
            try{
                getAV().getPedido().incluiPagamentoPedido(pp);
            }catch(ExcecaoObjetoJaExistente e){
                e.printStackTrace();
                throw new ExcecaoTelaAbend("DADO_CHEQUE_MSG_ERR_DADO_INVALIDO", "005", e);
            }catch(ExcecaoDadoInvalido e){
                e.printStackTrace();
                throw new ExcecaoTelaAbend("DADO_CHEQUE_MSG_ERR_DADO_INVALIDO", "005", e);
            }
            CSIDebug.println("SaidaTelaDadosCheque:atualizaDadosCheque->OK");
        }else{
            // When a deferred receipt exists, the cheque is built by the form-data processor's
            // processaParcela and attached to that receipt instead of to the order's payment list.
            RecebimentoCheque dadoRec = null;
            //caso esteja sendo inserido para uma parcela
            try{
                dadoRec = (RecebimentoCheque)pF.getProcDadosForma().processaParcela(fC, getAV().getPlanoCorrente().getCodigo(), new CSIBigDecimal(valor), cpf, numCheque, agencia, conta, compensacao, dataEntrada, banco, codigoDadoRecebimento);
            }catch(ExcecaoNaoLocal e){
                e.printStackTrace();
                throw new ExcecaoTelaAbend("DADO_CHEQUE_MSG_ERR_DADO_INVALIDO", "005", e);
            }
            
            try{
                // A duplicate or otherwise rejected inclusion becomes the same abend, so the
                // caller sees one error for every failure here.
                getAV().getPedido().getRecAPrazo().incluiRecebimentos(dadoRec);
            }catch(ExcecaoObjetoJaExistente e){
                e.printStackTrace();
                throw new ExcecaoTelaAbend("DADO_CHEQUE_MSG_ERR_DADO_INVALIDO", "005", e);
            }catch(ExcecaoInclusaoInvalida e){
                e.printStackTrace();
                throw new ExcecaoTelaAbend("DADO_CHEQUE_MSG_ERR_DADO_INVALIDO", "005", e);
            }
        }
    }
    
    /**
     * Removes the order payment whose cheque matches chave. Matching uses the inner receipt's key,
     * the payment's own key is only logged, and removal uses the payment's getChave().
     */
    public void excluirCheque(ChaveString chave) throws ExcecaoTelaGenerica{
        CSIDebug.println("SaidaTeladadoscheque:excluirCheque->Inicio");
        CSIDebug.println("SaidaTeladadoscheque:excluirCheque->Chave " + chave);
        boolean achou = false;
        Enumeration e = getAV().getPedido().getPagamentos().elements();
        while (e.hasMoreElements() && !achou) {
            PagamentoPedido pp = (PagamentoPedido)e.nextElement();
            if (pp.getRecebimento() instanceof RecebimentoAVista){
                //recebimento cheque
                CSIDebug.println("SaidaTeladadoscheque:excluirCheque->Chave Atual " + ((RecebimentoAVista)pp.getRecebimento()).getRecebimento().getChaveString());
                CSIDebug.println("SaidaTeladadoscheque:excluirCheque->Chave Pagamento " + pp.getChaveString());
                if (((RecebimentoAVista)pp.getRecebimento()).getRecebimento().getChaveString().equals(chave.toString())){
                    CSIDebug.println("SaidaTeladadoscheque:excluirCheque->Encontrou recebimento do cheque");
                    RecebimentoCheque rec = (RecebimentoCheque)((RecebimentoAVista)pp.getRecebimento()).getRecebimento();
                    CSIDebug.println("SaidaTeladadoscheque:excluirCheque->Chave Pedida " + chave.toString());
                    CSIDebug.println("SaidaTeladadoscheque:excluirCheque->Chave encontrada " + ((DadosRecebimento)rec).getChaveString());
                    CSIDebug.println("SaidaTeladadoscheque:excluirCheque->Valor " + ((DadosRecebimento)rec).getValor());
                    try{
                    CSIDebug.println("SaidaTeladadoscheque:excluirCheque->Excluir....");
                    // Removal happens during the enumeration, but achou ends the loop right after
                    // it, so no further element is fetched.
                    getAV().getPedido().removerPagamentoPedido(pp.getChave());
                    CSIDebug.println("SaidaTeladadoscheque:excluirCheque->Excluir:ok");
                    achou = true;
                    CSIDebug.println("SaidaTeladadoscheque:excluirCheque->recebimento excluido");
                    } catch (ExcecaoObjetoInexistente eoi) {
                        CSIDebug.println("SaidaTeladadoscheque:excluirCheque->Erro!!! paramento nao encontrado");
                        throw new ExcecaoTelaAbend("DADO_CHEQUE_MSG_ERR_DADO_INVALIDO", "005", eoi);
                    }
                }
            }
        }
        // Thrown both when the order has no payments and when none of them match.
        if (!achou){
            CSIDebug.println("SaidaTeladadoscheque:excluirCheque->nao encontrou recebimento ");
            throw new ExcecaoTelaAbend("DADO_CHEQUE_MSG_ERR_DADO_INVALIDO", "005", new ExcecaoDadoInvalido());
        }
        CSIDebug.println("SaidaTeladadoscheque:excluirCheque->OK");
    }
    /**
     * Adds a new cheque payment to the order. The code passed to processing is always the
     * configured parcela a processar, and the codigo argument is applied afterwards.
     */
    public void inserirCheque(boolean aguardaCompensacao, String compensacao, String banco, String agencia, String conta, String numCheque, String valor, CPF cpf, Data dataEntrada, FormaCheque fC,int codigo) throws ExcecaoTelaGenerica{
        CSIDebug.println("SaidaTelaDadosCheque:inserirCheque->Criando Processamento de Formas...");
        ProcessamentoFormas pF = null;
        try{
            pF = new ProcessamentoFormas(getAV());            
        }catch(ExcecaoParametroInvalido epi){
            throw new ExcecaoTelaAbend("DADO_CHEQUE_MSG_ERR_DADO_INVALIDO", "005", epi);
        }
        CSIDebug.println("SaidaTelaDadosCheque:inserirCheque->Processando cheque...");
        Recebimento rec = null;
        try{
            rec = pF.processa(fC, getAV().getPlanoCorrente().getCodigo(), new CSIBigDecimal(valor), cpf, numCheque, agencia, conta, compensacao, dataEntrada, banco,getAV().getConfigProc().getParcelaAProcessar());
        }catch(ExcecaoNaoLocal e){
            e.printStackTrace();
            throw new ExcecaoTelaAbend("DADO_CHEQUE_MSG_ERR_DADO_INVALIDO", "005", e);
        }
        // Only the outer receipt gets codigo, so codigo 5 with parcela 2 yields a receipt
        // processed for parcela 2 but carrying code 5. This runs only after processa succeeds, so
        // a failing processa leaves the order unchanged.
        rec.setCodigo(codigo);
        PagamentoPedido pp = new PagamentoPedido();
        pp.setRecebimento(rec);
        // The current plan is recorded as the plan used, the same plan whose code was passed to
        // processa.
        pp.getRecebimento().setPlanoUtilizado(getAV().getPlanoCorrente().getCodigo());
        try{
            // Inclusion can fail on a duplicate payment or on invalid data; both print a stack
            // trace and then become the same abend.
            getAV().getPedido().incluiPagamentoPedido(pp);
        }catch(ExcecaoObjetoJaExistente eji){
            CSIDebug.println("SaidaTeladadoscheque:inserirCheque->cheque J\u00e1 Existente");
            eji.printStackTrace();
            throw new ExcecaoTelaAbend("DADO_CHEQUE_MSG_ERR_DADO_INVALIDO", "005", eji);
        }catch(ExcecaoDadoInvalido edi){
            edi.printStackTrace();
            throw new ExcecaoTelaAbend("DADO_CHEQUE_MSG_ERR_DADO_INVALIDO", "005", edi);
        }
        
        CSIDebug.println("SaidaTeladadoscheque:inserirCheque->OK");
    }
}
