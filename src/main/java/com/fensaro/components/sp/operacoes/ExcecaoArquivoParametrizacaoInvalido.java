package com.fensaro.components.sp.operacoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Exceçao que indica que não foi possivel encontrar o arquivo de dados para
 * efetuar a abertura de dia.
 */
public class ExcecaoArquivoParametrizacaoInvalido extends ExcecaoLocal {
    /**
     * Constrói a exceção com o código default.
     */
    public ExcecaoArquivoParametrizacaoInvalido() {
        // No-argument form always carries the default code FEC04, so every caller using it shares
        // that one code.
        super("FEC04");
    }

    /**
     * Constrói a exceção com o código indicado.
     *
     * @param codigo Código da exceção.
     */
    public ExcecaoArquivoParametrizacaoInvalido(String codigo) {
        // The code is passed through unchanged; no check is made that it belongs to the FEC
        // family.
        super(codigo);
    }

    /**
     * Construtor.
     *
     * @param codigo
     *            Codigo da excecao.
     * @param complemento
     *            Complemento.
     * @param detalhe
     *            Detalhe.
     * @param causa
     *            Causa.
     */
    public ExcecaoArquivoParametrizacaoInvalido(String codigo,
            String complemento, String detalhe, Throwable causa) {
        // All four values go straight to ExcecaoLocal, which lets a caller attach a complement,
        // detail text and the underlying cause.
        super(codigo, complemento, detalhe, causa);
    }

}
