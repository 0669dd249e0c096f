package com.fensaro.services.dal.communication;

import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;

import java.rmi.RemoteException;

/**
 * Objeto que dб acesso a fila de Saida.
 * @see AcessoFilaGenericaODI
 * @see IntAcessoFilaGenerica
 */
class AcessoFilaSaidaODI extends AcessoFilaGenericaODI implements IntAcessoFilaGenerica {

    /**
     * Nome da raiz inicial de um cСdigo.
     */
    private static final String ROOT_CODIGO = "codFilaSaida";

    /**
     * Nome da raiz que conterс a fila.
     */
    private static final String ROOT_PRINCIPAL = "filaSaida";

    /**
     * Nome da raiz de backup
     */
    private static final String ROOT_BACKUP = "filaSaidaBkp";

    /**
     * Nome da raiz dos servicos.
     */
    private static final String ROOT_SERVICO = "servicoSaida";
    
    /**
     * AcessoFilaSaida construtor.
     * @throws ExcecaoCADFatal Exceчуo de fatal. <code>ExcecaoCADFatal</code>
     * @throws RemoteException Erro de Rede. <code>RemoteException</code>
     */
    protected AcessoFilaSaidaODI(IntAcessoBancoODI banco) throws ExcecaoCADFatal, RemoteException {
        // The root names passed here identify persistent database roots. Changing them makes
        // existing queue data unreachable.
        super(ROOT_PRINCIPAL, ROOT_BACKUP, banco);
    }

    /**
     * Retorna o codigo de acesso.
     * @return cod de acesso.
     */
    int getCodAcesso() {
        // Must match the access code this queue is registered under. Operation calls on this queue
        // are routed with it.
        return 101;
    }

    /**
     * Retorna o codigo de acesso.
     * @return cod de acesso.
     */
    protected int getIdentificadorAcesso() {
        // Returns the same value as getCodAcesso for this queue.
        return 101;
    }

    /**
     * Retorna o nome da raiz do codigo.
     * @return nome da raiz do codigo.
     */
    protected String getNomeRootCodigo() {
        // Persistent root that holds the last generated identifier for the output queue.
        return ROOT_CODIGO;
    }

    /**
     * Retorna o nome da raiz do servico.
     * @return nome da raiz do servico.
     */
    String getNomeRootServico() {
        // Persistent root that maps each service to its message count for the output queue.
        return ROOT_SERVICO;
    }
}
