/*
 * Asks the operator for a salesperson at the point of sale and records the answer in CMOS.
 * processa first checks whether the prompt can be skipped. Otherwise it clears the display and
 * reads a user without a password through the PDV user manager. A cancelled entry clears the
 * salesperson in CMOS and returns 1. A chosen user is stored, the quantity and power-off display
 * fields are reset, and the method returns 0. In both cases the CMOS display message saved at the
 * start is shown again. When items have already been sold, a line is also printed on the fiscal
 * printer.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;

/*******************************************************************************
 * Nome:</b> MicPedeVendedor
 *
 * Descricao:</b> Classe do POS responsável por pedir ao operador um
* vendedor.
 *
*******************************************************************************/
public class MicPedeVendedor extends MicroOperacao {

	/**
	 * This is the same message key that the product prompt shows when the quantity is not above
	 * one. Here it is printed on the receipt when a salesperson entry is cancelled mid-sale.
	 */
	private static final String MENSAGEM_QTD_X_COD = "PDV07";

	/**
	 * Three results are produced: 0 when the step is skipped or a salesperson is recorded, 1 when
	 * the entry is cancelled, and 2 when a step fails.
	 */
	public final int processa(
		Componente componente,
		EventoTransicaoEstado eventoTransicao,
		ParametroMacroOperacao macroOperacao) {

		ControladorPerifericos controle = componente.getPerifericos();
		// This cast is not wrapped in a try block, unlike the cast of the component below.
		GerenciadorCMOS gerenciadorCMOS = (GerenciadorCMOS) controle.getCmos();
		// The prompt is skipped, returning 0, only when selling by salesperson is disabled in CMOS
		// and the VENDE_SEM_VENDEDOR parameter equals "true" in any letter case. If either
		// condition fails, the operator is prompted.
		if(!gerenciadorCMOS.getHabilitaVendaVendedor()
		&&ParametrosGeraisPDV.getDescricao("VENDE_SEM_VENDEDOR").equalsIgnoreCase("true")){
			return 0;
		}
		// The CMOS display message is captured before the prompt so it can be written back to the
		// operator display on both the cancel path and the success path.
		String mensagem = gerenciadorCMOS.getMensagemDisplay();
		PDV pdv = null;
		try {
			// The user manager is reached through PDV, so a component of any other type is
			// reported as invalid data under ERRO18.
			pdv = (PDV) componente;
		} catch (ClassCastException ex) {
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido",
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					this.getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}

		try {
			// The display is cleared so the user prompt starts from an empty operator display.
			controle.limpaDisplay("Operador");
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro =
				TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido na CMOS",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					this.getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO3");
			return 2;
		}
		Usuario us = null;
		try {
			// The PDV, the macro-operation description and this micro-operation are passed to the
			// user manager, and a null result is treated as a cancelled entry.
			us =
				pdv.getGerenciadorUsuario().leUsuarioSemSenha(
					pdv,
					macroOperacao.getDescricao(),
					this);
		} catch (ExcecaoNaoLocal e) {
			// This failure returns 2 without building an error transaction or calling
			// trataExcecaoMic.
			return 2;
		}
		
		
		
		if (us == null){//Vendedor era obrigatório, mas foi digitado cancela
			try{
				// Setting the salesperson to null makes sure no earlier salesperson stays attached
				// after a cancel.
				gerenciadorCMOS.setVendedor(null);
			}catch(ExcecaoNaoLocal ex){
				TransacaoErroPerifericos transacaoErro =
					TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido na CMOS",
				ex,
						componente.getEstadoMacroOperacao(),
						new String[] { this.getClass().getName() },
						this.getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO3");
				return 2;
				
			}
            // The printer is used only when at least one item has been sold; with zero items
            // nothing is printed.
            if (gerenciadorCMOS.getNumItensVendidos() > 0) {
		        try {
		            controle.getGerenciadorImpressora().imprimeTexto(
		                 								MensagensPDV.getDescricao(
		            		                                MENSAGEM_QTD_X_COD));
		        }catch(ExcecaoErroFiscal ex){
		            // A fiscal printer error is recorded with its fiscal code appended to the text
		            // and without an error key. The method then continues unless trataErroFiscal
		            // itself fails.
		            TransacaoErroPerifericos transacaoErro =
			                TransacaoErroPerifericos.getTransacao(
			                    "Erro ocorrido na Impressora Fiscal"+ex.getCodigoErroFiscal(),
			                    ex,
			                    componente.getEstadoMacroOperacao(),
			                    new String[] { this.getClass().getName() },
			                    this.getNumeroTransacao(componente),
			                    componente.getConfiguracao().getNumeroComponente(),
			                    componente.getConfiguracao().getCodigoLoja());
				    componente.trataExcecaoMic(transacaoErro);
			        try {
			            // If the fiscal error handler cannot run, that failure is reported as a
			            // display error under ERRO2 and the method stops with 2.
			            controle.trataErroFiscal(MensagensPDV.getDescricao("ERRO_IMPRIME_TXT"));
			        } catch (ExcecaoNaoLocal e) {
			            TransacaoErroPerifericos transacaoErro1 =
			                TransacaoErroPerifericos.getTransacao(
			                    "Erro ocorrido no Display",
			                    e,
			                    componente.getEstadoMacroOperacao(),
			                    new String[] { this.getClass().getName()},
			                    this.getNumeroTransacao(componente),
			                    componente.getConfiguracao().getNumeroComponente(),
			                    componente.getConfiguracao().getCodigoLoja());
			            componente.trataExcecaoMic(transacaoErro1, "ERRO2");
			            return 2;
			        }

		        } catch (ExcecaoNaoLocal ex) {
					TransacaoErroPerifericos transacaoErro =
						TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido na CMOS",
							ex,
							componente.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName()},
							this.getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO3");
					return 2;
				}
            }
			
			
			// The saved message is shown again, so the operator returns to the screen that was
			// active before the prompt.
			try {
				controle.imprimeDisplayOperador(
					mensagem,
					"ZZZZZZZZZZZZZZ");
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro =
					TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido no Display",
						e,
						componente.getEstadoMacroOperacao(),
						new String[] { this.getClass().getName()},
						this.getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO2");
				return 2;
			}
			// The method returns 1 only on this cancel path, after the display has been restored.
			return 1;
		}
		try {
			// Recording the salesperson also resets the quantity to CSIBigDecimal.getUm() and
			// nulls all three power-off display fields. Any count or power-off text left by an
			// earlier prompt is discarded.
			gerenciadorCMOS.setVendedor(us);
			gerenciadorCMOS.setQuantidade(CSIBigDecimal.getUm());
			gerenciadorCMOS.setMsgDiplayPowerOff(null);
			gerenciadorCMOS.setTipoMsgDiplayPowerOff(null);
			gerenciadorCMOS.setMascaraDiplayPowerOff(null);

		} catch (ExcecaoNaoLocal ex) {
			TransacaoErroPerifericos transacaoErro =
				TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido na CMOS",
					ex,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					this.getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO3");
			return 2;
		}

		try {
			// The display is restored before printing, so a printer failure below still leaves the
			// operator with the saved message.
			controle.imprimeDisplayOperador(
				mensagem,
				"ZZZZZZZZZZZZZZ");
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro =
				TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido na CMOS",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					this.getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO3");
			return 2;
		}
        if (gerenciadorCMOS.getNumItensVendidos() > 0) {
	        try {
	            // The chosen salesperson's name is printed only when items have already been sold,
	            // and fiscal errors are handled in the same way as on the cancel path.
	            controle.getGerenciadorImpressora().imprimeTexto(
	                 								us.getNome());
	        }catch(ExcecaoErroFiscal ex){
	            TransacaoErroPerifericos transacaoErro =
		                TransacaoErroPerifericos.getTransacao(
		                    "Erro ocorrido na Impressora Fiscal"+ex.getCodigoErroFiscal(),
		                    ex,
		                    componente.getEstadoMacroOperacao(),
		                    new String[] { this.getClass().getName() },
		                    this.getNumeroTransacao(componente),
		                    componente.getConfiguracao().getNumeroComponente(),
		                    componente.getConfiguracao().getCodigoLoja());
			    componente.trataExcecaoMic(transacaoErro);
		        try {
		            controle.trataErroFiscal(MensagensPDV.getDescricao("ERRO_IMPRIME_TXT"));
		        } catch (ExcecaoNaoLocal e) {
		            TransacaoErroPerifericos transacaoErro1 =
		                TransacaoErroPerifericos.getTransacao(
		                    "Erro ocorrido no Display",
		                    e,
		                    componente.getEstadoMacroOperacao(),
		                    new String[] { this.getClass().getName()},
		                    this.getNumeroTransacao(componente),
		                    componente.getConfiguracao().getNumeroComponente(),
		                    componente.getConfiguracao().getCodigoLoja());
		            componente.trataExcecaoMic(transacaoErro1, "ERRO2");
		            return 2;
		        }

	        } catch (ExcecaoNaoLocal ex) {
				// A non-fiscal failure while printing the name is reported under ERRO2 here,
				// whereas the matching case on the cancel path uses ERRO3.
				TransacaoErroPerifericos transacaoErro1 =
					TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido no Display",
						ex,
						componente.getEstadoMacroOperacao(),
						new String[] { this.getClass().getName()},
						this.getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro1, "ERRO2");
				return 2;
			}
        }
		// The method returns 0 after a salesperson is recorded, the same value as the early skip.
		return 0;

	}
}
