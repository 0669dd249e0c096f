package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.devices.ExcecaoErroProblemasPapel;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

/**
 * Micro-operation that checks that the fiscal printer has paper.
 */
public class MicVerificaPapelImpressora extends MicroOperacao {

	/**
	 * Metodo para qual será passada a execução da operação. Deve estar
	 * implementado em cada filha e concentrar a logica dessa operação.
	 * 
	 * @param Componente
	 *            componente a ser alterado
	 * @param EventoTransicaoEstado
	 *            eventoTransicao que ativou a transição
	 * @return int retorno = Alternativa Selecionada (CMV_DEFAULT,
	 *         CMV_ALTERNATIVA_UM, CMV_ALTERNATIVA_DOIS, CMV_ALTERNATIVA_TRES,
	 *         CMV_ALTERNATIVA_QUATRO, CMV_ALTERNATIVA_CINCO)
	 * @exception ExcecaoNaoLocal
	 */
	public int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao parametroMO) throws ExcecaoNaoLocal {
		return verificaPapel(componente);
	}

	/**
	 * Only a paper problem stops the flow: it shows the message code from the exception and
	 * returns CMV_ALTERNATIVA_DOIS. Any other ExcecaoNaoLocal is swallowed and the method returns
	 * CMV_DEFAULT.
	 */
	protected int verificaPapel(Componente componente) {
		try {
			ControladorPerifericos control = componente.getPerifericos();
			GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
			// Verificar se tem papel na Impressora
			imp.validaPapelImpressora();
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
					componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			if (e.getExcecaoOriginal() != null && e.getExcecaoOriginal() instanceof ExcecaoErroProblemasPapel) {
				String mensagem = ((ExcecaoErroProblemasPapel) e.getExcecaoOriginal()).getCodigoMensagem();
				componente.trataExcecaoMic(transacaoErro, mensagem);
				return CMV_ALTERNATIVA_DOIS;
			}
			// Outras exceções não interrompem a operação
		}
		return CMV_DEFAULT;
	}

}
