/*
 * Loads alert settings for one event ID from a fixed XML file, which JDOM parses again on every
 * call, with nothing cached. The first EventoNotificacao whose ID_Evento matches yields an
 * instance holding check and alarm intervals, a repetition count, and optional mail and SMS
 * recipient settings. GerenciadorNotificacao reads these values through the getters. Instances
 * come only from the static factory method, and only that method calls the private setters.
 */
package com.fensaro.utilities.alarm;

import com.fensaro.services.exceptions.ExcecaoLocal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class ParametrosNotificacao {
	
	/**
	 * Required root element name; a root with any other name means no event is found.
	 */
	private static final String ID_CONF_NOTIFICACAO = "ConfNotificacao";
	
	private static final String ID_EVENTO_NOFICACAO = "EventoNotificacao";
	
	private static final String ID_PARAMETROS_GERAIS = "ParametrosGerais";	
	private static final String ID_INTERV_CHECAGENS = "IntervalorEntreChecagens";
	private static final String ID_INTERV_ALARMES = "IntervalorEntreAlarmes";
	private static final String ID_NUMERO_REPETICOES = "NumeroRepeticoes";
	
	private static final String ID_MAIL_INFO = "MailInfo";
	private static final String ID_USUARIO_ORIGEM = "UsuarioOrigem";
	private static final String ID_USUARIOS_DESTINO = "UsuariosDestino";
	private static final String ID_EMAIL = "Email";
	private static final String ID_REMETENTE = "Remetente";
	private static final String ID_FONE_REMETENTE = "FoneRemetente";
	private static final String ID_COD_AREA_REMETENTE = "CodAreaRemetente";	
	private static final String ID_ASSUNTO = "Assunto";
	private static final String ID_MSG_PADRAO = "MensagemPadrao";
	
	private static final String ID_SMS_INFO = "SMSInfo";
	private static final String ID_FONES_DESTINO = "FonesDestino";
	private static final String ID_FONE = "Fone";
	
	private static final String ATRIB_IDENTIFICADOR_EVENTO   = "ID_Evento";
	private static final String ATRIB_TIPO_EMISSAO           = "TipoEmissao";
	private static final String ATRIB_COD_AREA               = "CodArea";
	private static final String ATRIB_NUMERO_CELULAR         = "NumeroCelular";

	private static final String arquivoXML = "parametrosNotificacao.xml";
	 
	private SMSInfo smsInfo;
	private MailInfo mailInfo;
	private long tempoEntreChecagens;
	private long tempoEntreAlarmes;
	private int numRepeticoes;
	private String idEvento;
	
	private ParametrosNotificacao() {}
	
    public String getIdEvento() {
    	return idEvento;
    }
    
    public MailInfo getMailInfo() {
    	return mailInfo;
    }
    
    public int getNumRepeticoes() {
    	return numRepeticoes;
    }
    
	public static ParametrosNotificacao getParametrosNotificacao(String idEventoNotificacao) 
	throws ExcecaoLocal {

        ParametrosNotificacao paramNotificao = null;
		
		try {
			SAXBuilder sax = new SAXBuilder();
			// do not resolve external entities
			sax.setFeature("http://xml.org/sax/features/external-general-entities", false);
			sax.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			Document xml = sax.build(arquivoXML);

			Element root = xml.getRootElement();

			// A missing or differently named root skips the search, so the call ends in
			// ID_EVENTO_NOT_FOUND.
			if (root != null && root.getName().equals(ID_CONF_NOTIFICACAO)) {
				List eventos = root.getChildren(ID_EVENTO_NOFICACAO); 
				for (int i = 0; i < eventos.size(); i++) {
					Element evento = (Element)eventos.get(i);
					String idEvento = evento.getAttributeValue(ATRIB_IDENTIFICADOR_EVENTO); 
					// Matching is exact and case-sensitive, and the break below makes the first
					// match win.
					if (idEvento.equals(idEventoNotificacao)) {
						paramNotificao = new ParametrosNotificacao();
						paramNotificao.setIdEvento(idEvento);
						long intervChecagens = 0L;
					    long intervAlarmes = 0L;
					    int repeticoes = 0;
						
						Element propGerais = evento.getChild(ID_PARAMETROS_GERAIS);
					    // The first matching event must contain ParametrosGerais; without it the
					    // lookup throws instead of trying later events with the same ID.
					    if (propGerais != null) {
					    	// All three children must exist and hold numeric text, or a
					    	// NullPointerException or NumberFormatException escapes uncaught;
					    	// trimming lets " 30000 " parse, while "30 s" fails.
					    	intervChecagens =             
					    		Long.parseLong(propGerais.getChild(ID_INTERV_CHECAGENS).getTextTrim());
					    	intervAlarmes =             
					    		Long.parseLong(propGerais.getChild(ID_INTERV_ALARMES).getTextTrim());
					    	repeticoes =             
					    		Integer.parseInt(propGerais.getChild(ID_NUMERO_REPETICOES).getTextTrim());
					    	
					    	paramNotificao.setTempoEntreAlarmes(intervAlarmes);
					    	paramNotificao.setTempoEntreChecagens(intervChecagens);
					    	paramNotificao.setNumRepeticoes(repeticoes);
					    	
					    	// The mail and SMS blocks are optional; a missing block leaves that
					    	// field null.
					    	Element mailInfo = evento.getChild(ID_MAIL_INFO);
					    	MailInfo mi = null;
					    	if (mailInfo != null) {
					    		String usuarioFrom = mailInfo.getChildTextTrim(ID_USUARIO_ORIGEM);
					    		String assunto = mailInfo.getChildTextTrim(ID_ASSUNTO);
					    		String msg = mailInfo.getChildTextTrim(ID_MSG_PADRAO);
					    		// Each Email child becomes one recipient, in document order; with
					    		// no Email children the array is empty.
					    		List listUsuariosDestino = mailInfo.getChildren(ID_EMAIL);
					    		String[] usuariosDestino = new String[listUsuariosDestino.size()];
					    		for (int j = 0; j < usuariosDestino.length; j++) {
					    			usuariosDestino[j] = 
					    				((Element) listUsuariosDestino.get(j)).getTextTrim();
					    		}
					    		mi = new MailInfo(usuarioFrom, usuariosDestino, assunto, msg);
					    	}					    	
					    	paramNotificao.setMailInfo(mi);
					    	
					    	Element smsInfo = evento.getChild(ID_SMS_INFO);
					    	SMSInfo si = null;
					    	if (smsInfo != null) {					    		
					    		String remetente = smsInfo.getChildTextTrim(ID_REMETENTE);
					    		// Sender area code and phone must be numeric; a missing element
					    		// gives null text, and parseInt then throws NumberFormatException.
					    		int codAreaRemetente = Integer.parseInt(
					    				smsInfo.getChildTextTrim(ID_COD_AREA_REMETENTE));
					    		int foneRemetente = Integer.parseInt(
					    				smsInfo.getChildTextTrim(ID_FONE_REMETENTE));					    		
					    		String assunto = smsInfo.getChildTextTrim(ID_ASSUNTO);
					    		String msg = smsInfo.getChildTextTrim(ID_MSG_PADRAO);
					    		List listCelularesDestino = smsInfo.getChildren(ID_FONE);
					    		
					    		ArrayList celularesDestino = new ArrayList(listCelularesDestino.size());
					    		for (int j = 0; j < listCelularesDestino.size(); j++) {
					    			Element fone = (Element) listCelularesDestino.get(j);
					    			
					    			// The layout notifyBySMS reads: [0] sender type, [1] area
					    			// code, [2] number, all still text; a missing attribute makes
					    			// getAttribute return null, so getValue throws.
					    			String[] infoFone = new String[3];
					    			infoFone[0] = fone.getAttribute(ATRIB_TIPO_EMISSAO).getValue();
					    			infoFone[1] = fone.getAttribute(ATRIB_COD_AREA).getValue();
					    			infoFone[2] = fone.getAttribute(ATRIB_NUMERO_CELULAR).getValue();					    			
					    			
					    			celularesDestino.add(infoFone);
					    		}
					    		si = new SMSInfo(celularesDestino, 
					    				remetente, codAreaRemetente, foneRemetente, assunto, msg);
					    	}					    	
					    	paramNotificao.setSmsInfo(si);
					    	// Stops at the first matching event.
					    	break;
					    }
					    else {
					    	throw new ExcecaoLocal("Faltando parametros gerais");
					    }						
					}					
				}
			 }
		} catch (JDOMException e) {
		    // Parse and I/O errors are only printed; paramNotificao is still null at that point,
		    // so they surface below as ID_EVENTO_NOT_FOUND.
		    e.printStackTrace();
		} catch (IOException e) {
		    e.printStackTrace();
		}
		
		// One exception covers no match, a wrong root and a failed parse alike.
		if (paramNotificao == null) {
			throw new ExcecaoLocal("ID_EVENTO_NOT_FOUND");
		}
		
		return paramNotificao;		
	}
	
	public SMSInfo getSmsInfo() {
		return smsInfo;
	}
	
	public long getTempoEntreAlarmes() {
		return tempoEntreAlarmes;
	}
	
	public long getTempoEntreChecagens() {
		return tempoEntreChecagens;
	}
	
	public static void main(String[] args) {
		try {
			// Looks up a sample event ID and prints Fim if no exception was thrown.
			ParametrosNotificacao.getParametrosNotificacao("UploadSAP");
			System.out.println("Fim");
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Private setters like this are called only from getParametrosNotificacao.
	 */
	private void setIdEvento(java.lang.String newIdEvento) {
		idEvento = newIdEvento;
	}
	
	private void setMailInfo(com.fensaro.utilities.alarm.MailInfo newMailInfo) {
		mailInfo = newMailInfo;
	}
	
	private void setNumRepeticoes(int newNumRepeticoes) {
		numRepeticoes = newNumRepeticoes;
	}
	
	private void setSmsInfo(com.fensaro.utilities.alarm.SMSInfo newSmsInfo) {
		smsInfo = newSmsInfo;
	}

	private void setTempoEntreAlarmes(long newTempoEntreAlarmes) {
		tempoEntreAlarmes = newTempoEntreAlarmes;
	}
	
	private void setTempoEntreChecagens(long newTempoEntreChecagens) {
		tempoEntreChecagens = newTempoEntreChecagens;
	}
}
