/*
 * Factory that maps a sender type name to a sender class and creates an instance of that class by
 * reflection. The known types live in the TIPOS_DE_EMISSOR table, which is built during class
 * initialization from classes loaded by name. getInstanciaEmissorMensagemCelular looks up the
 * name, finds the public constructor that takes an AutenticacaoProxy, and calls it with the given
 * proxy. An unknown or null name raises ExcecaoParametroInvalido with COM112, and any reflection
 * failure is wrapped in ExcecaoErroInstanciacaoEmissorMensagemCelular.
 */
package com.fensaro.services.communication.cellular;

import com.fensaro.services.communication.access.AutenticacaoProxy;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;

import java.lang.reflect.Constructor;

public final class GerenciadorEmissorMensagemCelular
{
	public static final String 				EMISSOR_BCP_WWW  = "BCP_Digimemo_WWW";

	public static final String 				EMISSOR_TIM_NE_WWW  = "TIM-NE_eMessage_WWW";

	public static final String 				EMISSOR_TIM_SUL_WWW  = "TIM-Sul_eMessage_WWW";

	public static final String 				EMISSOR_BCP_SMS  = "BCP_Digimemo_SMS";
	
	// Classes dos emissores, carregadas por nome uma única vez
    static Class classeEmissorSMSBCP = null;
	/**
	 * Loads the class by name and turns a ClassNotFoundException into NoClassDefFoundError;
	 * because this runs from a static initializer, the JVM reports it wrapped in
	 * ExceptionInInitializerError, and the factory cannot be used.
	 */
	private static Class constroiClasseEmissorSMSBCP()
	{
		try
		{
    		return Class.forName("com.fensaro.services.communication.cellular.bcp.EmissorDigimemoSMSBCP");
    	}
    	catch (java.lang.ClassNotFoundException erro)
    	{
    		throw new java.lang.NoClassDefFoundError (erro.getMessage());
    	}
	}
		
	static Class classeEmissorWWWBCP = null;
	private static Class constroiClasseEmissorWWWBCP()
	{
		try
		{
    		return Class.forName("com.fensaro.services.communication.cellular.bcp.EmissorDigimemoWWW");
    	}
    	catch (java.lang.ClassNotFoundException erro)
    	{
    		throw new java.lang.NoClassDefFoundError (erro.getMessage());
    	}
	}
	
	/**
	 * Runs during class initialization, while the cache field is still null, so the class is
	 * always loaded here.
	 */
	private static final TipoDeEmissor 		TIPO_EMISSOR_BCP_SMS  = new TipoDeEmissor(EMISSOR_BCP_SMS, classeEmissorSMSBCP != null ? classeEmissorSMSBCP : (classeEmissorSMSBCP = constroiClasseEmissorSMSBCP()));
	private static final TipoDeEmissor 		TIPO_EMISSOR_BCP_WWW  = new TipoDeEmissor(EMISSOR_BCP_WWW, classeEmissorWWWBCP != null ? classeEmissorWWWBCP : (classeEmissorWWWBCP = constroiClasseEmissorWWWBCP()));
	
	/**
	 * This order is the order getTiposDeEmissores reports. The TIM name constants have no entry
	 * here, so asking for them fails with COM112.
	 */
	private static final TipoDeEmissor[] 		TIPOS_DE_EMISSOR = {TIPO_EMISSOR_BCP_WWW, TIPO_EMISSOR_BCP_SMS};
    
	public static final synchronized EmissorMensagemCelular getInstanciaEmissorMensagemCelular (String tipoEmissor, AutenticacaoProxy proxy) throws ExcecaoParametroInvalido, ExcecaoErroInstanciacaoEmissorMensagemCelular
	{
		if (tipoEmissor == null)
			throw new ExcecaoParametroInvalido ("COM112");
		
		TipoDeEmissor tipo = getTipoDeEmissor(tipoEmissor);
		if (tipo == null)
			throw new ExcecaoParametroInvalido ("COM112");

    	EmissorMensagemCelular emissor = null;
    	try
    	{
	    	Class classeEmissor = tipo.getClasseEmissor();
	    	// getConstructor needs a public constructor whose only parameter type is exactly
	    	// AutenticacaoProxy; a null proxy is passed through unchanged as the argument.
	    	Class[] parametros = {classeAutenticacaoProxy != null ? classeAutenticacaoProxy : (classeAutenticacaoProxy = constroiClasseAutenticacaoProxy())};
	    	Constructor construtor = classeEmissor.getConstructor(parametros);
	    	Object[] argumentos = {proxy};
	    	emissor = (EmissorMensagemCelular)construtor.newInstance (argumentos);
	    	return emissor;
    	}
    	catch (Exception erro)
    	{
    		throw new ExcecaoErroInstanciacaoEmissorMensagemCelular(erro);
    	}
	}
	
    static Class classeAutenticacaoProxy = null;
	private static Class constroiClasseAutenticacaoProxy()
	{
		try
		{
    		return Class.forName("com.fensaro.services.communication.access.AutenticacaoProxy");
    	}
    	catch (java.lang.ClassNotFoundException erro)
    	{
    		throw new java.lang.NoClassDefFoundError (erro.getMessage());
    	}
	}
	
	private static final TipoDeEmissor getTipoDeEmissor (String tipoEmissor)
	{
		if (tipoEmissor == null)
			return null;

		TipoDeEmissor tipo = null;
		
		// The loop does not stop at a match, so if two entries shared a name, the later one would
		// be returned.
		for (int i = 0; i < TIPOS_DE_EMISSOR.length; i++)
		{
			if (TIPOS_DE_EMISSOR[i].getNome().equals(tipoEmissor))
				tipo = TIPOS_DE_EMISSOR[i];
		}
		
		return tipo;
	}
	
	public static final String[] getTiposDeEmissores()
	{
		String[] lista = new String[TIPOS_DE_EMISSOR.length];
		for (int i = 0; i < TIPOS_DE_EMISSOR.length; i++)
			lista[i] = TIPOS_DE_EMISSOR[i].getNome(); 
		
		return lista;
	}
}
