package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.LogTrace;
import com.fensaro.util.ParseTransaction.TraceLayoutTransaction;
import com.fensaro.util.StringUtil;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class MicConsultaAutorizadorExterno extends MicVendaProduto {

 /*
  * ENVIO DE CONSULTA AO AUTORIZADOR ALTSA
  * 
  * LAYOUT DA MENSAGEM ENVIADA (APOS O CABECALHO DA MENSAGEM 035, VERSAO 0002):
  *  
  * TAM DESCRICAO       
  * 13  Numero do Cartao
  * 1   Digito do Cartao 
  * 1   Tipo de Documento
  * 20  Numero do Documento
  * 2   UF 
  * 6   Data
  * 19  Numero do Cartao Bandeirado
  * 13  Numero de Voucher (ZEROS SE NAO EXISTIR)
 */
 private void enviaMensagemConsultaALTSA
 	(Componente componente, 
 	OutputStream saida, 
 	GerenciadorCMOS cmos,
 	String idEvento) throws IOException
 {
 	StringBuffer bModificacoes = new StringBuffer();
 	
 	ByteArrayOutputStream x = new ByteArrayOutputStream();
 	
 	String numeroCartao = "0000000000000";
 	String digitoCartao = "0";
 	String codDocumento = "0";
 	String numDocumento = "0";
 	String UF			= "  ";
 	String data			= "000000";
 	String numeroVoucher = "0000000000000";
 	boolean ehCartaoBandeirado = false;
 
 
 	// Fixed total length announced in the header; it must match the header plus the 75-character
 	// body of 13+1+1+20+2+6+19+13 fields.
 	int tamanho = 155;
 	
 	CSIDebug.println("MicConsultaAutorizadorExterno :: tamanhoCabecalho+mensagem() :: = " + tamanho);
 	
 	byte[] msg = montaCabecalhoVersaoAutorizador
 		(componente, "035", tamanho, "0002");
 	
 	x.write(msg);
 
 	// verifica se é cartão bandeirado
 	if ( cmos.getIdentificacaoCliente() != null &&
 	     cmos.getIdentificacaoCliente().length() == 16  &&
 	     usarBandeirado 
 	   )
 	{
 		ehCartaoBandeirado = true;
 	}
 
 	LogTrace.logTrace(".", "LogAcompanhamentoMensagem", "Envio da Mensagem    035 ::" + " " +	StringUtil.completeStringCHAR(cmos.getIdentificacaoCliente(),25));
 
 	String modoIdCliente = "0";
 	
 	// Venda com Nota Fiscal Eletronica: identifica o cliente pelo modo 3
 	if (existeNotaFiscalEletronica(cmos, idEvento)) {
 		modoIdCliente = "3";
 	}
 	else 
 	{
 		// Casa mobiliada, venda com garantia ou assistencia de computador avulso
 		// (fora do recebimento de garantia) usam o modo de identificacao PFIN
 		if (ehCasaMobiliada (idEvento, cmos) ||
 				( cmos.getVendeuGarantiaUltimoProdutoRegist() 
 						 && cmos.getEstado().getEstado().equals("VENDA") ) 
 				|| ( !cmos.getEstado().getEstado().equals("RECEBIMENTO_GARANTIA") 
 						&& cmos.getTipoDeOperacao() != null 
 						&& cmos.getTipoDeOperacao().equals("ASSISTENCIA_COMPUTADOR_AVULSO")
 				) 
 		)
 		{
 			modoIdCliente = cmos.getModoIdentificacaoClientePFIN();
 		}
 		else 
 		{
 			modoIdCliente = cmos.getModoIdentificacaoCliente();
 		}
 	}
 	// Cliente identificado por documento: cartao zerado e documento preenchido
 	if (!modoIdCliente.equalsIgnoreCase("0") &&
 			!modoIdCliente.equalsIgnoreCase("5")
 	)
 	{				
 		bModificacoes.append(numeroCartao);
 		bModificacoes.append(digitoCartao);
 		codDocumento = modoIdCliente;
 		int pos = -1;
 		
 		if (codDocumento.equalsIgnoreCase("3"))
 		{
 			bModificacoes.append("1");
 		}
 		else if (codDocumento.equalsIgnoreCase("4"))
 		{
 			bModificacoes.append("2");
 		}
 		else if (codDocumento.equalsIgnoreCase("2"))
 		{
 			bModificacoes.append("3");			
 			data = new String();
 			data = cmos.getIdentificacaoCliente();
 			if (data !=null)
 			{
 				pos = data.indexOf(" ");
 				data = data.substring(pos+1);
 				// Keeps the text after the first space and drops its fifth and sixth characters:
 				// "X 01021999" yields "010299", the six-character date field. Input shorter than
 				// six characters after the space throws here.
 				data = data.substring(0,4) + data.substring(6);
 			}
 		}
 		else
 		{
 			bModificacoes.append("0");
 		}
 		
 		if (existeNotaFiscalEletronica(cmos, idEvento))
 		{
 			numDocumento = cmos.getNotaFiscalEletronica().getCpfCgcFisco();
 		}
 		else if (cmos.getIdentificacaoCliente() != null && !modoIdCliente.equalsIgnoreCase("9")) 
 		{
 			numDocumento = cmos.getIdentificacaoCliente();
 		}
 		
 		if (pos != -1)
 		{
 			// pos is still the index of the space in the original identification, so the document
 			// keeps only what came before it. It assumes numDocumento holds that same
 			// identification; if a shorter value was taken from the fiscal note, this cuts it or
 			// throws.
 			numDocumento = numDocumento.substring(0, pos);
 		}
 		
 		numDocumento = StringUtil.removeChar(numDocumento, ' ');
 		numDocumento = StringUtil.zerosEsquerda(numDocumento);
 		// An all-zero document is sent as blanks rather than as a lone zero.
 		if (numDocumento.equals("0"))	numDocumento = "";
 		
 		if (codDocumento.equalsIgnoreCase("3"))
 		{
 			// Mode 3 is padded to 11 digits and mode 4 to 14, both zero-filled on the left, then
 			// right-padded with spaces to the 20-character field.
 			numDocumento = StringUtil.completaString(numDocumento, 11, '0', true);
 		}
 		else if (codDocumento.equalsIgnoreCase("4"))
 		{
 			numDocumento = StringUtil.completaString(numDocumento, 14, '0', true);
 		}
 
 		// Longer values are passed through by completaString as it stands here, so no width is
 		// enforced beyond the padding.
 		bModificacoes.append(StringUtil.completaString(numDocumento, 20,' ',false));
 		bModificacoes.append(UF);
 		bModificacoes.append(data);
 	}
 	else
 	{
 		// Fora do cartao bandeirado, separa o numero do cartao do seu digito
 		if (!ehCartaoBandeirado)
 		{
 			// Precondition: a card identification must be present; null throws and an empty value
 			// fails on substring. The last character becomes the check digit, so a 14-character id
 			// splits 13 + 1.
 			numeroCartao = cmos.getIdentificacaoCliente().trim();
 			digitoCartao = numeroCartao.substring(numeroCartao.length() -1);
 			numeroCartao = numeroCartao.substring(0, (numeroCartao.length() -1) );
 		}
 	
 		bModificacoes.append(numeroCartao);
 		bModificacoes.append(digitoCartao);
 		bModificacoes.append(codDocumento);
 		bModificacoes.append(StringUtil.completaString("", 20,' ',false));
 		bModificacoes.append(UF);
 		bModificacoes.append(data);
 	}
 
 
 	// Numero do cartao bandeirado completado com zeros a esquerda
 	if (ehCartaoBandeirado)
 	{
 		// usarBandeirado is always false in this class, so this branch, and the 16-character check
 		// above, are not reached here.
 		bModificacoes.append ( StringUtil.completaString(cmos.getIdentificacaoCliente(), 19, '0', true));
 	}
 	else
 	{
 		bModificacoes.append ( StringUtil.completaString("0", 19, '0', true));
 	}
 	
 	// o campo "numeroVoucher" deve conter 0 SE NÃO EXISTIR voucher
 	// neste caso, seta com valor da variavel numeroVoucher, que
 	// foi inicializada com 0
 	if (cmos.getNumeroVoucher() != null && cmos.getNumeroVoucher().length() > 0) {
 		// Only pads; a voucher longer than 13 characters is not cut and widens the message.
 		bModificacoes.append ( StringUtil.completaString(cmos.getNumeroVoucher(), 13, '0', true));
 	}
 	else {
 		bModificacoes.append(numeroVoucher);
 	}
 
 	String traceMsg = new String (msg) + bModificacoes.toString();
 	
 	gerarTrace("035", "in", traceMsg);
 	
 	CSIDebug.println("MicConsultaAutorizadorExterno :: " +
 			"enviaMensagem() :: mensagem enviada = " + bModificacoes.toString());
 	
 	CSIDebug.println("MicConsultaAutorizadorExterno :: " +
 			"enviaMensagem() :: tamanho da mensagem enviada = " + bModificacoes.toString().length());
 	
 	// The body is written with the platform default charset, so the field widths above hold in
 	// bytes only while every character encodes as one byte.
 	x.write(bModificacoes.toString().getBytes());
 
 	saida.write(x.toByteArray());
 	
 }
 
 private boolean existeNotaFiscalEletronica (GerenciadorCMOS cmos, String evento)
 {
 	// Só considera a nota fiscal eletrônica com CPF/CGC na entrega de uma venda
 	return (  cmos.getNotaFiscalEletronica() != null  			                &&
 			 cmos.getNotaFiscalEletronica().getCpfCgcFisco() != null           	&&
 			!cmos.getNotaFiscalEletronica().getCpfCgcFisco().equals("") &&
 			 evento != null
 			 && evento.equals("ENTREGA") 
 			 && cmos.getEstado() != null
 			 && cmos.getEstado().getEstado().equals("VENDA"));
 }
 
     protected void gerarTrace(String idlayout,String type, String mensagem ){
         try {
             // Any failure while tracing is logged and swallowed so the message is still sent.
             TraceLayoutTransaction.getInstace().printTraceLayout(idlayout, type, mensagem);        
             
         } catch (Throwable e) {
             CSIDebug.println("MicEnviaConsLiberacaoVenda :: Erro na geração do trce de layout");
             e.printStackTrace();
 
         }        
 
     }
 
 private boolean usarBandeirado = false;
 
}
