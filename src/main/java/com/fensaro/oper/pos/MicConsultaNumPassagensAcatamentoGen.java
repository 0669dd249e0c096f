/*
 * Checks how many times a customer has already used a generic payment form, counting both the
 * history list named by the form and matching entries already in the receipt under way. processa
 * reads the current receipt from the CMOS and loads its FormaGenerica from the product registry
 * inside a transaction. It then opens the history registry and credit-information bank named by
 * the form, and passes them to consultaNumeroPassagens together with the count from
 * getRecebimentosGenericosAcumuladoNaCMOS and the CMOS value. A positive answer returns 0 without
 * touching the CMOS. A negative one shows a message, waits for ENTRA, stores the result status as
 * the event to fire and returns 1, and every failure is passed to trataExcecaoMic and returns 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.informacoesCredito.CadastroHistoricosGenericos;
import com.fensaro.info.informacoesCredito.RetornoAcatamento;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.FormaGenerica;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.informacoesCredito.CADBancoInformacoesCredito;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

/***********************************************************************
* Esta microoperacao consulta o numero de passagens no historico
* da FormaGenerica. Se a consulta for negativa, exibe uma mensagem,
* aguarda ENTRA e associa na CMOS o evento que deve ser disparado
*/

public class MicConsultaNumPassagensAcatamentoGen extends MicroOperacao {

    
	//Mensagem
	private static final String MENSAGEM = "GEN05";

	//Erro
	private static final String ERRO_ACESSO_INFOCRED = "ERR_ACESSO_INFOCRED";
                                          
	/*******************************************************************
	* Este metodo conta os recebimentos genericos da mesma forma e do
	* mesmo cliente que estao no recebimento corrente da CMOS
    */
	private final CSIBigDecimal getRecebimentosGenericosAcumuladoNaCMOS(FormaGenerica forma, GerenciadorCMOS cmos, int numFormaGen, int idCliente) {
		
		// The count starts at zero, so a receipt that is neither RecebimentoAVista nor
		// RecebimentoAPrazo, or that holds no generic entry, yields zero.
		CSIBigDecimal res = CSIBigDecimal.getZero();

            // Reads the same slot that processa uses to find the form, one past the stored receipt
            // count.
            Recebimento rec = cmos.getRecebimento(cmos.getNumRecebimento()+1);
            // A RecebimentoAVista holds a single DadosRecebimento, so this branch can add at most
            // one.
            if (rec instanceof RecebimentoAVista){
                DadosRecebimento dado = ((RecebimentoAVista)rec).getRecebimento();
                // Only generic entries are counted; any other payment data is skipped.
                if (dado instanceof RecebimentoGenerico){
                    // Verifica se corresponde a mesma FormaGenerica
                    if (((FormasRecebimento)forma).getCodigo() == numFormaGen){
                        // Verifica se corresponde ao mesmo cliente
                        if (forma.getIdentificacaoCliente() == idCliente){
                             // In this branch the customer check compares the form's own
                             // identification with idCliente, and does not look at the entry.
                             res.add(CSIBigDecimal.getUm());
                        }
                    }
                }
            }
            
            else if (rec instanceof RecebimentoAPrazo){
                // A RecebimentoAPrazo holds several entries, which are walked one by one through
                // the enumeration from getRecebimentos().
                Enumeration e = ((RecebimentoAPrazo)rec).getRecebimentos().elementos();
                while (e.hasMoreElements()){
                    DadosRecebimento dado = (DadosRecebimento)e.nextElement();
    
                    // Each entry is tested as in the single-entry branch, except that the customer
                    // id is read from the RecebimentoGenerico itself.
                    if (dado instanceof RecebimentoGenerico){
                        // Verifica se corresponde a mesma FormaGenerica
                        if (((FormasRecebimento)forma).getCodigo() == numFormaGen){
                            // Verifica se corresponde ao mesmo cliente
                            if (((RecebimentoGenerico)dado).getIdCliente() == idCliente){
                                // res.add is called with one for each entry that passes all three
                                // checks.
                                res.add(CSIBigDecimal.getUm());
                            }
                        }
                    }
                }
            }
		// processa receives this as the amount already present in the CMOS for this form and
		// customer.
		return res;
	}

	/**
	 * Returns 0 on a positive answer, 1 after a negative answer has been acknowledged, and 2 after
	 * any error has been reported.
	 */
	public final int processa(Componente componente, 
							  EventoTransicaoEstado evento, 
							  ParametroMacroOperacao macroOperacao) {

		ControladorPerifericos perifs = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS)(componente.getPerifericos().getCmos());

		// Eh preciso recuperar a FormaRecebimento
		FormaGenerica forma = null;
		int numRecebimento = cmos.getNumRecebimento();
		Recebimento recebimento = cmos.getRecebimento(numRecebimento + 1);
		// The key is cast to ChaveInteira outside any try block, so a key of another type fails
		// before any error reporting.
		ChaveInteira chave = (ChaveInteira)(recebimento.getFormaRecebimentoAssociada());
		RetornoAcatamento retorno;
		
		try {
			// The form is read inside a products-bank transaction that is committed immediately
			// after.
			componente.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
			forma = (FormaGenerica)componente.getConcentradorCadastros().getCadastroFormasRecebimento().busca(chave);
			componente.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
		}
		catch (ExcecaoLocal excecao) {
			// A failed rollback is ignored so that the original lookup exception is the one
			// reported with ERRO12.
			try {
				componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			}
			catch (ExcecaoLocal ex) {
			}

			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
				"Erro no acesso ao banco de produtos", 
				excecao,
				componente.getEstadoMacroOperacao(), 
				new String[] {this.getClass().getName()}, 
				this.getNumeroTransacao(componente), 
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO12");
			return 2;
		}
		catch (ExcecaoNaoLocal excecao) {
			try {
				componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			}
				catch (ExcecaoLocal ex) {
			}

			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
				"Erro no acesso ao banco de produtos", 
				excecao,
				componente.getEstadoMacroOperacao(), 
				new String[] {this.getClass().getName()}, 
				this.getNumeroTransacao(componente), 
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO12");
			return 2;
		}

		// The customer id is taken from the form and is used both as codigoPessoa and in the CMOS
		// count below.
		int codigoPessoa = forma.getIdentificacaoCliente();

		CadastroHistoricosGenericos historicoGenericos = null;
		
		try {
			// Debug traces around each lookup show how far the step got before a failure.
			CSIDebug.println("VOU TENTAR BUSCAR A LISTA DE HISTORICOS...");
			// The history registry and credit bank are keyed by the form's history list name and
			// host, not by the restrictive list that MicConsultaListaRestrAcatamentoGen uses.
			historicoGenericos = componente.getConcentradorCadastros().getCadastroHistoricosGenericos(new ChaveString(forma.getNomeListaHistorico()), forma.getHostListaHistorico());
			CSIDebug.println("BUSQUEI...");

		} catch (ExcecaoCADFatal excecao) {
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
				"Erro no acesso ao banco de Informações de Crédito", 
				excecao,
				componente.getEstadoMacroOperacao(), 
				new String[] {this.getClass().getName()}, 
				this.getNumeroTransacao(componente), 
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());

			// Failures here use ERRO21 rather than the ERRO12 of the form lookup.
			componente.trataExcecaoMic(transacaoErro, "ERRO21");
			return 2;
		}
		// The CMOS count is computed inline as an argument, so it runs only after the credit bank
		// has been obtained.
		try {
            CSIDebug.println("VOU TENTAR BUSCAR O BCO DE INFO DE CREDITO");
			CADBancoInformacoesCredito bancoInformacoesCredito = componente.getConcentradorCadastros().getCadastroBancoInformacoesCredito(new ChaveString(forma.getNomeListaHistorico()), forma.getHostListaHistorico());
            CSIDebug.println("BUSQUEI...");
            //Consulta o numero de passagens no historico
			retorno = forma.consultaNumeroPassagens(
				bancoInformacoesCredito,
				this.getRecebimentosGenericosAcumuladoNaCMOS(forma, cmos, ((FormasRecebimento)forma).getCodigo(), forma.getIdentificacaoCliente()), 
				historicoGenericos,
				codigoPessoa, 
				cmos.getValor());

		}
		catch (ExcecaoNaoLocal excecao) {
            CSIDebug.println("HOUVE UMA EXCECAO NAO LOCAL...");
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
				"Erro no acesso ao banco de Informações de Crédito", 
				excecao,
				componente.getEstadoMacroOperacao(), 
				new String[] {this.getClass().getName()}, 
				this.getNumeroTransacao(componente), 
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());

			// ExcecaoCADFatal, thrown by the bank lookup or the query, is handled the same way as
			// ExcecaoNaoLocal.
			componente.trataExcecaoMic(transacaoErro, "ERRO21");
			return 2;
		} 
		catch (ExcecaoCADFatal excecao) {
	
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
				"Erro no acesso ao banco de Informações de Crédito", 
				excecao,
				componente.getEstadoMacroOperacao(), 
				new String[] {this.getClass().getName()}, 
				this.getNumeroTransacao(componente), 
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO21");
			return 2;
		}

		//Valida a retorno
		if (retorno.getResposta()) {
            // The positive path leaves the CMOS event status unchanged, unlike the negative path.
            CSIDebug.println("CONSULTEI PASSAGENS RETORNANDO TRUE");
			return 0;
		} else {
        CSIDebug.println("CONSULTEI PASSAGENS RETORNANDO FALSE");
			try {
				// Exibe uma mensagem de que a pessoa nao estava neste histórico de passagens
				perifs.limpaDisplay("Operador");

				// Exibe a mensagem
				perifs.imprimeDisplayOperador(com.fensaro.info.constantes.MensagensPDV.getDescricao(MENSAGEM), "", 
											 new String[] { "ENTRA" });
				// The input is read before the status is stored, so a display or keyboard failure
				// leaves the status unset.
				perifs.leDados(new long[] { 1L });

				// Associa na CMOS o evento que deve ser disparado
				cmos.setEventoStatus(retorno.getStatus());
				return 1;
			}
			catch (ExcecaoNaoLocal excecao) {

				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido em algum periferico", 
					excecao,
					componente.getEstadoMacroOperacao(), 
					new String[] {this.getClass().getName()}, 
					this.getNumeroTransacao(componente), 
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());

				// A display, keyboard or CMOS failure on the negative path is reported with ERRO10
				// and returns 2.
				componente.trataExcecaoMic(transacaoErro, "ERRO10");
				return 2;
			}
		}
	}
}
