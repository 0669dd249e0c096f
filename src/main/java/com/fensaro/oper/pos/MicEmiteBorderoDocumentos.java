/*
 * Prints the TEF and generic-payment sections of a bordereau on the fiscal printer during a POS
 * macro operation. processa clears the operator display and shows a message. Then, for each of the
 * two payment groups, it fetches receipts, builds a table with the matching inherited
 * MicEmiteBordero helper and formats it into lines. The first group that produces lines opens a
 * non-fiscal receipt through MicIniciaCNF when neither a non-fiscal nor a sale receipt is open,
 * and prints the header. The local iniciouCNF flag then keeps the second group from repeating the
 * header and selects the return code.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.HashMap;

public class MicEmiteBorderoDocumentos extends MicEmiteBordero {
    /**
     * Returns ESTADO_MICRO_OPERACAO_OK when either group printed at least one line, and the
     * error-with-return code when both were empty. Any nonzero MicIniciaCNF result is returned
     * unchanged.
     */
    public final int processa(Componente componente,
        EventoTransicaoEstado eventoTransicao,
        ParametroMacroOperacao macroOperacao) {
        Collection dadosRecebimentos = null;
        HashMap tabela = null;
        String[] linhas = null;
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
	// Becomes true once either group has printed the header. On failure, it decides between the
	// error-with-return code and the forced-menu code.
	boolean iniciouCNF;

        try {
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(MensagensPDV.getDescricao("BORDERO8"), "");
	    iniciouCNF = false;   
        }
        catch(ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e,
                componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
                componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO9");
            // A display or keyboard failure returns the forced-return-to-menu code before anything
            // is fetched.
            return ESTADO_MICRO_OPERACAO_ERRO_RETORNO_MENU_FORCADO;
        }

	try {
        	// Busca e Formata os Recebimentos com TEF para impressao
        	dadosRecebimentos = buscaDadosRecebimentos(componente, FORMA_TEF);
        	tabela = getDadosBorderoFormasTEF(dadosRecebimentos, FORMA_TEF);
        	linhas = formataLinhasBordero(componente, tabela, FORMA_TEF);

        	// Imprime apenas se houver dados a imprimir
        	if(linhas != null && linhas.length > 0) {
            		// Skips MicIniciaCNF when a non-fiscal or sale receipt is already open, so the
            		// lines are printed onto that receipt.
            		if (!imp.iniciouCNF() && !imp.iniciouCV()) {
            			MicIniciaCNF micIniciaCNF=new MicIniciaCNF();
            			int microRetorno=micIniciaCNF.processa(componente, eventoTransicao, macroOperacao);
            			if (microRetorno!=0 ) { 
            				return microRetorno; // saindo aqui pois houve erro nessa micro ou no display ou teclado
            			}
            		}
			iniciouCNF=true;		
        		try {
        		    imp.imprimeTexto("        " + MensagensPDV.getDescricao("BORDERO12"));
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

        	// Busca e Formata os Recebimentos com formas genericas
        	dadosRecebimentos = buscaDadosRecebimentos(componente, FORMA_GENERICO);
        	tabela = getDadosBorderoFormasGenericas(dadosRecebimentos, FORMA_GENERICO);
        	linhas = formataLinhasBordero(componente, tabela, FORMA_TEF);

        	// Imprime apenas se houver dados a imprimir
        	if(linhas != null && linhas.length > 0) {
        		// When the TEF group has already printed, its header covers these lines and only
        		// imprimeBordero runs.
        		if (!iniciouCNF) {
        			if (!imp.iniciouCNF() && !imp.iniciouCV()) {
        				MicIniciaCNF micIniciaCNF=new MicIniciaCNF();
        				int microRetorno=micIniciaCNF.processa(componente, eventoTransicao, macroOperacao);
        				if (microRetorno!=0 ) { 
        					return microRetorno; // saindo aqui pois houve erro nessa micro ou no display ou teclado
        				}
        			}
        			iniciouCNF=true;		
        			try {
        			    imp.imprimeTexto("    " + MensagensPDV.getDescricao("BORDERO12"));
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

		CSIDebug.println("MicEmiteBorderoDocumentos :: processa :: iniciouCNF = " + iniciouCNF );
		// For example, empty TEF and generic tables leave iniciouCNF false, which yields the
		// error-with-return code.
		if (iniciouCNF) {
		    return ESTADO_MICRO_OPERACAO_OK;
		} else {
		    return ESTADO_MICRO_OPERACAO_ERRO_COM_RETORNO;
		}
	} catch (Exception e) {
	    // An exception after the header was printed returns the forced-return-to-menu code. An
	    // exception before it returns the error-with-return code.
	    if (!iniciouCNF) {
		return ESTADO_MICRO_OPERACAO_ERRO_COM_RETORNO;
	    } else {
		return ESTADO_MICRO_OPERACAO_ERRO_RETORNO_MENU_FORCADO;
	    }
	    
	}
    }
}
