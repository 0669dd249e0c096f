/*
 * Lets the operator edit the customer of the current sale order on the full customer registration
 * screen, then writes the results back. processa casts the component to AV and its CMOS to
 * GerenciadorCMOSAv, looks up the customer code and name fields in the AV dictionary, takes the
 * order's ClienteTransacao and plays the screen in full-data mode. On an accepted return it copies
 * the name, addresses, phone and, for companies, the state registration onto the customer, updates
 * the two fields and redisplays the main screen. Each failure is reported through trataExcecaoMic
 * with an error code, and ERRO is returned.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.av.AV;
import com.fensaro.components.av.screens.RetornoTelaCadastroCliente;
import com.fensaro.components.av.screens.TelaCadastroCliente;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.clientes.ClienteTransacao;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.identificacoes.PessoaJuridica;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.Telefone;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.util.CSIDebug;

/**
 * Holds no state of its own; all of its work happens inside processa.
 */
public class MicAlteraDadosCliente extends MicroOperacao {
    /**
     * Returns OK only when the screen returns type 0 with the required data present. It returns
     * ERRO on a cast failure, a missing dictionary field, a missing order or customer, incomplete
     * screen data or any other return type.
     */
    public final int processa(Componente componente,
                              EventoTransicaoEstado evento,
                              ParametroMacroOperacao macroOperacao) {

        int retornoFuncao = OK;
        CSIDebug.println("MicAlteraCliente:: processa -> INICIO");

        ControladorPerifericos control = componente.getPerifericos();
        /** REFERENCIAS CMOS */
        GerenciadorCMOSAv cmos = null;
        AV av = null;
        // Both casts share one catch, so a component that is not an AV and a CMOS that is not a
        // GerenciadorCMOSAv produce the same invalid-cast error transaction.
        try {
            av = (AV) componente;
            cmos = (GerenciadorCMOSAv) control.getCmos();
        } catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
                    .getTransacao("Cast inválido",
                                  new ExcecaoObjetoInvalido(),
                                  componente.getEstadoMacroOperacao(),
                                  new String[] { this.getClass().getName() },
                                  componente.getNumeroTransacao(),
                                  componente.getConfiguracao()
                                  .getNumeroComponente(),
                                  componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro,
                                       "ERRO_DADO_INVALIDO");
            return MicroOperacao.ERRO;
        }

        GerenciadorFramesCSI gerFrame = av.getGerenciadorFrames();

        Dicionario dic = av.getDicionario();
        ConjuntoCampo conj = dic.getConjuntoCampos();

        CampoCompleto cCodigoCliente = null;
        CampoCompleto cNomeCliente = null;
        String codigoCliente = "";

        // The fields are fetched before the screen opens, so a missing field aborts the operation
        // before the operator edits anything.
        try {
            cCodigoCliente = (CampoCompleto) conj
                    .getCampo("CODIGO_CLIENTE");
            cNomeCliente = (CampoCompleto) conj
                    .getCampo("NOME_DO_CLIENTE");
            CSIDebug
                    .println("MicCadastraCliente:: processa -> peguei o campo CodigoCliente: "
                             + codigoCliente);
        } catch (ExcecaoCampoNaoEncontrado e) {

            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
                    .getTransacao("Campo do dicionário não encontrado",
                                  e,
                                  av.getEstadoMacroOperacao(),
                                  new String[] { this.getClass().getName() },
                                  av.getNumeroTransacao(),
                                  av.getConfiguracao()
                                  .getNumeroComponente(),
                                  av.getConfiguracao().getCodigoLoja());
            CSIDebug
                    .println("MicCadastraCliente:: processa -> campo nao encontrado");
            componente.trataExcecaoMic(transacaoErro,
                                       "ERRO_CAMPO_INEXISTENTE");
            return MicroOperacao.ERRO;
        }

        PedidoVenda pedidoVenda = cmos.getPedido();
        if (pedidoVenda == null) {
            // Reports with an error code only, without building an error transaction.
            av.trataExcecaoMic("ERRO_DADO_INVALIDO");
            CSIDebug
                    .println("MicAlteraCliente:: processa -> PEDIDO VENDA = null");
            return MicroOperacao.ERRO;
        }

        ClienteTransacao cliente = pedidoVenda.getClientePedido();
        if (cliente == null) {
            av.trataExcecaoMic("ERRO_DADO_INVALIDO");
            CSIDebug
                    .println("MicAlteraCliente:: processa -> CLIENTE TRANSACAO = null");
            return MicroOperacao.ERRO;
        }

        // Mode string passed to the screen along with the existing customer, whose current data
        // the screen receives.
        String tipoSolicitacao = "solicitaDadosCompletos";
        TelaCadastroCliente telaCadastro = new TelaCadastroCliente(cliente,
                tipoSolicitacao);
        RetornoTelaCadastroCliente retornoTela = telaCadastro.play();
        CSIDebug
                .println("MicCadastraCliente:: processa ##################################################");
        CSIDebug
                .println("MicCadastraCliente:: processa #### RETORNO DA TELA DE CADASTRO DE CLIENTES #####");
        CSIDebug.println("MicCadastraCliente:: processa "
                         + retornoTela.toString());
        CSIDebug
                .println("MicCadastraCliente:: processa ##################################################");

        // Only return type 0 applies the edits; any other value leaves the customer unchanged and
        // makes the method return ERRO.
        if (retornoTela.getTipoRetorno() == 0) {
            String nomeCliente = retornoTela.getNome();
            CodigoPessoa cpfCgcCliente = retornoTela.getCpf_cgc();
            Endereco enderecoCliente = retornoTela.getEndereco();
            Endereco enderecoEntrega = retornoTela.getEnderecoEntrega();
            String telefone = retornoTela.getTelefone();

            try {
                // Name, CPF/CNPJ and main address are required; the delivery address and phone may
                // be null. This exception and any ExcecaoLocal from the calls below go to the same
                // handler, which reports invalid data.
                if (nomeCliente == null ||
                    cpfCgcCliente == null ||
                    enderecoCliente == null)
                    throw new ExcecaoLocal("Dado inválido");

                cliente.setNome(nomeCliente);
                cliente.setEndereco(enderecoCliente);
                // The delivery address from the screen is stored as the customer's commercial
                // address.
                cliente.setEnderecoComercial(enderecoEntrega);

                // The state registration is copied only when the customer's person is a
                // PessoaJuridica; for other persons those screen fields are ignored.
                if (cliente.getPessoa() instanceof PessoaJuridica) {
                    PessoaJuridica pj = (PessoaJuridica) (cliente.getPessoa());
                    pj.setInscricaoEstadual(retornoTela.getInsEstadual());
                    pj.setTipoInscrEstadual(retornoTela.getTipoInsEstadual());
                }

                Telefone fone = null;
                // An invalid phone string is swallowed, which leaves fone null, so the customer's
                // first phone is cleared instead of the operation failing.
                try {
                    fone = new Telefone("", telefone, "");
                } catch (ExcecaoStringInvalido e) {
                }
                cliente.setTelefone1(fone);
                // Re-attaches the edited customer to the order before the display fields are
                // updated.
                pedidoVenda.setClientePedido(cliente);
                CSIDebug
                        .println("MicAlteraCliente::processa -> setou o cliente do pedido = " +
                                 cliente.getCodigoPessoa());

                // Adiciona os dados do cliente a tela principal
                // e atualiza o frame
                ((CampoDisplay) cNomeCliente).setValorAtual(nomeCliente);
                ((CampoDisplay) cCodigoCliente).setValorAtual(cpfCgcCliente
                        .toString());
                // Mostra a tela principal
                gerFrame.exibeTelaInvertida("telaprincipalav", dic);
            } catch (ExcecaoLocal e) {
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
                        .getTransacao("Dado inválido",
                                      e,
                                      av.getEstadoMacroOperacao(),
                                      new String[] { this.getClass().getName() },
                                      av.getNumeroTransacao(),
                                      av.getConfiguracao()
                                      .getNumeroComponente(),
                                      av.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro,
                                           "ERRO_DADO_INVALIDO");
                return MicroOperacao.ERRO;
            }

            CSIDebug
                    .println("MicAlteraCliente:: processa -> Dados colocados na CMOS");
            retornoFuncao = OK;
        } else
            retornoFuncao = ERRO;

        return retornoFuncao;
    }
}
