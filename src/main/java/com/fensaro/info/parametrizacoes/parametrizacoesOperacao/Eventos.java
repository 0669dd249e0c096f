/*
 * Holds a persisted operation event (its code, accessibility, type and macro-operation parameter).
 * Its fields are read through fetch-guarded getters and written through dirty-marking setters,
 * while initializeContents, flushContents and clearContents move them to and from the
 * ObjectStore's generic object. getDados builds a DadosEventos copy. When the parameter carries
 * start or end flows, a breadth-first walk turns each graph of ElementoFluxo nodes into a Vector
 * of DadoLinkElementoFluxo entries, replacing node references with integer indices into that
 * vector. The walk stores processed marks on the nodes themselves, so each conversion is followed
 * by desmarcaElementoFluxo to clear them before the next one, and getDadosElementoFluxo offers a
 * separate recursive conversion into linked DadosElementoFluxo objects keyed by element code.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.fensaro.info.acessibilidade.AcessibilidadeEventos;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoLink;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Evento de operação persistido no ObjectStore.
 */
public class Eventos extends com.fensaro.info.tiposGerais.ObjetoCadastro implements com.fensaro.info.parametrizacoes.parametrizacoesOperacao.IntConstantesEventos, com.fensaro.info.tiposGerais.IntDados {
	/**
	 * Event code; the constructor rejects null, and getChave wraps it as the string key.
	 */
	private java.lang.String codigo;
	private com.fensaro.info.acessibilidade.AcessibilidadeEventos acessibilidade;
	/**
	 * Event type, set to 0 by the constructor and by clearContents; getDadosComuns copies it into
	 * an integer field.
	 */
	private int tipo;
	/**
	 * Macro-operation parameter; the description and the precisa-limite flag are stored in it
	 * rather than in this object, so those accessors delegate here. The constructor starts it as a
	 * new ParametroMacroOperacao(false, "").
	 */
	private com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao parametroMacroOperacao;

	// metadados da classe usados na leitura e gravação dos campos persistentes
	static ClassInfo myOdiClassInfoInstance;

	static {
		// Looked up once when the class loads; initializeContents and flushContents pass it with
		// each field number.
		myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos");
	}

/**
 * tipo and the parameter are assigned before the null check, but a null code still ends
 * construction with ExcecaoStringInvalido, so no object is returned.
 */
public Eventos(String nCodigo) throws ExcecaoStringInvalido {
	tipo = 0;
	parametroMacroOperacao = new ParametroMacroOperacao(false, "");
	if (nCodigo == null) throw new ExcecaoStringInvalido();
	codigo = nCodigo;
}

/**
 * Método que cria as estruturas de representação dos elementos de fluxo do <code>Evento</code>.
 *
 * O algoritmo de criação é o de busca em largura no grafo que é formado
 * pelos elementos e suas alternativas.
 */
public static void criarDadoLinkElementoFluxo(
            com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo elemFluxoIni,
            java.util.Map indicesObjetos, java.util.Vector vetorDados
) {
  // Breadth-first driver: the queue holds elements whose entries are still to be built.
  // criarDadoLinkElementoFluxo0 appends each dequeued element to vetorDados and enqueues its
  // unmarked successors, so entries land in vetorDados in dequeue order. A null start leaves
  // vetorDados and indicesObjetos unchanged, and the caller must clear the processed marks
  // afterwards with desmarcaElementoFluxo.
  java.util.Vector fila = new java.util.Vector();

	if(elemFluxoIni != null) {
	  fila.add(elemFluxoIni);

    while(!fila.isEmpty()) {
      com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo elem =
            (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo)fila.remove(0);

      // remove(0) takes the oldest element, keeping the order first-in-first-out, so an element's
      // final vector index equals the current vector size plus its position in the queue.
      criarDadoLinkElementoFluxo0(elem, indicesObjetos, vetorDados, fila);
    }
  }
}


/**
 * Método que, em largura, cria as estruturas de representação dos elementos de fluxo do <code>Evento</code>.
 */
private static void criarDadoLinkElementoFluxo0(
        com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo elemFluxo,
        java.util.Map indicesObjetos, java.util.Vector vetor, java.util.Vector filaDeElementos
) {
  //criamos o elemFluxo para manter em vetor

  System.out.println("Processando o elemFluxo="+elemFluxo.getCodigo());

	// Builds one entry and resolves its three outgoing links to vector indices. Successors not yet
	// marked get the index they will occupy once dequeued; already-marked ones reuse the index
	// recorded in indicesObjetos under their hashCode string.
	DadoLinkElementoFluxo dadoLinkElemFluxo = null;
	int ind = -1;
	DadoLink link = null;

  dadoLinkElemFluxo = new DadoLinkElementoFluxo();
  dadoLinkElemFluxo.setCodigo(elemFluxo.getCodigo());
	dadoLinkElemFluxo.setMicOperacao(elemFluxo.getOperacao());
	// The new entry's index is the vector size before adding it, so indices run 0, 1, 2 in dequeue
	// order.
	ind = vetor.size();
	vetor.add(dadoLinkElemFluxo);

  // o identificador é o link
  link = new DadoLink();
  link.setValor(ind);
	dadoLinkElemFluxo.setID(ind);

	// Records the element's own index, replacing the link stored when it was enqueued; both carry
	// the same value.
	indicesObjetos.put(""+(elemFluxo.hashCode()), link);
	// Needed for the start element, which is never marked on enqueue; a link back to it from a
	// successor then takes the else branch instead of enqueuing it again.
	elemFluxo.setProcessado(true);

  // atualizamos o indice do vetor de links a serem processados no fluxo
  int indLinks = filaDeElementos.size() + vetor.size() - 1; // -1 para corrigir valores

  // vai processar cada link do elemento a ser representado
  if(elemFluxo.getOpcaoDefault() != null) {
    // indLinks, computed just above as queue size plus vector size minus one, is incremented
    // before each use, so the first new successor gets the index right after every entry built or
    // pending. Example: dequeue A from [A], vector becomes [A], indLinks is 0+1-1 = 0, so A's
    // default B gets 1 and alternative C gets 2. Then dequeue B with queue [C] and vector [A,B]:
    // indLinks is 1+2-1 = 2, so B's default D gets 3.
    if(!elemFluxo.getOpcaoDefault().isProcessado()) {
      DadoLink linkOpDefault = new DadoLink();
      // Marking the successor as soon as it is enqueued keeps a second path to the same element
      // from enqueuing it twice, which would shift every later index.
      filaDeElementos.add(elemFluxo.getOpcaoDefault());
      indLinks++;
      linkOpDefault.setValor(indLinks);
      dadoLinkElemFluxo.setOpcaoDefault(linkOpDefault);

      elemFluxo.getOpcaoDefault().setProcessado(true);
      indicesObjetos.put(""+(elemFluxo.getOpcaoDefault().hashCode()), linkOpDefault);
    }
    else {
      // An already-marked successor is looked up by hashCode; if no link is found, the new link
      // keeps DadoLink's default value. The value is copied into a fresh DadoLink, so entries
      // built here never share a link object.
      DadoLink linkOpDefault = (DadoLink)indicesObjetos.get("" + (elemFluxo.getOpcaoDefault().hashCode()));
      DadoLink novoLink = new DadoLink();
      if(linkOpDefault != null) {
        novoLink.setValor(linkOpDefault.getValor());
      }
      dadoLinkElemFluxo.setOpcaoDefault(novoLink);
    }
  } // if(elemFluxo.getOpcaoDefault() != null)


  // Same enqueue-or-reuse steps as for the default option; the fixed order (default, alternative
  // one, alternative two) decides which successor gets which index.
  if(elemFluxo.getAlternativaUm() != null) {
    if(!elemFluxo.getAlternativaUm().isProcessado()) {
      DadoLink linkAlt1 = new DadoLink();
      filaDeElementos.add(elemFluxo.getAlternativaUm());
      indLinks++;
      linkAlt1.setValor(indLinks);
      dadoLinkElemFluxo.setAlternativaUm(linkAlt1);

      elemFluxo.getAlternativaUm().setProcessado(true);
      indicesObjetos.put(""+(elemFluxo.getAlternativaUm().hashCode()), linkAlt1);
    }
    else {
      DadoLink linkAlt1 = (DadoLink)indicesObjetos.get("" + (elemFluxo.getAlternativaUm().hashCode()));
      DadoLink novoLink = new DadoLink();
      if(linkAlt1 != null) {
        novoLink.setValor(linkAlt1.getValor());
      }
      dadoLinkElemFluxo.setAlternativaUm(novoLink);
    }
  } // if(elemFluxo.getAlternativaUm() != null)


  // Third successor; its index comes after any given to this element's default and alternative
  // one.
  if(elemFluxo.getAlternativaDois() != null) {
    if(!elemFluxo.getAlternativaDois().isProcessado()) {
      DadoLink linkAlt2 = new DadoLink();
      filaDeElementos.add(elemFluxo.getAlternativaDois());
      indLinks++;
      linkAlt2.setValor(indLinks);
      dadoLinkElemFluxo.setAlternativaDois(linkAlt2);

      elemFluxo.getAlternativaDois().setProcessado(true);
      indicesObjetos.put(""+(elemFluxo.getAlternativaDois().hashCode()), linkAlt2);
    }
    else {
      DadoLink linkAlt2 = (DadoLink)indicesObjetos.get("" + (elemFluxo.getAlternativaDois().hashCode()));
      DadoLink novoLink = new DadoLink();
      if(linkAlt2 != null) {
        novoLink.setValor(linkAlt2.getValor());
      }
      dadoLinkElemFluxo.setAlternativaDois(novoLink);
    }
  } // if(elemFluxo.getAlternativaDois() != null)


  // Always non-null here, since it was created above; this block only prints the built entry.
  if(dadoLinkElemFluxo != null) {
    CSIDebug.println("***********");
    CSIDebug.println(
      "ind=" + ind
  +" " + dadoLinkElemFluxo
);
    CSIDebug.println("***********\n");
  }

}


/**
 * Método que, em profundidade, cria as estruturas de representação dos elementos de fluxo do <code>Evento</code>.
 */
private static DadoLink criarDadoLinkElementoFluxoEM_PROFUNDIDADE(
            com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo elemFluxo,
            java.util.Map indicesObjetos, java.util.Vector vetor
) {
  //criamos o elemFluxo para manter em vetor

	DadoLinkElementoFluxo dadoLinkElemFluxo = null;
	// Recursive depth-first variant: each element gets its index in preorder (element, default,
	// alternative one, alternative two). It returns the element's link, or for an already-marked
	// element the link stored in indicesObjetos, and it leaves marks set just as the breadth-first
	// walk does.
	int ind = -1;
  DadoLink link = null;

  // Only an unmarked element creates an entry; marking it before recursing stops a cycle from
  // recursing forever.
  if(!elemFluxo.isProcessado()) {
    dadoLinkElemFluxo = new DadoLinkElementoFluxo();
    dadoLinkElemFluxo.setCodigo(elemFluxo.getCodigo());
	  dadoLinkElemFluxo.setMicOperacao(elemFluxo.getOperacao());
	  ind = vetor.size();
	  vetor.add(dadoLinkElemFluxo);

    // o identificador é o link
    link = new DadoLink();
    link.setValor(ind);
	  dadoLinkElemFluxo.setID(ind);

	  indicesObjetos.put(""+(elemFluxo.hashCode()),link);
    elemFluxo.setProcessado(true);

    // vai processar cada link do elemento a ser representado
    if(elemFluxo.getOpcaoDefault() != null) {
      // Recursing through the default first means its whole subtree takes the next indices before
      // alternative one is visited.
      DadoLink op =
        criarDadoLinkElementoFluxoEM_PROFUNDIDADE(elemFluxo.getOpcaoDefault(), indicesObjetos, vetor);
      dadoLinkElemFluxo.setOpcaoDefault(op);
    }
    if(elemFluxo.getAlternativaUm() != null) {
      DadoLink a1 =
        criarDadoLinkElementoFluxoEM_PROFUNDIDADE(elemFluxo.getAlternativaUm(), indicesObjetos, vetor);
      dadoLinkElemFluxo.setAlternativaUm(a1);
    }
    if(elemFluxo.getAlternativaDois() != null) {
      DadoLink a2 =
        criarDadoLinkElementoFluxoEM_PROFUNDIDADE(elemFluxo.getAlternativaDois(), indicesObjetos, vetor);
      dadoLinkElemFluxo.setAlternativaDois(a2);
    }
  } // if(!elemFluxo.isProcessado())
  else { // link já existe
    // Returns the same DadoLink object stored for the element, so entries pointing to it share
    // that instance.
    link = (DadoLink)indicesObjetos.get(""+(elemFluxo.hashCode()));
  }

  if(dadoLinkElemFluxo != null) {
    CSIDebug.println("***********");
    CSIDebug.println(
      "ind=" + ind
  +" " + "ID=" +  dadoLinkElemFluxo.getID()
  +" " + "cod=" + dadoLinkElemFluxo.getCodigo()
  +" " + "mic=" + dadoLinkElemFluxo.getMicOperacao()
  +" " + "opDef=" + dadoLinkElemFluxo.getOpcaoDefault()
  +" " + "alt1=" + dadoLinkElemFluxo.getAlternativaUm()
  +" " + "alt2=" + dadoLinkElemFluxo.getAlternativaDois()
);
    CSIDebug.println("***********\n");
  }

  // null only when elemFluxo was already marked but has no entry in indicesObjetos.
  return link;
} // criarDadoLinkElementoFluxoEM_PROFUNDIDADE()


/*
 * Faz a desmarcação dos elementos ao final do tratamento do Map
 */
public static void desmarcaElementoFluxo(com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo elemFluxo) {

  // Clears the processed marks set during conversion. It recurses only through elements still
  // marked and unmarks each before recursing, so every element is visited once, cycles end, and an
  // unmarked element stops the walk along that path. Left marked, a later conversion of the same
  // graph would find successors already marked, look them up in its new empty map and give them
  // links with no index.
  if(elemFluxo != null) {
    if(elemFluxo.isProcessado()) {
      elemFluxo.setProcessado(false);

      // vai processar cada link do elemento a ser representado
      if(elemFluxo.getOpcaoDefault() != null) {
        desmarcaElementoFluxo(elemFluxo.getOpcaoDefault());
      }
      if(elemFluxo.getAlternativaUm() != null) {
        desmarcaElementoFluxo(elemFluxo.getAlternativaUm());
      }
      if(elemFluxo.getAlternativaDois() != null) {
        desmarcaElementoFluxo(elemFluxo.getAlternativaDois());
      }
    } // if(elemFluxo.isProcessado())
  } // if(elemFluxo... )

}


public AcessibilidadeEventos getAcessibilidade() {
   
        // A negative state means the contents are not loaded, so fetch loads them before the field
        // is read; the other getters repeat this guard.
        if (ODIObjectState < 0) {
           ObjectStore.fetch (this);    
           
        }
        return acessibilidade;
}
public Chave getChave() {
   
        if (ODIObjectState < 0) {
           ObjectStore.fetch (this);    
           
        }
        // Builds a new key from the code on each call.
        return new ChaveString(codigo);
}
public String getChaveString() {
	// Delegates so the string form always matches getChave.
	return getChave().toString();
}
public String getCodigo() {
   
        if (ODIObjectState < 0) {
           ObjectStore.fetch (this);    
           
        }
        return codigo;
}
public com.fensaro.info.tiposGerais.DadosGerais getDados() {
	// A fresh DadosEventos is filled by getDadosComuns; being protected, that method can also be
	// called from this package or a subclass with another instance.
	DadosEventos dadosEvento = new DadosEventos();	
	return getDadosComuns(dadosEvento); 	
}
protected DadosEventos getDadosComuns(DadosEventos dadosEvento) {	
	// A null argument is returned unchanged as null.
	if (dadosEvento != null ) {		
		DadoString dadoString;
		dadoString = new DadoString();
		dadoString.setValor(getCodigo());
		dadosEvento.setCodigo(dadoString);
		DadoInt dadoInt = new DadoInt();
		dadoInt.setValor(getTipo());
		dadosEvento.setTipo(dadoInt);		
		// The two superclass dates are copied only when present, so a missing date leaves that
		// field of the copy unset.
		if (getDataUltimaAlteracao() != null) {
			DadoData dadoDataUltAlteracao = new DadoData();
			dadoDataUltAlteracao.setValor(getDataUltimaAlteracao());
			dadosEvento.setDataUltimaAlteracao(dadoDataUltAlteracao);
		}
		if (getDataInicioValidade() != null) {
			DadoData dadoDataIniValidade = new DadoData();
			dadoDataIniValidade.setValor(getDataInicioValidade());
			dadosEvento.setDataInicioValidade(dadoDataIniValidade);
		}			
		DadosParametroMacroOperacao dadosParametroMacroOperacao = null;
		// With no parameter, none of the parameter data, description or authorization flag is set;
		// only code, type, dates and version number are filled.
		if (getParametroMacroOperacao() != null) {
			// The branches are tested in this order and the first match wins. The PlanoRecMoeda
			// branch reads flows through ParametroMacroProcessosRecebimento, and forma and plano
			// through ParametroMacroPlanoRec, so it fills all of those plus the currency.
			if (getParametroMacroOperacao() instanceof ParametroMacroPlanoRecMoeda) {
				DadosParametroMacroPlanoRecMoeda dadosParam = new DadosParametroMacroPlanoRecMoeda();
				ParametroMacroPlanoRecMoeda paramMacro = (ParametroMacroPlanoRecMoeda)getParametroMacroOperacao();
				// Each flow conversion uses its own map and vector, so indices in the start flow
				// and in the end flow each begin at 0.
				if(((ParametroMacroProcessosRecebimento)paramMacro).getFluxoInicio() != null) {
// vetorização dos elementos (com lista de links para outros elementos)
          HashMap map = new HashMap();
          Vector vetor = new Vector();
          DadoVetor dadoVetor = new DadoVetor();

          // Conversion must come before unmarking: the breadth-first walk relies on the marks it
          // sets, and desmarcaElementoFluxo then clears them.
          criarDadoLinkElementoFluxo(((ParametroMacroProcessosRecebimento)paramMacro).getFluxoInicio(), map, vetor);

          desmarcaElementoFluxo(((ParametroMacroProcessosRecebimento)paramMacro).getFluxoInicio());

          dadoVetor.setValor(vetor);

          ((DadosParametroMacroProcessosRecebimento)dadosParam).setFluxoInicio(dadoVetor);
				}
				if(((ParametroMacroProcessosRecebimento)paramMacro).getFluxoFim() != null) {
// vetorização dos elementos (com lista de links para outros elementos)
          HashMap map = new HashMap();
          Vector vetor = new Vector();
          DadoVetor dadoVetor = new DadoVetor();

          criarDadoLinkElementoFluxo(((ParametroMacroProcessosRecebimento)paramMacro).getFluxoFim(), map, vetor);

          desmarcaElementoFluxo(((ParametroMacroProcessosRecebimento)paramMacro).getFluxoFim());

          dadoVetor.setValor(vetor);

          ((DadosParametroMacroProcessosRecebimento)dadosParam).setFluxoFim(dadoVetor);
				}
				// forma and plano are cast to ChaveInteira and only their integer values are
				// copied; a key of another type would throw ClassCastException.
				if (((ParametroMacroPlanoRec)paramMacro).getForma() != null) {
					DadoInt di = new DadoInt();
					di.setValor(((ChaveInteira)((ParametroMacroPlanoRec)paramMacro).getForma()).getValor());
					((DadosParametroMacroPlanoRec)dadosParam).setForma(di);
				}
				if (((ParametroMacroPlanoRec)paramMacro).getPlano() != null) {
					DadoInt di = new DadoInt();
					di.setValor(((ChaveInteira)((ParametroMacroPlanoRec)paramMacro).getPlano()).getValor());
					((DadosParametroMacroPlanoRec)dadosParam).setPlano(di);				
				}
				// The currency is copied through its toString form.
				if (paramMacro.getMoeda() != null) {
					DadoString ds = new DadoString();
					ds.setValor(paramMacro.getMoeda().toString());
					dadosParam.setMoeda(ds);
				}
				dadosParametroMacroOperacao = dadosParam;				
			} else if (getParametroMacroOperacao() instanceof ParametroMacroPlanoRec) {
				// Plain PlanoRec: same flow, forma and plano handling as the branch above, without
				// the currency.
				DadosParametroMacroPlanoRec dadosParam = new DadosParametroMacroPlanoRec();	
				ParametroMacroPlanoRec paramMacro = (ParametroMacroPlanoRec)getParametroMacroOperacao();
				if(((ParametroMacroProcessosRecebimento)paramMacro).getFluxoInicio() != null) {

// vetorização dos elementos (com lista de links para outros elementos)
          HashMap map = new HashMap();
          Vector vetor = new Vector();
          DadoVetor dadoVetor = new DadoVetor();

          criarDadoLinkElementoFluxo(((ParametroMacroProcessosRecebimento)paramMacro).getFluxoInicio(), map, vetor);

          desmarcaElementoFluxo(((ParametroMacroProcessosRecebimento)paramMacro).getFluxoInicio());

          dadoVetor.setValor(vetor);

          ((DadosParametroMacroProcessosRecebimento)dadosParam).setFluxoInicio(dadoVetor);

				}
				if(((ParametroMacroProcessosRecebimento)paramMacro).getFluxoFim() != null) {
// vetorização dos elementos (com lista de links para outros elementos)
          HashMap map = new HashMap();
          Vector vetor = new Vector();
          DadoVetor dadoVetor = new DadoVetor();

          criarDadoLinkElementoFluxo(((ParametroMacroProcessosRecebimento)paramMacro).getFluxoFim(), map, vetor);

          desmarcaElementoFluxo(((ParametroMacroProcessosRecebimento)paramMacro).getFluxoFim());

          dadoVetor.setValor(vetor);

          ((DadosParametroMacroProcessosRecebimento)dadosParam).setFluxoFim(dadoVetor);
          
				}
				if (paramMacro.getForma() != null) {
					DadoInt di = new DadoInt();
					di.setValor(((ChaveInteira)paramMacro.getForma()).getValor());
					dadosParam.setForma(di);
				}
				if (paramMacro.getPlano() != null) {
					DadoInt di = new DadoInt();
					di.setValor(((ChaveInteira)paramMacro.getPlano()).getValor());
					dadosParam.setPlano(di);
				}
				dadosParametroMacroOperacao = dadosParam;				
			} else if (getParametroMacroOperacao() instanceof ParametroMacroProcessosRecebimento) {
				// Only the start and end flows are copied for this type.
				DadosParametroMacroProcessosRecebimento dadosParam = new DadosParametroMacroProcessosRecebimento();
				ParametroMacroProcessosRecebimento paramMacro = (ParametroMacroProcessosRecebimento)getParametroMacroOperacao();				
				if(paramMacro.getFluxoInicio() != null) {
// vetorização dos elementos (com lista de links para outros elementos)
          HashMap map = new HashMap();
          Vector vetor = new Vector();
          DadoVetor dadoVetor = new DadoVetor();

          criarDadoLinkElementoFluxo(paramMacro.getFluxoInicio(), map, vetor);

          desmarcaElementoFluxo(paramMacro.getFluxoInicio());

          dadoVetor.setValor(vetor);

          dadosParam.setFluxoInicio(dadoVetor);

				}
				if(paramMacro.getFluxoFim() != null) {
// vetorização dos elementos (com lista de links para outros elementos)
          HashMap map = new HashMap();
          Vector vetor = new Vector();
          DadoVetor dadoVetor = new DadoVetor();

          criarDadoLinkElementoFluxo(paramMacro.getFluxoFim(), map, vetor);

          desmarcaElementoFluxo(paramMacro.getFluxoFim());

          dadoVetor.setValor(vetor);
          dadosParam.setFluxoFim(dadoVetor);

				}
				dadosParametroMacroOperacao = dadosParam;				
			} else if (getParametroMacroOperacao() instanceof ParametroMacroMoeda) {
				// Only the currency is copied for this type.
				DadosParametroMacroMoeda dadosParam = new DadosParametroMacroMoeda();				
				ParametroMacroMoeda paramMacro = (ParametroMacroMoeda)getParametroMacroOperacao();
				if (paramMacro.getMoeda() != null) {
					DadoString ds = new DadoString();
					ds.setValor(paramMacro.getMoeda().toString());
					dadosParam.setMoeda(ds);
				}
				dadosParametroMacroOperacao = dadosParam;				
			} else {
				// Any other parameter type gets a base DadosParametroMacroOperacao carrying just
				// the description and authorization flag set below.
				dadosParametroMacroOperacao = new DadosParametroMacroOperacao();
			}
			// Shared tail for every parameter type: the description goes both into the parameter
			// copy and onto the code field set earlier, which is non-null here.
			dadoString = new DadoString();
			dadoString.setValor(getDescricao());
			dadosParametroMacroOperacao.setDescricao(dadoString);			
			dadosEvento.getCodigo().setDescricao(getDescricao());
		
			DadoBoolean dadoBoolean = new DadoBoolean();
			// The stored precisa-limite flag is exposed under the name precisaAutorizacao.
			dadoBoolean.setValor(getParametroMacroOperacao().getPrecisaLimite());
			dadosParametroMacroOperacao.setPrecisaAutorizacao(dadoBoolean);
			dadosEvento.setParametroMacroOperacao(dadosParametroMacroOperacao);			
		}
		// Set whether or not a parameter exists.
		dadosEvento.setNumeroVersao(getNumeroVersao());
	}
	return dadosEvento;
}
/**
 * Recursively builds linked DadosElementoFluxo objects rather than indices. Each object is put
 * into dadosGerados under its code before its successors are visited, so a cycle or a second path
 * back to that code returns the same object instead of recursing again. Two elements sharing a
 * code also map to one object, and successors are visited in the order alternative one,
 * alternative two, default.
 */
public static DadosElementoFluxo getDadosElementoFluxo(ElementoFluxo elemFluxo, Map dadosGerados) {

  DadosElementoFluxo dadoElementoFluxo = null;

  if(!dadosGerados.containsKey(elemFluxo.getCodigo())) {
    dadoElementoFluxo = new DadosElementoFluxo();
	  dadoElementoFluxo.setCodigo(elemFluxo.getCodigo());
	  dadoElementoFluxo.setMicOperacao(elemFluxo.getOperacao());

    dadosGerados.put(elemFluxo.getCodigo(), dadoElementoFluxo);

  	if(elemFluxo.getAlternativaUm() != null) {
      dadoElementoFluxo.setAlternativaUm(getDadosElementoFluxo(elemFluxo.getAlternativaUm(), dadosGerados));
    }
  	if(elemFluxo.getAlternativaDois() != null) {
      dadoElementoFluxo.setAlternativaDois(getDadosElementoFluxo(elemFluxo.getAlternativaDois(), dadosGerados));
    }
  	if(elemFluxo.getOpcaoDefault() != null) {
      dadoElementoFluxo.setOpcaoDefault(getDadosElementoFluxo(elemFluxo.getOpcaoDefault(), dadosGerados));
    }
  }
  else {
    dadoElementoFluxo = (DadosElementoFluxo)dadosGerados.get(elemFluxo.getCodigo());
  }

  return dadoElementoFluxo;
}
public String getDescricao() {
   
        if (ODIObjectState < 0) {
           ObjectStore.fetch (this);    
           
        }
        // The description lives in the parameter object, not in a field of this one.
        return parametroMacroOperacao.getDescricao();
}
protected ParametroMacroOperacao getParametroMacroOperacao() {
   
        if (ODIObjectState < 0) {
           ObjectStore.fetch (this);    
           
        }
        return parametroMacroOperacao;
}
public boolean getPrecisaLimite() {
   
        if (ODIObjectState < 0) {
           ObjectStore.fetch (this);    
           
        }
        return parametroMacroOperacao.getPrecisaLimite();
}
public int getTipo() {
   
        if (ODIObjectState < 0) {
           ObjectStore.fetch (this);    
           
        }
        return tipo;
}
/**
 * Setters that replace a field of this object call dirty when bit value 2 of the state is set, so
 * the change is written on flush.
 */
public void setAcessibilidade(AcessibilidadeEventos newAcessibilidade) {
   
        if ((ODIObjectState & 2) != 0)
           ObjectStore.dirty(this);    
           
        acessibilidade = newAcessibilidade;
}
public void setDescricao(String desc) {
   
        if (ODIObjectState < 0) {
           ObjectStore.fetch (this);    
           
        }
        // Changes the parameter object rather than a field here, so this object is only fetched,
        // not marked dirty.
        parametroMacroOperacao.setDescricao(desc);
}
protected void setParametroMacroOperacao(ParametroMacroOperacao parametro) {
   
        if ((ODIObjectState & 2) != 0)
           ObjectStore.dirty(this);    
           
        parametroMacroOperacao = parametro;
}
/**
 * As with setDescricao, only the parameter object is changed.
 */
public void setPrecisaLimite(boolean autoriza) {
   
        if (ODIObjectState < 0) {
           ObjectStore.fetch (this);    
           
        }
        parametroMacroOperacao.setPrecisaLimite(autoriza);
}
protected void setTipo(int valor) {
   
        if ((ODIObjectState & 2) != 0)
           ObjectStore.dirty(this);    
           
        tipo = valor;
}
/**
 * Reads each persistent field so it gets fetched, and touches the nested objects that may be null
 * only when they are present.
 */
public void touch()  {
   
        getCodigo();
        getDescricao();
        
        try {
           // A null accessibility makes this throw NullPointerException, which is caught so touch
           // goes on with the remaining fields.
           getAcessibilidade().shallowTouch();
        } catch (NullPointerException e) {}
        
        if (getParametroMacroOperacao() != null)
           getParametroMacroOperacao().touch();
        
        if (getDataUltimaAlteracao() != null)
           getDataUltimaAlteracao().touch();
        
        if (getDataInicioValidade() != null)
           getDataInicioValidade().touch();
        
}
/**
 * Loads the same fields as touch.
 */
public void touchPDV() {
	this.touch();
}
// carrega os campos persistentes a partir do objeto genérico do ObjectStore
public void initializeContents(GenericObject object) {
           ClassInfo myOdiClassInfo = myOdiClassInfoInstance;
           
        // Field numbers 1 to 4 must match those used in flushContents; superclass fields are read
        // after these.
        codigo = object.getStringField(1, myOdiClassInfo);
     acessibilidade = (AcessibilidadeEventos)object.getClassField(2, myOdiClassInfo);
     tipo = object.getIntField(3, myOdiClassInfo);
     parametroMacroOperacao = (ParametroMacroOperacao)object.getClassField(4, myOdiClassInfo);
  super.initializeContents(object);
}
// grava os campos persistentes no objeto genérico do ObjectStore
public void flushContents(GenericObject object) {
           ClassInfo myOdiClassInfo = myOdiClassInfoInstance;
           
        // Writes the same four numbered fields that initializeContents reads, then lets the
        // superclass write its own.
        object.setStringField(1, codigo, myOdiClassInfo);
        object.setClassField(2, acessibilidade, myOdiClassInfo);
        object.setIntField(3, tipo, myOdiClassInfo);
        object.setClassField(4, parametroMacroOperacao, myOdiClassInfo);
  super.flushContents(object);
}
/**
 * Resets the four fields to null or 0, then the superclass fields.
 */
public void clearContents() {
        codigo = null;
  acessibilidade = null;
        tipo = 0;
  parametroMacroOperacao = null;
  super.clearContents();
}
        /**
         * Constructor taking class metadata; it sets none of this class's fields, which stay null
         * or 0 until initializeContents fills them.
         */
        public Eventos(ClassInfo info) {
                super(info);
        }
}
