/*
 * When the USA_CAMPANHAS parameter is true, stores the CMOS campaign event set in the transaction
 * database under the current transaction key. The insert is wrapped in a begin and commit, and a
 * database failure rolls back and returns ALTERNATIVA_DOIS. A component that is not a PDV is
 * reported with ERRO18.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

public class MicAtualizaCampanhaLog extends MicroOperacao {
	
	public int processa(Componente compAux, EventoTransicaoEstado evento, ParametroMacroOperacao macroOut) 
		throws ExcecaoNaoLocal {

		// Boolean.valueOf yields true only for "true", ignoring case; any other text disables
		// campaign logging and the method exits at once.
		boolean usaCampanhas = Boolean.valueOf(ParametrosGeraisPDV.getDescricao("USA_CAMPANHAS").trim()).booleanValue();		
        
		if (!usaCampanhas) return ALTERNATIVA_DEFAULT;
		
		if (compAux instanceof PDV) {
			PDV pdv = (PDV)compAux;
			CADBancoTransacoes cadBanco = null;
			TLogVenda cad = null;
			
			GerenciadorCMOS cmos = (GerenciadorCMOS)compAux.getPerifericos().getCmos();
			compAux.getPerifericos();
			ConjuntoEventoTransacao conjuntoEventoCampanhas = cmos.getConjuntoEventoCampanha();
            
            // With no campaign events in CMOS nothing is written, and the default path is taken.
            if (conjuntoEventoCampanhas != null) {
			    try {
                    cadBanco = compAux.getConcentradorCadastros().getCadastroBancoTransacoes();
                    cad = compAux.getConcentradorCadastros().getCadastroTransacoesVenda();
                    // The transaction is opened before the insert so that commit and rollback
                    // cover it.
                    cadBanco.beginTransaction(7);                
                    cad.insereEvento(conjuntoEventoCampanhas, cmos.getChaveTransacao());			        
                    cadBanco.commitTransaction();
			    } catch(ExcecaoLocal e) {
			        try {
			            // A rollback failure is swallowed so that the original database error is
			            // the one reported.
			            cadBanco.rollbackTransaction();
			        } catch (Exception e1) {
			        } 
			        TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
			                "Erro no acesso ao banco de transa\u00e7\u00f5es", e, compAux.getEstadoMacroOperacao(), 
			                new String[]{this.getClass().getName()}, getNumeroTransacao(compAux),
			                compAux.getConfiguracao().getNumeroComponente(), compAux.getConfiguracao().getCodigoLoja());
			        compAux.trataExcecaoMic(transacaoErro);
			        return ALTERNATIVA_DOIS;	        
			    }
            }
			return ALTERNATIVA_DEFAULT;
		}
		// Reached only when the component is not a PDV.
		TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
			"Cast inv\u00e1lido", 
			new ExcecaoObjetoInvalido(), compAux.getEstadoMacroOperacao(),
			new String[]{this.getClass().getName()}, compAux.getNumeroTransacao(),
			compAux.getConfiguracao().getNumeroComponente(), compAux.getConfiguracao().getCodigoLoja());
		compAux.trataExcecaoMic(transacaoErro, "ERRO18");
		return ALTERNATIVA_DOIS;
	}
}
