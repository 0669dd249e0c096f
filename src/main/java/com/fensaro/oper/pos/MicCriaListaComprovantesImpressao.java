/*
 * Counts how many receipts held in the CMOS need a printed voucher and stores that count on the
 * CMOS. processa walks receipts 1 to getNumRecebimento. For each on-credit receipt, getPlano and
 * getForma look up its plan and form inside a product-bank transaction. The receipt is counted
 * when the plan is a PlanosAPrazo that lists the form and that form's entry carries a customer or
 * store layout. Lookup failures are reported as "ERRO12" and yield null, which the loop treats as
 * not counted. A form missing from the plan aborts with "ERRO18" and 2, and the count is not
 * stored.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanosAPrazo;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

public class MicCriaListaComprovantesImpressao extends MicroOperacao {

	/**
	 * The receipt's associated form key is cast to ChaveInteira and looked up in the form
	 * registry. The result is null if either exception type is caught.
	 */
	private FormasRecebimento getForma(Componente p_componente, Recebimento p_rec){
		FormasRecebimento forma = null;
		try{
			p_componente.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
			forma= p_componente.getConcentradorCadastros().getCadastroFormasRecebimento().busca((ChaveInteira)p_rec.getFormaRecebimentoAssociada());
			p_componente.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();				
		}
		catch(ExcecaoLocal ex){
			try{
				p_componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			}
			catch(ExcecaoLocal el){
	
			}
			TransacaoErroBd erro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", ex, p_componente.getEstadoMacroOperacao() , new String[] {getClass().getName()},
															  p_componente.getNumeroTransacao(), p_componente.getConfiguracao().getNumeroComponente(), p_componente.getConfiguracao().getCodigoLoja());
			p_componente.trataExcecaoMic(erro ,"ERRO12");			
			
		}
		catch(ExcecaoNaoLocal enl){
			try{
				p_componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			}
			catch(ExcecaoLocal el){
	
			}
			TransacaoErroBd erro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", enl, p_componente.getEstadoMacroOperacao() , new String[] {getClass().getName()},
															  p_componente.getNumeroTransacao(), p_componente.getConfiguracao().getNumeroComponente(), p_componente.getConfiguracao().getCodigoLoja());
			p_componente.trataExcecaoMic(erro ,"ERRO12");			
		}		
		return forma;
	}	

	/**
	 * The receipt's plan number is wrapped in a new ChaveInteira for buscaPDV. Transaction
	 * handling and error reporting mirror getForma, so a failure gives null.
	 */
	private PlanoPagamento getPlano(Componente p_componente, Recebimento p_rec){
		PlanoPagamento plano = null;
		try{
			p_componente.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
			plano = p_componente.getConcentradorCadastros().getCadastroPlanoPagamento().buscaPDV((new ChaveInteira(p_rec.getPlanoUtilizado())));
			p_componente.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();				
		}
		catch(ExcecaoLocal ex){
			try{
				p_componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			}
			catch(ExcecaoLocal el){
	
			}
			TransacaoErroBd erro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", ex, p_componente.getEstadoMacroOperacao() , new String[] {getClass().getName()},
															  p_componente.getNumeroTransacao(), p_componente.getConfiguracao().getNumeroComponente(), p_componente.getConfiguracao().getCodigoLoja());
			p_componente.trataExcecaoMic(erro ,"ERRO12");			
			
		}
		catch(ExcecaoNaoLocal enl){
			try{
				p_componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			}
			catch(ExcecaoLocal el){
	
			}
			TransacaoErroBd erro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", enl, p_componente.getEstadoMacroOperacao() , new String[] {getClass().getName()},
															  p_componente.getNumeroTransacao(), p_componente.getConfiguracao().getNumeroComponente(), p_componente.getConfiguracao().getCodigoLoja());
			p_componente.trataExcecaoMic(erro ,"ERRO12");			
		}		
		return plano;
	}
	
	public int processa(Componente p_componente, EventoTransicaoEstado p_etp, ParametroMacroOperacao p_parmac) throws ExcecaoNaoLocal {
		GerenciadorCMOS cmos = (GerenciadorCMOS)p_componente.getPerifericos().getCmos();
		// Receipts are indexed from 1, so numRec is both the count and the last index; zero means
		// the loop never runs and a count of 0 is stored.
		int numRec = cmos.getNumRecebimento();
		int numComp = 0;
		PlanoPagamento plano          = null;
		FormasRecebimento forma       = null;
		Layout layCliente             = null;
		Layout layLoja                = null;
		
			
		/*
		 *	Inicializando contador de recebimentos para 1
		 */
		cmos.setContadorImpressaoRecebimentos(1);

		for (int i= 1; i<=numRec;i++){
			// Resetting these on each pass keeps a plan, form or layout from an earlier receipt
			// from counting toward this one.
			plano                 = null;
			forma                 = null;
			layCliente            = null;
			layLoja               = null;
				 
			CSIDebug.println("MicCriaListaComprovantes :: pegando recebimento " + i);
			Recebimento rec = cmos.getRecebimento(i);
				 	
			// Receipts of other types are never counted.
			if (rec instanceof RecebimentoAPrazo){
				plano = getPlano(p_componente,rec);
				forma = getForma(p_componente,rec);
				/*
			 	* Este bloco o codigo verifica se o plano/forma de recebimento em questao eh um plano a prazo e
			 * espeficica as forma de recebimento. Posteriormente, verifica se existe forma de recebimento associada 
			 * e se esta tem layout associado. Se uma forma atender a essas condicoes, ela eh contada como comprovante a imprimir
			 */
				if ((plano != null) && (forma != null)){
				 	if ((plano instanceof PlanosAPrazo) && (plano.existeFormaRecebimento(forma.getCodigo())) ){
					 	try{
						 	// The form's entry is looked up twice by the same key, once for each
						 	// layout.
						 	layCliente = ((PlanosAPrazo)plano).getFormasDeRecebimento().busca(forma.getChave()).getLayoutCliente();
							layLoja    = ((PlanosAPrazo)plano).getFormasDeRecebimento().busca(forma.getChave()).getLayoutLoja();
						}
						catch(ExcecaoObjetoInexistente eoi){
							TransacaoErroDadoInvalido erroTr = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente", eoi, p_componente.getEstadoMacroOperacao(),
								new String[] {getClass().getName()}, p_componente.getNumeroTransacao(), p_componente.getConfiguracao().getNumeroComponente(),
								p_componente.getConfiguracao().getCodigoLoja());
							p_componente.trataExcecaoMic(erroTr, "ERRO18");
							// Returning here skips storing the count, so the CMOS keeps its old
							// voucher count while the print counter is already 1.
							return 2;
						}
	
						// A receipt counts once even if it has both layouts. For example, with
						// receipts a vista, a prazo with only a store layout, and a prazo whose
						// plan lacks the form, numComp ends at 1.
						if ((layCliente != null) || (layLoja != null)){
							//conta o comprovante a imprimir
							numComp++;
						}
					}//if
				}
			}
		}//for
		CSIDebug.println("MicCriaListaComprovantes :: num comprovantes " + numComp);
		cmos.setContadorComprovantesRecebimentos(numComp);
		return 0;
	}
}
