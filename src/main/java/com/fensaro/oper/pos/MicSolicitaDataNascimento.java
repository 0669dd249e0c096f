/*
 * Asks the operator for a birth date and stores it in the CMOS as a ClienteTrocaExtensivel,
 * together with the CPF/CGC the CMOS already holds. processa loops on the prompt until one of
 * three things happens. ENTRA with a date that converts builds and stores the object and returns
 * 0. VOLTA clears the display and returns 1. A display, keyboard or CMOS error is reported through
 * trataTransacaoExcecao and returns 2. A blank entry shows the prompt again, and a date that fails
 * to convert shows an error message first.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.clientes.ClienteTrocaExtensivel;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

public class MicSolicitaDataNascimento extends MicroOperacao {

    /**
     *  Mensagem que identifica data invalida
     */
    private final String DATA_INVALIDA = "PDV43";
    /**
     *  Mensagem que pede a data de nascimento
     */
    private final String PEDE_DATA_NASCIMENTO = "PDV674";
    /**
     * Texto debug
     */
    private static final String DEBUG_TEXTO="MicSolicitaDataNascimento :: processa :: ";

    /**
     * Returns 2 on a cast failure or a peripheral error, 1 when the operator presses VOLTA, and 0
     * after the client object has been stored.
     */
    public final int processa(Componente componente,
                        EventoTransicaoEstado evento,
                        ParametroMacroOperacao macroOperacao) {

    	CSIDebug.println(DEBUG_TEXTO +  "Início");
        PDV pdv = null;

        GerenciadorCMOS cmos;
        try
        {
            // Both casts share one try block, so a failure of either reports ERRO18 and returns 2.
            pdv = (PDV) componente;
            cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
        }
        catch (ClassCastException e)
        {
            TransacaoErroDadoInvalido transacaoErro =
                TransacaoErroDadoInvalido.getTransacao
                ("Cast inválido",
                 new ExcecaoObjetoInvalido(),
                 componente.getEstadoMacroOperacao(),
                 new String[]{ getClass().getName() },
                 getNumeroTransacao(componente),
                 componente.getConfiguracao().getNumeroComponente(),
                 componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return (2);
        }

        // carrega configuracao de internacionalizacao
        ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();

        // obtem os perifericos de contatos
        ControladorPerifericos control = pdv.getPerifericos();

        // recebe a data digitada pelo operador
        String stringLida = "";
        EventoTeclado ev = null;

        // indica se deve continuar pedindo a data
        boolean continua = true;
        Data dataLida = null;
        while (continua) {
            ev = null;
            try {
                control.limpaDisplay("Operador");
                // The date is typed through the edit mask 99//99//9999.
                control.imprimeDisplayOperador(MensagensPDV.getDescricao(PEDE_DATA_NASCIMENTO), "99//99//9999");
                ev = (EventoTeclado) control.leDados(new long[] { 1L });
            }
            catch (ExcecaoNaoLocal e) {
                trataTransacaoExcecao(componente, e);
                return (2);
            }
            // The display is cleared before returning 1. If clearing it fails, the method returns
            // 2 instead.
            if (ev.getTeclaFinalizadora().equals("VOLTA")) {
                continua = false;
                try {
                    control.limpaDisplay("Operador");
                } catch (ExcecaoNaoLocal e) {
                    trataTransacaoExcecao(componente, e);
                    return (2);
                }
                return (1);
            }
            // Any finishing key other than VOLTA or ENTRA matches neither branch, so the loop
            // shows the prompt again.
            if (ev.getTeclaFinalizadora().equals("ENTRA")) {

                stringLida = ev.getStringLida().trim();
                CSIDebug.println(DEBUG_TEXTO +  "stringLida :: " + stringLida);
                // A blank or all-space entry skips the conversion and shows the prompt again
                // without any message.
                if (!stringLida.trim().equals("")) {
                	try{
                    // converte a string lida em data
                    dataLida = inter.stringToData(stringLida);
                    // monta DadoData com a data lida
                    DadoData nascimento = new DadoData();
                    nascimento.setValor(dataLida);
                    // insere o CPF do cliente no objeto Dado String
                    DadoString cpf = new DadoString();
                    // The CPF/CGC is read from the CMOS, so it must already be stored there before
                    // this step runs.
                    cpf.setValor(cmos.getCpfCgc().toString());
                    // insere no objeto cliente extensivel a data de nascimento
                    ClienteTrocaExtensivel clienteTrocaExtensivel = new ClienteTrocaExtensivel();
                    clienteTrocaExtensivel.setDataNascimento(nascimento);
                    clienteTrocaExtensivel.setCpfCnpjCliente(cpf);
                    // The object is stored only after both fields are filled. Clearing continua
                    // then ends the loop with result 0.
                    cmos.setClienteTrocaExtensivel(clienteTrocaExtensivel);

                    continua = false;
                	}catch(ExcecaoNaoLocal e){
                		trataTransacaoExcecao(componente, e);
                        return (2);
                	}catch(ExcecaoLocal e){
                		try {
							// Shows the invalid-date message along with the prompt and mask. The
							// loop then asks for the date again.
							control.esperaVolta(MensagensPDV.getDescricao(DATA_INVALIDA), MensagensPDV.getDescricao(PEDE_DATA_NASCIMENTO), "99//99//9999");
						} catch (ExcecaoNaoLocal e1) {
							trataTransacaoExcecao(componente, e1);
			                return (2);
						}
                	} // Ultimo try/catch
                }  // Ultimo if
            } // Segundo if
        } // while
        CSIDebug.println(DEBUG_TEXTO +  "Final");
        return (0);
    }

    /**
     * Every ExcecaoNaoLocal in processa is reported through this helper, including one from the
     * CMOS writes. Each is filed as a peripheral error with the display text and code ERRO2.
     */
    private void trataTransacaoExcecao(Componente componente, ExcecaoNaoLocal e){
        TransacaoErroPerifericos transacaoErro =
            TransacaoErroPerifericos.getTransacao
            ("Erro ocorrido no Display",
             e,
             componente.getEstadoMacroOperacao(),
             new String[]{ getClass().getName() },
             getNumeroTransacao(componente),
             componente.getConfiguracao().getNumeroComponente(),
             componente.getConfiguracao().getCodigoLoja());
        componente.trataExcecaoMic(transacaoErro, "ERRO2");
    }
}
