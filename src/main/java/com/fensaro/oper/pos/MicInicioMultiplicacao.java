/*
 * Drives the repeated registration of one product for a multiplied quantity. Each call compares
 * the total quantity sold in the CMOS with the multiplication counter. While the total is greater,
 * it zeroes the sale discount, restores the product info from the stored original, adds one to the
 * counter and returns 0. Once the counter reaches the total, it resets the counter to 0 and the
 * total to 1 and returns 2. For example, with a total of 3, three calls return 0 with the counter
 * going 1, 2, 3, and the fourth returns 2. A CMOS setter failure is only logged and does not
 * change the return value.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesProduto;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * <p><b>Description:</b> Controla a repeticao do registro do produto na multiplicacao.</p>
 */
public class MicInicioMultiplicacao extends MicroOperacao
{
	//---------------------------------------------------------------------------------------------
    public int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao dadosMacro)
    {
        GerenciadorCMOS cmos;
        ControladorPerifericos control = componente.getPerifericos();
        try
        {
            cmos = (GerenciadorCMOS)control.getCmos();
        }
        catch ( ClassCastException e )
        {
            // Only a CMOS of the wrong type is treated as an error that reaches trataExcecaoMic,
            // and that returns 2.
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao( "Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja() );
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }

        CSIDebug.println("MicInicioMultiplicacao::processa :: cmos.getQuantidadeTotalVendido() " + cmos.getQuantidadeTotalVendido());
        CSIDebug.println("MicInicioMultiplicacao::processa :: cmos.getContadorMultiplicacao() " + cmos.getContadorMultiplicacao());

        // Enquanto houver unidades a registrar, restaura o produto original e avanca o contador
        if (cmos.getQuantidadeTotalVendido().greater(cmos.getContadorMultiplicacao()))
        {
            try
            {
                cmos.setDescontoVenda ( CSIBigDecimal.ZERO );
                // Installs a clone of the stored original product info each round, not the
                // original reference itself.
                cmos.setInformacoesProduto( (InformacoesProduto) ObjetoClonavel.clone(cmos.getInformacoesProdutoOriginal() ) );
                // The counter advances only after the discount and the product info are set. If
                // any of these three steps throws, the exception is only logged and the method
                // still returns 0.
                cmos.setContadorMultiplicacao ( cmos.getContadorMultiplicacao().add ( CSIBigDecimal.UM ) );
            }
            catch (ExcecaoNaoLocal e)
            {
                CSIDebug.println("MicInicioMultiplicacao::processa" + e);
            }
            
            return 0;
        }
        else
        {
            try
            {
                // After this reset to counter 0 and quantity 1, the next call takes the true
                // branch once, since 1 is greater than 0.
                cmos.setContadorMultiplicacao ( CSIBigDecimal.ZERO );
                cmos.setQuantidadeTotalVendido ( CSIBigDecimal.UM );
            }
            catch (ExcecaoNaoLocal e)
            {
                CSIDebug.println("MicInicioMultiplicacao::processa" + e);
            }
        }

        // Only the else branch reaches this line, because the true branch returns 0 above.
        return 2;
    }
}
