package com.fensaro.info.tiposGerais;

import java.util.Vector;

/**
 * Dados usados para carregamento de dados em lote
 *
 */
public class DadosTextoEntradaLote extends DadosGerais {
    /**
     * This field is created only by the constructor with two arguments. After the constructor with
     * no parameters it is null, and the store methods throw NullPointerException.
     */
    private Vector vetorCodsLojas;

    private String linhaTextoDadoLote;

    /** Construtor sem parametros
     */
    public DadosTextoEntradaLote() {
    }

    /** Construtor
     * @param dadoOpVetCodLoja codigo de loja a incluir, pode ser nulo
     * @param linhaAsc linha de texto do lote
     */
    public DadosTextoEntradaLote(DadoOpcaoVetor dadoOpVetCodLoja, String linhaAsc) {
        vetorCodsLojas = new Vector();
        if (dadoOpVetCodLoja != null) {
            incluiCodLoja(dadoOpVetCodLoja);
        }
        linhaTextoDadoLote = linhaAsc;
    }

    public String getLinhaTextoLote() {
        return linhaTextoDadoLote;
    }

    /**
     * The array type is DadoOpcaoVetor, so every element must be a DadoOpcaoVetor or toArray
     * throws ArrayStoreException.
     */
    public DadoOpcaoVetorGeral[] getLojasOperacoes() {
        return (DadoOpcaoVetorGeral[]) vetorCodsLojas.toArray(new DadoOpcaoVetor[vetorCodsLojas.size()]);
    }

    public void incluiCodLoja(DadoOpcaoVetor dadoOpVetCodLoja) {
        vetorCodsLojas.add(dadoOpVetCodLoja);
    }

    public void resetAtualizaCampos() {
    }

    public void setLinhaTextoLote(String linhaTextoLote) {
        linhaTextoDadoLote = linhaTextoLote;
    }

    /**
     * Replaces all store codes with the contents of dado. A null dado throws NullPointerException
     * after the list has already been cleared.
     */
    public void setLojaOperacao(DadoOpcaoVetorGeral[] dado) {
        vetorCodsLojas.clear();
        for (int cont = 0; cont < dado.length; cont++) {
            vetorCodsLojas.add(dado[cont]);
        }
    }
}
