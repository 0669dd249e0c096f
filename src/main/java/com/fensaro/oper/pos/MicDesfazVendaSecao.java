/*
 * Undoes a section sale entry. It clears the merchandise data, product information, last-product
 * information and product held in the CMOS, then clears the operator display and shows the PDV07
 * message. The CMOS step runs first; if it fails, ERRO3 is reported and the display is not
 * touched. A display failure is reported separately as ERRO2, and both failures return 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

public class MicDesfazVendaSecao extends MicroOperacao{

//	------------------------------------------------------------------------------
	
	/**
	 * <li>Processa o executador de MicroOperacoes Desfazer Venda Secao - MicDesfazVendaSecao.
	 *
	 * @param	 componente		Componente.
	 * @param    evento		   	EventoTransicaoEstado
	 * @param    macroOperacao	ParametroMacroOperacao
	 * @return	 0 quando obteve sucesso, senão retorna
	 *			 outros códigos. <B>Consulte a classe MicroOperacao quanto aos
	 *			 valores passíveis de retorno.</B>
	 */
	public final int processa( Componente componente,
							   EventoTransicaoEstado evento,
							   ParametroMacroOperacao macroOperacao ){
		
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS 	   cmos    = ( GerenciadorCMOS )control.getCmos();
		
		try{

			// All four fields are nulled together so nothing from the abandoned entry reaches the
			// next one; an ExcecaoNaoLocal midway leaves the fields before it already cleared.
			cmos.setMercadologico( null );
			cmos.setInformacoesProduto( null );
			cmos.setInformacoesUltimoProduto( null );
			cmos.setProduto( null );
			
		}
		catch( ExcecaoNaoLocal ene ){
			
			TransacaoErroPerifericos transacaoErro =
				TransacaoErroPerifericos.getTransacao( "Erro ocorrido na CMOS", 
					   	 								ene,
											 			componente.getEstadoMacroOperacao(), 
											 			new String[]{ getClass().getName() },
											 			componente.getNumeroTransacao(),
								   			 			componente.getConfiguracao()
								                 		          .getNumeroComponente(),
								                 		componente.getConfiguracao()
								                 				  .getCodigoLoja() );
			componente.trataExcecaoMic( transacaoErro,
										"ERRO3" );
			return 2;
			
		}
		
		try{
			
			// The operator display is cleared first so the PDV07 text, resolved through
			// MensagensPDV, is not drawn over old content.
			control.limpaDisplay( "Operador" );
			control.imprimeDisplayOperador( MensagensPDV.getDescricao( "PDV07" ), 
											"ZZZZZZZZZZZZZZ" );
			
		}
		catch( ExcecaoNaoLocal ene ){
			
			// At this point the CMOS fields are already cleared, so a display error does not
			// restore them.
			TransacaoErroPerifericos transacaoErro =
				TransacaoErroPerifericos.getTransacao( "Erro ocorrido no Display", 
					   	 								ene,
											 			componente.getEstadoMacroOperacao(), 
											 			new String[]{ getClass().getName() },
											 			componente.getNumeroTransacao(),
								   			 			componente.getConfiguracao()
								                 		          .getNumeroComponente(),
								                 		componente.getConfiguracao()
								                 				  .getCodigoLoja() );
			componente.trataExcecaoMic( transacaoErro,
										"ERRO2" );
			return 2;
			}
	
		return 0;
		
	}
	
//	------------------------------------------------------------------------------

}
