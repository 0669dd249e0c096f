/*
 * Copies the customer's CPF/CNPJ and name from the CMOS manager into the payment transaction
 * identified by the CMOS transaction key. When no CPF/CNPJ is stored, nothing happens and 0 is
 * returned. Otherwise the transaction is loaded and updated inside a database transaction, which
 * is either committed, or rolled back and reported through trataExcecaoMic with a return of 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

/**
 * <p>Title: Micro Operacao - MicColocaDadosClienteTransPagamento.java</p>
 * <p>Description:Essa micro recupera o CPF/CNPJ e o nome inserido pelo cliente quando realiza um pagamento de serviço ou guia
 */

public class MicColocaDadosClienteTransPagamento extends MicroOperacao {

    /**
     * The document is read as a Codigo and stored in its string form. The name may be null and is
     * written as is.
     */
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
        
        //Obtem o cmos
        GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
        if(cmos.getCpfCgcCliente() != null) {
            String cpf_cgc = ((Codigo)cmos.getCpfCgcCliente()).toString();
            String nome = cmos.getNomeCliente();
            CADBancoTransacoes           cadBanco = null;
            ConcentradorCadastrosComponente  concentrador = componente.getConcentradorCadastros();
            TLog                             tlog = null;
            // Getting the transaction registry happens before any database transaction is opened,
            // so a failure here is reported as ERRO13 with no rollback.
            try {
                tlog = concentrador.getCadastroTransacoes();
            } catch (ExcecaoCADFatal e) {
                TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO13");
                return 2;
            }
            try {
                cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
                cadBanco.beginTransaction(7);
                ChaveTransacao           chaveTrans = cmos.getChaveTransacao();
                TransacaoPagamento           trans = null;
                // A lookup result that is not a TransacaoPagamento raises ClassCastException,
                // which is handled below as invalid data with ERRO18.
                trans = (TransacaoPagamento) tlog.busca(chaveTrans);
                if (trans.getInfoPagamentos() != null) {
                    // Only the first payment entry is considered, because the break runs
                    // unconditionally; if that entry is null, nothing is written. The document
                    // goes into numeroCliente and the name into agArrecadadora.
                    Enumeration enumeration = trans.getInfoPagamentos().elementos();
                    while (enumeration.hasMoreElements()) {
                        InformacoesPagamento info = (InformacoesPagamento)enumeration.nextElement();
                        if (info != null){
                            CSIDebug.println("MicColocaDadosClienteTransPagamento.processa - cpf_cgc = "+cpf_cgc);
                            info.setNumeroCliente(cpf_cgc);
                            CSIDebug.println("MicColocaDadosClienteTransPagamento.processa - nome = "+nome);
                            info.setAgArrecadadora(nome);
                        }
                        break;
                    }
                }
                // Commit also runs when the transaction has no payment entries at all.
                cadBanco.commitTransaction();
            } catch (ClassCastException e) {
                try {
                    // Rollback errors are swallowed so the error report and the return of 2 still
                    // happen.
                    cadBanco.rollbackTransaction();
                }
                catch (Exception ex) {
                }
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO18");
                return 2;
            } catch (ExcecaoP2k e) {
                try {
                    cadBanco.rollbackTransaction();
                }
                catch (Exception ex) {
                }
                // Other ExcecaoP2k failures are reported as database errors with ERRO13.
                TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO13");
                return 2;
            }
        }
        return 0;
    }
}
