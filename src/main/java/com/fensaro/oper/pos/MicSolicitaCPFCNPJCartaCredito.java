/*
 * Asks the operator to type a CPF for the credit letter and stores it in the CMOS. processa
 * prompts on the operator display and reads one keyboard event. On ENTRA it takes the typed
 * digits, requires exactly 11 of them, and builds a CPF from the first 9 and the last 2. A valid
 * code is written into the CMOS InformacoesCartaCredito; an invalid one shows a rejection message,
 * waits for VOLTA and prompts again. Any other finishing key returns 1 without storing anything.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.cmos.pos.InformacoesCartaCredito;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;


public class MicSolicitaCPFCNPJCartaCredito extends MicroOperacao
{
	/**
	 * Keys into MensagensPDV for the prompt text and for the rejection message.
	 */
	private static final String CPF_CNPJ = "PDV727";
	private static final String CPF_CNPJ_INVALIDO = "PDV1034";

	/**
	 * Returns 0 once a CPF is stored, and 1 on VOLTA, on a CMOS of another type, or when the
	 * rejection message cannot be shown. The prompt, clear and read calls sit outside any try
	 * block, so their ExcecaoNaoLocal propagates to the caller.
	 */
	public int processa( Componente componente, EventoTransicaoEstado evento,  ParametroMacroOperacao macroOperacao)
		throws ExcecaoNaoLocal
	{

		ControladorPerifericos  control = componente.getPerifericos();
		GerenciadorCMOS  cmos = null;
		
		try
	  	{
			cmos = (GerenciadorCMOS)control.getCmos();
	   	} catch (ClassCastException cce)
		{	
			TransacaoErroDadoInvalido transacao = 	TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido",
							new ExcecaoObjetoInvalido(),
							componente.getEstadoMacroOperacao(),				
							new String[]{getClass().getName()},
							getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
		  			
			componente.trataExcecaoMic(transacao,"ERRO18");
			return 1;
		}
			
		EventoDispositivoEntrada ev = null;
				
		while(true)
		{
			control.limpaDisplay("Operador");
			// ENTRA and VOLTA are passed as the keys for this prompt. Any finishing key other than
			// ENTRA leads to the return of 1 in the else branch.
			control.imprimeDisplayOperador( MensagensPDV.getDescricao(CPF_CNPJ),  "ZZZZZZZZZZZZZZ", new String[]{"ENTRA", "VOLTA"});
			ev = control.leDados(new long[]{1L});
			if(((EventoTeclado)ev).getTeclaFinalizadora().equals("ENTRA"))
			{
				CSIDebug.println("MicSolicitaCPFCNPJCartaCredito :: processa :: Tecla ENTRA");
				
				// With the substring step that follows, 11 typed digits give a begin index of 14 -
				// 11 = 3, which leaves the last 11 characters of the read string.
				String stringLida = ((EventoTeclado)ev).getStringLida();

				// keeps only the characters typed at the end of the 14-position input field
				stringLida = stringLida.substring(14 - ((EventoTeclado)ev).getNumCaracteresDigitados());
				CSIDebug.println("MicSolicitaCPFCNPJCartaCredito :: processa :: stringLida = "+stringLida);
		
				// Exactly 11 characters are accepted; any other count, such as 14, skips CPF
				// parsing and shows the rejection message. For "12345678901" the split gives
				// "123456789" as the base and "01" as the check digits.
				if ((stringLida != null) && (stringLida.length() == 11))
				{
					CodigoPessoa codigo = null;
							
					String cpf = "";
					String digito = "";
					
					try
					{	
						cpf = stringLida.substring(0,9);
						digito = stringLida.substring(9,11);

						// The CPF constructor rejects the pair by throwing ExcecaoLocal. The
						// rejection message then waits for VOLTA, and continue restarts the
						// prompt.
						codigo = new CPF(cpf, digito);
						
					} catch (ExcecaoLocal el)
					{
						try
						{
							control.esperaVolta(MensagensPDV.getDescricao(CPF_CNPJ_INVALIDO), "", "");
							continue;
				  		}			
						catch(ExcecaoNaoLocal enl)
						{	
							TransacaoErroPerifericos transacao =  TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
									enl,
									componente.getEstadoMacroOperacao(),				
									new String[]{getClass().getName()},
									getNumeroTransacao(componente),
									componente.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());
													
							componente.trataExcecaoMic(transacao,"ERRO9");
							return 1;
						}	
					}
													
					CSIDebug.println("MicSolicitaCPFCNPJCartaCredito :: processa :: Vai colocar o c\u00f3digo na CMOS");
					
					// If the CMOS returns null, a new InformacoesCartaCredito is created before
					// the code is set. The object is written back to the CMOS in both cases.
					InformacoesCartaCredito infoCCred = cmos.getInformacoesCartaCredito();
					if (infoCCred == null)
						infoCCred = new InformacoesCartaCredito();
					infoCCred.setCPFCNPJCartaCredito(codigo);
					cmos.setInformacoesCartaCredito(infoCCred);

					return 0;
				}
				else
				{
					try
		  			{
      					// After the rejection message is acknowledged, the loop repeats and the
      					// prompt is shown again.
      					control.esperaVolta(MensagensPDV.getDescricao(CPF_CNPJ_INVALIDO), "", "");
   		  			}			
	  				catch (ExcecaoNaoLocal el)
					{	
						TransacaoErroPerifericos transacao =  TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
								el,
								componente.getEstadoMacroOperacao(),				
								new String[]{getClass().getName()},
								getNumeroTransacao(componente),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
													
						componente.trataExcecaoMic(transacao,"ERRO9");
						return 1;
					}
				}		
			}
			else
			{	
				CSIDebug.println("MicSolicitaCPFCNPJCartaCredito :: processa :: Tecla VOLTA");
				return 1;
			}
		}
	}
}
