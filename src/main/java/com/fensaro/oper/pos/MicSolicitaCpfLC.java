package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.util.CSIDebug;

/**
 * Solicita CPF para lista de casamento.
 */
public class MicSolicitaCpfLC extends MicLeituraIdClienteAutorizacaoExterna
{
    /** Texto para DEBUG. */
    private static final String DEBUG_TEXTO = "MicSolicitaCpfLc :: ";

    /** Mensagem para pedir CPF relacionado à lista de casamento. */
    private static final String LC_CPF = "LC_CPF";

    /** Mensagem de por favor aguarde. */
    private static final String POR_FAVOR_AGUARDE = "PDV83";

    /**
     * Obtem o CPF para relacionar à lista de casamento.
     * 
     * @param componente Componente em execucao.
     * @param evento Evento usado para disparar a execucao da operacao.
     * @param macroOperacao Macro Operacao relacionada.
     * @return O codigo do evento de retorno (0 se Ok, 1 se VOLTA ou 2 se Com Excecao).
     */
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
    {
        // Controlador de Perifericos
        ControladorPerifericos per = componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS) per.getCmos();

        CodigoPessoa codigoPessoa = null;
        PedidoListaCasamento pedidoListaCasamento = null;

        try
        {
            CSIDebug.println("MicSolicitaCpfLC :: processa :: INICIO");
            // Faca isso indefinidamente a fim de se obter a identificao
            while (codigoPessoa == null)
            {
                CSIDebug.println(DEBUG_TEXTO + "Identificacao por CPF");
                // Limpa os displays
                per.limpaDisplay("Ambos");
                // Display para solicitar o CPF
                per.imprimeDisplayOperador(MensagensPDV.getDescricao(LC_CPF), "ZZZZZZZZZZZ", new String[]
                {"VOLTA",
                 "ENTRA"});
                // Faz a leitura de dados/teclado
                EventoDispositivoEntrada evGenerico = per.leDados(new long[]
                {1L});

                // Se teclou VOLTA
                if (((EventoTeclado) evGenerico).getTeclaFinalizadora().equals("VOLTA"))
                {
                    return 1;
                }

                // Tratando a digitação do operador
                if (evGenerico instanceof EventoTeclado)
                    // Valor digitado e validado
                    codigoPessoa = leClientePorCPF((EventoTeclado) evGenerico, componente);
            }
            CSIDebug.println("MicSolicitaCpfLC :: processa :: recebe a leitura do cpf");
            // Always true after the loop, since the loop exits only with a non-null value.
            if (codigoPessoa != null)
            {
                per.limpaDisplay("Ambos");
                per.imprimeDisplayOperador(MensagensPDV.getDescricao(POR_FAVOR_AGUARDE), "");
                // A new wedding-list order replaces any previous one in CMOS; the same CPF (code
                // plus check digit, without formatting) is stored as both the responsible and the
                // guest.
                pedidoListaCasamento = new PedidoListaCasamento();
                DadoString cpfResponsavel = new DadoString();
                cpfResponsavel.setValor(codigoPessoa.getCodigo()
                                        + codigoPessoa.getDigitoVerificador());
                pedidoListaCasamento.setCpfResponsavel(cpfResponsavel);
                DadoString cpfConvidado = new DadoString();
                cpfConvidado.setValor(codigoPessoa.getCodigo()
                                      + codigoPessoa.getDigitoVerificador());
                pedidoListaCasamento.setCpfConvidado(cpfConvidado);
                cmos.setPedidoListaCasamento(pedidoListaCasamento);
                CSIDebug.println(DEBUG_TEXTO + "Identificacao lida: "
                                 + codigoPessoa.getCodigo()
                                 + codigoPessoa.getDigitoVerificador());
            }
            CSIDebug.println("MicSolicitaCpfLC :: processa :: FIM");
        }
        catch (Exception e)
        {
            CSIDebug.println(e);
            return 2;
        }

        return 0;
    }
}
