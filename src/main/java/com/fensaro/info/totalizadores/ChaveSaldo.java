package com.fensaro.info.totalizadores;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;

/**
 * Key for a balance by date, store, payment form code and status, with no plan or detail fields.
 * Immutable after construction.
 */
public class ChaveSaldo extends Chave
{
	private Data data;
	private String loja;
	private String codigoForma;
	private String status;
	
	public ChaveSaldo(Data data,String loja,String codigoForma,String status) 
	{
		super();
		setData(data);
		setLoja(loja);
		setCodigoForma(codigoForma);
		setStatus(status);
	}

	/**
	 * @return Returns the codigoForma.
	 */
	public String getCodigoForma() {
		return codigoForma;
	}
	
	/**
	 * @return Returns the data.
	 */
	public Data getData() {
		return data;
	}
	
	/**
	 * @return Returns the loja.
	 */
	public String getLoja() {
		return loja;
	}
	
	/**
	 * @return Returns the status.
	 */
	public String getStatus() {
		return status;
	}
	
	/**
	 * @param codigoForma The codigoForma to set.
	 */
	private void setCodigoForma(String codigoForma) {
		this.codigoForma = codigoForma;
	}
	
	/**
	 * @param data The data to set.
	 */
	private void setData(Data data) {
		this.data = data;
	}
	
	/**
	 * @param loja The loja to set.
	 */
	private void setLoja(String loja) {
		this.loja = loja;
	}
	
	/**
	 * @param status The status to set.
	 */
	private void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Equal only when all four fields match another ChaveSaldo. A null field on the argument
	 * throws NullPointerException.
	 */
	public boolean equals(Object obj) 
	{
		if (obj instanceof ChaveSaldo) 
		{
			ChaveSaldo ch = (ChaveSaldo) obj;
			if (ch.getData().equals(getData()) && ch.getCodigoForma().equals(getCodigoForma()) && 
					ch.getLoja().equals(getLoja())&& ch.getStatus().equals(getStatus())) 
			{
				return true;
			} 
			else 
			{
				return false;
			}
		} 
		else 
		{
			return false;
		}
	}
	
	/**
	 * Fields are joined without a separator, so the text is not a unique key for every input.
	 */
	public String toString()
	{
		return new StringBuffer(
				String.valueOf(getData().dataToString()))
				.append(getLoja())
				.append(getCodigoForma())
				.append(getStatus())
				.toString();
	}
    public void touch() 
    {
    }
}
