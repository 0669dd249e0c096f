/*
 * Takes the order form code typed into the text field carried by the event, trims it and shows it
 * in the FORMA_PEDIDO display field of the AV dictionary. The result selects the next state: 0
 * when the trimmed text is empty, 1 when it is not, and 2 when the component is not an AV or the
 * field is missing, after reporting the error through trataExcecaoMic.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

import javax.swing.JTextField;

public class MicSolicitaForma extends MicroOperacao
{
  public final int processa (   Componente componente,
                                EventoTransicaoEstado evento,
                                ParametroMacroOperacao macroOperacao
                            )
    {
        CSIDebug.println("MicSolicitaForma:: processa -> INICIO");

        componente.getPerifericos();
        AV av = null;
        final String VAZIO = "";

        try
        {
                // Only the AV cast is guarded; a failure reports ERRO_DADO_INVALIDO and returns 2
                // before the field is touched.
                av = (AV)componente;
        } catch (ClassCastException e)
        {
            TransacaoErroDadoInvalido transacaoErro =
                TransacaoErroDadoInvalido.getTransacao(
                        "Cast inválido",
                        new ExcecaoObjetoInvalido(),
                        componente.getEstadoMacroOperacao(),
                        new String[]{getClass().getName()},
                        componente.getNumeroTransacao(),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja()
                    );
            componente.trataExcecaoMic(
                    transacaoErro,
                    "ERRO_DADO_INVALIDO");
            return 2;
        }

		componente.getGerenciadorFrames();
		Dicionario dic = av.getDicionario();
		ConjuntoCampo conj = dic.getConjuntoCampos();
		CampoCompleto cCodigoForma = null;

		//recupera o JTexTfield atraves do evento
		String stringLida = ((JTextField)evento.getParam()).getText().trim();

        // The event parameter must be a JTextField; trimming means surrounding spaces are neither
        // shown nor counted, so input of only spaces counts as empty.
        String codFormaFornecido = stringLida;

        CSIDebug.println("MicSolicitaForma:: processa -> codFormaFornecido: "+codFormaFornecido);
        //coloca string lida na tela
        try
		{
                //campo da forma do pedido
                cCodigoForma = (CampoCompleto)conj.getCampo("FORMA_PEDIDO");

                //seta o campo da tela com o codigo fornecido
                ((CampoDisplay)cCodigoForma).setValorAtual(codFormaFornecido);

        } catch(ExcecaoCampoNaoEncontrado e)
        {
            // A missing FORMA_PEDIDO field returns 2 before the empty check, so even non-empty
            // input ends on the error path here.
            TransacaoErroDadoInvalido transacaoErro =
                TransacaoErroDadoInvalido.getTransacao
                    (
                            "Campo do dicionário não encontrado",
                            e,
                            componente.getEstadoMacroOperacao(),
                            new String[] {getClass().getName()},
                            componente.getNumeroTransacao(),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja()
                    );
            componente.trataExcecaoMic(transacaoErro, "ERRO_CAMPO_INEXISTENTE");
            return 2;
        }

       //retorna o estado de acordo com o codigo digitado:
        //   0 = vazio
        //   1 = string nao vazia
        CSIDebug.println("MicSolicitaForma:: processa -> CODIGO: <"+stringLida+">");

        // For example "  12 " is shown as "12" and returns 1, while "   " clears the shown value
        // and returns 0.
        if(stringLida.equals(VAZIO))
        {
            CSIDebug.println("MicSolicitaForma:: processa -> string = VAZIO ( vai retornar DEFAULT )");
            return 0;
        }
        CSIDebug.println("MicSolicitaForma:: processa -> string nao vazio vai ( retornar ALTERNATIVA_UM )");
        return 1;
    }
}
