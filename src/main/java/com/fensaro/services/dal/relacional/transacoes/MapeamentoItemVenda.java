/*
 * Holds one sales-item row read from a JDBC ResultSet and exposes each column through getter and
 * setter pairs. mapResultSetObjeto fills the fields by column position, 1 to 17, so a query
 * feeding it must select its columns in exactly that order. When a numeric column comes back null,
 * its field keeps its prior value, which is ZERO on a fresh instance. mapResultSetObjeto never
 * sets codigoExterno, numeroCupom, precoDesconto or status; only their setters change them.
 */
package com.fensaro.services.dal.relacional.transacoes;

import com.fensaro.info.datas.Data;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetObjeto;
import com.fensaro.util.CSIBigDecimal;

import java.sql.ResultSet;

public class MapeamentoItemVenda implements IntMapeadorResultSetObjeto
{

	private String codigoComponente = "";
	private Data dataTransacao = null;
	private String nsu = "";
	private String nsuEvento = "";
	private CSIBigDecimal valorTributado = CSIBigDecimal.ZERO;
	private String tipoEvento = "";
	private CSIBigDecimal quantidade = CSIBigDecimal.ZERO;
	private CSIBigDecimal precoPraticado = CSIBigDecimal.ZERO;
	private CSIBigDecimal quantItem = CSIBigDecimal.ZERO;
	private CSIBigDecimal valorTotalItem = CSIBigDecimal.ZERO;
	private String codInternoProd = "";
	private CSIBigDecimal precoVenda = CSIBigDecimal.ZERO;
	private CSIBigDecimal percUtilizado = CSIBigDecimal.ZERO;
	private String entImpressora = "";
	private String entImpressoraNC = "";
	private CSIBigDecimal percUtilizadoNC = CSIBigDecimal.ZERO;
	private String codMercNC = "";
	private String codigoExterno = "";
	private String numeroCupom = "";
	private CSIBigDecimal precoDesconto = CSIBigDecimal.ZERO;
	private String status = "";
	
	/**
	 * Reassigns the same defaults as the field initializers, apart from precoDesconto and status,
	 * which keep their initial ZERO and "".
	 */
	public MapeamentoItemVenda()
	{
		this.codigoComponente = "";
		this.dataTransacao = null;
		this.nsu = "";
		this.nsuEvento = "";
		this.valorTributado = CSIBigDecimal.ZERO;
		this.tipoEvento = "";
		this.quantidade = CSIBigDecimal.ZERO;
		this.precoPraticado = CSIBigDecimal.ZERO;
		this.quantItem = CSIBigDecimal.ZERO;
		this.valorTotalItem = CSIBigDecimal.ZERO;
		this.codInternoProd = "";
		this.precoVenda = CSIBigDecimal.ZERO;
		this.percUtilizado = CSIBigDecimal.ZERO;
		this.entImpressora = "";
		this.entImpressoraNC = "";
		this.percUtilizadoNC = CSIBigDecimal.ZERO;
		this.codMercNC = "";
		this.numeroCupom = "";
		this.codigoExterno = "";
	}
	
	/**
	 * codMercNC is written only by setCodMerc, which mapResultSetObjeto calls with column 17.
	 */
	public String getCodMercNC()
	{
		return this.codMercNC;
	}

	public String getCodProd()
	{
		return this.codInternoProd;
	}

	public String getComponente()
	{
		return this.codigoComponente;
	}

	public Data getDataTransacao()
	{
		return this.dataTransacao;
	}

	public String getEntImpressora()
	{
		return this.entImpressora;
	}

	public String getEntImpressoraNC()
	{
		return this.entImpressoraNC;
	}

	public String getNSU()
	{
		return this.nsu;
	}
	
	public String getNSUEvento()
	{
		return this.nsuEvento;
	}


	public CSIBigDecimal getPercUtilizado()
	{
		return this.percUtilizado;
	}

	public CSIBigDecimal getPercUtilizadoNC()
	{
		return this.percUtilizadoNC;
	}

	public CSIBigDecimal getPrecoPraticado()
	{
		return this.precoPraticado;
	}

	public CSIBigDecimal getPrecoVendaProd()
	{
		return this.precoVenda;
	}

	public CSIBigDecimal getQuantidade()
	{
		return this.quantidade;
	}

	public CSIBigDecimal getQuantItem()
	{
		return this.quantItem;
	}

	public String getTipoEvento()
	{
		return this.tipoEvento;
	}

	public CSIBigDecimal getValItem()
	{
		return this.valorTotalItem;
	}

	public CSIBigDecimal getValTributado()
	{
		return this.valorTributado;
	}

	/**
	 * Changes this object instead of building a new one. If one instance maps several rows, every
	 * returned reference points to the same object, which holds the last row's values. Exceptions
	 * from the ResultSet or from the conversions pass straight to the caller.
	 */
	public Object mapResultSetObjeto(ResultSet rs) throws Exception
	{
		this.setComponente(rs.getString(1));
		// Column 2 is read as a java.sql.Date and turned into the application's Data type by
		// ConversorTiposBanco.
		this.setDataTransacao(ConversorTiposBanco.transformaData(rs.getDate(2)));
		this.setNSU(rs.getString(3));
		this.setNSUEvento(rs.getString(4));
		// Column 5 is converted with no null test, so the query must always return a value there.
		this.setValTributado( new CSIBigDecimal( rs.getBigDecimal(5).toString() ) );
		this.setTipoEvento(rs.getString(6));
		// For columns 7 to 10, 12, 13 and 16, a null value skips the setter. On a fresh instance,
		// a null quantity in column 7 leaves getQuantidade returning ZERO. On a reused instance,
		// it keeps the previous row's quantity.
		if ( rs.getBigDecimal(7) != null )
		{
			// Each decimal reaches CSIBigDecimal through its text form, via toString and the
			// String constructor.
			this.setQuantidade( new CSIBigDecimal( rs.getBigDecimal(7).toString() ) );
		}
		if ( rs.getBigDecimal(8) != null )
		{
			this.setPrecoPraticado( new CSIBigDecimal( rs.getBigDecimal(8).toString() ) );
		}
		if ( rs.getBigDecimal(9) != null )
		{
			this.setQuantItem( new CSIBigDecimal( rs.getBigDecimal(9).toString() ) );
		}
		if ( rs.getBigDecimal(10) != null )
		{
			this.setValItem( new CSIBigDecimal( rs.getBigDecimal(10).toString() ) );
		}
		// The null test reads column 11 as a BigDecimal, but the value stored is the column's
		// string reading, so the column's content must be readable both ways.
		if ( rs.getBigDecimal(11) != null )
		{
			this.setCodProd(rs.getString(11));
		}
		if ( rs.getBigDecimal(12) != null )
		{
			this.setPrecoVendaProd( new CSIBigDecimal( rs.getBigDecimal(12).toString() ) );
		}
		if ( rs.getBigDecimal(13) != null )
		{
			this.setPercUtilizado( new CSIBigDecimal( rs.getBigDecimal(13).toString() ) );
		}
		
		// String columns 1, 3, 4, 6, 14 and 15 are assigned directly, so a SQL NULL in any of them
		// replaces the "" default with null.
		this.setEntImpressora(rs.getString(14));
		this.setEntImpressoraNC(rs.getString(15));
		
		if ( rs.getBigDecimal(16) != null )
		{
			this.setPercUtilizadoNC( new CSIBigDecimal( rs.getBigDecimal(16).toString() ) );
		}
		if ( rs.getBigDecimal(17) != null )
		{
			// Column 17 uses the same pattern as column 11: a numeric null test, then the text
			// value stored into codMercNC.
			this.setCodMerc(rs.getString(17));
		}
		
		// Returns the mapper itself, which serves as the row object the caller receives.
		return this;
	}

	public void setCodMerc(String codMercNCAux)
	{
		this.codMercNC = codMercNCAux;
	}

	public void setCodProd(String codInternoProdAux)
	{
		this.codInternoProd = codInternoProdAux;
	}

	public void setComponente(String comp)
	{
		this.codigoComponente = comp;
	}

	public void setDataTransacao(Data dataAux)
	{
		this.dataTransacao = dataAux;
	}

	public void setEntImpressora(String entImpressoraAux)
	{
		this.entImpressora = entImpressoraAux;
	}

	public void setEntImpressoraNC(String entImpressoraAux)
	{
		this.entImpressoraNC = entImpressoraAux;
	}

	public void setNSU(String nsuAux)
	{
		this.nsu = nsuAux;
	}

	public void setNSUEvento(String nsuAux)
	{
		this.nsuEvento = nsuAux;
	}

	public void setPercUtilizado(CSIBigDecimal percUtilizadoAux)
	{
		this.percUtilizado = percUtilizadoAux;
	}

	public void setPercUtilizadoNC(CSIBigDecimal percUtilizadoAux)
	{
		this.percUtilizadoNC = percUtilizadoAux;
	}

	public void setPrecoPraticado(CSIBigDecimal precoPraticadoAux)
	{
		this.precoPraticado = precoPraticadoAux;
	}

	public void setPrecoVendaProd(CSIBigDecimal precoVendaAux)
	{
		this.precoVenda = precoVendaAux;
	}

	public void setQuantidade(CSIBigDecimal quantidadeAux)
	{
		this.quantidade = quantidadeAux;
	}

	public void setQuantItem(CSIBigDecimal quantItemAux)
	{
		this.quantItem = quantItemAux;
	}

	public void setTipoEvento(String tipoEventoAux)
	{
		this.tipoEvento = tipoEventoAux;
	}

	public void setValItem(CSIBigDecimal valorTotalItemAux)
	{
		this.valorTotalItem = valorTotalItemAux;
	}

	public void setValTributado(CSIBigDecimal valorTributadoAux)
	{
		this.valorTributado = valorTributadoAux;
	}
	
	/**
	 * codigoExterno and numeroCupom are filled only through their setters, never from the
	 * ResultSet.
	 */
	public String getCodigoExterno()
	{
		return codigoExterno;
	}
	
	public String getNumeroCupom()
	{
		return numeroCupom;
	}
	
	public void setCodigoExterno( String codExt )
	{
		codigoExterno = codExt;
	}
	
	public void setNumeroCupom( String numCupom )
	{
		numeroCupom = numCupom;
	}

	/**
	 * @return Returns the precoDesconto.
	 */
	public CSIBigDecimal getDesconto() {
		// mapResultSetObjeto never changes precoDesconto, so it stays ZERO unless setDesconto is
		// called.
		return precoDesconto;
	}
	/**
	 * @return Returns the status.
	 */
	public String getStatus() {
		return status;
	}
	/**
	 * @param precoDescontoAux The precoDesconto to set.
	 */
	public void setDesconto(CSIBigDecimal precoDescontoAux) {
		this.precoDesconto = precoDescontoAux;
	}
	/**
	 * @param statusAux The status to set.
	 */
	public void setStatus(String statusAux) {
		this.status = statusAux;
	}
}
