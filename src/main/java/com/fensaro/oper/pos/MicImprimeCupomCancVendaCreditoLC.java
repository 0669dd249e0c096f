/*
 * Builds and prints a non-fiscal receipt from the list order, cancellation reason and origin
 * transaction key held in the CMOS manager. processa first shows a wait message on the operator
 * display and checks that accumulator ANF02 is among the printer's valid accumulators. It then
 * registers the credit total through imprimeCNV and assembles the receipt text in a list.
 * Depending on the printer's getEmiteLXEmGerencial flag, it either opens a CNF and prints the
 * lines one at a time or hands them all to imprimeComprovante. The helper methods do the
 * line-by-line printing, the accumulator lookup and the debug trace of errors.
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
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CpfCnpjUtil;
import com.fensaro.util.FormatadorDataHora;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Micro-operation whose processa returns 0 once the receipt is printed. It returns 2 when the
 * accumulator check, imprimeCNV or any other step throws or fails.
 */
public class MicImprimeCupomCancVendaCreditoLC extends MicroOperacao {

	//------------------------------------------------------------------------
	//	CONSTANTES
	//------------------------------------------------------------------------
	private static final String ANF_NAO_INCLUIDO = "PDV267";
	/**
	 * Resolved once when the class loads, so a message text changed later is not picked up until
	 * the class is loaded again.
	 */
	private static final String IMPRIMINDO = MensagensPDV.getDescricao("PDV259");
	private static final String AGUARDAR = MensagensPDV.getDescricao("PDV83");
	private static final String DEBUG_TEXTO = "MicImprimeCupomCancVendaCreditoLC :: ";
	
	private static final String ESPACO = " ";
	private static final String VAZIO = "";
	
	// LABELS
	private static final String LBL_OPERADOR 		= new StringBuffer().append(MensagensPDV.getDescricao("LC_IMP_CANC_OPERADOR")).append(ESPACO).toString();
	/**
	 * The three leading spaces separate the document number from the operator code, since both
	 * share one centred header line.
	 */
	private static final String LBL_NDOC			= new StringBuffer().append(ESPACO).append(ESPACO).append(ESPACO).append(MensagensPDV.getDescricao("LC_IMP_CANC_NDOC")).append(ESPACO).toString();	
	private static final String LBL_VENDEDOR		= new StringBuffer().append(MensagensPDV.getDescricao("LC_IMP_CANC_VENDEDOR")).append(ESPACO).toString();	
	private static final String LBL_MOTIVO			= new StringBuffer().append(MensagensPDV.getDescricao("LC_IMP_CANC_MOTIVO")).append(ESPACO).toString();
	private static final String LBL_TOTAL			= new StringBuffer().append(MensagensPDV.getDescricao("LC_IMP_CANC_TOTAL")).append(ESPACO).toString();
	private static final String LBL_COMPRA 			= new StringBuffer().append(MensagensPDV.getDescricao("LC_IMP_CANC_COMPRA")).append(ESPACO).toString();
	/**
	 * Leading spaces keep the date apart from the purchase number on the same line.
	 */
	private static final String LBL_DATA 			= new StringBuffer().append(ESPACO).append(ESPACO).append(ESPACO).append(MensagensPDV.getDescricao("LC_IMP_CANC_DATA")).append(ESPACO).toString();
	private static final String LBL_LOJA 			= new StringBuffer().append(MensagensPDV.getDescricao("LC_IMP_CANC_LOJA")).append(ESPACO).toString();
	/**
	 * Eleven leading spaces push the PDV code away from the store code on the shared line.
	 */
	private static final String LBL_PDV 			= new StringBuffer().append(ESPACO).append(ESPACO).append(ESPACO).append(ESPACO).append(ESPACO).append(ESPACO).append(ESPACO).append(ESPACO).append(ESPACO).append(ESPACO).append(ESPACO).append(MensagensPDV.getDescricao("LC_IMP_CANC_PDV")).append(ESPACO).toString();
	private static final String LBL_DADOS 			= MensagensPDV.getDescricao("LC_IMP_CANC_DADOS");
	private static final String LBL_IDLISTA			= new StringBuffer().append(MensagensPDV.getDescricao("LC_IMP_CANC_IDLISTA")).append(ESPACO).toString();
	private static final String LBL_NOME 			= new StringBuffer().append(MensagensPDV.getDescricao("LC_IMP_CANC_NOME")).append(ESPACO).toString();
	private static final String LBL_CPF 			= new StringBuffer().append(MensagensPDV.getDescricao("LC_IMP_CANC_CPF")).append(ESPACO).toString();
	private static final String LBL_ASSRESP			= MensagensPDV.getDescricao("LC_IMP_CANC_ASSRESP");
	private static final String LBL_ASSCLI 			= MensagensPDV.getDescricao("LC_IMP_CANC_ASSCLI");
	private static final String LBL_NSUCTF 			= new StringBuffer().append(MensagensPDV.getDescricao("LC_IMP_NSU_CTF")).append(ESPACO).toString();
	private static final String LBL_TITULO			= MensagensPDV.getDescricao("LC_IMP_CANC_TITULO");
	private static final String LBL_SUBTITULO		= MensagensPDV.getDescricao("LC_IMP_CANC_SUBTITULO");
	
	//------------------------------------------------------------------------
	//	VARIAVEIS
	//------------------------------------------------------------------------
	private GerenciadorCMOS cmos;
	
	//------------------------------------------------------------------------
	//	METODOS
	//------------------------------------------------------------------------

	/**
	 * Imprime o Cupom de Cancelamento de Venda de Liberacao de Credito de Lista
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {

		ControladorPerifericos control = componente.getPerifericos();

		// Reassigned on every call, so the field always refers to the CMOS manager of the
		// component currently being processed.
		cmos = (GerenciadorCMOS)control.getCmos();

		ArrayList linhas = new ArrayList();
		ParametrosInternacionalizacao inter = ((PDV)componente).getConfiguracao().getParametroInternacionalizacao();

		try {
			try {
				
				// Display failures are logged and reported to the component with code ERRO9, but
				// printing still goes ahead.
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(IMPRIMINDO, VAZIO, 0, 0);
				control.imprimeDisplayOperador(AGUARDAR, VAZIO, 1, 0);

			} catch (ExcecaoNaoLocal ex) {
				gravarTraceErro(ex);

				TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", ex, componente.getEstadoMacroOperacao(), new String[]{ this.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
			}

			// Testa pedido de inicio de CNF ou de CNV
			GerenciadorImpressoraPDV imp = componente.getPerifericos().getGerenciadorImpressora();

			// When the printer does not emit LX in managerial mode, the receipt is printed inside
			// a CNF opened here. Otherwise it is printed as a single comprovante call.
			boolean iniciaCNF = !imp.getEmiteLXEmGerencial();
			CSIDebug.println(DEBUG_TEXTO + "iniciaCNF = " + iniciaCNF );

			// VALORES INICIAIS----------------
			
			String operador				= "000000";
			// vendedor and numListaCasamento keep these initial values when the order has no
			// seller code or list id. The other initial values are always overwritten below.
			String vendedor 			= "000000";
			String motivo				= "Qualquer";
			String numDocumento			= "000000/0000";
			CSIBigDecimal valorTotal	= new CSIBigDecimal("99999.99",2);
			String numListaCasamento	= "123456";
			String nomeCliente			= "xoxoxoxoxoxoxoxoxoxoxox";
			String cpfCliente			= "123.456.789-01";
			
			String docCompra 				= "000000";
			String dataCompra				= "01012011";
			String loja 					= "9999";
			String pdv 						= "350";
			
			//----------------------------------
			//  TRATA DADOS OBRIGATORIOS
			//----------------------------------

			// objeto com as infos da devolucao
			PedidoListaCasamento pedidoListaCasamento	= cmos.getPedidoListaCasamento();

			// Operador
			operador 		= StringUtil.completaString(componente.getOperadorAtual().getCodigo(), 6,'0',true);

			// Vendedor
			if ((pedidoListaCasamento.getCodigoVendedor() != null))
				vendedor = StringUtil.completaString(pedidoListaCasamento.getCodigoVendedor().getValor(), 6,'0',true);
			
			// ID Lista
			if (pedidoListaCasamento.getIdLista() != null)
				numListaCasamento = StringUtil.completaString( Long.toString( pedidoListaCasamento.getIdLista().getValor() ), 6,'0',true);
			
			// Total
			valorTotal	= pedidoListaCasamento.getValorCreditoLiberado().getValor();
			
			// Nome do Responsavel
			nomeCliente	= StringUtil.removeAcentuacao( pedidoListaCasamento.getNomeResponsavel().getValor() );
			
			// CPF do Responsavel
			cpfCliente = CpfCnpjUtil.formatarCpf( pedidoListaCasamento.getCpfResponsavel().getValor() );		
			
			// Numero da Compra
			docCompra = StringUtil.completaString( cmos.getNumeroCupomOrigem(), 6,'0',true);
			
			// Data, Loja e PDV da Compra -------------------------

			ChaveTransacao chaveTransacaoOrigem	= cmos.getChaveTransacao();
			
			// Store and PDV codes from the origin transaction key are padded with '0' to four
			// characters. The padded PDV also becomes the suffix of numDocumento.
			loja	= StringUtil.completaString( chaveTransacaoOrigem.getCodigoLoja(), 4,'0',true);
			pdv		= StringUtil.completaString( chaveTransacaoOrigem.getCodigoPdv(), 4,'0',true);
			// The origin transaction date is rendered with the pattern "dd/mm/aaaa" for the
			// purchase line.
			dataCompra = FormatadorDataHora.formataData( chaveTransacaoOrigem.getData(), "dd/mm/aaaa" );			
			//-----------------------------------------------------
			//  FIM TRATA DADOS OBRIGATORIOS
			//-----------------------------------------------------

			// Motivo
			motivo = cmos.getMotivoDevolucao();
			
			// NSU CTF
			String nsuCtf = "";			
			// With no NSU CTF on the order, the last line prints the label with nothing after it.
			if ( pedidoListaCasamento.getNsuCTF() != null )
				nsuCtf = pedidoListaCasamento.getNsuCTF().getValor();

			// ANF02 has to be in the list of accumulators the printer accepts. If it is not, an
			// error transaction is raised and processa returns 2 before anything is printed.
			String ANF = AcumuladoresNaoFiscais.getDescricao("ANF02");
			String[] anfs = cmos.getAcumuladoresValidos();
			if (!validaANF(ANF, anfs)) {
				TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("ANF nao incluido na impressora", new ExcecaoDadoInvalido(), componente.getEstadoMacroOperacao(), new String[]{ this.getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);
				return 2;
			}

			// The payment form named by parameter COMPROVANTE is used both for imprimeCNV and for
			// the comprovante call in the second printing path.
			String formaUsada = ParametrosGeraisPDV.getDescricao("COMPROVANTE");

			try {
				// Registers the released credit total against accumulator ANF02 before any text is
				// printed.
				imp.imprimeCNV(formaUsada, ANF, valorTotal);
			} catch (ExcecaoErroFiscal e) {
				// A fiscal error is reported to the component with code ERRO_INICIO_CNF. Any other
				// exception from imprimeCNV is only traced, and in both cases processa returns 2
				// without printing.
				gravarTraceErro(e);
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro Fiscal " + e.getCodigoErroFiscal(), e, componente.getEstadoMacroOperacao(), new String[]{ this.getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO_INICIO_CNF");
				return 2;
			} catch (Exception e) {
				gravarTraceErro(e);
				return 2;
			}

			// The printer's coupon-number reading is read only after imprimeCNV succeeds, and 1 is
			// added to it. The result is padded with '0' to six characters and joined to the PDV
			// code by '/', giving the document number in the header.
			numDocumento = StringUtil.completaString(imp.getLeituraNumeroCupom()+1+"" ,6,'0',true) + "/" + pdv;
			
			// Every blank line is a single space padded to this width, and centred lines are
			// centred within it. The dashed separators below are fixed-length literals, however,
			// and do not follow this width.
			int tamLinha = imp.getTamanhoMaximoLinhaTexto();

			linhas.add(StringUtil.completaString(ESPACO,tamLinha,' ',true));

			// Only a debug trace; the operation type does not change which lines are built.
			CSIDebug.println(DEBUG_TEXTO + "processa() tipo de operacao -> " + cmos.getTipoDeOperacao());

			//-------------- CABECALHO ----------------------//
			
			linhas.add(StringUtil.completaString(ESPACO,tamLinha,' ',true));
			// Operator code, padded to six characters, and document number are centred together on
			// one line.
			linhas.add(StringUtil.centraliza(LBL_OPERADOR+operador+LBL_NDOC+numDocumento,tamLinha));
			linhas.add(StringUtil.completaString(ESPACO,tamLinha,' ',true));
			linhas.add(StringUtil.completaString(ESPACO,tamLinha,' ',true));
			linhas.add(LBL_VENDEDOR+vendedor);
			linhas.add(StringUtil.completaString(ESPACO,tamLinha,' ',true));
			linhas.add(LBL_MOTIVO+motivo);
			linhas.add(StringUtil.completaString(ESPACO,tamLinha,' ',true));
			// The total is formatted by the internationalization parameters of the PDV
			// configuration, not by a fixed pattern.
			linhas.add(LBL_TOTAL+inter.numeroToString(valorTotal));
			linhas.add(StringUtil.completaString(ESPACO,tamLinha,' ',true));
			
			linhas.add("------------------------------------");
			// The purchase number comes from the origin coupon number, padded to six characters,
			// and is followed by the formatted purchase date.
			linhas.add(LBL_COMPRA+docCompra+LBL_DATA+dataCompra);
			linhas.add(LBL_LOJA+loja+LBL_PDV+pdv);
			linhas.add("------------------------------------");
			
			linhas.add(StringUtil.completaString(ESPACO,tamLinha,' ',true));
			// The order's list id, responsible's name without accents, and formatted CPF follow
			// this centred heading.
			linhas.add(StringUtil.centraliza(LBL_DADOS,tamLinha));
			linhas.add(StringUtil.completaString(ESPACO,tamLinha,' ',true));
			linhas.add(LBL_IDLISTA + numListaCasamento);
			linhas.add(LBL_NOME+nomeCliente);
			linhas.add(LBL_CPF+cpfCliente);
			linhas.add(StringUtil.completaString(ESPACO,tamLinha,' ',true));
			linhas.add(StringUtil.completaString(ESPACO,tamLinha,' ',true));
					
			linhas.add("------------------------------------");
			linhas.add(StringUtil.completaString(ESPACO,tamLinha,' ',true));
			linhas.add(StringUtil.completaString(ESPACO,tamLinha,' ',true));
			// A signature line for the responsible person, centred with its caption. It appears in
			// both printing paths.
			linhas.add(StringUtil.centraliza("-------------------------------------------",tamLinha));
			linhas.add(StringUtil.centraliza(LBL_ASSRESP,tamLinha));
			
			linhas.add(StringUtil.completaString(ESPACO,tamLinha,' ',true));
			// In both paths the operator-authorisation NSU, when present, is appended after this
			// line, so it always comes after the NSU CTF.
			linhas.add(LBL_NSUCTF + nsuCtf );
			
			//-----------------------------------------------------------------------------------------------//

			// Decide se Inicia ou Estende CNF
			if (iniciaCNF) {

				// This path prints title and subtitle directly on the printer and then the list
				// line by line. The lines belong to the CNF opened by iniciaCNF and closed by
				// finalizaCNF.
				CSIDebug.println(DEBUG_TEXTO + "processa() :: iniciaCNF :: ");
				imp.iniciaCNF();

				// A transaction number above zero means there is an operator authorisation to
				// show. getNsuOperAut formats that NSU to the line width.
				int numTrans = cmos.getNumeroTransacao();
				// Verifica se deve ser adicionado o comprovante de autorizacao operadora no cupom.
				if (numTrans > 0) {
					linhas.add(((PDV)componente).getNsuOperAut(numTrans,tamLinha));
				}
				linhas.add(StringUtil.completaString(ESPACO,tamLinha,' ',true));
				linhas.add(StringUtil.completaString(ESPACO,tamLinha,' ',true));
				linhas.add(StringUtil.centraliza("-------------------------------------------",tamLinha));
				// The customer signature block is appended only in this path. The comprovante path
				// ends at the NSU line.
				linhas.add(StringUtil.centraliza(LBL_ASSCLI,tamLinha));
								
				imp.imprimeTexto(StringUtil.completaString(ESPACO,tamLinha,' ',true));
				imp.imprimeTexto(StringUtil.centraliza(LBL_TITULO,tamLinha));
				imp.imprimeTexto(StringUtil.centraliza(LBL_SUBTITULO,tamLinha));
				
				// An exception while printing a line skips finalizaCNF and is caught by the outer
				// handler, which makes processa return 2.
				imprimeLinhas(linhas, imp);
				imp.finalizaCNF();
				return 0;

			} else {

				GerenciadorImpressoraPDV gerImpFiscal = componente.getPerifericos().getGerenciadorImpressora();

				// Repeats the accumulator check against the same ANF and array used before
				// imprimeCNV.
				if (validaANF(ANF, anfs)) {
					
					// Coloca o NSU no final do comprovante
					int numTrans = cmos.getNumeroTransacao();
					if (numTrans > 0) {
						linhas.add(((PDV)componente).getNsuOperAut(numTrans,tamLinha));
					}

					// imprimeComprovante takes a String array, so the list is copied element by
					// element, keeping its order. Title and subtitle are sent first as separate
					// texts, and the comprovante is issued with a zero value under the same
					// payment form and ANF02.
					Object arrayLinhas[] = linhas.toArray();
					String strLinhas[] = new String[arrayLinhas.length];
					for (int i = 0; i < arrayLinhas.length; i++)
						strLinhas[i] = (String)arrayLinhas[i];										
					
					gerImpFiscal.imprimeTexto(StringUtil.completaString(ESPACO,tamLinha,' ',true));
					gerImpFiscal.imprimeTexto(StringUtil.centraliza(LBL_TITULO,tamLinha));
					gerImpFiscal.imprimeTexto(StringUtil.centraliza(LBL_SUBTITULO,tamLinha));

					// Imprime comprovante fiscal
					gerImpFiscal.imprimeComprovante(strLinhas, false, true, CSIBigDecimal.getZero(), formaUsada, ANF);

					gerImpFiscal.getTamanhoMaximoLinhaTexto();

					return 0;
				} else {
					TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("ANF nao incluido na impressora", new ExcecaoDadoInvalido(), componente.getEstadoMacroOperacao(), new String[]{ this.getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro);
					try {
						control.esperaVolta(MensagensPDV.getDescricao(ANF_NAO_INCLUIDO), VAZIO, VAZIO);
					} catch (ExcecaoNaoLocal e) {
						gravarTraceErro(e);
						TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[]{ this.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
					}
					return 0;
				}
			}

		} catch (Exception ex) {
			// Any exception not handled above, including printer errors while printing text, is
			// only traced, and processa reports failure with 2.
			gravarTraceErro(ex);
			return 2;
		}

	}

	/**
	 * Imprime as linhas na impressora nao fiscal.
	 *
	 * @param linhas Linhas a serem impressas
	 * @param imp Referencia para a impressora gerencial
	 *
	 * @throws ExcecaoNaoLocal Caso ocorra algum erro imprimindo
	 * @throws ExcecaoErroFiscal Caso a impressora retorne erro fiscal
	 */
	private void imprimeLinhas(ArrayList linhas, GerenciadorImpressoraPDV imp) throws ExcecaoNaoLocal, ExcecaoErroFiscal {

		// Sends the lines to the printer in list order, tracing each one before it is sent. The
		// first exception stops the loop and leaves the remaining lines unprinted.
		String linha = null;
		Iterator iter = linhas.iterator();

		while(iter.hasNext()) {
			linha = (String)iter.next();
			CSIDebug.println(DEBUG_TEXTO + "imprimeLinhas :: linha = " +  linha);
			imp.imprimeTexto(linha);
		}

	}

	/**
	 * Verifica se o acumulador passado existe no array de acumuladores validos.
	 *
	 * @param anf Descricao do acumulador
	 * @param anfs Acumuladores validos
	 * @return true caso o acumulador exista no array de acumuladores validos.
	 */
	private final boolean validaANF(String anf, String[] anfs) {

		// Returns false when either argument is null or the array is empty. Otherwise the
		// comparison is an exact, case-sensitive equals, and the loop stops at the first match.
		boolean isValido = false;
		CSIDebug.println(DEBUG_TEXTO + "validaANF :: acumulador = " + anf);
		if ((anf != null) && (anfs != null)) {
			for (int i=0; i<anfs.length; i++) {
				CSIDebug.println(DEBUG_TEXTO + "validaANF :: acumulador valido = " + anfs[i]);
				if (anf.equals(anfs[i])) {
					isValido = true;
					break;
				}
			}
		}
		return isValido;

	}

	/**
	 * Grava os dados da exception no sistema de erros.
	 *
	 * @param e Excecao causadora do erro
	 */
	private void gravarTraceErro(Exception e) {

		// Writes only to the debug output. Reporting the error to the component is left to the
		// caller through trataExcecaoMic.
		CSIDebug.println(DEBUG_TEXTO + "<<ERRO>>: "+e);
		CSIDebug.println( e );

	}

}
