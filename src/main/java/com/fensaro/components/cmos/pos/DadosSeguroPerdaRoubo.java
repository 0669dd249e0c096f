/*
 * Serializable holder for a theft-and-loss insurance sale: card, customer, seller, certificate
 * numbers, value and dates. Most fields are plain getter and setter pairs. The birth date is
 * different: outside callers can set it only from day, month and year numbers. These go through
 * the nested DataNascimento subclass, which widens two-digit years before Data validates the date,
 * and the date exceptions are rewrapped as plain Exception.
 */
package com.fensaro.components.cmos.pos;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.util.CSIBigDecimal;

import java.io.Serializable;

public class DadosSeguroPerdaRoubo implements Serializable
{
	private  String codCartaoCliente;
	private  String  digitoCartao;
	private  String  cartaoBandeirado;
	private  String  codSeguro;
	private  String  descricaoSeguro;
	private  String  nomeCliente;
	private  String  codVendedor;
	private  String  cpfCliente;
	private  String  numeroCertificado;
	private  String  numeroSorte;
	private  String  numeroSerie;
	private  String  numCupomOriginal;
	private  String  chapaVendedor;
	private  String nomeVendedor;
	private  CSIBigDecimal valorSeguro;

	
	/**
	 * The three dates are null until set; getDataNascimentoCliente stays null until the three-int
	 * setter succeeds.
	 */
	private Data dataAdesao;
	private Data dataVenctoParcela;
	private Data dataNascimentoCliente;
	/**
	 * Defaults to false until setIndPagtoParcela is called.
	 */
	private  boolean indPagtoParcela;

	
	public String getCartaoBandeirado()
	{
		return cartaoBandeirado;
	}
	
	public void setCartaoBandeirado(String string)
	{
		cartaoBandeirado = string;
	}

	public String getChapaVendedor()
	{
		return chapaVendedor;
	}
	
	public void setChapaVendedor(String string)
	{
		chapaVendedor = string;
	}

	public String getCodSeguro()
	{
		return codSeguro;
	}
	
	public void setCodSeguro(String string)
	{
		codSeguro = string;
	}

	public String getCodVendedor()
	{
		return codVendedor;
	}
	
	public void setCodVendedor(String string)
	{
		codVendedor = string;
	}
	
	public String getCodCartaoCliente()
	{
		return codCartaoCliente;
	}
	
	public void setCodCartaoCliente(String string)
	{
		codCartaoCliente = string;
	}
	
	
	public String getCpfCliente()
	{
		return cpfCliente;
	}
	
	public void setCpfCliente(String string)
	{
		cpfCliente = string;
	}
	
	public Data getDataAdesao()
	{
		return dataAdesao;
	}
	
	public void setDataAdesao(Data date)
	{
		dataAdesao = date;
	}

	public Data getDataVenctoParcela()
	{
		return dataVenctoParcela;
	}

	public void setDataVenctoParcela(Data date)
	{
		dataVenctoParcela = date;
	}
	
	public String getDescricaoSeguro()
	{
		return descricaoSeguro;
	}
	public void setDescricaoSeguro(String string)
	{
		descricaoSeguro = string;
	}

	public String getDigitoCartao()
	{
		return digitoCartao;
	}
	public void setDigitoCartao(String string)
	{
		digitoCartao = string;
	}

	public boolean isIndPagtoParcela()
	{
		return indPagtoParcela;
	}

	public void setIndPagtoParcela(boolean b)
	{
		indPagtoParcela = b;
	}

	public String getNomeCliente()
	{
		return nomeCliente;
	}

	public void setNomeCliente(String string)
	{
		nomeCliente = string;
	}

	public String getNomeVendedor()
	{
		return nomeVendedor;
	}

	public void setNomeVendedor(String string)
	{
		nomeVendedor = string;
	}

	public String getNumCupomOriginal()
	{
		return numCupomOriginal;
	}

	public void setNumCupomOriginal(String string)
	{
		numCupomOriginal = string;
	}

	public String getNumeroCertificado()
	{
		return numeroCertificado;
	}

	public void setNumeroCertificado(String string)
	{
		numeroCertificado = string;
	}

	public String getNumeroSerie()
	{
		return numeroSerie;
	}

	public void setNumeroSerie(String string)
	{
		numeroSerie = string;
	}

	public String getNumeroSorte()
	{
		return numeroSorte;
	}

	public void setNumeroSorte(String string)
	{
		numeroSorte = string;
	}

	public CSIBigDecimal getValorSeguro()
	{
		return valorSeguro;
	}

	public void setValorSeguro(CSIBigDecimal decimal)
	{
		valorSeguro = decimal;
	}
	
	
	public Data getDataNascimentoCliente()
	{
		return dataNascimentoCliente;
	}
	
	
	/**
	 * Kept private so that every birth date stored comes from the year-adjusting DataNascimento.
	 */
	private void setDataNascimentoCliente(Data date)
	{
		dataNascimentoCliente = date;
	}

	
	/**
	 * Wraps each of the three date exceptions in a plain Exception whose message names the invalid
	 * part and keeps the original as its cause. On failure the previously stored date is left
	 * unchanged.
	 */
	public void setDataNascimentoCliente(int dia, int mes, int ano)
		throws Exception
	{
		try
		{
			setDataNascimentoCliente(new DataNascimento(dia, mes, ano));
		}
		catch (ExcecaoAnoInvalido e)
		{
			throw new Exception("Erro formatando Data - Ano invalido", e);
		}
		catch (ExcecaoDiaInvalido e)
		{
			throw new Exception("Erro formatando Data - Dia invalido", e);
		}
		catch (ExcecaoMesInvalido e)
		{
			throw new Exception("Erro formatando Data - Mes invalido", e);
		}
	}

	/**
	 * Data subclass that widens the year both on construction and in later setAno calls. For
	 * example, 85 becomes 1985, 5 becomes 2005, 19 becomes 2019, 20 becomes 1920, 99 becomes 1999,
	 * and 100 or 1985 stay unchanged. A negative year also counts as below 100, so -1 becomes
	 * 1999.
	 */
	private static class DataNascimento extends Data
	{
		public DataNascimento(int d, int m, int a)
			throws ExcecaoDiaInvalido, ExcecaoMesInvalido, ExcecaoAnoInvalido
		{
			super(d, m, ajusteAnoNascimento(a));
		}
		
		/**
		 * Applies the same adjustment when the year is changed later, so a date built as 1985 and
		 * set to 3 becomes 2003 instead of year 3.
		 */
		public void setAno(int novoAno)
			throws ExcecaoDiaInvalido, ExcecaoAnoInvalido
		{
			super.setAno(ajusteAnoNascimento(novoAno));
		}

		// Ano com dois digitos: abaixo de 20 vira 20xx, os demais 19xx
		private static int ajusteAnoNascimento(int ano)
		{
			if (ano < 100) ano += ano < 20 ? 2000 : 1900;  
			return ano;
		}
	}
}
