/*
 * Holiday repository over the generic DAL: each public operation forwards to a CADGenerico helper
 * and casts the result to the type RepositorioFeriados expects. Queries other than a plain key
 * lookup pass numeric option codes to buscaGenerico and consultaGenerico, which decide how to
 * answer them. connect registers the access object with the logical bank under its own code, and
 * connectLocal builds an AcessoFeriadosODI. The class declares no fields, so any state it relies
 * on is held by CADGenerico.
 */
package com.fensaro.services.dal.scheduler;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tarefas.Feriado;
import com.fensaro.info.tarefas.RepositorioFeriados;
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

public class CADFeriados extends CADGenerico implements RepositorioFeriados {

    /**
     * Construtor que recebe uma referência para o banco lógico para a sessão.
     * 
     * @param referenciaBancoGenerico
     *            Referência para o banco lógico.
     * @throws ExcecaoCADFatal
     */
    public CADFeriados(IntBancoDAL referenciaBancoGenerico) throws ExcecaoCADFatal {
        super(referenciaBancoGenerico);
    }

    public void atualiza(Feriado objeto) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita {	    
    
        atualizaGenerico(objeto);
    }

    public Feriado busca(ChaveString chave) throws ExcecaoCADObjetoInexistente,ExcecaoCADFatal,ExcecaoCADNaoHaTransacaoEmAndamento {

        // The generic lookup returns Object, so a result that is not a Feriado raises
        // ClassCastException here.
        return (Feriado)buscaGenerico(chave);
    }

	/* (non-Javadoc)
	 * @see com.fensaro.info.tarefas.RepositorioFeriados#buscaFeriados(int)
	 */
    public Collection buscaFeriados(int ano) throws ExcecaoCADObjetoInexistente,ExcecaoCADFatal,ExcecaoCADNaoHaTransacaoEmAndamento {

        // The year is boxed into an Integer and sent with option code 100; the result is cast to
        // Collection, and its element types are not checked here.
        return (Collection)buscaGenerico(100, new Integer(ano));
    }

	/* (non-Javadoc)
	 * @see com.fensaro.info.tarefas.RepositorioFeriados#buscaProximoFeriado(com.fensaro.info.datas.Data)
	 */
    public Data buscaProximoFeriado(Data data) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
        // Sends the date with option code 101; the result is cast to Data, so a null result is
        // returned as null.
        return (Data)buscaGenerico(101, data);
	}
    
	
    /* (non-Javadoc)
     * @see com.fensaro.services.dal.CADGenerico#connect(java.lang.String, com.fensaro.services.dal.IntAcessoBanco)
     */
    protected String connect(String objectName, IntAcessoBanco interfaceAcesso) throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida, NotBoundException {
        // Registers objectName through connectAcesso under code 102 and returns the string it
        // gives back.
        return getBancoGenerico().connectAcesso(objectName, 102, interfaceAcesso);
    }
    
    /* (non-Javadoc)
     * @see com.fensaro.services.dal.CADGenerico#connectLocal(com.fensaro.services.dal.IntAcessoBanco)
     */
    protected IntAcessoCadastro connectLocal(IntAcessoBanco intAcessoBanco) throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida {
        // The cast requires the supplied bank access to implement IntAcessoBancoODI; any other
        // implementation fails with ClassCastException.
        return new AcessoFeriadosODI((IntAcessoBancoODI)intAcessoBanco);
    }
    
    /* (non-Javadoc)
     * @see com.fensaro.info.tarefas.RepositorioFeriados#consulta(com.fensaro.info.datas.Data)
     */
    public boolean consulta(Data data) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
        // Uses the option form of consultaGenerico with code 102 and the date, while
        // CADTarefaPadrao.consulta checks by key alone.
        return super.consultaGenerico(102, data);
    }

    public void exclui(ChaveString chave) throws ExcecaoCADObjetoInexistente,ExcecaoCADFatal,ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita {

        // Deletion by key goes straight to the generic helper, with no holiday-specific checks
        // here.
        excluiGenerico(chave);
    }

    public void inclui(Feriado objeto) throws ExcecaoCADObjetoJaExistente,ExcecaoCADFatal,ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita {

        // Insertion is also passed on unchanged.
        incluiGenerico(objeto);
    }
}
