/*
 * Client proxy for one store's SC services, reached over Java RMI. Each call looks up the remote
 * stub by name and invokes the method. On a RemoteException it looks the stub up once more and
 * retries, and a second failure wraps the first RemoteException in ExcecaoComunicacaoComServidor.
 * A failed lookup throws ExcecaoComunicacaoComServidor, which is not a RemoteException, so that
 * case is never retried. The port comes from the CONS_PORTA_SCSERVER parameter, and the remote
 * name carries the store number.
 */
package com.fensaro.components.sc.cliente;

import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.Produto;
import com.fensaro.services.comm.interfacesMainServer.ClienteRMI;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIBigDecimal;

import java.rmi.Naming;
import java.rmi.RemoteException;
import java.util.Vector;

public class ClienteServicosRMISC extends ClienteRMI {

    /**
     * Passed to the superclass as the host for every instance.
     */
    private static String ipServRMI = "localhost";
    /**
     * Declared before the static block so this initializer runs first and the block's value is not
     * overwritten.
     */
    private static int    portaServRMI = 5000;

    /**
     * Set by the constructor and sent as numLoja to atualizaPrecoProdutoEmComponentes.
     */
    private String    numeroLoja;

    static {
        // Runs once at class load, before any constructor passes portaServRMI to the superclass.
        inicializaParametros();
    }

    public ClienteServicosRMISC(String numLoja) {

        // The name is the registry base plus a dash and the store, so store "0006" gives
        // "SERVIDOR_SC_RMI-0006".
        super( ipServRMI, portaServRMI, "SERVIDOR_SC_RMI-"+numLoja );
        setNumeroLoja( numLoja );
    }

    public void atualizaPrecoProdutoEmComponentes(String codAutomacao, CSIBigDecimal valPreco, Data dataPreco)
    throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoLocal {

        try {
            // The store number comes from this client, not from the caller.
            getInterfaceServidor().atualizaPrecoProdutoEmComponentes(codAutomacao, getNumeroLoja(), valPreco, dataPreco);
        } catch (RemoteException e) {
            try {
                reconectaServidorRMI().atualizaPrecoProdutoEmComponentes(codAutomacao, getNumeroLoja(), valPreco, dataPreco);
            } catch (RemoteException e1) {
                // Wraps e, the first failure; the retry's exception e1 is not attached.
                throw new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor(e);
            }
        }

    }

    public Object[] buscaAtributosProduto(
        String codInterno,
        String codAutomacao,
        Data dataPreco)

        throws
            com.fensaro.services.exceptions.ExcecaoObjetoInexistente,
            com.fensaro.services.exceptions.ExcecaoErroCAD,
            com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor {
        try {
            return getInterfaceServidor().buscaAtributosProduto(codInterno, codAutomacao, dataPreco);
        } catch (RemoteException e) {
            try {
                return reconectaServidorRMI().buscaAtributosProduto(codInterno, codAutomacao, dataPreco);
            } catch (RemoteException e1) {

                throw new ExcecaoComunicacaoComServidor(e);
            }
        }
    }

    public String buscaNomeLoja()
    throws ExcecaoComunicacaoComServidor{

        try {
            return getInterfaceServidor().buscaNomeLoja();
        } catch (RemoteException e) {

            try {
                return reconectaServidorRMI().buscaNomeLoja();
            } catch (RemoteException e1) {
                throw new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor(e);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    public CSIBigDecimal buscaPrecoProduto(Produto prod, CodAutomacao codAutomacao, Data dataValPreco)
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor {

        // Stays null only if the server itself returns null, since every failure path throws.
        CSIBigDecimal preco = null;

        try {
            preco = getInterfaceServidor().buscaPrecoProduto(prod, codAutomacao, dataValPreco);
        } catch (RemoteException e) {
            try {
                preco = reconectaServidorRMI().buscaPrecoProduto(prod, codAutomacao, dataValPreco);
            } catch (RemoteException e1) {
                throw new ExcecaoComunicacaoComServidor(e);
            }
        }
        return preco;
    }

    /**
     * The three overloads use the same retry pattern, and each forwards to the remote overload
     * with the same argument type.
     */
    public Produto buscaProduto(CodGeral codInterno)
    throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoObjetoInexistente {

        Produto prod = null;
        try {
            prod = getInterfaceServidor().buscaProduto(codInterno);
        } catch (RemoteException e) {
            try {
                prod = reconectaServidorRMI ().buscaProduto(codInterno);
            } catch (RemoteException e1) {
                throw new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor(e);
            }
        }
        return prod;
    }

    public Produto buscaProduto(CodAutomacao codAutomacao)
    throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoObjetoInexistente {
        Produto prod = null;
        try {
            prod = getInterfaceServidor().buscaProduto(codAutomacao);
        } catch (RemoteException e) {
            try {
                prod = reconectaServidorRMI().buscaProduto(codAutomacao);
            } catch (RemoteException e1) {
                throw new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor(e);
            }
        }
        return prod;

    }

    public Produto buscaProduto(String codigo)
    throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoObjetoInexistente {

        Produto prod = null;
        try {
            prod = getInterfaceServidor().buscaProduto(codigo);
        } catch (RemoteException e) {
            try {
                prod = reconectaServidorRMI().buscaProduto(codigo);
            } catch (RemoteException e1) {
                throw new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor(e);
            }
        }
        return prod;
    }

    public ResultQuery buscaProdutoPorDescPaginada( Vector parametros,
                                                   ParametrosInternacionalizacao parametrosInt)

        throws
            com.fensaro.services.exceptions.ExcecaoErroCAD,
            com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor {

        try {
            return getInterfaceServidor().buscaProdutoPorDescPaginada( parametros, parametrosInt );
        } catch( RemoteException e ) {
            try {
                return reconectaServidorRMI ().buscaProdutoPorDescPaginada( parametros, parametrosInt );
            } catch( RemoteException e1 ) {
                throw new ExcecaoComunicacaoComServidor( e );
            }
        }
    }

    public String getConstanteArquivoConfiguracao(String arquivo, String constante)
    throws ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor{

        try {
            return getInterfaceServidor().getConstanteArquivoConfiguracao(arquivo, constante);
        } catch (RemoteException e) {

            try {
                return reconectaServidorRMI().getConstanteArquivoConfiguracao(arquivo, constante);
            } catch (RemoteException e1) {
                throw new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor(e);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The stub bound under this name in the SC's registry (host and CONS_PORTA_SCSERVER): the SC's
     * services are not the main server of this JVM that getIntServidor gives.
     */
    private IntServicosRMISC getInterfaceServidor () throws ExcecaoComunicacaoComServidor {
        try {
            // A new lookup on every call, so no stub is kept between calls.
            return (IntServicosRMISC)Naming.lookup("rmi://" + getHost() + ":" + getPorta() + "/" + getNomeExterno());
        } catch (Exception e) {
            // Any lookup failure, such as a missing binding or a malformed URL, becomes
            // ExcecaoComunicacaoComServidor with code ERRO_CLI_RMI_002.
            throw new ExcecaoComunicacaoComServidor("ERRO_CLI_RMI_002", e);
        }
    }

    private String getNumeroLoja() {
        return numeroLoja;
    }

    private static void inicializaParametros () {
        try {
            // If the parameter is missing or not a number, the exception is ignored and the port
            // stays 5000.
            ClienteServicosRMISC.portaServRMI   = Integer.parseInt (ParametrosGerais.getDescricao("CONS_PORTA_SCSERVER" ));
        }
        catch (Exception e) {}

    }

    public static void main(String[] args) {
        // Manual entry point that sends one price update for store "0006" and only prints errors.
        ClienteServicosRMISC cliente = new ClienteServicosRMISC( "0006" );

        try {
            cliente.atualizaPrecoProdutoEmComponentes( "105", new CSIBigDecimal( "9.32" ), new Data( 29, 06, 2003 ) );
        } catch( Exception e1 ) {
            e1.printStackTrace();
        }

    }

    private IntServicosRMISC reconectaServidorRMI() throws ExcecaoComunicacaoComServidor {
        // Reconnecting is simply another lookup; nothing is closed or reset first.
        return getInterfaceServidor ();
    }

    private void setNumeroLoja(String newNumeroLoja) {
        numeroLoja = newNumeroLoja;
    }

}
