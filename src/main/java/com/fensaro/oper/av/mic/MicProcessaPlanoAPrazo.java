/*
 * Runs the credit-plan step of a sale. It takes the payment plan stored in the terminal's CMOS and
 * asks the operator for an optional down payment, the installment due dates and, for variable
 * plans, the number of installments. From these it builds the installment set and a deferred
 * receipt. processa drives the flow and calls lerEntrada, lerNumeroParcelas and lerEscolheData for
 * operator input; lerEscolheData uses verificaData to keep each typed due date inside its allowed
 * window and prompts again until it does. processa writes the installment set and the receipt back
 * to the CMOS and returns 0, or reports the error through the component and returns 1.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.av.AV;
import com.fensaro.components.av.screens.TelaSolicitaData;
import com.fensaro.components.av.screens.TelaSolicitaNumero;
import com.fensaro.components.av.screens.TelaSolicitaValor;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.constantes.MensagensAV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.DataVenc;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.planosPagamentos.ConjuntoParcela;
import com.fensaro.info.planosPagamentos.ExcecaoPlanoPagamentoInvalido;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixas;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasVariaveis;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanosAPrazo;
import com.fensaro.info.planosPagamentos.PlanosAPrazoEncargosInternos;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

public class MicProcessaPlanoAPrazo extends MicroOperacao{
	/**
	 * Message code used as the down-payment screen title through getMensagem; processa also looks
	 * it up through MensagensPDV.
	 */
	private String MSG_ENTRADA = "TSVP_ENTRADA";
	private String MSG_ENTRADA_ERRADA = "OPPFIXAS05";	 
	private String PLANO_NAO_INTERNO = "ENOP51";
	private static final String 	FORMA_INVALIDA     	= "PL22";
	private static final int				QUANT_PARCELAS     	= 6;
	private static final String      MSG_DATA_ERRADA    	= "OPPFIXAS05";
	private static final String 	DATA_FORA_FAIXA 	= "OPPFIXAS06";
	private static final String  	PEDE_DATA       	= "OPPFIXAS04";
	/**
	 * Message carried by the ExcecaoDataInvalida that verificaData throws when a typed date falls
	 * outside its window.
	 */
	private static final String 	MENSAGEM1 = "PL19";
	private static final String 	PEDE_NUM_PARCELAS 		= "OPPVAR01";
	private static final String 	ERRO_NUM_PARCELAS 		= "OPPVAR02";
	private static final String 	MSG_PEDE_VOLTA    		= "PDV148";
	private static final String 	ERRO_ACESSO_MOEDA 		= "PDV162";
	private static final String 	MOEDA_NAO_ENCONTRADA 	= "PDV169";
	private static final String 	PLANO_INVALIDO       	= "PDV172";
	

	private static final String 	DATA_ENTRADA      	= "DADO_CHEQUE_LA_DATA";
	/**
	 * Title code of the due-date screen, passed as codTitulo to lerEscolheData.
	 */
	private static final String 	DATA_VENCIMENTO   	= "TDP_DATA_PARCELA";
	/**
	 * Created on the first getMensagem call and reused by every later call.
	 */
	private MensagensAV 			mensagensAV;
    /**
     * Title code of the installment-count screen opened by lerNumeroParcelas.
     */
    private static final String    	NUM_PARCELAS = "TVP_LA_NUM_PARC";
	/**
	 * Esta classe serve para comparar duas parcelas
	 *
	 */
	class Comparador implements Comparator {
		
		/**
		 * Orders installments by getNumero ascending, so numbers 3, 1, 2 sort as 1, 2, 3;
		 * comparing with < and == instead of subtracting cannot overflow on extreme values.
		 */
		public int compare(Object o1, Object o2) 
		{
			int v1;
			int v2;
			
			v1 = ((Parcela) o1).getNumero();
			v2 = ((Parcela) o2).getNumero();
			if (v1 < v2) return -1;
      		if (v1 == v2) return 0;
    		return 1;
		}

        public boolean equals(Parcela parcela2) {
            return equals(parcela2);
        }
	}

    /**
	 * Solicita ao operador a data de pagamento da parcela.
	 * 
	 * @param componente 
	 * @param control    
	 * @param msg        nao utilizada
	 * 
	 * @return a data digitada
	 * 
	 * @exception ExcecaoNaoLocal
	 * 			  Caso haja uma excecao no terminal
	 */
	private final Data lerData(Componente componente, ControladorPerifericos control,
							 String msg, ParametrosInternacionalizacao inter) throws ExcecaoNaoLocal
	{
		CSIDebug.println("MicProcessaPlanoAPrazo::lerData() -> INICIO");
		Data res = null;
		TelaSolicitaData tela; 
		// The screen title is fixed text, and the msg, control and inter arguments are not read.
		tela = new TelaSolicitaData(componente.getGerenciadorFrames().getFrame(),"Solicita data", true, (AV) componente);
		res = tela.play();
	    return res;
	}

	/**
	 * Solicita ao operador o valor de entrada
	 * 
	 * @param componente 
	 * @param control    
	 * 
	 * @return o valor de entrada digitada
	 * 
	 * @exception ExcecaoNaoLocal
	 * 			  Caso haja uma excecao no terminal
	 */
	private final String lerEntrada(Componente componente, ControladorPerifericos control, ParametrosInternacionalizacao inter) throws ExcecaoNaoLocal
	{
		CSIBigDecimal valor = CSIBigDecimal.getZero();
		
		CSIDebug.println("MicProcessaPlanoAPrazo::lerEntrada() -> INICIO");
        TelaSolicitaValor tela = new TelaSolicitaValor(componente.getGerenciadorFrames().getFrame(), getMensagem(MSG_ENTRADA), true);
		// The amount is read on a modal screen, and a null result means the screen returned no
		// value.
		valor = tela.play(); 
		String entrada = null;
		// Null passes through unchanged, and processa then abandons the step with 1; a value is
		// turned into text here and parsed back by processa with scale 2.
		if(valor != null){
			entrada = String.valueOf(valor);
		} 
		return entrada;
		
	}
	
	/**
	 * Solicita ao operador o numero de parcelas desejado pelo cliente
	 * 
	 * @param componente 
	 * @param control    
	 * 
	 * @return o numero de parcelas digitado
	 * 
	 * @exception ExcecaoNaoLocal
	 * 			  Caso haja uma excecao no terminal
	 */

	private final String lerNumeroParcelas(Componente componente, 
    									ControladorPerifericos control,
    									PlanoNumeroParcelasVariaveis plano) throws ExcecaoNaoLocal 
											
	{
		CSIDebug.println("MicProcessaPlanoAPrazo::lerNumeroParcelas() -> INICIO");
        int num = 0;
        TelaSolicitaNumero tela = new TelaSolicitaNumero(componente.getGerenciadorFrames().getFrame(), getMensagem(NUM_PARCELAS), true);
		num = tela.play();
		// The result is String.valueOf of an int, so processa can always parse it back with
		// Integer.parseInt; the plano argument is not read.
		return String.valueOf(num);
		
	}
	
	/**
	 * Processa o plano de pagamento a prazo
	 * 
	 * @param componente       
	 * @param eventoTransicao
	 * @param macroOperacao    
	 * 
	 * @return número da próxima transição 
	 */
	public final int processa(Componente 		          componente, 
	                          EventoTransicaoEstado eventoTransicao, 
							  ParametroMacroOperacao  macroOperacao)
	{
		AV											av;
		
		av										= null;
		ControladorPerifericos		control									= componente.getPerifericos();
		GerenciadorCMOSAv					cmos										;
		try
		{
			// Both casts sit in one try so that a component that is not an AV, or a CMOS of
			// another type, ends in the same invalid-data error with result 1.
			av								= (AV) 											componente;
			cmos							= (GerenciadorCMOSAv)							control.getCmos();
		}
		//Testa se o cast não foi bem-sucedido
		catch(ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro											=
				TransacaoErroDadoInvalido.getTransacao("Cast inválido", 
													   new ExcecaoObjetoInvalido(), 
													   ((Componente)componente).getEstadoMacroOperacao(),
													   new String[] {this.getClass().getName()},
													   this.getNumeroTransacao(componente),
													   componente.getConfiguracao().getNumeroComponente(),
													   componente.getConfiguracao().getCodigoLoja());
		
			componente.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
			return 1;
		}

		ParametrosInternacionalizacao	inter										=
		    componente.getConfiguracao().getParametroInternacionalizacao();

		PlanoNumeroParcelasFixas 			pFixo 										= null;
		PlanoNumeroParcelasVariaveis 	pVar 										= null;
		CSIBigDecimal 						entrada  									= CSIBigDecimal.getZero();
		CSIBigDecimal 						valor  										= CSIBigDecimal.getZero();
		CSIBigDecimal						encargoFinanceiro							= CSIBigDecimal.getZero();
		int  								cont 										= 1;
		Data                                dAnterior 									= componente.getDataMovimento();
	 	PlanosAPrazo 						pAPrazo 									= null;
	 	Vector 							  datas										= null;
	 	ConjuntoParcela conjParc 											= null;
		Moeda												moeda									= null;
		
		try
		{
			CADBancoProdutos cad										= componente.getConcentradorCadastros().
																		getCadastroBancoProdutos();
			// The currency lookup runs inside a transaction on the products database and is
			// committed right after the search succeeds.
			cad.beginTransaction(6);
			ChaveString										chaveMoeda								= (ChaveString) 
				cmos.getMoeda();
			moeda									= 
				componente.getConcentradorCadastros().getCadastroMoeda().busca(chaveMoeda);
			cad.commitTransaction();
		}
		catch(ExcecaoP2k f)
		{
		    //Tentar desfazer transação no banco
		    try
			{
				CADBancoProdutos cad										= componente.getConcentradorCadastros().
																			getCadastroBancoProdutos();
				// A failed rollback is swallowed so that the original database error is still the
				// one reported.
				cad.rollbackTransaction();
			}
			//Caso não consiga desfazer a transacao apenas ignora-se a exceção
			catch(ExcecaoLocal localError)
			{
			}

			TransacaoErroBd transacaoErro					= 
				TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos",
											 f, 
											 (componente.getEstadoMacroOperacao()),
											 new String[] {this.getClass().getName()},
											 this.getNumeroTransacao(componente),
											 componente.getConfiguracao().getNumeroComponente(),
											 componente.getConfiguracao().getCodigoLoja());
		
			componente.trataExcecaoMic(transacaoErro, "ERRO_BD_PRODUTOS");
			return 1;
		}
		// Only plans with internal charges are accepted, because later steps cast to
		// PlanosAPrazoEncargosInternos for getDataVencimentoFixo and calculaEncargoFinanciamento.
		if(cmos.getPlanoPagamento() instanceof PlanosAPrazoEncargosInternos)  
			pAPrazo = (PlanosAPrazo)cmos.getPlanoPagamento(); 
		else
		{
			av.trataExcecaoMic("ERRO_PLANO_INVALIDO");
			return 1;
		}
		try 
		{
			// Here any plan that is not fixed-count is cast as variable-count; the instanceof
			// chain further down checks the CMOS plan again before using either reference.
			if(pAPrazo instanceof PlanoNumeroParcelasFixas)
				pFixo      = (PlanoNumeroParcelasFixas)			cmos.getPlanoPagamento();   
			else
				pVar       = (PlanoNumeroParcelasVariaveis)		cmos.getPlanoPagamento();

			// The sale amount to be financed comes from the transition event, whose parameter must
			// be a CSIMoney.
			valor 		= ((CSIMoney) eventoTransicao.getParam()).getValor();
			boolean pediuEntradaOk  = false;
			// The outer loop repeats the whole flow, down payment included, while pediuEntradaOk
			// ends false; that happens only where the variable branch gets a null installment
			// count.
			do
			{
				pediuEntradaOk  = true;
				if (pAPrazo.pedeEntrada())
				{
					boolean sai = false;
					String mensagem = MensagensPDV.getDescricao(MSG_ENTRADA);
					//
					//Leitura do valor da entrada (caso houver entrada) 
					//
					while (!sai)
					{
						String sEntrada = null;

						try
						{
							sEntrada = lerEntrada(av,control, av.getConfiguracao().getParametroInternacionalizacao());
						}
						catch(ExcecaoNaoLocal e)
						{
							return 1;
						}

						if(sEntrada == null)
						{
							return 1;
						}
						entrada = new CSIBigDecimal(sEntrada, 2);
						if (pAPrazo.validaEntrada(entrada,valor))
							sai = true;
						else
							av.trataExcecaoMic("ERRO_ENTRADA_INVALIDA");
					}

					//Grava no plano o valor da entrada.
					pAPrazo.setEntrada(entrada);

				}

				// Starts at the movement date and is replaced by the first chosen due date, so the
				// defaults for later installments are derived from the operator's first choice.
				Data dPrimeiraParcela = componente.getDataMovimento();

				Vector vetor = new Vector();

				if(cmos.getPlanoPagamento() instanceof PlanoNumeroParcelasFixas)
				{
					CSIDebug.println("MicProcessaPlanoAPrazo::processa() -> PlanoPagamento instanceof PlanoNumeroParcelasFixas");

					Enumeration parcelas = pFixo.buscaParcelas();
					int tamanho = pFixo.getParcelas().tamanho();
					// Sorted copy of the installments, so that dates are requested in
					// installment-number order whatever order the plan enumerates them in.
					Object[] arrayParcelas = Procedimentos.toArray(parcelas, tamanho);
					Arrays.sort(arrayParcelas, new Comparador());
					CSIDebug.println("MicProcessaPlanoAPrazo::processa() -> tamanho parcelas = " + tamanho);
					
					// A second enumeration records each installment number in the plan's own
					// order; these numbers are used below to rearrange the chosen dates.
					Enumeration parcelasAux = pFixo.buscaParcelas();
					int[] posicoesParcelas = new int[tamanho];
					int j = 0;					
					while(parcelasAux.hasMoreElements())
					{
						Parcela p = (Parcela) parcelasAux.nextElement(); 
						posicoesParcelas[j++] = p.getNumero();
					}	

					Parcela parcela = null;
	
					for(int i = 0; i < arrayParcelas.length; i++)
					{
						parcela = (Parcela) arrayParcelas[i];
						// Default taken from the movement date; it is used unchanged when the plan
						// fixes due dates.
						Data dCalculada = pFixo.calculaData(parcela,componente.getDataMovimento()); 

						Data dEscolhida = null;
						CSIDebug.println("MicProcessaPlanoAPrazo::processa() -> DataVencimentoFixo = " + ((PlanosAPrazoEncargosInternos)pFixo).getDataVencimentoFixo()); 
						if (((PlanosAPrazoEncargosInternos)pFixo).getDataVencimentoFixo()) 
						{
							dEscolhida = dCalculada;
						}
						else
						{
							try
							{
								// When the operator chooses, the default is recomputed from the
								// first chosen date and becomes the lower bound in verificaData;
								// cont starts at 1, so the first prompt has no upper bound.
								dCalculada = pFixo.calculaData(parcela,dPrimeiraParcela); //correção do dmvto pra primeiraparcela
								dEscolhida = lerEscolheData(av, control, dCalculada,dAnterior, cont++, inter, DATA_VENCIMENTO);
								if(i == 0)
									dPrimeiraParcela = dEscolhida;
							}
							catch(ExcecaoNaoLocal e)
							{
								return 1;
							}
						}
						CSIDebug.println("MicProcessaPlanoAPrazo::processa() -> pediuEntradaOk_1 = " + pediuEntradaOk);
						if (pediuEntradaOk)
						{
							// The accepted date becomes the reference for the next prompt, which
							// may not go past it plus one day.
							dAnterior = dEscolhida;
							vetor.addElement(dEscolhida);
						}
					}
					CSIDebug.println("MicProcessaPlanoAPrazo::processa() -> size vetor parcelas = " + vetor.size());

					if(vetor.size() > 0)
					{
						Vector vetorAux = new Vector();
						for(int k = 0; k < tamanho; k++)
						{
							// Position k takes the date stored at the index equal to the number of
							// the k-th installment in plan order; with plan-order numbers 2, 0, 1
							// and sorted dates d0, d1, d2 the result is d2, d0, d1.
							vetorAux.add(k,vetor.get(posicoesParcelas[k])); 
						}					

						vetor = vetorAux;
					}
					
				
					CSIDebug.println("MicProcessaPlanoAPrazo::processa() -> pediuEntradaOk_2 = " + pediuEntradaOk);
					if (pediuEntradaOk)
					{
						// The installment set is built from the ordered dates, the sale amount as
						// processed by the plan for the currency, and the movement date, then
						// stored in the CMOS.
						ConjuntoParcela parcelas_aux = pFixo.calculaParcelas(vetor,
																			((PlanoPagamento)pFixo).processaValor(valor, moeda),
																			componente.getDataMovimento(),
																			inter);

						// The financing charge is kept until the receipt is created, where it is
						// rounded by the internationalization parameters.
						encargoFinanceiro = ((PlanosAPrazoEncargosInternos)pFixo).calculaEncargoFinanciamento(valor, moeda);
						
						conjParc = parcelas_aux;
						CSIDebug.println("MicProcessaPlanoAPrazo::processa() -> grava na cmos conjParc, size = " + conjParc.tamanho());	
						cmos.setConjuntoParcelas(conjParc);
					}
						
				}			
				else if(cmos.getPlanoPagamento() instanceof PlanoNumeroParcelasVariaveis) 
				{
					CSIDebug.println("MicProcessaPlanoAPrazo::processa() -> PlanoPagamento instanceof PlanoNumeroParcelasVariaveis");

					//
					//		Variaveis
					//		Pede numero de parcelas
					//
					boolean pediuNumParcelasOk;
					do
					{
						// Each pass resets the prompt counter, the previous date and both flags,
						// so a retry asks again from the first installment.
						cont = 1;
						dAnterior = componente.getDataMovimento();
						pediuEntradaOk = true;
						pediuNumParcelasOk = true;
						int numParcelas;
						numParcelas = 0;
						// When the minimum and maximum counts are equal the count is fixed and the
						// operator is not asked.
						if(pVar.getNumeroMaxParcelas() == pVar.getNumeroMinParcelas())
						{
							numParcelas = pVar.getNumeroMinParcelas();
						}
						else
						{
							String sNumParcelas = null;
							try
							{
								sNumParcelas = lerNumeroParcelas(av,control,pVar);
							}
							catch(ExcecaoNaoLocal e)
							{
								return 1;
							}

							if(sNumParcelas == null)
							{
								pediuNumParcelasOk = false;
								pediuEntradaOk     = false;
							}
							else
							{
								numParcelas = Integer.parseInt(sNumParcelas);
							}
						}

						// Due dates are collected only when the plan has faixas; otherwise vetor
						// stays empty and calculaParcelas works from the count alone.
						if(pVar.getFaixas().tamanho() != 0)
						{
							if (pediuEntradaOk) 
							{
								// Default dates counted from the movement date, one per
								// installment.
								datas = pVar.calculaDatas(componente.getDataMovimento(), numParcelas);
								for (int i = 0;(i < datas.size() && pediuNumParcelasOk); i++)
								{
									Data dCalculada = (Data) datas.elementAt(i);
									Data dEscolhida = null;

									//
									// a data de vencimento da parcela
									// dever ser ou escolhida
									// pelo operador ou um default
									//
									if (((PlanosAPrazoEncargosInternos)pVar).getDataVencimentoFixo() && pediuNumParcelasOk)
									{
										//
										// Processa a data de vencimento da parcela
										// automaticamente sem a interferencia do cliente.
										//
										dEscolhida = dCalculada;
									}
									else
									{

										try
										{
											// The recalculated list provides the defaults for the
											// following iterations; the current one already took
											// its default from the list as it was before this
											// call.
											datas = pVar.calculaDatas(dPrimeiraParcela,numParcelas); //recalcula as datas a partir da primeira parcela escolhida
											dEscolhida = lerEscolheData(av, control, dCalculada, dAnterior, cont++, inter, DATA_VENCIMENTO);
											if(i == 0)
												dPrimeiraParcela = dEscolhida;
										}
										catch(ExcecaoNaoLocal e)
										{
											return 1;
										}
										// A null date ends the date loop and clears
										// pediuNumParcelasOk; because pediuEntradaOk stays true,
										// the inner loop runs again and asks for the count again.
										if (dEscolhida == null)
											pediuNumParcelasOk = false;
									}
		
									//
									// Se tudo foi bem sucedido, guarda a
									// data de vencimento.
									//
									if (pediuEntradaOk && pediuNumParcelasOk)
									{
										dAnterior = dEscolhida;
										vetor.addElement(dEscolhida);
									}
								}
							}
						}		
	
						if (pediuEntradaOk && pediuNumParcelasOk)
						{
							conjParc =  pVar.calculaParcelas(((PlanoPagamento)pVar).processaValor(valor, moeda),
									numParcelas,
									vetor,
									componente.getDataMovimento(),
									inter);
							encargoFinanceiro = ((PlanosAPrazoEncargosInternos)pVar).calculaEncargoFinanciamento(valor, moeda);
							CSIDebug.println("MicProcessaPlanoAPrazo::processa() -> grava na cmos conjParc, size = " + conjParc.tamanho());
							cmos.setConjuntoParcelas(conjParc);
						}

					} while ((!pediuNumParcelasOk) && (pediuEntradaOk));
				}
				else
				{
					// A plan that is neither fixed-count nor variable-count is reported as invalid
					// data.
					TransacaoErroDadoInvalido transacaoErro					= 
						TransacaoErroDadoInvalido.getTransacao("Dado inválido",
															   new ExcecaoPlanoPagamentoInvalido(),
															   (componente.getEstadoMacroOperacao()),
														 	   new String[] {this.getClass().getName()},
														 	   this.getNumeroTransacao(componente),
											    			   componente.getConfiguracao().getNumeroComponente(),
											    			   componente.getConfiguracao().getCodigoLoja());
					
					componente.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
					return 1;
				}
			} while(!pediuEntradaOk); 

			//Cria o recebimento.
			RecebimentoAPrazo rec;
			// The plan creates the receipt from the amount, currency, CMOS payment form, movement
			// date, the seller's role and the rounded financing charge.
			rec = (RecebimentoAPrazo) pAPrazo.criaRecebimento(valor, moeda, cmos.getForma(), componente.getDataMovimento(), 
													  cmos.getVendedorPedido().getFuncaoExercida(), 
													  inter.arredonda(encargoFinanceiro), inter);

			RecebimentoGenerico dadoRec;
			// A receipt whose gross value is lower than its discount is rejected before any
			// installment is attached.
			if(((Recebimento)rec).getValorBruto().lesser(((Recebimento)rec).getDesconto()))
			{
				av.trataExcecaoMic("ERRO_DADO_INVALIDO");
				return 1;
			}
			
			if(conjParc != null)
			{
				// Each installment becomes a generic sub-receipt carrying its value, its number as
				// code, the store code and its due date, which is taken from a DataVenc.
				Enumeration conjParcEnum		= conjParc.elementos();			
				Parcela parcAux;
				while(conjParcEnum.hasMoreElements())
				{
					parcAux	= (Parcela) conjParcEnum.nextElement();
					
					dadoRec = new RecebimentoGenerico(parcAux.getValor());
					dadoRec.setCodigo(parcAux.getNumero());
					dadoRec.setCodigoLoja(componente.getConfiguracao().getCodigoLoja());
					dadoRec.setData(((DataVenc) parcAux.getVenceEm()).getData());
						   
					//Guarda numa coleção
					rec.incluiRecebimentos(dadoRec);
				}
			}

			// The receipt is stored in the CMOS only after all installments are attached, and 0
			// marks success.
			cmos.setRecebimento(rec);
			return 0;
		}
		catch(ExcecaoPlanoPagamentoInvalido e)
		{
		    // The plan error is handed to PlanoPagamento.getErro before the generic invalid-data
		    // error is raised.
		    PlanoPagamento.getErro(e);

			TransacaoErroDadoInvalido transacaoErro					= 
				TransacaoErroDadoInvalido.getTransacao("Dado inválido",
													   e,
													   (componente.getEstadoMacroOperacao()),
													   new String[] {this.getClass().getName()},
													   this.getNumeroTransacao(componente),
													   componente.getConfiguracao().getNumeroComponente(),
													   componente.getConfiguracao().getCodigoLoja());
				
			componente.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
			return 1;
		}
		
		catch(ExcecaoLocal e)
		{
			TransacaoErroDadoInvalido transacaoErro					= 
				TransacaoErroDadoInvalido.getTransacao("Dado inválido",
													   e,
													   (componente.getEstadoMacroOperacao()),
													   new String[] {this.getClass().getName()},
													   this.getNumeroTransacao(componente),
													   componente.getConfiguracao().getNumeroComponente(),
													   componente.getConfiguracao().getCodigoLoja());
				
			componente.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
			return 1;
		}
	}
	
	
	
	/**
	 * <P>Verifica se a data é interna ou não</P>
	 * 
	 * <P>Se é anterior a data calculada ou posterior a data anterior + 1 dia então lanca
	 * 					 uma excecao (a segunda condicao so vale se não for a primeira parcela)</P>
	 * 
	 * <P>Se a entrada é valida retorna a data</P>
	 * 
	 * @param dCalculada
	 * 	 	 	 Data calculada automaticamente
	 * @param dAnterior
	 *         	 Data da parcela anterior. Usada quando a data oferecida nao
	 *         for boa, porem era boa na data anterior
	 * @param control
	 *        	 Controla os perifericos
	 * @exception ExcecaoDataInvalida
	 * 			  Caso a data preenchida nao seja valida
	 */
	private final Data verificaData(Data 					dCalculada,
									Data 					dAnterior,
									Data 					dDigitada,
									int 					cont,
									ControladorPerifericos 	control) throws ExcecaoDataInvalida 

	{
		Data resultado;
		
		resultado = null;

		//Se for a segunda ou mais parcelas nao pode haver intervalo de mais de
		//1 dia em relacao a
		//data de vencimento anterior
		if((cont != 1) && (dDigitada.depois(dAnterior.somaDias(1))) || (dDigitada.antes(dCalculada)))
		{
			throw new ExcecaoDataInvalida(MENSAGEM1);
		}
		
		resultado = dDigitada;
		return resultado;
	}
	
	private String getMensagem(String codigo)
	{
		String mensagem = "";
		
		if (mensagensAV == null)
		{
			// Created once and cached in the field, so repeated title lookups reuse the same
			// message table.
			mensagensAV = new MensagensAV();
		}
		
		mensagem = mensagensAV.getMsg(codigo,"");
		
		return mensagem;
	}
	
	
	/**
	 * Solicita que o operador digite uma data e verifica se essa data eh
	 * aceitavel.
	 * 
	 * @param componente 
	 * @param control   			 
	 * @param dCalculada				
	 * 				   
	 * @return A data pedida
	 * 
	 * @exception ExcecaoNaoLocal
	 * 			  caso haja uma excecao nao local
	 */
	private final Data lerEscolheData(Componente 			componente, 
									  ControladorPerifericos 	control,
									  Data 					dCalculada,
									  Data 					dAnterior,
									  int 					cont,
									  ParametrosInternacionalizacao inter,
									  String codTitulo) throws ExcecaoNaoLocal
	{
		CSIDebug.println("MicProcessaPlanoAPrazo::lerEscolheData() -> INICIO");
		Data            dDigitada;
		dDigitada = null;
		TelaSolicitaData tela = new TelaSolicitaData(componente.getGerenciadorFrames().getFrame(),
													 getMensagem(codTitulo),
													 true,
													 (AV)	componente);
		// The typed date is checked against the window from dCalculada to dAnterior plus one day
		// before it is returned.
		dDigitada = tela.play();


		//
		// Se a data preenchida nao for uma opcao valida lanca uma excecao e volta a pedir 
		// uma data. 
		//
		try
		{
			verificaData(dCalculada, dAnterior, dDigitada, cont, control);
		}
		catch(ExcecaoDataInvalida e)
		{
			((AV) componente).trataExcecaoMic("ERRO_DATA_FORA_FAIXA");
			// On a rejected date the error is shown and the method calls itself with the same
			// arguments; the date from that inner call is the one returned, so each rejection adds
			// one level of recursion.
			dDigitada = lerEscolheData(componente,control,dCalculada,dAnterior, cont, inter, codTitulo);
		}
		
	    return dDigitada;
	}
} // Fim classe MicProcessaPlanoAPrazo
