/*
 * Prints the customer and store copies of a bank-correspondent cancellation from the CTF response
 * saved with the current payment, then a non-fiscal line with NSU, operator and authorization.
 * processa first checks that accumulator ANF03 is one the printer accepts. If it is not, processa
 * reports the error, waits for the operator to acknowledge a message and returns 2. Otherwise
 * imprimeCancelamentoCorrespBancario finds the payment by the CMOS document number, prints both
 * copies and the trailer line, and returns 0. It maps each failure type to an error label and
 * returns 2.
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
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtrato;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;

public class MicImpComprovanteCancCorrespBancario extends MicImprimeCupomTEF {
	
	/**Dados da MESSAGE.PROPERTIES - POS*/
	private static final String ANF_NAO_INCLUIDO = "PDV267";
	
	public MicImpComprovanteCancCorrespBancario() {
		super();
	}
	
	public int processa(Componente componente,
			EventoTransicaoEstado eventoTransicao,
			ParametroMacroOperacao macroOperacao) {
			
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();		
		
        //valida o acumulador nao fiscal
		String acumNaoFiscal = AcumuladoresNaoFiscais.getDescricao("ANF03");
		String[] anfs = cmos.getAcumuladoresValidos();
        
		// Without ANF03 nothing is printed: the error is reported and the operator must confirm
		// the PDV267 message before the operation ends.
		if(!validaANF(acumNaoFiscal,anfs)) {
			TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao(
				"ANF nao incluido na impressora",
				new ExcecaoDadoInvalido(),
				componente.getEstadoMacroOperacao(),	
				new String[]{this.getClass().getName()},		
				componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);

			try {
				control.esperaVolta(MensagensPDV.getDescricao(ANF_NAO_INCLUIDO), "", "");
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido no Display ou Teclado",
					e,
					componente.getEstadoMacroOperacao(),
					new String[]{this.getClass().getName()},										
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
				// A display or keyboard failure during that wait is reported under label ERRO9,
				// and the result is still 2.
				componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
			}
			return 2;
		}
        return imprimeCancelamentoCorrespBancario(componente, cmos, acumNaoFiscal);
	}
	
	/**
	 * Returns 0 only when both copies, the trailer and the final display clear all completed; each
	 * caught failure returns 2.
	 */
	public int imprimeCancelamentoCorrespBancario(Componente componente,
										 GerenciadorCMOS cmos,
										 String acumNaoFiscal) {
        
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();

		ConjuntoInformacoesPagamento cjInfo = cmos.getInformacoesPagamento();
		InformacoesPagamentoExtrato info = null;
        
		try {
			// The payment set is keyed by the CMOS document number; a missing entry is reported
			// under PDV199 and returns 2 before any printing.
			info = (InformacoesPagamentoExtrato) cjInfo.busca(new ChaveString(cmos.getNumDoctoPagamento()));
		} catch (ExcecaoLocal e) {

			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
				"Objeto inexistente",
				e,
				componente.getEstadoMacroOperacao(),	
				new String[]{this.getClass().getName()},		
				componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"PDV199");

			return 2;
		}

		RespostaCTF resposta = info.getRespostaCTF();		
		ArrayList cuponsCliente = new ArrayList(); 
		ArrayList cuponsLojista = new ArrayList();

		
		CSIDebug.println(new StringBuffer().append(
				"MicImpComprovanteCancCorrespBancario::imprimeCancelamentoCorrespBancario - resposta = ").append(
				resposta==null?"null":"not null").toString());
		CSIDebug.println(new StringBuffer().append(
				"MicImpComprovanteCancCorrespBancario::imprimeCancelamentoCorrespBancario - resposta.getCupomCliente() = ").append(
				resposta.getCupomCliente()==null?"null":"not null").toString());

		// Each copy gets one DadoCupom with the CTF coupon lines and the response's total value,
		// so both copies carry the same amount.
		DadoCupom dadoCupom = new DadoCupom(resposta.getCupomCliente().getLinhasCupom(),resposta.getValorTotal());
		cuponsCliente.add(dadoCupom);
		dadoCupom = new DadoCupom(resposta.getCupomLoja().getLinhasCupom(),resposta.getValorTotal());
		cuponsLojista.add(dadoCupom);
        
		try{
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");
				// The customer copy is printed first with flag false, and the store copy follows
				// with flag true.
				imprimeCupons(cuponsCliente,imp,false,ParametrosGeraisPDV.getDescricao("COMPROVANTE"),acumNaoFiscal,cmos);
				imprimeCupons(cuponsLojista,imp,true,ParametrosGeraisPDV.getDescricao("COMPROVANTE"),acumNaoFiscal,cmos);
				int tamLinha = imp.getTamanhoMaximoLinhaTexto();
                // Only entries 1 and 2 of the returned array are used, as operator and
                // authorization; the NSU comes from the CMOS transaction number.
                String[] linhaNsuOperAut = ((PDV)componente).getNsuOperAut(tamLinha);
                String nsu = "NSU: " + cmos.getNumeroTransacao();
                String oper = "OPER: " + linhaNsuOperAut[1];
                String aut = "AUT: " + linhaNsuOperAut[2];

                String linha = "";
                // The three fields are padded to widths 12, 14 and 10, giving a 36-character line
                // no matter how long the values are.
                linha += StringUtil.completaString(nsu, 12, ' ', 4);
                linha += StringUtil.completaString(oper, 14, ' ', 4);
                linha += StringUtil.completaString(aut, 10, ' ', 4);

                // Blank lines above and below set the trailer apart, and it is printed as its own
                // non-fiscal coupon on ANF03.
                String[] linhaArray = new String[] {"", linha, ""};
                imp.imprimeCupomNaoFiscal(linhaArray, acumNaoFiscal, cmos);
				
				control.limpaDisplay("Operador");

			
			return 0;
		}catch (ExcecaoErroFiscal e){
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
				new StringBuffer().append("Erro Fiscal ").append(e.getCodigoErroFiscal()).toString(), 
				e,
				componente.getEstadoMacroOperacao(),	
				new String[]{this.getClass().getName()},		
				componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
			// Fiscal errors carry the printer's code in the message, such as "Erro Fiscal 7", and
			// use the same label as other printer failures.
			componente.trataExcecaoMic(transacaoErro,"ERRO_IMPR_COMPROVANTE");

			return 2;
		}catch (ExcecaoCampoNaoEncontrado e){
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
				"Campo do dicionário não encontrado",
				e,
				componente.getEstadoMacroOperacao(),	
				new String[]{this.getClass().getName()},		
				componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
			// A missing dictionary field is reported as invalid data under ERRO18 rather than as a
			// printer error.
			componente.trataExcecaoMic(transacaoErro,"ERRO18");

			return 2;
		}catch (ExcecaoNaoLocal e){
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
				"Erro ocorrido na Impressora Fiscal",
				e,
				componente.getEstadoMacroOperacao(),	
				new String[]{this.getClass().getName()},		
				componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO_IMPR_COMPROVANTE");

			return 2;
		}
	}
}
