package com.fensaro.services.comm.servicosGeraisComponentes;

import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.Status;
import com.fensaro.services.exceptions.manager.Jornal;

/**
 * Base remote contract every component implements. Configuration, journal and status are pulled
 * from the component by the caller.
 */
public interface IntServicosComponentes  extends java.rmi.Remote
{
	// Este metodo eh utilizado para enviar ao repositorio a configuracao do servi√ßo
	public ConfComponente enviaConfiguracao () throws java.rmi.RemoteException;

	// Este metodo eh utilizado para enviar as mensagens de erro do serivico para o motor.
	public Jornal  enviaJornal () throws java.rmi.RemoteException;

	// Este metodo eh utilizado para enviar um status do serviço ao repositorio
	public Status enviaStatus () throws java.rmi.RemoteException;
	
	// Este metodo eh chamado na finalização do servico
	public void finalizaServico() throws Exception;

	// Este metodo eh chamado na inicializando do serviço
	void inicializa() throws Exception, java.net.MalformedURLException;

	// Este metodo eh utilizado para que o componente envie algum objeto transmissivel ao repositorio
	void recebeObjetoTransmissivel( com.fensaro.info.tiposGerais.IntObjetoTransmissivel objetoTransmissivel) throws java.rmi.RemoteException;
}
