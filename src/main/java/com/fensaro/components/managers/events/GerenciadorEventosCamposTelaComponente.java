/*
 * Overlays an editable Swing text field on a read-only CSITexto in the component's frame, copying
 * its colours, bounds, font and current value so that input appears to happen in place.
 * solicitaDado blocks until a listener thread ends and returns the stored evento.
 * esperaEventoTrasicaoEstado instead leaves the field on screen with asynchronous listeners
 * attached. backupField holds the field left on screen by asynchronous mode, and both entry points
 * remove it before showing another.
 */
package com.fensaro.components.managers.events;

import com.fensaro.components.Componente;
import com.fensaro.info.datas.Data;
import com.fensaro.services.comm.excecoes.ExcecaoTimeout;
import com.fensaro.services.dictionaries.Campo;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.gui.dataInput.CSIDate;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.CSINumeroLoja;
import com.fensaro.services.gui.dataInput.CSIPercent;
import com.fensaro.services.gui.dataInput.CSIQuantidade;
import com.fensaro.services.gui.screenManagercomponents.CSITexto;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.awt.Component;

import javax.swing.JFrame;
import javax.swing.JTextField;

public class GerenciadorEventosCamposTelaComponente 
{
	 private Componente componente;
	private JFrame frame;
	private EventoCampoEditavel evento;
	private CampoListenerSincrono listenerSincrono;
	private CampoListenerAssincrono listenerAssincrono;
	private JTextField backupField;

	
		/**
		 * The frame is read once here, so every overlay goes into the frame current at
		 * construction. The synchronous listener receives this manager, while the asynchronous one
		 * receives only the component.
		 */
		public GerenciadorEventosCamposTelaComponente(Componente componente)
	{
		this.componente = componente;
		this.frame = componente.getGerenciadorFrames().getFrame();
		listenerSincrono = new CampoListenerSincrono(this);
		listenerAssincrono = new CampoListenerAssincrono(componente);
	}
	
	private JTextField cadastraListenersAssincronos(JTextField textField)
	{
		textField.addActionListener(listenerAssincrono);
		textField.addKeyListener(listenerAssincrono);
		return textField;
	}
	
	private JTextField cadastraListenersSincronos(JTextField textField)
	{
		textField.addActionListener(listenerSincrono);
		textField.addKeyListener(listenerSincrono);
		return textField;
	}
	
	/**
	 * Finds the screen field with the same dictionary name and makes the overlay match it exactly,
	 * with no border. It then loads the current value in the form each field type expects.
	 */
	private JTextField configuraCampoEditavel(Campo campoDicionario, JTextField textField) throws ExcecaoCampoNaoEncontrado
	{
		CSIDebug.println(new StringBuffer().append("GerenciadorEventosCamposTelaComponente :: setParametrosCampo() :: Vou buscar o campo -> ").append(campoDicionario.getNome()).toString());
		CSITexto campo = getCampo(campoDicionario);
		CSIDebug.println(new StringBuffer().append("GerenciadorEventosCamposTelaComponente :: setParametrosCampo() :: campo encontrado = ").append(campo.getNomeCampo()).toString());
		CampoCompleto campoCompleto = null;
		// A failed cast is only printed, and campoCompleto then stays null.
		try
		{
			campoCompleto = (CampoCompleto) campoDicionario;
		}
		catch (ClassCastException e)
		{
			e.printStackTrace();
		}
		textField.setBackground(campo.getBackground());
		textField.setForeground(campo.getForeground());
		textField.setBounds(campo.getBounds());
		textField.setFont(campo.getFont());
		textField.setBorder(null);
		// For quantities, only the digits are kept and a point goes before the last three, so
		// "1.234,567" becomes "1234.567".
		if(textField instanceof CSIQuantidade && !((CampoDisplay)campoCompleto).getValorAtual().equals(""))
		{
			String quantidadeNovoFormato = formataStringQuantidade(((CampoDisplay)campoCompleto).getValorAtual());
			CSIBigDecimal quantidade = new CSIBigDecimal(quantidadeNovoFormato);
			((CSIQuantidade)textField).setValor(quantidade);
		}
		// Points are stripped as thousands separators and the comma becomes the decimal point, so
		// "1.234,56" becomes "1234.56". If parsing fails, the value stays zero.
		if(textField instanceof CSIMoney && !((CampoDisplay)campoCompleto).getValorAtual().equals(""))
		{
			
				String valorStr =((CampoDisplay)campoCompleto).getValorAtual();
				CSIBigDecimal valor = CSIBigDecimal.getZero();
				
				if (valorStr != null && valorStr.trim().length() > 0)
				{
					try
					{
						int index = 0;
						while ((index = valorStr.indexOf(".")) != -1)
						{
							valorStr = valorStr.substring(0, index) + valorStr.substring(index +1);
						}
						valorStr = valorStr.replace(',', '.');
						valor    = new CSIBigDecimal(valorStr);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
				
				((CSIMoney)textField).setValor(valor);
		}
		else if(textField instanceof CSIDate)
		{
			String dataString=((CampoDisplay)campoCompleto).getValorAtual();
			Data data=null;
			// The first eight characters are read as four of year, two of month and two of day,
			// and passed to Data in day, month, year order. A shorter string or an unparsable part
			// falls back to new Data().
			if(dataString.length()>=8)
			{
				String anoString=dataString.substring(0,4);
				String mesString=dataString.substring(4,6);
				String diaString=dataString.substring(6,8);
				try{
					data=new Data(Integer.parseInt(diaString),
						Integer.parseInt(mesString),
						Integer.parseInt(anoString));
				}
				catch(Exception e){}
			}
			if(data==null){
				data=new Data();
			}
			((CSIDate)textField).setValor(data);
		}
		else if(textField instanceof CSIPercent && !((CampoDisplay)campoCompleto).getValorAtual().equals(""))
		{
			// Same separator handling as the money branch: points are removed, the comma becomes a
			// decimal point, and zero is kept on failure.
			String valorStr =((CampoDisplay)campoCompleto).getValorAtual();
			CSIBigDecimal valor = CSIBigDecimal.getZero();
			
			if (valorStr != null && valorStr.trim().length() > 0)
			{
				try
				{
					int index = 0;
					while ((index = valorStr.indexOf(".")) != -1)
					{
						valorStr = valorStr.substring(0, index) + valorStr.substring(index +1);
					}
					valorStr = valorStr.replace(',', '.');
					valor    = new CSIBigDecimal(valorStr);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			
			((CSIPercent)textField).setValor(valor);
		}
		else if(textField instanceof CSINumeroLoja)
		{
			((CSINumeroLoja)textField).setValor(((CampoDisplay)campoCompleto).getValorAtual());
		}
		else
		{
			textField.setText(((CampoDisplay)campoCompleto).getValorAtual());
		}

		// Selecting all lets the first keystroke replace the value. Index 0 places the field above
		// the CSITexto in Swing's z-order, and focus routes key events to it.
		textField.selectAll();
		frame.getContentPane().add(textField, 0);
		textField.setVisible(true);
		textField.requestFocus();
		CSIDebug.println(new StringBuffer().append("GerenciadorEventosCamposTelaComponente :: setParametrosCampo() :: Vou retorna o text field de bounds = ").append(textField.getBounds()).toString());
		return textField;
	}
	
	protected JTextField descadastraListenersAssincronos(JTextField textField)
	{
		textField.removeActionListener(listenerAssincrono);
		textField.removeKeyListener(listenerAssincrono);
		return textField;
	}
	
	private JTextField descadastraListenersSincronos(JTextField textField)
	{
		textField.removeActionListener(listenerSincrono);
		textField.removeKeyListener(listenerSincrono);
		return textField;
	}
	
	/**
	 * Detaches both listener sets, so this cleans up a field from either mode.
	 */
	protected void destroyCampoEditavel(JTextField component)
	{
		frame.remove(component);
		component.removeActionListener(listenerSincrono);
		component.removeKeyListener(listenerSincrono);
		component.removeActionListener(listenerAssincrono);
		component.removeKeyListener(listenerAssincrono);
	}
	
	
	/**
	 * Returns at once without blocking. The previous asynchronous field is removed first, and the
	 * new one is kept in backupField so that the next call to either entry point can remove it.
	 */
	public void esperaEventoTrasicaoEstado(Campo campo, JTextField field) throws ExcecaoCampoNaoEncontrado, ExcecaoTimeout 
	{
		CSIDebug.println("GerenciadorEventosCamposTelaComponente :: esperaEventoTransicaoEstado() :: Vou esperar notificacao...");
		
		if (this.backupField != null) 
		{
			frame.remove(backupField);
		}
		
		field = configuraCampoEditavel(campo, field);
		field = cadastraListenersAssincronos(field);
		backupField = field;
	}
	
	/**
	 * Linear scan of the content pane's children, matching on getNomeCampo. If nothing matches,
	 * the last CSITexto examined is returned, or null when there is none; no exception is thrown.
	 */
	private CSITexto getCampo(Campo campo) throws ExcecaoCampoNaoEncontrado 
	{
		Component[] componentes = frame.getContentPane().getComponents();
		Component comp= null;
		CSITexto csiText= null;
		for(int i = 0; i < componentes.length; i++) 
		{
			comp= componentes[i];
			if(comp instanceof CSITexto) 
			{
				csiText= (CSITexto) comp;
				if(csiText.getNomeCampo().equals(campo.getNome())) 
				{
					return csiText;
				}
			}
		}
		return csiText;
	}
	
	private EventoCampoEditavel getEvento()
	{
		return evento;
	}
	
	protected synchronized void setEvento(EventoCampoEditavel newEvento) 
	{
		evento = newEvento;
	}
	
	/**
	 * evento is cleared before the listener thread starts, so a value from an earlier request is
	 * not returned. join blocks the caller until that thread's run ends. Listeners and the field
	 * are then removed, and whatever evento holds is returned.
	 */
	public EventoCampoEditavel solicitaDado(Campo campo, JTextField field) throws ExcecaoCampoNaoEncontrado 
	{
		if (backupField != null) 
		{
			frame.remove(backupField);
			backupField = null;
		}
		setEvento(null);
		Thread t = new Thread(listenerSincrono);
		t.start();		
		field = configuraCampoEditavel(campo, field);
		field = cadastraListenersSincronos(field);
		
		if(field != null) 
		{	
			CSIDebug.println("GerenciadorEventosCamposTelaComponente :: solicitaDado() :: Vou esperar notificacao...");
			
			try 
			{
				t.join();
			}
			catch (InterruptedException ie)
			{
			}
			
			CSIDebug.println("GerenciadorEventosCamposTelaComponente :: solicitaDado() :: Fui notificado!!!");
			
			descadastraListenersSincronos(field);			
			destroyCampoEditavel(field);
		}
		return getEvento();
	}
	
	/**
	 * Keeps only digits and inserts a point three places from the end, so "12,500" becomes
	 * "12.500". At least three digits are needed; with fewer, the insert index is negative and
	 * StringBuffer.insert throws.
	 */
	private static String formataStringQuantidade(String quantidadeNaoFormatada) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < quantidadeNaoFormatada.length(); i++) {
			char c = quantidadeNaoFormatada.charAt(i);
			if (Character.isDigit(c)) {
				buffer.append(c);
			}
		}
		buffer.insert(buffer.length() - 3, '.');
		return buffer.toString();
	}
	public Componente getComponente()
	{
		return componente;
	}  

}
