/*
 * Repository of standard agenda tasks over the generic DAL, built like CADFeriados but using only
 * key lookups plus a full listing. Each public method forwards to a CADGenerico helper and casts
 * the result where needed, and the listing uses the no-argument buscaGenerico. connect registers
 * the access object under code 101, and connectLocal creates an AcessoTarefaPadraoODI, which
 * requires the bank access to be an IntAcessoBancoODI.
 */
package com.fensaro.services.dal.scheduler;

import com.fensaro.info.tarefas.RepositorioTarefasPadrao;
import com.fensaro.info.tarefas.TarefaAgendaPadrao;
import com.fensaro.info.tiposGerais.ChaveString;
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

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Collection;

public class CADTarefaPadrao extends CADGenerico implements RepositorioTarefasPadrao {

    /**
     * Construtor que recebe uma referência para o banco lógico para a sessão.
     * 
     * @param referenciaBancoGenerico
     *            Referência para o banco lógico.
     * @throws ExcecaoCADFatal
     */
    public CADTarefaPadrao(IntBancoDAL referenciaBancoGenerico) throws ExcecaoCADFatal {
        super(referenciaBancoGenerico);
    }

    public void atualiza(TarefaAgendaPadrao objeto) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita {
        // The update is passed unchanged to atualizaGenerico.
        atualizaGenerico(objeto);
    }

    public TarefaAgendaPadrao busca(ChaveString chave) throws ExcecaoCADObjetoInexistente,ExcecaoCADFatal,ExcecaoCADNaoHaTransacaoEmAndamento {

        // The generic lookup returns Object, so a result that is not a TarefaAgendaPadrao raises
        // ClassCastException.
        return (TarefaAgendaPadrao)buscaGenerico(chave);
    }

	/* (non-Javadoc)
	 * @see com.fensaro.info.tarefas.RepositorioTarefasPadrao#buscaTarefasPadrao()
	 */
    public Collection buscaTarefasPadrao() throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
        // Returns buscaGenerico's Collection as it is, with no filtering or sorting here.
        return buscaGenerico();
    }
	
    /* (non-Javadoc)
     * @see com.fensaro.services.dal.CADGenerico#connect(java.lang.String, com.fensaro.services.dal.IntAcessoBanco)
     */
    protected String connect(String objectName, IntAcessoBanco interfaceAcesso) throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida, NotBoundException {
        // Uses code 101, while CADFeriados.connect passes 102; each repository hands its own value
        // to connectAcesso.
        return getBancoGenerico().connectAcesso(objectName, 101, interfaceAcesso);
    }
    
    /* (non-Javadoc)
     * @see com.fensaro.services.dal.CADGenerico#connectLocal(com.fensaro.services.dal.IntAcessoBanco)
     */
    protected IntAcessoCadastro connectLocal(IntAcessoBanco intAcessoBanco) throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida {
        // The cast fails with ClassCastException if the bank access is not an IntAcessoBancoODI.
        return new AcessoTarefaPadraoODI((IntAcessoBancoODI)intAcessoBanco);
    }

    /* (non-Javadoc)
     * @see com.fensaro.info.tarefas.RepositorioTarefasPadrao#consulta(com.fensaro.info.tiposGerais.ChaveString)
     */
    public boolean consulta(ChaveString chaveTarefaPadrao) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
        // Existence check by key alone, using the key-only form of consultaGenerico.
        return super.consultaGenerico(chaveTarefaPadrao);
    }

    public void exclui(ChaveString chaveTarefaPadrao) throws ExcecaoCADObjetoInexistente,ExcecaoCADFatal,ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita {

        // Deletion by key is delegated directly.
        excluiGenerico(chaveTarefaPadrao);
    }

    public void inclui(TarefaAgendaPadrao objeto) throws ExcecaoCADObjetoJaExistente,ExcecaoCADFatal,ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita {

        // Insertion is delegated directly.
        incluiGenerico(objeto);
    }
}
