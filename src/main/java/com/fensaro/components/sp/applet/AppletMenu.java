/*
 * Builds a ParametrosCliente from seven HTML parameters, then sets the image base path on the
 * shared GUI component classes through static setters. It then creates one instance of each
 * component class and discards it, printing a line after each. Creating each instance loads and
 * initializes its class and runs its constructor. Exceptions from the whole sequence are caught in
 * init and their stack traces printed.
 */
package com.fensaro.components.sp.applet;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpConstantesGuiServletProxy;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.browser.CSIBrowser;
import com.fensaro.services.gui.dataInput.CSIAccessButtons;
import com.fensaro.services.gui.dataInput.CSICheckBox;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.CSIControlButtons;
import com.fensaro.services.gui.dataInput.CSIDate;
import com.fensaro.services.gui.dataInput.CSIGenericBean;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.CSIPercent;
import com.fensaro.services.gui.dataInput.CSIRadioButton;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.dataInput.CSITextField;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.services.gui.integratorBeans.CSIDoubleList;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNN;
import com.fensaro.services.gui.integratorBeans.CSIIntegratorComboTable;
import com.fensaro.services.gui.integratorBeans.CSIRelacionamentoNN;
import com.fensaro.services.gui.integratorBeans.CSIRelacionamentoNNTotal;

import java.awt.Graphics;
import java.net.URL;

import javax.swing.JApplet;

public class AppletMenu extends JApplet {
	private URL url;

	public AppletMenu() {
		super();
	}

	/**
	 * Reads only the base parameters; unlike the maintenance applet, it caches no message or label
	 * constants.
	 */
	private ParametrosCliente criarParametrosCliente()
			throws ExcecaoDadoInvalido {
		// criando a span de parâmetros
		String idSessao = this.getParameter("idSessao");
		String urlImagens = this.getParameter("urlImagem");
		String icone = this.getParameter("icone");
		String data = this.getParameter("formatoData");
		String decimal = this.getParameter("separadorDecimal");
		String grupo = this.getParameter("separadorGrupo");
		String moeda = this.getParameter("simboloMoeda");
		ImpConstantesGuiServletProxy impDesc = new ImpConstantesGuiServletProxy(
				url);
		ParametrosCliente paramCliente = new ParametrosCliente(idSessao,
				urlImagens, icone, impDesc, data, decimal, grupo, moeda);
		return paramCliente;
	}

	public String getAppletInfo() {
		return "AppletMenu\n\n"
				+ "Insert the type's description here.\n"
				+ "Creation date: (18/10/00 09:55:02)\n" + "@author: Administrator\n";
	}

	/**
	 * All base paths are set before any instance below is created.
	 */
	public void inicializaBeans(ParametrosCliente param) {
		System.out.println("AppletMenu -> init -> inicio");
		CSIGenericRelacionamentoNN.setCaminhoBase(param.getUrlImagens());
		CSIRelacionamentoNN.setCaminhoBase(param.getUrlImagens());
		CSIBrowser.setCaminhoBase(param.getUrlImagens());
		CSIFrameStatusBar.setCaminhoBase(param.getUrlImagens());
		CSIFrame.setUrlImagem(param.getUrlImagens());
		CSIBrowserIntegrator.setCaminhoBase(param.getUrlImagens());
		CSIDoubleList.setCaminhoBase(param.getUrlImagens());
		
			// The instance is discarded; only loading the class and running its constructor take
			// effect. The println after each constructor shows on the console the last class that
			// finished if a later one throws.
			new CSIDate();
		System.out.println("Inicializado CSIDate ");
		
		
			new CSITextField();	
		System.out.println("Inicializado CSITextField ");
		
		
			new CSIRadioButton();
		System.out.println("Inicializado CSIRadioButton");
		
			new CSIIntegratorComboTable();
		System.out.println("Inicializado CSIIntegratorComboTable ");
		
			new CSIRelacionamentoNNTotal();
			
		System.out.println("Inicializado CSIRelacionamentoNNTotal ");
		
			new CSIRelacionamentoNN();
		System.out.println("Inicializado CSIRelacionamentoNN ");
		
			new CSICombo();
		System.out.println("Inicializado CSICombo ");

			new CSIMoney();
		System.out.println("Inicializado CSIMoney ");
		
			new CSIBrowser();	
		System.out.println("Inicializado CSIBrowser ");
		
			new CSIFrameStatusBar();
		System.out.println("Inicializado CSIFrame StatusBar");
		
			new CSIFrame();
		System.out.println("Inicializado CSIFrame ");
		
			new CSILabel();
		System.out.println("Inicializado CSILabel");
		
			new CSIGenericBean();
		System.out.println("Inicializado CSIGenericBeans");
		
			new CSICheckBox();
		System.out.println("Inicializado CSICheckBox");
		
			new CSIAccessButtons();
		System.out.println("Inicializado CSIAccessButton");
		
			new CSIText();
		System.out.println("Inicializado CSIText");
		
			new CSIPercent();
		System.out.println("Inicializado CSIPercent");
		
			new CSIControlButtons();
		System.out.println("Inicializado CSIControlButtons");
		
			new CSIBrowserIntegrator();
		System.out.println("Inicializado CSIBrowserIntegrator");
		
			new CSIDoubleList();
		System.out.println("Inicializado CSIDoubleList");
			
		
		System.out.println("AppletMenu -> init -> Fim");

	}
	
	/**
	 * Catches only Exception: ExcecaoDadoInvalido and runtime exceptions are printed to standard
	 * error, but an Error thrown while a class initializes is not caught here.
	 */
	public void init() 
	{
		super.init();
		try {
			ParametrosCliente param = this.criarParametrosCliente();
			inicializaBeans(param);
			
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
	public void paint(Graphics g) {
		super.paint(g);
	}
}
