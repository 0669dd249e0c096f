/*
 * Stamps the current sale with the external authorizer's NSU and date held in CMOS. When CMOS has
 * no NSU, it returns 0 without touching the database. Otherwise it opens a database transaction
 * and loads the stored transaction by the CMOS key. It may flag the sale as authorized offline,
 * attaches both values as exception reports timestamped now, saves the transaction and commits. A
 * database or cast failure rolls back, hands an error transaction to the component and returns 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;

public class MicAtualizaCamposAutorizadorLog extends MicroOperacao {
    public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
        CSIDebug.println("MicAtualizaCamposAutorizadorLog.processa - INICIO");
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
        CADBancoTransacoes cadBanco = null;
        TLog cad = null;
        String autExterno = cmos.getNsuAutorizadorExterno();
        String dataAutExterno = cmos.getDataAutorizadorExterno();
        // Only the NSU is checked; the date is not checked and is passed to its report as it is.
        if (autExterno == null) {
            return 0;
        } else {
            try {
                cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
                // The lookup, update and commit below run inside this database transaction, so the
                // catch blocks can roll back a partly applied update.
                cadBanco.beginTransaction(7); // Iniciando transação no banco 
                cad = componente.getConcentradorCadastros().getCadastroTransacoes();
                CSIDebug.println("MicAtualizaCamposAutorizadorLog.processa - chave transação = " + cmos.getChaveTransacao());
                Transacao transacao = cad.busca(cmos.getChaveTransacao());
      
                // The offline flag is set only when CMOS says the sale is sent offline and the
                // loaded object is the extended sale type; other transaction types just receive
                // the two reports.
                if (cmos.getEnviaTransOff() && transacao instanceof TransVendaComPedidoExtensivel) {
                    ((TransVendaComPedidoExtensivel)transacao).setTransAutOffline(true);
                }
      
                InformeExcecao informe = new InformeExcecao("autorizadorExterno", autExterno, null, new Hora());
                InformeExcecao informeDt = new InformeExcecao("dataAutorizadorExterno", dataAutExterno, null, new Hora());
                transacao.incluiInformeExcecoes(informe); // adiciona o informe ao vetor dos informes para a transação
                transacao.incluiInformeExcecoes(informeDt);
                cad.atualiza(transacao);
                cadBanco.commitTransaction();
            } catch (ExcecaoP2k e) {
                try {
                    // Rollback errors are swallowed so the error report below still goes out. This
                    // also absorbs the failure when cadBanco is still null because the exception
                    // came from fetching it.
                    cadBanco.rollbackTransaction();
                } catch (Exception ex) {
                    ;
                }

                TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e, componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro);
                return 2;
            } catch (ClassCastException e) {
                try {
                    cadBanco.rollbackTransaction();
                } catch (Exception ex) {
                    ;
                }

                // A ClassCastException from anything in the try block is reported as invalid data
                // with code EX13 instead of as a database error, after the same rollback.
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido("EX13"), componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro);
                return 2;
            }
      
            CSIDebug.println("MicAtualizaCamposAutorizadorLog.processa - FIM");
            return 0;
        }
    }
}
