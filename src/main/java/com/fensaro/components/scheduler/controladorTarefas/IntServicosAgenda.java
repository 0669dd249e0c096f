/*
 * Declares the agenda service's remote operations as a java.rmi.Remote interface, so every method
 * declares RemoteException and clients call it through an RMI stub. It covers a controller
 * lifecycle (initialize, refresh, finalize), holidays, tasks and standard tasks, with insert,
 * update, lookup, existence check, delete, range queries, and reading the ParametrosAgenda
 * settings. Storage-level failures use the ExcecaoCAD types, and service-level types report
 * missing, duplicate or still-referenced objects.
 */
package com.fensaro.components.scheduler.controladorTarefas;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tarefas.ChaveTarefa;
import com.fensaro.info.tarefas.Feriado;
import com.fensaro.info.tarefas.TarefaAgenda;
import com.fensaro.info.tarefas.TarefaAgendaPadrao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IntServicosAgenda extends Remote
{

    /**
     * Its exception list is narrower than inicializaControlador's: only
     * ExcecaoInicializacaoControladorAgenda, with no communication or configuration file errors.
     */
    public abstract void atualizaControlador() throws RemoteException,
	    ExcecaoInicializacaoControladorAgenda;

    public abstract void atualizaTarefa(TarefaAgenda tarefaagenda)
	    throws RemoteException, ExcecaoCADObjetoInexistente, ExcecaoErroCAD,
	    ExcecaoObjetoInexistente;

    public abstract void atualizaTarefaPadrao(
	    TarefaAgendaPadrao tarefaagendapadrao) throws RemoteException,
	    ExcecaoCADObjetoInexistente, ExcecaoErroCAD,
	    ExcecaoObjetoInexistente;

    /**
     * Takes a plain String identifier, while consultaTarefa and excluiTarefa take a ChaveTarefa
     * key.
     */
    public abstract TarefaAgenda buscaTarefa(String idftarefa)
	    throws RemoteException, ExcecaoCADObjetoInexistente,
	    ExcecaoErroCAD, ExcecaoObjetoInexistente;

    public abstract TarefaAgendaPadrao buscaTarefaPadrao(ChaveString chave)
	    throws RemoteException, ExcecaoCADObjetoInexistente,
	    ExcecaoErroCAD, ExcecaoObjetoInexistente;

    /**
     * Declared void, so matching tasks are not handed back as the return value; the date pair
     * bounds the search, and the strings and four flags filter it further.
     */
    public abstract void buscaTarefas(Data datainicial, Data datafinal,
	    String idfTarefaPadrao, String qualificadoridf,
	    String qualificadornomevencido, boolean status, boolean statusTipo,
	    boolean statusPendente, boolean statusConcluida)
	    throws RemoteException, ExcecaoCADObjetoInexistente,
	    ExcecaoErroCAD;

    /**
     * The consulta methods declare no not-found exceptions, so absence is expressed only through
     * the boolean result.
     */
    public abstract boolean consultaFeriado(Data data) throws RemoteException,
	    ExcecaoErroCAD;

    public abstract boolean consultaTarefa(ChaveTarefa chave)
	    throws RemoteException, ExcecaoErroCAD;

    public abstract boolean consultaTarefaPadrao(ChaveString chave)
	    throws RemoteException, ExcecaoErroCAD;

    /**
     * Each exclui method also declares ExcecaoIntegridadeReferencial alongside the not-found
     * types.
     */
    public abstract void excluiFeriado(ChaveString chave)
	    throws RemoteException, ExcecaoCADObjetoInexistente,
	    ExcecaoErroCAD, ExcecaoObjetoInexistente,
	    ExcecaoIntegridadeReferencial;

    public abstract void excluiTarefa(ChaveTarefa chave)
	    throws RemoteException, ExcecaoCADObjetoInexistente,
	    ExcecaoErroCAD, ExcecaoObjetoInexistente,
	    ExcecaoIntegridadeReferencial;

    public abstract void excluiTarefaPadrao(ChaveString chave)
	    throws RemoteException, ExcecaoCADObjetoInexistente,
	    ExcecaoErroCAD, ExcecaoObjetoInexistente,
	    ExcecaoIntegridadeReferencial;

    /**
     * Shutdown can be refused with ExcecaoTarefaSendoAtivada, so callers must handle finalization
     * failing.
     */
    public abstract void finalizaControlador() throws RemoteException,
	    ExcecaoFinalizacaoControladorAgenda,
	    ExcecaoFinalizacaoComunicacaoAgenda, ExcecaoTarefaSendoAtivada;

    public abstract void historicosEntreDatas(Data datainicial, Data datafinal)
	    throws RemoteException, ExcecaoCADObjetoInexistente,
	    ExcecaoErroCAD;

    public abstract void incluiFeriado(Feriado feriado) throws RemoteException,
	    ExcecaoCADObjetoJaExistente, ExcecaoErroCAD,
	    ExcecaoObjetoJaExistente;

    /**
     * Unlike the other insertions, this one also declares ExcecaoCADObjetoInexistente.
     */
    public abstract void incluiTarefa(TarefaAgenda tarefaagenda)
	    throws RemoteException, ExcecaoCADObjetoJaExistente,
	    ExcecaoErroCAD, ExcecaoCADObjetoInexistente,
	    ExcecaoObjetoJaExistente;

    public abstract void incluiTarefaPadrao(
	    TarefaAgendaPadrao tarefaagendapadrao) throws RemoteException,
	    ExcecaoCADObjetoJaExistente, ExcecaoErroCAD,
	    ExcecaoObjetoJaExistente;

    public abstract void inicializaControlador() throws RemoteException,
	    ExcecaoInicializacaoControladorAgenda,
	    ExcecaoInicializacaoComunicacaoAgenda,
	    ExcecaoArquivoConfiguracaoAgenda;

    public abstract void listaFeriados(int ano) throws RemoteException,
	    ExcecaoCADObjetoInexistente, ExcecaoErroCAD;

    public abstract void listaTarefasPadrao() throws RemoteException,
	    ExcecaoCADObjetoInexistente, ExcecaoErroCAD;

    /**
     * This method and verificaStatusAgenda are the only ones declaring nothing beyond
     * RemoteException.
     */
    public abstract ParametrosAgenda recuperaParametrosAgenda()
	    throws RemoteException;

    public abstract void verificaStatusAgenda() throws RemoteException;
}
