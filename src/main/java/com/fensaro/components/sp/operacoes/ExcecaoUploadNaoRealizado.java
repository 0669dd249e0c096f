package com.fensaro.components.sp.operacoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Exception gerada quando não consegue fazer o upload do arquivo
 * da parametrizacao.
 */
public class ExcecaoUploadNaoRealizado extends ExcecaoLocal {

    /**
     * Constrói a exceção com o código default.
     */
    public ExcecaoUploadNaoRealizado() {
        // Default code FEC06 marks a failed upload of the parametrization file.
        super("FEC06");
    }

    /**
     * Constrói a exceção com o código indicado.
     *
     * @param codigo codigo da excecao.
     */
    public ExcecaoUploadNaoRealizado(String codigo) {
        // Lets a caller report the upload failure under a code other than the default FEC06.
        super(codigo);
    }

    /**
     * Constrói a exceção com o código indicado encapsulando a causa.
     *
     * @param codigo
     *            Código da exceção.
     * @param causa
     *            Exceção causadora.
     */
    public ExcecaoUploadNaoRealizado(String codigo, Throwable causa) {
        // Keeps the original exception as the cause so the lower-level failure is not lost.
        super(codigo, causa);
    }

}
