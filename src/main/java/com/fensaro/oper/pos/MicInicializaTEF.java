/*
 * Micro-operation that brings up the PDV's TEF client once the CMOS records that the TEF day has
 * begun. If the day has started and a TEF client exists, it initializes that client with the store
 * code, component number and movement date, shows the API version and pauses. Otherwise, or when
 * initialization raises ExcecaoTEF, it shows a message, waits for the operator to press ENTRA and
 * then shows the ENOP19 text. Display or keyboard failures are reported as a
 * TransacaoErroPerifericos with code ERRO9. Every return statement yields 0, so the outcome
 * reaches others only through the display and trataExcecaoMic.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroTEF;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.apiTef.excecoes.ExcecaoTEFFatal;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoTEF;

public class MicInicializaTEF extends MicroOperacao {

public final int processa(Componente comp, EventoTransicaoEstado ev, ParametroMacroOperacao parm) throws ExcecaoNaoLocal
	{

		PDV pdv = (PDV) comp;
		ControladorPerifericos perifericos = pdv.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) ((PDV) pdv).getPerifericos().getCmos();

		// The CMOS flag chooses the branch; when it is false no TEF call is made and the operator
		// only sees the N_INIC_DIA message.
		if (cmos.getInicioDiaTEF())
		{ // O dia foi iniciado		
			// A null TEF client leaves nothing to initialize, so the operator is shown the message
			// of a freshly built ExcecaoTEFFatal instead.
			if (pdv.getCxTef() == null)
			{
				try{
				    perifericos.limpaDisplay("Operador");
				    perifericos.imprimeDisplayOperador(Mensagens.getDescricao((new ExcecaoTEFFatal()).getCodigoMensagem()),"",new String[]{"ENTRA"},0,0);
					// Reads operator input after the ENTRA prompt; only then is the display
					// cleared and ENOP19 shown.
					perifericos.leDados(new long[]{1});    
				    perifericos.limpaDisplay("Operador");
				    perifericos.imprimeDisplay(
				            "Operador",
				            MensagensPDV.getDescricao("ENOP19"));
				}catch(ExcecaoNaoLocal ene)
				{
					 TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
								ene,
								comp.getEstadoMacroOperacao(),
								new String[]{getClass().getName()},
								comp.getNumeroTransacao(),
								comp.getConfiguracao().getNumeroComponente(),
								comp.getConfiguracao().getCodigoLoja());
						// A display or keyboard failure is reported with code ERRO9 and the
						// micro-operation ends at once, so ENOP19 is never shown.
						comp.trataExcecaoMic(transacaoErro, "ERRO9");
						return 0;
	
				}
			}
			else {
				try
				{
				    
					// If this call raises ExcecaoTEF, the version display is skipped and control
					// goes to the TEF error branch below.
					pdv.getCxTef().inicializaTEF(
					    pdv.getConfiguracao().getCodigoLoja(),
					    pdv.getConfiguracao().getNumeroComponente(),
					    pdv.getDataMovimento());
					perifericos.limpaDisplay("Operador");
					perifericos.imprimeDisplayOperador(MensagensPDV
					    .getDescricao("VER_API") + " "+pdv.getCxTef().getVersaoAPI(),
                   ""); // exibe a versao da api da CTF
					try
					{
						Thread.currentThread().sleep(1500); // Pausa de 1,5 s apos exibir a versao
					}
					catch (InterruptedException ie)
					{
					
					    // An interrupted pause is rethrown as ExcecaoNaoLocal, which the outer
					    // catch below turns into the ERRO9 peripheral error.
					    throw new ExcecaoNaoLocal(new ExcecaoLocal("ERRO_INESP"));
					}
				}catch (ExcecaoTEF ex)
				{
					//trata-se de uma ExcecaoTEF
					TransacaoErroTEF transacaoErroTEF = 
                        TransacaoErroTEF.getTransacao(
                                    ex.getMensagemCTF(),
									ex,
									comp.getEstadoMacroOperacao(),
									new String[]{getClass().getName()},
									comp.getNumeroTransacao(),
									comp.getConfiguracao().getNumeroComponente(),
									comp.getConfiguracao().getCodigoLoja());
					// TEF failures are reported without an error code and processing continues, so
					// the operator still sees the exception's message and must confirm it.
					comp.trataExcecaoMic(transacaoErroTEF);
					
					try
					{
					    perifericos.limpaDisplay("Operador");
					    perifericos.imprimeDisplayOperador(Mensagens.getDescricao(ex.getCodigoMensagem()),"",new String[]{"ENTRA"},0,0);
						perifericos.leDados(new long[]{1});    
					    perifericos.limpaDisplay("Operador");
					    perifericos.imprimeDisplay(
					            "Operador",
					            MensagensPDV.getDescricao("ENOP19"));
				    }catch(ExcecaoNaoLocal ene)
					{
						 TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
									ene,
									comp.getEstadoMacroOperacao(),
									new String[]{getClass().getName()},
									comp.getNumeroTransacao(),
									comp.getConfiguracao().getNumeroComponente(),
									comp.getConfiguracao().getCodigoLoja());
							comp.trataExcecaoMic(transacaoErro, "ERRO9");
							return 0;
		
					}

				}
				catch (ExcecaoNaoLocal e)
				{
					// Reached both from display failures after a successful initialization and
					// from an interrupted pause.
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
					e,
					comp.getEstadoMacroOperacao(),
					new String[]{getClass().getName()},
					comp.getNumeroTransacao(),
					comp.getConfiguracao().getNumeroComponente(),
					comp.getConfiguracao().getCodigoLoja());
            		comp.trataExcecaoMic(transacaoErro, "ERRO9");
            		return 0;
				}
			}					
		}//end if inicio dia TEF
		else {
			// O dia nao foi iniciado			
			try {
			    perifericos.limpaDisplay("Operador");
			    perifericos.imprimeDisplayOperador(Mensagens.getDescricao("N_INIC_DIA"),"",new String[]{"ENTRA"},0,0);
				perifericos.leDados(new long[]{1});    
			    perifericos.limpaDisplay("Operador");
			    perifericos.imprimeDisplay(
			            "Operador",
			            MensagensPDV.getDescricao("ENOP19"));
			}catch(ExcecaoNaoLocal ene)
			{
				 TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
							ene,
							comp.getEstadoMacroOperacao(),
							new String[]{getClass().getName()},
							comp.getNumeroTransacao(),
							comp.getConfiguracao().getNumeroComponente(),
							comp.getConfiguracao().getCodigoLoja());
					comp.trataExcecaoMic(transacaoErro, "ERRO9");
					return 0;

			}
		}
		return 0;

	}
}
