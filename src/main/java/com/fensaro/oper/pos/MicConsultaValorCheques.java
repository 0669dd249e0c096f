/*
 * Works out whether the cheque being entered on the current sale can be accepted, given the
 * cheques already recorded in the CMOS and the customer's credit history. processa first reads the
 * current payment's cheque form from the product bank inside a begin/commit pair. It then fetches
 * the customer history register. It hands both, with the cheque total from
 * getValorAcumuladoNaCMOS, the CPF/CNPJ and the current value, to the form's
 * consultaValorAcumulado. Each failure is reported through trataExcecaoMic under its own error
 * code and returns 2, and a negative answer writes the returned status into the CMOS before
 * returning 1.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.informacoesCredito.CadastroHistoricosCliente;
import com.fensaro.info.informacoesCredito.RetornoAcatamento;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.ConjuntoDadosRecebimento;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.FormaCheque;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoCheque;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;

import java.util.Enumeration;

public class MicConsultaValorCheques extends MicroOperacao{
    
    /**
    * Metodo: getValorAcumuladoNaCMOS
    * Objetivo: calcular o total dos cheques presentes na CMOS
    * @param GerenciadorCMOS cmos
    * @return CSIBigDecimal Retorna o valor total dos cheques presentes na CMOS
    */
    private final CSIBigDecimal getValorAcumuladoNaCMOS(GerenciadorCMOS cmos){
        Recebimento rec;
        DadosRecebimento dado;
        // Starts at zero, so a CMOS with no recorded payments, or none paid by cheque, yields
        // zero.
        CSIBigDecimal res = CSIBigDecimal.getZero();
        ConjuntoDadosRecebimento conjDados;
        // loop para percorrer os recebimentos
        for(int i=1; i<=cmos.getNumRecebimento(); i++){
            // Payments are indexed from 1 up to and including getNumRecebimento(), which is read
            // again on every pass. A cash payment holds one data item and a term payment holds a
            // set of them, while any other Recebimento subtype adds nothing.
            rec = cmos.getRecebimento(i);
            if(rec instanceof RecebimentoAVista){
                dado = ((RecebimentoAVista) rec).getRecebimento();
                if(dado instanceof RecebimentoCheque){
                    res = res.add(((RecebimentoCheque) dado).getValor());
                }
            }else if(rec instanceof RecebimentoAPrazo){
                // A term payment can mix several kinds of data, so only the cheque entries in its
                // set count; for example, entries of a 100 cheque, a card and a 40 cheque add 140.
                conjDados = ((RecebimentoAPrazo) rec).getRecebimentos();
                
                Enumeration e = conjDados.elementos();
                while(e.hasMoreElements()){
                    dado = (DadosRecebimento)e.nextElement();

                    if(dado instanceof RecebimentoCheque){
                        res = res.add(((RecebimentoCheque) dado).getValor());
                    }
                }
            }
        }
        return res;
    }
    
    /**
    * Metodo: processa
    * Objetivo: consultar o valor acumulado de cheques do cliente
    * @param Componente componente
    * @param EventoTransicaoEstado evento
    * @param ParametroMacroOperacao macroOperacao
    * @return int Retorna o resultado da consulta: 0 para "aprovado",
    * 1 para "negado" ou 2 para "ERRO" (exception)
    */
    public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao){
        // The CMOS is cast straight to GerenciadorCMOS, so any other peripheral type throws
        // ClassCastException here instead of being reported as an error transaction.
        GerenciadorCMOS cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();

        // valor is the amount of the cheque now being entered. The payment at position
        // getNumRecebimento() + 1, one past the last recorded, is the one still being built, so it
        // supplies the cheque form while getValorAcumuladoNaCMOS counts only the positions before
        // it. With recorded cheques of 100 and 50 and a new one of 30, the consult receives 150
        // and 30.
        CSIBigDecimal valor = cmos.getValor();
        
        // recebimento atual (usado para obter a forma de recebimento)
        Recebimento recebimento = cmos.getRecebimento(cmos.getNumRecebimento() + 1);

        // forma de recebimento e cadastro de historicos do cliente
        FormaCheque forma = null;
        CadastroHistoricosCliente cad;
        // acessa o banco de produtos para obter a forma de recebimento
        try{
            // iniciando uma sessao de instrucoes a serem efetuadas
            componente.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
        
            // The associated form key is cast to ChaveInteira and the lookup result to
            // FormaCheque, so the current payment's form must be a cheque form, or a
            // ClassCastException escapes this method.
            forma = (FormaCheque)componente.getConcentradorCadastros().getCadastroFormasRecebimento().busca(
                (ChaveInteira)recebimento.getFormaRecebimentoAssociada());

            // Commits only after the lookup succeeded; on failure the catch blocks below roll back
            // instead.
            componente.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
        }catch(ExcecaoLocal e){
            TransacaoErroBd transacaoErro;
            try{
                // A failing rollback is swallowed so that the original database error, not the
                // rollback error, is the one reported.
                componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
            }catch(ExcecaoLocal ey){
            }
            
            transacaoErro = TransacaoErroBd.getTransacao(
                    "Erro no acesso ao banco de produtos",
                    e,
                    componente.getEstadoMacroOperacao(),
                    new String[]{this.getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            // Both exception kinds from the product-bank step end the same way, as ERRO12 with
            // result 2, before any credit data is touched.
            componente.trataExcecaoMic(transacaoErro, "ERRO12");
            return 2;
        }catch(ExcecaoNaoLocal e){
            TransacaoErroBd transacaoErro;
            try{
                // Same handling as the local case: roll back, ignore a rollback failure, then
                // report under ERRO12.
                componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
            }catch(ExcecaoLocal ey){
            }
            
            transacaoErro = TransacaoErroBd.getTransacao(
                    "Erro no acesso ao banco de produtos",
                    e,
                    componente.getEstadoMacroOperacao(),
                    new String[]{this.getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO12");
            return 2;
        }

        
        try{
            // No transaction is open at this point, so a failure here is reported as ERRO21 with
            // no rollback.
            cad = componente.getConcentradorCadastros().getCadastroHistoricosCliente();
        }catch(ExcecaoLocal e){
            // se ocorrer, ERRO21
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                    "Erro no acesso ao banco de Informações de Crédito",
                    e,
                    componente.getEstadoMacroOperacao(),
                    new String[]{this.getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO21");                
            return 2;
        }
        
        // obtem o CPF/CNPJ para fazer a consulta no Banco de IC
        CodigoPessoa cpfCgc = cmos.getCpfCgc();

        try{
            // The RetornoAcatamento returned by the form alone decides between approval and
            // denial. The consult gets the history register, the credit information bank, the
            // total of cheques already recorded, the customer document and the new value.
            RetornoAcatamento retorno = forma.consultaValorAcumulado(
                cad,
                componente.getConcentradorCadastros().getCadastroBancoInformacoesCredito(),
                getValorAcumuladoNaCMOS(cmos),
                cpfCgc,
                valor);
            
            // analisa a resposta da consulta

            // resposta positiva: transacao e' aprovada
            if(retorno.getResposta()){
                return 0;
            }else{
                // sinaliza que transacao foi negada
                try{
                    // On denial the status carried by the answer is stored as the CMOS event
                    // status before returning 1. If the CMOS rejects it, the result becomes an
                    // ERRO3 peripheral error with 2 instead of a denial.
                    cmos.setEventoStatus(retorno.getStatus());
                }catch(ExcecaoNaoLocal e){
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
                    e,
                    componente.getEstadoMacroOperacao(),
                    new String[]{this.getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO3");
                    return 2;
                }
                return 1;
            }
        }catch(ExcecaoLocal e){
            // se ocorrer, ERRO20
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                    "Erro no acesso ao banco de dados",
                    e,
                    componente.getEstadoMacroOperacao(),
                    new String[]{this.getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            // Errors from the consult itself, including fetching the credit information bank, are
            // reported as ERRO20. A CMOS failure in setEventoStatus is already handled by the
            // inner catch, so it never reaches these handlers.
            componente.trataExcecaoMic(transacaoErro, "ERRO20");
            return 2;
        }catch(ExcecaoNaoLocal e){
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                    "Erro no acesso ao banco de dados",
                    e,
                    componente.getEstadoMacroOperacao(),
                    new String[]{this.getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO20");
            return 2;
        }
    }
}
