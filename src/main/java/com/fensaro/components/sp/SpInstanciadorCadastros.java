/*
 * Builds registry concentrators and warms them up on a worker thread while the calling thread
 * waits. Each getter creates its concentrator, starts a thread running this object, and waits on
 * this object's monitor until run sets terminou and notifies. run calls inicializaConcentrador,
 * which calls each registry getter of the P2K and device concentrators in turn, so those
 * registries are created before the getter returns; any exception silently ends that sequence. The
 * getters share the terminou flag and this object's monitor.
 */
package com.fensaro.components.sp;

import com.fensaro.components.interfaceDevices.ConcentradorCadastrosDevices;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.relacionamentosProduto.ConcentradorCadastrosRelacionamentoProdutos;

/**
 * Inicializa os cadastros dos concentradores em uma thread separada,
 * bloqueando o chamador ate o termino.
 */
public class SpInstanciadorCadastros implements Runnable
{
	/**
	 * Written by the worker and read by the caller inside the same monitor, which makes the change
	 * visible without volatile.
	 */
	private boolean terminou = false;
	/**
	 * Lock that run synchronizes and notifies on; each getter sets it to this before starting the
	 * thread, so the worker uses the monitor the caller waits on.
	 */
	private Object instanciador;
	private ConcentradorCadastrosP2K concentradorCadastros;
	private ConcentradorCadastrosDevices concentradorCadastrosDevices;
	
	/**
	 * Metodo sincrono bloqueando a chamada ate que o concentrador
	 * de cadastros seja instanciado.
	 * 
	 * @return concentrador de cadastros ja instanciado.
	 */
	public ConcentradorCadastrosP2K getConcentradorCadastros()
	{		
		// Reset before the thread exists, so a value left by an earlier call cannot skip the wait.
		terminou = false;		
		// Created on the calling thread; the worker only calls its registry getters.
		concentradorCadastros = new ConcentradorCadastrosP2K();
		
		
		synchronized (this)
	    {	    	
			instanciador = this;
			// The monitor is held from before the start until wait releases it, so the worker
			// cannot set terminou or notify earlier and the notify is not missed.
			Thread t = new Thread(this);
		    t.start();
			if (!terminou)
			{
				try
				{
					wait();
				}
				catch (InterruptedException e)
				{
				}
			}
	    }
		
		System.out.println("______vou retornar");
		// Returned after the worker signals, or earlier if the wait was interrupted, because the
		// interrupt is swallowed.
		return concentradorCadastros;
	}
	
	/**
	 * Metodo sincrono bloqueando a chamada ate que o concentrador
	 * de cadastros de devices seja instanciado.
	 * 
	 * @return concentrador de cadastros ja instanciado.
	 */
	public ConcentradorCadastrosDevices getConcentradorCadastrosDevices()
	{		
		// Same handshake as getConcentradorCadastros, but it creates the device concentrator.
		terminou = false;
		concentradorCadastrosDevices = new ConcentradorCadastrosDevices();
		
		synchronized (this)
	    {	    	
			instanciador = this;
			Thread t = new Thread(this);
		    t.start();
			if (!terminou)
			{
				try
				{
					wait();
				}
				catch (InterruptedException e)
				{
				}
			}
	    }
		
		System.out.println("______vou retornar");
		return concentradorCadastrosDevices;
	}
	
	public void inicializaConcentrador()
	{		
	    // Each getter call is made only so that registry gets created. The order is banks, then
	    // lookup registries, then devices, and the first exception abandons the rest without any
	    // report.
	    try
		{
			//Obtem cada cadastro, ou seja, inicializa cada cadastro
			//no concentrador.
			
			//Bancos
			concentradorCadastros.getCadastroBancoAdministradoras();		   		   		   		      	       
			concentradorCadastros.getCadastroBancoEstoque();		   		   		   		      	       
			concentradorCadastros.getCadastroBancoComunicacao();		   		   		   		      	       
			concentradorCadastros.getCadastroBancoConfComponente();		   		   		   		      	       
			concentradorCadastros.getCadastroBancoProdutos();		   		   		   		      	       
			concentradorCadastros.getCadastroBancoInformacoesCredito();		   		   		   		      	       
			concentradorCadastros.getCadastroBancoLayoutSDI();		   		   		   		      	       
			concentradorCadastros.getCadastroBancoTransacoes();		   		   		   		      	       
			concentradorCadastros.getCadastroBancoResumo();	

			//Cadastros de busca
			
	       	concentradorCadastros.getCadastroAdministradora();	       	
	       	concentradorCadastros.getCadastroCategoriasFiscais();	       	
	       	concentradorCadastros.getCadastroComponentes();	       	
	       	concentradorCadastros.getCadastroConstanteBDUnidadeEmbalagem();	       	
	       	concentradorCadastros.getCadastroConstanteBDUnidadeQuantidadeProduto();	       	
	       	concentradorCadastros.getCadastroConstanteBDTecladoDisponivel();	       	
	       	concentradorCadastros.getCadastroEstadosMacroOperacoes();	       	
	       	concentradorCadastros.getCadastroEstadosPDV();	       	
	       	concentradorCadastros.getCadastroEstoque();	       	
	       	concentradorCadastros.getCadastroEventos();	       	
	       	concentradorCadastros.getCadastroFormasRecebimento();	       	
	       	concentradorCadastros.getCadastroFigurasFiscais();	       	
	       	concentradorCadastros.getCadastroFuncoes();	       	
	       	concentradorCadastros.getCadastroGrupoComponentes();	       	
	       	concentradorCadastros.getCadastroHistoricosCliente();	       	
	       	concentradorCadastros.getCadastroItemGrupo();	       	
	       	concentradorCadastros.getCadastroLayout();	       	
	       	concentradorCadastros.getCadastroLayoutSDI();	       	
	       	concentradorCadastros.getCadastroLocaisFiscais();	       	
	       	concentradorCadastros.getCadastroMercadologico();	       	
	       	concentradorCadastros.getCadastroMoeda();	       	
	       	concentradorCadastros.getCadastroMontadoras();	       	
	       	concentradorCadastros.getCadastroMsgPendentesComponentes();	       	
	       	concentradorCadastros.getCadastroNaturezasOperacao();	       	
	       	concentradorCadastros.getCadastroNivelMercadologico();	       	
	       	concentradorCadastros.getCadastroOpcaoMenu();	       	
	       	concentradorCadastros.getCadastroPercentuais();	       	
	       	concentradorCadastros.getCadastroPlanoPagamento();	       	
	       	concentradorCadastros.getCadastroProduto();	       	
	       	concentradorCadastros.getCadastroRestricoesCheque();	       	
	       	concentradorCadastros.getCadastroResultadoSDI();	       	
	       	concentradorCadastros.getCadastroTecla();	       	
	       	concentradorCadastros.getCadastroTelas();	       	
	       	concentradorCadastros.getCadastroTipoPrecoVenda();	       	
	       	concentradorCadastros.getCadastroTipoProduto();	       	
	       	concentradorCadastros.getCadastroTransacoes();	       	
	       	concentradorCadastros.getCadastroUsuarios();	       	
	       	
	       	//Devices
	       	concentradorCadastrosDevices.getCadastroTecladoLayout();
	       	concentradorCadastrosDevices.getCadastroTipoPeriferico();
		}
		catch (Exception e)
		{
		}			       		            
	}
	
	/**
	 * Warms up the P2K concentrator once from the command line and prints markers around the call.
	 */
	public static void main(String[] args)
	{
		System.out.println("______COMECEI");		
		new SpInstanciadorCadastros().getConcentradorCadastros();		
		System.out.println("______TERMINEI");
	}
	
	public void run()
	{	    		
		// Initialisation runs outside the lock, so the caller's monitor is needed only for the
		// final flag update and notify.
		inicializaConcentrador();
		synchronized (instanciador)
		{
			terminou = true;
			// Wakes the getter blocked in wait; terminou is set first, inside the same lock.
			instanciador.notifyAll();
		}
	}
	
	/**
	 * Filled by getConcentradorCadastrosRelacionamentos; inicializaConcentrador does not touch it.
	 */
	private ConcentradorCadastrosRelacionamentoProdutos concentradorCadastrosRelacionamentos;
	
	/**
	 * Metodo sincrono bloqueando a chamada ate que o concentrador
	 * de cadastros seja instanciado.
	 * 
	 * @return concentrador de cadastros ja instanciado.
	 */
	public ConcentradorCadastrosRelacionamentoProdutos getConcentradorCadastrosRelacionamentos()
	{		
		// Same handshake again, for the product-relationship concentrator; the worker still runs
		// inicializaConcentrador.
		terminou = false;		
		concentradorCadastrosRelacionamentos = new ConcentradorCadastrosRelacionamentoProdutos();
		
		synchronized (this)
	    {	    	
			instanciador = this;
			Thread t = new Thread(this);
		    t.start();
			if (!terminou)
			{
				try
				{
					wait();
				}
				catch (InterruptedException e)
				{
				}
			}
	    }
		
		System.out.println("______vou retornar");
		return concentradorCadastrosRelacionamentos;
	}
}
