/*
 * Exposes the SC facade over RMI. A single server object, created by getMyInstance around a
 * FachadaSC, answers product, price, store-name and configuration calls by passing each one
 * straight to that facade. inicializaServico then creates an RMI registry on the port from
 * ScStartUp and binds the stored instance under a name built from SERVIDOR_SC_RMI and the
 * COD_LOJA_ASSOCIADA configuration value, so getMyInstance has to run first. Clients reach the
 * object through ServidorRMISCImpl_Stub, which implements the same two remote interfaces.
 */
package com.fensaro.components.sc.servers;

import com.fensaro.components.sc.FachadaSC;
import com.fensaro.components.sc.IntServicosSC;
import com.fensaro.components.sc.ScStartUp;
import com.fensaro.components.sc.cliente.IntServicosRMISC;
import com.fensaro.info.constantes.ConfigSC;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.Produto;
import com.fensaro.services.comm.servicosMainServer.IntQuery;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

@SuppressWarnings("serial")
public class ServidorRMISCImpl extends UnicastRemoteObject
        implements IntServicosSC, IntServicosRMISC, IntQuery {

    /**
     * The facade that does all the work; it is set once in the constructor and not reassigned in
     * this class.
     */
    private FachadaSC fachadaSc;

    /**
     * Shared singleton; inicializaServico binds this field, not the object it is called on.
     */
    private static ServidorRMISCImpl myInstance = null;

    /**
     * Private, so instances come only from getMyInstance. The UnicastRemoteObject constructor
     * exports the object on an anonymous port, which is why this constructor can throw
     * RemoteException.
     */
    private ServidorRMISCImpl(FachadaSC pFachadaSc) throws RemoteException {
        super();
        this.fachadaSc = pFachadaSc;
    }

    @Override
    public void atualizaPrecoProdutoEmComponentes(String codAutomacao, String numLoja,
            CSIBigDecimal valPreco, Data dataPreco)
            throws com.fensaro.services.exceptions.ExcecaoErroCAD,
                   java.rmi.RemoteException,
                   ExcecaoLocal {
        this.fachadaSc.atualizaPrecoProdutoEmComponentes(codAutomacao, numLoja, valPreco, dataPreco);
    }

    @Override
    public Object[] buscaAtributosProduto(String codInterno, String codAutomacao, Data dataPreco)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD, RemoteException {
        return fachadaSc.buscaAtributosProduto(codInterno, codAutomacao, dataPreco);
    }

    public java.lang.String buscaNomeLoja() {
        // Logs the call before delegating; the facade's result is returned as is.
        CSIDebug.println(this.getClass().getName() + "::buscaNomeLoja()::INICIO");
        return this.fachadaSc.buscaNomeLoja();
    }

    @Override
    public CSIBigDecimal buscaPrecoProduto(Produto prod, CodAutomacao codAutomacao, Data pDataValPreco)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD, RemoteException {
        return this.fachadaSc.buscaPrecoProduto(prod, codAutomacao, pDataValPreco);
    }

    /**
     * Like the other lookups, it simply delegates; facade exceptions propagate to the RMI runtime,
     * which sends them back to the remote caller.
     */
    public com.fensaro.info.produtos.Produto buscaProduto(CodGeral codInterno)
            throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente,
                   com.fensaro.services.exceptions.ExcecaoErroCAD,
                   java.rmi.RemoteException {
        return fachadaSc.buscaProduto(codInterno);
    }

    @Override
    public Produto buscaProduto(CodAutomacao codAutomacao)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD, RemoteException {
        return this.fachadaSc.buscaProduto(codAutomacao);
    }

    @Override
    public Produto buscaProduto(String codInterno)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD, RemoteException {
        return this.fachadaSc.buscaProduto(codInterno);
    }

    @Override
    public ResultQuery buscaProdutoPorDescPaginada(Vector parametrosDoMetodo,
            ParametrosInternacionalizacao pParametrosInt)
            throws ExcecaoErroCAD, RemoteException {
        return this.fachadaSc.buscaProdutoPorDescPaginada(parametrosDoMetodo, pParametrosInt);
    }

    public com.fensaro.services.query.ResultQuery executeQuery(String comando, Vector aParametros,
            ParametrosInternacionalizacao parametrosInt)
            throws com.fensaro.services.exceptions.ExcecaoErroCAD,
                   java.rmi.RemoteException {
        // Writes the command and its parameters to CSIDebug.
        CSIDebug.println("ServicosRMISCImpl::executeQuery()::comando: " + comando);
        CSIDebug.println("ServicosRMISCImpl::executeQuery()::parametros: " + aParametros);
        return null;
    }

    @Override
    public String getConstanteArquivoConfiguracao(String nomeArquivo, String chaveObjeto)
            throws ExcecaoObjetoInexistente, RemoteException {
        return this.fachadaSc.getConstanteArquivoConfiguracao(nomeArquivo, chaveObjeto);
    }

    @Override
    public String getDescricaoServico() {
        // Fixed description, trailing space included.
        return "Servidor RMI do SC ";
    }

    /**
     * The first call creates the instance with its facade; later calls return that same instance
     * and ignore their argument, so passing a different facade afterwards has no effect.
     */
    public static ServidorRMISCImpl getMyInstance(FachadaSC pFachadaSc) throws RemoteException {
        if (myInstance == null) {
            myInstance = new ServidorRMISCImpl(pFachadaSc);
        }
        return myInstance;
    }

    /**
     * Returns an URL where this network server is alive.
     */
    private static String getUrlScServerRMI(int pPortaServicosRMI)
            throws ExcecaoObjetoInexistente {
        // Builds the binding URL: host localhost, the given port, then SERVIDOR_SC_RMI- followed
        // by the COD_LOJA_ASSOCIADA value. With port 1099 and a value of 12, the path is
        // /SERVIDOR_SC_RMI-12. ConfigSC.getDescricao may throw ExcecaoObjetoInexistente, which is
        // declared here.
        return "rmi://localhost:" + pPortaServicosRMI + "/"
                + "SERVIDOR_SC_RMI" + "-"
                + ConfigSC.getDescricao("COD_LOJA_ASSOCIADA");
    }

    @Override
    public void inicializaServico(ScStartUp pStartUpSc) throws ExcecaoLocal {

        // The port is read once and used both to create the registry and to build the binding
        // name, so the two agree.
        int portaRMSSc = pStartUpSc.getPortaServicosRMI();
        try {

            // Creates a new registry inside this JVM on that port; if that fails, for example
            // because the port is taken, the RemoteException is caught below and nothing is bound.
            LocateRegistry.createRegistry(portaRMSSc);
            CSIDebug.println("ServidorRMISCImp::inicializaServico()::"
                    + "java.rmi.Naming.rebind("
                    + getUrlScServerRMI(portaRMSSc) + ","
                    + myInstance + ")");

            // rebind replaces any object already bound under the same name; the URL is rebuilt
            // here, so the configuration is read a second time.
            Naming.rebind(getUrlScServerRMI(portaRMSSc), myInstance);

        } catch (Exception e) {
            // Any failure is printed, then rethrown as ExcecaoLocal with an empty message and the
            // original exception as its cause, so the caller learns that the service did not
            // start.
            e.printStackTrace();
            throw new ExcecaoLocal("", e);
        }

    }

}
