/*
 * Prepares the operator display and an alphanumeric keyboard before the inherited wait for a
 * product code. A keyboard event carrying non-empty text is re-queued as a generic event. The CMOS
 * power-off fields and product code are then cleared and 2 is returned. Otherwise it clears the
 * display and shows the quantity with the PDV73 text when the quantity is above one, saving that
 * text and mask in CMOS, or the PDV72 text otherwise. It then installs the keyboard mask and
 * delegates to MicEsperaCodigoCorreto.processa. Display and CMOS failures return 2, while mask and
 * keyboard failures are only printed.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ParametrosEdicaoTeclado;
import com.fensaro.devices.Teclado;
import com.fensaro.info.constantes.ConstantesComponentes;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoMascaraInvalida;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;

/**
 * MicPedeProdutoAlfa
 * Limpa o display e mostra a quantidade digitada 
 */
public class MicPedeProdutoAlfa extends MicEsperaCodigoCorreto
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
	 * @return 2 no caso de erro ou de código digitado; caso contrário o retorno de MicEsperaCodigoCorreto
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
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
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

		// This branch needs all three conditions: the source is the keyboard, the parameter is a
		// String, and that String is not empty. An empty String or a non-String parameter falls
		// through to the display setup.
		if (evento.getSource() instanceof Teclado && (evento.getParam() instanceof String) && (((String)evento.getParam()).length() > 0))
		{
			// The current event from the event manager is inserted back as a generic event with an
			// empty parameter before the CMOS fields are reset.
			control.getEntradaDeDados().insereEventoComoGenerico(control.getGerenciadorEventos().getEvento(), "");
			try
			{
				cmos.setMsgDiplayPowerOff(null);
				cmos.setTipoMsgDiplayPowerOff(null);
				cmos.setMascaraDiplayPowerOff(null);
				cmos.setCodigoProduto(null);
				// Returning 2 here happens after the power-off message, type, mask and product
				// code are all set to null.
				return 2;
			}
			catch (ExcecaoNaoLocal ex)
			{
				TransacaoErroPerifericos transacaoErro =
					TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", ex.getExcecaoOriginal(),
							comp.getEstadoMacroOperacao(), new String[] {getClass().getName()},getNumeroTransacao(comp), 
							comp.getConfiguracao().getNumeroComponente(), comp.getConfiguracao().getCodigoLoja());
				comp.trataExcecaoMic(transacaoErro, "ERRO3");
				return 2;
			}
		}		
		
		CSIBigDecimal quantidade = cmos.getQuantidade();
		
		try
		{
			control.limpaDisplay("Operador");
		}
		catch (ExcecaoNaoLocal e)
		{
			TransacaoErroPerifericos transacaoErro =
				TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e,
					comp.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(comp),
							comp.getConfiguracao().getNumeroComponente(), comp.getConfiguracao().getCodigoLoja());
			comp.trataExcecaoMic(transacaoErro, "ERRO3");
			return 2;
		}

		// The comparison is strict, so a quantity of exactly one takes the else branch; a quantity
		// of 3 shows "3 " followed by the PDV73 description.
		if (quantidade.greater(CSIBigDecimal.getUm()))
		{
			int q = quantidade.intValue();
			
			try
			{
				control.imprimeDisplayOperador(
					new StringBuffer(String.valueOf(q)).append(
						" ").append(MensagensPDV.getDescricao(MENSAGEM_X_CODIGO_DESC)).toString(),
						"ZZZZZZZZZZZZZZ");
			}
			catch (ExcecaoNaoLocal e)
			{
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
					TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido no Display", e, comp.getEstadoMacroOperacao(),
					new String[] { getClass().getName() }, getNumeroTransacao(comp),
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
			try
			{
				control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM_QTD_X_COD_DESC),"ZZZZZZZZZZZZZZ");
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
		
		// Mascara alfanumerica no teclado
		ParametrosEdicaoTeclado par = null;
		// The keyboard's current parameter object is changed in place and then applied back, so
		// its other settings come from this call's argument list.
		par = comp.getPerifericos().getTeclado().getParametros();
		System.out.println("MascaraAlfa:@@@@@@@@@@@@@@@@@@");
		try {
			// All keys are allowed with this mask; if the mask is rejected, only a console line is
			// printed and par is applied as it then stands.
			par.setParametros(false,false,false,"@@@@@@@@@@@@@@@@@@",1,0,"","",false,"",1,0,null,ConstantesComponentes.TODAS_TECLAS,false);
		} catch (ExcecaoMascaraInvalida invalida) {
			System.out.println("MASCARAINVALIDA");
		}
		try {
		// A peripheral failure while applying the parameters is only printed, and execution still
		// reaches the inherited code wait.
		comp.getPerifericos().getTeclado().defineParametros(par);
		} catch (ExcecaoPerifericos perifericos) {
			System.out.println("ExcecaoPerifericos ");
		}
		// The inherited wait for a valid code runs with the keyboard set up above, and its result
		// is returned unchanged.
		return super.processa(comp, evento, parametros);
	}
}
