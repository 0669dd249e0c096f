/*
 * Routes the flow by the operation type kept in the CMOS manager. It returns 0 for either
 * TROCA_SEM_CUPOM_VENDA or TROCA_NFE and 1 for any other type. A CMOS object that is not a
 * GerenciadorCMOS makes it hand an ERRO18 error to the component and return 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;

public class MicDivideFluxoValeTrocaUm extends MicroOperacao {

	/* (non-Javadoc)
	 * @see com.fensaro.oper.MicroOperacao#processa(com.fensaro.components.Componente, com.fensaro.info.tiposGerais.EventoTransicaoEstado, com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao)
	 */
	public int processa(Componente componente, EventoTransicaoEstado eventoDisparo, ParametroMacroOperacao parametros) throws ExcecaoNaoLocal {
		ControladorPerifericos cp = componente.getPerifericos();
		GerenciadorCMOS cmos = null;
		try {
			// Casting is the only guarded step, and a ClassCastException here produces result 2.
			cmos = (GerenciadorCMOS) cp.getCmos();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = (TransacaoErroDadoInvalido)montarTransacaoErro(TransacaoErroDadoInvalido.class, componente, new ExcecaoObjetoInvalido());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		
		String tipo = cmos.getTipoDeOperacao();
		// Both literals are matched exactly and case-sensitively. For example, "TROCA_NFE" returns
		// 0, while "TROCA" or "troca_nfe" returns 1.
		if(tipo.equals("TROCA_SEM_CUPOM_VENDA") || tipo.equals("TROCA_NFE")){  
			return 0;
		}
		return 1;
	}
	
	/**
	 * Produces a TransacaoErroPerifericos only when classeErro is that class. The transaction is
	 * filled with this class's name, the transaction number, and the component number and store
	 * code. The exception must be an ExcecaoNaoLocal because of the cast inside.
	 */
	private TransacaoErro montarTransacaoErro(Class classeErro, Componente componente, ExcecaoP2k excecao) {
    	TransacaoErro erro = null;
        if (classeErro == TransacaoErroPerifericos.class) {
            erro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
                    (ExcecaoNaoLocal) excecao,
                    componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName() },
                    this.getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            
        }
        return erro;
    }

}
