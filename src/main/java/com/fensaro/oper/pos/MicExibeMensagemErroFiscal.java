package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

/**
 * Exibe a mensagem de erro fiscal.
 */
public class MicExibeMensagemErroFiscal extends MicProcessaUsoCupomCampanha
{
	public MicExibeMensagemErroFiscal()
	{
		super();
	}
	/**
	 * Exibe a mensagem de erro fiscal.
	 * @param componente - Referencia ao componente atual.
	 * @param eventoTransacao - Referencia ao evento contendo o dispositivo de entrad e dados.
	 * @param param - Objeto contendo os parametros da macro associados a micro atual.
	 * @return Descricao do evento gerado pelo MicroOperacao.
	 */
	public final int processa(Componente componente,EventoTransicaoEstado eventoTransacao,ParametroMacroOperacao param)
	{
		ControladorPerifericos	control			= null;

		try
		{
			// getPerifericos() holds no cast, so this catch only runs if the implementation behind
			// it throws ClassCastException.
			control = componente.getPerifericos();
		}
		catch(ClassCastException e)
		{
			TransacaoErroDadoInvalido	transacaoErro	=
						TransacaoErroDadoInvalido.getTransacao(
										"Cast inv\u00e1lido",
										new ExcecaoObjetoInvalido("EX13"),
									 	componente.getEstadoMacroOperacao(),
									 	new String[]{this.getClass().getName()},
										this.getNumeroTransacao(componente),
										componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro);
			// Returns 1 on a cast failure, which sets it apart from the normal 0 result.
			return 1;
		}
		// The message waits for the VOLTA key and is shown through the helper inherited from
		// MicProcessaUsoCupomCampanha.
		imprimeDisplayEsperaVolta(control,
								   MensagensPDV.getDescricao("MSG_ERRO_ABERTURA_CUPOM_FISCAL"));
		return 0;
	}
}
