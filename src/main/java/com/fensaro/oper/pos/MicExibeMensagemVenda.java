package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

/**
 * Exibe Mensagens.
 */
public class MicExibeMensagemVenda extends MicroOperacao
{
	/** Constante para o nome da Operação (LER Mensagem referente a operação) */
	private static final String NOME_OPER = "NOME_OPER";
	/** Constante para o retorno da Mensagem referente a (AGUARDO...) */
	private static final String MSG_AGUARDO = "MSG_AGUARDO";
	/**
	 * MSG_INICIO_VENDA, PATH, NOME_OPER, MSG_AGUARDO and MENSAGEM_QTD_X_COD are not read here; the
	 * method uses the literal "PDV07".
	 */
	private static final String MSG_INICIO_VENDA = "PDV06";
	private static final String PATH = "operacao";
	
	private static final String MENSAGEM_QTD_X_COD = "PDV07";
	
	/**
	 * Exibe no Display do Operador, no display do Cliente ou em ambos uma mensagem indicando que deve-se entrar qdte x cod.
	 * @param componente - Referencia ao componente atual.
	 * @param eventoTransacao - 
	 * @param param - Objeto contendo os parametros da macro associados a micro atual.
	 * @return Descricao do evento gerado pelo MicroOperacao
	 */
	public final int processa(Componente componente,EventoTransicaoEstado eventoTransacao,ParametroMacroOperacao param)
	{
		ControladorPerifericos	control			= componente.getPerifericos();
		GerenciadorCMOS			cmos;

		try
		{
			cmos =  (GerenciadorCMOS)control.getCmos();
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

			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 0;
		}

		try
		{
			// Both displays are cleared before the same PDV07 message goes to the customer and to
			// the operator, so neither shows text from the previous screen.
			control.limpaDisplay("Ambos");
			control.imprimeDisplay("Cliente", MensagensPDV.getDescricao("PDV07"));
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV07"), "ZZZZZZZZZZZZZZ");
						
			// Places the cursor at row 1, column 0 on both displays, after the text has been
			// printed.
			control.posicionaCursorDisplay("Ambos",1, 0);

		}
		catch(ExcecaoNaoLocal excx)
		{
			TransacaoErroPerifericos	transacaoErro	=
					TransacaoErroPerifericos.getTransacao(
										"Erro ocorrido no Display ou Teclado",
										excx,
									 	componente.getEstadoMacroOperacao(),
									 	new String[]{this.getClass().getName()},
										componente.getNumeroTransacao(),
										componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());

			// Returns before the power-off message fields are cleared, so after a display error
			// the CMOS keeps the previous power-off message.
			componente.trataExcecaoMic(transacaoErro, "ERRO2");
			return 0;
		}

		try
		{
			// Clearing the message, type and mask together keeps a stale power-off screen from
			// being restored later.
			cmos.setMsgDiplayPowerOff(null);
			cmos.setTipoMsgDiplayPowerOff(null);
			cmos.setMascaraDiplayPowerOff(null);
		}
		catch(ExcecaoNaoLocal excx)
		{
			TransacaoErroPerifericos	saidaErro	=
					TransacaoErroPerifericos.getTransacao(
										"Erro ocorrido na CMOS",
										excx,
										componente.getEstadoMacroOperacao(),
										new String[]{this.getClass().getName()},
										componente.getNumeroTransacao(),
										componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());

			// CMOS failures are reported as ERRO3. The method returns 0 on every path, so the
			// caller cannot see that any error occurred.
			componente.trataExcecaoMic(saidaErro, "ERRO3");
		}	
		return 0;
	}
}
