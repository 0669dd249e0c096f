package com.fensaro.services.dal.logFechamento;

import com.fensaro.info.constantes.CADConfigBdLogFechamento;
import com.fensaro.services.dal.GerConexoesGenerico;
import com.fensaro.services.dal.IntAcessoBanco;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;

public class GerConexoesBdLogFechamento extends GerConexoesGenerico {
    
    public static final String NOME_BANCO = "bancoLogFechamento"; 
    public static final String CAD_LOG_FECHAMENTO   = "CADLogFechamento";
    /**
     * Must equal the value passed by CADLogFechamento.connect; no other command id is accepted.
     */
    public static final int CADASTRO_LOG_FECHAMENTO = 100;

/**
 * Construtor padrão.
 * @throws <code>RemoteException</code> interno do acesso a cadastro remoto.
 * @throws <code>ExcecaoCADFatal</code>
 */
public GerConexoesBdLogFechamento() throws RemoteException, ExcecaoCADFatal {
    super(NOME_BANCO);
}

/**
 * Cria a conexão de acesso ao cadastro indicado e retorna o seu identificador.
 * @param idDoComando o cadastro a ser acessado.
 * @param acessoBanco o acesso ao banco propriamente dito.
 * @exception RemoteException Erro de acesso remoto.
 * @exception ExcecaoCADOpcaoInvalida lançada quando o cadastro indicado não é conhecido.
 * @return o identificador da conexão.
 */
public String connectRemotoAcesso(int idDoComando, IntAcessoBanco acessoBanco)
    throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida {
    try {
        String conexao = null;

        switch (idDoComando) {
            case CADASTRO_LOG_FECHAMENTO :
                // The bank access is looked up by the string form of its hashCode, so the caller
                // must have registered it under that key.
                IntAcessoLogFechamento acesso =
                    new AcessoLogFechamentoODI(
                        (IntAcessoBancoODI) getAcesso(
                            String.valueOf(acessoBanco.hashCode())));
                conexao = getNextConnection(acesso, CAD_LOG_FECHAMENTO);

                break;

            default :
                // Unknown ids fall here; the outer catch rethrows this exception unchanged.
                throw new ExcecaoCADOpcaoInvalida();
        }
        return conexao;
    } catch (Throwable e) {
        // Every failure, checked or unchecked, escapes as-is with no wrapping.
        throw lancaSemVerificacao(e);
    }
}

protected String getDescricaoConstante(String constanteID)
        throws ExcecaoObjetoInexistente {
    return CADConfigBdLogFechamento.getDescricao(constanteID);
}

/**
 * Lança a exceção passada sem que o compilador exija a sua declaração.
 */
@SuppressWarnings("unchecked")
private static <T extends Throwable> RuntimeException lancaSemVerificacao(Throwable e) throws T {
    throw (T) e;
}
}
