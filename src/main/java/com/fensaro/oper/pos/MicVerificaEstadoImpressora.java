/*
 * Decides whether a reduced fiscal printer still belongs to the current sales day. processa first
 * casts the CMOS manager, then reads the printer's fiscal state, its last-opening date and the
 * component's movement date. A failure in either step is reported through trataExcecaoMic and
 * yields 2. When bit 1 of the fiscal state is set, it returns 1 only if the PDV state is
 * DISPONIVEL or FECHADO_PARCIAL and the movement date falls on or before the last opening,
 * ignoring time. Every other case returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

/**
 * MicroOperacao que verifica se a impressora está preparada para imprimir.
 */
public class MicVerificaEstadoImpressora extends MicroOperacao
{
	private static final String REDUZIR_IMPRESSORA = "REDUZIR_IMPR";
	private static final String MSG_DISPONIVEL  = "PDV09" ;
	private static final String REDUZIR_CAIXA   = "REDUZIR_CAIXA";
	/**
	 * Método chamado sempre que uma transição de estado ocorre. Método principal
	 * que faz a transição do microoperação, de acordo com a lógica interna.
	 * @param componente é o componente do ponto de venda
	 * @param eventoTransicao é o evento que causou a chamada do microoperação
	 * @param macroOperacao contêm parâmetros para as operações
	 * @return inteiro correspondente ao resultado do microoperação
	 */
	public final int processa( Componente componente,
							   EventoTransicaoEstado eventoTransicao,
							   ParametroMacroOperacao macroOperacao )
	{
		ControladorPerifericos control = componente.getPerifericos() ;
		GerenciadorImpressoraPDV ger = control.getGerenciadorImpressora() ;
		// Declared before the try blocks so they are definitely assigned when read afterwards;
		// each catch returns, so these defaults never reach the decision.
		GerenciadorCMOS cmos = null ;
		long estado = 0 ;
		Data dataUltAbertura = null ;
		Data dataMovPDV = null ;
		

	try
	{
		cmos = (GerenciadorCMOS)control.getCmos() ;
	}
	catch(ClassCastException e)
	{
		TransacaoErroDadoInvalido transacaoErro =
			TransacaoErroDadoInvalido.getTransacao( "Cast inválido",
													new ExcecaoObjetoInvalido(),
													componente.getEstadoMacroOperacao(),
													new String[]{getClass().getName() },
													getNumeroTransacao( componente ),
													componente.getConfiguracao().getNumeroComponente(),
													componente.getConfiguracao().getCodigoLoja() ) ;

		// ERRO18 marks the invalid cast, and 2 is the error result, kept apart from the 0 and 1
		// decisions below.
		componente.trataExcecaoMic( transacaoErro, "ERRO18" ) ;

		return 2 ;
	}
		
	try
	{	
		estado = ger.getEstadoFiscal() ;
		dataUltAbertura = ger.getLeituraDataUltimaAbertura() ;
		dataMovPDV = componente.getDataMovimento(); 
	}
	catch(ExcecaoNaoLocal e)
	{
		TransacaoErroPerifericos transacaoErro =
			TransacaoErroPerifericos.getTransacao( "Erro ocorrido na Impressora Fiscal",
													e,
													componente.getEstadoMacroOperacao(),
													new String[]{getClass().getName() },
													getNumeroTransacao( componente ),
													componente.getConfiguracao().getNumeroComponente(),
													componente.getConfiguracao().getCodigoLoja() ) ;

		// ERRO4 tags printer-read failures, as opposed to ERRO18 for the cast.
		componente.trataExcecaoMic( transacaoErro, "ERRO4" ) ;
	
		return 2 ;
	}
	
	// The debug trace does not affect the result; the two legend lines only label codes for
	// readers of the log.
	CSIDebug.println("\n\n\n\n******************************************************") ;
	CSIDebug.println("MicVerificaEstadoImpressora :: processa : estado aber/disp =2") ;
	CSIDebug.println("MicVerificaEstadoImpressora :: processa : estado reduzido  =1") ;
	CSIDebug.println("MicVerificaEstadoImpressora :: processa : estado impressora=" + estado) ;
	CSIDebug.println("MicVerificaEstadoImpressora :: processa : estado pdv       =" + cmos.getEstado().getEstado()) ;
	CSIDebug.println("MicVerificaEstadoImpressora :: processa : data Ult abertura=" + dataUltAbertura);
	CSIDebug.println("MicVerificaEstadoImpressora :: processa : data movimento   =" + dataMovPDV);

	// bit 1 do estado fiscal: impressora reduzida
	if ((estado & 1L) != 0)
	{
		CSIDebug.println("MicVerificaEstadoImpressora :: processa : imprssora reduzida");

		// The dates are compared only when the state matches, because of short-circuit evaluation.
		// Example: with a movement date of the 10th and a last opening of the 10th at any hour,
		// equalsSemHora is true, giving 1. With a last opening on the 9th, both date tests are
		// false and control falls through to 0.
		if((cmos.getEstado().getEstado().equals("DISPONIVEL")||
                        cmos.getEstado().getEstado().equals("FECHADO_PARCIAL")) &&
                (dataMovPDV.equalsSemHora(dataUltAbertura)||
                        (dataMovPDV.antesSemHora(dataUltAbertura))))
		{
			CSIDebug.println("MicVerificaEstadoImpressora :: processa : pdv aberto");

			return 1;
		}
		else
			CSIDebug.println("MicVerificaEstadoImpressora :: processa : pdv nao aberto");
	}

	// Reached when the reduced bit is clear or when the state and date test fails, so 0 covers
	// both a printer that is not reduced and a reduced one that does not match this day's opening.
	return 0;
	}
}
