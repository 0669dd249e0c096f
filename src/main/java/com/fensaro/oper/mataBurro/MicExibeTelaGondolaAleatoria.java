/*
 * Shows the data screen with a gondola label layout and then asks for a reference date. processa
 * makes sure the CMOS manager has a label layout, falling back to the "layoutGondola" parameter,
 * fills the two caption fields and the rest of the dictionary, and shows "telasolicatadadosmb". It
 * then opens a date dialog; the chosen date, or the movement date if the dialog fails, is stored
 * as CMOS's initial date and shown in the frame title. It returns 1 if no layout can be set, 2 if
 * a field is missing, otherwise 0.
 */
package com.fensaro.oper.mataBurro;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.mb.GerenciadorCMOSMB;
import com.fensaro.components.mataBurro.MataBurro;
import com.fensaro.components.screens.TelaSolicitaData;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

public class MicExibeTelaGondolaAleatoria extends MicTelasMB {
    public int processa(Componente componente, EventoTransicaoEstado evento,
            ParametroMacroOperacao macroOperacao) {
        Dicionario dicionario = ((MataBurro) componente).getDicionario();
        GerenciadorCMOSMB gCmos = (GerenciadorCMOSMB) componente.getPerifericos().getCmos();
        
        CampoCompleto cCampo1 = null;
        CampoCompleto cCampo2 = null;

        try {
            // As in the main menu step, only an ExcecaoNaoLocal from reading the layout leads to
            // the "layoutGondola" fallback; a failure there returns 1 with message "MB12".
            String l1 = gCmos.getLayoutEtiquetas();
			System.out.println("!!!!!!!!!!!!!!!!!!Layout=[" + l1 + "]");
		} catch (ExcecaoNaoLocal ex) {
            System.out.println("Erro:");
			ex.printStackTrace();
			String layoutPadrao = "";
			try {
				layoutPadrao = ParametrosGeraisPDV.getDescricao("layoutGondola");
				gCmos.setLayoutEtiquetas(layoutPadrao);
			} catch (Exception ex2) {
				componente.trataExcecaoMic(null, MensagensPDV.getDescricao("MB12"));
				return 1;
			}
		}
        
        try {
            cCampo1 = (CampoCompleto) dicionario.getConjuntoCampos().getCampo("MB_CAMPO1");
            cCampo2 = (CampoCompleto) dicionario.getConjuntoCampos().getCampo("MB_CAMPO2");
            // These four fields are looked up but not written here; the lookups send a missing
            // MB_QTDE, DESCR_COMP, COD_AUT or PRECO_AVISTA into the "MB02" branch.
            CampoCompleto quant = (CampoCompleto) dicionario.getConjuntoCampos().getCampo("MB_QTDE");
            CampoCompleto descricao = (CampoCompleto) dicionario.getConjuntoCampos().getCampo("DESCR_COMP");
            CampoCompleto codAutentica = (CampoCompleto) dicionario.getConjuntoCampos().getCampo("COD_AUT");
            CampoCompleto vlrVenda = (CampoCompleto) dicionario.getConjuntoCampos().getCampo("PRECO_AVISTA");
            
            ((CampoDisplay) cCampo1).setValorAtual(MensagensPDV.getDescricao(CAMPO1));
            ((CampoDisplay) cCampo2).setValorAtual(MensagensPDV.getDescricao(CAMPO2));
            
            preencheDicionario(dicionario, null, componente);
        } catch (ExcecaoCampoNaoEncontrado e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                    "Campo do dicionário não encontrado", e, componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName() }, componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "MB02");
            return 2;
        }
        
        // The date is asked for only after the screen has been shown, and only when every field
        // was found.
        exibeTela("telasolicatadadosmb", componente);
        
        Data res = null; 
        try {
          TelaSolicitaData tela = new TelaSolicitaData(componente.getGerenciadorFrames().getFrame(),"Data de Referência",true,componente);
          res = tela.play();
        }
        catch (Throwable e) {
          // Any Throwable from building or playing the dialog, errors included, is logged and
          // replaced by the component's movement date.
          CSIDebug.println(e);
          res = componente.getDataMovimento();
        } finally {
            try {
              gCmos.setDataInicial(res);
            }
            catch(Throwable e) {
              CSIDebug.println(e);
            }
          }
          // The date is formatted through the configuration's internationalization parameters, so
          // the title follows the configured date format.
          String mensagem = " Data de Referência: "+
            componente.getConfiguracao().getParametroInternacionalizacao().dataToString(res);

          componente.ajustaTituloFrame(mensagem);
          
        return 0;
    }        
    /**
     * Message keys whose texts become the captions of MB_CAMPO1 and MB_CAMPO2.
     */
    private static String CAMPO1 = "CAMPO1_GONDOLA_ALEATORIA";

    private static String CAMPO2 = "CAMPO2_GONDOLA_ALEATORIA";
}
