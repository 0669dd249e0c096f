/*
 * Switches the POS to the payment screen. It puts the operation name and the PDV12 text into
 * dictionary fields, writes the operation name to the customer and operator displays, and clears
 * the power-off message data in the CMOS. It then shows the screen named operacao and records it
 * as the last screen. Each step reports its own failure through trataExcecaoMic with ERRO18, ERRO2
 * or ERRO3 and stops there; every path returns 0, so the result does not tell success from
 * failure.
 */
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
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;

/**
 * <p>
 * Aciona na CMOS do GerenciadorCMOS, a imagem de tela de pagamento.
 */
public class MicExibeTelaPagamento extends MicroOperacao{

	    /**
	     * Constante que indica o nome da operação, para poder ser usado o <code>Campo</code> corresspondente.
	     */
	    private static final String NOME_OPER = "NOME_OPER";

	    /**
	     * Constante que indica a mensagem "Aguarde...", para poder ser usado como
	     * o <code>Campo</code> correspondente.
	     *
	     */
	    private static final String MSG_AGUARDO = "MSG_AGUARDO";

	    /**
	     * Constante que indica a mensagem "Obrigado!", para poder ser usado como
	     * o <code>Mensagem</code> correspondente.
	     */
	    private static final String MSG_OBRIGADO = "PDV12";
	    
	    
	    /**
	     * Screen name used both to display the frame and as the last-screen entry kept in the
	     * CMOS.
	     */
	    private static final String PATH = "operacao";
	    
	      /**
	     * <p>
	     * Aciona na CMOS do GerenciadorCMOS, a imagem de tela de pagamento
	     * @param ParametroMacroOperacao - macroOperacao - objeto ParametroMacroOperacao retornado da Configuracao para a MacroOperacao
	     * @param Componente componente -  objeto PDV.
	     * @param EventoTransicaoEstado evento - objeto contendo o evento que indica qual microOperacao será acionada.
	     * @return int - zero, das microOperações dessa macroOperacao.<BR>
	     * Trata exceção de perdas de periféricos (ERRO2) <BR>
	     * Trata exceção de dados inválidos (ERRO18) <BR>
	     * Trata exceção na CMOS (ERRO3) <BR>
	     */
		public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
			// Both casts sit in one try, so a component that is not a PDV, or a CMOS of another
			// type, is reported as ERRO18 before anything is shown.
			PDV pdv = null;
			GerenciadorCMOS cmos = null;
			ControladorPerifericos control = componente.getPerifericos();
			
			try{
				pdv = (PDV)componente;
				cmos = (GerenciadorCMOS)control.getCmos();
			}
			catch (ClassCastException e2) {
				TransacaoErroDadoInvalido transacaoErro =  
					TransacaoErroDadoInvalido.getTransacao("Cast inválido",
						  			  			  		   new ExcecaoObjetoInvalido(),
										                   componente.getEstadoMacroOperacao(),
										                   new String[]{this.getClass().getName()},
										                   componente.getNumeroTransacao(),
										                   componente.getConfiguracao().getNumeroComponente(),
										                   componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO18");
				return 0;
			}
			
			Dicionario dicionario= pdv.getDicionario();
			GerenciadorFramesCSI gerFrame= pdv.getGerenciadorFrames();
			
			// The NOME_OPER field must exist in the dictionary; if it is missing, the operation
			// stops with ERRO18 before the displays are touched.
			try {
				((CampoCompleto)dicionario.getConjuntoCampos().getCampo(NOME_OPER)).setValorAtual(MensagensPDV.getDescricao("PDV309"));
			}
			catch(ExcecaoLocal e){
				TransacaoErroDadoInvalido transacaoErro =  
						TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado",
																e,
																componente.getEstadoMacroOperacao(),
																new String[]{this.getClass().getName()},
																componente.getNumeroTransacao(),
																componente.getConfiguracao().getNumeroComponente(),
																componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro,"ERRO18");
				return 0;
			}
			
			try {
				// Both displays are cleared before the operation name PDV309 is written to
				// customer and operator, and the cursor is then set to position 1,0 on both.
				control.limpaDisplay("Ambos");
				
				control.imprimeDisplay("Cliente", MensagensPDV.getDescricao("PDV309"));
				control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV309"),"");
				control.posicionaCursorDisplay("Ambos",1,0);
							
			}
			catch(ExcecaoNaoLocal e){
				TransacaoErroPerifericos transacaoErro =  
						TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
		 				  									  e,
															  componente.getEstadoMacroOperacao(),
															  new String[]{this.getClass().getName()},
															  componente.getNumeroTransacao(),
															  componente.getConfiguracao().getNumeroComponente(),
															  componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO2");
				return 0;
			}
			
			// The MSG_AGUARDO field receives the text of message PDV12, and a missing field stops
			// the operation with ERRO18.
			try {
				((CampoCompleto)dicionario.getConjuntoCampos().getCampo(MSG_AGUARDO)).setValorAtual(MensagensPDV.getDescricao(MSG_OBRIGADO));
			}
			catch(ExcecaoLocal e){
				TransacaoErroDadoInvalido transacaoErro =  
						TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado",
																e,
																componente.getEstadoMacroOperacao(),
																new String[]{this.getClass().getName()},
																componente.getNumeroTransacao(),
																componente.getConfiguracao().getNumeroComponente(),
																componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro,"ERRO18");
				return 0;
			}

			try {
				// Within this block, a CMOS failure (ExcecaoNaoLocal) is reported as ERRO3 and a
				// dictionary or screen failure (ExcecaoLocal) as ERRO18.
				cmos.setMsgDiplayPowerOff(null);
				cmos.setTipoMsgDiplayPowerOff(null);
				cmos.setMascaraDiplayPowerOff(null);
				
				gerFrame.exibeTela(PATH, dicionario);
				// The last screen is recorded only after exibeTela returns, using the field codes
				// the frame manager reports as used, and the CMOS display message is cleared after
				// it.
				cmos.setUltimaTela(PATH, gerFrame.getCodigoCamposUsados(), dicionario.getConjuntoCampos());
				cmos.setMensagemDisplay(null);
				return 0;
			}
			catch(ExcecaoLocal e){
				TransacaoErroDadoInvalido transacaoErro = 
					  TransacaoErroDadoInvalido.getTransacao("Dado inválido",
							  								 e,
							  								 componente.getEstadoMacroOperacao(),
							  								 new String[]{this.getClass().getName()},
										                     componente.getNumeroTransacao(),
										                     componente.getConfiguracao().getNumeroComponente(),
										                     componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro,"ERRO18");
				return 0;
			}
			catch(ExcecaoNaoLocal e){
				TransacaoErroPerifericos transacaoErro = 
					   TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
		  				   									 e,
		  													 componente.getEstadoMacroOperacao(),
		  													 new String[]{this.getClass().getName()},
		  													 componente.getNumeroTransacao(),
		  													 componente.getConfiguracao().getNumeroComponente(),
		  													 componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO3");
				return 0;
			}
			
		}

}
