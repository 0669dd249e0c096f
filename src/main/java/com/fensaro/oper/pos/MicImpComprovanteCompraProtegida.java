/*
 * Prints the two-copy protected-purchase receipt (store copy, then customer copy) on the POS
 * printer, but only when the CMOS state flags a protected purchase and the printer has the
 * required non-fiscal accumulator. processa drives the flow: it checks the flag and the
 * accumulator, updates the operator display, then calls imprimeCompraProtegida once per copy. Each
 * copy builds its customer name, CPF, contract number and certificate number from the CMOS state
 * or from the stored transaction, opens a non-fiscal document, prints message-file lines chosen by
 * copy type, and closes the document. getNumCupomTransVenda and getDataFimVigencia each read the
 * stored transaction inside their own database transaction to get the coupon number and the
 * coverage end date.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.ConjuntoDadosRecebimento;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.ItemPagamentoExtensivel;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.files.ExcecaoArquivoInvalido;
import com.fensaro.services.validacao.AlgoritmoValidacaoModulo11;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CpfCnpjUtil;
import com.fensaro.util.FormatadorDataHora;
import com.fensaro.util.Procedimentos;
import com.fensaro.util.StringUtil;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Enumeration;

public class MicImpComprovanteCompraProtegida extends MicroOperacao{
	
	/**
	 * Copy selectors passed as the last argument of imprimeCompraProtegida; every copy-specific
	 * block tests the value against these two constants.
	 */
	private static final int IMPRIME_VIA_LOJA = 0;
	private static final int IMPRIME_VIA_CLIENTE = 1;
	/**
	 * Name handed to MensagensPorArquivo; every printed text line is looked up by key in this
	 * message file.
	 */
	private static final String ARQUIVO_CUPOM_COMPRA_PROTEGIDA = "cupomCompraProtegida";
	
	/**
	 * Returns 0 when there is no protected purchase and after both copies print; returns 2 when
	 * the accumulator check fails or printing raises an ExcecaoP2k. In both failure cases the
	 * error is first passed to componente.trataExcecaoMic.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao){
		
		CSIDebug.println("MicImpComprovanteCompraProtegida :: processa :: INÍCIO");

		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();	
		// Only the CMOS flag decides whether anything is printed; when it is false no display,
		// printer or database access happens.
		boolean temCompraProtegida = cmos.getEmCompraProtegida();
		CSIDebug.println("MicImpComprovanteCompraProtegida :: processa :: Tem Compra Protegida ? " + temCompraProtegida);
		
		if(!temCompraProtegida){
			return 0;
		}
		
		// The accumulator description for key ANF05 must appear among the printer's valid
		// accumulators before any printing starts; a null description or a null list also fails
		// the check.
		String ANF = AcumuladoresNaoFiscais.getDescricao("ANF05");
		String[] anfs = cmos.getAcumuladoresValidos();
		if(!validaANF(ANF, anfs)){
			TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("ANF nao incluido na impressora", new ExcecaoDadoInvalido(), componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return 2;		
		}
		
		// A display failure is reported with code ERRO9 but does not stop the operation: execution
		// falls through to printing.
		try {
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV259"), "", 0, 0);
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "", 1, 0);
		} 
		catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
		}	
		
		// The store copy is printed first; if it raises an ExcecaoP2k, the customer copy is not
		// attempted.
		try {
			imprimeCompraProtegida(componente, evento, macroOperacao, cmos, IMPRIME_VIA_LOJA);
			imprimeCompraProtegida(componente, evento, macroOperacao, cmos, IMPRIME_VIA_CLIENTE);			
		} 
		catch (ExcecaoP2k e) {
			TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO_IMPR_COMPROVANTE");
			return 2;
		}		
		CSIDebug.println("MicImpComprovanteCompraProtegida :: processa :: FIM");
		return 0;
	}
	
	/**
	 * Linear search that stops at the first exact match. It returns false when either argument is
	 * null, when the list is empty, or when there is no match, and it logs each candidate it
	 * compares.
	 */
	private final boolean validaANF(String anf, String[] anfs)
	{
		boolean isValido = false;

		CSIDebug.println(getClass().getName()+" :: validaANF :: acumulador = "+anf);

		if (anf != null && anfs != null)
		{
			for (int i=0; i<anfs.length; i++)
			{
				CSIDebug.println(getClass().getName()+" :: validaANF :: acumulador valido = "+anfs[i]);
				if (anf.equals(anfs[i]))
				{
					isValido = true;
					break;
				}
			}
		}

		return isValido;
	}	
	
	/**
	 * Builds the certificate as store + machine + year digit + day of year + last four characters
	 * of the contract + the fixed sequence "01". The total is 14 characters only if each part has
	 * its expected width. A contract shorter than four characters makes substring throw; the
	 * caller catches that and prints an empty certificate. When the contract came from crediário
	 * data it ends in "-" and a check digit, so "123456-7" contributes "56-7".
	 */
	private String gerarNumeroCertificado(PDV componente, String numeroContrato) throws Exception{
		
		// LOJA (2) + MÁQUINA (2) + ANO (1) + DIA JULIANO (3) + ÚLTIMOS 4 DÍGITOS DO CONTRATO (4) + SEQUENCIAL (2) = 14 DÍGITOS
		
		// 2 dígitos da loja
		String loja = componente.getConfiguracao().getLoja().getCodigo();
		// Drops only the first character, so the two-digit part assumes a three-character store
		// code, e.g. "105" gives "05"; a longer code gives a longer part.
		loja = loja.substring(1);
		
		// 2 dígitos da máquina
		String numeroComponente = StringUtil.completaString(componente.getConfiguracao().getNumeroComponente(), 3, '0', true);
		// Padding to three characters and keeping the last two gives exactly two characters for
		// any input, e.g. "312" gives "12".
		numeroComponente = numeroComponente.substring(numeroComponente.length() - 2);
		
		// 1 digito do ano
		String algarismoAno = "" + componente.getDataMovimento().getAno();
		// For a four-digit year this keeps only the last digit; a year string of three characters
		// or fewer makes substring throw.
		String ano = algarismoAno.substring(3);   
		
		// 3 digitos do dia juliano
		Calendar calendar = Calendar.getInstance();
		// The day of year comes from the system clock, while the year digit above comes from the
		// movement date, so the two can describe different days.
		int numeroDiasAno = calendar.get(Calendar.DAY_OF_YEAR);
		String numeroDiasCalendaJuliano = StringUtil.completaString(numeroDiasAno + "", 3, '0', true);
		
		// 4 digitos do final do contrato
		String ultimosDigitoContrato = numeroContrato.substring(numeroContrato.length() - 4);
		
		// 2 digitos sequencial (fixo)
		String certificado = loja + numeroComponente + ano + numeroDiasCalendaJuliano + ultimosDigitoContrato + "01";
		
		CSIDebug.println("MicImpComprovanteCompraProtegida :: gerarNumeroCertificado :: Certificado:: " + certificado);

		
		return certificado;
	}

	
	/**
	 * Resolves the coupon number used in the contract number. A stored TransacaoPagamento or
	 * TransVendaComPedido supplies its own coupon number; any other result gives "". The CMOS
	 * operation type then overrides that value: CONTRATO_AVULSO, COMPRA_VALE and COMPRA_NOVO_VALE
	 * read the number from the fiscal printer, and PAGAMENTO_PENDENTE forces "". On an ExcecaoP2k
	 * the error is reported and the value computed so far is returned.
	 */
	private String getNumCupomTransVenda(Componente componente, ChaveTransacao chaveTransacao) throws ExcecaoP2k{
		String numCupomTransVenda = "";
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = null;		
		CADBancoTransacoes cadBancoTr = null;
		TLog cadTr = null;
		try{
			cadBancoTr = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			// Opens a database transaction before reading the transaction log; the ExcecaoP2k
			// handler below rolls it back.
			cadBancoTr.beginTransaction(6);
			cadTr = componente.getConcentradorCadastros().getCadastroTransacoes();
        	
			cmos = (GerenciadorCMOS)control.getCmos();	
			
			Object transacao = null;
			Enumeration enumeration = null;
			
			CSIDebug.println("MicImpComprovanteCompraProtegida :: chaveTrans - "+chaveTransacao);
			// Looks up the current sale in the transaction log by the key passed from
			// imprimeCompraProtegida, which is the CMOS transaction key.
			Object o = cadTr.busca(chaveTransacao);
			if (o instanceof TransacaoPagamento){
				CSIDebug.println("MicImpComprovanteCompraProtegida :: TransacaoPagamento");
				transacao = o;		
				enumeration = ((TransacaoPagamento)transacao).elementosItensPagamento();	
				numCupomTransVenda = ((TransacaoPagamento)transacao).getNumeroCupom() + "";
			}
			else if (o instanceof TransVendaComPedido){
				CSIDebug.println("MicImpComprovanteCompraProtegida :: TransacaoVendaComPedido");
				transacao = o;
				enumeration = ((TransVendaComPedido)transacao).getConjuntoEventoTransacoes().elementos();	
				numCupomTransVenda = ((TransVendaComPedido)transacao).getNumeroCupom() + "";
			}
			else {		
				// When the lookup returns neither known type, the coupon stays empty unless an
				// operation-type override below sets it.
				enumeration = cmos.getEventosTransacao();
				numCupomTransVenda = "";
			}
			
			// Checked after the lookup, so for the listed operation types the printer reading or
			// "" replaces whatever the stored transaction gave.
			if (cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("CONTRATO_AVULSO")){

				// Número do cupom lido da impressora fiscal
				numCupomTransVenda = "" + componente.getPerifericos().getGerenciadorImpressora().getLeituraNumeroCupom();				
			} else if (cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("PAGAMENTO_PENDENTE")){
				numCupomTransVenda = "";
			} else if (cmos.getTipoDeOperacao() != null && (cmos.getTipoDeOperacao().equals("COMPRA_VALE") || cmos.getTipoDeOperacao().equals("COMPRA_NOVO_VALE"))){

				// Número do cupom lido da impressora fiscal
				numCupomTransVenda = "" + componente.getPerifericos().getGerenciadorImpressora().getLeituraNumeroCupom();				
			}
			
		}
		catch (ExcecaoP2k e) {
			// A rollback failure is swallowed so the database error is still reported. This
			// includes the case where cadBancoTr was never assigned.
			try { 
			    cadBancoTr.rollbackTransaction();
			}
			catch (Exception aex) {}
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);			
		}
		// After an ExcecaoP2k this may be "" or a value already set before the failure; callers
		// get no signal that the lookup failed.
		return numCupomTransVenda;
	}
	
	/**
	 * Builds a contract number: store code padded to 4, machine number padded to 2, coupon number
	 * padded to 4, then a modulo-11 check digit appended directly with no separator. A result of
	 * -1 from the digit routine is turned into ExcecaoDigitoInvalido.
	 */
	private String geraNumeroContrato(PDV componente, ChaveTransacao chaveTransacao) throws ExcecaoP2k{
		AlgoritmoValidacaoModulo11 alg11 = new AlgoritmoValidacaoModulo11(); 
		// Each part is padded to its width with '0' (4 + 2 + 4 = 10 characters when no part is
		// longer). An empty coupon number becomes four '0' characters.
		String valor = StringUtil.completaString(componente.getConfiguracao().getLoja().getCodigo(), 4, '0', true) + StringUtil.completaString(componente.getConfiguracao().getNumeroComponente(), 2, '0', true) + StringUtil.completaString(getNumCupomTransVenda(componente,chaveTransacao), 4, '0', true);
		int digito = alg11.criaDigitoVerificador(valor);
		if (digito != -1){
			return valor + digito;
		} else {
			throw new ExcecaoDigitoInvalido();
		}
	}	

	/**
	 * Prints one copy, selected by parametro. The header values are resolved before the document
	 * is opened by MicIniciaCNFOuComprovante and closed by MicFinalizaCNFOuComprovante. Printer,
	 * message-file and missing-object exceptions inside the printing block are only logged, so the
	 * document is still closed and the next copy still runs. Any other exception leaves this
	 * method before the closing step. processa calls this twice, so the contract and certificate
	 * are recomputed for each copy.
	 */
	private void imprimeCompraProtegida(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao, GerenciadorCMOS cmos, int parametro) throws ExcecaoNaoLocal{
		
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
		
		String nomeCliente = "";
		String cpf = "";
		String certificado = "";
		String numeroContrato = "";
		
		// With crediário client data, name and CPF come from it first and fall back to the sales
		// order. The contract number is taken only from the crediário data, never from the order.
		if (cmos.getDadosClienteCrediario() != null){
			if (cmos.getDadosClienteCrediario().getNomeCliente() != null){
				nomeCliente = cmos.getDadosClienteCrediario().getNomeCliente();
			} else if (cmos.getPedidoVenda() != null && cmos.getPedidoVenda().getNomeCliente() != null) {
				nomeCliente = cmos.getPedidoVenda().getNomeCliente();
			}
			
			long cpfLong = 0;
			if (cmos.getDadosClienteCrediario().getCpfCgc() != null){
				// Parsing through a long removes leading zeros and throws on non-numeric text; the
				// value is then zero-padded back to 11 digits before formatting. For example,
				// "01234567890" becomes 1234567890, then "01234567890" again.
				cpfLong = new Long(cmos.getDadosClienteCrediario().getCpfCgc()).longValue();
				cpf = CpfCnpjUtil.formatarCpf(StringUtil.completeStringZERO(String.valueOf(cpfLong), 11));
			} else if (cmos.getPedidoVenda() != null && cmos.getPedidoVenda().getCPFCliente() != null) {
				cpfLong = new Long(cmos.getPedidoVenda().getCPFCliente()).longValue();
				cpf = CpfCnpjUtil.formatarCpf(StringUtil.completeStringZERO(String.valueOf(cpfLong), 11));
			}
			
			if (cmos.getDadosClienteCrediario().getNumeroContrato() != null){
				numeroContrato = cmos.getDadosClienteCrediario().getNumeroContrato();
				AlgoritmoValidacaoModulo11 alg11 = new AlgoritmoValidacaoModulo11();
				// Appends "-" and the modulo-11 digit to the stored contract number, e.g. "123456"
				// becomes "123456-" plus the digit.
				int digito = alg11.criaDigitoVerificador(numeroContrato);
				numeroContrato = numeroContrato + "-"  + digito;			
			}
		} else {
			// Without crediário data, name and CPF stay empty and the contract is generated from
			// the transaction, only for a PDV. An ExcecaoP2k leaves the contract as "", which then
			// makes the certificate step fail.
			try {
				if (componente instanceof PDV){
					numeroContrato = geraNumeroContrato( (PDV)componente, cmos.getChaveTransacao());
				}
			}
			catch (ExcecaoP2k p2k){
				
			}
		}
		
		if (componente instanceof PDV){
			try {
				// Any failure, including a contract that is too short, is logged and leaves the
				// certificate empty on the printed line.
				certificado = gerarNumeroCertificado( (PDV)componente, numeroContrato);
			}
			catch (Exception p2k){
				CSIDebug.println(p2k);
			}
		}
		
		// Printer line width, used to center titles and to size the signature rule.
		int tamanhoLinha = imp.getTamanhoMaximoLinhaTexto();
		
		MensagensPorArquivo mensagens = new MensagensPorArquivo(ARQUIVO_CUPOM_COMPRA_PROTEGIDA);
		
		// Opens the non-fiscal document that the imprimeTexto calls below write into; it must run
		// before the first line is printed.
		new MicIniciaCNFOuComprovante().processa(componente, evento, macroOperacao);		
		
		String linhaImpressa = "";

		try{	
		
			// Only the two titles differ here; SUBTITULO below is printed on both copies.
			if (parametro == IMPRIME_VIA_LOJA){
		
				linhaImpressa = StringUtil.centraliza(mensagens.getDescricao("TITULO_VIA_LOJA"), tamanhoLinha);
				
				imp.imprimeTexto(linhaImpressa);
				CSIDebug.println(linhaImpressa);		
				
				linhaImpressa = StringUtil.centraliza(mensagens.getDescricao("SUBTITULO_VIA_LOJA"), tamanhoLinha);
				
				imp.imprimeTexto(linhaImpressa);
				CSIDebug.println(linhaImpressa);				
			}
			else if (parametro == IMPRIME_VIA_CLIENTE){
				linhaImpressa = StringUtil.centraliza(mensagens.getDescricao("TITULO_VIA_CLIENTE"), tamanhoLinha);
				
				imp.imprimeTexto(linhaImpressa);
				CSIDebug.println(linhaImpressa);
				
				linhaImpressa = StringUtil.centraliza(mensagens.getDescricao("SUBTITULO_VIA_CLIENTE"), tamanhoLinha);
				
				imp.imprimeTexto(linhaImpressa);
				CSIDebug.println(linhaImpressa);				
			}
			
			linhaImpressa = StringUtil.centraliza(mensagens.getDescricao("SUBTITULO"), tamanhoLinha);
			
			imp.imprimeTexto(linhaImpressa);
			CSIDebug.println(linhaImpressa);

			imp.imprimeTexto(" ");
			CSIDebug.println(" ");
			
			linhaImpressa =  mensagens.getDescricao("LINHA_NUMERO_APOLICES");
			
			imp.imprimeTexto(linhaImpressa);
			CSIDebug.println(linhaImpressa);

			// The certificate number is printed only on the customer copy.
			if (parametro == IMPRIME_VIA_CLIENTE){
				linhaImpressa =  mensagens.getDescricao("LINHA_NUMERO_CERTIFICADO") + " " + certificado;
				
				imp.imprimeTexto(linhaImpressa);
				CSIDebug.println(linhaImpressa);
			}
			
			linhaImpressa =  mensagens.getDescricao("LINHA_PROPONENTE") + nomeCliente;
			
			imp.imprimeTexto(linhaImpressa);
			CSIDebug.println(linhaImpressa);

			linhaImpressa =  mensagens.getDescricao("LINHA_CPF") + cpf;
			
			imp.imprimeTexto(linhaImpressa);
			CSIDebug.println(linhaImpressa);
			
			imp.imprimeTexto(" ");
			CSIDebug.println(" ");
			
			// The coverage period is printed only on the customer copy; the end date needs a
			// database read through getDataFimVigencia.
			if (parametro == IMPRIME_VIA_CLIENTE){
				
				// Coverage starts one day after the current date held by a new Data.
				Data dataAdesaoSeg = new Data().somaDias(1);
				Data dataFimSeg = getDataFimVigencia(componente);
				
				// If formatting throws, linhaImpressa keeps its previous text, so the line printed
				// next repeats the previous line.
				try {
					linhaImpressa =  mensagens.getDescricao("TEXTO_VIGENCIA_1") + " " + FormatadorDataHora.formataData(dataAdesaoSeg, "dd/mm/aaaa");
				}
				catch(Exception e) {}
				
				imp.imprimeTexto(linhaImpressa);
				CSIDebug.println(linhaImpressa);
				
				try {
					linhaImpressa =  mensagens.getDescricao("TEXTO_VIGENCIA_2") + " " + FormatadorDataHora.formataData(dataFimSeg, "dd/mm/aaaa");
				}
				catch(Exception e) {}
				
				imp.imprimeTexto(linhaImpressa);
				CSIDebug.println(linhaImpressa);
			}
			linhaImpressa =  mensagens.getDescricao("LINHA_PREMIO_IOF");
			
			imp.imprimeTexto(linhaImpressa);
			CSIDebug.println(linhaImpressa);
			
	
			for (int linha = 1; linha <= 11; linha++) {
				linhaImpressa = mensagens.getDescricao("TEXTO_GERAL_LINHA_" + linha);
				imp.imprimeTexto(linhaImpressa);
				CSIDebug.println(linhaImpressa);	
			}
	
			imp.imprimeTexto(" ");
			CSIDebug.println(" ");
			
			if (parametro == IMPRIME_VIA_CLIENTE){
			
				for (int linha = 12; linha <= 14; linha++) {
					linhaImpressa = mensagens.getDescricao("TEXTO_GERAL_LINHA_" + linha);
					imp.imprimeTexto(linhaImpressa);
					CSIDebug.println(linhaImpressa);	
				}
			}
			else if (parametro == IMPRIME_VIA_LOJA){
				// The store copy's bold lines use the two-argument imprimeTexto with 1; the other
				// lines use the single-argument form.
				linhaImpressa = mensagens.getDescricao("TEXTO_LOJA_NEGRITO_1");
				imp.imprimeTexto(linhaImpressa, 1);
				CSIDebug.println(linhaImpressa);		
				
				linhaImpressa = mensagens.getDescricao("TEXTO_LOJA_NEGRITO_2");
				imp.imprimeTexto(linhaImpressa, 1);
				CSIDebug.println(linhaImpressa);

				// The numeric second argument is passed to the printer manager as-is; only the
				// console log shows the blank line.
				imp.imprimeTexto(" ", 10);
				CSIDebug.println(" ");		

				imp.imprimeTexto(" ");
				CSIDebug.println(" ");
				
				linhaImpressa = mensagens.getDescricao("TEXTO_LOJA_LINHA_1");
				imp.imprimeTexto(linhaImpressa);
				CSIDebug.println(linhaImpressa);

				linhaImpressa = mensagens.getDescricao("TEXTO_LOJA_LINHA_2");
				imp.imprimeTexto(linhaImpressa);
				CSIDebug.println(linhaImpressa);
				
				imp.imprimeTexto(" ");
				CSIDebug.println(" ");
				
				linhaImpressa = mensagens.getDescricao("TEXTO_LOJA_LINHA_3");
				imp.imprimeTexto(linhaImpressa);
				CSIDebug.println(linhaImpressa);
				
				linhaImpressa = mensagens.getDescricao("TEXTO_LOJA_LINHA_4");
				imp.imprimeTexto(linhaImpressa);
				CSIDebug.println(linhaImpressa);
				
				linhaImpressa = mensagens.getDescricao("TEXTO_LOJA_LINHA_5");
				imp.imprimeTexto(linhaImpressa);
				CSIDebug.println(linhaImpressa);
				
				linhaImpressa = mensagens.getDescricao("TEXTO_LOJA_LINHA_6");
				imp.imprimeTexto(linhaImpressa);
				CSIDebug.println(linhaImpressa);
			}
			imp.imprimeTexto(" ");
			CSIDebug.println(" ");		
			
			linhaImpressa = mensagens.getDescricao("TEXTO_ESTIPULANTE_1");
			imp.imprimeTexto(linhaImpressa);
			CSIDebug.println(linhaImpressa);
			linhaImpressa = mensagens.getDescricao("TEXTO_ESTIPULANTE_2");
			imp.imprimeTexto(linhaImpressa);
			CSIDebug.println(linhaImpressa);		
	
			imp.imprimeTexto(" ");
			CSIDebug.println(" ");	
			
			if (parametro == IMPRIME_VIA_LOJA){
				
				linhaImpressa = mensagens.getDescricao("TEXTO_LOJA_LINHA_7");
				imp.imprimeTexto(linhaImpressa);
				CSIDebug.println(linhaImpressa);

				linhaImpressa = mensagens.getDescricao("TEXTO_LOJA_LINHA_8");
				imp.imprimeTexto(linhaImpressa);
				CSIDebug.println(linhaImpressa);
				
				linhaImpressa = mensagens.getDescricao("TEXTO_LOJA_LINHA_9");
				imp.imprimeTexto(linhaImpressa);
				CSIDebug.println(linhaImpressa);
				
				linhaImpressa = mensagens.getDescricao("TEXTO_LOJA_LINHA_10");
				imp.imprimeTexto(linhaImpressa);
				CSIDebug.println(linhaImpressa);
				
				imp.imprimeTexto(" ");
				CSIDebug.println(" ");		
				
				linhaImpressa = mensagens.getDescricao("TEXTO_GERAL_LINHA_12");
				imp.imprimeTexto(linhaImpressa);
				CSIDebug.println(linhaImpressa);
				
				linhaImpressa = mensagens.getDescricao("TEXTO_GERAL_LINHA_13");
				imp.imprimeTexto(linhaImpressa);
				CSIDebug.println(linhaImpressa);
				
				linhaImpressa = mensagens.getDescricao("TEXTO_GERAL_LINHA_14");
				imp.imprimeTexto(linhaImpressa);
				CSIDebug.println(linhaImpressa);
				
				imp.imprimeTexto(" ");
				CSIDebug.println(" ");
				
				for (int linha = 11; linha <= 18; linha++) {
					linhaImpressa = mensagens.getDescricao("TEXTO_LOJA_LINHA_" + linha);
					imp.imprimeTexto(linhaImpressa);
					CSIDebug.println(linhaImpressa);	
				}
				
				imp.imprimeTexto(" ");
				CSIDebug.println(" ");		
			}
	
			// This line is printed only on the customer copy, before the insurer and stipulator
			// lines that both copies share.
			if (parametro == IMPRIME_VIA_CLIENTE){
				
				linhaImpressa = mensagens.getDescricao("LINHA_CENTRAL_ASSURANT");
				imp.imprimeTexto(linhaImpressa);
				CSIDebug.println(linhaImpressa);
			}
			
			linhaImpressa = mensagens.getDescricao("LINHA_SEGURADORA_1");
			imp.imprimeTexto(linhaImpressa);
			CSIDebug.println(linhaImpressa);
			linhaImpressa = mensagens.getDescricao("LINHA_SEGURADORA_2");
			imp.imprimeTexto(linhaImpressa);
			CSIDebug.println(linhaImpressa);	
			linhaImpressa = mensagens.getDescricao("LINHA_SEGURADORA_3");
			imp.imprimeTexto(linhaImpressa);
			CSIDebug.println(linhaImpressa);	

			linhaImpressa = mensagens.getDescricao("LINHA_ESTIPULANTE_1");
			imp.imprimeTexto(linhaImpressa);
			CSIDebug.println(linhaImpressa);
			linhaImpressa = mensagens.getDescricao("LINHA_ESTIPULANTE_2");
			imp.imprimeTexto(linhaImpressa);
			CSIDebug.println(linhaImpressa);	

			// Only the store copy ends with the broker lines and a signature area.
			if (parametro == IMPRIME_VIA_LOJA){
				linhaImpressa = mensagens.getDescricao("LINHA_CORRETOR_1");
				imp.imprimeTexto(linhaImpressa);
				CSIDebug.println(linhaImpressa);
				linhaImpressa = mensagens.getDescricao("LINHA_CORRETOR_2");
				imp.imprimeTexto(linhaImpressa);
				CSIDebug.println(linhaImpressa);
	
				imp.imprimeTexto(" ");
				CSIDebug.println(" ");		
				
				imp.imprimeTexto(" ");
				CSIDebug.println(" ");		
				
				// Builds a rule exactly tamanhoLinha characters long, e.g. 48 gives 48
				// underscores; a width of 1 or less still yields one underscore.
				String linhas ="_";
				for(int n = 0; n < tamanhoLinha - 1; n++) {
					linhas += "_";
				}
				imp.imprimeTexto(linhas);
				CSIDebug.println(linhas);	
				
				
				linhaImpressa = mensagens.getDescricao("LINHA_ASSINATURA");
				linhaImpressa = StringUtil.centraliza(linhaImpressa, tamanhoLinha);
				imp.imprimeTexto(linhaImpressa);
				CSIDebug.println(linhaImpressa);
			}
			
		}// fim try geral 
		catch (ExcecaoErroFiscal e) {
			CSIDebug.println("MicImpComprovanteCompraProtegida :: ExcecaoErroFiscal :: " + e);
		} catch (ExcecaoArquivoInvalido e) {
			CSIDebug.println("MicImpComprovanteCompraProtegida :: ExcecaoArquivoInvalido :: " + e);
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println("MicImpComprovanteCompraProtegida :: ExcecaoObjetoInexistente :: " + e);
		}
		
		// Runs even after a logged printing exception, so each copy closes its document before
		// processa starts the next one.
		new MicFinalizaCNFOuComprovante().processa(componente, evento, macroOperacao);
	}
	
	
	/**
	 * Finds the coverage end date from the stored transaction's payment items. It uses only items
	 * whose payment form equals the FORMA_RECEBIMENTO_CARTAO_PROPRIO parameter and that are
	 * extensible items with an installment receipt. From each such item it takes the last element
	 * after sorting the installments with Comparador. A later matching item overwrites an earlier
	 * one. It returns null when nothing matches, and after an ExcecaoP2k once the error is
	 * reported.
	 */
	private Data getDataFimVigencia(Componente componente) throws ExcecaoObjetoInexistente {
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = null;		
		CADBancoTransacoes cadBancoTr = null;
		TLog cadTr = null;
		Data data = null;

		try{
			cadBancoTr = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			// The database transaction is committed only after the whole loop. An ExcecaoP2k rolls
			// it back instead.
			cadBancoTr.beginTransaction(6);
			cadTr = componente.getConcentradorCadastros().getCadastroTransacoes();
        	
			cmos = (GerenciadorCMOS)control.getCmos();	

			ChaveTransacao chaveTransacao = cmos.getChaveTransacao();

			CSIDebug.println("MicImpComprovanteCompraProtegida :: chaveTrans - "+chaveTransacao);
			
			Object transacao = null;
			
			// Uses the CMOS transaction key, the same one imprimeCompraProtegida passes to
			// getNumCupomTransVenda. Unknown result types fall back to the CMOS event list.
			Object o = cadTr.busca(chaveTransacao);
			Enumeration enumeration = null;
			if (o instanceof TransacaoPagamento){
				transacao = o;		
				enumeration = ((TransacaoPagamento)transacao).elementosItensPagamento();	
			}
			else if (o instanceof TransVendaComPedido){
				transacao = o;
				enumeration = ((TransVendaComPedido)transacao).getConjuntoEventoTransacoes().elementos();	
			}
			else {		
				enumeration = cmos.getEventosTransacao();				
			}
			// Clears the insurance data held in CMOS on every call, before the events are read.
			cmos.setDadosSeguro(null);
			
			// Each event that is not an ItemPagamento is skipped; only payment items can supply a
			// date.
			while( enumeration.hasMoreElements() ){
				EventoTransacao evento = (EventoTransacao)enumeration.nextElement();
				CSIDebug.println("v :: EventoTransacao - "+evento);
				if (evento instanceof ItemPagamento) {
					ItemPagamento item = (ItemPagamento) evento;					
					Recebimento recebimento = item.getRecebimento();
					// The parameter is reread and reparsed for every payment item. An unparseable
					// value leaves -1, so an item matches only if its payment-form key also has
					// the value -1.
					String val = ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO");
					int formaParametrizada = -1;
					try {
						formaParametrizada = Integer.parseInt(val);							
					} catch (Exception e) {}
					// Stays 0 when the item has no receipt or its payment form key is not a
					// ChaveInteira.
					int codFormaRecebimento = 0;
					if (recebimento != null ){
						Chave chave = recebimento.getFormaRecebimentoAssociada();
						if (chave instanceof ChaveInteira){
							codFormaRecebimento = ((ChaveInteira)chave).getValor();
						}
					}
					CSIDebug.println("MicImpComprovanteCompraProtegida :: formaParametrizada - " + formaParametrizada);
					CSIDebug.println("MicImpComprovanteCompraProtegida :: codFormaRecebimento - " + codFormaRecebimento);
					if ( (formaParametrizada == codFormaRecebimento) && (evento != null) && (evento instanceof ItemPagamentoExtensivel) ){
						ItemPagamentoExtensivel itemPagamentoExtensivel = (ItemPagamentoExtensivel)evento;
						
						CSIDebug.println("MicImpComprovanteCompraProtegida ::evento instanceof ItemPagamentoExtensivel");
						if (itemPagamentoExtensivel.getRecebimento() != null && itemPagamentoExtensivel.getRecebimento() instanceof RecebimentoAPrazo) {
							CSIDebug.println("MicImpComprovanteCompraProtegida ::itemPagamentoExtensivel.getRecebimento() instanceof RecebimentoAPrazo");
							
							// Requires a non-empty installment set; the array size comes from the
							// set's size and is also used to index the last element.
							ConjuntoDadosRecebimento conj = ((RecebimentoAPrazo)itemPagamentoExtensivel.getRecebimento()).getRecebimentos();
							Enumeration parcs = ((RecebimentoAPrazo)itemPagamentoExtensivel.getRecebimento()).getRecebimentos().elementos();
							if (conj!=null && conj.tamanho()>0 && parcs!=null) {
								CSIDebug.println("MicImpComprovanteCompraProtegida ::conj.tamanho() > 0");
								int tamanho = conj.tamanho();
								Object[] dadosArray = Procedimentos.toArray(parcs, tamanho);
								// Comparador orders installments from latest to earliest date, so
								// index tamanho-1 holds the earliest one. For example,
								// installments due on days 10, 20 and 30 sort as 30, 20, 10, and
								// day 10 is picked.
								Arrays.sort(dadosArray, new Comparador());
								DadosRecebimento parcela = (DadosRecebimento) dadosArray[tamanho-1];
								if (parcela != null) {
									CSIDebug.println("MicImpComprovanteCompraProtegida :: Data " + parcela.getData().toString());
									data = parcela.getData(); 
								}
							}
						}
					}
				}					
			} // fim while
			// Reached only when the loop finishes without an ExcecaoP2k; other runtime exceptions
			// leave the transaction neither committed nor rolled back here.
			cadBancoTr.commitTransaction();

		}
		catch (ExcecaoP2k e) {
			// A rollback failure is swallowed so the error is still reported; the method then
			// returns whatever date was found before the failure.
			try { 
			    cadBancoTr.rollbackTransaction();
			}
			catch (Exception aex) {}
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);			
		}		
		return data;
	}	

	/**
	 * Compares installment receipts by date only, ignoring the time of day. Later dates sort
	 * first, and equal days compare as 0.
	 */
	private class Comparador implements Comparator {
    	public int compare(Object dados1, Object dados2) {
    		Data v1 = ((DadosRecebimento)dados1).getData();
    		Data v2 = ((DadosRecebimento)dados2).getData();
    		// A negative result places dados1 first, and that happens when dados1 is the later
    		// date, which gives descending order.
    		if (v2.antesSemHora(v1)) return -1;
    		if (v2.depoisSemHora(v1)) return 1;
    		return 0;
    	}
    	public boolean equals(DadosRecebimento dados2) {
    		return equals(dados2);
    	}
	} 
	
}
