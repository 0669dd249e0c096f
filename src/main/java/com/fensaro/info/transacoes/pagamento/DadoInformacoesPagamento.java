/*
 * Holds the data of one payment as a set of Dado wrappers, such as amounts, dates, document
 * numbers, bar code, client and instalment details. The accessors read and write the fields
 * directly, with no fetch or dirty call. Most setters also call setAltera(true). The setters for
 * the insurance vectors, person code, expense type and instalment fields store the value without
 * changing that flag. Cost centres are not kept: the getter returns null and the setter discards
 * its argument.
 */
package com.fensaro.info.transacoes.pagamento;

import com.fensaro.info.identificacoes.DadoCodigoPessoa;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;

public class DadoInformacoesPagamento extends com.fensaro.info.tiposGerais.Dado {

    /**
     * Every field is a Dado wrapper reference and starts out null; setters store the given
     * reference as it is, null included.
     */
    private com.fensaro.info.tiposGerais.DadoString agArrecadadora;
    private com.fensaro.info.transacoes.pagamento.DadoCodigoBarras codigoBarras;
    private com.fensaro.info.tiposGerais.DadoData dataCredito;
    private com.fensaro.info.tiposGerais.DadoData dataPagamento;
    private com.fensaro.info.tiposGerais.DadoData dataVencimento;
    private com.fensaro.info.tiposGerais.DadoString empresaCreditada;
    private com.fensaro.info.tiposGerais.DadoString formaArrecadacao;
    private com.fensaro.info.tiposGerais.DadoInt mac;
    private com.fensaro.info.tiposGerais.DadoString numeroCliente;
    private com.fensaro.info.tiposGerais.DadoString numeroDoc;
    private com.fensaro.info.tiposGerais.DadoInt tipoPagamento;
    private com.fensaro.info.tiposGerais.DadoCSIBigDecimal valorPagamento;
    private com.fensaro.info.tiposGerais.DadoCSIBigDecimal valorTarifa;

    /**
     * The client involved in the transaction, set through setCliente, which also marks the object
     * changed.
     */
    private com.fensaro.info.clientes.DadoClienteTransacao cliente;
    private static final long serialVersionUID = -2884403265644043714L;

    private DadoCodigoPessoa codigoPessoa;
    private DadoString tipoDespesa;           

    /**
     * Instalment count, instalment number and instalment value; their setters do not call
     * setAltera.
     */
    private DadoInt qtdParcelas;
    private DadoInt numParcelas;
    private DadoCSIBigDecimal valorParcelas;

    /**
     * Two vectors read through getInformeExcecao and getValorSeguro. Their setters neither call
     * setAltera nor check the vector contents.
     */
    private com.fensaro.info.tiposGerais.DadoVetor codigoSeguro;
    private com.fensaro.info.tiposGerais.DadoVetor valorSeguro;

    private DadoString plataforma;

    /**
     * Leaves every field null; callers fill it through the setters.
     */
    public DadoInformacoesPagamento() {
    }

    /**
     * Used by the persistence layer's create to build an empty instance through Dado's ClassInfo
     * constructor.
     */
    public DadoInformacoesPagamento(com.odi.ClassInfo odiClassInfo) {
        super(odiClassInfo);
    }

    public com.fensaro.info.tiposGerais.DadoString getAgArrecadadora() {
        return this.agArrecadadora;
    }

    public com.fensaro.info.transacoes.pagamento.DadoCodigoBarras getCodigoBarras() {
        return this.codigoBarras;
    }

    public com.fensaro.info.tiposGerais.DadoData getDataCredito() {
        return this.dataCredito;
    }

    public com.fensaro.info.tiposGerais.DadoData getDataPagamento() {
        return this.dataPagamento;
    }

    public com.fensaro.info.tiposGerais.DadoData getDataVencimento() {
        return this.dataVencimento;
    }

    public com.fensaro.info.tiposGerais.DadoString getEmpresaCreditada() {
        return this.empresaCreditada;
    }

    public com.fensaro.info.tiposGerais.DadoString getFormaArrecadacao() {
        return this.formaArrecadacao;
    }

    public com.fensaro.info.tiposGerais.DadoInt getMac() {
        return this.mac;
    }

    public com.fensaro.info.tiposGerais.DadoString getNumeroCliente() {
        return this.numeroCliente;
    }

    public com.fensaro.info.tiposGerais.DadoString getNumeroDoc() {
        return this.numeroDoc;
    }

    public com.fensaro.info.tiposGerais.DadoInt getTipoPagamento() {
        return this.tipoPagamento;
    }

    public com.fensaro.info.tiposGerais.DadoCSIBigDecimal getValorPagamento() {
        return this.valorPagamento;
    }

    public com.fensaro.info.tiposGerais.DadoCSIBigDecimal getValorTarifa() {
        return this.valorTarifa;
    }

    public void setAgArrecadadora(com.fensaro.info.tiposGerais.DadoString novaAgArrecadadora) {
        // This setter and the others that follow it replace the reference and then call
        // setAltera(true), so the object is flagged as changed even when the same value is set
        // again.
        agArrecadadora = novaAgArrecadadora;
        setAltera(true);
    }

    public void setCodigoBarras(com.fensaro.info.transacoes.pagamento.DadoCodigoBarras novoCodigoBarras) {
        codigoBarras = novoCodigoBarras;
        setAltera(true);
    }

    public void setDataCredito(com.fensaro.info.tiposGerais.DadoData novaDataCredito) {
        dataCredito = novaDataCredito;
        setAltera(true);
    }

    public void setDataPagamento(com.fensaro.info.tiposGerais.DadoData novaDataPagamento) {
        dataPagamento = novaDataPagamento;
        setAltera(true);
    }

    public void setDataVencimento(com.fensaro.info.tiposGerais.DadoData novaDataVencimento) {
        dataVencimento = novaDataVencimento;
        setAltera(true);
    }

    public void setEmpresaCreditada(com.fensaro.info.tiposGerais.DadoString novaEmpresaCreditada) {
        empresaCreditada = novaEmpresaCreditada;
        setAltera(true);
    }

    public void setFormaArrecadacao(com.fensaro.info.tiposGerais.DadoString novaFormaArrecadacao) {
        formaArrecadacao = novaFormaArrecadacao;
        setAltera(true);
    }

    public void setMac(com.fensaro.info.tiposGerais.DadoInt novoMac) {
        mac = novoMac;
        setAltera(true);
    }

    public void setNumeroCliente(com.fensaro.info.tiposGerais.DadoString novoNumeroCliente) {
        numeroCliente = novoNumeroCliente;
        setAltera(true);
    }

    public void setNumeroDoc(com.fensaro.info.tiposGerais.DadoString novoNumeroDoc) {
        numeroDoc = novoNumeroDoc;
        setAltera(true);
    }

    public void setTipoPagamento(com.fensaro.info.tiposGerais.DadoInt novoTipoPagamento) {
        tipoPagamento = novoTipoPagamento;
        setAltera(true);
    }

    public void setValorPagamento(com.fensaro.info.tiposGerais.DadoCSIBigDecimal novoValorPagamento) {
        valorPagamento = novoValorPagamento;
        setAltera(true);
    }

    public void setValorTarifa(com.fensaro.info.tiposGerais.DadoCSIBigDecimal novoValorTarifa) {
        valorTarifa = novoValorTarifa;
        setAltera(true);
    }

    public com.fensaro.info.clientes.DadoClienteTransacao getCliente() {
        return this.cliente;
    }

    public void setCliente(com.fensaro.info.clientes.DadoClienteTransacao newCliente)
    {
        cliente = newCliente;
        setAltera(true);
    }

    // Centros de custo nao sao guardados nesta classe
    public DadoVetor getCentrosCusto() {
        // Always null, whatever setCentrosCusto was given, so callers must handle a null vector.
        return null;
    }

    public DadoCodigoPessoa getCodigoPessoa() {
        return codigoPessoa;
    }

    public DadoString getTipoDespesa() {
        return tipoDespesa;
    }

    /**
     * The read side of setQtdParcelas, despite the different spelling.
     */
    public DadoInt getQtdeParcelas() {
        return qtdParcelas;
    }

    public DadoInt getNumParcelas() {
        return numParcelas;
    }

    public DadoCSIBigDecimal getValorParcelas() {
        return valorParcelas;
    }

    // Devolve os codigos de seguro
    public com.fensaro.info.tiposGerais.DadoVetor getInformeExcecao() {
        // Returns the codigoSeguro vector; this is the only getter for the value stored by
        // setCodigoSeguro.
        return codigoSeguro;
    }

    public com.fensaro.info.tiposGerais.DadoVetor getValorSeguro() {
        return valorSeguro;
    }

    public void setCodigoSeguro(com.fensaro.info.tiposGerais.DadoVetor novoValor) {
        // Unlike the main setters, this one and the setters for valorSeguro, codigoPessoa,
        // tipoDespesa and the instalment fields do not call setAltera, so the change flag keeps
        // its previous value.
        codigoSeguro = novoValor;
    }

    public void setValorSeguro(com.fensaro.info.tiposGerais.DadoVetor novoValor) {
        valorSeguro = novoValor;
    }

    /**
     * Empty body: the argument is dropped, so getCentrosCusto still returns null afterwards.
     */
    public void setCentrosCusto(DadoVetor newCentrosCusto) {
    }

    public void setCodigoPessoa(DadoCodigoPessoa newCodigoPessoa) {
        this.codigoPessoa = newCodigoPessoa;
    }

    public void setTipoDespesa(DadoString newTipoDespesa) {
        this.tipoDespesa = newTipoDespesa;
    }

    public void setQtdParcelas(DadoInt newQtdParcelas) {
        this.qtdParcelas = newQtdParcelas;
    }

    public void setNumParcelas(DadoInt newNumParcelas) {
        this.numParcelas = newNumParcelas;
    }

    public void setValorParcelas(DadoCSIBigDecimal newValorParcelas) {
        this.valorParcelas = newValorParcelas;
    }

    public DadoString getPlataforma() {
        return plataforma;
    }

    public void setPlataforma(DadoString novaPlataforma) {
        // Marks the object changed, as the main payment setters do.
        this.plataforma = novaPlataforma;
        setAltera(true);
    }
}
