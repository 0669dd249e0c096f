package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.pointOfSale.screens.RetornoTelaExibicaoTextoGenerico;
import com.fensaro.components.pointOfSale.screens.TelaExibicaoTextoGenerico;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

/**
 * Operação responsal por confirmar a intenção do operador em realizar o fechamento Z para determinado componente.
 * A possibilidade de exibir ou não a tela de confirmação adicional é controlada pelo parâmetro EXIBE_CONFIRMACAO_FZ. 
 * O caminho feliz tem dois retornos:
 * 0 <code>operador confirmou</code>
 * 1 <code>operador não desejou realizar o fechamento z</code>
 * Em caso de erro de periférico retorna 2.
 *
 */
public class MicConfirmaFechamentoZ extends MicroOperacao {
	/**
	 * Message keys for the ENTRA/VOLTA prompt and for the movement-day caption.
	 */
	protected static final String ENTRA_VOLTA = "PDV183";
	protected static final String FZDIA = "PDV350";
		
	/* (non-Javadoc)
	 * @see com.fensaro.oper.MicroOperacao#processa(com.fensaro.components.Componente, com.fensaro.info.tiposGerais.EventoTransicaoEstado, com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao)
	 */
	public int processa ( Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao ) {
		ControladorPerifericos control  = componente.getPerifericos();
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		int retorno = 0;
		
		try {
			String dataMovimento	= inter.dataToString( componente.getDataMovimento() );
			control.limpaDisplay ( "Ambos" );
			control.imprimeDisplayOperador 
				( new StringBuffer(String.valueOf(MensagensPDV.getDescricao(FZDIA))).append(dataMovimento).toString(),
				  "ZZZZZZZZZZZZZZ");
			control.imprimeDisplayOperador 
				( MensagensPDV.getDescricao(ENTRA_VOLTA), "", new String[]{ "ENTRA", "VOLTA" },1,0 );
			
			// A non-keyboard event would raise ClassCastException here, which the ExcecaoNaoLocal
			// handler does not catch.
			EventoTeclado ev = (EventoTeclado) control.leDados ( new long[]{ 1 } );

			// Any finishing key other than ENTRA is treated as the operator declining, which
			// returns 1.
			if ( ev.getTeclaFinalizadora().equals("ENTRA") ) {
				//Verifica parâmetro e exibe a tela
				boolean exibeMsgFZ = ParametrosGeraisPDV.getDescricao( "EXIBE_CONFIRMACAO_FZ" ).toLowerCase().equalsIgnoreCase("true" );
				
				if ( exibeMsgFZ ) {
					TelaExibicaoTextoGenerico tela = new TelaExibicaoTextoGenerico(
							MensagensPDV.getDescricao("MSG_EXIBE_CONFIRMACAO_FZ1").trim(),
							MensagensPDV.getDescricao("MSG_EXIBE_CONFIRMACAO_FZ2").trim(),
							MensagensPDV.getDescricao("MSG_EXIBE_CONFIRMACAO_FZ3").trim());
					RetornoTelaExibicaoTextoGenerico retornoTela = tela.play();
					// Only return type 0 from the screen confirms; any other type cancels, giving
					// 1.
					if (retornoTela.getTipoRetorno() == 0) {
						//retorno 0 da tela indica que ele realmente deseja realizar o FZ
						retorno = 0;
					} else {
						//qualquer outro tipo de retorno, retorna 1
						retorno = 1;
					}
					return retorno;			
				}				
				return 0;
			}
	
			//Operador não confirmou
			return 1;
		} catch ( ExcecaoNaoLocal e ) {
			TransacaoErroPerifericos transacaoErro = 
				TransacaoErroPerifericos.getTransacao( "Erro ocorrido em algum periferico", 
				 e, componente.getEstadoMacroOperacao(), 
				 new String[]{ getClass().getName() }, 
				 componente.getNumeroTransacao(),
				 componente.getConfiguracao().getNumeroComponente(), 
				 componente.getConfiguracao().getCodigoLoja() );
			// Peripheral failures are reported as ERRO10 and return 2, which is distinct from the
			// 0 and 1 of the normal flow.
			componente.trataExcecaoMic( transacaoErro,"ERRO10" );
			return 2;
		}
	}

}
