/*
 * Repository of Funcao records built on a database object given at construction. Most methods
 * delegate to helpers inherited from CADGenerico, passing a key, a record, or an integer code with
 * an argument array, and cast the Object result to Funcao, Collection or boolean. Reads go through
 * buscaGenerico and consultaGenerico, and writes through incluiGenerico, atualizaGenerico and
 * excluiGenerico. The checked exceptions these helpers raise propagate to the caller. connect and
 * connectLocal hand out access objects: connect through BancoDAL.connectAcesso, and connectLocal
 * by wrapping acessoRemoto in AcessoFuncoesODI.
 */
package com.fensaro.services.dal.produtos.usuarios;

import com.fensaro.info.usuarios.Funcao;
import com.fensaro.services.dal.CADGenerico;

public class CADFuncoes
    extends CADGenerico
    implements com.fensaro.info.usuarios.RepositorioFuncoes {

    /**
     * banco is handed unchanged to CADGenerico; an ExcecaoCADFatal from that constructor aborts
     * construction.
     */
    public CADFuncoes(
        com.fensaro.services.dal.IntBancoDAL banco)
    throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal {
        super(banco);
    }

    public void atualiza(Funcao f)
    throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
        com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
        com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
        com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita {
        // Write methods also declare ExcecaoCADSemPermissaoDeEscrita, which read methods do not,
        // and it propagates from the generic write helper.
        atualizaGenerico(f);
    }

    public Funcao busca(com.fensaro.info.tiposGerais.ChaveString chaveFuncao)
    throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
        com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
        com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento {

        // buscaGenerico returns Object; the cast raises ClassCastException if what is found under
        // the key is not a Funcao.
        return (Funcao) buscaGenerico(chaveFuncao);
    }

    public java.util.Collection buscaFuncoesPorPeriodo(
        com.fensaro.info.datas.Data inicio,
        com.fensaro.info.datas.Data fim)
    throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
        com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
        com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente {
        // The array order, inicio then fim, is what buscaGenerico receives under code 107;
        // swapping the elements passes the bounds reversed.
        Object[] params = { inicio, fim };
        return (java.util.Collection) buscaGenerico(107, params);
    }

    public java.util.Collection buscaPorDescricao(String str,
        int numLinhas, int linha,
		com.fensaro.services.internationalization.ParametrosInternacionalizacao paramsInternacionalizacao)
        throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
        com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
        com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento {

        // The paging counts are boxed into Integer so all four values fit one Object array, in the
        // order text, numLinhas, linha, internationalization parameters.
        Object[] params = { str,
            new Integer(numLinhas), new Integer(linha), paramsInternacionalizacao };

        return (java.util.Collection) buscaGenerico(101, params);
    }

    public java.util.Collection buscaPorDescricao(String str,
		com.fensaro.services.internationalization.ParametrosInternacionalizacao paramsInternacionalizacao)
        throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
        com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
        com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente {

        Object[] params = { str, paramsInternacionalizacao };
        // The same search text without paging, sent under code 102 as a two-element array.
        return (java.util.Collection) buscaGenerico(102, params);
    }

    public java.util.Collection buscaUsuariosInferiores(
        com.fensaro.info.tiposGerais.ChaveString chave)
        throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
        com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
        com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento {

        // Unlike the other coded searches, the key is passed as the parameter itself rather than
        // wrapped in an array.
        return (java.util.Collection) buscaGenerico(104, chave);
    }

    public java.util.Collection buscaUsuariosInferioresEIguais(
        com.fensaro.info.tiposGerais.ChaveString chave)
        throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
        com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
        com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento {

        // Same shape as buscaUsuariosInferiores, with code 105 instead of 104.
        return (java.util.Collection) buscaGenerico(105, chave);
    }

    public String connect(String ipServidor,
        com.fensaro.services.dal.IntAcessoBanco acessoRemoto)
    throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
        java.rmi.RemoteException,
        com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida,
    	java.rmi.NotBoundException {
		// getBancoGenerico is cast to BancoDAL to reach connectAcesso; a repository built on
		// another IntBancoDAL implementation fails here with ClassCastException.
		return ((com.fensaro.services.dal.BancoDAL) getBancoGenerico()).
			connectAcesso(ipServidor, 114,
				acessoRemoto);
    }

    public com.fensaro.services.dal.IntAcessoCadastro connectLocal(
        com.fensaro.services.dal.IntAcessoBanco acessoRemoto)
    throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
        java.rmi.RemoteException,
        com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida {

		// A new AcessoFuncoesODI is created on every call; acessoRemoto must be an
		// IntAcessoBancoODI or the cast throws ClassCastException.
		return new com.fensaro.services.dal.produtos.usuarios.AcessoFuncoesODI(
			(com.fensaro.services.dal.odi.IntAcessoBancoODI) acessoRemoto);
    }

    public boolean consulta(com.fensaro.info.tiposGerais.ChaveString chaveFuncao)
    throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
        com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento {
        return consultaGenerico(chaveFuncao);
    }

    public void exclui(com.fensaro.info.tiposGerais.ChaveString chaveFuncao)
    throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
        com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita,
        com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
        com.fensaro.services.dal.excecoes.ExcecaoCADFatal {
        excluiGenerico(chaveFuncao);
    }

	
    public String getDescricaoConstante(String constante) throws
            com.fensaro.services.exceptions.ExcecaoObjetoInexistente {
                    
		// Static lookup that reads no state of this repository.
		return com.fensaro.info.constantes.CADConfigBdProdutos.getDescricao(constante);
    	}

    
    public boolean getESuperior(
        com.fensaro.info.tiposGerais.ChaveString chaveFuncaoSuperiorEmitente,
        com.fensaro.info.tiposGerais.ChaveString chaveFuncao)
    throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
        com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
        com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento {
        Object[] params = { chaveFuncaoSuperiorEmitente, chaveFuncao };

        // The coded consultaGenerico returns the boolean answer directly; the array holds the
        // superior key first, then the key being checked.
        return consultaGenerico(106, params);
    }

    public String getIdentificador()
    throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
        com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita,
        com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento {
        // The generic identifier is converted with toString, so callers receive its text form
        // rather than the object.
        return getIdentificadorGenerico().toString();
    }

    public void inclui(Funcao f)
    throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente,
        com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
        com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
        com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita {
        incluiGenerico(f);
    }

	public java.util.Collection busca()
	throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, 
	com.fensaro.services.dal.excecoes.ExcecaoCADFatal, 
	com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento {

		// Unlike the other searches, the helper's result is returned without a cast.
		return buscaGenerico();
	}

}
