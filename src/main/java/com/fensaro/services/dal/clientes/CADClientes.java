/*
 * Client repository that maps each typed Cliente operation onto an untyped generic method of
 * CADGenerico, which works against the bank given to the constructor. Access to the stored data
 * comes either from a remote connection manager through connect, which returns a connection
 * string, or from an AcessoClientesODI built in the same process through connectLocal.
 */
package com.fensaro.services.dal.clientes;

import com.fensaro.info.clientes.Cliente;
import com.fensaro.info.clientes.RepositorioClientes;
import com.fensaro.info.constantes.CADConfigBdClientes;
import com.fensaro.info.identificacoes.CodigoPessoa;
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

public class CADClientes extends CADGenerico implements RepositorioClientes {

	public CADClientes(IntBancoDAL banco) throws ExcecaoCADFatal {
		super(banco);
	}

	public void atualiza(Cliente cliente) throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento {
		atualizaGenerico(cliente);
	}

	public Collection busca() throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		return buscaGenerico();
	}

	public synchronized Cliente busca(CodigoPessoa codigo) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
		// The generic lookup returns an untyped object, which is cast to Cliente. The method is
		// synchronized, so lookups by code on one instance run one at a time.
		return (Cliente) buscaGenerico(codigo);
	}

	public String connect(String ip, IntAcessoBanco banco) throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida, NotBoundException {
		// CADASTRO_CLIENTES is the code that GerConexoesBdClientes.connectRemotoAcesso handles.
		// The connection string comes back from the generic bank.
		return getBancoGenerico().connectAcesso(ip, GerConexoesBdClientes.CADASTRO_CLIENTES, banco);
	}
	
	public IntAcessoCadastro connectLocal(IntAcessoBanco banco) throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida {
		// No remote lookup takes place here. The bank must be an IntAcessoBancoODI, or the cast
		// throws ClassCastException.
		return new AcessoClientesODI((IntAcessoBancoODI)banco); 
	}//conectado apontando para a propria maquina.

	public boolean consulta(CodigoPessoa codigo) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		return consultaGenerico(codigo);
	}

	public void exclui(CodigoPessoa codigo) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita {
		excluiGenerico(codigo);
	}

	public String getDescricaoConstante(String codigoMensagem) throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente {
		// Uses the same description table as CADBancoClientes.
		return CADConfigBdClientes.getDescricao(codigoMensagem);
	}

	public Long getIdentificador() throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento {
		return getIdentificadorGenerico();
	}

	public void inclui(Cliente elemento) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita {
		incluiGenerico(elemento);
	}

}
