/*
 * Stores and retrieves TransLogFechamento records by delegating each repository method to the
 * matching generic operation inherited from CADGenerico, casting results to the log types. The
 * access object comes from one of two hooks. connect asks the bank for a remote connection using
 * the cadastro code CADASTRO_LOG_FECHAMENTO, while connectLocal wraps the given bank access in
 * AcessoLogFechamentoODI. Error descriptions come from CADConfigBdLogFechamento.
 */
package com.fensaro.services.dal.logFechamento;

import com.fensaro.info.constantes.CADConfigBdLogFechamento;
import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.logFechamento.RepositorioLogFechamento;
import com.fensaro.info.transacoes.logFechamento.TransLogFechamento;
import com.fensaro.services.dal.CADGenerico;
import com.fensaro.services.dal.IntAcessoBanco;
import com.fensaro.services.dal.IntAcessoCadastro;
import com.fensaro.services.dal.IntBancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Collection;

public class CADLogFechamento extends CADGenerico implements RepositorioLogFechamento {
    public CADLogFechamento(IntBancoDAL pBanco) throws ExcecaoCADFatal{
        super(pBanco);
    }
    
    public Collection busca() throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
        return buscaGenerico();
    }

    protected String connect(String url, IntAcessoBanco acessoBanco) throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida, NotBoundException {
        // CADASTRO_LOG_FECHAMENTO (100) is the case handled by the switch in
        // GerConexoesBdLogFechamento.connectRemotoAcesso, which throws ExcecaoCADOpcaoInvalida for
        // any other code.
        return getBancoGenerico().connectAcesso(url,GerConexoesBdLogFechamento.CADASTRO_LOG_FECHAMENTO,acessoBanco);
    }

    protected IntAcessoCadastro connectLocal(IntAcessoBanco acessoBanco) throws ExcecaoCADFatal,RemoteException,ExcecaoCADOpcaoInvalida {
        try {
            // The access must be an IntAcessoBancoODI; otherwise the cast throws
            // ClassCastException, which the catch below passes on unchanged.
            return new AcessoLogFechamentoODI((IntAcessoBancoODI)acessoBanco);
        } catch(Throwable e) {
            // Catching Throwable and rethrowing through lancaSemVerificacao hands the original
            // exception, checked or not, to the caller without wrapping, even when its type is
            // absent from the throws clause.
            throw lancaSemVerificacao(e);
        }
    }

    protected String getDescricaoConstante(String constanteID) throws ExcecaoObjetoInexistente {
        return CADConfigBdLogFechamento.getDescricao(constanteID);
    }

    public String getIdentificador() throws ExcecaoCADFatal,ExcecaoCADSemPermissaoDeEscrita,ExcecaoCADNaoHaTransacaoEmAndamento {
        return getIdentificadorGenerico().toString();
    }

    public void atualiza(TransLogFechamento objetoCadastro) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita {
        atualizaGenerico(objetoCadastro);
    }

    public TransLogFechamento busca(ChaveTransacao chaveTransacao) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
        // The generic search returns Object, so a stored object that is not a TransLogFechamento
        // surfaces here as ClassCastException.
        return (TransLogFechamento) buscaGenerico(chaveTransacao);
    }

    public Collection buscaPorLojasDatasStatus(String[] cdLojas, Data dtInicio, Data dtFim, String status) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
        // The four filters travel by position in one array under search type
        // BUSCAR_POR_LOJAS_DATAS_STATUS (100), in the order lojas, início, fim, status. Reordering
        // them here changes what each position carries.
        return (Collection) buscaGenerico(AcessoLogFechamentoODI.BUSCAR_POR_LOJAS_DATAS_STATUS,new Object[]{cdLojas,dtInicio,dtFim,status});
    }

    public boolean consulta(ChaveTransacao chaveTransacao) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
        return consultaGenerico(chaveTransacao);
    }

    public void exclui(ChaveTransacao chaveTransacao) throws ExcecaoCADObjetoInexistente, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
        excluiGenerico(chaveTransacao);
    }

    public void inclui(TransLogFechamento objeto) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita {
        incluiGenerico(objeto);
    }

    /**
     * Lança a exceção passada sem que o compilador exija a sua declaração.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException lancaSemVerificacao(Throwable e) throws T {
        // The cast to T is erased at runtime, so e is thrown as it is. Declaring a
        // RuntimeException return lets callers write throw lancaSemVerificacao(e), which tells the
        // compiler the branch ends there.
        throw (T) e;
    }
}
