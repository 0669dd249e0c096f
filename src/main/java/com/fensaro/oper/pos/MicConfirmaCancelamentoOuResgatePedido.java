package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

/**
 * Micro operacao utilizada para confirmar o cancelamento ou o resgate de pedido
 * 
 */
public class MicConfirmaCancelamentoOuResgatePedido extends MicroOperacao
{
	// Constantes
	protected static final String CONFIRMACAO_CANCELAMENTO = "PDV183";
	/**
	 * Message codes shown on the operator display: the first line names the operation and the
	 * second asks for confirmation.
	 */
	protected static final String CONFIRMACAO = "PDV1120";
	protected static final String MENSAGEM_CANCELAMENTO = "PDV1118";
	protected static final String MENSAGEM_RESGATE = "PDV1119";

	/**
	 * Executa a micro operacao.
	 *
	 * @param componente Componente executando a micro operacao
	 * @param evento Evento que iniciou a micro operacao
	 * @param macroOperacao Conjunto de parametros referentes a macro operacao que invocou a micro operacao
	 * @return Indice da transicao de estado retornada por essa micro operacao
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal
	{
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = null;
		
		try
		{
			// Status da transacao
			int status = 0;
			
			try
			{
				// A controller that does not hold the POS CMOS is reported as ERRO18, and the
				// method returns 2 before anything is displayed.
				cmos = (GerenciadorCMOS)control.getCmos();
			}
			catch (ClassCastException e)
			{
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO18");
				
				return 2;
			}
			
			// Apresenta a mensagem inicial
			control.limpaDisplay("Operador");
			
			// The first line depends on the CMOS state. Only ESTADO_CANCELAMENTO_PEDIDO shows the
			// cancellation text, and every other state shows the redemption text.
			if (cmos.getEstado().getEstado().equals("ESTADO_CANCELAMENTO_PEDIDO"))
			{
				control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM_CANCELAMENTO), "", 0, 0);
			}
			else
			{
				control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM_RESGATE), "", 0, 0);
			}
			
			control.imprimeDisplayOperador(MensagensPDV.getDescricao(CONFIRMACAO), "", 1, 0);
			
			// Apresenta dados, na segunda linha do display, e aguarda resposta do operador
			String tecla = ((EventoTeclado)control.leDados(new long[] { 1L })).getTeclaFinalizadora();
			
			// VOLTA is the only key that rejects, giving 2. Any other finalizing key confirms with
			// 0.
			if (!tecla.equals("VOLTA"))
			{
				status = 0;
			}
			else
			{
				status = 2;
			}
			
			return status;
			
		}
		catch (ExcecaoNaoLocal e)
		{
			// Display or keyboard errors are reported as ERRO3 and take the abort transition 2
			// instead of propagating.
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
					.getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO3");
			
			return 2;
		}
	}
}
