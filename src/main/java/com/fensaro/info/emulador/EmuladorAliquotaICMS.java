/*
 * Serializable value object tying one aliquota code and value to an emulator record through the
 * same four identifying fields Emulador uses: company, store, component and movement date. It has
 * plain accessors only, with no validation or derived values.
 */
package com.fensaro.info.emulador;

import com.fensaro.info.datas.Data;
import com.fensaro.util.CSIBigDecimal;

import java.io.Serializable;

public class EmuladorAliquotaICMS implements Serializable
{
    /**
     * Fixed so serialized instances stay compatible when the class changes.
     */
    private static final long serialVersionUID = -9095381767172979532L;

	private String codigoEmpresa;
    private String codigoLoja;
    private String codigoComponente;
    private Data   dataMovimento;

    /**
     * codigoAliquota and valorAliquota are independent; nothing here checks that a value belongs
     * to the code or lies in any range.
     */
    private String codigoAliquota;
    private CSIBigDecimal valorAliquota;

    public String getCodigoEmpresa()
    {
        return codigoEmpresa;
    }

    public void setCodigoEmpresa(String codigoEmpresa)
    {
        this.codigoEmpresa = codigoEmpresa;
    }

    public String getCodigoLoja()
    {
        return codigoLoja;
    }

    public void setCodigoLoja(String codigoLoja)
    {
        this.codigoLoja = codigoLoja;
    }

    public String getCodigoComponente()
    {
        return codigoComponente;
    }

    public void setCodigoComponente(String codigoComponente)
    {
        this.codigoComponente = codigoComponente;
    }

    public Data getDataMovimento()
    {
        return dataMovimento;
    }

    public void setDataMovimento(Data dataMovimento)
    {
        this.dataMovimento = dataMovimento;
    }

    public String getCodigoAliquota()
    {
        return codigoAliquota;
    }

    public void setCodigoAliquota(String codigoAliquota)
    {
        this.codigoAliquota = codigoAliquota;
    }

    public CSIBigDecimal getValorAliquota()
    {
        return valorAliquota;
    }

    public void setValorAliquota(CSIBigDecimal valorAliquota)
    {
        this.valorAliquota = valorAliquota;
    }
}
