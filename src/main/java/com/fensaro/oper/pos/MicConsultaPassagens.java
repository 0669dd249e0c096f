/*
 * Decides whether a cheque payment being entered passes the check the cheque payment form makes
 * through consultaNumeroPassagens. processa takes the amount and the customer's CPF/CGC from the
 * CMOS and obtains the customer-history registry. It loads the payment form of the pending receipt
 * inside a product-database transaction and counts the cheques already recorded in the CMOS with
 * getChequesAcumuladoNaCMOS. All of these are handed to the form's check. The result is 0 when the
 * check accepts, and 1 when it refuses, after the refusal status is stored on the CMOS. Any
 * database or CMOS failure is reported through trataExcecaoMic and returns 2.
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
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;

import java.util.Enumeration;

public class MicConsultaPassagens extends MicroOperacao{
    
    /**
     * Counts cheques among the receipts at positions 1 to getNumRecebimento(), inclusive. A
     * RecebimentoAVista adds 1 when its single data item is a RecebimentoCheque. A
     * RecebimentoAPrazo adds 1 for each cheque in its group, and other receipt types add nothing.
     * For example, one cash-type cheque plus an instalment receipt holding two cheques and one
     * other item gives 3. With no receipts the result is zero.
     */
    private final CSIBigDecimal getChequesAcumuladoNaCMOS(GerenciadorCMOS cmos){
        CSIBigDecimal res = CSIBigDecimal.getZero();
        
        for (int i=1; i <= cmos.getNumRecebimento() ;i++){
            Recebimento rec = cmos.getRecebimento(i);
            
            if (rec instanceof RecebimentoAVista){
                DadosRecebimento dado = ((RecebimentoAVista)rec).getRecebimento();
                if (dado instanceof RecebimentoCheque)
                    res = res.add(CSIBigDecimal.getUm());
            }
            else if (rec instanceof RecebimentoAPrazo){
                // An instalment receipt may mix several payment items, so each one is examined
                // separately.
                ConjuntoDadosRecebimento conjDados = ((RecebimentoAPrazo)rec).getRecebimentos();
                
                Enumeration e = conjDados.elementos();
                
                
                while (e.hasMoreElements()){
                    DadosRecebimento dado = (DadosRecebimento)e.nextElement();
                    if (dado instanceof RecebimentoCheque)
                        res = res.add(CSIBigDecimal.getUm());
                }
            }
        }
        return res;
    }
    
    public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao){
        // The cast assumes the POS CMOS manager; another CMOS type would throw ClassCastException,
        // which is not caught in this method.
        GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
        CSIBigDecimal valor = cmos.getValor();
        CadastroHistoricosCliente cad = null;
        
        try {
            // Failure to obtain the customer-history registry is reported as ERRO21 and ends the
            // check with 2.
            cad = (CadastroHistoricosCliente)componente.getConcentradorCadastros().getCadastroHistoricosCliente();
        } catch (ExcecaoCADFatal e) {
            TransacaoErroBd transacaoErro =
                TransacaoErroBd.getTransacao("Erro no acesso ao banco de Informações de Crédito",
                                          e,
                                          componente.getEstadoMacroOperacao(),
                                          new String[]{this.getClass().getName()},
                                          this.getNumeroTransacao(componente),
                                          componente.getConfiguracao().getNumeroComponente(),
                                          componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro,"ERRO21");
            
            return 2;
        }
        
        CodigoPessoa cpfCgc = cmos.getCpfCgc();
        // Takes the receipt one position past the last counted one. That is the pending receipt
        // being checked, so the cheque count passed below excludes it.
        Recebimento rec = cmos.getRecebimento(cmos.getNumRecebimento()+1);
        
        FormaCheque forma = null;
        
        try {
            // The payment-form lookup runs inside a transaction on the product database and is
            // committed before the form is used.
            componente.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
            
            // The receipt's associated form key is cast to ChaveInteira and the loaded form to
            // FormaCheque, so this step expects a cheque form.
            forma = (FormaCheque)componente.getConcentradorCadastros().getCadastroFormasRecebimento().busca((ChaveInteira)rec.getFormaRecebimentoAssociada());
            componente.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();            
        } catch (ExcecaoLocal e) {
            try {
                componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
            } catch (ExcecaoLocal e1) {}
            
            TransacaoErroBd transacaoErro =
                TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos",
                                          e,
                                          componente.getEstadoMacroOperacao(),
                                          new String[]{this.getClass().getName()},
                                          this.getNumeroTransacao(componente),
                                          componente.getConfiguracao().getNumeroComponente(),
                                          componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro,"ERRO12");
            
            return 2;
        } catch (ExcecaoNaoLocal e) {
            try{
                componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
            } catch (ExcecaoLocal e1){}

            TransacaoErroBd transacaoErro =
                TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos",
                                          e,
                                          componente.getEstadoMacroOperacao(),
                                          new String[]{this.getClass().getName()},
                                          this.getNumeroTransacao(componente),
                                          componente.getConfiguracao().getNumeroComponente(),
                                          componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro,"ERRO12");

            return 2;
        }

        
        try {
            // The check receives the customer-history registry, the credit-information database,
            // the number of cheques already in the sale, the customer's document and the CMOS
            // amount.
            RetornoAcatamento retorno = forma.consultaNumeroPassagens(cad, componente.getConcentradorCadastros().getCadastroBancoInformacoesCredito(), this.getChequesAcumuladoNaCMOS(cmos), cpfCgc, valor);
            
            // An accepting answer ends with 0 and leaves the CMOS unchanged.
            if (retorno.getResposta()){
                return 0;
            }
            else{
                try {
                    // A refusal stores the answer's status as the CMOS event status before
                    // returning 1. If that write fails, ERRO3 is reported and the result becomes 2
                    // instead.
                    cmos.setEventoStatus(retorno.getStatus());
                    return 1;
                } catch (ExcecaoNaoLocal e1) {
				
					TransacaoErroPerifericos transacaoErro =
						TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
												  e1,
												  componente.getEstadoMacroOperacao(),
												  new String[]{this.getClass().getName()},
												  this.getNumeroTransacao(componente),
												  componente.getConfiguracao().getNumeroComponente(),
												  componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro,"ERRO3");

                    return 2;
                }
            }
        } catch (ExcecaoCADFatal e) {
			TransacaoErroBd transacaoErro =
				TransacaoErroBd.getTransacao("Erro no acesso ao banco de dados",
										  e,
										  componente.getEstadoMacroOperacao(),
										  new String[]{this.getClass().getName()},
										  this.getNumeroTransacao(componente),
										  componente.getConfiguracao().getNumeroComponente(),
										  componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO20");
            
            return 2;
        } catch (ExcecaoNaoLocal e) { 
			TransacaoErroBd transacaoErro =
				TransacaoErroBd.getTransacao("Erro no acesso ao banco de dados",
										  e,
										  componente.getEstadoMacroOperacao(),
										  new String[]{this.getClass().getName()},
										  this.getNumeroTransacao(componente),
										  componente.getConfiguracao().getNumeroComponente(),
										  componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO20");
            return 2;
        }
    }

}
