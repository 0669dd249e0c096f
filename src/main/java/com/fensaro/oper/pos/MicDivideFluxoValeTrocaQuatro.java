/*
 * Chooses an exit by checking whether the CMOS manager holds an extendable exchange customer. It
 * returns 1 when getClienteTrocaExtensivel is null and 0 when a value is present, and it logs each
 * choice through CSIDebug. If the peripherals' CMOS object is not a GerenciadorCMOS, it hands an
 * ERRO18 error to the component and returns 2.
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
import com.fensaro.util.CSIDebug;

public class MicDivideFluxoValeTrocaQuatro extends MicroOperacao {
	
	/* (non-Javadoc)
	 * @see com.fensaro.oper.MicroOperacao#processa(com.fensaro.components.Componente, com.fensaro.info.tiposGerais.EventoTransicaoEstado, com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao)
	 */
	public int processa(Componente componente, EventoTransicaoEstado eventoDisparo, ParametroMacroOperacao parametros) throws ExcecaoNaoLocal {
		ControladorPerifericos cp = componente.getPerifericos();
		GerenciadorCMOS cmos = null;
		try {
			// A ClassCastException from this cast is the only failure caught here, and it leads to
			// the error result 2.
			cmos = (GerenciadorCMOS) cp.getCmos();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = (TransacaoErroDadoInvalido)montarTransacaoErro(TransacaoErroDadoInvalido.class, componente, new ExcecaoObjetoInvalido());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		
		// Any non-null customer, whatever its content, leads to 0. Only the absence of one selects
		// the alternative path.
		if (cmos.getClienteTrocaExtensivel() == null) {
			// The logged label ALTERNATIVA_UM corresponds to return value 1, and DEFAULT below
			// corresponds to 0.
			CSIDebug.println("MicDivideFluxoValeTrocaQuatro :: Saindo pela opção: ALTERNATIVA_UM");
			return 1;
		}
		
		CSIDebug.println("MicDivideFluxoValeTrocaQuatro :: Saindo pela opção: DEFAULT");
		return 0;
	}
	
	/**
	 * Creates a TransacaoErroPerifericos only when asked for that class. It fills in this class's
	 * name, the transaction number, and the component number and store code, and it needs the
	 * exception to be an ExcecaoNaoLocal.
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
