/*
 * Lets the operator change the label layout code stored in the CMOS. processa first refuses while
 * the CMOS still counts labels waiting to be printed; it reports HA_ETIQUETAS and returns 2, so
 * the layout cannot change under pending labels. Otherwise solicitaNovoTipoEtiqueta shows a combo
 * of the layouts from LayoutsEtiqueta. The list is filtered by the CMOS product-label flag, with
 * numeric codes below 500 for product labels and 500 and above otherwise. The chosen code is then
 * written to the CMOS and to the printer layout field before the screen is refreshed. processa
 * returns 0 on success and 2 for every error path.
 */
package com.fensaro.oper.mataBurro;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.mb.GerenciadorCMOSMB;
import com.fensaro.components.mataBurro.MataBurro;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.LayoutsEtiqueta;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado;

import java.util.LinkedList;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class MicModificaTipoEtiqueta extends MicTelasMB {
    /**
     * Processa o micro.
     */
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOSMB cmos = null;

        Dicionario dicionario = ((MataBurro) componente).getDicionario();

        try {
            // A CMOS of the wrong type is reported as MB03 and returns 2 before any dialog is
            // shown.
            cmos = (GerenciadorCMOSMB) control.getCmos();
        } catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]{ this.getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "MB03");
            return 2;
        }

		try
        {
			// The pending-label check comes before the dialog, so the operator is never asked for
			// a layout that would then be refused.
			boolean haEtiqueta = this.existeEtiquetasParaImprimir(cmos);

			if (haEtiqueta)
			{
				this.mostraMensagem(componente);
				return 2;
			}
        }
		catch (ExcecaoNaoLocal e)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao ("Dado inválido", e, componente.getEstadoMacroOperacao (), new String[]{ this.getClass ().getName ()}, componente.getNumeroTransacao (), componente.getConfiguracao ().getNumeroComponente (), componente.getConfiguracao ().getCodigoLoja ());
			componente.trataExcecaoMic (transacaoErro, "MB03");
			return 2;
		}

		// The product flag read here decides which layout codes solicitaNovoTipoEtiqueta offers.
		boolean produto = cmos.isEtiquetaProduto();

        /* Solicita o codigo para colocacao no CMOS */
        String codigoEtiqueta = solicitaNovoTipoEtiqueta(produto);

        try {
            /* Seta o tipo de etiqueta no ram */
            cmos.setLayoutEtiquetas(codigoEtiqueta);

			/* Atualizando o campo Layout Impressora */
			this.setCampoLayoutImpressora(codigoEtiqueta, dicionario);

            /* Atualiza a tela */
			refreshTela(componente);
            return 0;
        } catch (ExcecaoCampoNaoEncontrado e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado", e, componente.getEstadoMacroOperacao(), new String[]{ this.getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "MB02");
            return 2;
        } catch (ExcecaoLocal e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, componente.getEstadoMacroOperacao(), new String[]{ this.getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "MB03");
            return 2;
        } catch (ExcecaoNaoLocal e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, componente.getEstadoMacroOperacao(), new String[]{ this.getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "MB03");
            return 2;
        }
    }

	private boolean existeEtiquetasParaImprimir(GerenciadorCMOSMB cmos)
	throws ExcecaoNaoLocal
	{
		// Only a strictly positive counter means pending labels; zero or a negative value lets the
		// change proceed, and a read failure propagates to processa as MB03.
		if (cmos.getNumeroEtiquetas() > 0)
		{
			return true;
		}
		else
			return false;
	}

	private void mostraMensagem(Componente comp)
	{
		// A null transaction is passed, so only the message code is shown and no error transaction
		// is built.
		comp.trataExcecaoMic (null, "HA_ETIQUETAS");
		return;
	}


	/**
     * Solicita um novo tipo de etiqueta para ser colocado no CMOS.
     */
    private String solicitaNovoTipoEtiqueta(boolean produto) {
        String title = MensagensPDV.getDescricao("TITULO_ETIQUETA");
        String labelPeso = MensagensPDV.getDescricao("LABEL_ETIQUETA");
        String okButton = MensagensPDV.getDescricao("OK_BUTTON");
        String cancelButton = MensagensPDV.getDescricao("CANCEL_BUTTON");
        String opcoes[] = new String[]{okButton, cancelButton};

        JLabel perguntaPeso = new JLabel(labelPeso);
        CSICombo resposta = new CSICombo();
		Constante [] constantes = LayoutsEtiqueta.getConstantes ();

        LinkedList constantesValidas = new LinkedList();

    	// Each layout constant is tested on its own, and the ones that pass keep their original
    	// order in the combo.
    	for (int i = 0; i < constantes.length; i++ )
        {
            // The code is trimmed only for parsing; the untrimmed getCodigo value is what the
            // combo stores and what is finally written to the CMOS.
            String codigo = constantes[i].getCodigo().trim();

			try
            {
    			// Codes that are not integers throw NumberFormatException and are left out of the
    			// list.
    			int iCodigo = Integer.parseInt( codigo );
            	// && binds tighter than ||, so with produto true a code of 120 passes (120 < 500)
            	// and 500 fails, while with produto false 500 passes and 120 fails.
            	boolean codigoValido = (produto && iCodigo < 500 || !produto && iCodigo >= 500);

                System.out.println("verificando[" + iCodigo + "][" + produto + "]=[" + codigoValido + "]");

                if (codigoValido)
                {
                    constantesValidas.add(constantes[i]);
                }
            }
            catch (NumberFormatException nfe) {/* Nao percisa fazer nada */}
		}

        // The two arrays are parallel: descricoes[i] is the label shown for codigos[i].
        String [] descricoes = new String[constantesValidas.size()];
        String [] codigos = new String[constantesValidas.size()];

        for (int i = 0; i < constantesValidas.size(); i++)
        {
            Constante constante = (Constante)constantesValidas.get(i);
             descricoes[i] = constante.getDescricao();
            codigos[i] = constante.getCodigo();
        }

           try
           {
               // An inconsistency exception is ignored, which can leave the combo without codes;
               // getCodigoSelecionado then throws and the method returns an empty string.
               resposta.atualizaLista (descricoes, codigos);
           }
           catch (ExcecaoListasInconsistentes inconsistentes) {
}


		Object componentes[] = new Object[]{perguntaPeso, resposta};

        // The returned button index is discarded, so OK, cancel and closing the window all
        // continue to read the combo.
        JOptionPane.showOptionDialog(null, componentes, title, JOptionPane.CLOSED_OPTION, JOptionPane.QUESTION_MESSAGE, null, opcoes, opcoes[0]);

        /* o retorno eh o valor que estiver populado no combo */
        String result = "";

        try
        {
            // Both combo exceptions leave result as the empty string it was set to above.
            result = resposta.getCodigoSelecionado();
        }
        catch (ExcecaoComboNaoInicializadoComCodigos excecaoComboNaoInicializadoComCodigos)
        {

        }
        catch (ExcecaoNaoHaItemSelecionado excecaoNaoHaItemSelecionado)
        {

        }

		System.out.println("Resultado[" + result + "]");

		// A null selection is turned into an empty string so callers never receive null.
		return (result == null) ? "" : result;
    }
}
