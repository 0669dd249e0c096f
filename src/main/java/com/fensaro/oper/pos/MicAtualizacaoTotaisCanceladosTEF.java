/*
 * Reverses the operator's sales totals for a cancelled fiscal receipt paid through TEF. processa
 * takes the CMOS manager from the component's peripherals and reads the current event key. It
 * loads the cancelled sale from the transaction log, then stops with 0 for a non-fiscal receipt or
 * when the CMOS flags every TEF receipt as financing. Next it resolves the event's receipt,
 * returns 1 for an online check, and finds the operator total and its VENDA_CUPOM_FISCAL operation
 * total. atualizaTotalizadores reverses the discount, charge and count figures, adds the receipt
 * to the totalizer keyed 15, and writes the totals back to the CMOS. Most failures are reported
 * through trataExcecaoMic and give 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.FormaCheque;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoChequeOnLine;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

/**
 * Microoperação responsável por atualizar os totalizadores para o cancelamento de cupom fiscal com TEF.
 */
public class MicAtualizacaoTotaisCanceladosTEF extends MicroOperacao{
    
    /**
     * Códigos de tipo de comprovante.
     */
    private static final String CUPOM_FISCAL = "TP01";
    private static final String DEPOSITO_ENTREGA = "TP09";
    
    /**
     * Recupera a transação da CMOS e o recebimento do evento atual. Se a venda não for de cupom não-fiscal e nem
     * todos os recebimentos TEF forem financiamento, e o recebimento não for cheque online, atualiza os
     * totalizadores do operador para a operação de venda com cupom fiscal.
     * @param componente Identificação do componente que está executando esta micro-operação
     * @param evento Evento de transação de estado a serem tratados
     * @param macroOperacao Macro-operação que está sendo processada
     * @return 0 se executou com sucesso ou não há totais a atualizar
     *     1 se o recebimento é cheque online
     *     2 se ocorreu algum erro
     */
    public int processa(
            Componente componente,
            EventoTransicaoEstado evento,
            ParametroMacroOperacao macroOperacao) {
        // Declared outside the try so the manager stays in scope for the whole method; the catch
        // always returns, so past this block cmos holds the cast result.
        GerenciadorCMOS cmos = null;
        try {
            // The cast fails when the peripheral's CMOS object is not a GerenciadorCMOS; that case
            // is reported as invalid data under code EX13.
            cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
        } catch(ClassCastException cce) {
            TransacaoErroDadoInvalido transacaoErro =
                TransacaoErroDadoInvalido.getTransacao(
                    "Cast inválido",
                    new ExcecaoObjetoInvalido("EX13"),
                    componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            // Return code 2 tells the caller the micro-operation failed after the error was handed
            // to the component.
            return 2;
        }

        //Recupera o ContadorDeEvento e a chave do recebimento do mesmo
        int cont = cmos.getContadorEventoTransacao();
        // Key of the current transaction event, used later to find the payment item inside the
        // sale's event set.
        Chave chaveRec = null;

        CADBancoTransacoes cadBanco = null;
        TransacaoVenda trans = null;

        try {
            // The event counter read from the CMOS selects which stored event key is fetched, so
            // the counter must already point at the payment event being cancelled.
            chaveRec = cmos.getChaveEventoTransacao(cont);
        } catch (ExcecaoNaoLocal enl) {
            TransacaoErroPerifericos transacaoErro =
                TransacaoErroPerifericos.getTransacao(
                    "Erro ocorrido na CMOS",
                    enl.getExcecaoOriginal(),
                    componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            return 2;
        }

        try {
            cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
            // The sale lookup runs inside a transaction on the transaction database; it is
            // committed right after the read and rolled back on either exception type below.
            cadBanco.beginTransaction(6);
            //Recupera a transacao cancelada das CMOS
            TLogVenda tlog = componente.getConcentradorCadastros().getCadastroTransacoesVenda();
            // The CMOS key identifies the cancelled sale whose events are being processed, and it
            // is the key searched in the transaction log.
            ChaveTransacao chaveTrans = cmos.getChave();
            //Recupera a transacao a que se refere o vetor de eventos da CMOS
            trans = (TransacaoVenda)tlog.busca(chaveTrans);
            // Committed before any totals are touched, so the rest of the method works only on the
            // loaded sale object and the CMOS.
            cadBanco.commitTransaction();
        } catch (ExcecaoLocal el) {
            try {
                // Any exception from the rollback is swallowed, including the one raised when
                // cadBanco was never assigned, so the original database error is the one reported.
                cadBanco.rollbackTransaction();
            } catch (Exception excRollback) {
            }
            TransacaoErroBd transacaoErro =
                TransacaoErroBd.getTransacao(
                    "Erro no acesso ao banco de transações",
                    el,
                    componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            return 2;
        } catch (ExcecaoNaoLocal enl) {
            try {
                cadBanco.rollbackTransaction();
            } catch (Exception excRollback) {
            }
            TransacaoErroBd transacaoErro =
                TransacaoErroBd.getTransacao(
                    "Erro no acesso ao banco de transações",
                    enl.getExcecaoOriginal(),
                    componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            return 2;
        }

        //Recupera e verifica se somente é cupom não-fiscal e todos os recebimentos não incidem em totalizadores

        boolean isVendaCupomNaoFiscal = trans.getTipoCupom() != null && trans.getTipoCupom().equals("não-fiscal");
        // The flag is read from the CMOS and not computed from the sale's receipts here.
        boolean isTodosRecebimentosTEFFinanaciamento = cmos.getRecebimentosTEFFinancimento(); 
        CSIDebug.println("MicAtualizacaoTotaisCanceladosTEF :: processa() :: Todos os recebimentos tef sao financiamento? " + isTodosRecebimentosTEFFinanaciamento );
        // Neither case touches the operator totals, so the method reports success without changing
        // anything.
        if(isVendaCupomNaoFiscal || isTodosRecebimentosTEFFinanaciamento){
            return 0;
        }

        Recebimento rec = null;

        try {
            // The event found under chaveRec is cast to ItemPagamento, so the current event must
            // be a payment item; a missing key raises ExcecaoObjetoInexistente and gives 2.
            rec =
                ((ItemPagamento)trans.getConjuntoEventoTransacoes().busca(chaveRec))
                    .getRecebimento();
        } catch (ExcecaoObjetoInexistente eoinex) {
            TransacaoErroDadoInvalido transacaoErro =
                TransacaoErroDadoInvalido.getTransacao(
                    "Objeto inexistente",
                    eoinex,
                    componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            return 2;
        }

        //Verifica o cheque online
        boolean ehChequeOnLine = false;
        try{
            // ehChequeOnLine reports its own error before throwing, so this catch only converts
            // the failure into return code 2.
            ehChequeOnLine = ehChequeOnLine(componente, rec);
        } catch(ExcecaoP2k p2kEx){
            return 2;
        }
        // An online check gives 1 and leaves every total untouched.
        if(ehChequeOnLine)
            return 1;

        //Recupera o diferenciador associado a a CMOS e o conjunto de total por operador
        int diferenciador = cmos.getDiferenciadorChave();
        ConjuntoTotalOperador totais = cmos.getConjuntoTotalOperador();

        TotalOperador tOperador = null;
        TotalOperacao tOperacao = null;

        try {
            // buscaOtimizada fails with ExcecaoObjetoInexistente when no total exists for this
            // operator and differentiator, which ends the method with 2.
            tOperador = totais.buscaOtimizada(cmos.getOperador().getChave(), diferenciador);
            // Only the VENDA_CUPOM_FISCAL operation total is adjusted by this micro-operation.
            tOperacao = tOperador.buscaOtimizadaTotalOperacao("VENDA_CUPOM_FISCAL");
        } catch (ExcecaoObjetoInexistente eoinex) {
            TransacaoErroDadoInvalido transacaoErro =
                TransacaoErroDadoInvalido.getTransacao(
                    "Objeto inexistente",
                    eoinex,
                    componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            return 2;
        } catch (ExcecaoLocal el) {
            TransacaoErroDadoInvalido transacaoErro =
                TransacaoErroDadoInvalido.getTransacao(
                    "Dado inválido",
                    el,
                    componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            return 2;
        }

        // The result of the update, 0 or 2, becomes the result of processa.
        return atualizaTotalizadores(componente, cmos, tOperador, tOperacao, rec);
    }
    
    /**
     * Atualiza os totalizadores e os configura na CMOS.
     * @param componente Identificação do componente que está executando esta micro-operação
     * @param cmos Gerenciador de CMOS
     * @param tOperador total do operador
     * @param tOperacao total da operação
     * @param rec recebimento
     * @return 0 se executou com sucesso
     * 		   2 se ocorreu algum erro
     */
    public int atualizaTotalizadores(Componente componente,
								 	 GerenciadorCMOS cmos,
								 	 TotalOperador tOperador,
								 	 TotalOperacao tOperacao,
								 	 Recebimento rec){
        // The same set from which processa took tOperador; the updated operator total is written
        // into it and saved to the CMOS at the end.
        ConjuntoTotalOperador totais = cmos.getConjuntoTotalOperador();

        // Every amount taken from the receipt passes through arredonda before it is applied to a
        // total.
        ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();

        Moeda moeda = null;
        try {
            // The currency is read inside a transaction on the product database; it is needed
            // later to convert the discount into the receipt currency's figure.
            componente.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
            moeda =
                componente.getConcentradorCadastros().getCadastroMoeda().busca(
                    (ChaveString)rec.getMoedaUtilizada().getChave());
            // Committed before the totals are edited, so a failure in the update code below leaves
            // no open transaction.
            componente.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
        } catch (ExcecaoLocal el) {
            // A rollback failure is ignored so the lookup error is the one reported.
            try { componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction(); } catch (ExcecaoLocal elRollback) {}
            TransacaoErroBd transacaoErro =
                TransacaoErroBd.getTransacao(
                    "Erro no acesso ao banco de produtos",
                    el,
                    componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            return 2;
        } catch (ExcecaoNaoLocal enl) {
            // Same handling as above, but the exception wrapped by ExcecaoNaoLocal is reported
            // instead of the wrapper.
            try { componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction(); } catch (ExcecaoLocal elRollback) {}
            TransacaoErroBd transacaoErro =
                TransacaoErroBd.getTransacao(
                    "Erro no acesso ao banco de produtos",
                    enl.getExcecaoOriginal(),
                    componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            return 2;
        }

        //Atualiza os totais de descontos da forma de pagamento
        tOperacao.setValorDescontos(
            tOperacao.getValorDescontos().subtract(inter.arredonda(rec.getDesconto())));
		
        CSIDebug.println("PERC FISCAL DO DESC. DO REC: " + inter.arredonda(rec.getDesconto()));
        
        // The rounded discount was just subtracted from the operation's discount total and the
        // rounded charge is subtracted here, so a receipt with a 2.50 discount lowers the discount
        // total by 2.50.
        tOperacao.setValorEncargos(
            tOperacao.getValorEncargos().subtract(inter.arredonda(rec.getValorTotalEncargo())));
        
        CSIDebug.println("PERC FISCAL DO ENCARGO. DO REC: " + inter.arredonda(rec.getValorTotalEncargo()));

        //Recebimento principal da transacao
        TotalRecebimento tReceb = null;
        try {
            // The receipt's own total is found by its payment form key and its currency key; if
            // either does not match an entry, the method stops with 2.
            tReceb =
                tOperacao.buscaOtimizadaTotalRecebimento(
                    rec.getFormaRecebimentoAssociada(),
                    rec.getMoedaUtilizada().getChaveString());
        } catch (ExcecaoObjetoInexistente eoinex) {
            TransacaoErroDadoInvalido transacaoErro =
                TransacaoErroDadoInvalido.getTransacao(
                    "Objeto inexistente",
                    eoinex,
                    componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            return 2;
        } catch (ExcecaoLocal el) {
            TransacaoErroDadoInvalido transacaoErro =
                TransacaoErroDadoInvalido.getTransacao(
                    "Dado inválido",
                    el,
                    componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            return 2;
        }
		
        CSIDebug.println("PERC FISCAL DO TOTAL DO REC: " + inter.arredonda(rec.getValorRecebimento()));
        
		//Decrementa a quantidade do recebimento principal
        tReceb.setQuantidade(tReceb.getQuantidade() - 1);

        // Only the count is reduced here, for example from 3 to 2, and the entry is stored back in
        // the operation; the entry's value is left as it was.
        tOperacao.atualizaTotalRecebimento(tReceb);

		CSIDebug.println("tipo de operacao = " + tOperacao.getTipoDeOperacao());
        
        // The key 15 totalizer is touched only when the operation total's type is
        // VENDA_CUPOM_FISCAL; for any other type only the discount, charge and count changes
        // apply.
        if(tOperacao.getTipoDeOperacao().equals("VENDA_CUPOM_FISCAL")) {
         
            //Soma o recebimento no totalizador de chave 15, criando-o caso nao exista
            try {
                // Looks up the key 15 totalizer in the receipt's currency; when it does not exist
                // the catch below creates it.
                tReceb =
                    tOperacao.buscaOtimizadaTotalRecebimento(
                        new ChaveInteira(15),
                        rec.getMoedaUtilizada().getChaveString());
                // The value grows by the rounded receipt value, for example 40.00 on top of 60.00
                // gives 100.00.
                tReceb.setValor(tReceb.getValor().add(inter.arredonda(rec.getValorRecebimento())));
                
    			CSIDebug.println("PERC FISCAL DO TOTAL DO REC: " + inter.arredonda(rec.getValorRecebimento()));
       
                // The currency figure adds the rounded gross amount minus the converted rounded
                // discount; with a gross of 100.00 and a converted discount of 10.00 it grows by
                // 90.00.
                tReceb.setValorMoedaUtilizada(
                        tReceb.getValorMoedaUtilizada().add(inter.arredonda(rec.getValorBrutoMoedaUtilizada())).subtract(moeda.converte(inter.arredonda(rec.getDesconto()))));
                // One more receipt is counted under key 15 for each pass through this branch.
                tReceb.setQuantidade(tReceb.getQuantidade() + 1);
                
                tOperacao.atualizaTotalRecebimento(tReceb); 
            } catch (ExcecaoObjetoInexistente eoinex) {
                try {
                    // The new key 15 entry starts with count 1, the receipt value and the gross
                    // amount minus the converted discount, under the description from the
                    // INST_CANC_TEF message.
                    tReceb =
                        new TotalRecebimento(
                            Mensagens.getDescricao("INST_CANC_TEF"),
                            rec.getMoedaUtilizada().getChaveString(),
                            1,
                            rec.getValorRecebimento(),
                            inter.arredonda(rec.getValorBrutoMoedaUtilizada()).subtract(moeda.converte(inter.arredonda(rec.getDesconto()))),
                            new ChaveInteira(15));
                    // If another entry with the same key already exists, the catch below ignores
                    // it and the operation keeps the existing entry unchanged.
                    tOperacao.incluiTotalRecebimento(tReceb);
                } catch (ExcecaoObjetoJaExistente eojex) {
                } catch (ExcecaoLocal el) {
                    // Creation failures other than a duplicate are reported as invalid data and
                    // end the method with 2.
                    TransacaoErroDadoInvalido transacaoErro =
                        TransacaoErroDadoInvalido.getTransacao(
                            "Dado inválido",
                            eoinex,
                            componente.getEstadoMacroOperacao(),
                            new String[] { this.getClass().getName()},
                            getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro);
                    return 2;
                }
            } catch (ExcecaoLocal el) {
                // Lookup errors other than a missing entry end the method with 2 before the
                // operator total is updated.
                TransacaoErroDadoInvalido transacaoErro =
                    TransacaoErroDadoInvalido.getTransacao(
                        "Dado inválido",
                        el,
                        componente.getEstadoMacroOperacao(),
                        new String[] { this.getClass().getName()},
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro);
                return 2;
            }   
        }
        
        // The edited operation total is placed back in the operator total before the operator
        // total goes into the set.
        tOperador.atualizaTotalOperacao(tOperacao);

        //Atualiza no conjunto de totais por Operador
        try {
            // A missing operator entry is ignored here, and the set is still saved to the CMOS
            // below.
            totais.atualizaElemento(tOperador, cmos.getDiferenciadorChave());
        } catch(ExcecaoObjetoInexistente eoinex) { }

        //Grava o conjunto de totais na CMOS
        try {
            // Saving the set to the CMOS is the step that makes the reversed totals persistent; a
            // CMOS failure gives 2.
            cmos.setConjuntoTotalOperador(totais);
        } catch (ExcecaoNaoLocal enl) {
            TransacaoErroPerifericos transacaoErro =
                TransacaoErroPerifericos.getTransacao(
                    "Erro ocorrido na CMOS",
                    enl.getExcecaoOriginal(),
                    componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            return 2;
        }
        // 0 is returned only after the totals were saved to the CMOS.
        return 0;
    }
    
    /**
     * Verifica se a formad e recebimento é cheque online (recebimento à vista e recebimento a prazo).
     * 
     * @param componente Identificação do componente que está executando esta micro-operação
     * @param rec Recebimento
     * @return true caso o recebimento seja cheque online
     * @throws ExcecaoP2k em caso de erro no acesso ao banco de produtos
     */
    public boolean ehChequeOnLine(Componente componente, 
            					  Recebimento rec) throws ExcecaoP2k{
        // Stays false for any payment form that is not a check and for receipt types other than à
        // vista and a prazo.
        boolean ehChequeOnLine = false;
        CADBancoProdutos cadBancoProd = null;
        try {
            cadBancoProd =
                componente.getConcentradorCadastros().getCadastroBancoProdutos();
            // The form lookup runs inside a transaction on the product database, committed when
            // the check ends and rolled back on any ExcecaoP2k.
            cadBancoProd.beginTransaction(6);
            // The receipt's payment form key is cast to ChaveInteira, so the form must be keyed by
            // an integer.
            FormasRecebimento forma =
                componente
                    .getConcentradorCadastros()
                    .getCadastroFormasRecebimento()
                    .busca((ChaveInteira)rec.getFormaRecebimentoAssociada());
            // Only a payment form of the check type can make the result true.
            if (forma instanceof FormaCheque) {
                // A cash receipt counts only when its single data item is an online check that
                // reports it was carried out online.
                if (rec instanceof RecebimentoAVista) {
                    DadosRecebimento dadoRec =
                        ((RecebimentoAVista)rec).getRecebimento();
                    if (dadoRec instanceof RecebimentoChequeOnLine
                        && ((RecebimentoChequeOnLine)dadoRec)
                            .isEfetuadoOnLine())
                        ehChequeOnLine = true;
                } else if(rec instanceof RecebimentoAPrazo) {
                    // For a term receipt the first online check data item among its entries is
                    // enough, and the loop stops there; isEfetuadoOnLine is not read in this
                    // branch.
                    Enumeration dados = ((RecebimentoAPrazo)rec).getRecebimentos().elementos();
                    while(dados.hasMoreElements()){
                        DadosRecebimento dadoRec = (DadosRecebimento)dados.nextElement();
                        if(dadoRec instanceof RecebimentoChequeOnLine){
                            ehChequeOnLine = true;
                            break;
                        }
                    }
                }
            }
            // The commit also runs when the result is false, so the transaction is always closed
            // on success.
            cadBancoProd.commitTransaction();
        } catch (ExcecaoP2k p2kEx) {
            try {
                // A rollback failure is ignored so the original error continues to the report
                // below.
                componente
                    .getConcentradorCadastros()
                    .getCadastroBancoProdutos()
                    .rollbackTransaction();
            } catch (ExcecaoLocal e1) {
                //Nao faz nada
            }
            // The error is reported with a new ExcecaoObjetoInvalido and code ERRO12, and the
            // original exception is then rethrown so processa can return 2.
            TransacaoErroBd transacaoErro =
                TransacaoErroBd.getTransacao(
                    "Erro no acesso ao banco de produtos",
                    new ExcecaoObjetoInvalido(),
                    componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO12");
            throw p2kEx;
        }
        
        // True only when one of the online check conditions above matched.
        return ehChequeOnLine;
    }
}
