/*
 * Decides whether one more exchange ticket may be printed, returning 0 to go on, 1 to stop and 2
 * on a CMOS or device error. An option value of 1 left in the CMOS stops at once. Otherwise it
 * needs exchange parameters with a special-regime code, a list of multiple transactions and an
 * operation type among EMISSAO, TROCA and TROCA_SEM_CUPOM_VENDA. A print counter kept in the CMOS
 * advances once per call over that list. When a prerequisite is missing, a message is shown and
 * the operator must press VOLTA.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametros.GerenciadorParametros;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;

/**
 * Micro-operação MicIniciaImpressaoTroca. Inicia a emissão de tíquetes de troca.
 */
public class MicIniciaImpressaoTroca extends MicroOperacao
{   
	/**
	 * Assigned again on every processa call, so between calls it holds the CMOS of the last
	 * component processed.
	 */
	private GerenciadorCMOS cmos = null;
	/**
	 * Construtor
	 */
	
	public MicIniciaImpressaoTroca()
	{
		super();
	}

	/**
	 * Processa a micro-operação MicIniciaImpressaoTroca.
	 *
	 * @param componente 		Componente ao qual a micro-operação pertence
	 * @param evento 			Objeto que representa o evento que gerou esta transição de estados
	 * @param macroOperacao 	Parâmetro da macro-operacão
	 *
	 * @return Um inteiro com o código de retorno (0,1, 2)
	 *
	 */
	
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{
		CSIDebug.println("MicIniciaImpressaoTroca :: processa - INICIO");

		// Obtem o controlador de perifericos.
		ControladorPerifericos control = componente.getPerifericos();
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		ArrayList listTransTrocas = new ArrayList();

		// Obtem a CMOS.
		cmos = (GerenciadorCMOS)control.getCmos();
		// The option is read before it is reset below, so a value of 1 stops this call only once.
		// Any other value, such as 2, falls through and is replaced by 0.
		int autorizacaoTroca = cmos.getOpcao();
		
		try{
			cmos.setOpcao(0);
			if (autorizacaoTroca == 1)
			{
				return autorizacaoTroca;
			}
			// Retorno quando a impressão prossegue
			autorizacaoTroca = 0;
			
			// Without a special-regime code in the exchange parameters, messages PDV1108/PDV1109
			// are shown and the result is 1.
			if (GerenciadorParametros.getMyInstance().getParametrosTroca() != null && GerenciadorParametros.getMyInstance().getParametrosTroca().getRegimeEspecial() != null && 
					  GerenciadorParametros.getMyInstance().getParametrosTroca().getRegimeEspecial().getCodigo() != null ){
				if (cmos.getListaMultiplasTransacoes() != null){
					listTransTrocas = cmos.getListaMultiplasTransacoes();	
					
					if (cmos.getTipoDeOperacao() != null){
						// Somente exibe a opção de Impressão de comprovante para Troca.
						if( cmos.getTipoDeOperacao().equalsIgnoreCase("EMISSAO") || cmos.getTipoDeOperacao().equalsIgnoreCase("TROCA") || cmos.getTipoDeOperacao().equalsIgnoreCase("TROCA_SEM_CUPOM_VENDA") )
						{
							
							// Example with a list of 2 transactions: counter 0 becomes 1 and the
							// call returns 0. Counter 1 becomes 2, is stored, and the call returns
							// 0. Counter 2 becomes 3, which exceeds 2, so the extendable exchange
							// client is cleared and the call returns 1 while the counter stays 2.
							// The first branch sets 1 even when the list is empty.
							if (cmos.getContadorTrocaImpressao() == 0)
							{
								cmos.setContadorTrocaImpressao(1);
							}
							else
							{
								int contador = cmos.getContadorTrocaImpressao();
								contador++;
								if(contador > listTransTrocas.size() )
								{
									cmos.setClienteTrocaExtensivel(null);
									autorizacaoTroca = 1;
								}else{
									cmos.setContadorTrocaImpressao(contador);
									if(cmos.getTipoDeOperacao() != null && ( cmos.getTipoDeOperacao().equalsIgnoreCase("TROCA") || cmos.getTipoDeOperacao().equalsIgnoreCase("TROCA_SEM_CUPOM_VENDA") ) )
									{
				
									}
								}
							}
						}else{
							// Outro tipo de operação.
							autorizacaoTroca = 1;
						}
					}else{
						// Reached when the operation type is null: messages PDV1105/PDV1106 are
						// shown and the result is 1.
						control.limpaDisplay("Operador");
						control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV1105"),"");
						control.imprimeDisplayOperador(false,false,
						    						   true,"",
													   1,20,
													   inter.getSeparadorDecimal(),
								                       inter.getSeparadorGrupo(),
													   false,
													   MensagensPDV.getDescricao("PDV1106"),1,0,
													   null, new String[]{"ENTRA", "VOLTA"},false);
						EventoTeclado ev;
						do
						{
							// Blocks until VOLTA. Keystrokes whose finalizing key is anything
							// else, including ENTRA, are read and discarded.
							ev = (EventoTeclado)control.leDados(new long[]{1});
						}
						while (!ev.getTeclaFinalizadora().equals("VOLTA"));
						autorizacaoTroca = 1;
					}
				}else{
					// Reached when the CMOS holds no list of multiple transactions. It uses the
					// same messages and VOLTA wait as the null operation-type case.
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV1105"),"");
					control.imprimeDisplayOperador(false,false,
							 					   true,"",
												   1,20,
												   inter.getSeparadorDecimal(),
							                       inter.getSeparadorGrupo(),
												   false,
												   MensagensPDV.getDescricao("PDV1106"),1,0,
												   null, new String[]{"ENTRA", "VOLTA"},false);
					EventoTeclado ev;
					do
					{
						ev = (EventoTeclado)control.leDados(new long[]{1});
					}
					while (!ev.getTeclaFinalizadora().equals("VOLTA"));
					autorizacaoTroca = 1;
				}
		}else{
				
		
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV1108"),"");
			control.imprimeDisplayOperador(false,false,
			    						   true,"",
										   1,20,
										   inter.getSeparadorDecimal(),
							   			   inter.getSeparadorGrupo(),
										   false,
										   MensagensPDV.getDescricao("PDV1109"),1,0,
										   null, new String[]{"ENTRA", "VOLTA"},false);
			EventoTeclado ev;
			do
			{
				ev = (EventoTeclado)control.leDados(new long[]{1});
			}while (!ev.getTeclaFinalizadora().equals("VOLTA"));
			autorizacaoTroca = 1;
		}
	}
	catch (ExcecaoNaoLocal e)
	{
		// Any ExcecaoNaoLocal from the CMOS or the display and keyboard calls is reported as an
		// invalid-data transaction under ERRO18, and the call returns 2.
		TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
		                                          new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),new String[] { this.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

		componente.trataExcecaoMic(transacaoErro,"ERRO18");
		return 2;
	}
	// The result is 0 only when a counter step stayed within the list size; every stop path sets
	// 1.
	return autorizacaoTroca;
	}
}
