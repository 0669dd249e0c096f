/*
 * Clears the order, customer, item, payment plan, total and operator display fields on the AV main
 * screen and then redraws it. processa works on the component's dictionary. It replaces the item
 * list with an empty set, blanks each named field one by one, shows telaprincipalav and finally
 * releases the frame resources. It returns 0 on success and 1 if a field is missing or the redraw
 * fails.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoArray;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Classe que implementa a micro operação de limpar os campos da tela
 * principal do AV.
 */
public class MicLimpaCamposTelaAV extends MicroOperacao {
    
    /** Método principal
     * 
     */
    public int processa(
            Componente componente,
            EventoTransicaoEstado evento,
            ParametroMacroOperacao macroOperacao) {
        
        // The cast is outside any try, so this step requires the component to be an AV.
        AV av = (AV) componente;
        Dicionario dic = av.getDicionario();
        
        ConjuntoCampo campos = dic.getConjuntoCampos();
        // Every field name below must exist in the dictionary and be of the cast type. The casts
        // to CampoArray and CampoCompleto are not caught, so a field of another type ends the step
        // with a ClassCastException rather than with 1.
        try {
            
            //Limpa estrutura do CampoArray
            CampoArray cItens = (CampoArray) campos.getCampo("PRODUTOS_PEDIDOS_SIMPLIFICADO");
            
            // Rather than removing entries one by one, the item array field is given a new, empty
            // ConjuntoCampo, which drops all earlier item entries at once.
            ConjuntoCampo itens = new ConjuntoCampo();
            
            cItens.setConjuntoDeCampos(itens);
            
            //Seta VAZIO para os dados do pedido
            
            ((CampoCompleto) campos.getCampo("VENDEDOR_PEDIDO")).
                    setValorAtual("");
            
            ((CampoCompleto) campos.getCampo("NOME_VEND_PED")).
                    setValorAtual("");
            
            ((CampoCompleto) campos.getCampo("NUMERO_PEDIDO")).
                    setValorAtual("");
            
            ((CampoCompleto) campos.getCampo("DESCRICAO_PEDIDO"))
                    .setValorAtual("");
            
            //Seta VAZIO para o CODIGO_CLIENTE
            
            ((CampoCompleto) campos.getCampo("CODIGO_CLIENTE")).
                    setValorAtual("");
            
            ((CampoCompleto) campos.getCampo("NOME_DO_CLIENTE")).
                    setValorAtual("");
            
            // Dados do item e do plano de pagamento
            
            ((CampoCompleto) campos.getCampo("CODIGO_PRODUTO")).
                    setValorAtual("");
            
            ((CampoCompleto) campos.getCampo("DESCR_COMP")).
                    setValorAtual("");
            
            ((CampoCompleto) campos.getCampo("VAL_UNIT")).
                    setValorAtual("");
            
            ((CampoCompleto) campos.getCampo("LOJA_ITEM_PEDIDO")).
                    setValorAtual("");
            
            ((CampoCompleto) campos.getCampo("QUANTIDADE")).setValorAtual("");
            
            ((CampoCompleto) campos.getCampo("DESCONTO")).setValorAtual("");
            
            ((CampoCompleto) campos.getCampo("VAL_TOTAL")).setValorAtual("");
            
            ((CampoCompleto) campos.getCampo("OBSERVACOES_PEDIDO")).
                    setValorAtual("");
            
            ((CampoCompleto) campos.getCampo("FORMA_PEDIDO")).setValorAtual("");
            
            ((CampoCompleto) campos.getCampo("ID_FORMA")).setValorAtual("");
            
            ((CampoCompleto) campos.getCampo("PLANO_PEDIDO")).setValorAtual("");
            
            ((CampoCompleto) campos.getCampo("DESCRICAO_PLANO_PAGAMENTO")).
                    setValorAtual("");
            
            ((CampoCompleto) campos.getCampo("VALOR_BRUTO_PLANO")).
                    setValorAtual("");
            
            ((CampoCompleto) campos.getCampo("ENCARGOS_PLANO")).setValorAtual("");
            
            ((CampoCompleto) campos.getCampo("DESCONTOS_PLANO")).setValorAtual("");
            
            ((CampoCompleto) campos.getCampo("VALOR_LIQUIDO_PLANO")).setValorAtual("");
            
            ((CampoCompleto) campos.getCampo("DESCR_PAR")).setValorAtual("");
            
            ((CampoCompleto) campos.getCampo("SUB_TOTAL")).setValorAtual("");
            
            
            // Total pedido
            ((CampoCompleto) campos.getCampo("SUBTOTAL_PEDIDO")).
                    setValorAtual("");
            
            ((CampoCompleto) campos.getCampo("DESCONTO_PEDIDO")).
                    setValorAtual("");
            
            ((CampoCompleto) campos.getCampo("TOTAL_PEDIDO")).setValorAtual("");
            
            
            //Limpa o display do operador
            
            ((CampoCompleto) campos.getCampo("DISPLAY_OPERADOR")).
                    setValorAtual("");
            
        } catch (ExcecaoCampoNaoEncontrado e) {
            // A missing field stops the blanking partway through: fields already set stay empty,
            // the rest keep their values, and the screen is neither redrawn nor released. Unlike
            // the redraw failure below, this case only prints the stack trace and reports no
            // transaction.
            e.printStackTrace();
            return 1;
        }
        
        // The redraw has its own try, so its ExcecaoLocal is reported as an error transaction
        // under ERRO_CAMPO_INEXISTENTE.
        try {
            componente.getGerenciadorFrames().exibeTelaInvertida( 
                    "telaprincipalav",dic); 
        } catch (ExcecaoLocal e) {
            
            TransacaoErroDadoInvalido transacaoErro =
                    TransacaoErroDadoInvalido.getTransacao(
                    "Campo do dicionário não encontrado", e,
                    componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName()},
                    componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            
            componente.trataExcecaoMic(transacaoErro,"ERRO_CAMPO_INEXISTENTE");
            
            // Both failure paths return 1 rather than 2, and liberaRecursos is skipped on both.
            return 1;
        }
        
        // Frame resources are released only after the cleared screen has been redrawn
        // successfully.
        componente.getGerenciadorFrames().liberaRecursos();
        
        return 0;
    }
    
}
