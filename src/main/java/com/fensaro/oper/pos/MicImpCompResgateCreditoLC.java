/*
 * Prints two documents for a credit redemption tied to the PedidoListaCasamento held by the CMOS
 * manager. The first is a CNV entry for accumulator ANF03; the second is a free-text non-fiscal
 * receipt (CNF) built line by line. processa gets the CMOS and the peripherals, stops early when
 * the order is missing, shows a waiting message on the operator display, and then runs the two
 * print steps in that order. Both steps print the same cmos.getValorTemporario(), so the CNV
 * amount matches the receipt amount. Failures are logged, and processa returns the code of the
 * last step that finished without throwing.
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
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CpfCnpjUtil;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;

/**
 * Imprime o cupom de Resgate de Credito.
 */
public class MicImpCompResgateCreditoLC extends MicroOperacao{
	/**
	 * Prefix for this class's debug lines, used by processaCupomResgate, imprimeLinhas and
	 * gravarTraceErro.
	 */
	private static final String DEBUG_TEXTO = "MicImpCompResgateCreditoLC :: ";

	
	/**
	 * Returns 2 when the CMOS has the wrong type or the display fails, and 1 when there is no
	 * order. Otherwise it returns the code from the print steps, where 0 means no error was
	 * reported.
	 */
	public int processa(Componente componente,
			EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
		int retorno = 0;
		ControladorPerifericos control = null;
		GerenciadorCMOS cmos = null;
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();

		CSIDebug.println("MicImpCompResgateCreditoLC :: processa :: INICIO ::");			
		
		try{
			// A CMOS that is not a GerenciadorCMOS ends the operation with 2 before anything is
			// shown or printed.
			cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
			control  = componente.getPerifericos();
		}
		catch (ClassCastException e) {
			return 2;
		}

		// This check comes before any output because criaLinhasCupomResgate reads the order's
		// name, CPF, list id and NSU with no null check of its own.
		if (cmos.getPedidoListaCasamento() == null){
			return 1;
		}
		
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
		
		try {
			// A display failure returns 2 here, so nothing is printed when the operator message
			// cannot be shown.
			control.limpaDisplay("Operador");	
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"),"");	
		} catch (ExcecaoNaoLocal e) {
			return 2;
		}

		try{
			// The CNV is registered before the receipt is printed, and an exception here is only
			// logged, so the receipt step still runs.
			retorno = processaCupomCNV(componente, evento, macroOperacao, cmos, inter, imp);
		} catch(Exception e){
			gravarTraceErro(e);
		}

		try {
			// This assignment replaces the CNV result, so a 2 from processaCupomCNV is lost unless
			// this call throws and leaves the earlier value in place.
			retorno = processaCupomResgate(componente, evento, macroOperacao, cmos, inter, imp);
		} catch(Exception e){
			gravarTraceErro(e);
		}

		
		CSIDebug.println("MicImpCompResgateCreditoLC :: processa :: FIM ::");		
		return retorno;
	}


	/**
	 * Returns 0 or 2. Fiscal printer errors are reported through trataExcecaoMic with label
	 * ERRO_INICIO_CNF, and other exceptions are only logged.
	 */
	private int processaCupomCNV(Componente componente,
			EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao, GerenciadorCMOS cmos,
			ParametrosInternacionalizacao inter,
			GerenciadorImpressoraPDV imp) throws ExcecaoCADFatal,
			NumberFormatException, ExcecaoErroCAD {
		CSIDebug.println("MicImpCompResgateCreditoLC :: processaCupomCNV :: ### INICIA A IMPRESSAO CNV ###");	
		int retorno = 0;
		String ANF = AcumuladoresNaoFiscais.getDescricao("ANF03");
		String[] anfs = cmos.getAcumuladoresValidos();

		// A missing ANF03 is reported and sets 2, but the method does not return here, so
		// imprimeCNV is still attempted.
		if (!validaANF(ANF,anfs)) {
			TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("ANF nao incluido na impressora",
					new ExcecaoDadoInvalido(),
					componente.getEstadoMacroOperacao(),	
					new String[]{this.getClass().getName()},		
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);

			retorno = 2;
		}
		String formaUsada = ParametrosGeraisPDV.getDescricao("COMPROVANTE");
		CSIBigDecimal valorCredito = cmos.getValorTemporario();

		try {
			// Records the temporary value under the COMPROVANTE payment form on accumulator ANF03.
			imp.imprimeCNV(formaUsada,ANF,valorCredito);
		} catch (ExcecaoErroFiscal e) {
			gravarTraceErro(e);
			// The message joins the printer's fiscal code to a fixed prefix; for example, code 7
			// gives "Erro Fiscal 7".
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
					new StringBuffer().append("Erro Fiscal ").append(e.getCodigoErroFiscal()).toString(), 
					e,
					componente.getEstadoMacroOperacao(),	
					new String[]{this.getClass().getName()},		
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO_INICIO_CNF");

			retorno = 2;
		} catch (Exception e) {
			gravarTraceErro(e);
			retorno = 2;
		}

		return retorno;
	}
	
		
	/**
	 * Builds the receipt text and prints it as one non-fiscal document; returns 2 only if opening,
	 * printing or closing throws.
	 */
	private int processaCupomResgate(Componente componente,
			EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao, GerenciadorCMOS cmos,
			ParametrosInternacionalizacao inter,
			GerenciadorImpressoraPDV imp) throws ExcecaoCADFatal,
			NumberFormatException, ExcecaoErroCAD {
		CSIDebug.println("MicImpCompResgateCreditoLC :: processaCupomResgate :: ### INICIA A IMPRESSAO ###");
		int retorno = 0;		
		CSIDebug.println(DEBUG_TEXTO + "processaCupomResgate :: INICIO :: ");
		int tamanhoLinha = imp.getTamanhoMaximoLinhaTexto();
		ArrayList linhasComprovante = criaLinhasCupomResgate(inter, tamanhoLinha, componente, cmos);
		int numTrans = cmos.getNumeroTransacao() ;	
		// The NSU/operator/authorization line is added only for a positive transaction number, so
		// a 0 leaves the receipt without it.
		if (numTrans > 0) {
			linhasComprovante.add(((PDV)componente).getNsuOperAut(numTrans,tamanhoLinha));
		}

		
		try {			
			// Opening, printing and closing must happen in this order. Because imprimeLinhas
			// absorbs errors line by line, only a failure in iniciaCNF or finalizaCNF reaches this
			// catch.
			imp.iniciaCNF();
			imprimeLinhas(imp, linhasComprovante);
			imp.finalizaCNF();
			CSIDebug.println("MicImpCompResgateCreditoLC :: processaCupomResgate :: ### FINALIZA A IMPRESSAO ###");
		} catch (Exception erro) {
			gravarTraceErro(erro);
			retorno = 2;
		}

		return retorno;
	}


	/**
	 * The order of add calls is the printed layout; blank strings are spacer lines, and titles,
	 * observations and the signature block are centred to the printer's line width.
	 */
	private ArrayList criaLinhasCupomResgate(ParametrosInternacionalizacao inter, int tamanhoLinha,
			Componente componente, GerenciadorCMOS cmos) {
		ArrayList linhasComprovante = new ArrayList();		
		int numeroCupom= 0;
		PedidoListaCasamento pedidoLC = cmos.getPedidoListaCasamento();
		try {			
			// The document number is the printer's current coupon count plus one; for example, a
			// reading of 41 prints 42.
			numeroCupom = componente.getPerifericos().getGerenciadorImpressora().getLeituraNumeroCupom() + 1;
			linhasComprovante.add("");
			linhasComprovante.add(StringUtil.centraliza(MensagensPDV.getDescricao("LC_IMP_TITULO"), tamanhoLinha));
			linhasComprovante.add(StringUtil.centraliza(MensagensPDV.getDescricao("LC_IMP_TITULO2"), tamanhoLinha));
			linhasComprovante.add("");
			// The document field has the form coupon/store; for example, coupon 42 at store 15
			// prints "42/15".
			linhasComprovante.add(MensagensPDV.getDescricao("LC_IMP_OPERADOR") + ": " + cmos.getOperador().getCodigo() + "      " + MensagensPDV.getDescricao("LC_IMP_NDOC") + ": " + numeroCupom + "/" + componente.getConfiguracao().getCodigoLoja());
			linhasComprovante.add("");
			linhasComprovante.add(MensagensPDV.getDescricao("LC_IMP_VALOR") + ": R$" + inter.numeroToString(cmos.getValorTemporario()));
			linhasComprovante.add("");
			linhasComprovante.add(StringUtil.centraliza(MensagensPDV.getDescricao("LC_IMP_RESPONSAVEL"), tamanhoLinha));
			linhasComprovante.add("");
			linhasComprovante.add("");
			// The responsible person's name is printed without accents, and the CPF goes through
			// CpfCnpjUtil.formatarCpf.
			linhasComprovante.add(MensagensPDV.getDescricao("LC_IMP_NOME") + ": " + StringUtil.removeAcentuacao(pedidoLC.getNomeResponsavel().getValor()));
			linhasComprovante.add(MensagensPDV.getDescricao("LC_IMP_CPF") + ":  " + CpfCnpjUtil.formatarCpf(pedidoLC.getCpfResponsavel().getValor()));
			linhasComprovante.add(MensagensPDV.getDescricao("LC_IMP_NUM_LISTA") + ": " + pedidoLC.getIdLista());
			linhasComprovante.add("");
			linhasComprovante.add(StringUtil.centraliza(MensagensPDV.getDescricao("LC_IMP_OBS1"), tamanhoLinha));
			linhasComprovante.add(StringUtil.centraliza(MensagensPDV.getDescricao("LC_IMP_OBS2"), tamanhoLinha));
			linhasComprovante.add(StringUtil.centraliza(MensagensPDV.getDescricao("LC_IMP_OBS3"), tamanhoLinha));
			linhasComprovante.add("");
			linhasComprovante.add("");
			linhasComprovante.add(StringUtil.centraliza(MensagensPDV.getDescricao("LC_IMP_LINHA"), tamanhoLinha));
			linhasComprovante.add(StringUtil.centraliza(MensagensPDV.getDescricao("LC_IMP_ASSINATURA"), tamanhoLinha));
			linhasComprovante.add("");
			linhasComprovante.add(MensagensPDV.getDescricao("LC_IMP_NSUCTF_CANC_RESGATE")+ " " + pedidoLC.getNsuCTF());
			linhasComprovante.add("");
		} catch (ExcecaoNaoLocal e) {
			gravarTraceErro(e);
		}
		

		return linhasComprovante;
	}
	
	private void imprimeLinhas(GerenciadorImpressoraPDV imp,
			ArrayList linhasComprovante) {
		String linhaImpressa;
		linhaImpressa="";
		// Each line is sent on its own, and a failure is logged and skipped, so the remaining
		// lines still print.
		for (int j = 0; j < linhasComprovante.size(); j++) {
			linhaImpressa = (String)linhasComprovante.get(j);
			try {
				imp.imprimeTexto(linhaImpressa);
			} catch (Exception e) {
				gravarTraceErro(e);
			}
		}
		// Logged once after the loop, so only the last line sent appears; with an empty list the
		// logged line is empty.
		CSIDebug.println(DEBUG_TEXTO + "Linha Impressa :: imprimeLinhas:: " + linhaImpressa);
	}
	
	/**
	 * Linear search by equals. A null accumulator, a null array or an empty array all give false,
	 * and the search stops at the first match.
	 */
	protected final boolean validaANF(String anf,String[] anfs) {
		boolean isValido = false;
		
		CSIDebug.println(this.getClass().getName() + " :: validaANF :: acumulador = " + anf);		
		
		if (anf == null || anfs == null){
			return isValido;
		}
		
		for(int i = 0; i < anfs.length; i++) {
			CSIDebug.println(this.getClass().getName() + " :: validaANF :: acumulador valido = " + anfs[i]);		
			if (anf.equals(anfs[i])) {
				isValido = true;
				break;
			}
		}
		return isValido;
	}
	
	/**
	 * Writes the exception text with the class prefix and then the exception itself to the debug
	 * output.
	 */
	private void gravarTraceErro(Exception e) {
		CSIDebug.println(DEBUG_TEXTO + "<<ERRO>>: " +e.toString());
		CSIDebug.println(e);
	}
}
