/*
 * Builds the communication objects for a named access type (client connectors, servers, network
 * helpers and proxy authenticators) by reflection, from the implementation classes registered for
 * that name. Each public factory method checks its arguments and resolves the name with
 * getTipoDeAcesso. It then looks up a public constructor with the expected parameter types and
 * invokes it, wrapping failures in an exception specific to the product. Class objects for those
 * parameter types are loaded on first use through carregaClasse and cached in the static fields.
 * "TCP/IP" is the only access type registered.
 */
package com.fensaro.services.communication.access;

import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class GerenciadorDeAcesso
{
	/**
	 * Equal to the name given to TIPO_ACESSO_TCPIP, so callers can pass it as identificadorTipo to
	 * every factory method.
	 */
	public static final String ACESSO_TCPIP = "TCP/IP";
    
    
	/**
	 * Built during class initialization; each ternary loads an implementation class by name and
	 * stores it in its cache field. The cache fields have no initializers, so the values stored
	 * here are kept. If a class is missing, carregaClasse throws NoClassDefFoundError and
	 * initialization of this class fails.
	 */
	private static final TipoDeAcesso TIPO_ACESSO_TCPIP
         = new TipoDeAcesso("TCP/IP", 
                            (GerenciadorDeAcesso.classeServidorTCPIP == null)?
                           (GerenciadorDeAcesso.classeServidorTCPIP=
                            carregaClasse("com.fensaro.services.communication.access.ServidorTCPIP")):
                           GerenciadorDeAcesso.classeServidorTCPIP,
                            (GerenciadorDeAcesso.classeConectorTCPIP == null)?
                            (GerenciadorDeAcesso.classeConectorTCPIP=
                             carregaClasse("com.fensaro.services.communication.access.ConectorTCPIP")):
                            GerenciadorDeAcesso.classeConectorTCPIP,
                            (GerenciadorDeAcesso.classeNetUtilTCPIP == null)?
                            (GerenciadorDeAcesso.classeNetUtilTCPIP=
                             carregaClasse("com.fensaro.services.communication.access.NetUtilTCPIP")):
                            GerenciadorDeAcesso.classeNetUtilTCPIP,
                            (GerenciadorDeAcesso.classeAutenticacaoProxyTCPIP == null)?
						    (GerenciadorDeAcesso.classeAutenticacaoProxyTCPIP=
							 carregaClasse("com.fensaro.services.communication.access.AutenticacaoProxyTCPIP")):
							GerenciadorDeAcesso.classeAutenticacaoProxyTCPIP
                            );
	/**
	 * The registry that getTipoDeAcesso and getTiposDeAcesso scan; a new access type becomes
	 * usable only once its entry is added here.
	 */
	private static final TipoDeAcesso[] TIPOS_DE_ACESSO = {TIPO_ACESSO_TCPIP};
	
	/**
	 * Package-private caches of Class objects, null until the first ternary that needs them
	 * assigns them.
	 */
	static Class classeServidorTCPIP;
	static Class classeConectorTCPIP;
	static Class classeNetUtilTCPIP;
	static Class classeAutenticacaoProxyTCPIP;
	static Class classeServico;
	static Class classeTratadorDeConexoesDeEntrada;
	static Class classeString;
	
	/**
	 * The connector class must have a public constructor taking exactly one Servico. Every
	 * exception, including one thrown inside that constructor, is wrapped in
	 * ExcecaoErroInstanciacaoConector.
	 */
	public static final synchronized Conector getInstanciaConector(
                                               String identificadorTipo,
                                               Servico servicoRemoto) 
                    throws ExcecaoParametroInvalido
                         , ExcecaoErroInstanciacaoConector
	{
        // The name is checked first (COM010), then the service (COM009); an unknown name is only
        // reported afterwards as COM006.
        if (identificadorTipo == null)
			throw new ExcecaoParametroInvalido("COM010");
		if (servicoRemoto == null)
			throw new ExcecaoParametroInvalido("COM009");

		Conector retorno = null;
        TipoDeAcesso tipo = getTipoDeAcesso(identificadorTipo);
		
		if (tipo == null)
			throw new ExcecaoParametroInvalido("COM006");
		
		try
		{
			// getConstructor matches public constructors only, with these exact parameter types.
			Constructor construtor = tipo.getClasseConector().getConstructor(
					new Class[] {(classeServico == null)? (classeServico= carregaClasse("com.fensaro.services.communication.Servico")) : classeServico});
			retorno = (Conector) construtor.newInstance(new Object[] {servicoRemoto});
		}
		catch(Exception e)
		{
			throw new ExcecaoErroInstanciacaoConector(e);
		}
			
        return retorno;
    
	}
    
	/**
	 * Requires a public (Servico, Servico) constructor; the local service is passed first and the
	 * remote one second.
	 */
	public static final synchronized Conector getInstanciaConector(
                                               String identificadorTipo,
                                               Servico servicoLocal,
                                               Servico servicoRemoto) 
                    throws ExcecaoParametroInvalido
                         , ExcecaoErroInstanciacaoConector
	{
        if (identificadorTipo == null)
			throw new ExcecaoParametroInvalido("COM010");
		if (servicoLocal == null || servicoRemoto == null)
			throw new ExcecaoParametroInvalido("COM009");

		Conector retorno = null;
        TipoDeAcesso tipo = getTipoDeAcesso(identificadorTipo);
		
		if (tipo == null)
			throw new ExcecaoParametroInvalido("COM006");
		
		try
		{
			Constructor construtor = tipo.getClasseConector().getConstructor(
					new Class[] {(classeServico == null)? (classeServico= carregaClasse("com.fensaro.services.communication.Servico")) : classeServico,
                                 (classeServico == null)? (classeServico= carregaClasse("com.fensaro.services.communication.Servico")) : classeServico});
			retorno = (Conector) construtor.newInstance(new Object[] {servicoLocal, servicoRemoto});
		}
		catch(Exception e)
		{
			throw new ExcecaoErroInstanciacaoConector(e);
		}
			
        return retorno;
    
	}

	/**
	 * Linear search using exact, case-sensitive equals; "tcp/ip" finds nothing. The loop does not
	 * break, so with duplicate names the last entry would win. Returns null for a null or unknown
	 * name, and callers turn that into COM006.
	 */
	private static final TipoDeAcesso getTipoDeAcesso(String identificadorTipo)
	{
		if (identificadorTipo == null)
			return null;

		TipoDeAcesso tipo = null;
            
        for (int i = 0; i < TIPOS_DE_ACESSO.length; i++)
        	if (TIPOS_DE_ACESSO[i].getNome().equals(identificadorTipo))
        	     tipo = TIPOS_DE_ACESSO[i];
       
		return tipo;
        
	}
    
	/**
	 * Returns a new array on each call, in registry order, so changing it does not alter
	 * TIPOS_DE_ACESSO.
	 */
	public static final String[] getTiposDeAcesso()
        {
            String[] lista = new String[TIPOS_DE_ACESSO.length];
            for (int i = 0; i < TIPOS_DE_ACESSO.length; i++)
                lista[i] = TIPOS_DE_ACESSO[i].getNome();
            return lista;
        }
	
	/**
	 * Requires a public (Servico, TratadorDeConexoesDeEntrada, int) constructor. The same argument
	 * rules are checked here before reflection, so bad input fails without loading classes.
	 */
	public static final synchronized Servidor getInstanciaServidor(
			String identificadorTipo, 
                        Servico servicoLocal,
			TratadorDeConexoesDeEntrada tratadorConexoes,
                        int maxConexoes)
				throws ExcecaoParametroInvalido, ExcecaoErroInstanciacaoServidor
	{
		if (identificadorTipo == null)
			throw new ExcecaoParametroInvalido("COM010");
		if (servicoLocal == null)
			throw new ExcecaoParametroInvalido("COM009");
		if (tratadorConexoes == null)
			throw new ExcecaoParametroInvalido("COM031");
		if (maxConexoes < 1)
			throw new ExcecaoParametroInvalido("COM037");
        
		Servidor retorno = null;
        TipoDeAcesso tipo = getTipoDeAcesso(identificadorTipo);

		if (tipo == null)
			throw new ExcecaoParametroInvalido("COM006");
		
		try
		{
			Constructor construtor = tipo.getClasseServidor().getConstructor(
					new Class[] {(classeServico== null)? (classeServico= carregaClasse("com.fensaro.services.communication.Servico")) : classeServico,
                                 (classeTratadorDeConexoesDeEntrada == null)? (classeTratadorDeConexoesDeEntrada = carregaClasse("com.fensaro.services.communication.access.TratadorDeConexoesDeEntrada")) : classeTratadorDeConexoesDeEntrada,
                                 int.class});
            try
			{
			     // The Integer is unboxed by newInstance to match the int.class parameter.
			     retorno = (Servidor) construtor.newInstance(
               new Object[] {servicoLocal, tratadorConexoes, new Integer(maxConexoes)});
            }
            catch (InvocationTargetException e)
            {
                // Unwraps the constructor's own exception, so validation or setup errors from the
                // server class reach the caller with their original type. Anything else is
                // wrapped.
                Throwable t = e.getTargetException();
    
                if (t instanceof ExcecaoParametroInvalido)
                    throw (ExcecaoParametroInvalido) t; 
                else if (t instanceof ExcecaoErroInstanciacaoServidor)
                    throw (ExcecaoErroInstanciacaoServidor) t;
                else
                    throw new ExcecaoErroInstanciacaoServidor(t);
            }
		}
		catch(ExcecaoParametroInvalido e)
		{
			throw e;
		}
		catch(ExcecaoErroInstanciacaoServidor e)
		{
			throw e;
		}
		catch(Exception e)
		{
			throw new ExcecaoErroInstanciacaoServidor(e);
		}
			
        return retorno;
    
	}
    
	/**
	 * Needs a public no-argument constructor. Unlike the other factories, this method is not
	 * synchronized.
	 */
	public static final NetUtil getInstanciaNetUtil(String identificadorTipo) 
                    throws ExcecaoParametroInvalido
                         , ExcecaoErroInstanciacaoNetUtil
	{
        if (identificadorTipo == null)
			throw new ExcecaoParametroInvalido("COM010");

		NetUtil retorno = null;
        TipoDeAcesso tipo = getTipoDeAcesso(identificadorTipo);
		
		if (tipo == null)
			throw new ExcecaoParametroInvalido("COM006");
		
		try
		{
			Constructor construtor = tipo.getClasseNetUtil().getConstructor();
			retorno = (NetUtil) construtor.newInstance();
		}
		catch(Exception e)
		{
			throw new ExcecaoErroInstanciacaoNetUtil(e);
		}
			
        return retorno;
    
	}

	public static final AutenticacaoProxy getInstanciaAutenticacaoProxy(String identificadorTipo, Servico servicoProxy,
                                                           String usuario, String senha) 
					throws ExcecaoParametroInvalido
						 , ExcecaoErroInstanciacaoAutenticacaoProxy
	{
		if (identificadorTipo == null)
			throw new ExcecaoParametroInvalido("COM010");
		if (servicoProxy == null)
			throw new ExcecaoParametroInvalido("COM009");
		// Null credentials become empty strings, so the (Servico, String, String) constructor
		// always gets non-null values.
		if (usuario == null) usuario = "";
		if (senha == null) senha = "";

		AutenticacaoProxy retorno = null;
		TipoDeAcesso tipo = getTipoDeAcesso(identificadorTipo);

		if (tipo == null)
			throw new ExcecaoParametroInvalido("COM006");

		try
		{
			Constructor construtor = tipo.getClasseAutenticacaoProxy().getConstructor(
					new Class[] {(classeServico == null)? (classeServico= carregaClasse("com.fensaro.services.communication.Servico")) : classeServico,
								 (classeString == null)? (classeString = carregaClasse("java.lang.String")) : classeString,
								 (classeString == null)? (classeString = carregaClasse("java.lang.String")) : classeString
					});
			retorno = (AutenticacaoProxy) construtor.newInstance(new Object[] {servicoProxy,usuario,senha});
		}
		catch(Exception e)
		{
			throw new ExcecaoErroInstanciacaoAutenticacaoProxy(e);
		}

		return retorno;

	}

	/**
	 * Reads the PROXY-TYPE and PROXY-SERVICE entries of the given message file and delegates to
	 * the four-argument variant. A failure reading the type is reported as COM010; a failure
	 * reading the service or building its Servico is reported as COM115.
	 */
	public static final AutenticacaoProxy getInstanciaAutenticacaoProxy(String arquivoInformacoesProxy, String usuario, String senha) 
		throws ExcecaoParametroInvalido, ExcecaoErroInstanciacaoAutenticacaoProxy
	{
		if (arquivoInformacoesProxy == null)
		{
			throw new ExcecaoParametroInvalido("COM114");
		}

		MensagensPorArquivo arq = new MensagensPorArquivo(arquivoInformacoesProxy);
		String acesso=null;
		String idServico=null;
		Servico servico=null;
		
		try
		{
			acesso = arq.getDescricao("PROXY-TYPE");			
		}
		catch (Exception e)
		{
			throw new ExcecaoErroInstanciacaoAutenticacaoProxy("COM010", e);
		}
		
		try
		{
			idServico = arq.getDescricao("PROXY-SERVICE");
			servico = new Servico(idServico);			
		}
		catch (Exception e)
		{
			throw new ExcecaoErroInstanciacaoAutenticacaoProxy("COM115", e);
		}

		return getInstanciaAutenticacaoProxy(acesso,servico,usuario,senha);
		
	}

	/**
	 * Turns the checked ClassNotFoundException into an Error, so the method can be called inside
	 * field initializers and ternary expressions with no throws clause.
	 */
	static Class carregaClasse(String nomeClasse) 
	{
		try
		{
			return Class.forName(nomeClasse);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
