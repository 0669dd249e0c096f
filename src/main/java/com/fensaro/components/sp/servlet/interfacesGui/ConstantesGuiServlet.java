/*
 * Serves a request-and-reply protocol over HTTP using Java object streams, handing localized
 * catalogs of constants and their descriptions to remote clients. doPost reads an operation name
 * through a deserializer limited to a few JDK value classes and passes both streams to one
 * handler. That handler reads its own arguments from the same stream and resolves a locale,
 * usually from the caller's session with the default internationalization parameters as fallback.
 * It then selects a static catalog class through a numeric type switch. Every handler answers with
 * a boolean error flag followed by either the result or an ExcecaoP2k, so clients must read the
 * flag first.
 */
package com.fensaro.components.sp.servlet.interfacesGui;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.constantes.MensagensFrontEndSDI;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.TipoValoresCadastro;
import com.fensaro.info.constantes.TiposAlgoritmos;
import com.fensaro.info.constantes.TiposAtributosEntradaSaida;
import com.fensaro.info.constantes.TiposBanco;
import com.fensaro.info.constantes.TiposCadastros;
import com.fensaro.info.constantes.TiposCategoriaCampos;
import com.fensaro.info.constantes.TiposComponente;
import com.fensaro.info.constantes.TiposDadosFormaGenerica;
import com.fensaro.info.constantes.TiposEntrega;
import com.fensaro.info.constantes.TiposErros;
import com.fensaro.info.constantes.TiposEtiquetasProduto;
import com.fensaro.info.constantes.TiposFormatosData;
import com.fensaro.info.constantes.TiposFormatosDataLocale;
import com.fensaro.info.constantes.TiposFormatosHora;
import com.fensaro.info.constantes.TiposFormatosHoraLocale;
import com.fensaro.info.constantes.TiposFormatosNumeros;
import com.fensaro.info.constantes.TiposFormatosNumerosLocale;
import com.fensaro.info.constantes.TiposJuros;
import com.fensaro.info.constantes.TiposLocalidadeLingua;
import com.fensaro.info.constantes.TiposModalidadesVendaProduto;
import com.fensaro.info.constantes.TiposOrigensProduto;
import com.fensaro.info.constantes.TiposPagamento;
import com.fensaro.info.constantes.TiposParametrosInternacionalizacaoLocale;
import com.fensaro.info.constantes.TiposProtocolos;
import com.fensaro.info.constantes.TiposSeparadores;
import com.fensaro.info.constantes.TiposSituacoesProduto;
import com.fensaro.info.constantes.TiposTela;
import com.fensaro.info.constantes.TiposTransacao;
import com.fensaro.info.constantes.TiposUF;
import com.fensaro.info.constantes.TiposUnidadesEmbalagem;
import com.fensaro.info.constantes.TiposUnidadesQuantidadeProduto;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Has no fields, so each request builds its own streams, session lookup and locale, and nothing is
 * shared between concurrent calls.
 */
public class ConstantesGuiServlet extends HttpServlet {
	
	/* tipoConstante em getConstantesGerais / getConstantesGerais2:
	 	1: FormatosDataLocale,   2: FormatosHoraLocale,   3: FormatosNumerosLocale,   4: LocalidadeLingua
	 	5: Mensagens,   6: ParametrosInternacionalizacaoLocale 
	  * */
	
	public void doGet(HttpServletRequest pedido, HttpServletResponse resposta){
		// GET is routed to the POST logic unchanged, so a GET request body must carry the same
		// serialized operation and arguments.
		doPost(pedido, resposta);
	}
	
	/**
	 * The client writes the operation name first, then the handler's arguments in the order each
	 * handler reads them. A name that matches no branch runs no handler, and the streams are
	 * closed with only the serialization header written.
	 */
	public void doPost(HttpServletRequest pedido, HttpServletResponse resposta){
		ObjectInputStream in;
		ObjectOutputStream out;
		// A failure while opening the streams or reading the operation name, including a class
		// rejected by criaEntrada, ends the request here without writing any flag or reply object.
		try {
			in = criaEntrada(pedido.getInputStream());
			// Constructing the ObjectOutputStream writes its stream header to the response at
			// once, so the client sees the header even when no handler replies.
			out = new ObjectOutputStream(resposta.getOutputStream());
			String operacao = (String)in.readObject();
			if (operacao.equals("getConstantes")) 					getConstantes(in, out);
			else if (operacao.equals("getConstantesGerais")) 		getConstantesGerais(in, out);
			else if (operacao.equals("getConstantesGerais2")) 		getConstantesGerais2(in, out);
			else if (operacao.equals("getDescricaoConstante")) 		getDescricaoConstante(in, out);
			else if (operacao.equals("getDescricaoConstantesGerais"))getDescricaoConstantesGerais(in, out);
			else if (operacao.equals("getTiposConstantes")) 		getTiposConstantes(in, out);
			// Closing only after the handler returns keeps both streams open for the handler's
			// extra reads and its reply writes.
			in.close();
			out.close();
		} catch (IOException ioE){
		} catch (ClassNotFoundException cnfE){
		}
	}
	
	/**
	 * Wraps the request body in a deserializer that resolves only an allowed set of classes. Any
	 * other class raises InvalidClassException, which is an IOException, so handlers report it
	 * like any other read error.
	 */
	private static ObjectInputStream criaEntrada(InputStream origem) throws IOException {
		return new ObjectInputStream(origem) {
			protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				String nome = desc.getName();
				// Number is needed because deserializing an Integer also resolves its superclass
				// descriptor. The String array form covers the list of codes read by
				// getConstantes.
				if (!nome.equals("java.lang.String") && !nome.equals("java.lang.Integer")
						&& !nome.equals("java.lang.Number") && !nome.equals("[Ljava.lang.String;"))
					throw new InvalidClassException(nome, "classe nao permitida");
				return super.resolveClass(desc);
			}
		};
	}
	
	/**
	 * Handles getConstantes. It reads the session id, the type and an array of codes, then returns
	 * a Colecao with one localized constant for each code that resolves. Only type 2, from
	 * MensagensClient, and type 5, from Mensagens, are served. Any other type prints a blank line
	 * and returns an empty collection with a success flag.
	 */
	private void getConstantes (ObjectInputStream in, ObjectOutputStream out) {
		ExcecaoP2k excecaoOcorrida = null;
		Colecao resposta = new Colecao();
		try{
			String idSessao = (String)in.readObject();
			Integer tipo = (Integer)in.readObject();
			String[] codigos = (String[])in.readObject();
			SessaoComponente sessao = getSessao(idSessao);
			// The user's locale is read only when both the session and its user exist, because
			// getUsuario() is dereferenced. Otherwise the default parameters' locale is used.
			final Locale localUsuario = (sessao != null && sessao.getUsuario() != null) ? sessao.getUsuario().getParametrosInternacionalizacao().getLocale() : null;
			final Locale localDefault = (new ParametrosInternacionalizacao()).getLocale();
			switch (tipo.intValue()){
				case 2: {
					Locale localUsado = (sessao != null && sessao.getUsuario() != null) ? localUsuario : localDefault;
					// Each code is looked up on its own, and a failed lookup is skipped silently.
					// Positions in the reply therefore need not match the request. For example,
					// codes {a, b, c} with b failing yield two entries, for a and c.
					for (int i=0; i < codigos.length; i++)
						try { resposta.inclui(MensagensClient.getConstante(codigos[i], localUsado));
						}catch (Exception eE){
						}
				} break;
				case 5: {
					Locale localUsado = (sessao != null && sessao.getUsuario() != null) ? localUsuario : localDefault;
					for (int i=0; i < codigos.length; i++)
						try { resposta.inclui(Mensagens.getConstante(codigos[i], localUsado));
						} catch (Exception eE){
						}
				} break;
				default: System.out.println();
			}
		} catch (ExcecaoComunicacaoComServidor ecsE) { excecaoOcorrida = ecsE;
		} catch (ExcecaoObjetoInexistente eoiE) { excecaoOcorrida = eoiE;
		} catch (ClassNotFoundException cnfE) { cnfE.printStackTrace(); excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",cnfE);
		} catch (IOException ioE) { ioE.printStackTrace(); excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",ioE);
		} catch (Throwable threwE) { threwE.printStackTrace(); excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",threwE);
		}
		// On success the reply is false followed by the collection. On failure it is true followed
		// by the exception. Communication and missing-object errors are sent as they are, and any
		// other failure becomes a COM30 ExcecaoComunicacaoComServidor that wraps the cause.
		try { if (excecaoOcorrida == null){ out.writeBoolean(false); out.writeObject(resposta);}
		  else { out.writeBoolean(true);  out.writeObject(excecaoOcorrida);} 
		} catch (IOException ioE) {	ioE.printStackTrace();}
	}
	
	/**
	 * Handles getConstantesGerais. It reads the session id and the type, picks the session user's
	 * locale or the default, and returns that type's catalog as a Vector built by
	 * getVetorConstantes. An unknown type yields an empty Vector with a success flag.
	 */
	private void getConstantesGerais (ObjectInputStream in, ObjectOutputStream out) {
		Vector lista = new Vector();
		ExcecaoP2k excecaoOcorrida = null;
		try{
			String idSessao = (String)in.readObject();
			Integer tipo = (Integer)in.readObject();
			SessaoComponente sessao = getSessao(idSessao);
			final Locale localUsuario = (sessao != null && sessao.getUsuario() != null) ? sessao.getUsuario().getParametrosInternacionalizacao().getLocale() : null;
			final Locale localDefault = (new ParametrosInternacionalizacao()).getLocale();
			Locale localUsado = (sessao != null && sessao.getUsuario() != null) ? localUsuario : localDefault;
			Constante[] constantes;
			constantes = new Constante[0];
			lista = getVetorConstantes(tipo.intValue(),localUsado);
		} catch (ExcecaoComunicacaoComServidor ecsE) { excecaoOcorrida = ecsE;
		} catch (ExcecaoObjetoInexistente eoiE) { excecaoOcorrida = eoiE;
		} catch (ClassNotFoundException cnfE) { cnfE.printStackTrace(); excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",cnfE);
		} catch (IOException ioE) { ioE.printStackTrace(); excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",ioE);
		} catch (Throwable threwE) { threwE.printStackTrace(); excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",threwE);
		}
		try { if (excecaoOcorrida == null){ out.writeBoolean(false); out.writeObject(lista);}
		  else { out.writeBoolean(true);  out.writeObject(excecaoOcorrida);}
		} catch (IOException ioE) { ioE.printStackTrace();}
	}
	
	/**
	 * Handles getConstantesGerais2. It reads the session id, the type, a language and a country,
	 * and builds the locale from the two strings the client sends, with no session lookup. The
	 * catalog is chosen by the same type numbering as getConstantesGerais.
	 */
	private void getConstantesGerais2 (ObjectInputStream in, ObjectOutputStream out) {
		ExcecaoP2k excecaoOcorrida = null;
		Vector resultado = null;
		try{
			String idSessao = (String)in.readObject();
			Integer tipo = (Integer)in.readObject();
			String lingua = (String)in.readObject();
			String localidade = (String)in.readObject();
			// The Locale constructor takes the language first and then the country. For example,
			// "pt" and "BR" give pt_BR. A null string raises an exception that reaches the
			// Throwable branch and is replied as COM30.
			Locale loc = new Locale(lingua,localidade);
			resultado = getVetorConstantes(tipo.intValue(),loc);
		} catch (ExcecaoObjetoInexistente eoiE) { excecaoOcorrida = eoiE;
		} catch (ClassNotFoundException cnfE) { cnfE.printStackTrace(); excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",cnfE);
		} catch (IOException ioE) { ioE.printStackTrace(); excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",ioE);
		} catch (Throwable threwE) { threwE.printStackTrace(); excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",threwE);
		}
		try { if (excecaoOcorrida == null){ out.writeBoolean(false); out.writeObject(resultado);}
		 else { out.writeBoolean(true);  out.writeObject(excecaoOcorrida);}
		} catch (IOException ioE) { ioE.printStackTrace();}
	}
	
	/**
	 * Handles getDescricaoConstante. It reads the session id, the type and a single code, and
	 * returns that code's description in the session locale. A type that the private
	 * getDescricaoConstante does not map returns an empty string with a success flag.
	 */
	private void getDescricaoConstante (ObjectInputStream in, ObjectOutputStream out) {
		ExcecaoP2k excecaoOcorrida = null;
		String resultado = "";
		try{
			String idSessao = (String)in.readObject();
			Integer tipo = (Integer)in.readObject();
			String codigo = (String)in.readObject();
			SessaoComponente sessao = getSessao(idSessao);
			final Locale localUsuario = (sessao != null && sessao.getUsuario() != null) ? sessao.getUsuario().getParametrosInternacionalizacao().getLocale() : null;
			final Locale localDefault = (new ParametrosInternacionalizacao()).getLocale();
			Locale localUsado = (sessao != null && sessao.getUsuario() != null) ? localUsuario : localDefault;
			resultado = getDescricaoConstante(tipo.intValue(),codigo,localUsado);
		} catch (ExcecaoComunicacaoComServidor ecsE) { excecaoOcorrida = ecsE;
		} catch (ExcecaoObjetoInexistente eoiE) { excecaoOcorrida = eoiE;
		} catch (ClassNotFoundException cnfE) { cnfE.printStackTrace(); excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",cnfE);
		} catch (IOException ioE) { ioE.printStackTrace(); excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",ioE);
		} catch (Throwable threwE) { threwE.printStackTrace(); excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",threwE);
		}
		try { if (excecaoOcorrida == null){ out.writeBoolean(false); out.writeObject(resultado);}
		  else { out.writeBoolean(true);  out.writeObject(excecaoOcorrida);}
		} catch (IOException ioE) { ioE.printStackTrace();}
	}
	
	/**
	 * Handles getDescricaoConstantesGerais, which reads arguments in the same order as
	 * getDescricaoConstante but looks the code up among the general format catalogs.
	 */
	private void getDescricaoConstantesGerais (ObjectInputStream in, ObjectOutputStream out) {
		ExcecaoP2k excecaoOcorrida = null;
		String resultado = "";
		try{
			String idSessao = (String)in.readObject();
			Integer tipo = (Integer)in.readObject();
			String codigo = (String)in.readObject();
			SessaoComponente sessao = getSessao(idSessao);
			final Locale localUsuario = (sessao != null && sessao.getUsuario() != null) ? sessao.getUsuario().getParametrosInternacionalizacao().getLocale() : null;
			final Locale localDefault = (new ParametrosInternacionalizacao()).getLocale();
			Locale localUsado = (sessao != null && sessao.getUsuario() != null) ? localUsuario : localDefault;
			resultado = getDescricaoConstantesGerais(tipo.intValue(),codigo,localUsado);
		} catch (ExcecaoComunicacaoComServidor ecsE) { excecaoOcorrida = ecsE;
		} catch (ExcecaoObjetoInexistente eoiE) { excecaoOcorrida = new ExcecaoComunicacaoComServidor();
		} catch (ClassNotFoundException cnfE) { cnfE.printStackTrace(); excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",cnfE);
		} catch (IOException ioE) { ioE.printStackTrace(); excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",ioE);
		} catch (Throwable threwE) { threwE.printStackTrace(); excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",threwE);
		}
		// A missing-object error from either the session lookup or the description lookup reaches
		// this reply as a plain ExcecaoComunicacaoComServidor without its cause, whereas the other
		// handlers forward that error itself.
		try { if (excecaoOcorrida == null){ out.writeBoolean(false); out.writeObject(resultado);}
		  else { out.writeBoolean(true);  out.writeObject(excecaoOcorrida);}
		} catch (IOException ioE) { ioE.printStackTrace();	}
	}
	
	/**
	 * Resolves the client parameters registered for this session id, then asks their general
	 * services client for the session under a ChaveString key. Communication and missing-object
	 * errors propagate to the calling handler, which turns them into the error reply.
	 */
	private SessaoComponente getSessao(String idSessao) throws ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente {
		InstanciadorServletCliente instanciador = InstanciadorServletCliente.getInstancia();
		return instanciador.getParametros(idSessao).getClienteServicosGerais().buscaSessao(new ChaveString(idSessao));
	}
	
	/**
	 * Handles getTiposConstantes. It reads the session id and the type and returns a
	 * ColecaoConstante from the private getTiposConstantes, whose numbering runs from 1 to 24.
	 */
	private void getTiposConstantes(ObjectInputStream in, ObjectOutputStream out) {
		ExcecaoP2k excecaoOcorrida = null;
		ColecaoConstante resultado = null;
		try{
			String idSessao = (String)in.readObject();
			Integer tipo = (Integer)in.readObject();
			SessaoComponente sessao = getSessao(idSessao);
			// Same locale rule as the other handlers: the user's locale when a session with a user
			// exists, otherwise the default internationalization locale.
			Locale local = (sessao!=null && sessao.getUsuario()!=null) ? 
					 sessao.getUsuario().getParametrosInternacionalizacao().getLocale() : 
					(new ParametrosInternacionalizacao()).getLocale();
			resultado = getTiposConstantes(tipo.intValue(),local);
		} catch (ExcecaoComunicacaoComServidor ecsE) { excecaoOcorrida = ecsE;
		} catch (ExcecaoObjetoInexistente eoiE) { excecaoOcorrida = eoiE;
		} catch (ClassNotFoundException cnfE) { cnfE.printStackTrace(); excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",cnfE);
		} catch (IOException ioE) { ioE.printStackTrace(); excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",ioE);
		} catch (Throwable threwE) { threwE.printStackTrace(); excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",threwE);
		}
		try { if (excecaoOcorrida == null){ out.writeBoolean(false); out.writeObject(resultado);}
		  else { out.writeBoolean(true);  out.writeObject(excecaoOcorrida);}
		} catch (IOException ioE) { ioE.printStackTrace();}
	}
	
	/**
	 * Maps a type to a description catalog. Its numbering is specific to this method: 3 here is
	 * TiposLocalidadeLingua, while 3 in getVetorConstantes selects number formats.
	 */
	private String getDescricaoConstante(int tipoConstante,String cod,Locale localUsado) throws ExcecaoObjetoInexistente{ 
		Vector lista = new Vector();
		String resposta = "";
		switch (tipoConstante){
			case 1: resposta = MensagensFrontEndSDI.getDescricao(cod,localUsado); 			break;
			case 2: resposta = MensagensClient.getDescricao(cod,localUsado);			break;
			case 3: resposta = TiposLocalidadeLingua.getDescricao(cod,localUsado);			break;
			case 5: resposta = Mensagens.getDescricao(cod,localUsado);						break;
			case 6: resposta =  TiposComponente.getDescricao(cod,localUsado);				break;
			case 11:resposta =  TiposAtributosEntradaSaida.getDescricao(cod,localUsado);	break;
			case 12:resposta = TipoValoresCadastro.getDescricao(cod,localUsado);			break;
			// Types 4 and 7 to 10 are among the unmapped values that reach this branch and produce
			// an empty description.
			default:resposta = "";
		}
		return resposta;
	}
	
	/**
	 * Maps types 1 to 5 to the general description catalogs. Type 4 here is
	 * TiposParametrosInternacionalizacaoLocale, whereas type 4 in getVetorConstantes is
	 * TiposLocalidadeLingua.
	 */
	private String getDescricaoConstantesGerais(int tipoConstante,String cod,Locale localUsado) throws ExcecaoObjetoInexistente{ 
		Vector lista = new Vector();
		String resposta = "";
		switch (tipoConstante){
			// The date, time and number format catalogs in cases 1 to 3 take no locale, so their
			// descriptions are the same for every user.
			case 1: resposta = TiposFormatosData.getDescricao(cod);							break;
			case 2: resposta = TiposFormatosHora.getDescricao(cod);							break;
			case 3: resposta = TiposFormatosNumeros.getDescricao(cod);						break;
			case 4: resposta = TiposParametrosInternacionalizacaoLocale.getDescricao(cod,localUsado);	break;
			case 5: resposta = Mensagens.getDescricao(cod,localUsado);						break;
		}
		// Any type outside 1 to 5 matches no case and returns the initial empty string.
		return resposta;
	}
	
	/**
	 * Selects one of 24 product, payment, screen and protocol catalogs by type and copies its
	 * constants into a ColecaoConstante. An unknown type gives an empty collection.
	 */
	private ColecaoConstante getTiposConstantes(int tipoConstante,Locale local) throws ExcecaoObjetoInexistente{ 
		Constante[] cons = new Constante[0];
		switch (tipoConstante){
			case 1 : cons = TiposEtiquetasProduto.getConstantes(local);			break;
			case 2 : cons = TiposModalidadesVendaProduto.getConstantes(local);	break;
			case 3 : cons = TiposOrigensProduto.getConstantes(local);			break;
			case 4 : cons = TiposSituacoesProduto.getConstantes(local);			break;
			case 5 : cons = TiposUnidadesEmbalagem.getConstantes(local);		break;
			case 6 : cons = TiposUnidadesQuantidadeProduto.getConstantes(local);break;
			case 7 : cons = TiposCategoriaCampos.getConstantes(local);			break;
			case 8 : cons = TiposDadosFormaGenerica.getConstantes(local);		break;
			case 9 : cons = TiposEntrega.getConstantes(local);					break;
			case 10: cons = TiposComponente.getConstantes(local);				break;
			case 11: cons = TiposAtributosEntradaSaida.getConstantes(local);	break;
			case 12: cons = TipoValoresCadastro.getConstantes(local);			break;
			case 13: cons = TiposTela.getConstantes(local);						break;
			case 14: cons = TiposBanco.getConstantes(local);					break;
			case 15: cons = TiposPagamento.getConstantes(local);				break;
			case 16: cons = TiposErros.getConstantes(local);					break;
			case 17: cons = TiposTransacao.getConstantes(local);				break;
			case 18: cons = TiposSeparadores.getConstantes(local);				break;
			// ParametrosGerais here and TiposAlgoritmos in case 24 take no locale, so every user
			// receives the same constants.
			case 19: cons = ParametrosGerais.getConstantes();					break;
			case 20: cons = TiposJuros.getConstantes(local);					break;
			case 21: cons = TiposUF.getConstantes(local);					    break;
			case 22: cons = TiposCadastros.getConstantes(local);				break;
			case 23: cons = TiposProtocolos.getConstantes(local);				break;
			case 24: cons = TiposAlgoritmos.getConstantes();					break;
			default: cons = new Constante[0];
		}
		ColecaoConstante resposta = new ColecaoConstante();
		// Constants are added in catalog order. If inclui throws ExcecaoLocal, the collection
		// built so far is returned as a success. For example, a failure on the third of five
		// constants returns the first two.
		try { for (int i=0; i < cons.length; i++)
			resposta.inclui(cons[i]);
		} catch (ExcecaoLocal ele) { return resposta; 
		}
		return resposta;
	}
	
	/**
	 * Builds the list for getConstantesGerais and getConstantesGerais2, using the numbering in the
	 * class comment, and returns an empty Vector for any other type.
	 */
	private Vector getVetorConstantes(int tipoConstante,Locale localUsado) throws ExcecaoObjetoInexistente{ 
		Vector lista = new Vector();
		Constante[] resposta = new Constante[0];
		switch (tipoConstante){
			case 1: resposta = TiposFormatosDataLocale.getConstantes(localUsado);			break;
			case 2: resposta = TiposFormatosHoraLocale.getConstantes(localUsado);			break;
			case 3: resposta = TiposFormatosNumerosLocale.getConstantes(localUsado);		break;
			case 4: resposta = TiposLocalidadeLingua.getConstantes(localUsado);				break;
			case 5: resposta = Mensagens.getConstantes(localUsado);							break;
			case 6: resposta = TiposParametrosInternacionalizacaoLocale.getConstantes(localUsado);	break;
			default:resposta = new Constante[0]; 
		}
		// Copies the array into the Vector element by element, keeping the catalog's order for the
		// client.
		for (int i=0; i < resposta.length; i++)
			lista.addElement(resposta[i]);
		return lista;
	}
}
