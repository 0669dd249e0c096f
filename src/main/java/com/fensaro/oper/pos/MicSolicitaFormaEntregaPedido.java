/*
 * Shows a numbered delivery-method menu on the operator display and repeats it until the operator
 * picks an allowed option or presses VOLTA. If an order cancellation is in progress, only options
 * 2 and 3 are accepted, and option 1 shows a "not permitted" screen. The chosen option becomes a
 * delivery code, RL, RD or LE. That code is written into the form of every item of the sale order
 * in CMOS and stored as the selected order type. RL sets a fiscal-receipt operation type, and RD
 * and LE set a non-fiscal one. processa returns 0 on success and 2 on VOLTA or on any device or
 * CMOS failure.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.ParametrosEdicaoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;
import com.fensaro.info.listaCasamento.PedidoListaCasamentoExtensivel;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.InfoItemProdutos;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

/**
 * MicSolicitaFormaEntregaPedido
 * 
 * Micro que obtem qual o tipo de operacao que o usuario solicitou e trata como forma de entrega.
 */
public class MicSolicitaFormaEntregaPedido extends MicroOperacao 
{	
	private static final String FORMA_INVALIDA = "TRVE12"; 
	
	/**
	 * Message keys are looked up through MensagensPDV: MENU1 is printed as the menu header and
	 * MENU2 becomes the prompt of the input field.
	 */
	private static final String MENU1 = "PDV337";
	private static final String MENU2 = "PDV338";
	private static final String MENU3 = "PDV1061";
	
	/**
	 * Construtor da classe.
	 */
	public MicSolicitaFormaEntregaPedido()
	{
		super();
	}
	
	/**
	 * Metodo que processa a micro operacao. 
	 * 
	 * @param componente Componente que detem a micro operacao.
	 * @param evento Evento que deu inicio ao subestado.
	 * @param macroOperacao Referencia para a parametrizacao da macro.
	 * 
	 * @return saida a ser usada.
	 */
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos(); 
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		PedidoVenda pedidoVenda = cmos.getPedidoVenda();
		PedidoListaCasamento pedidoLC_OFF = cmos.getPedidoListaCasamento();
		// The option from the last ENTRA is kept between passes, so a blank entry reuses the
		// previous value; on the first pass that value is 0, which is always rejected.
		ItemPedido itemPedido = null;
		
		String codFormaEscolhida = null;
		boolean continua = true;
		int tipoOperacao = 0;
		String stringLida = "";
		
		String msg1 = MensagensPDV.getDescricao(MENU1);//PDV337
		String msg2 = MensagensPDV.getDescricao(MENU2);//PDV338
		String msg3 = MensagensPDV.getDescricao(MENU3);//PDV1061

		String msg;
		
		String[] tFinais = {"ENTRA", "VOLTA"};
		
		while(continua==true)
		{

			EventoTeclado ev = null;
		
			try 
			{
				control.limpaDisplay("Operador"); 
				control.imprimeDisplayOperador(msg1, "Z");

				ParametrosEdicaoTeclado par=null;
				par = control.getTeclado().getParametros();
				
				 // ultimaPos is the last column index of the display, for example 39 on a
				 // 40-column display; it is passed as a field bound to setParametros.
				 int ultimaPos = control.getDisplay().getNumColunas()-1;
				 msg = msg2;
				 
				 // Only ENTRA and VOLTA are passed as finishing keys, so the event read below
				 // always ends with one of them.
				 par.setParametros(true, false, true, "Z", 1, ultimaPos, inter.getSeparadorDecimal(), 
						  					 		   		inter.getSeparadorGrupo(), false, 
													   		msg, 1, 0, null, tFinais, false);
				 
				CSIDebug.println("MicSolicitaFormaEntregaPedido :: processa :: Mensagem no display do operador: " + msg);
				
				/* Recebe os parametros do teclado */
				control.getTeclado().defineParametros(par);
				
				/* Fica aguardando entrada de dados no teclado */				
				ev = (EventoTeclado) control.leDados(new long[]{1L});
			}
			catch (ExcecaoNaoLocal e) //Erro ao solicitar entrada de dados no dispositivo.
			{
				String[] argumentos = {getClass().getName()};
				String erro = "Erro ocorrido no Display ou Teclado";
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(erro, e, componente.getEstadoMacroOperacao(), argumentos, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO9"); //Erro ao ler um dispositivo.
				return 2; //Fim com falha.
			}
			catch (ExcecaoLocal e1) //Erro ao solicitar entrada de dados no dispositivo.
			{
				String[] argumentos = {getClass().getName()};
				String erro = "Erro ocorrido no Display ou Teclado";
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(erro, e1, componente.getEstadoMacroOperacao(), argumentos, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO9"); //Erro ao ler um dispositivo.
				return 2; //Fim com falha.
			}
			
			// ev is non-null here because every exception from the display or keyboard has already
			// returned 2.
			if (ev.getTeclaFinalizadora().equals("VOLTA")) 
			{
				continua = false;
				try {
					control.limpaDisplay("Operador"); 
					// The error from this message is reported, but VOLTA still ends with 2 either
					// way.
					control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV16"), "ZZZZZZZZZZZZZZ");
				}
				catch(ExcecaoNaoLocal e) {
					String[] argumentos = {getClass().getName()};
					String erro = "Erro ocorrido no Display ou Teclado";
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(erro, e, componente.getEstadoMacroOperacao(), argumentos, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO9"); //Erro ao ler um dispositivo.
				}
				return 2;				
			}
			else if (ev.getTeclaFinalizadora().equals("ENTRA")) 
			{
				stringLida = ev.getStringLida();
				if (! stringLida.trim().equals("")) 
				{
					// A non-numeric entry is not checked before parseInt.
					tipoOperacao = Integer.parseInt(stringLida);
				}
				
				/* Se for uma acao de cancelamento, so' aceita as opcoes 2 e 3 */
				if (cmos.getEmCancPedido()) //Pedido sendo cancelado
				{ 
					// While cancelling, options 2 and 3 end the loop; option 1 is refused with its
					// own screen and any other value with the generic error, and the menu is then
					// shown again.
					if (tipoOperacao == 2 || tipoOperacao == 3)
					{
						continua = false;
					} 
					else if (tipoOperacao == 1) 
					{
						esperaVolta(control);
					} 
					else {
						exibeErroDisplayOperador(control);
					}
				}
				else 
				{
					// Outside a cancellation, options 1 to 4 end the loop.
					if (tipoOperacao == 1 || tipoOperacao == 2 || tipoOperacao == 3 || tipoOperacao == 4) 
					{
						continua = false;
					} 
					else 
					{
						exibeErroDisplayOperador(control);
					}
				}
				
				// The wedding-list order type is written on every ENTRA, valid or not. The value
				// that remains is the one that ended the loop.
				if (pedidoLC_OFF != null)
				{
					DadoInt dado = new DadoInt();
					dado.setValor(tipoOperacao);
					((PedidoListaCasamentoExtensivel)pedidoLC_OFF).setTipoPedido(dado);
				}				
			}
		}	
		
		/* Grava a acao conforme o solicitado pelo usuario */
		if (tipoOperacao == 1)
		{
			// By the time this runs, tipoOperacao is 1 to 4, or 2 to 3 when cancelling, so
			// codFormaEscolhida is never left null.
			codFormaEscolhida = "RL";
		}
		else if(tipoOperacao == 2)
		{
			codFormaEscolhida = "RD";
		}
		else if(tipoOperacao == 3)
		{
			// In a cancellation, option 3 maps to RL with order action L; otherwise it maps to LE
			// with action F. Option 4 gives the same result as the cancellation case.
			if (cmos.getEmCancPedido()) 
			{
				codFormaEscolhida = "RL";
				try {
					cmos.setAcaoPedido("L");
				} catch (ExcecaoNaoLocal e) {
					e.printStackTrace();
				}
			} else 
			{
				codFormaEscolhida = "LE";
				try {
					cmos.setAcaoPedido("F");
				} catch (ExcecaoNaoLocal e) {
					e.printStackTrace();
				}
			}
		}
		else if(tipoOperacao == 4)
		{
			codFormaEscolhida = "RL";
			try {
				cmos.setAcaoPedido("L");
			}
			catch (ExcecaoNaoLocal e) {
				e.printStackTrace();
			}
		}

		
		if (pedidoVenda != null) 
		{
			InfoItemProdutos itens = pedidoVenda.getItensProduto();
			InfoItemProdutos itensAlterados = new InfoItemProdutos();

			// Every item is copied into a fresh collection whether or not its code change
			// succeeded, and that collection then replaces the order's item list.
			for (Enumeration enumeration = itens.elementos();enumeration.hasMoreElements();) 
			{
				ItemPedido item = (ItemPedido) enumeration.nextElement();
				
				/* Troca a forma de entrega */
				try {
					item.getFormaEntrega().setCodForma(codFormaEscolhida);
				} catch (ExcecaoDadoInvalido edi) {
					
				}
				
				itensAlterados.inserirItemProduto(item);
			}
			
			pedidoVenda.setItensProduto(itensAlterados);
		}
		
		try {
			cmos.setTipoPedidoSelecionadoOFF(codFormaEscolhida);
			// RL selects a fiscal-receipt sale; RD and LE select a non-fiscal one.
			if (codFormaEscolhida.equals("RL"))
			{
				cmos.setTipoDeOperacao("VENDA_CUPOM_FISCAL");
			}
			else if (codFormaEscolhida.equals("RD") || codFormaEscolhida.equals("LE"))
			{
				cmos.setTipoDeOperacao("VENDA_CUPOM_NAO_FISCAL");
			}
		} catch (ExcecaoNaoLocal e) {
			/* Grava a excecao na transacao de erro */
			String[] argumentos = {getClass().getName()};
			String erro = "Erro ocorrido na CMOS";
			// Here the wrapped original exception is logged rather than e itself, and no error
			// code is passed to trataExcecaoMic.
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(erro, e.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), argumentos, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return 2; //Fim com falha.
		}
		
		return 0;
	}

	/**
	 * Informa que o cancelamento nao e' permitido e aguarda a tecla VOLTA.
	 */
	protected void esperaVolta(ControladorPerifericos control) 
	{
		// Repeats the refusal screen until a keyboard event ending with VOLTA arrives. Device
		// errors are only logged, and then the screen is shown again.
		while (true) 
		{
			try {
				EventoDispositivoEntrada ev;
								
				control.limpaDisplay("Ambos");
				
				control.imprimeDisplayOperador(MensagensPDV.getDescricao("MSG_CANC_PEDIDO_NAO_PERMITIDO_1"), "", 0, 0);				
				control.imprimeDisplayOperador(MensagensPDV.getDescricao("MSG_CANC_PEDIDO_NAO_PERMITIDO_2"), "", new String[]{"VOLTA"}, 1, 0);				
				
				ev = (EventoDispositivoEntrada) control.leDados(new long[]{1L});
				// A non-keyboard event or any other key redraws both message lines.
				if ((ev instanceof EventoTeclado) && (((EventoTeclado) ev).getTeclaFinalizadora().equals("VOLTA"))) 
				{
					CSIDebug.println("MicSolicitaFormaEntregaPedido:: esperaVolta:: Tecla VOLTA pressionada.");
					break;
				}
			} catch (ExcecaoNaoLocal e) {
				CSIDebug.println(e);
			}
		}
	}
	
	/**
	 * Clears both displays and shows error message PDV37 until VOLTA is pressed. Any exception is
	 * only logged, so the caller's menu loop simply shows the menu again.
	 */
	private void exibeErroDisplayOperador(ControladorPerifericos control) {
		try {
			control.limpaDisplay("Ambos");
			control.esperaVolta(MensagensPDV.getDescricao("PDV37"), "", "");
		} catch (Exception e1) {
			CSIDebug.println(e1);
		}
	}
	
}
