/*
 * Holds one transaction's XML text together with the layout name, transaction type, store code,
 * coupon number, date and value that go with it. Every field is set once, in the constructor,
 * through private setters, so code outside the class can only read the values through the
 * package-private getters.
 */
package com.fensaro.components.sdi.processadorInformacoes;

import com.fensaro.info.datas.Data;

import java.io.Serializable;

/**
 * Encapsula informações sobre uma transação.
 *
 */
@SuppressWarnings("serial")
class TransacaoXML implements Serializable {

    private String nomeLayout;
    private String tipoTrans;
    private String codLoja;
    private String numCupom;
    private Data data;
    private String valor;
    private String transacaoEmXML;

    /**
     * Stores the arguments as given, with no null or format checks; note that the XML text comes
     * first, ahead of the layout name.
     */
    TransacaoXML(String transacaoEmXML, String nomeLayout, String tipoTrans, String codLoja, String numCupom, Data data,
            String valor) {
        this.setTransacaoEmXML(transacaoEmXML);
        this.setNomeLayout(nomeLayout);
        this.setTipoTrans(tipoTrans);
        this.setCodLoja(codLoja);
        this.setNumCupom(numCupom);
        this.setData(data);
        this.setValor(valor);
    }


    String getCodLoja() {
        return codLoja;
    }

    Data getData() {
        return data;
    }

    String getNomeLayout() {
        return nomeLayout;
    }

    // número do componente, fixo em zero
    String getNumComponente() {
        return "0";
    }

    String getNumCupom() {
        return numCupom;
    }

    /**
     * Like the component number, the transaction number is not stored: it returns the constant "0"
     * whatever the constructor received.
     */
    String getNumTransacao() {
        return "0";
    }

    String getTipoTrans() {
        return tipoTrans;
    }

    String getTransacaoEmXML() {
        return transacaoEmXML;
    }

    String getValor() {
        return valor;
    }

    private void setCodLoja(String newCodLoja) {
        codLoja = newCodLoja;
    }

    private void setData(Data newData) {
        data = newData;
    }

    private void setNomeLayout(String newNomeLayout) {
        nomeLayout = newNomeLayout;
    }

    private void setNumCupom(String newNumCupom) {
        numCupom = newNumCupom;
    }

    private void setTipoTrans(String newTipoTrans) {
        tipoTrans = newTipoTrans;
    }

    private void setTransacaoEmXML(String newTransacaoEmXML) {
        transacaoEmXML = newTransacaoEmXML;
    }

    private void setValor(String newValor) {
        valor = newValor;
    }

}
