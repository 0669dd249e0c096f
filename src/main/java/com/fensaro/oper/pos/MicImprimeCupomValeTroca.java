/*
 * Prints the exchange-voucher receipt for the sale transaction recorded in CMOS, as a
 * micro-operation step that returns a status code. processa reads the sale key and total from CMOS
 * and builds a nine-line text: title, date, register, transaction number, amount, a MAC computed
 * from those values, and a last line with NSU, operator, authorizer and an online/offline message.
 * Before printing, it checks that the non-fiscal accumulator described by ANF03 is among the
 * accumulators valid in CMOS; if it is not, it reports the error, waits for the operator and
 * returns 2. A completed print returns 0, and an ExcecaoP2k raised anywhere in the try block
 * returns 1 after error handling.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CodigoInterno;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.GeradorMAC;
import com.fensaro.util.StringUtil;

/**
 * Imprime o comprovante de vale troca.
 */
public class MicImprimeCupomValeTroca extends MicroOperacao 
{
	/**
	 * Message key shown to the operator while waiting, when the ANF03 accumulator is not among the
	 * valid ones.
	 */
	private static final String ANF_NAO_INCLUIDO = "PDV267";
	
	/**
	 * Message keys resolved through MensagensPDV.getDescricao to build the title and the labels of
	 * each receipt line.
	 */
	private static final String CAIXA = "IMP86";
	private static final String DATA = "IMP85";
	private static final String NUMERO_CUPOM = "IMP87";
	private static final String TITULO = "IMP305";
	private static final String VALOR_TRANSACAO = "IMP88";
	private static final String MAC = "MSG_MAC";

	
	/**
	 * Monta e imprime o comprovante de vale troca da transação de venda
	 * registrada na CMOS.
	 * 
	 * @param event - Evento utilizado (informação para codigo usuário).
	 * @return 0 - Caso completado com sucesso.
	 * @return 1 - Em caso de falha na impressora.
	 * @return 2 - Caso o ANF de vale troca não esteja incluído na impressora.
	 */
	public int processa(Componente cxUsr, EventoTransicaoEstado event, ParametroMacroOperacao parget) 
	{
		ControladorPerifericos c;
		ParametrosInternacionalizacao pi;
		GerenciadorCMOS cmos;
		GerenciadorImpressoraPDV imp;
		ChaveTransacao chaveTransVendaCanc;
		
		c 					= cxUsr.getPerifericos();
		pi 					= cxUsr.getConfiguracao().getParametroInternacionalizacao();
		cmos 				= (GerenciadorCMOS)c.getCmos();
		imp 				= c.getGerenciadorImpressora();
		// Key of the sale transaction. Together with the CMOS total, it decides whether the full
		// receipt or only an empty line is printed.
		chaveTransVendaCanc = cmos.getChaveTransVendaCanc(); 
		
		CSIDebug.println("MicImprimeCupomValeTroca.processa - chave transacao venda = " + chaveTransVendaCanc);
		CSIDebug.println("MicImprimeCupomValeTroca.processa - valor total na CMOS   = " + cmos.getValorTotal());
		
		try 
		{
			CSIBigDecimal valr = CSIBigDecimal.getZero();
			String formaUsada	= ParametrosGeraisPDV.getDescricao("COMPROVANTE");
			// Nine slots, filled only when key and total are present; indexes 0 to 8 match the
			// printed line order.
			String[] comprovante = new String[9];
			boolean trocaOk = true;

			// Either missing value leaves trocaOk false. The ANF check still runs, and an empty
			// one-line receipt is printed with a zero value.
			if (chaveTransVendaCanc != null && cmos.getValorTotal() != null)
			{
  			valr							= cmos.getValorTotal();
  			String numeroPDV 				= "" + chaveTransVendaCanc.getCodigoPdv();
  			String numeroTrans 				= "" + chaveTransVendaCanc.getNumero(); 
  			String strValor 				= pi.numeroToString(valr);
  			String operador					= cmos.getOperador().getCodigo();
  			
  			int colunas						= imp.getTamanhoMaximoLinhaTexto();
  			String linha 					= "";
  			Data dataOperacao				= chaveTransVendaCanc.getData(); 
  			String dataOperacaoString		= pi.dataToString(dataOperacao);
  			
  			// The MAC ties date, store, register, transaction number and amount together, so the
  			// printed code depends on exactly the values shown above it. The transaction number is
  			// parsed back from the string built just before.
  			int mac = GeradorMAC.geraMAC(dataOperacao, chaveTransVendaCanc.getCodigoLoja(), numeroPDV, Integer.parseInt(numeroTrans), valr);

  			linha = StringUtil.centraliza(MensagensPDV.getDescricao(TITULO), colunas);
  			comprovante[0]				= linha;
  			
  			linha = "";
  			comprovante[1]				= linha;
  			
  			// Each label is padded with dots to 20 characters and followed by a colon, giving 21
  			// characters. The value is then padded with spaces to the remaining width, so with 48
  			// columns the value field is 27 characters.
  			linha = StringUtil.completaString(MensagensPDV.getDescricao(DATA),20, '.', false) + ":";
  			comprovante[2]				= linha + StringUtil.completaString(dataOperacaoString, colunas - linha.length(), ' ', true);
  			
  			linha = StringUtil.completaString(MensagensPDV.getDescricao(CAIXA),20, '.', false) + ":";;
  			comprovante[3] 				= linha + StringUtil.completaString(numeroPDV, colunas - linha.length(), ' ', true);
  			
  			linha = StringUtil.completaString(MensagensPDV.getDescricao(NUMERO_CUPOM),20, '.', false) + ":";
  			comprovante[4] 				= linha + StringUtil.completaString(numeroTrans, colunas - linha.length(), ' ', true);
  			
  			linha = StringUtil.completaString(MensagensPDV.getDescricao(VALOR_TRANSACAO),20, '.', false) + ":";
  			comprovante[5]				= linha + StringUtil.completaString(strValor, colunas - linha.length(), ' ', true);
  			
  			linha = StringUtil.completaString(MensagensPDV.getDescricao(MAC),20, '.', false) + ":";
  			comprovante[6]				= linha + StringUtil.completaString(mac + "", colunas - linha.length(), ' ', true);
  			
  			linha = "";
  			comprovante[7]				= linha; 
  			
  			AutorizacaoUsuario aut	= null;
  			CodigoInterno codigo	= null;
  			String cod				= null;
  			
  			// If the current macro operation needs authorization, the authorizer comes from the
  			// CMOS authorization. Otherwise it comes from the authorization given when the
  			// operator logged in.
  			EstadoMacroOperacao estadoMacroOperacao = cxUsr.getEstadoMacroOperacao();
  			if(estadoMacroOperacao != null && estadoMacroOperacao.isPrecisaAutorizar())
  			{
  				aut = cmos.getAutorizacaoUsuario();
  			}
  			else
  			{
  				aut = cmos.getAutorizacaoUsuarioEntradaOperador();
  			}
    		// cod stays null when there is no authorization or no authorizer, and that null leaves
    		// out the NSU/operator/authorizer part below.
    		if(aut != null)
    		{
    			codigo	= aut.getAutorizador();
    			if(codigo != null)
        			cod		= codigo.getChaveString();
    		}
    		String epOnLine = MensagensPDV.getDescricao("PDV265");
    		if(!cxUsr.getStatusUploadServer())
    			epOnLine = MensagensPDV.getDescricao("PDV266");
    		String lnh = "";
    		// The width passed excludes the online/offline message, so that message can be
    		// appended at the end of the same line.
    		if(numeroTrans != null && operador != null && cod != null)
    		{
    			String[] valores = new String[]{numeroTrans, operador, cod};
    			lnh = formataLinha_NSU_OPER_AUT(imp.getTamanhoMaximoLinhaTexto()- epOnLine.length(),valores);
    		}
    		lnh = lnh + epOnLine;
    		comprovante[8] = lnh;
			}
			else
			{//sem chave da venda ou valor total: imprime somente uma linha vazia
			  trocaOk = false;
			}
			// The receipt is only printed when this accumulator description appears among the
			// accumulators CMOS reports as valid.
			String ANF = AcumuladoresNaoFiscais.getDescricao("ANF03");
			String[] anfs = cmos.getAcumuladoresValidos();
			if(!validaANF(ANF, anfs))
			{
				CSIDebug.println("MicImprimeCupomValeTroca.processa - ANF inválido");
    		TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("ANF nao incluido na impressora", 
    				new ExcecaoDadoInvalido(), cxUsr.getEstadoMacroOperacao(), 
    				new String[] { this.getClass().getName() }, cxUsr.getNumeroTransacao(), 
    				cxUsr.getConfiguracao().getNumeroComponente(), cxUsr.getConfiguracao().getCodigoLoja());
   			// The error is logged first; then the operator must acknowledge the message before
   			// returning 2.
   			cxUsr.trataExcecaoMic(transacaoErro);
				try
				{
      		c.esperaVolta(MensagensPDV.getDescricao(ANF_NAO_INCLUIDO), "", "");
      		return 2;
				}
				catch(ExcecaoNaoLocal e)
				{
      		// If waiting on display or keyboard fails, it is reported with ERRO9, and the same
      		// code 2 is returned.
      		TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", 
      				e, cxUsr.getEstadoMacroOperacao(), 
      				new String[] { this.getClass().getName() }, getNumeroTransacao(cxUsr), 
      				cxUsr.getConfiguracao().getNumeroComponente(), cxUsr.getConfiguracao().getCodigoLoja());
      		cxUsr.trataExcecaoMic(transacaoErroUm, "ERRO9");
      		return 2;
				}
			}
			else
			{
				CSIDebug.println("MicImprimeCupomValeTroca.processa - trocaOk = " + trocaOk);
				if(trocaOk)
				{
					imp.imprimeComprovante(comprovante, false, false, valr, formaUsada, ANF);
				}
				else
				{
    			// A single empty line still goes through imprimeComprovante with the accumulator
    			// and the current value.
    			String[] compr = new String[1];
    			compr[0] = "";
       		imp.imprimeComprovante(compr, false, false, valr, formaUsada, ANF);
				}
   			return 0;
			}
		}
		catch (ExcecaoP2k e) 
		{
			// Printer failures end here with ERRO4 and code 1.
			CSIDebug.println("MicImprimeCupomValeTroca.processa - ExcecaoP2k - " + e.toString());
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", 
					e, cxUsr.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, cxUsr.getNumeroTransacao(), 
					cxUsr.getConfiguracao().getNumeroComponente(), cxUsr.getConfiguracao().getCodigoLoja());
   		cxUsr.trataExcecaoMic(transacaoErro, "ERRO4");
  		return 1;
		}
	}
	
	/**
	 * Linear search for an exact match. It returns false when either argument is null or no
	 * element is equal.
	 */
	private final boolean validaANF(String anf, String[] anfs)
	{
		boolean isValido = false;
		if(anf != null && anfs != null)
		{
  		for(int i = 0; i < anfs.length; i++)
  		{
  			if(anf.equals(anfs[i]))
  			{
  				isValido = true;
  				break;
  			}
  		}
		}
		return isValido;
	}
	
	/**
	 * Monta a linha com NSU, operador e autorizador.
	 * @param tamanhoLinha tamanho disponível da linha
	 * @param valores NSU, operador e autorizador, nesta ordem
	 * @return linha formatada, ou vazia se valores não tiver três elementos
	 */
	private final String formataLinha_NSU_OPER_AUT(int tamanhoLinha, String[] valores)
	{		
		StringBuffer retorno = new StringBuffer("");
  	String NSU = MensagensPDV.getDescricao("LB_NSU");
  	String OPER = MensagensPDV.getDescricao("LB_OPER");
  	String AUT = MensagensPDV.getDescricao("LB_AUT");
  	// Any count other than three yields an empty string; each element must be non-null, since
  	// length() is called on it.
  	if(valores != null && valores.length == 3)
  	{
 	  	//determinando os espaços
  		int espacosVazios = tamanhoLinha - (valores[0].length() + valores[1].length() + valores[2].length() +
  									NSU.length() + OPER.length() + AUT.length() + 3); //3 brancos
  		
  		StringBuffer separador = new StringBuffer();
  		for(int i = 0; i < espacosVazios / 3; i++)
  			separador.append(' ');
  		String separadorString = separador.toString();
  		// An empty value drops both its label and its separator, so the remaining parts move left.
  		if(valores[0].length() > 0)
  		{
  			retorno.append(NSU);
  			retorno.append(valores[0]);
  		}
  		if(valores[1].length() > 0)
  		{
  			retorno.append(separadorString);
  			retorno.append(OPER);
  			retorno.append(valores[1]);  			
  		}
  		if(valores[2].length() > 0)
  		{
  			retorno.append(separadorString);
  			retorno.append(AUT);
  			retorno.append(valores[2]);
  			// A trailing space follows the authorizer value, before the online/offline message is
  			// appended by the caller.
  			retorno.append(' ');
  		}
  	}  	
		return retorno.toString();
	}
	
}
