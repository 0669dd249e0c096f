/*
 * Builds the installment options for a revolving-credit invoice, with installment values that
 * include IOF. calculaParcelamentoNovoRotativo lists paying the full invoice, paying the minimum,
 * and one option for each matching IndiceParcelamento from GerenciadorParametros. Each option's
 * value comes from getValorParcelaComIOF. That method runs an amortization table to total the IOF,
 * then calls getValorParcela, a fixed-installment formula, on the financed amount plus IOF.
 * CalculoParcelas holds one row of that table.
 */
package com.fensaro.util.analisadores.calculoParcela;

import com.fensaro.components.cmos.pos.DadosInfoCrediarioAutorizadorExterno;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametros.GerenciadorParametros;
import com.fensaro.info.tiposGerais.IndiceParcelamento;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

/**
* @PATTERN SINGLETON
**/
public class AnalisadorCalculoParcela
{
	private static AnalisadorCalculoParcela myInstance;
	
	/**
	 * Creates the shared instance on first use; synchronized so that concurrent first calls cannot
	 * create two.
	 */
	public static synchronized AnalisadorCalculoParcela getMyInstance()
	{
		if(myInstance == null)
		{
			myInstance = new AnalisadorCalculoParcela(); 
		}
		return myInstance;
	}

	public Vector calculaParcelamentoNovoRotativo(DadosInfoCrediarioAutorizadorExterno.InfoFaturasClientes infoFaturaCliente, Data dataPrimeiroVencimento) {
		Vector retorno = new Vector();
		DadosInfoCrediarioAutorizadorExterno.InfoCalculoParcelamento infoCalculo = null;
		
		// Any exception ends the list early, and the options added before it are still returned.
		try {
			// An index code of zero or less yields an empty Vector.
			if (infoFaturaCliente.getCodigoIndiceParcelamento() > 0) {
				
				// The first two options are a single payment of the whole invoice and a single
				// payment of the minimum amount.
				infoCalculo = (new DadosInfoCrediarioAutorizadorExterno()).new InfoCalculoParcelamento(1, infoFaturaCliente.getValorFatura(), "0"); 
				retorno.add(infoCalculo);
				
				infoCalculo = (new DadosInfoCrediarioAutorizadorExterno()).new InfoCalculoParcelamento(1, infoFaturaCliente.getValorPagamentoMinimo(), "0");
				retorno.add(infoCalculo);
				
				CSIBigDecimal valorParcela = null;
				IndiceParcelamento[] indiceParcelamentos = GerenciadorParametros.getMyInstance().getIndiceParcelamento();
				for (int n = 0; n < indiceParcelamentos.length; n++)
				{
					// Each index entry that matches both the invoice's index code and its sale
					// type adds one option, so several entries can match, or none.
					if (indiceParcelamentos[n].getCodigoIndiceParcelamento() == infoFaturaCliente.getCodigoIndiceParcelamento()
							&& indiceParcelamentos[n].getCodigoProdutoCredito() == infoFaturaCliente.getCodigoTipoVenda())
					{
						valorParcela = getValorParcelaComIOF(CSIBigDecimal.getInstance(indiceParcelamentos[n].getParcelas(), 0), indiceParcelamentos[n].getPercentual(), infoFaturaCliente.getValorFatura(), dataPrimeiroVencimento);
						infoCalculo = (new DadosInfoCrediarioAutorizadorExterno()).new InfoCalculoParcelamento(Integer.parseInt(indiceParcelamentos[n].getParcelas()+""), valorParcela, "0");
						retorno.add(infoCalculo);
						CSIDebug.println("Achou o indice");
					}
				}
			}
		} catch (Exception e) {
		}
		return retorno;
	}
	
	private CSIBigDecimal getValorParcelaComIOF(CSIBigDecimal qtdParcela, CSIBigDecimal taxaJurosMes, 
			CSIBigDecimal valorFinanciado, Data dataPrimeiroVencimento)
	{
		ArrayList colecaoCalculoParcelas = new ArrayList();
		
		// 0.000041 is multiplied by a day count for each installment; 0.0038 is applied once, to
		// the whole financed amount.
		CSIBigDecimal taxaIOF 			 = new CSIBigDecimal("0.000041"); 
		CSIBigDecimal taxaIOFAdicional   = new CSIBigDecimal("0.0038"); 
		CSIBigDecimal retorno 			 = null;
		int parcelas			         = qtdParcela.intValue();
		
		CSIBigDecimal valorTotalMesAnterior 	= null;
		CSIBigDecimal valorPrincipalAnterior 	= null;
		// Turns the percentage into a fraction with 7 decimals, e.g. 2 becomes 0.02.
		CSIBigDecimal taxaJurosSemPercentual 	= taxaJurosMes.divide(CSIBigDecimal.CEM, 7);
		// This installment is computed on the financed amount alone and is used to split each row
		// into interest and principal.
		CSIBigDecimal pmt = getValorParcela(qtdParcela, CSIBigDecimal.ZERO, taxaJurosSemPercentual, valorFinanciado);
		
		CalculoParcelas calculoParcelas = new CalculoParcelas();
		calculoParcelas.setValorTotal(valorFinanciado);
		calculoParcelas.setValorRenda(CSIBigDecimal.ZERO);
		// Row 1 charges no interest and has carencia 0, so its whole pmt counts as principal and
		// its IOF is zero.
		calculoParcelas.setValorPrincipal(pmt);
		calculoParcelas.setCarencia(0);
		calculoParcelas.setValorIOF(getValorIOFParcela(taxaIOF, calculoParcelas));
		colecaoCalculoParcelas.add(calculoParcelas);
		
		valorTotalMesAnterior 	= calculoParcelas.getValorTotal();
		valorPrincipalAnterior 	= calculoParcelas.getValorPrincipal();
		
		CSIDebug.println("parc " + "\t\t | " + "\t" + "ValorTotal "      + "\t | " + "\t" + "ValorRenda"   + "\t | " + "\t" + "ValorPrincial"   + "\t | " + "\t" + "Carencia"   + "\t | " + "\t" + "valorIOF" );
		CSIDebug.println(1 + "\t\t\t | " + "\t" + calculoParcelas.getValorTotal().setScale(6, BigDecimal.ROUND_UNNECESSARY) + "\t | " + "\t" + calculoParcelas.getValorRenda().setScale(6, BigDecimal.ROUND_UNNECESSARY)  + "\t | " + "\t" + calculoParcelas.getValorPrincipal().setScale(6, BigDecimal.ROUND_UNNECESSARY) + "\t\t | " + "\t" + calculoParcelas.getCarencia() + "\t\t\t | " + "\t" + calculoParcelas.getValorIOF());
		
		for ( int n = 2; n <= parcelas ; n++ )
		{
			calculoParcelas = new CalculoParcelas();
			// Each later row's balance is the previous balance minus the previous principal,
			// truncated to 6 decimals.
			calculoParcelas.setValorTotal( valorTotalMesAnterior.subtract(valorPrincipalAnterior).setScale(6, BigDecimal.ROUND_DOWN) );
			calculoParcelas.setValorRenda(calculoParcelas.getValorTotal().multiply(taxaJurosSemPercentual, 6, BigDecimal.ROUND_DOWN));
			// Principal is the fixed pmt less this row's interest, rounded up to 6 decimals.
			calculoParcelas.setValorPrincipal( (pmt.subtract(calculoParcelas.getValorRenda() ).setScale(6, BigDecimal.ROUND_UP)) );
			// The day count is what subtraiDatas returns between the first due date and the date
			// n-1 months later, so IOF grows the further out an installment falls.
			calculoParcelas.setCarencia( dataPrimeiroVencimento.somaMeses(n-1).subtraiDatas(dataPrimeiroVencimento) );
			// IOF for the row is principal times the daily rate times that day count, truncated to
			// 6 decimals.
			calculoParcelas.setValorIOF( calculoParcelas.getValorPrincipal().multiply(taxaIOF).multiply(new CSIBigDecimal("" + calculoParcelas.getCarencia())).setScale(6, BigDecimal.ROUND_DOWN) );
			
			CSIDebug.println(n + 				     "\t\t\t | " + "\t" + calculoParcelas.getValorTotal() + "\t | " + "\t" + calculoParcelas.getValorRenda() + "\t | " + "\t" + calculoParcelas.getValorPrincipal() + "\t\t | " + "\t" + calculoParcelas.getCarencia() + "\t\t\t | " + "\t" + calculoParcelas.getValorIOF() );

			colecaoCalculoParcelas.add(calculoParcelas);
			
			valorTotalMesAnterior 	= calculoParcelas.getValorTotal();
			valorPrincipalAnterior 	= calculoParcelas.getValorPrincipal();
		}
		// Adds up the IOF of every row, including the zero from row 1.
		Iterator iterator = colecaoCalculoParcelas.iterator();
		CSIBigDecimal valorIOFCalculado = CSIBigDecimal.ZERO;
		while( iterator.hasNext() )
		{
			calculoParcelas = (CalculoParcelas)iterator.next();
			valorIOFCalculado = valorIOFCalculado.add(calculoParcelas.getValorIOF());
		}
		valorIOFCalculado.setScale(6,BigDecimal.ROUND_HALF_DOWN);
		
		// Adds the one-off rate applied to the whole financed amount.
		valorIOFCalculado = valorIOFCalculado.add(valorFinanciado.multiply(taxaIOFAdicional, 6, BigDecimal.ROUND_DOWN));

		// Recomputes the installment on financed amount plus total IOF, truncated to cents, e.g.
		// 1000 plus 12.345678 of IOF gives 1012.34.
		retorno = getValorParcela(qtdParcela,CSIBigDecimal.ZERO,taxaJurosSemPercentual,valorFinanciado.add(valorIOFCalculado).setScale(2, BigDecimal.ROUND_DOWN));
		
		return  retorno;
	}
	
	private CSIBigDecimal getValorIOFParcela(CSIBigDecimal taxaIOF, CalculoParcelas calculoParcelas)
	{
		return calculoParcelas.getValorPrincipal().multiply(taxaIOF).multiply(new CSIBigDecimal(calculoParcelas.getCarencia(), 0));
	}
	
	/**
	 * One row of the amortization table: remaining balance, interest, principal, day count, and
	 * the IOF on that principal.
	 */
	class CalculoParcelas
	{
		CSIBigDecimal valorTotal; 
		CSIBigDecimal valorRenda;
		CSIBigDecimal valorPrincipal;
		int carencia;
		CSIBigDecimal valorIOF;
		
		public CSIBigDecimal getValorTotal() {
			return valorTotal;
		}
		public void setValorTotal(CSIBigDecimal valorTotal) {
			this.valorTotal = valorTotal;
		}
		public CSIBigDecimal getValorRenda() {
			return valorRenda;
		}
		public void setValorRenda(CSIBigDecimal valorRenda) {
			this.valorRenda = valorRenda;
		}
		public CSIBigDecimal getValorPrincipal() {
			return valorPrincipal;
		}
		public void setValorPrincipal(CSIBigDecimal valorPrincipal) {
			this.valorPrincipal = valorPrincipal;
		}
		public int getCarencia() {
			return carencia;
		}
		public void setCarencia(int carencia) {
			this.carencia = carencia;
		}
		public CSIBigDecimal getValorIOF() {
			return valorIOF;
		}
		public void setValorIOF(CSIBigDecimal valorIOF) {
			this.valorIOF = valorIOF;
		}
	}
	
	
	/**
	 * Computes valorFinanciado * i * (1+i)^(n-1+carencia/30) / ((1+i)^n - 1), rounded up to cents.
	 * Example: 1000 at i 0.02 over 3 gives parcial1 2, parcial2 1.0404, parcial3 0.061208,
	 * parcial4 about 16.997778, and pmt 339.9556, returned as 339.96.
	 */
	private CSIBigDecimal getValorParcela(CSIBigDecimal qtdParcela, CSIBigDecimal carencia, CSIBigDecimal taxaJurosMes, CSIBigDecimal valorFinanciado) {
		CSIBigDecimal pmt = CSIBigDecimal.ZERO;

		// carencia is divided by 30 to give extra exponent periods; callers here pass zero,
		// leaving n-1.
		CSIBigDecimal parcial1 = qtdParcela.subtract(CSIBigDecimal.UM).add( carencia.divide(CSIBigDecimal.getInstance("30"), 9, BigDecimal.ROUND_HALF_UP) );
		CSIDebug.println("AnalisadorCalculoParcela :: getValorParcela :: parcial1 :: " + parcial1);

		CSIBigDecimal parcial2 = CSIBigDecimal.UM.add(taxaJurosMes).pow(parcial1, 9, BigDecimal.ROUND_HALF_UP);
		CSIDebug.println("AnalisadorCalculoParcela :: getValorParcela :: parcial2 :: " + parcial2);

		CSIBigDecimal parcial3 = 
			CSIBigDecimal.UM.add(taxaJurosMes).pow(qtdParcela, 9, BigDecimal.ROUND_HALF_UP).subtract(CSIBigDecimal.UM);
		CSIDebug.println("AnalisadorCalculoParcela :: getValorParcela :: parcial3 :: " + parcial3);

		CSIBigDecimal parcial4 = (parcial2.divide( parcial3, 9, BigDecimal.ROUND_HALF_UP) );
		CSIDebug.println("AnalisadorCalculoParcela :: getValorParcela :: parcial4 :: " + parcial4);

		pmt = valorFinanciado.multiply(taxaJurosMes).multiply(parcial4);
		CSIDebug.println("AnalisadorCalculoParcela :: getValorParcela :: pmt antes :: " + pmt);
		pmt = pmt.setScale(2, BigDecimal.ROUND_UP);
		CSIDebug.println("AnalisadorCalculoParcela :: getValorParcela :: pmt depois :: " + pmt);

		return pmt;
	}
}
