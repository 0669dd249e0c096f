/*
 * Checks the fiscal counters of an emulated fiscal printer and, when they hold usable values,
 * restores the emulator's CMOS from them and records them as a transaction. Outside emulated mode
 * nothing is checked and 0 is returned. If any counter is zero or below, the macro operation's
 * description is set to "Inclusao de Contadores" and 2 is returned. Every other outcome returns 0,
 * including an exception during the work.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.GerenciadorImpressoraFiscalEmuladaPDV;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.devices.InformacoesFiscais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.analisadores.sefaz.AnalisadorDadosFiscaisEmulados;

public class MicVerificaContadoresDadosFiscaisEmulados extends MicroOperacao
{


    public MicVerificaContadoresDadosFiscaisEmulados()
    {
    }

    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
    {
        CSIDebug.println("MicDefineContadoresDadosFiscaisEmulados :: INICIO");
        String loja = componente.getConfiguracao().getCodigoLoja();
        String pdv = componente.getConfiguracao().getNumeroComponente();
        Data dataMov = componente.getDataMovimento();
        GerenciadorImpressoraPDV gerImp = componente.getPerifericos().getGerenciadorImpressora();
        CSIDebug.println((new StringBuffer()).append("MicVerificaContadoresDadosFiscaisEmulados :: componente.getConfiguracao().getCodigoLoja()       = ").append(loja).toString());
        CSIDebug.println((new StringBuffer()).append("MicVerificaContadoresDadosFiscaisEmulados :: componente.getConfiguracao().getNumeroComponente() = ").append(pdv).toString());
        CSIDebug.println((new StringBuffer()).append("MicVerificaContadoresDadosFiscaisEmulados :: componente.getDataMovimento()                      = ").append(dataMov).toString());
        if(gerImp.isModoFiscalEmulada())
            try
            {
                // The current data are rebuilt by AnalisadorDadosFiscaisEmulados from the fiscal
                // information the printer manager reports.
                InformacoesFiscais infoFiscais = AnalisadorDadosFiscaisEmulados.recuperaDadosAtuais(componente, componente.getPerifericos().getGerenciadorImpressora().obterInformacoesFiscais());
                // All three counters must be positive. For example, a grand total of 1500.00 with
                // 12 reductions but coupon number 0 still returns 2, because the coupon check
                // fails.
                if(infoFiscais.getGrandeTotal().lesserOrEquals(CSIBigDecimal.ZERO) || infoFiscais.getNumeroReducoes() <= 0 || infoFiscais.getNumeroCupom() <= 0)
                {
                    macroOperacao.setDescricao("Inclusao de Contadores");
                    return 2;
                }
                if(infoFiscais != null)
                {
                    // The CMOS is restored before the transaction is written. The write needs the
                    // printer manager to be a GerenciadorImpressoraFiscalEmuladaPDV; if it is not,
                    // the cast throws and the catch below takes over.
                    gerImp.restauraCMOSEmulador(infoFiscais);
                    CSIDebug.println("MicDefineContadoresDadosFiscaisEmulados :: restaurou CMOSEmulador");
                    ((GerenciadorImpressoraFiscalEmuladaPDV)gerImp).gravaTransacaoInformacoesFiscaisEmuladas();
                    CSIDebug.println("MicDefineContadoresDadosFiscaisEmulados :: gravou informa\347\365es fiscais emuladas");
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        return 0;
    }
}
