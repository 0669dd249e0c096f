/*
 * Sets the serial port used by the component. Each call collects the names of serial ports
 * reported by javax.comm into the portas list, stores the trimmed typed text in PORTA and redraws
 * the manutparametrosmb screen. Blank input opens a dialog with a combo of the collected names and
 * stores the chosen one. Non-blank input is accepted only when it matches a collected name
 * exactly. processa returns 0 when a port is stored, and 1 on cancel, empty choice or an unknown
 * name (message MB52). It returns 2 on a cast failure (MB03) or a missing field (MB02).
 */
package com.fensaro.oper.mataBurro;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.mb.GerenciadorCMOSMB;
import com.fensaro.components.mataBurro.MataBurro;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Vector;

import javax.comm.CommPortIdentifier;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * 
 * Classe que implementa a lógica do estado em que o usuário é solicitado
 * a informar a porta serial
 */
public class MicSolicitaPorta extends MicTelasMB
{

	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{
		CSIDebug.println("MicSolicitaPorta.processa -> INICIO");
		ControladorPerifericos control = componente.getPerifericos();

		Dicionario dicionario = null;
		MataBurro mb = null;
		
		try
		{
			// A wrong CMOS manager or component type is caught here and gives MB03 with code 2
			// before any port is listed.
			GerenciadorCMOSMB cmos = (GerenciadorCMOSMB) control.getCmos(); 
			mb = (MataBurro) componente;
			dicionario = mb.getDicionario();			
		}
		catch (ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro;
			transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
					                                               componente.getEstadoMacroOperacao(),
																   new String[]{getClass().getName()},
																   componente.getNumeroTransacao(),
																   componente.getConfiguracao().getNumeroComponente(),
																   componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "MB03");
			return 2;
		}

		// The port list is filled before the field lookup and is not cleared here, so a second
		// call on the same instance appends the same names again.
		Enumeration en = CommPortIdentifier.getPortIdentifiers();
		while (en.hasMoreElements())
		{
			CommPortIdentifier porta = (CommPortIdentifier)en.nextElement();
			// Only serial ports are kept; ports of any other type are skipped.
			if (porta.getPortType() == CommPortIdentifier.PORT_SERIAL)
			{
				portas.add(porta.getName());
				CSIDebug.println("MicSolicitaTempoEspera.processa - porta = " + porta.getName());
			}
		}
		
		CampoCompleto cPorta = null;
		String stringLida = "";
		
		try 
		{
			// A missing PORTA field aborts with MB02 and code 2.
			cPorta = (CampoCompleto)dicionario.getConjuntoCampos().getCampo("PORTA");
			
			// The event parameter must be a JTextField; any other type throws a ClassCastException
			// that is not caught here.
			JTextField paramField = (JTextField)evento.getParam();
			stringLida = paramField.getText();
			CSIDebug.println("MicSolicitaPorta.processa -> stringLida antes = " + stringLida);

			((CampoDisplay)cPorta).setValorAtual(stringLida.trim());
			// The typed value is stored and shown before it is checked, so an unknown name stays
			// in PORTA when 1 is returned.
			exibeTela("manutparametrosmb", componente);
		} 
		catch (ExcecaoCampoNaoEncontrado e) 
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado",
					e,
					componente
							.getEstadoMacroOperacao(),
					new String[]{getClass()
							.getName()},
					componente
							.getNumeroTransacao(),
					componente
							.getConfiguracao()
							.getNumeroComponente(),
					componente
							.getConfiguracao()
							.getCodigoLoja());
			componente
					.trataExcecaoMic(
							transacaoErro,
							"MB02");
			return 2;
		}
		
		CSIDebug.println("MicSolicitaPorta.processa -> stringLida depois = " + stringLida);
		stringLida = stringLida.trim();
		
		// Blank input does not fail; the operator picks the port from a list instead.
		if (stringLida.equals(""))
        {
            String resposta = solicitaPorta(componente);
            CSIDebug.println("MicSolicitaPorta.processa -> resposta = " + resposta);
            // On cancel or when nothing is selected, solicitaPorta returns the "" literal, which
            // this reference comparison matches. PORTA then keeps its blank value and 1 is
            // returned.
            if (resposta == null || resposta == "")
            {
                return 1;
            }
            ((CampoDisplay)cPorta).setValorAtual(resposta);
        }
        else
        {
        	// The check is an exact, case-sensitive match against the collected names.
        	if (!this.validaCampo(mb, stringLida))
            {
            	return 1;
            }
        	((CampoDisplay)cPorta).setValorAtual(stringLida);
        }
		
		exibeTela("manutparametrosmb", componente);

		return 0;
	}
	
	/**
	 * Shows a modal dialog titled with MB58 that holds the MB59 label and a combo of the collected
	 * port names. It returns the selected name, or "" when Cancel is pressed or nothing can be
	 * read from the combo.
	 */
	private String solicitaPorta(Componente componente)
    {
		String title = MensagensPDV.getDescricao("MB58");
		
		String labelPergunta = MensagensPDV.getDescricao("MB59");
		
		String okButton = MensagensPDV.getDescricao("OK_BUTTON");
		String cancelButton = MensagensPDV.getDescricao("CANCEL_BUTTON");
		String[] opcoes = {okButton, cancelButton};
		
		JLabel pergunta = new JLabel(labelPergunta);
		CSICombo resposta = new CSICombo();
		Object[] componentes;
		String resultado = "";

		// The names are copied from the Vector into an array so they can serve as both the codes
		// and the display texts of the combo.
		String[] codigos = new String[portas.size()];
		for (int i=0; i<portas.size(); i++)
		{
			codigos[i] = (String)portas.elementAt(i);
		}
		
		try
        {
            // If atualizaLista rejects the lists, the exception is swallowed and the dialog still
            // opens.
            resposta.atualizaLista(codigos, codigos);
        } 
		catch (ExcecaoListasInconsistentes inconsistentes)
        {
        }

		componentes = new Object[2];
		componentes[0] = pergunta;
		componentes[1] = resposta;
		
		// With custom options, the return value is the index of the pressed button: 0 for OK and 1
		// for Cancel. Closing the window gives JOptionPane.CLOSED_OPTION, which is -1.
		int ret = JOptionPane.showOptionDialog(null,
				                               componentes,
	               							   title,
	               							   JOptionPane.DEFAULT_OPTION,
	               							   JOptionPane.QUESTION_MESSAGE,
	               							   null,
	               							   opcoes,
	                                           opcoes[0]);
		
		// Only Cancel returns early; closing the window (-1) falls through and reads the selection
		// the same way OK does.
		if (ret == 1)
        {
            return resultado;
        }
		
		try
        {
		    // Either exception leaves resultado as "", which processa treats like a cancel.
		    resultado = resposta.getCodigoSelecionado();
        }
        catch (ExcecaoComboNaoInicializadoComCodigos e)
        {
        }
        catch (ExcecaoNaoHaItemSelecionado e)
        {
        }
		// A null code from the combo becomes "", so callers only need to handle empty text.
		if (null == resultado)
		{
            resultado = "";
		}
		
		return resultado;
    }
	
	/**
	 * Shows MB52 and returns false when campo is not among the collected serial port names.
	 */
	private boolean validaCampo(MataBurro mb, String campo) 
	{
		boolean retorno = true;
		
		if (!this.portas.contains(campo))
        {
        	mb.mostraMensagemTela(2, MensagensPDV.getDescricao("MB52"));
            retorno = false;
        }
		
		return retorno;
	}
	
	/**
	 * A raw Vector of port-name Strings, filled by processa and read by solicitaPorta and
	 * validaCampo; each instance has its own list.
	 */
	private Vector portas = new Vector();
}
