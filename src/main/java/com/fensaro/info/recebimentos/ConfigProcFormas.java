/*
 * Mutable state for a payment split over several forms. It holds a list of forms with their
 * amounts and a cursor indForma, which starts at -1 and is advanced by passarProximaForma. For an
 * instalment sale it also holds the chosen form, plan, down payment, the instalments and their
 * dates, and a 1-based index of the instalment being processed. The cursor must be advanced before
 * getFormaAtual or getValorFormaAtual succeed, and parcelas and datasParcelas must be set before
 * the getters that index them. limparAPrazo resets the forms and instalment data but not
 * parcelaAProcessar.
 */
package com.fensaro.info.recebimentos;

import com.fensaro.info.datas.Data;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.planosPagamentos.PlanosAPrazo;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.util.CSIBigDecimal;

import java.util.Vector;

public class ConfigProcFormas
{
	private Vector vetorFormas = new Vector();
	/**
	 * -1 means no form is current yet; it becomes a valid index only after passarProximaForma
	 * moves it into the range of vetorFormas.
	 */
	private int indForma = -1;
	private boolean voltarTelaForma = false;
	private FormasRecebimento formaPlanoAPrazo;
	private PlanosAPrazo planoAPrazo;
	private CSIBigDecimal entrada = CSIBigDecimal.getZero();
	private Data primeiraParcela;
	
	/**
	 * Pairs a form with its amount; a null form is rejected, while the amount is stored as given,
	 * even null.
	 */
	private class InfoForma
	{
		public FormasRecebimento forma;
		public CSIBigDecimal valor = CSIBigDecimal.getZero();
		public InfoForma(FormasRecebimento f,CSIBigDecimal v) throws ExcecaoDadoInvalido
		{
			if(f == null)
				throw new ExcecaoDadoInvalido();
			else
				forma = f;
			valor = v;	
		}
	}
	
	/**
	 * 1-based; getValorParcela subtracts one to index parcelas.
	 */
	private int parcelaAProcessar = 1;
	private Parcela[] parcelas;
	private Data[] datasParcelas;

	public void adicionarForma(FormasRecebimento f,CSIBigDecimal v) throws ExcecaoDadoInvalido
	{vetorFormas.addElement(new InfoForma(f,v));}

	public Data[] getDatasParcelas()
	{ return this.datasParcelas; }

	public CSIBigDecimal getEntrada()
	{ return this.entrada; }

	public FormasRecebimento getFormaAtual() throws ExcecaoDadoInvalido
	{
		// Valid only for 0 <= indForma < size. For example, with two forms added, one
		// passarProximaForma call gives index 0, and a third call gives 2, which throws.
		if(getIndForma() == -1 || getIndForma() >= getVetorFormas().size())
			throw new ExcecaoDadoInvalido();
		return ((InfoForma)vetorFormas.elementAt(getIndForma())).forma;	
	}

	public FormasRecebimento getFormaPlanoAPrazo()
	{ return this.formaPlanoAPrazo; }

	public int getIndForma()
	{ return this.indForma; }

	/**
	 * parcelas must have been set with setParcelas; after limparAPrazo it is null.
	 */
	public int getNumParcelas()
	{ return parcelas.length; }

	public int getParcelaAProcessar()
	{ return parcelaAProcessar; }

	public Parcela[] getParcelas()
	{ return parcelas; }

	public PlanosAPrazo getPlanoAPrazo()
	{ return this.planoAPrazo; }

	/**
	 * Takes the first element of datasParcelas, not the primeiraParcela field, so datasParcelas
	 * must be set and non-empty.
	 */
	public Data getPrimeiraParcela()
	{ return this.datasParcelas[0]; }

	/**
	 * Adds the amounts of all instalments, for example 100 + 100 + 50 = 250; with an empty array
	 * the result is zero.
	 */
	public CSIBigDecimal getTotalParcelas()
	{
		CSIBigDecimal totalParcelas = new CSIBigDecimal("0");
		for(int i=0;i<parcelas.length;i++)
			totalParcelas = totalParcelas.add(parcelas[i].getValor());
		return totalParcelas;	
	}

	public CSIBigDecimal getValorFormaAtual() throws ExcecaoDadoInvalido
	{
		if(getIndForma() == -1 || getIndForma() >= getVetorFormas().size())
			throw new ExcecaoDadoInvalido();
		return ((InfoForma)vetorFormas.elementAt(getIndForma())).valor;	
	}

	/**
	 * parcelaAProcessar 1 reads parcelas[0]; a value above parcelas.length is out of bounds.
	 */
	public CSIBigDecimal getValorParcela()
	{ return parcelas[parcelaAProcessar-1].getValor(); }

	public Vector getVetorFormas()
	{ return this.vetorFormas; }

	public boolean isVoltarTelaForma()
	{ return this.voltarTelaForma; }

	public void limparAPrazo()
	{
		limparFormas();
		setEntrada(new CSIBigDecimal("0"));
		setFormaPlanoAPrazo(null);
		setPlanoAPrazo(null);
		setParcelas(null);
		setDatasParcelas(null);
	}

	public void limparFormas()
	{
		indForma = -1;
		getVetorFormas().clear();
		setVoltarTelaForma(false);
	}

	/**
	 * There is no upper bound here; passing the last form is detected later by the range check in
	 * getFormaAtual.
	 */
	public void passarProximaForma()
	{ indForma ++; }

	public void setDatasParcelas(Data[] newDatasParcelas)
	{ datasParcelas = newDatasParcelas; }

	public void setEntrada(CSIBigDecimal valor)
	{ entrada = valor; }

	public void setFormaPlanoAPrazo(FormasRecebimento forma)
	{ formaPlanoAPrazo = forma; }

	/**
	 * Values of zero or below are ignored, so the previous instalment number is kept.
	 */
	public void setParcelaAProcessar(int parcela)
	{ if(parcela>0) parcelaAProcessar = parcela; }

	public void setParcelas(Parcela[] parcs)
	{ parcelas = parcs; }

	public void setPlanoAPrazo(PlanosAPrazo plano)
	{ planoAPrazo = plano; }

	public void setVoltarTelaForma(boolean newVoltarTelaForma)
	{ voltarTelaForma = newVoltarTelaForma; }
}
