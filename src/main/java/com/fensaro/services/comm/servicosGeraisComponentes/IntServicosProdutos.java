package com.fensaro.services.comm.servicosGeraisComponentes;

import com.fensaro.services.files.Arquivo;

/**
 * Adds product list delivery as an Arquivo, which must be serialisable to cross RMI.
 */
public interface IntServicosProdutos  extends java.rmi.Remote, IntServicosComponentes
{	
	//METODO QUE ENVIA OS PRODUTOS AOS COMPONENTES
	public void recebeProdutos(Arquivo listaProdutos)
	throws java.rmi.RemoteException;
	
}
