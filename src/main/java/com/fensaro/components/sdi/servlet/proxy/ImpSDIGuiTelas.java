/*
 * Opens the same SDI GUI screens directly in the running program, with no servlet or URL involved.
 * Every method creates a fresh CSIMessageManager and constructs the screen class for its operation
 * from the value of Ponte.getCache() and that manager. It then calls show on the screen. The
 * new-layout operation also passes Ponte.getParametroCliente(). Any Throwable from building or
 * showing a screen is printed and rethrown as ExcecaoComunicacaoComServidor with code COM30, the
 * same code the servlet proxy uses, so callers handle both implementations alike.
 */
package com.fensaro.components.sdi.servlet.proxy;

import com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing.Ponte;
import com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing.TelaCampoBoolean;
import com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing.TelaCampoCheckSum;
import com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing.TelaCampoComposto;
import com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing.TelaCampoConstante;
import com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing.TelaCampoData;
import com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing.TelaCampoDeSubstituicao;
import com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing.TelaCampoHora;
import com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing.TelaCampoNumericoSimples;
import com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing.TelaCampoOperacao;
import com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing.TelaCampoTexto;
import com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing.TelaCampoTipificacao;
import com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing.TelaLayoutNovo;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.gui.dataInput.CSIMessageManager;

import java.applet.AppletContext;
import java.net.URL;

/**
 * Implementação da GUI do componente SDI.
 * 
 *
 */

public class ImpSDIGuiTelas implements IntSDIGui {

	// Base da url de chamada das servlets
	private URL webBase;

	private AppletContext appletContext;


	/**
	 * Sets up nothing; each method reads what it needs from Ponte at the moment it is called.
	 */
	public ImpSDIGuiTelas() {
		
	}

	/**
	 * Builds and shows a TelaCampoBoolean; the methods below repeat this three-step body with
	 * their own screen class.
	 */
	public void acionaTelaCampoBoolean(String idSessao) throws ExcecaoComunicacaoComServidor {
		try {
			// A new message manager is created per call, so screens never share one instance.
			CSIMessageManager ms = new CSIMessageManager();
			// Ponte.getCache() is read at call time, so each screen receives whatever Ponte
			// returns when it is opened.
			TelaCampoBoolean tela = new TelaCampoBoolean(Ponte.getCache(),ms);
			tela.show();			
		} catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
	}

	/**
	 * Same body for TelaCampoCheckSum.
	 */
	public void acionaTelaCampoCheckSum(String idSessao) throws ExcecaoComunicacaoComServidor {
		try {
			CSIMessageManager ms = new CSIMessageManager();
			TelaCampoCheckSum tela = new TelaCampoCheckSum(Ponte.getCache(),ms);
			tela.show();
		} catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
	}

	/**
	 * Same body for TelaCampoComposto.
	 */
	public void acionaTelaCampoComposto(String idSessao) throws ExcecaoComunicacaoComServidor {
		try {
			CSIMessageManager ms = new CSIMessageManager();
			TelaCampoComposto tela = new TelaCampoComposto(Ponte.getCache(),ms);
			tela.show();			
		} catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
	}

	/**
	 * Same body for TelaCampoConstante.
	 */
	public void acionaTelaCampoConstante(String idSessao) throws ExcecaoComunicacaoComServidor {
		try {
			CSIMessageManager ms = new CSIMessageManager();
			TelaCampoConstante tela = new TelaCampoConstante(Ponte.getCache(),ms);
			tela.show();			
		} catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
	}

	/**
	 * Same body for TelaCampoData.
	 */
	public void acionaTelaCampoData(String idSessao) throws ExcecaoComunicacaoComServidor {
		try {
			CSIMessageManager ms = new CSIMessageManager();
			TelaCampoData tela = new TelaCampoData(Ponte.getCache(),ms);
			tela.show();			
		} catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
	}

	/**
	 * Same body for TelaCampoHora.
	 */
	public void acionaTelaCampoHora(String idSessao) throws ExcecaoComunicacaoComServidor {
		try {
			CSIMessageManager ms = new CSIMessageManager();
			TelaCampoHora tela = new TelaCampoHora(Ponte.getCache(),ms);
			tela.show();			
		} catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
	}

	/**
	 * Same body for TelaCampoNumericoSimples.
	 */
	public void acionaTelaCampoNumericoSimples(String idSessao) throws ExcecaoComunicacaoComServidor {
		try {
			CSIMessageManager ms = new CSIMessageManager();
			TelaCampoNumericoSimples tela = new TelaCampoNumericoSimples(Ponte.getCache(), ms);
			tela.show();			
		} catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
	}

	/**
	 * Same body for TelaCampoOperacao.
	 */
	public void acionaTelaCampoOperacao(String idSessao) throws ExcecaoComunicacaoComServidor {
		try {
			CSIMessageManager ms = new CSIMessageManager();
			TelaCampoOperacao tela = new TelaCampoOperacao(Ponte.getCache(), ms );
			tela.show();			
		} catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
	}

	/**
	 * The screen class here is TelaCampoDeSubstituicao, whose name differs from the method's
	 * naming, so a search by method name will not find it.
	 */
	public void acionaTelaCampoSubstituicao(String idSessao) throws ExcecaoComunicacaoComServidor {
		try {
			CSIMessageManager ms = new CSIMessageManager();
			TelaCampoDeSubstituicao tela = new TelaCampoDeSubstituicao(Ponte.getCache(), ms );
			tela.show();			
		} catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
	}

	/**
	 * Same body for TelaCampoTexto.
	 */
	public void acionaTelaCampoTexto(String idSessao) throws ExcecaoComunicacaoComServidor {
		try {		
			CSIMessageManager ms = new CSIMessageManager();
			TelaCampoTexto tela = new TelaCampoTexto(Ponte.getCache(), ms );
			tela.show();
		} catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
	}

	/**
	 * Same body for TelaCampoTipificacao.
	 */
	public void acionaTelaCampoTipificacao(String idSessao) throws ExcecaoComunicacaoComServidor {
		try {		
			CSIMessageManager ms = new CSIMessageManager();
			TelaCampoTipificacao tela = new TelaCampoTipificacao(Ponte.getCache(), ms );
			tela.show();
		} catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
	}
	
	/**
	 * Unlike the others, this screen also takes Ponte.getParametroCliente() between the cache and
	 * the message manager.
	 */
	public void acionaTelaLayoutNovo(String idSessao)throws ExcecaoComunicacaoComServidor {
		try {		
			CSIMessageManager ms = new CSIMessageManager();
			TelaLayoutNovo tela = new TelaLayoutNovo(Ponte.getCache(), Ponte.getParametroCliente(), ms );
			tela.show();		
		} catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}		
	}
}
