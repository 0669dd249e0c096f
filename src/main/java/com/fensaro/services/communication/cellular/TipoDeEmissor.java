/*
 * Package-private pair of a sender type name and the class instantiated for it; both are set once
 * in the constructor and have no setters.
 */
package com.fensaro.services.communication.cellular;

class TipoDeEmissor
{
	private String 	nome;
	private Class 	classeEmissor;
	
	public String getNome ()
	{
		return nome;
	}
		
	public TipoDeEmissor (String nome, Class classeEmissor)
	{
		this.nome = nome;
		this.classeEmissor = classeEmissor;
	}
	
	public Class getClasseEmissor()
	{
		return classeEmissor;
	}
}
