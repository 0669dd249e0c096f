/*
 * Starts a sale for the salesperson flow. It first asks permiteVenda whether a sale is allowed,
 * then clears both displays, shows the same message on the customer and operator displays and
 * places the cursor, and only then runs the inherited sale start. A refused sale returns 1, a
 * display failure is reported with ERRO9 and returns 2, and otherwise the parent's result is
 * returned.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

public class MicInicioVendaVendedor extends MicInicioVenda
{
    /**
     * This is the message key looked up in MensagensPDV, and the same text goes to both displays.
     */
    private static final String MENSAGEM_QTD_X_COD = "PDV07";
    
    public final int processa(Componente componente, EventoTransicaoEstado evento,
            ParametroMacroOperacao macroOperacao)
    {
        int retorno = 0;
        ControladorPerifericos control = componente.getPerifericos();

        //verifica se pode realizar uma venda
        retorno = permiteVenda(componente);
        // The else branch turns any non-zero permission code into 1, so callers never see the
        // specific code.
        if (retorno == 0)
        {
           try
            {
                control.limpaDisplay("Ambos");            
                control.imprimeDisplay("Cliente", MensagensPDV.getDescricao(MENSAGEM_QTD_X_COD));
                control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM_QTD_X_COD), "ZZZZZZZZZZZZZZ");
                // This call comes after the text is written, so the cursor ends at row 1, column 0
                // on both displays.
                control.posicionaCursorDisplay("Ambos", 1, 0);
            }
            catch(ExcecaoNaoLocal excecao)
            {
               
                TransacaoErroPerifericos transacaoErro =
                    TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido no Display ou Teclado", excecao,
                        componente.getEstadoMacroOperacao(),
                        new String[] { this.getClass().getName() },
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                
                componente.trataExcecaoMic(transacaoErro, "ERRO9");
                return 2;
            }
           // Chama a operação que inicia a venda
           retorno= super.processa(componente, evento,
                   macroOperacao);
        }
        else retorno=1;

        return retorno;
    }
}
