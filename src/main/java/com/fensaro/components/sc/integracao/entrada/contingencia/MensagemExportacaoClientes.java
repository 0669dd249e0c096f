package com.fensaro.components.sc.integracao.entrada.contingencia;

import com.fensaro.services.communication.messaging.Mensagem;

import java.util.Vector;

/**
 * Mensagem com os arquivos para exportacao de clientes
 */
public class MensagemExportacaoClientes implements Mensagem {

    /**
     * The Vector given to the constructor is stored and returned as is, with no copy.
     */
    private Vector arquivos;
    
    /**
     * Cria uma mensagem com os arquivos dados
     * @param arquivos arquivos da exportacao
     */
    public MensagemExportacaoClientes(Vector arquivos) {
        this.arquivos = arquivos;
    }
    
    public Vector getArquivos() {
        return arquivos;
    }
}
