package com.fensaro.info.totalizadores;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;

/**
 * Immutable key for one balance detail: date, plan, detail fields, store, payment form code and
 * status. Fields are set only through the constructor's private setters.
 */
public class ChaveDetalhamentoSaldo extends Chave
{
    private Data data;
    private String detForma;
    private String codPlano;
    private String detPlano;
    private String loja;
    private String codigoForma;
    private String status;
    public ChaveDetalhamentoSaldo(Data data, String codPlano, String detForma, String detPlano, String loja, String codigoForma, String status)
    {
        super();
        setData(data);
        setCodPlano(codPlano);
        setDetForma(detForma);
        setDetPlano(detPlano);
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
     * @return Returns the codPlano.
     */
    public String getCodPlano() {
        return codPlano;
    }

    
    /**
     * @return Returns the data.
     */
    public Data getData() {
        return data;
    }

    /**
     * @return Returns the detForma.
     */
    public String getDetForma() {
        return detForma;
    }

    /**
     * @return Returns the detPlano.
     */
    public String getDetPlano() {
        return detPlano;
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
     * @param codPlano The codPlano to set.
     */
    private void setCodPlano(String codPlano) {
        this.codPlano = codPlano;
    }

    /**
     * @param data The data to set.
     */
    private void setData(Data data) {
        this.data = data;
    }

    /**
     * @param detForma The detForma to set.
     */
    private void setDetForma(String detForma) {
        this.detForma = detForma;
    }

    /**
     * @param detPlano The detPlano to set.
     */
    private void setDetPlano(String detPlano) {
        this.detPlano = detPlano;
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
     * Equal only when all seven fields match another ChaveDetalhamentoSaldo. Every field is
     * dereferenced on the argument, so a null field on it throws NullPointerException instead of
     * returning false. hashCode is not overridden here.
     */
    public boolean equals(Object obj) 
    {
        if (obj instanceof ChaveDetalhamentoSaldo) 
        {
            ChaveDetalhamentoSaldo ch = (ChaveDetalhamentoSaldo) obj;
            // The order of the checks does not change the result, but the first null getter
            // reached decides where the exception is thrown.
            if (ch.getData().equals(getData()) && ch.getCodigoForma().equals(getCodigoForma()) && 
                ch.getCodPlano().equals(getCodPlano())&&
                ch.getDetPlano().equals(getDetPlano()) && ch.getDetForma().equals(getDetForma())&&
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
     * Concatenates the fields with no separator, so different keys can give the same text, e.g.
     * plan "1" and detail "23" against plan "12" and detail "3". A null field appears as "null".
     */
    public String toString()
    {
        return new StringBuffer(
                String.valueOf(getData().dataToString()))
                .append(getCodPlano())
                .append(getDetForma())
                .append(getDetPlano())
                .append(getLoja())
                .append(getCodigoForma())
                .append(getStatus())
                .toString();
    }

    /**
     * Empty body; the key has no state to refresh.
     */
    public void touch() 
    {
    }
}
