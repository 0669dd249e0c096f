/*
 * Stand-in for the browser's Java plug-in (the host program the store server's, the SDI's and the
 * SC's applet pages were written for; gone from browsers, and the JDK has no appletviewer since 11).
 * Given a page's URL it reads the page's applet tag (class, parameters), creates that applet from
 * the class path (the tag's jars are not fetched), gives it an AppletStub/AppletContext and shows it
 * in a window:
 *
 *   java ... javaplugin.JavaPlugin <page URL>
 *
 * Parameters are the tag's <param> elements and, as the plug-in read an <embed>, its other
 * attributes (the pages' Netscape form); names are case-insensitive. showDocument(url, target)
 * loads the document in the window of that target (one per name, "_blank" always a new one): an
 * applet page runs its applet there, any other page shows as HTML. A page that submits its form
 * on load (the servlets' error and notice pages) is submitted as a browser would.
 */
package javaplugin;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

public class JavaPlugin implements AppletContext {

	private static final Pattern TAG_APPLET = Pattern.compile("<applet\\b([^>]*)>(.*?)</applet\\s*>",
			Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
	private static final Pattern TAG_PARAM = Pattern.compile("<param\\b([^>]*)>", Pattern.CASE_INSENSITIVE);
	private static final Pattern ATRIBUTO = Pattern.compile("([\\w.-]+)\\s*(?:=\\s*(\"[^\"]*\"|'[^']*'|[^\\s\"'>]+))?");
	private static final Pattern TAG_FORM = Pattern.compile("<form\\b([^>]*)>(.*?)</form\\s*>",
			Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
	private static final Pattern TAG_INPUT = Pattern.compile("<input\\b([^>]*)>", Pattern.CASE_INSENSITIVE);
	private static final Pattern TITULO = Pattern.compile("<title>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
	private static final String[] ATRIBUTOS_TAG = { "code", "archive", "codebase", "width", "height", "name",
			"align", "alt", "hspace", "vspace", "type", "mayscript" };

	/** The windows by target name. */
	private final Map<String, Janela> janelas = new HashMap<String, Janela>();
	private final Map<String, InputStream> streams = new HashMap<String, InputStream>();

	public static void main(String[] args) throws Exception {
		if (args.length < 1) {
			System.out.println("uso: javaplugin.JavaPlugin <URL da pagina>");
			return;
		}
		CookieHandler.setDefault(new CookieManager());
		new JavaPlugin().abrir(new URL(args[0]), "_top", null);
	}

	/** Loads a document (GET, or POST with the given form fields) into the window of a target. */
	void abrir(URL url, String alvo, Map<String, String> campos) throws Exception {
		String pagina = ler(url, campos);
		Matcher ma = TAG_APPLET.matcher(pagina);
		if (ma.find()) {
			Map<String, String> tag = atributos(ma.group(1));
			Map<String, String> params = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
			for (Map.Entry<String, String> e : tag.entrySet())
				if (!java.util.Arrays.asList(ATRIBUTOS_TAG).contains(e.getKey().toLowerCase(Locale.ROOT)))
					params.put(e.getKey(), e.getValue());
			Matcher mp = TAG_PARAM.matcher(ma.group(2));
			while (mp.find()) {
				Map<String, String> p = atributos(mp.group(1));
				if (p.get("name") != null)
					params.put(p.get("name"), p.get("value") == null ? "" : p.get("value"));
			}
			janela(alvo).mostrarApplet(url, tag, params, titulo(pagina));
			return;
		}
		Matcher mf = TAG_FORM.matcher(pagina);
		if (pagina.matches("(?is).*onload\\s*=\\s*\"[^\"]*forms\\[0\\]\\.submit\\(\\).*") && mf.find()) {
			Map<String, String> form = atributos(mf.group(1));
			Map<String, String> valores = new LinkedHashMap<String, String>();
			Matcher mi = TAG_INPUT.matcher(mf.group(2));
			while (mi.find()) {
				Map<String, String> in = atributos(mi.group(1));
				if (in.get("name") != null)
					valores.put(in.get("name"), in.get("value") == null ? "" : in.get("value"));
			}
			URL acao = new URL(url, form.get("action") == null ? "" : form.get("action"));
			abrir(acao, alvo, "post".equalsIgnoreCase(form.get("method")) ? valores : null);
			return;
		}
		janela(alvo).mostrarHtml(url, pagina, titulo(pagina));
	}

	private Janela janela(String alvo) {
		synchronized (janelas) {
			Janela j = "_blank".equals(alvo) ? null : janelas.get(alvo);
			if (j == null || !j.isDisplayable()) {
				j = new Janela(alvo);
				if (!"_blank".equals(alvo))
					janelas.put(alvo, j);
			}
			return j;
		}
	}

	private static String ler(URL url, Map<String, String> campos) throws Exception {
		// a browser sends the spaces of a URL escaped (the applets join values into URLs as they are)
		URLConnection con = new URL(url.toString().replace(" ", "%20")).openConnection();
		if (campos != null) {
			StringBuilder corpo = new StringBuilder();
			for (Map.Entry<String, String> e : campos.entrySet())
				corpo.append(corpo.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "ISO-8859-1"))
						.append('=').append(URLEncoder.encode(e.getValue(), "ISO-8859-1"));
			con.setDoOutput(true);
			((HttpURLConnection) con).setRequestMethod("POST");
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream os = con.getOutputStream();
			os.write(corpo.toString().getBytes("ISO-8859-1"));
			os.close();
		}
		String tipo = con.getContentType();
		String charset = tipo != null && tipo.toLowerCase(Locale.ROOT).contains("charset=")
				? tipo.substring(tipo.toLowerCase(Locale.ROOT).indexOf("charset=") + 8).trim() : "ISO-8859-1";
		InputStream in = con instanceof HttpURLConnection && ((HttpURLConnection) con).getResponseCode() >= 400
				? ((HttpURLConnection) con).getErrorStream() : con.getInputStream();
		ByteArrayOutputStream saida = new ByteArrayOutputStream();
		if (in != null) {
			in.transferTo(saida);
			in.close();
		}
		return saida.toString(charset);
	}

	/** The attributes of a tag, names as written, values unquoted and with their entities decoded. */
	static Map<String, String> atributos(String texto) {
		Map<String, String> mapa = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
		Matcher m = ATRIBUTO.matcher(texto);
		while (m.find()) {
			String v = m.group(2);
			if (v != null && (v.startsWith("\"") || v.startsWith("'")))
				v = v.substring(1, v.length() - 1);
			mapa.put(m.group(1), v == null ? null : entidades(v));
		}
		return mapa;
	}

	private static String entidades(String v) {
		Matcher m = Pattern.compile("&(#\\d+|lt|gt|quot|amp|apos);").matcher(v);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			String e = m.group(1);
			String c = e.startsWith("#") ? String.valueOf((char) Integer.parseInt(e.substring(1)))
					: e.equals("lt") ? "<" : e.equals("gt") ? ">" : e.equals("quot") ? "\"" : e.equals("amp") ? "&" : "'";
			m.appendReplacement(sb, Matcher.quoteReplacement(c));
		}
		m.appendTail(sb);
		return sb.toString();
	}

	private static String titulo(String pagina) {
		Matcher m = TITULO.matcher(pagina);
		return m.find() ? entidades(m.group(1).trim()) : "";
	}

	// AppletContext

	public AudioClip getAudioClip(URL url) {
		return Applet.newAudioClip(url);
	}

	public Image getImage(URL url) {
		return Toolkit.getDefaultToolkit().createImage(url);
	}

	public Applet getApplet(String nome) {
		for (Enumeration<Applet> e = getApplets(); e.hasMoreElements();) {
			Applet a = e.nextElement();
			if (nome.equals(a.getName()))
				return a;
		}
		return null;
	}

	public Enumeration<Applet> getApplets() {
		Vector<Applet> v = new Vector<Applet>();
		synchronized (janelas) {
			for (Janela j : janelas.values())
				if (j.applet != null)
					v.add(j.applet);
		}
		return v.elements();
	}

	public void showDocument(URL url) {
		showDocument(url, "_self");
	}

	public void showDocument(final URL url, final String alvo) {
		new Thread(new Runnable() {
			public void run() {
				try {
					abrir(url, alvo == null ? "_self" : alvo, null);
				} catch (Exception e) {
					System.out.println("JavaPlugin: " + url + ": " + e);
				}
			}
		}, "showDocument").start();
	}

	public void showStatus(String status) {
		System.out.println("JavaPlugin status: " + status);
	}

	public void setStream(String chave, InputStream stream) {
		streams.put(chave, stream);
	}

	public InputStream getStream(String chave) {
		return streams.get(chave);
	}

	public Iterator<String> getStreamKeys() {
		return Collections.unmodifiableSet(streams.keySet()).iterator();
	}

	/** A browser window (or frame) of one target: it holds an applet or shows a page. */
	private class Janela extends JFrame implements AppletStub {
		Applet applet;
		private URL documento;
		private URL codigo;
		private Map<String, String> params;
		private boolean ativo;

		Janela(String alvo) {
			setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosed(java.awt.event.WindowEvent e) {
					descarregar();
					for (Frame f : Frame.getFrames())
						if (f.isDisplayable())
							return;
					System.exit(0);
				}
			});
		}

		void mostrarApplet(URL url, Map<String, String> tag, Map<String, String> params, String titulo) throws Exception {
			descarregar();
			this.documento = url;
			this.codigo = new URL(url, tag.get("codebase") == null ? "." : tag.get("codebase") + "/");
			this.params = params;
			String classe = tag.get("code").replaceAll("\\.class$", "");
			final Applet a = (Applet) Class.forName(classe).getDeclaredConstructor().newInstance();
			if (tag.get("name") != null)
				a.setName(tag.get("name"));
			a.setStub(this);
			final int largura = medida(tag.get("width"), 800), altura = medida(tag.get("height"), 600);
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					setTitle(titulo.length() > 0 ? titulo : classe);
					getContentPane().removeAll();
					getContentPane().add(a);
					setSize(largura, altura);
					setVisible(true);
				}
			});
			applet = a;
			a.init();
			ativo = true;
			a.start();
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					validate();
					repaint();
				}
			});
		}

		void mostrarHtml(final URL url, final String pagina, final String titulo) throws Exception {
			descarregar();
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					JEditorPane texto = new JEditorPane();
					texto.setEditable(false);
					texto.setContentType("text/html");
					texto.getDocument().putProperty("IgnoreCharsetDirective", Boolean.TRUE);
					((javax.swing.text.html.HTMLDocument) texto.getDocument()).setBase(url);
					texto.setText(pagina.replaceAll("(?is)<script.*?</script>", ""));
					setTitle(titulo.length() > 0 ? titulo : url.toString());
					getContentPane().removeAll();
					getContentPane().add(new JScrollPane(texto));
					setSize(640, 480);
					setVisible(true);
					validate();
				}
			});
		}

		/** Stops and destroys the applet the window holds, as a browser leaving its page. */
		void descarregar() {
			Applet a = applet;
			applet = null;
			if (a != null) {
				ativo = false;
				a.stop();
				a.destroy();
			}
		}

		private int medida(String valor, int padrao) {
			return valor != null && valor.matches("\\d+") && Integer.parseInt(valor) > 0 ? Integer.parseInt(valor) : padrao;
		}

		// AppletStub

		public boolean isActive() {
			return ativo;
		}

		public URL getDocumentBase() {
			return documento;
		}

		public URL getCodeBase() {
			return codigo;
		}

		public String getParameter(String nome) {
			return params.get(nome);
		}

		public AppletContext getAppletContext() {
			return JavaPlugin.this;
		}

		public void appletResize(int largura, int altura) {
		}
	}
}
