/*
 * Adds 25 fields to TransVendaComPedido: codes, flags, dates, decimal amounts and PDV note data.
 * Both public constructors only pass their arguments on, one with the set of processed orders and
 * one without, so every field added here starts at zero or null until its setter is called. Each
 * accessor reads or writes its field directly, with no validation, no copying and no store calls,
 * unlike the fetch and dirty checks in TransLogAuditoria.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;

public class TransVendaEstendida extends TransVendaComPedido {

    /**
     * The int and long fields start at 0, and the String, Data and CSIBigDecimal fields start at
     * null; no constructor here assigns any of them.
     */
    private int tpNota;

    private int tipoPed;

    private Data dataEntrega;

    /**
     * Decimal amounts are held as CSIBigDecimal. The getters return the stored reference itself,
     * and the setters accept null.
     */
    private CSIBigDecimal aliqIcm;

    private int local;

    private CSIBigDecimal vlIcm;

    private CSIBigDecimal vlIpi;

    private CSIBigDecimal vlSeguro;

    private CSIBigDecimal percSolic;

    private String flNfManual;

    private CSIBigDecimal vlJurosFin;

    private CSIBigDecimal percJuros;

    private String flAtuEst;

    private Data dtNotaPDV;

    private String flNotaPDV;

    /**
     * numNotaPDV is a long while numPDV and tpNotaPDV are int, so only the note number accepts
     * values above Integer.MAX_VALUE.
     */
    private long numNotaPDV;

    private int numPDV;

    private String seriePDV;

    private int tpNotaPDV;

    private String obsFiscal;

    private String identProc;

    private CSIBigDecimal vlMontagem;

    private String obs;

    private int codNotaCompl;

    private CSIBigDecimal vlVdLiq;

    /**
     * Kept fixed so that serialized instances stay readable after compatible changes to the class.
     */
    private static final long serialVersionUID = -4857495083970595949L;

    /** Construtor. */
    protected TransVendaEstendida() {
        super();
    }

    /**
     * Construtor com os pedidos processados.
     * 
     * @throws ExcecaoStringInvalido
     * @throws ExcecaoDataInvalida
     * @throws ExcecaoConjuntoInvalido
     */
    public TransVendaEstendida(int numero,
            String pdv,
            Data dt,
            Chave chaveOp,
            ConjuntoString pedidosProcessados,
            String numChaveCliente) throws ExcecaoDataInvalida,
            ExcecaoStringInvalido, ExcecaoConjuntoInvalido {
        // Passes the processed-order set on to TransVendaComPedido; any exception it throws for an
        // invalid set, string or date propagates unchanged.
        super(numero, pdv, dt, chaveOp, pedidosProcessados, numChaveCliente);
    }

    public TransVendaEstendida(int numero,
            String numeroPDV,
            Data data,
            Chave chaveOperador,
            String numChaveCliente) throws ExcecaoDataInvalida,
            ExcecaoStringInvalido {
        // Works like the other public constructor but without the processed-order set, so it does
        // not declare ExcecaoConjuntoInvalido.
        super(numero, numeroPDV, data, chaveOperador, numChaveCliente);
    }

    public CSIBigDecimal getAliqIcm() {
        return aliqIcm;
    }

    public int getCodNotaCompl() {
        return codNotaCompl;
    }

    public Data getDataEntrega() {
        return dataEntrega;
    }

    public Data getDtNotaPDV() {
        return dtNotaPDV;
    }

    public String getFlAtuEst() {
        return flAtuEst;
    }

    public String getFlNfManual() {
        return flNfManual;
    }

    public String getFlNotaPDV() {
        return flNotaPDV;
    }

    public String getIdentProc() {
        return identProc;
    }

    public int getLocal() {
        return local;
    }

    public long getNumNotaPDV() {
        return numNotaPDV;
    }

    public int getNumPDV() {
        return numPDV;
    }

    public String getObs() {
        return obs;
    }

    public String getObsFiscal() {
        return obsFiscal;
    }

    public CSIBigDecimal getPercJuros() {
        return percJuros;
    }

    public CSIBigDecimal getPercSolic() {
        return percSolic;
    }

    public String getSeriePDV() {
        return seriePDV;
    }

    public int getTipoPed() {
        return tipoPed;
    }

    public int getTpNota() {
        return tpNota;
    }

    public int getTpNotaPDV() {
        return tpNotaPDV;
    }

    public CSIBigDecimal getVlIcm() {
        return vlIcm;
    }

    public CSIBigDecimal getVlIpi() {
        return vlIpi;
    }

    public CSIBigDecimal getVlJurosFin() {
        return vlJurosFin;
    }

    public CSIBigDecimal getVlMontagem() {
        return vlMontagem;
    }

    public CSIBigDecimal getVlSeguro() {
        return vlSeguro;
    }

    public CSIBigDecimal getVlVdLiq() {
        return vlVdLiq;
    }

    /**
     * Setters store the given reference as it is, including null; no range or format check is made
     * on any value.
     */
    public void setAliqIcm(CSIBigDecimal valor) {
        aliqIcm = valor;
    }

    public void setCodNotaCompl(int valor) {
        codNotaCompl = valor;
    }

    public void setDataEntrega(Data novadata) {
        dataEntrega = novadata;
    }

    public void setDtNotaPDV(Data dtNotaPDV) {
        this.dtNotaPDV = dtNotaPDV;
    }

    public void setFlAtuEst(String valor) {
        flAtuEst = valor;
    }

    public void setFlNfManual(String valor) {
        this.flNfManual = valor;
    }

    public void setFlNotaPDV(String flNotaPDV) {
        this.flNotaPDV = flNotaPDV;
    }

    public void setIdentProc(String valor) {
        identProc = valor;
    }

    public void setLocal(int valor) {
        local = valor;
    }

    public void setNumNotaPDV(long numNotaPDV) {
        this.numNotaPDV = numNotaPDV;
    }

    public void setNumPDV(int numPDV) {
        this.numPDV = numPDV;
    }

    public void setObs(String valor) {
        obs = valor;
    }

    public void setObsFiscal(String valor) {
        obsFiscal = valor;
    }

    public void setPercJuros(CSIBigDecimal valor) {
        percJuros = valor;
    }

    public void setPercSolic(CSIBigDecimal valor) {
        percSolic = valor;
    }

    public void setSeriePDV(String valor) {
        seriePDV = valor;
    }

    public void setTipoPed(int valor) {
        tipoPed = valor;
    }

    /**
     * Changes only tpNota; tpNotaPDV is a separate field with its own setter.
     */
    public void setTpNota(int valor) {
        tpNota = valor;

    }

    public void setTpNotaPDV(int tpNotaPDV) {
        this.tpNotaPDV = tpNotaPDV;
    }

    public void setVlIcm(CSIBigDecimal valor) {
        vlIcm = valor;
    }

    public void setVlIpi(CSIBigDecimal valor) {
        vlIpi = valor;
    }

    public void setVlJurosFin(CSIBigDecimal valor) {
        vlJurosFin = valor;
    }

    public void setVlMontagem(CSIBigDecimal valor) {
        vlMontagem = valor;
    }

    public void setVlSeguro(CSIBigDecimal valor) {
        vlSeguro = valor;
    }

    /**
     * vlVdLiq is stored as given and is not derived here from the other amounts.
     */
    public void setVlVdLiq(CSIBigDecimal valor) {
        vlVdLiq = valor;
    }
}
