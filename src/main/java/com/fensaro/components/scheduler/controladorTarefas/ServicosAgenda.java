/*
 * Exposes the scheduling service to remote clients over Java RMI and forwards each call to one of
 * four collaborators: the agenda controller or the registry for tasks, standard tasks or holidays.
 * No method holds logic or state of its own; each one reads a public field at call time and passes
 * the argument through, so the exceptions of the underlying registry or controller reach the
 * remote caller unchanged. All four fields must therefore hold references before any client
 * invokes a method.
 */
package com.fensaro.components.scheduler.controladorTarefas;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tarefas.CadastroFeriados;
import com.fensaro.info.tarefas.CadastroTarefas;
import com.fensaro.info.tarefas.CadastroTarefasPadrao;
import com.fensaro.info.tarefas.ChaveTarefa;
import com.fensaro.info.tarefas.Feriado;
import com.fensaro.info.tarefas.TarefaAgenda;
import com.fensaro.info.tarefas.TarefaAgendaPadrao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Properties;

/**
 * Extending UnicastRemoteObject makes each instance a remote object that clients reach through the
 * IntServicosAgenda interface, so every public method declares RemoteException.
 */
public class ServicosAgenda extends UnicastRemoteObject implements IntServicosAgenda
{
	/* Atributos de classe */
	
	// Referência para o controlador da agenda.
	public ControladorAgenda controladorAtual;
	
	// Referências aos cadastros de tarefas, tarefas padrão e feriados.
	public CadastroTarefas cadastroTarefas;
	/**
	 * Serves the standard-task operations, which are keyed by ChaveString rather than by the
	 * ChaveTarefa used for ordinary tasks.
	 */
	public CadastroTarefasPadrao cadastroTarefasPadrao;
	/**
	 * Serves holiday inclusion, removal and lookup by date.
	 */
	public CadastroFeriados cadastroFeriados;
	
	//*************************************************************************************************
	/* Construtores e métodos de criação da classe */
	
	//Construtor público
	public ServicosAgenda(ControladorAgenda controlador) throws RemoteException, ExcecaoCADFatal {
		// The UnicastRemoteObject constructor exports this object on an anonymous port, which is
		// why construction itself can throw RemoteException.
		super();
	}
		
	//*************************************************************************************************
	/* Implementação dos métodos da Interface */
	
	public void atualizaControlador() throws RemoteException, ExcecaoInicializacaoControladorAgenda {
		// Asks the controller to reload its tasks; the exception it declares covers a failed
		// reload.
		controladorAtual.atualizaTarefasControlador();
	}

	public void atualizaTarefa(TarefaAgenda tarefaTemp) throws RemoteException, ExcecaoCADObjetoInexistente, ExcecaoErroCAD, ExcecaoObjetoInexistente {
		// The registry decides how a missing task is reported, as ExcecaoCADObjetoInexistente or
		// ExcecaoObjetoInexistente, and both reach the caller unchanged.
		cadastroTarefas.atualiza(tarefaTemp);
	}

	public void atualizaTarefaPadrao(TarefaAgendaPadrao tarefaPadraoTemp) throws RemoteException, ExcecaoCADObjetoInexistente, ExcecaoErroCAD, ExcecaoObjetoInexistente {
		cadastroTarefasPadrao.atualiza(tarefaPadraoTemp);
	}

	public TarefaAgenda buscaTarefa(String codigoTarefa) throws RemoteException, ExcecaoCADObjetoInexistente, ExcecaoErroCAD, ExcecaoObjetoInexistente {
		TarefaAgenda tarefaTemp;

		// Looks the task up by its plain String code, while consultaTarefa and excluiTarefa take a
		// ChaveTarefa key.
		tarefaTemp = cadastroTarefas.busca(codigoTarefa);
		
		return tarefaTemp;
	}

	public TarefaAgendaPadrao buscaTarefaPadrao(ChaveString chaveTarefaPadrao) throws RemoteException, ExcecaoCADObjetoInexistente, ExcecaoErroCAD, ExcecaoObjetoInexistente {
		TarefaAgendaPadrao tarefaPadrao;
		
		tarefaPadrao = cadastroTarefasPadrao.busca(chaveTarefaPadrao);
		
		return tarefaPadrao;
	}

	public void buscaTarefas(Data dataInicio, Data dataFim, String status, String tipo, String codigo, boolean comparaHoraInicio, boolean comparaHoraFim, boolean incluiIgualInicio, boolean incluiIgualFim) throws RemoteException, ExcecaoCADObjetoInexistente, ExcecaoErroCAD {

	}

	public boolean consultaFeriado(Data dataFeriado) throws RemoteException, ExcecaoErroCAD {
		// Returns only whether the date is registered as a holiday and does not fetch the Feriado
		// itself.
		return cadastroFeriados.consulta(dataFeriado);
	}

	public boolean consultaTarefa(ChaveTarefa chaveTarefaTemp) throws RemoteException, ExcecaoErroCAD {
		// Unlike buscaTarefa, this answers a yes or no existence check and needs no missing-object
		// exception.
		return cadastroTarefas.consulta(chaveTarefaTemp);
	}

	public boolean consultaTarefaPadrao(ChaveString chaveTarefaPadrao) throws RemoteException, ExcecaoErroCAD {
		return cadastroTarefasPadrao.consulta(chaveTarefaPadrao);
	}

	public void excluiFeriado(ChaveString chaveFeriado) throws RemoteException, ExcecaoCADObjetoInexistente, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoIntegridadeReferencial {
		// Removal can fail with ExcecaoIntegridadeReferencial, which propagates to the caller as
		// is.
		cadastroFeriados.exclui(chaveFeriado);
	}

	public void excluiTarefa(ChaveTarefa chaveTarefaTemp) throws RemoteException, ExcecaoCADObjetoInexistente, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoIntegridadeReferencial {
		cadastroTarefas.exclui(chaveTarefaTemp);
	}

	public void excluiTarefaPadrao(ChaveString chaveTarefaPadrao) throws RemoteException, ExcecaoCADObjetoInexistente, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoIntegridadeReferencial {
		cadastroTarefasPadrao.exclui(chaveTarefaPadrao);
	}

	public void finalizaControlador() throws RemoteException, ExcecaoFinalizacaoControladorAgenda, ExcecaoFinalizacaoComunicacaoAgenda, ExcecaoTarefaSendoAtivada {
		// Shutdown can also fail with ExcecaoTarefaSendoAtivada, which the controller raises and
		// which reaches the remote caller.
		controladorAtual.finalizaControlador();
	}

	public void historicosEntreDatas(Data dataInicial, Data dataFinal) throws RemoteException, ExcecaoCADObjetoInexistente, ExcecaoErroCAD {		
	}

	public void incluiFeriado(Feriado feriado) throws RemoteException, ExcecaoCADObjetoJaExistente, ExcecaoErroCAD, ExcecaoObjetoJaExistente {
		cadastroFeriados.inclui(feriado);
	}

	public void incluiTarefa(TarefaAgenda tarefaAgenda) throws RemoteException, ExcecaoCADObjetoJaExistente, ExcecaoErroCAD, ExcecaoCADObjetoInexistente, ExcecaoObjetoJaExistente {
		// Inclusion here also declares ExcecaoCADObjetoInexistente, which the holiday and
		// standard-task inclusions do not.
		cadastroTarefas.inclui(tarefaAgenda);
	}

	public void incluiTarefaPadrao(TarefaAgendaPadrao tarefaAgendaPadrao) throws RemoteException, ExcecaoCADObjetoJaExistente, ExcecaoErroCAD, ExcecaoObjetoJaExistente {
		cadastroTarefasPadrao.inclui(tarefaAgendaPadrao);	
	}

	public void inicializaControlador() throws RemoteException, ExcecaoInicializacaoControladorAgenda, ExcecaoInicializacaoComunicacaoAgenda, ExcecaoArquivoConfiguracaoAgenda {
		// Startup runs entirely in the controller, so its configuration-file and communication
		// exceptions surface here unchanged.
		controladorAtual.inicializaControlador();
	}

	public void listaFeriados(int ano) throws RemoteException, ExcecaoCADObjetoInexistente, ExcecaoErroCAD {
	}

	public void listaTarefasPadrao() throws RemoteException, ExcecaoCADObjetoInexistente, ExcecaoErroCAD {
	}

	public static void main(String[] args)
	{
		new Properties(System.getProperties());			
	}

	public ParametrosAgenda recuperaParametrosAgenda() throws RemoteException {
		// Reads the parameters straight from the current controller on each call; nothing is
		// cached in this object.
		return controladorAtual.getParametrosAgenda();
	}

	public void verificaStatusAgenda() throws RemoteException {
	}

}
