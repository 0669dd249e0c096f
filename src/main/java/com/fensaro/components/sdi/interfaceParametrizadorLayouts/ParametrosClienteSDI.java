/*
 * Holds a client session's display settings and service clients, and serves message texts and
 * constant lists from two in-memory caches. The caches are filled either by bulk preload through
 * the adicionar methods or on demand from the IntConstantesGui client. getMsg and getMsgs read the
 * code-to-Constante cache first and ask the server only for codes it lacks, storing what comes
 * back. getTiposConstante does the same per type number. Failed lookups return a placeholder text
 * or an empty collection instead of throwing, and those results are not cached.
 */
package com.fensaro.components.sdi.interfaceParametrizadorLayouts;

import com.fensaro.components.sdi.servlet.proxy.IntSDIGui;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.comm.interfacesGui.IntCadastroDicionarioGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroLayoutsSDIGui;
import com.fensaro.services.comm.interfacesGui.IntConstantesGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.internationalization.server.InterfaceMensagensInternacionalizacao;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

public class ParametrosClienteSDI implements InterfaceMensagensInternacionalizacao {
    /**
     * Maps a message code to its Constante; filled by the adicionar methods and by cache misses in
     * getMsg and getMsgs, and never emptied.
     */
    private HashMap cacheMsgSpClient;
    /**
     * Maps a constant type number, written as a decimal string such as "11", to its
     * ColecaoConstante.
     */
    private HashMap cacheTipoConstantes;
    protected String urlImagens = "http://host.example/p2k/bin/imagens/";
    protected String icone = "p2k.gif";
    protected String idSessao;
    public IntConstantesGui clienteMensagensFrontEnd;
    private IntCadastroDicionarioGui clienteCadastroDicionario;
    private IntCadastroLayoutsSDIGui clienteCadastroLayoutsSDI;
    private IntSDIGui clienteSDIGui;	
    protected String padraoData;
    protected String separadorDecimal;
    protected String separadorGrupo;
    protected String simboloMoeda;

/**
 * Stores each argument through its setter; both caches start empty and are filled only by later
 * calls.
 */
public ParametrosClienteSDI(String idSessao,
		                    String url,
                            String icone,
                            IntConstantesGui intInternacionalizacao,
                            String data,
                            String decimal,
                            String separador,
                            String simbolo,
                            IntCadastroDicionarioGui clienteDicionario,
                            IntCadastroLayoutsSDIGui clienteLayoutsSDI,
                            IntSDIGui clienteSDIgui) {
super();

	setIdSessao(idSessao);
	setUrlImagens(url);
	setIcone(icone);
	setClienteMensagensFrontEnd(intInternacionalizacao);
	setPadraoData(data);
	setSeparadorDecimal(decimal);
	setSeparadorGrupo(separador);
	setSimboloMoeda(simbolo);
	setClienteCadastroDicionario(clienteDicionario);
	setClienteCadastroLayoutsSDI(clienteLayoutsSDI);
	cacheMsgSpClient = new HashMap();
	cacheTipoConstantes = new HashMap();
	setClienteSDIGui(clienteSDIgui);
}
/**
 * Caches one code and text; if Constante rejects the string, the error is printed and nothing is
 * stored, so a later getMsg for that code goes to the server.
 */
public void adicionarConstanteCache(String constante, String mensagem) {
    try {
        System.out.println(new StringBuffer("adicionarConstanteCache(String,String) ").append(constante).append(" -> ").append(mensagem).toString());
        cacheMsgSpClient.put(constante, new Constante(constante,mensagem));
    } catch(ExcecaoStringInvalido e) {
        e.printStackTrace();
    }
}
/**
 * Preloads pairs by position, codigos[i] with mensagens[i]; a length mismatch throws before
 * anything is stored. A pair that fails to build is printed and skipped, and a repeated code
 * overwrites the earlier text.
 */
public void adicionarConstantesCache(String[] codigos, String[] mensagens) throws ExcecaoDadoInvalido {

	if (codigos.length != mensagens.length) {
		throw new ExcecaoDadoInvalido();
	}
	for (int i = 0; i < codigos.length; i++) {
		try {
			Constante cons = new Constante(codigos[i], mensagens[i]);
			cacheMsgSpClient.put(codigos[i], cons);
		}
        catch (Throwable e) {
            System.out.println(new StringBuffer(" Deu uma vara ->").append(e.getMessage()).toString());
			e.printStackTrace();
		}
	}
}
/**
 * Builds a whole collection for one type and stores it under that type, replacing any collection
 * already there. Pairs whose Constante or insertion throws are printed and left out, so the stored
 * collection may be shorter than the arrays.
 */
public void adicionarConstantesCacheTiposConstante(int codTipo, String[] codigos, String[] mensagens) throws ExcecaoDadoInvalido {

	if (codigos.length != mensagens.length) {
		throw new ExcecaoDadoInvalido();
	}
	ColecaoConstante ctes = new ColecaoConstante();
	for (int i = 0; i < codigos.length; i++) {
		try {
			Constante cons = new Constante(codigos[i], mensagens[i]);
			ctes.inclui(cons);
		} catch (ExcecaoStringInvalido e) {
			e.printStackTrace();
		} catch (ExcecaoObjetoJaExistente e) {
			e.printStackTrace();
		}
	}
	cacheTipoConstantes.put(String.valueOf(codTipo), ctes);
}
public String[] buscaNomesImagens() throws ExcecaoComunicacaoComServidor {

	return null;
}
public IntCadastroDicionarioGui getClienteCadastroDicionario() {
    return clienteCadastroDicionario;
}
public IntCadastroLayoutsSDIGui getClienteCadastroLayoutsSDI() {
    return clienteCadastroLayoutsSDI;
}
public IntConstantesGui getClienteMensagensFrontEnd() throws ExcecaoComunicacaoComServidor {

    return clienteMensagensFrontEnd;
}
public IntSDIGui getClienteSDIGui() {
    return clienteSDIGui;
}
/**
 * Asks the server directly with no caching; any failure, including a null client, yields an empty
 * Vector.
 */
public Vector getConstantesInternacionalizacao(int codTipo, String codMsg) {

	try {
		return clienteMensagensFrontEnd.getConstantesGerais(codTipo, codMsg);
	} catch(Exception e) {
		return new Vector();
    }

}
/**
 * Like the two-argument form, but keyed by entity, language and locale, and it sends this
 * session's id.
 */
public Vector getConstantesInternacionalizacao(int entidade, String lingua, String localidade) {
	try {
		return clienteMensagensFrontEnd.getConstantesGerais(entidade, lingua, localidade, getIdSessao());
    } catch(Exception e) {
		return new Vector();
    }
}
public String getIcone() {

	return icone;
}
public String getIdSessao() {

	return idSessao;
}
/**
 * On a miss, the text fetched for codTipo is cached under codMsg alone, so a later call with
 * another codTipo but the same code gets this text. If the fetch or the Constante fails, the
 * result is "Erro " plus the code, e.g. "Erro M12", and nothing is cached, so the next call
 * retries.
 */
public String getMsg(int codTipo, String codMsg, String login) {
	if (cacheMsgSpClient.containsKey(codMsg)) {
		return ((Constante) cacheMsgSpClient.get(codMsg)).getDescricao();
	} else {
           String mensagem ="";
           try {
               try {
                   mensagem = clienteMensagensFrontEnd.getDescricaoConstante(codTipo, codMsg, login);
		   cacheMsgSpClient.put(codMsg, new Constante(codMsg,mensagem));
               } catch(Exception e) {
                   mensagem = new StringBuffer("Erro ").append(codMsg).toString();
               }
            } catch (Throwable e) {
            }
		return mensagem;
	}
}
/**
 * Same as the three-argument form, with the type fixed at 2.
 */
public String getMsg(String codMsg, String login) {
	if (cacheMsgSpClient.containsKey(codMsg)) {
		return ((Constante) cacheMsgSpClient.get(codMsg)).getDescricao();
	} else {
       String mensagem ="";
        try {
            try {
		         mensagem = clienteMensagensFrontEnd.getDescricaoConstante(2, codMsg, login);
                 cacheMsgSpClient.put(codMsg, new Constante(codMsg,mensagem));
            } catch(Exception e) {
               mensagem = new StringBuffer("Erro ").append(codMsg).toString();
            }
        } catch (Throwable e) {
        }
        return mensagem;
	}
}
/**
 * Uses entity 2, as getMsg(String,String) does.
 */
public ColecaoConstante getMsgs(String[] codigos, String login) {
    return getMsgs(2,codigos,login);
}
/**
 * Fills the result from the cache, collects the missing codes, and asks the server once for all of
 * them; returned constants go into both the result and the cache.
 */
public ColecaoConstante getMsgs(int entidade, String[] codigos, String login) {
	ColecaoConstante resultado = new ColecaoConstante();
	// Index of the last missing code stored in msgsNaoCache, so -1 means every code was cached and
	// the server is not called.
	int numMensNaoCache = -1;
	String[] msgsNaoCache = new String[codigos.length];
	for (int i = 0; i < codigos.length; i++) {
		if (!cacheMsgSpClient.containsKey(codigos[i])) {
			numMensNaoCache++;
			msgsNaoCache[numMensNaoCache] = codigos[i];
		} else {
			try{
				resultado.inclui((Constante)cacheMsgSpClient.get(codigos[i]));
			}catch(ExcecaoObjetoJaExistente e){
				 e.printStackTrace();
			}
		}
	}
	if (numMensNaoCache > -1) {
		// Trim the array down to the codes that were not found in the cache
		if (numMensNaoCache < codigos.length -1) {
			String[] msgs = new String[numMensNaoCache + 1];
			System.arraycopy(msgsNaoCache, 0, msgs, 0, numMensNaoCache + 1);
			msgsNaoCache = msgs;
		}
		try{
            System.currentTimeMillis();
			Enumeration enumeration = clienteMensagensFrontEnd.getConstantes(entidade,msgsNaoCache, login).elementos();
			while(enumeration.hasMoreElements()){
				Constante cons = null;
				try{
					cons = (Constante)enumeration.nextElement();
				// If inclui throws, the put below is skipped and that constant is neither returned
				// nor cached.
				resultado.inclui(cons);
					// Cached under the code the server reports on the constant, not the requested
					// one.
					cacheMsgSpClient.put(cons.getCodigo(),cons);
				}catch(ExcecaoObjetoJaExistente e){
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// On a server failure, a placeholder "Erro: " plus the code is added for each non-null
			// input code; insertion errors, such as for codes already taken from the cache, are
			// ignored.
			for (int i = 0; i < codigos.length; i++) {
				if (codigos[i] != null) {
					String msg = new StringBuffer("Erro: ").append(codigos[i]).toString();
					try {
						resultado.inclui(new Constante(codigos[i], msg));
					} catch (Exception ex) {
					}
				}
			}
		}
	}
	return resultado;
}
public String getPadraoData() {

	return padraoData;
}
public String getSeparadorDecimal() {

	return separadorDecimal;
}
public String getSeparadorGrupo() {

	return separadorGrupo;
}
public String getSimboloMoeda() {

	return simboloMoeda;
}
/**
 * Keyed by type number only, so modulo matters just for the first fetch of a type, and types
 * preloaded by adicionarConstantesCacheTiposConstante never reach the server. A failure returns an
 * empty collection that is not cached.
 */
public ColecaoConstante getTiposConstante(int tipoConstante, String modulo) {
    try {
        String cod = String.valueOf(tipoConstante);
        if (!cacheTipoConstantes.containsKey(cod)) {
          ColecaoConstante c = clienteMensagensFrontEnd.getTiposConstantes(tipoConstante, modulo);
          cacheTipoConstantes.put(cod,c);
          return c;
        } else {
            return (ColecaoConstante) cacheTipoConstantes.get(cod);
        }
    } catch (Exception e) {
        return new ColecaoConstante();
    }


}
public String getUrlImagens() {

	return urlImagens;
}
public void setClienteCadastroDicionario(IntCadastroDicionarioGui clienteDicionario) {
    clienteCadastroDicionario = clienteDicionario;
}
public void setClienteCadastroLayoutsSDI(IntCadastroLayoutsSDIGui clienteLayoutsSDI) {
    clienteCadastroLayoutsSDI = clienteLayoutsSDI;
}
public void setClienteMensagensFrontEnd(IntConstantesGui novoClienteMensagensFrontEnd) {
    clienteMensagensFrontEnd = novoClienteMensagensFrontEnd;
}
public void setClienteSDIGui(IntSDIGui cliente) {
 clienteSDIGui = cliente;
}
public void setIcone(String newIcone) {

	icone = newIcone;
}
public void setIdSessao(String newIdSessao) {

        System.out.println("ParametrosCliente::setIdSessao");
	idSessao = newIdSessao;
}
public void setPadraoData(String newPadraoData) {

	padraoData = newPadraoData;
}
public void setSeparadorDecimal(String newSeparador) {

	separadorDecimal = newSeparador;
}
public void setSeparadorGrupo(String newGrupo) {

	separadorGrupo = newGrupo;
}
public void setSimboloMoeda(String newSimbolo) {

	simboloMoeda = newSimbolo;
}
public void setUrlImagens(String newUrlImagens) {

	urlImagens = newUrlImagens;
}
}
