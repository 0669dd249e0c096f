package com.fensaro.info.clientes;

import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.tipos.CadastroGenerico;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

/**
 * Converts the repository's CAD exceptions into the service-level exceptions declared by each
 * method.
 */
public class CadastroClientes extends CadastroGenerico
{
    /**
    * Repositorio dos clientes.
    */
    private RepositorioClientes repositorio;

    public CadastroClientes(RepositorioClientes repositorio)
    {
        this.repositorio = repositorio;
    }

    /**
    * Atualiza informacao sobre um cliente do sistema.
    * @param cliente informacoes atualizadas do cliente.
    * @throws ExcecaoObjetoInexistente caso o cliente nao exista no cadastro.
    * @throws ExcecaoErroCAD caso ocorra um erro no CAD.
    */
    public void atualiza(Cliente cliente) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
    {
        try
        {
            this.repositorio.atualiza(cliente);
        }
        catch (ExcecaoCADObjetoInexistente e1)
        {
            // The original cause is not passed on, unlike the generic ExcecaoErroCAD path below.
            throw new ExcecaoObjetoInexistente();
        }
        catch (ExcecaoCAD e2)
        {
            throw new ExcecaoErroCAD(e2);
        }
    }

    /**
    * Consulta o cadastro pela chave do cliente.
    * @param chaveCliente chave do cliente que se quer recuperar.
    * @return sempre null; o resultado da busca no repositorio nao e repassado.
    * @throws ExcecaoObjetoInexistente caso o cliente procurado nao exista
    * no cadastro.
    * @throws ExcecaoErroCAD caso ocorra um erro no CAD.
    */
    public Cliente busca(CodigoPessoa chaveCliente) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
    {
        // Never reassigned, so the method returns null whenever no exception is thrown.
        Cliente cliente = null;

        try
        {
            // The lookup is still needed for its side effect, which is to signal absence or a CAD
            // error through an exception.
            this.repositorio.busca(chaveCliente);
        }
        catch (ExcecaoCADObjetoInexistente e)
        {
            throw new ExcecaoObjetoInexistente();
        }
        catch (ExcecaoCAD e)
        {
            throw new ExcecaoErroCAD(e);
        }

        return cliente;
    }

    /**
    * Verifica se existe o cliente no repositorio.
    * @param chaveCliente chave do cliente que desejamos consultar.
    * @return true se o cliente existe, falso caso contrario.
    * @throws ExcecaoErroCAD caso haja erro na consulta.
    */
    public boolean consulta(CodigoPessoa chaveCliente) throws ExcecaoErroCAD
    {
        // Unlike busca, an absent customer produces false here rather than an exception.
        try
        {
            return this.repositorio.consulta(chaveCliente);
        }
        catch (ExcecaoCAD e)
        {
            throw new ExcecaoErroCAD(e);
        }
    }

    /**
    * Exclui um cliente do sistema.
    * @param chaveCliente chave do cliente a ser excluido.
    * @throws ExcecaoObjetoInexistente caso a Cliente nao exista no cadastro.
    * @throws ExcecaoErroCAD caso ocorra um erro no CAD.
    */
    public void exclui(CodigoPessoa chaveCliente) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
    {
        try
        {
            this.repositorio.exclui(chaveCliente);
        }
        catch (ExcecaoCADObjetoInexistente e)
        {
            throw new ExcecaoObjetoInexistente();
        }
        catch (ExcecaoCAD e)
        {
            throw new ExcecaoErroCAD(e);
        }
    }

    /**
     * Exposes the same repository to CadastroGenerico through the backup interface.
     */
    protected IntRepositorioBackup getRepositorio()
    {
        return this.repositorio;
    }

    /**
    * Insere um cliente no sistema.
    * @param cliente informacoes do novo cliente.
    * @throws ExcecaoObjetoJaExistente caso o cliente ja exista no cadastro.
    * @throws ExcecaoErroCAD caso ocorra um erro no CAD.
    */
    public void inclui(Cliente cliente) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD
    {
        try
        {
            this.repositorio.inclui(cliente);
        }
        catch (ExcecaoCADObjetoJaExistente e1)
        {
            throw new ExcecaoObjetoJaExistente();
        }
        catch (ExcecaoCAD e2)
        {
            throw new ExcecaoErroCAD(e2);
        }
    }

    public static void main(String[] args)
    {}
}
