/*
 * Checks that the fiscal printer in use is the one registered for this terminal before the
 * point-of-sale flow continues. processa first reads the serial number, date and physical state
 * through the printer manager, and can also derive a grand-total figure. A second step checks the
 * paper state and asks ValidacaoImpressoraFiscal whether the serial, and the grand total if used,
 * are accepted. Each failure is wrapped in a TransacaoErroPerifericos, passed to
 * componente.trataExcecaoMic and answered with return 1. A return of 0 lets the flow go on, which
 * includes the case where printer validation is switched off.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.components.pointOfSale.ValidacaoImpressoraFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroImpressoraSemComunicacao;
import com.fensaro.devices.ExcecaoErroProblemasPapel;
import com.fensaro.devices.ExcecaoErroTampaAberta;
import com.fensaro.devices.InfoTotaisVenda;
import com.fensaro.devices.virtual.ImpressoraFiscalVirtual;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.IOException;

public class MicValidaImpressoraFiscal extends MicroOperacao {

	public int processa(Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {

		ControladorPerifericos control = null;
		ParametrosInternacionalizacao inter = new ParametrosInternacionalizacao();
		GerenciadorCMOSComponente cmos = null;
		String numeroSerie = null;
		Data dataImpressora = null;
		long estadoFisico = 0L;
		boolean validaGT = false;
		String gtECF = "";
		TransacaoErroPerifericos transacaoErro;

		control = componente.getPerifericos();
		
	    boolean validaImp = control.getGerenciadorImpressora().isValidarImpressoraFiscal();
		
		// Both try blocks below run only when the printer manager has this flag set; otherwise
		// processa goes straight to return 0.
		if(validaImp){ 
			
		try {
	
			// cmos is read here because the second step needs it to check the outstanding total,
			// and that step is reached only when this first step did not return.
			cmos = control.getCmos();
			
			// A virtual printer is sent down the no-communication error path before any read is
			// attempted.
			if (control.getImpressoraFiscal() instanceof ImpressoraFiscalVirtual){
				throw new ExcecaoErroImpressoraSemComunicacao();
			}
			// The serial number and physical state read here are kept for the second step: the
			// serial for the registration check and the state for the paper check.
			numeroSerie = control.getGerenciadorImpressora().getLeituraNumeroSerie();
			dataImpressora = control.getGerenciadorImpressora().getLeituraDataAtual();
			estadoFisico = control.getGerenciadorImpressora().getEstadoImpressora();
	
			// validaGT becomes true whenever the USA_GT_ARQ_VALIDACAO_ECF constant exists,
			// whatever text it holds, and it selects the grand-total variant of the registration
			// check.
			if(ParametrosGeraisPDV.existeConstante("USA_GT_ARQ_VALIDACAO_ECF")){
				validaGT = ParametrosGeraisPDV.existeConstante("USA_GT_ARQ_VALIDACAO_ECF");
			}
			
			if(validaGT){
				CSIBigDecimal gtAtual = control.getGerenciadorImpressora().getLeituraTotalizadoresGlobais().getGrandeTotal();
				CSIBigDecimal totalVenda = CSIBigDecimal.ZERO;
				try {
					// If the sales totals cannot be parsed, the NumberFormatException is swallowed
					// and totalVenda stays zero, so gtECF ends up equal to the rounded grand
					// total.
					InfoTotaisVenda infoTotais = control.getGerenciadorImpressora().getLeituraTotaisVenda("TodasTributacoes"); 
					totalVenda = infoTotais.getTotalVendas().add(infoTotais.getTotalDescontos());
				} catch (NumberFormatException e) {
				}
				 	
				if(gtAtual != null  && totalVenda != null) {				
					gtAtual=inter.arredonda(gtAtual);
					totalVenda = inter.arredonda(totalVenda);
					// gtECF is the grand total minus sales plus discounts, kept as digits only.
					// For example, 1500.25 - 200.10 gives 1300.15, and removing '.' and ',' yields
					// "130015". If either value is null, gtECF stays empty.
					gtECF = gtAtual.subtract(totalVenda).toString();
					gtECF = StringUtil.removeChar(gtECF, '.');
					gtECF = StringUtil.removeChar(gtECF, ',');
				}
				
			}
		}catch(ExcecaoNaoLocal e) {
			// An ExcecaoNaoLocal from the reads above is logged with its original exception and
			// ends processa with 1; this branch pushes no message to the display.
			transacaoErro = TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido em algum periferico", e
							.getExcecaoOriginal(), componente
							.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName() },
					getNumeroTransacao(componente), componente
							.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return 1;
		}catch(ExcecaoErroImpressora e){
			transacaoErro = TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido na Impressora Fiscal",
					new ExcecaoNaoLocal(e).getExcecaoOriginal(), 
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName() },
					getNumeroTransacao(componente), 
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			// After the printer error is reported, its message code is turned into text and shown
			// through trataErroFiscal. If that display call also fails, a separate display error
			// is reported; both paths return 1.
			componente.trataExcecaoMic(transacaoErro);
			try {
				
				control.trataErroFiscal(Mensagens.getDescricao(e.getCodigoMensagem()));
			} catch (ExcecaoNaoLocal ex) {
				transacaoErro = TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido no Display",
						ex.getExcecaoOriginal(), componente
								.getEstadoMacroOperacao(),
						new String[] { this.getClass().getName() },
						getNumeroTransacao(componente), componente
								.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);
				return 1;
				
			}
			return 1;
	
		}
		// This second step is reached only when every read succeeded, so numeroSerie, estadoFisico
		// and gtECF have been set.
		String numeroComp = componente.getConfiguracao().getNumeroComponente();
		
				
		try {
				String estado = componente.getEstadoMacroOperacao().getEstadoAtual().getEstado();
	
				CSIDebug.println("MicValidaImpressoraFiscal :: processa :: Estado " + estado);
				
				// The paper state is checked only when the outstanding total equals zero and
				// VALIDA_PAPEL_INICIO_VENDA is present with the value true, in any case.
				if(cmos.getTotalDivida().equals(CSIBigDecimal.ZERO) && ParametrosGeraisPDV.existeConstante("VALIDA_PAPEL_INICIO_VENDA") && 
						  ParametrosGeraisPDV.getDescricao("VALIDA_PAPEL_INICIO_VENDA").equalsIgnoreCase("true")) {
					validaEstadoFisico(estadoFisico);
				}
				
				if(validaGT){
					// Both validators return true when the printer must be rejected, and that
					// result is turned into an ExcecaoLocal with code ECF_INVALIDA.
					if (validaNumeroSerieGT(numeroComp, numeroSerie, gtECF, componente))
						throw new ExcecaoLocal("ECF_INVALIDA");
				}else{
					if (validaNumeroSerie(numeroComp, numeroSerie, componente))
						throw new ExcecaoLocal("ECF_INVALIDA");
				}
			
		}catch(ExcecaoErroImpressora e){
			transacaoErro = TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido na Impressora Fiscal",
					new ExcecaoNaoLocal(e).getExcecaoOriginal(), 
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName() },
					getNumeroTransacao(componente), 
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			try {
				
				control.trataErroFiscal(Mensagens.getDescricao(e.getCodigoMensagem()));
			} catch (ExcecaoNaoLocal ex) {
				transacaoErro = TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido no Display",
						ex.getExcecaoOriginal(), componente
								.getEstadoMacroOperacao(),
						new String[] { this.getClass().getName() },
						getNumeroTransacao(componente), componente
								.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);
				return 1;
				
			}
	
			return 1;
	
		}catch(ExcecaoLocal e){
			transacaoErro = TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido na Impressora Fiscal",
					new ExcecaoNaoLocal(e).getExcecaoOriginal(), 
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName() },
					getNumeroTransacao(componente), 
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			try {
	
				// Unlike the printer-error branch, the text for local codes such as ECF_INVALIDA
				// is looked up in MensagensPDV.
				control.trataErroFiscal(MensagensPDV.getDescricao(e.getCodigoMensagem()));
			} catch (ExcecaoNaoLocal ex) {
				transacaoErro = TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido no Display",
						ex.getExcecaoOriginal(), componente
								.getEstadoMacroOperacao(),
						new String[] { this.getClass().getName() },
						getNumeroTransacao(componente), componente
								.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);
				return 1;
				
			}
	
			return 1;
	
		}
		
		}
		return 0;
		

	}

	/**
	 * Returns true when the printer must be rejected. The external check runs only when
	 * VALIDA_IMPRESSORA_FISCAL is true after trimming; otherwise false is returned and the printer
	 * is accepted. An IOException during the check also yields true, so a failed lookup blocks the
	 * printer.
	 */
	private boolean validaNumeroSerie(String numeroComponete, String numeroSerie, Componente componente){
		
		boolean retorno = false;
		boolean validaImp = false;

		validaImp = (ParametrosGeraisPDV.getDescricao("VALIDA_IMPRESSORA_FISCAL").trim().equalsIgnoreCase("true"));
	
		CSIDebug.println("MicValidaImpressoraFiscal :: valida impressora fiscal  -> " + validaImp);

		if (validaImp) { 
			try{
				 retorno =  ValidacaoImpressoraFiscal.getInstance().validaImpressoraFiscal(numeroComponete, numeroSerie, componente);
			}catch(IOException e){
				e.printStackTrace();
				CSIDebug.println("MicValidaImpressoraFiscal :: validaNumeroSerie :: Erro ao validade impressora " + e.getMessage());
				return true;
			}
	
		   return retorno;
	    }
		return retorno;
	
	}

	/**
	 * Follows the same rules as validaNumeroSerie, but also passes gtECF to the validator so that
	 * the grand total is part of the match.
	 */
	private boolean validaNumeroSerieGT(String numeroComponete, String numeroSerie, String gtECF, Componente componente){
		
		boolean retorno = false;
		boolean validaImp = false;

		validaImp = (ParametrosGeraisPDV.getDescricao("VALIDA_IMPRESSORA_FISCAL").trim().equalsIgnoreCase("true"));
	
		CSIDebug.println("MicValidaImpressoraFiscal :: validaNumeroSerieGT :: valida impressora fiscal  -> " + validaImp);

		if (validaImp) { 
			try{
				 retorno =  ValidacaoImpressoraFiscal.getInstance().validaImpressoraFiscal(numeroComponete, numeroSerie, gtECF, componente);
			}catch(IOException e){
				e.printStackTrace();
				CSIDebug.println("MicValidaImpressoraFiscal :: validaNumeroSerieGT :: Erro ao validade impressora " + e.getMessage());
				return true;
			}
	
		   return retorno;
	    }
		return retorno;
	
	}

	/**
	 * Returns true when the printer clock is within DIFERENCA_HORA_ECF minutes of the system
	 * clock. If the constant is missing or blank, the limit stays 0 and the check always fails,
	 * because a non-negative difference is never below 0.
	 */
	private boolean validaDiferencaDataHora(Data dataHoraImpressora){
		
		long diferenca = 0;
		int diferencaParametro = 0;
		
		try {
			if(ParametrosGeraisPDV.existeConstante("DIFERENCA_HORA_ECF")){
				String  valorParametro = ParametrosGeraisPDV.getDescricao("DIFERENCA_HORA_ECF");
				if(valorParametro!=null && !valorParametro.trim().equals("")) {
					valorParametro=valorParametro.trim();
					diferencaParametro =  Integer.parseInt(valorParametro);
				}
			}
		}catch (Exception e) {
			diferencaParametro = 999; //inibe validacao
		}
		// The difference is absolute and counted in whole minutes, truncated: clocks 150000 ms
		// apart give 150000 / 60000 = 2, which passes only if the limit is 3 or more.
		diferenca = Math.abs(dataHoraImpressora.valorMilissegundos()-System.currentTimeMillis()) / (1000*60); //minutos
		CSIDebug.println("MicValidaImpressoraFiscal :: validaDiferencaDataHora :: diferencaMinutos "+String.valueOf(diferenca));
		return  (diferenca < diferencaParametro);
	}


	/**
	 * Maps the physical-state code to an exception: 4 raises a paper-problem error and 1 a
	 * cover-open error. 65536 is only logged, and any other value passes without action.
	 */
	private void validaEstadoFisico(long estadoImpressora) throws ExcecaoErroImpressora{

		CSIDebug.println("MicValidaImpressoraFiscal :: validaEstadoFisico :: estadoImpressora "+ estadoImpressora);
		
		if(estadoImpressora == 65536L){
		    
		    CSIDebug.println("MicValidaImpressoraFiscal :: validaEstadoFisico :: OCUPADA");
		
	    }else if(estadoImpressora == 4L){
		    
			 CSIDebug.println("MicValidaImpressoraFiscal :: validaEstadoFisico :: PROBLEMAS_PAPEL");
		     // The paper error marks the command as accepted but not resendable, while the
		     // cover-open error below marks it as neither.
		     ExcecaoErroImpressora e = new ExcecaoErroProblemasPapel();
		     e.setComandoAceito(true);//representa que o comando que acabou de entrar e aceito ou nao
		     e.setPodeReenviar(false);//representa se o comando podera ser reeviado
		     throw e;
	
	    }else if(estadoImpressora == 1L){
		        
		    CSIDebug.println("MicValidaImpressoraFiscal :: validaEstadoFisico :: TAMPA_ABERTA");
		    ExcecaoErroImpressora e = new ExcecaoErroTampaAberta();
		    e.setComandoAceito(false);//representa que o comando que acabou de entrar e aceito ou nao
		    e.setPodeReenviar(false);//representa se o comando podera ser reeviado
		    throw e;
	
		}

	
	}	

}
