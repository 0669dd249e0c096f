/*
 * Prints the payment receipt for store-credit installment payments on the point-of-sale printer
 * and holds helpers for talking to an external authorizer over TCP. processa reads the terminal
 * state held by GerenciadorCMOS and decides whether a receipt applies. If so, it prints a title,
 * customer lines, payment entries sorted by Comparador, insurance lines, tendered amounts, change,
 * total and optional limit lines. Every line is aligned by ajustaLinhaImpressao. On the connection
 * side, verificaConexaoComAutorizador gets a connector from inicializaConexao and sends a header
 * built by montaCabecalhoALTSA. The header's six-digit sequence comes from a counter file located
 * by getArquivoNsu. Building a header also overwrites the loja, pdv and codSolicitacao fields that
 * the getters expose.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtensivel;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.access.ConectorTCPIP;
import com.fensaro.services.exceptions.ExcecaoAutorizadorExternoOff;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.ParseTransaction.TraceLayoutTransaction;
import com.fensaro.util.StringUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A micro-operation whose entry point processa returns 2 when the operator display cannot be
 * updated and 0 in every other case, including after internal errors, which are only logged.
 */
public class MicImprimeComprovantePagtoCrediario extends MicroOperacao {

	/**
	 * Overwritten with the three-character terminal id each time a header is built, and returned
	 * by getPdv.
	 */
	private String pdv;
	/**
	 * Overwritten with the store code each time a header is built. Only the five-argument builder
	 * pads it to four characters before storing it.
	 */
	private String loja;
	
	/**
	 * Holds the three-digit request code last written into a header. getNumTrans and setNumTrans
	 * read and replace this same value.
	 */
	private String codSolicitacao;

	/**
	 * Connector timeout in milliseconds, starting at 5000. inicializaConexao replaces it only when
	 * the parameter parses, so a failed parse keeps whatever value it had before.
	 */
	protected int time_out_consulta = 5000;

	/**
	 * Message keys resolved through MensagensPDV.getDescricao at print time. The printed wording
	 * therefore comes from that table and not from these constants.
	 */
	private final String ROTATIVO	 		= "IMP206";
	private final String PARCELADO			= "IMP207";
	private final String COMPROVANTE_PAGAMENTO 		= "IMP209";
	private final String REIMPRESSAO	 	= "TEF46";

	/**
	 * Keys for the customer block and the column headings of the detail lines.
	 */
	private final String CODIGO	 			= "IMP211";
	private final String CLIENTE 			= "IMP210";
	private final String NSU	 			= "LB_NSU";
	private final String NAT_OP 			= "IMP189";
	private final String CARTAO 			= "IMP188";
	private final String TIPOPAGTO			= "IMP190";
	private final String TIPO 				= "IMP191";
	private final String CONTRATO 			= "IMP192";
	private final String PR 				= "IMP193";
	private final String VENCTO 			= "IMP194";
	private final String AC_ATR 			= "IMP195";
	private final String MULTA				= "IMP196";
	private final String DESCONTO			= "IMP197";
	private final String LOJA_ORIGEM		= "IMP198";
	
	/**
	 * Keys for the amount column heading and for the change and total lines at the bottom of the
	 * receipt.
	 */
	private final String VALOR 				= "PDV230";
	private final String VALOR_TOT 			= "IMP179";
	private final String VALOR_TROCO		= "IMP104";
	
	/**
	 * The insurance key is used both as the insurance section heading and as the description
	 * printed on each insurance line.
	 */
	private final String SEGURO           = "LBL_SEGURO";
	private final String DESCRICAO        = "PDV967";

	/**
	 * Keys for the optional limit block printed when ENVIA_IMPRIME_LIMITE is true.
	 */
	private final String LIMITE                      = "PDV1048";
	private final String LINHA_EXTRA_01              = "PDV1054";
	private final String LINHA_EXTRA_02              = "PDV1055";
	
	private final String TX_COBRANCA		= "IMP343";
	
	/**
	 * Key used as the type label when the card type is 3 or when an entry's document number is
	 * "1".
	 */
	private final String NROTATIVO			= "IMP398";
		
	/**
	 * Orders payment entries by contract number and then by installment count, so entries of one
	 * contract print together in installment order.
	 */
	class Comparador implements Comparator{
		/**
		 * A contract number is parsed as a long after removing hyphens, and a null one counts as
		 * 0. For example, "12-34" becomes 1234, so it sorts after "99". If parsing fails, for
		 * instance on letters, the whole comparison returns 0 and the pair is treated as equal.
		 */
		public int compare(Object ipe1, Object ipe2){
			int numeroParcela1 = 0, numeroParcela2 = 0;
			try{
				Long numeroContrato1;
				if(((InformacoesPagamentoExtensivel)ipe1).getNumeroDoc()!=null){
					numeroContrato1 = new Long(Long.parseLong(((InformacoesPagamentoExtensivel)ipe1).getNumeroDoc().replaceAll("-","")));
				}else{
					numeroContrato1 = new Long(0);
				}
				Long numeroContrato2;
				if(((InformacoesPagamentoExtensivel)ipe2).getNumeroDoc()!=null){
					numeroContrato2 = new Long(Long.parseLong(((InformacoesPagamentoExtensivel)ipe2).getNumeroDoc().replaceAll("-","")));
				}else{
					numeroContrato2 = new Long(0);
				}
				
				// Installment counts break ties only when both contract numbers are equal.
				numeroParcela1 = ((InformacoesPagamentoExtensivel)ipe1).getNumParcelas();
				numeroParcela2 = ((InformacoesPagamentoExtensivel)ipe2).getNumParcelas();
				
				CSIDebug.println("MicImprimeComprovantePagtoCrediario:: Comparador -> numeroContrato1: "+numeroContrato1);
				CSIDebug.println("MicImprimeComprovantePagtoCrediario:: Comparador -> numeroContrato2: "+numeroContrato2);
				CSIDebug.println("MicImprimeComprovantePagtoCrediario:: Comparador -> numeroParcela1: "+numeroParcela1);
				CSIDebug.println("MicImprimeComprovantePagtoCrediario:: Comparador -> numeroParcela2: "+numeroParcela2);
								
				if(numeroContrato1.compareTo(numeroContrato2)<0){
					CSIDebug.println("MicImprimeComprovantePagtoCrediario:: Comparador -> -1 (1)");
					return -1;
				}else{
					if(numeroContrato1.compareTo(numeroContrato2)==0){
						CSIDebug.println("MicImprimeComprovantePagtoCrediario:: Comparador -> 0 (1)");
						if(numeroParcela1<numeroParcela2){
							CSIDebug.println("MicImprimeComprovantePagtoCrediario:: Comparador -> -1 (2)");
							return -1;
						}else if(numeroParcela1==numeroParcela2){
							CSIDebug.println("MicImprimeComprovantePagtoCrediario:: Comparador -> 0 (2)");
							return 0;
						}else{
							CSIDebug.println("MicImprimeComprovantePagtoCrediario:: Comparador -> 1 (2)");
							return 1;
						}
					}else{
						CSIDebug.println("MicImprimeComprovantePagtoCrediario:: Comparador -> 1 (1)");
						return 1;
					}
				}
			}catch(Throwable e){
				CSIDebug.println("MicImprimeComprovantePagtoCrediario:: Comparador -> 0 (Exception)");
				CSIDebug.println(e);
				return 0;
			}
		}

		/**
		 * This overloads equals rather than overriding it. It delegates to the inherited
		 * equals(Object), which compares the argument's identity with this comparator.
		 */
		public boolean equals(InformacoesPagamentoExtensivel ipe){
			return equals((Object) ipe);
		}
	}

	/**
	 * Imprime o comprovante de pagamento do crediario.
	 */

	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao ) throws ExcecaoNaoLocal {
		
		// Collects the printer manager, the locale formatter and the CMOS state that the rest of
		// the method reads from and prints with.
		ControladorPerifericos control = componente.getPerifericos();
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
		GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos ();
	
		// The maximum number of characters per printer line. Every centred, padded or
		// right-aligned line is built to this width.
		int tamanhoLinha = imp.getTamanhoMaximoLinhaTexto();
		// Stores the current transaction key number as the transaction number before anything is
		// printed.
		cmos.setNumeroTransacao(cmos.getChaveTransacao().getNumero());
		
	    CSIDebug.println("MicImprimeComprovantePagtoCrediario:: Tamanho da linha no ECF: " + Integer.toString(tamanhoLinha));
		CSIDebug.println("MicImprimeComprovantePagtoCrediario:: valor do troco " + cmos.getTrocoRecebimento());		
		
	// If the operator display cannot be cleared or written, the method returns 2 at once and
	// prints nothing.
	try {
	    control.limpaDisplay("Operador");
        control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"), "");
     } catch (ExcecaoNaoLocal e1) {
       return 2;
     }

	// A separator made of dashes as wide as the printer line, reused between every block of the
	// receipt.
	String linhas = StringUtil.completaString("-", imp.getTamanhoMaximoLinhaTexto(), '-', false);
	
	CSIDebug.println("MicImprimeComprovantePagtoCrediario:: Tentando iniciar a impressão das linhas do comprovante...");
	//Verificando se eh pagamento de crediario
	Hashtable hash = cmos.getMapOperacaoValor();
	// Set when any key of the operation map equals "PAGAMENTO CREDIARIO", ignoring case. The keys
	// are cast to String, and a null map leaves this false.
	boolean pagamentoCrediario = false;
	CSIDebug.println("MicImprimeComprovantePagtoCrediario::Hash - " + hash);
	if(hash != null){
		CSIDebug.println("MicImprimeComprovantePagtoCrediario::Tamanho Hash - " + hash.size());
		Enumeration chaves = hash.keys();
		while(chaves.hasMoreElements())
		{
			String tipoOperacao = (String) chaves.nextElement();
	
			CSIDebug.println("MicImprimeComprovantePagtoCrediario::Tipo operacao Hash - " + tipoOperacao);                   
	
			if (tipoOperacao.equalsIgnoreCase("PAGAMENTO CREDIARIO")) {
				CSIDebug.println("MicImprimeComprovantePagtoCrediario::tipoOperacao.equalsIgnoreCase(PAGAMENTO CREDIARIO) - " + tipoOperacao.equalsIgnoreCase("PAGAMENTO CREDIARIO"));
				pagamentoCrediario = true;
			}
		}
	}
	CSIDebug.println("MicImprimeComprovantePagtoCrediario::pagamentoCrediario = " + pagamentoCrediario);          

	// A receipt is printed only when at least one of three conditions holds: the CMOS operation
	// type matches, the event is a reprint, or the map scan found a matching key. Otherwise the
	// method skips straight to returning 0.
	if((cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equalsIgnoreCase("PAGAMENTO_CREDIARIO")) ||
       (evento.getIdEvento() != null && evento.getIdEvento().equalsIgnoreCase("IMPRESSAO_PAGAMENTOS")) || 
       (pagamentoCrediario)){
	
	CSIDebug.println("MicImprimeComprovantePagtoCrediario:: Iniciando a impressão das linhas do comprovante...");
	
	// Any Exception raised while printing is logged and the method still returns 0. Lines already
	// sent to the printer stay printed.
	try{
		
		String simboloMoeda = componente.getConfiguracao().getMoedaPadrao().getSimbolo();

		// These start empty so that missing customer data still prints its labels, just with blank
		// values.
		String codigoCartao = "";
		String nomeCliente = "";
		String lojaOrigem = "";
		String nsu = "";
		String tipoPagto = "";
		String numeroDoc = "";		
		String parcela = "00";
		
		CSIBigDecimal valorPagamento = CSIBigDecimal.ZERO;
		CSIBigDecimal valorMulta = CSIBigDecimal.ZERO;
		CSIBigDecimal valorDesconto = CSIBigDecimal.ZERO;
		CSIBigDecimal valorJuros = CSIBigDecimal.ZERO;
		CSIBigDecimal valorParcela = CSIBigDecimal.ZERO;
		CSIBigDecimal valorTotal = CSIBigDecimal.ZERO;
		// The change amount is read once here and compared with zero near the end of the receipt.
		CSIBigDecimal valorTroco = cmos.getTrocoRecebimento();
		
        // Collects one Vector per insurance item across all payment entries, holding a Data, a
        // CSIBigDecimal and a String in that order. They are printed in their own section after
        // the entry loop.
        Vector vetorDeSeguros = new Vector();		
		
		// Not reset between entries. An entry without a due date, or whose date fails to format,
		// prints the last date that was formatted, or "null" if none has been formatted yet.
		String novaDataVencimento = null;

		DadosClienteCrediario dados = cmos.getDadosClienteCrediario();

		// With customer data present, the card code is the code followed by its check digit. For
		// example, code "12345" and digit "6" print as "123456". Without that data, the CMOS
		// customer identification is used instead.
		if( dados != null ) {
			
			CSIDebug.println("MicImprimeComprovantePagtoCrediario:: dados != null ");
			CSIDebug.println("MicImprimeComprovantePagtoCrediario:: dados = " + dados.getCodCartao());
			
			if( (dados.getNomeCliente() != null) && (!dados.getNomeCliente().equals("")) ) {
				nomeCliente = dados.getNomeCliente() + "";
			}
			
			if( (dados.getCodCartao() != null) && (!dados.getCodCartao().equals("")) ) {
				codigoCartao = dados.getCodCartao() + "";
			}
			
			if( (dados.getDigitoCartao() != null) && (!dados.getDigitoCartao().equals("")) ) {
				codigoCartao = codigoCartao + dados.getDigitoCartao();
			}
			
			if( dados.getLoja() != null ) {
				lojaOrigem = dados.getLoja();
			}
		}else{
			CSIDebug.println("MicImprimeComprovantePagtoCrediario:: dados == null ");
			CSIDebug.println("MicImprimeComprovantePagtoCrediario:: dados = " + cmos.getIdentificacaoCliente());
			if(cmos.getIdentificacaoCliente() != null){
				codigoCartao = cmos.getIdentificacaoCliente();
			}
		}
		
		// Card types 1, 2 and 3 pick the starting type label, and any other value leaves it empty.
		// The entry loop replaces this label whenever an entry has a document number.
		if( cmos.getTipoCartao() == 1 ) {
			tipoPagto = MensagensPDV.getDescricao(ROTATIVO) + " ";
		} else if( cmos.getTipoCartao() == 2 ) {
			tipoPagto = MensagensPDV.getDescricao(PARCELADO);
		} else if(cmos.getTipoCartao() == 3){
			tipoPagto = MensagensPDV.getDescricao(NROTATIVO) + " ";
		}
		
		// A missing payment set is replaced by an empty one, so the entry loop below simply runs
		// zero times.
		ConjuntoInformacoesPagamento conj = cmos.getInformacoesPagamento();
		if(cmos.getInformacoesPagamento() == null){
			conj = new ConjuntoInformacoesPagamento();
		}
        
        InformacoesPagamentoExtensivel infoPagamento = null;
        
		// The transaction number is left-padded with zeros to nine digits, for example 4521
		// becomes "000004521". A missing key or a zero number leaves the NSU blank.
		if(cmos.getChaveTransacao()!=null && cmos.getChaveTransacao().getNumero()!=0){
			nsu = StringUtil.completaString(""+cmos.getChaveTransacao().getNumero(),9,'0',true);
		}
		
		imp.imprimeTexto (StringUtil.centraliza(MensagensPDV.getDescricao(COMPROVANTE_PAGAMENTO), tamanhoLinha ));

		// On a reprint event a second centred line marks the receipt as a reprint.
		if(evento.getIdEvento() != null && evento.getIdEvento().equalsIgnoreCase("IMPRESSAO_PAGAMENTOS")){
			imp.imprimeTexto (StringUtil.centraliza(MensagensPDV.getDescricao(REIMPRESSAO).trim(), tamanhoLinha ));
			CSIDebug.println("MicImprimeComprovantePagtoCrediario:: Linha 1: " + StringUtil.centraliza(MensagensPDV.getDescricao(REIMPRESSAO).trim(), tamanhoLinha ));
		}

		imp.imprimeTexto(linhas);
		
		// Defaults to "false" when the parameter does not exist.
		String reducaoPapelEliminarLojaOrigemNsu = "false";
		
		if (ParametrosGeraisPDV.existeConstante("REDUCAO_PAPEL_ELIMINAR_LOJA_ORIGEM_NSU")) reducaoPapelEliminarLojaOrigemNsu = ParametrosGeraisPDV.getDescricao("REDUCAO_PAPEL_ELIMINAR_LOJA_ORIGEM_NSU").trim();	                    		

		// new Boolean(String) is true only for "true" in any letter case. In that case the card
		// and name share one unlabelled line. Otherwise four labelled lines are printed, for code,
		// customer, origin store and NSU.
		if(new Boolean(reducaoPapelEliminarLojaOrigemNsu).booleanValue()) {
		    CSIDebug.println("MicImprimeComprovantePagtoCrediario:: reducao de papel true");
			imp.imprimeTexto(ajustaLinhaImpressao(codigoCartao + " " + nomeCliente, "", tamanhoLinha));
		} else {
		    imp.imprimeTexto(ajustaLinhaImpressao(MensagensPDV.getDescricao(CODIGO) + " " + codigoCartao, "", tamanhoLinha));
			imp.imprimeTexto(ajustaLinhaImpressao(MensagensPDV.getDescricao(CLIENTE) + " " + nomeCliente, "", tamanhoLinha));
			imp.imprimeTexto(ajustaLinhaImpressao(MensagensPDV.getDescricao(LOJA_ORIGEM) + " " + lojaOrigem, "", tamanhoLinha));
			imp.imprimeTexto(ajustaLinhaImpressao(MensagensPDV.getDescricao(NSU) + " " + nsu, "", tamanhoLinha));
		}		

		// Makes sure the column heading is printed once, just before the first entry that is not a
		// coupon entry.
		boolean jaImprimiuOCabecalho = false;
		
		Collection coll = conj.collection();
        if(coll != null){
    		Object ipeArray []=coll.toArray();

    		// Sorting the array, instead of walking the collection, fixes the print order to
    		// contract first and then installment.
    		Arrays.sort(ipeArray, new Comparador());

    		for (int i=0; i < ipeArray.length; i++) {
    			infoPagamento = (InformacoesPagamentoExtensivel) ipeArray[i];
    			
    			// The amounts are reset for each entry so that values from the previous entry
    			// never leak into this one.
    			valorParcela = CSIBigDecimal.ZERO;
    			valorJuros = CSIBigDecimal.ZERO;
    			valorMulta = CSIBigDecimal.ZERO;
    			valorDesconto = CSIBigDecimal.ZERO;
    			valorPagamento = CSIBigDecimal.ZERO;    			
        			        			
    			if(infoPagamento != null){
    				// Document number "0" selects the ROTATIVO label, "1" selects the NROTATIVO
    				// label, and anything else selects PARCELADO. A null document number keeps the
    				// previous entry's number and label.
    				if(infoPagamento.getNumeroDoc() != null){
    					numeroDoc = infoPagamento.getNumeroDoc();
    					if(numeroDoc.trim().equalsIgnoreCase("0") || numeroDoc.trim().equalsIgnoreCase("1") ) { 
    					    if(numeroDoc.trim().equalsIgnoreCase("0") ) {
    					        tipoPagto = MensagensPDV.getDescricao(ROTATIVO) + " ";
    					    } else if(numeroDoc.trim().equalsIgnoreCase("1") ) {
    					        tipoPagto = MensagensPDV.getDescricao(NROTATIVO);
    					    }
						} else{
						    tipoPagto = MensagensPDV.getDescricao(PARCELADO);
						}
					}
    				
    				// The insurance arrays are walked by the length of the codes array. A triplet
    				// is kept only when its date, code and a strictly positive value are all
    				// present. For example, values 10.00 and 0.00 keep only the first, making
    				// totalSeguro 10.00 for this entry.
    				CSIBigDecimal totalSeguro = CSIBigDecimal.ZERO;  
                    if(infoPagamento.getDataVencimentoSeguro() != null && infoPagamento.getValorSeguro() != null && infoPagamento.getCodigoSeguro() != null){
                        Data[] datasSeguros = infoPagamento.getDataVencimentoSeguro();  
                        CSIBigDecimal[] valoresSeguros = infoPagamento.getValorSeguro();
                        String[] codigosSeguros = infoPagamento.getCodigoSeguro();
                        	                                                      
                        for(int k = 0; k < codigosSeguros.length; k++){
                            if( datasSeguros[k] != null && 
                            		valoresSeguros[k] != null && valoresSeguros[k].greater(CSIBigDecimal.ZERO) && 
                            		codigosSeguros[k] != null){
                                Data dataSeguro = datasSeguros[k];
                                CSIBigDecimal valorSeguro = valoresSeguros[k];
                                String codigoSeguro = codigosSeguros[k];
                                Vector vetor = new Vector();
                                vetor.add(dataSeguro);
                                vetor.add(valorSeguro);
                                vetor.add(codigoSeguro);
                                vetorDeSeguros.add(vetor);
                                totalSeguro  = totalSeguro.add(valorSeguro);
                            }
                        }
                    }
                    if(infoPagamento.getValorParcelas() != null) {
                    	valorParcela = infoPagamento.getValorParcelas() ;
                    } 
    				
    				// The installment number is shown padded to two digits, so 3 prints as "03".
    				// It is used only for contract entries with a non-zero count; documents "0"
    				// and "1", or a zero count, print "00".
    				if(!numeroDoc.trim().equalsIgnoreCase("0") && !numeroDoc.trim().equalsIgnoreCase("1") && infoPagamento.getNumParcelas()!=0){
    					parcela = StringUtil.completaString(""+infoPagamento.getNumParcelas(),2,'0',true);
    				}else{
    					parcela = "00";
    				}

    				CSIDebug.println("MicImprimeComprovantePagtoCrediario:: Contrato: " + numeroDoc);
    				CSIDebug.println("MicImprimeComprovantePagtoCrediario:: Parcela : " + parcela);
    				
    				if(infoPagamento.getvalorJuros() != null) {
    					valorJuros = infoPagamento.getvalorJuros();
				    }
    			
    				// The tariff value fills the MULTA column.
    				if(infoPagamento.getValorTarifa() != null) {
    					valorMulta = infoPagamento.getValorTarifa();
				    }
    			
    				if(infoPagamento.getvalorDesconto() != null) {
    					valorDesconto = infoPagamento.getvalorDesconto();
				    }
    			
				    if(infoPagamento.getDataVencimento() != null) {
				    	Data dataVencimento = infoPagamento.getDataVencimento();
				    	try {
				        // The day/month/year pattern is passed to the locale formatter. A
				        // formatting failure is ignored and leaves the previous date in place.
				        novaDataVencimento = inter.dataToString("dd/mm/yy", dataVencimento);
				    	} catch (ExcecaoDadoInvalido e) {
				    	}
				    }
    			
				    // The payment-type heading gains an extra label when the entry has a positive
				    // value received by card brand.
				    String strTipoPagto = MensagensPDV.getDescricao(TIPOPAGTO);
				                    	
				    if(infoPagamento != null) {
				        if( infoPagamento.getValorRecebBand() != null && infoPagamento.getValorRecebBand().greater(CSIBigDecimal.ZERO)) {
				        	strTipoPagto += " " + MensagensPDV.getDescricao("PDV1040");
				        }
				    }				    
				                    	
				    CSIBigDecimal valorTaxaCobranca = infoPagamento.getValorTaxaCobranca();

				    // The entry amount is interest plus tariff minus discount plus installment
				    // plus collection fee. For example, 2.00 + 1.50 − 0.50 + 100.00 + 1.00 gives
				    // 104.00. The installment value here still includes insurance.
				    valorPagamento = valorPagamento.add(valorJuros);
				    valorPagamento = valorPagamento.add(valorMulta);
				    valorPagamento = valorPagamento.subtract(valorDesconto);
				    valorPagamento = valorPagamento.add(valorParcela);
				    valorPagamento = valorPagamento.add(valorTaxaCobranca);
				    
				    String cupom = null;
				    String[] linhas2=null;
				                    	
				    // A coupon is used only when the brand value is positive and the coupon text
				    // is not blank.
				    if(infoPagamento != null) {
				        if (infoPagamento.getValorRecebBand() != null && infoPagamento.getValorRecebBand().greater(CSIBigDecimal.ZERO) && infoPagamento.getCupom() != null && !infoPagamento.getCupom().trim().equals("")) {
				        	cupom = infoPagamento.getCupom();
				        }
				    }				                    	
				                    	
				    // Added before any skip below, so every entry counts toward the printed total,
				    // including entries that print no detail line.
				    valorTotal = valorTotal.add(valorPagamento); 				    
				                    	
				    // A coupon entry gets its own heading block followed by the coupon's text
				    // lines, and no detail lines.
				    if(cupom != null && !cupom.trim().equals("")) {
				       imp.imprimeTexto(linhas);
				       imp.imprimeTexto(ajustaLinhaImpressao ( MensagensPDV.getDescricao(NAT_OP) + " " + MensagensPDV.getDescricao(CARTAO) + "  " + strTipoPagto, "", tamanhoLinha));
				       imp.imprimeTexto(linhas);
				       linhas2 = formataLinhasCupom(imp, cupom);
				       for(int j=0; j<linhas2.length;j++){
				                imp.imprimeTexto(linhas2[j]);
				            }
				        }			
				        else{
					       if(!jaImprimiuOCabecalho){  
					       		// A ROTATIVO entry whose installment value equals its insurance
					       		// total is skipped here, because its amount appears in the
					       		// insurance section. The trim removes the trailing space added to
					       		// that label. Since the flag is still false, the next entry prints
					       		// the heading.
					       		if(tipoPagto.trim().equalsIgnoreCase(MensagensPDV.getDescricao(ROTATIVO)) && 
                                            infoPagamento.getValorParcelas() != null && infoPagamento.getValorParcelas().equals(totalSeguro)){
					       			// parcela composta apenas de seguro: nada a imprimir aqui
					       			continue;
					       		}else{
									imp.imprimeTexto(linhas);
									imp.imprimeTexto(ajustaLinhaImpressao ( MensagensPDV.getDescricao(NAT_OP) + " " + MensagensPDV.getDescricao(CARTAO) + "  "+ strTipoPagto, "", tamanhoLinha));
									imp.imprimeTexto(linhas);
									imp.imprimeTexto(ajustaLinhaImpressao ( MensagensPDV.getDescricao(TIPO) + "   " + MensagensPDV.getDescricao(CONTRATO)+"  "+MensagensPDV.getDescricao(PR)+ "  " +MensagensPDV.getDescricao(VENCTO) , MensagensPDV.getDescricao(VALOR), tamanhoLinha));
									imp.imprimeTexto(ajustaLinhaImpressao ( "   " + MensagensPDV.getDescricao(MULTA)+ "    " + MensagensPDV.getDescricao(AC_ATR) +" "+ MensagensPDV.getDescricao(DESCONTO)+ "   " +MensagensPDV.getDescricao(TX_COBRANCA), "", tamanhoLinha));
									imp.imprimeTexto(linhas);
					       		}
						        jaImprimiuOCabecalho = true;
				        	}
				        		
				        	// Detail lines are printed only for a positive installment. The first
				        	// line shows type, contract padded to eleven digits ("12345" becomes
				        	// "00000012345"), installment and due date, with the installment minus
				        	// insurance right-aligned in eleven columns.
				        	if(valorParcela.greater(CSIBigDecimal.ZERO)){
				        		imp.imprimeTexto ( ajustaLinhaImpressao (tipoPagto + " " 
										 + StringUtil.completaString(numeroDoc,11,'0',true) + " " 
								            	                		 + parcela + " " + novaDataVencimento, StringUtil.completaString(inter.numeroToString(valorParcela.subtract(totalSeguro)), 11,' ',true), tamanhoLinha));                 
									
				        		// The second detail line has fixed-width right-aligned columns:
				        		// interest 9, tariff 9, discount 10 and collection fee 9, which
				        		// matches the heading printed above.
				        		imp.imprimeTexto ( ajustaLinhaImpressao (StringUtil.completaString(inter.numeroToString(valorJuros), 9,' ',true) 
												 + StringUtil.completaString(inter.numeroToString(valorMulta), 9,' ',true) 
								            		                		 + StringUtil.completaString(inter.numeroToString(valorDesconto), 10,' ',true) 
								            		                		 + StringUtil.completaString(inter.numeroToString(valorTaxaCobranca), 9,' ',true), "", tamanhoLinha));
				        	}
				        }
    			}

            }
            
            
            
			// The insurance heading is printed once, and only when at least one insurance triplet
			// was collected.
			if (vetorDeSeguros.size() > 0) { 
                imp.imprimeTexto(linhas);
                imp.imprimeTexto(ajustaLinhaImpressao(MensagensPDV.getDescricao(NAT_OP) + " " + MensagensPDV.getDescricao(SEGURO), "", tamanhoLinha));
                imp.imprimeTexto(linhas);
                //Ex.: Tipo    Descricao     Vencto              Valor
                imp.imprimeTexto(ajustaLinhaImpressao(MensagensPDV.getDescricao(TIPO) + "    " + MensagensPDV.getDescricao(DESCRICAO)
                + "    " + MensagensPDV.getDescricao(VENCTO) + "     ", MensagensPDV.getDescricao(VALOR), tamanhoLinha));                
                imp.imprimeTexto(linhas);
             }

             for (int k = 0; k < vetorDeSeguros.size(); k++) {
                    Vector vetorSeguro = (Vector) vetorDeSeguros.get(k);
                    Data dataSeguro = (Data) vetorSeguro.get(0);
                    CSIBigDecimal valorSeguro = (CSIBigDecimal) vetorSeguro.get(1);
                    String codigoSeguro = (String) vetorSeguro.get(2);
                    // Day, month and year are joined with slashes exactly as Data returns them,
                    // without zero padding. The value goes at the right edge of the line.
                    imp.imprimeTexto(ajustaLinhaImpressao(codigoSeguro + "    " + MensagensPDV.getDescricao(SEGURO) + "     " + dataSeguro.getDia() + "/" + dataSeguro.getMes() + "/" + dataSeguro.getAno(), inter.numeroToString(valorSeguro), tamanhoLinha));
             }			
			
				 // Lists the tendered amounts found among the transaction's payment items:
				 // cash-type receipts with a non-zero value, and deferred receipts with a positive
				 // down payment.
				 if (cmos != null && cmos.getConjuntoEventoTransacao() != null && cmos.getConjuntoEventoTransacao().tamanho() > 0) {
			     	Enumeration e = cmos.getConjuntoEventoTransacao().elementos();
			    	while(e.hasMoreElements()){
			            Object o = e.nextElement();
			            if(o instanceof ItemPagamento){
			                ItemPagamento item = (ItemPagamento) o;
			                if(item.getRecebimento() != null){
			                	if(item.getRecebimento() instanceof RecebimentoAVista){
			                		RecebimentoAVista recAVista = (RecebimentoAVista) item.getRecebimento();
			    					if((recAVista.getRecebimento() != null) && (recAVista.getRecebimento().getValor() != null) && 
									  !recAVista.getRecebimento().getValor().equals(CSIBigDecimal.ZERO)){ 
			    						// The inner call builds a 30-character left column: the
			    						// form label followed by the dotted filler ending in the
			    						// currency symbol. The outer call then right-aligns the
			    						// amount, padded to eleven, on the full printer line.
			    						imp.imprimeTexto(ajustaLinhaImpressao(ajustaLinhaImpressao(recAVista.getIdFormaImpressora(), "............... " +simboloMoeda, 30), StringUtil.completaString(inter.numeroToString(recAVista.getRecebimento().getValor()), 11,' ',true), tamanhoLinha));
			    					}
			    					continue;
			    				}else if(item.getRecebimento() instanceof RecebimentoAPrazo){
			       					RecebimentoAPrazo recAPrazo = (RecebimentoAPrazo) item.getRecebimento();
			       					if(recAPrazo.getEntrada() != null && (recAPrazo.getEntrada().getValorRecebimento() != null && recAPrazo.getEntrada().getValorRecebimento().greater(CSIBigDecimal.getZero()))){
										imp.imprimeTexto(ajustaLinhaImpressao(ajustaLinhaImpressao(recAPrazo.getIdFormaImpressora(), "............... " +simboloMoeda, 30), StringUtil.completaString(inter.numeroToString(recAPrazo.getEntrada().getValorRecebimento()), 11,' ',true), tamanhoLinha));
			       					}
			    				}
			                }
			            }
			        }
			    }

			    // The change line appears only when the change amount is above zero.
			    if(valorTroco.greater(CSIBigDecimal.ZERO)) {
					imp.imprimeTexto(ajustaLinhaImpressao(ajustaLinhaImpressao (MensagensPDV.getDescricao(VALOR_TROCO), "............... " + simboloMoeda, 30), StringUtil.completaString(inter.numeroToString(valorTroco), 11,' ',true), tamanhoLinha));			    	
			    }
			
				// The total is the sum of every entry amount from the loop, formatted like the
				// other amount lines.
				imp.imprimeTexto(ajustaLinhaImpressao(ajustaLinhaImpressao (MensagensPDV.getDescricao(VALOR_TOT), "............... " + simboloMoeda, 30),     StringUtil.completaString(inter.numeroToString(valorTotal), 11,' ',true), tamanhoLinha));

				// Outside emulated fiscal mode, the component is cast to PDV to print its
				// authorization NSU text for the transaction number.
				if (!imp.isModoFiscalEmulada()) {
					imp.imprimeTexto(((PDV) componente).getNsuOperAut(cmos.getChaveTransacao().getNumero(), tamanhoLinha));
				}				

                // The limit block needs ENVIA_IMPRIME_LIMITE to be "true" and customer data to be
                // present. Any exception inside it is logged and does not affect the lines printed
                // above.
                String param = ParametrosGeraisPDV.getDescricao("ENVIA_IMPRIME_LIMITE");
                
                if(new Boolean(param).booleanValue() && cmos.getDadosClienteCrediario() != null) {
                    CSIBigDecimal limite = CSIBigDecimal.ZERO;
                    try {                  
                        // On the first pass the lines are printed and the data is marked as
                        // printed, with the limit saved. Later passes, such as a reprint, take the
                        // other branch and print the same lines again from the saved values.
                        if (!cmos.getDadosClienteCrediario().isParcelaFacilImpressa()) {
                            limite = cmos.getDadosClienteCrediario().getValorParcelaFacil();
                            if ((limite != null && limite.greater(CSIBigDecimal.ZERO)) || (cmos.getDadosClienteCrediario().getLimiteCredLiquidoNovoRotativo()!=null && 
                            		cmos.getDadosClienteCrediario().getLimiteCredLiquidoNovoRotativo().greater(CSIBigDecimal.ZERO))) { 
                                     
                                if(cmos.getDadosClienteCrediario().getLimiteCredLiquidoNovoRotativo() != null && cmos.getDadosClienteCrediario().getLimiteCredLiquidoNovoRotativo().greater(CSIBigDecimal.ZERO)){
                                	imp.imprimeTexto(MensagensPDV.getDescricao("LIMITE_ROTATIVO")
                                				+ StringUtil.completaString(inter.numeroToString(cmos.getDadosClienteCrediario().getLimiteCredLiquidoNovoRotativo()), 11, ' ', true)
                                				+ ""
                               					, 
                               					1);
                                }                          
                                // Null becomes zero so that the saved limit value is never null.
                                if (limite == null) {
                                	limite = CSIBigDecimal.ZERO;
                                }
                                if (limite != null && limite.greater(CSIBigDecimal.ZERO)) {
                                	imp.imprimeTexto(StringUtil.completaString(MensagensPDV.getDescricao(LIMITE) + " R$ " + inter.numeroToString(limite), imp.getTamanhoMaximoLinhaTexto()-1, ' ', false),
                                            1);                                	
                                }
                                imp.imprimeTexto(StringUtil.completaString(MensagensPDV.getDescricao(LINHA_EXTRA_01), imp.getTamanhoMaximoLinhaTexto()-1, ' ', false), 1);
                                imp.imprimeTexto(StringUtil.completaString(MensagensPDV.getDescricao(LINHA_EXTRA_02), imp.getTamanhoMaximoLinhaTexto()-1, ' ', false), 1);

                            // Marking the data as printed sends any later call into the else
                            // branch below.
                            cmos.getDadosClienteCrediario().setParcelaFacilImpressa(true);
                            cmos.getDadosClienteCrediario().setValorParcelaFacil(limite);
                            }
                        } else {
                            // Prints only when the saved limit or the new revolving limit is
                            // positive, using the same layout as the first pass.
                            if ((cmos.getDadosClienteCrediario().getValorParcelaFacil() != null && cmos.getDadosClienteCrediario().getValorParcelaFacil().greater(CSIBigDecimal.ZERO)) || 
                            		(cmos.getDadosClienteCrediario().getLimiteCredLiquidoNovoRotativo()!=null && 
		                            		cmos.getDadosClienteCrediario().getLimiteCredLiquidoNovoRotativo().greater(CSIBigDecimal.ZERO))) { 
                                     
                            		if(cmos.getDadosClienteCrediario().getLimiteCredLiquidoNovoRotativo() != null && cmos.getDadosClienteCrediario().getLimiteCredLiquidoNovoRotativo().greater(CSIBigDecimal.ZERO)){
                                		imp.imprimeTexto(MensagensPDV.getDescricao("LIMITE_ROTATIVO")
                                			+ StringUtil.completaString(inter.numeroToString(cmos.getDadosClienteCrediario().getLimiteCredLiquidoNovoRotativo()), 11, ' ', true)
                                			+ ""
                               						, 
                               						1);
                                	}
                            		
                            		if (cmos.getDadosClienteCrediario().getValorParcelaFacil() != null && cmos.getDadosClienteCrediario().getValorParcelaFacil().greater(CSIBigDecimal.ZERO)) {                                	
	                                    imp.imprimeTexto(StringUtil.completaString(MensagensPDV.getDescricao(LIMITE) + " R$ " + inter.numeroToString(cmos.getDadosClienteCrediario().getValorParcelaFacil()), imp.getTamanhoMaximoLinhaTexto()-1, ' ', false),
	                                            1);                                	
                                		}                                	
	                                imp.imprimeTexto(StringUtil.completaString(MensagensPDV.getDescricao(LINHA_EXTRA_01), imp.getTamanhoMaximoLinhaTexto()-1, ' ', false), 1);
	                                imp.imprimeTexto(StringUtil.completaString(MensagensPDV.getDescricao(LINHA_EXTRA_02), imp.getTamanhoMaximoLinhaTexto()-1, ' ', false), 1);
                            }
                            
                        }
                    } catch (Exception e) {
                        CSIDebug.println(e);
                    }
                }
                
	     	}
            
		} catch (Exception e) {
			CSIDebug.println(e);
		}
    }
    
    // Reached both when a receipt was printed and when none applied, so callers cannot tell these
    // apart from the return value.
    CSIDebug.println("MicImprimeComprovantePagtoCrediario::FIM");
	return 0;
}
	
	/**
	 * Splits coupon text into printer lines at each '@'. If the first segment starts with three
	 * characters that parse as an integer, those three are dropped. For example, "012ABC@DEF"
	 * gives "ABC" and "DEF".
	 */
	protected String[] formataLinhasCupom( GerenciadorImpressoraPDV imp, String resposta){
		
		Vector linhas = new Vector();
		String quebraLinha = "@";
		// StringTokenizer skips empty segments, so "A@@B" yields two lines, not three.
		StringTokenizer quebraLinhas = new StringTokenizer(resposta, quebraLinha);
		int b = 0;
		while (quebraLinhas.hasMoreTokens()) {
			String line = quebraLinhas.nextToken();
			if(b==0){
				try{
					// Used only as a test: a segment shorter than three characters, or with a
					// non-numeric prefix, throws here and is kept unchanged.
					new Integer(line.substring(0,3)).intValue();
					line = line.substring(3);
				}catch(Exception e){
					CSIDebug.println("MicImprimeComprovantePagtoCrediario :: formataLinhasCupom :: nao começa por numeros");
				}
			}
			linhas.add(line);
			b++;
		}            
		String auxLinhas=null;
	  // Sized by the token count, which always equals the number of collected lines.
	  String[] totalLinhas = new String[b];
		for (int i=0; i<linhas.size();i++) {
			auxLinhas = linhas.elementAt(i).toString ( );
			totalLinhas[i] = auxLinhas;
		}
		return totalLinhas;
	}	
	
	/**
	 * Builds one line of exactly tamanhoLinha characters, with the trimmed left part, padding
	 * spaces and the trimmed right part. With a width of 10, "ABC" and "12345" give "ABC  12345".
	 * If only the left part overflows, it is cut to the width and the right part is dropped.
	 */
	private String ajustaLinhaImpressao(String parte1, String parte2, int tamanhoLinha) {
		String linhaImpressao = "";
		int diferenca = 0;
		parte1 = parte1.trim();
		parte2 = parte2.trim();
	
		try {
			diferenca = tamanhoLinha - parte1.length();
		
			if(diferenca<0){
				linhaImpressao = parte1.substring(0,tamanhoLinha);
			} else {
				// When both parts together are too long, the right part is cut at its end. With a
				// width of 6, "ABC" and "12345" give "ABC123".
				diferenca = diferenca - parte2.length();
		
				if(diferenca<0){
					linhaImpressao = parte1 + parte2.substring(0, parte2.length() + diferenca);
				} else {
					linhaImpressao = parte1 + StringUtil.copia(" ",diferenca) + parte2;
				}			
			}
		} catch (Exception e) {
			// Reached when a substring bound is invalid, for example with a negative width. The
			// parts are then joined by a single space without any alignment.
			linhaImpressao = parte1 + " " + parte2;
		}

		return linhaImpressao;
	}
	
	/**
	 * Reports whether the external authorizer answers. It opens a connection, sends a header-only
	 * message and treats any completed read as "on". Every Throwable, including connect or read
	 * timeouts, yields false.
	 */
	public boolean verificaConexaoComAutorizador(Componente componente) throws ExcecaoAutorizadorExternoOff{
		CSIDebug.println("MicImprimeComprovantePagtoCrediario :: verificaConexaoAutorizador - INICIO");
		boolean resposta = false;
		InputStream entrada = null;
		OutputStream saida = null;

		ConectorTCPIP conexao = inicializaConexao(componente);
		// A null connector means the parameters were invalid; the error has already been reported
		// by inicializaConexao.
		if(conexao == null) return false;
	
		try{
			// This ping uses its own timeout parameter and falls back to 5000 when it is missing
			// or not numeric. The log line below prints the field, not this value.
			int timeOutAuxiliar=5000;
			try{
				timeOutAuxiliar = Integer.parseInt(ParametrosGeraisPDV.getDescricao("TIME_OUT_CONSULTA_PING_AUTORIZADOR_EXTERNO"));
			}catch(Exception e){
				CSIDebug.println("MicImprimeComprovantePagtoCrediario :: verificaConexaoComAutorizador() :: Parametro de timeout invalido, assumindo 5000");
			}
			 
			CSIDebug.println("MicImprimeComprovantePagtoCrediario :: verificaConexaoComAutorizador() :: time_out = " + time_out_consulta);
			conexao.abreConexao(timeOutAuxiliar);	
						
			entrada = conexao.getFluxoEntrada(); 
			saida = conexao.getFluxoSaida();
						
			// Consultation code "000", declared length 80, message type "00" and an all-zero NSU.
			// Because the type is "00", the sequence file is incremented before the header is
			// built.
			byte[] msgEnvio = montaCabecalhoALTSA( componente, "000", 80, "00", "000000000");

			ByteArrayOutputStream envio = new ByteArrayOutputStream();
			envio.write(msgEnvio);  

			saida.write (envio.toByteArray ());

			byte[] msgResposta = new byte[256];			
			// The number of bytes read is not checked. Any return without an exception, even end
			// of stream, counts as a reply.
			entrada.read(msgResposta);
						
			resposta = true;
		} catch (Throwable t) {
			CSIDebug.println("MicImprimeComprovantePagtoCrediario :: verificaConexaoComAutorizador() :: Autorizador OFF");
			CSIDebug.println(t);
			resposta = false;
		} finally {
			// The connection is closed only if it was established, and errors while closing are
			// ignored.
			if (conexao.estabelecida()) {
				try{
					conexao.fechaConexao();
				}catch(Exception e){};
			}
		}
	
		CSIDebug.println("MicImprimeComprovantePagtoCrediario :: verificaConexaoComAutorizador() :: Autorizador estah ON? - " + resposta);
		return resposta;
	
	}
	
	/**
	 * Builds the header as two length bytes followed by ASCII fields in a fixed order. The length
	 * is the value passed in, not the size of the body. The field widths are given by the comments
	 * below, and each call overwrites loja, pdv and codSolicitacao.
	 */
	protected byte[] montaCabecalhoALTSA( Componente componente, String tipoConsulta, int tamanho, String tipoDeMensagem, String nsuAutorizador ){
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();

		// The length is written low byte first. For example, 80 gives bytes 80, 0 and 300 gives
		// 44, 1. Values of 65536 or more do not fit the two bytes.
		int pos1 = tamanho % 256;
		int pos2 = tamanho / 256;
		
		bytes.write(pos1);
		bytes.write(pos2);

		StringBuffer resposta = new StringBuffer();
                
		//Versao do Cabecalho - 4
			String versaoCabecalho = "0001";
			resposta.append(versaoCabecalho);
		
		//Versao da Mensagem - 2		
			String versaoMensagens = MicConsultaAutorizadorExterno.getVersaoMensagem(tipoConsulta);		
			// The two-character message version is taken from MicConsultaAutorizadorExterno for
			// this consultation code.
			resposta.append(versaoMensagens);
		
		//Código da Loja - 4
			loja = "0000";
			if(componente != null){
				loja = componente.getConfiguracao().getLoja().getCodigo();
				loja = StringUtil.completaString(loja, 4, '0', true);
			}
			resposta.append(loja);
		
		//Identificacao PDV - 3
			pdv = "000";
			// Component numbers longer than two characters keep their last three characters, so
			// "1234" becomes "234". Shorter ones are left-padded, so "7" becomes "007".
			if(componente != null){
				pdv = componente.getConfiguracao().getNumeroComponente();
				if(pdv.length() > 2){
					pdv = pdv.substring(pdv.length() - 3);
					pdv = StringUtil.completaString(pdv, 3, '0', true);		
				}	
			}
			resposta.append(StringUtil.completaString(pdv, 3, '0', true));
		
		//Tipo Canal de comunicação - 2
			String canal = "01";
			// Channel "04" is chosen for "036", for "011" during CREDITO_PESSOAL, and for "13" or
			// "003" during ESTORNO_CREDITO_PESSOAL. Every other case keeps "01". These tests use
			// the code before it is padded.
			if(tipoConsulta != null && (tipoConsulta.equals("036")
					|| (tipoConsulta.equals("011") && cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("CREDITO_PESSOAL"))
					|| (tipoConsulta.equals("13") && cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("ESTORNO_CREDITO_PESSOAL"))
					|| (tipoConsulta.equals("003") && cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("ESTORNO_CREDITO_PESSOAL")))){
				canal = "04";
			}
                	
                resposta.append(canal);
		
		//Tipo de Mensagem - 2
			String tipoMsg = "00";
			if(tipoDeMensagem != null && !tipoDeMensagem.equalsIgnoreCase("")){
				tipoMsg = tipoDeMensagem;
			}
			
			
			// The counter must be incremented before it is read below, so a type "00" header
			// carries the new sequence value.
			if(tipoMsg.equals("00")){
				adicionaSequencialPDV();
			}

			resposta.append(tipoMsg);                
		
		//Codigo de Solicitacao - 3
			this.codSolicitacao = "035";
			// The consultation code is left-padded to three digits, so "13" becomes "013". A null
			// or empty code keeps "035".
			if(tipoConsulta != null && !tipoConsulta.equalsIgnoreCase("")){				
					codSolicitacao = StringUtil.completaString(tipoConsulta, 3, '0', true);				
			}
			resposta.append(codSolicitacao);		
		//NSU PDV - 6
			String seqPDV = "000000";
			try{
				seqPDV = this.getSequencialPDV(componente);
			}catch(Exception e){
			}
			seqPDV  = StringUtil.completaString(seqPDV, 6, '0', true);
			resposta.append(seqPDV);
		
		//Data e Hora
			Data data = new Data();
			Hora hora = new Hora();
			String anoString = data.getAno() + "";
			String mesString = data.getMes() + "";
			mesString = StringUtil.completaString(mesString, 2, '0', true);
			String diaString = data.getDia() + "";
			diaString = StringUtil.completaString(diaString, 2, '0', true);
			String horaString = hora.getHoras() + "";
			horaString = StringUtil.completaString(horaString, 2, '0', true);
			String minuString = hora.getMinutos() + "";
			minuString = StringUtil.completaString(minuString, 2, '0', true);
			String seguString = hora.getSegundos() + "";
			seguString = StringUtil.completaString(seguString, 2, '0', true);
			// Year, month, day, hour, minute and second are appended as a single unseparated
			// block.
			resposta.append(anoString + mesString + diaString + horaString + minuString + seguString);	

            
		//Tempo Resposta Concentrador - 5
			String tempoResposta = "00000";
			resposta.append(tempoResposta);

		//Tempo Resposta PDV - 5
			String tempoRespostaPDV = "00000";
			resposta.append(tempoRespostaPDV);
		
		//Resultado Concentrador Verificacao - 2
			String resultadoConcentrador = "00";
			resposta.append(resultadoConcentrador);
		
		//Resultado Requisicao - 2
			String resultadoReq = "00";
                        resposta.append(resultadoReq);

		//Ação PDV
			String acaoPDV = "0";
			resposta.append(acaoPDV);
		
		//Autorizador Externo
			String autorizacao = "000000000";
			if(nsuAutorizador != null && !nsuAutorizador.equalsIgnoreCase("")){
				autorizacao = StringUtil.completaString(nsuAutorizador, 9, '0', true);
			}			
			resposta.append(autorizacao);

		//DataHora Retorno Autorizador
			String dataHoraAutorizador = "00000000000000";
			resposta.append(dataHoraAutorizador);
                CSIDebug.println("MicImprimeComprovantePagtoCrediario :: montaCabecalho (1) :: " + resposta.toString());
        try {
			// The string is encoded with the platform default charset. A write failure is ignored
			// and leaves just the two length bytes.
			bytes.write(resposta.toString().getBytes());
        } catch (Exception e) {}
	
		return bytes.toByteArray();		
	}
	
	/**
	 * Increments the counter stored as the first line of the NSU file, for example "41" becomes
	 * "42". A blank first line restarts it at 1. Errors are logged and not thrown.
	 */
	protected void adicionaSequencialPDV(){
		File arquivo = getArquivoNsu();
		
		try{
			FileReader reader = new FileReader(arquivo);
			BufferedReader buffReader = new BufferedReader(reader);
			// The whole first line is read and the reader closed before the FileWriter reopens,
			// and truncates, the same file.
			String linha = buffReader.readLine();
			buffReader.close();
		
			FileWriter fw = new FileWriter(arquivo);
			PrintWriter pw = new PrintWriter(fw,true);
		
			if(linha != null && !linha.trim().equals("")){
				pw.write(Integer.parseInt(linha)+1+"");
			}else{
				pw.write(1+"");				
			}
			fw.close();			
		}catch(Exception e){
            CSIDebug.println(e);
		}
	}	
	
	/**
	 * Builds, but does not open, a TCP connector from the IP, port and timeout parameters. It also
	 * stores the parsed timeout in time_out_consulta for later calls.
	 */
	protected ConectorTCPIP inicializaConexao(Componente componente){
		Host host = null;
		Servico servico = null;
		ConectorTCPIP conexao = null;
	
		try{
			time_out_consulta = Integer.parseInt(ParametrosGeraisPDV.getDescricao("TIME_OUT_CONSULTA_AUTORIZADOR_EXTERNO"));		
		}catch(Exception e){
            CSIDebug.println("MicImprimeComprovantePagtoCrediario :: processa() :: Parametro de timeout invalido, assumindo 5000");
            CSIDebug.println("MicImprimeComprovantePagtoCrediario :: processa() :: time_out = " + time_out_consulta);
		}
		
		try {
			String ip_aut_consulta_ext = ParametrosGeraisPDV.getDescricao("IP_CONSULTA_AUTORIZADOR_EXTERNO") ;
			String porta_aut_consulta_ext = ParametrosGeraisPDV.getDescricao("PORTA_CONSULTA_AUTORIZADOR_EXTERNO");
	
            CSIDebug.println("MicImprimeComprovantePagtoCrediario :: processa() :: ip_autorizador_externo = " + ip_aut_consulta_ext);
            CSIDebug.println("MicImprimeComprovantePagtoCrediario :: processa() :: porta_autorizador_externo = " + porta_aut_consulta_ext);
            CSIDebug.println("MicImprimeComprovantePagtoCrediario :: processa() :: time_autorizador_externo = " + time_out_consulta);
	
			host = new Host(ip_aut_consulta_ext);
			servico = new Servico(host, porta_aut_consulta_ext);
			conexao = new ConectorTCPIP(servico);
			conexao.setTimeout( time_out_consulta );
			return conexao;
		}catch(ExcecaoParametroInvalido e){
			TransacaoErroDadoInvalido transacaoErroUm = TransacaoErroDadoInvalido.getTransacao(
					"Dado inválido", 
					e,
					componente.getEstadoMacroOperacao(), 
					new String[] {getClass().getName()}, 
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(), 
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic( transacaoErroUm, "ERRO18" );
			return null;
		}
	}

	/**
	 * Masking with 0xff turns a signed byte into 0 to 255, so (byte) -1 gives 255. The shifted
	 * zero contributes nothing to the OR.
	 */
	protected static int byteToUnsignedInt(byte b)
	{
		return 0x00 << 24 | b & 0xff;
	}

	
	/**
	 * Builds a header in the same layout as the five-argument version with three differences. The
	 * message type is always "00" and the counter file is never incremented. The channel rule is
	 * narrower. The authorizer field comes from the personal-credit data.
	 */
	protected byte[] montaCabecalhoALTSA( Componente componente, String tipoConsulta, int tamanho ){
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();

		// Same two length bytes, low byte first. For example, 80 gives 80, 0.
		int pos1 = tamanho % 256;		
		int pos2 = tamanho / 256;
		
		bytes.write(pos1);
		bytes.write(pos2);
		
		StringBuffer resposta = new StringBuffer();

		//Versao do Cabecalho - 4
			String versaoCabecalho = "0001";
			resposta.append(versaoCabecalho);

		//Versao da Mensagem - 2
			String versaoMensagens = MicConsultaAutorizadorExterno.getVersaoMensagem(tipoConsulta);
			resposta.append(versaoMensagens);

		//Codigo da Loja - 4
			loja = "0000";		
			if(componente != null){
				loja = componente.getConfiguracao().getLoja().getCodigo();
			}
			resposta.append(StringUtil.completaString(loja, 4, '0', true));		
	
		//Identificacao PDV - 3
			pdv = "000";
			if(componente != null){
				pdv = componente.getConfiguracao().getNumeroComponente();	
				if(pdv.length() > 2){
					pdv = pdv.substring(pdv.length() - 3);
					pdv = StringUtil.completaString(pdv, 3, '0', true);
				}
			}
			resposta.append(StringUtil.completaString(pdv, 3, '0', true));		
	
		//Tipo Canal de comunicação - 2
			String canal = "01";		
			// Because the outer test requires "036" or "011", the result is "04" only when the
			// operation is CREDITO_PESSOAL. The "13" and "003" alternatives require other codes
			// than the outer test allows.
			if(tipoConsulta != null && (tipoConsulta.equals("036") || tipoConsulta.equals("011")) 
				&& ((cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("CREDITO_PESSOAL")) 
					|| (tipoConsulta.equals("13") && cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("ESTORNO_CREDITO_PESSOAL"))
								|| (tipoConsulta.equals("003") && cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("ESTORNO_CREDITO_PESSOAL")))){
				canal = "04";
			}
		
			resposta.append(canal);

		//Tipo de Mensagem - 2
			CSIDebug.println("XX");
			// Here the type is fixed at "00" and, unlike the other builder, the sequence is only
			// read, never advanced.
			String tipoMsg = "00";
			resposta.append(tipoMsg);

		//Codigo de Solicitacao - 3
			this.codSolicitacao = "035";
			if(tipoConsulta != null && !tipoConsulta.equalsIgnoreCase("")){
					codSolicitacao = StringUtil.completaString(tipoConsulta, 3, '0', true);
			}
			resposta.append(codSolicitacao);

		//NSU PDV - 6
			String seqPDV = "000000";
			try{
				seqPDV = this.getSequencialPDV(componente);
			}catch(Exception e){
			}
			
			seqPDV  = StringUtil.completaString(seqPDV, 6, '0', true);
			resposta.append(seqPDV);
		
		//Data e Hora
			Data data = new Data();
			Hora hora = new Hora();
			String anoString = data.getAno() + "";
			String mesString = data.getMes() + "";
			mesString = StringUtil.completaString(mesString, 2, '0', true);
			String diaString = data.getDia() + "";
			diaString = StringUtil.completaString(diaString, 2, '0', true);
			String horaString = hora.getHoras() + "";
			horaString = StringUtil.completaString(horaString, 2, '0', true);
			String minuString = hora.getMinutos() + "";	
			minuString = StringUtil.completaString(minuString, 2, '0', true);	
			String seguString = hora.getSegundos() + "";
			seguString = StringUtil.completaString(seguString, 2, '0', true);
			resposta.append(anoString + mesString + diaString + horaString + minuString + seguString);
		
		//Tempo Resposta Concentrador - 5
			String tempoResposta = "00000";
			resposta.append(tempoResposta);

		//Tempo Resposta PDV - 5
			String tempoRespostaPDV = "00000";
			resposta.append(tempoRespostaPDV);

		//Resultado Concentrador Verificacao - 2
			String resultadoConcentrador = "00";
			resposta.append(resultadoConcentrador);

		//Resultado Requisicao - 2
			String resultadoReq = "00";
                        resposta.append(resultadoReq);

		//Ação PDV
			String acaoPDV = "0";
			resposta.append(acaoPDV);

		//Autorizador Externo
			String autorizacao = "000000000";
			// During CREDITO_PESSOAL the stored authorizer NSU is appended as it is, without
			// padding to nine characters. Otherwise nine zeros are used.
			if(cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("CREDITO_PESSOAL") &&
				cmos.getDadosCreditoPessoal() != null && cmos.getDadosCreditoPessoal().getNsuAutorizador() != null){
				autorizacao = cmos.getDadosCreditoPessoal().getNsuAutorizador();
			}			
			resposta.append(autorizacao);
		
		//DataHora Retorno Autorizador
			String dataHoraAutorizador = "00000000000000";
			resposta.append(dataHoraAutorizador);
                CSIDebug.println("MicImprimeComprovantePagtoCrediario :: montaCabecalho (1) :: " + resposta.toString());
        try {
            bytes.write(resposta.toString().getBytes());
        } catch (Exception e) {}

                return bytes.toByteArray();		
	}

	/**
	 * Writes a layout trace through the TraceLayoutTransaction singleton. Any Throwable is logged
	 * and its stack trace printed, so tracing never interrupts the caller.
	 */
	protected void gerarTrace(String idlayout, String type, String mensagem) {
		try {
			TraceLayoutTransaction.getInstace().printTraceLayout(idlayout, type, mensagem);
		} catch (Throwable e) {
			CSIDebug.println("MicImprimeComprovantePagtoCrediario :: Erro na geração do trce de layout");
			e.printStackTrace();
		}
	}

	/**
	 * Returns the first line of the NSU file. It returns "0" if the file cannot be read and null
	 * if the file is empty. The component argument is not used.
	 */
	protected String getSequencialPDV(Componente componente){
	String resposta = "0";
	File arquivo = getArquivoNsu();
		
		try{
			FileReader reader = new FileReader(arquivo);
			BufferedReader buffReader = new BufferedReader(reader);
		
			// This parameter is only logged; the file actually read comes from getArquivoNsu.
			String nomeArquivo = ParametrosGeraisPDV.getDescricao("ARQUIVO_NSU_AUTORIZADOR");
			CSIDebug.println(nomeArquivo);
			resposta = buffReader.readLine();
			buffReader.close();			
		}catch(Exception e){
            CSIDebug.println(e);
		}
		CSIDebug.println("MicImprimeComprovantePagtoCrediario :: getSequencialPDV :: " + resposta);
		return resposta;
	}

	
	/**
	 * Locates nsuAutorizador.txt in the working directory. When the file is missing it is created
	 * holding "1", so the first read yields 1.
	 */
	protected File getArquivoNsu(){
		File retorno = null;

		try{
			retorno = new File (System.getProperty("user.dir") + File.separator +  "nsuAutorizador" + ".txt");	
			// Errors are logged, and the File object is still returned even if creating or writing
			// the file failed.
			if(!retorno.exists()){		
				retorno.createNewFile();

				FileWriter fw = new FileWriter(retorno);
				PrintWriter pw = new PrintWriter(fw,true);
				pw.write("1");
				fw.close();			
			}
		}catch (Exception e){
            CSIDebug.println(e);
		}
		return retorno;
	}

	/**
	 * Returns the store code written by the last header build, or by setLoja.
	 */
	public String getLoja() {
		return loja;
	}

	public void setLoja(String loja) {
		this.loja = loja;
	}

	/**
	 * Returns codSolicitacao, the request code written into the last header.
	 */
	public String getNumTrans() {
		return codSolicitacao;
	}

	public void setNumTrans(String numTrans) {
		this.codSolicitacao = numTrans;
	}

	public String getPdv() {
		return pdv;
	}

	public void setPdv(String pdv) {
		this.pdv = pdv;
	}

}
