/*
 * Collects price fields as text, parses each one as it is set, and getDado then turns them into a
 * Precos wrapped in a DadoPrecos. Setters may be called in any order before getDado. Every price
 * value is optional, and getDado adds a price to the set only when all the fields that price needs
 * have been set; the others are left out without an error.
 */
package com.fensaro.info.multiploEANPorLoja;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.TiposOrigensPreco;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.produtos.DadoPrecos;
import com.fensaro.info.produtos.ExcecaoPrecoCustoInvalido;
import com.fensaro.info.produtos.ExcecaoPrecoPadraoInvalido;
import com.fensaro.info.produtos.ExcecaoPrecoTransferenciaInvalido;
import com.fensaro.info.produtos.ExcecaoPrecoVendaInvalido;
import com.fensaro.info.produtos.Preco;
import com.fensaro.info.produtos.PrecoPadrao;
import com.fensaro.info.produtos.PrecoVenda;
import com.fensaro.info.produtos.Precos;
import com.fensaro.services.exceptions.ExcecaoConstanteInvalida;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIBigDecimal;

class MontaPrecos {
	//preco de custo
	private CSIBigDecimal valorPrecoCusto;
	//precopadrao
	private Constante constantePrecoPadrao;
	private Data dataPrecoPadrao;
	private CSIBigDecimal valorPrecoPadrao;
	//	PrecoTransferencia
	private CSIBigDecimal valorPrecoTransferencia;
	//	PrecoVenda
	private Constante constantePrecoVenda;
	private CSIBigDecimal valorPrecoVenda;
	//	datas para controle para os preços
	private Data dataInicioPrecoVenda;
	private Data dataInicioPrecoCusto;
	private Data dataInicioPrecoTransferencia;		

	public void setValorPrecoCusto(String valor) throws NumberFormatException{
		valorPrecoCusto = new CSIBigDecimal(valor);
	}

	public void setConstantePrecoPadrao(String texto) throws ExcecaoObjetoInexistente{
		// The origin constant is looked up by text in TiposOrigensPreco; the text is not kept.
		constantePrecoPadrao = TiposOrigensPreco.getConstante(texto);
	}

	/**
	 * Reads fixed positions: characters 0–1 give the day, 3–4 the month, and everything from 6 on
	 * the year. The separators at positions 2 and 5 are skipped but never checked. Text shorter
	 * than six characters throws StringIndexOutOfBoundsException, and non-digits throw
	 * NumberFormatException; neither appears in the throws clause.
	 */
	private Data getData(String texto) throws 
		ExcecaoDataInvalida,
		ExcecaoDiaInvalido,
		ExcecaoMesInvalido,
		ExcecaoAnoInvalido{
		
		int dia = Integer.parseInt(texto.substring(0,2));
		int mes = Integer.parseInt(texto.substring(3,5));
		int ano = Integer.parseInt(texto.substring(6));
		
		Data data = new Data(dia,mes,ano);
		
		return data;
	}

	public void setDataPrecoPadrao(String texto) throws
		ExcecaoDataInvalida,
		ExcecaoDiaInvalido,
		ExcecaoMesInvalido,
		ExcecaoAnoInvalido{
		dataPrecoPadrao = getData(texto);
	}
	
	public void setValorPrecoPadrao(String valor) throws NumberFormatException{
		// Parsing happens here, so bad numeric text fails at set time with NumberFormatException,
		// not later in getDado.
		valorPrecoPadrao = new CSIBigDecimal(valor);
	}
	
	public void setValorPrecoTransferencia(String valor) throws NumberFormatException{
		valorPrecoTransferencia = new CSIBigDecimal(valor);
	}
	
	public void setValorPrecoVenda(String valor) throws NumberFormatException{
		valorPrecoVenda = new CSIBigDecimal(valor);
	}

	public void setConstantePrecoVenda(String texto) throws ExcecaoObjetoInexistente{
		constantePrecoVenda = TiposOrigensPreco.getConstante(texto);
	}

	public void setDataInicioPrecoVenda(String texto) throws
		ExcecaoDataInvalida,
		ExcecaoDiaInvalido,
		ExcecaoMesInvalido,
		ExcecaoAnoInvalido{
		dataInicioPrecoVenda = getData(texto);
	}

	public void setDataInicioPrecoCusto(String texto) throws
		ExcecaoDataInvalida,
		ExcecaoDiaInvalido,
		ExcecaoMesInvalido,
		ExcecaoAnoInvalido{
		dataInicioPrecoCusto = getData(texto);
	}


	public void setDataInicioPrecoTransferencia(String texto) throws
		ExcecaoDataInvalida,
		ExcecaoDiaInvalido,
		ExcecaoMesInvalido,
		ExcecaoAnoInvalido{
		dataInicioPrecoTransferencia = getData(texto);
	}

	public DadoPrecos getDado() throws 
		ExcecaoConstanteInvalida,
		ExcecaoDataInvalida, 
		ExcecaoPrecoCustoInvalido, 
		ExcecaoPrecoPadraoInvalido, 
		ExcecaoPrecoTransferenciaInvalido, 
		ExcecaoPrecoVendaInvalido{
		
		// Each call builds a new Precos from the current fields, so getDado can be called more
		// than once.
		Precos ps = new Precos();
		if (valorPrecoCusto != null) {
			// A cost price needs only its value; its start date may still be null if
			// setDataInicioPrecoCusto was never called.
			Preco precoCusto = new Preco(valorPrecoCusto);
			precoCusto.setDataInicio(dataInicioPrecoCusto);
			ps.setPrecoCusto(precoCusto);
			
		}
		
		// The standard price needs value, constant and date together. Supplying only two of the
		// three drops it without an error.
		if (valorPrecoPadrao != null && constantePrecoPadrao != null && dataPrecoPadrao != null) {
			ps.setPrecoPadrao(new PrecoPadrao(valorPrecoPadrao, constantePrecoPadrao, dataPrecoPadrao));
			
		}
		
		if (valorPrecoTransferencia != null) {
			Preco precoTransferencia = new Preco(valorPrecoTransferencia);
			precoTransferencia.setDataInicio(dataInicioPrecoTransferencia);
			ps.setPrecoTransferencia(precoTransferencia);
			
		}
		
		// A sale price needs value and constant; its start date may be null. The transfer price
		// above, like the cost price, needs only its value.
		if (valorPrecoVenda != null && constantePrecoVenda != null) {
			PrecoVenda precoVenda = new PrecoVenda(valorPrecoVenda, constantePrecoVenda);
			precoVenda.setDataInicio(dataInicioPrecoVenda);
			ps.setPrecoVenda(precoVenda);
		}

		DadoPrecos dado = new DadoPrecos();
		dado.setValor(ps);
		
		return dado;
	}
}
