/*
 * Prints the client and merchant receipts of a card-transaction cancellation as non-fiscal
 * vouchers. processa first checks that a non-fiscal accumulator is listed as valid by the CMOS
 * manager. It then reads the stored card response for the current event counter and replaces a
 * message token in each receipt line. Each receipt is wrapped with the response total in a
 * DadoCupom, and both lists go to imprimeCuponsCanc. Failures become error transactions passed to
 * the component; the method returns 2 on each failure path and 0 after both lists print.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.RespostaCTFCMOS;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Iterator;

public class MicImprimeCupomCancTEF extends MicImprimeCupomTEF {
		/**
		 * Message key shown to the operator when the accumulator check fails.
		 */
		private static final String ANF_NAO_INCLUIDO  = "PDV267"; 

	public MicImprimeCupomCancTEF() {
	}
		
	/**
	 * Client receipts print before merchant receipts, and only the merchant call passes true as
	 * ultimoCupom, so only a merchant receipt can get the closing flag.
	 */
	public int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao) {
			ControladorPerifericos control = componente.getPerifericos();
			GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
			
			GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
			
			// The accumulator description must appear in the array the CMOS manager reports;
			// otherwise the method stops before any printing.
			String acumNaoFiscal = AcumuladoresNaoFiscais.getDescricao("ANF03");
			String[] anfs = cmos.getAcumuladoresValidos();
			
			if(!validaANF(acumNaoFiscal, anfs)){
			TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao(
			"ANF nao incluido na impressora",
			new ExcecaoDadoInvalido(),componente.getEstadoMacroOperacao(),
			new String[] {
			getClass().getName()},
			componente.getNumeroTransacao(),
			componente.getConfiguracao().getNumeroComponente(),
			componente.getConfiguracao().getCodigoLoja());
			// The error is reported first, then the operator is held on the warning message. If
			// that wait fails, a second error is reported under ERRO9; either way 2 is returned.
			componente.trataExcecaoMic(transacaoErro);
			
			try{
			control.esperaVolta(MensagensPDV.getDescricao(ANF_NAO_INCLUIDO), "", "");
			}catch(ExcecaoNaoLocal e){
			TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
			"Erro ocorrido no Display ou Teclado", e,componente.getEstadoMacroOperacao(),
			new String[] {
			getClass().getName()}, 
			getNumeroTransacao(componente),
			componente.getConfiguracao().getNumeroComponente(),
			componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
			}
			return 2;
			}
			
			ArrayList cuponsCliente = new ArrayList();
			ArrayList cuponsLojista = new ArrayList();
			
			RespostaCTFCMOS respostaCMOS = null;
			RespostaCTF resposta = null;
			// The response is fetched by the event counter the CMOS manager currently holds, so
			// both receipts come from that one stored response.
			respostaCMOS = cmos.getRespostaCTF(cmos.getContadorEventoTransacao());
			resposta = respostaCMOS.getRespostaCTF();
			
			// Remove o texto da mensagem TEF45 das linhas do cupom do cliente
			String[] cupomCliente = resposta.getCupomCliente().getLinhasCupom();
			String token = MensagensPDV.getDescricao("TEF45");
			String msgReimpressao = "" ;
			
			// Only the first occurrence of the token in a line is replaced with msgReimpressao, so
			// a line holding it twice keeps the second. The new line is written back into the same
			// array that DadoCupom then holds.
			for (int j=0; j<cupomCliente.length; j++){
				String linha = cupomCliente[j];
				int index = linha.indexOf(token);
				if (index!=-1){
					linha = linha.substring(0, index) + msgReimpressao + linha.substring(index+token.length());
					cupomCliente[j] = linha;
				}
			}
			
			// Client and merchant entries carry the same response total, which is passed to the
			// printer with each voucher.
			DadoCupom dadoCupom = new DadoCupom(cupomCliente, resposta.getValorTotal());
			cuponsCliente.add(dadoCupom);
		
			// Remove o mesmo texto das linhas do cupom do lojista
			String[] cupomLoja = resposta.getCupomLoja().getLinhasCupom();
			
			// Same single-occurrence replacement as the client loop, applied to the merchant
			// lines.
			for (int j=0; j<cupomLoja.length; j++){
				String linha = cupomLoja[j];
				int index = linha.indexOf(token);
				if (index!=-1){
					linha = linha.substring(0, index) + msgReimpressao + linha.substring(index+token.length());
					cupomLoja[j] = linha;
				}
			}
			
			dadoCupom = new DadoCupom(cupomLoja, resposta.getValorTotal());
			cuponsLojista.add(dadoCupom);
			
			CSIDebug.println("MicImprimeCupomCancTEF :: processa() resposta.getFormaPagamento()=" + resposta.getFormaPagamento());
			try {
				// The display is cleared and shows a status message before printing, and cleared
				// again only on success; after a thrown error it is left unchanged.
				control.limpaDisplay("Operador");	
				control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");

				imprimeCuponsCanc(cuponsCliente, imp, false, resposta.getFormaPagamento(), acumNaoFiscal, cmos);
				imprimeCuponsCanc(cuponsLojista, imp, true, resposta.getFormaPagamento(), acumNaoFiscal, cmos);
			
				control.limpaDisplay("Operador");

				return 0;
			} catch (ExcecaoErroFiscal e) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
					"Erro Fiscal " + e.getCodigoErroFiscal(),e,componente.getEstadoMacroOperacao(),
					new String[] {
					getClass()
					.getName()
					},componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO_IMPR_COMPROVANTE");
				return 2;
				
			} catch (ExcecaoCampoNaoEncontrado e) {
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
					"Campo do dicion\u00e1rio n\u00e3o encontrado",e,componente.getEstadoMacroOperacao(),
					new String[] {
					getClass()
					.getName()
					},componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO18");
				return 2;
				
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido na Impressora Fiscal", e,componente.getEstadoMacroOperacao(),
					new String[] {
					getClass()
					.getName()}, 
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO_IMPR_COMPROVANTE");
				return 2;
			}
	}

	/**
	 * Pairs receipt lines with an amount; the zero default is always replaced by the constructor
	 * argument.
	 */
	protected class DadoCupom {
		private String [] cupom;
		private CSIBigDecimal valor = CSIBigDecimal.getZero();
		public DadoCupom(String [] c, CSIBigDecimal v) {
			this.cupom = c;
			this.valor = v;
		}
		public String [] getCupom() {
			return this.cupom;
		}
		public CSIBigDecimal getValor() {
			return this.valor;
		}
	}

	// Imprime os comprovantes; o ultimo so encerra se nao houver cupons de campanha
	protected final void imprimeCuponsCanc(ArrayList cupons, GerenciadorImpressoraPDV imp, boolean ultimoCupom, String formaPagamento, String acum, GerenciadorCMOS cmos) throws ExcecaoNaoLocal, ExcecaoErroFiscal, ExcecaoCampoNaoEncontrado {
		// An empty list prints nothing and sends no closing flag.
		Iterator it = cupons.iterator();
		while(it.hasNext()) { 
			DadoCupom dado = (DadoCupom) it.next();
			// The third argument is true only for the last entry of a list passed with ultimoCupom
			// set, and only when the CMOS manager counts no campaign coupons. Example: a one-entry
			// merchant list with zero campaign coupons gives true; with one campaign coupon it
			// gives false, as does every client entry.
			imp.imprimeComprovante(dado.cupom, false, ultimoCupom && !it.hasNext() && cmos.getQuantidadeCuponsCampanha()<1, dado.valor, formaPagamento, acum);
		}
	}

}
