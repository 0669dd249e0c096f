package com.fensaro.services.dal.communication;

import com.fensaro.info.comunicacao.RepositorioFilaEntrada;
import com.fensaro.services.dal.IntAcessoBanco;
import com.fensaro.services.dal.IntAcessoCadastro;
import com.fensaro.services.dal.IntBancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;

/**
 * Repositório da fila de entrada do módulo de Comunicação.
 * 
 * @see com.fensaro.info.comunicacao.RepositorioFilaEntrada
 */
public class CADFilaEntrada extends CADFilaGenerica implements
        RepositorioFilaEntrada
{
    /**
     * Construtor default da classe.
     * 
     * @param banco
     *            banco que está sendo usado para implementar os repositórios de
     *            objetos.
     * 
     * @throws ExcecaoCADFatal
     *             ocorre em caso da exceção CADFATAL.
     */
    public CADFilaEntrada(
        IntBancoDAL banco) throws ExcecaoCADFatal
    {
        super(banco);
    }
    
    /**
     * metodo de conexao
     * 
     * @param ip
     *            endereço do repositório remoto.
     * @param acessoBanco
     *            interface de acesso ao banco correto.
     * 
     * @return retorna a string de acesso a tabela.
     * 
     * @exception ExcecaoCADFatal
     *          ocorre em caso da exceção CADFATAL. 
     * @exception RemoteException
     *            ocorre se houve problema de comunicacao.
     * @exception ExcecaoCADOpcaoInvalida
     *            indica que esta chamada fez referencia a uma opcao inexistente.
     * @throws NotBoundException
     *      indica que não encontrou o objeto.
     */
    public String connect(String ip,
        IntAcessoBanco acessoBanco) throws ExcecaoCADFatal, RemoteException,
            ExcecaoCADOpcaoInvalida, NotBoundException
    {
        // The fixed value 100 goes to connectAcesso together with the address on every call from
        // this class. Exceptions from connectAcesso, NotBoundException included, propagate
        // unchanged.
        return getBancoGenerico().connectAcesso(ip,
            100, acessoBanco);
    }
    
    /**
     * metodo de conexao local
     * 
     * @param acessoBanco
     *            interface de acesso ao banco correto.
     * 
     * @return retorna o acesso local à fila de entrada.
     * 
     * @exception ExcecaoCADFatal
     *          ocorre em caso da exceção CADFATAL. 
     * @exception RemoteException
     *            ocorre se houve problema de comunicacao.
     * @exception ExcecaoCADOpcaoInvalida
     *            indica que esta chamada fez referencia a uma opcao inexistente.
     */
    public IntAcessoCadastro connectLocal(
        IntAcessoBanco acessoBanco) throws ExcecaoCADFatal, RemoteException,
            ExcecaoCADOpcaoInvalida
    {
        // The cast requires an IntAcessoBancoODI, and any other IntAcessoBanco implementation
        // fails with ClassCastException. A new access object is created on every call, and nothing
        // is cached or shared between callers.
        return new AcessoFilaEntradaODI((IntAcessoBancoODI)acessoBanco);
    }
}
