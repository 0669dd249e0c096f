/*
 * Generates the PAF-ECF registers file for the PDV's movement date when fiscal closing runs,
 * making up to three attempts through the inherited solicitarArquivoRegistrosPAFECF. Generation
 * can be switched off by a parameter. The method returns 0 on every path except a failure to build
 * the date period, which returns 1.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;

public class MicGeraArquivoMovimentoECF extends MicExibeMenuFiscal {

    @Override
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
        // Generation is skipped only when GERA_ARQUIVO_PAF_FECHAMENTO exists and its trimmed
        // description is exactly "false". A missing constant or any other value, such as "False",
        // lets generation proceed.
        if (ParametrosGeraisPDV.existeConstante("GERA_ARQUIVO_PAF_FECHAMENTO") &&
           (ParametrosGeraisPDV.getDescricao("GERA_ARQUIVO_PAF_FECHAMENTO").trim().equals("false"))) {
            return 0;
        }

        // The component must be a PDV for this cast to succeed.
        PDV pdv = (PDV) componente;
        int tries = 0;
        Data dataMovimento = pdv.getDataMovimento();
        Periodo intervaloData = new Periodo();
        
        try {
            // The period starts and ends on the same movement date, so it covers a single day.
            intervaloData.setInicio(dataMovimento);
            intervaloData.setFim(dataMovimento);
        } catch (ExcecaoLocal e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, componente.getEstadoMacroOperacao(),
                    new String[]{ getClass().getName()}, componente.getNumeroTransacao(), 
                    componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
        
            componente.trataExcecaoMic(transacaoErro);      
            return 1;
        }

        try {
            // Ate tres tentativas de gerar o arquivo
            do {
                if(solicitarArquivoRegistrosPAFECF(pdv,false,true)){
                    break;
                } else {
                    tries++;
                }
            } while (tries < 3);
        }catch(Throwable e){
        	CSIDebug.println(e);
        }
        return 0;
    }
}
