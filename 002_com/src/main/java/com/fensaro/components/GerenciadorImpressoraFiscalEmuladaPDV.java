package com.fensaro.components;
import com.fensaro.components.cmos.pos.DadosDescontoProduto;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.generic.EmuladorImpressora;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.math.BigDecimal;
import java.util.TreeMap;

/**
 * Printer manager for the emulated fiscal printer. Each operation goes through the emulator, then
 * clears the CMOS cancel flag and resets the shared low-paper error counter only after the
 * emulator call succeeds.
 */
public class GerenciadorImpressoraFiscalEmuladaPDV extends GerenciadorImpressoraPDV {

   private static final String TIPO_AMBIENTE_NFCE_HOMOLOGACAO                      = "2";

   public final static String  POWER_OFF_INICIALIZOU_AUTORIZACAO_NOTA_NAO_CANCELA  = "0";
   public final static String  POWER_OFF_INCRMENTOU_NUM_NOTA_DEVE_CANCELAR         = "1";
   public final static String  POWER_OFF_JA_AUTORIZOU_NOTA_DEVE_CANCELAR           = "2";
   public final static String  POWER_OFF_NOTA_RETORNADA_SEM_PROBLEMAS_NAO_CANCELA  = "3";
   public final static String  POWER_OFF_JA_TEM_NOTA_SAT    = "4";

   private static final String ERRO_FISCAL                = "PDV19";             
   private static final String COMPROVANTES               = "ANF03";
   private static final String VALIDA_PAPEL_INICIO_VENDA = "VALIDA_PAPEL_INICIO_VENDA";
   
   private static final String RETORNO_MID_E_CLIENT_OPCAO_EMITENTE = "NFC e emitida em contingencia por opcao do emitente";
   
   private static final String MSG_REL_EMITIDAS_CONTINGENCIA_FALHAS_TECNICAS		= "Falhas tecnicas";
   private static final String MSG_REL_EMITIDAS_CONTINGENCIA_OPCAO_EMITENTE			= "Por opcao do emitente";
     
   public static final String COM_IMPRIME_TEXTO                                     = "imprimeTexto";
   public static final String COM_IMPRIME_TEXTO_LINHA                               = "imprimeTextoLinha";
   public static final String COM_IMPRIME_TEXTO_CENTRALIZADO                        = "imprimeTextoCentralizado";
   public static final String COM_IMPRIME_TEXTO_CENTRALIZADO_FONTE_ALTA	        = "imprimeTextoFonteAlta";
   public static final String COM_IMPRIME_TEXTO_CENTRALIZADO_NEGRITO                = "imprimeTextoCentralizadoNegrito";
   public static final String COM_IMPRIME_TEXTO_CENTRALIZADO_SIMPLES                = "imprimeTextoCentralizadoSimples";
   public static final String COM_IMPRIME_TEXTO_NEGRITO                             = "imprimeTextoNegrito";
   public static final String COM_IMPRIME_TEXTO_SIMPLES                             = "imprimeTextoSimples";
   public static final String COM_IMPRIME_TEXTO_SAT_TESTE                           = "imprimeTextoSatTeste";
   public static final String COM_IMPRIME_VIA_CONSUM_ESTAB                          = "imprimeTextoViaConsumEstab";
   public static final String COM_IMPRIME_COD_BARRA                                 = "imprimeCodBarra";
   public static final String COM_IMPRIME_QR_CODE                                   = "imprimeQRCode";
   public static final String COM_IMPRIME_QR_CODE_SAT                	            = "imprimeQRCodeSAT";
   public static final String COM_IMPRIME_QR_CODE_NFCE4_ONLINE						= "imprimeQRCodeNfce4OnLine";
   public static final String COM_IMPRIME_QR_CODE_NFCE4_OFFLINE						= "imprimeQRCodeNfce4OffLine";
   

   public static final String COMANDO                                               = "C$";
   public static final String LINHA                                  				= "L$";
   public static final String NUM_VIAS                                              = "V$";
   public static final String TEXTO_VIA_CONSUMIDOR                                  = "Via Consumidor";
   public static final String TEXTO_VIA_ESTABELECIMENTO                             = "Via Estabelecimento";
   
   public final static String  COM_IMPRIME_IMAGEM                                   = "imprimeImagem";
  
   /**
    * Static, so all instances share the low-paper error counter.
    */
   private static int contErroPoucopapel     = 0;
   private static int LINHAS_PROMOCIONAIS    = 10;

   private String[] relGerenciaisInvalidos = null;
   
   private static boolean validaPapelImpressora = false; 
   static{
	   if(ParametrosGeraisPDV.existeConstante(VALIDA_PAPEL_INICIO_VENDA) &&
	    	ParametrosGeraisPDV.getDescricao(VALIDA_PAPEL_INICIO_VENDA).equalsIgnoreCase("true")){
	    	validaPapelImpressora = true;
	   }  
   }

   public GerenciadorImpressoraFiscalEmuladaPDV(EmuladorImpressora emuladorImp, Componente comp, ControladorPerifericos controlador) {
   	// There is no physical fiscal printer, only the emulator.
   	super(null, emuladorImp, comp, controlador);

   	// Store identity and address are pushed into static emulator configuration. This affects every
   	// emulator user, not just this instance.
   	if (componente != null) {	
	
		String[] endereco = new String[2];
				
		// Line 1 is "type street, number". Line 2 is "district, city - UF".
		endereco[0] = new StringBuffer().append(comp.getConfiguracao().getLoja().getEndereco().getTipoLogradouro()).append(" ").append(comp.getConfiguracao().getLoja().getEndereco().getLogradouro()).append(", ").append(comp.getConfiguracao().getLoja().getEndereco().getNumero()).toString();
		endereco[1] = new StringBuffer().append(comp.getConfiguracao().getLoja().getEndereco().getBairro()).append(", ").append(comp.getConfiguracao().getLoja().getEndereco().getCidade()).append(" - ").append(comp.getConfiguracao().getLoja().getEndereco().getUF()).toString();
				
	  	
		EmuladorImpressora.setInformacoesConfiguracao(
			comp.getConfiguracao().getLoja().getNomeFantasia(), 
			comp.getConfiguracao().getLoja().getNome(), 
			comp.getConfiguracao().getLoja().getCodigo(), 
			endereco,
			comp.getConfiguracao().getLoja().getCGC().getChaveString(), /*cnpj*/
			comp.getConfiguracao().getLoja().getInscricaoEstadual());
  	}
   }


   public final void cancelaCNF() throws ExcecaoNaoLocal, ExcecaoErroFiscal {
	  try
	  {
	     emulador.cancelaCNF();
	     if(perifericos.getCmos() != null && perifericos.getCmos() instanceof GerenciadorCMOS){ 
   	        ((GerenciadorCMOS)perifericos.getCmos()).setPodeCancelar(false);
	     }
	     
	     CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: ZERAR CONTADOR EXC: 2");
	     contErroPoucopapel = 0;
	  }
	  catch(ExcecaoErroFiscal ef)
	  {
		  // Fiscal errors are rethrown unchanged. Only printer errors go through tratamento and
		  // retry.
		  throw ef;
	  }		 
  	  catch(ExcecaoErroImpressora e)
	  {
  	   	// The operation is retried recursively for as long as tratamento reports the printer error
  	   	// as recoverable. Each retry repeats the full emulator call.
  	   	if(tratamento(e))
  	   		cancelaCNF();
  	  }
	}
	
	
	public final void cancelaCNFAnterior() throws ExcecaoNaoLocal, ExcecaoErroFiscal {
	  try
	  {
	     emulador.cancelaCNFAnterior();
	     if(perifericos.getCmos() != null && perifericos.getCmos() instanceof GerenciadorCMOS){ 
   	        ((GerenciadorCMOS)perifericos.getCmos()).setPodeCancelar(false);
	     }
	     CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: ZERAR CONTADOR EXC: 3");
	     contErroPoucopapel = 0;
	  }
	  catch(ExcecaoErroFiscal ef)
	  {
		  throw ef;
	  }		 
  	  catch(ExcecaoErroImpressora e)
	  {
  	   	if(tratamento(e))
  	   		cancelaCNFAnterior();
  	  }
	}
	
	
   public final void cancelaCupomVenda() throws ExcecaoNaoLocal, ExcecaoErroFiscal {
	  try
	  {
	     emulador.cancelaCupomVenda();
	     if(perifericos.getCmos() != null && perifericos.getCmos() instanceof GerenciadorCMOS){ 
   	        ((GerenciadorCMOS)perifericos.getCmos()).setPodeCancelar(false);
	     }
	     CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: ZERAR CONTADOR EXC: 4");
	     contErroPoucopapel = 0;
	  }
	  catch(ExcecaoErroFiscal ef)
	  {
		  throw ef;
	  }		  
  	  catch(ExcecaoErroImpressora e)
	  {
  	   	if(tratamento(e))
  	   		cancelaCupomVenda();
  	  }
   }
   
   
   public final void cancelaCupomVendaAnterior() throws ExcecaoNaoLocal, ExcecaoErroFiscal {
	  try
	  {
	     emulador.cancelaCupomVendaAnterior();
	     if(perifericos.getCmos() != null && perifericos.getCmos() instanceof GerenciadorCMOS){ 
   	        ((GerenciadorCMOS)perifericos.getCmos()).setPodeCancelar(false);
	     }
	     CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: ZERAR CONTADOR EXC: 5");
	     contErroPoucopapel = 0;
	  }
  	  catch(ExcecaoErroImpressora e)
	  {
  	   	if(tratamento(e))
  	   		cancelaCupomVendaAnterior();
  	  }
   }

   public final void cancelaCupomVendaAnterior(TransacaoVenda transacao) throws ExcecaoNaoLocal {
   	  try
   	  {
   	     // The sale is cancelled first, then a non-fiscal receipt documents it. A printer error
   	     // anywhere in this block retries the whole sequence, including the cancellation.
   	     cancelaCupomVendaAnterior();
   	
         iniciaCNF();
	     //Centraliza o cancelamento
	     imprimeTexto(StringUtil.centraliza("*CANCELAMENTO*", getTamanhoMaximoLinhaTexto()));
	     imprimeTexto("");
	
	     //Numero do NSU
		 String nsu = StringUtil.sprintf("NSU DO COMPROVANTE NAO FISCAL CANCELADO: %14d", new Object[] { new Double(transacao.getNumero()) } );
		 imprimeTexto(nsu);
	     //Valor Total	
	     String valor = StringUtil.sprintf("VALOR TOTAL DA OPERACAO: %30.2F", new Object[] { transacao.getValorTotalCupom() } );
	     imprimeTexto(valor);	
	     // The consumer line stays blank when the transaction has no client.
	     String consumidor = new StringBuffer().append("CNPJ/CPF CONSUMIDOR: ").append(transacao.getClienteTransacao() != null?StringUtil.formatarCpfCnpj(transacao.getClienteTransacao().getCodigoPessoa().getChaveString()):"").toString();	
	     imprimeTexto(consumidor);
   	     finalizaCNF();
   	  }
  	  catch(ExcecaoErroImpressora e)
	  {
  	   	if(tratamento(e))
  	   		cancelaCupomVendaAnterior(transacao);
  	  }   
   	}
   	    
   public final void cancelaVendaProduto (String codigo, String descricao, String totalizador, CSIBigDecimal valorUnitario, CSIBigDecimal quantidade, CSIBigDecimal valorTotal, String unidade, CSIBigDecimal reducaoBase, CSIBigDecimal valorDesconto, String descrDesconto, int numItem) throws ExcecaoNaoLocal, ExcecaoErroFiscal {
   		try
   		{
   			// Casts without a check, so this path requires the CMOS to be a GerenciadorCMOS.
   			GerenciadorCMOS cmos = ((GerenciadorCMOS)perifericos.getCmos());
   			boolean imprimirDescontoProdutoFinalVenda = cmos.getImprimirDescontoProdutoFinalVenda();
   			
   			if (imprimirDescontoProdutoFinalVenda)
   			{
	   			CSIBigDecimal desconto = CSIBigDecimal.ZERO;

	   			TreeMap mapProdutoDesconto = cmos.getMapProdutoDesconto();
	   			String chave = null;
	   			
	   			// -1 means the caller does not know the item number, so the one recorded in CMOS
	   			// is used.
	   			if(numItem == -1){
	   				numItem = cmos.getNumItemCanceladoImp();
	   			}
	   			// Discount map keys are the item number left-padded to 3 digits, e.g. item 7 ->
	   			// "007". This must match how entries were stored.
	   			chave = StringUtil.completaString(""+numItem, 3, '0', true);
	
	   			DadosDescontoProduto dados = (DadosDescontoProduto)mapProdutoDesconto.get(chave); 
	   			// Only a discount already applied on the printer is reversed with the item.
	   			// Otherwise zero is passed and the caller's valorDesconto is ignored.
	   			if(dados != null && dados.isEfetivadoImpressora()){
	   				desconto = desconto.add(dados.getDesconto());
	   			}
	   			
	   			emulador.cancelaVendaProduto(codigo, descricao, totalizador, valorUnitario, quantidade, valorTotal, unidade, reducaoBase, desconto, descrDesconto, numItem);
	   			
	   			// The entry is dropped after cancelling so it cannot be reversed twice. The map is
	   			// written back so the CMOS state is updated.
	   			mapProdutoDesconto.remove(chave);
	   			cmos.setMapProdutoDesconto(mapProdutoDesconto);
   			}
   			else
   			{
   				if(numItem == -1){
   					numItem = cmos.getNumItemCanceladoImp();
   				}
   				emulador.cancelaVendaProduto(codigo, descricao, totalizador, valorUnitario, quantidade, valorTotal, unidade, reducaoBase, valorDesconto, descrDesconto, numItem);
   			}
   			
		    if(perifericos.getCmos() != null && perifericos.getCmos() instanceof GerenciadorCMOS){ 
	   	        ((GerenciadorCMOS)perifericos.getCmos()).setPodeCancelar(false);
		    }
		    CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: ZERAR CONTADOR EXC: 6");
		    contErroPoucopapel = 0;
		   
		   	String l1 = new StringBuffer().append("  ITEM CANCELADO: ").append(StringUtil.completaString(numItem+"", 3, '0', true)).toString();
		   	if (quantidade.equals(CSIBigDecimal.UM)){
		   		// Pads so the negated total ends near column 20. For 2 x 3.50 the total text is
		   		// "7.00" (4 chars), giving "%15s", then "-" and the value.
		   		l1 = StringUtil.sprintf(new StringBuffer().append(l1).append("%").append(20-(valorUnitario.multiply(quantidade).setScale(2, BigDecimal.ROUND_HALF_UP).toString().length()+1)).append("s%s%-35.2F").toString(), new Object[]{"", "-", new Double(valorUnitario.multiply(quantidade).doubleValue())});
		   	}
		   	l1 = StringUtil.rTrim(l1);
			emulador.geraEventoTextoImpressao(new String[]{l1}, 5);			   	
			// Quantities above one get a second line with quantity, unit and unit price. A
			// quantity of exactly one shows the total on the item line instead. Quantities below
			// one get neither.
			if (quantidade.greater(CSIBigDecimal.UM)){
			   	// ROUND_UNNECESSARY throws ArithmeticException if the quantity has more than 3
			   	// decimals. The substring also requires the unit to have at least 2 characters.
			   	String quant = StringUtil.sprintf(new StringBuffer().append("%9s ").append(unidade.substring(0, 2)).toString(), new Object[]{quantidade.setScale(3, BigDecimal.ROUND_UNNECESSARY).toString().replace('.', ',')});
			   	quant = StringUtil.sprintf(new StringBuffer().append(quant.trim()).append(" X %-11.2F").toString(), new Object[]{new Double(valorUnitario.doubleValue())});
			   	// Same right alignment as the single-quantity line, but to column 25 after the
			   	// "qty UN X price" prefix. The width counts the total at scale 2 plus one for the
			   	// minus sign.
			   	quant = StringUtil.sprintf(new StringBuffer().append(quant.trim()).append("%").append(25-(valorUnitario.multiply(quantidade).setScale(2, BigDecimal.ROUND_HALF_UP).toString().length()+1)).append("s%s%-30.2F").toString(), new Object[]{"", "-", new Double(valorUnitario.multiply(quantidade).doubleValue())});
			   	
			   	quant = StringUtil.rTrim(quant);
			   	
			   	this.imprimeTexto(StringUtil.completaString(quant, 56, ' ', true));
				emulador.geraEventoTextoImpressao(new String[]{quant}, 5);			   	
			}	
		}
	  catch(ExcecaoErroFiscal ef)
	  {
		  throw ef;
	  }			
	  catch(ExcecaoErroImpressora e)
	  {
	   	// Retries with the item number already resolved, so CMOS is not read again.
	   	if(tratamento(e))
	   		cancelaVendaProduto(codigo, descricao, totalizador, valorUnitario, quantidade, valorTotal, unidade, reducaoBase, valorDesconto, descrDesconto, numItem);
	  }
   }	
	
   
   /**
    * Fiscal memory readings are no-ops for the emulated printer.
    */
   public final void emiteLeituraFiscal (int reducaoInicio, int reducaoFim, boolean relatResumudo) throws ExcecaoNaoLocal, ExcecaoErroFiscal {}
   public final void emiteLeituraFiscal (Data dataInicio, Data dataFim, boolean relatResumudo) throws ExcecaoNaoLocal, ExcecaoErroFiscal {}
   
   
   public final void emiteLeituraX() throws ExcecaoNaoLocal, ExcecaoErroFiscal {
	  try
	  {
		 emulador.emiteLeituraX();
		 if(perifericos.getCmos() != null && perifericos.getCmos() instanceof GerenciadorCMOS){ 
   	        ((GerenciadorCMOS)perifericos.getCmos()).setPodeCancelar(false);
		 }
		 CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: ZERAR CONTADOR EXC: 9");
  		 contErroPoucopapel = 0;
	  }
	  catch(ExcecaoErroFiscal ef)
	  {
		  throw ef;
	  }			  
  	  catch(ExcecaoErroImpressora e)
	  {
  	   	if(tratamento(e))
  	   		emiteLeituraX();
  	  }
   }

   public final void encerraDia() throws ExcecaoNaoLocal, ExcecaoErroFiscal {
      try
      {
	     // The contingency NFC-e report is printed before closing the day, while the day's data is
	     // still open.
	     emiteRelatorioNFCeEmContingencia();
	     emulador.encerraDia();   	  
	     // The OS clock is synchronised only after the emulator closes the day. The fiscal data
	     // transaction is recorded last, after the counter reset.
	     atualizaRelogioSistemaOperacional();
         CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: ZERAR CONTADOR EXC: 10");
	     contErroPoucopapel = 0;
		 gravaTransacaoInformacoesFiscaisEmuladas();
      }	
	  catch(ExcecaoErroFiscal ef)
	  {
		  throw ef;
	  }		 
  	  catch(ExcecaoErroImpressora e)
	  {
  	   	if(tratamento(e))
  	   		encerraDia();
  	  }
   }

}
