/*
 * Queries and prepares bordero and title data on a remote IntConsultasBordero server over Java
 * RMI. Each public method passes its arguments, in the same order, to the remote method of the
 * same name and returns its result. The dataGUITo methods return a DadosBordero that the server
 * builds from data supplied by the caller. All methods share one recovery path: a call on the
 * current reference, then after RemoteException one repeat on a reference refreshed by
 * refazReferenciaRemota. A second failure becomes ExcecaoComunicacaoComServidor holding the first
 * RemoteException, while ExcecaoConsultaBordero from the server is not caught and reaches the
 * caller directly.
 */
package com.fensaro.services.comm.interfacesMainServer;

import com.fensaro.info.bordero.DadosBordero;
import com.fensaro.info.bordero.DadosEstruturaTitulo;
import com.fensaro.info.bordero.DadosTitulo;
import com.fensaro.info.bordero.ExcecaoConsultaBordero;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.DadosLoja;
import com.fensaro.services.comm.servicosMainServer.IntConsultasBordero;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;

import java.rmi.RemoteException;
import java.util.Collection;

public class ClienteConsultasBordero extends ClienteRMI
{
	public ClienteConsultasBordero(String host,int porta,String nomeExterno)
    {
        super(host,porta,nomeExterno);
    }
	
    /**
     * The array is handed back exactly as the remote call returned it.
     */
    public Constante[] getEstruturasTitulos() throws ExcecaoConsultaBordero,ExcecaoComunicacaoComServidor
    {
        try
        {
            return getInterfaceServidor().getEstruturasTitulos();
        }
        catch(RemoteException remoteException)
        {
            try
            {
                // This is the only retry. A further RemoteException ends the call with the
                // exception thrown just below.
                return reconectaServidorRMI().getEstruturasTitulos();
            }
            catch(RemoteException remoteException2)
            {
                // Wraps the first RemoteException, not the one from the retry.
                throw new ExcecaoComunicacaoComServidor(remoteException);
            }
        }
    }

    /**
     * Fetches one title structure by its code, with the same two-attempt scheme as
     * getEstruturasTitulos.
     */
    public DadosEstruturaTitulo getEstruturaTitulo(String codEstruturaTitulo)
        throws ExcecaoConsultaBordero,ExcecaoComunicacaoComServidor
    {
        try
        {
            return getInterfaceServidor().getEstruturaTitulo(codEstruturaTitulo);
        }
        catch(RemoteException remoteException)
        {
            try
            {
                return reconectaServidorRMI().getEstruturaTitulo(codEstruturaTitulo);
            }
            catch(RemoteException remoteException2)
            {
                throw new ExcecaoComunicacaoComServidor(remoteException);
            }
        }
    }

    /**
     * This getLojas takes no arguments and returns an array. The getLojas(String) overload further
     * down returns a single DadosLoja.
     */
    public Constante[] getLojas() throws ExcecaoConsultaBordero,ExcecaoComunicacaoComServidor
    {
        try
        {
            return getInterfaceServidor().getLojas();
        }
        catch(RemoteException remoteException)
        {
            try
            {
                return reconectaServidorRMI().getLojas();
            }
            catch(RemoteException remoteException2)
            {
                throw new ExcecaoComunicacaoComServidor(remoteException);
            }
        }
    }

    /**
     * The nine arguments are forwarded by position, with status placed between dataInicioMovto and
     * dataFimMovto. The remote interface must declare them in this exact order, because swapping
     * two Data arguments still compiles but sends the wrong date range.
     */
    public Collection buscaBordero(String loja,String forma,Data dataInicioMovto,byte status,Data dataFimMovto,
        Data dataInicioDep,Data dataFimDep,Data dataInicioConf,Data dataFimConf)
        throws ExcecaoConsultaBordero,ExcecaoComunicacaoComServidor
    {
        try
        {
            return getInterfaceServidor().buscaBordero(loja,forma,dataInicioMovto,status,dataFimMovto,
                dataInicioDep,dataFimDep,dataInicioConf,dataFimConf);
        }
        catch(RemoteException remoteException)
        {
            try
            {
                return reconectaServidorRMI().buscaBordero(loja,forma,dataInicioMovto,status,dataFimMovto,
                    dataInicioDep,dataFimDep,dataInicioConf,dataFimConf);
            }
            catch(RemoteException remoteException2)
            {
                throw new ExcecaoComunicacaoComServidor(remoteException);
            }
        }
    }

    /**
     * Differs from buscaTitulosSituacao only in its last parameter, boolean bol instead of byte
     * situacao, and that type decides which overload the compiler picks. bol is not read here.
     */
    public Collection buscaTitulos(String loja,String forma,Data dataInicioMovto,Data dataFimMovto,Data dataInicioDep,
        Data dataFimDep,Data dataInicioConf,Data dataFimConf,boolean bol)
        throws ExcecaoConsultaBordero,ExcecaoComunicacaoComServidor 
    {
        try
        {
            return getInterfaceServidor().buscaTitulos(loja,forma,dataInicioMovto,dataFimMovto,dataInicioDep,dataFimDep,
                dataInicioConf,dataFimConf,bol);
        }
        catch(RemoteException remoteException)
        {
            try
            {
                return reconectaServidorRMI().buscaTitulos(loja,forma,dataInicioMovto,dataFimMovto,
                    dataInicioDep,dataFimDep,dataInicioConf,dataFimConf,bol);
            }
            catch(RemoteException remoteException2)
            {
                throw new ExcecaoComunicacaoComServidor(remoteException);
            }
        }
    }

    /**
     * Fetches one store's data by its code.
     */
    public DadosLoja getLoja(String codigoLoja)
        throws ExcecaoConsultaBordero,ExcecaoComunicacaoComServidor 
    {
        try
        {
            return getInterfaceServidor().getLoja(codigoLoja);
        }
        catch(RemoteException remoteException)
        {
            try
            {
                return reconectaServidorRMI().getLoja(codigoLoja);
            }
            catch(RemoteException remoteException2)
            {
                throw new ExcecaoComunicacaoComServidor(remoteException);
            }
        }
    }
    
    /**
     * Calls the remote getLoja exactly as getLoja(String) does, so both give the same result for
     * the same code.
     */
    public DadosLoja getLojas(String codigoLoja)
		throws ExcecaoConsultaBordero, ExcecaoComunicacaoComServidor {
     try {
    	return getInterfaceServidor().getLoja(codigoLoja);
     } catch (RemoteException remoteException) {
	    try {
                return reconectaServidorRMI().getLoja(codigoLoja);
	     } catch (RemoteException remoteException2) {
	         throw new ExcecaoComunicacaoComServidor(remoteException);
	    	 }
	  }
	}

    /**
     * Same eight leading arguments as the boolean buscaTitulos, ending with a byte situacao that
     * is forwarded untouched on both attempts.
     */
    public Collection buscaTitulosSituacao(String loja,String forma,Data dataInicioMovto,Data dataFimMovto,
        Data dataInicioDep,Data dataFimDep,Data dataInicioConf,Data dataFimConf,byte situacao)
        throws ExcecaoConsultaBordero,ExcecaoComunicacaoComServidor 
    {
        try
        {
            return getInterfaceServidor().buscaTitulosSituacao(loja,forma,dataInicioMovto,dataFimMovto,dataInicioDep,
                dataFimDep,dataInicioConf,dataFimConf,situacao);
        }
        catch(RemoteException remoteException)
        {
            try
            {
                return reconectaServidorRMI().buscaTitulosSituacao(loja,forma,dataInicioMovto,dataFimMovto,dataInicioDep,
                    dataFimDep,dataInicioConf,dataFimConf,situacao);
            }
            catch(RemoteException remoteException2)
            {
                throw new ExcecaoComunicacaoComServidor(remoteException);
            }
        }
    }

    /**
     * Sends the selected titles with the status and deposit date; the returned DadosBordero is
     * built remotely, not in this class.
     */
    public DadosBordero dataGUIToDadosAlteracaoBordero(DadosTitulo titulo[],byte statusBordero,Data dataDep)
        throws ExcecaoConsultaBordero,ExcecaoComunicacaoComServidor 
    {
        try
        {
            return getInterfaceServidor().dataGUIToDadosAlteracaoBordero(titulo,statusBordero,dataDep);
        }
        catch(RemoteException remoteException)
        {
            try
            {
                return reconectaServidorRMI().dataGUIToDadosAlteracaoBordero(titulo,statusBordero,dataDep);
            }
            catch(RemoteException remoteException2)
            {
                throw new ExcecaoComunicacaoComServidor(remoteException);
            }
        }
    }

    /**
     * loja, forma, agenciaDeposito, banco, conta and dp are all Strings forwarded by position, so
     * a swapped pair would compile and reach the server unnoticed.
     */
    public DadosBordero dataGUIToDadosInclusaoBordero(String loja,String forma,DadosTitulo titulos[],
        String agenciaDeposito,String banco,String conta,String dp)
        throws ExcecaoConsultaBordero,ExcecaoComunicacaoComServidor 
    {
        try
        {
            return getInterfaceServidor().dataGUIToDadosInclusaoBordero(loja,forma,titulos,agenciaDeposito,banco,conta,dp);
        }
        catch(RemoteException remoteException)
        {
            try
            {
                return reconectaServidorRMI().dataGUIToDadosInclusaoBordero(loja,forma,titulos,agenciaDeposito,
                    banco,conta,dp);
            }
            catch(RemoteException remoteException2)
            {
                throw new ExcecaoComunicacaoComServidor(remoteException);
            }
        }
    }

    /**
     * This buscaBordero overload looks up by store code and number and returns one DadosBordero
     * rather than a Collection.
     */
    public DadosBordero buscaBordero(String loja,long numero)
        throws ExcecaoConsultaBordero,ExcecaoComunicacaoComServidor 
    {
        try
        {
            return getInterfaceServidor().buscaBordero(loja,numero);
        }
        catch(RemoteException remoteException)
        {
            try
            {
                return reconectaServidorRMI().buscaBordero(loja,numero);
            }
            catch(RemoteException remoteException2)
            {
                throw new ExcecaoComunicacaoComServidor(remoteException);
            }
        }
    }

    /**
     * Titles of one bordero, identified by store and number. The compiler picks it over the
     * nine-argument buscaTitulos by its (String, long) signature.
     */
    public Collection buscaTitulos(String loja,long numero)
        throws ExcecaoConsultaBordero,ExcecaoComunicacaoComServidor 
    {
        try
        {
            return getInterfaceServidor().buscaTitulos(loja,numero);
        }
        catch(RemoteException remoteException)
        {
            try
            {
                return reconectaServidorRMI().buscaTitulos(loja,numero);
            }
            catch(RemoteException remoteException2)
            {
                throw new ExcecaoComunicacaoComServidor(remoteException);
            }
        }
    }

    /**
     * Casts the inherited reference; the remote object must implement IntConsultasBordero or a
     * ClassCastException results.
     */
    private IntConsultasBordero getInterfaceServidor()
        throws ExcecaoComunicacaoComServidor
    {
        return (IntConsultasBordero)getIntServidor();
    }
    
    /**
     * Called only after a RemoteException, to get a new reference with the same cast as
     * getInterfaceServidor.
     */
    private IntConsultasBordero reconectaServidorRMI()
        throws ExcecaoComunicacaoComServidor
    {
        return (IntConsultasBordero)refazReferenciaRemota();
    }
}
