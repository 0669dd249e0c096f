/*
 * Records a gift-voucher TEF payment in the receipt kept in the CMOS. It reads the slot number
 * getNumRecebimento() + 1, the TEF response, the receipt in that slot and the transaction
 * parameters, then copies the parameter value into the response total. A cash receipt gets one
 * RecebimentoTEFValePresente, created or reused. For a term receipt with operation 23, 28 or 20 it
 * creates or looks up one RecebimentoTEFDebitoMagnetico per installment, and for any term receipt
 * it then empties the CMOS installment set. Finally the receipt and a RespostaCTFCMOS are written
 * back under the same slot. Errors are passed to trataExcecaoMic and give 1.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.RespostaCTFCMOS;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.datas.DataVenc;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.ParamsTransValePresente;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.paramsCTF.RetornoOperacaoTEF;
import com.fensaro.info.planosPagamentos.ConjuntoParcela;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoTEF;
import com.fensaro.info.recebimentos.RecebimentoTEFDebitoMagnetico;
import com.fensaro.info.recebimentos.RecebimentoTEFValePresente;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

import java.util.Enumeration;

public class MicSalvaDadosRecebimentoValePresente extends MicroOperacao
{

	/**
	 * Both fields are set again at the start of each processa call for a PDV and are read only
	 * within that call.
	 */
	private ControladorPerifericos 	control;
	private GerenciadorCMOS	cmos;


	/**
	* Cria uma cópia da RespostaCTF sem os cupons de cliente e de loja.
	* 
	* @param resposta
	*/
	private RespostaCTF getRespostaRecebimento(RespostaCTF resposta)
	{
		// The argument is cast to RetornoOperacaoTEF for bit62, financial institution and
		// authoriser, so it must be a RetornoOperacaoTEF or a ClassCastException is thrown.
		RespostaCTF retorno  = new RespostaCTF(resposta.getNomeCliente(),
											resposta.getCodigoTransacao(),
											resposta.getNometransacao(),
											resposta.getModalidade(),
											resposta.getNumeroParcelas(),
											resposta.getCodigoAprovacao(),
											resposta.getNsuCTF(),
											resposta.getValorParcelas(),
											resposta.getValorTotal(),
											resposta.getTaxaJuros(),
											resposta.getNsuAutorizadora(),
											resposta.getCodigoPlano(),
											((RetornoOperacaoTEF)resposta).getBit62(),
											((RetornoOperacaoTEF)resposta).getInstituicaoFinanceira(),
											((RetornoOperacaoTEF)resposta).getAutorizadora());

		retorno.setCupomCliente(null);
		retorno.setCupomLoja(null);
		// Message, payment form and authorisation are not constructor arguments, so they are
		// copied separately to keep them in the copy.
		retorno.setMensagemCTF(resposta.getMensagemCTF());
		retorno.setFormaPagamento(resposta.getFormaPagamento());
		((RetornoOperacaoTEF)retorno).setAutorizacao(((RetornoOperacaoTEF)resposta).getAutorizacao());
		
		return retorno;
	}


	public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao)
	{
		// A component that is not a PDV is reported as an invalid cast with code ERRO18, and
		// processa returns 1.
		if (componente instanceof PDV)
		{
			PDV pdv = (PDV)componente;
			int resultado = 0;

			control = componente.getPerifericos();

			// This cast is not inside a try, so a CMOS of another type raises ClassCastException
			// out of processa.
			cmos = (GerenciadorCMOS)control.getCmos();

			/*
			 * Recupera o número do próximo recebimento a ser inserido
			 */
			int numRecebimento = cmos.getNumRecebimento();

			/*
			 * Recupera a resposta do CTF para o pdv
			 */
			RespostaCTF resposta = (RespostaCTF)cmos.getRetornoTEF();

			/*
			 * Recupera o próximo recebimento para o pdv
			 */
			Recebimento recebimento = cmos.getRecebimento(numRecebimento + 1);
		    
		    RecebimentoTEF rec = null;

		    // The parameters supply both the value written into the response total and the
		    // operation code tested in the term branch; a null response is skipped.
		    ParamsTransValePresente paramsTrans = (ParamsTransValePresente) cmos.getParamsTransCTF();

			//Seta o valor total da transação CTF
			if(resposta!=null)
		    resposta.setValorTotal(paramsTrans.getValor());

		    RecebimentoAVista recAVista = null;
		    RecebimentoAPrazo recAPrazo = null;

		    // Any receipt that is not a RecebimentoAVista is treated as a RecebimentoAPrazo.
		    if(recebimento instanceof RecebimentoAVista)
		    {
		        recAVista = (RecebimentoAVista) recebimento;
		    }
		    else
		    {
		        recAPrazo = (RecebimentoAPrazo) recebimento;
		    }

		        
			/*
			 * Verifica se já existe recebimento salvo
			*/
			if(recebimento instanceof RecebimentoAVista)
			{
				// Se não existe cria um novo
				if (!cmos.existeDadosRecebimento())
				{
					// Cria a instância do recebimento
				    if(recebimento instanceof RecebimentoAVista)
				    {
				        // On the first pass, when the CMOS holds no receipt data yet, a new
				        // gift-voucher entry is made for the amount from
				        // calculaValorDadoRecebimento and attached to the cash receipt.
				        rec = new RecebimentoTEFValePresente((recAVista.calculaValorDadoRecebimento()));
				    }
				    else
				    {
				        rec = new RecebimentoTEFValePresente((recAPrazo.getValorLiquido()));
				    }
			        
					// Adiciona o novo recebimento
					try
					{
				            if(recebimento instanceof RecebimentoAVista) 
                            {
                                recAVista.setRecebimento(rec);
                            }
                            else
                            {
                                recAPrazo.incluiRecebimentos(rec);
                            }
						
					} catch(ExcecaoLocal e){
						TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",e,
								componente.getEstadoMacroOperacao(),new String[]{getClass().getName()},
								componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

						componente.trataExcecaoMic(transacaoErro,"ERRO18");
						return 1;
					}
				} 
				else
				{
					
				    // Receipt data already exists, so the entry already attached is reused; a
				    // second run updates it instead of adding another.
				    if(recebimento instanceof RecebimentoAVista)
				    {
		                rec = (RecebimentoTEF) recAVista.getRecebimento();
				    }
				    else
				    {
				        Enumeration enume = recAPrazo.getRecebimentos().elementos();
				        rec = (RecebimentoTEF) enume.nextElement();
				    }
				}
				
				// Seta dados do recebimento
				try
				{
					// Parameters and movement date are set whether the entry is new or reused; an
					// ExcecaoLocal here is reported with code ERRO18 and gives 1.
					rec.setParamTrans(paramsTrans);

					((DadosRecebimento)rec).setData(componente.getDataMovimento());

				} catch(ExcecaoLocal e)
				{
					TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",
					e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
					componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

					componente.trataExcecaoMic(transacaoErro,"ERRO18");
					return 1;
				}
				
			} 
			else if (recebimento instanceof RecebimentoAPrazo)
			{
				/**
				 * Recebimento a prazo
				 * Para as operações 23, 28 e 20 percorre o conjunto de parcelas da CMOS.
				 * Caso não exista recebimento, cria um por parcela e o inclui no recebimento a prazo.
				 * Caso exista, busca o recebimento da parcela.
				 * Em ambos os casos ajusta os campos do recebimento.
				 * */ 
				if (paramsTrans.getOperacao().equals("23") || 
					paramsTrans.getOperacao().equals("28") ||
					paramsTrans.getOperacao().equals("20"))
				{

					// Coleta do cmos o conjunto de parcelas

					ConjuntoParcela conj = cmos.getConjuntoParcela();

					// Coleta os elementos do conjunto de parcelas					
					Enumeration enumParcs = conj.elementos();

					// Varre as parcelas
					while(enumParcs.hasMoreElements())
					{

						// Any ExcecaoLocal aborts the whole loop with 1, and installments handled
						// before it stay as they are.
						try {
							Parcela parc = (Parcela) enumParcs.nextElement();
							
							// A fresh entry for the installment value is built each time. On the
							// first pass it takes the due date, if present, and the installment
							// number as its code before it is added to the receipt.
							rec = new RecebimentoTEFDebitoMagnetico(parc.getValor());

							if (!cmos.existeDadosRecebimento())
							{

								if(parc.getVenceEm() != null && ((DataVenc)parc.getVenceEm()).getData() != null)
								{
									((DadosRecebimento) rec).setData(((DataVenc)parc.getVenceEm()).getData());
								}

								((DadosRecebimento)rec).setCodigo(parc.getNumero());
								((RecebimentoAPrazo) recebimento).incluiRecebimentos(rec);
							}
							else
							{
								
								try
								{
									// When data already exists, the fresh object is replaced by
									// the entry found under the installment-number key; an entry
									// of another type is reported with code ERRO18 and gives 1.
									rec = (RecebimentoTEFDebitoMagnetico) ((RecebimentoAPrazo) recebimento).getRecebimentos().busca(new ChaveInteira(parc.getNumero()));
								}
								catch(ClassCastException e)
								{
									TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
									new ExcecaoObjetoInvalido(),
									componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
									componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());

									componente.trataExcecaoMic(transacaoErro,"ERRO18");
									return 1;
								}
							}
							// Seta dados do recebimento
							rec.setParamTrans(paramsTrans);

							((DadosRecebimento)rec).setCodigo(parc.getNumero());

						} catch(ExcecaoLocal e){
							TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",
							e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
							componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

							componente.trataExcecaoMic(transacaoErro,"ERRO18");
							return 1;
						}		
														
					}
				}
				// Crio novo conjunto de parcelas
				try
				{
					// Substitui o conjunto de parcelas na CMOS
					cmos.setConjuntoParcela(new ConjuntoParcela());

				} catch(ExcecaoNaoLocal e)
				{
					// The CMOS installment set has just been replaced with an empty
					// ConjuntoParcela, which happens for every term receipt; a CMOS error is
					// reported with code ERRO3 and gives 1.
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
					e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
					componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

					componente.trataExcecaoMic(transacaoErro, "ERRO3");
					return 1;
				}
			}
			
			// The response is stored under the slot used to read the receipt: for example,
			// numRecebimento 4 means slot 5 for both.
			RespostaCTFCMOS respostaCMOS = null;

			/*
			 * Inclui a resposta da transação CTF na CMOS
			 */
			respostaCMOS = new RespostaCTFCMOS((RespostaCTF)resposta, numRecebimento + 1);

			// The two writes share one try: if incluiRespostaCTF fails, the receipt has already
			// been written, and the method reports ERRO3 and returns 1.
			try
			{
				/*
				 * Inclui o recebimento na CMOS
				 */
				cmos.setRecebimento(numRecebimento + 1, recebimento);

				/*
				 * Inclui a respostaCTFCMOS na CMOS
				 */
				cmos.incluiRespostaCTF(respostaCMOS);

			} catch(ExcecaoNaoLocal e)
			{

				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
					e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
					componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

				componente.trataExcecaoMic(transacaoErro, "ERRO3");
				return 1;
			}

			// resultado is never changed, so this path returns 0.
			return resultado;
		}
		else
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
			new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
			componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO18");

			return 1;
		}
	}
}
