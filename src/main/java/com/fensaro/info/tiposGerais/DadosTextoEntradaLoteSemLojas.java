package com.fensaro.info.tiposGerais;

/**
 * Dados usados para carregamento de dados em lote quando o mesmo nao possui lojas associadas
 *
 */
public class DadosTextoEntradaLoteSemLojas extends DadosTextoEntradaLote {

    /** Construtor sem parametros
     */
    public DadosTextoEntradaLoteSemLojas() {
    }

    /** Construtor
     * @param linhaAsc linha de texto do lote
     */
    public DadosTextoEntradaLoteSemLojas(String linhaAsc) {
        // Passing null means no store is added, and the list is still created.
        super(null, linhaAsc);
    }

    /**
     * Always null, even if codes were added through incluiCodLoja or setLojaOperacao.
     */
    public DadoOpcaoVetorGeral[] getLojasOperacoes() {
        return null;
    }
}
