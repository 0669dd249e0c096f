package com.fensaro.services.prismaControl.gerenciador.impl;

import com.fensaro.info.clientes.CadastroClientes;
import com.fensaro.info.clientes.Cliente;
import com.fensaro.services.dal.clientes.CADBancoClientes;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.prismaControl.excecoes.ExcecaoProcessamentoComando;
import com.fensaro.services.prismaControl.gerenciador.GerenciadorCadastros;
import com.fensaro.services.prismaControl.gerenciador.InterfaceProcComando;
import com.fensaro.services.prismaControl.mapeamento.ConcentradorMapeamentos;
import com.fensaro.services.prismaControl.mapeamento.InterfaceMapeamento;

import java.util.Collection;

/**
 * GerenciadorCliente: Classe responsavel pelo processamento dos comandos de Clientes. 
 *
 */
public class GerenciadorCliente implements InterfaceProcComando {

	/**
	 * Referencia para o proprio objeto do gerenciador de clientes
	 */
	private static GerenciadorCliente myInstance;

	/**
	 * Referencia para o objeto de mapeamento do gerenciador de clientes
	 */
	private InterfaceMapeamento intMapeamento;

	/**
	 * Referencia para o objeto do concentrador de mapeamentos
	 */
	private ConcentradorMapeamentos concMapeamento;

	/**
	 * Referencia para o cadastro do banco de clientes
	 */
	private CADBancoClientes cadBanco;

	/**
	 * Referencia para o cadastro de clientes
	 */
	private CadastroClientes cadCliente;

	/**
	 * Prove a instancia do Gerenciador de Clientes
	 *
	 * @throws ExcecaoLocal
	 */
	private GerenciadorCliente() throws ExcecaoLocal {
		// Any database failure while building the registers is turned into ExcecaoLocal, the only
		// type getMyInstance declares.
		try {
			GerenciadorCadastros gerCadastro = new GerenciadorCadastros();
			cadBanco = gerCadastro.getBancoClientes();
			// Must follow getBancoClientes, because the register is built on that access object.
			cadCliente = gerCadastro.getCadCliente(cadBanco);
			concMapeamento = ConcentradorMapeamentos.getMyInstance();
			// Mapper 5 is the one this handler uses; the number must match what
			// ConcentradorMapeamentos registers.
			intMapeamento = concMapeamento.getMapeador(5); 
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoLocal("GWPR0174", e);
		}
	}
	/**
	 * Efetua a busca do Cliente.
	 *  @return Cliente encontrado (opcional). 
	 *  @throws ExcecaoProcessamentoComando
	 */
	private Cliente buscaCliente() throws ExcecaoProcessamentoComando {
		Cliente retorno = null;
		return retorno;
	}
	
	
	/**
	 * Retorna a instancia do Gerenciador de Clientes
	 *
	 * @return instancia do Gerenciador de Clientes
	 * @throws ExcecaoLocal
	 */
	public static GerenciadorCliente getMyInstance() throws ExcecaoLocal {
		// Lazy creation with no locking; the first caller pays the database set-up cost, and a
		// failed build leaves myInstance null so the next call tries again.
		if (myInstance == null)
			myInstance = new GerenciadorCliente();

		return myInstance;
	}
	
	/*
	 * Metodo de interface
	 */
	public Collection processaComando(String componente, String operacao, String parte, String dados)
		throws ExcecaoProcessamentoComando {
		// TODO Processar o comando

		return null;
	}

}
