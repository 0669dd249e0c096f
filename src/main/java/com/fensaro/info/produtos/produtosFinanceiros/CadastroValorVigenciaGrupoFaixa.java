package com.fensaro.info.produtos.produtosFinanceiros;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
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

/**
 * Facade over RepositorioValorVigenciaGrupoFaixa with the same exception mapping as the range
 * facade: not-found and already-exists are kept, every other CAD failure becomes ExcecaoErroCAD.
 */
public class CadastroValorVigenciaGrupoFaixa extends CadastroGenerico
{
    private RepositorioValorVigenciaGrupoFaixa repositorio;

    /**
     * @param rep
     *            Repositorio utilizado como Mecanismo de Armazenamento para o Cadastro Generico.
     */
    public CadastroValorVigenciaGrupoFaixa(final RepositorioValorVigenciaGrupoFaixa rep)
    {
        // The repository is stored as given; a null here only fails later, on the first call.
        this.repositorio = rep;
    }

    /**
     * Buscar um conjunto de Elementos.
     *
     * @exception ExcecaoErroCAD
     *                Exceção que deve ser lançada em caso de problemas de persistência.
     * @exception ExcecaoObjetoInexistente
     *                Exceção que deve ser lançada em caso do objeto não ser encontrado.
     * @return O conjunto com todos os elementos existentes.
     */
    public Collection busca()
            throws ExcecaoErroCAD,
            ExcecaoObjetoInexistente
    {
        try
        {
            return this.repositorio.busca();
        }
        catch (final ExcecaoCADObjetoInexistente ex)
        {
            // The cause is dropped here, unlike the ExcecaoErroCAD branches, which wrap it.
            throw new ExcecaoObjetoInexistente();
        }
        catch (final ExcecaoCADNaoHaTransacaoEmAndamento ex)
        {
            // A missing transaction and a fatal error both become ExcecaoErroCAD, so callers
            // cannot tell them apart.
            throw new ExcecaoErroCAD(ex);
        }
        catch (final ExcecaoCADFatal ex)
        {
            throw new ExcecaoErroCAD(ex);
        }
    }

    /**
     * Realizar alguma atualizacao em um elemento.
     *
     * @param elemento
     *            O elemento a ser atualizado.
     * @exception ExcecaoErroCAD
     *                Exceção que deve ser lançada em caso de problemas de persistência.
     * @exception ExcecaoObjetoInexistente
     *                Exceção que deve ser lançada em caso do objeto não ser encontrado.
     */
    public void atualiza(final ValorVigenciaGrupoFaixa elemento)
            throws ExcecaoErroCAD,
            ExcecaoObjetoInexistente
    {
        try
        {
            // A write-permission failure has no separate exception type here and is folded into
            // ExcecaoErroCAD.
            this.repositorio.atualiza(elemento);
        }
        catch (final ExcecaoCADObjetoInexistente ex)
        {
            throw new ExcecaoObjetoInexistente();
        }
        catch (final ExcecaoCADNaoHaTransacaoEmAndamento ex)
        {
            throw new ExcecaoErroCAD(ex);
        }
        catch (final ExcecaoCADFatal ex)
        {
            throw new ExcecaoErroCAD(ex);
        }
        catch (final ExcecaoCADSemPermissaoDeEscrita ex)
        {
            throw new ExcecaoErroCAD(ex);
        }
    }

    /**
     * Buscar um elemento.
     *
     * @param chave
     *            Chave de identificação do objeto a ser procurado.
     * @exception ExcecaoErroCAD
     *                Exceção que deve ser lançada em caso de problemas de persistência.
     * @exception ExcecaoObjetoInexistente
     *                Exceção que deve ser lançada em caso do objeto não ser encontrado.
     * @return O objeto que foi procurado.
     */
    public ValorVigenciaGrupoFaixa busca(final Chave chave)
            throws ExcecaoErroCAD,
            ExcecaoObjetoInexistente
    {
        try
        {
            return this.repositorio.busca(chave);
        }
        catch (final ExcecaoCADObjetoInexistente ex)
        {
            // The printed stack trace is the only record of the original not-found cause, since
            // the new exception does not carry it.
            ex.printStackTrace();
            throw new ExcecaoObjetoInexistente();
        }
        catch (final ExcecaoCADNaoHaTransacaoEmAndamento ex)
        {
            throw new ExcecaoErroCAD(ex);
        }
        catch (final ExcecaoCADFatal ex)
        {
            throw new ExcecaoErroCAD(ex);
        }
    }

    /**
     * Buscar um elemento por grupo e faixa, e data da vigencia.
     *
     * @param codigoGrupo
     *            Codigo do grupo do produto financeiro.
     * @param codigoFaixa
     *            Codigo da faixa de valor do produto financeiro.
     * @param data
     *            Data da vigencia.
     * @exception ExcecaoErroCAD
     *                Exceção que deve ser lançada em caso de problemas de persistência.
     * @exception ExcecaoObjetoInexistente
     *                Exceção que deve ser lançada em caso do objeto não ser encontrado.
     * @return O objeto que foi procurado.
     */
    public ValorVigenciaGrupoFaixa buscaPorGrupoFaixaData(final Long codigoGrupo,
            final Long codigoFaixa,
            final Data data)
            throws ExcecaoErroCAD,
            ExcecaoObjetoInexistente
    {
        try
        {
            // All three criteria go to the repository unchanged; the matching is done there
            // against the vigência date.
            return this.repositorio.buscaPorGrupoFaixaData(codigoGrupo, codigoFaixa, data);
        }
        catch (final ExcecaoCADObjetoInexistente ex)
        {
            // The stack trace is printed because the rethrown exception carries no cause.
            ex.printStackTrace();
            throw new ExcecaoObjetoInexistente();
        }
        catch (final ExcecaoCADNaoHaTransacaoEmAndamento ex)
        {
            throw new ExcecaoErroCAD(ex);
        }
        catch (final ExcecaoCADFatal ex)
        {
            throw new ExcecaoErroCAD(ex);
        }
    }

    /**
     * Buscar um conjunto de elementos por grupo e data da vigencia.
     *
     * @param codigoGrupo
     *            Codigo do grupo do produto financeiro.
     * @param data
     *            Data da vigencia.
     * @exception ExcecaoErroCAD
     *                Exceção que deve ser lançada em caso de problemas de persistência.
     * @exception ExcecaoObjetoInexistente
     *                Exceção que deve ser lançada em caso do objeto não ser encontrado.
     * @return O conjunto de objetos encontrados com os valores vigentes de data.
     */
    public Collection buscaPorGrupoData(final Long codigoGrupo,
            final Data data)
            throws ExcecaoErroCAD,
            ExcecaoObjetoInexistente
    {
        try
        {
            // The lookup uses the group code and the date; not-found is rethrown as the
            // service-level ExcecaoObjetoInexistente.
            return this.repositorio.buscaPorGrupoData(codigoGrupo, data);
        }
        catch (final ExcecaoCADObjetoInexistente ex)
        {
            // The stack trace is printed because the rethrown exception carries no cause.
            ex.printStackTrace();
            throw new ExcecaoObjetoInexistente();
        }
        catch (final ExcecaoCADNaoHaTransacaoEmAndamento ex)
        {
            throw new ExcecaoErroCAD(ex);
        }
        catch (final ExcecaoCADFatal ex)
        {
            throw new ExcecaoErroCAD(ex);
        }
    }

    /**
     * Buscar um conjunto de elementos por faixa e data da vigencia.
     *
     * @param codigoFaixa
     *            Codigo da faixa de valor do produto financeiro.
     * @param data
     *            Data da vigencia.
     * @exception ExcecaoErroCAD
     *                Exceção que deve ser lançada em caso de problemas de persistência.
     * @exception ExcecaoObjetoInexistente
     *                Exceção que deve ser lançada em caso do objeto não ser encontrado.
     * @return O conjunto de objetos encontrados com os valores vigentes de data.
     */
    public Collection buscaPorFaixaData(final Long codigoFaixa,
            final Data data)
            throws ExcecaoErroCAD,
            ExcecaoObjetoInexistente
    {
        try
        {
            // This is the same lookup as buscaPorGrupoData but keyed by range code instead of
            // group code.
            return this.repositorio.buscaPorFaixaData(codigoFaixa, data);
        }
        catch (final ExcecaoCADObjetoInexistente ex)
        {
            ex.printStackTrace();
            throw new ExcecaoObjetoInexistente();
        }
        catch (final ExcecaoCADNaoHaTransacaoEmAndamento ex)
        {
            throw new ExcecaoErroCAD(ex);
        }
        catch (final ExcecaoCADFatal ex)
        {
            throw new ExcecaoErroCAD(ex);
        }
    }

    /**
     * Consultar se um determinado elemento existe.
     *
     * @param chave
     *            Chave de identificação do objeto a ser pesquisado.
     * @exception ExcecaoErroCAD
     *                Exceção que deve ser lançada em caso de problemas de persistência.
     * @return Boolean com o resultado da pesquisa.
     */
    public boolean consulta(final Chave chave)
            throws ExcecaoErroCAD
    {
        try
        {
            // Absence is reported as false rather than as an exception, so only ExcecaoErroCAD can
            // be thrown.
            return this.repositorio.consulta(chave);
        }
        catch (final ExcecaoCADNaoHaTransacaoEmAndamento ex)
        {
            throw new ExcecaoErroCAD(ex);
        }
        catch (final ExcecaoCADFatal ex)
        {
            throw new ExcecaoErroCAD(ex);
        }
    }

    /**
     * Excluir um elemento.
     *
     * @param chave
     *            Chave de identificação do objeto a ser excluir.
     * @exception ExcecaoErroCAD
     *                Exceção que deve ser lançada em caso de problemas de persistência.
     * @exception ExcecaoObjetoInexistente
     *                Exceção que deve ser lançada em caso de tentativa de exclusão de um objeto inexistente.
     */
    public void exclui(final Chave chave)
            throws ExcecaoErroCAD,
            ExcecaoObjetoInexistente
    {
        try
        {
            // Deleting a missing key surfaces as ExcecaoObjetoInexistente rather than being
            // ignored.
            this.repositorio.exclui(chave);
        }
        catch (final ExcecaoCADObjetoInexistente ex)
        {
            throw new ExcecaoObjetoInexistente();
        }
        catch (final ExcecaoCADSemPermissaoDeEscrita ex)
        {
            throw new ExcecaoErroCAD(ex);
        }
        catch (final ExcecaoCADNaoHaTransacaoEmAndamento ex)
        {
            throw new ExcecaoErroCAD(ex);
        }
        catch (final ExcecaoCADFatal ex)
        {
            throw new ExcecaoErroCAD(ex);
        }

    }

    /**
     * Incluir um elemento.
     *
     * @param elemento
     *            O elemento a ser incluso.
     * @exception ExcecaoErroCAD
     *                Exceção que deve ser lançada em caso de problemas de persistência.
     * @exception ExcecaoObjetoJaExistente
     *                Exceção que deve ser lançada em caso do objeto já existir.
     */
    public void inclui(final ValorVigenciaGrupoFaixa elemento)
            throws ExcecaoErroCAD,
            ExcecaoObjetoJaExistente
    {
        try
        {
            // A duplicate insert surfaces as ExcecaoObjetoJaExistente; a permission failure
            // becomes ExcecaoErroCAD.
            this.repositorio.inclui(elemento);
        }
        catch (final ExcecaoCADObjetoJaExistente ex)
        {
            ex.printStackTrace();
            throw new ExcecaoObjetoJaExistente();
        }
        catch (final ExcecaoCADSemPermissaoDeEscrita ex)
        {
            throw new ExcecaoErroCAD(ex);
        }
        catch (final ExcecaoCADNaoHaTransacaoEmAndamento ex)
        {
            throw new ExcecaoErroCAD(ex);
        }
        catch (final ExcecaoCADFatal ex)
        {
            throw new ExcecaoErroCAD(ex);
        }

    }

    public void inclui(final ValorVigenciaGrupoFaixa elemento,
            final boolean verificaExistencia)
            throws ExcecaoErroCAD,
            ExcecaoObjetoJaExistente
    {
        try
        {
            // The verificaExistencia flag is passed to the repository unchanged.
            this.repositorio.inclui(elemento, verificaExistencia);
        }
        catch (final ExcecaoCADObjetoJaExistente ex)
        {
            ex.printStackTrace();
            throw new ExcecaoObjetoJaExistente();
        }
        catch (final ExcecaoCADSemPermissaoDeEscrita ex)
        {
            throw new ExcecaoErroCAD(ex);
        }
        catch (final ExcecaoCADNaoHaTransacaoEmAndamento ex)
        {
            throw new ExcecaoErroCAD(ex);
        }
        catch (final ExcecaoCADFatal ex)
        {
            throw new ExcecaoErroCAD(ex);
        }

    }

    /**
     * Retornar o Repositorio.
     */
    protected IntRepositorioBackup getRepositorio()
    {
        // Exposed under the base backup interface so that CadastroGenerico can work with the
        // repository.
        return this.repositorio;
    }
}
