/*
 * Implements the emulator repository contract without storage: each backup, query and write method
 * returns at once, with queries giving false or null. The constructor obtains three wrapper
 * singletons and keeps them in static fields. inicializaBanco later uses those fields to create
 * and evolve the emulator, ICMS rate and payment-method bases.
 */
package com.belrelia.dao.emulador;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.datas.Data;
import com.fensaro.info.emulador.Emulador;
import com.fensaro.info.emulador.RepositorioEmulador;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.belrelia.dao_wrapper.emulador.DAOEmuladorAliquotaICMSWrapper;
import com.belrelia.dao_wrapper.emulador.DAOEmuladorMeioPagamentoWrapper;
import com.belrelia.dao_wrapper.emulador.DAOEmuladorWrapper;

// Repositorio sem persistencia: as operacoes de cadastro nao fazem nada, apenas as bases sao inicializadas
public class EmuladorComponenteDAOImpl implements RepositorioEmulador {
	
	/**
	 * These are static, so all instances share them, and each construction reassigns them from
	 * getInstance.
	 */
	private static DAOEmuladorWrapper dao;
	private static DAOEmuladorMeioPagamentoWrapper daoEmuladorMeioPagamento;
	private static DAOEmuladorAliquotaICMSWrapper daoEmuladorAliquotaICMS;
	public static ConcentradorCadastrosComponente concentrador = new ConcentradorCadastrosComponente();

	/**
	 * Any exception from a getInstance call is caught and dropped, so fields not yet assigned at
	 * that point keep their previous value.
	 */
	public EmuladorComponenteDAOImpl() {
		try {
			
			dao = DAOEmuladorWrapper.getInstance();
			daoEmuladorMeioPagamento = DAOEmuladorMeioPagamentoWrapper.getInstance();
			daoEmuladorAliquotaICMS = DAOEmuladorAliquotaICMSWrapper.getInstance();			  
			
		} catch (Exception e) {
		}
	}
	
	@Override
	public void backup(Chave chave) throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADObjetoInexistente {
	}

	@Override
	public boolean consultaBackup(Chave chave) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		// Reports that no backup exists, whatever key is given.
		return false;
	}

	@Override
	public void excluiBackup(Chave chave)
			throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento {

	}

	@Override
	public void limpaBackup() throws ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento {

	}

	@Override
	public EstruturaPagina buscaPaginada(int numElementosPagina, int numPagina, Data dataInicial, Data dataFinal)
			throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		// Returns null for any page size, page number or date range.
		return null;
	}

	@Override
	public void atualiza(com.fensaro.info.emulador.Emulador elemento) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita {
		return;
	}

	@Override
	public com.fensaro.info.emulador.Emulador busca(String codigoLoja, String codigoComponente, Data dataMovimento)
			throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
		// No record is found, so the result is null for any store, component and date.
		return null;
	}

	@Override
	public void exclui(String codigoLoja, String codigoComponente, Data dataMovimento)
			throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita {
		return;
	}

	@Override
	public void inclui(Emulador elemento) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADSemPermissaoDeEscrita {
	}

	/**
	 * Needs an instance built first so the static wrappers are set. Each base is created before
	 * its evolution step runs, in the order emulator, ICMS rates, payment methods.
	 */
	public void inicializaBanco() {
		dao.createDataBase();
		dao.runEvolutionDatabase();
		
		daoEmuladorAliquotaICMS.createDataBase();
		daoEmuladorAliquotaICMS.runEvolutionDatabase();
		
		daoEmuladorMeioPagamento.createDataBase();
		daoEmuladorMeioPagamento.runEvolutionDatabase();
	}

}
