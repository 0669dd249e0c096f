package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

/**
 * Exibe uma mensagem indicando que a transacao foi desfeita.
 */
public class MicExibeMensagemTransacaoDesfeita extends MicroOperacao
{
	/**
	 * Exibe uma mensagem no display indicando que a transacao foi desfeita.	
	 * @param componente - Referencia ao componente atual.
	 * @param eventoTransacao - Referencia ao evento contendo o dispositivo de entrad e dados.
	 * @param param - Objeto contendo os parametros da macro associados a micro atual.
	 * @return Descricao do evento gerado pelo MicroOperacao
	 */
	public final int processa(Componente componente,EventoTransicaoEstado eventoTransacao,ParametroMacroOperacao param)
	{
		ControladorPerifericos	control			= componente.getPerifericos();
		
		try
		{
			// Blocks until the operator acknowledges the message. The empty strings are passed as
			// the second and third arguments.
			control.esperaVolta(MensagensPDV.getDescricao("TEF49"), "", "");
							
		}
		catch (ExcecaoNaoLocal excx)
		{	
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(	
															"Erro ocorrido no Display ou Teclado",
															excx,
															componente.getEstadoMacroOperacao(),
															new String[]{this.getClass().getName()},
															componente.getNumeroTransacao(),
															componente.getConfiguracao().getNumeroComponente(),
															componente.getConfiguracao().getCodigoLoja());
									
			// A display failure is reported as ERRO9, but the result is still 0.
			componente.trataExcecaoMic(transacaoErro, "ERRO9");
		}

		return 0;
	}
}
