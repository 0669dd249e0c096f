/*
 * Holds one row of a per-store, per-product sales summary and fills itself from a JDBC ResultSet
 * by column position. A caller passes a positioned ResultSet to mapResultSetObjeto, which copies
 * its nine columns into the fields and returns this same object, whose getters then expose the
 * values. Until a row is mapped, the strings are empty and the amounts are CSIBigDecimal.ZERO.
 */
package com.fensaro.services.dal.relacional.resumo;

import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetObjeto;
import com.fensaro.util.CSIBigDecimal;

import java.sql.ResultSet;

public class MapeamentoResVendaProd implements IntMapeadorResultSetObjeto
{
	private String numeroLoja = "";
	private String codProduto  = "";
	private String descProd = "";
	private CSIBigDecimal quantidade = CSIBigDecimal.ZERO;
	private CSIBigDecimal valVenda = CSIBigDecimal.ZERO;
	private CSIBigDecimal valCusto = CSIBigDecimal.ZERO;
	private CSIBigDecimal valImposto = CSIBigDecimal.ZERO;
	private CSIBigDecimal percUtilizado = CSIBigDecimal.ZERO;
	private String entImpressora = "";
	
	public String getCodProd()
	{
		return codProduto;
	}
	
	public String getDescProd()
	{
		return descProd;
	}
	
	public String getEntImpressora()
	{
		return entImpressora;
	}
	
	public String getNumeroLoja()
	{
		return numeroLoja;
	}
	public CSIBigDecimal getPercUtilizado()
	{
		return percUtilizado;
	}
	
	public CSIBigDecimal getQuantidade()
	{
		return quantidade;
	}
	
	public CSIBigDecimal getValCusto()
	{
		return valCusto;
	}
	
	public CSIBigDecimal getValImposto()
	{
		return valImposto;
	}
	
	public CSIBigDecimal getValVenda()
	{
		return valVenda;
	}
	/**
	 * Reads columns 1 to 9 in order: store, product code, description, quantity, sale value, cost,
	 * tax, percentage and printer entry. Columns 4 to 7 must be non-null, because toString is
	 * called on each value directly. Each amount is rebuilt as a CSIBigDecimal from its decimal
	 * text. The method returns this, not a new instance.
	 */
	public Object mapResultSetObjeto(ResultSet rs) throws Exception
	{
		setNumeroLoja(rs.getString(1));
		setCodProd(rs.getString(2));
		// A null description leaves the previous value, which is "" on a fresh object.
		if(rs.getString(3)!=null)
			setDescProd(rs.getString(3));
		setQuantidade(new CSIBigDecimal(rs.getBigDecimal(4).toString()));
		setValVenda(new CSIBigDecimal(rs.getBigDecimal(5).toString()));
		setValCusto(new CSIBigDecimal(rs.getBigDecimal(6).toString()));
		setValImposto(new CSIBigDecimal(rs.getBigDecimal(7).toString()));
		// A null percentage leaves percUtilizado at its previous value, ZERO on a fresh object. A
		// present value is converted like the other amounts.
		if(rs.getBigDecimal(8)!=null)
			setPercUtilizado(new CSIBigDecimal(rs.getBigDecimal(8).toString()));
		// Unlike the description, the printer entry is assigned even when the column is null.
		setEntImpressora(rs.getString(9));
		return this;
	}
	public void setCodProd(String codigoProd)
	{
		codProduto = codigoProd;
	}
	
	public void setDescProd(String descProdAux)
	{
		descProd = descProdAux;
	}
	
	public void setEntImpressora(String entImpressoraAux)
	{
		entImpressora = entImpressoraAux;
	}

	public void setNumeroLoja(String numeroLojaAux)
	{
		numeroLoja = numeroLojaAux;
	}
	
	public void setPercUtilizado(CSIBigDecimal percUtilizadoAux)
	{
		percUtilizado = percUtilizadoAux;
	}
	
	public void setQuantidade(CSIBigDecimal qdt)
	{
		quantidade = qdt;
	}
	
	public void setValCusto(CSIBigDecimal valCustoAux)
	{
		valCusto = valCustoAux;
	}

	public void setValImposto(CSIBigDecimal vImp)
	{
		valImposto = vImp;
	}
	public void setValVenda(CSIBigDecimal vvenda)
	{
		valVenda = vvenda;
	}



}
