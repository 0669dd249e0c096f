/*
 * Handles an operator-authorized raise of a credit customer's sales limit by talking synchronously
 * to a consultation server whose address, port and timeout come from the general PDV parameters.
 * The customer identification stored in the CMOS is sent as a type 0 query. Its reply drives a
 * consultation screen and, if the operator confirms, a limit-entry screen prefilled by a type 4
 * query. A positive amount then needs MicAutorizacao to return 0 before a type 2 message carrying
 * that amount is sent. A failed query or send, or an unknown customer, sets the stored
 * identification mode and value to null, so the customer must be identified again.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.components.pointOfSale.screens.RetornoTelaConsultaLiberacaoVenda;
import com.fensaro.components.pointOfSale.screens.RetornoTelaLiberacaoLimiteVenda;
import com.fensaro.components.pointOfSale.screens.TelaConsultaLiberacaoVenda;
import com.fensaro.components.pointOfSale.screens.TelaLiberacaoLimiteVenda;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.mensagens.clienteCrediario.MensagemConsultaLimiteVendaClienteCrediario;
import com.fensaro.info.mensagens.clienteCrediario.RespostaConsultaLimiteVendaClienteCrediario;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class MicLiberaLimiteVendaClienteCrediario extends MicroOperacao{
 
	/**
	 * Returns 0 after a release is sent; 1 when the customer is unknown, the consultation screen
	 * returns non-zero or authorization fails; and 2 on errors or when the component is not a PDV.
	 * The loop only ends through one of these returns.
	 */
	public final int processa(Componente componente,EventoTransicaoEstado eventoTransicao,ParametroMacroOperacao macroOperacao){
		// Used only by the failed-query return; every other path returns a literal.
		int retorno = 2;
		
		if(componente instanceof PDV){
		
			PDV pdv = (PDV)componente;
			ControladorPerifericos control = componente.getPerifericos();
			GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
						
			// All three are read as strings: the port goes to Servico as it is, and the timeout is
			// parsed at each send, so a non-numeric timeout fails inside the try blocks.
			String ip = ParametrosGeraisPDV.getDescricao("IP_SERVIDOR_CONSULTA");
			String porta = ParametrosGeraisPDV.getDescricao("PORTA_SERVIDOR_CONSULTA");
			String timeout = ParametrosGeraisPDV.getDescricao("TIMEOUT");

			MensagemConsultaLimiteVendaClienteCrediario mensagemSolicitacao;
			RespostaConsultaLimiteVendaClienteCrediario respostaSolicitacao = null;
			Host host = null;
			Servico servico = null;
				
			// Set to false when the limit screen is cancelled or confirmed without a positive
			// amount, so later passes reuse the first reply and reopen the consultation screen
			// without querying again.
			boolean devoRealizarConsulta = true; 
				
			while(true){
				try{
					if (devoRealizarConsulta){
						host    = new Host(ip);		
						servico = new Servico(host, porta);
				 	
				 		// The mode is parsed as an int here, and a null or non-numeric mode throws
				 		// an exception that the catch below handles like a server failure.
				 		mensagemSolicitacao = new MensagemConsultaLimiteVendaClienteCrediario(cmos.getIdentificacaoCliente(),Integer.parseInt(cmos.getModoIdentificacaoCliente()));
						mensagemSolicitacao.setTipoOpearacao(0);
						// The reply is cast without a check, so an unexpected reply type also ends
						// in the catch below.
						respostaSolicitacao = (RespostaConsultaLimiteVendaClienteCrediario)SyncEnviaMensagem.enviaMensagemImediata(mensagemSolicitacao, servico, Integer.parseInt(timeout));
					}
				}catch(Exception e){
					// Shows PDV681 and waits for the operator, then clears the stored
					// identification; a display failure skips the clearing, is ignored, and the
					// call still returns 2.
					try{
						control.esperaVolta(MensagensPDV.getDescricao("PDV681"),"","");
						cmos.setModoIdentificacaoCliente(null);
						cmos.setIdentificacaoCliente(null);
					}catch(ExcecaoNaoLocal ex){}
				
					return retorno;
				}
			
				// A null reply on a querying pass shows nothing, and the loop sends the query
				// again.
				if (respostaSolicitacao != null){//verifica se retornou algum objeto
					if (respostaSolicitacao.getDadosClienteCrediario() == null){//cliente nao existe
						
						try{
							// Any exception here is swallowed, so the call returns 1 even if the
							// message or the clearing failed.
							control.esperaVolta(MensagensPDV.getDescricao("PDV687"),"","");
							cmos.setModoIdentificacaoCliente(null);
							cmos.setIdentificacaoCliente(null);
						}catch(Exception ex){}
						
						return 1;
					}else{//cliente existe
						TelaConsultaLiberacaoVenda tela = new TelaConsultaLiberacaoVenda(componente.getGerenciadorFrames().getFrame(),true,respostaSolicitacao.getDadosClienteCrediario(),true,true,respostaSolicitacao.getInfoSaldosCliente(),pdv.getConfiguracao().getParametroInternacionalizacao());
						RetornoTelaConsultaLiberacaoVenda retornoTela = tela.play();
						// Any non-zero return type ends the operation with 1 and leaves the stored
						// identification in place.
						if (retornoTela.getTipoRetorno() != 0){//verifica se usuario escolheu nao liberar limite
							return 1;
						}else{
							// Queried again each time this screen opens, using the servico built
							// on the first pass; the result is zero when the server has no
							// positive value or the query fails.
							CSIBigDecimal valor = verificaExisteValorEmArquivo(cmos,servico,timeout);
							TelaLiberacaoLimiteVenda telaLimite = new TelaLiberacaoLimiteVenda(componente.getGerenciadorFrames().getFrame(),true,valor);
							RetornoTelaLiberacaoLimiteVenda retorno2 = telaLimite.play();
							
							// A null result or a non-zero return type loops back to the
							// consultation screen rather than ending the operation.
							if (retorno2 != null && retorno2.getTipoRetorno() == 0){
							
								// The release message uses mode 0 rather than the stored
								// identification mode, and its amount is set only after the
								// positive-value check below.
								MensagemConsultaLimiteVendaClienteCrediario msg = new MensagemConsultaLimiteVendaClienteCrediario(cmos.getIdentificacaoCliente(),0);
								msg.setTipoOpearacao(2);
							
								// Null, zero or negative amounts are handled like a cancel: 0.00
								// returns to the consultation screen, while 150.00 goes on to
								// authorization.
								if (retorno2.getValLimiteCliente() != null && retorno2.getValLimiteCliente().greater(CSIBigDecimal.ZERO)){//liberar limite
									
									CSIDebug.println(retorno2.getValLimiteCliente());
									msg.setValorLimite(retorno2.getValLimiteCliente());
									
									// Authorization runs with the same component, event and
									// macro-operation only after the amount is chosen, so a
									// rejected authorization discards the amount and returns 1.
									int resposta = new MicAutorizacao().processa(componente,eventoTransicao,macroOperacao);
									//verifica se operador digitou senha correta
									if (resposta == 0){
										try{
											// The reply to the release message is discarded; only
											// an exception counts as a failure.
											SyncEnviaMensagem.enviaMensagemImediata(msg, servico, Integer.parseInt(timeout));
											return 0;
										}catch(Exception e){
											try{
												control.limpaDisplay("Operador");
												control.esperaVolta(MensagensPDV.getDescricao("PDV757"),"","");
												cmos.setModoIdentificacaoCliente(null);
												cmos.setIdentificacaoCliente(null);
											}catch(ExcecaoNaoLocal ex){}
											
											// Unlike the decline paths, this failure clears the
											// display, shows PDV757 and resets the stored
											// identification.
											return 2;
										}
									}else{
										return 1;
									}
								}else{//nao liberar limite
									devoRealizarConsulta = false;
								}
							}else{//nao liberar limite
								devoRealizarConsulta = false;
							}
						}
					}
				}
				
			}
		}else{
			// A non-PDV component is rejected before any CMOS or server access.
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", 
					new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, 
					componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
	}
	 
	/**
	 * Verifica se existe uma valor informado em arquivo para a tela liberar limite de venda
	 */
	private CSIBigDecimal verificaExisteValorEmArquivo(GerenciadorCMOS cmos, Servico servico, String timeout){

		MensagemConsultaLimiteVendaClienteCrediario mensagemSolicitacao;
		RespostaConsultaLimiteVendaClienteCrediario respostaSolicitacao = null;
		
		CSIBigDecimal valor = CSIBigDecimal.ZERO;

		// Parsed outside the try, but the same stored mode has already passed this parse in the
		// main query.
		mensagemSolicitacao = new MensagemConsultaLimiteVendaClienteCrediario(cmos.getIdentificacaoCliente(),Integer.parseInt(cmos.getModoIdentificacaoCliente()));
		mensagemSolicitacao.setTipoOpearacao(4);
		
		try{
			// Any exception, including a bad timeout or an unexpected reply type, is swallowed and
			// leaves the zero default.
			respostaSolicitacao = (RespostaConsultaLimiteVendaClienteCrediario)SyncEnviaMensagem.enviaMensagemImediata(mensagemSolicitacao, servico, Integer.parseInt(timeout));
			
			if (respostaSolicitacao != null){
			   // Only a strictly positive on/off limit replaces the default, so a null value or
			   // 0.00 both return ZERO.
			   if (respostaSolicitacao.getValorLimiteOnOff() != null && respostaSolicitacao.getValorLimiteOnOff().greater(CSIBigDecimal.ZERO)){
				   valor = respostaSolicitacao.getValorLimiteOnOff();
			   }
			}
		}catch(Exception e){}
		
		return valor;
	}
}
