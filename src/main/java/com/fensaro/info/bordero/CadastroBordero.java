/*
 * Wraps a RepositorioBordero and turns its data-layer exceptions into the service-level exceptions
 * that callers handle. Each public method passes its arguments unchanged to the repository method
 * of the same name and returns that result. Apart from the version increment in atualiza, only the
 * catch blocks add behaviour. A missing object becomes ExcecaoObjetoInexistente and a duplicate
 * becomes ExcecaoObjetoJaExistente, both without the cause attached. Fatal, no-transaction and
 * no-write-permission errors are wrapped with their cause in ExcecaoErroCAD.
 * consultaPorCodigoForma differs and rethrows as ExcecaoCADFatal, while the superclass reaches the
 * same repository through getRepositorio.
 */
package com.fensaro.info.bordero;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.CadastroGenerico;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Collection;

public class CadastroBordero extends CadastroGenerico
{
    /**
     * Set once by the public constructor and shared by every method; nothing checks it for null,
     * so a null repository fails on the first call with a NullPointerException.
     */
    private RepositorioBordero repositorio;


    /**
     * Private, so the class cannot be built from outside without a repository.
     */
    private CadastroBordero() {}

    /**
     * Hands the same repository to CadastroGenerico as an IntRepositorioBackup, so the superclass
     * and this class work on one store.
     */
    protected IntRepositorioBackup getRepositorio()
    {
        return repositorio;
    }

    public CadastroBordero(RepositorioBordero novoRepositorio)
    {
        repositorio = novoRepositorio;
    }

    /**
     * The version is incremented on the object before the repository call, so if the update
     * throws, the caller's object keeps the higher version. If the cast to ObjetoCadastro fails,
     * the ClassCastException is not translated.
     */
    public void atualiza(Bordero elemento) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
    // Atualiza elemento do cadastro.
    {
        try {
            ((ObjetoCadastro)(elemento)).incrementaVersao();
            this.repositorio.atualiza(elemento);
        }
        catch (ExcecaoCADObjetoInexistente inexistente) {
            throw new ExcecaoObjetoInexistente();
        }
        catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADSemPermissaoDeEscrita e) {
            throw new ExcecaoErroCAD(e);
        }
    }

    /**
     * A missing key arrives as ExcecaoObjetoInexistente, so the null starting value is returned
     * only if the repository itself returns null.
     */
    public Bordero busca(ChaveString chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
    // Busca elemento por chave
    {
        Bordero n = null;

        try {
            n = this.repositorio.busca(chave);
        }
        catch (ExcecaoCADObjetoInexistente inexistente) {
            throw new ExcecaoObjetoInexistente();
        }
        catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        }

        return n;

    }

    /**
     * The nine filters pass through in the same order, and the untyped Collection comes back
     * exactly as the repository built it; a repository ExcecaoCADObjetoInexistente surfaces as
     * ExcecaoObjetoInexistente.
     */
    public Collection buscaPorLojaEstruturaCreditoStatusDatas(ChaveString codLoja,
    													String codEstrTitulo,
    													byte status,
    													Data dataInicioMovto,
    													Data dataFimMovto,
    													Data dataInicioDep,
    													Data dataFimDep,
    													Data dataInicioConf,
    													Data dataFimConf)
                                                    	throws ExcecaoObjetoInexistente,
                                                    		ExcecaoErroCAD
    // Busca elemento(s) por chave
    {
        Collection col = null;

        try {
            col = repositorio.buscaPorLojaEstruturaCreditoStatusDatas(
                								codLoja,
                								codEstrTitulo,
                								status,
                								dataInicioMovto,
                								dataFimMovto,
                								dataInicioDep,
                								dataFimDep,
                								dataInicioConf,
                								dataFimConf);
        }
        catch (ExcecaoCADObjetoInexistente inexistente) {
            throw new ExcecaoObjetoInexistente();
        }
        catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        }

        return col;
    }

    /**
     * Declares no ExcecaoObjetoInexistente: absence is answered by the boolean, and only storage
     * or transaction failures throw.
     */
    public boolean consulta(ChaveString chave) throws ExcecaoErroCAD
    // Verifica se o elemento com uma determinada chave existe ou nao dando como resposta um valor booleado.
    {
        try {
            boolean resp = repositorio.consulta(chave);
            return resp;
        }
        catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        }
    }

    public void exclui(ChaveString chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
    // Exclui elemento do cadastro.
    {
        try {
            repositorio.exclui(chave);
        }
        catch (ExcecaoCADObjetoInexistente inexistente) {
            throw new ExcecaoObjetoInexistente();
        }
        catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADSemPermissaoDeEscrita e) {
            throw new ExcecaoErroCAD(e);
        }
    }

    /**
     * Unlike buscaUltimoIdentificador, this path also translates ExcecaoCADSemPermissaoDeEscrita,
     * so the repository call can fail for lack of write permission.
     */
    public long getIdentificador() throws ExcecaoErroCAD
    {
        try {
            return repositorio.getIdentificador();
        }
        catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADSemPermissaoDeEscrita e) {
            throw new ExcecaoErroCAD(e);
        }
    }

    /**
     * A duplicate key is reported as ExcecaoObjetoJaExistente with no cause attached; unlike
     * atualiza, the version is not touched here.
     */
    public void inclui(Bordero elemento) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD
    // Inclui elemento no cadastro.
    {
        try {
            repositorio.inclui(elemento);
        }
        catch (ExcecaoCADObjetoJaExistente existente) {
            throw new ExcecaoObjetoJaExistente();
        }
        catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADSemPermissaoDeEscrita e) {
            throw new ExcecaoErroCAD(e);
        }
    }



    public long buscaUltimoIdentificador()
    throws ExcecaoErroCAD
    {
        try {
            return repositorio.buscaUltimoIdentificador();
        }
        catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        }
    }    
    
    /**
     * Store-specific overload; the store code is a plain String here, not a ChaveString.
     */
    public long buscaUltimoIdentificador(String codLoja)
    throws ExcecaoErroCAD
    {
        try {
            return repositorio.buscaUltimoIdentificador(codLoja);
        }
        catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        }
    }    
    

	/***************************************************************************
	 * Consulta a existência de dados viculados ao Código da Forma de Negociacao
	 **************************************************************************/
	public boolean consultaPorCodigoForma(String codForma) throws ExcecaoCADFatal {
		// Both caught failures are rethrown as a new ExcecaoCADFatal wrapping the original, so
		// callers get the data-layer type instead of the ExcecaoErroCAD used by the rest of the
		// class.
		boolean resp = false;
		try {
			resp = repositorio.consultaPorCodigoForma(codForma);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoCADFatal(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoCADFatal(e);
		}
		return resp;
	}
}
