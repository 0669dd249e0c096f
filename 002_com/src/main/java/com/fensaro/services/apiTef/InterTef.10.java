package com.fensaro.services.apiTef;

import com.fensaro.ctfclient.excecoes.ExcecaoApiAc;
import com.fensaro.ctfclient.servicos.EntradaIntertefBypass;
import com.fensaro.ctfclient.servicos.IntertefBypass;
import com.fensaro.ctfclient.servicos.SaidaIntertefBypass;
import com.fensaro.info.datas.Data;
import com.fensaro.info.paramsCTF.ParamsTransCTFDevolucaoConvenio;
import com.fensaro.info.paramsCTF.ParamsTransCorrespondenteBancario;
import com.fensaro.services.apiTef.excecoes.ExcecaoAutorizadoraOffLine;
import com.fensaro.services.apiTef.excecoes.ExcecaoErroCTF;
import com.fensaro.services.apiTef.excecoes.ExcecaoErroComunicacao;
import com.fensaro.services.apiTef.excecoes.ExcecaoErroIntertef;
import com.fensaro.services.apiTef.excecoes.ExcecaoErroParametros;
import com.fensaro.services.apiTef.excecoes.ExcecaoLimiteExcedido;
import com.fensaro.services.apiTef.excecoes.ExcecaoOperacaoNaoAutorizada;
import com.fensaro.services.apiTef.excecoes.ExcecaoTEFNaoInicializado;
import com.fensaro.services.apiTef.excecoes.ExcecaoTimeOut;
import com.fensaro.services.apiTef.excecoes.ExcecaoTransacaoPendente;
import com.fensaro.services.comm.stringMessagesComm.InternetListener;
import com.fensaro.services.exceptions.ExcecaoTEF;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.math.BigDecimal;
import java.util.Date;

public class InterTef implements InternetListener 
{
    private IntertefBypass byPass;

    private SaidaIntertefC solicitacaoTEFTransacaoCartaoProprio( ParamsTransCorrespondenteBancario param, EntradaIntertefC entrada) 
    {
		entrada.bit62(param.getBit62());

		// The surcharge goes in valor_entrada and the discount in valor_tx_servico;
		// getEntradaBypass later reads these as cents.
		entrada.valor_entrada(param.getValorEncargo());

		entrada.valor_tx_servico(param.getValorDesconto());

		// Operation "128" cancels a payment method: only the own-card NSU is sent and the
		// operation is rewritten to "31", so no info block is built.
		if(param.getOperacao().equals("128")) // CANCELA FORMA DE PAGAMENTO
		{
			CSIDebug.println("InterTef::solicitacaoTEFTransacaoCartaoProprio - cancelamento");
			CSIDebug.println("InterTef::solicitacaoTEFTransacaoCartaoProprio - nsu ctf = " + param.getNsuCTF());

			// Nsu do cartao proprio (NSU CTF)
			entrada.nsu_ctf( param.getNsuCTF() );

			entrada.operacao( "31" );
		}
		else
		{
			StringBuffer info = new StringBuffer();
			String aux = "";

			//--> Forma de Entrada
			info.append(param.getFormaEntrada());

			//--> Codigo da Conta (48 Digitos Complementados a Zero)
			aux = defineTamanho(param.getCodigoConta(),48,'0');
			info.append(aux);

			//--> Forma de Pagamento
			info.append(param.getFormaPagamento());					

			// Tipo do Documento
			if (param.getTipoDocumento() != null && !param.getTipoDocumento().equals("")) {
				info.append(param.getTipoDocumento());

				// Numero do Contrato (4 Digitos Complementados a Zero)
				String contrato = "0000";
				if(!param.getTipoDocumento().equals("1")) {
					if(param.getNumeroContrato() != null) {
						contrato = StringUtil.completeStringZERO(param.getNumeroContrato(),4);
					}
				}
				info.append(contrato);
				
				// Quantidade de parcelas
				int qtdParcelas = param.getQuantidadeParcelas();
				CSIDebug.println("InterTef::solicitacaoTEFConsultaCartaoProprio - Qtd Parcelas = " + qtdParcelas);
				// The installment count travels in plano, not inside the info string.
				entrada.plano(qtdParcelas);
			}

			entrada.info(info.toString());

			CSIDebug.println("InterTef::solicitacaoTEFTransacaoCartaoProprio - info = " + info.toString() );
		}
		return nativeIntertef( "_CUPOM_", entrada );
    }
    
	// Converte o codigo de retorno do bypass na excecao correspondente
	private void checaErrosBypass(SaidaIntertefBypass saida) throws ExcecaoTEF
	{
		String[] arrayMsgDisplay = saida.msg_display();
		String msg = "";

		int retorno = saida.retorno();
		CSIDebug.println("Intertef::checaErrosBypass:: retorno = "
				+ retorno);

		CSIDebug.println("Intertef::checaErrosBypass:: cod_erro = "
				+ saida.cod_erro());
		CSIDebug.println("Intertef::checaErrosBypass:: cod_resp = "
				+ saida.cod_resp());

		// Only the first display line goes into the exception message; with no lines the message
		// stays empty.
		if (arrayMsgDisplay != null && arrayMsgDisplay.length > 0)
		{
			msg = arrayMsgDisplay[0];
		}

		// Return codes not listed here, such as 0, 6, 7 and 8, fall through without an exception,
		// so the caller treats them as success.
		switch (retorno)
		{
		case 1:
			// cod_erro is turned into a String by concatenation with "", whatever its type.
			throw new ExcecaoTimeOut("" + saida.cod_erro(), saida
					.cod_resp(), msg);

		case 2:
			throw new ExcecaoTEFNaoInicializado(""
					+ saida.cod_erro(), saida.cod_resp(), msg);

		case 3:
			throw new ExcecaoLimiteExcedido(""
					+ saida.cod_erro(), saida.cod_resp(), msg);

		case 4:
			throw new ExcecaoErroParametros(""
					+ saida.cod_erro(), saida.cod_resp(), msg);

		case 5:
			throw new ExcecaoOperacaoNaoAutorizada(""
					+ saida.cod_erro(), saida.cod_resp(), msg);

		case 9:
			throw new ExcecaoAutorizadoraOffLine(""
					+ saida.cod_erro(), saida.cod_resp(), msg);

		case 10:
			throw new ExcecaoErroComunicacao(""
					+ saida.cod_erro(), saida.cod_resp(), msg);

		case 11:
			throw new ExcecaoErroCTF("" + saida.cod_erro(), saida
					.cod_resp(), msg);

		case 12:
			throw new ExcecaoErroIntertef(""
					+ saida.cod_erro(), saida.cod_resp(), msg);

		case 13:
			throw new ExcecaoTransacaoPendente(""
					+ saida.cod_erro(), saida.cod_resp(), msg);
		}
	}

	/**
	 * Recebe uma String onde deve conter 'qtdDecimais' casas decimais e
	 * retorna uma string formatada com tais casas separadas por '.'.
	 * 
	 * Ex :
	 * 
	 * Entrada : 12345 2
	 * 
	 * Saida : 123.45
	 * 
	 * Entrada : 123456 4
	 * 
	 * Saida : 12.3456
	 */
	private String converteDecimal(String valor, int qtdDecimais)
	{
		// Completa com zeros a esquerda para haver ao menos um digito inteiro
		while (valor.length() <= qtdDecimais)
		{
			// Left padding guarantees at least one integer digit; for example "5" with 2 decimals
			// becomes "005", giving "0.05" instead of a string that starts with '.'.
			valor = "0" + valor;
		}
		String retorno = valor.substring(0, valor.length() - qtdDecimais)
				+ "."
				+ valor.substring(valor.length() - qtdDecimais);
		CSIDebug.println("InterTef :: converteDecimal - valor " + retorno);
		return retorno;
	}

	private SaidaIntertefBypass solicitacaoTEFTransacaoConvenio(
			ParamsTransCTFDevolucaoConvenio param, EntradaIntertefC entrada)
			throws ExcecaoApiAc
	{
		// tam_info is set to 0, so no info block is declared for the agreement transaction; only
		// bit 62 is filled before the bypass call.
		entrada.tam_info(0);

		// Bit 62
		entrada.bit62(param.getBit62());

		EntradaIntertefBypass entradaBypass = getEntradaBypass(entrada);

		return (byPass.intertefBypass(entradaBypass));
	}

    private EntradaIntertefBypass getEntradaBypass(EntradaIntertefC entrada) 
    {
		EntradaIntertefBypass entradaBypass = new EntradaIntertefBypass();    	
		// The client date and due date both receive the same current date taken once here.
		Date hoje = new Data().toDate();
		
		char[] arrayBit62 = entrada.bit62();
		
		// Descarta os caracteres em branco a direita do bit 62
		int count = arrayBit62.length;
		for(int i = arrayBit62.length - 1 ; i >= 0 ; i--) {
			StringBuffer charAtual = new StringBuffer().append(arrayBit62[i]).append("");
			// Only trailing whitespace is cut; the loop stops at the first non-blank character
			// from the right, so blanks inside the field are preserved.
			if(charAtual.toString().trim().equals("")) {
				count = i;
			} else {
				break;
			}
		}
		
		String strBit62 = String.valueOf(arrayBit62, 0, count);
		
		entradaBypass.bit62(strBit62);
		CSIDebug.println("entradaBypass.bit62 = " + entradaBypass.bit62());
		entradaBypass.cvv2(String.valueOf(entrada.cvv2()));
		// Sensitive fields (cvv2, senha, trilha1) are masked in the log while every other field is
		// printed in full.
		CSIDebug.println("entradaBypass.cvv2 = ****");
		entradaBypass.data_cliente(hoje);
		CSIDebug.println("entradaBypass.data_cliente = " + entradaBypass.data_cliente());
		entradaBypass.data_venc(hoje);
		CSIDebug.println("entradaBypass.data_venc = " + hoje.toString());
		entradaBypass.info(String.valueOf(entrada.info()));
		CSIDebug.println("entradaBypass.info = " + entradaBypass.info());
		// Integer.parseInt throws NumberFormatException on blank or non-numeric char content, so
		// these numeric fields must hold digits before conversion.
		entradaBypass.modo_entrada(Integer.parseInt(String.valueOf(entrada.modo_entrada())));
		CSIDebug.println("entradaBypass.modo_entrada() = " + entradaBypass.modo_entrada());
		entradaBypass.nome_cli(String.valueOf(entrada.nome_cli()));
		CSIDebug.println("entradaBypass.nome_cli() = " + entradaBypass.nome_cli());
		entradaBypass.nsu_ctf(String.valueOf(entrada.nsu_ctf()));
		CSIDebug.println("entradaBypass.nsu_ctf = " + entradaBypass.nsu_ctf());
		entradaBypass.num_aplic(String.valueOf(entrada.num_aplic()));
		CSIDebug.println("entradaBypass.num_aplic = " + entradaBypass.num_aplic());
		entradaBypass.num_cupom(String.valueOf(entrada.num_cupom()));
		CSIDebug.println("entradaBypass.num_cupom = " + entradaBypass.num_cupom());
		entradaBypass.num_estab(String.valueOf(entrada.num_estab()));
		CSIDebug.println("entradaBypass.num_estab = " + entradaBypass.num_estab());
		entradaBypass.num_loja(String.valueOf(entrada.num_loja()));
		CSIDebug.println("entradaBypass.num_loja = " + entradaBypass.num_loja());
		entradaBypass.num_pdv(String.valueOf(entrada.num_pdv()));
		CSIDebug.println("entradaBypass.num_pdv = " + entradaBypass.num_pdv());
		entradaBypass.operacao(String.valueOf(entrada.operacao()));
		CSIDebug.println("entradaBypass.operacao = " + entradaBypass.operacao());
		entradaBypass.pdv_imprime(entrada.pdv_imprime());
		CSIDebug.println("entradaBypass.pdv_imprime = " + entradaBypass.pdv_imprime());
		entradaBypass.plano(Integer.parseInt(String.valueOf(entrada.plano())));
		CSIDebug.println("entradaBypass.plano = " + entradaBypass.plano());
		entradaBypass.plano_pagamento(entrada.plano_pagamento());
		CSIDebug.println("entradaBypass.plano_pagamento = " + entradaBypass.plano_pagamento());
		entradaBypass.senha(String.valueOf(entrada.senha()));
		CSIDebug.println("entradaBypass.senha = ****");		
		entradaBypass.time_out(Integer.parseInt(String.valueOf(entrada.time_out())));
		CSIDebug.println("entradaBypass.time_out = " + entradaBypass.time_out());
		entradaBypass.tipo_ctf(Integer.parseInt(String.valueOf(entrada.tipo_ctf())));
		CSIDebug.println("entradaBypass.tipo_ctf = " + entradaBypass.tipo_ctf());
		entradaBypass.tipo_pin(String.valueOf(entrada.tipo_pin()));
		CSIDebug.println("entradaBypass.tipo_pin = " + entradaBypass.tipo_pin());
		entradaBypass.trilha1(String.valueOf(entrada.trilha1()));
		CSIDebug.println("entradaBypass.trilha1 = ****");
		
		entradaBypass.num_trans(Integer.valueOf(String.valueOf(entrada.num_trans())).intValue());
		CSIDebug.println("entradaBypass.num_trans = " + entradaBypass.num_trans());

		// An empty or blank amount becomes "0"; converteDecimal then yields "0.00", so BigDecimal
		// never gets an empty string. The same pattern repeats for every amount field below.
		String strAux = String.valueOf(entrada.valor()).trim().equals("") ? "0" : String.valueOf(entrada.valor());
		// Amounts arrive as integer cents with no separator: "1050" becomes "10.50" and "5"
		// becomes "0.05".
		entradaBypass.valor( new BigDecimal(converteDecimal(strAux,2)));
		CSIDebug.println("entradaBypass.valor = " + entradaBypass.valor());
		
		strAux = String.valueOf(entrada.valor_cashback()).trim().equals("") ? "0" : String.valueOf(entrada.valor_cashback());
		entradaBypass.valor_cashback(new BigDecimal(converteDecimal(strAux,2)));
		CSIDebug.println("entradaBypass.valor_cashback = " + entradaBypass.valor_cashback());

		strAux = String.valueOf(entrada.valor_entrada()).trim().equals("") ? "0" : String.valueOf(entrada.valor_entrada());
		entradaBypass.valor_entrada(new BigDecimal(converteDecimal(strAux,2)));
		CSIDebug.println("entradaBypass.valor_entrada = " + entradaBypass.valor_entrada());

		strAux = String.valueOf(entrada.valor_tx_embarque()).trim().equals("") ? "0" : String.valueOf(entrada.valor_tx_embarque());
		entradaBypass.valor_tx_embarque(new BigDecimal(converteDecimal(strAux,2)));
		CSIDebug.println("entradaBypass.valor_tx_embarque = " + entradaBypass.valor_tx_embarque());

		strAux = String.valueOf(entrada.valor_tx_servico()).trim().equals("") ? "0" : String.valueOf(entrada.valor_tx_servico());
		entradaBypass.valor_tx_servico(new BigDecimal(converteDecimal(strAux,2)));
		CSIDebug.println("entradaBypass.valor_tx_servico = " + entradaBypass.valor_tx_servico());

		// versao_cliente goes to BigDecimal without decimal conversion, so its text is taken as
		// written and any separator must already be present.
		strAux = String.valueOf(entrada.versao_cliente()).trim().equals("") ? "0" : String.valueOf(entrada.versao_cliente());
		entradaBypass.versao_cliente(new BigDecimal(strAux));
		CSIDebug.println("entradaBypass.versao_cliente = " + entradaBypass.versao_cliente());

		strAux = String.valueOf(entrada.wFlags()).trim().equals("") ? "0" : String.valueOf(entrada.wFlags());
		entradaBypass.wFlags(Integer.parseInt(strAux));
		CSIDebug.println("entradaBypass.wFlags = " + entradaBypass.wFlags());

		// Payment data and FP products are copied only when present; otherwise the bypass keeps
		// its own defaults.
		if (entrada.dadosPagamento() != null) {
			entradaBypass.dados_pagamento(entrada.dadosPagamento());
		}			
		
		if (entrada.produtosFp() != null) {			
			entradaBypass.produto_fp(entrada.produtosFp());			
		}
		
		// time_out was already set above by an unguarded parse; this block sets it again, and a
		// parse failure here is only logged, so the earlier value stays.
		if (entrada.time_out() != null)
        {
			try {
				String timeout = new String(entrada.time_out());
				int valor = Integer.parseInt(timeout);
				entradaBypass.time_out(valor);
			} catch (Exception e) {
				CSIDebug.println("Erro ao obter valor do timeout\n" + this.getClass().getName());
				CSIDebug.println(e);
			}					
        }
				
		return entradaBypass;
	}
}
