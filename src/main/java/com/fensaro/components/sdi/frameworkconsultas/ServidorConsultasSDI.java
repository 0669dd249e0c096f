/*
 * Starts the SDI consultation server. The constructor creates one handler per consultation kind
 * and puts all nine in an array. It passes that array, with an empty error-handler array, to the
 * ControladorDeMensagens instance accessor. The instance keeps no state, so constructing it
 * matters only for that call. main builds the object and logs a banner. If either checked
 * exception escapes, it logs the failure and ends the JVM.
 */
package com.fensaro.components.sdi.frameworkconsultas;

import com.fensaro.components.sdi.frameworkconsultas.tratadores.TratadorConsultaAnaliseCredito;
import com.fensaro.components.sdi.frameworkconsultas.tratadores.TratadorConsultaCancVenda;
import com.fensaro.components.sdi.frameworkconsultas.tratadores.TratadorConsultaCartaCredito;
import com.fensaro.components.sdi.frameworkconsultas.tratadores.TratadorConsultaCliente;
import com.fensaro.components.sdi.frameworkconsultas.tratadores.TratadorConsultaConsorcio;
import com.fensaro.components.sdi.frameworkconsultas.tratadores.TratadorConsultaCrediario;
import com.fensaro.components.sdi.frameworkconsultas.tratadores.TratadorConsultaEstornoVendaPDV;
import com.fensaro.components.sdi.frameworkconsultas.tratadores.TratadorConsultaFundoReserva;
import com.fensaro.components.sdi.frameworkconsultas.tratadores.TratadorSolicitaPedidoExterno;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.communication.messaging.ExcecaoErroInstanciacaoControlador;
import com.fensaro.services.communication.messaging.ExcecaoMensagemJaPossuiTratador;
import com.fensaro.services.communication.messaging.TratadorDeErrosDeMensagens;
import com.fensaro.services.communication.messaging.TratadorDeMensagens;
import com.fensaro.util.CSIDebug;

/**
 * Classe "main" do servidor de concultas SDI<br>
 * <P>
 * 	Ela instancia o <code>ControladorDeMensagens</code> informando-lhe os tratadores de mensagens &
 * 	já ficando disponível para as consultas.
 */
public class ServidorConsultasSDI {
	
	/**
	 * Construtor
	 * @throws ExcecaoMensagemJaPossuiTratador caso uma mensagem ja possua tratador registrado
	 * @throws ExcecaoErroInstanciacaoControlador caso ocorra erro na instanciacao do controlador de mensagens
	 */
	public ServidorConsultasSDI() 
			throws ExcecaoMensagemJaPossuiTratador, ExcecaoErroInstanciacaoControlador {
		
        //Instancia os tratadores
        TratadorSolicitaPedidoExterno tratPedidos = new TratadorSolicitaPedidoExterno();
        // Each handler is built with no arguments and has no link to the others; the controller
        // receives them only through the array below.
        TratadorConsultaCliente tratCliente = new TratadorConsultaCliente();
        TratadorConsultaCrediario tratCrediario = new TratadorConsultaCrediario();
        TratadorConsultaFundoReserva tratFundoReserva = new TratadorConsultaFundoReserva();
        TratadorConsultaCartaCredito tratCarta = new TratadorConsultaCartaCredito();
        TratadorConsultaConsorcio tratConsorcio = new TratadorConsultaConsorcio();
        TratadorConsultaAnaliseCredito tratAnalise = new TratadorConsultaAnaliseCredito();
        TratadorConsultaCancVenda tratCancVenda = new TratadorConsultaCancVenda();
        TratadorConsultaEstornoVendaPDV tratEstornoVendaPDV = new TratadorConsultaEstornoVendaPDV();
        
        // The length 9 must equal the number of slots filled below. A slot left unfilled would
        // pass a null entry to the controller, and a tenth assignment would throw
        // ArrayIndexOutOfBoundsException.
        TratadorDeMensagens[] arrayTratMsg = new TratadorDeMensagens[9];
        
        arrayTratMsg[0] = tratPedidos;
        arrayTratMsg[1] = tratCliente;
        arrayTratMsg[2] = tratCrediario;
        arrayTratMsg[3] = tratFundoReserva;
        arrayTratMsg[4] = tratCarta;
        arrayTratMsg[5] = tratConsorcio;
        arrayTratMsg[6] = tratAnalise;
        arrayTratMsg[7] = tratCancVenda;
        arrayTratMsg[8] = tratEstornoVendaPDV;
        
        
        // A zero-length array, not null, is passed, so the controller gets an empty list of error
        // handlers.
        TratadorDeErrosDeMensagens[] arrayTratErro = new TratadorDeErrosDeMensagens[0];
        //Inicializa o ControladorDeMensagens
        ControladorDeMensagens.getInstanciaControladorDeMensagens(arrayTratMsg, arrayTratErro);
	}

	/**
	 * Inicializa o servidor de consultas SDI
	 * @param args argumentos de linha de comando (nao utilizados)
	 */
	public static void main(String[] args) {
		try {
			// The new object is discarded at once; only the constructor's call to
			// ControladorDeMensagens has effect. The success banner is printed only if that call
			// returns without throwing.
			new ServidorConsultasSDI();
			CSIDebug.println("***************************************************");	
			CSIDebug.println("Servidor de consultas SDI inicializado com sucesso.");
			CSIDebug.println("***************************************************");
		} catch (ExcecaoErroInstanciacaoControlador e) {
			e.printStackTrace();
			CSIDebug.println(e);
			CSIDebug.println("###################################################");
			CSIDebug.println("Erro na inicializacao do servidor de consultas SDI.");
			CSIDebug.println("###################################################");
			// System.exit stops the JVM with status 0, the same status the other catch passes
			// below.
			System.exit(0);

		} catch (ExcecaoMensagemJaPossuiTratador e) {
			// Per the constructor's javadoc, this arises when a message already has a registered
			// handler. It is handled exactly like the instantiation failure above: stack trace,
			// banner, then exit.
			e.printStackTrace();
			CSIDebug.println(e);
			CSIDebug.println("###################################################");
			CSIDebug.println("Erro na inicializacao do servidor de consultas SDI.");
			CSIDebug.println("###################################################");
			System.exit(0);
		}
	}

}
