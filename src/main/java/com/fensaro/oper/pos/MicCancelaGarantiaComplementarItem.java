/*
 * Cancels the complementary warranties tied to a sale item that is being cancelled, working on the
 * sale state held by the CMOS manager. processa reads the cancelled item's NSU and walks the
 * stored transaction events for warranty items that point at that NSU. It matches each one against
 * the stored warranty data records. For each match it marks the item cancelled, drops its data
 * record, and subtracts its total from the sale totals and from one category total. Authorization
 * NSUs and dates of categorised warranties are gathered and stored in the CMOS at the end, and the
 * operator sees a two-line notice when anything was cancelled.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosGarantiaComplementar;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemGarantiaComplementar;
import com.fensaro.info.transacoes.venda.ItemGarantiaComplementarExtensivel;
import com.fensaro.info.transacoes.venda.ItemLido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

/**
 * Micro-operation run while a sale item is cancelled; processa returns 2 after a peripheral
 * failure, 1 when external authorization data was stored and 0 otherwise.
 */
public class MicCancelaGarantiaComplementarItem extends MicroOperacao
{
	/**
	 * Keys looked up in MensagensPDV for the two lines of the warranty notice; MENSAGEM_QTD_X_COD
	 * is the prompt shown on the operator display after the notice.
	 */
	private final static String MSG_ITEM_COM_GARANTIA = "PDV714";
	private final static String MSG_ITEM_COM_GARANTIA_UM = "PDV714_1";
	private final static String MENSAGEM_QTD_X_COD = "PDV07";
	
	//	 -------------------------------------------------------------

	/**
	 * Este método exibe uma mensagem no visor.
	 */
	private boolean exibeMensagemDisplayVoltaDuasLinhas(Componente componente,String msg1,String msg2)
	{
		ControladorPerifericos control = componente.getPerifericos();
		boolean retorno = true;
		boolean continua = true;
		EventoTeclado ev = null;
		// Clears the operator display, writes msg1 on row 0 and msg2 on row 1, then reads the
		// keyboard; any key other than VOLTA repeats the whole cycle, so the notice stays until
		// VOLTA is pressed.
		while (continua)
		{
			try
			{
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(msg1,"",0,0);
				control.imprimeDisplayOperador(msg2,"",1,0);
				// The result is cast to EventoTeclado, so leDados must return a keyboard event
				// here.
				ev = (EventoTeclado) control.leDados(new long[] {1});
				if(ev.getTeclaFinalizadora().equals("VOLTA"))
				{
					continua = false;
					control.limpaDisplay("Operador");
				}
			}
			catch (ExcecaoNaoLocal e)
			{
				// On a display or keyboard failure the error goes to the component with code ERRO9
				// and the result becomes false; the loop keeps going, so the method still ends
				// only after VOLTA is read, returning false if any attempt failed.
				TransacaoErroPerifericos transacaoErro =  TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
						e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
						            getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());

				componente.trataExcecaoMic(transacaoErro, "ERRO9");
				retorno = false;
			}
		}
		return retorno;
	}
	
	
	/**
	 * @see MicroOperacao#processa(Componente, EventoTransicaoEstado, ParametroMacroOperacao)
	 */
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{
		CSIDebug.println("MicCancelaGarantiaComplementar::processa - INICIO");
		
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		
		int numItemCancelCmos = 0;
		
		// Position of the cancelled item in the CMOS event list; its ItemLido is fetched from
		// there to get the NSU that links it to its warranties.
		numItemCancelCmos = cmos.getNumItemCanceladoCmos();
		
		// Item cancelado
		String nsuItemCancelado = "";
		
		CSIDebug.println("MicCancelaGarantiaComplementar::processa - numItemCancelCmos = "+
					    numItemCancelCmos);		
		
		try 
		{
			// If the CMOS cannot supply this event, the method returns 0 before touching any
			// totals.
			ItemLido itemLido	= (ItemLido)	cmos.getEventoTransacao(numItemCancelCmos);
			
			// Warranty events store this same value as getNsuProdutoGarantia, which is how they
			// are tied to the cancelled item.
			nsuItemCancelado 	= itemLido.getNsu();
		}
		catch (ExcecaoNaoLocal e) 
		{
			CSIDebug.println(e);
			
			return 0;
		}		

		// Numero de autorizacao externa para setar no operacao.
		Vector nsuAutorizador = new Vector();
		
		// Grows in step with nsuAutorizador, so entry i of each vector belongs to the same
		// cancelled warranty.
		Vector dataAutorizador = new Vector();
		
		boolean achouDados = false;
		
		// Set once any warranty matches; it decides whether the operator notice is shown after the
		// search.
		boolean mostrarMensagem = false;
		
		// With no stored warranty data nothing is searched and the method returns 0.
		if (cmos.getGarantiasComplementares() != null &&
			cmos.getGarantiasComplementares().size() > 0)
		{
			CSIDebug.println("MicCancelaGarantiaComplementar::processa - tem garantia complementar");
			
			// Lista de eventos do CMOS
			ConjuntoEventoTransacao eventos = cmos.getConjuntoEventoTransacao();
			// Every warranty event whose product NSU equals the cancelled item's NSU is handled,
			// so an item with several warranties has each of them cancelled in one call.
			Enumeration enumEventos = eventos.elementos();
			
			// Loop para procurar um ItemGarantiaComplementar com o nsu do item cancelado
			while (enumEventos.hasMoreElements())
			{
				// Evento do CMOS
				EventoTransacao ev = (EventoTransacao) enumEventos.nextElement();
				
				// Eh um ItemGarantiaComplementar	 
				if (ev instanceof ItemGarantiaComplementar)
				{
					ItemGarantiaComplementar itemGarantia = (ItemGarantiaComplementar) ev;

					// Nsu da garantia complementar
					String nsuItemComGarantia = itemGarantia.getNsuProdutoGarantia();
					
					// Aponta para o item cancelado e nao o vinculado
					if (nsuItemComGarantia.equals(nsuItemCancelado))
					{
						try
						{
							CSIDebug.println("MicCancelaGarantiaComplementar::processa - itemGarantia.getChaveString() = "+
										    itemGarantia.getChaveString());
							
							CSIDebug.println("MicCancelaGarantiaComplementar::processa - itemGarantia.getSequencialGarantia() = "+
										    itemGarantia.getSequencialGarantia());
						
							CSIDebug.println("MicCancelaGarantiaComplementar::processa - itemGarantia.getNsuProdutoGarantia() = "+
										    itemGarantia.getNsuProdutoGarantia());
							
							CSIDebug.println("MicCancelaGarantiaComplementar::processa - itemGarantia.getValorGarantia() = "+
										    itemGarantia.getValorGarantia());
							
							CSIDebug.println("MicCancelaGarantiaComplementar::processa - itemGarantia.getVendedor() = "+
										    itemGarantia.getVendedor());
							
							CSIDebug.println("MicCancelaGarantiaComplementarItem :: processa :: Vai começar o loop de dados garantia complementar ::");
						
							DadosGarantiaComplementar dados = null;
							
							// Garantia sendo cancelada e os seus dados
							Enumeration enumDados = cmos.getGarantiasComplementares().elements();
							
							// Reset for each warranty item; after the inner loop, dados holds the
							// matching record only when this flag is true.
							achouDados = false;
							
							while (enumDados.hasMoreElements())
							{
								dados = (DadosGarantiaComplementar) enumDados.nextElement();
								
								// Null records are skipped before the comparison below, so the
								// match test never reads a missing warranty.
								if (dados == null || dados.getGarantiaComplementar() == null)
								{
									continue;	
								}
								else
								{
									CSIDebug.println("MicCancelaGarantiaComplementar::processa - dados.getGarantiaComplementar().getSequencial() = "+
												    dados.getGarantiaComplementar().getSequencial());
									
									CSIDebug.println("MicCancelaGarantiaComplementar::processa - dados.getNsuItem() = "+
												    dados.getNsuItem());
									
									CSIDebug.println("MicCancelaGarantiaComplementar::processa - dados.getGarantiaComplementar().getValorGarantia() = "+
											         dados.getGarantiaComplementar().getValorGarantia());
									
									CSIDebug.println("MicCancelaGarantiaComplementar::processa - dados.getCodigoVendedor() = "+
											         dados.getCodigoVendedor());
								}
								
								// Verifica se os elementos (seq. item, nsu item, valor item e vendedor) sao iguais
								if (dados.getGarantiaComplementar().getSequencial() == itemGarantia.getSequencialGarantia() &&
									dados.getNsuItem().equals(itemGarantia.getNsuProdutoGarantia()) && 
									dados.getGarantiaComplementar().getValorGarantia().equals(itemGarantia.getValorGarantia()) &&
									dados.getCodigoVendedor().equals(((ChaveString)itemGarantia.getVendedor()).toString()))
								{
									achouDados = true;
									mostrarMensagem = true;
									CSIDebug.println("MicCancelaGarantiaComplementar::processa - achou dados");
									break;
								}
							}
							
							if (achouDados)
							{
								// Item garantia complementar cancelado
								itemGarantia.setStatus("cancelada");
								
								// The matched data record is removed, and the changed warranty
								// event is written back at the position given by its own NSU, so
								// the cancelled status is kept in the CMOS.
								cmos.excluiDadosGarantiaComplementar(dados);
								
								cmos.setEventoTransacao(Integer.parseInt(itemGarantia.getNsu()), (EventoTransacao)itemGarantia);
								
								CSIDebug.println("MicCancelaGarantiaComplementar::processa - item garantia cancelado");
								
								// Acerta valores do cmos
								
								// Quantidade do item de garantia complementar
								CSIBigDecimal qtdGarCompl = CSIBigDecimal.UM;
								
								try
								{
									 qtdGarCompl = new CSIBigDecimal(itemGarantia.getQuantidade() + "");
								}
								catch (Exception e){}
								
								
								// Total = valor unitario * quantidade
								CSIBigDecimal totalGarantia = ((CSIBigDecimal)itemGarantia.getValorGarantia()).multiply(qtdGarCompl);
		
								// Total divida, nao fiscal e valor pagamento
								// sao atualizados com o total da garantia
								
								// Valor total da transacao
								cmos.setTotalDivida(cmos.getTotalDivida().subtract(totalGarantia));
								
								// Total nao fiscal
								cmos.setTotalNaoFiscal(cmos.getTotalNaoFiscal().subtract(totalGarantia));
		
								// Valor atual do pagamento
								cmos.setValorTotal(cmos.getValorTotal().subtract(totalGarantia));
								cmos.setValorPagamento(cmos.getValorPagamento().subtract(totalGarantia));								
								
								//Separo os atributos do campo de todas as garantias complementares
								//e da acerto nos valores dos totais no cmos
								String constantesAssistencia = ParametrosGeraisPDV.getDescricao("CODIGOS_ASSISTENCIA_COMPUTADOR");
								// Each parameter is a comma-separated list of warranty type codes;
								// getTipoGarantia is tested against the lists in the order below,
								// and the first list that contains it picks the category total to
								// reduce.
								List colecaoAssistencia = Arrays.asList(constantesAssistencia.split(","));
								String constantesInstalaBem = ParametrosGeraisPDV.getDescricao("CODIGOS_INSTALA_BEM");
								List colecaoInstalaBem = Arrays.asList(constantesInstalaBem.split(","));
								String constantesCasaMobiliada = ParametrosGeraisPDV.getDescricao("CODIGOS_INSTALA_BEM");
								List colecaoCasaMobiliada = Arrays.asList(constantesCasaMobiliada.split(","));
								String constantesSeguroPortateis = ParametrosGeraisPDV.getDescricao("CODIGOS_SEGURO_PORTATEIS");
								List colecaoSeguroPortateis = Arrays.asList(constantesSeguroPortateis.split(","));
								
								//Percorredo a lista para realizar as subtrações nos totais de acordo com o tipo de garantia complementar
								if (itemGarantia != null && itemGarantia instanceof ItemGarantiaComplementarExtensivel)
								{
									if(colecaoAssistencia.contains(((ItemGarantiaComplementarExtensivel) itemGarantia).getTipoGarantia()))
									{
										nsuAutorizador.add(dados.getNsuAutorizacao());
										dataAutorizador.add(dados.getDataAutorizacao());
										cmos.setValorAssistenciaComputador(cmos.getValorAssistenciaComputador().subtract(totalGarantia));
									}
									else if(colecaoInstalaBem.contains(((ItemGarantiaComplementarExtensivel) itemGarantia).getTipoGarantia()))
									{
										nsuAutorizador.add(dados.getNsuAutorizacao());
										dataAutorizador.add(dados.getDataAutorizacao());
										cmos.setValorInstalaBem(cmos.getValorInstalaBem().subtract(totalGarantia));
									}
									else if(colecaoCasaMobiliada.contains(((ItemGarantiaComplementarExtensivel) itemGarantia).getTipoGarantia()))
									{
										nsuAutorizador.add(dados.getNsuAutorizacao());
										dataAutorizador.add(dados.getDataAutorizacao());
										cmos.setValorCasaMobiliada(cmos.getValorCasaMobiliada().subtract(totalGarantia));
									}
									else if(colecaoSeguroPortateis.contains(((ItemGarantiaComplementarExtensivel) itemGarantia).getTipoGarantia()))
									{
										nsuAutorizador.add(dados.getNsuAutorizacao());
										dataAutorizador.add(dados.getDataAutorizacao());
										cmos.setValorSeguroRouboPortateis(cmos.getValorSeguroRouboPortateis().subtract(totalGarantia));
									}
									else
									{
										cmos.setValorGarantiaComplementar(cmos.getValorGarantiaComplementar().subtract(totalGarantia));
									}
								}
								else {
									cmos.setValorGarantiaComplementar(cmos.getValorGarantiaComplementar().subtract(totalGarantia));
								}
																
								
							}
						}
						catch (ExcecaoLocal e1)
						{
							// desconsidera o erro
						}
						catch (ExcecaoNaoLocal e)
						{
							// A local exception only abandons the current warranty and the search
							// goes on. A peripheral failure is reported with code ERRO10 and ends
							// the method with 2; warranties cancelled earlier in the loop stay
							// cancelled in the CMOS, but no authorization data is stored.
							TransacaoErroPerifericos transacaoErro =  TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico",
								                                        e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
								                                        getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErro, "ERRO10");
							return 2;
						}
					}
				}
			}
			// The notice is shown only if something was cancelled; a display error here is only
			// logged and does not change the result.
			CSIDebug.println("MicCancelaGarantiaComplementar::processa - FIM");
			// Exibe mensagem informando que o item cancelado possui garantias
			// complementares associadas
			try
			{
				// Só mostra a mensagem quando alguma garantia complementar foi cancelada
				if(mostrarMensagem)
				{
					// Exibe mensagem de 2 linhas informando que o item cancelado
					// possui uma garantia complementar associada
					exibeMensagemDisplayVoltaDuasLinhas(componente, MensagensPDV.getDescricao(MSG_ITEM_COM_GARANTIA),
							MensagensPDV.getDescricao(MSG_ITEM_COM_GARANTIA_UM));
					// Mostra no visor do operador o SKU do item que está sendo digitado
					control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM_QTD_X_COD), "ZZZZZZZZZZZZZZ");
				}
			}
			catch (ExcecaoNaoLocal e)
			{
				CSIDebug.println(e);
			}
		}
	    
			
		// Seta o numero do nsu autorizacao externa
		if (nsuAutorizador != null && !nsuAutorizador.isEmpty())
		{					
			// Both vectors are stored together for the cancellation, and 1 signals that external
			// authorization data exists; otherwise 0 is returned, even when only uncategorised
			// warranties were cancelled.
			cmos.setNsuAutorizadorExternoCancelamento(nsuAutorizador);		
			cmos.setDataAutorizadorExternoCancelamento(dataAutorizador);
			return 1;
		}					
		return 0;		
	}
}
