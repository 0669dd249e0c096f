/*
 * Adds the values of the most recently registered complementary guarantees in the CMOS to
 * per-category accumulators and to the order's running totals. processa picks how many entries to
 * take from the end of the guarantee list, based on the CMOS state and the transition event. It
 * then classifies each entry by matching its guarantee type against comma-separated code lists
 * read from the general POS parameters. Matches go through atualizaTotais, or through
 * atualizaTotaisCasaMobiliadaAvulsa for furnished-home codes; both helpers leave the order totals
 * untouched while the state is RESGATE_PEDIDO.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.DadosGarantiaComplementar;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementarExtensivel;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Arrays;
import java.util.List;

public class MicAtualizaTotaisVendaProdutoFinanceiro extends MicroOperacao {

	public int processa (Componente compPOS, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao parametros) throws ExcecaoNaoLocal
	{
		String EVENTO_TOTALIZACAO = "TOTAL";
		
		CSIDebug.println("MicAtualizaTotaisVendaProdutoFinanceiro :: INICIO ");
		
		GerenciadorCMOS cmos = (GerenciadorCMOS) compPOS.getPerifericos().getCmos();
		
		// Default count, used when no state rule applies: the financial products tied to the last
		// registered product.
		int qtdProdutoFinanceiro = cmos.getQtdProdutoFinanceiroUltimoProdutoRegist();
		int tamanho = 0;
		
		// Rescuing or cancelling an order reprocesses the whole guarantee list. State names are
		// compared case-sensitively here, unlike in the helpers below.
		if(cmos.getEstado().getEstado().equals("RESGATE_PEDIDO") || cmos.getEstado().getEstado().equals("ESTADO_CANCELAMENTO_PEDIDO"))
		{
			tamanho = cmos.getGarantiasComplementares().size();
		}
		else
		{
			if(cmos.getEstado().getEstado().equals("DISPONIVEL"))
			{
				tamanho = 1;
			}
			else
			{
				// In a sale with no freight (null or zero) but a positive furnished-home value,
				// only the TOTAL event limits processing to the last entry.
				if((cmos.getValorFrete() == null || cmos.getValorFrete().equals(CSIBigDecimal.getZero())) && cmos.getValorCasaMobiliada().greater(CSIBigDecimal.getZero()) && eventoTransicao.getIdEvento().equals(EVENTO_TOTALIZACAO) &&
						cmos.getEstado().getEstado().equals("VENDA"))
				{
					tamanho = 1;
				}
				else
				{
					tamanho = qtdProdutoFinanceiro;
				}
			}
		}
		
		int posElemento = 0;
		
		DadosGarantiaComplementar garantia = null;

		// Entries are visited newest first: with a list of 5 and tamanho 2, posElemento is 4 and
		// then 3. A null list adds nothing.
		for(int n = 0; n < tamanho; n++){
			if(cmos.getGarantiasComplementares() != null)
			{

				posElemento = (cmos.getGarantiasComplementares().size()-1) - n;

				garantia = (DadosGarantiaComplementar) cmos.getGarantiasComplementares().get(posElemento);

				// The code lists are reread on every iteration. Each code is a whole
				// comma-separated token, so spaces around commas become part of the code.
				String constantesAssistencia = ParametrosGeraisPDV.getDescricao("CODIGOS_ASSISTENCIA_COMPUTADOR");
				List colecaoAssistencia = Arrays.asList(constantesAssistencia.split(","));

				String constantesInstalaBem = ParametrosGeraisPDV.getDescricao("CODIGOS_INSTALA_BEM");
				List colecaoInstalaBem = Arrays.asList(constantesInstalaBem.split(","));

				String constantesCasaMob = ParametrosGeraisPDV.getDescricao("CODIGOS_CASA_MOBILIADA");
				List colecaoCasaMob = Arrays.asList(constantesCasaMob.split(","));

				String constantesProtecaoMais = ParametrosGeraisPDV.getDescricao("CODIGOS_PROTECAO_MAIS");
				List colecaoProtecaoMais = Arrays.asList(constantesProtecaoMais.split(","));

				String constantesSeguroPortateis = ParametrosGeraisPDV.getDescricao("CODIGOS_SEGURO_PORTATEIS");
				List colecaoSeguroPortateis = Arrays.asList(constantesSeguroPortateis.split(","));

				try
				{
					// The checks run in this order and the first match wins, so a type listed
					// under several parameters counts only in the earliest category. A guarantee
					// that is not GarantiaComplementarExtensivel always falls to the final else.
					if(garantia.getGarantiaComplementar() instanceof GarantiaComplementarExtensivel &&
							colecaoAssistencia.contains(((GarantiaComplementarExtensivel) garantia.getGarantiaComplementar()).getTipoGarantia()))
					{
						cmos.setValorAssistenciaComputador(cmos.getValorAssistenciaComputador().add(garantia.getGarantiaComplementar().getValorGarantia()));

						atualizaTotais(cmos, garantia);
					  
					}
					else if(garantia.getGarantiaComplementar() instanceof GarantiaComplementarExtensivel &&
							colecaoInstalaBem.contains(((GarantiaComplementarExtensivel) garantia.getGarantiaComplementar()).getTipoGarantia()))
					{
						cmos.setValorInstalaBem(cmos.getValorInstalaBem().add(garantia.getGarantiaComplementar().getValorGarantia()));

						atualizaTotais(cmos, garantia);						
					}
					else if(garantia.getGarantiaComplementar() instanceof GarantiaComplementarExtensivel &&
							colecaoCasaMob.contains(((GarantiaComplementarExtensivel) garantia.getGarantiaComplementar()).getTipoGarantia()))
					{
						// No category accumulator changes here, and the totals grow by the CMOS
						// furnished-home value rather than by this entry's value.
						atualizaTotaisCasaMobiliadaAvulsa(cmos);																		
					}
					else if(garantia.getGarantiaComplementar() instanceof GarantiaComplementarExtensivel &&
							colecaoProtecaoMais.contains(((GarantiaComplementarExtensivel) garantia.getGarantiaComplementar()).getTipoGarantia()))
					{
						cmos.setValorSeguroProtecaoMais(cmos.getValorSeguroProtecaoMais().add(garantia.getGarantiaComplementar().getValorGarantia()));

						atualizaTotais(cmos, garantia);						
					}
					else if(garantia.getGarantiaComplementar() instanceof GarantiaComplementarExtensivel &&
							colecaoSeguroPortateis.contains(((GarantiaComplementarExtensivel) garantia.getGarantiaComplementar()).getTipoGarantia()))
					{
						cmos.setValorSeguroRouboPortateis(cmos.getValorSeguroRouboPortateis().add(garantia.getGarantiaComplementar().getValorGarantia()));

						atualizaTotais(cmos, garantia);						
					}	
					else
					{
						cmos.setValorGarantiaComplementar(cmos.getValorGarantiaComplementar().add(garantia.getGarantiaComplementar().getValorGarantia()));
						
						atualizaTotais(cmos, garantia);						
					}
				}
				catch(ExcecaoNaoLocal e)
				{
					// Entries added before the failure stay applied; 2 reports the failure and 0
					// reports completion.
					CSIDebug.println(e);
					return 2;
				}
			}
		}
		
		CSIDebug.println("MicAtualizaTotaisVendaProdutoFinanceiro :: FIM ");
		
		return 0;
	}
	
	/**
	 * Adds the CMOS furnished-home value to the same four totals that atualizaTotais updates, and
	 * is skipped in the same state.
	 */
	protected void atualizaTotaisCasaMobiliadaAvulsa(GerenciadorCMOS cmos)
	throws ExcecaoNaoLocal
	{
		if (! (cmos.getEstado().getEstado().equalsIgnoreCase("RESGATE_PEDIDO"))){
			cmos.setTotalDivida(cmos.getTotalDivida().add(cmos.getValorCasaMobiliada()));
			cmos.setTotalNaoFiscal(cmos.getTotalNaoFiscal().add(cmos.getValorCasaMobiliada()));
			cmos.setValorTotal(cmos.getValorTotal().add(cmos.getValorCasaMobiliada()));
			cmos.setValorPagamento(cmos.getValorPagamento().add(cmos.getValorCasaMobiliada()));
		}
	}
	
	protected void atualizaTotais(GerenciadorCMOS cmos, DadosGarantiaComplementar garantia)
	throws ExcecaoNaoLocal
	{
		// During a rescue only the category accumulators grow. Otherwise a guarantee of 50 raises
		// debt, non-fiscal total, total and payment by 50 each, so a debt of 200 becomes 250.
		if (! (cmos.getEstado().getEstado().equalsIgnoreCase("RESGATE_PEDIDO"))){
			//Seta os totais do pedido de venda
			cmos.setTotalDivida(cmos.getTotalDivida().add(garantia.getGarantiaComplementar().getValorGarantia()));
			cmos.setTotalNaoFiscal(cmos.getTotalNaoFiscal().add(garantia.getGarantiaComplementar().getValorGarantia()));
			cmos.setValorTotal(cmos.getValorTotal().add(garantia.getGarantiaComplementar().getValorGarantia()));
			cmos.setValorPagamento(cmos.getValorPagamento().add(garantia.getGarantiaComplementar().getValorGarantia()));	
		}
	}
}
