/*
 * Prints a non-fiscal voucher for a Credito Digital operation, using the accumulator described by
 * ANF02 and the CMOS total. Before printing it checks the accumulator against the CMOS list of
 * valid accumulators using the inherited validaANF. Failures are reported through the component's
 * trataExcecaoMic and return 2; any other operation type returns 0 without printing.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

/**
 * Implementa a impressao do cupom nao fiscal de Credito Digital, quando o
 * tipo de operacao presente no CMOS for de Credito Digital.
 */
public class MicImprimeCupomNaoFiscalCreditoDigital extends MicImpComprovantes {

   	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {

   		ControladorPerifericos control = componente.getPerifericos();

   		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
   		GerenciadorImpressoraPDV ecf = control.getGerenciadorImpressora();


  		// The comparison is exact and case-sensitive.
  		if (cmos.getTipoDeOperacao().equals("CREDITO_DIGITAL")) {

  			String ANF = AcumuladoresNaoFiscais.getDescricao("ANF02");

  			String[] anfs = cmos.getAcumuladoresValidos();
  						
  			// When ANF02's description is not among the valid accumulators, a business-rule error
  			// carrying the current macro state, transaction, component and store is reported and 2
  			// is returned before the printer is used.
  			if(!validaANF(ANF, anfs)){
  						
  				TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("ANF nao incluido na impressora", new ExcecaoDadoInvalido(),
  						componente.getEstadoMacroOperacao(),new String[]{this.getClass().getName()},
						componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
  				componente.trataExcecaoMic(transacaoErro);
  				return 2;
  						
  			}

  			// The form of payment passed to imprimeCNV is the description of the COMPROVANTE
  			// general parameter, printed with the accumulator and the CMOS total.
  			String formaUsada = ParametrosGeraisPDV.getDescricao("COMPROVANTE");

  			try {
  				ecf.imprimeCNV(formaUsada,ANF,cmos.getValorTotal());
  			}catch(ExcecaoErroFiscal e){

  				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro Fiscal "+e.getCodigoErroFiscal(), e,
  						componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},
						componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
  				componente.trataExcecaoMic(transacaoErro,"ERRO_INICIO_CNF");
  				return 2;
  			}catch(Exception e){
  				return 2;
  			}

  		}
  		// Reached both after a successful print and for any operation type other than Credito
  		// Digital.
  		return 0;

  	}

}
