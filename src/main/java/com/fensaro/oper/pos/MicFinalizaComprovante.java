/*
 * Closes the printed receipt on the point-of-sale terminal. It casts the component to PDV and
 * reads the CMOS manager, then builds a footer line from the formatted transaction number, the
 * operator code, the authorizer key and an online/offline label. That line is printed unless the
 * operation type and its general parameter turn it off. The receipt is then closed at the printer,
 * and the open-receipt and TEF-cancel flags are cleared in CMOS. When the printer has no automatic
 * cutter, the operator must confirm on the display before a wait message appears. Each stage
 * reports its failures through trataExcecaoMic with its own error code and returns 1; a full run
 * returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.identificacoes.CodigoInterno;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

public class MicFinalizaComprovante extends MicImprimeSangria {	

	private static final String LAYOUT_COMP_PGMT           = "LAYOUT_COMP_PGMT";		
	
	private static final String ERRO_ACESSO_FORMAS_RECEBIMENTO    = "PDV156";
	private static final String FORMAS_RECEBIMENTO_NAO_ENCONTRADA = "PDV157";
	private static final String ERRO_ACESSO_LAYOUT                = "PDV159";
	private static final String LAYOUT_NAO_ENCONTRADO             = "PDV160";
	private static final String VALOR_TOTAL                       = "VAL_TOTAL"; 
	private static final String VALOR_TROCO                       = "VAL_TROCO";
	private static final String COMPROVANTES                      = "ANF03";
	
	/**
	 * Message keys resolved through MensagensPDV.getDescricao for the operator display when the
	 * printer has no automatic cutter.
	 */
	protected static final String MSG_AGUARDE                     = "ENOP19";
	protected static final String MSG_DESTAQUE_CUPOM              = "PDV63";
	protected static final int LINHA_TIPO_VALOR		       	      = 15;
	
	private static final String CGC = "CGC_LOJA";
	private static final String CONCESSIONARIA_NAO_ENCONTRADO = "PDV217";
	private static final String DT_EMISSAO = "DT_EMISSAO";
	private static final String ERRO_ACESSO_CONCESSIONARIAS = "PDV159";
	private static final String ERRO_ACESSO_LOJAS = "PDV159";
	private static final String HR_EMISSAO = "HR_EMISSAO";
	private static final String IE = "INSCR_EST";
	private static final String LOJA = "LOJA";
	private static final String LOJA_NAO_ENCONTRADO = "PDV218";
	
	private static final String LAYOUT_COMP_PGMT_NEGOCIADA    = "LAYOUT_COMP_PGMT_NEGOCIADA";
	private static final String LAYOUT_COMP_TELEVENDA         = "LAYOUT_COMP_TELEVENDA";
	/**
	 * Names of general parameters read through ParametrosGeraisPDV; a value of exactly "false"
	 * stops the footer line from printing for the matching operation type.
	 */
	private static final String IMP_COMP_CREDIARIO            = "IMP_COMP_PAGT_CREDIARIO";
	private static final String IMP_COMP_VALE                 = "IMP_COMP_VALE";
	
	
	/**
	 * Runs three guarded stages in order: casting, printing the footer, then closing the receipt.
	 * An optional operator confirmation follows. Each stage has its own catch blocks that report
	 * the error and return 1, so a later stage runs only if every earlier one succeeded.
	 */
	@Override
	public final int processa(final Componente componente,
                              final EventoTransicaoEstado evento,
                              final ParametroMacroOperacao macroOperacao){

		CSIDebug.println("MicFinalizaComprovante :: processa -> INICIO");
		ControladorPerifericos control = componente.getPerifericos();
		PDV pdv                        = null; 
		GerenciadorCMOS cmos           = null;			
		GerenciadorImpressoraPDV imp   = componente.getPerifericos().getGerenciadorImpressora();
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();	
		boolean pagtoRelativoAVendaAnterior;
		boolean ultimoComprovante;
		
		try{

			// Both casts sit in this try so that a component that is not a PDV, or a CMOS that is
			// not a GerenciadorCMOS, becomes an ERRO18 report instead of an uncaught exception.
			pdv = (PDV)componente;
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();		

			// The flags are assigned inside the try, and the catch always returns, so they are
			// definitely assigned when finalizaComprovante reads them later.
			pagtoRelativoAVendaAnterior = false;			
			ultimoComprovante = true;
		}
		catch(ClassCastException e){

			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao("Cast inválido",
						new ExcecaoObjetoInvalido(),
						componente.getEstadoMacroOperacao(),
						new String[]{getClass().getName()},
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 1;

		}					

		try{			

			int numTrans = cmos.getNumeroTransacao(); 

			CSIDebug.println("MicFinalizaComprovante :: processa -> NSU(int) = "+numTrans);
			
			CSIDebug.println("MicFinalizaComprovante :: processa -> NSU(toString) = "+Integer.toString(numTrans));
			// The raw transaction number is passed as text through the internationalization
			// parameters with the mask "ZZZZZZ", and the result is what goes on the printed line.
			String sNumTrans = 
				inter.numeroToString(Integer.toString(numTrans), "ZZZZZZ");
			CSIDebug.println("MicFinalizaComprovante :: processa -> NSU(imprimir) = "+sNumTrans);
			
			String operador  = cmos.getOperador().getCodigo();
			AutorizacaoUsuario autorizacao = null;
			CodigoInterno codigo = null;
			String autorizador = null;
			// The authorizer key comes from the current user authorization when the
			// macro-operation requires authorization, and from the authorization recorded at
			// operator entry otherwise. On either path it stays null if the authorization or its
			// authorizer code is missing.
			if ( (componente.getEstadoMacroOperacao() != null) && 
					(componente.getEstadoMacroOperacao().isPrecisaAutorizar()) ) {
				autorizacao = cmos.getAutorizacaoUsuario();
				if (autorizacao != null) {
					codigo = autorizacao.getAutorizador();
					if (codigo != null) {
						autorizador = codigo.getChaveString();
					}
				}
			} else {
				autorizacao = cmos.getAutorizacaoUsuarioEntradaOperador();
				if (autorizacao != null) {
					codigo = autorizacao.getAutorizador();
					if (codigo != null) {
						autorizador = codigo.getChaveString();
					}
				}
			}
			// PDV265 is the default label; PDV266 replaces it when getStatusUploadServer reports
			// false.
			String epOnLine = MensagensPDV.getDescricao("PDV265");
			if ( !componente.getStatusUploadServer() ) {
				epOnLine = MensagensPDV.getDescricao("PDV266");
			}
			String linha = "";
			// The formatted part is built only when the transaction number, operator and
			// authorizer are all non-null; otherwise the line is just a space and the label. The
			// label's length is subtracted from the printer width so it fits on the same line:
			// with a 48-column printer and a 7-character label, the formatter gets 41 columns.
			if ((sNumTrans != null) && (operador != null) && (autorizador != null)) {
				String[] valores = { sNumTrans, operador, autorizador };
				linha =
					formataLinha_NSU_OPER_AUT(
							imp.getTamanhoMaximoLinhaTexto() - epOnLine.length(),
							valores);
			}
			linha += " " + epOnLine;
			// A null operation type always prints. Otherwise the line is skipped only for
			// COMPRA_VALE with IMP_COMP_VALE set to "false", or for PAGAMENTO_CREDIARIO with
			// IMP_COMP_CREDIARIO set to "false". For example, PAGAMENTO_CREDIARIO with the
			// parameter at "true" still prints.
			if ((cmos.getTipoDeOperacao() == null) || 
					(!(
							(cmos.getTipoDeOperacao().equals("COMPRA_VALE") && 
							ParametrosGeraisPDV.getDescricao(MicFinalizaComprovante.IMP_COMP_VALE).equals("false")	
							)||
							(cmos.getTipoDeOperacao().equals("PAGAMENTO_CREDIARIO") &&
							ParametrosGeraisPDV.getDescricao(MicFinalizaComprovante.IMP_COMP_CREDIARIO).equals("false"))))) 				
			{
				CSIDebug.println("MicFinalizaComprovante :: processa -> Precisa emitir comprovante");
				imp.imprimeTexto(linha);
			}
		}
		catch(ExcecaoLocal excecaoLocal ) {
			TransacaoErroPerifericos transacaoErro =
				TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal",
						excecaoLocal, 
						componente.getEstadoMacroOperacao(),
						new String[]{this.getClass().getName()},
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());						
			componente.trataExcecaoMic(transacaoErro, "ERRO4");
			return 1;
		}
		catch(ExcecaoNaoLocal excecaoNaoLocal ) {
			TransacaoErroPerifericos transacaoErro =
				TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal",
						excecaoNaoLocal, 
						componente.getEstadoMacroOperacao(),
						new String[]{this.getClass().getName()},
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());						
			componente.trataExcecaoMic(transacaoErro, "ERRO4");
			return 1;
		}

		try{

			// The printer closes the receipt before CMOS is updated, so if finalizaComprovante
			// throws, CMOS still shows the receipt as open and the TEF-cancel flag unchanged.
			imp.finalizaComprovante(pagtoRelativoAVendaAnterior, ultimoComprovante);
			cmos.setComprovanteAberto(false);

			cmos.setPodeCancelarTEF(false);
		}
		catch (ExcecaoCampoNaoEncontrado excecaoCampoNaoEncontrado) {	

			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado",
						excecaoCampoNaoEncontrado,
						componente.getEstadoMacroOperacao(),
						new String[]{getClass().getName()},
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());						
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 1;

		}
		catch (ExcecaoNaoLocal excecaoNaoLocal){

			TransacaoErroPerifericos transacaoErro =
				TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico",
						excecaoNaoLocal, 
						componente.getEstadoMacroOperacao(),
						new String[]{this.getClass().getName()},
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO10");
			return 1;

		}			

		
		// Without automatic cutting, the display shows the PDV63 message with ENTRA as its option,
		// leDados reads the operator's input, and then the wait message is shown. A failure here
		// returns 1 even though the receipt is already closed and recorded as closed in CMOS.
		if(!imp.getCorteAutomatico()){
			CSIDebug.println("MicFinalizaComprovante :: processa -> Não tem corte automático");
			try{
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao(MicFinalizaComprovante.MSG_DESTAQUE_CUPOM), "", new String[]{"ENTRA"});
				control.leDados(new long[]{1L});	
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao(MicFinalizaComprovante.MSG_AGUARDE), "");
			}
	 
			catch (ExcecaoNaoLocal excecaoNaoLocal){

				TransacaoErroPerifericos transacaoErro =
					TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico",
							excecaoNaoLocal, 
							componente.getEstadoMacroOperacao(),
							new String[]{this.getClass().getName()},
							componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());

				componente.trataExcecaoMic(transacaoErro, "ERRO10");
				return 1;

			}	 
		}
		CSIDebug.println("MicFinalizaComprovante :: processa -> Passou do if get corte automático");		
		return 0;
	}
}
