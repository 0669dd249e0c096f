/*
 * Handles the case where the debt total in GerenciadorCMOS is lower than the value total, with
 * both set. It then credits qualifying receipts back to the new rotating credit limit, sets the
 * debt to the value total, clears the receipts and runs MicEnviaMensagemDesfazimentoVenda,
 * returning 1. It returns 0 when no adjustment applies and 2 on ExcecaoNaoLocal.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class MicVerificaRecebimentosOperacaoAvulsa extends MicroOperacao
{
    public MicVerificaRecebimentosOperacaoAvulsa()
    {
    }

    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
    {
    	ControladorPerifericos control = (ControladorPerifericos)componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		if(cmos.getTotalDivida() != null && cmos.getValorTotal() != null && cmos.getTotalDivida().lesser(cmos.getValorTotal())){
			try
			{
					// The limit update reads the receipts from CMOS, so it has to run before
					// removeRecebimentos clears them.
					atualizarValorSaldoNovoRotativo(cmos);
			        cmos.setTotalDivida(cmos.getValorTotal());
			        cmos.removeRecebimentos();
			        MicEnviaMensagemDesfazimentoVenda mic = new MicEnviaMensagemDesfazimentoVenda();
			        // The result of the undo micro-operation is ignored; this path returns 1
			        // unless an ExcecaoNaoLocal is thrown.
			        mic.processa(componente, evento, macroOperacao);
			        return 1;
	            }
	        catch (ExcecaoNaoLocal e)
	        {
	            CSIDebug.println(e);
	            return 2;
	        }
	        
		}
        return 0;
    }
    
    /**
     * Walks receipts 1 to getNumRecebimento, a 1-based range. Each installment receipt with a
     * discount, form key text "998" and TIPO_PLANO "3" on its first sub-receipt adds its gross
     * value to limiteCredLiquidoNovoRotativo, with a null limit taken as zero: a limit of 100 and
     * a gross value of 40 give 140. An exception on one receipt skips only that receipt.
     */
    private void atualizarValorSaldoNovoRotativo(GerenciadorCMOS cmos){
    	for (int i = 1; i<= cmos.getNumRecebimento(); i++){
			try {
				if(cmos.getRecebimento(i) != null && cmos.getRecebimento(i).getDesconto() != null ){
					Recebimento rec = cmos.getRecebimento(i);
					String tipoEvento = ""; 
					try {
						// If any step of this chain fails, the plan type stays "" and the check
						// below is false.
						tipoEvento = ((RecebimentoGenerico) ((RecebimentoAPrazo)rec).getRecebimentos().collection().iterator().next()).getDadosGenericos().busca(new ChaveString("TIPO_PLANO")).getDescricao(); 
						}catch(Exception ex1){}
					if( rec instanceof RecebimentoAPrazo && rec.getFormaRecebimentoAssociada().toString().equals("998") && tipoEvento.equals("3")){
						DadosClienteCrediario dados = cmos.getDadosClienteCrediario();
						CSIBigDecimal valorAnterior = dados.getLimiteCredLiquidoNovoRotativo();
						if(valorAnterior == null){
							valorAnterior = CSIBigDecimal.ZERO;
						}	
						dados.setLimiteCredLiquidoNovoRotativo(valorAnterior.add(rec.getValorBruto()));
						cmos.setDadosClienteCrediario(dados);
					}
				}
			}catch(Exception ex){}
		}		
    }
}
