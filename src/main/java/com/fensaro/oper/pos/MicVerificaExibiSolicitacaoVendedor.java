package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

/**
 * Decides whether the seller selection screen is shown when issuing a new gift card: 0 shows it, 1
 * skips it, 2 on an invalid peripheral cast.
 */
public class MicVerificaExibiSolicitacaoVendedor extends MicroOperacao {
    /**
     * <p>
     * Constante com a Identificação do Item Novo Cartão Presente
     * </p>
     */
    private static final int NOVO_CARTAO_PRESENTE = 1;

    /**
     * Retorno da micro:
     * <ul>
     * <li> 0 para "sucesso"
     * <li> 1 para "condicao"
     * <li> 2 em caso de excessao.
     * </ul>
     */
    /* (non-Javadoc)
     * @see com.fensaro.oper.MicroOperacao#processa(com.fensaro.components.Componente,
     *      com.fensaro.info.tiposGerais.EventoTransicaoEstado,
     *      com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao)
     */
    public int processa(Componente componente, EventoTransicaoEstado evento,
        ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
        ControladorPerifericos control = null;
        GerenciadorCMOS cmos = null;
        control = componente.getPerifericos();
        try {
            // Only the cast is guarded; a null peripheral controller would throw before reaching
            // this try.
            cmos = (GerenciadorCMOS) control.getCmos();
        } catch (ClassCastException ex) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
                .getTransacao(
                "Cast inválido",
                new ExcecaoObjetoInvalido(),
                componente.getEstadoMacroOperacao(),
                new String[] { this.getClass().getName() },
                getNumeroTransacao(componente),
                componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja());
            // The cast error is reported with code ERRO18 before returning 2.
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }
        // Logs the operation type to help trace which flow reached this check.
        CSIDebug.println("MicVerificaExibiSolicitacaoVendedor::processa " +
            "- Tipo de Operacao " + cmos.getTipoDeOperacao());
        /* O indicador indica se deve ou nao exibir a selecao de vendedor */
        String indicador = "true";
        /* Se a transacao não possui uma Lista de Casamento associada */
        if (cmos.getPedidoListaCasamento() == null) {
            /*
             * Recupera os parametros gerais para saber se deve ou nao ser
             * solicitada o vendendor
             */
            indicador = ParametrosGeraisPDV
                .getDescricao("SOLICITA_VENDEDOR_NOVO_CARTAO_PRESENTE");
        } else {
            /*
             * Neste caso O cartao presente sera usado no Pedido de Lista de
             * Casamento, logo o vendedor deverá ser selecionad considerando o
             * parametro indicado para esta funcionalidade.
             */
            indicador = ParametrosGeraisPDV
                .getDescricao("SOLICITA_VENDEDOR_NOVO_CARTAO_PRESENTE_LC");
        }
        CSIDebug
            .println("MicDefineUsoLeitorDocumentos :: processa :: Vou uitlizar Leitor para ler cheques ? - "
                + indicador);
        /* Valida se I indicador esta ligado e se tipo de Cartao Presente é Novo */
        if ((indicador.toLowerCase()).equalsIgnoreCase("true") &&
            cmos.getTipoCartaoPresente() == NOVO_CARTAO_PRESENTE) {
            return 0;
        }
        return 1;
    }
}
