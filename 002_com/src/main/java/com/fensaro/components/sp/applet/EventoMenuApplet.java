package com.fensaro.components.sp.applet;

import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.util.CSIDebug;

import java.applet.Applet;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import netscape.javascript.JSObject;

/**
 * Forwards a menu action to the page's JavaScript "cadastro" function. The URL and the applet must
 * be non-null, while the window flag, width and height may be null and are passed on unchanged.
 */
public class EventoMenuApplet implements ActionListener {

	private String urlServlet;
	private String flag;
	private String larguraJanela;
	private String alturaJanela;
	private Applet applet;

	public EventoMenuApplet(Applet applet, String
		urlStr,
		String flagAbrirNovaJanela,
		String larguraJanela,
		String alturaJanela) throws ExcecaoDadoInvalido {

		//Verifica se a URL e o APPLET sao nulos.
		if (urlStr == null) {
			// A null URL is rejected before any field is set, so a failed construction leaves no
			// partial listener.
			throw new ExcecaoDadoInvalido();
		}
		urlServlet = urlStr;

		if (applet == null) {
			throw new ExcecaoDadoInvalido();
		}
		this.applet = applet;

		flag = flagAbrirNovaJanela;
		this.larguraJanela = larguraJanela;
		this.alturaJanela = alturaJanela;
	
	}

	public void actionPerformed(ActionEvent e) {

		//Obtem o contexto do browser para chamar uma function JavaScript
		JSObject win = JSObject.getWindow(applet);
		//Monta o array de argumentos (url, flag, largura e altura)
		String arguments[] = new String[4];
		// The order url, flag, width, height is the argument order "cadastro" receives; reordering
		// changes what the page gets.
		arguments[0] = urlServlet;
		arguments[1] = flag;
		arguments[2] = larguraJanela;
		arguments[3] = alturaJanela;

		/*
		* Indica que um evento foi registrado para abrir uma nova janela com a
		* URL sinalizada
		*/
		try {
			CSIDebug.println("EventoMenuApplet -> actionPerformed -> urlServlet = " + arguments[0]);
			CSIDebug.println("EventoMenuApplet -> actionPerformed -> flag/largura/altura = " + arguments[1] + "/" + arguments[2] + "/" + arguments[3]);
			//Faz a chamada
			win.call("cadastro", arguments);
		}
		//Se der algum erro
		catch (Exception err) {

			//Debug
			System.out.println("Erro na funcao de Javascript");
			// Any failure of the JavaScript call is only printed, so the action ends silently for
			// the user.
			System.out.println(err.getMessage());
		}
	}
}
