/*
 * Service facade for product serial number records: each public method forwards to the
 * RepositorioProdutoSerialNumber supplied at construction and converts data-layer exceptions. A
 * not-found becomes ExcecaoObjetoInexistente and a duplicate becomes ExcecaoObjetoJaExistente,
 * while fatal, no-transaction and write-permission failures are wrapped in ExcecaoErroCAD. Besides
 * insert, update, delete, keyed lookup and an existence check, it offers a paged product search
 * returning EstruturaPagina and a lookup through the repository's buscaClonada.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.CadastroGenerico;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

public class CadastroProdutoSerialNumber extends CadastroGenerico {
	/**
	 * Null only for an instance built with the private constructor; every method calls it without
	 * a check.
	 */
	private RepositorioProdutoSerialNumber repositorio;

    // Construtor default (não deve ser usado)
    private CadastroProdutoSerialNumber() {
    }

	/**
	 * The cast throws ClassCastException if the supplied repository does not implement
	 * IntRepositorioBackup.
	 */
	protected IntRepositorioBackup getRepositorio() {
		return (IntRepositorioBackup)repositorio;
	}
	
    public CadastroProdutoSerialNumber (RepositorioProdutoSerialNumber novoRepositorio) {
        repositorio = novoRepositorio;
    }
	
    // Mudança numa produtoserialnumber
    public void atualiza (ProdutoSerialNumber elemento) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        // The version is raised before the repository call, so when the update throws, the element
        // keeps the raised version; CadastroItemGrupo raises it only after a successful update.
        try {
        	((ObjetoCadastro)elemento).incrementaVersao();
            repositorio.atualiza(elemento);
        }
		catch(ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		}
		catch(ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADSemPermissaoDeEscrita e)
		{
			throw new ExcecaoErroCAD(e);
		}
    }

    // Devolve as informações de determinado produtoserialnumber
    public ProdutoSerialNumber busca (ChaveProdutoSerialNumber chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        ProdutoSerialNumber tipo = null; 
		
		try {
			tipo = repositorio.busca(chave);
		}
		catch(ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		}
		catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		return tipo;
	}

    // Verifica a existência de uma produtoserialnumber verificando o código
    public boolean consulta (ChaveProdutoSerialNumber chave) throws ExcecaoErroCAD {
        boolean bool = false;
		
		try {
			// Absence is reported through the boolean rather than an exception; only fatal and
			// no-transaction errors are translated.
			bool = repositorio.consulta (chave);
		}
		catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		return bool;
    }

    // Exclusao de uma produtoserialnumber
    public void exclui (ChaveProdutoSerialNumber chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        try {
            // No product or reference check comes before the delete here, unlike
            // CadastroItemGrupo.exclui.
            repositorio.exclui (chave);
        }
        catch(ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente("");
		}
		catch(ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADSemPermissaoDeEscrita e) {
			throw new ExcecaoErroCAD(e);
		}
    }

	public void inclui (ProdutoSerialNumber elemento) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD{
		try {
			repositorio.inclui(elemento);
		}
		catch(ExcecaoCADObjetoJaExistente e) {
			throw new ExcecaoObjetoJaExistente(""); 
		}
		catch(ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADSemPermissaoDeEscrita e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	public EstruturaPagina buscaProdutos (String codLoja,String codGeral, String numSerial, int numPagina, int qtdPorPagina) 
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		try{
			// All five arguments reach the repository unchanged; the page number and page size are
			// not checked here, so zero or negative values are passed on as given.
			return repositorio.buscaProdutos(codLoja, codGeral, numSerial, numPagina, qtdPorPagina);
		}
		catch(ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		}
		catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
	}
	public ProdutoSerialNumber buscaClonada(ChaveProdutoSerialNumber chave)throws ExcecaoObjetoInexistente,ExcecaoErroCAD 
	{
		ProdutoSerialNumber produto=null;
		try
		{
			// Translated the same way as busca: not-found becomes ExcecaoObjetoInexistente, and
			// fatal and no-transaction errors become ExcecaoErroCAD.
			produto=repositorio.buscaClonada(chave);
		}
		catch(ExcecaoCADObjetoInexistente cadObjetoInexistente)
		{
		    throw new ExcecaoObjetoInexistente();
		}
		catch (ExcecaoCADFatal cadFatal)
		{
		  throw new ExcecaoErroCAD(cadFatal);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento cadNaoHaTransacaoEmAndamento)
		{
		  throw new ExcecaoErroCAD(cadNaoHaTransacaoEmAndamento);
		}

		return produto;
	}
}
