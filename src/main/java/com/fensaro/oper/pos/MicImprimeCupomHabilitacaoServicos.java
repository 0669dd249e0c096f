/*
 * Prints the service-enabling text kept in cmos, under a centred header and a blank line. It ends
 * with a line showing the store code, the PDV number and an online or offline status. The method
 * returns 0 on success and 2 when the printer throws, reporting the error under a different key
 * for fiscal and non-local failures.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.Status;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class MicImprimeCupomHabilitacaoServicos extends MicroOperacao {
    public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {

        GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();

        // The lines come ready-made from cmos and are printed unchanged, in list order.
        ArrayList linhas = cmos.getLinhasHabilitacaoServico();
        
        try {
            // The header is centred on a width two characters less than the printer's maximum line
            // length.
            imp.imprimeTexto(StringUtil.centraliza(MensagensPDV.getDescricao("PDV445"), imp.getTamanhoMaximoLinhaTexto() - 2));
            imp.imprimeTexto(" ");
            String linha = "";
            Iterator i = linhas.iterator();
            
            while(i.hasNext())
            {
                linha = (String)i.next();
                imp.imprimeTexto(linha);
            }


            String loja = componente.getConfiguracao().getCodigoLoja();
            // The store code and PDV number are both padded to four characters with '0'.
            loja = StringUtil.completaString(loja, 4, '0', true);

            String pdv = componente.getConfiguracao().getNumeroComponente();
            pdv = StringUtil.completaString(pdv, 4, '0', true);

            Status status = componente.getStatus();
            String st = MensagensPDV.getDescricao("PDV265");
            // PDV265 is the default status text, and it is replaced by PDV266 only when the
            // component status reports offline.
            if(status.isOffline()){
                st = MensagensPDV.getDescricao("PDV266");
            }

            linha = MensagensPDV.getDescricao("PDV458") +" " + loja + "       "+ MensagensPDV.getDescricao("PDV459") +" " + pdv + "       " + st;
            imp.imprimeTexto(linha);


        } catch (ExcecaoErroFiscal e) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro Fiscal " +
                        e.getCodigoErroFiscal(), e, componente.getEstadoMacroOperacao(), new String[] { getClass()
                            .getName() }, componente.getNumeroTransacao(), componente.getConfiguracao()
                            .getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO_IMPRIME_TXT");

            return 2;

        } catch (ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal",
                    e, componente.getEstadoMacroOperacao(), new String[] { getClass()
                            .getName() }, componente.getNumeroTransacao(), componente.getConfiguracao()
                            .getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO4");
            return 2;
        }
        return 0;
    }
}
