/*
 * Starts a new sales order with status "EM_ELABORACAO". It first checks that the component is an
 * AV with a GerenciadorCMOSAv, then fetches the NUMERO_PEDIDO and DESCRICAO_PEDIDO fields from the
 * AV dictionary and takes the next order number from the AV. It fills a PedidoExtensivel with the
 * component number, store code, seller from the CMOS and movement date, and stores it in the CMOS
 * flagged as a first elaboration. Finally it writes the number and status text into the two fields
 * and redraws "telaprincipalav". Each failing step builds a TransacaoErroDadoInvalido, passes it
 * to trataExcecaoMic and returns 2; success returns 0.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.av.AV;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.constantes.MensagensAV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoExtensivel;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;

public class MicCriaPedido extends MicroOperacao {
    /**
     * Returns 0 on success and 2 after any handled failure. The error itself is reported through
     * trataExcecaoMic rather than thrown.
     */
    public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
        //Recuperando o CMOS correspondente ao pedido de venda
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOSAv cmos = null;
        AV av = null;
        try {
            // Both casts share one try, so a component that is not an AV and a CMOS that is not a
            // GerenciadorCMOSAv both end in the same "Cast inválido" path.
            av = (AV) componente;
            cmos = (GerenciadorCMOSAv) control.getCmos();
        } catch (ClassCastException e) {
            // The ClassCastException itself is not passed on; a new ExcecaoObjetoInvalido stands
            // for it in the error transaction.
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
                    new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
                    componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
            return 2;
        }
        
        //Recuperando o gerenciador de frames
        GerenciadorFramesCSI gerFrame = componente.getGerenciadorFrames();

        //Recuperando o dicionario
        Dicionario dic = av.getDicionario();

        // These two dictionary fields are later given the new values that the main screen
        // displays.
        ConjuntoCampo conj = dic.getConjuntoCampos();

        //Inicializando campos
        CampoCompleto cNumeroPedido = null;
        CampoCompleto cDescPedido = null;

        //Recuperando campos a serem desenhados
        try {
            // Both fields are fetched before any order state is built, so a missing field aborts
            // with ERRO_CAMPO_INEXISTENTE and leaves the CMOS untouched.
            cNumeroPedido = (CampoCompleto) conj.getCampo("NUMERO_PEDIDO");
            ((CampoDisplay) cNumeroPedido).getValorAtual();
            cDescPedido = (CampoCompleto) conj.getCampo("DESCRICAO_PEDIDO");
        } catch (ExcecaoCampoNaoEncontrado e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                    "Campo do dicionário não encontrado", e, componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName() }, componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO_CAMPO_INEXISTENTE");
            return 2;
        }

        //Construindo o objeto pedido
        PedidoExtensivel pedidoVenda = new PedidoExtensivel();

        //Recuperando o proximo numero do pedido disponivel
        long numero = 0;
        try {
            // The number is taken before anything is written to the CMOS. If it fails, the method
            // returns 2 and the CMOS's current order is unchanged.
            numero = av.getProximoNumeroPedido();
        } catch (ExcecaoLocal e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e,
                    componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
                    componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            // A failure to get the next number is reported under MSG_ERR_COMUNICACAO.
            componente.trataExcecaoMic(transacaoErro, "MSG_ERR_COMUNICACAO");
            return 2;
        }

        Usuario vendedor;
        String codLojaComponente; //Código da loja do componente
        // One try covers all the setters, the seller lookup and the CMOS updates; any ExcecaoLocal
        // among them is reported as ERRO_ACESSO_BD.
        try {

            ((PedidoVenda) pedidoVenda).setNumeroComponente(componente.getConfiguracao().getNumeroComponente());

            codLojaComponente = componente.getConfiguracao().getCodigoLoja();//codigo da loja do componente

            ((PedidoVenda) pedidoVenda).setNumeroPedido(numero);

            ((PedidoVenda) pedidoVenda).setStatus("EM_ELABORACAO");//em elaboração

            ((PedidoVenda) pedidoVenda).setCodigoLoja(codLojaComponente); //Código da loja

            // The seller comes from the CMOS; its key (cast to ChaveString) and its name become
            // the order's operator fields.
            vendedor = cmos.getVendedorPedido();

            ((PedidoVenda) pedidoVenda).setOperador((ChaveString)vendedor.getChave());

            ((PedidoVenda) pedidoVenda).setNomeOperador(vendedor.getNome()); //Nome do vendedor

            //Informando o CMOS sobre o novo pedido
            ((PedidoVenda) pedidoVenda).setData(componente.getDataMovimento());
            // setPedido runs only after every field of the order is filled, so the CMOS receives a
            // complete order; the first-elaboration flag is set right after.
            cmos.setPedido(pedidoVenda);
            //marcando o pedido como primeira elaboração
            cmos.setPrimeiraElaboracao(true);
        } catch (ExcecaoLocal e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e,
                    componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
                    componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO_ACESSO_BD");
            return 2;
        }

        //Exibindo informações corretas para o display
        MensagensAV mensagens = new MensagensAV();

        //Modificando campos para os valores corretos
        ((CampoDisplay) cNumeroPedido).setValorAtual(
            String.valueOf(
                ((PedidoVenda) pedidoVenda).getNumeroPedido()));
        ((CampoDisplay) cDescPedido).setValorAtual(mensagens.getMsg("EM_ELABORACAO", ""));

        //Desenhando a tela principal
        try {
            // The fields were updated first, so the main screen is drawn from the dictionary
            // already holding the new number and status. For example, number 1532 shows as "1532".
            gerFrame.exibeTelaInvertida("telaprincipalav", dic);
        } catch (ExcecaoLocal e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e,
                    av.getEstadoMacroOperacao(), new String[] { getClass().getName() },
                    av.getNumeroTransacao(), av.getConfiguracao().getNumeroComponente(),
                    av.getConfiguracao().getCodigoLoja());
            // Unlike the other failure paths, no message key is passed here. The context data is
            // read from av, which is the same object as componente.
            componente.trataExcecaoMic(transacaoErro);
            return 2;
        }

        // Success: the new order is in the CMOS and the main screen shows it.
        return 0;
    }
}
