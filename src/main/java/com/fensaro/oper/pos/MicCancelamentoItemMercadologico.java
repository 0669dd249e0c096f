/*
 * Cancels a non-registered sale item that the operator picks by typing its mercadological code.
 * processa keeps prompting until the operator confirms a code that has at least one non-zero
 * character, or backs out. It then formats the code with the component's mask and walks the CMOS
 * transaction events from newest to oldest, counting receipt positions, until it finds a processed
 * non-registered item with the same section code and the CMOS quantity. On a match it stores that
 * item's receipt position and CMOS event index in the CMOS; otherwise it tells the operator the
 * product was not sold. The result is 0 for a match, 1 for back-out or no match, and 2 for a
 * peripheral error.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.CestaTransacao;
import com.fensaro.info.produtos.ProdutoAgregadoTransacao;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemGenerico;
import com.fensaro.info.transacoes.venda.ItemNaoCadastrado;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

/** 
*	Opera&ccedil;&atilde;o que efetua o cancelaemnto direto do item a partir do c&oacute;digo mercadologico
*/
public class MicCancelamentoItemMercadologico extends MicroOperacao
{
	/**
	 * An event's status must equal PROCESSADA for the event to be eligible for cancellation.
	 */
	private static final String PROCESSADA						= "processada";
	private static final String CANCELADA						= "cancelada";

	/**
	 * Message keys, resolved through MensagensPDV for the operator display.
	 */
	private static final String MENSAGEM_PRODUTO_NAO_VENDIDO  	= "PDV47";
	private static final String MENSAGEM_QTD_X_COD            	= "PDV07";
	private static final String PEDE_CODIGO_MERCADOLOGICO     	= "PDV50";
	private static final String DIGITO_INVALIDO               	= "ID02";

	/**
	*	Formata c&oacute;digo mercadologico de acordo com a m&aacute;scara indicada.
	*	@param mascara m&aacute;scara a ser aplicada
	*	@param codigo C&oacute;digo mercad&oacute;lico a ser formatado
	*
	*	@return C&oacute;digo mercad&oacute;lico formatado
	*/
	private final String formataCodigoString(String mascara,String codigo)
	{
		// Walks the mask and the code together: each '.' in the mask (char 46) is copied to the
		// result, and every other mask position takes the next code character. The walk stops as
		// soon as either string runs out, so with mask "99.99.99" and code "123456" the result is
		// "12.34.56".
		String retorno					= "";
		char separador					= 46;
		int quantidadeSeparadores		= 0;
		int i							= 0;
		int j							= 0;
		int tamanhoMascara				= 0;
		int tamanhoCodigo				= 0;
		char caractereMascaraCorrente	= 0;
		char caractereCodigoCorrente	= 0;

		if ((mascara != null) && (codigo != null))
		{
			tamanhoMascara	= mascara.length();
			tamanhoCodigo	= codigo.length();

			while ((i < tamanhoMascara) && (j < tamanhoCodigo))
			{
				caractereMascaraCorrente	= mascara.charAt(i);
				caractereCodigoCorrente		= codigo.charAt(j);
				if (caractereMascaraCorrente == separador)
				{
					retorno = retorno + separador;
					quantidadeSeparadores ++;
					i++;
				}
				else
				{
					retorno = retorno + caractereCodigoCorrente;
					i++;
					j++;
				}
			}
		}
		/* Valida se a m&aacute;scara foi aplicada de modo correto */
		if (retorno.length() != (quantidadeSeparadores + tamanhoCodigo))
		{
			// The result is kept only if every code character was consumed. For "1234567" under
			// the same mask, "12.34.56" has 8 characters against 2 + 7 = 9, so "" is returned. A
			// shorter code such as "1234" gives "12.34" and passes. A null mask or code yields "".
			retorno = "";
		}
		return (retorno);
	}

	private final boolean isValida(String stringLida)
	{
		// True only for a non-null, non-empty string with some character other than '0': "0012"
		// passes, while "000" and "" fail. Characters are not checked to be digits.
		boolean retorno = false;

		if (stringLida != null && !stringLida.equals(""))
		{
			/* Elimina os zeros a esquerda para valida&ccedil;&atilde;o */
			int i;

			for(i=0;i<stringLida.length ();i++)
			{
				if (stringLida.charAt(i) != '0')
				{
					break;
				}
			}

			String stringLidaSemZero = stringLida.substring(i);

			if (!(stringLidaSemZero.equals ("")))
			{
				retorno = true;
			}
		}

		return (retorno);
	}

	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{
		ControladorPerifericos control		= componente.getPerifericos();
		GerenciadorCMOS cmos				= (GerenciadorCMOS) control.getCmos();
		componente.getConfiguracao().getParametroInternacionalizacao();

		EventoTeclado ev			= null;
		String valorLido			= "";
		String codigoMercadologico	= null;
		CSIBigDecimal quant			= null;

		int retorno             	= 0;
		boolean continua        	= true;

		CSIBigDecimal zero = new CSIBigDecimal("-1.00");

		try
		{
			/* Loop maior */
			while (continua)
			{
				// Each pass redraws the prompt in a 14-position field and blocks on the keyboard
				// read. Keys other than VOLTA and ENTRA just repeat the prompt.
				ev = null;
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao(MicCancelamentoItemMercadologico.PEDE_CODIGO_MERCADOLOGICO),"ZZZZZZZZZZZZZZ");
				/* Pega o c&oacute;digo mercadol&oacute;gico digitado pelo operador */
				ev = (EventoTeclado)control.leDados(new long[]{1L});

				if (ev.getTeclaFinalizadora().equals("VOLTA"))
				{
					// VOLTA leaves the loop with result 1 and restores the quantity-times-code
					// prompt, so the search below is skipped.
					continua = false;
					retorno  = 1;
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(
						MensagensPDV.getDescricao(MicCancelamentoItemMercadologico.MENSAGEM_QTD_X_COD),"ZZZZZZZZZZZZZZ");
				}
				else
				{
					if (ev.getTeclaFinalizadora().equals("ENTRA"))
					{
						String stringLida = ev.getStringLida();
						/* Verifica se o digito inserido &eacute; valido */
						if (isValida(stringLida))
						{
							// When the read string fills the whole 14-character field, only its
							// last getNumCaracteresDigitados characters are kept, dropping the
							// padding in front of what was typed. For example, 14 characters with
							// 5 typed keeps the last 5.
							if(stringLida.length() == "ZZZZZZZZZZZZZZ".length()){
								valorLido = stringLida.substring("ZZZZZZZZZZZZZZ".length() - ev.getNumCaracteresDigitados());
							}else{
								valorLido = stringLida;
							}
							continua = false;
						}
						else
						{
							// An invalid entry shows the invalid-digit message, and the loop then
							// prompts again.
							control.limpaDisplay("Operador");
							control.imprimeDisplayOperador(
								MensagensPDV.getDescricao(MicCancelamentoItemMercadologico.DIGITO_INVALIDO),"ZZZZZZZZZZZZZZ");
						}
					}
				}
			}

			if (retorno != 1)
			{
				String codigoString						= 	valorLido;
				String mascaraMercadologico				=	componente.getMascaraMercadologico();
				String codigoStringFormatado			=	formataCodigoString(mascaraMercadologico,codigoString);
				CSIBigDecimal quantItem		 			=	null;
				boolean achou							=	false;
				ProdutoTransacao prod					=	null;
	    		// quant is the quantity already set in the CMOS, and an item matches only if its
	    		// own quantity equals it.
	    		quant									= 	cmos.getQuantidade();
				int numTrans							= 	cmos.getContadorEventoTransacao();
				quantItem								=	CSIBigDecimal.getUm();
				int numItem								= 	0;
				EventoTransacao evt						=	null;
				boolean status							=	false;
				// numItem starts one past the count of sold items and drops once per receipt line
				// while walking backwards, so at a match it holds that item's receipt position.
				// With 5 items sold and the newest event matching, numItem becomes 5.
				numItem = cmos.getNumItensVendidos()+1;
				CSIDebug.println("MicCancelamentoItemMercadologico.processa -> cmos.getNumItensVendidos()+1="+numItem);

				// Scanning from the newest event means the most recent matching item is the one
				// picked.
				for (int cont=numTrans-1; cont>=0; cont--)
    			{
					evt = cmos.getEventoTransacao(cont);
					if (evt instanceof ItemRegistrado)
					{
		    			ItemRegistrado item = (ItemRegistrado) evt;
    			   		prod = item.getItem().getProduto();
						quantItem 	= ((ItemGenerico) ((ItemRegistrado) evt).getItem()).getQuantidade();
						status		= ((ItemRegistrado) evt).getStatus().equals(MicCancelamentoItemMercadologico.PROCESSADA );

						// Registered items only adjust the position count and are never matched. A
						// basket with per-unit detailing takes one line per contained product, an
						// aggregate product takes one for itself plus one per component, and
						// anything else takes one.
						if (prod instanceof CestaTransacao && ((CestaTransacao) prod).getDetalharUnidadesCupom())
						{
							Enumeration e = ((CestaTransacao) prod).getProdutos().elementos();
							while (e.hasMoreElements()) { 
								numItem--;
								e.nextElement();
							}
		    			}
		    			else if (prod instanceof ProdutoAgregadoTransacao)
						{
		    				numItem--;
		    				Enumeration e = ((ProdutoAgregadoTransacao) prod).getProdutos().elementos();
		    				while (e.hasMoreElements())
		    				{
		    					numItem--;
		    					e.nextElement();
		    				}
		    			}
		    			else
		    			{
		    				numItem--;
		    			}
					}
					else
					{
						if (evt instanceof ItemNaoCadastrado)
						{
		    				// A non-registered item's position is counted before the comparison,
		    				// so numItem is its own position when it matches.
		    				numItem--;
		    				ItemNaoCadastrado item 	= (ItemNaoCadastrado) evt;
		    				codigoMercadologico 	= item.getSecao().getCodMercadologico();
		    				quantItem 				= item.getQuantidade();
		    				status 					= item.getStatus().equals(MicCancelamentoItemMercadologico.PROCESSADA );
							// The section code is compared with the mask-formatted code, so it
							// must carry the same separators.
							if (codigoMercadologico.equals(codigoStringFormatado) && quant.equals(quantItem) && status)
							{
								// Records the receipt position and the CMOS event index; the break
								// then ends the scan.
								cmos.setNumItemCanceladoImp(numItem);
								cmos.setNumItemCanceladoCmos(cont);
								CSIDebug.println("MicCancelamentoItemMercadologico.processa -> cmos.setNumItemCanceladoImp="+numItem);
								CSIDebug.println("MicCancelamentoItemMercadologico.processa -> cmos.setNumItemCanceladoCmos="+cont);
								cont     = -1;
								achou    = true;
								break;
							}
		    			}
					}
    			}

    			if (achou)
    			{
    				control.limpaDisplay("Operador");
    				control.imprimeDisplayOperador(
    					MensagensPDV.getDescricao(MicCancelamentoItemMercadologico.MENSAGEM_QTD_X_COD),"ZZZZZZZZZZZZZZ");
    				retorno = 0;
    			}
    			else
    			{
    				// With no match, the CMOS quantity is reset to one and the not-sold message
    				// waits for a key read. The quantity prompt is restored before the method
    				// returns 1.
    				cmos.setQuantidade(CSIBigDecimal.getUm());
    				control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(
						MensagensPDV.getDescricao(MicCancelamentoItemMercadologico.MENSAGEM_PRODUTO_NAO_VENDIDO),"",new String[]{"VOLTA"});
					control.leDados(new long[]{1L});
    				control.limpaDisplay("Operador");
    				control.imprimeDisplayOperador(
    					MensagensPDV.getDescricao(MicCancelamentoItemMercadologico.MENSAGEM_QTD_X_COD),"ZZZZZZZZZZZZZZ");
    				retorno = 1;
    			}
			}

		}
		catch(ExcecaoNaoLocal e)
		{
			// A peripheral failure anywhere in the read or the search is reported as ERRO10 and
			// gives result 2.
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao (
				"Erro ocorrido em algum periferico",
				e,
				componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, this.getNumeroTransacao(componente),
				componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO10");
			retorno = 2;
		}
		return retorno;
	}
}
