/*
 * Prepares the operator display before the inherited wait for a product code. It clears the
 * display, then shows the quantity followed by the PDV73 text when the CMOS quantity is above one,
 * or the PDV72 text otherwise. Only in the first case does it copy the shown text and mask into
 * the CMOS power-off fields. Any cast, display or CMOS failure is reported through trataExcecaoMic
 * with its own code and returns 2. Otherwise the result of MicEsperaCodigoCorreto.processa is
 * returned.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;

/**
 * MicPedeProduto
 * Limpa o display e mostra a quantidade digitada 
 */
public class MicPedeProduto extends MicEsperaCodigoCorreto
{
	/**
	 * Message keys resolved through MensagensPDV.getDescricao: PDV72 is shown alone, PDV73 after
	 * the quantity.
	 */
	private static final String MENSAGEM_QTD_X_COD_DESC = "PDV72";
	private static String MENSAGEM_X_CODIGO_DESC = "PDV73";

	/**
	 * Limpa o display e mostra a quantidade digitada 
	 *
	 * @param  comp	        Componente ao qual pertence a MicroOperacao
	 * @param  evento       Evento ocorrido
	 * @param  parametros   Parâmetros adicionais à transição
	 * @return 2 no caso de erro; caso contrário o retorno de MicEsperaCodigoCorreto
	 */
	public final int processa(Componente comp, EventoTransicaoEstado evento, ParametroMacroOperacao parametros)
	{
		ControladorPerifericos control = comp.getPerifericos();
		GerenciadorCMOS cmos = null;
		
		try
		{
			// The CMOS is used through the point-of-sale manager; any other type fails the cast
			// and is reported as ERRO18.
			cmos = (GerenciadorCMOS)control.getCmos();
		}
		catch( ClassCastException e )
		{
			TransacaoErroDadoInvalido transacaoErro = 
				TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido",
					new ExcecaoObjetoInvalido(),
					comp.getEstadoMacroOperacao(),
					new String[] {getClass().getName()},
					getNumeroTransacao(comp),
					comp.getConfiguracao().getNumeroComponente(),
					comp.getConfiguracao().getCodigoLoja());
			comp.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;				
		}

		CSIBigDecimal quantidade = cmos.getQuantidade();
		
		try {
			// The operator display is cleared first so the message below replaces whatever was on
			// screen.
			control.limpaDisplay("Operador");
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro =
				TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e,
						comp.getEstadoMacroOperacao(), new String[] {getClass().getName()},getNumeroTransacao(comp), 
						comp.getConfiguracao().getNumeroComponente(), comp.getConfiguracao().getCodigoLoja());
			comp.trataExcecaoMic(transacaoErro, "ERRO3");
			return 2;
		}

		// The comparison is strict, so a quantity of exactly one takes the else branch; a quantity
		// of 3 shows "3 " followed by the PDV73 description.
		if (quantidade.greater(CSIBigDecimal.getUm()))
		{
			int q = quantidade.intValue();
			
			try {
				control.imprimeDisplayOperador(new StringBuffer(String.valueOf(q))
				.append(" ").append(MensagensPDV.getDescricao(MENSAGEM_X_CODIGO_DESC)).toString(),
				"ZZZZZZZZZZZZZZ");
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro =
					TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e,
							comp.getEstadoMacroOperacao(), new String[] {getClass().getName()},getNumeroTransacao(comp), 
							comp.getConfiguracao().getNumeroComponente(), comp.getConfiguracao().getCodigoLoja());
			comp.trataExcecaoMic(transacaoErro, "ERRO2");
			return 2;
			}
			
			
			try
			{
				// The text just shown is read back from the display and kept in CMOS with a null
				// type and the same mask used to print it; the else branch leaves these fields
				// untouched.
				cmos.setMsgDiplayPowerOff(control.getDisplay().getTexto());
				cmos.setTipoMsgDiplayPowerOff(null);			
				cmos.setMascaraDiplayPowerOff("ZZZZZZZZZZZZZZ");
			}
			catch (ExcecaoPerifericos e)
			{
				TransacaoErroPerifericos transacaoErro =
					TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e,
							comp.getEstadoMacroOperacao(), new String[] {getClass().getName()},getNumeroTransacao(comp), 
							comp.getConfiguracao().getNumeroComponente(), comp.getConfiguracao().getCodigoLoja());
			comp.trataExcecaoMic(transacaoErro, "ERRO2");
			return 2;
			}
			catch (ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErro =
					TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e,
							comp.getEstadoMacroOperacao(), new String[] {getClass().getName()},getNumeroTransacao(comp), 
							comp.getConfiguracao().getNumeroComponente(), comp.getConfiguracao().getCodigoLoja());
			comp.trataExcecaoMic(transacaoErro, "ERRO3");
			return 2;
			}
		}
		else
		{
			try {
				control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM_QTD_X_COD_DESC),"ZZZZZZZZZZZZZZ");
			} catch (ExcecaoNaoLocal e1) {
				TransacaoErroPerifericos transacaoErro =
					TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e1,
							comp.getEstadoMacroOperacao(), new String[] {getClass().getName()},getNumeroTransacao(comp), 
							comp.getConfiguracao().getNumeroComponente(), comp.getConfiguracao().getCodigoLoja());
			comp.trataExcecaoMic(transacaoErro, "ERRO3");
			return 2;
			}
		}
		
		// On success the decision is left to the inherited code wait, and its return value is
		// passed on unchanged.
		return super.processa(comp, evento, parametros);
	}
}
