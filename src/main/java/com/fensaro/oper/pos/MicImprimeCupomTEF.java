/*
 * Prints the TEF card-payment receipts held in the CMOS once a transaction has them. processa
 * walks the CTF responses and gathers client and store copies as DadoCupom lists. It uses the
 * operation type and general parameters to decide whether the first client copy is printed linked
 * to the sale, and whether both copies merge into one comprovante. Each list then goes to the
 * printer, either through imprimeComprovante or through a CV/CNF sequence on printers whose
 * getEmiteLXEmGerencial is false. The helper overloads for GerenciadorImpressoraPDV and
 * GerenciadorImpressoraFiscalPDV share one rule: a copy is not tied to the previous sale for a set
 * of operation types, or when the CMOS flag naoImprimirCupomVinculado is on. The CMOS is both
 * input and shared state: processa sets podeCancelarTEF and naoImprimirCupomVinculado, and clears
 * the promotion lines it printed.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.RespostaCTFCMOS;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.TiposOperacao;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringPrinter;
import com.fensaro.util.StringUtil;
import com.fensaro.util.analisadores.reducaoPapel.AnalisadorReducaoPapel;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import com.fensaro.components.GerenciadorImpressoraFiscalPDV;
import com.fensaro.components.cmos.pos.DadosCreditoDigital;

/**
 * Micro Operação responsável pela impressão do cupom TEF pendente.
 */
public class MicImprimeCupomTEF extends MicVendaProduto {
	
	

	/**
	 * Linhas de um cupom TEF e o valor associado a ele.
	 */
	protected class DadoCupom {
		/**
		 * Receipt lines in print order; replaced through setCupom when processa merges the client
		 * and store copies into one comprovante.
		 */
		private String[] cupom;
		
		/**
		 * Amount printed on the value line and passed to imprimeComprovante; the only constructor
		 * always overwrites this zero and may store null, so the printing loops test getValor for
		 * null.
		 */
		private CSIBigDecimal valor = CSIBigDecimal.getZero();						
		
		/**
		 * Keeps the array reference as given, so later writes into that array by the caller show
		 * up in this cupom.
		 */
		public DadoCupom(String[] c, CSIBigDecimal v) {
			cupom = c;
			this.valor = v;
		}

		public String[] getCupom() {
			return cupom;
		}
		
		
		public CSIBigDecimal getValor() {
			return valor;
		}
		
		
		/**
		 * Used after the response loop in processa to swap the first client copy for the merged
		 * client, header and store array.
		 */
		public void setCupom(String[] newCupom) {
			this.cupom = newCupom;			
		}

	}

	/**
	 * Key into MensagensPDV for the message shown when the ANF03 acumulador is not among those the
	 * printer accepts.
	 */
	protected static final String ANF_NAO_INCLUIDO = "PDV267";
	/**
	 * Name of the general parameter that the reimpressao overload of imprimeCuponsCliente parses;
	 * that method reads it through the literal string.
	 */
	protected static final String TIPO_CUPOM_TEF = "TIPO_CUPOM_TEF";
	
	/**
	 * Processa a impressao dos comprovantes TEF.
	 * @param componente Componente corrente.
	 * @param eventoTransicao Evento que ocorreu.
	 * @param macroOperacao Macro operacao corrente.
	 * @return Codigo de controle da micro operacao.
	 */

	public int processa( Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao ) {
		// Set only for VENDA_CUPOM_FISCAL when IMPRIME_REDUZIDO_TEF_CUPOM is true; it blocks the
		// merged single-TEF comprovante and, outside credito digital, the printing of client
		// copies.
		boolean impressaoReduzidaInformacoesTEF = false;
		// Second copies are enabled only by the text true after lowercasing and trimming; the flag
		// controls the client part of the merged comprovante and the separate client copies.
		boolean imprimirSegundaVia = ParametrosGeraisPDV.getDescricao("IMPRIMIR_SEGUNDA_VIA").toLowerCase().trim().equals("true");
		String[] linhasImpressasCF = null;
		String linha
		, msgReimpressao
		, formaPagamento = null, acumNaoFiscal, cupomLoja[], cupomCliente[]
		, tipoOperacao;

		ArrayList cuponsCliente
		, cuponsLojista;

		Hashtable opPendentes;

		boolean imprimeTEFReduzido
		, emCreditoDigitalOuVendaLC = false
		, emListaCasamento = false;

		// Printer and CMOS managers come from the component's peripherals; the casts require the
		// component to be configured with these concrete types.
		ControladorPerifericos control =
			(ControladorPerifericos) componente.getPerifericos();
		GerenciadorImpressoraPDV imp =
			(GerenciadorImpressoraPDV) control.getGerenciadorImpressora();
		GerenciadorCMOS cmos =
			(GerenciadorCMOS) control.getCmos();

		// Lista de casamento order, used below only to decide emListaCasamento through its
		// tipoVenda.
		PedidoListaCasamento pedidoListaCasamento = cmos.getPedidoListaCasamento();
		RespostaCTF resposta;
		RespostaCTFCMOS respostaCTFCMOS;
		// Holds the first client copy when it is to be printed linked to the sale; null means no
		// linked print and no merged comprovante.
		DadoCupom cupomPrimeiroTEF = null;
		boolean imprimeTEFvinculado, tefUnico;

		Enumeration respostasCTF;

		String[] linhasPromocoes;
		boolean imprimiuLinhasPromocao = false;
		
		// Last response seen that carries a client copy; it supplies formaPagamento and the value
		// passed to iniciaCV in two of the printing loops.
		RespostaCTF respostaCTFCupom = null;

		// Credito digital and lista de casamento credit operations print every copy as a separate
		// unlinked receipt; this flag selects that printing branch and the value fallback in the
		// response loop.
		if (cmos.getTipoDeOperacao() != null && (
				cmos.getTipoDeOperacao().equals("CREDITO_DIGITAL") ||
						cmos.getTipoDeOperacao().equals("VENDA_CRED_LISTA_CASAMENTO") )) {
			emCreditoDigitalOuVendaLC = true;

			CSIDebug.println("micImprimeCupomTEF :: processa -> OPERACAO = " + cmos.getTipoDeOperacao());
		}

		// Only a fiscal cupom sale can switch on the reduced TEF information mode.
		if( cmos.getTipoDeOperacao()!=null && cmos.getTipoDeOperacao().equals("VENDA_CUPOM_FISCAL") )
		{
			// Verifica IMPRIME_REDUZIDO_TEF_CUPOM
			if( ParametrosGeraisPDV.existeConstante("IMPRIME_REDUZIDO_TEF_CUPOM") && 
					ParametrosGeraisPDV.getConstante("IMPRIME_REDUZIDO_TEF_CUPOM").getDescricao().equals("true") )
				impressaoReduzidaInformacoesTEF = true;
		}


		// Map keyed by operation description; during a pending payment its keys are scanned too,
		// so a pending credito digital or lista de casamento payment is handled as if the current
		// operation were one of them.
		opPendentes = cmos.getMapOperacaoValor();

		if (cmos.emPagtoPendente() && (opPendentes != null)) {

			Enumeration enumKeys = opPendentes.keys();
			String tipoOp;

			while (enumKeys.hasMoreElements()) {
				tipoOp = (String) enumKeys.nextElement();

				// Keys are compared with the TiposOperacao descriptions, not with the raw
				// operation names that the getTipoDeOperacao checks use.
				if (tipoOp.equals(TiposOperacao.getDescricao("CREDITO_DIGITAL")) || 
						tipoOp.equals( TiposOperacao.getDescricao("VENDA_CRED_LISTA_CASAMENTO")) ) {
					emCreditoDigitalOuVendaLC = true;
				}

			}
		}


		// emListaCasamento is true for CREDITO_DIGITAL, or for a lista de casamento order whose
		// tipoVenda value is not 2, and only when the operation type is non-null; with the flag
		// above and the first TEF it selects formataCupomCreditoDigital for the store copy.
		if ( cmos.getTipoDeOperacao() != null &&
				(
						cmos.getTipoDeOperacao().equals("CREDITO_DIGITAL") 
						|| (pedidoListaCasamento != null
								&& pedidoListaCasamento.getTipoVenda() != null
								&&  pedidoListaCasamento.getTipoVenda().getValor() != 2 )
						)
		){

			emListaCasamento = true;
		}


		// Nothing is printed without counted TEF transactions; control then goes straight to the
		// promotion and response cleanup at the end.
		if (cmos.getContTransTEF() > 0) {


			respostaCTFCMOS = null;
			// Enumeration consumed once by the response loop below; the cleanup at the end asks
			// the CMOS for a new one.
			respostasCTF = cmos.getRespostasCTF();

			// Every comprovante is registered on the ANF03 acumulador, so it must be in the CMOS
			// list of valid acumuladores before anything is printed.
			acumNaoFiscal = AcumuladoresNaoFiscais.getDescricao("ANF03");
			CSIDebug.println("MicImprimeCupomTEF::processa::acumNaoFiscal::"+ acumNaoFiscal);

			String[] anfs			= cmos.getAcumuladoresValidos();

			// On an invalid acumulador the error is registered and the operator must acknowledge
			// PDV267 on the display; processa then returns 0 without printing and without the
			// cleanup at the end.
			if (!validaANF(acumNaoFiscal, anfs)){

				TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("ANF nao incluido na impressora",
						new ExcecaoDadoInvalido(),
						componente.getEstadoMacroOperacao() ,
						new String [] {this.getClass().getName()} ,
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());

				componente.trataExcecaoMic(transacaoErro);						

				try {
					control.esperaVolta(MensagensPDV.getDescricao(ANF_NAO_INCLUIDO), "", "");
				}
				catch (ExcecaoNaoLocal e ) {
					TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado" , 
							e,
							componente.getEstadoMacroOperacao() ,
							new String [] {this.getClass().getName()} ,  
							getNumeroTransacao( componente ),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					// A display or keyboard failure while waiting is registered with ERRO9, and
					// processa still returns 0.
					componente.trataExcecaoMic( transacaoErroUm, "ERRO9" );                    
				}

				return 0;
			}

			resposta=null;

			// Client and store copies are gathered first and printed only after all responses are
			// read, because the merge and the promotion lines depend on the whole set.
			cuponsCliente = new ArrayList();
			cuponsLojista = new ArrayList();
			cupomPrimeiroTEF = null;

			// Reduced and linked printing start from their parameters; every later check only
			// clears them, never sets them.
			imprimeTEFReduzido = ( (String) ( ParametrosGeraisPDV.getDescricao("IMPRIME_TEF_REDUZIDO")).toLowerCase().trim()).
			equalsIgnoreCase("true");

			imprimeTEFvinculado = ( ((String) ParametrosGeraisPDV.getDescricao ("IMPRIME_TEF_VINCULADO")).toLowerCase().trim()).
			equalsIgnoreCase("true");
			// Empty unless the CMOS holds promotion lines, so later length checks need no null
			// test.
			linhasPromocoes = new String[0];
			CSIDebug.println("MicImprimeCupomTEF :: processa - cmos.getLinhasPromocoes() " + cmos.getLinhasPromocoes());

			if (cmos.getLinhasPromocoes() != null)
				linhasPromocoes = recuperaLinhasPromocoesFornecedor(cmos);

			// PRE_AUTORIZACAO nao imprime TEF vinculado
			if ((eventoTransicao != null) && eventoTransicao.getIdEvento().equals("PRE_AUTORIZACAO"))
				imprimeTEFvinculado = false;

			// pagamento net lock nao imprime TEF vinculado
			tipoOperacao = cmos.getTipoDeOperacao();
			if( tipoOperacao != null && tipoOperacao.equals("PAGAMENTO_NET_LOCK")){
				imprimeTEFvinculado = false;
			}

			// These operation types print every copy unlinked and at full size, and they mark the
			// TEF as cancellable in the CMOS; a CMOS failure is registered with ERRO3 and
			// processing goes on.
			if (emCreditoDigitalOuVendaLC || (tipoOperacao != null && (tipoOperacao.equals("PAGAMENTO_PENDENTE") || 
					tipoOperacao.equals("GARANTIA_COMPLEMENTAR_AVULSA") ))) {
				imprimeTEFvinculado = false;
				imprimeTEFReduzido = false; 
				try {
					CSIDebug.println("micImprimeCupomTEF :: processa -> setando flag podeCancelarTEF para true");					
					cmos.setPodeCancelarTEF(true);
				}catch( ExcecaoNaoLocal e ) {
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", 
							e,
							componente.getEstadoMacroOperacao() ,
							new String [] {this.getClass().getName()} ,  
							componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic( transacaoErro, "ERRO3" );  
				}   

			}

			// A non-fiscal cupom sale only marks the TEF cancellable here; whether linked printing
			// is dropped is decided further below from the order data.
			if( tipoOperacao != null && tipoOperacao.equals("VENDA_CUPOM_NAO_FISCAL")){
				try {
					CSIDebug.println("micImprimeCupomTEF :: processa -> setando flag podeCancelarTEF para true");                   
					cmos.setPodeCancelarTEF(true);
				}catch( ExcecaoNaoLocal e ) {
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", 
							e,
							componente.getEstadoMacroOperacao() ,
							new String [] {this.getClass().getName()} ,  
							componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic( transacaoErro, "ERRO3" );  
				}              

			}                               


			CSIDebug.println("MicImprimeCupomTEF :: processa() :: tipo de operacao  = " + tipoOperacao);
			// pagamento de crediario nao imprime TEF vinculado
			if( tipoOperacao != null && tipoOperacao.equals("PAGAMENTO_CREDIARIO") ){
				imprimeTEFvinculado = false;
			}
			// compra de vale nao imprime TEF vinculado
			if( tipoOperacao != null && (tipoOperacao.equals("COMPRA_VALE") || 
					tipoOperacao.equals("COMPRA_NOVO_VALE")) ){
				imprimeTEFvinculado = false;
			}
			if( tipoOperacao != null && tipoOperacao.equals("CONTRATO_AVULSO") ){
				imprimeTEFvinculado = false;
			}
			// The flag can still be set from the error paths at the end of an earlier run, after a
			// failed print, and it also suppresses linked printing.
			if( cmos.getNaoImprimirCupomVinculado() ){
				imprimeTEFvinculado = false;            
			}

			// Quando a forma de entrega do pedido eh RD, o TEF vinculado não é impresso
			if( cmos.getPedidoVenda()!=null && cmos.getPedidoVenda().getItens()!=null && cmos.getPedidoVenda().getItens().elementos().hasMoreElements() ) {
				ItemPedido itemPedido = (ItemPedido)cmos.getPedidoVenda().getItens().elementos().nextElement();
				if( itemPedido.getFormaEntrega().getCodForma().equals("RD") ){
					imprimeTEFvinculado = false;
					imprimeTEFReduzido = false;
					try {
						CSIDebug.println("micImprimeCupomTEF :: processa -> setando flag podeCancelarTEF para true");
						cmos.setPodeCancelarTEF(true);
					}catch( ExcecaoNaoLocal e ) {
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", 
								e,
								componente.getEstadoMacroOperacao() ,
								new String [] {this.getClass().getName()} ,  
								componente.getNumeroTransacao(),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic( transacaoErro, "ERRO3" );  

					}                   

				}
			}


			// Quando ha pedido de venda no cupom nao fiscal, nao imprime TEF vinculado.
			if( !cmos.getEmCancPedido() && cmos.getTipoDeOperacao() != null && 
					cmos.getTipoDeOperacao().equalsIgnoreCase("VENDA_CUPOM_NAO_FISCAL") ) {
				// Either an order object or a non-blank offline order number counts, but not while
				// an order cancellation is in progress.
				if( cmos.getPedidoVenda() != null || (cmos.getNumeroPedidoOff() != null && !cmos.getNumeroPedidoOff().trim().equals("")) ){
					imprimeTEFvinculado = false;
					imprimeTEFReduzido = false;
				}
			}

			// True only while the first response is handled; it gates the linked copy, the
			// promotion lines and the credito digital handling.
			boolean primeiroTEF = true;
			// A single CTF response allows the client and store copies to merge into one
			// comprovante, unless the reduced TEF information mode is on.
			tefUnico = (cmos.getQuantidadeRespostasCTF() == 1) && !impressaoReduzidaInformacoesTEF;

			// cont gates client copies in reduced mode. It starts at 1 for any non-null operation
			// type other than VENDA_CUPOM_FISCAL, so those never drop a copy. Example: in a fiscal
			// sale with reduced mode, a first client copy of 4 lines leaves cont at 0 and is
			// skipped; cont then becomes 1 and the second copy is kept.
			int cont = 0;
			if (tipoOperacao != null && !tipoOperacao.equals("VENDA_CUPOM_FISCAL") ){
				cont++;
			}

			while (respostasCTF.hasMoreElements()) {

				respostaCTFCMOS = (RespostaCTFCMOS) respostasCTF.nextElement();
				resposta = respostaCTFCMOS.getRespostaCTF();
				
				CSIDebug.println(resposta.getFormaPagamento(), 5);

				// Responses without a client copy contribute only their store copy.
				if (resposta.getCupomCliente() != null) {
					respostaCTFCupom = resposta;
					cupomCliente = resposta.getCupomCliente().getLinhasCupom();

					// A client copy longer than five lines raises cont before the reduced-mode
					// test, so it is printed even when it comes first.
					if ((resposta.getCupomCliente() != null)
							&& (resposta.getCupomCliente().getLinhasCupom() != null)
							&& (resposta.getCupomCliente().getLinhasCupom().length > 5)) {
						cont++;
					}

					if ((resposta.getCupomCliente() != null)
							&& (!imprimeTEFReduzido || (imprimeTEFReduzido && cont > 0))) {				
						// The first occurrence of the TEF45 text in each line is removed, since
						// msgReimpressao is empty; the array returned by getLinhasCupom is
						// overwritten slot by slot.
						final String token = MensagensPDV.getDescricao("TEF45");
						for (int j = 0; j < cupomCliente.length; j++) {
							linha = cupomCliente[j];
							msgReimpressao="";
							int index = linha.indexOf(token);
							if (index != -1) {
								linha = linha.substring(0, index) + msgReimpressao
								+ linha.substring(index + token.length());
								cupomCliente[j] = linha;
							}
						}

						// The first client copy goes to cupomPrimeiroTEF instead of cuponsCliente,
						// so it is printed once, linked to the sale.
						if ( primeiroTEF && imprimeTEFvinculado ) {
							CSIDebug.println("MicImprimeCupomTEF :: processa - Adicionou TEF vinculado");							
							cupomPrimeiroTEF = new DadoCupom(cupomCliente, resposta.getValorTotal());
						}
						else if (emCreditoDigitalOuVendaLC && primeiroTEF) {
							// Reached only for the first response of a credito digital or lista de
							// casamento operation, where imprimeTEFvinculado was already cleared
							// above.
							CSIDebug.println("cupom cliente " + cupomCliente.length);

							// usa o valor do Credito Digital quando a resposta nao traz o valor total
							CSIBigDecimal valorCreditoDigital = CSIBigDecimal.ZERO;
							if( resposta.getValorTotal() != null )
								valorCreditoDigital = resposta.getValorTotal();
							else if ( cmos.getDadosCreditoDigital().getValor() != null ) {
								valorCreditoDigital = cmos.getDadosCreditoDigital().getValor();
							}
							DadoCupom dadoCupom = new DadoCupom(cupomCliente,valorCreditoDigital);
							cuponsCliente.add( dadoCupom );																					

						}
						else {
							CSIDebug.println("cupom cliente " + cupomCliente.length);

							// Later responses, or the first one when linked printing is off, are
							// queued with their own total, which may be null; the printing loops
							// then skip the value line.
							DadoCupom dadoCupom = new DadoCupom(cupomCliente,resposta.getValorTotal());
							cuponsCliente.add( dadoCupom );																					
						}
					}
				}


				// Store copies are queued for every response that has one, whatever the reduced
				// and linked flags say.
				if (resposta.getCupomLoja() != null) {
					cupomLoja = resposta.getCupomLoja().getLinhasCupom();

					CSIDebug.println("cupom loja " + cupomLoja.length);

					// Same removal of the TEF45 text as for the client copy.
					final String token = MensagensPDV.getDescricao("TEF45");
					for (int j = 0; j < cupomLoja.length; j++) {
						linha = cupomLoja[j];
						msgReimpressao="";
						int index = linha.indexOf(token);
						if (index != -1) {
							linha = linha.substring(0, index) + msgReimpressao
							+ linha.substring(index + token.length());
							cupomLoja[j] = linha;
						}
					}

					// inclui as linhas de promocoes no cupom
					if (primeiroTEF && linhasPromocoes.length > 0) {
						// Only the first response's store copy gets the promotion lines, after its
						// own lines; e.g. 30 store lines and 6 promotion lines give a 36-line
						// copy.
						String[] cupomLojista = new String[cupomLoja.length + linhasPromocoes.length];

						int i=0;
						for(;i<cupomLoja.length; i++)
							cupomLojista[i] = cupomLoja[i];
						for(int n=0; n<linhasPromocoes.length; n++, i++)
							cupomLojista[i] = linhasPromocoes[n];

						cupomLoja = cupomLojista;
					}             

					// The credito digital layout with payment lines is applied only to the first
					// store copy, and not during a pending payment.
					if (emCreditoDigitalOuVendaLC && emListaCasamento && primeiroTEF && !cmos.emPagtoPendente() ) {
						cupomLoja = formataCupomCreditoDigital( componente, cupomLoja);
					}

					if ( emCreditoDigitalOuVendaLC && primeiroTEF) { 		    
						// usa o valor do Credito Digital quando a resposta nao traz o valor total
						CSIBigDecimal valorCreditoDigital = CSIBigDecimal.ZERO;
						if( resposta.getValorTotal() != null )
							valorCreditoDigital = resposta.getValorTotal();
						else if ( cmos.getDadosCreditoDigital().getValor() != null ) {
							valorCreditoDigital = cmos.getDadosCreditoDigital().getValor();
						}              

						DadoCupom dadoCupom = new DadoCupom(cupomLoja, valorCreditoDigital );
						cuponsLojista.add( dadoCupom );						             

					} else {
						DadoCupom dadoCupom = new DadoCupom(cupomLoja, resposta.getValorTotal() );
						cuponsLojista.add( dadoCupom );						             

					}

					// The last store copy seen is kept for the optional text-printer print near
					// the end.
					linhasImpressasCF = cupomLoja;
				}


				// Cleared after the first response, whether or not that response carried any copy.
				primeiroTEF = false;

				// Each response with a client copy raises cont once more, so in reduced mode a
				// fiscal sale keeps every copy after the first.
				if (resposta.getCupomCliente() != null) {
					cont++;
				}

			}

			// For ASSISTENCIA_COMPUTADOR_AVULSO and SEGURO_PROTECAO_MAIS the linked copy prints
			// alone and the store copies print separately, with no merge.
			if( (cupomPrimeiroTEF!=null)  && 
					(cmos.getTipoDeOperacao() != null ) && 
					(cmos.getTipoDeOperacao().equalsIgnoreCase("ASSISTENCIA_COMPUTADOR_AVULSO") 
							|| cmos.getTipoDeOperacao().equalsIgnoreCase("SEGURO_PROTECAO_MAIS")) ) {

				tefUnico = false;
			}

			// junta a via do cliente e a via da loja em um unico comprovante
			if (tefUnico && (cupomPrimeiroTEF != null) ) {
				// The merge uses the first entry of cuponsLojista. With second copies on, the
				// result is client lines, five blank lines, the four-line store header and the
				// store lines, e.g. 20 + 5 + 4 + 22 = 51 lines; otherwise it holds only the store
				// lines.
				final String[] cupomCli, cupomLo;
				cupomCli = cupomPrimeiroTEF.getCupom();
				cupomLo = ((DadoCupom) cuponsLojista.get(0)).getCupom();  
				final String[] linhasEmBranco = {"","","","",""};
				String[] cabecalho = getCabecalhoComprovante( componente );
				String[] cupomClienteLojista = null;

				if( imprimirSegundaVia ) {
					cupomClienteLojista = 
						new String[cupomCli.length+ linhasEmBranco.length + cabecalho.length + cupomLo.length];
				}
				else {
					cupomClienteLojista = new String[cupomLo.length];
				}

				int i=0;

				if( imprimirSegundaVia ) {
					for(int j=0; j<cupomCli.length; j++, i++) {
						cupomClienteLojista[i] = cupomCli[j];
					}

					for(int m=0; m<linhasEmBranco.length; m++, i++) {
						cupomClienteLojista[i] = linhasEmBranco[m];                    
					}

					for(int k=0; k<cabecalho.length; k++, i++) {
						cupomClienteLojista[i] = cabecalho[k];                    
					}

					for(int j=0; j<cupomLo.length; j++, i++) {
						cupomClienteLojista[i] = cupomLo[j];
					}                
				}
				else {
					for(int j=0; j < cupomLo.length; j++, i++) {
						cupomClienteLojista[i] = cupomLo[j];
					}                                    
				}
				// The merged array replaces the client copy in cupomPrimeiroTEF; the separate
				// store printing later skips itself because tefUnico and cupomPrimeiroTEF are both
				// set.
				cupomPrimeiroTEF.setCupom(cupomClienteLojista);
			}

			// Forma de pagamento
			formaPagamento = null;
			// The payment form comes from the last response with a client copy; without one, the
			// COMPROVANTE parameter supplies it.
			if( respostaCTFCupom != null ) {
				formaPagamento = respostaCTFCupom.getFormaPagamento();
			}

			if( formaPagamento == null ){        
				formaPagamento = ParametrosGeraisPDV.getDescricao("COMPROVANTE");
			}

			// Printer errors anywhere in this block end processa. Fiscal and non-local errors
			// return 2 after setting naoImprimirCupomVinculado, and a missing dictionary field
			// returns 0 with ERRO18. In all three cases the promotion and response cleanup after
			// the block is skipped.
			try {

				try {                    
					// Shows PDV83 to the operator while printing; a display failure is registered
					// with ERRO9 and printing continues.
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");
				}
				catch (ExcecaoNaoLocal ex) {
					TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao( "Erro ocorrido no Display ou Teclado", 
							ex,
							componente.getEstadoMacroOperacao() ,
							new String [] {this.getClass().getName()} ,  
							getNumeroTransacao( componente ),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic( transacaoErroUm, "ERRO9" );                    
				}

				// These two types print the linked copy with pagtoRelativoAVendaAnterior false,
				// while the other linked print below passes true.
				if( cupomPrimeiroTEF!=null && cmos.getTipoDeOperacao() != null && 
						(cmos.getTipoDeOperacao().equalsIgnoreCase("ASSISTENCIA_COMPUTADOR_AVULSO") 
								|| cmos.getTipoDeOperacao().equalsIgnoreCase("SEGURO_PROTECAO_MAIS"))
				) {
					imprimeCupomTEFVinculado(cupomPrimeiroTEF, imp, formaPagamento, acumNaoFiscal, cmos, false);
				}
				else if( cupomPrimeiroTEF != null ){

					// Linked print of the first client copy, or of the merged comprovante when
					// tefUnico held; any promotion lines count as printed here.
					imprimeCupomTEFVinculado(cupomPrimeiroTEF, imp, formaPagamento, acumNaoFiscal, cmos );                    

					if( linhasPromocoes.length > 0 ) imprimiuLinhasPromocao = true;                    

				}

				// Number formatting for the value line added to each CV or CNF print.
				ParametrosInternacionalizacao inter =
					componente.getConfiguracao().getParametroInternacionalizacao();

				// Credito digital and lista de casamento print store copies first and then client
				// copies; the other branch prints client copies first and then store copies.
				if( emCreditoDigitalOuVendaLC ) {

					if( cuponsLojista.size() > 0 ) {

						// Store copies print separately unless they went into the linked merged
						// comprovante.
						if( !tefUnico || cupomPrimeiroTEF == null ) {
							// Printers that emit LX in gerencial take the whole list through
							// imprimeCuponsCliente with ultimoCupom false; the others get one CV
							// or CNF per copy in the loop below.
							if( imp.getEmiteLXEmGerencial() ) {
								imprimeCuponsCliente(cuponsLojista, imp, false, formaPagamento, acumNaoFiscal, cmos, componente.getConfiguracao().getParametroInternacionalizacao());
							}
							else {
								Iterator it = cuponsLojista.iterator();
								DadoCupom dado;

								// CV: Comprovante de Venda
								// RG: Recebimento Gerencial
								String denominacao = "CC"; // Comprovante não fiscal 
								// denominacao is declared outside the loop, so once a copy falls
								// back to CNF, every following copy is also finished as RG.
								while (it.hasNext()) {									
									dado =(DadoCupom) it.next();								
									try {
										// The value given to iniciaCV is the total of the last
										// response with a client copy, not the copy's own value.
										imp.iniciaCV(formaPagamento, respostaCTFCupom.getValorTotal() );  
									}
									catch( ExcecaoComandoNaoSuportado e ) {
										// caso a impressora nao emita CV repassa o controle para cupom nao fiscal
										CSIDebug.println("erro ao iniciar CV (comando_nao_suportado)");
										CSIDebug.println(e);
										imp.iniciaCNF();
										denominacao = "RG"; // garantindo que ao finalizar usar o registro correto
									}
									catch( ExcecaoErroFiscal e ) {
										// caso a impressora nao emita CV repassa o controle para cupom nao fiscal
										CSIDebug.println("erro ao iniciar CV (erro fiscal)");
										CSIDebug.println(e);
										imp.iniciaCNF();
										denominacao = "RG"; // garantindo que ao finalizar usar o registro correto
									}                               

									// Each line of the copy is printed as free text inside the CV
									// or CNF just opened.
									for (int ind=0; ind<dado.cupom.length; ind++) {
										imp.imprimeTexto(dado.cupom[ind]);                                    
									}

									// inclui uma linha informando o valor do pagamento
									if(dado.getValor()!=null){
										// Value line: the PDV547 text followed by the formatted
										// value, padded to 10 characters by completaString.
										String temp = MensagensPDV.getDescricao("PDV547") 
										+ StringUtil.completaString(inter.numeroToString(dado.getValor()),10,' ',true);

										imp.imprimeTexto( temp );
									}
									imp.imprimeTexto("");

									// If finishing as CNF raises a fiscal error, finalizaCV(false)
									// is tried; a CV finish the printer does not support is only
									// logged, and the loop moves on.
									try {
										imp.finalizaCNF(denominacao);										
									}
									catch( ExcecaoErroFiscal e ) {
										try {
											CSIDebug.println("MicImprimeCupomTEF :: Exception :: Erro ao finalizar CNF!");
											CSIDebug.println(e);
											CSIDebug.println("Tentando finalizar CV!");
											imp.finalizaCV(false);
										}
										catch( ExcecaoComandoNaoSuportado e1 ) {
											CSIDebug.println("MicImprimeCupomTEF :: Exception :: Erro ao finalizar CV!");
											CSIDebug.println(e1);
										}
									}                             
								}                                

							}
						}
					}
                    
					// In this branch, client copies print only when second copies are enabled.
					if ( cuponsCliente.size() > 0 && imprimirSegundaVia) {

						if( !imp.getEmiteLXEmGerencial() ){

							Iterator it = cuponsCliente.iterator();
							DadoCupom dado;

							String denominacao = "CC"; // Comprovante não fiscal
							while (it.hasNext()) {
								dado =(DadoCupom) it.next(); 

								try {
									// Here iniciaCV gets the total of the last response read;
									// exceptions other than the two fiscal ones are only logged,
									// and the lines are printed anyway.
									imp.iniciaCV(formaPagamento, resposta.getValorTotal() );  
								}
								catch( ExcecaoComandoNaoSuportado e ) {
									// caso a impressora nao emita CV repassa o controle para cupom nao fiscal
									CSIDebug.println("erro ao iniciar CV (comando_nao_suportado)");
									CSIDebug.println(e);
									imp.iniciaCNF();
									denominacao = "RG"; // garantindo que ao finalizar usar o registro correto                                    
								}
								catch( ExcecaoErroFiscal e ) {
									// caso a impressora nao emita CV repassa o controle para cupom nao fiscal
									CSIDebug.println("erro ao iniciar CV (erro fiscal)");
									CSIDebug.println(e);
									imp.iniciaCNF();
									denominacao = "RG"; // garantindo que ao finalizar usar o registro correto
								}
								catch( Exception exc ) {
									CSIDebug.println("MicImprimeCupomTEF :: Exception :: " + exc);
								}                               

								for (int ind=0; ind<dado.cupom.length; ind++) {
									imp.imprimeTexto(dado.cupom[ind]);                                    
								}

								// inclui uma linha informando o valor do pagamento
								if( dado.getValor()!=null ){
									String temp = MensagensPDV.getDescricao("PDV547") 
									+ StringUtil.completaString(inter.numeroToString(dado.getValor()),10,' ',true);

									imp.imprimeTexto( temp );
								}
								imp.imprimeTexto("");                                


								try {
									imp.finalizaCNF(denominacao);			    	      
								}
								catch( ExcecaoErroFiscal e ) {
									try {
										CSIDebug.println("MicImprimeCupomTEF :: Exception :: Erro ao finalizar CNF!");
										CSIDebug.println(e);
										CSIDebug.println("Tentando finalizar CV!");
										imp.finalizaCV(false);
									}
									catch( ExcecaoComandoNaoSuportado e1) {
										CSIDebug.println("MicImprimeCupomTEF :: Exception :: Erro ao finalizar CV!");																			
										CSIDebug.println(e1);
									}
								}                                
							}

						}
						else {
							// LX-in-gerencial printers get the client list through
							// imprimeCuponsCliente with ultimoCupom false.
							imprimeCuponsCliente(cuponsCliente, imp, false, formaPagamento, acumNaoFiscal, cmos, componente.getConfiguracao().getParametroInternacionalizacao());                            
						}

						// as linhas de promocoes foram incluidas no cupom
						if (( !tefUnico || cupomPrimeiroTEF == null ) && linhasPromocoes.length > 0) {
							// Marking the promotions as printed makes the CMOS promotion list be
							// cleared at the end of processa.
							imprimiuLinhasPromocao = true;
						}
					}                    
				}
				else {

					// Outside credito digital, client copies also need the reduced TEF information
					// mode to be off.
					if( cuponsCliente.size() > 0 && imprimirSegundaVia && !impressaoReduzidaInformacoesTEF) {
						if( imp.getEmiteLXEmGerencial() ) {
							// imprimeCupons with ultimoCupom true flags the final client copy as
							// last when the CMOS has no campaign cupons.
							imprimeCupons(cuponsCliente, imp, true, formaPagamento, acumNaoFiscal, cmos);
						}
						else {
							// On non-LX printers the client copies are skipped when either
							// AnalisadorReducaoPapel check reports true for this CMOS.
							if( AnalisadorReducaoPapel.getMyInstance().isPagPrestacaoCartaoDebitoReduzido( cmos ) == false
								&& AnalisadorReducaoPapel.getMyInstance().isPedidoVendaCartaoPernambDebitoReduzido( cmos ) == false ) {

								Iterator it = cuponsCliente.iterator();
								DadoCupom dado;
	
								// CV: Comprovante de Venda
								// RG: Recebimento Gerencial
								String denominacao = "CC"; // Comprovante não fiscal 
								while (it.hasNext()) {
									dado =(DadoCupom) it.next();								
	                                
									try {
										// As in the credito digital store loop, iniciaCV receives
										// the total of the last response with a client copy.
										imp.iniciaCV(formaPagamento, respostaCTFCupom.getValorTotal() );  
									}
									catch( ExcecaoComandoNaoSuportado e ) {
										// caso a impressora nao emita CV repassa o controle para cupom nao fiscal
										CSIDebug.println("erro ao iniciar CV (comando_nao_suportado)");
										CSIDebug.println(e);
										imp.iniciaCNF();
										denominacao = "RG"; // garantindo que ao finalizar usar o registro correto                                    
									}
									catch( ExcecaoErroFiscal e ) {
										// caso a impressora nao emita CV repassa o controle para cupom nao fiscal
										CSIDebug.println("erro ao iniciar CV (erro fiscal)");
										CSIDebug.println(e);
										imp.iniciaCNF();
										denominacao = "RG";
									}
									catch( Exception exc ) {
										CSIDebug.println("MicImprimeCupomTEF :: Exception :: " + exc);
									}                               
												    
									// Unlike the other loops, null and empty lines are left out
									// here.
									for (int ind=0; ind<dado.cupom.length; ind++) {
										if( dado.cupom[ind]!=null && !dado.cupom[ind].equalsIgnoreCase("") ) {
											imp.imprimeTexto(dado.cupom[ind]);
										}
									}
	
									// inclui uma linha informando o valor do pagamento
									if(dado.getValor()!=null){
										String temp = MensagensPDV.getDescricao("PDV547") 
										+ StringUtil.completaString(inter.numeroToString(dado.getValor()),10,' ',true);
	
										imp.imprimeTexto( temp );
									}
									imp.imprimeTexto("");                                
	
	
	
									try {
										imp.finalizaCNF(denominacao);	
									}
									catch( ExcecaoErroFiscal e ) {
										try {
											CSIDebug.println("MicImprimeCupomTEF :: Exception :: Erro ao finalizar CNF!");
											CSIDebug.println(e);
											CSIDebug.println("Tentando finalizar CV!");
											imp.finalizaCV(false);
										}
										catch( ExcecaoComandoNaoSuportado e2 ) {
											CSIDebug.println("MicImprimeCupomTEF :: Exception :: Erro ao finalizar CV!");		
											CSIDebug.println(e2);
										}									
									}                            
	
								}                            
							}
						}

						// as linhas de promocoes foram incluidas no cupom
						if (( !tefUnico || cupomPrimeiroTEF == null ) && linhasPromocoes.length > 0) {
							imprimiuLinhasPromocao = true;
						}

					}

					// Store copies print last in this branch, and are skipped when they went into
					// the merged comprovante.
					if (cuponsLojista.size() > 0 ) {

						if( !tefUnico || cupomPrimeiroTEF == null ) {

							if( imp.getEmiteLXEmGerencial() ) {
								// Store copies use imprimeCupons with ultimoCupom true, so the
								// final store copy is flagged as last when no campaign cupons
								// remain.
								imprimeCupons(cuponsLojista, imp, true, formaPagamento, acumNaoFiscal, cmos);
							}
							else {
								Iterator it = cuponsLojista.iterator();
								DadoCupom dado;

								// CV: Comprovante de Venda
								// RG: Recebimento Gerencial
								String denominacao = "CC"; // Comprovante não fiscal
								while (it.hasNext()) {
									dado =(DadoCupom) it.next();								

									try {
										// iniciaCV takes the total of the last response read here;
										// any exception, not only the two fiscal ones, falls back
										// to CNF with denominacao RG.
										imp.iniciaCV(formaPagamento, resposta.getValorTotal() );  
									}
									catch( ExcecaoComandoNaoSuportado e ) {
										// caso a impressora nao emita CV repassa o controle para cupom nao fiscal
										CSIDebug.println("erro ao iniciar CV (comando_nao_suportado)");
										CSIDebug.println(e);
										imp.iniciaCNF();
										denominacao = "RG"; // garantindo que ao finalizar usar o registro correto                                    
									}
									catch( ExcecaoErroFiscal e ) {
										// caso a impressora nao emita CV repassa o controle para cupom nao fiscal
										CSIDebug.println("erro ao iniciar CV (erro fiscal)");
										CSIDebug.println(e);
										imp.iniciaCNF();
										denominacao = "RG";
									}
									catch( Exception exc  ) {
										CSIDebug.println("MicImprimeCupomTEF :: Exception :: " + exc);
										CSIDebug.println(exc);
										imp.iniciaCNF();
										denominacao = "RG";
									}                             

									for (int ind=0; ind<dado.cupom.length; ind++) {
										CSIDebug.println(">> MicImprimeCupomTEF :: ImprimeTexto :: " + dado.cupom[ind] );
										imp.imprimeTexto(dado.cupom[ind]);                                    
									}

									// inclui uma linha informando o valor do pagamento
									if(dado.getValor()!=null){
										String temp = MensagensPDV.getDescricao("PDV547") 
										+ StringUtil.completaString(inter.numeroToString(dado.getValor()),10,' ',true);

										imp.imprimeTexto( temp );
									}
									imp.imprimeTexto("");

									try {
										imp.finalizaCNF(denominacao);			    		 
									}									
									catch( ExcecaoErroFiscal e ) {
										try {
											CSIDebug.println("MicImprimeCupomTEF :: Exception :: Erro ao finalizar CNF!");
											CSIDebug.println(e);
											CSIDebug.println("Tentando finalizar CV!");
											imp.finalizaCV(false);
										}
										catch( ExcecaoComandoNaoSuportado e1 ) {
											CSIDebug.println("MicImprimeCupomTEF :: Exception :: Erro ao finalizar CV!");		
											CSIDebug.println(e1);
										}                           
									}   

								}                                

							}
						}
					}                    

				}

				// When IND_IMPRESSAO_COMP_TEF_CF is true, PDV259 is shown and the last store copy
				// gathered is also printed on a text printer.
				String indImpressaoTEFCF =  ParametrosGeraisPDV.getDescricao("IND_IMPRESSAO_COMP_TEF_CF");

				if( indImpressaoTEFCF.equalsIgnoreCase("true") ) {
					try {
						control.limpaDisplay("Operador");
						control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV259"), "");
					}
					catch (ExcecaoNaoLocal ex) {
						TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao( "Erro ocorrido no Display ou Teclado", 
								ex,
								componente.getEstadoMacroOperacao() ,
								new String [] {this.getClass().getName()} ,  
								getNumeroTransacao( componente ),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic( transacaoErroUm, "ERRO9" );                    
					}

					imprimeCupomTEFCF(linhasImpressasCF);
				}

				// A completed print clears naoImprimirCupomVinculado, which the error paths below
				// set, so the next run can print linked again.
				try {
					cmos.setNaoImprimirCupomVinculado(false);
				} catch (ExcecaoNaoLocal ex1) {
					TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", 
							ex1,
							componente.getEstadoMacroOperacao() ,
							new String [] {this.getClass().getName()} ,  
							componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
				} 

			}
			catch (ExcecaoErroFiscal e) {
				// A fiscal error is registered with ERRO_IMPR_COMPROVANTE together with the
				// printer's fiscal error code; the CMOS is then told not to print linked, and 2 is
				// returned.
				TransacaoErroPerifericos transacaoErro 
				= TransacaoErroPerifericos.getTransacao("Erro Fiscal " + e.getCodigoErroFiscal() ,
						e,
						componente.getEstadoMacroOperacao(),
						new String[] {this.getClass().getName()},
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO_IMPR_COMPROVANTE");


				try {
					cmos.setNaoImprimirCupomVinculado(true);
				} catch (ExcecaoNaoLocal ex1) {
					transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", 
							ex1,
							componente.getEstadoMacroOperacao() ,
							new String [] {this.getClass().getName()} ,  
							componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
				} 

				return 2;                
			}		
			catch( ExcecaoCampoNaoEncontrado e3 ){
				// A dictionary field missing during printing is registered with ERRO18; the CMOS
				// flags are left as they are and 0 is returned.
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao( "Campo do dicionário não encontrado",
						e3 ,
						componente.getEstadoMacroOperacao() ,
						new String [] {this.getClass().getName()} , 
						componente.getNumeroTransacao() ,  
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja() );
				componente.trataExcecaoMic( transacaoErro, "ERRO18");
				return 0;
			}
			catch (ExcecaoNaoLocal e2) {
				// Non-local printer errors take the same path as fiscal ones:
				// ERRO_IMPR_COMPROVANTE, naoImprimirCupomVinculado set, and a result of 2.
				TransacaoErroPerifericos transacaoErro 
				= TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal" ,
						e2,
						componente.getEstadoMacroOperacao(),
						new String[] {this.getClass().getName()},
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO_IMPR_COMPROVANTE");

				try {
					cmos.setNaoImprimirCupomVinculado(true);
				} catch (ExcecaoNaoLocal ex1) {
					transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", 
							ex1,
							componente.getEstadoMacroOperacao() ,
							new String [] {this.getClass().getName()} ,  
							componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
				} 
				return 2;

			}
		} //EM TEF
		// Promotion lines are dropped from the CMOS only once some print included them; otherwise
		// they stay for a later run.
		if (imprimiuLinhasPromocao) {
			try {
				cmos.setLinhasPromocoes(new ArrayList());
			} catch (ExcecaoNaoLocal ex1) {
				TransacaoErroPerifericos
				.getTransacao(
						"Erro ocorrido na CMOS",
						ex1,
						componente.getEstadoMacroOperacao(),
						new String[] { this
								.getClass()
								.getName()},
						componente.getNumeroTransacao(),
						componente.getConfiguracao()
						.getNumeroComponente(),
						componente.getConfiguracao()
						.getCodigoLoja());
			}
		}

		// A new enumeration is taken; when the CMOS still lists responses, incluiRespostaCTF is
		// called with null.
		try {
			if (cmos.getRespostasCTF().hasMoreElements())
				cmos.incluiRespostaCTF(null);
		} catch (ExcecaoNaoLocal ex) {
			TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido na CMOS",
					ex,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao()
					.getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
		}
		// 0 is the normal result, including when no TEF transaction was counted.
		return 0;
	}
	/**
	 * Valida a lista de acmuladores não fiscais que a impressora suporta
	 * de acordo com o valor informado.
	 *
	 * @param anf Valor que deseja verificar.
	 * @param anfs Lista com os anfs que a impressora aceita.
	 * @return boolean true se for anf válido.
	 **/

	protected final boolean validaANF( String anf, String[] anfs ) {
		// Linear scan for an exact, case-sensitive match; a null anf or a null list gives false,
		// and duplicates in the list change nothing.
		boolean isValido = false;

		CSIDebug.println(getClass().getName() + " :: validaANF :: acumulador = " + anf);

		if( anf!=null && anfs!=null )
			for( int i=0; i<anfs.length; i++ ) {

				CSIDebug.println(getClass().getName() + " :: validaANF :: acumulador valido = " + anfs[i]);

				if( anf.equals(anfs[i]) ) {
					isValido = true;
					break;
				}
			}

		return isValido;
	}

	protected final void imprimeCupons( ArrayList cupons, GerenciadorImpressoraPDV imp, boolean ultimoCupom, String formaPagamento, String acum, GerenciadorCMOS cmos ) 
	throws ExcecaoNaoLocal, ExcecaoErroFiscal, ExcecaoCampoNaoEncontrado{
		String tipoOperacao;
		// Copies are tied to the previous sale unless the CMOS flag is set or the operation is one
		// of the listed types.
		boolean cupomRelativoAVendaAnterior = true;
		tipoOperacao = cmos.getTipoDeOperacao();

		if( cmos.getNaoImprimirCupomVinculado() ||
				(tipoOperacao!=null && (tipoOperacao.equals("PAGAMENTO_NET_LOCK") ||
				tipoOperacao.equals("CREDITO_DIGITAL") ||
				tipoOperacao.equals("VENDA_CUPOM_NAO_FISCAL") ||
				tipoOperacao.equals("PAGAMENTO_CREDIARIO")  ||
				tipoOperacao.equals("PAGTO_DEVOLUCAO_ADIANTAMENTO")  ||
				tipoOperacao.equals("PAGAMENTO_PENDENTE") ||
				tipoOperacao.equals("MULTIPLAS_TRANSACOES")))){

			cupomRelativoAVendaAnterior = false;

		}

		DadoCupom dado;
		Iterator it = cupons.iterator();
		while( it.hasNext() ) {
			dado =(DadoCupom) it.next();
			// The last-comprovante flag goes only to the final copy, and only when ultimoCupom is
			// set and the CMOS has no campaign cupons; e.g. three copies with ultimoCupom true and
			// zero campaign cupons give false, false, true.
			imp.imprimeComprovante(dado.cupom, cupomRelativoAVendaAnterior, ultimoCupom && !it.hasNext() && cmos.getQuantidadeCuponsCampanha() < 1, dado.valor, formaPagamento, acum);
		}

	}

    /**
     * Imprime um cupom. Se um cupom fiscal estiver iniciado o cupom impresso
     * e vinculado ao cupom;
     *
     * @param dado
     * @param imp
     * @param formaPagamento
     * @param acum
     * @param cmos
     * @throws ExcecaoNaoLocal
     * @throws ExcecaoErroFiscal
     */
    protected final void imprimeCupomTEFVinculado( DadoCupom dado, GerenciadorImpressoraPDV imp, String formaPagamento, String acum, GerenciadorCMOS cmos )
	throws ExcecaoNaoLocal, ExcecaoErroFiscal, ExcecaoCampoNaoEncontrado{
    	// Always tied to the sale and flagged as the last comprovante, whatever the operation
    	// type.
    	imp.imprimeComprovante(dado.cupom, true, true, dado.valor, formaPagamento, acum);
        CSIDebug.println("MicImprimeCupomTEF :: imprimiu Cupom TEF vinculado a venda.");
    }

    /**
     * Imprime um cupom. Se um cupom fiscal estiver iniciado o cupom impresso
     * e vinculado ao cupom;
     *
     * @param dado
     * @param imp
     * @param formaPagamento
     * @param acum
     * @param cmos
     * @param pagtoRelativoAVendaAnterior
     * @throws ExcecaoNaoLocal
     * @throws ExcecaoErroFiscal
     */
    protected final void imprimeCupomTEFVinculado( DadoCupom dado, GerenciadorImpressoraPDV imp, String formaPagamento, String acum, GerenciadorCMOS cmos, boolean pagtoRelativoAVendaAnterior )
	throws ExcecaoNaoLocal, ExcecaoErroFiscal, ExcecaoCampoNaoEncontrado{
    	// Same as the five-argument form, except that the caller chooses whether the copy is tied
    	// to the previous sale; processa passes false for the two service types.
    	imp.imprimeComprovante(dado.cupom, pagtoRelativoAVendaAnterior, true, dado.valor, formaPagamento, acum);
        CSIDebug.println("MicImprimeCupomTEF :: imprimiu Cupom TEF vinculado a venda.");
    }




	/**
	 * Realiza a formatacao do cupom para o crediario proprio.
	 *
	 * @param componente
	 * @param cupom
	 * @return
	 */
	protected String[] formataCupomCreditoDigital( Componente componente, String[] cupom ) {

		// Builds a new array: the header lines up to the token line, a blank line, one payment
		// line per CMOS recebimento, then the rest of the original lines.
		GerenciadorCMOS cmos =  (GerenciadorCMOS) componente.getPerifericos().getCmos();

		// Definicao de uma estrutura dinamica
		ArrayList cupomAux = new ArrayList();
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		cmos.getDadosCreditoDigital();

		// configuracao do cupom
		final int TAM_CAMPO_ID_FORMA = 17;
		// Payment lines use fixed widths: 17 characters for the printer form id and 12 for the
		// value.
		final int TAM_CAMPO_VALOR_FORMA = 12;
		final String TOKEN_INIC_CRED_DIG = ParametrosGeraisPDV.getDescricao("TOKEN_INIC_CRED_DIG");

		int indice = 0;
		String linha = "";

		// imprime cabecalho do cupom fiscal
		while( indice < cupom.length ){

			// Copies lines up to and including the first one that starts with TOKEN_INIC_CRED_DIG;
			// without such a line the whole cupom is copied, and nothing follows the payment
			// lines.
			linha = cupom[indice];
			cupomAux.add( linha );
			indice++;

			if( linha.startsWith( TOKEN_INIC_CRED_DIG ) )
				break;
		}
		cupomAux.add( "" );

		// formata 
		String pagoEm = MensagensPDV.getDescricao("PDV415");
		// Spaces as long as the PDV415 label, so payment lines after the first line up under it.
		String pagoEmVazia = "";
		for( int i=0; i<pagoEm.length(); i++) {
			pagoEmVazia += " ";
		}
		String idForma    = "";
		String valorForma = "";

		int numRecebimentos = cmos.getNumRecebimento();
		// Recebimentos are read by 1-based index up to getNumRecebimento; zero recebimentos give
		// no payment lines.
		for(int i=1; i<=numRecebimentos; i++ ) {
			Recebimento rec = cmos.getRecebimento(i);

			CSIBigDecimal encargoFinanciamento = CSIBigDecimal.ZERO;

			// For a RecebimentoAPrazo the financing charge comes off the net value, e.g. a net
			// 150.00 with a 10.00 charge prints 140.00.
			if (rec instanceof RecebimentoAPrazo
					&& ((RecebimentoAPrazo) rec).getEncargoFinanciamento() != null)
				encargoFinanciamento = ((RecebimentoAPrazo) rec).getEncargoFinanciamento();


			valorForma = inter.numeroToString( rec.getValorLiquido().subtract(encargoFinanciamento) );


			// Values longer than 12 characters are cut and shorter ones are padded by
			// completaString; the form id below gets the same treatment at 17 characters, with the
			// opposite padding flag.
			if( valorForma.length()>TAM_CAMPO_VALOR_FORMA )
				valorForma=valorForma.substring(0,TAM_CAMPO_VALOR_FORMA);
			else 
				valorForma = StringUtil.completaString( valorForma, TAM_CAMPO_VALOR_FORMA, ' ', true );

			idForma  = rec.getIdFormaImpressora();

			if( idForma.length()>TAM_CAMPO_ID_FORMA )
				idForma=idForma.substring(0,TAM_CAMPO_ID_FORMA);
			else
				idForma =   StringUtil.completaString( idForma , TAM_CAMPO_ID_FORMA, ' ', false );                         

			// Only the first payment line carries the PDV415 label.
			if( i==1 ){
				linha = pagoEm + idForma + valorForma;
			}
			else{
				linha = pagoEmVazia + idForma + valorForma;
			}

			cupomAux.add(linha);
		}

		// formata o que esta depois do texto (itens)
		for( ; indice<cupom.length; indice++)
		{
			// Lines after the token line follow the payment lines unchanged.
			linha = cupom[indice];
			cupomAux.add(linha);
		}

		String[] retorno = new String[ cupomAux.size() ];
		for( int i=0; i<retorno.length;i++)
			retorno[i] = (String)cupomAux.get(i);

		return retorno;
	}

	/**
	 * Obtem as informacoes da loja associada a venda. 
	 * 
	 * @param componente
	 * @return
	 */
	protected String[] getCabecalhoComprovante( Componente componente ) {

		// Always four lines. If buscaLoja throws ExcecaoP2k, four empty strings are returned;
		// without an address, indexes 1 and 2 stay empty.
		String[] cabecalho = {"","","",""};

		Loja loja = null;

		try {
			loja = buscaLoja(componente);
		} catch (ExcecaoP2k e) {
			return cabecalho;
		}
		cabecalho[0] = (String) loja.getNome();

		Endereco endereco = (Endereco) loja.getEndereco();
		if( endereco != null )
		{
			// Index 1 joins the street type and name, number and district; index 2 is city and UF.
			cabecalho[1] = endereco.getTipoLogradouro() + " " +
			endereco.getLogradouro() + ", " +
			endereco.getNumero() + " - " +
			endereco.getBairro();

			cabecalho[2] = endereco.getCidade() + "-" +
			endereco.getUF();
		}

		// Last line pairs the PDV474 label with the CGC and the PDV475 label with the inscricao
		// estadual, five spaces apart.
		cabecalho[3] = MensagensPDV.getDescricao("PDV474") + " " +
		loja.getCGC().toString()         + "     " +
		MensagensPDV.getDescricao("PDV475") + " " +
		loja.getInscricaoEstadual();

		return cabecalho;

	}

	/**
	 *
	 * @param linhasPromocoes
	 * @param cupom
	 * @return
	 */
	protected String[] insereLinhasPromocoesCupom( String[] linhasPromocoes, String[] cupom) {

		// With no promotion lines the same array comes back; otherwise a new one holds the cupom,
		// the promotions and two blank lines, e.g. 10 + 3 + 2 = 15 lines.
		String[] novoCupom =  cupom;
		if (linhasPromocoes.length>0) {

			final String[] linhasEmBranco = {"",""};
			novoCupom = new String[cupom.length+linhasPromocoes.length+linhasEmBranco.length];
			int i=0;
			for(int k=0; k<cupom.length; k++)
				novoCupom[i++] = cupom[k];             
			for(int j=0; j<linhasPromocoes.length; j++)
				novoCupom[i++] = linhasPromocoes[j];
			for(int l=0; l<linhasEmBranco.length; l++)
				novoCupom[i++] = linhasEmBranco[l];
		}
		return novoCupom;
	}

	/**
	 * Obtem as linhas de promocoes do fornecedor e retorna em um array.
	 * 
	 * @param cmos
	 * @return
	 */
	protected String[] recuperaLinhasPromocoesFornecedor( GerenciadorCMOS cmos ) {

		// Each CMOS entry is a String array. All entries are flattened in order with a blank line
		// after each; e.g. groups of 2 and 3 lines give 7 lines. A null or empty list gives an
		// empty array.
		ArrayList linhasPromocoes = cmos.getLinhasPromocoes();        
		ArrayList arrayLinhas = new ArrayList();        
		String[] linhas, retorno;
		int i,j, k;

		if( (linhasPromocoes!=null) && linhasPromocoes.size()>0 ){                
			j=0;
			for(i=0; i<linhasPromocoes.size(); i++) {                        
				linhas = (String[])linhasPromocoes.get(i);
				for(k=0;k<linhas.length;k++){
					arrayLinhas.add(j++,linhas[k]);
				}
				arrayLinhas.add(j++,"");
			}
		}

		retorno = new String[ arrayLinhas.size() ];
		for(i=0;i<arrayLinhas.size();i++){
			retorno[i] =  (String) arrayLinhas.get(i);
		}                

		return retorno;
	}

	/**
	 * Imprime os cupons do cliente. Com TEF reduzido, os cupons sao agrupados
	 * em comprovantes de no maximo NUM_MAXIMO_LINHAS linhas.
	 *
	 * @param cupons
	 * @param imp
	 * @param ultimoCupom
	 * @param formaPagamento
	 * @param acum
	 * @param cmos
	 * @param inter
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoErroFiscal
	 * @throws ExcecaoCampoNaoEncontrado
	 */
	protected final void imprimeCuponsCliente( ArrayList cupons, GerenciadorImpressoraPDV imp, boolean ultimoCupom, String formaPagamento, String acum, GerenciadorCMOS cmos, ParametrosInternacionalizacao inter )
	throws ExcecaoNaoLocal, ExcecaoErroFiscal, ExcecaoCampoNaoEncontrado {
		// Reduced mode is read again from IMPRIME_TEF_REDUZIDO, whatever processa did with its own
		// local flag.
		final boolean imprimeTEFReduzido = ((String) ( ParametrosGeraisPDV.getDescricao("IMPRIME_TEF_REDUZIDO")).toLowerCase().trim()).equalsIgnoreCase("true");
		String tipoOperacao;
		boolean cupomRelativoAVendaAnterior = true;
		tipoOperacao = cmos.getTipoDeOperacao();

		CSIDebug.println("tipoOperacao = " + tipoOperacao);
		CSIDebug.println("cmos.getNaoImprimirCupomVinculado() = " + cmos.getNaoImprimirCupomVinculado());

		// This overload also treats CONTRATO_AVULSO and PAGAMENTO_PENDENTE as not tied to the
		// previous sale.
		if( cmos.getNaoImprimirCupomVinculado() ||
				(tipoOperacao!=null && (tipoOperacao.equals("PAGAMENTO_NET_LOCK") ||
				tipoOperacao.equals("CREDITO_DIGITAL") ||
				tipoOperacao.equals("VENDA_CUPOM_NAO_FISCAL") ||
				tipoOperacao.equals("PAGAMENTO_CREDIARIO") ||
				tipoOperacao.equals("MULTIPLAS_TRANSACOES") ||
				tipoOperacao.equals("PAGAMENTO_PENDENTE") ||
				tipoOperacao.equals("PAGTO_DEVOLUCAO_ADIANTAMENTO") ||
				tipoOperacao.equals("CONTRATO_AVULSO")))){

			cupomRelativoAVendaAnterior = false;
		}

		// Reduced mode joins all copies into one or more comprovantes instead of printing one per
		// copy.
		if( imprimeTEFReduzido )
		{
			ArrayList linhas = new ArrayList();
			Iterator it = cupons.iterator();
			int tamanhoCupom = 0;
			DadoCupom dado = null;
			CSIBigDecimal valorTotal = CSIBigDecimal.getZero(); 
			boolean primeiraIteracao = true;
			while( it.hasNext() ) {
				dado =(DadoCupom) it.next();
				String[] cupom = dado.cupom;             
				for (int i=0;i<cupom.length;i++) {
					// Blank lines are dropped. tamanhoCupom counts only the first copy's non-blank
					// lines plus its value line and blank line, and it is the unit used when
					// splitting.
					if (cupom[i].trim().length()>0){ 
						linhas.add(cupom[i]);
						if( primeiraIteracao ) tamanhoCupom++;
					}
				}
				linhas.add(MensagensPDV.getDescricao("PDV547") + " " + inter.numeroToString(dado.getValor()));
				linhas.add("");

				if( primeiraIteracao ) {
					tamanhoCupom = tamanhoCupom + 2;
				}

				primeiraIteracao  = false;
				// valorTotal sums the value of every copy.
				valorTotal = valorTotal.add(dado.valor);
			}

			// The 200-line default applies when NUM_MAXIMO_LINHAS does not parse as a number.
			int numMaximoLinhas = 200;
			try {
				numMaximoLinhas =
					Integer.parseInt( ParametrosGeraisPDV.getDescricao("NUM_MAXIMO_LINHAS") );          
			}
			catch ( NumberFormatException e ) { };                

			// If everything fits, one comprovante is printed with the summed value.
			if( linhas.size()<= numMaximoLinhas )
			{
				String[] linhasStr = new String[ linhas.size() ];
				for(int i=0;i<linhas.size();i++)
					linhasStr[i] = (String) linhas.get(i);

				imp.imprimeComprovante(linhasStr, cupomRelativoAVendaAnterior, ultimoCupom && cmos.getQuantidadeCuponsCampanha() < 1, valorTotal, formaPagamento, acum);                      
			}
			else
			{
				// divide os cupons                   
				int h,i,j;

				// numero de cupons
				int numeroCupons = linhas.size()/tamanhoCupom; 

				// numero maximo de cupons por impressao
				int numCupomMax  = numMaximoLinhas/tamanhoCupom;

				// numero de linhas por impressao
				int tamanho      = numCupomMax*tamanhoCupom;

				// Splits into chunks of numCupomMax copies each, sized by the first copy. Example:
				// tamanhoCupom 12, a limit of 30 and 60 lines give numeroCupons 5, numCupomMax 2
				// and tamanho 24; numIteracoes is 2, plus 1 for the remainder, so the chunks are
				// 24, 24 and 12 lines.
				int numIteracoes = numeroCupons/numCupomMax;

				if( (numeroCupons % numCupomMax) != 0 )
					numIteracoes++;

				for (j=h=0;j<numIteracoes;j++)
				{
					String[] linhasStr = new String[tamanho];
					for (i=0;i<tamanho;i++,h++) {
						linhasStr[i] = (String) linhas.get(h);
					}                    
					// Each chunk carries valorTotal divided, at scale 4, by
					// numeroCupons/numCupomMax (2 in the example above), and the same last flag.
					imp.imprimeComprovante(linhasStr, cupomRelativoAVendaAnterior, ultimoCupom && cmos.getQuantidadeCuponsCampanha() < 1, valorTotal.divide( new CSIBigDecimal( ""+(numeroCupons/numCupomMax) ), 4 ), formaPagamento, acum);

					// Shrinks the final chunk to the lines left, 12 in the example.
					if (linhas.size()-h< tamanho)
						tamanho = linhas.size() - h;
				}                    
			}                
		}
		else
		{
			// Without reduced mode each copy prints on its own, with the last flag only on the
			// final one.
			Iterator it = cupons.iterator();
			while( it.hasNext() ) {
				DadoCupom dado =(DadoCupom) it.next();
				imp.imprimeComprovante(dado.cupom, cupomRelativoAVendaAnterior, ultimoCupom && !it.hasNext() && cmos.getQuantidadeCuponsCampanha() < 1, dado.valor, formaPagamento, acum);                                                    
			}
		}
	}

	/**
	 * Imprime o cupom TEF em uma impressora de texto.
	 *
	 * @param cupomCliente
	 */
	protected final void imprimeCupomTEFCF( String[] cupomCliente )
	{
		// Builds one string with every line ended by a newline and prints it through StringPrinter
		// in Courier; processa passes the last store copy.
		StringPrinter impressao = new StringPrinter( 20, 20, 800, 550, "Courier",
				0, 10);

		String textoImpressao   = "";		
		for( int i=0; i<cupomCliente.length; i++ ){
			textoImpressao  += cupomCliente[i] + "\n" ;
		}
		impressao.print( textoImpressao, "" );                 
		CSIDebug.println( "MicImprimeTrasacoesPagamento:: processa - imprimi");		
	}


	/**
	 * Imprime os cupons TEF´s. Utilizado na operacao de reimpressao.
	 * 
	 * @param cuponsTef
	 * @param imp
	 * @param formaPagamento
	 * @param acum
	 * @param cmos
	 * @param inter
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoErroFiscal
	 * @throws ExcecaoErroImpressora
	 * @throws ExcecaoCampoNaoEncontrado
	 */
	protected final void imprimeCuponsReimpressao( List cuponsTef, GerenciadorImpressoraPDV imp, String formaPagamento, String acum, GerenciadorCMOS cmos, ParametrosInternacionalizacao inter ) 
	throws ExcecaoNaoLocal, ExcecaoErroFiscal, ExcecaoErroImpressora, ExcecaoCampoNaoEncontrado
	{
		DadoCupom dado;
		CSIDebug.println( "MicImprimeCupomTEF::imprimeCuponsReimpressao:: - cuponsTef.size() = " + cuponsTef.size() );
		CSIDebug.println( "MicImprimeCupomTEF::imprimeCuponsReimpressao:: - imp.getEmiteLXEmGerencial() = " + imp.getEmiteLXEmGerencial() );

		// Each DadoCupom prints on its own. LX-in-gerencial printers use the reimpressao overload
		// of imprimeCuponsCliente, and the others print the lines as plain text through
		// imprimeCupomTexto.
		for( int i=0; i< cuponsTef.size(); i++ ){
			dado = (DadoCupom) cuponsTef.get(i);	

			if (imp.getEmiteLXEmGerencial() )
			{
				ArrayList cupons = new ArrayList();
				cupons.add(dado);
				// Passing primeiroCupom false lets a TIPO_CUPOM_TEF value of 2 untie the copy from
				// the sale in non-reduced mode.
				imprimeCuponsCliente(cupons, imp, true, formaPagamento, acum, cmos, inter, false );
			}
			else
			{
				boolean erro = false;
				do
				{

					// Imprime o cupom da loja
					CSIDebug.println( "MicImprimeCupomTEF::imprimeCuponsReimpressao:: - Qtd. Linhas Cupom Loja = " + dado.cupom.length );

					erro = false;
					imp.imprimeCupomTexto(dado.cupom);

				} 
				while( erro );
			}
		}
	}

	/**
	 * Imprime os cupons do cliente. Utilizado na reimpressao.
	 * 
	 * @param cupons
	 * @param imp
	 * @param ultimoCupom
	 * @param formaPagamento
	 * @param acum
	 * @param cmos
	 * @param inter
	 * @param primeiroCupom indica se eh o primeiro cupom impresso
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoErroFiscal
	 * @throws ExcecaoCampoNaoEncontrado
	 */
	protected final void imprimeCuponsCliente( List cupons, GerenciadorImpressoraPDV imp, boolean ultimoCupom, String formaPagamento, String acum, GerenciadorCMOS cmos, ParametrosInternacionalizacao inter, boolean primeiroCupom ) throws ExcecaoNaoLocal, ExcecaoErroFiscal, ExcecaoCampoNaoEncontrado {
		final boolean imprimeTEFReduzido = ((String) ( ParametrosGeraisPDV.getDescricao("IMPRIME_TEF_REDUZIDO")).toLowerCase().trim()).equalsIgnoreCase("true");
		String tipoOperacao;
		boolean cupomRelativoAVendaAnterior = true;
		tipoOperacao = cmos.getTipoDeOperacao();
		
		// Here naoImprimirCupomVinculado is tested only when tipoOperacao is non-null, and fewer
		// operation types untie the copy than in the other overloads.
		if (tipoOperacao != null && (tipoOperacao.equals("PAGAMENTO_NET_LOCK") ||
				tipoOperacao.equals("CREDITO_DIGITAL") ||
				tipoOperacao.equals("VENDA_CUPOM_NAO_FISCAL") ||
				tipoOperacao.equals("PAGAMENTO_CREDIARIO") ||
				cmos.getNaoImprimirCupomVinculado() )){
			cupomRelativoAVendaAnterior = false;
		}
		
		if( imprimeTEFReduzido )
		{
			ArrayList linhas = new ArrayList();
			Iterator it = cupons.iterator();
			int tamanhoCupom = 0;
			DadoCupom dado = null;
			CSIBigDecimal valorTotal = CSIBigDecimal.getZero(); 
			boolean primeiraIteracao = true;
			while( it.hasNext() ) {
				dado =(DadoCupom) it.next();
				String[] cupom = dado.cupom;             
				// Unlike the seven-argument form, blank lines are kept and no value line is added,
				// only one blank line after each copy.
				for (int i=0;i<cupom.length;i++) {
					linhas.add(cupom[i]);
					if( primeiraIteracao ) tamanhoCupom++;
				}
				CSIDebug.println("MicImprimeCupomTEF::imprimeCuponsCliente()::FIM valor-> " + inter.numeroToString(dado.getValor()));
				linhas.add("");

				if( primeiraIteracao ) {
					tamanhoCupom = tamanhoCupom + 2;
				}

				primeiraIteracao  = false;
				// valorTotal takes each copy's value in turn, so the comprovante carries the value
				// of the last copy.
				valorTotal = dado.valor;
				CSIDebug.println("MicImprimeCupomTEF::imprimeCuponsCliente()::valor do campo --> " +valorTotal );                
			}

			int numMaximoLinhas = 200;
			try {
				numMaximoLinhas =
					Integer.parseInt( ParametrosGeraisPDV.getDescricao("NUM_MAXIMO_LINHAS") );          
			}
			catch ( NumberFormatException e ) { };                

			// Same line limit and chunking rule as the seven-argument form.
			if( linhas.size()<= numMaximoLinhas )
			{
				String[] linhasStr = new String[ linhas.size() ];
				for(int i=0;i<linhas.size();i++)
					linhasStr[i] = (String) linhas.get(i);

				imp.imprimeComprovante(linhasStr, cupomRelativoAVendaAnterior, ultimoCupom && cmos.getQuantidadeCuponsCampanha() < 1, valorTotal, formaPagamento, acum);                      
			}
			else
			{
				// divide os cupons                   
				int h,i,j;

				// numero de cupons
				int numeroCupons = linhas.size()/tamanhoCupom; 

				// numero maximo de cupons por impressao
				int numCupomMax  = numMaximoLinhas/tamanhoCupom;

				// numero de linhas por impressao
				int tamanho      = numCupomMax*tamanhoCupom;

				int numIteracoes = numeroCupons/numCupomMax;

				if( (numeroCupons % numCupomMax) != 0 )
					numIteracoes++;

				for (j=h=0;j<numIteracoes;j++)
				{
					String[] linhasStr = new String[tamanho];
					for (i=0;i<tamanho;i++,h++) {
						linhasStr[i] = (String) linhas.get(h);
					}                    
					imp.imprimeComprovante(linhasStr, cupomRelativoAVendaAnterior, ultimoCupom && cmos.getQuantidadeCuponsCampanha() < 1, valorTotal.divide( new CSIBigDecimal( ""+(numeroCupons/numCupomMax) ), 4 ), formaPagamento, acum);

					if (linhas.size()-h< tamanho)
						tamanho = linhas.size() - h;
				}                    
			}                
		}
		else
		{			
			// Outside reduced mode, a copy that is not the first is untied from the sale when
			// TIPO_CUPOM_TEF parses to 2; a missing or non-numeric parameter leaves 0 and changes
			// nothing.
			if (!primeiroCupom) {
				int parTipoCupom = 0;
				try{
					parTipoCupom = Integer.parseInt(ParametrosGeraisPDV.getDescricao("TIPO_CUPOM_TEF").trim());
				}catch( Exception ex ){

				}
				if( parTipoCupom == 2 ) {
					cupomRelativoAVendaAnterior = false;
				}
			}

			Iterator it = cupons.iterator();
			while( it.hasNext() ) {
				DadoCupom dado =(DadoCupom) it.next();
				imp.imprimeComprovante(dado.cupom, cupomRelativoAVendaAnterior, ultimoCupom && !it.hasNext() && cmos.getQuantidadeCuponsCampanha() < 1, dado.valor, formaPagamento, acum);                                                    
			}
		}
	}

    protected final void imprimeCupons(ArrayList cupons,
            GerenciadorImpressoraFiscalPDV imp, boolean ultimoCupom,
            String formaPagamento, String acum, GerenciadorCMOS cmos)
            throws ExcecaoNaoLocal, ExcecaoErroFiscal,
            ExcecaoCampoNaoEncontrado {

        // GerenciadorImpressoraFiscalPDV form of imprimeCupons; its untied types match the PDV
        // form, except that PAGAMENTO_PENDENTE is absent.
        String tipoOperacao = cmos.getTipoDeOperacao();

        boolean cupomRelativoAVendaAnterior = true;

        if (cmos.getNaoImprimirCupomVinculado()
                || (tipoOperacao != null && (tipoOperacao
                        .equals("PAGAMENTO_NET_LOCK")
                || tipoOperacao.equals("CREDITO_DIGITAL")
                || tipoOperacao.equals("VENDA_CUPOM_NAO_FISCAL")
                || tipoOperacao.equals("PAGAMENTO_CREDIARIO")
                || tipoOperacao.equals("PAGTO_DEVOLUCAO_ADIANTAMENTO")
                || tipoOperacao.equals("MULTIPLAS_TRANSACOES")))) {

            cupomRelativoAVendaAnterior = false;
        }
                
        for (Iterator it = cupons.iterator(); it.hasNext();) {
            DadoCupom dado = (DadoCupom)it.next();
            // The last flag goes only to the final copy, when ultimoCupom is set and no campaign
            // cupons are pending.
            imp.imprimeComprovante(dado.cupom, cupomRelativoAVendaAnterior,
                    (ultimoCupom && !it.hasNext()) && (cmos.getQuantidadeCuponsCampanha() < 1), dado.valor, formaPagamento, acum);
        }
    }

    protected final void imprimeCupomTEFVinculado(DadoCupom dado,
            GerenciadorImpressoraFiscalPDV imp, 
            String formaPagamento,
            String acum,
            GerenciadorCMOS cmos)
            throws ExcecaoNaoLocal, ExcecaoErroFiscal,
            ExcecaoCampoNaoEncontrado {

            // Fiscal-printer counterpart of the five-argument linked print: tied to the sale and
            // flagged as last.
            imp.imprimeComprovante(dado.cupom, true, true, dado.valor, formaPagamento, acum);
            CSIDebug.println("MicImprimeCupomTEF :: imprimiu Cupom TEF vinculado a venda.");
    }

    protected final void imprimeCupomTEFVinculado(DadoCupom dado,
            GerenciadorImpressoraFiscalPDV imp,
            String formaPagamento,
            String acum,
            GerenciadorCMOS cmos,
            boolean pagtoRelativoAVendaAnterior)
            throws ExcecaoNaoLocal, ExcecaoErroFiscal,
            ExcecaoCampoNaoEncontrado {

            // The caller chooses whether the copy is tied to the sale; it is always flagged as
            // last.
            imp.imprimeComprovante(dado.cupom, pagtoRelativoAVendaAnterior,
                    true, dado.valor, formaPagamento, acum);
            CSIDebug.println("MicImprimeCupomTEF :: imprimiu Cupom TEF vinculado a venda.");
    }

    protected final void imprimeCuponsCliente(ArrayList cupons,
            GerenciadorImpressoraFiscalPDV imp, 
            boolean ultimoCupom,
            String formaPagamento,
            String acum,
            GerenciadorCMOS cmos,
            ParametrosInternacionalizacao inter)
            throws ExcecaoNaoLocal, ExcecaoErroFiscal,
            ExcecaoCampoNaoEncontrado {
        
        boolean imprimeTEFReduzido = false;
        // Fiscal-printer form of the seven-argument imprimeCuponsCliente; PAGAMENTO_PENDENTE and
        // CONTRATO_AVULSO are not among its untied types.
        imprimeTEFReduzido = ParametrosGeraisPDV
                .getDescricao("IMPRIME_TEF_REDUZIDO")
                .toLowerCase().trim().equalsIgnoreCase("true");
        
        String tipoOperacao = cmos.getTipoDeOperacao();

        boolean cupomRelativoAVendaAnterior = true;
        
        CSIDebug.println("tipoOperacao = "+tipoOperacao);
        CSIDebug.println("cmos.getNaoImprimirCupomVinculado() = " + cmos.getNaoImprimirCupomVinculado());
        
        if (cmos.getNaoImprimirCupomVinculado() ||
                (tipoOperacao != null && (tipoOperacao.equals("PAGAMENTO_NET_LOCK") ||
                tipoOperacao.equals("CREDITO_DIGITAL") ||
                tipoOperacao.equals("VENDA_CUPOM_NAO_FISCAL") ||
                tipoOperacao.equals("PAGAMENTO_CREDIARIO") ||
                tipoOperacao.equals("MULTIPLAS_TRANSACOES") ||
                tipoOperacao.equals("PAGTO_DEVOLUCAO_ADIANTAMENTO")))) {
            
                cupomRelativoAVendaAnterior = false;
        }
    
        if (imprimeTEFReduzido) {
            ArrayList linhas = new ArrayList();
            int tamanhoCupom = 0;
            DadoCupom dado = null;
            CSIBigDecimal valorTotal = CSIBigDecimal.getZero();
            boolean primeiraIteracao = true;
            // primeiraIteracao is cleared in the loop update, after the first copy's lines have
            // set tamanhoCupom.
            for (Iterator it = cupons.iterator(); it
                    .hasNext(); primeiraIteracao = false) {
                dado = (DadoCupom) it.next();
                String[] cupom = dado.cupom;
                for (int i = 0; i < cupom.length; i++)
                    if (cupom[i].trim().length() > 0) {
                        linhas.add(cupom[i]);
                        if (primeiraIteracao) {
                            tamanhoCupom += 1;
                        }
                    }
                linhas.add(MensagensPDV.getDescricao("PDV547") + " " 
                        + inter.numeroToString(dado.getValor()));
                linhas.add("");
                if (primeiraIteracao) {
                    tamanhoCupom += 2;
                }
                valorTotal = valorTotal.add(dado.valor);
            }

            int numMaximoLinhas = 200;
            try {
                numMaximoLinhas = Integer.parseInt(ParametrosGeraisPDV
                        .getDescricao("NUM_MAXIMO_LINHAS"));
            } catch (NumberFormatException e) {
            }

            if (linhas.size() <= numMaximoLinhas) {
                // imprime tudo
                String[] linhasStr = new String[linhas.size()];
                for (int i = 0; i < linhas.size(); i++) {
                    linhasStr[i] = (String) linhas.get(i);
                }
                imp.imprimeComprovante(linhasStr, cupomRelativoAVendaAnterior,
                        ultimoCupom && (cmos.getQuantidadeCuponsCampanha() < 1), valorTotal,
                        formaPagamento, acum);
            } else {
                // Same chunking as the PDV form: chunks of whole first-copy sizes, with the final
                // chunk trimmed to the lines left.
                int numeroCupons = linhas.size() / tamanhoCupom;
                int numCupomMax = numMaximoLinhas / tamanhoCupom;
                int tamanho = numCupomMax * tamanhoCupom;

                int numIteracoes = (numeroCupons / numCupomMax);
                if ((numeroCupons % numCupomMax) != 0) {
                    numIteracoes++;
                }
                int h = 0;
                for (int j = 0; j < numIteracoes; j++) {
                    String[] linhasStr = new String[tamanho];
                    for (int i = 0; i < tamanho; i++) {
                        linhasStr[i] = (String) linhas.get(h++);
                    }
                    imp.imprimeComprovante(linhasStr, cupomRelativoAVendaAnterior,
                            ultimoCupom && cmos.getQuantidadeCuponsCampanha() < 1,
                            valorTotal.divide(
                                new CSIBigDecimal(""+(numeroCupons / numCupomMax)), 4),
                            formaPagamento, acum);
                    if ((linhas.size() - h) < tamanho) {
                        tamanho = (linhas.size() - h);
                    }
                }
            }
            
            // Reduced mode ends here; the per-copy loop below runs only without it.
            return;
        }
        
        for (Iterator it = cupons.iterator(); it.hasNext();) {
            DadoCupom dado = (DadoCupom)it.next();
            imp.imprimeComprovante(dado.cupom, cupomRelativoAVendaAnterior,
                    (ultimoCupom && !it.hasNext()) && cmos.getQuantidadeCuponsCampanha() < 1, dado.valor, formaPagamento, acum);
        }
    }
}
