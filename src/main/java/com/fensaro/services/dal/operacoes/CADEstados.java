package com.fensaro.services.dal.operacoes;

import com.fensaro.info.constantes.CADConfigBdProdutos;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.services.dal.BancoDAL;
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

/**
 * Repositório de estados dos PDVs.
 */
public class CADEstados extends com.fensaro.services.dal.CADGenerico implements com.fensaro.info.tiposGerais.RepositorioEstadosPDV {

/**
 * CADEstados
 */
public CADEstados(IntBancoDAL pIntBanco) throws ExcecaoCADFatal {
	// All persistence is delegated to CADGenerico over the given bank.
	super(pIntBanco);
}
/**
 * Atualiza um estado de ponto de venda.
 *
 * @param pEstado  EstadoPDV a ser atualizado
 *
 * @exception ExcecaoCADObjetoInexistente    Uma excecao ocorreu na manipulacao do cadastro
 * @exception ExcecaoCADSemPermissaoDeEscrita Uma excecao ocorreu na manipulacao do cadastro
 * @exception ExcecaoCADNaoHaTransacaoEmAndamento Uma excecao ocorreu na manipulacao do cadastro
 * @exception ExcecaoCADFatal             Uma excecao ocorreu na manipulacao do cadastro
 */
public void atualiza(EstadoPDV pEstado) throws ExcecaoCADObjetoInexistente, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal{
	// Existence and write permission are checked in atualizaGenerico; this method adds no rule of
	// its own.
	atualizaGenerico(pEstado);
}
/**
 * Envia um objeto para o backup.
 *
 * @param pChave a chave a ser enviada para o backup
 *
 * @exception ExcecaoCADNaoHaTransacaoEmAndamento janela de log aberta invalida
 * @exception ExcecaoCADFatal             uma excesao fatal ocorreu
 * @exception ExcecaoCADSemPermissaoDeEscrita uma tentativa de escrita sem permissao ocorreu
 * @exception ExcecaoCADObjetoInexistente objeto nao foi encontrado na chave
 */
public void backup(com.fensaro.info.tiposGerais.Chave pChave) throws com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente {
	super.backup(pChave);
}
/**
 * Retorna todos os estados existentes.
 *
 * @exception ExcecaoCADFatal              erro de transacao.
 * @exception ExcecaoCADObjetoInexistente  erro de transacao.
 * @exception ExcecaoCADNaoHaTransacaoEmAndamento              erro de transacao.
 */
public java.util.Collection busca() throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
	return buscaGenerico();
}
/**
 * Retorna o estado solicitado.
 *
 * @exception ExcecaoCADFatal              erro de transacao.
 * @exception ExcecaoCADObjetoInexistente  erro de transacao.
 * @exception ExcecaoCADNaoHaTransacaoEmAndamento              erro de transacao.
 */
public com.fensaro.info.tiposGerais.EstadoPDV busca(com.fensaro.info.tiposGerais.ChaveString chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
	return (com.fensaro.info.tiposGerais.EstadoPDV)buscaGenerico(chave);
}
/**
 * Conecta uma IP ao banco ODI.
 *
 * @param pIP          o IP da maquina a ser conectada
 * @param pBanco       o banco
 *
 * @exception ExcecaoCADFatal             uma excesao fatal ocorreu
 * @exception ExcecaoCADOpcaoInvalida     a opcao informada É invalida
 */
public String connect(String pIP, IntAcessoBanco pBanco) throws ExcecaoCADFatal, java.rmi.RemoteException, ExcecaoCADOpcaoInvalida, java.rmi.NotBoundException {
	// 122 is the access identifier asked of the remote bank for this cadastro; it must match the
	// identifier the estados access reports, or the connection reaches another cadastro.
	return ((BancoDAL)getBancoGenerico()).connectAcesso(pIP, 122, pBanco);
}
/**
 * Conecta ao acesso local.
 *
 * @param pBanco    o banco
 *
 * @exception ExcecaoCADFatal             uma excesao fatal ocorreu
 * @exception ExcecaoCADOpcaoInvalida     uma excesao de opcao invalida ocorreu
 */
public IntAcessoCadastro connectLocal(IntAcessoBanco pBanco) throws ExcecaoCADFatal, java.rmi.RemoteException, ExcecaoCADOpcaoInvalida {
	// The local access is built directly and needs an ODI bank; any other IntAcessoBanco fails the
	// cast.
	return new com.fensaro.services.dal.operacoes.AcessoEstadosODI((IntAcessoBancoODI)pBanco);
}
/**
 * Consulta um objeto na chave.
 *
 * @param chave a chave a ser consultada
 *
 * @return boolean  se existe o objeto na chave ou nao
 *
 * @exception ExcecaoCADNaoHaTransacaoEmAndamento um erro de janela de transacao invalida
 * @exception ExcecaoCADFatal             um erro fatal ocorreu
 */
public boolean consulta(com.fensaro.info.tiposGerais.ChaveString chave) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
	// A missing key yields false instead of throwing, unlike busca, which throws
	// ExcecaoCADObjetoInexistente.
	return consultaGenerico(chave);
}
/**
 * Consulta um objeto na chave.
 *
 * @param pChave a chave a ser consultada
 *
 * @return boolean  se existe o objeto na chave de backup ou nao
 *
 * @exception ExcecaoCADNaoHaTransacaoEmAndamento um erro de janela de transacao invalida ocorreu
 * @exception ExcecaoCADFatal             uma excesao fatal ocorreu
 */
public boolean consultaBackup(com.fensaro.info.tiposGerais.Chave pChave) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
	return super.consultaBackup(pChave);
}
/**
 * Exclui um estado de ponto de venda.
 *
 * @param pChaveEstado chave do objeto a ser removido
 *
 * @exception ExcecaoCADObjetoInexistente    Uma excecao ocorreu na manipulacao do cadastro
 * @exception ExcecaoCADSemPermissaoDeEscrita Uma excecao ocorreu na manipulacao do cadastro
 * @exception ExcecaoCADNaoHaTransacaoEmAndamento Uma excecao ocorreu na manipulacao do cadastro
 * @exception ExcecaoCADFatal             Uma excecao ocorreu na manipulacao do cadastro
 */
public void exclui(com.fensaro.info.tiposGerais.ChaveString pChaveEstado) throws ExcecaoCADObjetoInexistente, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
	excluiGenerico(pChaveEstado);
}
/**
 * Exclui um objeto do backup.
 *
 * @param pChave a chave do objeto de backup no cadastro a ser removido
 *
 * @exception ExcecaoCADObjetoInexistente    uma excecao ocorreu na manipulacao do cadastro
 * @exception ExcecaoCADFatal            uma excecao ocorreu na manipulacao do cadastro
 * @exception ExcecaoCADSemPermissaoDeEscrita uma excecao ocorreu na manipulacao do cadastro
 * @exception ExcecaoCADNaoHaTransacaoEmAndamento uma excecao ocorreu na manipulacao do cadastro
 */
public void excluiBackup(com.fensaro.info.tiposGerais.Chave pChave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento {
	super.excluiBackup(pChave);
}
public String getDescricaoConstante(String chave) throws ExcecaoObjetoInexistente {
	// Descriptions are taken from CADConfigBdProdutos, not from the operations configuration used
	// by CADBancoOperacoes.
	return CADConfigBdProdutos.getDescricao(chave);
}
/**
 * Inclui um estado de ponto de venda.
 *
 * @param pEstado  EstadoPDV a ser incluido
 *
 * @exception ExcecaoCADObjetoJaExistente    Uma excecao ocorreu na manipulacao do cadastro
 * @exception ExcecaoCADSemPermissaoDeEscrita Uma excecao ocorreu na manipulacao do cadastro
 * @exception ExcecaoCADNaoHaTransacaoEmAndamento Uma excecao ocorreu na manipulacao do cadastro
 * @exception ExcecaoCADFatal             Uma excecao ocorreu na manipulacao do cadastro
 */
public void inclui(EstadoPDV pEstado) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita {
	// A duplicate key is reported by incluiGenerico as ExcecaoCADObjetoJaExistente.
	incluiGenerico(pEstado);
}
/**
 * Limpa o backup do cadastro.
 *
 * @exception ExcecaoCADFatal              uma excesao fatal ocorreu na manipulacao do cadastro
 * @exception ExcecaoCADNaoHaTransacaoEmAndamento um erro de transacao ocorreu
 * @exception ExcecaoCADSemPermissaoDeEscrita uma tentativa de escrita sem permissao ocorreu
 */
public void limpaBackup() throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento {
	// Clears the whole backup root of this cadastro, not a single key.
	super.limpaBackup();
}
}
