/*
 * Prints the paperwork for cancelling a wedding-list credit redemption held in the CMOS. processa
 * first checks that the CMOS is a GerenciadorCMOS holding a PedidoListaCasamento and shows message
 * ENOP19 on the operator display. It then runs two print steps in fixed order: a non-fiscal CNV
 * voucher for the released credit under accumulator ANF03, and a CNF receipt built line by line by
 * criaLinhasImpressao and sent through imprimeLinhas. Both steps share the same CMOS, printer
 * manager and internationalization parameters. Each step returns 0 on success or 2 on failure.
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
import com.fensaro.util.StringUtil;

import java.util.ArrayList;

/**
 * Micro Operação de impressão do cancelamento de resgate de crédito da lista de casamento.
 * Realiza duas impressões:
 * 	Primeira: comprovante não fiscal (CNV) com o valor do crédito
 * 	Segunda: comprovante para o cliente (CNF)
 * Situações especiais:
 * 	retorna 2 caso o CMOS não seja um GerenciadorCMOS ou o display do operador falhe;
 * 	retorna 1 caso o CMOS não possua pedido de lista de casamento
 */
public class MicImpCancResgateCreditoLC extends MicroOperacao {

	/**
	 * Prefix on every debug message, so each trace can be matched to the method that wrote it.
	 */
	private static final String DEBUG_TEXTO = "MicImpCancResgateCreditoLC :: ";

	/**
	 * Método principal da microoperaçao.
	 * Responsável por realizar o processo de impressão do cupom
	 * 
	 * @param componente
	 * @param evento
	 * @param macroOperacao
	 * @return
	 * @throws ExcecaoNaoLocal
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
		CSIDebug.println(DEBUG_TEXTO + "processa :: INICIO ::");
		// Holds each print step's result in turn, so the CNF step's value replaces the CNV step's
		// value.
		int retorno = 0;		
		GerenciadorImpressoraPDV imp;
		GerenciadorCMOS cmos = null;
		ControladorPerifericos control = null;
		// Read before the checks because both print steps need it to format the credit value for
		// the printer.
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		try {
			// A CMOS of another type fails this cast and the method returns 2 before anything is
			// shown or printed.
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
			control = componente.getPerifericos();			
		} catch (ClassCastException e) {
			return 2;
		}
		// With no list order loaded there is nothing to cancel, so the method returns 1 without
		// touching the display or printer.
		if (cmos.getPedidoListaCasamento() == null) {
			return 1;
		}
		imp =  control.getGerenciadorImpressora();
		try {
			// The display is cleared before the message is written. An ExcecaoNaoLocal from either
			// call returns 2, so no printing starts.
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"),"");
		} catch (ExcecaoNaoLocal e) {
			return 2;
		}
		// Imprime o comprovante nao fiscal (CNV)
		try {
			// Exceptions from the CNV step are only traced. They do not stop the CNF step below.
			retorno = this.processaCupomCNV(componente, evento, macroOperacao, cmos, inter, imp);
		} catch (Exception e) {
			this.gravarTraceErro(e);
		}
		
		try {
			// The CNF step always runs, even when the CNV step returned 2. If this step throws
			// before returning, for example from the PDV cast, retorno keeps the CNV step's value.
			retorno = this.processaCupom(componente, evento, macroOperacao, cmos, inter, imp);
		} catch (Exception e) {
			this.gravarTraceErro(e);
		}		
		CSIDebug.println(DEBUG_TEXTO + "processa :: FIM ::");
		return retorno;
	}
	
	/**
	 * Método destinado ao processamento dos escopos de cupom a ser impresso
	 * 
	 * @param componente
	 * @param evento
	 * @param macroOperacao
	 * @param cmos
	 * @param inter
	 * @param imp
	 * @return
	 * @throws ExcecaoCADFatal
	 * @throws NumberFormatException
	 * @throws ExcecaoErroCAD
	 */
	private int processaCupomCNV(Componente componente,
			EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao, GerenciadorCMOS cmos,
			ParametrosInternacionalizacao inter,
			GerenciadorImpressoraPDV imp) throws ExcecaoCADFatal,
			NumberFormatException, ExcecaoErroCAD {
		CSIDebug.println(DEBUG_TEXTO + "processaCupomCNV :: INICIO ::");
		int retorno = 0;
		// Verifica se a impressora possui o ANF; se nao, sinaliza erro e segue com a impressao
		String ANF = AcumuladoresNaoFiscais.getDescricao("ANF03");
		// A missing ANF03 is reported through trataExcecaoMic and sets retorno to 2, but the
		// voucher is still attempted below.
		String[] anfs = cmos.getAcumuladoresValidos();
		if (!this.validaANF(ANF, anfs)) {

			// The error record carries the macro-operation state, this class name, the transaction
			// number, the component number and the store code.
			TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao(
					"ANF nao incluido na impressora",
					new ExcecaoDadoInvalido(), // EXCECAO DADO INVALIDO
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName() },
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			retorno = 2;
		}

		PedidoListaCasamento pedidoLC = cmos.getPedidoListaCasamento();
		// Comes from the COMPROVANTE general parameter and is passed to imprimeCNV as the form
		// used.
		String formaUsada = ParametrosGeraisPDV.getDescricao("COMPROVANTE");
		// This is the same credit value that the CNF prints on its value line, so the voucher and
		// the receipt show the same amount.
		CSIBigDecimal valorCredito = pedidoLC.getValorCreditoLiberado()
				.getValor();

		try {
			// A fiscal error is reported with the printer's fiscal error code under
			// ERRO_INICIO_CNF. Any other exception is only traced. Both paths set retorno to 2.
			imp.imprimeCNV(formaUsada, ANF, valorCredito);
		} catch (ExcecaoErroFiscal e) {
			this.gravarTraceErro(e);
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
					.getTransacao(
							"Erro Fiscal " + e.getCodigoErroFiscal(),
							e, // EXCECAO ERRO FISCAL
							componente.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() },
							componente.getNumeroTransacao(), componente
									.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO_INICIO_CNF");

			retorno = 2; // Saída de erro Fiscal

		} catch (Exception e) {
			this.gravarTraceErro(e);			
			retorno = 2;
		}

		CSIDebug.println(DEBUG_TEXTO + "processaCupomCNV :: FIM ::");
		return retorno;
	}

	/**
	 * Método destinado ao processamento dos escopos de cupom a ser impresso
	 * 
	 * @param componente
	 * @param evento
	 * @param macroOperacao
	 * @param cmos
	 * @param inter
	 * @param imp
	 * @return
	 * @throws ExcecaoCADFatal
	 * @throws NumberFormatException
	 * @throws ExcecaoErroCAD
	 */
	private int processaCupom(Componente componente,
			EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao, GerenciadorCMOS cmos,
			ParametrosInternacionalizacao inter, GerenciadorImpressoraPDV imp)
			throws ExcecaoCADFatal, NumberFormatException, ExcecaoErroCAD {
		CSIDebug.println(DEBUG_TEXTO + "processaCupom :: INICIO ::");
		int retorno = 0;		

		// Printer line width, used by criaLinhasImpressao to centre the titles and signature
		// captions.
		int tamanhoLinha = imp.getTamanhoMaximoLinhaTexto();
		// constroi linhas de impressao
		ArrayList linhasComprovante = criaLinhasImpressao(inter, tamanhoLinha,
				componente, cmos);
		// FIM - constroi linhas de impressao
		
		int numTrans = cmos.getNumeroTransacao();
		// The NSU line is appended only for a positive transaction number. The cast requires the
		// component to be a PDV.
		if (numTrans > 0) {
			linhasComprovante.add(( (PDV) componente).getNsuOperAut(numTrans , tamanhoLinha));
		}
		
		try { // tenta imprimir
			// imprimeLinhas catches each line's errors itself, so only a failure in iniciaCNF or
			// finalizaCNF reaches this catch and sets 2. If iniciaCNF fails, no lines are printed.
			imp.iniciaCNF();
			this.imprimeLinhas(imp, linhasComprovante);
			imp.finalizaCNF();
		} catch (Exception erro) {
			this.gravarTraceErro(erro);
			retorno = 2;
		}

		CSIDebug.println(DEBUG_TEXTO + "processaCupom :: FIM ::");
		return retorno;
	}
	
	/**
	 * Método destinado a criação das linhas do comprovante
	 * 
	 * @param inter
	 * @param tamanhoLinha
	 * @param componente
	 * @param cmos
	 * @return
	 */
	private ArrayList criaLinhasImpressao(ParametrosInternacionalizacao inter,
			int tamanhoLinha, Componente componente, GerenciadorCMOS cmos) {
		CSIDebug.println(DEBUG_TEXTO + "criaLinhasImpressao :: INICIO ::");
		String linha = "";
		ArrayList linhasComprovante = new ArrayList();
		String preCenter="";

		PedidoListaCasamento pedidoLC = cmos.getPedidoListaCasamento();
		
		// With no order the list stays empty, and the CNF would hold only the NSU line, if any.
		if (pedidoLC != null) {
			int numeroCupom = 0;
			String tituloCancelamento = MensagensPDV.getDescricao("LC_IMP_TITULO_CANC_RESGATE");
			String tituloCancelamento2 = MensagensPDV.getDescricao("LC_IMP_TITULO2");
			String operador = MensagensPDV.getDescricao("LC_IMP_OPERADOR");
			String nDoc = MensagensPDV.getDescricao("LC_IMP_NDOC");
			String vendedor = MensagensPDV.getDescricao("LC_IMP_VENDEDOR_CANC_RESGATE");
			String motivo = MensagensPDV.getDescricao("LC_IMP_MOTIVO_CANC_RESGATE");
			String valor = MensagensPDV.getDescricao("LC_IMP_VALOR_CANC_RESGATE");
			String linha1 = MensagensPDV.getDescricao("LC_IMP_LINHA_CANC_RESGATE");
			String docCompra = MensagensPDV.getDescricao("LC_IMP_DOC_COMPRA_CANC_RESGATE");
			String data = MensagensPDV.getDescricao("LC_IMP_DATA_CANC_RESGATE");
			String loja = MensagensPDV.getDescricao("LC_IMP_LOJA_CANC_RESGATE");
			String pdv = MensagensPDV.getDescricao("LC_IMP_PDV_CANC_RESGATE");
			String dadoCliente = MensagensPDV.getDescricao("LC_IMP_DADOS_CLIENTE_CANC_RESGATE");
			String idLista = MensagensPDV.getDescricao("LC_IMP_LISTA_CANC_RESGATE");
			String nome = MensagensPDV.getDescricao("LC_IMP_NOME_CANC_RESGATE");
			String cpf = MensagensPDV.getDescricao("LC_IMP_CPF_CANC_RESGATE");
			String nsuCTF = MensagensPDV.getDescricao("LC_IMP_NSUCTF_CANC_RESGATE");
			String assResponsavel = MensagensPDV.getDescricao("LC_IMP_ASS_RESPONSAVEL_CANC_RESGATE");			
			String assCliente = MensagensPDV.getDescricao("LC_IMP_ASS_CLIENTE_CANC_RESGATE");
			
			// Day and month are padded to two characters with '0' and the year is left unpadded.
			// The three are later joined with no separators right after the data label.
			String dia = StringUtil.completaString(Integer.toString(cmos.getChaveTransVendaCanc().getData().getDia()), 2, '0', true);
			String mes = StringUtil.completaString(Integer.toString(cmos.getChaveTransVendaCanc().getData().getMes()), 2, '0', true);
			String ano = Integer.toString(cmos.getChaveTransVendaCanc().getData().getAno());
		    
		    try{
		    	// The document number is the printer's last coupon number plus one. If the read
		    	// throws ExcecaoNaoLocal it stays 0 and the receipt prints 0.
		    	numeroCupom = componente.getPerifericos().getGerenciadorImpressora().getLeituraNumeroCupom()+1;		    	
		    	
		    } catch (ExcecaoNaoLocal e ){
		    	CSIDebug.println(e);
		    	
		    }

		    linha = "";
			linhasComprovante.add(linha);						
			
			// Titulo			
			preCenter = tituloCancelamento;
			linha = StringUtil.centraliza(preCenter, tamanhoLinha);
			linhasComprovante.add(linha);
						
			preCenter = tituloCancelamento2;
			linha = StringUtil.centraliza(preCenter, tamanhoLinha);
			linhasComprovante.add(linha);			
			
			linha = "";
			linhasComprovante.add(linha);			
			
			// Operator code and document number share one line. The document number is printed as
			// number/store code.
			linha = operador + ": "+ cmos.getOperador().getCodigo()+ "         " + nDoc + ": " + numeroCupom +"/"+componente.getConfiguracao().getCodigoLoja();
			linhasComprovante.add(linha);			
			
			linha = "";
			linhasComprovante.add(linha);			

			linha = vendedor + " " + pedidoLC.getChapaVendedor().getValor();
			linhasComprovante.add(linha);			
			
			linha = "";
			linhasComprovante.add(linha);			
			
			// The cancellation reason printed on the receipt is read from the CMOS devolution
			// reason, not from the list order.
			String motivoCancelamentoRetorno = cmos.getMotivoDevolucao();

			linha = motivo + "   " + motivoCancelamentoRetorno;
			linhasComprovante.add(linha);	
			
			linha = "";
			linhasComprovante.add(linha);
			
			linha = valor + "               " + 
			inter.numeroToString(pedidoLC.getValorCreditoLiberado().getValor());
			linhasComprovante.add(linha);
			
			linha = "";
			linhasComprovante.add(linha);			
			
			// linha1 serves as a separator. It frames the original-sale block and sits above each
			// signature caption.
			linha = linha1;
			linhasComprovante.add(linha);			
				
			// Identifies the original sale by coupon number from the order and date from the
			// cancelled-sale key.
			linha = docCompra + " "+
			pedidoLC.getOrigNumeroCupom() + "      "+
			data+
			dia+
			mes+
			ano;
			linhasComprovante.add(linha);			
			
			// The store code comes from this component's configuration, and the PDV code comes
			// from the cancelled-sale key.
			linha = loja + " "+
			componente.getConfiguracao().getCodigoLoja() + "      "+
			pdv + "  "+
			cmos.getChaveTransVendaCanc().getCodigoPdv();
			linhasComprovante.add(linha);			
			
			linha = linha1;
			linhasComprovante.add(linha);			
			
			linha = "";
			linhasComprovante.add(linha);			
			
			// Titulo			
			preCenter = dadoCliente;
			linha = StringUtil.centraliza(preCenter, tamanhoLinha);
			linhasComprovante.add(linha);

			linha = "";
			linhasComprovante.add(linha);			 
			
			linha = idLista + " "+
			pedidoLC.getIdLista();
			linhasComprovante.add(linha);			
			
			// Accents are stripped from the responsible person's name before it is printed.
			linha = nome + " "+
			StringUtil.removeAcentuacao(pedidoLC.getNomeResponsavel().getValor());
			linhasComprovante.add(linha);			
			
			linha = cpf + " "+
			pedidoLC.getCpfResponsavel();
			linhasComprovante.add(linha);			
			
			linha = nsuCTF + "  "+
			pedidoLC.getNsuCTF();
			linhasComprovante.add(linha); 		
			
			linha = "";
			linhasComprovante.add(linha); 
			
			// The two blank lines leave writing space above the separator that underlines the
			// responsible person's signature.
			linha = "";
			linhasComprovante.add(linha); 
			
			linha = linha1;
			linhasComprovante.add(linha);
			
			// Assinatura			
			preCenter = assResponsavel;
			linha = StringUtil.centraliza(preCenter, tamanhoLinha);
			linhasComprovante.add(linha);
			
			linha = "";
			linhasComprovante.add(linha); 
			
			// The same spacing is repeated for the customer's signature.
			linha = "";
			linhasComprovante.add(linha); 
			
			linha = linha1;
			linhasComprovante.add(linha);
			
			// Assinatura			
			preCenter = assCliente;
			linha = StringUtil.centraliza(preCenter, tamanhoLinha);
			linhasComprovante.add(linha);
			
			linha = "";
			linhasComprovante.add(linha); 
			
		} else {
			CSIDebug.println(DEBUG_TEXTO + "pedidoLC :: == null");
		}

		CSIDebug.println(DEBUG_TEXTO + "criaLinhasImpressao :: INICIO ::");
		return linhasComprovante;
	}

	/**
	 * Método destinado a impressão das linhas de comprovante
	 * @param imp
	 * @param linhasComprovante
	 */
	private void imprimeLinhas(GerenciadorImpressoraPDV imp,
			ArrayList linhasComprovante) {
		CSIDebug.println(DEBUG_TEXTO + "imprimeLinhas :: INICIO ::");
		String linhaImpressa = "";
		// Lines go to the printer one at a time, in list order. A line that throws is traced and
		// skipped, and the remaining lines are still printed.
		for (int j = 0; j < linhasComprovante.size(); j++) {
			linhaImpressa = (String) linhasComprovante.get(j);
			try {
				imp.imprimeTexto(linhaImpressa);
					CSIDebug.println(DEBUG_TEXTO
							+ "Linha Impressa :: imprimeLinhas:: "
							+ linhaImpressa);	
			}catch (Exception e) {
				this.gravarTraceErro(e);
			}
		}
		CSIDebug.println(DEBUG_TEXTO + "imprimeLinhas :: FIM ::");
	}

	/**
	 * Método responsável por validar ANF para impressão do cupom
	 * @param anf
	 * @param anfs
	 * @return
	 */
	protected final boolean validaANF(String anf, String[] anfs) {

		boolean isValido = false;
		CSIDebug.println(DEBUG_TEXTO + " :: validaANF :: acumulador = " + anf);
		// A null accumulator or a null list counts as not valid, so the caller reports the missing
		// ANF.
		if (anf == null || anfs == null)
			return isValido;
		for (int i = 0; i < anfs.length; i++) {
			CSIDebug.println(DEBUG_TEXTO + " :: validaANF :: acumulador valido = "  + anfs[i]);
			// The match is an exact, case-sensitive string comparison, and the loop stops at the
			// first hit.
			if(anf.equals(anfs[i])){
				isValido = true;
				break;
			}
		}
		return isValido;

	}
	

	/**
	 * Método responsável por gravar o trace de erro para análise
	 * 
	 * @param e
	 */
	private void gravarTraceErro(Exception e) {
		// Writes the exception summary and then the full exception, so both appear in the debug
		// log.
		CSIDebug.println(DEBUG_TEXTO + "<<ERRO>>: " + e.toString());
		CSIDebug.println(e);
	}
}
