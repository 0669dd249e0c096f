/*
 * Holds an access type's name and its four implementation classes; GerenciadorDeAcesso finds it by
 * name and instantiates the classes by reflection. The fields are set only in the constructor and
 * have no setters.
 */
package com.fensaro.services.communication.access;

class TipoDeAcesso
{
	private String nome;
	private Class classeServidor;
	private Class classeConector;
	private Class classeNetUtil;
	private Class classeAutenticacaoProxy;
	
	public String getNome()
	{
		return nome;
	}
    
	public Class getClasseServidor()
	{
		return classeServidor;
	}
    
	public Class getClasseConector()
	{
		return classeConector;
	}

	public Class getClasseNetUtil()
	{
		return classeNetUtil;
	}
	
	public TipoDeAcesso(String nome, Class classeServidor, Class classeConector
                 , Class classeNetUtil, Class classeAutenticacaoProxy)
	{
		this.nome = nome;
		this.classeServidor = classeServidor;
		this.classeConector = classeConector;
		this.classeNetUtil = classeNetUtil;
		this.classeAutenticacaoProxy = classeAutenticacaoProxy;
	}

	public Class getClasseAutenticacaoProxy()
	{
		return classeAutenticacaoProxy;
	}
}
