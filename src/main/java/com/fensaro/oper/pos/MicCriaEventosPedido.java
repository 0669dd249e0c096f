/*
 * Turns a stored sales order into state transition events queued in the CMOS, which later steps
 * consume to replay the order's discount and payments. processa chooses a path from the CMOS
 * flags. An order cancellation queues a single DINHEIRO event, and a settlement action "L" queues
 * a single LIQUIDACAO_PEDIDO event. Otherwise each order payment, sorted by receipt code, becomes
 * one event coded with the key that buscaTecla finds for its payment form. A-prazo payments on the
 * form named by FORMA_RECEBIMENTO_CARTAO_PROPRIO also carry a fixed-installment plan rebuilt from
 * their receipts, using the form loaded by buscaFormaCrediario.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosPagamentoCrediario;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.TiposJuros;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.DataVenc;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroPlanoRec;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Tecla;
import com.fensaro.info.pedido.ConjuntoPagamentoPedido;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.planosPagamentos.ConjuntoFormaComprovante;
import com.fensaro.info.planosPagamentos.FormaComprovante;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixas;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.recebimentos.CadastroFormasRecebimento;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * <B>COMO UTILIZAR<B>
 * 
 * A micro que cria eventos de transicao e transicao de operacao empilhando-os na cmos (para serem processados posteriormente as operacoes sao executadas de acordo com o evento de transicao recebido no processa da micro.  
 * 
 */
public class MicCriaEventosPedido extends MicroOperacao
{
	/**
	 * Scans all events for the first macro operation whose parameter is a ParametroMacroPlanoRec
	 * with a form equal to chaveForma. It then looks up the macro state keyed by the component's
	 * next state and that macro, and returns the key linked to it. Returns null when no macro
	 * matches or no state exists for that pair.
	 */
	public Tecla buscaTecla(Componente componente, Chave chaveForma) throws ExcecaoP2k
    {
		Tecla tecla = null;
        Eventos eventos = null;
        MacroOperacao macForma = null;
        EstadoMacroOperacao estadoMacro = null;
        Collection macros = null;
        
		try 
        {
            // The event scan and the state lookup run inside one operations-database transaction,
            // committed only after both succeed and rolled back on any ExcecaoP2k.
            componente.getConcentradorCadastros().getCadastroBancoOperacoes().beginTransaction(6);
            macros = componente.getConcentradorCadastros().getCadastroEventos().busca();
            
            ParametroMacroOperacao param = null;
            Iterator i = macros.iterator();
                
            while (i.hasNext())
            {
                eventos = (Eventos) i.next();
                
                // Verifica qual a tecla relacionada a macro operacao da forma de recebimento
                CSIDebug.println("MicCriaEventosPedido.processa - Evento = " + eventos);
                if (eventos instanceof MacroOperacao) 
                {
                    macForma = (MacroOperacao)eventos;
                    param = macForma.getParametroMacroOperacao();
                    CSIDebug.println("MicCriaEventosPedido.processa - macForma = " + macForma);
                    CSIDebug.println("MicCriaEventosPedido.processa - param = " + param);
                    if (param instanceof ParametroMacroPlanoRec && ((ParametroMacroPlanoRec)param).getForma() != null)
                    {
                    	CSIDebug.println("MicCriaEventosPedido.processa - ((ParametroMacroPlanoRec) param).getForma() = " + (((ParametroMacroPlanoRec)param).getForma()));
                    }
                    // Breaking here leaves macForma on the match. equals is only reached after the
                    // null check, so a macro without a form is passed over.
                    if ( param instanceof ParametroMacroPlanoRec && 
                         (((ParametroMacroPlanoRec)param).getForma() != null) && 
                         (((ParametroMacroPlanoRec)param).getForma().equals(chaveForma)))
                        break;
                }
                // Reached only for events that did not match, so after the loop macForma is null
                // unless a break happened, even when the last event examined was a non-matching
                // MacroOperacao.
                macForma = null;
            }
            
            CSIDebug.println("MicCriaEventosPedido.processa - MAC FORMA= " + macForma);
            if (macForma != null)
            {
                CSIDebug.println("MicCriaEventosPedido.processa - MAC FORMA= " + macForma.getCodigo());
                CSIDebug.println("MicCriaEventosPedido.processa - MAC FORMA= " + macForma.getDescricao());
            }
            CSIDebug.println("MicCriaEventosPedido.processa - componente.getEstadoMacroOperacao().getProximoEstado()= " + componente.getEstadoMacroOperacao().getProximoEstado().getEstado());
            CSIDebug.println("MicCriaEventosPedido.processa - componente.getEstadoMacroOperacao().getEstadoAtual()= " + componente.getEstadoMacroOperacao().getEstadoAtual().getEstado());
            if (macForma != null)
            { // Busca o estado macro 
                // The key pairs the component's next state, not the current one, with the macro
                // found, so the result depends on both the form and where the state machine is
                // heading.
                estadoMacro = componente.getConcentradorCadastros().getCadastroEstadosMacroOperacoes().
                   busca(new ChaveEstadoMacroOperacao(componente.getEstadoMacroOperacao().getProximoEstado(), macForma));
            }
        	
        	componente.getConcentradorCadastros().getCadastroBancoOperacoes().commitTransaction();	
        } 
        catch(ExcecaoP2k e)
        {
        	// Rollback errors are swallowed so that the original exception is the one reported as
        	// ERRO12 and then rethrown to the caller.
        	try 
            {
				componente.getConcentradorCadastros().getCadastroBancoOperacoes().rollbackTransaction();
			} 
            catch (ExcecaoP2k e1) { }
			
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos",
                e,componente.getEstadoMacroOperacao(),new String[]{getClass().getName()},
                getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO12");
            throw e;
        }
		
		
        // Stays null when no macro matched or the state lookup returned nothing; processa then
        // falls back to the code TECLA_FORMA_PLANO.
        if (estadoMacro != null)
            tecla = estadoMacro.getLinkTecla();
		
		return tecla;		
    }

	// Referente ao metodo sort: ordena pelo codigo do recebimento
	private class Comparador implements Comparator
	{
		/**
		 * Orders payments by ascending receipt code for Arrays.sort in processa, so codes 7, 2, 5
		 * are queued as 2, 5, 7. Every element must be a PagamentoPedido with a non-null receipt
		 * or this throws. Equal codes return 0 and keep their order, since Arrays.sort on objects
		 * is stable.
		 */
		public int compare(Object dados1, Object dados2)
		{
			int v1 = ((PagamentoPedido)dados1).getRecebimento().getCodigo();
			int v2 = ((PagamentoPedido)dados2).getRecebimento().getCodigo();
			if (v1 < v2) // Primeiro codigo menor
				return -1;
			if (v1 > v2) // Primeiro codigo maior
				return 1;
			return 0;
		}
	
		/**
		 * The parameter type is PagamentoPedido, so this overloads rather than overrides
		 * Object.equals and is not used by sorting. It delegates to Object's identity comparison.
		 */
		public boolean equals(PagamentoPedido dados2)
		{
			return super.equals(dados2);
		}
	}
	
	
	// Enfileira na cmos os eventos de transicao referentes aos pagamentos do pedido
	public int processa(Componente componente,EventoTransicaoEstado evento,ParametroMacroOperacao macroOperacao)
	{
       // The CMOS supplies the order, the cancellation flag, the action code, the offline order
       // number, the total debt and the payment list that drive every branch below. It is also
       // where every produced event is queued.
       GerenciadorCMOS cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
       PedidoVenda pedido = cmos.getPedidoVenda();
       ControladorPerifericos control = componente.getPerifericos();
		EventoTransicaoEstado eventoTransicao = null;
		
		CSIDebug.println("MicCriaEventosPedido :: processa :: Acao Pedido :: "+cmos.getAcaoPedido());
		
		// Cancellation wins over every other flag. One DINHEIRO event with empty data is queued,
		// any failure while queuing is ignored, and 0 is returned.
		if (cmos.getEmCancPedido())
		{
			try
			{
				eventoTransicao = new EventoTransicaoEstado((GeradorEventoTransicaoEstado)evento.getSource(),"DINHEIRO","");
				cmos.incluiElementoFilaEventos(eventoTransicao);
			}		
			catch(Exception ex)
			{
				// do nothing
			}
			
			return 0;
		}
		else if(pedido==null && (cmos.getEmCancPedido() || cmos.getNumeroPedidoOff()==null || cmos.getNumeroPedidoOff().equalsIgnoreCase("")) ||
				cmos.getAcaoPedido() == null || !cmos.getAcaoPedido().equalsIgnoreCase("L"))
		{
			// The condition above binds && tighter than ||. It holds when the action code is null
			// or not "L", or when there is no order and no offline order number (null or empty).
			// Example: action "L" with an order present takes the else branch, while action "X"
			// with an order present comes here. Without an order nothing below runs and 0 is
			// returned.
			if (pedido != null)
			{ // Trata pagamento do pedido
				ConjuntoPagamentoPedido pagamentos = pedido.getConjuntoPagamentos();
				CSIDebug.println("MicCriaEventosPedido.processa - pagamentos = " + pagamentos);
				// Nothing in processa adds to valorPago, so the pending remainder computed further
				// down equals the CMOS total debt.
				CSIBigDecimal valorPago = CSIBigDecimal.getZero();
				
				if (pagamentos != null)
				{
					Tecla tecla = null;
					Enumeration enumPagamentos = pagamentos.elementos();
					int tamanho = pagamentos.tamanho();
					// Copies the enumeration into an array of the set's size so it can be sorted
					// by receipt code before events are built.
					Object[] arrayPagamentos = Procedimentos.toArray(enumPagamentos,tamanho);
					Arrays.sort(arrayPagamentos,new Comparador());
					
					// Grava evento de desconto de pedido de venda
					eventoTransicao = null;
					// The discount event is queued before any payment event, so consumers see it
					// first, and a zero discount queues nothing. A failure is reported as ERRO18
					// and the payment loop still runs.
					if (!( 	pedido.getDesconto().equals(CSIBigDecimal.ZERO)))
					{
						try
						{
							CSIDebug.println("MicCriaEventosPedido.processa - evento de transicao (Desconto no total de pedido) de estado incluido na cmos");
							eventoTransicao = geraEventoEspecifico(evento,pedido,"DESCONTO_VENDA");
							if (eventoTransicao != null)
								cmos.incluiElementoFilaEventos(eventoTransicao);
						}
						catch(ExcecaoP2k e)
						{
							TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",
							e,componente.getEstadoMacroOperacao(),new String[]{getClass().getName()},
							componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErro,"ERRO18");
						}
					}
					
					// Grava eventos de transicao referente as formas de pagamento
					RecebimentoAPrazo recAPrazo = null;
					for (int i=0; i<arrayPagamentos.length; i++)
					{
						// Per-payment flag, set only after a plan was rebuilt. It selects the
						// two-element parameter event over the plain value event.
						boolean gerouParamObject = false;
						PagamentoPedido pagamento = (PagamentoPedido)arrayPagamentos[i];
						
						if (pagamento != null)
						{ // Pegando valor e a forma de pagamento usado
							Recebimento recebimento = pagamento.getRecebimento();
							if (recebimento != null)
							{
								Chave chaveForma = recebimento.getFormaRecebimentoAssociada();
								
								CSIDebug.println("MicCriaEventosPedido.processa - i = " + i);
								CSIDebug.println("MicCriaEventosPedido.processa - valor bruto = " + recebimento.getValorBruto());
								CSIDebug.println("MicCriaEventosPedido.processa - id forma = " + recebimento.getIdFormaImpressora());
								CSIDebug.println("MicCriaEventosPedido.processa - plano = " + recebimento.getPlanoUtilizado());
								CSIDebug.println("MicCriaEventosPedido.processa - desconto = " + pedido.getDesconto());
								
								try
								{
									CSIDebug.println("MicCriaEventosPedido.processa - Chave forma = " + chaveForma);
									// If buscaTecla throws, it has already reported ERRO12, and
									// the catch below also reports ERRO18; this payment then
									// queues no event.
									tecla = buscaTecla(componente,chaveForma);
									CSIBigDecimal entrada = CSIBigDecimal.getZero();
									String codigoTecla = "TECLA_FORMA_PLANO";
									if (tecla != null)
										codigoTecla = tecla.getCodigo();
									CSIDebug.println("MicCriaEventosPedido.processa - Recebimento :: "+recebimento);
									if (recebimento instanceof RecebimentoAPrazo)
									{
										recAPrazo = (RecebimentoAPrazo)recebimento;
										CSIDebug.println("MicCriaEventosPedido.processa - Recebimento :: "+recAPrazo.getEntrada());
										// A down payment with a gross value is added to the amount
										// sent; without one, entrada stays zero.
										if ((recAPrazo.getEntrada()!= null) && (recAPrazo.getEntrada().getValorBruto()!= null))
										{
											entrada =  recAPrazo.getEntrada().getValorBruto();
											CSIDebug.println("MicCriaEventosPedido.processa - Recebimento :: "+entrada);
										}
									}
									CSIDebug.println("MicCriaEventosPedido.processa - vou criar o evento de transicao de estado");
									// Amounts travel as whole cents in a string. A gross value of
									// 100.00 plus a down payment of 20.00 gives 120.00, which
									// moved two places right becomes "12000".
									String valor = String.valueOf(recebimento.getValorBruto().add(entrada).movePointRight(2).intValue());
									
									// Credito proprio
									if(recAPrazo != null)
									{ // Cria o plano do crediario proprio vindo do resgate do pedido
										CSIDebug.println("MicCriaEventosPedido.processa - vou criar Plano devido a resgate de pedido...");
										try{
											ChaveInteira chave = (ChaveInteira)recAPrazo.getFormaRecebimentoAssociada();
											int codigo = Integer.parseInt(ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO"));
											
											CSIDebug.println("MicCriaEventosPedido.processa - Chave forma = " + chave.getValor());
											CSIDebug.println("MicCriaEventosPedido.processa - Codigo da plano = " + codigo);
											if(chave != null && chave.getValor() == codigo)
											{
												/**
												 * Eh crediario proprio... logo mostra o plano do retorno do resgate do pedido. 
												 */
												int codPlano = recAPrazo.getPlanoUtilizado();
												ConjuntoFormaComprovante cj = new ConjuntoFormaComprovante();
												
												// Loads the form configured by the same parameter
												// from the products database. It is wrapped in a
												// FormaComprovante and placed in the set handed to
												// the new plan.
												FormasRecebimento forma = buscaFormaCrediario(componente);
												FormaComprovante formaComprovante = new FormaComprovante(forma);
												Enumeration enumeration = formaComprovante.getForma().getPlanosAPrazo().elementos(); 
                                                
												// This loop only logs plan codes below 50; it
												// changes nothing.
												while (enumeration.hasMoreElements())
												{
													PlanoPagamento planoPagamento = (PlanoPagamento)enumeration.nextElement();
													if(planoPagamento.getCodigo() < 50)
														CSIDebug.println("MicCriaEventosPedido.processa :: eh menor "+planoPagamento.getCodigo());
												}

												// Tento resolver o problema do link
												ChaveInteira chaveInteira = new ChaveInteira(codPlano);
                                                // When existeLinkPlano reports the plan code being
                                                // rebuilt, excluiLinkPlanosAPrazo is called for it
                                                // before the form is added to cj. A failure here is
                                                // only logged and the build continues.
                                                if(formaComprovante.getForma().existeLinkPlano(chaveInteira))
                                                {
                                                	try
                                                	{
                                                    	CSIDebug.println("MicCriaEventosPedido.processa :: Vai excluir o Plano do Links");
                                                		formaComprovante.getForma().excluiLinkPlanosAPrazo(chaveInteira);
                                                	}
                                                	catch(Exception ex)
                                                	{
														CSIDebug.println("MicCriaEventosPedido.processa :: ERRO :: "+ex);
														CSIDebug.println(ex);
                                                	}
                                                }
											
												cj.inclui(formaComprovante);
			
												// The plan's constant uses code "2" together with
												// its TiposJuros description.
												Constante constante = new Constante("2",TiposJuros.getDescricao("2"));
												Data data = new Data();
												DataVenc vencimento = new DataVenc(data);
												Enumeration e = recAPrazo.getRecebimentos().elementos();
												PlanoNumeroParcelasFixas plano = null;
												Parcela parc = null;
												int posicao = 0;
												// Each generic receipt becomes one parcel due one
												// month after the previous date, starting one month
												// after the Data created above. For example, three
												// receipts give positions 0, 1 and 2, due in one,
												// two and three months. The first element creates
												// the plan with its parcel, and later ones are
												// appended through incluiParcelas.
												while (e.hasMoreElements())
												{
												DadosRecebimento dadosRec = (DadosRecebimento)e.nextElement();
						
												if(dadosRec instanceof RecebimentoGenerico)
												{
												data = data.somaMeses(1);
												vencimento = 
												new DataVenc(data);
												parc = new Parcela(posicao,vencimento,((RecebimentoGenerico)dadosRec).getValor());
												CSIDebug.println("MicCriaEventosPedido.processa - Inclui parcela (" +posicao+ ") - Valor = " + ((RecebimentoGenerico)dadosRec).getValor());
												}
						
												if (posicao == 0)
												{
												plano = new PlanoNumeroParcelasFixas("Plano "+codPlano,codPlano,cj,0,constante,0,parc);
												}
												else 
												plano.incluiParcelas(parc);
						
												posicao++;
												}
												// With no receipts, plano is still null here, so
												// this call throws and the generic catch below falls
												// back to the plain value event.
												plano.setEntrada(entrada);
												CSIDebug.println("MicCriaEventosPedido.processa - Gerei plano = "+plano.getCodigo());
												// The event data is an Object pair holding the cents
												// string first and the rebuilt plan second; the
												// plain path passes only the string.
												Object[] param = new Object[2];
												param[0] = valor;
												param[1] = plano;
												eventoTransicao = new EventoTransicaoEstado((GeradorEventoTransicaoEstado)evento.getSource(),
												codigoTecla,param);
												gerouParamObject = true;
											}
										}
										catch(Exception e)
										{   CSIDebug.println(e);
											/**
											 * Gerou exception devido via crediario proprio...logo nao tem plano.
											 */
										}
									}
									CSIDebug.println("MicCriaEventosPedido.processa - Gerei plano = "+gerouParamObject);										
									
									// The plain event uses the same cents value as valor, computed
									// again, with the form's key or the fallback code.
									if (!gerouParamObject)
									{
										eventoTransicao =
										new EventoTransicaoEstado((GeradorEventoTransicaoEstado)evento.getSource(),codigoTecla,String.valueOf(recebimento.getValorBruto().add(entrada).movePointRight(2).intValue()));								
										CSIDebug.println("MicCriaEventosPedido.processa - Gerei e\tvento s/ plano");
									}									
									// Each payment with a receipt queues one event in sorted
									// order, unless a step above throws ExcecaoP2k.
									cmos.incluiElementoFilaEventos(eventoTransicao);
									CSIDebug.println("MicCriaEventosPedido.processa - evento de transicao de estado incluido na cmos");
								}
								catch(ExcecaoP2k e)
								{
									TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",
									e,componente.getEstadoMacroOperacao(),new String[]{getClass().getName()},
									componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());
									componente.trataExcecaoMic(transacaoErro,"ERRO18");
								}
							}
						}					
					}
					
					try
					{ // Tratando pagamento pendente
						// Pending handling is enabled only when
						// DINHEIRO_PENDENTE_FORMA_RECEBIMENTO parses as an integer. The parsed
						// number itself is not used, and any lookup or parse failure leaves the
						// feature off.
						boolean usaFormaPendente = false;
						try
						{
							Integer.parseInt(ParametrosGeraisPDV.getDescricao("DINHEIRO_PENDENTE_FORMA_RECEBIMENTO"));
							usaFormaPendente = true;
						}
						catch(Exception e)
						{}
						CSIDebug.println("MicCriaEventosPedido.processa - componente = " + componente);
						CSIDebug.println("MicCriaEventosPedido.processa - componente.getStatus() = " + componente.getStatus());
						CSIDebug.println("MicCriaEventosPedido.processa - ccomponente.getStatus().getEstadoAtual() = " + componente.getStatus().getEstadoAtual());
						CSIDebug.println("MicCriaEventosPedido.processa - componente.getStatus().getEstadoAtual().\t" +
							"getChaveString() = " + componente.getStatus().getEstadoAtual().getChaveString());
						CSIDebug.println("MicCriaEventosPedido.processa - Estado.ESTADO_RESGATE_PEDIDO = RESGATE_PEDIDO");
				    	CSIDebug.println("MicCriaEventosPedido.processa - cmos.getTotalDivida() = " + cmos.getTotalDivida());
						CSIDebug.println("MicCriaEventosPedido.processa - valorPago = " + valorPago);
						CSIDebug.println("MicCriaEventosPedido.processa - usaFormaPendente = " + usaFormaPendente);
						// Requires the state key RESGATE_PEDIDO and a non-negative remainder. A
						// remainder of 35.50 queues DINHEIRO_PENDENTE with "3550" and records
						// 35.50 as pending. A remainder of exactly zero records a zero pending
						// payment but queues no event.
						if (componente.getStatus().getEstadoAtual().getChaveString().equals("RESGATE_PEDIDO") &&
							usaFormaPendente && cmos.getTotalDivida().subtract(valorPago).greaterOrEquals(CSIBigDecimal.getZero()))
						{ // Add forma de pagamento pendente
							if (cmos.getTotalDivida().subtract(valorPago).greater(CSIBigDecimal.getZero()))
							{
								// Gera evento de transicao						
								eventoTransicao = new EventoTransicaoEstado((GeradorEventoTransicaoEstado)evento.getSource(),"DINHEIRO_PENDENTE",
									String.valueOf(cmos.getTotalDivida().subtract(valorPago).movePointRight(2).intValue()));
								cmos.incluiElementoFilaEventos(eventoTransicao);
							}
							
							// Grava forma de pagamento pendente
							DadosPagamentoCrediario dadosPagamento = new DadosPagamentoCrediario();
							// The record carries the order number as its document number, and the
							// comma-separated FORMAS_RECEBIMENTO_VENDA_PEDIDO codes as its form
							// codes.
							dadosPagamento.setTipoPagamento(5);
							dadosPagamento.setDescricao(MensagensPDV.getDescricao("PDV607"));
							dadosPagamento.setValorPagamento(cmos.getTotalDivida().subtract(valorPago));
							dadosPagamento.setNumeroDocumento(""+pedido.getNumeroPedido());
							dadosPagamento.setCodigosFormas(geraArray(ParametrosGeraisPDV.getDescricao("FORMAS_RECEBIMENTO_VENDA_PEDIDO"),","));
								
							// A missing list is created fresh, and the list with the new record is
							// written back to the CMOS. A write failure is reported as ERRO3 and
							// returns 2, the only non-zero result of processa.
							ArrayList listaPagamentos = cmos.getListaPagamentos();
							if (listaPagamentos == null)
								listaPagamentos = new ArrayList();
							listaPagamentos.add(dadosPagamento);
								
							// Atualiza agenciador de pagamentos
							try
							{
								cmos.setListaPagamentos(listaPagamentos);
							}
							catch(ExcecaoNaoLocal e)
							{
								TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
								e,componente.getEstadoMacroOperacao(),new String[]{getClass().getName()},
								getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
								componente.trataExcecaoMic(transacaoErro,"ERRO3");
								return 2;
							}
						}
					}
					catch(ExcecaoP2k e)
					{
						TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",
						e,componente.getEstadoMacroOperacao(),new String[]{getClass().getName()},
						componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro,"ERRO18");
					}
					
					// Altera o valor da tela para nao realizar mais o mesmo pagamento
					if (eventoTransicao != null)
					{
						try 
						{ 
							control.limpaDisplay("Operador");
							control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV326"),"");	
						}
						catch(ExcecaoNaoLocal e)
						{
							TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico",
								e,componente.getEstadoMacroOperacao(),new String[]{getClass().getName()},
								componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErro,"ERRO10");
							return 0;
						}
					}
				}
			}
		}
		else
		{ // Pagamento em 1 USO UNICO
			try
			{
				// Reached for action "L" with an order or an offline order number. One
				// LIQUIDACAO_PEDIDO event with empty data is queued, queuing failures are ignored,
				// and 0 is returned.
				eventoTransicao = new EventoTransicaoEstado((GeradorEventoTransicaoEstado)evento.getSource(),"LIQUIDACAO_PEDIDO","");
				cmos.incluiElementoFilaEventos(eventoTransicao);
			}		
			catch(Exception ex)
			{
				// do nothing
			}
		}
			
		return 0;
	}

	/*
	* Gera evento de transicao especifico para algumas situacoes
	* */
	private EventoTransicaoEstado geraEventoEspecifico(EventoTransicaoEstado evento, PedidoVenda pedido,String codTecla) throws ExcecaoP2k
	{
		// Only the code DESCONTO_VENDA, compared case-insensitively, builds an event. Any other
		// code returns null, which processa treats as nothing to queue.
		EventoTransicaoEstado eventoTransicao = null;
		
		if (codTecla.equalsIgnoreCase("DESCONTO_VENDA"))
		{ // Desconto Venda
			String dadosDesconto[] = new String[2];
			// The data is a two-string array: the discount in cents, so 5.50 becomes "550",
			// followed by the discount type as text.
			dadosDesconto[0] = String.valueOf(pedido.getDesconto().movePointRight(2).intValue());
			dadosDesconto[1] = pedido.getTipoDesconto()+"";
			CSIDebug.println("MicCriaEventosPedido.processa - dadosDesconto[0] " + dadosDesconto[0]);
			CSIDebug.println("MicCriaEventosPedido.processa - dadosDesconto[1] " + dadosDesconto[1]);
			CSIDebug.println("MicCriaEventosPedido.processa - evento de transicao (Desconto no total de pedido) de estado incluido na cmos");
			eventoTransicao =
				new EventoTransicaoEstado((GeradorEventoTransicaoEstado)evento.getSource(),"DESCONTO_VENDA",dadosDesconto);
			CSIDebug.println("MicCriaEventosPedido.processa - evento de transicao: " + eventoTransicao);
		}
		
		return eventoTransicao;
	}
	
	/**
	 * Splits listaStr on any character of separador using StringTokenizer. Empty tokens are
	 * skipped, so "1,,3" with "," yields {"1","3"} and an empty string yields an empty array.
	 */
	private String[] geraArray(String listaStr, String separador)
	{
		ArrayList lista = new ArrayList();
		StringTokenizer parser = new StringTokenizer(listaStr,separador);
		
		while (parser.hasMoreTokens())
		{
			lista.add(parser.nextToken());
		}
		
		String[] retorno = new String[lista.size()];
		return (String[])lista.toArray(retorno);
	}
	
	
	/**
	 * Looks up the receipt form whose code is the FORMA_RECEBIMENTO_CARTAO_PROPRIO parameter,
	 * inside a products-database transaction. If the parameter is missing or not a number,
	 * codForma stays -1 and the lookup runs with -1.
	 */
	private FormasRecebimento buscaFormaCrediario(Componente componente)
			  {
				  CADBancoProdutos cadBancoPr = null;
				  CadastroFormasRecebimento cadFormas = null;
				  FormasRecebimento forma  = null;
				  int codForma  = -1;
			  		
				  try
				  {
					  String codFormaStr = ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO");
					  codForma = Integer.parseInt(codFormaStr);
				  }
				  catch(Exception ex)
				  {}
						  
				  try
				  {
					  cadBancoPr = componente.getConcentradorCadastros().getCadastroBancoProdutos();
					  cadFormas = componente.getConcentradorCadastros().getCadastroFormasRecebimento();
					  cadBancoPr.beginTransaction(6);
					  forma  = cadFormas.busca(new ChaveInteira(codForma));
					  cadBancoPr.commitTransaction();
				  }
				  catch(ExcecaoP2k ex)
				  {
					  // On a database error the transaction is rolled back and rollback errors are
					  // ignored. Whatever forma held at that point is returned, which is null if
					  // the search itself failed.
					  try
					  {
						  cadBancoPr.rollbackTransaction();
					  }
					  catch(Exception e){}
				  }
					  
				  return forma;				  
			  }
}
