/*
 * Wraps an EmuladorImpressora behind the PDV fiscal printer manager contract: each coupon,
 * receipt, reading, day and memory-export operation is forwarded to the inherited emulador field.
 * Many forwarding methods catch ExcecaoErroImpressora, pass it to tratamento and call themselves
 * again when it returns true, so a failing command repeats until tratamento reports it accepted or
 * throws. Successful document operations usually withdraw the GerenciadorCMOS cancel permission,
 * zero the static low-paper counter and snapshot the emulator totals through
 * gravaTransacaoInformacoesFiscaisEmuladas. NFC-e output runs through imprimeDANFENFCeEcologica,
 * guarded by a CMOS power-off marker, and imprimeDadosCupom, which replays a Base64 command
 * script.
 */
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
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.ItemPedidoTransacaoEntregaFuturaExtensivel;
import com.fensaro.info.transacoes.venda.ItemRegistradoExtensivel;
import com.fensaro.info.transacoes.venda.ItemTransacaoExtensivel;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import com.fensaro.components.cmos.RespostaCTFCMOS;
import com.fensaro.info.danfe.AnalisadorDANFCeEcologica;
import com.fensaro.info.danfe.DadosDANFENFCeEcologica;
import com.fensaro.info.emulador.EmuladorMeioPagamento;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.parametros.ParametrosNFCE;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoTEF;
import com.fensaro.util.CpfCnpjUtil;
import java.util.ArrayList;
import com.fensaro.devices.InfoTotaisTributacao;
import com.fensaro.devices.InfoTotaisVenda;
import com.fensaro.devices.InfoTotalizadoresDiarios;
import com.fensaro.devices.InfoTotalizadoresGlobais;
import com.fensaro.devices.managers.LayoutCupom;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.parametros.GerenciadorParametros;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import java.io.ByteArrayInputStream;
import java.util.Map;
import javax.xml.bind.DatatypeConverter;
import org.apache.commons.codec.binary.Base64;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.util.Utilitarios;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.ExcecaoErroImpressoraSemComunicacao;
import com.fensaro.devices.ExcecaoErroProblemasPapel;
import com.fensaro.info.constantes.ConstantesComponentes;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.paramsCTF.RespostaCTFExtensivel;
import java.util.List;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.info.datas.Hora;
import com.fensaro.util.ExcecaoBibliotecaNaoCarregada;
import com.fensaro.util.SystemUtil;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.InvocationTargetException;
import com.fensaro.devices.InfoTotalAcumulador;
import com.fensaro.devices.IntOuvinteTextoImpressao;
import com.fensaro.services.compressor.FachadaCompressao;
import com.fensaro.services.compressor.FormatoCompressao;
import com.fensaro.util.criptografia.AssinaturaDigitalSefaz;
import java.io.BufferedWriter;
import java.io.FileWriter;
import com.fensaro.devices.InformacoesFiscais;
import com.fensaro.info.emulador.Emulador;
import com.fensaro.info.emulador.EmuladorAliquotaICMS;
import com.fensaro.info.recebimentos.ExcecaoValorInvalido;
import com.fensaro.info.transacoes.operacional.TransacaoDadosFiscaisEmulados;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import java.security.PrivateKey;

public class GerenciadorImpressoraFiscalEmuladaPDV extends GerenciadorImpressoraPDV {

   /**
    * Environment type that makes imprimeDANFENFCeEcologica print the
    * MSG_DANFE_AMBIENTE_HOMOLOGACAO notice; that method compares
    * ParametrosNFCE.getTipoAmbienteNFCE against the literal "2", not against this constant.
    */
   private static final String TIPO_AMBIENTE_NFCE_HOMOLOGACAO                      = "2";

   /**
    * Values of the CMOS power-off marker kept by getDanfeAutorizada and
    * atualizaControlePowerOffCmos. That code writes and compares the same strings as literals, so
    * a value changed here and not in those literals would break recovery after a power loss.
    */
   public final static String  POWER_OFF_INICIALIZOU_AUTORIZACAO_NOTA_NAO_CANCELA  = "0";
   public final static String  POWER_OFF_INCRMENTOU_NUM_NOTA_DEVE_CANCELAR         = "1";
   public final static String  POWER_OFF_JA_AUTORIZOU_NOTA_DEVE_CANCELAR           = "2";
   public final static String  POWER_OFF_NOTA_RETORNADA_SEM_PROBLEMAS_NAO_CANCELA  = "3";
   public final static String  POWER_OFF_JA_TEM_NOTA_SAT    = "4";

   /**
    * Message key that tratamento puts in front of the fiscal error code when an ExcecaoErroFiscal
    * is shown to the operator; the method reads it as a literal.
    */
   private static final String ERRO_FISCAL                = "PDV19";             
   /**
    * Accumulator key looked up through AcumuladoresNaoFiscais when liberaImpressora,
    * liberaImpressoraVenda or liberaImpressoraComprovante add 0.01 to an open non-linked receipt
    * before closing it.
    */
   private static final String COMPROVANTES               = "ANF03";
   /**
    * Name of the general parameter read by the static initializer below; only the text true, in
    * any letter case, turns paper validation on.
    */
   private static final String VALIDA_PAPEL_INICIO_VENDA = "VALIDA_PAPEL_INICIO_VENDA";
   
   /**
    * Motive text compared, trimmed and ignoring case, in emiteRelatorioNFCeEmContingencia; a sale
    * whose motive matches is listed as the emitter's choice, every other motive as a technical
    * failure.
    */
   private static final String RETORNO_MID_E_CLIENT_OPCAO_EMITENTE = "NFC e emitida em contingencia por opcao do emitente";
   
   /**
    * Motive labels printed in the third column of the contingency report.
    */
   private static final String MSG_REL_EMITIDAS_CONTINGENCIA_FALHAS_TECNICAS		= "Falhas tecnicas";
   private static final String MSG_REL_EMITIDAS_CONTINGENCIA_OPCAO_EMITENTE			= "Por opcao do emitente";
     
   /**
    * Command names recognized by imprimeDadosCupom in the decoded print script; matching ignores
    * case, and a command not listed here is skipped without printing anything.
    */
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
   

   /**
    * Markers imprimeDadosCupom finds with indexOf: the copy count ends at V$, each command name at
    * C$ and each text at L$. Each cut stops at the first marker found, so the text of an entry
    * cannot itself contain L$.
    */
   public static final String COMANDO                                               = "C$";
   public static final String LINHA                                  				= "L$";
   public static final String NUM_VIAS                                              = "V$";
   /**
    * Labels printed by the imprimeTextoViaConsumEstab command: copy index 0 gets the consumer
    * label, every later copy the establishment label.
    */
   public static final String TEXTO_VIA_CONSUMIDOR                                  = "Via Consumidor";
   public static final String TEXTO_VIA_ESTABELECIMENTO                             = "Via Estabelecimento";
   
   /**
    * Command whose text is Base64 image data, decoded with DatatypeConverter and streamed to
    * emulador.imprimirImagem.
    */
   public final static String  COM_IMPRIME_IMAGEM                                   = "imprimeImagem";
  
   /**
    * Static, so one count is shared by every instance. tratamento increments it on each
    * ExcecaoErroProblemasPapel and successful operations set it back to 0; while it stays at or
    * below NUM_EXCECOES_ALERTA_MSG_ERRO_POUCO_PAPEL, paper errors are resolved without any
    * operator message. Example with the parameter at 2: two consecutive paper errors stay silent,
    * the third shows the message and waits for a key.
    */
   private static int contErroPoucopapel     = 0;
   /**
    * Returned unchanged by getNumeroLinhasPromocionaisRestantes; no method in this class modifies
    * it.
    */
   private static int LINHAS_PROMOCIONAIS    = 10;

   /**
    * Names searched by existeRelGerenciaisInvalidos; while the array is null that search answers
    * false.
    */
   private String[] relGerenciaisInvalidos = null;
   
   /**
    * Set once by the static initializer; the validaPapelImpressora method checks the printer state
    * only when this is true.
    */
   private static boolean validaPapelImpressora = false; 
   static{
	   if(ParametrosGeraisPDV.existeConstante(VALIDA_PAPEL_INICIO_VENDA) &&
	    	ParametrosGeraisPDV.getDescricao(VALIDA_PAPEL_INICIO_VENDA).equalsIgnoreCase("true")){
	    	validaPapelImpressora = true;
	   }  
   }

   /**
    * Passes null as the first superclass argument and the emulator as the device. When the
    * inherited componente is set, the store's trade name, name, code, CNPJ, state registration and
    * a two-line address are published to the emulator so its printed headers carry store data.
    */
   public GerenciadorImpressoraFiscalEmuladaPDV(EmuladorImpressora emuladorImp, Componente comp, ControladorPerifericos controlador) {
   	super(null, emuladorImp, comp, controlador);

   	if (componente != null) {	
	
		// Address split into two printed lines: "<street type> <street>, <number>" and then
		// "<district>, <city> - <state>".
		String[] endereco = new String[2];
				
		endereco[0] = new StringBuffer().append(comp.getConfiguracao().getLoja().getEndereco().getTipoLogradouro()).append(" ").append(comp.getConfiguracao().getLoja().getEndereco().getLogradouro()).append(", ").append(comp.getConfiguracao().getLoja().getEndereco().getNumero()).toString();
		endereco[1] = new StringBuffer().append(comp.getConfiguracao().getLoja().getEndereco().getBairro()).append(", ").append(comp.getConfiguracao().getLoja().getEndereco().getCidade()).append(" - ").append(comp.getConfiguracao().getLoja().getEndereco().getUF()).toString();
				
	  	
		// setInformacoesConfiguracao is called through the class, so it is static and the store
		// data is set for EmuladorImpressora as a whole, not only for emuladorImp; setComponente
		// repeats this step when the component changes.
		EmuladorImpressora.setInformacoesConfiguracao(
			comp.getConfiguracao().getLoja().getNomeFantasia(), 
			comp.getConfiguracao().getLoja().getNome(), 
			comp.getConfiguracao().getLoja().getCodigo(), 
			endereco,
			comp.getConfiguracao().getLoja().getCGC().getChaveString(), /*cnpj*/
			comp.getConfiguracao().getLoja().getInscricaoEstadual());
  	}
   }


   /**
    * Cancels the open non-fiscal receipt. ExcecaoErroFiscal is caught first so it reaches the
    * caller untouched; it is a subclass of ExcecaoErroImpressora, so without that catch it would
    * go through tratamento. Any other printer error goes to tratamento, and a true answer repeats
    * the whole method recursively, one stack frame per retry.
    */
   public final void cancelaCNF() throws ExcecaoNaoLocal, ExcecaoErroFiscal {
	  try
	  {
	     emulador.cancelaCNF();
	     // Once the document is gone the CMOS must not offer it for cancellation again; the
	     // instanceof test skips this step for any other CMOS implementation.
	     if(perifericos.getCmos() != null && perifericos.getCmos() instanceof GerenciadorCMOS){ 
   	        ((GerenciadorCMOS)perifericos.getCmos()).setPodeCancelar(false);
	     }
	     
	     CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: ZERAR CONTADOR EXC: 2");
	     // A command that completed ends the run of paper errors, so the silent allowance in
	     // tratamento starts over.
	     contErroPoucopapel = 0;
	  }
	  catch(ExcecaoErroFiscal ef)
	  {
		  throw ef;
	  }		 
  	  catch(ExcecaoErroImpressora e)
	  {
  	   	if(tratamento(e))
  	   		cancelaCNF();
  	  }
	}
	
	
	/**
	 * Same retry, CMOS and counter handling as cancelaCNF, applied to the previous non-fiscal
	 * receipt.
	 */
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
	
	
   /**
    * Cancels the sale coupon that is open; success withdraws the CMOS cancel permission and clears
    * the paper-error counter like the other cancel methods.
    */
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
   
   
   /**
    * Cancels the last sale coupon. There is no separate ExcecaoErroFiscal catch here, so a fiscal
    * error goes to tratamento, which shows the fiscal message and may retry, instead of being
    * thrown straight to the caller.
    */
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

   /**
    * Cancels the previous sale coupon and then prints a non-fiscal receipt recording the
    * cancellation with the transaction number, its total and the consumer's CPF or CNPJ. A printer
    * error anywhere in the sequence restarts it from the cancellation when tratamento asks for a
    * retry.
    */
   public final void cancelaCupomVendaAnterior(TransacaoVenda transacao) throws ExcecaoNaoLocal {
   	  try
   	  {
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
	     // With no client attached the label is printed with an empty value; otherwise the
	     // client's key is formatted as CPF or CNPJ.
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
   	    
   /**
    * Cancels a sold item. When the CMOS prints product discounts only at the end of the sale, the
    * discount sent to the emulator comes from the CMOS discount map rather than valorDesconto, and
    * the item's map entry is removed; otherwise the caller's discount is sent. Afterwards the
    * cancelled-item line and, for quantities above one, a quantity line are produced.
    */
   public final void cancelaVendaProduto (String codigo, String descricao, String totalizador, CSIBigDecimal valorUnitario, CSIBigDecimal quantidade, CSIBigDecimal valorTotal, String unidade, CSIBigDecimal reducaoBase, CSIBigDecimal valorDesconto, String descrDesconto, int numItem) throws ExcecaoNaoLocal, ExcecaoErroFiscal {
   		try
   		{
   			GerenciadorCMOS cmos = ((GerenciadorCMOS)perifericos.getCmos());
   			boolean imprimirDescontoProdutoFinalVenda = cmos.getImprimirDescontoProdutoFinalVenda();
   			
   			if (imprimirDescontoProdutoFinalVenda)
   			{
	   			CSIBigDecimal desconto = CSIBigDecimal.ZERO;

	   			// Map keys are the item number padded to three digits, so numItem 7 looks up
	   			// "007", the same key format vendeProduto and descontoVendaProduto use.
	   			TreeMap mapProdutoDesconto = cmos.getMapProdutoDesconto();
	   			String chave = null;
	   			
	   			// -1 means the caller does not know the item number; the CMOS then supplies the
	   			// number of the item being cancelled.
	   			if(numItem == -1){
	   				numItem = cmos.getNumItemCanceladoImp();
	   			}
	   			chave = StringUtil.completaString(""+numItem, 3, '0', true);
	
	   			DadosDescontoProduto dados = (DadosDescontoProduto)mapProdutoDesconto.get(chave); 
	   			// Only a discount already applied on the printer is reversed with the item; a
	   			// discount still pending in the map was never registered, so zero is sent for it.
	   			if(dados != null && dados.isEfetivadoImpressora()){
	   				desconto = desconto.add(dados.getDesconto());
	   			}
	   			
	   			emulador.cancelaVendaProduto(codigo, descricao, totalizador, valorUnitario, quantidade, valorTotal, unidade, reducaoBase, desconto, descrDesconto, numItem);
	   			
	   			// The entry is removed and the map written back so the end-of-sale discount pass
	   			// does not apply a discount to a cancelled item.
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
		   
		   	// First text line, e.g. numItem 7 gives "  ITEM CANCELADO: 007".
		   	String l1 = new StringBuffer().append("  ITEM CANCELADO: ").append(StringUtil.completaString(numItem+"", 3, '0', true)).toString();
		   	// For a single unit the negative amount joins the same line. Example: unit price 12.5
		   	// gives "12.50", so the pad width is 20 - (5 + 1) = 14 spaces before "-12.50"; rTrim
		   	// then removes the trailing padding of the %-35.2F field.
		   	if (quantidade.equals(CSIBigDecimal.UM)){
		   		l1 = StringUtil.sprintf(new StringBuffer().append(l1).append("%").append(20-(valorUnitario.multiply(quantidade).setScale(2, BigDecimal.ROUND_HALF_UP).toString().length()+1)).append("s%s%-35.2F").toString(), new Object[]{"", "-", new Double(valorUnitario.multiply(quantidade).doubleValue())});
		   	}
		   	l1 = StringUtil.rTrim(l1);
			// This line goes only to the text-print listeners with attribute 5; it is not sent
			// through imprimeTexto.
			emulador.geraEventoTextoImpressao(new String[]{l1}, 5);			   	
			// Quantities above one get a second line such as "2,000 UN X 12.50" followed by the
			// negative total; the unit is cut to its first two characters, so it must have at
			// least two.
			if (quantidade.greater(CSIBigDecimal.UM)){
			   	String quant = StringUtil.sprintf(new StringBuffer().append("%9s ").append(unidade.substring(0, 2)).toString(), new Object[]{quantidade.setScale(3, BigDecimal.ROUND_UNNECESSARY).toString().replace('.', ',')});
			   	quant = StringUtil.sprintf(new StringBuffer().append(quant.trim()).append(" X %-11.2F").toString(), new Object[]{new Double(valorUnitario.doubleValue())});
			   	// Pad width is 25 minus the length of the rounded total plus one; a total of 25.00
			   	// gives 25 - 6 = 19 spaces before the minus sign.
			   	quant = StringUtil.sprintf(new StringBuffer().append(quant.trim()).append("%").append(25-(valorUnitario.multiply(quantidade).setScale(2, BigDecimal.ROUND_HALF_UP).toString().length()+1)).append("s%s%-30.2F").toString(), new Object[]{"", "-", new Double(valorUnitario.multiply(quantidade).doubleValue())});
			   	
			   	quant = StringUtil.rTrim(quant);
			   	
			   	// The quantity line is both printed, padded to 56 characters, and emitted to the
			   	// listeners.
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
	   	// The retry passes numItem as possibly resolved above, so a -1 is not looked up in the
	   	// CMOS again.
	   	if(tratamento(e))
	   		cancelaVendaProduto(codigo, descricao, totalizador, valorUnitario, quantidade, valorTotal, unidade, reducaoBase, valorDesconto, descrDesconto, numItem);
	  }
   }	
	
   
   /**
    * Fiscal readings by reduction range and by date range have no emulator call here; both
    * overloads return at once.
    */
   public final void emiteLeituraFiscal (int reducaoInicio, int reducaoFim, boolean relatResumudo) throws ExcecaoNaoLocal, ExcecaoErroFiscal {}
   public final void emiteLeituraFiscal (Data dataInicio, Data dataFim, boolean relatResumudo) throws ExcecaoNaoLocal, ExcecaoErroFiscal {}
   
   
   /**
    * Issues the X reading through the emulator with the same retry and counter reset as the cancel
    * methods.
    */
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

   /**
    * Closes the fiscal day. The contingency NFC-e report is printed first, while the day is still
    * open, then the emulator closes the day, the operating-system clock is set from the emulator's
    * date and the totals snapshot is written. A retry after tratamento starts again from the
    * report.
    */
   public final void encerraDia() throws ExcecaoNaoLocal, ExcecaoErroFiscal {
      try
      {
	     // Failures inside the report are absorbed there, so they never stop the day from closing.
	     emiteRelatorioNFCeEmContingencia();
	     emulador.encerraDia();   	  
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


	/**
	 * Prints a non-fiscal report listing this register's sales issued in contingency, one line per
	 * sale with NFC-e number, net value and motive, followed by an NSU/operator footer. Lookup and
	 * printer failures end the report silently; only a fiscal error while closing it is passed to
	 * trataExcecaoMic.
	 */
	private void emiteRelatorioNFCeEmContingencia()
	{
		ParametrosInternacionalizacao inter = this.componente.getConfiguracao().getParametroInternacionalizacao();

		try
		{
			Collection vendasEmContingencia = this.buscaVendasEmContingencia();

			// A null or empty collection prints nothing, not even the header.
			if(vendasEmContingencia != null && !vendasEmContingencia.isEmpty())
			{
				int tamanhoLinha = this.getTamanhoMaximoLinhaTexto();
				int restoTamanhoLinha = 0;
				int tamanhoColunaUmEDois = 11;

				String valorCupomTexto;

				this.iniciaCNF();

				Data dataMovimento = this.componente.getDataMovimento();

				this.imprimeTexto(
					StringUtil.centraliza(MensagensPDV.getDescricao("REL_NFCE_EM_CONT_TIT")+" "+StringUtil.completeStringZERO(""+this.getLeituraNumeroCaixa(),3),tamanhoLinha)
				);

				this.imprimeTexto(MensagensPDV.getDescricao("REL_NFCE_EM_CONT_MOV_DIA")+" "+StringUtil.completeStringZERO(dataMovimento.getDia()+"",2)+"/"+StringUtil.completeStringZERO(dataMovimento.getMes()+"",2)+"/"+dataMovimento.getAno());

				// The third column takes what the two 11-character columns leave; on a
				// 48-character line that is 48 - 22 = 26.
				restoTamanhoLinha = tamanhoLinha - (tamanhoColunaUmEDois * 2);

				String textoFormatado = String.valueOf(
					StringUtil.centraliza(MensagensPDV.getDescricao("REL_NFCE_EM_CONT_NFCE"),tamanhoColunaUmEDois)
				);

				// The value header is centred in 10 characters, while the value cells below are
				// justified in 11.
				textoFormatado += String.valueOf(StringUtil.centraliza(MensagensPDV.getDescricao("REL_NFCE_EM_CONT_VALOR"),(tamanhoColunaUmEDois - 1)));

				textoFormatado += String.valueOf(StringUtil.centraliza(MensagensPDV.getDescricao("REL_NFCE_EM_CONT_MOTIVO"),restoTamanhoLinha));

				this.imprimeTexto(textoFormatado);

				CSIBigDecimal valorCupom = null, valorDesconto = null;

				TransVendaComPedidoExtensivel transa = null;

				// Each sale's value is rebuilt from its events: every registered item that is not
				// cancelled adds its total minus its own discount, and the coupon discount is
				// subtracted at the end. Example: items of 10.00 with 1.00 off and 5.00 with none
				// give 14.00; a coupon discount of 2.00 leaves 12.00.
				Iterator iterator = vendasEmContingencia.iterator();
				while (iterator.hasNext())
				{
					valorCupom = CSIBigDecimal.ZERO;

					transa = (TransVendaComPedidoExtensivel)iterator.next();

					valorCupomTexto = inter.numeroToString(CSIBigDecimal.ZERO);

					valorDesconto = transa.getValorDescontoCupom();

					Object object = null;

					Enumeration enumeration = transa.getConjuntoEventoTransacoes().elementos();

					while (enumeration.hasMoreElements())
					{
						object = enumeration.nextElement();

						// Somente itens registrados entram no valor do cupom
						if (!(object instanceof ItemRegistradoExtensivel))
						{
							continue ;	
						}
						ItemRegistradoExtensivel item = (ItemRegistradoExtensivel)object;
						
						try
						{
							// An item whose status is "cancelada" adds nothing; an exception from
							// one item is only logged so the other items still count.
							if(item != null && item != null && !item.getStatus().equals("cancelada"))
							{
								if(item.getItem() instanceof ItemTransacaoExtensivel) 
								{
									ItemTransacaoExtensivel itemTransacao = (ItemTransacaoExtensivel)item.getItem();

									if(itemTransacao.getValorDescontoProduto() != null)
									{
										valorCupom = valorCupom.add(itemTransacao.getValorTotal().subtract(itemTransacao.getValorDescontoProduto()));
									}
									else
									{
										valorCupom = valorCupom.add(itemTransacao.getValorTotal());
									}
								}
								else if (item.getItem() instanceof ItemPedidoTransacaoEntregaFuturaExtensivel)
								{
									// Future-delivery items use getDesconto instead of
									// getValorDescontoProduto but follow the same rule.
									ItemPedidoTransacaoEntregaFuturaExtensivel itemTransacao = (ItemPedidoTransacaoEntregaFuturaExtensivel)item.getItem();

									if(itemTransacao.getDesconto() != null) 								
									{
										valorCupom = valorCupom.add(itemTransacao.getValorTotal().subtract(itemTransacao.getDesconto()));
									}
									else
									{
										valorCupom = valorCupom.add(itemTransacao.getValorTotal());
									}
								}																						
							}
						}
						catch (Exception ex)
						{
							CSIDebug.println(ex);
						}
					}

					if(valorDesconto != null)
					{
						valorCupom = valorCupom.subtract(valorDesconto);
					}

					// If formatting the value fails, the cell shows zero formatted the same way.
					try
					{
						valorCupomTexto = inter.numeroToString(valorCupom);
					}
					catch (Exception ex)
					{
						valorCupomTexto = inter.numeroToString(CSIBigDecimal.ZERO);
					}
					
					// The NFC-e number is zero-padded to nine digits, e.g. 1234 becomes
					// "000001234", then centred in the 11-character column.
					textoFormatado = String.valueOf(
						StringUtil.centraliza(StringUtil.completeStringZERO(transa.getNumeroNFE()+"",9),tamanhoColunaUmEDois)
					);

					textoFormatado += StringUtil.justificarTexto(valorCupomTexto+" ", tamanhoColunaUmEDois, false, ' ');

					String motivo = "";

					// Only this motive, ignoring case and surrounding spaces, counts as the
					// emitter's choice; every other text, including an empty one, is reported as a
					// technical failure.
					if(transa.getMotivoNFE().trim().equalsIgnoreCase("NFC e emitida em contingencia por opcao do emitente"))
					{
						motivo = "Por opcao do emitente";
					}
					else
					{
						motivo = "Falhas tecnicas";
					}
					
					textoFormatado += StringUtil.centraliza(
						motivo,
						restoTamanhoLinha
					);

					transa = null;

					this.imprimeTexto(textoFormatado);
				}					

				// The footer has its own try so a fiscal error while closing is reported instead
				// of ending in the outer empty catches.
				try
				{
					ControladorPerifericos control = this.componente.getPerifericos();
					GerenciadorCMOS cmos = ((GerenciadorCMOS)(control.getCmos()));

					String linha = "";
					// The status suffix depends on getStatusUploadServer: PDV266 when the upload
					// server is unavailable, PDV265 otherwise.
					String epOnLine = MensagensPDV.getDescricao("PDV265");

					if(!this.componente.getStatusUploadServer())
					{
						epOnLine = MensagensPDV.getDescricao("PDV266");
					}

					// A zero CMOS transaction number leaves the NSU line empty; the separator is
					// then skipped, but imprimeTexto is still called with the empty line.
					if(cmos.getNumeroTransacao() != 0)
					{
						// The NSU text is limited to the attribute-10 line width minus 6
						// characters, leaving room for the status suffix.
						linha = ((PDV)this.componente).getNsuOperAut(cmos.getNumeroTransacao(),(this.getTamanhoMaximoLinhaTexto(10)-6));
						linha = linha + " " + epOnLine.trim();

						epOnLine = null;
					}

					final String linha_traco = StringUtil.completaString("",tamanhoLinha,'-',4);

					CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: emiteRelatorioNFCeEmContingencia() :: finalizando CNF...");
					if(linha != null && !linha.equals(""))
					{
						this.imprimeTexto(linha_traco);
					}

					this.imprimeTexto(linha,10);
					this.finalizaCNF();
					CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: emiteRelatorioNFCeEmContingencia() :: CNF finalizado");
				}
				catch (com.fensaro.devices.ExcecaoErroFiscal e)
				{
					CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: emiteRelatorioNFCeEmContingencia() :: ExcecaoErroFiscal");

					// The error transaction records the macro state, this class name, the
					// transaction number, the register and the store, and is handled under the
					// ERRO_FINALIZA_CNF key.
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
						"Erro Fiscal "+e.getCodigoErroFiscal(),
						e,
						this.componente.getEstadoMacroOperacao(),
						new String[] {this.getClass().getName()},
						this.componente.getNumeroTransacao(),
						this.componente.getConfiguracao().getNumeroComponente(),
						this.componente.getConfiguracao().getCodigoLoja()
					);

					this.componente.trataExcecaoMic(transacaoErro, "ERRO_FINALIZA_CNF");
				}
			}
		}
		catch (ExcecaoObjetoInexistente e)
		{
		}
		catch (ExcecaoNaoLocal e)
		{
		}
		catch (ExcecaoErroImpressora e)
		{
		}
	}

	/**
	 * Método responsável por buscar as vendas que foram feitas em modo de contingência
	 */
	public Collection buscaVendasEmContingencia() throws ExcecaoObjetoInexistente, ExcecaoNaoLocal
	{
		// Reads this register's contingency sales inside a CADBancoTransacoes transaction. The
		// series is the register number read from the emulator, e.g. register 3 gives "3". Every
		// failure rolls back before it is rethrown, and ExcecaoLocal is wrapped into
		// ExcecaoNaoLocal so callers see only the two declared exceptions.
		ConcentradorCadastrosComponente concentrador = this.componente.getConcentradorCadastros();
		CADBancoTransacoes cadBanco = null;

		Collection retorno = null;

		String serie = "";
		try
		{
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();

			// The argument is passed through unchanged; every path below ends this transaction
			// with a commit or a rollback.
			cadBanco.beginTransaction(6);

			TLog tlog = concentrador.getCadastroTransacoes();

			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: buscaTransacaoLocal -> tlog.busca()");

			serie = String.valueOf(this.getLeituraNumeroCaixa());

			retorno = tlog.buscaTransacoesVendaEmContingencia(serie);

			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: buscaTransacaoLocal -> cadBanco.commitTransaction()");
			cadBanco.commitTransaction();

			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: buscaTransacaoLocal -> this.setTransacao() [1]");

			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: buscaTransacaoLocal -> this.setTransacao() [2]");

			return retorno;

		}
		catch (ExcecaoObjetoInexistente e)
		{
			String[] stackTrace = ExcecaoP2k.getStackTraceComoString(e);

			for (int i = 0; i < stackTrace.length; i++)
			{
				CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: buscaTransacaoLocal -> StackTrace -> "+stackTrace[i]);
			}

			try
			{
				// Rollback errors are ignored, including a NullPointerException when cadBanco was
				// never obtained, so the original exception is always the one rethrown.
				cadBanco.rollbackTransaction();
			}
			catch (Exception ee)
			{
			}

			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: buscaTransacaoLocal -> ExcecaoObjetoInexistente -> Transacao de venda em contingência da serie - "+serie+" nao existe");

			throw e;
		}
		catch (ExcecaoLocal e)
		{
			try
			{
				cadBanco.rollbackTransaction();
			}
			catch (Exception ee)
			{
			}

			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: buscaTransacaoLocal -> ExcecaoLocal");
			throw new ExcecaoNaoLocal(e);
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				cadBanco.rollbackTransaction();
			}
			catch (Exception ee)
			{
			}

			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: buscaTransacaoLocal -> ExcecaoNaoLocal");
			throw e;
		}
	}

	/**
	 * Closes a non-fiscal receipt with no denomination.
	 */
	public final void finalizaCNF() throws ExcecaoNaoLocal, com.fensaro.devices.ExcecaoErroFiscal
	{
		this.finalizaCNF(null);
	}

	/**
	 * When CAIXA_RECEBIMENTO is true, a separator and a "CAIXA: <register>  dd/MM/yyyy HH:mm:ss"
	 * line are printed before the receipt closes. These lines go straight to the emulator, so a
	 * printer error in them reaches the method's catch, and a retry after tratamento prints the
	 * footer again.
	 */
	public final void finalizaCNF(String denominacao) throws ExcecaoNaoLocal, com.fensaro.devices.ExcecaoErroFiscal
	{
		try
		{
			if (ParametrosGeraisPDV.getDescricao("CAIXA_RECEBIMENTO").trim().equalsIgnoreCase("true"))
			{
				// A line of underscores as wide as the emulator's text line.
				String linhas = StringUtil.completaString("_" , emulador.getTamanhoMaximoLinhaTexto(), '_', true);
				Data data=componente.getDataAtual();
				emulador.imprimeTexto(linhas);

				emulador.imprimeTexto(
					"CAIXA: " +
					componente.getConfiguracao().getNumeroComponente() +
					"  " +
					StringUtil.completeStringZERO(data.getDia()+"",2) + "/" +
					StringUtil.completeStringZERO(data.getMes()+"",2) + "/" +
					data.getAno() + " " +
					StringUtil.completeStringZERO(data.getHora().getHoras()+"",2) + ":" +
					StringUtil.completeStringZERO(data.getHora().getMinutos()+"",2) + ":" +
					StringUtil.completeStringZERO(data.getHora().getSegundos()+"",2)
				);
			}

			// The snapshot follows the close so the persisted figures include this receipt.
			emulador.finalizaCNF();

			gravaTransacaoInformacoesFiscaisEmuladas();

			if (perifericos.getCmos() != null)
			{
				if (perifericos.getCmos() instanceof GerenciadorCMOS)
				{
					((GerenciadorCMOS) perifericos.getCmos()).setPodeCancelar(false);
				}
			}
			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: ZERAR CONTADOR EXC: 11");
			contErroPoucopapel = 0;
		}
		catch (com.fensaro.devices.ExcecaoErroFiscal e)
		{
			throw e;
		}
		catch (ExcecaoErroImpressora e)
		{
			if(tratamento(e))
			{
				finalizaCNF();
			}
		}
	}

	/**
	 * Closes the open non-linked receipt; a fiscal error skips the CMOS update, the counter reset
	 * and the snapshot.
	 */
	public final void finalizaCNV() throws ExcecaoNaoLocal, com.fensaro.devices.ExcecaoComandoNaoSuportado, com.fensaro.devices.ExcecaoErroFiscal
	{
		try
		{
			emulador.finalizaCNV();

			if (perifericos.getCmos() != null)
			{
				if (perifericos.getCmos() instanceof GerenciadorCMOS)
				{
					((GerenciadorCMOS) perifericos.getCmos()).setPodeCancelar(false);
				}
			}
			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: ZERAR CONTADOR EXC: 12");
			contErroPoucopapel = 0;
			gravaTransacaoInformacoesFiscaisEmuladas();
		}
		catch (com.fensaro.devices.ExcecaoErroFiscal e)
		{
			throw e;
		}
		catch (ExcecaoErroImpressora e)
		{
			if(tratamento(e))
			{
				finalizaCNV();
			}
		}
	}

	/**
	 * Closes the non-linked receipt with caller-supplied lines. When CAIXA_RECEBIMENTO is true the
	 * separator and CAIXA footer follow the caller's lines: three lines become an array of five,
	 * with the separator at index 3 and the footer at index 4.
	 */
	public final void finalizaCNV(String[] linhaImp) throws ExcecaoNaoLocal, com.fensaro.devices.ExcecaoComandoNaoSuportado, com.fensaro.devices.ExcecaoErroFiscal
	{
		try
		{
			if (ParametrosGeraisPDV.getDescricao("CAIXA_RECEBIMENTO").trim().equalsIgnoreCase("true"))
			{
				String linhas = StringUtil.completaString("_" , emulador.getTamanhoMaximoLinhaTexto(), '_', true);
				Data data = componente.getDataAtual();

				String linhas2 =
					"CAIXA: " +
					componente.getConfiguracao().getNumeroComponente() +
					"  " +
					StringUtil.completeStringZERO(data.getDia()+"",2) + "/" +
					StringUtil.completeStringZERO(data.getMes()+"",2) + "/" +
					data.getAno() + " " +
					StringUtil.completeStringZERO(data.getHora().getHoras()+"",2) + ":" +
					StringUtil.completeStringZERO(data.getHora().getMinutos()+"",2) + ":" +
					StringUtil.completeStringZERO(data.getHora().getSegundos()+"",2);

				// After the copy loop, cont equals linhaImp.length, which indexes the first of the
				// two extra slots.
				String[] linhasFormatadas = new String[linhaImp.length + 2];

				int cont = 0;

				for (cont = 0; cont < linhaImp.length; cont++)
				{
					linhasFormatadas[cont] = linhaImp[cont];
				}

				linhasFormatadas[cont] = linhas;
				linhasFormatadas[cont + 1] = linhas2;

				emulador.finalizaCNV(linhasFormatadas);
			}
			else
			{
				emulador.finalizaCNV(linhaImp);
			}

			if (perifericos.getCmos() != null)
			{
				if (perifericos.getCmos() instanceof GerenciadorCMOS)
				{
					((GerenciadorCMOS) perifericos.getCmos()).setPodeCancelar(false);
				}
			}
			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: ZERAR CONTADOR EXC: 12");
			contErroPoucopapel = 0;
			gravaTransacaoInformacoesFiscaisEmuladas();
		}
		catch (com.fensaro.devices.ExcecaoErroFiscal e)
		{
			throw e;
		}
		catch (ExcecaoErroImpressora e)
		{
			if (tratamento(e))
			{
				finalizaCNV(linhaImp);
			}
		}
	}

	/**
	 * Closes a linked coupon; ultimoCV is forwarded unchanged to the emulator and to any retry.
	 */
	public final void finalizaCV(boolean ultimoCV) throws ExcecaoNaoLocal, com.fensaro.devices.ExcecaoComandoNaoSuportado, com.fensaro.devices.ExcecaoErroFiscal
	{
		try
		{
			emulador.finalizaCV(ultimoCV);

			if (perifericos.getCmos() != null && perifericos.getCmos() instanceof GerenciadorCMOS)
			{
				((GerenciadorCMOS) perifericos.getCmos()).setPodeCancelar(false);
			}

			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: ZERAR CONTADOR EXC: 13");
			contErroPoucopapel = 0;
			gravaTransacaoInformacoesFiscaisEmuladas();
		}
		catch (com.fensaro.devices.ExcecaoErroFiscal e)
		{
			throw e;
		}
		catch (ExcecaoErroImpressora e)
		{
			if(tratamento(e))
			{
				finalizaCV(ultimoCV);
			}
		}
	}

	/**
	 * Closes the sale with the given message. The coupon is cut only when the emulator is not
	 * collecting print data for the sale, and the snapshot comes after the cut.
	 * ExcecaoComandoNaoSuportado from the cut is only logged; it leaves the method before the
	 * snapshot and counter reset.
	 */
	public final void finalizaVenda(String mensagem) throws ExcecaoNaoLocal, com.fensaro.devices.ExcecaoErroFiscal
	{
		try
		{
			emulador.finalizaVenda(mensagem);

			if(!emulador.isRecebeDadosImpressaoVenda())
				cortarCupom();

			gravaTransacaoInformacoesFiscaisEmuladas();

			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: ZERAR CONTADOR EXC: finalizaVenda");
			contErroPoucopapel = 0;
		}
		catch (com.fensaro.devices.ExcecaoErroFiscal e)
		{
			throw e;
		}
		catch (ExcecaoErroImpressora e)
		{
			if(tratamento(e))
			{
				finalizaVenda(mensagem);
			}
		}
		catch (com.fensaro.devices.ExcecaoComandoNaoSuportado e)
		{
			CSIDebug.println(e);
		}
	}

  /**
   * Prints the NFC-e or SAT document for the current sale and returns true when that document is
   * ready. Each pass waits for any last-note query to finish, obtains the authorized DANFE through
   * getDanfeAutorizada, lowers the emulator's coupon number once per sale and prints. A null DANFE
   * repeats the pass only while AnalisadorDANFCeEcologica.solicitaAutorizacaoReenvio agrees; any
   * Throwable while printing ends with false.
   */
  public boolean imprimeDANFENFCeEcologica(CSIBigDecimal valorImposto, ArrayList linhasPromocionais)
  {
    ControladorPerifericos control = componente.getPerifericos();
    GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
    ParametrosNFCE param = cmos.getParametrosNFCe();
    boolean retorno = false;
    DadosDANFENFCeEcologica danfe = null;
    do
    {
      // Wait budget in milliseconds: PARAM_NFCE_TIMEOUT_ENVIO seconds times 1000, or 20000 when
      // the parameter is absent.
      int tempo = 0;
      if (ParametrosGeraisPDV.existeConstante("PARAM_NFCE_TIMEOUT_ENVIO"))
        tempo = (Integer.parseInt(ParametrosGeraisPDV.getDescricao("PARAM_NFCE_TIMEOUT_ENVIO"))) * 1000;
      else
        tempo = 20000;
      // The wait is skipped when the authorizer is SAT, compared ignoring case.
      if (!(ParametrosGeraisPDV.getDescricao("PARAM_NFCE_AUTORIZADOR").equalsIgnoreCase("SAT")))
      {
        // Aguarda o fim da consulta da ultima nota; se interrompido, volta a aguardar
        while (true)
        {
          try
          {
            // Polls while the CMOS indicator holds anything other than "N". Each round sleeps 2000
            // ms and subtracts it, and the test runs while the budget is zero or more, so 20000 ms
            // allows 11 rounds and up to 22 seconds. A null indicator ends the wait at once.
            while (tempo >= 0 && (cmos.getIndicadorConsultandoUltimaNota() != null && !cmos.getIndicadorConsultandoUltimaNota().equals("N")))
            {
              try
              {
                componente.getPerifericos().limpaDisplay("Operador");
                componente.getPerifericos().imprimeDisplayOperador(MensagensPDV.getDescricao("PDV730"), MensagensPDV.getDescricao("CONSULTANDO_ULTIMA"));
              }
              catch (ExcecaoNaoLocal e)
              {
                CSIDebug.println(e);
              }
              // An interrupted sleep skips the subtraction below; the outer loop then resumes with
              // whatever budget was left.
              Thread.sleep(2000);
              tempo = tempo - 2000;
            }
            break;
          }
          catch (InterruptedException e)
          {
            e.printStackTrace();
          }
        }
      }
      // danfe is passed in so the same object is kept when getDanfeAutorizada finds nothing to
      // replace it with.
      danfe = getDanfeAutorizada(valorImposto, linhasPromocionais, cmos, danfe, control);
      if (danfe != null)
      {
        try
        {
          // Subtrair o numero do cupom
          if (!cmos.getIndJaSubtraiuNumeroCupom())
          {
            // The CMOS flag makes this decrement happen once per sale even if the method runs
            // again after a failure; an error here is logged and printing continues.
            emulador.setLeituraNumeroCupom(emulador.getLeituraNumeroCupom() - 1);
            cmos.setIndJaSubtraiuNumeroCupom(true);
          }
        }
        catch (Exception e)
        {
          CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV:: imprimeDANFENFCeEcologica erro na atualiza\u00e7\u00e3o do numero do cupom");
        }
        // A DANFE that already carries print data counts as success without anything being printed
        // by this method.
        if (danfe.getDadosImpressao() != null)
        {
          retorno = true;
        }
        else
        {
          String separador = StringUtil.completaString("", emulador.getTamanhoMaximoLinhaTexto(), '-',
            false);
          ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
          try
          {
            // Stored in the CMOS before printing, so a failure from here on can reuse the same
            // DANFE instead of requesting a new authorization.
            cmos.setDadosDANFENFCeEcologica(danfe);
            // Summary lines: item count zero-padded to three digits, e.g. 7 prints "007", and
            // total minus discount.
            emulador.imprimeTexto(StringUtil.justificarDoisCampos(MensagensPDV
              .getDescricao("TITULO_DANFE_QTD_TOTAL_ITENS"), StringUtil.completeNumberZERO(danfe
              .getQuantidadeItem(), 3), emulador.getTamanhoMaximoLinhaTexto()));
            emulador.imprimeTexto(StringUtil.justificarDoisCampos(MensagensPDV
              .getDescricao("TITULO_DANFE_VALOR_TOTAL"), inter.numeroToString(danfe.getValorTotal().subtract(
              danfe.getDesconto())), emulador.getTamanhoMaximoLinhaTexto()));
            emulador.imprimeTexto(StringUtil.justificarDoisCampos(MensagensPDV
              .getDescricao("TITULO_DANFE_FORMA_PAGAMENTO"), MensagensPDV
              .getDescricao("TITULO_DANFE_VALOR_PAGO"), emulador.getTamanhoMaximoLinhaTexto()));
            CSIBigDecimal valorPago = CSIBigDecimal.ZERO;
            // One line per rated payment held by the CMOS. When the CMOS holds receipts, payment i
            // is paired with receipt i + 1, since receipts are numbered from 1, and only TEF cash
            // receipts or credit receipts contribute card details from their CTF response.
            if (cmos.getPagamentosRateadosEmulador() != null && cmos.getPagamentosRateadosEmulador()
              .size() > 0)
            {
              for (int i = 0; i < cmos.getPagamentosRateadosEmulador().size(); i++)
              {
                EmuladorMeioPagamento pagamento = (EmuladorMeioPagamento) cmos.getPagamentosRateadosEmulador()
                  .get(i);
                RespostaCTF respostaCTF = null;
                if (cmos.getNumRecebimento() > 0)
                {
                  Recebimento rec = cmos.getRecebimento(i + 1);
                  if ((rec instanceof RecebimentoAVista && (((RecebimentoAVista) rec).getRecebimento() instanceof RecebimentoTEF)) || rec instanceof RecebimentoAPrazo)
                  {
                    RespostaCTFCMOS respostaCTFCMOS = cmos.getRespostaCTF(i + 1);
                    if (respostaCTFCMOS != null)
                    {
                      respostaCTF = respostaCTFCMOS.getRespostaCTF();
                    }
                  }
                }

                // With a null response impressaoTefReduzido returns an empty string, so no extra
                // line is printed.
                String linhasAdicionais = impressaoTefReduzido(true, respostaCTF);
                valorPago = valorPago.add(pagamento.getValorPagamento());
                emulador.imprimeTexto(StringUtil.justificarDoisCampos(pagamento.getCodigoMeioPagamento(),
                  inter.numeroToString(pagamento.getValorPagamento()), emulador.getTamanhoMaximoLinhaTexto()));
                if (linhasAdicionais != null && !linhasAdicionais.equals(""))
                {
                  emulador.imprimeTexto(linhasAdicionais);
                }

              }
              // Change is the amount paid minus the amount due, where due = total - sale discount
              // - non-fiscal total. Example: total 50.00, discount 5.00, non-fiscal 0.00 and 50.00
              // paid give 5.00 of change; zero or less prints no change line.
              CSIBigDecimal valorTroco = valorPago.subtract(cmos.getValorTotal().subtract(
                cmos.getDescontoVenda()).subtract(cmos.getTotalNaoFiscal()));
              if (valorTroco.greater(CSIBigDecimal.ZERO))
              {
                emulador.imprimeTexto(StringUtil.justificarDoisCampos(MensagensPDV.getDescricao("PDV240"),
                  inter.numeroToString(valorTroco), emulador.getTamanhoMaximoLinhaTexto()));
              }
            }
            else
            {
              // Without rated payments a single line with the net total replaces the payment list.
              emulador.imprimeTexto(StringUtil.justificarDoisCampos(MensagensPDV.getDescricao("BORDERO10"),
                inter.numeroToString(danfe.getValorTotal().subtract(danfe.getDesconto())), emulador.getTamanhoMaximoLinhaTexto()));
            }
            emulador.imprimeTexto(separador);
            // When the emulator is not collecting print data the full NFC-e layout is printed
            // here; otherwise the SAT extract in the else branch is printed.
            if (emulador.isRecebeDadosImpressaoVenda() == false)
            {
              // Promotional lines are printed in list order, one text line each; a null or empty
              // list prints none.
              if (linhasPromocionais != null && !linhasPromocionais.isEmpty())
              {
                for (int i = 0; i < linhasPromocionais.size(); i++)
                {
                  emulador.imprimeTexto((String) linhasPromocionais.get(i));
                }
              }
              emulador.imprimeTexto(separador);
              emulador.imprimeTexto(MensagensPDV.getDescricao("ENOP17"));
              emulador.imprimeTexto(separador);
              // A contingency DANFE prints its own contingency notice; otherwise the homologation
              // notice appears only when the NFC-e parameters are loaded and their environment
              // type is "2".
              if (danfe.isContigencia())
              {
                emulador.imprimeTexto(StringUtil.centraliza(danfe.getEmContigencia(), emulador.getTamanhoMaximoLinhaTexto()));
              }
              else
              {
                if (param != null)
                {
                  if (param.getTipoAmbienteNFCE().equalsIgnoreCase("2"))
                    emulador.imprimeTexto(StringUtil.centraliza(MensagensPDV
                      .getDescricao("MSG_DANFE_AMBIENTE_HOMOLOGACAO"), emulador.getTamanhoMaximoLinhaTexto()));
                }
              }
              // Number padded to nine digits and series to three, e.g. number 35 and series 1 give
              // "Numero 000000035 Serie 001", followed by emission date and time.
              emulador.imprimeTexto(StringUtil.centraliza(new StringBuffer("Numero ").append(
                StringUtil.completaString(danfe.getNumero(), 9, '0', true)).append(" Serie ").append(
                StringUtil.completaString(danfe.getSerie(), 3, '0', true)).append(" Emissao ").append(
                StringUtil.formatarData(danfe.getData())).append(" ").append(
                StringUtil.formatarHora(danfe.getData().getHora())).toString(), emulador.getTamanhoMaximoLinhaTexto()));
              emulador.imprimeTexto(MensagensPDV.getDescricao("MSG_DANFE_VIA_CONSUMIDOR"));
              emulador.imprimeTexto(StringUtil.centraliza(new StringBuffer().append(
                MensagensPDV.getDescricao("MSG_DANFE_CHAVE_DE_ACESSO")).append(" ").append(
                danfe.getUrl()).toString(), getTamanhoMaximoLinhaTexto()));
              String chave = "";
              // Splits the key into groups of four characters, each followed by a space, e.g.
              // "12345678" becomes "1234 5678 ". A key whose length is not a multiple of four
              // makes charAt throw, which the Throwable catch turns into a false return.
              for (int i = 0; i < danfe.getChave().length(); i = i + 4)
              {
                chave = new StringBuffer().append(chave).append(danfe.getChave().charAt(i)).toString();
                chave = new StringBuffer().append(chave).append(danfe.getChave().charAt(i + 1)).toString();
                chave = new StringBuffer().append(chave).append(danfe.getChave().charAt(i + 2)).toString();
                chave = new StringBuffer().append(chave).append(danfe.getChave().charAt(i + 3)).toString();
                chave = new StringBuffer().append(chave).append(" ").toString();
              }
              emulador.imprimeTexto(StringUtil.centraliza(danfe.getChaveAcesso(), emulador.getTamanhoMaximoLinhaTexto()));
              emulador.imprimeTexto(StringUtil.centraliza(chave, getTamanhoMaximoLinhaTexto()));
              emulador.imprimeTexto(separador);
              // Consumer block only when a CPF/CNPJ is present: validaCpfCgc decides between the
              // CPF, CNPJ and generic ID labels, and the consumer's name follows the number.
              if (danfe.getCpfCnpj() != null && !danfe.getCpfCnpj().equals(""))
              {
                emulador.imprimeTexto(StringUtil.centraliza(MensagensPDV
                  .getDescricao("MSG_DANFE_CONSUMIDOR"), emulador.getTamanhoMaximoLinhaTexto()));
                String textoCPFConsumidor = "";
                if (CpfCnpjUtil.validaCpfCgc(danfe.getCpfCnpj()) instanceof CPF)
                  textoCPFConsumidor = new StringBuffer().append(textoCPFConsumidor).append(
                    MensagensPDV.getDescricao("MSG_DANFE_CPF")).append(" ").append(
                    CpfCnpjUtil.formatarCpf(danfe.getCpfCnpj())).append(" ").toString();
                else if (CpfCnpjUtil.validaCpfCgc(danfe.getCpfCnpj()) instanceof CGC)
                  textoCPFConsumidor = new StringBuffer().append(textoCPFConsumidor).append(
                    MensagensPDV.getDescricao("MSG_DANFE_CNPJ")).append(" ").append(
                    CpfCnpjUtil.formatarCnpj(danfe.getCpfCnpj())).append(" ").toString();
                else
                  textoCPFConsumidor = new StringBuffer().append(textoCPFConsumidor).append(
                    MensagensPDV.getDescricao("MSG_DANFE_ID")).append(" ").append(danfe.getCpfCnpj())
                    .append(" ").toString();
                if (danfe.getConsumidor() != null)
                {
                  textoCPFConsumidor = new StringBuffer().append(textoCPFConsumidor).append(
                    danfe.getConsumidor().trim()).toString();
                }
                emulador.imprimeTexto(StringUtil.centraliza(textoCPFConsumidor, emulador
                  .getTamanhoMaximoLinhaTexto()));
                // The address is built from whichever parts exist, joined by ", ", and the number
                // is used only when positive; an empty result or exactly "N/I" is not printed.
                String endereco = "";
                if (danfe.getEndereco() != null && danfe.getEndereco().getLogradouro() != null && !danfe
                  .getEndereco().getLogradouro().equals(""))
                {
                  endereco = new StringBuffer().append(endereco).append(danfe.getEndereco()
                    .getLogradouro().trim()).toString();
                }
                if (danfe.getEndereco() != null && danfe.getEndereco().getNumero() > 0)
                {
                  endereco = new StringBuffer().append(endereco).append(", ").append(danfe.getEndereco()
                    .getNumero()).toString();
                }
                if (danfe.getEndereco() != null && danfe.getEndereco().getBairro() != null)
                {
                  endereco = new StringBuffer().append(endereco).append(", ").append(danfe.getEndereco()
                    .getBairro().trim()).toString();
                }
                if (danfe.getEndereco() != null && danfe.getEndereco().getCidade() != null)
                {
                  endereco = new StringBuffer().append(endereco).append(", ").append(danfe.getEndereco()
                    .getCidade().trim()).toString();
                }
                if (!endereco.equals("") && !endereco.equals("N/I"))
                  emulador.imprimeTexto(StringUtil.centraliza(endereco, emulador
                    .getTamanhoMaximoLinhaTexto()));
              }
              else
              {
                // Without identification, the DANFE's unidentified-consumer text is printed
                // instead.
                emulador.imprimeTexto(StringUtil.centraliza(danfe.getConsumidorNaoIdentificado(), emulador
                  .getTamanhoMaximoLinhaTexto()));
              }
              emulador.imprimeTexto(separador);
              emulador.imprimeTexto(StringUtil.centraliza(MensagensPDV.getDescricao("MSG_DANFE_LEITOR_QR_CODE"), emulador.getTamanhoMaximoLinhaTexto()));
              // Prints the consultation URL as a code; the numeric arguments are passed to the
              // emulator unchanged and match those imprimeDadosCupom uses for imprimeQRCode.
              emulador.imprimeCodigoBarra(danfe.getUrlQRCode(), 2, 1, 9);
              // The protocol and the DANFE's date and time are printed only when an authorization
              // protocol is present and non-empty.
              if (danfe.getProtocoloAutorizacao() != null && !danfe.getProtocoloAutorizacao().equals(""))
              {
                emulador.imprimeTexto("");
                emulador.imprimeTexto(StringUtil.centraliza(new StringBuffer().append(MensagensPDV.getDescricao("MSG_DANFE_PROTOCOLO_AUTORIZACAO")).append(" ").append(danfe.getProtocoloAutorizacao()).toString(), getTamanhoMaximoLinhaTexto()));
                emulador.imprimeTexto(StringUtil.centraliza(new StringBuffer().append(StringUtil.formatarData(danfe.getData())).append(" ").append(StringUtil.formatarHora(danfe.getData().getHora())).toString(), emulador.getTamanhoMaximoLinhaTexto()));
              }
              emulador.imprimeTexto(separador);
              // Ends with the NSU/operator line for the CMOS transaction number at full line
              // width.
              emulador.imprimeTexto(((PDV) componente).getNsuOperAut(cmos.getNumeroTransacao(), getTamanhoMaximoLinhaTexto()));
            }
            else
            {
              // Extrato SAT: tributos, numero do SAT, data/hora, chave e codigos de barra
              emulador.imprimeTexto(MensagensPDV.getDescricao("ENOP17"));
              // The tax amount is appended as the CSIBigDecimal's string form, without locale
              // formatting.
              emulador.imprimeTexto(new StringBuffer().append("Valor aproximado dos tributos deste cupom R$").append(valorImposto).toString());
              emulador.imprimeTexto("(conforme Lei Fed.12.741/2012)");
              emulador.imprimeTexto(separador);
              emulador.imprimeTexto(StringUtil.centraliza(new StringBuffer().append("SAT No. ").append(danfe.getSerie()).toString(), emulador.getTamanhoMaximoLinhaTexto()));
              emulador.imprimeTexto(StringUtil.centraliza(new StringBuffer().append(StringUtil.formatarData(danfe.getData())).append(" ").append(StringUtil.formatarHora(danfe.getData().getHora())).toString(), emulador.getTamanhoMaximoLinhaTexto()));
              String chave = "";
              // Same four-character grouping as the NFC-e branch, with the same failure when the
              // key length is not a multiple of four.
              for (int i = 0; i < danfe.getChave().length(); i = i + 4)
              {
                chave = new StringBuffer().append(chave).append(danfe.getChave().charAt(i)).toString();
                chave = new StringBuffer().append(chave).append(danfe.getChave().charAt(i + 1)).toString();
                chave = new StringBuffer().append(chave).append(danfe.getChave().charAt(i + 2)).toString();
                chave = new StringBuffer().append(chave).append(danfe.getChave().charAt(i + 3)).toString();
                chave = new StringBuffer().append(chave).append(" ").toString();
              }
              emulador.imprimeTexto(StringUtil.centraliza(chave, getTamanhoMaximoLinhaTexto()));
              // Imprimir codigo de Barra

              emulador.imprimeCodigoBarra(danfe.getChave(), 2, 1, 5);

              emulador.imprimeCodigoBarra(danfe.getUrlQRCode(), 2, 1, 9);
            }
          }
          catch (Throwable e)
          {
            // Any failure ends the loop with false; a later call finds the DANFE already stored in
            // the CMOS if storing it succeeded.
            retorno = false;
            break;
          }
          retorno = true;

        }

        // Reached only for a non-null DANFE, so the do-while condition is evaluated only when no
        // DANFE was obtained.
        break; //Se conseguiu imprimir entao sair da rotina e retornar true
      }
    } while (AnalisadorDANFCeEcologica.getMyInstance().solicitaAutorizacaoReenvio(perifericos));

    return retorno;

  }

	// The CMOS power-off control marks how far the DANFE request got ("0", "1", "2" pending; "3", "4" done)
	private DadosDANFENFCeEcologica getDanfeAutorizada(CSIBigDecimal valorImposto,ArrayList linhasPromocionais, GerenciadorCMOS cmos, DadosDANFENFCeEcologica danfe, ControladorPerifericos control)
	{
		// Chooses between recovering an interrupted request, asking for a new authorization and
		// reusing the DANFE stored in the CMOS. A pending marker "0", "1" or "2" recovers the last
		// note, may cancel it, clears the marker and calls itself again. An empty or finished
		// marker requests a new DANFE when none is stored and otherwise returns the stored one.
		// Any other non-empty marker returns the danfe argument unchanged.
		String controlePowerOffDanfe="";

		try {
			controlePowerOffDanfe=cmos.getControlePowerOffDanfe();
		} catch (ExcecaoNaoLocal e1) {
			// A marker that cannot be read stays empty, which leads to a new request or to the
			// stored DANFE.
			e1.printStackTrace();
		}
		if (controlePowerOffDanfe!=null && !controlePowerOffDanfe.equals("") && !controlePowerOffDanfe.equals("3") && !controlePowerOffDanfe.equals("4")) {
			if (controlePowerOffDanfe.equals("0") || controlePowerOffDanfe.equals("2") || controlePowerOffDanfe.equals("1")) {

				// Recovery first refreshes the last-note information and reloads the NFC-e
				// parameters when the CMOS has none.
				AnalisadorDANFCeEcologica.getMyInstance().getUltimaNota(componente);
				if(cmos.getParametrosNFCe() == null)			
					GerenciadorParametros.getMyInstance().carregaParametrosNFCE(true);

				if (ParametrosGeraisPDV.existeConstante("PARAM_NFCE_AUTORIZADOR") && ParametrosGeraisPDV.getDescricao("PARAM_NFCE_AUTORIZADOR").equalsIgnoreCase("sat")) {
					
					CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: getDanfeAutorizada :: Vai consultar nota do sat");
					// With SAT the marker becomes "4"; the recursive call then requests a DANFE
					// without resetting the marker to "0".
					atualizaControlePowerOffCmos(cmos, "4");

				} else {

					// For "1" and "2", if the CMOS number differs from the one recovered from the
					// database, e.g. 120 against 119, note 120 is cancelled with the power-off
					// reason, recorded as inutilized and the stored DANFE cleared. Marker "0"
					// skips this check.
					if (!controlePowerOffDanfe.equals("0")) {
						long numeroNFCeOO=0;
						try {
							// A failed database lookup leaves 0, which differs from any non-zero
							// CMOS number and so leads to the cancellation.
							numeroNFCeOO = AnalisadorDANFCeEcologica.getMyInstance().recuperaNumeroNFCeBD();
						} catch(Exception e) {
							CSIDebug.println(e);
						}
						long numeroNFCeCmos = cmos.getNumeroNFCe();

						CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: getDanfeAutorizada :: numeroNFCeOO :: "+numeroNFCeOO+" :: numeroNFCeCmos :: "+numeroNFCeCmos);
						try {
							if (numeroNFCeCmos!=numeroNFCeOO) {
								AnalisadorDANFCeEcologica.getMyInstance().cancelaDANFE(componente,new Integer(""+cmos.getNumeroNFCe()),new Integer(componente.getConfiguracao().getNumeroComponente()),AnalisadorDANFCeEcologica.recuperarLoja().getCGC().toString(),"Nota cancelada/inutilizada por power off");
								cmos.beginTransaction();
								cmos.incluirNumeroNFCeInutilizada(""+cmos.getNumeroNFCe());
								cmos.setDadosDANFENFCeEcologica(null);
								cmos.commitTransaction();
							}
						} catch(Exception e) {
							CSIDebug.println(e);
						}
					}
					// An empty marker makes the recursive call fall through to the request branch.
					controlePowerOffDanfe="";

					atualizaControlePowerOffCmos(cmos, controlePowerOffDanfe);

				}
				try {
					// Data-entry, keyboard and CMOS event queues are emptied so events queued
					// during recovery are not processed afterwards.
					control.getEntradaDeDados().limpaTodasFilasEventos();
					control.getTeclado().limpaFilaEventos();
					cmos.limpaFilaEventos();
				} catch (Exception e) {
					CSIDebug.println(e);
				}

				// Recursion stops after one level because the marker is now "" or "4", neither of
				// which enters this branch.
				return getDanfeAutorizada(valorImposto,linhasPromocionais, cmos, danfe, control);
			}

		} else if (cmos.getDadosDANFENFCeEcologica()==null) {


			// Here the marker is null, empty, "3" or "4"; every value except "4" is reset to "0"
			// before the request.
			if (controlePowerOffDanfe==null || !(controlePowerOffDanfe.equals("1") || controlePowerOffDanfe.equals("4"))) { 
				controlePowerOffDanfe="0";
				atualizaControlePowerOffCmos(cmos, controlePowerOffDanfe);
			}
			
			// The marker advances 0, 2, 3 around the request and the CMOS write, so after a power
			// loss the next call knows whether the note may have been authorized ("2") or was
			// stored ("3").
			danfe = AnalisadorDANFCeEcologica.getMyInstance().solicitaDANFE(componente);
			controlePowerOffDanfe="2";
			atualizaControlePowerOffCmos(cmos, controlePowerOffDanfe);

			try {
				
				
				// A failure storing the DANFE is only logged; the marker still becomes "3", so the
				// next call finds no stored DANFE and requests a new one.
				cmos.beginTransaction();
				cmos.setDadosDANFENFCeEcologica(danfe);
				cmos.commitTransaction();
			} catch (ExcecaoNaoLocal ed) {
				CSIDebug.println(ed);
			}

			controlePowerOffDanfe="3";
			atualizaControlePowerOffCmos(cmos, controlePowerOffDanfe);
		} else {
			danfe = cmos.getDadosDANFENFCeEcologica();
		}

		return danfe;
	}

	/**
	 * Writes the marker in its own CMOS transaction; on failure the previous value stays and the
	 * error is only logged.
	 */
	private void atualizaControlePowerOffCmos(GerenciadorCMOS cmos, String valor) {
		try {
			cmos.beginTransaction();
			cmos.setControlePowerOffDanfe(valor);
			cmos.commitTransaction();
		} catch (ExcecaoNaoLocal ed) {
			CSIDebug.println(ed);
		}		
	}

	// Base64 text: "<copies>V$" followed by repeated "<command>C$<text>L$" entries
	public void imprimeDadosCupom(String dadosImpressao) {
		
		// Decodes the script and prints it once per requested copy, each copy as a separate
		// non-fiscal report. Example: the decoded text "2V$imprimeTextoC$OLAL$" prints two
		// reports, each with the line OLA. Any failure, including a malformed script, is swallowed
		// after cancelling the open receipt, so the caller gets no signal. A null argument prints
		// nothing.
		if (dadosImpressao!=null) { 
			try {

				// Bytes are converted with the platform default charset, both for the input string
				// and for the decoded result.
				String linhaConvertida = new String(Base64.decodeBase64(dadosImpressao.getBytes())); 
				// The text before the first V$ must be an integer, or Integer.valueOf throws and
				// the whole script is abandoned.
				int numVias = Integer.valueOf(linhaConvertida.substring(0,linhaConvertida.indexOf("V$")));
				linhaConvertida = linhaConvertida.substring(linhaConvertida.indexOf("V$")+2);
				
				String textoImpressao="";
				String comando="";
				String linhaSeparadora="";
				linhaSeparadora = StringUtil.completaString(linhaSeparadora,  emulador.getTamanhoMaximoLinhaTexto(), '-', false);
				String teste="= TESTE =";
				String linhaTeste = StringUtil.completaString("",  emulador.getTamanhoMaximoLinhaTexto(), '>', false);

				String linhaDadosImpressao;
				
				for(int via=0; via<numVias; via++) {

					// The same parsed script is replayed from its start for every copy.
					linhaDadosImpressao=linhaConvertida;


					// Each copy opens its own report with code "00" and closes it with
					// finalizaCNF, which also writes the totals snapshot.
					iniciaCNF("00");
					
					// Each round consumes one entry. An entry missing C$ or L$ makes indexOf
					// return -1 and substring throw, ending the print in the catch below.
					while(linhaDadosImpressao.length()>0) {
						
						comando = linhaDadosImpressao.substring(0,linhaDadosImpressao.indexOf("C$")); 
						linhaDadosImpressao=linhaDadosImpressao.substring(linhaDadosImpressao.indexOf("C$")+2);
						textoImpressao = linhaDadosImpressao.substring(0,linhaDadosImpressao.indexOf("L$"));	
						linhaDadosImpressao=linhaDadosImpressao.substring(linhaDadosImpressao.indexOf("L$")+2);
						
						
						if (comando.equalsIgnoreCase("imprimeTexto")) {
							emulador.imprimeTexto(textoImpressao);
							
						} else if (comando.equalsIgnoreCase("imprimeTextoViaConsumEstab")) {
							// The entry's text is ignored; the copy index selects the label.
							emulador.imprimeTexto(via==0 ? "Via Consumidor" : "Via Estabelecimento");
						

						} else if (comando.equalsIgnoreCase("imprimeTextoCentralizado")) {
							emulador.imprimeTexto(StringUtil.centraliza(textoImpressao,emulador.getTamanhoMaximoLinhaTexto()));
							
						} else if (comando.equalsIgnoreCase("imprimeTextoFonteAlta")) {
							// Centred with the width the emulator reports for the same attribute
							// that is passed to imprimeTexto.
							emulador.imprimeTexto(StringUtil.centraliza(textoImpressao,emulador.getTamanhoMaximoLinhaTexto(64)),64);
						
						} else if (comando.equalsIgnoreCase("imprimeTextoCentralizadoNegrito")) {
							emulador.imprimeTexto(StringUtil.centraliza(textoImpressao,emulador.getTamanhoMaximoLinhaTexto(1)),1);
						
						} else if (comando.equalsIgnoreCase("imprimeTextoCentralizadoSimples")) {
							emulador.imprimeTexto(StringUtil.centraliza(textoImpressao,emulador.getTamanhoMaximoLinhaTexto()),10);
						
						} else if (comando.equalsIgnoreCase("imprimeTextoNegrito")) {
							emulador.imprimeTexto(textoImpressao, 1);
						
						} else if (comando.equalsIgnoreCase("imprimeTextoSimples")) {
							emulador.imprimeTexto(textoImpressao, 10);
						
						} else if (comando.equalsIgnoreCase("imprimeTextoLinha")) {
							// The entry's text is ignored; a full-width dashed line is printed.
							emulador.imprimeTexto(linhaSeparadora);
						
						} else if (comando.equalsIgnoreCase("imprimeCodBarra")) {
							// The final false is the flag that imprimeCodigoBarra otherwise
							// derives from the code length.
							emulador.imprimeCodigoBarra(""+textoImpressao,2,1,5,false);
						
						} else if (comando.equalsIgnoreCase("imprimeQRCode")) {
							emulador.imprimeCodigoBarra(textoImpressao,2,1,9);
						
						} else if (comando.equalsIgnoreCase("imprimeQRCodeSAT")) {
							emulador.imprimeCodigoBarra(textoImpressao,3,1,9);
						
						} else if (comando.equalsIgnoreCase("imprimeQRCodeNfce4OnLine")) {
							emulador.imprimeCodigoBarra(textoImpressao,4,1,9);
						
						} else if (comando.equalsIgnoreCase("imprimeQRCodeNfce4OffLine")) {
							emulador.imprimeCodigoBarra(textoImpressao,3,1,9);
						
						} else if (comando.equalsIgnoreCase("imprimeTextoSatTeste")) {
							// Prints a centred test banner, a blank line and three lines of '>' as
							// wide as the text line; the entry's text is ignored.
							emulador.imprimeTexto(StringUtil.centraliza(teste,emulador.getTamanhoMaximoLinhaTexto(1)),1);
							emulador.imprimeTexto("",1);
							emulador.imprimeTexto(linhaTeste);
							emulador.imprimeTexto(linhaTeste);
							emulador.imprimeTexto(linhaTeste);
						
						} else if (comando.equalsIgnoreCase("imprimeImagem")) {
						    // Image bytes come from a second Base64 layer inside the already
						    // decoded script.
						    byte[] imgBytes = DatatypeConverter.parseBase64Binary(textoImpressao);
						    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(imgBytes);
						    emulador.imprimirImagem(byteArrayInputStream);
						}
						
						
					}
					
					finalizaCNF();
				
				}
	 			
			} catch (Throwable e) {
				// Cancels the receipt of the copy that failed so the printer is not left with an
				// open document; copies already finalized stay printed, and errors during the
				// cancel are ignored.
				try {
					if (iniciouCNF()) {
						cancelaCNF();
					}
				} catch (Exception e2) {

				}			
			} 
			
			
			
		}
		
	}

	/**
	 * Queues a CANCELA_ITEM transition into the CMOS event queue; a failure is logged and the
	 * event is lost.
	 */
	public void insereEventoCancelamentoFila() {
		try{
			EventoTransicaoEstado eventoTransicao = new EventoTransicaoEstado(componente.getPerifericos().getGerenciadorEventos(), "CANCELA_ITEM", null);
			componente.getPerifericos().getCmos().incluiElementoFilaEventos(eventoTransicao);
		}catch(ExcecaoNaoLocal e1){
			CSIDebug.println("MicImprimeDANFENFCeEcologica:: N\u00e3o consegui botar evento na fila");
		}
	}	

	/**
	 * Always false for the emulated printer; setAvancaCupom ignores its argument.
	 */
	public final boolean getAvancaCupom()
	{
		return false;
	}

	/**
	 * Query methods use a variant of the retry pattern: when tratamento returns false the printer
	 * error is wrapped in ExcecaoNaoLocal instead of being dropped, since there is no value to
	 * return. The initial -1 is never returned.
	 */
	public final long getEstadoFiscal()
		throws ExcecaoNaoLocal
	{
		long resultado = -1;
		
		try {
			resultado = emulador.getEstadoFiscal();
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				resultado = getEstadoFiscal();
			} else {
				throw new ExcecaoNaoLocal(e);
			}
		}
		return resultado;
	}

	/**
	 * Forwarded without a catch; validaPapelImpressora compares this state.
	 */
	public final long getEstadoImpressora()
		throws ExcecaoNaoLocal
	{
		return emulador.getEstadoImpressora();
	} 

	/**
	 * Same query retry pattern as getEstadoFiscal.
	 */
	public final boolean getEstaProximoLimiteReducao()
	throws ExcecaoNaoLocal
	{
		boolean resultado = false;
		
		try {
			resultado = emulador.getEstaProximoLimiteReducao();
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				resultado = getEstaProximoLimiteReducao();
			} else {
				throw new ExcecaoNaoLocal(e);
			}
		}
		
		return resultado;
	} 

	/**
	 * Reads one non-fiscal accumulator by code, with the query retry pattern.
	 */
	public final CSIBigDecimal getInformacaoANF(String codAcumulador)
		throws ExcecaoNaoLocal
	{
		CSIBigDecimal resultado = null;
		
		try {
			resultado = emulador.getInformacaoANF(codAcumulador);
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				resultado = getInformacaoANF(codAcumulador);
			} else {
				throw new ExcecaoNaoLocal(e);
			}
		}
		
		return resultado;
	}

	/**
	 * Reads the total of one payment form, with the query retry pattern.
	 */
	public final CSIBigDecimal getInformacaoFormaPagamento(String formaPagamento)
		throws ExcecaoNaoLocal
	{
		CSIBigDecimal resultado = null;
		
		try {
			resultado = emulador.getInformacaoFormaPagamento(formaPagamento);
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				resultado = getInformacaoFormaPagamento(formaPagamento);
			} else {
				throw new ExcecaoNaoLocal(e);
			}
		}
		
		return resultado;
	}

	/**
	 * Prints the lines inside a non-linked receipt opened for formaPagamento, then writes the
	 * totals snapshot. Printer errors are logged without tratamento and without retry. An empty
	 * array still opens and closes an empty receipt; only a null array skips printing.
	 */
	public final void imprimeComprovante(String[] linhas, boolean pagtoRelativoAVendaAnterior, boolean ultimoComprovante, CSIBigDecimal valor, String formaPagamento, String ANF) throws ExcecaoNaoLocal, ExcecaoErroFiscal, ExcecaoCampoNaoEncontrado
	{
		if (linhas != null && linhas.length >= 0) {
			try {
				emulador.iniciaCNV(formaPagamento);
				for (int i = 0; i < linhas.length; i++) {
					emulador.imprimeLinhaNaoFiscal(linhas[i]);
				}
				emulador.finalizaCNV();
				gravaTransacaoInformacoesFiscaisEmuladas();
			} catch (ExcecaoErroImpressora e) {
				CSIDebug.println(e);
			}
		} else {
			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: imprimeComprovante() :: N\u00e3o existem linhas para impress\u00e3o");
		}
	}

	public final void imprimeComprovante(Layout layout, Dicionario dicionario, boolean pagtoRelativoAVendaAnterior, boolean ultimoComprovante, CSIBigDecimal valor, String formaPagamento, String ANF) throws ExcecaoNaoLocal, ExcecaoErroFiscal, ExcecaoCampoNaoEncontrado
	{
		String[] linhas;
		
		LayoutCupom lc;
		
		if (layout != null) {
			// Layout positions are scaled by the inverse of the coupon densities; a density of 8
			// makes each unit 0.125.
			lc = new LayoutCupom(layout, dicionario, 1.0/this.getDensidadeVerticalCupom(), 1.0/this.getDensidadeHorizontalCupom());
			linhas = lc.retornaComoLinhas();
		} else {
			linhas = null;
		}
		
		this.imprimeComprovante(linhas, pagtoRelativoAVendaAnterior, ultimoComprovante, valor, formaPagamento, ANF);
		
	}

	/**
	 * Same query retry pattern; liberaImpressora and verificaPeridoCritico compare this date with
	 * the last opening date.
	 */
	public final Data getLeituraDataAtual()
		throws ExcecaoNaoLocal
	{
		Data resultado = null;
		
		try {
			resultado = emulador.getLeituraDataAtual();
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				resultado = getLeituraDataAtual();
			} else {
				throw new ExcecaoNaoLocal(e);
			}
		}
		
		return resultado;
	}

	public final Data getLeituraDataUltimaAbertura()
		throws ExcecaoNaoLocal
	{
		Data resultado = null;
		
		try {
			resultado = emulador.getLeituraDataUltimaAbertura();
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				resultado = getLeituraDataUltimaAbertura();
			} else {
				throw new ExcecaoNaoLocal(e);
			}
		}
		
		return resultado;
	}

	/**
	 * Register number read from the emulator; buscaVendasEmContingencia and the contingency report
	 * header use it as the series.
	 */
	public final int getLeituraNumeroCaixa()
		throws ExcecaoNaoLocal
	{
		int resultado = 0;
		
		try {
			resultado = emulador.getLeituraNumeroCaixa();
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				resultado = getLeituraNumeroCaixa();
			} else {
				throw new ExcecaoNaoLocal(e);
			}
		}
		
		return resultado;
	}

	/**
	 * Current coupon number; imprimeDANFENFCeEcologica lowers it by one through
	 * setLeituraNumeroCupom.
	 */
	public final int getLeituraNumeroCupom()
		throws ExcecaoNaoLocal
	{
		int resultado = 0;
		
		try {
			resultado = emulador.getLeituraNumeroCupom();
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				resultado = getLeituraNumeroCupom();
			} else {
				throw new ExcecaoNaoLocal(e);
			}
		}
		
		return resultado;
	}

	public int getLeituraContadorCupomFiscal() throws ExcecaoNaoLocal {
		int resultado = 0;
		
		try {
			resultado = emulador.getLeituraContadorCupomFiscal();
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				resultado = getLeituraContadorCupomFiscal();
			} else {
				throw new ExcecaoNaoLocal(e);
			}
		}
		
		return resultado;
	}

	public int getLeituraContadorCupomNaoFiscal() throws ExcecaoNaoLocal {
		int resultado = 0;
		
		try {
			resultado = emulador.getLeituraContadorCupomNaoFiscal();
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				resultado = getLeituraContadorCupomNaoFiscal();
			} else {
				throw new ExcecaoNaoLocal(e);
			}
		}
		
		return resultado;
	}

	public final int getLeituraNumeroCupomInicioDia()
		throws ExcecaoNaoLocal
	{
		int resultado = 0;
		
		try {
			resultado = emulador.getLeituraNumeroCupomInicioDia();
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				resultado = getLeituraNumeroCupomInicioDia();
			} else {
				throw new ExcecaoNaoLocal(e);
			}
		}
		
		return resultado;
	}

	/**
	 * Returns the emulator's map as given; gravaTransacaoInformacoesFiscaisEmuladas builds its own
	 * lists from obterInformacoesFiscais instead.
	 */
	public final Map getLeituraTodosTotaisTributacao()
		throws ExcecaoNaoLocal
	{
		Map resultado = null;
		
		try {
			resultado = emulador.getLeituraTodosTotaisTributacao();
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				resultado = getLeituraTodosTotaisTributacao();
			} else {
				throw new ExcecaoNaoLocal(e);
			}
		}
		
		return resultado;
	}

	public final Map getLeituraTodosTotaisNaoFiscais()
		throws ExcecaoNaoLocal
	{
		Map resultado = null;
		
		try {
			resultado = emulador.getLeituraTodosTotaisNaoFiscais();
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				resultado = getLeituraTodosTotaisNaoFiscais();
			} else {
				throw new ExcecaoNaoLocal(e);
			}
		}
		
		return resultado;
	}

	public final Map getLeituraTodosTotaisFormasPagamento()
		throws ExcecaoNaoLocal
	{
		Map resultado = null;
		
		try {
			resultado = emulador.getLeituraTodosTotaisFormasPagamento();
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				resultado = getLeituraTodosTotaisFormasPagamento();
			} else {
				throw new ExcecaoNaoLocal(e);
			}
		}
		
		return resultado;
	}

	public final InfoTotaisTributacao getLeituraTotaisTributacao(String totalizador)
		throws ExcecaoNaoLocal
	{
		InfoTotaisTributacao resultado = null;
		
		try {
			resultado = emulador.getLeituraTotaisTributacao(totalizador);
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				resultado = getLeituraTotaisTributacao(totalizador);
			} else {
				throw new ExcecaoNaoLocal(e);
			}
		}
		
		return resultado;
	}

	public final InfoTotaisVenda getLeituraTotaisVenda(String totalizador)
		throws ExcecaoNaoLocal
	{
		InfoTotaisVenda resultado = null;
		
		try {
			resultado = emulador.getLeituraTotaisVenda(totalizador);
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				resultado = getLeituraTotaisVenda(totalizador);
			} else {
				throw new ExcecaoNaoLocal(e);
			}
		}
		
		return resultado;
	}

	public final InfoTotalizadoresDiarios getLeituraTotalizadoresDiarios(String totalizador)
		throws ExcecaoNaoLocal
	{
		InfoTotalizadoresDiarios resultado = null;
		
		try {
			resultado = emulador.getLeituraTotalizadoresDiarios(totalizador);
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				resultado = getLeituraTotalizadoresDiarios(totalizador);
			} else {
				throw new ExcecaoNaoLocal(e);
			}
		}
		
		return resultado;
	}

	public final InfoTotalizadoresGlobais getLeituraTotalizadoresGlobais()
		throws ExcecaoNaoLocal
	{
		InfoTotalizadoresGlobais resultado = null;
		
		try {
			resultado = emulador.getLeituraTotalizadoresGlobais();
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				resultado = getLeituraTotalizadoresGlobais();
			} else {
				throw new ExcecaoNaoLocal(e);
			}
		}
		
		return resultado;
	}

	/**
	 * Limits and capabilities are forwarded with no error handling.
	 */
	public final int getLimiteCancelamentoItens()
	{
		return emulador.getLimiteCancelamentoItens();
	}

	public final int getNumeroMaximoItensCupom()
	{
		return emulador.getNumeroMaximoItensCupom();
	}

	public final boolean getSuportaCNV()
	{
		return emulador.getSuportaCNV();
	}

	public final boolean getSuportaCV()
	{
		return emulador.getSuportaCV();
	}

	/**
	 * Width in characters of a plain text line; the report and DANFE layouts pad and centre to
	 * this value.
	 */
	public final int getTamanhoMaximoLinhaTexto()
	{
		return emulador.getTamanhoMaximoLinhaTexto();
	}

	/**
	 * Width for a given text attribute; imprimeDadosCupom centres attributed text with it.
	 */
	public final int getTamanhoMaximoLinhaTexto(int atributo)
	{
		return emulador.getTamanhoMaximoLinhaTexto(atributo);
	}

//-------------------------------------------------------------------------------------------------

	/**
	 * Imprime um cupom de texto através do emulador.
	 * Cada linha que falhar é reimpressa como texto se o erro puder ser tratado.
	 * @param  layout Layout a ser impresso
	 * @param  rec dicionário com os valores para preencher o layout
	 * @throws ExcecaoErroImpressora falha de comunicação serial
	 * @throws ExcecaoCampoNaoEncontrado campo contido no layout não foi encontrado no dicionario
	 * @throws ExcecaoErroFiscal erro retornado pela impressora
	 */
	public final void imprimeCupomTexto(Layout layout, Dicionario rec) throws ExcecaoErroImpressora,ExcecaoCampoNaoEncontrado,ExcecaoErroFiscal,ExcecaoNaoLocal{
		// Scales the layout by the emulator's densities and prints it between iniciaCNF and
		// finalizaCNF. Each line is sent with imprimeLinhaNaoFiscal; when tratamento returns false
		// that line is skipped and printing continues with the next, so the receipt can close with
		// lines missing.
		LayoutCupom lc = new LayoutCupom(layout,rec,1/(double)emulador.getDensidadeVerticalCupom(),1/(double)emulador.getDensidadeHorizontalCupom());
		String[] linhas = lc.retornaComoLinhas();
		iniciaCNF();
		for(int i=0; i<linhas.length; i++){
			try{
				emulador.imprimeLinhaNaoFiscal(linhas[i]);
			} catch(ExcecaoErroImpressora e){
				boolean ret = tratamento(e);
				if(ret)
					imprimeTexto(linhas[i]);
			}
		}
		finalizaCNF();
	}

//-------------------------------------------------------------------------------------------------
	/**
	 * Imprime um cupom de texto através do emulador.
	 * @param linhas: conteúdo das linhas do cupom
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoErroFiscal
	 */
	public final void imprimeCupomTexto(String linhas[]) throws ExcecaoErroFiscal,ExcecaoNaoLocal{
		// getEstadoFiscal is consulted only when there are lines to print.
		try{
			boolean iniciouCNF=false;
			long resposta = 0;
			if (linhas!=null && linhas.length > 0) {
				resposta = getEstadoFiscal();

				//Inicia cupom não fiscal somente se ainda não houver um aberto
				if ((resposta & 8L) == 0) {
					iniciaCNF();
					iniciouCNF=true;
				}

				for (int i = 0; i < linhas.length; i++) {
					imprimeTexto(linhas[i]);
				}

				//Finaliza cupom não fiscal somente se foi iniciado aqui
				if(iniciouCNF){
				  finalizaCNF();
				}
			}
			
			//Impede o cancelamento pelo CMOS
			if(perifericos.getCmos() != null && perifericos.getCmos() instanceof GerenciadorCMOS){
				((GerenciadorCMOS)(perifericos.getCmos())).setPodeCancelar(false);
			}

			// finalizaCNF already writes the snapshot, so it is written here only when this call
			// did not open the receipt, which includes the case of no lines at all.
			if (!iniciouCNF) {
				gravaTransacaoInformacoesFiscaisEmuladas();
			}
			
		} catch(ExcecaoErroFiscal e){
			throw e;
		}

	}

//-------------------------------------------------------------------------------------------------
	/**
	 * Imprime texto através do emulador
	 * @param  texto Linha a ser impressa
	 * @throws ExcecaoErroFiscal dispara envolvente da exceção da Impressora
	 * @throws ExcecaoNaoLocal
	 */
	public final void imprimeTexto(String texto) throws ExcecaoNaoLocal,ExcecaoErroFiscal {
		// Prints one line through the emulator; a retry resends only this line.
		try {
			emulador.imprimeTexto(texto);
		} catch(ExcecaoErroFiscal e){
			throw e;
		} catch (ExcecaoErroImpressora e) {
			if(tratamento(e))
				imprimeTexto(texto);
		}
	}

//-------------------------------------------------------------------------------------------------
	/**
	 * Imprime um cupom não fiscal através do emulador
	 * @param  linhas conteúdo do cupom
	 * @throws ExcecaoErroFiscal dispara envolvente da exceção da Impressora
	 * @throws ExcecaoNaoLocal
	 */
	public final void imprimeCupomNaoFiscal(String[] linhas, String acum, com.fensaro.components.cmos.pos.GerenciadorCMOS cmos) throws ExcecaoNaoLocal,ExcecaoErroFiscal {
		// Two routes: when the emulator emits the X reading in a management report, the lines go
		// into a linked receipt for the COMPROVANTE payment form with a value of 0.01; otherwise
		// they are printed in a plain non-fiscal receipt, and null or empty lines print nothing. A
		// missing dictionary field is only logged.
		String formaPag = ParametrosGeraisPDV.getDescricao("COMPROVANTE");
		try {
			if(getEmiteLXEmGerencial()){
					imprimeComprovante(linhas, false, false, new CSIBigDecimal("0.01"), formaPag, acum);
			}else{
				if (linhas!=null && linhas.length > 0 ) {
					iniciaCNF();
					for (int i =0; i<linhas.length;i++) {
						imprimeTexto(linhas[i]);
					}
					finalizaCNF();
					try{
						gravaTransacaoInformacoesFiscaisEmuladas(); 
					}catch (Exception e) {
						CSIDebug.println(e);
					}
				}
			}
		}catch (ExcecaoCampoNaoEncontrado excCNE){
			CSIDebug.println(excCNE);
		}
	}

//-------------------------------------------------------------------------------------------------
	/**
	 * Inicia Comprovante Não Fiscal
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoErroFiscal
	 */
	public final void iniciaCNF() throws ExcecaoNaoLocal,ExcecaoErroFiscal {
		// Opens a plain non-fiscal receipt; unlike the String[] overload, success does not reset
		// the paper-error counter.
		try {
			emulador.iniciaCNF();
		} catch(ExcecaoErroFiscal e){
			throw e;
		} catch (ExcecaoErroImpressora e) {
			boolean ret = tratamento(e);
			if(ret)
				iniciaCNF();
		}
	}

	//-------------------------------------------------------------------------------------------------
	/**
	 * Inicia Comprovante Não Fiscal para agrupar diversos acumuladores não fiscais.
	 * @param codigosANF
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoErroFiscal
	 * @throws ExcecaoComandoNaoSuportado
	 */
	public final void iniciaCNF(String[] codigosANF) throws ExcecaoNaoLocal,ExcecaoErroFiscal,ExcecaoComandoNaoSuportado {
		// Opens a receipt grouping several non-fiscal accumulators; the codes are forwarded
		// unchanged.
		try {
			emulador.iniciaCNF(codigosANF);
			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: ZERAR CONTADOR EXC: 20");
			contErroPoucopapel = 0;
		} catch(ExcecaoErroFiscal e){
			throw e;
		} catch (ExcecaoErroImpressora e) {
			boolean ret = tratamento(e);
			if(ret)
				iniciaCNF(codigosANF);
		}
	}

//-------------------------------------------------------------------------------------------------
	/**
	 * Inicia Comprovante Não Fiscal para emitir um Relatório Gerencial.
	 * @param relGer
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoErroFiscal
	 * @throws ExcecaoComandoNaoSuportado
	 */
	public final void iniciaCNF(String relGer) throws ExcecaoNaoLocal,ExcecaoErroFiscal,ExcecaoComandoNaoSuportado {
		// Opens a management report identified by relGer; imprimeDadosCupom uses this overload
		// with "00".
		try {
			emulador.iniciaCNF(relGer);
		} catch(ExcecaoErroFiscal e){
			throw e;
		} catch (ExcecaoErroImpressora e) {
			boolean ret = tratamento(e);
			if(ret)
				iniciaCNF(relGer);
		}
	}

//-------------------------------------------------------------------------------------------------
	/**
	 * Inicia comprovante não fiscal vinculado
	 * @param comprovante forma de pagamento do comprovante
	 * @throws ExcecaoErroFiscal
	 * @throws ExcecaoNaoLocal
	 */
	public final void iniciaCNV(String  comprovante) throws ExcecaoErroFiscal,ExcecaoNaoLocal,ExcecaoComandoNaoSuportado {
		// Opens a linked non-fiscal receipt for the given payment form.
		try {
			emulador.iniciaCNV(comprovante);
		} catch(ExcecaoErroFiscal e){
			throw e;
		} catch (ExcecaoErroImpressora e) {
			boolean ret = tratamento(e);
			if(ret)
				iniciaCNV(comprovante);
		}
	}

//-------------------------------------------------------------------------------------------------
	/**
	 * Inicia cupom de venda
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoErroFiscal
	 */
	public final void iniciaCupomVenda() throws ExcecaoNaoLocal,ExcecaoErroFiscal {
		// Opens a sale coupon without consumer data and without a counter reset.
		try {
			emulador.iniciaCupomVenda();
		} catch(ExcecaoErroFiscal e){
			throw e;
		} catch (ExcecaoErroImpressora e) {
			boolean ret = tratamento(e);
			if(ret)
				iniciaCupomVenda();
		}
	}

//-------------------------------------------------------------------------------------------------
	/**
	 * Inicia cupom de venda com a identificação do comprador.
	 * @param infoConsumidor identificação do cliente
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoErroFiscal
	 */
	public final void iniciaCupomVenda(String infoConsumidor) throws ExcecaoNaoLocal,ExcecaoErroFiscal {
		// Opens a sale coupon with the consumer identification and resets the paper-error counter
		// on success.
		try {
			emulador.iniciaCupomVenda(infoConsumidor);
			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: ZERAR CONTADOR EXC: 23");
			contErroPoucopapel = 0;
		} catch(ExcecaoErroFiscal e){
			throw e;
		} catch (ExcecaoErroImpressora e) {
			boolean ret = tratamento(e);
			if(ret)
				iniciaCupomVenda(infoConsumidor);
		}
	}

//-------------------------------------------------------------------------------------------------
  /**
   * Inicia cupom de venda com a identificação e o nome do comprador
   * @param infoConsumidor identificação do cliente
   * @param nomeCliente nome do cliente
   * @throws ExcecaoNaoLocal
   * @throws ExcecaoErroFiscal
   */
  public final void iniciaCupomVenda(String infoConsumidor, String nomeCliente) throws ExcecaoNaoLocal,ExcecaoErroFiscal {
      // Adds the consumer's name to the coupon header.
      try {
          emulador.iniciaCupomVenda(infoConsumidor, nomeCliente);
      } catch(ExcecaoErroFiscal e){
          throw e;
      } catch (ExcecaoErroImpressora e) {
          boolean ret = tratamento(e);
          if(ret)
              iniciaCupomVenda(infoConsumidor, nomeCliente);
      }
  }

//-------------------------------------------------------------------------------------------------
  /**
   * Inicia cupom de venda com a identificação, o nome e o endereço do comprador
   * @param infoConsumidor identificação do cliente
   * @param nomeCliente nome do cliente
   * @param endereco String com o endereço do cliente
   * @throws ExcecaoNaoLocal
   * @throws ExcecaoErroFiscal
   */
  public final void iniciaCupomVenda(String infoConsumidor, String nomeCliente, String endereco) throws ExcecaoNaoLocal,ExcecaoErroFiscal {
      // Adds name and address to the coupon header.
      try {
          emulador.iniciaCupomVenda(infoConsumidor, nomeCliente, endereco);
      } catch(ExcecaoErroFiscal e){
          throw e;
      } catch (ExcecaoErroImpressora e) {
          boolean ret = tratamento(e);
          if(ret)
              iniciaCupomVenda(infoConsumidor, nomeCliente, endereco);
      }
  }

//-------------------------------------------------------------------------------------------------
	/**
	 * Inicia Cupom Vinculado.
	 * @param FPagam String com a forma de pagamento associada à porção a ser impressa.
	 * @param valor Valor com duas casas decimais a ser impresso neste cupom vinculado.
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoErroFiscal
	 * @throws ExcecaoComandoNaoSuportado
	 */
	public final void iniciaCV(String FPagam,CSIBigDecimal valor) throws ExcecaoNaoLocal,ExcecaoErroFiscal,ExcecaoComandoNaoSuportado {
		// Opens a linked coupon for a payment form and value, resetting the paper-error counter on
		// success.
		try {
			emulador.iniciaCV(FPagam,valor);
			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: ZERAR CONTADOR EXC: 24");
			contErroPoucopapel = 0;
		} catch(ExcecaoErroFiscal e){
			throw e;
		} catch (ExcecaoErroImpressora e) {
			boolean ret = tratamento(e);
			if(ret)
				iniciaCV(FPagam,valor);
		}
	}

//-------------------------------------------------------------------------------------------------
	/**
	 * Inicia o Dia
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoErroFiscal
	 */
	public final void iniciaDia () throws ExcecaoNaoLocal,ExcecaoErroFiscal {
		// Daylight-saving time is checked before the day opens, only when the emulator supports
		// setting it at day start; verificaHorarioVerao also moves the operating-system clock when
		// it toggles the emulator.
		try {
			if(emulador.getSuportaDefHVInicioDia())
				verificaHorarioVerao();
			emulador.iniciaDia();
			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: ZERAR CONTADOR EXC: 25");
			contErroPoucopapel = 0;
		} catch(ExcecaoErroFiscal e){
			throw e;
		} catch (ExcecaoErroImpressora e) {
			boolean ret = tratamento(e);
			if(ret)
				iniciaDia();
		}
	}

//-------------------------------------------------------------------------------------------------
	/**
	 * Libera a impressora quando existe um documento aberto
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoErroFiscal
	 */
	public void liberaImpressora(String somaECF) throws ExcecaoNaoLocal,ExcecaoErroFiscal {
		// Brings the emulator back to a state where a new document can start, choosing one action
		// from the fiscal state bits; the first matching test wins. liberaImpressoraComprovante
		// logs labels for some of these bits, e.g. 8 as CUPOM_NAO_FISCAL and 0x40 as
		// CUPOM_NAO_VINCULADO. A state matching no test raises PER753.
		long est = getEstadoFiscal();
		Data dataAtual = getLeituraDataAtual();
		Data dataUltA = getLeituraDataUltimaAbertura();
		// Day closing is chosen when bit 2 is set and either dataAtual.antesSemHora(dataUltA)
		// holds or bit 0x100 is set; bit 2 alone falls through to the later tests.
		if ( (est&2L) != 0 &&
				( dataAtual.antesSemHora(dataUltA) || (est&0x100L) != 0 ) ) {
			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: liberaImpressora > Encerrando dia..",3);
			encerraDia();
		} else if( (est&4L ) != 0 &&
					( (est&0x20000L) !=0 || (est&0x40000L) !=0 || (est&0x80000L) !=0 ) ) {
			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: liberaImpressora > Cancelando cupom venda..",3);
			cancelaCupomVenda();
		} else if( (est&4L ) != 0 && ((est&0x10000L ) != 0 ) ||	(est&0x10000L ) != 0 ) {
			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: liberaImpressora > Vendendo produto..",3);
			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: liberaImpressora > Tributacao = " + somaECF,3);
			// A sale coupon in this state gets a 0.02 item (0.01 times 2.00) under the given tax
			// code before it is cancelled.
			vendeProduto(
					"1",//Codigo Produto
					"Produto", //desc 	Descricao do produto
					somaECF, //somaECF 	string com a indicação da tributação
					new CSIBigDecimal("0.01", 2), //vlrUnitario Valor unitário do produto(2 dec)
					new CSIBigDecimal("2.00", 2), //vlrQuantidade Valor da quantidade vendida(2 dec)
					new CSIBigDecimal("0.02", 2),
					"un", //tipoQuant	Tipo da quantidade
					new CSIBigDecimal("0.00", 2),
					new CSIBigDecimal("0", 2),
					"" );
			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: liberaImpressora > Cancelando cupom venda..",3);
			cancelaCupomVenda();
		} else if( (est&8L ) !=0 ) {
			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: liberaImpressora > Cancelando CNF..",3);
			cancelaCNF();
		} else if( (est&0x40L ) !=0)	{
			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: liberaImpressora > Cancelando CNV..",3);
			try{
			    try{
			        // Adding 0.01 to the ANF03 accumulator precedes closing the non-linked
			        // receipt; a failure of the sum is ignored so the close is still attempted.
			        somaEmANF(AcumuladoresNaoFiscais.getDescricao("ANF03"), new CSIBigDecimal("0.01", 2)); //falhas aqui são ignoradas
			    } catch(Exception excUL){ }
				finalizaCNV();
			} catch(ExcecaoComandoNaoSuportado e){
				throw new ExcecaoNaoLocal(e);
			}
		}  else if( (est&0x80L ) !=0 ) {
			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: liberaImpressora > Cancelando CV..",3);
			try{
				// An open linked coupon is closed as the last one.
				finalizaCV(true);
			} catch(ExcecaoComandoNaoSuportado e){
				throw new ExcecaoNaoLocal(e);
			}
		} else if( (est&4L ) !=0 && (est&0x100000L ) !=0) {
			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: liberaImpressora > Finalizando venda..",3);
			// The sale is finished with an empty message and then cancelled as the previous
			// coupon.
			finalizaVenda("");
			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: liberaImpressora > Cancelando cupom venda anterior..",3);
			cancelaCupomVendaAnterior();
		} else if ((est&0x10L ) != 0) {
			// Cheque documents need no action; the method returns normally.
			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: liberaImpressora > Liberando Documentos Impressora Cheque");
		} else {
			throw new ExcecaoNaoLocal(new ExcecaoErroImpressora("PER753"));
		}
	}

	/**
	 * Libera a impressora quando existe um documento aberto
	 * Esse metodo é específico para a venda de um item para liberar a impressora fiscal.
	 */
	public void liberaImpressoraVenda(String somaECF) throws ExcecaoNaoLocal,ExcecaoErroFiscal {
		// Same recovery table as liberaImpressora without the day-closing case, so this method
		// never calls encerraDia.
		long est = getEstadoFiscal();

		if( ((est&4L ) != 0) && ((est&0x20000L ) != 0 || (est&0x40000L)!=0 || (est&0x80000L) !=0 ) ) {
			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: liberaImpressoraVenda > Cancelando cupom venda..",3);
			cancelaCupomVenda();
		} else if( (est&4L ) != 0 && ((est&0x10000L ) != 0 ) ||	(est&0x10000L ) != 0 ) {
			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: liberaImpressoraVenda > Vendendo produto..",3);
			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: liberaImpressoraVenda > Tributacao = " + somaECF,3);
			vendeProduto(
					"1",
					"Produto", //desc 	Descricao do produto
					somaECF, //somaECF 	string com a indicação da tributação
					new CSIBigDecimal("0.01", 2), //vlrUnitario Valor unitário do produto(2 dec)
					new CSIBigDecimal("2.00", 2), //vlrQuantidade Valor da quantidade vendida(2 dec)
					new CSIBigDecimal("0.02", 2),
					"un", //tipoQuant	Tipo da quantidade
					new CSIBigDecimal("0.00", 2),
					new CSIBigDecimal("0", 2),
					"" );

			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: liberaImpressoraVenda > Cancelando cupom venda..",3);
			cancelaCupomVenda();
		} else if( (est&8L ) !=0 ) {
			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: liberaImpressoraVenda > Cancelando CNF..",3);
			cancelaCNF();
		} else if( (est&0x40L ) !=0)	{
			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: liberaImpressoraVenda > Cancelando CNV..",3);
			try{
			    try{
			        somaEmANF(AcumuladoresNaoFiscais.getDescricao("ANF03"), new CSIBigDecimal("0.01", 2)); //falhas aqui são ignoradas
			    } catch(Exception excUL){ }
				finalizaCNV();
			} catch(ExcecaoComandoNaoSuportado e){
				throw new ExcecaoNaoLocal(e);
			}
		}  else if( (est&0x80L ) !=0 ) {
			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: liberaImpressoraVenda > Cancelando CV..",3);
			try{
				finalizaCV(true);
			} catch(ExcecaoComandoNaoSuportado e){
				throw new ExcecaoNaoLocal(e);
			}
		} else if( (est&4L ) !=0 && (est&0x100000L ) !=0) {
			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: liberaImpressoraVenda > Finalizando venda..",3);
			finalizaVenda("");
			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: liberaImpressoraVenda > Cancelando cupom venda anterior..",3);
			cancelaCupomVendaAnterior();
		} else if ((est&0x10L ) != 0) {
			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: liberaImpressoraVenda > Liberando Documentos Impressora Cheque");
		} else {
			throw new ExcecaoNaoLocal(new ExcecaoErroImpressora("PER753"));
		}
	}

//-------------------------------------------------------------------------------------------------
	/**
	 * Libera os recursos do emulador
	 */
	public void liberaRecursos(){
		// Forwarded without error handling.
		emulador.liberaRecursos();
	}

//-------------------------------------------------------------------------------------------------
	/**
	 * Envia o recebimento de pagamento ao emulador
	 * @param formaPag forma de pagamento a ser utilizada
	 * @param valorEnviado valor recebido
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoErroFiscal
	 */
	public final void recebePagamento(String formaPag, CSIBigDecimal valorEnviado) throws ExcecaoNaoLocal,ExcecaoErroFiscal {
		// Registers a payment. The amount still due is read before sending; after a printer error
		// and a retry request it is read again, and the payment is resent only if that amount did
		// not change. Example: 30.00 due before and 10.00 due after the error means the 20.00
		// payment was already counted, so it is not sent twice.
		CSIBigDecimal valor1 = CSIBigDecimal.ZERO;
		CSIBigDecimal valor2 = CSIBigDecimal.ZERO;
		try {
			valor1 = getLeituraTotaisVenda("").getValorReceber();
			emulador.recebePagamento(formaPag,valorEnviado);
		} catch(ExcecaoErroFiscal e){
			throw e;
		} catch (ExcecaoErroImpressora e) {
			boolean ret = tratamento(e);
			if(ret){
				//Só reenvia se o valor a receber não mudou
				valor2 = getLeituraTotaisVenda("").getValorReceber();
				if(valor1.equals(valor2))
					recebePagamento(formaPag,valorEnviado);
			}
		}
	}

//-------------------------------------------------------------------------------------------------
	/**
	 * Não faz nada no emulador.
	 * @param formaPag forma de pagamento a ser utilizada
	 * @param valor valor recebido
	 * @param linhas vetor de strings contendo o comprovante a ser impresso
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoErroFiscal
	 */
	public final void recebePagamento(String formaPag, CSIBigDecimal valor, String[] linhas) throws ExcecaoNaoLocal,ExcecaoErroFiscal,ExcecaoCampoNaoEncontrado {
	}

//-------------------------------------------------------------------------------------------------
	/**
	 * Não faz nada no emulador.
	 * @param formaPag forma de pagamento a ser utilizada
	 * @param valor valor recebido
	 * @param layout layout do comprovante a ser impresso
	 * @param dic dicionário com os valores para preencher o layout
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoErroFiscal
	 */
	public final void recebePagamento(String formaPag, CSIBigDecimal valor, Layout layout, Dicionario dic) throws ExcecaoNaoLocal,ExcecaoErroFiscal,ExcecaoCampoNaoEncontrado {
	}

//-------------------------------------------------------------------------------------------------
	/**
	 * Reinicializa o emulador
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoErroFiscal
	 */
	public final void reset() throws ExcecaoNaoLocal,ExcecaoErroFiscal {
		// Resets the emulator and, on success, the paper-error counter.
		try {
			emulador.reset();
			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: ZERAR CONTADOR EXC: 27");
			contErroPoucopapel = 0;
		} catch(ExcecaoErroFiscal e){
			throw e;
		} catch (ExcecaoErroImpressora e) {
			boolean ret = tratamento(e);
			if(ret)
				reset();
		}
	}

//-------------------------------------------------------------------------------------------------
	/**
	 * Define a UF do emulador; uma UF inválida é enviada vazia.
	 * @param uf sigla da UF
	 */
	public void setUF(String uf){
		// Utilitarios.validaUF decides; an invalid state code is replaced by an empty string
		// rather than rejected.
		if(Utilitarios.validaUF(uf)){
			emulador.setUF(uf);
		}else {
			emulador.setUF("");
		}
	}

//-------------------------------------------------------------------------------------------------
	/**
	 * Mantido por compatibilidade com a interface; não faz nada.
	 * @param bol ignorado
	 */
	public final void setAvancaCupom(boolean bol){
	}

//-------------------------------------------------------------------------------------------------
	/**
	 * Direciona o componente para o emulador usar determinadas informações da configuração da loja.
	 * @param componente com as informações e configuração da loja.
	 */
	public final void setComponente(com.fensaro.components.Componente componente) {
        // Replaces the component and republishes the store identity with the same fields and
        // address format as the constructor; a null component only sets the field.
        this.componente = componente;
        if(componente != null){
            String endereco[] = new String[2];
            endereco[0] = componente.getConfiguracao().getLoja().getEndereco().getTipoLogradouro()+" "+
                    componente.getConfiguracao().getLoja().getEndereco().getLogradouro()+", "+
                    componente.getConfiguracao().getLoja().getEndereco().getNumero();
            endereco[1] = componente.getConfiguracao().getLoja().getEndereco().getBairro()+", "+
                    componente.getConfiguracao().getLoja().getEndereco().getCidade()+" - "+
                    componente.getConfiguracao().getLoja().getEndereco().getUF();
            EmuladorImpressora.setInformacoesConfiguracao(componente.getConfiguracao().getLoja().getNomeFantasia(),
                    componente.getConfiguracao().getLoja().getNome(),
                    componente.getConfiguracao().getLoja().getCodigo(),
                    endereco,
                    componente.getConfiguracao().getLoja().getCGC().getChaveString(),
                    componente.getConfiguracao().getLoja().getInscricaoEstadual());
        }
    }

//-------------------------------------------------------------------------------------------------
	/**
	 * Sincroniza tabela de Acumuladores não Fiscais (Somatórios)
	 * vetor deve conter as descrições a serem cadastradas, até preencher seu tamanho máximo.
	 * Retorna as descriçoes que não couberam ou não puderam ser cadastradas.
	 * @param somatorios vetor com descrições a serem cadastradas
	 * @return  vetor com as descriçoes que não couberam ou não foram cadastradas
	 */
	public final String[] sincronizaTabelaANFs(String somatorios[]) throws ExcecaoNaoLocal,ExcecaoErroFiscal {
		try {
			// The emulator fills the second array, sized like the input, with descriptions it
			// could not register. A null input throws before the emulator is reached; printer
			// errors follow the query retry pattern.
			return emulador.sincronizaTabelaANFs(somatorios,new String[somatorios.length]);
		} catch(ExcecaoErroFiscal e){
			throw e;
		} catch (ExcecaoErroImpressora e) {
			boolean ret = tratamento(e);
			if(ret){
				return sincronizaTabelaANFs(somatorios);
            }else{
            	throw new ExcecaoNaoLocal(e);
			}
		}
	}

	//-------------------------------------------------------------------------------------------------
	/**
	 * Não suportado pelo emulador.
	 * @param relatoriosGerenciais relatórios gerenciais a serem cadastrados
	 * @return  sempre null
	 */
	public final String[] sincronizaTabelaGerenciais(String relatoriosGerenciais[]) throws ExcecaoNaoLocal,ExcecaoErroFiscal {
		String retorno[] = null;
		return retorno;
	}

//-------------------------------------------------------------------------------------------------
	/**
	 * Sincroniza tabela de Pagamentos
	 * vetor deve conter as descrições a serem cadastradas, até preencher seu tamanho máximo.
	 * Retorna as descriçoes que não couberam ou não puderam ser cadastradas.
	 * @param pagamentos vetor com descrições a serem cadastradas
	 * @return  vetor com as descriçoes que não couberam ou não foram cadastradas
	 */
	public final String[] sincronizaTabelaPagamentos(String pagamentos[], boolean comprovantes[]) throws ExcecaoNaoLocal,ExcecaoErroFiscal {
		try {
			// Payment descriptions and their receipt flags are forwarded as parallel arrays, with
			// a result array sized like pagamentos.
			return emulador.sincronizaTabelaPagamentos(pagamentos,comprovantes,new String[pagamentos.length]);
		} catch(ExcecaoErroFiscal e){
			throw e;
		} catch (ExcecaoErroImpressora e) {
			boolean ret = tratamento(e);
			if(ret){
				return sincronizaTabelaPagamentos(pagamentos,comprovantes);
            }else{
            	throw new ExcecaoNaoLocal(e);
			}
		}
	}

//-------------------------------------------------------------------------------------------------
	/**
	 * Sincroniza tabela de Tributações
	 * vetor deve conter as descrições a serem cadastradas, até preencher seu tamanho máximo.
	 * Retorna as descriçoes que não couberam ou não puderam ser cadastradas.
	 * @param tributacoes vetor com descrições a serem cadastradas
	 * @param aliquotas vetor com as aliquotas correspondentes às descricoes
	 * @return  vetor com as descriçoes que não couberam ou não foram cadastradas
	 */
	public final String[] sincronizaTabelaTributacoes(String tributacoes[],CSIBigDecimal aliquotas[]) throws ExcecaoNaoLocal,ExcecaoErroFiscal {
		try {
			// Tax descriptions and rates are parallel arrays; aliquotas[i] belongs to
			// tributacoes[i].
			return emulador.sincronizaTabelaTributacoes(tributacoes,aliquotas,new String[tributacoes.length]);
		} catch(ExcecaoErroFiscal e){
			throw e;
		} catch (ExcecaoErroImpressora e) {
			boolean ret = tratamento(e);
			if(ret){
				return sincronizaTabelaTributacoes(tributacoes,aliquotas);
            }else{
            	throw new ExcecaoNaoLocal(e);
			}
		}
	}

//-------------------------------------------------------------------------------------------------
	/**
	 * Soma um valor a um acumulador não fiscal
	 * @param ANF Constando o ANF a ser somado
	 * @param valor Valor a ser somado
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoErroFiscal
	 */
	public final void somaEmANF(String ANF,CSIBigDecimal valor) throws ExcecaoNaoLocal,ExcecaoErroFiscal {
		try {
			// Adds a value to a non-fiscal accumulator; the liberaImpressora methods use it to put
			// 0.01 into an open non-linked receipt.
			emulador.somaEmANF(ANF, valor);
		} catch(ExcecaoErroFiscal e){
			throw e;
		} catch (ExcecaoErroImpressora e) {
			boolean ret = tratamento(e);
			if(ret)
				somaEmANF(ANF, valor);
		}
	}
//-------------------------------------------------------------------------------------------------

	public final void totalizaCupom(CSIBigDecimal totalVendas, CSIBigDecimal descontoTotal, String descrDesconto) throws ExcecaoNaoLocal, ExcecaoErroFiscal {
        try {
            // The fourth emulator argument is always zero here; only total, discount and its
            // description come from the caller.
            this.emulador.totalizaCupom(totalVendas,descontoTotal,descrDesconto,CSIBigDecimal.ZERO);
		} catch (ExcecaoErroFiscal e) {
			throw e;
		} catch(ExcecaoErroImpressora e) {
			if(tratamento(e))
				totalizaCupom(totalVendas, descontoTotal, descrDesconto);
		}
	}

	/**
	 * Central error handler for the retry pattern. It records the error, counts paper and
	 * communication errors, and then answers false when the printer already accepted the command,
	 * true when it may be resent, or throws ExcecaoNaoLocal otherwise. Outside the silent
	 * paper-error allowance it first shows a message and, with a display, blocks until the
	 * operator presses VOLTA.
	 */
	private final boolean tratamento(ExcecaoErroImpressora e)throws ExcecaoNaoLocal
	{
		String msg=null;
		String res =null;
		boolean exibeMensagem=true;
		int numExcecoesAlertaMsgErroPoucoPapel=0;

    	TransacaoErroPerifericos transacaoErro = null;

		// Each error is recorded as a TransacaoErroPerifericos before any decision; with no
		// component only a debug line is written.
		if(this.componente != null){

    		transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", e, this.componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, this.componente.getNumeroTransacao(), this.componente.getConfiguracao().getNumeroComponente(), this.componente.getConfiguracao().getCodigoLoja());
    		CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: tratamento Numero da Transacao ::" + transacaoErro.getChaveString());

			this.componente.trataExcecaoMic(transacaoErro);
		}else{
		   	CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: tratamento() :: Componente nulo", 1);
		}

		CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: Instância erro impressao: " + e.getClass());

		// exibeMensagem is only logged; the silent path below is chosen from the counter, not from
		// this flag.
		if(e instanceof ExcecaoErroProblemasPapel){
			exibeMensagem=false;
			contErroPoucopapel++;
		}

		// Communication failures raise a counter kept in the CMOS rather than in this class.
		if(e instanceof ExcecaoErroImpressoraSemComunicacao){
			if(this.perifericos.getCmos() != null){
               if(this.perifericos.getCmos() instanceof GerenciadorCMOS){
                  int val =  ((GerenciadorCMOS)this.perifericos.getCmos()).getQtdErroImpressoraSemComunicacao();
      			  val++;

	      		  ((GerenciadorCMOS)this.perifericos.getCmos()).setQtdErroImpressoraSemComunicacao(val);
		         }
			}

		}

        numExcecoesAlertaMsgErroPoucoPapel = 0;

		try{
            // The allowance comes from NUM_EXCECOES_ALERTA_MSG_ERRO_POUCO_PAPEL; a missing or
            // non-numeric value gives 0, so the first paper error already shows the message.
            numExcecoesAlertaMsgErroPoucoPapel = Integer.parseInt(ParametrosGeraisPDV.getDescricao("NUM_EXCECOES_ALERTA_MSG_ERRO_POUCO_PAPEL"));
			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: número de exceções alerta erro pouco papel: " + numExcecoesAlertaMsgErroPoucoPapel );
		}catch(Exception ex){
            numExcecoesAlertaMsgErroPoucoPapel = 0;
            CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: número de exceções alerta erro pouco papel(VALOR DEFAULT): " + numExcecoesAlertaMsgErroPoucoPapel );
		}

		CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: ExibeMsg: " + exibeMensagem);
		CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: ContErroPoucopapel: " + contErroPoucopapel);
		CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: NumExcecoesAlertaMsgErroPoucoPapel: " + numExcecoesAlertaMsgErroPoucoPapel);

		// Silent path: a paper error while the counter is at or below the allowance. Example with
		// an allowance of 1: counter 1 is silent, counter 2 shows the message.
		if(e instanceof ExcecaoErroProblemasPapel && ( !(e instanceof ExcecaoErroProblemasPapel) || contErroPoucopapel <= numExcecoesAlertaMsgErroPoucoPapel)){
            if(e.getComandoAceito())
                return false;
            else if(e.getPodeReenviar())
                return true;
            else
                throw new ExcecaoNaoLocal(e);
		}else{
		    // Fiscal errors show the PDV19 text followed by the printer's fiscal code; other
		    // errors show the message registered for their code.
		    if (e instanceof ExcecaoErroFiscal)
				msg = MensagensPDV.getDescricao("PDV19") + ((ExcecaoErroFiscal)e).getCodigoErroFiscal();
			else
				msg = Mensagens.getDescricao(e.getCodigoMensagem());

            // The pending error is cleared in the emulator before the message is shown. With a
            // display it is locked so other output cannot overwrite the message; without one the
            // message goes to the screen and there is no wait.
            emulador.limpaErroPendente();
            if(this.perifericos.getDisplay() != null){
                this.perifericos.imprimeDisplayOperador("","",ConstantesComponentes.TODAS_TECLAS);
                this.perifericos.lockDisplay();
                this.perifericos.limpaDisplayIgnorandoLock("Operador");
                this.perifericos.imprimeDisplayIgnorandoLock("Operador",msg);
            }else{
            	this.componente.mostraMensagemTela(2,msg);
            }

			if(e.getComandoAceito()){
                if(this.perifericos.getDisplay() != null){
                   // Reads keyboard events until the finalizing key is VOLTA; the calling thread
                   // stays blocked meanwhile.
                   do{
                     CSIDebug.println(this + ": Comando aceito",5);
                     EventoTeclado evento = (EventoTeclado)perifericos.leDados(new long[] { 1L });
                     res = evento.getTeclaFinalizadora();
                   }while(!res.equals("VOLTA"));

                   this.perifericos.limpaDisplayIgnorandoLock("Operador");
                   this.perifericos.liberaDisplay();
                }

	            return false;
			}else if(e.getPodeReenviar()){
                if(this.perifericos.getDisplay() != null){
                   do{
					CSIDebug.println(this + ": Pode Reenviar",5);
                     EventoTeclado evento = (EventoTeclado)perifericos.leDados(new long[] { 1L });
                     res = evento.getTeclaFinalizadora();
                     CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: tratamento() :: tecla = " + res,5);
                	}while(!res.equals("VOLTA"));

                   System.out.println("Tratamento ->Ponto6");
                   this.perifericos.limpaDisplayIgnorandoLock("Operador");
                   this.perifericos.liberaDisplay();

	            }
                return true;
			}else{
                // The display lock is released before throwing so later output is not held behind
                // it.
                if(this.perifericos.getDisplay() != null){
				   this.perifericos.liberaDisplay();
                }

				throw new ExcecaoNaoLocal(e);
			}
		}
	}

	/**
	 * Forwarded without catching printer errors.
	 */
	public final void trocaOperador(String codOperador) throws ExcecaoNaoLocal, ExcecaoErroFiscal {
        this.emulador.trocaOperador(codOperador);
	}

	public final void vendeProduto(String codigo, String descricao, String totalizador, CSIBigDecimal valorUnitario,
        CSIBigDecimal quantidade, CSIBigDecimal valorTotal,String unidade,CSIBigDecimal reducaoBase,CSIBigDecimal valorDesconto,String descrDesconto)
        throws ExcecaoNaoLocal, ExcecaoErroFiscal {
	}

	/**
	 * Opens a linked receipt, adds valor to the ANF accumulator and closes it with one payment
	 * form, value and TEF message per receipt, in list order, then writes the snapshot. Every
	 * exception, including printer and fiscal errors, is swallowed without tratamento, so the
	 * caller cannot tell whether the receipt printed.
	 */
	public void imprimeCNV(boolean pagtoRelativoAVendaAnterior,boolean ultimoComprovante,String ANF, String formaPagamento, CSIBigDecimal valor,List recebimentos, boolean impressaoReduzidaInformacoesTEF) throws ExcecaoCampoNaoEncontrado, ExcecaoNaoLocal {


		try{

			CSIDebug.println("Inicia CNV");
			this.emulador.iniciaCNV(formaPagamento);

			CSIDebug.println("Soma ANF");
           	this.emulador.somaEmANF(ANF,valor);

			int qtdRecebimentos = recebimentos.size();

			String formas[] = new String[qtdRecebimentos];
			CSIBigDecimal valores[] = new CSIBigDecimal[qtdRecebimentos];
			String mensagens[] = new String[qtdRecebimentos];

			for(int i = 0; i < recebimentos.size(); i++){
				Recebimento recebimento = (Recebimento)recebimentos.get(i);
				formas[i] = recebimento.getIdFormaImpressora();
				valores[i] = recebimento.getValorRecebimento();

				mensagens[i] = this.informacoesReduzidasTEF(recebimento,impressaoReduzidaInformacoesTEF);
			}

			CSIDebug.println("Finaliza CNV");
			this.emulador.finalizaCNV(formas,valores,mensagens);

			this.gravaTransacaoInformacoesFiscaisEmuladas();
		}catch(Exception e1){

		}
	}

	/**
	 * Returns the card text for a receipt: cash receipts use their own TEF response, credit
	 * receipts the response of their first inner receipt. Other receipts, a non-TEF inner receipt
	 * or any error give an empty string.
	 */
	public String informacoesReduzidasTEF(Recebimento rec, boolean impressaoReduzidaInformacoesTEF){
		//Implementa a impressao reduzida do TEF.
        String linhas = "";
		if(  rec instanceof RecebimentoAVista ){
            if(((RecebimentoAVista)rec).getRecebimento() instanceof RecebimentoTEF){
             	RecebimentoTEF recTEF = (RecebimentoTEF)((RecebimentoAVista)rec).getRecebimento();
                linhas = this.impressaoTefReduzido(impressaoReduzidaInformacoesTEF,recTEF.getRespostaCTF());
            }
        }else if( rec instanceof RecebimentoAPrazo){
            try{
                if(((RecebimentoAPrazo)rec).getRecebimentos().tamanho()>0){
					RecebimentoTEF recTEF = (RecebimentoTEF)((RecebimentoAPrazo)rec).getRecebimentos().elementos().nextElement();
               		linhas = this.impressaoTefReduzido(impressaoReduzidaInformacoesTEF,recTEF.getRespostaCTF());
		    	}
            }catch(Exception err){}
        }
		return(linhas);
	}

	/**
	 * Builds up to two card lines, each completed to the text width, and returns them concatenated
	 * and cut to twice that width; with 48 columns at most 96 characters. Only a
	 * RespostaCTFExtensivel produces text.
	 */
	private String impressaoTefReduzido(boolean impressaoReduzidaInformacoesTEF, RespostaCTF respCTF){
		String linha1 = "";
		String linha2 = "";
		String complemento = "";
		int tamanhoInformacaoCartao=0;

		try{
			if(respCTF instanceof RespostaCTFExtensivel) {

						int tamanhoColuna = emulador.getTamanhoMaximoLinhaTexto();

						RespostaCTFExtensivel respostaCTFExtensivel = (RespostaCTFExtensivel)respCTF;
						String descServico = respostaCTFExtensivel.getAutorizadora().getNome();
						int parcela = respostaCTFExtensivel.getNumeroParcelas();

						// The first line holds the authorizer's name completed to 14 characters
						// and either the TEF date as dd/MM/yyyy or, without a date, the
						// installments such as "03 PARCELAS" ("01 PARCELA" for one). A date takes
						// precedence over installments.
						if(respostaCTFExtensivel.getDataTEF()!=null) {
                           String dia = "" + respostaCTFExtensivel.getDataTEF().getDia();
                           dia = StringUtil.completaString(dia,2,'0',true);
                           String mes = "" + respostaCTFExtensivel.getDataTEF().getMes();
                           mes = StringUtil.completaString(mes,2,'0',true);
                           String ano = "" + respostaCTFExtensivel.getDataTEF().getAno();

                           String dataTEF = dia+"/"+mes+"/"+ano;
                           complemento = dataTEF;
                        }else if(parcela>0){
                           String descritivo = StringUtil.completaString(parcela+"",2,'0',true);
                           descritivo+=(parcela==1?" PARCELA":" PARCELAS");

                           complemento = descritivo;
                        }

                           descServico = StringUtil.completaString(descServico,14,' ',false);
                           linha1 = descServico + " " + complemento;
                           linha1 = StringUtil.completaString(linha1,tamanhoColuna,' ',false);

                           // Full mode shows the card number completed to 20 characters and the
                           // approval code; reduced mode shows only the last five characters of
                           // the trimmed card number, the approval code and the CTF NSU.
                           if(!impressaoReduzidaInformacoesTEF){
                            String numeroCartao = respostaCTFExtensivel.getNumeroCartao();

                            numeroCartao = StringUtil.completaString(numeroCartao,20,' ',false);
                            String codAutoricacao = "AUT:"+respostaCTFExtensivel.getCodigoAprovacao();
                            codAutoricacao = StringUtil.completaString(codAutoricacao,6,' ',false);
                            linha2 = numeroCartao + " " + codAutoricacao;
                            linha2 = StringUtil.completaString(linha2,tamanhoColuna,' ',false);
                           }else{
                           	tamanhoInformacaoCartao=0;
                            String numeroCartao = respostaCTFExtensivel.getNumeroCartao();
                            // apenas os cinco ultimos caracteres do cartao
                            tamanhoInformacaoCartao=numeroCartao.trim().length();
                            // A card number shorter than five characters makes substring throw;
                            // the catch keeps the first line and leaves the second empty.
                            numeroCartao = numeroCartao.substring(tamanhoInformacaoCartao-5,tamanhoInformacaoCartao);
                            String codAutoricacao = "AUT:"+respostaCTFExtensivel.getCodigoAprovacao();
                            codAutoricacao = StringUtil.completaString(codAutoricacao,6,' ',false);
                            String nsuCTF = "NSU_CTF:"+respostaCTFExtensivel.getNsuCTF();
                            linha2 = numeroCartao + " " + codAutoricacao + " " + nsuCTF ;
                            linha2 = StringUtil.completaString(linha2,tamanhoColuna,' ',false);

                           }
            }
		}catch(Exception err){}
		String linhas = linha1+linha2;
		if(linhas.length()>this.getTamanhoMaximoLinhaTexto()*2)
			linhas = linhas.substring(0,this.getTamanhoMaximoLinhaTexto()*2);

		return(linhas);


	}

    /**
	 * Abre um comprovante não fiscal.
	 *
	 * @throws ExcecaoNaoLocal Ocorrida em outras operações do gerenciador.
	 */
	public void abreComprovante(boolean pagtoRelativoAVendaAnterior,boolean ultimoComprovante,CSIBigDecimal valor, String idFormaImpressora, String ANF) throws ExcecaoCampoNaoEncontrado, ExcecaoNaoLocal {
		// Prints the linked receipt through imprimeCNV with a single payment; a fiscal error goes
		// through tratamento and may restart this method.
		try{
            this.imprimeCNV(idFormaImpressora, ANF, valor);
		}catch(ExcecaoErroFiscal ef){
			if(this.tratamento(ef))
				this.abreComprovante(pagtoRelativoAVendaAnterior,ultimoComprovante,valor, idFormaImpressora, ANF);
		}catch(ExcecaoComandoNaoSuportado enf){
			CSIDebug.println(enf);
		}
	}

	/**
	 * Prints the optional CAIXA footer, withdraws the CMOS cancel permission and resets the
	 * paper-error counter; the footer has the same format as in finalizaCNF.
	 */
	public void finalizaComprovante(boolean pagtoRelativoAVendaAnterior,boolean ultimoComprovante) throws ExcecaoCampoNaoEncontrado, ExcecaoNaoLocal {
        try{

		if(ParametrosGeraisPDV.getDescricao("CAIXA_RECEBIMENTO").trim().equalsIgnoreCase("true")){
            String linhas = StringUtil.completaString("_",emulador.getTamanhoMaximoLinhaTexto(),'_',true);
            Data data = this.componente.getDataAtual();


        	this.emulador.imprimeTexto(linhas);
        	this.emulador.imprimeTexto("CAIXA: "+componente.getConfiguracao().getNumeroComponente()+"  "+StringUtil.completeStringZERO(data.getDia()+"",2)+"/"+StringUtil.completeStringZERO(data.getMes()+"",2)+"/"+(data.getAno())+" "+StringUtil.completeStringZERO(data.getHora().getHoras()+"",2)+":"+StringUtil.completeStringZERO(data.getHora().getMinutos()+"",2)+":"+StringUtil.completeStringZERO(data.getHora().getSegundos()+"",2));
        }

		if (this.perifericos.getCmos()!=null)
		{
			if (this.perifericos.getCmos() instanceof GerenciadorCMOS )
			{
				((GerenciadorCMOS)this.perifericos.getCmos()).setPodeCancelar(false);
			}
		}

        //Alerta de pouco papel
        CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: ZERAR CONTADOR EXC: 34");
        GerenciadorImpressoraFiscalEmuladaPDV.contErroPoucopapel=0;

        }catch(ExcecaoErroImpressora e){
			if(tratamento(e))
				finalizaComprovante(pagtoRelativoAVendaAnterior,ultimoComprovante);
		}
	}

	/**
	 * Fiscal errors from imprimeComprovante are logged instead of thrown.
	 */
	public void imprimeLinhasComprovante(String[] linhas,boolean pagtoRelativoAVendaAnterior,boolean ultimoComprovante,CSIBigDecimal valor, String idFormaImpressora, String ANF) throws ExcecaoCampoNaoEncontrado, ExcecaoNaoLocal {
		try{
			this.imprimeComprovante(linhas,pagtoRelativoAVendaAnterior,ultimoComprovante,valor, idFormaImpressora, ANF);
		}catch (ExcecaoErroFiscal e1){
			CSIDebug.println(e1);
		}
	}

	/**
	 * Prints the lines as the last receipt, not tied to a previous sale; fiscal errors are only
	 * logged.
	 */
	public void imprimeLinhasComprovante(String[] linhas,CSIBigDecimal valor,String idFormaImpressora, String ANF,List recebimentos,boolean impressaoReduzidaInformacoesTEF) throws ExcecaoCampoNaoEncontrado, ExcecaoNaoLocal {
		try{
			this.imprimeComprovante(linhas,false,true,valor, idFormaImpressora, ANF);
		}catch (ExcecaoErroFiscal e1){
			CSIDebug.println(e1);
		}
	}

	public void imprimeLinhasComprovante(Layout layout, Dicionario dicionario,boolean pagtoRelativoAVendaAnterior,boolean ultimoComprovante,CSIBigDecimal valor, String idFormaImpressora, String ANF) throws ExcecaoCampoNaoEncontrado, ExcecaoNaoLocal {
	}

	/**
	 * Bit 2, logged as ABERTO_DISPONIVEL, returns false without action; the other known states
	 * close or cancel the open document and return true, and an unknown state throws PER753.
	 * Unlike liberaImpressora, no sale coupon is handled here.
	 */
	public boolean liberaImpressoraComprovante() throws ExcecaoNaoLocal, ExcecaoErroFiscal {
		long estadoAtual = getEstadoFiscal();
		if( (estadoAtual & 2L  ) != 0 ){
            CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV:: estado ABERTO_DISPONIVEL");
			return false;
		}else if( (estadoAtual & 8L  ) != 0 ){
            CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV:: estado CUPOM_NAO_FISCAL");
			this.cancelaCNF();
		}else if( (estadoAtual & 0x40L  ) != 0 ){
            CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV:: estado CUPOM_NAO_VINCULADO");
            try{
                try{
                  this.somaEmANF(AcumuladoresNaoFiscais.getDescricao("ANF03"),new CSIBigDecimal("0.01",2));
                }catch(Exception err){}
				this.finalizaCNV();
            }catch(ExcecaoComandoNaoSuportado ce){
                throw new ExcecaoNaoLocal(ce);
            }
		}else if( (estadoAtual & 0x80L ) != 0 ){
            CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV:: estado CUPOM_VINCULADO");
            try{
              this.finalizaCV(true);
            }catch(ExcecaoComandoNaoSuportado ce){
                throw new ExcecaoNaoLocal(ce);
            }
		}else if( (estadoAtual & 0x10L ) != 0 ){
            CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: liberaImpressoraComprovante > Liberando Documentos Impressora Cheque");
		}else{
            CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV:: estado invalido");
			throw new ExcecaoNaoLocal(new ExcecaoErroImpressora("PER753"));
		}
		return true;
	}

	public boolean getCorteAutomatico(){
        return this.emulador.getCorteAutomatico();
    }

	/**
	 * Reads numeroEquipamento from EmuladorImpressora.properties in the working directory. Keys
	 * match ignoring case, and any failure, such as a missing file, returns null after a debug
	 * line.
	 */
	public static String getNumeroImpressora() throws ExcecaoObjetoInexistente,
			ExcecaoPerifericos, ClassNotFoundException, NoSuchMethodException,
			InvocationTargetException, InstantiationException,
			IllegalAccessException, ExcecaoErroImpressora {
		String msgDbg = "EmuladorImpressora::getEmuParameter() -> ";
		String strRet = null;

		try {
			File inputFile = new File("EmuladorImpressora.properties");
			BufferedReader bf = new BufferedReader(new FileReader(inputFile));
			String strLine = "";

			// Reading stops at the end of the file or at the first empty or blank line; lines
			// after it are never read.
			while (((strLine = bf.readLine()) != null)
					&& (strLine.trim().length() > 0)) {
				int sepIdx = strLine.indexOf('=');

				// A line needs '=' after at least one character and something after it:
				// "numeroEquipamento = 5" yields "5", while "numeroEquipamento=" is skipped.
				if ((0 < sepIdx) && ((sepIdx + 1) != strLine.length())) {
					String key = strLine.substring(0, sepIdx).trim();
					String value = strLine.substring(sepIdx + 1).trim();

					if ((key != null)
							&& key
									.equalsIgnoreCase("numeroEquipamento".trim())) {
						if (value != null) {
							strRet = value;

							break;
						}
					}
				}
			}

			bf.close();

			return strRet;
		} catch (Exception e) {
			CSIDebug.println((new StringBuffer()).append(msgDbg).append(
					"ERRO: impossivel ler a chave especificada (").append(
					"numeroEquipamento").append(")!").toString());
		}

		return strRet;
	}

	public final boolean getSuportaAutenticacao() {
		return false;
	}

	public final boolean getSuportaAutenticacaoEmCNV() {
		return this.emulador.getSuportaAutenticacaoEmCNV();
	}

	public void imprimeAutenticacao(Layout layout, Dicionario dicionario)
			throws ExcecaoComandoNaoSuportado, ExcecaoCampoNaoEncontrado,
			ExcecaoErroImpressora, ExcecaoObjetoInexistente, ExcecaoNaoLocal {
	}

	public final boolean getSuportaRelatQuandoReducaoRequerida() {
		return this.emulador.getSuportaRelatQuandoReducaoRequerida();
	}

	public final String getLeituraNumeroSerie() throws ExcecaoNaoLocal {
		try {
			return this.emulador.getLeituraNumeroSerie();
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				return getLeituraNumeroSerie();
			}
			throw new ExcecaoNaoLocal(e);
		}
	}

	/**
	 * Joins serial number, type, model, brand and additional memory with '#'. A communication
	 * failure is thrown at once without tratamento; other printer errors follow the query retry
	 * pattern.
	 */
	public final String getDadosArquivoDAV() throws ExcecaoNaoLocal {
		String dadosImpDav = "";
		try {
			dadosImpDav = this.emulador.getLeituraNumeroSerie();
			dadosImpDav = dadosImpDav + "#" + this.emulador.getTipoECF();
			dadosImpDav = dadosImpDav + "#" + this.emulador.getModeloECF();
			dadosImpDav = dadosImpDav + "#" + this.emulador.getMarcaECF();
			dadosImpDav = dadosImpDav + "#"
					+ this.emulador.getMemoriaFiscalAdicional();

			return dadosImpDav;
		} catch (ExcecaoErroImpressora e) {
			if (e instanceof ExcecaoErroImpressoraSemComunicacao) {
				throw new ExcecaoNaoLocal(e);
			}

			if (tratamento(e)) {
				return getDadosArquivoDAV();
			}

			throw new ExcecaoNaoLocal(e);
		}
	}

	/**
	 * Sets the operating-system date and time from the emulator's clock; a native library that
	 * fails to load is reported as PDV136.
	 */
	public void atualizaRelogioSistemaOperacional() throws ExcecaoNaoLocal,
			ExcecaoErroFiscal {
		try {
			Data data = this.emulador.getLeituraDataAtual();
			int ano = data.getAno();
			int mes = data.getMes();
			int dia = data.getDia();
			Hora h = data.getHora();
			int hora = h.getHoras();
			int minuto = h.getMinutos();
			int segundo = h.getSegundos();

			SystemUtil.setDataSistema(ano, mes, dia, hora, minuto, segundo);

			CSIDebug
					.println("GerenciadorImpressoraFiscalEmuladaPDV :: ZERAR CONTADOR EXC: 38");
			contErroPoucopapel = 0;
		} catch (ExcecaoErroFiscal e) {
			throw e;
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				atualizaRelogioSistemaOperacional();
			}
		} catch (ExcecaoBibliotecaNaoCarregada e) {
			throw new ExcecaoNaoLocal(new ExcecaoLocal("PDV136", e));
		}
	}

	public void entraHorarioVerao() throws ExcecaoErroFiscal, ExcecaoNaoLocal {
		CSIDebug
				.println("GerenciadorImpressoraFiscalEmuladaPDV :: entra HorarioVerao");
		verificaHorarioVerao();
	}

	/**
	 * Compares the daylight-saving period from INICIO_HORARIO_VERAO and FIM_HORARIO_VERAO with the
	 * emulator's flag and toggles the emulator when they differ; only then is the operating-system
	 * clock updated. Returns whether a toggle happened.
	 */
	public boolean verificaHorarioVerao() throws ExcecaoNaoLocal,
			ExcecaoErroFiscal {
		Hora horaAtual = new Hora();
		boolean emHorarioVerao = false;
		boolean horaModificada = false;
		Data dataIni = getIntervaloVerao("ini");
		Data dataFim = getIntervaloVerao("Fim");

		try {
			CSIDebug.println((new StringBuffer()).append("Hora Atual=> ")
					.append(horaAtual.getHoras()).append(":").append(
							horaAtual.getMinutos()).append(":").append(
							horaAtual.getSegundos()).toString());
			// If either configured date is missing or invalid, emHorarioVerao stays false and no
			// toggle is attempted, even when the emulator's flag is on.
			if ((dataIni != null) && (dataFim != null)) {
				Data hoje = new Data();
				// When the emulator cannot set daylight-saving time at day start, tomorrow's date
				// is tested instead of today's.
				if (!this.emulador.getSuportaDefHVInicioDia())
					hoje = hoje.somaDias(1);
				boolean hojeMaiorOuIgualDataIni = dataIni.equalsSemHora(hoje)
						|| dataIni.depoisSemHora(hoje);
				boolean hojeMenorOuIgualDataFim = hoje.depoisSemHora(dataFim)
						|| hoje.equalsSemHora(dataFim);

				CSIDebug
						.println("GerenciadorImpressoraFiscalEmuladaPDV.verificaHorarioVerao -> hojeMaiorOuIgualDataIni="
								+ hojeMaiorOuIgualDataIni);
				CSIDebug
						.println("GerenciadorImpressoraFiscalEmuladaPDV.verificaHorarioVerao -> hojeMenorOuIgualDataFim="
								+ hojeMenorOuIgualDataFim);

				if (hojeMaiorOuIgualDataIni && hojeMenorOuIgualDataFim) {
					emHorarioVerao = true;
				}
			}
			boolean impressoraEmHorarioVerao = this.emulador
					.getHorarioVeraoAtivo();

			CSIDebug
					.println("GerenciadorImpressoraFiscalEmuladaPDV.verificaHorarioVerao -> emHorarioVerao="
							+ emHorarioVerao);
			CSIDebug
					.println("GerenciadorImpressoraFiscalEmuladaPDV.verificaHorarioVerao -> impressoraEmHorarioVerao="
							+ impressoraEmHorarioVerao);

			if (emHorarioVerao == impressoraEmHorarioVerao) {
				CSIDebug
						.println("GerenciadorImpressoraFiscalEmuladaPDV.verificaHorarioVerao -> EmHorarioVerao="
								+ emHorarioVerao);
			} else if (impressoraEmHorarioVerao
					&& (dataIni != null)
					&& (dataFim != null)) {
				this.emulador.finalizaHorarioVerao();
				horaModificada = true;
				CSIDebug
						.println("GerenciadorImpressoraFiscalEmuladaPDV.verificaHorarioVerao -> Saiu horário de Verão");
			} else if ((dataIni != null)
					&& (dataFim != null)) {
				this.emulador.iniciaHorarioVerao();
				horaModificada = true;

				CSIDebug
						.println("GerenciadorImpressoraFiscalEmuladaPDV.verificaHorarioVerao -> impressoraEmHorarioVerao="
								+ this.emulador.getHorarioVeraoAtivo());
				CSIDebug
						.println("GerenciadorImpressoraFiscalEmuladaPDV.verificaHorarioVerao -> Entrou em horário de Verão");
			}
		} catch (ExcecaoErroFiscal e) {
			// Emulator errors while reading or toggling are only logged; tratamento is not
			// involved.
			CSIDebug
					.println("GerenciadorImpressoraFiscalEmuladaPDV.verificaHorarioVerao -> ExcecaoErroFiscal");
			CSIDebug.println(e);
		} catch (ExcecaoErroImpressora e) {
			CSIDebug
					.println("GerenciadorImpressoraFiscalEmuladaPDV.verificaHorarioVerao -> ExcecaoErroImpressora");
			CSIDebug.println(e);
		}

		if (horaModificada) {
			atualizaRelogioSistemaOperacional();
		}

		horaAtual = new Hora();
		CSIDebug.println((new StringBuffer()).append("Hora Atualizada=> ")
				.append(horaAtual.getHoras()).append(":").append(
						horaAtual.getMinutos()).append(":").append(
						horaAtual.getSegundos()).toString());

		return horaModificada;
	}

	/**
	 * Reads the start or end parameter as three dash-separated integers passed in order to the
	 * Data constructor; a parse error returns null.
	 */
	private Data getIntervaloVerao(String extremo) {
		Data retorno = null;
		String strData = null;

		if (extremo.equalsIgnoreCase("ini")) {
			strData = ParametrosGeraisPDV
					.getDescricao("INICIO_HORARIO_VERAO");
		} else if (extremo.equalsIgnoreCase("fim")) {
			strData = ParametrosGeraisPDV.getDescricao("FIM_HORARIO_VERAO");
		}

		String[] partesData = strData.split("-");

		try {
			retorno = new Data(new Integer(partesData[0]).intValue(),
					new Integer(partesData[1]).intValue(), new Integer(
							partesData[2]).intValue());
		} catch (Exception e) {
			CSIDebug
					.println("emuladorImpressoraNaoFiscal::getIntervaloVerao::Erro nas construções das datas!!!");
		}

		return retorno;
	}

	/**
	 * Same density scaling as imprimeComprovante, returning the lines without printing; a null
	 * layout returns null.
	 */
	public String[] layoutComoLinhas(Layout layout, Dicionario dicionario)
			throws ExcecaoCampoNaoEncontrado {
		String[] linhas;

		if (layout != null) {
			LayoutCupom lc = new LayoutCupom(layout, dicionario, (1.0D / this.emulador
					.getDensidadeVerticalCupom()), (1.0D / this.emulador
					.getDensidadeHorizontalCupom()));
			linhas = lc.retornaComoLinhas();
		} else {
			linhas = null;
		}

		return linhas;
	}

	/**
	 * Same resend guard as the two-argument recebePagamento, for a payment that carries a text
	 * line.
	 */
	public final void recebePagamento(String descricao, CSIBigDecimal valorPago,
			String linhas) throws ExcecaoNaoLocal, ExcecaoErroFiscal {
		CSIBigDecimal valorAnt = CSIBigDecimal.ZERO;
		CSIBigDecimal valorPos = CSIBigDecimal.ZERO;

		try {
			valorAnt = getLeituraTotaisVenda("").getValorReceber();
			this.emulador.recebePagamento(descricao, valorPago, linhas);

			CSIDebug
					.println("GerenciadorImpressoraFiscalEmuladaPDV :: ZERAR CONTADOR EXC: 39");
			contErroPoucopapel = 0;
		} catch (ExcecaoErroFiscal e) {
			throw e;
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				valorPos = getLeituraTotaisVenda("").getValorReceber();

				if (valorAnt.equals(valorPos))
					recebePagamento(descricao, valorPago, linhas);
			}
		}
	}

	/**
	 * True when bit 8 is set, the bit liberaImpressoraComprovante logs as CUPOM_NAO_FISCAL.
	 */
	public boolean iniciouCNF() throws ExcecaoNaoLocal {
		long estadoAtual = getEstadoFiscal();
		boolean retorno = false;

		if ((estadoAtual & 8L) != 0L) {
			retorno = true;
		}

		return retorno;
	}

	/**
	 * Tests bit 128, i.e. 0x80, logged as CUPOM_VINCULADO by liberaImpressoraComprovante.
	 */
	public boolean iniciouCV() throws ExcecaoNaoLocal {
		long estadoAtual = getEstadoFiscal();
		boolean retorno = false;

		if ((estadoAtual & 128L) != 0L) {
			retorno = true;
		}

		return retorno;
	}

	/**
	 * Exports fiscal memory for a date range through the emulator, with the command retry pattern.
	 */
	public void salvaMemoriaFiscalArquivoData(File arquivo, Data dataInicial,
			Data dataFinal) throws ExcecaoNaoLocal {
		try {
			this.emulador
					.salvaMemoriaFiscalArquivoData(arquivo, dataInicial, dataFinal);

			CSIDebug
					.println("GerenciadorImpressoraFiscalEmuladaPDV :: ZERAR CONTADOR EXC: 40");
			contErroPoucopapel = 0;
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				salvaMemoriaFiscalArquivoData(arquivo, dataInicial, dataFinal);
			}
		}
	}

	/**
	 * Same export by reduction range.
	 */
	public void salvaMemoriaFiscalArquivoReducao(File arquivo,
			int reducaoInicial, int reducaoFinal) throws ExcecaoNaoLocal {
		try {
			this.emulador.salvaMemoriaFiscalArquivoReducao(arquivo,
					reducaoInicial, reducaoFinal);

			CSIDebug
					.println("GerenciadorImpressoraFiscalEmuladaPDV :: ZERAR CONTADOR EXC: 41");
			contErroPoucopapel = 0;
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				salvaMemoriaFiscalArquivoReducao(arquivo, reducaoInicial,
						reducaoFinal);
			}
		}
	}

	/**
	 * Registers a sale item and then increments the CMOS sold-item counter. In end-of-sale
	 * discount mode the item's discount is stored in the CMOS map under the next item number, the
	 * emulator receives the item with zero discount and the discount appears only in the mirror;
	 * otherwise the discount goes to the emulator with the item.
	 */
	public final void vendeProduto(String codigo, String descricao,
			String totalizador, CSIBigDecimal valorUnitario,
			CSIBigDecimal quantidade, CSIBigDecimal valorTotal,
			String unidade, CSIBigDecimal reducaoBase,
			CSIBigDecimal valorDesconto, String descrDesconto, int layout,
			String linhaExtra) throws ExcecaoNaoLocal, ExcecaoErroFiscal {
		try {
			GerenciadorCMOS cmos = (GerenciadorCMOS) this.perifericos.getCmos();
			boolean imprimirDescontoProdutoFinalVenda = cmos
					.getImprimirDescontoProdutoFinalVenda();

			if (imprimirDescontoProdutoFinalVenda) {
				// Key for the item being sold: with 4 items already sold it is 5, key "005", the
				// number later used by descontoVendaProduto and cancelaVendaProduto.
				int cont = cmos.getContadorItensVendidos() + 1;
				String contItensImpressos = StringUtil.completaString("" + cont, 3, '0', true);
				TreeMap mapProdutoDesconto = cmos.getMapProdutoDesconto();
				DadosDescontoProduto descontoProduto = null;

				if (mapProdutoDesconto == null)
					mapProdutoDesconto = new TreeMap();

				descontoProduto = (DadosDescontoProduto) mapProdutoDesconto.get(contItensImpressos);

				if (descontoProduto == null)
					descontoProduto = new DadosDescontoProduto(codigo, CSIBigDecimal.getZero());

				// somarDesconto adds to any discount already stored under that key; the other
				// fields are overwritten with this item's data.
				descontoProduto.somarDesconto(valorDesconto);
				descontoProduto.setDescricao(descricao);
				descontoProduto.setTotalizador(totalizador);
				descontoProduto.setValorUnitario(valorUnitario);
				descontoProduto.setQuantidade(quantidade);
				descontoProduto.setValorTotal(valorTotal);
				descontoProduto.setUnidade(unidade);
				descontoProduto.setReducaoBase(reducaoBase);
				descontoProduto.setDescDesconto(descrDesconto);
				descontoProduto.setLayout(layout);
				descontoProduto.setLinhaExtra(linhaExtra);

				mapProdutoDesconto.put(contItensImpressos, descontoProduto);
				cmos.setMapProdutoDesconto(mapProdutoDesconto);

				this.emulador
						.vendeProduto(codigo, descricao, totalizador, valorUnitario, quantidade, valorTotal, unidade, reducaoBase, CSIBigDecimal.ZERO, descrDesconto, layout, linhaExtra);
				this.emulador.imprimeDescontoVendaProdutoNoEspelho(valorTotal, valorDesconto, cont);
			} else {
				this.emulador.vendeProduto(codigo, descricao, totalizador, valorUnitario, quantidade, valorTotal, unidade, reducaoBase, valorDesconto, descrDesconto, layout, linhaExtra);
			}

			// The counter advances in both modes once the emulator accepted the item; an
			// ExcecaoLocal from the CMOS is logged.
			cmos.setContadorItensVendidos(cmos.getContadorItensVendidos() + 1);
		} catch (ExcecaoErroFiscal e) {
			throw e;
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				vendeProduto(codigo, descricao, totalizador, valorUnitario,
						quantidade, valorTotal, unidade, reducaoBase,
						valorDesconto, descrDesconto, layout, linhaExtra);
			}
		} catch (ExcecaoLocal e) {
			CSIDebug.println(e);
		}
	}

	public final boolean getImprimeCodigoBarra() throws ExcecaoNaoLocal {
		return false;
	}

	/**
	 * Prints a barcode. A code of exactly 30 characters is sent with the flag false; any other
	 * length with true.
	 */
	public final void imprimeCodigoBarra(String codigo, int altura,
			int alinhamento, int codificacao) throws ExcecaoNaoLocal,
			ExcecaoErroFiscal {
		try {
			boolean imprimeCodigoAposImpressao = true;

			if (codigo.length() == 30) {
				imprimeCodigoAposImpressao = false;
			}

			this.emulador.imprimeCodigoBarra(codigo, altura, alinhamento,
					codificacao, imprimeCodigoAposImpressao);

			CSIDebug
					.println("GerenciadorImpressoraFiscalEmuladaPDV :: ZERAR CONTADOR EXC: 43");
			contErroPoucopapel = 0;
		} catch (ExcecaoErroFiscal e) {
			throw e;
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				imprimeCodigoBarra(codigo, altura, alinhamento, codificacao);
			}
		}
	}

	public final boolean getPermiteDesconto() {
		return this.emulador.getPermiteDesconto();
	}

	/**
	 * Applies an item discount. In end-of-sale mode it only accumulates the discount in the CMOS
	 * map under the item number and shows it in the mirror, skipping items whose discount the
	 * printer already applied; otherwise the emulator applies it at once, with -1 replaced by the
	 * CMOS count of sold items.
	 */
	public void descontoVendaProduto(String codigo, String descricao,
			String totalizador, CSIBigDecimal valorUnitario,
			CSIBigDecimal quantidade, CSIBigDecimal valorTotal,
			String unidade, CSIBigDecimal reducaoBase,
			CSIBigDecimal valorDesconto, String descrDesconto, int numItem)
			throws ExcecaoNaoLocal, ExcecaoErroFiscal {
		try {
			GerenciadorCMOS cmos = (GerenciadorCMOS) this.perifericos.getCmos();
			boolean imprimirDescontoProdutoFinalVenda = cmos
					.getImprimirDescontoProdutoFinalVenda();

			if (imprimirDescontoProdutoFinalVenda) {
				String contItensImpressos = null;

				contItensImpressos = StringUtil.completaString("" + numItem, 3, '0', true);

				TreeMap mapProdutoDesconto = cmos.getMapProdutoDesconto();
				DadosDescontoProduto descontoProduto = null;

				if (mapProdutoDesconto == null)
					mapProdutoDesconto = new TreeMap();

				descontoProduto = (DadosDescontoProduto) mapProdutoDesconto.get(contItensImpressos);

				// discount already applied on the printer: nothing to do
				if ((descontoProduto != null)
						&& descontoProduto.isEfetivadoImpressora()) {
					return;
				}

				// A new entry copies the item's data; an existing one keeps its data and only
				// gains the discount.
				if (descontoProduto == null) {
					descontoProduto = new DadosDescontoProduto(codigo,
							CSIBigDecimal.getZero());
					descontoProduto.setDescricao(descricao);
					descontoProduto.setTotalizador(totalizador);
					descontoProduto.setValorUnitario(valorUnitario);
					descontoProduto.setQuantidade(quantidade);
					descontoProduto.setValorTotal(valorTotal);
					descontoProduto.setUnidade(unidade);
					descontoProduto.setReducaoBase(reducaoBase);
					descontoProduto.setDescDesconto(descrDesconto);
				}

				descontoProduto.somarDesconto(valorDesconto);
				mapProdutoDesconto.put(contItensImpressos, descontoProduto);
				cmos.setMapProdutoDesconto(mapProdutoDesconto);
				// A mirror failure is logged and does not undo the stored discount.
				try {
					this.emulador
							.imprimeDescontoVendaProdutoNoEspelho(valorTotal, valorDesconto, numItem);
				} catch (ExcecaoLocal e) {
					CSIDebug.println(e);
				}
			} else {
				if (numItem == -1) {
					numItem = cmos.getNumItensVendidos();
				}

				this.emulador
						.descontoVendaProduto(codigo, descricao, totalizador, valorUnitario, quantidade, valorTotal, unidade, reducaoBase, valorDesconto, descrDesconto, numItem);

				try {
					this.emulador
							.imprimeDescontoVendaProdutoNoEspelho(valorTotal, valorDesconto, numItem);
				} catch (ExcecaoLocal e) {
					CSIDebug.println(e);
				}
			}

			CSIDebug
					.println("GerenciadorImpressoraFiscalEmuladaPDV :: ZERAR CONTADOR EXC: 44");
			contErroPoucopapel = 0;
		} catch (ExcecaoErroFiscal e) {
			throw e;
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				descontoVendaProduto(codigo, descricao, totalizador,
						valorUnitario, quantidade, valorTotal, unidade,
						reducaoBase, valorDesconto, descrDesconto, numItem);
			}
		}
	}

    /**
     * Sends a stored discount to the printer at the end of the sale. In end-of-sale mode an item
     * already marked as applied is skipped so it is not discounted twice; any other item, and any
     * item in the other mode, goes to the emulator.
     */
    public void descontoVendaProdutoFinalVenda(String codigo,
            String descricao, String totalizador, CSIBigDecimal valorUnitario,
            CSIBigDecimal quantidade, CSIBigDecimal valorTotal,
            String unidade, CSIBigDecimal reducaoBase,
            CSIBigDecimal valorDesconto, String descrDesconto,
            int numItem)
    throws ExcecaoErroImpressora, ExcecaoNaoLocal {

        try{
        	GerenciadorCMOS cmos = (GerenciadorCMOS)perifericos.getCmos();

            boolean imprimirDescontoProdutoFinalVenda = cmos.getImprimirDescontoProdutoFinalVenda();
            if(imprimirDescontoProdutoFinalVenda){
            	DadosDescontoProduto descontoProduto;
            	String numItemFormatado = null;
            	numItemFormatado = StringUtil.completaString(numItem+"", 3, '0', true);

            	TreeMap mapProdutoDesconto = cmos.getMapProdutoDesconto();
            	descontoProduto = null;
				if(mapProdutoDesconto == null) mapProdutoDesconto = new TreeMap();
				descontoProduto = (DadosDescontoProduto)mapProdutoDesconto.get(numItemFormatado);
            	if(descontoProduto!=null && descontoProduto.isEfetivadoImpressora()){
            		return;
            	}
            }
            emulador.descontoVendaProduto(codigo, descricao, totalizador,
                                          valorUnitario, quantidade, valorTotal,
                                          unidade, reducaoBase, valorDesconto, descrDesconto, numItem);

            CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: ZERAR CONTADOR EXC: 44");
            contErroPoucopapel = 0;
        } catch (ExcecaoErroFiscal e) {
            throw e;
        } catch (ExcecaoErroImpressora e) {
        	if(tratamento(e)){
        		descontoVendaProduto(codigo, descricao, totalizador, valorUnitario,
        							 quantidade, valorTotal, unidade, reducaoBase,
        							 valorDesconto, descrDesconto, numItem);
        	}
        }
    }

    /**
     * Always the value of LINHAS_PROMOCIONAIS; it does not decrease as lines are printed.
     */
    public final int getNumeroLinhasPromocionaisRestantes() {
        return LINHAS_PROMOCIONAIS;
    }

    /**
     * Decides the route taken in imprimeCupomNaoFiscal.
     */
    public final boolean getEmiteLXEmGerencial() {
        return emulador.getEmiteLXEmGerencial();
    }

    public final boolean getPossuiMFD() {
        return emulador.getPossuiMFD();
    }

    public void salvaMemoriaFiscalDetalheCOO(File arquivo, int COOini, int COOfim) throws ExcecaoNaoLocal {
        //stub
    }

    /**
     * Exact, case-sensitive comparison against each registered name; a null list gives false.
     */
    public boolean existeRelGerenciaisInvalidos(String relGerencial) {
        if (relGerenciaisInvalidos != null) {
            for (int i = 0; i < relGerenciaisInvalidos.length; i++) {
                if (relGerencial.equals(relGerenciaisInvalidos[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean getSuportaGravacaoMFDPorData() {
        return emulador.getSuportaGravacaoMFDPorData();
    }

    public void salvaMemoriaFitaDetalheData(Data dataInicial, Data dataFinal, File arquivo)
    throws ExcecaoNaoLocal {
        try {
            emulador.salvaMemoriaFitaDetalheData(dataInicial, dataFinal, arquivo);
            CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: ZERAR CONTADOR EXC: 46");
            contErroPoucopapel = 0;
        } catch (ExcecaoErroImpressora e) {
        	if(this.tratamento(e)){
        		this.salvaMemoriaFitaDetalheData(dataInicial, dataFinal, arquivo);
        	}
        }
    }

	/**
	 * Fails before a sale when paper validation is enabled and the printer state equals 4. The
	 * paper exception is marked neither accepted nor resendable and is wrapped directly, without
	 * tratamento, so neither the counter nor the operator prompt is involved.
	 */
	public void validaPapelImpressora() throws ExcecaoNaoLocal{

		if (validaPapelImpressora && getEstadoImpressora() == 4L){
			ExcecaoErroProblemasPapel e = new ExcecaoErroProblemasPapel();
			e.setComandoAceito(false);
			e.setPodeReenviar(false);
			throw new ExcecaoNaoLocal(e);
		}
	}

    public String gerarArquivoRFD(String dataInicio, String dataFim, File arquivo, boolean trace) throws ExcecaoErroImpressora {
        return emulador.gerarArquivoRFD(dataInicio, dataFim, arquivo, trace);
    }

    /**
     * Exports the detail memory for a date range and compresses it. The emulator writes the named
     * TXT file; it and a .BIN file with the same base name are packed into an archive named after
     * the TXT without ".TXT", e.g. MFD01.TXT and MFD01.BIN into MFD01, and both sources are
     * deleted. Returns gerarBinario unchanged.
     */
    public final boolean gerarArquivoMFD(Data dataInicio, Data dataFinal, File arquivo, boolean gerarBinario)
    throws ExcecaoErroFiscal,ExcecaoNaoLocal, Exception{

    	try {
    		emulador.gerarArquivoMFD(dataInicio, dataFinal, arquivo);
    		//nomeArquivo será usado
    		String nomeArquivo = arquivo.getName();
    		String diretorio = arquivo.getParent() + File.separator;

    	    // Cria Objeto responsável pelo Formato de Compressão
    	    FormatoCompressao formato = FachadaCompressao.getFormatoCompressao();

    	    File arq = null;
    	    arq = new File( diretorio + nomeArquivo );

    	    //Definição de nome do arquivo ZIP
    	    String nomeZIP = nomeArquivo.replaceAll(".TXT","");

    	    //Nome do arquivo BIN
    	    String nomeArqBin = nomeZIP + ".BIN";
    	    File arqBin = new File( diretorio + nomeArqBin );

    	    File arqZIPNovo = new File( diretorio + nomeZIP );
    	    formato.compacta(
    	    			new String[]{
    	    					diretorio + nomeArquivo,
    	    					diretorio + nomeArqBin
    	    			}, arqZIPNovo.getAbsolutePath() );


            if(arq != null)
            	arq.delete();
            if(arqBin != null)
            	arqBin.delete();

    		return gerarBinario;
    	} catch (Exception e) {
    		throw e;
    	}
    }

    /**
     * Método que gera o Arquivo MFD através dos COO's Inicial e Final.
     */
    public boolean gerarArquivoMFD(int cupomInicio, int cupomFinal, File arquivo, boolean gerarBinario)
    throws ExcecaoErroImpressora, Exception {

        // Same export and compression by coupon range; the result is false.
        try {
            emulador.gerarArquivoMFD(cupomInicio, cupomFinal, arquivo);
            //nomeArquivo será usado
            String nomeArquivo = arquivo.getName();
            String diretorio = arquivo.getParent() + File.separator;

            // Cria Objeto responsável pelo Formato de Compressão
            FormatoCompressao formato = FachadaCompressao.getFormatoCompressao();

            File arq = null;
            arq = new File( diretorio + nomeArquivo );

            //Definição de nome do arquivo ZIP
            String nomeZIP = nomeArquivo.replaceAll(".TXT","");

            //Nome do arquivo BIN
            String nomeArqBin = nomeZIP + ".BIN";
            File arqBin = new File( diretorio + nomeArqBin );

            File arqZIPNovo = new File( diretorio + nomeZIP );
            formato.compacta(
                        new String[]{
                                diretorio + nomeArquivo,
                                diretorio + nomeArqBin
                        }, arqZIPNovo.getAbsolutePath() );


            if(arq != null)
            	arq.delete();
            if(arqBin != null)
            	arqBin.delete();

            return false;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Exports fiscal memory for a date range, rewrites it without blank lines as
     * MF<serial>_<date>_<time>.txt and signs it with AssinaturaDigitalSefaz when the emulator
     * reports it unsigned. Before exporting it deletes every file in the target's directory, not
     * only the target, so that directory must hold nothing else.
     */
    public final boolean gerarArquivoMF(Data dataInicio, Data dataFinal, File arquivo)
    throws ExcecaoErroImpressora, ExcecaoNaoLocal {

		//nomeArquivo será usado
		String nomeArquivo = arquivo.getName();
		String diretorio = arquivo.getParent() + File.separator;
		//limpa o diretório antes de gerar o arquivo
		File dirFile = new File(diretorio);
		File arq = null;
		// Cleanup and the name detection below both depend on the directory being readable;
		// otherwise nomeArquivo keeps the name of arquivo.
		if (dirFile.canRead()) {
			File[] files = dirFile.listFiles();
			for (int i = 0; i < files.length; i++) {
				nomeArquivo = files[i].getName();
				arq = new File( diretorio + nomeArquivo );
				arq.delete();
			}
		}
		boolean signed = emulador.gerarArquivoMF(dataInicio, dataFinal, dirFile);
		// With at most one file left, that file is taken as the export; with more, the name from
		// arquivo is kept.
		if (dirFile.canRead()) {
			File[] files = dirFile.listFiles();
			if (files.length <= 1) {
				nomeArquivo = files[0].getName();
			}
		}
	    arq = new File( diretorio + nomeArquivo );
	    Data hoje = new Data();
        String nomeArquivoMF = "MF"+emulador.getLeituraNumeroSerie()+"_"+
        		hoje.dataToString() + "_"+hoje.getHora().horaToString()+".txt";
        //Prepara o arquivo para o SEFAZ, removendo linhas em branco
        try {
            FileReader reader = new FileReader(arq);
            BufferedReader buffer = new BufferedReader(reader);
            List linhas = new ArrayList();
            // Non-blank lines are kept in order and written back with line breaks between them but
            // none after the last; read or write errors are printed and the method continues.
            while (buffer.ready()) {
                String linha = buffer.readLine();
                if (linha!=null && !linha.trim().equals("")) {
                    linhas.add(linha);
                }
            }
            reader.close();
            buffer.close();
            //reescreve removendo as linhas em branco
            FileWriter writer = new FileWriter(new File(diretorio + nomeArquivoMF));
            BufferedWriter bWriter = new BufferedWriter(writer);
            for (int i = 0; i < linhas.size(); i++) {
                String linha = (String)linhas.get(i);
                bWriter.write(linha);
                if (i < linhas.size()-1) {
                    bWriter.newLine();
                }
            }
            bWriter.close();
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //remover arquivo original TXT
        arq.delete();

        arq = new File( diretorio + nomeArquivoMF );
        // Signing happens only when the emulator did not sign the export; the returned flag is the
        // emulator's.
        if (!signed) {
            //O arquivo gerado deverá ser assinado.
            AssinaturaDigitalSefaz.sign(arq);
        }
        return signed;
    }

    /**
     * Same cleanup, export, rewrite and signing by coupon range; errors propagate to the caller.
     */
    public final boolean gerarArquivoMF(int cupomInicio, int cupomFinal, File arquivo)
    throws ExcecaoErroFiscal, ExcecaoNaoLocal, Exception {

    	boolean signed = false;
    	try {
    		//nomeArquivo será usado
    		String nomeArquivo = arquivo.getName();
            String diretorio = arquivo.getParent() + File.separator;
    		//limpa o diretório antes de gerar o arquivo
    		File dirFile = new File(diretorio);
    		File arq = null;
    		if (dirFile.canRead()) {
                File[] files = dirFile.listFiles();
                for (int i = 0; i < files.length; i++) {
                    nomeArquivo = files[i].getName();
                    arq = new File( diretorio + nomeArquivo );
                    arq.delete();
				}
            }
    		signed = emulador.gerarArquivoMF(cupomInicio, cupomFinal, dirFile);
    		if (dirFile.canRead()) {
    			File[] files = dirFile.listFiles();
    			if (files.length <= 1) {
    				nomeArquivo = files[0].getName();
    			}
    		}
            arq = new File( diretorio + nomeArquivo );
            Data hoje = new Data();
            String nomeArquivoMF = "MF"+emulador.getLeituraNumeroSerie()+"_"+
            		hoje.dataToString() + "_"+hoje.getHora().horaToString()+".txt";
            //Prepara o arquivo para o SEFAZ, removendo linhas em branco
            try {
                FileReader reader = new FileReader(arq);
                BufferedReader buffer = new BufferedReader(reader);
                List linhas = new ArrayList();
                while (buffer.ready()) {
                    String linha = buffer.readLine();
                    if (linha!=null && !linha.trim().equals("")) {
                        linhas.add(linha);
                    }
                }
                reader.close();
                buffer.close();
                //reescreve removendo as linhas em branco
                FileWriter writer = new FileWriter(new File(diretorio + nomeArquivoMF));
                BufferedWriter bWriter = new BufferedWriter(writer);
                for (int i = 0; i < linhas.size(); i++) {
                    String linha = (String)linhas.get(i);
                    bWriter.write(linha);
                    if (i < linhas.size()-1) {
                        bWriter.newLine();
                    }
                }
                bWriter.close();
                writer.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            //remover arquivo original
            arq.delete();

            arq = new File( diretorio + nomeArquivoMF );
            if (!signed) {
                //O arquivo gerado deverá ser assinado.
                AssinaturaDigitalSefaz.sign(arq);
            }
    		return signed;
    	} catch (Exception e) {
    		throw e;
    	}
    }

    /**
     * Listeners receive printed text from the emulator; getQtdOuvinteTextImpressao reports how
     * many are registered.
     */
    public void adicionaOuvinteTextoImpressao( final IntOuvinteTextoImpressao ouvinte ) {
        emulador.adicionaOuvinteTextoImpressao( ouvinte );
    }

    public void removeOuvinteTextImpressao( final IntOuvinteTextoImpressao ouvinte ) {
        emulador.removeOuvinteTextImpressao( ouvinte );
    }

    /**
     * Accumulator readings from here on use the query retry pattern.
     */
    public InfoTotalAcumulador getLeituraTotalTroco() throws ExcecaoNaoLocal {
        try{
            return emulador.getLeituraTotalTroco();
        } catch (ExcecaoErroImpressora e) {
            if(this.tratamento(e)){
        		return this.getLeituraTotalTroco();
        	}
            throw new ExcecaoNaoLocal(e);
        }
    }

    public InfoTotalAcumulador getLeituraTotalAcrescimo() throws ExcecaoNaoLocal {
        try{
            return emulador.getLeituraTotalAcrescimo();
        } catch (ExcecaoErroImpressora e) {
            if(this.tratamento(e)){
                return this.getLeituraTotalAcrescimo();
            }
            throw new ExcecaoNaoLocal(e);
        }
    }

    public InfoTotalAcumulador getLeituraTotalAcrescimoISS() throws ExcecaoNaoLocal {
        try{
            return emulador.getLeituraTotalAcrescimoISS();
        } catch (ExcecaoErroImpressora e) {
            if(this.tratamento(e)){
                return this.getLeituraTotalAcrescimoISS();
            }
            throw new ExcecaoNaoLocal(e);
        }
    }

    public InfoTotalAcumulador getLeituraTotalDesconto() throws ExcecaoNaoLocal {
        try{
            return emulador.getLeituraTotalDesconto();
        } catch (ExcecaoErroImpressora e) {
            if(this.tratamento(e)){
                return this.getLeituraTotalDesconto();
            }
            throw new ExcecaoNaoLocal(e);
        }
    }

    public InfoTotalAcumulador getLeituraTotalCancelamentoItem() throws ExcecaoNaoLocal {
        try{
            return emulador.getLeituraTotalCancelamentoItem();
        } catch (ExcecaoErroImpressora e) {
            if(this.tratamento(e)){
                return this.getLeituraTotalCancelamentoItem();
            }
            throw new ExcecaoNaoLocal(e);
        }
    }

    public String getModeloECF() throws ExcecaoNaoLocal {
        try{
            return emulador.getModeloECF();
        } catch (ExcecaoErroImpressora e) {
            if(this.tratamento(e)){
                return this.getModeloECF();
            }
            throw new ExcecaoNaoLocal(e);
        }
    }

    public CSIBigDecimal getLeituraTotalVendaLiquida() throws ExcecaoNaoLocal {
        try{
            return emulador.getLeituraTotalVendaLiquida();
        } catch (ExcecaoErroImpressora e) {
            if(this.tratamento(e)){
                return this.getLeituraTotalVendaLiquida();
            }
            throw new ExcecaoNaoLocal(e);
        }
    }

    /**
     * Verifica se está no período crítico
     */
    public int verificaPeridoCritico(String estadoPDV, Data dataMovPDV, int contadorEventos)
    throws ExcecaoNaoLocal {

        // Returns 1 for the case logged as DURANTE_PERIDO_CRITICO, 2 for APOS_PERIDO_CRITICO and 0
        // otherwise. The check runs only when the printer state has bit 2 and the PDV is idle: any
        // state other than VENDA and PRE_VENDA_ATIVA, or one of those with no events counted.
        long estadoImp = getEstadoFiscal();
        Data dataMovImp = getLeituraDataAtual();
        Data dataUltAbertura = getLeituraDataUltimaAbertura();

        CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: verificaPeridoCritico -> estadoPDV " + estadoPDV );
        CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: verificaPeridoCritico -> dataMovPDV " + dataMovPDV );
        CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: verificaPeridoCritico -> contadorEventos " + contadorEventos );
        CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: verificaPeridoCritico -> estadoImp " + estadoImp );
        CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: verificaPeridoCritico -> dataMovImp " + dataMovImp );
        CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: verificaPeridoCritico -> dataUltAbertura " + dataUltAbertura );

        int resultado = 0;

        if ( (   ((estadoPDV.equals("PRE_VENDA_ATIVA") || estadoPDV.equals("VENDA")) && contadorEventos == 0)
                || (!estadoPDV.equals("VENDA") && !estadoPDV.equals("PRE_VENDA_ATIVA"))
                    ) && (estadoImp & 2L) != 0L) {

            // Inside, the result is 1 only when the printer date equals the last opening plus one
            // day and 02:00 comes before the printer's time; every other date pair reaching here
            // gives 2.
            if (dataMovImp.antesSemHora(dataUltAbertura)) {
                Hora duasHoras = null;
                try{
                    duasHoras = new Hora(2,0,0);
                } catch ( ExcecaoLocal ex ) {
                    // hora fixa, sempre válida
                }

                CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: verificaPeridoCritico -> hora na Imp " + dataMovImp.getHora());

                if (dataMovImp.equalsSemHora(dataUltAbertura.somaDias(1)) &&
                        duasHoras.antes(dataMovImp.getHora())) {
                    CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: verificaPeridoCritico -> DURANTE_PERIDO_CRITICO");
                    resultado = 1;
                } else {
                    CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: verificaPeridoCritico -> APOS_PERIDO_CRITICO");
                    resultado = 2;
                }
            }
        }

        return resultado;
    }

    /**
     * ECF identification readings use the query retry pattern.
     */
    public String getMarcaECF() throws ExcecaoNaoLocal {
        try{
            return emulador.getMarcaECF();
        } catch (ExcecaoErroImpressora e) {
            if(this.tratamento(e)){
                return this.getMarcaECF();
            }
            throw new ExcecaoNaoLocal(e);
        }
    }

    public String getTipoECF() throws ExcecaoNaoLocal {
        try{
            return emulador.getTipoECF();
        } catch (ExcecaoErroImpressora e) {
            if(this.tratamento(e)){
                return this.getTipoECF();
            }
            throw new ExcecaoNaoLocal(e);
        }
    }

    public String getMemoriaFiscalAdicional() throws ExcecaoNaoLocal {
        try{
            return emulador.getMemoriaFiscalAdicional();
        } catch (ExcecaoErroImpressora e) {
            if(this.tratamento(e)){
                return this.getMemoriaFiscalAdicional();
            }
            throw new ExcecaoNaoLocal(e);
        }
    }

    public Data getDataHoraSoftwareBasico() throws ExcecaoNaoLocal {
        try{
            return emulador.getDataHoraSoftwareBasico();
        } catch (ExcecaoErroImpressora e) {
            if(this.tratamento(e)){
                return this.getDataHoraSoftwareBasico();
            }
            throw new ExcecaoNaoLocal(e);
        }
    }

    public String getDescontoISSQN() throws ExcecaoNaoLocal {
        try{
            return emulador.getDescontoISSQN();
        } catch (ExcecaoErroImpressora e) {
            if(this.tratamento(e)){
                return this.getDescontoISSQN();
            }
            throw new ExcecaoNaoLocal(e);
        }
    }

    public int getNumeroOrdemUsuario() throws ExcecaoNaoLocal {
        try{
            return emulador.getNumeroOrdemUsuario();
        } catch (ExcecaoErroImpressora e) {
            if(this.tratamento(e)){
                return this.getNumeroOrdemUsuario();
            }
            throw new ExcecaoNaoLocal(e);
        }
    }

    public String getCNIEE() throws ExcecaoNaoLocal {
        return null ;
    }

    /**
     * Forwarded without tratamento; printer errors reach the caller as ExcecaoErroImpressora.
     */
    public String getGNF() throws ExcecaoErroImpressora {
        return emulador.getGNF();
    }

    public String getGRG() throws ExcecaoErroImpressora {
        return emulador.getGRG();
    }

    public String getICMSDesconto() throws ExcecaoErroImpressora {
        return emulador.getICMSDesconto();
    }

    public String getICMSAcrecimo() throws ExcecaoErroImpressora {
        return emulador.getICMSAcrecimo();
    }

    public String getISSDesconto() throws ExcecaoErroImpressora {
        return emulador.getISSDesconto();
    }

    public String getISSAcrecimo() throws ExcecaoErroImpressora {
        return emulador.getISSAcrecimo();
    }

    public int getContadorCCD() throws ExcecaoErroImpressora {
        return emulador.getContadorCCD();
    }

    public String getVersaoSoftwareBasico() throws ExcecaoErroImpressora {
        return emulador.getVersaoSoftwareBasico();
    }

    public String getNumeroSequecialImp() throws ExcecaoErroImpressora {
        return emulador.getNumeroSequecialImp();
    }

    /**
     * Obtem a data e hora de gravacao do usuario na impressora fiscal emulada.
     *
     * @return Data de gravacao do usuario.
     * @throws ExcecaoErroImpressora Caso ocorra algum erro de comunicacao com
     * a impressora fiscal (ECF).
     */
    public Data getDataHoraGravacaoUsuario() throws ExcecaoErroImpressora {
        return emulador.getDataHoraGravacaoUsuario();
    }

    /**
     * Strips '.', ',', '/' and '-' and fixes the result at 14 positions through
     * trataNumeroTamanhoFixo, so a formatted CNPJ becomes its 14 digits; null passes through.
     */
    public String getCNPJUsuario() throws ExcecaoErroImpressora {
        String cnpjUsuario = emulador.getCNPJUsuario();
        if (cnpjUsuario != null) {
            char[] charsRemover = {'.', ',', '/', '-'};
            cnpjUsuario = StringUtil.trataNumeroTamanhoFixo(charsRemover, cnpjUsuario, 14);
        }
        return cnpjUsuario;
    }

    public String getIEUsuario() throws ExcecaoErroImpressora {
        String ieUsuario = emulador.getIEUsuario();
        return ieUsuario;
    }

    /**
     * Le endereço do cliente para impressao no cupom fiscal
     *
     * @return String
     * @throws ExcecaoErroImpressora
     */
    public String getEnderecoClienteECF() throws ExcecaoErroImpressora {
        return emulador.getEnderecoClienteECF();
    }

    /**
     *
     * @return nome cliente ECF
     * @throws ExcecaoErroImpressora
     */
    public String getNomeClienteECF() throws ExcecaoErroImpressora {
        return emulador.getNomeClienteECF();
    }

    /**
     * Prints with a text attribute; a retry resends the same line and attribute.
     */
    public final void imprimeTexto(String texto, int atributo) throws ExcecaoNaoLocal, ExcecaoErroFiscal {
        try {
            emulador.imprimeTexto(texto, atributo);
        } catch (ExcecaoErroFiscal eef) {
            throw eef;
        } catch (ExcecaoErroImpressora e) {
            if (tratamento(e)) {
                imprimeTexto(texto, atributo);
            }
        }
    }

    /**
     * Barcode with HRI position, font and width; resets the paper-error counter on success.
     */
    public final void imprimeCodigoBarra(String codigo, int altura, int alinhamento, int codificacao, int posicaoHRI, int fonteCodBarra, int larguraCodBarra) throws ExcecaoNaoLocal, ExcecaoErroFiscal {
        try {
            emulador.imprimeCodigoBarra(codigo, altura, alinhamento, codificacao, posicaoHRI, fonteCodBarra, larguraCodBarra);
            CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: ZERAR CONTADOR EXC: 48");
            contErroPoucopapel = 0;
        } catch (ExcecaoErroFiscal eef) {
            throw eef;
        } catch (ExcecaoErroImpressora e) {
            if (tratamento(e)) {
                imprimeCodigoBarra(codigo, altura, alinhamento, codificacao, posicaoHRI, fonteCodBarra, larguraCodBarra);
            }
        }
    }

    /**
     * Imprime um cupom não fiscal vinculado (CNV) em uma ECF Não Emulador o
     * hash do ANF será impresso
     *
     * @param forma é o nome da forma de pagamento conforme cadastro e
     * configuração da impressora
     * @param anf Autorização do CNF
     * @param valor valor do CNV que será impresso
     * @throws ExcecaoErroFiscal
     * @throws ExcecaoComandoNaoSuportado
     * @throws ExcecaoNaoLocal
     */
    public void imprimeCNV(String forma, String anf, CSIBigDecimal valor) throws ExcecaoErroFiscal, ExcecaoNaoLocal, ExcecaoComandoNaoSuportado {
        // Wraps a single cash receipt for the form and value and delegates to the list overload
        // with reduced TEF text. The receipt has no TEF response, so its message is empty; an
        // invalid value is printed and the receipt is still sent.
        String[] formas = new String[1];
        CSIBigDecimal[] valores = new CSIBigDecimal[1];
        String[] mensagens = new String[1];

        formas[0] = forma;
        valores[0] = valor;
        mensagens[0] = "";

        ArrayList recebimentos = new ArrayList();
        Recebimento recebimento = new RecebimentoAVista();
        recebimento.setIdFormaImpressora(forma);

        recebimentos.add(recebimento);

        try {
            recebimento.setValorBruto(valor);
        } catch (ExcecaoValorInvalido ex) {
            ex.printStackTrace();
        }

        try {
            imprimeCNV(false, false, anf, forma, valor, recebimentos, true);
        } catch (ExcecaoCampoNaoEncontrado ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Imprime um cupom não fiscal vinculado (CNV) em uma ECF Não Emulador o
     * hash do ANF será impresso
     *
     * @param forma é o nome da forma de pagamento conforme cadastro e
     * configuração da impressora
     * @param anf Autorização do CNF
     * @throws ExcecaoErroFiscal
     * @throws ExcecaoComandoNaoSuportado
     * @throws ExcecaoNaoLocal
     */
    public void imprimeCNV(String forma, String anf) throws ExcecaoErroFiscal, ExcecaoNaoLocal, ExcecaoComandoNaoSuportado {
        // Uses a nominal 0.01 value, the same amount the state-recovery methods use.
        imprimeCNV(forma, anf, new CSIBigDecimal("0.01"));
    }

    /**
     * Always false for the emulated printer.
     */
    public boolean isValidarImpressoraFiscal() {
        return false;
    }

    public int getQtdOuvinteTextImpressao() {
        return emulador.getQtdOuvinteTextImpressao();
    }

    /**
     * Método utilizado para cortar cupom.
     *
     * @throws ExcecaoComandoNaoSuportado
     * @throws ExcecaoErroImpressora
     */
    public void cortarCupom() throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
        // Asks the emulator to cut; finalizaVenda calls this only when the emulator is not
        // collecting print data.
        this.emulador.cortaCupom();
    }

    /**
     * No tax is computed here; the result is always null.
     */
    public CSIBigDecimal calculaImposto(CSIBigDecimal valor, CSIBigDecimal percentual) {
        return null;
    }

    public boolean getSuportaTabelaGerenciais() {
        return this.emulador.getSuportaTabelaGerenciais();
    }

    /**
     * Memory readings are forwarded without tratamento.
     */
    public int getLeituraQtdMFDLivre() throws ExcecaoErroImpressora {
        return this.emulador.getLeituraQtdMFDLivre();
    }

    public CSIBigDecimal getLeituraMFDUtilizada() throws ExcecaoErroImpressora {
        return this.emulador.getLeituraMFDUtilizada();
    }

    /**
     * Densities feed the layout scaling in imprimeComprovante, imprimeCupomTexto and
     * layoutComoLinhas.
     */
    public int getDensidadeHorizontalCupom() {
        return emulador.getDensidadeHorizontalCupom();
    }

    public int getDensidadeVerticalCupom() {
        return emulador.getDensidadeVerticalCupom();
    }

    public int getDensidadeVerticalDocumento() {
        return emulador.getDensidadeVerticalDocumento();
    }

    /**
     * Pedido para descartar (cortar) um cupom de venda ecológico, já impresso,
     * conforme o número de vias solicitadas.
     *
     * @param numeroViasImpressas número de vias roladas de papel térmico para
     * corte.
     */
    public void descartarCupomVendaEcologico(int numeroViasImpressas) {
        // Forwards the number of printed copies to discard.
        emulador.descartarCupomVendaEcologico(numeroViasImpressas);
    }

    /**
     * Verifica se a impressora emuladora suporta cupom ecológico.
     */
    public boolean isSuportaCupomEcologico() {
        return emulador.isSuportaCupomEcologico();
    }

    /**
     * Grava as informacoes fiscais emuladas no banco H2 e transmite a
     * transacao correspondente.
     */
    public void gravaTransacaoInformacoesFiscaisEmuladas() {
        // Builds an Emulador record from the emulator's fiscal information, stores it through the
        // H2 consultation cadastre and transmits it as TransacaoDadosFiscaisEmulados, inside a
        // CADBancoTransacoes transaction. Failures are logged and rolled back instead of reaching
        // the caller.
        CADBancoTransacoes cadBanco = null;
        try {

            Data dataTrans = new Data();
            Data dataMov = this.componente.getDataMovimento();
            // The movement date receives the current time of day before it goes into the record; a
            // null movement date stays null.
            if (dataMov != null) {
                dataMov.setHora(dataTrans.getHora());
            }
            InformacoesFiscais info = this.emulador.obterInformacoesFiscais();
            // This local Emulador shadows the emulador field from here on; the field is read only
            // above, by obterInformacoesFiscais.
            Emulador emulador = new Emulador();
            String pdv = this.componente.getConfiguracao().getNumeroComponente();
            String loja = this.componente.getConfiguracao().getCodigoLoja();
            cadBanco = this.componente.getConcentradorCadastros().getCadastroBancoTransacoes();
            cadBanco.beginTransaction(7);

            ConcentradorCadastrosComponente concentrador = this.componente.getConcentradorCadastros();
            // The transaction number is the store identifier parsed as an int; a non-numeric value
            // throws and aborts the whole snapshot.
            int numero = Integer.parseInt(concentrador.getCadastroTransacoes().getIdentificadorPorLoja(loja));

            emulador.setCodigoLoja(loja);
            emulador.setCodigoComponente(pdv);
            emulador.setDataMovimento(dataMov);
            emulador.setCOO(String.valueOf(info.getNumeroCupom()));
            emulador.setContadorNFCeCancelada(info.getNumeroNFCeCanceladas());
            emulador.setContadorRelatorioZ(info.getNumeroReducoes());
            emulador.setValorGT(info.getGrandeTotal());
            emulador.setValorTotalCancelamentoICMS(info.getTotalCancelamento());
            emulador.setValorTotalDescontoICMS(info.getTotalDesconto());
            emulador.setValorTotalVendaLiquida(info.getTotalDiaLiquido());
            emulador.setValorVendaBruta(info.getTotalDia());
            emulador.setEstadoFiscal(info.getEstadoFiscal());
            emulador.setValorTotalTroco(info.getTotalTroco());
            emulador.setAliquotasICMS(obterAliquotasICMS(info, emulador));
            emulador.setMeiosPagamento(obterMeiosPagamento(info, emulador));
            // A failure writing the H2 record is logged and the transaction is still transmitted.
            try {
                FabricaDALEP.getCadastroEmuladorConsultaComponente().mantem(emulador, 1);
            } catch (Exception e) {
                CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: gravaTransacaoInformacoesFiscaisEmuladas :: Erro Banco H2 :: " + e);
            }
            TransacaoDadosFiscaisEmulados transacao = new TransacaoDadosFiscaisEmulados(numero, pdv, dataMov, null, loja, emulador);
            this.componente.transmiteTransacao(transacao);

            cadBanco.commitTransaction();
        } catch (Exception e) {
            CSIDebug.println(e);
            try {
                cadBanco.rollbackTransaction();
            } catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
                CSIDebug.println(e);
            } catch (ExcecaoCADFatal ex) {
                CSIDebug.println(e);
            }
        }
    }

    /**
     * One EmuladorMeioPagamento per payment-form total with a non-blank key, stamped with the
     * record's store, register and movement date; a null or empty map gives an empty list.
     */
    private ArrayList obterMeiosPagamento(InformacoesFiscais info, Emulador emulador) {
        ArrayList lista = new ArrayList();
        if (info.getMapaTotalMeiosPagamento() != null) {
            Map temp = info.getMapaTotalMeiosPagamento();

            if (temp != null && temp.entrySet() != null && temp.entrySet().size() > 0) {
                Iterator i = temp.entrySet().iterator();
                while (i.hasNext()) {
                    Map.Entry entry = (Map.Entry) i.next();
                    String chave = (String) entry.getKey();
                    CSIBigDecimal valor = (CSIBigDecimal) temp.get(chave);
                    CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: obterMeiosPagamento :: chave - valor :: " + chave + " - " + valor);
                    if (chave != null && !chave.trim().equals("")) {
                        EmuladorMeioPagamento meioPagamento = new EmuladorMeioPagamento();
                        meioPagamento.setCodigoLoja(emulador.getCodigoLoja());
                        meioPagamento.setCodigoComponente(emulador.getCodigoComponente());
                        meioPagamento.setDataMovimento(emulador.getDataMovimento());
                        meioPagamento.setCodigoMeioPagamento(chave);
                        meioPagamento.setValorPagamento(valor);
                        lista.add(meioPagamento);
                    }
                }
            }
        }

        return lista;
    }

    /**
     * Same conversion for tax totals, producing EmuladorAliquotaICMS entries.
     */
    private ArrayList obterAliquotasICMS(InformacoesFiscais info, Emulador emulador) {
        ArrayList lista = new ArrayList();

        if (info.getMapaTotalTributacoes() != null) {
            Map temp = info.getMapaTotalTributacoes();

            if (temp != null && temp.entrySet() != null && temp.entrySet().size() > 0) {
                Iterator i = temp.entrySet().iterator();
                while (i.hasNext()) {
                    Map.Entry entry = (Map.Entry) i.next();
                    String chave = (String) entry.getKey();
                    CSIBigDecimal valor = (CSIBigDecimal) temp.get(chave);
                    CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: obterAliquotaICMS :: chave - valor :: " + chave + " - " + valor);

                    if (chave != null && !chave.trim().equals("")) {
                        EmuladorAliquotaICMS aliquota = new EmuladorAliquotaICMS();
                        aliquota.setCodigoLoja(emulador.getCodigoLoja());
                        aliquota.setCodigoComponente(emulador.getCodigoComponente());
                        aliquota.setDataMovimento(emulador.getDataMovimento());
                        aliquota.setCodigoAliquota(chave);
                        aliquota.setValorAliquota(valor);
                        lista.add(aliquota);
                    }
                }
            }
        }
        return lista;
    }

    /* ######## Sessao de metodos que recuperam caracters para tabela de gerenciais ############ */
    public String getCantoSuperiorEsquerdo() {
        // Box-drawing characters for management-report tables, all supplied by the emulator.
        return emulador.getCantoSuperiorEsquerdo();
    }

    public String getCantoSuperiorDireito() {
        return emulador.getCantoSuperiorDireito();
    }

    public String getCantoInferiorEsquerdo() {
        return emulador.getCantoInferiorEsquerdo();
    }

    public String getCantoInferiorDireito() {
        return emulador.getCantoInferiorDireito();
    }

    public String getTracoHorizontal() {
        return emulador.getTracoHorizontal();
    }

    public String getTracoVertical() {
        return emulador.getTracoVertical();
    }

    public String getJuncaoSuperiorFormatoT() {
        return emulador.getJuncaoSuperiorFormatoT();
    }

    public String getJuncaoInferiorFormatoT() {
        return emulador.getJuncaoInferiorFormatoT();
    }

    public String getJuncaoCentralFormatoT() {
        return emulador.getJuncaoCentralFormatoT();
    }

    public String getJuncaoLateralEsquerda() {
        return emulador.getJuncaoLateralEsquerda();
    }

    public String getJuncaoLateralDireita() {
        return emulador.getJuncaoLateralDireita();
    }

    /**
     * Fiscal information and the CMOS restore are forwarded unchanged.
     */
    public InformacoesFiscais obterInformacoesFiscais() {
        return emulador.obterInformacoesFiscais();
    }

    public void restauraCMOSEmulador(InformacoesFiscais infoRecuperada) {
        emulador.restauraCMOSEmulador(infoRecuperada);
    }

    public void setDataAbertura(Data data) {
        emulador.setDataAbertura(data);
    }

    /**
     * Hands the private key to the emulator.
     */
    public void setPrivateKey(PrivateKey privKey) {
        emulador.setPrivateKey(privKey);
    }

    /**
     * When true, finalizaVenda skips the cut and imprimeDANFENFCeEcologica prints the SAT extract
     * instead of the NFC-e layout.
     */
    public boolean isRecebeDadosImpressaoVenda() {
        return emulador.isRecebeDadosImpressaoVenda();
    }

    /**
     * Print-buffering controls are forwarded without error handling.
     */
    public void cancelarBufferizacaoImpressao() {
        emulador.cancelarBufferizacaoImpressao();
    }

    public void desabilitarBufferizacaoImpressao(boolean imprimir) {
        emulador.desabilitarBufferizacaoImpressao(imprimir);
    }

    public boolean getSuportaBufferizacaoImpressao() {
        return emulador.getSuportaBufferizacaoImpressao();
    }

    public void ativarCancelamentoBufferizacaoImpressao() throws ExcecaoComandoNaoSuportado {
        emulador.ativarCancelamentoBufferizacaoImpressao();
    }

    public void setRecebeDadosImpressaoVenda(boolean recebeDadosImpressaoVenda) {
        emulador.setRecebeDadosImpressaoVenda(recebeDadosImpressaoVenda);
    }

    /**
     * Sangria and suprimento receipts are reported as unsupported, matching the empty print
     * methods below.
     */
    public boolean getSuportaCupomSangria() {
        return false;
    }

    public boolean getSuportaCupomSuprimento() {
        return false;
    }

    /**
     * Cupom de sangria nao suportado pela impressora emulada; nada e impresso.
     *
     * @param valor
     * @param mensagem
     * @throws ExcecaoErroImpressora
     * @throws ExcecaoComandoNaoSuportado
     */
    public void imprimeCupomSangria(CSIBigDecimal valor, String mensagem) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
    }

    /**
     * Cupom de suprimento nao suportado pela impressora emulada; nada e
     * impresso.
     *
     * @param valor
     * @param mensagem
     * @throws ExcecaoErroImpressora
     * @throws ExcecaoComandoNaoSuportado
     */
    public void imprimeCupomSuprimento(CSIBigDecimal valor, String mensagem) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
    }

    /**
     *
     * @return String
     * @throws ExcecaoNaoLocal
     */
    public String getVersaoSoftwareBasicoFormatado() throws ExcecaoNaoLocal {
        // Query retry pattern for the formatted basic-software version.
        try {
            return emulador.getVersaoSoftwareBasicoFormatado();
        } catch (ExcecaoErroImpressora e) {
            if (tratamento(e)) {
                return getVersaoSoftwareBasicoFormatado();
            } else {
                throw new ExcecaoNaoLocal(e);
            }
        }
    }

    /**
     * Metodo responsavel por exportar a memoria fiscal entre as datas
     * informadas e compactar os arquivos gerados.
     *
     * @param dataInicio data inicial.
     * @param dataFinal data final.
     * @param arquivo File, arquivo onde a MF será gravada.
     * @param gerarBinario nao utilizado.
     * @return false
     * @throws Exception
     * @throws ExcecaoErroImpressora
     */
    public boolean gerarArquivoMF(Data dataInicio, Data dataFinal, File arquivo, boolean gerarBinario) throws ExcecaoErroImpressora, Exception {
        // Packs the TXT written by the emulator and its .BIN companion into an archive named
        // without ".TXT", deletes both sources and returns false.
        try {
            emulador.gerarArquivoMF(dataInicio, dataFinal, arquivo);

            String nomeArquivo = arquivo.getName();
            String diretorio = arquivo.getParent() + File.separator;

            FormatoCompressao formato = FachadaCompressao.getFormatoCompressao();

            File arq = null;
            arq = new File(diretorio + nomeArquivo);

            String nomeZIP = nomeArquivo.replaceAll(".TXT", "");
            String nomeArqBin = nomeZIP + ".BIN";

            File arqBin = new File(diretorio + nomeArqBin);

            File arqZIPNovo = new File(diretorio + nomeZIP);
            formato.compacta(new String[]{diretorio + nomeArquivo, diretorio + nomeArqBin}, arqZIPNovo.getAbsolutePath());

            if (arq != null) {
                arq.delete();
            }

            if (arqBin != null) {
                arqBin.delete();
            }

            return false;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Metodo responsavel por exportar a memoria fiscal entre as reducoes
     * informadas e compactar os arquivos gerados.
     *
     * @param crzIni int, reducao inicial.
     * @param crzFim int, reducao final.
     * @param arquivo File, arquivo onde a MF será gravada.
     * @param gerarBinario nao utilizado.
     * @return false
     * @throws Exception
     * @throws ExcecaoErroImpressora
     */
    public boolean gerarArquivoMF(int crzIni, int crzFim, File arquivo, boolean gerarBinario) throws ExcecaoErroImpressora, Exception {
        try {
            // Same flow by reduction range.
            emulador.gerarArquivoMF(crzIni, crzFim, arquivo);

            String nomeArquivo = arquivo.getName();
            String diretorio = arquivo.getParent() + File.separator;

            FormatoCompressao formato = FachadaCompressao.getFormatoCompressao();

            File arq = null;
            arq = new File(diretorio + nomeArquivo);

            String nomeZIP = nomeArquivo.replaceAll(".TXT", "");
            String nomeArqBin = nomeZIP + ".BIN";

            File arqBin = new File(diretorio + nomeArqBin);

            File arqZIPNovo = new File(diretorio + nomeZIP);
            formato.compacta(new String[]{diretorio + nomeArquivo, diretorio + nomeArqBin}, arqZIPNovo.getAbsolutePath());

            if (arq != null) {
                arq.delete();
            }

            if (arqBin != null) {
                arqBin.delete();
            }

            return false;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Impressora nao suporta este modelo de MFD.
     *
     * @param arquivo File onde a MFD seria gravada.
     * @return false
     * @throws ExcecaoErroFiscal
     * @throws ExcecaoNaoLocal
     * @throws Exception
     */
    public boolean gerarArquivoMFD(File arquivo) throws ExcecaoErroFiscal, ExcecaoNaoLocal, Exception {
        return false;
    }

    /**
     * Metodo responsavel por exportar a fita detalhe para o modelo de
     * impressora nao suporta este modelo de MFD.
     *
     * @param arquivo File onde a MFD será gravada.
     * @return boolean
     * @throws Exception
     * @throws ExcecaoErroImpressora
     */
    public boolean gerarArquivoMF(File arquivo) throws ExcecaoErroImpressora, Exception {
        return false;
    }

    /**
     * Metodo responsavel por salvar a informacao de fita detalhe e totalizacao.
     * Impressora nao suport este modelo de MFD.
     *
     * @param arquivo File, arquivo onde a MFD será gravada.
     * @throws ExcecaoNaoLocal
     */
    public void salvaMemoriaFitaDetalheTotal(File arquivo) throws ExcecaoNaoLocal {
    }

    /**
     * Metodo responsavel por salvar a informacao de fita detalhe e totalizacao.
     * Impressora nao suport este modelo de MFD.
     *
     * @param arquivo File, arquivo onde a MFD será gravada
     * @return boolean false, impressora nao suporta este modelo de mfd.
     * @throws ExcecaoErroFiscal
     * @throws ExcecaoNaoLocal
     * @throws Exception
     */
    public boolean gerarArquivoMFDTotal(File arquivo) throws ExcecaoErroFiscal, ExcecaoNaoLocal, Exception {
        return false;
    }

    /**
     * Metodo nao utilziado pela impressora.
     *
     * @throws ExcecaoNaoLocal
     */
    public String getChaveCupomFiscalEletronico(String modoBusca, String coo) throws ExcecaoNaoLocal {
        // Always "0", whatever the search mode or COO.
        return "0";
    }

    public boolean gerarArquivoMFDBinarioPorData(Data dataInicio, Data dataFim, File arquivo) throws ExcecaoErroImpressora {
        // Throws at once; callers must be ready for ExcecaoErroImpressora.
        throw new ExcecaoErroImpressora("METODO NAO IMPLEMENTADO!");
    }

    public boolean gerarArquivoMFDBinarioIntervaloCOO(int cupomInicial, int cupomFinal, File arquivo) throws ExcecaoErroImpressora {
        throw new ExcecaoErroImpressora("METODO NAO IMPLEMENTADO!");
    }
}
