/*
 * For a sale annulment or online sale cancellation, processa totals the net value of each CMOS
 * receipt by receipt form and, per receipt, notes cheques not yet covered by the last cheque
 * bordereau and receipts in the own-card form. It then takes the first form from that table and
 * works out its current balance from the operator's operation totals minus what was already
 * withdrawn. It compares that balance with the amount to hand back, showing a message and
 * returning 2 when it does not fit. It returns 1 when an own-card receipt was seen and 0
 * otherwise, and it returns 2 for any other operation type or any lookup failure. The fields
 * valorDinheiroCaixa, chequesADevolver and temRecCartaoProprio are set only at construction, so
 * their values carry over between calls on the same instance.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoCheque;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class MicVerificaTEFVendaCMOS extends MicroOperacao
{
	/**
	 * Set from the balance of the form whose key value is 1 and reduced by amounts handed back. It
	 * starts at ZERO.
	 */
	CSIBigDecimal valorDinheiroCaixa = CSIBigDecimal.ZERO;
	
	/**
	 * Keys of receipt forms holding cheques that are still to be returned, filled by
	 * verificaSeChequeJaSangrou without duplicates.
	 */
	private Vector chequesADevolver = new Vector();
	/**
	 * Set once an own-card receipt is found and never cleared in this class. It makes processa
	 * return 1.
	 */
	private boolean temRecCartaoProprio = false;
	
	private boolean chequeNoCaixa = true;
	private boolean chequePreNoCaixa = true;
	private static final String CUPOM_FISCAL                             = "TP01";
	private static final String TROCO_INSUFICIENTE                       = "PDV137";
	private static final String TROCO_MAX_INVALIDO                       = "ENOP38";
	private static final String ERRO_ACESSO_FORMAS_RECEBIMENTO           = "PDV154";
	private static final String FORMAS_RECEBIMENTO_NAO_ENCONTRADA        = "PDV157";
	private static final String TECLE_VOLTA                              = "PDV148";
	private static final String LIBERAR_TROCO                       	 = "PDV511";
	private static final String TROCO_VALE_TROCA_NAO_PERMITIDO           = "PDV510";	
	
	/*
	* Verifica se um cheque ja foi sangrado baseado inicialmente 
	*	no ultimo borderô de cheques.
	*/
	private void verificaSeChequeJaSangrou(Chave chaveForma, Recebimento recebimento, GerenciadorCMOS cmos){
		// A cheque counts as still in the till when the last bordereau number is below the
		// cancelled sale's number. For example, a bordereau of 40 against cancelled sale 45 adds
		// the form, while a bordereau of 50 does not.
		int ultimoNsuChequeSangrado = cmos.getUltimoBorderoCheques();
		
		ChaveTransacao transCanc = 
		cmos.getChaveTransVendaCanc();
		
		int nsuTransCanc = transCanc.getNumero();
		String formaProprio = 
		ParametrosGeraisPDV.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO");
		
		// Stays -1 when the parameter is missing or not numeric, so only a key whose value is -1
		// would then match.
		int formaCartaoProprio = -1;
		try
		{
			
			formaCartaoProprio = Integer.parseInt(formaProprio);
		}
		catch (Exception e)
		{}
		
		//track cmos para verificar se tem cheque para devolver.
		if (recebimento instanceof RecebimentoAVista){
			RecebimentoAVista rec = (RecebimentoAVista)recebimento;
			DadosRecebimento dadoRec = rec.getRecebimento();

			if (dadoRec instanceof RecebimentoCheque)
			{
				// The contains check keeps each form key in the list at most once, even when
				// several receipts share it.
				if ((ultimoNsuChequeSangrado < nsuTransCanc) && !chequesADevolver.contains(chaveForma))
				{
					CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa::Recebimento cheque encontrado");
					chequesADevolver.add(chaveForma);
				}
			}
		} else if (recebimento instanceof RecebimentoAPrazo){
			RecebimentoAPrazo rec = (RecebimentoAPrazo)recebimento;
			
			rec.getEntrada();
			
			Enumeration e = rec.getRecebimentos().elementos();
			
			// Apenas o primeiro recebimento da lista e verificado
			if (e.hasMoreElements())
			{
				RecebimentoAVista recAvista = (RecebimentoAVista)e.nextElement();
				
				if (recAvista.getRecebimento() instanceof RecebimentoCheque)
				{
					if ((ultimoNsuChequeSangrado < nsuTransCanc) && !chequesADevolver.contains(chaveForma))
					{
						CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa::Recebimento cheque encontrado");
						chequesADevolver.add(chaveForma);
					}					
				}				
			}
			
		} else {
			/*
			* Verifica se existe recebimento
			* em cartao proprio.
			*/
			if (chaveForma instanceof ChaveInteira){
				// Only receipts that are neither RecebimentoAVista nor RecebimentoAPrazo reach the
				// own-card comparison, and only when their form key is a ChaveInteira.
				if ( ((ChaveInteira)chaveForma).getValor() == formaCartaoProprio)
				{
					CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa::Recebimento cartao proprio encontrado");
					temRecCartaoProprio = true;
				}
			}
		}
	}

	
	public final int processa(Componente componente,
							  EventoTransicaoEstado evento,
							  ParametroMacroOperacao parametro)
	{
		int resultado = 0;
		ControladorPerifericos control = componente.getPerifericos();
		
		PDV pdv = null;
		GerenciadorCMOS cmos = null;
		
		ConfPDV configuracao = null;
		
		componente.getConcentradorCadastros();
		  
		try
		{
			// All three casts share one catch, so any of them failing reports ERRO18 and returns
			// 2.
			pdv = (PDV)componente;
			configuracao = 	(ConfPDV)pdv.getConfiguracao();
			
			cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
		}
		catch (ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao("Cast inválido",
													   new ExcecaoObjetoInvalido(),
													   componente.getEstadoMacroOperacao(),
													   new String[] {getClass().getName()},
													   getNumeroTransacao(componente),
													   componente.getConfiguracao().getNumeroComponente(),
													   componente.getConfiguracao().
														getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,
										   "ERRO18");
			return 2;
		}
		
		
		configuracao.getParametroInternacionalizacao();
		
		// Any other operation type returns 2 without checking anything.
		if (cmos.getTipoDeOperacao().equals("ANULACAO_VENDA") || cmos.getTipoDeOperacao().equals("CANCELAMENTO_VENDA_ONLINE"))
		{
			int numRecebimentos = cmos.getNumRecebimento();
			
			Recebimento rec = null;
			
			Chave forma = null;
			CSIBigDecimal valor = null;
			CSIBigDecimal valorAcumulado = null;
			
			/*
			* Monta uma hashtable onde sao armazenadas as
			* chaves de forma de recebimento com o total para cada forma.
			*/
			Hashtable formasValores = new Hashtable();
			
			// Receipts are numbered from 1 to numRecebimentos inclusive, so zero receipts leaves
			// the table empty.
			for (int i=1;i<=numRecebimentos;i++)
			{
				rec = cmos.getRecebimento(i);
				
				forma = rec.getFormaRecebimentoAssociada();
				
				valor = rec.getValorLiquido();
				
				// Sums net values per form key. For example, receipts A 30, B 20 and A 10 give A
				// 40 and B 20, with key matching relying on the key's equals and hashCode.
				valorAcumulado = (CSIBigDecimal)formasValores.get(forma);
				if (valorAcumulado == null)
				{
					formasValores.put(forma, valor);
				}
				else
				{
					valorAcumulado = valor.add(valorAcumulado);
					
					formasValores.put(forma, valorAcumulado);
				}
				
				// Runs for each receipt so that cheque and own-card flags are gathered before any
				// balance check.
				verificaSeChequeJaSangrou(forma, rec, cmos);
			}

			//.........................................................................
			// 1. Recupera o ConjuntoTotalOperador que estah no CMOS
			//.........................................................................
			ConjuntoTotalOperador totais = cmos.getConjuntoTotalOperador();
			
			//.........................................................................
			// 2. Busca um elemento TotalOperador de acordo com o caixa 
			//    e o diferenciador de chave
			//.........................................................................
			int diferenciador = cmos.getDiferenciadorChave();
			
			TotalOperador tOperador = null;

			try
			{
				// A failed lookup by operator key and diferenciador is reported as invalid data
				// and ends with 2.
				tOperador = 
					totais.buscaOtimizada(cmos.getOperador().getChave(),
										  diferenciador);

				try
				{
					// A failure here is ignored, and the operator total found above is still used.
					totais.atualizaElemento(tOperador,
											diferenciador);

				}
				catch (ExcecaoLocal e)
				{
				}
			//......................................................................
			// 3. Descobre o erro e informa ao usuario
			//......................................................................
			}
			catch (ExcecaoLocal e)
			{
				TransacaoErroDadoInvalido transacaoErro =
					TransacaoErroDadoInvalido.getTransacao("Dado inválido",
														   e,
														   componente.getEstadoMacroOperacao(),
														   new String[] {getClass().getName()},
														   getNumeroTransacao(componente),
														   componente.getConfiguracao().getNumeroComponente(),
														   componente.getConfiguracao().
															getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro,
											   "ERRO18");
				return 2;

			}
			Enumeration formas = formasValores.keys();
			
			// Hashtable enumeration order is unspecified, and only the first key it yields is
			// evaluated. An empty table returns 2.
			if (formas.hasMoreElements())
			{
				ChaveInteira key = (ChaveInteira)formas.nextElement();
				
				CSIBigDecimal totalForma = (CSIBigDecimal)formasValores.get(key);
				//Devolucao de valores
				
				CSIBigDecimal total = CSIBigDecimal.getZero();
				
				ConjuntoTotalOperacao cjTotalOperacao = tOperador.getTotaisOperacoes();
				
				TotalOperacao tOperacao = null;
				
				TotalRecebimento tReceb = null;
				
				// Adds the default-currency total for this form across all operations, subtracting
				// it for the five listed refund-type operations. For example, a sale of 100 and a
				// return of 30 give 70. Operations with no total for the form throw
				// ExcecaoObjetoInexistente and are skipped.
				for(Enumeration enumeration = cjTotalOperacao.elementos(); enumeration.hasMoreElements();)
				{
					tOperacao = (TotalOperacao)enumeration.nextElement();
					try
					{
						tReceb = tOperacao.buscaTotalRecebimento(key,configuracao.getMoedaPadrao().getChaveString());
						
						if ((tOperacao.getTipoDeOperacao().equals("PAGTO_ADIANTAMENTO"))
							|| (tOperacao.getTipoDeOperacao().equals("ANULACAO_VENDA"))
							|| (tOperacao.getTipoDeOperacao().equals("CANC_PEDIDO_CUPOM_FISCAL"))
							|| (tOperacao.getTipoDeOperacao().equals("CANC_PEDIDO_CUPOM_NAO_FISCAL"))
							|| (tOperacao.getTipoDeOperacao().equals("DEVOLUCAO_MERCADORIAS")))
						{
							total = total.subtract(tReceb.getValor());
						}
						else
						{
							total = total.add(tReceb.getValor());
						}
					}
					catch(ExcecaoObjetoInexistente e){}
				}
				
				/*
				* Verifica se a forma de recebimento ja foi sangrada.
				*/
				CSIBigDecimal totalJaSangrado = CSIBigDecimal.getZero();
				Moeda moeda = componente.getConfiguracao().getMoedaPadrao();

				try
				{
					TotalRecebimento totalSangrado =
								tOperador.buscaTotalSangria(
								key,
								moeda.getChaveString());

					totalJaSangrado = totalSangrado.getValor();
					
					// Removes what was already withdrawn from this form, so 70 with 50 withdrawn
					// leaves 20. If nothing was withdrawn, the total is unchanged.
					total = total.subtract(totalJaSangrado);
				}
				catch(ExcecaoObjetoInexistente ex){
					CSIDebug.println("Ainda nao foi sangrado nenhum valor nessa forma!!!");
				}

				// Only the form with key value 1 sets valorDinheiroCaixa. For other keys it keeps
				// its earlier value, which is ZERO on a new instance.
				if (key.getValor() == 1)
				{
					valorDinheiroCaixa = total;
				}
				
				if (chequesADevolver.contains(key))
				{
					// Cheques to be returned must fit within valorDinheiroCaixa. For example, 50
					// against 20 shows the message and returns 2, while 15 against 20 leaves 5.
					if (totalForma.greater(valorDinheiroCaixa))
					{
						exibeMensagemErro(componente,control);

						return 2;
					}
					else
					{
						valorDinheiroCaixa = valorDinheiroCaixa.subtract(totalForma);
					}
				}
				else
				{
					if (key.getValor() == 1)
					{
						if (totalForma.greater(valorDinheiroCaixa))
						{
							exibeMensagemErro(componente,control);
										
							return 2;
							
						}
						else
						{
							valorDinheiroCaixa = valorDinheiroCaixa.subtract(totalForma);
						}

					}
					else
					{
						// Other forms are checked against their own balance only, and nothing is
						// subtracted.
						if (totalForma.greater(total))
						{
							exibeMensagemErro(componente,control);
							
							return 2;
						}
					}
				}
				
				// Checked only after the balance tests pass, so an insufficient balance still
				// returns 2 even with an own-card receipt.
				if (temRecCartaoProprio)
				{
					return 1;
				}
				
				return 0;
			}
			else
			{
				return 2;
			}
		}
		else
			return 2;
	}

	/**
	 * Shows a message and waits for the operator's acknowledgement. A display or keyboard failure
	 * is reported as ERRO2, and the caller then still returns 2.
	 */
	private void exibeMensagemErro(Componente componente,ControladorPerifericos control)
	{
		try
		{
			control.esperaVolta(
							MensagensPDV.getDescricao("PDV777"),
							"","");
		}
		catch (ExcecaoNaoLocal ex)
		{
			TransacaoErroPerifericos transacaoErro =
				TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
													  ex,
													  componente.getEstadoMacroOperacao(),
													   new String[] {getClass().getName()},
													   getNumeroTransacao(componente),
													   componente.getConfiguracao().getNumeroComponente(),
													   componente.getConfiguracao().
														getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,
												"ERRO2");
		}
	}   
}
