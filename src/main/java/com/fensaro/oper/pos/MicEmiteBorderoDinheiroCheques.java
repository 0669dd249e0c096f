/*
 * Prints the cash and cheque section of a bordereau on the fiscal printer during a POS macro
 * operation, then clears the withdrawal flags kept in CMOS. processa shows a message on the
 * operator display and fetches and formats cash receipts through the inherited MicEmiteBordero
 * helpers. It does the same for cheques only when the CMOS cheque-withdrawal flag is set. The
 * first section that yields lines opens a non-fiscal receipt through MicIniciaCNF if neither a
 * non-fiscal nor a sale receipt is already open, and prints the header once. The local iniciouCNF
 * flag carries that state between the sections and chooses the error code returned.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.HashMap;

public class MicEmiteBorderoDinheiroCheques extends MicEmiteBordero {
    /**
     * Returns ESTADO_MICRO_OPERACAO_OK only when at least one section printed and the CMOS reset
     * succeeded. A nonzero code from MicIniciaCNF is passed back unchanged.
     */
    public final int processa(Componente componente,
        EventoTransicaoEstado eventoTransicao,
        ParametroMacroOperacao macroOperacao) {
        Collection dadosRecebimentos = null;
        HashMap tabela = null;
        String[] linhas = null;
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
        GerenciadorCMOS cmos =  
                (GerenciadorCMOS)control.getCmos();
	// Stays false until this method has printed the section header. After that, failures return
	// the forced-return-to-menu code instead of the error-with-return code.
	boolean iniciouCNF;
	
        try {
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(MensagensPDV.getDescricao("BORDERO8"), "");
	    iniciouCNF = false;   
        }
        catch(ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErro = 
                TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e,
                componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
                componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO9");
            // A display or keyboard failure ends the operation before any receipt work, returning
            // the value 1.
            return 1;
        }
        
	try {
        	// Busca e Formata os Recebimentos em dinheiro para impressao
        	dadosRecebimentos = buscaDadosRecebimentos(componente, FORMA_DINHEIRO);
        	tabela = getDadosBorderoFormasDinheiro(dadosRecebimentos, FORMA_DINHEIRO);
        	linhas = formataLinhasBordero(componente, tabela, FORMA_DINHEIRO);

        	// Imprime apenas se houver dados a imprimir
        	if(linhas != null && linhas.length > 0) {
        		// Opens a non-fiscal receipt only when neither a non-fiscal nor a sale receipt is
        		// already open on the printer. Otherwise the lines go onto whichever receipt is
        		// open.
        		if (!imp.iniciouCNF() && !imp.iniciouCV()) {
        			MicIniciaCNF micIniciaCNF=new MicIniciaCNF();
        			int microRetorno=micIniciaCNF.processa(componente, eventoTransicao, macroOperacao);
        			if (microRetorno!=0 ) { 
        				return microRetorno; // saindo aqui pois houve erro nessa micro ou no display ou teclado
        			}
        		}
			// This is set even when MicIniciaCNF was skipped, so it records that this method
			// printed the header, not that it opened the receipt. The cheque section checks it to
			// avoid printing a second header.
			iniciouCNF=true;		
    	        try {
    	            imp.imprimeTexto("    " + MensagensPDV.getDescricao("BORDERO11"));
    	            imp.imprimeTexto("");
    	        } catch(ExcecaoP2k e) {
                        TransacaoErroPerifericos transacaoErro =  TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", e,
                        componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
                        componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
        	    componente.trataExcecaoMic(transacaoErro, "ERRO4");
        	    return ESTADO_MICRO_OPERACAO_ERRO_RETORNO_MENU_FORCADO;
    	        }

    	        imprimeBordero(componente, linhas);
    	    }

    	    // Imprime a quantidade de cheques apenas se houve sangria
                CSIDebug.println("############# MicEmiteBorderocheque :: Iniciando sangria cheque - " + cmos.getSangriaCheques());
    	    // Cheque lines are emitted only when a cheque withdrawal was recorded in CMOS. If the
    	    // flag is false and there were no cash lines, iniciouCNF stays false and the method
    	    // returns the error-with-return code.
    	    if(cmos.getSangriaCheques() == true) {
        		// Busca e Formata os Recebimentos em cheque para impressao
        		dadosRecebimentos = buscaDadosRecebimentos(componente, FORMA_CHEQUE);
			CSIDebug.println("############# MicEmiteBorderocheque :: Dados cheque (tamanho) - " + dadosRecebimentos.size());
        		tabela = getDadosBorderoFormasCheque(dadosRecebimentos, FORMA_CHEQUE);
			CSIDebug.println("############# MicEmiteBorderocheque :: Dados cheque (tamanho) - " + tabela.size());
        		linhas = formataLinhasBordero(componente, tabela, FORMA_CHEQUE);

        	// Imprime apenas se houver dados a imprimir
        		if(linhas != null && linhas.length > 0) {
			    // When the cash section already printed, its header is reused. When cash produced
			    // no lines, this branch opens the receipt and prints the header instead.
			    if (iniciouCNF == false) {
	        		    if (!imp.iniciouCNF() && !imp.iniciouCV()) {
	        			MicIniciaCNF micIniciaCNF=new MicIniciaCNF();
	        			int microRetorno=micIniciaCNF.processa(componente, eventoTransicao, macroOperacao);
	        			if (microRetorno!=0 ) { 
	        				return microRetorno; // saindo aqui pois houve erro nessa micro ou no display ou teclado
	        			}
	        		    }
				iniciouCNF=true;		
    	        		try {
    	            		    imp.imprimeTexto("    " + MensagensPDV.getDescricao("BORDERO11"));
    	            		    imp.imprimeTexto("");
    	        		} catch(ExcecaoP2k e) {
                        		TransacaoErroPerifericos transacaoErro =  TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", e,
                        		componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
                        		componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
        	    	    		componente.trataExcecaoMic(transacaoErro, "ERRO4");
        	    	    		return ESTADO_MICRO_OPERACAO_ERRO_RETORNO_MENU_FORCADO;
    	        		}
				}
    	        		imprimeBordero(componente, linhas);
    	   	}
    	    }

            CSIDebug.println("MicEmiteBorderoCheque :: processa :: iniciouCNF = " + iniciouCNF);
		CSIDebug.println("############# MicEmiteBorderocheque :: Finalizando sangria cheque");

    	    // Nothing was printed in either section, for example no cash lines and a false cheque
    	    // flag. Returning here leaves the CMOS flags below untouched.
    	    if (!iniciouCNF) {
    		return  ESTADO_MICRO_OPERACAO_ERRO_COM_RETORNO;
	    }
	} catch (Exception e) {
            // Any other exception from fetching, formatting or printing skips the CMOS reset, so
            // the withdrawal flags remain set.
            CSIDebug.println("MicEmiteBorderoCheque :: processa :: ERRO " + e);
	    if (!iniciouCNF) {
		return ESTADO_MICRO_OPERACAO_ERRO_COM_RETORNO;
	    } else {
 		return ESTADO_MICRO_OPERACAO_ERRO_RETORNO_MENU_FORCADO;
	    }
	}

        try {
        	// Clearing both withdrawal flags and the cash withdrawal total happens only after a
        	// run that printed without exceptions. A failed run leaves them as they were.
        	cmos.setSangriaCheques(false);
        	cmos.setSangriaDinheiro(false);
        	cmos.setTotalSagriaDinheiro(null);
        } catch(ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, 
                componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
                componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            	componente.trataExcecaoMic(transacaoErro, "ERRO3");
            	if (!iniciouCNF) {
            		return ESTADO_MICRO_OPERACAO_ERRO_COM_RETORNO;
            	} else {
            		return ESTADO_MICRO_OPERACAO_ERRO_RETORNO_MENU_FORCADO;
            	}
        }
        return ESTADO_MICRO_OPERACAO_OK;
    }
}
