/*
 * Builds the text lines for two printed point-of-sale total sections. One is a loan section that
 * totals personal-credit, reversal and insurance operations; the other is a cash-balance section
 * that prints the net balance of each receipt form. Both sections start with a blank line, a
 * centred title and a dash rule, and end with a total line. The balance section subtracts amounts
 * from the static hashFormasSangria, keyed by form, and then empties that table, so it must be
 * filled again before each call. The loan section adds each operation's charges into the static
 * valorSaqueProtegido, so the sum carries over between calls and between instances.
 */
package com.fensaro.oper.pos;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.TiposOperacao;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

public abstract class MicImprimeTotais extends MicroOperacao {
	
	/**
	 * Operator code passed to buscaSaldoCaixaPrimeiroOperador; read only when both
	 * houveEntradaOperador and desconsiderarSaldoCaixa are true.
	 */
	private String codPrimeiroOperador = null;
	/**
	 * While false, and no operation totals were given, saldosCaixaPorForma falls back to the
	 * permanent operator total stored in CMOS.
	 */
	private boolean houveEntradaOperador = false;	
		
	/**
	 * Maps a form's key string to the CSIBigDecimal to subtract from that form's printed balance.
	 * The field is static, so every instance shares it.
	 */
	public static Hashtable hashFormasSangria = new Hashtable();
	
	/**
	 * Set by the three-argument saldosCaixaPorForma and kept for later two-argument calls on the
	 * same instance.
	 */
	private boolean desconsiderarSaldoCaixa = false;
	
	/**
	 * Net count of charged personal-credit operations: plus one for each CREDITO_PESSOAL and minus
	 * one for each reversal, counting only those with non-null charges.
	 */
	private int qtdOperacoesSaqueProtegido = 0;	
	
	/**
	 * Static running sum of charges, shared by all instances and never reset in this class.
	 */
	protected static CSIBigDecimal valorSaqueProtegido = CSIBigDecimal.ZERO;	
	
	/**
	 * Orders TotalRecebimento objects by the description of their associated form, which pdv looks
	 * up. If a lookup throws ExcecaoNaoLocal, the keys not yet read stay empty and sort before any
	 * non-empty description.
	 */
	class ComparadorTotalRecebimento implements Comparator
	{					
		public int compare(Object totRec1, Object totRec2) {
			String v1 = "";
			String v2 = "";
			try
			{
				if(pdv != null)
				{
					v1 = pdv.buscaDescricaoForma(((TotalRecebimento)totRec1).getFormaAssociada());
					v2 = pdv.buscaDescricaoForma(((TotalRecebimento)totRec2).getFormaAssociada());
				}
			}
			catch (ExcecaoNaoLocal e)
			{
				
			}
			
			return v1.compareTo(v2);
		}

		public boolean equals(TotalRecebimento totRec2) {
			return equals(totRec2);
		}

	}
	
	/**
	 * Orders FormasRecebimento objects by the order string that hashOrdemSangrias maps each
	 * description to.
	 */
	class ComparadorTotalSaldoaCaixaIndice implements Comparator{
		public int compare(Object totRec1, Object totRec2) {
			String v1 = "";
			String v2 = "";
			if(pdv != null)
			{
				v1 = ((FormasRecebimento)totRec1).getDescricao();
				v2 = ((FormasRecebimento)totRec2).getDescricao();
			}
			if(hashOrdemRecebimentos != null){
				v1 = (String) hashOrdemSangrias.get(v1);
				v2 = (String) hashOrdemSangrias.get(v2);
			}
			
			// A description with no order entry maps to null; returning 0 treats such a pair as
			// equal instead of throwing.
			if(v1 == null || v2 == null){
				return 0;
			}
			
			return v1.compareTo(v2);
		}

		public boolean equals(TotalRecebimento totRec2) {
			return equals(totRec2);
		}

	}
	
	/**
	 * Orders TotalOperacao objects by the description of their operation type; if pdv is null,
	 * every pair compares equal.
	 */
	class ComparadorTotalOperacao implements Comparator
	{

		
		public int compare(Object totOp1, Object totOp2) {
			String v1 = "";
			String v2 = "";
			if(pdv != null)
			{
				v1 = TiposOperacao.getDescricao(((TotalOperacao)totOp1).getTipoDeOperacao());
				v2 = TiposOperacao.getDescricao(((TotalOperacao)totOp2).getTipoDeOperacao());
			}
			
			
			return v1.compareTo(v2);
		}

		public boolean equals(TotalOperacao totOp2) {
			return equals(totOp2);
		}

	}
	
	
	/**
	 * Each CREDITO_PESSOAL, ESTORNO_CREDITO_PESSOAL or SEGURO_PREVIDENTE operation gets a line
	 * with the sum of its receipts. The final line shows loans plus insurance minus reversals. For
	 * example, credit 100, insurance 20 and reversal 30 print a total of 90.
	 */
	protected final ConjuntoString emprestimos(PDV pdv, ConjuntoTotalOperacao totaisOperacoes)
	{
		
		ControladorPerifericos control = pdv.getPerifericos();
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
		
		// Section width is two columns less than the printer's line, so a 40-column printer gives
		// 38.
		int tam = imp.getTamanhoMaximoLinhaTexto() - 2;
		
		ConjuntoString ret = new ConjuntoString();
		ret.inclui("          ");
		ret.inclui(StringUtil.centraliza(MensagensPDV.getDescricao("IMP324"), tam));
		ret.inclui(StringUtil.completaString("", tam, '-', true));
		
		TotalOperacao totalOperacao = null;
				
		ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();	
		
		TotalRecebimento tReceb = null;
		
		CSIBigDecimal total = new CSIBigDecimal("0");
		
		int tamanho = 0;
		Object[] totsArray = null;
		Object[] totsArray1 = null;
		totsArray1 = Procedimentos.toArray(totaisOperacoes.elementos(), totaisOperacoes.tamanho());
		Arrays.sort(totsArray1, new ComparadorTotalOperacao());
		
		CSIBigDecimal totalEmprestimo = CSIBigDecimal.ZERO;	
		
		CSIBigDecimal totalEstorno = CSIBigDecimal.ZERO;
		
		Enumeration enumTot = totaisOperacoes.elementos();
		
		while (enumTot.hasMoreElements())
		{
			totalOperacao = (TotalOperacao) (TotalOperacao) enumTot.nextElement();
			
			if (totalOperacao != null && totalOperacao.getTipoDeOperacao() != null )
			{	
				String tipoOperacao = totalOperacao.getTipoDeOperacao();
				
				if (tipoOperacao.equals("CREDITO_PESSOAL") || tipoOperacao.equals("ESTORNO_CREDITO_PESSOAL") || tipoOperacao.equals("SEGURO_PREVIDENTE"))
				{		
										
					Enumeration tReceb1 = null;
					TotalRecebimento tReceb2 = null;
					
					// A new accumulator for each operation keeps one operation's receipts out of
					// the next one's line.
					tReceb = new TotalRecebimento();

					tReceb1 = totalOperacao.listaTotaisRecebimentos();
					
					tamanho = totalOperacao.getTotaisRecebimentos().tamanho();
					
			
					totsArray = Procedimentos.toArray(tReceb1, tamanho);
					
					Arrays.sort(totsArray, new ComparadorTotalRecebimento());
					
					
					// The index advances inside the body at i++.
					for (int i = 0; i < totsArray.length;)
					{				
						tReceb2 = (TotalRecebimento) (TotalRecebimento) totsArray[i++];
						tReceb.setValor(tReceb.getValor().add(tReceb2.getValor()));					
					}
					
					ret.inclui(formataLinha(imp, TiposOperacao.getDescricao(totalOperacao.getTipoDeOperacao()), inter.numeroToString(tReceb.getValor())));
					
					
					// Insurance adds to the printed total but never changes the charge sum or the
					// count.
					if (!tipoOperacao.equals("SEGURO_PREVIDENTE"))
					{								
						if (tipoOperacao.equals("CREDITO_PESSOAL"))
						{
							if (totalOperacao.getValorEncargos() != null)
							{
								valorSaqueProtegido = valorSaqueProtegido.add(totalOperacao.getValorEncargos());
								
								qtdOperacoesSaqueProtegido = qtdOperacoesSaqueProtegido + 1; 
							}
						}
						else
						{
							if (totalOperacao.getValorEncargos() != null)
							{
								valorSaqueProtegido = valorSaqueProtegido.subtract(totalOperacao.getValorEncargos());							
								
								qtdOperacoesSaqueProtegido = qtdOperacoesSaqueProtegido - 1; 
							}
						}
					}
					
										
					// SEGURO_PREVIDENTE takes the else branch, so it counts as a loan and not as a
					// reversal.
					if (tipoOperacao.equals("ESTORNO_CREDITO_PESSOAL"))
					{						
						totalEstorno = totalEstorno.add(tReceb.getValor());
					}
					else
					{
						totalEmprestimo = totalEmprestimo.add(tReceb.getValor());					
					}
				}
			}		
		}	
		
		total = totalEmprestimo.subtract(totalEstorno);
		
		ret.inclui(formataLinha(imp, MensagensPDV.getDescricao("IMP04"), inter.numeroToString(total)));		
		
		
		return ret;
	}
		
	protected final ArrayList saldosCaixaPorForma(PDV pdv, ConjuntoTotalOperacao totaisOperacoes)
	{
		ControladorPerifericos control = pdv.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) pdv.getPerifericos().getCmos();
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
		
		int tam = imp.getTamanhoMaximoLinhaTexto() - 2;
		
		// Takes the fallback only when no operator entry occurred and the given set is empty. Any
		// exception there is swallowed and the empty set is kept.
		if(houveEntradaOperador == false && totaisOperacoes.tamanho() == 0 && cmos.getTotalOperadorPermanente() != null){
			try
			{
				TotalOperador totOperTemporario = removeFormasSangradas(cmos.getTotalOperadorPermanente(), true, pdv, cmos.getDiferenciadorChave());
				
				if (totOperTemporario != null)
				{
					// Only the SALDO_CAIXA operation of the adjusted permanent total is used.
					TotalOperacao totOperacaoTemp = totOperTemporario.buscaOtimizadaTotalOperacao("SALDO_CAIXA");
					ConjuntoTotalOperacao conj = new ConjuntoTotalOperacao();
					conj.inclui(totOperacaoTemp);
					totaisOperacoes = conj;
					
					CSIDebug.println("MicImprimeTotais :: processa :: cmos.getTotalOPeradorPermanente:: " + cmos.getTotalOperadorPermanente());
				}
			}
			catch (Exception e) {}
			
		}
		
		ArrayList ret = new ArrayList();
		ret.add("          ");
		ret.add(StringUtil.centraliza(MensagensPDV.getDescricao("IMP329"), tam));
		ret.add(StringUtil.completaString("", tam, '-', true));
		
		Collection formasRec = null;		
		
		try
		{
			// Receipt forms are read inside transaction 6 on the product database, which is rolled
			// back if ExcecaoP2k is thrown.
			pdv.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
			
			formasRec = pdv.getConcentradorCadastros().getCadastroFormasRecebimento().busca();
			
			pdv.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
		} 
		catch (ExcecaoP2k e) 
		{
			try 
			{
				pdv.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			} 
			catch (ExcecaoLocal g) {}
			
		}
		
		ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();
		
		Iterator iterator = formasRec.iterator();
		
		
		CSIBigDecimal total = CSIBigDecimal.getZero();
		
		Object[] totsArray1 = formasRec.toArray();
		
		Arrays.sort(totsArray1, new ComparadorTotalSaldoaCaixaIndice());
		
		while(iterator.hasNext())
		{
			Enumeration enumTotaisOperacoes = totaisOperacoes.elementos();
			
			FormasRecebimento forma = (FormasRecebimento)iterator.next();
				
			// Index 0 of the result is taken as the form's balance in the default currency, used
			// only when the array has more than one element.
			Object[] valores = totaisOperacoes.getValorLiquidoForma(enumTotaisOperacoes, forma.getChave(), pdv.getConfiguracao().getMoedaPadrao().getChaveString());
			
			// The enumeration is fetched again because the previous call consumed it.
			enumTotaisOperacoes = totaisOperacoes.elementos();
			CSIBigDecimal valorADesconsiderar = CSIBigDecimal.ZERO;
			// With both flags set, the amount ignored is this class's net value for the form minus
			// the first operator's SALDO_CAIXA receipt. For example, 50 - 20 = 30 is removed from
			// the balance; if that receipt is missing, the full 50 is removed.
			if(desconsiderarSaldoCaixa && houveEntradaOperador){
				valorADesconsiderar = getValorLiquidoForma(enumTotaisOperacoes, forma.getChave(), pdv.getConfiguracao().getMoedaPadrao().getChaveString());
				TotalOperacao tOp = buscaSaldoCaixaPrimeiroOperador(cmos, codPrimeiroOperador);	
				if (tOp != null)
				{
					try
					{
						TotalRecebimento tRec = tOp.buscaTotalRecebimento(forma.getChave(), pdv.getConfiguracao().getMoedaPadrao().getChaveString());
									
						CSIBigDecimal val = tRec.getValor();
						
						CSIDebug.println("MicImprimeTotais::saldoCaixaPorForma::Valor primeira entrada - " + val + " / em forma = " + forma.getChaveString());
						
						valorADesconsiderar = valorADesconsiderar.subtract(val);
					}
					catch(ExcecaoObjetoInexistente e) {}
				}
			}

			
			if (valores != null && valores.length > 1 && valores[0] != null && valores[0] instanceof CSIBigDecimal)
			{
				CSIBigDecimal saldoCaixa = (CSIBigDecimal) valores[0];
				
				saldoCaixa = (CSIBigDecimal) valores[0];
				
				
				saldoCaixa = saldoCaixa.subtract(valorADesconsiderar);
				
				// Positivity is tested before the bleed amount is subtracted, so balance 100 with
				// 120 bled prints -20 and lowers the total by 20.
				if (saldoCaixa.greater(CSIBigDecimal.ZERO))
				{				
					
					CSIBigDecimal valorSangrado = CSIBigDecimal.ZERO;
					if(hashFormasSangria != null && hashFormasSangria.containsKey(forma.getChaveString())){
						valorSangrado = (CSIBigDecimal) hashFormasSangria.get(forma.getChaveString());
					}	
					ret.add(formataLinha(imp, forma.getDescricao(), inter.numeroToString(saldoCaixa.subtract(valorSangrado))));
					total = total.add(saldoCaixa.subtract(valorSangrado));
				}
			}						
		}
		
		ret.add(formataLinha(imp, MensagensPDV.getDescricao("IMP04"), inter.numeroToString(total)));
		
		// Replaced with an empty table so amounts bled in this report do not affect the next one.
		hashFormasSangria = new Hashtable();
		
		return ret;
	}
	
	/**
	 * Sets the flag for this call and every later two-argument call on this instance, then builds
	 * the section.
	 */
	protected final ArrayList saldosCaixaPorForma(PDV pdv, ConjuntoTotalOperacao totaisOperacoes, boolean desconsideraSangria)
	{
		desconsiderarSaldoCaixa =  desconsideraSangria;
		
		return this.saldosCaixaPorForma(pdv, totaisOperacoes);
	}
}
