package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

/**
 * Exibe Mensagens que indicam que deve-se escolher entre venda ou devolucao.
 */
public class MicExibeMensagemDevolucao extends MicroOperacao
{
	/**
	 * Exibe em dos displays uma mensagem de indicando que deve-se escolher entre venda ou devolucao.
	 * @param componente - Referencia ao componente atual.
	 * @param eventoTransacao - 
	 * @param param - Objeto contendo os parametros da macro associados a micro atual.
	 * @return Descricao do evento gerado pelo MicroOperacao	
	 */
	public int processa(Componente componente,EventoTransicaoEstado eventoTransacao,ParametroMacroOperacao param)
	{
		ControladorPerifericos	control			= componente.getPerifericos();
		GerenciadorCMOS			cmos;

		try
		{
			// The cast to PDV only checks that the component is a point of sale; the result is
			// unused, but a failed cast still leads to ERRO18.
			PDV pdv 							= (PDV)componente;
			cmos 								=  (GerenciadorCMOS)control.getCmos();
		}
		catch(ClassCastException exx)
		{
			TransacaoErroDadoInvalido	transacaoErro	=
						TransacaoErroDadoInvalido.getTransacao(
										"Cast inv\u00e1lido",
										new ExcecaoObjetoInvalido(),
									 	componente.getEstadoMacroOperacao(),
									 	new String[]{this.getClass().getName()},
										componente.getNumeroTransacao(),
										componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());

			// After a cast failure the message is not shown, yet the micro still returns 0, the
			// same as on success.
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 0;
		}

		try
		{
			// Only the operator display is cleared before the message, so the customer display
			// keeps whatever it showed.
			control.limpaDisplay("Operador");   
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV476"), "ZZZZZZZZZZZZZZ");

		}
		catch(ExcecaoNaoLocal excx)
		{
			TransacaoErroPerifericos	transacaoErro	=
					TransacaoErroPerifericos.getTransacao(
										"Erro ocorrido no Display",
										excx,
									 	componente.getEstadoMacroOperacao(),
									 	new String[]{this.getClass().getName()},
										componente.getNumeroTransacao(),
										componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());

			// A display failure is reported as ERRO2, and execution still falls through to return
			// 0.
			componente.trataExcecaoMic(transacaoErro, "ERRO2");
		}

		return 0;
	}
}
