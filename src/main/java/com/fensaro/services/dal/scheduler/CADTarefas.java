/*
 * Gives the scheduler's agenda tasks (TarefaAgenda, keyed by ChaveTarefa) a typed repository by
 * forwarding each call to the generic insert, update, delete, existence and search methods
 * inherited from CADGenerico and casting their untyped results. Searches are chosen by integer
 * option codes equal to the constants in IntAcessoTarefas: 100 for one task, 101 for the next
 * tasks to run, 102 for a count and 103 for a filtered list. connect reaches the accessor remotely
 * through the bank's connectAcesso with option 100; connectLocal builds an AcessoTarefasODI on the
 * given ODI bank access.
 */
package com.fensaro.services.dal.scheduler;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tarefas.ChaveTarefa;
import com.fensaro.info.tarefas.RepositorioTarefas;
import com.fensaro.info.tarefas.TarefaAgenda;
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

/**
 * Cadastro de tarefas da agenda.
 */
public class CADTarefas extends CADGenerico implements RepositorioTarefas {

	public CADTarefas(IntBancoDAL banco)
		throws ExcecaoCADFatal {
		super(banco);
	}

	/**
	 * Atualiza uma TarefaAgenda.
	 * 
	 * @param p_valor TarefaAgenda a ser alterado
	 */
	public void atualiza(TarefaAgenda p_valor)
	throws
		ExcecaoCADObjetoInexistente,
		ExcecaoCADFatal,
		ExcecaoCADNaoHaTransacaoEmAndamento,
		ExcecaoCADSemPermissaoDeEscrita {
		super.atualizaGenerico(p_valor);
	}

	/**
	 * Efetua busca para encontrar e retornar um(la) TarefaAgenda com base em um identificador.
	 * 
	 * @param p_valor ID do(a) TarefaAgenda a ser pesquisado
	 * @return um(a) TarefaAgenda compativel com o argumento passado
	 */
	public TarefaAgenda busca(String p_valor)
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		// Option 100 is IntAcessoTarefas.BUSCAR_TAREFA; the cast fails with ClassCastException if
		// the accessor returns anything other than a TarefaAgenda.
		return (TarefaAgenda) super.buscaGenerico(100, p_valor);
	}
	
	public Collection buscaProximasTarefasAExecutar(Data p_hora) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento{
		// Option 101 (BUSCAR_PROXIMA_TAREFA) receives the reference time itself rather than an
		// array, and the raw Collection is returned without element typing.
		return (Collection) buscaGenerico(101,p_hora);
	}
	
	public Collection buscaTarefas(Data p_horaInicio, Data p_horaFim,
		String status, String p_darCima, String p_pdvs, 
		boolean iComHhI,boolean iComHhT, boolean iComHHI, boolean iComHHT)
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento{
			// Option 103 (BUSCAR_TAREFAS) gets every filter in one nine-slot array: start, end,
			// status, p_darCima, p_pdvs, then the four flags boxed as Boolean in the order HhI,
			// HhT, HHI, HHT, the same layout getQuantidadeTarefas sends with option 102.
			return (Collection) buscaGenerico(103,
				new Object[]{p_horaInicio,p_horaFim,
					status,p_darCima,p_pdvs,
					new Boolean(iComHhI),
					new Boolean(iComHhT),
					new Boolean(iComHHI),
					new Boolean(iComHHT)});
	}
	
	
	protected String connect(String p_enderecoRemoto, IntAcessoBanco p_acessoBanco)
		throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida, NotBoundException {
		// 100 here equals GerConexoesBdScheduler.CADASTRO_TAREFA, the option for which that class
		// builds an AcessoTarefasODI.
		return getBancoGenerico().connectAcesso(p_enderecoRemoto, 100, p_acessoBanco);
	}
	
	protected IntAcessoCadastro connectLocal(IntAcessoBanco p_acesso)
		throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida {
		// The cast requires the ODI implementation of IntAcessoBanco; any other implementation
		// fails with ClassCastException.
		return new AcessoTarefasODI ((IntAcessoBancoODI) p_acesso);
	}
		
	public boolean consulta(ChaveTarefa p_chave)
	throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		return super.consultaGenerico(p_chave);
	}
	
	public void exclui(ChaveTarefa p_chave)
	throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita {
		super.excluiGenerico(p_chave);
	}
	
	public int getQuantidadeTarefas(Data p_horaInicio, Data p_horaFim,
									   String p_status, String p_boxDeFalha, String p_pdvs,
									   boolean p_comHhI, boolean p_comHhT, boolean p_comHHI, boolean p_comHHT )
									throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento{
		try {
			// Option 102 (QUANTIDADE_TAREFAS) must yield an Integer, which is unboxed, so a stored
			// count of 3 returns 3.
			return ((Integer) buscaGenerico(102, new Object[] {p_horaInicio,
								p_horaFim,p_status,p_boxDeFalha,p_pdvs,
								new Boolean(p_comHhI),new Boolean(p_comHhT),
								new Boolean(p_comHHI),new Boolean(p_comHHT)})).intValue();
		}
		catch (ExcecaoCADObjetoInexistente e) {
			// The throws clause omits ExcecaoCADObjetoInexistente, so that case is wrapped in
			// ExcecaoCADFatal and callers cannot tell it from other fatal errors.
			throw new ExcecaoCADFatal(e);
		}
	}
	
	public void inclui(TarefaAgenda p_valor)
	throws
		ExcecaoCADObjetoJaExistente,
		ExcecaoCADFatal,
		ExcecaoCADNaoHaTransacaoEmAndamento,
		ExcecaoCADSemPermissaoDeEscrita {
		super.incluiGenerico(p_valor);
	}

}
