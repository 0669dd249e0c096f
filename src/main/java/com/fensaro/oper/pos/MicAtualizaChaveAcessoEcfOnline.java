/*
 * Stores the fiscal coupon's electronic access key on the current sale when the fiscal printer is
 * an MP-4200 TH FI model. It reads the coupon number (COO) from the printer and asks the printer
 * for the key of that coupon. It then sets the key on the locally stored sale and saves the sale
 * inside a database transaction. Failures inside the outer try are only logged, so the step
 * returns 0 whether or not the key was saved.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacao.AnalisadorTransacao;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

public class MicAtualizaChaveAcessoEcfOnline extends MicroOperacao {
  public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
    ControladorPerifericos control = componente.getPerifericos();
    GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
    GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();

    try {
        //Verifica se o ECF é MP-4200 TH FI
        if(componente.getPerifericos().getGerenciadorImpressora().getModeloECF().startsWith("MP-4200 TH FI")){
            TransVendaComPedidoExtensivel transAtualiza = (TransVendaComPedidoExtensivel)AnalisadorTransacao.buscaTransacaoLocal(componente, cmos.getChaveTransacao());
            CADBancoTransacoes cadBancoTr = null;
            TLogVenda cadTr = null;
            int coo = imp.getLeituraNumeroCupom();
            // The COO is passed as its decimal string; for example, coupon 1234 becomes "1234".
            String valorChave = imp.getChaveCupomFiscalEletronico("0", coo+"");

            transAtualiza.setChaveAcessoNFE(valorChave);

            try {
                cadBancoTr = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
                cadBancoTr.beginTransaction(7);
                cadTr = componente.getConcentradorCadastros().getCadastroTransacoesVenda();
                cadTr.atualiza(transAtualiza);
                cadBancoTr.commitTransaction();
            } catch(ExcecaoP2k e) {
                // A failed save is rolled back and not reported, so the key set on the in-memory
                // sale stays unsaved and the step still returns 0.
                try {
                cadBancoTr.rollbackTransaction();
                } catch(Exception ex) {}
            }
        }
    } catch(Exception e){
    	CSIDebug.println(e);
    }
    return 0;
  }
}
