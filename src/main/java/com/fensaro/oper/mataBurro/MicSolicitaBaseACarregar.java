/*
 * Asks the operator which database to load, from the database codes and descriptions supplied by
 * the component's mapper, and then requests that load through the component while a progress
 * dialog is shown. processa returns 2 only when the CMOS has the wrong type; after that it returns
 * 0 even when the listing or the load fails, because those failures are reported through
 * trataExcecaoMic as MB31 or MB32. A blank selection, from cancel, an empty database list or no
 * selected item, skips the load request entirely.
 */
package com.fensaro.oper.mataBurro;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.mb.GerenciadorCMOSMB;
import com.fensaro.components.mataBurro.MataBurro;
import com.fensaro.info.constantes.MapeamentoBancoCadastro;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroSistema;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado;
import com.fensaro.services.gui.generalComponents.DialogoComProgressBarDesacoplada;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class MicSolicitaBaseACarregar extends MicTelasMB {
    /**
     * Processa o micro.
     */
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOSMB cmos = null;

        ((MataBurro) componente).getDicionario();

        try {
            // A CMOS of the wrong type is reported as MB03 and returns 2 before any dialog is
            // shown.
            cmos = (GerenciadorCMOSMB) control.getCmos();
        } catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]{ this.getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "MB03");
            return 2;
        }

        /* Solicita a base a ser carregada */
        String baseACarregar = solicitaBaseACarregar(componente);

        // solicitaCargaBase ignores a null or blank code, so a cancelled dialog reaches this call
        // safely and leads to no request.
        solicitaCargaBase(componente,baseACarregar);

        /* Atualiza a tela */
        refreshTela(componente);
        // 0 is returned whether or not a load was requested or succeeded.
        return 0;
    }


    /**
     * Solicita a base a ser carregada.
     */
    private String solicitaBaseACarregar(Componente componente) {
        String title = MensagensPDV.getDescricao("MB29");
        String labelPergunta = MensagensPDV.getDescricao("MB30");
        String okButton = MensagensPDV.getDescricao("OK_BUTTON");
        String cancelButton = MensagensPDV.getDescricao("CANCEL_BUTTON");
        String opcoes[] = new String[]{okButton, cancelButton};

        JLabel pergunta = new JLabel(labelPergunta);
        CSICombo resposta = new CSICombo();

        /* o retorno eh o valor que estiver populado no combo */
        String result = "";

        /* montando bancos para escolha da base */
        Vector vetorBancos = componente.getMapeador().getBancos();

        // With no databases, MB31 is reported with a BA03 local exception and an empty code is
        // returned, so no load is attempted.
        if (vetorBancos==null || vetorBancos.isEmpty())
        {
            CSIDebug.println("MicSolicitaBaseACarregar.processa(): vetor de bancos null ou vazio");
            TransacaoErroSistema transacaoErro = TransacaoErroSistema.getTransacao("Erro na carga de base",  new ExcecaoLocal("BA03"), componente.getEstadoMacroOperacao(), new String[]{ this.getClass().getName() }, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "MB31");
            return result;
        }
        // Both arrays are sized from the vector and filled at the same index, so descricoes[i]
        // describes codigos[i].
        String [] descricoes = new String[vetorBancos.size()];
        String [] codigos = new String[vetorBancos.size()];

        Enumeration enumeration = vetorBancos.elements();
        int i = 0;

        while (enumeration.hasMoreElements()) {
            codigos[i] = (String)enumeration.nextElement();
            // Each description comes from a separate mapper lookup by code.
            descricoes[i] = componente.getMapeador().getBancoDescricao(codigos[i]);
             i++;
        }

       try
       {
           // An inconsistency exception is ignored; the combo may then have no codes, and reading
           // the selection falls back to an empty string.
           resposta.atualizaLista (descricoes, codigos);
       }
       catch (ExcecaoListasInconsistentes inconsistentes) {
}

		Object componentes[] = new Object[]{pergunta, resposta};

        int ret = JOptionPane.showOptionDialog(null, componentes, title, JOptionPane.CLOSED_OPTION, JOptionPane.QUESTION_MESSAGE, null, opcoes, opcoes[0]);

        // Only index 0, the OK button, reads the combo; cancel (1) and closing the window (-1)
        // leave result as an empty string.
        if ( ret == 0 ) {
            try
            {
                result = resposta.getCodigoSelecionado();
            }
            catch (ExcecaoComboNaoInicializadoComCodigos excecaoComboNaoInicializadoComCodigos)
            {

            }
            catch (ExcecaoNaoHaItemSelecionado excecaoNaoHaItemSelecionado)
            {

            }

            // A null selection becomes an empty string so solicitaCargaBase sees a blank code
            // rather than null.
            result = (result == null) ? "" : result;
        }
        return result;
    }

	/**
	 * Solicita a carga da base selecionada.
	 */
	private void solicitaCargaBase(Componente componente,String baseACarregar)
	{
		// Codes of only spaces count as no selection, because the value is trimmed before the
		// comparison.
		if (baseACarregar == null || baseACarregar.trim().equals("")) {
            return; // nenhuma base selecionada
        }

        MataBurro burro = (MataBurro) componente;
		// The wait dialog is created only once a code has passed the blank check, so no dialog
		// flashes for a cancelled choice.
		DialogoComProgressBarDesacoplada dialogo = MataBurro.getDialogoAguarde (MensagensPDV.getDescricao("MB38"));

		try
		{
            // Progress is set to 49 before the request and to 99 only if solicitaCargaDeBase
            // returns normally; on an exception it stays at 49 until the dialog is closed.
            dialogo.setPosicao(49);

			CSIDebug.println("MicSolicitaBaseACarregar.solicitaCargaBase - solicitando carga de base");

			componente.solicitaCargaDeBase(baseACarregar);

            dialogo.setPosicao(99);
		}
		catch (ExcecaoParametroInvalido e1)
		{
			e1.printStackTrace();
            // Both send failures are reported as communication errors with MB32, and the failure
            // is not passed back to processa.
            TransacaoErroComunicacao transacaoErro = TransacaoErroComunicacao.getTransacao ("Erro de comunicação", e1, componente.getEstadoMacroOperacao (), new String[]{ this.getClass ().getName ()}, getNumeroTransacao (componente), componente.getConfiguracao ().getNumeroComponente (), componente.getConfiguracao ().getCodigoLoja ());
            componente.trataExcecaoMic (transacaoErro, "MB32");
		}
		catch (ExcecaoErroEnvioMensagem e1)
		{
			e1.printStackTrace();
            TransacaoErroComunicacao transacaoErro = TransacaoErroComunicacao.getTransacao ("Erro de comunicação", e1, componente.getEstadoMacroOperacao (), new String[]{ this.getClass ().getName ()}, getNumeroTransacao (componente), componente.getConfiguracao ().getNumeroComponente (), componente.getConfiguracao ().getCodigoLoja ());
            componente.trataExcecaoMic (transacaoErro, "MB32");
		}
		finally
		{
            /* esconde a mensagem aguarde */
            dialogo.setVisible(false);
            // Hiding and disposing in finally removes the wait dialog whether the request
            // succeeded or threw.
            dialogo.dispose();
        }
	}
}
