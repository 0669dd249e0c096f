package com.fensaro.info.transacoes.venda;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoHoraInvalida;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.recebimentos.ExcecaoRecebimentoInvalido;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;

/**
 * Adds order and billing data to a payment. These accessors skip fetch and dirty, and no class
 * info lists these fields, so they behave as plain in-memory fields.
 */
public class ItemPagamentoEstendido extends ItemPagamento {
	private CSIBigDecimal valorTotal;
	private String codVendedor; // Informa o código do Vendedor responsável pela venda
	/**
	 * It is a plain int with no range check, so any value can be stored.
	 */
	private int statusExterno; // Status da transação (confirmada, rejeitada, pendente, etc);
	private long numeroPedido;
	private static final long serialVersionUID = -6604000041542086238L;
	private int tpNota; // Tipo de nota relativo a nota de compras
	private String numContraSeg;
	private int codTpServ;
	private String codCli;
	private int codConFin;
	private Data dataEnt;
	private Data dataRef;
	private String serie;
	private CSIBigDecimal taxaAdm;
	private int tipoPed; // Utilizado para informar se o pedido é A-Receber ou Entrega futura, normal

	public ItemPagamentoEstendido()
	{
		super();
	}
	
	/**
	 * @param nsu	NSU é o número sequencial de uma transacao de venda
	 * @param hora 	hora em que o resposta de autorização de recebimento foi recebida.
	 * @param novoRecebimento 	Recebimento feito nesta venda.
	 */
	public ItemPagamentoEstendido(
			String nsu,
			Hora hora,
			Recebimento novoRecebimento)
			throws
				ExcecaoStringInvalido,
				ExcecaoHoraInvalida,
				ExcecaoRecebimentoInvalido
		{
				// All extra fields keep their Java defaults: 0 for the numbers and null for the
				// objects, including valorTotal until setValorTotal is called.
				super(nsu, hora, novoRecebimento);
		}

	/**
	 * 
	 * @return codTpServ
	 */
	public int getCodTpServ()
	{
	    return codTpServ;
	}
	/**
	 * 
	 * @return codVendedor
	 */
	public String getCodVendedor()
	{
	    return codVendedor;
	}

	/**
	 * 
	 * @return numContraSeg
	 */
	public String getNumContraSeg()
	{
	    return numContraSeg;
	}

	/**
	 * 
	 * @return numeroPedido
	 */
	public long getNumeroPedido()
	{
	    return numeroPedido;
	}

	/**
	 * 
	 * @return statusExterno
	 */
	public int getStatusExterno()
	{
	    return statusExterno;
	}

	/**
	 * 
	 * @return tpNota
	 */
	public int getTpNota()
	{
	    return tpNota;
	}

	/**
	 * 
	 * @return valorTotal
	 */
	public CSIBigDecimal getValorTotal()
	{
	    return valorTotal;
	}

	public void setCodTpServ(int valor)
	{
	   this.codTpServ = valor;
	}

	public void setCodVendedor(String valor)
	{
	   this.codVendedor = valor;
	}

	public void setNumContraSeg(String valor)
	{
	   this.numContraSeg = valor;
	}

	public void setNumeroPedido(long valor)
	{
	   this.numeroPedido = valor;
	}

	public void setStatusExterno(int valor)
	{
	   this.statusExterno = valor;
	}

	public void setTpNota(int valor)
	{
	   this.tpNota = valor;
	}

	public void setValorTotal(CSIBigDecimal valor)
	{
	   // Null becomes zero, so once this setter has run, getValorTotal never returns null.
	   if (valor != null)
	       this.valorTotal = valor;
	   else
		   this.valorTotal = CSIBigDecimal.getZero();
	}

	/**
	 * 
	 * @return codCli
	 */
	public String getCodCli()
	{
	    return codCli;
	}

	
	/**
	 * 
	 * @return codConFin
	 */
	public int getCodConFin()
	{
	    return codConFin;
	}

	
	/**
	 * 
	 * @return dataEnt
	 */
	public Data getDataEnt()
	{
	    return dataEnt;
	}

	
	/**
	 * 
	 * @return dataRef
	 */
	public Data getDataRef()
	{
	    return dataRef;
	}

	
	/**
	 * 
	 * @return serie
	 */
	public String getSerie()
	{
	    return serie;
	}

	
	/**
	 * 
	 * @return taxaAdm
	 */
	public CSIBigDecimal getTaxaAdm()
	{
	    return taxaAdm;
	}

	
	/**
	 * 
	 * @return tipoPed
	 */
	public int getTipoPed()
	{
	    return tipoPed;
	}

	
	public void setCodCli(String valor)
	{
	   this.codCli = valor;
	}

	
	public void setCodConFin(int valor)
	{
	   this.codConFin = valor;
	}

	
	public void setDataEnt(Data valor)
	{
	   this.dataEnt = valor;
	}

	
	public void setDataRef(Data valor)
	{
	   this.dataRef = valor;
	}

	
	public void setSerie(String valor)
	{
	   this.serie = valor;
	}

	
	/**
	 * Unlike setValorTotal, this setter stores null as given.
	 */
	public void setTaxaAdm(CSIBigDecimal valor)
	{
	   this.taxaAdm = valor;
	}

	
	public void setTipoPed(int valor)
	{
	   this.tipoPed = valor;
	}


}
