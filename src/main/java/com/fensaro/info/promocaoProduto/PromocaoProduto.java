/*
 * Persistent promotion of one product, holding a promotion code, product code, EAN code, Periodo
 * and price. The setters the constructor calls require each of these to be non-null. The key is
 * derived from the EAN code and the period start and cached on first use; getChaveString and
 * toString build on it. Two _INDEX methods return EAN-plus-date strings for the start and the end
 * of the period, and touch forwards to every non-null part.
 */
package com.fensaro.info.promocaoProduto;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIBigDecimal;

public class PromocaoProduto extends ObjetoCadastro
{
	private ChaveString codPromocao;
	private CodGeral codProduto;
	private CodAutomacao codEANProduto;
	private CSIBigDecimal preco;
	private Periodo periodo;
	/**
	 * Transient cache of the key, so Java serialization skips it and getChave rebuilds it on first
	 * use afterwards.
	 */
	private transient ChavePromocaoProduto chavePromocao;

	public PromocaoProduto(ChaveString codPromocao, CodGeral codProd, CodAutomacao codEan, Periodo periodo, CSIBigDecimal preco)
			throws ExcecaoParametroInvalido
			{
		setCodPromocao(codPromocao);
		setCodProduto(codProd);
		setCodEANProduto(codEan);
		setPeriodo(periodo);
		setPreco(preco);
			}

	/**
	 * Built once from the EAN code and the periodo start, then reused on later calls; setPeriodo
	 * does not clear it.
	 */
	public Chave getChave()
	{
		if (this.chavePromocao == null)
			try {
				this.chavePromocao = new ChavePromocaoProduto(getCodEANProduto(), getPeriodo().getInicio());
			} catch (ExcecaoParametroInvalido e) {
			}
		return this.chavePromocao;
	}

	public String getChaveString()
	{
		return getChave().toString();
	}

	/**
	 * Joins the EAN code's getCodigo value, a hyphen and the period end date text, using empty
	 * text for any missing part. For example, code "789" with no periodo gives "789-", and neither
	 * part gives a lone "-".
	 */
	public String getCodEanDataFinal_INDEX()
	{
		return "" + (getCodEANProduto() != null ? getCodEANProduto().getCodigo() : "") + "-" + (getPeriodo() == null ? "" : getPeriodo().getFim() == null ? "" : getPeriodo().getFim().dataToString());
	}

	/**
	 * Same format as the end-date index but with the period start, so both strings share the code
	 * prefix.
	 */
	public String getCodEanDataInicial_INDEX()
	{
		return "" + (getCodEANProduto() != null ? getCodEANProduto().getCodigo() : "") + "-" + (getPeriodo() == null ? "" : getPeriodo().getInicio() == null ? "" : getPeriodo().getInicio().dataToString());
	}

	public CodAutomacao getCodEANProduto()
	{
		return this.codEANProduto;
	}

	public CodGeral getCodProduto()
	{
		return this.codProduto;
	}

	public ChaveString getCodPromocao()
	{
		return this.codPromocao;
	}

	public Periodo getPeriodo()
	{
		return this.periodo;
	}

	public CSIBigDecimal getPreco()
	{
		return this.preco;
	}

	/**
	 * Builds one promotion from fixed sample values, with a period whose start and end are both
	 * new Data objects, and prints it; any exception is printed as a stack trace.
	 */
	public static void main(String[] args) {
		try {
			PromocaoProduto promProd = new PromocaoProduto(new ChaveString("01"), new CodGeral("123456"), new CodAutomacao("789456123"), new Periodo(new Data(), new Data()), new CSIBigDecimal("14.5"));

			System.out.println("promProd: " + promProd);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each setter throws ExcecaoParametroInvalido on null, so a constructed object has all five
	 * parts set; only setPeriodo and setPreco can be called from outside.
	 */
	private void setCodEANProduto(CodAutomacao newCodEANProduto)
			throws ExcecaoParametroInvalido
			{
		if (newCodEANProduto == null)
			throw new ExcecaoParametroInvalido();
		this.codEANProduto = newCodEANProduto;
			}

	private void setCodProduto(CodGeral newCodProduto)
			throws ExcecaoParametroInvalido
			{
		if (newCodProduto == null)
			throw new ExcecaoParametroInvalido();
		this.codProduto = newCodProduto;
			}

	private void setCodPromocao(ChaveString newCodPromocao)
			throws ExcecaoParametroInvalido
			{
		if (newCodPromocao == null)
			throw new ExcecaoParametroInvalido();
		this.codPromocao = newCodPromocao;
			}

	public void setPeriodo(Periodo newPeriodo)
			throws ExcecaoParametroInvalido
			{
		if (newPeriodo == null)
			throw new ExcecaoParametroInvalido();
		this.periodo = newPeriodo;
			}

	public void setPreco(CSIBigDecimal newPreco)
			throws ExcecaoParametroInvalido
			{
		if (newPreco == null)
			throw new ExcecaoParametroInvalido();
		this.preco = newPreco;
			}

	/**
	 * Produces "Chave: " plus getChaveString, then ", Preco: " plus the price, so it depends on
	 * getChave returning a key.
	 */
	public String toString()
	{
		StringBuffer strRetorno = new StringBuffer("Chave: " + getChaveString());

		strRetorno.append(", Preco: " + (getPreco() == null ? "null" : getPreco().toString()));

		return strRetorno.toString();
	}

	/**
	 * Forwards touch to each of the five parts that is non-null.
	 */
	public void touch()
	{
		if (getCodPromocao() != null) {
			getCodPromocao().touch();
		}
		if (getCodEANProduto() != null) {
			getCodEANProduto().touch();
		}
		if (getCodProduto() != null) {
			getCodProduto().touch();
		}
		if (getPeriodo() != null) {
			getPeriodo().touch();
		}
		if (getPreco() != null)
			getPreco().touch();
	}
}
