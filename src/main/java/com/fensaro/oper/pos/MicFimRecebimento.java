package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.FormaTroco;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ObjetoOpcaoDeTroco;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicRecebimentosPlanos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Hashtable;

/**
 * Closes one receipt of the sale: settles it against the outstanding debt, records change,
 * advances the receipt counter and returns 0 when the debt is paid, 1 when more must be received,
 * 2 on error.
 */
public class MicFimRecebimento extends MicRecebimentosPlanos
{
    public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{
		if (componente instanceof PDV)
		{
			PDV pdv = (PDV) componente;
			ControladorPerifericos control = componente.getPerifericos();
			GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
			ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();

			// garantindo que o índice começa em 0
			Recebimento rec = cmos.getRecebimento(cmos.getNumRecebimento() + 1);
			// Starts as the full outstanding debt; after the branches below it holds the new
			// remaining debt written back to the CMOS.
			CSIBigDecimal aReceber = cmos.getTotalDivida();
			CSIBigDecimal entrada = CSIBigDecimal.getZero();
			// Gross value of the receipt being closed; a down payment on an installment receipt is
			// taken off it below.
			CSIBigDecimal valRecebido = rec.getValorBruto();

			/**
			 * @todo Analizar se o resgate de vale eletrônico tem que mexer com a
			 * entradaAcumulada
			 */
			cmos.getEntradaAcumulada();

			// Corrigindo cálculo de troco em vendas à prazo quando
			// encargos são inclusos na base.
			if (rec instanceof RecebimentoAPrazo)
			{
				RecebimentoAPrazo recAPrazo = (RecebimentoAPrazo) rec;

				// verificando se a entrada está sendo utilizada
				if (cmos.getPedidoVenda() == null)
				{
					if (recAPrazo.getEntrada() != null)
					{
						// utilizando a entrada como valor abatido
						// obs: quando há entrada não há valor para o troco
						entrada = recAPrazo.getEntrada().getValorBruto();
						// Example: receipt 100 with down payment 30 leaves 70 to settle against
						// the debt, so a down payment never produces change.
						valRecebido = valRecebido.subtract(entrada);
					}
				}

				// verificando se a aplicação trata taxas de financiamento
				if (pdv.vendeEncargoFinanciamento())
				{
					// acrescentando o encargo ao valor a receber para limpeza
					aReceber = aReceber.add(recAPrazo.getEncargoFinanciamento());
				}
			}

			// Never set to true, so the subtraction in the else branch always runs.
			boolean ehMenos = false;

			// Paid at least the debt: the difference is change and the debt is cleared; otherwise
			// the debt is only reduced.
			if (valRecebido.greaterOrEquals(aReceber))
			{
				// Example: debt 80, received 100 gives change 20.
				CSIBigDecimal troco = valRecebido.subtract(aReceber);

				try
				{
					cmos.setTrocoRecebimento(troco);
					control.limpaDisplay("Operador");
					// Only the debt amount counts as received here, not the change; in the else
					// branch the whole received value is added.
					cmos.setTotalBrutoRecebido(cmos.getTotalBrutoRecebido().add(aReceber));
				}
				catch (ExcecaoNaoLocal e)
				{
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

					// Any peripheral or CMOS failure ends the micro-operation with return code 2.
					componente.trataExcecaoMic(transacaoErro, "ERRO10");
					return 2;
				}

				//Verificar se há pagamento pendente com troco para exibir mensagem
				if (cmos.getEstado() != null && cmos.getEstado().getEstado() != null && cmos.getEstado().getEstado().equalsIgnoreCase("RECEBIMENTO_PAGTO_PENDENTE") && cmos.emPagtoPendente() == true && troco.greater(CSIBigDecimal.ZERO))
				{
					// Serão dentro desde metodo todas as variáveis envolvidas
					// para
					// dar suporte a correção de troco não devolvido

					//Nota Validada Caso haja algum problema em alterar a HasTable,
					//Não alteraremos a variavel Troco pois esta será utilizada dentro
					//da HashTable
					boolean atualizouHash = false;

					try
					{
						// A failure updating the pending-change table is only printed; the flow
						// continues as if the table was not updated.
						atualizouHash = this.atualizaTrocoNaoDevolvidoEmPendente(cmos, troco, rec, componente);
					}
					catch (ExcecaoP2k e)
					{
						e.printStackTrace();
					}

					//Verificar se forma de pagamento não devolver o troco
					if (atualizouHash && cmos.getForma().getCodigo() != 1)
					{
						CSIBigDecimal valorForma = this.valorFormaUsada(cmos);

						// With no amount mapped for the current form, the gross receipt value is
						// used instead.
						if (valorForma.equals(CSIBigDecimal.ZERO))
						{
							valorForma = valRecebido;
						}

						String[] teclasFinalizadoras =
						{ "ENTRA" };

						//Mensagem exibida
						String aux = MensagensPDV.getDescricao("PDV869");

						//Recuperando informações necessárias - Nome da forma de recebimento para exibir no display.
						String descricao = "";

						//Verificar se o valor da forma é >= Total da
						//Divida
						if (valorForma != null && valorForma.greaterOrEquals(cmos.getTotalDivida()))
						{
							// From here aReceber is the difference between the form amount and the
							// debt, written back as the new debt below.
							aReceber = valorForma.subtract(cmos.getTotalDivida());

							if (troco != null && troco.greater(CSIBigDecimal.ZERO) && aReceber.greater(CSIBigDecimal.ZERO))
							{
								try
								{
									//Buscando descrição da forma de pagamento que
									//devolveu o troco
									descricao = this.buscaDescricaoFormaRecebimento(componente, rec);
								}
								catch (Exception p2k)
								{
									descricao = "";
								}

								try
								{
									// Display and keyboard errors are swallowed so the receipt
									// still closes.
									control.imprimeDisplayOperador(aux, "", 0, 0);
									control.imprimeDisplayOperador(descricao + " " + inter.numeroToString(troco), "", teclasFinalizadoras, 1, 0);
									control.leDados(new long[]
									{ 1L });
								}
								catch (Exception e)
								{
								} //Exibir mensagem para o operador colocar para o cliente.
							}
						}
						else
						{
							//Caso o valor da forma de pagamento usado seja < valor da divida total
							//o troco não devolvido será inválido, pois será usado tudo recebimento.
							if (valorForma != null && cmos.getTotalDivida().greater(valorForma))
							{
								aReceber = cmos.getTotalDivida().subtract(valorForma);

								if (troco != null && troco.greater(CSIBigDecimal.ZERO) && aReceber.greater(CSIBigDecimal.ZERO))
								{
									try
									{
										//Buscando descrição da forma de pagamento que
										//devolveu o troco
										descricao = this.buscaDescricaoFormaRecebimento(componente, rec);
									}
									catch (Exception p2k)
									{
										descricao = "";
									}

									try
									{
										control.limpaDisplay("Ambos");
										control.imprimeDisplayOperador(aux, "", 0, 0);
										control.imprimeDisplayOperador(descricao + " " + inter.numeroToString(troco), "", teclasFinalizadoras, 1, 0);
										control.leDados(new long[]
										{ 1L });
									}
									catch (Exception e)
									{
									} //Exibir mensagem para o operador colocar para o cliente.
								}
							}
							else
							{
								// Form amount equals the debt exactly: nothing left to receive.
								aReceber = CSIBigDecimal.getZero();
							}
						}
					}
					else
					{
						// Não devolve ZERO como troco.
						aReceber = CSIBigDecimal.getZero();
					}
				}
				else
				{
					//Seta o valor como zero no devido o troco ja ter sido devolvido
					aReceber = CSIBigDecimal.getZero();
				}
			}
			else
			{
				if (!ehMenos)
				{
					aReceber = aReceber.subtract(valRecebido);
				}

				try
				{
					cmos.setTotalBrutoRecebido(cmos.getTotalBrutoRecebido().add(valRecebido));
				}
				catch (ExcecaoNaoLocal e)
				{
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao()
							.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO3");
					return 2;
				}
			}

			try
			{
				// o retorno é descartado; a chamada serve apenas
				// para detectar possíveis erros de formatação.
				inter.numeroToString(aReceber);

				/**
				 * @todo é necessário fazer verificar se a cédula soma ao menos
				 * aReceber
				 */

				/**
				 * @todo Analizar se o resgate de vale eletrônico enseja o
				 * recebimento de cédulas do cliente
				 */
				cmos.setTotalDivida(aReceber);
				cmos.setContadorEventoRecebimento(0);
				// Advancing the counter makes the next call read the following receipt slot.
				cmos.setNumRecebimento(cmos.getNumRecebimento() + 1);
				cmos.setTefDigitado(false);
				cmos.setValidadeCartao(null);
				cmos.setConjuntoParcela(null);

				// Positive remainder keeps the receipt flow open; zero or less ends it.
				if (aReceber.greater(CSIBigDecimal.getZero()))
				{
					if (cmos.getEmVendaAssociado() == true)
					{
						cmos.setValorComEvento(CSIBigDecimal.getZero());
					}
					return 1;
				}
				else
				{
					cmos.emProcessamentoRecebimento(false);
					cmos.setRecebimentoValeTroca(false);
					return 0;
				}
			}
			catch (ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao()
						.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO3");
				return 2;
			}
		}

		// Reached only when the component is not a PDV.
		TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
		componente.trataExcecaoMic(transacaoErro, "ERRO18");

		return 2;
	}

    /**
     * método para pegar o valor usado na forma no fechamento 
     * da venda
     * @param cmos
     * @return
     */
    private CSIBigDecimal	valorFormaUsada(GerenciadorCMOS cmos)
	{
		CSIBigDecimal retorno = CSIBigDecimal.ZERO;
		//Preparar Chave forma
		if (cmos.getMapPagamentoValorAReceber() != null && cmos.getMapPagamentoValorAReceber().isEmpty() == false && cmos.getForma() != null)
		{
			// Map keys are the form code as text, e.g. code 3 is looked up as "3".
			if (cmos.getMapPagamentoValorAReceber().containsKey(cmos.getForma().getCodigo()+"")){
				retorno =(CSIBigDecimal) cmos.getMapPagamentoValorAReceber().get(cmos.getForma().getCodigo()+"");
			}
		}
        return retorno;
    }

    /**
     * Records change not returned for the current form under key current receipt number + 1;
     * returns true only when that form does not give change or is code 1.
     */
    private boolean	atualizaTrocoNaoDevolvidoEmPendente(GerenciadorCMOS cmos, CSIBigDecimal troco, Recebimento rec, Componente componente) throws ExcecaoP2k
	{
		
		//Variável Retorno
		boolean retorno = false;
		//Validando entrada de troco devolvido
		CSIBigDecimal trocoDevolvido = CSIBigDecimal.ZERO;
		componente.getPerifericos();
		//Validando entrada de troco não devolvido pela forma
		CSIBigDecimal trocoNaoDevolvido = CSIBigDecimal.ZERO;
		componente.getConfiguracao().getParametroInternacionalizacao();
		
		//Verificar se a forma não devolve troco ou é a forma de código 1
		if	(cmos.getForma()!= null && (this.isFormaNaoDevolveTroco(cmos.getForma().getCodigo())  || cmos.getForma().getCodigo() == 1))
		{							
			retorno= true;
			
			ObjetoOpcaoDeTroco obj = null;
			
			String descricaoForma = "";
			try
	        {
		        descricaoForma = this.buscaDescricaoFormaRecebimento(componente,rec);
	        }
	        catch (Exception p2k)
	        {
		        descricaoForma = "";
	        }
			
			if(cmos.getHashTrocoEmPendente() != null  && cmos.getHashTrocoEmPendente().isEmpty() == false  )			
			{
				//Validando Troco não devolvido
				trocoNaoDevolvido = troco.subtract(trocoDevolvido);
				
				CSIBigDecimal temp = CSIBigDecimal.ZERO ;
				
				// Assumes the form code has an entry in the amount map; a missing entry gives null
				// to the comparison.
				CSIBigDecimal valorTemp = (CSIBigDecimal) cmos.getMapPagamentoValorAReceber().get(cmos.getForma().getCodigo()+"");
				
				// Stores the smaller of the receipt value and the form amount.
				if(rec.getValorBruto().greater(valorTemp))
				{
					temp = valorTemp;
				}
				else
				{
					temp = rec.getValorBruto();
				}
					
				//Obtendo objeto a partir dos dados obtidos para obter o tranco devolvido e não devolvido				
				obj = new ObjetoOpcaoDeTroco(trocoDevolvido,trocoNaoDevolvido,cmos.getForma().getCodigo(),temp,troco,descricaoForma);							
											
				//Adicionando ao mapa existente
				cmos.getHashTrocoEmPendente().put(new Integer(cmos.getNumRecebimento()+1),obj);
			}
			else
			{
				//Possível problema no mapa entao criar
				Hashtable tableTrocoNaoDevolvido = new Hashtable();
				
				//Validando Troco não devolvido
				trocoNaoDevolvido = troco.subtract(trocoDevolvido);
				
				//Colocando Formas de recebimento e Troxo Incial
				
				CSIBigDecimal temp = CSIBigDecimal.ZERO ;
				CSIBigDecimal valorTemp = (CSIBigDecimal) cmos.getMapPagamentoValorAReceber().get(cmos.getForma().getCodigo()+"");
				
				if(rec.getValorBruto().greater(valorTemp))
				{
					temp = valorTemp;
				}
				else
				{
					temp = rec.getValorBruto();
				}
				
				//Obtendo objeto a partir dos dados obtidos para obter o tranco devolvido e não devolvido
				obj = new ObjetoOpcaoDeTroco(trocoDevolvido,trocoNaoDevolvido,cmos.getForma().getCodigo(),temp,troco,descricaoForma);
				
				//Adicionando ao novo mapa
				tableTrocoNaoDevolvido.put(new Integer(cmos.getNumRecebimento()+1),obj);

				//Carregando mapa com trocos não devolvidos
				try
	            {
		            cmos.setHashTrocoEmPendente(tableTrocoNaoDevolvido);
	            }
	            catch (Exception p2k)
	            {
	            }
				
			}
		}
        return retorno;
    }    
    
    /**
     * Método que retorna se a forma não devolve troco
     *
     * @param codigo
     * @return
     */
    private boolean isFormaNaoDevolveTroco(int codigo)
	{
    	boolean formaNaoDevolveTroco = false;
    	
    	boolean existe = ParametrosGeraisPDV.existeConstante("FORMAS_QUE_NAO_DEVOLVEM_TROCO");
    	
    	if(existe)
    	{
    		String line = ParametrosGeraisPDV.getDescricao("FORMAS_QUE_NAO_DEVOLVEM_TROCO");
    		line = line.trim();
    				
    		String linha[] = line.split(",");
    		
    		for (int i = 0; i < linha.length; i++)
            {
	            if(linha[i].trim().equals(Integer.toString(codigo)))
	            {
	            	formaNaoDevolveTroco = true;
	            	break;
	            }
            }	
    	}	    	
        return formaNaoDevolveTroco;
    }    
    
    /**
     * Maximum change for a form: type 2 is a percentage of the net value (10 on 200 gives 20), any
     * other type is a fixed value; zero when the form has no change rule for key 1.
     */
    private CSIBigDecimal	buscaTrocoDevolvido(GerenciadorCMOS cmos, Componente componente, CSIBigDecimal valorLiquido,ChaveInteira codigoForma) throws ExcecaoP2k
	{
		//Validando Configuração de Formas de pagamento e troco		
		ConcentradorCadastrosComponente conc = componente.getConcentradorCadastros();

		//Obtendo valor máximo de troco devolvido
		conc.getCadastroBancoProdutos().beginTransaction(6);
		// The lookup runs inside a begin/commit pair on the product database; an exception skips
		// the commit.
		FormasRecebimento forma = conc.getCadastroFormasRecebimento().busca(codigoForma);	
		conc.getCadastroBancoProdutos().commitTransaction();

		//Formas de troco 
		FormaTroco formaTroco = forma.buscaFormasTroco(new ChaveInteira(1));
		
		CSIBigDecimal trocoMaximo = CSIBigDecimal.ZERO;
		
		if(formaTroco != null)
		{
			// tipo de troco 2: valor máximo em percentual
			if(formaTroco.getTipoTroco() == 2)
			{
				CSIBigDecimal aux1 = formaTroco.getValorMaximo().movePointLeft(2);
				CSIBigDecimal aux2 = valorLiquido.multiply(aux1);
				CSIDebug.println("MicFimRecebimento :: processa - IntTiposFormaTroco.PERCENTUAL=" + aux1);
				trocoMaximo = aux2;
			}
			else
			{
				CSIDebug.println("MicFimRecebimento :: processa - IntTiposFormaTroco.VALOR");
				trocoMaximo = formaTroco.getValorMaximo();
			}	
		}
			
        return trocoMaximo;
    }
    
    private String	buscaDescricaoFormaRecebimento(Componente componente, Recebimento rec) throws ExcecaoP2k
	{
		ConcentradorCadastrosComponente conc = componente.getConcentradorCadastros();
		FormasRecebimento forma = null;
		String retorno = "";
		
		conc.getCadastroBancoProdutos().beginTransaction(6);
		// Returns an empty description when the form is not found.
		forma = conc.getCadastroFormasRecebimento().busca((ChaveInteira) rec.getFormaRecebimentoAssociada());
		conc.getCadastroBancoProdutos().commitTransaction();
		
		if(forma!= null)		
		{
			retorno = forma.getDescricao();
		}
        return retorno;
    }    
}
